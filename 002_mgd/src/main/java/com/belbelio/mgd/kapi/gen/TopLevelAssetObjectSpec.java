/*
 * Extends an asset object with an optional identifier element, a lifecycle attribute that defaults
 * to DYNAMIC, and an optional id for an object that exists from the start.
 */
package com.belbelio.mgd.kapi.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TopLevelAssetObjectSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TopLevelAssetObjectSpec", propOrder = {
    "identifier"
})
public class TopLevelAssetObjectSpec
    extends AssetObjectSpec
{

    // Null when no identifier element is present.
    protected AssetObjectIdentifierSpec identifier;
    @XmlAttribute(name = "lifecycle")
    protected AssetObjectLifecycleSpec lifecycle;
    // Id of the object that exists from the start (the default framebuffer).
    @XmlAttribute(name = "defaultObjectId")
    protected Long defaultObjectId;

    public AssetObjectIdentifierSpec getIdentifier() {
        return identifier;
    }

    public void setIdentifier(AssetObjectIdentifierSpec value) {
        this.identifier = value;
    }

    // Falls back to DYNAMIC when the attribute is absent. The field stays null, so marshalling
    // omits the attribute.
    public AssetObjectLifecycleSpec getLifecycle() {
        if (lifecycle == null) {
            return AssetObjectLifecycleSpec.DYNAMIC;
        } else {
            return lifecycle;
        }
    }

    public void setLifecycle(AssetObjectLifecycleSpec value) {
        this.lifecycle = value;
    }

    // Null unless the attribute is set; the boxed Long keeps an absent id distinct from an id of
    // 0.
    public Long getDefaultObjectId() {
        return defaultObjectId;
    }

    public void setDefaultObjectId(Long value) {
        this.defaultObjectId = value;
    }

}
