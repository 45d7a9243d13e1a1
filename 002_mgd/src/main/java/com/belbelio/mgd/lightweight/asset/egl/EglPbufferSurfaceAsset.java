/*
 * Represents an EGL pbuffer surface of a display as a lightweight asset, while the properties,
 * lifecycle and value processing come from the generated base class. Creation needs only the
 * parent display and a config. The remaining properties (attributes, locked state, pending
 * attributes, bound texture and source context) exist only in Value, which holds them for a range
 * of function calls. Every creation route ends in the five-argument constructor and differs only
 * in where the UniqueInstanceId comes from.
 */
package com.belbelio.mgd.lightweight.asset.egl;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglPbufferSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code EglPbufferSurfaceAsset}; properties, lifecycle and value processing come from
 * {@link AbstractEglPbufferSurfaceAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class EglPbufferSurfaceAsset extends AbstractEglPbufferSurfaceAsset {
	/**
	 * The value of a {@link EglPbufferSurfaceAsset} over a range of function calls.
	 */
	public static class Value extends AbstractEglPbufferSurfaceAsset.Value {
		/**
		 * The first four property values are the same four that EglSurfaceAsset.Value takes. After
		 * them come boundTexture and sourceContext, both of which may be null. Unlike attributes,
		 * the pendingAttributes map may hold null long values.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				EglPbufferSurfaceAsset assetObject,
				IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes,
				IAssetPropertyValue<@NonNull EglConfigAsset> config,
				IAssetPropertyValue<@Nullable Boolean> locked,
				IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long>> pendingAttributes,
				IAssetPropertyValue<@Nullable Integer> boundTexture,
				IAssetPropertyValue<@Nullable EglContextAsset> sourceContext) {
			super(functionCallRange, assetObject, attributes, config, locked, pendingAttributes, boundTexture, sourceContext);
		}
	}

	// No native handle is passed here, unlike the window and pixmap surfaces. The config is the
	// only property fixed at creation, and it must be non-null.
	public EglPbufferSurfaceAsset(FunctionCall creatingFunctionCall,
			EglDisplayAsset parentAsset,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			EglConfigAsset config) {
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId, config);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public EglPbufferSurfaceAsset(FunctionCall creatingFunctionCall,
			EglDisplayAsset parentAsset,
			AssetItemID id,
			EglConfigAsset config) {
		// Uses NO_UNIQUE_INSTANCE_ID in place of an explicit identity and otherwise behaves like
		// the main constructor.
		this(creatingFunctionCall, parentAsset, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, config);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static EglPbufferSurfaceAsset createForMidstreamTrace(LightweightAssetBuilder<EGLApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			EglDisplayAsset parentAsset,
			AssetItemID id,
			EglConfigAsset config) {
		// Derives the identity from assetAttachment through UniqueInstanceId.createFor and passes
		// createdByFunction as the creating call. The parent and the config are forwarded
		// unchanged.
		return new EglPbufferSurfaceAsset(createdByFunction, parentAsset, id, UniqueInstanceId.createFor(assetAttachment), config);
	}
}
