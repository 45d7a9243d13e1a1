/*
 * Builds one AssetTable for each asset table spec in the API, optionally only for specs in one
 * scope, and hands the tables out by spec. The tables keep the specs' natural sort order and are
 * reset to their defaults both at construction and on clearGlobalAssetState, with each reset
 * attributed to the function call passed in.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateData;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.kapi.gen.ScopeSpec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jdt.annotation.NonNull;

public class TargetAssetMap implements Serializable {
	private static final long serialVersionUID = -2828268664438631058L;

	private final KapiSpec apiSpec;

	private final Map<AssetTableSpec, AssetTable> assetTableMap;

	public TargetAssetMap(@NonNull TraceStateData parentStateData, KapiSpec apiSpec, ScopeSpec limitScope,
			@NonNull FunctionCall currentFunctionCall) {
		this.apiSpec = apiSpec;
		// Collecting into a TreeMap and then copying into a LinkedHashMap fixes iteration order to
		// the specs' natural order for resets and getAssetTables.
		TreeMap<AssetTableSpec, AssetTable> sortedMap = new TreeMap<>();
		for (AssetTableSpec assetTableSpec : apiSpec.getApi().getAssetTables().getAssetTable()) {
			// A null limitScope keeps every spec; otherwise a spec is kept only when its scope is
			// the same instance as limitScope.
			if ((limitScope == null) || (assetTableSpec.getScope() == limitScope)) {
				sortedMap.put(assetTableSpec, new AssetTable(parentStateData, assetTableSpec));
			}
		}
		this.assetTableMap = new LinkedHashMap<>(sortedMap);

		this.resetAll(currentFunctionCall); // Start every table from its default state.
	}

	public AssetTable getAssetTable(AssetTableSpec assetTableSpec) {
		// Specs left out by limitScope have no table, so for them this returns null, and the
		// assertion catches that only when assertions are enabled.
		AssetTable table = this.assetTableMap.get(assetTableSpec);

		// We're in trouble if we're asked for an asset table that doesn't exist.
		assert table != null;

		return table;
	}

	private void resetAll(@NonNull FunctionCall currentFunctionCall) {
		for (AssetTable t : this.assetTableMap.values()) {
			t.resetToDefault(currentFunctionCall);
		}
	}

	public Collection<AssetTable> getAssetTables() {
		// Returns a new list, so callers cannot add or remove tables in the map through it.
		return new ArrayList<>(this.assetTableMap.values());
	}

	/**
	 * Resets all asset tables to their default state.
	 */
	public void clearGlobalAssetState(@NonNull FunctionCall currentFunctionCall) {
		this.resetAll(currentFunctionCall);
	}
}
