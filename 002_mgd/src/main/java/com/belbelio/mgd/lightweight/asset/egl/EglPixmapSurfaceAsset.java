/*
 * Represents an EGL pixmap surface of a display as a lightweight asset, while the properties,
 * lifecycle and value processing come from the generated base class. At creation it records the
 * parent display, a config and a native pixmap pointer that may be null. Every creation route ends
 * in the six-argument constructor; the routes differ only in whether the UniqueInstanceId is
 * given, is NO_UNIQUE_INSTANCE_ID, or is derived from a midstream attachment. Value adds
 * nativePixmap after the four surface property values.
 */
package com.belbelio.mgd.lightweight.asset.egl;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglPixmapSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code EglPixmapSurfaceAsset}; properties, lifecycle and value processing come from
 * {@link AbstractEglPixmapSurfaceAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class EglPixmapSurfaceAsset extends AbstractEglPixmapSurfaceAsset {
	/**
	 * The value of a {@link EglPixmapSurfaceAsset} over a range of function calls.
	 */
	public static class Value extends AbstractEglPixmapSurfaceAsset.Value {
		/**
		 * The first four property values match those taken by EglSurfaceAsset.Value, and
		 * nativePixmap is the only pixmap-specific one. pendingAttributes may map an attribute to
		 * a null long, which attributes does not allow.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				EglPixmapSurfaceAsset assetObject,
				IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes,
				IAssetPropertyValue<@NonNull EglConfigAsset> config,
				IAssetPropertyValue<@Nullable Boolean> locked,
				IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long>> pendingAttributes,
				IAssetPropertyValue<@Nullable Pointer> nativePixmap) {
			super(functionCallRange, assetObject, attributes, config, locked, pendingAttributes, nativePixmap);
		}
	}

	// The config must be non-null, while nativePixmap may be null. Both are handed to the base
	// class together with the parent display and the identity.
	public EglPixmapSurfaceAsset(FunctionCall creatingFunctionCall,
			EglDisplayAsset parentAsset,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			EglConfigAsset config,
			@Nullable Pointer nativePixmap) {
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId, config, nativePixmap);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public EglPixmapSurfaceAsset(FunctionCall creatingFunctionCall,
			EglDisplayAsset parentAsset,
			AssetItemID id,
			EglConfigAsset config,
			@Nullable Pointer nativePixmap) {
		// Delegates with NO_UNIQUE_INSTANCE_ID, so the surface carries no trace-attachment
		// identity.
		this(creatingFunctionCall, parentAsset, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, config, nativePixmap);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static EglPixmapSurfaceAsset createForMidstreamTrace(LightweightAssetBuilder<EGLApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			EglDisplayAsset parentAsset,
			AssetItemID id,
			EglConfigAsset config,
			@Nullable Pointer nativePixmap) {
		// Derives the identity from assetAttachment and uses createdByFunction as the creating
		// call. The parent, the config and the pixmap pointer pass through unchanged.
		return new EglPixmapSurfaceAsset(createdByFunction, parentAsset, id, UniqueInstanceId.createFor(assetAttachment), config, nativePixmap);
	}
}
