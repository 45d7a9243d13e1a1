/*
 * Binds how an item affects a state: a required state IDREF resolved to a StateSpec, an optional
 * when condition, an optional target binding group specifier and a list of state values. propOrder
 * writes the elements in the order when, targetBindingGroup, value.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.StateSpec;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XAffectsStateSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XAffectsStateSpec", propOrder = {
    "when",
    "targetBindingGroup",
    "value"
})
public class XAffectsStateSpec
    extends ApiBase
{

    protected AffectsStateWhenSpec when;
    protected AffectsStateTargetBindingGroupSpecifierSpec targetBindingGroup;
    // Each value child element adds one StateValueSpec, in document order.
    protected List<StateValueSpec> value;
    @XmlAttribute(name = "state", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected StateSpec state;

    public AffectsStateWhenSpec getWhen() {
        return when;
    }

    public void setWhen(AffectsStateWhenSpec value) {
        this.when = value;
    }

    public AffectsStateTargetBindingGroupSpecifierSpec getTargetBindingGroup() {
        return targetBindingGroup;
    }

    public void setTargetBindingGroup(AffectsStateTargetBindingGroupSpecifierSpec value) {
        this.targetBindingGroup = value;
    }

    // Creates the list on first call and returns it live, so an absent list reads as empty and
    // callers add values in place; there is no setter.
    public List<StateValueSpec> getValue() {
        if (value == null) {
            value = new ArrayList<StateValueSpec>();
        }
        return this.value;
    }

    public StateSpec getState() {
        return state;
    }

    public void setState(StateSpec value) {
        this.state = value;
    }

}
