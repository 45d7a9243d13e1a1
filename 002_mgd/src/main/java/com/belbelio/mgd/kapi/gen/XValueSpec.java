/*
 * Wraps the text content of a value element as a string.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for XValueSpec complex type.
 *
 * A state value as written in the spec file: a number or a constant name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XValueSpec", propOrder = {
    "value"
})
public class XValueSpec
    extends ApiBase
{

    // XmlValue binds the element's text, not an attribute; getText and setText read and write it,
    // and nothing here parses it.
    @XmlValue
    protected String value;

    public String getText() {
        return value;
    }

    public void setText(String value) {
        this.value = value;
    }

}
