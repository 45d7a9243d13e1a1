/*
 * The JAXB root object of an API spec document. Each section of the file is read into its own
 * field, in the element order that propOrder fixes, and the getters and setters expose them. Every
 * section but apiInfo may be missing from a file and then stays null after reading. Call resolve
 * once reading is done to put an empty section in each such place. After that, every getter
 * returns a non-null section, except possibly getApiInfo.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Api complex type.
 *
 * Root of an API spec file (gl.xml, egl.xml, cl.xml, vulkan.xml).
 */
@XmlRootElement(name = "api")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Api", propOrder = {
    "apiInfo",
    "documentationUrls",
    "basicTypes",
    "constants",
    "constantGroups",
    "functions",
    "states",
    "assetTables",
    "targetBindingMap",
    "mappableTypes"
})
public class Api
    extends ApiBase
{

    // The only section marked required; resolve never replaces it, so it holds whatever the
    // document had.
    @XmlElement(required = true)
    protected ApiInfoSpec apiInfo;
    // An optional section that stays null after reading when the file leaves its element out,
    // until resolve runs.
    protected DocumentationUrlsSpec documentationUrls;
    protected BasicTypesSpec basicTypes;
    protected ConstantsSpec constants;
    protected ConstantGroupsSpec constantGroups;
    protected FunctionsSpec functions;
    protected StatesSpec states;
    protected AssetTablesSpec assetTables;
    protected TargetBindingMapSpec targetBindingMap;
    protected MappableTypesSpec mappableTypes;

    public ApiInfoSpec getApiInfo() {
        return apiInfo;
    }

    public void setApiInfo(ApiInfoSpec value) {
        this.apiInfo = value;
    }

    public DocumentationUrlsSpec getDocumentationUrls() {
        return documentationUrls;
    }

    public void setDocumentationUrls(DocumentationUrlsSpec value) {
        this.documentationUrls = value;
    }

    public BasicTypesSpec getBasicTypes() {
        return basicTypes;
    }

    public void setBasicTypes(BasicTypesSpec value) {
        this.basicTypes = value;
    }

    public ConstantsSpec getConstants() {
        return constants;
    }

    public void setConstants(ConstantsSpec value) {
        this.constants = value;
    }

    public ConstantGroupsSpec getConstantGroups() {
        return constantGroups;
    }

    public void setConstantGroups(ConstantGroupsSpec value) {
        this.constantGroups = value;
    }

    public FunctionsSpec getFunctions() {
        return functions;
    }

    public void setFunctions(FunctionsSpec value) {
        this.functions = value;
    }

    public StatesSpec getStates() {
        return states;
    }

    public void setStates(StatesSpec value) {
        this.states = value;
    }

    public AssetTablesSpec getAssetTables() {
        return assetTables;
    }

    public void setAssetTables(AssetTablesSpec value) {
        this.assetTables = value;
    }

    public TargetBindingMapSpec getTargetBindingMap() {
        return targetBindingMap;
    }

    public void setTargetBindingMap(TargetBindingMapSpec value) {
        this.targetBindingMap = value;
    }

    public MappableTypesSpec getMappableTypes() {
        return mappableTypes;
    }

    // Setting a section to null after resolve brings back the missing case that resolve fills in.
    public void setMappableTypes(MappableTypesSpec value) {
        this.mappableTypes = value;
    }

    /**
     * Completes the model once it has been read: a section the file leaves out is replaced by an
     * empty one, so every lookup sees a list, and an empty API is one with no items rather than a
     * broken one.
     */
    public void resolve() {
        // Each missing section becomes a new, empty instance, and a section read from the file is
        // kept untouched, so a second call to resolve changes nothing.
        if (documentationUrls == null) {
            documentationUrls = new DocumentationUrlsSpec();
        }
        if (basicTypes == null) {
            basicTypes = new BasicTypesSpec();
        }
        if (constants == null) {
            constants = new ConstantsSpec();
        }
        if (constantGroups == null) {
            constantGroups = new ConstantGroupsSpec();
        }
        if (functions == null) {
            functions = new FunctionsSpec();
        }
        if (states == null) {
            states = new StatesSpec();
        }
        if (assetTables == null) {
            assetTables = new AssetTablesSpec();
        }
        if (targetBindingMap == null) {
            targetBindingMap = new TargetBindingMapSpec();
        }
        // Each check touches only its own field, so the order of these checks does not matter.
        if (mappableTypes == null) {
            mappableTypes = new MappableTypesSpec();
        }
    }

}
