/*
 * Points at one function through the required ref attribute, whose text is the function's XML ID.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.FunctionSpec;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FunctionRefSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FunctionRefSpec")
public class FunctionRefSpec
    extends ApiBase
{

    /**
     * With XmlIDREF on an attribute, the attribute text is read as an ID, and JAXB stores the
     * FunctionSpec declared with it. The ID is resolved within the same unmarshal run.
     */
    @XmlAttribute(name = "ref", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected FunctionSpec ref;

    public FunctionSpec getRef() {
        return ref;
    }

    public void setRef(FunctionSpec value) {
        this.ref = value;
    }

}
