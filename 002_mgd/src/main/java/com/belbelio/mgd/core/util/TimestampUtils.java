/*
 * Converts between decimal-second strings and microsecond counts, and formats microseconds as a
 * clock time, as fixed seconds or as trimmed decimal seconds. Clock strings for whole seconds are
 * kept in a static cache capped at 100 entries. Trimmed decimal output goes through one shared
 * DecimalFormat, so that method is synchronized on the class.
 */
package com.belbelio.mgd.core.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

public class TimestampUtils {

    /**
     * The maximum number of entries to store in the cache.
     */
    private final static int CACHE_MAX_SIZE = 100;

    /**
     * A displayable seconds representation.
     */
    private static final @NonNull DecimalFormat secondsFormat = new DecimalFormat("0.######");

    /**
     * A small cache of frequently-used timestamps.
     */
    private static final Map<Long, String> cache = new LinkedHashMap<Long, String>(CACHE_MAX_SIZE, 0.75f, false) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, String> eldest) {
            // Access order is off, so eviction removes the earliest inserted second once the map
            // grows past 100 entries, however recently that entry was read.
            if (size() > CACHE_MAX_SIZE) {
                return true;
            }
            return false;
        }
    };

    /**
     * Converts from seconds (with up to microsecond precision) to microseconds.
     */
    public static long stringToMicroseconds(String formattedString) {

        BigDecimal bigDecimal = new BigDecimal(formattedString);
        assert bigDecimal.signum() >= 0;

        BigDecimal bigDecimalMoved = bigDecimal.movePointRight(6);
        // The decimal point moves six places and any finer digits are truncated: "2.5" gives
        // 2500000, and "0.0000019" gives 1.
        return bigDecimalMoved.longValue();
    }

    /**
     * Converts from microseconds to a formated timestamp string of the format hours:minutes:seconds.microseconds.
     * 
     * @param microseconds
     *            Raw timestamp in microseconds.
     * @return A string with the microseconds appended to the formatted timestamp string.
     */
    public static String prettyDecimalTimeString(long microseconds) {

        StringBuilder sb = new StringBuilder();

        long seconds = microseconds / 1000000;
        // For 3723000042 this splits into 3723 seconds and 42 microseconds. The clock part is then
        // followed by ".000042".
        long useconds = microseconds % 1000000;

        sb.append(TimestampUtils.getFormattedTimeString(seconds)).append('.').append(String.format("%06d", useconds));
        return sb.toString();
    }

    private static String getFormattedTimeString(long seconds) {
        Long secondsLong = seconds;
        String dateStr;
        if ((dateStr = cache.get(secondsLong)) == null) {
            // The formatter uses the default time zone, so in UTC 3723 seconds reads "01:02:03",
            // but in other zones the hours are shifted.
            Date dateSeconds = new Date(seconds * 1000);
            dateStr = new SimpleDateFormat("HH:mm:ss").format(dateSeconds);
            cache.put(secondsLong, dateStr);
        }
        return dateStr;
    }

    /**
     * Converts a timestamp in microseconds to a string in seconds; "human" format.
     * 
     * @param microseconds
     *            Raw timestamp in microseconds.
     * @return A string in seconds as float.
     *
     * @see #microsecondsToSeconds
     */
    public synchronized static @NonNull String microsecondsToSecondsString(long microseconds) {
        // secondsFormat is shared and not thread-safe, so the method is synchronized on the class.
        // The pattern keeps at most six decimals and drops trailing zeros: 1500000 gives "1.5" and
        // 2000000 gives "2".
        return NullUtils.neverNull(secondsFormat.format(microsecondsToSeconds(microseconds)));
    }

    /**
     * Converts a timestamp in microseconds to seconds.
     * 
     * @param microseconds
     *            Raw timestamp in microseconds.
     * @return The timestamp in seconds.
     */
    public static double microsecondsToSeconds(long microseconds) {
        // The double divisor forces floating-point division, so 1500 gives 0.0015 rather than 0.
        return microseconds / 1000000d;
    }
}
