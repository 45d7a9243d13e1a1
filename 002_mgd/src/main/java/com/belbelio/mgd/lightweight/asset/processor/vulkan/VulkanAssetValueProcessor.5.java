package com.belbelio.mgd.lightweight.asset.processor.vulkan;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorPoolAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetLayoutAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * {@link ILightweightAssetValueProcessor} implementations for VULKAN.
 */
public final class VulkanAssetValueProcessor {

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

}
