/*
 * Maps the roles of a draw call's arguments to argument names, with a size and an indirect flag as
 * its only values that are not names. A name can be matched against the owning function's
 * arguments with XFunctionSpec.getArgumentSpecByName, which returns null for a name the function
 * does not hold.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XDrawCallInfoSpec complex type.
 *
 * Which arguments of a draw call hold the mode, vertex count, first vertex, indices, index type,
 * instance count and indirect command buffer; each attribute holds an argument name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XDrawCallInfoSpec")
public class XDrawCallInfoSpec
    extends ApiBase
{

    /**
     * Every name attribute is optional and stays null when absent, so callers must check for null
     * before using a name as a lookup key.
     */
    @XmlAttribute(name = "mode")
    protected String mode;
    @XmlAttribute(name = "vertices")
    protected String vertices;
    @XmlAttribute(name = "first")
    protected String first;
    @XmlAttribute(name = "indices")
    protected String indices;
    @XmlAttribute(name = "indicesType")
    protected String indicesType;
    @XmlAttribute(name = "instanceCount")
    protected String instanceCount;
    @XmlAttribute(name = "indirectCmd")
    protected String indirectCmd;
    /**
     * A number rather than an argument name; null when the attribute is absent.
     */
    @XmlAttribute(name = "indirectCmdSize")
    protected Integer indirectCmdSize;
    @XmlAttribute(name = "indirect")
    protected Boolean indirect;

    public String getMode() {
        return mode;
    }

    public void setMode(String value) {
        this.mode = value;
    }

    public String getVertices() {
        return vertices;
    }

    public void setVertices(String value) {
        this.vertices = value;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String value) {
        this.first = value;
    }

    public String getIndices() {
        return indices;
    }

    public void setIndices(String value) {
        this.indices = value;
    }

    public String getIndicesType() {
        return indicesType;
    }

    public void setIndicesType(String value) {
        this.indicesType = value;
    }

    public String getInstanceCount() {
        return instanceCount;
    }

    public void setInstanceCount(String value) {
        this.instanceCount = value;
    }

    public String getIndirectCmd() {
        return indirectCmd;
    }

    public void setIndirectCmd(String value) {
        this.indirectCmd = value;
    }

    public Integer getIndirectCmdSize() {
        return indirectCmdSize;
    }

    public void setIndirectCmdSize(Integer value) {
        this.indirectCmdSize = value;
    }

    /**
     * An absent indirect attribute reads as false, so only indirect="true" makes this return true.
     */
    public boolean isIndirect() {
        if (indirect == null) {
            return false;
        } else {
            return indirect;
        }
    }

    public void setIndirect(Boolean value) {
        this.indirect = value;
    }

}
