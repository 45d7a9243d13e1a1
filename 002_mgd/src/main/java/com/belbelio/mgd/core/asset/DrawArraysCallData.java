package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.target.data.DrawFunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NumberUtils;
import com.belbelio.mgd.core.util.TraceAnalysisLogger;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;

import java.util.AbstractMap;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * This class encodes the attributes of a Draw Arrays call, such as the number of vertices
 * / primitives.
 */
public class DrawArraysCallData extends DrawCallData {
    private static final long serialVersionUID = -7507682386302599229L;

    private final int numberOfIndices;
    private final int numberOfUniqueIndices;
    private final int numberOfInstances;
    private final int indicesOffset;

    /**
     * Creates a new DrawArraysCallData object based on the specified function call.
     *
     * @param functionCall the function call upon which to base this object.  This
     * should be a non-indexed draw call and will not be null.
     * @param currentState a TraceStateSnapshot object with the current state of the
     * trace.  This will not be null.
     */
    public DrawArraysCallData(final @NonNull DrawFunctionCall functionCall, final @NonNull TraceStateSnapshot currentState) {
        super(functionCall);

        final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();

        // For indirect draws the count, instance count and first index are read from the bound
        // indirect buffer rather than from the call arguments.
        if (functionSpec.getDrawCallInfo().isIndirect()) {
            final int  commandStructSize = functionSpec.getDrawCallInfo().getIndirectCmdSize().intValue();
            // The command size counts ints, and the byte length passed is four times that.
            final int []  integerIndirectBuffer = getIntegerIndirectBuffer(functionCall, currentState, 4 * commandStructSize);

            // With no buffer data, all counts are 0, so this draw reports no vertices and no
            // instances.
            if (integerIndirectBuffer == null) {
                indicesOffset = 0;
                numberOfIndices = 0;
                numberOfUniqueIndices = 0;
                numberOfInstances = 0;

                // We couldn't get the data, which probably means the buffer is being filled by the GPU.
                // Finish here for now

                TraceAnalysisLogger.info(currentState, functionCall,
                                         "A draw call takes it's parameters from a buffer which MGD doesn't have the data for.",
                                         "It may be that the buffer has been written by the GPU. Turning on \"Send Output Data\" will allow MGD to recover those buffers." );
                return;
            }
            assert(integerIndirectBuffer.length == commandStructSize);

            // Field order in the command: count, instance count, first.
            numberOfIndices = integerIndirectBuffer[0];
            numberOfInstances = integerIndirectBuffer[1];
            indicesOffset = integerIndirectBuffer[2];
        } else {

            final ArgumentSpec instancesArg = functionSpec.getDrawCallInfo().getInstanceCountArg();
            if (instancesArg != null) {
                this.numberOfInstances = ((Number) functionCall.getArgValue(instancesArg.getArgIndex())).intValue();
            } else {
                // Non-instanced draws count as a single instance.
                this.numberOfInstances = 1;
            }
            final ArgumentSpec vertexArg = functionSpec.getDrawCallInfo().getVerticesArg();
            this.numberOfIndices = ((Number) functionCall.getArgValue(vertexArg.getArgIndex())).intValue();
            final ArgumentSpec firstIndexArg = functionSpec.getDrawCallInfo().getFirstIndexArg();
            this.indicesOffset = ((Number) functionCall.getArgValue(firstIndexArg.getArgIndex())).intValue();
        }
        // Non-indexed draws visit consecutive indices, so every index is unique and the unique
        // count equals the total.
        this.numberOfUniqueIndices = numberOfIndices;
    }

    /**
     * Generates a sorted array of consecutive numbers from an initial value and a length.
     *
     * @param first the first value of the array.
     * @param numberOfVertices the number of values; negative values give an empty array.
     * @return the array.
     */
    private static int[] generateIndices(final int first, final long numberOfVertices) {
        // A negative count gives an empty array. For example, first 10 with 3 vertices gives {10,
        // 11, 12}.
        assert numberOfVertices <= Integer.MAX_VALUE;

        return NumberUtils.getIntSortedArray(first, Math.max(0, (int) numberOfVertices));
    }

    @Override
    public int[] getOrderedUniqueIndices(TraceStateSnapshot currentState) {
        // The generated indices are already sorted and distinct, so they can be returned as they
        // are.
        return getIndices(currentState);
    }

    @Override
    public int[] getIndices(TraceStateSnapshot currentState) {
        return generateIndices(indicesOffset, numberOfIndices);
    }

    @Override
    public @NonNull List<AbstractMap.SimpleImmutableEntry<@NonNull String, @NonNull String>> getInformation() {
        final List<AbstractMap.SimpleImmutableEntry<@NonNull String, @NonNull String>> information = super.getInformation();

        information.add(new AbstractMap.SimpleImmutableEntry<@NonNull String, @NonNull String>("Indices offset", "" + indicesOffset));

        return information;
    }

    @Override
    public long getNumberOfIndices() {
        return numberOfIndices;
    }

    @Override
    public long getNumberOfUniqueIndices() {
        return numberOfUniqueIndices;
    }

    @Override
    public long getNumberOfInstances() {
        return numberOfInstances;
    }
}
