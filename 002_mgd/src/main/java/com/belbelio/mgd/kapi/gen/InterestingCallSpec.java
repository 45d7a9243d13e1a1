/*
 * Binds an element whose only data is an optional category attribute, which JAXB reads into a
 * String through field access.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InterestingCallSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InterestingCallSpec")
public class InterestingCallSpec
    extends ApiBase
{

    /**
     * Null when the attribute is missing, because the getter applies no default.
     */
    @XmlAttribute(name = "category")
    protected String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String value) {
        this.category = value;
    }

}
