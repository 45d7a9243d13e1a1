/*
 * Supplies a public abstract type between the skeletal CL memory base and the concrete memory
 * assets. It lets sub-buffers refer to any memory asset as their parent. Both the asset and value
 * constructors are protected and only forward context and flags, and the value also forwards any
 * further property values, to the base.
 */
package com.belbelio.mgd.lightweight.asset.cl;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.cl.gen.AbstractClMemoryAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.CLApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Common type of the assets that are an OpenCL memory object (buffer, sub-buffer or image) of a context.
 *
 * @param <A> the concrete asset type
 * @param <V> the concrete value type
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class ClMemoryAsset<A extends IAssetItem<CLApi, V>, V extends IAssetItem.Value<? extends IAssetItem<CLApi, V>>> extends AbstractClMemoryAsset<A, V> {
	/**
	 * The value of a {@link ClMemoryAsset} over a range of function calls.
	 */
	public abstract static class Value<A extends ClMemoryAsset<?, ?>, V> extends AbstractClMemoryAsset.Value<A, V> {
		/**
		 * The varargs moreProperties lets each memory subtype append its own property values after
		 * context and flags.
		 */
		protected Value(ClosedFunctionCallIDRange functionCallRange,
				A assetObject,
				IAssetPropertyValue<@NonNull ClContextAsset> contextAsset,
				IAssetPropertyValue<@NonNull Bitfield> flags,
				IAssetPropertyValue<?>... moreProperties) {
			// Order matters: the base places context and flags ahead of moreProperties in the
			// stored array.
			super(functionCallRange, assetObject, contextAsset, flags, moreProperties);
		}
	}

	// Protected, so only memory subtypes build instances, always with a context and flags.
	protected ClMemoryAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId, ClContextAsset contextAsset, Bitfield flags) {
		super(creatingFunctionCall, id, uniqueInstanceId, contextAsset, flags);
	}
}
