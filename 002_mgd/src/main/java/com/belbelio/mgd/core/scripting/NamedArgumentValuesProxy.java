package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.target.data.ArgumentHierarchyBranch;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyLeaf;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyNode;
import com.belbelio.mgd.core.target.data.FunctionCall;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Proxy for named arguments. This is a branch in the argument hierarchy.
 */
public class NamedArgumentValuesProxy extends AbstractArgumentValueProxy<ArgumentHierarchyBranch> implements ProxyObject
{
    private final @NonNull FunctionCall functionCall;

    /**
     * Visitor to get the values of named arguments.
     */
    private final class NameValueVisitor implements ArgumentHierarchyNode.IArgumentHierarchyVisitor
    {
        private Map<@NonNull String, @NonNull AbstractArgumentValueProxy<?>> namedValues = new LinkedHashMap<>();
        /**
         * Depth counts the branches entered so far. Only nodes seen at depth 1 are direct children
         * of the root branch, so deeper nodes are never recorded as named arguments.
         */
        int currentBranchDepth = 0;

        @Override
        public void visit(@NonNull ArgumentHierarchyLeaf leaf)
        {
            if (this.currentBranchDepth == 1)
            {
                String name = leaf.getName();
                assert name != null : "Supposedly named argument has no name.";

                // A later child with the same name replaces the earlier entry, so getValue and
                // getValues keep only the last duplicate.
                this.namedValues.put(name, ArgumentHierarchyProxyUtils.createLeafNodeProxy(leaf));
            }

        }

        @Override
        public void visitBranch(@NonNull ArgumentHierarchyBranch branch)
        {
            // Checked before the increment, so this branch counts at its own depth and not at the
            // depth of its children.
            if (this.currentBranchDepth == 1)
            {
                String name = branch.getName();
                assert name != null : "Supposedly named argument has no name.";

                this.namedValues.put(name,
                        ArgumentHierarchyProxyUtils.createBranchNodeProxy(functionCall, branch));
            }

            // Every increment here must be matched by the decrement in leaveBranch, or the depth
            // check would go wrong for later siblings.
            this.currentBranchDepth++;
        }

        @Override
        public void leaveBranch(@NonNull ArgumentHierarchyBranch branch)
        {
            this.currentBranchDepth--;
        }

        @Override
        public void betweenBranchChildren(@NonNull ArgumentHierarchyBranch branch)
        {
            // Deliberate NOP.
        }

        /**
         * Returns the value for the given named argument name, or null if there is no argument with this
         * name.
         * @param name the name of the argument to get the value for
         * @return the value of the named argument
         */
        public @Nullable AbstractArgumentValueProxy<?> getValue(String name)
        {
            return this.namedValues.get(name);
        }

        /**
         * Returns the values for the named arguments.
         * @return values for the named arguments
         */
        public @NonNull List<@NonNull AbstractArgumentValueProxy<?>> getValues()
        {
            // A copy, so callers cannot change the map. The order follows the order in which the
            // names were first seen.
            return new ArrayList<>(this.namedValues.values());
        }

        /**
         * Clears the current state of the visitor.
         */
        public void reset()
        {
            this.namedValues.clear();
        }
    }

    /**
     * One visitor is shared by every call on this proxy, so concurrent calls on the same instance
     * would interfere with each other's results.
     */
    private final @NonNull NameValueVisitor namedArgumentValueProxyVisitor = new NameValueVisitor();

    NamedArgumentValuesProxy(@NonNull FunctionCall functionCall, @NonNull ArgumentHierarchyBranch argumentHierarchy)
    {
        super(argumentHierarchy);
        this.functionCall = functionCall;
    }

    @Override
    public boolean proxyEquals(@Nullable ProxyObject other)
    {
        if (other instanceof NamedArgumentValuesProxy)
        {
            // Equality depends only on the function call and ignores which branch is wrapped.
            return this.functionCall.equals(((NamedArgumentValuesProxy) other).functionCall);
        }

        return false;
    }


    /**
     * Returns the names of all the NAMED arguments.
     * @return names of the arguments
     */
    public @NonNull List<@NonNull String> getNames()
    {
        // Unlike the visitor, this keeps duplicates and keeps the children in order, so it can
        // give more entries than getArgumentValues.
        List<@NonNull ArgumentHierarchyNode> argumentHierarchyChildren = this.argumentHierarchy.getChildren();

        List<@NonNull String> parameterNames = new ArrayList<>();
        for (ArgumentHierarchyNode argument : argumentHierarchyChildren)
        {
            String name = argument.getName();
            assert name != null : "Supposedly named argument has no name.";

            parameterNames.add(name);
        }

        return parameterNames;
    }

    /**
     * Returns the size of the NAMED argument hierarchy. Note this WILL NOT count the unnamed part of the
     * argument hierarchy.
     * @return the size of the argument hierarchy
     */
    public int size()
    {
        return this.argumentHierarchy.getChildren().size();
    }

    /**
     * Gets the value for the argument identified by the given name. If there is no argument with that name,
     * null is returned.
     * @param name the name of the argument to get the value for
     * @return the value of the argument identified by the given name
     */
    public @Nullable AbstractArgumentValueProxy<?> getArgumentValue(String name)
    {
        // Reset must come first, or names collected by an earlier traversal would still be
        // present.
        this.namedArgumentValueProxyVisitor.reset();
        this.argumentHierarchy.accept(this.namedArgumentValueProxyVisitor);

        return this.namedArgumentValueProxyVisitor.getValue(name);
    }

    /**
     * Returns the values of all the NAMED arguments.
     * @return values of the arguments
     */
    public @NonNull List<@NonNull AbstractArgumentValueProxy<?>> getArgumentValues()
    {
        // Get the result.
        this.namedArgumentValueProxyVisitor.reset();
        this.argumentHierarchy.accept(this.namedArgumentValueProxyVisitor);

        return this.namedArgumentValueProxyVisitor.getValues();
    }

    @Override
    public <T> @NonNull T accept(@NonNull IArgumentValueProxyVisitor<T> visitor)
    {
        return visitor.visit(this);
    }
}
