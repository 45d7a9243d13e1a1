package com.belbelio.mgd.lightweight.asset.processor.gles;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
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
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlUniformBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Per-asset value processor helpers for use by LightweightGLES asset processors.<br />
 * The interface and implementations are grouped by asset type.
 */
public final class GlesAssetValueProcessor {
  
  /**
   * Singleton functional interface based value processor for implementation of asset value processing.<br />
   */
  public static final class GlUniformBindingPointAssetValueProcessor
  extends AbstractLightweightAssetValueProcessor<GLESApi, GlUniformBindingPointAsset, GlUniformBindingPointAsset.Value> {
  
    /**
     * Singleton instance.
     */
    public static final @NonNull GlUniformBindingPointAssetValueProcessor INSTANCE = new GlUniformBindingPointAssetValueProcessor();

    /**
     * Helper for processing and updating the state of an asset based on the function call supplied parameters.<br />
     */
    public static interface IFunctionProcessor {
      /**
       * Implementations update the three running properties in place for one call. They return
       * true only when the call counts as modifying the binding point; this return value decides
       * the start of the valid range.
       */
      public boolean execute(
        final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
        final @NonNull GlUniformBindingPointAsset assetObject,
        final @NonNull FunctionCall functionCall,
        final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer,
        final @NonNull SimplePropertyValue<@NonNull Long> property_length,
        final @NonNull SimplePropertyValue<@NonNull Long> property_offset
      ) throws Exception;
    }

    /*
     * GlBindBufferBase processor, Allocates an asset for buffer and bindingpoint, creates property values, then calls provided processor(s).     
     */
    private static final class GlBindBufferBase
    extends AbstractGlesAssetValueProcessorBase 
    implements IFunctionProcessor {
      
      /**
       * Private singleton helper instance.
       */
      private static final @NonNull GlBindBufferBase HELPER_INSTANCE = new GlBindBufferBase();

      /**
       * Process function call.
       * @see com.belbelio.mgd.lightweight.asset.processor.gles.GlesAssetValueProcessor.GlUniformBindingPointAssetValueProcessor.IFunctionProcessor#execute(com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks, com.belbelio.mgd.lightweight.asset.gles.GlUniformBindingPointAsset, com.belbelio.mgd.core.target.data.FunctionCall, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue)
       */
      @Override
      public boolean execute(
          final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
          final @NonNull GlUniformBindingPointAsset assetObject,
          final @NonNull FunctionCall functionCall,
          final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer,
          final @NonNull SimplePropertyValue<@NonNull Long> property_length,
          final @NonNull SimplePropertyValue<@NonNull Long> property_offset
          ) throws Exception {
        // This processor is registered only for glBindBufferBase in PROCESSOR_LOOKUP_MAP, so any
        // other function spec here means a dispatch mismatch.
        assert (KapiSpec.GLES_2.functions.GLBINDBUFFERBASE.equals(functionCall.getFunctionSpec()));
        // Calls that recorded an error are ignored and return false, so they never count as
        // modifying the asset.
        if (!functionCall.hasError()) {

          // --- Function call parameters and extra data inputs
          final AbstractConstantOrAliasSpecExtended arg_target                = GLES.GlBindBufferBaseDecorator.getArgumentTarget(functionCall);
          final Long                                arg_index                 = GLES.GlBindBufferBaseDecorator.getArgumentIndex(functionCall);
          final Long                                arg_buffer                = GLES.GlBindBufferBaseDecorator.getArgumentBuffer(functionCall);

          // --- GL_ATOMIC_COUNTER_BUFFER ---

          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_ATOMIC_COUNTER_BUFFER)) {
            // .. validate asset value input ..
            final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            // The buffer name is checked against the buffer table. A missing asset triggers a
            // warning rather than failure, and AssetItemID 0 is passed as the ID that is exempt
            // from the warning. The call continues with the result even when no buffer asset was
            // found.
            final GlBufferAsset bufferAsset = warnIfMissingAsset(
              KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
              callbacks,
              functionCall,
              getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value),
              bufferAsset_id_value, 
              AssetItemID.valueOf(0)
            );
            // .. validate or allocate asset binding
            final AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            // This creates the atomic-counter binding point for this index if it does not exist
            // yet. Unlike the buffer lookup, requireAsset is strict, and the result is not used
            // further in this processor.
            final GlAtomicCounterBufferBindingPointAsset asset = requireAsset(
              KapiSpec.GLES_2.assetTables.ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS,
              callbacks,
              functionCall,
              getOrCreateNewGlAtomicCounterBufferBindingPointAsset(callbacks,
                  functionCall, bindingAsset_id_value),
              bindingAsset_id_value
            );
          }
          
          // --- GL_SHADER_STORAGE_BUFFER ---

          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_SHADER_STORAGE_BUFFER)) {
            // .. validate asset value input ..
            final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            final GlBufferAsset bufferAsset = warnIfMissingAsset(
              KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
              callbacks,
              functionCall,
              getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value),
              bufferAsset_id_value, 
              AssetItemID.valueOf(0)
            );
            // .. validate or allocate asset binding
            final AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            final GlShaderStorageBufferBindingPointAsset asset = requireAsset(
              KapiSpec.GLES_2.assetTables.SHADER_STORAGE_BUFFER_BINDINGPOINT_TRAITS,
              callbacks,
              functionCall,
              getOrCreateNewGlShaderStorageBufferBindingPointAsset(callbacks,
                  functionCall, bindingAsset_id_value),
              bindingAsset_id_value
            );
          }
          
          // --- GL_TRANSFORM_FEEDBACK_BUFFER ---

          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_BUFFER)) {
            // .. validate asset value input ..
            final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            final GlBufferAsset bufferAsset = warnIfMissingAsset(
              KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
              callbacks,
              functionCall,
              getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value),
              bufferAsset_id_value, 
              AssetItemID.valueOf(0)
            );
            // .. validate or allocate asset binding
            final AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            final GlTransformFeedbackBufferBindingPointAsset asset = requireAsset(
              KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_BUFFER_BINDINGPOINT_TRAITS,
              callbacks,
              functionCall,
              getOrCreateNewGlTransformFeedbackBufferBindingPointAsset(callbacks,
                  functionCall, bindingAsset_id_value),
              bindingAsset_id_value
            );
          }
          
          // --- GL_UNIFORM_BUFFER ---

          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_UNIFORM_BUFFER)) {
            // .. validate asset value input ..
            final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            // Only the uniform-buffer branch writes the running properties and runs the provided
            // processors, because the asset being replayed is a uniform binding point. The other
            // targets only validate the buffer and look up or create their own binding-point
            // assets.
            final GlBufferAsset bufferAsset = warnIfMissingAsset(
              KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
              callbacks,
              functionCall,
              getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value),
              bufferAsset_id_value, 
              AssetItemID.valueOf(0)
            );
            // .. the binding is the asset being processed

            final GlUniformBindingPointAsset bindingAsset = assetObject;

            // Set buffer property
            property_buffer .setValue(functionCall, bufferAsset);
            // Set offset property
            property_offset .setValue(functionCall, 0L);
            // Set length property from the whole buffer size
            final GlBufferAsset.Value bufferValue = (GlBufferAsset.Value) safeWaitForValue(callbacks, bufferAsset, functionCall.getID());
            // For glBindBufferBase the bound length is the whole buffer size, read from the
            // buffer's value at this call. When the buffer asset or its value is missing, the
            // length falls back to 0; the offset is always 0.
            final Long lengthValue = (bufferValue != null) ? ((Long) bufferValue.getSize().getValue()).longValue() : 0L;
            property_length .setValue(functionCall, lengthValue);

            
            // call
            ProvidedAssetProcessors.processProvidedActionForGlUniformBindingPointAssetOnGlBindBufferBase(
              callbacks,
              functionCall,
              bindingAsset,
              property_buffer, property_length, property_offset,
              /* parameters: */
              arg_target,
              arg_index,
              arg_buffer,
              bufferAsset
            );
          }
          // A call that passed the error check counts as modifying, even when its target is not
          // GL_UNIFORM_BUFFER and no property was written.
          return true;
        }
        // An erroneous call returns false, so the valid range of the result is not advanced to it.
        return false;
      }
    }

    /*
     * GlBindBufferRange processor, Allocates an asset for buffer and bindingpoint, creates property values, then calls provided processor(s).     
     */
    private static final class GlBindBufferRange
    extends AbstractGlesAssetValueProcessorBase 
    implements IFunctionProcessor {
      
      /**
       * Private singleton helper instance.
       */
      private static final @NonNull GlBindBufferRange HELPER_INSTANCE = new GlBindBufferRange();

      /**
       * Process function call.
       * @see com.belbelio.mgd.lightweight.asset.processor.gles.GlesAssetValueProcessor.GlUniformBindingPointAssetValueProcessor.IFunctionProcessor#execute(com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks, com.belbelio.mgd.lightweight.asset.gles.GlUniformBindingPointAsset, com.belbelio.mgd.core.target.data.FunctionCall, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue)
       */
      @Override
      public boolean execute(
          final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
          final @NonNull GlUniformBindingPointAsset assetObject,
          final @NonNull FunctionCall functionCall,
          final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer,
          final @NonNull SimplePropertyValue<@NonNull Long> property_length,
          final @NonNull SimplePropertyValue<@NonNull Long> property_offset
          ) throws Exception {
        // This processor is registered only for glBindBufferRange in PROCESSOR_LOOKUP_MAP.
        assert (KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE.equals(functionCall.getFunctionSpec()));
        if (!functionCall.hasError()) {

          // --- Function call parameters and extra data inputs
          final AbstractConstantOrAliasSpecExtended arg_target                = GLES.GlBindBufferRangeDecorator.getArgumentTarget(functionCall);
          final Long                                arg_index                 = GLES.GlBindBufferRangeDecorator.getArgumentIndex(functionCall);
          final Long                                arg_buffer                = GLES.GlBindBufferRangeDecorator.getArgumentBuffer(functionCall);
          // Offset and size are stored exactly as passed, with no check against the buffer's
          // actual size, unlike the base variant, which reads the buffer size.
          final Long                                arg_offset                = GLES.GlBindBufferRangeDecorator.getArgumentOffset(functionCall);
          final Long                                arg_size                  = GLES.GlBindBufferRangeDecorator.getArgumentSize(functionCall);

          // --- GL_ATOMIC_COUNTER_BUFFER ---

          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_ATOMIC_COUNTER_BUFFER)) {
            // .. validate asset value input ..
            final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            // Same lenient buffer check as in the base variant: a missing buffer produces a
            // warning with AssetItemID 0 exempted, and processing continues.
            final GlBufferAsset bufferAsset = warnIfMissingAsset(
              KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
              callbacks,
              functionCall,
              getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value),
              bufferAsset_id_value, 
              AssetItemID.valueOf(0)
            );
            // .. validate or allocate asset binding
            final AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            // Only makes sure an atomic-counter binding-point asset exists for this index. The
            // range arguments do not reach it here.
            final GlAtomicCounterBufferBindingPointAsset asset = requireAsset(
              KapiSpec.GLES_2.assetTables.ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS,
              callbacks,
              functionCall,
              getOrCreateNewGlAtomicCounterBufferBindingPointAsset(callbacks,
                  functionCall, bindingAsset_id_value),
              bindingAsset_id_value
            );
          }
          
          // --- GL_SHADER_STORAGE_BUFFER ---

          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_SHADER_STORAGE_BUFFER)) {
            // .. validate asset value input ..
            final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            final GlBufferAsset bufferAsset = warnIfMissingAsset(
              KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
              callbacks,
              functionCall,
              getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value),
              bufferAsset_id_value, 
              AssetItemID.valueOf(0)
            );
            // .. validate or allocate asset binding
            final AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            final GlShaderStorageBufferBindingPointAsset asset = requireAsset(
              KapiSpec.GLES_2.assetTables.SHADER_STORAGE_BUFFER_BINDINGPOINT_TRAITS,
              callbacks,
              functionCall,
              getOrCreateNewGlShaderStorageBufferBindingPointAsset(callbacks,
                  functionCall, bindingAsset_id_value),
              bindingAsset_id_value
            );
          }
          
          // --- GL_TRANSFORM_FEEDBACK_BUFFER ---

          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_BUFFER)) {
            // .. validate asset value input ..
            final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            final GlBufferAsset bufferAsset = warnIfMissingAsset(
              KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
              callbacks,
              functionCall,
              getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value),
              bufferAsset_id_value, 
              AssetItemID.valueOf(0)
            );
            // .. validate or allocate asset binding
            final AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            final GlTransformFeedbackBufferBindingPointAsset asset = requireAsset(
              KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_BUFFER_BINDINGPOINT_TRAITS,
              callbacks,
              functionCall,
              getOrCreateNewGlTransformFeedbackBufferBindingPointAsset(callbacks,
                  functionCall, bindingAsset_id_value),
              bindingAsset_id_value
            );
          }
          
          // --- GL_UNIFORM_BUFFER ---

          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_UNIFORM_BUFFER)) {
            // .. validate asset value input ..
            final AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
            // The uniform branch records the buffer together with the caller-supplied offset and
            // size, and then passes all of the raw arguments on to the provided processors.
            final GlBufferAsset bufferAsset = warnIfMissingAsset(
              KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
              callbacks,
              functionCall,
              getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value),
              bufferAsset_id_value, 
              AssetItemID.valueOf(0)
            );
            // .. the binding is the asset being processed

            final GlUniformBindingPointAsset bindingAsset = assetObject;

            // Set buffer property
            property_buffer .setValue(functionCall, bufferAsset);
            // Set offset property
            property_offset .setValue(functionCall, arg_offset);
            // Set length property
            property_length .setValue(functionCall, arg_size);

            
            // call
            ProvidedAssetProcessors.processProvidedActionForGlUniformBindingPointAssetOnGlBindBufferRange(
              callbacks,
              functionCall,
              bindingAsset,
              property_buffer, property_length, property_offset,
              /* parameters: */
              arg_target,
              arg_index,
              arg_buffer,
              arg_offset,
              arg_size,
              bufferAsset
            );
          }
          // Any call that passed the error check counts as modifying, regardless of the target.
          return true;
        }
        return false;
      }
    }

    /**
     * Private constructor.
     */
    private GlUniformBindingPointAssetValueProcessor() {
    }

    /**
     * The processors that update GlUniformBindingPointAssets when a FunctionCall is encountered.
     */
    private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
      {
        // The lookup key is the function spec of the call. Functions that are not in this map are
        // not handled by these processors.
        put(KapiSpec.GLES_2.functions.GLBINDBUFFERBASE, GlBindBufferBase.HELPER_INSTANCE);
        put(KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE, GlBindBufferRange.HELPER_INSTANCE);
      }
    };

    /**
     * Process GlUniformBindingPointAsset.
     * <br />
     * Process any actions from all known function calls relevant to the current AssetItemID object.
     * Events are processed in order up until the event specified by lastCallID
     * @param callbacks                  The current asset processor callbacks.
     * @param progressMonitor            The progress monitor being used by the thread.
     * @param assetObject                The asset object to be loaded.
     * @param lastCallID                 The last function call event to trigger an update.
     * @return The asset value at the time specified by lastCallID.
     * @throws Exception                 Occasionally any kind of exception may be stimulated.
     * @see com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor
     */
    @Override
    public GlUniformBindingPointAsset.@NonNull Value execute (
        final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
        final @NonNull ICoreProgressMonitor progressMonitor,
        final @NonNull GlUniformBindingPointAsset assetObject,
        final @NonNull FunctionCallID lastCallID
    ) throws Exception {
      // A value can only be produced for calls inside the asset's retained range. Asking for a
      // call outside that range is treated as an index error rather than returning a default.
      if (assetObject.getLifecycleManager().isAssetRetained(lastCallID) == false) {
        throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
      } else {
        // Progress is measured from the creating function call.
        FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
      
        // Set up the progress task.
        progressMonitor.setTask("Get GlUniformBindingPointAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
        // Declare the running property variables.
        final SimplePropertyValue<@Nullable GlBufferAsset> buffer = new SimplePropertyValue<@Nullable GlBufferAsset>(assetObject, AbstractGlUniformBindingPointAsset.GlUniformBindingPointAssetProperties.PROPERTY_BUFFER, null);
        // A fresh replay starts from an unbound buffer (null) with a length and offset of 0. Every
        // bind recorded against the asset then overwrites these values.
        final SimplePropertyValue<@NonNull Long> length = new SimplePropertyValue<@NonNull Long>(assetObject, AbstractGlUniformBindingPointAsset.GlUniformBindingPointAssetProperties.PROPERTY_LENGTH, 0L);
        final SimplePropertyValue<@NonNull Long> offset = new SimplePropertyValue<@NonNull Long>(assetObject, AbstractGlUniformBindingPointAsset.GlUniformBindingPointAssetProperties.PROPERTY_OFFSET, 0L);
        
        // The last call ID modifying the current threaded asset object value.
        FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

        // The loop over a range of function calls on a continuous basis.
        for(final FunctionCall functionCall : assetObject) {
          // Replay iterates over every call recorded against this asset, in order, from its
          // creation onward.
          final FunctionCallID currentCallID = functionCall.getID();
          // Catch any referenced assets before processing the function call.
          ensureAssetReferencesValidAt(buffer, functionCall);

          // Threaded calls at an end condition:
          if (currentCallID.compareTo(lastCallID) > 0) {
            // We have ranged over the end of the list, so mark the progress as complete.
            progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
            // The loop stops at the first call past lastCallID. Before stopping, the progress is
            // topped up with the full task span so the monitor reaches completion even though the
            // remaining calls are skipped.
            break;
          }

          // Attempt to process the function call item.
          if (process (callbacks, assetObject, functionCall, buffer, length, offset)) {
            // Only calls that the processor reports as handled move the start of the valid range.
            // Calls that were skipped or had errors leave the value valid from the earlier
            // modifying call.
            lastModifyingCallID = currentCallID;
          }

          // Progress ensurance.
          progressMonitor.incProgress(currentCallID.delta(progressFrom));
          // Moving the progress baseline to the current call means each increment covers only the
          // gap since the previous call. Summed over the loop, the increments equal the total set
          // in setTask, which is the span from the creating call to lastCallID inclusive.
          progressFrom = currentCallID;
        }

        // Generate the valid required range.
        final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
        // returned Value
        return new GlUniformBindingPointAsset.Value(validRange, assetObject, buffer, length, offset);
      }
    }

    /**
     * Update GlUniformBindingPointAsset.
     * <br />
     * Process any actions from all known function calls relevant to the current AssetItemID object.
     * Events are processed in order up until the event specified by lastCallID
     * @param callbacks                  The current asset processor callbacks.
     * @param progressMonitor            The progress monitor being used by the thread.
     * @param fromValue                  The value to be updated from.
     * @param lastCallID                 The last function call event to trigger an update.
     * @return The asset value at the time specified by lastCallID.
     * @throws Exception                 Occasionally any kind of exception may be stimulated.
     * @see com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor
     */
    @Override
    public GlUniformBindingPointAsset.@NonNull Value update (
        final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
        final @NonNull ICoreProgressMonitor progressMonitor,
        final GlUniformBindingPointAsset.@NonNull Value fromValue,
        final @NonNull FunctionCallID lastCallID
    ) throws Exception {
      // Updating continues from an earlier value instead of replaying from the creating call. The
      // buffer, length and offset are copied so that fromValue itself is left unchanged.
      final @NonNull GlUniformBindingPointAsset assetObject = fromValue.getAssetObject();
      if (assetObject.getLifecycleManager().isAssetRetained(lastCallID) == false) {
        throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
      } else {
        // The stored value holds for every call up to the end of its valid range, so replay
        // resumes at that end call. Values that end later than the requested call are rejected
        // just below, because processing cannot move backwards.
        final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();

        // The earlier value must end at or before the requested call, or the replay would have to
        // move backwards.
        if (startingCallID.compareTo(lastCallID) > 0) {
          throw new IndexOutOfBoundsException ("Value supplied is after specified function call ID");
        } else {
          // Progress is measured from the creating function call.
          FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
        
          // Set up the progress task.
          progressMonitor.setTask("Get GlUniformBindingPointAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
          // Declare the running property variables.
          final SimplePropertyValue<@Nullable GlBufferAsset> buffer = new SimplePropertyValue<@Nullable GlBufferAsset>(fromValue.getBuffer());
          final SimplePropertyValue<@NonNull Long> length = new SimplePropertyValue<@NonNull Long>(fromValue.getLength());
          final SimplePropertyValue<@NonNull Long> offset = new SimplePropertyValue<@NonNull Long>(fromValue.getOffset());
          
          // The last call ID modifying the current threaded asset object value.
          FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

          // The loop over a range of function calls on a continuous basis.
          final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID); 
          // When no recorded call lies on or after the starting call, nothing is replayed. The
          // copied properties are then returned with a range extended to lastCallID.
          if (firstCallToProcess != null) {
            int startingIndex = assetObject .indexOf(firstCallToProcess);
            int finishingIndex = assetObject .getFunctionCallCount();
            // The loop walks by index from the first call at or after the starting call to the end
            // of the asset's call list, and stops early once it passes lastCallID.
            for (int index = startingIndex; /* scanning on in index order from the starting call */ index < finishingIndex; index++) {
              final FunctionCall functionCall = assetObject .getFunctionCall(index);
              final FunctionCallID currentCallID = functionCall.getID();

              // Catch any referenced assets before processing the function call.
              ensureAssetReferencesValidAt(buffer, functionCall);

              // Threaded calls at an end of required cursor condition:
              if (currentCallID.compareTo(startingCallID) < 0) {
                // In which case the named function call preceeds the starting offset.
                assert (false);
              } else {
                // The end condition matches the one in execute. Progress is filled to the full
                // span before the loop breaks.
                if (currentCallID.compareTo(lastCallID) > 0) {
                  // We have ranged over the end of the list, so mark the progress as complete.
                  progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                  break;
                }
  
                // Attempt to process the function call item.
                if (process (callbacks, assetObject, functionCall, buffer, length, offset)) {
                  // A successful process call moves the start of the valid range to this call, the
                  // same rule used in execute.
                  lastModifyingCallID = currentCallID;
                }
  
                // Progress ensurance.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                // The progress baseline starts at the creating call even when the update begins
                // later. As a result, the first increment also covers the calls that were already
                // processed before this update.
                progressFrom = currentCallID;
              }
            }
          }

          // Generate the valid required range.
          final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
          // returned Value
          return new GlUniformBindingPointAsset.Value(validRange, assetObject, buffer, length, offset);
        }
      }
    }
  }
}
