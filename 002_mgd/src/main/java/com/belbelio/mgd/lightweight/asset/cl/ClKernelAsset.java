/*
 * Adds public constructors for a CL kernel asset and its per-call value to the base class. The
 * kernel name and the owning program asset are fixed at creation, and the same two reappear as
 * property values in each value.
 */
package com.belbelio.mgd.lightweight.asset.cl;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.cl.gen.AbstractClKernelAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code ClKernelAsset}; properties, lifecycle and value processing come from
 * {@link AbstractClKernelAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class ClKernelAsset extends AbstractClKernelAsset {
	/**
	 * The value of a {@link ClKernelAsset} over a range of function calls.
	 */
	public static class Value extends AbstractClKernelAsset.Value {
		/**
		 * Both property values are non-null: the kernel name string and the program asset.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				ClKernelAsset assetObject,
				IAssetPropertyValue<@NonNull String> kernelName,
				IAssetPropertyValue<@NonNull ClProgramAsset> programAsset) {
			super(functionCallRange, assetObject, kernelName, programAsset);
		}
	}

	// Both the kernel name and the program asset must be non-null, which is enforced by the
	// class-level NonNullByDefault on parameters.
	public ClKernelAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			String kernelName,
			ClProgramAsset programAsset) {
		super(creatingFunctionCall, id, uniqueInstanceId, kernelName, programAsset);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public ClKernelAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			String kernelName,
			ClProgramAsset programAsset) {
		// Same as the full constructor with NO_UNIQUE_INSTANCE_ID as the identity.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, kernelName, programAsset);
	}
}
