/*
 * Binds a reference to a mappable type written as an IDREF attribute, which JAXB resolves during
 * unmarshalling to the MappableTypeSpec whose ID matches.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MappableTypeRefSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MappableTypeRefSpec")
public class MappableTypeRefSpec
    extends ApiBase
{

    /**
     * The XML holds only the ID text while the field holds the resolved object, and marshalling
     * writes that object's ID back.
     */
    @XmlAttribute(name = "ref", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected MappableTypeSpec ref;

    public MappableTypeSpec getRef() {
        return ref;
    }

    public void setRef(MappableTypeSpec value) {
        this.ref = value;
    }

}
