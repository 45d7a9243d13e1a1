package com.belbelio.mgd.ui.handlers;

import com.belbelio.mgd.ui.targetconn.AbstractTargetConnection;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Command handler that will disconnect (i.e. stop tracing in the sense of no longer reading asset calls) from the
 * current target.
 */
public class DisconnectTargetHandler extends AbstractInterceptorStateHandler
{

    /**
     * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
     */
    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException
    {
        // The handler returns at once; any disconnect work that follows is left to the connection.
        disconnectTarget();
        return null;
    }


    /**
     * Static helper to disconnect from the currently active device. If no connection exists, nothing will happen.
     */
    public static void disconnectTarget()
    {
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        if (connection != null)
        {
            connection.disconnect();
        }
    }


    /**
     * This handler is enabled if and only if there is a currently active target connection.
     *
     * @see com.belbelio.mgd.ui.handlers.AbstractInterceptorStateHandler#isEnabled()
     */
    @Override
    public boolean isEnabled()
    {
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        // A connection that exists but is no longer active still counts as disabled.
        if (connection == null || !connection.isActive())
        {
            return false;
        }
        return true;
    }

}
