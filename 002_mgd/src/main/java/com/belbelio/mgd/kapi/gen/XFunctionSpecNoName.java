package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.extended.AffectsStateSpec;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;
import com.belbelio.mgd.kapi.extended.DrawCallInfoSpec;
import com.belbelio.mgd.kapi.extended.FunctionAliasSpec;
import com.belbelio.mgd.kapi.extended.ReadStateSpec;
import com.belbelio.mgd.kapi.extended.ReturnTypeSpec;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XFunctionSpecNoName complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XFunctionSpecNoName", propOrder = {
    "replayableDocumentation",
    "returnType",
    "arg",
    "affectsState",
    "readState",
    "documentationRef",
    "drawCallInfo",
    "clEnqueueCallInfo",
    "interestingCall",
    "vulkanCommand",
    "interestingCallDocumentation",
    "interceptor",
    "renderpassEndWhen",
    "frameEndWhen",
    "aliases",
    "versionInfo",
    "assetProcessing"
})
@XmlSeeAlso({
    FunctionSpecNoName.class
})
public class XFunctionSpecNoName
    extends FunctionSpecBase
{

    // Element order is fixed by propOrder above; a new field must be added there too or JAXB
    // rejects the class.
    protected String replayableDocumentation;
    // Required by the schema, but nothing here enforces it, so a hand-built instance can still
    // hold null.
    @XmlElement(required = true)
    protected ReturnTypeSpec returnType;
    protected List<ArgumentSpec> arg;
    protected List<AffectsStateSpec> affectsState;
    protected ReadStateSpec readState;
    protected String documentationRef;
    protected DrawCallInfoSpec drawCallInfo;
    protected ClEnqueueCallInfoSpec clEnqueueCallInfo;
    protected InterestingCallSpec interestingCall;
    protected VulkanCommandSpec vulkanCommand;
    protected String interestingCallDocumentation;
    protected InterceptorSettingsSpec interceptor;
    protected String renderpassEndWhen;
    protected String frameEndWhen;
    // Each child element is named alias in the XML although the list is called aliases.
    @XmlElement(name = "alias")
    protected List<FunctionAliasSpec> aliases;
    protected VersionsSpec versionInfo;
    protected AssetProcessingSpec assetProcessing;
    // Attributes are kept as Boolean so that an absent attribute stays distinct from an explicit
    // false.
    @XmlAttribute(name = "flush")
    protected Boolean flush;
    @XmlAttribute(name = "replayable")
    protected Boolean replayable;
    @XmlAttribute(name = "functionVariableErrorCode")
    protected String functionVariableErrorCode;

    /**
     * Gets the value of the replayableDocumentation property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReplayableDocumentation() {
        return replayableDocumentation;
    }

    /**
     * Sets the value of the replayableDocumentation property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReplayableDocumentation(String value) {
        this.replayableDocumentation = value;
    }

    /**
     * Gets the value of the returnType property.
     * 
     * @return
     *     possible object is
     *     {@link ReturnTypeSpec }
     *     
     */
    public ReturnTypeSpec getReturnType() {
        return returnType;
    }

    /**
     * Sets the value of the returnType property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReturnTypeSpec }
     *     
     */
    public void setReturnType(ReturnTypeSpec value) {
        this.returnType = value;
    }

    /**
     * Gets the value of the arg property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the arg property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getArg().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ArgumentSpec }
     * 
     * 
     */
    public List<ArgumentSpec> getArg() {
        // Created on first access, so callers never see null, and a spec with no arg elements
        // yields an empty, modifiable list.
        if (arg == null) {
            arg = new ArrayList<ArgumentSpec>();
        }
        return this.arg;
    }

    /**
     * Gets the value of the affectsState property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the affectsState property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAffectsState().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AffectsStateSpec }
     * 
     * 
     */
    public List<AffectsStateSpec> getAffectsState() {
        // Same lazy creation as getArg; additions made through the returned list are stored in
        // this object.
        if (affectsState == null) {
            affectsState = new ArrayList<AffectsStateSpec>();
        }
        return this.affectsState;
    }

    /**
     * Gets the value of the readState property.
     * 
     * @return
     *     possible object is
     *     {@link ReadStateSpec }
     *     
     */
    public ReadStateSpec getReadState() {
        return readState;
    }

    /**
     * Sets the value of the readState property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReadStateSpec }
     *     
     */
    public void setReadState(ReadStateSpec value) {
        this.readState = value;
    }

    /**
     * Gets the value of the documentationRef property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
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
     * Gets the value of the drawCallInfo property.
     * 
     * @return
     *     possible object is
     *     {@link DrawCallInfoSpec }
     *     
     */
    public DrawCallInfoSpec getDrawCallInfo() {
        return drawCallInfo;
    }

    /**
     * Sets the value of the drawCallInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link DrawCallInfoSpec }
     *     
     */
    public void setDrawCallInfo(DrawCallInfoSpec value) {
        this.drawCallInfo = value;
    }

    /**
     * Gets the value of the clEnqueueCallInfo property.
     * 
     * @return
     *     possible object is
     *     {@link ClEnqueueCallInfoSpec }
     *     
     */
    public ClEnqueueCallInfoSpec getClEnqueueCallInfo() {
        return clEnqueueCallInfo;
    }

    /**
     * Sets the value of the clEnqueueCallInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link ClEnqueueCallInfoSpec }
     *     
     */
    public void setClEnqueueCallInfo(ClEnqueueCallInfoSpec value) {
        this.clEnqueueCallInfo = value;
    }

    /**
     * Gets the value of the interestingCall property.
     * 
     * @return
     *     possible object is
     *     {@link InterestingCallSpec }
     *     
     */
    public InterestingCallSpec getInterestingCall() {
        return interestingCall;
    }

    /**
     * Sets the value of the interestingCall property.
     * 
     * @param value
     *     allowed object is
     *     {@link InterestingCallSpec }
     *     
     */
    public void setInterestingCall(InterestingCallSpec value) {
        this.interestingCall = value;
    }

    /**
     * Gets the value of the vulkanCommand property.
     * 
     * @return
     *     possible object is
     *     {@link VulkanCommandSpec }
     *     
     */
    public VulkanCommandSpec getVulkanCommand() {
        return vulkanCommand;
    }

    /**
     * Sets the value of the vulkanCommand property.
     * 
     * @param value
     *     allowed object is
     *     {@link VulkanCommandSpec }
     *     
     */
    public void setVulkanCommand(VulkanCommandSpec value) {
        this.vulkanCommand = value;
    }

    /**
     * Gets the value of the interestingCallDocumentation property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInterestingCallDocumentation() {
        return interestingCallDocumentation;
    }

    /**
     * Sets the value of the interestingCallDocumentation property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInterestingCallDocumentation(String value) {
        this.interestingCallDocumentation = value;
    }

    /**
     * Gets the value of the interceptor property.
     * 
     * @return
     *     possible object is
     *     {@link InterceptorSettingsSpec }
     *     
     */
    public InterceptorSettingsSpec getInterceptor() {
        return interceptor;
    }

    /**
     * Sets the value of the interceptor property.
     * 
     * @param value
     *     allowed object is
     *     {@link InterceptorSettingsSpec }
     *     
     */
    public void setInterceptor(InterceptorSettingsSpec value) {
        this.interceptor = value;
    }

    /**
     * Gets the value of the renderpassEndWhen property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRenderpassEndWhen() {
        return renderpassEndWhen;
    }

    /**
     * Sets the value of the renderpassEndWhen property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRenderpassEndWhen(String value) {
        this.renderpassEndWhen = value;
    }

    /**
     * Gets the value of the frameEndWhen property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFrameEndWhen() {
        return frameEndWhen;
    }

    /**
     * Sets the value of the frameEndWhen property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFrameEndWhen(String value) {
        this.frameEndWhen = value;
    }

    /**
     * Gets the value of the aliases property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the aliases property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAliases().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FunctionAliasSpec }
     * 
     * 
     */
    public List<FunctionAliasSpec> getAliases() {
        // Lazily created; entries added here are the aliases reported for this function.
        if (aliases == null) {
            aliases = new ArrayList<FunctionAliasSpec>();
        }
        return this.aliases;
    }

    /**
     * Gets the value of the versionInfo property.
     * 
     * @return
     *     possible object is
     *     {@link VersionsSpec }
     *     
     */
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
     * Gets the value of the assetProcessing property.
     * 
     * @return
     *     possible object is
     *     {@link AssetProcessingSpec }
     *     
     */
    public AssetProcessingSpec getAssetProcessing() {
        return assetProcessing;
    }

    /**
     * Sets the value of the assetProcessing property.
     * 
     * @param value
     *     allowed object is
     *     {@link AssetProcessingSpec }
     *     
     */
    public void setAssetProcessing(AssetProcessingSpec value) {
        this.assetProcessing = value;
    }

    /**
     * Gets the value of the flush property.
     * 
     * @return
     *     the flush property, or false if it is not set
     *     
     */
    public boolean isFlush() {
        // A missing flush attribute reads as false.
        if (flush == null) {
            return false;
        } else {
            return flush;
        }
    }

    /**
     * Sets the value of the flush property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setFlush(Boolean value) {
        this.flush = value;
    }

    /**
     * Gets the value of the replayable property.
     * 
     * @return
     *     the replayable property, or false if it is not set
     *     
     */
    public boolean isReplayable() {
        // A missing replayable attribute reads as false, so a function is not replayable unless it
        // says so.
        if (replayable == null) {
            return false;
        } else {
            return replayable;
        }
    }

    /**
     * Sets the value of the replayable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setReplayable(Boolean value) {
        this.replayable = value;
    }

    /**
     * Gets the value of the functionVariableErrorCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFunctionVariableErrorCode() {
        return functionVariableErrorCode;
    }

    /**
     * Sets the value of the functionVariableErrorCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFunctionVariableErrorCode(String value) {
        this.functionVariableErrorCode = value;
    }

}
