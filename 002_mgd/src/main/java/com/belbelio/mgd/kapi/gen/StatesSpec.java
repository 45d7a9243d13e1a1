/*
 * Collects the state child elements of a container into a list of StateSpec, kept in document
 * order.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.StateSpec;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StatesSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatesSpec", propOrder = {
    "state"
})
public class StatesSpec
    extends ApiBase
{

    protected List<StateSpec> state;

    // Creates the list on first call and returns it live; there is no setter, so callers add
    // states in place.
    public List<StateSpec> getState() {
        if (state == null) {
            state = new ArrayList<StateSpec>();
        }
        return this.state;
    }

}
