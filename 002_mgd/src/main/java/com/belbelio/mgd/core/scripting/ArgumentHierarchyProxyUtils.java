/*
 * Picks the proxy class that wraps one node of a function call's argument hierarchy. Branch nodes
 * get a proxy chosen by the branch's type, and every leaf becomes a string proxy.
 */
package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.target.data.ArgumentHierarchyBranch;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyLeaf;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

public class ArgumentHierarchyProxyUtils {

    public static @NonNull AbstractArgumentValueProxy<?> createBranchNodeProxy(
            @NonNull FunctionCall functionCall,
            @NonNull ArgumentHierarchyBranch branch) {
        // FUNCTION and STRUCT branches get the named-values proxy, and ARRAY and BITFIELD get the
        // unnamed-values proxy. Any other type throws AssertionError, so a new branch type must be
        // added here.
        switch (branch.getType()) {
        case FUNCTION:
        case STRUCT:
            return new NamedArgumentValuesProxy(functionCall, branch);
        case ARRAY:
        case BITFIELD:
            return new UnnamedArgumentValuesProxy(functionCall, branch);
        default:
            throw new AssertionError();
        }
    }

    public static @NonNull AbstractArgumentValueProxy<?> createLeafNodeProxy(
            @NonNull ArgumentHierarchyLeaf leaf) {
        return new StringArgumentValueProxy(leaf);
    }

}
