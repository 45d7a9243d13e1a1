/*
 * Base for when entries that own a nested action list. It repeats the element-name mapping used at
 * the top level of AssetProcessingSpec, so a when can contain further when, create, using, delete,
 * provided and setProperty entries to any depth. The same list is exposed both by its bound name
 * and through IAssetProcessingActionWithChildren.getChildActions. Code that walks the tree can
 * therefore treat a when like any other action that has children.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.IAssetProcessingActionWithChildren;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetProcessingWhenBaseSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetProcessingWhenBaseSpec", propOrder = {
    "whenOrCreateOrUsing"
})
@XmlSeeAlso({
    // Registers the concrete when class with the JAXB context whenever this base is bound.
    AssetProcessingWhenSpec.class
})
public class AssetProcessingWhenBaseSpec
    extends AssetProcessingActionsGroupBaseSpec
    implements IAssetProcessingActionWithChildren
{

    // Holds the same six name-to-class mappings as AssetProcessingSpec. A new action kind must be
    // added to both lists, or it will map at one level and not the other.
    @XmlElements({
        @XmlElement(name = "when", type = AssetProcessingWhenSpec.class),
        @XmlElement(name = "create", type = AssetProcessingActionCreateSpec.class),
        @XmlElement(name = "using", type = AssetProcessingActionUsingSpec.class),
        @XmlElement(name = "delete", type = AssetProcessingActionDeleteSpec.class),
        @XmlElement(name = "provided", type = AssetProcessingActionProvidedSpec.class),
        @XmlElement(name = "setProperty", type = AssetProcessingActionSetPropertySpec.class)
    })
    protected List<AssetProcessingActionsGroupBaseSpec> whenOrCreateOrUsing;

    // Creates the list on the first call and returns the live field, so the result is never null.
    public List<AssetProcessingActionsGroupBaseSpec> getWhenOrCreateOrUsing() {
        if (whenOrCreateOrUsing == null) {
            whenOrCreateOrUsing = new ArrayList<AssetProcessingActionsGroupBaseSpec>();
        }
        return this.whenOrCreateOrUsing;
    }

    // Returns the very list from getWhenOrCreateOrUsing, so a change made through either method is
    // seen by both.
    @Override
    public List<AssetProcessingActionsGroupBaseSpec> getChildActions() {
        return getWhenOrCreateOrUsing();
    }

}
