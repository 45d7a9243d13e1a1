/*
 * Gives scripts the asset tables of one function call, grouped by the API the call belongs to. A
 * static block builds, per API, an ordered list of user-visible table names and a name-to-spec
 * map; GLES and EGL feed the same pair, so calls from either API see the merged set. The
 * constructor picks the list and map matching the call's API and fails on any other API. Table
 * lookups build a new AssetTableProxy for the call on every request, and equality depends only on
 * the wrapped call.
 */
package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.kapi.gen.Api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

@SuppressWarnings("restriction")
public class FunctionCallAssetsProxy implements ProxyObject {

	/**
	 * Filled once by the static block and then shared by every CL proxy; the map keeps insertion
	 * order, so its values line up with the name list.
	 */
	private static final @NonNull ArrayList<@NonNull String> CL_ASSET_TYPES = new ArrayList<>();
	private static final @NonNull Map<@NonNull String, AssetTableSpec> CL_ASSET_SPEC_MAP = new LinkedHashMap<@NonNull String, AssetTableSpec>();

	private static final @NonNull ArrayList<@NonNull String> GL_EGL_ASSET_TYPES = new ArrayList<>();
	private static final @NonNull Map<@NonNull String, AssetTableSpec> GL_EGL_ASSET_SPEC_MAP = new LinkedHashMap<@NonNull String, AssetTableSpec>();

	private static final @NonNull ArrayList<@NonNull String> VULKAN_ASSET_TYPES = new ArrayList<>();
	private static final @NonNull Map<@NonNull String, AssetTableSpec> VULKAN_ASSET_SPEC_MAP = new LinkedHashMap<@NonNull String, AssetTableSpec>();

	static {
		// GLES runs before EGL and each API is sorted on its own, so the shared GL list holds all
		// GLES names sorted, then all EGL names sorted, not one merged order. A plural name in
		// both APIs is listed twice, while the map keeps one entry holding the EGL spec at its
		// first position.
		initAssetSpecs(KapiSpec.CL_2.getApi(), CL_ASSET_TYPES, CL_ASSET_SPEC_MAP);
		initAssetSpecs(KapiSpec.GLES_2.getApi(), GL_EGL_ASSET_TYPES, GL_EGL_ASSET_SPEC_MAP);
		initAssetSpecs(KapiSpec.EGL_2.getApi(), GL_EGL_ASSET_TYPES, GL_EGL_ASSET_SPEC_MAP);
		initAssetSpecs(KapiSpec.VULKAN_2.getApi(), VULKAN_ASSET_TYPES, VULKAN_ASSET_SPEC_MAP);
	}

	private final @NonNull FunctionCall functionCall;

	private final @NonNull List<@NonNull String> assetTypes;
	private final @NonNull Map<@NonNull String, AssetTableSpec> assetSpecMap;

	FunctionCallAssetsProxy(final @NonNull FunctionCall functionCall) {
		this.functionCall = functionCall;

		KapiSpec api = functionCall.getFunctionSpec().getKapiSpec();
		if (KapiSpec.CL_2.equals(api)) {
			assetTypes = CL_ASSET_TYPES;
			assetSpecMap = CL_ASSET_SPEC_MAP;
		} else if (KapiSpec.EGL_2.equals(api) || KapiSpec.GLES_2.equals(api)) {
			assetTypes = GL_EGL_ASSET_TYPES;
			assetSpecMap = GL_EGL_ASSET_SPEC_MAP;
		} else if (KapiSpec.VULKAN_2.equals(api)) {
			assetTypes = VULKAN_ASSET_TYPES;
			assetSpecMap = VULKAN_ASSET_SPEC_MAP;
		} else {
			// Calls from an API with no asset tables set up here fail at construction, so
			// getAssets throws for them.
			throw new AssertionError("Unhandled API " + api);
		}
	}

	/**
	 * @return An ordered list of the Asset tables of this API.
	 */
	public @NonNull List<@NonNull String> getAssetTypes() {
		// The shared static list is handed out directly, so callers must treat it as read-only.
		return assetTypes;
	}

	/**
	 * @param assetName the name of the asset table required
	 * @return an {@link AssetTableProxy} or null if unknown asset table name.
	 */
	public @Nullable AssetTableProxy getAssetTable(@NonNull String assetName) {
		@Nullable
		AssetTableSpec spec = assetSpecMap.get(assetName);
		// Null covers both unknown names and tables hidden because they are not user-visible.
		return spec != null ? new AssetTableProxy(functionCall, spec) : null;
	}

	public @NonNull List<@NonNull AssetTableProxy> getAssetTables() {
		@NonNull
		final List<@NonNull AssetTableProxy> tables = new ArrayList<>(assetSpecMap.size());

		// Tables come out in map insertion order, matching getAssetTypes apart from names listed
		// twice.
		for (final AssetTableSpec spec : assetSpecMap.values()) {
			tables.add(new AssetTableProxy(functionCall, NullUtils.neverNull(spec)));
		}
		return tables;
	}

	private static void initAssetSpecs(@NonNull Api api, @NonNull ArrayList<@NonNull String> assetTypes,
			@NonNull Map<@NonNull String, AssetTableSpec> assetSpecMap) {
		//@formatter:off
		final List<AssetTableSpec> specs = new ArrayList<>(api
		                                                  .getAssetTables()
		                                                  .getAssetTable());
		//@formatter:on

		specs.sort((s1, s2) -> {
			// Natural String order, so it is case-sensitive: upper-case names sort before
			// lower-case ones.
			return s1.getPluralName().compareTo(s2.getPluralName());
		});

		// Sized for the case where every spec is user-visible, on top of names already added by an
		// earlier API.
		assetTypes.ensureCapacity(assetTypes.size() + specs.size());
		for (final AssetTableSpec spec : specs) {
			// Hidden tables are left out of both the list and the map, so scripts can neither list
			// nor look them up.
			if (spec.isUserVisible()) {
				@NonNull
				String name = NullUtils.neverNull(spec.getPluralName());
				assetTypes.add(name);
				assetSpecMap.put(name, spec);
			}
		}
	}

	@Override
	public boolean proxyEquals(@Nullable ProxyObject other) {
		if (other instanceof FunctionCallAssetsProxy) {
			// Only the call is compared, since the chosen tables follow from the call's API.
			return functionCall.equals(((FunctionCallAssetsProxy)other).functionCall);
		}
		return false;
	}

	public int size() {
		return assetTypes.size();
	}
}
