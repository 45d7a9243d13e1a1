/*
 * Adds to the bound group type a lookup that finds, among the group's bindings, the binding for a
 * given target constant.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TargetBindingGroupSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TargetBindingGroupSpec")
public class TargetBindingGroupSpec
    extends XTargetBindingGroupSpec
{


    /**
     * @return the binding for the given target constant, or null if the group has none
     */
    public TargetBindingSpec getTargetBinding(AbstractConstantOrAliasSpecExtended target) {
        // Scans in list order and returns the first binding whose target equals the argument, so a
        // later binding with the same target is never returned.
        for (TargetBindingSpec binding : getTargetBinding()) {
            if (binding.getTarget().equals(target)) {
                return binding;
            }
        }
        return null;
    }

}
