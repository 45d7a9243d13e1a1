/*
 * Binds the repeated constantGroup elements to a list of ConstantGroupSpec objects, kept in
 * document order.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.ConstantGroupSpec;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ConstantGroupsSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConstantGroupsSpec", propOrder = {
    "constantGroup"
})
public class ConstantGroupsSpec
    extends ApiBase
{

    protected List<ConstantGroupSpec> constantGroup;

    // Creates the list on the first call, so the result is never null. The live field is returned,
    // so additions made through it are kept.
    public List<ConstantGroupSpec> getConstantGroup() {
        if (constantGroup == null) {
            constantGroup = new ArrayList<ConstantGroupSpec>();
        }
        return this.constantGroup;
    }

}
