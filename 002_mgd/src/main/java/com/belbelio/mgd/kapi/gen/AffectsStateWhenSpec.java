/*
 * JAXB binding for the AffectsStateWhenSpec type: a required arg attribute and an optional is
 * attribute, both read as raw strings through field access.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AffectsStateWhenSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AffectsStateWhenSpec")
public class AffectsStateWhenSpec
    extends ApiBase
{

    @XmlAttribute(name = "arg", required = true)
    protected String arg;
    /**
     * Stays null when the file gives no is attribute.
     */
    @XmlAttribute(name = "is")
    protected String is;

    public String getArg() {
        return arg;
    }

    public void setArg(String value) {
        this.arg = value;
    }

    public String getIs() {
        return is;
    }

    public void setIs(String value) {
        this.is = value;
    }

}
