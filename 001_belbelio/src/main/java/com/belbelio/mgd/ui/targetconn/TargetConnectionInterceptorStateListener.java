package com.belbelio.mgd.ui.targetconn;

import com.belbelio.mgd.core.target.io.live.InterceptorStateListener;

/**
 * Listener for the interceptor state of the current target connection, as forwarded by
 * {@link TargetConnectionManager}, and for changes of the connections themselves.
 */
public interface TargetConnectionInterceptorStateListener extends InterceptorStateListener {
	/**
	 * A connection was added to or released from the {@link TargetConnectionManager}.
	 *
	 * @param connection the connection that was added or released
	 */
	void onTargetConnectionChanged(AbstractTargetConnection connection);
}
