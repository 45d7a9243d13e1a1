/*
 * Tracks a static asset, whose live range opens at its creating call and is never closed. Nothing
 * here changes after construction: delete, retain and release throw UnsupportedOperationException,
 * and getReleasingFunction always throws IllegalStateException. Every retain and release reported
 * by asset or state items is ignored, so the asset counts as live and retained for every call its
 * open range contains, and it is never reported deleted or released.
 */
package com.belbelio.mgd.lightweight.asset.lifecycle;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.FunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemValueWithAssetValue;

import org.eclipse.jdt.annotation.NonNull;

/**
 * isStatic returns true here, while the deletable and reference-counted managers return false.
 */
public class StaticAssetLifecycleManager<ASSET_TYPE extends IAssetItem<?, ? extends IAssetItem.Value<? extends ASSET_TYPE>>>
extends AbstractAssetLifecycleManager<ASSET_TYPE> {

        /**
         * Final and set once from the creating call ID; it stays an open range, which is why
         * isDeleted can return false without checking it.
         */
        private final @NonNull FunctionCallIDRange assetAvailableBounds;

        public StaticAssetLifecycleManager(
        @NonNull ASSET_TYPE asset,
        @NonNull IAssetItemLifecycleManagerCallbacks callbacks) {
                super(asset, callbacks);
                this.assetAvailableBounds = new FunctionCallIDRange(asset.getCreatingFunction().getID());
        }

        @Override
        public void delete(
        @NonNull FunctionCall deletingFunction) {
                throw new UnsupportedOperationException("Cannot delete STATIC assets");
        }

        @Override
        public @NonNull FunctionCallIDRange getAssetLiveBounds() {
                return assetAvailableBounds;
        }

        @Override
        public @NonNull FunctionCallIDRange getAssetRetainedBounds() {
                // Retained and live coincide, so both getters hand back the same open range.
                return getAssetLiveBounds();
        }

        @Override
        public @NonNull FunctionCall getReleasingFunction() {
                // A static asset has no releasing call, so this throws on every call; isReleased,
                // which is always false, tells callers not to ask.
                throw new IllegalStateException();
        }

        @Override
        public boolean isAssetLive(
        @NonNull FunctionCallID queriedFunctionCallID) {
                return assetAvailableBounds.contains(queriedFunctionCallID);
        }

        @Override
        public boolean isAssetRetained(
        @NonNull FunctionCallID queriedFunctionCallID) {
                // Answered by the same open range as isAssetLive, so both queries agree for every
                // call ID.
                return isAssetLive(queriedFunctionCallID);
        }

        @Override
        public boolean isDeleted() {
                // its deletion just isn't tracked.
                return false;
        }

        @Override
        public boolean isReleased() {
                // Always false, so a static asset is never treated as released.
                return isDeleted();
        }

        @Override
        public boolean isStatic() {
                return true;
        }

        @Override
        public void release(
        @NonNull FunctionCall deletingFunction) {
                // Static assets take no part in reference counting, so a manual release is
                // rejected rather than ignored.
                throw new UnsupportedOperationException(
                "Cannot manually release STATIC assets");
        }

        @Override
        public void retain(
        @NonNull FunctionCall functionCall) {
                // Rejected for the same reason as release: there is no count to raise.
                throw new UnsupportedOperationException("Cannot manually retain STATIC assets");
        }

        @Override
        public void setIsNotRetainedByMidstreamAttachment(
        @NonNull FunctionCall fakeFunctionCall) {
                // static assets are always retained.
        }

        @Override
        public <THAT_ASSET extends IAssetItem<?, ?>> void trackReleasedFromAssetItem(
        @NonNull FunctionCall functionCall,
        @NonNull THAT_ASSET assetItem) {
                // references to static assets are not tracked
        }

        @Override
        public <T extends IStateItem<? extends IStateItemValueWithAssetValue<? super ASSET_TYPE, ?>>> void trackReleasedFromStateItem(
        @NonNull FunctionCall functionCall,
        @NonNull T stateItem) {
                // references to static assets are not tracked
        }

        @Override
        public <THAT_ASSET extends IAssetItem<?, ?>> void trackRetainedByAssetItem(
        @NonNull FunctionCall functionCall,
        @NonNull THAT_ASSET assetItem) {
                // references to static assets are not tracked
        }

        @Override
        public <T extends IStateItem<? extends IStateItemValueWithAssetValue<? super ASSET_TYPE, ?>>> void trackRetainedByStateItem(
        @NonNull FunctionCall functionCall,
        @NonNull T stateItem) {
                // references to static assets are not tracked
        }

}
