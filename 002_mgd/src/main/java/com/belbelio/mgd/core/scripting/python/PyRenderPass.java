package com.belbelio.mgd.core.scripting.python;

import com.belbelio.mgd.core.scripting.ProxyObject;
import com.belbelio.mgd.core.scripting.RenderPassProxy;
import com.belbelio.mgd.core.target.data.IFunctionCallRangeItem;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.python.core.PyList;
import org.python.core.PyString;

/**
 * Python wrapper for MGD API render pass objects. This python wrapper enables
 * scripts to navigate the object graph and fetch the information they require.
 *
 */
@PyDocs.PyExpose
public class PyRenderPass extends PyProxyObject {
	private static final long serialVersionUID = -5289285282146896060L;

	private final @NonNull RenderPassProxy proxy;
	private final @NonNull PyProcess process;

	/**
	 * Create a PyRenderPass wrapping the given render pass.
	 *
	 * @param proxy
	 *            a RenderPassProxy object to wrap.
	 * @param process
	 *            a Python wrapper for the process this render pass is a part of.
	 */
	public PyRenderPass(@NonNull RenderPassProxy proxy, @NonNull PyProcess process) {
		this.proxy = proxy;
		this.process = process;
	}

	/**
	 * Get the function calls in this render pass.
	 *
	 * @return the function calls in this render pass
	 */
	@PyDocs.PyExpose
	public @NonNull PyList function_calls() {
		// Ranges hold indexes into the whole process's call list; both ends are inclusive, so a
		// range 3..5 adds three calls.
		List<@NonNull PyFunctionCall> allFunctions = process.getFunctionCalls();
		List<@NonNull PyFunctionCall> rpFunctions = new ArrayList<>();
		for (final @NonNull IFunctionCallRangeItem range : proxy.getFunctionCallRanges()) {
			// An index past the end of the process list throws IndexOutOfBoundsException rather
			// than being skipped.
			for (int i = range.getFirstFunctionIndex(); i <= range.getLastFunctionCallIndex(); i++) {
				rpFunctions.add(allFunctions.get(i));
			}
		}
		return new PyList(NullUtils.neverNull(Collections.unmodifiableList(rpFunctions)));
	}

	@Override
	public @NonNull PyString __repr__() {
		return new PyString("Render Pass " + proxy.getIndex());
	}

	@Override
	protected @NonNull ProxyObject getProxyObject() {
		return proxy;
	}
}
