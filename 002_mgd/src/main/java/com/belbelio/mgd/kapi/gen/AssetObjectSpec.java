/*
 * Binds an asset object as an ordered list of property descriptions plus an optional reference to
 * its asset table. The subclass registered in XmlSeeAlso lets JAXB build that subtype when the XML
 * calls for it.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetObjectSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetObjectSpec", propOrder = {
    "property"
})
@XmlSeeAlso({
    // Registers the subclass with the JAXB context so that elements typed as it unmarshal into
    // TopLevelAssetObjectSpec, not this base class.
    TopLevelAssetObjectSpec.class
})
public class AssetObjectSpec
    extends ApiBase
{

    // One entry per property child element, in document order.
    protected List<AssetObjectPropertySpec> property;
    @XmlAttribute(name = "assetTable")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected AssetTableSpec assetTable;

    // Lazily creates and returns the live list; there is no setter. Adding to the result is how
    // properties are added, and an element with no properties yields an empty list rather than
    // null.
    public List<AssetObjectPropertySpec> getProperty() {
        if (property == null) {
            property = new ArrayList<AssetObjectPropertySpec>();
        }
        return this.property;
    }

    public AssetTableSpec getAssetTable() {
        return assetTable;
    }

    public void setAssetTable(AssetTableSpec value) {
        this.assetTable = value;
    }

}
