package com.belbelio.mgd.ui.handlers;

import com.belbelio.mgd.core.target.io.live.ModifyStateInterceptorCommand;
import com.belbelio.mgd.ui.targetconn.AbstractTargetConnection;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Abstract class that represents a control to toggle a specific modify state mode of the
 * interceptor. This class is designed such that, if the device supports a specified modify state
 * mode, this control will be enabled. If there is only one mode active, and this control takes that
 * mode as its parameter, it will be pressed by default.
 *
 */
public abstract class AbstractToggleModifyStateInterceptorStateHandler extends AbstractToggleHandler
{

    /**
     * Returns whether or not this modify state mode is enabled for the device interceptor.
     * 
     * @return false if no current connection exists or it cannot enable this feature; otherwise
     *         true.
     */
    @Override
    public boolean isEnabled()
    {
        // With no connection the control is disabled, whatever its toggle state.
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        if (connection == null)
        {
            return false;
        }

        /*
         * If the device has the capability to enable this modify mode, this should
         * always be enabled.
         */
        if (!connection.canEnableModifyStateFeature(this.getFeature()))
        {
            return false;
        }

        return true;
    }

    /**
     * Updates button state based on validity of current configuration.
     *
     * @see com.belbelio.mgd.ui.handlers.AbstractToggleHandler#updateState(boolean)
     */
    @Override
    public void onTargetModifyStateChanged(ModifyStateInterceptorCommand newState)
    {
        super.onTargetModifyStateChanged(newState);
        // Only the handler whose feature matches the new mode shows as pressed; any other mode,
        // including ALL_DISABLED, releases it.
        updateState(newState == this.getFeature());
    }

    /**
     * Enables this feature.
     * 
     * @see com.belbelio.mgd.ui.handlers.AbstractToggleHandler#enableFeature()
     */
    @Override
    public void enableFeature()
    {
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        if (connection != null)
        {
            connection.enableModifyStateMode(this.getFeature());
        }
    }


    /**
     * Disables this feature.
     * 
     * @see com.belbelio.mgd.ui.handlers.AbstractToggleHandler#disableFeature()
     */
    @Override
    public void disableFeature()
    {
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        if (connection != null)
        {
            // Disabling turns off every modify state mode, not just this handler's feature,
            // because only one mode is active at a time.
            connection.enableModifyStateMode(ModifyStateInterceptorCommand.ALL_DISABLED);
        }
    }

    /**
     * The returned command is both the mode that enableFeature sends and the value that
     * onTargetModifyStateChanged compares against.
     */
    public abstract @NonNull ModifyStateInterceptorCommand getFeature();
}
