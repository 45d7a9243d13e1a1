/*
 * Binds a value taken from an asset in a given table, optionally selected by a named argument.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetObjectValueAssetSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetObjectValueAssetSpec")
public class AssetObjectValueAssetSpec
    extends ApiBase
{

    /**
     * An ID reference that JAXB resolves to the AssetTableSpec object. It is marked required, but
     * it stays null if unresolved or missing.
     */
    @XmlAttribute(name = "assetTable", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected AssetTableSpec assetTable;
    /**
     * Optional argument name. It is null when no argument selects the asset.
     */
    @XmlAttribute(name = "arg")
    protected String arg;

    public AssetTableSpec getAssetTable() {
        return assetTable;
    }

    public void setAssetTable(AssetTableSpec value) {
        this.assetTable = value;
    }

    public String getArg() {
        return arg;
    }

    public void setArg(String value) {
        this.arg = value;
    }

}
