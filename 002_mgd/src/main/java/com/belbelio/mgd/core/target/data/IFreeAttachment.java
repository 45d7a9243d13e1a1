package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.kapi.SerializableDependency;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Data attached to a function call that is not one of its arguments, for example a captured
 * framebuffer or the shader source of a program. It belongs to exactly one call.
 */
public interface IFreeAttachment extends SerializableDependency {

    /**
     * Called by the owning call when the attachment is added to it.
     *
     * @param parentFunctionCall the owning call
     */
    void setParentFunctionCall(@NonNull FunctionCall parentFunctionCall);

    /**
     * @return the owning call
     */
    @NonNull
    FunctionCall getParentFunctionCall();
}
