package com.belbelio.mgd.lightweight.asset.processor.vulkan;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.lang.handle.HandleAttachment;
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
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.VkImageAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Only a container for the Vulkan asset value processors; it is never instantiated.
 */
public final class VulkanAssetValueProcessor
  {

    /********************************************************************************************************************
     * <p>
     * Singleton that updates a {@link VkImageAsset} from a {@link KapiSpec#VULKAN_2} function call stream.
     * <p>
     * The {@link VkImageAsset} observes the following Vulkan functions:
     * <ul>
     *         <li>{@link KapiSpec.VULKAN_2.functions#VKBINDIMAGEMEMORY vkBindImageMemory}
     *         <li>{@link KapiSpec.VULKAN_2.functions#VKCREATEIMAGE vkCreateImage}
     * </ul>
     *
     ********************************************************************************************************************
     */
    public static final class VkImageAssetValueProcessor
      extends AbstractLightweightAssetValueProcessor<VULKANApi, VkImageAsset, VkImageAsset.Value>
      {

        /**************************************************************************************************************
         * <p>
         * Interface for processing lightweight function call in the context of updating the
         * {@link VkImageAsset}.
         *
         **************************************************************************************************************
         */
        public static interface IFunctionProcessor
          {

            /**********************************************************************************************************
             * <p>
             * Implemented by each function handler to process a function call.
             * <p>
             * A failed function call must be silently ignored and this method must return
             * {@code false}.
             *
             * @param callbacks
             * Implementation callbacks.
             * @param assetObject
             * Asset being updated.
             * @param functionCall
             * Function call being processed.
             * @param arrayLayers
             * Immutable property holding the array layers.
             * @param extent
             * Immutable property holding the extent.
             * @param flags
             * Immutable property holding the flags.
             * @param format
             * Immutable property holding the format.
             * @param imageType
             * Immutable property holding the image type.
             * @param initialLayout
             * Immutable property holding the initial layout.
             * @param mipLevels
             * Immutable property holding the mip levels.
             * @param queueFamilyIndices
             * Immutable property holding the queue family indices.
             * @param samples
             * Immutable property holding the samples.
             * @param sharingMode
             * Immutable property holding the sharing mode.
             * @param tiling
             * Immutable property holding the tiling.
             * @param usage
             * Immutable property holding the usage.
             * @return
             * {@code true} if the function call was processed.
             * @throws Exception
             * If it was not possible to process the function call.
             *
             **********************************************************************************************************
             */
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkImageAsset assetObject, @NonNull FunctionCall functionCall, @NonNull ImmutablePropertyValue<@NonNull Long> arrayLayers, @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkExtent3D> extent, @NonNull ImmutablePropertyValue<@NonNull Bitfield> flags, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageType, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> initialLayout, @NonNull ImmutablePropertyValue<@NonNull Long> mipLevels, @NonNull ImmutablePropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices, @NonNull ImmutablePropertyValue<@NonNull Bitfield> samples, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> sharingMode, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> tiling, @NonNull ImmutablePropertyValue<@NonNull Bitfield> usage) throws Exception;

          }

        /**************************************************************************************************************
         * <p>
         * Helper for processing {@link KapiSpec.VULKAN_2.functions#VKBINDIMAGEMEMORY vkBindImageMemory} function calls.
         *
         **************************************************************************************************************
         */
        private static final class VkBindImageMemory
          extends AbstractVulkanAssetValueProcessorBase
          implements IFunctionProcessor
          {

            /**
             * Stateless and shared through the lookup map; all per-call state arrives as
             * arguments.
             */
            private static final VkBindImageMemory HELPER_INSTANCE = new VkBindImageMemory();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkImageAsset assetObject, @NonNull FunctionCall functionCall, @NonNull ImmutablePropertyValue<@NonNull Long> arrayLayers, @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkExtent3D> extent, @NonNull ImmutablePropertyValue<@NonNull Bitfield> flags, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageType, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> initialLayout, @NonNull ImmutablePropertyValue<@NonNull Long> mipLevels, @NonNull ImmutablePropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices, @NonNull ImmutablePropertyValue<@NonNull Bitfield> samples, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> sharingMode, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> tiling, @NonNull ImmutablePropertyValue<@NonNull Bitfield> usage) throws Exception
              {

                // Only checked with assertions enabled; the lookup map is what guarantees the spec
                // matches this handler.
                assert KapiSpec.VULKAN_2.functions.VKBINDIMAGEMEMORY.equals(functionCall.getFunctionSpec());

                // Failed calls return false, so they never become the last modifying call. Their
                // free attachments are still processed by the caller.
                if (!functionCall.hasError())
                  {
                    @NonNull Pointer arg_device = VULKAN.VkBindImageMemoryDecorator.getArgumentDevice(functionCall);
                    @NonNull Handle arg_image = VULKAN.VkBindImageMemoryDecorator.getArgumentImage(functionCall);
                    @NonNull Handle arg_memory = VULKAN.VkBindImageMemoryDecorator.getArgumentMemory(functionCall);
                    @NonNull Long arg_memoryOffset = VULKAN.VkBindImageMemoryDecorator.getArgumentMemoryOffset(functionCall);
                    @NonNull AbstractConstantOrAliasSpecExtended returnValue_ = VULKAN.VkBindImageMemoryDecorator.getReturnValue(functionCall);
                    @NonNull VkImageAsset imageAsset = assetObject;
                    // The provided action performs the actual update. This handler reports true
                    // for every successful call, whether or not the action changed anything.
                    ProvidedAssetProcessors.processProvidedActionForVkImageAssetOnVkBindImageMemory(callbacks, functionCall, imageAsset, arg_device, arg_image, arg_memory, arg_memoryOffset, returnValue_);

                    return true;
                  }

                return false;
              }
          }

        /**************************************************************************************************************
         * <p>
         * Helper for processing {@link KapiSpec.VULKAN_2.functions#VKCREATEIMAGE vkCreateImage} function calls.
         *
         **************************************************************************************************************
         */
        private static final class VkCreateImage
          extends AbstractVulkanAssetValueProcessorBase
          implements IFunctionProcessor
          {

            /**
             * Stateless and shared through the lookup map.
             */
            private static final VkCreateImage HELPER_INSTANCE = new VkCreateImage();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkImageAsset assetObject, @NonNull FunctionCall functionCall, @NonNull ImmutablePropertyValue<@NonNull Long> arrayLayers, @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkExtent3D> extent, @NonNull ImmutablePropertyValue<@NonNull Bitfield> flags, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageType, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> initialLayout, @NonNull ImmutablePropertyValue<@NonNull Long> mipLevels, @NonNull ImmutablePropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices, @NonNull ImmutablePropertyValue<@NonNull Bitfield> samples, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> sharingMode, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> tiling, @NonNull ImmutablePropertyValue<@NonNull Bitfield> usage) throws Exception
              {

                // Only checked with assertions enabled; the lookup map routes only vkCreateImage
                // here.
                assert KapiSpec.VULKAN_2.functions.VKCREATEIMAGE.equals(functionCall.getFunctionSpec());

                if (!functionCall.hasError())
                  {
                    @NonNull Pointer arg_device = VULKAN.VkCreateImageDecorator.getArgumentDevice(functionCall);
                    VULKAN.Structs.VkImageCreateInfo arg_pCreateInfo = VULKAN.VkCreateImageDecorator.getArgumentPCreateInfo(functionCall);
                    VULKAN.Structs.VkAllocationCallbacks arg_pAllocator = VULKAN.VkCreateImageDecorator.getArgumentPAllocator(functionCall);
                    @NonNull HandleAttachment arg_pImage = VULKAN.VkCreateImageDecorator.getArgumentPImage(functionCall);
                    @NonNull AbstractConstantOrAliasSpecExtended returnValue_ = VULKAN.VkCreateImageDecorator.getReturnValue(functionCall);
                    @NonNull VkImageAsset imageAsset = assetObject;
                    // As with vkBindImageMemory, any successful vkCreateImage marks the call as
                    // modifying. The create-info and allocator arguments are not annotated
                    // non-null here.
                    ProvidedAssetProcessors.processProvidedActionForVkImageAssetOnVkCreateImage(callbacks, functionCall, imageAsset, arg_device, arg_pCreateInfo, arg_pAllocator, arg_pImage, returnValue_);

                    return true;
                  }

                return false;
              }
          }

        /**
         * The processor holds no mutable state, so one instance serves every image asset.
         */
        public static final @NonNull VkImageAssetValueProcessor INSTANCE = new VkImageAssetValueProcessor();

        /**
         * Private so INSTANCE stays the only instance.
         */
        private VkImageAssetValueProcessor()
          {
          }

        /**************************************************************************************************************
         * <p>
         * Maps each observed function spec to the helper processing it.
         *
         **************************************************************************************************************
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
          {{

              // Functions without an entry get no handler, but their free attachments are still
              // processed.
              put(KapiSpec.VULKAN_2.functions.VKBINDIMAGEMEMORY, VkBindImageMemory.HELPER_INSTANCE);
              put(KapiSpec.VULKAN_2.functions.VKCREATEIMAGE, VkCreateImage.HELPER_INSTANCE);

            }};

        /**************************************************************************************************************
         * <p>
         * Process a {@link VkImageAsset} and returns the {@link VkImageAsset#getValue value} object tracing the state
         * changes including the specified function call ID.
         * <p>
         * The {@link VkImageAsset} provides the following immutable properties:
         * <ul>
         *   <li>ArrayLayers
         *   <li>Extent
         *   <li>Flags
         *   <li>Format
         *   <li>ImageType
         *   <li>InitialLayout
         *   <li>MipLevels
         *   <li>QueueFamilyIndices
         *   <li>Samples
         *   <li>SharingMode
         *   <li>Tiling
         *   <li>Usage
         * </ul>
         *
         * @param callbacks
         * Implementation callback.
         * @param progressMonitor
         * Progress monitor hook being used by the application. The task set here is never closed.
         * @param assetObject
         * Asset being processed.
         * @param lastCallID
         * Processing completes when the specified function call ID is reached.
         * @return
         * Asset value tracing the state changes including the specified function call ID.
         * @throws IndexOutOfBoundsException
         * {@code lastCallID} is not retained.
         * @throws Exception
         * If it was not possible to process this asset.
         *
         **************************************************************************************************************
         */
        @Override
        public VkImageAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                                      @NonNull ICoreProgressMonitor progressMonitor,
                                      @NonNull VkImageAsset assetObject,
                                      @NonNull FunctionCallID lastCallID) throws Exception
          {

            // Checked before any progress task is set, so an out-of-range ID fails without
            // touching the monitor.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
              {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
              }

            {
                FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();

                progressMonitor.setTask(new StringBuilder("Get VkImageAsset value at ").append(lastCallID).toString(), lastCallID.next().delta(progressFrom));

                // Immutable properties are fetched once and passed unchanged to every handler and
                // attachment. The same objects end up in the returned value.
                @NonNull ImmutablePropertyValue<@NonNull Long> arrayLayers = assetObject.getImmutablePropertyArrayLayers();
                @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkExtent3D> extent = assetObject.getImmutablePropertyExtent();
                @NonNull ImmutablePropertyValue<@NonNull Bitfield> flags = assetObject.getImmutablePropertyFlags();
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format = assetObject.getImmutablePropertyFormat();
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageType = assetObject.getImmutablePropertyImageType();
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> initialLayout = assetObject.getImmutablePropertyInitialLayout();
                @NonNull ImmutablePropertyValue<@NonNull Long> mipLevels = assetObject.getImmutablePropertyMipLevels();
                @NonNull ImmutablePropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices = assetObject.getImmutablePropertyQueueFamilyIndices();
                @NonNull ImmutablePropertyValue<@NonNull Bitfield> samples = assetObject.getImmutablePropertySamples();
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> sharingMode = assetObject.getImmutablePropertySharingMode();
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> tiling = assetObject.getImmutablePropertyTiling();
                @NonNull ImmutablePropertyValue<@NonNull Bitfield> usage = assetObject.getImmutablePropertyUsage();

                // Seeded with the creating call, so a value whose calls never modify it is valid
                // from creation onward.
                FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

                for (@NonNull FunctionCall functionCall : assetObject)
                  {
                    final FunctionCallID currentCallID = functionCall.getID();
                    {
                        // The asset is iterated in call ID order, so the first call past
                        // lastCallID ends the walk. Calls equal to lastCallID are still processed,
                        // matching the inclusive contract.
                        if (currentCallID.compareTo(lastCallID) > 0)
                          {
                            // Credits the remaining distance up to one past lastCallID, so the
                            // progress reported reaches the total set for this task.
                            progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                            break;
                          }
                        else
                          {
                            if (process(callbacks, assetObject, functionCall, arrayLayers, extent, flags, format, imageType, initialLayout, mipLevels, queueFamilyIndices, samples, sharingMode, tiling, usage))
                              {
                                lastModifyingCallID = currentCallID;
                              }

                            // Each step reports the distance since the previously visited call,
                            // not one per call. The increments then sum to the ID distance from
                            // the creating call, even though the asset holds only a sparse subset
                            // of calls.
                            progressMonitor.incProgress(currentCallID.delta(progressFrom));
                            // Must follow the increment; moving it earlier would make every later
                            // delta zero-based on the wrong call.
                            progressFrom = currentCallID;
                          }
                      }
                  }

                // The resulting range starts at the last call that changed the value. How far it
                // extends past lastCallID is decided by the base class using the last processed
                // call.
                @NonNull ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

                // A new value is returned even when no call modified the asset; only its range
                // reflects what was seen.
                return new VkImageAsset.Value(validRange, assetObject, arrayLayers, extent, flags, format, imageType, initialLayout, mipLevels, queueFamilyIndices, samples, sharingMode, tiling, usage);
              }
          }

        /**************************************************************************************************************
         * <p>
         * Updates a previous {@link VkImageAsset} value up to and including the specified function call ID, processing
         * the function calls from the end of the previous value's valid range.
         *
         * @param callbacks
         * Implementation callback.
         * @param progressMonitor
         * Progress monitor hook being used by the application. The task set here is never closed.
         * @param fromValue
         * Previous value to be updated.
         * @param lastCallID
         * Processing completes when the specified function call ID is reached.
         * @return
         * Asset value tracing the state changes including the specified function call ID.
         * @throws IndexOutOfBoundsException
         * {@code lastCallID} is not retained.
         * <br>The end of the valid range of {@code fromValue} is after {@code lastCallID}.
         * @throws Exception
         * If it was not possible to process this asset.
         *
         **************************************************************************************************************
         */
        @Override
        public VkImageAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                                     @NonNull ICoreProgressMonitor progressMonitor,
                                     VkImageAsset.@NonNull Value fromValue,
                                     @NonNull FunctionCallID lastCallID) throws Exception
          {

            @NonNull VkImageAsset assetObject = fromValue.getAssetObject();

            // Same retention check as execute; it runs before the range comparison below.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
              {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
              }

            // The end of the previous value's valid range is where processing resumes.
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();

            // Equal IDs are allowed; the previous end call is then the only candidate and is
            // reprocessed.
            if (startingCallID.compareTo(lastCallID) > 0)
              {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
              }
            else
              {
                // Progress is measured from the creating call, not from startingCallID, so the
                // task total matches the one set by execute. The first increment then also covers
                // the span the earlier value already handled.
                FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();

                progressMonitor.setTask(new StringBuilder("Get VkImageAsset value at ").append(lastCallID).toString(), lastCallID.next().delta(progressFrom));

                // Fetched afresh from the asset, not taken from fromValue; immutable properties do
                // not depend on how far processing got.
                @NonNull ImmutablePropertyValue<@NonNull Long> arrayLayers = assetObject.getImmutablePropertyArrayLayers();
                @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkExtent3D> extent = assetObject.getImmutablePropertyExtent();
                @NonNull ImmutablePropertyValue<@NonNull Bitfield> flags = assetObject.getImmutablePropertyFlags();
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format = assetObject.getImmutablePropertyFormat();
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageType = assetObject.getImmutablePropertyImageType();
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> initialLayout = assetObject.getImmutablePropertyInitialLayout();
                @NonNull ImmutablePropertyValue<@NonNull Long> mipLevels = assetObject.getImmutablePropertyMipLevels();
                @NonNull ImmutablePropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices = assetObject.getImmutablePropertyQueueFamilyIndices();
                @NonNull ImmutablePropertyValue<@NonNull Bitfield> samples = assetObject.getImmutablePropertySamples();
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> sharingMode = assetObject.getImmutablePropertySharingMode();
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> tiling = assetObject.getImmutablePropertyTiling();
                @NonNull ImmutablePropertyValue<@NonNull Bitfield> usage = assetObject.getImmutablePropertyUsage();

                // Starts from the previous value's range start, so an update that meets no
                // modifying call keeps the earlier start instead of moving it forward.
                FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
                // The previous range's end is itself matched, so the call at that ID is visited
                // again here. Null means no retained call lies at or after it; nothing is
                // processed, and the range is still rebuilt against lastCallID.
                FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);

                if (firstCallToProcess != null)
                  {
                    // Index-based iteration lets the walk begin mid-list instead of rescanning
                    // calls the previous value already covered.
                    int startingIndex = assetObject.indexOf(firstCallToProcess);
                    // The bound is the full call count; the lastCallID check below is what
                    // actually stops the walk early.
                    int finishingIndex = assetObject.getFunctionCallCount();

                    for (int index = startingIndex; index < finishingIndex; ++index)
                      {
                        @NonNull FunctionCall functionCall = assetObject.getFunctionCall(index);
                        final FunctionCallID currentCallID = functionCall.getID();

                        // On-or-after lookup guarantees this branch is unreachable. With
                        // assertions disabled, such a call is skipped without being processed or
                        // counted.
                        if (currentCallID.compareTo(startingCallID) < 0)
                          {
                            assert false;
                          }
                        else
                          {
                            if (currentCallID.compareTo(lastCallID) > 0)
                              {
                                progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                                break;
                              }
                            else
                              {
                                if (process(callbacks, assetObject, functionCall, arrayLayers, extent, flags, format, imageType, initialLayout, mipLevels, queueFamilyIndices, samples, sharingMode, tiling, usage))
                                  {
                                    lastModifyingCallID = currentCallID;
                                  }

                                // Same distance-based accounting as in execute; progressFrom must
                                // advance after each reported step.
                                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                                progressFrom = currentCallID;
                              }
                          }
                      }
                  }

                // Built the same way as in execute, so values from execute and update are
                // interchangeable as inputs to later updates.
                @NonNull ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

                return new VkImageAsset.Value(validRange, assetObject, arrayLayers, extent, flags, format, imageType, initialLayout, mipLevels, queueFamilyIndices, samples, sharingMode, tiling, usage);
              }
          }

        /**************************************************************************************************************
         * <p>
         * Processes a function call with its specific handler, if any, and then with its free attachments.
         * <br>For ignored calls only the midstream data attachment is processed.
         *
         * @param callbacks
         * Implementation callbacks.
         * @param assetObject
         * Asset being updated.
         * @param functionCall
         * Function call being processed.
         * @param arrayLayers
         * Immutable property holding the array layers.
         * @param extent
         * Immutable property holding the extent.
         * @param flags
         * Immutable property holding the flags.
         * @param format
         * Immutable property holding the format.
         * @param imageType
         * Immutable property holding the image type.
         * @param initialLayout
         * Immutable property holding the initial layout.
         * @param mipLevels
         * Immutable property holding the mip levels.
         * @param queueFamilyIndices
         * Immutable property holding the queue family indices.
         * @param samples
         * Immutable property holding the samples.
         * @param sharingMode
         * Immutable property holding the sharing mode.
         * @param tiling
         * Immutable property holding the tiling.
         * @param usage
         * Immutable property holding the usage.
         * @return
         * {@code true} if a handler processed the call or an attachment changed the value.
         * @throws Exception
         * If it was not possible to process the function call.
         *
         **************************************************************************************************************
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkImageAsset assetObject, @NonNull FunctionCall functionCall, @NonNull ImmutablePropertyValue<@NonNull Long> arrayLayers, @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkExtent3D> extent, @NonNull ImmutablePropertyValue<@NonNull Bitfield> flags, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageType, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> initialLayout, @NonNull ImmutablePropertyValue<@NonNull Long> mipLevels, @NonNull ImmutablePropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices, @NonNull ImmutablePropertyValue<@NonNull Bitfield> samples, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> sharingMode, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> tiling, @NonNull ImmutablePropertyValue<@NonNull Bitfield> usage) throws Exception
          {

            boolean result = false;
            // Assigned exactly once on each branch, so every path reaches the attachment loop with
            // a list.
            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            // Ignored calls skip the function handler entirely, so they can only count as
            // modifying through their midstream data attachment.
            if (!isIgnoredCall(callbacks, functionCall, false))
              {
                @NonNull IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // A null result just means no handler for this function; it is not an error.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);

                if (functionProcessor != null)
                  {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, arrayLayers, extent, flags, format, imageType, initialLayout, mipLevels, queueFamilyIndices, samples, sharingMode, tiling, usage);
                  }

                //
                // All free attachments of the call are processed.
                //
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
              }
            else
              {
                //
                // Ignored call: only its midstream data attachment, if any, is processed.
                //
                freeAttachmentsToProcess = new ArrayList<>();

                // Null when the call carries no midstream data; the list then stays empty and the
                // call cannot modify the value.
                MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);

                if (midstreamAttachment != null)
                  {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                  }
              }

            for (@NonNull AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
              {
                // A fresh value spanning only this call is built for every attachment, so each
                // attachment sees the same immutable properties. It never sees an earlier
                // attachment's result, and the returned value is used only to detect a change.
                VkImageAsset.Value unProcessedValue = new VkImageAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, arrayLayers, extent, flags, format, imageType, initialLayout, mipLevels, queueFamilyIndices, samples, sharingMode, tiling, usage);
                VkImageAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);

                // Only reference identity is compared. An attachment that returns the object it
                // was given counts as no change. One that returns a new object marks the call as
                // modifying, even if the contents are equal.
                if (unProcessedValue != processedValue)
                  {
                    result = true; // The attachment produced a new value
                  }
              }

            // False means neither the handler nor any attachment changed the value, so the caller
            // keeps the earlier last modifying call.
            return result;
          }
      }
  }
