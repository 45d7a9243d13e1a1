/*
 * Describes one dimension of an asset property array. The size is given either as a literal number
 * or as a reference to a constant or alias defined elsewhere in the document.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetObjectPropertyArrayDimensionSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetObjectPropertyArrayDimensionSpec")
public class AssetObjectPropertyArrayDimensionSpec
    extends ApiBase
{

    /**
     * Boxed, so it is null when the size is given through sizeRef instead of a number.
     */
    @XmlAttribute(name = "size")
    protected Integer size;
    /**
     * An ID reference resolved by JAXB to the constant or alias object. Nothing here forbids both
     * size and sizeRef being set, or neither.
     */
    @XmlAttribute(name = "sizeRef")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended sizeRef;

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer value) {
        this.size = value;
    }

    public com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended getSizeRef() {
        return sizeRef;
    }

    public void setSizeRef(com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended value) {
        this.sizeRef = value;
    }

}
