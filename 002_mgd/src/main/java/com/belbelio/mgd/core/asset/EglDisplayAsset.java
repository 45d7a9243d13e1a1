/*
 * Represents an EGL display in a trace state snapshot, holding the native display pointer it was
 * created with. The midstream factory takes the parent, unique instance id and id from the builder
 * and the attachment. The short constructor passes no unique instance id, and both routes reach
 * the full constructor. getProperties shows only the native display, and isActive compares the
 * asset against the snapshot's current-display state.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractEglDisplayAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

/**
 * <p>
 * Display asset class in the MGD state model.
 * </p>
 */
public class EglDisplayAsset extends AbstractEglDisplayAsset {
    
    /**
     * Fixed serialization version; changing it stops instances serialized under the old value from
     * deserializing.
     */
    private static final long serialVersionUID = 3945507605592772766L;
    
    public static @NonNull EglDisplayAsset createForMidstreamTrace(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall createdByFunction,
            @NonNull Pointer nativeDisplayID) {
        
        return new EglDisplayAsset(
            builder.getSnapshotAssetParent(), createdByFunction, UniqueInstanceId.createFor(assetAttachment),
            assetAttachment.getId(), nativeDisplayID);
    }
    
    public EglDisplayAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, @NonNull FunctionCall createdByFunction,
            long id, @NonNull Pointer nativeDisplayID) {
        // Displays built outside a midstream trace carry the NO_UNIQUE_INSTANCE_ID marker instead
        // of an id derived from an attachment.
        this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id, nativeDisplayID);
    }
    
    public EglDisplayAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, @NonNull FunctionCall createdByFunction,
            @NonNull UniqueInstanceId uniqueInstanceId, long id, @NonNull Pointer nativeDisplayID) {
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id, nativeDisplayID);
    }
    
    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        AssetPropertyContainer properties = new AssetPropertyContainer();
        
        // The pointer is shown as a single value row through its toString text.
        properties.put("Native Display", ValueAssetProperty.create(NullUtils.neverNull(getNativeDisplayId().toString())));
        
        return properties;
    }
    
    @Override
    public boolean isActive(TraceStateSnapshot state) {
        // True only when the current-display state item holds an asset equal to this display.
        StateItem currentDisplay = state.getStateItemBySpec(KapiSpec.EGL_2.states.EGL_CURRENT_DISPLAY);
        IAssetItem asset = currentDisplay.getValueAsAsset();
        return equals(asset);
    }
}
