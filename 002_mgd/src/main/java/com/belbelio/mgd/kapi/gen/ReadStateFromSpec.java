package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReadStateFromSpec complex type.
 *
 * Where a getter function delivers the state value: an argument (by name) or the return value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReadStateFromSpec")
public class ReadStateFromSpec
    extends ApiBase
{

    @XmlAttribute(name = "argument")
    protected String argument;
    @XmlAttribute(name = "returnValue")
    protected Boolean returnValue;

    public String getArgument() {
        return argument;
    }

    public void setArgument(String value) {
        this.argument = value;
    }

    public Boolean isReturnValue() {
        return returnValue;
    }

    public void setReturnValue(Boolean value) {
        this.returnValue = value;
    }

}
