/*
 * Describes a function's return value: its type, plus optional usage and format elements, which
 * appear in that order.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.BasicTypeSpec;
import com.belbelio.mgd.kapi.extended.UsageSpec;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XReturnTypeSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XReturnTypeSpec", propOrder = {
    "usage",
    "format"
})
public class XReturnTypeSpec
    extends ApiBase
{

    // The usage and format fields stay null when their elements are absent.
    protected UsageSpec usage;
    protected FormatSpec format;
    // The XML attribute is named type while the field is basicType; its ID is resolved to the
    // BasicTypeSpec it names.
    @XmlAttribute(name = "type", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected BasicTypeSpec basicType;

    public UsageSpec getUsage() {
        return usage;
    }

    public void setUsage(UsageSpec value) {
        this.usage = value;
    }

    public FormatSpec getFormat() {
        return format;
    }

    public void setFormat(FormatSpec value) {
        this.format = value;
    }

    public BasicTypeSpec getBasicType() {
        return basicType;
    }

    public void setBasicType(BasicTypeSpec value) {
        this.basicType = value;
    }

}
