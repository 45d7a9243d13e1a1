/*
 * Represents an EGL sync object of a display as a lightweight asset, while the properties,
 * lifecycle and value processing come from the generated base class. Only the sync type is fixed
 * at creation. The attributes and the status exist in Value, which also repeats the type for each
 * range of function calls. All creation routes end in the five-argument constructor and differ
 * only in how the UniqueInstanceId is obtained: passed in, NO_UNIQUE_INSTANCE_ID, or derived from
 * a midstream attachment.
 */
package com.belbelio.mgd.lightweight.asset.egl;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglSyncAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code EglSyncAsset}; properties, lifecycle and value processing come from
 * {@link AbstractEglSyncAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class EglSyncAsset extends AbstractEglSyncAsset {
	/**
	 * The value of a {@link EglSyncAsset} over a range of function calls.
	 */
	public static class Value extends AbstractEglSyncAsset.Value {
		/**
		 * Forwards attributes, status and type in that order. None of them may be null: the map
		 * holds non-null long values, and status and type are non-null constants.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				EglSyncAsset assetObject,
				IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> status,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type) {
			super(functionCallRange, assetObject, attributes, status, type);
		}
	}

	// The creating call, the parent display, the id, the identity and the type are all required.
	// The type is the only property given at creation.
	public EglSyncAsset(FunctionCall creatingFunctionCall,
			EglDisplayAsset parentAsset,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			AbstractConstantOrAliasSpecExtended type) {
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId, type);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public EglSyncAsset(FunctionCall creatingFunctionCall,
			EglDisplayAsset parentAsset,
			AssetItemID id,
			AbstractConstantOrAliasSpecExtended type) {
		// Delegates to the main constructor with NO_UNIQUE_INSTANCE_ID, so the sync asset has no
		// identity tied to a trace attachment.
		this(creatingFunctionCall, parentAsset, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, type);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static EglSyncAsset createForMidstreamTrace(LightweightAssetBuilder<EGLApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			EglDisplayAsset parentAsset,
			AssetItemID id,
			AbstractConstantOrAliasSpecExtended type) {
		// Derives the identity from assetAttachment through UniqueInstanceId.createFor and passes
		// createdByFunction as the creating call. The parent and the type are forwarded unchanged.
		return new EglSyncAsset(createdByFunction, parentAsset, id, UniqueInstanceId.createFor(assetAttachment), type);
	}
}
