package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.target.data.TraceStateSnapshot;

// TODO: figure out how to enforce only mapping objects that come from this
// instance. We don't want a device asset to map a queue asset (which is
// technically an IAssetItem) that comes from another device or driver.

public interface IMappableObject<T extends IMappableObject<T>> {
	/**
	 * Maps object such that any references within the object point to objects from
	 * state (state should be relevant to the referenced object - e.g. if calling in
	 * a device asset, the state should be from that device asset's parent driver
	 * asset. If calling on the driver asset, the state should be from that driver).
	 * 
	 * TODO: use instance ID to better ensure correct mapping
	 * 
	 * @param state current trace state
	 * @return passed in object, with all references that can be mapped mapped to
	 *         objects from state
	 */
	public T mapObject(TraceStateSnapshot state);
}
