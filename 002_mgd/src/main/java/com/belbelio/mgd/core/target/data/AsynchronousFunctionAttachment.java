package com.belbelio.mgd.core.target.data;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Data that belongs to a function call but arrives later, after the call itself, for example the
 * framebuffer contents of a Vulkan queue submission. The data is matched to its call by the call's
 * asynchronous UID.
 */
public abstract class AsynchronousFunctionAttachment {

    /**
     * Lets the data update the model when it arrives.
     *
     * @param model the model of asynchronous data of the process
     */
    public abstract void process(@NonNull AsynchronousDataModel model);
}
