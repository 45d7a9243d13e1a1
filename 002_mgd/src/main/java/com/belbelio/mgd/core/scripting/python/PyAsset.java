/*
 * Serves as the Python type for a whole asset. All of its dictionary and data behaviour is
 * inherited, and PyAssetTable builds it from an AssetProxy.
 */
package com.belbelio.mgd.core.scripting.python;

import com.belbelio.mgd.core.scripting.AssetProxy;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Python view of an asset at a function call: its properties by name.
 */
@PyDocs.PyExpose
public class PyAsset extends PyAssetPropertyProvider {
	private static final long serialVersionUID = -1718049906946436377L;

	PyAsset(@NonNull AssetProxy proxy) {
		super(proxy);
	}
}
