package com.belbelio.mgd.lightweight.asset.processor.gles;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexBufferBindingAsset;
import com.belbelio.mgd.lightweight.asset.gles.ShaderUniform;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlVertexBufferBindingAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ShaderUniformValuePropertyValue;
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
     * Rebuilds a vertex buffer binding's state at a given call by replaying the asset's calls in
     * order from its creation.
     */
    public static final class GlVertexBufferBindingAssetValueProcessor
            extends AbstractLightweightAssetValueProcessor<GLESApi,GlVertexBufferBindingAsset,GlVertexBufferBindingAsset.Value> {

        /**
         * Each implementation handles one GLES function and updates the four property holders in
         * place. It returns true only if it changed one of them.
         */
        public static interface IFunctionProcessor {
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,@NonNull GlVertexBufferBindingAsset assetObject,
                                   @NonNull FunctionCall functionCall,@NonNull SimplePropertyValue<@Nullable GlBufferAsset> buffer,
                                   @NonNull SimplePropertyValue<@NonNull Long> divisor,@NonNull SimplePropertyValue<@NonNull Long> offset,
                                   @NonNull SimplePropertyValue<@NonNull Long> stride)
                            throws Exception;
        }

        /**
         * This collates the functions that this specific asset uses.
         */
        private static final Map<IFunctionOrAliasSpecExtended,IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
                new HashMap<IFunctionOrAliasSpecExtended,IFunctionProcessor>() {{
            // Each function spec maps to a single processor. A second put for the same spec would
            // replace the first.
            put(KapiSpec.GLES_2.functions.GLBINDVERTEXBUFFER,GlBindVertexBuffer.HELPER_INSTANCE);
            put(KapiSpec.GLES_2.functions.GLVERTEXATTRIBDIVISOR,GlVertexAttribDivisor.HELPER_INSTANCE);
            put(KapiSpec.GLES_2.functions.GLVERTEXBINDINGDIVISOR,GlVertexBindingDivisor.HELPER_INSTANCE);
        }};

        @Override
        public GlVertexBufferBindingAsset.@NonNull Value execute(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,@NonNull ICoreProgressMonitor progressMonitor,
                @NonNull GlVertexBufferBindingAsset assetObject,@NonNull FunctionCallID lastCallID) throws Exception {
            // The requested call must lie in the asset's retained range; outside it the replay
            // below has no defined state to report, so an IndexOutOfBoundsException is thrown
            // instead of returning a default value.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(new StringBuilder("Get GlVertexBufferBindingAsset value at ").append(lastCallID).toString(),
                                    lastCallID.next().delta(progressFrom));

            // The buffer starts as null and divisor, offset and stride start at zero; these hold
            // until a mapped function or an attachment changes them.
            SimplePropertyValue<@Nullable GlBufferAsset> buffer = new SimplePropertyValue<>(assetObject,
                    AbstractGlVertexBufferBindingAsset.GlVertexBufferBindingAssetProperties.PROPERTY_BUFFER,null);
            SimplePropertyValue<@NonNull Long> divisor = new SimplePropertyValue<>(assetObject,
                    AbstractGlVertexBufferBindingAsset.GlVertexBufferBindingAssetProperties.PROPERTY_DIVISOR,0L);
            SimplePropertyValue<@NonNull Long> offset = new SimplePropertyValue<>(assetObject,
                    AbstractGlVertexBufferBindingAsset.GlVertexBufferBindingAssetProperties.PROPERTY_OFFSET,0L);
            SimplePropertyValue<@NonNull Long> stride = new SimplePropertyValue<>(assetObject,
                    AbstractGlVertexBufferBindingAsset.GlVertexBufferBindingAssetProperties.PROPERTY_STRIDE,0L);
            // Before any call changes a property, the value counts as unchanged since creation, so
            // the creating call starts the valid range.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
            for (FunctionCall functionCall : assetObject)
            {
                FunctionCallID currentCallID = functionCall.getID();

                // Make sure the referenced buffer is still valid at this call.
                ensureAssetReferencesValidAt(buffer,functionCall);

                // Calls are iterated in ascending ID order, so the first call past lastCallID ends
                // the replay; progress is topped up to the full task length, lastCallID.next()
                // minus progressFrom, before leaving.
                if (currentCallID.compareTo(lastCallID) > 0)
                {
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }
                else if (process(callbacks,assetObject,functionCall,buffer,divisor,offset,stride)) {
                    lastModifyingCallID = currentCallID;
                }
                // Progress advances by the gap since the previous call, not by one, so the total
                // reported matches the ID span given to setTask. For example, with the creating
                // call at 10 and calls at 12 and 15, the increments are 2 and then 3.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }
            // The result is valid from the last call that changed a property up to lastCallID,
            // limited by the last processed call. A caller can then reuse the value for any ID in
            // that range.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject,lastModifyingCallID,lastCallID,
                                                                        callbacks.getLastProcessedCall());
            return new GlVertexBufferBindingAsset.Value(validRange,assetObject,buffer,divisor,offset,stride);
        }

        @Override
        public GlVertexBufferBindingAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor,GlVertexBufferBindingAsset.@NonNull Value fromValue,@NonNull FunctionCallID lastCallID)
                    throws Exception {
            @NonNull GlVertexBufferBindingAsset assetObject = fromValue.getAssetObject();

            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");

            // Replay resumes at the end of the previous value's valid range, since nothing changed
            // between its start and end, and that end must not be after lastCallID.
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            if (startingCallID.compareTo(lastCallID) > 0)
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");

            // Progress is measured from the creating call, as in execute, even though replay
            // starts later, so the task length is the same for both paths.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(new StringBuilder("Get GlVertexBufferBindingAsset value at ").append(lastCallID).toString(),
                                    lastCallID.next().delta(progressFrom));

            // The properties are copied from fromValue so that the replay below writes to new
            // holders and leaves the earlier Value unchanged.
            SimplePropertyValue<@Nullable GlBufferAsset> buffer = new SimplePropertyValue<>(fromValue.getBuffer());
            SimplePropertyValue<@NonNull Long> divisor = new SimplePropertyValue<>(fromValue.getDivisor());
            SimplePropertyValue<@NonNull Long> offset = new SimplePropertyValue<>(fromValue.getOffset());
            SimplePropertyValue<@NonNull Long> stride = new SimplePropertyValue<>(fromValue.getStride());
            // If no later call changes anything, the new range keeps the start of the old range,
            // so the value stays valid from that earlier call.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            // A null result means the asset has no call at or after the starting ID, so the loop
            // is skipped and the carried-over state is returned with a wider range.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null)
            {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();
                for (int index = startingIndex;index < finishingIndex;index++)
                {
                    FunctionCall functionCall = assetObject.getFunctionCall(index);
                    FunctionCallID currentCallID = functionCall.getID();

                    // Make sure the referenced buffer is still valid at this call.
                    ensureAssetReferencesValidAt(buffer,functionCall);

                    // Calls before the starting call are not expected here.
                    if (currentCallID.compareTo(startingCallID) < 0) assert false;

                    else
                    {
                        if (currentCallID.compareTo(lastCallID) > 0)
                        {
                            progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                            break;
                        }
                        if (process(callbacks,assetObject,functionCall,buffer,divisor,offset,stride)) {
                            lastModifyingCallID = currentCallID;
                        }
                        progressMonitor.incProgress(currentCallID.delta(progressFrom));
                        progressFrom = currentCallID;
                    }
                }
            }
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject,
                    lastModifyingCallID,lastCallID,callbacks.getLastProcessedCall());
            return new GlVertexBufferBindingAsset.Value(validRange,assetObject,buffer,divisor,offset,stride);
        }

        /**
         * This is the function call processing helper method for the property interpreter.
         *
         * @return <code>true</code> if the processing caused the specified value to change
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull GlVertexBufferBindingAsset assetObject,@NonNull FunctionCall functionCall,
                @NonNull SimplePropertyValue<@Nullable GlBufferAsset> buffer,
                @NonNull SimplePropertyValue<@NonNull Long> divisor,
                @NonNull SimplePropertyValue<@NonNull Long> offset,
                @NonNull SimplePropertyValue<@NonNull Long> stride)
                            throws Exception {
            boolean result = false;

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            // The true argument is passed through to isIgnoredCall; the shader uniform processor
            // passes false for the same parameter.
            if (!isIgnoredCall(callbacks,functionCall,true))
            {
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // Functions not in the map don't change any property directly, but their free
                // attachments are still processed below.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks,assetObject,functionCall,buffer,divisor,offset,stride);
                }
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }
            else
            {
                // If ignoring calls then only process midstream attachments
                freeAttachmentsToProcess = new ArrayList<>();
                // For an ignored call, only a midstream data attachment may still change the
                // value; all other attachments on that call are dropped.
                MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) freeAttachmentsToProcess.add(midstreamAttachment);
            }

            // Let each free attachment adjust the value.
            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
            {
                // Each attachment sees the state as left by the attachments before it. The value
                // it is given spans only this one call.
                GlVertexBufferBindingAsset.Value unProcessedValue = new GlVertexBufferBindingAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(),functionCall.getID()),assetObject,buffer,divisor,offset,stride);
                GlVertexBufferBindingAsset.Value processedValue = freeAttachment.processLightweightValue(
                                                                                    callbacks, assetObject, unProcessedValue);
                // Identity comparison, not equals: an attachment signals a change only by
                // returning a different Value object, so returning the same instance leaves the
                // properties and the result untouched.
                if (unProcessedValue != processedValue)
                {
                    result = true;
                    // All four properties are written, since a processed value may change any of
                    // them. Each write records this call as where it was set.
                    buffer.setValueFrom(functionCall,processedValue.getBuffer());
                    divisor.setValueFrom(functionCall,processedValue.getDivisor());
                    offset.setValueFrom(functionCall,processedValue.getOffset());
                    stride.setValueFrom(functionCall,processedValue.getStride());
                }
            }
            return result;
        }
    }

    /**
     * Rebuilds a shader uniform's state at a given call by replaying the asset's calls in order.
     * Only the uniform's value changes during replay; the other properties come straight from the
     * asset.
     */
    public static final class ShaderUniformValueProcessor
            extends AbstractLightweightAssetValueProcessor<GLESApi,ShaderUniform,ShaderUniform.Value> {

        /**
         * This is the interface which each function processing class implements, so that all
         * of them can be collated into a Map.
         */
        public static interface IFunctionProcessor {

            /**
             * This is the function call processing helper method for the property interpreter.
             *
             * @return <code>true</code> if the processing caused the specified value to change
             */
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,@NonNull ShaderUniform assetObject,
                                   @NonNull FunctionCall functionCall,@NonNull ImmutablePropertyValue<@NonNull Integer> arrayLength,
                                   @NonNull ImmutablePropertyValue<@NonNull String> blockName,@NonNull ImmutablePropertyValue<@NonNull Integer> elementLength,
                                   @NonNull ImmutablePropertyValue<@NonNull Integer> location,@NonNull ImmutablePropertyValue<@NonNull String> name,
                                   @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type,@NonNull ShaderUniformValuePropertyValue value)
                            throws Exception;
        }

        /**
         * This collates the functions that this specific asset uses.
         */
        private static final Map<IFunctionOrAliasSpecExtended,IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
                new HashMap<IFunctionOrAliasSpecExtended,IFunctionProcessor>() {{
        }};

        /**
         * This is the only instance, because the constructor is private. The processor keeps no
         * state between calls, so one instance can be shared.
         */
        public static final @NonNull ShaderUniformValueProcessor INSTANCE = new ShaderUniformValueProcessor();

        private ShaderUniformValueProcessor()
        {
        }

        @Override
        public ShaderUniform.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor,@NonNull ShaderUniform assetObject,
                @NonNull FunctionCallID lastCallID) throws Exception {
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(new StringBuilder("Get ShaderUniform value at ").append(lastCallID).toString(),
                                    lastCallID.next().delta(progressFrom));

            // These properties are taken as they stand from the asset, and the replay below only
            // reads them.
            ImmutablePropertyValue<@NonNull Integer> arrayLength = assetObject.getImmutablePropertyArrayLength();
            ImmutablePropertyValue<@NonNull String> blockName = assetObject.getImmutablePropertyBlockName();
            ImmutablePropertyValue<@NonNull Integer> elementLength = assetObject.getImmutablePropertyElementLength();
            ImmutablePropertyValue<@NonNull Integer> location = assetObject.getImmutablePropertyLocation();
            ImmutablePropertyValue<@NonNull String> name = assetObject.getImmutablePropertyName();
            ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type = assetObject.getImmutablePropertyType();
            // The uniform value holder starts from the asset's own initial state. Replay then
            // changes it through attachments.
            ShaderUniformValuePropertyValue value = new ShaderUniformValuePropertyValue(assetObject);
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
            for (FunctionCall functionCall : assetObject)
            {
                FunctionCallID currentCallID = functionCall.getID();
                // This is the same stopping rule and progress accounting as in the vertex buffer
                // binding's execute.
                if (currentCallID.compareTo(lastCallID) > 0)
                {
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }
                else if (process(callbacks,assetObject,functionCall,arrayLength,blockName,elementLength,location,name,type,value)) {
                    lastModifyingCallID = currentCallID;
                }
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject,lastModifyingCallID,lastCallID,
                                                                        callbacks.getLastProcessedCall());
            return new ShaderUniform.Value(validRange,assetObject,arrayLength,blockName,elementLength,location,name,type,value);
        }

        @Override
        public ShaderUniform.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor,ShaderUniform.@NonNull Value fromValue,@NonNull FunctionCallID lastCallID)
                    throws Exception {
            @NonNull ShaderUniform assetObject = fromValue.getAssetObject();

            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");

            // Replay resumes from the end of the earlier value's valid range, as in the vertex
            // buffer binding's update.
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            if (startingCallID.compareTo(lastCallID) > 0)
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(new StringBuilder("Get ShaderUniform value at ").append(lastCallID).toString(),
                                    lastCallID.next().delta(progressFrom));

            ImmutablePropertyValue<@NonNull Integer> arrayLength = assetObject.getImmutablePropertyArrayLength();
            ImmutablePropertyValue<@NonNull String> blockName = assetObject.getImmutablePropertyBlockName();
            ImmutablePropertyValue<@NonNull Integer> elementLength = assetObject.getImmutablePropertyElementLength();
            ImmutablePropertyValue<@NonNull Integer> location = assetObject.getImmutablePropertyLocation();
            ImmutablePropertyValue<@NonNull String> name = assetObject.getImmutablePropertyName();
            ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type = assetObject.getImmutablePropertyType();
            // The value is copied so that the earlier Value is not changed by this replay.
            ShaderUniformValuePropertyValue value = new ShaderUniformValuePropertyValue(fromValue.getValue());
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null)
            {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();
                for (int index = startingIndex;index < finishingIndex;index++)
                {
                    FunctionCall functionCall = assetObject.getFunctionCall(index);
                    FunctionCallID currentCallID = functionCall.getID();

                    // Calls before the starting call are not expected here.
                    if (currentCallID.compareTo(startingCallID) < 0) assert false;

                    else
                    {
                        if (currentCallID.compareTo(lastCallID) > 0)
                        {
                            progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                            break;
                        }
                        if (process(callbacks,assetObject,functionCall,arrayLength,blockName,elementLength,location,name,type,value)) {
                            lastModifyingCallID = currentCallID;
                        }
                        progressMonitor.incProgress(currentCallID.delta(progressFrom));
                        progressFrom = currentCallID;
                    }
                }
            }
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject,
                    lastModifyingCallID,lastCallID,callbacks.getLastProcessedCall());
            return new ShaderUniform.Value(validRange,assetObject,arrayLength,blockName,elementLength,location,name,type,value);
        }

        /**
         * This is the function call processing helper method for the property interpreter.
         *
         * @return <code>true</code> if the processing caused the specified value to change
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ShaderUniform assetObject,@NonNull FunctionCall functionCall,
                @NonNull ImmutablePropertyValue<@NonNull Integer> arrayLength,
                @NonNull ImmutablePropertyValue<@NonNull String> blockName,
                @NonNull ImmutablePropertyValue<@NonNull Integer> elementLength,
                @NonNull ImmutablePropertyValue<@NonNull Integer> location,
                @NonNull ImmutablePropertyValue<@NonNull String> name,
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type,
                @NonNull ShaderUniformValuePropertyValue value)
                            throws Exception {
            boolean result = false;

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            if (!isIgnoredCall(callbacks,functionCall,false))
            {
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // The lookup map for this asset is empty, so for now only free attachments can
                // change the uniform value.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks,assetObject,functionCall,arrayLength,blockName,elementLength,location,name,type,value);
                }
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }
            else
            {
                // If ignoring calls then only process midstream attachments
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) freeAttachmentsToProcess.add(midstreamAttachment);
            }

            // Let each free attachment adjust the value.
            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
            {
                ShaderUniform.Value unProcessedValue = new ShaderUniform.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(),functionCall.getID()),
                        assetObject,arrayLength,blockName,elementLength,location,name,type,value);
                ShaderUniform.Value processedValue = freeAttachment.processLightweightValue(callbacks,assetObject,unProcessedValue);
                if (unProcessedValue != processedValue)
                {
                    result = true;
                    // Only the uniform value is copied back, because the other properties are
                    // immutable for the asset.
                    value.setValueFrom(functionCall,processedValue.getValue());
                }
            }
            return result;
        }
    }
}
