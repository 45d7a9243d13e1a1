/*
 * Both constructors hand off to AbstractAssetItem, and the shorter one fills in
 * UniqueInstanceId.NO_UNIQUE_INSTANCE_ID; the label shows the asset ID in hexadecimal.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Base class for EGL assets.
 */
public abstract class EglAsset extends AbstractAssetItem {

    /**
     * The serial UID.
     */
    private static final long serialVersionUID = -2451776241192623896L;

    // -------------------------------------------------------------------------

    protected EglAsset(@NonNull final AssetTableSpec assetSpec, @NonNull final ISnapshotAssetParent snapshotAssetParent,
            @NonNull final FunctionCall createdByFunction, final long id) {
        this(assetSpec, snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id);
    }

    protected EglAsset(@NonNull final AssetTableSpec assetSpec, @NonNull final ISnapshotAssetParent snapshotAssetParent,
            @NonNull final FunctionCall createdByFunction, @NonNull final UniqueInstanceId uniqueInstanceId,
            final long id) {
        super(assetSpec, snapshotAssetParent, createdByFunction, uniqueInstanceId, id);
    }

    @Override
    public final @NonNull String getLabelText() {
        // The label is the ID in lower-case hex inside brackets, e.g. ID 255 gives [0xff]; a
        // negative ID prints as its 16-digit two's-complement form. The method is final, so every
        // subclass keeps this format.
        return NullUtils.neverNull(String.format("[0x%s]", Long.toHexString(getId().longValue())));
    }
}
