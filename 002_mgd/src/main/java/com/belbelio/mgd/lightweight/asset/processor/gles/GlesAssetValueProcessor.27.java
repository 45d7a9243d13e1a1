package com.belbelio.mgd.lightweight.asset.processor.gles;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.GlAtomicCounterBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlShaderStorageBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlUniformBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlTransformFeedbackBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class GlesAssetValueProcessor {

  /**
   * Rebuilds the buffer, offset and length bound to one transform feedback binding point by
   * replaying the calls attached to the asset up to a chosen call.
   */
  public static final class GlTransformFeedbackBufferBindingPointAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi, GlTransformFeedbackBufferBindingPointAsset, GlTransformFeedbackBufferBindingPointAsset.Value> {
    public static final @NonNull GlTransformFeedbackBufferBindingPointAssetValueProcessor INSTANCE = new GlTransformFeedbackBufferBindingPointAssetValueProcessor();

    private GlTransformFeedbackBufferBindingPointAssetValueProcessor() {
    }
  
    /**
     * Replays from the creating call with buffer null and offset and length 0; lastCallID must lie
     * inside the asset's retained range or IndexOutOfBoundsException is thrown.
     */
    @Override
    public GlTransformFeedbackBufferBindingPointAsset.@NonNull Value execute(
      @NonNull  ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
      @NonNull  ICoreProgressMonitor progressMonitor,
      @NonNull  GlTransformFeedbackBufferBindingPointAsset assetObject,
      @NonNull  FunctionCallID lastCallID) throws Exception {
        
      // Ensure last call ID is actually in retained range.
      if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
        throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
      }
        
      FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
      // Task size counts calls inclusively; e.g. creation at 10 and lastCallID 14 gives 15 - 10 =
      // 5 units.
      progressMonitor.setTask("Get GlTransformFeedbackBufferBindingPointAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
      
      SimplePropertyValue<@Nullable GlBufferAsset> buffer = new SimplePropertyValue<>(assetObject, AbstractGlTransformFeedbackBufferBindingPointAsset.GlTransformFeedbackBufferBindingPointAssetProperties.PROPERTY_BUFFER, null);
      SimplePropertyValue<@NonNull Long> length = new SimplePropertyValue<>(assetObject, AbstractGlTransformFeedbackBufferBindingPointAsset.GlTransformFeedbackBufferBindingPointAssetProperties.PROPERTY_LENGTH, (long)0);
      SimplePropertyValue<@NonNull Long> offset = new SimplePropertyValue<>(assetObject, AbstractGlTransformFeedbackBufferBindingPointAsset.GlTransformFeedbackBufferBindingPointAssetProperties.PROPERTY_OFFSET, (long)0);
      
      FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

      for (FunctionCall functionCall: assetObject) {
        FunctionCallID currentCallID = functionCall.getID();
        
        // Always verify any property references are still valid.
        ensureAssetReferencesValidAt(buffer, functionCall);

        // Reference validation runs before this check, so the first call past the target still has
        // its references checked before the loop stops.
        if (currentCallID.compareTo(lastCallID) > 0) {
          // Tops progress up to the full task size so the monitor ends at lastCallID + 1 minus the
          // creating call even when the loop breaks early.
          progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
          break;
        }
        
        if (process(callbacks, assetObject, functionCall, buffer, length, offset)) {
          lastModifyingCallID = currentCallID;
        }
        
        // Progress is reported as the gap since the previous processed call, so skipped call IDs
        // between this asset's calls are still counted.
        progressMonitor.incProgress(currentCallID.delta(progressFrom));
        progressFrom = currentCallID;
      }
        
      // The valid range starts at the last call that changed a property, so a later update can
      // resume from its end without redoing earlier calls; if nothing changed it starts at the
      // creating call.
      ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
      return new GlTransformFeedbackBufferBindingPointAsset.Value(validRange, assetObject, buffer, length, offset); 
    }
  
    /**
     * Continues from an earlier value instead of replaying from creation; lastCallID must be
     * retained and not before the end of the value's valid range.
     */
    @Override
    public GlTransformFeedbackBufferBindingPointAsset.@NonNull Value update(
      @NonNull  ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
      @NonNull  ICoreProgressMonitor progressMonitor,
      GlTransformFeedbackBufferBindingPointAsset.@NonNull Value fromValue,
      @NonNull  FunctionCallID lastCallID) throws Exception {
        
      @NonNull GlTransformFeedbackBufferBindingPointAsset assetObject = fromValue.getAssetObject();
      
      // Ensure last call ID is actually in retained range.
      if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
        throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
      }
      
      // The end of the previous range is processed again, as the search below is on or after it.
      FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
        
      // Ensure passed callID is after last call covered by value.
      if (startingCallID.compareTo(lastCallID) > 0) {
        throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
      }
        
      FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
      progressMonitor.setTask("Get GlTransformFeedbackBufferBindingPointAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

      SimplePropertyValue<@Nullable GlBufferAsset> buffer = new SimplePropertyValue<>(fromValue.getBuffer());
      SimplePropertyValue<@NonNull Long> length = new SimplePropertyValue<>(fromValue.getLength());
      SimplePropertyValue<@NonNull Long> offset = new SimplePropertyValue<>(fromValue.getOffset());
      
      // Starts from the earlier value's first modifying call, so if no later call changes anything
      // the range keeps its old start.
      FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
  
      // When no call lies at or after the starting point the copied properties are returned
      // unchanged, with the range extended to lastCallID.
      FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID); 
      if (firstCallToProcess != null) {
        
        int startingIndex = assetObject.indexOf(firstCallToProcess);
        int finishingIndex = assetObject.getFunctionCallCount();
           
        for (int index = startingIndex; index < finishingIndex; ++index) {
          FunctionCall functionCall = assetObject.getFunctionCall(index);
          FunctionCallID currentCallID = functionCall.getID();
          
          // Always verify any property references are still valid.
          ensureAssetReferencesValidAt(buffer, functionCall);
  
          // findFirstFunctionCallOnOrAfter makes earlier calls unreachable here; the assert
          // catches an ordering mismatch between that search and indexOf.
          if (currentCallID.compareTo(startingCallID) < 0) {
            // Ignore function calls within the range specified in the starting callID...
            // ...should really be unreachable, but here to provide some extra checking.
            // and to help find the right function call index.
            assert false;
          
          } else {
            if (currentCallID.compareTo(lastCallID) > 0) {
              progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
              break;
            }

            if (process(callbacks, assetObject, functionCall, buffer, length, offset)) {
              lastModifyingCallID = currentCallID;
            }

            progressMonitor.incProgress(currentCallID.delta(progressFrom));
            progressFrom = currentCallID;
          }
        }
      }
        
      ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
      return new GlTransformFeedbackBufferBindingPointAsset.Value(validRange, assetObject, buffer, length, offset); 
    }
  
  
  
    /**
     * Returns true if the call or any of its free attachments changed a property, which marks it
     * as the last modifying call.
     */
    private boolean process(
        @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
        @NonNull GlTransformFeedbackBufferBindingPointAsset assetObject,
        @NonNull FunctionCall functionCall,
        @NonNull SimplePropertyValue<@Nullable GlBufferAsset> buffer,
        @NonNull SimplePropertyValue<@NonNull Long> length,
        @NonNull SimplePropertyValue<@NonNull Long> offset) throws Exception {
      
      boolean result = false;
    
      List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
      // Ignored calls skip their own effect but still apply a midstream attachment, so state
      // captured mid-trace is not lost when the call itself is filtered out.
      if (!isIgnoredCall(callbacks, functionCall, true)) {
        
        // Process function call...
        IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
        // Calls whose spec has no entry in the lookup map leave the properties untouched, though
        // their attachments are still applied.
        IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
        if (functionProcessor != null) {
          result = functionProcessor.execute(callbacks, assetObject, functionCall, buffer, length, offset);
        }
        
        // Process free data attachments...
        freeAttachmentsToProcess = functionCall.getFreeAttachments();
        
      } else {
        // Just include any midstream attachment...
        freeAttachmentsToProcess = new ArrayList<>();
        MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
        if (midstreamAttachment != null) {
          freeAttachmentsToProcess.add(midstreamAttachment);
        }
      }
      
      // Process free data attachments...
      for (AbstractFreeAttachment freeAttachment: freeAttachmentsToProcess) {
        // A fresh wrapper is built per attachment so an identity comparison shows whether the
        // attachment produced a new value; returning the same object means no change.
        GlTransformFeedbackBufferBindingPointAsset.Value unProcessedValue = new GlTransformFeedbackBufferBindingPointAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, buffer, length, offset);
        GlTransformFeedbackBufferBindingPointAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);

        // Reference inequality, not equals, is the change signal: an attachment that returns an
        // equal but distinct value still counts as modifying and overwrites all three properties.
        if (unProcessedValue != processedValue) {
          result = true;
          buffer.setValueFrom(functionCall, processedValue.getBuffer());
          length.setValueFrom(functionCall, processedValue.getLength());
          offset.setValueFrom(functionCall, processedValue.getOffset());
        }
      }
      
      return result;
    }
    
    /**
     * One handler per GLES function; returns whether it treated the call as modifying the binding
     * point.
     */
    public static interface IFunctionProcessor {
      public boolean execute(
               @NonNull  ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
               @NonNull  GlTransformFeedbackBufferBindingPointAsset assetObject,
               @NonNull  FunctionCall functionCall,
               @NonNull  SimplePropertyValue<@Nullable GlBufferAsset> buffer,
               @NonNull  SimplePropertyValue<@NonNull Long> length,
               @NonNull  SimplePropertyValue<@NonNull Long> offset) throws Exception;
    }
          
    // ===================================================================
    // Individual Functions...
    // ===================================================================
    private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
      {    
        // Only these two binding calls can change a transform feedback binding point here.
        put(KapiSpec.GLES_2.functions.GLBINDBUFFERBASE, GlBindBufferBase.HELPER_INSTANCE);
        put(KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE, GlBindBufferRange.HELPER_INSTANCE);
      }
    };
    
    private static final class GlBindBufferRange extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
      private static final GlBindBufferRange HELPER_INSTANCE = new GlBindBufferRange(); 
      
      @Override public boolean execute(
        @NonNull  ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
        @NonNull  GlTransformFeedbackBufferBindingPointAsset assetObject,
        @NonNull  FunctionCall functionCall,
        @NonNull  SimplePropertyValue<@Nullable GlBufferAsset> property_buffer,
        @NonNull  SimplePropertyValue<@NonNull Long> property_length,
        @NonNull  SimplePropertyValue<@NonNull Long> property_offset) throws Exception{
              
        assert (KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE.equals(functionCall.getFunctionSpec()));
        
        // Calls that recorded a GL error change no state and report no modification.
        if (!functionCall.hasError()) {
               
          AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBindBufferRangeDecorator.getArgumentTarget(functionCall);
          Long arg_index = GLES.GlBindBufferRangeDecorator.getArgumentIndex(functionCall);
          Long arg_buffer = GLES.GlBindBufferRangeDecorator.getArgumentBuffer(functionCall);
          Long arg_offset = GLES.GlBindBufferRangeDecorator.getArgumentOffset(functionCall);
          Long arg_size = GLES.GlBindBufferRangeDecorator.getArgumentSize(functionCall); 
          
          
          // Targets other than transform feedback still look up or create their own binding point
          // asset so missing objects are reported, but do not touch this asset's properties.
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_ATOMIC_COUNTER_BUFFER)) {
            AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            // A buffer name with no known asset only warns; name 0 is passed as the value that
            // does not need a warning.
            GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall, getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            
            AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index); 
            GlAtomicCounterBufferBindingPointAsset asset = requireAsset(KapiSpec.GLES_2.assetTables.ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS, callbacks, functionCall,
                getOrCreateNewGlAtomicCounterBufferBindingPointAsset(callbacks, functionCall, bindingAsset_id_value), bindingAsset_id_value);  
          }
          
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_SHADER_STORAGE_BUFFER)) {
            AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall, getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            
            AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index); 
            GlShaderStorageBufferBindingPointAsset asset = requireAsset(KapiSpec.GLES_2.assetTables.SHADER_STORAGE_BUFFER_BINDINGPOINT_TRAITS, callbacks, functionCall,
                getOrCreateNewGlShaderStorageBufferBindingPointAsset(callbacks, functionCall, bindingAsset_id_value), bindingAsset_id_value);  
          }
          
          // Only this branch writes the properties, setting buffer, offset and length together
          // from the call's arguments.
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_BUFFER)) {
            AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall, getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            
            GlTransformFeedbackBufferBindingPointAsset bindingAsset = assetObject; 
            
            property_buffer.setValue(functionCall, bufferAsset);
            property_offset.setValue(functionCall, arg_offset);
            property_length.setValue(functionCall, arg_size);
          }
          
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_UNIFORM_BUFFER)) {
            AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall, getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            
            AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index); 
            GlUniformBindingPointAsset asset = requireAsset(KapiSpec.GLES_2.assetTables.UNIFORM_BINDING_POINT_TRAITS, callbacks, functionCall,
                getOrCreateNewGlUniformBindingPointAsset(callbacks, functionCall, bindingAsset_id_value), bindingAsset_id_value);  
          }
          
          // Any successful call returns true whatever its target, so it is counted as modifying
          // even when another target was bound.
          return true;
        }

        return false;
      }
    }
    
    
  }
}
