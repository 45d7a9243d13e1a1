package com.belbelio.mgd.lightweight.asset.processor.gles;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.gles.GlSyncObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlSyncObjectAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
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
     * Lightweight asset value processor for GlSyncObjectAsset objects compatible with the GLESApi
     */
    public static final class GlSyncObjectAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi,GlSyncObjectAsset,GlSyncObjectAsset.Value> {

        /**
         * Records the fence condition and flags from a successful glFenceSync call. The status and
         * type are left at their current values.
         */
        private static final class GlFenceSync extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlFenceSync HELPER_INSTANCE = new GlFenceSync();

            @Override
            public boolean execute(
                    @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlSyncObjectAsset assetObject,
                    @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_condition,
                    @NonNull SimplePropertyValue<@NonNull Bitfield> property_flags,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_status,
                    @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type
            ) throws Exception {
                assert KapiSpec.GLES_2.functions.GLFENCESYNC.equals(functionCall.getFunctionSpec());
                // Calls that recorded an error leave the properties untouched and report no
                // change.
                if(!functionCall.hasError()) {
                    final AbstractConstantOrAliasSpecExtended arg_condition = GLES.GlFenceSyncDecorator.getArgumentCondition(functionCall);
                    final Bitfield arg_flags = GLES.GlFenceSyncDecorator.getArgumentFlags(functionCall);
                    // The return value is read but not stored; the asset being processed already
                    // stands for the created sync object.
                    GLES.GlFenceSyncDecorator.getReturnValue(functionCall);

                    GlSyncObjectAsset syncObjectAsset = assetObject;

                    //==============================================================================
                    // Validate the condition argument
                    AbstractConstantOrAliasSpecExtended constantInSet = validateConstantIsInSet(callbacks, functionCall, arg_condition, Constants.CONSTANT_SET_3);
                    assert constantInSet != null;
                    // Mark as property - this property is the fence condition.
                    property_condition.setValue(functionCall, constantInSet);

                    //==============================================================================
                    // Mark as property - this property is the fence flags.
                    property_flags.setValue(functionCall, arg_flags);

                    return true;
                }
                return false;

            }            
        }

        /**
         * Handler for one GL function. It returns true when it changed any property at this call,
         * so that the call becomes the new start of the valid range.
         */
        public interface IFunctionProcessor {
            boolean execute(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull GlSyncObjectAsset assetObject,
                @NonNull FunctionCall functionCall,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_condition,
                @NonNull SimplePropertyValue<@NonNull Bitfield> property_flags,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_status,
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type
            ) throws Exception;
        }

        /**
         * Get a single lightweight asset processor helper instance for this asset type.
         */
        public static final @NonNull GlSyncObjectAssetValueProcessor INSTANCE = new GlSyncObjectAssetValueProcessor();

        /**
         * Map containing each known GL function processor to this object type.  We map from the IFunctionSpec instance for the GL function to an
         * IFunctionProcessor instance that is used to process that function.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
            {
                // Only glFenceSync is registered here. Every other call on a sync object changes
                // its value only through free attachments.
                put(KapiSpec.GLES_2.functions.GLFENCESYNC, GlFenceSync.HELPER_INSTANCE);
            }
        };

        /*
         * Private constructor - this object cannot be instantiated directly
         */
        private GlSyncObjectAssetValueProcessor() {
        }

        @Override
        public GlSyncObjectAsset.@NonNull Value execute(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor,
                @NonNull GlSyncObjectAsset assetObject, 
                @NonNull FunctionCallID lastCallID
        ) throws Exception {
            // The asset must be retained at the requested call
            if(!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // The task size is the number of call IDs from the creating call up to and including
            // lastCallID. For example, creation at 10 and lastCallID 14 gives 15 - 10 = 5 units.
            progressMonitor.setTask("Get GlSyncObjectAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
            
            // The starting values are the defaults before any call is replayed: the condition is
            // GL_SYNC_GPU_COMMANDS_COMPLETE, the flags are empty and the status is GL_UNSIGNALED.
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> condition = new SimplePropertyValue<>(assetObject, AbstractGlSyncObjectAsset.GlSyncObjectAssetProperties.PROPERTY_CONDITION, KapiSpec.GLES_2.constants.GL_SYNC_GPU_COMMANDS_COMPLETE);
            SimplePropertyValue<@NonNull Bitfield> flags = new SimplePropertyValue<>(assetObject, AbstractGlSyncObjectAsset.GlSyncObjectAssetProperties.PROPERTY_FLAGS, new Bitfield());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> status = new SimplePropertyValue<>(assetObject, AbstractGlSyncObjectAsset.GlSyncObjectAssetProperties.PROPERTY_STATUS, KapiSpec.GLES_2.constants.GL_UNSIGNALED);
            ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type = assetObject.getImmutablePropertyType();
            // If no call modifies the value, it is treated as unchanged since the creating call.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
            
            for(FunctionCall functionCall : assetObject) {
                FunctionCallID currentCallID = functionCall.getID();
                // Calls are iterated in ID order, so the first call beyond lastCallID ends the
                // replay. The remaining progress is then charged in one step, so the monitor still
                // reaches its total.
                if(currentCallID.compareTo(lastCallID) > 0) {
                    // Past end of valid range
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }
                
                if(process(callbacks, assetObject, functionCall, condition, flags, status, type)) {
                    // This function call has modified this value
                    lastModifyingCallID = currentCallID;
                }
                // Progress advances by the gap since the previous call, so the increments add up
                // to the distance from the creating call. For example, calls 10, 12 and 13 give 0,
                // 2 and 1.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }
            
            // The valid range runs from the last call that changed the value to lastCallID,
            // further limited by the callbacks' last processed call.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            
            return new GlSyncObjectAsset.Value(validRange, assetObject, condition, flags, status, type);
        }

        @Override
        public GlSyncObjectAsset.@NonNull Value update(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull ICoreProgressMonitor progressMonitor,
                GlSyncObjectAsset.@NonNull Value fromValue, 
                @NonNull FunctionCallID lastCallID
        ) throws Exception {
            @NonNull GlSyncObjectAsset assetObject = fromValue.getAssetObject();

            // The asset must be retained at the requested call
            if(!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }

            // The call at the end of the previous range is processed again because the search is
            // "on or after". It starts the resumed loop.
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // An update can only move forward; asking for a call before the end of fromValue's
            // range cannot be served by replay.
            if(startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            // Progress is counted from the creating call, the same as in execute, so the task
            // total covers the whole span even though earlier calls are skipped.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get GlSyncObjectAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
            
            // Copies are taken so that processing new calls does not change the properties held by
            // fromValue.
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> condition = new SimplePropertyValue<>(fromValue.getCondition());
            SimplePropertyValue<@NonNull Bitfield> flags = new SimplePropertyValue<>(fromValue.getFlags());
            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> status = new SimplePropertyValue<>(fromValue.getStatus());
            ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type = assetObject.getImmutablePropertyType();
            // The modification point carries over from the previous value, so if no further call
            // changes anything, the valid range still starts where the last change was made.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
            
            // Resume from the end of the previous value's valid range instead of replaying from
            // the creating call. A null result means no later calls exist, and the copied
            // properties are returned unchanged.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if(firstCallToProcess != null) {
                final int startingIndex = assetObject.indexOf(firstCallToProcess);
                final int finishingIndex = assetObject.getFunctionCallCount();
                for(int index = startingIndex; index < finishingIndex; index++) {
                    FunctionCall functionCall = assetObject.getFunctionCall(index);

                    FunctionCallID currentCallID = functionCall.getID();
                    // startingCallID is the end of the previous valid range, so every call from
                    // findFirstFunctionCallOnOrAfter must be at or after it. An earlier one would
                    // mean the asset's call list is out of order.
                    if(currentCallID.compareTo(startingCallID) < 0) {
                        // Should never happen
                        assert(false);
                        continue;
                    }

                    if(currentCallID.compareTo(lastCallID) > 0) {
                        // Past end of valid range
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }
                    if(process(callbacks, assetObject, functionCall, condition, flags, status, type)) {
                        // This function call has modified this value
                        lastModifyingCallID = currentCallID;
                    }
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }
            
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            
            return new GlSyncObjectAsset.Value(validRange, assetObject, condition, flags, status, type);
        }

        /*
         * Internal method that processes a single function call applying it to the asset object.
         * 
         * Returns true if the function call or one of its free attachments modified the value.
         */
        private boolean process(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull GlSyncObjectAsset assetObject, 
                @NonNull FunctionCall functionCall,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> condition,
                @NonNull SimplePropertyValue<@NonNull Bitfield> flags,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> status,
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type
        ) throws Exception {
            // Becomes true if either the function processor or any attachment reports a change.
            // The callers use it to move the start of the valid range forward.
            boolean result = false;

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            // Ignored calls skip the per-function processor and all other attachments. Only a
            // Midstream attachment can still change the value, so captured data for ignored calls
            // is not lost.
            if(!isIgnoredCall(callbacks, functionCall, false)) {
                @SuppressWarnings("null")
                @NonNull IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // Functions with no entry in the lookup map do not change the value through the
                // function path, but their free attachments are still processed below.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if(functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, condition, flags, status, type);
                }
                // Attachments are processed after the function processor, so an attachment's
                // result overrides what the function call itself set at the same call.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                // For an ignored call only the Midstream attachment is processed, if one exists.
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if(midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            //===================================================================
            // Process attachments dispatching to each in turn to process the functions payload
            //
            for(AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // A fresh single-call Value is built for each attachment, so each one sees the
                // properties as updated by the attachments before it, in list order.
                GlSyncObjectAsset.@NonNull Value unProcessedValue = new GlSyncObjectAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, condition, flags, status, type);
                GlSyncObjectAsset.@NonNull Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // A free attachment signals a change by returning a different Value object;
                // returning the same instance means nothing was changed, so identity comparison is
                // intended here, not equals().
                if(unProcessedValue != processedValue) {
                    // Something filled in a new value, hence we must store this on the output Value assetObject
                    result = true;
                    // Values are copied back per property at this call, so later calls in the loop
                    // and the final Value see the attachment's result. The immutable type is left
                    // as it was.
                    condition.setValueFrom(functionCall, processedValue.getCondition());
                    flags.setValueFrom(functionCall, processedValue.getFlags());
                    status.setValueFrom(functionCall, processedValue.getStatus());
                    // The immutable type is not taken from the free attachments.
                }
            }

            return result;
        }

    }

    /**
     * Lightweight asset value processor for GlTextureAsset objects compatible with the GLESApi
     */
    public static final class GlTextureAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi,GlTextureAsset,GlTextureAsset.Value> {

        private static final class GlBindTexture extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlBindTexture HELPER_INSTANCE = new GlBindTexture();

            @Override
            public boolean execute(
                    @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlTextureAsset assetObject,
                    @NonNull FunctionCall functionCall,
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
                assert KapiSpec.GLES_2.functions.GLBINDTEXTURE.equals(functionCall.getFunctionSpec());
                // An errored bind leaves the texture target as it was and does not count as a
                // modification.
                if(!functionCall.hasError()) {
                    final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBindTextureDecorator.getArgumentTarget(functionCall);
                    // The texture name is read but not stored; only the target is kept as a
                    // property.
                    GLES.GlBindTextureDecorator.getArgumentTexture(functionCall);

                    GlTextureAsset textureAsset = assetObject;

                    /*
                     * Store the texture target as a property.
                     */
                    property_textureTarget.setValue(functionCall, arg_target);

                    return true;
                }
                return false;

            }            
        }

        private static final class GlEgliMageTargetTexture2Does extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlEgliMageTargetTexture2Does HELPER_INSTANCE = new GlEgliMageTargetTexture2Does();

            @Override
            public boolean execute(
                    @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlTextureAsset assetObject,
                    @NonNull FunctionCall functionCall,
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
                assert KapiSpec.GLES_2.functions.GLEGLIMAGETARGETTEXTURE2DOES.equals(functionCall.getFunctionSpec());
                if(!functionCall.hasError()) {
                    // The target argument is read but not stored; only the image pointer is
                    // recorded.
                    GLES.GlEGLImageTargetTexture2DOESDecorator.getArgumentTarget(functionCall);
                    final Pointer arg_image = GLES.GlEGLImageTargetTexture2DOESDecorator.getArgumentImage(functionCall);

                    GlTextureAsset textureAsset = assetObject;

                    /*
                     * Store the EGLImage bound to this texture.
                     */
                    property_eglImage.setValue(functionCall, arg_image);

                    return true;
                }
                return false;

            }            
        }

    }

}
