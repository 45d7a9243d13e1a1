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
import com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglContextAsset;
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

/**
 * Groups the EGL asset value processors; instances come only from the nested INSTANCE fields.
 */
@SuppressWarnings("nls")
public final class EglAssetValueProcessor {

    /**
     * Rebuilds an EGL context's mutable attributes by replaying its function calls in order; the
     * private constructor keeps INSTANCE as the only instance.
     */
    public static final class EglContextAssetValueProcessor
        extends AbstractLightweightAssetValueProcessor<EGLApi, EglContextAsset, EglContextAsset.Value> {

        private EglContextAssetValueProcessor() {
        }

        /**
         * Returns true when the call counts as modifying the asset; attributes may be changed in
         * place, while config and sharedContext are passed for reading only.
         */
        public interface IFunctionProcessor {
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                            @NonNull EglContextAsset assetObject,
                            @NonNull FunctionCall functionCall,
                            @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
                            @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
                            @NonNull ImmutablePropertyValue<@Nullable EglContextAsset> sharedContext) throws Exception;
        }

        /**
         * This helper is used to process the creation of a context.
         */
        @SuppressWarnings("synthetic-access")
        private static final class EglCreateContext extends AbstractEglAssetValueProcessorBase implements IFunctionProcessor {

            /**
             * Helpers keep no state of their own, so one shared instance per helper is used for
             * every asset and call.
             */
            private static final EglCreateContext HELPER_INSTANCE = new EglCreateContext();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                                   @NonNull EglContextAsset assetObject,
                                   @NonNull FunctionCall functionCall,
                                   @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes,
                                   @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> property_config,
                                   @NonNull ImmutablePropertyValue<@Nullable EglContextAsset> property_sharedContext) throws Exception {

                assert KapiSpec.EGL_2.functions.EGLCREATECONTEXT.equals(functionCall.getFunctionSpec());

                if (!functionCall.hasError()) {
                    Pointer arg_dpy = EGL.EglCreateContextDecorator.getArgumentDpy(functionCall);
                    // The config and share_context arguments are read but not used; the config and
                    // shared context properties stay as they are on the asset.
                    EGL.EglCreateContextDecorator.getArgumentConfig(functionCall);
                    EGL.EglCreateContextDecorator.getArgumentShare_context(functionCall);
                    LongsArgAttachment arg_attrib_list = EGL.EglCreateContextDecorator.getArgumentAttrib_list(functionCall);

                    final Pointer returnValue = EGL.EglCreateContextDecorator.getReturnValue(functionCall);

                    // A null or zero handle both mean the call produced no context.
                    long contextHandle = returnValue != null ? returnValue.address() : 0;

                    // We can't do anything useful with a call that failed
                    if (0 != contextHandle) {

                        // Obtain asset IDs in the arguments
                        AssetItemID dpyAssetId = AssetItemID.valueOf((arg_dpy));

                        // Validate the current call's arguments - requireAsset throws if it can't find them
                        EglDisplayAsset dpyAsset =
                            requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall,
                                         getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId), dpyAssetId);

                        // Get the current asset object.
                        EglContextAsset share_contextAsset = assetObject;
                        // Neither this nor share_contextAsset is used below; the only state this
                        // helper changes is property_attributes.
                        EglContextAsset returnedAsset = assetObject;

                        // Validate the properties of the current call

                        // attrib_list -> attributes
                        final Map<AbstractConstantOrAliasSpecExtended, Long> convertedAttributes =
                            convertEglAttributesToMap(arg_attrib_list);

                        // If validations succeed, apply to new/update asset
                        convertedAttributes.forEach((mapEntryKey, mapEntryValue) -> {
                            // Every key in the attribute list must be in CONSTANT_SET_1; the check
                            // goes through callbacks for the current call before the value is
                            // stored.
                            AbstractConstantOrAliasSpecExtended constant =
                                validateConstantIsInSet(callbacks, functionCall, mapEntryKey, Constants.CONSTANT_SET_1);
                            // Keys that appear in the list overwrite earlier values; keys not in
                            // the list keep what they had.
                            property_attributes.setValue(functionCall, constant, mapEntryValue);
                        });
                    }

                    // Returns true for any call without an error, including one that returned a
                    // zero handle, so such a call still counts as the last modifying call.
                    return true;
                } else {
                    return false;
                }
            }
        }

        /**
         * This helper is used to process the query of a context.
         */
        @SuppressWarnings("synthetic-access")
        private static final class EglQueryContext extends AbstractEglAssetValueProcessorBase implements IFunctionProcessor {

            private static final EglQueryContext HELPER_INSTANCE = new EglQueryContext();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                                   @NonNull EglContextAsset assetObject,
                                   @NonNull FunctionCall functionCall,
                                   @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes,
                                   @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> property_config,
                                   @NonNull ImmutablePropertyValue<@Nullable EglContextAsset> property_sharedContext) throws Exception {
                assert KapiSpec.EGL_2.functions.EGLQUERYCONTEXT.equals(functionCall.getFunctionSpec());

                if (!functionCall.hasError()) {
                    Pointer arg_dpy = EGL.EglQueryContextDecorator.getArgumentDpy(functionCall);
                    EGL.EglQueryContextDecorator.getArgumentCtx(functionCall);
                    AbstractConstantOrAliasSpecExtended arg_attribute = EGL.EglQueryContextDecorator.getArgumentAttribute(functionCall);
                    LongPtrArgAttachment arg_value = EGL.EglQueryContextDecorator.getArgumentValue(functionCall);

                    AbstractConstantOrAliasSpecExtended returnValue = EGL.EglQueryContextDecorator.getReturnValue(functionCall);

                    // Only a query that returned EGL_TRUE has a value to record; a call that
                    // returned EGL_FALSE still returns true below.
                    if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {

                        // Obtain asset IDs in the arguments
                        AssetItemID dpyAssetId = AssetItemID.valueOf((arg_dpy));

                        // Validate the current call's arguments - requireAsset throws if it can't find them
                        EglDisplayAsset dpyAsset =
                            requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall,
                                         getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId), dpyAssetId);

                        // Get the current asset object.
                        EglContextAsset ctxAsset = assetObject;

                        // Validate the properties of the current call

                        // attribute -> attributes
                        AbstractConstantOrAliasSpecExtended constant =
                            validateConstantIsInSet(callbacks, functionCall, arg_attribute, Constants.CONSTANT_SET_1);
                        // validateConstantIsInSet is expected to report the problem through
                        // callbacks and not return null for a successful query.
                        assert constant != null;
                        // query value -> attributes
                        property_attributes.setValue(functionCall, constant, arg_value.getValue());
                    }
                    return true;
                } else {
                    return false;
                }
            }
        }

        /***
         * This is the instance of the EglContextAssetValueProcessor that should be used to process
         * EGL context assets.
         */
        @NonNull
        public static final EglContextAssetValueProcessor INSTANCE = new EglContextAssetValueProcessor();

        /**
         * Keyed by function spec; process() treats any call without an entry here as a no-op.
         */
        @SuppressWarnings("serial")
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
            {
                put(KapiSpec.EGL_2.functions.EGLCREATECONTEXT, EglCreateContext.HELPER_INSTANCE);

                put(KapiSpec.EGL_2.functions.EGLQUERYCONTEXT, EglQueryContext.HELPER_INSTANCE);
            }
        };

        /**
         * Obtains an {@link EglContextAsset.Value} for the object at the specified function call ID.
         */
        @Override
        public EglContextAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                                          @NonNull ICoreProgressMonitor progressMonitor,
                                          @NonNull EglContextAsset assetObject,
                                          @NonNull FunctionCallID lastCallID) throws Exception {

            // The asset must be retained at lastCallID
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                // Values exist only while the asset is retained; asking outside that range is
                // reported as an index error and not as an empty value.
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // The total work is the ID distance from the creating call through lastCallID
            // inclusive, which is why next() is used; for example, creation at 10 and lastCallID
            // at 14 gives 5.
            progressMonitor.setTask("Get EglContextAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            // Obtain all mutable properties in a temporary table
            MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes =
                    new MapPropertyValue<>(assetObject, AbstractEglContextAsset.EglContextAssetProperties.PROPERTY_ATTRIBUTES);

            // Immutable properties are taken from the asset
            ImmutablePropertyValue<@NonNull EglConfigAsset> config = assetObject.getImmutablePropertyConfig();
            ImmutablePropertyValue<@Nullable EglContextAsset> sharedContext = assetObject.getImmutablePropertySharedContext();

            // Until some call changes the attributes, the value counts as valid from the creating
            // call onwards.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            // Iterate over all function calls up to lastCallID and update the value
            for (FunctionCall functionCall : assetObject) {
                final FunctionCallID currentCallID = functionCall.getID();

                // Stop processing once past the requested function call
                if (currentCallID.compareTo(lastCallID) > 0) {
                    // Fills the monitor up to its total in one step before leaving, so an early
                    // exit still ends at full progress.
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                if (process(callbacks, assetObject, functionCall, attributes, config, sharedContext)) {
                    lastModifyingCallID = currentCallID;
                }

                // Progress is reported as the ID gap since the previous call, not as one unit per
                // call, because the asset's calls are sparse within the trace.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            // The valid range begins at the last call that changed the attributes and runs to
            // lastCallID, possibly further depending on the last processed call, so later lookups
            // inside it can reuse this value.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                                                                        callbacks.getLastProcessedCall());
            return new EglContextAsset.Value(validRange, assetObject, attributes, config, sharedContext);
        }

        /**
         * Continues recording function calls from where the fromValue left off up to
         * and including the function call at lastCallID.
         *
         * This function incrementally obtains an EglContextAsset#Value for the specified
         * asset at the specified function call ID using an existing value as a baseline.
         * In doing so, this function attempts to prevent redundant reprocessing of existing value.
         * To achieve this behaviour most efficiently it is recommended that this method be used to
         * obtain on ascending function call IDs.
         */
        @SuppressWarnings("synthetic-access")
        @Override
        public EglContextAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                                         @NonNull ICoreProgressMonitor progressMonitor,
                                         EglContextAsset.@NonNull Value fromValue,
                                         @NonNull FunctionCallID lastCallID) throws Exception {

            @NonNull
            EglContextAsset assetObject = fromValue.getAssetObject();

            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }

            // Determine first function call to process
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // A baseline that already reaches past lastCallID cannot be wound back, because
            // attributes only accumulate; execute must be used for earlier call IDs.
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get EglContextAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            // Obtain all mutable properties in a temporary table
            MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes =
                    new MapPropertyValue<>(fromValue.getAttributes());

            // Immutable properties are taken from the asset
            ImmutablePropertyValue<@NonNull EglConfigAsset> config = assetObject.getImmutablePropertyConfig();
            ImmutablePropertyValue<@Nullable EglContextAsset> sharedContext = assetObject.getImmutablePropertySharedContext();

            // Starting from the beginning of the previous valid range keeps the earlier modifying
            // call as the baseline if nothing in the new stretch changes the attributes.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            // The end of the previous valid range is processed again; that call is expected to be
            // one that did not change the value, or the value would not have stayed valid up to
            // it.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);

            if (firstCallToProcess != null) {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();
                // Iterate over all function calls up to lastCallID and update the value
                for (int i = startingIndex; i < finishingIndex; i++) {
                    final FunctionCall functionCall = assetObject.getFunctionCall(i);

                    final FunctionCallID currentCallID = functionCall.getID();

                    // findFirstFunctionCallOnOrAfter plus indexOf should only ever yield calls at
                    // or after startingCallID, so reaching this branch means the asset's call list
                    // and its indexing disagree.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        assert false; // should never happen -- indicates a logic error
                        continue;
                    }

                    // Stop processing once past the requested function call
                    if (currentCallID.compareTo(lastCallID) > 0) {
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    if (process(callbacks, assetObject, functionCall, attributes, config, sharedContext)) {
                        lastModifyingCallID = currentCallID;
                    }

                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }

            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                                                                        callbacks.getLastProcessedCall());
            return new EglContextAsset.Value(validRange, assetObject, attributes, config, sharedContext);
        }

        /**
         * Process the specified function call for the specified asset. The function call and asset
         * do not need to be related or even the same type and this operation should not fail in that case.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                                @NonNull EglContextAsset assetObject,
                                @NonNull FunctionCall functionCall,
                                @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
                                @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
                                @NonNull ImmutablePropertyValue<@Nullable EglContextAsset> sharedContext) throws Exception {

            boolean result = false;
            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            // An ignored call never reaches a function processor, so it can never become the last
            // modifying call through its function spec, only through an attachment.
            if (!isIgnoredCall(callbacks, functionCall, false)) {
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // Calls with no entry in the lookup map change nothing here, but their free
                // attachments are still processed below.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, attributes, config, sharedContext);
                }
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                // For an ignored call only a midstream data attachment is still applied, so state
                // captured mid-trace is kept even when the call itself is skipped; all other
                // attachments are dropped.
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            // Process any free attachments attached to the function call
            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // Each attachment gets a fresh value covering just this call, built on the
                // attributes as they stand after the earlier attachments, so attachments see each
                // other's changes in list order.
                EglContextAsset.Value unProcessedValue =
                    new EglContextAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                                              assetObject,
                                              attributes,
                                              config,
                                              sharedContext);
                EglContextAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // Reference comparison: a processor that changes nothing returns the same instance
                // it was given, so only a new instance marks the call as modifying and has its
                // attributes copied back.
                if (unProcessedValue != processedValue) {
                    result = true;
                    attributes.setValueFrom(functionCall, processedValue.getAttributes());
                }
            }

            return result;
        }
    }

}
