/*
 * Binds a reference to a state object elsewhere in the same document. JAXB resolves the attribute
 * text against XML IDs during unmarshalling.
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
 * <p>Java class for AssetObjectIdentifierTargetStateSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetObjectIdentifierTargetStateSpec")
public class AssetObjectIdentifierTargetStateSpec
    extends ApiBase
{

    /**
     * Holds the resolved StateSpec instance, not the ID string. It is null if no object with that
     * ID was found.
     */
    @XmlAttribute(name = "state", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected StateSpec state;

    public StateSpec getState() {
        return state;
    }

    public void setState(StateSpec value) {
        this.state = value;
    }

}
