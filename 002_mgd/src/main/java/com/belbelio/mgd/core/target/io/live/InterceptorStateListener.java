package com.belbelio.mgd.core.target.io.live;

import com.belbelio.mgd.core.target.data.InterceptorExecutionState;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Listener for updates to the state of the Interceptor. This includes:
 * <ul>
 * <li>Pausing.</li>
 * <li>Resuming.</li>
 * <li>Capture state changes.</li>
 * <li>Modify state requests from the Interceptor to the host.</li>
 * </ul>
 */
public interface InterceptorStateListener {
    /**
     * Event reporting a change to Interceptor execution state.
     *
     * @param oldInterceptorState old Interceptor execution state
     * @param newInterceptorState new Interceptor execution state
     */
    void onInterceptorStateChanged(@NonNull InterceptorExecutionState oldInterceptorState,
            @NonNull InterceptorExecutionState newInterceptorState);

    /**
     * An event indicating a change to the modification state of the Interceptor.
     *
     * @param command the new modification state
     */
    void onTargetModifyStateChanged(@NonNull ModifyStateInterceptorCommand command);

    /**
     * Event reporting a change to Interceptor capture state.
     *
     * @param oldInterceptorCaptureState old Interceptor capture state
     * @param newInterceptorCaptureState new Interceptor capture state
     */
    void onInterceptorCaptureStateChanged(@NonNull InterceptorCaptureState oldInterceptorCaptureState,
            @NonNull InterceptorCaptureState newInterceptorCaptureState);
}
