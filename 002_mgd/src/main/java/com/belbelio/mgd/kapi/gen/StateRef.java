/*
 * Binds a single required ref attribute holding the ID of a state, which JAXB replaces during
 * unmarshalling with the StateSpec object that declares that ID.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.StateSpec;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StateRef complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StateRef")
public class StateRef
    extends ApiBase
{

    @XmlAttribute(name = "ref", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected StateSpec ref;

    /**
     * Returns the resolved object rather than its ID text, and null if the attribute was absent.
     */
    public StateSpec getRef() {
        return ref;
    }

    public void setRef(StateSpec value) {
        this.ref = value;
    }

}
