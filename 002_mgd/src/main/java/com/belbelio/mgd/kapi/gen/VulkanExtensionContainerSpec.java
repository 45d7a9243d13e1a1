package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VulkanExtensionContainerSpec complex type.
 *
 * Marks a container whose layout is given by the value of its first member (a Vulkan
 * {@code sType}), as for the structures of a {@code pNext} chain.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VulkanExtensionContainerSpec")
public class VulkanExtensionContainerSpec
    extends ApiBase
{


}
