package com.belbelio.mgd.stubs.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.authorisation.ARMAuthorisationProvider;
import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.texture.IImageData;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.replay.shader.ProgramOverride;
import com.belbelio.mgd.core.replay.texture.TextureOverride;
import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.target.data.FramebufferAttachment;
import com.belbelio.mgd.core.target.data.InterceptorExecutionState;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.target.io.ITimestampAdjuster;
import com.belbelio.mgd.core.target.io.LiveProcessTarget;
import com.belbelio.mgd.core.target.io.LiveTarget;
import com.belbelio.mgd.core.target.io.ProcessConfigPreset;
import com.belbelio.mgd.core.target.io.live.InterceptorCaptureState;
import com.belbelio.mgd.core.target.io.live.InterceptorStateListener;
import com.belbelio.mgd.core.target.io.live.ModifyStateInterceptorCommand;
import com.belbelio.mgd.core.util.Dimension;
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
			final BlockingQueue<InterceptorExecutionState> executionStates = new LinkedBlockingQueue<>();
			final LiveTarget target = connect(standIn, captureStates, modifyStates, executionStates);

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
			int capturedCall = -1;
			final long deadline = System.currentTimeMillis() + 5000;
			for (int checked = 0; capturedCall < 0 && System.currentTimeMillis() < deadline; Thread.sleep(50)) {
				for (; checked < process.getFunctionCallCount() && capturedCall < 0; checked++) {
					capturedCall = process.getCallItem(checked).findFreeAttachment(FramebufferAttachment.class) != null ? checked : -1;
				}
			}
			assertTrue(capturedCall >= 0);
			// Shown: at the captured call the default framebuffer's colour capture gives its image.
			final CompletableProgressFuture<TraceStateSnapshot> selected = new CompletableProgressFuture<>();
			process.getModel().getSelectedStateSnapshot().setSelectedFunction(capturedCall, selected);
			IImageData image = null;
			for (final IAssetItem asset : selected.get(10, TimeUnit.SECONDS)
					.getAssetTableBySpec(KapiSpec.GLES.assetTables.FRAMEBUFFER_TRAITS.SPEC)) {
				image = ((GlFramebufferAsset) asset).getGlAttachmentImageProvider(KapiSpec.GLES_2.constants.GL_COLOR_ATTACHMENT0).getImageData();
			}
			assertNotNull(image);
			assertEquals(new Dimension(256, 256), image.getSize());

			// A toggle: overdraw on.
			modifyStates.clear();
			assertTrue(process.canEnableModifyStateFeature(ModifyStateInterceptorCommand.OVERDRAW_ENABLED));
			process.enableModifyStateMode(ModifyStateInterceptorCommand.OVERDRAW_ENABLED);
			assertEquals(ModifyStateInterceptorCommand.OVERDRAW_ENABLED, modifyStates.poll(5, TimeUnit.SECONDS));

			// Disconnect, as the program's disconnect does.
			target.sendRestoreAllToDefault();
			target.getConnection().closeConnection();
			assertFalse(target.isConnectionActive());
			// The process is told, so the toggles shown for it follow.
			InterceptorExecutionState state = null;
			while (state != InterceptorExecutionState.DISCONNECTED && (state = executionStates.poll(5, TimeUnit.SECONDS)) != null) {
				// earlier states
			}
			assertEquals(InterceptorExecutionState.DISCONNECTED, state);
		}
	}

	@Test
	void aFrameReplayWithProgramAndTextureOverridesIsAnsweredWithTheRefusedFullTraceReplayLicence() throws Exception {
		CoreInstance.setAuthorisationProvider(new ARMAuthorisationProvider());
		final ByteArrayOutputStream standInLog = new ByteArrayOutputStream();
		try (DeviceStandIn standIn = DeviceStandIn.start(0, null, false, new PrintStream(standInLog, true))) {
			final LiveTarget target = connect(standIn, new LinkedBlockingQueue<>(), new LinkedBlockingQueue<>(),
					new LinkedBlockingQueue<>());
			final TraceDataModel model = firstProcessWithCalls(target).getModel();
			final long deadline = System.currentTimeMillis() + 15000;
			// A frame after the application's setup frame.
			while (model.getFrames().count() < 3 && System.currentTimeMillis() < deadline) {
				Thread.sleep(50);
			}
			// The texture the wizard offers for the stand-in's application (0), replaced by a 256 x 256 RGB image.
			model.getCurrentActiveOverrides().add(new TextureOverride(new byte[256 * 256 * 3], 0));
			// The application's program 3 (shaders 1 and 2) with new sources.
			final ProgramOverride program = new ProgramOverride(3, model.getLatestSnapshot(),
					"attribute vec4 position;\nvoid main() { gl_Position = position; }\n",
					"precision mediump float;\nvoid main() { gl_FragColor = vec4(0.0, 1.0, 0.0, 1.0); }\n");
			model.getCurrentActiveOverrides().add(program);
			model.getFrames().getLatestFrame().replayFrame(false, model.getCurrentActiveOverrides(),
					ICoreProgressMonitor.NULL_MONITOR, ICoreProgressMonitor.NULL_MONITOR);
			while (!standInLog.toString().contains("Full trace replay refused: ") && System.currentTimeMillis() < deadline) {
				Thread.sleep(50);
			}
			assertTrue(standInLog.toString().contains("Full trace replay refused: "), standInLog.toString());
			// The override reaches the device as the upload that makes it.
			while (!standInLog.toString().contains("Replaying ") && System.currentTimeMillis() < deadline) {
				Thread.sleep(50);
			}
			assertTrue(standInLog.toString().contains(" calls, 2 shader sources and 1 texture uploads among them."),
					standInLog.toString());
			// The override's program and shaders follow the application's own.
			assertEquals(Long.valueOf(4), program.getOverrideProgram());
			assertEquals(Long.valueOf(3), program.getOverrideFragmentShaderID());
			assertEquals(Long.valueOf(4), program.getOverrideVertexShaderID());
			target.getConnection().closeConnection();
		}
	}

	private static LiveTarget connect(final DeviceStandIn standIn, final BlockingQueue<InterceptorCaptureState> captureStates,
			final BlockingQueue<ModifyStateInterceptorCommand> modifyStates,
			final BlockingQueue<InterceptorExecutionState> executionStates) throws Exception {
		final Socket socket = new Socket();
		socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), standIn.getPort()), 1500);
		final LiveTarget target = new LiveTarget(socket, ITimestampAdjuster.NOOP_ADJUSTER, "stand-in",
				ProcessConfigPreset.LEGACY.getConfig());
		target.addInterceptorStateListener(new InterceptorStateListener() {
			@Override
			public void onInterceptorStateChanged(InterceptorExecutionState oldState, InterceptorExecutionState newState) {
				executionStates.add(newState);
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
