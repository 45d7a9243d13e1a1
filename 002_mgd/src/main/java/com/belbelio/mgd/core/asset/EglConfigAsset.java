/*
 * Represents an EGL frame buffer configuration that belongs to a display. The midstream factory
 * takes the id from the midstream item and the snapshot parent from the builder, and passes no
 * instance id because the base constructor accepts none. getProperties turns the attribute
 * collection into a single "Attributes" property through EglAttribAssetProcessor.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractEglConfigAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * <p>
 * EGL frame buffer configuration asset class in the MGD state model.
 * </p>
 */
public class EglConfigAsset extends AbstractEglConfigAsset {

    private static final long serialVersionUID = 3507461794102318577L;

    /**
     * Unlike the surface factories, the midstream item supplies only the id here; it is never
     * turned into a UniqueInstanceId.
     */
    public static @NonNull EglConfigAsset createForMidstreamTrace(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall createdByFunction,
            EglDisplayAsset parentDisplay) {
        // Configs are not re-created by the application, so they carry no unique instance id.
        return new EglConfigAsset(builder.getSnapshotAssetParent(), createdByFunction, assetAttachment.getId(),
            parentDisplay);
    }

    public EglConfigAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, @NonNull FunctionCall createdByFunction,
            long id, EglDisplayAsset parentDisplay) {
        super(snapshotAssetParent, createdByFunction, id, parentDisplay);
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        AssetPropertyContainer properties = new AssetPropertyContainer();
        // Rebuilt on every call, so the property reflects the attributes held at that moment.
        properties.put("Attributes", EglAttribAssetProcessor.attributesToProperties(getAttributesCollection()));
        return properties;
    }
}
