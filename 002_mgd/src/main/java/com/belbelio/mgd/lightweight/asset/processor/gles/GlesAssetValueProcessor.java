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
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlBufferAsset;
import com.belbelio.mgd.lightweight.asset.properties.ByteArrayPropertyValue;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.ListPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferRenderbufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlRenderbufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlFramebufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureMultiviewAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferZeroAttachmentAsset;
import com.belbelio.mgd.core.asset.ComputeWorkgroupSize;
import com.belbelio.mgd.core.kapi.spec.GLES.GlAttachShaderDecorator;
import com.belbelio.mgd.core.kapi.spec.GLES.GlBindImageTextureDecorator;
import com.belbelio.mgd.core.kapi.spec.GLES.GlCreateShaderProgramvDecorator;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.lightweight.asset.gles.GlImageUnitAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlShaderAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlImageUnitAsset.GlImageUnitAssetProperties;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlProgramAsset;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramPipelineAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlProgramPipelineAsset;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.lightweight.asset.gles.GlQueryObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlQueryObjectAsset;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlRenderbufferAsset;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlSamplerAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlShaderAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlShaderStorageBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlSyncObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlSyncObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlTextureAsset;
import com.belbelio.mgd.core.target.data.TextureArgAttachment;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureImageAsset;
import com.belbelio.mgd.lightweight.state.IStateItemValue;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlTextureImageAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureUnitAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlTextureUnitAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlTransformFeedbackAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlTransformFeedbackBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlUniformBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeNonArrayValueAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexBufferBindingAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlVertexArrayObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlVertexAttributeAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlVertexAttributeNonArrayValueAsset;
import com.belbelio.mgd.lightweight.asset.gles.ShaderUniform;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlVertexBufferBindingAsset;
import com.belbelio.mgd.lightweight.asset.properties.ShaderUniformValuePropertyValue;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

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


    public static final class GlBufferAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi, GlBufferAsset, GlBufferAsset.Value>
    {
        public interface IFunctionProcessor
        {
            public boolean execute(final ILightweightAssetProcessorCallbacks<GLESApi> procCb,
                final GlBufferAsset asset,
                final FunctionCall functionCall,
                final SimplePropertyValue<Long> accessFlags,
                final ByteArrayPropertyValue data,
                final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> firstBinding,
                final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> lastBoundTarget,
                final SimplePropertyValue<Long> mapLength,
                final SimplePropertyValue<Long> mapOffset,
                final SimplePropertyValue<com.belbelio.mgd.core.lang.Pointer> mapPointer,
                final SimplePropertyValue<Boolean> mapped,
                final SimplePropertyValue<Long> size,
                final SimplePropertyValue<AbstractConstantOrAliasSpecExtended> usage
            ) throws Exception;
        }

        /**
         * Handles a bind to an indexed binding point. Only the target is stored; the index is read
         * but not used.
         */
        private static final class GlBindBufferBase extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor
        {
            private static final GlBindBufferBase HELPER_INSTANCE = new GlBindBufferBase();

            @Override
            public boolean execute
            (
                final ILightweightAssetProcessorCallbacks<GLESApi> procCb,
                final GlBufferAsset asset,
                final FunctionCall functionCall,
                final SimplePropertyValue<Long> accessFlags,
                final ByteArrayPropertyValue data,
                final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> firstBinding,
                final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> lastBoundTarget,
                final SimplePropertyValue<Long> mapLength,
                final SimplePropertyValue<Long> mapOffset,
                final SimplePropertyValue<com.belbelio.mgd.core.lang.Pointer> mapPointer,
                final SimplePropertyValue<Boolean> mapped,
                final SimplePropertyValue<Long> size,
                final SimplePropertyValue<AbstractConstantOrAliasSpecExtended> usage
            ) throws Exception
            {
                // The lookup map only routes this function here, so a different spec would mean
                // the map and the processor are out of step.
                assert (KapiSpec.GLES_2.functions.GLBINDBUFFERBASE.equals(functionCall.getFunctionSpec()));

                // A call that failed still counts as a call, but it neither changes the value nor
                // counts as a modification, which is why false is returned.
                if (!functionCall.hasError())
                {
                    final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBindBufferBaseDecorator.getArgumentTarget(functionCall);
                    GLES.GlBindBufferBaseDecorator.getArgumentIndex(functionCall);
                    final Long arg_buffer = GLES.GlBindBufferBaseDecorator.getArgumentBuffer(functionCall);

                    // Ignore zero-buffers
                    if (!arg_buffer.equals(0L))
                    {
                        // Found an asset reference.
                        final GlBufferAsset targetAsset = asset;

                        lastBoundTarget.setValue(functionCall, arg_target);
                    }

                    // True is returned even for a zero buffer, where nothing was set, so every
                    // successful bind counts as modifying for the valid range.
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }

        /**
         * Same as the base variant; offset and size are read but have no effect on any property.
         */
        private static final class GlBindBufferRange extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor
        {
            private static final GlBindBufferRange HELPER_INSTANCE = new GlBindBufferRange();

            @Override
            public boolean execute
            (
                final ILightweightAssetProcessorCallbacks<GLESApi> procCb,
                final GlBufferAsset asset,
                final FunctionCall functionCall,
                final SimplePropertyValue<Long> accessFlags,
                final ByteArrayPropertyValue data,
                final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> firstBinding,
                final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> lastBoundTarget,
                final SimplePropertyValue<Long> mapLength,
                final SimplePropertyValue<Long> mapOffset,
                final SimplePropertyValue<com.belbelio.mgd.core.lang.Pointer> mapPointer,
                final SimplePropertyValue<Boolean> mapped,
                final SimplePropertyValue<Long> size,
                final SimplePropertyValue<AbstractConstantOrAliasSpecExtended> usage
            ) throws Exception
            {
                assert (KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE.equals(functionCall.getFunctionSpec()));

                if (!functionCall.hasError())
                {
                    final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBindBufferRangeDecorator.getArgumentTarget(functionCall);
                    GLES.GlBindBufferRangeDecorator.getArgumentIndex(functionCall);
                    final Long arg_buffer = GLES.GlBindBufferRangeDecorator.getArgumentBuffer(functionCall);
                    GLES.GlBindBufferRangeDecorator.getArgumentOffset(functionCall);
                    GLES.GlBindBufferRangeDecorator.getArgumentSize(functionCall);

                    // Ignore zero-buffers
                    if (!arg_buffer.equals(0L))
                    {
                        // Found an asset reference.
                        final GlBufferAsset targetAsset = asset;

                        lastBoundTarget.setValue(functionCall, arg_target);
                    }

                    return true;
                }
                else
                {
                    return false;
                }
            }
        }

        /**
         * Like the indexed binds, but not restricted to indexed targets.
         */
        private static final class GlBindBuffer extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor
        {
            private static final GlBindBuffer HELPER_INSTANCE = new GlBindBuffer();

            @Override
            public boolean execute
            (
                final ILightweightAssetProcessorCallbacks<GLESApi> procCb,
                final GlBufferAsset asset,
                final FunctionCall functionCall,
                final SimplePropertyValue<Long> accessFlags,
                final ByteArrayPropertyValue data,
                final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> firstBinding,
                final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> lastBoundTarget,
                final SimplePropertyValue<Long> mapLength,
                final SimplePropertyValue<Long> mapOffset,
                final SimplePropertyValue<com.belbelio.mgd.core.lang.Pointer> mapPointer,
                final SimplePropertyValue<Boolean> mapped,
                final SimplePropertyValue<Long> size,
                final SimplePropertyValue<AbstractConstantOrAliasSpecExtended> usage
            ) throws Exception
            {
                assert (KapiSpec.GLES_2.functions.GLBINDBUFFER.equals(functionCall.getFunctionSpec()));

                if (!functionCall.hasError())
                {
                    final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBindBufferDecorator.getArgumentTarget(functionCall);
                    final Long arg_buffer = GLES.GlBindBufferDecorator.getArgumentBuffer(functionCall);

                    // Ignore zero-buffers
                    if (!arg_buffer.equals(0L))
                    {
                        // Found an asset reference.
                        final GlBufferAsset targetAsset = asset;

                        lastBoundTarget.setValue(functionCall, arg_target);
                    }

                    // arg_target comes from the decorator and is dereferenced here; this branch
                    // sets no property.
                    if (arg_target.equals(KapiSpec.GLES_2.constants.GL_ELEMENT_ARRAY_BUFFER))
                    {
                        final GlBufferAsset ibAsset = asset;
                    }

                    return true;
                }
                else
                {
                    return false;
                }
            }
        }

        public static final @NonNull GlBufferAssetValueProcessor INSTANCE = new GlBufferAssetValueProcessor();

        /**
         * Only the three bind calls have processors. The map is filled once during class
         * initialisation and only read afterwards, so adding a new function means adding a
         * processor class and one entry here.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
        {
            {
                this.put(KapiSpec.GLES_2.functions.GLBINDBUFFER, GlBindBuffer.HELPER_INSTANCE);
                this.put(KapiSpec.GLES_2.functions.GLBINDBUFFERBASE, GlBindBufferBase.HELPER_INSTANCE);
                this.put(KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE, GlBindBufferRange.HELPER_INSTANCE);
            }
        };

        private GlBufferAssetValueProcessor()
        {
        }

        /**
         * Generate a buffer value at the specified function call ID.
         *
         * @param procCb             the lightweight processor callbacks
         * @param pm                 the progress monitor
         * @param asset              the GL buffer asset being processed
         * @param lastRequiredCallID the function call ID we want resolved (must be an
         *                           ID in the retained range for asset)
         * @return a new Value object, filled out for the asset at the specified
         *         function call ID
         * @throws Exception if the required value cannot be processed for any reason
         */
        @Override
        public GlBufferAsset.@NonNull Value execute(
            final ILightweightAssetProcessorCallbacks<GLESApi> procCb,
            final ICoreProgressMonitor pm,
            final GlBufferAsset asset,
            final FunctionCallID lastRequiredCallID) throws Exception
        {
            // Values are only defined while the asset is retained; an ID outside that range is
            // rejected before any work starts.
            if (!asset.getLifecycleManager().isAssetRetained(lastRequiredCallID))
            {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range"); //$NON-NLS-1$
            }

            FunctionCallID progressFrom = asset.getCreatingFunction().getID();
            // Total work is the count of calls from the creating call up to and including
            // lastRequiredCallID, hence next() before delta.
            pm.setTask(new StringBuilder().append("Get GlBufferAsset value at ").append(lastRequiredCallID).toString(), lastRequiredCallID.next().delta(progressFrom)); //$NON-NLS-1$

            // These defaults are the property values before any call is replayed; every call from
            // the asset's list is then applied in order.
            final SimplePropertyValue<Long> accessFlags = new SimplePropertyValue<Long>(
                asset,
                AbstractGlBufferAsset.GlBufferAssetProperties.PROPERTY_ACCESS_FLAGS,
                Long.valueOf(0L));
            final ByteArrayPropertyValue data = new ByteArrayPropertyValue(
                asset,
                AbstractGlBufferAsset.GlBufferAssetProperties.PROPERTY_DATA);
            final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> firstBinding = new SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended>(
                asset,
                AbstractGlBufferAsset.GlBufferAssetProperties.PROPERTY_FIRST_BINDING,
                null);
            final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> lastBoundTarget = new SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended>(
                asset,
                AbstractGlBufferAsset.GlBufferAssetProperties.PROPERTY_LAST_BOUND_TARGET,
                null);
            final SimplePropertyValue<Long> mapLength = new SimplePropertyValue<Long>(
                asset,
                AbstractGlBufferAsset.GlBufferAssetProperties.PROPERTY_MAP_LENGTH,
                Long.valueOf(0L));
            final SimplePropertyValue<Long> mapOffset = new SimplePropertyValue<Long>(
                asset,
                AbstractGlBufferAsset.GlBufferAssetProperties.PROPERTY_MAP_OFFSET,
                Long.valueOf(0L));
            final SimplePropertyValue<com.belbelio.mgd.core.lang.Pointer> mapPointer = new SimplePropertyValue<com.belbelio.mgd.core.lang.Pointer>(
                asset,
                AbstractGlBufferAsset.GlBufferAssetProperties.PROPERTY_MAP_POINTER,
                Pointer.valueOf(0L));
            final SimplePropertyValue<Boolean> mapped = new SimplePropertyValue<Boolean>(
                asset,
                AbstractGlBufferAsset.GlBufferAssetProperties.PROPERTY_MAPPED,
                Boolean.FALSE);
            final SimplePropertyValue<Long> size = new SimplePropertyValue<Long>(
                asset,
                AbstractGlBufferAsset.GlBufferAssetProperties.PROPERTY_SIZE,
                Long.valueOf(0L));
            final SimplePropertyValue<AbstractConstantOrAliasSpecExtended> usage = new SimplePropertyValue<AbstractConstantOrAliasSpecExtended>(
                asset,
                AbstractGlBufferAsset.GlBufferAssetProperties.PROPERTY_USAGE,
                KapiSpec.GLES_2.constants.GL_STATIC_DRAW);

            // Until a call reports a change, the value counts as unchanged since creation, so the
            // valid range starts at the creating call.
            FunctionCallID lastModifyingCallID = asset.getCreatingFunction().getID();
            for (final FunctionCall functionCall : asset)
            {
                final FunctionCallID currentCallID = functionCall.getID();
                // Calls are iterated in ascending ID order, so the first one past the target ends
                // the replay; the remaining progress is reported at once.
                if (currentCallID.compareTo(lastRequiredCallID) > 0)
                {
                    // Processed upto and including lastRequiredCallID, we don't need to proceed any further.
                    pm.incProgress(lastRequiredCallID.next().delta(progressFrom));
                    break;
                }

                if (this.process(
                    procCb,
                    asset,
                    functionCall,
                    accessFlags,
                    data,
                    firstBinding,
                    lastBoundTarget,
                    mapLength,
                    mapOffset,
                    mapPointer,
                    mapped,
                    size,
                    usage
                ))
                {
                    // Call function actually changed the value, so update last modifyingCallID
                    lastModifyingCallID = currentCallID;
                }

                // Progress advances by the distance since the previous call, so gaps in IDs
                // between this asset's calls are still counted.
                pm.incProgress((currentCallID.delta(progressFrom)));
                progressFrom = currentCallID;
            }

            // Work out the range of calls over which this value is valid.
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(asset, lastModifyingCallID, lastRequiredCallID, procCb.getLastProcessedCall());

            return new GlBufferAsset.Value(
                validRange,
                asset,
                accessFlags,
                data,
                firstBinding,
                lastBoundTarget,
                mapLength,
                mapOffset,
                mapPointer,
                mapped,
                size,
                usage
            );
        }

        /**
         * Update a value to a new value at the specified function call ID.
         *
         * @param procCb             the lightweight processor callbacks
         * @param pm                 the progress monitor
         * @param fromValue          the specific Value instance to be reprocessed and
         *                           updated
         * @param lastRequiredCallID the function call ID we want processed
         * @return a new Value object, filled out for the asset at the specified
         *         function call ID
         * @throws Exception if the value cannot be processed for any reason
         */
        @Override
        public GlBufferAsset.@NonNull Value update(
            final ILightweightAssetProcessorCallbacks<GLESApi> procCb,
            final ICoreProgressMonitor pm,
            final GlBufferAsset.@NonNull Value fromValue,
            final FunctionCallID lastRequiredCallID) throws Exception
        {
            final GlBufferAsset asset = fromValue.getAssetObject();

            // Same retained-range check as execute, so update never reaches past where the asset
            // exists.
            if (!asset.getLifecycleManager().isAssetRetained(lastRequiredCallID))
            {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range"); //$NON-NLS-1$
            }

            // Replay resumes at the end of the old value's valid range. The call at that ID is
            // replayed again, which is harmless only if re-applying it yields the same properties.
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // Update only moves forward; a target before the supplied value would need a full
            // execute instead.
            if (startingCallID.compareTo(lastRequiredCallID) > 0)
            {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID"); //$NON-NLS-1$
            }

            // Progress is still measured from the creating call, so the first increment also
            // covers calls already accounted for by fromValue.
            FunctionCallID progressFrom = asset.getCreatingFunction().getID();
            pm.setTask(new StringBuilder().append("Get GlBufferAsset value at ").append(lastRequiredCallID).toString(), lastRequiredCallID.next().delta(progressFrom)); //$NON-NLS-1$

            // The properties are copied so that replaying further calls does not change the values
            // held by fromValue.
            final SimplePropertyValue<Long> accessFlags = new SimplePropertyValue<Long>(fromValue.getAccessFlags());
            final ByteArrayPropertyValue data = new ByteArrayPropertyValue(fromValue.getData());
            final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> firstBinding = new SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended>(fromValue.getFirstBinding());
            final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> lastBoundTarget = new SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended>(fromValue.getLastBoundTarget());
            final SimplePropertyValue<Long> mapLength = new SimplePropertyValue<Long>(fromValue.getMapLength());
            final SimplePropertyValue<Long> mapOffset = new SimplePropertyValue<Long>(fromValue.getMapOffset());
            final SimplePropertyValue<com.belbelio.mgd.core.lang.Pointer> mapPointer = new SimplePropertyValue<com.belbelio.mgd.core.lang.Pointer>(fromValue.getMapPointer());
            final SimplePropertyValue<Boolean> mapped = new SimplePropertyValue<Boolean>(fromValue.getMapped());
            final SimplePropertyValue<Long> size = new SimplePropertyValue<Long>(fromValue.getSize());
            final SimplePropertyValue<AbstractConstantOrAliasSpecExtended> usage = new SimplePropertyValue<AbstractConstantOrAliasSpecExtended>(fromValue.getUsage());

            // If no later call modifies anything, the new value's range keeps its original start.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            // With no call at or after the start, nothing is replayed and the result is
            // fromValue's state with a recomputed range.
            final FunctionCall firstCallToProcess = asset.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null)
            {
                final int startingIndex = asset.indexOf(firstCallToProcess);
                final int finishingIndex = asset.getFunctionCallCount();

                for (int index = startingIndex; index < finishingIndex; ++index)
                {
                    final FunctionCall functionCall = asset.getFunctionCall(index);

                    final FunctionCallID currentCallID = functionCall.getID();
                    // findFirstFunctionCallOnOrAfter should make this impossible; with assertions
                    // off the call is skipped rather than replayed.
                    if (currentCallID.compareTo(startingCallID) < 0)
                    {
                        // Calls before the starting call are not expected here
                        assert (false);
                        continue;
                    }

                    if (currentCallID.compareTo(lastRequiredCallID) > 0)
                    {
                        // Processed upto and including lastRequiredCallID, we don't need to proceed any further.
                        pm.incProgress(lastRequiredCallID.next().delta(progressFrom));
                        break;
                    }

                    if (this.process(
                        procCb,
                        asset,
                        functionCall,
                        accessFlags,
                        data,
                        firstBinding,
                        lastBoundTarget,
                        mapLength,
                        mapOffset,
                        mapPointer,
                        mapped,
                        size,
                        usage
                    ))
                    {
                        lastModifyingCallID = currentCallID;
                    }

                    pm.incProgress((currentCallID.delta(progressFrom)));
                    progressFrom = currentCallID;
                }
            }

            // Work out the range of calls over which this value is valid.
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(asset, lastModifyingCallID, lastRequiredCallID, procCb.getLastProcessedCall());
            return new GlBufferAsset.Value(
                validRange,
                asset,
                accessFlags,
                data,
                firstBinding,
                lastBoundTarget,
                mapLength,
                mapOffset,
                mapPointer,
                mapped,
                size,
                usage
            );
        }

        private boolean process
        (
            final ILightweightAssetProcessorCallbacks<GLESApi> procCb,
            final GlBufferAsset asset,
            final FunctionCall functionCall,
            final SimplePropertyValue<Long> accessFlags,
            final ByteArrayPropertyValue data,
            final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> firstBinding,
            final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> lastBoundTarget,
            final SimplePropertyValue<Long> mapLength,
            final SimplePropertyValue<Long> mapOffset,
            final SimplePropertyValue<com.belbelio.mgd.core.lang.Pointer> mapPointer,
            final SimplePropertyValue<Boolean> mapped,
            final SimplePropertyValue<Long> size,
            final SimplePropertyValue<AbstractConstantOrAliasSpecExtended> usage
        ) throws Exception
        {
            // Starts false, so a call that neither a processor nor an attachment handles leaves
            // the last modifying call where it was.
            boolean result = false;

            List<AbstractFreeAttachment> freeAttachmentsToProcess = null;

            // Ignored calls skip both the function processor and ordinary free attachments; only a
            // midstream data attachment is still applied, so captured data is not lost for a call
            // that is otherwise ignored.
            if (!this.isIgnoredCall(procCb, functionCall, false))
            {

                // Work out how this function call might affect the asset value object we're building up

                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // Calls with no entry in the lookup map change no property by themselves; only
                // their free attachments can still mark the call as modifying.
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null)
                {
                    // The returned flag feeds lastModifyingCallID in the callers, which sets the
                    // start of the value's valid range. A processor must return true only when
                    // this call may have changed a property, or that range ends up too narrow or
                    // too wide.
                    result = functionProcessor.execute(procCb, asset, functionCall, accessFlags, data, firstBinding, lastBoundTarget, mapLength, mapOffset, mapPointer, mapped, size, usage);
                }

                // Now apply any free attachments to this function call to supplement it.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }
            else
            {
                // For ignored calls, see if there are any midstream attachments for it.
                freeAttachmentsToProcess = new ArrayList<AbstractFreeAttachment>();
                // Only the midstream attachment type is applied here; any other attachments on an
                // ignored call are skipped.
                final MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null)
                {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
            {
                // A fresh Value is built per attachment over the current property holders, so each
                // attachment sees the effects of the function processor and of every earlier
                // attachment on this call. Its range is the single call, e.g. call 42 gives the
                // range 42..42.
                final GlBufferAsset.Value unProcessedValue = new GlBufferAsset.Value(
                    new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                    asset,
                    accessFlags,
                    data,
                    firstBinding,
                    lastBoundTarget,
                    mapLength,
                    mapOffset,
                    mapPointer,
                    mapped,
                    size,
                    usage
                );

                final GlBufferAsset.Value processedValue = freeAttachment.processLightweightValue(procCb, asset, unProcessedValue);
                // Identity comparison, not equals: an attachment signals "no change" by returning
                // the very Value it was given, so any other instance, even one with equal
                // contents, counts as a modification and is copied back property by property.
                if (unProcessedValue != processedValue)
                {
                    result = true;
                    // Each property is copied back with this call as its source, so later
                    // attachments and later calls build on the attachment's result rather than on
                    // the values from before this call.
                    accessFlags.setValueFrom(functionCall, processedValue.getAccessFlags());
                    data.setValueFrom(functionCall, processedValue.getData());
                    firstBinding.setValueFrom(functionCall, processedValue.getFirstBinding());
                    lastBoundTarget.setValueFrom(functionCall, processedValue.getLastBoundTarget());
                    mapLength.setValueFrom(functionCall, processedValue.getMapLength());
                    mapOffset.setValueFrom(functionCall, processedValue.getMapOffset());
                    mapPointer.setValueFrom(functionCall, processedValue.getMapPointer());
                    mapped.setValueFrom(functionCall, processedValue.getMapped());
                    size.setValueFrom(functionCall, processedValue.getSize());
                    usage.setValueFrom(functionCall, processedValue.getUsage());
                }
            }

            return result;
        }

    }

/**
 * Holds per-asset value processors for GLES assets.
 */
	/**
	 * Computes a GlFramebufferAsset value by replaying the function calls recorded against the
	 * framebuffer.
	 */
	public static final class GlFramebufferAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi, GlFramebufferAsset, GlFramebufferAsset.Value> {
		/**
		 * Handles glFramebufferParameteri by setting the default property named by pname.
		 */
		private static final class GlFramebufferParameteri extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
			private static final GlFramebufferParameteri HELPER_INSTANCE = new GlFramebufferParameteri();

			@Override
			public boolean execute( @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlFramebufferAsset assetObject, @NonNull FunctionCall functionCall, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull GlFramebufferAttachmentAsset<?, ?>> property_attachments, @NonNull SimplePropertyValue<@NonNull Boolean> property_defaultFixedSampleLocations, @NonNull SimplePropertyValue<@NonNull Long> property_defaultHeight, @NonNull SimplePropertyValue<@NonNull Long> property_defaultLayers, @NonNull SimplePropertyValue<@NonNull Long> property_defaultSamples, @NonNull SimplePropertyValue<@NonNull Long> property_defaultWidth, @NonNull ListPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_drawBuffers, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_readBuffer) throws Exception {
				assert KapiSpec.GLES_2.functions.GLFRAMEBUFFERPARAMETERI.equals(functionCall.getFunctionSpec());
				// Calls recorded with an error are ignored and report no change.
				if (!functionCall.hasError()) {
					final @NonNull AbstractConstantOrAliasSpecExtended arg_target = GLES.GlFramebufferParameteriDecorator.getArgumentTarget(functionCall);
					final @NonNull AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlFramebufferParameteriDecorator.getArgumentPname(functionCall);
					final @NonNull Integer arg_param = GLES.GlFramebufferParameteriDecorator.getArgumentParam(functionCall);
					GlFramebufferAsset targetAsset = assetObject;
					// Each pname check is independent; a pname matching none of them still returns
					// true, so the call still counts as modifying.
					if (arg_pname.equals(KapiSpec.GLES_2.constants.GL_FRAMEBUFFER_DEFAULT_WIDTH)) {
						// The int parameter is widened to long, so a negative value stays
						// negative, e.g. -1 becomes -1L.
						final @NonNull Long defaultWidthValue = arg_param.longValue();
						property_defaultWidth.setValue(functionCall, defaultWidthValue);
					}
					if (arg_pname.equals(KapiSpec.GLES_2.constants.GL_FRAMEBUFFER_DEFAULT_HEIGHT)) {
						final @NonNull Long defaultHeightValue = arg_param.longValue();
						property_defaultHeight.setValue(functionCall, defaultHeightValue);
					}
					if (arg_pname.equals(KapiSpec.GLES_2.constants.GL_FRAMEBUFFER_DEFAULT_LAYERS)) {
						final @NonNull Long defaultLayersValue = arg_param.longValue();
						property_defaultLayers.setValue(functionCall, defaultLayersValue);
					}
					if (arg_pname.equals(KapiSpec.GLES_2.constants.GL_FRAMEBUFFER_DEFAULT_SAMPLES)) {
						final @NonNull Long defaultSamplesValue = arg_param.longValue();
						property_defaultSamples.setValue(functionCall, defaultSamplesValue);
					}
					// Any non-zero parameter means true, e.g. 1 or 2 gives true and 0 gives false.
					if (arg_pname.equals(KapiSpec.GLES_2.constants.GL_FRAMEBUFFER_DEFAULT_FIXED_SAMPLE_LOCATIONS)) {
						final @Nullable Integer fixedSampleParam = arg_param;
						// A null parameter is treated as 0, i.e. false.
						final int fixedSampleFlag = (fixedSampleParam != null ? fixedSampleParam.intValue() : 0);
						property_defaultFixedSampleLocations.setValue(functionCall, fixedSampleFlag != 0);
					}
					return true;
				}
				return false;
			}
		}

		/**
		 * Handles glFramebufferTextureMultisampleMultiviewOVR; attachment changes are made by the
		 * provided action.
		 */
		private static final class GlFramebufferTextureMultisampleMultiviewOvr extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
			private static final GlFramebufferTextureMultisampleMultiviewOvr HELPER_INSTANCE = new GlFramebufferTextureMultisampleMultiviewOvr();

			@Override
			public boolean execute( @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlFramebufferAsset assetObject, @NonNull FunctionCall functionCall, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull GlFramebufferAttachmentAsset<?, ?>> property_attachments, @NonNull SimplePropertyValue<@NonNull Boolean> property_defaultFixedSampleLocations, @NonNull SimplePropertyValue<@NonNull Long> property_defaultHeight, @NonNull SimplePropertyValue<@NonNull Long> property_defaultLayers, @NonNull SimplePropertyValue<@NonNull Long> property_defaultSamples, @NonNull SimplePropertyValue<@NonNull Long> property_defaultWidth, @NonNull ListPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_drawBuffers, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_readBuffer) throws Exception {
				assert KapiSpec.GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTISAMPLEMULTIVIEWOVR.equals(functionCall.getFunctionSpec());
				if (!functionCall.hasError()) {
					final @NonNull AbstractConstantOrAliasSpecExtended arg_target = GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentTarget(functionCall);
					final @NonNull AbstractConstantOrAliasSpecExtended arg_attachment = GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentAttachment(functionCall);
					final @NonNull Long arg_texture = GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentTexture(functionCall);
					final @NonNull Integer arg_level = GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentLevel(functionCall);
					final @NonNull Integer arg_samples = GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentSamples(functionCall);
					final @NonNull Integer arg_baseViewIndex = GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentBaseViewIndex(functionCall);
					final @NonNull Integer arg_numViews = GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentNumViews(functionCall);
					GlFramebufferAsset framebufferAsset = assetObject;
					// The texture name becomes the asset item ID used to find the texture asset.
					final @NonNull AssetItemID textureAsset_id_value = AssetItemID.valueOf(arg_texture);
					// The texture asset is looked up with item ID 0 as the fallback and must
					// resolve; requireAsset reports it against the texture table when it does not.
					final @NonNull GlTextureAsset textureAsset = requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, getGlTextureAsset(callbacks, functionCall, null, textureAsset_id_value, AssetItemID.valueOf(0)), textureAsset_id_value);
					// Passes every argument and property through so the provided action decides
					// how the attachment changes.
					ProvidedAssetProcessors.processProvidedActionForGlFramebufferAssetOnGlFramebufferTextureMultisampleMultiviewOvr( /* callbacks */ callbacks, /* functionCall */ functionCall, /* framebufferAsset */ framebufferAsset, /* property_attachments */ property_attachments, /* property_defaultFixedSampleLocations */ property_defaultFixedSampleLocations, /* property_defaultHeight */ property_defaultHeight, /* property_defaultLayers */ property_defaultLayers, /* property_defaultSamples */ property_defaultSamples, /* property_defaultWidth */ property_defaultWidth, /* property_drawBuffers */ property_drawBuffers, /* property_readBuffer */ property_readBuffer, /* arg_target */ arg_target, /* arg_attachment */ arg_attachment, /* arg_texture */ arg_texture, /* arg_level */ arg_level, /* arg_samples */ arg_samples, /* arg_baseViewIndex */ arg_baseViewIndex, /* arg_numViews */ arg_numViews, /* textureAsset */ textureAsset);
					return true;
				}
				return false;
			}
		}

		/**
		 * Handles glFramebufferTextureMultiviewOVR the same way as the multisample variant,
		 * without a sample count.
		 */
		private static final class GlFramebufferTextureMultiviewOvr extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
			private static final GlFramebufferTextureMultiviewOvr HELPER_INSTANCE = new GlFramebufferTextureMultiviewOvr();

			@Override
			public boolean execute( @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlFramebufferAsset assetObject, @NonNull FunctionCall functionCall, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull GlFramebufferAttachmentAsset<?, ?>> property_attachments, @NonNull SimplePropertyValue<@NonNull Boolean> property_defaultFixedSampleLocations, @NonNull SimplePropertyValue<@NonNull Long> property_defaultHeight, @NonNull SimplePropertyValue<@NonNull Long> property_defaultLayers, @NonNull SimplePropertyValue<@NonNull Long> property_defaultSamples, @NonNull SimplePropertyValue<@NonNull Long> property_defaultWidth, @NonNull ListPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_drawBuffers, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_readBuffer) throws Exception {
				assert KapiSpec.GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTIVIEWOVR.equals(functionCall.getFunctionSpec());
				if (!functionCall.hasError()) {
					final @NonNull AbstractConstantOrAliasSpecExtended arg_target = GLES.GlFramebufferTextureMultiviewOVRDecorator.getArgumentTarget(functionCall);
					final @NonNull AbstractConstantOrAliasSpecExtended arg_attachment = GLES.GlFramebufferTextureMultiviewOVRDecorator.getArgumentAttachment(functionCall);
					final @NonNull Long arg_texture = GLES.GlFramebufferTextureMultiviewOVRDecorator.getArgumentTexture(functionCall);
					final @NonNull Integer arg_level = GLES.GlFramebufferTextureMultiviewOVRDecorator.getArgumentLevel(functionCall);
					final @NonNull Integer arg_baseViewIndex = GLES.GlFramebufferTextureMultiviewOVRDecorator.getArgumentBaseViewIndex(functionCall);
					final @NonNull Integer arg_numViews = GLES.GlFramebufferTextureMultiviewOVRDecorator.getArgumentNumViews(functionCall);
					GlFramebufferAsset framebufferAsset = assetObject;
					final @NonNull AssetItemID textureAsset_id_value = AssetItemID.valueOf(arg_texture);
					// Same lookup rule as the multisample variant: item ID 0 as fallback, resolved
					// through requireAsset.
					final @NonNull GlTextureAsset textureAsset = requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, getGlTextureAsset(callbacks, functionCall, null, textureAsset_id_value, AssetItemID.valueOf(0)), textureAsset_id_value);
					ProvidedAssetProcessors.processProvidedActionForGlFramebufferAssetOnGlFramebufferTextureMultiviewOvr( /* callbacks */ callbacks, /* functionCall */ functionCall, /* framebufferAsset */ framebufferAsset, /* property_attachments */ property_attachments, /* property_defaultFixedSampleLocations */ property_defaultFixedSampleLocations, /* property_defaultHeight */ property_defaultHeight, /* property_defaultLayers */ property_defaultLayers, /* property_defaultSamples */ property_defaultSamples, /* property_defaultWidth */ property_defaultWidth, /* property_drawBuffers */ property_drawBuffers, /* property_readBuffer */ property_readBuffer, /* arg_target */ arg_target, /* arg_attachment */ arg_attachment, /* arg_texture */ arg_texture, /* arg_level */ arg_level, /* arg_baseViewIndex */ arg_baseViewIndex, /* arg_numViews */ arg_numViews, /* textureAsset */ textureAsset);
					return true;
				}
				return false;
			}
		}

		/**
		 * Applies one function call to the property values; returns true only when the call was
		 * processed as a change to the framebuffer.
		 */
		public interface IFunctionProcessor {
			public boolean execute( @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlFramebufferAsset assetObject, @NonNull FunctionCall functionCall, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull GlFramebufferAttachmentAsset<?, ?>> property_attachments, @NonNull SimplePropertyValue<@NonNull Boolean> property_defaultFixedSampleLocations, @NonNull SimplePropertyValue<@NonNull Long> property_defaultHeight, @NonNull SimplePropertyValue<@NonNull Long> property_defaultLayers, @NonNull SimplePropertyValue<@NonNull Long> property_defaultSamples, @NonNull SimplePropertyValue<@NonNull Long> property_defaultWidth, @NonNull ListPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_drawBuffers, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_readBuffer) throws Exception;
		}

		public static final @NonNull GlFramebufferAssetValueProcessor INSTANCE = new GlFramebufferAssetValueProcessor();

		private GlFramebufferAssetValueProcessor() {}

		/**
		 * Maps each function spec to its singleton processor; functions absent from this map do
		 * not change the framebuffer value.
		 */
		private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {{
			put(KapiSpec.GLES_2.functions.GLFRAMEBUFFERPARAMETERI, GlFramebufferParameteri.HELPER_INSTANCE);
			put(KapiSpec.GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTISAMPLEMULTIVIEWOVR, GlFramebufferTextureMultisampleMultiviewOvr.HELPER_INSTANCE);
			put(KapiSpec.GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTIVIEWOVR, GlFramebufferTextureMultiviewOvr.HELPER_INSTANCE);
		}};

		/**
		 * Rebuilds the framebuffer value as of lastCallID by replaying the asset's calls from its
		 * creation; throws IndexOutOfBoundsException when the asset is not retained at lastCallID.
		 */
		@Override
		public GlFramebufferAsset.@NonNull Value execute( @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, @NonNull GlFramebufferAsset assetObject, @NonNull FunctionCallID lastCallID) throws Exception {
			// ensure that the asset is retained at this time
			if(!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			// The task size is the count of call IDs from the creating call through lastCallID
			// inclusive, hence next(); each step below adds the gap from the previous processed
			// call so the total reaches exactly this size.
			progressMonitor.setTask("Get GlFramebufferAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

			// create the required property value objects
			@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull GlFramebufferAttachmentAsset<?, ?>> attachments = new MapPropertyValue<>(assetObject, AbstractGlFramebufferAsset.GlFramebufferAssetProperties.PROPERTY_ATTACHMENTS);
			// Defaults apply until a call sets the property: fixed sample locations false, width,
			// height, layers and samples 0.
			@NonNull SimplePropertyValue<@NonNull Boolean> defaultFixedSampleLocations = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAsset.GlFramebufferAssetProperties.PROPERTY_DEFAULT_FIXED_SAMPLE_LOCATIONS, false /* DefaultValue */);
			@NonNull SimplePropertyValue<@NonNull Long> defaultHeight = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAsset.GlFramebufferAssetProperties.PROPERTY_DEFAULT_HEIGHT, 0L /* DefaultValue */);
			@NonNull SimplePropertyValue<@NonNull Long> defaultLayers = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAsset.GlFramebufferAssetProperties.PROPERTY_DEFAULT_LAYERS, 0L /* DefaultValue */);
			@NonNull SimplePropertyValue<@NonNull Long> defaultSamples = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAsset.GlFramebufferAssetProperties.PROPERTY_DEFAULT_SAMPLES, 0L /* DefaultValue */);
			@NonNull SimplePropertyValue<@NonNull Long> defaultWidth = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAsset.GlFramebufferAssetProperties.PROPERTY_DEFAULT_WIDTH, 0L /* DefaultValue */);
			// Draw and read buffer defaults depend on the framebuffer asset itself rather than a
			// constant, so they are looked up through the callbacks.
			@NonNull ListPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> drawBuffers = new ListPropertyValue<>(assetObject, AbstractGlFramebufferAsset.GlFramebufferAssetProperties.PROPERTY_DRAW_BUFFERS, AbstractGlesAssetValueProcessorBase.getDefaultPropertyValueForGlFramebufferAssetDrawBuffers(callbacks, assetObject));
			@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> readBuffer = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAsset.GlFramebufferAssetProperties.PROPERTY_READ_BUFFER, AbstractGlesAssetValueProcessorBase.getDefaultPropertyValueForGlFramebufferAssetReadBuffer(callbacks, assetObject));

			// walk the actions and apply changes to the controlled object
			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
			progressFor:
			for (FunctionCall functionCall : assetObject) {
				@NonNull FunctionCallID currentCallID = functionCall.getID();

				// check that all of the property references are now valid
				ensureAssetReferencesValidAt(attachments, functionCall);

				// apply calls up to and including lastCallID
				if (currentCallID.compareTo(lastCallID) <= 0) {
					// A call counts as modifying only when its processor returns true; a call with
					// an error or a function with no registered processor leaves
					// lastModifyingCallID unchanged.
					if (process(callbacks, assetObject, functionCall, attachments, defaultFixedSampleLocations, defaultHeight, defaultLayers, defaultSamples, defaultWidth, drawBuffers, readBuffer)) {
						lastModifyingCallID = currentCallID;
					}

					// update progress
					progressMonitor.incProgress(currentCallID.delta(progressFrom));
					progressFrom = currentCallID;
				}
				else {
					// found first call after desired range; stop work
					progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
					break progressFor;
				}
			}

			// calculate the range
			final @Nullable ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
			return new GlFramebufferAsset.Value(validRange, assetObject, attachments, defaultFixedSampleLocations, defaultHeight, defaultLayers, defaultSamples, defaultWidth, drawBuffers, readBuffer);
		}

/*
 * Holds the framebuffer value processor, which brings a framebuffer asset's stored value
 * up to a given function call by replaying the relevant calls and applying free attachments.
 */

	/**
	 * GlFramebufferAsset implementation
	 *
	 */

		/**
		 * Rolls fromValue forward to lastCallID by replaying the asset's recorded calls after the
		 * end of its valid range. Throws IndexOutOfBoundsException if lastCallID is outside the
		 * asset's retained range or before the end of fromValue's range.
		 */
		@Override
		public GlFramebufferAsset.@NonNull Value update(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
															    final @NonNull ICoreProgressMonitor progressMonitor,
															    final GlFramebufferAsset.@NonNull Value fromValue,
															    final @NonNull FunctionCallID lastCallID)
			throws Exception {

			final @NonNull GlFramebufferAsset assetObject = fromValue.getAssetObject();

			// A lastCallID outside the asset's retained range is rejected before any work is done.
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
			}

			final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();

			// A value can only be rolled forward; one whose range ends after lastCallID cannot be
			// replayed back to it.
			if (startingCallID.compareTo(lastCallID) > 0) { // don't provide if value supplied is after desired call
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			} else {
								
				FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
				// Task size covers every call from the creating call up to and including
				// lastCallID, hence next() before delta.
				progressMonitor.setTask("Get GlFramebufferAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
				
				// The property holders are copies of the supplied value's properties, so replay
				// mutates these and never the caller's value.
				final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull GlFramebufferAttachmentAsset<?, ?>> attachments =
					new MapPropertyValue<>(fromValue.getAttachments());
				final SimplePropertyValue<@NonNull Boolean> defaultFixedSampleLocations = new SimplePropertyValue<>(fromValue.getDefaultFixedSampleLocations());
				final SimplePropertyValue<@NonNull Long> defaultHeight = new SimplePropertyValue<>(fromValue.getDefaultHeight());
				final SimplePropertyValue<@NonNull Long> defaultLayers = new SimplePropertyValue<>(fromValue.getDefaultLayers());
				final SimplePropertyValue<@NonNull Long> defaultSamples = new SimplePropertyValue<>(fromValue.getDefaultSamples());
				final SimplePropertyValue<@NonNull Long> defaultWidth = new SimplePropertyValue<>(fromValue.getDefaultWidth());
				final ListPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> drawBuffers =
					new ListPropertyValue<>(fromValue.getDrawBuffers());
				final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> readBuffer = new SimplePropertyValue<>(fromValue.getReadBuffer());

				
				// If no replayed call changes anything, the valid range still starts where the
				// supplied value's range started.
				FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

				// Replay starts at the end of the supplied value's valid range; a null result
				// means no recorded call lies at or after it and the copied value is returned as
				// is.
				final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
				
				if (firstCallToProcess != null) {
					final int startingIndex = assetObject.indexOf(firstCallToProcess);
					final int finishingIndex = assetObject.getFunctionCallCount(); 
					for (int index = startingIndex; index < finishingIndex; index++) {
						final FunctionCall functionCall = assetObject.getFunctionCall(index);
						final FunctionCallID currentCallID = functionCall.getID();
						// Referenced attachment assets are checked against each call before it is
						// replayed, including the first call past lastCallID.
						ensureAssetReferencesValidAt(attachments, functionCall);

						// findFirstFunctionCallOnOrAfter guarantees every call from startingIndex
						// on is at or after startingCallID, so this branch is not expected to run.
						if (currentCallID.compareTo(startingCallID) < 0) {
							assert false;
						} else {
							// Calls are in ID order, so the first call past lastCallID ends the
							// walk; progress is topped up to the full task size set above before
							// leaving.
							if (currentCallID.compareTo(lastCallID) > 0) {
								progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
								break; // done
							}
							// Only calls for which process reports a change move
							// lastModifyingCallID, which later becomes the start of the valid
							// range of the returned value.
							if (process(callbacks,
										assetObject,
										functionCall,
										attachments,
										defaultFixedSampleLocations,
										defaultHeight,
										defaultLayers,
										defaultSamples,
										defaultWidth,
										drawBuffers,
										readBuffer
										)) {
								lastModifyingCallID = currentCallID;
							}
							// Progress advances by the distance since the last reported call, so
							// the increments sum to the span from the creating call to the current
							// one.
							progressMonitor.incProgress(currentCallID.delta(progressFrom));
							progressFrom = currentCallID;
						}
					}
				}
				// The returned range runs from the last modifying call and is bounded using
				// lastCallID and the last call the callbacks have processed.
				final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject,
																				  lastModifyingCallID,
																				  lastCallID,
																				  callbacks.getLastProcessedCall());
				return new GlFramebufferAsset.Value(validRange,
									    		    assetObject,
									    		    attachments,
												    defaultFixedSampleLocations,
												    defaultHeight,
												    defaultLayers,
												    defaultSamples,
												    defaultWidth,
												    drawBuffers,
												    readBuffer
				);
			}
		}

		/**
		 * Process a function call
		 * @throws Exception
		 */
		private boolean process(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
										    final @NonNull GlFramebufferAsset assetObject,
											final @NonNull FunctionCall functionCall,
											final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull GlFramebufferAttachmentAsset<?, ?>> attachments,
											final @NonNull SimplePropertyValue<@NonNull Boolean> defaultFixedSampleLocations,
											final @NonNull SimplePropertyValue<@NonNull Long> defaultHeight,
											final @NonNull SimplePropertyValue<@NonNull Long> defaultLayers,
											final @NonNull SimplePropertyValue<@NonNull Long> defaultSamples,
											final @NonNull SimplePropertyValue<@NonNull Long> defaultWidth,
											final @NonNull ListPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> drawBuffers,
											final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> readBuffer
											) throws Exception {
			
			// Returns true if the function processor or any applied free attachment changed the
			// framebuffer state; functions with no entry in the lookup map change nothing
			// themselves.
			boolean result = false;
			final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
			
			if (!isIgnoredCall(callbacks, functionCall, true)) {
				final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
				final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
				if (functionProcessor != null) {
					result = functionProcessor.execute(callbacks,
													   assetObject,
													   functionCall,
													   attachments,
													   defaultFixedSampleLocations,
													   defaultHeight,
													   defaultLayers,
													   defaultSamples,
													   defaultWidth,
													   drawBuffers,
													   readBuffer);
				}
				freeAttachmentsToProcess = functionCall.getFreeAttachments();
			} else {
				// Always process a midstream data attachment associated with a
				// call, if present, regardless of call being ignored or not.
				freeAttachmentsToProcess = new ArrayList<>();
				final MidstreamDataAttachment midstreamAttachment =
					functionCall.findFreeAttachment(MidstreamDataAttachment.class);
				if (midstreamAttachment != null) {
					freeAttachmentsToProcess.add(midstreamAttachment);
				}
			}
			
			// Each free attachment sees a fresh Value wrapping the current property holders, so a
			// later attachment on the same call observes changes written back by an earlier one.
			for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
				// The range is the single call being processed, from and to both set to its ID.
				final GlFramebufferAsset.Value unProcessedValue =
					new GlFramebufferAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(),functionCall.getID()),
												 assetObject,
												 attachments,
											    defaultFixedSampleLocations,
											    defaultHeight,
											    defaultLayers,
											    defaultSamples,
											    defaultWidth,
											    drawBuffers,
											    readBuffer
					);
				final GlFramebufferAsset.Value processedValue =
					freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
				// Identity, not equality, decides change: an attachment that returns the same
				// Value object leaves every property untouched and does not mark the call as
				// modifying, so a processor must return a new Value to report a change.
				if (unProcessedValue != processedValue) {
					result = true;
					attachments.setValueFrom(functionCall, processedValue.getAttachments());
					defaultFixedSampleLocations.setValueFrom(functionCall, processedValue.getDefaultFixedSampleLocations());
					defaultHeight.setValueFrom(functionCall, processedValue.getDefaultHeight());
					defaultLayers.setValueFrom(functionCall, processedValue.getDefaultLayers());
					defaultSamples.setValueFrom(functionCall, processedValue.getDefaultSamples());
					defaultWidth.setValueFrom(functionCall, processedValue.getDefaultWidth());
					drawBuffers.setValueFrom(functionCall, processedValue.getDrawBuffers());
					readBuffer.setValueFrom(functionCall, processedValue.getReadBuffer());
				}
			}
			return result;
		}
	}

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
        public GlFramebufferRenderbufferAttachmentAsset.@NonNull Value update(@NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull final ICoreProgressMonitor progressMonitor, final GlFramebufferRenderbufferAttachmentAsset.@NonNull Value fromValue, @NonNull final FunctionCallID lastCallID) throws Exception {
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

    /**
     * Computes framebuffer texture attachment values by replaying the calls recorded on the asset;
     * a single shared instance, since the class holds no state per asset.
     */
    public static final class GlFramebufferTextureAttachmentAssetValueProcessor
        extends AbstractLightweightAssetValueProcessor<@NonNull GLESApi, @NonNull GlFramebufferTextureAttachmentAsset, GlFramebufferTextureAttachmentAsset.@NonNull Value> {

        public static final @NonNull GlFramebufferTextureAttachmentAssetValueProcessor INSTANCE = new GlFramebufferTextureAttachmentAssetValueProcessor();

        private GlFramebufferTextureAttachmentAssetValueProcessor() {
        }

        /**
         * Builds the value at lastCallID by replaying every recorded call of the asset from its
         * creation, starting from default properties.
         */
        @Override
        public GlFramebufferTextureAttachmentAsset.@NonNull Value execute(final @NonNull ILightweightAssetProcessorCallbacks<@NonNull GLESApi> callbacks, final @NonNull ICoreProgressMonitor progressMonitor, final @NonNull GlFramebufferTextureAttachmentAsset assetObject, final @NonNull FunctionCallID lastCallID) throws java.lang.Exception {

            // A value can only be built for a call ID inside the asset's retained range.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            String jobName = new StringBuilder().append("Get GlFramebufferTextureAttachmentAsset value at ").append(lastCallID).toString();
            // Total work runs from the creating call up to and including lastCallID, hence next()
            // on the upper end.
            progressMonitor.setTask(jobName, lastCallID.next().delta(progressFrom));

            /* Create the properties */

            SimplePropertyValue<@NonNull Long> alphaSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_ALPHA_SIZE, 0L);
            SimplePropertyValue<@NonNull Long> blueSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_BLUE_SIZE, 0L);
            // Default before any call has set it, like the zero sizes around it.
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_COLOR_ENCODING, KapiSpec.GLES_2.constants.GL_LINEAR);
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_COMPONENT_TYPE, KapiSpec.GLES_2.constants.GL_FLOAT);
            SimplePropertyValue<@NonNull Long> depthSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_DEPTH_SIZE, 0L);
            SimplePropertyValue<@NonNull Long> greenSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_GREEN_SIZE, 0L);
            SimplePropertyValue<@NonNull Long> redSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_RED_SIZE, 0L);
            SimplePropertyValue<@NonNull Long> stencilSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_STENCIL_SIZE, 0L);
            // These properties are fixed when the asset is created and shared rather than
            // replayed, so no call in the loop changes them.
            ImmutablePropertyValue<@NonNull GlTextureAsset> texture = assetObject.getImmutablePropertyTexture();
            ImmutablePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureCubeMapFace = assetObject.getImmutablePropertyTextureCubeMapFace();
            ImmutablePropertyValue<@Nullable Integer> textureLayer = assetObject.getImmutablePropertyTextureLayer();
            ImmutablePropertyValue<@NonNull Long> textureLevel = assetObject.getImmutablePropertyTextureLevel();

            // Starts at the creating call, so with no modifying call the valid range begins at
            // creation.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            /* Iterate over the function call ID range */

            for (final FunctionCall functionCall : assetObject) {

                FunctionCallID currentCallID = functionCall.getID();
                // Checked before the range test, so the texture reference is validated even for
                // the first call past lastCallID.
                ensureAssetReferencesValidAt(texture, functionCall);

                // Calls past the requested point are not applied; the remaining progress is
                // reported in one step so the total set in setTask is reached.
                if (currentCallID.compareTo(lastCallID) > 0) {
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                if (process(callbacks, assetObject, functionCall, //
                    alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, //
                    texture, textureCubeMapFace, textureLayer, textureLevel)) {
                    lastModifyingCallID = currentCallID;
                }

                // Progress advances by the distance from the previous call, so the increments add
                // up to the span from the creating call.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            // The range runs from the last modifying call to lastCallID, bounded by the last
            // processed call; any lookup inside it yields the same value.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new GlFramebufferTextureAttachmentAsset.Value(validRange, assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, texture, textureCubeMapFace, textureLayer, textureLevel);
        }

        /**
         * Incremental form of execute: continues from an earlier value rather than replaying from
         * the creating call; lastCallID must not precede that value's range end.
         */
        @Override
        public GlFramebufferTextureAttachmentAsset.@NonNull Value update(final @NonNull ILightweightAssetProcessorCallbacks<@NonNull GLESApi> callbacks, final @NonNull ICoreProgressMonitor progressMonitor, final GlFramebufferTextureAttachmentAsset.@NonNull Value fromValue, final @NonNull FunctionCallID lastCallID) throws java.lang.Exception {

            GlFramebufferTextureAttachmentAsset assetObject = fromValue.getAssetObject();

            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");

            // Resumes from the end of the previous valid range; properties are copied from the old
            // value so the earlier result is not mutated.
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();

            if (startingCallID.compareTo(lastCallID) > 0)
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");

            /* Update progress monitor */

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            String jobName = new StringBuilder().append("Get GlFramebufferTextureAttachmentAsset value at ").append(lastCallID).toString();
            progressMonitor.setTask(jobName, lastCallID.next().delta(progressFrom));

            /* Create the properties */

            SimplePropertyValue<@NonNull Long> alphaSize = new SimplePropertyValue<>(fromValue.getAlphaSize());
            SimplePropertyValue<@NonNull Long> blueSize = new SimplePropertyValue<>(fromValue.getBlueSize());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding = new SimplePropertyValue<>(fromValue.getColorEncoding());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType = new SimplePropertyValue<>(fromValue.getComponentType());
            SimplePropertyValue<@NonNull Long> depthSize = new SimplePropertyValue<>(fromValue.getDepthSize());
            SimplePropertyValue<@NonNull Long> greenSize = new SimplePropertyValue<>(fromValue.getGreenSize());
            SimplePropertyValue<@NonNull Long> redSize = new SimplePropertyValue<>(fromValue.getRedSize());
            SimplePropertyValue<@NonNull Long> stencilSize = new SimplePropertyValue<>(fromValue.getStencilSize());
            ImmutablePropertyValue<@NonNull GlTextureAsset> texture = assetObject.getImmutablePropertyTexture();
            ImmutablePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureCubeMapFace = assetObject.getImmutablePropertyTextureCubeMapFace();
            ImmutablePropertyValue<@Nullable Integer> textureLayer = assetObject.getImmutablePropertyTextureLayer();
            ImmutablePropertyValue<@NonNull Long> textureLevel = assetObject.getImmutablePropertyTextureLevel();

            // Starts from the old range's start, so if no later call modifies the asset the new
            // range still begins where the old value became valid.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            /* Iterate over the function call ID range */

            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);

            // Null means no recorded call on or after the starting ID, and the copied properties
            // are returned unchanged over the extended range.
            if (firstCallToProcess != null) {

                // Read once before looping, so the bound is fixed for this update.
                int finishingIndex = assetObject.getFunctionCallCount();

                for (int index = assetObject.indexOf(firstCallToProcess); index < finishingIndex; index++) {

                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    FunctionCallID currentCallID = functionCall.getID();
                    ensureAssetReferencesValidAt(texture, functionCall);

                    // The first call is found on or after the starting ID and indices only grow,
                    // so an earlier ID here breaks the asset's call ordering; with assertions off
                    // it is skipped rather than processed twice.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        /* Calls before the starting call are not expected here. */
                        assert false;
                        continue;
                    }

                    if (currentCallID.compareTo(lastCallID) > 0) {
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    if (process(callbacks, assetObject, functionCall, //
                        alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, //
                        texture, textureCubeMapFace, textureLayer, textureLevel)) {
                        lastModifyingCallID = currentCallID;
                    }

                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }

            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new GlFramebufferTextureAttachmentAsset.Value(validRange, assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, texture, textureCubeMapFace, textureLayer, textureLevel);
        }

        /**
         * Function record for the type.
         */
        public interface IFunctionProcessor {

            /**
             * Update the asset from the given function call, returning whether modifying.
             *
             * @throws Exception If an exception occurs.
             */
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<@NonNull GLESApi> callbacks, @NonNull GlFramebufferTextureAttachmentAsset assetObject, @NonNull FunctionCall functionCall, //
                @NonNull SimplePropertyValue<@NonNull Long> alphaSize, @NonNull SimplePropertyValue<@NonNull Long> blueSize, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType, @NonNull SimplePropertyValue<@NonNull Long> depthSize, @NonNull SimplePropertyValue<@NonNull Long> greenSize, @NonNull SimplePropertyValue<@NonNull Long> redSize, @NonNull SimplePropertyValue<@NonNull Long> stencilSize, //
                @NonNull ImmutablePropertyValue<@NonNull GlTextureAsset> texture, @NonNull ImmutablePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureCubeMapFace, @NonNull ImmutablePropertyValue<@Nullable Integer> textureLayer, @NonNull ImmutablePropertyValue<@NonNull Long> textureLevel) throws Exception;
        }

        /**
         * Keyed by function spec; a call whose spec has no entry changes nothing through this
         * path.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {;
        };

        /**
         * Applies one function call to the mutable properties and returns true when the call
         * counts as modifying, either through its function processor or through a free attachment
         * that returned a new value.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<@NonNull GLESApi> callbacks, @NonNull GlFramebufferTextureAttachmentAsset assetObject, @NonNull FunctionCall functionCall, //
            @NonNull SimplePropertyValue<@NonNull Long> alphaSize, @NonNull SimplePropertyValue<@NonNull Long> blueSize, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType, @NonNull SimplePropertyValue<@NonNull Long> depthSize, @NonNull SimplePropertyValue<@NonNull Long> greenSize, @NonNull SimplePropertyValue<@NonNull Long> redSize, @NonNull SimplePropertyValue<@NonNull Long> stencilSize, //
            @NonNull ImmutablePropertyValue<@NonNull GlTextureAsset> texture, @NonNull ImmutablePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureCubeMapFace, @NonNull ImmutablePropertyValue<@Nullable Integer> textureLayer, @NonNull ImmutablePropertyValue<@NonNull Long> textureLevel) throws java.lang.Exception {

            boolean result = false;
            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            if (!isIgnoredCall(callbacks, functionCall, true)) {

                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // The lookup map holds no entries, so no function processor is ever found here and
                // only free attachments can modify the value.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, //
                        alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, //
                        texture, textureCubeMapFace, textureLayer, textureLevel);
                }

                // Free attachments run after the function processor, so they see and may override
                // what the processor wrote for this call.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();

            } else {

                // Ignored calls still pass their midstream attachment through, so midstream data
                // can change the value even when the call's own function is skipped; every other
                // attachment is dropped for them.
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // Each attachment gets a snapshot valid only at this call, built from the current
                // mutable properties, so a later attachment sees the changes applied by an earlier
                // one.
                GlFramebufferTextureAttachmentAsset.Value unProcessedValue = new GlFramebufferTextureAttachmentAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, texture, textureCubeMapFace, textureLayer, textureLevel);
                GlFramebufferTextureAttachmentAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // Attachments return the same instance when they leave the value unchanged, so
                // reference inequality is the signal that the properties must be copied back and
                // the call counted as modifying.
                if (unProcessedValue != processedValue) {
                    result = true;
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

    /**
     * Singleton processor for multiview texture attachments.
     */
    public static final class GlFramebufferTextureMultiviewAttachmentAssetValueProcessor
        extends AbstractLightweightAssetValueProcessor<@NonNull GLESApi, @NonNull GlFramebufferTextureMultiviewAttachmentAsset, GlFramebufferTextureMultiviewAttachmentAsset.@NonNull Value> {

        public static final @NonNull GlFramebufferTextureMultiviewAttachmentAssetValueProcessor INSTANCE = new GlFramebufferTextureMultiviewAttachmentAssetValueProcessor();

        private GlFramebufferTextureMultiviewAttachmentAssetValueProcessor() {
        }

        /**
         * Holds no entries, so this processor maps no function spec to a handler.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {;
        };

	// Rebuilds the multiview attachment asset's value at a given call ID by replaying the calls
	// recorded on the asset, either from creation (execute) or onward from an earlier value
	// (update).

		// Processor interface definition
		public interface IFunctionProcessor {
			/**
			 * Applies one function call to the local property holders and returns true only if it
			 * changed one of the mutable ones. The immutable properties are passed so they can be
			 * read but not changed.
			 */
			public abstract boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> processorCallbacks,
											@NonNull GlFramebufferTextureMultiviewAttachmentAsset assetObject,
											@NonNull FunctionCall functionCall,
											@NonNull SimplePropertyValue<@NonNull Long> alphaSize,
											@NonNull SimplePropertyValue<@NonNull Long> blueSize,
											@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding,
											@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType,
											@NonNull SimplePropertyValue<@NonNull Long> depthSize,
											@NonNull SimplePropertyValue<@NonNull Long> greenSize,
											@NonNull SimplePropertyValue<@NonNull Long> redSize,
											@NonNull SimplePropertyValue<@NonNull Long> stencilSize,
											@NonNull ImmutablePropertyValue<@NonNull GlTextureAsset> arrayTexture,
											@NonNull ImmutablePropertyValue<@NonNull Long> arrayTextureLevel,
											@NonNull ImmutablePropertyValue<@NonNull Long> baseViewIndex,
											@NonNull ImmutablePropertyValue<@NonNull Integer> numViews,
											@NonNull ImmutablePropertyValue<@NonNull Integer> samples) throws Exception;
		}

		@Override
		@SuppressWarnings("null")
		public GlFramebufferTextureMultiviewAttachmentAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> processorCallbacks, 
														 @NonNull ICoreProgressMonitor progressMonitor, 
														 @NonNull GlFramebufferTextureMultiviewAttachmentAsset assetObject, 
														 @NonNull FunctionCallID lastCallID) throws Exception {
			// The last call supplied must be retained by the asset
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				// Values are only built for call IDs inside the asset's retained range, and both
				// entry points check this first.
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
			}
			
			// Setup progress monitoring
			FunctionCallID lastProgressCallID = assetObject.getCreatingFunction().getID();
			// The total is the number of call IDs from the creating call up to and including
			// lastCallID. For example, creation at 10 and lastCallID 14 give 14.next().delta(10),
			// which is 5.
			progressMonitor.setTask("Get GlFramebufferTextureMultiviewAttachmentAsset value at " + lastCallID, lastCallID.next().delta(lastProgressCallID));
			
			// Initialise local values 
			SimplePropertyValue<@NonNull Long> alphaSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_ALPHA_SIZE, (long) 0);
			SimplePropertyValue<@NonNull Long> blueSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_BLUE_SIZE, (long) 0);
			SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_COLOR_ENCODING, KapiSpec.GLES_2.constants.GL_LINEAR);
			SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_COMPONENT_TYPE, KapiSpec.GLES_2.constants.GL_FLOAT);
			SimplePropertyValue<@NonNull Long> depthSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_DEPTH_SIZE, (long) 0);
			SimplePropertyValue<@NonNull Long> greenSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_GREEN_SIZE, (long) 0);
			SimplePropertyValue<@NonNull Long> redSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_RED_SIZE, (long) 0);
			SimplePropertyValue<@NonNull Long> stencilSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_STENCIL_SIZE, (long) 0);
			// Immutable properties are fixed when the asset is created, so they are read from the
			// asset rather than replayed.
			ImmutablePropertyValue<@NonNull GlTextureAsset> arrayTexture = assetObject.getImmutablePropertyArrayTexture();
			ImmutablePropertyValue<@NonNull Long> arrayTextureLevel = assetObject.getImmutablePropertyArrayTextureLevel();
			ImmutablePropertyValue<@NonNull Long> baseViewIndex = assetObject.getImmutablePropertyBaseViewIndex();
			ImmutablePropertyValue<@NonNull Integer> numViews = assetObject.getImmutablePropertyNumViews();
			ImmutablePropertyValue<@NonNull Integer> samples = assetObject.getImmutablePropertySamples();
			// Before any call is processed, the value counts as last modified by the creating
			// call.
			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
			
			// Process the calls required to get to the last call ID supplied
			for (FunctionCall functionCall : assetObject) {
				
				// Make progress?
				FunctionCallID functionCallID = functionCall.getID();
				
				// Ensure that we are not referencing any assets that have been constrained to a different lifecycle range
				ensureAssetReferencesValidAt(arrayTexture, functionCall);
								
				// Past the last call ID supplied
				if (functionCallID.compareTo(lastCallID) > 0) {
					// Progress is completed up to lastCallID itself, so the monitor reaches the
					// total given to setTask even when the loop stops early.
					progressMonitor.incProgress(lastCallID.next().delta(lastProgressCallID));
					break;
				}
				
				// Process the property value
				if (process(processorCallbacks, assetObject, functionCall, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, arrayTexture, arrayTextureLevel, baseViewIndex, numViews, samples)) {
					// Only calls that change a property move the start of the valid range, so the
					// range covers every call ID that yields this same value.
					lastModifyingCallID = functionCallID;
				}
				
				// Make progress
				progressMonitor.incProgress(functionCallID.delta(lastProgressCallID));
				lastProgressCallID = functionCallID;
			}
			
			// Determine optimal range of valid function calls
			ClosedFunctionCallIDRange validFunctionCallRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, processorCallbacks.getLastProcessedCall());
			
			// Return a populated Value object
			return new GlFramebufferTextureMultiviewAttachmentAsset.Value(validFunctionCallRange, assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, arrayTexture, arrayTextureLevel, baseViewIndex, numViews, samples);
		}
		 		
		@Override
		@SuppressWarnings("null")
		public GlFramebufferTextureMultiviewAttachmentAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> processorCallbacks, 
														 @NonNull ICoreProgressMonitor progressMonitor, 
														 GlFramebufferTextureMultiviewAttachmentAsset.@NonNull Value fromValue, 
														 @NonNull FunctionCallID lastCallID) throws Exception {
			// Initial validation and extraction of referenced asset
			@NonNull GlFramebufferTextureMultiviewAttachmentAsset assetObject = fromValue.getAssetObject();
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
			}
			
			// The supplied from value must not end after the specified last call ID
			FunctionCallID startFunctionCallID = fromValue.getValidFunctionCallRange().getTo();
			// An update can only move forward: a value whose range ends after lastCallID cannot be
			// brought back to an earlier state.
			if (startFunctionCallID.compareTo(lastCallID) > 0) {
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			}
			
			// Setup progress monitoring
			FunctionCallID lastProgressCallID = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask("Get GlFramebufferTextureMultiviewAttachmentAsset value at " + lastCallID, lastCallID.next().delta(lastProgressCallID));
			
			// Initialise local values 
			SimplePropertyValue<@NonNull Long> alphaSize = new SimplePropertyValue<>(fromValue.getAlphaSize());
			SimplePropertyValue<@NonNull Long> blueSize = new SimplePropertyValue<>(fromValue.getBlueSize());
			SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding = new SimplePropertyValue<>(fromValue.getColorEncoding());
			SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType = new SimplePropertyValue<>(fromValue.getComponentType());
			SimplePropertyValue<@NonNull Long> depthSize = new SimplePropertyValue<>(fromValue.getDepthSize());
			SimplePropertyValue<@NonNull Long> greenSize = new SimplePropertyValue<>(fromValue.getGreenSize());
			SimplePropertyValue<@NonNull Long> redSize = new SimplePropertyValue<>(fromValue.getRedSize());
			SimplePropertyValue<@NonNull Long> stencilSize = new SimplePropertyValue<>(fromValue.getStencilSize());
			ImmutablePropertyValue<@NonNull GlTextureAsset> arrayTexture = assetObject.getImmutablePropertyArrayTexture();
			ImmutablePropertyValue<@NonNull Long> arrayTextureLevel = assetObject.getImmutablePropertyArrayTextureLevel();
			ImmutablePropertyValue<@NonNull Long> baseViewIndex = assetObject.getImmutablePropertyBaseViewIndex();
			ImmutablePropertyValue<@NonNull Integer> numViews = assetObject.getImmutablePropertyNumViews();
			ImmutablePropertyValue<@NonNull Integer> samples = assetObject.getImmutablePropertySamples();
			// If no later call changes anything, the returned range still starts where the earlier
			// value's range began.
			FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

			// Find the first function call on or after the end of the supplied from value
			FunctionCall firstFunctionToProcess = assetObject.findFirstFunctionCallOnOrAfter(startFunctionCallID);
			
			// Process calls to the last call ID supplied
			if (firstFunctionToProcess != null) {
				
				// Process all calls up to the specified last call ID
				int firstFunctionCallIndex = assetObject.indexOf(firstFunctionToProcess);
				// This is a count and the loop stops before it, so iteration ends on the last
				// recorded call unless lastCallID stops it earlier.
				int lastFunctionCallIndex = assetObject.getFunctionCallCount();
				for (int index = firstFunctionCallIndex ; index < lastFunctionCallIndex ; index++) {

					// Make progress?
					FunctionCall functionCall = assetObject.getFunctionCall(index);
					FunctionCallID functionCallID = functionCall.getID();

					// Ensure that we are not referencing any assets that have been constrained to a different lifecycle range
					ensureAssetReferencesValidAt(arrayTexture, functionCall);
					
					// No point in processing a function call that has already been updated
					if (functionCallID.compareTo(startFunctionCallID) < 0) {
						// findFirstFunctionCallOnOrAfter gives a start at or after
						// startFunctionCallID, so this branch should not be reached; with
						// assertions off, such a call is skipped rather than applied twice.
						assert(false);
						continue;
					}
					
					// Past the last call ID supplied
					if (functionCallID.compareTo(lastCallID) > 0) {
						// Same completion step as in execute, so the progress total is met when
						// the loop stops early.
						progressMonitor.incProgress(lastCallID.next().delta(lastProgressCallID));
						break;
					}

					// Process the property value
					if (process(processorCallbacks, assetObject, functionCall, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, arrayTexture, arrayTextureLevel, baseViewIndex, numViews, samples)) {
						lastModifyingCallID = functionCallID;
					}

					// Increment progress
					progressMonitor.incProgress(functionCallID.delta(lastProgressCallID));
					lastProgressCallID = functionCallID;
				}
			}
			
			// Determine optimal range of valid function calls
			ClosedFunctionCallIDRange validFunctionCallRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, processorCallbacks.getLastProcessedCall());
			
			// Return a populated Value object
			return new GlFramebufferTextureMultiviewAttachmentAsset.Value(validFunctionCallRange, assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, arrayTexture, arrayTextureLevel, baseViewIndex, numViews, samples);
		}
		
		/**
		 * Applies one call to the working property set: first the matching function processor,
		 * then the free attachments in order, each seeing the result of the one before.
		 */
		private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> processorCallbacks,
								@NonNull GlFramebufferTextureMultiviewAttachmentAsset assetObject,
								@NonNull FunctionCall functionCall,
								@NonNull SimplePropertyValue<@NonNull Long> alphaSize,
								@NonNull SimplePropertyValue<@NonNull Long> blueSize,
								@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding,
								@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType,
								@NonNull SimplePropertyValue<@NonNull Long> depthSize,
								@NonNull SimplePropertyValue<@NonNull Long> greenSize,
								@NonNull SimplePropertyValue<@NonNull Long> redSize,
								@NonNull SimplePropertyValue<@NonNull Long> stencilSize,
								@NonNull ImmutablePropertyValue<@NonNull GlTextureAsset> arrayTexture,
								@NonNull ImmutablePropertyValue<@NonNull Long> arrayTextureLevel,
								@NonNull ImmutablePropertyValue<@NonNull Long> baseViewIndex,
								@NonNull ImmutablePropertyValue<@NonNull Integer> numViews,
								@NonNull ImmutablePropertyValue<@NonNull Integer> samples) throws Exception {
			// True when either a function processor or a free attachment changed a property; the
			// callers use this to move lastModifyingCallID forward.
			boolean result = false;
			List<@NonNull AbstractFreeAttachment> freeAttachments;
			// The third argument is passed as true on every path in this class; what it selects is
			// decided by the base class.
			if (!isIgnoredCall(processorCallbacks, functionCall, true)) {

				// Get the data processor that will look after the supplied function call
				IFunctionOrAliasSpecExtended kapiFunctionOrAlias = functionCall.getFunctionSpec();
				// A call whose function spec has no entry leaves the properties untouched here,
				// but its free attachments still run below and may report a change.
				IFunctionProcessor processor = PROCESSOR_LOOKUP_MAP.get(kapiFunctionOrAlias);

				// If the processor is known, process...
				if (processor != null) {
					result = processor.execute(processorCallbacks, assetObject, functionCall, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, arrayTexture, arrayTextureLevel, baseViewIndex, numViews, samples);
				}
				
				// Get free data attachments
				freeAttachments = functionCall.getFreeAttachments();
				
			} else {
				
				// Ignored calls only have their midstream data attachment processed
				freeAttachments = new ArrayList<>();
				// Only the midstream attachment survives for ignored calls, so their data can
				// still patch the value while every other free attachment and any function
				// processor is skipped.
				MidstreamDataAttachment midstreamDataAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
				if (midstreamDataAttachment != null) {
					freeAttachments.add(midstreamDataAttachment);
				}
			}

			// Process the value with free data attachments
			for (AbstractFreeAttachment freeAttachment : freeAttachments) {
				
				// Process
				GlFramebufferTextureMultiviewAttachmentAsset.Value unprocessedValue = new GlFramebufferTextureMultiviewAttachmentAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, arrayTexture, arrayTextureLevel, baseViewIndex, numViews, samples);
				GlFramebufferTextureMultiviewAttachmentAsset.Value processedValue = freeAttachment.processLightweightValue(processorCallbacks, assetObject, unprocessedValue);
				
				// Changed?
				if (unprocessedValue != processedValue) {
									
					// Process
					result = true;
					// Each setValueFrom records this call as the source of the new value for its
					// property.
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
			
			// Return result
			return result;
		}
    }

    public static final class GlFramebufferZeroAttachmentAssetValueProcessor
            extends AbstractLightweightAssetValueProcessor<GLESApi, GlFramebufferZeroAttachmentAsset, GlFramebufferZeroAttachmentAsset.Value> {
        /**
         * The processor holds no per-asset state, so a single shared instance is used. The private
         * constructor keeps it the only one.
         */
        public static final @NonNull GlFramebufferZeroAttachmentAssetValueProcessor INSTANCE = new GlFramebufferZeroAttachmentAssetValueProcessor();

        private GlFramebufferZeroAttachmentAssetValueProcessor() {
        }

        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
        };

        @Override
        public GlFramebufferZeroAttachmentAsset.@NonNull Value execute(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor, @NonNull GlFramebufferZeroAttachmentAsset assetObject,
                @NonNull FunctionCallID lastCallID) throws Exception {
            // Values are only defined inside the asset's retained range. Outside it there is no
            // state to build, so the call throws instead of returning defaults.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            // Progress is measured in call-ID distance from the creating call. The total of
            // lastCallID.next() - creating call makes the work inclusive of lastCallID. For
            // example, creation at 10 and lastCallID 14 gives a total of 5.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(
                    new StringBuilder().append("Get GlFramebufferZeroAttachmentAsset value at ").append(lastCallID)
                            .toString(),
                    lastCallID.next().delta(progressFrom));
            // These defaults give the state right after creation: sizes of zero, linear colour
            // encoding and float components. Calls and attachments then overwrite them in order.
            SimplePropertyValue<@NonNull Long> alphaSize = new SimplePropertyValue<>(assetObject,
                    AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_ALPHA_SIZE,
                    0L);
            SimplePropertyValue<@NonNull Long> blueSize = new SimplePropertyValue<>(assetObject,
                    AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_BLUE_SIZE, 0L);
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding = new SimplePropertyValue<>(
                    assetObject,
                    AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_COLOR_ENCODING,
                    KapiSpec.GLES_2.constants.GL_LINEAR);
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType = new SimplePropertyValue<>(
                    assetObject,
                    AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_COMPONENT_TYPE,
                    KapiSpec.GLES_2.constants.GL_FLOAT);
            SimplePropertyValue<@NonNull Long> depthSize = new SimplePropertyValue<>(assetObject,
                    AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_DEPTH_SIZE,
                    0L);
            SimplePropertyValue<@NonNull Long> greenSize = new SimplePropertyValue<>(assetObject,
                    AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_GREEN_SIZE,
                    0L);
            SimplePropertyValue<@NonNull Long> redSize = new SimplePropertyValue<>(assetObject,
                    AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_RED_SIZE, 0L);
            SimplePropertyValue<@NonNull Long> stencilSize = new SimplePropertyValue<>(assetObject,
                    AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_STENCIL_SIZE,
                    0L);

            // Until some call reports a change, the state dates from creation, so the valid range
            // begins at the creating call.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            for (FunctionCall functionCall : assetObject) {
                FunctionCallID currentCallID = functionCall.getID();
                // The asset's calls are visited in ID order, so the first call past lastCallID
                // ends the scan. The remaining progress is credited so the monitor reaches its
                // total.
                if (currentCallID.compareTo(lastCallID) > 0) {
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                if (process(callbacks, assetObject, functionCall, alphaSize, blueSize, colorEncoding, componentType,
                        depthSize, greenSize, redSize, stencilSize)) {
                    lastModifyingCallID = currentCallID;
                }
                // Progress is reported as the distance since the previous visited call, not one
                // per call. Sparse call IDs therefore still add up to the task total.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            // The range runs from the last modifying call to lastCallID. It is limited by the last
            // call the callbacks have processed, so a value is not claimed valid past what is
            // known.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                    callbacks.getLastProcessedCall());

            return new GlFramebufferZeroAttachmentAsset.Value(validRange, assetObject, alphaSize, blueSize,
                    colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize);
        }

        @Override
        public GlFramebufferZeroAttachmentAsset.@NonNull Value update(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor,
                GlFramebufferZeroAttachmentAsset.@NonNull Value fromValue,
                @NonNull FunctionCallID lastCallID) throws Exception {
            @NonNull
            GlFramebufferZeroAttachmentAsset assetObject = fromValue.getAssetObject();

            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }

            // update only moves forward in time. A value that is valid up to a call after
            // lastCallID cannot be rolled back, so that case is rejected.
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            // The total is measured from the creating call even though replay starts later.
            // Progress from the creating call up to the resume point is counted in the first
            // increment.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(
                    new StringBuilder().append("Get GlFramebufferZeroAttachmentAsset value at ").append(lastCallID)
                            .toString(),
                    lastCallID.next().delta(progressFrom));

            // The new property holders are built from the previous value. The holders mutated
            // during replay are therefore separate from the ones fromValue exposes.
            SimplePropertyValue<@NonNull Long> alphaSize = new SimplePropertyValue<@NonNull Long>(
                    fromValue.getAlphaSize());
            SimplePropertyValue<@NonNull Long> blueSize = new SimplePropertyValue<@NonNull Long>(fromValue.getBlueSize());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding = new SimplePropertyValue<>(
                    fromValue.getColorEncoding());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType = new SimplePropertyValue<>(
                    fromValue.getComponentType());
            SimplePropertyValue<@NonNull Long> depthSize = new SimplePropertyValue<@NonNull Long>(
                    fromValue.getDepthSize());
            SimplePropertyValue<@NonNull Long> greenSize = new SimplePropertyValue<@NonNull Long>(
                    fromValue.getGreenSize());
            SimplePropertyValue<@NonNull Long> redSize = new SimplePropertyValue<@NonNull Long>(fromValue.getRedSize());
            SimplePropertyValue<@NonNull Long> stencilSize = new SimplePropertyValue<@NonNull Long>(
                    fromValue.getStencilSize());

            // Start from the beginning of the previous valid range, not its end. If no call up to
            // lastCallID modifies the asset, the new range still covers everything back to the
            // last modification.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            // Resume at the call where the previous value's range ended. That call is reprocessed,
            // which assumes that replaying it over its own result gives the same state. If no call
            // is on or after startingCallID, the copied state is returned unchanged.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null) {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();

                for (int i = startingIndex; i < finishingIndex; i++) {
                    FunctionCall functionCall = assetObject.getFunctionCall(i);
                    FunctionCallID currentCallID = functionCall.getID();

                    // The search above should never return a call earlier than startingCallID.
                    // Such a call is skipped so that state which is already applied is not applied
                    // twice.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        assert false; // This is bad. We were given a function call range and somehow the bit at the
                        // start of it is missing
                        continue;
                    }

                    if (currentCallID.compareTo(lastCallID) > 0) {
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    if (process(callbacks, assetObject, functionCall, alphaSize, blueSize, colorEncoding, componentType,
                            depthSize, greenSize, redSize, stencilSize)) {
                        lastModifyingCallID = currentCallID;
                    }
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }

            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                    callbacks.getLastProcessedCall());

            return new GlFramebufferZeroAttachmentAsset.Value(validRange, assetObject, alphaSize, blueSize,
                    colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize);
        }

        /**
         * Applies one call to the running state: first the call's own processor, then its free
         * attachments. Returns true if either one changed any property, and callers use that to
         * move the start of the valid range.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull GlFramebufferZeroAttachmentAsset assetObject, @NonNull FunctionCall functionCall,
                @NonNull SimplePropertyValue<@NonNull Long> alphaSize,
                @NonNull SimplePropertyValue<@NonNull Long> blueSize,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType,
                @NonNull SimplePropertyValue<@NonNull Long> depthSize,
                @NonNull SimplePropertyValue<@NonNull Long> greenSize,
                @NonNull SimplePropertyValue<@NonNull Long> redSize,
                @NonNull SimplePropertyValue<@NonNull Long> stencilSize) throws Exception {
            boolean result = false;
            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            // Ignored calls skip the per-function processor and consider only a midstream data
            // attachment, if one exists. Other free attachments on an ignored call are never
            // applied.
            if (isIgnoredCall(callbacks, functionCall, true)) {
                // If this function is marked as ignored, only look for midstream data because
                // we can't execute the original code
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCall
                        .findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            } else {
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // A call whose spec has no entry in the map does not change the state through a
                // processor. Its free attachments are still applied below.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, alphaSize, blueSize,
                            colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize);
                }
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }

            // Attachments run in list order, and each one sees the state left by the one before
            // it. A one-call range stands in for the valid range because this value only describes
            // the state at this call.
            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // Give each attachment the current state; a different instance back means it changed the value
                GlFramebufferZeroAttachmentAsset.Value unProcessedValue = new GlFramebufferZeroAttachmentAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject,
                        alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize);

                GlFramebufferZeroAttachmentAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks,
                        assetObject, unProcessedValue);

                // Identity comparison is deliberate: an attachment that leaves the state alone
                // hands back the same Value instance, so any other instance means it changed the
                // state. All eight properties are then copied back and stamped with this call.
                if (unProcessedValue != processedValue) {
                    result = true;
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

        /**
         * Per-function hook that mutates the passed property holders in place. It returns true
         * only if it changed at least one of them.
         */
        public interface IFunctionProcessor {
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlFramebufferZeroAttachmentAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@NonNull Long> alphaSize,
                    @NonNull SimplePropertyValue<@NonNull Long> blueSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType,
                    @NonNull SimplePropertyValue<@NonNull Long> depthSize,
                    @NonNull SimplePropertyValue<@NonNull Long> greenSize,
                    @NonNull SimplePropertyValue<@NonNull Long> redSize,
                    @NonNull SimplePropertyValue<@NonNull Long> stencilSize) throws Exception;
        }
    }

	/**
	 * Lightweight processor for image unit assets.
	 */
	public static final class GlImageUnitAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi, GlImageUnitAsset, GlImageUnitAsset.Value> {
		/**
		 * Implementation processor for GLBINDIMAGETEXTURE function call.
		 *
		 * <p> This function can affect the following properties of the asset object.
		 * <ul>
		 * <li>GlImageUnitAsset#property_access</li>
		 * <li>GlImageUnitAsset#property_format</li>
		 * <li>GlImageUnitAsset#property_layer</li>
		 * <li>GlImageUnitAsset#property_layered</li>
		 * <li>GlImageUnitAsset#property_level</li>
		 * <li>GlImageUnitAsset#property_texture</li>
		 * </ul>
		 * 
		 */
		private static final class GlBindImageTexture extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
			/**
			 * Helper instance to allow fast dispatching from find object table.
			 */
			private static final GlBindImageTexture HELPER_INSTANCE = new GlBindImageTexture();

			/**
			 * Sets every tracked property from the call's arguments and returns true for any call
			 * without an error, even when the new values equal the old ones.
			 */
			@Override
			@SuppressWarnings("boxing")
			public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlImageUnitAsset assetObject, @NonNull FunctionCall functionCall, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_access, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_format, @NonNull SimplePropertyValue<@NonNull Long> property_layer, @NonNull SimplePropertyValue<@NonNull Boolean> property_layered, @NonNull SimplePropertyValue<@NonNull Long> property_level, @NonNull SimplePropertyValue<@Nullable GlTextureAsset> property_texture) throws Exception {
				assert KapiSpec.GLES_2.functions.GLBINDIMAGETEXTURE.equals(functionCall.getFunctionSpec());
				// A call recorded with an error leaves every property as it was and reports no
				// change.
				if (!functionCall.hasError()) {
					/* Extract arguments and any constraints ignored. */
					GlBindImageTextureDecorator.getArgumentUnit(functionCall);
					final Long arg_texture = GlBindImageTextureDecorator.getArgumentTexture(functionCall);
					final Integer arg_level = GlBindImageTextureDecorator.getArgumentLevel(functionCall);
					final AbstractConstantOrAliasSpecExtended arg_layered = GlBindImageTextureDecorator.getArgumentLayered(functionCall);
					final Integer arg_layer = GlBindImageTextureDecorator.getArgumentLayer(functionCall);
					final AbstractConstantOrAliasSpecExtended arg_access = GlBindImageTextureDecorator.getArgumentAccess(functionCall);
					final AbstractConstantOrAliasSpecExtended arg_format = GlBindImageTextureDecorator.getArgumentFormat(functionCall);

					/* Apply any changes from function call to asset. */
					@SuppressWarnings("unused") /* unused */ final GlImageUnitAsset imageUnitAsset = assetObject;
					final AssetItemID textureAsset_id_value = AssetItemID.valueOf(arg_texture);
					// A texture ID with no matching asset logs a warning and stores null rather
					// than failing; ID 0 is passed as a separate argument to the lookup, and its
					// handling is not shown here.
					@Nullable final GlTextureAsset textureAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, getGlTextureAsset(callbacks, functionCall, null, textureAsset_id_value, AssetItemID.valueOf(0)), textureAsset_id_value);
					property_texture.setValue(functionCall, /* return temp */ textureAsset);
					// The API takes level and layer as int, while the properties hold Long, so
					// they are widened here.
					final Long temp_valueOf_return_value_0 = Long.valueOf(arg_level);
					property_level.setValue(functionCall, /* return temp */ temp_valueOf_return_value_0);
					/* True generated if argument is equal to GL_TRUE. */
					property_layered.setValue(functionCall, /* return temp */ arg_layered.equals(KapiSpec.GLES_2.constants.GL_TRUE));
					final Long temp_valueOf_return_value_1 = Long.valueOf(arg_layer);
					property_layer.setValue(functionCall, /* return temp */ temp_valueOf_return_value_1);
					// An access value outside the allowed set is logged as an error; the returned
					// constant is what gets stored.
					final @NonNull AbstractConstantOrAliasSpecExtended temp_validateConstantIsInSetLogError_return_value_2 = validateConstantIsInSetLogError(callbacks, functionCall, arg_access, Constants.CONSTANT_SET_0);
					assert temp_validateConstantIsInSetLogError_return_value_2 != null;
					property_access.setValue(functionCall, /* return temp */ temp_validateConstantIsInSetLogError_return_value_2);
					// The format is checked the same way against its own allowed set before being
					// stored.
					final @NonNull AbstractConstantOrAliasSpecExtended temp_validateConstantIsInSetLogError_return_value_3 = validateConstantIsInSetLogError(callbacks, functionCall, arg_format, Constants.CONSTANT_SET_1);
					assert temp_validateConstantIsInSetLogError_return_value_3 != null;
					property_format.setValue(functionCall, /* return temp */ temp_validateConstantIsInSetLogError_return_value_3);
					return true;
				}

				return false;
			}

		}

		/**
		 * Interface for function call processors.
		 *
		 */
		public interface IFunctionProcessor {
			/**
			 * Process the supplied function call, applying its modelled effects to
			 * the current set of property values.
			 *
			 * @param callbacks Callbacks system for lightweight processing.
			 * @param assetObject Asset object being processed.
			 * @param functionCall Function call being processed.
			 *
			 * @return True if mutable property value changed by call.
			 *
			 * @throws Exception Throws exception if decoding fails.
			 */
			boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlImageUnitAsset assetObject, @NonNull FunctionCall functionCall, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_access, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_format, @NonNull SimplePropertyValue<@NonNull Long> property_layer, @NonNull SimplePropertyValue<@NonNull Boolean> property_layered, @NonNull SimplePropertyValue<@NonNull Long> property_level, @NonNull SimplePropertyValue<@Nullable GlTextureAsset> property_texture) throws Exception;
		}

		/**
		 * Singleton processor instance.
		 */
		public static final @NonNull GlImageUnitAssetValueProcessor INSTANCE = new GlImageUnitAssetValueProcessor();

		/**
		 * Singleton processor private constructor.
		 */
		private GlImageUnitAssetValueProcessor() {
			/* No other processor types created. */
		}

		/**
		 * Function call lookup map for the processor.
		 */
		private static final @NonNull Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP;

		static {
			// Maps each function spec to its processor; a call whose spec is absent leaves the
			// properties unchanged, though its free attachments are still applied in process.
			PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
				{
					put(KapiSpec.GLES_2.functions.GLBINDIMAGETEXTURE, GlBindImageTexture.HELPER_INSTANCE);
				}
			};
		}

		@Override
		public GlImageUnitAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, @NonNull GlImageUnitAsset assetObject, @NonNull FunctionCallID lastCallID) throws Exception {
			// Values are only defined while the asset is retained; asking outside that range is
			// treated as an index error, not an empty value.
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
			}

			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			// Task length counts from the creating call up to and including lastCallID, hence
			// next(); progress steps below sum to this total.
			progressMonitor.setTask("Get GlImageUnitAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
			// Starting values before any call: read-only access, R32UI format, layer and level 0,
			// not layered, no texture.
			final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> access = new SimplePropertyValue<>(assetObject, GlImageUnitAssetProperties.PROPERTY_ACCESS, KapiSpec.GLES_2.constants.GL_READ_ONLY);
			final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format = new SimplePropertyValue<>(assetObject, GlImageUnitAssetProperties.PROPERTY_FORMAT, KapiSpec.GLES_2.constants.GL_R32UI);
			final SimplePropertyValue<@NonNull Long> layer = new SimplePropertyValue<>(assetObject, GlImageUnitAssetProperties.PROPERTY_LAYER, 0L);
			final SimplePropertyValue<@NonNull Boolean> layered = new SimplePropertyValue<>(assetObject, GlImageUnitAssetProperties.PROPERTY_LAYERED, false);
			final SimplePropertyValue<@NonNull Long> level = new SimplePropertyValue<>(assetObject, GlImageUnitAssetProperties.PROPERTY_LEVEL, 0L);
			final SimplePropertyValue<@Nullable GlTextureAsset> texture = new SimplePropertyValue<>(assetObject, GlImageUnitAssetProperties.PROPERTY_TEXTURE, null);

			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
			for (final FunctionCall functionCall : assetObject) {
				final FunctionCallID currentCallID = functionCall.getID();
				// Runs before the lastCallID check, so even the first call past the requested
				// point gets its texture reference checked against that call.
				ensureAssetReferencesValidAt(texture, functionCall);

				/* Any calls after the one we need to process can be ignored. */
				if (currentCallID.compareTo(lastCallID) > 0) {
					progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
					break;
				}

				/* Process function call to update required values. */
				if (process(callbacks, assetObject, functionCall, access, format, layer, layered, level, texture)) {
					lastModifyingCallID = currentCallID;
				}

				// Progress advances by the ID distance since the previous call, not by one, so
				// gaps between an asset's calls still count toward the total.
				progressMonitor.incProgress(currentCallID.delta(progressFrom));
				progressFrom = currentCallID;
			}

			// The valid range runs from the last call that changed any property to lastCallID,
			// capped by the last call the callbacks have processed, so a cached value can be
			// reused for any query inside it without reprocessing.
			final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
			return new GlImageUnitAsset.Value(validRange, assetObject, access, format, layer, layered, level, texture);
		}

		@Override
		public GlImageUnitAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, GlImageUnitAsset.@NonNull Value fromValue, @NonNull FunctionCallID lastCallID) throws Exception {
			final GlImageUnitAsset assetObject = fromValue.getAssetObject();
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
			}

			// Resumes from the end of the earlier value's valid range; every call up to that point
			// is already folded into the copied property values, so only later calls need
			// processing.
			final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
			// A value whose range already ends after lastCallID cannot be rolled back, since
			// processing only moves forward.
			if (startingCallID.compareTo(lastCallID) > 0) {
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			}

			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask("Get GlImageUnitAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
			final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> access = new SimplePropertyValue<>(fromValue.getAccess());
			final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format = new SimplePropertyValue<>(fromValue.getFormat());
			final SimplePropertyValue<@NonNull Long> layer = new SimplePropertyValue<>(fromValue.getLayer());
			final SimplePropertyValue<@NonNull Boolean> layered = new SimplePropertyValue<>(fromValue.getLayered());
			final SimplePropertyValue<@NonNull Long> level = new SimplePropertyValue<>(fromValue.getLevel());
			final SimplePropertyValue<@Nullable GlTextureAsset> texture = new SimplePropertyValue<>(fromValue.getTexture());

			// Starts from the earlier value's range start, so if no later call modifies a property
			// the result keeps the same first modifying call instead of moving it forward.
			FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
			// Null means the asset has no calls at or after the starting point, so the copied
			// values are returned unchanged with a recomputed range.
			FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
			if (firstCallToProcess != null) {
				final int startingIndex = assetObject.indexOf(firstCallToProcess);
				final int finishingIndex = assetObject.getFunctionCallCount();
				for (int index = startingIndex; index < finishingIndex; index++) {
					final FunctionCall functionCall = assetObject.getFunctionCall(index);
					final FunctionCallID currentCallID = functionCall.getID();
					ensureAssetReferencesValidAt(texture, functionCall);

					/* Any calls before the first one we need to process can be ignored. */
					if (currentCallID.compareTo(startingCallID) < 0) {
						// findFirstFunctionCallOnOrAfter should never yield an earlier call; with
						// assertions off such a call is skipped rather than applied twice.
						assert false; // Assert that loop is starting at correct call.
						continue;
					}

					/* Any calls after the one we need to process can be ignored. */
					if (currentCallID.compareTo(lastCallID) > 0) {
						progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
						break;
					}

					/* Process function call to update required values. */
					if (process(callbacks, assetObject, functionCall, access, format, layer, layered, level, texture)) {
						lastModifyingCallID = currentCallID;
					}

					progressMonitor.incProgress(currentCallID.delta(progressFrom));
					progressFrom = currentCallID;
				}
			}

			final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
			return new GlImageUnitAsset.Value(validRange, assetObject, access, format, layer, layered, level, texture);
		}

		/**
		 * Process supplied function call, updating the current set of property values based on its model.
		 *
		 * @param callbacks Processor callbacks.
		 * @param assetObject Model holding asset being processed.
		 * @param functionCall Function call being processed.
		 * @param access Current value of the access property.
		 * @param format Current value of the format property.
		 * @param layer Current value of the layer property.
		 * @param layered Current value of the layered property.
		 * @param level Current value of the level property.
		 * @param texture Current value of the texture property.
		 *
		 * @return True if function call has changed any currently tracked property value.
		 *
		 * @throws Exception Throws if asset processing fails.
		 */
		private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlImageUnitAsset assetObject, @NonNull FunctionCall functionCall, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> access, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format, @NonNull SimplePropertyValue<@NonNull Long> layer, @NonNull SimplePropertyValue<@NonNull Boolean> layered, @NonNull SimplePropertyValue<@NonNull Long> level, @NonNull SimplePropertyValue<@Nullable GlTextureAsset> texture) throws Exception {
			// True if the dispatched processor or any free attachment changed a property; callers
			// use this to move the start of the valid range.
			boolean result = false;
			final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

			if (!isIgnoredCall(callbacks, functionCall, true)) {
				/* Find processor function for this function call. */
				final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
				final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
				if (functionProcessor != null) {
					/* Dispatch processing for this function specifically */
					if (functionProcessor.execute(callbacks, assetObject, functionCall, access, format, layer, layered, level, texture)) {
						result = true;
					}
				}

				/* Process any free attachments after dispatch to specific processor to
				 * override any lightweight updates.
				 */
				freeAttachmentsToProcess = functionCall.getFreeAttachments();
			} else {
				/* Lightweight processor only interested in MidstreamDataAttachment for
				 * ignored call.
				 */
				freeAttachmentsToProcess = new ArrayList<>();
				// For an ignored call only midstream data can change the tracked state; other free
				// attachments are skipped so the call has no other effect on the asset.
				final MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
				if (midstreamAttachment != null) {
					freeAttachmentsToProcess.add(midstreamAttachment);
				}
			}

			/* Process free attachments for this call. */
			for (AbstractFreeAttachment freeAttachment: freeAttachmentsToProcess) {
				// Each attachment sees a snapshot spanning just this call, built from the current
				// property values, including any changes from earlier attachments in the loop.
				final GlImageUnitAsset.Value unProcessedValue = new GlImageUnitAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, access, format, layer, layered, level, texture);
				final GlImageUnitAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
				// A reference comparison: an attachment signals a change by returning a new Value
				// object, and returning the same instance means nothing changed, so only then are
				// the properties copied back.
				if (unProcessedValue != processedValue) {
					/* Transfer back any of the updated mutable properties. */
					result = true;
					access.setValueFrom(functionCall, processedValue.getAccess());
					format.setValueFrom(functionCall, processedValue.getFormat());
					layer.setValueFrom(functionCall, processedValue.getLayer());
					layered.setValueFrom(functionCall, processedValue.getLayered());
					level.setValueFrom(functionCall, processedValue.getLevel());
					texture.setValueFrom(functionCall, processedValue.getTexture());
				}
			}

			return result;
		}

	}

	/**
	 * Lightweight processor for program assets.
	 */
	public static final class GlProgramAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi, GlProgramAsset, GlProgramAsset.Value> {
		/**
		 * Implementation processor for GLATTACHSHADER function call.
		 *
		 * <p> This function can affect the following properties of the asset object.
		 * <ul>
		 * <li>GlProgramAsset#property_attachedShaders</li>
		 * <li>GlProgramAsset#property_computeWorkGroupSize</li>
		 * <li>GlProgramAsset#property_deleted</li>
		 * <li>GlProgramAsset#property_linked</li>
		 * <li>GlProgramAsset#property_linkedShaders</li>
		 * <li>GlProgramAsset#property_programInfoLog</li>
		 * <li>GlProgramAsset#property_separable</li>
		 * <li>GlProgramAsset#property_validated</li>
		 * </ul>
		 * 
		 */
		private static final class GlAttachShader extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
			/**
			 * Helper instance to allow fast dispatching from find object table.
			 */
			private static final GlAttachShader HELPER_INSTANCE = new GlAttachShader();

			@Override
			@SuppressWarnings("boxing")
			public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlProgramAsset assetObject, @NonNull FunctionCall functionCall, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_attachedShaders, @NonNull SimplePropertyValue<@Nullable ComputeWorkgroupSize> property_computeWorkGroupSize, @NonNull SimplePropertyValue<@NonNull Boolean> property_deleted, @NonNull SimplePropertyValue<@NonNull Boolean> property_linked, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_linkedShaders, @NonNull SimplePropertyValue<@NonNull String> property_programInfoLog, @NonNull SimplePropertyValue<@NonNull Boolean> property_separable, @NonNull SimplePropertyValue<@NonNull Boolean> property_validated) throws Exception {
				assert KapiSpec.GLES_2.functions.GLATTACHSHADER.equals(functionCall.getFunctionSpec());
				if (!functionCall.hasError()) {
					/* Extract arguments and any constraints ignored. */
					final Long arg_program = GlAttachShaderDecorator.getArgumentProgram(functionCall);
					final Long arg_shader = GlAttachShaderDecorator.getArgumentShader(functionCall);

					/* Apply any changes from function call to asset. */
					@SuppressWarnings("unused") /* unused */ final GlProgramAsset programAsset = assetObject;
					final AssetItemID shaderAsset_id_value = AssetItemID.valueOf(arg_shader);
					// Unlike the image-unit texture lookup, the shader must exist; requireAsset is
					// used here instead of a warning that leaves a null.
					@NonNull final GlShaderAsset shaderAsset = requireAsset(KapiSpec.GLES_2.assetTables.SHADER_TRAITS, callbacks, functionCall, getGlShaderAsset(callbacks, functionCall, null, shaderAsset_id_value), shaderAsset_id_value);
					// All property changes for this call are made by the shared provided action;
					// this method reports a change whenever the call had no error.
					ProvidedAssetProcessors.processProvidedActionForGlProgramAssetOnGlAttachShader(callbacks, functionCall, assetObject, property_attachedShaders, property_computeWorkGroupSize, property_deleted, property_linked, property_linkedShaders, property_programInfoLog, property_separable, property_validated, arg_program, arg_shader, shaderAsset);
					return true;
				}

				return false;
			}

		}

		/**
		 * Implementation processor for GLCREATESHADERPROGRAMV function call.
		 *
		 * <p> This function can affect the following properties of the asset object.
		 * <ul>
		 * <li>GlProgramAsset#property_attachedShaders</li>
		 * <li>GlProgramAsset#property_computeWorkGroupSize</li>
		 * <li>GlProgramAsset#property_deleted</li>
		 * <li>GlProgramAsset#property_linked</li>
		 * <li>GlProgramAsset#property_linkedShaders</li>
		 * <li>GlProgramAsset#property_programInfoLog</li>
		 * <li>GlProgramAsset#property_separable</li>
		 * <li>GlProgramAsset#property_validated</li>
		 * </ul>
		 * 
		 */
		private static final class GlCreateShaderProgramv extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
			/**
			 * Helper instance to allow fast dispatching from find object table.
			 */
			private static final GlCreateShaderProgramv HELPER_INSTANCE = new GlCreateShaderProgramv();

			@Override
			public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlProgramAsset assetObject, @NonNull FunctionCall functionCall, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_attachedShaders, @NonNull SimplePropertyValue<@Nullable ComputeWorkgroupSize> property_computeWorkGroupSize, @NonNull SimplePropertyValue<@NonNull Boolean> property_deleted, @NonNull SimplePropertyValue<@NonNull Boolean> property_linked, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_linkedShaders, @NonNull SimplePropertyValue<@NonNull String> property_programInfoLog, @NonNull SimplePropertyValue<@NonNull Boolean> property_separable, @NonNull SimplePropertyValue<@NonNull Boolean> property_validated) throws Exception {
				assert KapiSpec.GLES_2.functions.GLCREATESHADERPROGRAMV.equals(functionCall.getFunctionSpec());
				if (!functionCall.hasError()) {
					/* Extract arguments and any constraints ignored. */
					final AbstractConstantOrAliasSpecExtended arg_type = GlCreateShaderProgramvDecorator.getArgumentType(functionCall);
					final Integer arg_count = GlCreateShaderProgramvDecorator.getArgumentCount(functionCall);
					final StringsArgAttachment arg_strings = GlCreateShaderProgramvDecorator.getArgumentStrings(functionCall);
					final Long returnValue_ = GlCreateShaderProgramvDecorator.getReturnValue(functionCall);

					/* Apply any changes from function call to asset. */
					@SuppressWarnings("unused") /* unused */ final GlProgramAsset programAsset = assetObject;
					// The shader type, source count, strings and returned program name are handed
					// to the shared provided action, which applies every property change for this
					// call.
					ProvidedAssetProcessors.processProvidedActionForGlProgramAssetOnGlCreateShaderProgramv(callbacks, functionCall, assetObject, property_attachedShaders, property_computeWorkGroupSize, property_deleted, property_linked, property_linkedShaders, property_programInfoLog, property_separable, property_validated, arg_type, arg_count, arg_strings, returnValue_);
					return true;
				}

				return false;
			}

		}

        /**
         * Applies one function call to a program's state by writing to the given property
         * wrappers. It returns true only when the call was handled and may have changed that
         * state.
         */
        public interface IFunctionProcessor {
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                            @NonNull GlProgramAsset assetObject,
                            @NonNull FunctionCall functionCall,
                            @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> attachedShaders,
                            @NonNull SimplePropertyValue<@Nullable ComputeWorkgroupSize> computeWorkGroupSize,
                            @NonNull SimplePropertyValue<@NonNull Boolean> deleted,
                            @NonNull SimplePropertyValue<@NonNull Boolean> linked,
                            @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> linkedShaders,
                            @NonNull SimplePropertyValue<@NonNull String> programInfoLog,
                            @NonNull SimplePropertyValue<@NonNull Boolean> separable,
                            @NonNull SimplePropertyValue<@NonNull Boolean> validated)
                throws Exception;
        }

        private static final class GlDetachShader extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlDetachShader HELPER_INSTANCE = new GlDetachShader();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                   @NonNull GlProgramAsset assetObject,
                                   @NonNull FunctionCall functionCall,
                                   @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_attachedShaders,
                                   @NonNull SimplePropertyValue<@Nullable ComputeWorkgroupSize> property_computeWorkGroupSize,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_deleted,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_linked,
                                   @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_linkedShaders,
                                   @NonNull SimplePropertyValue<@NonNull String> property_programInfoLog,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_separable,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_validated)
                throws Exception
            {
                // The lookup map routes only glDetachShader calls here.
                assert KapiSpec.GLES_2.functions.GLDETACHSHADER.equals(functionCall.getFunctionSpec());

                boolean isValid = false;

                // A call that recorded an error leaves every property untouched and returns false,
                // so it never moves the start of the valid range.
                if (!functionCall.hasError()) {
                    Long arg_program = GLES.GlDetachShaderDecorator.getArgumentProgram(functionCall);
                    Long arg_shader = GLES.GlDetachShaderDecorator.getArgumentShader(functionCall);

                    @NonNull GlProgramAsset programAsset = assetObject;

                    // The shader argument is turned into an asset ID, and the shader asset is
                    // required to resolve for this call before the detach is applied.
                    AssetItemID shaderAsset_id_value = AssetItemID.valueOf(arg_shader);
                    @NonNull GlShaderAsset shaderAsset =
                        requireAsset(KapiSpec.GLES_2.assetTables.SHADER_TRAITS,
                                     callbacks,
                                     functionCall,
                                     getGlShaderAsset(callbacks, functionCall, null, shaderAsset_id_value),
                                     shaderAsset_id_value);

                    ProvidedAssetProcessors.processProvidedActionForGlProgramAssetOnGlDetachShader(callbacks,
                                                          functionCall,
                                                          programAsset,
                                                          property_attachedShaders,
                                                          property_computeWorkGroupSize,
                                                          property_deleted,
                                                          property_linked,
                                                          property_linkedShaders,
                                                          property_programInfoLog,
                                                          property_separable,
                                                          property_validated,
                                                          arg_program,
                                                          arg_shader,
                                                          shaderAsset);
                    isValid = true;
                }

                return isValid;
            }
        }

        private static final class GlLinkProgram extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlLinkProgram HELPER_INSTANCE = new GlLinkProgram();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                   @NonNull GlProgramAsset assetObject,
                                   @NonNull FunctionCall functionCall,
                                   @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_attachedShaders,
                                   @NonNull SimplePropertyValue<@Nullable ComputeWorkgroupSize> property_computeWorkGroupSize,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_deleted,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_linked,
                                   @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_linkedShaders,
                                   @NonNull SimplePropertyValue<@NonNull String> property_programInfoLog,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_separable,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_validated)
                throws Exception
            {
                // The lookup map routes only glLinkProgram calls here.
                assert KapiSpec.GLES_2.functions.GLLINKPROGRAM.equals(functionCall.getFunctionSpec());

                boolean isValid = false;

                // An erroneous link call is skipped entirely. The linked state, info log and
                // linked shaders keep their earlier values.
                if (!functionCall.hasError()) {
                    Long arg_program = GLES.GlLinkProgramDecorator.getArgumentProgram(functionCall);

                    @NonNull GlProgramAsset programAsset = assetObject;

                    ProvidedAssetProcessors.processProvidedActionForGlProgramAssetOnGlLinkProgram(callbacks,
                                                          functionCall,
                                                          programAsset,
                                                          property_attachedShaders,
                                                          property_computeWorkGroupSize,
                                                          property_deleted,
                                                          property_linked,
                                                          property_linkedShaders,
                                                          property_programInfoLog,
                                                          property_separable,
                                                          property_validated,
                                                          arg_program);
                    isValid = true;
                }

                return isValid;
            }
        }

        private static final class GlProgramParameteri extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlProgramParameteri HELPER_INSTANCE = new GlProgramParameteri();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                   @NonNull GlProgramAsset assetObject,
                                   @NonNull FunctionCall functionCall,
                                   @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_attachedShaders,
                                   @NonNull SimplePropertyValue<@Nullable ComputeWorkgroupSize> property_computeWorkGroupSize,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_deleted,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_linked,
                                   @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_linkedShaders,
                                   @NonNull SimplePropertyValue<@NonNull String> property_programInfoLog,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_separable,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_validated)
                throws Exception
            {
                // The lookup map routes only glProgramParameteri calls here.
                assert KapiSpec.GLES_2.functions.GLPROGRAMPARAMETERI.equals(functionCall.getFunctionSpec());

                boolean isValid = false;

                // Errored calls are ignored. Otherwise pname and value are passed on unchanged to
                // the provided action, which decides which property they affect.
                if (!functionCall.hasError()) {
                    Long arg_program = GLES.GlProgramParameteriDecorator.getArgumentProgram(functionCall);
                    AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlProgramParameteriDecorator.getArgumentPname(functionCall);
                    Integer arg_value = GLES.GlProgramParameteriDecorator.getArgumentValue(functionCall);

                    @NonNull GlProgramAsset programAsset = assetObject;

                    ProvidedAssetProcessors.processProvidedActionForGlProgramAssetOnGlProgramParameteri(callbacks,
                                                          functionCall,
                                                          programAsset,
                                                          property_attachedShaders,
                                                          property_computeWorkGroupSize,
                                                          property_deleted,
                                                          property_linked,
                                                          property_linkedShaders,
                                                          property_programInfoLog,
                                                          property_separable,
                                                          property_validated,
                                                          arg_program,
                                                          arg_pname,
                                                          arg_value);
                    isValid = true;
                }

                return isValid;
            }
        }

        /**
         * Single shared instance. The constructor is private and the class keeps no per-call state
         * in fields.
         */
        public static final @NonNull GlProgramAssetValueProcessor INSTANCE = new GlProgramAssetValueProcessor();

        private GlProgramAssetValueProcessor() {
        }

        /**
         * Maps each program-affecting function spec to its stateless processor instance. Each spec
         * has at most one processor, and any spec not listed here is treated as not modifying the
         * program.
         */
        private static final Map<IFunctionOrAliasSpecExtended,IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
                new HashMap<IFunctionOrAliasSpecExtended,IFunctionProcessor>() {
            {
                put(KapiSpec.GLES_2.functions.GLATTACHSHADER, GlAttachShader.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLCREATESHADERPROGRAMV, GlCreateShaderProgramv.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLDETACHSHADER, GlDetachShader.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLLINKPROGRAM, GlLinkProgram.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLPROGRAMPARAMETERI, GlProgramParameteri.HELPER_INSTANCE);
            }
        };

        /**
         * Rebuilds the program's value at lastCallID by replaying every call from the asset's
         * creation. The returned value is valid over the computed call range.
         */
        @Override
        public GlProgramAsset.@NonNull Value execute(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor,
                @NonNull GlProgramAsset assetObject,
                @NonNull FunctionCallID lastCallID)
            throws Exception
        {
            // The value is only defined while the asset is retained at lastCallID. Asking for a
            // point outside that range fails here, before any property is built or any progress is
            // reported.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // The task size is measured from the creating call to one past lastCallID. The loop's
            // progress steps must add up to this amount.
            progressMonitor.setTask("Get GlProgramAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> attachedShaders =
                new MapPropertyValue<>(assetObject,
                                       AbstractGlProgramAsset.GlProgramAssetProperties.PROPERTY_ATTACHED_SHADERS);
            SimplePropertyValue<@Nullable ComputeWorkgroupSize> computeWorkGroupSize =
                new SimplePropertyValue<>(assetObject,
                                          AbstractGlProgramAsset.GlProgramAssetProperties.PROPERTY_COMPUTE_WORK_GROUP_SIZE,
                                          null);
            // The deleted, linked, separable and validated flags start false, the info log starts
            // empty, and the compute workgroup size starts null. These defaults stand until some
            // call sets them.
            SimplePropertyValue<@NonNull Boolean> deleted =
                new SimplePropertyValue<>(assetObject,
                                          AbstractGlProgramAsset.GlProgramAssetProperties.PROPERTY_DELETED,
                                          Boolean.valueOf(false));
            SimplePropertyValue<@NonNull Boolean> linked =
                new SimplePropertyValue<>(assetObject,
                                          AbstractGlProgramAsset.GlProgramAssetProperties.PROPERTY_LINKED,
                                          Boolean.valueOf(false));
            MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> linkedShaders =
                new MapPropertyValue<>(assetObject,
                                       AbstractGlProgramAsset.GlProgramAssetProperties.PROPERTY_LINKED_SHADERS);
            SimplePropertyValue<@NonNull String> programInfoLog =
                new SimplePropertyValue<>(assetObject,
                                          AbstractGlProgramAsset.GlProgramAssetProperties.PROPERTY_PROGRAM_INFO_LOG,
                                          "");
            SimplePropertyValue<@NonNull Boolean> separable =
                new SimplePropertyValue<>(assetObject,
                                          AbstractGlProgramAsset.GlProgramAssetProperties.PROPERTY_SEPARABLE,
                                          Boolean.valueOf(false));
            SimplePropertyValue<@NonNull Boolean> validated =
                new SimplePropertyValue<>(assetObject,
                                          AbstractGlProgramAsset.GlProgramAssetProperties.PROPERTY_VALIDATED,
                                          Boolean.valueOf(false));

            // If no call ever modifies the program, the valid range starts at the creating call.
            // The value then holds from creation through lastCallID.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            // Calls are replayed in asset order from the creating call onwards. Each property
            // starts from the default given above and is changed only by calls that process()
            // accepts.
            for (FunctionCall functionCall : assetObject) {
            	FunctionCallID currentCallID = functionCall.getID();
            	// The first call after lastCallID ends the replay, so the value describes the
            	// state just after lastCallID. The progress step tops the monitor up to the total
            	// given to setTask. That total is measured from the last call processed, so the
            	// ticks add up to exactly the planned amount.
            	if (currentCallID.compareTo(lastCallID) > 0) {
            	    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
            	    break;
            	}
           		if (process(callbacks,
           				    assetObject,
           				    functionCall,
           	                attachedShaders,
           	                computeWorkGroupSize,
           	                deleted,
           	                linked,
          	                linkedShaders,
           	                programInfoLog,
           	                separable,
           	                validated)) {
           		    // Only calls that changed something move the start of the valid range. Calls
           		    // that are ignored, have an error, or have no processor leave it unchanged.
           		    lastModifyingCallID = currentCallID;
           		}

                // Progress advances by the gap since the previous call, not by one per call. This
                // keeps the sum of steps equal to lastCallID.next().delta(creating ID) when the
                // loop runs to the end or breaks.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            // The range runs from the last modifying call towards lastCallID. It is also bounded
            // by the last call the callbacks have processed, so a cached value is not treated as
            // valid beyond what has been seen.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject,
                                                                        lastModifyingCallID,
                                                                        lastCallID,
                                                                        callbacks.getLastProcessedCall());

            return new GlProgramAsset.Value(validRange,
                                            assetObject,
                                            attachedShaders,
                                            computeWorkGroupSize,
                                            deleted,
                                            linked,
                                            linkedShaders,
                                            programInfoLog,
                                            separable,
                                            validated);
        }

        /**
         * Advances an earlier value to lastCallID by replaying only the calls from the end of that
         * value's valid range. It fails if the asset is not retained at lastCallID or if the value
         * already lies beyond it.
         */
        @Override
        public GlProgramAsset.@NonNull Value update(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor,
                GlProgramAsset.@NonNull Value fromValue,
                @NonNull FunctionCallID lastCallID)
            throws Exception {

            @NonNull GlProgramAsset assetObject = fromValue.getAssetObject();

            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }
            // Replay resumes from the end of fromValue's valid range rather than from creation.
            // This is what makes update cheaper than execute.
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // A value that already reaches past lastCallID cannot be rolled back, because replay
            // only moves forward. Equal IDs are allowed.
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get GlProgramAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            // The property wrappers are rebuilt from fromValue's properties. Replay then writes to
            // these wrappers, and the result is a new Value.
            MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> attachedShaders =
                new MapPropertyValue<>(fromValue.getAttachedShaders());
            SimplePropertyValue<@Nullable ComputeWorkgroupSize> computeWorkGroupSize =
                new SimplePropertyValue<>(fromValue.getComputeWorkGroupSize());
            SimplePropertyValue<@NonNull Boolean> deleted =
                new SimplePropertyValue<>(fromValue.getDeleted());
            SimplePropertyValue<@NonNull Boolean> linked =
                new SimplePropertyValue<>(fromValue.getLinked());
            MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> linkedShaders =
                new MapPropertyValue<>(fromValue.getLinkedShaders());
            SimplePropertyValue<@NonNull String> programInfoLog =
                new SimplePropertyValue<>(fromValue.getProgramInfoLog());
            SimplePropertyValue<@NonNull Boolean> separable =
                new SimplePropertyValue<>(fromValue.getSeparable());
            SimplePropertyValue<@NonNull Boolean> validated =
                new SimplePropertyValue<>(fromValue.getValidated());

            // The range start is carried over from fromValue. If none of the newer calls modifies
            // the program, the result stays valid from the same earlier point.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
            // This lookup includes a call whose ID equals startingCallID. When no call lies on or
            // after it, the loop is skipped and the result keeps fromValue's properties, with a
            // range recomputed up to lastCallID.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null) {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();

                for (int index = startingIndex; index < finishingIndex; ++index) {
                    FunctionCall functionCall = assetObject.getFunctionCall(index);
                    FunctionCallID currentCallID = functionCall.getID();

                    // Indexing begins at the call found on or after startingCallID. An earlier ID
                    // here would mean the asset's calls are out of order, which the assert flags.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        assert false;
                    } else {
                        // Same stop rule as execute: the first call past lastCallID fills the
                        // remaining progress and ends the replay.
                        if (currentCallID.compareTo(lastCallID) > 0) {
                            progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                            break;
                        }

                        if (process(callbacks,
                                    assetObject,
                                    functionCall,
                                    attachedShaders,
                                    computeWorkGroupSize,
                                    deleted,
                                    linked,
                                    linkedShaders,
                                    programInfoLog,
                                    separable,
                                    validated)) {
                            lastModifyingCallID = currentCallID;
                        }

                        progressMonitor.incProgress(currentCallID.delta(progressFrom));
                        progressFrom = currentCallID;
                    }
                }
            }

            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject,
                                                                        lastModifyingCallID,
                                                                        lastCallID,
                                                                        callbacks.getLastProcessedCall());

            return new GlProgramAsset.Value(validRange,
                                            assetObject,
                                            attachedShaders,
                                            computeWorkGroupSize,
                                            deleted,
                                            linked,
                                            linkedShaders,
                                            programInfoLog,
                                            separable,
                                            validated);
        }

        /**
         * Applies one call to the property wrappers. It returns true if the call changed the
         * program's state, either through its function processor or through a free attachment that
         * returned a different value.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                @NonNull GlProgramAsset assetObject,
                                @NonNull FunctionCall functionCall,
                                @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> attachedShaders,
                                @NonNull SimplePropertyValue<@Nullable ComputeWorkgroupSize> computeWorkGroupSize,
                                @NonNull SimplePropertyValue<@NonNull Boolean> deleted,
                                @NonNull SimplePropertyValue<@NonNull Boolean> linked,
                                @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> linkedShaders,
                                @NonNull SimplePropertyValue<@NonNull String> programInfoLog,
                                @NonNull SimplePropertyValue<@NonNull Boolean> separable,
                                @NonNull SimplePropertyValue<@NonNull Boolean> validated)
            throws Exception {

            boolean result = false;

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            // For an ignored call, the function processor is skipped and only a
            // MidstreamDataAttachment is considered. For other calls, every free attachment runs
            // after the function processor.
            if (!isIgnoredCall(callbacks, functionCall, false)) {
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // Functions missing from the lookup map change nothing through a processor. Their
                // free attachments are still applied below.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks,
                                                       assetObject,
                                                       functionCall,
                                                       attachedShaders,
                                                       computeWorkGroupSize,
                                                       deleted,
                                                       linked,
                                                       linkedShaders,
                                                       programInfoLog,
                                                       separable,
                                                       validated);
                }

                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment =
                    functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            // Attachments run in list order. Each one sees the properties as left by the processor
            // and by any earlier attachment, because the wrappers are updated in place.
            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // The snapshot's range covers only this call, from its ID to its ID.
                GlProgramAsset.Value unProcessedValue = new GlProgramAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(),
                                                                                 functionCall.getID()),
                                                   assetObject,
                                                   attachedShaders,
                                                   computeWorkGroupSize,
                                                   deleted,
                                                   linked,
                                                   linkedShaders,
                                                   programInfoLog,
                                                   separable,
                                                   validated);
                GlProgramAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // The comparison is by reference. An attachment signals "no change" by returning
                // the same object it was given. Returning an equal but new Value counts as a
                // change, and all eight properties are then overwritten from it, each recorded as
                // set by this call.
                if (unProcessedValue != processedValue) {
                    result = true;
                    attachedShaders.setValueFrom(
                        functionCall,
                        processedValue.getAttachedShaders());
                    computeWorkGroupSize.setValueFrom(
                        functionCall,
                        processedValue.getComputeWorkGroupSize());
                    deleted.setValueFrom(
                        functionCall,
                        processedValue.getDeleted());
                    linked.setValueFrom(
                        functionCall,
                        processedValue.getLinked());
                    linkedShaders.setValueFrom(
                        functionCall,
                        processedValue.getLinkedShaders());
                    programInfoLog.setValueFrom(
                        functionCall,
                        processedValue.getProgramInfoLog());
                    separable.setValueFrom(
                        functionCall,
                        processedValue.getSeparable());
                    validated.setValueFrom(
                        functionCall,
                        processedValue.getValidated());
                }
            }

            return result;
        }
	}




/**
 * Accepts {@link GlProgramPipelineAsset} objects and generates the
 * {@link AbstractGlProgramPipelineAsset.GlProgramPipelineAssetProperties} values.
 */
public static final class GlProgramPipelineAssetValueProcessor
    extends AbstractLightweightAssetValueProcessor<@NonNull GLESApi, @NonNull GlProgramPipelineAsset,
                                                   GlProgramPipelineAsset.@NonNull Value> {

    // Private classes and methods for processing OpenGL API calls that impact state


    /**
     * Interface to expand the individual function processing into a method for each
     * and a lookup map.
     */
    public interface IFunctionProcessor {


        /**
         * Execute the processor for the function call and update the dependant fields.
         * @param callbacks The callbacks provided for communicating with the host applications.
         * @param assetObject The asset being computed.
         * @param functionCall The function call being processed.
         * @param property_activeProgram The {@code _activeProgram} field to update.
         * @param property_computeShader The {@code _computeShader} field to update.
         * @param property_fragmentShader The {@code _fragmentShader} field to update.
         * @param property_geometryShader The {@code _geometryShader} field to update.
         * @param property_tessControlShader The {@code _tessControlShader} field to update.
         * @param property_tessEvaluationShader The {@code _tessEvaluationShader} field to update.
         * @param property_vertexShader The {@code _vertexShader} field to update.
         * @return {@code true} if any fields were modified during the update.
         * @throws Exception If there is an error generating the value.
         */
        boolean execute(@NonNull ILightweightAssetProcessorCallbacks<@NonNull GLESApi> callbacks,
                        @NonNull GlProgramPipelineAsset assetObject, @NonNull FunctionCall functionCall,
                        @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_activeProgram,
                        @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_computeShader,
                        @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_fragmentShader,
                        @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_geometryShader,
                        @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_tessControlShader,
                        @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_tessEvaluationShader,
                        @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_vertexShader)
            throws Exception;
    }

    // glActiveShaderProgram
    private static final class GlActiveShaderProgram
        extends AbstractGlesAssetValueProcessorBase
        implements IFunctionProcessor {

        /** Instance of the helper to process the function. */
        private static final @NonNull GlActiveShaderProgram HELPER_INSTANCE = new GlActiveShaderProgram();

        @Override
        public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<@NonNull GLESApi> callbacks,
                               @NonNull GlProgramPipelineAsset assetObject, @NonNull FunctionCall functionCall,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_activeProgram,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_computeShader,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_fragmentShader,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_geometryShader,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_tessControlShader,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_tessEvaluationShader,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_vertexShader)
                throws Exception {
            // Only reached through the lookup map, which routes this specification here; the
            // assert guards against wrong registration.
            assert KapiSpec.GLES_2.functions.GLACTIVESHADERPROGRAM.equals(functionCall.getFunctionSpec());
            // Validate that the function call has not errored
            if (functionCall.hasError()) {
                return false;
            }
            // The pipeline argument is read but not used; the asset being computed already
            // identifies the pipeline.
            GLES.GlActiveShaderProgramDecorator.getArgumentPipeline(functionCall);
            Long arg_program = GLES.GlActiveShaderProgramDecorator.getArgumentProgram(functionCall);
            //Determine the impact on relevant state caused by the function call
            //Update active program
            GlProgramPipelineAsset programPipelineAsset = assetObject;
            // A program name of 0 maps to the null asset ID, which is passed below as the value
            // that should not raise a missing-asset warning.
            final @NonNull AssetItemID programAsset_id_value = AssetItemID.valueOf(arg_program);
            // An unknown program ID produces a warning, and whatever the lookup returns, possibly
            // null, becomes the active program.
            GlProgramAsset programAsset = warnIfMissingAsset(
                                              KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS, callbacks, functionCall,
                                              getGlProgramAsset(callbacks, functionCall, null, programAsset_id_value),
                                              programAsset_id_value, AssetItemID.valueOf(0));
            property_activeProgram.setValue(functionCall, programAsset);
            // Always reports a change, even when the same program is set again, so the valid range
            // restarts at this call.
            return true;
        }
    }

    // glUseProgramStages
    private static final class GlUseProgramStages
        extends AbstractGlesAssetValueProcessorBase
        implements IFunctionProcessor {

        /** Instance of the helper to process the function. */
        private static final @NonNull GlUseProgramStages HELPER_INSTANCE = new GlUseProgramStages();

        @Override
        public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<@NonNull GLESApi> callbacks,
                               @NonNull GlProgramPipelineAsset assetObject, @NonNull FunctionCall functionCall,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_activeProgram,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_computeShader,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_fragmentShader,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_geometryShader,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_tessControlShader,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_tessEvaluationShader,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_vertexShader)
                throws Exception {
            // Only reached through the lookup map; the assert catches a handler registered under
            // the wrong specification.
            assert KapiSpec.GLES_2.functions.GLUSEPROGRAMSTAGES.equals(functionCall.getFunctionSpec());
            // Validate that the function call has not errored
            if (functionCall.hasError()) {
                return false;
            }
            Long arg_pipeline = GLES.GlUseProgramStagesDecorator.getArgumentPipeline(functionCall);
            // The stages bitfield selects which shader properties receive the program; the shared
            // provided action applies it.
            Bitfield arg_stages = GLES.GlUseProgramStagesDecorator.getArgumentStages(functionCall);
            Long arg_program = GLES.GlUseProgramStagesDecorator.getArgumentProgram(functionCall);
            //Determine the impact on relevant state caused by the function call
            GlProgramPipelineAsset programPipelineAsset = assetObject;
            // Program 0 is a valid argument, detaching the selected stages, so ID 0 is excluded
            // from missing-asset warnings.
            final @NonNull AssetItemID programAsset_id_value = AssetItemID.valueOf(arg_program);
            GlProgramAsset programAsset = warnIfMissingAsset(
                                              KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS, callbacks, functionCall,
                                              getGlProgramAsset(callbacks, functionCall, null, programAsset_id_value),
                                              programAsset_id_value, AssetItemID.valueOf(0));
            // The per-stage assignment lives in the shared provided action, which receives every
            // property and both the raw and resolved program.
            ProvidedAssetProcessors.processProvidedActionForGlProgramPipelineAssetOnGlUseProgramStages(
                callbacks, functionCall, programPipelineAsset, property_activeProgram, property_computeShader,
                property_fragmentShader, property_geometryShader, property_tessControlShader,
                property_tessEvaluationShader, property_vertexShader, arg_pipeline, arg_stages, arg_program,
                programAsset);
            // Reported as a modification unconditionally, even if the selected stages already held
            // this program.
            return true;
        }
    }

    /** Shared instance of the processor. */
    public static final @NonNull GlProgramPipelineAssetValueProcessor INSTANCE = new GlProgramPipelineAssetValueProcessor();

    /**
     * Private so the shared INSTANCE is the only processor; it holds no per-call state.
     */
    private GlProgramPipelineAssetValueProcessor() {}

    /** Mapping of function specification to the processing implementation. */
    private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
        new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
            {
                // Only these two functions have handlers; every other call affects the pipeline
                // only through its attachments.
                put(KapiSpec.GLES_2.functions.GLACTIVESHADERPROGRAM, GlActiveShaderProgram.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLUSEPROGRAMSTAGES, GlUseProgramStages.HELPER_INSTANCE);
            }
        };


    // Inherited methods and helpers

    @Override
    public GlProgramPipelineAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<@NonNull GLESApi> callbacks,
                                                         @NonNull ICoreProgressMonitor progressMonitor,
                                                         @NonNull GlProgramPipelineAsset assetObject,
                                                         @NonNull FunctionCallID lastCallID)
            throws Exception {
        // Determine if the item being requested should have values
        if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
            // Values exist only for calls within the asset's retained range; other IDs are
            // rejected before any call is replayed.
            throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
        }
        // Get core properties
        FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
        // The task size counts from the creating call up to and including the requested call,
        // hence next() on the end ID.
        progressMonitor.setTask("Get GlProgramPipelineAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
        // Get level values
        SimplePropertyValue<@Nullable GlProgramAsset> activeProgram = new SimplePropertyValue<>(assetObject,
                                                                                                AbstractGlProgramPipelineAsset.GlProgramPipelineAssetProperties.PROPERTY_ACTIVE_PROGRAM,
                                                                                                null);
        SimplePropertyValue<@Nullable GlProgramAsset> computeShader = new SimplePropertyValue<>(assetObject,
                                                                                                AbstractGlProgramPipelineAsset.GlProgramPipelineAssetProperties.PROPERTY_COMPUTE_SHADER,
                                                                                                null);
        SimplePropertyValue<@Nullable GlProgramAsset> fragmentShader = new SimplePropertyValue<>(assetObject,
                                                                                                AbstractGlProgramPipelineAsset.GlProgramPipelineAssetProperties.PROPERTY_FRAGMENT_SHADER,
                                                                                                null);
        SimplePropertyValue<@Nullable GlProgramAsset> geometryShader = new SimplePropertyValue<>(assetObject,
                                                                                                AbstractGlProgramPipelineAsset.GlProgramPipelineAssetProperties.PROPERTY_GEOMETRY_SHADER,
                                                                                                null);
        SimplePropertyValue<@Nullable GlProgramAsset> tessControlShader = new SimplePropertyValue<>(assetObject,
                                                                                                    AbstractGlProgramPipelineAsset.GlProgramPipelineAssetProperties.PROPERTY_TESS_CONTROL_SHADER,
                                                                                                    null);
        SimplePropertyValue<@Nullable GlProgramAsset> tessEvaluationShader = new SimplePropertyValue<>(assetObject,
                                                                                                       AbstractGlProgramPipelineAsset.GlProgramPipelineAssetProperties.PROPERTY_TESS_EVALUATION_SHADER,
                                                                                                       null);
        SimplePropertyValue<@Nullable GlProgramAsset> vertexShader = new SimplePropertyValue<>(assetObject,
                                                                                               AbstractGlProgramPipelineAsset.GlProgramPipelineAssetProperties.PROPERTY_VERTEX_SHADER,
                                                                                               null);
        // Iterate each function call supplying values
        FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
        // Calls are iterated in ID order, so the first call past the requested end ends the loop.
        for (FunctionCall functionCall : assetObject) {
            FunctionCallID currentCallID = functionCall.getID();
            // Process the function call
            if (currentCallID.compareTo(lastCallID) > 0) {
                // Function call is past the requested end
                progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                break;
            }
            if (process(callbacks, assetObject, functionCall, activeProgram, computeShader, fragmentShader,
                        geometryShader, tessControlShader, tessEvaluationShader, vertexShader)) {
                // Function call modified one or more of the fields
                lastModifyingCallID = currentCallID;
            }
            // Progress advances by the ID distance since the previous call, so gaps between the
            // asset's calls are still counted.
            progressMonitor.incProgress(currentCallID.delta(progressFrom));
            progressFrom = currentCallID;
        }
        // Generate the final value
        ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                                                                    callbacks.getLastProcessedCall());
        return new GlProgramPipelineAsset.Value(validRange, assetObject, activeProgram, computeShader, fragmentShader,
                                                geometryShader, tessControlShader, tessEvaluationShader,
                                                vertexShader);
    }

    @Override
    public GlProgramPipelineAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<@NonNull GLESApi> callbacks,
                                                        @NonNull ICoreProgressMonitor progressMonitor,
                                                        GlProgramPipelineAsset.@NonNull Value fromValue,
                                                        @NonNull FunctionCallID lastCallID)
            throws Exception {
        // The asset comes from the supplied value, so the value must belong to the pipeline being
        // updated.
        @NonNull GlProgramPipelineAsset assetObject = fromValue.getAssetObject();
        // Determine if the item being requested should have values
        if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
            throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
        }
        FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
        // A value can only be rolled forward; asking for a call earlier than the supplied value's
        // range end is rejected rather than recomputed.
        if (startingCallID.compareTo(lastCallID) > 0) {
            throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
        }
        // Get core properties
        FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
        // Progress is measured from the creating call, not from the resume point, so the total
        // matches that reported by the full computation.
        progressMonitor.setTask(
            "Get GlProgramPipelineAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
        // Get level values
        SimplePropertyValue<@Nullable GlProgramAsset> activeProgram =
            new SimplePropertyValue<>(fromValue.getActiveProgram());
        SimplePropertyValue<@Nullable GlProgramAsset> computeShader =
            new SimplePropertyValue<>(fromValue.getComputeShader());
        SimplePropertyValue<@Nullable GlProgramAsset> fragmentShader =
            new SimplePropertyValue<>(fromValue.getFragmentShader());
        SimplePropertyValue<@Nullable GlProgramAsset> geometryShader =
            new SimplePropertyValue<>(fromValue.getGeometryShader());
        SimplePropertyValue<@Nullable GlProgramAsset> tessControlShader =
            new SimplePropertyValue<>(fromValue.getTessControlShader());
        SimplePropertyValue<@Nullable GlProgramAsset> tessEvaluationShader =
            new SimplePropertyValue<>(fromValue.getTessEvaluationShader());
        SimplePropertyValue<@Nullable GlProgramAsset> vertexShader =
            new SimplePropertyValue<>(fromValue.getVertexShader());
        // Iterate each function call supplying values
        FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
        // Resumes from the first call at or after the end of the supplied value's range, so the
        // call at that exact ID is processed again on top of the copied properties.
        FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
        // With no call on or after the starting ID, the copied values are returned unchanged and
        // only the range is recomputed.
        if (firstCallToProcess != null) {
            int startingIndex = assetObject.indexOf(firstCallToProcess);
            int finishingIndex = assetObject.getFunctionCallCount();
            for (int index = startingIndex; index < finishingIndex; ++index) {
                FunctionCall functionCall = assetObject.getFunctionCall(index);
                FunctionCallID currentCallID = functionCall.getID();
                // Cannot happen because iteration begins at the first call on or after the
                // starting ID; the assert flags it in debug runs and the skip keeps release runs
                // consistent.
                if (currentCallID.compareTo(startingCallID) < 0) {
                    // Function call is before the current values, ignore
                    assert false;
                    continue;
                }
                if (currentCallID.compareTo(lastCallID) > 0) {
                    // Function call is past the requested end
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }
                if (process(callbacks, assetObject, functionCall, activeProgram, computeShader, fragmentShader,
                            geometryShader, tessControlShader, tessEvaluationShader, vertexShader)) {
                    // Function call modified one or more of the fields
                    lastModifyingCallID = currentCallID;
                }
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }
        }
        // Generate the final value
        ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                                                                    callbacks.getLastProcessedCall());
        return new GlProgramPipelineAsset.Value(validRange, assetObject, activeProgram, computeShader, fragmentShader,
                                                geometryShader, tessControlShader, tessEvaluationShader,
                                                vertexShader);
    }

    /**
     * Process each function call to update the value of the fields in the creation of the property values.
     * @param callbacks The callbacks provided for communicating with the host applications.
     * @param assetObject The asset being computed.
     * @param functionCall The function call being processed.
     * @param activeProgram The {@code _activeProgram} field to update.
     * @param computeShader The {@code _computeShader} field to update.
     * @param fragmentShader The {@code _fragmentShader} field to update.
     * @param geometryShader The {@code _geometryShader} field to update.
     * @param tessControlShader The {@code _tessControlShader} field to update.
     * @param tessEvaluationShader The {@code _tessEvaluationShader} field to update.
     * @param vertexShader The {@code _vertexShader} field to update.
     * @return {@code true} if any fields were modified during the update.
     * @throws Exception If there is an error generating the value.
     */
    private boolean process(@NonNull ILightweightAssetProcessorCallbacks<@NonNull GLESApi> callbacks,
                            @NonNull GlProgramPipelineAsset assetObject, @NonNull FunctionCall functionCall,
                            @NonNull SimplePropertyValue<@Nullable GlProgramAsset> activeProgram,
                            @NonNull SimplePropertyValue<@Nullable GlProgramAsset> computeShader,
                            @NonNull SimplePropertyValue<@Nullable GlProgramAsset> fragmentShader,
                            @NonNull SimplePropertyValue<@Nullable GlProgramAsset> geometryShader,
                            @NonNull SimplePropertyValue<@Nullable GlProgramAsset> tessControlShader,
                            @NonNull SimplePropertyValue<@Nullable GlProgramAsset> tessEvaluationShader,
                            @NonNull SimplePropertyValue<@Nullable GlProgramAsset> vertexShader)
            throws Exception {
        // Stays false unless the handler or an attachment reports a change; the caller uses it to
        // move the start of the valid range.
        boolean result = false;
        // Get the attachments that are associated with a function to compute the effect.
        final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
        // Non-ignored calls first run the per-function handler, then every free attachment on the
        // call, in that order; attachments therefore see and can override the handler's result.
        if (!isIgnoredCall(callbacks, functionCall, true)) {
            IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
            // Lookup is by function specification; an alias specification that is not itself a key
            // finds no handler.
            IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
            // Process the standard function if a handler is provided
            if (functionProcessor != null) {
                result = functionProcessor.execute(callbacks, assetObject, functionCall, activeProgram, computeShader,
                                                   fragmentShader, geometryShader, tessControlShader,
                                                   tessEvaluationShader, vertexShader);
            }
            freeAttachmentsToProcess = functionCall.getFreeAttachments();
        } else {
            // Ignored calls skip the function handler entirely; only a midstream data attachment,
            // if present, may still change the properties, so the list holds at most one entry.
            freeAttachmentsToProcess = new ArrayList<>();
            // Just process the midstream attachment for ignored calls
            MidstreamDataAttachment midstreamAttachment =
                functionCall.findFreeAttachment(MidstreamDataAttachment.class);
            if (midstreamAttachment != null) {
                freeAttachmentsToProcess.add(midstreamAttachment);
            }
        }
        // Process any attachments
        for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
            // Update the properties using the extended attachment processor
            GlProgramPipelineAsset.Value unProcessedValue = new GlProgramPipelineAsset.Value(
                new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, activeProgram,
                computeShader, fragmentShader, geometryShader, tessControlShader, tessEvaluationShader, vertexShader);
            GlProgramPipelineAsset.Value processedValue =
                freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
            // Identity comparison is deliberate: an attachment that leaves the value untouched
            // returns the same instance, so only a new instance counts as a modification and
            // triggers copying all seven properties back.
            if (unProcessedValue != processedValue) {
                result = true;
                activeProgram.setValueFrom(functionCall, processedValue.getActiveProgram());
                computeShader.setValueFrom(functionCall, processedValue.getComputeShader());
                fragmentShader.setValueFrom(functionCall, processedValue.getFragmentShader());
                geometryShader.setValueFrom(functionCall, processedValue.getGeometryShader());
                tessControlShader.setValueFrom(functionCall, processedValue.getTessControlShader());
                tessEvaluationShader.setValueFrom(functionCall, processedValue.getTessEvaluationShader());
                vertexShader.setValueFrom(functionCall, processedValue.getVertexShader());
            }
        }
        return result;
    }
}
    /**
     * Lightweight value processor for GlQueryObjectAsset assets
     *
     */
    public static final class GlQueryObjectAssetValueProcessor
        extends AbstractLightweightAssetValueProcessor<GLESApi, GlQueryObjectAsset, GlQueryObjectAsset.Value> {
        /**
         * Value processor logic for KAPI glBeginQuery function calls on GlQueryObject assets
         *
         */
        private static final class GlBeginQuery extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            /** Helper instance */
            private static final GlBeginQuery HELPER_INSTANCE = new GlBeginQuery();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                   @NonNull GlQueryObjectAsset assetObject, @NonNull FunctionCall functionCall,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_queryResult,
                                   @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_queryTarget,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_resultAvailable) throws Exception {
                // Only dispatched through the lookup map, so the function spec always matches this
                // handler when assertions hold.
                assert KapiSpec.GLES_2.functions.GLBEGINQUERY.equals(functionCall.getFunctionSpec());
                //  glBeginQuery
                //  Updates the query target of the query object.
                if (functionCall.hasError()) {
                    // A call that raised a GL error changed no state, so it is reported as not
                    // modifying the asset.
                    return false;
                }
                AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBeginQueryDecorator.getArgumentTarget(functionCall);
                GLES.GlBeginQueryDecorator.getArgumentId(functionCall);
                //
                //  state update
                //
                GlQueryObjectAsset queryAsset = assetObject;
                // query target can only have values Constants.CONSTANT_SET_2
                property_queryTarget.setValue(functionCall, validateConstantIsInSetLogError(callbacks, functionCall, arg_target, Constants.CONSTANT_SET_2));
                return true;
            }

        }

        /**
         * Value processor logic for KAPI glGetQueryObjectuiv function calls on GlQueryObject assets
         *
         */
        private static final class GlGetQueryObjectuiv extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            /** Helper instance */
            private static final GlGetQueryObjectuiv HELPER_INSTANCE = new GlGetQueryObjectuiv();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                   @NonNull GlQueryObjectAsset assetObject, @NonNull FunctionCall functionCall,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_queryResult,
                                   @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_queryTarget,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_resultAvailable) throws Exception {
                assert KapiSpec.GLES_2.functions.GLGETQUERYOBJECTUIV.equals(functionCall.getFunctionSpec());
                //  glGetQueryObjectuiv
                //  Return parameters of a query object.
                //  Updates the query result or the result availability, depending on pname.
                if (functionCall.hasError()) {
                    // A failed query read wrote nothing meaningful to params, so no property is
                    // updated.
                    return false;
                }
                GLES.GlGetQueryObjectuivDecorator.getArgumentId(functionCall);
                AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlGetQueryObjectuivDecorator.getArgumentPname(functionCall);
                LongPtrArgAttachment arg_params = GLES.GlGetQueryObjectuivDecorator.getArgumentParams(functionCall);
                //
                //  state update
                //
                GlQueryObjectAsset queryAsset = assetObject;
                // Only GL_QUERY_RESULT and GL_QUERY_RESULT_AVAILABLE update state; any other pname
                // still returns true.
                if (arg_pname.equals(KapiSpec.GLES_2.constants.GL_QUERY_RESULT)) {
                    // The result is taken from the value the call wrote back to its output
                    // pointer.
                    property_queryResult.setValue(functionCall, arg_params.getValue());
                }
                if (arg_pname.equals(KapiSpec.GLES_2.constants.GL_QUERY_RESULT_AVAILABLE)) {
                    // Any non-zero returned value counts as available, for example 1 gives true
                    // and 0 gives false.
                    property_resultAvailable.setValue(functionCall, arg_params.getValue() != 0);
                }
                return true;
            }

        }

        /**
         * Callback interface for the GlQueryObjectAsset lightweight value processor. This is used to provide a more statically-typed
         * interface for function call handlers using the generically-typed processor callbacks that are needed for the processing
         * framework.
         *
         */
        public interface IFunctionProcessor {
            /**
             * Execute the function call
             * <p>
             * This method is called for each function call for which the processor should process data.
             *
             * @param callbacks functions to be provided by the calling processor
             * @param assetObject the GlQueryObjectAsset to which the function call applies
             * @param functionCall the function call to be processed
             * @param queryResult reference to the "query result" property for the asset, also implying the related attachments
             * @param queryTarget reference to the "query target" property for the asset, also implying the related attachments
             * @param resultAvailable reference to the "result available" property for the asset, also implying the related attachments
             * @return <code>true</code> if the asset state has been updated after processing the function call, <code>false</code>
             *         otherwise.
             *
             * @throws Exception
             *
             * @see ILightweightAssetProcessorCallbacks
             */
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                            @NonNull GlQueryObjectAsset assetObject, @NonNull FunctionCall functionCall,
                            @NonNull SimplePropertyValue<@NonNull Long> queryResult,
                            @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> queryTarget,
                            @NonNull SimplePropertyValue<@NonNull Boolean> resultAvailable) throws Exception;
        }

        /**
         * Singleton instance of this asset processor.
         */
        public static final @NonNull GlQueryObjectAssetValueProcessor INSTANCE = new GlQueryObjectAssetValueProcessor();

        /**
         * Private constructor to prevent instance creation
         */
        private GlQueryObjectAssetValueProcessor() {
        }

        /**
         * Lookup map for the processor functions
         * <p>
         * The table of functions decides which functions this processor will handle, and which function handlers to
         * dispatch to for the processing work.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
            new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() { {
                // Core function calls
                put(KapiSpec.GLES_2.functions.GLBEGINQUERY,                         GlBeginQuery.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLGETQUERYOBJECTUIV,                  GlGetQueryObjectuiv.HELPER_INSTANCE);
            } };

        /**
         * Calculate the value for a {@link GlQueryObjectAsset} at the specified function call
         */
        @Override
        public GlQueryObjectAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                                         @NonNull ICoreProgressMonitor progressMonitor,
                                                         @NonNull GlQueryObjectAsset assetObject,
                                                         @NonNull FunctionCallID lastCallID) throws Exception {
            // The value is only defined while the asset is retained; asking outside that range
            // fails fast instead of returning default properties.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            // Progress is measured in function call IDs from the asset's creating call up to and
            // including lastCallID, hence the next() in the total.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // Example: creation at ID 10 and lastCallID 14 gives a task size of 15 - 10 = 5 units.
            progressMonitor.setTask("Get GlQueryObjectAsset value at "+lastCallID, lastCallID.next().delta(progressFrom));

            //
            //  initialize
            //
            SimplePropertyValue<@NonNull Long> queryResult = new SimplePropertyValue<>(assetObject, AbstractGlQueryObjectAsset.GlQueryObjectAssetProperties.PROPERTY_QUERY_RESULT, /* default: */ 0L);
            // A query target has no value until glBeginQuery runs, so the default is null rather
            // than a constant.
            SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> queryTarget = new SimplePropertyValue<>(assetObject, AbstractGlQueryObjectAsset.GlQueryObjectAssetProperties.PROPERTY_QUERY_TARGET, /* default: */ null);
            SimplePropertyValue<@NonNull Boolean> resultAvailable = new SimplePropertyValue<>(assetObject, AbstractGlQueryObjectAsset.GlQueryObjectAssetProperties.PROPERTY_RESULT_AVAILABLE, /* default: */ false);

            // Until a call changes the state, the value is taken to hold from the creating call
            // onward.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            //
            //  execute the calls up to lastCallID and update the property values
            //
            for (FunctionCall functionCall : assetObject) {
                FunctionCallID currentCallID = functionCall.getID();
                // The asset's calls are visited in ascending ID order, so the first call past
                // lastCallID ends the walk.
                if (currentCallID.compareTo(lastCallID) <= 0) {
                    if (process(callbacks, assetObject, functionCall, queryResult, queryTarget, resultAvailable)) {
                        lastModifyingCallID = currentCallID;
                    }

                    // Progress advances by the ID gap since the previous call, so skipped IDs of
                    // other assets still count toward the total.
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                } else {
                    // Tops the monitor up to the full task size before leaving, so the task
                    // reports complete even though later IDs are not visited.
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }
            }

            //
            //  Return the GlQueryObjectAsset value object
            //
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            return new GlQueryObjectAsset.Value(validRange, assetObject,
                                                queryResult, queryTarget, resultAvailable);
        }

        /**
         * Calculate the value for a GlQueryObjectAsset at the specified function call, continuing
         * from a previously calculated value.
         */
        @Override
        public GlQueryObjectAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                                        @NonNull ICoreProgressMonitor progressMonitor,
                                                        GlQueryObjectAsset.@NonNull Value fromValue,
                                                        @NonNull FunctionCallID lastCallID) throws Exception {
            //
            //  check/restore valid input and parameters
            //
            @NonNull GlQueryObjectAsset assetObject = fromValue.getAssetObject();
            // Same retention check as execute, so an update cannot extend a value past the asset's
            // retained range.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }
            // Processing resumes at the end of the previous value's range, which must not lie
            // after the requested call.
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // Equal IDs are allowed; the call at startingCallID is then processed again, as the
            // loop includes it.
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            // Progress is counted from the creating call, so the total covers the whole history
            // although only the tail is processed.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get GlQueryObjectAsset value at "+lastCallID, lastCallID.next().delta(progressFrom));

            //
            //  initialize from provided value
            //
            SimplePropertyValue<@NonNull Long> queryResult = new SimplePropertyValue<>(fromValue.getQueryResult());
            SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> queryTarget = new SimplePropertyValue<>(fromValue.getQueryTarget());
            SimplePropertyValue<@NonNull Boolean> resultAvailable = new SimplePropertyValue<>(fromValue.getResultAvailable());

            // If no later call changes the state, the new value keeps the start of the previous
            // range.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            //
            //  execute the calls from the end of the provided value's range up to lastCallID
            //
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            // Null means the asset has no calls at or after startingCallID, so the copied
            // properties are returned unchanged.
            if (firstCallToProcess != null) {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                final int finishingIndex = assetObject.getFunctionCallCount();
                for (int index = startingIndex; index < finishingIndex; ++index) {
                    FunctionCall functionCall = assetObject.getFunctionCall(index);
                    FunctionCallID currentCallID = functionCall.getID();
                    // findFirstFunctionCallOnOrAfter guarantees every visited ID is at least
                    // startingCallID, so the else branch is never expected.
                    if (currentCallID.compareTo(startingCallID) >= 0) {
                        if (currentCallID.compareTo(lastCallID) <= 0) {
                            if (process(callbacks, assetObject, functionCall, queryResult, queryTarget, resultAvailable)) {
                                lastModifyingCallID = currentCallID;
                            }

                            progressMonitor.incProgress(currentCallID.delta(progressFrom));
                            progressFrom = currentCallID;
                        } else {
                            // As in execute, the remaining units are reported at once before
                            // leaving the loop.
                            progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                            break;
                        }
                    } else {
                        assert (false);
                    }
                }
            }

            //
            //  Return the GlQueryObjectAsset value object
            //
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            return new GlQueryObjectAsset.Value(validRange, assetObject,
                                                queryResult, queryTarget, resultAvailable);
        }

        /**
         * Return if the specified function call was processed and the asset modified
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                @NonNull GlQueryObjectAsset assetObject, @NonNull FunctionCall functionCall,
                                @NonNull SimplePropertyValue<@NonNull Long> queryResult,
                                @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> queryTarget,
                                @NonNull SimplePropertyValue<@NonNull Boolean> resultAvailable) throws Exception {
            // Starts false so a call that neither has a handler nor carries a modifying attachment
            // does not move the last modifying call forward.
            boolean result = false;

            // select the free attachments to process
            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            // Calls that only reference the asset are skipped for state changes, but their
            // midstream data attachment is still applied so captured state reaches the value.
            if (!isIgnoredCall(callbacks, functionCall, /* isAffecting: */ true)) {
                // Call does affect the asset
                //
                //  execute the function calls and update property calculations
                //
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // Functions missing from the lookup map are not an error; they change no
                // properties but may still carry free attachments.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    //
                    //  process the function call
                    //
                    if (functionProcessor.execute(callbacks, assetObject, functionCall,
                                                  queryResult, queryTarget, resultAvailable)) {
                        result = true;
                    }
                }
                // For affecting calls every free attachment is processed, including a midstream
                // one, after the function handler has run, so attachment data overrides what the
                // handler derived from the arguments.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                // Call doesn't affect the asset, but may affect the asset midstream data.
                freeAttachmentsToProcess = new ArrayList<>();
                // check for asset midstream attachment and process it if found
                MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                // A call with no midstream attachment leaves the list empty, so the loop below
                // does nothing and the call reports no change.
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            //
            //  process any (other) free attachments
            //
            // update the property values
            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // A fresh value scoped to this single call is built for each attachment, so every
                // attachment sees the property state left by the attachments before it in the
                // list.
                GlQueryObjectAsset.Value unProcessedValue =
                    new GlQueryObjectAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject,
                                                 queryResult, queryTarget, resultAvailable);
                GlQueryObjectAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // The attachment signals a change by returning a different object, so identity is
                // compared rather than equals; an attachment that returns its input unchanged
                // leaves the properties and the result untouched.
                if (unProcessedValue != processedValue) {
                    // modified the values, so copy them to our property value
                    result = true;
                    // All three properties are copied from the processed value, even those the
                    // attachment left unchanged, and each copy is attributed to this function
                    // call.
                    queryResult.setValueFrom(functionCall, processedValue.getQueryResult());
                    queryTarget.setValueFrom(functionCall, processedValue.getQueryTarget());
                    resultAvailable.setValueFrom(functionCall, processedValue.getResultAvailable());
                }
            }
            // True if either the function handler or any free attachment changed the state; this
            // drives the start of the returned valid range.
            return result;
        }
    }

    /**
     * Lightweight value processor for GlRenderbufferAsset assets
     *
     */
    public static final class GlRenderbufferAssetValueProcessor
                        extends AbstractLightweightAssetValueProcessor<GLESApi, GlRenderbufferAsset, GlRenderbufferAsset.Value> {
        /**
         * Value processor logic for KAPI glRenderbufferStorage function calls on GlRenderbuffer assets
         *
         */
        private static final class GlRenderbufferStorage extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            /** Helper instance */
            private static final GlRenderbufferStorage HELPER_INSTANCE = new GlRenderbufferStorage();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                   @NonNull GlRenderbufferAsset assetObject, @NonNull FunctionCall functionCall,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                                   @NonNull SimplePropertyValue<@NonNull Integer> property_height,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                                   @NonNull SimplePropertyValue<@NonNull Integer> property_width) throws Exception {
                // Only dispatched through the lookup map, so the spec always matches when
                // assertions hold.
                assert KapiSpec.GLES_2.functions.GLRENDERBUFFERSTORAGE.equals(functionCall.getFunctionSpec());
                //  glRenderbufferStorage
                //  Establish data storage, format and dimensions of a renderbuffer object's image.
                //  Updates the internal format, width and height, and resets the sample count.
                if (functionCall.hasError()) {
                    // An erroring storage call allocates nothing, so the previous format and size
                    // are kept.
                    return false;
                }
                AbstractConstantOrAliasSpecExtended arg_target = GLES.GlRenderbufferStorageDecorator.getArgumentTarget(functionCall);
                AbstractConstantOrAliasSpecExtended arg_internalformat = GLES.GlRenderbufferStorageDecorator.getArgumentInternalformat(functionCall);
                Integer arg_width = GLES.GlRenderbufferStorageDecorator.getArgumentWidth(functionCall);
                Integer arg_height = GLES.GlRenderbufferStorageDecorator.getArgumentHeight(functionCall);
                //
                //  state update
                //
                if (arg_target.equals(KapiSpec.GLES_2.constants.GL_RENDERBUFFER)) {
                    GlRenderbufferAsset targetAsset = assetObject;
                    property_internalFormat.setValue(functionCall, arg_internalformat);
                    property_width.setValue(functionCall, arg_width);
                    property_height.setValue(functionCall, arg_height);
                    // Non-multisample storage replaces any sample count set by an earlier
                    // multisample call, so the count becomes zero.
                    property_samples.setValue(functionCall, 0L);
                }
                return true;
            }

        }

        /**
         * Value processor logic for KAPI glRenderbufferStorageMultisample function calls on GlRenderbuffer assets
         *
         */
        private static final class GlRenderbufferStorageMultisample extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            /** Helper instance */
            private static final GlRenderbufferStorageMultisample HELPER_INSTANCE = new GlRenderbufferStorageMultisample();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                   @NonNull GlRenderbufferAsset assetObject, @NonNull FunctionCall functionCall,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                                   @NonNull SimplePropertyValue<@NonNull Integer> property_height,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                                   @NonNull SimplePropertyValue<@NonNull Integer> property_width) throws Exception {
                assert KapiSpec.GLES_2.functions.GLRENDERBUFFERSTORAGEMULTISAMPLE.equals(functionCall.getFunctionSpec());
                //  glRenderbufferStorageMultisample
                //  Establish data storage, format, dimensions and sample count of a renderbuffer object's image.
                //  Updates the internal format, width, height and sample count.
                if (functionCall.hasError()) {
                    // An erroring multisample storage call leaves the previous storage properties
                    // intact.
                    return false;
                }
                AbstractConstantOrAliasSpecExtended arg_target = GLES.GlRenderbufferStorageMultisampleDecorator.getArgumentTarget(functionCall);
                Integer arg_samples = GLES.GlRenderbufferStorageMultisampleDecorator.getArgumentSamples(functionCall);
                AbstractConstantOrAliasSpecExtended arg_internalformat = GLES.GlRenderbufferStorageMultisampleDecorator.getArgumentInternalformat(functionCall);
                Integer arg_width = GLES.GlRenderbufferStorageMultisampleDecorator.getArgumentWidth(functionCall);
                Integer arg_height = GLES.GlRenderbufferStorageMultisampleDecorator.getArgumentHeight(functionCall);
                //
                //  state update
                //
                if (arg_target.equals(KapiSpec.GLES_2.constants.GL_RENDERBUFFER)) {
                    GlRenderbufferAsset targetAsset = assetObject;
                    property_internalFormat.setValue(functionCall, arg_internalformat);
                    property_width.setValue(functionCall, arg_width);
                    property_height.setValue(functionCall, arg_height);
                    // The sample count is widened from the integer argument to the long property
                    // type.
                    property_samples.setValue(functionCall, arg_samples.longValue());
                }
                return true;
            }

        }

        /**
         * Callback interface for the GlRenderbufferAsset lightweight value processor. This is used to provide a more statically-typed
         * interface for function call handlers using the generically-typed processor callbacks that are needed for the processing
         * framework.
         *
         */
        public interface IFunctionProcessor {
            /**
             * Execute the function call
             * <p>
             * This method is called for each function call for which the processor should process data.
             *
             * @param callbacks functions to be provided by the calling processor
             * @param assetObject the GlRenderbufferAsset to which the function call applies
             * @param functionCall the function call to be processed
             * @param alphaSize reference to the "alpha size" property for the asset, also implying the related attachments
             * @param blueSize reference to the "blue size" property for the asset, also implying the related attachments
             * @param depthSize reference to the "depth size" property for the asset, also implying the related attachments
             * @param greenSize reference to the "green size" property for the asset, also implying the related attachments
             * @param height reference to the "height" property for the asset, also implying the related attachments
             * @param internalFormat reference to the "internal format" property for the asset, also implying the related attachments
             * @param redSize reference to the "red size" property for the asset, also implying the related attachments
             * @param samples reference to the "samples" property for the asset, also implying the related attachments
             * @param stencilSize reference to the "stencil size" property for the asset, also implying the related attachments
             * @param width reference to the "width" property for the asset, also implying the related attachments
             * @return <code>true</code> if the asset state has been updated after processing the function call, <code>false</code>
             *         otherwise.
             *
             * @throws Exception
             *
             * @see ILightweightAssetProcessorCallbacks
             */
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                            @NonNull GlRenderbufferAsset assetObject, @NonNull FunctionCall functionCall,
                            @NonNull SimplePropertyValue<@NonNull Long> alphaSize,
                            @NonNull SimplePropertyValue<@NonNull Long> blueSize,
                            @NonNull SimplePropertyValue<@NonNull Long> depthSize,
                            @NonNull SimplePropertyValue<@NonNull Long> greenSize,
                            @NonNull SimplePropertyValue<@NonNull Integer> height,
                            @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> internalFormat,
                            @NonNull SimplePropertyValue<@NonNull Long> redSize,
                            @NonNull SimplePropertyValue<@NonNull Long> samples,
                            @NonNull SimplePropertyValue<@NonNull Long> stencilSize,
                            @NonNull SimplePropertyValue<@NonNull Integer> width) throws Exception;
        }

        /**
         * Singleton instance of this asset processor.
         */
        public static final @NonNull GlRenderbufferAssetValueProcessor INSTANCE = new GlRenderbufferAssetValueProcessor();

        /**
         * Private constructor to prevent instance creation
         */
        private GlRenderbufferAssetValueProcessor() {
        }

        /**
         * Lookup map for the processor functions
         * <p>
         * The table of functions decides which functions this processor will handle, and which function handlers to
         * dispatch to for the processing work.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
            new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() { {
                // Core function calls
                put(KapiSpec.GLES_2.functions.GLRENDERBUFFERSTORAGE,                GlRenderbufferStorage.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLRENDERBUFFERSTORAGEMULTISAMPLE,     GlRenderbufferStorageMultisample.HELPER_INSTANCE);
            } };


/**
 * Asset value processors for GLES assets, which walk recorded function
 * calls and apply their effects to asset property values.
 */
    /**
     * Provides access to Glupdate methods for the {@link GlRenderbufferAsset} objects ("Value").
     */

        /**
        * {@inheritDoc}
        */
        @Override
        public GlRenderbufferAsset.@NonNull Value execute( @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                                           @NonNull final ICoreProgressMonitor progressMonitor,
                                                           @NonNull final GlRenderbufferAsset assetObject,
                                                           @NonNull final FunctionCallID lastCallID )
            throws Exception
        {
            /*
             * Check range validity
             */
            if (!assetObject.getLifecycleManager().isAssetRetained( lastCallID ))
            {
                // A value can only be computed for a call ID inside the asset's retained range.
                // Any other ID is rejected before any property is built.
                throw new IndexOutOfBoundsException( "Function call ID invalid for asset retained range" );
            }

            /*
             * Set the initial progress range
             */
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // The total work is every call from the creating call up to and including lastCallID,
            // which is why the end is lastCallID.next() and not lastCallID itself. For example, if
            // delta is the plain difference of IDs, a creating call of 10 and a lastCallID of 14
            // give a task size of 15 - 10 = 5.
            progressMonitor.setTask( "Get GlRenderbufferAsset value at " + lastCallID, lastCallID.next().delta( progressFrom ) );

            // These holders start at the asset's initial state. Each call in the loop is then
            // applied to them in order, so the order of calls matters.
            final SimplePropertyValue<@NonNull Long> alphaSize = new SimplePropertyValue<>( assetObject, AbstractGlRenderbufferAsset.GlRenderbufferAssetProperties.PROPERTY_ALPHA_SIZE, 0L );
            final SimplePropertyValue<@NonNull Long> blueSize = new SimplePropertyValue<>( assetObject, AbstractGlRenderbufferAsset.GlRenderbufferAssetProperties.PROPERTY_BLUE_SIZE, 0L );
            final SimplePropertyValue<@NonNull Long> depthSize = new SimplePropertyValue<>( assetObject, AbstractGlRenderbufferAsset.GlRenderbufferAssetProperties.PROPERTY_DEPTH_SIZE, 0L );
            final SimplePropertyValue<@NonNull Long> greenSize = new SimplePropertyValue<>( assetObject, AbstractGlRenderbufferAsset.GlRenderbufferAssetProperties.PROPERTY_GREEN_SIZE, 0L );
            final SimplePropertyValue<@NonNull Integer> height = new SimplePropertyValue<>( assetObject, AbstractGlRenderbufferAsset.GlRenderbufferAssetProperties.PROPERTY_HEIGHT, 0 );
            // Before any call is applied, the internal format is GL_RGBA4 rather than zero. Every
            // other property below starts at zero.
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> internalFormat = new SimplePropertyValue<>( assetObject, AbstractGlRenderbufferAsset.GlRenderbufferAssetProperties.PROPERTY_INTERNAL_FORMAT, KapiSpec.GLES_2.constants.GL_RGBA4 );
            final SimplePropertyValue<@NonNull Long> redSize = new SimplePropertyValue<>( assetObject, AbstractGlRenderbufferAsset.GlRenderbufferAssetProperties.PROPERTY_RED_SIZE, 0L );
            final SimplePropertyValue<@NonNull Long> samples = new SimplePropertyValue<>( assetObject, AbstractGlRenderbufferAsset.GlRenderbufferAssetProperties.PROPERTY_SAMPLES, 0L );
            final SimplePropertyValue<@NonNull Long> stencilSize = new SimplePropertyValue<>( assetObject, AbstractGlRenderbufferAsset.GlRenderbufferAssetProperties.PROPERTY_STENCIL_SIZE, 0L );
            // Width and height are Integer while the other sizes are Long. Values set by
            // processors must match these types.
            final SimplePropertyValue<@NonNull Integer> width = new SimplePropertyValue<>( assetObject, AbstractGlRenderbufferAsset.GlRenderbufferAssetProperties.PROPERTY_WIDTH, 0 );

            /*
             * Processing variables.
             */
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            /*
             * Process each function call affecting the first range
             */
            for( final FunctionCall functionCall : assetObject )
            {
                final FunctionCallID currentCallID = functionCall.getID();
                // Calls are walked in ascending ID order, so the first call past lastCallID ends
                // the walk. Calls at exactly lastCallID are still applied, which makes the result
                // the state after that call.
                if (currentCallID.compareTo( lastCallID ) > 0)
                {
                    /*
                     * Process the last one, but no more.
                     */
                    progressMonitor.incProgress( lastCallID.next().delta( progressFrom ) );
                    // The break skips the rest of the asset's calls. The increment above credits
                    // the remaining span in one step, so the monitor reaches the full task size
                    // set at the start.
                    break;
                }
                else
                {
                    // Process the function call - updating the property values
                    if (process( callbacks,
                                 assetObject,
                                 functionCall,
                                 alphaSize,
                                 blueSize,
                                 depthSize,
                                 greenSize,
                                 height,
                                 internalFormat,
                                 redSize,
                                 samples,
                                 stencilSize,
                                 width ))
                    {
                        // Only calls that report a change move this marker. Calls that leave the
                        // properties alone stretch the valid range of the result backwards instead
                        // of starting a new one.
                        lastModifyingCallID = currentCallID;
                    }

                    // Update our progress and continue
                    progressMonitor.incProgress( currentCallID.delta( progressFrom ) );
                    // progressFrom moves to each applied call, so the next increment covers only
                    // the gap between consecutive calls. Without this, progress would be counted
                    // again from the creating call each time.
                    progressFrom = currentCallID;
                }
            }

            // The result holds from the last call that changed a property through lastCallID. The
            // last processed call from the callbacks is passed as a further bound on how far that
            // range may reach.
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange( assetObject,
                                                                               lastModifyingCallID,
                                                                               lastCallID,
                                                                               callbacks.getLastProcessedCall() );
            // The new value wraps the local holders that the loop changed, together with the
            // computed range.
            return new GlRenderbufferAsset.Value( validRange,
                                                  assetObject,
                                                  alphaSize,
                                                  blueSize,
                                                  depthSize,
                                                  greenSize,
                                                  height,
                                                  internalFormat,
                                                  redSize,
                                                  samples,
                                                  stencilSize,
                                                  width );
        }

        /**
        * {@inheritDoc}
        */
        @Override
        public GlRenderbufferAsset.@NonNull Value update( @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                                          @NonNull final ICoreProgressMonitor progressMonitor,
                                                          final GlRenderbufferAsset.@NonNull Value fromValue,
                                                          @NonNull final FunctionCallID lastCallID )
            throws Exception
        {
            /*
             * Get the asset object being processed
             */
            final @NonNull GlRenderbufferAsset assetObject = fromValue.getAssetObject();

            /*
             * Check range validity
             */
            if (!assetObject.getLifecycleManager().isAssetRetained( lastCallID ))
            {
                // The same retained-range rule as in execute applies. An ID outside the range is
                // rejected before fromValue's range is checked.
                throw new IndexOutOfBoundsException( "Function call ID invalid for asset live range" );
            }

            // The update resumes where the supplied value's valid range ends. Calls before that
            // point are already included in the copied property values.
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            if (startingCallID.compareTo( lastCallID ) > 0)
            {
                // An update can only move forward. A value that is already valid past lastCallID
                // cannot be rewound by replaying calls, so this case is rejected and not clamped.
                throw new IndexOutOfBoundsException( "Value supplied is after specified function call ID" );
            }

            /*
             * Set the initial progress range
             */
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // Progress is still measured from the creating call, not from startingCallID. As a
            // result, the first increment in the loop also covers the span the supplied value
            // already holds.
            progressMonitor.setTask( "Get GlRenderbufferAsset value at " + lastCallID, lastCallID.next().delta( progressFrom ) );

            /*
             * Copy the input value
             */
            final SimplePropertyValue<@NonNull Long> alphaSize = new SimplePropertyValue<>( fromValue.getAlphaSize() );
            // Each property is copied into a new holder, so the processors below change only these
            // copies and fromValue is left as it was.
            final SimplePropertyValue<@NonNull Long> blueSize = new SimplePropertyValue<>( fromValue.getBlueSize() );
            final SimplePropertyValue<@NonNull Long> depthSize = new SimplePropertyValue<>( fromValue.getDepthSize() );
            final SimplePropertyValue<@NonNull Long> greenSize = new SimplePropertyValue<>( fromValue.getGreenSize() );
            final SimplePropertyValue<@NonNull Integer> height = new SimplePropertyValue<>( fromValue.getHeight() );
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> internalFormat = new SimplePropertyValue<>( fromValue.getInternalFormat() );
            final SimplePropertyValue<@NonNull Long> redSize = new SimplePropertyValue<>( fromValue.getRedSize() );
            final SimplePropertyValue<@NonNull Long> samples = new SimplePropertyValue<>( fromValue.getSamples() );
            final SimplePropertyValue<@NonNull Long> stencilSize = new SimplePropertyValue<>( fromValue.getStencilSize() );
            final SimplePropertyValue<@NonNull Integer> width = new SimplePropertyValue<>( fromValue.getWidth() );

            /*
             * Processing variables
             */
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            /*
             * Process each function call affecting the first range
             */
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            // A null result means the asset has no call at or after startingCallID. The copied
            // value is then returned as it is, with its range rebuilt against lastCallID.
            if (firstCallToProcess != null)                                 // Impossible, unless a broken model
            {
                // An index walk is used so processing can begin in the middle of the call list.
                // The for-each walk in execute always starts at the creating call.
                final int startingIndex = assetObject.indexOf(firstCallToProcess);
                final int finishingIndex = assetObject.getFunctionCallCount();
                for (int index = startingIndex; index < finishingIndex; index++)
                {
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();
                    // Calls before startingCallID fall into this branch, trip the assertion when
                    // assertions are on, and are otherwise skipped without being applied.
                    if (currentCallID.compareTo( startingCallID ) < 0)
                    {
                        /*
                         * Ignore - but should just never ever happen.
                         */
                        assert false;
                    }
                    else if (currentCallID.compareTo( lastCallID ) > 0)
                    {
                        /*
                         * Process the last one, but no more.
                         */
                        progressMonitor.incProgress( lastCallID.next().delta( progressFrom ) );
                        // The break stops at the first call past lastCallID. The increment above
                        // fills in the remaining progress so the task still completes.
                        break;
                    }
                    else
                    {
                        // Process the function call - updating the property values
                        if (process( callbacks,
                                     assetObject,
                                     functionCall,
                                     alphaSize,
                                     blueSize,
                                     depthSize,
                                     greenSize,
                                     height,
                                     internalFormat,
                                     redSize,
                                     samples,
                                     stencilSize,
                                     width ))
                        {
                            // This tracks the latest call that changed a property, which becomes
                            // the start of the returned range.
                            lastModifyingCallID = currentCallID;
                        }

                        // Update our progress and continue
                        progressMonitor.incProgress( currentCallID.delta( progressFrom ) );
                        // progressFrom advances so that each increment adds only the distance
                        // since the previous applied call.
                        progressFrom = currentCallID;
                    }
                }
            }

            /*
             * Build the resulting value object.
             */
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange( assetObject,
                                                                               lastModifyingCallID,
                                                                               lastCallID,
                                                                               callbacks.getLastProcessedCall() );
            // The result is built from the local copies, so neither fromValue nor its holders are
            // shared with the new value.
            return new GlRenderbufferAsset.Value( validRange,
                                                  assetObject,
                                                  alphaSize,
                                                  blueSize,
                                                  depthSize,
                                                  greenSize,
                                                  height,
                                                  internalFormat,
                                                  redSize,
                                                  samples,
                                                  stencilSize,
                                                  width );
        }

        /**
         * Process a function call.
         * <p>
         * The supplied {@link ILightweightAssetProcessorCallbacks} is only used directly if
         * the processor implementation calls the asset value processor for the model
         * object(s) used as arguments.
         *
         * @param callbacks Callbacks for state/model/target integration
         * @param assetObject Asset that the value is being processed for
         * @param functionCall Function call
         * @param alphaSize Output value that may be modified by the action
         * @param blueSize Output value that may be modified by the action
         * @param depthSize Output value that may be modified by the action
         * @param greenSize Output value that may be modified by the action
         * @param height Output value that may be modified by the action
         * @param internalFormat Output value that may be modified by the action
         * @param redSize Output value that may be modified by the action
         * @param samples Output value that may be modified by the action
         * @param stencilSize Output value that may be modified by the action
         * @param width Output value that may be modified by the action
         *
         * @return Returns {@code true} if the function caused the state of the asset to be modified,
         *         otherwise {@code false}
         *
         * @throws Exception If an error occurs
         */
        private boolean process( @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                 @NonNull final GlRenderbufferAsset assetObject,
                                 @NonNull final FunctionCall functionCall,
                                 @NonNull final SimplePropertyValue<@NonNull Long> alphaSize,
                                 @NonNull final SimplePropertyValue<@NonNull Long> blueSize,
                                 @NonNull final SimplePropertyValue<@NonNull Long> depthSize,
                                 @NonNull final SimplePropertyValue<@NonNull Long> greenSize,
                                 @NonNull final SimplePropertyValue<@NonNull Integer> height,
                                 @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> internalFormat,
                                 @NonNull final SimplePropertyValue<@NonNull Long> redSize,
                                 @NonNull final SimplePropertyValue<@NonNull Long> samples,
                                 @NonNull final SimplePropertyValue<@NonNull Long> stencilSize,
                                 @NonNull final SimplePropertyValue<@NonNull Integer> width )
            throws Exception
        {
            /*
             * Mutation detector
             */
            boolean result = false;
            // This is assigned once in each branch below. Ignored calls get only their midstream
            // attachment, and all other calls get every free attachment.
            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            /*
             * Ask the core service if this call is ignored (ex-frame)
             */
            if (!isIgnoredCall( callbacks, functionCall, false ))
            {
                /*
                 * Find processors for the function call
                 * <p>
                 * The reason for using the function spec rather then the context specific
                 * function object (with active bindings) is that the function may have no
                 * dependency on context and would give less processor dispatch code.
                 * <p>
                 * The context validity will be handled by the context specific methods.
                 */
                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // Lookup is by function spec, not by the context-bound function. A call with no
                // entry in the map makes no core change, but its free attachments are still
                // processed.
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get( functionSpec );

                // Process the core
                if (functionProcessor != null)
                {
                    // The result of the function processor is the first source of the change flag.
                    // Free attachments below can set it to true, but never back to false.
                    result = functionProcessor.execute( callbacks,
                                                        assetObject,
                                                        functionCall,
                                                        alphaSize,
                                                        blueSize,
                                                        depthSize,
                                                        greenSize,
                                                        height,
                                                        internalFormat,
                                                        redSize,
                                                        samples,
                                                        stencilSize,
                                                        width );
                }

                // Process any free attachments
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }
            else
            {
                // Process the midstream attachment for ex-frames only.
                freeAttachmentsToProcess = new ArrayList<>();

                // For a call the core service ignores, only midstream data is applied. Other free
                // attachments on that call have no effect on the asset.
                final MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment( MidstreamDataAttachment.class );
                if (midstreamAttachment != null)
                {
                    // When the call has no midstream attachment, the list stays empty and the call
                    // changes nothing.
                    freeAttachmentsToProcess.add( midstreamAttachment );
                }
            }

            // Process any (specified) free attachments
            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
            {
                /*
                 * Construct an initial value for processing keeping input unchanged.
                 * The task is to process the state at this time only/specifically.
                 */
                final GlRenderbufferAsset.Value unProcessedValue = new GlRenderbufferAsset.Value( new ClosedFunctionCallIDRange( functionCall.getID(), functionCall.getID() ),
                                                                                                  assetObject,
                                                                                                  alphaSize,
                                                                                                  blueSize,
                                                                                                  depthSize,
                                                                                                  greenSize,
                                                                                                  height,
                                                                                                  internalFormat,
                                                                                                  redSize,
                                                                                                  samples,
                                                                                                  stencilSize,
                                                                                                  width );

                /*
                 * Process the value using our own attached processor object
                 */
                final GlRenderbufferAsset.Value processedValue = freeAttachment.processLightweightValue( callbacks,
                                                                                                         assetObject,
                                                                                                         unProcessedValue );

                /*
                 * Check if the instance has changed - if so - assigned all values back to our local objects
                 */
                if (unProcessedValue != processedValue)
                {
                    //  Flag that the asset was modified
                    result = true;

                    // Process the result our of our local objects
                    alphaSize.setValueFrom( functionCall, processedValue.getAlphaSize() );
                    // Any attachment that returns a new instance causes all properties to be
                    // copied back, even ones it did not change. Each one is recorded against this
                    // call.
                    blueSize.setValueFrom( functionCall, processedValue.getBlueSize() );
                    depthSize.setValueFrom( functionCall, processedValue.getDepthSize() );
                    greenSize.setValueFrom( functionCall, processedValue.getGreenSize() );
                    height.setValueFrom( functionCall, processedValue.getHeight() );
                    // setValueFrom ties each property to this call as its source, so later lookups
                    // of where a value came from point to this call.
                    internalFormat.setValueFrom( functionCall, processedValue.getInternalFormat() );
                    redSize.setValueFrom( functionCall, processedValue.getRedSize() );
                    samples.setValueFrom( functionCall, processedValue.getSamples() );
                    stencilSize.setValueFrom( functionCall, processedValue.getStencilSize() );
                    // Because the holders are updated here, later attachments on the same call
                    // start from the state this attachment produced.
                    width.setValueFrom( functionCall, processedValue.getWidth() );
                }
            }

            // This is true if the function processor or any attachment reported a change. Callers
            // use it to move the start of the valid range.
            return result;
        }
    }

    /**
     * Provides access to Glupdate methods for the {@link GlSamplerAsset} objects ("Value").
     */
    public static final class GlSamplerAssetValueProcessor
        extends AbstractLightweightAssetValueProcessor<GLESApi, GlSamplerAsset, GlSamplerAsset.Value>
    {
        /*
         * Individual function processor classes
         */

        /**
         * Processor for {@link GLSAMPLERPARAMETERIIV}) entry point.
         */
        private static final class GlSamplerParameterIiv
            extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /*
             * This class has no state, and so only a single instance of the class
             * is required.
             */
            /**
             * Singleton helper instance
             */
            private static final GlSamplerParameterIiv HELPER_INSTANCE = new GlSamplerParameterIiv();

            /**
             * Execute the function processor against an asset.
             *
             * @param callbacks Callbacks for state/model/target integration
             * @param assetObject Asset that the value is being processed for
             * @param functionCall Function call
             * @param property_borderColor Mutable value object that holds the value for the asset property
             * @param property_compareFunc Mutable value object that holds the value for the asset property
             * @param property_compareMode Mutable value object that holds the value for the asset property
             * @param property_magFilter Mutable value object that holds the value for the asset property
             * @param property_maxLod Mutable value object that holds the value for the asset property
             * @param property_minFilter Mutable value object that holds the value for the asset property
             * @param property_minLod Mutable value object that holds the value for the asset property
             * @param property_wrapR Mutable value object that holds the value for the asset property
             * @param property_wrapS Mutable value object that holds the value for the asset property
             * @param property_wrapT Mutable value object that holds the value for the asset property
             *
             * @return Returns {@code true} if the function caused the state of the asset to be modified,
             *         otherwise {@code false}
             *
             * @throws Exception If error/interrupt occurs
             */
            @Override
            public boolean execute( @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                    @NonNull final GlSamplerAsset assetObject,
                                    @NonNull final FunctionCall functionCall,
                                    @NonNull final SimplePropertyValue<float[]> property_borderColor,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter,
                                    @NonNull final SimplePropertyValue<@NonNull Float> property_maxLod,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter,
                                    @NonNull final SimplePropertyValue<@NonNull Float> property_minLod,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT )
                throws Exception
            {
                // Only calls mapped to this processor should arrive here. The assertion checks
                // that dispatch matched the spec, but only when assertions are enabled.
                assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIIV.equals( functionCall.getFunctionSpec() );

                /*
                 * Check the function call didn't generate an error and exit.
                 */
                if ( functionCall.hasError() )
                {
                    // Not processed - but not fatal..
                    return false;
                }

                /*
                 * Get the arguments using the decorator class
                 */
                final Long arg_sampler = GLES.GlSamplerParameterIivDecorator.getArgumentSampler( functionCall );
                // The arguments are read through the generated decorator for this entry point, so
                // their order and types follow that function's spec.
                final AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlSamplerParameterIivDecorator.getArgumentPname( functionCall );
                // For this entry point the parameter is an attachment of integer values, not a
                // single number.
                final LongsArgAttachment arg_param = GLES.GlSamplerParameterIivDecorator.getArgumentParam( functionCall );

                /*
                 * Apply the function to the asset - using the provided processor - injecting in any properties we have
                 */
                final GlSamplerAsset samplerAsset = assetObject;
                // The provided action decides which property pname changes. This method reports a
                // change for every call that has no error, even when no property value actually
                // changes.
                ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameterIiv( callbacks,
                                                                                                       functionCall,
                                                                                                       samplerAsset,
                                                                                                       property_borderColor,
                                                                                                       property_compareFunc,
                                                                                                       property_compareMode,
                                                                                                       property_magFilter,
                                                                                                       property_maxLod,
                                                                                                       property_minFilter,
                                                                                                       property_minLod,
                                                                                                       property_wrapR,
                                                                                                       property_wrapS,
                                                                                                       property_wrapT,
                                                                                                       arg_sampler,
                                                                                                       arg_pname,
                                                                                                       arg_param );
                // Property modified
                return true;
            }
        }

        /**
         * Processor for {@link GLSAMPLERPARAMETERIUIV}) entry point.
         */
        private static final class GlSamplerParameterIuiv
            extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /*
             * This class has no state, and so only a single instance of the class
             * is required.
             */
            /**
             * Singleton helper instance
             */
            private static final GlSamplerParameterIuiv HELPER_INSTANCE = new GlSamplerParameterIuiv();

            /**
             * Execute the function processor against an asset.
             *
             * @param callbacks Callbacks for state/model/target integration
             * @param assetObject Asset that the value is being processed for
             * @param functionCall Function call
             * @param property_borderColor Mutable value object that holds the value for the asset property
             * @param property_compareFunc Mutable value object that holds the value for the asset property
             * @param property_compareMode Mutable value object that holds the value for the asset property
             * @param property_magFilter Mutable value object that holds the value for the asset property
             * @param property_maxLod Mutable value object that holds the value for the asset property
             * @param property_minFilter Mutable value object that holds the value for the asset property
             * @param property_minLod Mutable value object that holds the value for the asset property
             * @param property_wrapR Mutable value object that holds the value for the asset property
             * @param property_wrapS Mutable value object that holds the value for the asset property
             * @param property_wrapT Mutable value object that holds the value for the asset property
             *
             * @return Returns {@code true} if the function caused the state of the asset to be modified,
             *         otherwise {@code false}
             *
             * @throws Exception If error/interrupt occurs
             */
            @Override
            public boolean execute( @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                    @NonNull final GlSamplerAsset assetObject,
                                    @NonNull final FunctionCall functionCall,
                                    @NonNull final SimplePropertyValue<float[]> property_borderColor,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter,
                                    @NonNull final SimplePropertyValue<@NonNull Float> property_maxLod,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter,
                                    @NonNull final SimplePropertyValue<@NonNull Float> property_minLod,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT )
                throws Exception
            {
                // Dispatch must send only this function's calls here. The assertion checks this
                // when assertions are enabled.
                assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIUIV.equals( functionCall.getFunctionSpec() );

                /*
                 * Check the function call didn't generate an error and exit.
                 */
                if ( functionCall.hasError() )
                {
                    // Not processed - but not fatal..
                    return false;
                }

                /*
                 * Get the arguments using the decorator class
                 */
                final Long arg_sampler = GLES.GlSamplerParameterIuivDecorator.getArgumentSampler( functionCall );
                // The arguments are read through the unsigned variant's decorator. They must not
                // be mixed with the signed one, because the specs differ.
                final AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlSamplerParameterIuivDecorator.getArgumentPname( functionCall );
                // As with the signed variant, the parameter comes as an attachment of integer
                // values.
                final LongsArgAttachment arg_param = GLES.GlSamplerParameterIuivDecorator.getArgumentParam( functionCall );

                /*
                 * Apply the function to the asset - using the provided processor - injecting in any properties we have
                 */
                final GlSamplerAsset samplerAsset = assetObject;
                // Every call without an error is counted as a change, so a call to this entry
                // point starts a new valid range for the sampler value.
                ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameterIuiv( callbacks,
                                                                                                        functionCall,
                                                                                                        samplerAsset,
                                                                                                        property_borderColor,
                                                                                                        property_compareFunc,
                                                                                                        property_compareMode,
                                                                                                        property_magFilter,
                                                                                                        property_maxLod,
                                                                                                        property_minFilter,
                                                                                                        property_minLod,
                                                                                                        property_wrapR,
                                                                                                        property_wrapS,
                                                                                                        property_wrapT,
                                                                                                        arg_sampler,
                                                                                                        arg_pname,
                                                                                                        arg_param );
                // Property modified
                return true;
            }
        }

        /**
         * Processor for {@link GLSAMPLERPARAMETERF}) entry point.
         */
        private static final class GlSamplerParameterf
            extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /*
             * This class has no state, and so only a single instance of the class
             * is required.
             */
            /**
             * Singleton helper instance
             */
            private static final GlSamplerParameterf HELPER_INSTANCE = new GlSamplerParameterf();

            /**
             * Execute the function processor against an asset.
             *
             * @param callbacks Callbacks for state/model/target integration
             * @param assetObject Asset that the value is being processed for
             * @param functionCall Function call
             * @param property_borderColor Mutable value object that holds the value for the asset property
             * @param property_compareFunc Mutable value object that holds the value for the asset property
             * @param property_compareMode Mutable value object that holds the value for the asset property
             * @param property_magFilter Mutable value object that holds the value for the asset property
             * @param property_maxLod Mutable value object that holds the value for the asset property
             * @param property_minFilter Mutable value object that holds the value for the asset property
             * @param property_minLod Mutable value object that holds the value for the asset property
             * @param property_wrapR Mutable value object that holds the value for the asset property
             * @param property_wrapS Mutable value object that holds the value for the asset property
             * @param property_wrapT Mutable value object that holds the value for the asset property
             *
             * @return Returns {@code true} if the function caused the state of the asset to be modified,
             *         otherwise {@code false}
             *
             * @throws Exception If error/interrupt occurs
             */
            @Override
            public boolean execute( @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                    @NonNull final GlSamplerAsset assetObject,
                                    @NonNull final FunctionCall functionCall,
                                    @NonNull final SimplePropertyValue<float[]> property_borderColor,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter,
                                    @NonNull final SimplePropertyValue<@NonNull Float> property_maxLod,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter,
                                    @NonNull final SimplePropertyValue<@NonNull Float> property_minLod,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT )
                throws Exception
            {
                // Dispatch must send only this function's calls here. The assertion checks this
                // when assertions are enabled.
                assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERF.equals( functionCall.getFunctionSpec() );

                /*
                 * Check the function call didn't generate an error and exit.
                 */
                if ( functionCall.hasError() )
                {
                    // Not processed - but not fatal..
                    return false;
                }

                /*
                 * Get the arguments using the decorator class
                 */
                final Long arg_sampler = GLES.GlSamplerParameterfDecorator.getArgumentSampler( functionCall );
                // The float variant reads pname the same way as the integer forms, but its value
                // is read separately below.
                final AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlSamplerParameterfDecorator.getArgumentPname( functionCall );
                // Here the parameter is a single Float, unlike the integer-array forms. The
                // provided action receives it as it is.
                final Float arg_param = GLES.GlSamplerParameterfDecorator.getArgumentParam( functionCall );

                /*
                 * Apply the function to the asset - using the provided processor - injecting in any properties we have
                 */
                final GlSamplerAsset samplerAsset = assetObject;
                // A call that recorded an error returns false before reaching here. Every other
                // call is reported as changing the sampler.
                ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameterf( callbacks,
                                                                                                     functionCall,
                                                                                                     samplerAsset,
                                                                                                     property_borderColor,
                                                                                                     property_compareFunc,
                                                                                                     property_compareMode,
                                                                                                     property_magFilter,
                                                                                                     property_maxLod,
                                                                                                     property_minFilter,
                                                                                                     property_minLod,
                                                                                                     property_wrapR,
                                                                                                     property_wrapS,
                                                                                                     property_wrapT,
                                                                                                     arg_sampler,
                                                                                                     arg_pname,
                                                                                                     arg_param );
                // Property modified
                return true;
            }
        }


/**
 * Holds the lightweight value processors for GLES assets. Each nested processor replays the
 * function calls recorded on one asset to rebuild that asset's state at a requested call.
 */

    /**
     * A lightweight asset value processor for GlSamplerAsset related model events.
     */
        /**
         * Case of {@link GLES.GlSamplerParameterfvDecorator}.
         */
        private static final class GlSamplerParameterfv extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /** Static instance of the helper function processor */
            private static final GlSamplerParameterfv HELPER_INSTANCE = new GlSamplerParameterfv();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlSamplerAsset assetObject,
                                   @NonNull FunctionCall functionCall,
                                   @NonNull SimplePropertyValue<float[]> property_borderColor,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter,
                                   @NonNull SimplePropertyValue<@NonNull Float> property_maxLod,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter,
                                   @NonNull SimplePropertyValue<@NonNull Float> property_minLod,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT) throws Exception {
                // This handler must only be reached through the lookup map under its own spec. The
                // assert checks the dispatch when assertions are enabled.
                assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERFV.equals(functionCall.getFunctionSpec());

                // A call recorded with an error leaves the sampler state untouched. Returning
                // false keeps it from counting as a modifying call.
                if (!functionCall.hasError())
                {
                    // Update each of the state properties from call arguments
                    Long arg_sampler = GLES.GlSamplerParameterfvDecorator.getArgumentSampler(functionCall);
                    // pname selects which sampler property is updated.
                    AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlSamplerParameterfvDecorator.getArgumentPname(functionCall);
                    // The fv variant carries its parameter as a float array attachment.
                    FloatsArgAttachment arg_param = GLES.GlSamplerParameterfvDecorator.getArgumentParam(functionCall);

                    // Update sampler parameters 'arg_pname' to value 'arg_param' for all state properties of GlSamplerAsset

                    @NonNull GlSamplerAsset samplerAsset = assetObject;
                    // The actual property update for the given pname is delegated. All properties
                    // are passed because any one of them may be the target.
                    ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameterfv(callbacks, functionCall, samplerAsset, property_borderColor, property_compareFunc, property_compareMode, property_magFilter, property_maxLod, property_minFilter, property_minLod, property_wrapR, property_wrapS, property_wrapT, arg_sampler, arg_pname, arg_param);

                    // Returning true marks this call as the latest modification of the sampler
                    // state.
                    return true;
                }
                
                return false;
            }
        }

        /**
         * Case of {@link GLES.GlSamplerParameteriDecorator}.
         */
        private static final class GlSamplerParameteri extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /** Static instance of the helper function processor */
            private static final GlSamplerParameteri HELPER_INSTANCE = new GlSamplerParameteri();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlSamplerAsset assetObject,
                                   @NonNull FunctionCall functionCall,
                                   @NonNull SimplePropertyValue<float[]> property_borderColor,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter,
                                   @NonNull SimplePropertyValue<@NonNull Float> property_maxLod,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter,
                                   @NonNull SimplePropertyValue<@NonNull Float> property_minLod,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT) throws Exception {
                // The assert checks that dispatch matched this spec.
                assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERI.equals(functionCall.getFunctionSpec());

                // As with the fv variant, an errored call is ignored and reported as not
                // processed.
                if (!functionCall.hasError())
                {
                    // Update each of the state properties from call arguments
                    Long arg_sampler = GLES.GlSamplerParameteriDecorator.getArgumentSampler(functionCall);
                    AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlSamplerParameteriDecorator.getArgumentPname(functionCall);
                    // The i variant supplies its parameter as a single constant.
                    AbstractConstantOrAliasSpecExtended arg_param = GLES.GlSamplerParameteriDecorator.getArgumentParam(functionCall);

                    // Update sampler parameters 'arg_pname' to value 'arg_param' for all state properties of GlSamplerAsset

                    @NonNull GlSamplerAsset samplerAsset = assetObject;
                    // The update for the selected pname is delegated, as in the fv variant.
                    ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameteri(callbacks, functionCall, samplerAsset, property_borderColor, property_compareFunc, property_compareMode, property_magFilter, property_maxLod, property_minFilter, property_minLod, property_wrapR, property_wrapS, property_wrapT, arg_sampler, arg_pname, arg_param);

                    return true;
                }
                
                return false;
            }
        }

        /**
         * Case of {@link GLES.GlSamplerParameterivDecorator}.
         */
        private static final class GlSamplerParameteriv extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /** Static instance of the helper function processor */
            private static final GlSamplerParameteriv HELPER_INSTANCE = new GlSamplerParameteriv();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlSamplerAsset assetObject,
                                   @NonNull FunctionCall functionCall,
                                   @NonNull SimplePropertyValue<float[]> property_borderColor,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter,
                                   @NonNull SimplePropertyValue<@NonNull Float> property_maxLod,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter,
                                   @NonNull SimplePropertyValue<@NonNull Float> property_minLod,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT) throws Exception {
                // The assert checks that dispatch matched this spec.
                assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIV.equals(functionCall.getFunctionSpec());

                // An errored call leaves the state unchanged and returns false.
                if (!functionCall.hasError())
                {
                    // Update each of the state properties from call arguments
                    Long arg_sampler = GLES.GlSamplerParameterivDecorator.getArgumentSampler(functionCall);
                    AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlSamplerParameterivDecorator.getArgumentPname(functionCall);
                    // The iv variant carries its parameter as a long array attachment.
                    LongsArgAttachment arg_param = GLES.GlSamplerParameterivDecorator.getArgumentParam(functionCall);

                    // Update sampler parameters 'arg_pname' to value 'arg_param' for all state properties of GlSamplerAsset

                    @NonNull GlSamplerAsset samplerAsset = assetObject;
                    // The update is delegated with all properties passed, since pname chooses
                    // which one changes.
                    ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameteriv(callbacks, functionCall, samplerAsset, property_borderColor, property_compareFunc, property_compareMode, property_magFilter, property_maxLod, property_minFilter, property_minLod, property_wrapR, property_wrapS, property_wrapT, arg_sampler, arg_pname, arg_param);

                    return true;
                }
                
                return false;
            }
        }

        /**
         * Lightweight asset (value) function call processor; executes processing for a specific model (API).
         */
        public interface IFunctionProcessor
        {
            /**
             * Applies one function call to the sampler state properties.
             *
             * @return true if the call was processed
             */
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlSamplerAsset assetObject,
                                   @NonNull FunctionCall functionCall,
                                   @NonNull SimplePropertyValue<float[]> property_borderColor,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter,
                                   @NonNull SimplePropertyValue<@NonNull Float> property_maxLod,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter,
                                   @NonNull SimplePropertyValue<@NonNull Float> property_minLod,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT) throws Exception;
        }

        /**
         * Immutable singleton instance.
         */
        public static final @NonNull GlSamplerAssetValueProcessor INSTANCE =
            new GlSamplerAssetValueProcessor();

        /**
         * Private singleton constructor.
         */
        private GlSamplerAssetValueProcessor()
        { }

        /**
         * Define the map of processors used for function calls.
         */
        private final static Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
            new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor> () {{

                                // Processors are keyed by function spec. Each handler is a
                                // stateless shared instance, so one instance serves all calls of
                                // that function.
                                put(KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIIV, GlSamplerParameterIiv.HELPER_INSTANCE);
                                put(KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIUIV, GlSamplerParameterIuiv.HELPER_INSTANCE);
                                put(KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERF, GlSamplerParameterf.HELPER_INSTANCE);
                                put(KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERFV, GlSamplerParameterfv.HELPER_INSTANCE);
                                put(KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERI, GlSamplerParameteri.HELPER_INSTANCE);
                                put(KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIV, GlSamplerParameteriv.HELPER_INSTANCE);
            }};

        @Override
        public GlSamplerAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor,
                                          @NonNull GlSamplerAsset assetObject, @NonNull FunctionCallID lastCallID) throws Exception
        {
            // Reject the request before any state is built. Replaying to a call outside the
            // retained range of the asset would give a value for a point where the asset is not
            // held.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
            {
                throw new IndexOutOfBoundsException(
                    "Function call ID invalid for asset retained range");
            }

            // Setup progress monitor totals
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // The total work is the distance from the creating call to the call just after
            // lastCallID, so lastCallID itself counts as one unit. Each increment in the loop
            // below is measured against this same origin.
            progressMonitor.setTask(
                new StringBuilder()
                    .append("Get GlSamplerAsset value at ")
                    .append(lastCallID)
                    .toString(),
                lastCallID.next().delta(progressFrom));

            // Create state properties with default values from asset
            SimplePropertyValue<float[]> property_borderColor = new SimplePropertyValue<float[]>(assetObject, AbstractGlSamplerAsset.GlSamplerAssetProperties.PROPERTY_BORDER_COLOR, new float[4]);

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(assetObject, AbstractGlSamplerAsset.GlSamplerAssetProperties.PROPERTY_COMPARE_FUNC, KapiSpec.GLES_2.constants.GL_LEQUAL);

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(assetObject, AbstractGlSamplerAsset.GlSamplerAssetProperties.PROPERTY_COMPARE_MODE, KapiSpec.GLES_2.constants.GL_NONE);

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(assetObject, AbstractGlSamplerAsset.GlSamplerAssetProperties.PROPERTY_MAG_FILTER, KapiSpec.GLES_2.constants.GL_LINEAR);

            // The maximum LOD default is 1000.0f. It pairs with the minimum LOD default of
            // -1000.0f further down.
            SimplePropertyValue<@NonNull Float> property_maxLod = new SimplePropertyValue<@NonNull Float>(assetObject, AbstractGlSamplerAsset.GlSamplerAssetProperties.PROPERTY_MAX_LOD, 1000.0f);

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(assetObject, AbstractGlSamplerAsset.GlSamplerAssetProperties.PROPERTY_MIN_FILTER, KapiSpec.GLES_2.constants.GL_NEAREST_MIPMAP_LINEAR);

            SimplePropertyValue<@NonNull Float> property_minLod = new SimplePropertyValue<@NonNull Float>(assetObject, AbstractGlSamplerAsset.GlSamplerAssetProperties.PROPERTY_MIN_LOD, -1000.0f);

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(assetObject, AbstractGlSamplerAsset.GlSamplerAssetProperties.PROPERTY_WRAP_R, KapiSpec.GLES_2.constants.GL_REPEAT);

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(assetObject, AbstractGlSamplerAsset.GlSamplerAssetProperties.PROPERTY_WRAP_S, KapiSpec.GLES_2.constants.GL_REPEAT);

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(assetObject, AbstractGlSamplerAsset.GlSamplerAssetProperties.PROPERTY_WRAP_T, KapiSpec.GLES_2.constants.GL_REPEAT);

            // Iterate over function calls on the asset

            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            // Calls are visited in the asset's own order. The early break below relies on that
            // order being ascending by ID.
            for (FunctionCall functionCall : assetObject)
            {
                FunctionCallID currentCallID = functionCall.getID();
                // Calls after the requested point must not affect the value. Any calls past
                // lastCallID are left unprocessed.
                if (currentCallID.compareTo(lastCallID) > 0)
                {
                    // Past requested call, finish
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                // Only calls that process reports as applied move lastModifyingCallID. For the
                // sampler-parameter processors shown, a call with an error returns false, so it
                // leaves both the state and the range start unchanged.
                if (process(callbacks, assetObject, functionCall, property_borderColor, property_compareFunc, property_compareMode, property_magFilter, property_maxLod, property_minFilter, property_minLod, property_wrapR, property_wrapS, property_wrapT))
                {
                    lastModifyingCallID = currentCallID;
                }

                // Progress advances by the gap since the previous visited call, so IDs between two
                // calls on this asset are still counted. progressFrom must be updated after this
                // increment, not before, or the gap would always be zero.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            // Build the resulting state value objects from the local state properties and mark as valid for finish call
            ClosedFunctionCallIDRange validRange =
                getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            return new GlSamplerAsset.Value(validRange, assetObject, property_borderColor, property_compareFunc, property_compareMode, property_magFilter, property_maxLod, property_minFilter, property_minLod, property_wrapR, property_wrapS, property_wrapT);
        }

        @Override
        public GlSamplerAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, GlSamplerAsset.@NonNull Value fromValue, @NonNull FunctionCallID lastCallID) throws Exception
        {
            // The asset is taken from the supplied value, so the result always belongs to the same
            // asset as fromValue.
            final @NonNull GlSamplerAsset assetObject =
                fromValue.getAssetObject();
            
            // This is the same retained-range check as in execute, applied to the target call.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
            {
                throw new IndexOutOfBoundsException(
                    "Function call ID invalid for asset live range");
            }

            // Must be valid for starting point
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // Only forward updates are supported. A starting point after lastCallID cannot be
            // rewound, so it is rejected instead of returning a stale value.
            if (startingCallID.compareTo(lastCallID) > 0)
            {
                throw new IndexOutOfBoundsException(
                    "Value supplied is after specified function call ID");
            }

            // Setup progress monitor totals
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(
                new StringBuilder()
                    .append("Get GlSamplerAsset value at ")
                    .append(lastCallID)
                    .toString(),
                lastCallID.next().delta(progressFrom));

            // Create state properties with values from supplied start point
            SimplePropertyValue<float[]> property_borderColor = new SimplePropertyValue<float[]>(fromValue.getBorderColor());

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(fromValue.getCompareFunc());

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(fromValue.getCompareMode());

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(fromValue.getMagFilter());

            SimplePropertyValue<@NonNull Float> property_maxLod = new SimplePropertyValue<@NonNull Float>(fromValue.getMaxLod());

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(fromValue.getMinFilter());

            SimplePropertyValue<@NonNull Float> property_minLod = new SimplePropertyValue<@NonNull Float>(fromValue.getMinLod());

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(fromValue.getWrapR());

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(fromValue.getWrapS());

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(fromValue.getWrapT());

            // Iterate over function calls on the asset from start point for update

            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
            // A null result means there is no call at or after the starting point. The loop is
            // skipped and the supplied state is returned with a recomputed range.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null)
            {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                // The loop bound is the full call count. The lastCallID check inside the loop ends
                // it earlier.
                int finishingIndex = assetObject.getFunctionCallCount();

                for (int index = startingIndex; index < finishingIndex; ++index)
                {
                    FunctionCall functionCall =
                        assetObject.getFunctionCall(index);

                    FunctionCallID currentCallID = functionCall.getID();
                    // findFirstFunctionCallOnOrAfter should already exclude earlier calls. This
                    // guard skips any such call without applying it, and the assert flags it when
                    // assertions are enabled.
                    if (currentCallID.compareTo(startingCallID) < 0)
                    {
                        // Before start point - should never occur but just in case
                        assert false;
                        continue;
                    }

                    // This has the same stop-and-complete-progress behaviour as in execute.
                    if (currentCallID.compareTo(lastCallID) > 0)
                    {
                        // Past requested call, finish
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    // As in execute, only applied calls advance lastModifyingCallID.
                    if (process(callbacks, assetObject, functionCall, property_borderColor, property_compareFunc, property_compareMode, property_magFilter, property_maxLod, property_minFilter, property_minLod, property_wrapR, property_wrapS, property_wrapT))
                    {
                        lastModifyingCallID = currentCallID;
                    }

                    // This has the same gap-based increment as in execute, measured from the
                    // previous visited call.
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }

            // Build the resulting state value objects from the local state properties and mark as valid for finish call
            ClosedFunctionCallIDRange validRange =
                getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            return new GlSamplerAsset.Value(validRange, assetObject, property_borderColor, property_compareFunc, property_compareMode, property_magFilter, property_maxLod, property_minFilter, property_minLod, property_wrapR, property_wrapS, property_wrapT);
        }
    // ======================================================================
    /** GlSamplerAsset Value Processor */

        private boolean process(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                final @NonNull GlSamplerAsset assetObject,
                                final @NonNull FunctionCall functionCall,
                                final @NonNull SimplePropertyValue<float[]> borderColor,
                                final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareFunc,
                                final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareMode,
                                final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> magFilter,
                                final @NonNull SimplePropertyValue<@NonNull Float> maxLod,
                                final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> minFilter,
                                final @NonNull SimplePropertyValue<@NonNull Float> minLod,
                                final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapR,
                                final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapS,
                                final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapT
                ) throws Exception {
            boolean result = false;
            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            if (!isIgnoredCall(callbacks, functionCall, false)) {
                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();

                // This lookup map and interface must be declared for the sampler's property set;
                // the ones in GlShaderAssetValueProcessor take shader properties.
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(
                            callbacks, assetObject, functionCall,
                            borderColor, compareFunc, compareMode, magFilter,
                            maxLod, minFilter, minLod, wrapR, wrapS, wrapT
                    );
                }
                // For calls that are not ignored, every free attachment is processed, in the order
                // the call returns them.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                freeAttachmentsToProcess = new ArrayList<>();
                final MidstreamDataAttachment midstreamAttachment =
                        functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                final GlSamplerAsset.Value unProcessedValue =
                        new GlSamplerAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                                assetObject, borderColor, compareFunc, compareMode,
                                magFilter, maxLod, minFilter, minLod, wrapR, wrapS, wrapT);
                final GlSamplerAsset.Value processedValue =
                        freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                if (unProcessedValue != processedValue) {
                    result = true;
                    // Any attachment that returns a new object is treated as having changed the
                    // sampler, so every property is copied back, stamped with this call, even ones
                    // the attachment left as they were.
                    borderColor.setValueFrom(functionCall, processedValue.getBorderColor());
                    compareFunc.setValueFrom(functionCall, processedValue.getCompareFunc());
                    compareMode.setValueFrom(functionCall, processedValue.getCompareMode());
                    magFilter.setValueFrom(functionCall, processedValue.getMagFilter());
                    maxLod.setValueFrom(functionCall, processedValue.getMaxLod());
                    minFilter.setValueFrom(functionCall, processedValue.getMinFilter());
                    minLod.setValueFrom(functionCall, processedValue.getMinLod());
                    wrapR.setValueFrom(functionCall, processedValue.getWrapR());
                    wrapS.setValueFrom(functionCall, processedValue.getWrapS());
                    wrapT.setValueFrom(functionCall, processedValue.getWrapT());
                }
            }

            return result;
        }
    }

/**
 * Asset value processors for GLES assets, which replay recorded function calls to build asset values.
 */

    // ======================================================================
    /** GlShaderAsset Value Processor */
    public static final class GlShaderAssetValueProcessor
            extends AbstractLightweightAssetValueProcessor<GLESApi, GlShaderAsset, GlShaderAsset.Value> {

        /**
         * Interface for the function processor helpers
         */
        static public interface IFunctionProcessor {
            /**
             * Applies one call's effect to the working properties and returns true if it changed
             * any of them; type is passed only for reading.
             */
            public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                   final @NonNull GlShaderAsset assetObject,
                                   final @NonNull FunctionCall functionCall,
                                   final @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> binaryFormat,
                                   final @NonNull SimplePropertyValue<@NonNull Boolean> compiled,
                                   final @NonNull SimplePropertyValue<@NonNull Boolean> deleted,
                                   final @NonNull SimplePropertyValue<@NonNull Boolean> flaggedForDeletion,
                                   final @NonNull SimplePropertyValue<@NonNull String> shaderInfoLog,
                                   final @NonNull SimplePropertyValue<@NonNull String> shaderSource,
                                   final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type
            ) throws Exception;
        }

        /**
         * Function processor for glShaderBinary calls.
         */
        static private final class GlShaderBinary extends AbstractGlesAssetValueProcessorBase
                implements IFunctionProcessor {
            /**
             * Stateless, so a single shared instance serves every lookup.
             */
            private static final @NonNull GlShaderBinary HELPER_INSTANCE = new GlShaderBinary();

            @Override
            public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                   final @NonNull GlShaderAsset assetObject,
                                   final @NonNull FunctionCall functionCall,
                                   final @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_binaryFormat,
                                   final @NonNull SimplePropertyValue<@NonNull Boolean> property_compiled,
                                   final @NonNull SimplePropertyValue<@NonNull Boolean> property_deleted,
                                   final @NonNull SimplePropertyValue<@NonNull Boolean> property_flaggedForDeletion,
                                   final @NonNull SimplePropertyValue<@NonNull String> property_shaderInfoLog,
                                   final @NonNull SimplePropertyValue<@NonNull String> property_shaderSource,
                                   final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type
                    ) throws Exception {
                // This helper is only reached through PROCESSOR_LOOKUP_MAP under this spec.
                assert(KapiSpec.GLES_2.functions.GLSHADERBINARY.equals(functionCall.getFunctionSpec()));

                // A call recorded with an error leaves the shader unchanged and reports no
                // modification.
                if (!functionCall.hasError()) {
                    // Only the binary format is recorded; the other arguments are read but their
                    // results are discarded.
                    GLES.GlShaderBinaryDecorator.getArgumentCount(functionCall);
                    GLES.GlShaderBinaryDecorator.getArgumentShaders(functionCall);
                    final @Nullable AbstractConstantOrAliasSpecExtended arg_binaryformat = GLES.GlShaderBinaryDecorator.getArgumentBinaryformat(functionCall);
                    GLES.GlShaderBinaryDecorator.getArgumentBinary(functionCall);
                    GLES.GlShaderBinaryDecorator.getArgumentLength(functionCall);
                    final GlShaderAsset shaderAsset = assetObject;
                    // The value is stamped with this call as the point where it changed.
                    property_binaryFormat.setValue(functionCall, arg_binaryformat);

                    return true;
                }

                return false;
            }
        }

        /**
         * Single shared instance; the class holds no per-request state, since every working value
         * lives in locals.
         */
        public static final @NonNull GlShaderAssetValueProcessor INSTANCE =
                new GlShaderAssetValueProcessor();

        /**
         * Private constructor to prevent instantiation other than providing static singleton instance
         */
        private GlShaderAssetValueProcessor() {
            super();
        }

        /**
         * Maps a function spec to its handler; calls with no entry change properties only through
         * their free attachments.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
                new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {{
                    put(KapiSpec.GLES_2.functions.GLSHADERBINARY, GlShaderBinary.HELPER_INSTANCE);
                }};

        private boolean process(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                final @NonNull GlShaderAsset assetObject,
                                final @NonNull FunctionCall functionCall,
                                final @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> binaryFormat,
                                final @NonNull SimplePropertyValue<@NonNull Boolean> compiled,
                                final @NonNull SimplePropertyValue<@NonNull Boolean> deleted,
                                final @NonNull SimplePropertyValue<@NonNull Boolean> flaggedForDeletion,
                                final @NonNull SimplePropertyValue<@NonNull String> shaderInfoLog,
                                final @NonNull SimplePropertyValue<@NonNull String> shaderSource,
                                final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type
                ) throws Exception {
            // True when either the function processor or any free attachment changed a property;
            // the callers use it to track the last call that modified the value.
            boolean result = false;
            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            // The false argument is passed through to isIgnoredCall unchanged.
            if (!isIgnoredCall(callbacks, functionCall, false)) {
                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();

                // The map is keyed by function spec, so aliases need their own entry to be
                // handled.
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(
                            callbacks, assetObject, functionCall,
                            binaryFormat, compiled, deleted, flaggedForDeletion, shaderInfoLog, shaderSource, type
                    );
                }
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                // Ignored calls still feed their midstream data attachment, if one exists, through
                // the loop below; every other attachment on an ignored call is skipped, and so is
                // the function-specific processor.
                freeAttachmentsToProcess = new ArrayList<>();
                final MidstreamDataAttachment midstreamAttachment =
                        functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // A fresh value is built per attachment, with a one-call range over this call, so
                // each attachment sees the property state left by the attachments before it.
                final GlShaderAsset.Value unProcessedValue =
                        new GlShaderAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                                assetObject, binaryFormat, compiled, deleted, flaggedForDeletion, shaderInfoLog,
                                shaderSource, type);
                final GlShaderAsset.Value processedValue =
                        freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // The attachment signals a change only by returning a different object; reference
                // comparison is deliberate, and an attachment that mutates and returns the same
                // instance is treated as making no change.
                if (unProcessedValue != processedValue) {
                    result = true;
                    // All properties except the immutable type are copied back from the processed
                    // value and stamped with this call, so later attachments on the same call see
                    // the updated state.
                    binaryFormat.setValueFrom(functionCall, processedValue.getBinaryFormat());
                    compiled.setValueFrom(functionCall, processedValue.getCompiled());
                    deleted.setValueFrom(functionCall, processedValue.getDeleted());
                    flaggedForDeletion.setValueFrom(functionCall, processedValue.getFlaggedForDeletion());
                    shaderInfoLog.setValueFrom(functionCall, processedValue.getShaderInfoLog());
                    shaderSource.setValueFrom(functionCall, processedValue.getShaderSource());
                }
            }

            return result;
        }

        @Override
        public GlShaderAsset.@NonNull Value execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                                    final @NonNull ICoreProgressMonitor progressMonitor,
                                                    final @NonNull GlShaderAsset assetObject,
                                                    final @NonNull FunctionCallID lastCallID)
        throws Exception {
            // Check the function call is valid
            if (!(assetObject.getLifecycleManager().isAssetRetained(lastCallID))) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // Task size is the span from the creating call up to and including lastCallID; for
            // example, creating ID 10 and lastCallID 14 give a size of 5.
            progressMonitor.setTask("Get GlShaderAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            // Build initial processed values set
            final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> binaryFormat =
                    new SimplePropertyValue<>(assetObject, AbstractGlShaderAsset.GlShaderAssetProperties.PROPERTY_BINARY_FORMAT, null);
            final SimplePropertyValue<@NonNull Boolean> compiled =
                    new SimplePropertyValue<>(assetObject, AbstractGlShaderAsset.GlShaderAssetProperties.PROPERTY_COMPILED, false);
            final SimplePropertyValue<@NonNull Boolean> deleted =
                    new SimplePropertyValue<>(assetObject, AbstractGlShaderAsset.GlShaderAssetProperties.PROPERTY_DELETED, false);
            final SimplePropertyValue<@NonNull Boolean> flaggedForDeletion =
                    new SimplePropertyValue<>(assetObject, AbstractGlShaderAsset.GlShaderAssetProperties.PROPERTY_FLAGGED_FOR_DELETION, false);
            final SimplePropertyValue<@NonNull String> shaderInfoLog =
                    new SimplePropertyValue<>(assetObject, AbstractGlShaderAsset.GlShaderAssetProperties.PROPERTY_SHADER_INFO_LOG, "");
            final SimplePropertyValue<@NonNull String> shaderSource =
                    new SimplePropertyValue<>(assetObject, AbstractGlShaderAsset.GlShaderAssetProperties.PROPERTY_SHADER_SOURCE, "");
            // Type is fixed at creation, so it is taken from the asset rather than replayed.
            final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type =
                    assetObject.getImmutablePropertyType();

            // Run through the function calls and process them applying changes for their free
            // attachments, until we reach the function call we are searching for.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
            for (final FunctionCall functionCall : assetObject) {
                final FunctionCallID currentCallID = functionCall.getID();
                // Calls run in ascending ID order, so the first call past lastCallID ends the
                // replay; lastCallID itself is still processed.
                if (currentCallID.compareTo(lastCallID) > 0) {
                    // This function is after the one we want to generate the value
                    // for, so stop processing.
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                if (process(callbacks, assetObject, functionCall,
                        binaryFormat, compiled, deleted, flaggedForDeletion, shaderInfoLog, shaderSource, type)) {
                    lastModifyingCallID = currentCallID;
                }

                // Progress advances by the ID distance from the previous call, so gaps between
                // this asset's calls still count toward the total.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            // Generate the value to return, computing the valid function call range
            final ClosedFunctionCallIDRange validRange =
                    getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new GlShaderAsset.Value(validRange, assetObject,
                    binaryFormat, compiled, deleted, flaggedForDeletion, shaderInfoLog, shaderSource, type);
        }

        @Override
        public GlShaderAsset.@NonNull Value update(
                final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                final @NonNull ICoreProgressMonitor progressMonitor,
                final GlShaderAsset.@NonNull Value fromValue,
                final @NonNull FunctionCallID lastCallID)
        throws Exception {
            final @NonNull GlShaderAsset assetObject = fromValue.getAssetObject();

            // Check the function call is valid
            if (!(assetObject.getLifecycleManager().isAssetRetained(lastCallID))) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // A value whose range ends after lastCallID cannot be rolled forward to it, so only
            // later or equal targets are accepted.
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get GlShaderAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            // Initialise working values from the supplied Value
            final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> binaryFormat =
                    new SimplePropertyValue<>(fromValue.getBinaryFormat());
            final SimplePropertyValue<@NonNull Boolean> compiled =
                    new SimplePropertyValue<>(fromValue.getCompiled());
            final SimplePropertyValue<@NonNull Boolean> deleted =
                    new SimplePropertyValue<>(fromValue.getDeleted());
            final SimplePropertyValue<@NonNull Boolean> flaggedForDeletion =
                    new SimplePropertyValue<>(fromValue.getFlaggedForDeletion());
            final SimplePropertyValue<@NonNull String> shaderInfoLog =
                    new SimplePropertyValue<>(fromValue.getShaderInfoLog());
            final SimplePropertyValue<@NonNull String> shaderSource =
                    new SimplePropertyValue<>(fromValue.getShaderSource());
            final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type =
                    assetObject.getImmutablePropertyType();

            // Run through the function calls and process them applying changes for their free
            // attachments, starting from the end of the supplied Value's valid range,
            // until we reach the function call we are searching for.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
            // Replay resumes at the end of the supplied value's valid range, which may be its last
            // modifying call, so that call can be processed again on top of the state it already
            // produced.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            // When the asset has no calls at or after the starting point, nothing is replayed and
            // the value is rebuilt from the supplied state.
            if (firstCallToProcess != null) {
                final int startingIndex = assetObject.indexOf(firstCallToProcess);
                final int finishingIndex = assetObject.getFunctionCallCount();
                for (int index = startingIndex; index < finishingIndex; ++index) {
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();
                    // findFirstFunctionCallOnOrAfter should make this unreachable; outside
                    // assertions such calls are skipped rather than replayed twice.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        assert(false);
                        continue;
                    }

                    if (currentCallID.compareTo(lastCallID) > 0) {
                        // This function is after the one we want to generate the value
                        // for, so stop processing.
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    if (process(callbacks, assetObject, functionCall,
                            binaryFormat, compiled, deleted, flaggedForDeletion, shaderInfoLog, shaderSource, type)) {
                        lastModifyingCallID = currentCallID;
                    }

                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }

            // Generate the value to return, computing the valid function call range
            final ClosedFunctionCallIDRange validRange =
                    getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new GlShaderAsset.Value(validRange,  assetObject,
                    binaryFormat, compiled, deleted, flaggedForDeletion, shaderInfoLog, shaderSource, type);
        }
    }

  /**
   * Processor for the asset GlShaderStorageBufferBindingPointAsset.
   *
   */
  public static final class GlShaderStorageBufferBindingPointAssetValueProcessor
      extends AbstractLightweightAssetValueProcessor<GLESApi, GlShaderStorageBufferBindingPointAsset, GlShaderStorageBufferBindingPointAsset.Value> {

    /**
     * Handles glBindBufferBase for every indexed buffer target; one shared instance is used
     * because it holds no state.
     */
    private static final class GlBindBufferBase extends AbstractGlesAssetValueProcessorBase
        implements IFunctionProcessor {

      private static final GlBindBufferBase HELPER_INSTANCE = new GlBindBufferBase();

      @Override
      public boolean execute(
          final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
          final @NonNull GlShaderStorageBufferBindingPointAsset assetObject,
          final @NonNull FunctionCall functionCall,
          final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer,
          final @NonNull SimplePropertyValue<@NonNull Long> property_length,
          final @NonNull SimplePropertyValue<@NonNull Long> property_offset) throws Exception {

        assert KapiSpec.GLES_2.functions.GLBINDBUFFERBASE.equals(functionCall.getFunctionSpec());

        // A call recorded with an error leaves the properties untouched and reports that nothing
        // was modified.
        final boolean okay = !functionCall.hasError();
        if (okay) {
          final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBindBufferBaseDecorator.getArgumentTarget(functionCall);
          final Long arg_index = GLES.GlBindBufferBaseDecorator.getArgumentIndex(functionCall);
          final Long arg_buffer = GLES.GlBindBufferBaseDecorator.getArgumentBuffer(functionCall);
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_ATOMIC_COUNTER_BUFFER)) {
          AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
          GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall,
               getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            GlAtomicCounterBufferBindingPointAsset asset = requireAsset(
                KapiSpec.GLES_2.assetTables.ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS, callbacks, functionCall,
               getOrCreateNewGlAtomicCounterBufferBindingPointAsset(callbacks, functionCall, bindingAsset_id_value), bindingAsset_id_value);
          }
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_SHADER_STORAGE_BUFFER)) {
          AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
          GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall,
               getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            // Only the shader storage target writes the properties of the asset being evaluated;
            // the other targets just resolve the buffer and the binding point asset for their own
            // index, and the call still counts as modifying whenever it has no error.
            final GlShaderStorageBufferBindingPointAsset bindingAsset = assetObject;
            property_buffer.setValue(functionCall, bufferAsset);
            // Binding the base of a buffer always covers it from offset 0, so the length is taken
            // from the buffer's own size at this call.
            property_offset.setValue(functionCall, 0L);
            GlBufferAsset.Value temp_safeWaitForValue_return_value_4 =
                (GlBufferAsset.Value) safeWaitForValue(callbacks, bufferAsset, functionCall.getID());
            // When the buffer asset has no value at this call, for instance a name of 0, the
            // length falls back to 0 rather than failing.
            Long temp_valueOf_return_value_5 =
                temp_safeWaitForValue_return_value_4 != null
                    ? ((Long) temp_safeWaitForValue_return_value_4.getSize().getValue()).longValue()
                    : 0L;
            property_length.setValue(functionCall, temp_valueOf_return_value_5);
          }
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_BUFFER)) {
          AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
          GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall,
               getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            GlTransformFeedbackBufferBindingPointAsset asset = requireAsset(
                KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_BUFFER_BINDINGPOINT_TRAITS, callbacks, functionCall,
               getOrCreateNewGlTransformFeedbackBufferBindingPointAsset(callbacks, functionCall, bindingAsset_id_value), bindingAsset_id_value);
          }
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_UNIFORM_BUFFER)) {
          AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
          GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall,
               getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            GlUniformBindingPointAsset asset = requireAsset(KapiSpec.GLES_2.assetTables.UNIFORM_BINDING_POINT_TRAITS, callbacks,
                functionCall, getOrCreateNewGlUniformBindingPointAsset(callbacks, functionCall, bindingAsset_id_value), bindingAsset_id_value);
          }
        }

        return okay;
      }

    }

    /**
     * Handles glBindBufferRange; same target handling as the base variant, except that the offset
     * and size come from the call's arguments.
     */
    private static final class GlBindBufferRange extends AbstractGlesAssetValueProcessorBase
        implements IFunctionProcessor {

      private static final GlBindBufferRange HELPER_INSTANCE = new GlBindBufferRange();

      @Override
      public boolean execute(
          final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
          final @NonNull GlShaderStorageBufferBindingPointAsset assetObject,
          final @NonNull FunctionCall functionCall,
          final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer,
          final @NonNull SimplePropertyValue<@NonNull Long> property_length,
          final @NonNull SimplePropertyValue<@NonNull Long> property_offset) throws Exception {

        assert KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE.equals(functionCall.getFunctionSpec());

        final boolean okay = !functionCall.hasError();
        if (okay) {
          final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBindBufferRangeDecorator.getArgumentTarget(functionCall);
          final Long arg_index = GLES.GlBindBufferRangeDecorator.getArgumentIndex(functionCall);
          final Long arg_buffer = GLES.GlBindBufferRangeDecorator.getArgumentBuffer(functionCall);
          final Long arg_offset = GLES.GlBindBufferRangeDecorator.getArgumentOffset(functionCall);
          final Long arg_size = GLES.GlBindBufferRangeDecorator.getArgumentSize(functionCall);
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_ATOMIC_COUNTER_BUFFER)) {
          AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
          GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall,
               getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            GlAtomicCounterBufferBindingPointAsset asset = requireAsset(
                KapiSpec.GLES_2.assetTables.ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS, callbacks, functionCall,
               getOrCreateNewGlAtomicCounterBufferBindingPointAsset(callbacks, functionCall, bindingAsset_id_value), bindingAsset_id_value);
          }
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_SHADER_STORAGE_BUFFER)) {
          AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
          GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall,
               getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            final GlShaderStorageBufferBindingPointAsset bindingAsset = assetObject;
            property_buffer.setValue(functionCall, bufferAsset);
            // The range variant records the offset and size exactly as passed, with no check
            // against the buffer's size.
            property_offset.setValue(functionCall, arg_offset);
            property_length.setValue(functionCall, arg_size);
          }
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_BUFFER)) {
          AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
          GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall,
               getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            GlTransformFeedbackBufferBindingPointAsset asset = requireAsset(
                KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_BUFFER_BINDINGPOINT_TRAITS, callbacks, functionCall,
               getOrCreateNewGlTransformFeedbackBufferBindingPointAsset(callbacks, functionCall, bindingAsset_id_value), bindingAsset_id_value);
          }
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_UNIFORM_BUFFER)) {
          AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
          GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall,
               getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            GlUniformBindingPointAsset asset = requireAsset(KapiSpec.GLES_2.assetTables.UNIFORM_BINDING_POINT_TRAITS, callbacks,
                functionCall, getOrCreateNewGlUniformBindingPointAsset(callbacks, functionCall, bindingAsset_id_value), bindingAsset_id_value);
          }
        }

        return okay;
      }

    }

    /**
     * Handler for one kind of function call; returns true when the call is treated as modifying
     * the asset.
     */
    public interface IFunctionProcessor {

      boolean execute(
          final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
          final @NonNull GlShaderStorageBufferBindingPointAsset assetObject,
          final @NonNull FunctionCall functionCall,
          final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> buffer,
          final @NonNull SimplePropertyValue<@NonNull Long> length,
          final @NonNull SimplePropertyValue<@NonNull Long> offset) throws Exception;

    }

    /** Singleton instance of processor */
    public static final @NonNull GlShaderStorageBufferBindingPointAssetValueProcessor INSTANCE =
        new GlShaderStorageBufferBindingPointAssetValueProcessor();

    private GlShaderStorageBufferBindingPointAssetValueProcessor() {}

    /**
     * Maps each function that can change this asset to its handler; calls whose function is
     * missing here change the value only through free attachments.
     */
    private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
        new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
          {
            put(KapiSpec.GLES_2.functions.GLBINDBUFFERBASE, GlBindBufferBase.HELPER_INSTANCE);
            put(KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE, GlBindBufferRange.HELPER_INSTANCE);
          }
        };

    // ================================================================
    // OVERRIDDEN
    // ================================================================

    @Override
    public GlShaderStorageBufferBindingPointAsset.@NonNull Value execute(
        final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
        final @NonNull ICoreProgressMonitor progressMonitor,
        final @NonNull GlShaderStorageBufferBindingPointAsset assetObject,
        final @NonNull FunctionCallID lastCallID)
        throws Exception {

      // A value can only be computed at a call where the asset is still retained; any other ID is
      // treated as out of range.
      if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
        throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
      }

      // Start reading back from the apicall which created the asset to this point...
      FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
      // The total is the span from the creating call to the requested call inclusive; for a
      // creating call 10 and a requested call 14 that is 15 - 10 = 5 steps.
      progressMonitor.setTask(
          new StringBuilder("Get GlShaderStorageBufferBindingPointAsset value at ")
              .append(lastCallID)
              .toString(),
          lastCallID.next().delta(progressFrom) // Add 1 for creating call
          );

      // Initialise values
      final SimplePropertyValue<@Nullable GlBufferAsset> buffer =
          new SimplePropertyValue<>(
              assetObject,
              AbstractGlShaderStorageBufferBindingPointAsset.GlShaderStorageBufferBindingPointAssetProperties.PROPERTY_BUFFER,
              (GlBufferAsset) null);
      // A binding point with no call applied yet has no buffer, a length of 0 and an offset of 0.
      final SimplePropertyValue<@NonNull Long> length =
          new SimplePropertyValue<>(
              assetObject, AbstractGlShaderStorageBufferBindingPointAsset.GlShaderStorageBufferBindingPointAssetProperties.PROPERTY_LENGTH, 0L);
      final SimplePropertyValue<@NonNull Long> offset =
          new SimplePropertyValue<>(
              assetObject, AbstractGlShaderStorageBufferBindingPointAsset.GlShaderStorageBufferBindingPointAssetProperties.PROPERTY_OFFSET, 0L);

      // Set the initial function call to modify us to be the creating call, in case no more are
      // found
      FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

      // Walk forward from the creation call simulating what happens on the target
      for (final FunctionCall functionCall : assetObject) {

        final FunctionCallID currentCallID = functionCall.getID();

        // Runs before the bounds check, so the buffer reference is brought up to date at this call
        // even when the loop then stops.
        ensureAssetReferencesValidAt(buffer, functionCall);

        // Calls after the requested ID are not applied; the remaining progress is reported in one
        // step so that the task completes.
        if (currentCallID.compareTo(lastCallID) > 0) {
          progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
          break;
        }

        if (process(callbacks, assetObject, functionCall, buffer, length, offset)) {
          lastModifyingCallID = currentCallID;
        }
        // Progress is reported as the distance from the previous call, so gaps in the ID sequence
        // still add up to the total set for the task.
        progressMonitor.incProgress(currentCallID.delta(progressFrom));
        progressFrom = currentCallID;
      }

      // The validity range runs from the last call that changed a property up to the requested
      // call, limited by the last call processed so far.
      final ClosedFunctionCallIDRange validRange =
          getFunctionCallRange(
              assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

      return new GlShaderStorageBufferBindingPointAsset.Value(validRange, assetObject, buffer, length, offset);
    }

    @Override
    public GlShaderStorageBufferBindingPointAsset.@NonNull Value update(
        final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
        final @NonNull ICoreProgressMonitor progressMonitor,
        final GlShaderStorageBufferBindingPointAsset.@NonNull Value fromValue,
        final @NonNull FunctionCallID lastCallID)
        throws Exception {

      final @NonNull GlShaderStorageBufferBindingPointAsset assetObject = fromValue.getAssetObject();

      if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
        throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
      }

      // The supplied value is known to hold up to the end of its range; processing resumes from
      // there, so a value that already lies past the requested call cannot be rolled back.
      final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
      if (startingCallID.compareTo(lastCallID) > 0) {
        throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
      }

      // Start reading back from the apicall which created the asset to this point...
      FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
      progressMonitor.setTask(
          new StringBuilder("Get GlShaderStorageBufferBindingPointAsset value at ")
              .append(lastCallID)
              .toString(),
          lastCallID.next().delta(progressFrom)); // Plus 1 for the creating call

      // Get the value from the supplied value
      final SimplePropertyValue<@Nullable GlBufferAsset> buffer =
          new SimplePropertyValue<>(fromValue.getBuffer());
      final SimplePropertyValue<@NonNull Long> length =
          new SimplePropertyValue<>(fromValue.getLength());
      final SimplePropertyValue<@NonNull Long> offset =
          new SimplePropertyValue<>(fromValue.getOffset());

      // Start of the supplied value's range, in case no later call modifies the asset
      FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

      // Find the first call on or after the end of the supplied value's range
      final FunctionCall firstCallToProcess =
          assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
      // With no call on or after the starting ID there is nothing left to replay and the supplied
      // property values are returned as they stand.
      if (firstCallToProcess != null) {
        final int startingIndex = assetObject.indexOf(firstCallToProcess);
        final int finishingIndex = assetObject.getFunctionCallCount();

        // Walk forward from that call simulating what happens on the target
        for (int index = startingIndex; index < finishingIndex; ++index) {

          final FunctionCall functionCall = assetObject.getFunctionCall(index);

          final FunctionCallID currentCallID = functionCall.getID();

          ensureAssetReferencesValidAt(buffer, functionCall);

          // Calls are stored in ID order and the walk starts from the first call on or after the
          // starting ID, so an earlier ID here would break that ordering.
          if (currentCallID.compareTo(startingCallID) >= 0) {
            if (currentCallID.compareTo(lastCallID) > 0) {
              progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
              break;
            }

            if (process(callbacks, assetObject, functionCall, buffer, length, offset)) {
              lastModifyingCallID = currentCallID;
            }
            progressMonitor.incProgress(currentCallID.delta(progressFrom));
            progressFrom = currentCallID;
          } else {
            assert false;
          }
        }
      }

      final ClosedFunctionCallIDRange validRange =
          getFunctionCallRange(
              assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

      return new GlShaderStorageBufferBindingPointAsset.Value(validRange, assetObject, buffer, length, offset);
    }

    /**
     * Applies one call to the three properties and returns true when the call, or one of its free
     * attachments, changed the value.
     */
    private boolean process(
        final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
        final @NonNull GlShaderStorageBufferBindingPointAsset assetObject,
        final @NonNull FunctionCall functionCall,
        final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> buffer,
        final @NonNull SimplePropertyValue<@NonNull Long> length,
        final @NonNull SimplePropertyValue<@NonNull Long> offset)
        throws Exception {

      boolean result = false;

      final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

      if (!isIgnoredCall(callbacks, functionCall, true)) {

        final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
        // Lookup uses the function spec the call was recorded with.
        final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);

        if (functionProcessor != null) {
          result = functionProcessor.execute(callbacks, assetObject, functionCall, buffer, length, offset);
        }

        freeAttachmentsToProcess = functionCall.getFreeAttachments();
      } else {
        // An ignored call still passes through its midstream data attachment, if present, so state
        // captured mid-trace can update the value; every other free attachment on an ignored call
        // is skipped.
        freeAttachmentsToProcess = new ArrayList<>();
        {
          final MidstreamDataAttachment midstreamAttachment =
              functionCall.findFreeAttachment(MidstreamDataAttachment.class);
          if (midstreamAttachment != null) {
            freeAttachmentsToProcess.add(midstreamAttachment);
          }
        }
      }

      // Process any free attachments
      for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
        final GlShaderStorageBufferBindingPointAsset.Value unProcessedValue =
            new GlShaderStorageBufferBindingPointAsset.Value(
                new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                assetObject,
                buffer,
                length,
                offset);
        final GlShaderStorageBufferBindingPointAsset.Value processedValue =
            freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
        // Reference comparison is deliberate: an attachment signals that it changed nothing by
        // handing back the very object it was given, so only a different object causes the three
        // properties to be overwritten and the call to count as modifying.
        if (unProcessedValue != processedValue) {
          result = true;
          buffer.setValueFrom(functionCall, processedValue.getBuffer());
          length.setValueFrom(functionCall, processedValue.getLength());
          offset.setValueFrom(functionCall, processedValue.getOffset());
        }
      }

      return result;
    }
  }

    /**
     * Lightweight asset value processor for GlSyncObjectAsset objects compatible with the GLESApi
     */
    public static final class GlSyncObjectAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi,GlSyncObjectAsset,GlSyncObjectAsset.Value> {

        /**
         * Records the fence condition and flags from a successful glFenceSync call. The status and
         * type are left at their current values.
         */
        private static final class GlFenceSync extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlFenceSync HELPER_INSTANCE = new GlFenceSync();

            @Override
            public boolean execute(
                    @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlSyncObjectAsset assetObject,
                    @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_condition,
                    @NonNull SimplePropertyValue<@NonNull Bitfield> property_flags,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_status,
                    @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type
            ) throws Exception {
                assert KapiSpec.GLES_2.functions.GLFENCESYNC.equals(functionCall.getFunctionSpec());
                // Calls that recorded an error leave the properties untouched and report no
                // change.
                if(!functionCall.hasError()) {
                    final AbstractConstantOrAliasSpecExtended arg_condition = GLES.GlFenceSyncDecorator.getArgumentCondition(functionCall);
                    final Bitfield arg_flags = GLES.GlFenceSyncDecorator.getArgumentFlags(functionCall);
                    // The return value is read but not stored; the asset being processed already
                    // stands for the created sync object.
                    GLES.GlFenceSyncDecorator.getReturnValue(functionCall);

                    GlSyncObjectAsset syncObjectAsset = assetObject;

                    //==============================================================================
                    // Validate the condition argument
                    AbstractConstantOrAliasSpecExtended constantInSet = validateConstantIsInSet(callbacks, functionCall, arg_condition, Constants.CONSTANT_SET_3);
                    assert constantInSet != null;
                    // Mark as property - this property is the fence condition.
                    property_condition.setValue(functionCall, constantInSet);

                    //==============================================================================
                    // Mark as property - this property is the fence flags.
                    property_flags.setValue(functionCall, arg_flags);

                    return true;
                }
                return false;

            }            
        }

        /**
         * Handler for one GL function. It returns true when it changed any property at this call,
         * so that the call becomes the new start of the valid range.
         */
        public interface IFunctionProcessor {
            boolean execute(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull GlSyncObjectAsset assetObject,
                @NonNull FunctionCall functionCall,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_condition,
                @NonNull SimplePropertyValue<@NonNull Bitfield> property_flags,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_status,
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type
            ) throws Exception;
        }

        /**
         * Get a single lightweight asset processor helper instance for this asset type.
         */
        public static final @NonNull GlSyncObjectAssetValueProcessor INSTANCE = new GlSyncObjectAssetValueProcessor();

        /**
         * Map containing each known GL function processor to this object type.  We map from the IFunctionSpec instance for the GL function to an
         * IFunctionProcessor instance that is used to process that function.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
            {
                // Only glFenceSync is registered here. Every other call on a sync object changes
                // its value only through free attachments.
                put(KapiSpec.GLES_2.functions.GLFENCESYNC, GlFenceSync.HELPER_INSTANCE);
            }
        };

        /*
         * Private constructor - this object cannot be instantiated directly
         */
        private GlSyncObjectAssetValueProcessor() {
        }

        @Override
        public GlSyncObjectAsset.@NonNull Value execute(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor,
                @NonNull GlSyncObjectAsset assetObject, 
                @NonNull FunctionCallID lastCallID
        ) throws Exception {
            // The asset must be retained at the requested call
            if(!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // The task size is the number of call IDs from the creating call up to and including
            // lastCallID. For example, creation at 10 and lastCallID 14 gives 15 - 10 = 5 units.
            progressMonitor.setTask("Get GlSyncObjectAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
            
            // The starting values are the defaults before any call is replayed: the condition is
            // GL_SYNC_GPU_COMMANDS_COMPLETE, the flags are empty and the status is GL_UNSIGNALED.
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> condition = new SimplePropertyValue<>(assetObject, AbstractGlSyncObjectAsset.GlSyncObjectAssetProperties.PROPERTY_CONDITION, KapiSpec.GLES_2.constants.GL_SYNC_GPU_COMMANDS_COMPLETE);
            SimplePropertyValue<@NonNull Bitfield> flags = new SimplePropertyValue<>(assetObject, AbstractGlSyncObjectAsset.GlSyncObjectAssetProperties.PROPERTY_FLAGS, new Bitfield());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> status = new SimplePropertyValue<>(assetObject, AbstractGlSyncObjectAsset.GlSyncObjectAssetProperties.PROPERTY_STATUS, KapiSpec.GLES_2.constants.GL_UNSIGNALED);
            ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type = assetObject.getImmutablePropertyType();
            // If no call modifies the value, it is treated as unchanged since the creating call.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
            
            for(FunctionCall functionCall : assetObject) {
                FunctionCallID currentCallID = functionCall.getID();
                // Calls are iterated in ID order, so the first call beyond lastCallID ends the
                // replay. The remaining progress is then charged in one step, so the monitor still
                // reaches its total.
                if(currentCallID.compareTo(lastCallID) > 0) {
                    // Past end of valid range
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }
                
                if(process(callbacks, assetObject, functionCall, condition, flags, status, type)) {
                    // This function call has modified this value
                    lastModifyingCallID = currentCallID;
                }
                // Progress advances by the gap since the previous call, so the increments add up
                // to the distance from the creating call. For example, calls 10, 12 and 13 give 0,
                // 2 and 1.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }
            
            // The valid range runs from the last call that changed the value to lastCallID,
            // further limited by the callbacks' last processed call.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            
            return new GlSyncObjectAsset.Value(validRange, assetObject, condition, flags, status, type);
        }

        @Override
        public GlSyncObjectAsset.@NonNull Value update(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor,
                GlSyncObjectAsset.@NonNull Value fromValue, 
                @NonNull FunctionCallID lastCallID
        ) throws Exception {
            @NonNull GlSyncObjectAsset assetObject = fromValue.getAssetObject();

            // The asset must be retained at the requested call
            if(!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }

            // The call at the end of the previous range is processed again because the search is
            // "on or after". It starts the resumed loop.
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // An update can only move forward; asking for a call before the end of fromValue's
            // range cannot be served by replay.
            if(startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            // Progress is counted from the creating call, the same as in execute, so the task
            // total covers the whole span even though earlier calls are skipped.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get GlSyncObjectAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
            
            // Copies are taken so that processing new calls does not change the properties held by
            // fromValue.
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> condition = new SimplePropertyValue<>(fromValue.getCondition());
            SimplePropertyValue<@NonNull Bitfield> flags = new SimplePropertyValue<>(fromValue.getFlags());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> status = new SimplePropertyValue<>(fromValue.getStatus());
            ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type = assetObject.getImmutablePropertyType();
            // The modification point carries over from the previous value, so if no further call
            // changes anything, the valid range still starts where the last change was made.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
            
            // Resume from the end of the previous value's valid range instead of replaying from
            // the creating call. A null result means no later calls exist, and the copied
            // properties are returned unchanged.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if(firstCallToProcess != null) {
                final int startingIndex = assetObject.indexOf(firstCallToProcess);
                final int finishingIndex = assetObject.getFunctionCallCount();
                for(int index = startingIndex; index < finishingIndex; index++) {
                    FunctionCall functionCall = assetObject.getFunctionCall(index);

                    FunctionCallID currentCallID = functionCall.getID();
                    // startingCallID is the end of the previous valid range, so every call from
                    // findFirstFunctionCallOnOrAfter must be at or after it. An earlier one would
                    // mean the asset's call list is out of order.
                    if(currentCallID.compareTo(startingCallID) < 0) {
                        // Should never happen
                        assert(false);
                        continue;
                    }

                    if(currentCallID.compareTo(lastCallID) > 0) {
                        // Past end of valid range
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }
                    if(process(callbacks, assetObject, functionCall, condition, flags, status, type)) {
                        // This function call has modified this value
                        lastModifyingCallID = currentCallID;
                    }
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }
            
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            
            return new GlSyncObjectAsset.Value(validRange, assetObject, condition, flags, status, type);
        }

        /*
         * Internal method that processes a single function call applying it to the asset object.
         * 
         * Returns true if the function call or one of its free attachments modified the value.
         */
        private boolean process(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull GlSyncObjectAsset assetObject, 
                @NonNull FunctionCall functionCall,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> condition,
                @NonNull SimplePropertyValue<@NonNull Bitfield> flags,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> status,
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type
        ) throws Exception {
            // Becomes true if either the function processor or any attachment reports a change.
            // The callers use it to move the start of the valid range forward.
            boolean result = false;

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            // Ignored calls skip the per-function processor and all other attachments. Only a
            // Midstream attachment can still change the value, so captured data for ignored calls
            // is not lost.
            if(!isIgnoredCall(callbacks, functionCall, false)) {
                @SuppressWarnings("null")
                @NonNull IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // Functions with no entry in the lookup map do not change the value through the
                // function path, but their free attachments are still processed below.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if(functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, condition, flags, status, type);
                }
                // Attachments are processed after the function processor, so an attachment's
                // result overrides what the function call itself set at the same call.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                // For an ignored call only the Midstream attachment is processed, if one exists.
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if(midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            //===================================================================
            // Process attachments dispatching to each in turn to process the functions payload
            //
            for(AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // A fresh single-call Value is built for each attachment, so each one sees the
                // properties as updated by the attachments before it, in list order.
                GlSyncObjectAsset.@NonNull Value unProcessedValue = new GlSyncObjectAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, condition, flags, status, type);
                GlSyncObjectAsset.@NonNull Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // A free attachment signals a change by returning a different Value object;
                // returning the same instance means nothing was changed, so identity comparison is
                // intended here, not equals().
                if(unProcessedValue != processedValue) {
                    // Something filled in a new value, hence we must store this on the output Value assetObject
                    result = true;
                    // Values are copied back per property at this call, so later calls in the loop
                    // and the final Value see the attachment's result. The immutable type is left
                    // as it was.
                    condition.setValueFrom(functionCall, processedValue.getCondition());
                    flags.setValueFrom(functionCall, processedValue.getFlags());
                    status.setValueFrom(functionCall, processedValue.getStatus());
                    // The immutable type is not taken from the free attachments.
                }
            }

            return result;
        }

    }

    /**
     * Lightweight asset value processor for GlTextureAsset objects compatible with the GLESApi
     */
    public static final class GlTextureAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi,GlTextureAsset,GlTextureAsset.Value> {

        private static final class GlBindTexture extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlBindTexture HELPER_INSTANCE = new GlBindTexture();

            @Override
            public boolean execute(
                    @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlTextureAsset assetObject,
                    @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@NonNull Long> property_baseLevel,
                    @NonNull SimplePropertyValue<float[]> property_borderColor,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode,
                    @NonNull SimplePropertyValue<@Nullable Pointer> property_eglImage,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_immutableFormat,
                    @NonNull SimplePropertyValue<@NonNull Long> property_immutableLevels,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter,
                    @NonNull SimplePropertyValue<@NonNull Long> property_maxLevel,
                    @NonNull SimplePropertyValue<@NonNull Float> property_maxLod,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter,
                    @NonNull SimplePropertyValue<@NonNull Float> property_minLod,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR,
                    @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT
            ) throws Exception {
                assert KapiSpec.GLES_2.functions.GLBINDTEXTURE.equals(functionCall.getFunctionSpec());
                // An errored bind leaves the texture target as it was and does not count as a
                // modification.
                if(!functionCall.hasError()) {
                    final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBindTextureDecorator.getArgumentTarget(functionCall);
                    // The texture name is read but not stored; only the target is kept as a
                    // property.
                    GLES.GlBindTextureDecorator.getArgumentTexture(functionCall);

                    GlTextureAsset textureAsset = assetObject;

                    /*
                     * Store the texture target as a property.
                     */
                    property_textureTarget.setValue(functionCall, arg_target);

                    return true;
                }
                return false;

            }            
        }

        private static final class GlEgliMageTargetTexture2Does extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlEgliMageTargetTexture2Does HELPER_INSTANCE = new GlEgliMageTargetTexture2Does();

            @Override
            public boolean execute(
                    @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlTextureAsset assetObject,
                    @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@NonNull Long> property_baseLevel,
                    @NonNull SimplePropertyValue<float[]> property_borderColor,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode,
                    @NonNull SimplePropertyValue<@Nullable Pointer> property_eglImage,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_immutableFormat,
                    @NonNull SimplePropertyValue<@NonNull Long> property_immutableLevels,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter,
                    @NonNull SimplePropertyValue<@NonNull Long> property_maxLevel,
                    @NonNull SimplePropertyValue<@NonNull Float> property_maxLod,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter,
                    @NonNull SimplePropertyValue<@NonNull Float> property_minLod,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR,
                    @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT
            ) throws Exception {
                assert KapiSpec.GLES_2.functions.GLEGLIMAGETARGETTEXTURE2DOES.equals(functionCall.getFunctionSpec());
                if(!functionCall.hasError()) {
                    // The target argument is read but not stored; only the image pointer is
                    // recorded.
                    GLES.GlEGLImageTargetTexture2DOESDecorator.getArgumentTarget(functionCall);
                    final Pointer arg_image = GLES.GlEGLImageTargetTexture2DOESDecorator.getArgumentImage(functionCall);

                    GlTextureAsset textureAsset = assetObject;

                    /*
                     * Store the EGLImage bound to this texture.
                     */
                    property_eglImage.setValue(functionCall, arg_image);

                    return true;
                }
                return false;

            }            
        }


/**
 * This holds the per-function processors for the texture asset value. Each nested class handles
 * one GLES function. Each one follows the same pattern: verify the function, skip calls with
 * errors, decode the arguments, forward everything to ProvidedAssetProcessors, and report the
 * value as modified.
 */
    /* ********************************************************************************************* */
        /*
         * ================================================================================================
         * IFunctionProcessor implementations.
         * ================================================================================================
         */

        /* ********************************************************************************************* */
        /**
         * glGenerateMipmap().
         */
        private static final class GlGenerateMipmap
            extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /** Singleton instance of {@link GlGenerateMipmap}. */
            private static final GlGenerateMipmap HELPER_INSTANCE = new GlGenerateMipmap();

            /**
             * Execute {@link GlGenerateMipmap}.
             *
             * @param callbacks Asset processor callbacks.
             * @param assetObject Asset object.
             * @param functionCall Function call.
             * @param property_baseLevel Asset value item.
             * @param property_borderColor Asset value item.
             * @param property_compareFunc Asset value item.
             * @param property_compareMode Asset value item.
             * @param property_depthStencilTextureMode Asset value item.
             * @param property_eglImage Asset value item.
             * @param property_everBoundToFramebuffer Asset value item.
             * @param property_immutableFormat Asset value item.
             * @param property_immutableLevels Asset value item.
             * @param property_magFilter Asset value item.
             * @param property_maxLevel Asset value item.
             * @param property_maxLod Asset value item.
             * @param property_minFilter Asset value item.
             * @param property_minLod Asset value item.
             * @param property_swizzleA Asset value item.
             * @param property_swizzleB Asset value item.
             * @param property_swizzleG Asset value item.
             * @param property_swizzleR Asset value item.
             * @param property_textureTarget Asset value item.
             * @param property_wrapR Asset value item.
             * @param property_wrapS Asset value item.
             * @param property_wrapT Asset value item.
             *
             * @return True if asset state is updated, false otherwise.
             *
             * @throws Exception If an error occurs during execution.
             */
            @Override
            public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull final GlTextureAsset assetObject, @NonNull final FunctionCall functionCall, @NonNull final SimplePropertyValue<@NonNull Long> property_baseLevel, @NonNull final SimplePropertyValue<float[]> property_borderColor, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, @NonNull final SimplePropertyValue<@Nullable Pointer> property_eglImage, @NonNull final SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, @NonNull final SimplePropertyValue<@NonNull Boolean> property_immutableFormat, @NonNull final SimplePropertyValue<@NonNull Long> property_immutableLevels, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull final SimplePropertyValue<@NonNull Long> property_maxLevel, @NonNull final SimplePropertyValue<@NonNull Float> property_maxLod, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, @NonNull final SimplePropertyValue<@NonNull Float> property_minLod, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, @NonNull final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT)
            throws Exception
            {
                // This is a programming-error check that only runs when assertions are enabled.
                // Without them, a processor wired to the wrong function would still read its
                // arguments through this function's decorator. The helper would then interpret
                // them as this function's arguments. The dispatcher must route only this
                // function's calls here.
                assert KapiSpec.GLES_2.functions.GLGENERATEMIPMAP.equals(functionCall.getFunctionSpec());

                // This starts out false so that a failed call reports no change.
                boolean modified = false;

                // A call that carries an error is skipped entirely, so no property is touched and
                // the method returns false. The tracked texture state therefore only reflects
                // calls that succeeded. Removing this guard would record parameter or mipmap
                // changes that the driver rejected.
                if (!functionCall.hasError())
                {
                    // The target is read only after the error check, so decoders never run on a
                    // failed call. It is handed to the helper as given. It is not checked here
                    // against the stored textureTarget property.
                    final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlGenerateMipmapDecorator.getArgumentTarget(functionCall);



                    // Use our helper to pass execution to the GLES-specific asset processor implementation.
                    final GlTextureAsset textureAsset = assetObject;



                    // Every property of the texture value is passed, not just the ones
                    // glGenerateMipmap is expected to affect. This lets the shared helper decide
                    // which fields to update. The call's own arguments always follow the property
                    // list, in the same order as the function signature. Here that is only the
                    // target, because glGenerateMipmap takes no other argument. Adding or
                    // reordering a property means changing every processor in this file and the
                    // matching helper signature together.
                    ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlGenerateMipmap(callbacks, functionCall, textureAsset, property_baseLevel, property_borderColor, property_compareFunc, property_compareMode, property_depthStencilTextureMode, property_eglImage, property_everBoundToFramebuffer, property_immutableFormat, property_immutableLevels, property_magFilter, property_maxLevel, property_maxLod, property_minFilter, property_minLod, property_swizzleA, property_swizzleB, property_swizzleG, property_swizzleR, property_textureTarget, property_wrapR, property_wrapS, property_wrapT, arg_target);



                    // This is set to true whenever the call is forwarded, not only when a property
                    // value actually changed. Callers that rely on the return value will treat
                    // every error-free call as an update, even if it re-sets the same value.
                    modified = true;

                } // if (!functionCall.hasError())

                // The result is false only when the call had an error. Otherwise it is true. An
                // exception from the helper propagates to the caller instead of being turned into
                // false.
                return modified;
            } // public boolean execute(...)
        } // private static final class GlGenerateMipmap extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor

        /* ********************************************************************************************* */
        /**
         * glTexParameterIiv().
         */
        private static final class GlTexParameterIiv
            extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /** Singleton instance of {@link GlTexParameterIiv}. */
            private static final GlTexParameterIiv HELPER_INSTANCE = new GlTexParameterIiv();

            /**
             * Execute {@link GlTexParameterIiv}.
             *
             * @param callbacks Asset processor callbacks.
             * @param assetObject Asset object.
             * @param functionCall Function call.
             * @param property_baseLevel Asset value item.
             * @param property_borderColor Asset value item.
             * @param property_compareFunc Asset value item.
             * @param property_compareMode Asset value item.
             * @param property_depthStencilTextureMode Asset value item.
             * @param property_eglImage Asset value item.
             * @param property_everBoundToFramebuffer Asset value item.
             * @param property_immutableFormat Asset value item.
             * @param property_immutableLevels Asset value item.
             * @param property_magFilter Asset value item.
             * @param property_maxLevel Asset value item.
             * @param property_maxLod Asset value item.
             * @param property_minFilter Asset value item.
             * @param property_minLod Asset value item.
             * @param property_swizzleA Asset value item.
             * @param property_swizzleB Asset value item.
             * @param property_swizzleG Asset value item.
             * @param property_swizzleR Asset value item.
             * @param property_textureTarget Asset value item.
             * @param property_wrapR Asset value item.
             * @param property_wrapS Asset value item.
             * @param property_wrapT Asset value item.
             *
             * @return True if asset state is updated, false otherwise.
             *
             * @throws Exception If an error occurs during execution.
             */
            @Override
            public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull final GlTextureAsset assetObject, @NonNull final FunctionCall functionCall, @NonNull final SimplePropertyValue<@NonNull Long> property_baseLevel, @NonNull final SimplePropertyValue<float[]> property_borderColor, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, @NonNull final SimplePropertyValue<@Nullable Pointer> property_eglImage, @NonNull final SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, @NonNull final SimplePropertyValue<@NonNull Boolean> property_immutableFormat, @NonNull final SimplePropertyValue<@NonNull Long> property_immutableLevels, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull final SimplePropertyValue<@NonNull Long> property_maxLevel, @NonNull final SimplePropertyValue<@NonNull Float> property_maxLod, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, @NonNull final SimplePropertyValue<@NonNull Float> property_minLod, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, @NonNull final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT)
            throws Exception
            {
                // This is checked only when assertions are enabled. If this processor were
                // dispatched for another function, that function's call would be decoded through
                // this function's decorator.
                assert KapiSpec.GLES_2.functions.GLTEXPARAMETERIIV.equals(functionCall.getFunctionSpec());

                boolean modified = false;

                // A call that carries an error leaves every property unchanged, and the method
                // reports false.
                if (!functionCall.hasError())
                {
                    // The target, pname and params are decoded only for calls without an error.
                    // They are passed to the helper in the order of the function's own arguments.
                    final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexParameterIivDecorator.getArgumentTarget(functionCall);

                    final AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlTexParameterIivDecorator.getArgumentPname(functionCall);

                    // The integer parameter values arrive as a long-based attachment rather than a
                    // single scalar. This lets one call carry several values for pnames that take
                    // more than one value. How many values are read depends on pname and is left
                    // to the helper.
                    final LongsArgAttachment arg_params = GLES.GlTexParameterIivDecorator.getArgumentParams(functionCall);



                    // Use our helper to pass execution to the GLES-specific asset processor implementation.
                    final GlTextureAsset textureAsset = assetObject;



                    // All properties are passed so that the helper can pick the field that pname
                    // selects. The order of the three trailing arguments must match the helper's
                    // signature.
                    ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameterIiv(callbacks, functionCall, textureAsset, property_baseLevel, property_borderColor, property_compareFunc, property_compareMode, property_depthStencilTextureMode, property_eglImage, property_everBoundToFramebuffer, property_immutableFormat, property_immutableLevels, property_magFilter, property_maxLevel, property_maxLod, property_minFilter, property_minLod, property_swizzleA, property_swizzleB, property_swizzleG, property_swizzleR, property_textureTarget, property_wrapR, property_wrapS, property_wrapT, arg_target, arg_pname, arg_params);



                    // This is reported as modified for every error-free call, whether or not the
                    // stored value differs.
                    modified = true;

                } // if (!functionCall.hasError())

                return modified;
            } // public boolean execute(...)
        } // private static final class GlTexParameterIiv extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor

        /* ********************************************************************************************* */
        /**
         * glTexParameterIuiv().
         */
        private static final class GlTexParameterIuiv
            extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /** Singleton instance of {@link GlTexParameterIuiv}. */
            private static final GlTexParameterIuiv HELPER_INSTANCE = new GlTexParameterIuiv();

            /**
             * Execute {@link GlTexParameterIuiv}.
             *
             * @param callbacks Asset processor callbacks.
             * @param assetObject Asset object.
             * @param functionCall Function call.
             * @param property_baseLevel Asset value item.
             * @param property_borderColor Asset value item.
             * @param property_compareFunc Asset value item.
             * @param property_compareMode Asset value item.
             * @param property_depthStencilTextureMode Asset value item.
             * @param property_eglImage Asset value item.
             * @param property_everBoundToFramebuffer Asset value item.
             * @param property_immutableFormat Asset value item.
             * @param property_immutableLevels Asset value item.
             * @param property_magFilter Asset value item.
             * @param property_maxLevel Asset value item.
             * @param property_maxLod Asset value item.
             * @param property_minFilter Asset value item.
             * @param property_minLod Asset value item.
             * @param property_swizzleA Asset value item.
             * @param property_swizzleB Asset value item.
             * @param property_swizzleG Asset value item.
             * @param property_swizzleR Asset value item.
             * @param property_textureTarget Asset value item.
             * @param property_wrapR Asset value item.
             * @param property_wrapS Asset value item.
             * @param property_wrapT Asset value item.
             *
             * @return True if asset state is updated, false otherwise.
             *
             * @throws Exception If an error occurs during execution.
             */
            @Override
            public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull final GlTextureAsset assetObject, @NonNull final FunctionCall functionCall, @NonNull final SimplePropertyValue<@NonNull Long> property_baseLevel, @NonNull final SimplePropertyValue<float[]> property_borderColor, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, @NonNull final SimplePropertyValue<@Nullable Pointer> property_eglImage, @NonNull final SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, @NonNull final SimplePropertyValue<@NonNull Boolean> property_immutableFormat, @NonNull final SimplePropertyValue<@NonNull Long> property_immutableLevels, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull final SimplePropertyValue<@NonNull Long> property_maxLevel, @NonNull final SimplePropertyValue<@NonNull Float> property_maxLod, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, @NonNull final SimplePropertyValue<@NonNull Float> property_minLod, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, @NonNull final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT)
            throws Exception
            {
                // This check runs only with assertions enabled. Misrouted calls are not caught
                // otherwise.
                assert KapiSpec.GLES_2.functions.GLTEXPARAMETERIUIV.equals(functionCall.getFunctionSpec());

                boolean modified = false;

                // A call that carries an error is ignored, and the method returns false.
                if (!functionCall.hasError())
                {
                    final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexParameterIuivDecorator.getArgumentTarget(functionCall);

                    final AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlTexParameterIuivDecorator.getArgumentPname(functionCall);

                    // The unsigned integer values are carried in the same long-based attachment
                    // type used by the signed variant. The helper is therefore responsible for how
                    // the values are interpreted.
                    final LongsArgAttachment arg_params = GLES.GlTexParameterIuivDecorator.getArgumentParams(functionCall);



                    // Use our helper to pass execution to the GLES-specific asset processor implementation.
                    final GlTextureAsset textureAsset = assetObject;



                    // This forwards everything to the helper specific to the unsigned integer
                    // variant. Its trailing argument order must match that helper: target, then
                    // pname, then params.
                    ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameterIuiv(callbacks, functionCall, textureAsset, property_baseLevel, property_borderColor, property_compareFunc, property_compareMode, property_depthStencilTextureMode, property_eglImage, property_everBoundToFramebuffer, property_immutableFormat, property_immutableLevels, property_magFilter, property_maxLevel, property_maxLod, property_minFilter, property_minLod, property_swizzleA, property_swizzleB, property_swizzleG, property_swizzleR, property_textureTarget, property_wrapR, property_wrapS, property_wrapT, arg_target, arg_pname, arg_params);



                    // This is true for every call without an error, even when the value set is
                    // unchanged.
                    modified = true;

                } // if (!functionCall.hasError())

                return modified;
            } // public boolean execute(...)
        } // private static final class GlTexParameterIuiv extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor

        /* ********************************************************************************************* */
        /**
         * glTexParameterf().
         */
        private static final class GlTexParameterf
            extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /** Singleton instance of {@link GlTexParameterf}. */
            private static final GlTexParameterf HELPER_INSTANCE = new GlTexParameterf();

            /**
             * Execute {@link GlTexParameterf}.
             *
             * @param callbacks Asset processor callbacks.
             * @param assetObject Asset object.
             * @param functionCall Function call.
             * @param property_baseLevel Asset value item.
             * @param property_borderColor Asset value item.
             * @param property_compareFunc Asset value item.
             * @param property_compareMode Asset value item.
             * @param property_depthStencilTextureMode Asset value item.
             * @param property_eglImage Asset value item.
             * @param property_everBoundToFramebuffer Asset value item.
             * @param property_immutableFormat Asset value item.
             * @param property_immutableLevels Asset value item.
             * @param property_magFilter Asset value item.
             * @param property_maxLevel Asset value item.
             * @param property_maxLod Asset value item.
             * @param property_minFilter Asset value item.
             * @param property_minLod Asset value item.
             * @param property_swizzleA Asset value item.
             * @param property_swizzleB Asset value item.
             * @param property_swizzleG Asset value item.
             * @param property_swizzleR Asset value item.
             * @param property_textureTarget Asset value item.
             * @param property_wrapR Asset value item.
             * @param property_wrapS Asset value item.
             * @param property_wrapT Asset value item.
             *
             * @return True if asset state is updated, false otherwise.
             *
             * @throws Exception If an error occurs during execution.
             */
            @Override
            public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull final GlTextureAsset assetObject, @NonNull final FunctionCall functionCall, @NonNull final SimplePropertyValue<@NonNull Long> property_baseLevel, @NonNull final SimplePropertyValue<float[]> property_borderColor, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, @NonNull final SimplePropertyValue<@Nullable Pointer> property_eglImage, @NonNull final SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, @NonNull final SimplePropertyValue<@NonNull Boolean> property_immutableFormat, @NonNull final SimplePropertyValue<@NonNull Long> property_immutableLevels, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull final SimplePropertyValue<@NonNull Long> property_maxLevel, @NonNull final SimplePropertyValue<@NonNull Float> property_maxLod, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, @NonNull final SimplePropertyValue<@NonNull Float> property_minLod, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, @NonNull final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT)
            throws Exception
            {
                // This check runs only when assertions are enabled. Without them, a misrouted call
                // would be decoded as a single-float parameter call.
                assert KapiSpec.GLES_2.functions.GLTEXPARAMETERF.equals(functionCall.getFunctionSpec());

                boolean modified = false;

                // A call that carries an error leaves the texture state untouched and returns
                // false.
                if (!functionCall.hasError())
                {
                    final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexParameterfDecorator.getArgumentTarget(functionCall);

                    final AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlTexParameterfDecorator.getArgumentPname(functionCall);

                    // This variant carries exactly one scalar value, unlike the vector variants,
                    // which carry an attachment. The value is boxed as a Float and passed through
                    // unchanged. Conversion to the property's type, such as an enum-valued pname
                    // given as a float, is left to the helper.
                    final Float arg_param = GLES.GlTexParameterfDecorator.getArgumentParam(functionCall);



                    // Use our helper to pass execution to the GLES-specific asset processor implementation.
                    final GlTextureAsset textureAsset = assetObject;



                    // The single param goes last, after target and pname. The full property list
                    // lets the helper update whichever field pname names.
                    ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameterf(callbacks, functionCall, textureAsset, property_baseLevel, property_borderColor, property_compareFunc, property_compareMode, property_depthStencilTextureMode, property_eglImage, property_everBoundToFramebuffer, property_immutableFormat, property_immutableLevels, property_magFilter, property_maxLevel, property_maxLod, property_minFilter, property_minLod, property_swizzleA, property_swizzleB, property_swizzleG, property_swizzleR, property_textureTarget, property_wrapR, property_wrapS, property_wrapT, arg_target, arg_pname, arg_param);



                    // This is reported as modified for every call without an error.
                    modified = true;

                } // if (!functionCall.hasError())

                return modified;
            } // public boolean execute(...)
        } // private static final class GlTexParameterf extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor

        /* ********************************************************************************************* */
        /**
         * glTexParameterfv().
         */
        private static final class GlTexParameterfv
            extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /** Singleton instance of {@link GlTexParameterfv}. */
            private static final GlTexParameterfv HELPER_INSTANCE = new GlTexParameterfv();

            /**
             * Execute {@link GlTexParameterfv}.
             *
             * @param callbacks Asset processor callbacks.
             * @param assetObject Asset object.
             * @param functionCall Function call.
             * @param property_baseLevel Asset value item.
             * @param property_borderColor Asset value item.
             * @param property_compareFunc Asset value item.
             * @param property_compareMode Asset value item.
             * @param property_depthStencilTextureMode Asset value item.
             * @param property_eglImage Asset value item.
             * @param property_everBoundToFramebuffer Asset value item.
             * @param property_immutableFormat Asset value item.
             * @param property_immutableLevels Asset value item.
             * @param property_magFilter Asset value item.
             * @param property_maxLevel Asset value item.
             * @param property_maxLod Asset value item.
             * @param property_minFilter Asset value item.
             * @param property_minLod Asset value item.
             * @param property_swizzleA Asset value item.
             * @param property_swizzleB Asset value item.
             * @param property_swizzleG Asset value item.
             * @param property_swizzleR Asset value item.
             * @param property_textureTarget Asset value item.
             * @param property_wrapR Asset value item.
             * @param property_wrapS Asset value item.
             * @param property_wrapT Asset value item.
             *
             * @return True if asset state is updated, false otherwise.
             *
             * @throws Exception If an error occurs during execution.
             */
            @Override
            public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull final GlTextureAsset assetObject, @NonNull final FunctionCall functionCall, @NonNull final SimplePropertyValue<@NonNull Long> property_baseLevel, @NonNull final SimplePropertyValue<float[]> property_borderColor, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, @NonNull final SimplePropertyValue<@Nullable Pointer> property_eglImage, @NonNull final SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, @NonNull final SimplePropertyValue<@NonNull Boolean> property_immutableFormat, @NonNull final SimplePropertyValue<@NonNull Long> property_immutableLevels, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull final SimplePropertyValue<@NonNull Long> property_maxLevel, @NonNull final SimplePropertyValue<@NonNull Float> property_maxLod, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, @NonNull final SimplePropertyValue<@NonNull Float> property_minLod, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, @NonNull final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT)
            throws Exception
            {
                // This check runs only with assertions enabled. The dispatcher must route only
                // this function's calls here.
                assert KapiSpec.GLES_2.functions.GLTEXPARAMETERFV.equals(functionCall.getFunctionSpec());

                boolean modified = false;

                // A call that carries an error is skipped, and the method reports no change.
                if (!functionCall.hasError())
                {
                    final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexParameterfvDecorator.getArgumentTarget(functionCall);

                    final AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlTexParameterfvDecorator.getArgumentPname(functionCall);

                    // The float values come as an attachment, so pnames that need several
                    // components can be set in one call. The helper takes the values it needs
                    // based on pname, and the border color property is a float array.
                    final FloatsArgAttachment arg_params = GLES.GlTexParameterfvDecorator.getArgumentParams(functionCall);



                    // Use our helper to pass execution to the GLES-specific asset processor implementation.
                    final GlTextureAsset textureAsset = assetObject;



                    // The target, pname and params follow the full property list, in that order.
                    // Changing the property set requires the same change in the helper.
                    ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameterfv(callbacks, functionCall, textureAsset, property_baseLevel, property_borderColor, property_compareFunc, property_compareMode, property_depthStencilTextureMode, property_eglImage, property_everBoundToFramebuffer, property_immutableFormat, property_immutableLevels, property_magFilter, property_maxLevel, property_maxLod, property_minFilter, property_minLod, property_swizzleA, property_swizzleB, property_swizzleG, property_swizzleR, property_textureTarget, property_wrapR, property_wrapS, property_wrapT, arg_target, arg_pname, arg_params);



                    // This is true for every error-free call, regardless of whether a value
                    // changed.
                    modified = true;

                } // if (!functionCall.hasError())

                return modified;
            } // public boolean execute(...)
        } // private static final class GlTexParameterfv extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor
  
    /**
     * A single shared instance is used; the private constructor prevents any others from being
     * created.
     */
    public static final @NonNull GlTextureAssetValueProcessor INSTANCE = new GlTextureAssetValueProcessor();
    private GlTextureAssetValueProcessor() { }

    /**
     * Each processor receives every mutable property holder and writes into them in place. It
     * returns true only when the call was applied to the asset.
     */
    public static interface IFunctionProcessor {
      boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTextureAsset assetObject,
        @NonNull FunctionCall fc,
        @NonNull SimplePropertyValue<@NonNull Long> property_baseLevel, 
        @NonNull SimplePropertyValue<float[]> property_borderColor, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, 
        @NonNull SimplePropertyValue<@Nullable Pointer> property_eglImage, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_immutableFormat, 
        @NonNull SimplePropertyValue<@NonNull Long> property_immutableLevels, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, 
        @NonNull SimplePropertyValue<@NonNull Long> property_maxLevel, 
        @NonNull SimplePropertyValue<@NonNull Float> property_maxLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, 
        @NonNull SimplePropertyValue<@NonNull Float> property_minLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, 
        @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT
      ) throws Exception;
    }

    private final static class GlTexParameteri extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {   
      /**
       * This processor holds no state, so the single instance is shared through the lookup map.
       */
      private static final @NonNull GlTexParameteri HELPER_INSTANCE = new GlTexParameteri();

      @Override
      public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTextureAsset assetObject,
        @NonNull FunctionCall fc,
        @NonNull SimplePropertyValue<@NonNull Long> property_baseLevel, 
        @NonNull SimplePropertyValue<float[]> property_borderColor, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, 
        @NonNull SimplePropertyValue<@Nullable Pointer> property_eglImage, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_immutableFormat, 
        @NonNull SimplePropertyValue<@NonNull Long> property_immutableLevels, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, 
        @NonNull SimplePropertyValue<@NonNull Long> property_maxLevel, 
        @NonNull SimplePropertyValue<@NonNull Float> property_maxLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, 
        @NonNull SimplePropertyValue<@NonNull Float> property_minLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, 
        @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT
      ) throws Exception {
        // The lookup map must route only glTexParameteri calls here; the assert checks that
        // routing when assertions are enabled.
        assert(KapiSpec.GLES_2.functions.GLTEXPARAMETERI.equals(fc.getFunctionSpec())); 
        // A call that failed does not change texture state, so it is skipped and is not counted as
        // a modifying call.
        if(fc.hasError()) { return false; } 
        final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexParameteriDecorator.getArgumentTarget(fc);
        final AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlTexParameteriDecorator.getArgumentPname(fc);
        final AbstractConstantOrAliasSpecExtended arg_param = GLES.GlTexParameteriDecorator.getArgumentParam(fc);
        final GlTextureAsset textureAsset = assetObject;
        // Decoding the raw target, pname and param values into property updates is left to the
        // shared provided action, which receives every property so it can write whichever one
        // pname selects.
        ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameteri(callbacks, fc, textureAsset, property_baseLevel, property_borderColor, property_compareFunc, property_compareMode, property_depthStencilTextureMode, property_eglImage, property_everBoundToFramebuffer, property_immutableFormat, property_immutableLevels, property_magFilter, property_maxLevel, property_maxLod, property_minFilter, property_minLod, property_swizzleA, property_swizzleB, property_swizzleG, property_swizzleR, property_textureTarget, property_wrapR, property_wrapS, property_wrapT,
          arg_target, arg_pname, arg_param);
        // Returning true marks this call as a modification, which moves the start of the valid
        // range even if the new value equals the old one.
        return true; 
      }   

    }
    private final static class GlTexParameteriv extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {   
      /**
       * This processor holds no state, so the single instance is shared through the lookup map.
       */
      private static final @NonNull GlTexParameteriv HELPER_INSTANCE = new GlTexParameteriv();

      @Override
      public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTextureAsset assetObject,
        @NonNull FunctionCall fc,
        @NonNull SimplePropertyValue<@NonNull Long> property_baseLevel, 
        @NonNull SimplePropertyValue<float[]> property_borderColor, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, 
        @NonNull SimplePropertyValue<@Nullable Pointer> property_eglImage, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_immutableFormat, 
        @NonNull SimplePropertyValue<@NonNull Long> property_immutableLevels, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, 
        @NonNull SimplePropertyValue<@NonNull Long> property_maxLevel, 
        @NonNull SimplePropertyValue<@NonNull Float> property_maxLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, 
        @NonNull SimplePropertyValue<@NonNull Float> property_minLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, 
        @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT
      ) throws Exception {
        // The lookup map must route only glTexParameteriv calls here; the assert checks that
        // routing when assertions are enabled.
        assert(KapiSpec.GLES_2.functions.GLTEXPARAMETERIV.equals(fc.getFunctionSpec())); 
        // A call that failed does not change texture state, so it is skipped and is not counted as
        // a modifying call.
        if(fc.hasError()) { return false; } 
        final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexParameterivDecorator.getArgumentTarget(fc);
        final AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlTexParameterivDecorator.getArgumentPname(fc);
        // Unlike glTexParameteri, the parameters arrive as an attached array of longs instead of a
        // single constant.
        final LongsArgAttachment arg_params = GLES.GlTexParameterivDecorator.getArgumentParams(fc);
        final GlTextureAsset textureAsset = assetObject;
        ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameteriv(callbacks, fc, textureAsset, property_baseLevel, property_borderColor, property_compareFunc, property_compareMode, property_depthStencilTextureMode, property_eglImage, property_everBoundToFramebuffer, property_immutableFormat, property_immutableLevels, property_magFilter, property_maxLevel, property_maxLod, property_minFilter, property_minLod, property_swizzleA, property_swizzleB, property_swizzleG, property_swizzleR, property_textureTarget, property_wrapR, property_wrapS, property_wrapT,
          arg_target, arg_pname, arg_params);
        // Returning true counts the call as a modification, whatever values it wrote.
        return true; 
      }   
    }



    /**
     * Maps each GLES function spec to the processor that applies its effect to the texture. A
     * function missing from this map does not change the computed value. Each key must be unique:
     * a second put for the same spec silently replaces the first.
     */
    private final static Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP
      = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {{ 
      put(KapiSpec.GLES_2.functions.GLBINDTEXTURE, GlBindTexture.HELPER_INSTANCE);
      put(KapiSpec.GLES_2.functions.GLEGLIMAGETARGETTEXTURE2DOES, GlEgliMageTargetTexture2Does.HELPER_INSTANCE);
      put(KapiSpec.GLES_2.functions.GLGENERATEMIPMAP, GlGenerateMipmap.HELPER_INSTANCE);
      put(KapiSpec.GLES_2.functions.GLTEXPARAMETERIIV, GlTexParameterIiv.HELPER_INSTANCE);
      put(KapiSpec.GLES_2.functions.GLTEXPARAMETERIUIV, GlTexParameterIuiv.HELPER_INSTANCE);
      put(KapiSpec.GLES_2.functions.GLTEXPARAMETERF, GlTexParameterf.HELPER_INSTANCE);
      put(KapiSpec.GLES_2.functions.GLTEXPARAMETERFV, GlTexParameterfv.HELPER_INSTANCE);

      put(KapiSpec.GLES_2.functions.GLTEXPARAMETERI, GlTexParameteri.HELPER_INSTANCE);
      put(KapiSpec.GLES_2.functions.GLTEXPARAMETERIV, GlTexParameteriv.HELPER_INSTANCE);
    }};

	/**
	 * Computes the value of the texture asset as of the given function call.
	 * @param callbacks
	 * @param progressMonitor
	 * @param assetObject
	 * @param lastCallID
	 * @return the asset value and the call range it is valid for
	 * @throws Exception 
	 */
	@Override
	public GlTextureAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, @NonNull final GlTextureAsset assetObject, @NonNull FunctionCallID lastCallID) throws Exception {
		      /* Check integrity */
      if(!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) { throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range"); } 
        
      // Progress is measured from the creating call, which is also the fallback for
      // lastModifyingCallID when no later call changes the asset.
      FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
      // Total work is the number of call IDs from the creating call up to and including
      // lastCallID. For example, a creating call of 10 and a lastCallID of 17 gives a task size of
      // 8.
      progressMonitor.setTask("Get GlTextureAsset value at " + lastCallID + "", lastCallID.next().delta(progressFrom)); 	

          // Each property starts at its initial value and is then overwritten by the replayed
          // calls. Changing a default changes the reported value of every texture that never sets
          // that property.
          SimplePropertyValue<@NonNull Long> baseLevel = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_BASE_LEVEL, 0L);
    
        // The border color starts as four zero floats, one for each RGBA channel.
        SimplePropertyValue<float[]> borderColor = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_BORDER_COLOR, new float[4]);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareFunc = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_COMPARE_FUNC, KapiSpec.GLES_2.constants.GL_LEQUAL);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareMode = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_COMPARE_MODE, KapiSpec.GLES_2.constants.GL_NONE);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> depthStencilTextureMode = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_DEPTH_STENCIL_TEXTURE_MODE, KapiSpec.GLES_2.constants.GL_DEPTH_COMPONENT);
    
        // No EGL image is attached until a call sets one, so this property may stay null.
        SimplePropertyValue<@Nullable Pointer> eglImage = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_EGL_IMAGE, (Pointer)null);
    
        SimplePropertyValue<@NonNull Boolean> everBoundToFramebuffer = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_EVER_BOUND_TO_FRAMEBUFFER, false);
    
        SimplePropertyValue<@NonNull Boolean> immutableFormat = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_IMMUTABLE_FORMAT, false);
    
        SimplePropertyValue<@NonNull Long> immutableLevels = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_IMMUTABLE_LEVELS, 0L);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> magFilter = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_MAG_FILTER, KapiSpec.GLES_2.constants.GL_LINEAR);
    
        // 1000 for maxLevel and maxLod, and -1000 for minLod, are the starting values used until a
        // call sets these properties.
        SimplePropertyValue<@NonNull Long> maxLevel = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_MAX_LEVEL, 1000L);
    
        SimplePropertyValue<@NonNull Float> maxLod = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_MAX_LOD, 1000.0f);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> minFilter = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_MIN_FILTER, KapiSpec.GLES_2.constants.GL_NEAREST_MIPMAP_LINEAR);
    
        SimplePropertyValue<@NonNull Float> minLod = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_MIN_LOD, -1000.0f);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleA = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_SWIZZLE_A, KapiSpec.GLES_2.constants.GL_ALPHA);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleB = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_SWIZZLE_B, KapiSpec.GLES_2.constants.GL_BLUE);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleG = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_SWIZZLE_G, KapiSpec.GLES_2.constants.GL_GREEN);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleR = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_SWIZZLE_R, KapiSpec.GLES_2.constants.GL_RED);
    
        // The target stays null until a call supplies it, so consumers of the value must allow for
        // a texture with no known target.
        SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureTarget = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_TEXTURE_TARGET, (AbstractConstantOrAliasSpecExtended)null);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapR = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_WRAP_R, KapiSpec.GLES_2.constants.GL_REPEAT);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapS = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_WRAP_S, KapiSpec.GLES_2.constants.GL_REPEAT);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapT = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_WRAP_T, KapiSpec.GLES_2.constants.GL_REPEAT);
    
        
          
      /* Function retaining and parameter capture */
		FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
		
		// Replays the asset's calls in order, so each property ends holding the value set by the
		// latest call at or before lastCallID. Reordering or skipping calls would let an earlier
		// setting overwrite a later one.
		for (FunctionCall fc : assetObject) {
        FunctionCallID currentCallID = fc.getID();
        // Calls past lastCallID must not affect the value; the loop stops at the first one, and
        // progress is bumped to the full task size so the monitor reaches completion even though
        // later calls are never visited.
        if(currentCallID.compareTo(lastCallID) > 0) { 
          progressMonitor.incProgress(lastCallID.next().delta(progressFrom)); 
          break; 
        }
          if(process(callbacks, assetObject,
        fc, baseLevel, borderColor, compareFunc, compareMode, depthStencilTextureMode, eglImage, everBoundToFramebuffer, immutableFormat, immutableLevels, magFilter, maxLevel, maxLod, minFilter, minLod, swizzleA, swizzleB, swizzleG, swizzleR, textureTarget, wrapR, wrapS, wrapT )) {
			// Only calls that actually changed state (process returned true) move
			// lastModifyingCallID. Calls the lookup map does not cover, or calls that failed,
			// leave it where it was, so the valid range starts at the last real change.
			lastModifyingCallID = currentCallID;
		}
        // Progress is reported as the distance from the previous call, then the baseline moves
        // forward. For example, with calls 10, 13 and 17 after a creating call 10, the increments
        // are 0, 3 and 4, which add up to the 7 steps between the first and last call.
        progressMonitor.incProgress(currentCallID.delta(progressFrom)); progressFrom = currentCallID;
	}  
  
          
		/* Generate function range based on CALLS provided by asset model */
		ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
		return new GlTextureAsset.Value(validRange, assetObject,
        baseLevel, borderColor, compareFunc, compareMode, depthStencilTextureMode, eglImage, everBoundToFramebuffer, immutableFormat, immutableLevels, magFilter, maxLevel, maxLod, minFilter, minLod, swizzleA, swizzleB, swizzleG, swizzleR, textureTarget, wrapR, wrapS, wrapT
        );
	}

        @Override
        public GlTextureAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull ICoreProgressMonitor progressMonitor, GlTextureAsset.@NonNull Value fromValue,
            @NonNull FunctionCallID lastCallID) throws Exception {

            // Check the end point is inside the asset's scope.
            @NonNull
            final GlTextureAsset assetObject = fromValue.getAssetObject();
            // A value can only be computed for a call at which the asset is still retained; an
            // earlier or later call is rejected instead of giving a value for a texture that does
            // not exist.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }

            // Check the end point is after the input value's end point.
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // Values are only rolled forward: the given value must end at or before the target
            // call, because calls before its end are never replayed.
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            // Compute the progress boundary at the creating function.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // Progress is measured in calls from the creating function up to and including
            // lastCallID; for example, a creator at call 10 and a target of 14 gives a total of 5
            // units.
            progressMonitor.setTask("Get GlTextureAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            // Take a copy of the value's properties, so they may be changed.
            final SimplePropertyValue<@NonNull Long> baseLevel = new SimplePropertyValue<>(fromValue.getBaseLevel());
            final SimplePropertyValue<float[]> borderColor = new SimplePropertyValue<>(fromValue.getBorderColor());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareFunc
                = new SimplePropertyValue<>(fromValue.getCompareFunc());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareMode
                = new SimplePropertyValue<>(fromValue.getCompareMode());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> depthStencilTextureMode
                = new SimplePropertyValue<>(fromValue.getDepthStencilTextureMode());
            final SimplePropertyValue<@Nullable Pointer> eglImage = new SimplePropertyValue<>(fromValue.getEglImage());
            final SimplePropertyValue<@NonNull Boolean> everBoundToFramebuffer
                = new SimplePropertyValue<>(fromValue.getEverBoundToFramebuffer());
            final SimplePropertyValue<@NonNull Boolean> immutableFormat
                = new SimplePropertyValue<>(fromValue.getImmutableFormat());
            final SimplePropertyValue<@NonNull Long> immutableLevels
                = new SimplePropertyValue<>(fromValue.getImmutableLevels());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> magFilter
                = new SimplePropertyValue<>(fromValue.getMagFilter());
            final SimplePropertyValue<@NonNull Long> maxLevel = new SimplePropertyValue<>(fromValue.getMaxLevel());
            final SimplePropertyValue<@NonNull Float> maxLod = new SimplePropertyValue<>(fromValue.getMaxLod());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> minFilter
                = new SimplePropertyValue<>(fromValue.getMinFilter());
            final SimplePropertyValue<@NonNull Float> minLod = new SimplePropertyValue<>(fromValue.getMinLod());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleA
                = new SimplePropertyValue<>(fromValue.getSwizzleA());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleB
                = new SimplePropertyValue<>(fromValue.getSwizzleB());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleG
                = new SimplePropertyValue<>(fromValue.getSwizzleG());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleR
                = new SimplePropertyValue<>(fromValue.getSwizzleR());
            final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureTarget
                = new SimplePropertyValue<>(fromValue.getTextureTarget());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapR
                = new SimplePropertyValue<>(fromValue.getWrapR());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapS
                = new SimplePropertyValue<>(fromValue.getWrapS());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapT
                = new SimplePropertyValue<>(fromValue.getWrapT());

            // If no call in the range changes anything, the result keeps the start of the input
            // value's range as its last modification.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
            // Processing starts at the first call of this asset on or after the input value's end;
            // with none, the value is returned unchanged except for its range.
            final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null) {
                // The index runs over the asset's own call list in order, so state is built up in
                // trace order.
                for (   int index = assetObject.indexOf(firstCallToProcess), finishingIndex = assetObject.getFunctionCallCount();
                        index < finishingIndex;
                        ++index) {
                    // Get the call object to execute.
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);

                    final FunctionCallID currentCallID = functionCall.getID();
                    // Calls before the starting point cannot appear because the first call was
                    // found on or after it; the assert flags this, and with assertions off the
                    // call is skipped.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        // Not needed to get at requested value, just keep going.
                        assert false;
                        continue;
                    } else if (currentCallID.compareTo(lastCallID) > 0) {
                        // Execute nothing after the target ...
                        // ... and update the progress to account for that we are finished at this point.
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    // Try and execute it.
                    if (process( callbacks,
                                assetObject,
                                functionCall,
                                baseLevel,
                                borderColor,
                                compareFunc,
                                compareMode,
                                depthStencilTextureMode,
                                eglImage,
                                everBoundToFramebuffer,
                                immutableFormat,
                                immutableLevels,
                                magFilter,
                                maxLevel,
                                maxLod,
                                minFilter,
                                minLod,
                                swizzleA,
                                swizzleB,
                                swizzleG,
                                swizzleR,
                                textureTarget,
                                wrapR,
                                wrapS,
                                wrapT)) {
                        // Only calls that change a property move the start of the valid range, so
                        // a run of calls with no effect stays inside one range.
                        lastModifyingCallID = currentCallID;
                    }

                    // Record that this call has been performed.
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    // This must follow the increment above, so the next step counts only the gap
                    // after this call.
                    progressFrom = currentCallID;
                }
            }

            // Compute the display range.
            final ClosedFunctionCallIDRange validRange
                = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            // Create the value.
            return new GlTextureAsset.Value(
                    validRange,
                    assetObject,
                    baseLevel,
                    borderColor,
                    compareFunc,
                    compareMode,
                    depthStencilTextureMode,
                    eglImage,
                    everBoundToFramebuffer,
                    immutableFormat,
                    immutableLevels,
                    magFilter,
                    maxLevel,
                    maxLod,
                    minFilter,
                    minLod,
                    swizzleA,
                    swizzleB,
                    swizzleG,
                    swizzleR,
                    textureTarget,
                    wrapR,
                    wrapS,
                    wrapT);
        }

        /**
         * Applies one call to the property wrappers, first through the function processor
         * registered for its spec, then through its free attachments, and returns true if any of
         * them changed the value.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final GlTextureAsset assetObject,
            @NonNull final FunctionCall functionCall,
            @NonNull final SimplePropertyValue<@NonNull Long> baseLevel,
            @NonNull final SimplePropertyValue<float[]> borderColor,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareFunc,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareMode,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> depthStencilTextureMode,
            @NonNull final SimplePropertyValue<@Nullable Pointer> eglImage,
            @NonNull final SimplePropertyValue<@NonNull Boolean> everBoundToFramebuffer,
            @NonNull final SimplePropertyValue<@NonNull Boolean> immutableFormat,
            @NonNull final SimplePropertyValue<@NonNull Long> immutableLevels,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> magFilter,
            @NonNull final SimplePropertyValue<@NonNull Long> maxLevel,
            @NonNull final SimplePropertyValue<@NonNull Float> maxLod,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> minFilter,
            @NonNull final SimplePropertyValue<@NonNull Float> minLod,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleA,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleB,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleG,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleR,
            @NonNull final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureTarget,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapR,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapS,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapT)
                throws Exception {

            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            boolean result = false;
            // Ignored calls still run their midstream data attachment, so data captured mid-trace
            // reaches the value even when the call itself has no effect on the texture.
            if (!isIgnoredCall(callbacks, functionCall, false)) {
                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // Functions with no registered processor leave the properties as they are, but
                // their attachments are still applied below.
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute( callbacks,
                                                        assetObject,
                                                        functionCall,
                                                        baseLevel,
                                                        borderColor,
                                                        compareFunc,
                                                        compareMode,
                                                        depthStencilTextureMode,
                                                        eglImage,
                                                        everBoundToFramebuffer,
                                                        immutableFormat,
                                                        immutableLevels,
                                                        magFilter,
                                                        maxLevel,
                                                        maxLod,
                                                        minFilter,
                                                        minLod,
                                                        swizzleA,
                                                        swizzleB,
                                                        swizzleG,
                                                        swizzleR,
                                                        textureTarget,
                                                        wrapR,
                                                        wrapS,
                                                        wrapT);
                }
                // For a call that is not ignored, all of its free attachments are processed, not
                // just midstream data.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                // Ignored call: only its midstream data attachment, if any, is processed.
                freeAttachmentsToProcess = new ArrayList<>();
                final MidstreamDataAttachment midstreamAttachment
                    = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // A fresh value spanning only this call is built for every attachment, so each
                // attachment sees the properties as left by the previous one; attachments are
                // applied in list order and later ones override earlier ones.
                final GlTextureAsset.Value unProcessedValue = new GlTextureAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                        assetObject,
                        baseLevel,
                        borderColor,
                        compareFunc,
                        compareMode,
                        depthStencilTextureMode,
                        eglImage,
                        everBoundToFramebuffer,
                        immutableFormat,
                        immutableLevels,
                        magFilter,
                        maxLevel,
                        maxLod,
                        minFilter,
                        minLod,
                        swizzleA,
                        swizzleB,
                        swizzleG,
                        swizzleR,
                        textureTarget,
                        wrapR,
                        wrapS,
                        wrapT);

                final GlTextureAsset.Value processedValue
                    = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // A processor that returns the very same instance it was given has changed
                // nothing; any other instance means the attachment altered the value, so every
                // property is copied back and the call counts as modifying, even if some fields
                // came back equal.
                if (unProcessedValue != processedValue) {
                    result = true;
                    baseLevel.setValueFrom(functionCall, processedValue.getBaseLevel());
                    borderColor.setValueFrom(functionCall, processedValue.getBorderColor());
                    compareFunc.setValueFrom(functionCall, processedValue.getCompareFunc());
                    compareMode.setValueFrom(functionCall, processedValue.getCompareMode());
                    depthStencilTextureMode.setValueFrom(functionCall, processedValue.getDepthStencilTextureMode());
                    eglImage.setValueFrom(functionCall, processedValue.getEglImage());
                    everBoundToFramebuffer.setValueFrom(functionCall, processedValue.getEverBoundToFramebuffer());
                    immutableFormat.setValueFrom(functionCall, processedValue.getImmutableFormat());
                    immutableLevels.setValueFrom(functionCall, processedValue.getImmutableLevels());
                    magFilter.setValueFrom(functionCall, processedValue.getMagFilter());
                    maxLevel.setValueFrom(functionCall, processedValue.getMaxLevel());
                    maxLod.setValueFrom(functionCall, processedValue.getMaxLod());
                    minFilter.setValueFrom(functionCall, processedValue.getMinFilter());
                    minLod.setValueFrom(functionCall, processedValue.getMinLod());
                    swizzleA.setValueFrom(functionCall, processedValue.getSwizzleA());
                    swizzleB.setValueFrom(functionCall, processedValue.getSwizzleB());
                    swizzleG.setValueFrom(functionCall, processedValue.getSwizzleG());
                    swizzleR.setValueFrom(functionCall, processedValue.getSwizzleR());
                    textureTarget.setValueFrom(functionCall, processedValue.getTextureTarget());
                    wrapR.setValueFrom(functionCall, processedValue.getWrapR());
                    wrapS.setValueFrom(functionCall, processedValue.getWrapS());
                    wrapT.setValueFrom(functionCall, processedValue.getWrapT());
                }
            }
            return result;
        }
    }

    public static final class GlTextureImageAssetValueProcessor
        extends AbstractLightweightAssetValueProcessor<GLESApi, GlTextureImageAsset, GlTextureImageAsset.Value> {

        /**
         * Applies glCompressedTexImage2D to one texture image: it records the image's width,
         * height, depth and internal format, and supplies the matching surface asset of the bound
         * texture.
         */
        private static final class GlCompressedTexImage2D
            extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor {

            /**
             * Shared instance; it keeps no state between calls, since all state is passed in
             * through the property wrappers.
             */
            private static final GlCompressedTexImage2D HELPER_INSTANCE = new GlCompressedTexImage2D();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull GlTextureImageAsset assetObject,
                @NonNull FunctionCall functionCall,
                @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
                @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
                @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
                @NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
                @NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
                @NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
                @NonNull SimplePropertyValue<@NonNull Long> property_depth,
                @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
                @NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
                @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
                @NonNull SimplePropertyValue<@NonNull Long> property_height,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
                @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                @NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
                @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                @NonNull SimplePropertyValue<@NonNull Long> property_width)
                        throws Exception {
                // Only calls of this one function may be passed here; the lookup that chose this
                // processor guarantees that.
                assert KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D.equals(functionCall.getFunctionSpec());

                // A call that raised a GL error changes nothing, so it is reported as
                // non-modifying and the properties stay as they were.
                if (!functionCall.hasError()) {
                    final AbstractConstantOrAliasSpecExtended target
                        = GLES.GlCompressedTexImage2DDecorator.getArgumentTarget(functionCall);
                    final Integer level = GLES.GlCompressedTexImage2DDecorator.getArgumentLevel(functionCall);
                    final AbstractConstantOrAliasSpecExtended internalFormat
                        = GLES.GlCompressedTexImage2DDecorator.getArgumentInternalformat(functionCall);
                    final Integer width = GLES.GlCompressedTexImage2DDecorator.getArgumentWidth(functionCall);
                    final Integer height = GLES.GlCompressedTexImage2DDecorator.getArgumentHeight(functionCall);
                    final Integer border = GLES.GlCompressedTexImage2DDecorator.getArgumentBorder(functionCall);
                    final Integer imageSize = GLES.GlCompressedTexImage2DDecorator.getArgumentImageSize(functionCall);
                    final TextureArgAttachment data = GLES.GlCompressedTexImage2DDecorator.getArgumentData(functionCall);

                    // The target is resolved to the texture currently bound to it at this call,
                    // using the face-target binding map so that cube map faces resolve to their
                    // texture.
                    final IStateItemValue<?> targetState = mapTargetToStateValue(
                            callbacks, functionCall, KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, target);
                    final GlTextureAsset targetAssetObject = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall,
                        targetState);
                    final AssetItemID targetAssetItemId = AssetItemID.valueOf(targetState);
                    // A texture asset must exist for the binding found; requireAsset is given both
                    // the mapped asset and the item ID so it can resolve it.
                    final GlTextureAsset textureAsset =
                        requireAsset(
                            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS,
                            callbacks,
                            functionCall,
                            targetAssetObject,
                            targetAssetItemId);

                    // The surface asset is supplied before the image properties are set, from the
                    // same arguments, so the two stay in step for this call.
                    ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlCompressedTexImage2D(
                        callbacks,
                        functionCall,
                        textureAsset,
                        target,
                        level,
                        internalFormat,
                        width,
                        height,
                        border,
                        imageSize,
                        data);

                    final GlTextureImageAsset textureImageAsset = assetObject;
                    {
                        final @NonNull Long value = width.longValue();
                        property_width.setValue(functionCall, value);
                    }
                    {
                        final @NonNull Long value = height.longValue();
                        property_height.setValue(functionCall, value);
                    }
                    {
                        // A 2D upload always has a depth of 1, whatever the earlier depth was.
                        final @NonNull Long value = 1L;
                        property_depth.setValue(functionCall, value);
                    }
                    {
                        final @NonNull AbstractConstantOrAliasSpecExtended value = internalFormat;
                        property_internalFormat.setValue(functionCall, value);
                    }

                    // The upload always counts as modifying, even if the recorded values equal the
                    // earlier ones.
                    return true;
                } else {
                    return false;
                }
            }
        }

/**
 * This class groups the per-function processors that fill a GlTextureImageAsset from texture
 * upload calls. Each processor records the width, height, depth and internal format that one GLES
 * call gives to a texture image.
 */
    /**
     * Processor for {@link GlTextureImageAsset}.
     */
        /**
         * Helper processor for glCompressedTexImage3D.
         */
        @SuppressWarnings("hiding")
        private static final class GlCompressedTexImage3D extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /**
             * This is a single shared instance with no fields, so one object serves every call.
             */
            private static final GlCompressedTexImage3D HELPER_INSTANCE = new GlCompressedTexImage3D();

            @Override
            public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    final @NonNull GlTextureImageAsset assetObject,
                    final @NonNull FunctionCall functionCall, final @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
                    final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
                    final @NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_depth,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
                    final @NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_height,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_width) throws Exception
            {
                // This processor must only be handed glCompressedTexImage3D calls, because every
                // argument below is read through that function's decorator. The check is an
                // assert, so with assertions disabled a mismatched call is not caught here.
                assert (KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE3D.equals(functionCall.getFunctionSpec()));

                boolean retval = false;

                // A call recorded with an error changes nothing and returns false. Callers should
                // read false as meaning no property was updated from this call.
                if (!functionCall.hasError())
                {
                    final AbstractConstantOrAliasSpecExtended target =
                            GLES.GlCompressedTexImage3DDecorator.getArgumentTarget(functionCall);
                    // These arguments are unboxed below with longValue(). The null warnings are
                    // suppressed, so a missing width, height or depth for the branch taken would
                    // raise a NullPointerException rather than being skipped.
                    @SuppressWarnings("null")
                    final Integer level = GLES.GlCompressedTexImage3DDecorator.getArgumentLevel(functionCall);
                    @SuppressWarnings("null")
                    final AbstractConstantOrAliasSpecExtended internalFormat =
                            GLES.GlCompressedTexImage3DDecorator.getArgumentInternalformat(functionCall);
                    @SuppressWarnings("null")
                    final Integer width = GLES.GlCompressedTexImage3DDecorator.getArgumentWidth(functionCall);
                    @SuppressWarnings("null")
                    final Integer height = GLES.GlCompressedTexImage3DDecorator.getArgumentHeight(functionCall);
                    @SuppressWarnings("null")
                    final Integer depth = GLES.GlCompressedTexImage3DDecorator.getArgumentDepth(functionCall);
                    @SuppressWarnings("null")
                    final Integer border = GLES.GlCompressedTexImage3DDecorator.getArgumentBorder(functionCall);
                    @SuppressWarnings("null")
                    final Integer imageSize = GLES.GlCompressedTexImage3DDecorator.getArgumentImageSize(functionCall);
                    @SuppressWarnings("null")
                    final TextureArgAttachment data = GLES.GlCompressedTexImage3DDecorator.getArgumentData(functionCall);

                    // The target is resolved through the texture face binding map, so cube map
                    // face targets as well as plain targets find the bound texture object. The
                    // state value found here is used both to look up the texture asset and to
                    // build its AssetItemID.
                    @SuppressWarnings("null")
                    final IStateItemValue<?> stateValue = mapTargetToStateValue(callbacks, functionCall,
                            KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, target);
                    @SuppressWarnings("null")
                    final GlTextureAsset stateAsset = mapStateValueToAssetObject(
                            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateValue);
                    @SuppressWarnings("null")
                    final AssetItemID assetItemId = AssetItemID.valueOf(stateValue);
                    // requireAsset receives both the looked-up asset, which may be absent, and the
                    // ID built from the state value. The result is the texture used as the parent
                    // for the surface asset provided next.
                    @SuppressWarnings("null")
                    final GlTextureAsset textureAsset =
                            requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateAsset,
                                    assetItemId);

                    // The surface asset is provided before any property on the image asset is
                    // written. If this call throws, the call is abandoned with the width, height,
                    // depth and internal format of the image asset untouched.
                    ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlCompressedTexImage3D(callbacks,
                            functionCall, textureAsset, target, level, internalFormat, width, height, depth, border,
                            imageSize, data);

                    // This alias of assetObject is never read afterwards. All writes go through
                    // the property_* parameters, each stamped with functionCall.
                    @SuppressWarnings({ "static-access", "null" })
                    final GlTextureImageAsset textureImageAsset = assetObject;
                    {
                        // The GL int width is widened to long with no change in value. For
                        // example, an argument of 256 is stored as 256L, and a negative argument
                        // stays negative.
                        final Long widthValue = width.longValue();
                        @SuppressWarnings("null")
                        final Long PRE_CALCULATED_widthValue = widthValue;
                        property_width.setValue(functionCall, PRE_CALCULATED_widthValue);
                    }
                    {
                        final Long heightValue = height.longValue();
                        @SuppressWarnings("null")
                        final Long PRE_CALCULATED_heightValue = heightValue;
                        property_height.setValue(functionCall, PRE_CALCULATED_heightValue);
                    }
                    // The call's depth argument is recorded only for GL_TEXTURE_3D. The target is
                    // compared by equals against the spec constant, so an alias object that is not
                    // equal to that constant falls through to the depth-of-1 branch.
                    if (target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_3D))
                    {
                        final Long depthValue = depth.longValue();
                        @SuppressWarnings("null")
                        final Long PRE_CALCULATED_depthValue = depthValue;
                        property_depth.setValue(functionCall, PRE_CALCULATED_depthValue);
                    }
                    // Every target other than GL_TEXTURE_3D records a depth of 1, so an array
                    // target keeps a depth of 1 even though the call passed a depth argument. The
                    // two conditions are exact complements, so exactly one depth write happens per
                    // call.
                    if (!target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_3D))
                    {
                        property_depth.setValue(functionCall, 1L);
                    }
                    // Unlike the uncompressed processors, this one never sets property_compressed.
                    // Whatever value that property already holds is left as it is after this call.
                    property_internalFormat.setValue(functionCall, internalFormat);
                    retval = true;
                }

                return retval;
            }
        }

        /**
         * Processor for glTexImage2D.
         */
        @SuppressWarnings({ "hiding", "null" })
        private static final class GlTexImage2D extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            // This is a single shared instance with no fields, so one object serves every call.
            private static final GlTexImage2D HELPER_INSTANCE = new GlTexImage2D();

            @Override
            public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    final @NonNull GlTextureImageAsset assetObject,
                    final @NonNull FunctionCall functionCall, final @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
                    final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
                    final @NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_depth,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
                    final @NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_height,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_width) throws Exception
            {
                // The arguments below are read through the glTexImage2D decorator, so only
                // glTexImage2D calls may reach this point.
                assert (KapiSpec.GLES_2.functions.GLTEXIMAGE2D.equals(functionCall.getFunctionSpec()));

                boolean retval = false;

                // A call recorded with an error returns false and leaves all properties unchanged.
                if (!functionCall.hasError())
                {
                    final AbstractConstantOrAliasSpecExtended target =
                            GLES.GlTexImage2DDecorator.getArgumentTarget(functionCall);
                    final Integer level = GLES.GlTexImage2DDecorator.getArgumentLevel(functionCall);
                    final AbstractConstantOrAliasSpecExtended internalFormat =
                            GLES.GlTexImage2DDecorator.getArgumentInternalformat(functionCall);
                    final Integer width = GLES.GlTexImage2DDecorator.getArgumentWidth(functionCall);
                    final Integer height = GLES.GlTexImage2DDecorator.getArgumentHeight(functionCall);
                    final Integer border = GLES.GlTexImage2DDecorator.getArgumentBorder(functionCall);
                    final AbstractConstantOrAliasSpecExtended format = GLES.GlTexImage2DDecorator.getArgumentFormat(functionCall);
                    final AbstractConstantOrAliasSpecExtended type = GLES.GlTexImage2DDecorator.getArgumentType(functionCall);
                    final TextureArgAttachment pixels = GLES.GlTexImage2DDecorator.getArgumentPixels(functionCall);

                    final IStateItemValue<?> stateValue = mapTargetToStateValue(callbacks, functionCall,
                            KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, target);
                    final GlTextureAsset stateAsset = mapStateValueToAssetObject(
                            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateValue);
                    final AssetItemID assetItemId = AssetItemID.valueOf(stateValue);
                    final GlTextureAsset textureAsset =
                            requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateAsset,
                                    assetItemId);

                    // format, type and pixels only reach the surface asset. None of the
                    // per-channel size or type properties on the image asset is set by this
                    // processor.
                    ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexImage2D(callbacks, functionCall,
                            textureAsset, target, level, internalFormat, width, height, border, format, type, pixels);

                    @SuppressWarnings({ "static-access", "null" })
                    final GlTextureImageAsset textureImageAsset = assetObject;
                    {
                        final Long widthValue = width.longValue();
                        final Long PRE_CALCULATED_widthValue = widthValue;
                        property_width.setValue(functionCall, PRE_CALCULATED_widthValue);
                    }
                    {
                        final Long heightValue = height.longValue();
                        final Long PRE_CALCULATED_heightValue = heightValue;
                        property_height.setValue(functionCall, PRE_CALCULATED_heightValue);
                    }
                    {
                        // A 2D image always has a depth of 1, whatever its target, including cube
                        // map faces.
                        property_depth.setValue(functionCall, 1L);
                    }
                    property_internalFormat.setValue(functionCall, internalFormat);
                    // Uncompressed uploads explicitly clear the compressed flag. This means an
                    // image that earlier came from a compressed upload is marked uncompressed once
                    // it is respecified here.
                    property_compressed.setValue(functionCall, false);
                    retval = true;
                }

                return retval;
            }
        }

        /**
         * Processor for glTexImage3D.
         */
        @SuppressWarnings({ "hiding", "null" })
        private static final class GlTexImage3D extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            // This is a single shared instance with no fields, so one object serves every call.
            private static final GlTexImage3D HELPER_INSTANCE = new GlTexImage3D();

            @Override
            public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    final @NonNull GlTextureImageAsset assetObject,
                    final @NonNull FunctionCall functionCall, final @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
                    final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
                    final @NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_depth,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
                    final @NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_height,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_width) throws Exception
            {
                // The arguments below are read through the glTexImage3D decorator, so only
                // glTexImage3D calls may reach this point.
                assert (KapiSpec.GLES_2.functions.GLTEXIMAGE3D.equals(functionCall.getFunctionSpec()));

                boolean retval = false;

                if (!functionCall.hasError())
                {
                    final AbstractConstantOrAliasSpecExtended target =
                            GLES.GlTexImage3DDecorator.getArgumentTarget(functionCall);
                    final Integer level = GLES.GlTexImage3DDecorator.getArgumentLevel(functionCall);
                    final AbstractConstantOrAliasSpecExtended internalFormat =
                            GLES.GlTexImage3DDecorator.getArgumentInternalformat(functionCall);
                    final Integer width = GLES.GlTexImage3DDecorator.getArgumentWidth(functionCall);
                    final Integer height = GLES.GlTexImage3DDecorator.getArgumentHeight(functionCall);
                    final Integer depth = GLES.GlTexImage3DDecorator.getArgumentDepth(functionCall);
                    final Integer border = GLES.GlTexImage3DDecorator.getArgumentBorder(functionCall);
                    final AbstractConstantOrAliasSpecExtended format = GLES.GlTexImage3DDecorator.getArgumentFormat(functionCall);
                    final AbstractConstantOrAliasSpecExtended type = GLES.GlTexImage3DDecorator.getArgumentType(functionCall);
                    final TextureArgAttachment pixels = GLES.GlTexImage3DDecorator.getArgumentPixels(functionCall);

                    final IStateItemValue<?> stateValue = mapTargetToStateValue(callbacks, functionCall,
                            KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, target);
                    final GlTextureAsset stateAsset = mapStateValueToAssetObject(
                            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateValue);
                    final AssetItemID assetItemId = AssetItemID.valueOf(stateValue);
                    final GlTextureAsset textureAsset =
                            requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateAsset,
                                    assetItemId);

                    // The surface asset is provided before the image properties are written. An
                    // exception here leaves the image asset unchanged.
                    ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexImage3D(callbacks, functionCall,
                            textureAsset, target, level, internalFormat, width, height, depth, border, format, type,
                            pixels);

                    @SuppressWarnings({ "static-access", "null" })
                    final GlTextureImageAsset textureImageAsset = assetObject;
                    {
                        final Long widthValue = width.longValue();
                        final Long PRE_CALCULATED_widthValue = widthValue;
                        property_width.setValue(functionCall, PRE_CALCULATED_widthValue);
                    }
                    {
                        final Long heightValue = height.longValue();
                        final Long PRE_CALCULATED_heightValue = heightValue;
                        property_height.setValue(functionCall, PRE_CALCULATED_heightValue);
                    }
                    // The depth argument is recorded only for GL_TEXTURE_3D. Any other target
                    // accepted by glTexImage3D is recorded with a depth of 1.
                    if (target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_3D))
                    {
                        final Long depthValue = depth.longValue();
                        final Long PRE_CALCULATED_depthValue = depthValue;
                        property_depth.setValue(functionCall, PRE_CALCULATED_depthValue);
                    }
                    if (!target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_3D))
                    {
                        property_depth.setValue(functionCall, 1L);
                    }
                    property_internalFormat.setValue(functionCall, internalFormat);
                    // As with glTexImage2D, an uncompressed upload resets the compressed flag to
                    // false.
                    property_compressed.setValue(functionCall, false);
                    retval = true;
                }

                return retval;
            }
        }

    /** Asset value processor for texture images. */

                /**
                 * Handles glTexImage3DOES for a texture image asset: it finds the texture bound to
                 * the call's target, has the matching surface provided, and records the image's
                 * size and format.
                 */
                private static final class GlTexImage3Does extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            /**
             * One stateless shared instance is enough, since execute keeps no state between calls.
             */
            private static final GlTexImage3Does HELPER_INSTANCE = new GlTexImage3Does();

            @SuppressWarnings("unused")
            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTextureImageAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
                    @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
                    @NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
                    @NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
                    @NonNull SimplePropertyValue<@NonNull Long> property_depth,
                    @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
                    @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_height,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                    @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                    @NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_width
            ) throws Exception {
                // This processor is only valid for glTexImage3DOES calls; with assertions disabled
                // a mismatched call is not rejected here.
                assert KapiSpec.GLES_2.functions.GLTEXIMAGE3DOES.equals(functionCall.getFunctionSpec());
                // A call that the trace marks as failed changed no GL state, so nothing is
                // recorded and false tells the caller that this asset was not updated by the call.
                if (functionCall.hasError()) {
                    return false;
                }
                final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexImage3DOESDecorator.getArgumentTarget(functionCall);
                final Integer arg_level = GLES.GlTexImage3DOESDecorator.getArgumentLevel(functionCall);
                final AbstractConstantOrAliasSpecExtended arg_internalformat = GLES.GlTexImage3DOESDecorator.getArgumentInternalformat(functionCall);
                final Integer arg_width = GLES.GlTexImage3DOESDecorator.getArgumentWidth(functionCall);
                final Integer arg_height = GLES.GlTexImage3DOESDecorator.getArgumentHeight(functionCall);
                final Integer arg_depth = GLES.GlTexImage3DOESDecorator.getArgumentDepth(functionCall);
                final Integer arg_border = GLES.GlTexImage3DOESDecorator.getArgumentBorder(functionCall);
                final AbstractConstantOrAliasSpecExtended arg_format = GLES.GlTexImage3DOESDecorator.getArgumentFormat(functionCall);
                final AbstractConstantOrAliasSpecExtended arg_type = GLES.GlTexImage3DOESDecorator.getArgumentType(functionCall);
                final TextureArgAttachment arg_pixels = GLES.GlTexImage3DOESDecorator.getArgumentPixels(functionCall);
                // The target is resolved against the texture face binding map, so a cube map face
                // target resolves to the same bound texture object as its cube map, and the face
                // itself is passed on to the surface provider.
                final IStateItemValue<?> stateValue = mapTargetToStateValue(callbacks, functionCall, KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, arg_target);
                // The state value is mapped to an existing texture asset if one is known;
                // requireAsset then uses the item ID derived from the same state value to obtain
                // or create the asset, so both lookups must use the same stateValue.
                final GlTextureAsset stateAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateValue);
                final AssetItemID assetItemId = AssetItemID.valueOf(stateValue);
                final GlTextureAsset textureAsset = requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateAsset, assetItemId);
                // Unlike the storage calls, this processor does not iterate over the provided
                // surfaces; it only asks the provider to create or update the single surface for
                // arg_level and then writes the image properties itself.
                ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexImage3Does(callbacks, functionCall,
             textureAsset, arg_target, arg_level, arg_internalformat, arg_width, arg_height, arg_depth, arg_border, arg_format, arg_type, arg_pixels);
                // OUT: texture-image
                final GlTextureImageAsset textureImageAsset = assetObject;
                // Width, height and depth arrive as Integer and are widened to long to match the
                // Long-typed properties; a negative argument is stored as the same negative long,
                // since no range check is made here.
                property_width.setValue(functionCall, arg_width.longValue());
                property_height.setValue(functionCall, arg_height.longValue());
                property_depth.setValue(functionCall, arg_depth.longValue());
                // Only size, internal format and the compressed flag are recorded for this call;
                // channel sizes, sample count, buffer binding and the other properties keep
                // whatever value they already had.
                property_internalFormat.setValue(functionCall, arg_internalformat);
                // glTexImage3DOES always records an uncompressed image here, even if an earlier
                // call on the same image set compressed to true, so a later uncompressed upload
                // overwrites that flag.
                property_compressed.setValue(functionCall, false);
                return true;
            }
        }
        /**
         * Handles glTexStorage2D, which defines immutable storage for all requested levels of the
         * bound texture in one call.
         */
        private static final class GlTexStorage2D extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlTexStorage2D HELPER_INSTANCE = new GlTexStorage2D();

            @SuppressWarnings("unused")
            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTextureImageAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
                    @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
                    @NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
                    @NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
                    @NonNull SimplePropertyValue<@NonNull Long> property_depth,
                    @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
                    @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_height,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                    @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                    @NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_width
            ) throws Exception {
                assert KapiSpec.GLES_2.functions.GLTEXSTORAGE2D.equals(functionCall.getFunctionSpec());
                // A failed storage call allocated nothing, so no surfaces are provided and no
                // image properties are touched.
                if (functionCall.hasError()) {
                    return false;
                }
                final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexStorage2DDecorator.getArgumentTarget(functionCall);
                final Integer arg_levels = GLES.GlTexStorage2DDecorator.getArgumentLevels(functionCall);
                final AbstractConstantOrAliasSpecExtended arg_internalformat = GLES.GlTexStorage2DDecorator.getArgumentInternalformat(functionCall);
                final Integer arg_width = GLES.GlTexStorage2DDecorator.getArgumentWidth(functionCall);
                final Integer arg_height = GLES.GlTexStorage2DDecorator.getArgumentHeight(functionCall);
                final IStateItemValue<?> stateValue = mapTargetToStateValue(callbacks, functionCall, KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, arg_target);
                // The bound texture is resolved the same way as for glTexImage3DOES, through the
                // face binding map and then requireAsset keyed by the state value's item ID.
                final GlTextureAsset stateAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateValue);
                final AssetItemID assetItemId = AssetItemID.valueOf(stateValue);
                final GlTextureAsset textureAsset = requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateAsset, assetItemId);
                // glTexStorage2D allocates every mip level at once, so the provider may yield
                // several surface assets and the image properties are applied once per yielded
                // surface through forEachAssetItem; with no surfaces yielded the callback never
                // runs and no property on the image is changed, yet the method still reports
                // success.
                forEachAssetItem(ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexStorage2D(callbacks, functionCall,
             textureAsset, arg_target, arg_levels, arg_internalformat, arg_width, arg_height), surfaceAsset -> {
                    // IN: texture-surface
                    @SuppressWarnings("unused")
                    final GlTextureSurfaceAsset textureSurfaceAsset = surfaceAsset;
                    // OUT: texture-image
                    final GlTextureImageAsset textureImageAsset = assetObject;
                    // The delegated action receives every image property together with the
                    // original call arguments, so any per-level size must be derived there from
                    // arg_levels, arg_width and arg_height.
                    ProvidedAssetProcessors.processProvidedActionForGlTextureImageAssetOnGlTexStorage2D(callbacks, functionCall, textureImageAsset, property_alphaSize, property_alphaType, property_blueSize, property_blueType, property_bufferDataStoreBinding, property_bufferOffset, property_bufferSize, property_compressed, property_depth, property_depthSize, property_depthType, property_fixedSampleLocations, property_greenSize, property_greenType, property_height, property_internalFormat, property_redSize, property_redType, property_samples, property_sharedSize, property_stencilSize, property_width
             , arg_target, arg_levels, arg_internalformat, arg_width, arg_height);
                });
                return true;
            }
        }
        /**
         * Handles glTexStorage2DMultisample, which defines a single multisampled level for the
         * bound texture.
         */
        private static final class GlTexStorage2DmUltisample extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlTexStorage2DmUltisample HELPER_INSTANCE = new GlTexStorage2DmUltisample();

            @SuppressWarnings("unused")
            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTextureImageAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
                    @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
                    @NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
                    @NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
                    @NonNull SimplePropertyValue<@NonNull Long> property_depth,
                    @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
                    @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_height,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                    @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                    @NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_width
            ) throws Exception {
                assert KapiSpec.GLES_2.functions.GLTEXSTORAGE2DMULTISAMPLE.equals(functionCall.getFunctionSpec());
                // A failed multisample storage call leaves the texture unchanged, so processing
                // stops before any surface or property is written.
                if (functionCall.hasError()) {
                    return false;
                }
                final Long arg_target = GLES.GlTexStorage2DMultisampleDecorator.getArgumentTarget(functionCall);
                final Integer arg_samples = GLES.GlTexStorage2DMultisampleDecorator.getArgumentSamples(functionCall);
                final AbstractConstantOrAliasSpecExtended arg_internalformat = GLES.GlTexStorage2DMultisampleDecorator.getArgumentInternalformat(functionCall);
                final Integer arg_width = GLES.GlTexStorage2DMultisampleDecorator.getArgumentWidth(functionCall);
                final Integer arg_height = GLES.GlTexStorage2DMultisampleDecorator.getArgumentHeight(functionCall);
                final AbstractConstantOrAliasSpecExtended arg_fixedsamplelocations = GLES.GlTexStorage2DMultisampleDecorator.getArgumentFixedsamplelocations(functionCall);
                // The multisample decorator returns the target as a raw Long rather than a
                // constant spec, so it is looked up with getConstantSpecByValue before mapping it
                // to the bound texture; the other two processors pass their target spec directly.
                final IStateItemValue<?> stateValue = mapTargetToStateValue(callbacks, functionCall, KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, KapiSpec.GLES_2.getConstantSpecByValue(arg_target));
                final GlTextureAsset stateAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateValue);
                final AssetItemID assetItemId = AssetItemID.valueOf(stateValue);
                final GlTextureAsset textureAsset = requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateAsset, assetItemId);
                // Multisample storage has a single level, so one surface is provided and the image
                // properties are then set directly after it rather than inside a per-surface loop.
                ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexStorage2DmUltisample(callbacks, functionCall,
             textureAsset, arg_target, arg_samples, arg_internalformat, arg_width, arg_height, arg_fixedsamplelocations);
                // OUT: texture-image
                final GlTextureImageAsset textureImageAsset = assetObject;
                // All property updates are delegated to the provided action, which receives the
                // raw Long target and the fixed sample locations argument alongside the sample
                // count.
                ProvidedAssetProcessors.processProvidedActionForGlTextureImageAssetOnGlTexStorage2DmUltisample(callbacks, functionCall, textureImageAsset, property_alphaSize, property_alphaType, property_blueSize, property_blueType, property_bufferDataStoreBinding, property_bufferOffset, property_bufferSize, property_compressed, property_depth, property_depthSize, property_depthType, property_fixedSampleLocations, property_greenSize, property_greenType, property_height, property_internalFormat, property_redSize, property_redType, property_samples, property_sharedSize, property_stencilSize, property_width
             , arg_target, arg_samples, arg_internalformat, arg_width, arg_height, arg_fixedsamplelocations);
                return true;
            }
        }

    /**
     * Value processor for texture image assets. It updates a GlTextureImageAsset in response to
     * the texture allocation calls listed in PROCESSOR_LOOKUP_MAP, with one helper per function.
     */

        // glTexStorage3D
        private static final class GlTexStorage3D extends AbstractGlesAssetValueProcessorBase
                implements IFunctionProcessor {

            /**
             * There is one shared instance, registered in PROCESSOR_LOOKUP_MAP. The class declares
             * no fields, so the same instance can serve every call.
             */
            private static final GlTexStorage3D HELPER_INSTANCE = new GlTexStorage3D();

            /**
             * Applies a glTexStorage3D call to assetObject. Returns true when the call was
             * processed and false when the recorded call carried an error, in which case no
             * property is touched.
             */
            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlTextureImageAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
                    @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
                    @NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
                    @NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
                    @NonNull SimplePropertyValue<@NonNull Long> property_depth,
                    @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
                    @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_height,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                    @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                    @NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_width) throws Exception {
                // Only the map entry for GLTEXSTORAGE3D may route here, because the argument
                // decorators below read glTexStorage3D's parameter layout. This check runs only
                // when assertions are enabled.
                assert KapiSpec.GLES_2.functions.GLTEXSTORAGE3D.equals(functionCall.getFunctionSpec());

                // A call that failed on the target changed no texture storage, so its arguments
                // must not be applied to the asset.
                if (!functionCall.hasError()) {

                    @NonNull
                    AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexStorage3DDecorator
                            .getArgumentTarget(functionCall);

                    @NonNull
                    Integer arg_levels = GLES.GlTexStorage3DDecorator.getArgumentLevels(functionCall);

                    @NonNull
                    AbstractConstantOrAliasSpecExtended arg_internalformat = GLES.GlTexStorage3DDecorator
                            .getArgumentInternalformat(functionCall);

                    @NonNull
                    Integer arg_width = GLES.GlTexStorage3DDecorator.getArgumentWidth(functionCall);

                    @NonNull
                    Integer arg_height = GLES.GlTexStorage3DDecorator.getArgumentHeight(functionCall);

                    @NonNull
                    Integer arg_depth = GLES.GlTexStorage3DDecorator.getArgumentDepth(functionCall);

                    // The target enum is resolved through the texture face binding map to the
                    // state value currently bound for that target. Asset lookup and the asset id
                    // below both key off this value, so it has to be computed first.
                    IStateItemValue<?> targetStateValue = mapTargetToStateValue(
                            callbacks, functionCall,
                            KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject,
                            arg_target);

                    // This can be null when no asset is recorded for the bound object.
                    // requireAsset receives both this result and the id, so it can handle that
                    // case.
                    @Nullable
                    GlTextureAsset textureTraitsAsset = mapStateValueToAssetObject(
                            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS,
                            callbacks, functionCall, targetStateValue);

                    // The id is derived from the same bound state value, so it names the object
                    // that the lookup above searched for.
                    AssetItemID assetItemId = AssetItemID.valueOf(targetStateValue);

                    GlTextureAsset textureAsset = requireAsset(
                            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall,
                            textureTraitsAsset, assetItemId);

                    // Each surface item provided for this call runs the property update once, with
                    // every argument forwarded unchanged. If the provider yields no items, the
                    // call still returns true but no property is written.
                    forEachAssetItem(
                            ProvidedAssetProcessors
                                    .provideGlTextureSurfaceAssetForGlTexStorage3D(callbacks,
                                            functionCall, textureAsset, arg_target, arg_levels,
                                            arg_internalformat, arg_width, arg_height, arg_depth),
                            textureSurfaceAssetItem -> {

                                @NonNull
                                final GlTextureSurfaceAsset textureSurfaceAsset = textureSurfaceAssetItem;

                                @NonNull
                                final GlTextureImageAsset textureImageAsset = assetObject;

                                ProvidedAssetProcessors
                                        .processProvidedActionForGlTextureImageAssetOnGlTexStorage3D(
                                                callbacks, functionCall, textureImageAsset,
                                                property_alphaSize, property_alphaType,
                                                property_blueSize, property_blueType,
                                                property_bufferDataStoreBinding,
                                                property_bufferOffset, property_bufferSize,
                                                property_compressed, property_depth,
                                                property_depthSize, property_depthType,
                                                property_fixedSampleLocations, property_greenSize,
                                                property_greenType, property_height,
                                                property_internalFormat, property_redSize,
                                                property_redType, property_samples,
                                                property_sharedSize, property_stencilSize,
                                                property_width, arg_target, arg_levels,
                                                arg_internalformat, arg_width, arg_height, arg_depth);
                            });

                    // True tells the caller that this processor consumed the call.
                    return true;
                }

                return false;
            }
        }

        // glTexStorage3DMultisample
        private static final class GlTexStorage3DmUltisample extends AbstractGlesAssetValueProcessorBase
                implements IFunctionProcessor {

            /**
             * There is one shared instance, registered in PROCESSOR_LOOKUP_MAP. The class declares
             * no fields, so the same instance can serve every call.
             */
            private static final GlTexStorage3DmUltisample HELPER_INSTANCE = new GlTexStorage3DmUltisample();

            /**
             * Applies a glTexStorage3DMultisample call to assetObject. Returns true when the call
             * was processed and false when the recorded call carried an error, in which case no
             * property is touched.
             */
            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlTextureImageAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
                    @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
                    @NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
                    @NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
                    @NonNull SimplePropertyValue<@NonNull Long> property_depth,
                    @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
                    @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_height,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                    @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                    @NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_width) throws Exception {
                // Only the map entry for GLTEXSTORAGE3DMULTISAMPLE may route here, because the
                // decorators below read that function's parameter layout, including samples and
                // fixedsamplelocations. This check runs only when assertions are enabled.
                assert KapiSpec.GLES_2.functions.GLTEXSTORAGE3DMULTISAMPLE
                        .equals(functionCall.getFunctionSpec());

                // A call that failed on the target changed no texture storage, so its arguments
                // must not be applied to the asset.
                if (!functionCall.hasError()) {

                    @NonNull
                    AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexStorage3DMultisampleDecorator
                            .getArgumentTarget(functionCall);

                    @NonNull
                    Integer arg_samples = GLES.GlTexStorage3DMultisampleDecorator
                            .getArgumentSamples(functionCall);

                    @NonNull
                    AbstractConstantOrAliasSpecExtended arg_internalformat = GLES.GlTexStorage3DMultisampleDecorator
                            .getArgumentInternalformat(functionCall);

                    @NonNull
                    Integer arg_width = GLES.GlTexStorage3DMultisampleDecorator
                            .getArgumentWidth(functionCall);

                    @NonNull
                    Integer arg_height = GLES.GlTexStorage3DMultisampleDecorator
                            .getArgumentHeight(functionCall);

                    @NonNull
                    Integer arg_depth = GLES.GlTexStorage3DMultisampleDecorator
                            .getArgumentDepth(functionCall);

                    // This argument is decoded as a constant spec rather than a Boolean. It is
                    // passed on in that form, and any conversion into
                    // property_fixedSampleLocations is left to the provided action.
                    @NonNull
                    AbstractConstantOrAliasSpecExtended arg_fixedsamplelocations = GLES.GlTexStorage3DMultisampleDecorator
                            .getArgumentFixedsamplelocations(functionCall);

                    // The target enum is resolved through the texture face binding map to the
                    // state value currently bound for that target. Asset lookup and the asset id
                    // below both key off this value, so it has to be computed first.
                    IStateItemValue<?> targetStateValue = mapTargetToStateValue(
                            callbacks, functionCall,
                            KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject,
                            arg_target);

                    // This can be null when no asset is recorded for the bound object.
                    // requireAsset receives both this result and the id, so it can handle that
                    // case.
                    @Nullable
                    GlTextureAsset textureTraitsAsset = mapStateValueToAssetObject(
                            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS,
                            callbacks, functionCall, targetStateValue);

                    // The id is derived from the same bound state value, so it names the object
                    // that the lookup above searched for.
                    AssetItemID assetItemId = AssetItemID.valueOf(targetStateValue);

                    GlTextureAsset textureAsset = requireAsset(
                            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall,
                            textureTraitsAsset, assetItemId);

                    // Each surface item provided for this call runs the property update once, with
                    // every argument forwarded unchanged. If the provider yields no items, the
                    // call still returns true but no property is written.
                    forEachAssetItem(
                            ProvidedAssetProcessors
                                    .provideGlTextureSurfaceAssetForGlTexStorage3DmUltisample(
                                            callbacks, functionCall, textureAsset, arg_target,
                                            arg_samples, arg_internalformat, arg_width, arg_height,
                                            arg_depth, arg_fixedsamplelocations),
                            textureSurfaceAssetItem -> {

                                @NonNull
                                final GlTextureSurfaceAsset textureSurfaceAsset = textureSurfaceAssetItem;

                                @NonNull
                                final GlTextureImageAsset textureImageAsset = assetObject;

                                ProvidedAssetProcessors
                                        .processProvidedActionForGlTextureImageAssetOnGlTexStorage3DmUltisample(
                                                callbacks, functionCall, textureImageAsset,
                                                property_alphaSize, property_alphaType,
                                                property_blueSize, property_blueType,
                                                property_bufferDataStoreBinding,
                                                property_bufferOffset, property_bufferSize,
                                                property_compressed, property_depth,
                                                property_depthSize, property_depthType,
                                                property_fixedSampleLocations, property_greenSize,
                                                property_greenType, property_height,
                                                property_internalFormat, property_redSize,
                                                property_redType, property_samples,
                                                property_sharedSize, property_stencilSize,
                                                property_width, arg_target, arg_samples,
                                                arg_internalformat, arg_width, arg_height,
                                                arg_depth, arg_fixedsamplelocations);
                            });

                    // True tells the caller that this processor consumed the call.
                    return true;
                }

                return false;
            }
        }

        /**
         * This is the common signature for every per-function helper. The property parameters are
         * the asset's value slots that a helper may write, and the same list is passed to each
         * helper, whichever fields its function actually affects.
         */
        public interface IFunctionProcessor {

            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlTextureImageAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
                    @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
                    @NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
                    @NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
                    @NonNull SimplePropertyValue<@NonNull Long> property_depth,
                    @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
                    @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_height,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                    @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                    @NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_width) throws Exception;

        }

        /**
         * This is the single instance, since the constructor is private.
         */
        public static final @NonNull GlTextureImageAssetValueProcessor INSTANCE = new GlTextureImageAssetValueProcessor();

        private GlTextureImageAssetValueProcessor() {
        }

        /**
         * Map of function processors.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
            {
                // Each supported function spec maps to exactly one helper. A function with no
                // entry here is not handled by this table, and adding a new call means adding both
                // a helper and an entry.
                put(KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D,
                        GlCompressedTexImage2D.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE3D,
                        GlCompressedTexImage3D.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLTEXIMAGE2D, GlTexImage2D.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLTEXIMAGE3D, GlTexImage3D.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLTEXIMAGE3DOES, GlTexImage3Does.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLTEXSTORAGE2D, GlTexStorage2D.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLTEXSTORAGE2DMULTISAMPLE,
                        GlTexStorage2DmUltisample.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLTEXSTORAGE3D, GlTexStorage3D.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLTEXSTORAGE3DMULTISAMPLE,
                        GlTexStorage3DmUltisample.HELPER_INSTANCE);
            }
        };

    /**
     * Builds and updates texture image asset values by walking the asset's
     * function calls and applying each call's processor and free attachments.
     */
        @Override
        public GlTextureImageAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> processorCallbacks, @NonNull ICoreProgressMonitor progressMonitor, @NonNull GlTextureImageAsset assetObject, @NonNull FunctionCallID functionCallID) throws Exception {
            // The requested call must lie inside the range where the asset is retained; otherwise
            // no value is computed and an IndexOutOfBoundsException is thrown.
            if (!assetObject.getLifecycleManager().isAssetRetained(functionCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }
            // This is the reference point for progress. Each step reports the distance from this
            // ID to the next visited call.
            FunctionCallID lastProcessedID = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(new StringBuilder()
                        .append("Get ").append("GlTextureImageAsset").append(" value at ").append(functionCallID)
                        .toString(),
                    functionCallID.next().delta(lastProcessedID));
            // These are the property values before any call has been applied: sizes and counts are
            // zero, component types are GL_NONE, the buffer binding is null, the internal format
            // is GL_RGBA and fixed sample locations is true. Changing a default changes every
            // value computed before the call that sets that property.
            SimplePropertyValue<@NonNull Long> value_alpha_size = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_ALPHA_SIZE, Long.valueOf(0));
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_alpha_type = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_ALPHA_TYPE, KapiSpec.GLES_2.constants.GL_NONE);
            SimplePropertyValue<@NonNull Long> value_blue_size = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_BLUE_SIZE, Long.valueOf(0));
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_blue_type = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_BLUE_TYPE, KapiSpec.GLES_2.constants.GL_NONE);
            SimplePropertyValue<@Nullable GlBufferAsset> value_buffer_data_store_binding = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_BUFFER_DATA_STORE_BINDING, null);
            SimplePropertyValue<@NonNull Long> value_buffer_offset = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_BUFFER_OFFSET, Long.valueOf(0));
            SimplePropertyValue<@NonNull Long> value_buffer_size = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_BUFFER_SIZE, Long.valueOf(0));
            SimplePropertyValue<@NonNull Boolean> value_compressed = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_COMPRESSED, Boolean.valueOf(false));
            SimplePropertyValue<@NonNull Long> value_depth = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_DEPTH, Long.valueOf(0));
            SimplePropertyValue<@NonNull Long> value_depth_size = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_DEPTH_SIZE, Long.valueOf(0));
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_depth_type = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_DEPTH_TYPE, KapiSpec.GLES_2.constants.GL_NONE);
            SimplePropertyValue<@NonNull Boolean> value_fixed_sample_locations = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_FIXED_SAMPLE_LOCATIONS, Boolean.valueOf(true));
            SimplePropertyValue<@NonNull Long> value_green_size = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_GREEN_SIZE, Long.valueOf(0));
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_green_type = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_GREEN_TYPE, KapiSpec.GLES_2.constants.GL_NONE);
            SimplePropertyValue<@NonNull Long> value_height = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_HEIGHT, Long.valueOf(0));
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_internal_format = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_INTERNAL_FORMAT, KapiSpec.GLES_2.constants.GL_RGBA);
            SimplePropertyValue<@NonNull Long> value_red_size = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_RED_SIZE, Long.valueOf(0));
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_red_type = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_RED_TYPE, KapiSpec.GLES_2.constants.GL_NONE);
            SimplePropertyValue<@NonNull Long> value_samples = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_SAMPLES, Long.valueOf(0));
            SimplePropertyValue<@NonNull Long> value_shared_size = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_SHARED_SIZE, Long.valueOf(0));
            SimplePropertyValue<@NonNull Long> value_stencil_size = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_STENCIL_SIZE, Long.valueOf(0));
            SimplePropertyValue<@NonNull Long> value_width = new SimplePropertyValue<>(assetObject, AbstractGlTextureImageAsset.GlTextureImageAssetProperties.PROPERTY_WIDTH, Long.valueOf(0));
            // This starts at the creating call, so an asset that no call ever modifies is still
            // valid from its creation onward.
            FunctionCallID lastModifyingID = assetObject.getCreatingFunction().getID();
            for (FunctionCall functionCall : assetObject) {
                FunctionCallID currentCallID = functionCall.getID();
                // This runs before the range check below, so the buffer binding is checked against
                // every call reached, including the first call past the requested ID that ends the
                // loop.
                ensureAssetReferencesValidAt(value_buffer_data_store_binding, functionCall);
                // Calls are visited in ID order and the requested ID is inclusive. A call with
                // exactly that ID is still processed; only the first later call stops the walk.
                if (currentCallID.compareTo(functionCallID) > 0) {
                    // When the walk stops early, this adds the remaining distance so the progress
                    // total set in setTask is reached, the same as when every call up to the
                    // target had been seen.
                    progressMonitor.incProgress(functionCallID.next().delta(lastProcessedID));
                    break;
                }
                if (process(processorCallbacks, assetObject, functionCall, value_alpha_size, value_alpha_type, value_blue_size, value_blue_type, value_buffer_data_store_binding, value_buffer_offset, value_buffer_size, value_compressed, value_depth, value_depth_size, value_depth_type, value_fixed_sample_locations, value_green_size, value_green_type, value_height, value_internal_format, value_red_size, value_red_type, value_samples, value_shared_size, value_stencil_size, value_width)) {
                    lastModifyingID = currentCallID;
                }
                // Progress grows by the gap since the previous visited call, not by one. IDs that
                // belong to other assets and lie between this asset's calls still count toward the
                // total.
                progressMonitor.incProgress(currentCallID.delta(lastProcessedID));
                lastProcessedID = currentCallID;
            }
            // The returned value is valid from the last call that changed any property, not from
            // the requested ID. Callers can reuse it for any ID in that range without walking the
            // calls again.
            ClosedFunctionCallIDRange validFCRange = getFunctionCallRange(assetObject, lastModifyingID, functionCallID, processorCallbacks.getLastProcessedCall());
            return new GlTextureImageAsset.Value(validFCRange, assetObject, value_alpha_size, value_alpha_type, value_blue_size, value_blue_type, value_buffer_data_store_binding, value_buffer_offset, value_buffer_size, value_compressed, value_depth, value_depth_size, value_depth_type, value_fixed_sample_locations, value_green_size, value_green_type, value_height, value_internal_format, value_red_size, value_red_type, value_samples, value_shared_size, value_stencil_size, value_width);
        }

        @Override
        public GlTextureImageAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> processorCallbacks, @NonNull ICoreProgressMonitor progressMonitor, GlTextureImageAsset.@NonNull Value fromValue, @NonNull FunctionCallID functionCallID) throws Exception {
            @NonNull GlTextureImageAsset assetObject = fromValue.getAssetObject();
            if (!assetObject.getLifecycleManager().isAssetRetained(functionCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }
            // An update continues from the end of the earlier value's valid range. Calls up to
            // that point are already reflected in fromValue and are not applied again.
            FunctionCallID firstFCID = fromValue.getValidFunctionCallRange().getTo();
            // An earlier value can only be carried forward, never backward. A target before the
            // end of its range is rejected.
            if (firstFCID.compareTo(functionCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }
            // Progress is measured from the creating call, as in execute. The first increment
            // therefore covers the whole span that fromValue already accounts for, and the task
            // total stays the same for both paths.
            FunctionCallID lastProcessedID = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(new StringBuilder()
                        .append("Get ").append("GlTextureImageAsset").append(" value at ").append(functionCallID)
                        .toString(),
                    functionCallID.next().delta(lastProcessedID));
            // The walk starts from the property values of fromValue rather than from the defaults,
            // so only the calls after its range need to be applied.
            SimplePropertyValue<@NonNull Long> value_alpha_size = new SimplePropertyValue<>(fromValue.getAlphaSize());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_alpha_type = new SimplePropertyValue<>(fromValue.getAlphaType());
            SimplePropertyValue<@NonNull Long> value_blue_size = new SimplePropertyValue<>(fromValue.getBlueSize());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_blue_type = new SimplePropertyValue<>(fromValue.getBlueType());
            SimplePropertyValue<@Nullable GlBufferAsset> value_buffer_data_store_binding = new SimplePropertyValue<>(fromValue.getBufferDataStoreBinding());
            SimplePropertyValue<@NonNull Long> value_buffer_offset = new SimplePropertyValue<>(fromValue.getBufferOffset());
            SimplePropertyValue<@NonNull Long> value_buffer_size = new SimplePropertyValue<>(fromValue.getBufferSize());
            SimplePropertyValue<@NonNull Boolean> value_compressed = new SimplePropertyValue<>(fromValue.getCompressed());
            SimplePropertyValue<@NonNull Long> value_depth = new SimplePropertyValue<>(fromValue.getDepth());
            SimplePropertyValue<@NonNull Long> value_depth_size = new SimplePropertyValue<>(fromValue.getDepthSize());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_depth_type = new SimplePropertyValue<>(fromValue.getDepthType());
            SimplePropertyValue<@NonNull Boolean> value_fixed_sample_locations = new SimplePropertyValue<>(fromValue.getFixedSampleLocations());
            SimplePropertyValue<@NonNull Long> value_green_size = new SimplePropertyValue<>(fromValue.getGreenSize());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_green_type = new SimplePropertyValue<>(fromValue.getGreenType());
            SimplePropertyValue<@NonNull Long> value_height = new SimplePropertyValue<>(fromValue.getHeight());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_internal_format = new SimplePropertyValue<>(fromValue.getInternalFormat());
            SimplePropertyValue<@NonNull Long> value_red_size = new SimplePropertyValue<>(fromValue.getRedSize());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_red_type = new SimplePropertyValue<>(fromValue.getRedType());
            SimplePropertyValue<@NonNull Long> value_samples = new SimplePropertyValue<>(fromValue.getSamples());
            SimplePropertyValue<@NonNull Long> value_shared_size = new SimplePropertyValue<>(fromValue.getSharedSize());
            SimplePropertyValue<@NonNull Long> value_stencil_size = new SimplePropertyValue<>(fromValue.getStencilSize());
            SimplePropertyValue<@NonNull Long> value_width = new SimplePropertyValue<>(fromValue.getWidth());
            // If no later call modifies a property, the new value stays valid from where the
            // earlier value began.
            FunctionCallID lastModifyingID = fromValue.getValidFunctionCallRange().getFrom();
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(firstFCID);
            // A null result means the asset has no call at or after the resume point. The value is
            // then rebuilt from fromValue with a range that reaches the requested ID.
            if (firstCallToProcess != null) {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();
                for (int i = startingIndex; i < finishingIndex; ++i) {
                    FunctionCall functionCall = assetObject.getFunctionCall(i);
                    FunctionCallID currentCallID = functionCall.getID();
                    ensureAssetReferencesValidAt(value_buffer_data_store_binding, functionCall);
                    // findFirstFunctionCallOnOrAfter should never return a call that sorts before
                    // firstFCID. With assertions disabled, such a call is skipped instead of being
                    // applied a second time.
                    if (currentCallID.compareTo(firstFCID) < 0) {
                        assert false;
                        continue;
                    }
                    // As in execute, the requested ID is inclusive and the first call beyond it
                    // ends the walk.
                    if (currentCallID.compareTo(functionCallID) > 0) {
                        progressMonitor.incProgress(functionCallID.next().delta(lastProcessedID));
                        break;
                    }
                    if (process(processorCallbacks, assetObject, functionCall, value_alpha_size, value_alpha_type, value_blue_size, value_blue_type, value_buffer_data_store_binding, value_buffer_offset, value_buffer_size, value_compressed, value_depth, value_depth_size, value_depth_type, value_fixed_sample_locations, value_green_size, value_green_type, value_height, value_internal_format, value_red_size, value_red_type, value_samples, value_shared_size, value_stencil_size, value_width)) {
                        lastModifyingID = currentCallID;
                    }
                    progressMonitor.incProgress(currentCallID.delta(lastProcessedID));
                    lastProcessedID = currentCallID;
                }
            }
            ClosedFunctionCallIDRange validFCRange = getFunctionCallRange(assetObject, lastModifyingID, functionCallID, processorCallbacks.getLastProcessedCall());
            return new GlTextureImageAsset.Value(validFCRange, assetObject, value_alpha_size, value_alpha_type, value_blue_size, value_blue_type, value_buffer_data_store_binding, value_buffer_offset, value_buffer_size, value_compressed, value_depth, value_depth_size, value_depth_type, value_fixed_sample_locations, value_green_size, value_green_type, value_height, value_internal_format, value_red_size, value_red_type, value_samples, value_shared_size, value_stencil_size, value_width);
        }

        /**
         * This applies one call to the working property values in place. It returns true if either
         * the call's processor or any of its free attachments changed the value. Only calls that
         * return true move the start of the valid range.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> processorCallbacks, @NonNull GlTextureImageAsset assetObject, @NonNull FunctionCall functionCall, @NonNull SimplePropertyValue<@NonNull Long> value_alpha_size, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_alpha_type, @NonNull SimplePropertyValue<@NonNull Long> value_blue_size, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_blue_type, @NonNull SimplePropertyValue<@Nullable GlBufferAsset> value_buffer_data_store_binding, @NonNull SimplePropertyValue<@NonNull Long> value_buffer_offset, @NonNull SimplePropertyValue<@NonNull Long> value_buffer_size, @NonNull SimplePropertyValue<@NonNull Boolean> value_compressed, @NonNull SimplePropertyValue<@NonNull Long> value_depth, @NonNull SimplePropertyValue<@NonNull Long> value_depth_size, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_depth_type, @NonNull SimplePropertyValue<@NonNull Boolean> value_fixed_sample_locations, @NonNull SimplePropertyValue<@NonNull Long> value_green_size, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_green_type, @NonNull SimplePropertyValue<@NonNull Long> value_height, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_internal_format, @NonNull SimplePropertyValue<@NonNull Long> value_red_size, @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> value_red_type, @NonNull SimplePropertyValue<@NonNull Long> value_samples, @NonNull SimplePropertyValue<@NonNull Long> value_shared_size, @NonNull SimplePropertyValue<@NonNull Long> value_stencil_size, @NonNull SimplePropertyValue<@NonNull Long> value_width) throws Exception {
            boolean modified = false;
            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            // A call that is not ignored runs its mapped processor, if there is one, and then all
            // of its free attachments. A call with no mapped processor can still change the value
            // through its attachments.
            if (!isIgnoredCall(processorCallbacks, functionCall, false)) {
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // Calls whose spec has no processor in the lookup map leave the properties
                // untouched at this step.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    modified = functionProcessor.execute(processorCallbacks, assetObject, functionCall, value_alpha_size, value_alpha_type, value_blue_size, value_blue_type, value_buffer_data_store_binding, value_buffer_offset, value_buffer_size, value_compressed, value_depth, value_depth_size, value_depth_type, value_fixed_sample_locations, value_green_size, value_green_type, value_height, value_internal_format, value_red_size, value_red_type, value_samples, value_shared_size, value_stencil_size, value_width);
                }
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                // Ignored calls still apply their midstream data
                freeAttachmentsToProcess = new ArrayList<>();
                // An ignored call contributes only its MidstreamDataAttachment, if it has one; its
                // other attachments are not applied.
                MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }
            // Attachments are applied in list order. Each later one sees the values written back
            // by the earlier ones.
            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // This snapshot wraps the current working values with a range covering only this
                // call, so the attachment sees the state as it stands at this call.
                GlTextureImageAsset.Value unProcessedValue = new GlTextureImageAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                        assetObject, value_alpha_size, value_alpha_type, value_blue_size, value_blue_type, value_buffer_data_store_binding, value_buffer_offset, value_buffer_size, value_compressed, value_depth, value_depth_size, value_depth_type, value_fixed_sample_locations, value_green_size, value_green_type, value_height, value_internal_format, value_red_size, value_red_type, value_samples, value_shared_size, value_stencil_size, value_width);
                GlTextureImageAsset.Value processedValue = freeAttachment.processLightweightValue(processorCallbacks, assetObject, unProcessedValue);
                // The comparison is by identity. An attachment reports a change by returning a
                // different Value object; returning the same instance means nothing is copied
                // back.
                if (unProcessedValue != processedValue) {
                    modified = true;
                    // Every property is copied back from the processed value, with this call
                    // recorded as its source, even properties the attachment left unchanged.
                    value_alpha_size.setValueFrom(functionCall, processedValue.getAlphaSize());
                    value_alpha_type.setValueFrom(functionCall, processedValue.getAlphaType());
                    value_blue_size.setValueFrom(functionCall, processedValue.getBlueSize());
                    value_blue_type.setValueFrom(functionCall, processedValue.getBlueType());
                    value_buffer_data_store_binding.setValueFrom(functionCall, processedValue.getBufferDataStoreBinding());
                    value_buffer_offset.setValueFrom(functionCall, processedValue.getBufferOffset());
                    value_buffer_size.setValueFrom(functionCall, processedValue.getBufferSize());
                    value_compressed.setValueFrom(functionCall, processedValue.getCompressed());
                    value_depth.setValueFrom(functionCall, processedValue.getDepth());
                    value_depth_size.setValueFrom(functionCall, processedValue.getDepthSize());
                    value_depth_type.setValueFrom(functionCall, processedValue.getDepthType());
                    value_fixed_sample_locations.setValueFrom(functionCall, processedValue.getFixedSampleLocations());
                    value_green_size.setValueFrom(functionCall, processedValue.getGreenSize());
                    value_green_type.setValueFrom(functionCall, processedValue.getGreenType());
                    value_height.setValueFrom(functionCall, processedValue.getHeight());
                    value_internal_format.setValueFrom(functionCall, processedValue.getInternalFormat());
                    value_red_size.setValueFrom(functionCall, processedValue.getRedSize());
                    value_red_type.setValueFrom(functionCall, processedValue.getRedType());
                    value_samples.setValueFrom(functionCall, processedValue.getSamples());
                    value_shared_size.setValueFrom(functionCall, processedValue.getSharedSize());
                    value_stencil_size.setValueFrom(functionCall, processedValue.getStencilSize());
                    value_width.setValueFrom(functionCall, processedValue.getWidth());
                }
            }
            return modified;
        }
    }

/**
 * Value processors for GLES assets, among them the GL texture surface and
 * texture unit assets, with their function handlers that apply each recorded
 * call to the asset value.
 */

    /**
     * This class contains a single {@link #INSTANCE} that for closed function
     * call ranges can compute a value for the asset.
     * <p>
     * Alternatively for a value computed on a different closed function call
     * range it can update the value for the asset.
     */
    public static final class GlTextureSurfaceAssetValueProcessor
            extends
            AbstractLightweightAssetValueProcessor<GLESApi, GlTextureSurfaceAsset, GlTextureSurfaceAsset.Value>
    {
        /**
         * The value processor instance.
         */
        public static final @NonNull GlTextureSurfaceAssetValueProcessor INSTANCE = new GlTextureSurfaceAssetValueProcessor();

        /**
         * Interface which the value processors for specific functions must
         * implement.
         * <p>
         * Value processors can update the value of the asset.
         */
        public static interface IFunctionProcessor
        {
            /**
             * Update the value of the asset from the attributes stored in the
             * function call.
             *
             * @param callbacks
             *            the callbacks interface
             * @param assetObject
             *            The asset definition object
             * @param functionCall
             *            The function call being processed.
             * @return Whether the function call was processed to update the
             *         value of the asset.
             * @throws Exception
             *             If processing the call fails.
             */
            public abstract boolean execute(
                    final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    final @NonNull GlTextureSurfaceAsset assetObject,
                    final @NonNull FunctionCall functionCall)
                    throws Exception;
        }

        /**
         * Private constructor.
         */
        private GlTextureSurfaceAssetValueProcessor()
        {
        }

        /**
         * Mapping between {@link IFunctionProcessor} with the function ID or
         * alias spec they handle.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
        {
            {
                // No function processors for this asset
            }
        };

        @Override
        public GlTextureSurfaceAsset.@NonNull Value execute(
                final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                final @NonNull ICoreProgressMonitor progressMonitor,
                final @NonNull GlTextureSurfaceAsset assetObject,
                final @NonNull FunctionCallID lastCallID)
                throws Exception
        {
            // Calculate the value object based on the asset state at the
            // specified last call.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
            {
                // lastCallID must lie inside the asset's retained range. Otherwise no value can be
                // built and the request is rejected before any call is applied.
                throw new IndexOutOfBoundsException(
                        "Function call ID invalid for asset retained range"); //$NON-NLS-1$
            }

            // Setup progress monitoring
            FunctionCallID progressFrom = assetObject.getCreatingFunction()
                    .getID();
            // The total work is the ID distance from the creating call up to and including
            // lastCallID. For example, creation at 10 and lastCallID 14 gives 15 - 10 = 5 units.
            progressMonitor.setTask(
                    new StringBuilder(
                            "Get GlTextureSurfaceAsset value at ") //$NON-NLS-1$
                                    .append(lastCallID).toString(),
                    lastCallID.next().delta(progressFrom));

            // Apply all function calls to the asset
            FunctionCallID lastModifyingCallID = assetObject
                    .getCreatingFunction().getID();
            for (final FunctionCall functionCall : assetObject)
            {
                final FunctionCallID currentCallID = functionCall.getID();

                // Calls are visited in ascending ID order, so the first call past lastCallID ends
                // the walk. The remaining progress up to lastCallID.next() is reported before
                // breaking.
                if (currentCallID.compareTo(lastCallID) > 0)
                {
                    progressMonitor
                            .incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                if (process(callbacks, assetObject, functionCall))
                {
                    lastModifyingCallID = currentCallID;
                }

                // Progress grows by the ID gap since the previous call, not by one per call, so
                // gaps in the call sequence still add up to the task total.
                progressMonitor
                        .incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            // The valid range runs from the last modifying call and is also bounded by lastCallID
            // and by the last call the callbacks have processed.
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(
                    assetObject, lastModifyingCallID, lastCallID,
                    callbacks.getLastProcessedCall());

            // No properties to update
            return new GlTextureSurfaceAsset.Value(validRange, assetObject);
        }

        @Override
        public GlTextureSurfaceAsset.@NonNull Value update(
                final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                final @NonNull ICoreProgressMonitor progressMonitor,
                final GlTextureSurfaceAsset.@NonNull Value fromValue,
                final @NonNull FunctionCallID lastCallID)
                throws Exception
        {
            final @NonNull GlTextureSurfaceAsset assetObject = fromValue
                    .getAssetObject();

            // Update the value object from the given value upto the specified
            // last call.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
            {
                throw new IndexOutOfBoundsException(
                        "Function call ID invalid for asset live range"); //$NON-NLS-1$
            }
            // Processing resumes from the end of the earlier value's range, and
            // findFirstFunctionCallOnOrAfter includes that call, so the boundary call is processed
            // again. This holds only if each processor gives the same result when a call is
            // applied twice.
            final FunctionCallID startingCallID = fromValue
                    .getValidFunctionCallRange().getTo();
            // A value that already extends past lastCallID cannot be rolled back, since calls can
            // only be applied forwards.
            if (startingCallID.compareTo(lastCallID) > 0)
            {
                throw new IndexOutOfBoundsException(
                        "Value supplied is after specified function call ID"); //$NON-NLS-1$
            }

            // Setup progress monitoring
            FunctionCallID progressFrom = assetObject.getCreatingFunction()
                    .getID();
            progressMonitor.setTask(
                    new StringBuilder("Get GlTextureSurfaceAsset value at ") //$NON-NLS-1$
                            .append(lastCallID).toString(),
                    lastCallID.next().delta(progressFrom));

            // The range start is carried over from the earlier value, so if no call in the new
            // span modifies the asset, the result's valid range still begins at the last change
            // seen before it.
            FunctionCallID lastModifyingCallID = fromValue
                    .getValidFunctionCallRange().getFrom();

            final FunctionCall firstCallToProcess = assetObject
                    .findFirstFunctionCallOnOrAfter(startingCallID);
            // A null result means the asset has no calls at or after the starting ID, so the
            // earlier properties are kept unchanged and only the valid range is recomputed.
            if (firstCallToProcess != null)
            {
                final int startingIndex = assetObject
                        .indexOf(firstCallToProcess);
                final int finishingIndex = assetObject.getFunctionCallCount();
                for (int index = startingIndex; index < finishingIndex;
                        ++index)
                {
                    final FunctionCall functionCall = assetObject
                            .getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();

                    // Calls are taken in index order from the first call on or after
                    // startingCallID, so this branch should never be reached; with assertions off
                    // such a call is skipped.
                    if (currentCallID.compareTo(startingCallID) < 0)
                    {
                        // Not expected
                        assert(false);
                    }
                    else
                    {
                        if (currentCallID.compareTo(lastCallID) > 0)
                        {
                            progressMonitor.incProgress(
                                    lastCallID.next().delta(progressFrom));
                            break;
                        }

                        if (process(callbacks, assetObject, functionCall))
                        {
                            lastModifyingCallID = currentCallID;
                        }

                        progressMonitor.incProgress(
                                currentCallID.delta(progressFrom));
                        progressFrom = currentCallID;
                    }
                }
            }

            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(
                    assetObject, lastModifyingCallID, lastCallID,
                    callbacks.getLastProcessedCall());

            // No properties to update
            return new GlTextureSurfaceAsset.Value(validRange, assetObject);
        }

        /**
         * Process a function call, updating the value of the value processor.
         *
         * @param callbacks
         *            the callbacks interface
         * @param assetObject
         *            The asset definition object
         * @param functionCall
         *            The function call to process
         * @return Whether the function call was processed to update the value
         *         of the asset.
         * @throws Exception
         *             If processing the call fails.
         */
        private boolean process(
                final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                final @NonNull GlTextureSurfaceAsset assetObject,
                final @NonNull FunctionCall functionCall)
                throws Exception
        {
            boolean result = false;

            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            // The surface processor passes false and the unit processor passes true for the third
            // argument of isIgnoredCall, so the two assets can treat the same call differently.
            if (!isIgnoredCall(callbacks, functionCall, false))
            {
                final IFunctionOrAliasSpecExtended functionSpec = functionCall
                        .getFunctionSpec();
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP
                        .get(functionSpec);
                if (functionProcessor != null)
                {
                    // Process function
                    result = functionProcessor.execute(callbacks, assetObject,
                            functionCall);
                }

                // For calls that are not ignored, every free attachment is applied, even when no
                // function processor matched the call.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }
            else
            {
                // Only process Midstream Data free attachment for ignored
                // function calls.
                freeAttachmentsToProcess = new ArrayList<>();
                final MidstreamDataAttachment midstreamAttachment = functionCall
                        .findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null)
                {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            // Process free attachment
            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
            {
                // A fresh single-call value is built for each attachment so that the identity
                // check below tests only that attachment's effect.
                final GlTextureSurfaceAsset.Value unProcessedValue = new GlTextureSurfaceAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(),
                                functionCall.getID()),
                        assetObject);

                final GlTextureSurfaceAsset.Value processedValue = freeAttachment
                        .processLightweightValue(callbacks, assetObject,
                                unProcessedValue);

                // Reference comparison: an attachment that changes nothing must hand back the same
                // Value instance it was given. No properties are copied back here, as this asset
                // has none.
                if (unProcessedValue != processedValue)
                {
                    result = true;
                }
            }

            return result;
        }
    }

    /**
     * This class contains a single {@link #INSTANCE} that for closed function
     * call ranges can compute a value for the asset.
     * <p>
     * Alternatively for a value computed on a different closed function call
     * range it can update the value for the asset.
     */
    public static final class GlTextureUnitAssetValueProcessor
            extends
            AbstractLightweightAssetValueProcessor<GLESApi, GlTextureUnitAsset, GlTextureUnitAsset.Value>
    {
        /**
         * Interface which the value processors for specific functions must
         * implement.
         * <p>
         * Value processors can update the {@link GlTextureUnitAsset.Value}'s
         * properties.
         */
        public static interface IFunctionProcessor
        {
            /**
             * Update the value of the asset from the attributes stored in the
             * function call.
             *
             * @param callbacks
             *            the callbacks interface
             * @param assetObject
             *            The asset definition object
             * @param functionCall
             *            The function call being processed.
             * @param sampler
             *            the value's sampler property.
             * @param textureTargets
             *            the value's texture Targets property.
             * @return Whether the function call was processed to update the
             *         value of the asset.
             * @throws Exception
             *             If processing the call fails.
             */
            public abstract boolean execute(
                    final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    final @NonNull GlTextureUnitAsset assetObject,
                    final @NonNull FunctionCall functionCall,
                    final @NonNull SimplePropertyValue<@Nullable GlSamplerAsset> sampler,
                    final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlTextureAsset> textureTargets)
                    throws Exception;
        }

        /**
         * The value processor instance.
         */
        public static final @NonNull GlTextureUnitAssetValueProcessor INSTANCE = new GlTextureUnitAssetValueProcessor();

        /**
         * Private constructor.
         */
        private GlTextureUnitAssetValueProcessor()
        {
        }

        /**
         * Mapping between {@link IFunctionProcessor} with the function ID or
         * alias spec they handle.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
        {
            {
                // Only these two GLES 2 functions change a texture unit. Any other call can change
                // it only through its free attachments.
                put(KapiSpec.GLES_2.functions.GLBINDSAMPLER,
                        GlBindSampler.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLBINDTEXTURE,
                        GlBindTexture.HELPER_INSTANCE);
            }
        };

        @Override
        public GlTextureUnitAsset.@NonNull Value execute(
                final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                final @NonNull ICoreProgressMonitor progressMonitor,
                final @NonNull GlTextureUnitAsset assetObject,
                final @NonNull FunctionCallID lastCallID)
                throws Exception
        {
            // Calculate the value object based on the asset state at the
            // specified last call.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
            {
                throw new IndexOutOfBoundsException(
                        "Function call ID invalid for asset retained range"); //$NON-NLS-1$
            }

            // Setup progress monitoring
            FunctionCallID progressFrom = assetObject.getCreatingFunction()
                    .getID();
            progressMonitor.setTask(
                    new StringBuilder("Get GlTextureUnitAsset value at ") //$NON-NLS-1$
                            .append(lastCallID).toString(),
                    lastCallID.next().delta(progressFrom));

            // Each walk from creation starts from an empty state: no sampler bound and no texture
            // targets.
            final SimplePropertyValue<@Nullable GlSamplerAsset> sampler = new SimplePropertyValue<>(
                    assetObject,
                    AbstractGlTextureUnitAsset.GlTextureUnitAssetProperties.PROPERTY_SAMPLER,
                    null);

            final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlTextureAsset> textureTargets = new MapPropertyValue<>(
                    assetObject,
                    AbstractGlTextureUnitAsset.GlTextureUnitAssetProperties.PROPERTY_TEXTURE_TARGETS);

            // Apply all function calls to the asset
            FunctionCallID lastModifyingCallID = assetObject
                    .getCreatingFunction().getID();
            for (final FunctionCall functionCall : assetObject)
            {
                final FunctionCallID currentCallID = functionCall.getID();

                // References are checked against the call before the range test, so the current
                // call is checked even when it ends up past lastCallID and breaks the loop.
                ensureAssetReferencesValidAt(sampler, functionCall);
                ensureAssetReferencesValidAt(textureTargets, functionCall);

                if (currentCallID.compareTo(lastCallID) > 0)
                {
                    progressMonitor
                            .incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                if (process(callbacks, assetObject, functionCall, sampler,
                        textureTargets))
                {
                    lastModifyingCallID = currentCallID;
                }

                progressMonitor
                        .incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(
                    assetObject, lastModifyingCallID, lastCallID,
                    callbacks.getLastProcessedCall());

            // The working property objects are handed to the new Value directly, not copied.
            return new GlTextureUnitAsset.Value(validRange, assetObject,
                    sampler, textureTargets);
        }

        @Override
        public GlTextureUnitAsset.@NonNull Value update(
                final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                final @NonNull ICoreProgressMonitor progressMonitor,
                final GlTextureUnitAsset.@NonNull Value fromValue,
                final @NonNull FunctionCallID lastCallID)
                throws Exception
        {
            final @NonNull GlTextureUnitAsset assetObject = fromValue
                    .getAssetObject();

            // Update the value object from the given value upto the specified
            // last call.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
            {
                throw new IndexOutOfBoundsException(
                        "Function call ID invalid for asset live range"); //$NON-NLS-1$
            }
            // Same resumption rule as the surface processor: the end call of the earlier range is
            // included again, so processors must give the same result when a call is replayed.
            final FunctionCallID startingCallID = fromValue
                    .getValidFunctionCallRange().getTo();
            if (startingCallID.compareTo(lastCallID) > 0)
            {
                throw new IndexOutOfBoundsException(
                        "Value supplied is after specified function call ID"); //$NON-NLS-1$
            }

            // Setup progress monitoring
            FunctionCallID progressFrom = assetObject.getCreatingFunction()
                    .getID();
            progressMonitor.setTask(
                    new StringBuilder("Get GlTextureUnitAsset value at ") //$NON-NLS-1$
                            .append(lastCallID).toString(),
                    lastCallID.next().delta(progressFrom));

            // The properties are copied from fromValue so that replaying calls does not change the
            // earlier value object.
            final SimplePropertyValue<@Nullable GlSamplerAsset> sampler = new SimplePropertyValue<>(
                    fromValue.getSampler());

            final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlTextureAsset> textureTargets = new MapPropertyValue<>(
                    fromValue.getTextureTargets());

            // The earlier range start is kept as the last modification, so the value stays valid
            // from there if nothing in the new span changes the asset.
            FunctionCallID lastModifyingCallID = fromValue
                    .getValidFunctionCallRange().getFrom();

            final FunctionCall firstCallToProcess = assetObject
                    .findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null)
            {
                final int startingIndex = assetObject
                        .indexOf(firstCallToProcess);
                final int finishingIndex = assetObject.getFunctionCallCount();
                for (int index = startingIndex; index < finishingIndex;
                        ++index)
                {
                    final FunctionCall functionCall = assetObject
                            .getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();

                    // As in execute, references are checked before the range test, so even a call
                    // past lastCallID is checked before breaking.
                    ensureAssetReferencesValidAt(sampler, functionCall);
                    ensureAssetReferencesValidAt(textureTargets, functionCall);

                    // Not reachable while calls are stored in ascending ID order from the found
                    // start index.
                    if (currentCallID.compareTo(startingCallID) < 0)
                    {
                        // Not expected
                        assert(false);
                    }
                    else
                    {
                        if (currentCallID.compareTo(lastCallID) > 0)
                        {
                            progressMonitor.incProgress(
                                    lastCallID.next().delta(progressFrom));
                            break;
                        }

                        if (process(callbacks, assetObject, functionCall,
                                sampler, textureTargets))
                        {
                            lastModifyingCallID = currentCallID;
                        }

                        progressMonitor.incProgress(
                                currentCallID.delta(progressFrom));
                        progressFrom = currentCallID;
                    }
                }
            }

            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(
                    assetObject, lastModifyingCallID, lastCallID,
                    callbacks.getLastProcessedCall());

            return new GlTextureUnitAsset.Value(validRange, assetObject,
                    sampler, textureTargets);
        }

        /**
         * Process a function call, updating the value of the value object.
         *
         * @param callbacks
         *            the callbacks interface
         * @param assetObject
         *            The asset definition object
         * @param functionCall
         *            The function call to process
         * @param sampler
         *            The sampler property Value of the asset
         * @param textureTargets
         *            the texture Targets property's Value.
         * @return Whether the function call was processed to update the value
         *         of the asset.
         * @throws Exception
         *             If processing the call fails.
         */
        private boolean process(
                final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                final @NonNull GlTextureUnitAsset assetObject,
                final @NonNull FunctionCall functionCall,
                final @NonNull SimplePropertyValue<@Nullable GlSamplerAsset> sampler,
                final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlTextureAsset> textureTargets)
                throws Exception
        {
            boolean result = false;

            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            if (!isIgnoredCall(callbacks, functionCall, true))
            {
                final IFunctionOrAliasSpecExtended functionSpec = functionCall
                        .getFunctionSpec();
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP
                        .get(functionSpec);
                if (functionProcessor != null)
                {
                    // Process function
                    result = functionProcessor.execute(callbacks, assetObject,
                            functionCall, sampler, textureTargets);
                }

                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }
            else
            {
                // Only process Midstream Data free attachment for ignored
                // function calls.
                freeAttachmentsToProcess = new ArrayList<>();
                final MidstreamDataAttachment midstreamAttachment = functionCall
                        .findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null)
                {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            // Process free attachment
            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
            {
                final GlTextureUnitAsset.Value unProcessedValue = new GlTextureUnitAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(),
                                functionCall.getID()),
                        assetObject, sampler, textureTargets);

                final GlTextureUnitAsset.Value processedValue = freeAttachment
                        .processLightweightValue(callbacks, assetObject,
                                unProcessedValue);

                // Value is compared by reference: an attachment signals a change by returning a
                // new Value object, and returning the same instance means it left the asset
                // untouched.
                if (unProcessedValue != processedValue)
                {
                    result = true;

                    // The attachment's result is copied back into the working properties recorded
                    // against this call, so later calls in the loop and the returned value both
                    // see the change.
                    sampler.setValueFrom(functionCall,
                            processedValue.getSampler());
                    textureTargets.setValueFrom(functionCall,
                            processedValue.getTextureTargets());
                }
            }

            return result;
        }


        /**
         * Processor to update value for glBindSampler.
         */
        private static final class GlBindSampler
                extends
                AbstractGlesAssetValueProcessorBase
                implements
                IFunctionProcessor
        {
            /**
             * One stateless instance is shared for every call through PROCESSOR_LOOKUP_MAP, so
             * this processor must keep no per-call fields.
             */
            private static final GlBindSampler HELPER_INSTANCE = new GlBindSampler();

            @Override
            public boolean execute(
                    final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    final @NonNull GlTextureUnitAsset assetObject,
                    final @NonNull FunctionCall functionCall,
                    final @NonNull SimplePropertyValue<@Nullable GlSamplerAsset> property_sampler,
                    final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlTextureAsset> property_textureTargets)
                    throws Exception
            {
                assert(KapiSpec.GLES_2.functions.GLBINDSAMPLER
                        .equals(functionCall.getFunctionSpec()));

                // Calls recorded with an error are treated as having no effect on the unit and are
                // reported as not modifying it.
                if (!functionCall.hasError())
                {
                    final @Nullable Long arg_unit = GLES.GlBindSamplerDecorator
                            .getArgumentUnit(functionCall);
                    final @Nullable Long arg_sampler = GLES.GlBindSamplerDecorator
                            .getArgumentSampler(functionCall);

                    final GlTextureUnitAsset unitAsset = assetObject;

                    // A sampler name of 0 is passed as the unbound id, so warnIfMissingAsset only
                    // warns and may give null, which leaves the unit with no sampler.
                    final AssetItemID samplerAsset_id_value = AssetItemID
                            .valueOf(arg_sampler);
                    final @Nullable GlSamplerAsset samplerAsset = warnIfMissingAsset(
                            KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS, callbacks,
                            functionCall,
                            getGlSamplerAsset(callbacks, functionCall,
                                    null, samplerAsset_id_value),
                            samplerAsset_id_value, AssetItemID.valueOf(0));

                    // The bound sampler is set on this asset. arg_unit is read but not used to
                    // choose the unit.
                    property_sampler.setValue(functionCall, samplerAsset);

                    return true;
                }

                return false;
            }
        }


        /**
         * Processor to update value for glBindTexture.
         */
        private static final class GlBindTexture
                extends
                AbstractGlesAssetValueProcessorBase
                implements
                IFunctionProcessor
        {
            private static final GlBindTexture HELPER_INSTANCE = new GlBindTexture();

            @Override
            public boolean execute(
                    final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    final @NonNull GlTextureUnitAsset assetObject,
                    final @NonNull FunctionCall functionCall,
                    final @NonNull SimplePropertyValue<@Nullable GlSamplerAsset> property_sampler,
                    final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlTextureAsset> property_textureTargets)
                    throws Exception
            {
                assert(KapiSpec.GLES_2.functions.GLBINDTEXTURE
                        .equals(functionCall.getFunctionSpec()));

                if (!functionCall.hasError())
                {
                    final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBindTextureDecorator
                            .getArgumentTarget(functionCall);
                    final @Nullable Long arg_texture = GLES.GlBindTextureDecorator
                            .getArgumentTexture(functionCall);

                    final GlTextureUnitAsset textureUnitAsset = assetObject;

                    final AssetItemID textureAsset_id_value = AssetItemID
                            .valueOf(arg_texture);
                    // Unlike the sampler, the texture must resolve through requireAsset, with 0
                    // passed to getGlTextureAsset as the unbound id.
                    final GlTextureAsset textureAsset = requireAsset(
                            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks,
                            functionCall,
                            getGlTextureAsset(callbacks, functionCall,
                                    null, textureAsset_id_value,
                                    AssetItemID.valueOf(0)),
                            textureAsset_id_value);

                    // The target must belong to Constants.CONSTANT_SET_4. The assert relies on
                    // validateConstantIsInSet never returning null here.
                    final AbstractConstantOrAliasSpecExtended targetConstant = validateConstantIsInSet(
                            callbacks, functionCall, arg_target,
                            Constants.CONSTANT_SET_4);
                    assert(targetConstant != null);

                    // Each binding is stored per target, so binding one target leaves the textures
                    // bound to other targets of this unit unchanged.
                    property_textureTargets.setValue(functionCall,
                            targetConstant, textureAsset);

                    return true;
                }

                return false;
            }
        }
    }

    public static final class GlTransformFeedbackAssetValueProcessor
    		extends AbstractLightweightAssetValueProcessor<GLESApi, GlTransformFeedbackAsset, GlTransformFeedbackAsset.Value>
    {
        public static final @NonNull GlTransformFeedbackAssetValueProcessor INSTANCE = new GlTransformFeedbackAssetValueProcessor();

        private GlTransformFeedbackAssetValueProcessor()
        {
            /* make sure that there is only one instance */
        }

        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>(){{
            put(KapiSpec.GLES_2.functions.GLBEGINTRANSFORMFEEDBACK, GlBeginTransformFeedback.HELPER_INSTANCE);
            put(KapiSpec.GLES_2.functions.GLENDTRANSFORMFEEDBACK, GlEndTransformFeedback.HELPER_INSTANCE);
            put(KapiSpec.GLES_2.functions.GLPAUSETRANSFORMFEEDBACK, GlPauseTransformFeedback.HELPER_INSTANCE);
            put(KapiSpec.GLES_2.functions.GLRESUMETRANSFORMFEEDBACK, GlResumeTransformFeedback.HELPER_INSTANCE);
        }};

        @Override
        public GlTransformFeedbackAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                      @NonNull ICoreProgressMonitor progressMonitor,
                                      @NonNull GlTransformFeedbackAsset assetObject,
                                      @NonNull FunctionCallID lastCallID)
                                      throws Exception
        {
            // Values can only be computed inside the range where the asset is retained; outside it
            // there are no calls to replay.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
            {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }
    
            /* Set up progress monitor */
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // The work total is the count of call IDs from the creating call up to and including
            // lastCallID, hence next(); e.g. created at 10, requested 14 gives 5 units.
            progressMonitor.setTask("Get GlTransformFeedbackAsset value at "+lastCallID, lastCallID.next().delta(progressFrom));
    
            /* Default initial values of all properties of the asset */
            SimplePropertyValue<@NonNull Boolean> active = new SimplePropertyValue<>(assetObject, AbstractGlTransformFeedbackAsset.GlTransformFeedbackAssetProperties.PROPERTY_ACTIVE, Boolean.valueOf(false));
            SimplePropertyValue<@NonNull Boolean> paused = new SimplePropertyValue<>(assetObject, AbstractGlTransformFeedbackAsset.GlTransformFeedbackAssetProperties.PROPERTY_PAUSED, Boolean.valueOf(false));
    
            // With no modifying calls, the value is taken as unchanged since the asset's creating
            // call.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
    
            /* Process all calls from beginning to requested one */
            for (FunctionCall functionCall : assetObject)
            {
                FunctionCallID currentCallID = functionCall.getID();
                // Calls are iterated in ID order, so the first one past lastCallID ends the
                // replay.
                if (currentCallID.compareTo(lastCallID) > 0)
                {
                    // Stopping early must still report the remaining work so the monitor reaches
                    // its total; the delta is taken from progressFrom, so calls already counted
                    // are not counted twice.
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                /* Apply it if it is valid and modifies asset (returns true)*/
                if (process(callbacks, assetObject, functionCall, active, paused))
                {
                    lastModifyingCallID = currentCallID;
                }

                // Progress advances by the gap since the previous call, not by one, because the
                // asset's calls are a sparse subset of the trace; e.g. calls at 10, 13 and 20 add
                // 0, 3 and 7.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }
    
            // The returned value is valid from the last call that changed a property up to the
            // requested call, so a later update can resume from it rather than replaying from
            // creation.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
    
            return new GlTransformFeedbackAsset.Value(validRange, assetObject, active, paused);
        }
    
        @Override
        public GlTransformFeedbackAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
        		            @NonNull ICoreProgressMonitor progressMonitor,
        		            GlTransformFeedbackAsset.@NonNull Value fromValue,
                            @NonNull FunctionCallID lastCallID)
                            throws Exception
        {
            @NonNull GlTransformFeedbackAsset assetObject = fromValue.getAssetObject();

            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
            {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }
    
            /* Value supplied should be in a function call id before requested ID */
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // Update only replays forward; a value that is already valid past lastCallID cannot be
            // wound back.
            if (startingCallID.compareTo(lastCallID) > 0)
            {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }
    
            /* Set up progress monitor */
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // Progress is measured from the creating call, as in execute, so the total matches
            // whichever path computed the value.
            progressMonitor.setTask("Get GlTransformFeedbackAsset value at "+lastCallID, lastCallID.next().delta(progressFrom));
    
            /* Initialise property values using existing calculated values */
            SimplePropertyValue<@NonNull Boolean> active = new SimplePropertyValue<>(fromValue.getActive());
            SimplePropertyValue<@NonNull Boolean> paused = new SimplePropertyValue<>(fromValue.getPaused());

            // Seeding from the start of the supplied value's range keeps the returned range's
            // start correct when none of the replayed calls modifies the asset.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            /* Locate a function call in the trace that the specified value is
             * valid for.
             */
            com.belbelio.mgd.core.target.data.FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);

            /* Now process all function calls on or after the call that is loaded */
            if ( firstCallToProcess != null)
            {
                int startingIndex   = assetObject.indexOf(firstCallToProcess);
                int finishingIndex  = assetObject.getFunctionCallCount();

                for (int index = startingIndex ; index < finishingIndex ; ++index)
                {
                    FunctionCall functionCall = assetObject.getFunctionCall(index);
                    FunctionCallID currentCallID = functionCall.getID();

                    /* This function call should be after the one for which
                     * the value was supplied
                     */
                    if ( currentCallID.compareTo(startingCallID) < 0 )
                    {
                        // Unreachable if findFirstFunctionCallOnOrAfter holds its contract; with
                        // assertions off the call is skipped instead of replayed.
                        assert(false);
                        continue;
                    }
    
                    /* This function call should be before the requested one */
                    if (currentCallID.compareTo(lastCallID) > 0)
                    {
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }
    
                    /* Apply it if it is valid and modifies asset (returns true)*/
                    if (process(callbacks, assetObject, functionCall, active, paused))
                    {
                        lastModifyingCallID = currentCallID;
                    }
    
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
    
                }
            }
    
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
    
            return new GlTransformFeedbackAsset.Value(validRange, assetObject, active, paused);
        }

        /**
         * Applies one call to the two properties and returns true when the call or one of its free
         * attachments changed the asset, which moves the start of the valid range.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTransformFeedbackAsset assetObject, @NonNull FunctionCall functionCall,
                                           @NonNull SimplePropertyValue<@NonNull Boolean> active,
                                           @NonNull SimplePropertyValue<@NonNull Boolean> paused)
                                           throws Exception
        {
            boolean result = false;

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            // Ignored calls skip their function processor but are still checked for midstream data
            // below.
            if (!isIgnoredCall(callbacks, functionCall, true))
            {
                /* Process function call with its function processor, if any */
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();

                // Calls without an entry in the lookup map do not change active or paused
                // themselves, though their free attachments may.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null)
                {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, active, paused);
                }
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }
            else
            {
                /* For ignored calls, still apply the effects of any MidstreamDataAttachment */
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null)
                {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
            {
                // A one-call value is built to pass the current state to the attachment; it is
                // rebuilt on each pass so each attachment sees the effects of the ones before it.
                GlTransformFeedbackAsset.Value unProcessedValue = new GlTransformFeedbackAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                                                                        assetObject,
                                                                        active,
                                                                        paused);

                GlTransformFeedbackAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // Identity comparison: an attachment signals no change by returning the same
                // instance it was given.
                if (unProcessedValue != processedValue)
                {
                    /* Something processed free attachment. */
                    result = true;

                    // Values are recorded against this call so the properties show it as their
                    // last modifying call.
                    active.setValueFrom(functionCall, processedValue.getActive());
                    paused.setValueFrom(functionCall, processedValue.getPaused());
                }
            }

            return result;
        }

        /**
         * One handler per transform feedback call; it updates active and paused in place and
         * returns true only when it applied a change.
         */
        public interface IFunctionProcessor
        {
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, 
            		@NonNull GlTransformFeedbackAsset assetObject, 
            		@NonNull FunctionCall functionCall, 
            		@NonNull SimplePropertyValue<@NonNull Boolean> active, 
            		@NonNull SimplePropertyValue<@NonNull Boolean> paused   )
                    throws Exception;
        }

        private static final class GlBeginTransformFeedback extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor
        {
            private static final GlBeginTransformFeedback HELPER_INSTANCE = new GlBeginTransformFeedback();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTransformFeedbackAsset assetObject, @NonNull FunctionCall functionCall, @NonNull SimplePropertyValue<@NonNull Boolean> inout_property_active, @NonNull SimplePropertyValue<@NonNull Boolean> inout_property_paused)
            		throws Exception
            {
                // Guards the lookup map wiring: this handler must only be registered against its
                // own function.
                assert(KapiSpec.GLES_2.functions.GLBEGINTRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec()));

                // A call that raised a GL error leaves the state unchanged and is not counted as a
                // modifying call.
                if (!functionCall.hasError())
                {
                    /* The primitive mode argument isn't currently used */
                    GLES.GlBeginTransformFeedbackDecorator.getArgumentPrimitiveMode(functionCall);
                    GlTransformFeedbackAsset targetAsset = assetObject;

                    // The expression always yields true; beginning transform feedback marks the
                    // object active.
                    inout_property_active.setValue(functionCall, KapiSpec.GLES_2.constants.GL_TRUE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
                }
                else
                {
                    return false;
                }

                return true;
            }
        }

        private static final class GlEndTransformFeedback extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor
        {
            private static final GlEndTransformFeedback HELPER_INSTANCE = new GlEndTransformFeedback();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTransformFeedbackAsset assetObject, @NonNull FunctionCall functionCall, @NonNull SimplePropertyValue<@NonNull Boolean> inout_property_active, @NonNull SimplePropertyValue<@NonNull Boolean> inout_property_paused)
            		throws Exception
            {
                assert(KapiSpec.GLES_2.functions.GLENDTRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec()));

                if (!functionCall.hasError())
                {
                    GlTransformFeedbackAsset targetAsset = assetObject;

                    // Both expressions always yield false; ending transform feedback clears active
                    // and paused together.
                    inout_property_active.setValue(functionCall, KapiSpec.GLES_2.constants.GL_FALSE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
                    inout_property_paused.setValue(functionCall, KapiSpec.GLES_2.constants.GL_FALSE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
                }
                else
                {
                    return false;
                }

                return true;
            }
        }

        private static final class GlPauseTransformFeedback extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor
        {
            private static final GlPauseTransformFeedback HELPER_INSTANCE = new GlPauseTransformFeedback();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTransformFeedbackAsset assetObject, @NonNull FunctionCall functionCall, @NonNull SimplePropertyValue<@NonNull Boolean> inout_property_active, @NonNull SimplePropertyValue<@NonNull Boolean> inout_property_paused)
            		throws Exception
            {
                assert(KapiSpec.GLES_2.functions.GLPAUSETRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec()));

                if (!functionCall.hasError())
                {
                    GlTransformFeedbackAsset targetAsset = assetObject;

                    // Always true; pausing sets only paused and leaves active as it is.
                    inout_property_paused.setValue(functionCall, KapiSpec.GLES_2.constants.GL_TRUE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
                }
                else
                {
                    return false;
                }

                return true;
            }
        }

        private static final class GlResumeTransformFeedback extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor
        {
            private static final GlResumeTransformFeedback HELPER_INSTANCE = new GlResumeTransformFeedback();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTransformFeedbackAsset assetObject, @NonNull FunctionCall functionCall, @NonNull SimplePropertyValue<@NonNull Boolean> inout_property_active, @NonNull SimplePropertyValue<@NonNull Boolean> inout_property_paused)
            		throws Exception
            {
                assert(KapiSpec.GLES_2.functions.GLRESUMETRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec()));

                if (!functionCall.hasError())
                {
                    GlTransformFeedbackAsset targetAsset = assetObject;

                    // Always false; resuming clears paused and leaves active as it is.
                    inout_property_paused.setValue(functionCall, KapiSpec.GLES_2.constants.GL_FALSE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
                }
                else
                {
                    return false;
                }

                return true;
            }
        }

    }

    /**
     * Computes the buffer, offset and length bound to a transform feedback buffer binding point
     * from glBindBufferBase calls.
     */
    public static final class GlTransformFeedbackBufferBindingPointAssetValueProcessor
    		extends AbstractLightweightAssetValueProcessor<GLESApi, GlTransformFeedbackBufferBindingPointAsset, GlTransformFeedbackBufferBindingPointAsset.Value>
    {

        private static final class GlBindBufferBase extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor
        {
            private static final GlBindBufferBase HELPER_INSTANCE = new GlBindBufferBase();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTransformFeedbackBufferBindingPointAsset assetObject, @NonNull FunctionCall functionCall, @NonNull SimplePropertyValue<@Nullable GlBufferAsset> inout_property_buffer, @NonNull SimplePropertyValue<@NonNull Long> inout_property_length, @NonNull SimplePropertyValue<@NonNull Long> inout_property_offset)
            		throws Exception
            {
                assert(KapiSpec.GLES_2.functions.GLBINDBUFFERBASE.equals(functionCall.getFunctionSpec()));

                if (!functionCall.hasError())
                {
                    AbstractConstantOrAliasSpecExtended target_argument_value = GLES.GlBindBufferBaseDecorator.getArgumentTarget(functionCall);
                    Long index_argument_value = GLES.GlBindBufferBaseDecorator.getArgumentIndex(functionCall);
                    Long buffer_argument_value = GLES.GlBindBufferBaseDecorator.getArgumentBuffer(functionCall);
                    // The target branches are checked independently; only one can match a given
                    // call, so at most one binding point is touched.
                    if (target_argument_value.equals(KapiSpec.GLES_2.constants.GL_ATOMIC_COUNTER_BUFFER))
                    {
                        /* Buffer_ */
                        GlBufferAsset buffer_asset;
                        {
                            AssetItemID bufferAssetId = AssetItemID.valueOf(buffer_argument_value);
                            // A missing buffer is reported as a warning, not a failure, and ID 0
                            // is passed as the accepted no-buffer value.
                            buffer_asset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall, getGlBufferAsset(callbacks, functionCall, null, bufferAssetId), bufferAssetId, AssetItemID.valueOf(0));
                        }
                        /* BindingPoint_ */
                        GlAtomicCounterBufferBindingPointAsset bindingPoint_asset;
                        {
                            AssetItemID bindingPointAssetId = AssetItemID.valueOf(index_argument_value);
                            // Other binding point kinds are looked up or created here so the
                            // binding is recorded against them, but this asset's properties are
                            // not changed.
                            bindingPoint_asset = requireAsset(KapiSpec.GLES_2.assetTables.ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS, callbacks, functionCall, getOrCreateNewGlAtomicCounterBufferBindingPointAsset(callbacks, functionCall, bindingPointAssetId), bindingPointAssetId);
                        }
                    }
                    if (target_argument_value.equals(KapiSpec.GLES_2.constants.GL_SHADER_STORAGE_BUFFER))
                    {
                        /* Buffer_ */
                        GlBufferAsset buffer_asset;
                        {
                            AssetItemID bufferAssetId = AssetItemID.valueOf(buffer_argument_value);
                            buffer_asset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall, getGlBufferAsset(callbacks, functionCall, null, bufferAssetId), bufferAssetId, AssetItemID.valueOf(0));
                        }
                        /* BindingPoint_ */
                        GlShaderStorageBufferBindingPointAsset bindingPoint_asset;
                        {
                            AssetItemID bindingPointAssetId = AssetItemID.valueOf(index_argument_value);
                            bindingPoint_asset = requireAsset(KapiSpec.GLES_2.assetTables.SHADER_STORAGE_BUFFER_BINDINGPOINT_TRAITS, callbacks, functionCall, getOrCreateNewGlShaderStorageBufferBindingPointAsset(callbacks, functionCall, bindingPointAssetId), bindingPointAssetId);
                        }
                    }
                    if (target_argument_value.equals(KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_BUFFER))
                    {
                        /* Buffer_ */
                        GlBufferAsset buffer_asset;
                        {
                            AssetItemID bufferAssetId = AssetItemID.valueOf(buffer_argument_value);
                            buffer_asset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall, getGlBufferAsset(callbacks, functionCall, null, bufferAssetId), bufferAssetId, AssetItemID.valueOf(0));
                        }
                        /* BindingPoint_ */
                        GlTransformFeedbackBufferBindingPointAsset bindingPoint_asset;
                        {
                            bindingPoint_asset = assetObject;

                            // Binding the whole buffer sets the offset to 0 and the length to the
                            // buffer's size at this call.
                            inout_property_buffer.setValue(functionCall, buffer_asset);
                            inout_property_offset.setValue(functionCall, 0L);
                            // The buffer's value is taken at this call's ID so the length reflects
                            // its size at the time of binding, not at the end of the trace.
                            final GlBufferAsset.Value bufferValue_ = (GlBufferAsset.Value) safeWaitForValue(callbacks, buffer_asset, functionCall.getID());
                            // When there is no buffer value, for example when no buffer is bound,
                            // the length is set to 0.
                            final Long bufferValueSize_ = bufferValue_ != null ? ((Long) bufferValue_.getSize().getValue()).longValue() : 0L;
                            inout_property_length.setValue(functionCall, bufferValueSize_);
                        }
                    }
                    if (target_argument_value.equals(KapiSpec.GLES_2.constants.GL_UNIFORM_BUFFER))
                    {
                        /* Buffer_ */
                        GlBufferAsset buffer_asset;
                        {
                            AssetItemID bufferAssetId = AssetItemID.valueOf(buffer_argument_value);
                            buffer_asset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall, getGlBufferAsset(callbacks, functionCall, null, bufferAssetId), bufferAssetId, AssetItemID.valueOf(0));
                        }
                        /* BindingPoint_ */
                        GlUniformBindingPointAsset bindingPoint_asset;
                        {
                            AssetItemID bindingPointAssetId = AssetItemID.valueOf(index_argument_value);
                            bindingPoint_asset = requireAsset(KapiSpec.GLES_2.assetTables.UNIFORM_BINDING_POINT_TRAITS, callbacks, functionCall, getOrCreateNewGlUniformBindingPointAsset(callbacks, functionCall, bindingPointAssetId), bindingPointAssetId);
                        }
                    }
                }
                else
                {
                    return false;
                }
                // Any call without a GL error counts as modifying, even when its target did not
                // touch this binding point.
                return true;
            }

        }

        /**
         * One handler per binding call; it updates buffer, length and offset in place and returns
         * true when the call applied.
         */
        public interface IFunctionProcessor
        {
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTransformFeedbackBufferBindingPointAsset assetObject, @NonNull FunctionCall functionCall, @NonNull SimplePropertyValue<@Nullable GlBufferAsset> inout_property_buffer, @NonNull SimplePropertyValue<@NonNull Long> inout_property_length, @NonNull SimplePropertyValue<@NonNull Long> inout_property_offset)
            		throws Exception;
        }


  /**
   * Rebuilds the buffer, offset and length bound to one transform feedback binding point by
   * replaying the calls attached to the asset up to a chosen call.
   */
    public static final @NonNull GlTransformFeedbackBufferBindingPointAssetValueProcessor INSTANCE = new GlTransformFeedbackBufferBindingPointAssetValueProcessor();

    private GlTransformFeedbackBufferBindingPointAssetValueProcessor() {
    }
  
    /**
     * Replays from the creating call with buffer null and offset and length 0; lastCallID must lie
     * inside the asset's retained range or IndexOutOfBoundsException is thrown.
     */
    @Override
    public GlTransformFeedbackBufferBindingPointAsset.@NonNull Value execute(
      @NonNull  ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
      @NonNull  ICoreProgressMonitor progressMonitor,
      @NonNull  GlTransformFeedbackBufferBindingPointAsset assetObject,
      @NonNull  FunctionCallID lastCallID) throws Exception {
        
      // Ensure last call ID is actually in retained range.
      if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
        throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
      }
        
      FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
      // Task size counts calls inclusively; e.g. creation at 10 and lastCallID 14 gives 15 - 10 =
      // 5 units.
      progressMonitor.setTask("Get GlTransformFeedbackBufferBindingPointAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
      
      SimplePropertyValue<@Nullable GlBufferAsset> buffer = new SimplePropertyValue<>(assetObject, AbstractGlTransformFeedbackBufferBindingPointAsset.GlTransformFeedbackBufferBindingPointAssetProperties.PROPERTY_BUFFER, null);
      SimplePropertyValue<@NonNull Long> length = new SimplePropertyValue<>(assetObject, AbstractGlTransformFeedbackBufferBindingPointAsset.GlTransformFeedbackBufferBindingPointAssetProperties.PROPERTY_LENGTH, (long)0);
      SimplePropertyValue<@NonNull Long> offset = new SimplePropertyValue<>(assetObject, AbstractGlTransformFeedbackBufferBindingPointAsset.GlTransformFeedbackBufferBindingPointAssetProperties.PROPERTY_OFFSET, (long)0);
      
      FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

      for (FunctionCall functionCall: assetObject) {
        FunctionCallID currentCallID = functionCall.getID();
        
        // Always verify any property references are still valid.
        ensureAssetReferencesValidAt(buffer, functionCall);

        // Reference validation runs before this check, so the first call past the target still has
        // its references checked before the loop stops.
        if (currentCallID.compareTo(lastCallID) > 0) {
          // Tops progress up to the full task size so the monitor ends at lastCallID + 1 minus the
          // creating call even when the loop breaks early.
          progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
          break;
        }
        
        if (process(callbacks, assetObject, functionCall, buffer, length, offset)) {
          lastModifyingCallID = currentCallID;
        }
        
        // Progress is reported as the gap since the previous processed call, so skipped call IDs
        // between this asset's calls are still counted.
        progressMonitor.incProgress(currentCallID.delta(progressFrom));
        progressFrom = currentCallID;
      }
        
      // The valid range starts at the last call that changed a property, so a later update can
      // resume from its end without redoing earlier calls; if nothing changed it starts at the
      // creating call.
      ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
      return new GlTransformFeedbackBufferBindingPointAsset.Value(validRange, assetObject, buffer, length, offset); 
    }
  
    /**
     * Continues from an earlier value instead of replaying from creation; lastCallID must be
     * retained and not before the end of the value's valid range.
     */
    @Override
    public GlTransformFeedbackBufferBindingPointAsset.@NonNull Value update(
      @NonNull  ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
      @NonNull  ICoreProgressMonitor progressMonitor,
      GlTransformFeedbackBufferBindingPointAsset.@NonNull Value fromValue,
      @NonNull  FunctionCallID lastCallID) throws Exception {
        
      @NonNull GlTransformFeedbackBufferBindingPointAsset assetObject = fromValue.getAssetObject();
      
      // Ensure last call ID is actually in retained range.
      if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
        throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
      }
      
      // The end of the previous range is processed again, as the search below is on or after it.
      FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
        
      // Ensure passed callID is after last call covered by value.
      if (startingCallID.compareTo(lastCallID) > 0) {
        throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
      }
        
      FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
      progressMonitor.setTask("Get GlTransformFeedbackBufferBindingPointAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

      SimplePropertyValue<@Nullable GlBufferAsset> buffer = new SimplePropertyValue<>(fromValue.getBuffer());
      SimplePropertyValue<@NonNull Long> length = new SimplePropertyValue<>(fromValue.getLength());
      SimplePropertyValue<@NonNull Long> offset = new SimplePropertyValue<>(fromValue.getOffset());
      
      // Starts from the earlier value's first modifying call, so if no later call changes anything
      // the range keeps its old start.
      FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
  
      // When no call lies at or after the starting point the copied properties are returned
      // unchanged, with the range extended to lastCallID.
      FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID); 
      if (firstCallToProcess != null) {
        
        int startingIndex = assetObject.indexOf(firstCallToProcess);
        int finishingIndex = assetObject.getFunctionCallCount();
           
        for (int index = startingIndex; index < finishingIndex; ++index) {
          FunctionCall functionCall = assetObject.getFunctionCall(index);
          FunctionCallID currentCallID = functionCall.getID();
          
          // Always verify any property references are still valid.
          ensureAssetReferencesValidAt(buffer, functionCall);
  
          // findFirstFunctionCallOnOrAfter makes earlier calls unreachable here; the assert
          // catches an ordering mismatch between that search and indexOf.
          if (currentCallID.compareTo(startingCallID) < 0) {
            // Ignore function calls within the range specified in the starting callID...
            // ...should really be unreachable, but here to provide some extra checking.
            // and to help find the right function call index.
            assert false;
          
          } else {
            if (currentCallID.compareTo(lastCallID) > 0) {
              progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
              break;
            }

            if (process(callbacks, assetObject, functionCall, buffer, length, offset)) {
              lastModifyingCallID = currentCallID;
            }

            progressMonitor.incProgress(currentCallID.delta(progressFrom));
            progressFrom = currentCallID;
          }
        }
      }
        
      ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
      return new GlTransformFeedbackBufferBindingPointAsset.Value(validRange, assetObject, buffer, length, offset); 
    }
  
  
  
    /**
     * Returns true if the call or any of its free attachments changed a property, which marks it
     * as the last modifying call.
     */
    private boolean process(
        @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
        @NonNull GlTransformFeedbackBufferBindingPointAsset assetObject,
        @NonNull FunctionCall functionCall,
        @NonNull SimplePropertyValue<@Nullable GlBufferAsset> buffer,
        @NonNull SimplePropertyValue<@NonNull Long> length,
        @NonNull SimplePropertyValue<@NonNull Long> offset) throws Exception {
      
      boolean result = false;
    
      List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
      // Ignored calls skip their own effect but still apply a midstream attachment, so state
      // captured mid-trace is not lost when the call itself is filtered out.
      if (!isIgnoredCall(callbacks, functionCall, true)) {
        
        // Process function call...
        IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
        // Calls whose spec has no entry in the lookup map leave the properties untouched, though
        // their attachments are still applied.
        IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
        if (functionProcessor != null) {
          result = functionProcessor.execute(callbacks, assetObject, functionCall, buffer, length, offset);
        }
        
        // Process free data attachments...
        freeAttachmentsToProcess = functionCall.getFreeAttachments();
        
      } else {
        // Just include any midstream attachment...
        freeAttachmentsToProcess = new ArrayList<>();
        MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
        if (midstreamAttachment != null) {
          freeAttachmentsToProcess.add(midstreamAttachment);
        }
      }
      
      // Process free data attachments...
      for (AbstractFreeAttachment freeAttachment: freeAttachmentsToProcess) {
        // A fresh wrapper is built per attachment so an identity comparison shows whether the
        // attachment produced a new value; returning the same object means no change.
        GlTransformFeedbackBufferBindingPointAsset.Value unProcessedValue = new GlTransformFeedbackBufferBindingPointAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, buffer, length, offset);
        GlTransformFeedbackBufferBindingPointAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);

        // Reference inequality, not equals, is the change signal: an attachment that returns an
        // equal but distinct value still counts as modifying and overwrites all three properties.
        if (unProcessedValue != processedValue) {
          result = true;
          buffer.setValueFrom(functionCall, processedValue.getBuffer());
          length.setValueFrom(functionCall, processedValue.getLength());
          offset.setValueFrom(functionCall, processedValue.getOffset());
        }
      }
      
      return result;
    }
          
    // ===================================================================
    // Individual Functions...
    // ===================================================================
    private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
      {    
        // Only these two binding calls can change a transform feedback binding point here.
        put(KapiSpec.GLES_2.functions.GLBINDBUFFERBASE, GlBindBufferBase.HELPER_INSTANCE);
        put(KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE, GlBindBufferRange.HELPER_INSTANCE);
      }
    };
    
    private static final class GlBindBufferRange extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
      private static final GlBindBufferRange HELPER_INSTANCE = new GlBindBufferRange(); 
      
      @Override public boolean execute(
        @NonNull  ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
        @NonNull  GlTransformFeedbackBufferBindingPointAsset assetObject,
        @NonNull  FunctionCall functionCall,
        @NonNull  SimplePropertyValue<@Nullable GlBufferAsset> property_buffer,
        @NonNull  SimplePropertyValue<@NonNull Long> property_length,
        @NonNull  SimplePropertyValue<@NonNull Long> property_offset) throws Exception{
              
        assert (KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE.equals(functionCall.getFunctionSpec()));
        
        // Calls that recorded a GL error change no state and report no modification.
        if (!functionCall.hasError()) {
               
          AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBindBufferRangeDecorator.getArgumentTarget(functionCall);
          Long arg_index = GLES.GlBindBufferRangeDecorator.getArgumentIndex(functionCall);
          Long arg_buffer = GLES.GlBindBufferRangeDecorator.getArgumentBuffer(functionCall);
          Long arg_offset = GLES.GlBindBufferRangeDecorator.getArgumentOffset(functionCall);
          Long arg_size = GLES.GlBindBufferRangeDecorator.getArgumentSize(functionCall); 
          
          
          // Targets other than transform feedback still look up or create their own binding point
          // asset so missing objects are reported, but do not touch this asset's properties.
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_ATOMIC_COUNTER_BUFFER)) {
            AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            // A buffer name with no known asset only warns; name 0 is passed as the value that
            // does not need a warning.
            GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall, getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            
            AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index); 
            GlAtomicCounterBufferBindingPointAsset asset = requireAsset(KapiSpec.GLES_2.assetTables.ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS, callbacks, functionCall,
                getOrCreateNewGlAtomicCounterBufferBindingPointAsset(callbacks, functionCall, bindingAsset_id_value), bindingAsset_id_value);  
          }
          
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_SHADER_STORAGE_BUFFER)) {
            AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall, getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            
            AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index); 
            GlShaderStorageBufferBindingPointAsset asset = requireAsset(KapiSpec.GLES_2.assetTables.SHADER_STORAGE_BUFFER_BINDINGPOINT_TRAITS, callbacks, functionCall,
                getOrCreateNewGlShaderStorageBufferBindingPointAsset(callbacks, functionCall, bindingAsset_id_value), bindingAsset_id_value);  
          }
          
          // Only this branch writes the properties, setting buffer, offset and length together
          // from the call's arguments.
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_BUFFER)) {
            AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall, getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            
            GlTransformFeedbackBufferBindingPointAsset bindingAsset = assetObject; 
            
            property_buffer.setValue(functionCall, bufferAsset);
            property_offset.setValue(functionCall, arg_offset);
            property_length.setValue(functionCall, arg_size);
          }
          
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_UNIFORM_BUFFER)) {
            AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall, getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            
            AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index); 
            GlUniformBindingPointAsset asset = requireAsset(KapiSpec.GLES_2.assetTables.UNIFORM_BINDING_POINT_TRAITS, callbacks, functionCall,
                getOrCreateNewGlUniformBindingPointAsset(callbacks, functionCall, bindingAsset_id_value), bindingAsset_id_value);  
          }
          
          // Any successful call returns true whatever its target, so it is counted as modifying
          // even when another target was bound.
          return true;
        }

        return false;
      }
    }
    }

/**
 * Per-asset value processor helpers for use by LightweightGLES asset processors.<br />
 * The interface and implementations are grouped by asset type.
 */
  
  /**
   * Singleton functional interface based value processor for implementation of asset value processing.<br />
   */
  public static final class GlUniformBindingPointAssetValueProcessor
  extends AbstractLightweightAssetValueProcessor<GLESApi, GlUniformBindingPointAsset, GlUniformBindingPointAsset.Value> {
  
    /**
     * Singleton instance.
     */
    public static final @NonNull GlUniformBindingPointAssetValueProcessor INSTANCE = new GlUniformBindingPointAssetValueProcessor();

    /**
     * Helper for processing and updating the state of an asset based on the function call supplied parameters.<br />
     */
    public static interface IFunctionProcessor {
      /**
       * Implementations update the three running properties in place for one call. They return
       * true only when the call counts as modifying the binding point; this return value decides
       * the start of the valid range.
       */
      public boolean execute(
        final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
        final @NonNull GlUniformBindingPointAsset assetObject,
        final @NonNull FunctionCall functionCall,
        final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer,
        final @NonNull SimplePropertyValue<@NonNull Long> property_length,
        final @NonNull SimplePropertyValue<@NonNull Long> property_offset
      ) throws Exception;
    }

    /*
     * GlBindBufferBase processor, Allocates an asset for buffer and bindingpoint, creates property values, then calls provided processor(s).     
     */
    private static final class GlBindBufferBase
    extends AbstractGlesAssetValueProcessorBase 
    implements IFunctionProcessor {
      
      /**
       * Private singleton helper instance.
       */
      private static final @NonNull GlBindBufferBase HELPER_INSTANCE = new GlBindBufferBase();

      /**
       * Process function call.
       * @see com.belbelio.mgd.lightweight.asset.processor.gles.GlesAssetValueProcessor.GlUniformBindingPointAssetValueProcessor.IFunctionProcessor#execute(com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks, com.belbelio.mgd.lightweight.asset.gles.GlUniformBindingPointAsset, com.belbelio.mgd.core.target.data.FunctionCall, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue)
       */
      @Override
      public boolean execute(
          final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
          final @NonNull GlUniformBindingPointAsset assetObject,
          final @NonNull FunctionCall functionCall,
          final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer,
          final @NonNull SimplePropertyValue<@NonNull Long> property_length,
          final @NonNull SimplePropertyValue<@NonNull Long> property_offset
          ) throws Exception {
        // This processor is registered only for glBindBufferBase in PROCESSOR_LOOKUP_MAP, so any
        // other function spec here means a dispatch mismatch.
        assert (KapiSpec.GLES_2.functions.GLBINDBUFFERBASE.equals(functionCall.getFunctionSpec()));
        // Calls that recorded an error are ignored and return false, so they never count as
        // modifying the asset.
        if (!functionCall.hasError()) {

          // --- Function call parameters and extra data inputs
          final AbstractConstantOrAliasSpecExtended arg_target                = GLES.GlBindBufferBaseDecorator.getArgumentTarget(functionCall);
          final Long                                arg_index                 = GLES.GlBindBufferBaseDecorator.getArgumentIndex(functionCall);
          final Long                                arg_buffer                = GLES.GlBindBufferBaseDecorator.getArgumentBuffer(functionCall);

          // --- GL_ATOMIC_COUNTER_BUFFER ---

          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_ATOMIC_COUNTER_BUFFER)) {
            // .. validate asset value input ..
            final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            // The buffer name is checked against the buffer table. A missing asset triggers a
            // warning rather than failure, and AssetItemID 0 is passed as the ID that is exempt
            // from the warning. The call continues with the result even when no buffer asset was
            // found.
            final GlBufferAsset bufferAsset = warnIfMissingAsset(
              KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
              callbacks,
              functionCall,
              getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value),
              bufferAsset_id_value, 
              AssetItemID.valueOf(0)
            );
            // .. validate or allocate asset binding
            final AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            // This creates the atomic-counter binding point for this index if it does not exist
            // yet. Unlike the buffer lookup, requireAsset is strict, and the result is not used
            // further in this processor.
            final GlAtomicCounterBufferBindingPointAsset asset = requireAsset(
              KapiSpec.GLES_2.assetTables.ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS,
              callbacks,
              functionCall,
              getOrCreateNewGlAtomicCounterBufferBindingPointAsset(callbacks,
                  functionCall, bindingAsset_id_value),
              bindingAsset_id_value
            );
          }
          
          // --- GL_SHADER_STORAGE_BUFFER ---

          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_SHADER_STORAGE_BUFFER)) {
            // .. validate asset value input ..
            final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            final GlBufferAsset bufferAsset = warnIfMissingAsset(
              KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
              callbacks,
              functionCall,
              getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value),
              bufferAsset_id_value, 
              AssetItemID.valueOf(0)
            );
            // .. validate or allocate asset binding
            final AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            final GlShaderStorageBufferBindingPointAsset asset = requireAsset(
              KapiSpec.GLES_2.assetTables.SHADER_STORAGE_BUFFER_BINDINGPOINT_TRAITS,
              callbacks,
              functionCall,
              getOrCreateNewGlShaderStorageBufferBindingPointAsset(callbacks,
                  functionCall, bindingAsset_id_value),
              bindingAsset_id_value
            );
          }
          
          // --- GL_TRANSFORM_FEEDBACK_BUFFER ---

          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_BUFFER)) {
            // .. validate asset value input ..
            final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            final GlBufferAsset bufferAsset = warnIfMissingAsset(
              KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
              callbacks,
              functionCall,
              getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value),
              bufferAsset_id_value, 
              AssetItemID.valueOf(0)
            );
            // .. validate or allocate asset binding
            final AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            final GlTransformFeedbackBufferBindingPointAsset asset = requireAsset(
              KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_BUFFER_BINDINGPOINT_TRAITS,
              callbacks,
              functionCall,
              getOrCreateNewGlTransformFeedbackBufferBindingPointAsset(callbacks,
                  functionCall, bindingAsset_id_value),
              bindingAsset_id_value
            );
          }
          
          // --- GL_UNIFORM_BUFFER ---

          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_UNIFORM_BUFFER)) {
            // .. validate asset value input ..
            final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            // Only the uniform-buffer branch writes the running properties and runs the provided
            // processors, because the asset being replayed is a uniform binding point. The other
            // targets only validate the buffer and look up or create their own binding-point
            // assets.
            final GlBufferAsset bufferAsset = warnIfMissingAsset(
              KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
              callbacks,
              functionCall,
              getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value),
              bufferAsset_id_value, 
              AssetItemID.valueOf(0)
            );
            // .. the binding is the asset being processed

            final GlUniformBindingPointAsset bindingAsset = assetObject;

            // Set buffer property
            property_buffer .setValue(functionCall, bufferAsset);
            // Set offset property
            property_offset .setValue(functionCall, 0L);
            // Set length property from the whole buffer size
            final GlBufferAsset.Value bufferValue = (GlBufferAsset.Value) safeWaitForValue(callbacks, bufferAsset, functionCall.getID());
            // For glBindBufferBase the bound length is the whole buffer size, read from the
            // buffer's value at this call. When the buffer asset or its value is missing, the
            // length falls back to 0; the offset is always 0.
            final Long lengthValue = (bufferValue != null) ? ((Long) bufferValue.getSize().getValue()).longValue() : 0L;
            property_length .setValue(functionCall, lengthValue);

            
            // call
            ProvidedAssetProcessors.processProvidedActionForGlUniformBindingPointAssetOnGlBindBufferBase(
              callbacks,
              functionCall,
              bindingAsset,
              property_buffer, property_length, property_offset,
              /* parameters: */
              arg_target,
              arg_index,
              arg_buffer,
              bufferAsset
            );
          }
          // A call that passed the error check counts as modifying, even when its target is not
          // GL_UNIFORM_BUFFER and no property was written.
          return true;
        }
        // An erroneous call returns false, so the valid range of the result is not advanced to it.
        return false;
      }
    }

    /*
     * GlBindBufferRange processor, Allocates an asset for buffer and bindingpoint, creates property values, then calls provided processor(s).     
     */
    private static final class GlBindBufferRange
    extends AbstractGlesAssetValueProcessorBase 
    implements IFunctionProcessor {
      
      /**
       * Private singleton helper instance.
       */
      private static final @NonNull GlBindBufferRange HELPER_INSTANCE = new GlBindBufferRange();

      /**
       * Process function call.
       * @see com.belbelio.mgd.lightweight.asset.processor.gles.GlesAssetValueProcessor.GlUniformBindingPointAssetValueProcessor.IFunctionProcessor#execute(com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks, com.belbelio.mgd.lightweight.asset.gles.GlUniformBindingPointAsset, com.belbelio.mgd.core.target.data.FunctionCall, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue)
       */
      @Override
      public boolean execute(
          final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
          final @NonNull GlUniformBindingPointAsset assetObject,
          final @NonNull FunctionCall functionCall,
          final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer,
          final @NonNull SimplePropertyValue<@NonNull Long> property_length,
          final @NonNull SimplePropertyValue<@NonNull Long> property_offset
          ) throws Exception {
        // This processor is registered only for glBindBufferRange in PROCESSOR_LOOKUP_MAP.
        assert (KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE.equals(functionCall.getFunctionSpec()));
        if (!functionCall.hasError()) {

          // --- Function call parameters and extra data inputs
          final AbstractConstantOrAliasSpecExtended arg_target                = GLES.GlBindBufferRangeDecorator.getArgumentTarget(functionCall);
          final Long                                arg_index                 = GLES.GlBindBufferRangeDecorator.getArgumentIndex(functionCall);
          final Long                                arg_buffer                = GLES.GlBindBufferRangeDecorator.getArgumentBuffer(functionCall);
          // Offset and size are stored exactly as passed, with no check against the buffer's
          // actual size, unlike the base variant, which reads the buffer size.
          final Long                                arg_offset                = GLES.GlBindBufferRangeDecorator.getArgumentOffset(functionCall);
          final Long                                arg_size                  = GLES.GlBindBufferRangeDecorator.getArgumentSize(functionCall);

          // --- GL_ATOMIC_COUNTER_BUFFER ---

          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_ATOMIC_COUNTER_BUFFER)) {
            // .. validate asset value input ..
            final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            // Same lenient buffer check as in the base variant: a missing buffer produces a
            // warning with AssetItemID 0 exempted, and processing continues.
            final GlBufferAsset bufferAsset = warnIfMissingAsset(
              KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
              callbacks,
              functionCall,
              getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value),
              bufferAsset_id_value, 
              AssetItemID.valueOf(0)
            );
            // .. validate or allocate asset binding
            final AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            // Only makes sure an atomic-counter binding-point asset exists for this index. The
            // range arguments do not reach it here.
            final GlAtomicCounterBufferBindingPointAsset asset = requireAsset(
              KapiSpec.GLES_2.assetTables.ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS,
              callbacks,
              functionCall,
              getOrCreateNewGlAtomicCounterBufferBindingPointAsset(callbacks,
                  functionCall, bindingAsset_id_value),
              bindingAsset_id_value
            );
          }
          
          // --- GL_SHADER_STORAGE_BUFFER ---

          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_SHADER_STORAGE_BUFFER)) {
            // .. validate asset value input ..
            final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            final GlBufferAsset bufferAsset = warnIfMissingAsset(
              KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
              callbacks,
              functionCall,
              getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value),
              bufferAsset_id_value, 
              AssetItemID.valueOf(0)
            );
            // .. validate or allocate asset binding
            final AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            final GlShaderStorageBufferBindingPointAsset asset = requireAsset(
              KapiSpec.GLES_2.assetTables.SHADER_STORAGE_BUFFER_BINDINGPOINT_TRAITS,
              callbacks,
              functionCall,
              getOrCreateNewGlShaderStorageBufferBindingPointAsset(callbacks,
                  functionCall, bindingAsset_id_value),
              bindingAsset_id_value
            );
          }
          
          // --- GL_TRANSFORM_FEEDBACK_BUFFER ---

          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_BUFFER)) {
            // .. validate asset value input ..
            final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            final GlBufferAsset bufferAsset = warnIfMissingAsset(
              KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
              callbacks,
              functionCall,
              getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value),
              bufferAsset_id_value, 
              AssetItemID.valueOf(0)
            );
            // .. validate or allocate asset binding
            final AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            final GlTransformFeedbackBufferBindingPointAsset asset = requireAsset(
              KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_BUFFER_BINDINGPOINT_TRAITS,
              callbacks,
              functionCall,
              getOrCreateNewGlTransformFeedbackBufferBindingPointAsset(callbacks,
                  functionCall, bindingAsset_id_value),
              bindingAsset_id_value
            );
          }
          
          // --- GL_UNIFORM_BUFFER ---

          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_UNIFORM_BUFFER)) {
            // .. validate asset value input ..
            final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            // The uniform branch records the buffer together with the caller-supplied offset and
            // size, and then passes all of the raw arguments on to the provided processors.
            final GlBufferAsset bufferAsset = warnIfMissingAsset(
              KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
              callbacks,
              functionCall,
              getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value),
              bufferAsset_id_value, 
              AssetItemID.valueOf(0)
            );
            // .. the binding is the asset being processed

            final GlUniformBindingPointAsset bindingAsset = assetObject;

            // Set buffer property
            property_buffer .setValue(functionCall, bufferAsset);
            // Set offset property
            property_offset .setValue(functionCall, arg_offset);
            // Set length property
            property_length .setValue(functionCall, arg_size);

            
            // call
            ProvidedAssetProcessors.processProvidedActionForGlUniformBindingPointAssetOnGlBindBufferRange(
              callbacks,
              functionCall,
              bindingAsset,
              property_buffer, property_length, property_offset,
              /* parameters: */
              arg_target,
              arg_index,
              arg_buffer,
              arg_offset,
              arg_size,
              bufferAsset
            );
          }
          // Any call that passed the error check counts as modifying, regardless of the target.
          return true;
        }
        return false;
      }
    }

    /**
     * Private constructor.
     */
    private GlUniformBindingPointAssetValueProcessor() {
    }

    /**
     * The processors that update GlUniformBindingPointAssets when a FunctionCall is encountered.
     */
    private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
      {
        // The lookup key is the function spec of the call. Functions that are not in this map are
        // not handled by these processors.
        put(KapiSpec.GLES_2.functions.GLBINDBUFFERBASE, GlBindBufferBase.HELPER_INSTANCE);
        put(KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE, GlBindBufferRange.HELPER_INSTANCE);
      }
    };

    /**
     * Process GlUniformBindingPointAsset.
     * <br />
     * Process any actions from all known function calls relevant to the current AssetItemID object.
     * Events are processed in order up until the event specified by lastCallID
     * @param callbacks                  The current asset processor callbacks.
     * @param progressMonitor            The progress monitor being used by the thread.
     * @param assetObject                The asset object to be loaded.
     * @param lastCallID                 The last function call event to trigger an update.
     * @return The asset value at the time specified by lastCallID.
     * @throws Exception                 Occasionally any kind of exception may be stimulated.
     * @see com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor
     */
    @Override
    public GlUniformBindingPointAsset.@NonNull Value execute (
        final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
        final @NonNull ICoreProgressMonitor progressMonitor,
        final @NonNull GlUniformBindingPointAsset assetObject,
        final @NonNull FunctionCallID lastCallID
    ) throws Exception {
      // A value can only be produced for calls inside the asset's retained range. Asking for a
      // call outside that range is treated as an index error rather than returning a default.
      if (assetObject.getLifecycleManager().isAssetRetained(lastCallID) == false) {
        throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
      } else {
        // Progress is measured from the creating function call.
        FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
      
        // Set up the progress task.
        progressMonitor.setTask("Get GlUniformBindingPointAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
        // Declare the running property variables.
        final SimplePropertyValue<@Nullable GlBufferAsset> buffer = new SimplePropertyValue<@Nullable GlBufferAsset>(assetObject, AbstractGlUniformBindingPointAsset.GlUniformBindingPointAssetProperties.PROPERTY_BUFFER, null);
        // A fresh replay starts from an unbound buffer (null) with a length and offset of 0. Every
        // bind recorded against the asset then overwrites these values.
        final SimplePropertyValue<@NonNull Long> length = new SimplePropertyValue<@NonNull Long>(assetObject, AbstractGlUniformBindingPointAsset.GlUniformBindingPointAssetProperties.PROPERTY_LENGTH, 0L);
        final SimplePropertyValue<@NonNull Long> offset = new SimplePropertyValue<@NonNull Long>(assetObject, AbstractGlUniformBindingPointAsset.GlUniformBindingPointAssetProperties.PROPERTY_OFFSET, 0L);
        
        // The last call ID modifying the current threaded asset object value.
        FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

        // The loop over a range of function calls on a continuous basis.
        for(final FunctionCall functionCall : assetObject) {
          // Replay iterates over every call recorded against this asset, in order, from its
          // creation onward.
          final FunctionCallID currentCallID = functionCall.getID();
          // Catch any referenced assets before processing the function call.
          ensureAssetReferencesValidAt(buffer, functionCall);

          // Threaded calls at an end condition:
          if (currentCallID.compareTo(lastCallID) > 0) {
            // We have ranged over the end of the list, so mark the progress as complete.
            progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
            // The loop stops at the first call past lastCallID. Before stopping, the progress is
            // topped up with the full task span so the monitor reaches completion even though the
            // remaining calls are skipped.
            break;
          }

          // Attempt to process the function call item.
          if (process (callbacks, assetObject, functionCall, buffer, length, offset)) {
            // Only calls that the processor reports as handled move the start of the valid range.
            // Calls that were skipped or had errors leave the value valid from the earlier
            // modifying call.
            lastModifyingCallID = currentCallID;
          }

          // Progress ensurance.
          progressMonitor.incProgress(currentCallID.delta(progressFrom));
          // Moving the progress baseline to the current call means each increment covers only the
          // gap since the previous call. Summed over the loop, the increments equal the total set
          // in setTask, which is the span from the creating call to lastCallID inclusive.
          progressFrom = currentCallID;
        }

        // Generate the valid required range.
        final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
        // returned Value
        return new GlUniformBindingPointAsset.Value(validRange, assetObject, buffer, length, offset);
      }
    }

    /**
     * Update GlUniformBindingPointAsset.
     * <br />
     * Process any actions from all known function calls relevant to the current AssetItemID object.
     * Events are processed in order up until the event specified by lastCallID
     * @param callbacks                  The current asset processor callbacks.
     * @param progressMonitor            The progress monitor being used by the thread.
     * @param fromValue                  The value to be updated from.
     * @param lastCallID                 The last function call event to trigger an update.
     * @return The asset value at the time specified by lastCallID.
     * @throws Exception                 Occasionally any kind of exception may be stimulated.
     * @see com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor
     */
    @Override
    public GlUniformBindingPointAsset.@NonNull Value update (
        final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
        final @NonNull ICoreProgressMonitor progressMonitor,
        final GlUniformBindingPointAsset.@NonNull Value fromValue,
        final @NonNull FunctionCallID lastCallID
    ) throws Exception {
      // Updating continues from an earlier value instead of replaying from the creating call. The
      // buffer, length and offset are copied so that fromValue itself is left unchanged.
      final @NonNull GlUniformBindingPointAsset assetObject = fromValue.getAssetObject();
      if (assetObject.getLifecycleManager().isAssetRetained(lastCallID) == false) {
        throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
      } else {
        // The stored value holds for every call up to the end of its valid range, so replay
        // resumes at that end call. Values that end later than the requested call are rejected
        // just below, because processing cannot move backwards.
        final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();

        // The earlier value must end at or before the requested call, or the replay would have to
        // move backwards.
        if (startingCallID.compareTo(lastCallID) > 0) {
          throw new IndexOutOfBoundsException ("Value supplied is after specified function call ID");
        } else {
          // Progress is measured from the creating function call.
          FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
        
          // Set up the progress task.
          progressMonitor.setTask("Get GlUniformBindingPointAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
          // Declare the running property variables.
          final SimplePropertyValue<@Nullable GlBufferAsset> buffer = new SimplePropertyValue<@Nullable GlBufferAsset>(fromValue.getBuffer());
          final SimplePropertyValue<@NonNull Long> length = new SimplePropertyValue<@NonNull Long>(fromValue.getLength());
          final SimplePropertyValue<@NonNull Long> offset = new SimplePropertyValue<@NonNull Long>(fromValue.getOffset());
          
          // The last call ID modifying the current threaded asset object value.
          FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

          // The loop over a range of function calls on a continuous basis.
          final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID); 
          // When no recorded call lies on or after the starting call, nothing is replayed. The
          // copied properties are then returned with a range extended to lastCallID.
          if (firstCallToProcess != null) {
            int startingIndex = assetObject .indexOf(firstCallToProcess);
            int finishingIndex = assetObject .getFunctionCallCount();
            // The loop walks by index from the first call at or after the starting call to the end
            // of the asset's call list, and stops early once it passes lastCallID.
            for (int index = startingIndex; /* scanning on in index order from the starting call */ index < finishingIndex; index++) {
              final FunctionCall functionCall = assetObject .getFunctionCall(index);
              final FunctionCallID currentCallID = functionCall.getID();

              // Catch any referenced assets before processing the function call.
              ensureAssetReferencesValidAt(buffer, functionCall);

              // Threaded calls at an end of required cursor condition:
              if (currentCallID.compareTo(startingCallID) < 0) {
                // In which case the named function call preceeds the starting offset.
                assert (false);
              } else {
                // The end condition matches the one in execute. Progress is filled to the full
                // span before the loop breaks.
                if (currentCallID.compareTo(lastCallID) > 0) {
                  // We have ranged over the end of the list, so mark the progress as complete.
                  progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                  break;
                }
  
                // Attempt to process the function call item.
                if (process (callbacks, assetObject, functionCall, buffer, length, offset)) {
                  // A successful process call moves the start of the valid range to this call, the
                  // same rule used in execute.
                  lastModifyingCallID = currentCallID;
                }
  
                // Progress ensurance.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                // The progress baseline starts at the creating call even when the update begins
                // later. As a result, the first increment also covers the calls that were already
                // processed before this update.
                progressFrom = currentCallID;
              }
            }
          }

          // Generate the valid required range.
          final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
          // returned Value
          return new GlUniformBindingPointAsset.Value(validRange, assetObject, buffer, length, offset);
        }
      }
    }

        /**
         * Applies one call to the uniform binding point's buffer, length and offset properties and
         * returns true if either the call's processor or an attachment changed them.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull GlUniformBindingPointAsset assetObject, @NonNull FunctionCall functionCall,
                @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer,
                @NonNull SimplePropertyValue<@NonNull Long> property_length,
                @NonNull SimplePropertyValue<@NonNull Long> property_offset) throws Exception {

            boolean result = false;

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            // Calls the processor does not handle are not an error: a spec with no entry in the
            // lookup map leaves result false and only the attachments can mark the call as
            // modifying.
            if (!isIgnoredCall(callbacks, functionCall, true)) {

                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();

                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall,
                            property_buffer, property_length, property_offset);
                }

                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }

            else {
                // An ignored call still gets its midstream attachment applied, so state captured
                // mid-trace is not lost; every other free attachment on an ignored call is
                // skipped.
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCall
                        .findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // A fresh value is built per attachment, covering only this call, so each
                // attachment sees the properties as left by the attachments before it in the list.
                GlUniformBindingPointAsset.Value unProcessedValue = new GlUniformBindingPointAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject,
                        property_buffer, property_length, property_offset);

                GlUniformBindingPointAsset.Value processedValue = freeAttachment
                        .processLightweightValue(callbacks, assetObject, unProcessedValue);
                // Identity comparison, not equals: an attachment that leaves the value alone hands
                // back the same instance, so only a different object counts as a change and is
                // copied into the property values.
                if (unProcessedValue != processedValue) {
                    result = true;

                    property_buffer.setValueFrom(functionCall, processedValue.getBuffer());
                    property_length.setValueFrom(functionCall, processedValue.getLength());
                    property_offset.setValueFrom(functionCall, processedValue.getOffset());

                }
            }
            return result;
        }
  }

    public static final class GlVertexArrayObjectAssetValueProcessor extends
            AbstractLightweightAssetValueProcessor<GLESApi, GlVertexArrayObjectAsset, GlVertexArrayObjectAsset.Value> {

        /**
         * Keeps the vertex array object's element array buffer binding in step with glBindBuffer
         * calls.
         */
        private static final class GlBindBuffer extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {

            private static final @NonNull GlBindBuffer HELPER_INSTANCE = new GlBindBuffer();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlVertexArrayObjectAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_elementArrayBufferBinding)
                    throws Exception {

                assert KapiSpec.GLES_2.functions.GLBINDBUFFER
                        .equals(functionCall.getFunctionSpec());

                // A call that reported an error leaves the binding unchanged and is not a
                // modifying call.
                if (!functionCall.hasError()) {

                    AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBindBufferDecorator
                            .getArgumentTarget(functionCall);
                    Long arg_buffer = GLES.GlBindBufferDecorator.getArgumentBuffer(functionCall);

                    // Buffer name 0 unbinds, so no buffer asset is required for it; any other name
                    // must resolve to a known buffer.
                    if (!arg_buffer.equals(0L)) {
                        AssetItemID targetAsset_id_value = AssetItemID.valueOf(arg_buffer);
                        requireAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall,
                                getGlBufferAsset(callbacks, functionCall, null, targetAsset_id_value),
                                targetAsset_id_value);
                    }

                    // Only GL_ELEMENT_ARRAY_BUFFER is part of the vertex array object's state;
                    // binds to other targets change nothing here but still return true.
                    if (arg_target.equals(KapiSpec.GLES_2.constants.GL_ELEMENT_ARRAY_BUFFER)) {
                        AssetItemID targetAsset_id_value = AssetItemID.valueOf(arg_buffer);
                        // For name 0 this lookup finds no asset and the binding becomes null,
                        // which is the unbound state; the 0 passed here is the ID treated as
                        // unbound, so no warning is raised for it.
                        GlBufferAsset targetAsset = warnIfMissingAsset(
                                KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall,
                                getGlBufferAsset(callbacks, functionCall, null, targetAsset_id_value),
                                targetAsset_id_value, AssetItemID.valueOf(0));

                        GlVertexArrayObjectAsset currentVAOAsset = assetObject;
                        property_elementArrayBufferBinding.setValue(functionCall, targetAsset);
                    }

                    return true;
                }

                return false;
            }
        }

        public interface IFunctionProcessor {
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlVertexArrayObjectAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_elementArrayBufferBinding)
                    throws Exception;

        }

        public static final @NonNull GlVertexArrayObjectAssetValueProcessor INSTANCE = new GlVertexArrayObjectAssetValueProcessor();

        private GlVertexArrayObjectAssetValueProcessor() {
        }

        /**
         * Keyed by function spec; only glBindBuffer changes this asset's tracked state, so all
         * other calls fall through to attachment processing only.
         */
        private static final @NonNull Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
            {
                put(KapiSpec.GLES_2.functions.GLBINDBUFFER, GlBindBuffer.HELPER_INSTANCE);
            }
        };

        /**
         * Replays every call on the asset from its creation up to lastCallID, starting from a null
         * element array buffer binding.
         */
        @Override
        public GlVertexArrayObjectAsset.@NonNull Value execute(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor, @NonNull GlVertexArrayObjectAsset assetObject,
                @NonNull FunctionCallID lastCallID) throws Exception {
            // Asking for a value outside the span where the asset is retained is a caller error,
            // not an empty result.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // Progress is counted in call IDs from the creating call to just past lastCallID; for
            // example creation at 10 and lastCallID 14 gives a total of 5.
            progressMonitor.setTask("Get GlVertexArrayObjectAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            SimplePropertyValue<@Nullable GlBufferAsset> elementArrayBufferBinding = new SimplePropertyValue<>(assetObject,
                    AbstractGlVertexArrayObjectAsset.GlVertexArrayObjectAssetProperties.PROPERTY_ELEMENT_ARRAY_BUFFER_BINDING,
                    null);

            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            for (FunctionCall functionCall : assetObject) {
                FunctionCallID currentCallID = functionCall.getID();

                // References are checked before the range test so the binding is valid at this
                // call even when the loop then stops on it.
                ensureAssetReferencesValidAt(elementArrayBufferBinding, functionCall);

                // Calls are walked in ID order, so the first call past lastCallID ends the replay;
                // the remaining progress is booked at once to reach the total.
                if (currentCallID.compareTo(lastCallID) > 0) {
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                boolean result = process(callbacks, assetObject, functionCall,
                        elementArrayBufferBinding);
                if (result) {
                    lastModifyingCallID = currentCallID;
                }

                // Progress advances by the gap in IDs since the last call seen, so IDs with no
                // call on this asset are still counted.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            // The value holds from the last call that changed it to lastCallID, bounded by the
            // last call processed so far.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new GlVertexArrayObjectAsset.Value(
                    validRange, assetObject, elementArrayBufferBinding);
        }

        /**
         * Continues from an earlier value instead of replaying from creation; fromValue must end
         * at or before lastCallID.
         */
        @Override
        public GlVertexArrayObjectAsset.@NonNull Value update(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor,
                GlVertexArrayObjectAsset.@NonNull Value fromValue, @NonNull FunctionCallID lastCallID)
                throws Exception {
            @NonNull GlVertexArrayObjectAsset assetObject = fromValue.getAssetObject();
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }

            // Replay resumes at the end of the earlier value's valid range; that end call is
            // processed again, which leaves the binding the same.
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();

            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            // Progress still counts from the creating call, so the total covers the whole span
            // even though replay starts later.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get GlVertexArrayObjectAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            SimplePropertyValue<@Nullable GlBufferAsset> elementArrayBufferBinding = new SimplePropertyValue<>(
                    fromValue.getElementArrayBufferBinding());

            // If nothing in the new span modifies the binding, the valid range still starts where
            // the earlier value's did.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            // With no call at or after the starting ID, the earlier binding is returned unchanged
            // with its range widened to lastCallID.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null) {
                int startingIndex = assetObject.indexOf(firstCallToProcess);

                int finishingIndex = assetObject.getFunctionCallCount();

                for (int index = startingIndex; index < finishingIndex; index++) {
                    FunctionCall functionCall = assetObject.getFunctionCall(index);

                    FunctionCallID currentCallID = functionCall.getID();

                    ensureAssetReferencesValidAt(elementArrayBufferBinding, functionCall);

                    // findFirstFunctionCallOnOrAfter gives a call not before startingCallID, and
                    // later calls come in ID order, so this branch cannot be taken.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        assert false;
                    } else {

                        if (currentCallID.compareTo(lastCallID) > 0) {
                            progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                            break;
                        }

                        boolean result = process(callbacks, assetObject, functionCall,
                                elementArrayBufferBinding);
                        if (result) {
                            lastModifyingCallID = currentCallID;
                        }

                        progressMonitor.incProgress(currentCallID.delta(progressFrom));
                        progressFrom = currentCallID;
                    }
                }

            }

            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new GlVertexArrayObjectAsset.Value(
                    validRange, assetObject, elementArrayBufferBinding);
        }

        /**
         * Applies one call to the element array buffer binding and returns true when it counts as
         * a modifying call, which moves the start of the returned valid range forward.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull GlVertexArrayObjectAsset assetObject, @NonNull FunctionCall functionCall,
                @NonNull SimplePropertyValue<@Nullable GlBufferAsset> elementArrayBufferBinding) throws Exception {

            boolean result = false;

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            if (!isIgnoredCall(callbacks, functionCall, true)) {

                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();

                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall,
                            elementArrayBufferBinding);
                }

                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }

            else {
                // An ignored call still applies its midstream attachment so captured state is
                // kept; all other free attachments on it are skipped.
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCall
                        .findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                GlVertexArrayObjectAsset.Value unProcessedValue = new GlVertexArrayObjectAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject,
                        elementArrayBufferBinding);

                GlVertexArrayObjectAsset.Value processedValue = freeAttachment
                        .processLightweightValue(callbacks, assetObject, unProcessedValue);
                // Identity comparison, not equals: an unchanged value comes back as the same
                // instance, and only a different object is treated as a modification.
                if (unProcessedValue != processedValue) {
                    result = true;

                    elementArrayBufferBinding.setValueFrom(functionCall,
                            processedValue.getElementArrayBufferBinding());

                }
            }
            return result;
        }

    }

    public static final class GlVertexAttributeAssetValueProcessor extends
            AbstractLightweightAssetValueProcessor<GLESApi, GlVertexAttributeAsset, GlVertexAttributeAsset.Value> {

        /**
         * Points a vertex attribute at a vertex buffer binding slot of the currently bound vertex
         * array object.
         */
        private static final class GlVertexAttribBinding extends AbstractGlesAssetValueProcessorBase
                implements IFunctionProcessor {

            private static final @NonNull GlVertexAttribBinding HELPER_INSTANCE = new GlVertexAttribBinding();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlVertexAttributeAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayEnabled,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayInteger,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayNormalized,
                    @NonNull SimplePropertyValue<@Nullable Pointer> property_arrayPointer,
                    @NonNull SimplePropertyValue<@NonNull Long> property_arraySize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_arrayStride,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_arrayType,
                    @NonNull ImmutablePropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> property_nonArrayDataSource,
                    @NonNull SimplePropertyValue<@Nullable GlVertexBufferBindingAsset> property_vboBinding,
                    @NonNull SimplePropertyValue<@NonNull Long> property_vboRelativeOffset) throws Exception {

                assert KapiSpec.GLES_2.functions.GLVERTEXATTRIBBINDING
                        .equals(functionCall.getFunctionSpec());

                // A call that reported an error changes nothing and is not a modifying call.
                if (!functionCall.hasError()) {
                    GLES.GlVertexAttribBindingDecorator
                            .getArgumentAttribindex(functionCall);
                    Long arg_bindingindex = GLES.GlVertexAttribBindingDecorator
                            .getArgumentBindingindex(functionCall);

                    // The binding slot belongs to whichever vertex array object is bound when the
                    // call is made, so it is read from the GL_VERTEX_ARRAY_BINDING state at this
                    // call.
                    IStateItemValue<?> stateValue = getStateItemValue(callbacks, functionCall,
                            KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);
                    GlVertexArrayObjectAsset mappedAsset = mapStateValueToAssetObject(
                            KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall,
                            stateValue);
                    AssetItemID stateAssetId = AssetItemID.valueOf(stateValue);
                    GlVertexArrayObjectAsset vertexArrayAsset = requireAsset(
                            KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall,
                            mappedAsset, stateAssetId);

                    GlVertexAttributeAsset vertexAttributeAsset = assetObject;

                    // The binding index names the slot; the slot asset is created on first use
                    // under the bound vertex array object.
                    AssetItemID vertexBindingAsset_id_value = AssetItemID.valueOf(arg_bindingindex);
                    GlVertexBufferBindingAsset vertexBindingAsset = requireAsset(
                            KapiSpec.GLES_2.assetTables.VERTEX_BUFFER_BINDING_TRAITS, callbacks, functionCall,
                            getOrCreateNewGlVertexBufferBindingAsset(callbacks, functionCall, vertexArrayAsset,
                                    vertexBindingAsset_id_value),
                            vertexBindingAsset_id_value);

                    property_vboBinding.setValue(functionCall, vertexBindingAsset);

                    return true;
                }

                return false;
            }
        }

        /**
         * Handles glVertexAttribDivisor by pointing the attribute at the buffer binding slot whose
         * index equals the attribute index; the divisor value is read but not stored here.
         */
        private static final class GlVertexAttribDivisor extends AbstractGlesAssetValueProcessorBase
                implements IFunctionProcessor {

            private static final @NonNull GlVertexAttribDivisor HELPER_INSTANCE = new GlVertexAttribDivisor();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlVertexAttributeAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayEnabled,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayInteger,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayNormalized,
                    @NonNull SimplePropertyValue<@Nullable Pointer> property_arrayPointer,
                    @NonNull SimplePropertyValue<@NonNull Long> property_arraySize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_arrayStride,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_arrayType,
                    @NonNull ImmutablePropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> property_nonArrayDataSource,
                    @NonNull SimplePropertyValue<@Nullable GlVertexBufferBindingAsset> property_vboBinding,
                    @NonNull SimplePropertyValue<@NonNull Long> property_vboRelativeOffset) throws Exception {

                assert KapiSpec.GLES_2.functions.GLVERTEXATTRIBDIVISOR
                        .equals(functionCall.getFunctionSpec());

                // A call that reported an error changes nothing and is not a modifying call.
                if (!functionCall.hasError()) {
                    Long arg_index = GLES.GlVertexAttribDivisorDecorator.getArgumentIndex(functionCall);
                    GLES.GlVertexAttribDivisorDecorator.getArgumentDivisor(functionCall);

                    IStateItemValue<?> stateValue = getStateItemValue(callbacks, functionCall,
                            KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);
                    GlVertexArrayObjectAsset mappedAsset = mapStateValueToAssetObject(
                            KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall,
                            stateValue);
                    AssetItemID stateAssetId = AssetItemID.valueOf(stateValue);
                    GlVertexArrayObjectAsset vertexArrayAsset = requireAsset(
                            KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall,
                            mappedAsset, stateAssetId);

                    GlVertexAttributeAsset vertexAttributeAsset = assetObject;

                    // The slot is chosen by the attribute index, so attribute n uses binding slot
                    // n of the bound vertex array object.
                    AssetItemID vertexBindingAsset_id_value = AssetItemID.valueOf(arg_index);
                    GlVertexBufferBindingAsset vertexBindingAsset = requireAsset(
                            KapiSpec.GLES_2.assetTables.VERTEX_BUFFER_BINDING_TRAITS, callbacks, functionCall,
                            getOrCreateNewGlVertexBufferBindingAsset(callbacks, functionCall, vertexArrayAsset,
                                    vertexBindingAsset_id_value),
                            vertexBindingAsset_id_value);

                    property_vboBinding.setValue(functionCall, vertexBindingAsset);

                    return true;
                }

                return false;
            }
        }


    
    /**
     * Computes a vertex attribute's property values at a given call by replaying the calls
     * recorded on the asset, either from creation or onward from an earlier value.
     */

        /**
         * Applies a non-integer vertex attribute format call to the attribute's size, type,
         * normalization, relative offset and integer flag.
         */
        private static final class GlVertexAttribFormat extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlVertexAttribFormat HELPER_INSTANCE = new GlVertexAttribFormat();
            
            private GlVertexAttribFormat() {
            }

            @Override
            public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,final @NonNull GlVertexAttributeAsset assetObject,final @NonNull FunctionCall functionCall,final @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayEnabled,final @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayInteger,final @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayNormalized,final @NonNull SimplePropertyValue<@Nullable Pointer> property_arrayPointer,final @NonNull SimplePropertyValue<@NonNull Long> property_arraySize,final @NonNull SimplePropertyValue<@NonNull Long> property_arrayStride,final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_arrayType,final @NonNull ImmutablePropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> property_nonArrayDataSource,final @NonNull SimplePropertyValue<@Nullable GlVertexBufferBindingAsset> property_vboBinding,final @NonNull SimplePropertyValue<@NonNull Long> property_vboRelativeOffset) throws Exception {
                assert(KapiSpec.GLES_2.functions.GLVERTEXATTRIBFORMAT.equals(functionCall.getFunctionSpec()));
                // A call that recorded an error changes no state; returning false keeps it from
                // counting as a modifying call.
                if (!functionCall.hasError()) {
                    // The attribute index is read but not used; the attribute this call applies to
                    // is already given by assetObject.
                    GLES.GlVertexAttribFormatDecorator.getArgumentAttribindex(functionCall);
                    int arg_size = GLES.GlVertexAttribFormatDecorator.getArgumentSize(functionCall).intValue();
                    AbstractConstantOrAliasSpecExtended arg_type = GLES.GlVertexAttribFormatDecorator.getArgumentType(functionCall);
                    AbstractConstantOrAliasSpecExtended arg_normalized = GLES.GlVertexAttribFormatDecorator.getArgumentNormalized(functionCall);
                    Long arg_relativeoffset = GLES.GlVertexAttribFormatDecorator.getArgumentRelativeoffset(functionCall);
                    IStateItemValue<?> stateValue = getStateItemValue(callbacks, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);
                    GlVertexArrayObjectAsset mappedVertexArray = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall, stateValue);
                    AssetItemID arrayItemID = AssetItemID.valueOf(stateValue);
                    // Resolves the vertex array bound at this call and requires that it exists;
                    // the result is not used further, so the lookup serves only as that check.
                    GlVertexArrayObjectAsset vertexArrayAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall, mappedVertexArray, arrayItemID);
                    GlVertexAttributeAsset vertexAttributeAsset = assetObject;
                    // Size is stored as a Long although the argument is read as an int, matching
                    // the property's type.
                    property_arraySize.setValue(functionCall, Long.valueOf(arg_size));
                    property_arrayType.setValue(functionCall, arg_type);
                    // Normalized is true only when the argument equals GL_TRUE; any other
                    // constant, including an unexpected one, is stored as false.
                    property_arrayNormalized.setValue(functionCall, Boolean.valueOf(arg_normalized.equals(KapiSpec.GLES_2.constants.GL_TRUE)));
                    property_vboRelativeOffset.setValue(functionCall, arg_relativeoffset);
                    // Compares two fixed constants, so arrayInteger is always set to false here;
                    // this format call describes a non-integer attribute.
                    property_arrayInteger.setValue(functionCall, Boolean.valueOf(KapiSpec.GLES_2.constants.GL_FALSE.equals(KapiSpec.GLES_2.constants.GL_TRUE)));
                    return true;
                }
                return false;
            }
        }
        
        
        /**
         * Applies an integer vertex attribute format call; unlike the plain format call it has no
         * normalized argument.
         */
        private static final class GlVertexAttribIfOrmat extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            
            private static final GlVertexAttribIfOrmat HELPER_INSTANCE = new GlVertexAttribIfOrmat();
            
            private GlVertexAttribIfOrmat() {
            }

            @Override
            public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,final @NonNull GlVertexAttributeAsset assetObject,final @NonNull FunctionCall functionCall,final @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayEnabled,final @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayInteger,final @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayNormalized,final @NonNull SimplePropertyValue<@Nullable Pointer> property_arrayPointer,final @NonNull SimplePropertyValue<@NonNull Long> property_arraySize,final @NonNull SimplePropertyValue<@NonNull Long> property_arrayStride,final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_arrayType,final @NonNull ImmutablePropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> property_nonArrayDataSource,final @NonNull SimplePropertyValue<@Nullable GlVertexBufferBindingAsset> property_vboBinding,final @NonNull SimplePropertyValue<@NonNull Long> property_vboRelativeOffset) throws Exception {
                assert(KapiSpec.GLES_2.functions.GLVERTEXATTRIBIFORMAT.equals(functionCall.getFunctionSpec()));
                // A call with an error is ignored and reported as not modifying.
                if (!functionCall.hasError()) {
                    // The attribute index is read but not used; assetObject already identifies the
                    // target attribute.
                    GLES.GlVertexAttribIFormatDecorator.getArgumentAttribindex(functionCall);
                    int arg_size = GLES.GlVertexAttribIFormatDecorator.getArgumentSize(functionCall).intValue();
                    AbstractConstantOrAliasSpecExtended arg_type = GLES.GlVertexAttribIFormatDecorator.getArgumentType(functionCall);
                    Long arg_relativeoffset = GLES.GlVertexAttribIFormatDecorator.getArgumentRelativeoffset(functionCall);
                    IStateItemValue<?> stateValue = getStateItemValue(callbacks, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);
                    GlVertexArrayObjectAsset mappedVertexArray = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall, stateValue);
                    AssetItemID arrayItemID = AssetItemID.valueOf(stateValue);
                    GlVertexArrayObjectAsset vertexArrayAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall, mappedVertexArray, arrayItemID);
                    GlVertexAttributeAsset vertexAttributeAsset = assetObject;
                    property_arraySize.setValue(functionCall, Long.valueOf(arg_size));
                    property_arrayType.setValue(functionCall, arg_type);
                    property_vboRelativeOffset.setValue(functionCall, arg_relativeoffset);
                    // Compares GL_TRUE with itself, so arrayInteger is always set to true; the
                    // integer format call marks the attribute as an integer array.
                    property_arrayInteger.setValue(functionCall, Boolean.valueOf(KapiSpec.GLES_2.constants.GL_TRUE.equals(KapiSpec.GLES_2.constants.GL_TRUE)));
                    // Always false: the integer variant has no normalized argument, so
                    // normalization is cleared rather than left at its previous value.
                    property_arrayNormalized.setValue(functionCall, Boolean.valueOf(KapiSpec.GLES_2.constants.GL_FALSE.equals(KapiSpec.GLES_2.constants.GL_TRUE)));
                    return true;
                }
                return false;
            }
        }
        
        
        /**
         * One processor per function type; execute returns true only when the call changed the
         * attribute's properties.
         */
        public static interface IFunctionProcessor {
            boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,final @NonNull GlVertexAttributeAsset assetObject,final @NonNull FunctionCall functionCall,final @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayEnabled,final @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayInteger,final @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayNormalized,final @NonNull SimplePropertyValue<@Nullable Pointer> property_arrayPointer,final @NonNull SimplePropertyValue<@NonNull Long> property_arraySize,final @NonNull SimplePropertyValue<@NonNull Long> property_arrayStride,final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_arrayType,final @NonNull ImmutablePropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> property_nonArrayDataSource,final @NonNull SimplePropertyValue<@Nullable GlVertexBufferBindingAsset> property_vboBinding,final @NonNull SimplePropertyValue<@NonNull Long> property_vboRelativeOffset) throws Exception;
        }
        
        
        /**
         * Single shared instance; the constructor is private so all callers use this one.
         */
        public final static @NonNull GlVertexAttributeAssetValueProcessor INSTANCE = new GlVertexAttributeAssetValueProcessor();
        
        
        private GlVertexAttributeAssetValueProcessor() {}
        
        
        /**
         * Maps each function spec to its processor; calls whose spec is not listed here change no
         * attribute properties.
         */
        private static final Map<IFunctionOrAliasSpecExtended,IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended,IFunctionProcessor>() {
            {
                put(KapiSpec.GLES_2.functions.GLVERTEXATTRIBBINDING, GlVertexAttribBinding.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLVERTEXATTRIBDIVISOR, GlVertexAttribDivisor.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLVERTEXATTRIBFORMAT, GlVertexAttribFormat.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLVERTEXATTRIBIFORMAT, GlVertexAttribIfOrmat.HELPER_INSTANCE);
            }
        };
        
        
        @Override
        public GlVertexAttributeAsset.@NonNull Value execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,final @NonNull ICoreProgressMonitor progressMonitor,final @NonNull GlVertexAttributeAsset assetObject,final @NonNull FunctionCallID lastCallID) throws Exception {
            // Values may only be built for calls inside the asset's retained range; anything
            // outside throws instead of returning a partial state.
            if(!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // Total work counts from the creating call through lastCallID inclusive, hence next();
            // for example creating call 10 and lastCallID 19 gives a total of 10.
            progressMonitor.setTask("Get GlVertexAttributeAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            
            // Starting values for a fresh attribute: array disabled, not integer, not normalized,
            // pointer 0, size 4, stride 0, type GL_FLOAT, no buffer binding and relative offset 0.
            SimplePropertyValue<@NonNull Boolean> arrayEnabled = new SimplePropertyValue<@NonNull Boolean>(assetObject, AbstractGlVertexAttributeAsset.GlVertexAttributeAssetProperties.PROPERTY_ARRAY_ENABLED, Boolean.valueOf(false));
            SimplePropertyValue<@NonNull Boolean> arrayInteger = new SimplePropertyValue<@NonNull Boolean>(assetObject, AbstractGlVertexAttributeAsset.GlVertexAttributeAssetProperties.PROPERTY_ARRAY_INTEGER, Boolean.valueOf(false));
            SimplePropertyValue<@NonNull Boolean> arrayNormalized = new SimplePropertyValue<@NonNull Boolean>(assetObject, AbstractGlVertexAttributeAsset.GlVertexAttributeAssetProperties.PROPERTY_ARRAY_NORMALIZED, Boolean.valueOf(false));
            SimplePropertyValue<@Nullable Pointer> arrayPointer = new SimplePropertyValue<>(assetObject, AbstractGlVertexAttributeAsset.GlVertexAttributeAssetProperties.PROPERTY_ARRAY_POINTER, Pointer.valueOf(0L));
            SimplePropertyValue<@NonNull Long> arraySize = new SimplePropertyValue<@NonNull Long>(assetObject, AbstractGlVertexAttributeAsset.GlVertexAttributeAssetProperties.PROPERTY_ARRAY_SIZE, Long.valueOf(4L));
            SimplePropertyValue<@NonNull Long> arrayStride = new SimplePropertyValue<@NonNull Long>(assetObject, AbstractGlVertexAttributeAsset.GlVertexAttributeAssetProperties.PROPERTY_ARRAY_STRIDE, Long.valueOf(0L));
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> arrayType = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(assetObject, AbstractGlVertexAttributeAsset.GlVertexAttributeAssetProperties.PROPERTY_ARRAY_TYPE, KapiSpec.GLES_2.constants.GL_FLOAT);
            // The non-array data source is fixed for the asset, so it is read once and is not
            // among the values that function calls change.
            ImmutablePropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> nonArrayDataSource = assetObject.getImmutablePropertyNonArrayDataSource();
            SimplePropertyValue<@Nullable GlVertexBufferBindingAsset> vboBinding = new SimplePropertyValue<@Nullable GlVertexBufferBindingAsset>(assetObject, AbstractGlVertexAttributeAsset.GlVertexAttributeAssetProperties.PROPERTY_VBO_BINDING, null);
            SimplePropertyValue<@NonNull Long> vboRelativeOffset = new SimplePropertyValue<@NonNull Long>(assetObject, AbstractGlVertexAttributeAsset.GlVertexAttributeAssetProperties.PROPERTY_VBO_RELATIVE_OFFSET, Long.valueOf(0L));
            // With no modifying calls the value is valid from the creating call onward.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
            for(final FunctionCall functionCall : assetObject) {
                final FunctionCallID currentCallID = functionCall.getID();
                // Stops at the first call after lastCallID and fills the remaining progress so the
                // monitor reaches its total.
                if(currentCallID.compareTo(lastCallID)>0) {
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }
                // Only calls whose processor returns true move lastModifyingCallID; calls with
                // errors or without a processor leave the range start unchanged.
                if(process(callbacks,assetObject,functionCall,arrayEnabled,arrayInteger,arrayNormalized,arrayPointer,arraySize,arrayStride,arrayType,nonArrayDataSource,vboBinding,vboRelativeOffset)) {
                    lastModifyingCallID = currentCallID;
                }
                // Progress is added as the gap since the previous call, so skipped call IDs still
                // count toward the total.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }
            // The valid range runs from the last call that changed a property up to lastCallID,
            // bounded by the last processed call, so later queries inside that range can reuse
            // this value.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new GlVertexAttributeAsset.Value(validRange, assetObject,arrayEnabled,arrayInteger,arrayNormalized,arrayPointer,arraySize,arrayStride,arrayType,nonArrayDataSource,vboBinding,vboRelativeOffset);
        }
        

        
        @Override
        public GlVertexAttributeAsset.@NonNull Value update(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,final @NonNull ICoreProgressMonitor progressMonitor,final GlVertexAttributeAsset.@NonNull Value fromValue,final @NonNull FunctionCallID lastCallID) throws Exception {
            
            @NonNull GlVertexAttributeAsset assetObject = fromValue.getAssetObject();
            //Guards
            if(!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // An update can only move forward; a target before the end of fromValue's range would
            // need a replay from creation, so it throws.
            if(startingCallID.compareTo(lastCallID)>0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();

            progressMonitor.setTask("Get GlVertexAttributeAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
            
            // Copies each property from fromValue so processing further calls does not change the
            // value passed in.
            SimplePropertyValue<@NonNull Boolean> arrayEnabled = new SimplePropertyValue<@NonNull Boolean>(fromValue.getArrayEnabled());
            SimplePropertyValue<@NonNull Boolean> arrayInteger = new SimplePropertyValue<@NonNull Boolean>(fromValue.getArrayInteger());
            SimplePropertyValue<@NonNull Boolean> arrayNormalized = new SimplePropertyValue<@NonNull Boolean>(fromValue.getArrayNormalized());
            SimplePropertyValue<@Nullable Pointer> arrayPointer = new SimplePropertyValue<>(fromValue.getArrayPointer());
            SimplePropertyValue<@NonNull Long> arraySize = new SimplePropertyValue<@NonNull Long>(fromValue.getArraySize());
            SimplePropertyValue<@NonNull Long> arrayStride = new SimplePropertyValue<@NonNull Long>(fromValue.getArrayStride());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> arrayType = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(fromValue.getArrayType());
            ImmutablePropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> nonArrayDataSource = assetObject.getImmutablePropertyNonArrayDataSource();
            SimplePropertyValue<@Nullable GlVertexBufferBindingAsset> vboBinding = new SimplePropertyValue<@Nullable GlVertexBufferBindingAsset>(fromValue.getVboBinding());
            SimplePropertyValue<@NonNull Long> vboRelativeOffset = new SimplePropertyValue<@NonNull Long>(fromValue.getVboRelativeOffset());
            
            // Starts from the beginning of the previous valid range; if no later call changes
            // anything, the new value stays valid from the same point.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
            // Resumes at the end of the previous range instead of replaying from creation; a null
            // result means no calls remain, and fromValue's properties are returned with an
            // extended range.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if(firstCallToProcess!=null) {
                final int startingIndex = assetObject.indexOf(firstCallToProcess);
                final int finishingIndex = assetObject.getFunctionCallCount();
                for(int index=startingIndex;index<finishingIndex;++index) {
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();
                    // Calls before startingCallID should never come back from
                    // findFirstFunctionCallOnOrAfter; such calls are skipped and never processed.
                    if(currentCallID.compareTo(startingCallID)<0) {
                        assert(false); //The starting point calculation is broken
                    } else {
                        // Calls are in ID order, so the first call after lastCallID ends the walk;
                        // the progress is topped up to the full task length before leaving.
                        if(currentCallID.compareTo(lastCallID)>0) {
                            progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                            break;
                        }
                        if(process(callbacks,assetObject,functionCall,arrayEnabled,arrayInteger,arrayNormalized,arrayPointer,arraySize,arrayStride,arrayType,nonArrayDataSource,vboBinding,vboRelativeOffset)) {
                            lastModifyingCallID = currentCallID;
                        }
                        progressMonitor.incProgress(currentCallID.delta(progressFrom));
                        progressFrom = currentCallID;
                    }
                }
            }
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new GlVertexAttributeAsset.Value(validRange, assetObject,arrayEnabled,arrayInteger,arrayNormalized,arrayPointer,arraySize,arrayStride,arrayType,nonArrayDataSource,vboBinding,vboRelativeOffset);
        }

        private boolean process(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                final @NonNull GlVertexAttributeAsset assetObject,
                                final @NonNull FunctionCall functionCalltoProcess,
                                final @NonNull SimplePropertyValue<@NonNull Boolean> arrayEnabled,
                                final @NonNull SimplePropertyValue<@NonNull Boolean> arrayInteger,
                                final @NonNull SimplePropertyValue<@NonNull Boolean> arrayNormalized,
                                final @NonNull SimplePropertyValue<@Nullable Pointer> arrayPointer,
                                final @NonNull SimplePropertyValue<@NonNull Long> arraySize,
                                final @NonNull SimplePropertyValue<@NonNull Long> arrayStride,
                                final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> arrayType,
                                final @NonNull ImmutablePropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> dataSource,
                                final @NonNull SimplePropertyValue<@Nullable GlVertexBufferBindingAsset> vboBinding,
                                final @NonNull SimplePropertyValue<@NonNull Long> vboRelativeOffset) throws Exception {
            // Returns true when either the function processor or any attachment changed a
            // property. Callers use this to move the last modifying call forward.
            boolean result = false;
            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            // The processor lookup runs only for calls that are not ignored. An ignored call
            // contributes only its MidstreamDataAttachment, so state captured mid-stream still
            // reaches the asset value.
            if (!isIgnoredCall(callbacks, functionCalltoProcess, true)) {
                final IFunctionOrAliasSpecExtended functionSpec = functionCalltoProcess.getFunctionSpec();
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);

                if (functionProcessor != null) {
                    // A call whose spec has no entry in the lookup map changes nothing by itself.
                    // The result can still become true through its attachments.
                    result = functionProcessor.execute(callbacks, assetObject, functionCalltoProcess,
                            arrayEnabled, arrayInteger, arrayNormalized, arrayPointer,
                            arraySize, arrayStride, arrayType, dataSource, vboBinding, vboRelativeOffset);
                }
                // For a call that is not ignored, every free attachment is applied, not only the
                // midstream one, and it is applied after the function processor. So an
                // attachment's result wins over what the function call itself set.
                freeAttachmentsToProcess = functionCalltoProcess.getFreeAttachments();
            } else {
                // Ignored calls still have their midstream data applied
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCalltoProcess.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null)
                    freeAttachmentsToProcess.add(midstreamAttachment);
            }

            for (AbstractFreeAttachment freeAttach : freeAttachmentsToProcess) {
                // A fresh unprocessed value is built for each attachment from the current
                // properties, so a later attachment sees the changes written back by an earlier
                // one. Its valid range covers only this call's ID.
                final GlVertexAttributeAsset.Value unProcessedValue = new GlVertexAttributeAsset.Value(
                        new ClosedFunctionCallIDRange(functionCalltoProcess.getID(), functionCalltoProcess.getID()),
                        assetObject, arrayEnabled, arrayInteger, arrayNormalized, arrayPointer, arraySize, arrayStride,
                        arrayType, dataSource, vboBinding, vboRelativeOffset);

                final GlVertexAttributeAsset.Value processedValue = freeAttach.processLightweightValue(callbacks, assetObject,
                        unProcessedValue);

                // Free attachments signal "no change" by returning the very instance they were
                // given, so this is an identity test, not equals(). A new Value object, even one
                // with equal contents, counts as a modification and overwrites every array
                // property from it.
                if (unProcessedValue != processedValue) {
                    result = true;
                    arrayEnabled.setValueFrom(functionCalltoProcess, processedValue.getArrayEnabled());
                    arrayInteger.setValueFrom(functionCalltoProcess, processedValue.getArrayInteger());
                    arrayNormalized.setValueFrom(functionCalltoProcess, processedValue.getArrayNormalized());
                    arrayPointer.setValueFrom(functionCalltoProcess, processedValue.getArrayPointer());
                    arraySize.setValueFrom(functionCalltoProcess, processedValue.getArraySize());
                    arrayStride.setValueFrom(functionCalltoProcess, processedValue.getArrayStride());
                    arrayType.setValueFrom(functionCalltoProcess, processedValue.getArrayType());
                    vboBinding.setValueFrom(functionCalltoProcess, processedValue.getVboBinding());
                    vboRelativeOffset.setValueFrom(functionCalltoProcess, processedValue.getVboRelativeOffset());
                }
            }

            return result;
        }
    }

    public static final class GlVertexAttributeNonArrayValueAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi, GlVertexAttributeNonArrayValueAsset, GlVertexAttributeNonArrayValueAsset.Value> {
        public static final @NonNull GlVertexAttributeNonArrayValueAssetValueProcessor INSTANCE = new GlVertexAttributeNonArrayValueAssetValueProcessor();

        private GlVertexAttributeNonArrayValueAssetValueProcessor() {

        }

        /**
         * The map is empty here, so only free attachments can change this value.
         */
        private final static Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {};

        @Override
        public GlVertexAttributeNonArrayValueAsset.@NonNull Value execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, final @NonNull ICoreProgressMonitor progressMonitor, final @NonNull GlVertexAttributeNonArrayValueAsset assetObject, final @NonNull FunctionCallID lastCallID) throws Exception {
            // A value can only be computed at a call inside the asset's retained range. Anything
            // outside it is rejected rather than answered with a default.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }
            // Progress is measured in call-ID distance from the creating call. The total is
            // lastCallID.next() minus that start, so for a start of 10 and a lastCallID of 14 the
            // total is 5.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(String.join("","Get GlVertexAttributeNonArrayValueAsset value at ", lastCallID.toString()), lastCallID.next().delta(progressFrom));
            SimplePropertyValue<Number[]> value = new SimplePropertyValue<>(
                    assetObject, AbstractGlVertexAttributeNonArrayValueAsset.GlVertexAttributeNonArrayValueAssetProperties.PROPERTY_VALUE,
                    AbstractGlesAssetValueProcessorBase.getDefaultPropertyValueForGlVertexAttributeNonArrayValueAssetValue(callbacks, assetObject));
            // If no call modifies the value, the valid range starts at the creating call. This
            // means the default value is reported as valid from creation onward.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
            for (final FunctionCall functionCall : assetObject) {
                final FunctionCallID currentCallID = functionCall.getID();
                // Calls are visited in order, so the first call past lastCallID ends the walk. The
                // remaining distance is booked so the monitor reaches its total.
                if (currentCallID.compareTo(lastCallID) > 0) {
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                if (process(callbacks, assetObject, functionCall, value)) {
                    lastModifyingCallID = currentCallID;
                }
                // Each step reports the ID gap since the previous call, not 1. IDs belonging to
                // other assets that fall in between are still counted, and the sum matches the
                // total set above.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }
            // The range runs from the last call that changed the value to the requested call,
            // bounded by the last call the callbacks have processed.
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID,
                    lastCallID, callbacks.getLastProcessedCall());
            return new GlVertexAttributeNonArrayValueAsset.Value(validRange, assetObject, value);
        }

        @Override
        public GlVertexAttributeNonArrayValueAsset.@NonNull Value update(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, final @NonNull ICoreProgressMonitor progressMonitor, final GlVertexAttributeNonArrayValueAsset.@NonNull Value fromValue, final @NonNull FunctionCallID lastCallID) throws Exception {
            final GlVertexAttributeNonArrayValueAsset assetObject = fromValue.getAssetObject();
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }
            // An update resumes from the end of the previous value's valid range. Asking for an
            // earlier call than that is an error, because processing only moves forward.
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }
            // Progress still counts from the creating call, not from startingCallID, so the total
            // matches the one used by execute.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(String.join("","Get GlVertexAttributeNonArrayValueAsset value at ", lastCallID.toString()), lastCallID.next().delta(progressFrom));
            // The property is copied from the previous value, so processing here leaves
            // fromValue's own property untouched.
            SimplePropertyValue<Number[]> value = new SimplePropertyValue<>(fromValue.getValue());
            // The previous value's range start seeds the last modifying call, so an update in
            // which no call changes anything keeps the original start.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
            // The call at startingCallID, if the asset owns one, is processed again. No call on or
            // after the start means there is nothing new to apply.
            final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null) {
                final int startingIndex = assetObject.indexOf(firstCallToProcess);
                final int finishingIndex = assetObject.getFunctionCallCount();
                for (int index = startingIndex; index < finishingIndex; index++) {
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        // Calls before the starting call are never expected here
                        assert false;
                        continue;
                    }
                    if (currentCallID.compareTo(lastCallID) > 0) {
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    if (process(callbacks, assetObject, functionCall, value)) {
                        lastModifyingCallID = currentCallID;
                    }
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }

            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID,
                    lastCallID, callbacks.getLastProcessedCall());
            return new GlVertexAttributeNonArrayValueAsset.Value(validRange, assetObject, value);
        }

        /**
         * Same flow as the vertex attribute processor, but over the single value property.
         */
        private boolean process(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                final @NonNull GlVertexAttributeNonArrayValueAsset assetObject,
                final @NonNull FunctionCall functionCalltoProcess, final @NonNull SimplePropertyValue<Number[]> value) throws Exception {
            boolean result = false;
            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            if (!isIgnoredCall(callbacks, functionCalltoProcess, true)) {
                final IFunctionOrAliasSpecExtended functionSpec = functionCalltoProcess.getFunctionSpec();
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);

                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCalltoProcess, value);
                }
                freeAttachmentsToProcess = functionCalltoProcess.getFreeAttachments();
            } else {
                // Ignored calls still have their midstream data applied
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCalltoProcess.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null)
                    freeAttachmentsToProcess.add(midstreamAttachment);
            }

            for (AbstractFreeAttachment freeAttach : freeAttachmentsToProcess) {
                final GlVertexAttributeNonArrayValueAsset.Value unProcessedValue = new GlVertexAttributeNonArrayValueAsset.Value(
                        new ClosedFunctionCallIDRange(functionCalltoProcess.getID(), functionCalltoProcess.getID()),
                        assetObject, value);

                final GlVertexAttributeNonArrayValueAsset.Value processedValue = freeAttach.processLightweightValue(callbacks, assetObject,
                        unProcessedValue);

                // Identity comparison, as above: the attachment must return its argument unchanged
                // to signal that nothing was modified.
                if (unProcessedValue != processedValue) {
                    result = true;
                    value.setValueFrom(functionCalltoProcess, processedValue.getValue());
                }
            }

            return result;
        }

        /**
         * Handler for one function spec, keyed in PROCESSOR_LOOKUP_MAP. Returns true only when it
         * changed the value.
         */
        public interface IFunctionProcessor {
            boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, final @NonNull GlVertexAttributeNonArrayValueAsset assetObject, final @NonNull FunctionCall functionCall, final @NonNull SimplePropertyValue<Number[]> value) throws Exception;
        }

    }

    public static final class GlVertexBufferBindingAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi, GlVertexBufferBindingAsset, GlVertexBufferBindingAsset.Value> {

        private static final class GlBindVertexBuffer extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlBindVertexBuffer HELPER_INSTANCE = new GlBindVertexBuffer();

            @Override
            public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, final @NonNull GlVertexBufferBindingAsset assetObject, final @NonNull FunctionCall functionCall, final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer, final @NonNull SimplePropertyValue<@NonNull Long> property_divisor, final @NonNull SimplePropertyValue<@NonNull Long> property_offset, final @NonNull SimplePropertyValue<@NonNull Long> property_stride) throws Exception {
                assert KapiSpec.GLES_2.functions.GLBINDVERTEXBUFFER.equals(functionCall
                        .getFunctionSpec());

                // A call recorded with an error left the GL state unchanged, so no property is
                // updated and the call does not count as modifying.
                if (functionCall.hasError()) {
                    return false;
                }

                // The binding index is read but not used here; the asset object already identifies
                // the binding.
                GLES.GlBindVertexBufferDecorator.getArgumentBindingindex(functionCall);
                final Long arg_buffer = GLES.GlBindVertexBufferDecorator.getArgumentBuffer(functionCall);
                final Long arg_offset = GLES.GlBindVertexBufferDecorator.getArgumentOffset(functionCall);
                final Integer arg_stride = GLES.GlBindVertexBufferDecorator.getArgumentStride(functionCall);

                // The bound vertex array object is resolved through requireAsset even though the
                // result is not stored. Whatever requireAsset does when the object is missing
                // happens before any property is set.
                final IStateItemValue<?> vertexArrayBindingValue = getStateItemValue(callbacks, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);
                final GlVertexArrayObjectAsset mappedVertexArrayAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall, vertexArrayBindingValue);
                final AssetItemID vertexArrayID = AssetItemID.valueOf(vertexArrayBindingValue);
                final GlVertexArrayObjectAsset vertexArrayAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS,
                        callbacks, functionCall, mappedVertexArrayAsset, vertexArrayID);

                final GlVertexBufferBindingAsset vertexBindingAsset = assetObject;

                // Buffer name from the call arguments, resolved to its asset with the same
                // requireAsset step as the vertex array; name 0 unbinds, leaving no buffer.
                final AssetItemID bufferAssetID = AssetItemID.valueOf(arg_buffer);
                final GlBufferAsset bufferAsset = arg_buffer.equals(0L) ? null : requireAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall, getGlBufferAsset(callbacks, functionCall, null, bufferAssetID), bufferAssetID);

                property_buffer.setValue(functionCall, bufferAsset);

                property_offset.setValue(functionCall, arg_offset);

                // The stride argument is an Integer but the property holds a Long, so it is
                // widened. The divisor is left alone because glBindVertexBuffer does not set it.
                final Long strideValue = arg_stride.longValue();
                property_stride.setValue(functionCall, strideValue);

                return true;
            }

        }

        private static final class GlVertexAttribDivisor extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlVertexAttribDivisor HELPER_INSTANCE = new GlVertexAttribDivisor();

            @Override
            public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, final @NonNull GlVertexBufferBindingAsset assetObject, final @NonNull FunctionCall functionCall, final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer, final @NonNull SimplePropertyValue<@NonNull Long> property_divisor, final @NonNull SimplePropertyValue<@NonNull Long> property_offset, final @NonNull SimplePropertyValue<@NonNull Long> property_stride) throws Exception {
                assert KapiSpec.GLES_2.functions.GLVERTEXATTRIBDIVISOR.equals(functionCall
                        .getFunctionSpec());

                // An erroring call leaves the divisor unchanged.
                if (functionCall.hasError()) {
                    return false;
                }

                // Only the divisor is applied. The attribute index is read but not used to select
                // the binding.
                GLES.GlVertexAttribDivisorDecorator.getArgumentIndex(functionCall);
                final Long arg_divisor = GLES.GlVertexAttribDivisorDecorator.getArgumentDivisor(functionCall);

                final IStateItemValue<?> vertexArrayBindingValue = getStateItemValue(callbacks, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);
                final GlVertexArrayObjectAsset mappedVertexArrayAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall, vertexArrayBindingValue);
                final AssetItemID vertexArrayID = AssetItemID.valueOf(vertexArrayBindingValue);
                final GlVertexArrayObjectAsset vertexArrayAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS,
                        callbacks, functionCall, mappedVertexArrayAsset, vertexArrayID);

                final GlVertexBufferBindingAsset vertexBindingAsset = assetObject;

                property_divisor.setValue(functionCall, arg_divisor);

                return true;
            }

        }

        private static final class GlVertexBindingDivisor extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlVertexBindingDivisor HELPER_INSTANCE = new GlVertexBindingDivisor();

            @Override
            public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, final @NonNull GlVertexBufferBindingAsset assetObject, final @NonNull FunctionCall functionCall, final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer, final @NonNull SimplePropertyValue<@NonNull Long> property_divisor, final @NonNull SimplePropertyValue<@NonNull Long> property_offset, final @NonNull SimplePropertyValue<@NonNull Long> property_stride) throws Exception {
                assert KapiSpec.GLES_2.functions.GLVERTEXBINDINGDIVISOR.equals(functionCall
                        .getFunctionSpec());

                // An erroring call leaves the divisor unchanged.
                if (functionCall.hasError()) {
                    return false;
                }

                GLES.GlVertexBindingDivisorDecorator.getArgumentBindingindex(functionCall);
                final Long arg_divisor = GLES.GlVertexBindingDivisorDecorator.getArgumentDivisor(functionCall);

                // As with the other calls, the current vertex array object must resolve before the
                // divisor is written.
                final IStateItemValue<?> vertexArrayBindingValue = getStateItemValue(callbacks, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);
                final GlVertexArrayObjectAsset mappedVertexArrayAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall, vertexArrayBindingValue);
                final AssetItemID vertexArrayID = AssetItemID.valueOf(vertexArrayBindingValue);
                final GlVertexArrayObjectAsset vertexArrayAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS,
                        callbacks, functionCall, mappedVertexArrayAsset, vertexArrayID);

                final GlVertexBufferBindingAsset vertexBindingAsset = assetObject;

                property_divisor.setValue(functionCall, arg_divisor);

                return true;
            }

        }

        /**
         * One handler per GL call that can modify a vertex buffer binding. Each receives all four
         * properties and sets only those its call affects.
         */
        public interface IFunctionProcessor {
            boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, final @NonNull GlVertexBufferBindingAsset assetObject, final @NonNull FunctionCall functionCall, final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer, final @NonNull SimplePropertyValue<@NonNull Long> property_divisor, final @NonNull SimplePropertyValue<@NonNull Long> property_offset, final @NonNull SimplePropertyValue<@NonNull Long> property_stride) throws Exception;
        }


        /**
         * Single shared instance; the constructor is private, so callers use this.
         */
        public static final @NonNull GlVertexBufferBindingAssetValueProcessor INSTANCE = new GlVertexBufferBindingAssetValueProcessor();

        private GlVertexBufferBindingAssetValueProcessor() {

        }


    /**
     * Rebuilds a vertex buffer binding's state at a given call by replaying the asset's calls in
     * order from its creation.
     */

        /**
         * This collates the functions that this specific asset uses.
         */
        private static final Map<IFunctionOrAliasSpecExtended,IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
                new HashMap<IFunctionOrAliasSpecExtended,IFunctionProcessor>() {{
            // Each function spec maps to a single processor. A second put for the same spec would
            // replace the first.
            put(KapiSpec.GLES_2.functions.GLBINDVERTEXBUFFER,GlBindVertexBuffer.HELPER_INSTANCE);
            put(KapiSpec.GLES_2.functions.GLVERTEXATTRIBDIVISOR,GlVertexAttribDivisor.HELPER_INSTANCE);
            put(KapiSpec.GLES_2.functions.GLVERTEXBINDINGDIVISOR,GlVertexBindingDivisor.HELPER_INSTANCE);
        }};

        @Override
        public GlVertexBufferBindingAsset.@NonNull Value execute(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,@NonNull ICoreProgressMonitor progressMonitor,
                @NonNull GlVertexBufferBindingAsset assetObject,@NonNull FunctionCallID lastCallID) throws Exception {
            // The requested call must lie in the asset's retained range; outside it the replay
            // below has no defined state to report, so an IndexOutOfBoundsException is thrown
            // instead of returning a default value.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(new StringBuilder("Get GlVertexBufferBindingAsset value at ").append(lastCallID).toString(),
                                    lastCallID.next().delta(progressFrom));

            // The buffer starts as null and divisor, offset and stride start at zero; these hold
            // until a mapped function or an attachment changes them.
            SimplePropertyValue<@Nullable GlBufferAsset> buffer = new SimplePropertyValue<>(assetObject,
                    AbstractGlVertexBufferBindingAsset.GlVertexBufferBindingAssetProperties.PROPERTY_BUFFER,null);
            SimplePropertyValue<@NonNull Long> divisor = new SimplePropertyValue<>(assetObject,
                    AbstractGlVertexBufferBindingAsset.GlVertexBufferBindingAssetProperties.PROPERTY_DIVISOR,0L);
            SimplePropertyValue<@NonNull Long> offset = new SimplePropertyValue<>(assetObject,
                    AbstractGlVertexBufferBindingAsset.GlVertexBufferBindingAssetProperties.PROPERTY_OFFSET,0L);
            SimplePropertyValue<@NonNull Long> stride = new SimplePropertyValue<>(assetObject,
                    AbstractGlVertexBufferBindingAsset.GlVertexBufferBindingAssetProperties.PROPERTY_STRIDE,0L);
            // Before any call changes a property, the value counts as unchanged since creation, so
            // the creating call starts the valid range.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
            for (FunctionCall functionCall : assetObject)
            {
                FunctionCallID currentCallID = functionCall.getID();

                // Make sure the referenced buffer is still valid at this call.
                ensureAssetReferencesValidAt(buffer,functionCall);

                // Calls are iterated in ascending ID order, so the first call past lastCallID ends
                // the replay; progress is topped up to the full task length, lastCallID.next()
                // minus progressFrom, before leaving.
                if (currentCallID.compareTo(lastCallID) > 0)
                {
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }
                else if (process(callbacks,assetObject,functionCall,buffer,divisor,offset,stride)) {
                    lastModifyingCallID = currentCallID;
                }
                // Progress advances by the gap since the previous call, not by one, so the total
                // reported matches the ID span given to setTask. For example, with the creating
                // call at 10 and calls at 12 and 15, the increments are 2 and then 3.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }
            // The result is valid from the last call that changed a property up to lastCallID,
            // limited by the last processed call. A caller can then reuse the value for any ID in
            // that range.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject,lastModifyingCallID,lastCallID,
                                                                        callbacks.getLastProcessedCall());
            return new GlVertexBufferBindingAsset.Value(validRange,assetObject,buffer,divisor,offset,stride);
        }

        @Override
        public GlVertexBufferBindingAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor,GlVertexBufferBindingAsset.@NonNull Value fromValue,@NonNull FunctionCallID lastCallID)
                    throws Exception {
            @NonNull GlVertexBufferBindingAsset assetObject = fromValue.getAssetObject();

            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");

            // Replay resumes at the end of the previous value's valid range, since nothing changed
            // between its start and end, and that end must not be after lastCallID.
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            if (startingCallID.compareTo(lastCallID) > 0)
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");

            // Progress is measured from the creating call, as in execute, even though replay
            // starts later, so the task length is the same for both paths.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(new StringBuilder("Get GlVertexBufferBindingAsset value at ").append(lastCallID).toString(),
                                    lastCallID.next().delta(progressFrom));

            // The properties are copied from fromValue so that the replay below writes to new
            // holders and leaves the earlier Value unchanged.
            SimplePropertyValue<@Nullable GlBufferAsset> buffer = new SimplePropertyValue<>(fromValue.getBuffer());
            SimplePropertyValue<@NonNull Long> divisor = new SimplePropertyValue<>(fromValue.getDivisor());
            SimplePropertyValue<@NonNull Long> offset = new SimplePropertyValue<>(fromValue.getOffset());
            SimplePropertyValue<@NonNull Long> stride = new SimplePropertyValue<>(fromValue.getStride());
            // If no later call changes anything, the new range keeps the start of the old range,
            // so the value stays valid from that earlier call.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            // A null result means the asset has no call at or after the starting ID, so the loop
            // is skipped and the carried-over state is returned with a wider range.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null)
            {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();
                for (int index = startingIndex;index < finishingIndex;index++)
                {
                    FunctionCall functionCall = assetObject.getFunctionCall(index);
                    FunctionCallID currentCallID = functionCall.getID();

                    // Make sure the referenced buffer is still valid at this call.
                    ensureAssetReferencesValidAt(buffer,functionCall);

                    // Calls before the starting call are not expected here.
                    if (currentCallID.compareTo(startingCallID) < 0) assert false;

                    else
                    {
                        if (currentCallID.compareTo(lastCallID) > 0)
                        {
                            progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                            break;
                        }
                        if (process(callbacks,assetObject,functionCall,buffer,divisor,offset,stride)) {
                            lastModifyingCallID = currentCallID;
                        }
                        progressMonitor.incProgress(currentCallID.delta(progressFrom));
                        progressFrom = currentCallID;
                    }
                }
            }
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject,
                    lastModifyingCallID,lastCallID,callbacks.getLastProcessedCall());
            return new GlVertexBufferBindingAsset.Value(validRange,assetObject,buffer,divisor,offset,stride);
        }

        /**
         * This is the function call processing helper method for the property interpreter.
         *
         * @return <code>true</code> if the processing caused the specified value to change
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull GlVertexBufferBindingAsset assetObject,@NonNull FunctionCall functionCall,
                @NonNull SimplePropertyValue<@Nullable GlBufferAsset> buffer,
                @NonNull SimplePropertyValue<@NonNull Long> divisor,
                @NonNull SimplePropertyValue<@NonNull Long> offset,
                @NonNull SimplePropertyValue<@NonNull Long> stride)
                            throws Exception {
            boolean result = false;

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            // The true argument is passed through to isIgnoredCall; the shader uniform processor
            // passes false for the same parameter.
            if (!isIgnoredCall(callbacks,functionCall,true))
            {
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // Functions not in the map don't change any property directly, but their free
                // attachments are still processed below.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks,assetObject,functionCall,buffer,divisor,offset,stride);
                }
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }
            else
            {
                // If ignoring calls then only process midstream attachments
                freeAttachmentsToProcess = new ArrayList<>();
                // For an ignored call, only a midstream data attachment may still change the
                // value; all other attachments on that call are dropped.
                MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) freeAttachmentsToProcess.add(midstreamAttachment);
            }

            // Let each free attachment adjust the value.
            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
            {
                // Each attachment sees the state as left by the attachments before it. The value
                // it is given spans only this one call.
                GlVertexBufferBindingAsset.Value unProcessedValue = new GlVertexBufferBindingAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(),functionCall.getID()),assetObject,buffer,divisor,offset,stride);
                GlVertexBufferBindingAsset.Value processedValue = freeAttachment.processLightweightValue(
                                                                                    callbacks, assetObject, unProcessedValue);
                // Identity comparison, not equals: an attachment signals a change only by
                // returning a different Value object, so returning the same instance leaves the
                // properties and the result untouched.
                if (unProcessedValue != processedValue)
                {
                    result = true;
                    // All four properties are written, since a processed value may change any of
                    // them. Each write records this call as where it was set.
                    buffer.setValueFrom(functionCall,processedValue.getBuffer());
                    divisor.setValueFrom(functionCall,processedValue.getDivisor());
                    offset.setValueFrom(functionCall,processedValue.getOffset());
                    stride.setValueFrom(functionCall,processedValue.getStride());
                }
            }
            return result;
        }
    }

    /**
     * Rebuilds a shader uniform's state at a given call by replaying the asset's calls in order.
     * Only the uniform's value changes during replay; the other properties come straight from the
     * asset.
     */
    public static final class ShaderUniformValueProcessor
            extends AbstractLightweightAssetValueProcessor<GLESApi,ShaderUniform,ShaderUniform.Value> {

        /**
         * This is the interface which each function processing class implements, so that all
         * of them can be collated into a Map.
         */
        public static interface IFunctionProcessor {

            /**
             * This is the function call processing helper method for the property interpreter.
             *
             * @return <code>true</code> if the processing caused the specified value to change
             */
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,@NonNull ShaderUniform assetObject,
                                   @NonNull FunctionCall functionCall,@NonNull ImmutablePropertyValue<@NonNull Integer> arrayLength,
                                   @NonNull ImmutablePropertyValue<@NonNull String> blockName,@NonNull ImmutablePropertyValue<@NonNull Integer> elementLength,
                                   @NonNull ImmutablePropertyValue<@NonNull Integer> location,@NonNull ImmutablePropertyValue<@NonNull String> name,
                                   @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type,@NonNull ShaderUniformValuePropertyValue value)
                            throws Exception;
        }

        /**
         * This collates the functions that this specific asset uses.
         */
        private static final Map<IFunctionOrAliasSpecExtended,IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
                new HashMap<IFunctionOrAliasSpecExtended,IFunctionProcessor>() {{
        }};

        /**
         * This is the only instance, because the constructor is private. The processor keeps no
         * state between calls, so one instance can be shared.
         */
        public static final @NonNull ShaderUniformValueProcessor INSTANCE = new ShaderUniformValueProcessor();

        private ShaderUniformValueProcessor()
        {
        }

        @Override
        public ShaderUniform.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor,@NonNull ShaderUniform assetObject,
                @NonNull FunctionCallID lastCallID) throws Exception {
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(new StringBuilder("Get ShaderUniform value at ").append(lastCallID).toString(),
                                    lastCallID.next().delta(progressFrom));

            // These properties are taken as they stand from the asset, and the replay below only
            // reads them.
            ImmutablePropertyValue<@NonNull Integer> arrayLength = assetObject.getImmutablePropertyArrayLength();
            ImmutablePropertyValue<@NonNull String> blockName = assetObject.getImmutablePropertyBlockName();
            ImmutablePropertyValue<@NonNull Integer> elementLength = assetObject.getImmutablePropertyElementLength();
            ImmutablePropertyValue<@NonNull Integer> location = assetObject.getImmutablePropertyLocation();
            ImmutablePropertyValue<@NonNull String> name = assetObject.getImmutablePropertyName();
            ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type = assetObject.getImmutablePropertyType();
            // The uniform value holder starts from the asset's own initial state. Replay then
            // changes it through attachments.
            ShaderUniformValuePropertyValue value = new ShaderUniformValuePropertyValue(assetObject);
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
            for (FunctionCall functionCall : assetObject)
            {
                FunctionCallID currentCallID = functionCall.getID();
                // This is the same stopping rule and progress accounting as in the vertex buffer
                // binding's execute.
                if (currentCallID.compareTo(lastCallID) > 0)
                {
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }
                else if (process(callbacks,assetObject,functionCall,arrayLength,blockName,elementLength,location,name,type,value)) {
                    lastModifyingCallID = currentCallID;
                }
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject,lastModifyingCallID,lastCallID,
                                                                        callbacks.getLastProcessedCall());
            return new ShaderUniform.Value(validRange,assetObject,arrayLength,blockName,elementLength,location,name,type,value);
        }

        @Override
        public ShaderUniform.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor,ShaderUniform.@NonNull Value fromValue,@NonNull FunctionCallID lastCallID)
                    throws Exception {
            @NonNull ShaderUniform assetObject = fromValue.getAssetObject();

            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");

            // Replay resumes from the end of the earlier value's valid range, as in the vertex
            // buffer binding's update.
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            if (startingCallID.compareTo(lastCallID) > 0)
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(new StringBuilder("Get ShaderUniform value at ").append(lastCallID).toString(),
                                    lastCallID.next().delta(progressFrom));

            ImmutablePropertyValue<@NonNull Integer> arrayLength = assetObject.getImmutablePropertyArrayLength();
            ImmutablePropertyValue<@NonNull String> blockName = assetObject.getImmutablePropertyBlockName();
            ImmutablePropertyValue<@NonNull Integer> elementLength = assetObject.getImmutablePropertyElementLength();
            ImmutablePropertyValue<@NonNull Integer> location = assetObject.getImmutablePropertyLocation();
            ImmutablePropertyValue<@NonNull String> name = assetObject.getImmutablePropertyName();
            ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type = assetObject.getImmutablePropertyType();
            // The value is copied so that the earlier Value is not changed by this replay.
            ShaderUniformValuePropertyValue value = new ShaderUniformValuePropertyValue(fromValue.getValue());
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null)
            {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();
                for (int index = startingIndex;index < finishingIndex;index++)
                {
                    FunctionCall functionCall = assetObject.getFunctionCall(index);
                    FunctionCallID currentCallID = functionCall.getID();

                    // Calls before the starting call are not expected here.
                    if (currentCallID.compareTo(startingCallID) < 0) assert false;

                    else
                    {
                        if (currentCallID.compareTo(lastCallID) > 0)
                        {
                            progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                            break;
                        }
                        if (process(callbacks,assetObject,functionCall,arrayLength,blockName,elementLength,location,name,type,value)) {
                            lastModifyingCallID = currentCallID;
                        }
                        progressMonitor.incProgress(currentCallID.delta(progressFrom));
                        progressFrom = currentCallID;
                    }
                }
            }
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject,
                    lastModifyingCallID,lastCallID,callbacks.getLastProcessedCall());
            return new ShaderUniform.Value(validRange,assetObject,arrayLength,blockName,elementLength,location,name,type,value);
        }

        /**
         * This is the function call processing helper method for the property interpreter.
         *
         * @return <code>true</code> if the processing caused the specified value to change
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ShaderUniform assetObject,@NonNull FunctionCall functionCall,
                @NonNull ImmutablePropertyValue<@NonNull Integer> arrayLength,
                @NonNull ImmutablePropertyValue<@NonNull String> blockName,
                @NonNull ImmutablePropertyValue<@NonNull Integer> elementLength,
                @NonNull ImmutablePropertyValue<@NonNull Integer> location,
                @NonNull ImmutablePropertyValue<@NonNull String> name,
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type,
                @NonNull ShaderUniformValuePropertyValue value)
                            throws Exception {
            boolean result = false;

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            if (!isIgnoredCall(callbacks,functionCall,false))
            {
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // The lookup map for this asset is empty, so for now only free attachments can
                // change the uniform value.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks,assetObject,functionCall,arrayLength,blockName,elementLength,location,name,type,value);
                }
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }
            else
            {
                // If ignoring calls then only process midstream attachments
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) freeAttachmentsToProcess.add(midstreamAttachment);
            }

            // Let each free attachment adjust the value.
            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
            {
                ShaderUniform.Value unProcessedValue = new ShaderUniform.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(),functionCall.getID()),
                        assetObject,arrayLength,blockName,elementLength,location,name,type,value);
                ShaderUniform.Value processedValue = freeAttachment.processLightweightValue(callbacks,assetObject,unProcessedValue);
                if (unProcessedValue != processedValue)
                {
                    result = true;
                    // Only the uniform value is copied back, because the other properties are
                    // immutable for the asset.
                    value.setValueFrom(functionCall,processedValue.getValue());
                }
            }
            return result;
        }
    }

	/**
	 * Sets of GLES constant specifications.
	 */
	private static class Constants {

		/**
		 * Image-unit access modes: the three values a glBindImageTexture access argument may take.
		 * Membership uses the spec objects' equals and hashCode, so a raw enum value must be
		 * mapped to its spec object before a lookup.
		 */
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_0 = new HashSet<>(Arrays.asList(
				KapiSpec.GLES_2.constants.GL_READ_ONLY, KapiSpec.GLES_2.constants.GL_READ_WRITE,
				KapiSpec.GLES_2.constants.GL_WRITE_ONLY));

		/**
		 * Image-unit formats accepted by glBindImageTexture; order in the list is irrelevant since
		 * HashSet drops it.
		 */
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_1 = new HashSet<>(Arrays.asList(
				KapiSpec.GLES_2.constants.GL_R32I, KapiSpec.GLES_2.constants.GL_RGBA8_SNORM,
				KapiSpec.GLES_2.constants.GL_RGBA16I, KapiSpec.GLES_2.constants.GL_RGBA8I,
				KapiSpec.GLES_2.constants.GL_R32F, KapiSpec.GLES_2.constants.GL_RGBA32F,
				KapiSpec.GLES_2.constants.GL_RGBA16F, KapiSpec.GLES_2.constants.GL_R32UI,
				KapiSpec.GLES_2.constants.GL_RGBA8UI, KapiSpec.GLES_2.constants.GL_RGBA32UI,
				KapiSpec.GLES_2.constants.GL_RGBA16UI, KapiSpec.GLES_2.constants.GL_RGBA32I,
				KapiSpec.GLES_2.constants.GL_RGBA8));

		/**
		 * Query targets, covering both glBeginQuery targets and the timestamp target used with
		 * glQueryCounter.
		 */
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_2 = new HashSet<>(Arrays.asList(
				KapiSpec.GLES_2.constants.GL_TIMESTAMP_EXT,
				KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_PRIMITIVES_WRITTEN,
				KapiSpec.GLES_2.constants.GL_PRIMITIVES_GENERATED,
				KapiSpec.GLES_2.constants.GL_ANY_SAMPLES_PASSED_CONSERVATIVE,
				KapiSpec.GLES_2.constants.GL_TIME_ELAPSED_EXT, KapiSpec.GLES_2.constants.GL_ANY_SAMPLES_PASSED));

		/**
		 * Single-member set so sync conditions are checked the same way as the other groups.
		 */
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_3 = new HashSet<>(Arrays.asList(
				KapiSpec.GLES_2.constants.GL_SYNC_GPU_COMMANDS_COMPLETE));

		/**
		 * Texture binding targets, including multisample, buffer and external targets.
		 */
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_4 = new HashSet<>(Arrays.asList(
				KapiSpec.GLES_2.constants.GL_TEXTURE_2D_MULTISAMPLE_ARRAY,
				KapiSpec.GLES_2.constants.GL_TEXTURE_BUFFER, KapiSpec.GLES_2.constants.GL_TEXTURE_3D,
				KapiSpec.GLES_2.constants.GL_TEXTURE_EXTERNAL_OES, KapiSpec.GLES_2.constants.GL_TEXTURE_2D_ARRAY,
				KapiSpec.GLES_2.constants.GL_TEXTURE_2D, KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_ARRAY,
				KapiSpec.GLES_2.constants.GL_TEXTURE_2D_MULTISAMPLE, KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP));
	}
}
