/*
 * Walks an argument hierarchy and keeps only its top-level values as proxies. A depth counter is
 * raised in visitBranch and lowered in leaveBranch, and anything deeper stays inside the proxy of
 * its enclosing branch. reset clears both the values and the depth, so the same instance can walk
 * again.
 */
package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.target.data.ArgumentHierarchyBranch;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyLeaf;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyNode;
import com.belbelio.mgd.core.target.data.FunctionCall;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Collects the values of a hierarchy whose parts are not reached by name: the children of a root
 * branch, or the root itself when it is a leaf. Each value becomes a proxy of its own.
 */
public class UnknownValueVisitor implements ArgumentHierarchyNode.IArgumentHierarchyVisitor
{
    private final @NonNull FunctionCall functionCall;

    private final @NonNull List<@NonNull AbstractArgumentValueProxy<?>> values = new ArrayList<>();

    /** The number of branches entered so far. */
    private int currentBranchDepth = 0;

    UnknownValueVisitor(@NonNull FunctionCall functionCall)
    {
        this.functionCall = functionCall;
    }

    @Override
    public void visit(@NonNull ArgumentHierarchyLeaf leaf)
    {
        // Depth 0 means the root itself is a leaf, and depth 1 means a direct child of the root
        // branch. For example, a root with leaf a and branch b, where b holds leaf c, gives [a,
        // b].
        if (this.currentBranchDepth <= 1)
        {
            this.values.add(ArgumentHierarchyProxyUtils.createLeafNodeProxy(leaf));
        }
    }

    @Override
    public void visitBranch(@NonNull ArgumentHierarchyBranch branch)
    {
        if (this.currentBranchDepth == 1)
        {
            this.values.add(ArgumentHierarchyProxyUtils.createBranchNodeProxy(this.functionCall, branch));
        }
        // The depth is raised only after the check, so the root branch, entered at depth 0, is
        // never collected itself.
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
    }

    /**
     * @return The values collected since the last reset, in hierarchy order.
     */
    public @NonNull List<@NonNull AbstractArgumentValueProxy<?>> getValues()
    {
        // Returns a copy, so later visits or a reset do not change a list already handed out.
        return new ArrayList<>(this.values);
    }

    /**
     * Clears the collected values.
     */
    public void reset()
    {
        this.values.clear();
        this.currentBranchDepth = 0;
    }
}
