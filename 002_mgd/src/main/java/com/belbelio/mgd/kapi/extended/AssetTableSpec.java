package com.belbelio.mgd.kapi.extended;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.gen.XAssetTableSpec;

/**
 * Provides functionality specific to asset tables.
 */
@SuppressWarnings("serial")
public class AssetTableSpec extends XAssetTableSpec implements Comparable<AssetTableSpec> {

    /**
     * Owning KapiSpec, set when this table is resolved.
     */
    private transient KapiSpec kapiSpec;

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
        return getId().compareTo(other.getId());
    }

    @Override
    public String toString() {
        return new StringBuilder("AssetTableSpec '").append(getId()).append("'").toString();
    }
}
