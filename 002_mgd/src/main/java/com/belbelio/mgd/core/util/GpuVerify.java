/*
 * Builds a GPUVerify command line from a kernel's source path, work sizes, name and build options,
 * runs it in the source file's directory and reports the outcome. GpuVerifyCommand holds the
 * inputs and turns them into an argument list. launchGpuVerify passes that list to ProcessRunner
 * and turns the exit code and output into a user message at INFO or WARNING level.
 */
package com.belbelio.mgd.core.util;

import com.belbelio.mgd.core.asset.ComputeWorkgroupSize;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Runs GPUVerify, the OpenCL kernel race and divergence checker, on the source of a traced kernel
 * and reports its verdict to the user. GPUVerify is an outside program; its location is a user
 * preference.
 */
public final class GpuVerify {

	/**
	 * What to verify: the kernel source file, the work sizes it runs with, the kernel name and the
	 * build options it was built with.
	 */
	public static final class GpuVerifyCommand {
		private final @NonNull String sourcePath;
		private final @NonNull ComputeWorkgroupSize localSize;
		private final @NonNull ComputeWorkgroupSize globalSize;
		private final @NonNull String kernelName;
		private final @NonNull String buildOptions;

		/**
		 * @param sourcePath the file holding the kernel source
		 * @param localSize the work-group size
		 * @param globalSize the global work size
		 * @param kernelName the name of the kernel function
		 * @param buildOptions the options the program was built with, separated by spaces
		 */
		public GpuVerifyCommand(final @NonNull String sourcePath, final @NonNull ComputeWorkgroupSize localSize,
				final @NonNull ComputeWorkgroupSize globalSize, final @NonNull String kernelName,
				final @NonNull String buildOptions) {
			this.sourcePath = sourcePath;
			this.localSize = localSize;
			this.globalSize = globalSize;
			this.kernelName = kernelName;
			this.buildOptions = buildOptions;
		}

		/**
		 * @param gpuVerifyLocation the GPUVerify program
		 * @return the command line, for example
		 *         {@code gpuverify --local_size=8,8 --global_size=64,64 --kernel-name=k -DN=4 k.cl}
		 */
		@NonNull
		List<@NonNull String> toCommandLine(final @NonNull String gpuVerifyLocation) {
			// The order is program, sizes, kernel name, then each build option, with the source
			// file last.
			final List<@NonNull String> command = new ArrayList<>();
			command.add(gpuVerifyLocation);
			command.add("--local_size=" + sizes(this.localSize)); //$NON-NLS-1$
			command.add("--global_size=" + sizes(this.globalSize)); //$NON-NLS-1$
			command.add("--kernel-name=" + this.kernelName); //$NON-NLS-1$
			// Options are split on runs of whitespace. An empty or blank option string splits into
			// a single empty string, which the isEmpty test drops, so nothing is added.
			for (final String option : this.buildOptions.trim().split("\\s+")) { //$NON-NLS-1$
				if (!option.isEmpty()) {
					command.add(option);
				}
			}
			command.add(this.sourcePath);
			return command;
		}

		private static @NonNull String sizes(final @NonNull ComputeWorkgroupSize size) {
			final StringBuilder builder = new StringBuilder();
			// Dimensions are joined with commas, for example {64, 64} gives "64,64" and a
			// one-dimensional size gives just "64".
			for (final long dimension : size.asLongArray()) {
				if (builder.length() > 0) {
					builder.append(',');
				}
				builder.append(dimension);
			}
			return NullUtils.neverNull(builder.toString());
		}
	}

	private GpuVerify() {
	}

	/**
	 * Runs GPUVerify and waits for it; its verdict and output are shown as a user message, as
	 * information if it verified the kernel and as a warning otherwise.
	 *
	 * @param clKernel the id of the kernel asset, to name it in the message
	 * @param gpuVerifyLocation the GPUVerify program
	 * @param command what to verify
	 * @throws IOException if GPUVerify cannot be run
	 */
	public static void launchGpuVerify(final @NonNull Long clKernel, final @NonNull String gpuVerifyLocation,
			final @NonNull GpuVerifyCommand command) throws IOException {
		final List<@NonNull String> commandLine = command.toCommandLine(gpuVerifyLocation);
		final ProcessRunner runner;
		try {
			// The working directory is the directory holding the source file, so relative paths in
			// the build options, such as include directories, resolve from there.
			runner = new ProcessRunner(NullUtils.neverNull(commandLine.toArray(new String[0])), null,
					new File(command.sourcePath).getParentFile());
		} catch (final InterruptedException e) {
			// The interrupt flag is set again before the failure is turned into an IOException, so
			// callers further up still see the interrupt.
			Thread.currentThread().interrupt();
			throw new IOException("GPUVerify was interrupted", e); //$NON-NLS-1$
		}
		// Only exit code 0 counts as verified; any other code, including a crash, is reported as a
		// warning.
		final boolean verified = runner.getExitCode() == 0;
		final String message = "GPUVerify " + (verified ? "verified" : "did not verify") + " kernel " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				+ command.kernelName + " (" + clKernel + "):\n" + runner.getStdout() + runner.getStderr(); //$NON-NLS-1$ //$NON-NLS-2$
		CoreLogging.userMessage(null, verified ? Level.INFO : Level.WARNING, NullUtils.neverNull(message));
	}
}
