package com.belbelio.mgd.lightweight.asset.processor.gles;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TextureArgAttachment;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureImageAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;
import com.belbelio.mgd.lightweight.state.IStateItemValue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class GlesAssetValueProcessor {

    public static final class GlTextureAssetValueProcessor
        extends AbstractLightweightAssetValueProcessor<GLESApi, GlTextureAsset, GlTextureAsset.Value> {

        @Override
        public GlTextureAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull ICoreProgressMonitor progressMonitor, GlTextureAsset.@NonNull Value fromValue,
            @NonNull FunctionCallID lastCallID) throws Exception {

            // Check the end point is inside the asset's scope.
            @NonNull
            final GlTextureAsset assetObject = fromValue.getAssetObject();
            // A value can only be computed for a call at which the asset is still retained; an
            // earlier or later call is rejected instead of giving a value for a texture that does
            // not exist.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }

            // Check the end point is after the input value's end point.
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // Values are only rolled forward: the given value must end at or before the target
            // call, because calls before its end are never replayed.
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            // Compute the progress boundary at the creating function.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // Progress is measured in calls from the creating function up to and including
            // lastCallID; for example, a creator at call 10 and a target of 14 gives a total of 5
            // units.
            progressMonitor.setTask("Get GlTextureAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            // Take a copy of the value's properties, so they may be changed.
            final SimplePropertyValue<@NonNull Long> baseLevel = new SimplePropertyValue<>(fromValue.getBaseLevel());
            final SimplePropertyValue<float[]> borderColor = new SimplePropertyValue<>(fromValue.getBorderColor());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareFunc
                = new SimplePropertyValue<>(fromValue.getCompareFunc());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareMode
                = new SimplePropertyValue<>(fromValue.getCompareMode());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> depthStencilTextureMode
                = new SimplePropertyValue<>(fromValue.getDepthStencilTextureMode());
            final SimplePropertyValue<@Nullable Pointer> eglImage = new SimplePropertyValue<>(fromValue.getEglImage());
            final SimplePropertyValue<@NonNull Boolean> everBoundToFramebuffer
                = new SimplePropertyValue<>(fromValue.getEverBoundToFramebuffer());
            final SimplePropertyValue<@NonNull Boolean> immutableFormat
                = new SimplePropertyValue<>(fromValue.getImmutableFormat());
            final SimplePropertyValue<@NonNull Long> immutableLevels
                = new SimplePropertyValue<>(fromValue.getImmutableLevels());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> magFilter
                = new SimplePropertyValue<>(fromValue.getMagFilter());
            final SimplePropertyValue<@NonNull Long> maxLevel = new SimplePropertyValue<>(fromValue.getMaxLevel());
            final SimplePropertyValue<@NonNull Float> maxLod = new SimplePropertyValue<>(fromValue.getMaxLod());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> minFilter
                = new SimplePropertyValue<>(fromValue.getMinFilter());
            final SimplePropertyValue<@NonNull Float> minLod = new SimplePropertyValue<>(fromValue.getMinLod());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleA
                = new SimplePropertyValue<>(fromValue.getSwizzleA());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleB
                = new SimplePropertyValue<>(fromValue.getSwizzleB());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleG
                = new SimplePropertyValue<>(fromValue.getSwizzleG());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleR
                = new SimplePropertyValue<>(fromValue.getSwizzleR());
            final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureTarget
                = new SimplePropertyValue<>(fromValue.getTextureTarget());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapR
                = new SimplePropertyValue<>(fromValue.getWrapR());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapS
                = new SimplePropertyValue<>(fromValue.getWrapS());
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapT
                = new SimplePropertyValue<>(fromValue.getWrapT());

            // If no call in the range changes anything, the result keeps the start of the input
            // value's range as its last modification.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
            // Processing starts at the first call of this asset on or after the input value's end;
            // with none, the value is returned unchanged except for its range.
            final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null) {
                // The index runs over the asset's own call list in order, so state is built up in
                // trace order.
                for (   int index = assetObject.indexOf(firstCallToProcess), finishingIndex = assetObject.getFunctionCallCount();
                        index < finishingIndex;
                        ++index) {
                    // Get the call object to execute.
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);

                    final FunctionCallID currentCallID = functionCall.getID();
                    // Calls before the starting point cannot appear because the first call was
                    // found on or after it; the assert flags this, and with assertions off the
                    // call is skipped.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        // Not needed to get at requested value, just keep going.
                        assert false;
                        continue;
                    } else if (currentCallID.compareTo(lastCallID) > 0) {
                        // Execute nothing after the target ...
                        // ... and update the progress to account for that we are finished at this point.
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    // Try and execute it.
                    if (process( callbacks,
                                assetObject,
                                functionCall,
                                baseLevel,
                                borderColor,
                                compareFunc,
                                compareMode,
                                depthStencilTextureMode,
                                eglImage,
                                everBoundToFramebuffer,
                                immutableFormat,
                                immutableLevels,
                                magFilter,
                                maxLevel,
                                maxLod,
                                minFilter,
                                minLod,
                                swizzleA,
                                swizzleB,
                                swizzleG,
                                swizzleR,
                                textureTarget,
                                wrapR,
                                wrapS,
                                wrapT)) {
                        // Only calls that change a property move the start of the valid range, so
                        // a run of calls with no effect stays inside one range.
                        lastModifyingCallID = currentCallID;
                    }

                    // Record that this call has been performed.
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    // This must follow the increment above, so the next step counts only the gap
                    // after this call.
                    progressFrom = currentCallID;
                }
            }

            // Compute the display range.
            final ClosedFunctionCallIDRange validRange
                = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            // Create the value.
            return new GlTextureAsset.Value(
                    validRange,
                    assetObject,
                    baseLevel,
                    borderColor,
                    compareFunc,
                    compareMode,
                    depthStencilTextureMode,
                    eglImage,
                    everBoundToFramebuffer,
                    immutableFormat,
                    immutableLevels,
                    magFilter,
                    maxLevel,
                    maxLod,
                    minFilter,
                    minLod,
                    swizzleA,
                    swizzleB,
                    swizzleG,
                    swizzleR,
                    textureTarget,
                    wrapR,
                    wrapS,
                    wrapT);
        }

        /**
         * Applies one call to the property wrappers, first through the function processor
         * registered for its spec, then through its free attachments, and returns true if any of
         * them changed the value.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final GlTextureAsset assetObject,
            @NonNull final FunctionCall functionCall,
            @NonNull final SimplePropertyValue<@NonNull Long> baseLevel,
            @NonNull final SimplePropertyValue<float[]> borderColor,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareFunc,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareMode,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> depthStencilTextureMode,
            @NonNull final SimplePropertyValue<@Nullable Pointer> eglImage,
            @NonNull final SimplePropertyValue<@NonNull Boolean> everBoundToFramebuffer,
            @NonNull final SimplePropertyValue<@NonNull Boolean> immutableFormat,
            @NonNull final SimplePropertyValue<@NonNull Long> immutableLevels,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> magFilter,
            @NonNull final SimplePropertyValue<@NonNull Long> maxLevel,
            @NonNull final SimplePropertyValue<@NonNull Float> maxLod,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> minFilter,
            @NonNull final SimplePropertyValue<@NonNull Float> minLod,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleA,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleB,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleG,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleR,
            @NonNull final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureTarget,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapR,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapS,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapT)
                throws Exception {

            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            boolean result = false;
            // Ignored calls still run their midstream data attachment, so data captured mid-trace
            // reaches the value even when the call itself has no effect on the texture.
            if (!isIgnoredCall(callbacks, functionCall, false)) {
                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // Functions with no registered processor leave the properties as they are, but
                // their attachments are still applied below.
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute( callbacks,
                                                        assetObject,
                                                        functionCall,
                                                        baseLevel,
                                                        borderColor,
                                                        compareFunc,
                                                        compareMode,
                                                        depthStencilTextureMode,
                                                        eglImage,
                                                        everBoundToFramebuffer,
                                                        immutableFormat,
                                                        immutableLevels,
                                                        magFilter,
                                                        maxLevel,
                                                        maxLod,
                                                        minFilter,
                                                        minLod,
                                                        swizzleA,
                                                        swizzleB,
                                                        swizzleG,
                                                        swizzleR,
                                                        textureTarget,
                                                        wrapR,
                                                        wrapS,
                                                        wrapT);
                }
                // For a call that is not ignored, all of its free attachments are processed, not
                // just midstream data.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                // Ignored call: only its midstream data attachment, if any, is processed.
                freeAttachmentsToProcess = new ArrayList<>();
                final MidstreamDataAttachment midstreamAttachment
                    = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // A fresh value spanning only this call is built for every attachment, so each
                // attachment sees the properties as left by the previous one; attachments are
                // applied in list order and later ones override earlier ones.
                final GlTextureAsset.Value unProcessedValue = new GlTextureAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                        assetObject,
                        baseLevel,
                        borderColor,
                        compareFunc,
                        compareMode,
                        depthStencilTextureMode,
                        eglImage,
                        everBoundToFramebuffer,
                        immutableFormat,
                        immutableLevels,
                        magFilter,
                        maxLevel,
                        maxLod,
                        minFilter,
                        minLod,
                        swizzleA,
                        swizzleB,
                        swizzleG,
                        swizzleR,
                        textureTarget,
                        wrapR,
                        wrapS,
                        wrapT);

                final GlTextureAsset.Value processedValue
                    = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // A processor that returns the very same instance it was given has changed
                // nothing; any other instance means the attachment altered the value, so every
                // property is copied back and the call counts as modifying, even if some fields
                // came back equal.
                if (unProcessedValue != processedValue) {
                    result = true;
                    baseLevel.setValueFrom(functionCall, processedValue.getBaseLevel());
                    borderColor.setValueFrom(functionCall, processedValue.getBorderColor());
                    compareFunc.setValueFrom(functionCall, processedValue.getCompareFunc());
                    compareMode.setValueFrom(functionCall, processedValue.getCompareMode());
                    depthStencilTextureMode.setValueFrom(functionCall, processedValue.getDepthStencilTextureMode());
                    eglImage.setValueFrom(functionCall, processedValue.getEglImage());
                    everBoundToFramebuffer.setValueFrom(functionCall, processedValue.getEverBoundToFramebuffer());
                    immutableFormat.setValueFrom(functionCall, processedValue.getImmutableFormat());
                    immutableLevels.setValueFrom(functionCall, processedValue.getImmutableLevels());
                    magFilter.setValueFrom(functionCall, processedValue.getMagFilter());
                    maxLevel.setValueFrom(functionCall, processedValue.getMaxLevel());
                    maxLod.setValueFrom(functionCall, processedValue.getMaxLod());
                    minFilter.setValueFrom(functionCall, processedValue.getMinFilter());
                    minLod.setValueFrom(functionCall, processedValue.getMinLod());
                    swizzleA.setValueFrom(functionCall, processedValue.getSwizzleA());
                    swizzleB.setValueFrom(functionCall, processedValue.getSwizzleB());
                    swizzleG.setValueFrom(functionCall, processedValue.getSwizzleG());
                    swizzleR.setValueFrom(functionCall, processedValue.getSwizzleR());
                    textureTarget.setValueFrom(functionCall, processedValue.getTextureTarget());
                    wrapR.setValueFrom(functionCall, processedValue.getWrapR());
                    wrapS.setValueFrom(functionCall, processedValue.getWrapS());
                    wrapT.setValueFrom(functionCall, processedValue.getWrapT());
                }
            }
            return result;
        }
    }

    public static final class GlTextureImageAssetValueProcessor
        extends AbstractLightweightAssetValueProcessor<GLESApi, GlTextureImageAsset, GlTextureImageAsset.Value> {

        /**
         * Applies glCompressedTexImage2D to one texture image: it records the image's width,
         * height, depth and internal format, and supplies the matching surface asset of the bound
         * texture.
         */
        private static final class GlCompressedTexImage2D
            extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor {

            /**
             * Shared instance; it keeps no state between calls, since all state is passed in
             * through the property wrappers.
             */
            private static final GlCompressedTexImage2D HELPER_INSTANCE = new GlCompressedTexImage2D();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull GlTextureImageAsset assetObject,
                @NonNull FunctionCall functionCall,
                @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
                @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
                @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
                @NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
                @NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
                @NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
                @NonNull SimplePropertyValue<@NonNull Long> property_depth,
                @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
                @NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
                @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
                @NonNull SimplePropertyValue<@NonNull Long> property_height,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
                @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                @NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
                @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                @NonNull SimplePropertyValue<@NonNull Long> property_width)
                        throws Exception {
                // Only calls of this one function may be passed here; the lookup that chose this
                // processor guarantees that.
                assert KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D.equals(functionCall.getFunctionSpec());

                // A call that raised a GL error changes nothing, so it is reported as
                // non-modifying and the properties stay as they were.
                if (!functionCall.hasError()) {
                    final AbstractConstantOrAliasSpecExtended target
                        = GLES.GlCompressedTexImage2DDecorator.getArgumentTarget(functionCall);
                    final Integer level = GLES.GlCompressedTexImage2DDecorator.getArgumentLevel(functionCall);
                    final AbstractConstantOrAliasSpecExtended internalFormat
                        = GLES.GlCompressedTexImage2DDecorator.getArgumentInternalformat(functionCall);
                    final Integer width = GLES.GlCompressedTexImage2DDecorator.getArgumentWidth(functionCall);
                    final Integer height = GLES.GlCompressedTexImage2DDecorator.getArgumentHeight(functionCall);
                    final Integer border = GLES.GlCompressedTexImage2DDecorator.getArgumentBorder(functionCall);
                    final Integer imageSize = GLES.GlCompressedTexImage2DDecorator.getArgumentImageSize(functionCall);
                    final TextureArgAttachment data = GLES.GlCompressedTexImage2DDecorator.getArgumentData(functionCall);

                    // The target is resolved to the texture currently bound to it at this call,
                    // using the face-target binding map so that cube map faces resolve to their
                    // texture.
                    final IStateItemValue<?> targetState = mapTargetToStateValue(
                            callbacks, functionCall, KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, target);
                    final GlTextureAsset targetAssetObject = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall,
                        targetState);
                    final AssetItemID targetAssetItemId = AssetItemID.valueOf(targetState);
                    // A texture asset must exist for the binding found; requireAsset is given both
                    // the mapped asset and the item ID so it can resolve it.
                    final GlTextureAsset textureAsset =
                        requireAsset(
                            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS,
                            callbacks,
                            functionCall,
                            targetAssetObject,
                            targetAssetItemId);

                    // The surface asset is supplied before the image properties are set, from the
                    // same arguments, so the two stay in step for this call.
                    ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlCompressedTexImage2D(
                        callbacks,
                        functionCall,
                        textureAsset,
                        target,
                        level,
                        internalFormat,
                        width,
                        height,
                        border,
                        imageSize,
                        data);

                    final GlTextureImageAsset textureImageAsset = assetObject;
                    {
                        final @NonNull Long value = width.longValue();
                        property_width.setValue(functionCall, value);
                    }
                    {
                        final @NonNull Long value = height.longValue();
                        property_height.setValue(functionCall, value);
                    }
                    {
                        // A 2D upload always has a depth of 1, whatever the earlier depth was.
                        final @NonNull Long value = 1L;
                        property_depth.setValue(functionCall, value);
                    }
                    {
                        final @NonNull AbstractConstantOrAliasSpecExtended value = internalFormat;
                        property_internalFormat.setValue(functionCall, value);
                    }

                    // The upload always counts as modifying, even if the recorded values equal the
                    // earlier ones.
                    return true;
                } else {
                    return false;
                }
            }
        }
    }
}
