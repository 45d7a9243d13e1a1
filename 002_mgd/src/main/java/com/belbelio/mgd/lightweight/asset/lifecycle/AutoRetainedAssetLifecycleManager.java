/*
 * Manages the lifecycle of an asset that stays retained while state items reference it, on top of
 * the reference-counted base. The live range starts at the creating call and is closed by delete.
 * Delete also signals the asset's delete-requested hook. Each retain by, or release from, a state
 * item updates the retaining list and then calls retainOrRelease at that call. Manual retain and
 * release are rejected, and losing the midstream attachment deletes a live asset. These state
 * changes run under the inherited mutex.
 */
package com.belbelio.mgd.lightweight.asset.lifecycle;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.FunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemValueWithAssetValue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Class that manages lifecycle for automatically retained assets.
 * These are retained and released based on the state items that reference them.
 */
public class AutoRetainedAssetLifecycleManager<ASSET_TYPE extends IAssetItem<?, ? extends IAssetItem.Value<? extends ASSET_TYPE>>>
		extends ReferenceCountedAssetLifecycleManager<ASSET_TYPE> {

	/**
	 * Open from the creating call until delete closes it; isDeleted and isAssetLive read from this
	 * range.
	 */
	private @NonNull FunctionCallIDRange assetLiveBounds;

	/**
	 * A list rather than a set: the same state item can be recorded twice, and each release
	 * removes one occurrence.
	 */
	private final @NonNull List<@NonNull IStateItem<?>> retainingStates = new ArrayList<>();

	public AutoRetainedAssetLifecycleManager(final @NonNull ASSET_TYPE asset,
			final @NonNull IAssetItemLifecycleManagerCallbacks callbacks) {
		super(asset, callbacks);
		this.assetLiveBounds =
				new FunctionCallIDRange(asset.getCreatingFunction().getID());
	}

	@Override
	public void delete(@NonNull FunctionCall functionCall) {
		synchronized (this.mutex) {
			// Checked only with assertions enabled; a second delete is tolerated only at the same
			// call ID as the first.
			assert (!this.assetLiveBounds.isClosedRange())
					|| NullUtils.neverNull(this.assetLiveBounds.getTo()).equals(functionCall.getID()) : "Double deletion for as "
							+ this.asset
							+ ", prev = "
							+ this.assetLiveBounds.getTo()
							+ ", this = "
							+ functionCall
							+ " @ "
							+ functionCall.getID();

			/*
			 * Set the Asset range to die off at the deleting function call.
			 */
			this.assetLiveBounds = new FunctionCallIDRange(this.assetLiveBounds.getFrom(),
					functionCall.getID());

			// The asset item is told deletion was requested before retainOrRelease is asked, with
			// false, to act at the same call.
			this.callbacks.setDeleteRequested(functionCall);

			retainOrRelease(functionCall, false);
		}
	}

	@Override
	public @NonNull FunctionCallIDRange getAssetLiveBounds() {
		return this.assetLiveBounds;
	}

	@Override
	public boolean isAssetLive(@NonNull FunctionCallID at) {
		return this.assetLiveBounds.contains(at);
	}

	@Override
	public boolean isDeleted() {
		return this.assetLiveBounds.isClosedRange();
	}

	@Override
	public void release(@NonNull FunctionCall deletingFunction) {
		// Retention follows state-item references only, so explicit release and retain both throw
		// UnsupportedOperationException.
		throw new UnsupportedOperationException(
				"Cannot manually release DYNAMIC_UNBIND_WHEN_NO_LONGER_REFERENCED assets");
	}

	@Override
	public void retain(@NonNull FunctionCall functionCall) {
		throw new UnsupportedOperationException(
				"Cannot manually retain DYNAMIC_UNBIND_WHEN_NO_LONGER_REFERENCED assets");
	}

	@Override
	public void setIsNotRetainedByMidstreamAttachment(@NonNull FunctionCall functionCall) {
		// Deletes only a live asset, and only when the call is not before the creating call. With
		// creation at call 5, a detach at call 3 leaves the asset live, while a detach at call 8
		// closes the live range at 8. The base handling runs afterwards in either case.
		synchronized (this.mutex) {
			// No longer retained by the Midstream attachment, so delete the
			// asset if it is still live at or after its creation
			if (!isDeleted()
					&& (functionCall.getID()).compareTo(this.asset.getCreatingFunction().getID()) >= 0) {
				delete(functionCall);
			}
			super.setIsNotRetainedByMidstreamAttachment(functionCall);
		}
	}

	@Override
	public
	<T extends IStateItem<? extends IStateItemValueWithAssetValue<? super ASSET_TYPE, ?>>>
			void trackReleasedFromStateItem(@NonNull FunctionCall functionCall,
					@NonNull T stateItem) {
		synchronized (this.mutex) {
			// Releasing a state item that was never recorded throws UnsupportedOperationException
			// instead of reaching retainOrRelease.
			if (!this.retainingStates.remove(stateItem)) {
				throw new UnsupportedOperationException(
						"Releasing state that is not retained");
			}

			retainOrRelease(functionCall, false);
		}
	}

	@Override
	public
	<T extends IStateItem<? extends IStateItemValueWithAssetValue<? super ASSET_TYPE, ?>>>
			void trackRetainedByStateItem(@NonNull FunctionCall functionCall,
					@NonNull T stateItem) {
		synchronized (this.mutex) {
			// Recorded before retainOrRelease runs, so the list already includes this state when
			// the base acts.
			this.retainingStates.add(stateItem);

			retainOrRelease(functionCall, true);
		}
	}

	@Override
	protected void onRelease(@NonNull FunctionCall functionCall) {


		// Checked only with assertions enabled; at release no state item is expected to still hold
		// the asset, unless the midstream trace deleted it.
		assert (this.retainingStates.isEmpty()) || (isDeletedByMidstreamTrace());
		super.onRelease(functionCall);
	}

}
