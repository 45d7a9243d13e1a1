package com.belbelio.mgd.lightweight.asset.processor.vulkan;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.Pointer;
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
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.VkBufferAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

public final class VulkanAssetValueProcessor {

	/********************************************************************************
	 * 
	 * VkBufferAsset processor
	 * 
	 * The processor processes a function call and updates property values as needed based on the function and parameters asociated with the given
	 * function call.
	 * 
	 ********************************************************************************/
	public static final class VkBufferAssetValueProcessor extends AbstractLightweightAssetValueProcessor<VULKANApi, VkBufferAsset, VkBufferAsset.Value> {
		/** Singleton instance */
		public static final @NonNull VkBufferAssetValueProcessor INSTANCE = new VkBufferAssetValueProcessor();

		/** Function call processor interface */
		public interface IFunctionProcessor {
			/**
			 * Returns true only when the call changed the asset, which moves the start of the
			 * returned valid range to this call.
			 */
			public boolean execute(
				@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
				@NonNull VkBufferAsset assetObject, 
				@NonNull FunctionCall functionCall,

				// Properties
				@NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
				@NonNull ImmutablePropertyValue<@NonNull LongsArgAttachment> property_queueFamilyIndices,
				@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_sharingMode,
				@NonNull ImmutablePropertyValue<@NonNull Long> property_size,
				@NonNull ImmutablePropertyValue<@NonNull Bitfield> property_usage
			) throws Exception;
		}

		/** Function call processor for vkBindBufferMemory() */
		private static final class VkBindBufferMemory extends AbstractVulkanAssetValueProcessorBase implements IFunctionProcessor {
			/**
			 * One shared instance, referenced from the lookup map; it holds no per-call state.
			 */
			private static final VkBindBufferMemory HELPER_INSTANCE = new VkBindBufferMemory();

			@Override
			public boolean execute(
				@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
				@NonNull VkBufferAsset assetObject, 
				@NonNull FunctionCall functionCall,

				// Properties
				@NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
				@NonNull ImmutablePropertyValue<@NonNull LongsArgAttachment> property_queueFamilyIndices,
				@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_sharingMode,
				@NonNull ImmutablePropertyValue<@NonNull Long> property_size,
				@NonNull ImmutablePropertyValue<@NonNull Bitfield> property_usage
			) throws Exception {
				// The lookup map only routes vkBindBufferMemory here; this is checked only when
				// assertions are enabled.
				assert KapiSpec.VULKAN_2.functions.VKBINDBUFFERMEMORY.equals(functionCall.getFunctionSpec());

				// Only process successful calls
				if (!functionCall.hasError()) {
					// Retrieve function arguments
					Pointer arg_device = VULKAN.VkBindBufferMemoryDecorator.getArgumentDevice(functionCall);
					Handle arg_buffer = VULKAN.VkBindBufferMemoryDecorator.getArgumentBuffer(functionCall);
					Handle arg_memory = VULKAN.VkBindBufferMemoryDecorator.getArgumentMemory(functionCall);
					Long arg_memoryOffset = VULKAN.VkBindBufferMemoryDecorator.getArgumentMemoryOffset(functionCall);
					AbstractConstantOrAliasSpecExtended returnValue_ = VULKAN.VkBindBufferMemoryDecorator.getReturnValue(functionCall);

					// Process change for the VkBufferAsset class
					@NonNull VkBufferAsset buffer = assetObject;
					// The property changes for the buffer are delegated with every decoded
					// argument and the return value.
					ProvidedAssetProcessors.processProvidedActionForVkBufferAssetOnVkBindBufferMemory(callbacks, functionCall, buffer, arg_device, arg_buffer, arg_memory, arg_memoryOffset, returnValue_);
					
					// A successful bind always counts as a modifying call, whatever the delegated
					// action changed.
					return true;
				}
				// Failed calls leave the properties untouched and do not count as modifying.
				return false;
			}

		}

		/** Function call processor for vkCreateBuffer() */
		private static final class VkCreateBuffer extends AbstractVulkanAssetValueProcessorBase implements IFunctionProcessor {
			private static final VkCreateBuffer HELPER_INSTANCE = new VkCreateBuffer();

			@Override
			public boolean execute(
				@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
				@NonNull VkBufferAsset assetObject, 
				@NonNull FunctionCall functionCall,

				// Properties
				@NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
				@NonNull ImmutablePropertyValue<@NonNull LongsArgAttachment> property_queueFamilyIndices,
				@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_sharingMode,
				@NonNull ImmutablePropertyValue<@NonNull Long> property_size,
				@NonNull ImmutablePropertyValue<@NonNull Bitfield> property_usage
			) throws Exception {
				assert KapiSpec.VULKAN_2.functions.VKCREATEBUFFER.equals(functionCall.getFunctionSpec());

				// Only process successful calls
				if (!functionCall.hasError()) {
					// Retrieve function arguments
					VULKAN.VkCreateBufferDecorator.getArgumentDevice(functionCall);
					VULKAN.VkCreateBufferDecorator.getArgumentPCreateInfo(functionCall);
					VULKAN.VkCreateBufferDecorator.getArgumentPAllocator(functionCall);
					VULKAN.VkCreateBufferDecorator.getArgumentPBuffer(functionCall);
					VULKAN.VkCreateBufferDecorator.getReturnValue(functionCall);

					VkBufferAsset bufferAsset = assetObject;
					
					// A successful create counts as the modifying call, so a buffer with no later
					// changes has a range starting here.
					return true;
				}
				return false;
			}

		}
		
		

		/** Function to processor lookup map */
		@SuppressWarnings("serial")
		private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
			{
				// Only these two functions have processors; the map is filled once, in the class
				// initializer, and every other function falls through to attachment processing.
				put(KapiSpec.VULKAN_2.functions.VKBINDBUFFERMEMORY, VkBindBufferMemory.HELPER_INSTANCE);
				put(KapiSpec.VULKAN_2.functions.VKCREATEBUFFER, VkCreateBuffer.HELPER_INSTANCE);
			}
		};

	
		/**
		 * Private constructor to ensure that the INSTANCE is the only instance created.
		 */
		private VkBufferAssetValueProcessor() {
			// Empty on purpose
		}

		/**
		 * Retrieves a value containing all the relevant properties of the asset object, between the creation the asset and the specified function call ID.
		 * 
		 * @param callbacks the callback service to use for processing the asset
		 * @param progressMonitor the progress monitor to update while the retrieval is being processed.
		 * @param assetObject the asset object to get the properties for
		 * @param lastCallID the ID of the last function call that should have an effect on the property value
		 * @return the processed value of property for the asset between the creation of the asset and the last function call ID specified
		 */
		@Override
		public VkBufferAsset.@NonNull Value execute(
			@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, 
			@NonNull ICoreProgressMonitor progressMonitor, 
			@NonNull VkBufferAsset assetObject, 
			@NonNull FunctionCallID lastCallID
		) throws Exception {
			// Values can only be computed for calls where the asset is still retained; any other
			// ID throws IndexOutOfBoundsException.
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
			}

			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			// Total work is the ID distance from creation to the call after lastCallID, so
			// completing lastCallID itself fills the monitor.
			progressMonitor.setTask("Get VkBufferAsset value at "+lastCallID, lastCallID.next().delta(progressFrom));

			// Iterate over the property(ies) building up the property values as we go
			@NonNull ImmutablePropertyValue<@NonNull Bitfield> flags = assetObject.getImmutablePropertyFlags();
			@NonNull ImmutablePropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices = assetObject.getImmutablePropertyQueueFamilyIndices();
			@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> sharingMode = assetObject.getImmutablePropertySharingMode();
			@NonNull ImmutablePropertyValue<@NonNull Long> size = assetObject.getImmutablePropertySize();
			@NonNull ImmutablePropertyValue<@NonNull Bitfield> usage = assetObject.getImmutablePropertyUsage();
			// The modifying call starts at creation, so if no call reports a change, the valid
			// range begins at the creating call.
			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

			// The break below stops at the first call past lastCallID, which relies on the asset
			// yielding its calls in ascending ID order.
			for (FunctionCall functionCall : assetObject) {
				FunctionCallID currentCallID = functionCall.getID();
				if (currentCallID.compareTo(lastCallID) > 0) {
					// Adds the remaining distance from the last processed call, so the monitor
					// reaches the total set above.
					progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
					break;
				}
				if (process(callbacks, assetObject, functionCall, flags, queueFamilyIndices, sharingMode, size, usage)) {
					lastModifyingCallID = currentCallID;
				}
				// Progress advances by the ID gap since the previous processed call; for example,
				// calls 10, 13 and 20 after creation at 10 add 0, 3 and 7.
				progressMonitor.incProgress(currentCallID.delta(progressFrom));
				progressFrom = currentCallID;
			}

			// Calculate valid call range based on the time when the last property was changed and last live reference function and the last call ID specified
			ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
			return new VkBufferAsset.Value(validRange, assetObject, flags, queueFamilyIndices, sharingMode, size, usage);
		}
		
		/**
		 * Updates a value containing all the relevant properties for the asset object, between the last function call (on or before) the last function call ID specified in the update value and the specified function call ID.
		 * 
		 * @param callbacks the callback service to use for processing the asset
		 * @param progressMonitor the progress monitor to update while the retrieval is being processed.
		 * @param fromValue the already existing value to update to the specified function call ID
		 * @param lastCallID the ID of the last function call that should have an effect on the property value
		 * @return the processed value of property for the asset between the creation of the asset and the last function call ID specified
		 */
		@Override
		public VkBufferAsset.@NonNull Value update(
			@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, 
			@NonNull ICoreProgressMonitor progressMonitor,
			VkBufferAsset.@NonNull Value fromValue, 
			@NonNull FunctionCallID lastCallID
		) throws Exception {
			// Get the asset object associated with the specified value
			@NonNull VkBufferAsset assetObject = fromValue.getAssetObject();
			
			// Ensure that the requested function call ID is within the retained range for the asset
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
			}

			// Make sure that the value specified starts before the function call ID specified
			FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
			// The update only moves forward: the supplied value must end on or before lastCallID.
			if (startingCallID.compareTo(lastCallID) > 0) {
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			}

			// Set up the progress monitor to calculate distance from the asset creation to specified function call ID
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			// Progress is still measured from asset creation, so the first increment covers the
			// span from creation to the first processed call.
			progressMonitor.setTask("Get VkBufferAsset value at "+lastCallID, lastCallID.next().delta(progressFrom));

			// Iterate over the property(ies) building up the property values as we go
			@NonNull ImmutablePropertyValue<@NonNull Bitfield> flags = assetObject.getImmutablePropertyFlags();
			@NonNull ImmutablePropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices = assetObject.getImmutablePropertyQueueFamilyIndices();
			@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> sharingMode = assetObject.getImmutablePropertySharingMode();
			@NonNull ImmutablePropertyValue<@NonNull Long> size = assetObject.getImmutablePropertySize();
			@NonNull ImmutablePropertyValue<@NonNull Bitfield> usage = assetObject.getImmutablePropertyUsage();
			// The modifying call starts at the start of the supplied value's range, so if no later
			// call changes anything, the returned range keeps that start.
			FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();		

			// Find the function call where the supplied value starts and iterate over all calls from there and process each call
			FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
			// A null result means the asset has no calls at or after the start, so no property
			// changes and only the valid range is recalculated.
			if (firstCallToProcess != null) {
				int startingIndex = assetObject.indexOf(firstCallToProcess);
				int finishingIndex = assetObject.getFunctionCallCount();
				for(int index=startingIndex; index < finishingIndex; index++) {
					FunctionCall functionCall = assetObject.getFunctionCall(index);
					FunctionCallID currentCallID = functionCall.getID();
					// Indices from startingIndex onward are expected to hold IDs at or after
					// startingCallID, so this branch should not be reached; the assertion only
					// fires when assertions are enabled.
					if (currentCallID.compareTo(startingCallID) < 0) {
						// Should not happen - but just in case
						assert(false);
					} else {
						if (currentCallID.compareTo(lastCallID) > 0) {
							progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
							break;
						}
						if (process(callbacks, assetObject, functionCall, flags, queueFamilyIndices, sharingMode, size, usage)) {
							lastModifyingCallID = currentCallID;
						}
						progressMonitor.incProgress(currentCallID.delta(progressFrom));
						progressFrom = currentCallID;
					}
				}
			}

			// Calculate valid call range based on the time when the last property was changed and last live reference function and the last call ID specified
			ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
			return new VkBufferAsset.Value(validRange, assetObject, flags, queueFamilyIndices, sharingMode, size, usage);
		}

		private boolean process(
			@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
			@NonNull VkBufferAsset assetObject, 
			@NonNull FunctionCall functionCall,

			// Properties
			@NonNull ImmutablePropertyValue<@NonNull Bitfield> flags,
			@NonNull ImmutablePropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices,
			@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> sharingMode,
			@NonNull ImmutablePropertyValue<@NonNull Long> size,
			@NonNull ImmutablePropertyValue<@NonNull Bitfield> usage
		) throws Exception {
			// Stays false unless the function processor or a free attachment reports a change.
			boolean result = false;
			List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
			// Ignored calls skip the function processor and keep only a MidstreamDataAttachment,
			// if present, so that attachment is still applied; all other free attachments on an
			// ignored call are not applied.
			if (!isIgnoredCall(callbacks, functionCall, false)) {
				// First allow the function call decorator to process the function call, updating the property values as needed
				IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
				// Functions without an entry in the lookup map change nothing here, but their free
				// attachments are still processed below.
				IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
				if (functionProcessor != null) {
					result = functionProcessor.execute(callbacks, assetObject, functionCall, flags, queueFamilyIndices, sharingMode, size, usage);
				}
				freeAttachmentsToProcess = functionCall.getFreeAttachments();
			} else {
				// Ignoring processing - set up list of free attachments to process on the ignored call
				freeAttachmentsToProcess = new ArrayList<>();
				MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
				if (midstreamAttachment != null) {
					freeAttachmentsToProcess.add(midstreamAttachment);
				}
			}
			// Then allow each free attachment to process the free attachment and update the property
			for(AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
				// Each attachment gets a fresh value whose valid range covers just this one call,
				// built from the current property values.
				VkBufferAsset.Value unProcessedValue = new VkBufferAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, flags, queueFamilyIndices, sharingMode, size, usage);
				VkBufferAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
				// A change is detected by reference only: an attachment that returns the very
				// instance it was given counts as no change, and any other returned object marks
				// this call as modifying.
				if (unProcessedValue != processedValue) {
					result = true;
				}
			}
			return result;
		}

	}

}
