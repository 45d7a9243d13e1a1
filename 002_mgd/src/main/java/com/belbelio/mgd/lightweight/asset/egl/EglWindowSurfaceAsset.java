/*
 * Represents an EGL window surface of a display as a lightweight asset, while the properties,
 * lifecycle and value processing come from the generated base class. At creation it records the
 * parent display, a config and a native window pointer that may be null. All creation routes end
 * in the six-argument constructor and differ only in the source of the UniqueInstanceId. Value
 * adds nativeWindow after the four property values shared by surfaces.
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
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglWindowSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code EglWindowSurfaceAsset}; properties, lifecycle and value processing come from
 * {@link AbstractEglWindowSurfaceAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class EglWindowSurfaceAsset extends AbstractEglWindowSurfaceAsset {
	/**
	 * The value of a {@link EglWindowSurfaceAsset} over a range of function calls.
	 */
	public static class Value extends AbstractEglWindowSurfaceAsset.Value {
		/**
		 * The leading four property values are the same ones that EglSurfaceAsset.Value takes, and
		 * nativeWindow is the only window-specific one. pendingAttributes may map an attribute to
		 * a null long, whereas attributes may not.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				EglWindowSurfaceAsset assetObject,
				IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes,
				IAssetPropertyValue<@NonNull EglConfigAsset> config,
				IAssetPropertyValue<@Nullable Boolean> locked,
				IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long>> pendingAttributes,
				IAssetPropertyValue<@Nullable Pointer> nativeWindow) {
			super(functionCallRange, assetObject, attributes, config, locked, pendingAttributes, nativeWindow);
		}
	}

	// The config must be non-null, while nativeWindow may be null. Both go to the base class
	// together with the parent display and the identity.
	public EglWindowSurfaceAsset(FunctionCall creatingFunctionCall,
			EglDisplayAsset parentAsset,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			EglConfigAsset config,
			@Nullable Pointer nativeWindow) {
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId, config, nativeWindow);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public EglWindowSurfaceAsset(FunctionCall creatingFunctionCall,
			EglDisplayAsset parentAsset,
			AssetItemID id,
			EglConfigAsset config,
			@Nullable Pointer nativeWindow) {
		// Uses NO_UNIQUE_INSTANCE_ID, so the window surface is not linked to a trace attachment.
		this(creatingFunctionCall, parentAsset, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, config, nativeWindow);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static EglWindowSurfaceAsset createForMidstreamTrace(LightweightAssetBuilder<EGLApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			EglDisplayAsset parentAsset,
			AssetItemID id,
			EglConfigAsset config,
			@Nullable Pointer nativeWindow) {
		// Derives the identity from assetAttachment and uses createdByFunction as the creating
		// call. The parent, the config and the window pointer pass through unchanged.
		return new EglWindowSurfaceAsset(createdByFunction, parentAsset, id, UniqueInstanceId.createFor(assetAttachment), config, nativeWindow);
	}
}
