package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.replay.shader.ProgramOverride;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Marshalled attachment for a shader program override, describing the replacement shaders.
 *
 */
public class ProgramOverrideAttachment extends AbstractOverrideAttachment {

    private final long programId;
    private final @NonNull String vertexShader;
    private final @NonNull String fragmentShader;

    /**
     * Constructor.
     * @param programId Override program to use
     * @param vertexShader New vertex shader source
     * @param fragmentShader New fragment shader source
     */
    public ProgramOverrideAttachment(final long programId, final @NonNull String vertexShader, final @NonNull String fragmentShader) {
        this.programId = programId;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /**
     * @return shader source of new fragment shader
     */
    public @NonNull String getFragmentShader() {
        return fragmentShader;
    }

    /**
     * @return the program ID to override
     */
    public long getProgramId() {
        return programId;
    }

    /**
     * @return the source code of the new vertex shader
     */
    public @NonNull String getVertexShader() {
        return vertexShader;
    }

    @Override
    public ProgramOverride process(final @NonNull TraceDataModel model) {
        // The override is bound to the model's latest snapshot at processing time, not to the
        // snapshot current when this was built.
        return new ProgramOverride(programId, model.getLatestSnapshot(), vertexShader, fragmentShader);
    }
}
