/*
 * Binds the repeated basicType elements to a list of BasicTypeSpec objects, kept in document
 * order.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.BasicTypeSpec;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BasicTypesSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasicTypesSpec", propOrder = {
    "basicType"
})
public class BasicTypesSpec
    extends ApiBase
{

    protected List<BasicTypeSpec> basicType;

    // Creates the list on the first call, so the result is never null. The live field is returned,
    // so additions made through it are stored.
    public List<BasicTypeSpec> getBasicType() {
        if (basicType == null) {
            basicType = new ArrayList<BasicTypeSpec>();
        }
        return this.basicType;
    }

}
