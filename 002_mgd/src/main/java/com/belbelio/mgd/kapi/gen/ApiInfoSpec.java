/*
 * Maps the attributes of an API description element to fields and exposes them through plain
 * getters and setters. JAXB binds the fields directly because of field access, so the accessors
 * are only for program code. The success constant is an ID reference that JAXB resolves to an
 * object elsewhere in the same document.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ApiInfoSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApiInfoSpec")
public class ApiInfoSpec
    extends ApiBase
{

    /**
     * Marked required only for the schema. Without schema validation, a missing attribute leaves
     * this null, so callers should not assume it is set.
     */
    @XmlAttribute(name = "name", required = true)
    protected ApiName name;
    // Highest version of the API the file describes, e.g. "3.2".
    @XmlAttribute(name = "version")
    protected String version;
    // The constant a call returns when it succeeds (GL_NO_ERROR, EGL_SUCCESS, CL_SUCCESS, VK_SUCCESS).
    @XmlAttribute(name = "successConstant")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended successConstant;

    public ApiName getName() {
        return name;
    }

    public void setName(ApiName value) {
        this.name = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Returns the object whose XML ID matched the attribute text when the document was
     * unmarshalled. It can be null if the attribute was absent or nothing matched.
     */
    public com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended getSuccessConstant() {
        return successConstant;
    }

    public void setSuccessConstant(com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended value) {
        this.successConstant = value;
    }

}
