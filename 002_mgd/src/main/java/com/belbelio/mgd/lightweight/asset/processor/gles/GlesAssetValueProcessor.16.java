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
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlShaderStorageBufferBindingPointAsset;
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
   * Processor for the asset GlShaderStorageBufferBindingPointAsset.
   *
   */
  public static final class GlShaderStorageBufferBindingPointAssetValueProcessor
      extends AbstractLightweightAssetValueProcessor<GLESApi, GlShaderStorageBufferBindingPointAsset, GlShaderStorageBufferBindingPointAsset.Value> {

    /**
     * Handles glBindBufferBase for every indexed buffer target; one shared instance is used
     * because it holds no state.
     */
    private static final class GlBindBufferBase extends AbstractGlesAssetValueProcessorBase
        implements IFunctionProcessor {

      private static final GlBindBufferBase HELPER_INSTANCE = new GlBindBufferBase();

      @Override
      public boolean execute(
          final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
          final @NonNull GlShaderStorageBufferBindingPointAsset assetObject,
          final @NonNull FunctionCall functionCall,
          final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer,
          final @NonNull SimplePropertyValue<@NonNull Long> property_length,
          final @NonNull SimplePropertyValue<@NonNull Long> property_offset) throws Exception {

        assert KapiSpec.GLES_2.functions.GLBINDBUFFERBASE.equals(functionCall.getFunctionSpec());

        // A call recorded with an error leaves the properties untouched and reports that nothing
        // was modified.
        final boolean okay = !functionCall.hasError();
        if (okay) {
          final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBindBufferBaseDecorator.getArgumentTarget(functionCall);
          final Long arg_index = GLES.GlBindBufferBaseDecorator.getArgumentIndex(functionCall);
          final Long arg_buffer = GLES.GlBindBufferBaseDecorator.getArgumentBuffer(functionCall);
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_ATOMIC_COUNTER_BUFFER)) {
          AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
          GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall,
               getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            GlAtomicCounterBufferBindingPointAsset asset = requireAsset(
                KapiSpec.GLES_2.assetTables.ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS, callbacks, functionCall,
               getOrCreateNewGlAtomicCounterBufferBindingPointAsset(callbacks, functionCall, bindingAsset_id_value), bindingAsset_id_value);
          }
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_SHADER_STORAGE_BUFFER)) {
          AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
          GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall,
               getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            // Only the shader storage target writes the properties of the asset being evaluated;
            // the other targets just resolve the buffer and the binding point asset for their own
            // index, and the call still counts as modifying whenever it has no error.
            final GlShaderStorageBufferBindingPointAsset bindingAsset = assetObject;
            property_buffer.setValue(functionCall, bufferAsset);
            // Binding the base of a buffer always covers it from offset 0, so the length is taken
            // from the buffer's own size at this call.
            property_offset.setValue(functionCall, 0L);
            GlBufferAsset.Value temp_safeWaitForValue_return_value_4 =
                (GlBufferAsset.Value) safeWaitForValue(callbacks, bufferAsset, functionCall.getID());
            // When the buffer asset has no value at this call, for instance a name of 0, the
            // length falls back to 0 rather than failing.
            Long temp_valueOf_return_value_5 =
                temp_safeWaitForValue_return_value_4 != null
                    ? ((Long) temp_safeWaitForValue_return_value_4.getSize().getValue()).longValue()
                    : 0L;
            property_length.setValue(functionCall, temp_valueOf_return_value_5);
          }
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_BUFFER)) {
          AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
          GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall,
               getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            GlTransformFeedbackBufferBindingPointAsset asset = requireAsset(
                KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_BUFFER_BINDINGPOINT_TRAITS, callbacks, functionCall,
               getOrCreateNewGlTransformFeedbackBufferBindingPointAsset(callbacks, functionCall, bindingAsset_id_value), bindingAsset_id_value);
          }
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_UNIFORM_BUFFER)) {
          AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
          GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall,
               getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            GlUniformBindingPointAsset asset = requireAsset(KapiSpec.GLES_2.assetTables.UNIFORM_BINDING_POINT_TRAITS, callbacks,
                functionCall, getOrCreateNewGlUniformBindingPointAsset(callbacks, functionCall, bindingAsset_id_value), bindingAsset_id_value);
          }
        }

        return okay;
      }

    }

    /**
     * Handles glBindBufferRange; same target handling as the base variant, except that the offset
     * and size come from the call's arguments.
     */
    private static final class GlBindBufferRange extends AbstractGlesAssetValueProcessorBase
        implements IFunctionProcessor {

      private static final GlBindBufferRange HELPER_INSTANCE = new GlBindBufferRange();

      @Override
      public boolean execute(
          final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
          final @NonNull GlShaderStorageBufferBindingPointAsset assetObject,
          final @NonNull FunctionCall functionCall,
          final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer,
          final @NonNull SimplePropertyValue<@NonNull Long> property_length,
          final @NonNull SimplePropertyValue<@NonNull Long> property_offset) throws Exception {

        assert KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE.equals(functionCall.getFunctionSpec());

        final boolean okay = !functionCall.hasError();
        if (okay) {
          final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBindBufferRangeDecorator.getArgumentTarget(functionCall);
          final Long arg_index = GLES.GlBindBufferRangeDecorator.getArgumentIndex(functionCall);
          final Long arg_buffer = GLES.GlBindBufferRangeDecorator.getArgumentBuffer(functionCall);
          final Long arg_offset = GLES.GlBindBufferRangeDecorator.getArgumentOffset(functionCall);
          final Long arg_size = GLES.GlBindBufferRangeDecorator.getArgumentSize(functionCall);
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_ATOMIC_COUNTER_BUFFER)) {
          AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
          GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall,
               getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            GlAtomicCounterBufferBindingPointAsset asset = requireAsset(
                KapiSpec.GLES_2.assetTables.ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS, callbacks, functionCall,
               getOrCreateNewGlAtomicCounterBufferBindingPointAsset(callbacks, functionCall, bindingAsset_id_value), bindingAsset_id_value);
          }
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_SHADER_STORAGE_BUFFER)) {
          AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
          GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall,
               getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            final GlShaderStorageBufferBindingPointAsset bindingAsset = assetObject;
            property_buffer.setValue(functionCall, bufferAsset);
            // The range variant records the offset and size exactly as passed, with no check
            // against the buffer's size.
            property_offset.setValue(functionCall, arg_offset);
            property_length.setValue(functionCall, arg_size);
          }
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_BUFFER)) {
          AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
          GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall,
               getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            GlTransformFeedbackBufferBindingPointAsset asset = requireAsset(
                KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_BUFFER_BINDINGPOINT_TRAITS, callbacks, functionCall,
               getOrCreateNewGlTransformFeedbackBufferBindingPointAsset(callbacks, functionCall, bindingAsset_id_value), bindingAsset_id_value);
          }
          if (arg_target.equals(KapiSpec.GLES_2.constants.GL_UNIFORM_BUFFER)) {
          AssetItemID bufferAsset_id_value = AssetItemID.valueOf(arg_buffer);
          GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall,
               getGlBufferAsset(callbacks, functionCall, null, bufferAsset_id_value), bufferAsset_id_value, AssetItemID.valueOf(0));
            AssetItemID bindingAsset_id_value = AssetItemID.valueOf(arg_index);
            GlUniformBindingPointAsset asset = requireAsset(KapiSpec.GLES_2.assetTables.UNIFORM_BINDING_POINT_TRAITS, callbacks,
                functionCall, getOrCreateNewGlUniformBindingPointAsset(callbacks, functionCall, bindingAsset_id_value), bindingAsset_id_value);
          }
        }

        return okay;
      }

    }

    /**
     * Handler for one kind of function call; returns true when the call is treated as modifying
     * the asset.
     */
    public interface IFunctionProcessor {

      boolean execute(
          final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
          final @NonNull GlShaderStorageBufferBindingPointAsset assetObject,
          final @NonNull FunctionCall functionCall,
          final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> buffer,
          final @NonNull SimplePropertyValue<@NonNull Long> length,
          final @NonNull SimplePropertyValue<@NonNull Long> offset) throws Exception;

    }

    /** Singleton instance of processor */
    public static final @NonNull GlShaderStorageBufferBindingPointAssetValueProcessor INSTANCE =
        new GlShaderStorageBufferBindingPointAssetValueProcessor();

    private GlShaderStorageBufferBindingPointAssetValueProcessor() {}

    /**
     * Maps each function that can change this asset to its handler; calls whose function is
     * missing here change the value only through free attachments.
     */
    private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
        new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
          {
            put(KapiSpec.GLES_2.functions.GLBINDBUFFERBASE, GlBindBufferBase.HELPER_INSTANCE);
            put(KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE, GlBindBufferRange.HELPER_INSTANCE);
          }
        };

    // ================================================================
    // OVERRIDDEN
    // ================================================================

    @Override
    public GlShaderStorageBufferBindingPointAsset.@NonNull Value execute(
        final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
        final @NonNull ICoreProgressMonitor progressMonitor,
        final @NonNull GlShaderStorageBufferBindingPointAsset assetObject,
        final @NonNull FunctionCallID lastCallID)
        throws Exception {

      // A value can only be computed at a call where the asset is still retained; any other ID is
      // treated as out of range.
      if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
        throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
      }

      // Start reading back from the apicall which created the asset to this point...
      FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
      // The total is the span from the creating call to the requested call inclusive; for a
      // creating call 10 and a requested call 14 that is 15 - 10 = 5 steps.
      progressMonitor.setTask(
          new StringBuilder("Get GlShaderStorageBufferBindingPointAsset value at ")
              .append(lastCallID)
              .toString(),
          lastCallID.next().delta(progressFrom) // Add 1 for creating call
          );

      // Initialise values
      final SimplePropertyValue<@Nullable GlBufferAsset> buffer =
          new SimplePropertyValue<>(
              assetObject,
              AbstractGlShaderStorageBufferBindingPointAsset.GlShaderStorageBufferBindingPointAssetProperties.PROPERTY_BUFFER,
              (GlBufferAsset) null);
      // A binding point with no call applied yet has no buffer, a length of 0 and an offset of 0.
      final SimplePropertyValue<@NonNull Long> length =
          new SimplePropertyValue<>(
              assetObject, AbstractGlShaderStorageBufferBindingPointAsset.GlShaderStorageBufferBindingPointAssetProperties.PROPERTY_LENGTH, 0L);
      final SimplePropertyValue<@NonNull Long> offset =
          new SimplePropertyValue<>(
              assetObject, AbstractGlShaderStorageBufferBindingPointAsset.GlShaderStorageBufferBindingPointAssetProperties.PROPERTY_OFFSET, 0L);

      // Set the initial function call to modify us to be the creating call, in case no more are
      // found
      FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

      // Walk forward from the creation call simulating what happens on the target
      for (final FunctionCall functionCall : assetObject) {

        final FunctionCallID currentCallID = functionCall.getID();

        // Runs before the bounds check, so the buffer reference is brought up to date at this call
        // even when the loop then stops.
        ensureAssetReferencesValidAt(buffer, functionCall);

        // Calls after the requested ID are not applied; the remaining progress is reported in one
        // step so that the task completes.
        if (currentCallID.compareTo(lastCallID) > 0) {
          progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
          break;
        }

        if (process(callbacks, assetObject, functionCall, buffer, length, offset)) {
          lastModifyingCallID = currentCallID;
        }
        // Progress is reported as the distance from the previous call, so gaps in the ID sequence
        // still add up to the total set for the task.
        progressMonitor.incProgress(currentCallID.delta(progressFrom));
        progressFrom = currentCallID;
      }

      // The validity range runs from the last call that changed a property up to the requested
      // call, limited by the last call processed so far.
      final ClosedFunctionCallIDRange validRange =
          getFunctionCallRange(
              assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

      return new GlShaderStorageBufferBindingPointAsset.Value(validRange, assetObject, buffer, length, offset);
    }

    @Override
    public GlShaderStorageBufferBindingPointAsset.@NonNull Value update(
        final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
        final @NonNull ICoreProgressMonitor progressMonitor,
        final GlShaderStorageBufferBindingPointAsset.@NonNull Value fromValue,
        final @NonNull FunctionCallID lastCallID)
        throws Exception {

      final @NonNull GlShaderStorageBufferBindingPointAsset assetObject = fromValue.getAssetObject();

      if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
        throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
      }

      // The supplied value is known to hold up to the end of its range; processing resumes from
      // there, so a value that already lies past the requested call cannot be rolled back.
      final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
      if (startingCallID.compareTo(lastCallID) > 0) {
        throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
      }

      // Start reading back from the apicall which created the asset to this point...
      FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
      progressMonitor.setTask(
          new StringBuilder("Get GlShaderStorageBufferBindingPointAsset value at ")
              .append(lastCallID)
              .toString(),
          lastCallID.next().delta(progressFrom)); // Plus 1 for the creating call

      // Get the value from the supplied value
      final SimplePropertyValue<@Nullable GlBufferAsset> buffer =
          new SimplePropertyValue<>(fromValue.getBuffer());
      final SimplePropertyValue<@NonNull Long> length =
          new SimplePropertyValue<>(fromValue.getLength());
      final SimplePropertyValue<@NonNull Long> offset =
          new SimplePropertyValue<>(fromValue.getOffset());

      // Start of the supplied value's range, in case no later call modifies the asset
      FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

      // Find the first call on or after the end of the supplied value's range
      final FunctionCall firstCallToProcess =
          assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
      // With no call on or after the starting ID there is nothing left to replay and the supplied
      // property values are returned as they stand.
      if (firstCallToProcess != null) {
        final int startingIndex = assetObject.indexOf(firstCallToProcess);
        final int finishingIndex = assetObject.getFunctionCallCount();

        // Walk forward from that call simulating what happens on the target
        for (int index = startingIndex; index < finishingIndex; ++index) {

          final FunctionCall functionCall = assetObject.getFunctionCall(index);

          final FunctionCallID currentCallID = functionCall.getID();

          ensureAssetReferencesValidAt(buffer, functionCall);

          // Calls are stored in ID order and the walk starts from the first call on or after the
          // starting ID, so an earlier ID here would break that ordering.
          if (currentCallID.compareTo(startingCallID) >= 0) {
            if (currentCallID.compareTo(lastCallID) > 0) {
              progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
              break;
            }

            if (process(callbacks, assetObject, functionCall, buffer, length, offset)) {
              lastModifyingCallID = currentCallID;
            }
            progressMonitor.incProgress(currentCallID.delta(progressFrom));
            progressFrom = currentCallID;
          } else {
            assert false;
          }
        }
      }

      final ClosedFunctionCallIDRange validRange =
          getFunctionCallRange(
              assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

      return new GlShaderStorageBufferBindingPointAsset.Value(validRange, assetObject, buffer, length, offset);
    }

    /**
     * Applies one call to the three properties and returns true when the call, or one of its free
     * attachments, changed the value.
     */
    private boolean process(
        final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
        final @NonNull GlShaderStorageBufferBindingPointAsset assetObject,
        final @NonNull FunctionCall functionCall,
        final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> buffer,
        final @NonNull SimplePropertyValue<@NonNull Long> length,
        final @NonNull SimplePropertyValue<@NonNull Long> offset)
        throws Exception {

      boolean result = false;

      final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

      if (!isIgnoredCall(callbacks, functionCall, true)) {

        final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
        // Lookup uses the function spec the call was recorded with.
        final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);

        if (functionProcessor != null) {
          result = functionProcessor.execute(callbacks, assetObject, functionCall, buffer, length, offset);
        }

        freeAttachmentsToProcess = functionCall.getFreeAttachments();
      } else {
        // An ignored call still passes through its midstream data attachment, if present, so state
        // captured mid-trace can update the value; every other free attachment on an ignored call
        // is skipped.
        freeAttachmentsToProcess = new ArrayList<>();
        {
          final MidstreamDataAttachment midstreamAttachment =
              functionCall.findFreeAttachment(MidstreamDataAttachment.class);
          if (midstreamAttachment != null) {
            freeAttachmentsToProcess.add(midstreamAttachment);
          }
        }
      }

      // Process any free attachments
      for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
        final GlShaderStorageBufferBindingPointAsset.Value unProcessedValue =
            new GlShaderStorageBufferBindingPointAsset.Value(
                new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                assetObject,
                buffer,
                length,
                offset);
        final GlShaderStorageBufferBindingPointAsset.Value processedValue =
            freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
        // Reference comparison is deliberate: an attachment signals that it changed nothing by
        // handing back the very object it was given, so only a different object causes the three
        // properties to be overwritten and the call to count as modifying.
        if (unProcessedValue != processedValue) {
          result = true;
          buffer.setValueFrom(functionCall, processedValue.getBuffer());
          length.setValueFrom(functionCall, processedValue.getLength());
          offset.setValueFrom(functionCall, processedValue.getOffset());
        }
      }

      return result;
    }
  }

}
