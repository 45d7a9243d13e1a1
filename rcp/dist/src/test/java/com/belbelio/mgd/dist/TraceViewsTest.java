/*
 * Starts the OSGi framework in this JVM and writes the trace file before the workbench thread
 * runs. It then waits for the workbench and the trace editor and keeps them in static fields,
 * which every test here and FramebufferTraceTest share. call, create, read and field reach the
 * program's classes by name through the UI bundle's loader, and onUiThread runs code on the SWT
 * display thread and rethrows its failures. expect is the common check: it opens a view, moves the
 * editor's selection away and back, and polls the text collected from the view's JavaFX scene
 * until it holds the wanted strings. Tests leave the selection where they end, so each one selects
 * its call first.
 */
package com.belbelio.mgd.dist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.chart.XYChart;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.event.Event;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Labeled;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Text;
import javafx.stage.Window;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.wiring.BundleWiring;

/**
 * Starts the assembled runtime once with a trace file on the command line, as rcp/launch.sh does, then checks
 * what each view shows for a call selected in the trace editor. The trace is made by the program's own
 * marshaller and saved with its own {@code FunctionCallWriter}; the program's classes are reached through the UI
 * bundle's class loader, the views' JavaFX scenes directly.
 */
class TraceViewsTest {

	/**
	 * 31 calls: the first frame's 27 (0 to 26) and the second frame's four (27 to 30).
	 */
	private static final int CALLS = 31;
	/**
	 * Indices into glesCalls: 24 is the first frame's glDrawArrays, 25 its glClear and 26 its
	 * eglSwapBuffers.
	 */
	private static final int GL_DRAW_ARRAYS = 24;
	private static final int GL_CLEAR = 25;
	private static final int SWAP = 26;

	/**
	 * Set by start; it stays null if start fails before the framework is up, which
	 * closeTheWorkbench checks.
	 */
	private static BundleContext context;
	private static Thread workbenchThread;
	/**
	 * Filled by start once the workbench runs and the trace editor shows the trace;
	 * FramebufferTraceTest reaches them through static imports.
	 */
	static Object workbench;
	static Object display;
	static Object editor;
	static TableView<?> table;

	@BeforeAll
	static void startWithTheTrace() throws Exception {
		start(TraceViewsTest::glesCalls, CALLS);
	}

	/** Starts the runtime with a trace of these calls on its command line and waits until the trace editor shows them. */
	static void start(Calls calls, int count) throws Exception {
		// The workspace is a new temporary folder. The trace is written into it as small.mgd, and
		// its absolute path goes on the command line so the runtime opens it at start.
		final Path workspace = Files.createTempDirectory("mgd-workspace");
		final File trace = workspace.resolve("small.mgd").toFile();
		// The documentation tab loads outside pages; they go to this machine's discard port instead.
		for (final String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", "9");
		}
		EclipseStarter.setInitialProperties(WorkbenchStartTest.frameworkProperties(workspace));
		// startup only starts the framework, and the workbench comes later in run; this lets the
		// trace be written with the program's classes before the workbench reads it.
		context = EclipseStarter.startup(new String[] { "-nosplash", "-consoleLog", trace.getAbsolutePath() }, null);
		final ClassLoader ui = bundle("com.belbelio.mgd.ui").adapt(BundleWiring.class).getClassLoader();
		// As under the launcher, the program's code (the API specs' loading, FXML) finds its classes through the
		// context class loader.
		final ClassLoader testLoader = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(ui);
		try {
			// The finally puts the test thread's loader back even when writing the trace fails.
			writeTrace(ui, trace, calls.of(ui));
		} finally {
			Thread.currentThread().setContextClassLoader(testLoader);
		}
		// run blocks until the workbench ends, so it gets a thread of its own; its failures are
		// only printed, and the waits below then fail on the deadline.
		workbenchThread = new Thread(() -> {
			try {
				EclipseStarter.run(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, "workbench");
		workbenchThread.setContextClassLoader(ui);
		workbenchThread.start();

		final Class<?> platformUI = bundle("org.eclipse.ui.workbench").adapt(BundleWiring.class).getClassLoader()
				.loadClass("org.eclipse.ui.PlatformUI");
		// One 180-second deadline covers both waits: the workbench starting and the editor showing
		// count rows.
		final long deadline = System.currentTimeMillis() + 180_000;
		while (!(Boolean) call(platformUI, "isWorkbenchRunning")) {
			waitUntil(deadline);
		}
		workbench = call(platformUI, "getWorkbench");
		display = call(workbench, "getDisplay");
		// The table is taken only from an active TraceEditor, and the wait continues until it
		// holds at least count rows, not just until the editor exists.
		while (table == null || table.getItems().size() < count) {
			waitUntil(deadline);
			onUiThread(() -> {
				final Object part = call(page(), "getActiveEditor");
				if (part != null && "com.belbelio.mgd.ui.views.TraceEditor".equals(part.getClass().getName())) {
					editor = part;
					table = (TableView<?>) read(part, "traceEditorTableView");
				}
			});
		}
	}

	@AfterAll
	static void closeTheWorkbench() throws Exception {
		// Without a context there is nothing to close.
		if (context != null) {
			close();
			// close only posts the closing to the UI thread, so the test waits up to 60 seconds
			// for run to return before it stops the framework.
			workbenchThread.join(60_000);
			EclipseStarter.shutdown();
		}
	}

	@Test
	void theFunctionCallAndTargetStateViewsShowTheSelectedCall() throws Exception {
		assertEquals(CALLS, table.getItems().size());
		// Call 25 is the first frame's glClear, which follows glClearColor at 20.
		select(GL_CLEAR);
		final Object functionCallView = show("com.belbelio.mgd.ui.views.FunctionCallView");
		final Object targetStateView = show("com.belbelio.mgd.ui.views.TargetStateView");
		final AtomicReference<String> arguments = new AtomicReference<>();
		final AtomicReference<String> clearColour = new AtomicReference<>();
		final long deadline = System.currentTimeMillis() + 30_000;
		// Polls until the arguments name GL_COLOR_BUFFER_BIT and the state table has a
		// GL_COLOR_CLEAR_VALUE row; waitUntil fails after 30 seconds.
		while (clearColour.get() == null || arguments.get() == null || !arguments.get().contains("GL_COLOR_BUFFER_BIT")) {
			waitUntil(deadline);
			onUiThread(() -> {
				// The function call view's text comes from its controller's argumentsHTMLProperty.
				arguments.set((String) call(call(read(functionCallView, "controller"), "argumentsHTMLProperty"), "get"));
				for (final Object item : (List<?>) call(read(targetStateView, "mainTable"), "getItems")) {
					if ("GL_COLOR_CLEAR_VALUE".equals(call(item, "getStateName"))) {
						clearColour.set((String) call(item, "getValueString"));
					}
				}
			});
		}
		// The HTML printer marks up names and values; the view's text is what the test compares.
		final String text = arguments.get().replaceAll("<[^>]*>", "");
		// For the clear colour below, 0.25, 0.5 and 0.75 times 255 give 63.75, 127.5 and 191.25,
		// which the view shows without their fractions.
		assertTrue(text.contains("glClear") && text.contains("GL_COLOR_BUFFER_BIT"), text);
		// glClearColor(0.25, 0.5, 0.75, 1) as the view shows it, in bytes.
		assertEquals("{r: 63, g: 127, b: 191, a: 255}", clearColour.get());
	}

	@Test
	void theTexturesViewShowsTheTexture() throws Exception {
		// Texture 5 is 1 x 1 and is filled at call 10, so it is listed at call 26.
		expect("com.belbelio.mgd.ui.views.TexturesView", SWAP, null, "GL_TEXTURE_2D", "1 x 1");
	}

	@Test
	void theRenderbuffersViewShowsTheRenderbuffer() throws Exception {
		// renderbuffer 6, 2 x 2, also at the frame's end (an EGL call, in no GLES context)
		expect("com.belbelio.mgd.ui.views.RenderbuffersView", SWAP, null, "6\n2\n2\nGL_DEPTH_COMPONENT16");
	}

	@Test
	void theUniformsViewShowsTheProgram() throws Exception {
		// Program 4 is in use at the draw, call 24.
		expect("com.belbelio.mgd.ui.views.UniformsView", GL_DRAW_ARRAYS, null, "4");
	}

	@Test
	void theVerticesViewShowsTheDrawCall() throws Exception {
		// glDrawArrays of three vertices from vertex 0 gives the indices 0, 1 and 2.
		expect("com.belbelio.mgd.ui.views.VerticesView", GL_DRAW_ARRAYS, "Indices", "[0, 1, 2]");
	}

	@Test
	void theAssetsViewShowsTheAssets() throws Exception {
		// the asset groups of the trace's two APIs
		expect("com.belbelio.mgd.ui.views.AssetsView", SWAP, null, "\ngl\n", "\negl\n");
	}

	@Test
	void theStatisticsViewCountsTheCallsAndFrames() throws Exception {
		// 31 is CALLS, so every call of the trace is counted.
		expect("com.belbelio.mgd.ui.views.StatisticsView", SWAP, "General", "Total number of API function calls", "31");
	}

	@Test
	void theTimelineViewShowsTheFrames() throws Exception {
		expect("com.belbelio.mgd.ui.views.TimelineView", SWAP, null, "<FrameTimelineNode>");
	}

	@Test
	void theRenderPassDependencyViewShowsTheRenderPasses() throws Exception {
		// Frame 0 is the first frame, which ends at call 26.
		expect("com.belbelio.mgd.ui.views.RenderPassDependencyView", SWAP, "Generate", "Frame 0");
	}

	@Test
	void theTraceOutlineShowsTheProcessAndFrames() throws Exception {
		// com.example.app is the process name in the process-started event that writeTrace puts
		// before the calls.
		expect("com.belbelio.mgd.ui.views.TraceOutlineView", GL_CLEAR, null, "com.example.app", "Frame");
	}

	@Test
	void theBookmarksViewShowsTheEditorsBookmarks() throws Exception {
		// The bookmark goes on call 25, and the bookmarks view lists it under that number.
		select(GL_CLEAR);
		contextCommand(table, "Add Empty Bookmark(s)");
		expect("com.belbelio.mgd.ui.views.BookmarksView", GL_CLEAR, null, "25");
	}

	@Test
	void theTraceAnalysisViewShowsTheAnalyses() throws Exception {
		// The program has only a fragment shader.
		expect("com.belbelio.mgd.ui.views.TraceAnalysisView", SWAP, null, "No vertex shader present.");
	}

	@Test
	void theConsoleViewShowsTheLog() throws Exception {
		// The console reports the process-started event that writeTrace wrote.
		expect("com.belbelio.mgd.ui.views.ConsoleView", SWAP, null, "Target event: PROCESS_STARTED");
	}

	@Test
	void theFrameOverridesViewOpens() throws Exception {
		// Overrides are replayed on a connected device: for a trace file none can be added.
		final Object view = show("com.belbelio.mgd.ui.views.FrameOverridesView");
		expect("com.belbelio.mgd.ui.views.FrameOverridesView", SWAP, null, "No content in table");
		onUiThread(() -> assertTrue(((Button) read(view, "addButton")).isDisabled()));
	}

	@Test
	void openDocumentationHandsTheCallsPageToTheHostsBrowser() throws Exception {
		// The reference pages, served on this machine where com.belbelio.mgd.core.help.url points (rcp/dist/pom.xml).
		final String base = System.getProperty("com.belbelio.mgd.core.help.url");
		final HttpServer server = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", new java.net.URL(base).getPort()), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			// The record is cleared so that only this test's entry can satisfy awaitOpened.
			Files.deleteIfExists(Path.of(System.getenv("MGD_OPENED")));
			select(SWAP);
			contextCommand(table, "Open Documentation");
			// Call 26 is eglSwapBuffers, so the expected URL is the base followed by that
			// function's page path.
			awaitOpened(base + "registry/egl/sdk/docs/man/html/eglSwapBuffers.xhtml");
		} finally {
			server.stop(0);
		}
	}

	@Test
	void anExportedFolderOpensInTheHostsFileViewer() throws Exception {
		final ClassLoader ui = bundle("com.belbelio.mgd.ui").adapt(BundleWiring.class).getClassLoader();
		final File folder = Files.createTempDirectory("mgd-export").toFile();
		Files.deleteIfExists(Path.of(System.getenv("MGD_OPENED")));
		// Export Shaders once its folder is chosen: the call's shaders are written, then the folder is opened.
		final Object job = call(ui.loadClass("com.belbelio.mgd.ui.utils.AssetExporter"), "exportAllShadersAtFunction",
				call(table.getItems().get(SWAP), "getModel"), SWAP, folder);
		// The job comes from exportAllShadersAtFunction for the model of row 26 and the new
		// folder; openFileAfterJobComplete hands the folder to the host once the job has ended.
		call(ui.loadClass("com.belbelio.mgd.ui.utils.FileDialogHelper"), "openFileAfterJobComplete", job, folder);
		awaitOpened(folder.getPath());
	}

	/** Waits until the host's opener stand-in (src/test/resources/bin/mgd-opener) has been given the URL or file. */
	private static void awaitOpened(String target) throws Exception {
		final Path opened = Path.of(System.getenv("MGD_OPENED"));
		final long deadline = System.currentTimeMillis() + 20_000;
		// Each check reads the whole record and looks for the target as a complete line, every 250
		// ms for up to 20 seconds; the assertion then repeats the check so that a failure names
		// the target.
		while (!(Files.exists(opened) && Files.readAllLines(opened).contains(target)) && System.currentTimeMillis() < deadline) {
			Thread.sleep(250);
		}
		assertTrue(Files.exists(opened) && Files.readAllLines(opened).contains(target), target + " was not handed to the host");
	}

	@Test
	void twoSelectedCallsGiveADiffReport() throws Exception {
		// Calls 20 and 27, the two glClearColor calls, are selected together; clearSelection first
		// drops whatever an earlier test left selected.
		onUiThread(() -> {
			table.getSelectionModel().clearSelection();
			table.getSelectionModel().selectIndices(20, 27);
		});
		contextCommand(table, "Generate Diff");
		final String id = "com.belbelio.mgd.ui.views.DiffReportView";
		final AtomicReference<String> shown = new AtomicReference<>("");
		final long deadline = System.currentTimeMillis() + 30_000;
		// The report view is found among the page's view references by its id; getPart(false)
		// returns null until the view exists, and then its SWT controls under the parent field are
		// read as text.
		while (!shown.get().contains("GL_COLOR_CLEAR_VALUE")) {
			waitUntil(deadline);
			onUiThread(() -> {
				for (final Object reference : (Object[]) call(page(), "getViewReferences")) {
					if (id.equals(call(reference, "getId")) && call(reference, "getPart", false) != null) {
						final StringBuilder text = new StringBuilder();
						collectSwt(read(call(reference, "getPart", false), "parent"), text);
						shown.set(text.toString());
					}
				}
			});
		}
		// glClearColor(0.25, 0.5, 0.75, 1) at 20, glClearColor(1, 0, 0, 1) at 27
		assertTrue(shown.get().contains("GL_COLOR_CLEAR_VALUE [0.25, 0.5, 0.75, 1.0] [1.0, 0.0, 0.0, 1.0]"), shown.get());
	}

	@Test
	void theBuffersViewShowsWhereTheBufferWasCreatedAndModified() throws Exception {
		// At call 26, buffer 1 is listed as GL_ARRAY_BUFFER with size 4 and GL_STATIC_DRAW.
		expect("com.belbelio.mgd.ui.views.BuffersView", SWAP, null, "GL_ARRAY_BUFFER", "4", "GL_STATIC_DRAW");
		final TableView<?> buffers = (TableView<?>) read(show("com.belbelio.mgd.ui.views.BuffersView"), "tableView");
		selectRow(buffers, item -> true);
		contextCommand(buffers, "Show Creating Function");
		// Call 5 is glGenBuffers, where buffer 1 is made.
		awaitSelection(5);
		// Going back to call 26 refills the view, so the row must be selected again.
		select(SWAP);
		selectRow(buffers, item -> true);
		contextCommand(buffers, "Show Previous Affecting Function");
		// Call 7, glBufferData, is the last call before 26 that changes the buffer.
		awaitSelection(7);
	}

	@Test
	void theTargetStateViewGoesToTheNextAndPreviousChange() throws Exception {
		final Object view = show("com.belbelio.mgd.ui.views.TargetStateView");
		select(GL_CLEAR);
		final TableView<?> state = (TableView<?>) read(view, "mainTable");
		// From call 25, the next change to GL_COLOR_CLEAR_VALUE is glClearColor at 27, and from 27
		// the previous change is glClearColor at 20.
		selectRow(state, item -> "GL_COLOR_CLEAR_VALUE".equals(call(item, "getStateName")));
		contextCommand(state, "Show Next Affecting Function");
		awaitSelection(27);
		selectRow(state, item -> "GL_COLOR_CLEAR_VALUE".equals(call(item, "getStateName")));
		contextCommand(state, "Show Previous Affecting Function");
		awaitSelection(20);
	}

	@Test
	void aShaderOpensInTheSourceEditor() throws Exception {
		final Object view = show("com.belbelio.mgd.ui.views.ShadersView");
		// program 4, fragment shader 3
		expect("com.belbelio.mgd.ui.views.ShadersView", SWAP, "Fragment", "4", "3");
		final AtomicReference<TableView<?>> shaders = new AtomicReference<>();
		onUiThread(() -> {
			// The shaders table is the visible table-view in the view's scene that has a parent
			// and exactly one row; program 4 has only shader 3.
			for (final Node node : ((Scene) call(read(view, "canvas"), "getScene")).getRoot().lookupAll(".table-view")) {
				if (node.isVisible() && node.getParent() != null && ((TableView<?>) node).getItems().size() == 1) {
					shaders.set((TableView<?>) node);
				}
			}
			shaders.get().getSelectionModel().select(0);
		});
		contextCommand(shaders.get(), "Open in Editor");
		final AtomicReference<String> source = new AtomicReference<>("");
		final long deadline = System.currentTimeMillis() + 20_000;
		// The source editor's document must hold the source given to glShaderSource.
		while (!source.get().contains("void main() {}")) {
			waitUntil(deadline);
			onUiThread(() -> {
				final Object part = call(page(), "getActiveEditor");
				if (part != null && part.getClass().getName().endsWith("SourceEditor")) {
					source.set((String) call(call(call(part, "getDocumentProvider"), "getDocument", call(part, "getEditorInput")), "get"));
				}
			});
		}
		// The trace editor is activated again so the following tests work on it.
		onUiThread(() -> call(page(), "activate", editor));
	}

	@Test
	void theTexturesViewExportsTheSelectedTexture() throws Exception {
		expect("com.belbelio.mgd.ui.views.TexturesView", SWAP, null, "GL_TEXTURE_2D", "1 x 1");
		final TableView<?> textures = (TableView<?>) read(show("com.belbelio.mgd.ui.views.TexturesView"), "tableView");
		selectRow(textures, item -> Long.valueOf(5).equals(call(call(item, "textureIdProperty"), "get")));
		// Export Textures is only checked to be present and enabled; it is not fired.
		contextItem(textures, "Export Textures");
		// Export Textures asks for a folder in the system's dialog, then hands the selected rows' textures to its
		// exporter, as here.
		final ClassLoader ui = bundle("com.belbelio.mgd.ui").adapt(BundleWiring.class).getClassLoader();
		final Path folder = Files.createTempDirectory("mgd-export");
		final AtomicReference<Object> job = new AtomicReference<>();
		onUiThread(() -> {
			final List<Object> assets = new ArrayList<>();
			// The selected rows' assets, here texture 5, go to the exporter as the command hands
			// them over.
			for (final Object item : textures.getSelectionModel().getSelectedItems()) {
				assets.add(call(item, "getAsset"));
			}
			job.set(call(create(ui, "com.belbelio.mgd.ui.utils.GlTextureAssetExporter"), "exportSelectedAssets", assets,
					folder.toFile()));
		});
		// join waits for the export job to end before the file is read.
		call(job.get(), "join");
		// the texture's one red pixel (glTexImage2D of 255, 0, 0, 255)
		final BufferedImage image = ImageIO.read(folder.resolve("Texture_5_Mip_0.png").toFile());
		// The file holds mip level 0 of texture 5, and its one pixel, RGBA 255, 0, 0, 255, reads
		// as ARGB 0xFFFF0000.
		assertEquals(1, image.getWidth());
		assertEquals(0xFFFF0000, image.getRGB(0, 0));
	}

	@Test
	void theDiagnosticsViewChecksTheFramesReplay() throws Exception {
		select(GL_CLEAR);
		// The second check, in the view opened again, counts the frames too, though their replay is known by then.
		for (int check = 0; check < 2; check++) {
			final Object view = show("com.belbelio.mgd.ui.views.DiagnosticsView");
			final AtomicReference<String> shown = new AtomicReference<>("");
			onUiThread(() -> {
				final Object output = read(view, "outputPane");
				// The Check Replay button is the first child of the output pane's parent.
				final Object button = ((Object[]) call(call(output, "getParent"), "getChildren"))[0];
				assertEquals("Check Replay", call(button, "getText"));
				// a click on Check Replay (SWT.Selection)
				call(button, "notifyListeners", 13, button.getClass().getClassLoader().loadClass("org.eclipse.swt.widgets.Event")
						.getConstructor().newInstance());
			});
			final long deadline = System.currentTimeMillis() + 20_000;
			// Checked: 2 means both frames were checked; waitUntil fails after 20 seconds.
			while (!shown.get().startsWith("Checked: 2,")) {
				waitUntil(deadline);
				onUiThread(() -> shown.set((String) call(read(view, "outputPane"), "getText")));
			}
			// Each frame changes GL state inside it (the first sets everything up, the second the clear colour), so
			// neither replays on its own.
			assertEquals("Checked: 2, replayable: 0", shown.get());
			// The view is hidden so the next round opens it anew.
			onUiThread(() -> call(page(), "hideView", view));
		}
	}

	@Test
	void theTraceEditorFindsGoesToAndSaves() throws Exception {
		// Find (Edit > Find): the editor's search box marks the calls whose names match; Next and Previous go to them.
		final Object find = read(editor, "findControl");
		final ClassLoader ui = bundle("com.belbelio.mgd.ui").adapt(BundleWiring.class).getClassLoader();
		onUiThread(() -> {
			// Edit > Find runs through the handler service, and the find control must then be
			// visible before the search text is typed.
			call(call(((Object[]) call(workbench, "getWorkbenchWindows"))[0], "getService",
					ui.loadClass("org.eclipse.ui.handlers.IHandlerService")), "executeCommand", "org.eclipse.ui.edit.findReplace", null);
			assertTrue(((Node) find).isVisible());
			((TextInputControl) read(find, "searchTextBox")).setText("glClearColor");
		});
		select(GL_CLEAR);
		final AtomicReference<String> found = new AtomicReference<>("");
		final long deadline = System.currentTimeMillis() + 20_000;
		// 2 found stands for the two glClearColor calls, 20 and 27.
		while (!"2 found".equals(found.get())) {
			waitUntil(deadline);
			onUiThread(() -> found.set(((Labeled) read(find, "helpLabel")).getText()));
		}
		// From call 25, Next moves to 27 and Previous back to 20.
		click((Node) read(find, "nextButton"));
		awaitSelection(27);
		click((Node) read(find, "previousButton"));
		awaitSelection(20);
		click((Node) read(find, "closeButton"));

		// Go To (Edit > Go To...): the call number typed into the dialog is the call the editor then goes to. The dialog
		// keeps the command waiting in its own event loop, so the command runs after this call returns.
		display.getClass().getMethod("asyncExec", Runnable.class).invoke(display, (Runnable) () -> {
			try {
				call(call(((Object[]) call(workbench, "getWorkbenchWindows"))[0], "getService",
						ui.loadClass("org.eclipse.ui.handlers.IHandlerService")), "executeCommand", "com.belbelio.mgd.ui.commands.goTo", null);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		final AtomicReference<Scene> dialog = new AtomicReference<>();
		final long opened = System.currentTimeMillis() + 20_000;
		// The dialog's shell is found by its title; its first child holds the JavaFX scene with
		// the number box and the OK button.
		while (dialog.get() == null) {
			waitUntil(opened);
			onUiThread(() -> {
				for (final Object shell : (Object[]) call(display, "getShells")) {
					if ("Go to frame/function".equals(call(shell, "getText"))) {
						dialog.set((Scene) call(((Object[]) call(shell, "getChildren"))[0], "getScene"));
					}
				}
			});
		}
		// Typing 5 and pressing OK must move the editor to call 5.
		onUiThread(() -> {
			((TextInputControl) dialog.get().lookup("#numberBox")).setText("5");
			((Button) ((DialogPane) dialog.get().getRoot()).lookupButton(ButtonType.OK)).fire();
		});
		awaitSelection(5);

		// Save As writes the editor's trace to the chosen file, which the program then reads back.
		final File saved = Files.createTempDirectory("mgd-save").resolve("saved.mgd").toFile();
		// saveAs gets a NullProgressMonitor. The saved file is read back by its own FileTarget,
		// polled every 20 ms until its connection closes, and must still count all 31 calls.
		call(call(read(editor, "controller"), "getTraceEditorInput"), "saveAs",
				create(ui, "org.eclipse.core.runtime.NullProgressMonitor"), saved);
		final Object target = create(ui, "com.belbelio.mgd.core.target.io.FileTarget", saved);
		call(target, "asyncRead");
		while (!(Boolean) call(call(target, "getConnection"), "isClosed")) {
			Thread.sleep(20);
		}
		call(target, "waitForProcessingToComplete");
		assertEquals(CALLS, call(target, "getTotalFunctionCallCount"));
	}

	@Test
	void theStatisticsViewChartsAndMemoryTabsShowTheTrace() throws Exception {
		// the first frame's one render pass and its draw
		expect("com.belbelio.mgd.ui.views.StatisticsView", SWAP, "Charts", "Number of vertices", "Showing top 1 (out of 1)",
				"Renderpass 1 (FrameBuffer 0)", "glDrawArrays 24");
		// The trace carries no memory reports.
		expect("com.belbelio.mgd.ui.views.StatisticsView", SWAP, "Memory", "No memory report data");
	}

	@Test
	void theTexturesViewOpensTheTextureForTheHostsViewer() throws Exception {
		expect("com.belbelio.mgd.ui.views.TexturesView", SWAP, null, "GL_TEXTURE_2D", "1 x 1");
		final TableView<?> textures = (TableView<?>) read(show("com.belbelio.mgd.ui.views.TexturesView"), "tableView");
		// Only the available row of texture 5 is chosen.
		selectRow(textures, item -> Long.valueOf(5).equals(call(call(item, "textureIdProperty"), "get"))
				&& (Boolean) call(item, "isAvailable"));
		final AtomicReference<Object> compositor = new AtomicReference<>();
		// The compositor is taken from the asset's mipmap image before Open in Editor, so the PNG
		// file can be found afterwards.
		onUiThread(() -> compositor.set(call(call(call(textures.getSelectionModel().getSelectedItem(), "getAsset"),
				"getTextureMipmapImage"), "getGlTextureCompositor")));
		contextCommand(textures, "Open in Editor");
		// Open in Editor hands the texture's image, made into a PNG file, to the host's image viewer (which the test
		// cannot see); the file holds the texture's red pixel.
		final long deadline = System.currentTimeMillis() + 20_000;
		// getImageDataFile throws until the file exists, which reaches this loop as
		// InvocationTargetException; it is tried every 250 ms for up to 20 seconds.
		File image = null;
		while (image == null || !image.isFile()) {
			waitUntil(deadline);
			try {
				image = (File) call(compositor.get(), "getImageDataFile");
			} catch (java.lang.reflect.InvocationTargetException e) {
				// not made yet
			}
		}
		// ARGB 0xFFFF0000 is the texture's red pixel.
		assertEquals(0xFFFF0000, ImageIO.read(image).getRGB(0, 0));
	}

	@Test
	void theFramebuffersViewShowsTheCapturedImageAndItsHistogram() throws Exception {
		final Object view = show("com.belbelio.mgd.ui.views.FramebuffersView");
		// framebuffer 0 after the second frame's draw, captured in overdraw mode: one draw on every pixel (green 26 of
		// 255 for 1 of at most 10)
		expect("com.belbelio.mgd.ui.views.FramebuffersView", 29, null, "Framebuffer 0", "2 x 2", "GL_BACK");
		final ListView<?> attachments = (ListView<?>) read(view, "attachmentSidebar");
		final AtomicReference<Integer> pixel = new AtomicReference<>();
		final long deadline = System.currentTimeMillis() + 20_000;
		while (pixel.get() == null) {
			waitUntil(deadline);
			onUiThread(() -> {
				final Image image = ((ImageView) read(view, "mainImage")).getImage();
				// The image is used only once it is 2 pixels wide and fully loaded.
				if (image != null && image.getWidth() == 2 && image.getProgress() == 1) {
					pixel.set(image.getPixelReader().getArgb(0, 0));
				}
			});
		}
		// The captured RGBA 26, 26, 26, 255 reads as ARGB 0xFF1A1A1A, since 26 is 0x1A.
		assertEquals(0xFF1A1A1A, pixel.get());
		// the last of the attachments' list, below those the view has room for
		onUiThread(() -> {
			// The histogram entry is the last item of the attachments list, and its heading and
			// subheading together must read Histogram Overdraw.
			final Object histogram = attachments.getItems().get(attachments.getItems().size() - 1);
			assertEquals("Histogram Overdraw", call(histogram, "getHeadingText") + " " + call(histogram, "getSubHeadingText"));
			attachments.getSelectionModel().select(attachments.getItems().size() - 1);
		});
		final AtomicReference<String> bars = new AtomicReference<>("");
		while (bars.get().isEmpty()) {
			waitUntil(deadline);
			onUiThread(() -> {
				final StringBuilder text = new StringBuilder();
				// Every series' data is read as x=y pairs, so four pixels drawn once give 1x=4.
				for (final XYChart.Series<?, ?> series : ((XYChart<?, ?>) read(view, "histogram")).getData()) {
					series.getData().forEach(d -> text.append(d.getXValue()).append('=').append(d.getYValue()).append(' '));
				}
				bars.set(text.toString());
			});
		}
		// one draw on each of the four pixels
		assertTrue(bars.get().contains("1x=4 "), bars.get());
		// The histogram takes the image's place: the attachments' list keeps the height to show its rows.
		final AtomicReference<Long> rows = new AtomicReference<>();
		// Counts the list cells that are visible, hold an item and lie wholly inside the list's
		// height, measured in the list's coordinates.
		onUiThread(() -> rows.set(attachments.lookupAll(".list-cell").stream().filter(c -> c.isVisible() && !((ListCell<?>) c).isEmpty())
				.map(c -> attachments.sceneToLocal(c.localToScene(c.getBoundsInLocal())))
				.filter(b -> b.getMinY() >= 0 && b.getMaxY() <= attachments.getHeight()).count()));
		assertTrue(rows.get() >= 2, rows.get() + " rows shown");
		// and each bar stands over its label
		final AtomicReference<String> order = new AtomicReference<>("");
		final long laidOut = System.currentTimeMillis() + 5_000;
		// Tick marks sorted by position and bars sorted by left edge must both read 0x, then 1x;
		// layout is polled every 250 ms for up to 5 seconds.
		while (!order.get().equals("[0x, 1x] [0x, 1x]") && System.currentTimeMillis() < laidOut) {
			Thread.sleep(250);
			onUiThread(() -> {
				@SuppressWarnings("unchecked")
				final XYChart<String, Number> chart = (XYChart<String, Number>) read(view, "histogram");
				order.set(chart.getXAxis().getTickMarks().stream().sorted(Comparator.comparingDouble(t -> t.getPosition()))
						.map(t -> t.getValue()).toList() + " " + chart.getData().get(0).getData().stream()
						.sorted(Comparator.comparingDouble(d -> d.getNode().getBoundsInParent().getMinX())).map(d -> d.getXValue()).toList());
			});
		}
		assertEquals("[0x, 1x] [0x, 1x]", order.get());
	}

	/** Selects the call in the trace editor, as a click on its row does. */
	static void select(int index) throws Exception {
		// clearAndSelect leaves that call as the only selected row.
		onUiThread(() -> table.getSelectionModel().clearAndSelect(index));
	}

	/** Opens the view, as Window > Show View does, and answers its part. */
	static Object show(String id) throws Exception {
		final AtomicReference<Object> view = new AtomicReference<>();
		// showView runs on the UI thread, and the part is returned once syncExec has come back.
		onUiThread(() -> view.set(call(page(), "showView", id)));
		return view.get();
	}

	/**
	 * Opens the view, selects the call in the trace editor (and the tab of that name in the view, if any) and waits
	 * until the view shows each of the texts; answers what it shows.
	 */
	static String expect(String id, int call, String tab, String... texts) throws Exception {
		final Object view = show(id);
		// A view follows the editor's selection from when it opens.
		select(call == 0 ? 1 : 0);
		// The view is first given another call, 1 when the wanted call is 0 and 0 otherwise, so
		// that selecting call below is a change the view follows; this pause lets it take the
		// first one.
		Thread.sleep(1000);
		select(call);
		final AtomicReference<String> shown = new AtomicReference<>("");
		// Holds the buttons already fired, so that a button named tab is pressed only once while
		// the loop repeats.
		final Set<Node> pressed = new HashSet<>();
		final long deadline = System.currentTimeMillis() + 20_000;
		// Polls every 250 ms for up to 20 seconds until the collected text holds every wanted
		// string; the assertions after the loop report what was shown.
		while (!Arrays.stream(texts).allMatch(shown.get()::contains) && System.currentTimeMillis() < deadline) {
			Thread.sleep(250);
			onUiThread(() -> {
				// The view's JavaFX scene is reached through the scene of its canvas field.
				final Parent root = ((Scene) call(read(view, "canvas"), "getScene")).getRoot();
				if (tab != null) {
					root.lookupAll(".tab-pane").forEach(pane -> ((TabPane) pane).getTabs().stream()
							.filter(t -> tab.equals(t.getText())).forEach(t -> ((TabPane) pane).getSelectionModel().select(t)));
					// or the button of that name, pressed once it is enabled
					root.lookupAll(".button").stream().filter(b -> tab.equals(((Button) b).getText()) && !b.isDisabled()
							&& pressed.add(b)).forEach(b -> ((Button) b).fire());
				}
				final StringBuilder text = new StringBuilder();
				collect(root, text);
				shown.set(text.toString());
			});
		}
		for (final String text : texts) {
			assertTrue(shown.get().contains(text), id + " shows: " + shown.get());
		}
		return shown.get();
	}

	/** The texts of the shown labels, cells, text fields and texts under the node, one a line. */
	private static void collect(Node node, StringBuilder text) {
		// An invisible node is skipped together with everything under it.
		if (!node.isVisible()) {
			return;
		}
		// Text nodes whose class name ends in LabeledText are left out, because the Labeled that
		// holds one already gives its text.
		final String own = node instanceof Labeled ? ((Labeled) node).getText()
				: node instanceof Text && !node.getClass().getName().endsWith("LabeledText") ? ((Text) node).getText()
				: node instanceof TextInputControl ? ((TextInputControl) node).getText() : null;
		if (own != null && !own.isEmpty()) {
			text.append(own).append('\n');
		}
		// Nodes of the program's own named classes add their simple name in angle brackets, which
		// is how a test matches a node such as <FrameTimelineNode>.
		if (node.getClass().getName().startsWith("com.belbelio.") && !node.getClass().isAnonymousClass()) {
			text.append('<').append(node.getClass().getSimpleName()).append(">\n");
		}
		if (node instanceof Parent) {
			for (final Node child : ((Parent) node).getChildrenUnmodifiable()) {
				collect(child, text);
			}
		}
	}

	/** The texts of the SWT labels, texts and tree items under the control, one a line. */
	static void collectSwt(Object control, StringBuilder text) throws Exception {
		try {
			// A control without getText throws NoSuchMethodException and adds nothing; a null text
			// is appended as null.
			text.append(control.getClass().getMethod("getText").invoke(control)).append('\n');
		} catch (NoSuchMethodException e) {
			// no text of its own
		}
		// An SWT Tree's items are not among its children, so they are read separately.
		if (control.getClass().getName().endsWith(".Tree")) {
			collectItems((Object[]) call(control, "getItems"), (Integer) call(control, "getColumnCount"), text);
		}
		try {
			for (final Object child : (Object[]) control.getClass().getMethod("getChildren").invoke(control)) {
				collectSwt(child, text);
			}
		} catch (NoSuchMethodException e) {
			// not a composite
		}
	}

	private static void collectItems(Object[] items, int columns, StringBuilder text) throws Exception {
		for (final Object item : items) {
			// A tree without columns reports 0 while its items still have text in column 0, so at
			// least one column is read; an item in a two-column tree gives both texts, each
			// followed by a space.
			for (int i = 0; i < Math.max(1, columns); i++) {
				text.append(call(item, "getText", i)).append(' ');
			}
			text.append('\n');
			collectItems((Object[]) call(item, "getItems"), columns, text);
		}
	}

	/** Clicks the node with the primary button. */
	private static void click(Node node) throws Exception {
		// Only primaryButtonDown and stillSincePress are set, so the node takes the event as a
		// plain primary click.
		onUiThread(() -> Event.fireEvent(node, new MouseEvent(MouseEvent.MOUSE_CLICKED, 1, 1, 1, 1, MouseButton.PRIMARY, 1,
				false, false, false, false, true, false, false, false, false, true, null)));
	}

	/** Opens the node's context menu as a secondary click does and chooses the item of that label. */
	static void contextCommand(Node node, String label) throws Exception {
		final MenuItem item = contextItem(node, label);
		// The item is fired on the UI thread after contextItem has hidden the menu.
		onUiThread(item::fire);
	}

	/** Opens the node's context menu as a secondary click does and answers its (enabled) item of that label. */
	private static MenuItem contextItem(Node node, String label) throws Exception {
		final AtomicReference<MenuItem> found = new AtomicReference<>();
		onUiThread(() -> {
			// secondaryButtonDown and popupTrigger make the node open its context menu.
			Event.fireEvent(node, new MouseEvent(MouseEvent.MOUSE_CLICKED, 1, 1, 1, 1, MouseButton.SECONDARY, 1, false, false,
					false, false, false, false, true, false, true, true, null));
			final List<MenuItem> items = new ArrayList<>();
			// Items are gathered from every showing ContextMenu, and then the menus are hidden;
			// the window list is copied because hiding changes it.
			new ArrayList<>(Window.getWindows()).stream().filter(w -> w instanceof ContextMenu && w.isShowing()).forEach(w -> {
				items.addAll(((ContextMenu) w).getItems());
				w.hide();
			});
			// A missing label fails with the list of labels found, and a disabled item fails too.
			final MenuItem item = items.stream().filter(i -> label.equals(i.getText())).findFirst()
					.orElseThrow(() -> new AssertionError(label + " is not in " + items.stream().map(MenuItem::getText).toList()));
			assertTrue(!item.isDisable(), label + " is disabled");
			found.set(item);
		});
		return found.get();
	}

	/**
	 * A test on a table item that may throw, so reflective calls can be used in it.
	 */
	interface Row {
		boolean matches(Object item) throws Exception;
	}

	/** Waits until the view's table, refilled for the editor's selection, shows a matching row, and selects it. */
	static void selectRow(TableView<?> rows, Row row) throws Exception {
		// The pause lets the table refill for the editor's new selection before rows are matched,
		// so rows of the previous call are not chosen.
		Thread.sleep(1000);
		final AtomicReference<Boolean> selected = new AtomicReference<>(false);
		final long deadline = System.currentTimeMillis() + 20_000;
		while (!selected.get()) {
			waitUntil(deadline);
			onUiThread(() -> {
				for (int i = 0; i < rows.getItems().size(); i++) {
					final Object item = rows.getItems().get(i);
					// Every matching row is selected in turn, so with several matches the last one
					// stays selected.
					if (row.matches(item)) {
						rows.getSelectionModel().clearAndSelect(i);
						selected.set(true);
					}
				}
			});
		}
	}

	/** Waits until the trace editor has that call selected (alone). */
	static void awaitSelection(int index) throws Exception {
		final AtomicReference<List<Integer>> selected = new AtomicReference<>();
		final long deadline = System.currentTimeMillis() + 20_000;
		// Checks after a 250 ms pause, then every 250 ms, until exactly that one call is selected
		// or 20 seconds pass.
		do {
			Thread.sleep(250);
			onUiThread(() -> selected.set(new ArrayList<>(table.getSelectionModel().getSelectedIndices())));
		} while (!selected.get().equals(Collections.singletonList(index)) && System.currentTimeMillis() < deadline);
		assertEquals(Collections.singletonList(index), selected.get());
	}

	/**
	 * The active page of the first workbench window, where views and editors are opened and found.
	 */
	static Object page() throws Exception {
		return call(((Object[]) call(workbench, "getWorkbenchWindows"))[0], "getActivePage");
	}

	/** The calls of a trace: each its name, return value and arguments. */
	interface Calls {
		Object[][] of(ClassLoader ui) throws Exception;
	}

	/** Makes a small trace through the program's marshaller, reads it as a file target and saves it with its writer. */
	private static void writeTrace(ClassLoader ui, File file, Object[][] calls) throws Exception {
		// The raw stream starts with the marshaller's current version id in ASCII, and the encoder
		// writes each message after it.
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(((String) field(ui, "com.belbelio.mgd.core.target.marshaller.AbstractLiveTraceMarshaller", "currentVersionId"))
				.getBytes(StandardCharsets.US_ASCII));
		final Object encoder = create(ui, "com.belbelio.mgd.core.target.marshaller.stream.LZ4CompressedBinaryStream$Encoder", out, true);
		final Object marshaller = create(ui, "com.belbelio.mgd.core.target.marshaller.binary_v2.gen.Marshaller",
				create(ui, "com.belbelio.mgd.core.target.marshaller.binary_v2.MarshallerPropertyGetter"));
		final Class<?> helper = ui.loadClass("com.belbelio.mgd.core.target.marshaller.binary_v2.gen.ProtoBuilderHelper");
		// A process-started event for com.example.app at time 1000 is written before any call.
		final Object started = create(ui, "com.belbelio.mgd.core.target.data.ProcessStartedTargetEventAttachment", "com.example.app",
				create(ui, "com.belbelio.mgd.core.target.marshaller.utils.Timestamp", 1000L),
				field(ui, "com.belbelio.mgd.core.target.data.InterceptorTarget", "INTERCEPTOR_TARGET_ARM_ANDROID_64"), Boolean.FALSE);
		final Object event = call(helper, "buildEventProto",
				field(ui, "com.belbelio.mgd.core.pb.v2.MgdProtosV2$EventTypeProto", "EVENT_CODE_PROCESS_STARTED"), null, null, null, null,
				Collections.singletonList(call(helper, "buildEventAttachmentProtoFromProcessStartedEventAttachment",
						call(marshaller, "marshallProcessStartedEventAttachmentProto", started))));
		call(encoder, "writeMessage", call(call(helper, "buildParentMessageProto", 42, null, null, event), "toByteArray"));

		// Call i starts at 1000 + 10 i and ends 5 later, so call 0 runs from 1000 to 1005 and call
		// 1 from 1010 to 1015.
		long time = 1000;
		for (final Object[] c : calls) {
			final List<Object> argumentProtos = new ArrayList<>();
			final List<Object> attachments = new ArrayList<>();
			final List<Object> features = new ArrayList<>();
			// From index 2 on, frame-feature enums go to the call's features and free attachments
			// such as framebuffer captures go to its attachments; everything else is marshalled as
			// an argument, in order.
			for (int i = 2; i < c.length; i++) {
				if (c[i] instanceof Enum && c[i].getClass().getSimpleName().equals("FrameFeaturesProto")) {
					features.add(c[i]);
				} else if (c[i] != null && c[i].getClass().getSimpleName().equals("FreeAttachmentProto")) {
					attachments.add(c[i]);
				} else {
					argumentProtos.add(call(marshaller, "marshallArgumentProto", value(ui, c[i])));
				}
			}
			// The call's type is the FCT_ enum of its name. EGL calls get error 0x3000 and others
			// 0, a null return value is passed as null, and only EGLSWAPBUFFERS sets the flag
			// after the times.
			final Object proto = call(helper, "buildFunctionCallProto", 7L,
					field(ui, "com.belbelio.mgd.core.pb.common.MgdProtosCommon$FunctionCallTypeEnumProto", "FCT_" + c[0]),
					((String) c[0]).startsWith("EGL") ? 0x3000 /* EGL_SUCCESS */ : 0 /* GL_NO_ERROR */,
					c[1] == null ? null : call(marshaller, "marshallArgumentProto", value(ui, c[1])),
					Collections.emptyList(), attachments, call(helper, "buildTimeValueProto", time),
					call(helper, "buildTimeValueProto", time + 5), Boolean.valueOf("EGLSWAPBUFFERS".equals(c[0])),
					Collections.emptyList(), null, features, Collections.emptyList(),
					call(helper, "buildArgumentContainerProto", argumentProtos), null);
			time += 10;
			call(encoder, "writeMessage", call(call(helper, "buildParentMessageProto", 42,
					call(helper, "buildFunctionCallListProto", Collections.singletonList(proto)), null, null), "toByteArray"));
		}
		// The raw stream goes to a side file and is read back as a FileTarget until its connection
		// closes and processing ends. It is then saved to the trace file with FunctionCallWriter,
		// and the side file is deleted.
		final File raw = new File(file.getPath() + ".raw");
		Files.write(raw.toPath(), out.toByteArray());

		final Object target = create(ui, "com.belbelio.mgd.core.target.io.FileTarget", raw);
		call(target, "asyncRead");
		while (!(Boolean) call(call(target, "getConnection"), "isClosed")) {
			Thread.sleep(20);
		}
		call(target, "waitForProcessingToComplete");
		call(ui.loadClass("com.belbelio.mgd.core.target.io.FunctionCallWriter"), "write", file, target,
				field(ui, "com.belbelio.mgd.core.util.ICoreProgressMonitor", "NULL_MONITOR"));
		Files.delete(raw.toPath());
	}

	/** An EGL context and window surface, a buffer, a texture, a renderbuffer, a program, two frames. */
	private static Object[][] glesCalls(ClassLoader ui) throws Exception {
		// Renderbuffer 6 is 2 x 2 GL_DEPTH_COMPONENT16. The second frame's four calls carry the
		// overdraw and capture features, which writeTrace moves out of the arguments, and its
		// glDrawArrays also carries the 2 x 2 capture.
		final Object dpy = pointer(ui, 0x10), cfg = pointer(ui, 0x20), ctx = pointer(ui, 0x30), surface = pointer(ui, 0x40);
		final Object none = field(ui, "com.belbelio.mgd.core.lang.Pointer", "NULL");
		final Object overdraw = field(ui, "com.belbelio.mgd.core.pb.v2.MgdProtosV2$FrameFeaturesProto", "FRAME_FEATURE_OVERDRAW");
		final Object capture = field(ui, "com.belbelio.mgd.core.pb.v2.MgdProtosV2$FrameFeaturesProto", "FRAME_FEATURE_FRAME_CAPTURE");
		return new Object[][] {
			{ "EGLGETDISPLAY", dpy, none },
			{ "EGLINITIALIZE", 1L, dpy, intPointer(ui, 0x60, 1), intPointer(ui, 0x64, 4) },
			{ "EGLCREATECONTEXT", ctx, dpy, cfg, none, longs(ui, 0x100, 0x3098L, 2L, 0x3038L) },
			{ "EGLCREATEWINDOWSURFACE", surface, dpy, cfg, pointer(ui, 0x50), none },
			{ "EGLMAKECURRENT", 1L, dpy, surface, surface, ctx },
			{ "GLGENBUFFERS", null, 1, longs(ui, 0x200, 1L) },
			{ "GLBINDBUFFER", null, 0x8892 /* GL_ARRAY_BUFFER */, 1 },
			{ "GLBUFFERDATA", null, 0x8892, 4L, argument(ui, null, new byte[] { 1, 2, 3, 4 }, null, null, pointer(ui, 0x300)),
					0x88E4 /* GL_STATIC_DRAW */ },
			{ "GLGENTEXTURES", null, 1, longs(ui, 0x210, 5L) },
			{ "GLBINDTEXTURE", null, 0x0DE1 /* GL_TEXTURE_2D */, 5 },
			{ "GLTEXIMAGE2D", null, 0x0DE1, 0, 0x1908 /* GL_RGBA */, 1, 1, 0, 0x1908, 0x1401 /* GL_UNSIGNED_BYTE */,
					argument(ui, null, new byte[] { (byte) 255, 0, 0, (byte) 255 }, null, null, pointer(ui, 0x400)) },
			{ "GLGENRENDERBUFFERS", null, 1, longs(ui, 0x220, 6L) },
			{ "GLBINDRENDERBUFFER", null, 0x8D41 /* GL_RENDERBUFFER */, 6 },
			{ "GLRENDERBUFFERSTORAGE", null, 0x8D41, 0x81A5 /* GL_DEPTH_COMPONENT16 */, 2, 2 },
			{ "GLCREATESHADER", 3L, 0x8B30 /* GL_FRAGMENT_SHADER */ },
			{ "GLSHADERSOURCE", null, 3, 1, argument(ui, null, null, create(ui, "com.belbelio.mgd.core.target.data.StringsArgAttachment",
					Arrays.asList("void main() {}")), null, pointer(ui, 0x500)), none },
			{ "GLCOMPILESHADER", null, 3 },
			{ "GLCREATEPROGRAM", 4L },
			{ "GLATTACHSHADER", null, 4, 3 },
			{ "GLLINKPROGRAM", null, 4 },
			{ "GLCLEARCOLOR", null, 0.25f, 0.5f, 0.75f, 1f },
			{ "GLENABLE", null, 0x0BE2 /* GL_BLEND */ },
			{ "GLBLENDFUNC", null, 0x0302 /* GL_SRC_ALPHA */, 0x0303 /* GL_ONE_MINUS_SRC_ALPHA */ },
			{ "GLUSEPROGRAM", null, 4 },
			{ "GLDRAWARRAYS", null, 0x0004 /* GL_TRIANGLES */, 0, 3 },
			{ "GLCLEAR", null, 0x4000 /* GL_COLOR_BUFFER_BIT */ },
			{ "EGLSWAPBUFFERS", 1L, dpy, surface },
			// the second frame captured in overdraw mode, as a live capture leaves it: the framebuffer after the draw
			{ "GLCLEARCOLOR", null, 1f, 0f, 0f, 1f, overdraw, capture },
			{ "GLCLEAR", null, 0x4000, overdraw, capture },
			{ "GLDRAWARRAYS", null, 0x0004, 0, 3, overdraw, capture, framebuffer(ui, 2, 2, (byte) 26) },
			{ "EGLSWAPBUFFERS", 1L, dpy, surface, overdraw, capture },
		};
	}

	/** The framebuffer's colour attachment as the interceptor captures it: RGBA, each pixel of that value. */
	private static Object framebuffer(ClassLoader ui, int width, int height, byte value) throws Exception {
		// 2 x 2 x 4 = 16 bytes, all set to value, and then every fourth byte from index 3 (3, 7,
		// 11, 15), the alpha, is set to 255.
		final byte[] data = new byte[width * height * 4];
		Arrays.fill(data, value);
		for (int i = 3; i < data.length; i += 4) {
			data[i] = (byte) 255;
		}
		final Object builder = call(ui.loadClass("com.belbelio.mgd.core.pb.v2.MgdProtosV2$FramebufferProto"), "newBuilder");
		call(builder, "setAttachment", 0x8CE0 /* GL_COLOR_ATTACHMENT0 */);
		call(builder, "setFormat", 0x1908 /* GL_RGBA */);
		call(builder, "setType", 0x1401 /* GL_UNSIGNED_BYTE */);
		call(builder, "setWidth", width);
		call(builder, "setHeight", height);
		call(builder, "setData", call(ui.loadClass("com.google.protobuf.ByteString"), "copyFrom", (Object) data));
		return call(ui.loadClass("com.belbelio.mgd.core.target.marshaller.binary_v2.gen.ProtoBuilderHelper"),
				"buildFreeAttachmentProtoFromFramebuffer", call(builder, "build"));
	}

	/** Closes the message boxes the program has opened, then the editors (unsaved) and the workbench. */
	private static void close() throws Exception {
		// Runs later on the UI thread. Every shell but the main one is closed first, then all
		// editors close with save set to false, and then the workbench closes.
		display.getClass().getMethod("asyncExec", Runnable.class).invoke(display, (Runnable) () -> {
			try {
				final Object mainShell = call(((Object[]) call(workbench, "getWorkbenchWindows"))[0], "getShell");
				for (final Object shell : (Object[]) call(display, "getShells")) {
					if (shell != mainShell) {
						call(shell, "close");
					}
				}
				call(page(), "closeAllEditors", false);
				call(workbench, "close");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/**
	 * UI work that may throw checked exceptions, as the reflective calls do.
	 */
	interface UiWork {
		void run() throws Exception;
	}

	/**
	 * Runs work with syncExec on the SWT display and waits for it. Anything it throws is caught
	 * there and thrown again on the calling thread, Errors such as failed assertions as they are
	 * and the rest as Exception.
	 */
	static void onUiThread(UiWork work) throws Exception {
		final AtomicReference<Throwable> failure = new AtomicReference<>();
		display.getClass().getMethod("syncExec", Runnable.class).invoke(display, (Runnable) () -> {
			try {
				work.run();
			} catch (Throwable e) {
				failure.set(e);
			}
		});
		if (failure.get() instanceof Error) {
			throw (Error) failure.get();
		} else if (failure.get() != null) {
			throw (Exception) failure.get();
		}
	}

	private static Bundle bundle(String name) {
		// get fails when no bundle of that symbolic name is installed.
		return Arrays.stream(context.getBundles()).filter(b -> name.equals(b.getSymbolicName())).findFirst().get();
	}

	static Object pointer(ClassLoader ui, long address) throws Exception {
		return call(ui.loadClass("com.belbelio.mgd.core.lang.Pointer"), "valueOf", address);
	}

	/** A pointer argument to one integer (EGLint*). */
	static Object intPointer(ClassLoader ui, long address, long value) throws Exception {
		return argument(ui, value, null, null, null, pointer(ui, address));
	}

	/** A pointer argument to an array of integers (GLuint*, EGLint*). */
	static Object longs(ClassLoader ui, long address, Long... values) throws Exception {
		return argument(ui, null, null, null, create(ui, "com.belbelio.mgd.core.target.data.LongsArgAttachment", Arrays.asList(values)),
				pointer(ui, address));
	}

	static Object argument(ClassLoader ui, Long value, byte[] data, Object strings, Object longs, Object pointer)
			throws Exception {
		// Of the descriptor's ten parameters, only these are filled: value second, data fourth,
		// strings fifth, longs sixth and pointer eighth; the rest are null.
		return call(ui.loadClass("com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor"), "create",
				null, value, null, data, strings, longs, null, pointer, null, null);
	}

	/** The argument descriptor of a plain value or pointer; descriptors pass as they are. */
	static Object value(ClassLoader ui, Object value) throws Exception {
		final Class<?> descriptor = ui.loadClass("com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor");
		// Descriptors pass unchanged, and a bare Pointer becomes a pointer-only descriptor; any
		// other value, such as an Integer or a Float, goes through fromValue.
		if (descriptor.isInstance(value)) {
			return value;
		}
		if (ui.loadClass("com.belbelio.mgd.core.lang.Pointer").isInstance(value)) {
			return argument(ui, null, null, null, null, value);
		}
		return call(descriptor, "fromValue", value);
	}

	static Object field(ClassLoader ui, String className, String name) throws Exception {
		return ui.loadClass(className).getField(name).get(null);
	}

	static Object read(Object object, String name) throws Exception {
		// Walks from the object's class up through its superclasses, so private fields declared
		// higher up are found too; the first class that declares the name wins.
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				final Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// declared further up
			}
		}
		throw new NoSuchFieldException(name);
	}

	static Object create(ClassLoader ui, String className, Object... args) throws Exception {
		// The first public constructor whose parameters fit the arguments is used; if none fits,
		// NoSuchMethodException names the class and the arguments.
		for (final Constructor<?> constructor : ui.loadClass(className).getConstructors()) {
			if (fits(constructor, args)) {
				return constructor.newInstance(args);
			}
		}
		throw new NoSuchMethodException(className + Arrays.toString(args));
	}

	/** Calls the public method of that name whose parameters take the arguments (static when target is a Class). */
	static Object call(Object target, String name, Object... args) throws Exception {
		final boolean isStatic = target instanceof Class;
		final Class<?> type = isStatic ? (Class<?>) target : target.getClass();
		for (final Method method : type.getMethods()) {
			// getMethods gives public methods, inherited ones included. A method must match by
			// name, be static exactly when target is a Class, and fit the arguments; setAccessible
			// lets it be invoked even when its declaring class is not public.
			if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers()) == isStatic && fits(method, args)) {
				method.setAccessible(true);
				return method.invoke(isStatic ? null : target, args);
			}
		}
		throw new NoSuchMethodException(type.getName() + "." + name);
	}

	private static boolean fits(Executable executable, Object[] args) {
		final Class<?>[] types = executable.getParameterTypes();
		// The argument count must match exactly. A null fits any reference parameter but never a
		// primitive one, and a primitive parameter is compared as its box, so an Integer fits int
		// but a Long does not.
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			final Class<?> t = types[i].isPrimitive() ? boxed(types[i]) : types[i];
			if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	private static Class<?> boxed(Class<?> primitive) {
		// int, long, boolean and float map to their own boxes, and any other primitive maps to
		// Double.
		return primitive == int.class ? Integer.class : primitive == long.class ? Long.class
				: primitive == boolean.class ? Boolean.class : primitive == float.class ? Float.class : Double.class;
	}

	static void waitUntil(long deadline) throws InterruptedException {
		// Throws once the deadline has passed and otherwise sleeps 250 ms, so every loop built on
		// it fails with this one message.
		if (System.currentTimeMillis() > deadline) {
			throw new IllegalStateException("the workbench did not show the trace in time");
		}
		Thread.sleep(250);
	}
}
