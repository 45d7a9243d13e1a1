package com.belbelio.mgd.lightweight.asset.processor.gles;

import com.belbelio.mgd.core.asset.ComputeWorkgroupSize;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES.GlAttachShaderDecorator;
import com.belbelio.mgd.core.kapi.spec.GLES.GlBindImageTextureDecorator;
import com.belbelio.mgd.core.kapi.spec.GLES.GlCreateShaderProgramvDecorator;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.GlImageUnitAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlShaderAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlImageUnitAsset.GlImageUnitAssetProperties;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class GlesAssetValueProcessor {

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

	}
}
