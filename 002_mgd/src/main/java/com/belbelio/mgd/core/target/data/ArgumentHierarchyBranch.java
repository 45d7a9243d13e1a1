/*
 * Builds the inner nodes of an argument tree and renders them as text. A branch is made only
 * through the four factories, each fixing a BranchType whose strings and flag decide the text.
 * printFullHierarchy writes the optional name, an " = " for assigned kinds, the open text, the
 * children joined by the separator and the close text, recursing into each child. accept walks the
 * same tree for a visitor in the same order. Children are copied into an unmodifiable list, so the
 * child list of a branch does not change after construction.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A node of an argument hierarchy holding other nodes: the arguments of a call, the members of a
 * structure, the elements of an array or the flags of a bit field.
 */
public class ArgumentHierarchyBranch extends ArgumentHierarchyNode {

    /** The kind of a branch, which decides how it is shown. */
    public enum BranchType {
        /** The arguments of a call: {@code name(a = 1, b = 2)}. */
        FUNCTION("(", ")", ", ", false, "argument", "arguments"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        /** The members of a structure: {@code name = {a = 1, b = 2}}. */
        STRUCT("{", "}", ", ", true, "member", "members"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        /** The elements of an array: {@code name = [1, 2]}. */
        ARRAY("[", "]", ", ", true, "element", "elements"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        /** The flags set in a bit field: {@code name = A | B}. */
        BITFIELD("", "", " | ", true, "flag", "flags"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

        /**
         * Opening and closing texts; BITFIELD uses empty ones, so its flags appear bare.
         */
        private final @NonNull String openHierarchy;
        private final @NonNull String closeHierarchy;
        private final @NonNull String childrenSeparator;
        /**
         * Decides whether a named branch is printed with " = " between its name and its contents;
         * only FUNCTION has it false.
         */
        private final boolean childrenAreAssigned;
        private final @NonNull String singularChildName;
        private final @NonNull String pluralChildName;

        private BranchType(final @NonNull String openHierarchy, final @NonNull String closeHierarchy,
                final @NonNull String childrenSeparator, final boolean childrenAreAssigned,
                final @NonNull String singularChildName, final @NonNull String pluralChildName) {
            this.openHierarchy = openHierarchy;
            this.closeHierarchy = closeHierarchy;
            this.childrenSeparator = childrenSeparator;
            this.childrenAreAssigned = childrenAreAssigned;
            this.singularChildName = singularChildName;
            this.pluralChildName = pluralChildName;
        }

        /** @return what one child is called, for example "argument" */
        public @NonNull String getSingularChildName() {
            return this.singularChildName;
        }

        /** @return what several children are called, for example "arguments" */
        public @NonNull String getPluralChildName() {
            return this.pluralChildName;
        }

        /** @return the text before the children */
        public @NonNull String getOpenHierarchy() {
            return this.openHierarchy;
        }

        /** @return the text after the children */
        public @NonNull String getCloseHierarchy() {
            return this.closeHierarchy;
        }

        /** @return the text between two children */
        public @NonNull String getChildrenSeparator() {
            return this.childrenSeparator;
        }

        /**
         * @return true if a branch of this type is shown as a value assigned to its name
         *         ({@code name = ...}), false for a call, whose name is followed directly by its
         *         arguments
         */
        public boolean childrenAreAssigned() {
            return this.childrenAreAssigned;
        }
    }

    private final @NonNull BranchType type;
    private final @NonNull List<@NonNull ArgumentHierarchyNode> children;

    /**
     * Private, so that every branch gets one of the four kinds through the factories.
     */
    private ArgumentHierarchyBranch(final @Nullable String name, final @NonNull BranchType type,
            final @NonNull List<? extends @NonNull ArgumentHierarchyNode> children) {
        super(name);
        this.type = type;
        // The copy keeps later changes to the caller's list out of this branch, and the
        // unmodifiable wrapper keeps users of getChildren from changing it.
        this.children = NullUtils.neverNull(Collections.unmodifiableList(new ArrayList<>(children)));
    }

    /** @return the branch of a call and its arguments */
    public static @NonNull ArgumentHierarchyBranch functionHierarchy(final @Nullable String name,
            final @NonNull List<? extends @NonNull ArgumentHierarchyNode> children) {
        // Example: name "glDrawArrays" with leaves mode = GL_TRIANGLES, first = 0 and count = 3
        // prints as glDrawArrays(mode = GL_TRIANGLES, first = 0, count = 3).
        return new ArgumentHierarchyBranch(name, BranchType.FUNCTION, children);
    }

    /** @return the branch of a structure and its members */
    public static @NonNull ArgumentHierarchyBranch structHierarchy(final @Nullable String name,
            final @NonNull List<? extends @NonNull ArgumentHierarchyNode> children) {
        return new ArgumentHierarchyBranch(name, BranchType.STRUCT, children);
    }

    /** @return the branch of an array and its elements */
    public static @NonNull ArgumentHierarchyBranch arrayHierarchy(final @Nullable String name,
            final @NonNull List<? extends @NonNull ArgumentHierarchyNode> children) {
        // Example: name "values" with unnamed leaves 1 and 2 prints as values = [1, 2].
        return new ArgumentHierarchyBranch(name, BranchType.ARRAY, children);
    }

    /** @return the branch of a bit field and the flags set in it */
    public static @NonNull ArgumentHierarchyBranch bitfieldHierarchy(final @Nullable String name,
            final @NonNull List<? extends @NonNull ArgumentHierarchyNode> children) {
        // Example: name "mask" with unnamed ENUM leaves A and B prints as mask = A | B, with no
        // brackets.
        return new ArgumentHierarchyBranch(name, BranchType.BITFIELD, children);
    }

    /** @return the kind of the branch */
    public @NonNull BranchType getType() {
        return this.type;
    }

    /** @return the nodes held, in order */
    public @NonNull List<@NonNull ArgumentHierarchyNode> getChildren() {
        return this.children;
    }

    /**
     * A branch has a value to show when one of its nodes has.
     */
    @Override
    public boolean hasValue() {
        // An empty branch has no value, and neither does a branch made only of empty branches; any
        // ArgumentHierarchyLeaf below makes this true, since leaves always report a value.
        for (final ArgumentHierarchyNode child : this.children) {
            if (child.hasValue()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void printFullHierarchy(final @NonNull StringBuilder builder) {
        final String name = getName();
        // An unnamed branch, such as a structure that is an array element, prints its contents
        // alone, for example {a = 1}.
        if (name != null) {
            builder.append(name);
            if (this.type.childrenAreAssigned()) {
                builder.append(" = "); //$NON-NLS-1$
            }
        }
        builder.append(this.type.getOpenHierarchy());
        // The separator goes before every child but the first, so n children get n-1 separators,
        // and an empty array branch named "v" prints v = [].
        for (int i = 0; i < this.children.size(); i++) {
            if (i > 0) {
                builder.append(this.type.getChildrenSeparator());
            }
            this.children.get(i).printFullHierarchy(builder);
        }
        builder.append(this.type.getCloseHierarchy());
    }

    @Override
    public void accept(final @NonNull IArgumentHierarchyVisitor visitor) {
        // Visitor order: visitBranch, then each child's accept with betweenBranchChildren between
        // neighbours, then leaveBranch; a branch with zero or one child gets no
        // betweenBranchChildren call.
        visitor.visitBranch(this);
        for (int i = 0; i < this.children.size(); i++) {
            if (i > 0) {
                visitor.betweenBranchChildren(this);
            }
            this.children.get(i).accept(visitor);
        }
        visitor.leaveBranch(this);
    }
}
