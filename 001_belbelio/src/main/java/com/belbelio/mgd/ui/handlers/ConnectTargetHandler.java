/*
 * Opens the device manager when the command runs, and offers the static connection routine that
 * device controls call. The routine creates a live connection to ip:port, optionally through an
 * ADB device, registers the new target with the navigation manager and opens a target editor for
 * it. A failed connection stops the routine before anything is registered or opened.
 */
package com.belbelio.mgd.ui.handlers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.adb.ADBDevice;
import com.belbelio.mgd.core.target.io.ITimestampAdjuster;
import com.belbelio.mgd.ui.UIHandler;
import com.belbelio.mgd.ui.dialogs.DeviceManager;
import com.belbelio.mgd.ui.editorinput.TargetEditorInput;
import com.belbelio.mgd.ui.targetconn.LiveTargetConnection;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Command handler that opens the Device Manager, from which the user connects to a live target
 * (an Android device through ADB, a Linux device found on the LAN, or an IP address and port).
 * The device controls then connect through {@link #doConnectTargetSynchronous}.
 */
public class ConnectTargetHandler extends AbstractHandler
{
    /**
     * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
     */
    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException
    {
        // The Device Manager is modal and returns once it is closed, which the device controls do
        // as soon as a connection is made.
        new DeviceManager().showAndWait();
        // Returning null gives the handler an empty result, since the dialog does all the work.
        return null;
    }

    /**
     * Connects to the daemon listening on ip:port and opens a trace editor on the new live
     * connection in the given window. This blocks until the connection is made or has failed, so
     * it must not run on the UI thread; a failure is shown to the user and gives null.
     *
     * @param ip The target's address.
     * @param port The target's port.
     * @param device The ADB device whose forwarded port ip:port is, or null for a direct connection.
     * @param window The workbench window to open the trace editor in.
     * @param timebaseAdjuster The adjuster for the timestamps received from the target.
     * @return The new connection, or null if it could not be made.
     */
    public static @Nullable LiveTargetConnection doConnectTargetSynchronous(final @NonNull String ip,
                                                                           final int port,
                                                                           final @Nullable ADBDevice device,
                                                                           final @NonNull IWorkbenchWindow window,
                                                                           final @NonNull ITimestampAdjuster timebaseAdjuster)
    {
        final LiveTargetConnection connection;
        try
        {
            // Creation either returns a connection or throws ConnectionFailedException, which is
            // the only failure caught here. Any other exception reaches the caller.
            connection = TargetConnectionManager.createLiveConnection(ip, port, device, timebaseAdjuster);
        }
        catch (final LiveTargetConnection.ConnectionFailedException ex)
        {
            // The exception's message becomes the dialog text. Returning null tells the caller
            // that there is no connection and no editor was opened.
            UIHandler.errorMessage("Failed to connect", ex.getMessage());
            return null;
        }
        // As for trace files: the target joins the navigation before its editor opens.
        CoreInstance.getNavigationManager().addTarget(connection.getTarget());
        // The editor opens in the window the caller passed, on the connection just made, and that
        // same connection is returned.
        TargetEditorInput.openEditor(window, connection);
        return connection;
    }
}
