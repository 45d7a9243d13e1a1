/*
 * Lists the API names that a spec document may declare, each tied to the exact XML string it is
 * written as.
 */
package com.belbelio.mgd.kapi.gen;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ApiName.
 *
 * The API a spec file describes.
 */
@XmlType(name = "ApiName")
@XmlEnum
public enum ApiName {

    @XmlEnumValue("GLES")
    GLES("GLES"),
    @XmlEnumValue("EGL")
    EGL("EGL"),
    @XmlEnumValue("CL")
    CL("CL"),
    @XmlEnumValue("VULKAN")
    VULKAN("VULKAN");

    private final String value;

    ApiName(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Makes a linear, case-sensitive scan for the enum whose XML string equals v. For example,
     * "EGL" returns EGL, but "egl" or null matches nothing and throws IllegalArgumentException
     * carrying v.
     */
    public static ApiName fromValue(String v) {
        for (ApiName c: ApiName.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
