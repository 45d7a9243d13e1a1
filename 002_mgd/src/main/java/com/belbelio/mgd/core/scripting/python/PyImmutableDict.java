/*
 * Gives Python scripts a read-only, dict-like view over entries that a subclass supplies through
 * getKeys, getValues, getValue and size. Lookups such as get, has_key and __finditem__ go straight
 * to getValue, where null means the key is absent. Whole-dict views such as items, copy and
 * iteration pair getKeys with getValues by position, so a subclass must return both lists in the
 * same order and of equal length. No method here changes the entries, and copy returns a new
 * PyDictionary.
 */
package com.belbelio.mgd.core.scripting.python;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.python.core.PyBoolean;
import org.python.core.PyDictionary;
import org.python.core.PyIterator;
import org.python.core.PyList;
import org.python.core.PyObject;
import org.python.core.PyString;
import org.python.core.PyTuple;

/**
 * Helper class for implementing an immutable dictionary proxy
 */
@SuppressWarnings("nls")
@PyDocs.PyExpose
public abstract class PyImmutableDict extends PyProxyObject {
	private static final long serialVersionUID = -3770929116465740922L;

	/**
	 * Get a list of keys from this object.
	 *
	 * @return a list of keys.
	 */
	protected abstract @NonNull List<@NonNull PyObject> getKeys();

	/**
	 * Get the number of entries.
	 *
	 * @return the number of entries.
	 */
	protected abstract int size();

	/**
	 * Get the value associated with a key.
	 *
	 * @param key
	 *            the item key.
	 * @return the value associated with the key, or {@code null} if there is no
	 *         such value.
	 */
	protected abstract @Nullable PyObject getValue(@Nullable PyObject key);

	/**
	 * Get a list of values from this object, in the same order as the keys.
	 *
	 * @return a list of values.
	 */
	protected abstract @NonNull List<@NonNull PyObject> getValues();

	/**
	 * Returns getValue's result unchanged, so an absent key gives null rather than an error.
	 */
	public @Nullable
	PyObject __finditem__(@Nullable PyObject key) {
		return getValue(key);
	}

	@PyDocs.PyExpose
	@Override
	public PyObject __getitem__(PyObject key) {
		return super.__getitem__(key);
	}

	@PyDocs.PyExpose
	@Override
	public boolean __contains__(@Nullable PyObject o) {
		return super.__contains__(o);
	}

	/**
	 * Reuses iterkeys, so iterating the proxy in Python yields its keys, as iterating a dict does.
	 */
	@PyDocs.PyExpose
	@Override
	public @NonNull PyObject __iter__() {
		return iterkeys();
	}

	@PyDocs.PyExpose
	@Override
	public int __len__() {
		return size();
	}

	/**
	 * An empty proxy (size 0) is false in a Python truth test, and any entry makes it true.
	 */
	@PyDocs.PyExpose
	@Override
	public boolean __nonzero__() {
		if ((__len__()) != 0) {
			return true;
		}
		return false;
	}

	@Override
	public @NonNull PyString __repr__() {
		// implement the quick way (maybe horribly naive) but just for
		// debugging anyway
		@NonNull
		List<@NonNull PyObject> keys = getKeys();

		final StringBuilder sb = new StringBuilder();
		sb.append("{");
		// Produces text such as {'a': 1, 'b': 2}. Keys go through __repr__ and values through
		// __str__, so a string value 'x' appears without quotes, as {'a': x}.
		for (int i = 0; i < keys.size(); i++) {
			final @NonNull PyObject key = keys.get(i);
			final PyObject value = getValue(key);
			// Relies on every key listed by getKeys having a value from getValue.
			assert value != null;
			sb.append(key.__repr__());
			sb.append(": ").append(value.__str__());
			// The separator follows every pair except the last, so with keys a and b only the pair
			// for a is followed by ", ".
			if (i != (keys.size() - 1)) {
				sb.append(", ");
			}
		}
		sb.append("}");
		return new PyString(sb.toString());
	}

	@Override
	public @NonNull PyString __str__() {
		return __repr__();
	}

	@PyDocs.PyExpose
	public @NonNull PyDictionary copy() {
		@NonNull
		List<@NonNull PyObject> keys = getKeys();
		@NonNull
		List<@NonNull PyObject> values = getValues();
		// Keys and values are paired by index, which depends on getValues matching getKeys in
		// order. If two keys are equal, the later pair overwrites the earlier one in the map.
		final Map<PyObject, PyObject> copy = new HashMap<PyObject, PyObject>(
				keys.size());

		for (int i = 0; i < keys.size(); i++) {
			copy.put(keys.get(i), values.get(i));
		}

		return new PyDictionary(copy);
	}


	/**
	 * Falls back to defaultValue only when getValue returns null.
	 */
	@PyDocs.PyExpose
	public @Nullable
	PyObject get(PyObject key, PyObject defaultValue) {
		PyObject value = getValue(key);
		return (value != null) ? value : defaultValue;
	}

	/**
	 * Without a default, a missing key gives Python None instead of null.
	 */
	@PyDocs.PyExpose
	@NonNull
	public PyObject get(PyObject key) {
		PyObject value = getValue(key);
		return (value != null) ? value : PyUtils.PyNone;
	}

	/**
	 * True exactly when getValue finds a value, so it agrees with both forms of get.
	 */
	@PyDocs.PyExpose
	public @NonNull
	PyBoolean has_key(PyObject key) {
		return PyUtils.toPyBool(getValue(key) != null);
	}

	@PyDocs.PyExpose
	public @NonNull
	PyList items() {
		return new PyList(getItems());
	}

	@PyDocs.PyExpose
	public @NonNull
	PyObject iteritems() {
		return new PyImmutableDictIterator(getItems());
	}

	/**
	 * Each call makes a new iterator over the list getKeys returns at that moment, so separate
	 * iterations never share a position.
	 */
	@PyDocs.PyExpose
	public @NonNull
	PyObject iterkeys() {
		return new PyImmutableDictIterator(getKeys());
	}

	@PyDocs.PyExpose
	public @NonNull
	PyObject itervalues() {
		return new PyImmutableDictIterator(getValues());
	}

	@PyDocs.PyExpose
	public @NonNull PyList keys() {
		return new PyList(getKeys());
	}

	@PyDocs.PyExpose
	public @NonNull
	PyList values() {
		return new PyList(getValues());
	}

	/**
	 * Builds one (key, value) tuple per key by index. A values list shorter than the keys list
	 * would raise IndexOutOfBoundsException.
	 */
	private @NonNull List<@NonNull PyTuple> getItems() {
		@NonNull
		List<@NonNull PyObject> keys = getKeys();
		@NonNull
		List<@NonNull PyObject> values = getValues();

		@NonNull
		List<@NonNull PyTuple> items = new ArrayList<PyTuple>(keys.size());
		for (int i = 0; i < keys.size(); i++) {
			items.add(new PyTuple(new PyObject[] { keys.get(i), values.get(i) }));
		}
		return items;
	}

	private static class PyImmutableDictIterator extends PyIterator {
		private static final long serialVersionUID = -7983696501979586767L;

		private final @NonNull List<@NonNull ? extends PyObject> list;
		private int currentIndex = 0;

		private PyImmutableDictIterator(
				@NonNull List<@NonNull ? extends PyObject> list) {
			this.list = list;
		}


		@Override
		public @Nullable
		PyObject __iternext__() {
			int index = currentIndex;
			currentIndex++;
			// Returns null once the index passes the end, which Jython's PyIterator treats as the
			// end of iteration. For example, a two-item list yields items 0 and 1, then null on
			// the third call and on every later one.
			return (list.size() > index) ? list.get(index) : null;
		}
	}

}
