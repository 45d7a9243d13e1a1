/*
 * Makes the assets of one table available to Python by handle, wrapping each AssetProxy in a
 * PyAsset on demand. Keys are built from the proxy's handles with PyUtils.create, and lookups
 * convert the Python key back to a Java Long.
 */
package com.belbelio.mgd.core.scripting.python;

import com.belbelio.mgd.core.scripting.AssetProxy;
import com.belbelio.mgd.core.scripting.AssetTableProxy;
import com.belbelio.mgd.core.scripting.ProxyObject;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.python.core.Py;
import org.python.core.PyObject;

/**
 * Immutable dictionary mapping asset handles to the assets of one asset table at a function call.
 */
@PyDocs.PyExpose
public class PyAssetTable extends PyImmutableDict {
	private static final long serialVersionUID = -3217730405126893641L;

	private final @NonNull AssetTableProxy proxy;

	PyAssetTable(@NonNull AssetTableProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	protected @NonNull List<@NonNull PyObject> getKeys() {
		final List<@NonNull PyObject> keys = new ArrayList<>();
		for (final Long handle : proxy.getAssetHandles()) {
			keys.add(PyUtils.create(handle));
		}
		return keys;
	}

	@Override
	protected int size() {
		return proxy.size();
	}

	@Override
	protected @Nullable PyObject getValue(@Nullable PyObject key) {
		// Keys that cannot be converted to a Java long are missing keys.
		Long handle = null;
		try {
			// Any failure of the conversion, including a key of the wrong type, leaves the handle
			// null, so the lookup returns null instead of raising.
			handle = (Long) Py.tojava(key, Long.class);
		} catch (final Throwable e) {
			// Ignore
		}
		if (handle == null) {
			return null;
		}
		final @Nullable AssetProxy asset = proxy.getAsset(handle);
		// A handle with no asset in the table also gives null.
		return asset != null ? new PyAsset(asset) : null;
	}

	@Override
	protected @NonNull List<@NonNull PyObject> getValues() {
		final List<@NonNull PyObject> values = new ArrayList<>();
		// Each call builds new PyAsset wrappers, so the value objects are not the same between
		// calls.
		for (final AssetProxy asset : proxy.getAssets()) {
			values.add(new PyAsset(asset));
		}
		return values;
	}

	@Override
	protected @NonNull ProxyObject getProxyObject() {
		return proxy;
	}
}
