/*
 * Extends an enumeration with an optional EGL attribute list, so a usage holds the constants and
 * groups it inherits from EnumerationSpec as well as the list's keys.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.extended.EGLAttributeListUsageSpec;
import com.belbelio.mgd.kapi.extended.EnumerationSpec;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XUsageSpec complex type.
 *
 * The values an argument, return value, state or basic type takes: the constants of the enumeration
 * it extends, or the keys of an EGL attribute list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XUsageSpec", propOrder = {
    "eglAttributeList"
})
public class XUsageSpec
    extends EnumerationSpec
{

    // Null when the element is absent; JAXB writes the inherited constant and group elements
    // before it.
    protected EGLAttributeListUsageSpec eglAttributeList;

    public EGLAttributeListUsageSpec getEglAttributeList() {
        return eglAttributeList;
    }

    public void setEglAttributeList(EGLAttributeListUsageSpec value) {
        this.eglAttributeList = value;
    }

}
