/*
 * JAXB-bound string whose value is the element's text body, with an optional nullTerminated
 * attribute that reads as true unless set otherwise.
 */
package com.belbelio.mgd.kapi.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@SuppressWarnings("all")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StringSpec", propOrder = {
    "value"
})
public class StringSpec {

    @XmlValue
    protected String value;
    @XmlAttribute(name = "nullTerminated")
    protected Boolean nullTerminated;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    // Returns true when the attribute is absent, so an unset spec reads as null-terminated.
    public boolean isNullTerminated() {
        if (nullTerminated == null) {
            return true;
        } else {
            return nullTerminated;
        }
    }

    // Passing null brings back that default.
    public void setNullTerminated(Boolean value) {
        this.nullTerminated = value;
    }

}
