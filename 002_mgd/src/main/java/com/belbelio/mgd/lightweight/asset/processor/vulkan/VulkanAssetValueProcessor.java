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
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.vulkan.VkBufferViewAsset;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.VkCommandBufferAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkCommandBufferAsset;
import org.eclipse.jdt.annotation.Nullable;
import com.belbelio.mgd.lightweight.asset.properties.ListPropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.VkComputePipelineAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorPoolAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineLayoutAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkDescriptorPoolAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkPipelineAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetLayoutAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDeviceMemoryAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkImageViewAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkRenderPassAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkGraphicsPipelineAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkGraphicsPipelineAsset;
import com.belbelio.mgd.core.lang.handle.HandleAttachment;
import com.belbelio.mgd.lightweight.asset.vulkan.VkImageAsset;
import com.belbelio.mgd.core.lang.handle.HandleArrayAttachment;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.lightweight.asset.vulkan.VkShaderModuleAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkSwapchainKHRAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkSwapchainKHRAsset;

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


/**
 * Holds the per-asset-type value processors for Vulkan assets as nested classes.
 */

    // ====================================================================================================================

    /***Value processor for the <code>VkBufferViewAsset</code> type.**/
    public static final class VkBufferViewAssetValueProcessor
        extends
            AbstractLightweightAssetValueProcessor<VULKANApi, VkBufferViewAsset, VkBufferViewAsset.Value>
    {
        /**Singleton instance.**/
        public static final @NonNull VkBufferViewAssetValueProcessor INSTANCE =
                new VkBufferViewAssetValueProcessor();

        /**Constructor.**/
        private VkBufferViewAssetValueProcessor()
        {
            // Nothing to do.
        }

        //------------------------------------------------------------------------------------------------------------------

        /**
         * This interface is implemented (publicly) by the processor helpers for individual
         * functions. Each instance of the processor applies side-effects from a function call to
         * an asset.
         */
        public interface IFunctionProcessor
        {
            /**
             * This method will apply side-effects from a function call to this asset and its
             * properties.
             *
             * @param callbacks The processor callback interface.
             * @param assetObject The targeted asset.
             * @param functionCall The function call.
             * @param property_buffer Argument to be processed.
             * @param property_flags Argument to be processed.
             * @param property_format Argument to be processed.
             * @param property_offset Argument to be processed.
             * @param property_range Argument to be processed.
             * @return <code>true</code> if a side-effect resulted in a property update,
             *         <code>false</code> otherwise.
             * @throws Exception If something goes wrong, this is reported back to the calling code.
             */
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                            @NonNull VkBufferViewAsset assetObject,
                            @NonNull FunctionCall functionCall,
                            @NonNull ImmutablePropertyValue<@NonNull VkBufferAsset> property_buffer,
                            @NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
                            @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_format,
                            @NonNull ImmutablePropertyValue<@NonNull Long> property_offset,
                            @NonNull ImmutablePropertyValue<@NonNull Long> property_range)
                            throws Exception;
        }

        //------------------------------------------------------------------------------------------------------------------

        /***Implementation for the <code>vkCreateBufferView</code> function's value updates.**/
        private static final class VkCreateBufferView
            extends
                AbstractVulkanAssetValueProcessorBase
            implements
                IFunctionProcessor
        {
            /**Pre-caches a heap-allocated helper instance for use in property lookup map.**/
            private static final VkCreateBufferView HELPER_INSTANCE = new VkCreateBufferView();

            /**
             * Returns true whenever the call succeeded, and false only when the call carries an
             * error.
             */
            @Override
            public boolean execute(
                            // ---------------------------------------------------
                            @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                            // ---------------------------------------------------
                            @NonNull VkBufferViewAsset assetObject,
                            // ---------------------------------------------------
                            @NonNull FunctionCall functionCall,
                            // ---------------------------------------------------
                            @NonNull ImmutablePropertyValue<@NonNull VkBufferAsset> property_buffer,
                            @NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
                            @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_format,
                            @NonNull ImmutablePropertyValue<@NonNull Long> property_offset,
                            @NonNull ImmutablePropertyValue<@NonNull Long> property_range)
                            throws Exception
            {
                // The lookup map only routes vkCreateBufferView here, so any other function spec
                // reaching this helper means the map and this class disagree.
                assert KapiSpec.VULKAN_2.functions.VKCREATEBUFFERVIEW
                       .equals(functionCall.getFunctionSpec());

                // A failed vkCreateBufferView leaves the asset untouched, so it reports no change
                // and the call cannot become the last modifying call.
                if (functionCall.hasError())
                    // An error implies that this function call has no effect.
                    return false;

                // Get the function arguments.
                VULKAN.VkCreateBufferViewDecorator.getArgumentDevice(functionCall);
                VULKAN.Structs.VkBufferViewCreateInfo arg_pCreateInfo =
                        VULKAN.VkCreateBufferViewDecorator.getArgumentPCreateInfo(functionCall);
                VULKAN.VkCreateBufferViewDecorator.getArgumentPAllocator(functionCall);
                VULKAN.VkCreateBufferViewDecorator.getArgumentPView(functionCall);
                VULKAN.VkCreateBufferViewDecorator.getReturnValue(functionCall);

                // The parent buffer is identified only through the buffer handle in the create
                // info, turned into an asset ID below.
                Handle temp_getBuffer_return_value_0 = arg_pCreateInfo.getBuffer();

                // Consult the provided helper to find a matching other asset.
                @NonNull
                AssetItemID parentBuffer_id_value =
                        AssetItemID.valueOf(temp_getBuffer_return_value_0);

                // The parent buffer must resolve through the buffer asset table at this call; both
                // the looked-up asset and its ID are handed to requireAsset.
                @NonNull
                VkBufferAsset parentBuffer = requireAsset(KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS,
                         callbacks, functionCall,getVkBufferAsset(callbacks, functionCall,parentBuffer_id_value),
                         parentBuffer_id_value);

                VkBufferViewAsset bufferView = assetObject;

                // Every successful creating call reports a change, so the valid range of a
                // computed value never starts before the creation call.
                return true;
            }
        }

        //------------------------------------------------------------------------------------------------------------------

        /**Value processor property look-up map.**/
        @SuppressWarnings("serial")
        private static final @NonNull Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
                new @NonNull HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
            {
                // Only vkCreateBufferView has a helper; every other call can change this asset
                // only through its free attachments in process(). The double-brace initialiser
                // makes an anonymous HashMap subclass, hence the serial warning suppression.
                put(KapiSpec.VULKAN_2.functions.VKCREATEBUFFERVIEW,
                        VkCreateBufferView.HELPER_INSTANCE);
            }
        };

        //------------------------------------------------------------------------------------------------------------------

        @Override
        public
        VkBufferViewAsset.@NonNull Value
        execute(@NonNull
                ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                @NonNull
                ICoreProgressMonitor progressMonitor,
                @NonNull
                VkBufferViewAsset assetObject,
                @NonNull
                FunctionCallID lastCallID)
            throws
                Exception
        {
            // Is the asset retained when we're looking for it?
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)){
                // Values are only produced for call IDs inside the asset's retained range;
                // anything else is rejected rather than computed.
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            // Progress tracking...
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // The task size covers the span from the creating call up to and including lastCallID,
            // which is why next() is used.
            progressMonitor.setTask("Get VkBufferViewAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            // Compose the return value.
            ImmutablePropertyValue<@NonNull VkBufferAsset> buffer;
            ImmutablePropertyValue<@NonNull Bitfield> flags;
            ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format;
            ImmutablePropertyValue<@NonNull Long> offset;
            ImmutablePropertyValue<@NonNull Long> range;
            buffer = assetObject.getImmutablePropertyBuffer();
            flags = assetObject.getImmutablePropertyFlags();
            format = assetObject.getImmutablePropertyFormat();
            offset = assetObject.getImmutablePropertyOffset();
            range = assetObject.getImmutablePropertyRange();

            // The last one we modified the asset properties for, from the initialising
            // value; we start with the creating function.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            // Calls are walked in the asset's own order from the start. The referenced buffer is
            // checked at each call before the lastCallID cut-off is tested.
            functionCallProcessingLoop : for (FunctionCall functionCall : assetObject) {
                // Progress tracking...
                // currentCallID : the call we are currently looking at
                FunctionCallID currentCallID = functionCall.getID();

                // Post-evaluate all assets so that we can bail on invalidations and not risk having
                // things break out the back.
                ensureAssetReferencesValidAt(buffer, functionCall);

                // Once past lastCallID, progress is topped up to the full task size set above and
                // the walk stops, so calls after lastCallID never affect the value.
                if (currentCallID.compareTo(lastCallID) > 0) {
                    // The increments telescope: each adds currentCallID minus the previous
                    // progressFrom, and this final one adds the rest up to lastCallID.next(). For
                    // creation at 10 and lastCallID 14, the task size is 15 - 10 = 5, and calls at
                    // 12 then 16 add 2 and then 3.
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break functionCallProcessingLoop;
                }

                // lastModifyingCallID only moves forward on a reported change, so the returned
                // range starts at the most recent call that altered the value.
                final boolean anyChange =
                        process(callbacks, assetObject, functionCall,  buffer, flags, format, offset, range);

                // If any property changed, then update the last modified marker.
                if (anyChange)
                    lastModifyingCallID = currentCallID;

                // Progress tracking...
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                // Advancing progressFrom keeps the next increment from counting the same span
                // twice.
                progressFrom = currentCallID;

            } // for

            // Compose the return value(s)
            final ClosedFunctionCallIDRange validRange =
                    getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());


            return new VkBufferViewAsset.Value(validRange, assetObject, buffer, flags, format, offset, range);
        }

        //------------------------------------------------------------------------------------------------------------------

        @Override
        public
        VkBufferViewAsset.@NonNull Value
        update(@NonNull
               ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
               @NonNull
               ICoreProgressMonitor progressMonitor,
               VkBufferViewAsset.@NonNull Value fromValue,
               @NonNull
               FunctionCallID lastCallID)
            throws
                Exception
        {
            // What VkBufferView do the 'from' value components refer to?
            @NonNull
            VkBufferViewAsset assetObject = fromValue.getAssetObject();

            // Is the asset retained when we're looking for it?
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)){
                // Same retained-range rule as execute(): lastCallID outside the asset's retained
                // range is rejected.
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }

            // Check that the 'fromValue' argument is a lower or equal bound for the required ID.
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // An update can only move forward: the starting value must end at or before
            // lastCallID.
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            // Progress tracking...
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // Progress starts from the creating call even here, so the first increment also covers
            // the calls already accounted for by fromValue, and the total still matches the task
            // size.
            progressMonitor.setTask("Get VkBufferViewAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            // Compose the return value.
            ImmutablePropertyValue<@NonNull VkBufferAsset> buffer;
            ImmutablePropertyValue<@NonNull Bitfield> flags;
            ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format;
            ImmutablePropertyValue<@NonNull Long> offset;
            ImmutablePropertyValue<@NonNull Long> range;
            buffer = assetObject.getImmutablePropertyBuffer();
            flags = assetObject.getImmutablePropertyFlags();
            format = assetObject.getImmutablePropertyFormat();
            offset = assetObject.getImmutablePropertyOffset();
            range = assetObject.getImmutablePropertyRange();

            // The last one we modified the asset properties for, from the initialising
            // value; we start with the 'from' value.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            // Find the first call we may need to process from the 'fromValue' specified.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            // Null means the asset has no calls at or after startingCallID. The properties are
            // then returned unchanged, with only the valid range recomputed.
            if (firstCallToProcess != null) {
                // The call at startingCallID itself is included and processed again, since the
                // search is on-or-after.
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();
                functionCallProcessingLoop : for (int index = startingIndex; index < finishingIndex; index++){
                    // Progress tracking...
                    // currentCallID : the call we are currently looking at
                    FunctionCall functionCall = assetObject.getFunctionCall(index);
                    FunctionCallID currentCallID = functionCall.getID();

                    // Post-evaluate all assets so that we can bail on invalidations and not risk having
                    // things break out the back.
                    ensureAssetReferencesValidAt(buffer, functionCall);

                    // Sanity check: everything processed up to this point should have been eliminated
                    // by the find-first call above.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        // Should not happen after the on-or-after search. With assertions
                        // disabled, such a call is skipped rather than processed.
                        assert false;
                        continue functionCallProcessingLoop;
                    }

                    // We're done with functions that we process.
                    if (currentCallID.compareTo(lastCallID) > 0) {
                        // This tops up progress to the task size exactly as in execute(), so the
                        // increments sum to the same total.
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break functionCallProcessingLoop;
                    }

                    // The same per-call processing as execute() is used, so an update from a valid
                    // earlier value gives the same result as a full walk.
                    final boolean anyChange =
                            process(callbacks, assetObject, functionCall,  buffer, flags, format, offset, range);

                    // If any property changed, then update the last modified marker.
                    if (anyChange)
                        lastModifyingCallID = currentCallID;

                    // Progress tracking...
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;

                } // for
            } // if

            // Compose the return value(s)
            final ClosedFunctionCallIDRange validRange =
                    getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            // Return the final calculated extent and associated property values.
            return new VkBufferViewAsset.Value(validRange, assetObject, buffer, flags, format, offset, range);
        }

        //------------------------------------------------------------------------------------------------------------------

        /**
         * This method will process a call to see if it applies to this asset.
         *
         * @param callbacks The processor callbacks interface.
         * @param assetObject The asset object amending the property values.
         * @param functionCall Function call to process.
         * @param buffer Property value slot for modification.
         * @param flags Property value slot for modification.
         * @param format Property value slot for modification.
         * @param offset Property value slot for modification.
         * @param range Property value slot for modification.
         * @return <code>true</code> if any property was modified (or terminated).
         * @throws Exception if something goes wrong, this is reported to the calling method.
         */
        private
        boolean
        process(@NonNull
                ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                @NonNull
                VkBufferViewAsset assetObject,
                @NonNull
                FunctionCall functionCall,
                @NonNull
                ImmutablePropertyValue<@NonNull VkBufferAsset> buffer,
                @NonNull
                ImmutablePropertyValue<@NonNull Bitfield> flags,
                @NonNull
                ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format,
                @NonNull
                ImmutablePropertyValue<@NonNull Long> offset,
                @NonNull
                ImmutablePropertyValue<@NonNull Long> range)
            throws
                Exception
        {
            // Initialise...
            boolean result = false;
            // This is assigned on both branches below; which attachments are considered depends on
            // whether the call is ignored.
            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            // Look for side-effects, if appropriate; if we should ignore this function call,then
            // it doesn't matter if it has apparent side effects because the builder never
            // sees it. Except the midstream attachment.
            if (isIgnoredCall(callbacks, functionCall, false)) {
                // For an ignored call, no function helper runs, and only a midstream data
                // attachment, if present, may still change the asset.
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment =
                        functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null)
                    // The midstream attachment is still processed.
                    freeAttachmentsToProcess.add(midstreamAttachment);
            } else {
                @NonNull
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // A function with no helper in the map leaves result false here; it can then only
                // report a change through its attachments.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null)
                    result = functionProcessor.execute(callbacks, assetObject, functionCall,
                            buffer, flags, format, offset, range);

                // Otherwise, any other attachments count.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }

            // Look for side-effect attachments that modify the targeted asset.
            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // Each attachment gets a fresh Value scoped to this single call, built over the
                // same property slots.
                final VkBufferViewAsset.Value unProcessedValue =
                        new VkBufferViewAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                                                    assetObject, buffer, flags, format, offset, range);
                // A change is detected by reference only. An attachment that returns the very
                // instance it was given counts as having no effect.
                final VkBufferViewAsset.Value processedValue =
                        freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // Has the attachment done anything?
                if (unProcessedValue != processedValue)
                    result = true;
            }
            // This is true if the function helper or any attachment reported a change, which is
            // what moves lastModifyingCallID in the callers.
            return result;
        }

        //------------------------------------------------------------------------------------------------------------------
    }

    // ====================================================================================================================


/**
 * This groups the value processors for Vulkan lightweight assets. Each one replays an asset's
 * calls in order to rebuild its property values at a chosen call.
 */

    /** Things which can provide values for VkCommandBufferAsset assets */
    public static final class VkCommandBufferAssetValueProcessor extends AbstractLightweightAssetValueProcessor<VULKANApi,VkCommandBufferAsset,VkCommandBufferAsset.Value> {

        /** Function processor */
        public interface IFunctionProcessor {
            /**
             * Returns true when the call counts as modifying the asset value. Only the two
             * SimplePropertyValue holders may be changed, and only for this call. The immutable
             * holders are read-only.
             */
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkCommandBufferAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull ImmutablePropertyValue<@NonNull Handle> property_commandPool, @NonNull ImmutablePropertyValue<@Nullable Pointer> property_device,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> property_inheritanceInfo, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_level,
                    @NonNull SimplePropertyValue<@Nullable Long> property_usageFlags)
                            throws Exception;
        }

        /** Function processor for vkAllocateCommandBuffers */
        private final static class VkAllocateCommandBuffers extends AbstractVulkanAssetValueProcessorBase implements IFunctionProcessor {

            /** Instance */
            private final static VkAllocateCommandBuffers HELPER_INSTANCE = new VkAllocateCommandBuffers();

            /** @see com.belbelio.mgd.lightweight.asset.processor.vulkan.VulkanAssetValueProcessor.VkCommandBufferAssetValueProcessor.IFunctionProcessor#execute(com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks, com.belbelio.mgd.lightweight.asset.vulkan.VkCommandBufferAsset, com.belbelio.mgd.core.target.data.FunctionCall, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue) */
            @SuppressWarnings("unused")
            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkCommandBufferAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull ImmutablePropertyValue<@NonNull Handle> property_commandPool, @NonNull ImmutablePropertyValue<@Nullable Pointer> property_device,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> property_inheritanceInfo, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_level,
                    @NonNull SimplePropertyValue<@Nullable Long> property_usageFlags)
                            throws Exception {
                // This is checked only with assertions enabled. Dispatch through the lookup map
                // already pairs each processor with its function.
                assert KapiSpec.VULKAN_2.functions.VKALLOCATECOMMANDBUFFERS.equals(functionCall.getFunctionSpec());
                // A call recorded with an error leaves the properties unchanged and reports false,
                // so it never moves the valid range.
                if( ! functionCall.hasError() ) {
                    VULKAN.VkAllocateCommandBuffersDecorator.getArgumentDevice(functionCall);
                    VULKAN.VkAllocateCommandBuffersDecorator.getArgumentPAllocateInfo(functionCall);
                    VULKAN.VkAllocateCommandBuffersDecorator.getArgumentPCommandBuffers(functionCall);
                    VULKAN.VkAllocateCommandBuffersDecorator.getReturnValue(functionCall);

                    VkCommandBufferAsset allocatedCommandBuffer = assetObject;

                    // This counts as modifying even though no property is set here, so a value's
                    // range never starts before the allocation call.
                    return true;
                }
                return false;
            }
        }

        /** Function processor for vkBeginCommandBuffer */
        private final static class VkBeginCommandBuffer extends AbstractVulkanAssetValueProcessorBase implements IFunctionProcessor {

            /** Instance */
            private final static VkBeginCommandBuffer HELPER_INSTANCE = new VkBeginCommandBuffer();

            /** @see com.belbelio.mgd.lightweight.asset.processor.vulkan.VulkanAssetValueProcessor.VkCommandBufferAssetValueProcessor.IFunctionProcessor#execute(com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks, com.belbelio.mgd.lightweight.asset.vulkan.VkCommandBufferAsset, com.belbelio.mgd.core.target.data.FunctionCall, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue) */
            @SuppressWarnings("unused")
            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkCommandBufferAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull ImmutablePropertyValue<@NonNull Handle> property_commandPool, @NonNull ImmutablePropertyValue<@Nullable Pointer> property_device,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> property_inheritanceInfo, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_level,
                    @NonNull SimplePropertyValue<@Nullable Long> property_usageFlags)
                            throws Exception {
                assert KapiSpec.VULKAN_2.functions.VKBEGINCOMMANDBUFFER.equals(functionCall.getFunctionSpec());
                if( ! functionCall.hasError() ) {
                    final Pointer arg_commandBuffer = VULKAN.VkBeginCommandBufferDecorator.getArgumentCommandBuffer(functionCall);
                    final VULKAN.Structs.VkCommandBufferBeginInfo arg_pBeginInfo = VULKAN.VkBeginCommandBufferDecorator.getArgumentPBeginInfo(functionCall);
                    final AbstractConstantOrAliasSpecExtended returnValue_ = VULKAN.VkBeginCommandBufferDecorator.getReturnValue(functionCall);

                    VkCommandBufferAsset commandBufferAsset = assetObject;

                    // The inheritance info comes from the begin info and may be null.
                    final VULKAN.Structs.VkCommandBufferInheritanceInfo temp_getPInheritanceInfo_return_value_0 = arg_pBeginInfo.getPInheritanceInfo();
                    // This is set before the provided action runs, so that action receives the
                    // holder already carrying this call's inheritance info.
                    property_inheritanceInfo.setValue(functionCall, temp_getPInheritanceInfo_return_value_0);

                    // Usage flags are not set in this method. Any change to them on begin comes
                    // from this provided action.
                    ProvidedAssetProcessors.processProvidedActionForVkCommandBufferAssetOnVkBeginCommandBuffer(callbacks, functionCall, commandBufferAsset, property_inheritanceInfo, property_usageFlags, arg_commandBuffer, arg_pBeginInfo, returnValue_);

                    return true;
                }
                return false;
            }
        }

        /** Function processor for vkEndCommandBuffer */
        private final static class VkEndCommandBuffer extends AbstractVulkanAssetValueProcessorBase implements IFunctionProcessor {

            /** Instance */
            private final static VkEndCommandBuffer HELPER_INSTANCE = new VkEndCommandBuffer();

            /** @see com.belbelio.mgd.lightweight.asset.processor.vulkan.VulkanAssetValueProcessor.VkCommandBufferAssetValueProcessor.IFunctionProcessor#execute(com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks, com.belbelio.mgd.lightweight.asset.vulkan.VkCommandBufferAsset, com.belbelio.mgd.core.target.data.FunctionCall, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue) */
            @SuppressWarnings("unused")
            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkCommandBufferAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull ImmutablePropertyValue<@NonNull Handle> property_commandPool, @NonNull ImmutablePropertyValue<@Nullable Pointer> property_device,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> property_inheritanceInfo, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_level,
                    @NonNull SimplePropertyValue<@Nullable Long> property_usageFlags)
                            throws Exception {
                assert KapiSpec.VULKAN_2.functions.VKENDCOMMANDBUFFER.equals(functionCall.getFunctionSpec());
                if( ! functionCall.hasError() ) {
                    final Pointer arg_commandBuffer = VULKAN.VkEndCommandBufferDecorator.getArgumentCommandBuffer(functionCall);
                    final AbstractConstantOrAliasSpecExtended returnValue_ = VULKAN.VkEndCommandBufferDecorator.getReturnValue(functionCall);

                    VkCommandBufferAsset commandBufferAsset = assetObject;

                    // No property is set here. Any change comes from the provided action, yet the
                    // call still counts as modifying.
                    ProvidedAssetProcessors.processProvidedActionForVkCommandBufferAssetOnVkEndCommandBuffer(callbacks, functionCall, commandBufferAsset, property_inheritanceInfo, property_usageFlags, arg_commandBuffer, returnValue_);

                    return true;
                }
                return false;
            }
        }

        /** Function processor for vkResetCommandBuffer */
        private final static class VkResetCommandBuffer extends AbstractVulkanAssetValueProcessorBase implements IFunctionProcessor {

            /** Instance */
            private final static VkResetCommandBuffer HELPER_INSTANCE = new VkResetCommandBuffer();

            /** @see com.belbelio.mgd.lightweight.asset.processor.vulkan.VulkanAssetValueProcessor.VkCommandBufferAssetValueProcessor.IFunctionProcessor#execute(com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks, com.belbelio.mgd.lightweight.asset.vulkan.VkCommandBufferAsset, com.belbelio.mgd.core.target.data.FunctionCall, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue) */
            @SuppressWarnings("unused")
            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkCommandBufferAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull ImmutablePropertyValue<@NonNull Handle> property_commandPool, @NonNull ImmutablePropertyValue<@Nullable Pointer> property_device,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> property_inheritanceInfo, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_level,
                    @NonNull SimplePropertyValue<@Nullable Long> property_usageFlags)
                            throws Exception {
                assert KapiSpec.VULKAN_2.functions.VKRESETCOMMANDBUFFER.equals(functionCall.getFunctionSpec());
                if( ! functionCall.hasError() ) {
                    final Pointer arg_commandBuffer = VULKAN.VkResetCommandBufferDecorator.getArgumentCommandBuffer(functionCall);
                    final Bitfield arg_flags = VULKAN.VkResetCommandBufferDecorator.getArgumentFlags(functionCall);
                    final AbstractConstantOrAliasSpecExtended returnValue_ = VULKAN.VkResetCommandBufferDecorator.getReturnValue(functionCall);

                    VkCommandBufferAsset commandBufferAsset = assetObject;

                    // The reset flags are passed through to the provided action. This method
                    // itself changes no property but still reports the call as modifying.
                    ProvidedAssetProcessors.processProvidedActionForVkCommandBufferAssetOnVkResetCommandBuffer(callbacks, functionCall, commandBufferAsset, property_inheritanceInfo, property_usageFlags, arg_commandBuffer, arg_flags, returnValue_);

                    return true;
                }
                return false;
            }
        }

        /** Instance helper */
        public final static @NonNull VkCommandBufferAssetValueProcessor INSTANCE = new VkCommandBufferAssetValueProcessor();

        /** Prevent public ctor */
        private VkCommandBufferAssetValueProcessor() {
        }

        /** Map of processors */
        private final static Map<IFunctionOrAliasSpecExtended,IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended,IFunctionProcessor>() {{

            // Keys must equal the spec returned by FunctionCall.getFunctionSpec(). Calls to any
            // other function get no function processor.
            put(KapiSpec.VULKAN_2.functions.VKALLOCATECOMMANDBUFFERS, VkAllocateCommandBuffers.HELPER_INSTANCE);
            put(KapiSpec.VULKAN_2.functions.VKBEGINCOMMANDBUFFER, VkBeginCommandBuffer.HELPER_INSTANCE);
            put(KapiSpec.VULKAN_2.functions.VKENDCOMMANDBUFFER, VkEndCommandBuffer.HELPER_INSTANCE);
            put(KapiSpec.VULKAN_2.functions.VKRESETCOMMANDBUFFER, VkResetCommandBuffer.HELPER_INSTANCE);

        }};

        /** Computes the asset value at the given function call, starting from the creating call */
        @SuppressWarnings("null")
        @Override
        public VkCommandBufferAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, @NonNull VkCommandBufferAsset assetObject,
                @NonNull FunctionCallID lastCallID)
                        throws Exception {
            // Check asset is alive at current point in capture
            if( ! assetObject.getLifecycleManager().isAssetRetained(lastCallID) )
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");

            // This is the base for all progress deltas, so the task size spans from the creating
            // call through lastCallID.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get VkCommandBufferAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            ImmutablePropertyValue<@NonNull Handle> commandPool = assetObject.getImmutablePropertyCommandPool();
            ImmutablePropertyValue<@Nullable Pointer> device = assetObject.getImmutablePropertyDevice();
            // Before any begin call, the inheritance info is null and the usage flags are 0.
            SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> inheritanceInfo = new SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo>(assetObject, AbstractVkCommandBufferAsset.VkCommandBufferAssetProperties.PROPERTY_INHERITANCE_INFO, null);
            ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> level = assetObject.getImmutablePropertyLevel();
            SimplePropertyValue<@Nullable Long> usageFlags = new SimplePropertyValue<@Nullable Long>(assetObject, AbstractVkCommandBufferAsset.VkCommandBufferAssetProperties.PROPERTY_USAGE_FLAGS, 0L);
            // This starts at the creating call, so if no call modifies the value, its range begins
            // at creation.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            // The break below assumes the asset yields its calls in ascending ID order.
            for( FunctionCall functionCall : assetObject ) {
                final FunctionCallID currentCallID = functionCall.getID();

                // Stop processing when passed requested function
                if( currentCallID.compareTo(lastCallID) > 0 ) {
                    // This adds the remaining progress up to and including lastCallID, so the
                    // total matches the work set in setTask.
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                // process() updates the inheritance info and usage flags holders in place. Only
                // the ID of the latest modifying call is kept here.
                if( process(callbacks, assetObject, functionCall, commandPool, device, inheritanceInfo, level, usageFlags) ) {
                    lastModifyingCallID = currentCallID;
                }

                // Each step adds the ID gap since the previous processed call, not one unit per
                // call.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            // Re-target so that the return value is actually valid
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            // The value wraps the same holders the loop mutated, so it carries the state after the
            // last processed call.
            return new VkCommandBufferAsset.Value(validRange, assetObject, commandPool, device, inheritanceInfo, level, usageFlags);
        }

        /** Advances an earlier value to the given function call */
        @SuppressWarnings("null")
        @Override
        public VkCommandBufferAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor,
                VkCommandBufferAsset.@NonNull Value fromValue, @NonNull FunctionCallID lastCallID)
                        throws Exception {
            @NonNull final VkCommandBufferAsset assetObject = fromValue.getAssetObject();

            // Check asset is alive at current point in capture
            if( ! assetObject.getLifecycleManager().isAssetRetained(lastCallID) )
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");

            // We start processing after the previous value
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();

            // Validate supplied parameters
            if( startingCallID.compareTo(lastCallID) > 0 )
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");

            // Progress is measured from the creating call, as in execute(). The first increment
            // therefore covers the whole gap up to the first call processed here.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get VkCommandBufferAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            ImmutablePropertyValue<@NonNull Handle> commandPool = assetObject.getImmutablePropertyCommandPool();
            ImmutablePropertyValue<@Nullable Pointer> device = assetObject.getImmutablePropertyDevice();
            // New holders are built from the earlier value's properties instead of reusing them,
            // so updates in this loop go to the holders of the returned value.
            SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> inheritanceInfo = new SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo>(fromValue.getInheritanceInfo());
            ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> level = assetObject.getImmutablePropertyLevel();
            SimplePropertyValue<@Nullable Long> usageFlags = new SimplePropertyValue<@Nullable Long>(fromValue.getUsageFlags());
            // This starts from the earlier value's first modifying call, so a span with no
            // modifying calls keeps the old range start.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            // If the asset has no calls at or after the starting point, the loop is skipped. The
            // earlier properties are returned with only the range recomputed.
            final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if( firstCallToProcess != null ) {
                final int startingIndex = assetObject.indexOf(firstCallToProcess);
                final int finishingIndex = assetObject.getFunctionCallCount();

                // The loop walks by index from the located call to the end of the asset's calls.
                // It relies on ascending call IDs so that the break below ends it at lastCallID.
                for( int index = startingIndex; index < finishingIndex; ++index ) {
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();

                    // Calls before the starting call should already have been skipped by the lookup above
                    if( currentCallID.compareTo(startingCallID) < 0 ) {
                        // This only fires with assertions enabled. Otherwise such a call is
                        // skipped silently.
                        assert false;
                        // CHECKSTYLE:IGNORE EmptyBlock FOR 1 LINE
                        continue;
                    }

                    // Stop processing when passed requested function
                    if( currentCallID.compareTo(lastCallID) > 0 ) {
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    if( process(callbacks, assetObject, functionCall, commandPool, device, inheritanceInfo, level, usageFlags) ) {
                        lastModifyingCallID = currentCallID;
                    }

                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }

            // Re-target so that the return value is actually valid
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            return new VkCommandBufferAsset.Value(validRange, assetObject, commandPool, device, inheritanceInfo, level, usageFlags);
        }

        /** @return is modifying? */
        @SuppressWarnings("unused")
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkCommandBufferAsset assetObject, @NonNull FunctionCall functionCall,
                @NonNull ImmutablePropertyValue<@NonNull Handle> commandPool, @NonNull ImmutablePropertyValue<@Nullable Pointer> device, @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> inheritanceInfo,
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> level, @NonNull SimplePropertyValue<@Nullable Long> usageFlags)
                        throws Exception {
            // This becomes true if either the function processor or any attachment reports a
            // change. The caller uses it to move the start of the valid range.
            boolean result = false;

            //
            // Function processing
            //
            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            // Ignored calls skip the function processor, so they can only change the value through
            // a midstream data attachment.
            if( ! isIgnoredCall(callbacks, functionCall, false) ) {
                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();

                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                // Functions not in the lookup map add nothing here, but their free attachments are
                // still processed below.
                if( functionProcessor != null )
                    result |= functionProcessor.execute(callbacks, assetObject, functionCall, commandPool, device, inheritanceInfo, level, usageFlags);

                // Non-ignored calls run every free attachment they carry, in list order.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }
            else {
                // Ignored calls only contribute their midstream data attachment
                freeAttachmentsToProcess = new ArrayList<@NonNull AbstractFreeAttachment>();

                // With no midstream attachment, an ignored call processes nothing and reports no
                // change.
                final MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if( midstreamAttachment != null )
                    freeAttachmentsToProcess.add(midstreamAttachment);
            }

            //
            // Post-processing
            //
            for( AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess ) {
                // A fresh value is built for each attachment from the live holders, with a range
                // of just this call. Later attachments on the same call therefore see what earlier
                // ones copied back.
                final VkCommandBufferAsset.Value unProcessedValue = new VkCommandBufferAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                        assetObject, commandPool, device, inheritanceInfo, level, usageFlags);

                final VkCommandBufferAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);

                // An attachment signals a change by returning a different Value instance, so this
                // is an identity check rather than equals(). Returning the same instance leaves
                // the properties untouched and does not mark the call as modifying.
                if( unProcessedValue != processedValue ) {
                    result = true;

                    // Only the two mutable properties are copied back, attributed to this call.
                    // The command pool, device and level in the processed value are ignored
                    // because those holders are immutable.
                    inheritanceInfo.setValueFrom(functionCall, processedValue.getInheritanceInfo());
                    usageFlags.setValueFrom(functionCall, processedValue.getUsageFlags());
                }
            }

            return result;
        }
    }

	public static final class VkComputePipelineAssetValueProcessor extends
			AbstractLightweightAssetValueProcessor<VULKANApi, VkComputePipelineAsset, VkComputePipelineAsset.Value> {
		/**
		 * Singleton instance
		 */
		public static final @NonNull VkComputePipelineAssetValueProcessor INSTANCE = new VkComputePipelineAssetValueProcessor();

		/**
		 * This is private so that INSTANCE is the only instance.
		 */
		private VkComputePipelineAssetValueProcessor() {
		}

		/**
		 * Interface for value processors for a function.
		 */
		public static interface IFunctionProcessor {
			/**
			 * Process a function call against the property values.
			 * @param callbacks
			 *            Callbacks provided by asset engine to help processors work
			 * @param assetObject
			 *            The asset being processed
			 * @param functionCall
			 *            The function call to apply
			 * @param basePipelineHandle
			 *            Property value for basePipelineHandle
			 * @param flags
			 *            Property value for flags
			 * @param layout
			 *            Property value for layout
			 * @return returns <code>true</code> if the property values changed
			 * @throws Exception
			 *             An exception in underlying processing
			 */
			boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
					@NonNull VkComputePipelineAsset assetObject, @NonNull FunctionCall functionCall,
					@NonNull SimplePropertyValue<@Nullable VkPipelineAsset<?, ?>> basePipelineHandle,
					@NonNull SimplePropertyValue<@Nullable Long> flags,
					@NonNull SimplePropertyValue<@Nullable VkPipelineLayoutAsset> layout) throws Exception;
		}

		/**
		 * This map has no entries, so every lookup in process misses and only free attachments on
		 * a call can change the compute pipeline's three property values.
		 */
		private static final Map<IFunctionOrAliasSpecExtended, VkComputePipelineAssetValueProcessor.IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
		};

		@Override
		public VkComputePipelineAsset.@NonNull Value execute(
				@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
				@NonNull ICoreProgressMonitor progressMonitor, @NonNull VkComputePipelineAsset assetObject,
				@NonNull FunctionCallID lastCallID) throws Exception {
			// Ensure the asset exists at the supplied call,
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range"); //$NON-NLS-1$
			}
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask(
					new StringBuilder("Get VkComputePipelineAsset value at ").append(lastCallID).toString(),
					lastCallID.next().delta(progressFrom));
			// These are the values before any call is applied: no base pipeline, flags 0 and no
			// layout.
			final SimplePropertyValue<@Nullable VkPipelineAsset<?, ?>> basePipelineHandle = new SimplePropertyValue<>(
					assetObject, AbstractVkPipelineAsset.VkPipelineAssetProperties.PROPERTY_BASE_PIPELINE_HANDLE, null);
			final SimplePropertyValue<@Nullable Long> flags = new SimplePropertyValue<>(assetObject,
					AbstractVkPipelineAsset.VkPipelineAssetProperties.PROPERTY_FLAGS, Long.valueOf(0L));
			final SimplePropertyValue<@Nullable VkPipelineLayoutAsset> layout = new SimplePropertyValue<>(assetObject,
					AbstractVkPipelineAsset.VkPipelineAssetProperties.PROPERTY_LAYOUT, null);
			// This starts at the creating call, so if no call changes a property the value counts
			// as unchanged since creation.
			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
			// Process all the distinct function calls on the asset, but only modify retained values up to [lastCallID]
			for (FunctionCall functionCall : assetObject) {
				final FunctionCallID currentCallID = functionCall.getID();
				// This runs before the range check, so it also runs for the first call past
				// lastCallID, the one that ends the loop.
				ensureAssetReferencesValidAt(basePipelineHandle, functionCall);
				ensureAssetReferencesValidAt(layout, functionCall);
				// Calls are visited in order, so the first one past lastCallID ends the walk. The
				// final increment tops progress up to lastCallID.next(). For example, with calls
				// at 10, 12 and 20 and lastCallID 15, the total is 16-10=6 and the steps are 0, 2
				// and then 4.
				if (currentCallID.compareTo(lastCallID) > 0) {
					progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
					break;
				}
				if (process(callbacks, assetObject, functionCall, basePipelineHandle, flags, layout)) {
					lastModifyingCallID = currentCallID;
				}
				progressMonitor.incProgress(currentCallID.delta(progressFrom));
				progressFrom = currentCallID;
			}
			// The range starts at the last call that changed a property. Its end is decided by
			// getFunctionCallRange from lastCallID and the last call the engine has processed.
			final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID,
					lastCallID, callbacks.getLastProcessedCall());
			return new VkComputePipelineAsset.Value(validRange, assetObject, basePipelineHandle, flags, layout);
		}

		@Override
		public VkComputePipelineAsset.@NonNull Value update(
				@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
				@NonNull ICoreProgressMonitor progressMonitor,
				VkComputePipelineAsset.@NonNull Value fromValue, @NonNull FunctionCallID lastCallID) throws Exception {
			final @NonNull VkComputePipelineAsset assetObject = fromValue.getAssetObject();
			// Ensure the asset exists at the supplied call,
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range"); //$NON-NLS-1$
			}
			// Processing resumes at the end of the previous value's valid range.
			// findFirstFunctionCallOnOrAfter includes a call with exactly this ID.
			final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
			// A value can only be moved forward. Asking for an earlier call than the one the value
			// already reaches is rejected.
			if (startingCallID.compareTo(lastCallID) > 0) {
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID"); //$NON-NLS-1$
			}
			// Progress is still measured from the creating call, so the first increment counts
			// every call before startingCallID as already done.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask(
					new StringBuilder("Get VkComputePipelineAsset value at ").append(lastCallID).toString(),
					lastCallID.next().delta(progressFrom));
			final SimplePropertyValue<@Nullable VkPipelineAsset<?, ?>> basePipelineHandle = new SimplePropertyValue<>(
					fromValue.getBasePipelineHandle());
			final SimplePropertyValue<@Nullable Long> flags = new SimplePropertyValue<>(fromValue.getFlags());
			final SimplePropertyValue<@Nullable VkPipelineLayoutAsset> layout = new SimplePropertyValue<>(
					fromValue.getLayout());
			// This keeps the previous range's start, so if no newer call changes anything, the
			// result stays valid from where the old value became valid.
			FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
			// Process all the distinct function calls on the asset, but only modify retained values up to [lastCallID]
			final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
			// A null result means no calls on the asset at or after startingCallID. The properties
			// are then returned as taken from fromValue, with only the range recomputed.
			if (firstCallToProcess != null) {
				final int startingIndex = assetObject.indexOf(firstCallToProcess);
				final int finishingIndex = assetObject.getFunctionCallCount();
				for (int index = startingIndex; index < finishingIndex; index++) {
					final FunctionCall functionCall = assetObject.getFunctionCall(index);
					final FunctionCallID currentCallID = functionCall.getID();
					ensureAssetReferencesValidAt(basePipelineHandle, functionCall);
					ensureAssetReferencesValidAt(layout, functionCall);
					// findFirstFunctionCallOnOrAfter means no call from startingIndex on can be
					// earlier than startingCallID. The assert flags it if that ever fails.
					if (currentCallID.compareTo(startingCallID) < 0) {
						assert false;
						// Skip - before startingCallID
					} else {
						if (currentCallID.compareTo(lastCallID) > 0) {
							progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
							break;
						}
						if (process(callbacks, assetObject, functionCall, basePipelineHandle, flags, layout)) {
							lastModifyingCallID = currentCallID;
						}
						progressMonitor.incProgress(currentCallID.delta(progressFrom));
						progressFrom = currentCallID;
					}
				}
			}
			final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID,
					lastCallID, callbacks.getLastProcessedCall());
			return new VkComputePipelineAsset.Value(validRange, assetObject, basePipelineHandle, flags, layout);
		}

		private boolean process(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
				@NonNull VkComputePipelineAsset assetObject, @NonNull FunctionCall functionCall,
				@NonNull SimplePropertyValue<@Nullable VkPipelineAsset<?, ?>> basePipelineHandle,
				@NonNull SimplePropertyValue<@Nullable Long> flags,
				@NonNull SimplePropertyValue<@Nullable VkPipelineLayoutAsset> layout) throws Exception {
			boolean result = false;
			final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
			// Ignored calls skip the function processor and all attachments except a
			// MidstreamDataAttachment, which is still applied if present.
			if (!isIgnoredCall(callbacks, functionCall, false)) {
				final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
				final VkComputePipelineAssetValueProcessor.IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP
						.get(functionSpec);
				if (functionProcessor != null) {
					result = functionProcessor.execute(callbacks, assetObject, functionCall, basePipelineHandle, flags,
							layout);
				}
				freeAttachmentsToProcess = functionCall.getFreeAttachments();
			} else {
				freeAttachmentsToProcess = new ArrayList<>();
				final MidstreamDataAttachment midstreamAttachment = functionCall
						.findFreeAttachment(MidstreamDataAttachment.class);
				if (midstreamAttachment != null) {
					freeAttachmentsToProcess.add(midstreamAttachment);
				}
			}
			// Attachments are applied in list order, and each one sees the property values as left
			// by the ones before it, because changes are written back before the next snapshot is
			// built.
			for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
				final VkComputePipelineAsset.Value unProcessedValue = new VkComputePipelineAsset.Value(
						new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject,
						basePipelineHandle, flags, layout);
				final VkComputePipelineAsset.Value processedValue = freeAttachment
						.processLightweightValue(callbacks, assetObject, unProcessedValue);
				// A change is detected by identity, not equality. Returning the same Value
				// instance means "no change"; any other instance, even one with equal contents,
				// marks the call as modifying and copies all three properties back.
				if (unProcessedValue != processedValue) {
					result = true;
					// Recording the value against this function call is what ties the change to
					// this call's ID when the valid range is worked out.
					basePipelineHandle.setValueFrom(functionCall, processedValue.getBasePipelineHandle());
					flags.setValueFrom(functionCall, processedValue.getFlags());
					layout.setValueFrom(functionCall, processedValue.getLayout());
				}
			}
			return result;
		}
	}

	public static final class VkDescriptorPoolAssetValueProcessor extends
			AbstractLightweightAssetValueProcessor<VULKANApi, VkDescriptorPoolAsset, VkDescriptorPoolAsset.Value> {
		/**
		 * Interface for value processors for a function.
		 */
		public static interface IFunctionProcessor {
			/**
			 * Process a function call against the property values.
			 * @param callbacks
			 *            Callbacks provided by asset engine to help processors work
			 * @param assetObject
			 *            The asset being processed
			 * @param functionCall
			 *            The function call to apply
			 * @param descriptorSets
			 *            Property value for descriptorSets
			 * @return returns <code>true</code> if the property values changed
			 * @throws Exception
			 *             An exception in underlying processing
			 */
			boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
					@NonNull VkDescriptorPoolAsset assetObject, @NonNull FunctionCall functionCall,
					@NonNull ListPropertyValue<@NonNull VkDescriptorSetAsset> descriptorSets) throws Exception;
		}

		/**
		 * A single shared instance is registered in PROCESSOR_LOOKUP_MAP for
		 * vkResetDescriptorPool.
		 */
		private static final class VkResetDescriptorPool extends AbstractVulkanAssetValueProcessorBase
				implements VkDescriptorPoolAssetValueProcessor.IFunctionProcessor {
			private static final VkResetDescriptorPool HELPER_INSTANCE = new VkResetDescriptorPool();

			@Override
			public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
					@NonNull VkDescriptorPoolAsset assetObject, @NonNull FunctionCall functionCall,
					@NonNull ListPropertyValue<@NonNull VkDescriptorSetAsset> property_descriptorSets) throws Exception {
				// This only holds if the map registers this processor under the same spec it
				// checks.
				assert KapiSpec.VULKAN_2.functions.VKRESETDESCRIPTORPOOL.equals(functionCall.getFunctionSpec());
				// A call that recorded an error leaves the descriptor set list unchanged and does
				// not count as modifying.
				if (!functionCall.hasError()) {
					final Pointer arg_device = com.belbelio.mgd.core.kapi.spec.VULKAN.VkResetDescriptorPoolDecorator
							.getArgumentDevice(functionCall);
					final Handle arg_descriptorPool = com.belbelio.mgd.core.kapi.spec.VULKAN.VkResetDescriptorPoolDecorator
							.getArgumentDescriptorPool(functionCall);
					final Bitfield arg_flags = com.belbelio.mgd.core.kapi.spec.VULKAN.VkResetDescriptorPoolDecorator
							.getArgumentFlags(functionCall);
					final AbstractConstantOrAliasSpecExtended returnValue_ = com.belbelio.mgd.core.kapi.spec.VULKAN.VkResetDescriptorPoolDecorator
							.getReturnValue(functionCall);
					VkDescriptorPoolAsset descriptorPoolAsset = assetObject;
					ProvidedAssetProcessors.processProvidedActionForVkDescriptorPoolAssetOnVkResetDescriptorPool(
							callbacks, functionCall, descriptorPoolAsset, property_descriptorSets, arg_device,
							arg_descriptorPool, arg_flags, returnValue_);
					// Any call without an error counts as a change, whether or not the provided
					// action altered the list.
					return true;
				}
				// If the call didn't work, no change in values
				return false;
			}
		}

		/**
		 * Singleton instance
		 */
		public static final @NonNull VkDescriptorPoolAssetValueProcessor INSTANCE = new VkDescriptorPoolAssetValueProcessor();

		private VkDescriptorPoolAssetValueProcessor() {
		}

		private static final Map<IFunctionOrAliasSpecExtended, VkDescriptorPoolAssetValueProcessor.IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
			{
				// vkResetDescriptorPool is the only call with its own processor. Any other call
				// can change the descriptor sets only through its free attachments.
				put(KapiSpec.VULKAN_2.functions.VKRESETDESCRIPTORPOOL,
						VkDescriptorPoolAssetValueProcessor.VkResetDescriptorPool.HELPER_INSTANCE);
			}
		};

		@Override
		public VkDescriptorPoolAsset.@NonNull Value execute(
				@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
				@NonNull ICoreProgressMonitor progressMonitor, @NonNull VkDescriptorPoolAsset assetObject,
				@NonNull FunctionCallID lastCallID) throws Exception {
			// Ensure the asset exists at the supplied call,
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range"); //$NON-NLS-1$
			}
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask(
					new StringBuilder("Get VkDescriptorPoolAsset value at ").append(lastCallID).toString(),
					lastCallID.next().delta(progressFrom));
			// Unlike the compute pipeline properties, no initial value is given, so the list
			// starts from whatever ListPropertyValue uses for this property.
			final ListPropertyValue<@NonNull VkDescriptorSetAsset> descriptorSets = new ListPropertyValue<>(assetObject,
					AbstractVkDescriptorPoolAsset.VkDescriptorPoolAssetProperties.PROPERTY_DESCRIPTOR_SETS);
			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
			// Process all the distinct function calls on the asset, but only modify retained values up to [lastCallID]
			for (FunctionCall functionCall : assetObject) {
				final FunctionCallID currentCallID = functionCall.getID();
				// As in the compute pipeline processor, this also runs for the call that ends the
				// loop.
				ensureAssetReferencesValidAt(descriptorSets, functionCall);
				// This stops at the first call past lastCallID and tops progress up to
				// lastCallID.next(), the total given to setTask.
				if (currentCallID.compareTo(lastCallID) > 0) {
					progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
					break;
				}
				if (process(callbacks, assetObject, functionCall, descriptorSets)) {
					lastModifyingCallID = currentCallID;
				}
				progressMonitor.incProgress(currentCallID.delta(progressFrom));
				progressFrom = currentCallID;
			}
			final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID,
					lastCallID, callbacks.getLastProcessedCall());
			return new VkDescriptorPoolAsset.Value(validRange, assetObject, descriptorSets);
		}

		@Override
		public VkDescriptorPoolAsset.@NonNull Value update(
				@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
				@NonNull ICoreProgressMonitor progressMonitor, VkDescriptorPoolAsset.@NonNull Value fromValue,
				@NonNull FunctionCallID lastCallID) throws Exception {
			final @NonNull VkDescriptorPoolAsset assetObject = fromValue.getAssetObject();
			// Ensure the asset exists at the supplied call,
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range"); //$NON-NLS-1$
			}
			// Processing resumes at the end of the previous valid range, and a call with this
			// exact ID is included. Requests before it are rejected below.
			final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
			if (startingCallID.compareTo(lastCallID) > 0) {
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID"); //$NON-NLS-1$
			}
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask(
					new StringBuilder("Get VkDescriptorPoolAsset value at ").append(lastCallID).toString(),
					lastCallID.next().delta(progressFrom));
			final ListPropertyValue<@NonNull VkDescriptorSetAsset> descriptorSets = new ListPropertyValue<>(
					fromValue.getDescriptorSets());
			// This keeps the previous start so that a pool nothing has changed since stays valid
			// from its old start.
			FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
			// Process all the distinct function calls on the asset, but only modify retained values up to [lastCallID]
			final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
			// With no calls at or after startingCallID, the list from fromValue is returned with a
			// recomputed range.
			if (firstCallToProcess != null) {
				final int startingIndex = assetObject.indexOf(firstCallToProcess);
				final int finishingIndex = assetObject.getFunctionCallCount();
				for (int index = startingIndex; index < finishingIndex; index++) {
					final FunctionCall functionCall = assetObject.getFunctionCall(index);
					final FunctionCallID currentCallID = functionCall.getID();
					ensureAssetReferencesValidAt(descriptorSets, functionCall);
					// The search above already excludes earlier calls, so this branch is never
					// expected to run.
					if (currentCallID.compareTo(startingCallID) < 0) {
						assert false;
						// Skip - before startingCallID
					} else {
						if (currentCallID.compareTo(lastCallID) > 0) {
							progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
							break;
						}
						if (process(callbacks, assetObject, functionCall, descriptorSets)) {
							lastModifyingCallID = currentCallID;
						}
						progressMonitor.incProgress(currentCallID.delta(progressFrom));
						progressFrom = currentCallID;
					}
				}
			}
			final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID,
					lastCallID, callbacks.getLastProcessedCall());
			return new VkDescriptorPoolAsset.Value(validRange, assetObject, descriptorSets);
		}

		private boolean process(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
				@NonNull VkDescriptorPoolAsset assetObject, @NonNull FunctionCall functionCall,
				@NonNull ListPropertyValue<@NonNull VkDescriptorSetAsset> descriptorSets) throws Exception {
			boolean result = false;
			final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
			// Ignored calls still apply a MidstreamDataAttachment, but skip the reset processor
			// and every other attachment.
			if (!isIgnoredCall(callbacks, functionCall, false)) {
				final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
				final VkDescriptorPoolAssetValueProcessor.IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP
						.get(functionSpec);
				if (functionProcessor != null) {
					result = functionProcessor.execute(callbacks, assetObject, functionCall, descriptorSets);
				}
				freeAttachmentsToProcess = functionCall.getFreeAttachments();
			} else {
				freeAttachmentsToProcess = new ArrayList<>();
				final MidstreamDataAttachment midstreamAttachment = functionCall
						.findFreeAttachment(MidstreamDataAttachment.class);
				if (midstreamAttachment != null) {
					freeAttachmentsToProcess.add(midstreamAttachment);
				}
			}
			for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
				final VkDescriptorPoolAsset.Value unProcessedValue = new VkDescriptorPoolAsset.Value(
						new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject,
						descriptorSets);
				final VkDescriptorPoolAsset.Value processedValue = freeAttachment
						.processLightweightValue(callbacks, assetObject, unProcessedValue);
				// The identity check means that only a different Value instance from the
				// attachment marks the call as modifying and replaces the list.
				if (unProcessedValue != processedValue) {
					result = true;
					descriptorSets.setValueFrom(functionCall, processedValue.getDescriptorSets());
				}
			}
			return result;
		}
	}

/**
 * {@link ILightweightAssetValueProcessor} implementations for VULKAN.
 */

	/**
	 * {@link ILightweightAssetValueProcessor} class for VkDescriptorSet asset values.
	 */
	public static final class VkDescriptorSetAssetValueProcessor
			extends AbstractLightweightAssetValueProcessor<VULKANApi, VkDescriptorSetAsset, VkDescriptorSetAsset.Value> {

		/**
		 * {@link ILightweightAssetValueProcessor} function processor interface.
		 */
		public interface IFunctionProcessor {

			/**
			 * Execute the provided {@link FunctionCall}.
			 */
			public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
					@NonNull VkDescriptorSetAsset assetObject, @NonNull FunctionCall functionCall,
					@NonNull ImmutablePropertyValue<@NonNull VkDescriptorPoolAsset> descriptorPool,
					@NonNull ImmutablePropertyValue<@Nullable VkDescriptorSetLayoutAsset> layout) throws Exception;

		}

		/**
		 * Helper for processing the vkAllocateDescriptorSets function call.
		 */
		private static final class VkAllocateDescriptorSets extends AbstractVulkanAssetValueProcessorBase
				implements IFunctionProcessor {

			/**
			 * One shared, stateless instance is registered in the lookup map.
			 */
			private static final VkAllocateDescriptorSets HELPER_INSTANCE = new VkAllocateDescriptorSets();

			@Override
			public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
					@NonNull VkDescriptorSetAsset assetObject, @NonNull FunctionCall functionCall,
					@NonNull ImmutablePropertyValue<@NonNull VkDescriptorPoolAsset> descriptorPool,
					@NonNull ImmutablePropertyValue<@Nullable VkDescriptorSetLayoutAsset> layout) throws Exception {
				// Only reached through the map entry for this function, so the spec should always
				// match.
				assert KapiSpec.VULKAN_2.functions.VKALLOCATEDESCRIPTORSETS.equals(functionCall.getFunctionSpec());
				// A call that recorded an error does not modify the asset.
				if (functionCall.hasError()) {
					return false;
				}
				VULKAN.VkAllocateDescriptorSetsDecorator.getArgumentDevice(functionCall);
				VULKAN.Structs.VkDescriptorSetAllocateInfo allocateInfoStructRef = VULKAN.VkAllocateDescriptorSetsDecorator
						.getArgumentPAllocateInfo(functionCall);
				VULKAN.VkAllocateDescriptorSetsDecorator.getArgumentPDescriptorSets(functionCall);
				VULKAN.VkAllocateDescriptorSetsDecorator.getReturnValue(functionCall);

				// The pool is taken from the allocate info's handle. It is resolved through the
				// pool asset table as a required asset.
				Handle descriptorPoolHandle = allocateInfoStructRef.getDescriptorPool();
				AssetItemID descriptorPool_id_value = AssetItemID.valueOf(descriptorPoolHandle);
				VkDescriptorPoolAsset descriptorPoolAsset = requireAsset(KapiSpec.VULKAN_2.assetTables.DESCRIPTORPOOL_TRAITS,
						callbacks, functionCall, getVkDescriptorPoolAsset(callbacks, functionCall, descriptorPool_id_value),
						descriptorPool_id_value);

				VkDescriptorSetAsset allocatedDescriptorSet = assetObject;

				// Every error-free allocate call counts as a modifying call for the set.
				return true;
			}

		}

		/**
		 * The one instance of this class.
		 */
		public static final @NonNull VkDescriptorSetAssetValueProcessor INSTANCE = new VkDescriptorSetAssetValueProcessor();

		/**
		 * Only the one instance of this class will ever exist.
		 */
		private VkDescriptorSetAssetValueProcessor() {
		}

		/**
		 * Map of {@link IFunctionOrAliasSpecExtended} to {@link IFunctionProcessor} instances.
		 */
		private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {

			{
				// This map is the only route by which a function call marks the set as modified
				// directly.
				put(KapiSpec.VULKAN_2.functions.VKALLOCATEDESCRIPTORSETS, VkAllocateDescriptorSets.HELPER_INSTANCE);
			}

		};

		/**
		 * @inheritDoc
		 */
		@Override
		public VkDescriptorSetAsset.@NonNull Value execute(
				@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
				@NonNull ICoreProgressMonitor progressMonitor, @NonNull VkDescriptorSetAsset assetObject,
				@NonNull FunctionCallID lastCallID) throws Exception {

			// Ensure call ID is valid range
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
			}

			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			// The task size spans from the creating call up to and including lastCallID.
			progressMonitor.setTask("Get VkDescriptorSetAsset value at " + lastCallID, //$NON-NLS-1$
					lastCallID.next().delta(progressFrom));

			ImmutablePropertyValue<@NonNull VkDescriptorPoolAsset> descriptorPool = assetObject
					.getImmutablePropertyDescriptorPool();
			ImmutablePropertyValue<@Nullable VkDescriptorSetLayoutAsset> layout = assetObject.getImmutablePropertyLayout();

			// This starts at the creating call. A value with no modifying calls is then treated as
			// unchanged since creation.
			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
			for (FunctionCall functionCall : assetObject) {
				FunctionCallID currentCallID = functionCall.getID();
				// References are checked for every visited call before the range test. This
				// includes the first call past lastCallID, which is checked even though it is not
				// processed.
				ensureAssetReferencesValidAt(descriptorPool, functionCall);
				ensureAssetReferencesValidAt(layout, functionCall);
				// Calls are visited in ID order. The first call past lastCallID ends the walk, and
				// its progress step closes the remaining span.
				if (currentCallID.compareTo(lastCallID) > 0) {
					progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
					break;
				}
				if (process(callbacks, assetObject, functionCall, descriptorPool, layout)) {
					lastModifyingCallID = currentCallID;
				}
				// The increments telescope: each one spans from the previous call to this one, and
				// the break adds the rest up to lastCallID.next(). Their sum is the total given to
				// setTask.
				progressMonitor.incProgress(currentCallID.delta(progressFrom));
				progressFrom = currentCallID;
			}

			// Generate the result
			ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
					callbacks.getLastProcessedCall());
			return new VkDescriptorSetAsset.Value(validRange, assetObject, descriptorPool, layout);
		}

		/**
		 * @inheritDoc
		 */
		@Override
		public VkDescriptorSetAsset.@NonNull Value update(
				@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
				@NonNull ICoreProgressMonitor progressMonitor, VkDescriptorSetAsset.@NonNull Value fromValue,
				@NonNull FunctionCallID lastCallID) throws Exception {

			// Ensure call ID is valid range and on or after the existing value
			@NonNull
			VkDescriptorSetAsset assetObject = fromValue.getAssetObject();
			// The same retained-range rule as in execute applies to the requested end point.
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
			}

			FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
			// Values only move forward. A value that already ends after lastCallID cannot be
			// brought back to an earlier point.
			if (startingCallID.compareTo(lastCallID) > 0) {
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			}

			// Progress is still measured from the creating call, not from startingCallID. The
			// first increment therefore also covers the calls already done, and the total still
			// matches the task size.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask("Get VkDescriptorSetAsset value at " + lastCallID, //$NON-NLS-1$
					lastCallID.next().delta(progressFrom));

			ImmutablePropertyValue<@NonNull VkDescriptorPoolAsset> descriptorPool = assetObject
					.getImmutablePropertyDescriptorPool();
			ImmutablePropertyValue<@Nullable VkDescriptorSetLayoutAsset> layout = assetObject.getImmutablePropertyLayout();

			// This starts from the previous value's start. If no later call modifies the asset,
			// the new range keeps the old start.
			FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
			// Processing resumes at the previous value's end. The call whose ID equals that end is
			// processed again, because the search is "on or after".
			FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
			if (firstCallToProcess != null) {
				int startingIndex = assetObject.indexOf(firstCallToProcess);
				int finishingIndex = assetObject.getFunctionCallCount();
				for (int index = startingIndex; index < finishingIndex; ++index) {
					FunctionCall functionCall = assetObject.getFunctionCall(index);
					FunctionCallID currentCallID = functionCall.getID();
					ensureAssetReferencesValidAt(descriptorPool, functionCall);
					ensureAssetReferencesValidAt(layout, functionCall);
					// Calls found from the on-or-after search should never precede startingCallID.
					// Such a call is asserted against and skipped.
					if (currentCallID.compareTo(startingCallID) < 0) {
						assert false;
						continue;
					}
					if (currentCallID.compareTo(lastCallID) > 0) {
						progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
						break;
					}
					if (process(callbacks, assetObject, functionCall, descriptorPool, layout)) {
						lastModifyingCallID = currentCallID;
					}
					progressMonitor.incProgress(currentCallID.delta(progressFrom));
					progressFrom = currentCallID;
				}
			}

			// Generate the result
			ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
					callbacks.getLastProcessedCall());
			return new VkDescriptorSetAsset.Value(validRange, assetObject, descriptorPool, layout);
		}

		/**
		 * Process the specified function call.
		 */
		private boolean process(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
				@NonNull VkDescriptorSetAsset assetObject, @NonNull FunctionCall functionCall,
				@NonNull ImmutablePropertyValue<@NonNull VkDescriptorPoolAsset> descriptorPool,
				@NonNull ImmutablePropertyValue<@Nullable VkDescriptorSetLayoutAsset> layout) throws Exception {
			boolean result = false;

			List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
			if (!isIgnoredCall(callbacks, functionCall, false)) {
				IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
				// A function with no entry in the map is never treated as modifying the asset on
				// its own account. It can still do so through its attachments below.
				IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
				if (functionProcessor != null) {
					result = functionProcessor.execute(callbacks, assetObject, functionCall, descriptorPool, layout);
				}
				freeAttachmentsToProcess = functionCall.getFreeAttachments();
			} else {
				// For an ignored call, only its midstream data attachment is applied. The function
				// processor and all other attachments are skipped. A new list is built so that
				// nothing but that one attachment is passed on.
				freeAttachmentsToProcess = new ArrayList<>();
				MidstreamDataAttachment midstreamAttachment = functionCall
						.findFreeAttachment(MidstreamDataAttachment.class);
				if (midstreamAttachment != null) {
					freeAttachmentsToProcess.add(midstreamAttachment);
				}
			}

			for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
				// Each attachment gets its own fresh value, with a range covering only this call
				// (from = to = this call's ID). Attachments therefore never see each other's
				// results.
				VkDescriptorSetAsset.Value unProcessedValue = new VkDescriptorSetAsset.Value(
						new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject,
						descriptorPool, layout);
				VkDescriptorSetAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks,
						assetObject, unProcessedValue);
				// Attachments report a change by returning a different instance. Getting back the
				// same object means this call left the value as it was. Only that flag is kept;
				// the returned value is then discarded.
				if (unProcessedValue != processedValue) {
					result = true;
				}
			}

			return result;
		}

	}

	/**
	 * {@link ILightweightAssetValueProcessor} class for VkDescriptorSetLayout asset values.
	 */
	public static final class VkDescriptorSetLayoutAssetValueProcessor extends
			AbstractLightweightAssetValueProcessor<VULKANApi, VkDescriptorSetLayoutAsset, VkDescriptorSetLayoutAsset.Value> {

		/**
		 * {@link ILightweightAssetValueProcessor} function processor interface.
		 */
		public interface IFunctionProcessor {

			/**
			 * Execute the provided {@link FunctionCall}.
			 */
			public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
					@NonNull VkDescriptorSetLayoutAsset assetObject, @NonNull FunctionCall functionCall,
					@NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkDescriptorSetLayoutBinding>> bindings)
					throws Exception;

		}

		/**
		 * Helper for processing the vkCreateDescriptorSetLayout function call.
		 */
		private static final class VkCreateDescriptorSetLayout extends AbstractVulkanAssetValueProcessorBase
				implements IFunctionProcessor {

			private static final VkCreateDescriptorSetLayout HELPER_INSTANCE = new VkCreateDescriptorSetLayout();

			@Override
			public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
					@NonNull VkDescriptorSetLayoutAsset assetObject, @NonNull FunctionCall functionCall,
					@NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkDescriptorSetLayoutBinding>> bindings)
					throws Exception {
				assert KapiSpec.VULKAN_2.functions.VKCREATEDESCRIPTORSETLAYOUT.equals(functionCall.getFunctionSpec());
				// A call that recorded an error does not modify the layout.
				if (functionCall.hasError()) {
					return false;
				}
				VULKAN.VkCreateDescriptorSetLayoutDecorator.getArgumentDevice(functionCall);
				VULKAN.VkCreateDescriptorSetLayoutDecorator.getArgumentPCreateInfo(functionCall);
				VULKAN.VkCreateDescriptorSetLayoutDecorator.getArgumentPAllocator(functionCall);
				VULKAN.VkCreateDescriptorSetLayoutDecorator.getArgumentPSetLayout(functionCall);
				VULKAN.VkCreateDescriptorSetLayoutDecorator.getReturnValue(functionCall);

				VkDescriptorSetLayoutAsset descriptorSetLayoutAsset = assetObject;

				// Every error-free create call counts as a modifying call for the layout.
				return true;
			}

		}

		/**
		 * The one instance of this class.
		 */
		public static final @NonNull VkDescriptorSetLayoutAssetValueProcessor INSTANCE = new VkDescriptorSetLayoutAssetValueProcessor();

		/**
		 * Only the one instance of this class will ever exist.
		 */
		private VkDescriptorSetLayoutAssetValueProcessor() {
		}

		/**
		 * Map of {@link IFunctionOrAliasSpecExtended} to {@link IFunctionProcessor} instances.
		 */
		private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {

			{
				// The create call is the only function that directly modifies a layout.
				put(KapiSpec.VULKAN_2.functions.VKCREATEDESCRIPTORSETLAYOUT,
						VkCreateDescriptorSetLayout.HELPER_INSTANCE);
			}

		};

		/**
		 * @inheritDoc
		 */
		@Override
		public VkDescriptorSetLayoutAsset.@NonNull Value execute(
				@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
				@NonNull ICoreProgressMonitor progressMonitor, @NonNull VkDescriptorSetLayoutAsset assetObject,
				@NonNull FunctionCallID lastCallID) throws Exception {

			// Ensure call ID is valid range
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
			}

			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask("Get VkDescriptorSetLayoutAsset value at " + lastCallID, //$NON-NLS-1$
					lastCallID.next().delta(progressFrom));

			ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkDescriptorSetLayoutBinding>> bindings = assetObject
					.getImmutablePropertyBindings();

			// This starts at the creating call, so a layout with no modifying calls is valid from
			// creation.
			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
			for (FunctionCall functionCall : assetObject) {
				FunctionCallID currentCallID = functionCall.getID();
				// Calls are visited in ID order. The first call past lastCallID closes the
				// progress span and ends the walk.
				if (currentCallID.compareTo(lastCallID) > 0) {
					progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
					break;
				}
				if (process(callbacks, assetObject, functionCall, bindings)) {
					lastModifyingCallID = currentCallID;
				}
				// Increments telescope to the total given to setTask.
				progressMonitor.incProgress(currentCallID.delta(progressFrom));
				progressFrom = currentCallID;
			}

			// Generate the result
			ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
					callbacks.getLastProcessedCall());
			return new VkDescriptorSetLayoutAsset.Value(validRange, assetObject, bindings);
		}

		/**
		 * @inheritDoc
		 */
		@Override
		public VkDescriptorSetLayoutAsset.@NonNull Value update(
				@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
				@NonNull ICoreProgressMonitor progressMonitor, VkDescriptorSetLayoutAsset.@NonNull Value fromValue,
				@NonNull FunctionCallID lastCallID) throws Exception {

			// Ensure call ID is valid range and on or after the existing value
			@NonNull
			VkDescriptorSetLayoutAsset assetObject = fromValue.getAssetObject();
			// The same retained-range rule as in execute applies.
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
			}

			FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
			// Values only move forward; an existing value past lastCallID is rejected.
			if (startingCallID.compareTo(lastCallID) > 0) {
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			}

			// Progress is measured from the creating call, so the first increment also covers the
			// calls already processed.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask("Get VkDescriptorSetLayoutAsset value at " + lastCallID, //$NON-NLS-1$
					lastCallID.next().delta(progressFrom));

			ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkDescriptorSetLayoutBinding>> bindings = assetObject
					.getImmutablePropertyBindings();

			// This keeps the previous start unless a later call modifies the layout.
			FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
			// Resumes at the previous value's end, re-processing a call with exactly that ID.
			FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
			if (firstCallToProcess != null) {
				int startingIndex = assetObject.indexOf(firstCallToProcess);
				int finishingIndex = assetObject.getFunctionCallCount();
				for (int index = startingIndex; index < finishingIndex; ++index) {
					FunctionCall functionCall = assetObject.getFunctionCall(index);
					FunctionCallID currentCallID = functionCall.getID();
					// The on-or-after search should never yield an earlier call. Such a call is
					// asserted against and skipped.
					if (currentCallID.compareTo(startingCallID) < 0) {
						assert false;
						continue;
					}
					if (currentCallID.compareTo(lastCallID) > 0) {
						progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
						break;
					}
					if (process(callbacks, assetObject, functionCall, bindings)) {
						lastModifyingCallID = currentCallID;
					}
					progressMonitor.incProgress(currentCallID.delta(progressFrom));
					progressFrom = currentCallID;
				}
			}

			// Generate the result
			ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
					callbacks.getLastProcessedCall());
			return new VkDescriptorSetLayoutAsset.Value(validRange, assetObject, bindings);
		}

		/**
		 * Process the specified function call.
		 */
		private boolean process(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
				@NonNull VkDescriptorSetLayoutAsset assetObject, @NonNull FunctionCall functionCall,
				@NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkDescriptorSetLayoutBinding>> bindings)
				throws Exception {
			boolean result = false;

			List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
			if (!isIgnoredCall(callbacks, functionCall, false)) {
				IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
				IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
				if (functionProcessor != null) {
					result = functionProcessor.execute(callbacks, assetObject, functionCall, bindings);
				}
				freeAttachmentsToProcess = functionCall.getFreeAttachments();
			} else {
				// As in the descriptor set processor, an ignored call contributes only its
				// midstream data attachment.
				freeAttachmentsToProcess = new ArrayList<>();
				MidstreamDataAttachment midstreamAttachment = functionCall
						.findFreeAttachment(MidstreamDataAttachment.class);
				if (midstreamAttachment != null) {
					freeAttachmentsToProcess.add(midstreamAttachment);
				}
			}

			for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
				VkDescriptorSetLayoutAsset.Value unProcessedValue = new VkDescriptorSetLayoutAsset.Value(
						new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject,
						bindings);
				VkDescriptorSetLayoutAsset.Value processedValue = freeAttachment
						.processLightweightValue(callbacks, assetObject, unProcessedValue);
				// As in the descriptor set processor, a different returned instance is the only
				// sign that an attachment changed the value.
				if (unProcessedValue != processedValue) {
					result = true;
				}
			}

			return result;
		}

	}

/**
 * Holds one singleton value processor per Vulkan asset type. Each rebuilds an asset's value at a
 * requested call by replaying the calls that reference the asset, starting from its creating call.
 */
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

/**
 * Holds the Vulkan asset value processors as nested classes.
 */
    /* Walks the recorded function calls of a graphics pipeline asset and builds its value from the pipeline state properties */
    public static final class VkGraphicsPipelineAssetValueProcessor extends AbstractLightweightAssetValueProcessor<VULKANApi, VkGraphicsPipelineAsset, VkGraphicsPipelineAsset.Value> {

        /**
         * Single shared instance. The constructor is private, so this is the only one.
         */
        public static final @NonNull VkGraphicsPipelineAssetValueProcessor INSTANCE = new VkGraphicsPipelineAssetValueProcessor();

        private VkGraphicsPipelineAssetValueProcessor() {
        }

        /* Callbacks for processing specific functions */
        public interface IFunctionProcessor {
            /**
             * Each property is passed as a mutable holder. An implementation writes into the
             * holders it changes and returns true when it changed anything.
             */
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkGraphicsPipelineAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@Nullable VkPipelineAsset<?, ?>> basePipelineHandle,
                    @NonNull SimplePropertyValue<@Nullable Long> flags,
                    @NonNull SimplePropertyValue<@Nullable VkPipelineLayoutAsset> layout,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineColorBlendStateCreateInfo> colorBlendState,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineDepthStencilStateCreateInfo> depthStencilState,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineDynamicStateCreateInfo> dynamicState,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineInputAssemblyStateCreateInfo> inputAssemblyState,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineMultisampleStateCreateInfo> multisampleState,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineRasterizationStateCreateInfo> rasterizationState,
                    @NonNull SimplePropertyValue<@Nullable VkRenderPassAsset> renderpass,
                    @NonNull SimplePropertyValue<@NonNull Long> subpass,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineTessellationStateCreateInfo> tessellationState,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineVertexInputStateCreateInfo> vertexInputState,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineViewportStateCreateInfo> viewportState) throws Exception;
        }

        /* Function processor lookup map */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
        };

        /**
         * Runs one call against the property holders and reports whether any property changed.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkGraphicsPipelineAsset assetObject, @NonNull FunctionCall functionCall,
                @NonNull SimplePropertyValue<@Nullable VkPipelineAsset<?, ?>> basePipelineHandle,
                @NonNull SimplePropertyValue<@Nullable Long> flags,
                @NonNull SimplePropertyValue<@Nullable VkPipelineLayoutAsset> layout,
                @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineColorBlendStateCreateInfo> colorBlendState,
                @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineDepthStencilStateCreateInfo> depthStencilState,
                @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineDynamicStateCreateInfo> dynamicState,
                @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineInputAssemblyStateCreateInfo> inputAssemblyState,
                @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineMultisampleStateCreateInfo> multisampleState,
                @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineRasterizationStateCreateInfo> rasterizationState,
                @NonNull SimplePropertyValue<@Nullable VkRenderPassAsset> renderpass,
                @NonNull SimplePropertyValue<@NonNull Long> subpass,
                @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineTessellationStateCreateInfo> tessellationState,
                @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineVertexInputStateCreateInfo> vertexInputState,
                @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineViewportStateCreateInfo> viewportState) throws Exception {
            // This is true only if the function processor or some attachment reported a change.
            // Callers use it to move lastModifyingCallID forward.
            boolean result = false;
            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            if (!isIgnoredCall(callbacks, functionCall, false)) {
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, basePipelineHandle, flags, layout, colorBlendState, depthStencilState, dynamicState, inputAssemblyState, multisampleState, rasterizationState, renderpass, subpass, tessellationState, vertexInputState, viewportState);
                }
                // For calls that are not ignored, every free attachment runs after the function
                // processor. An attachment can therefore override what the processor set.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                // An ignored call still lets a MidstreamDataAttachment act on the value. Its other
                // free attachments and any function processor are skipped.
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }
            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // A new Value is built for each attachment from the current holders, so each
                // attachment sees what earlier attachments and the function processor wrote. Its
                // range is just this one call, from its ID to its ID.
                VkGraphicsPipelineAsset.Value unProcessedValue = new VkGraphicsPipelineAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, basePipelineHandle, flags, layout, colorBlendState, depthStencilState, dynamicState, inputAssemblyState, multisampleState, rasterizationState, renderpass, subpass, tessellationState, vertexInputState, viewportState);
                VkGraphicsPipelineAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // processLightweightValue is compared by identity. Returning the same instance
                // means the attachment left the value alone. Any other instance counts as a
                // change: all fourteen properties are copied back, and this call is recorded as
                // their source.
                if (unProcessedValue != processedValue) {
                    result = true;
                    // Each property is written with this call as the source of its new value.
                    basePipelineHandle.setValueFrom(functionCall, processedValue.getBasePipelineHandle());
                    flags.setValueFrom(functionCall, processedValue.getFlags());
                    layout.setValueFrom(functionCall, processedValue.getLayout());
                    colorBlendState.setValueFrom(functionCall, processedValue.getColorBlendState());
                    depthStencilState.setValueFrom(functionCall, processedValue.getDepthStencilState());
                    dynamicState.setValueFrom(functionCall, processedValue.getDynamicState());
                    inputAssemblyState.setValueFrom(functionCall, processedValue.getInputAssemblyState());
                    multisampleState.setValueFrom(functionCall, processedValue.getMultisampleState());
                    rasterizationState.setValueFrom(functionCall, processedValue.getRasterizationState());
                    renderpass.setValueFrom(functionCall, processedValue.getRenderpass());
                    subpass.setValueFrom(functionCall, processedValue.getSubpass());
                    tessellationState.setValueFrom(functionCall, processedValue.getTessellationState());
                    vertexInputState.setValueFrom(functionCall, processedValue.getVertexInputState());
                    viewportState.setValueFrom(functionCall, processedValue.getViewportState());
                }
            }
            return result;
        }

        /**
         * Rebuilds the value from scratch by replaying every call from the asset's creation up to
         * lastCallID.
         */
        @Override
        public VkGraphicsPipelineAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, @NonNull VkGraphicsPipelineAsset assetObject, @NonNull FunctionCallID lastCallID) throws Exception {
            // lastCallID must lie inside the asset's retained range, otherwise an
            // IndexOutOfBoundsException is thrown.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // The task total covers everything from the creating call up to and including
            // lastCallID, which is why next() is used.
            progressMonitor.setTask("Get VkGraphicsPipelineAsset value at " + lastCallID.toString(), lastCallID.next().delta(progressFrom));
            /* Initial values for each property */
            @SuppressWarnings("null") SimplePropertyValue<@Nullable VkPipelineAsset<?, ?>> basePipelineHandle = new SimplePropertyValue<>(assetObject, AbstractVkPipelineAsset.VkPipelineAssetProperties.PROPERTY_BASE_PIPELINE_HANDLE, null);
            // flags and subpass start at 0. Every other property starts at null until a call sets
            // it.
            @SuppressWarnings("null") SimplePropertyValue<@Nullable Long> flags = new SimplePropertyValue<>(assetObject, AbstractVkPipelineAsset.VkPipelineAssetProperties.PROPERTY_FLAGS, (long)0);
            @SuppressWarnings("null") SimplePropertyValue<@Nullable VkPipelineLayoutAsset> layout = new SimplePropertyValue<>(assetObject, AbstractVkPipelineAsset.VkPipelineAssetProperties.PROPERTY_LAYOUT, null);
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineColorBlendStateCreateInfo> colorBlendState = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_COLOR_BLEND_STATE, null);
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineDepthStencilStateCreateInfo> depthStencilState = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_DEPTH_STENCIL_STATE, null);
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineDynamicStateCreateInfo> dynamicState = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_DYNAMIC_STATE, null);
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineInputAssemblyStateCreateInfo> inputAssemblyState = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_INPUT_ASSEMBLY_STATE, null);
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineMultisampleStateCreateInfo> multisampleState = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_MULTISAMPLE_STATE, null);
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineRasterizationStateCreateInfo> rasterizationState = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_RASTERIZATION_STATE, null);
            @SuppressWarnings("null") SimplePropertyValue<@Nullable VkRenderPassAsset> renderpass = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_RENDERPASS, null);
            @SuppressWarnings("null") SimplePropertyValue<@NonNull Long> subpass = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_SUBPASS, (long) 0);
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineTessellationStateCreateInfo> tessellationState = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_TESSELLATION_STATE, null);
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineVertexInputStateCreateInfo> vertexInputState = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_VERTEX_INPUT_STATE, null);
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineViewportStateCreateInfo> viewportState = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_VIEWPORT_STATE, null);

            // If no call reports a change, the value counts as unchanged since the creating call.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
            for (FunctionCall functionCall : assetObject) {
                FunctionCallID currentCallID = functionCall.getID();
                // These reference checks run on every visited call before the cutoff test. The
                // first call past lastCallID is checked too, not only the processed ones.
                ensureAssetReferencesValidAt(basePipelineHandle, functionCall);
                ensureAssetReferencesValidAt(layout, functionCall);
                ensureAssetReferencesValidAt(renderpass, functionCall);
                // Stop at the first call after lastCallID. Later calls cannot affect the value
                // asked for.
                if (currentCallID.compareTo(lastCallID) > 0) {
                    /* Don't process any further function calls */
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }
                if (process(callbacks, assetObject, functionCall, basePipelineHandle, flags, layout, colorBlendState, depthStencilState, dynamicState, inputAssemblyState, multisampleState, rasterizationState, renderpass, subpass, tessellationState, vertexInputState, viewportState)) {
                    lastModifyingCallID = currentCallID;
                }
                // Each step adds the distance since the previous call and then moves progressFrom
                // on. Summed over the loop and the final top-up, this gives the total set in
                // setTask.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }
            // The valid range is built from the last modifying call, lastCallID and the callbacks'
            // last processed call.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new VkGraphicsPipelineAsset.Value(validRange, assetObject, basePipelineHandle, flags, layout, colorBlendState, depthStencilState, dynamicState, inputAssemblyState, multisampleState, rasterizationState, renderpass, subpass, tessellationState, vertexInputState, viewportState);
        }

        /**
         * Continues from an earlier value and replays only the calls from the end of its valid
         * range up to lastCallID.
         */
        @Override
        public VkGraphicsPipelineAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, VkGraphicsPipelineAsset.@NonNull Value fromValue, @NonNull FunctionCallID lastCallID) throws Exception {
            @NonNull VkGraphicsPipelineAsset assetObject = fromValue.getAssetObject();
            // The same retained-range rule as in execute applies to lastCallID here.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }
            // Work resumes at the end of fromValue's valid range. That point must not lie after
            // lastCallID.
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // Progress is still measured from the creating call, not from startingCallID. The
            // first increment then covers the span fromValue already spanned, and the total
            // matches execute.
            progressMonitor.setTask("Get VkGraphicsPipelineAsset value at " + lastCallID.toString(), lastCallID.next().delta(progressFrom));
            /* Initial values for each property from the fromValue */
            @SuppressWarnings("null") SimplePropertyValue<@Nullable VkPipelineAsset<?, ?>> basePipelineHandle = new SimplePropertyValue<>(fromValue.getBasePipelineHandle());
            @SuppressWarnings("null") SimplePropertyValue<@Nullable Long> flags = new SimplePropertyValue<>(fromValue.getFlags());
            @SuppressWarnings("null") SimplePropertyValue<@Nullable VkPipelineLayoutAsset> layout = new SimplePropertyValue<>(fromValue.getLayout());
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineColorBlendStateCreateInfo> colorBlendState = new SimplePropertyValue<>(fromValue.getColorBlendState());
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineDepthStencilStateCreateInfo> depthStencilState = new SimplePropertyValue<>(fromValue.getDepthStencilState());
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineDynamicStateCreateInfo> dynamicState = new SimplePropertyValue<>(fromValue.getDynamicState());
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineInputAssemblyStateCreateInfo> inputAssemblyState = new SimplePropertyValue<>(fromValue.getInputAssemblyState());
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineMultisampleStateCreateInfo> multisampleState = new SimplePropertyValue<>(fromValue.getMultisampleState());
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineRasterizationStateCreateInfo> rasterizationState = new SimplePropertyValue<>(fromValue.getRasterizationState());
            @SuppressWarnings("null") SimplePropertyValue<@Nullable VkRenderPassAsset> renderpass = new SimplePropertyValue<>(fromValue.getRenderpass());
            @SuppressWarnings("null") SimplePropertyValue<@NonNull Long> subpass = new SimplePropertyValue<>(fromValue.getSubpass());
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineTessellationStateCreateInfo> tessellationState = new SimplePropertyValue<>(fromValue.getTessellationState());
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineVertexInputStateCreateInfo> vertexInputState = new SimplePropertyValue<>(fromValue.getVertexInputState());
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineViewportStateCreateInfo> viewportState = new SimplePropertyValue<>(fromValue.getViewportState());

            // Starting from fromValue's range start means an update that finds no modifying call
            // keeps the earlier start of validity.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
            // The search includes startingCallID itself, so the call that ended fromValue's range
            // is processed again.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            // A null result means no recorded call lies at or after startingCallID. The values
            // from fromValue are returned with only the range recomputed.
            if (firstCallToProcess != null) {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();
                for (int index = startingIndex; index < finishingIndex; ++index) {
                    FunctionCall functionCall = assetObject.getFunctionCall(index);
                    FunctionCallID currentCallID = functionCall.getID();
                    ensureAssetReferencesValidAt(basePipelineHandle, functionCall);
                    ensureAssetReferencesValidAt(layout, functionCall);
                    ensureAssetReferencesValidAt(renderpass, functionCall);
                    // Calls before startingCallID should be impossible here. The assert only fires
                    // with assertions enabled; otherwise the call is skipped.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        /* Should have already been excluded from the known range */
                        assert false;
                        continue;
                    }
                    // Calls are visited in index order, so the first call past lastCallID ends the
                    // walk.
                    if (currentCallID.compareTo(lastCallID) > 0) {
                        /* Don't process any further function calls */
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }
                    if (process(callbacks, assetObject, functionCall, basePipelineHandle, flags, layout, colorBlendState, depthStencilState, dynamicState, inputAssemblyState, multisampleState, rasterizationState, renderpass, subpass, tessellationState, vertexInputState, viewportState)) {
                        lastModifyingCallID = currentCallID;
                    }
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }
            // As in execute, the range starts at the last call that changed the value.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new VkGraphicsPipelineAsset.Value(validRange, assetObject, basePipelineHandle, flags, layout, colorBlendState, depthStencilState, dynamicState, inputAssemblyState, multisampleState, rasterizationState, renderpass, subpass, tessellationState, vertexInputState, viewportState);
        }
    }

/**
 * Only a container for the Vulkan asset value processors; it is never instantiated.
 */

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

/**
 * Holder for the Vulkan asset value processors. It is not instantiated itself.
 */
    //==================================================================================================================
    /**
     * Singleton processor for all 'VkImageView' objects in the VULKAN API.
     */
    public final static class VkImageViewAssetValueProcessor
        extends AbstractLightweightAssetValueProcessor<VULKANApi, VkImageViewAsset, VkImageViewAsset.Value>
    {
        /**
         * Single shared instance. The private constructor prevents others from being created.
         */
        public static final @NonNull VkImageViewAssetValueProcessor INSTANCE = new VkImageViewAssetValueProcessor();

        private VkImageViewAssetValueProcessor()
        {
            // DO NOTHING
        }

        //--------------------------------------------------------------------------------------------------------------
        /**
         * Interface implemented by all 'vkimageview' function processors.
         */
        public static interface IFunctionProcessor
        {
            /**
             * Process a function call modifying a VkImageView asset.
             * @param callbacks The processing callbacks instance.
             * @param assetObject The asset being processed.
             * @param functionCall The function call to be processed.
             * @param property_components The property that is to be updated by the function call processor.
             * @param property_flags The property that is to be updated by the function call processor.
             * @param property_format The property that is to be updated by the function call processor.
             * @param property_image The property that is to be updated by the function call processor.
             * @param property_subresourceRange The property that is to be updated by the function call processor.
             * @param property_viewType The property that is to be updated by the function call processor.
             * @return true if the supplied function call modifies and propertyValue updated; false otherwise.
             * @throws Exception
             */
            boolean
                execute(
                    final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                    final @NonNull VkImageViewAsset assetObject,
                    final @NonNull FunctionCall functionCall,
                    final @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkComponentMapping> property_components,
                    final @NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
                    final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_format,
                    final @NonNull ImmutablePropertyValue<@NonNull VkImageAsset> property_image,
                    final @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkImageSubresourceRange> property_subresourceRange,
                    final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_viewType
                )
                throws Exception;
        }

        //--------------------------------------------------------------------------------------------------------------
        /**
         * Helper class to process VkCreateImageView() function calls.
         */
        private static final class VkCreateImageView
            extends AbstractVulkanAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /**
             * Stateless, so one shared instance serves every lookup from the map.
             */
            private static final VkCreateImageView HELPER_INSTANCE = new VkCreateImageView();

            //----------------------------------------------------------------------------------------------------------
            @Override
            public boolean
                execute(
                    final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                    final @NonNull VkImageViewAsset assetObject,
                    final @NonNull FunctionCall functionCall,
                    final @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkComponentMapping> property_components,
                    final @NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
                    final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_format,
                    final @NonNull ImmutablePropertyValue<@NonNull VkImageAsset> property_image,
                    final @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkImageSubresourceRange> property_subresourceRange,
                    final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_viewType
                )
                throws Exception
            {
                // Only checked with assertions enabled. The map routes nothing else here.
                assert KapiSpec.VULKAN_2.functions.VKCREATEIMAGEVIEW.equals(functionCall.getFunctionSpec());

                // A call recorded with an error never counts as modifying. Any call without an
                // error returns true and becomes the last modifying call.
                if (!functionCall.hasError())
                {
                    VULKAN.VkCreateImageViewDecorator.getArgumentDevice(functionCall);
                    final VULKAN.Structs.VkImageViewCreateInfo arg_pCreateInfo= VULKAN.VkCreateImageViewDecorator.getArgumentPCreateInfo(functionCall);
                    VULKAN.VkCreateImageViewDecorator.getArgumentPAllocator(functionCall);
                    VULKAN.VkCreateImageViewDecorator.getArgumentPView(functionCall);
                    VULKAN.VkCreateImageViewDecorator.getReturnValue(functionCall);

                    final Handle imageHandle= arg_pCreateInfo.getImage();
                    final AssetItemID imageAsset_id_value= AssetItemID.valueOf(imageHandle);
                    // Looks up the image named in the create info by its handle, using the image
                    // asset table traits.
                    final VkImageAsset imageAsset=
                        requireAsset(
                            KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS,
                            callbacks,
                            functionCall,
                            getVkImageAsset(callbacks, functionCall, imageAsset_id_value),
                            imageAsset_id_value
                        );

                    final VkImageViewAsset imageViewAsset= assetObject;

                    return true;
                }
                return false;
            } // execute()

        } // VkCreateImageView

        //--------------------------------------------------------------------------------------------------------------
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP=
            new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
                {{
                    // Only vkCreateImageView is mapped. Adding a function here is what routes its
                    // calls to a processor.
                    put(KapiSpec.VULKAN_2.functions.VKCREATEIMAGEVIEW, VkCreateImageView.HELPER_INSTANCE);
                }}
            };

        //--------------------------------------------------------------------------------------------------------------
        // AbstractLightweightAssetValueProcessor overrides.
        //--------------------------------------------------------------------------------------------------------------
        @Override
        public VkImageViewAsset.@NonNull Value
            execute(
                final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                final @NonNull ICoreProgressMonitor progressMonitor,
                final @NonNull VkImageViewAsset assetObject,
                final @NonNull FunctionCallID lastCallID
            ) throws Exception
        {
            // Precondition: lastCallID must lie in the asset's retained range, otherwise
            // IndexOutOfBoundsException is thrown before any work is done.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");

            FunctionCallID progressFrom= assetObject.getCreatingFunction().getID();

            // The task total runs from the creating call to the call after lastCallID. The loop's
            // increments and the final top-up are measured against this same span.
            progressMonitor.setTask(
                new StringBuilder()
                    .append("Get VkImageViewAsset value at ")
                    .append(lastCallID)
                    .toString(),
                lastCallID.next().delta(progressFrom)
            );

            // These property objects are shared: every call's processor and every attachment
            // update them in place, and the returned value wraps the same instances.
            final ImmutablePropertyValue<VULKAN.Structs.@NonNull VkComponentMapping> components= assetObject.getImmutablePropertyComponents();
            final ImmutablePropertyValue<@NonNull Bitfield> flags= assetObject.getImmutablePropertyFlags();
            final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format= assetObject.getImmutablePropertyFormat();
            final ImmutablePropertyValue<@NonNull VkImageAsset> image= assetObject.getImmutablePropertyImage();
            final ImmutablePropertyValue<VULKAN.Structs.@NonNull VkImageSubresourceRange> subresourceRange= assetObject.getImmutablePropertySubresourceRange();
            final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> viewType= assetObject.getImmutablePropertyViewType();

            // Starts at the creating call, so a value with no later modifying call is reported as
            // valid from creation onward.
            FunctionCallID lastModifyingCallID= assetObject.getCreatingFunction().getID();

            for (final FunctionCall functionCall : assetObject)
            {
                final FunctionCallID currentCallID= functionCall.getID();

                // This runs before the bound check, so it also runs on the first call beyond
                // lastCallID, just before the loop stops.
                ensureAssetReferencesValidAt(image, functionCall);

                // Stops at the first call past lastCallID. This relies on the asset's calls being
                // iterated in ascending ID order.
                if (currentCallID.compareTo(lastCallID) > 0)
                {
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                if (process(callbacks, assetObject, functionCall, components, flags, format, image, subresourceRange, viewType))
                {
                    lastModifyingCallID= currentCallID;
                }

                // Increments telescope. Each step adds the distance from the previous call, so
                // together with the top-up at the break they add up to the total given to setTask,
                // whatever the spacing of call IDs.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom= currentCallID;
            }

            // The result range is derived from the last call that changed anything, the requested
            // call and the callbacks' last processed call.
            final ClosedFunctionCallIDRange validRange= getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            return
                new VkImageViewAsset.Value(
                    validRange,
                    assetObject,
                    components,
                    flags,
                    format,
                    image,
                    subresourceRange,
                    viewType
                );
        } // execute()

        //--------------------------------------------------------------------------------------------------------------
        @Override
        public VkImageViewAsset.@NonNull Value
            update(
                final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                final @NonNull ICoreProgressMonitor progressMonitor,
                final VkImageViewAsset.@NonNull Value fromValue,
                final @NonNull FunctionCallID lastCallID
            )
            throws Exception
        {
            @NonNull
            final VkImageViewAsset assetObject= fromValue.getAssetObject();

            // Same precondition as execute(). Checked before the starting point so an out-of-range
            // target is rejected first.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");

            // Resumes from the end of the previous value's valid range. Asking for a point before
            // that range ends is rejected rather than recomputed.
            final FunctionCallID startingCallID= fromValue.getValidFunctionCallRange().getTo();

            if (startingCallID.compareTo(lastCallID) > 0)
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");

            // Progress is still measured from the creating call, so the first increment also
            // covers the span the resumed loop skips.
            FunctionCallID progressFrom= assetObject.getCreatingFunction().getID();

            progressMonitor.setTask(
                new StringBuilder()
                    .append("Get VkImageViewAsset value at ")
                    .append(lastCallID)
                    .toString(),
                lastCallID.next().delta(progressFrom)
            );

            final ImmutablePropertyValue<VULKAN.Structs.@NonNull VkComponentMapping> components= assetObject.getImmutablePropertyComponents();
            final ImmutablePropertyValue<@NonNull Bitfield> flags= assetObject.getImmutablePropertyFlags();
            final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format= assetObject.getImmutablePropertyFormat();
            final ImmutablePropertyValue<@NonNull VkImageAsset> image= assetObject.getImmutablePropertyImage();
            final ImmutablePropertyValue<VULKAN.Structs.@NonNull VkImageSubresourceRange> subresourceRange= assetObject.getImmutablePropertySubresourceRange();
            final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> viewType= assetObject.getImmutablePropertyViewType();

            // Keeps the previous value's start, so calls that do not modify anything extend the
            // old range instead of restarting it.
            FunctionCallID lastModifyingCallID= fromValue.getValidFunctionCallRange().getFrom();

            // Null when the asset has no call at or after the resume point. The loop is then
            // skipped and the range is rebuilt from the previous start.
            final FunctionCall firstCallToProcess= assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (null != firstCallToProcess)
            {
                // The index lets the loop walk the asset's call list directly from the resume
                // point rather than from the start.
                final int startingIndex= assetObject.indexOf(firstCallToProcess);
                final int finishingIndex= assetObject.getFunctionCallCount();

                for(int index = startingIndex; index < finishingIndex; ++index)
                {
                    final FunctionCall functionCall= assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID= functionCall.getID();

                    ensureAssetReferencesValidAt(image, functionCall);

                    // The loop starts at the index of a call found on or after startingCallID and
                    // walks forward, so an earlier ID means the call order is not ascending.
                    if (currentCallID.compareTo(startingCallID) < 0)
                    {
                        assert (false) : "This should never happen";
                        continue;
                    }

                    // Same stop rule and progress top-up as in execute().
                    if (currentCallID.compareTo(lastCallID) > 0)
                    {
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    if (process(callbacks, assetObject, functionCall, components, flags, format, image, subresourceRange, viewType))
                    {
                        lastModifyingCallID= currentCallID;
                    }

                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom= currentCallID;
                }
            }

            final ClosedFunctionCallIDRange validRange= getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            return
                new VkImageViewAsset.Value(
                    validRange,
                    assetObject,
                    components,
                    flags,
                    format,
                    image,
                    subresourceRange,
                    viewType
                );
        } // update()

        //--------------------------------------------------------------------------------------------------------------
        /**
         * Process a single function call.
         * @param callbacks The processing callbacks instance.
         * @param assetObject The VkImageView asset object being updated.
         * @param functionCall The function call to process.
         * @param components The property that is to be updated by the function call processor.
         * @param flags The property that is to be updated by the function call processor.
         * @param format The property that is to be updated by the function call processor.
         * @param image The property that is to be updated by the function call processor.
         * @param subresourceRange The property that is to be updated by the function call processor.
         * @param viewType The property that is to be updated by the function call processor.
         * @return true if the processed function call modified any of the supplied properties; false otherwise.
         * @throws Exception
         */
        private boolean
            process(
                final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                final @NonNull VkImageViewAsset assetObject,
                final @NonNull FunctionCall functionCall,
                final @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkComponentMapping> components,
                final @NonNull ImmutablePropertyValue<@NonNull Bitfield> flags,
                final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format,
                final @NonNull ImmutablePropertyValue<@NonNull VkImageAsset> image,
                final @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkImageSubresourceRange> subresourceRange,
                final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> viewType
            )
            throws Exception
        {
            // Ends up true if either the function processor or any attachment reports a change.
            boolean result= false;

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            // Ignored calls skip the function processor but may still modify the value through
            // their midstream attachment below.
            if (!isIgnoredCall(callbacks, functionCall, false))
            {
                final IFunctionOrAliasSpecExtended functionSpec= functionCall.getFunctionSpec();

                // Only calls listed in the lookup map have a processor. Other calls can still
                // count as modifying through their free attachments.
                final IFunctionProcessor functionProcessor= PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (null != functionProcessor)
                {
                    result= functionProcessor.execute(callbacks, assetObject, functionCall, components, flags, format, image, subresourceRange, viewType);
                }

                // Attachments run after the function processor, so they see the properties as that
                // call left them.
                freeAttachmentsToProcess= functionCall.getFreeAttachments();
            }
            else
            {
                // Ignored calls only contribute their midstream data attachment, if any.
                freeAttachmentsToProcess= new ArrayList<>();

                final MidstreamDataAttachment midstreamAttachment= functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (null != midstreamAttachment)
                    freeAttachmentsToProcess.add(midstreamAttachment);
            }

            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
            {
                // Each attachment gets a fresh value whose range covers only this call, built from
                // the same shared property objects that the function processor may already have
                // updated.
                final VkImageViewAsset.Value unProcessedValue=
                    new VkImageViewAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                        assetObject,
                        components,
                        flags,
                        format,
                        image,
                        subresourceRange,
                        viewType
                    );

                final VkImageViewAsset.Value processedValue= freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // Identity, not equality, decides the outcome: an attachment that hands back the
                // same instance it was given reports no change, and any other instance marks this
                // call as modifying. The returned value itself is not kept.
                if (unProcessedValue != processedValue)
                    result= true;
            }

            return result;
        } // process()

    } // VkImageViewAssetValueProcessor

/**
 * Holds the Vulkan value processors for pipeline layout and render pass assets. Each one replays
 * an asset's calls in ID order up to a requested call.
 */
    /**
     * Singleton processor that works out a VkPipelineLayoutAsset value, and the call range it
     * holds for, at a given call.
     */
    public static final class 

    VkPipelineLayoutAssetValueProcessor extends AbstractLightweightAssetValueProcessor<
        VULKANApi, VkPipelineLayoutAsset, VkPipelineLayoutAsset.Value>
    {
        /**
         * Default service instance.
         */
        public static final @NonNull VkPipelineLayoutAssetValueProcessor INSTANCE =
        new VkPipelineLayoutAssetValueProcessor();

        /**
         * There is one implementation per function spec, looked up by spec. It receives the
         * property values read once per execute or update call.
         */
        public interface 

        IFunctionProcessor {
            /**
             * Delegated single function call processing routine.
             * 
             * @param callbacks Interface for host state access and the API processors can call back on.
             * @param  assetObject Asset object whose value is to be obtained.
             * @param functionCall The function call to process, guaranteed <= <code>lastCallID</code>.
             * @param flags Asset property value.
             * @param pushConstants Asset property value.
             * @param setLayouts Asset property value.
             * 
             * @return <code>true</code> if the call changed the asset value, otherwise <code>false</code>.
             * @throws Exception on any error.
             */
            boolean execute(
                @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                @NonNull VkPipelineLayoutAsset assetObject,
                @NonNull FunctionCall functionCall,
                @NonNull ImmutablePropertyValue<@NonNull Bitfield> flags,
                @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange>> pushConstants,
                @NonNull ImmutablePropertyValue<@NonNull List<@NonNull VkDescriptorSetLayoutAsset>> setLayouts)
            throws Exception;
        }

        /**
         * Processor for vkCreatePipelineLayout calls on a pipeline layout asset.
         */
        private static final class 

        VkCreatePipelineLayout extends AbstractVulkanAssetValueProcessorBase implements IFunctionProcessor
        {
            /**
             * Single shared instance, registered in PROCESSOR_LOOKUP_MAP.
             */
            private static final VkCreatePipelineLayout HELPER_INSTANCE = new VkCreatePipelineLayout();

            @Override
            public boolean execute(
                final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                @NonNull VkPipelineLayoutAsset assetObject,
                @NonNull FunctionCall functionCall,
                @NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
                @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange>> property_pushConstants,
                @NonNull ImmutablePropertyValue<@NonNull List<@NonNull VkDescriptorSetLayoutAsset>> property_setLayouts)
            throws Exception
            {
                // Reached only through PROCESSOR_LOOKUP_MAP, which is keyed by this spec.
                assert (KapiSpec.VULKAN_2.functions.VKCREATEPIPELINELAYOUT.equals(functionCall.getFunctionSpec()));

                //
                // We have a create call, the object cannot possibly have existed at an earlier point in the call stream,
                // so there is no value data property data to retrieve.
                //

                // Calls with errors did not have an effect on state
                if (functionCall.hasError())
                    return false;

                VULKAN.VkCreatePipelineLayoutDecorator.getArgumentDevice(functionCall);
                VULKAN.VkCreatePipelineLayoutDecorator.getArgumentPCreateInfo(functionCall);
                VULKAN.VkCreatePipelineLayoutDecorator.getArgumentPAllocator(functionCall);

                // Output asset handle
                VULKAN.VkCreatePipelineLayoutDecorator.getArgumentPPipelineLayout(functionCall);

                // VkResult
                VULKAN.VkCreatePipelineLayoutDecorator.getReturnValue(functionCall);

                VkPipelineLayoutAsset pipelineLayout = assetObject;
                // A successful create always reports a change, so the create call becomes the last
                // modifying call.
                return true;
            }
        }

        /**
         * Lookup map from KAPI function spec to processor class with canned static instances.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
        {
            {
                // Only vkCreatePipelineLayout has a processor. Any other call on this asset
                // changes the value only through free attachments.
                put(KapiSpec.VULKAN_2.functions.VKCREATEPIPELINELAYOUT, VkCreatePipelineLayout.HELPER_INSTANCE);
            }
        };

        /*
         * Inspect a single function call, compare the result, and return <code>true</code>
         * if the specified property value changed as a result.
         */
        private boolean process(
            @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            @NonNull VkPipelineLayoutAsset assetObject,
            @NonNull FunctionCall functionCall,
            @NonNull ImmutablePropertyValue<@NonNull Bitfield> flags,
            @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange>> pushConstants,
            @NonNull ImmutablePropertyValue<@NonNull List<@NonNull VkDescriptorSetLayoutAsset>> setLayouts) 
        throws Exception
        {
            boolean result = false;
            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            // If the call is to be ignored then add midstream attachment...
            if (!isIgnoredCall(callbacks, functionCall, false))
            {
                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                // Specs with no registered processor leave result false here. Only a free
                // attachment can then mark the call as modifying.
                if (functionProcessor != null)
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, flags, pushConstants, setLayouts);

                // Execute any midstream processors _after_ the value result is determined
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }
            else
            {
                // Ignored calls are _only_ processed for midstream attachments; i.e., _after_replay._
                freeAttachmentsToProcess = new ArrayList<@NonNull AbstractFreeAttachment>();
                // For an ignored call, only a MidstreamDataAttachment is handled. The call's own
                // processor never runs, and any other free attachment on the call is skipped.
                final MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null)
                    freeAttachmentsToProcess.add(midstreamAttachment);
            }

            for(AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
            {
                // The value handed to the attachment spans only this call, from its ID to its ID,
                // and carries the asset's immutable properties unchanged.
                final VkPipelineLayoutAsset.Value unProcessedValue = new VkPipelineLayoutAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                        assetObject,
                        flags,
                        pushConstants,
                        setLayouts);
                final VkPipelineLayoutAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // Comparison is by reference. An attachment that returns the very instance it was
                // given means no change. Any other instance, even an equal one, marks this call as
                // modifying. A fresh value is built for each attachment, so one attachment's
                // result never feeds the next.
                if (unProcessedValue != processedValue)
                    result = true;
            }
            return result;
        }

        /**
         * Hidden singleton constructor.
         */
        private VkPipelineLayoutAssetValueProcessor() {}

        /**
         * Replays every call of the asset from creation up to and including lastCallID.
         */
        @Override
        public VkPipelineLayoutAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            @NonNull ICoreProgressMonitor progressMonitor, @NonNull VkPipelineLayoutAsset assetObject,
            @NonNull FunctionCallID lastCallID)
        throws Exception
        {
            // lastCallID must fall inside the asset's retained range, otherwise this throws
            // IndexOutOfBoundsException before any replay.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");

            // Create/delete creates the asset so it's the first action
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // The task total spans from the creating call through lastCallID inclusive, hence
            // next(). For example, a creating call of 10 and a lastCallID of 14 give a span of
            // five calls.
            progressMonitor.setTask("Get VkPipelineLayoutAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            final ImmutablePropertyValue<@NonNull Bitfield> flags = assetObject.getImmutablePropertyFlags();
            final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange>> pushConstants = assetObject.getImmutablePropertyPushConstants();
            final ImmutablePropertyValue<@NonNull List<@NonNull VkDescriptorSetLayoutAsset>> setLayouts = assetObject.getImmutablePropertySetLayouts();

            // Default range start is the 'creation' of the validity of the properties (assuming an unmodifiable baseValue).
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
            // This relies on the asset yielding its calls in ascending ID order. The break stops
            // at the first call past lastCallID, and no later call is visited.
            for(FunctionCall functionCall : assetObject)
            {
                final FunctionCallID currentCallID = functionCall.getID();

                // This runs before the bound check, so it is also applied to the first call after
                // lastCallID. Of this asset's properties, only setLayouts holds other assets.
                ensureAssetReferencesValidAt(setLayouts, functionCall);

                // Finish processing before we get to the first later-coming function call
                if (currentCallID.compareTo(lastCallID) > 0)
                {
                    // The remaining span up to lastCallID.next() is added in one step. With
                    // creation 10, calls 10 and 12 processed and lastCallID 14, the increments are
                    // 0, 2, then 3, which add up to the total of 5.
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                // lastModifyingCallID starts at the creating call. Because the properties are
                // immutable, the returned value differs only in its range start, which moves to
                // the latest call that process reported as modifying.
                if (process(callbacks, assetObject, functionCall, flags, pushConstants, setLayouts))
                    lastModifyingCallID = currentCallID;

                // Update the progress monitor, using the call ID as the value, as our progress on 
                // the value we're returning corresponds to "value at call ID X" for any X.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                // Each increment is measured from the previous call, so progress grows by the gap
                // between call IDs, not by one per call.
                progressFrom = currentCallID;
            }

            // The valid range is derived from the last modifying call, the requested call and the
            // host's last processed call.
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                callbacks.getLastProcessedCall());
            // The same property objects read from the asset are returned. Only the range reflects
            // the replay.
            return new VkPipelineLayoutAsset.Value(validRange, assetObject, flags, pushConstants, setLayouts);
        }

        /**
         * Continues from an earlier value instead of replaying from creation. It starts at the end
         * of fromValue's range.
         */
        @Override
        public VkPipelineLayoutAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            @NonNull ICoreProgressMonitor progressMonitor,
            VkPipelineLayoutAsset.@NonNull Value fromValue,
            @NonNull FunctionCallID lastCallID)
        throws Exception
        {
            // The asset comes from fromValue, so the replay always continues that value's asset.
            final @NonNull VkPipelineLayoutAsset assetObject = fromValue.getAssetObject();
            // Same retained-range precondition as execute.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");

            // Ensure that the value still covers the call ID range we want
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // A lastCallID equal to the end of fromValue's range is allowed. Only an earlier
            // lastCallID is rejected.
            if (startingCallID.compareTo(lastCallID) > 0)
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");

            // Create/delete creates the asset so it's the beginning of the value range
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get VkPipelineLayoutAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            final ImmutablePropertyValue<@NonNull Bitfield> flags = assetObject.getImmutablePropertyFlags();
            final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange>> pushConstants = assetObject.getImmutablePropertyPushConstants();
            final ImmutablePropertyValue<@NonNull List<@NonNull VkDescriptorSetLayoutAsset>> setLayouts = assetObject.getImmutablePropertySetLayouts();

            // Start the range at the same point as the original value; includes create call so is right from create->old value
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            // Start processing the original value once we've caught up to it
            final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            // findFirstFunctionCallOnOrAfter includes a call at startingCallID itself, so that
            // call is processed again. A null result means no calls remain at or after it, and the
            // returned range keeps fromValue's start.
            if (firstCallToProcess != null)
            {
                final int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();
    
                // Replay the function calls from the earliest index to process
                for(int index = startingIndex; index < finishingIndex; ++index)
                {
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();
                    
                    // This is applied before the bound checks, so it also covers a call before
                    // startingCallID or after lastCallID.
                    ensureAssetReferencesValidAt(setLayouts, functionCall);

                    // We should still be within the valid function call range for the starting value...
                    if (currentCallID.compareTo(startingCallID) < 0)
                    {
                        // With assertions disabled, a call before startingCallID is skipped rather
                        // than processed, so it cannot move lastModifyingCallID.
                        assert (false);
                        continue;
                    }

                    // Finish processing before we get to the first later-coming function call
                    if (currentCallID.compareTo(lastCallID) > 0)
                    {
                        // As in execute, this completes the span up to lastCallID.next() so the
                        // increments match the setTask total.
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    if (process(callbacks, assetObject, functionCall, flags, pushConstants, setLayouts))
                        lastModifyingCallID = currentCallID;

                    // Update the progress monitor, using the call ID as the value, as our progress on 
                    // the value we're returning corresponds to "value at call ID X" for any X.
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }

            // The range start stays at fromValue's start unless a replayed call modified the
            // value.
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                callbacks.getLastProcessedCall());
            return new VkPipelineLayoutAsset.Value(validRange, assetObject, flags, pushConstants, setLayouts);
        }

    }

    /**
     * Singleton processor for VkRenderPassAsset values. It follows the same replay rules as the
     * pipeline layout processor.
     */
    public static final class 

    VkRenderPassAssetValueProcessor extends AbstractLightweightAssetValueProcessor<
        VULKANApi, VkRenderPassAsset, VkRenderPassAsset.Value>
    {
        /**
         * Default service instance.
         */
        public static final @NonNull VkRenderPassAssetValueProcessor INSTANCE =
        new VkRenderPassAssetValueProcessor();

        /**
         * There is one implementation per function spec, found through PROCESSOR_LOOKUP_MAP.
         */
        public interface 

        IFunctionProcessor {
            /**
             * Delegated single function call processing routine.
             * 
             * @param callbacks Interface for host state access and the API processors can call back on.
             * @param  assetObject Asset object whose value is to be obtained.
             * @param functionCall The function call to process, guaranteed <= <code>lastCallID</code>.
             * @param attachments Asset property value.
             * @param dependencies Asset property value.
             * @param flags Asset property value.
             * @param subpasses Asset property value.
             * 
             * @return <code>true</code> if the call changed the asset value, otherwise <code>false</code>.
             * @throws Exception on any error.
             */
            boolean execute(
                @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                @NonNull VkRenderPassAsset assetObject,
                @NonNull FunctionCall functionCall,
                @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkAttachmentDescription>> attachments,
                @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDependency>> dependencies,
                @NonNull ImmutablePropertyValue<@NonNull Bitfield> flags,
                @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDescription>> subpasses)
            throws Exception;
        }

        /**
         * Processor for vkCreateRenderPass calls on a render pass asset.
         */
        private static final class 

        VkCreateRenderPass extends AbstractVulkanAssetValueProcessorBase implements IFunctionProcessor
        {
            /**
             * Single shared instance, registered in PROCESSOR_LOOKUP_MAP.
             */
            private static final VkCreateRenderPass HELPER_INSTANCE = new VkCreateRenderPass();

            @Override
            public boolean execute(
                final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                @NonNull VkRenderPassAsset assetObject,
                @NonNull FunctionCall functionCall,
                @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkAttachmentDescription>> property_attachments,
                @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDependency>> property_dependencies,
                @NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
                @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDescription>> property_subpasses)
            throws Exception
            {
                // Reached only through the map entry for this spec.
                assert (KapiSpec.VULKAN_2.functions.VKCREATERENDERPASS.equals(functionCall.getFunctionSpec()));

                //
                // We have a create call, the object cannot possibly have existed at an earlier point in the call stream,
                // so there is no value data property data to retrieve.
                //

                // Calls with errors did not have an effect on state
                if (functionCall.hasError())
                    return false;

                VULKAN.VkCreateRenderPassDecorator.getArgumentDevice(functionCall);
                VULKAN.VkCreateRenderPassDecorator.getArgumentPCreateInfo(functionCall);
                VULKAN.VkCreateRenderPassDecorator.getArgumentPAllocator(functionCall);

                // Output asset handle
                VULKAN.VkCreateRenderPassDecorator.getArgumentPRenderPass(functionCall);

                // VkResult
                VULKAN.VkCreateRenderPassDecorator.getReturnValue(functionCall);

                VkRenderPassAsset renderPassAsset = assetObject;
                // A successful create always counts as a change, making it the last modifying
                // call.
                return true;
            }
        }

        /**
         * Lookup map from KAPI function spec to processor class with canned static instances.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
        {
            {
                // Only vkCreateRenderPass has a processor. Other calls change the value only
                // through free attachments.
                put(KapiSpec.VULKAN_2.functions.VKCREATERENDERPASS, VkCreateRenderPass.HELPER_INSTANCE);
            }
        };

        /*
         * Inspect a single function call, compare the result, and return <code>true</code>
         * if the specified property value changed as a result.
         */
        private boolean process(
            @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            @NonNull VkRenderPassAsset assetObject,
            @NonNull FunctionCall functionCall,
            @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkAttachmentDescription>> attachments,
            @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDependency>> dependencies,
            @NonNull ImmutablePropertyValue<@NonNull Bitfield> flags,
            @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDescription>> subpasses) 
        throws Exception
        {
            boolean result = false;
            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            // If the call is to be ignored then add midstream attachment...
            if (!isIgnoredCall(callbacks, functionCall, false))
            {
                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                // A spec missing from the map leaves result false. Free attachments alone can then
                // set it.
                if (functionProcessor != null)
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, attachments, dependencies, flags, subpasses);

                // Execute any midstream processors _after_ the value result is determined
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }
            else
            {
                // Ignored calls are _only_ processed for midstream attachments; i.e., _after_replay._
                freeAttachmentsToProcess = new ArrayList<@NonNull AbstractFreeAttachment>();
                // Ignored calls pass only their MidstreamDataAttachment, if present, to the loop
                // below.
                final MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null)
                    freeAttachmentsToProcess.add(midstreamAttachment);
            }

            for(AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
            {
                final VkRenderPassAsset.Value unProcessedValue = new VkRenderPassAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                        assetObject,
                        attachments,
                        dependencies,
                        flags,
                        subpasses);
                final VkRenderPassAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // Comparison is by reference, as in the pipeline layout processor. Returning a
                // different instance marks the call as modifying, whatever the instance holds.
                if (unProcessedValue != processedValue)
                    result = true;
            }
            return result;
        }

        /**
         * Hidden singleton constructor.
         */
        private VkRenderPassAssetValueProcessor() {}

        /**
         * Replays from creation through lastCallID. None of this asset's properties holds other
         * assets, so no reference check runs per call.
         */
        @Override
        public VkRenderPassAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            @NonNull ICoreProgressMonitor progressMonitor, @NonNull VkRenderPassAsset assetObject,
            @NonNull FunctionCallID lastCallID)
        throws Exception
        {
            // lastCallID outside the retained range throws before any replay.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");

            // Create/delete creates the asset so it's the first action
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // The total spans from creation through lastCallID. A creation of 10 and a lastCallID
            // of 14 give 5.
            progressMonitor.setTask("Get VkRenderPassAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkAttachmentDescription>> attachments = assetObject.getImmutablePropertyAttachments();
            final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDependency>> dependencies = assetObject.getImmutablePropertyDependencies();
            final ImmutablePropertyValue<@NonNull Bitfield> flags = assetObject.getImmutablePropertyFlags();
            final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDescription>> subpasses = assetObject.getImmutablePropertySubpasses();

            // Default range start is the 'creation' of the validity of the properties (assuming an unmodifiable baseValue).
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
            // Calls are expected in ascending ID order, and the loop breaks at the first call past
            // lastCallID.
            for(FunctionCall functionCall : assetObject)
            {
                final FunctionCallID currentCallID = functionCall.getID();

                // Finish processing before we get to the first later-coming function call
                if (currentCallID.compareTo(lastCallID) > 0)
                {
                    // Tops progress up to lastCallID.next() so the sum matches the setTask total.
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                // A modifying call moves the start of the returned range. Otherwise it stays at
                // the creating call.
                if (process(callbacks, assetObject, functionCall, attachments, dependencies, flags, subpasses))
                    lastModifyingCallID = currentCallID;

                // Update the progress monitor, using the call ID as the value, as our progress on 
                // the value we're returning corresponds to "value at call ID X" for any X.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                callbacks.getLastProcessedCall());
            // Returns the asset's own immutable properties with the computed range.
            return new VkRenderPassAsset.Value(validRange, assetObject, attachments, dependencies, flags, subpasses);
        }

        /**
         * Continues from fromValue's range end. lastCallID may equal that end, but must not
         * precede it.
         */
        @Override
        public VkRenderPassAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            @NonNull ICoreProgressMonitor progressMonitor,
            VkRenderPassAsset.@NonNull Value fromValue,
            @NonNull FunctionCallID lastCallID)
        throws Exception
        {
            final @NonNull VkRenderPassAsset assetObject = fromValue.getAssetObject();
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");

            // Ensure that the value still covers the call ID range we want
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            if (startingCallID.compareTo(lastCallID) > 0)
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");

            // Create/delete creates the asset so it's the beginning of the value range
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get VkRenderPassAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkAttachmentDescription>> attachments = assetObject.getImmutablePropertyAttachments();
            final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDependency>> dependencies = assetObject.getImmutablePropertyDependencies();
            final ImmutablePropertyValue<@NonNull Bitfield> flags = assetObject.getImmutablePropertyFlags();
            final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDescription>> subpasses = assetObject.getImmutablePropertySubpasses();

            // Start the range at the same point as the original value; includes create call so is right from create->old value
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            // Start processing the original value once we've caught up to it
            final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            // A call at startingCallID is included and processed again. A null result keeps
            // fromValue's range start.
            if (firstCallToProcess != null)
            {
                final int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();
    
                // Replay the function calls from the earliest index to process
                for(int index = startingIndex; index < finishingIndex; ++index)
                {
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();
                    
                    // We should still be within the valid function call range for the starting value...
                    if (currentCallID.compareTo(startingCallID) < 0)
                    {
                        // With assertions off, a call before startingCallID is skipped and does
                        // not touch the range.
                        assert (false);
                        continue;
                    }

                    // Finish processing before we get to the first later-coming function call
                    if (currentCallID.compareTo(lastCallID) > 0)
                    {
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    if (process(callbacks, assetObject, functionCall, attachments, dependencies, flags, subpasses))
                        lastModifyingCallID = currentCallID;

                    // Update the progress monitor, using the call ID as the value, as our progress on 
                    // the value we're returning corresponds to "value at call ID X" for any X.
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }

            // The range start stays at fromValue's start unless a replayed call modified the
            // value.
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                callbacks.getLastProcessedCall());
            return new VkRenderPassAsset.Value(validRange, assetObject, attachments, dependencies, flags, subpasses);
        }

    }

/**
 * Holder for the Vulkan asset value processors. Each nested processor is a singleton reached
 * through its INSTANCE field.
 */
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
