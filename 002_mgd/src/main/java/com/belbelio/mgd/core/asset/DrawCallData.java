/*
 * Holds statistics shared by all kinds of draw call. The constructor captures the call's primitive
 * mode argument. Subclasses supply index counts, instance counts and index arrays through the
 * abstract methods. getStatistic turns those counts into the five supported statistic values,
 * deriving the vertex totals from the index and instance counts. hasDataForStatisticType and
 * getDescriptiveText are built on the same five-type list and getStatistic.
 * getIntegerIndirectBuffer is a helper for subclasses that read their parameters from an indirect
 * command buffer.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;
import com.belbelio.mgd.core.target.data.DrawFunctionCall;
import com.belbelio.mgd.core.target.data.IArgument;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.CommonStatistics;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.IStatisticType;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.NumberUtils;
import com.belbelio.mgd.core.util.Statistic;
import com.belbelio.mgd.kapi.AbstractConstantOrAliasSpec;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public abstract class DrawCallData extends InterestingCallData {

    private static final long serialVersionUID = -5212451131426483743L;

    /**
     * Primitive mode read from the call's mode argument; null when the call's draw info names no
     * mode argument.
     */
    private final @Nullable AbstractConstantOrAliasSpec mode;

    /**
     * These are the only types getStatistic answers, and hasDataForStatisticType checks this list,
     * so both must change together or getStatistic will throw for an advertised type.
     */
    private static final @NonNull List<@NonNull IStatisticType> supportedStatistics = NullUtils.neverNull(Arrays.asList(
            CommonStatistics.NUMBER_OF_VERTICES, CommonStatistics.NUMBER_OF_INSTANCES,
            CommonStatistics.NUMBER_OF_INSTANCED_VERTICES, CommonStatistics.NUMBER_OF_INDICES,
            CommonStatistics.NUMBER_OF_UNIQUE_INDICES));

    public DrawCallData(@NonNull final DrawFunctionCall drawFunctionCall) {
        final ArgumentSpec modeArgument = drawFunctionCall.getFunctionSpec().getDrawCallInfo().getModeArg();
        if (modeArgument != null) {
            // The cast expects the argument value at the mode index to be a constant or alias
            // spec; any other value type throws ClassCastException here.
            mode = (AbstractConstantOrAliasSpec) drawFunctionCall.getArgValue(modeArgument.getArgIndex());
        } else {
            mode = null;
        }
    }

    /**
     * Given the current state and the function call data, return the
     * command buffer for indirect draw calls.
     * @param functionCall The call data.
     * @param currentState The current state.
     * @param commandStructSize The size of the draw call command structure in
     * bytes.
     * @return The integer array of the command data.
     */
    protected int @Nullable[] getIntegerIndirectBuffer(@NonNull final DrawFunctionCall functionCall,
            @NonNull final TraceStateSnapshot currentState, final int commandStructSize) {
        // Only meant for indirect calls: the assert requires the draw info to name an indirect
        // command argument.
        final ArgumentSpec indirectBufferArg = functionCall.getFunctionSpec().getDrawCallInfo().getIndirectCmdArg();
        assert indirectBufferArg != null;
        byte @Nullable[] indirectBuffer = null;
        final GlBufferAsset indirectBufferAsset = (GlBufferAsset) currentState
                .getStateItemBySpec(KapiSpec.GLES_2.states.GL_DRAW_INDIRECT_BUFFER_BINDING).getValueAsAsset();
        // Without captured buffer contents, the command data can only come from the call's own
        // argument attachment. In that case the whole attachment is used and commandStructSize is
        // not applied. Any argument that is not an attachment leaves the buffer null.
        if (indirectBufferAsset == null || indirectBufferAsset.getData() == null) {
            // Check if we have the contents of the buffer due to "Send Output Data".
            final IArgument attachment = functionCall.getArgument(indirectBufferArg.getArgIndex());
            if (attachment instanceof BufferArgAttachment) {
                indirectBuffer = ((BufferArgAttachment) attachment).getData();
            }
        } else {
            // When the bound indirect buffer has data, the pointer argument is read as a byte
            // offset into it, e.g. offset 16 with a 16-byte command copies bytes 16 to 31.
            final Pointer pointer = (Pointer) functionCall.getArgValue(indirectBufferArg.getArgIndex());
            final int offset = pointer.addressAsInt();
            try {
                // copyOfRange throws only when the start is negative or beyond the data; an end
                // past the data is zero-filled, so a command cut off by the buffer end still
                // yields commandStructSize bytes.
                indirectBuffer = Arrays.copyOfRange(indirectBufferAsset.getData(), offset, offset + commandStructSize);
            } catch (final ArrayIndexOutOfBoundsException x) {
                // After logging, indirectBuffer is still null and is passed on as null.
                CoreLogging.severe(null,
                        "Out-of-bounds offset (" + offset + ") for indirect command buffer in " + functionCall);
            }
        }
        return NumberUtils.getIntegersFromBytes(indirectBuffer);
    }

    public abstract int @Nullable[] getIndices(@NonNull TraceStateSnapshot currentState);

    public abstract long getNumberOfIndices();

    public abstract long getNumberOfUniqueIndices();

    public abstract long getNumberOfInstances();

    public abstract int @Nullable[] getOrderedUniqueIndices(@NonNull TraceStateSnapshot currentState);

    private long getVerticesCount() {
        // Total vertices over all instances, e.g. 36 indices and 4 instances give 144.
        return getNumberOfIndices() * getNumberOfInstances();
    }

    private long getNumberInstancedVertices() {
        assert getNumberOfInstances() >= 0;
        // Vertices beyond the first instance, e.g. 36 × (4 − 1) = 108. With zero instances the
        // product is −36, and max clamps it to 0.
        return Math.max(getNumberOfIndices() * (getNumberOfInstances() - 1), 0);
    }

    /**
     * @return the mode
     */
    public @Nullable AbstractConstantOrAliasSpec getMode() {
        return mode;
    }

    @Override
    public boolean hasDataForStatisticType(@NonNull final IStatisticType type) {
        return supportedStatistics.contains(type);
    }

    @Override
    public @NonNull String getDescriptiveText() {
        final StringBuilder stringBuilder = new StringBuilder();
        // In subclasses whose counts come from a background task, these getStatistic calls wait
        // for it. The text is the vertex count, a comma, then the unique index count.
        stringBuilder.append(getStatistic(CommonStatistics.NUMBER_OF_VERTICES).getValueString()).append(", ");
        stringBuilder.append(getStatistic(CommonStatistics.NUMBER_OF_UNIQUE_INDICES).getValueString());
        return NullUtils.neverNull(stringBuilder.toString());
    }

    @Override
    public @NonNull Statistic getStatistic(@NonNull final IStatisticType type) {
        // Each long count is narrowed to int by the casts below; any type outside
        // supportedStatistics falls through to the exception.
        if (type == CommonStatistics.NUMBER_OF_INDICES) {
            return new Statistic(type, (int) getNumberOfIndices());
        } else if (type == CommonStatistics.NUMBER_OF_INSTANCED_VERTICES) {
            return new Statistic(type, (int) getNumberInstancedVertices());
        } else if (type == CommonStatistics.NUMBER_OF_INSTANCES) {
            return new Statistic(type, (int) getNumberOfInstances());
        } else if (type == CommonStatistics.NUMBER_OF_UNIQUE_INDICES) {
            return new Statistic(type, (int) getNumberOfUniqueIndices());
        } else if (type == CommonStatistics.NUMBER_OF_VERTICES) {
            return new Statistic(type, (int) getVerticesCount());
        } else {
            throw new IllegalArgumentException("Statistic '" + type + "' is not supported.");
        }
    }
}
