/*
 * Links an asset table to its KapiSpec, orders tables by id, and serializes a table as a proxy
 * that holds only its KapiSpec and id. When the proxy is read back, it is replaced by the table
 * the spec holds under that id, so no separate copy of the table comes back.
 */
package com.belbelio.mgd.kapi.extended;

import com.belbelio.mgd.core.kapi.ISerializationProxy;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.SerializableDependency;
import com.belbelio.mgd.kapi.gen.XAssetTableSpec;

/**
 * Provides functionality specific to asset tables.
 */
@SuppressWarnings("serial")
public class AssetTableSpec extends XAssetTableSpec implements Comparable<AssetTableSpec>, SerializableDependency {

    /**
     * Owning KapiSpec, set when this table is resolved.
     */
    private transient KapiSpec kapiSpec;

    /**
     * Statically nested serialization proxy that locates the table by its id when deserialized, so
     * the asset maps of a cached state snapshot are keyed by the spec's own tables again.
     */
    private static class SerializationProxy implements ISerializationProxy {
        private static final long serialVersionUID = 2279427373935613958L;
        private final KapiSpec kapiSpec;
        private final String idToLocate;

        SerializationProxy(AssetTableSpec assetTableSpec) {
            // Reads the spec that resolve sets, so a table must be resolved before it is
            // serialized.
            kapiSpec = assetTableSpec.getKapiSpec();
            idToLocate = assetTableSpec.getId();
        }

        @Override
        public Object readResolve() {
            return kapiSpec.getAssetTableSpecById(idToLocate);
        }
    }

    @Override
    public Object writeReplace() {
        return new SerializationProxy(this);
    }

    public void resolve(KapiSpec spec) {
        this.kapiSpec = spec;
    }

    public KapiSpec getKapiSpec() {
        return kapiSpec;
    }

    /**
     * Tables sort by their id.
     */
    @Override
    public int compareTo(AssetTableSpec other) {
        // Plain string order of the ids; two tables with the same id compare as equal.
        return getId().compareTo(other.getId());
    }

    @Override
    public String toString() {
        return new StringBuilder("AssetTableSpec '").append(getId()).append("'").toString();
    }
}
