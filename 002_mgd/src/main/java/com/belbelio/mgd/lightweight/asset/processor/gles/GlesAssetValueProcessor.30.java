package com.belbelio.mgd.lightweight.asset.processor.gles;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeNonArrayValueAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexBufferBindingAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlVertexAttributeAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;
import com.belbelio.mgd.lightweight.state.IStateItemValue;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class GlesAssetValueProcessor {

    
    /**
     * Computes a vertex attribute's property values at a given call by replaying the calls
     * recorded on the asset, either from creation or onward from an earlier value.
     */
    public static final class GlVertexAttributeAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi,GlVertexAttributeAsset,GlVertexAttributeAsset.Value> {

        /**
         * Applies a non-integer vertex attribute format call to the attribute's size, type,
         * normalization, relative offset and integer flag.
         */
        private static final class GlVertexAttribFormat extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlVertexAttribFormat HELPER_INSTANCE = new GlVertexAttribFormat();
            
            private GlVertexAttribFormat() {
            }

            @Override
            public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,final @NonNull GlVertexAttributeAsset assetObject,final @NonNull FunctionCall functionCall,final @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayEnabled,final @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayInteger,final @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayNormalized,final @NonNull SimplePropertyValue<@Nullable Pointer> property_arrayPointer,final @NonNull SimplePropertyValue<@NonNull Long> property_arraySize,final @NonNull SimplePropertyValue<@NonNull Long> property_arrayStride,final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_arrayType,final @NonNull ImmutablePropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> property_nonArrayDataSource,final @NonNull SimplePropertyValue<@Nullable GlVertexBufferBindingAsset> property_vboBinding,final @NonNull SimplePropertyValue<@NonNull Long> property_vboRelativeOffset) throws Exception {
                assert(KapiSpec.GLES_2.functions.GLVERTEXATTRIBFORMAT.equals(functionCall.getFunctionSpec()));
                // A call that recorded an error changes no state; returning false keeps it from
                // counting as a modifying call.
                if (!functionCall.hasError()) {
                    // The attribute index is read but not used; the attribute this call applies to
                    // is already given by assetObject.
                    GLES.GlVertexAttribFormatDecorator.getArgumentAttribindex(functionCall);
                    int arg_size = GLES.GlVertexAttribFormatDecorator.getArgumentSize(functionCall).intValue();
                    AbstractConstantOrAliasSpecExtended arg_type = GLES.GlVertexAttribFormatDecorator.getArgumentType(functionCall);
                    AbstractConstantOrAliasSpecExtended arg_normalized = GLES.GlVertexAttribFormatDecorator.getArgumentNormalized(functionCall);
                    Long arg_relativeoffset = GLES.GlVertexAttribFormatDecorator.getArgumentRelativeoffset(functionCall);
                    IStateItemValue<?> stateValue = getStateItemValue(callbacks, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);
                    GlVertexArrayObjectAsset mappedVertexArray = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall, stateValue);
                    AssetItemID arrayItemID = AssetItemID.valueOf(stateValue);
                    // Resolves the vertex array bound at this call and requires that it exists;
                    // the result is not used further, so the lookup serves only as that check.
                    GlVertexArrayObjectAsset vertexArrayAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall, mappedVertexArray, arrayItemID);
                    GlVertexAttributeAsset vertexAttributeAsset = assetObject;
                    // Size is stored as a Long although the argument is read as an int, matching
                    // the property's type.
                    property_arraySize.setValue(functionCall, Long.valueOf(arg_size));
                    property_arrayType.setValue(functionCall, arg_type);
                    // Normalized is true only when the argument equals GL_TRUE; any other
                    // constant, including an unexpected one, is stored as false.
                    property_arrayNormalized.setValue(functionCall, Boolean.valueOf(arg_normalized.equals(KapiSpec.GLES_2.constants.GL_TRUE)));
                    property_vboRelativeOffset.setValue(functionCall, arg_relativeoffset);
                    // Compares two fixed constants, so arrayInteger is always set to false here;
                    // this format call describes a non-integer attribute.
                    property_arrayInteger.setValue(functionCall, Boolean.valueOf(KapiSpec.GLES_2.constants.GL_FALSE.equals(KapiSpec.GLES_2.constants.GL_TRUE)));
                    return true;
                }
                return false;
            }
        }
        
        
        /**
         * Applies an integer vertex attribute format call; unlike the plain format call it has no
         * normalized argument.
         */
        private static final class GlVertexAttribIfOrmat extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            
            private static final GlVertexAttribIfOrmat HELPER_INSTANCE = new GlVertexAttribIfOrmat();
            
            private GlVertexAttribIfOrmat() {
            }

            @Override
            public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,final @NonNull GlVertexAttributeAsset assetObject,final @NonNull FunctionCall functionCall,final @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayEnabled,final @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayInteger,final @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayNormalized,final @NonNull SimplePropertyValue<@Nullable Pointer> property_arrayPointer,final @NonNull SimplePropertyValue<@NonNull Long> property_arraySize,final @NonNull SimplePropertyValue<@NonNull Long> property_arrayStride,final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_arrayType,final @NonNull ImmutablePropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> property_nonArrayDataSource,final @NonNull SimplePropertyValue<@Nullable GlVertexBufferBindingAsset> property_vboBinding,final @NonNull SimplePropertyValue<@NonNull Long> property_vboRelativeOffset) throws Exception {
                assert(KapiSpec.GLES_2.functions.GLVERTEXATTRIBIFORMAT.equals(functionCall.getFunctionSpec()));
                // A call with an error is ignored and reported as not modifying.
                if (!functionCall.hasError()) {
                    // The attribute index is read but not used; assetObject already identifies the
                    // target attribute.
                    GLES.GlVertexAttribIFormatDecorator.getArgumentAttribindex(functionCall);
                    int arg_size = GLES.GlVertexAttribIFormatDecorator.getArgumentSize(functionCall).intValue();
                    AbstractConstantOrAliasSpecExtended arg_type = GLES.GlVertexAttribIFormatDecorator.getArgumentType(functionCall);
                    Long arg_relativeoffset = GLES.GlVertexAttribIFormatDecorator.getArgumentRelativeoffset(functionCall);
                    IStateItemValue<?> stateValue = getStateItemValue(callbacks, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);
                    GlVertexArrayObjectAsset mappedVertexArray = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall, stateValue);
                    AssetItemID arrayItemID = AssetItemID.valueOf(stateValue);
                    GlVertexArrayObjectAsset vertexArrayAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall, mappedVertexArray, arrayItemID);
                    GlVertexAttributeAsset vertexAttributeAsset = assetObject;
                    property_arraySize.setValue(functionCall, Long.valueOf(arg_size));
                    property_arrayType.setValue(functionCall, arg_type);
                    property_vboRelativeOffset.setValue(functionCall, arg_relativeoffset);
                    // Compares GL_TRUE with itself, so arrayInteger is always set to true; the
                    // integer format call marks the attribute as an integer array.
                    property_arrayInteger.setValue(functionCall, Boolean.valueOf(KapiSpec.GLES_2.constants.GL_TRUE.equals(KapiSpec.GLES_2.constants.GL_TRUE)));
                    // Always false: the integer variant has no normalized argument, so
                    // normalization is cleared rather than left at its previous value.
                    property_arrayNormalized.setValue(functionCall, Boolean.valueOf(KapiSpec.GLES_2.constants.GL_FALSE.equals(KapiSpec.GLES_2.constants.GL_TRUE)));
                    return true;
                }
                return false;
            }
        }
        
        
        /**
         * One processor per function type; execute returns true only when the call changed the
         * attribute's properties.
         */
        public static interface IFunctionProcessor {
            boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,final @NonNull GlVertexAttributeAsset assetObject,final @NonNull FunctionCall functionCall,final @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayEnabled,final @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayInteger,final @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayNormalized,final @NonNull SimplePropertyValue<@Nullable Pointer> property_arrayPointer,final @NonNull SimplePropertyValue<@NonNull Long> property_arraySize,final @NonNull SimplePropertyValue<@NonNull Long> property_arrayStride,final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_arrayType,final @NonNull ImmutablePropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> property_nonArrayDataSource,final @NonNull SimplePropertyValue<@Nullable GlVertexBufferBindingAsset> property_vboBinding,final @NonNull SimplePropertyValue<@NonNull Long> property_vboRelativeOffset) throws Exception;
        }
        
        
        /**
         * Single shared instance; the constructor is private so all callers use this one.
         */
        public final static @NonNull GlVertexAttributeAssetValueProcessor INSTANCE = new GlVertexAttributeAssetValueProcessor();
        
        
        private GlVertexAttributeAssetValueProcessor() {}
        
        
        /**
         * Maps each function spec to its processor; calls whose spec is not listed here change no
         * attribute properties.
         */
        private static final Map<IFunctionOrAliasSpecExtended,IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended,IFunctionProcessor>() {
            {
                put(KapiSpec.GLES_2.functions.GLVERTEXATTRIBBINDING, GlVertexAttribBinding.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLVERTEXATTRIBDIVISOR, GlVertexAttribDivisor.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLVERTEXATTRIBFORMAT, GlVertexAttribFormat.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLVERTEXATTRIBIFORMAT, GlVertexAttribIfOrmat.HELPER_INSTANCE);
            }
        };
        
        
        @Override
        public GlVertexAttributeAsset.@NonNull Value execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,final @NonNull ICoreProgressMonitor progressMonitor,final @NonNull GlVertexAttributeAsset assetObject,final @NonNull FunctionCallID lastCallID) throws Exception {
            // Values may only be built for calls inside the asset's retained range; anything
            // outside throws instead of returning a partial state.
            if(!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // Total work counts from the creating call through lastCallID inclusive, hence next();
            // for example creating call 10 and lastCallID 19 gives a total of 10.
            progressMonitor.setTask("Get GlVertexAttributeAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            
            // Starting values for a fresh attribute: array disabled, not integer, not normalized,
            // pointer 0, size 4, stride 0, type GL_FLOAT, no buffer binding and relative offset 0.
            SimplePropertyValue<@NonNull Boolean> arrayEnabled = new SimplePropertyValue<@NonNull Boolean>(assetObject, AbstractGlVertexAttributeAsset.GlVertexAttributeAssetProperties.PROPERTY_ARRAY_ENABLED, Boolean.valueOf(false));
            SimplePropertyValue<@NonNull Boolean> arrayInteger = new SimplePropertyValue<@NonNull Boolean>(assetObject, AbstractGlVertexAttributeAsset.GlVertexAttributeAssetProperties.PROPERTY_ARRAY_INTEGER, Boolean.valueOf(false));
            SimplePropertyValue<@NonNull Boolean> arrayNormalized = new SimplePropertyValue<@NonNull Boolean>(assetObject, AbstractGlVertexAttributeAsset.GlVertexAttributeAssetProperties.PROPERTY_ARRAY_NORMALIZED, Boolean.valueOf(false));
            SimplePropertyValue<@Nullable Pointer> arrayPointer = new SimplePropertyValue<>(assetObject, AbstractGlVertexAttributeAsset.GlVertexAttributeAssetProperties.PROPERTY_ARRAY_POINTER, Pointer.valueOf(0L));
            SimplePropertyValue<@NonNull Long> arraySize = new SimplePropertyValue<@NonNull Long>(assetObject, AbstractGlVertexAttributeAsset.GlVertexAttributeAssetProperties.PROPERTY_ARRAY_SIZE, Long.valueOf(4L));
            SimplePropertyValue<@NonNull Long> arrayStride = new SimplePropertyValue<@NonNull Long>(assetObject, AbstractGlVertexAttributeAsset.GlVertexAttributeAssetProperties.PROPERTY_ARRAY_STRIDE, Long.valueOf(0L));
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> arrayType = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(assetObject, AbstractGlVertexAttributeAsset.GlVertexAttributeAssetProperties.PROPERTY_ARRAY_TYPE, KapiSpec.GLES_2.constants.GL_FLOAT);
            // The non-array data source is fixed for the asset, so it is read once and is not
            // among the values that function calls change.
            ImmutablePropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> nonArrayDataSource = assetObject.getImmutablePropertyNonArrayDataSource();
            SimplePropertyValue<@Nullable GlVertexBufferBindingAsset> vboBinding = new SimplePropertyValue<@Nullable GlVertexBufferBindingAsset>(assetObject, AbstractGlVertexAttributeAsset.GlVertexAttributeAssetProperties.PROPERTY_VBO_BINDING, null);
            SimplePropertyValue<@NonNull Long> vboRelativeOffset = new SimplePropertyValue<@NonNull Long>(assetObject, AbstractGlVertexAttributeAsset.GlVertexAttributeAssetProperties.PROPERTY_VBO_RELATIVE_OFFSET, Long.valueOf(0L));
            // With no modifying calls the value is valid from the creating call onward.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
            for(final FunctionCall functionCall : assetObject) {
                final FunctionCallID currentCallID = functionCall.getID();
                // Stops at the first call after lastCallID and fills the remaining progress so the
                // monitor reaches its total.
                if(currentCallID.compareTo(lastCallID)>0) {
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }
                // Only calls whose processor returns true move lastModifyingCallID; calls with
                // errors or without a processor leave the range start unchanged.
                if(process(callbacks,assetObject,functionCall,arrayEnabled,arrayInteger,arrayNormalized,arrayPointer,arraySize,arrayStride,arrayType,nonArrayDataSource,vboBinding,vboRelativeOffset)) {
                    lastModifyingCallID = currentCallID;
                }
                // Progress is added as the gap since the previous call, so skipped call IDs still
                // count toward the total.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }
            // The valid range runs from the last call that changed a property up to lastCallID,
            // bounded by the last processed call, so later queries inside that range can reuse
            // this value.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new GlVertexAttributeAsset.Value(validRange, assetObject,arrayEnabled,arrayInteger,arrayNormalized,arrayPointer,arraySize,arrayStride,arrayType,nonArrayDataSource,vboBinding,vboRelativeOffset);
        }
        

        
        @Override
        public GlVertexAttributeAsset.@NonNull Value update(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,final @NonNull ICoreProgressMonitor progressMonitor,final GlVertexAttributeAsset.@NonNull Value fromValue,final @NonNull FunctionCallID lastCallID) throws Exception {
            
            @NonNull GlVertexAttributeAsset assetObject = fromValue.getAssetObject();
            //Guards
            if(!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // An update can only move forward; a target before the end of fromValue's range would
            // need a replay from creation, so it throws.
            if(startingCallID.compareTo(lastCallID)>0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();

            progressMonitor.setTask("Get GlVertexAttributeAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
            
            // Copies each property from fromValue so processing further calls does not change the
            // value passed in.
            SimplePropertyValue<@NonNull Boolean> arrayEnabled = new SimplePropertyValue<@NonNull Boolean>(fromValue.getArrayEnabled());
            SimplePropertyValue<@NonNull Boolean> arrayInteger = new SimplePropertyValue<@NonNull Boolean>(fromValue.getArrayInteger());
            SimplePropertyValue<@NonNull Boolean> arrayNormalized = new SimplePropertyValue<@NonNull Boolean>(fromValue.getArrayNormalized());
            SimplePropertyValue<@Nullable Pointer> arrayPointer = new SimplePropertyValue<>(fromValue.getArrayPointer());
            SimplePropertyValue<@NonNull Long> arraySize = new SimplePropertyValue<@NonNull Long>(fromValue.getArraySize());
            SimplePropertyValue<@NonNull Long> arrayStride = new SimplePropertyValue<@NonNull Long>(fromValue.getArrayStride());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> arrayType = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(fromValue.getArrayType());
            ImmutablePropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> nonArrayDataSource = assetObject.getImmutablePropertyNonArrayDataSource();
            SimplePropertyValue<@Nullable GlVertexBufferBindingAsset> vboBinding = new SimplePropertyValue<@Nullable GlVertexBufferBindingAsset>(fromValue.getVboBinding());
            SimplePropertyValue<@NonNull Long> vboRelativeOffset = new SimplePropertyValue<@NonNull Long>(fromValue.getVboRelativeOffset());
            
            // Starts from the beginning of the previous valid range; if no later call changes
            // anything, the new value stays valid from the same point.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
            // Resumes at the end of the previous range instead of replaying from creation; a null
            // result means no calls remain, and fromValue's properties are returned with an
            // extended range.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if(firstCallToProcess!=null) {
                final int startingIndex = assetObject.indexOf(firstCallToProcess);
                final int finishingIndex = assetObject.getFunctionCallCount();
                for(int index=startingIndex;index<finishingIndex;++index) {
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();
                    // Calls before startingCallID should never come back from
                    // findFirstFunctionCallOnOrAfter; such calls are skipped and never processed.
                    if(currentCallID.compareTo(startingCallID)<0) {
                        assert(false); //The starting point calculation is broken
                    } else {
                        // Calls are in ID order, so the first call after lastCallID ends the walk;
                        // the progress is topped up to the full task length before leaving.
                        if(currentCallID.compareTo(lastCallID)>0) {
                            progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                            break;
                        }
                        if(process(callbacks,assetObject,functionCall,arrayEnabled,arrayInteger,arrayNormalized,arrayPointer,arraySize,arrayStride,arrayType,nonArrayDataSource,vboBinding,vboRelativeOffset)) {
                            lastModifyingCallID = currentCallID;
                        }
                        progressMonitor.incProgress(currentCallID.delta(progressFrom));
                        progressFrom = currentCallID;
                    }
                }
            }
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new GlVertexAttributeAsset.Value(validRange, assetObject,arrayEnabled,arrayInteger,arrayNormalized,arrayPointer,arraySize,arrayStride,arrayType,nonArrayDataSource,vboBinding,vboRelativeOffset);
        }
        
    }

}
