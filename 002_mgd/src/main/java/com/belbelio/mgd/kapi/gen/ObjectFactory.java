package com.belbelio.mgd.kapi.gen;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registry JAXB scans to build instances of this package's classes; each schema type needs a
 * no-argument create method here so the context can bind it.
 */
@SuppressWarnings("all")
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.belbelio.mgd.kapi.gen
     * 
     */
    public ObjectFactory() {
    }
    /**
     * Create an instance of {@link ArraySpec }
     * 
     */
    public ArraySpec createArraySpec() {
        return new ArraySpec();
    }

    /**
     * Create an instance of {@link StateBoundAssetPropertyTypeSpec }
     * 
     */
    public StateBoundAssetPropertyTypeSpec createStateBoundAssetPropertyTypeSpec() {
        return new StateBoundAssetPropertyTypeSpec();
    }
    
    /**
	 * Create an instance of Api
	 */
	public Api createApi() {
        return new Api();
    }
	
   /**
	 * Create an instance of ApiInfoSpec
	 */
	public ApiInfoSpec createApiInfoSpec() {
	    return new ApiInfoSpec();
	}
		/**
	 * Create an instance of BasicTypesSpec
	 */
	public BasicTypesSpec createBasicTypesSpec() {
	    return new BasicTypesSpec();
	}
	/**
     * Create an instance of {@link DocumentationUrlsSpec }
     * 
     */
    public DocumentationUrlsSpec createDocumentationUrlsSpec() {
        return new DocumentationUrlsSpec();
    }
    
    /**
     * Create an instance of {@link ConstantsSpec }
     * 
     */
    public ConstantsSpec createConstantsSpec() {
        return new ConstantsSpec();
    }

    /**
     * Create an instance of {@link ConstantGroupsSpec }
     * 
     */
    public ConstantGroupsSpec createConstantGroupsSpec() {
        return new ConstantGroupsSpec();
    }

    /**
     * Create an instance of {@link FunctionsSpec }
     * 
     */
    public FunctionsSpec createFunctionsSpec() {
        return new FunctionsSpec();
    }

    /**
     * Create an instance of {@link StatesSpec }
     * 
     */
    public StatesSpec createStatesSpec() {
        return new StatesSpec();
    }

    /**
     * Create an instance of {@link AssetTablesSpec }
     * 
     */
    public AssetTablesSpec createAssetTablesSpec() {
        return new AssetTablesSpec();
    }

    /**
     * Create an instance of {@link TargetBindingMapSpec }
     * 
     */
    public TargetBindingMapSpec createTargetBindingMapSpec() {
        return new TargetBindingMapSpec();
    }

    /**
     * Create an instance of {@link MappableTypesSpec }
     * 
     */
    public MappableTypesSpec createMappableTypesSpec() {
        return new MappableTypesSpec();
    }

    /**
     * Create an instance of {@link DocumentationUrlSpec }
     * 
     */
    public DocumentationUrlSpec createDocumentationUrlSpec() {
        return new DocumentationUrlSpec();
    }

    /**
     * Create an instance of {@link XFunctionSpec }
     * 
     */
    public XFunctionSpec createXFunctionSpec() {
        return new XFunctionSpec();
    }

    /**
     * Create an instance of {@link FunctionSpecNoName }
     * 
     */
    public FunctionSpecNoName createFunctionSpecNoName() {
        return new FunctionSpecNoName();
    }

    /**
     * Create an instance of {@link XFunctionSpecNoName }
     * 
     */
    public XFunctionSpecNoName createXFunctionSpecNoName() {
        return new XFunctionSpecNoName();
    }

    /**
     * Create an instance of {@link InterceptorSettingsSpec }
     * 
     */
    public InterceptorSettingsSpec createInterceptorSettingsSpec() {
        return new InterceptorSettingsSpec();
    }

    /**
     * Create an instance of {@link XInterceptorSettingsSpec }
     * 
     */
    public XInterceptorSettingsSpec createXInterceptorSettingsSpec() {
        return new XInterceptorSettingsSpec();
    }

    /**
     * Create an instance of {@link PollBufferContentsSpec }
     * 
     */
    public PollBufferContentsSpec createPollBufferContentsSpec() {
        return new PollBufferContentsSpec();
    }

    /**
     * Create an instance of {@link InterceptorAssetPluginSpec }
     * 
     */
    public InterceptorAssetPluginSpec createInterceptorAssetPluginSpec() {
        return new InterceptorAssetPluginSpec();
    }

    /**
     * Create an instance of {@link AssetPluginItemSpec }
     * 
     */
    public AssetPluginItemSpec createAssetPluginItemSpec() {
        return new AssetPluginItemSpec();
    }

    /**
     * Create an instance of {@link AssetPluginDetailsSpec }
     * 
     */
    public AssetPluginDetailsSpec createAssetPluginDetailsSpec() {
        return new AssetPluginDetailsSpec();
    }

    /**
     * Create an instance of {@link XFunctionAliasSpec }
     * 
     */
    public XFunctionAliasSpec createXFunctionAliasSpec() {
        return new XFunctionAliasSpec();
    }

    /**
     * Create an instance of {@link InterestingCallSpec }
     * 
     */
    public InterestingCallSpec createInterestingCallSpec() {
        return new InterestingCallSpec();
    }

    /**
     * Create an instance of {@link VulkanCommandSpec }
     * 
     */
    public VulkanCommandSpec createVulkanCommandSpec() {
        return new VulkanCommandSpec();
    }

    /**
     * Create an instance of {@link XDrawCallInfoSpec }
     * 
     */
    public XDrawCallInfoSpec createXDrawCallInfoSpec() {
        return new XDrawCallInfoSpec();
    }

    /**
     * Create an instance of {@link ClEnqueueCallInfoSpec }
     * 
     */
    public ClEnqueueCallInfoSpec createClEnqueueCallInfoSpec() {
        return new ClEnqueueCallInfoSpec();
    }

    /**
     * Create an instance of {@link XStateSpec }
     * 
     */
    public XStateSpec createXStateSpec() {
        return new XStateSpec();
    }

    /**
     * Create an instance of {@link XAssetTableSpec }
     * 
     */
    public XAssetTableSpec createXAssetTableSpec() {
        return new XAssetTableSpec();
    }

    /**
     * Create an instance of {@link XAffectsStateSpec }
     * 
     */
    public XAffectsStateSpec createXAffectsStateSpec() {
        return new XAffectsStateSpec();
    }

    /**
     * Create an instance of {@link AffectsStateTargetBindingGroupSpecifierSpec }
     * 
     */
    public AffectsStateTargetBindingGroupSpecifierSpec createAffectsStateTargetBindingGroupSpecifierSpec() {
        return new AffectsStateTargetBindingGroupSpecifierSpec();
    }

    /**
     * Create an instance of {@link XReadStateSpec }
     * 
     */
    public XReadStateSpec createXReadStateSpec() {
        return new XReadStateSpec();
    }

    /**
     * Create an instance of {@link ReadStateFromSpec }
     * 
     */
    public ReadStateFromSpec createReadStateFromSpec() {
        return new ReadStateFromSpec();
    }

    /**
     * Create an instance of {@link StateKeySpec }
     * 
     */
    public StateKeySpec createStateKeySpec() {
        return new StateKeySpec();
    }

    /**
     * Create an instance of {@link XValueSpec }
     * 
     */
    public XValueSpec createXValueSpec() {
        return new XValueSpec();
    }

    /**
     * Create an instance of {@link StateTypeSpec }
     * 
     */
    public StateTypeSpec createStateTypeSpec() {
        return new StateTypeSpec();
    }

    /**
     * Create an instance of {@link StateValueSpec }
     * 
     */
    public StateValueSpec createStateValueSpec() {
        return new StateValueSpec();
    }

    /**
     * Create an instance of {@link AffectsStateWhenSpec }
     * 
     */
    public AffectsStateWhenSpec createAffectsStateWhenSpec() {
        return new AffectsStateWhenSpec();
    }

    /**
     * Create an instance of {@link XReturnTypeSpec }
     * 
     */
    public XReturnTypeSpec createXReturnTypeSpec() {
        return new XReturnTypeSpec();
    }

    /**
     * Create an instance of {@link XArgumentSpec }
     * 
     */
    public XArgumentSpec createXArgumentSpec() {
        return new XArgumentSpec();
    }

    /**
     * Create an instance of {@link FormatSpec }
     * 
     */
    public FormatSpec createFormatSpec() {
        return new FormatSpec();
    }

    /**
     * Create an instance of {@link ScalarSpec }
     * 
     */
    public ScalarSpec createScalarSpec() {
        return new ScalarSpec();
    }

    /**
     * Create an instance of {@link BufferFormatSpec }
     * 
     */
    public BufferFormatSpec createBufferFormatSpec() {
        return new BufferFormatSpec();
    }

    /**
     * Create an instance of {@link XEGLAttributeListUsageSpec }
     * 
     */
    public XEGLAttributeListUsageSpec createXEGLAttributeListUsageSpec() {
        return new XEGLAttributeListUsageSpec();
    }

    /**
     * Create an instance of {@link DeferredFormatSpec }
     * 
     */
    public DeferredFormatSpec createDeferredFormatSpec() {
        return new DeferredFormatSpec();
    }

    /**
     * Create an instance of {@link StringSpec }
     * 
     */
    public StringSpec createStringSpec() {
        return new StringSpec();
    }

    /**
     * Create an instance of {@link ClImageSpec }
     * 
     */
    public ClImageSpec createClImageSpec() {
        return new ClImageSpec();
    }

    /**
     * Create an instance of {@link XEnumerationSpec }
     * 
     */
    public XEnumerationSpec createXEnumerationSpec() {
        return new XEnumerationSpec();
    }

    /**
     * Create an instance of {@link XUsageSpec }
     * 
     */
    public XUsageSpec createXUsageSpec() {
        return new XUsageSpec();
    }

    /**
     * Create an instance of {@link XConstantSpec }
     * 
     */
    public XConstantSpec createXConstantSpec() {
        return new XConstantSpec();
    }

    /**
     * Create an instance of {@link XConstantAliasSpec }
     * 
     */
    public XConstantAliasSpec createXConstantAliasSpec() {
        return new XConstantAliasSpec();
    }

    /**
     * Create an instance of {@link VersionsSpec }
     * 
     */
    public VersionsSpec createVersionsSpec() {
        return new VersionsSpec();
    }

    /**
     * Create an instance of {@link MappableTypeSpec }
     * 
     */
    public MappableTypeSpec createMappableTypeSpec() {
        return new MappableTypeSpec();
    }

    /**
     * Create an instance of {@link MappableTypeRefSpec }
     * 
     */
    public MappableTypeRefSpec createMappableTypeRefSpec() {
        return new MappableTypeRefSpec();
    }

    /**
     * Create an instance of {@link BasicTypeRefSpec }
     * 
     */
    public BasicTypeRefSpec createBasicTypeRefSpec() {
        return new BasicTypeRefSpec();
    }

    /**
     * Create an instance of {@link XBasicTypeSpec }
     * 
     */
    public XBasicTypeSpec createXBasicTypeSpec() {
        return new XBasicTypeSpec();
    }

    /**
     * Create an instance of {@link BasicTypeContainerSpec }
     * 
     */
    public BasicTypeContainerSpec createBasicTypeContainerSpec() {
        return new BasicTypeContainerSpec();
    }

    /**
     * Create an instance of {@link XConstantGroupSpec }
     * 
     */
    public XConstantGroupSpec createXConstantGroupSpec() {
        return new XConstantGroupSpec();
    }

    /**
     * Create an instance of {@link ConstantRef }
     * 
     */
    public ConstantRef createConstantRef() {
        return new ConstantRef();
    }

    /**
     * Create an instance of {@link XConstantRef }
     * 
     */
    public XConstantRef createXConstantRef() {
        return new XConstantRef();
    }

    /**
     * Create an instance of {@link ConstantGroupRef }
     * 
     */
    public ConstantGroupRef createConstantGroupRef() {
        return new ConstantGroupRef();
    }

    /**
     * Create an instance of {@link XConstantGroupRef }
     * 
     */
    public XConstantGroupRef createXConstantGroupRef() {
        return new XConstantGroupRef();
    }

    /**
     * Create an instance of {@link XTargetBindingMapSpec }
     * 
     */
    public XTargetBindingMapSpec createXTargetBindingMapSpec() {
        return new XTargetBindingMapSpec();
    }

    /**
     * Create an instance of {@link TargetBindingGroupSpec }
     * 
     */
    public TargetBindingGroupSpec createTargetBindingGroupSpec() {
        return new TargetBindingGroupSpec();
    }

    /**
     * Create an instance of {@link XTargetBindingGroupSpec }
     * 
     */
    public XTargetBindingGroupSpec createXTargetBindingGroupSpec() {
        return new XTargetBindingGroupSpec();
    }

    /**
     * Create an instance of {@link TargetBindingSpec }
     * 
     */
    public TargetBindingSpec createTargetBindingSpec() {
        return new TargetBindingSpec();
    }

    /**
     * Create an instance of {@link XTargetBindingSpec }
     * 
     */
    public XTargetBindingSpec createXTargetBindingSpec() {
        return new XTargetBindingSpec();
    }

    /**
     * Create an instance of {@link TopLevelAssetObjectSpec }
     * 
     */
    public TopLevelAssetObjectSpec createTopLevelAssetObjectSpec() {
        return new TopLevelAssetObjectSpec();
    }

    /**
     * Create an instance of {@link AssetObjectSpec }
     * 
     */
    public AssetObjectSpec createAssetObjectSpec() {
        return new AssetObjectSpec();
    }

    /**
     * Create an instance of {@link AssetObjectPropertySpec }
     * 
     */
    public AssetObjectPropertySpec createAssetObjectPropertySpec() {
        return new AssetObjectPropertySpec();
    }

    /**
     * Create an instance of {@link AssetObjectRefSpec }
     * 
     */
    public AssetObjectRefSpec createAssetObjectRefSpec() {
        return new AssetObjectRefSpec();
    }

    /**
     * Create an instance of {@link AssetObjectPropertyMamAssetSpec }
     * 
     */
    public AssetObjectPropertyMamAssetSpec createAssetObjectPropertyMamAssetSpec() {
        return new AssetObjectPropertyMamAssetSpec();
    }

    /**
     * Create an instance of {@link FunctionRefSpec }
     * 
     */
    public FunctionRefSpec createFunctionRefSpec() {
        return new FunctionRefSpec();
    }

    /**
     * Create an instance of {@link StateRef }
     * 
     */
    public StateRef createStateRef() {
        return new StateRef();
    }

    /**
     * Create an instance of {@link AssetObjectPropertyJavaTypeSpec }
     * 
     */
    public AssetObjectPropertyJavaTypeSpec createAssetObjectPropertyJavaTypeSpec() {
        return new AssetObjectPropertyJavaTypeSpec();
    }

    /**
     * Create an instance of {@link AssetObjectPropertyArraySpec }
     * 
     */
    public AssetObjectPropertyArraySpec createAssetObjectPropertyArraySpec() {
        return new AssetObjectPropertyArraySpec();
    }

    /**
     * Create an instance of {@link AssetObjectPropertyArrayDimensionSpec }
     * 
     */
    public AssetObjectPropertyArrayDimensionSpec createAssetObjectPropertyArrayDimensionSpec() {
        return new AssetObjectPropertyArrayDimensionSpec();
    }

    /**
     * Create an instance of {@link AssetObjectPropertyListSpec }
     * 
     */
    public AssetObjectPropertyListSpec createAssetObjectPropertyListSpec() {
        return new AssetObjectPropertyListSpec();
    }

    /**
     * Create an instance of {@link AssetObjectPropertyMapSpec }
     * 
     */
    public AssetObjectPropertyMapSpec createAssetObjectPropertyMapSpec() {
        return new AssetObjectPropertyMapSpec();
    }

    /**
     * Create an instance of {@link AssetObjectIdentifierSpec }
     * 
     */
    public AssetObjectIdentifierSpec createAssetObjectIdentifierSpec() {
        return new AssetObjectIdentifierSpec();
    }

    /**
     * Create an instance of {@link AssetObjectIdentifierProvidedSpec }
     * 
     */
    public AssetObjectIdentifierProvidedSpec createAssetObjectIdentifierProvidedSpec() {
        return new AssetObjectIdentifierProvidedSpec();
    }

    /**
     * Create an instance of {@link AssetObjectIdentifierTargetStateSpec }
     * 
     */
    public AssetObjectIdentifierTargetStateSpec createAssetObjectIdentifierTargetStateSpec() {
        return new AssetObjectIdentifierTargetStateSpec();
    }

    /**
     * Create an instance of {@link AssetObjectValueSpec }
     * 
     */
    public AssetObjectValueSpec createAssetObjectValueSpec() {
        return new AssetObjectValueSpec();
    }

    /**
     * Create an instance of {@link AssetObjectValueAssetSpec }
     * 
     */
    public AssetObjectValueAssetSpec createAssetObjectValueAssetSpec() {
        return new AssetObjectValueAssetSpec();
    }

    /**
     * Create an instance of {@link AssetObjectValueLiteralSpec }
     * 
     */
    public AssetObjectValueLiteralSpec createAssetObjectValueLiteralSpec() {
        return new AssetObjectValueLiteralSpec();
    }

    /**
     * Create an instance of {@link AssetObjectValueFromArgSpec }
     * 
     */
    public AssetObjectValueFromArgSpec createAssetObjectValueFromArgSpec() {
        return new AssetObjectValueFromArgSpec();
    }

    /**
     * Create an instance of {@link AssetObjectValueFromArgMemberSpec }
     * 
     */
    public AssetObjectValueFromArgMemberSpec createAssetObjectValueFromArgMemberSpec() {
        return new AssetObjectValueFromArgMemberSpec();
    }

    /**
     * Create an instance of {@link AssetObjectValueGetPropertySpec }
     * 
     */
    public AssetObjectValueGetPropertySpec createAssetObjectValueGetPropertySpec() {
        return new AssetObjectValueGetPropertySpec();
    }

    /**
     * Create an instance of {@link AssetProcessingActionsGroupBaseSpec }
     * 
     */
    public AssetProcessingActionsGroupBaseSpec createAssetProcessingActionsGroupBaseSpec() {
        return new AssetProcessingActionsGroupBaseSpec();
    }

    /**
     * Create an instance of {@link AssetProcessingSpec }
     * 
     */
    public AssetProcessingSpec createAssetProcessingSpec() {
        return new AssetProcessingSpec();
    }

    /**
     * Create an instance of {@link AssetProcessingActionAssetBaseSpec }
     * 
     */
    public AssetProcessingActionAssetBaseSpec createAssetProcessingActionAssetBaseSpec() {
        return new AssetProcessingActionAssetBaseSpec();
    }

    /**
     * Create an instance of {@link AssetProcessingActionAssetBaseSpecWithChildren }
     * 
     */
    public AssetProcessingActionAssetBaseSpecWithChildren createAssetProcessingActionAssetBaseSpecWithChildren() {
        return new AssetProcessingActionAssetBaseSpecWithChildren();
    }

    /**
     * Create an instance of {@link AssetProcessingActionCreateSpec }
     * 
     */
    public AssetProcessingActionCreateSpec createAssetProcessingActionCreateSpec() {
        return new AssetProcessingActionCreateSpec();
    }

    /**
     * Create an instance of {@link AssetProcessingActionDeleteSpec }
     * 
     */
    public AssetProcessingActionDeleteSpec createAssetProcessingActionDeleteSpec() {
        return new AssetProcessingActionDeleteSpec();
    }

    /**
     * Create an instance of {@link AssetProcessingActionUsingSpec }
     * 
     */
    public AssetProcessingActionUsingSpec createAssetProcessingActionUsingSpec() {
        return new AssetProcessingActionUsingSpec();
    }

    /**
     * Create an instance of {@link AssetProcessingActionProvidedSpec }
     * 
     */
    public AssetProcessingActionProvidedSpec createAssetProcessingActionProvidedSpec() {
        return new AssetProcessingActionProvidedSpec();
    }

    /**
     * Create an instance of {@link AssetProcessingActionSetPropertySpec }
     * 
     */
    public AssetProcessingActionSetPropertySpec createAssetProcessingActionSetPropertySpec() {
        return new AssetProcessingActionSetPropertySpec();
    }

    /**
     * Create an instance of {@link AssetProcessingWhenBaseSpec }
     * 
     */
    public AssetProcessingWhenBaseSpec createAssetProcessingWhenBaseSpec() {
        return new AssetProcessingWhenBaseSpec();
    }

    /**
     * Create an instance of {@link AssetProcessingWhenSpec }
     * 
     */
    public AssetProcessingWhenSpec createAssetProcessingWhenSpec() {
        return new AssetProcessingWhenSpec();
    }

    /**
     * Create an instance of {@link AssetProcessingWhenAndOrSpec }
     * 
     */
    public AssetProcessingWhenAndOrSpec createAssetProcessingWhenAndOrSpec() {
        return new AssetProcessingWhenAndOrSpec();
    }

    /**
     * Create an instance of {@link AssetProcessingWhenArgValueSpecIs }
     * 
     */
    public AssetProcessingWhenArgValueSpecIs createAssetProcessingWhenArgValueSpecIs() {
        return new AssetProcessingWhenArgValueSpecIs();
    }

    /**
     * Create an instance of {@link AssetProcessingWhenArgValueSpecNot }
     * 
     */
    public AssetProcessingWhenArgValueSpecNot createAssetProcessingWhenArgValueSpecNot() {
        return new AssetProcessingWhenArgValueSpecNot();
    }

    /**
     * Create an instance of {@link AssetProcessingWhenAndOrSpecAnd }
     * 
     */
    public AssetProcessingWhenAndOrSpecAnd createAssetProcessingWhenAndOrSpecAnd() {
        return new AssetProcessingWhenAndOrSpecAnd();
    }

    /**
     * Create an instance of {@link AssetProcessingWhenAndOrSpecOr }
     * 
     */
    public AssetProcessingWhenAndOrSpecOr createAssetProcessingWhenAndOrSpecOr() {
        return new AssetProcessingWhenAndOrSpecOr();
    }

    /**
     * Create an instance of {@link AssetProcessingWhenArgValueSpec }
     * 
     */
    public AssetProcessingWhenArgValueSpec createAssetProcessingWhenArgValueSpec() {
        return new AssetProcessingWhenArgValueSpec();
    }

    /**
     * Create an instance of {@link ArraySpec.CountArgRef }
     * 
     */
    public ArraySpec.CountArgRef createArraySpecCountArgRef() {
        return new ArraySpec.CountArgRef();
    }

    /**
     * Create an instance of {@link ArraySpec.CountLookupArgRef }
     * 
     */
    public ArraySpec.CountLookupArgRef createArraySpecCountLookupArgRef() {
        return new ArraySpec.CountLookupArgRef();
    }

    /**
     * Create an instance of {@link StateBoundAssetPropertyTypeSpec.Key }
     * 
     */
    public StateBoundAssetPropertyTypeSpec.Key createStateBoundAssetPropertyTypeSpecKey() {
        return new StateBoundAssetPropertyTypeSpec.Key();
    }

}
