package com.belbelio.mgd.lightweight.state.value;

import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemValue;
import com.belbelio.mgd.lightweight.state.internal.AbstractStateItemValue;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Holds one Long per index; every value is read as a whole number, with 0 as the default.
 */
public class IntegerStateItemValue extends AbstractStateItemValue<Long> {

	public IntegerStateItemValue(@NonNull IStateItem<IntegerStateItemValue> item, long... values) {
		super(item);

		for (int i = 0; i < values.length; i++) {
			// Each vararg becomes the value at its own index, so values[0] is the one read by
			// getValueAsLong.
			updateValue(i, NullUtils.neverNull(Long.valueOf(values[i])));
		}
	}

	@Override
	public long getValueAsLong() {
		Long aLong = getValue();
		// A missing value reads as 0 rather than throwing.
		return aLong != null ? aLong : 0;
	}

	/**
	 * Update value for Float extra argument at the given function call
	 * @param functionCall
	 * @param value float value that will be cast to Long
	 */
	public void updateValue(@NonNull FunctionCall functionCall, @NonNull Float value) {
		// The range update and the write happen under one lock on values, so no reader sees the
		// new call range with the old value.
		synchronized(values) {
			updateValidCallRange(functionCall);
			// longValue truncates toward zero, so 2.9f is stored as 2 and -2.9f as -2.
			updateValue(0, NullUtils.neverNull(Long.valueOf(value.longValue())));
		}
	}

	/**
	 * Update value for Float list extra argument at the given function call
	 * @param functionCall
	 * @param attachment contains all float values that will be cast to Long
	 */
	public void updateValue(@NonNull FunctionCall functionCall, @Nullable FloatsArgAttachment attachment) {
		// A null attachment leaves both the values and the valid call range unchanged.
		if (attachment != null) {
			synchronized(values) {
				updateValidCallRange(functionCall);

				List<@NonNull Float> floats = attachment.getValues();
				for (int i = 0; i < floats.size(); i++) {
					// Index i of the attachment replaces index i here; indexes past the end of the
					// list are left untouched.
					updateValue(i, NullUtils.neverNull(Long.valueOf(floats.get(i).longValue())));
				}
			}
		}
	}

	/**
	 * Update value for Integer list extra argument at the given function call
	 * @param functionCall
	 * @param integers array of Integer values that will be cast to Long
	 */
	public void updateValue(@NonNull FunctionCall functionCall, @NonNull Integer... integers) {
		synchronized(values) {
			updateValidCallRange(functionCall);

			for (int i = 0; i < integers.length; i++) {
				updateValue(i, NullUtils.neverNull(Long.valueOf(integers[i].longValue())));
			}
		}
	}

	/**
	 * Update value for Long list extra argument at the given function call
	 * @param functionCall
	 * @param attachment contains all Long values
	 */
	public void updateValue(@NonNull FunctionCall functionCall, @Nullable LongsArgAttachment attachment) {
		if (attachment != null) {
			synchronized(values) {
				updateValidCallRange(functionCall);

				List<@NonNull Long> longs = attachment.getValues();
				for (int i = 0; i < longs.size(); i++) {
					updateValue(i, longs.get(i));
				}
			}
		}
	}

	@Override
	protected @Nullable Long getDefaultValue() {
		// getValueAsLong falls back to this same zero when no value is present.
		return 0L;
	}

	@Override
	public <E> @NonNull E accept(IStateItemValue.@NonNull IStateItemValueVisitor<E> visitor) {
		return visitor.visit(this);
	}
}
