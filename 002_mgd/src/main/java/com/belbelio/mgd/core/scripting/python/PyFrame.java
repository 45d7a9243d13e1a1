package com.belbelio.mgd.core.scripting.python;

import com.belbelio.mgd.core.scripting.FrameProxy;
import com.belbelio.mgd.core.scripting.ProxyObject;
import com.belbelio.mgd.core.scripting.RenderPassProxy;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.ReadOnlySubList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.python.core.PyBoolean;
import org.python.core.PyInteger;
import org.python.core.PyList;
import org.python.core.PyString;

/**
 * MGD Python exposed frame.
 */
@PyDocs.PyExpose
public class PyFrame extends PyProxyObject
{
    private static final long serialVersionUID = -5594760402980238552L;

    private final @NonNull FrameProxy proxy;
    private final @NonNull PyProcess process;

    /**
     * Constructs Python shell interface to frame.
     *
     * @param proxy the frame controller implementation to wrap.
     * @param process the process containing the frame.
     */
    public PyFrame(final @NonNull FrameProxy proxy, final @NonNull PyProcess process)
    {
        this.proxy = proxy;
        this.process = process;
    }

    /**
     * Query the frame function calls.
     *
     * @return frame list of function calls.
     */
    @PyDocs.PyExpose
    public @NonNull
    PyList function_calls()
    {
        // The last function index is inclusive, so one is added for the exclusive end. A frame
        // with calls 10 to 14 yields the sub-list [10, 15), five calls.
        return new PyList(new ReadOnlySubList(process.getFunctionCalls(), proxy.getFirstFunctionIndex(), proxy.getLastFunctionIndex() + 1));
    }

    /**
     * Query the frame render passes.
     *
     * @return frame list of render passes.
     */
    @PyDocs.PyExpose
    public @NonNull
    PyList render_passes()
    {
        // New wrappers are built on every call, so two calls return lists of distinct PyRenderPass
        // objects.
        final List<@NonNull PyRenderPass> pyRenderPasses = new ArrayList<>();
        for (final @NonNull
        RenderPassProxy item : proxy.getRenderPasses())
        {
            pyRenderPasses.add(new PyRenderPass(item, process));
        }
        return new PyList(NullUtils.neverNull(Collections.unmodifiableList(pyRenderPasses)));
    }

    /**
     * Query the frame modification.
     *
     * @return <b>True</b> if the frame has been modified, <b>False</b> otherwise.
     */
    @PyDocs.PyExpose
    public @NonNull
    PyBoolean was_modified()
    {
        // Modification is reported as whether any features are enabled on the frame proxy.
        return PyUtils.toPyBool(proxy.featuresEnabled());
    }

    /**
     * Query the frame index.
     *
     * @return the frame index.
     */
    @PyDocs.PyExpose
    public @NonNull
    PyInteger index()
    {
        return new PyInteger(proxy.getIndex());
    }

    @Override
    public PyString __repr__()
    {
        return new PyString("Frame " + proxy.getIndex());
    }

    @Override
    protected @NonNull
    ProxyObject getProxyObject()
    {
        return proxy;
    }

}
