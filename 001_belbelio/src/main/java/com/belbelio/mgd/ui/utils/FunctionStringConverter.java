/*
 * Adapts a plain function to a JavaFX string converter, so a column can display values with it,
 * while parsing text back is never supported.
 */
package com.belbelio.mgd.ui.utils;

import java.util.function.Function;

import javafx.util.StringConverter;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A one-way {@link StringConverter} that turns values into text with the given function; it is
 * meant for cells that are shown, not edited, so {@link #fromString(String)} gives null.
 */
public class FunctionStringConverter<T> extends StringConverter<T> {
	private final @NonNull Function<T, String> toStringFunction;

	public FunctionStringConverter(@NonNull Function<T, String> toStringFunction) {
		this.toStringFunction = toStringFunction;
	}

	@Override
	public String toString(T object) {
		// A null value is passed to the function as is.
		return toStringFunction.apply(object);
	}

	@Override
	public T fromString(String string) {
		return null;
	}
}
