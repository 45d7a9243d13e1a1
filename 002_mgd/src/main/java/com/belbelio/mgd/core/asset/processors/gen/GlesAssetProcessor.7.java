package com.belbelio.mgd.core.asset.processors.gen;
import com.belbelio.mgd.core.asset.GlSamplerAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureImageAsset;
import com.belbelio.mgd.core.asset.GlTextureSurfaceAsset;
import com.belbelio.mgd.core.asset.GlTransformFeedbackAsset;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.processors.ProvidedAssetProcessors;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.TextureArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Nested processors that update GL asset state for traced GLES calls, such as
 * transform feedback, sampler, shader and texture calls.
 */
public final class GlesAssetProcessor {

  /**
   * Updates the transform feedback object bound to GL_TRANSFORM_FEEDBACK_BINDING when
   * glResumeTransformFeedback succeeds. The call has no arguments, so the target is found only
   * through the binding state. A call that recorded an error leaves every asset unchanged.
   */
  private static final class GlResumeTransformFeedback extends AssetProcessorBase {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {

      // This check only runs with assertions enabled. It confirms the processor was dispatched for
      // the matching function and does nothing in normal runs.
      assert KapiSpec.GLES_2.functions.GLRESUMETRANSFORMFEEDBACK
          .equals(functionCall.getFunctionSpec());

      // Run the asset processor body if the function execution had no error
      if (!functionCall.hasError()) {
        // Process function argument mappings
        // - No function arguments -

        // Process the transform feedback object bound to GL_TRANSFORM_FEEDBACK_BINDING
        {
          // get current binding from state
          final StateItem transformFeedbackBinding =
              AssetProcessorBase.<StateItem>getStateItemValue(currentState, functionCall,
                  KapiSpec.GLES_2.states.GL_TRANSFORM_FEEDBACK_BINDING);

          // map the bound state value to the transform feedback asset
          final GlTransformFeedbackAsset transformFeedbackLookup =
              AssetProcessorBase.<GlTransformFeedbackAsset>mapStateValueToAssetObject(
                  KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS, currentState,
                  functionCall, transformFeedbackBinding);

          // require the transform feedback asset from state
          final long transformFeedbackAssetId = asAssetID(transformFeedbackBinding);
          // The id and the lookup both come from the same binding state item, so the required
          // asset is the one bound when the call was made.
          final GlTransformFeedbackAsset targetAsset =
              requireAsset(KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS,
                  currentState, functionCall, transformFeedbackLookup, transformFeedbackAssetId);

          // store function on transform feedback
          targetAsset.setPreviousModificationFunction(functionCall);
          // resuming clears the paused flag
          targetAsset.setPaused(
              KapiSpec.GLES_2.constants.GL_FALSE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
        }

      }
    }
  }

  /**
   * Applies glSamplerParameterIiv to the sampler named by its first argument. Unlike the texture
   * calls, the sampler comes straight from the argument rather than through a binding.
   */
  private static final class GlSamplerParameterIiv extends AssetProcessorBase {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {

      assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIIV
          .equals(functionCall.getFunctionSpec());

      // Run the asset processor body if the function execution had no error
      if (!functionCall.hasError()) {
        // Process function argument mappings
        final Long arg_sampler = GLES.GlSamplerParameterIivDecorator.getArgumentSampler(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_pname =
            GLES.GlSamplerParameterIivDecorator.getArgumentPname(functionCall);
        final LongsArgAttachment arg_param =
            GLES.GlSamplerParameterIivDecorator.getArgumentParam(functionCall);

        // Process function asset action mappings

        // map via map (T -> sampler traits) from state
        final long samplerAssetId = asAssetID(arg_sampler);

        final GlSamplerAsset samplerAsset =
            requireAsset(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS, currentState, functionCall,
                getGlSamplerAsset(currentState, functionCall, samplerAssetId), samplerAssetId);
        // The asset is stamped with this call before the provided action runs, so the stamp
        // remains even if that action throws.
        samplerAsset.setPreviousModificationFunction(functionCall);
        ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameterIiv(
            currentState, functionCall,
            // Asset reference
            samplerAsset,
            // Arguments
            arg_sampler, arg_pname, arg_param);
      }
    }
  }

  /**
   * Same flow as GlSamplerParameterIiv, for the unsigned form. Values still arrive as a
   * LongsArgAttachment, whose longs can hold the full unsigned 32-bit range.
   */
  private static final class GlSamplerParameterIuiv extends AssetProcessorBase {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {

      assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIUIV
          .equals(functionCall.getFunctionSpec());

      // Run the asset processor body if the function execution had no error
      if (!functionCall.hasError()) {
        // Process function argument mappings
        final Long arg_sampler = GLES.GlSamplerParameterIuivDecorator.getArgumentSampler(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_pname =
            GLES.GlSamplerParameterIuivDecorator.getArgumentPname(functionCall);
        final LongsArgAttachment arg_param =
            GLES.GlSamplerParameterIuivDecorator.getArgumentParam(functionCall);

        // Process function asset action mappings

        // map via map (T -> sampler traits) from state
        final long samplerAssetId = asAssetID(arg_sampler);

        final GlSamplerAsset samplerAsset =
            requireAsset(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS, currentState, functionCall,
                getGlSamplerAsset(currentState, functionCall, samplerAssetId), samplerAssetId);
        samplerAsset.setPreviousModificationFunction(functionCall);
        ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameterIuiv(
            currentState, functionCall,
            // Asset reference
            samplerAsset,
            // Arguments
            arg_sampler, arg_pname, arg_param);
      }
    }
  }

  /**
   * Single-float form. The parameter is a boxed Float that is passed on unchanged.
   */
  private static final class GlSamplerParameterf extends AssetProcessorBase {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {

      assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERF
          .equals(functionCall.getFunctionSpec());

      // Run the asset processor body if the function execution had no error
      if (!functionCall.hasError()) {
        // Process function argument mappings
        final Long arg_sampler = GLES.GlSamplerParameterfDecorator.getArgumentSampler(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_pname =
            GLES.GlSamplerParameterfDecorator.getArgumentPname(functionCall);
        final Float arg_param = GLES.GlSamplerParameterfDecorator.getArgumentParam(functionCall);

        // Process function asset action mappings

        // map via map (T -> sampler traits) from state
        final long samplerAssetId = asAssetID(arg_sampler);

        final GlSamplerAsset samplerAsset =
            requireAsset(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS, currentState, functionCall,
                getGlSamplerAsset(currentState, functionCall, samplerAssetId), samplerAssetId);
        samplerAsset.setPreviousModificationFunction(functionCall);
        ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameterf(
            currentState, functionCall,
            // Asset reference
            samplerAsset,
            // Arguments
            arg_sampler, arg_pname, arg_param);
      }
    }
  }

  /**
   * Float-vector form. Values arrive as a FloatsArgAttachment.
   */
  private static final class GlSamplerParameterfv extends AssetProcessorBase {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {

      assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERFV
          .equals(functionCall.getFunctionSpec());

      // Run the asset processor body if the function execution had no error
      if (!functionCall.hasError()) {
        // Process function argument mappings
        final Long arg_sampler = GLES.GlSamplerParameterfvDecorator.getArgumentSampler(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_pname =
            GLES.GlSamplerParameterfvDecorator.getArgumentPname(functionCall);
        final FloatsArgAttachment arg_param =
            GLES.GlSamplerParameterfvDecorator.getArgumentParam(functionCall);

        // Process function asset action mappings

        // map via map (T -> sampler traits) from state
        final long samplerAssetId = asAssetID(arg_sampler);

        final GlSamplerAsset samplerAsset =
            requireAsset(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS, currentState, functionCall,
                getGlSamplerAsset(currentState, functionCall, samplerAssetId), samplerAssetId);
        samplerAsset.setPreviousModificationFunction(functionCall);
        ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameterfv(
            currentState, functionCall,
            // Asset reference
            samplerAsset,
            // Arguments
            arg_sampler, arg_pname, arg_param);
      }
    }
  }

  /**
   * Integer form. The parameter is read as a constant or alias spec rather than a number, so enum
   * values such as filter modes reach the provided action as specs.
   */
  private static final class GlSamplerParameteri extends AssetProcessorBase {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {

      assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERI
          .equals(functionCall.getFunctionSpec());

      // Run the asset processor body if the function execution had no error
      if (!functionCall.hasError()) {
        // Process function argument mappings
        final Long arg_sampler = GLES.GlSamplerParameteriDecorator.getArgumentSampler(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_pname =
            GLES.GlSamplerParameteriDecorator.getArgumentPname(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_param =
            GLES.GlSamplerParameteriDecorator.getArgumentParam(functionCall);

        // Process function asset action mappings

        // map via map (T -> sampler traits) from state
        final long samplerAssetId = asAssetID(arg_sampler);

        final GlSamplerAsset samplerAsset =
            requireAsset(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS, currentState, functionCall,
                getGlSamplerAsset(currentState, functionCall, samplerAssetId), samplerAssetId);
        samplerAsset.setPreviousModificationFunction(functionCall);
        ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameteri(
            currentState, functionCall,
            // Asset reference
            samplerAsset,
            // Arguments
            arg_sampler, arg_pname, arg_param);
      }
    }
  }

  /**
   * Integer-vector form. Values arrive as a LongsArgAttachment, like the Iiv form.
   */
  private static final class GlSamplerParameteriv extends AssetProcessorBase {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {

      assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIV
          .equals(functionCall.getFunctionSpec());

      // Run the asset processor body if the function execution had no error
      if (!functionCall.hasError()) {
        // Process function argument mappings
        final Long arg_sampler = GLES.GlSamplerParameterivDecorator.getArgumentSampler(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_pname =
            GLES.GlSamplerParameterivDecorator.getArgumentPname(functionCall);
        final LongsArgAttachment arg_param =
            GLES.GlSamplerParameterivDecorator.getArgumentParam(functionCall);

        // Process function asset action mappings

        // map via map (T -> sampler traits) from state
        final long samplerAssetId = asAssetID(arg_sampler);

        final GlSamplerAsset samplerAsset =
            requireAsset(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS, currentState, functionCall,
                getGlSamplerAsset(currentState, functionCall, samplerAssetId), samplerAssetId);
        samplerAsset.setPreviousModificationFunction(functionCall);
        ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameteriv(
            currentState, functionCall,
            // Asset reference
            samplerAsset,
            // Arguments
            arg_sampler, arg_pname, arg_param);
      }
    }
  }

  /**
   * Records the binary format on each shader named by glShaderBinary. Only the shader list and the
   * format reach the assets; the binary data itself is not stored on any asset here.
   */
  private static final class GlShaderBinary extends AssetProcessorBase {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {

      assert KapiSpec.GLES_2.functions.GLSHADERBINARY
          .equals(functionCall.getFunctionSpec());

      // Run the asset processor body if the function execution had no error
      if (!functionCall.hasError()) {
        // Process function argument mappings
        GLES.GlShaderBinaryDecorator.getArgumentCount(functionCall);
        final LongsArgAttachment arg_shaders =
            GLES.GlShaderBinaryDecorator.getArgumentShaders(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_binaryformat =
            GLES.GlShaderBinaryDecorator.getArgumentBinaryformat(functionCall);
        GLES.GlShaderBinaryDecorator.getArgumentBinary(functionCall);
        GLES.GlShaderBinaryDecorator.getArgumentLength(functionCall);

        // Process function asset action mappings

        // map the list of shader names to shader asset ids
        final List<Long> shaderAssetIds = asAssetIDs(arg_shaders);

        // Every shader named in the call gets the same binary format and the same modifying call,
        // because one glShaderBinary applies a single format to all listed shaders.
        forEachAssetItemID(shaderAssetIds, shaderAssetId -> {

          // map via map (T -> shader traits) from state
          final GlShaderAsset shaderAsset =
              requireAsset(KapiSpec.GLES_2.assetTables.SHADER_TRAITS, currentState, functionCall,
                  getGlShaderAsset(currentState, functionCall, shaderAssetId), shaderAssetId);

          shaderAsset.setPreviousModificationFunction(functionCall);
          // The format is stored as its constant or alias spec, not as a raw number.
          shaderAsset.setBinaryFormat(arg_binaryformat);
        });
      }
    }
  }

  /**
   * After a successful glTexImage2D, records the size and internal format of one mip level of the
   * texture bound to the call's target.
   */
  private static final class GlTexImage2D extends AssetProcessorBase {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {

      assert KapiSpec.GLES_2.functions.GLTEXIMAGE2D
          .equals(functionCall.getFunctionSpec());

      // Run the asset processor body if the function execution had no error
      if (!functionCall.hasError()) {
        // Process function argument mappings
        final AbstractConstantOrAliasSpecExtended arg_target =
            GLES.GlTexImage2DDecorator.getArgumentTarget(functionCall);
        // The level stays boxed here and is unboxed later to build the image id, so it must not be
        // null.
        final Integer arg_level = GLES.GlTexImage2DDecorator.getArgumentLevel(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_internalformat =
            GLES.GlTexImage2DDecorator.getArgumentInternalformat(functionCall);
        final Integer arg_width = GLES.GlTexImage2DDecorator.getArgumentWidth(functionCall);
        final Integer arg_height = GLES.GlTexImage2DDecorator.getArgumentHeight(functionCall);
        final Integer arg_border = GLES.GlTexImage2DDecorator.getArgumentBorder(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_format =
            GLES.GlTexImage2DDecorator.getArgumentFormat(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_type =
            GLES.GlTexImage2DDecorator.getArgumentType(functionCall);
        final TextureArgAttachment arg_pixels =
            GLES.GlTexImage2DDecorator.getArgumentPixels(functionCall);

        // Process function asset action mappings

        // map with map: (target>texture assets) : T
        final StateItem targetStateValue = mapTargetToStateValue(currentState, functionCall,
            KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, arg_target);

        // map via map (T -> gl texture traits) from state
        final GlTextureAsset textureAssetLookup =
            AssetProcessorBase.<GlTextureAsset>mapStateValueToAssetObject(
                KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall,
                targetStateValue);

        // require asset [texture] T from state
        final long textureAssetId = asAssetID(targetStateValue);

        // The texture is resolved from the current binding for the target, not from an argument.
        // The result therefore depends on the bind calls already reflected in the state snapshot.
        final GlTextureAsset textureAsset =
            requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall,
                textureAssetLookup, textureAssetId);

        // provide the texture surface asset of the bound texture for this call
        final GlTextureSurfaceAsset textureSurfaceAsset =
            ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexImage2D(currentState,
                functionCall,
                // Asset reference
                textureAsset,
                // Arguments
                arg_target, arg_level, arg_internalformat, arg_width, arg_height, arg_border,
                arg_format, arg_type, arg_pixels);

        // the mip level identifies the texture image asset within the surface
        final long textureImageAssetId = asAssetID(arg_level.intValue());

        // The image is looked up inside the surface returned by the provider, so the provider call
        // must run first. The id is derived from the mip level, which is unboxed on the line
        // above, so a null level throws a NullPointerException before this lookup.
        final GlTextureImageAsset textureImageAsset =
            requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_IMAGE_TRAITS, currentState,
                functionCall,
                getGlTextureImageAsset(currentState, functionCall, textureSurfaceAsset,
                    textureImageAssetId),
                textureImageAssetId);

        // This processor body stamps only the image asset with this call. The texture and surface
        // assets are left to the provider.
        textureImageAsset.setPreviousModificationFunction(functionCall);
        // The Integer is widened to long without change, so a negative width stays negative. A
        // null width throws when unboxed.
        final long widthValue = arg_width.longValue();
        textureImageAsset.setWidth(widthValue);

        final long heightValue = arg_height.longValue();
        textureImageAsset.setHeight(heightValue);
        // A 2D upload has no depth argument, so depth is always 1 here, and this call always
        // records the image as uncompressed.
        textureImageAsset.setDepth(1L);
        textureImageAsset.setInternalFormat(arg_internalformat);
        textureImageAsset.setCompressed(false);
      }
    }
  }

  /**
   * Same flow as GlTexImage2D, applied to glTexImage3D. Here the depth recorded depends on the
   * target.
   */
  private static final class GlTexImage3D extends AssetProcessorBase {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {

      assert KapiSpec.GLES_2.functions.GLTEXIMAGE3D
          .equals(functionCall.getFunctionSpec());

      // Run the asset processor body if the function execution had no error
      if (!functionCall.hasError()) {
        // Process function argument mappings
        final AbstractConstantOrAliasSpecExtended arg_target =
            GLES.GlTexImage3DDecorator.getArgumentTarget(functionCall);
        // The level stays boxed here and is unboxed later to build the image id, so it must not be
        // null.
        final Integer arg_level = GLES.GlTexImage3DDecorator.getArgumentLevel(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_internalformat =
            GLES.GlTexImage3DDecorator.getArgumentInternalformat(functionCall);
        final Integer arg_width = GLES.GlTexImage3DDecorator.getArgumentWidth(functionCall);
        final Integer arg_height = GLES.GlTexImage3DDecorator.getArgumentHeight(functionCall);
        final Integer arg_depth = GLES.GlTexImage3DDecorator.getArgumentDepth(functionCall);
        final Integer arg_border = GLES.GlTexImage3DDecorator.getArgumentBorder(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_format =
            GLES.GlTexImage3DDecorator.getArgumentFormat(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_type =
            GLES.GlTexImage3DDecorator.getArgumentType(functionCall);
        final TextureArgAttachment arg_pixels =
            GLES.GlTexImage3DDecorator.getArgumentPixels(functionCall);

        // Process function asset action mappings

        // map with map: (target>texture assets) : T
        final StateItem targetStateValue = mapTargetToStateValue(currentState, functionCall,
            KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, arg_target);

        // map via map (T -> gl texture traits) from state
        final GlTextureAsset textureAssetLookup =
            AssetProcessorBase.<GlTextureAsset>mapStateValueToAssetObject(
                KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall,
                targetStateValue);

        // require asset [texture] T from state
        final long textureAssetId = asAssetID(targetStateValue);

        final GlTextureAsset textureAsset =
            requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall,
                textureAssetLookup, textureAssetId);

        // provide the texture surface asset of the bound texture for this call
        final GlTextureSurfaceAsset textureSurfaceAsset =
            ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexImage3D(currentState,
                functionCall,
                // Asset reference
                textureAsset,
                // Arguments
                arg_target, arg_level, arg_internalformat, arg_width, arg_height, arg_depth,
                arg_border, arg_format, arg_type, arg_pixels);

        // the mip level identifies the texture image asset within the surface
        final long textureImageAssetId = asAssetID(arg_level.intValue());

        // As in the 2D path, the image is looked up inside the surface just provided, and the mip
        // level must not be null because it is unboxed to build the id.
        final GlTextureImageAsset textureImageAsset =
            requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_IMAGE_TRAITS, currentState,
                functionCall,
                getGlTextureImageAsset(currentState, functionCall, textureSurfaceAsset,
                    textureImageAssetId),
                textureImageAssetId);

        textureImageAsset.setPreviousModificationFunction(functionCall);
        final long widthValue = arg_width.longValue();
        textureImageAsset.setWidth(widthValue);

        final long heightValue = arg_height.longValue();
        textureImageAsset.setHeight(heightValue);
        // Depth comes from the argument only for GL_TEXTURE_3D. Every other target records a depth
        // of 1, whatever depth was passed. For example, GL_TEXTURE_3D with depth 8 stores 8, while
        // any other target with depth 8 stores 1. arg_depth is only unboxed on this branch, so a
        // null depth cannot fail the call for other targets.
        if (arg_target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_3D)) {
          final long depthValue = arg_depth.longValue();
          textureImageAsset.setDepth(depthValue);
        }
        // This test is the exact negation of the one above, so exactly one branch sets the depth.
        // Changing one condition without the other can leave the depth unset for some targets.
        if (!arg_target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_3D)) {
          textureImageAsset.setDepth(1L);
        }
        textureImageAsset.setInternalFormat(arg_internalformat);
        textureImageAsset.setCompressed(false);
      }
    }
  }

}
