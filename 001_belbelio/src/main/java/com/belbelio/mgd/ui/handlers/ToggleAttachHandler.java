/*
 * A toggle button whose pushed state means detached. Enabling detaches the host from the active
 * live process, resuming it first when possible, and disabling attaches it again. Each action
 * changes state only for a live connection whose active process is in the opposite state. The
 * button's state follows interceptor state changes, so it also reflects detaches started
 * elsewhere.
 */
package com.belbelio.mgd.ui.handlers;

import com.belbelio.mgd.core.target.data.InterceptorExecutionState;
import com.belbelio.mgd.core.target.io.LiveProcessTarget;
import com.belbelio.mgd.ui.targetconn.AbstractTargetConnection;
import com.belbelio.mgd.ui.targetconn.LiveTargetConnection;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;

import org.eclipse.jdt.annotation.NonNull;

@SuppressWarnings("null")
public class ToggleAttachHandler extends AbstractToggleHandler {
    @Override
    public void disableFeature() {
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        if (connection != null && (connection instanceof LiveTargetConnection)) {
            // The cast relies on the instanceof check above, since only a live connection's
            // process target is a LiveProcessTarget.
            LiveProcessTarget livProc = (LiveProcessTarget) connection.getTarget().getActiveProcessTarget();
            if (livProc != null && livProc.isDetached()) {
                connection.attachHost();
            }
        }
    }

    @Override
    public void enableFeature() {
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        if (connection != null && (connection instanceof LiveTargetConnection)) {
            LiveProcessTarget livProc = (LiveProcessTarget) connection.getTarget().getActiveProcessTarget();
            if (livProc != null && !livProc.isDetached()) {
                // A process that can be resumed is resumed before the detach, so it keeps running
                // once the host is gone.
                if (connection.canResume()) {
                    connection.resume();
                }
                connection.detachHost();
            }
        }
    }

    @Override
    public boolean isEnabled() {
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        if (connection != null && connection.canAttachAndDetach()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onInterceptorStateChanged(@NonNull InterceptorExecutionState oldState,
            @NonNull InterceptorExecutionState newState) {
        super.onInterceptorStateChanged(oldState, newState);
        // Pushed exactly when the new interceptor state is DETACHED.
        updateState(newState == InterceptorExecutionState.DETACHED);
    }
}
