package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.kapi.SerializableDependency;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public interface IArgumentAttachment extends IArgument, SerializableDependency {

    /**
     * Set the value of the original pointer value.
     * @param originalValue The value of the pointer to set.
     */
    public void setOriginalPointerValue(@Nullable Pointer originalValue);
    /**
     * Get the value of the original pointer value.
     */
    @Nullable public Pointer getOriginalValue();

    /**
     * Set the parent of this argument.
     *
     * @param parent an instance of the argument's parent type
     * @param argIndex the index of this argument
     */
    void setParent(@NonNull IArgumentParent parent, int argIndex);

    /**
     * @return the argument specification.
     */
    @Override
    default public @NonNull ArgumentSpec getArgumentSpec() {
        // This overrides the inherited default only to declare the result as never null; it still
        // looks the spec up through the parent.
        return NullUtils.neverNull(IArgument.super.getArgumentSpec());
    }
}
