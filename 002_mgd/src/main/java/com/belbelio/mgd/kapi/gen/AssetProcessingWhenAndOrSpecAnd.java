/*
 * The and form of a when condition: it holds a list of argument-value tests. Its shape matches the
 * or form exactly, so only the class tells the two apart.
 */
package com.belbelio.mgd.kapi.gen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetProcessingWhenAndOrSpecAnd complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetProcessingWhenAndOrSpecAnd", propOrder = {
    "argValue"
})
public class AssetProcessingWhenAndOrSpecAnd
    extends AssetProcessingWhenAndOrSpec
{

    // Bound as repeated argValue elements, in document order.
    protected List<AssetProcessingWhenArgValueSpec> argValue;

    // Creates the list on the first call, so a condition with no tests gives an empty list, never
    // null. The live field is returned, so edits go straight into the condition.
    public List<AssetProcessingWhenArgValueSpec> getArgValue() {
        if (argValue == null) {
            argValue = new ArrayList<AssetProcessingWhenArgValueSpec>();
        }
        return this.argValue;
    }

}
