/*
 * Presents an AbstractAssetPropertyProviderProxy to Python as a read-only dictionary keyed by
 * property name. It fills the abstract hooks of PyImmutableDict from the proxy on every call, so
 * each key or value read reflects the proxy's current children. Child values are wrapped by
 * PyAssetProperty.create, and the PyAssetPropertyData methods convert the proxy's buffer and text
 * data into Python objects.
 */
package com.belbelio.mgd.core.scripting.python;

import com.belbelio.mgd.core.scripting.AbstractAssetPropertyProviderProxy;
import com.belbelio.mgd.core.scripting.AbstractAssetPropertyProxy;
import com.belbelio.mgd.core.scripting.ProxyObject;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.python.core.Py;
import org.python.core.PyBoolean;
import org.python.core.PyByteArray;
import org.python.core.PyObject;
import org.python.core.PyString;

/**
 * Python view of an asset property that holds named child properties.
 */
@PyDocs.PyExpose
public class PyAssetPropertyProvider extends PyImmutableDict implements PyAssetPropertyData {
	private static final long serialVersionUID = 2330158113431522063L;

	private final @NonNull AbstractAssetPropertyProviderProxy proxy;

	PyAssetPropertyProvider(@NonNull AbstractAssetPropertyProviderProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	protected @NonNull List<@NonNull PyObject> getKeys() {
		final List<@NonNull PyObject> keys = new ArrayList<>();
		// Names arrive in the proxy's display order with null children skipped, so the keys agree
		// with size and with the values list.
		for (final String name : proxy.getPropertyNames()) {
			keys.add(new PyString(name));
		}
		return keys;
	}

	@Override
	protected int size() {
		return proxy.size();
	}

	@Override
	protected @Nullable PyObject getValue(@Nullable PyObject key) {
		// Keys that are not strings are missing keys.
		final Object name = (key instanceof PyString) ? key.toString() : null;
		// Null here stands for a missing key, the same result as a name that has no child.
		if (name == null) {
			return null;
		}
		final @Nullable AbstractAssetPropertyProxy value = proxy.getPropertyValue((String) name);
		return value != null ? PyAssetProperty.create(value) : null;
	}

	@Override
	protected @NonNull List<@NonNull PyObject> getValues() {
		final List<@NonNull PyObject> values = new ArrayList<>();
		for (final AbstractAssetPropertyProxy value : proxy.getPropertyValues()) {
			values.add(PyAssetProperty.create(value));
		}
		return values;
	}

	@Override
	public @NonNull PyBoolean has_buffer_data() {
		return PyUtils.toPyBool(proxy.hasBufferData());
	}

	@Override
	public @Nullable PyByteArray buffer_data() {
		final byte @Nullable [] bufferData = proxy.getBufferData();
		// No data gives null rather than an empty byte array.
		return bufferData != null ? new PyByteArray(bufferData) : null;
	}

	@Override
	public @NonNull PyBoolean has_text_data() {
		return PyUtils.toPyBool(proxy.hasTextData());
	}

	@Override
	public @Nullable PyString text_data() {
		final @Nullable String textData = proxy.getTextData();
		return textData != null ? new PyString(textData) : null;
	}

	@Override
	public @NonNull PyString __str__() {
		// str() of this dictionary shows the proxy's value string rather than its keys.
		return Py.newString(proxy.getValue());
	}

	@Override
	protected @NonNull ProxyObject getProxyObject() {
		return proxy;
	}
}
