/*
 * Models an EGL window surface, tied to its config, its display and the native window pointer it
 * was made from. Two construction paths meet in the seven-argument constructor. The midstream
 * factory derives a UniqueInstanceId from the midstream item, while the shorter constructor
 * supplies NO_UNIQUE_INSTANCE_ID. addSurfaceProperties is the hook this class fills with its
 * window-specific property.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractEglWindowSurfaceAsset;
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
 * Window surface asset class in the MGD state model.
 * </p>
 */
public class EglWindowSurfaceAsset extends AbstractEglWindowSurfaceAsset {

    private static final long serialVersionUID = 6402177815843397311L;

    /**
     * The midstream item supplies both the id and, through UniqueInstanceId.createFor, the
     * instance id; the snapshot parent comes from the builder.
     */
    public static @NonNull EglWindowSurfaceAsset createForMidstreamTrace(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall createdByFunction,
            @NonNull EglConfigAsset config, EglDisplayAsset parentDisplay, @NonNull Pointer nativeWindow) {
        return new EglWindowSurfaceAsset(
            builder.getSnapshotAssetParent(), createdByFunction, UniqueInstanceId.createFor(assetAttachment),
            assetAttachment.getId(), config, parentDisplay, nativeWindow);
    }

    public EglWindowSurfaceAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
            @NonNull FunctionCall createdByFunction, long id, @NonNull EglConfigAsset config,
            EglDisplayAsset parentDisplay, @NonNull Pointer nativeWindow) {
        // Without a midstream item the surface has no unique instance id.
        this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id, config, parentDisplay,
            nativeWindow);
    }

    /**
     * Every constructor ends here, and this is the only one that reaches the base class, so any
     * new field handling belongs in this constructor.
     */
    public EglWindowSurfaceAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
            @NonNull FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long id,
            @NonNull EglConfigAsset config, EglDisplayAsset parentDisplay, @NonNull Pointer nativeWindow) {
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id, config, parentDisplay, nativeWindow);
    }

    @Override
    protected void addSurfaceProperties(@NonNull AssetPropertyContainer properties) {
        // The shown value is the native window pointer's own text form, wrapped by neverNull to
        // satisfy the non-null annotation on the argument.
        properties.put("Native Window", ValueAssetProperty.create(NullUtils.neverNull(getNativeWindow().toString())));
    }
}
