/*
 * Opens a TCP connection to a capture daemon, found either through an ADB device or through an IP
 * address and port, and wraps the socket in a LiveTarget that then reads asynchronously. The
 * resulting connection forwards pause, resume, step, frame capture, filmstrip, modify-state,
 * deferred-command and attach/detach requests to the target's currently active process target. The
 * static factory refuses a second connection to the same device or address, as reported by
 * TargetConnectionManager. It turns any exception raised while connecting into a
 * ConnectionFailedException after closing the socket. Each instance records a sequence number and
 * a creation time, which appear in its displayed name and tooltip.
 */
package com.belbelio.mgd.ui.targetconn;

import com.belbelio.analytics.UsageStatsTracker;
import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.adb.ADBDevice;
import com.belbelio.mgd.core.analysis.UsageTrackingModelListener;
import com.belbelio.mgd.core.target.data.AutomatedTraceCommand;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.ITimestampAdjuster;
import com.belbelio.mgd.core.target.io.LiveProcessTarget;
import com.belbelio.mgd.core.target.io.LiveTarget;
import com.belbelio.mgd.core.target.io.LiveTargetGlobalState;
import com.belbelio.mgd.core.target.io.connection.LiveTraceVersionException;
import com.belbelio.mgd.core.target.io.connection.TraceVersionException;
import com.belbelio.mgd.core.target.io.live.ModifyStateInterceptorCommand;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class LiveTargetConnection extends AbstractTargetConnection
{
    /**
     * Passed to Socket.connect. If the daemon does not accept within this time, the
     * SocketTimeoutException path reports a timed-out message.
     */
    private static final int CONNECT_TIMEOUT_MS = 1500; // 1.5 seconds
    /**
     * Pattern of hours, minutes and seconds, used only by getToolTipText to show when the capture
     * started.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm:ss");

    /** This is used to identify each capture to the user in the capture manager tree */
    private static int traceNumberCounter = 0;

    /**
     * Set when the instance is built, which happens only after the socket has connected in create.
     */
    private final Date timestamp = new Date();
    /**
     * Field initializers run on construction, so each instance takes the next value of the shared
     * counter: the first connection gets 1, the second 2, and so on.
     */
    private final int traceNumber = allocateTraceCounter();
    /**
     * Null when connecting by IP and port. In that case the duplicate check in create is keyed by
     * address instead of by device.
     */
    private final @Nullable ADBDevice androidDevice;

    /** Thrown if the socket could not be opened, it's not a valid live connection, or already connected */
    public static class ConnectionFailedException extends Exception
    {
        private static final long serialVersionUID = -2147074787588495569L;

        /**
         * Private, so only create raises it, and the message is always text meant for display to
         * the user.
         */
        private ConnectionFailedException(@NonNull final String errorMessage)
        {
            super(errorMessage);
        } // end of ConnectionFailedException()

        @Override
        public @NonNull String getMessage()
        {
            // Guarantees a non-null message to callers even though Throwable.getMessage may return
            // null.
            return NullUtils.neverNull(super.getMessage());
        }
    } // end of ConnectionFailedException

    /**
     * Package-private factory and the only way to build an instance, since the constructor is
     * private. On success the returned LiveTarget is already reading. On any failure no socket is
     * left open.
     */
    static @NonNull LiveTargetConnection create(@NonNull final String ip, 
                                                final int port,
                                                final @Nullable ADBDevice device, 
                                                final @NonNull ITimestampAdjuster timebaseAdjuster) throws ConnectionFailedException
    {
        // InetSocketAddress tries to resolve the host name here. The address is also the key for
        // the duplicate check when no device is given.
        final InetSocketAddress address = new InetSocketAddress(ip, port);

        final @NonNull String prettyName;
        final @NonNull String errorName;
        if (device != null)
        {
            prettyName = device.getUnambiguousName();
            errorName = device.toString();
        }
        else
        {
            prettyName = NullUtils.formattedString("Target@%s:%s", ip, String.valueOf(port));
            errorName = NullUtils.formattedString("%s:%s", ip, String.valueOf(port));
        }
        
        // Bail if there is already a connection running on this address
        final boolean alreadyRunningLiveConnection;
        // Only one key is checked, so a device-based connection is not compared against existing
        // address-based connections, and the reverse.
        if (device != null)
        {
            alreadyRunningLiveConnection = (TargetConnectionManager.getLiveConnectionToADBDevice(device) != null);
        }
        else
        {
            alreadyRunningLiveConnection = (TargetConnectionManager.getLiveConnectionToAddress(address) != null);
        }
        
        if (alreadyRunningLiveConnection)
        {
            // Thrown before any socket exists, so nothing needs closing here.
            throw new ConnectionFailedException(NullUtils.formattedString("You already have a live connection running on %s.", errorName));
        } // end if

        // Declared outside the try so each catch clause can close a partly opened socket. It stays
        // null only if the Socket constructor itself fails.
        Socket socket = null;

        try
        {
            socket = new Socket();
            // Blocks for up to CONNECT_TIMEOUT_MS.
            socket.connect(address, CONNECT_TIMEOUT_MS);
 
            // Labels the target with the display name and gives it the default per-process
            // configuration from LiveConnectionSettings.
            final LiveTarget liveTarget = new LiveTarget(socket, timebaseAdjuster, prettyName, LiveConnectionSettings.getDefaultProcessConfig());
            
            // The usage listener is attached before asyncRead, so it is in place before any data
            // is read.
            if (UsageStatsTracker.isTrackingEnabled())
            {
                UsageTrackingModelListener.attachToTarget(liveTarget, CoreInstance.getGlShaderCompiler());
            }

            // Reading starts only after all setup is done. Any exception up to this point still
            // reaches the catch clauses below.
            liveTarget.asyncRead();
            
            return new LiveTargetConnection(liveTarget, device);
        }
        catch (final SocketTimeoutException ex)
        {
            // SocketTimeoutException is an IOException, so this clause must stay ahead of the
            // generic Exception clause to keep its specific message.
            closeSocket(socket);
            throw new ConnectionFailedException(NullUtils.formattedString("Connection timed-out when connecting to %s.\n\nCould not locate the network connection.", errorName));
        }
        catch (final LiveTraceVersionException versionError)
        {
            closeSocket(socket);
            // Only the daemon version from the exception goes into the message; the other two
            // arguments are null.
            throw new ConnectionFailedException(LiveTraceVersionException.getVersionErrorMessage(null, versionError.getDaemonVersion(), null));
        }
        catch (final TraceVersionException ex)
        {
            closeSocket(socket);
            throw new ConnectionFailedException(NullUtils.formattedString("Connection refused when connecting to %s.\n\n%s", errorName, NullUtils.neverNull(ex.getMessage())));
        }
        catch (final Exception ex)
        {
            closeSocket(socket);
            // For example, a cause message of "Connection refused" yields "Connection
            // refused\n\nCannot connect to ...". A null cause message drops that prefix entirely.
            final String message = (ex.getMessage() != null ? String.format("%s\n\n", ex.getMessage()) : "");
            throw new ConnectionFailedException(NullUtils.formattedString("%sCannot connect to %s.\n\nEither the network connection to your target device is not working or mgddaemon is not running on the target.", message, errorName));
        }
    } // end of create()

    /**
     * This method is provided for error handling only, therefore
     * the LiveTarget must not be started.
     */
    private static void closeSocket(final @Nullable Socket socket)
    {
        // Close failures are ignored because the caller reports the original connect failure
        // instead.
        if (socket != null)
        {
            try
            {
                socket.close();
            }
            catch (final IOException ioEx)
            {
                // Swallow - not interesting at this point
            } // end try
        } // end if
    } // end of closeSocket()

    /**
     * Private, so instances come only from create. The second argument to the base constructor is
     * null.
     */
    private LiveTargetConnection(final @NonNull LiveTarget target, final @Nullable ADBDevice device)
    {
        super(target, null);
        this.androidDevice = device;
    } // end of LiveTargetConnection()

    /**
     * Synchronized so that concurrent creates get distinct numbers. The static counter is never
     * reset, so numbers keep rising for the life of the class.
     */
    private static synchronized int allocateTraceCounter()
    {
        return ++traceNumberCounter;
    } // end of allocateTraceCounter()

    /**
     * Casts the active process target to LiveProcessTarget. Returns null when no process is
     * active, and every caller checks for that.
     */
    private @Nullable LiveProcessTarget getLiveProcessTarget()
    {
        return (LiveProcessTarget)getTarget().getActiveProcessTarget();
    } // end of getLiveProcessTarget()

    public @Nullable ADBDevice getADBDevice()
    {
        return this.androidDevice;
    } // end of getADBDevice()
    
    @Override
    public boolean canCaptureFrame()
    {
        final LiveProcessTarget lpt = getLiveProcessTarget();
        // Reports false when no process is active.
        return (lpt != null ? lpt.canCaptureFrame() : false);
    } // end of canCaptureFrame()

    @Override
    public boolean canEnableModifyStateFeature(final ModifyStateInterceptorCommand feature)
    {
        final LiveProcessTarget lpt = getLiveProcessTarget();
        return (lpt != null ? lpt.canEnableModifyStateFeature(feature) : false);
    } // end of canEnableModifyStateFeature()

    @Override
    public boolean canPause(final boolean currentProcess)
    {
        // True asks the active process. False allows a whole-target pause whenever the connection
        // itself is active.
        if (currentProcess)
        {
            final LiveProcessTarget lpt = getLiveProcessTarget();
            return (lpt != null ? lpt.canPause() : false);
        }
        else
        {
            return isActive();
        } // end else
    } // end of canPause()

    @Override
    public boolean canResume()
    {
        final LiveProcessTarget lpt = getLiveProcessTarget();
        return (lpt != null ? lpt.canResume() : false);        
    } // end of canResume()

    @Override
    public void captureFrame()
    {
        // With no active process the request is silently dropped.
        final LiveProcessTarget lpt = getLiveProcessTarget();
        if (lpt != null)
        {
            lpt.captureFrame();
        } // end if
    } // end of captureFrame()

    @Override
    public void addAutomatedTraceCommand(final AutomatedTraceCommand command)
    {
        final LiveProcessTarget liveProcessTarget = getLiveProcessTarget();
        if(liveProcessTarget != null)
        {
            try
            {
                // IOException is only logged, so the caller gets no sign that the command failed.
                liveProcessTarget.sendAddAutomatedTraceCommand(command);
            }
            catch(final IOException ex)
            {
                CoreLogging.severeNoAssert(this, "Sending add deferred command failed");
            }
        }
    } // end of addAutomatedTraceCommand()

    @Override
    public void deleteAutomatedTraceCommand(final AutomatedTraceCommand command)
    {
        final LiveProcessTarget liveProcessTarget = getLiveProcessTarget();
        if(liveProcessTarget != null)
        {
            try
            {
                // Fails the same way as add: an IOException is logged and the caller is not told.
                liveProcessTarget.sendDeleteAutomatedTraceCommand(command);
            }
            catch(final IOException ex)
            {
                CoreLogging.severeNoAssert(this, "Sending delete deferred command failed");
            }
        }
    } // end of deleteAutomatedTraceCommand()
    
    @Override
    public void disableFilmstripMode()
    {
        // With no active process, the global FILMSTRIP_MODE request is turned off on the
        // LiveTarget itself instead.
        final LiveProcessTarget lpt = getLiveProcessTarget();
        if (lpt != null)
        {
            lpt.disableFilmstripMode();
        }
        else
        {
            ((LiveTarget)getTarget()).setRequestEnabled(LiveTargetGlobalState.FILMSTRIP_MODE, false);
        } // end else
    } // end of disableFilmstripMode()

    @Override
    public void disconnect()
    {
        // Tell the target to restore all changed state to normal and then
        // disconnect from the live target
        ((LiveTarget)getTarget()).sendRestoreAllToDefault();
        // The restore request is sent first because it could not be sent once the connection is
        // closed.
        getTarget().getConnection().closeConnection();

        // Any models attached to the live connection need to have input marked
        // as complete to ensure the trace only contains the features available
        // in the saved data
        for (final TraceDataModel model : getTarget().getModels())
        {
            model.setInputComplete();
        }
    } // end of disconnect()

    @Override
    public void enableFilmstripMode()
    {
        // Mirrors disableFilmstripMode: it falls back to turning on the global FILMSTRIP_MODE
        // request when no process is active.
        final LiveProcessTarget lpt = getLiveProcessTarget();
        if (lpt != null)
        {
            lpt.enableFilmstripMode();
        }
        else
        {
            ((LiveTarget)getTarget()).setRequestEnabled(LiveTargetGlobalState.FILMSTRIP_MODE, true);
        } // end else
    } // end of enableFilmstripMode()

    @Override
    public void enableModifyStateMode(final @NonNull ModifyStateInterceptorCommand feature)
    {
        // Does nothing when no process is active.
        final LiveProcessTarget lpt = getLiveProcessTarget();
        if (lpt != null)
        {
            lpt.enableModifyStateMode(feature);
        } // end if
    } // end of enableModifyStateMode()

    @Override
    public boolean isActive()
    {
        // Reflects the state of the LiveTarget's connection, not whether any process is active.
        return ((LiveTarget)getTarget()).isConnectionActive();
    } // end of isActive()

    @Override
    public boolean isFilmstripModeEnabled()
    {
        final LiveProcessTarget lpt = getLiveProcessTarget();
        // Reports false when no process is active.
        return (lpt != null ? lpt.isFilmstripModeEnabled() : false);   
    } // end of isFilmstripModeEnabled()

    @Override
    public boolean isLive()
    {
        return true;
    } // end of isLive()

    @Override
    public void pause(final boolean currentProcess)
    {
        try
        {
            // True pauses only the active process, or nothing if none is active. False sends a
            // pause command to the whole LiveTarget.
            if (currentProcess)
            {
                final LiveProcessTarget lpt = getLiveProcessTarget();
                if ((lpt != null))
                {
                    lpt.sendPauseCommand();
                }
            }
            else
            {
                ((LiveTarget)getTarget()).sendPauseCommand();
            } // end of else
        }
        catch (final IOException ex)
        {
            // Covers failures on both paths; they are only logged.
            CoreLogging.severeNoAssert(this, "Pause request failed");
        }
    } // end of pause()

    @Override
    public void resume()
    {
        final LiveProcessTarget lpt = getLiveProcessTarget();
        if (lpt != null)
        {
            // Like step below, this does nothing when no process is active.
            lpt.resume();
        } // end if
    } // end of resume()

    @Override
    public void step()
    {
        final LiveProcessTarget lpt = getLiveProcessTarget();
        if (lpt != null)
        {
            lpt.step();
        } // end if
    } // end of step()

    @Override
    protected @NonNull String abstractGetName()
    {
        final LiveTarget liveTarget = (LiveTarget)getTarget();
        // With trace number 3 and connection name "X", this gives "3> Capturing X" while the
        // connection is active and "3> Capture X" after it ends.
        if (liveTarget.isConnectionActive())
        {
            return NullUtils.formattedString("%s> Capturing %s",
                                             String.valueOf(this.traceNumber), 
                                             liveTarget.getConnection().getConnectionName());
        }
        else
        {
            return NullUtils.formattedString("%s> Capture %s",
                                             String.valueOf(this.traceNumber), 
                                             liveTarget.getConnection().getConnectionName());
        } // end else
    }  // end of abstractGetName()

    @Override
    public @NonNull String getToolTipText()
    {
        // Appends the creation time, for example ", capture started 14:05:09".
        return super.getToolTipText() + ", capture started " + DATE_FORMAT.format(this.timestamp);
    }  // end of getToolTipText()

    @Override
    public void attachHost()
    {
        final LiveProcessTarget lpt = getLiveProcessTarget();
        if (lpt != null)
        {
            try
            {
                // True sends an attach request to the process. An IOException is only logged.
                lpt.setAttached(true);
            }
            catch(final IOException ex)
            {
                CoreLogging.severeNoAssert(this, "Sending attach command failed");
            }
        }
    } // end of attachHost()

    @Override
    public void detachHost()
    {
        final LiveProcessTarget lpt = getLiveProcessTarget();
        if (lpt != null)
        {
            try
            {
                // False sends a detach request. A failure is logged and the attached state is left
                // to the process target.
                lpt.setAttached(false);
            }
            catch(final IOException ex)
            {
                CoreLogging.severeNoAssert(this, "Sending detach command failed");
            }
        }
    } // end of detachHost()

    @Override
    public boolean canAttachAndDetach()
    {
        final LiveProcessTarget lpt = getLiveProcessTarget();
        // Needs both an active process and that process's own support for attaching and detaching.
        if ((lpt != null) && lpt.canAttachAndDetach())
        {
            return true;
        } // end of if
        return false;
    } // end of canAttachAndDetach

    @Override
    public boolean isDetached()
    {
        final LiveProcessTarget lpt = getLiveProcessTarget();
        // Unlike the other queries, this defaults to true when no process is active.
        return (lpt != null ? lpt.isDetached() : true);   
    } // end of isDetached
} // end of LiveTargetConnection
