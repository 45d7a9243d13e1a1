/*
 * Models an EGL pixmap surface, tied to its config, its display and the native pixmap pointer it
 * was made from. Two construction paths meet in the seven-argument constructor. The midstream
 * factory derives a UniqueInstanceId from the midstream item, while the shorter constructor
 * supplies NO_UNIQUE_INSTANCE_ID. addSurfaceProperties is the hook this class fills with its
 * pixmap-specific property.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractEglPixmapSurfaceAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

/**
 * <p>
 * Pixmap surface asset class in the MGD state model.
 * </p>
 */
public class EglPixmapSurfaceAsset extends AbstractEglPixmapSurfaceAsset {

    private static final long serialVersionUID = -2911603885231541904L;

    /**
     * The midstream item supplies both the id and, through UniqueInstanceId.createFor, the
     * instance id; the snapshot parent comes from the builder.
     */
    public static @NonNull EglPixmapSurfaceAsset createForMidstreamTrace(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall createdByFunction,
            @NonNull EglConfigAsset config, EglDisplayAsset parentDisplay, @NonNull Pointer nativePixmap) {
        return new EglPixmapSurfaceAsset(
            builder.getSnapshotAssetParent(), createdByFunction, UniqueInstanceId.createFor(assetAttachment),
            assetAttachment.getId(), config, parentDisplay, nativePixmap);
    }

    public EglPixmapSurfaceAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
            @NonNull FunctionCall createdByFunction, long id, @NonNull EglConfigAsset config,
            EglDisplayAsset parentDisplay, @NonNull Pointer nativePixmap) {
        // Without a midstream item the surface has no unique instance id.
        this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id, config, parentDisplay,
            nativePixmap);
    }

    /**
     * Every constructor ends here, and this is the only one that reaches the base class, so any
     * new field handling belongs in this constructor.
     */
    public EglPixmapSurfaceAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
            @NonNull FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long id,
            @NonNull EglConfigAsset config, EglDisplayAsset parentDisplay, @NonNull Pointer nativePixmap) {
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id, config, parentDisplay, nativePixmap);
    }

    @Override
    protected void addSurfaceProperties(@NonNull AssetPropertyContainer properties) {
        // The shown value is the pointer's own text form, wrapped by neverNull to satisfy the
        // non-null annotation on the argument.
        properties.put("Native Pixmap", ValueAssetProperty.create(NullUtils.neverNull(getNativePixmap().toString())));
    }
}
