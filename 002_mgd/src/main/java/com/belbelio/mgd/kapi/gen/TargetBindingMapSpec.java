/*
 * Adds to the bound map type a lookup of a binding group by its name.
 */
package com.belbelio.mgd.kapi.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TargetBindingMapSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TargetBindingMapSpec")
public class TargetBindingMapSpec
    extends XTargetBindingMapSpec
{


    /**
     * @return the group of the given name, or null
     */
    public TargetBindingGroupSpec getTargetBindingGroupByName(String groupName) {
        // Returns the first group in list order whose name equals the argument, so later groups
        // with the same name are never returned; no match gives null.
        for (TargetBindingGroupSpec group : getTargetBindingGroup()) {
            if (group.getName().equals(groupName)) {
                return group;
            }
        }
        return null;
    }

}
