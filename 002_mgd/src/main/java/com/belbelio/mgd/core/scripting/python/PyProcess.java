/*
 * Exposes one process of a trace to Python scripts by wrapping its ProcessProxy. Each function
 * call from the proxy is wrapped in a PyFunctionCall and each frame in a PyFrame. Both kinds are
 * built inside LazyObjectGenerator instances set up in the constructor and read through get(). The
 * EGL/GLES, CL and Vulkan lists are filtered from functionCalls.get() rather than from the proxy,
 * so they keep its order. Script-facing methods return the generated lists as new PyList objects,
 * and getFunctionCalls gives other wrappers such as PyRenderPass the full list to index into.
 */
package com.belbelio.mgd.core.scripting.python;

import com.belbelio.mgd.core.scripting.FrameProxy;
import com.belbelio.mgd.core.scripting.FunctionCallProxy;
import com.belbelio.mgd.core.scripting.ProcessProxy;
import com.belbelio.mgd.core.scripting.ProxyObject;
import com.belbelio.mgd.core.util.LazyObjectGenerator;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.python.core.PyList;
import org.python.core.PyString;

/**
 * Python wrapper for process objects. This python wrapper enables scripts to
 * navigate the object graph and fetch the information they require.
 */
@PyDocs.PyExpose
public class PyProcess extends PyProxyObject {

	private static final long serialVersionUID = 4103844828184549279L;

	/**
	 * The wrapped process, from which the name, calls and frames all come; getProxyObject returns
	 * it.
	 */
	private final @NonNull ProcessProxy proxy;

	/**
	 * Every function call of the process, wrapped for scripts in the proxy's order. The filtered
	 * call lists and PyRenderPass all read from it.
	 */
	private final @NonNull LazyObjectGenerator<List<@NonNull PyFunctionCall>> functionCalls;

	private final @NonNull LazyObjectGenerator<List<@NonNull PyFunctionCall>> eglAndGlesFunctionCalls;

	private final @NonNull LazyObjectGenerator<List<@NonNull PyFunctionCall>> clFunctionCalls;

	private final @NonNull LazyObjectGenerator<List<@NonNull PyFunctionCall>> vulkanFunctionCalls;

	private final @NonNull LazyObjectGenerator<List<@NonNull PyFrame>> frames;

	public PyProcess(final @NonNull ProcessProxy proxy) {
		this.proxy = proxy;
		functionCalls = new LazyObjectGenerator<List<@NonNull PyFunctionCall>>() {

			@Override
			protected @NonNull List<@NonNull PyFunctionCall> generateObject() {
				// Sized to the proxy's call count so the list never has to grow while it is
				// filled.
				final @NonNull List<@NonNull PyFunctionCall> functionList = new ArrayList<>(
						proxy.getFunctionCalls().size());
				for (final @NonNull FunctionCallProxy fc : proxy
						.getFunctionCalls()) {
					functionList.add(new PyFunctionCall(fc));
				}

				// Made unmodifiable so that callers of get() or getFunctionCalls cannot change the
				// list that the filtered lists and render passes read from.
				return NullUtils.neverNull(Collections.unmodifiableList(functionList));
			}
		};

		eglAndGlesFunctionCalls = new LazyObjectGenerator<List<@NonNull PyFunctionCall>>() {

			@Override
			protected @NonNull List<@NonNull PyFunctionCall> generateObject() {
				final @NonNull ArrayList<@NonNull PyFunctionCall> eglAndGlesfunctionList = new ArrayList<>();
				// Filters the already wrapped calls instead of reading the proxy again. A call is
				// kept if either is_egl_call or is_gles_call is true.
				for (final @NonNull PyFunctionCall fc : functionCalls.get()) {
					// Filter for egl and gles calls
					if (fc.is_egl_call().getBooleanValue()
							|| fc.is_gles_call().getBooleanValue()) {
						eglAndGlesfunctionList.add(fc);
					}
				}
				// Drops spare capacity, because the final size of a filtered list is unknown when
				// the list is created.
				eglAndGlesfunctionList.trimToSize();

				return NullUtils.neverNull(Collections
						.unmodifiableList(eglAndGlesfunctionList));
			}
		};

		clFunctionCalls = new LazyObjectGenerator<List<@NonNull PyFunctionCall>>() {

			@Override
			protected @NonNull List<@NonNull PyFunctionCall> generateObject() {
				final @NonNull ArrayList<@NonNull PyFunctionCall> clfunctionList = new ArrayList<>();
				// Keeps only calls whose is_cl_call is true, in their original order.
				for (final @NonNull PyFunctionCall fc : functionCalls.get()) {
					// Filter for cl calls
					if (fc.is_cl_call().getBooleanValue()) {
						clfunctionList.add(fc);
					}
				}
				clfunctionList.trimToSize();

				return NullUtils.neverNull(Collections.unmodifiableList(clfunctionList));
			}
		};

		vulkanFunctionCalls = new LazyObjectGenerator<List<@NonNull PyFunctionCall>>() {

			@Override
			protected @NonNull List<@NonNull PyFunctionCall> generateObject() {
				final @NonNull ArrayList<@NonNull PyFunctionCall> vulkanFunctionList = new ArrayList<>();
				// Keeps only calls whose is_vulkan_call is true, in their original order.
				for (final @NonNull PyFunctionCall fc : functionCalls.get()) {
					// Filter for vulkan calls
					if (fc.is_vulkan_call().getBooleanValue()) {
						vulkanFunctionList.add(fc);
					}
				}
				vulkanFunctionList.trimToSize();

				return NullUtils.neverNull(Collections.unmodifiableList(vulkanFunctionList));
			}
		};

		frames = new LazyObjectGenerator<List<@NonNull PyFrame>>() {
			@Override
			protected @NonNull List<@NonNull PyFrame> generateObject() {
				final @NonNull List<@NonNull PyFrame> frameList = new ArrayList<>(
						proxy.getFrames().size());
				for (final @NonNull FrameProxy frame : proxy.getFrames()) {
					// Each frame is given this PyProcess so that it has a reference to the process
					// it belongs to.
					frameList.add(new PyFrame(frame, PyProcess.this));
				}

				return frameList;
			}
		};
	}

	/**
	 * Every call returns a new PyList built from the generated list.
	 */
	@PyDocs.PyExpose
	public @NonNull PyList function_calls() {
		return new PyList(functionCalls.get());
	}

	@PyDocs.PyExpose
	public @NonNull PyList egl_and_gles_function_calls() {
		return new PyList(eglAndGlesFunctionCalls.get());
	}

	@PyDocs.PyExpose
	public @NonNull PyList cl_function_calls() {
		return new PyList(clFunctionCalls.get());
	}

	/**
	 * Get the Vulkan function calls in this process.
	 * 
	 * @return Vulkan function call list.
	 */
	@PyDocs.PyExpose
	public @NonNull PyList vulkan_function_calls() {
		return new PyList(vulkanFunctionCalls.get());
	}

	@PyDocs.PyExpose
	public @NonNull PyList frames() {
		return new PyList(frames.get());
	}

	@PyDocs.PyExpose
	public @NonNull PyString name() {
		return new PyString(proxy.getName());
	}

	/**
	 * Get the function calls for this process.
	 *
	 * @return the function calls for this process.
	 */
	protected @NonNull List<@NonNull PyFunctionCall> getFunctionCalls() {
		// PyRenderPass.function_calls indexes this list with the first and last function call
		// indices of its ranges. Its order must therefore stay that of proxy.getFunctionCalls().
		return functionCalls.get();
	}

	/**
	 * A process prints as its name.
	 */
	@Override
	public @NonNull PyString __repr__() {
		return name();
	}

	@Override
	protected @NonNull ProxyObject getProxyObject() {
		return proxy;
	}
}
