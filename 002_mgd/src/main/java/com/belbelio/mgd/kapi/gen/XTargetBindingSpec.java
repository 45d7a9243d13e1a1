/*
 * Links a target constant to the constant used to query what is bound to it, and to the state that
 * records the bound object.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.StateSpec;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XTargetBindingSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XTargetBindingSpec")
@XmlSeeAlso({
    TargetBindingSpec.class
})
public class XTargetBindingSpec
    extends ApiBase
{

    // Required; it may resolve to an alias as well as to a constant, so use getAsConstantSpec to
    // reach the value.
    @XmlAttribute(name = "target", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended target;
    // The binding query constant of the target (GL_TEXTURE_BINDING_2D for GL_TEXTURE_2D).
    @XmlAttribute(name = "binding")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended binding;
    // The state that holds what is bound to the target.
    @XmlAttribute(name = "state")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected StateSpec state;

    public com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended getTarget() {
        return target;
    }

    public void setTarget(com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended value) {
        this.target = value;
    }

    // Both binding and state are optional and stay null when their attributes are absent.
    public com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended getBinding() {
        return binding;
    }

    public void setBinding(com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended value) {
        this.binding = value;
    }

    // Resolved against the ids of StateSpec objects, not their names.
    public StateSpec getState() {
        return state;
    }

    public void setState(StateSpec value) {
        this.state = value;
    }

}
