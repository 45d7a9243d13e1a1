/*
 * Carries an OpenCL kernel's numeric id and name as a free attachment on a function call, without
 * changing any trace state.
 */
package com.belbelio.mgd.core.target.data;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Free attachment identifying an OpenCL kernel by id and name.
 */
public class ClKernelAttachment extends AbstractFreeAttachment {
    private static final long serialVersionUID = 2071975403450014786L;

    private final long kernelId;
    private final @NonNull String kernelName;

    public ClKernelAttachment(long kernelId, @NonNull String kernelName) {
        this.kernelId = kernelId;
        this.kernelName = kernelName;
    }

    /**
     * Processing does nothing, so the attachment only records data for later lookup.
     */
    @Override
    public void process(TraceStateSnapshot state) {
        //nothing to do
    }

    public long getKernelId() {
        return kernelId;
    }

    public @NonNull String getKernelName() {
        return kernelName;
    }
}
