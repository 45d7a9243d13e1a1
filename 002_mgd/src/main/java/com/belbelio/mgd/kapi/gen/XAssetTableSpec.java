/*
 * Binds an asset table: one required top-level object spec, a required ID by which other elements
 * refer to the table, singular and plural names, and three optional attributes whose getters
 * supply defaults. The defaults live only in the getters and the fields stay null, so marshalling
 * omits any attribute that was never set.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for XAssetTableSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XAssetTableSpec", propOrder = {
    "object"
})
public class XAssetTableSpec
    extends ApiBase
{

    @XmlElement(required = true)
    protected TopLevelAssetObjectSpec object;
    // CollapsedStringAdapter trims leading and trailing whitespace and collapses inner runs to one
    // space, so " a  b " becomes "a b". @XmlID makes the result the key that IDREF attributes
    // resolve against.
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    @XmlAttribute(name = "singularName", required = true)
    protected String singularName;
    @XmlAttribute(name = "pluralName", required = true)
    protected String pluralName;
    @XmlAttribute(name = "scope")
    protected ScopeSpec scope;
    @XmlAttribute(name = "userVisible")
    protected Boolean userVisible;
    @XmlAttribute(name = "cacheMaxID")
    protected Boolean cacheMaxID;

    public TopLevelAssetObjectSpec getObject() {
        return object;
    }

    public void setObject(TopLevelAssetObjectSpec value) {
        this.object = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getSingularName() {
        return singularName;
    }

    public void setSingularName(String value) {
        this.singularName = value;
    }

    public String getPluralName() {
        return pluralName;
    }

    public void setPluralName(String value) {
        this.pluralName = value;
    }

    // An absent scope reads as COMMON; a set one arrives already converted through the XML values
    // of ScopeSpec.
    public ScopeSpec getScope() {
        if (scope == null) {
            return ScopeSpec.COMMON;
        } else {
            return scope;
        }
    }

    public void setScope(ScopeSpec value) {
        this.scope = value;
    }

    // An absent attribute reads as true, so a table is visible unless the file sets it to false.
    public boolean isUserVisible() {
        if (userVisible == null) {
            return true;
        } else {
            return userVisible;
        }
    }

    public void setUserVisible(Boolean value) {
        this.userVisible = value;
    }

    // An absent attribute reads as false.
    public boolean isCacheMaxID() {
        if (cacheMaxID == null) {
            return false;
        } else {
            return cacheMaxID;
        }
    }

    public void setCacheMaxID(Boolean value) {
        this.cacheMaxID = value;
    }

}
