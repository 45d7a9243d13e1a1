/*
 * Collects the mappableType child elements of a container element into a list, in document order.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MappableTypesSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MappableTypesSpec", propOrder = {
    "mappableType"
})
public class MappableTypesSpec
    extends ApiBase
{

    protected List<MappableTypeSpec> mappableType;

    // Creates the list on first call and returns it live, so callers change it in place; there is
    // no setter.
    public List<MappableTypeSpec> getMappableType() {
        if (mappableType == null) {
            mappableType = new ArrayList<MappableTypeSpec>();
        }
        return this.mappableType;
    }

}
