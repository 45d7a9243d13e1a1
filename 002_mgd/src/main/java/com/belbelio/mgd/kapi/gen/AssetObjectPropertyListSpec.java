/*
 * Binds a list-typed asset property, described by a single element type.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetObjectPropertyListSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetObjectPropertyListSpec", propOrder = {
    "element"
})
public class AssetObjectPropertyListSpec
    extends ApiBase
{

    // A nested full property description, so lists can contain arrays, maps or further lists.
    protected AssetObjectPropertySpec element;

    public AssetObjectPropertySpec getElement() {
        return element;
    }

    public void setElement(AssetObjectPropertySpec value) {
        this.element = value;
    }

}
