package com.belbelio.mgd.lightweight.asset.processor.vulkan;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDeviceMemoryAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkImageViewAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkRenderPassAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Holds one singleton value processor per Vulkan asset type. Each rebuilds an asset's value at a
 * requested call by replaying the calls that reference the asset, starting from its creating call.
 */
public final class VulkanAssetValueProcessor
{
	/**
	 * Lightweight asset processor, to create values for @see VkDeviceMemoryAsset items for a given vulkan target.
	 * This is an immutable singleton class because it does not contain any state that needs to persist between calls
	 */
	public final static class VkDeviceMemoryAssetValueProcessor extends AbstractLightweightAssetValueProcessor<VULKANApi, VkDeviceMemoryAsset, VkDeviceMemoryAsset.Value>
	{
		/** A functional interface that can process a function call that is known to affect a VkDeviceMemoryAsset asset type.
		 * 
		 * @param callbacks The callbacks active for the current asset processor
		 * @param assetObject The asset object affected by the call (the result of processing the function call is to modify the value for this asset)
		 * @param functionCall The function call being executed.
		 * @param property_allocationSize The in/out property for allocationSize (if required by the processor, or may be ignored)
		 * @param property_memoryTypeIndex The in/out property for memoryTypeIndex (if required by the processor, or may be ignored)
		 * @return true if the processing changed the value from the incoming value; otherwise false (if no change was made)
		 * @throws Exception if there is an error during processing.
		 */
		public static interface IFunctionProcessor
		{
			/**
			 * Return true only when the call changed the value. The caller then makes this call
			 * the last-modifying call, and that sets where the returned value's valid range
			 * starts.
			 */
			boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkDeviceMemoryAsset assetObject, @NonNull FunctionCall functionCall, @NonNull ImmutablePropertyValue<@NonNull Long> property_allocationSize, @NonNull ImmutablePropertyValue<@NonNull Long> property_memoryTypeIndex) throws Exception;
		}

		/** An @ref IFunctionProcessor implementor for all function calls that can affect the state of the allocated VkDeviceMemory asset type for the vkAllocateMemory function call.*/
		private final static class VkAllocateMemory extends AbstractVulkanAssetValueProcessorBase implements IFunctionProcessor
		{
			/** The (unique) helper instance used for processing  the vkAllocateMemory function call. This should be used in place of the class constructor. */
			private final static VkAllocateMemory HELPER_INSTANCE =  new VkAllocateMemory();

			/** Uses the function call decorators to read the function call arguments and return value.
			 *  @param callbacks The callbacks active for the current asset processor
			 * @param assetObject The asset object affected by the call (the result of processing the function call is to modify the value for this asset)
			 * @param functionCall The function call being executed.
			 * @param property_allocationSize The in/out property for allocationSize (if required by the processor, or may be ignored)
			 * @param property_memoryTypeIndex The in/out property for memoryTypeIndex (if required by the processor, or may be ignored)
			 * @return true if the processing changed the value from the incoming value; otherwise false (if no change was made)
			 * @throws Exception if there is an error during processing.
			 */
			@Override
			public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull  VkDeviceMemoryAsset assetObject,@NonNull  FunctionCall functionCall,@NonNull  ImmutablePropertyValue<@NonNull Long> property_allocationSize, @NonNull ImmutablePropertyValue<@NonNull Long> property_memoryTypeIndex) throws Exception
			{				
				// The lookup map routes only the vkAllocateMemory spec here, so any other spec
				// means the map and this class have gone out of step.
				assert KapiSpec.VULKAN_2.functions.VKALLOCATEMEMORY.equals(functionCall.getFunctionSpec());
				
				// A call recorded with an error leaves the value unchanged. False is returned, so
				// the last-modifying call does not move.
				if (!functionCall.hasError())
				{
					VULKAN.VkAllocateMemoryDecorator.getArgumentDevice(functionCall);
					VULKAN.VkAllocateMemoryDecorator.getArgumentPAllocateInfo(functionCall);
					VULKAN.VkAllocateMemoryDecorator.getArgumentPAllocator(functionCall);
					VULKAN.VkAllocateMemoryDecorator.getArgumentPMemory(functionCall);
					VULKAN.VkAllocateMemoryDecorator.getReturnValue(functionCall);
	
					// A successful allocation is always reported as a change, although neither
					// property is written here. This makes the allocating call the last-modifying
					// call.
					@NonNull VkDeviceMemoryAsset deviceMemoryAsset = assetObject;

					// don't need to use the allocationSize property construction guarantees this will always hold the current value
					
					// don't need to use the memoryTypeIndex property construction guarantees this will always hold the current value
					
					return true;
				}
				
				// Error, so no need to process
				return false;
			}	
		}
		
		/** The (unique) instance of this class. This should be used in place of the class constructor. */
		public final static @NonNull VkDeviceMemoryAssetValueProcessor INSTANCE = new VkDeviceMemoryAssetValueProcessor();
		
		/**
		 * Static fields initialise in textual order, so INSTANCE is built while
		 * PROCESSOR_LOOKUP_MAP is still null. The constructor must not touch the map.
		 */
		private VkDeviceMemoryAssetValueProcessor() 
		{
			// no-op
		}

		/** Maps each supported function spec to the processor that handles it. */
		private final static Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
		{
			{										
				// Built once in double-brace form, which makes the map an anonymous HashMap
				// subclass. A spec with no entry gets no handler, and only its free attachments
				// can change the value.
				put(KapiSpec.VULKAN_2.functions.VKALLOCATEMEMORY, VkAllocateMemory.HELPER_INSTANCE);
			}			
		};

		@Override
		public VkDeviceMemoryAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, @NonNull VkDeviceMemoryAsset assetObject, @NonNull FunctionCallID lastCallID) throws Exception
		{
			// A call ID outside the retained range is rejected before the progress task is set, so
			// the monitor is untouched on this failure.
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
			
			// get the function call ID that this asset is initially referenced by, this may not always be at the start of the function call list for the asset, application
			// may destroy an asset and then recreate it.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			// The task total runs from the creating call to one past lastCallID. Each processed
			// call adds the distance from the previous progress point and then moves that point
			// there. The break adds the rest up to one past lastCallID, so the total is reached
			// when processing stops early.
			progressMonitor.setTask("Get VkDeviceMemoryAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
						
			// initialize all of the properties to set their default values
			ImmutablePropertyValue<@NonNull  Long> allocationSize = assetObject.getImmutablePropertyAllocationSize();
			ImmutablePropertyValue<@NonNull  Long> memoryTypeIndex = assetObject.getImmutablePropertyMemoryTypeIndex();
			// Starts at the creating call, so when no call reports a change the valid range is
			// worked out from creation.
			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
			
			// process each function call for the given asset item, or until a point is found where the current function call is after the specified function call ID
			for (final FunctionCall functionCall : assetObject)
			{
				FunctionCallID currentCallID = functionCall.getID();
				// Stopping at the first later call relies on the asset's calls being iterated in
				// ascending ID order. A call equal to lastCallID is still processed.
				if (currentCallID.compareTo(lastCallID) > 0)
				{
					// past the desired function call, so end processing.
					progressMonitor.incProgress(lastCallID.next().delta(progressFrom)); // ensures we end at completion for this asset item
					break;
				}
				
				if (process(callbacks, assetObject, functionCall, allocationSize, memoryTypeIndex))
				{
					// The function modified one or more of the properties, so updated the last modified
					lastModifyingCallID = currentCallID;
				}
				
				progressMonitor.incProgress(currentCallID.delta(progressFrom));
				progressFrom = currentCallID;
			}

			// work out the longest valid range for the requested function call ID.
			ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

			// create the new value for the asset
			return new VkDeviceMemoryAsset.Value(validRange, assetObject, allocationSize, memoryTypeIndex);
		}

		@Override
		public VkDeviceMemoryAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, VkDeviceMemoryAsset.@NonNull Value fromValue, @NonNull FunctionCallID lastCallID) throws Exception
		{
			// fromValue supplies only the asset and the point to resume from. Property values are
			// read from the asset again below.
			@NonNull VkDeviceMemoryAsset assetObject = fromValue.getAssetObject();
			
			// ensure that the requested function call ID is within the retained range of the asset
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range"); 
			
			// process the function calls, from the end of the from value's range
			FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
			
			// Equal IDs are allowed. A request earlier than the end of fromValue's range throws
			// instead of rewinding, so an earlier value has to come from execute.
			if (startingCallID.compareTo(lastCallID) > 0)
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			
			// get the function call ID that this asset is initially referenced by, this may not always be at the start of the function call list for the asset, application
			// may destroy an asset and then recreate it.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask("Get VkDeviceMemoryAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
						
			// initialize all of the properties to set their default values
			ImmutablePropertyValue<@NonNull  Long> allocationSize = assetObject.getImmutablePropertyAllocationSize();
			// Properties come from the asset, not from fromValue. This matches replaying from the
			// start only while every property is fixed at construction, which the handlers'
			// comments state.
			ImmutablePropertyValue<@NonNull  Long> memoryTypeIndex = assetObject.getImmutablePropertyMemoryTypeIndex();
			// Starts from the start of fromValue's range. When no replayed call reports a change,
			// the returned range keeps that start and extends the old one.
			FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

			
			// process each function call for the given asset item, or until a point is found where the current function call is after the specified function call ID
			FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
			
			// Null means no call lies on or after the range end. Nothing is replayed, no progress
			// is added after the task is set, and the range is worked out from fromValue's start
			// alone.
			if (firstCallToProcess != null)
			{
				// The search includes a call exactly at startingCallID, so the call that ended
				// fromValue's range is processed again. Handlers have to give the same result when
				// a call is seen twice.
				int startingIndex = assetObject.indexOf(firstCallToProcess);
				int finishingIndex = assetObject.getFunctionCallCount();
				
				for (int index = startingIndex;index < finishingIndex; index++)
				{
					final FunctionCall functionCall = assetObject.getFunctionCall(index);					
					FunctionCallID currentCallID = functionCall.getID();
					// This branch only guards the on-or-after rule of the search. With assertions
					// disabled, such a call is skipped without notice.
					if (currentCallID.compareTo(startingCallID) < 0)
					{
						// skip any function calls that occur before the supplied from value's range ends
						assert false; // shouldn't get here because processing starts at the first call on or after the starting call
						continue;
					}
					else if (currentCallID.compareTo(lastCallID) > 0)
					{
						// past the desired function call, so end processing.
						progressMonitor.incProgress(lastCallID.next().delta(progressFrom)); // ensures we end at completion for this asset item
						break;
					}
				
					if (process(callbacks, assetObject, functionCall, allocationSize, memoryTypeIndex))
					{
						// The function modified one or more of the properties, so updated the last modified
						lastModifyingCallID = currentCallID;
					}
					
					progressMonitor.incProgress(currentCallID.delta(progressFrom));
					progressFrom = currentCallID;
				}
			}
				
			// work out the longest valid range for the requested function call ID.
			ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

			// create the new value for the asset
			return new VkDeviceMemoryAsset.Value(validRange, assetObject, allocationSize, memoryTypeIndex);
		}

		/** Perform processing for a function call, processing the function call arguments and return value, 
		 * 
		 * @param callbacks The callbacks active for the current asset processor
		 * @param assetObject The asset object affected by the call (the result of processing the function call is to modify the value for this asset)
		 * @param functionCall The function call being executed
		 * @param property_allocationSize The property for allocationSize
		 * @param property_memoryTypeIndex The property for memoryTypeIndex
		 * @return true if the processing changed the value from the incoming value; otherwise false (if no change was made)
		 */ 
		private boolean process(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkDeviceMemoryAsset assetObject, @NonNull FunctionCall functionCall, @NonNull ImmutablePropertyValue<@NonNull Long> property_allocationSize, @NonNull ImmutablePropertyValue<@NonNull Long> property_memoryTypeIndex) throws Exception
		{
			// Set by the handler, then by any free attachment that returns a different value
			// instance.
			boolean result = false;
			List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
			
			// skip calls that are ignored
			if (!isIgnoredCall(callbacks, functionCall, false))
			{
				// function call is not ignored, so we can process it
				@NonNull IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
				// Lookup uses the spec's equals and hashCode, so a spec that is not equal to a key
				// gets no handler.
				IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
				if (functionProcessor != null)
				{
					// have a handler for this particular function
					result = functionProcessor.execute(callbacks, assetObject, functionCall, property_allocationSize, property_memoryTypeIndex );
				}
				
				// get the free attachments for the function call
				freeAttachmentsToProcess = functionCall.getFreeAttachments();
			}
			else
			{
				// in this case only processing the midstream attachment (if present), for the updated value
				freeAttachmentsToProcess = new ArrayList<>();
				// An ignored call still applies its midstream data attachment, if it has one. All
				// its other free attachments are left out.
				MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
				if (midstreamAttachment != null)
					freeAttachmentsToProcess.add(midstreamAttachment);
			}

			// free attachments are processed after the function handler
			for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
			{
				// get the free attachment to process the data
				VkDeviceMemoryAsset.Value unProcessedValue = new VkDeviceMemoryAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, property_allocationSize, property_memoryTypeIndex );
				// Each attachment gets a fresh value covering only this call, built from the
				// current property objects, so it sees the state after the handler ran.
				VkDeviceMemoryAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
				
				// Identity, not equality, decides this. A new instance counts as a change even
				// when its content is equal, and returning the same instance means no change.
				if (unProcessedValue != processedValue)
				{
					// a different instance means the free attachment changed the value
					result = true;
				}											
			}
			
			return result;
		}
	}
	
	/**
	 * Lightweight asset processor, to create values for @see VkFramebufferAsset items for a given vulkan target.
	 * This is an immutable singleton class because it does not contain any state that needs to persist between calls
	 */
	public final static class VkFramebufferAssetValueProcessor extends AbstractLightweightAssetValueProcessor<VULKANApi, VkFramebufferAsset, VkFramebufferAsset.Value>
	{
		/** A functional interface that can process a function call that is known to affect a VkFramebufferAsset asset type.
		 * 
		 * @param callbacks The callbacks active for the current asset processor
		 * @param assetObject The asset object affected by the call (the result of processing the function call is to modify the value for this asset)
		 * @param functionCall The function call being executed.
		 * @param property_attachments The in/out property for attachments (if required by the processor, or may be ignored)
		 * @param property_flags The in/out property for flags (if required by the processor, or may be ignored)
		 * @param property_height The in/out property for height (if required by the processor, or may be ignored)
		 * @param property_layers The in/out property for layers (if required by the processor, or may be ignored)
		 * @param property_renderPass The in/out property for renderPass (if required by the processor, or may be ignored)
		 * @param property_width The in/out property for width (if required by the processor, or may be ignored)
		 * @return true if the processing changed the value from the incoming value; otherwise false (if no change was made)
		 * @throws Exception if there is an error during processing.
		 */
		public static interface IFunctionProcessor
		{
			/**
			 * Same contract as the device-memory interface, with one in/out property for each
			 * framebuffer field.
			 */
			boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkFramebufferAsset assetObject, @NonNull FunctionCall functionCall, @NonNull ImmutablePropertyValue<@NonNull List<@NonNull VkImageViewAsset>> property_attachments, @NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags, @NonNull ImmutablePropertyValue<@NonNull Long> property_height, @NonNull ImmutablePropertyValue<@NonNull Long> property_layers, @NonNull ImmutablePropertyValue<@NonNull VkRenderPassAsset> property_renderPass, @NonNull ImmutablePropertyValue<@NonNull Long> property_width) throws Exception;
		}

		/** An @ref IFunctionProcessor implementor for all function calls that can affect the state of the allocated VkFramebuffer asset type for the vkCreateFramebuffer function call.*/
		private final static class VkCreateFramebuffer extends AbstractVulkanAssetValueProcessorBase implements IFunctionProcessor
		{
			/** The (unique) helper instance used for processing  the vkCreateFramebuffer function call. This should be used in place of the class constructor. */
			private final static VkCreateFramebuffer HELPER_INSTANCE =  new VkCreateFramebuffer();

			/** Uses the function call decorators to read the function call arguments and return value.
			 *  @param callbacks The callbacks active for the current asset processor
			 * @param assetObject The asset object affected by the call (the result of processing the function call is to modify the value for this asset)
			 * @param functionCall The function call being executed.
			 * @param property_attachments The in/out property for attachments (if required by the processor, or may be ignored)
			 * @param property_flags The in/out property for flags (if required by the processor, or may be ignored)
			 * @param property_height The in/out property for height (if required by the processor, or may be ignored)
			 * @param property_layers The in/out property for layers (if required by the processor, or may be ignored)
			 * @param property_renderPass The in/out property for renderPass (if required by the processor, or may be ignored)
			 * @param property_width The in/out property for width (if required by the processor, or may be ignored)
			 * @return true if the processing changed the value from the incoming value; otherwise false (if no change was made)
			 * @throws Exception if there is an error during processing.
			 */
			@Override
			public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull  VkFramebufferAsset assetObject,@NonNull  FunctionCall functionCall,@NonNull  ImmutablePropertyValue<@NonNull List<@NonNull VkImageViewAsset>> property_attachments, @NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags, @NonNull ImmutablePropertyValue<@NonNull Long> property_height, @NonNull ImmutablePropertyValue<@NonNull Long> property_layers, @NonNull ImmutablePropertyValue<@NonNull VkRenderPassAsset> property_renderPass, @NonNull ImmutablePropertyValue<@NonNull Long> property_width) throws Exception
			{				
				// Only the vkCreateFramebuffer spec is routed here by the lookup map.
				assert KapiSpec.VULKAN_2.functions.VKCREATEFRAMEBUFFER.equals(functionCall.getFunctionSpec());
				
				// A failed create leaves the value unchanged and does not move the last-modifying
				// call.
				if (!functionCall.hasError())
				{
					VULKAN.VkCreateFramebufferDecorator.getArgumentDevice(functionCall);
					VULKAN.Structs.VkFramebufferCreateInfo arg_pCreateInfo = VULKAN.VkCreateFramebufferDecorator.getArgumentPCreateInfo(functionCall);
					VULKAN.VkCreateFramebufferDecorator.getArgumentPAllocator(functionCall);
					VULKAN.VkCreateFramebufferDecorator.getArgumentPFramebuffer(functionCall);
					VULKAN.VkCreateFramebufferDecorator.getReturnValue(functionCall);
					// The render pass handle from the create info becomes an asset ID. That ID is
					// resolved through requireAsset against the render-pass asset table traits,
					// with the callbacks and the call passed in.
					Handle temp_getRenderPass_return_value_0 = arg_pCreateInfo.getRenderPass();
					AssetItemID renderPass_id_value = AssetItemID.valueOf(temp_getRenderPass_return_value_0);
					@NonNull VkRenderPassAsset renderPass =  requireAsset(KapiSpec.VULKAN_2.assetTables.RENDERPASS_TRAITS, callbacks, functionCall, getVkRenderPassAsset(callbacks, functionCall, renderPass_id_value), renderPass_id_value);
	
					// A successful create is always reported as a change, so the creating call
					// becomes the last-modifying call.
					@NonNull VkFramebufferAsset framebufferAsset = assetObject;
					// attachments property initialized by construction at execute(...) / update(...) method.
					
					// flags property initialized by construction at execute(...) / update(...) method.
					
					// height property initialized by construction at execute(...) / update(...) method.
					
					// layers property initialized by construction at execute(...) / update(...) method.
					
					// renderPass property initialized by construction at execute(...) / update(...) method.
					
					// width property initialized by construction at execute(...) / update(...) method.
					
					return true;
				}
				
				// Error, so no need to process
				return false;
			}	
		}
		
		/** The (unique) instance of this class. This should be used in place of the class constructor. */
		public final static @NonNull VkFramebufferAssetValueProcessor INSTANCE = new VkFramebufferAssetValueProcessor();
		
		/**
		 * The constructor must not use PROCESSOR_LOOKUP_MAP, because INSTANCE is built before that
		 * static field is assigned.
		 */
		private VkFramebufferAssetValueProcessor() 
		{
			// no-op
		}

		/** Maps each supported function spec to the processor that handles it. */
		private final static Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
		{
			{										
				// Only vkCreateFramebuffer has a handler. Other calls on a framebuffer can change
				// its value only through free attachments.
				put(KapiSpec.VULKAN_2.functions.VKCREATEFRAMEBUFFER, VkCreateFramebuffer.HELPER_INSTANCE);
			}			
		};

		@Override
		public VkFramebufferAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, @NonNull VkFramebufferAsset assetObject, @NonNull FunctionCallID lastCallID) throws Exception
		{
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
			
			// get the function call ID that this asset is initially referenced by, this may not always be at the start of the function call list for the asset, application
			// may destroy an asset and then recreate it.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			// Progress is counted the same way as for device memory: from the creating call to one
			// past lastCallID.
			progressMonitor.setTask("Get VkFramebufferAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
						
			// initialize all of the properties to set their default values
			ImmutablePropertyValue<@NonNull  List<@NonNull VkImageViewAsset>> attachments = assetObject.getImmutablePropertyAttachments();
			ImmutablePropertyValue<@NonNull  Bitfield> flags = assetObject.getImmutablePropertyFlags();
			ImmutablePropertyValue<@NonNull  Long> height = assetObject.getImmutablePropertyHeight();
			ImmutablePropertyValue<@NonNull  Long> layers = assetObject.getImmutablePropertyLayers();
			ImmutablePropertyValue<@NonNull  VkRenderPassAsset> renderPass = assetObject.getImmutablePropertyRenderPass();
			ImmutablePropertyValue<@NonNull  Long> width = assetObject.getImmutablePropertyWidth();
			// Starts at the creating call, so when no call reports a change the range is worked
			// out from creation.
			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
			
			// process each function call for the given asset item, or until a point is found where the current function call is after the specified function call ID
			for (final FunctionCall functionCall : assetObject)
			{
				FunctionCallID currentCallID = functionCall.getID();
				// Only the two properties that hold asset references are checked. They are checked
				// at every visited call, including the first call past lastCallID, because the
				// checks come before the break. Flags, width, height and layers hold plain values.
				ensureAssetReferencesValidAt(attachments, functionCall);
				ensureAssetReferencesValidAt(renderPass, functionCall);

				// Relies on ascending call order. A call equal to lastCallID is still processed.
				if (currentCallID.compareTo(lastCallID) > 0)
				{
					// past the desired function call, so end processing.
					progressMonitor.incProgress(lastCallID.next().delta(progressFrom)); // ensures we end at completion for this asset item
					break;
				}
				
				if (process(callbacks, assetObject, functionCall, attachments, flags, height, layers, renderPass, width))
				{
					// The function modified one or more of the properties, so updated the last modified
					lastModifyingCallID = currentCallID;
				}
				
				progressMonitor.incProgress(currentCallID.delta(progressFrom));
				progressFrom = currentCallID;
			}

			// work out the longest valid range for the requested function call ID.
			ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

			// create the new value for the asset
			return new VkFramebufferAsset.Value(validRange, assetObject, attachments, flags, height, layers, renderPass, width);
		}

		@Override
		public VkFramebufferAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, VkFramebufferAsset.@NonNull Value fromValue, @NonNull FunctionCallID lastCallID) throws Exception
		{
			// fromValue supplies only the asset and the point to resume from.
			@NonNull VkFramebufferAsset assetObject = fromValue.getAssetObject();
			
			// ensure that the requested function call ID is within the retained range of the asset
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range"); 
			
			// process the function calls, from the end of the from value's range
			FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
			
			// Equal IDs are allowed. An earlier request throws instead of rewinding.
			if (startingCallID.compareTo(lastCallID) > 0)
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			
			// get the function call ID that this asset is initially referenced by, this may not always be at the start of the function call list for the asset, application
			// may destroy an asset and then recreate it.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask("Get VkFramebufferAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
						
			// initialize all of the properties to set their default values
			ImmutablePropertyValue<@NonNull  List<@NonNull VkImageViewAsset>> attachments = assetObject.getImmutablePropertyAttachments();
			ImmutablePropertyValue<@NonNull  Bitfield> flags = assetObject.getImmutablePropertyFlags();
			ImmutablePropertyValue<@NonNull  Long> height = assetObject.getImmutablePropertyHeight();
			ImmutablePropertyValue<@NonNull  Long> layers = assetObject.getImmutablePropertyLayers();
			ImmutablePropertyValue<@NonNull  VkRenderPassAsset> renderPass = assetObject.getImmutablePropertyRenderPass();
			// Properties are read from the asset, not from fromValue, which holds only while every
			// property is fixed at construction.
			ImmutablePropertyValue<@NonNull  Long> width = assetObject.getImmutablePropertyWidth();
			// Starts from fromValue's range start, so an unchanged stretch extends the old range.
			FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

			
			// process each function call for the given asset item, or until a point is found where the current function call is after the specified function call ID
			FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
			
			// Null means nothing remains to replay, and the range is worked out from fromValue's
			// start alone.
			if (firstCallToProcess != null)
			{
				// The search includes a call exactly at startingCallID, so the call that ended
				// fromValue's range is processed again.
				int startingIndex = assetObject.indexOf(firstCallToProcess);
				int finishingIndex = assetObject.getFunctionCallCount();
				
				for (int index = startingIndex;index < finishingIndex; index++)
				{
					final FunctionCall functionCall = assetObject.getFunctionCall(index);					
					FunctionCallID currentCallID = functionCall.getID();
					
					// ensure that asset references are valid at this function call
					ensureAssetReferencesValidAt(attachments, functionCall);
					ensureAssetReferencesValidAt(renderPass, functionCall);

					// The reference checks above run before this test, so they also run for a call
					// this branch would skip.
					if (currentCallID.compareTo(startingCallID) < 0)
					{
						// skip any function calls that occur before the supplied from value's range ends
						assert false; // shouldn't get here because processing starts at the first call on or after the starting call
						continue;
					}
					else if (currentCallID.compareTo(lastCallID) > 0)
					{
						// past the desired function call, so end processing.
						progressMonitor.incProgress(lastCallID.next().delta(progressFrom)); // ensures we end at completion for this asset item
						break;
					}
				
					// Property objects are passed in and read back by reference. Handlers report a
					// change through the return value, not by replacing these locals.
					if (process(callbacks, assetObject, functionCall, attachments, flags, height, layers, renderPass, width))
					{
						// The function modified one or more of the properties, so updated the last modified
						lastModifyingCallID = currentCallID;
					}
					
					progressMonitor.incProgress(currentCallID.delta(progressFrom));
					progressFrom = currentCallID;
				}
			}
				
			// work out the longest valid range for the requested function call ID.
			ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

			// create the new value for the asset
			return new VkFramebufferAsset.Value(validRange, assetObject, attachments, flags, height, layers, renderPass, width);
		}

		/** Perform processing for a function call, processing the function call arguments and return value, 
		 * 
		 * @param callbacks The callbacks active for the current asset processor
		 * @param assetObject The asset object affected by the call (the result of processing the function call is to modify the value for this asset)
		 * @param functionCall The function call being executed
		 * @param property_attachments The property for attachments
		 * @param property_flags The property for flags
		 * @param property_height The property for height
		 * @param property_layers The property for layers
		 * @param property_renderPass The property for renderPass
		 * @param property_width The property for width
		 * @return true if the processing changed the value from the incoming value; otherwise false (if no change was made)
		 */ 
		private boolean process(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkFramebufferAsset assetObject, @NonNull FunctionCall functionCall, @NonNull ImmutablePropertyValue<@NonNull List<@NonNull VkImageViewAsset>> property_attachments, @NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags, @NonNull ImmutablePropertyValue<@NonNull Long> property_height, @NonNull ImmutablePropertyValue<@NonNull Long> property_layers, @NonNull ImmutablePropertyValue<@NonNull VkRenderPassAsset> property_renderPass, @NonNull ImmutablePropertyValue<@NonNull Long> property_width) throws Exception
		{
			boolean result = false;
			List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
			
			// skip calls that are ignored
			if (!isIgnoredCall(callbacks, functionCall, false))
			{
				// function call is not ignored, so we can process it
				@NonNull IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
				IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
				if (functionProcessor != null)
				{
					// have a handler for this particular function
					result = functionProcessor.execute(callbacks, assetObject, functionCall, property_attachments, property_flags, property_height, property_layers, property_renderPass, property_width );
				}
				
				// get the free attachments for the function call
				freeAttachmentsToProcess = functionCall.getFreeAttachments();
			}
			else
			{
				// in this case only processing the midstream attachment (if present), for the updated value
				freeAttachmentsToProcess = new ArrayList<>();
				// An ignored call still applies its midstream data attachment, if it has one, and
				// drops all other free attachments.
				MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
				if (midstreamAttachment != null)
					freeAttachmentsToProcess.add(midstreamAttachment);
			}

			// free attachments are processed after the function handler
			for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
			{
				// get the free attachment to process the data
				VkFramebufferAsset.Value unProcessedValue = new VkFramebufferAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, property_attachments, property_flags, property_height, property_layers, property_renderPass, property_width );
				// The attachment sees a value covering only this call, built after the handler
				// ran.
				VkFramebufferAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
				
				// A new instance counts as a change even when its content is equal.
				if (unProcessedValue != processedValue)
				{
					// a different instance means the free attachment changed the value
					result = true;
				}											
			}
			
			return result;
		}
	}
}
