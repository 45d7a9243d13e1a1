/*
 * Models a function alias read from XML through JAXB field binding, where the alias keeps only its
 * own name, documentation reference and version data. Nearly every behavioural query is forwarded
 * to the enclosing FunctionSpec, which getAsFunctionSpec locates with findAncestor on each call
 * rather than caching it. The alias flags are the exception: they are fixed here. Version queries
 * combine this alias with its own versionInfo, so an alias can report different version support
 * from the function it renames. Equality and hashing also come from that FunctionSpec, so the
 * forwarding methods need the alias to sit beneath a FunctionSpec.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.IFunctionOrAliasSpec;
import com.belbelio.mgd.kapi.extended.AffectsStateSpec;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;
import com.belbelio.mgd.kapi.extended.DrawCallInfoSpec;
import com.belbelio.mgd.kapi.extended.FunctionSpec;
import com.belbelio.mgd.kapi.extended.ReadStateSpec;
import com.belbelio.mgd.kapi.extended.ReturnTypeSpec;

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
 * <p>Java class for XFunctionAliasSpec complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XFunctionAliasSpec", propOrder = {
    "versionInfo"
})
public class XFunctionAliasSpec
    extends FunctionSpecBase
    implements IFunctionOrAliasSpec
{

    // Version data belonging to the alias itself, not to the function;
    // getHighestApiVersionSupportedIn and isExtension read it through getVersionInfo.
    protected VersionsSpec versionInfo;
    // The name is bound as an XML ID with whitespace collapsed by CollapsedStringAdapter, so under
    // XML ID rules it must be unique among all IDs in the document, including function names.
    @XmlAttribute(name = "name", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String name;
    @XmlAttribute(name = "documentationRef")
    protected String documentationRef;

    /**
     * Gets the value of the versionInfo property.
     * 
     * @return
     *     possible object is
     *     {@link VersionsSpec }
     *     
     */
    @Override
    public VersionsSpec getVersionInfo() {
        return versionInfo;
    }

    /**
     * Sets the value of the versionInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link VersionsSpec }
     *     
     */
    public void setVersionInfo(VersionsSpec value) {
        this.versionInfo = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the documentationRef property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getDocumentationRef() {
        return documentationRef;
    }

    /**
     * Sets the value of the documentationRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDocumentationRef(String value) {
        this.documentationRef = value;
    }

    /**
     * For an alias find the FunctionSpec which describes the original function
     */
    @Override
    public FunctionSpec getAsFunctionSpec() {
        // Every forwarding method below calls this again, so each one repeats the ancestor search
        // instead of using a stored reference.
        return findAncestor(FunctionSpec.class);
    }

    @Override
    public List<AffectsStateSpec> getAffectsState() {
        // Argument, state, draw-call, interceptor and return-type data all come from the original
        // function, so editing them there changes what every alias of it reports.
        return getAsFunctionSpec().getAffectsState();
    }

    @Override
    public ReadStateSpec getReadState() {
        return getAsFunctionSpec().getReadState();
    }

    @Override
    public List<ArgumentSpec> getArg() {
        return getAsFunctionSpec().getArg();
    }

    @Override
    public int getArgIndex(ArgumentSpec arg) {
        return getAsFunctionSpec().getArgIndex(arg);
    }

    @Override
    public ArgumentSpec getArgumentSpecByName(String name) {
        return getAsFunctionSpec().getArgumentSpecByName(name);
    }


    @Override
    public DrawCallInfoSpec getDrawCallInfo() {
        return getAsFunctionSpec().getDrawCallInfo();
    }


    @Override
    public ClEnqueueCallInfoSpec getClEnqueueCallInfo() {
        return getAsFunctionSpec().getClEnqueueCallInfo();
    }


    @Override
    public String getFunctionVariableErrorCode() {
        return getAsFunctionSpec().getFunctionVariableErrorCode();
    }


    @Override
    public InterceptorSettingsSpec getInterceptor() {
        return getAsFunctionSpec().getInterceptor();
    }


    @Override
    public ReturnTypeSpec getReturnType() {
        return getAsFunctionSpec().getReturnType();
    }


    @Override
    public boolean hasAliases() {
        // Fixed to false because an alias is never itself given aliases in this model.
        return false;
    }


    @Override
    public boolean isAlias() {
        // Fixed to true; this is the flag callers can use to tell an alias apart from the function
        // it forwards to.
        return true;
    }


    @Override
    public boolean isPlatformSpecific() {
        return getAsFunctionSpec().isPlatformSpecific();
    }


    @Override
    public boolean isDrawCall() {
        return getAsFunctionSpec().isDrawCall();
    }


    @Override
    public boolean isClEnqueueCall() {
        return getAsFunctionSpec().isClEnqueueCall();
    }

    @Override
    public boolean isInterestingCall() {
        return getAsFunctionSpec().isInterestingCall();
    }

    @Override
    public boolean isAlwaysFrameEnd() {
        return getAsFunctionSpec().isAlwaysFrameEnd();
    }

    @Override
    public boolean isVulkanCommand() {
        return getAsFunctionSpec().isVulkanCommand();
    }

    @Override
    public final boolean isVulkanDrawCommand() {
        // Reads the function's vulkanCommand directly and returns false when it is null, for
        // example for a function with no Vulkan command element, so no null check is needed by
        // callers.
        VulkanCommandSpec vulkanCommand = getAsFunctionSpec().getVulkanCommand();
        if (vulkanCommand != null && vulkanCommand.isDrawCommand()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isFlush() {
        return getAsFunctionSpec().isFlush();
    }


    @Override
    public boolean isGetError() {
        return getAsFunctionSpec().isGetError();
    }


    @Override
    public boolean hasFunctionVariableErrorCode() {
        return getAsFunctionSpec().hasFunctionVariableErrorCode();
    }

    @Override
    public boolean isReplayable() {
        return getAsFunctionSpec().isReplayable();
    }

    @Override
    public boolean isUnrecognisedFunction() {
        // Always false, because an alias only exists as an element declared in the spec.
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        // The result depends entirely on FunctionSpec.equals applied to obj; equals and hashCode
        // are both final and both forwarded, which keeps the two consistent.
        return getAsFunctionSpec().equals(obj);
    }

    @Override
    public final String getHighestApiVersionSupportedIn() {
        // Passes this alias and its own versionInfo, not the function's, so the answer reflects
        // the version data written on the alias element.
        return VersionsSpec.getHighestApiVersionSupportedIn(this, getVersionInfo());
    }

    @Override
    public final boolean isExtension() {
        // Like the line above, decides extension status from the alias's own version data rather
        // than the function's.
        return VersionsSpec.isExtension(this, getVersionInfo());
    }

    @Override
    public final int hashCode() {
        // Two aliases of the same function therefore always produce the same hash code, and share
        // it with that function.
        return getAsFunctionSpec().hashCode();
    }

}
