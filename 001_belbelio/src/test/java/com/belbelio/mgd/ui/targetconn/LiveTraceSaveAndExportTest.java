/*
 * Runs live trace features end to end against a DeviceStandIn reached over a loopback socket:
 * saving the trace, exporting captured framebuffers as PNG files, tracking unsaved edits of a
 * program override's source, and finishing the precision override wizard. Each test starts a
 * DeviceStandIn in try-with-resources and gets its LiveTargetConnection from connect, which
 * returns once the active model holds at least two frames. Each test then closes the target
 * connection inside that block, so it closes before DeviceStandIn does. One test first writes a
 * trace file with writeTraceDrawingOnFramebuffer7ThenOnTheDefault, which builds its calls with
 * egl, and hands that file to DeviceStandIn. Tests that need captured pixels call captureFrame and
 * poll the model every 50 ms for up to 10 s.
 */
package com.belbelio.mgd.ui.targetconn;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mali.mgd.editors.ShaderOverrideDocumentProvider;
import com.belbelio.mgd.core.adb.ADBDevice;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlProgramHelper;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ArgumentContainerProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ArgumentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FunctionCallListProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FunctionCallProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ParentMessageProto;
import com.belbelio.mgd.core.replay.FrameOverrides;
import com.belbelio.mgd.core.replay.shader.ProgramOverride;
import com.belbelio.mgd.core.target.data.FramebufferAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.SynchronousTraceStateSnapshot;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.target.io.ITimestampAdjuster;
import com.belbelio.mgd.core.target.io.LiveTarget;
import com.belbelio.mgd.core.target.io.ProcessConfigPreset;
import com.belbelio.mgd.core.target.marshaller.AbstractLiveTraceMarshaller;
import com.belbelio.mgd.core.target.marshaller.binary_v2.MarshallerPropertyGetter;
import com.belbelio.mgd.core.target.marshaller.binary_v2.gen.Marshaller;
import com.belbelio.mgd.core.target.marshaller.stream.LZ4CompressedBinaryStream;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.stubs.device.DeviceStandIn;
import com.belbelio.mgd.ui.dialogs.replayoverridewizard.AbstractSecondPage;
import com.belbelio.mgd.ui.dialogs.replayoverridewizard.MinimalFrameReplayOverrideWizard;
import com.belbelio.mgd.ui.editorinput.SourceEditorInput;
import com.belbelio.mgd.ui.utils.AssetExporter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.util.Policy;
import org.eclipse.jface.wizard.ProgressMonitorPart;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * File > Save and Export All Captured Framebuffers of a live trace from the device stand-in
 * (its built-in application, which clears to (0.2, 0.3, 0.5) and draws, or a trace it plays),
 * the unsaved edits of a program override's source, which Replay Frame asks about, and the wizard
 * that adds a precision mode override.
 */
class LiveTraceSaveAndExportTest {

	/**
	 * Saves the live model through a status line progress monitor and expects a non-empty file
	 * with nothing logged through the JFace Policy log.
	 */
	@Test
	void savingALiveTraceBeginsItsTaskOnce(@TempDir Path dir) throws Exception {
		// A thread-safe list, so statuses logged from any thread can be gathered while the test
		// reads them.
		final List<IStatus> logged = new CopyOnWriteArrayList<>();
		Policy.setLog(logged::add);
		// DeviceStandIn prints into an in-memory stream that is never read, which keeps its output
		// out of the test log.
		try (DeviceStandIn standIn = DeviceStandIn.start(0, null, false, new PrintStream(new ByteArrayOutputStream()))) {
			final LiveTargetConnection connection = connect(standIn);
			final File file = dir.resolve("live.mgd").toFile();
			// The progress monitor of the status line, which File > Save hands the editor.
			connection.saveCurrentModelToFile(new StatusLineManager().getProgressMonitor(), file);
			assertTrue(file.length() > 0);
			// Messages are compared rather than IStatus objects, so on failure the assertion shows
			// every logged message as text.
			assertEquals(Collections.emptyList(), logged.stream().map(IStatus::getMessage).collect(Collectors.toList()));
			connection.getTarget().getConnection().closeConnection();
		}
	}

	/**
	 * Finds a draw call that has a captured framebuffer, exports it, and checks that pixel (0, 0)
	 * of the only PNG matches the first three captured bytes.
	 */
	@Test
	void anExportedFramebufferHoldsTheCapturedColours(@TempDir Path dir) throws Exception {
		try (DeviceStandIn standIn = DeviceStandIn.start(0, null, false, new PrintStream(new ByteArrayOutputStream()))) {
			final LiveTargetConnection connection = connect(standIn);
			final TraceDataModel model = connection.getActiveModel();
			connection.captureFrame();
			int draw = -1;
			// The model is scanned again on every pass because calls and captures keep arriving
			// after captureFrame. The loop ends once draw is not negative, and the deadline
			// assertion fails it after 10 s.
			for (final long deadline = System.currentTimeMillis() + 10000; draw < 0; Thread.sleep(50)) {
				assertTrue(System.currentTimeMillis() < deadline);
				// The `draw < 0` condition stops the scan at the first matching call, so the
				// ternary's reset to -1 only applies to calls before that match.
				for (int i = 0; i < model.count() && draw < 0; i++) {
					draw = model.getCallItem(i).findFreeAttachment(FramebufferAttachment.class) != null
							&& model.getCallItem(i).getFunctionSpec().isDrawCall() ? i : -1;
				}
			}
			// A snapshot with the draw selected resolves the framebuffer bound for drawing at that
			// call. Its first capture item gives the raw bytes being compared.
			final TraceStateSnapshot state = new SynchronousTraceStateSnapshot(model);
			state.setSelectedFunction(draw);
			final byte[] captured = GlFramebufferAsset.getBoundFramebufferAsset(state, KapiSpec.GLES.states.GL_DRAW_FRAMEBUFFER_BINDING)
					.getAllCaptureItems().get(0).getImageData().getData();

			final HashMap<TraceDataModel, Set<Integer>> selection = new HashMap<>();
			selection.put(model, Collections.singleton(Integer.valueOf(draw)));
			AssetExporter.exportCapturedFramebuffers(selection, dir.toFile()).join();

			final List<Path> pngs;
			try (Stream<Path> files = Files.walk(dir)) {
				pngs = files.filter(p -> p.toString().endsWith(".png")).collect(Collectors.toList());
			}
			assertEquals(1, pngs.size());
			final ImageData png = new ImageLoader().load(pngs.get(0).toString())[0];
			final RGB rgb = png.palette.getRGB(png.getPixel(0, 0));
			// PNG channels come back as ints from 0 to 255 and are cast to byte to match the
			// signed captured bytes. For example, 128 becomes -128 on both sides.
			assertArrayEquals(Arrays.copyOf(captured, 3), new byte[] { (byte) rgb.red, (byte) rgb.green, (byte) rgb.blue });
			connection.getTarget().getConnection().closeConnection();
		}
	}

	/**
	 * Replays a trace that draws on framebuffer 7 and then on the default framebuffer, and expects
	 * one exported PNG named after each framebuffer.
	 */
	@Test
	void exportedFramebuffersAreNamedByTheFramebufferEachDrawUsed(@TempDir Path dir) throws Exception {
		final File trace = dir.resolve("two-framebuffers.mgd").toFile();
		writeTraceDrawingOnFramebuffer7ThenOnTheDefault(trace);
		final File exportDir = Files.createDirectory(dir.resolve("export")).toFile();
		try (DeviceStandIn standIn = DeviceStandIn.start(0, trace, false, new PrintStream(new ByteArrayOutputStream()))) {
			final LiveTargetConnection connection = connect(standIn);
			final TraceDataModel model = connection.getActiveModel();
			connection.captureFrame();
			final Set<Integer> draws = new TreeSet<>();
			// A TreeSet drops the indices found again on later scans. The loop waits until at
			// least two distinct draw calls carry a framebuffer capture.
			for (final long deadline = System.currentTimeMillis() + 10000; draws.size() < 2; Thread.sleep(50)) {
				assertTrue(System.currentTimeMillis() < deadline);
				for (int i = 0; i < model.count(); i++) {
					if (model.getCallItem(i).findFreeAttachment(FramebufferAttachment.class) != null
							&& model.getCallItem(i).getFunctionSpec().isDrawCall()) {
						draws.add(Integer.valueOf(i));
					}
				}
			}

			final HashMap<TraceDataModel, Set<Integer>> selection = new HashMap<>();
			selection.put(model, draws);
			AssetExporter.exportCapturedFramebuffers(selection, exportDir).join();

			final Set<String> names;
			try (Stream<Path> files = Files.walk(exportDir.toPath())) {
				// Keeps each name up to the underscore that follows the framebuffer number. For
				// "Draw_0_FB_7_x", indexOf("_FB_") is 6, so the search starts at 10, finds "_" at
				// 11 and keeps "Draw_0_FB_7". A name with no underscore after that point makes
				// substring throw.
				names = files.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".png"))
						.map(n -> n.substring(0, n.indexOf("_", n.indexOf("_FB_") + 4))).collect(Collectors.toSet());
			}
			// Both sides are sorted sets, so the order in which Files.walk lists the files does
			// not matter.
			assertEquals(new TreeSet<>(Arrays.asList("Draw_0_FB_7", "Draw_1_FB_0")), new TreeSet<>(names));
			connection.getTarget().getConnection().closeConnection();
		}
	}

	/**
	 * Adds a program override and checks that edits to its fragment source mark the model's
	 * overrides dirty until the document is saved, and that edits dropped by disconnect leave them
	 * clean.
	 */
	@Test
	void aProgramOverrideIsDirtyWhileItsEditorHoldsUnsavedEdits() throws Exception {
		try (DeviceStandIn standIn = DeviceStandIn.start(0, null, false, new PrintStream(new ByteArrayOutputStream()))) {
			final LiveTargetConnection connection = connect(standIn);
			final TraceDataModel model = connection.getActiveModel();
			final TraceStateSnapshot state = new SynchronousTraceStateSnapshot(model);
			// Selecting the last call gives the state at the end of the trace, where a program is
			// current.
			state.setSelectedFunction(model.count() - 1);
			final ProgramOverride override = new ProgramOverride(GlProgramHelper.getCurrentNormalProgramAsset(state));
			final FrameOverrides overrides = model.getCurrentActiveOverrides();
			// The override must be in the model's active overrides before areOverridesDirty can
			// report edits to its source.
			overrides.add(override);
			// The override editor's document provider, as Shaders view > Add Program Override opens it.
			final ShaderOverrideDocumentProvider provider = new ShaderOverrideDocumentProvider();
			final SourceEditorInput input = new SourceEditorInput(override.getNewFragmentShader(), model);
			provider.connect(input);
			final IDocument document = provider.getDocument(input);

			document.replace(0, 0, "// edited\n");
			assertTrue(overrides.areOverridesDirty());
			// Saving needs no progress monitor here, and the test expects the save to clear the
			// dirty flag.
			provider.saveDocument(null, input, document, false);
			assertFalse(overrides.areOverridesDirty());
			// This edit is never saved. The test expects disconnect to discard it rather than
			// leave the overrides dirty.
			document.replace(0, 0, "// not saved\n");
			provider.disconnect(input);
			assertFalse(overrides.areOverridesDirty());
			connection.getTarget().getConnection().closeConnection();
		}
	}

	/**
	 * Opens the precision override wizard in ADD mode for the current program and expects it to
	 * finish from its first page, adding a FORCE_PRECISION_OVERRIDE for that program.
	 */
	@Test
	void thePrecisionOverrideWizardOpensOnTheChosenProgramAndAddsItsOverride() throws Exception {
		try (DeviceStandIn standIn = DeviceStandIn.start(0, null, false, new PrintStream(new ByteArrayOutputStream()))) {
			final LiveTargetConnection connection = connect(standIn);
			final TraceDataModel model = connection.getActiveModel();
			final TraceStateSnapshot state = new SynchronousTraceStateSnapshot(model);
			state.setSelectedFunction(model.count() - 1);
			final GlProgramAsset program = GlProgramHelper.getCurrentNormalProgramAsset(state);
			// The Display is created on the test thread and disposed in finally, so a failed
			// assertion still releases it.
			final Display display = new Display();
			try {
				// As Shaders view > Add Precision Mode Override opens it for the selected program.
				final MinimalFrameReplayOverrideWizard wizard = new MinimalFrameReplayOverrideWizard(state, state,
						FrameOverrides.OverrideType.FORCE_PRECISION_OVERRIDE, Arrays.asList(program), AbstractSecondPage.Mode.ADD);
				// The test class path has no SVG rasterizer for the dialog's banner and stop button, so a
				// blank banner stands in and the progress part has no stop button.
				JFaceResources.getImageRegistry().put(TitleAreaDialog.DLG_IMG_TITLE_BANNER,
						ImageDescriptor.createFromImageData(new ImageData(1, 1, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF))));
				final WizardDialog dialog = new WizardDialog(new Shell(display), wizard) {
					@Override
					protected ProgressMonitorPart createProgressMonitorPart(Composite composite, GridLayout layout) {
						return new ProgressMonitorPart(composite, layout, false);
					}
				};
				dialog.create();
				assertSame(wizard.getStartingPage(), dialog.getCurrentPage());
				// With a single chosen program there is no second page to go to, yet the wizard
				// can already finish.
				assertFalse(dialog.getCurrentPage().canFlipToNextPage());
				assertTrue(wizard.canFinish());
				assertTrue(wizard.performFinish());
				// performFinish must have put the override for this exact program into the model's
				// active overrides.
				assertTrue(model.getCurrentActiveOverrides().contains(FrameOverrides.OverrideType.FORCE_PRECISION_OVERRIDE, program));
				dialog.close();
			} finally {
				display.dispose();
			}
			connection.getTarget().getConnection().closeConnection();
		}
	}

	/**
	 * A trace file in the program's format, of an application that makes an EGL context and then in
	 * each frame draws a triangle on framebuffer 7 and one on the default framebuffer.
	 */
	private static void writeTraceDrawingOnFramebuffer7ThenOnTheDefault(final File file) throws Exception {
		// The Marshaller turns argument descriptors with long-array attachments into ArgumentProto
		// values, as in a captured trace.
		final Marshaller marshaller = new Marshaller(new MarshallerPropertyGetter());
		// Each handle gets its own pointer value so later calls can refer to the same display,
		// surface, config and context. `none` is the zero pointer.
		final ArgumentProto display = ArgumentProto.newBuilder().setPtrValue(1L).build();
		final ArgumentProto surface = ArgumentProto.newBuilder().setPtrValue(2L).build();
		final ArgumentProto context = ArgumentProto.newBuilder().setPtrValue(4L).build();
		final ArgumentProto config = ArgumentProto.newBuilder().setPtrValue(3L).build();
		final ArgumentProto none = ArgumentProto.newBuilder().setPtrValue(0L).build();
		// EGL_CONTEXT_CLIENT_VERSION 2, EGL_NONE
		final ArgumentProto attributes = marshaller.marshallArgumentProto(FunctionCallArgumentDescriptor.create(null, null, null,
				null, null, new LongsArgAttachment(Arrays.asList(Long.valueOf(0x3098), Long.valueOf(2), Long.valueOf(0x3038))),
				null, Pointer.valueOf(0x100L), null, null));
		final ArgumentProto framebuffer = ArgumentProto.newBuilder().setIntValue(0x8D40 /* GL_FRAMEBUFFER */).build();
		final List<FunctionCallProto> calls = new ArrayList<>();
		// The EGL calls come in the order an application makes them: get the display, create a
		// context and a window surface, then make them current before any GL call.
		calls.add(egl(FunctionCallTypeEnumProto.FCT_EGLGETDISPLAY, display, false, none));
		calls.add(egl(FunctionCallTypeEnumProto.FCT_EGLCREATECONTEXT, context, false, display, config, none, attributes));
		calls.add(egl(FunctionCallTypeEnumProto.FCT_EGLCREATEWINDOWSURFACE, surface, false, display, config,
				ArgumentProto.newBuilder().setPtrValue(0x50L).build(), none));
		calls.add(egl(FunctionCallTypeEnumProto.FCT_EGLMAKECURRENT, ArgumentProto.newBuilder().setIntValue(1).build(), false,
				display, surface, surface, context));
		// glGenFramebuffers with a count of 1 and an output array holding 7, so framebuffer 7
		// exists before it is bound.
		calls.add(FunctionCallProto.newBuilder().setThreadId(1L).setType(FunctionCallTypeEnumProto.FCT_GLGENFRAMEBUFFERS)
				.setArguments(ArgumentContainerProto.newBuilder().addMembers(ArgumentProto.newBuilder().setIntValue(1))
						.addMembers(marshaller.marshallArgumentProto(FunctionCallArgumentDescriptor.create(null, null, null, null,
								null, new LongsArgAttachment(Arrays.asList(Long.valueOf(7))), null, Pointer.valueOf(0x200L), null, null))))
				.build());
		// frameEnd true makes this swap close the first frame, which holds only setup calls.
		calls.add(egl(FunctionCallTypeEnumProto.FCT_EGLSWAPBUFFERS, ArgumentProto.newBuilder().setIntValue(1).build(), true,
				display, surface));
		// Binding 7 and then 0 with a draw after each gives two draws, one per framebuffer, in the
		// next frame.
		for (final int name : new int[] { 7, 0 }) {
			calls.add(FunctionCallProto.newBuilder().setThreadId(1L).setType(FunctionCallTypeEnumProto.FCT_GLBINDFRAMEBUFFER)
					.setArguments(ArgumentContainerProto.newBuilder().addMembers(framebuffer)
							.addMembers(ArgumentProto.newBuilder().setIntValue(name)))
					.build());
			calls.add(FunctionCallProto.newBuilder().setThreadId(1L).setType(FunctionCallTypeEnumProto.FCT_GLDRAWARRAYS)
					.setArguments(ArgumentContainerProto.newBuilder().addMembers(ArgumentProto.newBuilder().setIntValue(0x0004))
							.addMembers(ArgumentProto.newBuilder().setIntValue(0)).addMembers(ArgumentProto.newBuilder().setIntValue(3)))
					.build());
		}
		// The second swap closes the frame that holds both draws.
		calls.add(egl(FunctionCallTypeEnumProto.FCT_EGLSWAPBUFFERS, ArgumentProto.newBuilder().setIntValue(1).build(), true,
				display, surface));

		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The file starts with the current version id in ASCII. One LZ4-compressed message for
		// process 5 follows, holding every call, and it must come after the header.
		out.write(AbstractLiveTraceMarshaller.currentVersionId.getBytes(StandardCharsets.US_ASCII));
		new LZ4CompressedBinaryStream.Encoder(out, true).writeMessage(ParentMessageProto.newBuilder().setProcessId(5)
				.setFunctionCalls(FunctionCallListProto.newBuilder().addAllFunctionCalls(calls)).build().toByteArray());
		Files.write(file.toPath(), out.toByteArray());
	}

	/** An EGL call that succeeded (EGL_SUCCESS). */
	private static FunctionCallProto egl(final FunctionCallTypeEnumProto type, final ArgumentProto returnValue,
			final boolean frameEnd, final ArgumentProto... arguments) {
		// Every call, EGL or GL, runs on thread 1, so they all belong to one thread of the
		// process.
		return FunctionCallProto.newBuilder().setThreadId(1L).setType(type).setErrorCode(0x3000).setFrameEnd(frameEnd)
				.setReturnValue(returnValue).setArguments(ArgumentContainerProto.newBuilder().addAllMembers(Arrays.asList(arguments)))
				.build();
	}

	/**
	 * A connection as Target > Device Manager > Connect by IP makes it (without its saved settings),
	 * once the first frames arrive.
	 */
	private static LiveTargetConnection connect(final DeviceStandIn standIn) throws Exception {
		// The connect attempt to DeviceStandIn's port on the loopback address times out after 1500
		// ms.
		final Socket socket = new Socket();
		socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), standIn.getPort()), 1500);
		final LiveTarget target = new LiveTarget(socket, ITimestampAdjuster.NOOP_ADJUSTER, "stand-in",
				ProcessConfigPreset.LEGACY.getConfig());
		// Reading starts before the connection is built, so calls are already arriving while the
		// loop below waits.
		target.asyncRead();
		// The constructor is not accessible from the test, so it is reached by reflection. The
		// ADBDevice is null because the connection is made by IP.
		final Constructor<LiveTargetConnection> constructor = LiveTargetConnection.class.getDeclaredConstructor(LiveTarget.class,
				ADBDevice.class);
		constructor.setAccessible(true);
		final LiveTargetConnection connection = constructor.newInstance(target, null);
		// Waits until there is an active model with at least two frames, failing after 10 s.
		for (final long deadline = System.currentTimeMillis() + 10000; connection.getActiveModel() == null
				|| connection.getActiveModel().getFrames().count() < 2; Thread.sleep(50)) {
			assertTrue(System.currentTimeMillis() < deadline);
			// The process shown, as the navigation to the stand-in's process sets it.
			final AtomicReference<TraceDataModel> model = new AtomicReference<>();
			target.forEachProcessTarget(process -> model.set(process.getModel()));
			if (model.get() != null) {
				// The active model is set on every pass until the loop ends, since no process may
				// be known on the first passes.
				target.setActiveModel(model.get());
			}
		}
		return connection;
	}
}
