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
import com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeNonArrayValueAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexBufferBindingAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlVertexAttributeNonArrayValueAsset;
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

    public static final class GlVertexAttributeAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi, GlVertexAttributeAsset, GlVertexAttributeAsset.Value> {

        private boolean process(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                final @NonNull GlVertexAttributeAsset assetObject,
                                final @NonNull FunctionCall functionCalltoProcess,
                                final @NonNull SimplePropertyValue<@NonNull Boolean> arrayEnabled,
                                final @NonNull SimplePropertyValue<@NonNull Boolean> arrayInteger,
                                final @NonNull SimplePropertyValue<@NonNull Boolean> arrayNormalized,
                                final @NonNull SimplePropertyValue<@Nullable Pointer> arrayPointer,
                                final @NonNull SimplePropertyValue<@NonNull Long> arraySize,
                                final @NonNull SimplePropertyValue<@NonNull Long> arrayStride,
                                final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> arrayType,
                                final @NonNull ImmutablePropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> dataSource,
                                final @NonNull SimplePropertyValue<@Nullable GlVertexBufferBindingAsset> vboBinding,
                                final @NonNull SimplePropertyValue<@NonNull Long> vboRelativeOffset) throws Exception {
            // Returns true when either the function processor or any attachment changed a
            // property. Callers use this to move the last modifying call forward.
            boolean result = false;
            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            // The processor lookup runs only for calls that are not ignored. An ignored call
            // contributes only its MidstreamDataAttachment, so state captured mid-stream still
            // reaches the asset value.
            if (!isIgnoredCall(callbacks, functionCalltoProcess, true)) {
                final IFunctionOrAliasSpecExtended functionSpec = functionCalltoProcess.getFunctionSpec();
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);

                if (functionProcessor != null) {
                    // A call whose spec has no entry in the lookup map changes nothing by itself.
                    // The result can still become true through its attachments.
                    result = functionProcessor.execute(callbacks, assetObject, functionCalltoProcess,
                            arrayEnabled, arrayInteger, arrayNormalized, arrayPointer,
                            arraySize, arrayStride, arrayType, dataSource, vboBinding, vboRelativeOffset);
                }
                // For a call that is not ignored, every free attachment is applied, not only the
                // midstream one, and it is applied after the function processor. So an
                // attachment's result wins over what the function call itself set.
                freeAttachmentsToProcess = functionCalltoProcess.getFreeAttachments();
            } else {
                // Ignored calls still have their midstream data applied
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCalltoProcess.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null)
                    freeAttachmentsToProcess.add(midstreamAttachment);
            }

            for (AbstractFreeAttachment freeAttach : freeAttachmentsToProcess) {
                // A fresh unprocessed value is built for each attachment from the current
                // properties, so a later attachment sees the changes written back by an earlier
                // one. Its valid range covers only this call's ID.
                final GlVertexAttributeAsset.Value unProcessedValue = new GlVertexAttributeAsset.Value(
                        new ClosedFunctionCallIDRange(functionCalltoProcess.getID(), functionCalltoProcess.getID()),
                        assetObject, arrayEnabled, arrayInteger, arrayNormalized, arrayPointer, arraySize, arrayStride,
                        arrayType, dataSource, vboBinding, vboRelativeOffset);

                final GlVertexAttributeAsset.Value processedValue = freeAttach.processLightweightValue(callbacks, assetObject,
                        unProcessedValue);

                // Free attachments signal "no change" by returning the very instance they were
                // given, so this is an identity test, not equals(). A new Value object, even one
                // with equal contents, counts as a modification and overwrites every array
                // property from it.
                if (unProcessedValue != processedValue) {
                    result = true;
                    arrayEnabled.setValueFrom(functionCalltoProcess, processedValue.getArrayEnabled());
                    arrayInteger.setValueFrom(functionCalltoProcess, processedValue.getArrayInteger());
                    arrayNormalized.setValueFrom(functionCalltoProcess, processedValue.getArrayNormalized());
                    arrayPointer.setValueFrom(functionCalltoProcess, processedValue.getArrayPointer());
                    arraySize.setValueFrom(functionCalltoProcess, processedValue.getArraySize());
                    arrayStride.setValueFrom(functionCalltoProcess, processedValue.getArrayStride());
                    arrayType.setValueFrom(functionCalltoProcess, processedValue.getArrayType());
                    vboBinding.setValueFrom(functionCalltoProcess, processedValue.getVboBinding());
                    vboRelativeOffset.setValueFrom(functionCalltoProcess, processedValue.getVboRelativeOffset());
                }
            }

            return result;
        }

    }

    public static final class GlVertexAttributeNonArrayValueAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi, GlVertexAttributeNonArrayValueAsset, GlVertexAttributeNonArrayValueAsset.Value> {
        public static final @NonNull GlVertexAttributeNonArrayValueAssetValueProcessor INSTANCE = new GlVertexAttributeNonArrayValueAssetValueProcessor();

        private GlVertexAttributeNonArrayValueAssetValueProcessor() {

        }

        /**
         * The map is empty here, so only free attachments can change this value.
         */
        private final static Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {};

        @Override
        public GlVertexAttributeNonArrayValueAsset.@NonNull Value execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, final @NonNull ICoreProgressMonitor progressMonitor, final @NonNull GlVertexAttributeNonArrayValueAsset assetObject, final @NonNull FunctionCallID lastCallID) throws Exception {
            // A value can only be computed at a call inside the asset's retained range. Anything
            // outside it is rejected rather than answered with a default.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }
            // Progress is measured in call-ID distance from the creating call. The total is
            // lastCallID.next() minus that start, so for a start of 10 and a lastCallID of 14 the
            // total is 5.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(String.join("","Get GlVertexAttributeNonArrayValueAsset value at ", lastCallID.toString()), lastCallID.next().delta(progressFrom));
            SimplePropertyValue<Number[]> value = new SimplePropertyValue<>(
                    assetObject, AbstractGlVertexAttributeNonArrayValueAsset.GlVertexAttributeNonArrayValueAssetProperties.PROPERTY_VALUE,
                    AbstractGlesAssetValueProcessorBase.getDefaultPropertyValueForGlVertexAttributeNonArrayValueAssetValue(callbacks, assetObject));
            // If no call modifies the value, the valid range starts at the creating call. This
            // means the default value is reported as valid from creation onward.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
            for (final FunctionCall functionCall : assetObject) {
                final FunctionCallID currentCallID = functionCall.getID();
                // Calls are visited in order, so the first call past lastCallID ends the walk. The
                // remaining distance is booked so the monitor reaches its total.
                if (currentCallID.compareTo(lastCallID) > 0) {
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                if (process(callbacks, assetObject, functionCall, value)) {
                    lastModifyingCallID = currentCallID;
                }
                // Each step reports the ID gap since the previous call, not 1. IDs belonging to
                // other assets that fall in between are still counted, and the sum matches the
                // total set above.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }
            // The range runs from the last call that changed the value to the requested call,
            // bounded by the last call the callbacks have processed.
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID,
                    lastCallID, callbacks.getLastProcessedCall());
            return new GlVertexAttributeNonArrayValueAsset.Value(validRange, assetObject, value);
        }

        @Override
        public GlVertexAttributeNonArrayValueAsset.@NonNull Value update(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, final @NonNull ICoreProgressMonitor progressMonitor, final GlVertexAttributeNonArrayValueAsset.@NonNull Value fromValue, final @NonNull FunctionCallID lastCallID) throws Exception {
            final GlVertexAttributeNonArrayValueAsset assetObject = fromValue.getAssetObject();
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }
            // An update resumes from the end of the previous value's valid range. Asking for an
            // earlier call than that is an error, because processing only moves forward.
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }
            // Progress still counts from the creating call, not from startingCallID, so the total
            // matches the one used by execute.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(String.join("","Get GlVertexAttributeNonArrayValueAsset value at ", lastCallID.toString()), lastCallID.next().delta(progressFrom));
            // The property is copied from the previous value, so processing here leaves
            // fromValue's own property untouched.
            SimplePropertyValue<Number[]> value = new SimplePropertyValue<>(fromValue.getValue());
            // The previous value's range start seeds the last modifying call, so an update in
            // which no call changes anything keeps the original start.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
            // The call at startingCallID, if the asset owns one, is processed again. No call on or
            // after the start means there is nothing new to apply.
            final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null) {
                final int startingIndex = assetObject.indexOf(firstCallToProcess);
                final int finishingIndex = assetObject.getFunctionCallCount();
                for (int index = startingIndex; index < finishingIndex; index++) {
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        // Calls before the starting call are never expected here
                        assert false;
                        continue;
                    }
                    if (currentCallID.compareTo(lastCallID) > 0) {
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    if (process(callbacks, assetObject, functionCall, value)) {
                        lastModifyingCallID = currentCallID;
                    }
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }

            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID,
                    lastCallID, callbacks.getLastProcessedCall());
            return new GlVertexAttributeNonArrayValueAsset.Value(validRange, assetObject, value);
        }

        /**
         * Same flow as the vertex attribute processor, but over the single value property.
         */
        private boolean process(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                final @NonNull GlVertexAttributeNonArrayValueAsset assetObject,
                final @NonNull FunctionCall functionCalltoProcess, final @NonNull SimplePropertyValue<Number[]> value) throws Exception {
            boolean result = false;
            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            if (!isIgnoredCall(callbacks, functionCalltoProcess, true)) {
                final IFunctionOrAliasSpecExtended functionSpec = functionCalltoProcess.getFunctionSpec();
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);

                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCalltoProcess, value);
                }
                freeAttachmentsToProcess = functionCalltoProcess.getFreeAttachments();
            } else {
                // Ignored calls still have their midstream data applied
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCalltoProcess.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null)
                    freeAttachmentsToProcess.add(midstreamAttachment);
            }

            for (AbstractFreeAttachment freeAttach : freeAttachmentsToProcess) {
                final GlVertexAttributeNonArrayValueAsset.Value unProcessedValue = new GlVertexAttributeNonArrayValueAsset.Value(
                        new ClosedFunctionCallIDRange(functionCalltoProcess.getID(), functionCalltoProcess.getID()),
                        assetObject, value);

                final GlVertexAttributeNonArrayValueAsset.Value processedValue = freeAttach.processLightweightValue(callbacks, assetObject,
                        unProcessedValue);

                // Identity comparison, as above: the attachment must return its argument unchanged
                // to signal that nothing was modified.
                if (unProcessedValue != processedValue) {
                    result = true;
                    value.setValueFrom(functionCalltoProcess, processedValue.getValue());
                }
            }

            return result;
        }

        /**
         * Handler for one function spec, keyed in PROCESSOR_LOOKUP_MAP. Returns true only when it
         * changed the value.
         */
        public interface IFunctionProcessor {
            boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, final @NonNull GlVertexAttributeNonArrayValueAsset assetObject, final @NonNull FunctionCall functionCall, final @NonNull SimplePropertyValue<Number[]> value) throws Exception;
        }

    }

    public static final class GlVertexBufferBindingAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi, GlVertexBufferBindingAsset, GlVertexBufferBindingAsset.Value> {

        private static final class GlBindVertexBuffer extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlBindVertexBuffer HELPER_INSTANCE = new GlBindVertexBuffer();

            @Override
            public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, final @NonNull GlVertexBufferBindingAsset assetObject, final @NonNull FunctionCall functionCall, final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer, final @NonNull SimplePropertyValue<@NonNull Long> property_divisor, final @NonNull SimplePropertyValue<@NonNull Long> property_offset, final @NonNull SimplePropertyValue<@NonNull Long> property_stride) throws Exception {
                assert KapiSpec.GLES_2.functions.GLBINDVERTEXBUFFER.equals(functionCall
                        .getFunctionSpec());

                // A call recorded with an error left the GL state unchanged, so no property is
                // updated and the call does not count as modifying.
                if (functionCall.hasError()) {
                    return false;
                }

                // The binding index is read but not used here; the asset object already identifies
                // the binding.
                GLES.GlBindVertexBufferDecorator.getArgumentBindingindex(functionCall);
                final Long arg_buffer = GLES.GlBindVertexBufferDecorator.getArgumentBuffer(functionCall);
                final Long arg_offset = GLES.GlBindVertexBufferDecorator.getArgumentOffset(functionCall);
                final Integer arg_stride = GLES.GlBindVertexBufferDecorator.getArgumentStride(functionCall);

                // The bound vertex array object is resolved through requireAsset even though the
                // result is not stored. Whatever requireAsset does when the object is missing
                // happens before any property is set.
                final IStateItemValue<?> vertexArrayBindingValue = getStateItemValue(callbacks, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);
                final GlVertexArrayObjectAsset mappedVertexArrayAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall, vertexArrayBindingValue);
                final AssetItemID vertexArrayID = AssetItemID.valueOf(vertexArrayBindingValue);
                final GlVertexArrayObjectAsset vertexArrayAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS,
                        callbacks, functionCall, mappedVertexArrayAsset, vertexArrayID);

                final GlVertexBufferBindingAsset vertexBindingAsset = assetObject;

                // Buffer name from the call arguments, resolved to its asset with the same
                // requireAsset step as the vertex array.
                final AssetItemID bufferAssetID = AssetItemID.valueOf(arg_buffer);
                final GlBufferAsset bufferAsset = requireAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, callbacks, functionCall, getGlBufferAsset(callbacks, functionCall, null, bufferAssetID), bufferAssetID);

                property_buffer.setValue(functionCall, bufferAsset);

                property_offset.setValue(functionCall, arg_offset);

                // The stride argument is an Integer but the property holds a Long, so it is
                // widened. The divisor is left alone because glBindVertexBuffer does not set it.
                final Long strideValue = arg_stride.longValue();
                property_stride.setValue(functionCall, strideValue);

                return true;
            }

        }

        private static final class GlVertexAttribDivisor extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlVertexAttribDivisor HELPER_INSTANCE = new GlVertexAttribDivisor();

            @Override
            public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, final @NonNull GlVertexBufferBindingAsset assetObject, final @NonNull FunctionCall functionCall, final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer, final @NonNull SimplePropertyValue<@NonNull Long> property_divisor, final @NonNull SimplePropertyValue<@NonNull Long> property_offset, final @NonNull SimplePropertyValue<@NonNull Long> property_stride) throws Exception {
                assert KapiSpec.GLES_2.functions.GLVERTEXATTRIBDIVISOR.equals(functionCall
                        .getFunctionSpec());

                // An erroring call leaves the divisor unchanged.
                if (functionCall.hasError()) {
                    return false;
                }

                // Only the divisor is applied. The attribute index is read but not used to select
                // the binding.
                GLES.GlVertexAttribDivisorDecorator.getArgumentIndex(functionCall);
                final Long arg_divisor = GLES.GlVertexAttribDivisorDecorator.getArgumentDivisor(functionCall);

                final IStateItemValue<?> vertexArrayBindingValue = getStateItemValue(callbacks, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);
                final GlVertexArrayObjectAsset mappedVertexArrayAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall, vertexArrayBindingValue);
                final AssetItemID vertexArrayID = AssetItemID.valueOf(vertexArrayBindingValue);
                final GlVertexArrayObjectAsset vertexArrayAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS,
                        callbacks, functionCall, mappedVertexArrayAsset, vertexArrayID);

                final GlVertexBufferBindingAsset vertexBindingAsset = assetObject;

                property_divisor.setValue(functionCall, arg_divisor);

                return true;
            }

        }

        private static final class GlVertexBindingDivisor extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlVertexBindingDivisor HELPER_INSTANCE = new GlVertexBindingDivisor();

            @Override
            public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, final @NonNull GlVertexBufferBindingAsset assetObject, final @NonNull FunctionCall functionCall, final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer, final @NonNull SimplePropertyValue<@NonNull Long> property_divisor, final @NonNull SimplePropertyValue<@NonNull Long> property_offset, final @NonNull SimplePropertyValue<@NonNull Long> property_stride) throws Exception {
                assert KapiSpec.GLES_2.functions.GLVERTEXBINDINGDIVISOR.equals(functionCall
                        .getFunctionSpec());

                // An erroring call leaves the divisor unchanged.
                if (functionCall.hasError()) {
                    return false;
                }

                GLES.GlVertexBindingDivisorDecorator.getArgumentBindingindex(functionCall);
                final Long arg_divisor = GLES.GlVertexBindingDivisorDecorator.getArgumentDivisor(functionCall);

                // As with the other calls, the current vertex array object must resolve before the
                // divisor is written.
                final IStateItemValue<?> vertexArrayBindingValue = getStateItemValue(callbacks, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);
                final GlVertexArrayObjectAsset mappedVertexArrayAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, callbacks, functionCall, vertexArrayBindingValue);
                final AssetItemID vertexArrayID = AssetItemID.valueOf(vertexArrayBindingValue);
                final GlVertexArrayObjectAsset vertexArrayAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS,
                        callbacks, functionCall, mappedVertexArrayAsset, vertexArrayID);

                final GlVertexBufferBindingAsset vertexBindingAsset = assetObject;

                property_divisor.setValue(functionCall, arg_divisor);

                return true;
            }

        }

        /**
         * One handler per GL call that can modify a vertex buffer binding. Each receives all four
         * properties and sets only those its call affects.
         */
        public interface IFunctionProcessor {
            boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, final @NonNull GlVertexBufferBindingAsset assetObject, final @NonNull FunctionCall functionCall, final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_buffer, final @NonNull SimplePropertyValue<@NonNull Long> property_divisor, final @NonNull SimplePropertyValue<@NonNull Long> property_offset, final @NonNull SimplePropertyValue<@NonNull Long> property_stride) throws Exception;
        }


        /**
         * Single shared instance; the constructor is private, so callers use this.
         */
        public static final @NonNull GlVertexBufferBindingAssetValueProcessor INSTANCE = new GlVertexBufferBindingAssetValueProcessor();

        private GlVertexBufferBindingAssetValueProcessor() {

        }

    }

}
