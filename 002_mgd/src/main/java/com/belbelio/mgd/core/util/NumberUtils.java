/*
 * Static helpers in three groups: text parsing built on Integer, Long, Float and Double parsing
 * with surrounding whitespace trimmed; instanceof type tests; and little-endian decoding of raw
 * byte arrays into boxed arrays. Each decoder wraps the bytes in a little-endian ByteBuffer and
 * reads fixed-width values in order. Trailing bytes that do not fill a whole value are ignored, so
 * 6 bytes give one 32-bit value.
 */
package com.belbelio.mgd.core.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.eclipse.jdt.annotation.Nullable;

/**
 * Number parsing, type tests and conversion of raw little-endian target data into boxed values.
 */
public final class NumberUtils {

	private NumberUtils() {
	}

	private static ByteBuffer littleEndian(final byte[] bytes) {
		return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * @param value Text holding a decimal or a "0x" hexadecimal integer, optionally signed.
	 * @return The value.
	 * @throws NumberFormatException if the text is no such integer or does not fit an int.
	 */
	public static Integer decodeInt(final String value) {
		// Integer.decode also accepts "#" and a leading 0 as octal, so "010" gives 8 and "08"
		// throws.
		return Integer.decode(value.trim());
	}

	/**
	 * @param value Text holding a decimal or a "0x" hexadecimal integer, optionally signed.
	 * @return The value.
	 * @throws NumberFormatException if the text is no such integer or does not fit a long.
	 */
	public static Long decodeLong(final String value) {
		return Long.decode(value.trim());
	}

	/**
	 * @param value Text holding a floating point number.
	 * @return The value.
	 * @throws NumberFormatException if the text is no number.
	 */
	public static Float decodeFloat(final String value) {
		return Float.valueOf(value.trim());
	}

	/**
	 * @param value Text holding an integer (decimal or "0x" hexadecimal) or a floating point number.
	 * @return A Long for an integer, a Double for other numbers, or null if the text is no number.
	 */
	public static @Nullable Number decodeNumber(final String value) {
		try {
			// Trying an integer first means "12" comes back as a Long, and only text such as "1.5"
			// or "1e3" falls through to Double.
			return decodeLong(value);
		} catch (final NumberFormatException e) {
			// Not an integer; try a floating point number next.
		}
		try {
			// Double.valueOf also accepts "NaN" and "Infinity".
			return Double.valueOf(value.trim());
		} catch (final NumberFormatException e) {
			return null;
		}
	}

	/**
	 * @param value Text holding a decimal or a "0x" hexadecimal integer.
	 * @return The value, or null if the text is no such integer.
	 */
	public static @Nullable Long valueOfLongDecimalOrHex(final String value) {
		try {
			return decodeLong(value);
		} catch (final NumberFormatException e) {
			return null;
		}
	}

	/** @return True if the value is a Float or a Double. */
	public static boolean isFPNumber(final @Nullable Object value) {
		return value instanceof Float || value instanceof Double;
	}

	/** @return True if the value is a Byte, Short, Integer or Long. */
	public static boolean isIntNumber(final @Nullable Object value) {
		return value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long;
	}

	/**
	 * @param value An int holding an unsigned 32-bit value.
	 * @return The unsigned value, for example 0xFFFFFFFF gives 4294967295.
	 */
	public static Long intToBoxedUnsignedLong(final int value) {
		return Long.valueOf(Integer.toUnsignedLong(value));
	}

	/**
	 * @param first The first value.
	 * @param count The number of values.
	 * @return The values first, first + 1, ... first + count - 1.
	 */
	public static int[] getIntSortedArray(final int first, final int count) {
		// A negative count throws NegativeArraySizeException, and first + i wraps past
		// Integer.MAX_VALUE.
		final int[] result = new int[count];
		for (int i = 0; i < count; i++) {
			result[i] = first + i;
		}
		return result;
	}

	/**
	 * @param values The values; left unchanged.
	 * @return The distinct values in ascending order.
	 */
	public static int[] sortIntArrayAndRemoveDuplicates(final int[] values) {
		// For example {3, 1, 3} gives {1, 3}; the stream works on its own copy, so the input is
		// untouched.
		return Arrays.stream(values).sorted().distinct().toArray();
	}

	/**
	 * @param bytes Little-endian 32-bit integers, or null.
	 * @return The integers, or null for null input.
	 */
	public static int @Nullable [] getIntegersFromBytes(final byte @Nullable [] bytes) {
		if (bytes == null) {
			return null;
		}
		// Division rounds down, so leftover bytes are dropped; the int view keeps the
		// little-endian order set on the byte buffer.
		final int[] result = new int[bytes.length / 4];
		littleEndian(bytes).asIntBuffer().get(result);
		return result;
	}

	/** @return One Byte per signed byte. */
	public static Byte[] getByteObjectsForBytesFromBytes(final byte[] bytes) {
		final Byte[] result = new Byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			result[i] = Byte.valueOf(bytes[i]);
		}
		return result;
	}

	/** @return One Short per unsigned byte, 0 to 255. */
	public static Short[] getShortObjectsForUnsignedBytesFromBytes(final byte[] bytes) {
		final Short[] result = new Short[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			// Masking undoes sign extension: the byte -1 (0xFF) gives 255.
			result[i] = Short.valueOf((short) (bytes[i] & 0xFF));
		}
		return result;
	}

	/** @return One Short per little-endian signed 16-bit value. */
	public static Short[] getShortObjectsForShortsFromBytes(final byte[] bytes) {
		final ByteBuffer buffer = littleEndian(bytes);
		final Short[] result = new Short[bytes.length / 2];
		for (int i = 0; i < result.length; i++) {
			result[i] = Short.valueOf(buffer.getShort());
		}
		return result;
	}

	/** @return One Integer per little-endian unsigned 16-bit value. */
	public static Integer[] getIntegerObjectsForUnsignedShortsFromBytes(final byte[] bytes) {
		final ByteBuffer buffer = littleEndian(bytes);
		final Integer[] result = new Integer[bytes.length / 2];
		for (int i = 0; i < result.length; i++) {
			// getShort sign-extends, so the mask maps -1 back to 65535.
			result[i] = Integer.valueOf(buffer.getShort() & 0xFFFF);
		}
		return result;
	}

	/** @return One Integer per little-endian signed 32-bit value. */
	public static Integer[] getIntegerObjectsForIntegersFromBytes(final byte[] bytes) {
		final ByteBuffer buffer = littleEndian(bytes);
		final Integer[] result = new Integer[bytes.length / 4];
		for (int i = 0; i < result.length; i++) {
			result[i] = Integer.valueOf(buffer.getInt());
		}
		return result;
	}

	/** @return One Long per little-endian unsigned 32-bit value. */
	public static Long[] getLongObjectsForUnsignedIntsFromBytes(final byte[] bytes) {
		final ByteBuffer buffer = littleEndian(bytes);
		final Long[] result = new Long[bytes.length / 4];
		for (int i = 0; i < result.length; i++) {
			// For example the bytes FF FF FF FF give 4294967295 rather than -1.
			result[i] = Long.valueOf(Integer.toUnsignedLong(buffer.getInt()));
		}
		return result;
	}

	/** @return One Long per little-endian signed 64-bit value. */
	public static Long[] getLongObjectsForInt64FromBytes(final byte[] bytes) {
		final ByteBuffer buffer = littleEndian(bytes);
		final Long[] result = new Long[bytes.length / 8];
		for (int i = 0; i < result.length; i++) {
			result[i] = Long.valueOf(buffer.getLong());
		}
		return result;
	}

	/** @return One Float per little-endian 32-bit float. */
	public static Float[] getFloatObjectsFromBytes(final byte[] bytes) {
		final ByteBuffer buffer = littleEndian(bytes);
		final Float[] result = new Float[bytes.length / 4];
		for (int i = 0; i < result.length; i++) {
			result[i] = Float.valueOf(buffer.getFloat());
		}
		return result;
	}

	/** @return One Float per little-endian 16-bit half float. */
	public static Float[] getHalfFloatObjectsFromBytes(final byte[] bytes) {
		final ByteBuffer buffer = littleEndian(bytes);
		final Float[] result = new Float[bytes.length / 2];
		for (int i = 0; i < result.length; i++) {
			result[i] = Float.valueOf(halfToFloat(buffer.getShort()));
		}
		return result;
	}

	/** @return One Double per little-endian 16.16 fixed point value (GL_FIXED). */
	public static Double[] getDoubleObjectsForFixedFromBytes(final byte[] bytes) {
		final ByteBuffer buffer = littleEndian(bytes);
		final Double[] result = new Double[bytes.length / 4];
		for (int i = 0; i < result.length; i++) {
			// Example: 0x00018000 is 1.5.
			result[i] = Double.valueOf(buffer.getInt() / 65536.0);
		}
		return result;
	}

	/**
	 * @return Four signed Shorts (x, y, z, w) per little-endian packed 2_10_10_10 value, the 10-bit
	 *         fields from the low bits up and the 2-bit field last.
	 */
	public static Short[] getShortObjectsForInt_2_10_10_10FromBytes(final byte[] bytes) {
		return unpack2101010(bytes, true);
	}

	/**
	 * @return Four unsigned Shorts (x, y, z, w) per little-endian packed 2_10_10_10 value, the
	 *         10-bit fields from the low bits up and the 2-bit field last.
	 */
	public static Short[] getShortObjectsForUnsignedInt_2_10_10_10FromBytes(final byte[] bytes) {
		return unpack2101010(bytes, false);
	}

	private static Short[] unpack2101010(final byte[] bytes, final boolean signed) {
		final ByteBuffer buffer = littleEndian(bytes);
		// One 32-bit word gives four values, so the length is the number of whole words times
		// four.
		final Short[] result = new Short[(bytes.length / 4) * 4];
		for (int i = 0; i < result.length; i += 4) {
			final int packed = buffer.getInt();
			// Shifting the field to the top of the int and back extends its sign when signed.
			result[i] = field(packed, 0, 10, signed);
			result[i + 1] = field(packed, 10, 10, signed);
			result[i + 2] = field(packed, 20, 10, signed);
			result[i + 3] = field(packed, 30, 2, signed);
		}
		return result;
	}

	/**
	 * The field is shifted to the top of the int and back down, using an arithmetic shift when
	 * signed and a logical one otherwise. Example: a 10-bit field holding 0x3FF gives -1 signed
	 * and 1023 unsigned; the 2-bit field holding 3 gives -1 signed and 3 unsigned.
	 */
	private static Short field(final int packed, final int shift, final int width, final boolean signed) {
		final int up = packed << (32 - shift - width);
		return Short.valueOf((short) (signed ? up >> (32 - width) : up >>> (32 - width)));
	}

	private static float halfToFloat(final short half) {
		// The short is sign-extended when promoted to int, so the mask keeps only the top bit.
		final int sign = (half >> 15) & 0x1;
		final int exponent = (half >> 10) & 0x1F;
		final int mantissa = half & 0x3FF;
		final float magnitude;
		// Exponent 0 is zero or a subnormal value, mantissa times 2^-24, so 0x0001 gives about
		// 5.96e-8.
		if (exponent == 0) {
			magnitude = (float) (mantissa * Math.pow(2, -24));
		} else if (exponent == 0x1F) {
			magnitude = mantissa == 0 ? Float.POSITIVE_INFINITY : Float.NaN;
		} else {
			// Normal values: 0x3C00 has exponent 15 and mantissa 0, giving 1.0; 0xC000 has sign 1
			// and exponent 16, giving -2.0.
			magnitude = (float) ((1 + mantissa / 1024.0) * Math.pow(2, exponent - 15));
		}
		// Negating a zero magnitude gives -0.0f, so the sign of a half zero is kept.
		return sign == 0 ? magnitude : -magnitude;
	}
}
