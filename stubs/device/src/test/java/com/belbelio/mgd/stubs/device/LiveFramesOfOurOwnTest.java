package com.belbelio.mgd.stubs.device;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.authorisation.ARMAuthorisationProvider;
import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.analysis.UsageAssetsAnalyser;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ArgumentContainerProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FunctionCallListProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FunctionCallProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ParentMessageProto;
import com.belbelio.mgd.core.replay.shader.ProgramOverride;
import com.belbelio.mgd.core.replay.texture.TextureOverride;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FramebufferAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.data.SynchronousTraceStateSnapshot;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.ITimestampAdjuster;
import com.belbelio.mgd.core.target.io.LiveProcessTarget;
import com.belbelio.mgd.core.target.io.LiveTarget;
import com.belbelio.mgd.core.target.io.ProcessConfigPreset;
import com.belbelio.mgd.core.target.marshaller.AbstractLiveTraceMarshaller;
import com.belbelio.mgd.core.target.marshaller.binary_v2.MarshallerPropertyGetter;
import com.belbelio.mgd.core.target.marshaller.binary_v2.gen.Marshaller;
import com.belbelio.mgd.core.target.marshaller.stream.LZ4CompressedBinaryStream;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The live jobs against the device stand-in playing a GLES application of our own: EGL display
 * 0x31, surface 0x33 and context 0x34, texture 6 (2 x 2), program 15 of shaders 11 and 12, a
 * framebuffer 5 with renderbuffer 8, and frames that clear to (102, 204, 51) and draw.
 */
class LiveFramesOfOurOwnTest {
	private static final Pointer DISPLAY = Pointer.valueOf(0x31L), CONFIG = Pointer.valueOf(0x32L),
			SURFACE = Pointer.valueOf(0x33L), CONTEXT = Pointer.valueOf(0x34L);

	@Test
	void aReplayedFrameRunsInItsOwnContextAndEachReplayKeepsTheProgramOverride(@TempDir Path dir) throws Exception {
		CoreInstance.setAuthorisationProvider(new ARMAuthorisationProvider());
		final ByteArrayOutputStream log = new ByteArrayOutputStream();
		try (DeviceStandIn standIn = DeviceStandIn.start(0, traceOfOurOwn(dir, 0), false, new PrintStream(log, true))) {
			final LiveProcessTarget process = connect(standIn);
			final TraceDataModel model = process.getModel();
			waitFor(() -> model.getFrames().count() >= 3);
			// Paused, so that no frame of the application comes between the replay asked for and the one run.
			process.sendPauseCommand();
			waitFor(() -> log.toString().contains("CMD_PAUSE") && model.count() == frozen(model));
			model.getCurrentActiveOverrides().add(new ProgramOverride(15, model.getLatestSnapshot(),
					"attribute vec4 position;\nvoid main() { gl_Position = position; }\n",
					"precision mediump float;\nvoid main() { gl_FragColor = vec4(1.0, 0.0, 1.0, 1.0); }\n"));
			for (int replay = 1; replay <= 2; replay++) {
				final int replays = replay;
				model.getFrames().getLatestFrame().replayFrame(false, model.getCurrentActiveOverrides(),
						ICoreProgressMonitor.NULL_MONITOR, ICoreProgressMonitor.NULL_MONITOR);
				waitFor(() -> log.toString().split(" 2 shader sources ", -1).length > replays && replayed(model).size() == replays);
				// The replayed frame, as the device ran it, begins in the frame's own display, surfaces and context.
				final FunctionCall first = model.getCallItem(replayed(model).get(replays - 1).getFirstFunctionIndex());
				assertEquals(KapiSpec.EGL_2.functions.EGLMAKECURRENT, first.getFunctionSpec());
				assertEquals(Arrays.asList(DISPLAY, SURFACE, SURFACE, CONTEXT), Arrays.asList(first.getArgValue(0),
						first.getArgValue(1), first.getArgValue(2), first.getArgValue(3)));
			}
		}
	}

	@Test
	void whileAFrameIsReplayedNoFrameOfTheApplicationComesAndTakesTheReplayedFlag(@TempDir Path dir) throws Exception {
		CoreInstance.setAuthorisationProvider(new ARMAuthorisationProvider());
		try (DeviceStandIn standIn = DeviceStandIn.start(0, traceOfOurOwn(dir, 0), false, System.out)) {
			final TraceDataModel model = connect(standIn).getModel();
			waitFor(() -> model.getFrames().count() >= 3);
			model.getCurrentActiveOverrides().add(new TextureOverride(new byte[256 * 256 * 3], 6));
			// Frames of the application on their way when a replay is asked for do not take the replayed flag.
			model.getFrames().setNextFrameIsReplayedFrame(true);
			final int before = model.getFrames().count();
			waitFor(() -> model.getFrames().count() > before + 1);
			assertTrue(replayed(model).isEmpty());
			// Asked for just after a frame of the application has come, and ended a second later, as a slow sender may.
			model.getFrames().getLatestFrame().replayFrame(false, model.getCurrentActiveOverrides(),
					ICoreProgressMonitor.NULL_MONITOR, new ICoreProgressMonitor() {
						@Override
						public void setTask(final String name, final int total) {
							final int frames = model.getFrames().count();
							assertDoesNotThrow(() -> waitFor(() -> model.getFrames().count() > frames));
						}

						@Override
						public void incProgress(final int work) {
							// no progress shown
						}

						@Override
						public boolean isCancelled() {
							return false;
						}

						@Override
						public void finished() {
							assertDoesNotThrow(() -> Thread.sleep(1000));
						}
					});
			waitFor(() -> replayed(model).size() == 1 && model.getFrames().getLatestFrame() != replayed(model).get(0));
			final Frame frame = replayed(model).get(0);
			assertEquals(KapiSpec.EGL_2.functions.EGLMAKECURRENT, model.getCallItem(frame.getFirstFunctionIndex()).getFunctionSpec());
			assertEquals(1, frame.getFrameOverrides().size());
		}
	}

	@Test
	void aTextureOverridesFrameStaysTheSameSizeAsTheTraceRuns(@TempDir Path dir) throws Exception {
		try (DeviceStandIn standIn = DeviceStandIn.start(0, traceOfOurOwn(dir, 0), false, System.out)) {
			final TraceDataModel model = connect(standIn).getModel();
			model.getCurrentActiveOverrides().add(new TextureOverride(new byte[256 * 256 * 3], 6));
			waitFor(() -> model.getFrames().count() >= 12);
			assertEquals(model.getFrames().getFrameAt(2).replayFrameBuilder(model.getCurrentActiveOverrides(),
					ICoreProgressMonitor.NULL_MONITOR).length,
					model.getFrames().getFrameAt(10).replayFrameBuilder(model.getCurrentActiveOverrides(),
							ICoreProgressMonitor.NULL_MONITOR).length);
		}
	}

	@Test
	void aProgramOverrideSavedInItsEditorHasNoUnsavedChanges(@TempDir Path dir) throws Exception {
		try (DeviceStandIn standIn = DeviceStandIn.start(0, traceOfOurOwn(dir, 0), false, System.out)) {
			final TraceDataModel model = connect(standIn).getModel();
			waitFor(() -> model.getFrames().count() >= 2);
			// As the override wizard makes it, and as the override editor's Save sets its source.
			final ProgramOverride override = new ProgramOverride((GlProgramAsset) model.getLatestSnapshot()
					.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS.SPEC).get(15L));
			model.getCurrentActiveOverrides().add(override);
			override.getNewFragmentShader().setSource("precision mediump float;\nvoid main() { gl_FragColor = vec4(1.0); }\n");
			assertFalse(model.getCurrentActiveOverrides().areOverridesDirty());
		}
	}

	@Test
	void aStateWithACapturedFramebufferIsCachedAsASnapshot(@TempDir Path dir) throws Exception {
		try (DeviceStandIn standIn = DeviceStandIn.start(0, traceOfOurOwn(dir, 2000), false, System.out)) {
			final LiveProcessTarget process = connect(standIn);
			final TraceDataModel model = process.getModel();
			process.captureFrame();
			waitFor(() -> model.count() > 25000);
			boolean captured = false;
			for (int i = 0; i < 25000; i++) {
				captured |= model.getCallItem(i).findFreeAttachment(FramebufferAttachment.class) != null;
			}
			assertTrue(captured);
			// Every 25,000 calls the state is cached as a snapshot.
			new SynchronousTraceStateSnapshot(model).setSelectedFunction(25000);
			assertEquals(25000, model.getSnapshotsCache().findNearestResumePoint(25000));
		}
	}

	@Test
	void theUsageAnalysisOfTheLiveTraceCountsItsRenderbufferAttachment(@TempDir Path dir) throws Exception {
		try (DeviceStandIn standIn = DeviceStandIn.start(0, traceOfOurOwn(dir, 0), false, System.out)) {
			final TraceDataModel model = connect(standIn).getModel();
			waitFor(() -> model.getFrames().count() >= 2);
			final UsageAssetsAnalyser analyser = new UsageAssetsAnalyser(model, CoreInstance.getGlShaderCompiler());
			analyser.updateCounters(ICoreProgressMonitor.NULL_MONITOR);
			assertEquals("[GL_RENDERBUFFER=1]", analyser.getGlesFramebufferAttachmentTypeUseCounters().toString());
		}
	}

	/** The call count after a while without new calls. */
	private static int frozen(final TraceDataModel model) throws InterruptedException {
		int count;
		do {
			count = model.count();
			Thread.sleep(300);
		} while (count != model.count());
		return count;
	}

	private static List<Frame> replayed(final TraceDataModel model) {
		final List<Frame> frames = new ArrayList<>();
		for (int i = 0; i < model.getFrames().count(); i++) {
			if (model.getFrames().getFrameAt(i).isReplayed()) {
				frames.add(model.getFrames().getFrameAt(i));
			}
		}
		return frames;
	}

	/** The stand-in's process once its calls arrive. */
	private static LiveProcessTarget connect(final DeviceStandIn standIn) throws Exception {
		final Socket socket = new Socket();
		socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), standIn.getPort()), 1500);
		final LiveTarget target = new LiveTarget(socket, ITimestampAdjuster.NOOP_ADJUSTER, "stand-in",
				ProcessConfigPreset.LEGACY.getConfig());
		target.asyncRead();
		final AtomicReference<LiveProcessTarget> process = new AtomicReference<>();
		waitFor(() -> {
			target.forEachProcessTarget(p -> process.set(p.getFunctionCallCount() > 0 ? (LiveProcessTarget) p : null));
			return process.get() != null;
		});
		return process.get();
	}

	private interface Condition {
		boolean holds() throws Exception;
	}

	private static void waitFor(final Condition condition) throws Exception {
		final long deadline = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			assertTrue(System.currentTimeMillis() < deadline, "timed out");
			Thread.sleep(50);
		}
	}

	/**
	 * Writes the application as a trace file in the program's format (version, then LZ4-framed
	 * messages): a setup frame and a frame the stand-in repeats, which holds {@code padding} more
	 * glViewport calls. Integer values are written as such, whatever the call's spec type.
	 */
	static File traceOfOurOwn(final Path dir, final int padding) throws IOException {
		final File file = dir.resolve("own.mgd").toFile();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(AbstractLiveTraceMarshaller.currentVersionId.getBytes(StandardCharsets.US_ASCII));
			final LZ4CompressedBinaryStream.Encoder encoder = new LZ4CompressedBinaryStream.Encoder(out, true);
			final FunctionCallListProto.Builder setup = FunctionCallListProto.newBuilder();
			add(setup, FunctionCallTypeEnumProto.FCT_EGLGETDISPLAY, DISPLAY, Pointer.NULL);
			add(setup, FunctionCallTypeEnumProto.FCT_EGLINITIALIZE, Long.valueOf(1), DISPLAY, Pointer.NULL, Pointer.NULL);
			add(setup, FunctionCallTypeEnumProto.FCT_EGLCREATECONTEXT, CONTEXT, DISPLAY, CONFIG, Pointer.NULL,
					FunctionCallArgumentDescriptor.create(null, null, null, null, null,
							new LongsArgAttachment(Arrays.asList(Long.valueOf(0x3098), Long.valueOf(2), Long.valueOf(0x3038))),
							null, Pointer.valueOf(0x100L), null, null));
			add(setup, FunctionCallTypeEnumProto.FCT_EGLCREATEWINDOWSURFACE, SURFACE, DISPLAY, CONFIG, Pointer.valueOf(0x50L),
					Pointer.NULL);
			add(setup, FunctionCallTypeEnumProto.FCT_EGLMAKECURRENT, Long.valueOf(1), DISPLAY, SURFACE, SURFACE, CONTEXT);
			add(setup, FunctionCallTypeEnumProto.FCT_GLGENTEXTURES, null, 1, ints(0x200, 6));
			add(setup, FunctionCallTypeEnumProto.FCT_GLBINDTEXTURE, null, 0x0DE1, 6);
			add(setup, FunctionCallTypeEnumProto.FCT_GLTEXIMAGE2D, null, 0x0DE1, 0, 0x1908, 2, 2, 0, 0x1908, 0x1401,
					FunctionCallArgumentDescriptor.create(null, null, null, new byte[16], null, null, null,
							Pointer.valueOf(0x300L), null, null));
			final String[] sources = { "attribute vec4 position;\nvoid main() { gl_Position = position; }\n",
					"precision mediump float;\nvoid main() { gl_FragColor = vec4(0.4, 0.8, 0.2, 1.0); }\n" };
			for (int shader = 11; shader <= 12; shader++) {
				add(setup, FunctionCallTypeEnumProto.FCT_GLCREATESHADER, Long.valueOf(shader), shader == 11 ? 0x8B31 : 0x8B30);
				add(setup, FunctionCallTypeEnumProto.FCT_GLSHADERSOURCE, null, shader, 1,
						FunctionCallArgumentDescriptor.create(null, null, null, null,
								new StringsArgAttachment(Arrays.asList(sources[shader - 11])), null, null,
								Pointer.valueOf(0x400L + shader), null, null),
						Pointer.NULL);
				add(setup, FunctionCallTypeEnumProto.FCT_GLCOMPILESHADER, null, shader);
			}
			add(setup, FunctionCallTypeEnumProto.FCT_GLCREATEPROGRAM, Long.valueOf(15));
			add(setup, FunctionCallTypeEnumProto.FCT_GLATTACHSHADER, null, 15, 11);
			add(setup, FunctionCallTypeEnumProto.FCT_GLATTACHSHADER, null, 15, 12);
			add(setup, FunctionCallTypeEnumProto.FCT_GLLINKPROGRAM, null, 15);
			add(setup, FunctionCallTypeEnumProto.FCT_GLGENRENDERBUFFERS, null, 1, ints(0x210, 8));
			add(setup, FunctionCallTypeEnumProto.FCT_GLBINDRENDERBUFFER, null, 0x8D41, 8);
			add(setup, FunctionCallTypeEnumProto.FCT_GLRENDERBUFFERSTORAGE, null, 0x8D41, 0x81A5, 64, 64);
			add(setup, FunctionCallTypeEnumProto.FCT_GLGENFRAMEBUFFERS, null, 1, ints(0x220, 5));
			add(setup, FunctionCallTypeEnumProto.FCT_GLBINDFRAMEBUFFER, null, 0x8D40, 5);
			add(setup, FunctionCallTypeEnumProto.FCT_GLFRAMEBUFFERRENDERBUFFER, null, 0x8D40, 0x8D00, 0x8D41, 8);
			add(setup, FunctionCallTypeEnumProto.FCT_GLBINDFRAMEBUFFER, null, 0x8D40, 0);
			frame(setup, 0);
			encoder.writeMessage(ParentMessageProto.newBuilder().setProcessId(1).setFunctionCalls(setup).build().toByteArray());
			final FunctionCallListProto.Builder repeated = FunctionCallListProto.newBuilder();
			frame(repeated, padding);
			encoder.writeMessage(ParentMessageProto.newBuilder().setProcessId(1).setFunctionCalls(repeated).build().toByteArray());
		}
		return file;
	}

	private static void frame(final FunctionCallListProto.Builder calls, final int padding) {
		for (int i = 0; i <= padding; i++) {
			add(calls, FunctionCallTypeEnumProto.FCT_GLVIEWPORT, null, 0, 0, 64, 64);
		}
		add(calls, FunctionCallTypeEnumProto.FCT_GLBINDTEXTURE, null, 0x0DE1, 6);
		add(calls, FunctionCallTypeEnumProto.FCT_GLUSEPROGRAM, null, 15);
		add(calls, FunctionCallTypeEnumProto.FCT_GLCLEARCOLOR, null, 0.4f, 0.8f, 0.2f, 1.0f);
		add(calls, FunctionCallTypeEnumProto.FCT_GLCLEAR, null, 0x4000);
		add(calls, FunctionCallTypeEnumProto.FCT_GLDRAWARRAYS, null, 0x0004, 0, 3);
		add(calls, FunctionCallTypeEnumProto.FCT_EGLSWAPBUFFERS, Long.valueOf(1), DISPLAY, SURFACE);
		calls.setFunctionCalls(calls.getFunctionCallsCount() - 1,
				calls.getFunctionCalls(calls.getFunctionCallsCount() - 1).toBuilder().setFrameEnd(true));
	}

	private static final Marshaller MARSHALLER = new Marshaller(new MarshallerPropertyGetter());

	private static void add(final FunctionCallListProto.Builder calls, final FunctionCallTypeEnumProto type,
			final Serializable returnValue, final Object... args) {
		final ArgumentContainerProto.Builder arguments = ArgumentContainerProto.newBuilder();
		for (final Object arg : args) {
			arguments.addMembers(MARSHALLER.marshallArgumentProto(descriptor(arg)));
		}
		final FunctionCallProto.Builder call = FunctionCallProto.newBuilder().setThreadId(1L).setType(type)
				.setErrorCode(type.name().startsWith("FCT_EGL") ? 0x3000 : 0).setArguments(arguments);
		if (returnValue != null) {
			call.setReturnValue(MARSHALLER.marshallArgumentProto(descriptor(returnValue)));
		}
		calls.addFunctionCalls(call);
	}

	private static FunctionCallArgumentDescriptor descriptor(final Object value) {
		if (value instanceof FunctionCallArgumentDescriptor) {
			return (FunctionCallArgumentDescriptor) value;
		}
		if (value instanceof Pointer) {
			return FunctionCallArgumentDescriptor.create(null, null, null, null, null, null, null, (Pointer) value, null, null);
		}
		return FunctionCallArgumentDescriptor.fromValue((Serializable) value);
	}

	/** A pointer to an array of names (GLuint*). */
	private static FunctionCallArgumentDescriptor ints(final long address, final long... values) {
		return FunctionCallArgumentDescriptor.create(null, null, null, null, null,
				new LongsArgAttachment(Arrays.stream(values).boxed().collect(Collectors.toList())), null,
				Pointer.valueOf(address), null, null);
	}
}
