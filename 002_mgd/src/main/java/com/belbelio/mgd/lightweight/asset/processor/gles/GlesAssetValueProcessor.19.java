package com.belbelio.mgd.lightweight.asset.processor.gles;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlTextureAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class GlesAssetValueProcessor {
  public final static class GlTextureAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi, GlTextureAsset, GlTextureAsset.Value> {
  
    /**
     * A single shared instance is used; the private constructor prevents any others from being
     * created.
     */
    public static final @NonNull GlTextureAssetValueProcessor INSTANCE = new GlTextureAssetValueProcessor();
    private GlTextureAssetValueProcessor() { }

    /**
     * Each processor receives every mutable property holder and writes into them in place. It
     * returns true only when the call was applied to the asset.
     */
    public static interface IFunctionProcessor {
      boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTextureAsset assetObject,
        @NonNull FunctionCall fc,
        @NonNull SimplePropertyValue<@NonNull Long> property_baseLevel, 
        @NonNull SimplePropertyValue<float[]> property_borderColor, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, 
        @NonNull SimplePropertyValue<@Nullable Pointer> property_eglImage, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_immutableFormat, 
        @NonNull SimplePropertyValue<@NonNull Long> property_immutableLevels, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, 
        @NonNull SimplePropertyValue<@NonNull Long> property_maxLevel, 
        @NonNull SimplePropertyValue<@NonNull Float> property_maxLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, 
        @NonNull SimplePropertyValue<@NonNull Float> property_minLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, 
        @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT
      ) throws Exception;
    }

    private final static class GlTexParameteri extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {   
      /**
       * This processor holds no state, so the single instance is shared through the lookup map.
       */
      private static final @NonNull GlTexParameteri HELPER_INSTANCE = new GlTexParameteri();

      @Override
      public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTextureAsset assetObject,
        @NonNull FunctionCall fc,
        @NonNull SimplePropertyValue<@NonNull Long> property_baseLevel, 
        @NonNull SimplePropertyValue<float[]> property_borderColor, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, 
        @NonNull SimplePropertyValue<@Nullable Pointer> property_eglImage, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_immutableFormat, 
        @NonNull SimplePropertyValue<@NonNull Long> property_immutableLevels, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, 
        @NonNull SimplePropertyValue<@NonNull Long> property_maxLevel, 
        @NonNull SimplePropertyValue<@NonNull Float> property_maxLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, 
        @NonNull SimplePropertyValue<@NonNull Float> property_minLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, 
        @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT
      ) throws Exception {
        // The lookup map must route only glTexParameteri calls here; the assert checks that
        // routing when assertions are enabled.
        assert(KapiSpec.GLES_2.functions.GLTEXPARAMETERI.equals(fc.getFunctionSpec())); 
        // A call that failed does not change texture state, so it is skipped and is not counted as
        // a modifying call.
        if(fc.hasError()) { return false; } 
        final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexParameteriDecorator.getArgumentTarget(fc);
        final AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlTexParameteriDecorator.getArgumentPname(fc);
        final AbstractConstantOrAliasSpecExtended arg_param = GLES.GlTexParameteriDecorator.getArgumentParam(fc);
        final GlTextureAsset textureAsset = assetObject;
        // Decoding the raw target, pname and param values into property updates is left to the
        // shared provided action, which receives every property so it can write whichever one
        // pname selects.
        ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameteri(callbacks, fc, textureAsset, property_baseLevel, property_borderColor, property_compareFunc, property_compareMode, property_depthStencilTextureMode, property_eglImage, property_everBoundToFramebuffer, property_immutableFormat, property_immutableLevels, property_magFilter, property_maxLevel, property_maxLod, property_minFilter, property_minLod, property_swizzleA, property_swizzleB, property_swizzleG, property_swizzleR, property_textureTarget, property_wrapR, property_wrapS, property_wrapT,
          arg_target, arg_pname, arg_param);
        // Returning true marks this call as a modification, which moves the start of the valid
        // range even if the new value equals the old one.
        return true; 
      }   

    }
    private final static class GlTexParameteriv extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {   
      /**
       * This processor holds no state, so the single instance is shared through the lookup map.
       */
      private static final @NonNull GlTexParameteriv HELPER_INSTANCE = new GlTexParameteriv();

      @Override
      public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTextureAsset assetObject,
        @NonNull FunctionCall fc,
        @NonNull SimplePropertyValue<@NonNull Long> property_baseLevel, 
        @NonNull SimplePropertyValue<float[]> property_borderColor, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, 
        @NonNull SimplePropertyValue<@Nullable Pointer> property_eglImage, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, 
        @NonNull SimplePropertyValue<@NonNull Boolean> property_immutableFormat, 
        @NonNull SimplePropertyValue<@NonNull Long> property_immutableLevels, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, 
        @NonNull SimplePropertyValue<@NonNull Long> property_maxLevel, 
        @NonNull SimplePropertyValue<@NonNull Float> property_maxLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, 
        @NonNull SimplePropertyValue<@NonNull Float> property_minLod, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, 
        @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, 
        @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT
      ) throws Exception {
        // The lookup map must route only glTexParameteriv calls here; the assert checks that
        // routing when assertions are enabled.
        assert(KapiSpec.GLES_2.functions.GLTEXPARAMETERIV.equals(fc.getFunctionSpec())); 
        // A call that failed does not change texture state, so it is skipped and is not counted as
        // a modifying call.
        if(fc.hasError()) { return false; } 
        final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexParameterivDecorator.getArgumentTarget(fc);
        final AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlTexParameterivDecorator.getArgumentPname(fc);
        // Unlike glTexParameteri, the parameters arrive as an attached array of longs instead of a
        // single constant.
        final LongsArgAttachment arg_params = GLES.GlTexParameterivDecorator.getArgumentParams(fc);
        final GlTextureAsset textureAsset = assetObject;
        ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameteriv(callbacks, fc, textureAsset, property_baseLevel, property_borderColor, property_compareFunc, property_compareMode, property_depthStencilTextureMode, property_eglImage, property_everBoundToFramebuffer, property_immutableFormat, property_immutableLevels, property_magFilter, property_maxLevel, property_maxLod, property_minFilter, property_minLod, property_swizzleA, property_swizzleB, property_swizzleG, property_swizzleR, property_textureTarget, property_wrapR, property_wrapS, property_wrapT,
          arg_target, arg_pname, arg_params);
        // Returning true counts the call as a modification, whatever values it wrote.
        return true; 
      }   
    }



    /**
     * Maps each GLES function spec to the processor that applies its effect to the texture. A
     * function missing from this map does not change the computed value. Each key must be unique:
     * a second put for the same spec silently replaces the first.
     */
    private final static Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP
      = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {{ 
      put(KapiSpec.GLES_2.functions.GLBINDTEXTURE, GlBindTexture.HELPER_INSTANCE);
      put(KapiSpec.GLES_2.functions.GLEGLIMAGETARGETTEXTURE2DOES, GlEgliMageTargetTexture2Does.HELPER_INSTANCE);
      put(KapiSpec.GLES_2.functions.GLGENERATEMIPMAP, GlGenerateMipmap.HELPER_INSTANCE);
      put(KapiSpec.GLES_2.functions.GLTEXPARAMETERIIV, GlTexParameterIiv.HELPER_INSTANCE);
      put(KapiSpec.GLES_2.functions.GLTEXPARAMETERIUIV, GlTexParameterIuiv.HELPER_INSTANCE);
      put(KapiSpec.GLES_2.functions.GLTEXPARAMETERF, GlTexParameterf.HELPER_INSTANCE);
      put(KapiSpec.GLES_2.functions.GLTEXPARAMETERFV, GlTexParameterfv.HELPER_INSTANCE);

      put(KapiSpec.GLES_2.functions.GLTEXPARAMETERI, GlTexParameteri.HELPER_INSTANCE);
      put(KapiSpec.GLES_2.functions.GLTEXPARAMETERIV, GlTexParameteriv.HELPER_INSTANCE);
    }};

	/**
	 * Computes the value of the texture asset as of the given function call.
	 * @param callbacks
	 * @param progressMonitor
	 * @param assetObject
	 * @param lastCallID
	 * @return the asset value and the call range it is valid for
	 * @throws Exception 
	 */
	@Override
	public GlTextureAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, @NonNull final GlTextureAsset assetObject, @NonNull FunctionCallID lastCallID) throws Exception {
		      /* Check integrity */
      if(!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) { throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range"); } 
        
      // Progress is measured from the creating call, which is also the fallback for
      // lastModifyingCallID when no later call changes the asset.
      FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
      // Total work is the number of call IDs from the creating call up to and including
      // lastCallID. For example, a creating call of 10 and a lastCallID of 17 gives a task size of
      // 8.
      progressMonitor.setTask("Get GlTextureAsset value at " + lastCallID + "", lastCallID.next().delta(progressFrom)); 	

          // Each property starts at its initial value and is then overwritten by the replayed
          // calls. Changing a default changes the reported value of every texture that never sets
          // that property.
          SimplePropertyValue<@NonNull Long> baseLevel = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_BASE_LEVEL, 0L);
    
        // The border color starts as four zero floats, one for each RGBA channel.
        SimplePropertyValue<float[]> borderColor = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_BORDER_COLOR, new float[4]);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareFunc = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_COMPARE_FUNC, KapiSpec.GLES_2.constants.GL_LEQUAL);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareMode = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_COMPARE_MODE, KapiSpec.GLES_2.constants.GL_NONE);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> depthStencilTextureMode = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_DEPTH_STENCIL_TEXTURE_MODE, KapiSpec.GLES_2.constants.GL_DEPTH_COMPONENT);
    
        // No EGL image is attached until a call sets one, so this property may stay null.
        SimplePropertyValue<@Nullable Pointer> eglImage = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_EGL_IMAGE, (Pointer)null);
    
        SimplePropertyValue<@NonNull Boolean> everBoundToFramebuffer = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_EVER_BOUND_TO_FRAMEBUFFER, false);
    
        SimplePropertyValue<@NonNull Boolean> immutableFormat = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_IMMUTABLE_FORMAT, false);
    
        SimplePropertyValue<@NonNull Long> immutableLevels = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_IMMUTABLE_LEVELS, 0L);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> magFilter = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_MAG_FILTER, KapiSpec.GLES_2.constants.GL_LINEAR);
    
        // 1000 for maxLevel and maxLod, and -1000 for minLod, are the starting values used until a
        // call sets these properties.
        SimplePropertyValue<@NonNull Long> maxLevel = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_MAX_LEVEL, 1000L);
    
        SimplePropertyValue<@NonNull Float> maxLod = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_MAX_LOD, 1000.0f);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> minFilter = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_MIN_FILTER, KapiSpec.GLES_2.constants.GL_NEAREST_MIPMAP_LINEAR);
    
        SimplePropertyValue<@NonNull Float> minLod = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_MIN_LOD, -1000.0f);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleA = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_SWIZZLE_A, KapiSpec.GLES_2.constants.GL_ALPHA);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleB = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_SWIZZLE_B, KapiSpec.GLES_2.constants.GL_BLUE);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleG = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_SWIZZLE_G, KapiSpec.GLES_2.constants.GL_GREEN);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleR = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_SWIZZLE_R, KapiSpec.GLES_2.constants.GL_RED);
    
        // The target stays null until a call supplies it, so consumers of the value must allow for
        // a texture with no known target.
        SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureTarget = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_TEXTURE_TARGET, (AbstractConstantOrAliasSpecExtended)null);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapR = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_WRAP_R, KapiSpec.GLES_2.constants.GL_REPEAT);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapS = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_WRAP_S, KapiSpec.GLES_2.constants.GL_REPEAT);
    
        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapT = new SimplePropertyValue<>(assetObject, AbstractGlTextureAsset.GlTextureAssetProperties.PROPERTY_WRAP_T, KapiSpec.GLES_2.constants.GL_REPEAT);
    
        
          
      /* Function retaining and parameter capture */
		FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
		
		// Replays the asset's calls in order, so each property ends holding the value set by the
		// latest call at or before lastCallID. Reordering or skipping calls would let an earlier
		// setting overwrite a later one.
		for (FunctionCall fc : assetObject) {
        FunctionCallID currentCallID = fc.getID();
        // Calls past lastCallID must not affect the value; the loop stops at the first one, and
        // progress is bumped to the full task size so the monitor reaches completion even though
        // later calls are never visited.
        if(currentCallID.compareTo(lastCallID) > 0) { 
          progressMonitor.incProgress(lastCallID.next().delta(progressFrom)); 
          break; 
        }
          if(process(callbacks, assetObject,
        fc, baseLevel, borderColor, compareFunc, compareMode, depthStencilTextureMode, eglImage, everBoundToFramebuffer, immutableFormat, immutableLevels, magFilter, maxLevel, maxLod, minFilter, minLod, swizzleA, swizzleB, swizzleG, swizzleR, textureTarget, wrapR, wrapS, wrapT )) {
			// Only calls that actually changed state (process returned true) move
			// lastModifyingCallID. Calls the lookup map does not cover, or calls that failed,
			// leave it where it was, so the valid range starts at the last real change.
			lastModifyingCallID = currentCallID;
		}
        // Progress is reported as the distance from the previous call, then the baseline moves
        // forward. For example, with calls 10, 13 and 17 after a creating call 10, the increments
        // are 0, 3 and 4, which add up to the 7 steps between the first and last call.
        progressMonitor.incProgress(currentCallID.delta(progressFrom)); progressFrom = currentCallID;
	}  
  
          
		/* Generate function range based on CALLS provided by asset model */
		ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
		return new GlTextureAsset.Value(validRange, assetObject,
        baseLevel, borderColor, compareFunc, compareMode, depthStencilTextureMode, eglImage, everBoundToFramebuffer, immutableFormat, immutableLevels, magFilter, maxLevel, maxLod, minFilter, minLod, swizzleA, swizzleB, swizzleG, swizzleR, textureTarget, wrapR, wrapS, wrapT
        );
	}
  }
}
