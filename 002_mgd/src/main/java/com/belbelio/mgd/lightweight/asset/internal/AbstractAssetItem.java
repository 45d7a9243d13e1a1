/*
 * Provides the shared base for asset items. It stores the id and instance id, records the creating
 * function call as the first entry of the inherited call list, and caches computed values by
 * function-call ID. A value request goes through waitForValue, which finds the nearest cached
 * value before the requested call. It then asks the subclass processor either to compute a fresh
 * value or to derive one from that cached value. getValue runs the same lookup as a task on a
 * supplied executor. Lifecycle managers reach the protected deletion hooks only through the
 * callbacks object built in the constructor.
 */
package com.belbelio.mgd.lightweight.asset.internal;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManagerCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.util.AbstractFunctionCallContainer;
import com.belbelio.mgd.lightweight.util.CacheValueByFunctionId;

import java.util.concurrent.Executor;
import java.util.function.Function;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

//@formatter:off
/**
 * Base class for implementing asset items.
 */
public abstract class AbstractAssetItem<API_MODEL,
										VALUE_TYPE extends IAssetItem.Value<? extends IAssetItem<API_MODEL, VALUE_TYPE>>>
		extends AbstractFunctionCallContainer
		implements IAssetItem<API_MODEL, VALUE_TYPE> {
	//@formatter:on

	protected final @NonNull IAssetItemLifecycleManagerCallbacks lifecycleManagerPrivateInterface;

	private final @NonNull AssetItemID id;

	private final @NonNull UniqueInstanceId uniqueInstanceId;

	/**
	 * Values computed so far, looked up by the nearest entry before a requested function-call ID;
	 * only waitForValue fills or updates it.
	 */
	private final @NonNull CacheValueByFunctionId<VALUE_TYPE> valueCache;

	protected AbstractAssetItem(@NonNull final FunctionCall creatingFunctionCall,
			@NonNull final AssetItemID id,
			@NonNull final UniqueInstanceId uniqueInstanceId) {
		this.id = id;

		// Anonymous adapter that forwards lifecycle-manager notifications to the protected
		// setDeleted and setDeleteRequested hooks, so a manager can trigger them while the hooks
		// stay non-public.
		this.lifecycleManagerPrivateInterface =
				new IAssetItemLifecycleManagerCallbacks() {

					@Override
					public void setDeleted(final FunctionCall functionCall) {
						AbstractAssetItem.this.setDeleted(functionCall);
					}

					@Override
					public void setDeleteRequested(@NonNull final FunctionCall functionCall) {
						AbstractAssetItem.this.setDeleteRequested(functionCall);
					}
				};

		this.valueCache = new CacheValueByFunctionId<>();

		this.uniqueInstanceId = uniqueInstanceId;

		// The creating call becomes index 0 of the call list, which getCreatingFunction reads
		// back, so it has to be the first call added.
		addFunctionCall(creatingFunctionCall);
	}

	@Override
	public final void addFunctionCall(@NonNull final FunctionCall functionCall) {
		// Additions are serialized on the inherited functionCallMutex; the method is final, so
		// subclasses cannot add calls without this lock.
		synchronized (functionCallMutex) {
			super.addFunctionCall(functionCall);
		}
	}

	@Override
	public boolean equals(@Nullable Object obj) {
		// Requires the exact same runtime class, so a subclass instance never equals a base-class
		// instance; equality then also needs the same id and the same creating function call.
		if (obj == null || !obj.getClass().equals(getClass())) {
			return false;
		}

		final IAssetItem<API_MODEL, VALUE_TYPE> that = (@NonNull IAssetItem<API_MODEL, VALUE_TYPE>) obj;
		return that.getId().equals(getId()) && that.getCreatingFunction().equals(getCreatingFunction());
	}

	@Override
	public @NonNull FunctionCall getCreatingFunction() {
		return getFunctionCall(0);
	}

	@Override
	public AssetItemID getId() {
		return this.id;
	}

	@Override
	public @NonNull UniqueInstanceId getUniqueInstanceId() {
		return this.uniqueInstanceId;
	}

	@Override
	public final @NonNull CompletableProgressFuture<@NonNull VALUE_TYPE> getValue(
			@NonNull final Executor executor,
			@NonNull final ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
			@NonNull final FunctionCallID at) {
		// The task calls the three-argument waitForValue with the future's progress monitor; any
		// failure, checked or not, is wrapped in a RuntimeException so it surfaces through the
		// future.
		return NullUtils.neverNull(CompletableProgressFuture.supplyAsync(
				executor,
				new Function<@NonNull ICoreProgressMonitor, @NonNull VALUE_TYPE>() {
					@Override
					public @NonNull VALUE_TYPE apply(final @NonNull ICoreProgressMonitor progressMonitor) {
						try {
							return waitForValue(callbacks, progressMonitor, at);
						} catch (final Throwable e) {
							throw new RuntimeException(e);
						}
					}
				}));
	}

	@Override
	public int hashCode() {
		// Uses only the id, which stays consistent with equals because equal items always share an
		// id; items differing only by creating call land in the same bucket.
		return this.id.hashCode();
	}

	@Override
	public @NonNull VALUE_TYPE waitForValue(
			@NonNull final ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
			@NonNull final FunctionCallID at)
			throws Exception {
		// Same lookup and caching as the overload below, with no progress reporting.
		return waitForValue(callbacks, ICoreProgressMonitor.NULL_MONITOR, at);
	}

	@Override
	public @NonNull VALUE_TYPE waitForValue(
			@NonNull final ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
			@NonNull final ICoreProgressMonitor progressMonitor,
			@NonNull final FunctionCallID at)
			throws Exception {
		// Three cases. With nothing cached before at, a value is computed from scratch and cached.
		// If the cached value's valid range already contains at, it is returned unchanged.
		// Otherwise a new value is derived from the cached one.
		@Nullable
		VALUE_TYPE cachedValue = this.valueCache.findNearestBefore(at);
		if (cachedValue == null) {
			cachedValue = executeLightweightValueProcessor(callbacks, progressMonitor, at);

			return this.valueCache.cacheAndReturn(cachedValue);
		} else if (!cachedValue.getValidFunctionCallRange().contains(at)) {
			VALUE_TYPE updatedValue =
					executeLightweightValueProcessor(callbacks, progressMonitor, cachedValue, at);

			// A derived value with the same valid range replaces the existing cache entry via
			// update; a different range is stored as an additional entry. For example, a cached
			// range from 10 to 20 queried at 25 yields either an updated entry or a second one,
			// depending on the range the processor returns.
			if (updatedValue.getValidFunctionCallRange()
					.equals(cachedValue.getValidFunctionCallRange())) {
				cachedValue = this.valueCache.update(updatedValue);
			} else {
				cachedValue = this.valueCache.cacheAndReturn(updatedValue);
			}
		}
		return cachedValue;
	}

	/**
	 * Computes a value with no earlier value to build on; waitForValue calls it only when the
	 * cache has nothing before at.
	 */
	protected abstract @NonNull VALUE_TYPE executeLightweightValueProcessor(
			@NonNull ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
			@NonNull ICoreProgressMonitor progressMonitor,
			@NonNull FunctionCallID at) throws Exception;

	//@formatter:off
	/**
	 * Derived types can override this method to create a new value based on an existing value
	 * 
	 * @see #waitForValue(ILightweightAssetProcessorCallbacks, FunctionCallID)
	 * @see #waitForValue(ILightweightAssetProcessorCallbacks,
	 *      ICoreProgressMonitor, FunctionCallID)
	 */
	protected abstract VALUE_TYPE executeLightweightValueProcessor(
			@NonNull ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
			@NonNull ICoreProgressMonitor progressMonitor,
			@NonNull VALUE_TYPE cachedValue,
			@NonNull FunctionCallID at) throws Exception;
	//@formatter:on

	protected void setDeleted(@NonNull final FunctionCall functionCall) {
	}

	/**
	 * Both deletion hooks are empty by default and are invoked through
	 * lifecycleManagerPrivateInterface when a lifecycle manager marks the item deleted or
	 * requested for deletion.
	 */
	protected void setDeleteRequested(@NonNull final FunctionCall functionCall) {
	}

}
