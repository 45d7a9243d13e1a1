package com.belbelio.mgd.core.adb;

import java.util.concurrent.TimeUnit;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Runs adb commands on the host.
 */
public interface IADBExecutor {

	/**
	 * The outcome of one adb command.
	 */
	interface IResult {

		/** @return the command line run */
		@NonNull
		String getCommand();

		/** @return what the command wrote to its standard output and error */
		@NonNull
		String getOutput();

		/** @return the exit code of the command */
		int getExitCode();
	}

	/**
	 * Runs a command, stopping it if it runs longer than the timeout.
	 *
	 * @param command the command line, the program first; double quotes group an argument
	 * @param timeout the longest the command may run
	 * @param unit the unit of the timeout
	 * @return the outcome of the command
	 * @throws IADBTask.ADBExecutionException if the command timed out
	 * @throws IADBTask.InvalidADBException if the command could not be run
	 */
	@NonNull
	IResult executeCommand(@NonNull String command, long timeout, @NonNull TimeUnit unit)
			throws IADBTask.ADBExecutionException, IADBTask.InvalidADBException;

	/**
	 * Runs a command with the executor's default timeout.
	 *
	 * @param command the command line, the program first; double quotes group an argument
	 * @return the outcome of the command
	 * @throws IADBTask.InvalidADBException if the command could not be run or timed out
	 */
	@NonNull
	IResult executeCommand(@NonNull String command) throws IADBTask.InvalidADBException;

	/**
	 * @return a local TCP port that is free now, for forwarding a device port to
	 * @throws IADBTask.ADBExecutionException if no port could be found
	 */
	int getUnusedLocalPort() throws IADBTask.ADBExecutionException;
}
