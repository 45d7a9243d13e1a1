/*
 * Static helpers that give the Eclipse null analysis values typed @NonNull. Checks happen only
 * through assert statements, which run only when assertions are enabled. The neverNull overloads
 * and the list and collection casts return their argument itself, unchanged.
 */
package com.belbelio.mgd.core.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A set of convenience functions to satisfy the Eclipse null analysis without warning suppression.
 */
public class NullUtils {
	public static final @NonNull Boolean FALSE = neverNull(Boolean.FALSE);
	public static final @NonNull Boolean TRUE = neverNull(Boolean.TRUE);
	/**
	 * These are raw, shared immutable constants from Collections. The generic accessors below
	 * return them unchecked, so adding to any result throws UnsupportedOperationException.
	 */
	public static final @NonNull List EMPTY_LIST = neverNull(Collections.EMPTY_LIST);
	public static final @NonNull Set EMPTY_SET = neverNull(Collections.EMPTY_SET);
	public static final @NonNull Map EMPTY_MAP = neverNull(Collections.EMPTY_MAP);

	public static final <T> @NonNull List<T> emptyList() {
		return EMPTY_LIST;
	}

	public static final <K,V> @NonNull Map<K,V> emptyMap() {
		return EMPTY_MAP;
	}

	public static final <T> @NonNull Set<T> emptySet() {
		return EMPTY_SET;
	}

	/**
	 * Null-safe equality check.
	 */
	public static <@Nullable T> boolean equals(T a, T b) {
		// The identity test covers two nulls and the same object. A single null then gives false;
		// otherwise the first argument's equals decides.
		if (a == b) return true;
		if (a == null || b == null) return false;
		return a.equals(b);
	}
	/**
	 * Returns false for a null array or any null element, and true for an empty array.
	 */
	public static <T> boolean isArrayNonNull(T[] values) {
		if (values == null) return false;
		for (T value: values) {
			if (value == null) return false;
		}
		return true;
	}
	public static <T> boolean isCollectionNonNull(Collection<T> collection ) {
		if (collection == null) return false;
		for (T value: collection) {
			if (value == null) return false;
		}
		return true;
	}
	public static byte @NonNull [] neverNull(byte[] value) { assert (value != null); return value; }
	public static short @NonNull [] neverNull(short[] value) { assert (value != null); return value; }
	public static int @NonNull [] neverNull(int[] value) { assert (value != null); return value; }
	public static long @NonNull [] neverNull(long[] value) { assert (value != null); return value; }
	public static float @NonNull [] neverNull(float[] value) { assert (value != null); return value; }
	public static double @NonNull [] neverNull(double[] value) { assert (value != null); return value; }
	public static char @NonNull [] neverNull(char[] value) { assert (value != null); return value; }
	public static boolean @NonNull [] neverNull(boolean[] value) { assert (value != null); return value; }
	/**
	 * This is the generic form for any reference. Java's overload resolution picks the array
	 * overloads for arrays, since they are more specific.
	 */
	public static <T> @NonNull T neverNull(@Nullable T value) { assert (value != null); return value; }
	@SuppressWarnings("unchecked")
	public static <T> T @NonNull [] neverNull(T[] value) {
		assert (value != null);
		return value;
	}
	/**
	 * Casts a list to one with non-null elements for the null analysis.
	 */
	@SuppressWarnings("unchecked")
	public static <T> @NonNull List<@NonNull T> neverNullList(List<T> list) {
		// Elements are not checked: a list holding null still comes back typed as having @NonNull
		// elements, and it is the same list object.
		return (List<@NonNull T>) list;
	}
	/**
	 * Casts a collection to one with non-null elements for the null analysis.
	 */
	@SuppressWarnings("unchecked")
	public static <T> @NonNull Collection<@NonNull T> neverNullCollection(Collection<T> collection) {
		return (Collection<@NonNull T>) collection;
	}

	/**
	 * For example, nonNullOrDefault(null, "x") gives "x", while nonNullOrDefault("a", "x") gives
	 * "a".
	 */
	public static <T> @NonNull T nonNullOrDefault(@Nullable T value, @NonNull T deflt) {
		return (value != null ? value : deflt);
	}
	// Boxing helpers returning @NonNull results
	public static @NonNull Long longValueOf(long l) {
		return neverNull(Long.valueOf(l));
	}
	public static @NonNull Float floatValueOf(float f) {
		return neverNull(Float.valueOf(f));
	}
	public static @NonNull Integer intValueOf(int i) {
		return neverNull(Integer.valueOf(i));
	}
	public static @NonNull Integer intValueOf(String s) {
		// Integer.valueOf throws NumberFormatException for text such as "12a" or for null input.
		return neverNull(Integer.valueOf(s));
	}
	public static @NonNull Double doubleValueOf(double d) {
		return neverNull(Double.valueOf(d));
	}
	public static @NonNull Boolean booleanValueOf(boolean b) {
		return neverNull(Boolean.valueOf(b));
	}
	public static @NonNull String stringValueOf(long l) {
		return neverNull(String.valueOf(l));
	}
	public static @NonNull String stringValueOf(float f) {
		return neverNull(String.valueOf(f));
	}
	public static @NonNull String stringValueOf(boolean b) {
		return neverNull(String.valueOf(b));
	}
	public static @NonNull String toString(Object[] a) {
		return neverNull(Arrays.toString(a));
	}
	@SafeVarargs
	public static <T> @NonNull List<T> asList(T... value) {
		// Arrays.asList gives a fixed-size list backed by the given array: set writes through to
		// the array, while add and remove throw.
		return neverNull(Arrays.asList(value));
	}
	public static @NonNull String formattedString(@NonNull String format, @NonNull Object... args) {
		// String.format uses the default locale, so decimal separators in the result can vary.
		return neverNull(String.format(format, args));
	}
	public static @NonNull String buildString(@NonNull StringBuilder builder) {
		return neverNull(builder.toString());
	}
	public static <T> @NonNull Future<T> future(@NonNull ExecutorService executor, @NonNull Callable<T> callable) {
		// The returned Future carries any exception thrown by the callable; get rethrows it
		// wrapped in an ExecutionException.
		return neverNull(executor.submit(callable));
	}

	/**
	 * Workaround method for poor @Nullable validation of a lambda predicate
	 * in stream functions, such as: (s -> s.getName().equals("cat")
	 * @param collection - collection of objects of generic type
	 * @param predicate - method used by filter to determine if element is matched
	 */
	public static <T> @NonNull Stream<T> filteredStream(@NonNull Collection<T> collection
			,@NonNull Predicate<? super T> predicate) {
		// The stream is lazy: the predicate runs only when a terminal operation consumes the
		// stream.
		return neverNull(collection.stream().filter(predicate));
	}
}
