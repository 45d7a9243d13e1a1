/*
 * Names a list of constant references so that enumerations can share it through ConstantGroupRef.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for XConstantGroupSpec complex type.
 *
 * Field access comes from the package, so the hand-written subclass keeps its lookup tables
 * out of the XML.
 */
@XmlType(name = "XConstantGroupSpec", propOrder = {
    "constant"
})
public class XConstantGroupSpec
    extends ApiBase
{

    // The name is the group's XML ID: its whitespace is collapsed before it serves as the key, and
    // it must be unique among the IDs of the document.
    @XmlAttribute(name = "name", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String name;
    protected List<ConstantRef> constant;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // Returns the live list, created empty on first use, so callers add constants by changing it;
    // there is no setter.
    public List<ConstantRef> getConstant() {
        if (constant == null) {
            constant = new ArrayList<ConstantRef>();
        }
        return this.constant;
    }

}
