/*
 * Wraps a FunctionCallProxy for Python scripts. Simple results are new Py objects built on each
 * call. Assets, states and parameters return dictionary wrappers over the proxy's child proxies,
 * and the return value goes through the argument visitor of PyNamedArguments. set_note is the one
 * method here that writes back to the proxy.
 */
package com.belbelio.mgd.core.scripting.python;

import com.belbelio.mgd.core.scripting.AbstractArgumentValueProxy;
import com.belbelio.mgd.core.scripting.FunctionCallProxy;
import com.belbelio.mgd.core.scripting.ProxyObject;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.python.core.PyBoolean;
import org.python.core.PyInteger;
import org.python.core.PyLong;
import org.python.core.PyObject;
import org.python.core.PyString;

/**
 * MGD Python exposed function call.
 */
@PyDocs.PyExpose
public class PyFunctionCall extends PyProxyObject {
	private static final long serialVersionUID = 3154300151390591834L;

	private final @NonNull FunctionCallProxy proxy;

	public PyFunctionCall(final @NonNull FunctionCallProxy proxy) {
		this.proxy = proxy;
	}

	@PyDocs.PyExpose
	public @NonNull PyString name() {
		return new PyString(proxy.getName());
	}

	@PyDocs.PyExpose
	public @NonNull PyInteger index() {
		return new PyInteger(proxy.getIndex());
	}

	@PyDocs.PyExpose
	public @NonNull PyFunctionCallAssets assets() {
		// Each call builds a new wrapper over the proxy's current assets.
		return new PyFunctionCallAssets(proxy.getAssets());
	}

	@PyDocs.PyExpose
	public @NonNull PyFunctionCallStates states() {
		return new PyFunctionCallStates(proxy.getStates());
	}

	@PyDocs.PyExpose
	public @NonNull PyNamedArguments parameters() {
		return new PyNamedArguments(proxy.getParameters());
	}

	@PyDocs.PyExpose
	public @NonNull PyLong start_time() {
		return new PyLong(proxy.getTimestampStart());
	}

	@PyDocs.PyExpose
	public @NonNull PyLong stop_time() {
		return new PyLong(proxy.getTimestampStop());
	}

	/**
	 * @return The return value, or None for calls returning nothing.
	 */
	@PyDocs.PyExpose
	public @NonNull PyObject return_value() {
		final @Nullable AbstractArgumentValueProxy<?> returnValue = proxy.getReturnValue();
		// The value goes through PyNamedArguments.create, so a single returned value comes back on
		// its own and anything else comes back as a list.
		return returnValue != null ? PyNamedArguments.create(returnValue) : PyUtils.PyNone;
	}

	@PyDocs.PyExpose
	public @NonNull PyBoolean is_draw_call() {
		return PyUtils.toPyBool(proxy.isDrawCall());
	}

	@PyDocs.PyExpose
	public @NonNull PyBoolean is_draw_command() {
		return PyUtils.toPyBool(proxy.isDrawCommand());
	}

	@PyDocs.PyExpose
	public @NonNull PyBoolean is_egl_call() {
		return PyUtils.toPyBool(proxy.isEGLCall());
	}

	@PyDocs.PyExpose
	public @NonNull PyBoolean is_gles_call() {
		return PyUtils.toPyBool(proxy.isGLESCall());
	}

	@PyDocs.PyExpose
	public @NonNull PyBoolean is_cl_call() {
		return PyUtils.toPyBool(proxy.isCLCall());
	}

	@PyDocs.PyExpose
	public @NonNull PyBoolean is_vulkan_call() {
		return PyUtils.toPyBool(proxy.isVulkanCall());
	}

	@PyDocs.PyExpose
	public @NonNull PyBoolean has_error() {
		return PyUtils.toPyBool(proxy.hasError());
	}

	@PyDocs.PyExpose
	public @NonNull PyObject get_note() {
		return PyUtils.create(proxy.getNote());
	}

	/**
	 * @param note The note; None removes the note.
	 */
	@PyDocs.PyExpose
	public void set_note(final @Nullable PyObject note) {
		// Both a missing argument and Python None clear the note; any other object is stored as
		// its toString text.
		proxy.setNote((note == null || note == PyUtils.PyNone) ? null : note.toString());
	}

	@Override
	public @NonNull PyString __repr__() {
		// Puts the index before the name, so a call at index 12 named f shows as "12: f".
		return new PyString(proxy.getIndex() + ": " + proxy.getName());
	}

	@Override
	protected @NonNull ProxyObject getProxyObject() {
		return proxy;
	}
}
