package com.belbelio.mgd.lightweight.asset.processor.gles;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.GlAtomicCounterBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlShaderStorageBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlUniformBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlAtomicCounterBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

@SuppressWarnings("synthetic-access")
public final class GlesAssetValueProcessor {

	/**
	 * Rebuilds the buffer, length and offset of an atomic counter binding point by replaying the
	 * function calls recorded against the asset, in call order.
	 */
	public static final class GlAtomicCounterBufferBindingPointAssetValueProcessor
			extends AbstractLightweightAssetValueProcessor<GLESApi, GlAtomicCounterBufferBindingPointAsset, GlAtomicCounterBufferBindingPointAsset.Value>
			{

		private static final class GlBindBufferBase
				extends AbstractGlesAssetValueProcessorBase
				implements GlAtomicCounterBufferBindingPointAssetValueProcessor.IFunctionProcessor {

			private static final GlBindBufferBase HELPER_INSTANCE = new GlBindBufferBase();

			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
					@NonNull GlAtomicCounterBufferBindingPointAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer,
					@NonNull SimplePropertyValue<@NonNull Long> property_length,
					@NonNull SimplePropertyValue<@NonNull Long> property_offset) throws Exception {
				// Dispatch goes through the lookup map by function spec, so only glBindBufferBase
				// calls reach this method.
				assert KapiSpec.GLES_2.functions.GLBINDBUFFERBASE.equals(functionCall.getFunctionSpec());

				// A call recorded with an error changes no state and returns false, so it never
				// moves the last modifying call.
				if(functionCall.hasError() == false) {
					final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBindBufferBaseDecorator.getArgumentTarget(functionCall);
					final Long arg_index = GLES.GlBindBufferBaseDecorator.getArgumentIndex(functionCall);
					final Long arg_buffer = GLES.GlBindBufferBaseDecorator.getArgumentBuffer(functionCall);

					// Only the atomic counter target writes this asset's properties. The other
					// targets resolve or create binding point assets of their own kind for the
					// given index and leave buffer, length and offset untouched.
					if(arg_target.equals(KapiSpec.GLES_2.constants.GL_ATOMIC_COUNTER_BUFFER)) {
						final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
						final GlBufferAsset bufferAsset =
								warnIfMissingAsset(
									KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
									callbacks,
									functionCall,
									getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), 
									bufferAsset_id_value, 
									AssetItemID.valueOf(0));

						final GlAtomicCounterBufferBindingPointAsset bindingAsset = assetObject;

						property_buffer.setValue(functionCall, bufferAsset);
						// glBindBufferBase always binds from the start of the buffer, so the
						// offset is reset to 0 whatever it was before.
						property_offset.setValue(functionCall, 0L);

						// Binding the whole buffer: the length is the buffer's current size
						final GlBufferAsset.Value bufferValue = (GlBufferAsset.Value) safeWaitForValue(callbacks, bufferAsset, functionCall.getID());
						// A buffer whose value cannot be obtained at this call gives a length of 0
						// rather than a null, so the non-null length property keeps its invariant.
						final Long sizeValue = (bufferValue != null) ? bufferValue.getSize().getValue() : 0L;

						property_length.setValue(functionCall, sizeValue);

					}
					if(arg_target.equals(KapiSpec.GLES_2.constants.GL_SHADER_STORAGE_BUFFER)) {
						final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
						final GlBufferAsset bufferAsset =
								warnIfMissingAsset(
									KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
									callbacks,
									functionCall,
									getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), 
									bufferAsset_id_value, 
									AssetItemID.valueOf(0));

						final AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
						final GlShaderStorageBufferBindingPointAsset asset =
								requireAsset(
									KapiSpec.GLES_2.assetTables.SHADER_STORAGE_BUFFER_BINDINGPOINT_TRAITS,
									callbacks,
									functionCall,
									getOrCreateNewGlShaderStorageBufferBindingPointAsset(callbacks, functionCall, bindingAsset_id_value),
									bindingAsset_id_value);

					}
					if(arg_target.equals(KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_BUFFER)) {
						final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
						final GlBufferAsset bufferAsset =
								warnIfMissingAsset(
									KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
									callbacks,
									functionCall,
									getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), 
									bufferAsset_id_value, 
									AssetItemID.valueOf(0));

						final AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
						final GlTransformFeedbackBufferBindingPointAsset asset =
								requireAsset(
									KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_BUFFER_BINDINGPOINT_TRAITS,
									callbacks,
									functionCall,
									getOrCreateNewGlTransformFeedbackBufferBindingPointAsset(callbacks, functionCall, bindingAsset_id_value),
									bindingAsset_id_value);

					}
					if(arg_target.equals(KapiSpec.GLES_2.constants.GL_UNIFORM_BUFFER)) {
						final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
						final GlBufferAsset bufferAsset =
								warnIfMissingAsset(
									KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
									callbacks,
									functionCall,
									getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), 
									bufferAsset_id_value, 
									AssetItemID.valueOf(0));

						final AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
						final GlUniformBindingPointAsset asset =
								requireAsset(
									KapiSpec.GLES_2.assetTables.UNIFORM_BINDING_POINT_TRAITS,
									callbacks,
									functionCall,
									getOrCreateNewGlUniformBindingPointAsset(callbacks, functionCall, bindingAsset_id_value),
									bindingAsset_id_value);

					}

					// Returns true for any call without an error, even when the target matches
					// none of the branches, so such a call still becomes the last modifying call.
					return true;
				} else {
					return false;
				}
			}

		}
		private static final class GlBindBufferRange
				extends AbstractGlesAssetValueProcessorBase
				implements GlAtomicCounterBufferBindingPointAssetValueProcessor.IFunctionProcessor {

			private static final GlBindBufferRange HELPER_INSTANCE = new GlBindBufferRange();

			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
					@NonNull GlAtomicCounterBufferBindingPointAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer,
					@NonNull SimplePropertyValue<@NonNull Long> property_length,
					@NonNull SimplePropertyValue<@NonNull Long> property_offset) throws Exception {
				assert KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE.equals(functionCall.getFunctionSpec());

				if(functionCall.hasError() == false) {
					final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBindBufferRangeDecorator.getArgumentTarget(functionCall);
					final Long arg_index = GLES.GlBindBufferRangeDecorator.getArgumentIndex(functionCall);
					final Long arg_buffer = GLES.GlBindBufferRangeDecorator.getArgumentBuffer(functionCall);
					final Long arg_offset = GLES.GlBindBufferRangeDecorator.getArgumentOffset(functionCall);
					final Long arg_size = GLES.GlBindBufferRangeDecorator.getArgumentSize(functionCall);

					if(arg_target.equals(KapiSpec.GLES_2.constants.GL_ATOMIC_COUNTER_BUFFER)) {
						final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
						final GlBufferAsset bufferAsset =
								warnIfMissingAsset(
									KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
									callbacks,
									functionCall,
									getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), 
									bufferAsset_id_value, 
									AssetItemID.valueOf(0));

						final GlAtomicCounterBufferBindingPointAsset bindingAsset = assetObject;

						property_buffer.setValue(functionCall, bufferAsset);
						// Offset and size are taken from the call arguments as given, with no
						// check against the buffer's size.
						property_offset.setValue(functionCall, arg_offset);
						property_length.setValue(functionCall, arg_size);

					}
					if(arg_target.equals(KapiSpec.GLES_2.constants.GL_SHADER_STORAGE_BUFFER)) {
						final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
						final GlBufferAsset bufferAsset =
								warnIfMissingAsset(
									KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
									callbacks,
									functionCall,
									getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), 
									bufferAsset_id_value, 
									AssetItemID.valueOf(0));

						final AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
						final GlShaderStorageBufferBindingPointAsset asset =
								requireAsset(
									KapiSpec.GLES_2.assetTables.SHADER_STORAGE_BUFFER_BINDINGPOINT_TRAITS,
									callbacks,
									functionCall,
									getOrCreateNewGlShaderStorageBufferBindingPointAsset(callbacks, functionCall, bindingAsset_id_value),
									bindingAsset_id_value);

					}
					if(arg_target.equals(KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_BUFFER)) {
						final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
						final GlBufferAsset bufferAsset =
								warnIfMissingAsset(
									KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
									callbacks,
									functionCall,
									getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), 
									bufferAsset_id_value, 
									AssetItemID.valueOf(0));

						final AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
						final GlTransformFeedbackBufferBindingPointAsset asset =
								requireAsset(
									KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_BUFFER_BINDINGPOINT_TRAITS,
									callbacks,
									functionCall,
									getOrCreateNewGlTransformFeedbackBufferBindingPointAsset(callbacks, functionCall, bindingAsset_id_value),
									bindingAsset_id_value);

					}
					if(arg_target.equals(KapiSpec.GLES_2.constants.GL_UNIFORM_BUFFER)) {
						final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
						final GlBufferAsset bufferAsset =
								warnIfMissingAsset(
									KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
									callbacks,
									functionCall,
									getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), 
									bufferAsset_id_value, 
									AssetItemID.valueOf(0));

						final AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
						final GlUniformBindingPointAsset asset =
								requireAsset(
									KapiSpec.GLES_2.assetTables.UNIFORM_BINDING_POINT_TRAITS,
									callbacks,
									functionCall,
									getOrCreateNewGlUniformBindingPointAsset(callbacks, functionCall, bindingAsset_id_value),
									bindingAsset_id_value);

					}

					return true;
				} else {
					return false;
				}
			}

		}

		public interface IFunctionProcessor {

			boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
					@NonNull GlAtomicCounterBufferBindingPointAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer,
					@NonNull SimplePropertyValue<@NonNull Long> property_length,
					@NonNull SimplePropertyValue<@NonNull Long> property_offset) throws Exception;

		}

		/**
		 * The constructor is private, so this is the only instance. Per-function processors are
		 * stateless singletons as well.
		 */
		public static final @NonNull GlAtomicCounterBufferBindingPointAssetValueProcessor INSTANCE = new GlAtomicCounterBufferBindingPointAssetValueProcessor();

		private GlAtomicCounterBufferBindingPointAssetValueProcessor()
				{
				}

		private static final Map<IFunctionOrAliasSpecExtended, GlAtomicCounterBufferBindingPointAssetValueProcessor.IFunctionProcessor> PROCESSOR_LOOKUP_MAP;

		static {
			// The map is keyed by function spec. Calls whose spec is absent find no processor,
			// leaving the result false unless a free attachment changes the value.
			PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, GlAtomicCounterBufferBindingPointAssetValueProcessor.IFunctionProcessor>() {
		{
				put(KapiSpec.GLES_2.functions.GLBINDBUFFERBASE, GlBindBufferBase.HELPER_INSTANCE);
				put(KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE, GlBindBufferRange.HELPER_INSTANCE);
		
		}
		};
		}

		/**
		 * Replays from the asset's creating call up to and including lastCallID. Properties start
		 * at null buffer, length 0 and offset 0.
		 */
		@Override
		public GlAtomicCounterBufferBindingPointAsset.@NonNull Value execute(
            @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull ICoreProgressMonitor progressMonitor,
			@NonNull GlAtomicCounterBufferBindingPointAsset assetObject,
			@NonNull FunctionCallID lastCallID) throws Exception {
			// Asking for a value outside the range in which the asset is retained is reported as
			// an out-of-bounds index.
			if(!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
			}

			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			// Total work is the number of call IDs from creation to lastCallID inclusive. For
			// example, creation at 10 and lastCallID 14 gives 5 units.
			progressMonitor.setTask("Get GlAtomicCounterBufferBindingPointAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

			final SimplePropertyValue<@Nullable GlBufferAsset> buffer = new SimplePropertyValue<>(assetObject, AbstractGlAtomicCounterBufferBindingPointAsset.GlAtomicCounterBufferBindingPointAssetProperties.PROPERTY_BUFFER, null);
			final SimplePropertyValue<@NonNull Long> length = new SimplePropertyValue<>(assetObject, AbstractGlAtomicCounterBufferBindingPointAsset.GlAtomicCounterBufferBindingPointAssetProperties.PROPERTY_LENGTH, 0L);
			final SimplePropertyValue<@NonNull Long> offset = new SimplePropertyValue<>(assetObject, AbstractGlAtomicCounterBufferBindingPointAsset.GlAtomicCounterBufferBindingPointAssetProperties.PROPERTY_OFFSET, 0L);

			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

			for(final FunctionCall functionCall : assetObject) {
				final FunctionCallID currentCallID = functionCall.getID();

				// This runs before the range check, so it also runs for the first call past
				// lastCallID, the one that ends the loop.
				ensureAssetReferencesValidAt(buffer, functionCall); 
				
				// Calls are visited in ascending ID order, so the first one beyond lastCallID ends
				// the replay. Progress is then topped up to the full amount set in the task.
				if(currentCallID.compareTo(lastCallID) > 0) {
					progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
					break;
				}

				if(process(callbacks, assetObject, functionCall, buffer, length, offset)) {
					lastModifyingCallID = currentCallID; 
				}

				// Progress advances by the gap since the previous call, so skipped IDs still count
				// toward the total.
				progressMonitor.incProgress(currentCallID.delta(progressFrom));
				progressFrom = currentCallID;
			}

			// The returned value is valid from the last call that modified it. A value with no
			// modifying call is valid from the creating call.
			final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

			return new GlAtomicCounterBufferBindingPointAsset.Value(validRange, assetObject, buffer, length, offset);
		}

		/**
		 * Continues from an earlier value instead of replaying from creation. The earlier value
		 * must not extend past lastCallID.
		 */
		@Override
		public GlAtomicCounterBufferBindingPointAsset.@NonNull Value update(
            @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull ICoreProgressMonitor progressMonitor,
			GlAtomicCounterBufferBindingPointAsset.@NonNull Value fromValue,
			@NonNull FunctionCallID lastCallID) throws Exception {
			@NonNull
			final GlAtomicCounterBufferBindingPointAsset assetObject = fromValue.getAssetObject();

			if(!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
			}

			// Replay resumes at the end of the previous valid range. That call is included,
			// because findFirstFunctionCallOnOrAfter matches on or after it.
			final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();

			if(startingCallID.compareTo(lastCallID) > 0) {
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			}

			// Progress is measured from the creating call, not from startingCallID, so the first
			// increment covers the already-replayed stretch as well.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask("Get GlAtomicCounterBufferBindingPointAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

			// The properties are copied from fromValue so that replaying does not alter the
			// earlier value.
			final SimplePropertyValue<@Nullable GlBufferAsset> buffer = new SimplePropertyValue<>(fromValue.getBuffer());
			final SimplePropertyValue<@NonNull Long> length = new SimplePropertyValue<>(fromValue.getLength());
			final SimplePropertyValue<@NonNull Long> offset = new SimplePropertyValue<>(fromValue.getOffset());

			// If nothing changes during the replay, the validity still starts where the earlier
			// value's validity started.
			FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

			FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
			// With no recorded call on or after the starting point there is nothing to replay, and
			// the earlier properties are returned with a range extended to lastCallID.
			if(firstCallToProcess != null) {

				final int startingIndex = assetObject.indexOf(firstCallToProcess);
				final int finishingIndex = assetObject.getFunctionCallCount();

				for(int index = startingIndex; index < finishingIndex; index++) {
					final FunctionCall functionCall =  assetObject.getFunctionCall(index);
					final FunctionCallID currentCallID = functionCall.getID();

					ensureAssetReferencesValidAt(buffer, functionCall); 

					// The starting index comes from a call on or after startingCallID, and calls
					// are in ascending order, so this branch is not expected to be reached.
					if(currentCallID.compareTo(startingCallID) < 0) {
						assert(false);
					} else {
						if(currentCallID.compareTo(lastCallID) > 0) {
							progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
							break;
						}

						if(process(callbacks, assetObject, functionCall, buffer, length, offset)) {
							lastModifyingCallID = currentCallID;
						}

						progressMonitor.incProgress(currentCallID.delta(progressFrom));
						progressFrom = currentCallID;
					}
				}
			}

			final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

			return new GlAtomicCounterBufferBindingPointAsset.Value(validRange, assetObject, buffer, length, offset);
		}


		/**
		 * Applies one call to the properties and returns whether it modified them, either through
		 * its function processor or through a free attachment.
		 */
		private boolean process(
				@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
				@NonNull GlAtomicCounterBufferBindingPointAsset assetObject,
				@NonNull FunctionCall functionCall,
				@NonNull SimplePropertyValue<@Nullable GlBufferAsset> buffer,
				@NonNull SimplePropertyValue<@NonNull Long> length,
				@NonNull SimplePropertyValue<@NonNull Long> offset) throws Exception {
			boolean result = false;

			// Ignored calls only contribute their midstream data attachment, if any
			List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
			// Ignored calls skip the function processor. Only their midstream data attachment, if
			// present, is still applied.
			if(!isIgnoredCall(callbacks, functionCall, true)) {
			final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();

			final GlAtomicCounterBufferBindingPointAssetValueProcessor.IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
			if(functionProcessor != null) {
				result = functionProcessor.execute(callbacks, assetObject, functionCall, buffer, length, offset);
			}

				freeAttachmentsToProcess = functionCall.getFreeAttachments();
			} else {
				freeAttachmentsToProcess = new ArrayList<>();

				final MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
				if(midstreamAttachment != null) {
					freeAttachmentsToProcess.add(midstreamAttachment);
				}
			}

			// Attachments are applied in list order, each seeing the properties as left by the
			// previous one.
			for(final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {

				// Each attachment sees a value whose range covers only this call.
				final GlAtomicCounterBufferBindingPointAsset.Value unProcessedValue = new GlAtomicCounterBufferBindingPointAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, buffer, length, offset);
				final GlAtomicCounterBufferBindingPointAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);

				// Reference comparison is intentional: an attachment that leaves the value alone
				// returns the same instance it was given. Any other instance counts as a
				// modification and is copied back into the properties.
				if(unProcessedValue != processedValue) {
					result = true;

					buffer.setValueFrom(functionCall, processedValue.getBuffer());
					length.setValueFrom(functionCall, processedValue.getLength());
					offset.setValueFrom(functionCall, processedValue.getOffset());
				}
			}

			return result;
		}

	}

}
