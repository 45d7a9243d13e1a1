package com.belbelio.mgd.lightweight.asset.properties;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NumberValueConverter;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.asset.gles.ShaderUniform;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractShaderUniform;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetPropertyValue;

import java.util.Arrays;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Special case implementation for cloning, mapping, and computing the string representation of a shader uniform value that's specified
 * by a {@link Number} array.
 */
public class ShaderUniformValuePropertyValue extends AbstractAssetPropertyValue<Number[][]> {
	@SuppressWarnings("null") // Set by constructor
	private @NonNull AbstractConstantOrAliasSpecExtended type;
	private @Nullable final NumberValueConverter<?> valueConverter;

	// Note: The arrayLength variable is NOT the same as the `ARRAY_LENGTH` property.  Rather, it's the effective length of the value array,
	// derived from the `ARRAY_LENGTH` property but never less than 1.
	//
	private final int arrayLength;
	private final int elementLength;

	private final Number[][] value;

	public ShaderUniformValuePropertyValue(@NonNull IAssetPropertyValue<Number[][]> cloneProperty) {
		super(cloneProperty);
		final ShaderUniformValuePropertyValue that = (ShaderUniformValuePropertyValue) cloneProperty;
		this.arrayLength = that.arrayLength;
		this.elementLength = that.elementLength;
		this.type = that.type;
		// Dimensions come from the source and are at least 1, so rows are sized the same as the
		// source's.
		this.value = new Number[this.arrayLength > 1 ? this.arrayLength : 1]
				[this.elementLength > 1 ? this.elementLength : 1];
		this.valueConverter = that.valueConverter;

		final Number[][] newValue = cloneProperty.getValue();
		for (int i = 0; i < this.value.length; ++i) {
			// Copy, convert and validate each element
			this.value[i] = mapAndValidateValue(newValue[i]);
		}
	}

	/**
	 * Creates a zero-initialised value property for the given uniform
	 */
	public ShaderUniformValuePropertyValue(@NonNull ShaderUniform assetObject) {
		super(assetObject, AbstractShaderUniform.ShaderUniformProperties.PROPERTY_VALUE);

		this.type = (AbstractConstantOrAliasSpecExtended) assetObject.getImmutablePropertyType().getValue();

		// A zero or negative ARRAY_LENGTH still yields one row, so a non-array uniform is stored
		// as a single-row array.
		this.arrayLength = Math.max(1, assetObject.getImmutablePropertyArrayLength().getValue());
		this.elementLength = Math.max(1, assetObject.getImmutablePropertyElementLength().getValue());

		// A type with a CTYPE gets its zero values and converter from that CTYPE; other types fall
		// back to Float zeros with no conversion.
		if (this.type.getCtype() != null) {
			// Scalar types have converters to the value type specified by CTYPE
			this.valueConverter = this.type.getCtype().getValueConverter();

			this.value = new Number[this.arrayLength > 1 ? this.arrayLength : 1]
					[this.elementLength > 1 ? this.elementLength : 1];

			// Initialise property value arrays to "0" to avoid null values, using the zero values of the type
			final Number[] defaultValues = type.createZeroNumberArray(1);

			// Validate the above assertions about the length
			assert defaultValues != null;
			assert defaultValues.length == this.elementLength;
			for (int index = 0; index < arrayLength; index++) {
				System.arraycopy(defaultValues, 0, value[index], 0, this.elementLength);
			}
		} else {
			// Non-scalar types have no converter
			this.valueConverter = null;

			this.value = new Number[this.arrayLength > 1 ? this.arrayLength : 1]
					[this.elementLength > 1 ? this.elementLength : 1];

			// Initialise property value arrays to "0" to avoid null values
			for (int index = 0; index < arrayLength; index++) {
				// Every slot is set so toString and readers never see null.
				Arrays.fill(value[index], (Float) 0.0f);
			}
		}
	}

	@Override
	public @NonNull Number @NonNull [] @NonNull [] getValue() {
		// Returns the live array, so callers can change the stored rows without an affecting call
		// being recorded.
		return this.value;
	}

	public @NonNull Number @NonNull [] getValue(final int index) {
		return this.value[index];
	}

	public synchronized void setValue(@NonNull final FunctionCall functionCall, final int index, final Number[] value) {
		addAffectingFunctionCall(functionCall);
		// The row is copied and converted, so the caller's array is not kept.
		this.value[index] = mapAndValidateValue(value);
	}

	public void setValue(@NonNull final FunctionCall functionCall, final Number[] allValues) {
		// Expects the flattened form: for 3 rows of 4 elements, allValues must hold exactly 12
		// numbers, row i starting at i*4.
		final int len = this.arrayLength * this.elementLength;
		if (allValues != null && allValues.length == len) {
			addAffectingFunctionCall(functionCall);
			final Number[] v = new Number[this.elementLength];
			for (int i = 0; i < this.arrayLength; i++) {
				System.arraycopy(allValues, i * this.elementLength, v, 0, this.elementLength);
				// The scratch array v is reused for each row; this is sound because
				// mapAndValidateValue returns a fresh array.
				this.value[i] = mapAndValidateValue(v);
			}
		} else {
			// On a wrong length nothing changes and no affecting call is recorded; with assertions
			// off the call is silently ignored.
			assert false : "Unexpected data length in ShaderUniformValuePropertyValue.setValue: " + len + " vs "
					+ (allValues != null ? allValues.length : 0);
		}
	}

	public synchronized void setValueFrom(@NonNull final FunctionCall functionCall,
	        @NonNull final IAssetPropertyValue<Number[][]> thatProperty) {
		addAffectingFunctionCall(functionCall);
		final Number[][] newValue = thatProperty.getValue();
		// Walks this value's rows, so the source must have at least as many rows, each of
		// elementLength entries.
		for (int i = 0; i < this.value.length; ++i) {
			// Copy, convert and validate each element
			this.value[i] = mapAndValidateValue(newValue[i]);
		}
	}

	@Override
	public String toString() {
		// Generically print numbers from Float, Integer or Short => String

		final StringBuilder result = new StringBuilder();

		final ShaderUniform uniform = (ShaderUniform) this.assetObject;

		final boolean isArray = (this.arrayLength > 1);

		final int mColumns = this.type.getNumberOfColumnsAsInt();
		final int mRows = this.type.getNumberOfRowsAsInt();

		final boolean rowMajor = uniform.getUniformDescriptor().resolveIsRowMajor();

		final boolean isMatrix = mColumns > 1 && mRows > 1;
		// Matrix data is taken as column-major unless the descriptor says row-major. Outer lines
		// are the rows for column-major, so a 2x3 column-major matrix prints 3 lines of 2.
		final int mLoopCount = isMatrix ? (rowMajor ? mColumns : mRows) : 1;
		final int mElementCount = isMatrix ? (rowMajor ? mRows : mColumns) : Math.max(mRows, mColumns);  // Need max for vectors as either rows or columns is 1

		if (isArray) {
			result.append("[");
		}

		for (int i = 0; i < this.arrayLength; ++i) {
			final Number[] oneValue = this.value[i];
			if (isMatrix) {
				result.append("[");
			}

			for (int r = 0; r < mLoopCount; ++r) {
				if (r > 0) {
					result.append(",\n ");
					if (isArray) {
						result.append(" ");
					}
				}

				result.append("[");
				for (int c = 0; c < mElementCount; ++c) {
					// Element c of printed line r sits at c*mLoopCount+r; with mLoopCount 3, line
					// 1 prints positions 1 and 4.
					final int pos = (isMatrix ? c * mLoopCount + r : c);
					if (c > 0) {
						result.append(", ");
					}
					result.append(oneValue[pos]);
				}
				result.append("]");
			}

			if (isMatrix) {
				result.append("]");
			}

			if (isArray) {
				if ((i + 1) < this.arrayLength) {
					result.append(",\n ");
				} else {
					result.append("]");
				}
			}
		}

		return result.toString();
	}

	/**
	 * Ensures that the value is valid for the uniform property type
	 * @param newValue the element values to convert
	 * @return validated value
	 */
	private Number[] mapAndValidateValue(final Number[] newValue) {
		// Every input row must match elementLength; a shorter row fails the assertion or, with
		// assertions off, the loop below.
		assert newValue.length == this.elementLength;
		final Number[] result = new Number[this.elementLength];
		for(int i = 0; i < this.elementLength; i++) {
			result[i] = this.valueConverter != null ? this.valueConverter.convert(newValue[i]) : newValue[i];
		}
		return result;
	}
}
