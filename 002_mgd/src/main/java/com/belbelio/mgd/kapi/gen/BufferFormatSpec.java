/*
 * Describes the buffer form of a data format, which carries only the optional texture attribute as
 * raw text.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BufferFormatSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BufferFormatSpec")
public class BufferFormatSpec
    extends ApiBase
{

    // Set when the buffer holds texture image data.
    @XmlAttribute(name = "texture")
    protected String texture;

    /**
     * Returns null when the attribute is absent. No default is applied here, unlike the Boolean
     * attributes in this package, which read as false.
     */
    public String getTexture() {
        return texture;
    }

    public void setTexture(String value) {
        this.texture = value;
    }

}
