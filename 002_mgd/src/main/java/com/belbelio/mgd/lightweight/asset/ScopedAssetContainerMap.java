/*
 * Filters the assets that one API's container may hold by the scope of their asset table. The spec
 * overload holds the whole rule, and the class overload resolves a Java class to that API's asset
 * traits before handing off to it. The constructor is protected, so containers come only from
 * subclasses that fix the API and scope, such as the CL and EGL global containers.
 */
package com.belbelio.mgd.lightweight.asset;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.kapi.gen.ScopeSpec;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Asset container that holds the assets of one API whose asset table has a given scope (common to
 * a process, local to a context, or shared by a context group).
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public class ScopedAssetContainerMap<API_MODEL> extends AbstractAssetContainerMap<IAssetItem<API_MODEL, ?>> {

	// The API whose asset-class lookup decides which asset classes this container knows.
	private final KapiSpec kapiSpec;

	// The only scope this container accepts.
	private final ScopeSpec scope;

	/**
	 * @param kapiSpec the API of the assets
	 * @param scope the scope of the accepted asset tables
	 */
	protected ScopedAssetContainerMap(KapiSpec kapiSpec, ScopeSpec scope) {
		this.kapiSpec = kapiSpec;
		this.scope = scope;
	}

	@Override
	public boolean isAcceptableClass(AssetTableSpec type) {
		// Compares by reference, so a table is accepted only when its scope is this very scope
		// object.
		return type.getScope() == this.scope;
	}

	/**
	 * A class is acceptable if the API's asset table for it has this container's scope
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T extends IAssetItem<?, ?>> boolean isAcceptableClass(Class<T> assetClass) {
		final KapiSpec.IAssetClassLookup<?> lookup = this.kapiSpec.getAssetClassLookup();
		final @Nullable String name = lookup.getLightweightAssetNameByClass((Class) assetClass);
		// A class that the API's lookup does not name is rejected rather than reported as an
		// error.
		if (name == null) {
			return false;
		}
		final KapiSpec.@Nullable AssetTraits<?, ?, ?> traits = lookup.getAssetTraitsByName(name);
		// Missing traits also reject the class; otherwise the traits' spec goes through the spec
		// overload, so both overloads apply one scope rule.
		return traits != null && isAcceptableClass(traits.SPEC);
	}
}
