/*
 * Holds the current value of one program uniform as a Number array per array element, with
 * non-array uniforms treated as one element. The constructor checks that the uniform type has a C
 * type and a value converter, then zero-fills every element. Values then come from flat arrays,
 * per-element setters or the raw bytes of a bound uniform buffer, which setValueFromBuffer decodes
 * using the descriptor's offset, strides and row-major flag. Matrices are stored row by row or
 * column by column following that flag, and getValuesString reads them back in the same layout for
 * display.
 */
package com.belbelio.mgd.core.asset.programvariable;

import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.objects.gen.AbstractShaderUniform;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.ProgramResourceDescriptor;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.NumberUtils;
import com.belbelio.mgd.core.util.NumberValueConverter;
import com.belbelio.mgd.core.util.TraceAnalysisLogger;
import com.belbelio.mgd.core.util.UnsupportedTypeException;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.BasicTypeSpec;

import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class ShaderUniform extends AbstractShaderUniform {

	private static final long serialVersionUID = 6203565972464081070L;
	
	/**
	 * Converts each incoming number to the uniform's basic type in mapAndValidateValue; the
	 * constructor throws if none exists, so it is non-null once construction succeeds.
	 */
	private final NumberValueConverter<?> valueConverter;

	/**
	 * Decodes a byte slice by GLES 2 basic type: floats, half floats and ints become their own
	 * objects, unsigned ints become Long so values above Integer.MAX_VALUE stay positive, and
	 * booleans become Byte. Any other type throws UnsupportedTypeException.
	 */
	private static Number[] getElementBytes(byte @NonNull [] data, @NonNull BasicTypeSpec cType) 
			throws UnsupportedTypeException {
		if(cType.equals(KapiSpec.GLES_2.basicTypes.GLFLOAT)) { 
			return NumberUtils.getFloatObjectsFromBytes(data);
		} else if(cType.equals(KapiSpec.GLES_2.basicTypes.GLHALF)) {
			return NumberUtils.getHalfFloatObjectsFromBytes(data);
		} else if(cType.equals(KapiSpec.GLES_2.basicTypes.GLINT)) {
			return NumberUtils.getIntegerObjectsForIntegersFromBytes(data);
		} else if(cType.equals(KapiSpec.GLES_2.basicTypes.GLUINT)) {
			return NumberUtils.getLongObjectsForUnsignedIntsFromBytes(data);
		} else if(cType.equals(KapiSpec.GLES_2.basicTypes.GLBOOLEAN)) {
			return NumberUtils.getByteObjectsForBytesFromBytes(data);
		} else {
			throw new UnsupportedTypeException(new StringBuilder()
					.append("Uniform type '").append(cType.getCtype()).append("' unsupported.").toString());
		}
	}

	/**
	 * block may be null; ShaderUniformContainer passes null when the uniform's block index has no
	 * entry in the block map, and createForMidstreamTrace asserts that case.
	 */
	public ShaderUniform(@NonNull FunctionCall createdByFunction,
			@NonNull GlProgramAsset parentAsset, @NonNull ProgramResourceDescriptor uniform, 
			ProgramResourceDescriptor block) throws UnsupportedTypeException {
		super(createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, uniform, block, parentAsset);
		AbstractConstantOrAliasSpecExtended type = getType();
		// The C type is checked first because the converter is read from it. Either failure throws
		// UnsupportedTypeException, which ShaderUniformContainer logs before skipping this
		// uniform.
		if(type.getCtype() == null) {
			throw new UnsupportedTypeException(new StringBuilder()
					.append("Uniform type '").append(type).append("' unsupported.").toString());
		}
	    valueConverter = type.getCtype().getValueConverter();
	    if(valueConverter == null) {
			throw new UnsupportedTypeException(new StringBuilder()
					.append("Uniform type '").append(type).append("' unsupported.").toString());
		}
		
	    // Zero-fills every array element only after valueConverter is set, and records the
	    // creating call as the last modifier.
	    clearValue(createdByFunction);
	}
	
	/**
	 * Creates nothing. It returns the uniform already built in the parent's container at the index
	 * given by the midstream item's id. If none is there it throws AssertionError, which is
	 * unchecked and raised even with assertions off.
	 */
	public static @NonNull ShaderUniform createForMidstreamTrace(@NonNull 
			TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, 
			@NonNull FunctionCall createdByFunction, @NonNull GlProgramAsset parentAsset) {
		ShaderUniform result = parentAsset.getUniformsContainer()
				.getByIndex(assetAttachment.getId());
		if(result != null) {
			assert result.getBlockResourceDescriptor() == null;
			return result;
		} else {	
			throw new AssertionError(new StringBuilder()
					.append("Unexpected missing ShaderUniform asset: ")
					.append(assetAttachment.getId()).toString());
		}
	}
	
	public void clearValue(@NonNull FunctionCall functionCall) {
		setPreviousModificationFunction(functionCall);
		
		AbstractConstantOrAliasSpecExtended type = getType();
		// Math.max keeps one element for non-array uniforms, whose array length is 0, so they also
		// get a zero value.
		int arrayLength = Math.max(1, getArrayLength());
		
		for(int index = 0; index < arrayLength; index++) {
			setValue(index, type.createZeroNumberArray(1));
		}
    }
		
	@Override
	public String getLabelText() {
		return getName();
	}
	
	/**
	 * Formats each element as one bracketed row for scalars and vectors, or as a bracketed list of
	 * rows for matrices. Arrays add an outer bracket, separate elements with a comma and newline,
	 * and indent matrix rows by one extra space.
	 */
	public @NonNull String getValuesString() {
        StringBuilder result = new StringBuilder();
        
        boolean isArray = isArrayVariable();
        AbstractConstantOrAliasSpecExtended type = getType();
        int mColumns = type.getNumberOfColumnsAsInt();
		int mRows = type.getNumberOfRowsAsInt();
		boolean rowMajor = getResourceDescriptor().resolveIsRowMajor();
		boolean isMatrix = mColumns > 1 && mRows > 1;
		int mLoopCount = isMatrix ? mRows : 1;
		// Vectors print one row of max(rows, columns) entries, so a vec3 gives [x, y, z].
		int mElementCount = isMatrix ? mColumns : Math.max(mRows, mColumns);
		
        if(isArray) result.append("[");
        
        int arrayLength = Math.max(1, getArrayLength());
        
        for(int i = 0; i < arrayLength; i++) {
        	Number[] value = getValue(i);
        	
        	if(isMatrix) result.append("[");
        	
	        for(int r = 0; r < mLoopCount; r++) {
	             if(r > 0) {
	                 result.append(",\n ");
	                 if(isArray) result.append(" ");
	             }
	             result.append("[");
	             for(int c = 0; c < mElementCount; c++) {
	             	 // Maps row r and column c to the stored layout. Example: a column-major mat2
	             	 // stored as [a, b, c, d] reads pos 0 and 2 for row 0, printing [a, c] and
	             	 // then [b, d].
	             	 int pos = isMatrix? (rowMajor ? (r * mElementCount + c) : (c * mLoopCount + r)) : c;
	                 if(c > 0) result.append(", ");
	                 result.append(value[pos]);
	             }
	             result.append("]");
	        }
	        
	        if(isMatrix) result.append("]");
	        
	        if(isArray) {
	        	if(i + 1 < arrayLength) result.append(",\n ");
	        	else result.append("]");
	        }
        }       
        return result.toString();
    }

	@Override
	public int mapLocationToIndex(int location, int offset) {
		if(location < 0) return -1;
		GlProgramVariableOffset<ShaderUniform> vOffset = 
				getParentAsset().getUniformsContainer().getByLocation(location + offset);
		if(vOffset == null) return -1;
		return vOffset.getArrayIndex();
	}

	public void setValue(int arrayIndex, @NonNull Number[] elementValues, @NonNull FunctionCall functionCall) {
		setValue(arrayIndex, elementValues);
		// Records functionCall as the last modifier after the value is stored.
		setPreviousModificationFunction(functionCall);
	}
	
	/**
	 * Decodes this uniform's value from the bytes of a bound uniform buffer, where offset and
	 * length give the binding range within the buffer. Requires a block resource descriptor for
	 * this uniform.
	 */
	public void setValueFromBuffer(@NonNull TraceStateSnapshot currentState,
			@NonNull FunctionCall functionCall, @NonNull GlBufferAsset bufferAsset,
			long offset, long length) throws UnsupportedTypeException {
		
		clearValue(functionCall); // Invalidate existing value
		
		byte[] data = bufferAsset.getData();
		if(data == null) {
			if(bufferAsset.getSize() == 0) {
				TraceAnalysisLogger.warning(currentState, functionCall, "Uniform Buffer bound to empty buffer");
			} else {
				TraceAnalysisLogger.warning(currentState, functionCall, "Buffer data not available for Uniform "
					+ "Buffer. Uniform information will not be available for blocks bound to this buffer.");
			}
			// Each early return from here on leaves the zeroed value from clearValue, so a failed
			// read never keeps old data.
			return;
		}
		// Rejects ranges that start outside the data or run past its end; with 256 bytes, offset
		// 200 and length 64 fail because 264 > 256.
		if(offset < 0 || offset >= data.length || offset + length > data.length) {
			TraceAnalysisLogger.warning(currentState, functionCall, 
					"Uniform Buffer binding offset or length out of range");
			return;
		}
		
		long bufferDataSize = getBlockResourceDescriptor().resolveBufferDataSize();
		// bufferDataSize is the byte size the block needs; a binding range shorter than that is
		// rejected.
		if(bufferDataSize > length) {
			TraceAnalysisLogger.warning(currentState, functionCall, 
					"Uniform Buffer binding length smaller than "
					+ "necessary");
			return;
		}
		
		AbstractConstantOrAliasSpecExtended type = getType();
		
		BasicTypeSpec basicType = type.getCtype();
		
		int arraySize = getResourceDescriptor().resolveArraySize();
		int arrayStride = getResourceDescriptor().resolveArrayStride();
		int matrixStride = getResourceDescriptor().resolveMatrixStride();
		int mColumns = type.getNumberOfColumnsAsInt();
		int mRows = type.getNumberOfRowsAsInt();
		boolean rowMajor = getResourceDescriptor().resolveIsRowMajor();
		// Byte size of one scalar. Null or 0 stops decoding further down before any bytes are
		// read, which leaves the zeros in place.
		Integer elementSize = basicType.getByteSize();
		long uOffset = getResourceDescriptor().resolveOffset();
		
		boolean isMatrix = mColumns > 1 && mRows > 1;
		// For column-major matrices this loop order is the reverse of getValuesString. Row-major matrices are read one row
		// at a time, each row being mColumns values, and each row or column steps by matrixStride
		// when one is set.
		int mLoopCount = isMatrix ? (rowMajor ? mRows : mColumns) : 1;
		int mElementCount = isMatrix ? (rowMajor ? mColumns : mRows) : Math.max(mRows, mColumns);
		
		assert uOffset + offset < data.length;
		if(elementSize == null || elementSize == 0) return;
		
		// base is the binding offset plus the uniform's offset inside the block; dPos advances per
		// array element and mPos per matrix row or column within it.
		int base = (int)(offset + uOffset);
		int dPos = 0;
				
		int arrayLength = Math.max(1, getArrayLength());
		// Example: a column-major mat2 array of floats with matrixStride 16 and arrayStride 32.
		// Each element reads 8-byte columns at +0 and +16, mPos ends at 32, and element 1 starts
		// at base+32.
		for(int i = 0; i < arrayLength; i++) {
			@NonNull Number[] element = getValue(i);
			int mPos = 0;
			assert mLoopCount * mElementCount == element.length;
			for(int mLoop = 0; mLoop < mLoopCount; mLoop++) {
				// Each slice holds one row, one column or a whole vector; getElementBytes must
				// return exactly mElementCount numbers for the copy into element.
				byte @NonNull [] slice = new byte[mElementCount * elementSize];
				System.arraycopy(data, base + dPos + mPos, slice, 0, slice.length);
				Number[] newValues = getElementBytes(slice, basicType);
				assert newValues.length == mElementCount;
				System.arraycopy(newValues, 0, element, mLoop * mElementCount, newValues.length);
				
				// With a matrix stride, the next row or column starts matrixStride bytes on and
				// skips any padding; otherwise values are read as tightly packed.
				if(isMatrix && matrixStride > 0) {
					assert mElementCount * elementSize <= matrixStride;
					mPos += matrixStride;
				} else mPos += mElementCount * elementSize;
			}
			
			// Array elements step by arrayStride when the descriptor gives both a size and a
			// stride; otherwise the next element starts right after the bytes just consumed.
			if(arraySize > 0 && arrayStride > 0) {
				assert mPos <= arrayStride;
				dPos += arrayStride;
			} else dPos += mPos;
			setValue(i, element);
		}
    }
	
	@Override
	protected @NonNull Number[] mapAndValidateValue(@NonNull Number[] value) {		
		int expectedLength = Math.max(1, getElementLength());
		int count = Math.min(value.length, expectedLength); // Limit array bounds
		assert value.length <= expectedLength;
		
		@NonNull Number[] result = new Number[expectedLength];
		for(int i = 0; i < count; i++) result[i] = valueConverter.convert(value[i]);
		
		return result;
	}

	/**
	 * Returns null both for a uniform with no block descriptor and when the parent's binding map
	 * has no entry for the block's index.
	 */
	public @Nullable Long getUniformBlockBinding() {
		ProgramResourceDescriptor blockDescriptor = getBlockResourceDescriptor();
		if(blockDescriptor == null) return null;
		Map<Long, Long> map = getParentAsset().getUniformBlockBindings();
		return map.get(blockDescriptor.getIndex());
	}
	
	/**
	 * Splits a flat array into per-element slices; a vec2[3] needs 6 numbers and stores [0..1],
	 * [2..3] and [4..5]. Null or wrong-length input is ignored, and the assert accepts only null
	 * or empty input as a wrong length.
	 */
	public void setValue(Number[] value) {
		int elementLength = Math.max(1, getElementLength());
		int arrayLength = Math.max(1, getArrayLength());
		if(value == null || value.length != elementLength * arrayLength) {
			assert value == null || value.length == 0 : new StringBuilder()
					.append("Invalid data sent for uniform value (received ")
					.append(value.length).append(", expected ")
					.append(elementLength * arrayLength).append(")").toString();
			return; // Ignore incorrect data
		}
		Number[] slice = new Number[elementLength];
		for(int i = 0; i < arrayLength; i++) {
			System.arraycopy(value, i * elementLength, slice, 0, elementLength);
			setValue(i, slice);
		}
	}
	
	@Override
	public @Nullable String getTextForm() {
		return getValuesString();
	}
	
	@Override
	public @NonNull AssetPropertyContainer getProperties() {
		AssetPropertyContainer properties = new AssetPropertyContainer();
		
		@NonNull String blockName = getBlockName();
		if(!blockName.isEmpty()) {
			properties.put("Block Name", ValueAssetProperty.create(blockName));
		}
		
		properties.put("Type", ValueAssetProperty.create(NullUtils.neverNull(getType().getName())));
		
		int arrayLength = getArrayLength();
		if(arrayLength != 0) {
			properties.put("Array Length", ValueAssetProperty.create(
					NullUtils.stringValueOf(arrayLength)));
		}
		
		return properties;
	}
}
