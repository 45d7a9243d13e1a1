package com.belbelio.mgd.core.target.io;

import com.belbelio.mgd.core.target.data.InterceptorExecutionState;
import com.belbelio.mgd.core.target.io.connection.IOutboundConnection;
import com.belbelio.mgd.core.target.io.connection.TraceVersionException;
import com.belbelio.mgd.core.target.io.live.InterceptorCaptureState;
import com.belbelio.mgd.core.target.io.live.ModifyStateInterceptorCommand;

import java.io.IOException;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Base class for live targets
 */
public abstract class AbstractLiveTarget extends AbstractTarget {
	/**
	 * Protected because the class is abstract, so only subclasses create live targets. Both
	 * arguments are marked non-null and are handed on unchanged, with no checks or defaults
	 * applied here.
	 */
	protected AbstractLiveTarget(@NonNull IInboundConnectionFactory factory, @NonNull ITimestampAdjuster timestampAdjuster)
			throws IOException, TraceVersionException {
		// All setup is left to AbstractTarget, and any IOException or TraceVersionException it
		// throws passes straight to the caller, so a failed construction yields no live target.
		// Subclasses must not assume a working connection before this call has returned.
		super(factory, timestampAdjuster);
	}
	
	/**
	 * Return the currently active in/out connection.
	 * 
	 * @return connection
	 */
	public abstract @NonNull IOutboundConnection getLiveConnection();

	/**
	 * Set whether the given request is enabled or not.
	 * 
	 * @param request
	 *        trace state request to enable or disable
	 *        
	 * @param enable
	 * 		new enable state for this request
	 */
	public abstract void setRequestEnabled(@NonNull LiveTargetGlobalState request, boolean enable);

	/**
	 * Returns whether this live target is permitted to send a request of this type to connected targets
	 * or not.
	 */
	public abstract boolean getRequestEnabled(@NonNull LiveTargetGlobalState requestType);

	/**
	 * Dispatch a notification that the interceptor modify value has been altered in some way.
	 */
	public abstract void dispatchModifyStateValueChanged(
			@NonNull ModifyStateInterceptorCommand originalState,
			@NonNull ModifyStateInterceptorCommand newState);

	/***
	 * Dispatch a notification that a running interceptible state has altered.
	 */
	public abstract void dispatchInterceptorExecutionStateChanged(
			@NonNull InterceptorExecutionState originalState,
			@NonNull InterceptorExecutionState newState);

	/**
	 * Dispatch a notification that the global interceptor capture state has altered.
	 */
	public abstract void dispatchInterceptorCaptureStateChanged(
			@NonNull InterceptorCaptureState originalState,
			@NonNull InterceptorCaptureState newState);
	
	/**
	 * Returns whether a live target is currently connected and active.
	 */
	public abstract boolean isConnectionActive();
}
