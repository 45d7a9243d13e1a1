/*
 * Groups the CL asset containers; the only one shown holds the process-wide CL assets, using the
 * CL API spec and the common scope.
 */
package com.belbelio.mgd.lightweight.asset.cl;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.gen.ScopeSpec;
import com.belbelio.mgd.lightweight.asset.ScopedAssetContainerMap;
import com.belbelio.mgd.lightweight.model.api.CLApi;

/**
 * The containers of the CL assets.
 */
public final class AllClAssets {

	/**
	 * The CL assets of a process.
	 */
	public static final class GlobalAssets extends ScopedAssetContainerMap<CLApi> {
		public GlobalAssets() {
			super(KapiSpec.CL_2, ScopeSpec.COMMON);
		}
	}

	private AllClAssets() {
	}
}
