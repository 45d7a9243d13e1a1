package com.belbelio.mgd.core.asset.objects;

import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.ReferenceCounter;

import org.eclipse.jdt.annotation.NonNull;

/**
 * An asset whose lifetime is governed by retain/release calls (OpenCL objects).
 */
public interface IRetainableAssetItem extends IAssetItem {

    /**
     * @return The counter of references held by the application.
     */
    public @NonNull ReferenceCounter getReferenceCounter();
}
