package com.belbelio.mgd.lightweight.asset.processor.gles;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureImageAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlTextureImageAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class GlesAssetValueProcessor {

    /**
     * Builds and updates texture image asset values by walking the asset's
     * function calls and applying each call's processor and free attachments.
     */
    public static final class GlTextureImageAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi, GlTextureImageAsset, GlTextureImageAsset.Value> {
        @Override
        public GlTextureImageAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> processorCallbacks, @NonNull ICoreProgressMonitor progressMonitor, @NonNull GlTextureImageAsset assetObject, @NonNull FunctionCallID functionCallID) throws Exception {
            // The requested call must lie inside the range where the asset is retained; otherwise
            // no value is computed and an IndexOutOfBoundsException is thrown.
            if (!assetObject.getLifecycleManager().isAssetRetained(functionCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }
            // This is the reference point for progress. Each step reports the distance from this
            // ID to the next visited call.
            FunctionCallID lastProcessedID = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(new StringBuilder()
                        .append("Get ").append("GlTextureImageAsset").append(" value at ").append(functionCallID)
                        .toString(),
                    functionCallID.next().delta(lastProcessedID));
            // These are the property values before any call has been applied: sizes and counts are
            // zero, component types are GL_NONE, the buffer binding is null, the internal format
            // is GL_RGBA and fixed sample locations is true. Changing a default changes every
            // value computed before the call that sets that property.
            SimplePropertyValue<@NonNull Long> value_alpha_size = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_ALPHA_SIZE, Long.valueOf(0));
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_alpha_type = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_ALPHA_TYPE, KapiSpec.GLES_2.constants.GL_NONE);
            SimplePropertyValue<@NonNull Long> value_blue_size = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_BLUE_SIZE, Long.valueOf(0));
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_blue_type = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_BLUE_TYPE, KapiSpec.GLES_2.constants.GL_NONE);
            SimplePropertyValue<@Nullable GlBufferAsset> value_buffer_data_store_binding = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_BUFFER_DATA_STORE_BINDING, null);
            SimplePropertyValue<@NonNull Long> value_buffer_offset = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_BUFFER_OFFSET, Long.valueOf(0));
            SimplePropertyValue<@NonNull Long> value_buffer_size = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_BUFFER_SIZE, Long.valueOf(0));
            SimplePropertyValue<@NonNull Boolean> value_compressed = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_COMPRESSED, Boolean.valueOf(false));
            SimplePropertyValue<@NonNull Long> value_depth = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_DEPTH, Long.valueOf(0));
            SimplePropertyValue<@NonNull Long> value_depth_size = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_DEPTH_SIZE, Long.valueOf(0));
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_depth_type = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_DEPTH_TYPE, KapiSpec.GLES_2.constants.GL_NONE);
            SimplePropertyValue<@NonNull Boolean> value_fixed_sample_locations = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_FIXED_SAMPLE_LOCATIONS, Boolean.valueOf(true));
            SimplePropertyValue<@NonNull Long> value_green_size = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_GREEN_SIZE, Long.valueOf(0));
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_green_type = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_GREEN_TYPE, KapiSpec.GLES_2.constants.GL_NONE);
            SimplePropertyValue<@NonNull Long> value_height = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_HEIGHT, Long.valueOf(0));
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_internal_format = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_INTERNAL_FORMAT, KapiSpec.GLES_2.constants.GL_RGBA);
            SimplePropertyValue<@NonNull Long> value_red_size = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_RED_SIZE, Long.valueOf(0));
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_red_type = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_RED_TYPE, KapiSpec.GLES_2.constants.GL_NONE);
            SimplePropertyValue<@NonNull Long> value_samples = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_SAMPLES, Long.valueOf(0));
            SimplePropertyValue<@NonNull Long> value_shared_size = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_SHARED_SIZE, Long.valueOf(0));
            SimplePropertyValue<@NonNull Long> value_stencil_size = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_STENCIL_SIZE, Long.valueOf(0));
            SimplePropertyValue<@NonNull Long> value_width = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_WIDTH, Long.valueOf(0));
            // This starts at the creating call, so an asset that no call ever modifies is still
            // valid from its creation onward.
            FunctionCallID lastModifyingID = assetObject.getCreatingFunction().getID();
            for (FunctionCall functionCall : assetObject) {
                FunctionCallID currentCallID = functionCall.getID();
                // This runs before the range check below, so the buffer binding is checked against
                // every call reached, including the first call past the requested ID that ends the
                // loop.
                ensureAssetReferencesValidAt(value_buffer_data_store_binding, functionCall);
                // Calls are visited in ID order and the requested ID is inclusive. A call with
                // exactly that ID is still processed; only the first later call stops the walk.
                if (currentCallID.compareTo(functionCallID) > 0) {
                    // When the walk stops early, this adds the remaining distance so the progress
                    // total set in setTask is reached, the same as when every call up to the
                    // target had been seen.
                    progressMonitor.incProgress(functionCallID.next().delta(lastProcessedID));
                    break;
                }
                if (process(processorCallbacks, assetObject, functionCall, value_alpha_size, value_alpha_type, value_blue_size, value_blue_type, value_buffer_data_store_binding, value_buffer_offset, value_buffer_size, value_compressed, value_depth, value_depth_size, value_depth_type, value_fixed_sample_locations, value_green_size, value_green_type, value_height, value_internal_format, value_red_size, value_red_type, value_samples, value_shared_size, value_stencil_size, value_width)) {
                    lastModifyingID = currentCallID;
                }
                // Progress grows by the gap since the previous visited call, not by one. IDs that
                // belong to other assets and lie between this asset's calls still count toward the
                // total.
                progressMonitor.incProgress(currentCallID.delta(lastProcessedID));
                lastProcessedID = currentCallID;
            }
            // The returned value is valid from the last call that changed any property, not from
            // the requested ID. Callers can reuse it for any ID in that range without walking the
            // calls again.
            ClosedFunctionCallIDRange validFCRange = getFunctionCallRange(assetObject, lastModifyingID, functionCallID, processorCallbacks.getLastProcessedCall());
            return new GlTextureImageAsset.Value(validFCRange, assetObject, value_alpha_size, value_alpha_type, value_blue_size, value_blue_type, value_buffer_data_store_binding, value_buffer_offset, value_buffer_size, value_compressed, value_depth, value_depth_size, value_depth_type, value_fixed_sample_locations, value_green_size, value_green_type, value_height, value_internal_format, value_red_size, value_red_type, value_samples, value_shared_size, value_stencil_size, value_width);
        }

        @Override
        public GlTextureImageAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> processorCallbacks, @NonNull ICoreProgressMonitor progressMonitor, GlTextureImageAsset.@NonNull Value fromValue, @NonNull FunctionCallID functionCallID) throws Exception {
            @NonNull GlTextureImageAsset assetObject = fromValue.getAssetObject();
            if (!assetObject.getLifecycleManager().isAssetRetained(functionCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }
            // An update continues from the end of the earlier value's valid range. Calls up to
            // that point are already reflected in fromValue and are not applied again.
            FunctionCallID firstFCID = fromValue.getValidFunctionCallRange().getTo();
            // An earlier value can only be carried forward, never backward. A target before the
            // end of its range is rejected.
            if (firstFCID.compareTo(functionCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }
            // Progress is measured from the creating call, as in execute. The first increment
            // therefore covers the whole span that fromValue already accounts for, and the task
            // total stays the same for both paths.
            FunctionCallID lastProcessedID = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(new StringBuilder()
                        .append("Get ").append("GlTextureImageAsset").append(" value at ").append(functionCallID)
                        .toString(),
                    functionCallID.next().delta(lastProcessedID));
            // The walk starts from the property values of fromValue rather than from the defaults,
            // so only the calls after its range need to be applied.
            SimplePropertyValue<@NonNull Long> value_alpha_size = new SimplePropertyValue<>(fromValue.getAlphaSize());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_alpha_type = new SimplePropertyValue<>(fromValue.getAlphaType());
            SimplePropertyValue<@NonNull Long> value_blue_size = new SimplePropertyValue<>(fromValue.getBlueSize());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_blue_type = new SimplePropertyValue<>(fromValue.getBlueType());
            SimplePropertyValue<@Nullable GlBufferAsset> value_buffer_data_store_binding = new SimplePropertyValue<>(fromValue.getBufferDataStoreBinding());
            SimplePropertyValue<@NonNull Long> value_buffer_offset = new SimplePropertyValue<>(fromValue.getBufferOffset());
            SimplePropertyValue<@NonNull Long> value_buffer_size = new SimplePropertyValue<>(fromValue.getBufferSize());
            SimplePropertyValue<@NonNull Boolean> value_compressed = new SimplePropertyValue<>(fromValue.getCompressed());
            SimplePropertyValue<@NonNull Long> value_depth = new SimplePropertyValue<>(fromValue.getDepth());
            SimplePropertyValue<@NonNull Long> value_depth_size = new SimplePropertyValue<>(fromValue.getDepthSize());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_depth_type = new SimplePropertyValue<>(fromValue.getDepthType());
            SimplePropertyValue<@NonNull Boolean> value_fixed_sample_locations = new SimplePropertyValue<>(fromValue.getFixedSampleLocations());
            SimplePropertyValue<@NonNull Long> value_green_size = new SimplePropertyValue<>(fromValue.getGreenSize());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_green_type = new SimplePropertyValue<>(fromValue.getGreenType());
            SimplePropertyValue<@NonNull Long> value_height = new SimplePropertyValue<>(fromValue.getHeight());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_internal_format = new SimplePropertyValue<>(fromValue.getInternalFormat());
            SimplePropertyValue<@NonNull Long> value_red_size = new SimplePropertyValue<>(fromValue.getRedSize());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_red_type = new SimplePropertyValue<>(fromValue.getRedType());
            SimplePropertyValue<@NonNull Long> value_samples = new SimplePropertyValue<>(fromValue.getSamples());
            SimplePropertyValue<@NonNull Long> value_shared_size = new SimplePropertyValue<>(fromValue.getSharedSize());
            SimplePropertyValue<@NonNull Long> value_stencil_size = new SimplePropertyValue<>(fromValue.getStencilSize());
            SimplePropertyValue<@NonNull Long> value_width = new SimplePropertyValue<>(fromValue.getWidth());
            // If no later call modifies a property, the new value stays valid from where the
            // earlier value began.
            FunctionCallID lastModifyingID = fromValue.getValidFunctionCallRange().getFrom();
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(firstFCID);
            // A null result means the asset has no call at or after the resume point. The value is
            // then rebuilt from fromValue with a range that reaches the requested ID.
            if (firstCallToProcess != null) {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();
                for (int i = startingIndex; i < finishingIndex; ++i) {
                    FunctionCall functionCall = assetObject.getFunctionCall(i);
                    FunctionCallID currentCallID = functionCall.getID();
                    ensureAssetReferencesValidAt(value_buffer_data_store_binding, functionCall);
                    // findFirstFunctionCallOnOrAfter should never return a call that sorts before
                    // firstFCID. With assertions disabled, such a call is skipped instead of being
                    // applied a second time.
                    if (currentCallID.compareTo(firstFCID) < 0) {
                        assert false;
                        continue;
                    }
                    // As in execute, the requested ID is inclusive and the first call beyond it
                    // ends the walk.
                    if (currentCallID.compareTo(functionCallID) > 0) {
                        progressMonitor.incProgress(functionCallID.next().delta(lastProcessedID));
                        break;
                    }
                    if (process(processorCallbacks, assetObject, functionCall, value_alpha_size, value_alpha_type, value_blue_size, value_blue_type, value_buffer_data_store_binding, value_buffer_offset, value_buffer_size, value_compressed, value_depth, value_depth_size, value_depth_type, value_fixed_sample_locations, value_green_size, value_green_type, value_height, value_internal_format, value_red_size, value_red_type, value_samples, value_shared_size, value_stencil_size, value_width)) {
                        lastModifyingID = currentCallID;
                    }
                    progressMonitor.incProgress(currentCallID.delta(lastProcessedID));
                    lastProcessedID = currentCallID;
                }
            }
            ClosedFunctionCallIDRange validFCRange = getFunctionCallRange(assetObject, lastModifyingID, functionCallID, processorCallbacks.getLastProcessedCall());
            return new GlTextureImageAsset.Value(validFCRange, assetObject, value_alpha_size, value_alpha_type, value_blue_size, value_blue_type, value_buffer_data_store_binding, value_buffer_offset, value_buffer_size, value_compressed, value_depth, value_depth_size, value_depth_type, value_fixed_sample_locations, value_green_size, value_green_type, value_height, value_internal_format, value_red_size, value_red_type, value_samples, value_shared_size, value_stencil_size, value_width);
        }

        /**
         * This applies one call to the working property values in place. It returns true if either
         * the call's processor or any of its free attachments changed the value. Only calls that
         * return true move the start of the valid range.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> processorCallbacks, @NonNull GlTextureImageAsset assetObject, @NonNull FunctionCall functionCall, @NonNull SimplePropertyValue<@NonNull Long> value_alpha_size, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_alpha_type, @NonNull SimplePropertyValue<@NonNull Long> value_blue_size, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_blue_type, @NonNull SimplePropertyValue<@Nullable GlBufferAsset> value_buffer_data_store_binding, @NonNull SimplePropertyValue<@NonNull Long> value_buffer_offset, @NonNull SimplePropertyValue<@NonNull Long> value_buffer_size, @NonNull SimplePropertyValue<@NonNull Boolean> value_compressed, @NonNull SimplePropertyValue<@NonNull Long> value_depth, @NonNull SimplePropertyValue<@NonNull Long> value_depth_size, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_depth_type, @NonNull SimplePropertyValue<@NonNull Boolean> value_fixed_sample_locations, @NonNull SimplePropertyValue<@NonNull Long> value_green_size, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_green_type, @NonNull SimplePropertyValue<@NonNull Long> value_height, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_internal_format, @NonNull SimplePropertyValue<@NonNull Long> value_red_size, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_red_type, @NonNull SimplePropertyValue<@NonNull Long> value_samples, @NonNull SimplePropertyValue<@NonNull Long> value_shared_size, @NonNull SimplePropertyValue<@NonNull Long> value_stencil_size, @NonNull SimplePropertyValue<@NonNull Long> value_width) throws Exception {
            boolean modified = false;
            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            // A call that is not ignored runs its mapped processor, if there is one, and then all
            // of its free attachments. A call with no mapped processor can still change the value
            // through its attachments.
            if (!isIgnoredCall(processorCallbacks, functionCall, false)) {
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // Calls whose spec has no processor in the lookup map leave the properties
                // untouched at this step.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    modified = functionProcessor.execute(processorCallbacks, assetObject, functionCall, value_alpha_size, value_alpha_type, value_blue_size, value_blue_type, value_buffer_data_store_binding, value_buffer_offset, value_buffer_size, value_compressed, value_depth, value_depth_size, value_depth_type, value_fixed_sample_locations, value_green_size, value_green_type, value_height, value_internal_format, value_red_size, value_red_type, value_samples, value_shared_size, value_stencil_size, value_width);
                }
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                // Ignored calls still apply their midstream data
                freeAttachmentsToProcess = new ArrayList<>();
                // An ignored call contributes only its MidstreamDataAttachment, if it has one; its
                // other attachments are not applied.
                MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }
            // Attachments are applied in list order. Each later one sees the values written back
            // by the earlier ones.
            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // This snapshot wraps the current working values with a range covering only this
                // call, so the attachment sees the state as it stands at this call.
                GlTextureImageAsset.Value unProcessedValue = new GlTextureImageAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                        assetObject, value_alpha_size, value_alpha_type, value_blue_size, value_blue_type, value_buffer_data_store_binding, value_buffer_offset, value_buffer_size, value_compressed, value_depth, value_depth_size, value_depth_type, value_fixed_sample_locations, value_green_size, value_green_type, value_height, value_internal_format, value_red_size, value_red_type, value_samples, value_shared_size, value_stencil_size, value_width);
                GlTextureImageAsset.Value processedValue = freeAttachment.processLightweightValue(processorCallbacks, assetObject, unProcessedValue);
                // The comparison is by identity. An attachment reports a change by returning a
                // different Value object; returning the same instance means nothing is copied
                // back.
                if (unProcessedValue != processedValue) {
                    modified = true;
                    // Every property is copied back from the processed value, with this call
                    // recorded as its source, even properties the attachment left unchanged.
                    value_alpha_size.setValueFrom(functionCall, processedValue.getAlphaSize());
                    value_alpha_type.setValueFrom(functionCall, processedValue.getAlphaType());
                    value_blue_size.setValueFrom(functionCall, processedValue.getBlueSize());
                    value_blue_type.setValueFrom(functionCall, processedValue.getBlueType());
                    value_buffer_data_store_binding.setValueFrom(functionCall, processedValue.getBufferDataStoreBinding());
                    value_buffer_offset.setValueFrom(functionCall, processedValue.getBufferOffset());
                    value_buffer_size.setValueFrom(functionCall, processedValue.getBufferSize());
                    value_compressed.setValueFrom(functionCall, processedValue.getCompressed());
                    value_depth.setValueFrom(functionCall, processedValue.getDepth());
                    value_depth_size.setValueFrom(functionCall, processedValue.getDepthSize());
                    value_depth_type.setValueFrom(functionCall, processedValue.getDepthType());
                    value_fixed_sample_locations.setValueFrom(functionCall, processedValue.getFixedSampleLocations());
                    value_green_size.setValueFrom(functionCall, processedValue.getGreenSize());
                    value_green_type.setValueFrom(functionCall, processedValue.getGreenType());
                    value_height.setValueFrom(functionCall, processedValue.getHeight());
                    value_internal_format.setValueFrom(functionCall, processedValue.getInternalFormat());
                    value_red_size.setValueFrom(functionCall, processedValue.getRedSize());
                    value_red_type.setValueFrom(functionCall, processedValue.getRedType());
                    value_samples.setValueFrom(functionCall, processedValue.getSamples());
                    value_shared_size.setValueFrom(functionCall, processedValue.getSharedSize());
                    value_stencil_size.setValueFrom(functionCall, processedValue.getStencilSize());
                    value_width.setValueFrom(functionCall, processedValue.getWidth());
                }
            }
            return modified;
        }
    }
}
