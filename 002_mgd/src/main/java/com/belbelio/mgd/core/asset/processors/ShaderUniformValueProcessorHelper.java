/*
 * Static helpers that pull one array element's numbers for a shader uniform out of an argument
 * attachment. The element size is the uniform type's rows times columns, at least 1, and
 * arrayIndex times that size gives the element's start. The matrix path either copies that slice
 * as is or hands it to transposeMatrixSlice. The general path lays the values it has over a copy
 * of the current value.
 */
package com.belbelio.mgd.core.asset.processors;

import com.belbelio.mgd.core.target.data.ArrayArgumentAttachment;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Arrays;

import org.eclipse.jdt.annotation.NonNull;

public class ShaderUniformValueProcessorHelper {	

	public static @NonNull Number[] mapMatrixNumberArgsAttachment(@NonNull FloatsArgAttachment attachment, 
			boolean transpose, int arrayIndex, @NonNull AbstractConstantOrAliasSpecExtended type) {
		int elementSize = Math.max(1, type.getNumberOfRowsAsInt() * type.getNumberOfColumnsAsInt());
		int offset = arrayIndex * elementSize;
		if(!transpose) {
			@NonNull Number[] result = Arrays.copyOfRange(attachment.getFloats(), offset, offset+elementSize);
			return result;
		}
		
		return transposeMatrixSlice(attachment.getFloats(), offset, type);
	}

	public static <T extends Number> @NonNull Number[] mapNumberArgsAttachment(@NonNull 
			ArrayArgumentAttachment<T> attachment, int arrayIndex, 
			@NonNull AbstractConstantOrAliasSpecExtended type, @NonNull Number[] currentValue) {
		int elementSize = Math.max(1, type.getNumberOfRowsAsInt() * type.getNumberOfColumnsAsInt());
		int offset = arrayIndex * elementSize;
		// Example: a vec3 array with arrayIndex 1 and five values gives offset 3 and count 2, so
		// result[0] and result[1] get values 3 and 4, while result[2] keeps its current entry.
		int count = Math.min(elementSize, attachment.getValues().size() - offset); // Limit array bounds
		assert count > 0;
		@NonNull Number[] result = currentValue.clone();
		for(int index = 0; index < count; index++) {
			result[index] = attachment.getValues().get(index + offset);
		}
		return result;
	}

	private static @NonNull Number[] transposeMatrixSlice(@NonNull Number[] input, int offset, 
			@NonNull AbstractConstantOrAliasSpecExtended type) {
		int columns = type.getNumberOfRowsAsInt(), rows = type.getNumberOfColumnsAsInt(),
				length = rows * columns;
		assert length > 0;
		assert offset >= 0;
		assert input.length >= offset+length;
		@NonNull Number[] result = new Number[length];
		for(int c = 0; c < columns; c++) {
			for(int r = 0; r < rows; r++) {
				// Here columns holds the type's row count and rows its column count. With 2 and 3,
				// input offset+3 (c=1, r=0) goes to result[1], so each run of 3 inputs becomes a
				// stride-2 column of the output.
				int src = offset+(c*rows+r), dst = r*columns+c;
				assert input[src] != null;
				result[dst] = input[src];
			}
		}
		return result;
	}
}
