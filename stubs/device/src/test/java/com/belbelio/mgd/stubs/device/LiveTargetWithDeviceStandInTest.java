package com.belbelio.mgd.stubs.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.authorisation.ARMAuthorisationProvider;
import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.target.data.FramebufferAttachment;
import com.belbelio.mgd.core.target.data.InterceptorExecutionState;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.ITimestampAdjuster;
import com.belbelio.mgd.core.target.io.LiveProcessTarget;
import com.belbelio.mgd.core.target.io.LiveTarget;
import com.belbelio.mgd.core.target.io.ProcessConfigPreset;
import com.belbelio.mgd.core.target.io.live.InterceptorCaptureState;
import com.belbelio.mgd.core.target.io.live.InterceptorStateListener;
import com.belbelio.mgd.core.target.io.live.ModifyStateInterceptorCommand;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

/**
 * Drives the program's live target (connect, frame capture, a capture-mode toggle, disconnect)
 * against the device stand-in on loopback.
 */
class LiveTargetWithDeviceStandInTest {

	@Test
	void connectCaptureToggleAndDisconnect() throws Exception {
		try (DeviceStandIn standIn = DeviceStandIn.start(0, null, false, System.out)) {
			final BlockingQueue<InterceptorCaptureState> captureStates = new LinkedBlockingQueue<>();
			final BlockingQueue<ModifyStateInterceptorCommand> modifyStates = new LinkedBlockingQueue<>();
			final LiveTarget target = connect(standIn, captureStates, modifyStates);

			// Connected: the stand-in's process appears with the calls of its frames.
			final LiveProcessTarget process = firstProcessWithCalls(target);
			assertNotNull(process);
			assertTrue(target.isConnectionActive());

			// Capture: pending, then capturing, then done.
			assertTrue(process.canCaptureFrame());
			process.captureFrame();
			assertEquals(InterceptorCaptureState.CAPTURE_PENDING, captureStates.poll(5, TimeUnit.SECONDS));
			assertEquals(InterceptorCaptureState.CAPTURING_FRAME, captureStates.poll(5, TimeUnit.SECONDS));
			assertEquals(InterceptorCaptureState.NOT_CAPTURING, captureStates.poll(5, TimeUnit.SECONDS));
			// The captured frame's draw carries the framebuffer it drew into; its calls are appended
			// after the capture state has changed.
			boolean framebufferCaptured = false;
			final long deadline = System.currentTimeMillis() + 5000;
			for (int checked = 0; !framebufferCaptured && System.currentTimeMillis() < deadline; Thread.sleep(50)) {
				for (; checked < process.getFunctionCallCount() && !framebufferCaptured; checked++) {
					framebufferCaptured = process.getCallItem(checked).findFreeAttachment(FramebufferAttachment.class) != null;
				}
			}
			assertTrue(framebufferCaptured);

			// A toggle: overdraw on.
			modifyStates.clear();
			assertTrue(process.canEnableModifyStateFeature(ModifyStateInterceptorCommand.OVERDRAW_ENABLED));
			process.enableModifyStateMode(ModifyStateInterceptorCommand.OVERDRAW_ENABLED);
			assertEquals(ModifyStateInterceptorCommand.OVERDRAW_ENABLED, modifyStates.poll(5, TimeUnit.SECONDS));

			// Disconnect, as the program's disconnect does.
			target.sendRestoreAllToDefault();
			target.getConnection().closeConnection();
			assertFalse(target.isConnectionActive());
		}
	}

	@Test
	void aFrameReplayIsAnsweredWithTheRefusedFullTraceReplayLicence() throws Exception {
		CoreInstance.setAuthorisationProvider(new ARMAuthorisationProvider());
		final ByteArrayOutputStream standInLog = new ByteArrayOutputStream();
		try (DeviceStandIn standIn = DeviceStandIn.start(0, null, false, new PrintStream(standInLog, true))) {
			final LiveTarget target = connect(standIn, new LinkedBlockingQueue<>(), new LinkedBlockingQueue<>());
			final TraceDataModel model = firstProcessWithCalls(target).getModel();
			model.getFrames().getLatestFrame().replayFrame(false, model.getCurrentActiveOverrides(),
					ICoreProgressMonitor.NULL_MONITOR, ICoreProgressMonitor.NULL_MONITOR);
			final long deadline = System.currentTimeMillis() + 15000;
			while (!standInLog.toString().contains("Full trace replay refused: ") && System.currentTimeMillis() < deadline) {
				Thread.sleep(50);
			}
			assertTrue(standInLog.toString().contains("Full trace replay refused: "), standInLog.toString());
			target.getConnection().closeConnection();
		}
	}

	private static LiveTarget connect(final DeviceStandIn standIn, final BlockingQueue<InterceptorCaptureState> captureStates,
			final BlockingQueue<ModifyStateInterceptorCommand> modifyStates) throws Exception {
		final Socket socket = new Socket();
		socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), standIn.getPort()), 1500);
		final LiveTarget target = new LiveTarget(socket, ITimestampAdjuster.NOOP_ADJUSTER, "stand-in",
				ProcessConfigPreset.LEGACY.getConfig());
		target.addInterceptorStateListener(new InterceptorStateListener() {
			@Override
			public void onInterceptorStateChanged(InterceptorExecutionState oldState, InterceptorExecutionState newState) {
			}

			@Override
			public void onTargetModifyStateChanged(ModifyStateInterceptorCommand command) {
				modifyStates.add(command);
			}

			@Override
			public void onInterceptorCaptureStateChanged(InterceptorCaptureState oldState, InterceptorCaptureState newState) {
				captureStates.add(newState);
			}
		});
		target.asyncRead();
		return target;
	}

	/** The stand-in's process once its calls arrive, or null if none came within 10 s. */
	private static LiveProcessTarget firstProcessWithCalls(final LiveTarget target) throws InterruptedException {
		final AtomicReference<LiveProcessTarget> process = new AtomicReference<>();
		final long deadline = System.currentTimeMillis() + 10000;
		while (process.get() == null && System.currentTimeMillis() < deadline) {
			target.forEachProcessTarget(p -> {
				if (p.getFunctionCallCount() > 0) {
					process.set((LiveProcessTarget) p);
				}
			});
			Thread.sleep(50);
		}
		return process.get();
	}
}
