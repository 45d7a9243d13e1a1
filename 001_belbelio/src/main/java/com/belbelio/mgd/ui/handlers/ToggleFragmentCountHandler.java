/*
 * Toggles the fragment-count modify-state command through the inherited handler, which getFeature
 * tells which command to send.
 */
package com.belbelio.mgd.ui.handlers;

import com.belbelio.mgd.core.target.io.live.ModifyStateInterceptorCommand;
import com.belbelio.mgd.ui.targetconn.AbstractTargetConnection;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;

@SuppressWarnings("null")
public class ToggleFragmentCountHandler extends AbstractToggleModifyStateInterceptorStateHandler {

    /**
     * Enabling is passed to the base class only when a connection exists; disabling is left
     * entirely to inherited behaviour.
     */
    @Override
    public void enableFeature() {
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        if (connection != null) {
            super.enableFeature();
        }
    }

    @Override
    public ModifyStateInterceptorCommand getFeature() {
        return ModifyStateInterceptorCommand.FRAGMENTCOUNT_ENABLED;
    }

}
