/*
 * Converts argument value proxies to Python objects and exposes the named ones as a read-only
 * dictionary. The static visitor picks the conversion by proxy kind and calls create again for
 * nested values, so a struct inside an array becomes a dictionary inside a list. Lookups and the
 * values list both go through create, so values read either way take the same form.
 */
package com.belbelio.mgd.core.scripting.python;

import com.belbelio.mgd.core.scripting.AbstractArgumentValueProxy;
import com.belbelio.mgd.core.scripting.IArgumentValueProxyVisitor;
import com.belbelio.mgd.core.scripting.NamedArgumentValuesProxy;
import com.belbelio.mgd.core.scripting.ProxyObject;
import com.belbelio.mgd.core.scripting.ReturnValuesProxy;
import com.belbelio.mgd.core.scripting.StringArgumentValueProxy;
import com.belbelio.mgd.core.scripting.UnknownValuesProxy;
import com.belbelio.mgd.core.scripting.UnnamedArgumentValuesProxy;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.python.core.PyList;
import org.python.core.PyObject;
import org.python.core.PyString;

/**
 * Immutable dictionary mapping the names of a call's parameters (or a struct's members) to their
 * values.
 */
@PyDocs.PyExpose
public class PyNamedArguments extends PyImmutableDict {
	private static final long serialVersionUID = 6079651474990734317L;

	/**
	 * Turns each kind of argument value into a Python object: named values into a dictionary,
	 * arrays into a list, single values into a string.
	 */
	private static final @NonNull IArgumentValueProxyVisitor<@NonNull PyObject> ARGUMENT_VISITOR = new IArgumentValueProxyVisitor<@NonNull PyObject>() {
		@Override
		public @NonNull PyObject visit(@NonNull NamedArgumentValuesProxy proxy) {
			return new PyNamedArguments(proxy);
		}

		@Override
		public @NonNull PyObject visit(@NonNull UnnamedArgumentValuesProxy proxy) {
			return toList(proxy);
		}

		@Override
		public @NonNull PyObject visit(@NonNull ReturnValuesProxy proxy) {
			// A single return value is given as it is, anything else as a list.
			final List<@NonNull AbstractArgumentValueProxy<?>> values = proxy.getArgumentValues();
			// For example, a return hierarchy with one leaf gives that value directly. One with no
			// values gives an empty list, and one with two values gives a two-element list.
			return values.size() == 1 ? create(values.get(0)) : toList(proxy);
		}

		@Override
		public @NonNull PyObject visit(@NonNull StringArgumentValueProxy proxy) {
			return PyUtils.create(proxy.getValue());
		}

		private @NonNull PyObject toList(@NonNull UnknownValuesProxy proxy) {
			final PyList list = new PyList();
			for (final AbstractArgumentValueProxy<?> value : proxy.getArgumentValues()) {
				// Recursing through create converts each element by its own kind, so nested arrays
				// become nested lists.
				list.add(create(value));
			}
			return list;
		}
	};

	private final @NonNull NamedArgumentValuesProxy proxy;

	PyNamedArguments(@NonNull NamedArgumentValuesProxy proxy) {
		this.proxy = proxy;
	}

	/**
	 * @param value An argument value.
	 * @return The Python object for it.
	 */
	static @NonNull PyObject create(@NonNull AbstractArgumentValueProxy<?> value) {
		// Serves as the entry point other Python wrappers, such as PyFunctionCall.return_value,
		// use to convert any argument value.
		return value.accept(ARGUMENT_VISITOR);
	}

	@Override
	protected @NonNull List<@NonNull PyObject> getKeys() {
		final List<@NonNull PyObject> keys = new ArrayList<>();
		for (final String name : proxy.getNames()) {
			keys.add(new PyString(name));
		}
		return keys;
	}

	@Override
	protected int size() {
		// Size comes straight from the proxy rather than from getKeys, so both must count the same
		// names.
		return proxy.size();
	}

	@Override
	protected @Nullable PyObject getValue(@Nullable PyObject key) {
		if (!(key instanceof PyString)) {
			return null;
		}
		final @Nullable AbstractArgumentValueProxy<?> value = proxy.getArgumentValue(key.toString());
		// A name with no value gives null, the same as a non-string key.
		return value != null ? create(value) : null;
	}

	@Override
	protected @NonNull List<@NonNull PyObject> getValues() {
		// In key order, so that values line up with getKeys().
		final List<@NonNull PyObject> values = new ArrayList<>();
		for (final PyObject key : getKeys()) {
			final PyObject value = getValue(key);
			// Each key comes from getNames, so its lookup is expected to find a value; the assert
			// checks this when assertions are enabled.
			assert value != null;
			values.add(value);
		}
		return values;
	}

	@Override
	protected @NonNull ProxyObject getProxyObject() {
		return proxy;
	}
}
