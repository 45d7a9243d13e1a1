/*
 * Adds public constructors for a CL program asset and its per-call value to the base class. Only
 * the owning context is fixed at creation. The build options appear only in the value and may be
 * null there.
 */
package com.belbelio.mgd.lightweight.asset.cl;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.cl.gen.AbstractClProgramAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code ClProgramAsset}; properties, lifecycle and value processing come from
 * {@link AbstractClProgramAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class ClProgramAsset extends AbstractClProgramAsset {
	/**
	 * The value of a {@link ClProgramAsset} over a range of function calls.
	 */
	public static class Value extends AbstractClProgramAsset.Value {
		/**
		 * buildOptions is a nullable String while contextAsset is non-null; note that the value
		 * lists buildOptions before contextAsset.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				ClProgramAsset assetObject,
				IAssetPropertyValue<@Nullable String> buildOptions,
				IAssetPropertyValue<@NonNull ClContextAsset> contextAsset) {
			super(functionCallRange, assetObject, buildOptions, contextAsset);
		}
	}

	// The context is the sole creation-time property; build options are absent here.
	public ClProgramAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			ClContextAsset contextAsset) {
		super(creatingFunctionCall, id, uniqueInstanceId, contextAsset);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public ClProgramAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			ClContextAsset contextAsset) {
		// Delegates with NO_UNIQUE_INSTANCE_ID as the identity.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, contextAsset);
	}
}
