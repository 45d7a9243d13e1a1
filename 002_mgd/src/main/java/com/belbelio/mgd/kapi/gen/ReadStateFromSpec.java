/*
 * Binds two optional child elements, written in the order argument then returnValue, whose text
 * the getters hand back unchanged, with null for an absent element.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReadStateFromSpec complex type.
 *
 * Where a getter function delivers the state value: an argument (by name) or the return value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReadStateFromSpec", propOrder = {
    "argument",
    "returnValue"
})
public class ReadStateFromSpec
    extends ApiBase
{

    // Null when the element is absent, which is how a missing argument source shows up.
    protected String argument;
    // Present (may be empty) when the value is the return value.
    protected String returnValue;

    public String getArgument() {
        return argument;
    }

    public void setArgument(String value) {
        this.argument = value;
    }

    public String getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(String value) {
        this.returnValue = value;
    }

}
