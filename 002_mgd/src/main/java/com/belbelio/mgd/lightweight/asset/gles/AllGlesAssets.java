/*
 * Groups the two GLES asset containers, both built on ScopedAssetContainerMap with the GLES_2
 * spec. They differ in the scope they pass: LOCAL for assets of a single context and SHARED for
 * assets of a context group. The outer class only serves as a namespace.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.gen.ScopeSpec;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.ScopedAssetContainerMap;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The containers of the GLES assets.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class AllGlesAssets {

	/**
	 * The assets of one context that no other context sees (framebuffers, vertex arrays, ...).
	 */
	public static final class PerContextAssets extends ScopedAssetContainerMap<GLESApi> {
		public PerContextAssets() {
			// The LOCAL scope is what sets this container apart from PerContextGroupAssets.
			super(KapiSpec.GLES_2, ScopeSpec.LOCAL);
		}

		/**
		 * @return the framebuffer with the name created last at or before the call, or null
		 */
		public @Nullable GlFramebufferAsset getLastGlFramebufferAssetBefore(AssetItemID id, FunctionCallID callID, boolean live) {
			// Delegates to the generic lookup with the framebuffer traits of the GLES_2 asset
			// tables, passing id, callID and live through unchanged.
			return getLastAssetBefore(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS, id, callID, live);
		}
	}

	/**
	 * The assets shared by the contexts of a group (buffers, textures, programs, ...).
	 */
	public static final class PerContextGroupAssets extends ScopedAssetContainerMap<GLESApi> {
		public PerContextGroupAssets() {
			// The SHARED scope is what sets this container apart from PerContextAssets.
			super(KapiSpec.GLES_2, ScopeSpec.SHARED);
		}
	}

	// Private so that the holder class cannot be instantiated.
	private AllGlesAssets() {
	}
}
