package com.belbelio.mgd.kapi.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetProcessingActionCreateSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetProcessingActionCreateSpec")
public class AssetProcessingActionCreateSpec
    extends AssetProcessingActionAssetBaseSpecWithChildren
{


}
