package com.belbelio.mgd.lightweight.asset.processor.gles;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.ListPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Holds per-asset value processors for GLES assets.
 */
public final class GlesAssetValueProcessor {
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
	}

}
