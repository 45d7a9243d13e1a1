/*
 * Binds the repeated constant elements to ConstantSpec objects. It also offers a flat view in
 * which each constant is followed directly by its aliases, for code that treats constants and
 * aliases alike.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.ConstantAliasSpec;
import com.belbelio.mgd.kapi.extended.ConstantSpec;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ConstantsSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConstantsSpec", propOrder = {
    "constants"
})
public class ConstantsSpec
    extends ApiBase
{

    // The XML element is named constant while the field is plural; this name attribute links the
    // two.
    @XmlElement(name = "constant")
    protected List<ConstantSpec> constants;

    // Creates the list on the first call and returns the live field, so the result is never null.
    public List<ConstantSpec> getConstants() {
        if (constants == null) {
            constants = new ArrayList<ConstantSpec>();
        }
        return this.constants;
    }

    /**
     * @return every constant followed by its aliases, in file order
     */
    public List<AbstractConstantOrAliasSpecExtended> getConstantsAndAliases() {
        // Builds a new list on every call, so adding to or removing from it leaves the stored
        // constants unchanged, though its elements are the same objects. For example, constant A
        // with aliases A1 and A2, followed by constant B, gives A, A1, A2, B.
        List<AbstractConstantOrAliasSpecExtended> result = new ArrayList<AbstractConstantOrAliasSpecExtended>();
        for (ConstantSpec constant : getConstants()) {
            result.add(constant);
            for (ConstantAliasSpec alias : constant.getAliases()) {
                result.add(alias);
            }
        }
        return result;
    }

}
