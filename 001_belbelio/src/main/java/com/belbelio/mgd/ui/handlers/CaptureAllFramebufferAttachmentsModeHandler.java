package com.belbelio.mgd.ui.handlers;

import com.belbelio.mgd.core.target.io.live.ModifyStateInterceptorCommand;
import com.belbelio.mgd.ui.targetconn.AbstractTargetConnection;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;

/**
 * Command handler that will enable all attachments modify state mode toggling on the live device.
 *
 */
public final class CaptureAllFramebufferAttachmentsModeHandler extends AbstractToggleModifyStateInterceptorStateHandler
{

    /**
     * Enables the all attachments mode if a current connection exists.
     * 
     * @see com.belbelio.mgd.ui.handlers.AbstractToggleModifyStateInterceptorStateHandler#enableFeature()
     */
    @Override
    public void enableFeature()
    {
        // The parent class checks for a connection again, so this guard duplicates it and adds no
        // further condition.
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        if (connection != null)
        {
            super.enableFeature();
        }
    }


    /**
     * Returns the active modify state flag as the attachments mode.
     * 
     * @see com.belbelio.mgd.ui.handlers.AbstractToggleModifyStateInterceptorStateHandler#getFeature()
     */
    @Override
    public ModifyStateInterceptorCommand getFeature()
    {
        return ModifyStateInterceptorCommand.ALLATTACHMENTSMODE_ENABLED;
    }
}
