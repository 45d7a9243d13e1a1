/*
 * Exposes the asset tables of a function call to Python as a read-only dictionary from asset type
 * name to PyAssetTable. The dictionary is rebuilt from FunctionCallAssetsProxy on every access.
 */
package com.belbelio.mgd.core.scripting.python;

import com.belbelio.mgd.core.scripting.AssetTableProxy;
import com.belbelio.mgd.core.scripting.FunctionCallAssetsProxy;
import com.belbelio.mgd.core.scripting.ProxyObject;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.python.core.PyObject;
import org.python.core.PyString;

/**
 * Immutable dictionary mapping asset type names to the asset tables at a function call.
 */
@PyDocs.PyExpose
public class PyFunctionCallAssets extends PyImmutableDict {
	private static final long serialVersionUID = 5524660357127383207L;

	private final @NonNull FunctionCallAssetsProxy proxy;

	PyFunctionCallAssets(@NonNull FunctionCallAssetsProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	protected @NonNull List<@NonNull PyObject> getKeys() {
		final List<@NonNull PyObject> keys = new ArrayList<>();
		// Keys follow the proxy's asset type order, which getValues below relies on.
		for (final String name : proxy.getAssetTypes()) {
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
		// Non-string keys, None included, count as missing; only a string can name an asset type.
		if (!(key instanceof PyString)) {
			return null;
		}
		final @Nullable AssetTableProxy table = proxy.getAssetTable(key.toString());
		// A type name that has no table also gives null.
		return table != null ? new PyAssetTable(table) : null;
	}

	@Override
	protected @NonNull List<@NonNull PyObject> getValues() {
		// getAssetTables() follows the order of getAssetTypes().
		final List<@NonNull PyObject> values = new ArrayList<>();
		for (final AssetTableProxy table : proxy.getAssetTables()) {
			// A new wrapper is made for each table on every call.
			values.add(new PyAssetTable(table));
		}
		return values;
	}

	@Override
	protected @NonNull ProxyObject getProxyObject() {
		return proxy;
	}
}
