package com.belbelio.mgd.core.scripting.python;

import com.belbelio.mgd.core.util.NullUtils;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.python.core.Py;
import org.python.core.PyBoolean;
import org.python.core.PyFloat;
import org.python.core.PyList;
import org.python.core.PyLong;
import org.python.core.PyObject;
import org.python.core.PyString;

/**
 * Provides utility methods for creating Python objects.
 */
public class PyUtils {
	/**
	 * python None.
	 */
	public static final @NonNull PyObject PyNone = NullUtils.neverNull(Py.None);

	/**
	 * python True.
	 */
	public static final @NonNull PyBoolean PyTrue = NullUtils.neverNull(Py.True);

	/**
	 * python False.
	 */
	public static final @NonNull PyBoolean PyFalse = NullUtils.neverNull(Py.False);

	/**
	 * Convert a Java boolean to a Python bool.
	 *
	 * @param bool
	 *            a primitive boolean value.
	 *
	 * @return a python bool corresponding to the primitive value.
	 */
	public static @NonNull PyBoolean toPyBool(boolean bool) {
		return bool ? PyTrue : PyFalse;
	}

	/**
	 * Convert a Java boolean to a Python bool. A null object is converted to
	 * python None.
	 *
	 * @param value
	 *            a boolean object.
	 *
	 * @return a python bool or None corresponding to the boolean value.
	 */
	public static @NonNull PyObject create(final @Nullable Boolean value) {
		if (value == null) {
			return PyNone;
		}

		return value ? PyTrue : PyFalse;
	}

	/**
	 * Convert a Java long to a Python long. A null object is converted to
	 * python None.
	 *
	 * @param value
	 *            a long object.
	 *
	 * @return a python long or None corresponding to the long value.
	 */
	public static @NonNull PyObject create(final @Nullable Long value) {
		// Keeps the full 64-bit value; PyLong is arbitrary precision, so large values do not
		// overflow.
		if (value == null) {
			return PyNone;
		}

		return new PyLong(value.longValue());
	}

	/**
	 * Convert a Java float to a Python float. A null object is converted
	 * to python None.
	 *
	 * @param value
	 *            a float object.
	 *
	 * @return a python float or None corresponding to the float value.
	 */
	public static @NonNull PyObject create(final @Nullable Float value) {
		if (value == null) {
			return PyNone;
		}

		// Widened to double for PyFloat; every float fits exactly, so 0.1f shows as
		// 0.10000000149011612 in Python.
		return new PyFloat(value.doubleValue());
	}

	/**
	 * Convert a java string to a python string. A null object is converted to
	 * python None.
	 *
	 * @param value
	 *            a string object.
	 *
	 * @return a python string or None corresponding to the string value.
	 */
	public static @NonNull PyObject create(final @Nullable String value) {
		if (value == null) {
			return PyNone;
		}

		return new PyString(value);
	}

	/**
	 * Convert a java List of floats to a python List (list of floats). A null object is converted to
	 * python None.
	 *
	 * @param values
	 *            a java List of Floats
	 *
	 * @return a python list of floats or None corresponding to the list.
	 */
	public static @NonNull PyObject create(final @Nullable List<@NonNull Float> values) {
		// A null list gives None, not an empty list; each element goes through create(Float), so
		// any null element becomes None.
		if (values == null) {
			return PyNone;
		}

		PyList list = new PyList();
		for (Float val : values) {
			list.add(PyUtils.create(val));
		}

		return list;
	}
}
