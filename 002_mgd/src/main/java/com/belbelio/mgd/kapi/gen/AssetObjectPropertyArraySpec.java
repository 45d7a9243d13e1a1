/*
 * Binds an array-typed asset property: one element type followed by zero or more dimension
 * descriptions.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetObjectPropertyArraySpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetObjectPropertyArraySpec", propOrder = {
    "element",
    "dimension"
})
public class AssetObjectPropertyArraySpec
    extends ApiBase
{

    // Recursive: the element is itself a full property description, so it can be another array,
    // list, map and so on.
    protected AssetObjectPropertySpec element;
    protected List<AssetObjectPropertyArrayDimensionSpec> dimension;

    public AssetObjectPropertySpec getElement() {
        return element;
    }

    public void setElement(AssetObjectPropertySpec value) {
        this.element = value;
    }

    // Creates the list on first call and returns that same live list, with no setter. JAXB and
    // callers add dimensions by mutating it, and dimensions keep their document order.
    public List<AssetObjectPropertyArrayDimensionSpec> getDimension() {
        if (dimension == null) {
            dimension = new ArrayList<AssetObjectPropertyArrayDimensionSpec>();
        }
        return this.dimension;
    }

}
