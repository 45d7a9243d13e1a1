package com.belbelio.mgd.lightweight.asset.processor.vulkan;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.ListPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.VkComputePipelineAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorPoolAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineLayoutAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkDescriptorPoolAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkPipelineAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class VulkanAssetValueProcessor {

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

}
