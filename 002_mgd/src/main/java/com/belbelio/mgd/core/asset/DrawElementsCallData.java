/*
 * Describes one indexed draw call. For direct calls, the constructor reads the index type, count,
 * instance count and index offset from the call's arguments. For indirect calls it reads them,
 * plus a base vertex, from the command words in the indirect buffer. It then fetches the indices
 * and hands the array to a static executor shared by all instances, which derives the
 * distinct-index count, the index range and the sparseness in the background. The getters for
 * those three values wait for that task, while the other counts are fixed at construction.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;
import com.belbelio.mgd.core.target.data.DrawFunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NamedSingleThreadExecutor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.NumberUtils;
import com.belbelio.mgd.core.util.TraceAnalysisLogger;
import com.belbelio.mgd.core.util.UnsupportedTypeException;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;
import com.belbelio.mgd.kapi.extended.DrawCallInfoSpec;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class DrawElementsCallData extends DrawCallData {

    /**
     * The serial UID.
     */
    private static final long serialVersionUID = 9021521726429028353L;

    // -------------------------------------------------------------------------

    private final @NonNull DrawFunctionCall functionCall;
    /**
     * Byte offset of the first index inside the element array buffer; zero for client-side
     * indices.
     */
    private final int serverSideIndicesOffset;
    /**
     * True for every indirect call, and for direct calls only when an element array buffer other
     * than ID 0 is bound.
     */
    private final boolean serverSideIndices;
    /**
     * Added to every fetched index; nonzero only when an indirect command supplies it.
     */
    private final int baseVertex;
    private final DrawCallInfoSpec drawCallInfo;
    private final @NonNull AbstractConstantOrAliasSpecExtended type;
    /**
     * ID found at construction, or 0 when none is bound; it is only reported, since getIndices
     * resolves the buffer again from the state it is given.
     */
    private final int serverBufferInUse;
    private final int numberOfIndices;
    private final int numberOfInstances;

    /*
     * The background task computing the unique indices and the index range.
     */
    private @Nullable Future<?> uniqueIndicesFuture = null;

    /**
     * Written only by the background task and read after blockUntilUniqueIndicesFutureComplete.
     * The defaults 0, 1 and 0 remain when no task was started or the task failed.
     */
    private long indexRange = 0;
    private float sparseness = 1;
    private int numberOfUniqueIndices = 0;

    /**
     * Static, so tasks from every instance share this executor and queue behind each other.
     */
    private static final @NonNull NamedSingleThreadExecutor executor = new NamedSingleThreadExecutor(
            "DrawElementsCallData unique indices calculator", true);

    public DrawElementsCallData(@NonNull final DrawFunctionCall functionCall,
            @NonNull final TraceStateSnapshot currentState) {
        super(functionCall);
        this.functionCall = functionCall;
        drawCallInfo = functionCall.getFunctionSpec().getDrawCallInfo();
        final ArgumentSpec indicesTypeArg = drawCallInfo.getIndicesTypeArg();

        final Serializable typeArg = functionCall.getArgValue(indicesTypeArg.getArgIndex());
        assert typeArg instanceof AbstractConstantOrAliasSpecExtended;
        type = (AbstractConstantOrAliasSpecExtended) typeArg;

        if (drawCallInfo.isIndirect()) {
            // The command size is counted in ints, so four bytes per int are requested; the assert
            // below expects one int back per four bytes.
            final int commandStructSize = drawCallInfo.getIndirectCmdSize().intValue(); // as int's
            final int @Nullable[] integerIndirectBuffer = getIntegerIndirectBuffer(functionCall, currentState,
                    4 * commandStructSize);
            // Indirect element draws are always treated as reading from a buffer object, so the
            // binding is not checked here.
            serverSideIndices = true;
            serverBufferInUse = getBoundElementArrayBufferID(currentState);
            // Without command data every count is zero and the constructor returns before any task
            // is started. The unique-index getters then return 0, 1 and 0 without blocking.
            if (integerIndirectBuffer == null) {
                numberOfIndices = 0;
                numberOfInstances = 0;
                serverSideIndicesOffset = 0;
                baseVertex = 0;
                TraceAnalysisLogger.info(currentState, functionCall,
                        "A draw call takes it's parameters from a buffer which MGD doesn't have the data for.",
                        "It may be that the buffer has been written by the GPU. Turning on \"Send Output Data\""
                                + " will allow MGD to recover those buffers.");
                return;
            }

            assert integerIndirectBuffer.length == commandStructSize;
            // The command layout read here is count, instance count, first index and base vertex.
            // The first index is counted in elements, so it is scaled by the index type size.
            numberOfIndices = integerIndirectBuffer[0];
            numberOfInstances = integerIndirectBuffer[1];
            assert type.getCtype() != null && type.getCtype().getByteSize() != null;
            // E.g. first index 6 with a 2-byte index type gives a byte offset of 12.
            serverSideIndicesOffset = integerIndirectBuffer[2] * type.getCtype().getByteSize().intValue();
            baseVertex = integerIndirectBuffer[3];
        } else {
            final ArgumentSpec instancesArg = drawCallInfo.getInstanceCountArg();
            if (instancesArg != null) {
                numberOfInstances = ((Number) functionCall.getArgValue(instancesArg.getArgIndex())).intValue();
            } else {
                numberOfInstances = 1; /* Default to one instance for non-instanced draw calls */
            }

            baseVertex = 0;
            serverBufferInUse = getBoundElementArrayBufferID(currentState);
            // A direct call with buffer ID 0 reads its indices from client memory instead.
            serverSideIndices = serverBufferInUse != 0;

            final ArgumentSpec indicesArg = drawCallInfo.getIndicesArg();
            if (serverSideIndices) {
                final Pointer pointer = (Pointer) functionCall.getArgValue(indicesArg.getArgIndex());
                // With a bound buffer, the indices argument is a byte offset into that buffer.
                serverSideIndicesOffset = pointer.addressAsInt();
            } else {
                serverSideIndicesOffset = 0;
            }
            final ArgumentSpec verticesArg = drawCallInfo.getVerticesArg();
            // This count decides how many indices getIndices decodes.
            numberOfIndices = ((Number) functionCall.getArgValue(verticesArg.getArgIndex())).intValue();
        }
        // Indices are fetched on the constructing thread, so the background task touches only this
        // array and never the state snapshot.
        final int[] indices = getIndices(currentState);
        uniqueIndicesFuture = executor.runLater(() -> {
            final int[] orderedUniqueIndices = calculateOrderedUniqueIndices(indices);
            if (orderedUniqueIndices.length == 0) {
                indexRange = 0;
            } else {
                // For ascending distinct indices, e.g. {2, 5, 9}, the range is 9 − 2 + 1 = 8 and
                // the sparseness below is 8 / 3 ≈ 2.67.
                indexRange = (orderedUniqueIndices[orderedUniqueIndices.length - 1] - orderedUniqueIndices[0]) + 1;
            }
            sparseness = calculateSparseness(indexRange, orderedUniqueIndices.length);
            numberOfUniqueIndices = orderedUniqueIndices.length;
        });
    }

    private void blockUntilUniqueIndicesFutureComplete() {
        // Read once into a local so the null check and get use the same reference.
        final Future<?> localFuture = uniqueIndicesFuture;
        if (localFuture != null) {
            try {
                // Returning from Future.get also makes the task's field writes visible to this
                // thread.
                localFuture.get();
            } catch (final Exception e) {
                // Ignore
            }
            // Cleared so later getters return at once; a task that threw leaves the fields at
            // their defaults.
            uniqueIndicesFuture = null;
        }
    }

    private static int getBoundElementArrayBufferID(final TraceStateSnapshot currentState) {
        final GlBufferAsset elementBufferAsset = getBoundElementArrayBuffer(currentState);
        if (elementBufferAsset != null) {
            return elementBufferAsset.getId().intValue();
        }
        return 0;
    }

    private static @Nullable GlBufferAsset getBoundElementArrayBuffer(final TraceStateSnapshot currentState) {
        final GlVertexArrayObjectAsset vertexArrayObjectAsset = (GlVertexArrayObjectAsset) currentState
                .getStateItemBySpec(KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING).getValueAsAsset();
        // A bound vertex array object's own element binding is returned even when it is null; the
        // global binding is used only when no vertex array object is bound.
        if (vertexArrayObjectAsset != null) {
            return vertexArrayObjectAsset.getElementArrayBufferBinding();
        }

        /* If GL_VERTEX_ARRAY_BINDING is zero, return global binding. */
        final GlBufferAsset elementBufferAsset = (GlBufferAsset) currentState
                .getStateItemBySpec(KapiSpec.GLES_2.states.GL_ELEMENT_ARRAY_BUFFER_BINDING).getValueAsAsset();
        // The global buffer is returned only when its contents were captured.
        if (elementBufferAsset != null && elementBufferAsset.getData() != null) {
            return elementBufferAsset;
        }

        return null;
    }

    /**
     * Gets indices stored in a buffer object via the GL_ELEMENT_ARRAY_BUFFER
     * binding.
     *
     * @param currentState
     *            The state at the time of the draw call.
     * @return The number array of indices. Zero length if not found.
     * @throws UnsupportedTypeException
     * @throws ArrayIndexOutOfBoundsException
     */
    private Number[] getServerSideIndices(@NonNull final TraceStateSnapshot currentState)
            throws UnsupportedTypeException, ArrayIndexOutOfBoundsException {
        assert type.getCtype() != null && type.getCtype().getByteSize() != null;
        // Bytes to copy, e.g. 6 indices of a 2-byte type give 12 bytes starting at
        // serverSideIndicesOffset.
        final int length = numberOfIndices * type.getCtype().getByteSize().intValue();
        final GlBufferAsset elementBufferAsset = getBoundElementArrayBuffer(currentState);
        if (elementBufferAsset != null && elementBufferAsset.getData() != null) {
            // A negative start or one beyond the data throws ArrayIndexOutOfBoundsException, which
            // getIndices catches. An end past the data is zero-filled, so those indices read as
            // zero.
            return type.getNumberArray(
                    Arrays.copyOfRange(elementBufferAsset.getData(), serverSideIndicesOffset,
                            serverSideIndicesOffset + length));
        }
        // Empty when the buffer or its data is missing; getIndices then logs a length mismatch if
        // any indices were requested.
        return new Integer[0];
    }

    /**
     * Gets indices stored in client memory and attached to the call.
     *
     * @return The number array of indices. Zero length if not found.
     */
    private Number[] getClientSideIndices() throws UnsupportedTypeException {
        final ArgumentSpec indicesArg = drawCallInfo.getIndicesArg();
        @NonNull
        final
        Object indices = functionCall.getArgValue(indicesArg.getArgIndex());
        // Only a non-empty attachment is decoded; any other argument value yields no indices.
        if ((indices instanceof BufferArgAttachment) && (!((BufferArgAttachment)indices).isEmpty())) {
            return type.getNumberArray(((BufferArgAttachment)indices).getData());
        }
        return new Integer[0];
    }

    /*
     * Adds on the base vertex to each index in the list.
     */
    private Number[] incrementByBaseVertex(final Number[] indices) {
        // Built as Long so adding the base vertex does not overflow the index type, e.g. index 3
        // with base vertex 10 becomes 13; getIndices narrows the result back to int.
        final Number[] offsetIndices = new Long[indices.length];
        for (int indiciesIndex = 0; indiciesIndex < indices.length; indiciesIndex++) {
            offsetIndices[indiciesIndex] = indices[indiciesIndex].longValue() + baseVertex;
        }
        return offsetIndices;
    }

    @Override
    public int[] getIndices(@NonNull final TraceStateSnapshot currentState) {
        Number[] indicesObjects = null;
        try {
            if (serverSideIndices) {
                indicesObjects = getServerSideIndices(currentState);
            } else {
                indicesObjects = getClientSideIndices();
            }
        } catch (final UnsupportedTypeException e) {
            TraceAnalysisLogger.error(currentState, functionCall,
                    "Cannot convert indices data of type: " + type);
        } catch (final ArrayIndexOutOfBoundsException aioobe) {
            TraceAnalysisLogger.error(currentState, functionCall,
                    "Out-of-bounds offset for indexed draw call.");
        }

        if (indicesObjects == null) {
            indicesObjects = new Integer[0];
        }

        // The base vertex is applied before the length check and the int conversion, so the
        // returned indices are already offset.
        if (baseVertex != 0) {
            indicesObjects = incrementByBaseVertex(indicesObjects);
        }

        // The mismatch is only logged; the returned array has whatever length was decoded.
        if (numberOfIndices != indicesObjects.length) {
            TraceAnalysisLogger.warning(currentState, functionCall,
                    "The length of the indices data array does not match the number of indices requested");
        }

        final int[] indices = new int[indicesObjects.length];
        for (int i = 0; i < indicesObjects.length; i++) {
            indices[i] = indicesObjects[i].intValue();
        }
        return indices;
    }

    /**
     * Range divided by count: 1.0 means the used indices are contiguous, and larger values mean
     * gaps. With no indices the result is positive infinity.
     */
    public static float calculateSparseness(final long range, final long count) {
        if (count == 0) {
            return Float.POSITIVE_INFINITY;
        } else {
            return (float) range / (float) count;
        }
    }

    @Override
    public @NonNull List<AbstractMap.SimpleImmutableEntry<@NonNull String, @NonNull String>> getInformation() {
        final List<AbstractMap.SimpleImmutableEntry<@NonNull String, @NonNull String>> information = super
                .getInformation();

        information.add(new AbstractMap.SimpleImmutableEntry<>("Base vertex", baseVertex + ""));
        information.add(new AbstractMap.SimpleImmutableEntry<>("Server side indices", serverSideIndices + ""));
        // getIndexRange here and getSparseness below wait for the background task, so building
        // this list can block.
        information.add(new AbstractMap.SimpleImmutableEntry<>("Indices range", getIndexRange() + ""));
        if (serverSideIndices) {
            information.add(
                    new AbstractMap.SimpleImmutableEntry<>("Server side indices offset", serverSideIndicesOffset + ""));
            information.add(
                    new AbstractMap.SimpleImmutableEntry<>("Element array buffer in use", serverBufferInUse + ""));
        }

        final float currentSparseness = getSparseness();
        // Infinite sparseness, which comes from having no indices, is left out, as is NaN.
        if (!Float.isInfinite(currentSparseness) && !Float.isNaN(currentSparseness)) {
            information.add(
                    new AbstractMap.SimpleImmutableEntry<>("Indices sparseness",
                            NullUtils.neverNull(String.format("%.2f", getSparseness()))));
        }

        return information;
    }

    @Override
    public long getNumberOfIndices() {
        return numberOfIndices;
    }

    // Waits for the background calculation before returning the value.
    public float getSparseness() {
        blockUntilUniqueIndicesFutureComplete();
        return sparseness;
    }

    public long getIndexRange() {
        blockUntilUniqueIndicesFutureComplete();
        return indexRange;
    }

    @Override
    public long getNumberOfUniqueIndices() {
        blockUntilUniqueIndicesFutureComplete();
        return numberOfUniqueIndices;
    }

    @Override
    public long getNumberOfInstances() {
        return numberOfInstances;
    }

    @Override
    public int[] getOrderedUniqueIndices(@NonNull final TraceStateSnapshot currentState) {
        // Recomputes from the given state on every call rather than reusing the background result.
        return calculateOrderedUniqueIndices(getIndices(currentState));
    }

    private static int[] calculateOrderedUniqueIndices(final int[] indices) {
        return NumberUtils.sortIntArrayAndRemoveDuplicates(indices);
    }
}
