package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A node in a hierarchy describing how to find the tree structure of a read from memory.
 * <p>
 * Examples would be:
 * <ul>
 * <li>Read 16 bytes (raw data attachment)</li>
 * <li>Read first 16 bytes (raw data attachment) of static float array of length 4 (array attachment with return leaf
 * floats)</li>
 * <li>Read first 16 bytes (raw data attachment) of static float array of length 4 (array attachment with return leaf shorts)</li>
 * <li>Cast memory to mat4*, dereference, index 0 and return leaf vec3 (Single arg array attachment with ref return leaf)</li>
 * <li>Cast memory to Texture2D*, dereference, iterate leaf casting to void ptr (Single arg array attachment with ref return)</li>
 * </ul>
 * <p>
 * The general idea for this structure is how do we find the data, and how do we extract it from the data we find and whether it should be further dereferenced.
 */
public abstract class ArgumentHierarchyNode {
    
    /**
     * Name associated with node (e.g. field name)
     */
    private final @Nullable String name;
    
    /**
     * @param name Name associated with node (e.g. field name)
     */
    protected ArgumentHierarchyNode(final @Nullable String name) {
        this.name = name;
    }
    
    /**
     * @return the name associated with this node. Will be null when there is no name (e.g. array element).
     */
    public @Nullable String getName() {
        return name;
    }
    
    /**
     * @return the whether we have a value to display whether that is a primitve value, or a null ref (which shows we
     * have seen the ref, and have a value which is NULL)
     */
    public abstract boolean hasValue();
    
    /**
     * Appends this node's text to the shared builder, so a whole tree is printed into one buffer
     * instead of joining per-node strings.
     */
    protected abstract void printFullHierarchy(@NonNull StringBuilder builder);
    
    /**
     * Double-dispatch entry point: a branch is expected to drive the visitor's visitBranch,
     * betweenBranchChildren and leaveBranch calls, a leaf its visit call.
     */
    public abstract void accept(@NonNull IArgumentHierarchyVisitor visitor);
    
    public @NonNull
    String printFullHierarchy() {
        final StringBuilder sb = new StringBuilder();
        printFullHierarchy(sb);
        // StringBuilder.toString never returns null; the wrapper only satisfies the non-null
        // annotation.
        return NullUtils.neverNull(sb.toString());
    }
    
    /**
     * Callbacks for a depth-first walk; betweenBranchChildren lets a visitor emit separators
     * without tracking child position itself.
     */
    public interface IArgumentHierarchyVisitor {
        public void visitBranch(final @NonNull ArgumentHierarchyBranch branch);
        
        public void visit(final @NonNull ArgumentHierarchyLeaf leaf);
        
        public void betweenBranchChildren(@NonNull ArgumentHierarchyBranch branch);

        public void leaveBranch(@NonNull ArgumentHierarchyBranch branch);
    }
}
