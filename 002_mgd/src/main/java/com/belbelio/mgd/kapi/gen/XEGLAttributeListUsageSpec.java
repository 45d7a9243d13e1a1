/*
 * Lists, as an enumeration, the keys that may appear in an EGL attribute list; XUsageSpec holds
 * one of these for the values that take such a list.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.EnumerationSpec;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XEGLAttributeListUsageSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XEGLAttributeListUsageSpec", propOrder = {
    "eglAttributeKeys"
})
public class XEGLAttributeListUsageSpec
    extends ApiBase
{

    // Required; the values that each key may take are held on the key constant's own
    // eglAttributeValues.
    @XmlElement(required = true)
    protected EnumerationSpec eglAttributeKeys;

    public EnumerationSpec getEglAttributeKeys() {
        return eglAttributeKeys;
    }

    public void setEglAttributeKeys(EnumerationSpec value) {
        this.eglAttributeKeys = value;
    }

}
