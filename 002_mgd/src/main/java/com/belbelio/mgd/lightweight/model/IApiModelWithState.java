package com.belbelio.mgd.lightweight.model;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.lightweight.state.IStateItemContainer;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * An API model that tracks API state.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public interface IApiModelWithState extends IApiModel {
	/**
	 * Waits until the model has processed the call, then returns the state items that hold the
	 * state at that call.
	 *
	 * @return the state items, or null if the call is not of this API, has no state, or the
	 *         monitor was cancelled
	 */
	@Nullable
	IStateItemContainer waitForStateForFunction(ICoreProgressMonitor monitor, FunctionCall functionCall);
}
