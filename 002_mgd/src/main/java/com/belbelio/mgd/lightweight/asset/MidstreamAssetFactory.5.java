package com.belbelio.mgd.lightweight.asset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.LightweightAssetValueBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureUnitAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlUniformBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeNonArrayValueAsset;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class MidstreamAssetFactory {



	private static GlTextureAsset.@NonNull Value updateGlTextureAsset(@NonNull LightweightAssetValueBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, GlTextureAsset.@NonNull Value assetObjectValue) {

		// The return value is discarded; the call is kept for whatever effect it has on the
		// builder, so removing it could change behaviour even though nothing is read from it.
		uniqueBuilder.getAssetProcessorCallbacks();

		GlTextureAsset assetObject = assetObjectValue.getAssetObject();


		// baseLevel
		SimplePropertyValue<@NonNull Long> property_baseLevel = new SimplePropertyValue<>(assetObjectValue.getBaseLevel());
		{
			// When the attachment has no baseLevel, 0 is used, so the texture then starts at level
			// 0.
			long value_baseLevel = uniqueBuilder.resolveLongProperty(assetAttachment, "baseLevel", 0L);
			property_baseLevel.setValue(functionCall, value_baseLevel);
		}


		// borderColor
		SimplePropertyValue<float[]> property_borderColor = new SimplePropertyValue<>(assetObjectValue.getBorderColor());
		{
			// The false argument marks this property as not nullable, matching the other
			// non-nullable resolves; the array is stored as returned, without a copy made here.
			float[] value_borderColor = uniqueBuilder.resolveFloatArrayProperty(assetAttachment, "borderColor", false);
			property_borderColor.setValue(functionCall, value_borderColor);
		}


		// compareFunc
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc = new SimplePropertyValue<>(assetObjectValue.getCompareFunc());
		{
			// Defaults to GL_LEQUAL when the attachment gives no compareFunc.
			AbstractConstantOrAliasSpecExtended value_compareFunc = uniqueBuilder.resolveProperty(assetAttachment, "compareFunc", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_LEQUAL);
			property_compareFunc.setValue(functionCall, value_compareFunc);
		}


		// compareMode
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode = new SimplePropertyValue<>(assetObjectValue.getCompareMode());
		{
			// Defaults to GL_NONE, so depth comparison is off unless the attachment sets it.
			AbstractConstantOrAliasSpecExtended value_compareMode = uniqueBuilder.resolveProperty(assetAttachment, "compareMode", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NONE);
			property_compareMode.setValue(functionCall, value_compareMode);
		}


		// depthStencilTextureMode
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode = new SimplePropertyValue<>(assetObjectValue.getDepthStencilTextureMode());
		{
			AbstractConstantOrAliasSpecExtended value_depthStencilTextureMode = uniqueBuilder.resolveProperty(assetAttachment, "depthStencilTextureMode", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_DEPTH_COMPONENT);
			property_depthStencilTextureMode.setValue(functionCall, value_depthStencilTextureMode);
		}


		// eglImage
		SimplePropertyValue<@Nullable Pointer> property_eglImage = new SimplePropertyValue<>(assetObjectValue.getEglImage());
		{
			// The true flag and null default allow a texture with no EGL image; the property type
			// is @Nullable to match.
			Pointer value_eglImage = uniqueBuilder.resolveProperty(assetAttachment, "eglImage", Pointer.class, true, null);
			property_eglImage.setValue(functionCall, value_eglImage);
		}


		// everBoundToFramebuffer (not resolved from the attachment; the previous value is carried over)
		SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer = new SimplePropertyValue<>(assetObjectValue.getEverBoundToFramebuffer());


		// immutableFormat
		SimplePropertyValue<@NonNull Boolean> property_immutableFormat = new SimplePropertyValue<>(assetObjectValue.getImmutableFormat());
		{
			// A missing immutableFormat reads as false, that is, a mutable texture.
			boolean value_immutableFormat = uniqueBuilder.resolveBooleanProperty(assetAttachment, "immutableFormat", false);
			property_immutableFormat.setValue(functionCall, value_immutableFormat);
		}


		// immutableLevels
		SimplePropertyValue<@NonNull Long> property_immutableLevels = new SimplePropertyValue<>(assetObjectValue.getImmutableLevels());
		{
			// Defaults to 0 levels when not given; this pairs with immutableFormat defaulting to
			// false.
			long value_immutableLevels = uniqueBuilder.resolveLongProperty(assetAttachment, "immutableLevels", 0L);
			property_immutableLevels.setValue(functionCall, value_immutableLevels);
		}


		// magFilter
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter = new SimplePropertyValue<>(assetObjectValue.getMagFilter());
		{
			AbstractConstantOrAliasSpecExtended value_magFilter = uniqueBuilder.resolveProperty(assetAttachment, "magFilter", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_LINEAR);
			property_magFilter.setValue(functionCall, value_magFilter);
		}


		// maxLevel
		SimplePropertyValue<@NonNull Long> property_maxLevel = new SimplePropertyValue<>(assetObjectValue.getMaxLevel());
		{
			// Defaults to 1000 when not given, so maxLevel does not cap the mip chain unless set.
			long value_maxLevel = uniqueBuilder.resolveLongProperty(assetAttachment, "maxLevel", 1000L);
			property_maxLevel.setValue(functionCall, value_maxLevel);
		}


		// maxLod
		SimplePropertyValue<@NonNull Float> property_maxLod = new SimplePropertyValue<>(assetObjectValue.getMaxLod());
		{
			// The LOD range defaults to -1000 to 1000, here and for minLod below, so LOD is
			// unclamped unless the attachment narrows it.
			float value_maxLod = uniqueBuilder.resolveFloatProperty(assetAttachment, "maxLod", 1000.f);
			property_maxLod.setValue(functionCall, value_maxLod);
		}


		// minFilter
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter = new SimplePropertyValue<>(assetObjectValue.getMinFilter());
		{
			// The minification default, GL_NEAREST_MIPMAP_LINEAR, differs from the magnification
			// default, GL_LINEAR; keep them separate.
			AbstractConstantOrAliasSpecExtended value_minFilter = uniqueBuilder.resolveProperty(assetAttachment, "minFilter", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NEAREST_MIPMAP_LINEAR);
			property_minFilter.setValue(functionCall, value_minFilter);
		}


		// minLod
		SimplePropertyValue<@NonNull Float> property_minLod = new SimplePropertyValue<>(assetObjectValue.getMinLod());
		{
			float value_minLod = uniqueBuilder.resolveFloatProperty(assetAttachment, "minLod", -1000.f);
			property_minLod.setValue(functionCall, value_minLod);
		}


		// swizzleA
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA = new SimplePropertyValue<>(assetObjectValue.getSwizzleA());
		{
			// The swizzle defaults map each channel to itself: R to GL_RED, G to GL_GREEN, B to
			// GL_BLUE, A to GL_ALPHA.
			AbstractConstantOrAliasSpecExtended value_swizzleA = uniqueBuilder.resolveProperty(assetAttachment, "swizzleA", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_ALPHA);
			property_swizzleA.setValue(functionCall, value_swizzleA);
		}


		// swizzleB
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB = new SimplePropertyValue<>(assetObjectValue.getSwizzleB());
		{
			AbstractConstantOrAliasSpecExtended value_swizzleB = uniqueBuilder.resolveProperty(assetAttachment, "swizzleB", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_BLUE);
			property_swizzleB.setValue(functionCall, value_swizzleB);
		}


		// swizzleG
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG = new SimplePropertyValue<>(assetObjectValue.getSwizzleG());
		{
			AbstractConstantOrAliasSpecExtended value_swizzleG = uniqueBuilder.resolveProperty(assetAttachment, "swizzleG", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_GREEN);
			property_swizzleG.setValue(functionCall, value_swizzleG);
		}


		// swizzleR
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR = new SimplePropertyValue<>(assetObjectValue.getSwizzleR());
		{
			AbstractConstantOrAliasSpecExtended value_swizzleR = uniqueBuilder.resolveProperty(assetAttachment, "swizzleR", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_RED);
			property_swizzleR.setValue(functionCall, value_swizzleR);
		}


		// textureTarget
		SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget = new SimplePropertyValue<>(assetObjectValue.getTextureTarget());
		{
			// textureTarget is nullable with a null default, so a texture that has not yet been
			// bound to a target has none.
			AbstractConstantOrAliasSpecExtended value_textureTarget = uniqueBuilder.resolveProperty(assetAttachment, "textureTarget", AbstractConstantOrAliasSpecExtended.class, true, null);
			property_textureTarget.setValue(functionCall, value_textureTarget);
		}


		// wrapR
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR = new SimplePropertyValue<>(assetObjectValue.getWrapR());
		{
			// All three wrap modes default to GL_REPEAT.
			AbstractConstantOrAliasSpecExtended value_wrapR = uniqueBuilder.resolveProperty(assetAttachment, "wrapR", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
			property_wrapR.setValue(functionCall, value_wrapR);
		}


		// wrapS
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS = new SimplePropertyValue<>(assetObjectValue.getWrapS());
		{
			AbstractConstantOrAliasSpecExtended value_wrapS = uniqueBuilder.resolveProperty(assetAttachment, "wrapS", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
			property_wrapS.setValue(functionCall, value_wrapS);
		}


		// wrapT
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT = new SimplePropertyValue<>(assetObjectValue.getWrapT());
		{
			AbstractConstantOrAliasSpecExtended value_wrapT = uniqueBuilder.resolveProperty(assetAttachment, "wrapT", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
			property_wrapT.setValue(functionCall, value_wrapT);
		}


		// The new value covers the closed range from this call's ID to the next ID, so each update
		// yields a value that begins at this call and ends at the one after it.
		return new GlTextureAsset.Value(
			new ClosedFunctionCallIDRange(
				functionCall.getID(),
				functionCall.getID().next()
			),
			assetObject,
			property_baseLevel,
			property_borderColor,
			property_compareFunc,
			property_compareMode,
			property_depthStencilTextureMode,
			property_eglImage,
			property_everBoundToFramebuffer,
			property_immutableFormat,
			property_immutableLevels,
			property_magFilter,
			property_maxLevel,
			property_maxLod,
			property_minFilter,
			property_minLod,
			property_swizzleA,
			property_swizzleB,
			property_swizzleG,
			property_swizzleR,
			property_textureTarget,
			property_wrapR,
			property_wrapS,
			property_wrapT
		);
	}


	/**
	 * Only the attachment's ID is passed on, turned into an AssetItemID; the attachment itself is
	 * not given to the asset.
	 */
	private static @NonNull GlTextureUnitAsset createGlTextureUnitAsset(@NonNull LightweightAssetBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {


		GlTextureUnitAsset newAssetObject =
			GlTextureUnitAsset.createForMidstreamTrace(
				uniqueBuilder,
				functionCall,
				AssetItemID.valueOf(
					assetAttachment.getId()
				)
			);


		return newAssetObject;
	}


	private static GlTextureUnitAsset.@NonNull Value updateGlTextureUnitAsset(@NonNull LightweightAssetValueBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, GlTextureUnitAsset.@NonNull Value assetObjectValue) {

		// The return value is discarded, as in the other update methods; keep the call in step
		// with them.
		uniqueBuilder.getAssetProcessorCallbacks();

		GlTextureUnitAsset assetObject = assetObjectValue.getAssetObject();


		// sampler
		SimplePropertyValue<@Nullable GlSamplerAsset> property_sampler = new SimplePropertyValue<>(assetObjectValue.getSampler());
		{
			// The sampler may be null, meaning no sampler object is bound to the unit.
			GlSamplerAsset value_sampler = uniqueBuilder.resolveAssetProperty(assetAttachment, "sampler", GlSamplerAsset.class, true, null);
			property_sampler.setValue(functionCall, value_sampler);
		}


		// textureTargets
		MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlTextureAsset> property_textureTargets = new MapPropertyValue<>(assetObjectValue.getTextureTargets());
		{
			// The map is keyed by texture target, with a possibly null texture for each key; it is
			// resolved whole and set as one value at this call.
			Map<AbstractConstantOrAliasSpecExtended, GlTextureAsset> value_textureTargets = uniqueBuilder.resolveMapProperty(assetAttachment, "textureTargets", AbstractConstantOrAliasSpecExtended.class, GlTextureAsset.class);
			property_textureTargets.setValue(functionCall, value_textureTargets);
		}


		return new GlTextureUnitAsset.Value(
			new ClosedFunctionCallIDRange(
				functionCall.getID(),
				functionCall.getID().next()
			),
			assetObject,
			property_sampler,
			property_textureTargets
		);
	}


	/**
	 * Unlike the texture unit, this factory also passes the attachment itself to
	 * createForMidstreamTrace, along with its ID.
	 */
	private static @NonNull GlTransformFeedbackAsset createGlTransformFeedbackAsset(@NonNull LightweightAssetBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {


		GlTransformFeedbackAsset newAssetObject =
			GlTransformFeedbackAsset.createForMidstreamTrace(
				uniqueBuilder,
				assetAttachment,
				functionCall,
				AssetItemID.valueOf(
					assetAttachment.getId()
				)
			);


		return newAssetObject;
	}


	private static GlTransformFeedbackAsset.@NonNull Value updateGlTransformFeedbackAsset(@NonNull LightweightAssetValueBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, GlTransformFeedbackAsset.@NonNull Value assetObjectValue) {

		uniqueBuilder.getAssetProcessorCallbacks();

		GlTransformFeedbackAsset assetObject = assetObjectValue.getAssetObject();


		// active
		SimplePropertyValue<@NonNull Boolean> property_active = new SimplePropertyValue<>(assetObjectValue.getActive());
		{
			// Both flags default to false, so a transform feedback object is taken as inactive and
			// not paused unless the attachment says otherwise.
			boolean value_active = uniqueBuilder.resolveBooleanProperty(assetAttachment, "active", false);
			property_active.setValue(functionCall, value_active);
		}


		// paused
		SimplePropertyValue<@NonNull Boolean> property_paused = new SimplePropertyValue<>(assetObjectValue.getPaused());
		{
			boolean value_paused = uniqueBuilder.resolveBooleanProperty(assetAttachment, "paused", false);
			property_paused.setValue(functionCall, value_paused);
		}


		return new GlTransformFeedbackAsset.Value(
			new ClosedFunctionCallIDRange(
				functionCall.getID(),
				functionCall.getID().next()
			),
			assetObject,
			property_active,
			property_paused
		);
	}


	private static @NonNull GlTransformFeedbackBufferBindingPointAsset createGlTransformFeedbackBufferBindingPointAsset(@NonNull LightweightAssetBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {


		GlTransformFeedbackBufferBindingPointAsset newAssetObject =
			GlTransformFeedbackBufferBindingPointAsset.createForMidstreamTrace(
				uniqueBuilder,
				functionCall,
				AssetItemID.valueOf(
					assetAttachment.getId()
				)
			);


		return newAssetObject;
	}


	private static GlTransformFeedbackBufferBindingPointAsset.@NonNull Value updateGlTransformFeedbackBufferBindingPointAsset(@NonNull LightweightAssetValueBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, GlTransformFeedbackBufferBindingPointAsset.@NonNull Value assetObjectValue) {

		uniqueBuilder.getAssetProcessorCallbacks();

		GlTransformFeedbackBufferBindingPointAsset assetObject = assetObjectValue.getAssetObject();


		// buffer
		SimplePropertyValue<@Nullable GlBufferAsset> property_buffer = new SimplePropertyValue<>(assetObjectValue.getBuffer());
		{
			// The buffer may be null, meaning nothing is bound to the binding point.
			GlBufferAsset value_buffer = uniqueBuilder.resolveAssetProperty(assetAttachment, "buffer", GlBufferAsset.class, true, null);
			property_buffer.setValue(functionCall, value_buffer);
		}


		// length
		SimplePropertyValue<@NonNull Long> property_length = new SimplePropertyValue<>(assetObjectValue.getLength());
		{
			// Length and offset both default to 0 when the attachment omits them.
			long value_length = uniqueBuilder.resolveLongProperty(assetAttachment, "length", 0L);
			property_length.setValue(functionCall, value_length);
		}


		// offset
		SimplePropertyValue<@NonNull Long> property_offset = new SimplePropertyValue<>(assetObjectValue.getOffset());
		{
			long value_offset = uniqueBuilder.resolveLongProperty(assetAttachment, "offset", 0L);
			property_offset.setValue(functionCall, value_offset);
		}


		return new GlTransformFeedbackBufferBindingPointAsset.Value(
			new ClosedFunctionCallIDRange(
				functionCall.getID(),
				functionCall.getID().next()
			),
			assetObject,
			property_buffer,
			property_length,
			property_offset
		);
	}


	private static @NonNull GlUniformBindingPointAsset createGlUniformBindingPointAsset(@NonNull LightweightAssetBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {


		GlUniformBindingPointAsset newAssetObject =
			GlUniformBindingPointAsset.createForMidstreamTrace(
				uniqueBuilder,
				functionCall,
				AssetItemID.valueOf(
					assetAttachment.getId()
				)
			);


		return newAssetObject;
	}


	private static GlUniformBindingPointAsset.@NonNull Value updateGlUniformBindingPointAsset(@NonNull LightweightAssetValueBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, GlUniformBindingPointAsset.@NonNull Value assetObjectValue) {

		uniqueBuilder.getAssetProcessorCallbacks();

		GlUniformBindingPointAsset assetObject = assetObjectValue.getAssetObject();


		// buffer
		SimplePropertyValue<@Nullable GlBufferAsset> property_buffer = new SimplePropertyValue<>(assetObjectValue.getBuffer());
		{
			// Same rules as the transform feedback binding point: a nullable buffer, with length
			// and offset defaulting to 0.
			GlBufferAsset value_buffer = uniqueBuilder.resolveAssetProperty(assetAttachment, "buffer", GlBufferAsset.class, true, null);
			property_buffer.setValue(functionCall, value_buffer);
		}


		// length
		SimplePropertyValue<@NonNull Long> property_length = new SimplePropertyValue<>(assetObjectValue.getLength());
		{
			long value_length = uniqueBuilder.resolveLongProperty(assetAttachment, "length", 0L);
			property_length.setValue(functionCall, value_length);
		}


		// offset
		SimplePropertyValue<@NonNull Long> property_offset = new SimplePropertyValue<>(assetObjectValue.getOffset());
		{
			long value_offset = uniqueBuilder.resolveLongProperty(assetAttachment, "offset", 0L);
			property_offset.setValue(functionCall, value_offset);
		}


		return new GlUniformBindingPointAsset.Value(
			new ClosedFunctionCallIDRange(
				functionCall.getID(),
				functionCall.getID().next()
			),
			assetObject,
			property_buffer,
			property_length,
			property_offset
		);
	}


	private static @NonNull GlVertexArrayObjectAsset createGlVertexArrayObjectAsset(@NonNull LightweightAssetBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {


		// The attachment is passed along with its ID, as in the transform feedback factory.
		GlVertexArrayObjectAsset newAssetObject =
			GlVertexArrayObjectAsset.createForMidstreamTrace(
				uniqueBuilder,
				assetAttachment,
				functionCall,
				AssetItemID.valueOf(
					assetAttachment.getId()
				)
			);


		return newAssetObject;
	}


	private static GlVertexArrayObjectAsset.@NonNull Value updateGlVertexArrayObjectAsset(@NonNull LightweightAssetValueBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, GlVertexArrayObjectAsset.@NonNull Value assetObjectValue) {

		uniqueBuilder.getAssetProcessorCallbacks();

		GlVertexArrayObjectAsset assetObject = assetObjectValue.getAssetObject();


		// elementArrayBufferBinding
		SimplePropertyValue<@Nullable GlBufferAsset> property_elementArrayBufferBinding = new SimplePropertyValue<>(assetObjectValue.getElementArrayBufferBinding());
		{
			// A null result means no element array buffer is bound to this vertex array object.
			GlBufferAsset value_elementArrayBufferBinding = uniqueBuilder.resolveAssetProperty(assetAttachment, "elementArrayBufferBinding", GlBufferAsset.class, true, null);
			property_elementArrayBufferBinding.setValue(functionCall, value_elementArrayBufferBinding);
		}


		return new GlVertexArrayObjectAsset.Value(
			new ClosedFunctionCallIDRange(
				functionCall.getID(),
				functionCall.getID().next()
			),
			assetObject,
			property_elementArrayBufferBinding
		);
	}


	private static @NonNull GlVertexAttributeNonArrayValueAsset createGlVertexAttributeNonArrayValueAsset(@NonNull LightweightAssetBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {


		GlVertexAttributeNonArrayValueAsset newAssetObject =
			GlVertexAttributeNonArrayValueAsset.createForMidstreamTrace(
				uniqueBuilder,
				functionCall,
				AssetItemID.valueOf(
					assetAttachment.getId()
				)
			);


		return newAssetObject;
	}


	private static GlVertexAttributeNonArrayValueAsset.@NonNull Value updateGlVertexAttributeNonArrayValueAsset(@NonNull LightweightAssetValueBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, GlVertexAttributeNonArrayValueAsset.@NonNull Value assetObjectValue) {

		uniqueBuilder.getAssetProcessorCallbacks();

		GlVertexAttributeNonArrayValueAsset assetObject = assetObjectValue.getAssetObject();


		// value
		SimplePropertyValue<Number[]> property_value = new SimplePropertyValue<>(assetObjectValue.getValue());
		{
			// The false flag makes the array non-nullable; elements are read as Number, so integer
			// and float attribute values share one type.
			Number[] value_value = uniqueBuilder.resolveArrayProperty(assetAttachment, "value", Number.class, false);
			property_value.setValue(functionCall, value_value);
		}


		return new GlVertexAttributeNonArrayValueAsset.Value(
			new ClosedFunctionCallIDRange(
				functionCall.getID(),
				functionCall.getID().next()
			),
			assetObject,
			property_value
		);
	}


}
