/*
 * Holds every target binding group, each with its own named list of bindings, so a binding is
 * reached through the map, then its group.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XTargetBindingMapSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XTargetBindingMapSpec", propOrder = {
    "targetBindingGroup"
})
@XmlSeeAlso({
    TargetBindingMapSpec.class
})
public class XTargetBindingMapSpec
    extends ApiBase
{

    // Groups keep their document order; the list is created empty on first use and has no setter.
    protected List<TargetBindingGroupSpec> targetBindingGroup;

    public List<TargetBindingGroupSpec> getTargetBindingGroup() {
        if (targetBindingGroup == null) {
            targetBindingGroup = new ArrayList<TargetBindingGroupSpec>();
        }
        return this.targetBindingGroup;
    }

}
