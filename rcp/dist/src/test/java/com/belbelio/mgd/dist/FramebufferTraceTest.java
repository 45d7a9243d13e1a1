/*
 * Runs the views and the trace editor against a trace with an off-screen pass. In each frame,
 * program 7 draws into framebuffer 61, whose colour attachment is texture 2 and whose depth
 * attachment is renderbuffer 3, and program 8 then draws that texture onto the window. The
 * runtime, the trace editor and its table live in TraceViewsTest's static fields and are shared by
 * all tests here. Every test reaches the program's objects by reflection and runs its UI work
 * through onUiThread. A test leaves the editor's selection where it ends, so each test first
 * selects the call it needs, counted from SETUP and FRAME.
 */
package com.belbelio.mgd.dist;

import static com.belbelio.mgd.dist.TraceViewsTest.argument;
import static com.belbelio.mgd.dist.TraceViewsTest.awaitSelection;
import static com.belbelio.mgd.dist.TraceViewsTest.call;
import static com.belbelio.mgd.dist.TraceViewsTest.contextCommand;
import static com.belbelio.mgd.dist.TraceViewsTest.create;
import static com.belbelio.mgd.dist.TraceViewsTest.display;
import static com.belbelio.mgd.dist.TraceViewsTest.editor;
import static com.belbelio.mgd.dist.TraceViewsTest.expect;
import static com.belbelio.mgd.dist.TraceViewsTest.field;
import static com.belbelio.mgd.dist.TraceViewsTest.intPointer;
import static com.belbelio.mgd.dist.TraceViewsTest.longs;
import static com.belbelio.mgd.dist.TraceViewsTest.onUiThread;
import static com.belbelio.mgd.dist.TraceViewsTest.page;
import static com.belbelio.mgd.dist.TraceViewsTest.pointer;
import static com.belbelio.mgd.dist.TraceViewsTest.read;
import static com.belbelio.mgd.dist.TraceViewsTest.select;
import static com.belbelio.mgd.dist.TraceViewsTest.selectRow;
import static com.belbelio.mgd.dist.TraceViewsTest.show;
import static com.belbelio.mgd.dist.TraceViewsTest.table;
import static com.belbelio.mgd.dist.TraceViewsTest.waitUntil;
import static com.belbelio.mgd.dist.TraceViewsTest.workbench;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.TableView;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.control.skin.TableColumnHeader;
import javafx.scene.input.Clipboard;
import javafx.scene.input.DataFormat;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Shape;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the assembled runtime once (its own test JVM) with a GLES trace of two programs, textures 4 x 4 and 64 x 32,
 * framebuffer 61 (the 64 x 32 texture and a depth renderbuffer), vertex and index buffers and three frames, made as
 * {@link TraceViewsTest} makes its trace, and tries the jobs of the views and the trace editor on it.
 */
class FramebufferTraceTest {

	/** Calls before the frames, calls of each frame; the last call. */
	private static final int SETUP = 41, FRAME = 14, LAST = SETUP + 3 * FRAME - 1;
	/**
	 * View id used by the textures test; show opens the view through the workbench page under this
	 * id.
	 */
	private static final String TEXTURES = "com.belbelio.mgd.ui.views.TexturesView";

	@BeforeAll
	static void startWithTheTrace() throws Exception {
		// The editor must list LAST + 1 rows before any test runs: 41 setup calls plus three
		// frames of 14 make 83, so LAST is 82, the third frame's eglSwapBuffers.
		TraceViewsTest.start(FramebufferTraceTest::glesCalls, LAST + 1);
	}

	@AfterAll
	static void closeTheWorkbench() throws Exception {
		TraceViewsTest.closeTheWorkbench();
	}

	/**
	 * Checks that a row of the textures view still opens after the editor moved back to an earlier
	 * call and the view got new asset objects for it.
	 */
	@Test
	void theTexturesViewOpensATextureAfterTheEditorWentBack() throws Exception {
		final TableView<?> textures = (TableView<?>) read(show(TEXTURES), "tableView");
		// At the last call both textures exist: texture 2 at 64 x 32 and texture 1 at 4 x 4.
		expect(TEXTURES, LAST, null, "64 x 32", "4 x 4");
		// Going back, the snapshot reads the state again: the view keeps its rows for the new, equal assets.
		select(20);
		// Call 20 is glFramebufferTexture2D, which comes after both glTexImage2D calls (12 and
		// 14), so the same two textures are listed again; the pause gives the view time to refill
		// for that call.
		Thread.sleep(2000);
		for (int i = 0; i < 3; i++) {
			// Garbage collection is asked for before the row is opened, so objects of the state
			// read for call 82 that nothing holds any more may already be gone.
			System.gc();
		}
		// MGD_OPENED names the file in which the host's opener records what it was handed.
		final Path opened = Path.of(System.getenv("MGD_OPENED"));
		// The record is removed first, so an entry left by an earlier test cannot end the wait
		// below.
		Files.deleteIfExists(opened);
		// Texture id 1 is the 4 x 4 texture; selectRow waits until the refilled table shows its
		// row.
		selectRow(textures, item -> Long.valueOf(1).equals(call(call(item, "textureIdProperty"), "get")));
		contextCommand(textures, "Open in Editor");
		// the texture's image, made into a PNG file, handed to the host's viewer
		final long deadline = System.currentTimeMillis() + 20_000;
		// Waits until the record names a .png file; once 20 seconds have passed, waitUntil throws
		// and the test fails.
		while (!(Files.exists(opened) && Files.readString(opened).contains(".png"))) {
			waitUntil(deadline);
		}
	}

	/**
	 * Call 68 (SETUP + 2 * FRAME - 1) is the second frame's eglSwapBuffers; expect presses the
	 * view's Generate tab or button so that the tree is built.
	 */
	@Test
	void theRenderPassDependenciesOfAFrameIncludeItsRenderbuffer() throws Exception {
		final String id = "com.belbelio.mgd.ui.views.RenderPassDependencyView";
		final Object view = show(id);
		expect(id, SETUP + 2 * FRAME - 1, "Generate", "Frame 1");
		// the second frame's pass into framebuffer 61 keeps the depth renderbuffer that the first frame's left
		final AtomicReference<String> shown = new AtomicReference<>("");
		final long deadline = System.currentTimeMillis() + 20_000;
		// The tree fills in after generation, so its text is read again every 250 ms for up to 20
		// seconds; the assertion after the loop reports the last text read.
		while (!shown.get().contains("Renderbuffer 3 written by") && System.currentTimeMillis() < deadline) {
			Thread.sleep(250);
			// The tree is read on the UI thread, starting from its root item.
			onUiThread(() -> shown.set(texts(((TreeView<?>) read(view, "dependencyTree")).getRoot())));
		}
		assertTrue(shown.get().contains("Renderbuffer 3 written by"), shown.get());
	}

	/** The texts of the tree item and the items under it. */
	private static String texts(TreeItem<?> item) throws Exception {
		// Builds the text depth first: the item's value through getAsString and a newline, then
		// each child's text in order. A root with children a and b gives root, a, a's subtree,
		// then b.
		final StringBuilder text = new StringBuilder(String.valueOf(call(item.getValue(), "getAsString"))).append('\n');
		for (final TreeItem<?> child : item.getChildren()) {
			text.append(texts(child));
		}
		return text.toString();
	}

	/**
	 * The frame bars are the nodes with style class frameTimelineChart-frameIndicator in the scene
	 * of the view's canvas. There must be at least one, and each must be filled with a Color whose
	 * opacity is above 0.
	 */
	@Test
	void theTimelineViewDrawsItsFrameBars() throws Exception {
		final Object view = show("com.belbelio.mgd.ui.views.TimelineView");
		expect("com.belbelio.mgd.ui.views.TimelineView", LAST, null, "<FrameTimelineNode>");
		onUiThread(() -> {
			final Set<Node> bars = ((Scene) call(read(view, "canvas"), "getScene")).getRoot().lookupAll(".frameTimelineChart-frameIndicator");
			assertTrue(!bars.isEmpty() && bars.stream().allMatch(b -> ((Shape) b).getFill() instanceof Color
					&& ((Color) ((Shape) b).getFill()).getOpacity() > 0), bars.toString());
		});
	}

	/**
	 * A press and release on the function call column's header is what sorts a table column;
	 * afterwards every row must still carry the call index equal to its position.
	 */
	@Test
	void theTraceEditorKeepsItsCallOrderWhenItsFunctionCallHeaderIsClicked() throws Exception {
		onUiThread(() -> {
			final Object column = read(editor, "functionCallColumn");
			// The header is picked from the table's column headers by the TableColumn it belongs
			// to; get fails the test if the column has no header.
			final Node header = table.lookupAll(".column-header").stream()
					.filter(h -> h instanceof TableColumnHeader && ((TableColumnHeader) h).getTableColumn() == column).findFirst().get();
			for (final EventType<MouseEvent> type : Arrays.asList(MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED)) {
				// primaryButtonDown is true only on the press, and stillSincePress is true on both
				// events, so the pair reads as a click without a drag.
				Event.fireEvent(header, new MouseEvent(type, 1, 1, 1, 1, MouseButton.PRIMARY, 1, false, false, false, false,
						type == MouseEvent.MOUSE_PRESSED, false, false, false, false, true, null));
			}
			// Row i must hold call i for every row, so any reordering fails.
			for (int i = 0; i < table.getItems().size(); i++) {
				assertEquals(i, call(table.getItems().get(i), "getIndex"));
			}
		});
		// Selecting by index must still land on call 14, with no other row selected.
		select(FRAME);
		awaitSelection(FRAME);
	}

	/**
	 * Ctrl+C in the trace editor must put the selected call on the system clipboard as its number,
	 * a tab and its text; the keys are sent as SWT events to the editor's canvas.
	 */
	@Test
	void ctrlCCopiesTheTraceEditorsSelectedCall() throws Exception {
		// back in the editor from a view
		show("com.belbelio.mgd.ui.views.StatisticsView");
		// SETUP + 1 is call 42, the first frame's glViewport, right after its glBindFramebuffer at
		// 41.
		select(SETUP + 1);
		final ClassLoader ui = editor.getClass().getClassLoader();
		final AtomicReference<Boolean> focused = new AtomicReference<>(false);
		// Each try makes the workbench shell active, activates the editor part, focuses its SWT
		// canvas and then its JavaFX table; tries repeat every 250 ms until the table reports
		// focus, and waitUntil fails after 10 seconds.
		final long activated = System.currentTimeMillis() + 10_000;
		while (!focused.get()) {
			waitUntil(activated);
			onUiThread(() -> {
				call(call(((Object[]) call(workbench, "getWorkbenchWindows"))[0], "getShell"), "forceActive");
				call(page(), "activate", editor);
				call(read(editor, "canvas"), "setFocus");
				table.requestFocus();
				focused.set(table.isFocused());
			});
			Thread.sleep(250);
		}
		// The clipboard is set to a dash first, so text copied by an earlier action cannot satisfy
		// the wait.
		onUiThread(() -> Clipboard.getSystemClipboard().setContent(Collections.singletonMap(DataFormat.PLAIN_TEXT, "-")));
		// Ctrl+C pressed and released on the editor, as SWT hands it on from the keyboard (past the workbench's key bindings)
		final Class<?> swtEvent = ui.loadClass("org.eclipse.swt.widgets.Event");
		onUiThread(() -> {
			for (final int type : new int[] { 1 /* SWT.KeyDown */, 2 /* SWT.KeyUp */ }) {
				final Object event = swtEvent.getConstructor().newInstance();
				swtEvent.getField("keyCode").set(event, 'c');
				// character holds the character that Ctrl and c produce together, next to keyCode
				// 'c' and the Ctrl bit in stateMask.
				swtEvent.getField("character").set(event, (char) 3);
				swtEvent.getField("stateMask").set(event, 1 << 18 /* SWT.CTRL */);
				// The same event object is passed to the canvas's notifyListeners twice, first as
				// key down, then as key up.
				read(editor, "canvas").getClass().getMethod("notifyListeners", int.class, swtEvent).invoke(read(editor, "canvas"), type, event);
			}
		});
		final AtomicReference<String> copied = new AtomicReference<>("");
		final long deadline = System.currentTimeMillis() + 10_000;
		// The copy must start with 42, a tab and glViewport(; the clipboard is polled every 250 ms
		// for up to 10 seconds.
		while (!copied.get().startsWith((SETUP + 1) + "\tglViewport(") && System.currentTimeMillis() < deadline) {
			Thread.sleep(250);
			onUiThread(() -> copied.set(Clipboard.getSystemClipboard().getString()));
		}
		assertTrue(copied.get().startsWith((SETUP + 1) + "\tglViewport("), copied.get());
	}

	/**
	 * Opens the editor table's context menu, then shows and focuses a separate JavaFX stage, and
	 * checks that a context menu still shows 1.5 seconds later.
	 */
	@Test
	void aContextMenuStaysOpenWhenAWindowOutsideTheWorkbenchTakesTheFocus() throws Exception {
		select(FRAME);
		// A secondary click with secondaryButtonDown and popupTrigger set is what makes the table
		// open its context menu.
		onUiThread(() -> Event.fireEvent(table, new MouseEvent(MouseEvent.MOUSE_CLICKED, 1, 1, 1, 1, MouseButton.SECONDARY, 1, false,
				false, false, false, false, false, true, false, true, true, null)));
		// Where the focus follows the pointer (twm; X alone once a focused window has gone), the menu's popup, opened
		// under the pointer, takes the focus from the workbench window, as this window (no SWT shell either) does.
		final AtomicReference<Stage> window = new AtomicReference<>();
		// The stage is created on the UI thread, and its reference is kept so it can be hidden
		// afterwards.
		onUiThread(() -> {
			window.set(new Stage());
			final Stage other = window.get();
			other.setScene(new Scene(new Group(), 20, 20));
			other.show();
			other.requestFocus();
		});
		Thread.sleep(1500);
		final AtomicReference<Boolean> showing = new AtomicReference<>(false);
		onUiThread(() -> {
			window.get().hide();
			// The window list is copied because hiding a menu changes it; showing becomes true if
			// any context menu is still up, and every menu is hidden so later tests start without
			// one.
			new ArrayList<>(Window.getWindows()).stream().filter(w -> w instanceof ContextMenu).forEach(w -> {
				showing.set(showing.get() || w.isShowing());
				w.hide();
			});
			// The workbench shell is made active again for the tests that follow.
			call(call(((Object[]) call(workbench, "getWorkbenchWindows"))[0], "getShell"), "forceActive");
		});
		assertTrue(showing.get());
	}

	/**
	 * Call SETUP + 7 (48) is the first frame's glDrawArrays into framebuffer 61. The view must
	 * show the id and, on the next line, 64 x 32, the size of texture 2 attached as
	 * GL_COLOR_ATTACHMENT0.
	 */
	@Test
	void theFramebuffersViewGivesAFramebufferTheSizeOfItsColourAttachment() throws Exception {
		expect("com.belbelio.mgd.ui.views.FramebuffersView", SETUP + 7, null, "\nFramebuffer 61\n64 x 32\n");
	}

	/**
	 * About runs through the handler service inside asyncExec, because the dialog holds the
	 * command in its own event loop. The dialog's text is then polled from the display's shells
	 * until it holds Build:, and waitUntil fails after 20 seconds.
	 */
	@Test
	void helpAboutNamesTheVersionAndBuild() throws Exception {
		final ClassLoader ui = editor.getClass().getClassLoader();
		display.getClass().getMethod("asyncExec", Runnable.class).invoke(display, (Runnable) () -> {
			try {
				call(call(((Object[]) call(workbench, "getWorkbenchWindows"))[0], "getService",
						ui.loadClass("org.eclipse.ui.handlers.IHandlerService")), "executeCommand", "org.eclipse.ui.help.aboutAction", null);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		final AtomicReference<String> shown = new AtomicReference<>("");
		final long deadline = System.currentTimeMillis() + 20_000;
		while (!shown.get().contains("Build: ")) {
			waitUntil(deadline);
			onUiThread(() -> {
				// Every shell whose title starts with About is read, but it is closed only once
				// its text holds Build:, so a dialog that is still filling in gets read again.
				for (final Object shell : (Object[]) call(display, "getShells")) {
					if (((String) call(shell, "getText")).startsWith("About")) {
						final StringBuilder text = new StringBuilder();
						TraceViewsTest.collectSwt(shell, text);
						shown.set(text.toString());
						if (text.toString().contains("Build: ")) {
							call(shell, "close");
						}
					}
				}
			});
		}
		// version.properties
		assertTrue(shown.get().contains("Version: 1.0.0\nBuild: 1.0.0-SNAPSHOT"), shown.get());
	}

	/**
	 * The first 23 calls set up the EGL context, buffers 1 and 2, textures 1 and 2, renderbuffer 3
	 * and framebuffer 61. Nine calls then make shaders 5, 6 and 9, and eight link programs 7 and
	 * 8. glEnable is call 40, which ends the 41 setup calls, and three frames of 14 calls follow.
	 */
	private static Object[][] glesCalls(ClassLoader ui) throws Exception {
		final Object dpy = pointer(ui, 0x10), cfg = pointer(ui, 0x20), ctx = pointer(ui, 0x30), surface = pointer(ui, 0x40);
		final Object none = field(ui, "com.belbelio.mgd.core.lang.Pointer", "NULL");
		// 4 x 4 x 4 = 64 bytes and 64 x 32 x 4 = 8192 bytes give the RGBA data of the two
		// textures, each filled with one byte value.
		final byte[] small = new byte[4 * 4 * 4], large = new byte[64 * 32 * 4];
		Arrays.fill(small, (byte) 0x40);
		Arrays.fill(large, (byte) 0xC0);
		final List<Object[]> calls = new ArrayList<>(Arrays.asList(new Object[][] {
			{ "EGLGETDISPLAY", dpy, none },
			{ "EGLINITIALIZE", 1L, dpy, intPointer(ui, 0x60, 1), intPointer(ui, 0x64, 4) },
			{ "EGLCREATECONTEXT", ctx, dpy, cfg, none, longs(ui, 0x100, 0x3098L, 3L, 0x3038L) },
			{ "EGLCREATEWINDOWSURFACE", surface, dpy, cfg, pointer(ui, 0x50), none },
			{ "EGLMAKECURRENT", 1L, dpy, surface, surface, ctx },
			{ "GLGENBUFFERS", null, 2, longs(ui, 0x200, 1L, 2L) },
			{ "GLBINDBUFFER", null, 0x8892 /* GL_ARRAY_BUFFER */, 1 },
			{ "GLBUFFERDATA", null, 0x8892, 24L, argument(ui, null, new byte[24], null, null, pointer(ui, 0x300)), 0x88E4 /* GL_STATIC_DRAW */ },
			{ "GLBINDBUFFER", null, 0x8893 /* GL_ELEMENT_ARRAY_BUFFER */, 2 },
			{ "GLBUFFERDATA", null, 0x8893, 6L, argument(ui, null, new byte[] { 0, 0, 1, 0, 2, 0 }, null, null, pointer(ui, 0x310)), 0x88E4 },
			{ "GLGENTEXTURES", null, 2, longs(ui, 0x210, 1L, 2L) },
			{ "GLBINDTEXTURE", null, 0x0DE1 /* GL_TEXTURE_2D */, 1 },
			{ "GLTEXIMAGE2D", null, 0x0DE1, 0, 0x1908 /* GL_RGBA */, 4, 4, 0, 0x1908, 0x1401 /* GL_UNSIGNED_BYTE */,
					argument(ui, null, small, null, null, pointer(ui, 0x400)) },
			{ "GLBINDTEXTURE", null, 0x0DE1, 2 },
			{ "GLTEXIMAGE2D", null, 0x0DE1, 0, 0x1908, 64, 32, 0, 0x1908, 0x1401, argument(ui, null, large, null, null, pointer(ui, 0x500)) },
			{ "GLGENRENDERBUFFERS", null, 1, longs(ui, 0x220, 3L) },
			{ "GLBINDRENDERBUFFER", null, 0x8D41 /* GL_RENDERBUFFER */, 3 },
			{ "GLRENDERBUFFERSTORAGE", null, 0x8D41, 0x81A5 /* GL_DEPTH_COMPONENT16 */, 64, 32 },
			{ "GLGENFRAMEBUFFERS", null, 1, longs(ui, 0x230, 61L) },
			{ "GLBINDFRAMEBUFFER", null, 0x8D40 /* GL_FRAMEBUFFER */, 61 },
			{ "GLFRAMEBUFFERTEXTURE2D", null, 0x8D40, 0x8CE0 /* GL_COLOR_ATTACHMENT0 */, 0x0DE1, 2L, 0 },
			{ "GLFRAMEBUFFERRENDERBUFFER", null, 0x8D40, 0x8D00 /* GL_DEPTH_ATTACHMENT */, 0x8D41, 3L },
			{ "GLBINDFRAMEBUFFER", null, 0x8D40, 0 },
		}));
		// programs 7 and 8, each of vertex shader 5 and its own fragment shader (6, 9)
		calls.addAll(shader(ui, 5, 0x8B31 /* GL_VERTEX_SHADER */, "attribute vec4 p; void main() { gl_Position = p; }"));
		calls.addAll(shader(ui, 6, 0x8B30 /* GL_FRAGMENT_SHADER */, "void main() { gl_FragColor = vec4(1.0); }"));
		calls.addAll(shader(ui, 9, 0x8B30, "uniform sampler2D t; void main() { gl_FragColor = texture2D(t, vec2(0.5)); }"));
		// Each pair holds a program and its own fragment shader; both programs share vertex shader
		// 5, and each pair adds four calls.
		for (final long[] program : new long[][] { { 7, 6 }, { 8, 9 } }) {
			calls.add(new Object[] { "GLCREATEPROGRAM", program[0] });
			calls.add(new Object[] { "GLATTACHSHADER", null, (int) program[0], 5 });
			calls.add(new Object[] { "GLATTACHSHADER", null, (int) program[0], (int) program[1] });
			calls.add(new Object[] { "GLLINKPROGRAM", null, (int) program[0] });
		}
		calls.add(new Object[] { "GLENABLE", null, 0x0B71 /* GL_DEPTH_TEST */ });
		// Frame f starts at call 41 + 14 f, so the frames start at 41, 55 and 69.
		for (int frame = 0; frame < 3; frame++) {
			// into framebuffer 61 (its depth renderbuffer attached again, its content kept from the frame before), then
			// onto the window with its texture
			calls.addAll(Arrays.asList(new Object[][] {
				{ "GLBINDFRAMEBUFFER", null, 0x8D40, 61 },
				{ "GLVIEWPORT", null, 0, 0, 64, 32 },
				{ "GLCLEAR", null, 0x4000 /* GL_COLOR_BUFFER_BIT */ },
				{ "GLFRAMEBUFFERRENDERBUFFER", null, 0x8D40, 0x8D00, 0x8D41, 3L },
				{ "GLUSEPROGRAM", null, 7 },
				{ "GLVERTEXATTRIBPOINTER", null, 0, 3, 0x1406 /* GL_FLOAT */, 0, 0, pointer(ui, 0) },
				{ "GLENABLEVERTEXATTRIBARRAY", null, 0 },
				{ "GLDRAWARRAYS", null, 0x0004 /* GL_TRIANGLES */, 0, 3 },
				{ "GLBINDFRAMEBUFFER", null, 0x8D40, 0 },
				{ "GLCLEAR", null, 0x4100 /* GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT */ },
				{ "GLUSEPROGRAM", null, 8 },
				{ "GLBINDTEXTURE", null, 0x0DE1, 2 },
				{ "GLDRAWARRAYS", null, 0x0004, 0, 3 },
				{ "EGLSWAPBUFFERS", 1L, dpy, surface },
			}));
		}
		return calls.toArray(new Object[0][]);
	}

	/** glCreateShader, glShaderSource and glCompileShader of one shader. */
	private static List<Object[]> shader(ClassLoader ui, long id, int type, String source) throws Exception {
		// The source is passed as a StringsArgAttachment with count 1, at pointer address 0x600 +
		// id (0x605, 0x606 and 0x609 for the three shaders); the last argument is the NULL
		// pointer.
		return Arrays.asList(new Object[][] {
			{ "GLCREATESHADER", id, type },
			{ "GLSHADERSOURCE", null, (int) id, 1, argument(ui, null, null, create(ui, "com.belbelio.mgd.core.target.data.StringsArgAttachment",
					Arrays.asList(source)), null, pointer(ui, 0x600 + id)), field(ui, "com.belbelio.mgd.core.lang.Pointer", "NULL") },
			{ "GLCOMPILESHADER", null, (int) id },
		});
	}
}
