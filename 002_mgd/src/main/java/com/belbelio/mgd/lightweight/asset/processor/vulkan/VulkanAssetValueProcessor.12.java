package com.belbelio.mgd.lightweight.asset.processor.vulkan;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ListPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.VkImageAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkSwapchainKHRAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class VulkanAssetValueProcessor {

    public static final class VkSwapchainKHRAssetValueProcessor
            extends AbstractLightweightAssetValueProcessor<VULKANApi, VkSwapchainKHRAsset, VkSwapchainKHRAsset.Value> {

        @Override
        public VkSwapchainKHRAsset.@NonNull Value update(
                @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor, VkSwapchainKHRAsset.@NonNull Value fromValue,
                @NonNull FunctionCallID lastCallID) throws Exception {

            @NonNull
            VkSwapchainKHRAsset assetObject = fromValue.getAssetObject();

            // The requested call must lie inside the asset's retained live range; a value is never
            // produced for a call outside it.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }

            // Resume from the end of the range for which fromValue is already known to hold, so
            // calls before it are not replayed.
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();

            // Only forward updates are supported: fromValue must not already be later than the
            // requested call.
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            // Progress is measured from the asset's creating call, not from startingCallID, so an
            // incremental update reports the skipped calls as already done.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();

            // next() makes lastCallID itself count toward the total, so the range from creation to
            // lastCallID is inclusive at both ends.
            progressMonitor.setTask("Get VkSwapchainKHRAsset value at " + lastCallID,
                    lastCallID.next().delta(progressFrom));

            final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> clipped = assetObject
                    .getImmutablePropertyClipped();
            final @NonNull ImmutablePropertyValue<@NonNull Bitfield> compositeAlpha = assetObject
                    .getImmutablePropertyCompositeAlpha();
            final @NonNull ImmutablePropertyValue<@NonNull Long> imageArrayLayers = assetObject
                    .getImmutablePropertyImageArrayLayers();
            final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageColorSpace = assetObject
                    .getImmutablePropertyImageColorSpace();
            final @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkExtent2D> imageExtent = assetObject
                    .getImmutablePropertyImageExtent();
            final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageFormat = assetObject
                    .getImmutablePropertyImageFormat();
            final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageSharingMode = assetObject
                    .getImmutablePropertyImageSharingMode();
            final @NonNull ImmutablePropertyValue<@NonNull Bitfield> imageUsage = assetObject
                    .getImmutablePropertyImageUsage();
            // Only images and oldSwapchain are copied into fresh mutable values seeded from
            // fromValue; every other property is fixed for the asset's lifetime and is taken as
            // is.
            final @NonNull ListPropertyValue<@NonNull VkImageAsset> images = new ListPropertyValue<>(
                    fromValue.getImages());
            final @NonNull SimplePropertyValue<@Nullable VkSwapchainKHRAsset> oldSwapchain = new SimplePropertyValue<>(
                    fromValue.getOldSwapchain());
            final @NonNull ImmutablePropertyValue<@NonNull Bitfield> preTransform = assetObject
                    .getImmutablePropertyPreTransform();
            final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> presentMode = assetObject
                    .getImmutablePropertyPresentMode();
            final @NonNull ImmutablePropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices = assetObject
                    .getImmutablePropertyQueueFamilyIndices();
            final @NonNull ImmutablePropertyValue<@NonNull Handle> surface = assetObject.getImmutablePropertySurface();

            // If no scanned call modifies anything, the result keeps the start of fromValue's
            // range.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);

            if (firstCallToProcess != null) {
                int startingIndex = assetObject.indexOf(firstCallToProcess);

                int finishingIndex = assetObject.getFunctionCallCount();

                for (int index = startingIndex; index < finishingIndex; index++) {
                    FunctionCall functionCall = assetObject.getFunctionCall(index);
                    FunctionCallID currentCallID = functionCall.getID();
                    
                    // Reference checks run before the range tests, so the first call after
                    // lastCallID is also checked before the loop stops.
                    ensureAssetReferencesValidAt(images, functionCall);
                    ensureAssetReferencesValidAt(oldSwapchain, functionCall);
                    
                    // findFirstFunctionCallOnOrAfter means this branch cannot be taken; with
                    // assertions disabled such a call is skipped.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        assert false;
                    } else if (currentCallID.compareTo(lastCallID) > 0) {
                        // Completes the remaining progress up to lastCallID before stopping at the
                        // first call past it.
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    } else {
                        if (process(callbacks, assetObject, functionCall, clipped, compositeAlpha, imageArrayLayers,
                                imageColorSpace, imageExtent, imageFormat, imageSharingMode, imageUsage, images,
                                oldSwapchain, preTransform, presentMode, queueFamilyIndices, surface)) {
                            lastModifyingCallID = currentCallID;
                        }

                        // Steps by the gap since the previous progress point, so the running total
                        // always equals the distance from the creating call.
                        progressMonitor.incProgress(currentCallID.delta(progressFrom));
                        progressFrom = currentCallID;
                    }
                }
            }

            // The valid range starts at the last call that changed the value and is bounded by
            // lastCallID and the last processed call.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                    callbacks.getLastProcessedCall());

            return new VkSwapchainKHRAsset.Value(validRange, assetObject, clipped, compositeAlpha, imageArrayLayers,
                    imageColorSpace, imageExtent, imageFormat, imageSharingMode, imageUsage, images, oldSwapchain,
                    preTransform, presentMode, queueFamilyIndices, surface);
        }

        /**
         * Applies one function call and its free attachments to the mutable properties.
         *
         * @return true if any property was modified by the call
         */
        private boolean process(
                @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                @NonNull VkSwapchainKHRAsset assetObject,
                @NonNull FunctionCall functionCall,
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> clipped,
                @NonNull ImmutablePropertyValue<@NonNull Bitfield> compositeAlpha,
                @NonNull ImmutablePropertyValue<@NonNull Long> imageArrayLayers,
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageColorSpace,
                @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkExtent2D> imageExtent,
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageFormat,
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageSharingMode,
                @NonNull ImmutablePropertyValue<@NonNull Bitfield> imageUsage,
                @NonNull ListPropertyValue<@NonNull VkImageAsset> images,
                @NonNull SimplePropertyValue<@Nullable VkSwapchainKHRAsset> oldSwapchain,
                @NonNull ImmutablePropertyValue<@NonNull Bitfield> preTransform,
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> presentMode,
                @NonNull ImmutablePropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices,
                @NonNull ImmutablePropertyValue<@NonNull Handle> surface) throws Exception {

            boolean result = false;
            
            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            // Ignored calls skip their function processor but still run their midstream
            // attachment, if one exists.
            if (!isIgnoredCall(callbacks, functionCall, false)) {
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();

                // Calls with no processor entry change nothing here, but their free attachments
                // are still applied below.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, clipped, compositeAlpha,
                            imageArrayLayers, imageColorSpace, imageExtent, imageFormat, imageSharingMode, imageUsage,
                            images, oldSwapchain, preTransform, presentMode, queueFamilyIndices, surface);
                }
                
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                // Ignored calls still contribute their midstream data
                freeAttachmentsToProcess = new ArrayList<>();
                
                MidstreamDataAttachment midstreamAttachment = 
                        functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // Each attachment gets a single-call value built from the current property state,
                // so it sees the changes made by earlier attachments of the same call.
                VkSwapchainKHRAsset.Value unProcessedValue = new VkSwapchainKHRAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject,
                        clipped, compositeAlpha, imageArrayLayers, imageColorSpace, imageExtent, imageFormat,
                        imageSharingMode, imageUsage, images, oldSwapchain, preTransform, presentMode,
                        queueFamilyIndices, surface);

                VkSwapchainKHRAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks,
                        assetObject, unProcessedValue);

                // An attachment reports a change by returning a different object, so this is an
                // identity comparison. Only images and oldSwapchain are copied back; changes to
                // the fixed properties in the returned value are dropped.
                if (unProcessedValue != processedValue) {
                    result = true;
                    images.setValueFrom(functionCall, processedValue.getImages());
                    oldSwapchain.setValueFrom(functionCall, processedValue.getOldSwapchain());
                }
            }
            
            return result;
        }
    }
}
