/*
 * Exposes a Java user-input function to Python as raw_input, taking zero or one argument; each
 * call hands the prompt to the function and wraps the returned text as a Python string.
 */
package com.belbelio.mgd.core.scripting.python;

import org.eclipse.jdt.annotation.NonNull;
import org.python.core.Py;
import org.python.core.PyBuiltinFunction;
import org.python.core.PyObject;

/**
 * The raw_input builtin of the scripting console: asks the user through the GUI.
 */
class PyRawInputFunction extends PyBuiltinFunction {
	private static final long serialVersionUID = 2925917010848451281L;

	private final InterpreterDaemon.@NonNull UserInputFunction inputFunction;

	PyRawInputFunction(final InterpreterDaemon.@NonNull UserInputFunction inputFunction) {
		super("raw_input", 0, 1, inputFunction.getDocs());
		this.inputFunction = inputFunction;
	}

	@Override
	public PyObject __call__() {
		// With no prompt, the function receives null.
		return Py.newString(inputFunction.getFunction().apply(null));
	}

	@Override
	public PyObject __call__(final PyObject prompt) {
		return Py.newString(inputFunction.getFunction().apply(prompt.toString()));
	}
}
