/*
 * Wraps an AssetPropertyProxy as a Python value: repr and str show its value, truthiness follows
 * the proxy's falsy flag, and buffer or text data is passed through when present. create is the
 * entry point. It dispatches on the proxy's concrete kind through a shared visitor and builds a
 * PyAsset, a PyAssetPropertyProvider or a PyAssetProperty.
 */
package com.belbelio.mgd.core.scripting.python;

import com.belbelio.mgd.core.scripting.AbstractAssetPropertyProxy;
import com.belbelio.mgd.core.scripting.AssetPropertyProviderProxy;
import com.belbelio.mgd.core.scripting.AssetPropertyProxy;
import com.belbelio.mgd.core.scripting.AssetProxy;
import com.belbelio.mgd.core.scripting.ProxyObject;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.python.core.PyBoolean;
import org.python.core.PyByteArray;
import org.python.core.PyObject;
import org.python.core.PyString;

@PyDocs.PyExpose
public class PyAssetProperty extends PyProxyObject implements PyAssetPropertyData {
	
	private static final long serialVersionUID = -2433446903701978996L;

	private final @NonNull AssetPropertyProxy proxy;
	
	private PyAssetProperty(@NonNull AssetPropertyProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public PyString __repr__() {
		StringBuilder sb = new StringBuilder();
		// Quotes the value, so a value of 42 gives '42'. __str__ returns the same string.
		sb.append("'").append(proxy.getValue()).append("'");
		return new PyString(sb.toString());
	}

	@Override
	public PyString __str__() {
		return __repr__();
	}
	
	@PyDocs.PyExpose
	public boolean __nonzero__() {
		// Python truth is the inverse of the proxy's isFalsy flag.
		return !proxy.isFalsy();
	}
	
	@Override
	public @NonNull PyBoolean has_buffer_data() {
		return PyUtils.toPyBool(proxy.hasBufferData());
	}
	
	@Override
	public @Nullable PyByteArray buffer_data() {
		final byte @Nullable [] bufferData = proxy.getBufferData();
		// A proxy with no data gives null rather than an empty bytearray, and text_data below
		// follows the same rule.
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
	protected @NonNull ProxyObject getProxyObject() {
		return proxy;
	}

	/**
	 * Stateless and shared across all calls. Each visit builds a new wrapper, and this visitor is
	 * the only path to the private constructor.
	 */
	private static final AbstractAssetPropertyProxy.@NonNull IAssetPropertyProxyVisitor <@NonNull PyObject> proxyVisitor =
			new AbstractAssetPropertyProxy.IAssetPropertyProxyVisitor<@NonNull PyObject>() {
				@Override
				public @NonNull PyObject visit(@NonNull AssetProxy proxy) {
					return new PyAsset(proxy);
				}
				@Override
				public @NonNull PyObject visit(@NonNull AssetPropertyProviderProxy proxy) {
					return new PyAssetPropertyProvider(proxy);
				}
				@Override
				public @NonNull PyObject visit(@NonNull AssetPropertyProxy proxy) {
					return new PyAssetProperty(proxy);
				}
	};
	
	static @NonNull PyObject create(@NonNull AbstractAssetPropertyProxy proxy) {
		return proxy.accept(proxyVisitor);
	}
}
