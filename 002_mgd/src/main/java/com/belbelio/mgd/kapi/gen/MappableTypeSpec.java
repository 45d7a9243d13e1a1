package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB binding for one mappable type, read and written by field access; elements are emitted in
 * propOrder, so reordering that list changes the XML layout.
 */
@SuppressWarnings("all")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MappableTypeSpec", propOrder = {
    "ctype",
    "assetTable",
    "parentAssetTable",
    "excluded"
})
public class MappableTypeSpec extends ApiBase {

    // Required element; unmarshalling does not enforce this, so ctype may still be null after
    // reading a document that omits it.
    @XmlElement(required = true)
    protected String ctype;
    // Holds the object whose XmlID matches the referenced id, resolved after the whole document is
    // read; a dangling id leaves it null.
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object assetTable;
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object parentAssetTable;
    // Left null until first read so an absent list costs nothing; getExcluded() creates it on
    // demand.
    protected List<String> excluded;
    // Serves as this object's XmlID, so other elements' IDREFs resolve to it; it must be unique
    // across the document, and surrounding whitespace is collapsed.
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;

    /**
     * Gets the value of the ctype property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCtype() {
        return ctype;
    }

    /**
     * Sets the value of the ctype property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCtype(String value) {
        this.ctype = value;
    }

    /**
     * Gets the value of the assetTable property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getAssetTable() {
        return assetTable;
    }

    /**
     * Sets the value of the assetTable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setAssetTable(Object value) {
        this.assetTable = value;
    }

    /**
     * Gets the value of the parentAssetTable property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getParentAssetTable() {
        return parentAssetTable;
    }

    /**
     * Sets the value of the parentAssetTable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setParentAssetTable(Object value) {
        this.parentAssetTable = value;
    }

    /**
     * Gets the value of the excluded property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the excluded property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExcluded().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getExcluded() {
        // Lazy creation means the getter never returns null, and callers mutate this same list.
        if (excluded == null) {
            excluded = new ArrayList<String>();
        }
        return this.excluded;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

}
