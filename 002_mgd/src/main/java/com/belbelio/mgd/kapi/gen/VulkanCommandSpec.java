/*
 * Binds a Vulkan command entry whose only data is an optional drawCommand flag.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VulkanCommandSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VulkanCommandSpec")
public class VulkanCommandSpec
    extends ApiBase
{

    @XmlAttribute(name = "drawCommand")
    protected Boolean drawCommand;

    /**
     * An absent attribute reads as false, and a set one is unboxed to a primitive. The field stays
     * null, so marshalling omits the attribute.
     */
    public boolean isDrawCommand() {
        if (drawCommand == null) {
            return false;
        } else {
            return drawCommand;
        }
    }

    public void setDrawCommand(Boolean value) {
        this.drawCommand = value;
    }

}
