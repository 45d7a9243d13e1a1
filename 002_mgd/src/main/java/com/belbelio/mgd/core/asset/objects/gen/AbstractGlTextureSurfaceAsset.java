package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureSurfaceAsset;
import com.belbelio.mgd.core.asset.objects.IAssetItemWithChildren;
import com.belbelio.mgd.core.asset.objects.IAssetItemWithParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Abstract base class for @generated {@link GlTextureSurfaceAsset} representing GLES 2.0 texture surfaces.
 * 
 * @see GlTextureSurfaceAsset
 */
@SuppressWarnings("null")
public abstract class AbstractGlTextureSurfaceAsset extends AbstractAssetItem implements IAssetItemWithParent<GlTextureAsset>, IAssetItemWithChildren<GlTextureSurfaceAsset> {
    private static final long serialVersionUID = 1881009584155456507L;

    private final @NonNull GlTextureAsset parentAsset;

    /**
     * Create a new instance of this @generated {@link GlTextureSurfaceAsset} (texture surface).
     * @param createdByFunction
     *      the {@link FunctionCall} that created this asset.
     * @param uniqueInstanceId
     *      unique instance id of this asset.
     * @param parentAsset
     *      parent @generated {@link GlTextureAsset} owner.
     * @param id
     *      asset id.
     */
    public AbstractGlTextureSurfaceAsset(FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, @NonNull GlTextureAsset parentAsset, long id) {
        super(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_TRAITS.SPEC, parentAsset.getSnapshotAssetParent(), createdByFunction, uniqueInstanceId, id);
        this.parentAsset = parentAsset;
    }

    /**
     * @see com.belbelio.mgd.core.asset.objects.IAssetItemWithParent#getParentAsset()
     */
    @Override
    public @NonNull GlTextureAsset getParentAsset() {
        return this.parentAsset;
    }
}
