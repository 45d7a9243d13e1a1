/*
 * Pbuffer variant of the EGL surface asset. It adds the texture bound to the pbuffer, and the
 * context that texture came from, to the common surface properties. The midstream factory takes
 * the parent, unique instance id and id from the builder and the attachment. The short constructor
 * passes no unique instance id, and both routes reach the full constructor.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractEglPbufferSurfaceAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

/**
 * <p>
 * Pbuffer surface asset class in the MGD state model.
 * </p>
 */
public class EglPbufferSurfaceAsset extends AbstractEglPbufferSurfaceAsset {
    
    /**
     * Fixed serialization version; changing it stops instances serialized under the old value from
     * deserializing.
     */
    private static final long serialVersionUID = -7480698562062860539L;
    
    public static @NonNull EglPbufferSurfaceAsset createForMidstreamTrace(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall createdByFunction,
            @NonNull EglConfigAsset config, EglDisplayAsset parentDisplay) {
        
        return new EglPbufferSurfaceAsset(
            builder.getSnapshotAssetParent(), createdByFunction, UniqueInstanceId.createFor(assetAttachment),
            assetAttachment.getId(), config, parentDisplay);
    }
    
    public EglPbufferSurfaceAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
            @NonNull FunctionCall createdByFunction, long id, @NonNull EglConfigAsset config,
            EglDisplayAsset parentAsset) {
        this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id, config, parentAsset);
    }
    
    public EglPbufferSurfaceAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
            @NonNull FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long id,
            @NonNull EglConfigAsset config, EglDisplayAsset parentAsset) {
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id, config, parentAsset);
    }
    
    /**
     * Called by the base getProperties after the Config row is put and before the Attributes row,
     * so these rows are added between the two.
     */
    @Override
    protected void addSurfaceProperties(@NonNull AssetPropertyContainer properties) {
        // TODO: Make this a set of generic get/set properties
        Integer boundTexture = getBoundTexture();
        // With no texture bound the row still appears, holding NONE; a bound texture's id is shown
        // in decimal.
        properties.put("Bound Texture ID", boundTexture != null
                ? ValueAssetProperty.create(NullUtils.neverNull(boundTexture.toString())) : ValueAssetProperty.NONE);
        
        EglContextAsset sourceContext = getSourceContext();
        // The source context is put as the context asset itself, or as NONE when it is unset.
        properties.put("Bound Texture Source Context", sourceContext != null ? sourceContext : ValueAssetProperty.NONE);
    }
}
