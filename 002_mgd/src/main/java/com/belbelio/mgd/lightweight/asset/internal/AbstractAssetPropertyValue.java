/*
 * Tracks, for one property of one asset, the latest function call that changed it, and from that
 * derives the range of calls over which the current value holds. Subclasses hold the value itself
 * and call addAffectingFunctionCall on each change. getLastAffectingFunction and
 * getValidFunctionCallRange read that record, falling back to the asset's creating call before any
 * change. The record is guarded by the instance's monitor.
 */
package com.belbelio.mgd.lightweight.asset.internal;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Base class for mutable property values: keeps the owning asset, the property and the last call
 * that changed the value.
 */
public abstract class AbstractAssetPropertyValue<PROPERTY_TYPE> implements IAssetPropertyValue<PROPERTY_TYPE> {
	protected final @NonNull IAssetItem<?, ?> assetObject;

	private final @NonNull IAssetProperty<PROPERTY_TYPE> assetProperty;

	/**
	 * Null until the first recorded change.
	 */
	private @Nullable FunctionCall lastAffectingFunction;

	protected AbstractAssetPropertyValue(@NonNull IAssetItem<?, ?> assetObject,
			@NonNull IAssetProperty<PROPERTY_TYPE> assetProperty) {
		this.assetObject = assetObject;
		this.assetProperty = assetProperty;
	}

	/**
	 * Creates a value of the same asset and property, last changed by the same call as the given
	 * one; subclasses copy the value itself.
	 */
	protected AbstractAssetPropertyValue(@NonNull IAssetPropertyValue<PROPERTY_TYPE> cloneProperty) {
		this.assetObject = cloneProperty.getParentAssetObject();
		this.assetProperty = cloneProperty.getProperty();
		this.lastAffectingFunction = cloneProperty.getLastAffectingFunction();
	}

	/**
	 * Records that the function call changed the value. A call earlier than the one already recorded
	 * leaves the record as it is.
	 */
	protected synchronized void addAffectingFunctionCall(@NonNull FunctionCall functionCall) {
		final FunctionCall last = this.lastAffectingFunction;
		// Keeps the record from moving backwards. With call 7 recorded, call 9 replaces it and
		// call 5 is ignored. Call 7 again replaces it with the new object, since equal IDs pass
		// the test.
		if (last == null || last.getID().compareTo(functionCall.getID()) <= 0) {
			this.lastAffectingFunction = functionCall;
		}
	}

	@Override
	public synchronized @NonNull FunctionCall getLastAffectingFunction() {
		final FunctionCall last = this.lastAffectingFunction;
		// Before any recorded change, the value dates from the call that created the asset.
		return last != null ? last : this.assetObject.getCreatingFunction();
	}

	@Override
	public @NonNull IAssetItem<?, ?> getParentAssetObject() {
		return this.assetObject;
	}

	@Override
	public @NonNull IAssetProperty<PROPERTY_TYPE> getProperty() {
		return this.assetProperty;
	}

	/**
	 * The value holds from its last change until the asset is released, or, while it is not, until
	 * just after the asset's last recorded call.
	 */
	@Override
	public @NonNull ClosedFunctionCallIDRange getValidFunctionCallRange() {
		final FunctionCall from = getLastAffectingFunction();
		final FunctionCallIDRange assetBounds = this.assetObject.getLifecycleManager().getAssetRetainedBounds();
		if (assetBounds.isClosedRange()) {
			// A closed retained range means the asset has been released, so the value ends where
			// the asset's retained range ends.
			return new ClosedFunctionCallIDRange(from.getID(), NullUtils.neverNull(assetBounds.getTo()));
		}
		// This path needs at least one call recorded on the asset. For example, a value changed at
		// call 5 of an asset whose last recorded call is 12 gets the range from 5 to the ID after
		// 12.
		final FunctionCall lastCall =
				this.assetObject.getFunctionCall(this.assetObject.getFunctionCallCount() - 1);
		return new ClosedFunctionCallIDRange(from.getID(), lastCall.getID().next());
	}
}
