/*
 * Binds an array description in which the element type comes from one of two child elements and
 * the length from an attribute or one of two child elements. The two nested classes hold only the
 * name of the argument that the length depends on. No code here checks that exactly one element
 * type or one length source is present. Consumers must inspect each getter for null to see which
 * form was used.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArraySpec complex type.
 *
 * An array of a basic type or of strings; its length is fixed (count), given by an argument
 * (countArgRef) or looked up from an argument's value (countLookupArgRef).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArraySpec", propOrder = {
    "basicTypeRef",
    "string",
    "countArgRef",
    "countLookupArgRef"
})
public class ArraySpec
    extends ApiBase
{

    // Each of these four unannotated fields becomes a child element named after the field,
    // marshalled in propOrder order. A field stays null when its element is missing.
    protected BasicTypeRefSpec basicTypeRef;
    protected StringSpec string;
    protected ArraySpec.CountArgRef countArgRef;
    protected ArraySpec.CountLookupArgRef countLookupArgRef;
    // Boxed so that an absent attribute is null rather than 0. That lets callers tell a fixed
    // length apart from a length given by an argument.
    @XmlAttribute(name = "count")
    protected Integer count;

    public BasicTypeRefSpec getBasicTypeRef() {
        return basicTypeRef;
    }

    public void setBasicTypeRef(BasicTypeRefSpec value) {
        this.basicTypeRef = value;
    }

    public StringSpec getString() {
        return string;
    }

    public void setString(StringSpec value) {
        this.string = value;
    }

    public ArraySpec.CountArgRef getCountArgRef() {
        return countArgRef;
    }

    public void setCountArgRef(ArraySpec.CountArgRef value) {
        this.countArgRef = value;
    }

    public ArraySpec.CountLookupArgRef getCountLookupArgRef() {
        return countLookupArgRef;
    }

    public void setCountLookupArgRef(ArraySpec.CountLookupArgRef value) {
        this.countLookupArgRef = value;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer value) {
        this.count = value;
    }

    // Anonymous XML type (empty name), so it exists only as the content of the countArgRef
    // element. It names an argument, by string, that supplies the length.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class CountArgRef {

        @XmlAttribute(name = "arg", required = true)
        protected String arg;

        public String getArg() {
            return arg;
        }

        public void setArg(String value) {
            this.arg = value;
        }
    }

    // Anonymous type like CountArgRef. The named argument's value is used as a lookup key, not as
    // the length itself.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class CountLookupArgRef {

        @XmlAttribute(name = "arg", required = true)
        protected String arg;

        public String getArg() {
            return arg;
        }

        public void setArg(String value) {
            this.arg = value;
        }
    }

}
