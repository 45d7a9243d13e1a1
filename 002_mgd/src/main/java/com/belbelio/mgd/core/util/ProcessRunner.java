/*
 * Starts an outside program and blocks until it has exited, reading its standard output on the
 * calling thread while a helper thread reads its standard error. Then the exit code and both
 * outputs, decoded with the platform's default charset, are fixed for the getters. Both outputs
 * are read at the same time, so the program never blocks on a full pipe.
 */
package com.belbelio.mgd.core.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Runs an outside program to its end, collecting what it writes to its standard output and error.
 * The constructor returns once the program has finished.
 */
public class ProcessRunner {

	private final int exitCode;
	private final @NonNull String stdout;
	private final @NonNull String stderr;

	/**
	 * Runs the program and waits for it to finish.
	 *
	 * @param cmdarray The program and its arguments.
	 * @param envp The environment as "name=value" entries, or null to inherit this program's.
	 * @param dir The working directory, or null for this program's.
	 * @throws IOException if the program cannot be started.
	 * @throws InterruptedException if the wait is interrupted.
	 */
	public ProcessRunner(final String @NonNull [] cmdarray, final String @Nullable [] envp, final @Nullable File dir)
			throws IOException, InterruptedException {
		final Process process = Runtime.getRuntime().exec(cmdarray, envp, dir);
		// Closing the program's input right away means a program that reads input sees its end
		// instead of waiting forever.
		process.getOutputStream().close();
		// Standard error is read on its own thread, so a program filling one pipe cannot block
		// while this thread waits on the other.
		final ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
		final Thread errReader = new Thread(() -> copy(process.getErrorStream(), errBytes), "ProcessRunner stderr"); //$NON-NLS-1$
		// As a daemon, the reader thread cannot keep the JVM running on its own.
		errReader.setDaemon(true);
		errReader.start();
		final ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
		// Returns only once the program closes its standard output, usually when it exits.
		copy(process.getInputStream(), outBytes);
		this.exitCode = process.waitFor();
		// Joining after waitFor makes sure the error reader has copied everything before errBytes
		// is decoded below.
		errReader.join();
		this.stdout = NullUtils.neverNull(outBytes.toString(Charset.defaultCharset()));
		this.stderr = NullUtils.neverNull(errBytes.toString(Charset.defaultCharset()));
	}

	private static void copy(final InputStream in, final ByteArrayOutputStream out) {
		try (InputStream input = in) {
			input.transferTo(out);
		} catch (final IOException e) {
			// The stream closes when the program ends; what was read so far is kept.
		}
	}

	/** @return The exit code of the program. */
	public int getExitCode() {
		return this.exitCode;
	}

	/** @return Everything the program wrote to its standard output. */
	public @NonNull String getStdout() {
		return this.stdout;
	}

	/** @return Everything the program wrote to its standard error. */
	public @NonNull String getStderr() {
		return this.stderr;
	}
}
