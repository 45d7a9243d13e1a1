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
 * Holds one or more RGBA colours by index, each component kept as a float.
 */
public class RGBAStateItemValue extends AbstractStateItemValue<RGBAStateItemValue.RGBA> {

	public static class RGBA {
		public final float r;
		public final float g;
		public final float b;
		public final float a;

		public RGBA(float r, float g, float b, float a) {
			this.r = r;
			this.g = g;
			this.b = b;
			this.a = a;
		}

		@Override
		public String toString() {
			// Components print scaled to 0..255 and truncated, so 0.5 prints as 127 and 1.0 as
			// 255.
			return NullUtils.neverNull(String.format("{r: %s, g: %s, b: %s, a: %s}",
				Integer.valueOf((int) (r * 255)),
				Integer.valueOf((int) (g * 255)),
				Integer.valueOf((int) (b * 255)),
				Integer.valueOf((int) (a * 255))));
		}

		@Override
		public boolean equals(@Nullable Object obj) {
			if (obj instanceof RGBA) {
				RGBA rgba = (RGBA) obj;
				// Exact float comparison is used, so any tiny rounding difference makes two
				// colours unequal.
				return rgba.a == a && rgba.b == b && rgba.g == g && rgba.r == r;
			}

			return false;
		}

		@Override
		public int hashCode() {
			// Built from each component's Float hash, so colours that are equal under equals
			// always get the same hash.
			return   Float.valueOf(r).hashCode()
				^ Float.valueOf(g).hashCode()
				^ Float.valueOf(b).hashCode()
				^ Float.valueOf(a).hashCode();
		}
	}

	public RGBAStateItemValue(@NonNull IStateItem<RGBAStateItemValue> item, float r, float g, float b, float a) {
		this(item, new RGBA(r, g, b, a));
	}

	public RGBAStateItemValue(@NonNull IStateItem<RGBAStateItemValue> item, @NonNull RGBA... values) {
		super(item);

		for (int i = 0; i < values.length; i++) {
			updateValue(i, values[i]);
		}
	}

	@Override
	public long getValueAsLong() {
		// Only fires when assertions are enabled; otherwise the call quietly returns 0.
		assert false : "Not a valid conversion from RGBA -> long";
		return 0;
	}

	/**
	 * Update RGBA value at functionCall
	 * @param functionCall function call ID where the value occurs
	 * @param r fractional red component from 0.0 to 1.0
	 * @param g fractional green component from 0.0 to 1.0
	 * @param b fractional blue component from 0.0 to 1.0
	 * @param a fractional alpha component from 0.0 to 1.0
	 */
	public void updateValue(@NonNull FunctionCall functionCall, @NonNull Float r, @NonNull Float g, @NonNull Float b, @NonNull Float a) {
		synchronized (values) {
			updateValidCallRange(functionCall);
			// The colour is written to index 0 only; any other indexes are left unchanged.
			updateValue(0, new RGBA(r.floatValue(), g.floatValue(), b.floatValue(), a.floatValue()));
		}
	}

	/**
	 * Update RGBA values at functionCall
	 * @param functionCall function call ID where the values occur
	 * @param attachment {r, g, b, a} quadruplets from 0.0 to 1.0
	 */
	public void updateValue(@NonNull FunctionCall functionCall, @Nullable FloatsArgAttachment attachment) {
		if (attachment != null) {
			synchronized (values) {
				updateValidCallRange(functionCall);

				List<@NonNull Float> floats = attachment.getValues();
				// With assertions off, a trailing group of fewer than four floats is dropped by
				// the integer division below.
				assert floats.size() % 4 == 0;
				// For example, 8 floats give 2 colours, at indexes 0 and 1.
				int rgbas = floats.size() / 4;
				for (int i = 0; i < rgbas; i++) {
					// Colour i is read from floats base..base+3 in r, g, b, a order, so colour 1
					// starts at float 4.
					int base = i * 4;
					updateValue(
						i,
						new RGBA(
							floats.get(base + 0).floatValue(),
							floats.get(base + 1).floatValue(),
							floats.get(base + 2).floatValue(),
							floats.get(base + 3).floatValue()));
				}
			}
		}
	}

	/**
	 * Update RGBA values at functionCall
	 * @param functionCall function call ID where the values occur
	 * @param attachment {r, g, b, a} quadruplets
	 */
	public void updateValue(@NonNull FunctionCall functionCall, @Nullable LongsArgAttachment attachment) {
		if (attachment != null) {
			synchronized (values) {
				updateValidCallRange(functionCall);

				List<@NonNull Long> longs = attachment.getValues();
				assert longs.size() % 4 == 0;
				int rgbas = longs.size() / 4;
				for (int i = 0; i < rgbas; i++) {
					int base = i * 4;
					updateValue(
						i,
						new RGBA(
							longs.get(base + 0).floatValue(),
							longs.get(base + 1).floatValue(),
							longs.get(base + 2).floatValue(),
							longs.get(base + 3).floatValue()));
				}
			}
		}
	}

	@Override
	protected @Nullable RGBA getDefaultValue() {
		// The default is zero in every component, which is transparent black.
		return new RGBA(0, 0, 0, 0);
	}

	@Override
	public <E> @NonNull E accept(IStateItemValue.@NonNull IStateItemValueVisitor<E> visitor) {
		return visitor.visit(this);
	}
}
