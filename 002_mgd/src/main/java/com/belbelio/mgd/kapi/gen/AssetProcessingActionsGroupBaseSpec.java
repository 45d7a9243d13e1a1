/*
 * Common base of every entry that can appear in an asset-processing action list. It adds no fields
 * of its own, and its XmlSeeAlso list pulls the subclasses into the JAXB context.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetProcessingActionsGroupBaseSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetProcessingActionsGroupBaseSpec")
@XmlSeeAlso({
    // Classes listed here join the JAXB context whenever this base type is bound.
    AssetProcessingActionAssetBaseSpec.class,
    AssetProcessingActionSetPropertySpec.class,
    AssetProcessingWhenBaseSpec.class
})
public class AssetProcessingActionsGroupBaseSpec
    extends ApiBase
{


}
