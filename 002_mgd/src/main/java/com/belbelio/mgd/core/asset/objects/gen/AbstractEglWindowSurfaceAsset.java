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
 * Base for window surfaces; the native window handle is fixed when the asset is built.
 */
public abstract class AbstractEglWindowSurfaceAsset extends EglSurfaceAsset {

    private static final long serialVersionUID = 4221905912507402663L;

    /** The native handle for this window as provided by the OS */
    private final @NonNull Pointer nativeWindow;

    /**
     * @param snapshotAssetParent the Snapshot asset containing this asset
     * @param createdByFunction the function call that created this asset
     * @param uniqueInstanceId the unique instance ID (UIID) via which this asset can be retrieved
     * @param id the ID of the asset
     * @param config the asset's 'config' property
     * @param parentDisplay the asset's 'parentDisplay' property
     * @param nativeWindow the asset's 'nativeWindow' property
     */
    public AbstractEglWindowSurfaceAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long id, @NonNull EglConfigAsset config, EglDisplayAsset parentDisplay, @NonNull Pointer nativeWindow) {
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id, config, parentDisplay);
        // Only this field is set here; config and display are kept by the superclass.
        this.nativeWindow = nativeWindow;
    }

    /**
     * @return the current value of nativeWindow
     */
    public @NonNull Pointer getNativeWindow() {
        return nativeWindow;
    }

}
