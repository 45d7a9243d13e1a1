/*
 * Tracks the lifetime of an asset through a reference count that starts at one at its creating
 * call and ends the asset at the call that brings the count below one. Retains and releases arrive
 * either directly or from other asset items, which are also kept in a list. Each change builds a
 * new ReferenceCountEntry under the mutex, and reaching zero closes the live range and triggers
 * onRelease. An asset with a parent registers itself with the parent's lifecycle manager on
 * creation and deregisters on release. A midstream attachment can end the asset at a given call
 * regardless of the count, after which all counting stops.
 */
package com.belbelio.mgd.lightweight.asset.lifecycle;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.FunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.IAssetItemWithChildren;
import com.belbelio.mgd.lightweight.asset.IAssetItemWithParent;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemValueWithAssetValue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lifecycle manager for DYNAMIC_UNBIND_WHEN_NO_LONGER_REFERENCED assets.
 * <p>
 *   The asset starts with a reference count of one and is released once the
 *   count drops below one. Retains and releases by other asset items are
 *   tracked; those by state items are ignored. An asset with a parent is
 *   retained by that parent's lifecycle manager while it is live.
 * </p>
 * <p>
 *   With midstream attachment the asset may be released at a given call
 *   regardless of its reference count; later retains and releases are then
 *   ignored.
 * </p>
 */
public class ReferenceCountedAssetLifecycleManager<ASSET_TYPE extends IAssetItem<?, ? extends IAssetItem.Value<? extends ASSET_TYPE>>>
extends AbstractAssetLifecycleManager<ASSET_TYPE> {

        /**
         * Immutable snapshot of the count and the call that produced it; every change replaces the
         * whole entry rather than mutating it.
         */
        private static final class ReferenceCountEntry {

                /**
                 * Entry with a count of zero for the call at which a midstream attachment ended
                 * the asset.
                 */
                public static @NonNull ReferenceCountEntry deletedByMidstreamTrace(
                @NonNull FunctionCall midstreamTraceFunctionCall) {
                        return new ReferenceCountEntry(midstreamTraceFunctionCall, 0);
                }

                public final @NonNull FunctionCall functionCall;
                public final int referenceCount;

                public ReferenceCountEntry(
                @NonNull FunctionCall functionCall) {
                        // A new asset starts with one reference, held from its creating call.
                        this(functionCall, 1);
                }

                public ReferenceCountEntry(
                @NonNull ReferenceCountEntry previousEntry,
                @NonNull FunctionCall functionCall,
                boolean retain) {
                        // Derives the count from the previous entry, e.g. a previous count of 2
                        // with retain gives 3 and with release gives 1.
                        this(functionCall, previousEntry.referenceCount + (retain ? 1 : -1));
                        // Calls must arrive in order, and no change may follow an entry whose
                        // count already fell to zero; both are checked only when assertions are
                        // enabled.
                        assert previousEntry.functionCall.compareTo(functionCall) <= 0 : previousEntry.functionCall.getID()
                        + " vs " + functionCall.getID();
                        assert previousEntry.referenceCount > 0;
                }

                private ReferenceCountEntry(
                @NonNull FunctionCall functionCall,
                int referenceCount) {
                        this.functionCall = functionCall;
                        this.referenceCount = referenceCount;
                }

        }

        /**
         * Guards the count, bounds, releasing call, midstream flag and retaining list; protected
         * so subclasses can share it.
         */
        protected final @NonNull Object mutex = new Object();

        private @NonNull FunctionCallIDRange assetAvailableBounds;
        /**
         * Once true, retainOrRelease ignores every later retain and release.
         */
        private boolean deletedByMidstreamTrace;
        private @NonNull ReferenceCountEntry referenceCountState;
        private @Nullable FunctionCall releasingFunction;
        /**
         * Asset items currently retaining this asset; a list, so an item that retains twice
         * appears twice and must release twice.
         */
        private final @NonNull List<@NonNull IAssetItem<?, ?>> retainingAssets = new ArrayList<>();

        public ReferenceCountedAssetLifecycleManager(
        @NonNull ASSET_TYPE asset,
        @NonNull IAssetItemLifecycleManagerCallbacks callbacks) {
                super(asset, callbacks);
                this.referenceCountState = new ReferenceCountEntry(asset.getCreatingFunction());
                this.assetAvailableBounds = new FunctionCallIDRange(asset.getCreatingFunction().getID());
                // A child asset counts as a reference held by its parent: the parent's lifecycle
                // manager records the child as a retaining asset item at the child's creating
                // call.
                if (asset instanceof IAssetItemWithParent)
                        ((IAssetItemWithChildren) ((IAssetItemWithParent) asset).getParentAsset()).getLifecycleManager()
                        .trackRetainedByAssetItem(asset.getCreatingFunction(), asset);
        }

        @Override
        public void delete(
        @NonNull FunctionCall functionCall) {
                throw new UnsupportedOperationException(
                "Cannot manually retain DYNAMIC_UNBIND_WHEN_NO_LONGER_REFERENCED assets");
        }

        @Override
        public @NonNull FunctionCallIDRange getAssetLiveBounds() {
                return assetAvailableBounds;
        }

        @Override
        public @NonNull FunctionCallIDRange getAssetRetainedBounds() {
                return assetAvailableBounds;
        }

        /**
         * Throws IllegalStateException until the count has dropped below one or a midstream
         * attachment has ended the asset.
         */
        @Override
        public @NonNull FunctionCall getReleasingFunction() {
                if (releasingFunction == null)
                        throw new IllegalStateException();
                return NullUtils.neverNull(releasingFunction);
        }

        @Override
        public boolean isAssetLive(
        @NonNull FunctionCallID queriedFunctionCallID) {
                return assetAvailableBounds.contains(queriedFunctionCallID);
        }

        @Override
        public boolean isAssetRetained(
        @NonNull FunctionCallID queriedFunctionCallID) {
                return assetAvailableBounds.contains(queriedFunctionCallID);
        }

        @Override
        public boolean isDeleted() {
                return assetAvailableBounds.isClosedRange();
        }

        @Override
        public boolean isReleased() {
                return assetAvailableBounds.isClosedRange();
        }

        @Override
        public boolean isStatic() {
                return false;
        }

        @Override
        public void release(
        @NonNull FunctionCall functionCall) {
                retainOrRelease(functionCall, false);
        }

        @Override
        public void retain(
        @NonNull FunctionCall functionCall) {
                retainOrRelease(functionCall, true);
        }

        @Override
        public void setIsNotRetainedByMidstreamAttachment(
        @NonNull FunctionCall fakeFunctionCall) {
                // Calls earlier than the asset's creation leave the asset untouched.
                if (fakeFunctionCall.getID().compareTo(asset.getCreatingFunction().getID()) < 0)
                        return;

                synchronized (mutex) {
                        // the given call marks the release point, regardless of the reference count
                        if (isReleased())
                                return;

                        // The call is recorded on the asset, then the count is forced to zero and
                        // the range is closed at this call, as a normal release would do.
                        asset.addFunctionCall(fakeFunctionCall);
                        this.deletedByMidstreamTrace = true;
                        referenceCountState = ReferenceCountEntry.deletedByMidstreamTrace(fakeFunctionCall);
                        assert !assetAvailableBounds.isClosedRange();
                        assetAvailableBounds = new FunctionCallIDRange(assetAvailableBounds.getFrom(),
                        fakeFunctionCall.getID());
                        releasingFunction = fakeFunctionCall;
                }
                // onRelease runs after the lock is left, as in retainOrRelease.
                onRelease(fakeFunctionCall);
        }

        @Override
        public <THAT_ASSET extends IAssetItem<?, ?>> void trackReleasedFromAssetItem(
        @NonNull FunctionCall functionCall,
        @NonNull THAT_ASSET assetItem) {
                synchronized (mutex) {
                        // Removing an item that never retained, or that has already released as
                        // many times as it retained, throws before the count changes.
                        if (!retainingAssets.remove(assetItem))
                                throw new UnsupportedOperationException("Releasing asset that is not retained");
                        // The mutex is already held here; Java monitors are reentrant, so
                        // retainOrRelease can take it again on the same thread.
                        retainOrRelease(functionCall, false);
                }
        }

        @Override
        public <T extends IStateItem<? extends IStateItemValueWithAssetValue<? super ASSET_TYPE, ?>>> void trackReleasedFromStateItem(
        @NonNull FunctionCall functionCall,
        @NonNull T stateItem) {
                // don't care
        }

        @Override
        public <THAT_ASSET extends IAssetItem<?, ?>> void trackRetainedByAssetItem(
        @NonNull FunctionCall functionCall,
        @NonNull THAT_ASSET assetItem) {
                synchronized (mutex) {
                        retainingAssets.add(assetItem);
                        retainOrRelease(functionCall, true);
                }
        }

        @Override
        public <T extends IStateItem<? extends IStateItemValueWithAssetValue<? super ASSET_TYPE, ?>>> void trackRetainedByStateItem(
        @NonNull FunctionCall functionCall,
        @NonNull T stateItem) {
                // ignored; state items do not affect the reference count
        }

        /**
         * Lets subclasses tell a midstream release apart from one reached by counting down.
         */
        protected boolean isDeletedByMidstreamTrace() {
                return deletedByMidstreamTrace;
        }

        protected void onRelease(
        @NonNull FunctionCall fc) {
                // Normally every retaining asset item has released before the count reaches zero;
                // after a midstream release, items may still be listed.
                assert retainingAssets.isEmpty() || deletedByMidstreamTrace;

                unbindAllHeldReferences(fc);
                // Mirrors the constructor: the parent's manager is told that this child released
                // it, at the releasing call.
                if (asset instanceof IAssetItemWithParent)
                        ((IAssetItemWithChildren) ((IAssetItemWithParent) asset).getParentAsset()).getLifecycleManager()
                        .trackReleasedFromAssetItem(fc, asset);
                // Reported last, after held references are unbound and the parent has been told.
                callbacks.setDeleted(fc);
        }

        protected final void retainOrRelease(
        @NonNull FunctionCall functionCall,
        boolean retain) {
                // Quick exit without taking the lock; the flag is checked again inside the lock
                // because a midstream release may set it in between.
                if (deletedByMidstreamTrace)
                        return;
                boolean callOnRelease = false;

                synchronized (mutex) {
                        if (deletedByMidstreamTrace)
                                return;
                        referenceCountState = new ReferenceCountEntry(referenceCountState, functionCall, retain);
                        // Example: created with count 1, a retain at call 7 gives 2, a release at
                        // 9 gives 1 and a release at 11 gives 0, so the range closes at 11 and
                        // call 11 becomes the releasing function.
                        if (referenceCountState.referenceCount < 1) {
                                assert !assetAvailableBounds.isClosedRange();
                                assetAvailableBounds = new FunctionCallIDRange(assetAvailableBounds.getFrom(),
                                functionCall.getID());
                                releasingFunction = functionCall;
                                callOnRelease = true;
                        }
                }
                // onRelease is called only after the mutex is released, so the parent's lifecycle
                // manager and the callbacks run without this manager's lock held.
                if (callOnRelease)
                        onRelease(functionCall);
        }
}
