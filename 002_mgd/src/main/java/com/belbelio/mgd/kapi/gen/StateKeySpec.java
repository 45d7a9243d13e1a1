/*
 * Names the state a key refers to in one of two ways: directly, through a state IDREF that JAXB
 * resolves to a StateSpec, or through the id of an argument. Both attributes are optional and are
 * bound independently of each other.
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
 * <p>Java class for StateKeySpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StateKeySpec")
public class StateKeySpec
    extends ApiBase
{

    // The state read.
    @XmlAttribute(name = "state")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected StateSpec state;
    // Or the argument whose constant value names the state read.
    @XmlAttribute(name = "argId")
    protected String argId;

    /**
     * Returns the resolved object, not the ID text, and null when the state attribute is absent.
     */
    public StateSpec getState() {
        return state;
    }

    public void setState(StateSpec value) {
        this.state = value;
    }

    public String getArgId() {
        return argId;
    }

    public void setArgId(String value) {
        this.argId = value;
    }

}
