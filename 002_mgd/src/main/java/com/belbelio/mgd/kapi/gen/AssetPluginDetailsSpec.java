/*
 * Binds a plugin entry with a required name and an optional flag.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetPluginDetailsSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetPluginDetailsSpec")
public class AssetPluginDetailsSpec
    extends ApiBase
{

    @XmlAttribute(name = "name", required = true)
    protected String name;
    /**
     * A boxed Boolean, so isAlways returns null, not false, when the attribute is absent. Callers
     * that unbox it directly risk a NullPointerException.
     */
    @XmlAttribute(name = "always")
    protected Boolean always;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Boolean isAlways() {
        return always;
    }

    public void setAlways(Boolean value) {
        this.always = value;
    }

}
