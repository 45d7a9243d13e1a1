package com.belbelio.mgd.lightweight.asset.processor.egl;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.EGL;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSyncAsset;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglSyncAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Lightweight asset value processor for EGL assets.
 */
public final class EglAssetValueProcessor {

    public static final class EglSyncAssetValueProcessor extends
    AbstractLightweightAssetValueProcessor<EGLApi, EglSyncAsset, EglSyncAsset.Value> {

        /**
         * Applies eglCreateSync64KHR calls to an EglSyncAsset value.
         */
        private static final class EglCreateSync64Khr extends AbstractEglAssetValueProcessorBase
        implements
            IFunctionProcessor
        {

            private static final EglCreateSync64Khr HELPER_INSTANCE = new EglCreateSync64Khr();

            @Override
            public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull final EglSyncAsset assetObject, @NonNull final FunctionCall functionCall,
                @NonNull final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes,
                @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_status,
                @NonNull final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type)
                throws Exception {

                assert KapiSpec.EGL_2.functions.EGLCREATESYNC64KHR.equals(functionCall.getFunctionSpec());

                boolean result = false; // Return true if the call completed without error

                if (!functionCall.hasError()) {

                    // Trace the arguments
                    Pointer display = EGL.EglCreateSync64KHRDecorator.getArgumentDpy(functionCall);
                    EGL.EglCreateSync64KHRDecorator.getArgumentType(functionCall);
                    LongsArgAttachment attribList = EGL.EglCreateSync64KHRDecorator.getArgumentAttrib_list(
                        functionCall
                    );

                    // Check for a successful call
                    Pointer returnValue = EGL.EglCreateSync64KHRDecorator.getReturnValue(functionCall);
                    // A missing return pointer is treated the same as a null EGLSync address, so
                    // no properties are recorded.
                    long returnAddress = (returnValue != null) ? returnValue.address() : 0L;
                    if (returnAddress != 0L) {

                        // Require the supplied EGLDisplay to be present
                        AssetItemID displayAssetId = AssetItemID.valueOf(display);
                        // This fails the processing if the display is not a known asset, even
                        // though the display asset itself is not used afterwards.
                        EglDisplayAsset dpyAsset = requireAsset(
                            KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                            callbacks,
                            functionCall,
                            getEglDisplayAsset(
                                callbacks,
                                functionCall,
                                null,
                                displayAssetId
                            ),
                            displayAssetId
                        );

                        // Get the EglSyncAsset object to modify
                        EglSyncAsset returnedAsset = assetObject;

                        // Update the properties affected by this function call.
                        Map<AbstractConstantOrAliasSpecExtended, Long> attributeMap =
                            convertEglAttributesToMap(
                                attribList
                            );
                        attributeMap.forEach(
                            (mapEntryKey, mapEntryValue) -> {
                                // Each attribute key is checked against CONSTANT_SET_3 before
                                // being stored under this call. Values are stored as given in the
                                // attribute list.
                                AbstractConstantOrAliasSpecExtended validatedAttribute =
                                    validateConstantIsInSet(
                                        callbacks,
                                        functionCall,
                                        mapEntryKey,
                                        Constants.CONSTANT_SET_3
                                    );
                                property_attributes.setValue(functionCall, validatedAttribute, mapEntryValue);
                            }
                        );

                    }

                    // This is set whenever the call had no error, even when the creation returned
                    // a null sync and nothing was written. Such a call still becomes the last
                    // modifying call.
                    result = true;

                }

                return result;

            }

        }

        /**
         * Applies eglCreateSyncKHR calls to an EglSyncAsset value.
         */
        private static final class EglCreateSyncKhr extends AbstractEglAssetValueProcessorBase
        implements
            IFunctionProcessor
        {

            private static final EglCreateSyncKhr HELPER_INSTANCE = new EglCreateSyncKhr();

            @Override
            public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull final EglSyncAsset assetObject, @NonNull final FunctionCall functionCall,
                @NonNull final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes,
                @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_status,
                @NonNull final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type)
                throws Exception {

                assert KapiSpec.EGL_2.functions.EGLCREATESYNCKHR.equals(functionCall.getFunctionSpec());

                boolean result = false; // Return true if the call completed without error

                if (!functionCall.hasError()) {

                    // Trace the arguments
                    Pointer display = EGL.EglCreateSyncKHRDecorator.getArgumentDpy(functionCall);
                    EGL.EglCreateSyncKHRDecorator.getArgumentType(functionCall);
                    LongsArgAttachment attribList = EGL.EglCreateSyncKHRDecorator.getArgumentAttrib_list(
                        functionCall
                    );

                    // Check for a successful call
                    Pointer returnValue = EGL.EglCreateSyncKHRDecorator.getReturnValue(functionCall);
                    // A missing return pointer is treated the same as a null EGLSync address, so
                    // no properties are recorded.
                    long returnAddress = (returnValue != null) ? returnValue.address() : 0L;
                    if (returnAddress != 0L) {

                        // Require the supplied EGLDisplay to be present
                        AssetItemID displayAssetId = AssetItemID.valueOf(display);
                        EglDisplayAsset dpyAsset = requireAsset(
                            KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                            callbacks,
                            functionCall,
                            getEglDisplayAsset(
                                callbacks,
                                functionCall,
                                null,
                                displayAssetId
                            ),
                            displayAssetId
                        );

                        // Get the EglSyncAsset object to modify
                        EglSyncAsset returnedAsset = assetObject;

                        // Update the properties affected by this function call.
                        Map<AbstractConstantOrAliasSpecExtended, Long> attributeMap =
                            convertEglAttributesToMap(
                                attribList
                            );
                        attributeMap.forEach(
                            (mapEntryKey, mapEntryValue) -> {
                                // Each attribute key is checked against CONSTANT_SET_3 before
                                // being stored under this call. Values are stored as given in the
                                // attribute list.
                                AbstractConstantOrAliasSpecExtended validatedAttribute =
                                    validateConstantIsInSet(
                                        callbacks,
                                        functionCall,
                                        mapEntryKey,
                                        Constants.CONSTANT_SET_3
                                    );
                                property_attributes.setValue(functionCall, validatedAttribute, mapEntryValue);
                            }
                        );

                    }

                    // This is set whenever the call had no error, even when the creation returned
                    // a null sync and nothing was written. Such a call still becomes the last
                    // modifying call.
                    result = true;

                }

                return result;

            }

        }

        /**
         * Applies eglGetSyncAttribKHR calls to an EglSyncAsset value.
         */
        private static final class EglGetSyncAttribKhr extends AbstractEglAssetValueProcessorBase
        implements
            IFunctionProcessor
        {

            private static final EglGetSyncAttribKhr HELPER_INSTANCE = new EglGetSyncAttribKhr();

            @Override
            public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull final EglSyncAsset assetObject, @NonNull final FunctionCall functionCall,
                @NonNull final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes,
                @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_status,
                @NonNull final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type)
                throws Exception {

                assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBKHR.equals(functionCall.getFunctionSpec());

                boolean result = false; // Return true if the call completed without error

                if (!functionCall.hasError()) {

                    // Trace the arguments
                    Pointer display = EGL.EglGetSyncAttribKHRDecorator.getArgumentDpy(functionCall);
                    EGL.EglGetSyncAttribKHRDecorator.getArgumentSync(functionCall);
                    AbstractConstantOrAliasSpecExtended attribute = EGL.EglGetSyncAttribKHRDecorator
                        .getArgumentAttribute(functionCall);
                    LongPtrArgAttachment value = EGL.EglGetSyncAttribKHRDecorator.getArgumentValue(functionCall);

                    // Check for a successful call
                    AbstractConstantOrAliasSpecExtended returnValue = EGL.EglGetSyncAttribKHRDecorator
                        .getReturnValue(functionCall);
                    // Only a call that returned EGL_TRUE wrote a meaningful value through the
                    // output pointer. For any other result the status is left unchanged.
                    if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {

                        // Require the supplied EGLDisplay to be present
                        AssetItemID displayAssetId = AssetItemID.valueOf(display);
                        EglDisplayAsset dpyAsset = requireAsset(
                            KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                            callbacks,
                            functionCall,
                            getEglDisplayAsset(
                                callbacks,
                                functionCall,
                                null,
                                displayAssetId
                            ),
                            displayAssetId
                        );

                        // Get the EglSyncAsset object to modify
                        EglSyncAsset syncAsset = assetObject;

                        // Update the properties affected by this function call.
                        if (attribute.equals(KapiSpec.EGL_2.constants.EGL_SYNC_STATUS_KHR)) {

                            // EGL_SYNC_STATUS_KHR attribute is being read
                            AbstractConstantOrAliasSpecExtended validatedStatus =
                                validateConstantIsInSet(
                                    callbacks,
                                    functionCall,
                                    KapiSpec.EGL_2.getConstantSpecByValue(value.getValue()),
                                    Constants.CONSTANT_SET_4
                                );
                            assert validatedStatus != null;
                            property_status.setValue(functionCall, validatedStatus);

                        }

                    }

                    // This is set for any error-free call, including one that returned a value
                    // other than EGL_TRUE or read an attribute other than the status.
                    result = true;

                }

                return result;

            }

        }

        public static interface IFunctionProcessor {

            boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull final EglSyncAsset assetObject, @NonNull final FunctionCall functionCall,
                @NonNull final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes,
                @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_status,
                @NonNull final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type)
                throws Exception;

        }

        public static final @NonNull EglSyncAssetValueProcessor INSTANCE = new EglSyncAssetValueProcessor();

        private EglSyncAssetValueProcessor() {
            super();
        }

        /**
         * Maps each handled EGL function spec to its stateless shared processor. Lookups are done
         * by the function spec of each call.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {

            {
                put(KapiSpec.EGL_2.functions.EGLCREATESYNC64KHR, EglCreateSync64Khr.HELPER_INSTANCE);
                put(KapiSpec.EGL_2.functions.EGLCREATESYNCKHR, EglCreateSyncKhr.HELPER_INSTANCE);
                put(KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBKHR, EglGetSyncAttribKhr.HELPER_INSTANCE);
            }

        };

        @Override
        public EglSyncAsset.@NonNull Value execute(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull final ICoreProgressMonitor progressMonitor, @NonNull final EglSyncAsset assetObject,
            @NonNull final FunctionCallID lastCallID)
            throws Exception {

            // A value can only be computed for a call ID inside the range where the asset is
            // retained.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // Progress is measured in call-ID distance from the creating call. For example, with
            // creation at 100 and lastCallID 150, the total is 51, since next() makes the end
            // inclusive.
            progressMonitor.setTask("Get EglSyncAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes =
                new MapPropertyValue<>(assetObject, AbstractEglSyncAsset.EglSyncAssetProperties.PROPERTY_ATTRIBUTES);
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> status =
                new SimplePropertyValue<>(
                    assetObject,
                    AbstractEglSyncAsset.EglSyncAssetProperties.PROPERTY_STATUS,
                    KapiSpec.EGL_2.constants.EGL_UNSIGNALED_KHR
                );
            final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type =
                assetObject.getImmutablePropertyType();

            // If no call modifies the value, its valid range starts at the creating call.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            // The asset's calls are expected in ascending ID order. The loop stops at the first
            // call past lastCallID.
            for (FunctionCall functionCall : assetObject) {

                FunctionCallID currentCallID = functionCall.getID();
                if (currentCallID.compareTo(lastCallID) > 0) {
                    // When the loop stops early, the remainder of the range is reported as
                    // progress.
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                if (process(callbacks, assetObject, functionCall, attributes, status, type)) {
                    lastModifyingCallID = currentCallID;
                }

                // Progress is reported as the step since the previous call, and the step is taken
                // before progressFrom moves on.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;

            }

            // Return a value object with a valid range
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(
                assetObject,
                lastModifyingCallID,
                lastCallID,
                callbacks.getLastProcessedCall()
            );
            return new EglSyncAsset.Value(validRange, assetObject, attributes, status, type);

        }

        @Override
        public EglSyncAsset.@NonNull Value update(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull final ICoreProgressMonitor progressMonitor, final EglSyncAsset.@NonNull Value fromValue,
            @NonNull final FunctionCallID lastCallID)
            throws Exception {

            @NonNull
            EglSyncAsset assetObject = fromValue.getAssetObject();
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }
            // Replay resumes at the end of the previous value's valid range. That end must not be
            // after the requested call.
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get EglSyncAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            // The properties are copied from the previous value so the updates here never change
            // fromValue itself.
            final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes =
                new MapPropertyValue<>(fromValue.getAttributes());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> status =
                new SimplePropertyValue<>(fromValue.getStatus());
            final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type =
                assetObject.getImmutablePropertyType();

            // If nothing changes from here on, the previous value's start stays the start of the
            // new range.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
            // A null result means the asset has no calls at or after startingCallID. The previous
            // properties then carry forward with an extended range.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null) {

                // Walks by index from the first call at or after startingCallID to the end of the
                // list. The break below stops the walk past lastCallID.
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();
                for (int index = startingIndex; index < finishingIndex; index++) {

                    FunctionCall functionCall = assetObject.getFunctionCall(index);
                    FunctionCallID currentCallID = functionCall.getID();
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        // Note: findFirstFunctionCallOnOrAfter should return us at least the call to check
                        assert false;
                        continue;
                    }
                    if (currentCallID.compareTo(lastCallID) > 0) {
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    if (process(callbacks, assetObject, functionCall, attributes, status, type)) {
                        lastModifyingCallID = currentCallID;
                    }

                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;

                }

            }

            // Return a value object with a valid range
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(
                assetObject,
                lastModifyingCallID,
                lastCallID,
                callbacks.getLastProcessedCall()
            );
            return new EglSyncAsset.Value(validRange, assetObject, attributes, status, type);

        }

        /**
         * Applies one function call to the running property values. Returns true if the function
         * processor reported a completed call or any free attachment returned a different value
         * object. The caller records that call's ID as the last modifying call.
         */
        private boolean process(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull final EglSyncAsset assetObject, @NonNull final FunctionCall functionCall,
            @NonNull final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> status,
            @NonNull final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type)
            throws Exception {

            // Process the FunctionCall if it is not to be ignored
            boolean result = false; // Return true if anything changed with the value

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            if (!isIgnoredCall(callbacks, functionCall, false)) {

                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // Functions missing from the lookup map leave the properties untouched and return
                // false. The call's free attachments are still processed below.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, attributes, status, type);
                }
                // All free attachments must be processed
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                // Only the free attachments that affect all values evaluated need to be processed
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment =
                    functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            // Process all free attachments
            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // A fresh single-call value is built for each attachment so it sees the properties
                // as they stand after this call and any earlier attachments. Its range covers only
                // this call's ID.
                EglSyncAsset.Value unProcessedValue = new EglSyncAsset.Value(
                    new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                    assetObject,
                    attributes,
                    status,
                    type
                );
                EglSyncAsset.Value processedValue =
                    freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // Identity, not equals: an attachment that leaves the value alone must return the
                // same object it was given. Any other object counts as a change, so its attributes
                // and status are copied into the running properties and the call is reported as
                // modifying.
                if (unProcessedValue != processedValue) {
                    result = true;
                    attributes.setValueFrom(functionCall, processedValue.getAttributes());
                    status.setValueFrom(functionCall, processedValue.getStatus());
                }
            }

            return result;

        }

    }

}
