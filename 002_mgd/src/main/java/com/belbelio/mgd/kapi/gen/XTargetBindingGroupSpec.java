/*
 * Collects target bindings under one group name.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XTargetBindingGroupSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XTargetBindingGroupSpec", propOrder = {
    "targetBinding"
})
@XmlSeeAlso({
    TargetBindingGroupSpec.class
})
public class XTargetBindingGroupSpec
    extends ApiBase
{

    protected List<TargetBindingSpec> targetBinding;
    // Required, but not an XML ID, so no IDREF can point at a group; a group is found by comparing
    // names.
    @XmlAttribute(name = "name", required = true)
    protected String name;

    // Live list, created empty on first use; bindings are added by changing it.
    public List<TargetBindingSpec> getTargetBinding() {
        if (targetBinding == null) {
            targetBinding = new ArrayList<TargetBindingSpec>();
        }
        return this.targetBinding;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

}
