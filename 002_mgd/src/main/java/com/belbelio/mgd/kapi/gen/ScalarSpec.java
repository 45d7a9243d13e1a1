/*
 * Binds a scalar format with two optional children, a basic type reference and a string spec.
 * XBasicTypeSpec.processJType checks the reference first and maps a string child to STRING.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ScalarSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScalarSpec", propOrder = {
    "basicTypeRef",
    "string"
})
public class ScalarSpec
    extends ApiBase
{

    // Each is null when its element is absent, and the two are set independently.
    protected BasicTypeRefSpec basicTypeRef;
    protected StringSpec string;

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

}
