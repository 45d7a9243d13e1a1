/*
 * Runs commands as child processes one at a time, blocking the caller until each finishes or a
 * timeout kills it. exec splits the command string into arguments and starts it with stderr merged
 * into stdout. The output is then drained to end of stream before the exit code is awaited. A task
 * on the shared scheduled executor destroys the process if it is still alive at the deadline and
 * marks the run as timed out. Each result that gets built, including a timed-out one, is appended
 * to a history that callers can copy out.
 */
package com.belbelio.mgd.core.adb;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.util.NullUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jdt.annotation.NonNull;

public class SynchronousADBExecutor implements IADBExecutor {


    /**
     * Matches either a double-quoted run, captured without its quotes in group 1, or a run of
     * non-space characters; for example shell "echo hi" ls yields the tokens shell, echo hi and
     * ls.
     */
    private static final Pattern TOKENIZER = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    private class SynchronousADBExecutorResult implements IResult {
        private final @NonNull String command;
        private final @NonNull String output;
        private final int exitCode;

        private SynchronousADBExecutorResult(@NonNull String command, @NonNull String output, int exitCode) {
            this.command = command;
            this.output = output;
            this.exitCode = exitCode;
        }

        @Override public @NonNull String getCommand()  { return command;  }
        @Override public @NonNull String getOutput()   { return output;   }
        @Override public int            getExitCode() { return exitCode; }
    }

    /**
     * Grows with every result that gets built, whether the command then succeeds or times out, and
     * is never trimmed.
     */
    private final @NonNull ArrayList<@NonNull IResult> resultHistory = new ArrayList<>();

    private final long perCommandTimeout;
    private final @NonNull TimeUnit perCommandTimeoutUnit;

    public SynchronousADBExecutor(long perCommandTimeout, @NonNull TimeUnit perCommandTimeoutUnit) {
        this.perCommandTimeout = perCommandTimeout;
        this.perCommandTimeoutUnit = perCommandTimeoutUnit;
    }

    private static @NonNull Process exec(@NonNull String command) throws IADBTask.InvalidADBException {
        Matcher matcher = TOKENIZER.matcher(command);
        ArrayList<String> tokens = new ArrayList<>();

        while (matcher.find()) {
            String withinQuotesGroup = matcher.group(1);
            if (withinQuotesGroup != null) {
                tokens.add(withinQuotesGroup);
            } else {
                tokens.add(matcher.group());
            }
        }

        // A blank or whitespace-only command yields no tokens, so it is rejected before
        // ProcessBuilder is given an empty list.
        if (tokens.size() == 0) {
            throw new IADBTask.InvalidADBException("Command \"" + command + "\"" + " could not be executed");
        }

        try {
            return NullUtils.neverNull(new ProcessBuilder(tokens).redirectErrorStream(true).start());
        } catch (IOException e) {
            throw new IADBTask.InvalidADBException(e);
        }
    }

    private static @NonNull String waitUntilProcessOutputEnds(@NonNull Process process) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        StringBuilder output = new StringBuilder();

        String line;
        try {
            // A read failure ends collection and keeps whatever output was gathered up to that
            // point.
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
            }
        } catch (IOException e1) {
            // do nothing
        }

        return NullUtils.neverNull(output.toString());
    }

    private static int waitForExitCode(@NonNull String command, @NonNull Process process) throws IADBTask.InvalidADBException {
        try {
            return process.waitFor();
        } catch (InterruptedException e) {
            throw new IADBTask.InvalidADBException("Command \"" + command + "\"" + " was interrupted");
        }
    }

    @Override
    public @NonNull IResult executeCommand(@NonNull String command, long timeout, @NonNull TimeUnit unit) throws IADBTask.ADBExecutionException, IADBTask.InvalidADBException {
        Process process = null;
        SynchronousADBExecutorResult result = null;
        try {
            process = exec(command);
            final Process finalProcess = process; // Hack necessary since the lambda passed to schedule() needs an effectively final variable
            AtomicBoolean timedOut = new AtomicBoolean(false);
            // The watchdog acts only if the process is still running at the deadline, and
            // destroying the process ends its output stream so the blocking read below can return.
            CoreInstance.getScheduledExecutorService().schedule(() -> {
                if (finalProcess.isAlive()) {
                    timedOut.set(true);
                    finalProcess.destroy();
                }
            }, timeout, unit);
            String output = waitUntilProcessOutputEnds(process);
            result = new SynchronousADBExecutorResult(command, output, waitForExitCode(command, process));
            // The result is built before this check, so a timed-out run still reaches the history
            // through the finally block, even though the caller gets an exception.
            if (timedOut.get()) {
                throw new IADBTask.ADBExecutionException("An ADB command timed out: " + command);
            }
            return result;
        } finally {
            // Runs on every path, so a child started before an exception is also destroyed.
            if (process != null) process.destroy();
            if (result != null) resultHistory.add(result);
        }
    }

    @Override
    public @NonNull IResult executeCommand(@NonNull String command) throws IADBTask.InvalidADBException {
        try {
            // Uses the constructor's timeout and rewraps a timeout as InvalidADBException, so
            // callers of this overload see a single checked exception type.
            return executeCommand(command, perCommandTimeout, perCommandTimeoutUnit);
        } catch (IADBTask.ADBExecutionException e) {
            throw new IADBTask.InvalidADBException(e);
        }
    }

    @Override
    public int getUnusedLocalPort() throws IADBTask.ADBExecutionException {
        // The socket is closed on return, so the port is known to be free only as of this call.
        try (ServerSocket socket = new ServerSocket(0)) { // Asks the host to select a free port by providing port=0
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IADBTask.ADBExecutionException("Unable to retrieve an available host-side port.");
        }
    }

    /**
     * Returns a copy, so callers cannot alter the recorded history; commands that failed to start
     * or were interrupted are absent because no result was built for them.
     */
    public @NonNull List<@NonNull IResult> getCommandHistory() {
        return new ArrayList<>(resultHistory);
    }
}
