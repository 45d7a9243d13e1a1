/*
 * Carries one program's ID, display colour, resource descriptor map and optional geometry and
 * tessellation shader properties, and applies them to the matching program asset. process looks
 * the program up by ID in the program asset table and, if it is found, passes it to
 * doMidstreamProcessingForAsset, which writes the colour, descriptor map, uniform buffer block
 * uniforms and geometry properties into it. On the lightweight path, a lightweight program asset
 * gets its transient state replaced, or the attachment is handed to a GLES call processor after
 * the call. The per-value hook has no effect.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.attachments.ShaderProgramAttachmentLightweightProcessor;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The shader program attachment.
 */
public class ShaderProgramAttachment extends AbstractFreeAttachment
{
    private static final long serialVersionUID = 3419704919912262102L;

    /**
     * All fields are public and final, set once in the constructor and exposed again through the
     * getters.
     */
    public final @NonNull Long programId;
    public final @NonNull ProgramResourceDescriptorMap programResources;
    public final @Nullable ProgramTessellationShaderProperties tessellationShaderProperties;
    public final @Nullable ProgramGeometryShaderProperties geometryShaderProperties;
    public final @NonNull ProgramColour programColor;

    /**
     * The object constructor.
     *
     * @param programId                   - the program ID.
     * @param shaderRed                   - the program color: red.
     * @param shaderGreen                 - the program color: green.
     * @param shaderBlue                  - the program color: blue.
     * @param programResources            - encapsulated map of program resource descriptors.
     * @param geometryShaderProperties    - the embedded properties for a geometry shader.
     * @param tessellationShaderProperties - the embedded properties for a tessellation shader.
     */
    public ShaderProgramAttachment ( final long programId,
                                     final float shaderRed,
                                     final float shaderGreen,
                                     final float shaderBlue,
                                     final @NonNull ProgramResourceDescriptorMap programResources,
                                     final @Nullable ProgramGeometryShaderProperties geometryShaderProperties,
                                     final @Nullable ProgramTessellationShaderProperties tessellationShaderProperties )
    {
        super ();
        // The ID is boxed once, so process can use it directly as the key into the program asset
        // table.
        this.programId               = NullUtils.neverNull(Long.valueOf( programId));
        // Alpha is fixed at 1.0, so the program colour is always opaque; the three channels are
        // stored as given.
        this.programColor            = new ProgramColour (shaderRed, shaderGreen, shaderBlue, 1.0f);
        this.programResources        = programResources;
        this.geometryShaderProperties = geometryShaderProperties;
        this.tessellationShaderProperties = tessellationShaderProperties;
    }

    @Override
    public void doMidstreamProcessingForAsset (final @NonNull TraceStateSnapshot currentState, final @NonNull IAssetItem assetObject) 
    {
        assert (assetObject instanceof GlProgramAsset);
        final GlProgramAsset program = (GlProgramAsset) assetObject;

        // Each step overwrites the asset's state with this attachment's values, so a later
        // attachment for the same program replaces an earlier one.
        program.setColor (this.programColor);
        program.setProgramResourceDescriptor (this.programResources);

        // The current snapshot and the function call that carries this attachment are passed on
        // for building the uniforms.
        program.addUniformBufferBlockUniforms(currentState, this.getParentFunctionCall());
        program.setGeometryShaderProperties (this.geometryShaderProperties);
    }

    @Override
    public <M, P extends com.belbelio.mgd.lightweight.asset.IAssetItem<M, ?>> void doMidstreamProcessingForLightweightAsset(@NonNull ILightweightAssetProcessorCallbacks<M> callbacks, @NonNull P assetObject) throws Exception
    {
        assert (assetObject instanceof com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset);
        final com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset programAsset = (com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset)assetObject;
        // Only the parent call, colour and descriptor map reach the lightweight asset.
        programAsset.replaceTransientState(this.getParentFunctionCall(), this.programColor, this.programResources);
    }

    @Override
    public <M, P extends com.belbelio.mgd.lightweight.asset.IAssetItem<M, V>, V extends com.belbelio.mgd.lightweight.asset.IAssetItem.Value<P>> @NonNull V doMidstreamProcessingForLightweightAssetValue(@NonNull ILightweightAssetProcessorCallbacks<M> callbacks, @NonNull P assetObject, @NonNull V value) throws Exception
    {
        // Values pass through unchanged because this attachment has no per-value effect.
        return value;
    }

    public @Nullable ProgramGeometryShaderProperties getGeometryShaderProperties()
    {
        return geometryShaderProperties;
    }

    public @NonNull ProgramColour getProgramColor()
    {
        return programColor;
    }

    public @NonNull Long getProgramId()
    {
        return programId;
    }

    public @NonNull ProgramResourceDescriptorMap getProgramResources()
    {
        return programResources;
    }

    public @Nullable ProgramTessellationShaderProperties getTessellationShaderProperties()
    {
        return tessellationShaderProperties;
    }

    @Override
    public void process (final TraceStateSnapshot currentState)
    {
        final GlProgramAsset program =
                (GlProgramAsset) currentState.getAssetTableBySpec (KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS.SPEC).get (this.programId);

            // If no program with this ID is in the table, the attachment is skipped and nothing
            // changes.
            if (program != null)
                this.doMidstreamProcessingForAsset (currentState, program);
    }

    @Override
    public <M> void processLightweightPostCallProcessor(@NonNull Class<M> clazz, @NonNull ILightweightAssetProcessorCallbacks<M> callbacks) throws Exception
    {
        // Only the GLES API class is expected here; the check applies only when assertions are
        // enabled.
        assert(clazz == GLESApi.class);
        final ShaderProgramAttachmentLightweightProcessor.CallProcessor processor = new ShaderProgramAttachmentLightweightProcessor.CallProcessor(this);
        // The callbacks are cast to the raw type so they can be passed to the processor whatever M
        // is; the processor gets this attachment and its parent call.
        processor.execute((ILightweightAssetProcessorCallbacks)callbacks, getParentFunctionCall());
    }
}
