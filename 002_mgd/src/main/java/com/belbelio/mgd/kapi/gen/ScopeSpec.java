/*
 * Enumerates the three scopes an asset table can have, and keeps each constant's XML text for
 * conversion in both directions.
 */
package com.belbelio.mgd.kapi.gen;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ScopeSpec.
 *
 * Where the objects of an asset table live: one table for the whole trace (common), one per
 * context (local) or one per share group (shared).
 */
@XmlType(name = "ScopeSpec")
@XmlEnum
public enum ScopeSpec {

    @XmlEnumValue("common")
    COMMON("common"),
    @XmlEnumValue("local")
    LOCAL("local"),
    @XmlEnumValue("shared")
    SHARED("shared");

    private final String value;

    ScopeSpec(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML text exactly and case-sensitively, so "local" gives LOCAL, while "Local" or
     * null throws IllegalArgumentException with the input as its message.
     */
    public static ScopeSpec fromValue(String v) {
        for (ScopeSpec c: ScopeSpec.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
