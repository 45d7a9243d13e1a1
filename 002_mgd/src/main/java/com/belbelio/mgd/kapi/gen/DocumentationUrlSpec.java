/*
 * A named documentation link. Its name and url attributes are both marked required in the mapping.
 * They are stored as plain strings, and nothing checks their form.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DocumentationUrlSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentationUrlSpec")
public class DocumentationUrlSpec
    extends ApiBase
{

    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "url", required = true)
    protected String url;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * Returns the text as read, or null if the attribute is absent.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }

}
