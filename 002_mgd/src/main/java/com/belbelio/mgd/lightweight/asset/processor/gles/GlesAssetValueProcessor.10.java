package com.belbelio.mgd.lightweight.asset.processor.gles;

import com.belbelio.mgd.core.asset.ComputeWorkgroupSize;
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
import com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlShaderAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlProgramAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class GlesAssetValueProcessor {
    public static final class GlProgramAssetValueProcessor
        extends AbstractLightweightAssetValueProcessor<GLESApi,GlProgramAsset,GlProgramAsset.Value>
    {
        /**
         * Applies one function call to a program's state by writing to the given property
         * wrappers. It returns true only when the call was handled and may have changed that
         * state.
         */
        public interface IFunctionProcessor {
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                            @NonNull GlProgramAsset assetObject,
                            @NonNull FunctionCall functionCall,
                            @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> attachedShaders,
                            @NonNull SimplePropertyValue<@Nullable ComputeWorkgroupSize> computeWorkGroupSize,
                            @NonNull SimplePropertyValue<@NonNull Boolean> deleted,
                            @NonNull SimplePropertyValue<@NonNull Boolean> linked,
                            @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> linkedShaders,
                            @NonNull SimplePropertyValue<@NonNull String> programInfoLog,
                            @NonNull SimplePropertyValue<@NonNull Boolean> separable,
                            @NonNull SimplePropertyValue<@NonNull Boolean> validated)
                throws Exception;
        }

        private static final class GlDetachShader extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlDetachShader HELPER_INSTANCE = new GlDetachShader();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                   @NonNull GlProgramAsset assetObject,
                                   @NonNull FunctionCall functionCall,
                                   @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_attachedShaders,
                                   @NonNull SimplePropertyValue<@Nullable ComputeWorkgroupSize> property_computeWorkGroupSize,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_deleted,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_linked,
                                   @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_linkedShaders,
                                   @NonNull SimplePropertyValue<@NonNull String> property_programInfoLog,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_separable,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_validated)
                throws Exception
            {
                // The lookup map routes only glDetachShader calls here.
                assert KapiSpec.GLES_2.functions.GLDETACHSHADER.equals(functionCall.getFunctionSpec());

                boolean isValid = false;

                // A call that recorded an error leaves every property untouched and returns false,
                // so it never moves the start of the valid range.
                if (!functionCall.hasError()) {
                    Long arg_program = GLES.GlDetachShaderDecorator.getArgumentProgram(functionCall);
                    Long arg_shader = GLES.GlDetachShaderDecorator.getArgumentShader(functionCall);

                    @NonNull GlProgramAsset programAsset = assetObject;

                    // The shader argument is turned into an asset ID, and the shader asset is
                    // required to resolve for this call before the detach is applied.
                    AssetItemID shaderAsset_id_value = AssetItemID.valueOf(arg_shader);
                    @NonNull GlShaderAsset shaderAsset =
                        requireAsset(KapiSpec.GLES_2.assetTables.SHADER_TRAITS,
                                     callbacks,
                                     functionCall,
                                     getGlShaderAsset(callbacks, functionCall, null, shaderAsset_id_value),
                                     shaderAsset_id_value);

                    ProvidedAssetProcessors.processProvidedActionForGlProgramAssetOnGlDetachShader(callbacks,
                                                          functionCall,
                                                          programAsset,
                                                          property_attachedShaders,
                                                          property_computeWorkGroupSize,
                                                          property_deleted,
                                                          property_linked,
                                                          property_linkedShaders,
                                                          property_programInfoLog,
                                                          property_separable,
                                                          property_validated,
                                                          arg_program,
                                                          arg_shader,
                                                          shaderAsset);
                    isValid = true;
                }

                return isValid;
            }
        }

        private static final class GlLinkProgram extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlLinkProgram HELPER_INSTANCE = new GlLinkProgram();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                   @NonNull GlProgramAsset assetObject,
                                   @NonNull FunctionCall functionCall,
                                   @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_attachedShaders,
                                   @NonNull SimplePropertyValue<@Nullable ComputeWorkgroupSize> property_computeWorkGroupSize,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_deleted,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_linked,
                                   @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_linkedShaders,
                                   @NonNull SimplePropertyValue<@NonNull String> property_programInfoLog,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_separable,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_validated)
                throws Exception
            {
                // The lookup map routes only glLinkProgram calls here.
                assert KapiSpec.GLES_2.functions.GLLINKPROGRAM.equals(functionCall.getFunctionSpec());

                boolean isValid = false;

                // An erroneous link call is skipped entirely. The linked state, info log and
                // linked shaders keep their earlier values.
                if (!functionCall.hasError()) {
                    Long arg_program = GLES.GlLinkProgramDecorator.getArgumentProgram(functionCall);

                    @NonNull GlProgramAsset programAsset = assetObject;

                    ProvidedAssetProcessors.processProvidedActionForGlProgramAssetOnGlLinkProgram(callbacks,
                                                          functionCall,
                                                          programAsset,
                                                          property_attachedShaders,
                                                          property_computeWorkGroupSize,
                                                          property_deleted,
                                                          property_linked,
                                                          property_linkedShaders,
                                                          property_programInfoLog,
                                                          property_separable,
                                                          property_validated,
                                                          arg_program);
                    isValid = true;
                }

                return isValid;
            }
        }

        private static final class GlProgramParameteri extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlProgramParameteri HELPER_INSTANCE = new GlProgramParameteri();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                   @NonNull GlProgramAsset assetObject,
                                   @NonNull FunctionCall functionCall,
                                   @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_attachedShaders,
                                   @NonNull SimplePropertyValue<@Nullable ComputeWorkgroupSize> property_computeWorkGroupSize,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_deleted,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_linked,
                                   @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_linkedShaders,
                                   @NonNull SimplePropertyValue<@NonNull String> property_programInfoLog,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_separable,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_validated)
                throws Exception
            {
                // The lookup map routes only glProgramParameteri calls here.
                assert KapiSpec.GLES_2.functions.GLPROGRAMPARAMETERI.equals(functionCall.getFunctionSpec());

                boolean isValid = false;

                // Errored calls are ignored. Otherwise pname and value are passed on unchanged to
                // the provided action, which decides which property they affect.
                if (!functionCall.hasError()) {
                    Long arg_program = GLES.GlProgramParameteriDecorator.getArgumentProgram(functionCall);
                    AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlProgramParameteriDecorator.getArgumentPname(functionCall);
                    Integer arg_value = GLES.GlProgramParameteriDecorator.getArgumentValue(functionCall);

                    @NonNull GlProgramAsset programAsset = assetObject;

                    ProvidedAssetProcessors.processProvidedActionForGlProgramAssetOnGlProgramParameteri(callbacks,
                                                          functionCall,
                                                          programAsset,
                                                          property_attachedShaders,
                                                          property_computeWorkGroupSize,
                                                          property_deleted,
                                                          property_linked,
                                                          property_linkedShaders,
                                                          property_programInfoLog,
                                                          property_separable,
                                                          property_validated,
                                                          arg_program,
                                                          arg_pname,
                                                          arg_value);
                    isValid = true;
                }

                return isValid;
            }
        }

        /**
         * Single shared instance. The constructor is private and the class keeps no per-call state
         * in fields.
         */
        public static final @NonNull GlProgramAssetValueProcessor INSTANCE = new GlProgramAssetValueProcessor();

        private GlProgramAssetValueProcessor() {
        }

        /**
         * Maps each program-affecting function spec to its stateless processor instance. Each spec
         * has at most one processor, and any spec not listed here is treated as not modifying the
         * program.
         */
        private static final Map<IFunctionOrAliasSpecExtended,IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
                new HashMap<IFunctionOrAliasSpecExtended,IFunctionProcessor>() {
            {
                put(KapiSpec.GLES_2.functions.GLATTACHSHADER, GlAttachShader.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLCREATESHADERPROGRAMV, GlCreateShaderProgramv.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLDETACHSHADER, GlDetachShader.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLLINKPROGRAM, GlLinkProgram.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLPROGRAMPARAMETERI, GlProgramParameteri.HELPER_INSTANCE);
            }
        };

        /**
         * Rebuilds the program's value at lastCallID by replaying every call from the asset's
         * creation. The returned value is valid over the computed call range.
         */
        @Override
        public GlProgramAsset.@NonNull Value execute(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor,
                @NonNull GlProgramAsset assetObject,
                @NonNull FunctionCallID lastCallID)
            throws Exception
        {
            // The value is only defined while the asset is retained at lastCallID. Asking for a
            // point outside that range fails here, before any property is built or any progress is
            // reported.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // The task size is measured from the creating call to one past lastCallID. The loop's
            // progress steps must add up to this amount.
            progressMonitor.setTask("Get GlProgramAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> attachedShaders =
                new MapPropertyValue<>(assetObject,
                                       AbstractGlProgramAsset.GlProgramAssetProperties.PROPERTY_ATTACHED_SHADERS);
            SimplePropertyValue<@Nullable ComputeWorkgroupSize> computeWorkGroupSize =
                new SimplePropertyValue<>(assetObject,
                                          AbstractGlProgramAsset.GlProgramAssetProperties.PROPERTY_COMPUTE_WORK_GROUP_SIZE,
                                          null);
            // The deleted, linked, separable and validated flags start false, the info log starts
            // empty, and the compute workgroup size starts null. These defaults stand until some
            // call sets them.
            SimplePropertyValue<@NonNull Boolean> deleted =
                new SimplePropertyValue<>(assetObject,
                                          AbstractGlProgramAsset.GlProgramAssetProperties.PROPERTY_DELETED,
                                          Boolean.valueOf(false));
            SimplePropertyValue<@NonNull Boolean> linked =
                new SimplePropertyValue<>(assetObject,
                                          AbstractGlProgramAsset.GlProgramAssetProperties.PROPERTY_LINKED,
                                          Boolean.valueOf(false));
            MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> linkedShaders =
                new MapPropertyValue<>(assetObject,
                                       AbstractGlProgramAsset.GlProgramAssetProperties.PROPERTY_LINKED_SHADERS);
            SimplePropertyValue<@NonNull String> programInfoLog =
                new SimplePropertyValue<>(assetObject,
                                          AbstractGlProgramAsset.GlProgramAssetProperties.PROPERTY_PROGRAM_INFO_LOG,
                                          "");
            SimplePropertyValue<@NonNull Boolean> separable =
                new SimplePropertyValue<>(assetObject,
                                          AbstractGlProgramAsset.GlProgramAssetProperties.PROPERTY_SEPARABLE,
                                          Boolean.valueOf(false));
            SimplePropertyValue<@NonNull Boolean> validated =
                new SimplePropertyValue<>(assetObject,
                                          AbstractGlProgramAsset.GlProgramAssetProperties.PROPERTY_VALIDATED,
                                          Boolean.valueOf(false));

            // If no call ever modifies the program, the valid range starts at the creating call.
            // The value then holds from creation through lastCallID.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            // Calls are replayed in asset order from the creating call onwards. Each property
            // starts from the default given above and is changed only by calls that process()
            // accepts.
            for (FunctionCall functionCall : assetObject) {
            	FunctionCallID currentCallID = functionCall.getID();
            	// The first call after lastCallID ends the replay, so the value describes the
            	// state just after lastCallID. The progress step tops the monitor up to the total
            	// given to setTask. That total is measured from the last call processed, so the
            	// ticks add up to exactly the planned amount.
            	if (currentCallID.compareTo(lastCallID) > 0) {
            	    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
            	    break;
            	}
           		if (process(callbacks,
           				    assetObject,
           				    functionCall,
           	                attachedShaders,
           	                computeWorkGroupSize,
           	                deleted,
           	                linked,
          	                linkedShaders,
           	                programInfoLog,
           	                separable,
           	                validated)) {
           		    // Only calls that changed something move the start of the valid range. Calls
           		    // that are ignored, have an error, or have no processor leave it unchanged.
           		    lastModifyingCallID = currentCallID;
           		}

                // Progress advances by the gap since the previous call, not by one per call. This
                // keeps the sum of steps equal to lastCallID.next().delta(creating ID) when the
                // loop runs to the end or breaks.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            // The range runs from the last modifying call towards lastCallID. It is also bounded
            // by the last call the callbacks have processed, so a cached value is not treated as
            // valid beyond what has been seen.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject,
                                                                        lastModifyingCallID,
                                                                        lastCallID,
                                                                        callbacks.getLastProcessedCall());

            return new GlProgramAsset.Value(validRange,
                                            assetObject,
                                            attachedShaders,
                                            computeWorkGroupSize,
                                            deleted,
                                            linked,
                                            linkedShaders,
                                            programInfoLog,
                                            separable,
                                            validated);
        }

        /**
         * Advances an earlier value to lastCallID by replaying only the calls from the end of that
         * value's valid range. It fails if the asset is not retained at lastCallID or if the value
         * already lies beyond it.
         */
        @Override
        public GlProgramAsset.@NonNull Value update(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor,
                GlProgramAsset.@NonNull Value fromValue,
                @NonNull FunctionCallID lastCallID)
            throws Exception {

            @NonNull GlProgramAsset assetObject = fromValue.getAssetObject();

            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }
            // Replay resumes from the end of fromValue's valid range rather than from creation.
            // This is what makes update cheaper than execute.
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // A value that already reaches past lastCallID cannot be rolled back, because replay
            // only moves forward. Equal IDs are allowed.
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get GlProgramAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            // The property wrappers are rebuilt from fromValue's properties. Replay then writes to
            // these wrappers, and the result is a new Value.
            MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> attachedShaders =
                new MapPropertyValue<>(fromValue.getAttachedShaders());
            SimplePropertyValue<@Nullable ComputeWorkgroupSize> computeWorkGroupSize =
                new SimplePropertyValue<>(fromValue.getComputeWorkGroupSize());
            SimplePropertyValue<@NonNull Boolean> deleted =
                new SimplePropertyValue<>(fromValue.getDeleted());
            SimplePropertyValue<@NonNull Boolean> linked =
                new SimplePropertyValue<>(fromValue.getLinked());
            MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> linkedShaders =
                new MapPropertyValue<>(fromValue.getLinkedShaders());
            SimplePropertyValue<@NonNull String> programInfoLog =
                new SimplePropertyValue<>(fromValue.getProgramInfoLog());
            SimplePropertyValue<@NonNull Boolean> separable =
                new SimplePropertyValue<>(fromValue.getSeparable());
            SimplePropertyValue<@NonNull Boolean> validated =
                new SimplePropertyValue<>(fromValue.getValidated());

            // The range start is carried over from fromValue. If none of the newer calls modifies
            // the program, the result stays valid from the same earlier point.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
            // This lookup includes a call whose ID equals startingCallID. When no call lies on or
            // after it, the loop is skipped and the result keeps fromValue's properties, with a
            // range recomputed up to lastCallID.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null) {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();

                for (int index = startingIndex; index < finishingIndex; ++index) {
                    FunctionCall functionCall = assetObject.getFunctionCall(index);
                    FunctionCallID currentCallID = functionCall.getID();

                    // Indexing begins at the call found on or after startingCallID. An earlier ID
                    // here would mean the asset's calls are out of order, which the assert flags.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        assert false;
                    } else {
                        // Same stop rule as execute: the first call past lastCallID fills the
                        // remaining progress and ends the replay.
                        if (currentCallID.compareTo(lastCallID) > 0) {
                            progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                            break;
                        }

                        if (process(callbacks,
                                    assetObject,
                                    functionCall,
                                    attachedShaders,
                                    computeWorkGroupSize,
                                    deleted,
                                    linked,
                                    linkedShaders,
                                    programInfoLog,
                                    separable,
                                    validated)) {
                            lastModifyingCallID = currentCallID;
                        }

                        progressMonitor.incProgress(currentCallID.delta(progressFrom));
                        progressFrom = currentCallID;
                    }
                }
            }

            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject,
                                                                        lastModifyingCallID,
                                                                        lastCallID,
                                                                        callbacks.getLastProcessedCall());

            return new GlProgramAsset.Value(validRange,
                                            assetObject,
                                            attachedShaders,
                                            computeWorkGroupSize,
                                            deleted,
                                            linked,
                                            linkedShaders,
                                            programInfoLog,
                                            separable,
                                            validated);
        }

        /**
         * Applies one call to the property wrappers. It returns true if the call changed the
         * program's state, either through its function processor or through a free attachment that
         * returned a different value.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                @NonNull GlProgramAsset assetObject,
                                @NonNull FunctionCall functionCall,
                                @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> attachedShaders,
                                @NonNull SimplePropertyValue<@Nullable ComputeWorkgroupSize> computeWorkGroupSize,
                                @NonNull SimplePropertyValue<@NonNull Boolean> deleted,
                                @NonNull SimplePropertyValue<@NonNull Boolean> linked,
                                @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> linkedShaders,
                                @NonNull SimplePropertyValue<@NonNull String> programInfoLog,
                                @NonNull SimplePropertyValue<@NonNull Boolean> separable,
                                @NonNull SimplePropertyValue<@NonNull Boolean> validated)
            throws Exception {

            boolean result = false;

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            // For an ignored call, the function processor is skipped and only a
            // MidstreamDataAttachment is considered. For other calls, every free attachment runs
            // after the function processor.
            if (!isIgnoredCall(callbacks, functionCall, false)) {
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // Functions missing from the lookup map change nothing through a processor. Their
                // free attachments are still applied below.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks,
                                                       assetObject,
                                                       functionCall,
                                                       attachedShaders,
                                                       computeWorkGroupSize,
                                                       deleted,
                                                       linked,
                                                       linkedShaders,
                                                       programInfoLog,
                                                       separable,
                                                       validated);
                }

                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment =
                    functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            // Attachments run in list order. Each one sees the properties as left by the processor
            // and by any earlier attachment, because the wrappers are updated in place.
            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // The snapshot's range covers only this call, from its ID to its ID.
                GlProgramAsset.Value unProcessedValue = new GlProgramAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(),
                                                                                 functionCall.getID()),
                                                   assetObject,
                                                   attachedShaders,
                                                   computeWorkGroupSize,
                                                   deleted,
                                                   linked,
                                                   linkedShaders,
                                                   programInfoLog,
                                                   separable,
                                                   validated);
                GlProgramAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // The comparison is by reference. An attachment signals "no change" by returning
                // the same object it was given. Returning an equal but new Value counts as a
                // change, and all eight properties are then overwritten from it, each recorded as
                // set by this call.
                if (unProcessedValue != processedValue) {
                    result = true;
                    attachedShaders.setValueFrom(
                        functionCall,
                        processedValue.getAttachedShaders());
                    computeWorkGroupSize.setValueFrom(
                        functionCall,
                        processedValue.getComputeWorkGroupSize());
                    deleted.setValueFrom(
                        functionCall,
                        processedValue.getDeleted());
                    linked.setValueFrom(
                        functionCall,
                        processedValue.getLinked());
                    linkedShaders.setValueFrom(
                        functionCall,
                        processedValue.getLinkedShaders());
                    programInfoLog.setValueFrom(
                        functionCall,
                        processedValue.getProgramInfoLog());
                    separable.setValueFrom(
                        functionCall,
                        processedValue.getSeparable());
                    validated.setValueFrom(
                        functionCall,
                        processedValue.getValidated());
                }
            }

            return result;
        }
    }

}
