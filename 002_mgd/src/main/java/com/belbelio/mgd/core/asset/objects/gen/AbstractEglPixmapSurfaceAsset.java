package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.EglConfigAsset;
import com.belbelio.mgd.core.asset.EglDisplayAsset;
import com.belbelio.mgd.core.asset.EglSurfaceAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Base for pixmap surfaces; the native pixmap handle is fixed when the asset is built and never
 * changes.
 */
public abstract class AbstractEglPixmapSurfaceAsset extends EglSurfaceAsset {

    private static final long serialVersionUID = 2682679809951326411L;

    /** The native handle for this pixmap as provided by the OS */
    private final @NonNull Pointer nativePixmap;

    /**
     * @param snapshotAssetParent the Snapshot asset containing this asset
     * @param createdByFunction the function call that created this asset
     * @param uniqueInstanceId the unique instance ID (UIID) via which this asset can be retrieved
     * @param id the ID of the asset
     * @param config the asset's 'config' property
     * @param parentDisplay the asset's 'parentDisplay' property
     * @param nativePixmap the asset's 'nativePixmap' property
     */
    public AbstractEglPixmapSurfaceAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long id, @NonNull EglConfigAsset config, EglDisplayAsset parentDisplay, @NonNull Pointer nativePixmap) {
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id, config, parentDisplay);
        // Only this field is set here; config and display are kept by the superclass.
        this.nativePixmap = nativePixmap;
    }

    /**
     * @return the current value of nativePixmap
     */
    public @NonNull Pointer getNativePixmap() {
        return nativePixmap;
    }

}
