package com.belbelio.mgd.core.asset.processors.gen;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlProgramPipelineAsset;
import com.belbelio.mgd.core.asset.GlVertexArrayObjectAsset;
import com.belbelio.mgd.core.asset.GlVertexAttributeAsset;
import com.belbelio.mgd.core.asset.GlVertexAttributeNonArrayValueAsset;
import com.belbelio.mgd.core.asset.GlVertexBufferBindingAsset;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.processors.ProvidedAssetProcessors;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Holds the per-call asset processors for GLES vertex-format and program-pipeline calls, each
 * updating assets in the trace state snapshot from one function call.
 */
public final class GlesAssetProcessor {

    /**
     * Records on the named program pipeline which program is used for the given stages.
     */
    private static final class GlUseProgramStages extends AssetProcessorBase
    {
        @Override
        public void execute(
                @NonNull TraceStateSnapshot currentState,
                @NonNull FunctionCall functionCall) throws Exception
        {
            // Reached only when dispatch routes this call here; the assert checks that routing and
            // is skipped when assertions are disabled.
            assert KapiSpec.GLES_2.functions.GLUSEPROGRAMSTAGES.equals(functionCall.getFunctionSpec());

            // A call that raised a GL error is taken to have changed nothing, so no asset is
            // touched for it.
            if (!functionCall.hasError())
            {
                Long arg_pipeline = GLES.GlUseProgramStagesDecorator.getArgumentPipeline(functionCall);

                Bitfield arg_stages = GLES.GlUseProgramStagesDecorator.getArgumentStages(functionCall);

                Long arg_program = GLES.GlUseProgramStagesDecorator.getArgumentProgram(functionCall);

                long id = asAssetID(arg_pipeline);
                // The pipeline must exist, but the program below only warns when missing, so an
                // unknown program still reaches the provided action with a null or placeholder
                // asset.
                GlProgramPipelineAsset currentAsset = requireAsset(KapiSpec.GLES_2.assetTables.PROGRAM_PIPELINE_TRAITS, currentState, functionCall, getGlProgramPipelineAsset(currentState, functionCall, id), id);
                currentAsset.setPreviousModificationFunction(functionCall);
                long programId = asAssetID(arg_program);
                // asAssetID(0L) is handed to the missing-asset check along with programId, in line
                // with 0 being a legal program argument in GLES.
                GlProgramAsset programAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS, currentState, functionCall, getGlProgramAsset(currentState, functionCall, programId), programId, Long.valueOf(asAssetID(0L)));

                // The stage-to-program update is left to the provided action, which gets both the
                // raw arguments and the resolved assets.
                ProvidedAssetProcessors.processProvidedActionForGlProgramPipelineAssetOnGlUseProgramStages(
                                                            currentState, functionCall, currentAsset, arg_pipeline, arg_stages, arg_program, programAsset);


            }

        }
    }

    /**
     * Links an attribute of the bound vertex array to a vertex buffer binding point, creating
     * either asset if absent.
     */
    private static final class GlVertexAttribBinding extends AssetProcessorBase
    {
        @Override
        public void execute(
                @NonNull TraceStateSnapshot currentState,
                @NonNull FunctionCall functionCall) throws Exception
        {
            assert KapiSpec.GLES_2.functions.GLVERTEXATTRIBBINDING.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError())
            {
                Long arg_attribindex = GLES.GlVertexAttribBindingDecorator.getArgumentAttribindex(functionCall);

                Long arg_bindingindex = GLES.GlVertexAttribBindingDecorator.getArgumentBindingindex(functionCall);

                // These calls have no VAO argument; they act on the vertex array currently bound
                // in the snapshot's state.
                StateItem vertexArrayBinding = getStateItemValue(currentState, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);

                GlVertexArrayObjectAsset vertexArrayAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vertexArrayBinding);
                long id = asAssetID(vertexArrayBinding);

                GlVertexArrayObjectAsset currentAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vertexArrayAsset, id);
                long id1 = asAssetID(arg_attribindex);
                GlVertexAttributeNonArrayValueAsset defaultAttributeAsset = getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource(currentState, functionCall, id1);
                // This default is looked up before the -1 check below, so it must be available for
                // every index, including one that gets no attribute asset.
                assert defaultAttributeAsset != null;
                // An index that maps to the -1 id creates no attribute, and null goes to
                // requireAsset instead.
                GlVertexAttributeAsset glVertexAttributeAssetTmp = id1 != asAssetID(-1L) ? getOrCreateNewGlVertexAttributeAsset(currentState, functionCall, currentAsset, id1, defaultAttributeAsset) : null;
                GlVertexAttributeAsset glVertexAttributeAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ATTRIBUTE_TRAITS, currentState, functionCall, glVertexAttributeAssetTmp, id1);
                glVertexAttributeAsset.setPreviousModificationFunction(functionCall);
                long id2 = asAssetID(arg_bindingindex);
                GlVertexBufferBindingAsset vboBindingTmp = getOrCreateNewGlVertexBufferBindingAsset(currentState, functionCall, currentAsset, id2);
                GlVertexBufferBindingAsset vboBinding = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_BUFFER_BINDING_TRAITS, currentState, functionCall, vboBindingTmp, id2);
                // The attribute holds a reference to the shared binding asset, so several
                // attributes can point at one binding, and a later divisor change on that binding
                // reaches all of them.
                glVertexAttributeAsset.setVboBinding(vboBinding);


            }

        }
    }

    /**
     * Handles the non-binding divisor call: the attribute is tied to the binding point with its
     * own index, and the divisor is set on that binding.
     */
    private static final class GlVertexAttribDivisor extends AssetProcessorBase
    {
        @Override
        public void execute(
                @NonNull TraceStateSnapshot currentState,
                @NonNull FunctionCall functionCall) throws Exception
        {
            assert KapiSpec.GLES_2.functions.GLVERTEXATTRIBDIVISOR.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError())
            {
                Long arg_index = GLES.GlVertexAttribDivisorDecorator.getArgumentIndex(functionCall);

                Long arg_divisor = GLES.GlVertexAttribDivisorDecorator.getArgumentDivisor(functionCall);

                StateItem vertexArrayBinding = getStateItemValue(currentState, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);

                GlVertexArrayObjectAsset vertexArrayAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vertexArrayBinding);
                long id = asAssetID(vertexArrayBinding);

                GlVertexArrayObjectAsset currentAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vertexArrayAsset, id);
                long id1 = asAssetID(arg_index);
                GlVertexAttributeNonArrayValueAsset defaultAttributeAsset = getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource(currentState, functionCall, id1);
                assert defaultAttributeAsset != null;
                GlVertexAttributeAsset glVertexAttributeAssetTmp = id1 != asAssetID(-1L) ? getOrCreateNewGlVertexAttributeAsset(currentState, functionCall, currentAsset, id1, defaultAttributeAsset) : null;
                GlVertexAttributeAsset glVertexAttributeAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ATTRIBUTE_TRAITS, currentState, functionCall, glVertexAttributeAssetTmp, id1);
                glVertexAttributeAsset.setPreviousModificationFunction(functionCall);
                // the attribute is bound to the binding point with the same index
                long id2 = asAssetID(arg_index);
                GlVertexBufferBindingAsset vboBindingTmp = getOrCreateNewGlVertexBufferBindingAsset(currentState, functionCall, currentAsset, id2);
                GlVertexBufferBindingAsset vboBinding = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_BUFFER_BINDING_TRAITS, currentState, functionCall, vboBindingTmp, id2);
                // Unlike glVertexAttribBinding, this call also stamps the binding, because the
                // divisor below is written on the binding, not on the attribute.
                vboBinding.setPreviousModificationFunction(functionCall);
                glVertexAttributeAsset.setVboBinding(vboBinding);
                long tmpValue1 = arg_divisor.longValue();
                // The divisor lives on the binding, so every attribute linked to binding point
                // arg_index sees the new value, not only this attribute.
                vboBinding.setDivisor(tmpValue1);


            }

        }
    }

    /**
     * Stores size, type, normalized flag and relative offset on an attribute of the bound vertex
     * array and marks it non-integer.
     */
    private static final class GlVertexAttribFormat extends AssetProcessorBase
    {
        @Override
        public void execute(
                @NonNull TraceStateSnapshot currentState,
                @NonNull FunctionCall functionCall) throws Exception
        {
            assert KapiSpec.GLES_2.functions.GLVERTEXATTRIBFORMAT.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError())
            {
                Long arg_attribindex = GLES.GlVertexAttribFormatDecorator.getArgumentAttribindex(functionCall);

                Integer arg_size = GLES.GlVertexAttribFormatDecorator.getArgumentSize(functionCall);

                AbstractConstantOrAliasSpecExtended arg_type = GLES.GlVertexAttribFormatDecorator.getArgumentType(functionCall);

                AbstractConstantOrAliasSpecExtended arg_normalized = GLES.GlVertexAttribFormatDecorator.getArgumentNormalized(functionCall);

                Long arg_relativeoffset = GLES.GlVertexAttribFormatDecorator.getArgumentRelativeoffset(functionCall);

                StateItem vertexArrayBinding = getStateItemValue(currentState, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);

                GlVertexArrayObjectAsset vertexArrayAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vertexArrayBinding);
                long id = asAssetID(vertexArrayBinding);

                GlVertexArrayObjectAsset currentAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vertexArrayAsset, id);
                long id1 = asAssetID(arg_attribindex);
                GlVertexAttributeNonArrayValueAsset defaultAttributeAsset = getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource(currentState, functionCall, id1);
                assert defaultAttributeAsset != null;
                GlVertexAttributeAsset glVertexAttributeAssetTmp = id1 != asAssetID(-1L) ? getOrCreateNewGlVertexAttributeAsset(currentState, functionCall, currentAsset, id1, defaultAttributeAsset) : null;
                GlVertexAttributeAsset glVertexAttributeAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ATTRIBUTE_TRAITS, currentState, functionCall, glVertexAttributeAssetTmp, id1);
                glVertexAttributeAsset.setPreviousModificationFunction(functionCall);
                long tmpValue1 = arg_size.longValue();
                glVertexAttributeAsset.setArraySize(tmpValue1);
                glVertexAttributeAsset.setArrayType(arg_type);
                // Only the exact GL_TRUE constant gives true; any other value of normalized is
                // stored as false.
                glVertexAttributeAsset.setArrayNormalized(arg_normalized.equals(KapiSpec.GLES_2.constants.GL_TRUE));
                long tmpValue2 = arg_relativeoffset;
                glVertexAttributeAsset.setVboRelativeOffset(tmpValue2);
                // Comparing GL_FALSE with GL_TRUE yields false, which marks attributes set through
                // this call as non-integer and clears any integer flag from an earlier IFormat
                // call.
                glVertexAttributeAsset.setArrayInteger(KapiSpec.GLES_2.constants.GL_FALSE.equals(KapiSpec.GLES_2.constants.GL_TRUE));


            }

        }
    }

    /**
     * Integer counterpart of GlVertexAttribFormat: same fields without normalized, and the
     * attribute is marked integer.
     */
    private static final class GlVertexAttribIfOrmat extends AssetProcessorBase
    {
        @Override
        public void execute(
                @NonNull TraceStateSnapshot currentState,
                @NonNull FunctionCall functionCall) throws Exception
        {
            assert KapiSpec.GLES_2.functions.GLVERTEXATTRIBIFORMAT.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError())
            {
                Long arg_attribindex = GLES.GlVertexAttribIFormatDecorator.getArgumentAttribindex(functionCall);

                Integer arg_size = GLES.GlVertexAttribIFormatDecorator.getArgumentSize(functionCall);

                AbstractConstantOrAliasSpecExtended arg_type = GLES.GlVertexAttribIFormatDecorator.getArgumentType(functionCall);

                Long arg_relativeoffset = GLES.GlVertexAttribIFormatDecorator.getArgumentRelativeoffset(functionCall);

                StateItem vertexArrayBinding = getStateItemValue(currentState, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);

                GlVertexArrayObjectAsset vertexArrayAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vertexArrayBinding);
                long id = asAssetID(vertexArrayBinding);

                GlVertexArrayObjectAsset currentAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vertexArrayAsset, id);
                long id1 = asAssetID(arg_attribindex);
                GlVertexAttributeNonArrayValueAsset defaultAttributeAsset = getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource(currentState, functionCall, id1);
                assert defaultAttributeAsset != null;
                GlVertexAttributeAsset glVertexAttributeAssetTmp = id1 != asAssetID(-1L) ? getOrCreateNewGlVertexAttributeAsset(currentState, functionCall, currentAsset, id1, defaultAttributeAsset) : null;
                GlVertexAttributeAsset glVertexAttributeAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ATTRIBUTE_TRAITS, currentState, functionCall, glVertexAttributeAssetTmp, id1);
                glVertexAttributeAsset.setPreviousModificationFunction(functionCall);
                long tmpValue1 = arg_size.longValue();
                glVertexAttributeAsset.setArraySize(tmpValue1);
                glVertexAttributeAsset.setArrayType(arg_type);
                long tmpValue2 = arg_relativeoffset;
                glVertexAttributeAsset.setVboRelativeOffset(tmpValue2);
                // GL_TRUE compared with itself yields true, so this call always marks the
                // attribute as integer.
                glVertexAttributeAsset.setArrayInteger(KapiSpec.GLES_2.constants.GL_TRUE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
                // The integer variant has no normalized argument, so normalized is always forced
                // to false here.
                glVertexAttributeAsset.setArrayNormalized(KapiSpec.GLES_2.constants.GL_FALSE.equals(KapiSpec.GLES_2.constants.GL_TRUE));


            }

        }
    }

    /**
     * Sets the instancing divisor directly on a binding point of the bound vertex array.
     */
    private static final class GlVertexBindingDivisor extends AssetProcessorBase
    {
        @Override
        public void execute(
                @NonNull TraceStateSnapshot currentState,
                @NonNull FunctionCall functionCall) throws Exception
        {
            assert KapiSpec.GLES_2.functions.GLVERTEXBINDINGDIVISOR.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError())
            {
                Long arg_bindingindex = GLES.GlVertexBindingDivisorDecorator.getArgumentBindingindex(functionCall);

                Long arg_divisor = GLES.GlVertexBindingDivisorDecorator.getArgumentDivisor(functionCall);

                StateItem vertexArrayBinding = getStateItemValue(currentState, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);

                GlVertexArrayObjectAsset vertexArrayAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vertexArrayBinding);
                long id = asAssetID(vertexArrayBinding);

                GlVertexArrayObjectAsset currentAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vertexArrayAsset, id);
                long id1 = asAssetID(arg_bindingindex);
                // Unlike the attribute calls, this call writes only the binding point and never
                // creates or touches an attribute asset.
                GlVertexBufferBindingAsset vboBindingTmp = getOrCreateNewGlVertexBufferBindingAsset(currentState, functionCall, currentAsset, id1);
                GlVertexBufferBindingAsset vboBinding = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_BUFFER_BINDING_TRAITS, currentState, functionCall, vboBindingTmp, id1);
                vboBinding.setPreviousModificationFunction(functionCall);
                long tmpValue1 = arg_divisor.longValue();
                // Every attribute whose vboBinding is this asset picks up the new divisor.
                vboBinding.setDivisor(tmpValue1);


            }

        }
    }

}
