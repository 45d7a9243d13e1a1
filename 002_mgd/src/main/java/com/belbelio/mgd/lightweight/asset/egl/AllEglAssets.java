/*
 * Defines the EGL global asset container and a helper that resolves displays through the model's
 * global container. The helper first finds the last display created under an id at or before a
 * call. It then checks that display's lifecycle at that call, either live or retained, and returns
 * it only if the check passes. The helper owns no assets and reads them through the model it
 * holds.
 */
package com.belbelio.mgd.lightweight.asset.egl;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.gen.ScopeSpec;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.ScopedAssetContainerMap;
import com.belbelio.mgd.lightweight.model.EglModel;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The containers of the EGL assets.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class AllEglAssets {

	/**
	 * The EGL assets of a process, shared by all its threads.
	 */
	public static final class GlobalAssets extends ScopedAssetContainerMap<EGLApi> {
		public GlobalAssets() {
			// Fixes the EGL API spec and the common scope, so only common-scope EGL asset tables
			// are accepted.
			super(KapiSpec.EGL_2, ScopeSpec.COMMON);
		}

		/**
		 * @return the display with the handle created last at or before the call, or null
		 */
		public @Nullable EglDisplayAsset getLastEglDisplayAssetBefore(AssetItemID id, FunctionCallID callID, boolean live) {
			// Searches only among assets with the EGL display traits, passing the id, call ID and
			// live flag on unchanged.
			return getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, id, callID, live);
		}
	}

	/**
	 * Finds the EGL assets that the state of a thread names.
	 */
	public static final class CurrentAssetProvider {
		/**
		 * The model whose global assets are searched on every lookup.
		 */
		private final EglModel model;

		public CurrentAssetProvider(EglModel model) {
			this.model = model;
		}

		/**
		 * @param live if true the display must be live at the call, else retained
		 * @return the display, or null if there is none at the call
		 */
		public @Nullable EglDisplayAsset getEglDisplayAssetAt(FunctionCall functionCall, AssetItemID id, boolean live) {
			// The call's ID serves both as the lookup bound and as the point checked in the
			// lifecycle test.
			final FunctionCallID callID = functionCall.getID();
			final EglDisplayAsset result = this.model.getGlobalAssets().getLastEglDisplayAssetBefore(id, callID, live);
			// No display under that id at or before the call gives null before any lifecycle
			// check.
			if (result == null) {
				return null;
			}
			// Checks the found display again at the call through its lifecycle manager, asking
			// isAssetLive when live is true and isAssetRetained otherwise.
			final boolean available = live ? result.getLifecycleManager().isAssetLive(callID)
					: result.getLifecycleManager().isAssetRetained(callID);
			// A display that fails the check yields null, as if none had been found.
			return available ? result : null;
		}
	}

	private AllEglAssets() {
	}
}
