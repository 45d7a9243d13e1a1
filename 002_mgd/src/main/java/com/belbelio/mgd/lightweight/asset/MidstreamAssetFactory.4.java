package com.belbelio.mgd.lightweight.asset;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.LightweightAssetValueBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlQueryObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlRenderbufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlShaderAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlShaderStorageBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlSyncObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Builds midstream-trace GLES asset objects and, for each asset type, the per-call snapshot of its
 * mutable properties, read from a MidstreamAssetItem.
 */
public final class MidstreamAssetFactory {
	
	/**
	 * The sync object "flags" bitfield may only be made of GL_ZERO, so any other bit in the
	 * attachment is outside the accepted set.
	 */
	private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SYNC_OBJECT_ASSET_FLAGS = new HashSet<>(Arrays.<@NonNull AbstractConstantOrAliasSpecExtended>asList(KapiSpec.GLES_2.constants.GL_ZERO));
	/**
	 * GL_SYNC_FENCE is the only accepted sync object type; it is resolved once at creation and
	 * never updated afterwards.
	 */
	private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SYNC_OBJECT_ASSET_TYPE = new HashSet<>(Arrays.<@NonNull AbstractConstantOrAliasSpecExtended>asList(KapiSpec.GLES_2.constants.GL_SYNC_FENCE));
	
	/**
	 * Records the query object's state as seen at functionCall. Each property starts from the
	 * previous value's history, and the new reading is recorded against this call.
	 */
	private static GlQueryObjectAsset.@NonNull Value updateGlQueryObjectAsset(final @NonNull LightweightAssetValueBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall, final GlQueryObjectAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();
		final GlQueryObjectAsset assetObject = assetObjectValue.getAssetObject();
		// Wrapping the previous property keeps its history, so setValue adds this call's value
		// rather than replacing the whole record.
		final SimplePropertyValue<@NonNull Long> property_queryResult = new SimplePropertyValue<>(assetObjectValue.getQueryResult());
		final long value_queryResult = builder.resolveLongProperty(assetAttachment, "queryResult", 0);
		property_queryResult.setValue(functionCall, value_queryResult);
		final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_queryTarget = new SimplePropertyValue<>(assetObjectValue.getQueryTarget());
		// The query target is resolved as nullable with a null default, so a query that has not
		// yet been begun can carry no target.
		final AbstractConstantOrAliasSpecExtended value_queryTarget = builder.resolveConstantProperty(assetAttachment, "queryTarget", CONSTANT_SET_GL_QUERY_OBJECT_ASSET_QUERY_TARGET, true, null);
		property_queryTarget.setValue(functionCall, value_queryTarget);
		final SimplePropertyValue<@NonNull Boolean> property_resultAvailable = new SimplePropertyValue<>(assetObjectValue.getResultAvailable());
		// An absent "resultAvailable" reads as false, so a missing reading never claims a result
		// is ready.
		final boolean value_resultAvailable = builder.resolveBooleanProperty(assetAttachment, "resultAvailable", false);
		property_resultAvailable.setValue(functionCall, value_resultAvailable);
		// The range runs from this call's ID to the next ID, so the snapshot is tied to this
		// single call.
		return new GlQueryObjectAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()), assetObject, property_queryResult, property_queryTarget, property_resultAvailable);
	}
	
	/**
	 * Renderbuffers have no immutable properties, so creation needs only the attachment's ID.
	 */
	private static @NonNull GlRenderbufferAsset createGlRenderbufferAsset(final @NonNull LightweightAssetBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall)
	{
		final GlRenderbufferAsset newAssetObject = GlRenderbufferAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, AssetItemID.valueOf(assetAttachment.getId()));
		return newAssetObject;
	}
	
	/**
	 * Snapshots every mutable renderbuffer property at functionCall. Absent sizes and dimensions
	 * read as 0, which is the state of a renderbuffer with no storage allocated.
	 */
	private static GlRenderbufferAsset.@NonNull Value updateGlRenderbufferAsset(final @NonNull LightweightAssetValueBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall, final GlRenderbufferAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();
		final GlRenderbufferAsset assetObject = assetObjectValue.getAssetObject();
		final SimplePropertyValue<@NonNull Long> property_alphaSize = new SimplePropertyValue<>(assetObjectValue.getAlphaSize());
		final long value_alphaSize = builder.resolveLongProperty(assetAttachment, "alphaSize", 0);
		property_alphaSize.setValue(functionCall, value_alphaSize);
		final SimplePropertyValue<@NonNull Long> property_blueSize = new SimplePropertyValue<>(assetObjectValue.getBlueSize());
		final long value_blueSize = builder.resolveLongProperty(assetAttachment, "blueSize", 0);
		property_blueSize.setValue(functionCall, value_blueSize);
		final SimplePropertyValue<@NonNull Long> property_depthSize = new SimplePropertyValue<>(assetObjectValue.getDepthSize());
		final long value_depthSize = builder.resolveLongProperty(assetAttachment, "depthSize", 0);
		property_depthSize.setValue(functionCall, value_depthSize);
		final SimplePropertyValue<@NonNull Long> property_greenSize = new SimplePropertyValue<>(assetObjectValue.getGreenSize());
		final long value_greenSize = builder.resolveLongProperty(assetAttachment, "greenSize", 0);
		property_greenSize.setValue(functionCall, value_greenSize);
		final SimplePropertyValue<@NonNull Integer> property_height = new SimplePropertyValue<>(assetObjectValue.getHeight());
		final int value_height = builder.resolveIntProperty(assetAttachment, "height", 0);
		property_height.setValue(functionCall, value_height);
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat = new SimplePropertyValue<>(assetObjectValue.getInternalFormat());
		// GL_RGBA4 is the GLES initial internal format of a renderbuffer. It is the fallback here
		// because the property is non-null.
		final AbstractConstantOrAliasSpecExtended value_internalFormat = builder.resolveProperty(assetAttachment, "internalFormat", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_RGBA4);
		property_internalFormat.setValue(functionCall, value_internalFormat);
		final SimplePropertyValue<@NonNull Long> property_redSize = new SimplePropertyValue<>(assetObjectValue.getRedSize());
		final long value_redSize = builder.resolveLongProperty(assetAttachment, "redSize", 0);
		property_redSize.setValue(functionCall, value_redSize);
		final SimplePropertyValue<@NonNull Long> property_samples = new SimplePropertyValue<>(assetObjectValue.getSamples());
		final long value_samples = builder.resolveLongProperty(assetAttachment, "samples", 0);
		property_samples.setValue(functionCall, value_samples);
		final SimplePropertyValue<@NonNull Long> property_stencilSize = new SimplePropertyValue<>(assetObjectValue.getStencilSize());
		final long value_stencilSize = builder.resolveLongProperty(assetAttachment, "stencilSize", 0);
		property_stencilSize.setValue(functionCall, value_stencilSize);
		final SimplePropertyValue<@NonNull Integer> property_width = new SimplePropertyValue<>(assetObjectValue.getWidth());
		final int value_width = builder.resolveIntProperty(assetAttachment, "width", 0);
		property_width.setValue(functionCall, value_width);
		// The property arguments must follow the Value constructor's parameter order, which is
		// alphabetical here. Swapping two properties of the same type, such as two sizes, would
		// still compile.
		return new GlRenderbufferAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()), assetObject, property_alphaSize, property_blueSize, property_depthSize, property_greenSize, property_height, property_internalFormat, property_redSize, property_samples, property_stencilSize, property_width);
	}
	
	private static @NonNull GlSamplerAsset createGlSamplerAsset(final @NonNull LightweightAssetBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall)
	{
		final GlSamplerAsset newAssetObject = GlSamplerAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, AssetItemID.valueOf(assetAttachment.getId()));
		return newAssetObject;
	}
	
	/**
	 * Snapshots the sampler parameters at functionCall. Each default matches the GLES initial
	 * sampler state, so a missing attribute means "never set".
	 */
	private static GlSamplerAsset.@NonNull Value updateGlSamplerAsset(final @NonNull LightweightAssetValueBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall, final GlSamplerAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();
		final GlSamplerAsset assetObject = assetObjectValue.getAssetObject();
		final SimplePropertyValue<float[]> property_borderColor = new SimplePropertyValue<>(assetObjectValue.getBorderColor());
		// borderColor has no default value and is resolved as non-nullable. The resolver alone
		// decides what an absent array yields.
		final float[] value_borderColor = builder.resolveFloatArrayProperty(assetAttachment, "borderColor", false);
		property_borderColor.setValue(functionCall, value_borderColor);
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc = new SimplePropertyValue<>(assetObjectValue.getCompareFunc());
		final AbstractConstantOrAliasSpecExtended value_compareFunc = builder.resolveProperty(assetAttachment, "compareFunc", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_LEQUAL);
		property_compareFunc.setValue(functionCall, value_compareFunc);
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode = new SimplePropertyValue<>(assetObjectValue.getCompareMode());
		final AbstractConstantOrAliasSpecExtended value_compareMode = builder.resolveProperty(assetAttachment, "compareMode", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NONE);
		property_compareMode.setValue(functionCall, value_compareMode);
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter = new SimplePropertyValue<>(assetObjectValue.getMagFilter());
		final AbstractConstantOrAliasSpecExtended value_magFilter = builder.resolveProperty(assetAttachment, "magFilter", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_LINEAR);
		property_magFilter.setValue(functionCall, value_magFilter);
		final SimplePropertyValue<@NonNull Float> property_maxLod = new SimplePropertyValue<>(assetObjectValue.getMaxLod());
		// maxLod 1000 and minLod -1000 are the GLES initial LOD clamps. Keep the two in step if
		// either default changes.
		final float value_maxLod = builder.resolveFloatProperty(assetAttachment, "maxLod", 1000.0f);
		property_maxLod.setValue(functionCall, value_maxLod);
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter = new SimplePropertyValue<>(assetObjectValue.getMinFilter());
		// GL_NEAREST_MIPMAP_LINEAR is the GLES initial minification filter. All three wrap modes
		// below start at GL_REPEAT.
		final AbstractConstantOrAliasSpecExtended value_minFilter = builder.resolveProperty(assetAttachment, "minFilter", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NEAREST_MIPMAP_LINEAR);
		property_minFilter.setValue(functionCall, value_minFilter);
		final SimplePropertyValue<@NonNull Float> property_minLod = new SimplePropertyValue<>(assetObjectValue.getMinLod());
		final float value_minLod = builder.resolveFloatProperty(assetAttachment, "minLod", -1000.0f);
		property_minLod.setValue(functionCall, value_minLod);
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR = new SimplePropertyValue<>(assetObjectValue.getWrapR());
		final AbstractConstantOrAliasSpecExtended value_wrapR = builder.resolveProperty(assetAttachment, "wrapR", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
		property_wrapR.setValue(functionCall, value_wrapR);
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS = new SimplePropertyValue<>(assetObjectValue.getWrapS());
		final AbstractConstantOrAliasSpecExtended value_wrapS = builder.resolveProperty(assetAttachment, "wrapS", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
		property_wrapS.setValue(functionCall, value_wrapS);
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT = new SimplePropertyValue<>(assetObjectValue.getWrapT());
		final AbstractConstantOrAliasSpecExtended value_wrapT = builder.resolveProperty(assetAttachment, "wrapT", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
		property_wrapT.setValue(functionCall, value_wrapT);
		return new GlSamplerAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()), assetObject, property_borderColor, property_compareFunc, property_compareMode, property_magFilter, property_maxLod, property_minFilter, property_minLod, property_wrapR, property_wrapS, property_wrapT);
	}
	
	/**
	 * The shader type is immutable, so it is resolved once here with no default and cannot be
	 * null. An attachment missing "type", or holding a value outside the accepted set, fails at
	 * creation instead of at a later update.
	 */
	private static @NonNull GlShaderAsset createGlShaderAsset(final @NonNull LightweightAssetBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall)
	{
		final AbstractConstantOrAliasSpecExtended type = builder.resolveConstantProperty(assetAttachment, "type", CONSTANT_SET_GL_SHADER_ASSET_TYPE, false, null);
		final GlShaderAsset newAssetObject = GlShaderAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, AssetItemID.valueOf(assetAttachment.getId()), type);
		return newAssetObject;
	}
	
	/**
	 * Snapshots the mutable shader state at functionCall. The immutable type is reused from the
	 * asset object, never re-read from the attachment.
	 */
	private static GlShaderAsset.@NonNull Value updateGlShaderAsset(final @NonNull LightweightAssetValueBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall, final GlShaderAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();
		final GlShaderAsset assetObject = assetObjectValue.getAssetObject();
		final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_binaryFormat = new SimplePropertyValue<>(assetObjectValue.getBinaryFormat());
		// binaryFormat is nullable with a null default, since a shader compiled from source has no
		// binary format.
		final AbstractConstantOrAliasSpecExtended value_binaryFormat = builder.resolveProperty(assetAttachment, "binaryFormat", AbstractConstantOrAliasSpecExtended.class, true, null);
		property_binaryFormat.setValue(functionCall, value_binaryFormat);
		final SimplePropertyValue<@NonNull Boolean> property_compiled = new SimplePropertyValue<>(assetObjectValue.getCompiled());
		final boolean value_compiled = builder.resolveBooleanProperty(assetAttachment, "compiled", false);
		property_compiled.setValue(functionCall, value_compiled);
		final SimplePropertyValue<@NonNull Boolean> property_deleted = new SimplePropertyValue<>(assetObjectValue.getDeleted());
		// "deleted" and "flaggedForDeletion" are tracked separately. A shader can be flagged while
		// still attached, before it is actually deleted.
		final boolean value_deleted = builder.resolveBooleanProperty(assetAttachment, "deleted", false);
		property_deleted.setValue(functionCall, value_deleted);
		final SimplePropertyValue<@NonNull Boolean> property_flaggedForDeletion = new SimplePropertyValue<>(assetObjectValue.getFlaggedForDeletion());
		final boolean value_flaggedForDeletion = builder.resolveBooleanProperty(assetAttachment, "flaggedForDeletion", false);
		property_flaggedForDeletion.setValue(functionCall, value_flaggedForDeletion);
		final SimplePropertyValue<@NonNull String> property_shaderInfoLog = new SimplePropertyValue<>(assetObjectValue.getShaderInfoLog());
		// Absent source or info log reads as an empty string, keeping both properties non-null.
		final String value_shaderInfoLog = builder.resolveProperty(assetAttachment, "shaderInfoLog", String.class, false, "");
		property_shaderInfoLog.setValue(functionCall, value_shaderInfoLog);
		final SimplePropertyValue<@NonNull String> property_shaderSource = new SimplePropertyValue<>(assetObjectValue.getShaderSource());
		final String value_shaderSource = builder.resolveProperty(assetAttachment, "shaderSource", String.class, false, "");
		property_shaderSource.setValue(functionCall, value_shaderSource);
		// Taking the type from the asset object keeps every snapshot's type identical to the one
		// fixed at creation.
		final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type = assetObject.getImmutablePropertyType();
		return new GlShaderAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()), assetObject, property_binaryFormat, property_compiled, property_deleted, property_flaggedForDeletion, property_shaderInfoLog, property_shaderSource, property_type);
	}
	
	private static @NonNull GlShaderStorageBufferBindingPointAsset createGlShaderStorageBufferBindingPointAsset(final @NonNull LightweightAssetBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall)
	{
		// Binding points are created without the attachment itself, only its ID. All of their
		// state is carried by later values.
		final GlShaderStorageBufferBindingPointAsset newAssetObject = GlShaderStorageBufferBindingPointAsset.createForMidstreamTrace(builder, functionCall, AssetItemID.valueOf(assetAttachment.getId()));
		return newAssetObject;
	}
	
	/**
	 * Snapshots which buffer range is bound to this binding point at functionCall.
	 */
	private static GlShaderStorageBufferBindingPointAsset.@NonNull Value updateGlShaderStorageBufferBindingPointAsset(final @NonNull LightweightAssetValueBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall, final GlShaderStorageBufferBindingPointAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();
		final GlShaderStorageBufferBindingPointAsset assetObject = assetObjectValue.getAssetObject();
		final SimplePropertyValue<@Nullable GlBufferAsset> property_buffer = new SimplePropertyValue<>(assetObjectValue.getBuffer());
		// The buffer may be null, meaning nothing is bound; offset and length then default to 0.
		final GlBufferAsset value_buffer = builder.resolveAssetProperty(assetAttachment, "buffer", GlBufferAsset.class, true, null);
		property_buffer.setValue(functionCall, value_buffer);
		final SimplePropertyValue<@NonNull Long> property_length = new SimplePropertyValue<>(assetObjectValue.getLength());
		final long value_length = builder.resolveLongProperty(assetAttachment, "length", 0);
		property_length.setValue(functionCall, value_length);
		final SimplePropertyValue<@NonNull Long> property_offset = new SimplePropertyValue<>(assetObjectValue.getOffset());
		final long value_offset = builder.resolveLongProperty(assetAttachment, "offset", 0);
		property_offset.setValue(functionCall, value_offset);
		return new GlShaderStorageBufferBindingPointAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()), assetObject, property_buffer, property_length, property_offset);
	}
	
	/**
	 * Sync objects fix their type at creation. It must resolve from
	 * CONSTANT_SET_GL_SYNC_OBJECT_ASSET_TYPE and has no default.
	 */
	private static @NonNull GlSyncObjectAsset createGlSyncObjectAsset(final @NonNull LightweightAssetBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall)
	{
		final AbstractConstantOrAliasSpecExtended type = builder.resolveConstantProperty(assetAttachment, "type", CONSTANT_SET_GL_SYNC_OBJECT_ASSET_TYPE, false, null);
		final GlSyncObjectAsset newAssetObject = GlSyncObjectAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, AssetItemID.valueOf(assetAttachment.getId()), type);
		return newAssetObject;
	}
	
	/**
	 * Snapshots the sync object's condition, flags and status at functionCall. An absent status
	 * reads as GL_UNSIGNALED, and an absent condition as GL_SYNC_GPU_COMMANDS_COMPLETE.
	 */
	private static GlSyncObjectAsset.@NonNull Value updateGlSyncObjectAsset(final @NonNull LightweightAssetValueBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall, final GlSyncObjectAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();
		final GlSyncObjectAsset assetObject = assetObjectValue.getAssetObject();
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_condition = new SimplePropertyValue<>(assetObjectValue.getCondition());
		final AbstractConstantOrAliasSpecExtended value_condition = builder.resolveConstantProperty(assetAttachment, "condition", CONSTANT_SET_GL_SYNC_OBJECT_ASSET_CONDITION, false, KapiSpec.GLES_2.constants.GL_SYNC_GPU_COMMANDS_COMPLETE);
		property_condition.setValue(functionCall, value_condition);
		final SimplePropertyValue<@NonNull Bitfield> property_flags = new SimplePropertyValue<>(assetObjectValue.getFlags());
		// Flags have a null default while being declared non-null. The resolver must therefore
		// produce a Bitfield even when the attachment has no "flags".
		final Bitfield value_flags = builder.resolveBitfieldProperty(assetAttachment, "flags", CONSTANT_SET_GL_SYNC_OBJECT_ASSET_FLAGS, false, null);
		property_flags.setValue(functionCall, value_flags);
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_status = new SimplePropertyValue<>(assetObjectValue.getStatus());
		final AbstractConstantOrAliasSpecExtended value_status = builder.resolveConstantProperty(assetAttachment, "status", CONSTANT_SET_GL_SYNC_OBJECT_ASSET_STATUS, false, KapiSpec.GLES_2.constants.GL_UNSIGNALED);
		property_status.setValue(functionCall, value_status);
		// The type is reused from the asset object, like the shader type, so snapshots cannot
		// disagree with creation.
		final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type = assetObject.getImmutablePropertyType();
		return new GlSyncObjectAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()), assetObject, property_condition, property_flags, property_status, property_type);
	}
	
	/**
	 * Textures are created from the attachment's ID alone. Their parameters are filled in by later
	 * value updates.
	 */
	private static @NonNull GlTextureAsset createGlTextureAsset(final @NonNull LightweightAssetBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall)
	{
		final GlTextureAsset newAssetObject = GlTextureAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, AssetItemID.valueOf(assetAttachment.getId()));
		return newAssetObject;
	}
}
