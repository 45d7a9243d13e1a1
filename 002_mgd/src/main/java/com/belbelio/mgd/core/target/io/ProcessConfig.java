package com.belbelio.mgd.core.target.io;

import com.belbelio.mgd.core.target.data.interceptorconfig.InterceptorConfig;

import java.io.Serializable;
import java.util.Objects;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Process-specific configuration. Defines which GLES/CL/VK inputs and whether output buffers should be traced.
 */
public class ProcessConfig implements Serializable {

    /**
     * Fixed so serialized instances stay compatible while the field layout stays the same.
     */
    private static final long serialVersionUID = -8829014696935414299L;

    public final @NonNull InterceptorConfig interceptorConfig;
    public final boolean outputBuffersEnabled;

    /**
     * Instantiate a new ProcessConfig object
     *
     * @param interceptorConfig Combined config for each of the GLES, CL and Vulkan interceptors
     * @param outputBuffersEnabled whether to record output buffers
     */
    public ProcessConfig(@NonNull InterceptorConfig interceptorConfig, boolean outputBuffersEnabled) {
        this.interceptorConfig = interceptorConfig;
        this.outputBuffersEnabled = outputBuffersEnabled;
    }

    @Override
    public boolean equals(Object other) {
        // A null or other type is never equal; both fields must match, consistent with hashCode.
        if (other instanceof ProcessConfig) {
            ProcessConfig that = (ProcessConfig) other;

            return this.interceptorConfig.equals(that.interceptorConfig) &&
                    this.outputBuffersEnabled == that.outputBuffersEnabled;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal configs hash alike.
        return Objects.hash(interceptorConfig, outputBuffersEnabled);
    }

}
