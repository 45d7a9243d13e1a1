/*
 * Completes a function description read from the spec with its name, which is the function's XML
 * ID. It answers the IFunctionOrAliasSpec queries from fields inherited from XFunctionSpecNoName.
 * After JAXB fills the object, afterUnmarshal indexes the arguments by name, so
 * getArgumentSpecByName is a map lookup rather than a scan of getArg().
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.IFunctionOrAliasSpec;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;
import com.belbelio.mgd.kapi.extended.FunctionSpec;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for XFunctionSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XFunctionSpec")
@XmlSeeAlso({
    FunctionSpec.class
})
public class XFunctionSpec
    extends XFunctionSpecNoName
    implements IFunctionOrAliasSpec
{

    @XmlAttribute(name = "name", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String name;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * The arguments by name; filled when the function is read, so it is empty for a function built
     * in code.
     */
    protected transient Map<String, ArgumentSpec> argumentNameMap = new HashMap<String, ArgumentSpec>();

    // JAXB calls this once the object and its arguments are filled, and the superclass step runs
    // first. The map is transient, so field access leaves it out of the XML. If two arguments
    // share a name, the later one replaces the earlier in the map.
    @Override
    public void afterUnmarshal(Unmarshaller unmarshaller, Object parentObject) {
        super.afterUnmarshal(unmarshaller, parentObject);
        for (ArgumentSpec argument : getArg()) {
            argumentNameMap.put(argument.getName(), argument);
        }
    }

    @Override
    public FunctionSpec getAsFunctionSpec() {
        return (FunctionSpec) this;
    }

    // Matches through equals in List.indexOf and returns -1 for an argument that is not in this
    // function.
    @Override
    public int getArgIndex(ArgumentSpec argument) {
        return getArg().indexOf(argument);
    }

    @Override
    public ArgumentSpec getArgumentSpecByName(String argumentName) {
        return argumentNameMap.get(argumentName);
    }

    // Matches on the suffix: glGetError and eglGetError give true, and a null name gives false.
    @Override
    public boolean isGetError() {
        return name != null && name.endsWith("GetError");
    }

    @Override
    public boolean hasFunctionVariableErrorCode() {
        return getFunctionVariableErrorCode() != null;
    }

    // True only when version info exists and names a platform.
    @Override
    public boolean isPlatformSpecific() {
        return versionInfo != null && versionInfo.getPlatform() != null;
    }

    // Passes the function itself together with its version info, unlike the one-argument form that
    // constants use.
    @Override
    public boolean isExtension() {
        return VersionsSpec.isExtension(this, versionInfo);
    }

    @Override
    public boolean isVulkanCommand() {
        return vulkanCommand != null;
    }

    @Override
    public boolean isClEnqueueCall() {
        return clEnqueueCallInfo != null;
    }

    // Needs both a Vulkan command description and its draw-command flag; isDrawCall tests
    // drawCallInfo instead, so the two answers can differ.
    @Override
    public boolean isVulkanDrawCommand() {
        return vulkanCommand != null && vulkanCommand.isDrawCommand();
    }

    @Override
    public boolean isDrawCall() {
        return drawCallInfo != null;
    }

    /**
     * A function whose frameEndWhen is "always" ends a frame every time it is called (eglSwapBuffers,
     * vkQueuePresentKHR).
     */
    @Override
    public boolean isAlwaysFrameEnd() {
        return "always".equals(frameEndWhen);
    }

    @Override
    public boolean isInterestingCall() {
        return interestingCall != null;
    }

    // False because this object is the function itself, not an alias of one; hasAliases below
    // reports whether it has any.
    @Override
    public boolean isAlias() {
        return false;
    }

    @Override
    public boolean hasAliases() {
        return !getAliases().isEmpty();
    }

    @Override
    public String getHighestApiVersionSupportedIn() {
        return VersionsSpec.getHighestApiVersionSupportedIn(this, versionInfo);
    }

    @Override
    public boolean isUnrecognisedFunction() {
        return false;
    }

}
