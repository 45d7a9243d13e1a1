package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.GlVertexAttributeAsset;
import com.belbelio.mgd.core.asset.GlVertexAttributeHelper;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.TraceAnalysisLogger;
import com.belbelio.mgd.core.util.UnsupportedTypeException;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Arrays;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Client side vertex data attached to a call, provided to a vertex attribute asset.
 */
public final class VertexBufferAttachment extends AbstractByteDataFreeAttachment implements IVertexProvider
{

	private static final long serialVersionUID = 2815303619648988060L;

	/**
	 * The id of the vertex attribute this data belongs to.
	 */
	public final @NonNull Long targetAttributeId;

	/**
	 * The type of the element values in the buffer.
	 */
	public final @NonNull AbstractConstantOrAliasSpecExtended valueType;

	/**
	 * The number of element values of valueType per vertex.
	 */
	public final int elementValueCount;
	
	public final int minimumIndex;

	/**
	 * @param index The id of the target vertex attribute.
	 * @param elementType The type of the element values in the buffer.
	 * @param elementSize The number of element values per vertex.
	 * @param data The vertex data buffer.
	 * @param minimumIndex The vertex index the buffer data starts at.
 	 */
	public VertexBufferAttachment(@NonNull Long index, @NonNull AbstractConstantOrAliasSpecExtended elementType, int elementSize, byte @NonNull [] data, int minimumIndex)
	{
		super(data);
		assert elementType != null;
		this.targetAttributeId = index;
		this.valueType = elementType;
		this.elementValueCount = elementSize;
		this.minimumIndex = minimumIndex;
	}

	@Override
	public void process(TraceStateSnapshot currentState)
	{
		// Find the target attribute call and update its vertex provider
		GlVertexAttributeAsset vertexAttributeAsset = GlVertexAttributeAsset.getVertexAttributeAssetById(currentState, NullUtils.neverNull(currentState.getCurrentFunctionCall()), this.targetAttributeId);

		// Size and type mismatches are only logged; the buffer is still attached as the client
		// vertex provider.
		if(vertexAttributeAsset.getArraySize() != this.elementValueCount)
		{
			TraceAnalysisLogger.warning(currentState, getParentFunctionCall(),(new StringBuilder())
					.append("Unexpected buffer size (was ")
					.append(vertexAttributeAsset.getArraySize())
					.append(" but was expecting ").append(this.elementValueCount)
					.append(").")
					.toString()
			);
		}

		if(!vertexAttributeAsset.getArrayType().equals(this.valueType))
		{
			TraceAnalysisLogger.warning(currentState, getParentFunctionCall(),(new StringBuilder())
					.append("Unexpected buffer type (was ")
					.append(vertexAttributeAsset.getArrayType())
					.append(" but was expecting ").append(this.valueType)
					.append(").")
					.toString()
			);
		}

		vertexAttributeAsset.setClientVertexProvider(this);
	}

	@Override
	public void checkBounds(long offset) throws ApiUsageException {
		// Nothing to do here, array bounds are checked when we get a vertex.
	}

	@Override
	public Number[] getVertex(int index, long stride, long offset, long numberOfComponents, @NonNull AbstractConstantOrAliasSpecExtended type) throws UnsupportedTypeException
	{
		assert index >= 0;
		// The caller's component count and type must match what the buffer was recorded with,
		// otherwise the element size and offsets would be wrong.
		assert numberOfComponents == elementValueCount;
		assert type.equals(valueType);

		long elementSize = GlVertexAttributeHelper.getElementSize(numberOfComponents, type);
		return type.getNumberArray(getVertexBufferData(index, (int)elementSize));
	}

	private byte[] getVertexBufferData(int index, int elementSize)
	{
		// Data starts at minimumIndex, so vertex index i is at (i - minimumIndex) * elementSize;
		// for example minimumIndex 10, elementSize 12 and index 12 give offset 24.
		int vertexOffset = (index-minimumIndex)*(elementSize);
		// Indices below minimumIndex or whose element would run past the end of the data return
		// null instead of throwing.
		if(vertexOffset > getData().length-elementSize || vertexOffset < 0)
		{
			return null;
		}
		else
		{
			return Arrays.copyOfRange(getData(), vertexOffset, vertexOffset+elementSize);
		}
	}
}
