/*
 * Base for asset processing actions that target an asset table, optionally through a named
 * argument. It adds these two attributes to the group base type. The types registered in
 * XmlSeeAlso let JAXB instantiate the concrete action subclasses.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.extended.AssetTableSpec;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetProcessingActionAssetBaseSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetProcessingActionAssetBaseSpec")
@XmlSeeAlso({
    // Registers the subclasses with the JAXB context so that the correct action type is created
    // for each element.
    AssetProcessingActionAssetBaseSpecWithChildren.class,
    AssetProcessingActionDeleteSpec.class
})
public class AssetProcessingActionAssetBaseSpec
    extends AssetProcessingActionsGroupBaseSpec
{

    // Resolved by JAXB from an ID to the AssetTableSpec object. It is null if the ID is missing or
    // unmatched, even though the attribute is marked required.
    @XmlAttribute(name = "assetTable", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected AssetTableSpec assetTable;
    // Optional argument name. It is null when the action does not name an argument.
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
