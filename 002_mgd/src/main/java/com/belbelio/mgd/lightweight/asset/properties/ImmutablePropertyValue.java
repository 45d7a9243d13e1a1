package com.belbelio.mgd.lightweight.asset.properties;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.IAssetItem;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Default implementation for immutable property values
 */
public final class ImmutablePropertyValue<PROPERTY_TYPE> implements IAssetPropertyValue<PROPERTY_TYPE> {
	private final @NonNull IAssetItem<?, ?> assetObject;
	private final @NonNull IAssetProperty<PROPERTY_TYPE> assetProperty;

	private PROPERTY_TYPE value;

	/**
	 * Creates a new ImmutablePropertyValue object, recording its parent object, property and value
	 */
	public ImmutablePropertyValue(@NonNull IAssetItem<?,?> assetObject, @NonNull IAssetProperty<PROPERTY_TYPE> assetProperty, PROPERTY_TYPE value) {
		this.assetObject = assetObject;
		this.assetProperty = assetProperty;
		this.value = value;
	}

	@Override
	public @NonNull FunctionCall getLastAffectingFunction() {
		// The parent's creating call is returned because the value is fixed at creation and no
		// later call can change it.
		return this.assetObject.getCreatingFunction();
	}

	@Override
	public @NonNull IAssetItem<?, ?> getParentAssetObject() {
		return this.assetObject;
	}

	@Override
	public @NonNull IAssetProperty<PROPERTY_TYPE> getProperty() {
		return this.assetProperty;
	}

	@Override
	public @NonNull ClosedFunctionCallIDRange getValidFunctionCallRange() {
		// Immutable properties are valid from the time an asset object was created until it was released (or to the object's last function call if not released)
		final FunctionCallIDRange assetBounds = this.assetObject.getLifecycleManager().getAssetRetainedBounds();
		// A closed range already ends at release, so its end bound is reused as is.
		if (assetBounds.isClosedRange()) {
			return new ClosedFunctionCallIDRange(assetBounds.getFrom(), NullUtils.neverNull(assetBounds.getTo()));
		} else {
			// An open range has no end, so it is closed just past the object's last recorded call;
			// this assumes at least one call is recorded, otherwise the index is -1.
			final FunctionCall lastCall = this.assetObject
					.getFunctionCall(this.assetObject.getFunctionCallCount() - 1);
			// next() makes the end exclusive of nothing: a last call with ID n gives an upper
			// bound of n's successor, so call n itself is inside the range.
			return new ClosedFunctionCallIDRange(assetBounds.getFrom(), lastCall.getID().next());
		}
	}

	@Override
	public PROPERTY_TYPE getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return String.valueOf(this.value);
	}
}
