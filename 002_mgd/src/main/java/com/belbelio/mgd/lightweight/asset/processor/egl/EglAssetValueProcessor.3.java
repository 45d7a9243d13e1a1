package com.belbelio.mgd.lightweight.asset.processor.egl;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.EGL;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglImageAsset;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglImageAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class EglAssetValueProcessor {
    /**
     * The class singleton for {@link EglDisplayAsset} value handling.
     */
    public static final class EglDisplayAssetValueProcessor extends AbstractLightweightAssetValueProcessor<EGLApi, EglDisplayAsset, EglDisplayAsset.Value> {
        public static final @NonNull EglDisplayAssetValueProcessor INSTANCE = new EglDisplayAssetValueProcessor();

        private EglDisplayAssetValueProcessor() {
        }

        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
        };

        @Override
        public EglDisplayAsset.@NonNull Value execute(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, @NonNull EglDisplayAsset assetObject, @NonNull FunctionCallID lastCallID)
                throws Exception {
            // Ensure that the function call is in the range for which
            // the asset exists,
            if (!assetObject.getLifecycleManager()
                            .isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction()
                            .getID();
            progressMonitor.setTask("Get EglDisplayAsset value at " + lastCallID, lastCallID.next()
                            .delta(progressFrom));

            ImmutablePropertyValue<@Nullable Pointer> nativeDisplayID = assetObject.getImmutablePropertyNativeDisplayId();

            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction()
                            .getID();

            for (final FunctionCall functionCall : assetObject) {
                final FunctionCallID currentCallID = functionCall.getID();

                // Bail if we've just identified we are about to process a function call
                // outside the range we're interested in.
                if (currentCallID.compareTo(lastCallID) > 0) {
                    progressMonitor.incProgress(lastCallID.next()
                                    .delta(progressFrom));
                    break;
                }
                // Process the function call
                //
                // Always process it, even if we aren't interested in
                // the value at lastCallID. We want to know where the
                // last modifying call was, up to lastCallID.
                if (process(callbacks, assetObject, functionCall, nativeDisplayID)) // True if the call modified the value
                {
                    // Track the last modifying call
                    lastModifyingCallID = currentCallID;
                }

                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            // Build the value over its valid range
            return new EglDisplayAsset.Value(validRange, assetObject, nativeDisplayID);
        }

        @Override
        public EglDisplayAsset.@NonNull Value update(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                        @NonNull ICoreProgressMonitor progressMonitor,
                        EglDisplayAsset.@NonNull Value fromValue,
                        @NonNull FunctionCallID lastCallID) throws Exception {
            final @NonNull EglDisplayAsset assetObject = (fromValue.getAssetObject());
            // Ensure that the function call is in the range for which
            // the asset exists,
            if (!assetObject.getLifecycleManager()
                            .isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }

            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange()
                            .getTo();
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction()
                            .getID();
            progressMonitor.setTask(
                            "Get EglDisplayAsset value at " + lastCallID,
                            lastCallID.next()
                                            .delta(progressFrom));

            ImmutablePropertyValue<@Nullable Pointer> nativeDisplayID = assetObject.getImmutablePropertyNativeDisplayId();

            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange()
                            .getFrom();

            // This is an update, so find the first call to process,
            // starting with "startingCallID" itself.
            final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null) {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();

                // Walk forwards through the remaining calls
                for (int index = startingIndex; index < finishingIndex; ++index) {
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();

                    if (currentCallID.compareTo(startingCallID) < 0) {
                        // This should never happen
                        assert false;
                    } else {
                        // Bail if we've just identified we are about to process a function call
                        // outside the range we're interested in.
                        if (currentCallID.compareTo(lastCallID) > 0) {
                            progressMonitor.incProgress(lastCallID.next()
                                            .delta(progressFrom));
                            break;
                        }
                        // Process the function call
                        //
                        // Always process it, even if we aren't interested in
                        // the value at lastCallID. We want to know where the
                        // last modifying call was, up to lastCallID.
                        if (process(callbacks, assetObject, functionCall, nativeDisplayID)) // True if the call modified the value
                        {
                            // Something meaningful has happened, track which function call
                            // that was.
                            lastModifyingCallID = currentCallID;
                        }

                        progressMonitor.incProgress(currentCallID.delta(progressFrom));
                        progressFrom = currentCallID;
                    }
                }
            }

            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            // Build the value over its valid range
            return new EglDisplayAsset.Value(validRange, assetObject, nativeDisplayID);
        }

        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull EglDisplayAsset assetObject, @NonNull FunctionCall functionCall, @NonNull ImmutablePropertyValue<@Nullable Pointer> nativeDisplayID) throws Exception {
            boolean result = false;

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            if (!isIgnoredCall(callbacks, functionCall, false)) {
                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, nativeDisplayID);
                }
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                freeAttachmentsToProcess = new ArrayList<>();
                final MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }
            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                EglDisplayAsset.Value unProcessedValue = new EglDisplayAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, nativeDisplayID);
                EglDisplayAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                if (unProcessedValue != processedValue) {
                    result = true;
                }
            }
            return result;
        }

        public interface IFunctionProcessor {
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull EglDisplayAsset assetObject, @NonNull FunctionCall functionCall, @NonNull ImmutablePropertyValue<@Nullable Pointer> nativeDisplayID)
                            throws Exception;
        }
    }

    /**
     * The class handler for {@link EglImageAsset} value handling.
     */
    public static final class EglImageAssetValueProcessor extends AbstractLightweightAssetValueProcessor<EGLApi, EglImageAsset, EglImageAsset.Value> {
        private static final class EglCreateImageKhr extends AbstractEglAssetValueProcessorBase implements IFunctionProcessor {
            private static final EglCreateImageKhr HELPER_INSTANCE = new EglCreateImageKhr();

            @Override
            public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull EglImageAsset assetObject, @NonNull FunctionCall functionCall, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes, @NonNull ImmutablePropertyValue<@Nullable Pointer> property_clientObjectID, @NonNull ImmutablePropertyValue<@Nullable EglContextAsset> property_sourceContext, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_target) throws Exception {
                assert KapiSpec.EGL_2.functions.EGLCREATEIMAGEKHR.equals(functionCall.getFunctionSpec());

                if (!functionCall.hasError()) {
                    @Nullable
                    Pointer arg_dpy = EGL.EglCreateImageKHRDecorator.getArgumentDpy(functionCall);
                    @Nullable
                    Pointer arg_ctx = EGL.EglCreateImageKHRDecorator.getArgumentCtx(functionCall);
                    EGL.EglCreateImageKHRDecorator.getArgumentTarget(functionCall);
                    EGL.EglCreateImageKHRDecorator.getArgumentBuffer(functionCall);
                    LongsArgAttachment arg_attrib_list = EGL.EglCreateImageKHRDecorator.getArgumentAttrib_list(functionCall);
                    @Nullable
                    Pointer returnValue = EGL.EglCreateImageKHRDecorator.getReturnValue(functionCall);

                    long returnValueAddress = (returnValue != null)
                                    ? returnValue.address()
                                    : 0;

                    if (returnValueAddress != 0) {
                        final AssetItemID dpyAsset_id_value = AssetItemID.valueOf(arg_dpy);
                        final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                                        callbacks,
                                        functionCall,
                                        getEglDisplayAsset(callbacks, functionCall, null, dpyAsset_id_value),
                                        dpyAsset_id_value);

                        final AssetItemID ctxAsset_id_value = AssetItemID.valueOf(arg_ctx);
                        final EglContextAsset ctxAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS,
                                        callbacks,
                                        functionCall,
                                        getEglContextAsset(callbacks, functionCall, null, dpyAsset, ctxAsset_id_value),
                                        ctxAsset_id_value,
                                        AssetItemID.valueOf(0));
                        final EglImageAsset returnedAsset = assetObject;
                        Map<AbstractConstantOrAliasSpecExtended, @NonNull Long> convertedAttributes = convertEglAttributesToMap(arg_attrib_list);
                        convertedAttributes.forEach((mapEntryKey, mapEntryValue) -> {
                            AbstractConstantOrAliasSpecExtended validatedKey = validateConstantIsInSet(callbacks, functionCall, mapEntryKey, Constants.CONSTANT_SET_2);
                            property_attributes.setValue(functionCall, validatedKey, mapEntryValue);
                        });
                    }
                    return true;
                }
                return false;
            }
        }

        public static final @NonNull EglImageAssetValueProcessor INSTANCE = new EglImageAssetValueProcessor();

        private EglImageAssetValueProcessor() {
        }

        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
            {
                put(KapiSpec.EGL_2.functions.EGLCREATEIMAGEKHR, EglCreateImageKhr.HELPER_INSTANCE);
            }
        };

        @Override
        public EglImageAsset.@NonNull Value execute(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, @NonNull EglImageAsset assetObject, @NonNull FunctionCallID lastCallID)
                throws Exception {
            // Ensure that the function call is in the range for which
            // the asset exists,
            if (!assetObject.getLifecycleManager()
                            .isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction()
                            .getID();
            progressMonitor.setTask("Get EglImageAsset value at " + lastCallID, lastCallID.next()
                            .delta(progressFrom));

            MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes = new MapPropertyValue<>(assetObject,
                            AbstractEglImageAsset.EglImageAssetProperties.PROPERTY_ATTRIBUTES);
            ImmutablePropertyValue<@Nullable Pointer> clientObjectID = assetObject.getImmutablePropertyClientObjectId();
            ImmutablePropertyValue<@Nullable EglContextAsset> sourceContext = assetObject.getImmutablePropertySourceContext();
            ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> target = assetObject.getImmutablePropertyTarget();

            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction()
                            .getID();

            for (final FunctionCall functionCall : assetObject) {
                final FunctionCallID currentCallID = functionCall.getID();

                // Bail if we've just identified we are about to process a function call
                // outside the range we're interested in.
                if (currentCallID.compareTo(lastCallID) > 0) {
                    progressMonitor.incProgress(lastCallID.next()
                                    .delta(progressFrom));
                    break;
                }
                // Process the function call
                //
                // Always process it, even if we aren't interested in
                // the value at lastCallID. We want to know where the
                // last modifying call was, up to lastCallID.
                if (process(callbacks, assetObject, functionCall, attributes, clientObjectID, sourceContext, target)) // True if the call modified the value
                {
                    // Track the last modifying call
                    lastModifyingCallID = currentCallID;
                }

                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            // Build the value over its valid range
            return new EglImageAsset.Value(validRange, assetObject, attributes, clientObjectID, sourceContext, target);
        }

        @Override
        public EglImageAsset.@NonNull Value update(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                        @NonNull ICoreProgressMonitor progressMonitor,
                        EglImageAsset.@NonNull Value fromValue,
                        @NonNull FunctionCallID lastCallID) throws Exception {
            final @NonNull EglImageAsset assetObject = (fromValue.getAssetObject());
            // Ensure that the function call is in the range for which
            // the asset exists,
            if (!assetObject.getLifecycleManager()
                            .isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }

            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange()
                            .getTo();
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction()
                            .getID();
            progressMonitor.setTask(
                            "Get EglImageAsset value at " + lastCallID,
                            lastCallID.next()
                                            .delta(progressFrom));

            MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes = new MapPropertyValue<>(fromValue.getAttributes());

            ImmutablePropertyValue<@Nullable Pointer> clientObjectID = assetObject.getImmutablePropertyClientObjectId();

            ImmutablePropertyValue<@Nullable EglContextAsset> sourceContext = assetObject.getImmutablePropertySourceContext();

            ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> target = assetObject.getImmutablePropertyTarget();

            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange()
                            .getFrom();

            // This is an update, so find the first call to process,
            // starting with "startingCallID" itself.
            final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null) {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();

                // Walk forwards through the remaining calls
                for (int index = startingIndex; index < finishingIndex; ++index) {
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();

                    if (currentCallID.compareTo(startingCallID) < 0) {
                        // This should never happen
                        assert false;
                    } else {
                        // Bail if we've just identified we are about to process a function call
                        // outside the range we're interested in.
                        if (currentCallID.compareTo(lastCallID) > 0) {
                            progressMonitor.incProgress(lastCallID.next()
                                            .delta(progressFrom));
                            break;
                        }
                        // Process the function call
                        //
                        // Always process it, even if we aren't interested in
                        // the value at lastCallID. We want to know where the
                        // last modifying call was, up to lastCallID.
                        if (process(callbacks, assetObject, functionCall, attributes, clientObjectID, sourceContext, target)) // True if the call modified the value
                        {
                            // Something meaningful has happened, track which function call
                            // that was.
                            lastModifyingCallID = currentCallID;
                        }

                        progressMonitor.incProgress(currentCallID.delta(progressFrom));
                        progressFrom = currentCallID;
                    }
                }
            }

            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            // Build the value over its valid range
            return new EglImageAsset.Value(validRange, assetObject, attributes, clientObjectID, sourceContext, target);
        }

        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                        @NonNull EglImageAsset assetObject,
                        @NonNull FunctionCall functionCall,
                        @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
                        @NonNull ImmutablePropertyValue<@Nullable Pointer> clientObjectID,
                        @NonNull ImmutablePropertyValue<@Nullable EglContextAsset> sourceContext,
                        @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> target) throws Exception {
            boolean result = false;

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            if (!isIgnoredCall(callbacks, functionCall, false)) {
                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, attributes, clientObjectID, sourceContext, target);
                }
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                freeAttachmentsToProcess = new ArrayList<>();
                final MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }
            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                EglImageAsset.Value unProcessedValue = new EglImageAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, attributes, clientObjectID, sourceContext, target);
                EglImageAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                if (unProcessedValue != processedValue) {
                    result = true;
                    attributes.setValueFrom(functionCall, processedValue.getAttributes());
                }
            }
            return result;
        }

        public interface IFunctionProcessor {
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull EglImageAsset assetObject, @NonNull FunctionCall functionCall, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes, @NonNull ImmutablePropertyValue<@Nullable Pointer> clientObjectID, @NonNull ImmutablePropertyValue<@Nullable EglContextAsset> sourceContext, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> target)
                            throws Exception;
        }
    }
}
