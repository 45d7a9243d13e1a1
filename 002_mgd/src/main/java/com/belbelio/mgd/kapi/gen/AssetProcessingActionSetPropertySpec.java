/*
 * Holds the property name and value for a setProperty action in an asset-processing list. It
 * extends AssetProcessingActionsGroupBaseSpec, which lets it sit in the same ordered lists as the
 * other actions.
 */
package com.belbelio.mgd.kapi.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetProcessingActionSetPropertySpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetProcessingActionSetPropertySpec", propOrder = {
    "value"
})
public class AssetProcessingActionSetPropertySpec
    extends AssetProcessingActionsGroupBaseSpec
{

    // Bound as the single value child element, which is not marked required, so this stays null
    // when the element is absent.
    protected AssetObjectValueSpec value;
    // The name attribute is marked required in the mapping, but the field still stays null until
    // XML or a caller sets it.
    @XmlAttribute(name = "name", required = true)
    protected String name;

    public AssetObjectValueSpec getValue() {
        return value;
    }

    public void setValue(AssetObjectValueSpec value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

}
