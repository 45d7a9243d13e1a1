/*
 * An abstract base with no fields. It lets JAXB bind the two subclasses through one type, and it
 * cannot be instantiated itself.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FunctionSpecBase complex type.
 *
 * Common base of functions and function aliases.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FunctionSpecBase")
@XmlSeeAlso({
    // Registers both subclasses with the JAXB context whenever this base is bound.
    XFunctionSpecNoName.class,
    XFunctionAliasSpec.class
})
public abstract class FunctionSpecBase
    extends ApiBase
{


}
