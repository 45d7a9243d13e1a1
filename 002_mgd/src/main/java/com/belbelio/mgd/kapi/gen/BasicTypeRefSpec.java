/*
 * Binds an element whose text is the ID of a basic type directly to the BasicTypeSpec object
 * declared with that ID.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.BasicTypeSpec;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for BasicTypeRefSpec complex type.
 *
 * Text content: the id of a basic type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasicTypeRefSpec", propOrder = {
    "value"
})
public class BasicTypeRefSpec
    extends ApiBase
{

    // With XmlValue and XmlIDREF together, the element's text is read as an ID. JAXB resolves it
    // within the same unmarshal run, so the field holds the declared object rather than the
    // string.
    @XmlValue
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected BasicTypeSpec value;

    public BasicTypeSpec getValue() {
        return value;
    }

    // Setting an object here writes that object's XML ID back out as the text when the spec is
    // marshalled.
    public void setValue(BasicTypeSpec value) {
        this.value = value;
    }

}
