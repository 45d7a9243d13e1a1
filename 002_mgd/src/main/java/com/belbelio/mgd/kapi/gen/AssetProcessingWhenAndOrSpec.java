/*
 * Base type for the condition of a when entry. It carries no data itself; the and and or
 * subclasses hold the argument tests.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetProcessingWhenAndOrSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetProcessingWhenAndOrSpec")
@XmlSeeAlso({
    // Registers both subclasses so that a field typed to this base can hold either one.
    AssetProcessingWhenAndOrSpecAnd.class,
    AssetProcessingWhenAndOrSpecOr.class
})
public class AssetProcessingWhenAndOrSpec
    extends ApiBase
{


}
