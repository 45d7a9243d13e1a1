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
import com.belbelio.mgd.core.replay.FrameOverrides;
import com.belbelio.mgd.core.replay.shader.ProgramOverride;
import com.belbelio.mgd.core.target.data.FramebufferAttachment;
import com.belbelio.mgd.core.target.data.SynchronousTraceStateSnapshot;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.target.io.ITimestampAdjuster;
import com.belbelio.mgd.core.target.io.LiveTarget;
import com.belbelio.mgd.core.target.io.ProcessConfigPreset;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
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
 * (its built-in application, which clears to (0.2, 0.3, 0.5) and draws), the unsaved edits of a
 * program override's source, which Replay Frame asks about, and the wizard that adds a precision
 * mode override.
 */
class LiveTraceSaveAndExportTest {

	@Test
	void savingALiveTraceBeginsItsTaskOnce(@TempDir Path dir) throws Exception {
		final List<IStatus> logged = new CopyOnWriteArrayList<>();
		Policy.setLog(logged::add);
		try (DeviceStandIn standIn = DeviceStandIn.start(0, null, false, new PrintStream(new ByteArrayOutputStream()))) {
			final LiveTargetConnection connection = connect(standIn);
			final File file = dir.resolve("live.mgd").toFile();
			// The progress monitor of the status line, which File > Save hands the editor.
			connection.saveCurrentModelToFile(new StatusLineManager().getProgressMonitor(), file);
			assertTrue(file.length() > 0);
			assertEquals(Collections.emptyList(), logged.stream().map(IStatus::getMessage).collect(Collectors.toList()));
			connection.getTarget().getConnection().closeConnection();
		}
	}

	@Test
	void anExportedFramebufferHoldsTheCapturedColours(@TempDir Path dir) throws Exception {
		try (DeviceStandIn standIn = DeviceStandIn.start(0, null, false, new PrintStream(new ByteArrayOutputStream()))) {
			final LiveTargetConnection connection = connect(standIn);
			final TraceDataModel model = connection.getActiveModel();
			connection.captureFrame();
			int draw = -1;
			for (final long deadline = System.currentTimeMillis() + 10000; draw < 0; Thread.sleep(50)) {
				assertTrue(System.currentTimeMillis() < deadline);
				for (int i = 0; i < model.count() && draw < 0; i++) {
					draw = model.getCallItem(i).findFreeAttachment(FramebufferAttachment.class) != null
							&& model.getCallItem(i).getFunctionSpec().isDrawCall() ? i : -1;
				}
			}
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
			assertArrayEquals(Arrays.copyOf(captured, 3), new byte[] { (byte) rgb.red, (byte) rgb.green, (byte) rgb.blue });
			connection.getTarget().getConnection().closeConnection();
		}
	}

	@Test
	void aProgramOverrideIsDirtyWhileItsEditorHoldsUnsavedEdits() throws Exception {
		try (DeviceStandIn standIn = DeviceStandIn.start(0, null, false, new PrintStream(new ByteArrayOutputStream()))) {
			final LiveTargetConnection connection = connect(standIn);
			final TraceDataModel model = connection.getActiveModel();
			final TraceStateSnapshot state = new SynchronousTraceStateSnapshot(model);
			state.setSelectedFunction(model.count() - 1);
			final ProgramOverride override = new ProgramOverride(GlProgramHelper.getCurrentNormalProgramAsset(state));
			final FrameOverrides overrides = model.getCurrentActiveOverrides();
			overrides.add(override);
			// The override editor's document provider, as Shaders view > Add Program Override opens it.
			final ShaderOverrideDocumentProvider provider = new ShaderOverrideDocumentProvider();
			final SourceEditorInput input = new SourceEditorInput(override.getNewFragmentShader(), model);
			provider.connect(input);
			final IDocument document = provider.getDocument(input);

			document.replace(0, 0, "// edited\n");
			assertTrue(overrides.areOverridesDirty());
			provider.saveDocument(null, input, document, false);
			assertFalse(overrides.areOverridesDirty());
			document.replace(0, 0, "// not saved\n");
			provider.disconnect(input);
			assertFalse(overrides.areOverridesDirty());
			connection.getTarget().getConnection().closeConnection();
		}
	}

	@Test
	void thePrecisionOverrideWizardOpensOnTheChosenProgramAndAddsItsOverride() throws Exception {
		try (DeviceStandIn standIn = DeviceStandIn.start(0, null, false, new PrintStream(new ByteArrayOutputStream()))) {
			final LiveTargetConnection connection = connect(standIn);
			final TraceDataModel model = connection.getActiveModel();
			final TraceStateSnapshot state = new SynchronousTraceStateSnapshot(model);
			state.setSelectedFunction(model.count() - 1);
			final GlProgramAsset program = GlProgramHelper.getCurrentNormalProgramAsset(state);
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
				assertFalse(dialog.getCurrentPage().canFlipToNextPage());
				assertTrue(wizard.canFinish());
				assertTrue(wizard.performFinish());
				assertTrue(model.getCurrentActiveOverrides().contains(FrameOverrides.OverrideType.FORCE_PRECISION_OVERRIDE, program));
				dialog.close();
			} finally {
				display.dispose();
			}
			connection.getTarget().getConnection().closeConnection();
		}
	}

	/**
	 * A connection as Target > Device Manager > Connect by IP makes it (without its saved settings),
	 * once the first frames arrive.
	 */
	private static LiveTargetConnection connect(final DeviceStandIn standIn) throws Exception {
		final Socket socket = new Socket();
		socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), standIn.getPort()), 1500);
		final LiveTarget target = new LiveTarget(socket, ITimestampAdjuster.NOOP_ADJUSTER, "stand-in",
				ProcessConfigPreset.LEGACY.getConfig());
		target.asyncRead();
		final Constructor<LiveTargetConnection> constructor = LiveTargetConnection.class.getDeclaredConstructor(LiveTarget.class,
				ADBDevice.class);
		constructor.setAccessible(true);
		final LiveTargetConnection connection = constructor.newInstance(target, null);
		for (final long deadline = System.currentTimeMillis() + 10000; connection.getActiveModel() == null
				|| connection.getActiveModel().getFrames().count() < 2; Thread.sleep(50)) {
			assertTrue(System.currentTimeMillis() < deadline);
			// The process shown, as the navigation to the stand-in's process sets it.
			final AtomicReference<TraceDataModel> model = new AtomicReference<>();
			target.forEachProcessTarget(process -> model.set(process.getModel()));
			if (model.get() != null) {
				target.setActiveModel(model.get());
			}
		}
		return connection;
	}
}
