/*
 * Keeps every inherited static-asset lifecycle behaviour but turns delete into a no-op. A delete
 * call therefore neither ends the object's life nor reaches the callbacks through this method.
 */
package com.belbelio.mgd.lightweight.asset.lifecycle;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.asset.IAssetItem;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Lifecycle manager for an API's default object (name 0), which exists from its creating call
 * onwards: the application cannot delete it, and a delete call naming it is ignored.
 */
public class DefaultObjectLifecycleManager<ASSET_TYPE extends IAssetItem<?, ? extends IAssetItem.Value<? extends ASSET_TYPE>>>
		extends StaticAssetLifecycleManager<ASSET_TYPE> {

	public DefaultObjectLifecycleManager(@NonNull ASSET_TYPE asset,
			@NonNull IAssetItemLifecycleManagerCallbacks callbacks) {
		super(asset, callbacks);
	}

	@Override
	public void delete(@NonNull FunctionCall deletingFunction) {
		// Deleting the default object has no effect in the API.
	}
}
