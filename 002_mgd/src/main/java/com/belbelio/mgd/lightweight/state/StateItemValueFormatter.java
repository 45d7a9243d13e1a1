/*
 * Turns a state item's list of values into a result, usually text. The generic format walks each
 * slot up to the larger of the parent's cardinality and the number of values, and calls a
 * formatter for separators, non-null values, null entries and slots past the end of the list. It
 * then asks the formatter for either a single or a multi result. DefaultFormatter builds its text
 * in one StringBuilder.
 */
package com.belbelio.mgd.lightweight.state;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.kapi.gen.StateVariableTypeSpec;
import com.belbelio.mgd.lightweight.asset.AssetItemID;

import java.util.List;
import java.util.function.Function;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class StateItemValueFormatter {

    /**
     * Used for both null entries and missing slots, so the default text cannot tell these two
     * cases apart.
     */
    private static final @NonNull String UNKNOWN_VALUE = "<UNKNOWN>";

    public static class DefaultFormatter<T> implements IStateItemValueFormatter<T, String> {

        private final @NonNull IStateItem<? extends IStateItemValue<? extends T>> parent;

        /**
         * Grows with every append and is never cleared, so an instance can serve only one format
         * call.
         */
        private final @NonNull StringBuilder result = new StringBuilder();

        /**
         * Create a default formatter for a state item.
         * @param parent The target state item.
         */
        public DefaultFormatter(final @NonNull IStateItem<? extends IStateItemValue<? extends T>> parent) {
            this.parent = parent;
        }

        @Override
        public void appendEntrySeparator(final int cardinality, final int index) {
            result.append(", ");
        }

        @Override
        public void appendNullValue(final int cardinality, final int index) {
            result.append(UNKNOWN_VALUE);
        }

        @Override
        public void appendUnknownValue(final int cardinality, final int index) {
            result.append(UNKNOWN_VALUE);
        }

        @Override
        public void appendValue(final int cardinality, final int index, final @NonNull T value) {
            // States of type Y print their values in hex, e.g. a Number 255 or an AssetItemID 255
            // becomes "0xff".
            if (parent.getStateSpec().getStateType().getStateVariableType() == StateVariableTypeSpec.Y) {
                if (value instanceof Number) {
                    result.append("0x");
                    result.append(Long.toHexString(((Number)value).longValue()));
                } else
                if (value instanceof AssetItemID) {
                    result.append("0x");
                    result.append(Long.toHexString(((AssetItemID)value).asLong()));
                } else {
                    assert false : "what is this : " + value + " (" + value.getClass().getCanonicalName() + ")";
                    result.append(value);
                }
            }
            else
            if (value instanceof Boolean) {
                // A Boolean is printed as the API's own true/false constant when the state's spec
                // is EGL_2 or GLES_2. Any other spec falls back to Boolean's own text.
                boolean b = (Boolean)value;
                StateSpec stateSpec = parent.getStateSpec();
                if (stateSpec.getKapiSpec() == KapiSpec.EGL_2) {
                    result.append(b ? KapiSpec.EGL_2.constants.EGL_TRUE : KapiSpec.EGL_2.constants.EGL_FALSE);
                }
                else if (stateSpec.getKapiSpec() == KapiSpec.GLES_2) {
                    result.append(b ? KapiSpec.GLES_2.constants.GL_TRUE : KapiSpec.GLES_2.constants.GL_FALSE);
                }
                else {
                    result.append(value);
                }
            }
            else {
                result.append(value);
            }
        }

        @Override
        public @NonNull String formatMultiResult(final int cardinality) {
            // Wraps the joined entries in brackets, e.g. values 1 and 2 give "[1, 2]".
            return NullUtils.neverNull(String.format("[%s]", result));
        }

        @Override
        public @NonNull String formatSingleResult(final int cardinality) {
            return NullUtils.neverNull(result.toString());
        }
    }

    public interface IStateItemValueFormatter<T, R> {

        void appendEntrySeparator(int cardinality, int index);
        void appendNullValue(int cardinality, int index);
        void appendUnknownValue(int cardinality, int index);
        void appendValue(int cardinality, int index, @NonNull T value);
        @NonNull R formatMultiResult(int cardinality);
        @NonNull R formatSingleResult(int cardinality);
    }

    /**
     * The factory gets the value's parent state item, so the formatter it returns can read that
     * item's spec and state type.
     */
    public static <T,R> @NonNull R format(final @NonNull IStateItemValue<? extends T> stateItemValue, final @NonNull Function<IStateItem<? extends IStateItemValue<? extends T>>, @NonNull IStateItemValueFormatter<? super T,R>> formatterFactory) {
        IStateItem<? extends IStateItemValue<? extends T>> parent = stateItemValue.getParent();
        IStateItemValueFormatter<? super T,R> formatter = formatterFactory.apply(parent);
        List<@Nullable ? extends T> values = stateItemValue.getValues();
        int cardinality = parent.getCardinality();
        int numValues = values.size();
        // Iterating to the larger count means a short list is padded with unknown entries, and a
        // list longer than the cardinality is still printed in full.
        int count = Math.max(cardinality,numValues);
        // Examples: cardinality 1 with no values gives count 1, one unknown entry and the single
        // result "<UNKNOWN>". Cardinality 3 with two values gives "[1, 2, <UNKNOWN>]". Cardinality
        // 0 with no values gives "[]".
        boolean single = (cardinality == 1 && numValues <= 1) || (cardinality == 0 && numValues == 1);

        boolean first = true;
        for (int i = 0; i < count; i++) {
            // A separator goes before each entry except the first, so separators only ever sit
            // between entries.
            if (!first) {
                formatter.appendEntrySeparator(cardinality, i);
            }
            first = false;
            if (i < numValues) {
                final @Nullable T value = values.get(i);
                if (value != null) {
                    formatter.appendValue(cardinality, i, value);
                }
                else {
                    formatter.appendNullValue(cardinality, i);
                }
            } else {
                formatter.appendUnknownValue(cardinality, i);
            }
        }
        if (single) {
            return formatter.formatSingleResult(cardinality);
        }
        return formatter.formatMultiResult(cardinality);
    }

    /**
     * Format the value as a human readable string.
     * @param stateItemValue The value to format.
     * @return the string
     */
    public static <T> @NonNull String format(final @NonNull IStateItemValue<T> stateItemValue) {
        // The lambda builds a new DefaultFormatter for each call, so its buffer always starts
        // empty.
        return format(stateItemValue, parent -> new DefaultFormatter<>(parent));
    }

}
