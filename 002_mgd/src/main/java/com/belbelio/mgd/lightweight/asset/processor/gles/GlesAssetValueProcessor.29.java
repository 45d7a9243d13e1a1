package com.belbelio.mgd.lightweight.asset.processor.gles;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlUniformBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeNonArrayValueAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexBufferBindingAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlVertexArrayObjectAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;
import com.belbelio.mgd.lightweight.state.IStateItemValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class GlesAssetValueProcessor {

    public static final class GlUniformBindingPointAssetValueProcessor extends
            AbstractLightweightAssetValueProcessor<GLESApi, GlUniformBindingPointAsset, GlUniformBindingPointAsset.Value> {

        public interface IFunctionProcessor {
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlUniformBindingPointAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer,
                    @NonNull SimplePropertyValue<@NonNull Long> property_length,
                    @NonNull SimplePropertyValue<@NonNull Long> property_offset) throws Exception;

        }

        /**
         * Applies one call to the uniform binding point's buffer, length and offset properties and
         * returns true if either the call's processor or an attachment changed them.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull GlUniformBindingPointAsset assetObject, @NonNull FunctionCall functionCall,
                @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer,
                @NonNull SimplePropertyValue<@NonNull Long> property_length,
                @NonNull SimplePropertyValue<@NonNull Long> property_offset) throws Exception {

            boolean result = false;

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            // Calls the processor does not handle are not an error: a spec with no entry in the
            // lookup map leaves result false and only the attachments can mark the call as
            // modifying.
            if (!isIgnoredCall(callbacks, functionCall, true)) {

                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();

                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall,
                            property_buffer, property_length, property_offset);
                }

                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }

            else {
                // An ignored call still gets its midstream attachment applied, so state captured
                // mid-trace is not lost; every other free attachment on an ignored call is
                // skipped.
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCall
                        .findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // A fresh value is built per attachment, covering only this call, so each
                // attachment sees the properties as left by the attachments before it in the list.
                GlUniformBindingPointAsset.Value unProcessedValue = new GlUniformBindingPointAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject,
                        property_buffer, property_length, property_offset);

                GlUniformBindingPointAsset.Value processedValue = freeAttachment
                        .processLightweightValue(callbacks, assetObject, unProcessedValue);
                // Identity comparison, not equals: an attachment that leaves the value alone hands
                // back the same instance, so only a different object counts as a change and is
                // copied into the property values.
                if (unProcessedValue != processedValue) {
                    result = true;

                    property_buffer.setValueFrom(functionCall, processedValue.getBuffer());
                    property_length.setValueFrom(functionCall, processedValue.getLength());
                    property_offset.setValueFrom(functionCall, processedValue.getOffset());

                }
            }
            return result;
        }

    }

    public static final class GlVertexArrayObjectAssetValueProcessor extends
            AbstractLightweightAssetValueProcessor<GLESApi, GlVertexArrayObjectAsset, GlVertexArrayObjectAsset.Value> {

        /**
         * Keeps the vertex array object's element array buffer binding in step with glBindBuffer
         * calls.
         */
        private static final class GlBindBuffer extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {

            private static final @NonNull GlBindBuffer HELPER_INSTANCE = new GlBindBuffer();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlVertexArrayObjectAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_elementArrayBufferBinding)
                    throws Exception {

                assert KapiSpec.GLES_2.functions.GLBINDBUFFER
                        .equals(functionCall.getFunctionSpec());

                // A call that reported an error leaves the binding unchanged and is not a
                // modifying call.
                if (!functionCall.hasError()) {

                    AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBindBufferDecorator
                            .getArgumentTarget(functionCall);
                    Long arg_buffer = GLES.GlBindBufferDecorator.getArgumentBuffer(functionCall);

                    // Buffer name 0 unbinds, so no buffer asset is required for it; any other name
                    // must resolve to a known buffer.
                    if (!arg_buffer.equals(0L)) {
                        AssetItemID targetAsset_id_value = AssetItemID.valueOf(arg_buffer);
                        requireAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall,
                                getGlBufferAsset(callbacks, functionCall, null, targetAsset_id_value),
                                targetAsset_id_value);
                    }

                    // Only GL_ELEMENT_ARRAY_BUFFER is part of the vertex array object's state;
                    // binds to other targets change nothing here but still return true.
                    if (arg_target.equals(KapiSpec.GLES_2.constants.GL_ELEMENT_ARRAY_BUFFER)) {
                        AssetItemID targetAsset_id_value = AssetItemID.valueOf(arg_buffer);
                        // For name 0 this lookup finds no asset and the binding becomes null,
                        // which is the unbound state; the 0 passed here is the ID treated as
                        // unbound, so no warning is raised for it.
                        GlBufferAsset targetAsset = warnIfMissingAsset(
                                KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall,
                                getGlBufferAsset(callbacks, functionCall, null, targetAsset_id_value),
                                targetAsset_id_value, AssetItemID.valueOf(0));

                        GlVertexArrayObjectAsset currentVAOAsset = assetObject;
                        property_elementArrayBufferBinding.setValue(functionCall, targetAsset);
                    }

                    return true;
                }

                return false;
            }
        }

        public interface IFunctionProcessor {
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlVertexArrayObjectAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_elementArrayBufferBinding)
                    throws Exception;

        }

        public static final @NonNull GlVertexArrayObjectAssetValueProcessor INSTANCE = new GlVertexArrayObjectAssetValueProcessor();

        private GlVertexArrayObjectAssetValueProcessor() {
        }

        /**
         * Keyed by function spec; only glBindBuffer changes this asset's tracked state, so all
         * other calls fall through to attachment processing only.
         */
        private static final @NonNull Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
            {
                put(KapiSpec.GLES_2.functions.GLBINDBUFFER, GlBindBuffer.HELPER_INSTANCE);
            }
        };

        /**
         * Replays every call on the asset from its creation up to lastCallID, starting from a null
         * element array buffer binding.
         */
        @Override
        public GlVertexArrayObjectAsset.@NonNull Value execute(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor, @NonNull GlVertexArrayObjectAsset assetObject,
                @NonNull FunctionCallID lastCallID) throws Exception {
            // Asking for a value outside the span where the asset is retained is a caller error,
            // not an empty result.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // Progress is counted in call IDs from the creating call to just past lastCallID; for
            // example creation at 10 and lastCallID 14 gives a total of 5.
            progressMonitor.setTask("Get GlVertexArrayObjectAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            SimplePropertyValue<@Nullable GlBufferAsset> elementArrayBufferBinding = new SimplePropertyValue<>(assetObject,
                    AbstractGlVertexArrayObjectAsset.GlVertexArrayObjectAssetProperties.PROPERTY_ELEMENT_ARRAY_BUFFER_BINDING,
                    null);

            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            for (FunctionCall functionCall : assetObject) {
                FunctionCallID currentCallID = functionCall.getID();

                // References are checked before the range test so the binding is valid at this
                // call even when the loop then stops on it.
                ensureAssetReferencesValidAt(elementArrayBufferBinding, functionCall);

                // Calls are walked in ID order, so the first call past lastCallID ends the replay;
                // the remaining progress is booked at once to reach the total.
                if (currentCallID.compareTo(lastCallID) > 0) {
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                boolean result = process(callbacks, assetObject, functionCall,
                        elementArrayBufferBinding);
                if (result) {
                    lastModifyingCallID = currentCallID;
                }

                // Progress advances by the gap in IDs since the last call seen, so IDs with no
                // call on this asset are still counted.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            // The value holds from the last call that changed it to lastCallID, bounded by the
            // last call processed so far.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new GlVertexArrayObjectAsset.Value(
                    validRange, assetObject, elementArrayBufferBinding);
        }

        /**
         * Continues from an earlier value instead of replaying from creation; fromValue must end
         * at or before lastCallID.
         */
        @Override
        public GlVertexArrayObjectAsset.@NonNull Value update(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor,
                GlVertexArrayObjectAsset.@NonNull Value fromValue, @NonNull FunctionCallID lastCallID)
                throws Exception {
            @NonNull GlVertexArrayObjectAsset assetObject = fromValue.getAssetObject();
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }

            // Replay resumes at the end of the earlier value's valid range; that end call is
            // processed again, which leaves the binding the same.
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();

            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            // Progress still counts from the creating call, so the total covers the whole span
            // even though replay starts later.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get GlVertexArrayObjectAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            SimplePropertyValue<@Nullable GlBufferAsset> elementArrayBufferBinding = new SimplePropertyValue<>(
                    fromValue.getElementArrayBufferBinding());

            // If nothing in the new span modifies the binding, the valid range still starts where
            // the earlier value's did.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            // With no call at or after the starting ID, the earlier binding is returned unchanged
            // with its range widened to lastCallID.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null) {
                int startingIndex = assetObject.indexOf(firstCallToProcess);

                int finishingIndex = assetObject.getFunctionCallCount();

                for (int index = startingIndex; index < finishingIndex; index++) {
                    FunctionCall functionCall = assetObject.getFunctionCall(index);

                    FunctionCallID currentCallID = functionCall.getID();

                    ensureAssetReferencesValidAt(elementArrayBufferBinding, functionCall);

                    // findFirstFunctionCallOnOrAfter gives a call not before startingCallID, and
                    // later calls come in ID order, so this branch cannot be taken.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        assert false;
                    } else {

                        if (currentCallID.compareTo(lastCallID) > 0) {
                            progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                            break;
                        }

                        boolean result = process(callbacks, assetObject, functionCall,
                                elementArrayBufferBinding);
                        if (result) {
                            lastModifyingCallID = currentCallID;
                        }

                        progressMonitor.incProgress(currentCallID.delta(progressFrom));
                        progressFrom = currentCallID;
                    }
                }

            }

            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new GlVertexArrayObjectAsset.Value(
                    validRange, assetObject, elementArrayBufferBinding);
        }

        /**
         * Applies one call to the element array buffer binding and returns true when it counts as
         * a modifying call, which moves the start of the returned valid range forward.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull GlVertexArrayObjectAsset assetObject, @NonNull FunctionCall functionCall,
                @NonNull SimplePropertyValue<@Nullable GlBufferAsset> elementArrayBufferBinding) throws Exception {

            boolean result = false;

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            if (!isIgnoredCall(callbacks, functionCall, true)) {

                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();

                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall,
                            elementArrayBufferBinding);
                }

                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }

            else {
                // An ignored call still applies its midstream attachment so captured state is
                // kept; all other free attachments on it are skipped.
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCall
                        .findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                GlVertexArrayObjectAsset.Value unProcessedValue = new GlVertexArrayObjectAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject,
                        elementArrayBufferBinding);

                GlVertexArrayObjectAsset.Value processedValue = freeAttachment
                        .processLightweightValue(callbacks, assetObject, unProcessedValue);
                // Identity comparison, not equals: an unchanged value comes back as the same
                // instance, and only a different object is treated as a modification.
                if (unProcessedValue != processedValue) {
                    result = true;

                    elementArrayBufferBinding.setValueFrom(functionCall,
                            processedValue.getElementArrayBufferBinding());

                }
            }
            return result;
        }

    }

    public static final class GlVertexAttributeAssetValueProcessor extends
            AbstractLightweightAssetValueProcessor<GLESApi, GlVertexAttributeAsset, GlVertexAttributeAsset.Value> {

        /**
         * Points a vertex attribute at a vertex buffer binding slot of the currently bound vertex
         * array object.
         */
        private static final class GlVertexAttribBinding extends AbstractGlesAssetValueProcessorBase
                implements IFunctionProcessor {

            private static final @NonNull GlVertexAttribBinding HELPER_INSTANCE = new GlVertexAttribBinding();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlVertexAttributeAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayEnabled,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayInteger,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayNormalized,
                    @NonNull SimplePropertyValue<@Nullable Pointer> property_arrayPointer,
                    @NonNull SimplePropertyValue<@NonNull Long> property_arraySize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_arrayStride,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_arrayType,
                    @NonNull ImmutablePropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> property_nonArrayDataSource,
                    @NonNull SimplePropertyValue<@Nullable GlVertexBufferBindingAsset> property_vboBinding,
                    @NonNull SimplePropertyValue<@NonNull Long> property_vboRelativeOffset) throws Exception {

                assert KapiSpec.GLES_2.functions.GLVERTEXATTRIBBINDING
                        .equals(functionCall.getFunctionSpec());

                // A call that reported an error changes nothing and is not a modifying call.
                if (!functionCall.hasError()) {
                    GLES.GlVertexAttribBindingDecorator
                            .getArgumentAttribindex(functionCall);
                    Long arg_bindingindex = GLES.GlVertexAttribBindingDecorator
                            .getArgumentBindingindex(functionCall);

                    // The binding slot belongs to whichever vertex array object is bound when the
                    // call is made, so it is read from the GL_VERTEX_ARRAY_BINDING state at this
                    // call.
                    IStateItemValue<?> stateValue = getStateItemValue(callbacks, functionCall,
                            KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);
                    GlVertexArrayObjectAsset mappedAsset = mapStateValueToAssetObject(
                            KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall,
                            stateValue);
                    AssetItemID stateAssetId = AssetItemID.valueOf(stateValue);
                    GlVertexArrayObjectAsset vertexArrayAsset = requireAsset(
                            KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall,
                            mappedAsset, stateAssetId);

                    GlVertexAttributeAsset vertexAttributeAsset = assetObject;

                    // The binding index names the slot; the slot asset is created on first use
                    // under the bound vertex array object.
                    AssetItemID vertexBindingAsset_id_value = AssetItemID.valueOf(arg_bindingindex);
                    GlVertexBufferBindingAsset vertexBindingAsset = requireAsset(
                            KapiSpec.GLES_2.assetTables.VERTEX_BUFFER_BINDING_TRAITS, callbacks, functionCall,
                            getOrCreateNewGlVertexBufferBindingAsset(callbacks, functionCall, vertexArrayAsset,
                                    vertexBindingAsset_id_value),
                            vertexBindingAsset_id_value);

                    property_vboBinding.setValue(functionCall, vertexBindingAsset);

                    return true;
                }

                return false;
            }
        }

        /**
         * Handles glVertexAttribDivisor by pointing the attribute at the buffer binding slot whose
         * index equals the attribute index; the divisor value is read but not stored here.
         */
        private static final class GlVertexAttribDivisor extends AbstractGlesAssetValueProcessorBase
                implements IFunctionProcessor {

            private static final @NonNull GlVertexAttribDivisor HELPER_INSTANCE = new GlVertexAttribDivisor();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlVertexAttributeAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayEnabled,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayInteger,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_arrayNormalized,
                    @NonNull SimplePropertyValue<@Nullable Pointer> property_arrayPointer,
                    @NonNull SimplePropertyValue<@NonNull Long> property_arraySize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_arrayStride,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_arrayType,
                    @NonNull ImmutablePropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> property_nonArrayDataSource,
                    @NonNull SimplePropertyValue<@Nullable GlVertexBufferBindingAsset> property_vboBinding,
                    @NonNull SimplePropertyValue<@NonNull Long> property_vboRelativeOffset) throws Exception {

                assert KapiSpec.GLES_2.functions.GLVERTEXATTRIBDIVISOR
                        .equals(functionCall.getFunctionSpec());

                // A call that reported an error changes nothing and is not a modifying call.
                if (!functionCall.hasError()) {
                    Long arg_index = GLES.GlVertexAttribDivisorDecorator.getArgumentIndex(functionCall);
                    GLES.GlVertexAttribDivisorDecorator.getArgumentDivisor(functionCall);

                    IStateItemValue<?> stateValue = getStateItemValue(callbacks, functionCall,
                            KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);
                    GlVertexArrayObjectAsset mappedAsset = mapStateValueToAssetObject(
                            KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall,
                            stateValue);
                    AssetItemID stateAssetId = AssetItemID.valueOf(stateValue);
                    GlVertexArrayObjectAsset vertexArrayAsset = requireAsset(
                            KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall,
                            mappedAsset, stateAssetId);

                    GlVertexAttributeAsset vertexAttributeAsset = assetObject;

                    // The slot is chosen by the attribute index, so attribute n uses binding slot
                    // n of the bound vertex array object.
                    AssetItemID vertexBindingAsset_id_value = AssetItemID.valueOf(arg_index);
                    GlVertexBufferBindingAsset vertexBindingAsset = requireAsset(
                            KapiSpec.GLES_2.assetTables.VERTEX_BUFFER_BINDING_TRAITS, callbacks, functionCall,
                            getOrCreateNewGlVertexBufferBindingAsset(callbacks, functionCall, vertexArrayAsset,
                                    vertexBindingAsset_id_value),
                            vertexBindingAsset_id_value);

                    property_vboBinding.setValue(functionCall, vertexBindingAsset);

                    return true;
                }

                return false;
            }
        }

    }

}
