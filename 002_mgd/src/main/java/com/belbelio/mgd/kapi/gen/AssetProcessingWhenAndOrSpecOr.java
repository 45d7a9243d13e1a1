/*
 * The or form of a when condition: it holds a list of argument-value tests. Its shape matches the
 * and form exactly, so the class alone marks which combination applies.
 */
package com.belbelio.mgd.kapi.gen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetProcessingWhenAndOrSpecOr complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetProcessingWhenAndOrSpecOr", propOrder = {
    "argValue"
})
public class AssetProcessingWhenAndOrSpecOr
    extends AssetProcessingWhenAndOrSpec
{

    // Bound as repeated argValue elements, kept in document order.
    protected List<AssetProcessingWhenArgValueSpec> argValue;

    // Creates the list on the first call, so an empty condition yields an empty list instead of
    // null. The field itself is returned, so callers edit it in place.
    public List<AssetProcessingWhenArgValueSpec> getArgValue() {
        if (argValue == null) {
            argValue = new ArrayList<AssetProcessingWhenArgValueSpec>();
        }
        return this.argValue;
    }

}
