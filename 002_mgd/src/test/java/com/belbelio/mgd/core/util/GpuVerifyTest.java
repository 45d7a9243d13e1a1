/*
 * Writes a one-line OpenCL kernel to a temporary folder and runs GpuVerify.launchGpuVerify on it.
 * It then checks the single user message that comes back. A logging handler on the user-message
 * logger collects each record into a list. The verify helper keeps the source, the id 7 and the
 * kernel name fixed and changes only the local and global workgroup sizes. One pair of sizes is
 * accepted and the other is refused.
 */
package com.belbelio.mgd.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.asset.ComputeWorkgroupSize;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * GPUVerify runs on a kernel's source (here the stand-in program stubs/gpuverify/gpuverify, as the preference
 * locationOfGpuVerify names it) and its verdict and output reach the user as a message.
 */
class GpuVerifyTest {

	/**
	 * The path is resolved against the working directory, so the tests expect a stubs folder one
	 * level above it.
	 */
	private static final String GPUVERIFY = new File("../stubs/gpuverify/gpuverify").getAbsolutePath();

	private final List<LogRecord> userMessages = new ArrayList<>();
	private final Logger userMessageLogger = Logger.getLogger(CoreLogging.USER_MESSAGE_LOGGER_NAME);
	/**
	 * Collects every published record into userMessages; flush and close have nothing to release.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void publish(LogRecord record) {
			userMessages.add(record);
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};

	@TempDir
	Path folder;

	@BeforeEach
	void listenToUserMessages() {
		// as the window advisor does for the UI's message dialogs
		LogManager.getLogManager().addLogger(userMessageLogger);
		userMessageLogger.addHandler(handler);
	}

	@AfterEach
	void stopListening() {
		// The logger is shared by name across the JVM, so the handler is removed after each test;
		// otherwise it would keep filling an earlier test's list.
		userMessageLogger.removeHandler(handler);
	}

	private LogRecord verify(ComputeWorkgroupSize local, ComputeWorkgroupSize global) throws Exception {
		final Path source = Files.writeString(folder.resolve("7.cl"),
				"__kernel void scale(__global float *a) { a[get_global_id(0)] *= N; }\n");
		// The kernel uses N, which is defined only through -DN=2 in the options string, padding
		// spaces included.
		GpuVerify.launchGpuVerify(7L, GPUVERIFY,
				new GpuVerify.GpuVerifyCommand(source.toString(), local, global, "scale", " -DN=2  "));
		// Each launch yields exactly one record, which carries both the verdict and the program's
		// output.
		assertEquals(1, userMessages.size());
		return userMessages.get(0);
	}

	@Test
	void aKernelThatVerifiesIsReportedAsInformation() throws Exception {
		final LogRecord message = verify(new ComputeWorkgroupSize(8, 8), new ComputeWorkgroupSize(64, 64));
		assertEquals(Level.INFO, message.getLevel());
		assertTrue(message.getMessage().startsWith("GPUVerify verified kernel scale (7):\n"), message.getMessage());
		assertTrue(message.getMessage().contains("1 verified, 0 errors"), message.getMessage());
	}

	@Test
	void aRefusalIsReportedAsAWarningWithTheProgramsError() throws Exception {
		// 60 is not a multiple of 8, so the run is refused and the program's error text is
		// expected in the warning.
		final LogRecord message = verify(new ComputeWorkgroupSize(8), new ComputeWorkgroupSize(60));
		assertEquals(Level.WARNING, message.getLevel());
		assertTrue(message.getMessage().startsWith("GPUVerify did not verify kernel scale (7):\n"), message.getMessage());
		assertTrue(message.getMessage().contains("global size 60 is not a multiple of local size 8"), message.getMessage());
	}
}
