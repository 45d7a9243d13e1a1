package com.belbelio.mgd.core.asset.processors.gen;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlQueryObjectAsset;
import com.belbelio.mgd.core.asset.GlSyncObjectAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTransformFeedbackAsset;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.processors.ProvidedAssetProcessors;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Asset state processor for OpenGL ES.
 */
public final class GlesAssetProcessor {

  /**
   * Handles glEndQuery by stamping the query bound to the call's target as last modified by this
   * call.
   */
  private static final class GlEndQuery extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      // The assert, when enabled, checks that this processor was dispatched for the function it
      // handles.
      assert KapiSpec.GLES_2.functions.GLENDQUERY.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        final AbstractConstantOrAliasSpecExtended arg_target =
            GLES.GlEndQueryDecorator.getArgumentTarget(functionCall);
        
        // The query is the one currently bound to the given target in the traced state, not one
        // named by the call.
        final StateItem temp_mapTargetToStateValue_return_value_0 = mapTargetToStateValue(
            currentState,
            functionCall,
            KapiSpec.GLES_2.targetBindingMaps.QUERY_TARGETS.specObject,
            arg_target);
        
        final GlQueryObjectAsset temp_mapStateValueToAssetObject_return_value_1 = mapStateValueToAssetObject(
            KapiSpec.GLES_2.assetTables.QUERY_TRAITS,
            currentState,
            functionCall,
            temp_mapTargetToStateValue_return_value_0);
        
        final long temp_asAssetID_return_value_2 = asAssetID(
            temp_mapTargetToStateValue_return_value_0);
        
        // requireAsset gets both the looked-up asset and its id, so a missing asset can be tied to
        // the id it was looked up by.
        final GlQueryObjectAsset queryAsset = requireAsset(
            KapiSpec.GLES_2.assetTables.QUERY_TRAITS,
            currentState,
            functionCall,
            temp_mapStateValueToAssetObject_return_value_1,
            temp_asAssetID_return_value_2);
        
        // Only the last-modifying call is recorded; the query's result is not touched here.
        queryAsset.setPreviousModificationFunction(functionCall);
      }
    }
  }
  
  /**
   * Handles glEndTransformFeedback by clearing the active and paused flags of the bound transform
   * feedback object.
   */
  private static final class GlEndTransformFeedback extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLENDTRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        // glEndTransformFeedback takes no target, so the object is the one currently bound to
        // GL_TRANSFORM_FEEDBACK_BINDING.
        final StateItem temp_getStateItemValue_return_value_0 = getStateItemValue(
            currentState,
            functionCall,
            KapiSpec.GLES_2.states.GL_TRANSFORM_FEEDBACK_BINDING);
        
        final GlTransformFeedbackAsset temp_mapStateValueToAssetObject_return_value_1 = mapStateValueToAssetObject(
            KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS,
            currentState,
            functionCall,
            temp_getStateItemValue_return_value_0);
        
        final long temp_asAssetID_return_value_2 = asAssetID(
            temp_getStateItemValue_return_value_0);
        
        final GlTransformFeedbackAsset targetAsset = requireAsset(
            KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS,
            currentState,
            functionCall,
            temp_mapStateValueToAssetObject_return_value_1,
            temp_asAssetID_return_value_2);
        
        targetAsset.setPreviousModificationFunction(functionCall);
        
        // Both flags get the result of testing GL_FALSE against GL_TRUE, which is false for two
        // distinct constants. Ending transform feedback therefore leaves the object neither active
        // nor paused, whatever its paused state was before.
        targetAsset.setActive(KapiSpec.GLES_2.constants.GL_FALSE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
        targetAsset.setPaused(KapiSpec.GLES_2.constants.GL_FALSE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
      }
    }
  }
  
  /**
   * Handles glFenceSync by creating a sync object asset for the returned handle and storing its
   * condition and flags.
   */
  private static final class GlFenceSync extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLFENCESYNC.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        final AbstractConstantOrAliasSpecExtended arg_condition =
            GLES.GlFenceSyncDecorator.getArgumentCondition(functionCall);
        
        final Bitfield arg_flags = GLES.GlFenceSyncDecorator.getArgumentFlags(functionCall);
        
        final Pointer returnValue_ = GLES.GlFenceSyncDecorator.getReturnValue(functionCall);
        
        // The sync object's id comes from the handle the call returned, not from an argument array
        // as with the glGen* calls.
        final long syncObjectAsset_id_value = asAssetID(returnValue_);
        
        // The sync object type is always GL_SYNC_FENCE, checked against CONSTANT_SET_6 before the
        // asset is created with it.
        final AbstractConstantOrAliasSpecExtended temp_validateConstantIsInSet_return_value_1 = validateConstantIsInSet(
            currentState,
            functionCall,
            KapiSpec.GLES_2.constants.GL_SYNC_FENCE,
            Constants.CONSTANT_SET_6);
        
        final GlSyncObjectAsset syncObjectAsset = createNewGlSyncObjectAsset(
            currentState,
            functionCall,
            syncObjectAsset_id_value,
            temp_validateConstantIsInSet_return_value_1);
        
        // The condition is validated only after the asset already exists. So a sync object is
        // created for the returned handle before its condition is checked.
        final AbstractConstantOrAliasSpecExtended temp_validateConstantIsInSet_return_value_0 = validateConstantIsInSet(
            currentState,
            functionCall,
            arg_condition,
            Constants.CONSTANT_SET_5);
        
        // The assert only runs when assertions are enabled. Without them, a null returned by the
        // validation is passed to setCondition unchanged.
        assert temp_validateConstantIsInSet_return_value_0 != null;
        syncObjectAsset.setCondition(temp_validateConstantIsInSet_return_value_0);
        // The flags are stored as passed, with no check against a constant set.
        syncObjectAsset.setFlags(arg_flags);
      }
    }
  }
  
  /**
   * Handles glFramebufferParameteri by storing one default-framebuffer parameter on the
   * framebuffer bound to the target.
   */
  private static final class GlFramebufferParameteri extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLFRAMEBUFFERPARAMETERI.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        // Here the target arrives as a raw Long rather than a constant spec. It is turned into a
        // spec by value before the binding lookup.
        final Long arg_target = GLES.GlFramebufferParameteriDecorator.getArgumentTarget(functionCall);
        
        final AbstractConstantOrAliasSpecExtended arg_pname =
            GLES.GlFramebufferParameteriDecorator.getArgumentPname(functionCall);
        
        final Integer arg_param = GLES.GlFramebufferParameteriDecorator.getArgumentParam(functionCall);
        
        // The pname checks below are independent ifs. Each compares against a different constant,
        // so at most one setter runs per call.
        final StateItem temp_mapTargetToStateValue_return_value_0 = mapTargetToStateValue(
            currentState,
            functionCall,
            KapiSpec.GLES_2.targetBindingMaps.FRAMEBUFFER_TARGETS.specObject,
            KapiSpec.GLES_2.getConstantSpecByValue(arg_target));
        
        final GlFramebufferAsset temp_mapStateValueToAssetObject_return_value_1 = mapStateValueToAssetObject(
            KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
            currentState,
            functionCall,
            temp_mapTargetToStateValue_return_value_0);
        
        final long temp_asAssetID_return_value_2 = asAssetID(
            temp_mapTargetToStateValue_return_value_0);
        
        final GlFramebufferAsset targetAsset = requireAsset(
            KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
            currentState,
            functionCall,
            temp_mapStateValueToAssetObject_return_value_1,
            temp_asAssetID_return_value_2);
        
        targetAsset.setPreviousModificationFunction(functionCall);
        
        // Check if the parameter name is GL_FRAMEBUFFER_DEFAULT_WIDTH.
        if (arg_pname.equals(KapiSpec.GLES_2.constants.GL_FRAMEBUFFER_DEFAULT_WIDTH)) {
          
          // Set the default framebuffer width.
          final long temp_longValue_return_value_3 = arg_param.longValue();
          // The int param is widened to long for the stored default.
          targetAsset.setDefaultWidth(temp_longValue_return_value_3);
        }
        
        // Check if the parameter name is GL_FRAMEBUFFER_DEFAULT_HEIGHT.
        if (arg_pname.equals(KapiSpec.GLES_2.constants.GL_FRAMEBUFFER_DEFAULT_HEIGHT)) {
          
          // Set the default framebuffer height.
          final long temp_longValue_return_value_4 = arg_param.longValue();
          targetAsset.setDefaultHeight(temp_longValue_return_value_4);
        }
        
        // Check if the parameter name is GL_FRAMEBUFFER_DEFAULT_LAYERS.
        if (arg_pname.equals(KapiSpec.GLES_2.constants.GL_FRAMEBUFFER_DEFAULT_LAYERS)) {
          
          // Set the default framebuffer layers.
          final long temp_longValue_return_value_5 = arg_param.longValue();
          targetAsset.setDefaultLayers(temp_longValue_return_value_5);
        }
        
        // Check if the parameter name is GL_FRAMEBUFFER_DEFAULT_SAMPLES.
        if (arg_pname.equals(KapiSpec.GLES_2.constants.GL_FRAMEBUFFER_DEFAULT_SAMPLES)) {
          
          // Set the default framebuffer samples.
          final long temp_longValue_return_value_6 = arg_param.longValue();
          targetAsset.setDefaultSamples(temp_longValue_return_value_6);
        }
        
        // Check if the parameter name is GL_FRAMEBUFFER_DEFAULT_FIXED_SAMPLE_LOCATIONS.
        if (arg_pname.equals(KapiSpec.GLES_2.constants.GL_FRAMEBUFFER_DEFAULT_FIXED_SAMPLE_LOCATIONS)) {
          
          // Set the default framebuffer fixed sample locations flag.
          final Integer temp_temp_arg_param_7 = arg_param;
          // A null param is read as 0, so the flag becomes true only for a non-zero value. For
          // example, 1 or -1 gives true and 0 gives false.
          final int temp_temp_8 = temp_temp_arg_param_7 != null ? ((int)temp_temp_arg_param_7) : 0;
          targetAsset.setDefaultFixedSampleLocations(temp_temp_8 != 0);
        }
      }
    }
  }
  
  /**
   * Handles glFramebufferTextureMultisampleMultiviewOVR by resolving the bound framebuffer and the
   * named texture, then handing both to the provided processor.
   */
  private static final class GlFramebufferTextureMultisampleMultiviewOvr extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTISAMPLEMULTIVIEWOVR.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        final AbstractConstantOrAliasSpecExtended arg_target =
            GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentTarget(functionCall);
        
        final AbstractConstantOrAliasSpecExtended arg_attachment =
            GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentAttachment(functionCall);
        
        final Long arg_texture =
            GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentTexture(functionCall);
        
        final Integer arg_level =
            GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentLevel(functionCall);
        
        final Integer arg_samples =
            GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentSamples(functionCall);
        
        final Integer arg_baseViewIndex =
            GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentBaseViewIndex(functionCall);
        
        final Integer arg_numViews =
            GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentNumViews(functionCall);
        
        final StateItem temp_mapTargetToStateValue_return_value_0 = mapTargetToStateValue(
            currentState,
            functionCall,
            KapiSpec.GLES_2.targetBindingMaps.FRAMEBUFFER_TARGETS.specObject,
            arg_target);
        
        final GlFramebufferAsset temp_mapStateValueToAssetObject_return_value_1 = mapStateValueToAssetObject(
            KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
            currentState,
            functionCall,
            temp_mapTargetToStateValue_return_value_0);
        
        final long temp_asAssetID_return_value_2 = asAssetID(
            temp_mapTargetToStateValue_return_value_0);
        
        final GlFramebufferAsset framebufferAsset = requireAsset(
            KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
            currentState,
            functionCall,
            temp_mapStateValueToAssetObject_return_value_1,
            temp_asAssetID_return_value_2);
        
        // The framebuffer is stamped before the texture is looked up. It stays marked as modified
        // by this call even if the texture lookup throws.
        framebufferAsset.setPreviousModificationFunction(functionCall);
        
        final long textureAsset_id_value = asAssetID(arg_texture);
        
        // The texture is found by the name passed in the call, not through a binding point.
        final GlTextureAsset textureAsset = requireAsset(
            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS,
            currentState,
            functionCall,
            getGlTextureAsset(
                currentState,
                functionCall,
                textureAsset_id_value,
                asAssetID(0L)),
            textureAsset_id_value);
        
        // The attachment itself is recorded by the provided processor, which gets the resolved
        // framebuffer and texture assets along with the raw arguments.
        ProvidedAssetProcessors.processProvidedActionForGlFramebufferAssetOnGlFramebufferTextureMultisampleMultiviewOvr(
            currentState,
            functionCall,
            framebufferAsset,
            arg_target,
            arg_attachment,
            arg_texture,
            arg_level,
            arg_samples,
            arg_baseViewIndex,
            arg_numViews,
            textureAsset);
      }
    }
  }
  
  /**
   * Handles glFramebufferTextureMultiviewOVR the same way as the multisample variant, without the
   * sample count.
   */
  private static final class GlFramebufferTextureMultiviewOvr extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTIVIEWOVR.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        final AbstractConstantOrAliasSpecExtended arg_target =
            GLES.GlFramebufferTextureMultiviewOVRDecorator.getArgumentTarget(functionCall);
        
        final AbstractConstantOrAliasSpecExtended arg_attachment =
            GLES.GlFramebufferTextureMultiviewOVRDecorator.getArgumentAttachment(functionCall);
        
        final Long arg_texture = GLES.GlFramebufferTextureMultiviewOVRDecorator.getArgumentTexture(functionCall);
        
        final Integer arg_level = GLES.GlFramebufferTextureMultiviewOVRDecorator.getArgumentLevel(functionCall);
        
        final Integer arg_baseViewIndex =
            GLES.GlFramebufferTextureMultiviewOVRDecorator.getArgumentBaseViewIndex(functionCall);
        
        final Integer arg_numViews =
            GLES.GlFramebufferTextureMultiviewOVRDecorator.getArgumentNumViews(functionCall);
        
        final StateItem temp_mapTargetToStateValue_return_value_0 = mapTargetToStateValue(
            currentState,
            functionCall,
            KapiSpec.GLES_2.targetBindingMaps.FRAMEBUFFER_TARGETS.specObject,
            arg_target);
        
        final GlFramebufferAsset temp_mapStateValueToAssetObject_return_value_1 = mapStateValueToAssetObject(
            KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
            currentState,
            functionCall,
            temp_mapTargetToStateValue_return_value_0);
        
        final long temp_asAssetID_return_value_2 = asAssetID(
            temp_mapTargetToStateValue_return_value_0);
        
        final GlFramebufferAsset framebufferAsset = requireAsset(
            KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
            currentState,
            functionCall,
            temp_mapStateValueToAssetObject_return_value_1,
            temp_asAssetID_return_value_2);
        
        // The framebuffer is stamped before the texture is looked up. It stays marked as modified
        // by this call even if the texture lookup throws.
        framebufferAsset.setPreviousModificationFunction(functionCall);
        
        final long textureAsset_id_value = asAssetID(arg_texture);
        
        // The texture is found by the name passed in the call, not through a binding point.
        final GlTextureAsset textureAsset = requireAsset(
            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS,
            currentState,
            functionCall,
            getGlTextureAsset(
                currentState,
                functionCall,
                textureAsset_id_value,
                asAssetID(0L)),
            textureAsset_id_value);
        
        // The attachment itself is recorded by the provided processor, which gets the resolved
        // framebuffer and texture assets along with the raw arguments.
        ProvidedAssetProcessors.processProvidedActionForGlFramebufferAssetOnGlFramebufferTextureMultiviewOvr(
            currentState,
            functionCall,
            framebufferAsset,
            arg_target,
            arg_attachment,
            arg_texture,
            arg_level,
            arg_baseViewIndex,
            arg_numViews,
            textureAsset);
      }
    }
  }
  
  /**
   * Handles glGenBuffers by creating a buffer asset for every generated name.
   */
  private static final class GlGenBuffers extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLGENBUFFERS.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        GLES.GlGenBuffersDecorator.getArgumentN(functionCall);
        
        final LongsArgAttachment arg_buffers = GLES.GlGenBuffersDecorator.getArgumentBuffers(functionCall);
        
        // One asset is created per name in the returned array. An empty array creates nothing.
        final List<Long> temp_asAssetIDs_return_value_0 = asAssetIDs(arg_buffers);
        
        forEachAssetItemID(
            temp_asAssetIDs_return_value_0,
            newBufferAsset_id_value -> createNewGlBufferAsset(
                currentState,
                functionCall,
                newBufferAsset_id_value));
      }
    }
  }
  
  private static final class GlGenFramebuffers extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLGENFRAMEBUFFERS.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        GLES.GlGenFramebuffersDecorator.getArgumentN(functionCall);
        
        final LongsArgAttachment arg_framebuffers = GLES.GlGenFramebuffersDecorator.getArgumentFramebuffers(functionCall);
        
        // One framebuffer asset is created per returned name. An empty array creates nothing.
        final List<Long> temp_asAssetIDs_return_value_0 = asAssetIDs(arg_framebuffers);
        
        forEachAssetItemID(
            temp_asAssetIDs_return_value_0,
            framebuffersAsset_id_value -> {
              
              // Default draw and read buffers are computed per framebuffer id, inside the loop,
              // before each asset is created.
              final List<AbstractConstantOrAliasSpecExtended> temp_getDefaultPropertyValueForGlFramebufferAssetDrawBuffers_return_value_1 = getDefaultPropertyValueForGlFramebufferAssetDrawBuffers(
                  currentState,
                  functionCall,
                  framebuffersAsset_id_value);
              
              final AbstractConstantOrAliasSpecExtended temp_getDefaultPropertyValueForGlFramebufferAssetReadBuffer_return_value_2 = getDefaultPropertyValueForGlFramebufferAssetReadBuffer(
                  currentState,
                  functionCall,
                  framebuffersAsset_id_value);
              
              createNewGlFramebufferAsset(
                  currentState,
                  functionCall,
                  framebuffersAsset_id_value,
                  asAssetID(0L),
                  temp_getDefaultPropertyValueForGlFramebufferAssetDrawBuffers_return_value_1,
                  temp_getDefaultPropertyValueForGlFramebufferAssetReadBuffer_return_value_2);
            });
      }
    }
  }
  
  private static final class GlGenProgramPipelines extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLGENPROGRAMPIPELINES.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        GLES.GlGenProgramPipelinesDecorator.getArgumentN(functionCall);
        
        final LongsArgAttachment arg_pipelines =
            GLES.GlGenProgramPipelinesDecorator.getArgumentPipelines(functionCall);
        
        // One pipeline asset is created per returned name. An empty array creates nothing.
        final List<Long> temp_asAssetIDs_return_value_0 = asAssetIDs(arg_pipelines);
        
        forEachAssetItemID(
            temp_asAssetIDs_return_value_0,
            programPipelineAsset_id_value -> createNewGlProgramPipelineAsset(
                currentState,
                functionCall,
                programPipelineAsset_id_value));
      }
    }
  }
  
  private static final class GlGenQueries extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLGENQUERIES.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        GLES.GlGenQueriesDecorator.getArgumentN(functionCall);
        
        final LongsArgAttachment arg_ids = GLES.GlGenQueriesDecorator.getArgumentIds(functionCall);
        
        // One query asset is created per returned name. An empty array creates nothing.
        final List<Long> temp_asAssetIDs_return_value_0 = asAssetIDs(arg_ids);
        
        forEachAssetItemID(
            temp_asAssetIDs_return_value_0,
            queryAsset_id_value -> createNewGlQueryObjectAsset(
                currentState,
                functionCall,
                queryAsset_id_value));
      }
    }
  }
  
  private static final class GlGenRenderbuffers extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLGENRENDERBUFFERS.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        GLES.GlGenRenderbuffersDecorator.getArgumentN(functionCall);
        
        final LongsArgAttachment arg_renderbuffers =
            GLES.GlGenRenderbuffersDecorator.getArgumentRenderbuffers(functionCall);
        
        // One renderbuffer asset is created per returned name. An empty array creates nothing.
        final List<Long> temp_asAssetIDs_return_value_0 = asAssetIDs(arg_renderbuffers);
        
        forEachAssetItemID(
            temp_asAssetIDs_return_value_0,
            renderbuffersAsset_id_value -> createNewGlRenderbufferAsset(
                currentState,
                functionCall,
                renderbuffersAsset_id_value));
      }
    }
  }
}
