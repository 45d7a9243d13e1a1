/*
 * Binds the repeated assetTable elements to a list of AssetTableSpec objects, in document order.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetTablesSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetTablesSpec", propOrder = {
    "assetTable"
})
public class AssetTablesSpec
    extends ApiBase
{

    protected List<AssetTableSpec> assetTable;

    // Creates the list on the first call, so callers get an empty list rather than null when no
    // tables were read. It returns the live field, which is also the way to add tables.
    public List<AssetTableSpec> getAssetTable() {
        if (assetTable == null) {
            assetTable = new ArrayList<AssetTableSpec>();
        }
        return this.assetTable;
    }

}
