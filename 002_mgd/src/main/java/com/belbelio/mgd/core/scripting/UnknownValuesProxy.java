package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.target.data.ArgumentHierarchyNode;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Abstract class for representing the values of an unknown argument hierarchy.
 */
public abstract class UnknownValuesProxy extends AbstractArgumentValueProxy<ArgumentHierarchyNode>
{
    /**
     * Provided by the subclass. It decides how the hierarchy is flattened and is shared by every
     * call on this instance.
     */
    protected final @NonNull UnknownValueVisitor unknownValueProxyVisitor;

    UnknownValuesProxy(@NonNull ArgumentHierarchyNode argument,
            @NonNull UnknownValueVisitor unknownValueProxyVisitor)
    {
        super(argument);
        this.unknownValueProxyVisitor = unknownValueProxyVisitor;
    }

    /**
     * Returns the values of the arguments which effectively flattens the argument hierarchy.
     * @return values of the arguments
     */
    public @NonNull List<@NonNull AbstractArgumentValueProxy<?>> getArgumentValues()
    {
        // Get the result.
        this.unknownValueProxyVisitor.reset();
        this.argumentHierarchy.accept(this.unknownValueProxyVisitor);

        return this.unknownValueProxyVisitor.getValues();
    }
}
