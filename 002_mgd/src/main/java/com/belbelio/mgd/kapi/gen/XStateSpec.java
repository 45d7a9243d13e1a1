/*
 * Describes one piece of API state: its ID and name, value type, optional usage and asset class,
 * default values and a read-only flag. isIndexed works out from the state type whether the state
 * holds one value per index.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.UsageSpec;
import com.belbelio.mgd.kapi.extended.ValueSpec;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for XStateSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XStateSpec", propOrder = {
    "usage",
    "stateType",
    "defaultValue",
    "assetClass"
})
public class XStateSpec
    extends ApiBase
{

    protected UsageSpec usage;
    protected StateTypeSpec stateType;
    protected List<ValueSpec> defaultValue;
    protected AssetObjectSpec assetClass;
    // The id, not the name, is the XML ID, so IDREFs such as XTargetBindingSpec.state resolve
    // through it; its whitespace is collapsed.
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    // Plain text, neither collapsed nor required to be unique.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "readOnly")
    protected Boolean readOnly;

    public UsageSpec getUsage() {
        return usage;
    }

    public void setUsage(UsageSpec value) {
        this.usage = value;
    }

    public StateTypeSpec getStateType() {
        return stateType;
    }

    public void setStateType(StateTypeSpec value) {
        this.stateType = value;
    }

    // Live list that is empty when no default values are given; it can hold several entries.
    public List<ValueSpec> getDefaultValue() {
        if (defaultValue == null) {
            defaultValue = new ArrayList<ValueSpec>();
        }
        return this.defaultValue;
    }

    public AssetObjectSpec getAssetClass() {
        return assetClass;
    }

    public void setAssetClass(AssetObjectSpec value) {
        this.assetClass = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // An absent readOnly attribute reads as false.
    public boolean isReadOnly() {
        if (readOnly == null) {
            return false;
        } else {
            return readOnly;
        }
    }

    public void setReadOnly(Boolean value) {
        this.readOnly = value;
    }

    /**
     * @return true if the state has one value per index (per texture unit, per binding point)
     */
    public boolean isIndexed() {
        // Either an index count or a reference to one is enough, and a state with no state type is
        // not indexed. For example, a type with only indexCountRef set gives true.
        return stateType != null && (stateType.getIndexCount() != null || stateType.getIndexCountRef() != null);
    }

}
