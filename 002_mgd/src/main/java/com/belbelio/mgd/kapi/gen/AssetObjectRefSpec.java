/*
 * Binds a reference from a property to an asset table defined elsewhere in the same document.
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
 * <p>Java class for AssetObjectRefSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetObjectRefSpec")
public class AssetObjectRefSpec
    extends ApiBase
{

    /**
     * JAXB replaces the ID text with the matching AssetTableSpec object. It is null if the ID is
     * unknown.
     */
    @XmlAttribute(name = "ref", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected AssetTableSpec ref;

    public AssetTableSpec getRef() {
        return ref;
    }

    public void setRef(AssetTableSpec value) {
        this.ref = value;
    }

}
