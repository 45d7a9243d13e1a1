/*
 * Describes how an argument's data is laid out. It holds one optional child per kind: scalar,
 * array, buffer, string, deferred or OpenCL image. It also holds an optional optionalAsset
 * attribute. Every child may be null, and nothing here enforces that exactly one is set, so
 * readers test each getter in turn. The children are read and written in the order listed in
 * propOrder.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FormatSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FormatSpec", propOrder = {
    "scalar",
    "array",
    "buffer",
    "string",
    "deferred",
    "clImage"
})
public class FormatSpec
    extends ApiBase
{

    // Each child is null when its element is missing from the XML.
    protected ScalarSpec scalar;
    protected ArraySpec array;
    protected BufferFormatSpec buffer;
    protected StringSpec string;
    protected DeferredFormatSpec deferred;
    protected ClImageSpec clImage;
    // Set when the data may be left out because an asset holds it.
    @XmlAttribute(name = "optionalAsset")
    protected String optionalAsset;

    public ScalarSpec getScalar() {
        return scalar;
    }

    public void setScalar(ScalarSpec value) {
        this.scalar = value;
    }

    public ArraySpec getArray() {
        return array;
    }

    public void setArray(ArraySpec value) {
        this.array = value;
    }

    public BufferFormatSpec getBuffer() {
        return buffer;
    }

    public void setBuffer(BufferFormatSpec value) {
        this.buffer = value;
    }

    public StringSpec getString() {
        return string;
    }

    public void setString(StringSpec value) {
        this.string = value;
    }

    public DeferredFormatSpec getDeferred() {
        return deferred;
    }

    public void setDeferred(DeferredFormatSpec value) {
        this.deferred = value;
    }

    public ClImageSpec getClImage() {
        return clImage;
    }

    public void setClImage(ClImageSpec value) {
        this.clImage = value;
    }

    // Returns null when the attribute is absent; the text is not interpreted here.
    public String getOptionalAsset() {
        return optionalAsset;
    }

    public void setOptionalAsset(String value) {
        this.optionalAsset = value;
    }

}
