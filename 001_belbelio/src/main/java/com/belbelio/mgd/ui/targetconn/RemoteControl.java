package com.belbelio.mgd.ui.targetconn;

import com.belbelio.mgd.core.target.io.ITimestampAdjuster;
import com.belbelio.mgd.core.target.io.LiveTarget;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.VersionProperties;
import com.belbelio.mgd.ui.handlers.ConnectTargetHandler;
import com.belbelio.mgd.ui.handlers.DisconnectTargetHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * A loopback-only command server on port 1989 that lets Streamline connect, disconnect and raise
 * the window; it also runs any commands given after --remote-control on the command line.
 */
public class RemoteControl
{
    private static final String COMMAND_LINE_FLAG = "--remote-control";

    /**
     * Shifts trace timestamps by a base time supplied by Streamline; a base of 0 means none was
     * given.
     */
    public static class StreamlineConnectionTimestampAdjuster implements ITimestampAdjuster
    {
        private final long baseTime;
        private final long createdTimeNano; 

        public StreamlineConnectionTimestampAdjuster(final long baseTime)
        {
            this.baseTime = baseTime;
            this.createdTimeNano = System.nanoTime();
        }

        @Override
        public long adjustRelativeToTimelineBase(final long microSeconds)
        {
            return microSeconds + this.baseTime;
        }

        @Override
        public long modifyTraceStartTime(final long microSeconds)
        {
            if (this.baseTime == 0L)
            {
                // if base time == 0, then no Streamline specified using the command line arguments, 
                // so we can not modify the trace start time.
                return microSeconds;
            }
            else
            {
                // if base time is not == 0, then Streamline is specified using the command line arguments, 
                // so we have to consider the time, the communication between Streamline and MGD would be delay
                final long currentNanoTime = System.nanoTime(); // take the current nano time as soon as possible
                final long timeDeltaNano = currentNanoTime - this.createdTimeNano;
                final long timeDeltaMicrosecond = timeDeltaNano / 1000L;
                final long adjustTime = microSeconds - timeDeltaMicrosecond; // it is assumed that MGD would be slower than Streamline
                return adjustTime;
            }
        }
    }

    private enum CommandResult
    {
        BAD_ADDRESS,
        BAD_COMMAND,
        BAD_PORT,
        BAD_START_TIME,
        SUCCESS,
        TOO_MANY_ARGUMENTS;

        public String getResponseString()
        {
            return name();
        }
    } // end of CommandResult

    private static class ErrorException extends Exception
    {
        private static final long serialVersionUID = 9697069L;
        private final @NonNull CommandResult commandResult;

        public ErrorException(final @NonNull CommandResult result)
        {
            this.commandResult = result;
        } // end of ErrorException()

        public @NonNull CommandResult getCommandResult()
        {
            return this.commandResult;
        } // end of getCommandResult()
    } // end of ErrorException

    private static class ImplThread extends Thread
    {
        private final @NonNull ServerSocket server;

        public ImplThread() throws IOException
        {
            // Bound to loopback only, so only processes on the same machine can send commands;
            // backlog 0 lets the server use its default.
            this.server = new ServerSocket(PORT, 0, InetAddress.getLoopbackAddress());
        }

        @Override
        public void run()
        {
            try
            {
                processCommandLineArgs();
                // Command-line commands run first, on this thread, before any socket client is
                // accepted.
                listen(this.server);
            }
            catch (final Throwable ex)
            {
                CoreLogging.severeNoAssert(null, ex, "Failed to execute streamline remote control command");
            }
        } // end of run()

        /**
         * Closing the server socket makes accept throw, and closing the current client unblocks its
         * read, which ends listen and so the thread; stop relies on this before join.
         */
        public void terminate()
        {
            try
            {
                this.server.close();
                final Socket client = currentClient;
                if (client != null)
                {
                    client.close();
                } // end if
            }
            catch (final IOException ex)
            {
                ex.printStackTrace();
            } // end try
        } // end of terminate()
    } // end of ImplThread

    private static final byte[] CURRENT_MGD_REMOTE_VERSION = "mgd-0001\r\n".getBytes(Charset.forName("ASCII"));
    private static IWorkbenchWindow editorWindow;
    private static final int PORT = 1989;
    private static ImplThread thread = null;
    private static volatile Socket currentClient = null;

    private static @NonNull String currentIP = LiveConnectionSettings.getIPAddress();
    private static int currentPort = LiveConnectionSettings.getPort();

    public static synchronized void start(final @NonNull IWorkbenchWindow editorWindow) throws IOException
    {
        // A second start while running is ignored, keeping the first window.
        if (thread == null)
        {
            RemoteControl.editorWindow = editorWindow;
            final ImplThread thread = new ImplThread();
            thread.setDaemon(true);
            thread.start();
            RemoteControl.thread = thread;
        } // end if
    } // end of start()

    public static synchronized void stop() throws InterruptedException
    {
        if (thread != null)
        {
            thread.terminate();
            thread.join();
            thread = null;
        } // end if
    } // end of stop()

    private static void connect(final @NonNull ITimestampAdjuster timebaseAdjuster)
    {
        // The connect runs on its own thread so the listener can keep reading commands; the window
        // is raised without waiting for the connect to finish.
        new Thread(() -> {
            ConnectTargetHandler.doConnectTargetSynchronous(currentIP,
                                                            currentPort,
                                                            null,
                                                            NullUtils.neverNull(editorWindow),
                                                            timebaseAdjuster);
        }).start();
        raiseWindow();
    } // end of connect()

    private static void disconnect()
    {
        DisconnectTargetHandler.disconnectTarget();
    } // end of disconnect()

    private static void listen(final @NonNull ServerSocket server)
    {
        // The header is exactly "mgd-0001" plus CRLF, 10 bytes, which clients can read as a
        // fixed-size block.
        assert CURRENT_MGD_REMOTE_VERSION.length == 10;

        while (true)
        {
            try (final Socket socket = server.accept())
            {
                currentClient = socket;
                if (server.isClosed())
                {
                    break;
                } // end if
                try (final BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream())))
                {
                    try (final OutputStream outputStream = socket.getOutputStream())
                    {
                        try (final PrintWriter writer = new PrintWriter(new OutputStreamWriter(outputStream)))
                        {
                            // Handshake per client: the protocol header, then the product version
                            // line, then one result name per command line until the client closes.
                            outputStream.write(CURRENT_MGD_REMOTE_VERSION);
                            final String version = String.format("%s\r\n", VersionProperties.getProductVersionString());
                            outputStream.write(version.getBytes());
                            outputStream.flush();

                            while (true)
                            {
                                String command = reader.readLine();
                                if (command == null)
                                {
                                    break;
                                } // end if
                                final CommandResult commandResult = processCommand(command.split(" "));
                                if (commandResult != CommandResult.SUCCESS)
                                {
                                    CoreLogging.warning(null, "Failed to process Streamline remote command: " + commandResult);
                                } // end if
                                writer.print(commandResult.getResponseString() + "\n");
                                writer.flush();
                            } // end while
                        } // end of writer
                    } // end of outputStream
                } // end of reader
            }
            catch (final IOException ex)
            {
                // swallow - if the server was closed, the control loop should finish;
                // otherwise only this client session failed, so keep accepting.
                if (server.isClosed())
                {
                    break;
                } // end if
            } // end catch
        } // end while
    } // end of listen()

    /**
     * Expects "traceTime:streamlineMillis"; traceTime is divided by 1000 and the elapsed wall time
     * since streamlineMillis is added in microseconds, e.g. "5000000:T" read 3 ms after T gives
     * 5000 + 3000 = 8000.
     */
    private static long parseTimebase(final String commandArg) throws ErrorException
    {
        final String[] timebaseStrings = commandArg.split(":");
        if (timebaseStrings.length != 2)
        {
            throw new ErrorException(CommandResult.BAD_START_TIME);
        } // end if

        try
        {
            final long tracegenTime = Long.parseLong(timebaseStrings[0]) / 1000L;
            final long streamlineCurrentTimeMillis = Long.parseLong(timebaseStrings[1]);
            final long delaySinceLaunchRequested = 1000L * (System.currentTimeMillis() - streamlineCurrentTimeMillis);
            return tracegenTime + delaySinceLaunchRequested;
        }
        catch (final NumberFormatException e)
        {
            throw new ErrorException(CommandResult.BAD_START_TIME);
        } // end try
    } // end of parseTimebase()

    /**
     * @param command
     *            is a single command and its arguments split by spaces.
     * @return the result of the command
     */
    private static CommandResult processCommand(final String[] command)
    {
        // String.split always returns at least one element, so command[0] exists even for an empty
        // line, which then returns BAD_COMMAND.
        assert command.length > 0;
        final String commandName = command[0];

        try
        {
            if (commandName.equals("CONNECT"))
            {
                // CONNECT takes an address, optionally with a port, and an optional timebase; the
                // timebase is parsed before the address so a bad timebase leaves the stored
                // address unchanged.
                if (command.length > 3)
                {
                    return CommandResult.TOO_MANY_ARGUMENTS;
                } // end if

                if (command.length < 2)
                {
                    return CommandResult.BAD_COMMAND;
                } // end if

                final long baseTime;
                if (command.length > 2)
                {
                    baseTime = parseTimebase(command[2]);
                }
                else
                {
                    baseTime = 0L; // set it as 0 when there is no timebase given.
                } // end if

                final StreamlineConnectionTimestampAdjuster timebaseAdjuster = new StreamlineConnectionTimestampAdjuster(baseTime);
                setAddressAndPort(NullUtils.neverNull(command[1]));
                connect(timebaseAdjuster);
            }
            else if (commandName.equals("SET"))
            {
                if (command.length > 2)
                {
                    return CommandResult.TOO_MANY_ARGUMENTS;
                } // end if

                // A bare SET reports BAD_ADDRESS, whereas a bare CONNECT reports BAD_COMMAND.
                if (command.length < 2)
                {
                    return CommandResult.BAD_ADDRESS;
                } // end if

                setAddressAndPort(NullUtils.neverNull(command[1]));
            }
            else if (commandName.equals("DISCONNECT"))
            {
                if (command.length > 1)
                {
                    return CommandResult.TOO_MANY_ARGUMENTS;
                } // end if

                disconnect();
            }
            else if (commandName.equals("RAISE"))
            {
                if (command.length > 1)
                {
                    return CommandResult.TOO_MANY_ARGUMENTS;
                } // end if

                raiseWindow();
            }
            else
            {
                return CommandResult.BAD_COMMAND;
            } // end else
        }
        catch (final ErrorException e)
        {
            return e.getCommandResult();
        } // end of catch

        return CommandResult.SUCCESS;
    } // end of processCommand()

    private static void processCommandLineArgs()
    {
        final String[] application_args = Platform.getApplicationArgs();

        // Find the first occurrence of the flag and
        // store the location for parsing the rest of the arguments
        int location = -1;
        // Only the first --remote-control is used, and everything after it is taken as a single
        // command; its result is discarded.
        for (int i = 0; i < application_args.length; i++)
        {
            if (application_args[i].equals(RemoteControl.COMMAND_LINE_FLAG))
            {
                location = i + 1;
                break;
            } // end if
        } // end for

        if (location != -1)
        {
            // Disregard if no commands are after location
            final int commandLength = application_args.length - location;
            if (commandLength > 0)
            {
                // Length is valid, create a String array to store all the commands
                final String[] arguments = new String[commandLength];

                // copy them to arguments
                System.arraycopy(application_args, location, arguments, 0, commandLength);

                // Send for processing
                RemoteControl.processCommand(arguments);
            }
            else
            {
                CoreLogging.warning(null, "Missing arguments to " + RemoteControl.COMMAND_LINE_FLAG + " argument");
            }
        } // end if
    } // end of processCommandLineArgs()

    private static void raiseWindow()
    {
        // The shell may only be touched on the display thread, so activation is queued there.
        editorWindow.getWorkbench().getDisplay().asyncExec(new Runnable()
        {
            @Override
            public void run()
            {
                editorWindow.getShell().forceActive();
            }
        });
    } // end of raiseWindow()

    /**
     * Accepts "host" or "host:port"; with no port 5002 is used, and a non-numeric port gives
     * BAD_PORT. Addresses containing extra colons, such as IPv6, are rejected as BAD_COMMAND.
     */
    private static void setAddressAndPort(final @NonNull String addressAndPort) throws ErrorException
    {
        final String[] addressAndPortList = addressAndPort.split(":");

        if ((addressAndPortList.length != 1) && (addressAndPortList.length != 2))
        {
            throw new ErrorException(CommandResult.BAD_COMMAND);
        }

        try
        {
            final String address = addressAndPortList[0];
            final int port = addressAndPortList.length == 2 ? Integer.parseInt(addressAndPortList[1])
                                                            : LiveTarget.DEFAULT_PORT; // use default port, if no port defined in command
            currentIP = NullUtils.neverNull(address);
            currentPort = port;
        }
        catch (final NumberFormatException e)
        {
            throw new ErrorException(CommandResult.BAD_PORT);
        } // end try
    } // end of setAddressAndPort()
} // end of RemoteControl
