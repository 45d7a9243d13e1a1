/*
 * Pairs the inherited argument name with a list of constants, given as XML ID references. During
 * unmarshalling, JAXB turns each reference into the AbstractConstantOrAliasSpecExtended object
 * that declared that ID. Both constants and aliases can be referred to.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetProcessingWhenArgValueSpecNot complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetProcessingWhenArgValueSpecNot", propOrder = {
    "constant"
})
public class AssetProcessingWhenArgValueSpecNot
    extends AssetProcessingWhenArgValueSpec
{

    // The text of each constant element is an ID that JAXB resolves within the same unmarshal run.
    // The target must therefore be declared in the document being read.
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected List<com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended> constant;

    // Creates the list on first use and returns the field itself, so the result is never null and
    // edits stick.
    public List<com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended> getConstant() {
        if (constant == null) {
            constant = new ArrayList<com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended>();
        }
        return this.constant;
    }

}
