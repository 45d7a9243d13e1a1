/*
 * A when entry in an asset-processing tree. It adds two optional parts to the inherited nested
 * action list: a single argument test and an and/or condition, both bound as child elements.
 */
package com.belbelio.mgd.kapi.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetProcessingWhenSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetProcessingWhenSpec", propOrder = {
    "argValue",
    "condition"
})
public class AssetProcessingWhenSpec
    extends AssetProcessingWhenBaseSpec
{

    // Null when no argValue element is present; nothing here requires this test or the condition.
    protected AssetProcessingWhenArgValueSpec argValue;
    // Holds either the and or the or subclass, or null when no condition element was read.
    protected AssetProcessingWhenAndOrSpec condition;

    public AssetProcessingWhenArgValueSpec getArgValue() {
        return argValue;
    }

    public void setArgValue(AssetProcessingWhenArgValueSpec value) {
        this.argValue = value;
    }

    public AssetProcessingWhenAndOrSpec getCondition() {
        return condition;
    }

    public void setCondition(AssetProcessingWhenAndOrSpec value) {
        this.condition = value;
    }

}
