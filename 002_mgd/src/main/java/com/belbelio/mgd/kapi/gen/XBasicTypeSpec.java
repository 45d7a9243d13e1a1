/*
 * Binds a basic type: its required C type text, an optional format, container and usage, a
 * required ID, and attributes for the Java element type, display, byte size and handle flag. When
 * no jtype is written, processJType derives one from the format's scalar, a string format or the
 * container. isPointingToHandle follows a scalar's basic type reference to check whether the
 * referenced type is a handle.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.UsageSpec;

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
 * <p>Java class for XBasicTypeSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XBasicTypeSpec", propOrder = {
    "ctype",
    "format",
    "container",
    "usage"
})
public class XBasicTypeSpec
    extends ApiBase
{

    @XmlElement(required = true)
    protected String ctype;
    protected FormatSpec format;
    protected BasicTypeContainerSpec container;
    protected UsageSpec usage;
    // Collapsed and registered as an ID, so IDREF attributes elsewhere resolve to this object.
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    // Null when absent, in which case processJType derives a value instead.
    @XmlAttribute(name = "jtype")
    protected ElementTypeSpec jtype;
    @XmlAttribute(name = "display")
    protected DisplayEnum display;
    // Null when absent, with no default.
    @XmlAttribute(name = "byteSize")
    protected Integer byteSize;
    @XmlAttribute(name = "handle")
    protected Boolean handle;

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String value) {
        this.ctype = value;
    }

    public FormatSpec getFormat() {
        return format;
    }

    public void setFormat(FormatSpec value) {
        this.format = value;
    }

    public BasicTypeContainerSpec getContainer() {
        return container;
    }

    public void setContainer(BasicTypeContainerSpec value) {
        this.container = value;
    }

    public UsageSpec getUsage() {
        return usage;
    }

    public void setUsage(UsageSpec value) {
        this.usage = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public ElementTypeSpec getJtype() {
        return jtype;
    }

    public void setJtype(ElementTypeSpec value) {
        this.jtype = value;
    }

    // An absent attribute reads as DisplayEnum.DEFAULT.
    public DisplayEnum getDisplay() {
        if (display == null) {
            return DisplayEnum.DEFAULT;
        } else {
            return display;
        }
    }

    public void setDisplay(DisplayEnum value) {
        this.display = value;
    }

    public Integer getByteSize() {
        return byteSize;
    }

    public void setByteSize(Integer value) {
        this.byteSize = value;
    }

    // An absent attribute reads as false.
    public boolean isHandle() {
        if (handle == null) {
            return false;
        } else {
            return handle;
        }
    }

    public void setHandle(Boolean value) {
        this.handle = value;
    }

    /**
     * @return the Java element type of the basic type: the jtype written in the file, else the type
     *         of the scalar it is defined as, STRING for a string, POINTER for other formats, and
     *         STRUCT or UNION for a container
     */
    protected final ElementTypeSpec processJType() {
        // An explicit jtype always wins, even when a format or container is also present.
        if (jtype != null) {
            return jtype;
        }
        if (format != null) {
            // A scalar defined by reference takes whatever getJtype of the referenced type
            // returns, which may itself be null. This check comes before any string case.
            if (format.getScalar() != null && format.getScalar().getBasicTypeRef() != null) {
                return format.getScalar().getBasicTypeRef().getValue().getJtype();
            }
            // A string format, or a scalar whose child is a string, gives STRING.
            if (format.getString() != null
                    || (format.getScalar() != null && format.getScalar().getString() != null)) {
                return ElementTypeSpec.STRING;
            }
            // Any other format gives POINTER, including one whose scalar has neither child.
            return ElementTypeSpec.POINTER;
        }
        if (container != null) {
            // A container gives UNION or STRUCT according to its isUnion flag; with no jtype,
            // format or container, the result is null.
            return container.isUnion() ? ElementTypeSpec.UNION : ElementTypeSpec.STRUCT;
        }
        return null;
    }

    /**
     * @return true if the type is a pointer to a handle (VkImage*)
     */
    public boolean isPointingToHandle() {
        // Short-circuits to false when the format, scalar or reference is missing, so only a
        // scalar referring to a type whose isHandle is true gives true.
        return format != null && format.getScalar() != null && format.getScalar().getBasicTypeRef() != null
                && format.getScalar().getBasicTypeRef().getValue().isHandle();
    }

}
