package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.target.data.ArgumentHierarchyLeaf;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Proxy for a leaf node in the argument hierarchy for an explicitly typed string value.
 */
public class StringArgumentValueProxy extends AbstractArgumentValueProxy<ArgumentHierarchyLeaf>
{
    StringArgumentValueProxy(@NonNull ArgumentHierarchyLeaf leaf)
    {
        super(leaf);
    }

    /**
     * Get the string value.
     * @return the string value
     */
    public String getValue()
    {
        // The explicit typing is carried by the leaf. This returns its value unchanged.
        return this.argumentHierarchy.getValue();
    }

    @Override
    public <T> T accept(IArgumentValueProxyVisitor<T> visitor)
    {
        // Chooses the visitor method for a string argument.
        return visitor.visit(this);
    }
}
