package com.belbelio.mgd.dist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.wiring.BundleWiring;

/**
 * Starts the assembled runtime with a trace file on the command line, as rcp/launch.sh does, and checks that
 * the trace editor shows the trace's calls and that the function call and target state views show the call
 * selected in it. The trace is made by the program's own marshaller and saved with its own
 * {@code FunctionCallWriter}; the program's classes are reached through the UI bundle's class loader.
 */
class TraceViewsTest {

	private static final int CALLS = 8;
	private static final int GL_CLEAR = 6;

	@Test
	void theTraceEditorShowsTheCallsAndTheViewsShowTheSelectedCall() throws Exception {
		final Path workspace = Files.createTempDirectory("mgd-workspace");
		final File trace = workspace.resolve("small.mgd").toFile();
		// The documentation tab loads outside pages; they go to this machine's discard port instead.
		for (final String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", "9");
		}
		final Map<String, String> properties = WorkbenchStartTest.frameworkProperties(workspace);
		EclipseStarter.setInitialProperties(properties);
		final BundleContext context = EclipseStarter.startup(
				new String[] { "-nosplash", "-consoleLog", trace.getAbsolutePath() }, null);
		final ClassLoader ui = bundle(context, "com.belbelio.mgd.ui").adapt(BundleWiring.class).getClassLoader();
		// As under the launcher, the program's code (the API specs' loading, FXML) finds its classes through the
		// context class loader.
		final ClassLoader testLoader = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(ui);
		writeTrace(ui, trace);

		final AtomicReference<Integer> rows = new AtomicReference<>();
		final AtomicReference<String> arguments = new AtomicReference<>();
		final AtomicReference<String> clearColour = new AtomicReference<>();
		final Thread probe = new Thread(() -> probe(context, rows, arguments, clearColour), "trace views probe");
		probe.setDaemon(true);
		probe.start();
		try {
			EclipseStarter.run(null);
		} finally {
			EclipseStarter.shutdown();
			Thread.currentThread().setContextClassLoader(testLoader);
		}
		probe.join(10_000);

		assertEquals(CALLS, rows.get());
		assertTrue(arguments.get().contains("glClear") && arguments.get().contains("GL_COLOR_BUFFER_BIT"), arguments.get());
		// glClearColor(0.25, 0.5, 0.75, 1) as the view shows it, in bytes.
		assertEquals("{r: 63, g: 127, b: 191, a: 255}", clearColour.get());
	}

	/** Makes a small trace through the program's marshaller, reads it as a file target and saves it with its writer. */
	private static void writeTrace(ClassLoader ui, File file) throws Exception {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(((String) field(ui, "com.belbelio.mgd.core.target.marshaller.AbstractLiveTraceMarshaller", "currentVersionId"))
				.getBytes(StandardCharsets.US_ASCII));
		final Object encoder = create(ui, "com.belbelio.mgd.core.target.marshaller.stream.LZ4CompressedBinaryStream$Encoder", out, true);
		final Object marshaller = create(ui, "com.belbelio.mgd.core.target.marshaller.binary_v2.gen.Marshaller",
				create(ui, "com.belbelio.mgd.core.target.marshaller.binary_v2.MarshallerPropertyGetter"));
		final Class<?> helper = ui.loadClass("com.belbelio.mgd.core.target.marshaller.binary_v2.gen.ProtoBuilderHelper");
		final Object started = create(ui, "com.belbelio.mgd.core.target.data.ProcessStartedTargetEventAttachment", "com.example.app",
				create(ui, "com.belbelio.mgd.core.target.marshaller.utils.Timestamp", 1000L),
				field(ui, "com.belbelio.mgd.core.target.data.InterceptorTarget", "INTERCEPTOR_TARGET_ARM_ANDROID_64"), Boolean.FALSE);
		final Object event = call(helper, "buildEventProto",
				field(ui, "com.belbelio.mgd.core.pb.v2.MgdProtosV2$EventTypeProto", "EVENT_CODE_PROCESS_STARTED"), null, null, null, null,
				Collections.singletonList(call(helper, "buildEventAttachmentProtoFromProcessStartedEventAttachment",
						call(marshaller, "marshallProcessStartedEventAttachmentProto", started))));
		call(encoder, "writeMessage", call(call(helper, "buildParentMessageProto", 42, null, null, event), "toByteArray"));

		final Object dpy = pointer(ui, 0x10), cfg = pointer(ui, 0x20), ctx = pointer(ui, 0x30), surface = pointer(ui, 0x40);
		final Object none = field(ui, "com.belbelio.mgd.core.lang.Pointer", "NULL");
		final Object[][] calls = {
			{ "EGLGETDISPLAY", dpy, none },
			{ "EGLINITIALIZE", 1L, dpy, intPointer(ui, 0x60, 1), intPointer(ui, 0x64, 4) },
			{ "EGLCREATECONTEXT", ctx, dpy, cfg, none, argument(ui, null, create(ui, "com.belbelio.mgd.core.target.data.LongsArgAttachment",
					Arrays.asList(0x3098L, 2L, 0x3038L)), pointer(ui, 0x100)) },
			{ "EGLCREATEWINDOWSURFACE", surface, dpy, cfg, pointer(ui, 0x50), none },
			{ "EGLMAKECURRENT", 1L, dpy, surface, surface, ctx },
			{ "GLCLEARCOLOR", null, 0.25f, 0.5f, 0.75f, 1f },
			{ "GLCLEAR", null, 0x4000 },
			{ "EGLSWAPBUFFERS", 1L, dpy, surface },
		};
		long time = 1000;
		for (final Object[] c : calls) {
			final List<Object> argumentProtos = new ArrayList<>();
			for (int i = 2; i < c.length; i++) {
				argumentProtos.add(call(marshaller, "marshallArgumentProto", value(ui, c[i])));
			}
			final Object proto = call(helper, "buildFunctionCallProto", 7L,
					field(ui, "com.belbelio.mgd.core.pb.common.MgdProtosCommon$FunctionCallTypeEnumProto", "FCT_" + c[0]),
					((String) c[0]).startsWith("EGL") ? 0x3000 /* EGL_SUCCESS */ : 0 /* GL_NO_ERROR */,
					c[1] == null ? null : call(marshaller, "marshallArgumentProto", value(ui, c[1])),
					Collections.emptyList(), Collections.emptyList(), call(helper, "buildTimeValueProto", time),
					call(helper, "buildTimeValueProto", time + 5), Boolean.valueOf("EGLSWAPBUFFERS".equals(c[0])),
					Collections.emptyList(), null, Collections.emptyList(), Collections.emptyList(),
					call(helper, "buildArgumentContainerProto", argumentProtos), null);
			time += 10;
			call(encoder, "writeMessage", call(call(helper, "buildParentMessageProto", 42,
					call(helper, "buildFunctionCallListProto", Collections.singletonList(proto)), null, null), "toByteArray"));
		}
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

	/**
	 * Waits for the trace editor, selects glClear in it, opens the function call and target state views and reads
	 * what they show; then closes the message boxes and the workbench.
	 */
	private static void probe(BundleContext context, AtomicReference<Integer> rows, AtomicReference<String> arguments,
			AtomicReference<String> clearColour) {
		try {
			final ClassLoader workbenchLoader = bundle(context, "org.eclipse.ui.workbench").adapt(BundleWiring.class).getClassLoader();
			final Class<?> platformUI = workbenchLoader.loadClass("org.eclipse.ui.PlatformUI");
			final long deadline = System.currentTimeMillis() + 180_000;
			while (!(Boolean) call(platformUI, "isWorkbenchRunning")) {
				waitUntil(deadline);
			}
			final Object workbench = call(platformUI, "getWorkbench");
			final Object display = call(workbench, "getDisplay");
			final AtomicReference<Object> editor = new AtomicReference<>();
			final AtomicReference<Object> table = new AtomicReference<>();
			while (rows.get() == null || rows.get() < CALLS) {
				waitUntil(deadline);
				onUiThread(display, () -> {
					final Object[] windows = (Object[]) call(workbench, "getWorkbenchWindows");
					final Object page = windows.length == 0 ? null : call(windows[0], "getActivePage");
					final Object part = page == null ? null : call(page, "getActiveEditor");
					if (part != null && "com.belbelio.mgd.ui.views.TraceEditor".equals(part.getClass().getName())) {
						editor.set(part);
						table.set(read(part, "traceEditorTableView"));
						rows.set((Integer) call(call(table.get(), "getItems"), "size"));
					}
				});
			}
			onUiThread(display, () -> call(call(table.get(), "getSelectionModel"), "clearAndSelect", GL_CLEAR));
			final AtomicReference<Object> functionCallView = new AtomicReference<>();
			final AtomicReference<Object> targetStateView = new AtomicReference<>();
			onUiThread(display, () -> {
				final Object page = call(((Object[]) call(workbench, "getWorkbenchWindows"))[0], "getActivePage");
				functionCallView.set(call(page, "showView", "com.belbelio.mgd.ui.views.FunctionCallView"));
				targetStateView.set(call(page, "showView", "com.belbelio.mgd.ui.views.TargetStateView"));
			});
			while (clearColour.get() == null || arguments.get() == null || !arguments.get().contains("GL_COLOR_BUFFER_BIT")) {
				waitUntil(deadline);
				onUiThread(display, () -> {
					arguments.set((String) call(call(read(functionCallView.get(), "controller"), "argumentsHTMLProperty"), "get"));
					for (final Object item : (List<?>) call(read(targetStateView.get(), "mainTable"), "getItems")) {
						if ("GL_COLOR_CLEAR_VALUE".equals(call(item, "getStateName"))) {
							clearColour.set((String) call(item, "getValueString"));
						}
					}
				});
			}
			// The HTML printer marks up names and values; the view's text is what the test compares.
			arguments.set(arguments.get().replaceAll("<[^>]*>", ""));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(context);
		}
	}

	/** Closes the message boxes the program has opened (missing texture tools), then the workbench. */
	private static void close(BundleContext context) {
		try {
			final Class<?> platformUI = bundle(context, "org.eclipse.ui.workbench").adapt(BundleWiring.class).getClassLoader()
					.loadClass("org.eclipse.ui.PlatformUI");
			final Object workbench = call(platformUI, "getWorkbench");
			final Object display = call(workbench, "getDisplay");
			display.getClass().getMethod("asyncExec", Runnable.class).invoke(display, (Runnable) () -> {
				try {
					final Object mainShell = call(((Object[]) call(workbench, "getWorkbenchWindows"))[0], "getShell");
					for (final Object shell : (Object[]) call(display, "getShells")) {
						if (shell != mainShell) {
							call(shell, "close");
						}
					}
					call(workbench, "close");
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private interface UiWork {
		void run() throws Exception;
	}

	private static void onUiThread(Object display, UiWork work) throws Exception {
		final AtomicReference<Exception> failure = new AtomicReference<>();
		display.getClass().getMethod("syncExec", Runnable.class).invoke(display, (Runnable) () -> {
			try {
				work.run();
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
	}

	private static Bundle bundle(BundleContext context, String name) {
		return Arrays.stream(context.getBundles()).filter(b -> name.equals(b.getSymbolicName())).findFirst().get();
	}

	private static Object pointer(ClassLoader ui, long address) throws Exception {
		return call(ui.loadClass("com.belbelio.mgd.core.lang.Pointer"), "valueOf", address);
	}

	/** A pointer argument to one integer (EGLint*). */
	private static Object intPointer(ClassLoader ui, long address, long value) throws Exception {
		return argument(ui, value, null, pointer(ui, address));
	}

	private static Object argument(ClassLoader ui, Long value, Object longs, Object pointer) throws Exception {
		return call(ui.loadClass("com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor"), "create",
				null, value, null, null, null, longs, null, pointer, null, null);
	}

	/** The argument descriptor of a plain value or pointer; descriptors pass as they are. */
	private static Object value(ClassLoader ui, Object value) throws Exception {
		final Class<?> descriptor = ui.loadClass("com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor");
		if (descriptor.isInstance(value)) {
			return value;
		}
		if (ui.loadClass("com.belbelio.mgd.core.lang.Pointer").isInstance(value)) {
			return argument(ui, null, null, value);
		}
		return call(descriptor, "fromValue", value);
	}

	private static Object field(ClassLoader ui, String className, String name) throws Exception {
		return ui.loadClass(className).getField(name).get(null);
	}

	private static Object read(Object object, String name) throws Exception {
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

	private static Object create(ClassLoader ui, String className, Object... args) throws Exception {
		for (final Constructor<?> constructor : ui.loadClass(className).getConstructors()) {
			if (fits(constructor, args)) {
				return constructor.newInstance(args);
			}
		}
		throw new NoSuchMethodException(className + Arrays.toString(args));
	}

	/** Calls the public method of that name whose parameters take the arguments (static when target is a Class). */
	private static Object call(Object target, String name, Object... args) throws Exception {
		final boolean isStatic = target instanceof Class;
		final Class<?> type = isStatic ? (Class<?>) target : target.getClass();
		for (final Method method : type.getMethods()) {
			if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers()) == isStatic && fits(method, args)) {
				method.setAccessible(true);
				return method.invoke(isStatic ? null : target, args);
			}
		}
		throw new NoSuchMethodException(type.getName() + "." + name);
	}

	private static boolean fits(Executable executable, Object[] args) {
		final Class<?>[] types = executable.getParameterTypes();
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
		return primitive == int.class ? Integer.class : primitive == long.class ? Long.class
				: primitive == boolean.class ? Boolean.class : primitive == float.class ? Float.class : Double.class;
	}

	private static void waitUntil(long deadline) throws InterruptedException {
		if (System.currentTimeMillis() > deadline) {
			throw new IllegalStateException("the workbench did not show the trace in time");
		}
		Thread.sleep(250);
	}
}
