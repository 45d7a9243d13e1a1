package com.belbelio.mgd.lightweight.asset.processor.vulkan;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.lang.handle.HandleArrayAttachment;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ListPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.VkImageAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkShaderModuleAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkSwapchainKHRAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkSwapchainKHRAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Holder for the Vulkan asset value processors. Each nested processor is a singleton reached
 * through its INSTANCE field.
 */
public final class VulkanAssetValueProcessor {
  /** Value processor for VkShaderModule assets. */
  public static final class VkShaderModuleAssetValueProcessor extends AbstractLightweightAssetValueProcessor<VULKANApi, VkShaderModuleAsset, VkShaderModuleAsset.Value> {
    /** The canonical instance of this type. */
    public static final @NonNull VkShaderModuleAssetValueProcessor INSTANCE = new VkShaderModuleAssetValueProcessor();

    /**
     * Private so INSTANCE stays the only instance; callers share it.
     */
    private VkShaderModuleAssetValueProcessor() { /* Prevent external instantiation */ }

    /** Interface for function call processing helpers. */
    public interface IFunctionProcessor {
      /**
       * Process the function call.
       * @param callbacks The processor callbacks.
       * @param assetObject The asset being processed.
       * @param functionCall The function call to process.
       * @return True if the function modified the asset; false if not.
       * @throws Exception On error.
       */
      public abstract boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkShaderModuleAsset assetObject, @NonNull FunctionCall functionCall) throws Exception;
    }

    // Mapping of KAPI spec-to-helper.
    private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {{
    }};

    /**
     * Rebuilds the value by replaying every call on the asset, from its creating call up to and
     * including lastCallID. The result is valid from the last call that changed state through
     * lastCallID.
     */
    @Override
    public VkShaderModuleAsset.@NonNull Value execute(final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
        final @NonNull ICoreProgressMonitor progressMonitor,
        final @NonNull VkShaderModuleAsset assetObject, final @NonNull FunctionCallID lastCallID) throws Exception {
      // lastCallID must lie within the asset's retained range. Asking for a value outside it is
      // treated as an index error rather than returning an empty value.
      if(!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
        throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
      }
      FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
      // The task total runs from the creating call to one past lastCallID, so lastCallID itself
      // counts toward progress.
      progressMonitor.setTask("Get VkShaderModuleAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

      // Initialise property values.
      FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

      // Process up to, and including, the requested time.
      for (final FunctionCall functionCall : assetObject) {
        final FunctionCallID currentCallID = functionCall.getID();

        // Calls are visited in ID order, so the first call past lastCallID ends the replay. Later
        // calls must not affect the value.
        if (currentCallID.compareTo(lastCallID) > 0) { // Beyond requested ID.
          // Adds the remaining span up to the task total so the monitor still reaches completion
          // when the loop stops early.
          progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
          break;
        }

        // Process the call.
        if(process(callbacks, assetObject, functionCall)) {
          // Only calls that report a state change move the start of the value's valid range. Calls
          // that change nothing keep the earlier start.
          lastModifyingCallID = currentCallID;
        }

        // Adds the gap since the previous call and then moves progressFrom forward, so the
        // increments add up to the task total.
        progressMonitor.incProgress(currentCallID.delta(progressFrom));
        progressFrom = currentCallID;
      }

      // Allocate new live range.
      final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

      // Create the value.
      return new VkShaderModuleAsset.Value(
          validRange,
          assetObject
      );
    }

    /**
     * Continues from an already computed value instead of replaying from creation. Only calls on
     * or after the end of fromValue's valid range are processed.
     */
    @Override
    public VkShaderModuleAsset.@NonNull Value update(
        final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
        final @NonNull ICoreProgressMonitor progressMonitor,
        final VkShaderModuleAsset.@NonNull Value fromValue,
        final @NonNull FunctionCallID lastCallID)
      throws Exception {
      // Get the asset object.
      @NonNull final VkShaderModuleAsset assetObject = fromValue.getAssetObject();

      // Check the value time/callID is within retained life.
      if(!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
        // Same retained-range rule as execute. The target call must still be in the asset's
        // retained life.
        throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
      }

      // Find the last call processed.
      FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
      // Values can only be moved forward in time. A fromValue whose range ends after lastCallID
      // cannot be rewound.
      if(startingCallID.compareTo(lastCallID) > 0) {
        throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
      }

      // Update progress - guestimate an incremental/partial update from start of object's lifetime.
      FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
      // The total is still measured from the creating call, so a partial update starts with
      // progress already part way through.
      progressMonitor.setTask("Get VkShaderModuleAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

      // Initialise property values from incoming value update call ID (ROUGH; only has to be correct
      // for mutable properties).
      FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

      // Get the first function call rendered on/after the value we're incrementally updating.
      FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
      // A null result means no call falls on or after the starting ID. The value is then re-issued
      // with a range from fromValue's start to lastCallID.
      if(firstCallToProcess != null) { // First call on after starting ID (value was rendered before).
        // Process VK calls up to, and including, the requested time.
        final int startingIndex = assetObject.indexOf(firstCallToProcess);
        // The loop runs to the end of the asset's calls, but the lastCallID check below usually
        // stops it sooner.
        final int finishingIndex = assetObject.getFunctionCallCount();
        for(int index = startingIndex; index < finishingIndex; ++index) {
          final FunctionCall functionCall = assetObject.getFunctionCall(index);

          final FunctionCallID currentCallID = functionCall.getID();
          // Check the first call on or after the value's expires time is ACTUALLY after it (rather
          // than being the first call rendered at an expires time).
          if(currentCallID.compareTo(startingCallID) < 0) {
            // findFirstFunctionCallOnOrAfter should never return an earlier call. With assertions
            // disabled, such a call is skipped without being processed.
            assert(false);
          } else {
            // Stops at the first call past lastCallID, as in execute.
            if (currentCallID.compareTo(lastCallID) > 0) { // Beyond requested ID.
              progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
              break;
            }

            // Process the call.
            if(process(callbacks, assetObject, functionCall)) {
              // The valid range starts at the newest state-changing call; otherwise it keeps
              // fromValue's start.
              lastModifyingCallID = currentCallID;
            }

            // Progress is measured from the previous processed call so the increments add up to
            // the task total.
            progressMonitor.incProgress(currentCallID.delta(progressFrom));
            progressFrom = currentCallID;
          }
        }
      }

      // Allocate new live range.
      final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject,
          lastModifyingCallID,
          lastCallID,
          callbacks.getLastProcessedCall());

      // Create the value.
      return new VkShaderModuleAsset.Value(
          validRange,
          assetObject
      );
    }

    /**
     * Process an individual {@link FunctionCall}.
     * @param callbacks The callbacks to use (will be provided by the context).
     * @param assetObject The asset being processed.
     * @param functionCall The function call being processed.
     * @return True if the call results in a state change (between old and new
     *     values); false if not.
     * @throws Exception On error.
     */
    private boolean process(final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
        final @NonNull VkShaderModuleAsset assetObject,
        final @NonNull FunctionCall functionCall) throws Exception {
      // Stays false unless a helper or a free attachment reports a change.
      boolean result = false;

      // Assigned in both branches below: either all free attachments, or at most the midstream
      // one.
      List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

      // First check if we should process this call.
      if(!isIgnoredCall(callbacks, functionCall, false)) {
        // Check for any processor helpers for functionCall.
        final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
        // A call with no registered helper can still change state through its free attachments.
        final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
        if(functionProcessor != null) {
          // Process
          result = functionProcessor.execute(callbacks, assetObject, functionCall);
        }

        // Get all the free attachments to process.
        freeAttachmentsToProcess = functionCall.getFreeAttachments();
      } else {
        // Function call is ignored, so we still need to process midstream data (for argument processing,
        // referenced from based on midstream data tags).
        freeAttachmentsToProcess = new ArrayList<>();
        // Ignored calls still pass on their midstream data attachment, so later calls can resolve
        // arguments through its tags. All other attachments are dropped.
        final MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
        if(midstreamAttachment != null) {
          freeAttachmentsToProcess.add(midstreamAttachment);
        }
      }

      // Process any free attachments (even on ignored calls, to enable tag -> argument referencing).
      for(final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
        // Process according to the free attachment's preference/implementation.
        final VkShaderModuleAsset.Value unProcessedValue = new VkShaderModuleAsset.Value(
            new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
            assetObject
        );
        // Each attachment gets a fresh single-call value. Returning that same instance signals
        // that nothing was rendered.
        final VkShaderModuleAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);

        // Has the free attachment rendered something new?
        if(unProcessedValue != processedValue) {
          // The change check uses object identity, not equality. The processed value itself is
          // discarded; only the flag survives.
          result = true;
        }
      }

      // Return whether state changed (NOT whether the value changed; in the case of single-call values,
      // that may equate to the same thing, but for update()s, the state may be more mutated than the
      // final value, so to knowingly claim that something hasn't changed may result in the value being
      // rendered more recently than it needs to be).
      return result;
    }
  }
  /** Value processor for VkSwapchainKHR assets. */
  public static final class VkSwapchainKHRAssetValueProcessor extends AbstractLightweightAssetValueProcessor<VULKANApi, VkSwapchainKHRAsset, VkSwapchainKHRAsset.Value> {
    /** The canonical instance of this type. */
    public static final @NonNull VkSwapchainKHRAssetValueProcessor INSTANCE = new VkSwapchainKHRAssetValueProcessor();

    /**
     * Private so INSTANCE stays the only instance; callers share it.
     */
    private VkSwapchainKHRAssetValueProcessor() { /* Prevent external instantiation */ }

    /** Interface for function call processing helpers. */
    public interface IFunctionProcessor {
      /**
       * Process the function call.
       * @param callbacks The processor callbacks.
       * @param assetObject The asset being processed.
       * @param functionCall The function call to process.
       * @return True if the function modified the asset; false if not.
       * @throws Exception On error.
       */
      public abstract boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkSwapchainKHRAsset assetObject, @NonNull FunctionCall functionCall,
          @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_clipped,
          @NonNull ImmutablePropertyValue<@NonNull Bitfield> property_compositeAlpha,
          @NonNull ImmutablePropertyValue<@NonNull Long> property_imageArrayLayers,
          @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_imageColorSpace,
          @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkExtent2D> property_imageExtent,
          @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_imageFormat,
          @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_imageSharingMode,
          @NonNull ImmutablePropertyValue<@NonNull Bitfield> property_imageUsage,
          @NonNull ListPropertyValue<@NonNull VkImageAsset> property_images,
          @NonNull SimplePropertyValue<@Nullable VkSwapchainKHRAsset> property_oldSwapchain,
          @NonNull ImmutablePropertyValue<@NonNull Bitfield> property_preTransform,
          @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_presentMode,
          @NonNull ImmutablePropertyValue<@NonNull LongsArgAttachment> property_queueFamilyIndices,
          @NonNull ImmutablePropertyValue<@NonNull Handle> property_surface
          ) throws Exception;
    }

    // Mapping of KAPI spec-to-helper.
    private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {{

      // Only swapchain creation and the image query have helpers. Every other call affects the
      // value only through its free attachments.
      put(KapiSpec.VULKAN_2.functions.VKCREATESWAPCHAINKHR, VkCreateSwapchainKhr.HELPER_INSTANCE);

      put(KapiSpec.VULKAN_2.functions.VKGETSWAPCHAINIMAGESKHR, VkGetSwapchainImagesKhr.HELPER_INSTANCE);
    }};

    /**
     * Helper for swapchain creation. It reports a state change on every successful call.
     */
    private static final class VkCreateSwapchainKhr extends AbstractVulkanAssetValueProcessorBase implements IFunctionProcessor {
      private static final VkCreateSwapchainKhr HELPER_INSTANCE = new VkCreateSwapchainKhr();

      @Override
      public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull final VkSwapchainKHRAsset assetObject, @NonNull final FunctionCall functionCall,
                @NonNull final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_clipped,
                @NonNull final ImmutablePropertyValue<@NonNull Bitfield> property_compositeAlpha,
                @NonNull final ImmutablePropertyValue<@NonNull Long> property_imageArrayLayers,
                @NonNull final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_imageColorSpace,
                @NonNull final ImmutablePropertyValue<VULKAN.Structs.@NonNull VkExtent2D> property_imageExtent,
                @NonNull final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_imageFormat,
                @NonNull final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_imageSharingMode,
                @NonNull final ImmutablePropertyValue<@NonNull Bitfield> property_imageUsage,
                @NonNull final ListPropertyValue<@NonNull VkImageAsset> property_images,
                @NonNull final SimplePropertyValue<@Nullable VkSwapchainKHRAsset> property_oldSwapchain,
                @NonNull final ImmutablePropertyValue<@NonNull Bitfield> property_preTransform,
                @NonNull final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_presentMode,
                @NonNull final ImmutablePropertyValue<@NonNull LongsArgAttachment> property_queueFamilyIndices,
                @NonNull final ImmutablePropertyValue<@NonNull Handle> property_surface) throws Exception {
        // The lookup map guarantees this helper only sees calls of this spec.
        assert KapiSpec.VULKAN_2.functions.VKCREATESWAPCHAINKHR.equals(functionCall.getFunctionSpec());

        // Process errors.
        if(functionCall.hasError()) {
          // A failed call reports no state change, so it does not move the start of the value's
          // valid range.
          return false;
        }

        // Process arguments (and return values).
        VULKAN.VkCreateSwapchainKHRDecorator.getArgumentDevice(functionCall);
        VULKAN.VkCreateSwapchainKHRDecorator.getArgumentPCreateInfo(functionCall);
        VULKAN.VkCreateSwapchainKHRDecorator.getArgumentPAllocator(functionCall);
        VULKAN.VkCreateSwapchainKHRDecorator.getArgumentPSwapchain(functionCall);
        VULKAN.VkCreateSwapchainKHRDecorator.getReturnValue(functionCall);

        // Get the asset.
        final VkSwapchainKHRAsset swapchainAsset = assetObject;

        // Indicate that a (potential) state change occurred.
        return true;
      }
    }
    
    /**
     * Helper for the swapchain image query. It hands the mutable images and oldSwapchain
     * properties, plus the decoded arguments, to the provided processor.
     */
    private static final class VkGetSwapchainImagesKhr extends AbstractVulkanAssetValueProcessorBase implements IFunctionProcessor {
      private static final VkGetSwapchainImagesKhr HELPER_INSTANCE = new VkGetSwapchainImagesKhr();

      @Override
      public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull final VkSwapchainKHRAsset assetObject, @NonNull final FunctionCall functionCall,
                @NonNull final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_clipped,
                @NonNull final ImmutablePropertyValue<@NonNull Bitfield> property_compositeAlpha,
                @NonNull final ImmutablePropertyValue<@NonNull Long> property_imageArrayLayers,
                @NonNull final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_imageColorSpace,
                @NonNull final ImmutablePropertyValue<VULKAN.Structs.@NonNull VkExtent2D> property_imageExtent,
                @NonNull final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_imageFormat,
                @NonNull final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_imageSharingMode,
                @NonNull final ImmutablePropertyValue<@NonNull Bitfield> property_imageUsage,
                @NonNull final ListPropertyValue<@NonNull VkImageAsset> property_images,
                @NonNull final SimplePropertyValue<@Nullable VkSwapchainKHRAsset> property_oldSwapchain,
                @NonNull final ImmutablePropertyValue<@NonNull Bitfield> property_preTransform,
                @NonNull final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_presentMode,
                @NonNull final ImmutablePropertyValue<@NonNull LongsArgAttachment> property_queueFamilyIndices,
                @NonNull final ImmutablePropertyValue<@NonNull Handle> property_surface) throws Exception {
        // The lookup map guarantees this helper only sees calls of this spec.
        assert KapiSpec.VULKAN_2.functions.VKGETSWAPCHAINIMAGESKHR.equals(functionCall.getFunctionSpec());

        // Process errors.
        if(functionCall.hasError()) {
          // A failed query reports no state change, and the image list is left untouched.
          return false;
        }

        // Process arguments (and return values).
        final Pointer arg_device = VULKAN.VkGetSwapchainImagesKHRDecorator.getArgumentDevice(functionCall);
        final Handle arg_swapchain = VULKAN.VkGetSwapchainImagesKHRDecorator.getArgumentSwapchain(functionCall);
        final LongPtrArgAttachment arg_pSwapchainImageCount = VULKAN.VkGetSwapchainImagesKHRDecorator.getArgumentPSwapchainImageCount(functionCall);
        final HandleArrayAttachment arg_pSwapchainImages = VULKAN.VkGetSwapchainImagesKHRDecorator.getArgumentPSwapchainImages(functionCall);
        final AbstractConstantOrAliasSpecExtended returnValue_ = VULKAN.VkGetSwapchainImagesKHRDecorator.getReturnValue(functionCall);

        // Get the asset.
        final VkSwapchainKHRAsset swapchainAsset = assetObject;

        // Execute processors for each associated hook group.

///////////////////////////////////////////////////
/////// START: VKGETSWAPCHAINIMAGESKHR hook group ///
/////////////////////////////////////////////////
        ProvidedAssetProcessors.processProvidedActionForVkSwapchainKhraSsetOnVkGetSwapchainImagesKhr(callbacks, functionCall, swapchainAsset, property_images, property_oldSwapchain, arg_device, arg_swapchain, arg_pSwapchainImageCount, arg_pSwapchainImages, returnValue_);
/////////////////////////////////////////////
/////// END: VKGETSWAPCHAINIMAGESKHR hook group ///
///////////////////////////////////////////////

        // Indicate that a (potential) state change occurred.
        return true;
      }
    }
    
    /**
     * Replays the swapchain's calls up to lastCallID. Immutable properties come straight from the
     * asset, while images and oldSwapchain are rebuilt by the replay.
     */
    @Override
    public VkSwapchainKHRAsset.@NonNull Value execute(final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
        final @NonNull ICoreProgressMonitor progressMonitor,
        final @NonNull VkSwapchainKHRAsset assetObject, final @NonNull FunctionCallID lastCallID) throws Exception {
      if(!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
        throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
      }
      FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
      progressMonitor.setTask("Get VkSwapchainKHRAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

      // Initialise property value mutables.
      ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> clipped = assetObject.getImmutablePropertyClipped();
      // The immutable properties are passed to the helpers and into the value unchanged.
      ImmutablePropertyValue<@NonNull Bitfield> compositeAlpha = assetObject.getImmutablePropertyCompositeAlpha();
      ImmutablePropertyValue<@NonNull Long> imageArrayLayers = assetObject.getImmutablePropertyImageArrayLayers();
      ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageColorSpace = assetObject.getImmutablePropertyImageColorSpace();
      ImmutablePropertyValue<VULKAN.Structs.@NonNull VkExtent2D> imageExtent = assetObject.getImmutablePropertyImageExtent();
      ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageFormat = assetObject.getImmutablePropertyImageFormat();
      ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageSharingMode = assetObject.getImmutablePropertyImageSharingMode();
      ImmutablePropertyValue<@NonNull Bitfield> imageUsage = assetObject.getImmutablePropertyImageUsage();
      // A new list object for each evaluation, so images gathered here are not shared with values
      // built by other evaluations.
      ListPropertyValue<@NonNull VkImageAsset> images = new ListPropertyValue<>(assetObject,
            AbstractVkSwapchainKHRAsset.VkSwapchainKHRAssetProperties.PROPERTY_IMAGES);
      // oldSwapchain starts as null and is only filled in if a processed call sets it.
      SimplePropertyValue<@Nullable VkSwapchainKHRAsset> oldSwapchain = new SimplePropertyValue<>(assetObject,
            AbstractVkSwapchainKHRAsset.VkSwapchainKHRAssetProperties.PROPERTY_OLD_SWAPCHAIN, null);
      ImmutablePropertyValue<@NonNull Bitfield> preTransform = assetObject.getImmutablePropertyPreTransform();
      ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> presentMode = assetObject.getImmutablePropertyPresentMode();
      ImmutablePropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices = assetObject.getImmutablePropertyQueueFamilyIndices();
      ImmutablePropertyValue<@NonNull Handle> surface = assetObject.getImmutablePropertySurface();

      // Initialise property values.
      FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

      // Process up to, and including, the requested time.
      for (final FunctionCall functionCall : assetObject) {
        final FunctionCallID currentCallID = functionCall.getID();

        // Check that any asset references from the value are still live/valid ASAP (need to do
        // this even on calls that are beyond the requested call ID, as multiple retained values
        // from an asset may be requested live in any order).
        ensureAssetReferencesValidAt(images, functionCall);
        // oldSwapchain is checked as well, because it can refer to another swapchain asset.
        ensureAssetReferencesValidAt(oldSwapchain, functionCall);

        // Calls are visited in ID order, so the first call past lastCallID ends the replay after
        // the reference checks above.
        if (currentCallID.compareTo(lastCallID) > 0) { // Beyond requested ID.
          progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
          break;
        }

        // Process the call.
        if(process(callbacks, assetObject, functionCall, clipped, compositeAlpha,
            imageArrayLayers, imageColorSpace, imageExtent, imageFormat, imageSharingMode,
            imageUsage, images, oldSwapchain, preTransform, presentMode, queueFamilyIndices, surface)) {
          // Only state-changing calls move the start of the value's valid range.
          lastModifyingCallID = currentCallID;
        }

        // Adds the gap since the previous call so the increments add up to the task total.
        progressMonitor.incProgress(currentCallID.delta(progressFrom));
        progressFrom = currentCallID;
      }

      // Allocate new live range.
      final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

      // Create the value.
      return new VkSwapchainKHRAsset.Value(
          validRange,
          assetObject,
          clipped,
          compositeAlpha,
          imageArrayLayers,
          imageColorSpace,
          imageExtent,
          imageFormat,
          imageSharingMode,
          imageUsage,
          images,
          oldSwapchain,
          preTransform,
          presentMode,
          queueFamilyIndices,
          surface
      );
    }

  }
}
