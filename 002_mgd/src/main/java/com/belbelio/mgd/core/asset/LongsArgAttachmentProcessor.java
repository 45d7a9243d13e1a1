package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.NumberUtils;
import com.belbelio.mgd.core.util.StringUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.UsageSpec;
import com.belbelio.mgd.kapi.gen.DisplayEnum;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Class for inferring from a spec how we format a longsArgAttachment for
 * display/processing. Generally should only be used in non-performance-critical
 * code.
 */
public final class LongsArgAttachmentProcessor {
	private final @NonNull KapiSpec kapiSpec;
	private final @NonNull Method processor;
	private final @Nullable UsageSpec usageSpec;

	public LongsArgAttachmentProcessor(@NonNull KapiSpec kapiSpec, @NonNull DisplayEnum display,
			@Nullable UsageSpec usageSpec) {
		Method procMethod = null;
		// The format method is found by name, so each display value needs a matching
		// formatProcessor_ method that takes Long[].
		try {
			procMethod = LongsArgAttachmentProcessor.class
					.getDeclaredMethod("formatProcessor_" + display.value(), Long[].class);
		} catch (NoSuchMethodException | SecurityException e) {
			// Something is wrong in the spec.
			assert false : "Unexpected format for ArraySpec: " + display;
			try {
				procMethod = LongsArgAttachmentProcessor.class.getDeclaredMethod("formatProcessor_default",
						Long[].class);
			} catch (NoSuchMethodException | SecurityException e1) {
				// Should never happen.
			}
		}
		this.kapiSpec = kapiSpec;
		// Throws if neither lookup found a method, so formatProcessor_default must keep its exact
		// name and signature.
		this.processor = NullUtils.neverNull(procMethod);
		this.usageSpec = usageSpec;
	}

	public String valuesToString(@NonNull Long @NonNull [] values) {
		try {
			// The array is wrapped in Object[] so reflection passes it as one argument instead of
			// spreading it as varargs; static processors ignore the receiver.
			return "[" + processor.invoke(this, new Object[] { values }) + "]";
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			// This shouldn't happen so it's not an internal exception
			e.printStackTrace();
			assert false;
		}
		// Only reached when invocation fails; callers then get null.
		return null;
	}

	public String valueToString(@NonNull Long value) {
		try {
			// A single value is wrapped as a one-element array and printed without the surrounding
			// brackets.
			return processor.invoke(this, new Object[] { new Long[] { value } }).toString();
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			// This shouldn't happen so it's not an internal exception
			e.printStackTrace();
			assert false;
		}
		return null;
	}

	protected String formatProcessor_constant(@NonNull Long @NonNull [] values) {
		AbstractConstantOrAliasSpecExtended[] constValues = new AbstractConstantOrAliasSpecExtended[values.length];
		for (int i = 0; i < values.length; i++) {
			Long v = values[i];
			AbstractConstantOrAliasSpecExtended constantSpec = null;
			// Constants from the usage spec win over API-wide constants with the same value.
			if (usageSpec != null) {
				constantSpec = usageSpec.getConstantSpecByValue(v);
			}
			if (constantSpec == null) {
				constantSpec = kapiSpec.getConstantSpecByValue(v);
			}
			// May stay null when neither spec knows the value.
			constValues[i] = constantSpec;
		}
		return StringUtils.arrayToString(constValues);
	}

	protected static String formatProcessor_default(@NonNull Long @NonNull [] values) {
		return StringUtils.arrayToString(values);
	}

	protected static String formatProcessor_hex(@NonNull Long @NonNull [] values) {
		String[] hexValues = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			Long v = values[i];
			// Negative values print as two's complement, e.g. -1 gives 0xffffffffffffffff.
			hexValues[i] = "0x" + Long.toHexString(v);
		}
		return StringUtils.arrayToString(hexValues);
	}

	/*
	 * Utility function for dealing with when we implicitly replace a
	 * LongArgAttachment with a BufferArgAttachment. The replacement transform is so
	 * close that we generally don't want to deal with the differences, so every
	 * place that is looking for a LongsArgAttachment should also check for a
	 * BufferArgAttachment and then use this to convert to a LongsArgAttachment.
	 */
	public static @NonNull LongsArgAttachment fromBufferArgAttachment(Integer configSize,
			BufferArgAttachment bufferAttachment) {
		LongsArgAttachment result = createFromBufferArgAttachment(configSize, bufferAttachment);
		// Copied over for completeness
		result.setOriginalPointerValue(bufferAttachment.getOriginalValue());
		return result;
	}

	private static @NonNull LongsArgAttachment createFromBufferArgAttachment(Integer configSize,
			BufferArgAttachment bufferAttachment) {
		byte @Nullable [] bufferData = bufferAttachment.getData();
		// Anything other than a positive size with data present gives an empty attachment rather
		// than an exception.
		if (configSize != null && bufferAttachment != null && configSize >= 1 && bufferData != null) {
			assert bufferData.length == configSize * 4 || bufferData.length == configSize * 8;

			// The byte length decides the width: with size 3, 24 bytes read as 64-bit values and
			// 12 bytes as unsigned 32-bit ones.
			if (bufferData.length == configSize * 8) {
				// We were submitted what looks like a 64bit array, so try reading 64bit
				return new LongsArgAttachment(
						Arrays.asList(NumberUtils.getLongObjectsForInt64FromBytes(bufferData)));
			} else {
				// All unsigned ints, so use that
				return new LongsArgAttachment(
						Arrays.asList(NumberUtils.getLongObjectsForUnsignedIntsFromBytes(bufferData)));
			}
		} else {
			// We were lied to and should probably crash, but doing the safe thing instead
			return new LongsArgAttachment(NullUtils.EMPTY_LIST);
		}
	}
}
