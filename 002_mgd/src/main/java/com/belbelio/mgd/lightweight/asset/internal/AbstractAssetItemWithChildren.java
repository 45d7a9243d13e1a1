/*
 * Extends the asset item base with a collection of child assets, held in a private container map
 * that accepts every asset table spec and class. A child is added only if it names this exact
 * instance as its parent. Lookups, iteration, per-type listing and bulk deletion all delegate to
 * that container map. Results are cast to the child type selected by the caller's traits.
 */
package com.belbelio.mgd.lightweight.asset.internal;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AbstractAssetContainerMap;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.IAssetItemWithChildren;
import com.belbelio.mgd.lightweight.asset.IAssetItemWithParent;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

//@formatter:off
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractAssetItemWithChildren<
				API_MODEL,
	 			VALUE_TYPE extends IAssetItem.Value<? extends IAssetItem<API_MODEL, VALUE_TYPE>>,
				CHILD_TYPE extends IAssetItemWithParent<API_MODEL, ?, ? extends IAssetItemWithChildren<API_MODEL, VALUE_TYPE, CHILD_TYPE>>>
		extends AbstractAssetItem<API_MODEL, VALUE_TYPE>
		implements IAssetItemWithChildren<API_MODEL, VALUE_TYPE, CHILD_TYPE>{
//@formatter:on

	private static class AssetContainerMap<
	 		CHILD_TYPE extends IAssetItem<?, ?>>
			extends AbstractAssetContainerMap<CHILD_TYPE> {

		/**
		 * Accepts any table spec and any asset class, so the map applies no type filtering of its
		 * own; the only admission check is the parent test in addChildAsset.
		 */
		@Override
		public boolean isAcceptableClass(@NonNull final AssetTableSpec assetTableSpec) {
			return true;
		}

		@Override
		public <T extends IAssetItem<?, ?>> boolean isAcceptableClass(
				@NonNull final Class<T> assetClass) {
			return true;
		}
	}

	// One container per parent instance, created at field initialization before the constructor
	// body runs.
	private final AssetContainerMap<CHILD_TYPE> childAssets = new AssetContainerMap<>();

	protected AbstractAssetItemWithChildren(final FunctionCall creatingFunctionCall,
			final AssetItemID id,
			final UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, id, uniqueInstanceId);
	}

	@Override
	public void addChildAsset(final CHILD_TYPE newAsset) {
		// Identity comparison: a child whose getParentAsset returns another instance, even an
		// equal one, is rejected with IllegalArgumentException before it reaches the map.
		if (newAsset.getParentAsset() != this) {
			throw new IllegalArgumentException("Invalid child asset "
					+ newAsset.getClass().getSimpleName()
					+ " for "
					+ getClass().getSimpleName());
		}
		this.childAssets.addChildAsset(newAsset);
	}

//	@formatter:off
	@Override
	public <T extends CHILD_TYPE>
	Iterator<@NonNull T> childAssetIterator(final KapiSpec.AssetTraits<?, T, ?> traits) {
//	@formatter:on
		return this.childAssets.childAssetIterator(traits);
	}

	@Override
	public Iterator<@NonNull AssetTableSpec> childTypeIterator() {
		return this.childAssets.childTypeIterator();
	}

//	@formatter:off
	@Override
	public void forEachChildAsset(final Consumer<CHILD_TYPE> callback) {
//	@formatter:on

		this.childAssets.forEach(callback);
	}

//	@formatter:off
	@Override
	public <T extends CHILD_TYPE>
	Map<@NonNull AssetItemID,
			@NonNull List<@NonNull T>>
	getAllChildren(final KapiSpec.AssetTraits<?, T, ?> traits) {
//	@formatter:on

		return this.childAssets.getAllChildren(traits);
	}

	// The container's result is cast to the type named by traits; the return may be null when no
	// matching child is found.
	@SuppressWarnings("null")
	@Override
	public <T extends CHILD_TYPE> @Nullable T getLastAssetBefore(
			final KapiSpec.AssetTraits<?, T, ?> traits,
			final AssetItemID id,
			final FunctionCallID atCallID,
			final boolean live) {
		return (T) this.childAssets.getLastAssetBefore(traits, id, atCallID, live);
	}

	@SuppressWarnings("null")
	@Override
	public <T extends CHILD_TYPE> @Nullable T getLastAssetBefore(
			final KapiSpec.AssetTraits<?, T, ?> traits,
			final AssetItemID id,
			final FunctionCallID atCallID,
			@Nullable final Long specificAssetID) {
		// A null specificAssetID falls back to the boolean lookup with live set to true; otherwise
		// the container's long overload searches for that specific asset id.
		return (specificAssetID == null)
				? (T) this.childAssets.getLastAssetBefore(traits, id, atCallID, true)
				: (T) this.childAssets.getLastAssetBefore(
						traits,
						id,
						atCallID,
						specificAssetID.longValue());
	}

//	@formatter:off
	protected void deleteAllChildren(
			final KapiSpec.AssetTraits<?, ? extends CHILD_TYPE, ?> traits,
			final FunctionCall deletingFunction) {
//	@formatter:on
		this.childAssets.markAllAsDeleted(traits, deletingFunction);
	}
}
