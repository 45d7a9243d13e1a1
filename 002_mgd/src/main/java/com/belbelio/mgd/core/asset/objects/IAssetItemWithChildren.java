/*
 * Declares an asset that accepts children whose parent type is the implementing type itself.
 */
package com.belbelio.mgd.core.asset.objects;

import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;

import org.eclipse.jdt.annotation.NonNull;

public interface IAssetItemWithChildren<T extends IAssetItemWithChildren<T>> extends IAssetItem {

    /**
     * Implementations receive the child together with the function call it belongs to and the
     * snapshot captured before that call.
     */
    public void addChildAssetForMidstreamTrace(
            @NonNull TraceStateSnapshot snapshotSeenBeforeCall,
            @NonNull FunctionCall orphan,
            @NonNull IAssetItemWithParent<T> child);
}
