/*
 * Presents the named state values of one function call to Python as a read-only dictionary whose
 * keys are state names as Python strings. Every read goes straight to the wrapped
 * FunctionCallStatesProxy, and no result is cached. A single shared visitor turns each state value
 * proxy into a Python object. A non-indexed proxy becomes either one Python value or a Python
 * list, depending on isList. An indexed proxy becomes a list of its items, each converted by the
 * same visitor in turn. A lookup with a key that isn't a string, or with an unknown name, returns
 * Python None instead of raising.
 */
package com.belbelio.mgd.core.scripting.python;

import com.belbelio.mgd.core.scripting.AbstractNonIndexedStateValueProxy;
import com.belbelio.mgd.core.scripting.AssetStateValueProxy;
import com.belbelio.mgd.core.scripting.BooleanStateValueProxy;
import com.belbelio.mgd.core.scripting.ConstantAssetStateValueProxy;
import com.belbelio.mgd.core.scripting.ConstantStateValueProxy;
import com.belbelio.mgd.core.scripting.FloatStateValueProxy;
import com.belbelio.mgd.core.scripting.FunctionCallStatesProxy;
import com.belbelio.mgd.core.scripting.IStateValueProxy;
import com.belbelio.mgd.core.scripting.IndexedStateValuesProxy;
import com.belbelio.mgd.core.scripting.IntegerStateValueProxy;
import com.belbelio.mgd.core.scripting.ProxyObject;
import com.belbelio.mgd.core.scripting.RGBAStateValueProxy;
import com.belbelio.mgd.core.scripting.StringStateValueProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.python.core.Py;
import org.python.core.PyList;
import org.python.core.PyObject;
import org.python.core.PyString;

/**
 * Immutable dictionary used to expose state values to Python.
 */
public class PyFunctionCallStates extends PyImmutableDict
{
    private static final long serialVersionUID = 961736631262765065L;

    /**
     * Keeps no state between calls, so one static instance is shared by every dictionary.
     */
    private static final IStateValueProxy.@NonNull IStateValueProxyVisitor<@NonNull PyObject> PYTHON_STATE_ITEM_VISITOR = new IStateValueProxy.IStateValueProxyVisitor<@NonNull PyObject>()
    {
        @Override
        public @NonNull
        PyObject visit(final @NonNull BooleanStateValueProxy proxy)
        {
            // Each overload passes its own lambda so that the PyUtils.create overload is chosen at
            // compile time from that proxy's value type.
            return accept(proxy, value -> PyUtils.create(value));
        }

        @Override
        public @NonNull
        PyObject visit(final AssetStateValueProxy proxy)
        {
            return accept(proxy, value -> PyUtils.create(value));
        }

        @Override
        public @NonNull
        PyObject visit(final @NonNull ConstantAssetStateValueProxy proxy)
        {
            return accept(proxy, value -> PyUtils.create(value));
        }

        @Override
        public @NonNull
        PyObject visit(final @NonNull ConstantStateValueProxy proxy)
        {
            return accept(proxy, value -> PyUtils.create(value));
        }

        @Override
        public @NonNull
        PyObject visit(final @NonNull FloatStateValueProxy proxy)
        {
            return accept(proxy, value -> PyUtils.create(value));
        }

        @Override
        public @NonNull
        PyObject visit(final @NonNull IntegerStateValueProxy proxy)
        {
            return accept(proxy, value -> PyUtils.create(value));
        }

        @Override
        public @NonNull
        PyObject visit(final @NonNull StringStateValueProxy proxy)
        {
            return accept(proxy, value -> PyUtils.create(value));
        }

        @Override
        public @NonNull
        PyObject visit(final @NonNull RGBAStateValueProxy proxy)
        {
            return accept(proxy, value -> PyUtils.create(value));
        }

        // Items are converted with this same visitor, so nested indexed values become nested
        // lists, e.g. two items each holding two floats give [[a, b], [c, d]].
        @Override
        public @NonNull
        PyObject visit(final IndexedStateValuesProxy indexedStateValuesProxy)
        {
            final PyList list = new PyList();
            for (final IStateValueProxy stateItem : indexedStateValuesProxy.getItems())
            {
                list.add(stateItem.accept(this));
            }
            return list;
        }

        // Shared by every non-indexed overload, this helper uses isList to choose between
        // converting each element of getValues into a new PyList and converting the single
        // getValue result. Values typed as nullable are handed to creator unchanged.
        private <PROXY_TYPE extends AbstractNonIndexedStateValueProxy<?, VALUE_TYPE>, @Nullable VALUE_TYPE> @NonNull
        PyObject accept(final PROXY_TYPE proxy, final Function<VALUE_TYPE, @NonNull PyObject> creator)
        {
            if (proxy.isList())
            {
                final List<@Nullable VALUE_TYPE> values = proxy.getValues();
                final PyList pythonList = new PyList();
                for (final VALUE_TYPE value : values)
                {
                    pythonList.add(creator.apply(value));
                }
                return pythonList;
            }
            else
            {
                return creator.apply(proxy.getValue());
            }
        }
    };

    private @NonNull FunctionCallStatesProxy proxy;

    PyFunctionCallStates(final @NonNull FunctionCallStatesProxy proxy)
    {
        this.proxy = proxy;
    }

    @Override
    protected @NonNull
    List<@NonNull PyObject> getKeys()
    {
        // Key order follows the order in which the proxy returns its state names.
        final List<@NonNull String> names = proxy.getStateNames();
        final List<@NonNull PyObject> keys = new ArrayList<>(names.size());
        for (final String name : names)
        {
            keys.add(new PyString(name));
        }
        return keys;
    }

    @Override
    protected int size()
    {
        // The count comes from the proxy directly rather than from the length of the names list.
        return proxy.size();
    }

    @Override
    protected @Nullable
    PyObject getValue(final @Nullable PyObject object)
    {
        String obj = null;
        try
        {
            // A key that can't be converted to a Java String makes tojava throw; the exception is
            // dropped and obj stays null, so the lookup ends with None.
            obj = Py.tojava(object, String.class);
        }
        catch (final Throwable e)
        {
            // Ignore
        }

        if (obj != null)
        {
            // A string key naming no state gives null here, which also leads to None rather than
            // an error.
            final IStateValueProxy stateValue = proxy.getStateValue(obj);
            if (stateValue != null)
            {
                return stateValue.accept(PYTHON_STATE_ITEM_VISITOR);
            }
        }
        return Py.None;
    }

    @Override
    protected @NonNull
    List<@NonNull PyObject> getValues()
    {
        // Each value is converted afresh on every call, in the order the proxy returns them.
        final @NonNull
        List<@NonNull IStateValueProxy> stateValues = proxy.getStateValues();
        final @NonNull
        List<@NonNull PyObject> values = new ArrayList<>(stateValues.size());
        for (final IStateValueProxy stateValue : stateValues)
        {
            values.add(stateValue.accept(PYTHON_STATE_ITEM_VISITOR));
        }
        return values;
    }

    @Override
    protected @NonNull
    ProxyObject getProxyObject()
    {
        // Hands the wrapped proxy to the base class.
        return proxy;
    }
}
