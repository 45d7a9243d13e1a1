/*
 * Groups the VULKAN asset containers; the outer class only holds the nested container type and is
 * never instantiated.
 */
package com.belbelio.mgd.lightweight.asset.vulkan;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.gen.ScopeSpec;
import com.belbelio.mgd.lightweight.asset.ScopedAssetContainerMap;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

/**
 * The containers of the VULKAN assets.
 */
public final class AllVulkanAssets {

	/**
	 * The VULKAN assets of a process.
	 */
	public static final class GlobalAssets extends ScopedAssetContainerMap<VULKANApi> {
		public GlobalAssets() {
			// Binds every instance to KapiSpec.VULKAN_2 and ScopeSpec.COMMON; callers pass
			// nothing.
			super(KapiSpec.VULKAN_2, ScopeSpec.COMMON);
		}
	}

	private AllVulkanAssets() {
	}
}
