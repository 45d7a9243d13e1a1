/*
 * Gives three display choices, each tied to the exact text used for it in XML.
 */
package com.belbelio.mgd.kapi.gen;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DisplayEnum.
 *
 * How a value of a basic type is shown.
 */
@XmlType(name = "DisplayEnum")
@XmlEnum
public enum DisplayEnum {

    /**
     * Each constant maps to its lowercase XML text both when reading and when writing.
     */
    @XmlEnumValue("default")
    DEFAULT("default"),
    @XmlEnumValue("hex")
    HEX("hex"),
    @XmlEnumValue("constant")
    CONSTANT("constant");

    private final String value;

    DisplayEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Searches the three values in order, comparing exactly and with case. For example, "hex"
     * gives HEX, but "HEX" or null matches nothing and throws IllegalArgumentException.
     */
    public static DisplayEnum fromValue(String v) {
        for (DisplayEnum c: DisplayEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
