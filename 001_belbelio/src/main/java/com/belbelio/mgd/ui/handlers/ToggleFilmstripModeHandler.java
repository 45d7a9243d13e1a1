/*
 * A toggle for filmstrip mode on the current connection. enableFeature and disableFeature pass the
 * request to the connection and do nothing when there is none. The button can be used for any
 * active connection unless its model holds only CL calls. After each interceptor state change,
 * modify-state change or navigation change, the pushed state is worked out again from the current
 * connection.
 */
package com.belbelio.mgd.ui.handlers;

import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.InterceptorExecutionState;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.LiveTarget;
import com.belbelio.mgd.core.target.io.LiveTargetGlobalState;
import com.belbelio.mgd.core.target.io.live.ModifyStateInterceptorCommand;
import com.belbelio.mgd.ui.targetconn.AbstractTargetConnection;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

@SuppressWarnings("null")
public class ToggleFilmstripModeHandler extends AbstractToggleHandler {

    @Override
    public void disableFeature() {
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        if (connection != null) {
            connection.disableFilmstripMode();
        }
    }

    @Override
    public void enableFeature() {
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        if (connection != null) {
            connection.enableFilmstripMode();
        }
    }

    @Override
    public boolean isEnabled() {
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        // An inactive or missing connection disables the button whatever its model holds.
        if (connection != null && connection.isActive()) {
            TraceDataModel model = connection.getActiveModel();
            if (model == null) {
                // No active model yet, so it cannot be known to be CL only
                return true;
            }
            // A model with only CL calls disables the toggle; any other model enables it.
            return !model.containsOnlyCL();
        }
        return false;
    }

    @Override
    public void onInterceptorStateChanged(@NonNull InterceptorExecutionState oldState,
            @NonNull InterceptorExecutionState newState) {
        super.onInterceptorStateChanged(oldState, newState);
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        // The three event handlers all set the pushed state with isPushed, so the button matches
        // the connection after each kind of change.
        updateState(isPushed(connection));
    }

    @Override
    public void onTargetModifyStateChanged(ModifyStateInterceptorCommand newState) {
        super.onTargetModifyStateChanged(newState);
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        updateState(isPushed(connection));
    }

    @Override
    public void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent) {
        super.onNavigationChanged(navigationUriChangeEvent);
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        updateState(isPushed(connection));
    }

    /**
     * Gives the button state. With no connection it is false. It uses the connection's real flag
     * only for a live target whose connection is active. For a file target or an inactive live
     * connection it shows the FILMSTRIP_MODE default instead. For example, a live target that has
     * disconnected shows the default even if filmstrip mode was on.
     */
    private static boolean isPushed(@Nullable AbstractTargetConnection connection) {
        final boolean defaultValue = (boolean) LiveTargetGlobalState.FILMSTRIP_MODE.defaultValue;
        boolean isPushed = false;
        if (connection != null) {
            boolean isLiveTarget = connection.getTarget().isLiveTarget();
            boolean isConnectionActive = isLiveTarget ? ((LiveTarget) connection.getTarget()).isConnectionActive()
                    : false;
            isPushed = isConnectionActive ? connection.isFilmstripModeEnabled() : defaultValue;
        }
        return isPushed;
    }
}
