package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.EglAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * NOTE: this class is generated from a template.  Do not edit directly.
 */
public abstract class AbstractEglDisplayAsset extends EglAsset {

    private static final long serialVersionUID = 3048063734498472486L;

    private final @NonNull Pointer nativeDisplayID;

    public AbstractEglDisplayAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
                        FunctionCall createdByFunction,
                        @NonNull UniqueInstanceId uniqueInstanceId,
                        long id,
                        @NonNull Pointer nativeDisplayID) {
        super(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS.SPEC,
              snapshotAssetParent,
              createdByFunction,
              uniqueInstanceId,
              id);
        this.nativeDisplayID = nativeDisplayID;
    }

    public @NonNull Pointer getNativeDisplayId() {
        return nativeDisplayID;
    }
    
}
