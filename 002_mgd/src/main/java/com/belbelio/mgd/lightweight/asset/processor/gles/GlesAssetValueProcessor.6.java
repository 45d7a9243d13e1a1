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
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureMultiviewAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlFramebufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class GlesAssetValueProcessor {

    /**
     * Computes framebuffer texture attachment values by replaying the calls recorded on the asset;
     * a single shared instance, since the class holds no state per asset.
     */
    public static final class GlFramebufferTextureAttachmentAssetValueProcessor
        extends AbstractLightweightAssetValueProcessor<@NonNull GLESApi, @NonNull GlFramebufferTextureAttachmentAsset, GlFramebufferTextureAttachmentAsset.@NonNull Value> {

        public static final @NonNull GlFramebufferTextureAttachmentAssetValueProcessor INSTANCE = new GlFramebufferTextureAttachmentAssetValueProcessor();

        private GlFramebufferTextureAttachmentAssetValueProcessor() {
        }

        /**
         * Builds the value at lastCallID by replaying every recorded call of the asset from its
         * creation, starting from default properties.
         */
        @Override
        public GlFramebufferTextureAttachmentAsset.@NonNull Value execute(final @NonNull ILightweightAssetProcessorCallbacks<@NonNull GLESApi> callbacks, final @NonNull ICoreProgressMonitor progressMonitor, final @NonNull GlFramebufferTextureAttachmentAsset assetObject, final @NonNull FunctionCallID lastCallID) throws java.lang.Exception {

            // A value can only be built for a call ID inside the asset's retained range.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            String jobName = new StringBuilder().append("Get GlFramebufferTextureAttachmentAsset value at ").append(lastCallID).toString();
            // Total work runs from the creating call up to and including lastCallID, hence next()
            // on the upper end.
            progressMonitor.setTask(jobName, lastCallID.next().delta(progressFrom));

            /* Create the properties */

            SimplePropertyValue<@NonNull Long> alphaSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_ALPHA_SIZE, 0L);
            SimplePropertyValue<@NonNull Long> blueSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_BLUE_SIZE, 0L);
            // Default before any call has set it, like the zero sizes around it.
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_COLOR_ENCODING, KapiSpec.GLES_2.constants.GL_LINEAR);
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_COMPONENT_TYPE, KapiSpec.GLES_2.constants.GL_FLOAT);
            SimplePropertyValue<@NonNull Long> depthSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_DEPTH_SIZE, 0L);
            SimplePropertyValue<@NonNull Long> greenSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_GREEN_SIZE, 0L);
            SimplePropertyValue<@NonNull Long> redSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_RED_SIZE, 0L);
            SimplePropertyValue<@NonNull Long> stencilSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_STENCIL_SIZE, 0L);
            // These properties are fixed when the asset is created and shared rather than
            // replayed, so no call in the loop changes them.
            ImmutablePropertyValue<@NonNull GlTextureAsset> texture = assetObject.getImmutablePropertyTexture();
            ImmutablePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureCubeMapFace = assetObject.getImmutablePropertyTextureCubeMapFace();
            ImmutablePropertyValue<@Nullable Integer> textureLayer = assetObject.getImmutablePropertyTextureLayer();
            ImmutablePropertyValue<@NonNull Long> textureLevel = assetObject.getImmutablePropertyTextureLevel();

            // Starts at the creating call, so with no modifying call the valid range begins at
            // creation.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            /* Iterate over the function call ID range */

            for (final FunctionCall functionCall : assetObject) {

                FunctionCallID currentCallID = functionCall.getID();
                // Checked before the range test, so the texture reference is validated even for
                // the first call past lastCallID.
                ensureAssetReferencesValidAt(texture, functionCall);

                // Calls past the requested point are not applied; the remaining progress is
                // reported in one step so the total set in setTask is reached.
                if (currentCallID.compareTo(lastCallID) > 0) {
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                if (process(callbacks, assetObject, functionCall, //
                    alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, //
                    texture, textureCubeMapFace, textureLayer, textureLevel)) {
                    lastModifyingCallID = currentCallID;
                }

                // Progress advances by the distance from the previous call, so the increments add
                // up to the span from the creating call.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            // The range runs from the last modifying call to lastCallID, bounded by the last
            // processed call; any lookup inside it yields the same value.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new GlFramebufferTextureAttachmentAsset.Value(validRange, assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, texture, textureCubeMapFace, textureLayer, textureLevel);
        }

        /**
         * Incremental form of execute: continues from an earlier value rather than replaying from
         * the creating call; lastCallID must not precede that value's range end.
         */
        @Override
        public GlFramebufferTextureAttachmentAsset.@NonNull Value update(final @NonNull ILightweightAssetProcessorCallbacks<@NonNull GLESApi> callbacks, final @NonNull ICoreProgressMonitor progressMonitor, final GlFramebufferTextureAttachmentAsset.@NonNull Value fromValue, final @NonNull FunctionCallID lastCallID) throws java.lang.Exception {

            GlFramebufferTextureAttachmentAsset assetObject = fromValue.getAssetObject();

            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");

            // Resumes from the end of the previous valid range; properties are copied from the old
            // value so the earlier result is not mutated.
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();

            if (startingCallID.compareTo(lastCallID) > 0)
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");

            /* Update progress monitor */

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            String jobName = new StringBuilder().append("Get GlFramebufferTextureAttachmentAsset value at ").append(lastCallID).toString();
            progressMonitor.setTask(jobName, lastCallID.next().delta(progressFrom));

            /* Create the properties */

            SimplePropertyValue<@NonNull Long> alphaSize = new SimplePropertyValue<>(fromValue.getAlphaSize());
            SimplePropertyValue<@NonNull Long> blueSize = new SimplePropertyValue<>(fromValue.getBlueSize());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding = new SimplePropertyValue<>(fromValue.getColorEncoding());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType = new SimplePropertyValue<>(fromValue.getComponentType());
            SimplePropertyValue<@NonNull Long> depthSize = new SimplePropertyValue<>(fromValue.getDepthSize());
            SimplePropertyValue<@NonNull Long> greenSize = new SimplePropertyValue<>(fromValue.getGreenSize());
            SimplePropertyValue<@NonNull Long> redSize = new SimplePropertyValue<>(fromValue.getRedSize());
            SimplePropertyValue<@NonNull Long> stencilSize = new SimplePropertyValue<>(fromValue.getStencilSize());
            ImmutablePropertyValue<@NonNull GlTextureAsset> texture = assetObject.getImmutablePropertyTexture();
            ImmutablePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureCubeMapFace = assetObject.getImmutablePropertyTextureCubeMapFace();
            ImmutablePropertyValue<@Nullable Integer> textureLayer = assetObject.getImmutablePropertyTextureLayer();
            ImmutablePropertyValue<@NonNull Long> textureLevel = assetObject.getImmutablePropertyTextureLevel();

            // Starts from the old range's start, so if no later call modifies the asset the new
            // range still begins where the old value became valid.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            /* Iterate over the function call ID range */

            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);

            // Null means no recorded call on or after the starting ID, and the copied properties
            // are returned unchanged over the extended range.
            if (firstCallToProcess != null) {

                // Read once before looping, so the bound is fixed for this update.
                int finishingIndex = assetObject.getFunctionCallCount();

                for (int index = assetObject.indexOf(firstCallToProcess); index < finishingIndex; index++) {

                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    FunctionCallID currentCallID = functionCall.getID();
                    ensureAssetReferencesValidAt(texture, functionCall);

                    // The first call is found on or after the starting ID and indices only grow,
                    // so an earlier ID here breaks the asset's call ordering; with assertions off
                    // it is skipped rather than processed twice.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        /* Calls before the starting call are not expected here. */
                        assert false;
                        continue;
                    }

                    if (currentCallID.compareTo(lastCallID) > 0) {
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    if (process(callbacks, assetObject, functionCall, //
                        alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, //
                        texture, textureCubeMapFace, textureLayer, textureLevel)) {
                        lastModifyingCallID = currentCallID;
                    }

                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }

            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new GlFramebufferTextureAttachmentAsset.Value(validRange, assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, texture, textureCubeMapFace, textureLayer, textureLevel);
        }

        /**
         * Function record for the type.
         */
        public interface IFunctionProcessor {

            /**
             * Update the asset from the given function call, returning whether modifying.
             *
             * @throws Exception If an exception occurs.
             */
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<@NonNull GLESApi> callbacks, @NonNull GlFramebufferTextureAttachmentAsset assetObject, @NonNull FunctionCall functionCall, //
                @NonNull SimplePropertyValue<@NonNull Long> alphaSize, @NonNull SimplePropertyValue<@NonNull Long> blueSize, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType, @NonNull SimplePropertyValue<@NonNull Long> depthSize, @NonNull SimplePropertyValue<@NonNull Long> greenSize, @NonNull SimplePropertyValue<@NonNull Long> redSize, @NonNull SimplePropertyValue<@NonNull Long> stencilSize, //
                @NonNull ImmutablePropertyValue<@NonNull GlTextureAsset> texture, @NonNull ImmutablePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureCubeMapFace, @NonNull ImmutablePropertyValue<@Nullable Integer> textureLayer, @NonNull ImmutablePropertyValue<@NonNull Long> textureLevel) throws Exception;
        }

        /**
         * Keyed by function spec; a call whose spec has no entry changes nothing through this
         * path.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {;
        };

        /**
         * Applies one function call to the mutable properties and returns true when the call
         * counts as modifying, either through its function processor or through a free attachment
         * that returned a new value.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<@NonNull GLESApi> callbacks, @NonNull GlFramebufferTextureAttachmentAsset assetObject, @NonNull FunctionCall functionCall, //
            @NonNull SimplePropertyValue<@NonNull Long> alphaSize, @NonNull SimplePropertyValue<@NonNull Long> blueSize, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType, @NonNull SimplePropertyValue<@NonNull Long> depthSize, @NonNull SimplePropertyValue<@NonNull Long> greenSize, @NonNull SimplePropertyValue<@NonNull Long> redSize, @NonNull SimplePropertyValue<@NonNull Long> stencilSize, //
            @NonNull ImmutablePropertyValue<@NonNull GlTextureAsset> texture, @NonNull ImmutablePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureCubeMapFace, @NonNull ImmutablePropertyValue<@Nullable Integer> textureLayer, @NonNull ImmutablePropertyValue<@NonNull Long> textureLevel) throws java.lang.Exception {

            boolean result = false;
            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            if (!isIgnoredCall(callbacks, functionCall, true)) {

                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // The lookup map holds no entries, so no function processor is ever found here and
                // only free attachments can modify the value.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, //
                        alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, //
                        texture, textureCubeMapFace, textureLayer, textureLevel);
                }

                // Free attachments run after the function processor, so they see and may override
                // what the processor wrote for this call.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();

            } else {

                // Ignored calls still pass their midstream attachment through, so midstream data
                // can change the value even when the call's own function is skipped; every other
                // attachment is dropped for them.
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // Each attachment gets a snapshot valid only at this call, built from the current
                // mutable properties, so a later attachment sees the changes applied by an earlier
                // one.
                GlFramebufferTextureAttachmentAsset.Value unProcessedValue = new GlFramebufferTextureAttachmentAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, texture, textureCubeMapFace, textureLayer, textureLevel);
                GlFramebufferTextureAttachmentAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // Attachments return the same instance when they leave the value unchanged, so
                // reference inequality is the signal that the properties must be copied back and
                // the call counted as modifying.
                if (unProcessedValue != processedValue) {
                    result = true;
                    alphaSize.setValueFrom(functionCall, processedValue.getAlphaSize());
                    blueSize.setValueFrom(functionCall, processedValue.getBlueSize());
                    colorEncoding.setValueFrom(functionCall, processedValue.getColorEncoding());
                    componentType.setValueFrom(functionCall, processedValue.getComponentType());
                    depthSize.setValueFrom(functionCall, processedValue.getDepthSize());
                    greenSize.setValueFrom(functionCall, processedValue.getGreenSize());
                    redSize.setValueFrom(functionCall, processedValue.getRedSize());
                    stencilSize.setValueFrom(functionCall, processedValue.getStencilSize());
                }
            }

            return result;
        }
    }

    /**
     * Singleton processor for multiview texture attachments.
     */
    public static final class GlFramebufferTextureMultiviewAttachmentAssetValueProcessor
        extends AbstractLightweightAssetValueProcessor<@NonNull GLESApi, @NonNull GlFramebufferTextureMultiviewAttachmentAsset, GlFramebufferTextureMultiviewAttachmentAsset.@NonNull Value> {

        public static final @NonNull GlFramebufferTextureMultiviewAttachmentAssetValueProcessor INSTANCE = new GlFramebufferTextureMultiviewAttachmentAssetValueProcessor();

        private GlFramebufferTextureMultiviewAttachmentAssetValueProcessor() {
        }

        /**
         * Holds no entries, so this processor maps no function spec to a handler.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {;
        };
    }

}
