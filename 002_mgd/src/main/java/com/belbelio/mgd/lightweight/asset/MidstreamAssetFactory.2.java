package com.belbelio.mgd.lightweight.asset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.LightweightAssetValueBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglImageAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglPbufferSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglPixmapSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSyncAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglWindowSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlAtomicCounterBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.EGLApi;
import com.belbelio.mgd.lightweight.model.api.GLESApi;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Factory methods that create and update the EGL and GLES lightweight assets from midstream trace data.
 */
@SuppressWarnings("null")
public final class MidstreamAssetFactory
{
	/***********************************
	 * Asset factory for EglContextAsset
	 ***********************************/
	private static EglContextAsset.@NonNull Value updateEglContextAsset(@NonNull LightweightAssetValueBuilder<EGLApi> builder,
			@NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
			EglContextAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();

		// Every property except attributes is fixed when the context is created, so it is read
		// from the asset object rather than resolved again from the attachment.
		final EglContextAsset assetObject = assetObjectValue.getAssetObject();

		@SuppressWarnings("unused")
		final EglDisplayAsset parentAsset = assetObject.getParentAsset();

		// The attributes are copied from the previous value before this call's value is set, so
		// the history up to this call is kept in the new value.
		final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes =
				new MapPropertyValue<>(assetObjectValue.getAttributes());
		final Map<AbstractConstantOrAliasSpecExtended, Long> value_attributes = builder.resolveMapProperty(
			assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		property_attributes.setValue(functionCall, value_attributes);

		// Config and shared context are reused from the asset object as they stand, because only
		// the attributes change between calls.
		@SuppressWarnings("unused")
		final ImmutablePropertyValue<@NonNull EglConfigAsset> property_config = assetObject.getImmutablePropertyConfig();

		@SuppressWarnings("unused")
		final ImmutablePropertyValue<@Nullable EglContextAsset> property_sharedContext =
				assetObject.getImmutablePropertySharedContext();

		// The new value covers a range that starts at this call's ID and ends at the next ID, so
		// each update records the state as of this one call. The mutable attributes are carried
		// into it along with the unchanged immutable properties.
		return new EglContextAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
			assetObject, property_attributes, property_config, property_sharedContext);
	}

	/*********************************
	 * Asset factory for EglImageAsset
	 *********************************/
	private static @NonNull EglImageAsset createEglImageAsset(@NonNull LightweightAssetBuilder<EGLApi> builder,
			@NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
			@NonNull EglDisplayAsset parentAsset)
	{
		// The client object ID is resolved with false, and the shared context with true. That
		// matches which of the two the image stores as nullable.
		final Pointer clientObjectID = builder.resolveProperty(
			assetAttachment, "clientObjectID", Pointer.class, false, null);

		@SuppressWarnings("unused")
		final EglContextAsset sourceContext = builder.resolveAssetProperty(
			assetAttachment, "sourceContext", EglContextAsset.class, parentAsset, true, null);

		final AbstractConstantOrAliasSpecExtended target = builder.resolveConstantProperty(
			assetAttachment, "target", CONSTANT_SET_EGL_IMAGE_ASSET_TARGET, false, null);

		// The asset ID is taken from the attachment's own ID. A later update for the same
		// attachment therefore resolves to this asset.
		final EglImageAsset newAssetObject = EglImageAsset.createForMidstreamTrace(builder,
			assetAttachment, functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()), clientObjectID,
			sourceContext, target);

		return newAssetObject;
	}

	/**
	 * Only the attributes are resolved again for this call. Client object ID, source context and
	 * target stay as they were set at creation.
	 */
	private static EglImageAsset.@NonNull Value updateEglImageAsset(@NonNull LightweightAssetValueBuilder<EGLApi> builder,
			@NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
			EglImageAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();

		final EglImageAsset assetObject = assetObjectValue.getAssetObject();

		@SuppressWarnings("unused")
		final EglDisplayAsset parentAsset = assetObject.getParentAsset();

		final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes =
				new MapPropertyValue<>(assetObjectValue.getAttributes());
		final Map<AbstractConstantOrAliasSpecExtended, Long> value_attributes = builder.resolveMapProperty(
			assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		property_attributes.setValue(functionCall, value_attributes);

		final ImmutablePropertyValue<@Nullable Pointer> property_clientObjectID =
				assetObject.getImmutablePropertyClientObjectId();

		@SuppressWarnings("unused")
		final ImmutablePropertyValue<@Nullable EglContextAsset> property_sourceContext =
				assetObject.getImmutablePropertySourceContext();

		@SuppressWarnings("unused")
		final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_target =
				assetObject.getImmutablePropertyTarget();

		// The range runs from this call's ID to the next ID, as in the other update methods.
		return new EglImageAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
			assetObject, property_attributes, property_clientObjectID, property_sourceContext, property_target);
	}

	/********************************
	 * Asset factory for EglSyncAsset
	 ********************************/
	private static @NonNull EglSyncAsset createEglSyncAsset(@NonNull LightweightAssetBuilder<EGLApi> builder,
			@NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
			@NonNull EglDisplayAsset parentAsset)
	{
		// The sync type is resolved at creation and never changes afterwards. Updates read it back
		// from the asset object.
		final AbstractConstantOrAliasSpecExtended type = builder.resolveConstantProperty(assetAttachment, "type",
			CONSTANT_SET_EGL_SYNC_ASSET_TYPE, false, null);

		final EglSyncAsset newAssetObject = EglSyncAsset.createForMidstreamTrace(builder, assetAttachment,
			functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()), type);

		return newAssetObject;
	}

	private static EglSyncAsset.@NonNull Value updateEglSyncAsset(@NonNull LightweightAssetValueBuilder<EGLApi> builder,
			@NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
			EglSyncAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();

		final EglSyncAsset assetObject = assetObjectValue.getAssetObject();

		@SuppressWarnings("unused")
		final EglDisplayAsset parentAsset = assetObject.getParentAsset();

		final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes =
				new MapPropertyValue<>(assetObjectValue.getAttributes());
		final Map<AbstractConstantOrAliasSpecExtended, Long> value_attributes = builder.resolveMapProperty(
			assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		property_attributes.setValue(functionCall, value_attributes);

		// The previous status is copied first, so the value set at this call is added on top of
		// the earlier history.
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_status =
				new SimplePropertyValue<>(assetObjectValue.getStatus());
		// If this call gives no status, the sync is recorded as EGL_UNSIGNALED_KHR rather than
		// keeping its previous status.
		final AbstractConstantOrAliasSpecExtended value_status = builder.resolveConstantProperty(
			assetAttachment, "status", CONSTANT_SET_EGL_SYNC_ASSET_STATUS, false, KapiSpec.EGL_2.constants.EGL_UNSIGNALED_KHR);
		property_status.setValue(functionCall, value_status);

		@SuppressWarnings("unused")
		final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type =
				assetObject.getImmutablePropertyType();

		return new EglSyncAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
			assetObject, property_attributes, property_status, property_type);
	}

	/**********************************************
	 * Asset factory for EglPbufferSurfaceAsset
	 **********************************************/
	private static @NonNull EglPbufferSurfaceAsset createEglPbufferSurfaceAsset(@NonNull LightweightAssetBuilder<EGLApi> builder,
			@NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
			@NonNull EglDisplayAsset parentAsset)
	{
		// The config is resolved within the parent display, so the config and the surface belong
		// to the same display.
		final EglConfigAsset config = builder.resolveAssetProperty(assetAttachment, "config",
			EglConfigAsset.class, parentAsset, false, null);

		final EglPbufferSurfaceAsset newAssetObject = EglPbufferSurfaceAsset.createForMidstreamTrace(builder,
			assetAttachment, functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()), config);

		return newAssetObject;
	}

	private static EglPbufferSurfaceAsset.@NonNull Value updateEglPbufferSurfaceAsset(
			@NonNull LightweightAssetValueBuilder<EGLApi> builder, @NonNull MidstreamAssetItem assetAttachment,
			@NonNull FunctionCall functionCall, EglPbufferSurfaceAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();

		final EglPbufferSurfaceAsset assetObject = assetObjectValue.getAssetObject();

		@SuppressWarnings("unused")
		final EglDisplayAsset parentAsset = assetObject.getParentAsset();

		final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes =
				new MapPropertyValue<>(assetObjectValue.getAttributes());
		final Map<AbstractConstantOrAliasSpecExtended, Long> value_attributes = builder.resolveMapProperty(
			assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		property_attributes.setValue(functionCall, value_attributes);

		@SuppressWarnings("unused")
		final ImmutablePropertyValue<@NonNull EglConfigAsset> property_config = assetObject.getImmutablePropertyConfig();

		// Locked, bound texture and source context can each be absent, so they are resolved with
		// true and a null default.
		final SimplePropertyValue<@Nullable Boolean> property_locked = new SimplePropertyValue<>(
			assetObjectValue.getLocked());
		final Boolean value_locked = builder.resolveProperty(assetAttachment, "locked", Boolean.class, true, null);
		property_locked.setValue(functionCall, value_locked);

		// Pending attributes are kept apart from the attributes map, and both are copied forward
		// and set at this call.
		final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes =
				new MapPropertyValue<>(assetObjectValue.getPendingAttributes());
		final Map<AbstractConstantOrAliasSpecExtended, Long> value_pendingAttributes = builder.resolveMapProperty(
			assetAttachment, "pendingAttributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		property_pendingAttributes.setValue(functionCall, value_pendingAttributes);

		final SimplePropertyValue<@Nullable Integer> property_boundTexture = new SimplePropertyValue<>(
			assetObjectValue.getBoundTexture());
		final Integer value_boundTexture = builder.resolveProperty(assetAttachment, "boundTexture", Integer.class,
			true, null);
		property_boundTexture.setValue(functionCall, value_boundTexture);

		final SimplePropertyValue<@Nullable EglContextAsset> property_sourceContext = new SimplePropertyValue<>(
			assetObjectValue.getSourceContext());
		// The source context is looked up within the same parent display as the surface.
		final EglContextAsset value_sourceContext = builder.resolveAssetProperty(assetAttachment, "sourceContext",
			EglContextAsset.class, parentAsset, true, null);
		property_sourceContext.setValue(functionCall, value_sourceContext);

		// The range starts at this call's ID and ends at the next, and the immutable config is
		// passed through unchanged.
		return new EglPbufferSurfaceAsset.Value(
			new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()), assetObject,
			property_attributes, property_config, property_locked, property_pendingAttributes, property_boundTexture,
			property_sourceContext);
	}

	/**********************************************
	 * Asset factory for EglPixmapSurfaceAsset
	 **********************************************/
	private static @NonNull EglPixmapSurfaceAsset createEglPixmapSurfaceAsset(@NonNull LightweightAssetBuilder<EGLApi> builder,
			@NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
			@NonNull EglDisplayAsset parentAsset)
	{
		// The config must come from the same display as the pixmap surface.
		final EglConfigAsset config = builder.resolveAssetProperty(assetAttachment, "config",
			EglConfigAsset.class, parentAsset, false, null);

		// The native pixmap is stored once here, and updates reuse it through the immutable
		// property.
		final Pointer nativePixmap = builder.resolveProperty(assetAttachment, "nativePixmap",
			Pointer.class, false, null);

		final EglPixmapSurfaceAsset newAssetObject = EglPixmapSurfaceAsset.createForMidstreamTrace(builder,
			assetAttachment, functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()), config,
			nativePixmap);

		return newAssetObject;
	}

	/**
	 * This follows the window surface update. Locked and pending attributes are mutable, while
	 * config and native pixmap are fixed.
	 */
	private static EglPixmapSurfaceAsset.@NonNull Value updateEglPixmapSurfaceAsset(
			@NonNull LightweightAssetValueBuilder<EGLApi> builder, @NonNull MidstreamAssetItem assetAttachment,
			@NonNull FunctionCall functionCall, EglPixmapSurfaceAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();

		final EglPixmapSurfaceAsset assetObject = assetObjectValue.getAssetObject();

		@SuppressWarnings("unused")
		final EglDisplayAsset parentAsset = assetObject.getParentAsset();

		final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes =
				new MapPropertyValue<>(assetObjectValue.getAttributes());
		final Map<AbstractConstantOrAliasSpecExtended, Long> value_attributes = builder.resolveMapProperty(
			assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		property_attributes.setValue(functionCall, value_attributes);

		@SuppressWarnings("unused")
		final ImmutablePropertyValue<@NonNull EglConfigAsset> property_config = assetObject.getImmutablePropertyConfig();

		final SimplePropertyValue<@Nullable Boolean> property_locked = new SimplePropertyValue<>(
			assetObjectValue.getLocked());
		final Boolean value_locked = builder.resolveProperty(assetAttachment, "locked", Boolean.class, true, null);
		property_locked.setValue(functionCall, value_locked);

		final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes =
				new MapPropertyValue<>(assetObjectValue.getPendingAttributes());
		final Map<AbstractConstantOrAliasSpecExtended, Long> value_pendingAttributes = builder.resolveMapProperty(
			assetAttachment, "pendingAttributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		property_pendingAttributes.setValue(functionCall, value_pendingAttributes);

		@SuppressWarnings("unused")
		final ImmutablePropertyValue<@Nullable Pointer> property_nativePixmap = assetObject.getImmutablePropertyNativePixmap();

		return new EglPixmapSurfaceAsset.Value(
			new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()), assetObject,
			property_attributes, property_config, property_locked, property_pendingAttributes, property_nativePixmap);
	}

	/**********************************************
	 * Asset factory for EglWindowSurfaceAsset
	 **********************************************/
	private static @NonNull EglWindowSurfaceAsset createEglWindowSurfaceAsset(@NonNull LightweightAssetBuilder<EGLApi> builder,
			@NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
			@NonNull EglDisplayAsset parentAsset)
	{
		// The config must come from the same display as the window surface.
		final EglConfigAsset config = builder.resolveAssetProperty(assetAttachment, "config",
			EglConfigAsset.class, parentAsset, false, null);

		// The native window is stored once here, and updates reuse it through the immutable
		// property.
		final Pointer nativeWindow = builder.resolveProperty(assetAttachment, "nativeWindow",
			Pointer.class, false, null);

		final EglWindowSurfaceAsset newAssetObject = EglWindowSurfaceAsset.createForMidstreamTrace(builder,
			assetAttachment, functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()), config,
			nativeWindow);

		return newAssetObject;
	}

	private static EglWindowSurfaceAsset.@NonNull Value updateEglWindowSurfaceAsset(
			@NonNull LightweightAssetValueBuilder<EGLApi> builder, @NonNull MidstreamAssetItem assetAttachment,
			@NonNull FunctionCall functionCall, EglWindowSurfaceAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();

		final EglWindowSurfaceAsset assetObject = assetObjectValue.getAssetObject();

		@SuppressWarnings("unused")
		final EglDisplayAsset parentAsset = assetObject.getParentAsset();

		final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes =
				new MapPropertyValue<>(assetObjectValue.getAttributes());
		final Map<AbstractConstantOrAliasSpecExtended, Long> value_attributes = builder.resolveMapProperty(
			assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		property_attributes.setValue(functionCall, value_attributes);

		@SuppressWarnings("unused")
		final ImmutablePropertyValue<@NonNull EglConfigAsset> property_config = assetObject.getImmutablePropertyConfig();

		final SimplePropertyValue<@Nullable Boolean> property_locked = new SimplePropertyValue<>(
			assetObjectValue.getLocked());
		final Boolean value_locked = builder.resolveProperty(assetAttachment, "locked", Boolean.class, true, null);
		property_locked.setValue(functionCall, value_locked);

		final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes =
				new MapPropertyValue<>(assetObjectValue.getPendingAttributes());
		final Map<AbstractConstantOrAliasSpecExtended, Long> value_pendingAttributes = builder.resolveMapProperty(
			assetAttachment, "pendingAttributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		property_pendingAttributes.setValue(functionCall, value_pendingAttributes);

		@SuppressWarnings("unused")
		final ImmutablePropertyValue<@Nullable Pointer> property_nativeWindow = assetObject.getImmutablePropertyNativeWindow();

		return new EglWindowSurfaceAsset.Value(
			new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()), assetObject,
			property_attributes, property_config, property_locked, property_pendingAttributes, property_nativeWindow);
	}

	/**********************************************************************************
	 * Asset factory for GlAtomicCounterBufferBindingPointAsset
	 **********************************************************************************/
	private static @NonNull GlAtomicCounterBufferBindingPointAsset createGlAtomicCounterBufferBindingPointAsset(
			@NonNull LightweightAssetBuilder<GLESApi> builder, @NonNull MidstreamAssetItem assetAttachment,
			@NonNull FunctionCall functionCall)
	{
		// The binding point has no parent asset and no creation properties. Its buffer, length and
		// offset are set only by updates.
		final GlAtomicCounterBufferBindingPointAsset newAssetObject =
				GlAtomicCounterBufferBindingPointAsset.createForMidstreamTrace(builder, functionCall,
					AssetItemID.valueOf(assetAttachment.getId()));

		return newAssetObject;
	}

	private static GlAtomicCounterBufferBindingPointAsset.@NonNull Value updateGlAtomicCounterBufferBindingPointAsset(
			@NonNull LightweightAssetValueBuilder<GLESApi> builder, @NonNull MidstreamAssetItem assetAttachment,
			@NonNull FunctionCall functionCall,
			GlAtomicCounterBufferBindingPointAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();

		final GlAtomicCounterBufferBindingPointAsset assetObject = assetObjectValue.getAssetObject();

		final SimplePropertyValue<@Nullable GlBufferAsset> property_buffer = new SimplePropertyValue<>(
			assetObjectValue.getBuffer());
		// The buffer can be unbound, so it is resolved with true and a null default.
		final GlBufferAsset value_buffer = builder.resolveAssetProperty(assetAttachment, "buffer",
			GlBufferAsset.class, true, null);
		property_buffer.setValue(functionCall, value_buffer);

		final SimplePropertyValue<@NonNull Long> property_length = new SimplePropertyValue<>(
			assetObjectValue.getLength());
		// A call that gives no length records 0 rather than keeping the previous length. For
		// example, a binding of 64 bytes followed by a call without a length stores 0 at that
		// call.
		final long value_length = builder.resolveLongProperty(assetAttachment, "length", 0L);
		property_length.setValue(functionCall, value_length);

		final SimplePropertyValue<@NonNull Long> property_offset = new SimplePropertyValue<>(
			assetObjectValue.getOffset());
		// A missing offset becomes 0 in the same way as a missing length.
		final long value_offset = builder.resolveLongProperty(assetAttachment, "offset", 0L);
		property_offset.setValue(functionCall, value_offset);

		// The range starts at this call's ID and ends at the next, as for the EGL assets.
		return new GlAtomicCounterBufferBindingPointAsset.Value(
			new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()), assetObject, property_buffer,
			property_length, property_offset);
	}

	/****************************************
	 * Asset factory for GlBufferAsset
	 ****************************************/
	private static @NonNull GlBufferAsset createGlBufferAsset(@NonNull LightweightAssetBuilder<GLESApi> builder,
			@NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall)
	{
		// The buffer takes its asset ID from the attachment and has no parent asset or creation
		// properties.
		final GlBufferAsset newAssetObject = GlBufferAsset.createForMidstreamTrace(builder, assetAttachment,
			functionCall, AssetItemID.valueOf(assetAttachment.getId()));

		return newAssetObject;
	}
}
