package com.belbelio.mgd.lightweight.asset.processor.gles;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramPipelineAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlProgramPipelineAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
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
 * Accepts {@link GlProgramPipelineAsset} objects and generates the
 * {@link AbstractGlProgramPipelineAsset.GlProgramPipelineAssetProperties} values.
 */
public static final class GlProgramPipelineAssetValueProcessor
    extends AbstractLightweightAssetValueProcessor<@NonNull GLESApi, @NonNull GlProgramPipelineAsset,
                                                   GlProgramPipelineAsset.@NonNull Value> {

    // Private classes and methods for processing OpenGL API calls that impact state


    /**
     * Interface to expand the individual function processing into a method for each
     * and a lookup map.
     */
    public interface IFunctionProcessor {


        /**
         * Execute the processor for the function call and update the dependant fields.
         * @param callbacks The callbacks provided for communicating with the host applications.
         * @param assetObject The asset being computed.
         * @param functionCall The function call being processed.
         * @param property_activeProgram The {@code _activeProgram} field to update.
         * @param property_computeShader The {@code _computeShader} field to update.
         * @param property_fragmentShader The {@code _fragmentShader} field to update.
         * @param property_geometryShader The {@code _geometryShader} field to update.
         * @param property_tessControlShader The {@code _tessControlShader} field to update.
         * @param property_tessEvaluationShader The {@code _tessEvaluationShader} field to update.
         * @param property_vertexShader The {@code _vertexShader} field to update.
         * @return {@code true} if any fields were modified during the update.
         * @throws Exception If there is an error generating the value.
         */
        boolean execute(@NonNull ILightweightAssetProcessorCallbacks<@NonNull GLESApi> callbacks,
                        @NonNull GlProgramPipelineAsset assetObject, @NonNull FunctionCall functionCall,
                        @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_activeProgram,
                        @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_computeShader,
                        @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_fragmentShader,
                        @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_geometryShader,
                        @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_tessControlShader,
                        @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_tessEvaluationShader,
                        @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_vertexShader)
            throws Exception;
    }

    // glActiveShaderProgram
    private static final class GlActiveShaderProgram
        extends AbstractGlesAssetValueProcessorBase
        implements IFunctionProcessor {

        /** Instance of the helper to process the function. */
        private static final @NonNull GlActiveShaderProgram HELPER_INSTANCE = new GlActiveShaderProgram();

        @Override
        public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<@NonNull GLESApi> callbacks,
                               @NonNull GlProgramPipelineAsset assetObject, @NonNull FunctionCall functionCall,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_activeProgram,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_computeShader,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_fragmentShader,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_geometryShader,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_tessControlShader,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_tessEvaluationShader,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_vertexShader)
                throws Exception {
            // Only reached through the lookup map, which routes this specification here; the
            // assert guards against wrong registration.
            assert KapiSpec.GLES_2.functions.GLACTIVESHADERPROGRAM.equals(functionCall.getFunctionSpec());
            // Validate that the function call has not errored
            if (functionCall.hasError()) {
                return false;
            }
            // The pipeline argument is read but not used; the asset being computed already
            // identifies the pipeline.
            GLES.GlActiveShaderProgramDecorator.getArgumentPipeline(functionCall);
            Long arg_program = GLES.GlActiveShaderProgramDecorator.getArgumentProgram(functionCall);
            //Determine the impact on relevant state caused by the function call
            //Update active program
            GlProgramPipelineAsset programPipelineAsset = assetObject;
            // A program name of 0 maps to the null asset ID, which is passed below as the value
            // that should not raise a missing-asset warning.
            final @NonNull AssetItemID programAsset_id_value = AssetItemID.valueOf(arg_program);
            // An unknown program ID produces a warning, and whatever the lookup returns, possibly
            // null, becomes the active program.
            GlProgramAsset programAsset = warnIfMissingAsset(
                                              KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS, callbacks, functionCall,
                                              getGlProgramAsset(callbacks, functionCall, null, programAsset_id_value),
                                              programAsset_id_value, AssetItemID.valueOf(0));
            property_activeProgram.setValue(functionCall, programAsset);
            // Always reports a change, even when the same program is set again, so the valid range
            // restarts at this call.
            return true;
        }
    }

    // glUseProgramStages
    private static final class GlUseProgramStages
        extends AbstractGlesAssetValueProcessorBase
        implements IFunctionProcessor {

        /** Instance of the helper to process the function. */
        private static final @NonNull GlUseProgramStages HELPER_INSTANCE = new GlUseProgramStages();

        @Override
        public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<@NonNull GLESApi> callbacks,
                               @NonNull GlProgramPipelineAsset assetObject, @NonNull FunctionCall functionCall,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_activeProgram,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_computeShader,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_fragmentShader,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_geometryShader,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_tessControlShader,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_tessEvaluationShader,
                               @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_vertexShader)
                throws Exception {
            // Only reached through the lookup map; the assert catches a handler registered under
            // the wrong specification.
            assert KapiSpec.GLES_2.functions.GLUSEPROGRAMSTAGES.equals(functionCall.getFunctionSpec());
            // Validate that the function call has not errored
            if (functionCall.hasError()) {
                return false;
            }
            Long arg_pipeline = GLES.GlUseProgramStagesDecorator.getArgumentPipeline(functionCall);
            // The stages bitfield selects which shader properties receive the program; the shared
            // provided action applies it.
            Bitfield arg_stages = GLES.GlUseProgramStagesDecorator.getArgumentStages(functionCall);
            Long arg_program = GLES.GlUseProgramStagesDecorator.getArgumentProgram(functionCall);
            //Determine the impact on relevant state caused by the function call
            GlProgramPipelineAsset programPipelineAsset = assetObject;
            // Program 0 is a valid argument, detaching the selected stages, so ID 0 is excluded
            // from missing-asset warnings.
            final @NonNull AssetItemID programAsset_id_value = AssetItemID.valueOf(arg_program);
            GlProgramAsset programAsset = warnIfMissingAsset(
                                              KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS, callbacks, functionCall,
                                              getGlProgramAsset(callbacks, functionCall, null, programAsset_id_value),
                                              programAsset_id_value, AssetItemID.valueOf(0));
            // The per-stage assignment lives in the shared provided action, which receives every
            // property and both the raw and resolved program.
            ProvidedAssetProcessors.processProvidedActionForGlProgramPipelineAssetOnGlUseProgramStages(
                callbacks, functionCall, programPipelineAsset, property_activeProgram, property_computeShader,
                property_fragmentShader, property_geometryShader, property_tessControlShader,
                property_tessEvaluationShader, property_vertexShader, arg_pipeline, arg_stages, arg_program,
                programAsset);
            // Reported as a modification unconditionally, even if the selected stages already held
            // this program.
            return true;
        }
    }

    /** Shared instance of the processor. */
    public static final @NonNull GlProgramPipelineAssetValueProcessor INSTANCE = new GlProgramPipelineAssetValueProcessor();

    /**
     * Private so the shared INSTANCE is the only processor; it holds no per-call state.
     */
    private GlProgramPipelineAssetValueProcessor() {}

    /** Mapping of function specification to the processing implementation. */
    private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
        new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
            {
                // Only these two functions have handlers; every other call affects the pipeline
                // only through its attachments.
                put(KapiSpec.GLES_2.functions.GLACTIVESHADERPROGRAM, GlActiveShaderProgram.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLUSEPROGRAMSTAGES, GlUseProgramStages.HELPER_INSTANCE);
            }
        };


    // Inherited methods and helpers

    @Override
    public GlProgramPipelineAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<@NonNull GLESApi> callbacks,
                                                         @NonNull ICoreProgressMonitor progressMonitor,
                                                         @NonNull GlProgramPipelineAsset assetObject,
                                                         @NonNull FunctionCallID lastCallID)
            throws Exception {
        // Determine if the item being requested should have values
        if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
            // Values exist only for calls within the asset's retained range; other IDs are
            // rejected before any call is replayed.
            throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
        }
        // Get core properties
        FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
        // The task size counts from the creating call up to and including the requested call,
        // hence next() on the end ID.
        progressMonitor.setTask("Get GlProgramPipelineAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
        // Get level values
        SimplePropertyValue<@Nullable GlProgramAsset> activeProgram = new SimplePropertyValue<>(assetObject,
                                                                                                AbstractGlProgramPipelineAsset.GlProgramPipelineAssetProperties.PROPERTY_ACTIVE_PROGRAM,
                                                                                                null);
        SimplePropertyValue<@Nullable GlProgramAsset> computeShader = new SimplePropertyValue<>(assetObject,
                                                                                                AbstractGlProgramPipelineAsset.GlProgramPipelineAssetProperties.PROPERTY_COMPUTE_SHADER,
                                                                                                null);
        SimplePropertyValue<@Nullable GlProgramAsset> fragmentShader = new SimplePropertyValue<>(assetObject,
                                                                                                AbstractGlProgramPipelineAsset.GlProgramPipelineAssetProperties.PROPERTY_FRAGMENT_SHADER,
                                                                                                null);
        SimplePropertyValue<@Nullable GlProgramAsset> geometryShader = new SimplePropertyValue<>(assetObject,
                                                                                                AbstractGlProgramPipelineAsset.GlProgramPipelineAssetProperties.PROPERTY_GEOMETRY_SHADER,
                                                                                                null);
        SimplePropertyValue<@Nullable GlProgramAsset> tessControlShader = new SimplePropertyValue<>(assetObject,
                                                                                                    AbstractGlProgramPipelineAsset.GlProgramPipelineAssetProperties.PROPERTY_TESS_CONTROL_SHADER,
                                                                                                    null);
        SimplePropertyValue<@Nullable GlProgramAsset> tessEvaluationShader = new SimplePropertyValue<>(assetObject,
                                                                                                       AbstractGlProgramPipelineAsset.GlProgramPipelineAssetProperties.PROPERTY_TESS_EVALUATION_SHADER,
                                                                                                       null);
        SimplePropertyValue<@Nullable GlProgramAsset> vertexShader = new SimplePropertyValue<>(assetObject,
                                                                                               AbstractGlProgramPipelineAsset.GlProgramPipelineAssetProperties.PROPERTY_VERTEX_SHADER,
                                                                                               null);
        // Iterate each function call supplying values
        FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
        // Calls are iterated in ID order, so the first call past the requested end ends the loop.
        for (FunctionCall functionCall : assetObject) {
            FunctionCallID currentCallID = functionCall.getID();
            // Process the function call
            if (currentCallID.compareTo(lastCallID) > 0) {
                // Function call is past the requested end
                progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                break;
            }
            if (process(callbacks, assetObject, functionCall, activeProgram, computeShader, fragmentShader,
                        geometryShader, tessControlShader, tessEvaluationShader, vertexShader)) {
                // Function call modified one or more of the fields
                lastModifyingCallID = currentCallID;
            }
            // Progress advances by the ID distance since the previous call, so gaps between the
            // asset's calls are still counted.
            progressMonitor.incProgress(currentCallID.delta(progressFrom));
            progressFrom = currentCallID;
        }
        // Generate the final value
        ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                                                                    callbacks.getLastProcessedCall());
        return new GlProgramPipelineAsset.Value(validRange, assetObject, activeProgram, computeShader, fragmentShader,
                                                geometryShader, tessControlShader, tessEvaluationShader,
                                                vertexShader);
    }

    @Override
    public GlProgramPipelineAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<@NonNull GLESApi> callbacks,
                                                        @NonNull ICoreProgressMonitor progressMonitor,
                                                        GlProgramPipelineAsset.@NonNull Value fromValue,
                                                        @NonNull FunctionCallID lastCallID)
            throws Exception {
        // The asset comes from the supplied value, so the value must belong to the pipeline being
        // updated.
        @NonNull GlProgramPipelineAsset assetObject = fromValue.getAssetObject();
        // Determine if the item being requested should have values
        if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
            throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
        }
        FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
        // A value can only be rolled forward; asking for a call earlier than the supplied value's
        // range end is rejected rather than recomputed.
        if (startingCallID.compareTo(lastCallID) > 0) {
            throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
        }
        // Get core properties
        FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
        // Progress is measured from the creating call, not from the resume point, so the total
        // matches that reported by the full computation.
        progressMonitor.setTask(
            "Get GlProgramPipelineAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
        // Get level values
        SimplePropertyValue<@Nullable GlProgramAsset> activeProgram =
            new SimplePropertyValue<>(fromValue.getActiveProgram());
        SimplePropertyValue<@Nullable GlProgramAsset> computeShader =
            new SimplePropertyValue<>(fromValue.getComputeShader());
        SimplePropertyValue<@Nullable GlProgramAsset> fragmentShader =
            new SimplePropertyValue<>(fromValue.getFragmentShader());
        SimplePropertyValue<@Nullable GlProgramAsset> geometryShader =
            new SimplePropertyValue<>(fromValue.getGeometryShader());
        SimplePropertyValue<@Nullable GlProgramAsset> tessControlShader =
            new SimplePropertyValue<>(fromValue.getTessControlShader());
        SimplePropertyValue<@Nullable GlProgramAsset> tessEvaluationShader =
            new SimplePropertyValue<>(fromValue.getTessEvaluationShader());
        SimplePropertyValue<@Nullable GlProgramAsset> vertexShader =
            new SimplePropertyValue<>(fromValue.getVertexShader());
        // Iterate each function call supplying values
        FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
        // Resumes from the first call at or after the end of the supplied value's range, so the
        // call at that exact ID is processed again on top of the copied properties.
        FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
        // With no call on or after the starting ID, the copied values are returned unchanged and
        // only the range is recomputed.
        if (firstCallToProcess != null) {
            int startingIndex = assetObject.indexOf(firstCallToProcess);
            int finishingIndex = assetObject.getFunctionCallCount();
            for (int index = startingIndex; index < finishingIndex; ++index) {
                FunctionCall functionCall = assetObject.getFunctionCall(index);
                FunctionCallID currentCallID = functionCall.getID();
                // Cannot happen because iteration begins at the first call on or after the
                // starting ID; the assert flags it in debug runs and the skip keeps release runs
                // consistent.
                if (currentCallID.compareTo(startingCallID) < 0) {
                    // Function call is before the current values, ignore
                    assert false;
                    continue;
                }
                if (currentCallID.compareTo(lastCallID) > 0) {
                    // Function call is past the requested end
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }
                if (process(callbacks, assetObject, functionCall, activeProgram, computeShader, fragmentShader,
                            geometryShader, tessControlShader, tessEvaluationShader, vertexShader)) {
                    // Function call modified one or more of the fields
                    lastModifyingCallID = currentCallID;
                }
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }
        }
        // Generate the final value
        ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                                                                    callbacks.getLastProcessedCall());
        return new GlProgramPipelineAsset.Value(validRange, assetObject, activeProgram, computeShader, fragmentShader,
                                                geometryShader, tessControlShader, tessEvaluationShader,
                                                vertexShader);
    }

    /**
     * Process each function call to update the value of the fields in the creation of the property values.
     * @param callbacks The callbacks provided for communicating with the host applications.
     * @param assetObject The asset being computed.
     * @param functionCall The function call being processed.
     * @param activeProgram The {@code _activeProgram} field to update.
     * @param computeShader The {@code _computeShader} field to update.
     * @param fragmentShader The {@code _fragmentShader} field to update.
     * @param geometryShader The {@code _geometryShader} field to update.
     * @param tessControlShader The {@code _tessControlShader} field to update.
     * @param tessEvaluationShader The {@code _tessEvaluationShader} field to update.
     * @param vertexShader The {@code _vertexShader} field to update.
     * @return {@code true} if any fields were modified during the update.
     * @throws Exception If there is an error generating the value.
     */
    private boolean process(@NonNull ILightweightAssetProcessorCallbacks<@NonNull GLESApi> callbacks,
                            @NonNull GlProgramPipelineAsset assetObject, @NonNull FunctionCall functionCall,
                            @NonNull SimplePropertyValue<@Nullable GlProgramAsset> activeProgram,
                            @NonNull SimplePropertyValue<@Nullable GlProgramAsset> computeShader,
                            @NonNull SimplePropertyValue<@Nullable GlProgramAsset> fragmentShader,
                            @NonNull SimplePropertyValue<@Nullable GlProgramAsset> geometryShader,
                            @NonNull SimplePropertyValue<@Nullable GlProgramAsset> tessControlShader,
                            @NonNull SimplePropertyValue<@Nullable GlProgramAsset> tessEvaluationShader,
                            @NonNull SimplePropertyValue<@Nullable GlProgramAsset> vertexShader)
            throws Exception {
        // Stays false unless the handler or an attachment reports a change; the caller uses it to
        // move the start of the valid range.
        boolean result = false;
        // Get the attachments that are associated with a function to compute the effect.
        final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
        // Non-ignored calls first run the per-function handler, then every free attachment on the
        // call, in that order; attachments therefore see and can override the handler's result.
        if (!isIgnoredCall(callbacks, functionCall, true)) {
            IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
            // Lookup is by function specification; an alias specification that is not itself a key
            // finds no handler.
            IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
            // Process the standard function if a handler is provided
            if (functionProcessor != null) {
                result = functionProcessor.execute(callbacks, assetObject, functionCall, activeProgram, computeShader,
                                                   fragmentShader, geometryShader, tessControlShader,
                                                   tessEvaluationShader, vertexShader);
            }
            freeAttachmentsToProcess = functionCall.getFreeAttachments();
        } else {
            // Ignored calls skip the function handler entirely; only a midstream data attachment,
            // if present, may still change the properties, so the list holds at most one entry.
            freeAttachmentsToProcess = new ArrayList<>();
            // Just process the midstream attachment for ignored calls
            MidstreamDataAttachment midstreamAttachment =
                functionCall.findFreeAttachment(MidstreamDataAttachment.class);
            if (midstreamAttachment != null) {
                freeAttachmentsToProcess.add(midstreamAttachment);
            }
        }
        // Process any attachments
        for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
            // Update the properties using the extended attachment processor
            GlProgramPipelineAsset.Value unProcessedValue = new GlProgramPipelineAsset.Value(
                new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, activeProgram,
                computeShader, fragmentShader, geometryShader, tessControlShader, tessEvaluationShader, vertexShader);
            GlProgramPipelineAsset.Value processedValue =
                freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
            // Identity comparison is deliberate: an attachment that leaves the value untouched
            // returns the same instance, so only a new instance counts as a modification and
            // triggers copying all seven properties back.
            if (unProcessedValue != processedValue) {
                result = true;
                activeProgram.setValueFrom(functionCall, processedValue.getActiveProgram());
                computeShader.setValueFrom(functionCall, processedValue.getComputeShader());
                fragmentShader.setValueFrom(functionCall, processedValue.getFragmentShader());
                geometryShader.setValueFrom(functionCall, processedValue.getGeometryShader());
                tessControlShader.setValueFrom(functionCall, processedValue.getTessControlShader());
                tessEvaluationShader.setValueFrom(functionCall, processedValue.getTessEvaluationShader());
                vertexShader.setValueFrom(functionCall, processedValue.getVertexShader());
            }
        }
        return result;
    }
}

}
