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
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureUnitAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlTextureUnitAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Value processors for GLES assets, among them the GL texture surface and
 * texture unit assets, with their function handlers that apply each recorded
 * call to the asset value.
 */
public final class GlesAssetValueProcessor
{

    /**
     * This class contains a single {@link #INSTANCE} that for closed function
     * call ranges can compute a value for the asset.
     * <p>
     * Alternatively for a value computed on a different closed function call
     * range it can update the value for the asset.
     */
    public static final class GlTextureSurfaceAssetValueProcessor
            extends
            AbstractLightweightAssetValueProcessor<GLESApi, GlTextureSurfaceAsset, GlTextureSurfaceAsset.Value>
    {
        /**
         * The value processor instance.
         */
        public static final @NonNull GlTextureSurfaceAssetValueProcessor INSTANCE = new GlTextureSurfaceAssetValueProcessor();

        /**
         * Interface which the value processors for specific functions must
         * implement.
         * <p>
         * Value processors can update the value of the asset.
         */
        public static interface IFunctionProcessor
        {
            /**
             * Update the value of the asset from the attributes stored in the
             * function call.
             *
             * @param callbacks
             *            the callbacks interface
             * @param assetObject
             *            The asset definition object
             * @param functionCall
             *            The function call being processed.
             * @return Whether the function call was processed to update the
             *         value of the asset.
             * @throws Exception
             *             If processing the call fails.
             */
            public abstract boolean execute(
                    final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    final @NonNull GlTextureSurfaceAsset assetObject,
                    final @NonNull FunctionCall functionCall)
                    throws Exception;
        }

        /**
         * Private constructor.
         */
        private GlTextureSurfaceAssetValueProcessor()
        {
        }

        /**
         * Mapping between {@link IFunctionProcessor} with the function ID or
         * alias spec they handle.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
        {
            {
                // No function processors for this asset
            }
        };

        @Override
        public GlTextureSurfaceAsset.@NonNull Value execute(
                final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                final @NonNull ICoreProgressMonitor progressMonitor,
                final @NonNull GlTextureSurfaceAsset assetObject,
                final @NonNull FunctionCallID lastCallID)
                throws Exception
        {
            // Calculate the value object based on the asset state at the
            // specified last call.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
            {
                // lastCallID must lie inside the asset's retained range. Otherwise no value can be
                // built and the request is rejected before any call is applied.
                throw new IndexOutOfBoundsException(
                        "Function call ID invalid for asset retained range"); //$NON-NLS-1$
            }

            // Setup progress monitoring
            FunctionCallID progressFrom = assetObject.getCreatingFunction()
                    .getID();
            // The total work is the ID distance from the creating call up to and including
            // lastCallID. For example, creation at 10 and lastCallID 14 gives 15 - 10 = 5 units.
            progressMonitor.setTask(
                    new StringBuilder(
                            "Get GlTextureSurfaceAsset value at ") //$NON-NLS-1$
                                    .append(lastCallID).toString(),
                    lastCallID.next().delta(progressFrom));

            // Apply all function calls to the asset
            FunctionCallID lastModifyingCallID = assetObject
                    .getCreatingFunction().getID();
            for (final FunctionCall functionCall : assetObject)
            {
                final FunctionCallID currentCallID = functionCall.getID();

                // Calls are visited in ascending ID order, so the first call past lastCallID ends
                // the walk. The remaining progress up to lastCallID.next() is reported before
                // breaking.
                if (currentCallID.compareTo(lastCallID) > 0)
                {
                    progressMonitor
                            .incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                if (process(callbacks, assetObject, functionCall))
                {
                    lastModifyingCallID = currentCallID;
                }

                // Progress grows by the ID gap since the previous call, not by one per call, so
                // gaps in the call sequence still add up to the task total.
                progressMonitor
                        .incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            // The valid range runs from the last modifying call and is also bounded by lastCallID
            // and by the last call the callbacks have processed.
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(
                    assetObject, lastModifyingCallID, lastCallID,
                    callbacks.getLastProcessedCall());

            // No properties to update
            return new GlTextureSurfaceAsset.Value(validRange, assetObject);
        }

        @Override
        public GlTextureSurfaceAsset.@NonNull Value update(
                final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                final @NonNull ICoreProgressMonitor progressMonitor,
                final GlTextureSurfaceAsset.@NonNull Value fromValue,
                final @NonNull FunctionCallID lastCallID)
                throws Exception
        {
            final @NonNull GlTextureSurfaceAsset assetObject = fromValue
                    .getAssetObject();

            // Update the value object from the given value upto the specified
            // last call.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
            {
                throw new IndexOutOfBoundsException(
                        "Function call ID invalid for asset live range"); //$NON-NLS-1$
            }
            // Processing resumes from the end of the earlier value's range, and
            // findFirstFunctionCallOnOrAfter includes that call, so the boundary call is processed
            // again. This holds only if each processor gives the same result when a call is
            // applied twice.
            final FunctionCallID startingCallID = fromValue
                    .getValidFunctionCallRange().getTo();
            // A value that already extends past lastCallID cannot be rolled back, since calls can
            // only be applied forwards.
            if (startingCallID.compareTo(lastCallID) > 0)
            {
                throw new IndexOutOfBoundsException(
                        "Value supplied is after specified function call ID"); //$NON-NLS-1$
            }

            // Setup progress monitoring
            FunctionCallID progressFrom = assetObject.getCreatingFunction()
                    .getID();
            progressMonitor.setTask(
                    new StringBuilder("Get GlTextureSurfaceAsset value at ") //$NON-NLS-1$
                            .append(lastCallID).toString(),
                    lastCallID.next().delta(progressFrom));

            // The range start is carried over from the earlier value, so if no call in the new
            // span modifies the asset, the result's valid range still begins at the last change
            // seen before it.
            FunctionCallID lastModifyingCallID = fromValue
                    .getValidFunctionCallRange().getFrom();

            final FunctionCall firstCallToProcess = assetObject
                    .findFirstFunctionCallOnOrAfter(startingCallID);
            // A null result means the asset has no calls at or after the starting ID, so the
            // earlier properties are kept unchanged and only the valid range is recomputed.
            if (firstCallToProcess != null)
            {
                final int startingIndex = assetObject
                        .indexOf(firstCallToProcess);
                final int finishingIndex = assetObject.getFunctionCallCount();
                for (int index = startingIndex; index < finishingIndex;
                        ++index)
                {
                    final FunctionCall functionCall = assetObject
                            .getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();

                    // Calls are taken in index order from the first call on or after
                    // startingCallID, so this branch should never be reached; with assertions off
                    // such a call is skipped.
                    if (currentCallID.compareTo(startingCallID) < 0)
                    {
                        // Not expected
                        assert(false);
                    }
                    else
                    {
                        if (currentCallID.compareTo(lastCallID) > 0)
                        {
                            progressMonitor.incProgress(
                                    lastCallID.next().delta(progressFrom));
                            break;
                        }

                        if (process(callbacks, assetObject, functionCall))
                        {
                            lastModifyingCallID = currentCallID;
                        }

                        progressMonitor.incProgress(
                                currentCallID.delta(progressFrom));
                        progressFrom = currentCallID;
                    }
                }
            }

            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(
                    assetObject, lastModifyingCallID, lastCallID,
                    callbacks.getLastProcessedCall());

            // No properties to update
            return new GlTextureSurfaceAsset.Value(validRange, assetObject);
        }

        /**
         * Process a function call, updating the value of the value processor.
         *
         * @param callbacks
         *            the callbacks interface
         * @param assetObject
         *            The asset definition object
         * @param functionCall
         *            The function call to process
         * @return Whether the function call was processed to update the value
         *         of the asset.
         * @throws Exception
         *             If processing the call fails.
         */
        private boolean process(
                final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                final @NonNull GlTextureSurfaceAsset assetObject,
                final @NonNull FunctionCall functionCall)
                throws Exception
        {
            boolean result = false;

            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            // The surface processor passes false and the unit processor passes true for the third
            // argument of isIgnoredCall, so the two assets can treat the same call differently.
            if (!isIgnoredCall(callbacks, functionCall, false))
            {
                final IFunctionOrAliasSpecExtended functionSpec = functionCall
                        .getFunctionSpec();
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP
                        .get(functionSpec);
                if (functionProcessor != null)
                {
                    // Process function
                    result = functionProcessor.execute(callbacks, assetObject,
                            functionCall);
                }

                // For calls that are not ignored, every free attachment is applied, even when no
                // function processor matched the call.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }
            else
            {
                // Only process Midstream Data free attachment for ignored
                // function calls.
                freeAttachmentsToProcess = new ArrayList<>();
                final MidstreamDataAttachment midstreamAttachment = functionCall
                        .findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null)
                {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            // Process free attachment
            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
            {
                // A fresh single-call value is built for each attachment so that the identity
                // check below tests only that attachment's effect.
                final GlTextureSurfaceAsset.Value unProcessedValue = new GlTextureSurfaceAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(),
                                functionCall.getID()),
                        assetObject);

                final GlTextureSurfaceAsset.Value processedValue = freeAttachment
                        .processLightweightValue(callbacks, assetObject,
                                unProcessedValue);

                // Reference comparison: an attachment that changes nothing must hand back the same
                // Value instance it was given. No properties are copied back here, as this asset
                // has none.
                if (unProcessedValue != processedValue)
                {
                    result = true;
                }
            }

            return result;
        }
    }

    /**
     * This class contains a single {@link #INSTANCE} that for closed function
     * call ranges can compute a value for the asset.
     * <p>
     * Alternatively for a value computed on a different closed function call
     * range it can update the value for the asset.
     */
    public static final class GlTextureUnitAssetValueProcessor
            extends
            AbstractLightweightAssetValueProcessor<GLESApi, GlTextureUnitAsset, GlTextureUnitAsset.Value>
    {
        /**
         * Interface which the value processors for specific functions must
         * implement.
         * <p>
         * Value processors can update the {@link GlTextureUnitAsset.Value}'s
         * properties.
         */
        public static interface IFunctionProcessor
        {
            /**
             * Update the value of the asset from the attributes stored in the
             * function call.
             *
             * @param callbacks
             *            the callbacks interface
             * @param assetObject
             *            The asset definition object
             * @param functionCall
             *            The function call being processed.
             * @param sampler
             *            the value's sampler property.
             * @param textureTargets
             *            the value's texture Targets property.
             * @return Whether the function call was processed to update the
             *         value of the asset.
             * @throws Exception
             *             If processing the call fails.
             */
            public abstract boolean execute(
                    final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    final @NonNull GlTextureUnitAsset assetObject,
                    final @NonNull FunctionCall functionCall,
                    final @NonNull SimplePropertyValue<@Nullable GlSamplerAsset> sampler,
                    final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlTextureAsset> textureTargets)
                    throws Exception;
        }

        /**
         * The value processor instance.
         */
        public static final @NonNull GlTextureUnitAssetValueProcessor INSTANCE = new GlTextureUnitAssetValueProcessor();

        /**
         * Private constructor.
         */
        private GlTextureUnitAssetValueProcessor()
        {
        }

        /**
         * Mapping between {@link IFunctionProcessor} with the function ID or
         * alias spec they handle.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
        {
            {
                // Only these two GLES 2 functions change a texture unit. Any other call can change
                // it only through its free attachments.
                put(KapiSpec.GLES_2.functions.GLBINDSAMPLER,
                        GlBindSampler.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLBINDTEXTURE,
                        GlBindTexture.HELPER_INSTANCE);
            }
        };

        @Override
        public GlTextureUnitAsset.@NonNull Value execute(
                final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                final @NonNull ICoreProgressMonitor progressMonitor,
                final @NonNull GlTextureUnitAsset assetObject,
                final @NonNull FunctionCallID lastCallID)
                throws Exception
        {
            // Calculate the value object based on the asset state at the
            // specified last call.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
            {
                throw new IndexOutOfBoundsException(
                        "Function call ID invalid for asset retained range"); //$NON-NLS-1$
            }

            // Setup progress monitoring
            FunctionCallID progressFrom = assetObject.getCreatingFunction()
                    .getID();
            progressMonitor.setTask(
                    new StringBuilder("Get GlTextureUnitAsset value at ") //$NON-NLS-1$
                            .append(lastCallID).toString(),
                    lastCallID.next().delta(progressFrom));

            // Each walk from creation starts from an empty state: no sampler bound and no texture
            // targets.
            final SimplePropertyValue<@Nullable GlSamplerAsset> sampler = new SimplePropertyValue<>(
                    assetObject,
                    AbstractGlTextureUnitAsset.GlTextureUnitAssetProperties.PROPERTY_SAMPLER,
                    null);

            final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlTextureAsset> textureTargets = new MapPropertyValue<>(
                    assetObject,
                    AbstractGlTextureUnitAsset.GlTextureUnitAssetProperties.PROPERTY_TEXTURE_TARGETS);

            // Apply all function calls to the asset
            FunctionCallID lastModifyingCallID = assetObject
                    .getCreatingFunction().getID();
            for (final FunctionCall functionCall : assetObject)
            {
                final FunctionCallID currentCallID = functionCall.getID();

                // References are checked against the call before the range test, so the current
                // call is checked even when it ends up past lastCallID and breaks the loop.
                ensureAssetReferencesValidAt(sampler, functionCall);
                ensureAssetReferencesValidAt(textureTargets, functionCall);

                if (currentCallID.compareTo(lastCallID) > 0)
                {
                    progressMonitor
                            .incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                if (process(callbacks, assetObject, functionCall, sampler,
                        textureTargets))
                {
                    lastModifyingCallID = currentCallID;
                }

                progressMonitor
                        .incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(
                    assetObject, lastModifyingCallID, lastCallID,
                    callbacks.getLastProcessedCall());

            // The working property objects are handed to the new Value directly, not copied.
            return new GlTextureUnitAsset.Value(validRange, assetObject,
                    sampler, textureTargets);
        }

        @Override
        public GlTextureUnitAsset.@NonNull Value update(
                final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                final @NonNull ICoreProgressMonitor progressMonitor,
                final GlTextureUnitAsset.@NonNull Value fromValue,
                final @NonNull FunctionCallID lastCallID)
                throws Exception
        {
            final @NonNull GlTextureUnitAsset assetObject = fromValue
                    .getAssetObject();

            // Update the value object from the given value upto the specified
            // last call.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
            {
                throw new IndexOutOfBoundsException(
                        "Function call ID invalid for asset live range"); //$NON-NLS-1$
            }
            // Same resumption rule as the surface processor: the end call of the earlier range is
            // included again, so processors must give the same result when a call is replayed.
            final FunctionCallID startingCallID = fromValue
                    .getValidFunctionCallRange().getTo();
            if (startingCallID.compareTo(lastCallID) > 0)
            {
                throw new IndexOutOfBoundsException(
                        "Value supplied is after specified function call ID"); //$NON-NLS-1$
            }

            // Setup progress monitoring
            FunctionCallID progressFrom = assetObject.getCreatingFunction()
                    .getID();
            progressMonitor.setTask(
                    new StringBuilder("Get GlTextureUnitAsset value at ") //$NON-NLS-1$
                            .append(lastCallID).toString(),
                    lastCallID.next().delta(progressFrom));

            // The properties are copied from fromValue so that replaying calls does not change the
            // earlier value object.
            final SimplePropertyValue<@Nullable GlSamplerAsset> sampler = new SimplePropertyValue<>(
                    fromValue.getSampler());

            final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlTextureAsset> textureTargets = new MapPropertyValue<>(
                    fromValue.getTextureTargets());

            // The earlier range start is kept as the last modification, so the value stays valid
            // from there if nothing in the new span changes the asset.
            FunctionCallID lastModifyingCallID = fromValue
                    .getValidFunctionCallRange().getFrom();

            final FunctionCall firstCallToProcess = assetObject
                    .findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null)
            {
                final int startingIndex = assetObject
                        .indexOf(firstCallToProcess);
                final int finishingIndex = assetObject.getFunctionCallCount();
                for (int index = startingIndex; index < finishingIndex;
                        ++index)
                {
                    final FunctionCall functionCall = assetObject
                            .getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();

                    // As in execute, references are checked before the range test, so even a call
                    // past lastCallID is checked before breaking.
                    ensureAssetReferencesValidAt(sampler, functionCall);
                    ensureAssetReferencesValidAt(textureTargets, functionCall);

                    // Not reachable while calls are stored in ascending ID order from the found
                    // start index.
                    if (currentCallID.compareTo(startingCallID) < 0)
                    {
                        // Not expected
                        assert(false);
                    }
                    else
                    {
                        if (currentCallID.compareTo(lastCallID) > 0)
                        {
                            progressMonitor.incProgress(
                                    lastCallID.next().delta(progressFrom));
                            break;
                        }

                        if (process(callbacks, assetObject, functionCall,
                                sampler, textureTargets))
                        {
                            lastModifyingCallID = currentCallID;
                        }

                        progressMonitor.incProgress(
                                currentCallID.delta(progressFrom));
                        progressFrom = currentCallID;
                    }
                }
            }

            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(
                    assetObject, lastModifyingCallID, lastCallID,
                    callbacks.getLastProcessedCall());

            return new GlTextureUnitAsset.Value(validRange, assetObject,
                    sampler, textureTargets);
        }

        /**
         * Process a function call, updating the value of the value object.
         *
         * @param callbacks
         *            the callbacks interface
         * @param assetObject
         *            The asset definition object
         * @param functionCall
         *            The function call to process
         * @param sampler
         *            The sampler property Value of the asset
         * @param textureTargets
         *            the texture Targets property's Value.
         * @return Whether the function call was processed to update the value
         *         of the asset.
         * @throws Exception
         *             If processing the call fails.
         */
        private boolean process(
                final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                final @NonNull GlTextureUnitAsset assetObject,
                final @NonNull FunctionCall functionCall,
                final @NonNull SimplePropertyValue<@Nullable GlSamplerAsset> sampler,
                final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlTextureAsset> textureTargets)
                throws Exception
        {
            boolean result = false;

            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            if (!isIgnoredCall(callbacks, functionCall, true))
            {
                final IFunctionOrAliasSpecExtended functionSpec = functionCall
                        .getFunctionSpec();
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP
                        .get(functionSpec);
                if (functionProcessor != null)
                {
                    // Process function
                    result = functionProcessor.execute(callbacks, assetObject,
                            functionCall, sampler, textureTargets);
                }

                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }
            else
            {
                // Only process Midstream Data free attachment for ignored
                // function calls.
                freeAttachmentsToProcess = new ArrayList<>();
                final MidstreamDataAttachment midstreamAttachment = functionCall
                        .findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null)
                {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            // Process free attachment
            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
            {
                final GlTextureUnitAsset.Value unProcessedValue = new GlTextureUnitAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(),
                                functionCall.getID()),
                        assetObject, sampler, textureTargets);

                final GlTextureUnitAsset.Value processedValue = freeAttachment
                        .processLightweightValue(callbacks, assetObject,
                                unProcessedValue);

                // Value is compared by reference: an attachment signals a change by returning a
                // new Value object, and returning the same instance means it left the asset
                // untouched.
                if (unProcessedValue != processedValue)
                {
                    result = true;

                    // The attachment's result is copied back into the working properties recorded
                    // against this call, so later calls in the loop and the returned value both
                    // see the change.
                    sampler.setValueFrom(functionCall,
                            processedValue.getSampler());
                    textureTargets.setValueFrom(functionCall,
                            processedValue.getTextureTargets());
                }
            }

            return result;
        }


        /**
         * Processor to update value for glBindSampler.
         */
        private static final class GlBindSampler
                extends
                AbstractGlesAssetValueProcessorBase
                implements
                IFunctionProcessor
        {
            /**
             * One stateless instance is shared for every call through PROCESSOR_LOOKUP_MAP, so
             * this processor must keep no per-call fields.
             */
            private static final GlBindSampler HELPER_INSTANCE = new GlBindSampler();

            @Override
            public boolean execute(
                    final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    final @NonNull GlTextureUnitAsset assetObject,
                    final @NonNull FunctionCall functionCall,
                    final @NonNull SimplePropertyValue<@Nullable GlSamplerAsset> property_sampler,
                    final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlTextureAsset> property_textureTargets)
                    throws Exception
            {
                assert(KapiSpec.GLES_2.functions.GLBINDSAMPLER
                        .equals(functionCall.getFunctionSpec()));

                // Calls recorded with an error are treated as having no effect on the unit and are
                // reported as not modifying it.
                if (!functionCall.hasError())
                {
                    final @Nullable Long arg_unit = GLES.GlBindSamplerDecorator
                            .getArgumentUnit(functionCall);
                    final @Nullable Long arg_sampler = GLES.GlBindSamplerDecorator
                            .getArgumentSampler(functionCall);

                    final GlTextureUnitAsset unitAsset = assetObject;

                    // A sampler name of 0 is passed as the unbound id, so warnIfMissingAsset only
                    // warns and may give null, which leaves the unit with no sampler.
                    final AssetItemID samplerAsset_id_value = AssetItemID
                            .valueOf(arg_sampler);
                    final @Nullable GlSamplerAsset samplerAsset = warnIfMissingAsset(
                            KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS, callbacks,
                            functionCall,
                            getGlSamplerAsset(callbacks, functionCall,
                                    null, samplerAsset_id_value),
                            samplerAsset_id_value, AssetItemID.valueOf(0));

                    // The bound sampler is set on this asset. arg_unit is read but not used to
                    // choose the unit.
                    property_sampler.setValue(functionCall, samplerAsset);

                    return true;
                }

                return false;
            }
        }


        /**
         * Processor to update value for glBindTexture.
         */
        private static final class GlBindTexture
                extends
                AbstractGlesAssetValueProcessorBase
                implements
                IFunctionProcessor
        {
            private static final GlBindTexture HELPER_INSTANCE = new GlBindTexture();

            @Override
            public boolean execute(
                    final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    final @NonNull GlTextureUnitAsset assetObject,
                    final @NonNull FunctionCall functionCall,
                    final @NonNull SimplePropertyValue<@Nullable GlSamplerAsset> property_sampler,
                    final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlTextureAsset> property_textureTargets)
                    throws Exception
            {
                assert(KapiSpec.GLES_2.functions.GLBINDTEXTURE
                        .equals(functionCall.getFunctionSpec()));

                if (!functionCall.hasError())
                {
                    final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBindTextureDecorator
                            .getArgumentTarget(functionCall);
                    final @Nullable Long arg_texture = GLES.GlBindTextureDecorator
                            .getArgumentTexture(functionCall);

                    final GlTextureUnitAsset textureUnitAsset = assetObject;

                    final AssetItemID textureAsset_id_value = AssetItemID
                            .valueOf(arg_texture);
                    // Unlike the sampler, the texture must resolve through requireAsset, with 0
                    // passed to getGlTextureAsset as the unbound id.
                    final GlTextureAsset textureAsset = requireAsset(
                            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks,
                            functionCall,
                            getGlTextureAsset(callbacks, functionCall,
                                    null, textureAsset_id_value,
                                    AssetItemID.valueOf(0)),
                            textureAsset_id_value);

                    // The target must belong to Constants.CONSTANT_SET_4. The assert relies on
                    // validateConstantIsInSet never returning null here.
                    final AbstractConstantOrAliasSpecExtended targetConstant = validateConstantIsInSet(
                            callbacks, functionCall, arg_target,
                            Constants.CONSTANT_SET_4);
                    assert(targetConstant != null);

                    // Each binding is stored per target, so binding one target leaves the textures
                    // bound to other targets of this unit unchanged.
                    property_textureTargets.setValue(functionCall,
                            targetConstant, textureAsset);

                    return true;
                }

                return false;
            }
        }
    }

}
