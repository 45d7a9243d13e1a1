/*
 * Binds one named property of an asset object, whose type is one of seven alternatives. Each
 * alternative is a separate optional child element. The array, list and map forms point back to
 * this class, so types nest to any depth. Nothing here ensures that exactly one alternative is
 * set. Callers find the kind by checking which getter returns non-null.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetObjectPropertySpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetObjectPropertySpec", propOrder = {
    "asset",
    "javaType",
    "mamAsset",
    "array",
    "list",
    "map",
    "stateBound"
})
public class AssetObjectPropertySpec
    extends ApiBase
{

    // Each field maps to a child element of the same name, written in propOrder order. Absent
    // children leave the field null.
    protected AssetObjectRefSpec asset;
    protected AssetObjectPropertyJavaTypeSpec javaType;
    protected AssetObjectPropertyMamAssetSpec mamAsset;
    protected AssetObjectPropertyArraySpec array;
    protected AssetObjectPropertyListSpec list;
    protected AssetObjectPropertyMapSpec map;
    protected StateBoundAssetPropertyTypeSpec stateBound;
    // The property's name attribute. It is declared required, but that is enforced only when a
    // schema is attached.
    @XmlAttribute(name = "name", required = true)
    protected String name;

    // Returns a reference to another asset table when the property's type is an asset object.
    public AssetObjectRefSpec getAsset() {
        return asset;
    }

    public void setAsset(AssetObjectRefSpec value) {
        this.asset = value;
    }

    public AssetObjectPropertyJavaTypeSpec getJavaType() {
        return javaType;
    }

    public void setJavaType(AssetObjectPropertyJavaTypeSpec value) {
        this.javaType = value;
    }

    public AssetObjectPropertyMamAssetSpec getMamAsset() {
        return mamAsset;
    }

    public void setMamAsset(AssetObjectPropertyMamAssetSpec value) {
        this.mamAsset = value;
    }

    public AssetObjectPropertyArraySpec getArray() {
        return array;
    }

    public void setArray(AssetObjectPropertyArraySpec value) {
        this.array = value;
    }

    public AssetObjectPropertyListSpec getList() {
        return list;
    }

    public void setList(AssetObjectPropertyListSpec value) {
        this.list = value;
    }

    public AssetObjectPropertyMapSpec getMap() {
        return map;
    }

    public void setMap(AssetObjectPropertyMapSpec value) {
        this.map = value;
    }

    public StateBoundAssetPropertyTypeSpec getStateBound() {
        return stateBound;
    }

    public void setStateBound(StateBoundAssetPropertyTypeSpec value) {
        this.stateBound = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

}
