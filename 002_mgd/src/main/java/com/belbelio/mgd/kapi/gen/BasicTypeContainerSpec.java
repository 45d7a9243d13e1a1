/*
 * Holds the members of a structured type as ArgumentSpec objects, plus an optional Vulkan
 * extension container and an optional union flag. After the spec is loaded, resolve must be called
 * with the KapiSpec so that each member's usage can look up what it refers to. Until then, those
 * usages are unresolved.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.core.kapi.DuplicateSpecItemException;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.UnresolvedSpecItemException;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BasicTypeContainerSpec complex type.
 *
 * The members of a structure or union type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasicTypeContainerSpec", propOrder = {
    "member",
    "vulkanExtensionContainer"
})
public class BasicTypeContainerSpec
    extends ApiBase
{

    // Bound as repeated member elements, in declaration order.
    protected List<ArgumentSpec> member;
    protected VulkanExtensionContainerSpec vulkanExtensionContainer;
    @XmlAttribute(name = "union")
    protected Boolean union;

    public List<ArgumentSpec> getMember() {
        if (member == null) {
            member = new ArrayList<ArgumentSpec>();
        }
        return this.member;
    }

    // There is no setter here; this is filled when XML is read, and it is null if the element is
    // absent.
    public VulkanExtensionContainerSpec getVulkanExtensionContainer() {
        return vulkanExtensionContainer;
    }

    // The attribute is optional, and a missing value (null) reads as false.
    public boolean isUnion() {
        if (union == null) {
            return false;
        } else {
            return union;
        }
    }

    public void setUnion(Boolean value) {
        this.union = value;
    }

    /**
     * Resolves the usages of the members.
     */
    public void resolve(KapiSpec kapiSpec) throws DuplicateSpecItemException, UnresolvedSpecItemException {
        // Walks the members in declaration order. The first usage that throws stops the walk,
        // leaving the members after it unresolved.
        for (ArgumentSpec member : getMember()) {
            // Members without a usage are skipped, since they have nothing to resolve.
            if (member.getUsage() != null) {
                member.getUsage().resolve(kapiSpec);
            }
        }
    }

}
