/*
 * Points at a named constant group by its ID, so an enumeration can take in a whole group without
 * listing its constants again.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.ConstantGroupSpec;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XConstantGroupRef complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XConstantGroupRef")
@XmlSeeAlso({
    ConstantGroupRef.class
})
public class XConstantGroupRef
    extends ApiBase
{

    // The XML holds the group's name; JAXB resolves it to the ConstantGroupSpec whose name ID
    // matches, so getRef returns that object rather than a string.
    @XmlAttribute(name = "ref", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected ConstantGroupSpec ref;

    public ConstantGroupSpec getRef() {
        return ref;
    }

    public void setRef(ConstantGroupSpec value) {
        this.ref = value;
    }

}
