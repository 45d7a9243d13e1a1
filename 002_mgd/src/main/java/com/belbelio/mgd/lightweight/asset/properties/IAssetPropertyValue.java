/*
 * Describes one property value of an asset item: the item that owns it, its property key, the
 * calls over which it holds, and the last call that changed it. The implementations below add
 * setters that take that call.
 */
package com.belbelio.mgd.lightweight.asset.properties;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.IAssetItem;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The value of one property of an asset item, together with the call that last changed it.
 */
public interface IAssetPropertyValue<PROPERTY_TYPE> {
	/**
	 * @return the last function call that changed the value (the asset's creating call if none did)
	 */
	@NonNull
	FunctionCall getLastAffectingFunction();

	/**
	 * @return the asset item that owns this value
	 */
	@NonNull
	IAssetItem<?, ?> getParentAssetObject();

	/**
	 * @return the property this is a value of
	 */
	@NonNull
	IAssetProperty<PROPERTY_TYPE> getProperty();

	/**
	 * @return the range of calls over which the value holds
	 */
	@NonNull
	ClosedFunctionCallIDRange getValidFunctionCallRange();

	/**
	 * May be null when PROPERTY_TYPE allows it, as with a SimplePropertyValue made without an
	 * initial value.
	 */
	PROPERTY_TYPE getValue();
}
