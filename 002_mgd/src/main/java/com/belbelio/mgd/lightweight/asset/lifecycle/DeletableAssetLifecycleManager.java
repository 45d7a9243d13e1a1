/*
 * Tracks the lifetime of an asset that ends only through an explicit delete call: the live range
 * opens at the asset's creating call, and delete closes it at the deleting call. State items that
 * retain the asset are collected in a set. Delete first unbinds the asset's held references, then
 * notifies each collected state item, clears the set and reports the deletion through the
 * callbacks. Retained and live mean the same here, and retains or releases by other asset items
 * are not counted. A midstream attachment that marks the asset as not retained deletes it at the
 * given call.
 */
package com.belbelio.mgd.lightweight.asset.lifecycle;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.FunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemValueWithAssetValue;
import com.belbelio.mgd.lightweight.state.internal.AbstractAssetStateItem;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lifecycle manager for DYNAMIC_UNBIND_IMMEDIATELY assets, which are deleted
 * explicitly.
 * <p>
 *   Deleting the asset closes its live bounds, unbinds the references it holds
 *   and tells every bound state item that its asset has been deleted.
 * </p>
 */
public class DeletableAssetLifecycleManager<ASSET_TYPE extends IAssetItem<?, ? extends IAssetItem.Value<? extends ASSET_TYPE>>>
extends AbstractAssetLifecycleManager<ASSET_TYPE> {

        /**
         * Open range starting at the creating call until delete replaces it with a closed range
         * ending at the deleting call; isDeleted, isAssetLive and both bounds getters all read
         * this field.
         */
        private @NonNull FunctionCallIDRange assetAvailableBounds;
        /**
         * State items that retained the asset and have not released it; delete empties it after
         * telling each one of the deletion.
         */
        private final @NonNull Set<AbstractAssetStateItem<@NonNull ?>> boundStateItems;
        /**
         * Null until delete runs; getReleasingFunction throws IllegalStateException while it is
         * null.
         */
        private @Nullable FunctionCall deletingFunction;

        public DeletableAssetLifecycleManager(
        @NonNull ASSET_TYPE asset,
        @NonNull IAssetItemLifecycleManagerCallbacks callbacks) {
                super(asset, callbacks);
                this.assetAvailableBounds = new FunctionCallIDRange(asset.getCreatingFunction().getID());
                this.boundStateItems = new HashSet<>();
        }

        @Override
        public void delete(
        @NonNull FunctionCall functionCall) {
                synchronized (assetAvailableBounds) {
                        // A second delete is accepted only with the same call ID as the first, for
                        // example a repeat at ID 12 after a delete at ID 12; any other ID fails
                        // the assertion when assertions are enabled.
                        assert !assetAvailableBounds.isClosedRange()
                        || NullUtils.neverNull(assetAvailableBounds.getTo()).equals(functionCall.getID())
                        : "Double deletion for as " + asset + ", prev = " + deletingFunction + " @ "
                        + assetAvailableBounds.getTo() + ", this = " + functionCall
                        + " @ " + functionCall.getID();
                        // Keeps the start of the range and ends it at this call, e.g. a range
                        // opened at call 5 becomes 5 to 12 for a delete at call 12.
                        this.assetAvailableBounds = new FunctionCallIDRange(assetAvailableBounds.getFrom(),
                        functionCall.getID());
                        this.deletingFunction = functionCall;
                }

                // References held by the asset are unbound at the deleting call before any state
                // item hears of the deletion.
                unbindAllHeldReferences(functionCall);

                synchronized (boundStateItems) {
                        // Each bound state item is told of the deletion at this call; clearing the
                        // set afterwards means later releases from those items find nothing to
                        // remove.
                        for (final @NonNull AbstractAssetStateItem<@NonNull ?> stateItem : boundStateItems)
                                stateItem.setBoundAssetDeleted(functionCall);
                        boundStateItems.clear();
                }
                // Reported last, after references are unbound and state items are notified.
                this.callbacks.setDeleted(functionCall);
        }

        @Override
        public @NonNull FunctionCallIDRange getAssetLiveBounds() {
                return assetAvailableBounds;
        }

        @Override
        public @NonNull FunctionCallIDRange getAssetRetainedBounds() {
                return getAssetLiveBounds();
        }

        @Override
        public @NonNull FunctionCall getReleasingFunction() {
                // Only valid once delete, directly or through a midstream attachment, has set the
                // deleting call.
                if (deletingFunction == null)
                        throw new IllegalStateException();
                return NullUtils.neverNull(deletingFunction);
        }

        @Override
        public boolean isAssetLive(
        @NonNull FunctionCallID queriedFunctionCallID) {
                return assetAvailableBounds.contains(queriedFunctionCallID);
        }

        @Override
        public boolean isAssetRetained(
        @NonNull FunctionCallID queriedFunctionCallID) {
                // Retained bounds equal live bounds for this kind of asset, so the same range
                // answers both queries.
                return isAssetLive(queriedFunctionCallID);
        }

        @Override
        public boolean isDeleted() {
                return assetAvailableBounds.isClosedRange();
        }

        @Override
        public boolean isReleased() {
                return isDeleted();
        }

        @Override
        public boolean isStatic() {
                return false;
        }

        @Override
        public void release(
        @NonNull FunctionCall functionCall) {
                throw new UnsupportedOperationException(
                "Cannot manually release DYNAMIC_UNBIND_IMMEDIATELY assets");
        }

        @Override
        public void retain(
        @NonNull FunctionCall functionCall) {
                throw new UnsupportedOperationException(
                "Cannot manually retain DYNAMIC_UNBIND_IMMEDIATELY assets");
        }

        @Override
        public void setIsNotRetainedByMidstreamAttachment(
        @NonNull FunctionCall fakeFunctionCall) {
                // delete requires a function call, so the call is recorded on the asset first
                if (isDeleted())
                        return;

                // Calls earlier than the asset's creation are ignored and the asset stays
                // undeleted; a call at or after creation is added to the asset's calls before
                // being passed to delete.
                if (fakeFunctionCall.getID().compareTo(asset.getCreatingFunction().getID()) >= 0) {
                        asset.addFunctionCall(fakeFunctionCall);
                        this.delete(fakeFunctionCall);

                }
        }

        @Override
        public <THAT_ASSET extends IAssetItem<?, ?>> void trackReleasedFromAssetItem(
        @NonNull FunctionCall functionCall,
        @NonNull THAT_ASSET assetItem) {
                // doesn't matter
        }

        @Override
        public <T extends IStateItem<? extends IStateItemValueWithAssetValue<? super ASSET_TYPE, ?>>> void trackReleasedFromStateItem(
        @NonNull FunctionCall functionCall,
        @NonNull T stateItem) {
                // Only AbstractAssetStateItem instances are ever stored, so other state item types
                // have nothing to remove.
                if (stateItem instanceof AbstractAssetStateItem)
                        synchronized (boundStateItems) {
                                boundStateItems.remove(stateItem);
                        }
        }

        @Override
        public <THAT_ASSET extends IAssetItem<?, ?>> void trackRetainedByAssetItem(
        @NonNull FunctionCall functionCall,
        @NonNull THAT_ASSET assetItem) {
                // don't care
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends IStateItem<? extends IStateItemValueWithAssetValue<? super ASSET_TYPE, ?>>> void trackRetainedByStateItem(
        @NonNull FunctionCall functionCall,
        @NonNull T stateItem) {
                // Retaining an already deleted asset fails when assertions are enabled.
                assert !isDeleted();
                // Other state item types are not recorded and so are not notified on delete; the
                // raw cast below is why unchecked warnings are suppressed.
                if (!(stateItem instanceof AbstractAssetStateItem))
                        return;
                synchronized (boundStateItems) {
                        boundStateItems.add((AbstractAssetStateItem) stateItem);
                }
        }
}
