/*
 * Binds a value taken directly from a named argument.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetObjectValueFromArgSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetObjectValueFromArgSpec")
public class AssetObjectValueFromArgSpec
    extends ApiBase
{

    /**
     * The argument is matched by this string. Nothing here checks that such an argument exists.
     */
    @XmlAttribute(name = "arg", required = true)
    protected String arg;

    public String getArg() {
        return arg;
    }

    public void setArg(String value) {
        this.arg = value;
    }

}
