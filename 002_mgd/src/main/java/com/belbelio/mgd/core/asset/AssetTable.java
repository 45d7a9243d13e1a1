package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Methods that can be commonly used on the AssetTables apart from the usual collections related methods.
 */
public class AssetTable implements Iterable<@NonNull IAssetItem>, Serializable, IMappableObject<AssetTable> {
    private static final long serialVersionUID = 343326680315375201L;

    /** Maps the asset ID to the corresponding asset's object */
    private final LinkedHashMap<Long, IAssetItem> assetMap;

    /** The immutable asset table spec associated with this table, nicely associating it with a recorded API. */
    private final AssetTableSpec assetTableSpec;

    /** A cached record of the maximum asset ID in the asset map to save recalculating it on demand. */
    private Long maximumID = null;

    /** The snapshot asset parent to which we belong (current function call). */
    private final @NonNull ISnapshotAssetParent snapshotAssetParent;

    public AssetTable(@NonNull ISnapshotAssetParent snapshotAssetParent, AssetTableSpec assetTableSpec) {
        this.assetMap = new LinkedHashMap<>();
        this.snapshotAssetParent = snapshotAssetParent;
        this.assetTableSpec = assetTableSpec;
    }

    public AssetTableSpec getAssetTableSpec() {
        return this.assetTableSpec;
    }

    public IAssetItem[] toArray() {
        return this.assetMap.values().toArray(new IAssetItem[this.assetMap.size()]);
    }

    public void remove(Long key) {
        synchronized (assetMap) {
            this.assetMap.remove(key);

            // Only the removal of the current maximum invalidates the cached value
            if (maximumID != null && maximumID.equals(key)) {
                // Finding the new maximum scans every key, which costs O(n). An empty map sets the
                // cache back to null.
                this.maximumID = assetMap.size() > 0 ? Collections.max(this.assetMap.keySet()) : null;
            }
        }
    }

    /**
     * Reads are not synchronized on the map, unlike add, remove and iterator.
     */
    public IAssetItem get(Long key) {
        return this.assetMap.get(key);
    }

    /**
     * Lookup an asset by it's id with the consumer being expected to cast the return value.
     *
     * @param id The primitive ID.
     * @return The asset.
     * @deprecated Change to use the Pointer variation.
     */
    @Deprecated
    public IAssetItem get(long id) {
        return this.get(Long.valueOf(id));
    }

    /**
     * Lookup an asset by it's id with the consumer being expected to cast the return value.
     *
     * @param id The pointer ID.
     * @return The asset.
     * @deprecated Change to use the Long variation.
     */
    @Deprecated
    public IAssetItem get(Pointer id) {
        // Only the pointer's address is used, so a pointer and a Long with the same value find the
        // same asset.
        return this.get(Long.valueOf(id.address()));
    }

    public boolean isEmpty() {
        return this.assetMap.isEmpty();
    }

    public int size() {
        return this.assetMap.size();
    }

    public void resetToDefault(@NonNull FunctionCall currentFunctionCall) {
        synchronized (assetMap) {
            // clear does not reset maximumID, so getMaximumID can still report an ID from before
            // the reset until a larger ID is added.
            assetMap.clear();
        }

        // Add default versions of certain assets
        if (assetTableSpec == KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS.SPEC) {
            addAsset(GlFramebufferAsset.createFramebufferZero(snapshotAssetParent, currentFunctionCall));
        }
        if (assetTableSpec == KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS.SPEC) {
            addAsset(new GlVertexArrayObjectAsset(snapshotAssetParent, currentFunctionCall, 0L));
        }
        if (assetTableSpec == KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS.SPEC) {
            addAsset(new GlTextureAsset(snapshotAssetParent, currentFunctionCall, 0L));
        }
        if (assetTableSpec == KapiSpec.GLES_2.assetTables.TEXTURE_UNIT_TRAITS.SPEC) {
            addAsset(new GlTextureUnitAsset(snapshotAssetParent, currentFunctionCall,
                    GlTextureUnitAsset.convertTextureUnitEnumToTextureUnitId(KapiSpec.GLES_2.constants.GL_TEXTURE0)));
        }
        if (assetTableSpec == KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS.SPEC) {
            addAsset(new GlTransformFeedbackAsset(snapshotAssetParent, currentFunctionCall, 0L));
        }
    }

    @Override
    public Iterator<@NonNull IAssetItem> iterator() {
        synchronized (assetMap) {
            // Iterate over a copy so the caller is unaffected by later changes to the map
            Collection<@NonNull IAssetItem> values = NullUtils.neverNullCollection(assetMap.values());
            return new ArrayList<IAssetItem>(values).iterator();
        }
    }

    public IAssetItem addAsset(IAssetItem ai) {
        synchronized (assetMap) {
            // The cached maximum only ever grows here. Replacing an existing ID keeps the cache
            // correct because the key does not change.
            if ((maximumID == null) || (maximumID < ai.getId())) {
                maximumID = ai.getId();
            }
            // The return value is the asset that was replaced for the same ID, or null if the ID
            // was new.
            return this.assetMap.put(ai.getId(), ai);
        }
    }

    public Long getMaximumID() {
        return this.maximumID;
    }

    public Collection<IAssetItem> asCollection() {
        // This view is live and unsynchronized, so changes made to the table while it is being
        // iterated can throw ConcurrentModificationException.
        return Collections.unmodifiableCollection(this.assetMap.values());
    }

    /** {@inheritDoc} */
    @Override
    public AssetTable mapObject(TraceStateSnapshot inDestinationMgdSnapshot) {
        return inDestinationMgdSnapshot.getAssetTableBySpec(assetTableSpec);
    }
}
