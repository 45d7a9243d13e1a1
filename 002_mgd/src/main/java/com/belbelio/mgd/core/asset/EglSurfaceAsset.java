/*
 * Common base for EGL surface assets: it builds the shared property list and decides whether the
 * surface is in use. getProperties puts the config first, then lets each subclass add its own rows
 * through addSurfaceProperties. After that it adds the current and pending attribute lists and the
 * lock state. isActive compares the surface with the snapshot's current draw and read surfaces.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractEglSurfaceAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * <p>
 * Surface asset class in the MGD state model.
 * </p>
 */
public abstract class EglSurfaceAsset extends AbstractEglSurfaceAsset {
    
    /**
     * Fixed serialization version; changing it breaks deserialization of instances saved with the
     * old value.
     */
    private static final long serialVersionUID = 6274590632629063621L;
    
    public EglSurfaceAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction,
            @NonNull UniqueInstanceId uniqueInstanceId, long id, @NonNull EglConfigAsset config,
            EglDisplayAsset parentAsset) {
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id, config, parentAsset);
    }
    
    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        AssetPropertyContainer properties = new AssetPropertyContainer();
        
        properties.put("Config", getConfig());
        
        // Subclass hook; it runs after Config is put and before the attribute rows.
        addSurfaceProperties(properties);
        
        Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> attributeMap = getAttributesCollection();
        properties.put("Attributes", EglAttribAssetProcessor.attributesToProperties(attributeMap));
        
        @NonNull
        Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributeMap =
                getPendingAttributesCollection();
        // Pending attributes get a row only when at least one is present, so an empty pending set
        // leaves no row.
        if (!pendingAttributeMap.isEmpty()) {
            properties.put(
                "Pending Attributes", EglAttribAssetProcessor.attributesToProperties(pendingAttributeMap));
        }
        
        @Nullable
        Boolean locked = getLocked();
        // A null lock state leaves out the Locked row instead of showing a value.
        if (locked != null) {
            properties.put("Locked", ValueAssetProperty.fromBoolean(locked));
        }
        
        return properties;
    }
    
    protected abstract void addSurfaceProperties(@NonNull AssetPropertyContainer properties);
    
    @Override
    public boolean isActive(TraceStateSnapshot state) {
        StateItem currentDrawSurface = state.getStateItemBySpec(KapiSpec.EGL_2.states.EGL_CURRENT_DRAW_SURFACE);
        StateItem currentReadSurface = state.getStateItemBySpec(KapiSpec.EGL_2.states.EGL_CURRENT_READ_SURFACE);
        
        // A surface counts as active if it equals either the current draw surface or the current
        // read surface; matching just one of them is enough.
        if (!(equals(currentDrawSurface.getValueAsAsset()) || equals(currentReadSurface.getValueAsAsset())))
            return false;
        
        return true;
    }
}
