/*
 * Ties a child asset's release to its parent: the releasing function call is read from the
 * parent's lifecycle manager, and manual retain or release throws. Deletion goes to the deletable
 * base after an assertion about the parent's retained range.
 */
package com.belbelio.mgd.lightweight.asset.lifecycle;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.IAssetItemWithChildren;
import com.belbelio.mgd.lightweight.asset.IAssetItemWithParent;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Class that manages lifecycle for assets owned by a parent asset. These are
 * retained and released whenever the referenced parent is so.
 */
public class ChildAssetLifecycleManager<ASSET_TYPE extends IAssetItemWithParent<?, ? extends IAssetItem.Value<? extends ASSET_TYPE>, ?>>
		extends DeletableAssetLifecycleManager<ASSET_TYPE> {

	public ChildAssetLifecycleManager(
			final @NonNull ASSET_TYPE asset,
			final @NonNull IAssetItemLifecycleManagerCallbacks callbacks) {
		super(asset, callbacks);
	}

	@Override
	public void delete(@NonNull FunctionCall deletingFunction) {
		// Checked only with assertions enabled: either the parent is not released, or deletion
		// happens at or before the end of its retained range. For example, a parent retained until
		// call 40 fails this for a delete at 42. The parent is cast to IAssetItemWithChildren to
		// reach its manager.
		assert (!((IAssetItemWithChildren<?, ?, ?>) this.asset.getParentAsset()).getLifecycleManager().isReleased())
				|| deletingFunction.getID().compareTo(
						((IAssetItemWithChildren<?, ?, ?>) this.asset.getParentAsset())
								.getLifecycleManager()
								.getAssetRetainedBounds()
								.getTo()) <= 0
										: "Failed at "
												+ deletingFunction.getID()
												+ " vs "
												+ ((IAssetItemWithChildren<?, ?, ?>) this.asset.getParentAsset())
														.getLifecycleManager()
														.getAssetRetainedBounds()
														.getTo();
		super.delete(deletingFunction);
	}

	@Override
	public @NonNull FunctionCall getReleasingFunction() {
		// No releasing call is stored here; each call asks the parent's manager at that moment.
		return ((IAssetItemWithChildren<?, ?, ?>) this.asset.getParentAsset()).getLifecycleManager()
				.getReleasingFunction();
	}

	@Override
	public void release(@NonNull FunctionCall deletingFunction) {
		// Child assets follow their parent, so explicit release and retain both throw
		// UnsupportedOperationException.
		throw new UnsupportedOperationException("Cannot manually release PARENT assets");
	}

	@Override
	public void retain(@NonNull FunctionCall functionCall) {
		throw new UnsupportedOperationException("Cannot manually retain PARENT assets");
	}
}
