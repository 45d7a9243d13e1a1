/*
 * Adds public constructors and a trace factory for an EGL config asset, which is created under a
 * parent display asset. A config takes no creation-time properties beyond its parent and identity.
 * Its attribute map, keyed by constant-or-alias specs with Long values, appears only in the
 * per-call value. The trace factory creates the same asset the identity-free constructor would.
 */
package com.belbelio.mgd.lightweight.asset.egl;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglConfigAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code EglConfigAsset}; properties, lifecycle and value processing come from
 * {@link AbstractEglConfigAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class EglConfigAsset extends AbstractEglConfigAsset {
	/**
	 * The value of a {@link EglConfigAsset} over a range of function calls.
	 */
	public static class Value extends AbstractEglConfigAsset.Value {
		/**
		 * The only property value is the attribute map, whose keys and values are all non-null.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				EglConfigAsset assetObject,
				IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes) {
			super(functionCallRange, assetObject, attributes);
		}
	}

	// The parent display is passed before the id, unlike the CL constructors, which start with the
	// call, id and identity.
	public EglConfigAsset(FunctionCall creatingFunctionCall,
			EglDisplayAsset parentAsset,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public EglConfigAsset(FunctionCall creatingFunctionCall,
			EglDisplayAsset parentAsset,
			AssetItemID id) {
		// Fills the identity with NO_UNIQUE_INSTANCE_ID.
		this(creatingFunctionCall, parentAsset, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}

	/**
	 * Creates the asset described by a midstream trace.
	 */
	public static EglConfigAsset createForMidstreamTrace(LightweightAssetBuilder<EGLApi> builder,
			FunctionCall createdByFunction,
			EglDisplayAsset parentAsset,
			AssetItemID id) {
		// Always gives NO_UNIQUE_INSTANCE_ID, so a config from a trace has no unique instance
		// identity.
		return new EglConfigAsset(createdByFunction, parentAsset, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}
}
