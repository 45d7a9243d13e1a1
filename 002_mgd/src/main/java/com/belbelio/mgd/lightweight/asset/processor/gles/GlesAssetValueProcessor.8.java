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
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferZeroAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlFramebufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

public final class GlesAssetValueProcessor {

    public static final class GlFramebufferZeroAttachmentAssetValueProcessor
            extends AbstractLightweightAssetValueProcessor<GLESApi, GlFramebufferZeroAttachmentAsset, GlFramebufferZeroAttachmentAsset.Value> {
        /**
         * The processor holds no per-asset state, so a single shared instance is used. The private
         * constructor keeps it the only one.
         */
        public static final @NonNull GlFramebufferZeroAttachmentAssetValueProcessor INSTANCE = new GlFramebufferZeroAttachmentAssetValueProcessor();

        private GlFramebufferZeroAttachmentAssetValueProcessor() {
        }

        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
        };

        @Override
        public GlFramebufferZeroAttachmentAsset.@NonNull Value execute(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor, @NonNull GlFramebufferZeroAttachmentAsset assetObject,
                @NonNull FunctionCallID lastCallID) throws Exception {
            // Values are only defined inside the asset's retained range. Outside it there is no
            // state to build, so the call throws instead of returning defaults.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            // Progress is measured in call-ID distance from the creating call. The total of
            // lastCallID.next() - creating call makes the work inclusive of lastCallID. For
            // example, creation at 10 and lastCallID 14 gives a total of 5.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(
                    new StringBuilder().append("Get GlFramebufferZeroAttachmentAsset value at ").append(lastCallID)
                            .toString(),
                    lastCallID.next().delta(progressFrom));
            // These defaults give the state right after creation: sizes of zero, linear colour
            // encoding and float components. Calls and attachments then overwrite them in order.
            SimplePropertyValue<@NonNull Long> alphaSize = new SimplePropertyValue<>(assetObject,
                    AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_ALPHA_SIZE,
                    0L);
            SimplePropertyValue<@NonNull Long> blueSize = new SimplePropertyValue<>(assetObject,
                    AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_BLUE_SIZE, 0L);
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding = new SimplePropertyValue<>(
                    assetObject,
                    AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_COLOR_ENCODING,
                    KapiSpec.GLES_2.constants.GL_LINEAR);
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType = new SimplePropertyValue<>(
                    assetObject,
                    AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_COMPONENT_TYPE,
                    KapiSpec.GLES_2.constants.GL_FLOAT);
            SimplePropertyValue<@NonNull Long> depthSize = new SimplePropertyValue<>(assetObject,
                    AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_DEPTH_SIZE,
                    0L);
            SimplePropertyValue<@NonNull Long> greenSize = new SimplePropertyValue<>(assetObject,
                    AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_GREEN_SIZE,
                    0L);
            SimplePropertyValue<@NonNull Long> redSize = new SimplePropertyValue<>(assetObject,
                    AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_RED_SIZE, 0L);
            SimplePropertyValue<@NonNull Long> stencilSize = new SimplePropertyValue<>(assetObject,
                    AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_STENCIL_SIZE,
                    0L);

            // Until some call reports a change, the state dates from creation, so the valid range
            // begins at the creating call.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            for (FunctionCall functionCall : assetObject) {
                FunctionCallID currentCallID = functionCall.getID();
                // The asset's calls are visited in ID order, so the first call past lastCallID
                // ends the scan. The remaining progress is credited so the monitor reaches its
                // total.
                if (currentCallID.compareTo(lastCallID) > 0) {
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                if (process(callbacks, assetObject, functionCall, alphaSize, blueSize, colorEncoding, componentType,
                        depthSize, greenSize, redSize, stencilSize)) {
                    lastModifyingCallID = currentCallID;
                }
                // Progress is reported as the distance since the previous visited call, not one
                // per call. Sparse call IDs therefore still add up to the task total.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            // The range runs from the last modifying call to lastCallID. It is limited by the last
            // call the callbacks have processed, so a value is not claimed valid past what is
            // known.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                    callbacks.getLastProcessedCall());

            return new GlFramebufferZeroAttachmentAsset.Value(validRange, assetObject, alphaSize, blueSize,
                    colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize);
        }

        @Override
        public GlFramebufferZeroAttachmentAsset.@NonNull Value update(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor,
                GlFramebufferZeroAttachmentAsset.@NonNull Value fromValue,
                @NonNull FunctionCallID lastCallID) throws Exception {
            @NonNull
            GlFramebufferZeroAttachmentAsset assetObject = fromValue.getAssetObject();

            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }

            // update only moves forward in time. A value that is valid up to a call after
            // lastCallID cannot be rolled back, so that case is rejected.
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            // The total is measured from the creating call even though replay starts later.
            // Progress from the creating call up to the resume point is counted in the first
            // increment.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(
                    new StringBuilder().append("Get GlFramebufferZeroAttachmentAsset value at ").append(lastCallID)
                            .toString(),
                    lastCallID.next().delta(progressFrom));

            // The new property holders are built from the previous value. The holders mutated
            // during replay are therefore separate from the ones fromValue exposes.
            SimplePropertyValue<@NonNull Long> alphaSize = new SimplePropertyValue<@NonNull Long>(
                    fromValue.getAlphaSize());
            SimplePropertyValue<@NonNull Long> blueSize = new SimplePropertyValue<@NonNull Long>(fromValue.getBlueSize());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding = new SimplePropertyValue<>(
                    fromValue.getColorEncoding());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType = new SimplePropertyValue<>(
                    fromValue.getComponentType());
            SimplePropertyValue<@NonNull Long> depthSize = new SimplePropertyValue<@NonNull Long>(
                    fromValue.getDepthSize());
            SimplePropertyValue<@NonNull Long> greenSize = new SimplePropertyValue<@NonNull Long>(
                    fromValue.getGreenSize());
            SimplePropertyValue<@NonNull Long> redSize = new SimplePropertyValue<@NonNull Long>(fromValue.getRedSize());
            SimplePropertyValue<@NonNull Long> stencilSize = new SimplePropertyValue<@NonNull Long>(
                    fromValue.getStencilSize());

            // Start from the beginning of the previous valid range, not its end. If no call up to
            // lastCallID modifies the asset, the new range still covers everything back to the
            // last modification.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            // Resume at the call where the previous value's range ended. That call is reprocessed,
            // which assumes that replaying it over its own result gives the same state. If no call
            // is on or after startingCallID, the copied state is returned unchanged.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null) {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();

                for (int i = startingIndex; i < finishingIndex; i++) {
                    FunctionCall functionCall = assetObject.getFunctionCall(i);
                    FunctionCallID currentCallID = functionCall.getID();

                    // The search above should never return a call earlier than startingCallID.
                    // Such a call is skipped so that state which is already applied is not applied
                    // twice.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        assert false; // This is bad. We were given a function call range and somehow the bit at the
                        // start of it is missing
                        continue;
                    }

                    if (currentCallID.compareTo(lastCallID) > 0) {
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    if (process(callbacks, assetObject, functionCall, alphaSize, blueSize, colorEncoding, componentType,
                            depthSize, greenSize, redSize, stencilSize)) {
                        lastModifyingCallID = currentCallID;
                    }
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }

            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                    callbacks.getLastProcessedCall());

            return new GlFramebufferZeroAttachmentAsset.Value(validRange, assetObject, alphaSize, blueSize,
                    colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize);
        }

        /**
         * Applies one call to the running state: first the call's own processor, then its free
         * attachments. Returns true if either one changed any property, and callers use that to
         * move the start of the valid range.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull GlFramebufferZeroAttachmentAsset assetObject, @NonNull FunctionCall functionCall,
                @NonNull SimplePropertyValue<@NonNull Long> alphaSize,
                @NonNull SimplePropertyValue<@NonNull Long> blueSize,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType,
                @NonNull SimplePropertyValue<@NonNull Long> depthSize,
                @NonNull SimplePropertyValue<@NonNull Long> greenSize,
                @NonNull SimplePropertyValue<@NonNull Long> redSize,
                @NonNull SimplePropertyValue<@NonNull Long> stencilSize) throws Exception {
            boolean result = false;
            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            // Ignored calls skip the per-function processor and consider only a midstream data
            // attachment, if one exists. Other free attachments on an ignored call are never
            // applied.
            if (isIgnoredCall(callbacks, functionCall, true)) {
                // If this function is marked as ignored, only look for midstream data because
                // we can't execute the original code
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCall
                        .findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            } else {
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // A call whose spec has no entry in the map does not change the state through a
                // processor. Its free attachments are still applied below.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, alphaSize, blueSize,
                            colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize);
                }
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }

            // Attachments run in list order, and each one sees the state left by the one before
            // it. A one-call range stands in for the valid range because this value only describes
            // the state at this call.
            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // Give each attachment the current state; a different instance back means it changed the value
                GlFramebufferZeroAttachmentAsset.Value unProcessedValue = new GlFramebufferZeroAttachmentAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject,
                        alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize);

                GlFramebufferZeroAttachmentAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks,
                        assetObject, unProcessedValue);

                // Identity comparison is deliberate: an attachment that leaves the state alone
                // hands back the same Value instance, so any other instance means it changed the
                // state. All eight properties are then copied back and stamped with this call.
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

        /**
         * Per-function hook that mutates the passed property holders in place. It returns true
         * only if it changed at least one of them.
         */
        public interface IFunctionProcessor {
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlFramebufferZeroAttachmentAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@NonNull Long> alphaSize,
                    @NonNull SimplePropertyValue<@NonNull Long> blueSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType,
                    @NonNull SimplePropertyValue<@NonNull Long> depthSize,
                    @NonNull SimplePropertyValue<@NonNull Long> greenSize,
                    @NonNull SimplePropertyValue<@NonNull Long> redSize,
                    @NonNull SimplePropertyValue<@NonNull Long> stencilSize) throws Exception;
        }
    }

}
