/*
 * Builds the documentation catalogue for the Python scripting console. The constructor registers
 * each exposed type through PyDocsBuilder with its description lines and its method entries (name,
 * argument count, example line, description lines). It then resolves them into a map keyed by
 * class and a list of those classes sorted by simple name. getTypeDocs looks up one type, and
 * getDocumentedTypes returns the sorted list. getClassName supplies type names inside the text and
 * also asserts that each referenced class carries PyExpose, so constructing PyDocs fails if a
 * referenced or resolved type lacks it.
 */
package com.belbelio.mgd.core.scripting.python;

import com.belbelio.mgd.core.util.NullUtils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Both fields are fixed once the constructor finishes, and the public methods only read them.
 */
public class PyDocs {
	
	/** Marks python types and methods exposed to python scripting.
	 *  Types referenced by name in these docs must carry it. */
	@Inherited
	@Documented
	@Target({ElementType.TYPE, ElementType.METHOD})                                            
	@Retention(RetentionPolicy.RUNTIME)
	public @interface PyExpose {
		// intentionally empty
	}
	
	/**
	 * Documentation for one exposed type: its description lines plus entries for its documented
	 * methods.
	 */
	public static class PyTypeDocs {
		private final @NonNull Class<?> type;
		private final @NonNull List<@NonNull String> docs;
		private final @NonNull List<@NonNull PyMethodDocs> methodDocs;
		
		PyTypeDocs(
				@NonNull Class<?> type,
				@NonNull List<@NonNull String> docs,
				@NonNull List<@NonNull PyMethodDocs> methodDocs) {
			
			this.type = type;
			this.docs = docs;
			this.methodDocs = methodDocs;
		}
		
		/**
		 * Uses the simple name only, so the package never appears in help text.
		 */
		public @NonNull String getName() { return NullUtils.neverNull(type.getSimpleName()); }
		public @NonNull List<@NonNull String> getDocs() { return docs; }
		public @NonNull List<@NonNull PyMethodDocs> getMethodDocs() { return methodDocs; }
	}
	
	/**
	 * Documentation for one method, tied to the reflected Method so that the name and arity come
	 * from the real signature rather than from the registered text.
	 */
	public static class PyMethodDocs {
		private final @NonNull Method method;
		private final @NonNull String example;
		private final @NonNull List<@NonNull String> docs;
		
		PyMethodDocs(@NonNull Method method, @NonNull String example, @NonNull List<@NonNull String> docs) {
			this.method = method;
			this.example = example;
			this.docs = docs;
		}
		
		public @NonNull String getName() { return NullUtils.neverNull(method.getName()); }
		/**
		 * Java parameter count of the reflected method. It distinguishes same-named entries such
		 * as the two __call__ forms of help.
		 */
		public int getParameterCount() { return method.getParameterCount(); }
		public @NonNull String getExample() { return example; }
		public @NonNull List<@NonNull String> getDocs() { return docs; }
	}
	
	/**
	 * Keyed by the class object, so a lookup with an unregistered class returns null.
	 */
	private final @NonNull Map<@NonNull Class<?>, PyTypeDocs> typeDocs;
	/**
	 * Holds the same classes as the map's keys, ordered by simple name, in an unmodifiable list.
	 */
	private final @NonNull List<@NonNull Class<?>> typesSorted;
	
	public PyDocs() {
		
		// Each addType below chains addMethod calls. Every call gives the method name, its
		// argument count, an example line and one or more description lines.
		final PyDocsBuilder db = new PyDocsBuilder();
		
		// __call__ is registered twice, with 0 and 1 arguments, to match the help() and
		// help(object) forms shown in the examples.
		db.addType(PyHelp.class, "Help for the Mali Graphics Debugger scripting console.")
		  .addMethod("__call__", 0, "help.__call__() <==> help()", "Display information about the Mali Graphics Debugger scripting system.")
		  .addMethod("__call__", 1, "help.__call__(object) <==> help(object)", "Display help about object.");
		
		
		// Documents the equality rule shared by proxy-backed script objects.
		db.addType(PyProxyObject.class, "")
		  .addMethod("__eq__", 1, "x.__eq__(y) <==> x==y",
				     "x==y if x and y represent the same data and were obtained from parent objects which are also equal, e.g. equal processes, function calls, assets, etc.",
				     "If x==y, any method called on x will return an equal value to if the method were called on y.");
		
		
		// get is registered for 2 and for 1 arguments, and the one-argument form is described as
		// returning None for a missing key.
		db.addType(PyImmutableDict.class, "")
		  .addMethod("__getitem__", 1,       "d.__getitem__(key) <==> d[key]",            "Return the item of d with key y. Raises a KeyError if key is not in the map.")
		  .addMethod("__contains__", 1,      "d.__contains__(key) <==> key in d",         "Return true if key in d, else false.")
		  .addMethod("__iter__", 0,          "d.__iter__() <==> iter(d)",                 "Return an iterator over the keys of the dictionary.", "Ordering is guaranteed to be consistent across subsequent calls, and be consistent with all other iterators and methods which traverse d's elements.")
		  .addMethod("__len__", 0,           "d.__len__() <==> len(d)",                   "Return the number of key-value pairs in the dictionary.")
		  .addMethod("__nonzero__", 0,       "d.__nonzero__() <==> bool(d)",              "Return true if len(d) is nonzero. False otherwise.")
		  .addMethod("copy", 0,              "d.copy() -> dict",                          "Return a new mutable dictionary with all the key-value pairs shallow-copied from d.", "The ordering of the key-value pairs in the returned dictionary is not guaranteed to be consistent with the ordering of d.")
		  .addMethod("get", 2,               "d.get(key, default) -> d[key] if key in d, else default.")
		  .addMethod("get", 1,               "d.get(key) -> d[key] if key in d, else None.")
		  .addMethod("has_key", 1,           "d.has_key(key) -> bool",                    "Return true if key in d, else false.")
		  .addMethod("items", 0,             "d.items() -> list of d's (key, value) pairs, as 2-tuples", "Ordering is guaranteed to be consistent across subsequent calls, and be consistent with all other iterators and methods which traverse d's elements.")
		  .addMethod("iteritems", 0,         "d.iteritems() -> iterator over the key value pairs of d", "Ordering is guaranteed to be consistent across subsequent calls, and be consistent with all other iterators and methods which traverse d's elements.")
		  .addMethod("iterkeys", 0,          "d.iterkeys() -> iterator over the keys of d", "Ordering is guaranteed to be consistent across subsequent calls, and be consistent with all other iterators and methods which traverse d's elements.")
		  .addMethod("itervalues", 0,        "d.itervalues() -> iterator over the values of d", "Ordering is guaranteed to be consistent across subsequent calls, and be consistent with all other iterators and methods which traverse d's elements.")
		  .addMethod("keys", 0,              "d.keys() -> list of d's keys", "Ordering is guaranteed to be consistent across subsequent calls, and be consistent with all other iterators and methods which traverse d's elements.")
		  .addMethod("values", 0,            "d.values() -> list of d's values", "Ordering is guaranteed to be consistent across subsequent calls, and be consistent with all other iterators and methods which traverse d's elements.");
		
		
		// Calling getClassName inside the example text names the returned type and also checks
		// that it carries PyExpose, so a reference to an unannotated class throws an
		// AssertionError here.
		db.addType(PyTrace.class, "Mali Graphics Debugger Trace object.")
		  .addMethod("processes", 0,         "t.processes() -> list of " + getClassName(PyProcess.class), "Return a copy of the list of processes in the trace.")
		  .addMethod("name", 0,              "t.name() -> string",                 "Return the name of the trace.");
		
		
		db.addType(PyProcess.class, "Process in a trace.")
		  .addMethod("function_calls", 0,    "p.function_calls() -> list of " + getClassName(PyFunctionCall.class), "Return a copy of the list of function calls in p.")
		  .addMethod("egl_and_gles_function_calls", 0, "p.egl_and_gles_function_calls() -> list of " + getClassName(PyFunctionCall.class), "Return a copy of the list of EGL and GLES function calls in p.")
		  .addMethod("cl_function_calls", 0, "p.cl_function_calls() -> list of " + getClassName(PyFunctionCall.class), "Return a copy of the list of CL function calls in p.")
		  .addMethod("vulkan_function_calls", 0, "p.vulkan_function_calls() -> list of " + getClassName(PyFunctionCall.class), "Return a copy of the list of Vulkan function calls in p.")
		  .addMethod("name", 0,              "p.name() -> string",                 "Return the name of the process.")
		  .addMethod("frames", 0,            "p.frames() -> list of " + getClassName(PyFrame.class), "Return a copy of the list of frames in p.");
		
		
		db.addType(PyFrame.class, "Frame in a process.")
		  .addMethod("function_calls", 0,    "f.function_calls() -> list of " + getClassName(PyFunctionCall.class), "Return a copy of the list of function calls in f.")
		  .addMethod("render_passes", 0,     "f.render_passes() -> list of " + getClassName(PyRenderPass.class), "Return a copy of the list of render passes in f.")
		  .addMethod("was_modified", 0,      "f.was_modified() -> bool", "Return True if any features (e.g. Frame Capture, Overdraw, etc.) were enabled for this frame. False otherwise.")
		  .addMethod("index", 0,             "f.index() -> integer", "Return the index of the Frame in the process.");
		
		
		db.addType(PyRenderPass.class, "Render Pass in a frame.")
		  .addMethod("function_calls", 0,    "rp.function_calls() -> list of " + getClassName(PyFunctionCall.class), "Return a copy of the list of function calls in rp.");
		
		
		// Descriptions can also embed class names through getClassName, as the assets and states
		// entries do.
		db.addType(PyFunctionCall.class, "Function Call.")
		  .addMethod("name", 0,              "fc.name() -> string",                "Return the name of the function call.")
		  .addMethod("index", 0,             "fc.index() -> integer", "Return the index of the function call in the process.")
		  .addMethod("assets", 0,            "fc.assets() -> " + getClassName(PyFunctionCallAssets.class), "Return a " + getClassName(PyFunctionCallAssets.class) + " object, containing all the assets alive at the function call.")
		  .addMethod("states", 0,            "fc.states() -> " + getClassName(PyFunctionCallStates.class), "Return a " + getClassName(PyFunctionCallStates.class) + " object, containing the per-context state at the function call.")
		  .addMethod("parameters", 0,        "fc.parameters() -> Dictionary mapping from parameter name to parameter value", "Return a dictionary mapping from the name of the function call parameter to an object representing the parameter value.", "The object representing the value depends on the type of the parameter.")
		  .addMethod("start_time", 0,        "fc.start_time() -> long", "Return the number of microseconds after the epoch when the function call was started.")
		  .addMethod("stop_time", 0,         "fc.stop_time() -> long", "Return the number of microseconds after the epoch when the function call completed.")
		  .addMethod("return_value", 0,      "fc.return_value() -> object", "Return an object representing the return value of the function call.", "The object representing the return value depends on the type of the parameter.")
		  .addMethod("is_draw_call", 0,      "fc.is_draw_call() -> bool", "Return True if fc is an OpenGL ES draw call. False otherwise.")
		  .addMethod("is_draw_command", 0,   "fc.is_draw_command() -> bool", "Return True if fc is a Vulkan draw command. False otherwise.")
		  .addMethod("is_egl_call", 0,       "fc.is_egl_call() -> bool", "Return True if fc is an EGL function call. False otherwise.")
		  .addMethod("is_gles_call", 0,      "fc.is_gles_call() -> bool", "Return True if fc is a GLES function call. False otherwise.")
		  .addMethod("is_cl_call", 0,        "fc.is_cl_call() -> bool", "Return True if fc is a CL function call. False otherwise.")
		  .addMethod("is_vulkan_call", 0,    "fc.is_vulkan_call() -> bool", "Return True if fc is a Vulkan function call. False otherwise.")
		  .addMethod("has_error", 0,         "fc.has_error() -> bool", "Return True if fc caused an API error. False otherwise.")
		  .addMethod("get_note", 0,          "fc.get_note() -> string or None", "Return the note attached to fc it there is one, else None.")
		  .addMethod("set_note", 1,          "fc.set_note(note_string)", "If note_string is None, removes the note from fc. Otherwise, sets fc's note to note_string.");
		
		
		// These types get a description but no method entries, and each is described as an
		// immutable dictionary.
		db.addType(PyFunctionCallAssets.class, "Immutable dictionary mapping from asset type names to the " + getClassName(PyAssetTable.class) + " object containing all the assets of a certain type at a specific function call.");
		
		
		db.addType(PyFunctionCallStates.class, "Immutable dictionary mapping from per-context state names to the state value.");
		
		
		db.addType(PyNamedArguments.class, "Immutable dictionary mapping from parameter names to the parameter arguments.");
		
		
		db.addType(PyAssetTable.class, "Immutable dictionary mapping from asset handles to the " + getClassName(PyAsset.class) + " object representing the state of an asset at a specific function call.");
		
		
		// Methods declared by the PyAssetPropertyData interface, which PyAssetProperty implements.
		db.addType(PyAssetPropertyData.class, "")
		  .addMethod("has_buffer_data", 0,     "p.has_buffer_data() -> bool", "Return True if p has buffer data. False otherwise.", "Equivalent to, but faster than, calling buffer_data() != None.")
		  .addMethod("buffer_data", 0,         "p.buffer_data() -> bytearray or None", "Return a copy of the buffer data that p has if it has any, else None.")
		  .addMethod("has_text_data", 0,       "p.has_text_data() -> bool", "Return True if p has text data. False otherwise.", "Equivalent to, but faster than, calling text_data() != None.")
		  .addMethod("text_data", 0,           "p.text_data() -> string or None", "Return the text data that p has if it has any, else None.");
		
		
		// addType accepts several description lines, and this call passes two.
		db.addType(PyAssetProperty.class, "The value of an asset property.", "Can have buffer or text data.")
		  .addMethod("__nonzero__", 0,         "p.__nonzero__() <==> bool(d)", "Return False if p represents some kind of negative value, such as \"NULL\", \"None\", \"False\", or \"Zero\". True otherwise.");
		
		
		// PyAssetPropertyProvider and PyAsset below are given identical description text.
		db.addType(PyAssetPropertyProvider.class, "Immutable dictionary mapping from asset property names to either a " + getClassName(PyAssetProperty.class) + ", a " + getClassName(PyAssetPropertyProvider.class) + ", or a " + getClassName(PyAsset.class) + ".", "Can have buffer or text data.");
		
		
		db.addType(PyAsset.class, "Immutable dictionary mapping from asset property names to either a " + getClassName(PyAssetProperty.class) + ", a " + getClassName(PyAssetPropertyProvider.class) + ", or a " + getClassName(PyAsset.class) + ".", "Can have buffer or text data.");
		
		
		// set_task treats a negative total_work as an unknown amount of work, for example
		// set_task("load", -1).
		db.addType(PyMonitor.class, "Monitor connected to the progress bar in the GUI.")
		  .addMethod("finish", 0,                "m.finish()", "Notify the monitor that a task is finished.")
		  .addMethod("set_task", 2,              "m.set_task(task_name, total_work)", "Setup a task with task_name with total_work amount of work.", "To create a task with an unknown amount of work set total_work < 0.")
		  .addMethod("increment_progress", 1,    "m.increment_progress(progress_amount)", "Increment the progress of the current task by progress_amount.");
		
		
		// Turns the registrations above into PyTypeDocs values keyed by class.
		typeDocs = db.resolve();
		
		final List<@NonNull Class<?>> names = new ArrayList<>(typeDocs.keySet());
		// The comparator calls getClassName, so every resolved type must carry PyExpose or
		// construction fails. For example, PyAsset sorts before PyTrace.
		names.sort((c1, c2) -> getClassName(c1).compareTo(getClassName(c2)));
		typesSorted = NullUtils.neverNull(Collections.unmodifiableList(names));
	}
	
	/**
	 * Returns null for a type that was never registered in the constructor.
	 */
	public @Nullable PyTypeDocs getTypeDocs(@NonNull Class<?> type) {
		return typeDocs.get(type);
	}
	
	/**
	 * Returns the list in alphabetical order by simple name, and the list cannot be modified.
	 */
	public @NonNull List<@NonNull Class<?>> getDocumentedTypes() {
		return typesSorted;
	}
	
	private static @NonNull String getClassName(@NonNull Class<?> clazz) {
		if (!clazz.isAnnotationPresent(PyExpose.class)) {
			// Thrown while the constructor builds its text or sorts the types, so a missing
			// annotation shows up as soon as PyDocs is created.
			throw new AssertionError(clazz + " has not been annotated with PyDoc");
		}
		return NullUtils.neverNull(clazz.getSimpleName());
	}
	
}
