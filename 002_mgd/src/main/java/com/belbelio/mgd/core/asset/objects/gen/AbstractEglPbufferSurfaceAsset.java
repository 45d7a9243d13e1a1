package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.EglConfigAsset;
import com.belbelio.mgd.core.asset.EglContextAsset;
import com.belbelio.mgd.core.asset.EglDisplayAsset;
import com.belbelio.mgd.core.asset.EglSurfaceAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Base for pbuffer surfaces; adds the texture name and context it is bound to, both null until
 * set.
 */
public abstract class AbstractEglPbufferSurfaceAsset extends EglSurfaceAsset {

    private static final long serialVersionUID = -4539861163672013338L;

    /** GLES Texture name bound to this PBuffer by this PBuffer's parent context **/
    private Integer boundTexture;

    /** The context this PBuffer is bound to, if any. Defaults to null. */
    private EglContextAsset sourceContext;

    /**
     * @param snapshotAssetParent the Snapshot asset containing this asset
     * @param createdByFunction the function call that created this asset
     * @param uniqueInstanceId the unique instance ID (UIID) via which this asset can be retrieved
     * @param id the ID of the asset
     * @param config the asset's 'config' property
     * @param parentDisplay the asset's 'parentDisplay' property
     */
    public AbstractEglPbufferSurfaceAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long id, @NonNull EglConfigAsset config, EglDisplayAsset parentDisplay) {
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id, config, parentDisplay);
    }

    /**
     * @return the current value of boundTexture
     */
    public Integer getBoundTexture() {
        return boundTexture;
    }

    /**
     * @param boundTexture the value to set as the new bound texture
     * @return the previous value of boundTexture
     */
    public Integer setBoundTexture(Integer boundTexture) {
        // Returns the old value so a caller can restore it or check what was replaced; null means
        // nothing was bound.
        Integer previousValueToReturn = this.boundTexture;
        this.boundTexture = boundTexture;
        return previousValueToReturn;
    }

    /**
     * @return the current value of sourceContext
     */
    public EglContextAsset getSourceContext() {
        return sourceContext;
    }

    /**
     * @param sourceContext the value to set as the new source context
     * @return the previous value of sourceContext
     */
    public EglContextAsset setSourceContext(EglContextAsset sourceContext) {
        // Null means the pbuffer is not bound to any context, which is also the starting state.
        EglContextAsset previousValueToReturn = this.sourceContext;
        this.sourceContext = sourceContext;
        return previousValueToReturn;
    }

}
