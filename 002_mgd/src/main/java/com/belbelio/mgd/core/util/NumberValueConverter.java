/*
 * Each constant pairs a conversion function with a zero value for one C type, and convert applies
 * that function. Unsigned types are masked into the wider Java type, while signed types use Java's
 * narrowing, so for example 300 gives 44 as a byte and -1 gives 255 as an unsigned byte. Only the
 * id is serialized; readResolve maps it back to the matching constant.
 */
package com.belbelio.mgd.core.util;

import java.io.Serializable;
import java.util.function.Function;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Converts any number to the Java type used for one C basic type, wrapping it into that type's
 * range the way a C cast does. Unsigned types use the next wider signed Java type.
 *
 * @param <T> The Java type of the values.
 */
public final class NumberValueConverter<T extends Number> implements Serializable {

	private static final long serialVersionUID = 5468097036221908744L;

	/** For float. */
	public static final NumberValueConverter<Float> FLOAT_CONVERTER =
			new NumberValueConverter<>(0, n -> Float.valueOf(n.floatValue()), Float.valueOf(0));
	/** For a boolean held in a byte: any non-zero value becomes 1. */
	public static final NumberValueConverter<Byte> BOOLEAN_BYTE_CONVERTER =
			new NumberValueConverter<>(1, n -> Byte.valueOf((byte) (n.doubleValue() != 0 ? 1 : 0)), Byte.valueOf((byte) 0));
	/** For a signed 8-bit integer. */
	public static final NumberValueConverter<Byte> BYTE_CONVERTER =
			new NumberValueConverter<>(2, n -> Byte.valueOf(n.byteValue()), Byte.valueOf((byte) 0));
	/** For an unsigned 8-bit integer: 0 to 255. */
	public static final NumberValueConverter<Short> UNSIGNED_BYTE_CONVERTER =
			new NumberValueConverter<>(3, n -> Short.valueOf((short) (n.longValue() & 0xFF)), Short.valueOf((short) 0));
	/** For a signed 16-bit integer. */
	public static final NumberValueConverter<Short> SHORT_CONVERTER =
			new NumberValueConverter<>(4, n -> Short.valueOf(n.shortValue()), Short.valueOf((short) 0));
	/** For an unsigned 16-bit integer: 0 to 65535. */
	public static final NumberValueConverter<Integer> UNSIGNED_SHORT_CONVERTER =
			new NumberValueConverter<>(5, n -> Integer.valueOf((int) (n.longValue() & 0xFFFF)), Integer.valueOf(0));
	/** For a signed 32-bit integer. */
	public static final NumberValueConverter<Integer> INT_CONVERTER =
			new NumberValueConverter<>(6, n -> Integer.valueOf(n.intValue()), Integer.valueOf(0));
	/** For an unsigned 32-bit integer: 0 to 4294967295. */
	public static final NumberValueConverter<Long> UNSIGNED_INT_CONVERTER =
			new NumberValueConverter<>(7, n -> Long.valueOf(n.longValue() & 0xFFFFFFFFL), Long.valueOf(0));
	/** For a signed 64-bit integer. */
	public static final NumberValueConverter<Long> LONG_CONVERTER =
			new NumberValueConverter<>(8, n -> Long.valueOf(n.longValue()), Long.valueOf(0));

	/**
	 * The id is the constant's position in the array in readResolve, from 0 for FLOAT_CONVERTER to
	 * 8 for LONG_CONVERTER. A new constant needs the next id and a place at the same position in
	 * that array.
	 */
	private final int id;
	/**
	 * Lambdas are not serializable, so the function and zero are transient and come back only
	 * through readResolve.
	 */
	private final transient @NonNull Function<@NonNull Number, @NonNull T> conversion;
	private final transient @NonNull T zero;

	private NumberValueConverter(final int id, final @NonNull Function<@NonNull Number, @NonNull T> conversion,
			final @NonNull T zero) {
		this.id = id;
		this.conversion = conversion;
		this.zero = zero;
	}

	/**
	 * A converter read back from a stream is replaced by the constant it was written from.
	 */
	private Object readResolve() {
		final NumberValueConverter<?>[] all = { FLOAT_CONVERTER, BOOLEAN_BYTE_CONVERTER, BYTE_CONVERTER,
				UNSIGNED_BYTE_CONVERTER, SHORT_CONVERTER, UNSIGNED_SHORT_CONVERTER, INT_CONVERTER, UNSIGNED_INT_CONVERTER,
				LONG_CONVERTER };
		// An id outside 0 to 8 in the stream throws ArrayIndexOutOfBoundsException.
		return all[this.id];
	}

	/**
	 * @param value Any number.
	 * @return The value in this converter's type; for example 257 gives 1 for an unsigned byte.
	 */
	public @NonNull T convert(final @NonNull Number value) {
		// The boolean converter tests doubleValue() against 0, so 0.5 and NaN both give 1.
		return this.conversion.apply(value);
	}

	/** @return Zero in this converter's type. */
	public @NonNull T zeroValue() {
		return this.zero;
	}
}
