/*
 * Builds a GLES trace of one drawn triangle as rows of calls, hands it to TraceViewsTest.start,
 * and checks what the Vertices view shows at the draw: the Geometry tab's mesh, the Attributes
 * tab's positions and the .obj export of the mesh. The runtime's own classes are reached by name,
 * through the imported helpers or through the tab controller's own class loader, never as compiled
 * types. Every read of the view's state goes through onFx so it runs on the JavaFX thread. The
 * tests that need the mesh first go through geometryTab, which waits until the controller holds
 * POSITIONS, so none of them sees a half-loaded mesh.
 */
package com.belbelio.mgd.dist;

import static com.belbelio.mgd.dist.TraceViewsTest.call;
import static com.belbelio.mgd.dist.TraceViewsTest.create;
import static com.belbelio.mgd.dist.TraceViewsTest.expect;
import static com.belbelio.mgd.dist.TraceViewsTest.field;
import static com.belbelio.mgd.dist.TraceViewsTest.longs;
import static com.belbelio.mgd.dist.TraceViewsTest.pointer;
import static com.belbelio.mgd.dist.TraceViewsTest.read;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.collections.ObservableFloatArray;
import javafx.collections.ObservableIntegerArray;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.SubScene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the assembled runtime once (its own test JVM) with a small GLES trace of one drawn triangle, made as
 * {@link TraceViewsTest} makes its trace, and checks the Vertices view's Geometry tab for the draw call.
 */
class VerticesGeometryTest {

	/**
	 * The number of rows geometryCalls returns, passed with it to start; it must be changed with
	 * the rows.
	 */
	private static final int CALLS = 23;
	/**
	 * The draw's row in geometryCalls counted from 0: the 22nd of the 23 rows.
	 */
	private static final int GL_DRAW_ARRAYS = 21;
	/**
	 * Three vertices of x, y, z: (-1, -1, 0), (1, -1, 0) and (0, 1, 0.5). They are the buffer
	 * uploaded in the trace and what geometryTab waits for in the controller's points.
	 */
	private static final float[] POSITIONS = { -1f, -1f, 0f, 1f, -1f, 0f, 0f, 1f, 0.5f };

	@BeforeAll
	static void startWithTheTrace() throws Exception {
		// The tab's 3D scene needs JavaFX's es2 pipeline; under Xvfb that is Mesa's software GL, which JavaFX takes
		// only when told to.
		System.setProperty("prism.order", "es2");
		System.setProperty("prism.forceGPU", "true");
		// Both properties are set ahead of start, since Prism reads them when the JavaFX toolkit
		// starts up.
		TraceViewsTest.start(VerticesGeometryTest::geometryCalls, CALLS);
	}

	@AfterAll
	static void closeTheWorkbench() throws Exception {
		TraceViewsTest.closeTheWorkbench();
	}

	@Test
	void theGeometryTabShowsTheDrawsMesh() throws Exception {
		final Node tab = geometryTab();
		final Object controller = read(tab, "controller");
		onFx(() -> {
			// one face of the three vertices (each with texture coordinate 0)
			assertArrayEquals(new int[] { 0, 0, 1, 0, 2, 0 }, ((ObservableIntegerArray) call(controller, "getFaces")).toArray(null));
			// An empty reason is what the controller holds when it has geometry to show; a
			// non-empty one would name why the mesh is missing.
			assertEquals("", call(call(controller, "noGeometryDataReasonProperty"), "get"));
			// The sub-scene that draws the mesh must be enabled once the mesh is there.
			assertFalse(((SubScene) read(tab, "geometrySubScene")).isDisabled());
			return null;
		});
	}

	@Test
	void theAttributesTabShowsEachVertexsPosition() throws Exception {
		// a vec3 shows its three components (the type's rows in the API spec)
		expect("com.belbelio.mgd.ui.views.VerticesView", GL_DRAW_ARRAYS, "Attributes", "-1.0, -1.0, 0.0", "0.0, 1.0, 0.5");
	}

	@Test
	void exportToObjWritesTheMesh() throws Exception {
		final Node tab = geometryTab();
		final Object controller = read(tab, "controller");
		final SubScene scene = (SubScene) read(tab, "geometrySubScene");
		// a right click on the mesh (no drag) opens its context menu
		final MenuItem export = onFx(() -> {
			// In JavaFX's argument order the eleven flags after the click count set only
			// popupTrigger. The secondary button is no longer down because this is its release,
			// and stillSincePress is false.
			Event.fireEvent(scene, new MouseEvent(MouseEvent.MOUSE_RELEASED, 1, 1, 1, 1, MouseButton.SECONDARY, 1, false, false,
					false, false, false, false, false, false, true, false, null));
			final List<MenuItem> items = new ArrayList<>();
			// The window list is copied first, since hiding a menu takes it out of
			// Window.getWindows() while the stream still runs over it.
			new ArrayList<>(Window.getWindows()).stream().filter(w -> w instanceof ContextMenu && w.isShowing()).forEach(w -> {
				items.addAll(((ContextMenu) w).getItems());
				// Each menu is hidden once its items are taken, so no open menu is left for the
				// tests that follow.
				w.hide();
			});
			// get() throws when no item has this text, which fails the test on the JavaFX thread;
			// onFx rethrows it here.
			return items.stream().filter(i -> "Export to .obj".equals(i.getText())).findFirst().get();
		});
		// The item must be enabled, since a mesh is shown.
		assertFalse(export.isDisable());
		// Export to .obj asks for the file in the system's dialog, then hands the shown mesh to its exporter, as here.
		final File obj = Files.createTempDirectory("mgd-export").resolve("Geometry.obj").toFile();
		// The exporter is loaded through the controller's class loader, which holds the view's
		// classes, and is given the controller's current points and faces.
		final Object job = onFx(() -> call(controller.getClass().getClassLoader().loadClass("com.belbelio.mgd.ui.utils.AssetExporter"),
				"exportSelectedGeometry", ((ObservableFloatArray) call(controller, "getPoints")).toArray(null),
				((ObservableIntegerArray) call(controller, "getFaces")).toArray(null), obj));
		// Waits for the export job to end before the file is read, so the assertion never reads a
		// half-written file.
		call(job, "join");
		// Each face entry is a point index and a texture index; (0, 0), (1, 0) and (2, 0) give
		// points 0, 1 and 2. These become 1-based OBJ indices "1 2 3", and the texture indices,
		// all 0, are not written.
		assertEquals(Arrays.asList("v -1.0 -1.0 0.0", "v 1.0 -1.0 0.0", "v 0.0 1.0 0.5", "", "f 1 2 3"),
				Files.readAllLines(obj.toPath()));
	}

	/** Shows the Geometry tab for the draw call and waits until it holds the draw's positions; answers the tab. */
	private static Node geometryTab() throws Exception {
		expect("com.belbelio.mgd.ui.views.VerticesView", GL_DRAW_ARRAYS, "Geometry", "position (GL_FLOAT_VEC3)");
		// A selector with no # or . matches by type, so this finds the tab by its class's simple
		// name in whichever window shows it. get() fails the test if no window holds it.
		final Node tab = onFx(() -> new ArrayList<>(Window.getWindows()).stream().filter(w -> w.getScene() != null)
				.map(w -> w.getScene().getRoot().lookup("VerticesViewGeometryTab")).filter(n -> n != null).findFirst().get());
		final Object controller = read(tab, "controller");
		// The controller fills its points after the tab is shown, so they are polled every 250 ms
		// for up to 20 s.
		final long deadline = System.currentTimeMillis() + 20_000;
		// Starting from an empty array makes the loop poll at least once.
		float[] points = {};
		while (!Arrays.equals(POSITIONS, points) && System.currentTimeMillis() < deadline) {
			Thread.sleep(250);
			points = onFx(() -> ((ObservableFloatArray) call(controller, "getPoints")).toArray(null));
		}
		// Reached also when the time runs out; then the assertion fails and shows the points last
		// read.
		assertArrayEquals(POSITIONS, points);
		return tab;
	}

	/** Runs the work on the JavaFX thread (the SWT thread the views' canvases share) and answers its result. */
	private static <T> T onFx(Callable<T> work) throws Exception {
		final FutureTask<T> task = new FutureTask<>(work);
		Platform.runLater(task);
		// Waits at most 20 s. An exception from the work comes out as an ExecutionException and a
		// slow UI thread as a TimeoutException, so either fails the test.
		return task.get(20, TimeUnit.SECONDS);
	}

	/** EGL set up, a program of a vertex and a fragment shader with a vec3 attribute, a buffer of three positions, a draw. */
	private static Object[][] geometryCalls(ClassLoader ui) throws Exception {
		// Each object gets its own address so the trace can tell them apart; cfg is used only as
		// an argument and never returned.
		final Object dpy = pointer(ui, 0x10), cfg = pointer(ui, 0x20), ctx = pointer(ui, 0x30), surface = pointer(ui, 0x40);
		final Object none = field(ui, "com.belbelio.mgd.core.lang.Pointer", "NULL");
		final Class<?> helper = ui.loadClass("com.belbelio.mgd.core.target.marshaller.binary_v2.gen.ProtoBuilderHelper");
		// the attribute the interceptor reports for the linked program: program 3, index 0, size 1, GL_FLOAT_VEC3
		final Object attribute = call(helper, "buildFreeAttachmentProtoFromShaderAttribute",
				Collections.singletonList(call(helper, "buildShaderParameterProto", 3, 0, 1, 0x8B51, "position")));
		// Nine floats of 4 bytes each make 36 bytes, which is the size glBufferData gets below.
		// The float view writes in the buffer's little-endian order, so array() holds the floats
		// as little-endian bytes.
		final ByteBuffer positions = ByteBuffer.allocate(POSITIONS.length * 4).order(ByteOrder.LITTLE_ENDIAN);
		positions.asFloatBuffer().put(POSITIONS);
		// Each row starts with the call's name. Here the second entry is null for the GL calls
		// that return nothing, and the created object or 1 for those that return one; the call's
		// arguments follow in C order.
		return new Object[][] {
			{ "EGLGETDISPLAY", dpy, none },
			{ "EGLINITIALIZE", 1L, dpy, argument(ui, 1L, null, null, pointer(ui, 0x60)), argument(ui, 4L, null, null, pointer(ui, 0x64)) },
			{ "EGLCREATECONTEXT", ctx, dpy, cfg, none, longs(ui, 0x100, 0x3098L, 2L, 0x3038L) },
			{ "EGLCREATEWINDOWSURFACE", surface, dpy, cfg, pointer(ui, 0x50), none },
			{ "EGLMAKECURRENT", 1L, dpy, surface, surface, ctx },
			{ "GLCREATESHADER", 1L, 0x8B31 /* GL_VERTEX_SHADER */ },
			{ "GLSHADERSOURCE", null, 1, 1, source(ui, 0x500, "attribute vec3 position; void main() { gl_Position = vec4(position, 1.0); }"),
					none },
			{ "GLCOMPILESHADER", null, 1 },
			{ "GLCREATESHADER", 2L, 0x8B30 /* GL_FRAGMENT_SHADER */ },
			{ "GLSHADERSOURCE", null, 2, 1, source(ui, 0x600, "void main() { gl_FragColor = vec4(1.0); }"), none },
			{ "GLCOMPILESHADER", null, 2 },
			{ "GLCREATEPROGRAM", 3L },
			{ "GLATTACHSHADER", null, 3, 1 },
			{ "GLATTACHSHADER", null, 3, 2 },
			{ "GLLINKPROGRAM", null, 3, attribute },
			{ "GLUSEPROGRAM", null, 3 },
			{ "GLGENBUFFERS", null, 1, longs(ui, 0x200, 4L) },
			{ "GLBINDBUFFER", null, 0x8892 /* GL_ARRAY_BUFFER */, 4 },
			{ "GLBUFFERDATA", null, 0x8892, (long) positions.capacity(), argument(ui, null, positions.array(), null, pointer(ui, 0x300)),
					0x88E4 /* GL_STATIC_DRAW */ },
			{ "GLVERTEXATTRIBPOINTER", null, 0, 3, 0x1406 /* GL_FLOAT */, 0 /* GL_FALSE */, 0, none },
			{ "GLENABLEVERTEXATTRIBARRAY", null, 0 },
			{ "GLDRAWARRAYS", null, 0x0004 /* GL_TRIANGLES */, 0, 3 },
			{ "EGLSWAPBUFFERS", 1L, dpy, surface },
		};
	}

	/** A pointer argument to one shader source string. */
	private static Object source(ClassLoader ui, long address, String text) throws Exception {
		// The one source string goes in the strings slot of the argument and the address in its
		// pointer slot; there is no value or data.
		return argument(ui, null, null, create(ui, "com.belbelio.mgd.core.target.data.StringsArgAttachment", Arrays.asList(text)),
				pointer(ui, address));
	}

	/** A pointer argument to a value, bytes or strings. */
	private static Object argument(ClassLoader ui, Long value, byte[] data, Object strings, Object pointer) throws Exception {
		// Fills the value, data, strings and pointer slots of the descriptor from the arguments
		// and leaves the other slots null.
		return call(ui.loadClass("com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor"), "create", null,
				value, null, data, strings, null, null, pointer, null, null);
	}
}
