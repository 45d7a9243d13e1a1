/*
 * Enumerates the seven state variable kinds, and each constant keeps its XML text so that JAXB and
 * fromValue can map between the two.
 */
package com.belbelio.mgd.kapi.gen;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StateVariableTypeSpec.
 *
 * The kind of a state variable, as in the GL state tables: B boolean, E enumeration, Z integer,
 * Zplus unsigned integer, R real, Rplus non-negative real, Y object name.
 */
@XmlType(name = "StateVariableTypeSpec")
@XmlEnum
public enum StateVariableTypeSpec {

    @XmlEnumValue("B")
    B("B"),
    @XmlEnumValue("E")
    E("E"),
    @XmlEnumValue("Z")
    Z("Z"),
    @XmlEnumValue("Zplus")
    Zplus("Zplus"),
    @XmlEnumValue("R")
    R("R"),
    @XmlEnumValue("Rplus")
    Rplus("Rplus"),
    @XmlEnumValue("Y")
    Y("Y");

    private final String value;

    StateVariableTypeSpec(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants in declaration order for an exact, case-sensitive match, so "Rplus"
     * returns Rplus, while "rplus" or null throws IllegalArgumentException with the input as its
     * message.
     */
    public static StateVariableTypeSpec fromValue(String v) {
        for (StateVariableTypeSpec c: StateVariableTypeSpec.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
