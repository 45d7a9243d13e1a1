/*
 * Represents an EGL context in a trace state snapshot and turns it into rows for display.
 * Midstream snapshots build it through the static factory, which takes the parent, unique instance
 * id and id from the builder and the attachment. Other callers use the shorter constructor, which
 * passes no unique instance id; both routes end in the full constructor. getProperties lists the
 * shared context, the config and the attribute list. isActive checks the snapshot's
 * current-context state, and getRequestedApiVersion reads the client version attributes.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractEglContextAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.state.GLESApiVersion;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * <p>
 * Context asset class in the MGD state model.
 * </p>
 */
public class EglContextAsset extends AbstractEglContextAsset {
    
    /**
     * Fixed serialization version; changing it stops instances serialized under the old value from
     * deserializing.
     */
    private static final long serialVersionUID = -7653535291008124751L;
    
    /**
     * The numeric id and the unique instance id are both derived from the same midstream
     * attachment.
     */
    public static @NonNull EglContextAsset createForMidstreamTrace(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall createdByFunction,
            @NonNull EglConfigAsset config, EglDisplayAsset parentDisplay, EglContextAsset sharedContext) {
        
        return new EglContextAsset(builder.getSnapshotAssetParent(), createdByFunction,
                UniqueInstanceId.createFor(assetAttachment), assetAttachment.getId(), config, parentDisplay,
                sharedContext);
    }
    
    public EglContextAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, @NonNull FunctionCall createdByFunction,
            long id, @NonNull EglConfigAsset config, EglDisplayAsset parentAsset, EglContextAsset sharedContext) {
        this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id, config, parentAsset,
                sharedContext);
    }
    
    public EglContextAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, @NonNull FunctionCall createdByFunction,
            @NonNull UniqueInstanceId uniqueInstanceId, long id, @NonNull EglConfigAsset config,
            EglDisplayAsset parentAsset, EglContextAsset sharedContext) {
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id, config, parentAsset, sharedContext);
    }
    
    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        AssetPropertyContainer properties = new AssetPropertyContainer();
        
        EglContextAsset sharedContext = getSharedContext();
        // A missing shared context is shown as the NONE value, so the Shared Context row is always
        // present.
        properties.put("Shared Context", sharedContext != null ? sharedContext : ValueAssetProperty.NONE);
        properties.put("Config", getConfig());
        
        Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> attributeMap = getAttributesCollection();
        // Attributes go in as a nested container, each key shown by name; a value is named through
        // the key's value enumeration when one matches, and a key without a value is shown as 0.
        properties.put("Attributes", EglAttribAssetProcessor.attributesToProperties(attributeMap));
        
        return properties;
    }
    
    @Override
    public boolean isActive(TraceStateSnapshot state) {
        // True only when the snapshot's current-context state holds an asset equal to this
        // context; any other current context gives false.
        StateItem currentContext = state.getStateItemBySpec(KapiSpec.EGL_2.states.EGL_CURRENT_CONTEXT);
        IAssetItem asset = currentContext.getValueAsAsset();
        return equals(asset);
    }
    
    /**
     * <p>
     * Get the API version requested through the context attributes.
     * </p>
     * 
     * <p>
     * Defaults to GLES 1.x when no client version attribute is set.
     * </p>
     */
    public @NonNull GLESApiVersion getRequestedApiVersion() {
        Long majorVersion = getAttribute(NullUtils.neverNull(KapiSpec.EGL_2.constants.EGL_CONTEXT_CLIENT_VERSION));
        Long minorVersion = getAttribute(NullUtils.neverNull(KapiSpec.EGL_2.constants.EGL_CONTEXT_MINOR_VERSION_KHR));
        
        // Only the major version decides whether a version was requested. Client version 3 with
        // minor 1 gives fromVersion(3, 1), and client version 2 without a minor gives
        // fromVersion(2, 0). A minor version alone still falls back to GLES 1.x.
        if (majorVersion != null) {
            return GLESApiVersion.fromVersion(majorVersion, minorVersion != null ? minorVersion : 0);
        }
        
        return GLESApiVersion.GLES1x;
    }
}
