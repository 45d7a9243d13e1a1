/*
 * Works out once, when the class loads, which operating system the program runs on by matching the
 * os.name property, and tells from os.arch whether the Java runtime is 64-bit.
 */
package com.belbelio.mgd.core.util;

import java.util.Locale;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Facts about the operating system the program runs on.
 */
public final class OSUtils {

	/** The operating systems told apart. */
	public enum OSType {
		/** Linux. */
		LINUX,
		/** Microsoft Windows. */
		WINDOWS,
		/** macOS. */
		MAC,
		/** Any other system. */
		OTHER
	}

	/** The operating system the program runs on. */
	public static final @NonNull OSType OS = detect(String.valueOf(System.getProperty("os.name"))); //$NON-NLS-1$

	private OSUtils() {
	}

	/**
	 * @param osName The value of the os.name system property.
	 * @return The operating system it names.
	 */
	static @NonNull OSType detect(final @NonNull String osName) {
		// Locale.ROOT keeps the lower-casing the same whatever the user's locale, whose case rules
		// could change letters such as i.
		final String name = osName.toLowerCase(Locale.ROOT);
		// The tests run in order and the first match wins: "linux" or "mac" anywhere, "windows"
		// only at the start; anything else, including the "null" text of a missing property, gives
		// OTHER.
		if (name.contains("linux")) { //$NON-NLS-1$
			return OSType.LINUX;
		} else if (name.startsWith("windows")) { //$NON-NLS-1$
			return OSType.WINDOWS;
		} else if (name.contains("mac")) { //$NON-NLS-1$
			return OSType.MAC;
		}
		return OSType.OTHER;
	}

	/**
	 * @return True if the Java runtime is a 64-bit one.
	 */
	public static boolean is64bit() {
		// Names such as amd64 or aarch64 contain "64"; a missing property becomes "null" and gives
		// false.
		return String.valueOf(System.getProperty("os.arch")).contains("64"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
