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
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlBufferAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.ByteArrayPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class GlesAssetValueProcessor
{

    public static final class GlBufferAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi, GlBufferAsset, GlBufferAsset.Value>
    {
        public interface IFunctionProcessor
        {
            public boolean execute(final ILightweightAssetProcessorCallbacks<GLESApi> procCb,
                final GlBufferAsset asset,
                final FunctionCall functionCall,
                final SimplePropertyValue<Long> accessFlags,
                final ByteArrayPropertyValue data,
                final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> firstBinding,
                final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> lastBoundTarget,
                final SimplePropertyValue<Long> mapLength,
                final SimplePropertyValue<Long> mapOffset,
                final SimplePropertyValue<com.belbelio.mgd.core.lang.Pointer> mapPointer,
                final SimplePropertyValue<Boolean> mapped,
                final SimplePropertyValue<Long> size,
                final SimplePropertyValue<AbstractConstantOrAliasSpecExtended> usage
            ) throws Exception;
        }

        /**
         * Handles a bind to an indexed binding point. Only the target is stored; the index is read
         * but not used.
         */
        private static final class GlBindBufferBase extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor
        {
            private static final GlBindBufferBase HELPER_INSTANCE = new GlBindBufferBase();

            @Override
            public boolean execute
            (
                final ILightweightAssetProcessorCallbacks<GLESApi> procCb,
                final GlBufferAsset asset,
                final FunctionCall functionCall,
                final SimplePropertyValue<Long> accessFlags,
                final ByteArrayPropertyValue data,
                final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> firstBinding,
                final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> lastBoundTarget,
                final SimplePropertyValue<Long> mapLength,
                final SimplePropertyValue<Long> mapOffset,
                final SimplePropertyValue<com.belbelio.mgd.core.lang.Pointer> mapPointer,
                final SimplePropertyValue<Boolean> mapped,
                final SimplePropertyValue<Long> size,
                final SimplePropertyValue<AbstractConstantOrAliasSpecExtended> usage
            ) throws Exception
            {
                // The lookup map only routes this function here, so a different spec would mean
                // the map and the processor are out of step.
                assert (KapiSpec.GLES_2.functions.GLBINDBUFFERBASE.equals(functionCall.getFunctionSpec()));

                // A call that failed still counts as a call, but it neither changes the value nor
                // counts as a modification, which is why false is returned.
                if (!functionCall.hasError())
                {
                    final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBindBufferBaseDecorator.getArgumentTarget(functionCall);
                    GLES.GlBindBufferBaseDecorator.getArgumentIndex(functionCall);
                    final Long arg_buffer = GLES.GlBindBufferBaseDecorator.getArgumentBuffer(functionCall);

                    // Ignore zero-buffers
                    if (!arg_buffer.equals(0L))
                    {
                        // Found an asset reference.
                        final GlBufferAsset targetAsset = asset;

                        lastBoundTarget.setValue(functionCall, arg_target);
                    }

                    // True is returned even for a zero buffer, where nothing was set, so every
                    // successful bind counts as modifying for the valid range.
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }

        /**
         * Same as the base variant; offset and size are read but have no effect on any property.
         */
        private static final class GlBindBufferRange extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor
        {
            private static final GlBindBufferRange HELPER_INSTANCE = new GlBindBufferRange();

            @Override
            public boolean execute
            (
                final ILightweightAssetProcessorCallbacks<GLESApi> procCb,
                final GlBufferAsset asset,
                final FunctionCall functionCall,
                final SimplePropertyValue<Long> accessFlags,
                final ByteArrayPropertyValue data,
                final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> firstBinding,
                final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> lastBoundTarget,
                final SimplePropertyValue<Long> mapLength,
                final SimplePropertyValue<Long> mapOffset,
                final SimplePropertyValue<com.belbelio.mgd.core.lang.Pointer> mapPointer,
                final SimplePropertyValue<Boolean> mapped,
                final SimplePropertyValue<Long> size,
                final SimplePropertyValue<AbstractConstantOrAliasSpecExtended> usage
            ) throws Exception
            {
                assert (KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE.equals(functionCall.getFunctionSpec()));

                if (!functionCall.hasError())
                {
                    final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBindBufferRangeDecorator.getArgumentTarget(functionCall);
                    GLES.GlBindBufferRangeDecorator.getArgumentIndex(functionCall);
                    final Long arg_buffer = GLES.GlBindBufferRangeDecorator.getArgumentBuffer(functionCall);
                    GLES.GlBindBufferRangeDecorator.getArgumentOffset(functionCall);
                    GLES.GlBindBufferRangeDecorator.getArgumentSize(functionCall);

                    // Ignore zero-buffers
                    if (!arg_buffer.equals(0L))
                    {
                        // Found an asset reference.
                        final GlBufferAsset targetAsset = asset;

                        lastBoundTarget.setValue(functionCall, arg_target);
                    }

                    return true;
                }
                else
                {
                    return false;
                }
            }
        }

        /**
         * Like the indexed binds, but not restricted to indexed targets.
         */
        private static final class GlBindBuffer extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor
        {
            private static final GlBindBuffer HELPER_INSTANCE = new GlBindBuffer();

            @Override
            public boolean execute
            (
                final ILightweightAssetProcessorCallbacks<GLESApi> procCb,
                final GlBufferAsset asset,
                final FunctionCall functionCall,
                final SimplePropertyValue<Long> accessFlags,
                final ByteArrayPropertyValue data,
                final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> firstBinding,
                final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> lastBoundTarget,
                final SimplePropertyValue<Long> mapLength,
                final SimplePropertyValue<Long> mapOffset,
                final SimplePropertyValue<com.belbelio.mgd.core.lang.Pointer> mapPointer,
                final SimplePropertyValue<Boolean> mapped,
                final SimplePropertyValue<Long> size,
                final SimplePropertyValue<AbstractConstantOrAliasSpecExtended> usage
            ) throws Exception
            {
                assert (KapiSpec.GLES_2.functions.GLBINDBUFFER.equals(functionCall.getFunctionSpec()));

                if (!functionCall.hasError())
                {
                    final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBindBufferDecorator.getArgumentTarget(functionCall);
                    final Long arg_buffer = GLES.GlBindBufferDecorator.getArgumentBuffer(functionCall);

                    // Ignore zero-buffers
                    if (!arg_buffer.equals(0L))
                    {
                        // Found an asset reference.
                        final GlBufferAsset targetAsset = asset;

                        lastBoundTarget.setValue(functionCall, arg_target);
                    }

                    // arg_target comes from the decorator and is dereferenced here; this branch
                    // sets no property.
                    if (arg_target.equals(KapiSpec.GLES_2.constants.GL_ELEMENT_ARRAY_BUFFER))
                    {
                        final GlBufferAsset ibAsset = asset;
                    }

                    return true;
                }
                else
                {
                    return false;
                }
            }
        }

        public static final @NonNull GlBufferAssetValueProcessor INSTANCE = new GlBufferAssetValueProcessor();

        /**
         * Only the three bind calls have processors. The map is filled once during class
         * initialisation and only read afterwards, so adding a new function means adding a
         * processor class and one entry here.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
        {
            {
                this.put(KapiSpec.GLES_2.functions.GLBINDBUFFER, GlBindBuffer.HELPER_INSTANCE);
                this.put(KapiSpec.GLES_2.functions.GLBINDBUFFERBASE, GlBindBufferBase.HELPER_INSTANCE);
                this.put(KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE, GlBindBufferRange.HELPER_INSTANCE);
            }
        };

        private GlBufferAssetValueProcessor()
        {
        }

        /**
         * Generate a buffer value at the specified function call ID.
         *
         * @param procCb             the lightweight processor callbacks
         * @param pm                 the progress monitor
         * @param asset              the GL buffer asset being processed
         * @param lastRequiredCallID the function call ID we want resolved (must be an
         *                           ID in the retained range for asset)
         * @return a new Value object, filled out for the asset at the specified
         *         function call ID
         * @throws Exception if the required value cannot be processed for any reason
         */
        @Override
        public GlBufferAsset.@NonNull Value execute(
            final ILightweightAssetProcessorCallbacks<GLESApi> procCb,
            final ICoreProgressMonitor pm,
            final GlBufferAsset asset,
            final FunctionCallID lastRequiredCallID) throws Exception
        {
            // Values are only defined while the asset is retained; an ID outside that range is
            // rejected before any work starts.
            if (!asset.getLifecycleManager().isAssetRetained(lastRequiredCallID))
            {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range"); //$NON-NLS-1$
            }

            FunctionCallID progressFrom = asset.getCreatingFunction().getID();
            // Total work is the count of calls from the creating call up to and including
            // lastRequiredCallID, hence next() before delta.
            pm.setTask(new StringBuilder().append("Get GlBufferAsset value at ").append(lastRequiredCallID).toString(), lastRequiredCallID.next().delta(progressFrom)); //$NON-NLS-1$

            // These defaults are the property values before any call is replayed; every call from
            // the asset's list is then applied in order.
            final SimplePropertyValue<Long> accessFlags = new SimplePropertyValue<Long>(
                asset,
                AbstractGlBufferAsset.GlBufferAssetProperties.PROPERTY_ACCESS_FLAGS,
                Long.valueOf(0L));
            final ByteArrayPropertyValue data = new ByteArrayPropertyValue(
                asset,
                AbstractGlBufferAsset.GlBufferAssetProperties.PROPERTY_DATA);
            final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> firstBinding = new SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended>(
                asset,
                AbstractGlBufferAsset.GlBufferAssetProperties.PROPERTY_FIRST_BINDING,
                null);
            final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> lastBoundTarget = new SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended>(
                asset,
                AbstractGlBufferAsset.GlBufferAssetProperties.PROPERTY_LAST_BOUND_TARGET,
                null);
            final SimplePropertyValue<Long> mapLength = new SimplePropertyValue<Long>(
                asset,
                AbstractGlBufferAsset.GlBufferAssetProperties.PROPERTY_MAP_LENGTH,
                Long.valueOf(0L));
            final SimplePropertyValue<Long> mapOffset = new SimplePropertyValue<Long>(
                asset,
                AbstractGlBufferAsset.GlBufferAssetProperties.PROPERTY_MAP_OFFSET,
                Long.valueOf(0L));
            final SimplePropertyValue<com.belbelio.mgd.core.lang.Pointer> mapPointer = new SimplePropertyValue<com.belbelio.mgd.core.lang.Pointer>(
                asset,
                AbstractGlBufferAsset.GlBufferAssetProperties.PROPERTY_MAP_POINTER,
                Pointer.valueOf(0L));
            final SimplePropertyValue<Boolean> mapped = new SimplePropertyValue<Boolean>(
                asset,
                AbstractGlBufferAsset.GlBufferAssetProperties.PROPERTY_MAPPED,
                Boolean.FALSE);
            final SimplePropertyValue<Long> size = new SimplePropertyValue<Long>(
                asset,
                AbstractGlBufferAsset.GlBufferAssetProperties.PROPERTY_SIZE,
                Long.valueOf(0L));
            final SimplePropertyValue<AbstractConstantOrAliasSpecExtended> usage = new SimplePropertyValue<AbstractConstantOrAliasSpecExtended>(
                asset,
                AbstractGlBufferAsset.GlBufferAssetProperties.PROPERTY_USAGE,
                KapiSpec.GLES_2.constants.GL_STATIC_DRAW);

            // Until a call reports a change, the value counts as unchanged since creation, so the
            // valid range starts at the creating call.
            FunctionCallID lastModifyingCallID = asset.getCreatingFunction().getID();
            for (final FunctionCall functionCall : asset)
            {
                final FunctionCallID currentCallID = functionCall.getID();
                // Calls are iterated in ascending ID order, so the first one past the target ends
                // the replay; the remaining progress is reported at once.
                if (currentCallID.compareTo(lastRequiredCallID) > 0)
                {
                    // Processed upto and including lastRequiredCallID, we don't need to proceed any further.
                    pm.incProgress(lastRequiredCallID.next().delta(progressFrom));
                    break;
                }

                if (this.process(
                    procCb,
                    asset,
                    functionCall,
                    accessFlags,
                    data,
                    firstBinding,
                    lastBoundTarget,
                    mapLength,
                    mapOffset,
                    mapPointer,
                    mapped,
                    size,
                    usage
                ))
                {
                    // Call function actually changed the value, so update last modifyingCallID
                    lastModifyingCallID = currentCallID;
                }

                // Progress advances by the distance since the previous call, so gaps in IDs
                // between this asset's calls are still counted.
                pm.incProgress((currentCallID.delta(progressFrom)));
                progressFrom = currentCallID;
            }

            // Work out the range of calls over which this value is valid.
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(asset, lastModifyingCallID, lastRequiredCallID, procCb.getLastProcessedCall());

            return new GlBufferAsset.Value(
                validRange,
                asset,
                accessFlags,
                data,
                firstBinding,
                lastBoundTarget,
                mapLength,
                mapOffset,
                mapPointer,
                mapped,
                size,
                usage
            );
        }

        /**
         * Update a value to a new value at the specified function call ID.
         *
         * @param procCb             the lightweight processor callbacks
         * @param pm                 the progress monitor
         * @param fromValue          the specific Value instance to be reprocessed and
         *                           updated
         * @param lastRequiredCallID the function call ID we want processed
         * @return a new Value object, filled out for the asset at the specified
         *         function call ID
         * @throws Exception if the value cannot be processed for any reason
         */
        @Override
        public GlBufferAsset.@NonNull Value update(
            final ILightweightAssetProcessorCallbacks<GLESApi> procCb,
            final ICoreProgressMonitor pm,
            final GlBufferAsset.@NonNull Value fromValue,
            final FunctionCallID lastRequiredCallID) throws Exception
        {
            final GlBufferAsset asset = fromValue.getAssetObject();

            // Same retained-range check as execute, so update never reaches past where the asset
            // exists.
            if (!asset.getLifecycleManager().isAssetRetained(lastRequiredCallID))
            {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range"); //$NON-NLS-1$
            }

            // Replay resumes at the end of the old value's valid range. The call at that ID is
            // replayed again, which is harmless only if re-applying it yields the same properties.
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // Update only moves forward; a target before the supplied value would need a full
            // execute instead.
            if (startingCallID.compareTo(lastRequiredCallID) > 0)
            {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID"); //$NON-NLS-1$
            }

            // Progress is still measured from the creating call, so the first increment also
            // covers calls already accounted for by fromValue.
            FunctionCallID progressFrom = asset.getCreatingFunction().getID();
            pm.setTask(new StringBuilder().append("Get GlBufferAsset value at ").append(lastRequiredCallID).toString(), lastRequiredCallID.next().delta(progressFrom)); //$NON-NLS-1$

            // The properties are copied so that replaying further calls does not change the values
            // held by fromValue.
            final SimplePropertyValue<Long> accessFlags = new SimplePropertyValue<Long>(fromValue.getAccessFlags());
            final ByteArrayPropertyValue data = new ByteArrayPropertyValue(fromValue.getData());
            final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> firstBinding = new SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended>(fromValue.getFirstBinding());
            final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> lastBoundTarget = new SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended>(fromValue.getLastBoundTarget());
            final SimplePropertyValue<Long> mapLength = new SimplePropertyValue<Long>(fromValue.getMapLength());
            final SimplePropertyValue<Long> mapOffset = new SimplePropertyValue<Long>(fromValue.getMapOffset());
            final SimplePropertyValue<com.belbelio.mgd.core.lang.Pointer> mapPointer = new SimplePropertyValue<com.belbelio.mgd.core.lang.Pointer>(fromValue.getMapPointer());
            final SimplePropertyValue<Boolean> mapped = new SimplePropertyValue<Boolean>(fromValue.getMapped());
            final SimplePropertyValue<Long> size = new SimplePropertyValue<Long>(fromValue.getSize());
            final SimplePropertyValue<AbstractConstantOrAliasSpecExtended> usage = new SimplePropertyValue<AbstractConstantOrAliasSpecExtended>(fromValue.getUsage());

            // If no later call modifies anything, the new value's range keeps its original start.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            // With no call at or after the start, nothing is replayed and the result is
            // fromValue's state with a recomputed range.
            final FunctionCall firstCallToProcess = asset.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null)
            {
                final int startingIndex = asset.indexOf(firstCallToProcess);
                final int finishingIndex = asset.getFunctionCallCount();

                for (int index = startingIndex; index < finishingIndex; ++index)
                {
                    final FunctionCall functionCall = asset.getFunctionCall(index);

                    final FunctionCallID currentCallID = functionCall.getID();
                    // findFirstFunctionCallOnOrAfter should make this impossible; with assertions
                    // off the call is skipped rather than replayed.
                    if (currentCallID.compareTo(startingCallID) < 0)
                    {
                        // Calls before the starting call are not expected here
                        assert (false);
                        continue;
                    }

                    if (currentCallID.compareTo(lastRequiredCallID) > 0)
                    {
                        // Processed upto and including lastRequiredCallID, we don't need to proceed any further.
                        pm.incProgress(lastRequiredCallID.next().delta(progressFrom));
                        break;
                    }

                    if (this.process(
                        procCb,
                        asset,
                        functionCall,
                        accessFlags,
                        data,
                        firstBinding,
                        lastBoundTarget,
                        mapLength,
                        mapOffset,
                        mapPointer,
                        mapped,
                        size,
                        usage
                    ))
                    {
                        lastModifyingCallID = currentCallID;
                    }

                    pm.incProgress((currentCallID.delta(progressFrom)));
                    progressFrom = currentCallID;
                }
            }

            // Work out the range of calls over which this value is valid.
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(asset, lastModifyingCallID, lastRequiredCallID, procCb.getLastProcessedCall());
            return new GlBufferAsset.Value(
                validRange,
                asset,
                accessFlags,
                data,
                firstBinding,
                lastBoundTarget,
                mapLength,
                mapOffset,
                mapPointer,
                mapped,
                size,
                usage
            );
        }

        private boolean process
        (
            final ILightweightAssetProcessorCallbacks<GLESApi> procCb,
            final GlBufferAsset asset,
            final FunctionCall functionCall,
            final SimplePropertyValue<Long> accessFlags,
            final ByteArrayPropertyValue data,
            final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> firstBinding,
            final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> lastBoundTarget,
            final SimplePropertyValue<Long> mapLength,
            final SimplePropertyValue<Long> mapOffset,
            final SimplePropertyValue<com.belbelio.mgd.core.lang.Pointer> mapPointer,
            final SimplePropertyValue<Boolean> mapped,
            final SimplePropertyValue<Long> size,
            final SimplePropertyValue<AbstractConstantOrAliasSpecExtended> usage
        ) throws Exception
        {
            // Starts false, so a call that neither a processor nor an attachment handles leaves
            // the last modifying call where it was.
            boolean result = false;

            List<AbstractFreeAttachment> freeAttachmentsToProcess = null;

            // Ignored calls skip both the function processor and ordinary free attachments; only a
            // midstream data attachment is still applied, so captured data is not lost for a call
            // that is otherwise ignored.
            if (!this.isIgnoredCall(procCb, functionCall, false))
            {

                // Work out how this function call might affect the asset value object we're building up

                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // Calls with no entry in the lookup map change no property by themselves; only
                // their free attachments can still mark the call as modifying.
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null)
                {
                    // The returned flag feeds lastModifyingCallID in the callers, which sets the
                    // start of the value's valid range. A processor must return true only when
                    // this call may have changed a property, or that range ends up too narrow or
                    // too wide.
                    result = functionProcessor.execute(procCb, asset, functionCall, accessFlags, data, firstBinding, lastBoundTarget, mapLength, mapOffset, mapPointer, mapped, size, usage);
                }

                // Now apply any free attachments to this function call to supplement it.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }
            else
            {
                // For ignored calls, see if there are any midstream attachments for it.
                freeAttachmentsToProcess = new ArrayList<AbstractFreeAttachment>();
                // Only the midstream attachment type is applied here; any other attachments on an
                // ignored call are skipped.
                final MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null)
                {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
            {
                // A fresh Value is built per attachment over the current property holders, so each
                // attachment sees the effects of the function processor and of every earlier
                // attachment on this call. Its range is the single call, e.g. call 42 gives the
                // range 42..42.
                final GlBufferAsset.Value unProcessedValue = new GlBufferAsset.Value(
                    new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                    asset,
                    accessFlags,
                    data,
                    firstBinding,
                    lastBoundTarget,
                    mapLength,
                    mapOffset,
                    mapPointer,
                    mapped,
                    size,
                    usage
                );

                final GlBufferAsset.Value processedValue = freeAttachment.processLightweightValue(procCb, asset, unProcessedValue);
                // Identity comparison, not equals: an attachment signals "no change" by returning
                // the very Value it was given, so any other instance, even one with equal
                // contents, counts as a modification and is copied back property by property.
                if (unProcessedValue != processedValue)
                {
                    result = true;
                    // Each property is copied back with this call as its source, so later
                    // attachments and later calls build on the attachment's result rather than on
                    // the values from before this call.
                    accessFlags.setValueFrom(functionCall, processedValue.getAccessFlags());
                    data.setValueFrom(functionCall, processedValue.getData());
                    firstBinding.setValueFrom(functionCall, processedValue.getFirstBinding());
                    lastBoundTarget.setValueFrom(functionCall, processedValue.getLastBoundTarget());
                    mapLength.setValueFrom(functionCall, processedValue.getMapLength());
                    mapOffset.setValueFrom(functionCall, processedValue.getMapOffset());
                    mapPointer.setValueFrom(functionCall, processedValue.getMapPointer());
                    mapped.setValueFrom(functionCall, processedValue.getMapped());
                    size.setValueFrom(functionCall, processedValue.getSize());
                    usage.setValueFrom(functionCall, processedValue.getUsage());
                }
            }

            return result;
        }

    }

}
