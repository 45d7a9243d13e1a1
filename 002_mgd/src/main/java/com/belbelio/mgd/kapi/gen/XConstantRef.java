/*
 * Refers by ID to one constant or alias, as an entry in constant groups and enumerations.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XConstantRef complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XConstantRef")
@XmlSeeAlso({
    ConstantRef.class
})
public class XConstantRef
    extends ApiBase
{

    // May resolve to either a constant or an alias, since both extend
    // AbstractConstantOrAliasSpecExtended; call getAsConstantSpec on the result to reach the
    // constant that owns the value.
    @XmlAttribute(name = "ref", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended ref;

    public com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended getRef() {
        return ref;
    }

    public void setRef(com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended value) {
        this.ref = value;
    }

}
