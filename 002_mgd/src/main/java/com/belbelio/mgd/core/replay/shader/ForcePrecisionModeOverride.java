/*
 * Turns a program override into one that rewrites both linked shaders of the program so that every
 * precision qualifier becomes one chosen mode. Each constructor first lets the parent set up the
 * program, then runs the vertex and fragment sources through PrecisionModeModifier and stores the
 * results as the new shaders' sources. Equality, hashing, the override kind and the marshalled
 * form all rest on the program and the mode.
 */
package com.belbelio.mgd.core.replay.shader;

import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.replay.FrameOverrides;
import com.belbelio.mgd.core.replay.shader.PrecisionModeModifier.PrecisionModes;
import com.belbelio.mgd.core.target.data.AbstractOverrideAttachment;
import com.belbelio.mgd.core.target.data.ForcePrecisionModeOverrideAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

public class ForcePrecisionModeOverride extends ProgramOverride {
    public final static String ANALYTICS_ID = "forceprecision";

    private @NonNull PrecisionModes precisionMode;
    
    /**
     * Throws NullPointerException when the program has no linked shader of this kind or the shader
     * has no source, so the constructor fails for such programs. The result has comments and old
     * default precision statements removed, new defaults for the detected ESSL version inserted
     * after any #version and #extension lines, and other qualifiers swapped; with MEDIUMP, a line
     * "lowp vec2 uv;" becomes "mediump vec2 uv;".
     */
    private static @NonNull String replaceShaderSource(@NonNull PrecisionModes precisionMode, @NonNull GlProgramAsset program, @NonNull AbstractConstantOrAliasSpecExtended shaderEnum) {
        GlShaderAsset shaderAsset = program.getLinkedShader(shaderEnum);
        
        if (shaderAsset == null) {
            throw new NullPointerException("Cannot replace shader source if shader is missing");
        }
        
        String source = shaderAsset.getSource();
        
        if (source == null) {
            throw new NullPointerException("Cannot replace shader source if source is missing");
        }

        PrecisionModeModifier pmm = new PrecisionModeModifier(source, precisionMode);
        return pmm.process();
    }
    
    public ForcePrecisionModeOverride(@NonNull GlProgramAsset program, @NonNull PrecisionModes precisionMode) {
        super(program);
        this.precisionMode = precisionMode;
        setSources(precisionMode);
    }
    
    public ForcePrecisionModeOverride(long programId, @NonNull PrecisionModes precisionMode, @NonNull TraceStateSnapshot currentSnapshot) {
        super(programId, currentSnapshot);
        this.precisionMode = precisionMode;
        setSources(precisionMode);
    }
    
    private void setSources(@NonNull PrecisionModes precisionMode) {
        // Both shaders are rebuilt from the original program's sources, so the program needs a
        // vertex shader and a fragment shader linked.
        super.getNewVertexShader().setSource(replaceShaderSource(precisionMode, originalProgram, KapiSpec.GLES_2.constants.GL_VERTEX_SHADER));
        super.getNewFragmentShader().setSource(replaceShaderSource(precisionMode, originalProgram, KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER));
    }

    @Override
    public String getOverrideName() {
        return "Force precision mode (" + precisionMode.modeString + ")";
    }

    @Override
    public boolean equals(Object obj) {
        // The exact class check means a plain ProgramOverride on the same program is never equal.
        // Two precision overrides are equal only with the same modified asset and the same mode,
        // so FrameOverrides can hold one per mode for a program.
        if (obj != null && obj.getClass() == ForcePrecisionModeOverride.class) {
            ForcePrecisionModeOverride that = (ForcePrecisionModeOverride) obj;
            if (that.getModifiedAsset().equals(this.getModifiedAsset())) {
                return this.getPrecisionMode().equals(that.getPrecisionMode());
            }
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Uses only the asset, which keeps it consistent with equals because equal objects share
        // it, and it does not shift when the mode changes.
        return this.getModifiedAsset().hashCode();
    }

    public PrecisionModes getPrecisionMode() {
        return precisionMode;
    }

    public void setPrecisionMode(@NonNull PrecisionModes newPrecisionMode) {
        // Only the field changes; the shader sources set in the constructor stay as they were.
        precisionMode = newPrecisionMode;
    }

    @Override
    public FrameOverrides.OverrideType getOverrideType() {
        return FrameOverrides.OverrideType.FORCE_PRECISION_OVERRIDE;
    }

    @Override
    public @NonNull AbstractOverrideAttachment asMarshallerObject() {
        return new ForcePrecisionModeOverrideAttachment(this.getProgram().getId(), precisionMode);
    }
}
