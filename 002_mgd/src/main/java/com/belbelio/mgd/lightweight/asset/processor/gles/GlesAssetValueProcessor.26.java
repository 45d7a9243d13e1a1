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
import com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlUniformBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlTransformFeedbackAsset;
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

public final class GlesAssetValueProcessor
{

    public static final class GlTransformFeedbackAssetValueProcessor
    		extends AbstractLightweightAssetValueProcessor<GLESApi, GlTransformFeedbackAsset, GlTransformFeedbackAsset.Value>
    {
        public static final @NonNull GlTransformFeedbackAssetValueProcessor INSTANCE = new GlTransformFeedbackAssetValueProcessor();

        private GlTransformFeedbackAssetValueProcessor()
        {
            /* make sure that there is only one instance */
        }

        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>(){{
            put(KapiSpec.GLES_2.functions.GLBEGINTRANSFORMFEEDBACK, GlBeginTransformFeedback.HELPER_INSTANCE);
            put(KapiSpec.GLES_2.functions.GLENDTRANSFORMFEEDBACK, GlEndTransformFeedback.HELPER_INSTANCE);
            put(KapiSpec.GLES_2.functions.GLPAUSETRANSFORMFEEDBACK, GlPauseTransformFeedback.HELPER_INSTANCE);
            put(KapiSpec.GLES_2.functions.GLRESUMETRANSFORMFEEDBACK, GlResumeTransformFeedback.HELPER_INSTANCE);
        }};

        @Override
        public GlTransformFeedbackAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                      @NonNull ICoreProgressMonitor progressMonitor,
                                      @NonNull GlTransformFeedbackAsset assetObject,
                                      @NonNull FunctionCallID lastCallID)
                                      throws Exception
        {
            // Values can only be computed inside the range where the asset is retained; outside it
            // there are no calls to replay.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
            {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }
    
            /* Set up progress monitor */
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // The work total is the count of call IDs from the creating call up to and including
            // lastCallID, hence next(); e.g. created at 10, requested 14 gives 5 units.
            progressMonitor.setTask("Get GlTransformFeedbackAsset value at "+lastCallID, lastCallID.next().delta(progressFrom));
    
            /* Default initial values of all properties of the asset */
            SimplePropertyValue<@NonNull Boolean> active = new SimplePropertyValue<>(assetObject, AbstractGlTransformFeedbackAsset.GlTransformFeedbackAssetProperties.PROPERTY_ACTIVE, Boolean.valueOf(false));
            SimplePropertyValue<@NonNull Boolean> paused = new SimplePropertyValue<>(assetObject, AbstractGlTransformFeedbackAsset.GlTransformFeedbackAssetProperties.PROPERTY_PAUSED, Boolean.valueOf(false));
    
            // With no modifying calls, the value is taken as unchanged since the asset's creating
            // call.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
    
            /* Process all calls from beginning to requested one */
            for (FunctionCall functionCall : assetObject)
            {
                FunctionCallID currentCallID = functionCall.getID();
                // Calls are iterated in ID order, so the first one past lastCallID ends the
                // replay.
                if (currentCallID.compareTo(lastCallID) > 0)
                {
                    // Stopping early must still report the remaining work so the monitor reaches
                    // its total; the delta is taken from progressFrom, so calls already counted
                    // are not counted twice.
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                /* Apply it if it is valid and modifies asset (returns true)*/
                if (process(callbacks, assetObject, functionCall, active, paused))
                {
                    lastModifyingCallID = currentCallID;
                }

                // Progress advances by the gap since the previous call, not by one, because the
                // asset's calls are a sparse subset of the trace; e.g. calls at 10, 13 and 20 add
                // 0, 3 and 7.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }
    
            // The returned value is valid from the last call that changed a property up to the
            // requested call, so a later update can resume from it rather than replaying from
            // creation.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
    
            return new GlTransformFeedbackAsset.Value(validRange, assetObject, active, paused);
        }
    
        @Override
        public GlTransformFeedbackAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
        		            @NonNull ICoreProgressMonitor progressMonitor,
        		            GlTransformFeedbackAsset.@NonNull Value fromValue,
                            @NonNull FunctionCallID lastCallID)
                            throws Exception
        {
            @NonNull GlTransformFeedbackAsset assetObject = fromValue.getAssetObject();

            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
            {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }
    
            /* Value supplied should be in a function call id before requested ID */
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // Update only replays forward; a value that is already valid past lastCallID cannot be
            // wound back.
            if (startingCallID.compareTo(lastCallID) > 0)
            {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }
    
            /* Set up progress monitor */
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // Progress is measured from the creating call, as in execute, so the total matches
            // whichever path computed the value.
            progressMonitor.setTask("Get GlTransformFeedbackAsset value at "+lastCallID, lastCallID.next().delta(progressFrom));
    
            /* Initialise property values using existing calculated values */
            SimplePropertyValue<@NonNull Boolean> active = new SimplePropertyValue<>(fromValue.getActive());
            SimplePropertyValue<@NonNull Boolean> paused = new SimplePropertyValue<>(fromValue.getPaused());

            // Seeding from the start of the supplied value's range keeps the returned range's
            // start correct when none of the replayed calls modifies the asset.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            /* Locate a function call in the trace that the specified value is
             * valid for.
             */
            com.belbelio.mgd.core.target.data.FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);

            /* Now process all function calls on or after the call that is loaded */
            if ( firstCallToProcess != null)
            {
                int startingIndex   = assetObject.indexOf(firstCallToProcess);
                int finishingIndex  = assetObject.getFunctionCallCount();

                for (int index = startingIndex ; index < finishingIndex ; ++index)
                {
                    FunctionCall functionCall = assetObject.getFunctionCall(index);
                    FunctionCallID currentCallID = functionCall.getID();

                    /* This function call should be after the one for which
                     * the value was supplied
                     */
                    if ( currentCallID.compareTo(startingCallID) < 0 )
                    {
                        // Unreachable if findFirstFunctionCallOnOrAfter holds its contract; with
                        // assertions off the call is skipped instead of replayed.
                        assert(false);
                        continue;
                    }
    
                    /* This function call should be before the requested one */
                    if (currentCallID.compareTo(lastCallID) > 0)
                    {
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }
    
                    /* Apply it if it is valid and modifies asset (returns true)*/
                    if (process(callbacks, assetObject, functionCall, active, paused))
                    {
                        lastModifyingCallID = currentCallID;
                    }
    
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
    
                }
            }
    
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
    
            return new GlTransformFeedbackAsset.Value(validRange, assetObject, active, paused);
        }

        /**
         * Applies one call to the two properties and returns true when the call or one of its free
         * attachments changed the asset, which moves the start of the valid range.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTransformFeedbackAsset assetObject, @NonNull FunctionCall functionCall,
                                           @NonNull SimplePropertyValue<@NonNull Boolean> active,
                                           @NonNull SimplePropertyValue<@NonNull Boolean> paused)
                                           throws Exception
        {
            boolean result = false;

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            // Ignored calls skip their function processor but are still checked for midstream data
            // below.
            if (!isIgnoredCall(callbacks, functionCall, true))
            {
                /* Process function call with its function processor, if any */
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();

                // Calls without an entry in the lookup map do not change active or paused
                // themselves, though their free attachments may.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null)
                {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, active, paused);
                }
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }
            else
            {
                /* For ignored calls, still apply the effects of any MidstreamDataAttachment */
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null)
                {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
            {
                // A one-call value is built to pass the current state to the attachment; it is
                // rebuilt on each pass so each attachment sees the effects of the ones before it.
                GlTransformFeedbackAsset.Value unProcessedValue = new GlTransformFeedbackAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                                                                        assetObject,
                                                                        active,
                                                                        paused);

                GlTransformFeedbackAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // Identity comparison: an attachment signals no change by returning the same
                // instance it was given.
                if (unProcessedValue != processedValue)
                {
                    /* Something processed free attachment. */
                    result = true;

                    // Values are recorded against this call so the properties show it as their
                    // last modifying call.
                    active.setValueFrom(functionCall, processedValue.getActive());
                    paused.setValueFrom(functionCall, processedValue.getPaused());
                }
            }

            return result;
        }

        /**
         * One handler per transform feedback call; it updates active and paused in place and
         * returns true only when it applied a change.
         */
        public interface IFunctionProcessor
        {
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, 
            		@NonNull GlTransformFeedbackAsset assetObject, 
            		@NonNull FunctionCall functionCall, 
            		@NonNull SimplePropertyValue<@NonNull Boolean> active, 
            		@NonNull SimplePropertyValue<@NonNull Boolean> paused   )
                    throws Exception;
        }

        private static final class GlBeginTransformFeedback extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor
        {
            private static final GlBeginTransformFeedback HELPER_INSTANCE = new GlBeginTransformFeedback();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTransformFeedbackAsset assetObject, @NonNull FunctionCall functionCall, @NonNull SimplePropertyValue<@NonNull Boolean> inout_property_active, @NonNull SimplePropertyValue<@NonNull Boolean> inout_property_paused)
            		throws Exception
            {
                // Guards the lookup map wiring: this handler must only be registered against its
                // own function.
                assert(KapiSpec.GLES_2.functions.GLBEGINTRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec()));

                // A call that raised a GL error leaves the state unchanged and is not counted as a
                // modifying call.
                if (!functionCall.hasError())
                {
                    /* The primitive mode argument isn't currently used */
                    GLES.GlBeginTransformFeedbackDecorator.getArgumentPrimitiveMode(functionCall);
                    GlTransformFeedbackAsset targetAsset = assetObject;

                    // The expression always yields true; beginning transform feedback marks the
                    // object active.
                    inout_property_active.setValue(functionCall, KapiSpec.GLES_2.constants.GL_TRUE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
                }
                else
                {
                    return false;
                }

                return true;
            }
        }

        private static final class GlEndTransformFeedback extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor
        {
            private static final GlEndTransformFeedback HELPER_INSTANCE = new GlEndTransformFeedback();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTransformFeedbackAsset assetObject, @NonNull FunctionCall functionCall, @NonNull SimplePropertyValue<@NonNull Boolean> inout_property_active, @NonNull SimplePropertyValue<@NonNull Boolean> inout_property_paused)
            		throws Exception
            {
                assert(KapiSpec.GLES_2.functions.GLENDTRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec()));

                if (!functionCall.hasError())
                {
                    GlTransformFeedbackAsset targetAsset = assetObject;

                    // Both expressions always yield false; ending transform feedback clears active
                    // and paused together.
                    inout_property_active.setValue(functionCall, KapiSpec.GLES_2.constants.GL_FALSE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
                    inout_property_paused.setValue(functionCall, KapiSpec.GLES_2.constants.GL_FALSE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
                }
                else
                {
                    return false;
                }

                return true;
            }
        }

        private static final class GlPauseTransformFeedback extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor
        {
            private static final GlPauseTransformFeedback HELPER_INSTANCE = new GlPauseTransformFeedback();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTransformFeedbackAsset assetObject, @NonNull FunctionCall functionCall, @NonNull SimplePropertyValue<@NonNull Boolean> inout_property_active, @NonNull SimplePropertyValue<@NonNull Boolean> inout_property_paused)
            		throws Exception
            {
                assert(KapiSpec.GLES_2.functions.GLPAUSETRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec()));

                if (!functionCall.hasError())
                {
                    GlTransformFeedbackAsset targetAsset = assetObject;

                    // Always true; pausing sets only paused and leaves active as it is.
                    inout_property_paused.setValue(functionCall, KapiSpec.GLES_2.constants.GL_TRUE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
                }
                else
                {
                    return false;
                }

                return true;
            }
        }

        private static final class GlResumeTransformFeedback extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor
        {
            private static final GlResumeTransformFeedback HELPER_INSTANCE = new GlResumeTransformFeedback();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTransformFeedbackAsset assetObject, @NonNull FunctionCall functionCall, @NonNull SimplePropertyValue<@NonNull Boolean> inout_property_active, @NonNull SimplePropertyValue<@NonNull Boolean> inout_property_paused)
            		throws Exception
            {
                assert(KapiSpec.GLES_2.functions.GLRESUMETRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec()));

                if (!functionCall.hasError())
                {
                    GlTransformFeedbackAsset targetAsset = assetObject;

                    // Always false; resuming clears paused and leaves active as it is.
                    inout_property_paused.setValue(functionCall, KapiSpec.GLES_2.constants.GL_FALSE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
                }
                else
                {
                    return false;
                }

                return true;
            }
        }

    }

    /**
     * Computes the buffer, offset and length bound to a transform feedback buffer binding point
     * from glBindBufferBase calls.
     */
    public static final class GlTransformFeedbackBufferBindingPointAssetValueProcessor
    		extends AbstractLightweightAssetValueProcessor<GLESApi, GlTransformFeedbackBufferBindingPointAsset, GlTransformFeedbackBufferBindingPointAsset.Value>
    {

        private static final class GlBindBufferBase extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor
        {
            private static final GlBindBufferBase HELPER_INSTANCE = new GlBindBufferBase();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTransformFeedbackBufferBindingPointAsset assetObject, @NonNull FunctionCall functionCall, @NonNull SimplePropertyValue<@Nullable GlBufferAsset> inout_property_buffer, @NonNull SimplePropertyValue<@NonNull Long> inout_property_length, @NonNull SimplePropertyValue<@NonNull Long> inout_property_offset)
            		throws Exception
            {
                assert(KapiSpec.GLES_2.functions.GLBINDBUFFERBASE.equals(functionCall.getFunctionSpec()));

                if (!functionCall.hasError())
                {
                    AbstractConstantOrAliasSpecExtended target_argument_value = GLES.GlBindBufferBaseDecorator.getArgumentTarget(functionCall);
                    Long index_argument_value = GLES.GlBindBufferBaseDecorator.getArgumentIndex(functionCall);
                    Long buffer_argument_value = GLES.GlBindBufferBaseDecorator.getArgumentBuffer(functionCall);
                    // The target branches are checked independently; only one can match a given
                    // call, so at most one binding point is touched.
                    if (target_argument_value.equals(KapiSpec.GLES_2.constants.GL_ATOMIC_COUNTER_BUFFER))
                    {
                        /* Buffer_ */
                        GlBufferAsset buffer_asset;
                        {
                            AssetItemID bufferAssetId = AssetItemID.valueOf(buffer_argument_value);
                            // A missing buffer is reported as a warning, not a failure, and ID 0
                            // is passed as the accepted no-buffer value.
                            buffer_asset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall, getGlBufferAsset(callbacks, functionCall, null, bufferAssetId), bufferAssetId, AssetItemID.valueOf(0));
                        }
                        /* BindingPoint_ */
                        GlAtomicCounterBufferBindingPointAsset bindingPoint_asset;
                        {
                            AssetItemID bindingPointAssetId = AssetItemID.valueOf(index_argument_value);
                            // Other binding point kinds are looked up or created here so the
                            // binding is recorded against them, but this asset's properties are
                            // not changed.
                            bindingPoint_asset = requireAsset(KapiSpec.GLES_2.assetTables.ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS, callbacks, functionCall, getOrCreateNewGlAtomicCounterBufferBindingPointAsset(callbacks, functionCall, bindingPointAssetId), bindingPointAssetId);
                        }
                    }
                    if (target_argument_value.equals(KapiSpec.GLES_2.constants.GL_SHADER_STORAGE_BUFFER))
                    {
                        /* Buffer_ */
                        GlBufferAsset buffer_asset;
                        {
                            AssetItemID bufferAssetId = AssetItemID.valueOf(buffer_argument_value);
                            buffer_asset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall, getGlBufferAsset(callbacks, functionCall, null, bufferAssetId), bufferAssetId, AssetItemID.valueOf(0));
                        }
                        /* BindingPoint_ */
                        GlShaderStorageBufferBindingPointAsset bindingPoint_asset;
                        {
                            AssetItemID bindingPointAssetId = AssetItemID.valueOf(index_argument_value);
                            bindingPoint_asset = requireAsset(KapiSpec.GLES_2.assetTables.SHADER_STORAGE_BUFFER_BINDINGPOINT_TRAITS, callbacks, functionCall, getOrCreateNewGlShaderStorageBufferBindingPointAsset(callbacks, functionCall, bindingPointAssetId), bindingPointAssetId);
                        }
                    }
                    if (target_argument_value.equals(KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_BUFFER))
                    {
                        /* Buffer_ */
                        GlBufferAsset buffer_asset;
                        {
                            AssetItemID bufferAssetId = AssetItemID.valueOf(buffer_argument_value);
                            buffer_asset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall, getGlBufferAsset(callbacks, functionCall, null, bufferAssetId), bufferAssetId, AssetItemID.valueOf(0));
                        }
                        /* BindingPoint_ */
                        GlTransformFeedbackBufferBindingPointAsset bindingPoint_asset;
                        {
                            bindingPoint_asset = assetObject;

                            // Binding the whole buffer sets the offset to 0 and the length to the
                            // buffer's size at this call.
                            inout_property_buffer.setValue(functionCall, buffer_asset);
                            inout_property_offset.setValue(functionCall, 0L);
                            // The buffer's value is taken at this call's ID so the length reflects
                            // its size at the time of binding, not at the end of the trace.
                            final GlBufferAsset.Value bufferValue_ = (GlBufferAsset.Value) safeWaitForValue(callbacks, buffer_asset, functionCall.getID());
                            // When there is no buffer value, for example when no buffer is bound,
                            // the length is set to 0.
                            final Long bufferValueSize_ = bufferValue_ != null ? ((Long) bufferValue_.getSize().getValue()).longValue() : 0L;
                            inout_property_length.setValue(functionCall, bufferValueSize_);
                        }
                    }
                    if (target_argument_value.equals(KapiSpec.GLES_2.constants.GL_UNIFORM_BUFFER))
                    {
                        /* Buffer_ */
                        GlBufferAsset buffer_asset;
                        {
                            AssetItemID bufferAssetId = AssetItemID.valueOf(buffer_argument_value);
                            buffer_asset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall, getGlBufferAsset(callbacks, functionCall, null, bufferAssetId), bufferAssetId, AssetItemID.valueOf(0));
                        }
                        /* BindingPoint_ */
                        GlUniformBindingPointAsset bindingPoint_asset;
                        {
                            AssetItemID bindingPointAssetId = AssetItemID.valueOf(index_argument_value);
                            bindingPoint_asset = requireAsset(KapiSpec.GLES_2.assetTables.UNIFORM_BINDING_POINT_TRAITS, callbacks, functionCall, getOrCreateNewGlUniformBindingPointAsset(callbacks, functionCall, bindingPointAssetId), bindingPointAssetId);
                        }
                    }
                }
                else
                {
                    return false;
                }
                // Any call without a GL error counts as modifying, even when its target did not
                // touch this binding point.
                return true;
            }

        }

        /**
         * One handler per binding call; it updates buffer, length and offset in place and returns
         * true when the call applied.
         */
        public interface IFunctionProcessor
        {
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTransformFeedbackBufferBindingPointAsset assetObject, @NonNull FunctionCall functionCall, @NonNull SimplePropertyValue<@Nullable GlBufferAsset> inout_property_buffer, @NonNull SimplePropertyValue<@NonNull Long> inout_property_length, @NonNull SimplePropertyValue<@NonNull Long> inout_property_offset)
            		throws Exception;
        }

    }


}
