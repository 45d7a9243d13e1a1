/*
 * Describes the OpenCL image form of a data format. Two optional attributes name the arguments
 * that carry the image format and the image description. The names are kept as text, and nothing
 * here looks them up.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ClImageSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClImageSpec")
public class ClImageSpec
    extends ApiBase
{

    @XmlAttribute(name = "imageFormatArg")
    protected String imageFormatArg;
    @XmlAttribute(name = "imageDescArg")
    protected String imageDescArg;

    /**
     * Returns null when the attribute is absent.
     */
    public String getImageFormatArg() {
        return imageFormatArg;
    }

    public void setImageFormatArg(String value) {
        this.imageFormatArg = value;
    }

    /**
     * Returns null when the attribute is absent; the value is an argument name, not the argument
     * itself.
     */
    public String getImageDescArg() {
        return imageDescArg;
    }

    public void setImageDescArg(String value) {
        this.imageDescArg = value;
    }

}
