/*
 * Describes the type of a state variable: its required kind, how many values it holds, and the
 * number of indices, given either as a literal count or as a reference to a constant. Only
 * cardinality has a default; the two index fields stay null when their attributes are absent.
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
 * <p>Java class for StateTypeSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StateTypeSpec")
public class StateTypeSpec
    extends ApiBase
{

    /**
     * Converted from the attribute text through the StateVariableTypeSpec constants, so "Zplus"
     * becomes Zplus.
     */
    @XmlAttribute(name = "stateVariableType", required = true)
    protected StateVariableTypeSpec stateVariableType;
    @XmlAttribute(name = "cardinality")
    protected Integer cardinality;
    @XmlAttribute(name = "indexCount")
    protected Integer indexCount;
    // The implementation limit that gives the number of indices (e.g. GL_MAX_TEXTURE_IMAGE_UNITS).
    @XmlAttribute(name = "indexCountRef")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended indexCountRef;

    public StateVariableTypeSpec getStateVariableType() {
        return stateVariableType;
    }

    public void setStateVariableType(StateVariableTypeSpec value) {
        this.stateVariableType = value;
    }

    /**
     * Falls back to 1 when the attribute is absent, while an explicit 4 returns 4. The field stays
     * null, so under field access the default is never written back out.
     */
    public Integer getCardinality() {
        if (cardinality == null) {
            return 1;
        } else {
            return cardinality;
        }
    }

    public void setCardinality(Integer value) {
        this.cardinality = value;
    }

    /**
     * Null when absent; unlike cardinality, there is no fallback.
     */
    public Integer getIndexCount() {
        return indexCount;
    }

    public void setIndexCount(Integer value) {
        this.indexCount = value;
    }

    public com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended getIndexCountRef() {
        return indexCountRef;
    }

    public void setIndexCountRef(com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended value) {
        this.indexCountRef = value;
    }

}
