package com.belbelio.mgd.core.scripting.python;

import com.belbelio.mgd.core.scripting.ProcessProxy;
import com.belbelio.mgd.core.scripting.ProxyObject;
import com.belbelio.mgd.core.scripting.TraceProxy;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.python.core.PyList;
import org.python.core.PyString;

/**
 * Python wrapper for MGD API trace objects. This python wrapper enables
 * scripts to navigate the object graph and fetch the information they require.
 *
 * Instances of this class are returned to the user from calls in the python
 * interface. It forms the root object in a graph of python objects and
 * provides python API for applications to access the trace data. The process
 * wrappers are created at construction time.
 *
 */
@PyDocs.PyExpose
public class PyTrace extends PyProxyObject {
	private static final long serialVersionUID = 1531145534320369900L;

	private final @NonNull TraceProxy proxy;
	private final @NonNull List<@NonNull PyProcess> processes;

	/**
	 * Wraps every process up front; each PyProcess still builds its calls and frames lazily, so
	 * this stays cheap for large traces.
	 */
	PyTrace(final @NonNull TraceProxy proxy) {
		this.proxy = proxy;

		final @NonNull List<@NonNull ProcessProxy> processProxies = proxy
				.getProcesses();
		final @NonNull List<@NonNull PyProcess> pyProcesses = new ArrayList<>(
				processProxies.size());
		for (final ProcessProxy process : processProxies) {
			pyProcesses.add(new PyProcess(process));
		}

		// Unmodifiable so the list shared with processes() callers can only be read; each call
		// still returns a new PyList.
		processes = NullUtils.neverNull(Collections.unmodifiableList(pyProcesses));
	}

	@PyDocs.PyExpose
	public @NonNull PyList processes() {
		return new PyList(processes);
	}

	@PyDocs.PyExpose
	public @NonNull PyString name() {
		return new PyString(proxy.getName());
	}

	@Override
	public @NonNull PyString __repr__() {
		return name();
	}

	@Override
	protected @NonNull ProxyObject getProxyObject() {
		return proxy;
	}
}
