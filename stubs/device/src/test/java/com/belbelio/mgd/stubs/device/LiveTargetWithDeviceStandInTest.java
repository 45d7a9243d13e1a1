package com.belbelio.mgd.stubs.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.target.data.InterceptorExecutionState;
import com.belbelio.mgd.core.target.io.ITimestampAdjuster;
import com.belbelio.mgd.core.target.io.LiveProcessTarget;
import com.belbelio.mgd.core.target.io.LiveTarget;
import com.belbelio.mgd.core.target.io.ProcessConfigPreset;
import com.belbelio.mgd.core.target.io.live.InterceptorCaptureState;
import com.belbelio.mgd.core.target.io.live.InterceptorStateListener;
import com.belbelio.mgd.core.target.io.live.ModifyStateInterceptorCommand;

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
			final Socket socket = new Socket();
			socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), standIn.getPort()), 1500);
			final LiveTarget target = new LiveTarget(socket, ITimestampAdjuster.NOOP_ADJUSTER, "stand-in",
					ProcessConfigPreset.LEGACY.getConfig());
			final BlockingQueue<InterceptorCaptureState> captureStates = new LinkedBlockingQueue<>();
			final BlockingQueue<ModifyStateInterceptorCommand> modifyStates = new LinkedBlockingQueue<>();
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

			// Connected: the stand-in's process appears with the calls of its frames.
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
			assertNotNull(process.get());
			assertTrue(target.isConnectionActive());

			// Capture: pending, then capturing, then done.
			assertTrue(process.get().canCaptureFrame());
			process.get().captureFrame();
			assertEquals(InterceptorCaptureState.CAPTURE_PENDING, captureStates.poll(5, TimeUnit.SECONDS));
			assertEquals(InterceptorCaptureState.CAPTURING_FRAME, captureStates.poll(5, TimeUnit.SECONDS));
			assertEquals(InterceptorCaptureState.NOT_CAPTURING, captureStates.poll(5, TimeUnit.SECONDS));

			// A toggle: overdraw on.
			modifyStates.clear();
			assertTrue(process.get().canEnableModifyStateFeature(ModifyStateInterceptorCommand.OVERDRAW_ENABLED));
			process.get().enableModifyStateMode(ModifyStateInterceptorCommand.OVERDRAW_ENABLED);
			assertEquals(ModifyStateInterceptorCommand.OVERDRAW_ENABLED, modifyStates.poll(5, TimeUnit.SECONDS));

			// Disconnect, as the program's disconnect does.
			target.sendRestoreAllToDefault();
			target.getConnection().closeConnection();
			assertFalse(target.isConnectionActive());
		}
	}
}
