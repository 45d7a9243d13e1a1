/*
 * Lists the two lifecycle kinds of an asset object, each tied to its lowercase XML spelling.
 */
package com.belbelio.mgd.kapi.gen;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetObjectLifecycleSpec.
 *
 * A static asset object exists once and is reused rather than created again.
 */
@XmlType(name = "AssetObjectLifecycleSpec")
@XmlEnum
public enum AssetObjectLifecycleSpec {

    @XmlEnumValue("dynamic")
    DYNAMIC("dynamic"),
    @XmlEnumValue("static")
    STATIC("static");

    private final String value;

    AssetObjectLifecycleSpec(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches only the exact lowercase spelling. For example, "static" returns STATIC, while
     * "Static" or null throws IllegalArgumentException.
     */
    public static AssetObjectLifecycleSpec fromValue(String v) {
        for (AssetObjectLifecycleSpec c: AssetObjectLifecycleSpec.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
