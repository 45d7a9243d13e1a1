/*
 * Stateless string helpers for tracing and display. They pluralise units, join arrays with an
 * optional item limit, shorten long text, and write numbers and byte arrays as hex. They also turn
 * a permission string such as rwxr-xr-- into octal digits.
 */
package com.belbelio.mgd.core.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

@SuppressWarnings("boxing")
public class StringUtils {
    public static @NonNull String formatQuantity(long quantity, @NonNull String singularForm,
            @NonNull String pluralForm) {
        return quantity == 1 ? singularForm : pluralForm;
    }

    public static @NonNull String formatQuantity(@NonNull Number quantity, @NonNull String singularForm,
            @NonNull String pluralForm) {
        // The number is compared as a double, so 1, 1L and 1.0 all pick the singular form, while 0
        // and 1.5 pick the plural.
        return (quantity.doubleValue() == 1.) ? singularForm : pluralForm;
    }

    @SuppressWarnings("null")
    public static @NonNull String arrayToString(Object items[]) {
        return arrayToString(items, -1);
    }

    /**
     * A negative limit means no limit. With limit 2 and items [a, b, c] the result is "a, b, ...";
     * the marker appears only when an item beyond the limit exists.
     */
    public static @NonNull String arrayToString(Object items[], int limit) {
        // A null array gives an empty string, not "null".
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (Object item : items) {
            if (limit >= 0 && n >= limit) {
                sb.append("...");
                break;
            }
            if (n > 0) {
                sb.append(", ");
            }
            sb.append(item);
            ++n;
        }
        return NullUtils.neverNull(sb.toString());
    }

    public static String limitString(String text) {
        // Only the first line is kept, after trimming, and it is cut to 50 characters. "..." is
        // added if either cut happened, so "abc\ndef" becomes "abc...".
        String[] parts = text.trim().split("[\r\n]", 2);
        String truncatedMark = "";
        if (parts.length > 1) {
            text = parts[0];
            truncatedMark = "...";
        }
        int delta = text.length() - 50;
        if (delta > 0) {
            text = text.substring(0, 50);
            truncatedMark = "...";
        }
        return new StringBuilder(String.valueOf(text.trim())).append(truncatedMark).toString();
    }

    public static String toHexString(long value, int length, char padding) {
        String hexString = Long.toHexString(value);
        // Pads on the left with the given character up to the requested length and never shortens.
        // For example 255, 4 and '0' give "00ff". Negative values come out as 16 two's-complement
        // digits.
        return new StringBuilder(String.valueOf(fillString(padding, Math.max(0, length - hexString.length()))))
                .append(hexString).toString();
    }

    public static String fillString(char chr, int length) {
        char[] chars = new char[length];
        Arrays.fill(chars, chr);
        return String.copyValueOf(chars);
    }

    @SuppressWarnings("null")
    public static @NonNull String commaSeparatedHexValues(Collection<Long> collection) {
        // The early return is needed because the first element is read without a hasNext check.
        if (collection.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Iterator<Long> it = collection.iterator();
        sb.append("0x");
        sb.append(Long.toHexString(it.next()));
        while (it.hasNext()) {
            sb.append(", 0x");
            sb.append(Long.toHexString(it.next()));
        }
        return NullUtils.neverNull(sb.toString());
    }

    public static @NonNull String commaSeparatedByteArrayHexFormat(boolean lineSeparated, int bytesPerLine,
            byte @NonNull [] array) {
        if (lineSeparated) {
            // The check runs only when assertions are enabled. Otherwise a bytesPerLine of 0 or
            // less never matches, so no line breaks are added.
            assert bytesPerLine > 0 : "Cannot format byte array into String: bytesPerLine must be greater than 0.";
        }

        StringBuilder sb = new StringBuilder();
        int bytesSoFar = 0;

        for (int i = 0; i < array.length; i++) {
            bytesSoFar++;
            // Each byte is written as two upper-case digits and a space, and negative bytes print
            // unsigned. For example {0x0A, (byte) 0xFF} gives "0A , FF ".
            sb.append(String.format("%02X ", array[i]));
            if (i == array.length - 1) {
                break;
            } // No new-line or comma needed after the last element.
            // After every bytesPerLine bytes a line separator replaces the comma, so the separator
            // count stays one less than the byte count.
            if (lineSeparated && bytesSoFar == bytesPerLine) {
                sb.append(System.lineSeparator());
                bytesSoFar = 0;
            } else {
                sb.append(", ");
            }
        }

        return NullUtils.neverNull(sb.toString());
    }

    /**
     * Takes a 9 character string containing chars -, r, w, x, in any combination, and returns a 3 character string of
     * numbers 0-7 that represents those permissions in UNIX format. Returns null if the string could not be parsed.
     */
    public static @Nullable String formatUnixPermissionsIntoOctal(@NonNull String permissions) {
        char[] chars = permissions.toCharArray();
        StringBuilder builder = new StringBuilder("");
        // Three characters each for owner, group and others, for example rwxrwxr--.
        if (chars.length != 9) {
            return null;
        }

        // Build one octal digit from each group of three characters
        int charIndex = 0;
        int nextDigitBorder = 3;
        for (int outputIndex = 0; outputIndex < 3; outputIndex++) {
            int currentDigit = 0;
            // Each character adds its weight to the digit. For "rwxr-xr--" the groups give
            // 4+2+1=7, 4+1=5 and 4, so the result is "754".
            for (int i = charIndex; i < nextDigitBorder; i++) {
                switch (chars[i]) {
                case 'r':
                    currentDigit += 4;
                    break;
                case 'w':
                    currentDigit += 2;
                    break;
                case 'x':
                    currentDigit += 1;
                    break;
                case '-':
                    break;
                // Invalid input
                default:
                    // Any other character makes the whole result null, even if earlier groups were
                    // already built.
                    return null;
                }
            }

            // Push to string building and reset for next char
            builder.append(Integer.toString(currentDigit));
            currentDigit = 0;
            // Move index and border to next set of three characters, ready for the next iteration
            charIndex += 3;
            nextDigitBorder += 3;
        }
        return builder.toString();
    }
}
