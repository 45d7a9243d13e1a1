/*
 * Converts decimal-second strings to microsecond counts and formats microseconds either as
 * HH:mm:ss.uuuuuu or as plain seconds. The clock part for each whole second is kept in a static
 * cache of up to 100 entries, shared by every caller.
 */
package com.belbelio.mgd.core.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class Timestamp {

	/**
	 * The maximum number of entries to store in the cache.
	 */
	private final static int CACHE_MAX_SIZE = 100;
	
	/**
	 * A small cache of frequently-used timestamps.
	 */
	private static final Map<Long, String> cache = new LinkedHashMap<Long, String>(CACHE_MAX_SIZE, 0.75f, false) {
		// Access order is off, so this evicts the oldest inserted entry once a 101st is added, not
		// the least recently read one.
		@Override
		protected boolean removeEldestEntry(Map.Entry<Long, String> eldest) {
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
		// longValue drops any digits beyond microseconds: "1.2345678" gives 1234567.
		return bigDecimalMoved.longValue();
	}
	
	/**
	 * Converts from microseconds to a formated timestamp string of the format hours:minutes:seconds.microseconds.
	 * @param microseconds Raw timestamp in microseconds.
	 * @return A string with the microseconds appended to the formatted timestamp string.
	 */
	public static String prettyDecimalTimeString(long microseconds) {
	
		StringBuilder sb = new StringBuilder();
		
		long seconds = microseconds / 1000000;
		long useconds = microseconds % 1000000;
		
		sb.append(Timestamp.getFormattedTimeString(seconds)).append('.')
				.append(String.format("%06d", useconds));
		return sb.toString();
	}

	private static String getFormattedTimeString(long seconds) {
		Long secondsLong = seconds;
		String dateStr;
		if ((dateStr = cache.get(secondsLong)) == null) {
			// SimpleDateFormat uses the default time zone, so the hours include the local offset
			// from the epoch.
			Date dateSeconds = new Date(seconds * 1000);
			dateStr = new SimpleDateFormat("HH:mm:ss").format(dateSeconds);
			cache.put(secondsLong, dateStr);
		}
		return dateStr;
	}
	
	/**
	 * Converts a timestamp in microseconds to a string in seconds with six decimal places.
	 */
	public static String microsecondsToString(long microseconds) {
		// For example 1234567 gives "1.234567", and 5 gives "0.000005".
		return String.format("%d.%06d", microseconds / 1000000, microseconds % 1000000);
	}
}
