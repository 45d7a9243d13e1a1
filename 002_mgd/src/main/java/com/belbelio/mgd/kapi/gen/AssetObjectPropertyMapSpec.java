/*
 * Binds a map-typed asset property by giving a key type and a value type. Each is a full property
 * description.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetObjectPropertyMapSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetObjectPropertyMapSpec", propOrder = {
    "key",
    "value"
})
public class AssetObjectPropertyMapSpec
    extends ApiBase
{

    // Child elements key then value. Both may nest further collections, and either is null if its
    // element is missing.
    protected AssetObjectPropertySpec key;
    protected AssetObjectPropertySpec value;

    public AssetObjectPropertySpec getKey() {
        return key;
    }

    public void setKey(AssetObjectPropertySpec value) {
        this.key = value;
    }

    public AssetObjectPropertySpec getValue() {
        return value;
    }

    public void setValue(AssetObjectPropertySpec value) {
        this.value = value;
    }

}
