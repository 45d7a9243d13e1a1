/*
 * Describes one named constant read from the spec: its required value string, optional type
 * references, optional row and column counts, and the aliases nested under it. The aliases hold no
 * values of their own and read them back from this object, so a change made here shows through
 * every alias. The ctype and containerType attributes are IDs that are resolved to BasicTypeSpec
 * objects when the document is read.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.BasicTypeSpec;
import com.belbelio.mgd.kapi.extended.ConstantAliasSpec;
import com.belbelio.mgd.kapi.extended.ConstantSpec;
import com.belbelio.mgd.kapi.extended.EnumerationSpec;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XConstantSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XConstantSpec", propOrder = {
    "eglAttributeValues",
    "versionInfo",
    "aliases"
})
public class XConstantSpec
    extends AbstractConstantOrAliasSpecExtended
{

    // Type of the values this constant names, for type enums such as GL_FLOAT_VEC4.
    @XmlAttribute(name = "ctype")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected BasicTypeSpec ctype;
    // For an EGL attribute name: the constants its value may take.
    protected EnumerationSpec eglAttributeValues;
    // Decides isExtension for this constant; an alias tests its own version info instead.
    protected VersionsSpec versionInfo;
    // Each alias child element becomes a ConstantAliasSpec, whose getters delegate back to this
    // constant.
    @XmlElement(name = "alias")
    protected List<ConstantAliasSpec> aliases;
    // Kept as the attribute's text and never parsed here; aliases return this same string from
    // getValue.
    @XmlAttribute(name = "value", required = true)
    protected String value;
    // Null when the attribute is absent, so callers can tell a missing count from a given one;
    // aliases return the same value.
    @XmlAttribute(name = "numberOfRows")
    protected Short numberOfRows;
    @XmlAttribute(name = "numberOfColumns")
    protected Short numberOfColumns;
    // For a structure type enum (VkStructureType): the structure it tags.
    @XmlAttribute(name = "containerType")
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected BasicTypeSpec containerType;

    public BasicTypeSpec getCtype() {
        return ctype;
    }

    public void setCtype(BasicTypeSpec value) {
        this.ctype = value;
    }

    public EnumerationSpec getEglAttributeValues() {
        return eglAttributeValues;
    }

    public void setEglAttributeValues(EnumerationSpec value) {
        this.eglAttributeValues = value;
    }

    public VersionsSpec getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionsSpec value) {
        this.versionInfo = value;
    }

    public List<ConstantAliasSpec> getAliases() {
        if (aliases == null) {
            aliases = new ArrayList<ConstantAliasSpec>();
        }
        return this.aliases;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Short getNumberOfRows() {
        return numberOfRows;
    }

    public void setNumberOfRows(Short value) {
        this.numberOfRows = value;
    }

    public Short getNumberOfColumns() {
        return numberOfColumns;
    }

    public void setNumberOfColumns(Short value) {
        this.numberOfColumns = value;
    }

    public BasicTypeSpec getContainerType() {
        return containerType;
    }

    public void setContainerType(BasicTypeSpec value) {
        this.containerType = value;
    }

    // The cast holds only when the object is the ConstantSpec subclass; a plain XConstantSpec
    // would throw ClassCastException here, and so would every alias getter that reaches it.
    @Override
    public ConstantSpec getAsConstantSpec() {
        return (ConstantSpec) this;
    }

    @Override
    public boolean isExtension() {
        return VersionsSpec.isExtension(versionInfo);
    }

}
