/*
 * Gathers the constants an enumeration allows, listed one by one and by whole groups, together
 * with a bitfield flag.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XEnumerationSpec complex type.
 *
 * Field access comes from the package, so the hand-written subclass keeps its lookup tables
 * out of the XML.
 */
@XmlType(name = "XEnumerationSpec", propOrder = {
    "constant",
    "constantGroup"
})
@XmlSeeAlso({
    // Lets JAXB bind the XUsageSpec subclass wherever this type is declared.
    XUsageSpec.class
})
public class XEnumerationSpec
    extends ApiBase
{

    // The two lists are kept apart, so code that wants every allowed constant must walk both and
    // follow each group reference to that group's constant list.
    protected List<ConstantRef> constant;
    protected List<ConstantGroupRef> constantGroup;
    @XmlAttribute(name = "bitfield")
    protected Boolean bitfield;

    public List<ConstantRef> getConstant() {
        if (constant == null) {
            constant = new ArrayList<ConstantRef>();
        }
        return this.constant;
    }

    public List<ConstantGroupRef> getConstantGroup() {
        if (constantGroup == null) {
            constantGroup = new ArrayList<ConstantGroupRef>();
        }
        return this.constantGroup;
    }

    // An absent bitfield attribute reads as false.
    public boolean isBitfield() {
        if (bitfield == null) {
            return false;
        } else {
            return bitfield;
        }
    }

    public void setBitfield(Boolean value) {
        this.bitfield = value;
    }

}
