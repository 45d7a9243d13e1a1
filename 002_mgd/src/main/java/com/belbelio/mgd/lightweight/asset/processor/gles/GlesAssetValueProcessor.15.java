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
import com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlShaderAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlShaderAsset;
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

/**
 * Asset value processors for GLES assets, which replay recorded function calls to build asset values.
 */
public final class GlesAssetValueProcessor {

    // ======================================================================
    /** GlShaderAsset Value Processor */
    public static final class GlShaderAssetValueProcessor
            extends AbstractLightweightAssetValueProcessor<GLESApi, GlShaderAsset, GlShaderAsset.Value> {

        /**
         * Interface for the function processor helpers
         */
        static public interface IFunctionProcessor {
            /**
             * Applies one call's effect to the working properties and returns true if it changed
             * any of them; type is passed only for reading.
             */
            public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                   final @NonNull GlShaderAsset assetObject,
                                   final @NonNull FunctionCall functionCall,
                                   final @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> binaryFormat,
                                   final @NonNull SimplePropertyValue<@NonNull Boolean> compiled,
                                   final @NonNull SimplePropertyValue<@NonNull Boolean> deleted,
                                   final @NonNull SimplePropertyValue<@NonNull Boolean> flaggedForDeletion,
                                   final @NonNull SimplePropertyValue<@NonNull String> shaderInfoLog,
                                   final @NonNull SimplePropertyValue<@NonNull String> shaderSource,
                                   final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type
            ) throws Exception;
        }

        /**
         * Function processor for glShaderBinary calls.
         */
        static private final class GlShaderBinary extends AbstractGlesAssetValueProcessorBase
                implements IFunctionProcessor {
            /**
             * Stateless, so a single shared instance serves every lookup.
             */
            private static final @NonNull GlShaderBinary HELPER_INSTANCE = new GlShaderBinary();

            @Override
            public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                   final @NonNull GlShaderAsset assetObject,
                                   final @NonNull FunctionCall functionCall,
                                   final @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_binaryFormat,
                                   final @NonNull SimplePropertyValue<@NonNull Boolean> property_compiled,
                                   final @NonNull SimplePropertyValue<@NonNull Boolean> property_deleted,
                                   final @NonNull SimplePropertyValue<@NonNull Boolean> property_flaggedForDeletion,
                                   final @NonNull SimplePropertyValue<@NonNull String> property_shaderInfoLog,
                                   final @NonNull SimplePropertyValue<@NonNull String> property_shaderSource,
                                   final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type
                    ) throws Exception {
                // This helper is only reached through PROCESSOR_LOOKUP_MAP under this spec.
                assert(KapiSpec.GLES_2.functions.GLSHADERBINARY.equals(functionCall.getFunctionSpec()));

                // A call recorded with an error leaves the shader unchanged and reports no
                // modification.
                if (!functionCall.hasError()) {
                    // Only the binary format is recorded; the other arguments are read but their
                    // results are discarded.
                    GLES.GlShaderBinaryDecorator.getArgumentCount(functionCall);
                    GLES.GlShaderBinaryDecorator.getArgumentShaders(functionCall);
                    final @Nullable AbstractConstantOrAliasSpecExtended arg_binaryformat = GLES.GlShaderBinaryDecorator.getArgumentBinaryformat(functionCall);
                    GLES.GlShaderBinaryDecorator.getArgumentBinary(functionCall);
                    GLES.GlShaderBinaryDecorator.getArgumentLength(functionCall);
                    final GlShaderAsset shaderAsset = assetObject;
                    // The value is stamped with this call as the point where it changed.
                    property_binaryFormat.setValue(functionCall, arg_binaryformat);

                    return true;
                }

                return false;
            }
        }

        /**
         * Single shared instance; the class holds no per-request state, since every working value
         * lives in locals.
         */
        public static final @NonNull GlShaderAssetValueProcessor INSTANCE =
                new GlShaderAssetValueProcessor();

        /**
         * Private constructor to prevent instantiation other than providing static singleton instance
         */
        private GlShaderAssetValueProcessor() {
            super();
        }

        /**
         * Maps a function spec to its handler; calls with no entry change properties only through
         * their free attachments.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
                new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {{
                    put(KapiSpec.GLES_2.functions.GLSHADERBINARY, GlShaderBinary.HELPER_INSTANCE);
                }};

        private boolean process(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                final @NonNull GlShaderAsset assetObject,
                                final @NonNull FunctionCall functionCall,
                                final @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> binaryFormat,
                                final @NonNull SimplePropertyValue<@NonNull Boolean> compiled,
                                final @NonNull SimplePropertyValue<@NonNull Boolean> deleted,
                                final @NonNull SimplePropertyValue<@NonNull Boolean> flaggedForDeletion,
                                final @NonNull SimplePropertyValue<@NonNull String> shaderInfoLog,
                                final @NonNull SimplePropertyValue<@NonNull String> shaderSource,
                                final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type
                ) throws Exception {
            // True when either the function processor or any free attachment changed a property;
            // the callers use it to track the last call that modified the value.
            boolean result = false;
            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            // The false argument is passed through to isIgnoredCall unchanged.
            if (!isIgnoredCall(callbacks, functionCall, false)) {
                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();

                // The map is keyed by function spec, so aliases need their own entry to be
                // handled.
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(
                            callbacks, assetObject, functionCall,
                            binaryFormat, compiled, deleted, flaggedForDeletion, shaderInfoLog, shaderSource, type
                    );
                }
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                // Ignored calls still feed their midstream data attachment, if one exists, through
                // the loop below; every other attachment on an ignored call is skipped, and so is
                // the function-specific processor.
                freeAttachmentsToProcess = new ArrayList<>();
                final MidstreamDataAttachment midstreamAttachment =
                        functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // A fresh value is built per attachment, with a one-call range over this call, so
                // each attachment sees the property state left by the attachments before it.
                final GlShaderAsset.Value unProcessedValue =
                        new GlShaderAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                                assetObject, binaryFormat, compiled, deleted, flaggedForDeletion, shaderInfoLog,
                                shaderSource, type);
                final GlShaderAsset.Value processedValue =
                        freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // The attachment signals a change only by returning a different object; reference
                // comparison is deliberate, and an attachment that mutates and returns the same
                // instance is treated as making no change.
                if (unProcessedValue != processedValue) {
                    result = true;
                    // All properties except the immutable type are copied back from the processed
                    // value and stamped with this call, so later attachments on the same call see
                    // the updated state.
                    binaryFormat.setValueFrom(functionCall, processedValue.getBinaryFormat());
                    compiled.setValueFrom(functionCall, processedValue.getCompiled());
                    deleted.setValueFrom(functionCall, processedValue.getDeleted());
                    flaggedForDeletion.setValueFrom(functionCall, processedValue.getFlaggedForDeletion());
                    shaderInfoLog.setValueFrom(functionCall, processedValue.getShaderInfoLog());
                    shaderSource.setValueFrom(functionCall, processedValue.getShaderSource());
                }
            }

            return result;
        }

        @Override
        public GlShaderAsset.@NonNull Value execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                                    final @NonNull ICoreProgressMonitor progressMonitor,
                                                    final @NonNull GlShaderAsset assetObject,
                                                    final @NonNull FunctionCallID lastCallID)
        throws Exception {
            // Check the function call is valid
            if (!(assetObject.getLifecycleManager().isAssetRetained(lastCallID))) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // Task size is the span from the creating call up to and including lastCallID; for
            // example, creating ID 10 and lastCallID 14 give a size of 5.
            progressMonitor.setTask("Get GlShaderAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            // Build initial processed values set
            final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> binaryFormat =
                    new SimplePropertyValue<>(assetObject, AbstractGlShaderAsset.GlShaderAssetProperties.PROPERTY_BINARY_FORMAT, null);
            final SimplePropertyValue<@NonNull Boolean> compiled =
                    new SimplePropertyValue<>(assetObject, AbstractGlShaderAsset.GlShaderAssetProperties.PROPERTY_COMPILED, false);
            final SimplePropertyValue<@NonNull Boolean> deleted =
                    new SimplePropertyValue<>(assetObject, AbstractGlShaderAsset.GlShaderAssetProperties.PROPERTY_DELETED, false);
            final SimplePropertyValue<@NonNull Boolean> flaggedForDeletion =
                    new SimplePropertyValue<>(assetObject, AbstractGlShaderAsset.GlShaderAssetProperties.PROPERTY_FLAGGED_FOR_DELETION, false);
            final SimplePropertyValue<@NonNull String> shaderInfoLog =
                    new SimplePropertyValue<>(assetObject, AbstractGlShaderAsset.GlShaderAssetProperties.PROPERTY_SHADER_INFO_LOG, "");
            final SimplePropertyValue<@NonNull String> shaderSource =
                    new SimplePropertyValue<>(assetObject, AbstractGlShaderAsset.GlShaderAssetProperties.PROPERTY_SHADER_SOURCE, "");
            // Type is fixed at creation, so it is taken from the asset rather than replayed.
            final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type =
                    assetObject.getImmutablePropertyType();

            // Run through the function calls and process them applying changes for their free
            // attachments, until we reach the function call we are searching for.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
            for (final FunctionCall functionCall : assetObject) {
                final FunctionCallID currentCallID = functionCall.getID();
                // Calls run in ascending ID order, so the first call past lastCallID ends the
                // replay; lastCallID itself is still processed.
                if (currentCallID.compareTo(lastCallID) > 0) {
                    // This function is after the one we want to generate the value
                    // for, so stop processing.
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                if (process(callbacks, assetObject, functionCall,
                        binaryFormat, compiled, deleted, flaggedForDeletion, shaderInfoLog, shaderSource, type)) {
                    lastModifyingCallID = currentCallID;
                }

                // Progress advances by the ID distance from the previous call, so gaps between
                // this asset's calls still count toward the total.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            // Generate the value to return, computing the valid function call range
            final ClosedFunctionCallIDRange validRange =
                    getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new GlShaderAsset.Value(validRange, assetObject,
                    binaryFormat, compiled, deleted, flaggedForDeletion, shaderInfoLog, shaderSource, type);
        }

        @Override
        public GlShaderAsset.@NonNull Value update(
                final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                final @NonNull ICoreProgressMonitor progressMonitor,
                final GlShaderAsset.@NonNull Value fromValue,
                final @NonNull FunctionCallID lastCallID)
        throws Exception {
            final @NonNull GlShaderAsset assetObject = fromValue.getAssetObject();

            // Check the function call is valid
            if (!(assetObject.getLifecycleManager().isAssetRetained(lastCallID))) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // A value whose range ends after lastCallID cannot be rolled forward to it, so only
            // later or equal targets are accepted.
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get GlShaderAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            // Initialise working values from the supplied Value
            final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> binaryFormat =
                    new SimplePropertyValue<>(fromValue.getBinaryFormat());
            final SimplePropertyValue<@NonNull Boolean> compiled =
                    new SimplePropertyValue<>(fromValue.getCompiled());
            final SimplePropertyValue<@NonNull Boolean> deleted =
                    new SimplePropertyValue<>(fromValue.getDeleted());
            final SimplePropertyValue<@NonNull Boolean> flaggedForDeletion =
                    new SimplePropertyValue<>(fromValue.getFlaggedForDeletion());
            final SimplePropertyValue<@NonNull String> shaderInfoLog =
                    new SimplePropertyValue<>(fromValue.getShaderInfoLog());
            final SimplePropertyValue<@NonNull String> shaderSource =
                    new SimplePropertyValue<>(fromValue.getShaderSource());
            final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type =
                    assetObject.getImmutablePropertyType();

            // Run through the function calls and process them applying changes for their free
            // attachments, starting from the end of the supplied Value's valid range,
            // until we reach the function call we are searching for.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
            // Replay resumes at the end of the supplied value's valid range, which may be its last
            // modifying call, so that call can be processed again on top of the state it already
            // produced.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            // When the asset has no calls at or after the starting point, nothing is replayed and
            // the value is rebuilt from the supplied state.
            if (firstCallToProcess != null) {
                final int startingIndex = assetObject.indexOf(firstCallToProcess);
                final int finishingIndex = assetObject.getFunctionCallCount();
                for (int index = startingIndex; index < finishingIndex; ++index) {
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();
                    // findFirstFunctionCallOnOrAfter should make this unreachable; outside
                    // assertions such calls are skipped rather than replayed twice.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        assert(false);
                        continue;
                    }

                    if (currentCallID.compareTo(lastCallID) > 0) {
                        // This function is after the one we want to generate the value
                        // for, so stop processing.
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    if (process(callbacks, assetObject, functionCall,
                            binaryFormat, compiled, deleted, flaggedForDeletion, shaderInfoLog, shaderSource, type)) {
                        lastModifyingCallID = currentCallID;
                    }

                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }

            // Generate the value to return, computing the valid function call range
            final ClosedFunctionCallIDRange validRange =
                    getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new GlShaderAsset.Value(validRange,  assetObject,
                    binaryFormat, compiled, deleted, flaggedForDeletion, shaderInfoLog, shaderSource, type);
        }
    }
    // ======================================================================
    /** GlSamplerAsset Value Processor */
    public static final class GlSamplerAssetValueProcessor
            extends AbstractLightweightAssetValueProcessor<GLESApi, GlSamplerAsset, GlSamplerAsset.Value> {

        private boolean process(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                final @NonNull GlSamplerAsset assetObject,
                                final @NonNull FunctionCall functionCall,
                                final @NonNull SimplePropertyValue<float[]> borderColor,
                                final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareFunc,
                                final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareMode,
                                final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> magFilter,
                                final @NonNull SimplePropertyValue<@NonNull Float> maxLod,
                                final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> minFilter,
                                final @NonNull SimplePropertyValue<@NonNull Float> minLod,
                                final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapR,
                                final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapS,
                                final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapT
                ) throws Exception {
            boolean result = false;
            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            if (!isIgnoredCall(callbacks, functionCall, false)) {
                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();

                // This lookup map and interface must be declared for the sampler's property set;
                // the ones in GlShaderAssetValueProcessor take shader properties.
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(
                            callbacks, assetObject, functionCall,
                            borderColor, compareFunc, compareMode, magFilter,
                            maxLod, minFilter, minLod, wrapR, wrapS, wrapT
                    );
                }
                // For calls that are not ignored, every free attachment is processed, in the order
                // the call returns them.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                freeAttachmentsToProcess = new ArrayList<>();
                final MidstreamDataAttachment midstreamAttachment =
                        functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                final GlSamplerAsset.Value unProcessedValue =
                        new GlSamplerAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                                assetObject, borderColor, compareFunc, compareMode,
                                magFilter, maxLod, minFilter, minLod, wrapR, wrapS, wrapT);
                final GlSamplerAsset.Value processedValue =
                        freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                if (unProcessedValue != processedValue) {
                    result = true;
                    // Any attachment that returns a new object is treated as having changed the
                    // sampler, so every property is copied back, stamped with this call, even ones
                    // the attachment left as they were.
                    borderColor.setValueFrom(functionCall, processedValue.getBorderColor());
                    compareFunc.setValueFrom(functionCall, processedValue.getCompareFunc());
                    compareMode.setValueFrom(functionCall, processedValue.getCompareMode());
                    magFilter.setValueFrom(functionCall, processedValue.getMagFilter());
                    maxLod.setValueFrom(functionCall, processedValue.getMaxLod());
                    minFilter.setValueFrom(functionCall, processedValue.getMinFilter());
                    minLod.setValueFrom(functionCall, processedValue.getMinLod());
                    wrapR.setValueFrom(functionCall, processedValue.getWrapR());
                    wrapS.setValueFrom(functionCall, processedValue.getWrapS());
                    wrapT.setValueFrom(functionCall, processedValue.getWrapT());
                }
            }

            return result;
        }
    }
}
