/*
 * Roots the argument value proxy kinds. Each proxy holds one node of a call's argument hierarchy
 * and dispatches to the matching method of IArgumentValueProxyVisitor, which lets callers such as
 * PyNamedArguments convert values by kind without instanceof checks.
 */
package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.target.data.ArgumentHierarchyNode;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Base class for proxies of function call argument values: a node of the call's argument
 * hierarchy.
 *
 * @param <N> The kind of node.
 */
public abstract class AbstractArgumentValueProxy<N extends ArgumentHierarchyNode>
{
    /** The node of the argument hierarchy. */
    protected final @NonNull N argumentHierarchy;

    protected AbstractArgumentValueProxy(@NonNull N argumentHierarchy)
    {
        this.argumentHierarchy = argumentHierarchy;
    }

    /**
     * Implementation of the visitor pattern.
     * @param visitor The visitor to call
     * @return The visitor's result
     */
    public abstract <T> T accept(@NonNull IArgumentValueProxyVisitor<T> visitor);
}
