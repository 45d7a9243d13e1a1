package com.belbelio.mgd.core.asset.processors.gen;

import com.belbelio.mgd.core.asset.GlAtomicCounterBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.GlImageUnitAsset;
import com.belbelio.mgd.core.asset.GlProgramPipelineAsset;
import com.belbelio.mgd.core.asset.GlSamplerAsset;
import com.belbelio.mgd.core.asset.GlShaderStorageBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureUnitAsset;
import com.belbelio.mgd.core.asset.GlTransformFeedbackAsset;
import com.belbelio.mgd.core.asset.GlTransformFeedbackBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.GlUniformBindingPointAsset;
import com.belbelio.mgd.core.asset.objects.OneShotPropertyFailureException;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.processors.ProvidedAssetProcessors;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/*
 * Nested processors that handle GL bind calls by updating the matching
 * assets' state.
 */
public final class GlesAssetProcessor {

/**
 * Records a glBindBufferRange call. The buffer remembers its last target, and for indexed targets
 * the binding point at index records the buffer, offset and size.
 */
private static final class GlBindBufferRange extends AssetProcessorBase {
    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall
    ) throws Exception {
    // This only checks anything when assertions are enabled. The processor must be dispatched
    // solely for this function.
    assert(KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE.equals(functionCall.getFunctionSpec()));
    // Calls that raised a GL error change no tracked state, so every update below sits inside this
    // check.
    if (!functionCall.hasError()) {
    final AbstractConstantOrAliasSpecExtended target = GLES.GlBindBufferRangeDecorator.getArgumentTarget
        (functionCall);
    final Long index = GLES.GlBindBufferRangeDecorator.getArgumentIndex(functionCall);
    final Long buffer = GLES.GlBindBufferRangeDecorator.getArgumentBuffer(functionCall);
    final Long offset = GLES.GlBindBufferRangeDecorator.getArgumentOffset(functionCall);
    final Long size = GLES.GlBindBufferRangeDecorator.getArgumentSize(functionCall);
        // Buffer name 0 has no asset, so only a real buffer records its bind target.
        if (!buffer.equals(Long.valueOf(0L))) {
        {
            final long id = asAssetID(buffer);
            final GlBufferAsset asset = requireAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, 
                currentState, functionCall, getGlBufferAsset(currentState, functionCall, id), id);
            {
                asset.setPreviousModificationFunction(functionCall);
                asset.setLastBoundTarget(target);
            }
        }
        }
        {
            // Each indexed target has its own binding-point table, and the index argument picks
            // the slot. A target matching none of these four constants only updates the buffer
            // asset above.
            if (target.equals(KapiSpec.GLES_2.constants.GL_ATOMIC_COUNTER_BUFFER)) {
                // Unlike the block above, this one also runs for buffer name 0. The binding point
                // then stores whatever warnIfMissingAsset returns for that id.
                final long bufferId = asAssetID(buffer);
                // A missing buffer here only warns. The required-asset check above has already
                // handled non-zero names.
                final GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
                    currentState, functionCall, getGlBufferAsset
                    (currentState, functionCall, bufferId), bufferId, Long.valueOf(asAssetID(0L)));
                {
                    final long bindingId = asAssetID(index);
                    // Binding points are created on first use. Buffers, by contrast, must already
                    // exist.
                    final GlAtomicCounterBufferBindingPointAsset bindingAsset = requireAsset
                        (KapiSpec.GLES_2.assetTables.ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS, 
                        currentState, functionCall, getOrCreateNewGlAtomicCounterBufferBindingPointAsset(currentState, functionCall, bindingId), bindingId);
                    {
                        bindingAsset.setPreviousModificationFunction(functionCall);
                        
                        bindingAsset.setBuffer(bufferAsset);
                        {
                            // This unboxes the Long argument, so a null offset would throw
                            // NullPointerException here.
                            final long intermediate_0 = offset;
                            bindingAsset.setOffset(intermediate_0);
                        }
                        {
                            // The GL size is stored as the binding's length.
                            final long intermediate_0 = size;
                            bindingAsset.setLength(intermediate_0);
                        }
                    }
                }
            }
        }
        {
            if (target.equals(KapiSpec.GLES_2.constants.GL_SHADER_STORAGE_BUFFER)) {
                final long bufferId = asAssetID(buffer);
                final GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
                    currentState, functionCall, getGlBufferAsset
                    (currentState, functionCall, bufferId), bufferId, Long.valueOf(asAssetID(0L)));
                {
                    final long bindingId = asAssetID(index);
                    final GlShaderStorageBufferBindingPointAsset bindingAsset = requireAsset
                        (KapiSpec.GLES_2.assetTables.SHADER_STORAGE_BUFFER_BINDINGPOINT_TRAITS, 
                        currentState, functionCall, getOrCreateNewGlShaderStorageBufferBindingPointAsset(currentState, functionCall, bindingId), bindingId);
                    {
                        bindingAsset.setPreviousModificationFunction(functionCall);
                        
                        bindingAsset.setBuffer(bufferAsset);
                        {
                            final long intermediate_0 = offset;
                            bindingAsset.setOffset(intermediate_0);
                        }
                        {
                            final long intermediate_0 = size;
                            bindingAsset.setLength(intermediate_0);
                        }
                    }
                }
            }
        }
        {
            if (target.equals(KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_BUFFER)) {
                final long bufferId = asAssetID(buffer);
                final GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
                    currentState, functionCall, getGlBufferAsset
                    (currentState, functionCall, bufferId), bufferId, Long.valueOf(asAssetID(0L)));
                {
                    final long bindingId = asAssetID(index);
                    final GlTransformFeedbackBufferBindingPointAsset bindingAsset = requireAsset
                        (KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_BUFFER_BINDINGPOINT_TRAITS, 
                        currentState, functionCall, getOrCreateNewGlTransformFeedbackBufferBindingPointAsset(currentState, functionCall, bindingId), bindingId);
                    {
                        bindingAsset.setPreviousModificationFunction(functionCall);
                        
                        bindingAsset.setBuffer(bufferAsset);
                        {
                            final long intermediate_0 = offset;
                            bindingAsset.setOffset(intermediate_0);
                        }
                        {
                            final long intermediate_0 = size;
                            bindingAsset.setLength(intermediate_0);
                        }
                    }
                }
            }
        }
        {
            if (target.equals(KapiSpec.GLES_2.constants.GL_UNIFORM_BUFFER)) {
                final long bufferId = asAssetID(buffer);
                final GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
                    currentState, functionCall, getGlBufferAsset
                    (currentState, functionCall, bufferId), bufferId, Long.valueOf(asAssetID(0L)));
                {
                    final long bindingId = asAssetID(index);
                    final GlUniformBindingPointAsset bindingAsset = requireAsset
                        (KapiSpec.GLES_2.assetTables.UNIFORM_BINDING_POINT_TRAITS, 
                        currentState, functionCall, getOrCreateNewGlUniformBindingPointAsset(currentState, functionCall, bindingId), bindingId);
                    {
                        bindingAsset.setPreviousModificationFunction(functionCall);
                        bindingAsset.setBuffer(bufferAsset);
                        {
                            final long intermediate_0 = offset;
                            bindingAsset.setOffset(intermediate_0);
                        }
                        {
                            final long intermediate_0 = size;
                            bindingAsset.setLength(intermediate_0);
                        }
                        // This runs after buffer, offset and length are set, so the provided
                        // action sees the binding as updated by this call.
                        ProvidedAssetProcessors.processProvidedActionForGlUniformBindingPointAssetOnGlBindBufferRange
                            (currentState, functionCall, bindingAsset, target, index, buffer
                                , offset, size, bufferAsset);
                    }
                }
            }
        }
    }
    }
    }

/**
 * For glBindFramebuffer this only checks that the named framebuffer asset exists. No asset is
 * modified.
 */
private static final class GlBindFramebuffer extends AssetProcessorBase {
    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall
    ) throws Exception {
    assert(KapiSpec.GLES_2.functions.GLBINDFRAMEBUFFER.equals(functionCall.getFunctionSpec()));
    if (!functionCall.hasError()) {
    GLES.GlBindFramebufferDecorator.getArgumentTarget(functionCall);
    final Long framebuffer = GLES.GlBindFramebufferDecorator.getArgumentFramebuffer(functionCall);
        {
            final long id = asAssetID(framebuffer);
            // The id of 0 is passed as an extra argument. Name 0 is therefore not filtered out
            // beforehand, unlike renderbuffers and pipelines.
            requireAsset
                (KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS, 
                currentState, functionCall, getGlFramebufferAsset
                (currentState, functionCall, id, asAssetID(0L)), id);
        }
    }
    }
    }

/**
 * Records an image-unit binding. The unit is created on demand, while a missing texture only
 * produces a warning.
 */
private static final class GlBindImageTexture extends AssetProcessorBase {
    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall
    ) throws Exception {
    assert(KapiSpec.GLES_2.functions.GLBINDIMAGETEXTURE.equals(functionCall.getFunctionSpec()));
    if (!functionCall.hasError()) {
    final Long unit = GLES.GlBindImageTextureDecorator.getArgumentUnit(functionCall);
    final Long texture = GLES.GlBindImageTextureDecorator.getArgumentTexture(functionCall);
    final Integer level = GLES.GlBindImageTextureDecorator.getArgumentLevel(functionCall);
    final AbstractConstantOrAliasSpecExtended layered = GLES.GlBindImageTextureDecorator.getArgumentLayered
        (functionCall);
    final Integer layer = GLES.GlBindImageTextureDecorator.getArgumentLayer(functionCall);
    final AbstractConstantOrAliasSpecExtended access = GLES.GlBindImageTextureDecorator.getArgumentAccess
        (functionCall);
    final AbstractConstantOrAliasSpecExtended format = GLES.GlBindImageTextureDecorator.getArgumentFormat
        (functionCall);
        {
            final long id = asAssetID(unit);
            final GlImageUnitAsset asset = requireAsset(KapiSpec.GLES_2.assetTables.IMAGE_UNIT_TRAITS,
                currentState, functionCall, getOrCreateNewGlImageUnitAsset(currentState, functionCall, id), id);
            {
                asset.setPreviousModificationFunction(functionCall);
                {
                    final long textureId = asAssetID(texture);
                    // The unit is updated even if the texture lookup only warned. The texture set
                    // on it is whatever this call returns.
                    final GlTextureAsset valueAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS,
                        currentState, functionCall, getGlTextureAsset
                        (currentState, functionCall, textureId, asAssetID(0L)), textureId);
                    {
                        asset.setTexture(valueAsset);
                    }
                }
                {
                    // Level and layer arrive as Integer and are widened to long. A null value
                    // would throw NullPointerException when unboxed.
                    final long intermediate_0 = level.longValue();
                    asset.setLevel(intermediate_0);
                }
                {
                    // Layered is true only for GL_TRUE. Any other constant stores false.
                    asset.setLayered(layered.equals(KapiSpec.GLES_2.constants.GL_TRUE
                    ));
                }
                {
                    final long intermediate_0 = layer.longValue();
                    asset.setLayer(intermediate_0);
                }
                {
                    // Access and format are checked against fixed constant sets, and a value
                    // outside them is logged as an error. The assertion requires a non-null
                    // result, but it is only checked when assertions are enabled.
                    final AbstractConstantOrAliasSpecExtended access_validated = validateConstantIsInSetLogError
                        (currentState, functionCall, access, Constants.CONSTANT_SET_1);
                    assert(null != access_validated);
                    asset.setAccess(access_validated);
                }
                {
                    final AbstractConstantOrAliasSpecExtended format_validated = validateConstantIsInSetLogError
                        (currentState, functionCall, format, Constants.CONSTANT_SET_2);
                    assert(null != format_validated);
                    asset.setFormat(format_validated);
                }
            }
        }
    }
    }
    }

/**
 * Binding pipeline 0 touches no asset. Any other name must already have a pipeline asset.
 */
private static final class GlBindProgramPipeline extends AssetProcessorBase {
    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall
    ) throws Exception {
    assert(KapiSpec.GLES_2.functions.GLBINDPROGRAMPIPELINE.equals(functionCall.getFunctionSpec()));
    if (!functionCall.hasError()) {
    final Long pipeline = GLES.GlBindProgramPipelineDecorator.getArgumentPipeline(functionCall);
        if (!pipeline.equals(Long.valueOf(0L))) {
        {
            final long id = asAssetID(pipeline);
            final GlProgramPipelineAsset asset = requireAsset
                (KapiSpec.GLES_2.assetTables.PROGRAM_PIPELINE_TRAITS, 
                currentState, functionCall, getGlProgramPipelineAsset(currentState, functionCall, id), id);
            {
                asset.setPreviousModificationFunction(functionCall);
            }
        }
        }
    }
    }
    }

/**
 * For a non-zero renderbuffer name this only checks that the asset exists. Nothing is modified and
 * the target is not recorded.
 */
private static final class GlBindRenderbuffer extends AssetProcessorBase {
    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall
    ) throws Exception {
    assert(KapiSpec.GLES_2.functions.GLBINDRENDERBUFFER.equals(functionCall.getFunctionSpec()));
    if (!functionCall.hasError()) {
    GLES.GlBindRenderbufferDecorator.getArgumentTarget(functionCall);
    final Long renderbuffer = GLES.GlBindRenderbufferDecorator.getArgumentRenderbuffer(functionCall);
        if (!renderbuffer.equals(Long.valueOf(0L))) {
        {
            final long id = asAssetID(renderbuffer);
            requireAsset
                (KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS, 
                currentState, functionCall, getGlRenderbufferAsset
                (currentState, functionCall, id), id);
        }
        }
    }
    }
    }

/**
 * The sampler is attached to the texture unit given by the unit argument, and that unit is created
 * on first use. A missing sampler only warns, so the unit still records the result.
 */
private static final class GlBindSampler extends AssetProcessorBase {
    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall
    ) throws Exception {
    assert(KapiSpec.GLES_2.functions.GLBINDSAMPLER.equals(functionCall.getFunctionSpec()));
    if (!functionCall.hasError()) {
    final Long unit = GLES.GlBindSamplerDecorator.getArgumentUnit(functionCall);
    final Long sampler = GLES.GlBindSamplerDecorator.getArgumentSampler(functionCall);
        {
            final long id = asAssetID(unit);
            final GlTextureUnitAsset asset = requireAsset
                (KapiSpec.GLES_2.assetTables.TEXTURE_UNIT_TRAITS, 
                currentState, functionCall, getOrCreateNewGlTextureUnitAsset(currentState, functionCall, id), id);
            {
                asset.setPreviousModificationFunction(functionCall);
                {
                    final long samplerId = asAssetID(sampler);
                    final GlSamplerAsset valueAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS,
                        currentState, functionCall, getGlSamplerAsset
                        (currentState, functionCall, samplerId), samplerId, Long.valueOf(asAssetID(0L)));
                    {
                        asset.setSampler(valueAsset);
                    }
                }
            }
        }
    }
    }
    }

/**
 * The texture is attached to the active unit, not to a unit named in the call. Both the unit and
 * the texture must already exist as assets.
 */
private static final class GlBindTexture extends AssetProcessorBase {
    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall
    ) throws Exception {
    assert(KapiSpec.GLES_2.functions.GLBINDTEXTURE.equals(functionCall.getFunctionSpec()));
    if (!functionCall.hasError()) {
    final AbstractConstantOrAliasSpecExtended target = GLES.GlBindTextureDecorator.getArgumentTarget
        (functionCall);
    final Long texture = GLES.GlBindTextureDecorator.getArgumentTexture(functionCall);
    // The texture is bound to whichever unit GL_ACTIVE_TEXTURE currently selects.
    final StateItem stateItem_0 = getStateItemValue(currentState, functionCall,
        KapiSpec.GLES_2.states.GL_ACTIVE_TEXTURE);
    // The GL_ACTIVE_TEXTURE state value is mapped to its unit asset. The same state item also
    // supplies the id that requireAsset reports.
    final GlTextureUnitAsset activeUnitAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_UNIT_TRAITS,
        currentState, functionCall, stateItem_0);
        {
            final long id = asAssetID(stateItem_0);
            final GlTextureUnitAsset asset = requireAsset
                (KapiSpec.GLES_2.assetTables.TEXTURE_UNIT_TRAITS, 
                currentState, functionCall, activeUnitAsset, id);
            {
                asset.setPreviousModificationFunction(functionCall);
                {
                    final long textureId = asAssetID(texture);
                    // Unlike image units, a missing texture here fails the required-asset check
                    // rather than only warning.
                    final GlTextureAsset valueAsset = requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS,
                        currentState, functionCall, getGlTextureAsset
                        (currentState, functionCall, textureId, asAssetID(0L)), textureId);
                    {
                        valueAsset.setPreviousModificationFunction(functionCall);
                        {
                            // The unit stores the target only after validation against a fixed
                            // constant set. The texture below receives the raw target argument
                            // instead.
                            final AbstractConstantOrAliasSpecExtended target_validated = validateConstantIsInSet
                                (currentState, functionCall, target, Constants.CONSTANT_SET_3);
                            assert(null != target_validated);
                            asset.setTextureTargets(target_validated, valueAsset);
                        }
                        {
                            // setTextureTarget is a one-shot property and may reject a later
                            // different value. Handling the failure here keeps the unit binding
                            // above and lets the call finish.
                            try {
                                {
                                    valueAsset.setTextureTarget(target);
                                }
                            } catch (OneShotPropertyFailureException onceException) {
                                // The one-shot failure is reported through the base class instead
                                // of aborting the processor.
                                handleOneShotPropertyFailure(currentState, functionCall, onceException);
                            }
                        }
                    }
                }
            }
        }
    }
    }
    }

/**
 * Binding a transform feedback object only checks that the object exists and marks it as modified
 * by this call. Id 0 is handed to the lookup rather than skipped.
 */
private static final class GlBindTransformFeedback extends AssetProcessorBase {
    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall
    ) throws Exception {
    assert(KapiSpec.GLES_2.functions.GLBINDTRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec()));
    if (!functionCall.hasError()) {
    GLES.GlBindTransformFeedbackDecorator.getArgumentTarget(functionCall);
    final Long transformFeedback = GLES.GlBindTransformFeedbackDecorator.getArgumentId(functionCall);
        {
            final long id = asAssetID(transformFeedback);
            final GlTransformFeedbackAsset asset = requireAsset
                (KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS, 
                currentState, functionCall, getGlTransformFeedbackAsset
                (currentState, functionCall, id, asAssetID(0L)), id);
            {
                asset.setPreviousModificationFunction(functionCall);
            }
        }
    }
    }
    }
}
