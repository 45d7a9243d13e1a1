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
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferRenderbufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlRenderbufferAsset;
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

public final class GlesAssetValueProcessor {

    public static final class GlFramebufferRenderbufferAttachmentAssetValueProcessor
        extends AbstractLightweightAssetValueProcessor<GLESApi, GlFramebufferRenderbufferAttachmentAsset, GlFramebufferRenderbufferAttachmentAsset.Value> {

        /**
         * Holds no per-call state, so the single shared instance can be used for any asset.
         */
        public static final @NonNull GlFramebufferRenderbufferAttachmentAssetValueProcessor INSTANCE = new GlFramebufferRenderbufferAttachmentAssetValueProcessor();

        public interface IFunctionProcessor {
            public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull final GlFramebufferRenderbufferAttachmentAsset assetObject, @NonNull final FunctionCall functionCall, @NonNull final SimplePropertyValue<@NonNull Long> alphaSize, @NonNull final SimplePropertyValue<@NonNull Long> blueSize, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType, @NonNull final SimplePropertyValue<@NonNull Long> depthSize, @NonNull final SimplePropertyValue<@NonNull Long> greenSize, @NonNull final SimplePropertyValue<@NonNull Long> redSize, @NonNull final SimplePropertyValue<@NonNull Long> stencilSize, @NonNull final ImmutablePropertyValue<@NonNull GlRenderbufferAsset> renderbuffer) throws Exception;
        }

        // @formatter:off
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
        };
        // @formatter:on

        private GlFramebufferRenderbufferAttachmentAssetValueProcessor() {
        }

        @Override
        public GlFramebufferRenderbufferAttachmentAsset.@NonNull Value execute(@NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull final ICoreProgressMonitor progressMonitor, @NonNull final GlFramebufferRenderbufferAttachmentAsset assetObject, @NonNull final FunctionCallID lastCallID) throws Exception {
            // Values exist only inside the asset's retained range. Asking outside it throws
            // instead of returning default property values.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get GlFramebufferRenderbufferAttachmentAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            // Defaults apply before any call sets a property. The sizes are zero, the encoding is
            // GL_LINEAR and the component type is GL_FLOAT.
            final SimplePropertyValue<@NonNull Long> alphaSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_ALPHA_SIZE, 0L);
            final SimplePropertyValue<@NonNull Long> blueSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_BLUE_SIZE, 0L);
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_COLOR_ENCODING, KapiSpec.GLES_2.constants.GL_LINEAR);
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_COMPONENT_TYPE, KapiSpec.GLES_2.constants.GL_FLOAT);
            final SimplePropertyValue<@NonNull Long> depthSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_DEPTH_SIZE, 0L);
            final SimplePropertyValue<@NonNull Long> greenSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_GREEN_SIZE, 0L);
            final SimplePropertyValue<@NonNull Long> redSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_RED_SIZE, 0L);
            final SimplePropertyValue<@NonNull Long> stencilSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_STENCIL_SIZE, 0L);
            final ImmutablePropertyValue<@NonNull GlRenderbufferAsset> renderbuffer = assetObject.getImmutablePropertyRenderbuffer();

            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            // Walks the asset's calls in order from the start. Each call sees the property state
            // left by all earlier calls, so the order cannot change. Calls after lastCallID end
            // the loop early.
            for (final FunctionCall functionCall : assetObject) {
                final FunctionCallID currentCallID = functionCall.getID();

                ensureAssetReferencesValidAt(renderbuffer, functionCall);
                // The renderbuffer reference is checked before this test, so the call that ends
                // the loop is still checked. Moving the check below the break would skip it for
                // that call.
                if (currentCallID.compareTo(lastCallID) > 0) {
                    // Finishes the progress bar when the loop stops early. The total was set as
                    // lastCallID.next().delta(creating call). Because progressFrom has been moved
                    // forward, the amount added here differs from that total.
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                // lastModifyingCallID moves forward only when a call actually changed a property.
                // This makes the start of the valid range the last call that changed the value,
                // not the last call that was visited.
                if (process(callbacks, assetObject, functionCall, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, renderbuffer)) {
                    lastModifyingCallID = currentCallID;
                }

                // Adds the distance from the previous call, not a fixed step. For example, calls
                // 10, 14 and 20 after a creating call at 10 add 0, 4 and 6.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            // The returned value is valid from the last modifying call up to a bound. That bound
            // depends on lastCallID and the callbacks' last processed call.
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new GlFramebufferRenderbufferAttachmentAsset.Value(validRange, assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, renderbuffer);
        }

        @Override
        public GlFramebufferRenderbufferAttachmentAsset.@NonNull Value update(@NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull final ICoreProgressMonitor progressMonitor, @NonNull final GlFramebufferRenderbufferAttachmentAsset.Value fromValue, @NonNull final FunctionCallID lastCallID) throws Exception {
            final GlFramebufferRenderbufferAttachmentAsset assetObject = fromValue.getAssetObject();

            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }

            // Starts from the end of the earlier range. No call up to that point changed the
            // value, so replay can begin there. Asking for a lastCallID before that point is
            // rejected rather than rewound.
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get GlFramebufferRenderbufferAttachmentAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            // Copies each property so the fromValue passed in is not changed by the replay.
            final SimplePropertyValue<@NonNull Long> alphaSize = new SimplePropertyValue<>(fromValue.getAlphaSize());
            final SimplePropertyValue<@NonNull Long> blueSize = new SimplePropertyValue<>(fromValue.getBlueSize());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding = new SimplePropertyValue<>(fromValue.getColorEncoding());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType = new SimplePropertyValue<>(fromValue.getComponentType());
            final SimplePropertyValue<@NonNull Long> depthSize = new SimplePropertyValue<>(fromValue.getDepthSize());
            final SimplePropertyValue<@NonNull Long> greenSize = new SimplePropertyValue<>(fromValue.getGreenSize());
            final SimplePropertyValue<@NonNull Long> redSize = new SimplePropertyValue<>(fromValue.getRedSize());
            final SimplePropertyValue<@NonNull Long> stencilSize = new SimplePropertyValue<>(fromValue.getStencilSize());
            final ImmutablePropertyValue<@NonNull GlRenderbufferAsset> renderbuffer = assetObject.getImmutablePropertyRenderbuffer();

            // If nothing in the replayed stretch changes a property, the old range start remains
            // the start of validity.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            // A null result means no calls remain at or after the start. The copied value is then
            // returned unchanged, with only its range extended.
            final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null) {
                final int startingIndex = assetObject.indexOf(firstCallToProcess);
                final int finishingIndex = assetObject.getFunctionCallCount();

                // Uses an index loop so replay can start partway through the call list. The
                // for-each in execute always starts at the first call.
                for (int index = startingIndex; index < finishingIndex; ++index) {
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();

                    ensureAssetReferencesValidAt(renderbuffer, functionCall);
                    // findFirstFunctionCallOnOrAfter should never yield an earlier call. The
                    // assert records this rule, and such a call is skipped.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        assert false;
                    } else {
                        if (currentCallID.compareTo(lastCallID) > 0) {
                            progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                            break;
                        }

                        if (process(callbacks, assetObject, functionCall, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, renderbuffer)) {
                            lastModifyingCallID = currentCallID;
                        }

                        progressMonitor.incProgress(currentCallID.delta(progressFrom));
                        progressFrom = currentCallID;
                    }
                }
            }

            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new GlFramebufferRenderbufferAttachmentAsset.Value(validRange, assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, renderbuffer);
        }

        @SuppressWarnings("null")
        private boolean process(@NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull final GlFramebufferRenderbufferAttachmentAsset assetObject, @NonNull final FunctionCall functionCall, @NonNull final SimplePropertyValue<@NonNull Long> alphaSize, @NonNull final SimplePropertyValue<@NonNull Long> blueSize, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType, @NonNull final SimplePropertyValue<@NonNull Long> depthSize, @NonNull final SimplePropertyValue<@NonNull Long> greenSize, @NonNull final SimplePropertyValue<@NonNull Long> redSize, @NonNull final SimplePropertyValue<@NonNull Long> stencilSize, @NonNull final ImmutablePropertyValue<@NonNull GlRenderbufferAsset> renderbuffer) throws Exception {
            boolean result = false;
            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            // If the call is not supposed to be ignored, do the call specific processing
            // and process all of its free attachments.
            // If the call is supposed to be ignored, only process its midstream attachment, if any.
            if (!isIgnoredCall(callbacks, functionCall, true)) {
                // Do we know what to do for this function?
                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // A call with no registered processor still has its attachments run. This is why
                // result can be true without a processor. The map is currently empty.
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, renderbuffer);
                }

                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // Each attachment gets a one-call snapshot of the current properties. This
                // snapshot holds the same mutable holders, so the properties it exposes are the
                // live state.
                final GlFramebufferRenderbufferAttachmentAsset.Value unProcessedValue = new GlFramebufferRenderbufferAttachmentAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, renderbuffer);
                final GlFramebufferRenderbufferAttachmentAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // The check is by identity. An attachment that returns the same object is taken to
                // have made no change, even if it changed the holders in place. Only a new Value
                // causes the values to be copied back and the call to count as modifying.
                if (unProcessedValue != processedValue) {
                    result = true;

                    // Records the attachment's result as set by this call, so the call becomes the
                    // source of each property. renderbuffer is immutable and is not copied back.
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

}
