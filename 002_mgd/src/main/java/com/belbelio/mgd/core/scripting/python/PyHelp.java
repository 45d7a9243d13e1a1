/*
 * Installs a replacement for Python's builtin help that prints documentation for documented Java
 * types and methods, and passes every other object to the original help. replaceBuiltInHelp must
 * run once against a system state; it saves the current help, installs this object, and also
 * publishes each documented type under its simple name so help(TypeName) works. Called with no
 * argument it prints an introduction and lists every documented type; called with an object it
 * chooses method help, type help or the builtin. All text goes to the given Writer, where write
 * errors are logged and output continues.
 */
package com.belbelio.mgd.core.scripting.python;

import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;

import java.io.IOException;
import java.io.Writer;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.python.core.Py;
import org.python.core.PyMethod;
import org.python.core.PyObject;
import org.python.core.PyReflectedFunction;
import org.python.core.PyString;
import org.python.core.PySystemState;

/**
 * A replacement for the builtin <code>help()</code> method that provides help specific to MGD.
 */
@PyDocs.PyExpose
public class PyHelp extends PyObject
{

    private static final long serialVersionUID = 4570113840167725402L;
    /**
     * Returned by __str__ and __repr__, so evaluating help without calling it prints this hint.
     */
    private static final @NonNull String helpPrompt = "Type help() for information about the Mali Graphics Debugger scripting console, or help(object) for help about object."; //$NON-NLS-1$
    private static final @NonNull String @NonNull [] interactiveHelpPromptIntro =
    {
            "Welcome to the Mali Graphics Debugger scripting console.", //$NON-NLS-1$
            "", //$NON-NLS-1$
            "Type help(object) for help about object", //$NON-NLS-1$
            "e.g. help(trace) will show you help for the implicitly loaded trace object that represents the current MGD trace.", //$NON-NLS-1$
            "Alternatively, help(" + PyTrace.class.getSimpleName() + ") will show you the same information." //$NON-NLS-1$ //$NON-NLS-2$
    };
    private static final @NonNull String @NonNull [] interactiveHelpPromptEnd =
    {"Some Python built-in functions are unavailable.", //$NON-NLS-1$
            "Look in the samples directory for some examples of how to use the MGD scripting interface, or refer to the MGD user guide." //$NON-NLS-1$
    };
    /**
     * Every help line starts on a new line with a vertical-bar margin; the indent variant adds two
     * spaces for text nested under a type or method name.
     */
    private static final @NonNull String HELP_NEW_LINE = System.lineSeparator() + " |  "; //$NON-NLS-1$
    private static final @NonNull String HELP_NEW_LINE_INDENT = System.lineSeparator() + " |    "; //$NON-NLS-1$

    private final @NonNull PyDocs pyDocs = new PyDocs();
    private final @NonNull Writer outputWriter;
    private final @NonNull PyObject builtInHelp;

    /**
     * The builtin must be fetched before it is overwritten, because the new object falls back to
     * it; overwriting first would lose it.
     */
    static void replaceBuiltInHelp(final @NonNull Writer outputWriter, final @NonNull PySystemState sysState)
    {
        final PyObject builtInHelp = sysState.getBuiltins().__getitem__(new PyString("help")); //$NON-NLS-1$
        if (builtInHelp == null)
        {
            throw new AssertionError("System state doesn't have help builtin available."); //$NON-NLS-1$
        }
        final PyHelp help = new PyHelp(outputWriter, builtInHelp);
        sysState.getBuiltins().__setitem__("help", help);

        // Add all available MGD types to the built-ins for easy help query.
        for (final Class<?> type : help.pyDocs.getDocumentedTypes())
        {
            // Binding the Java class under its simple name lets help(TypeName) reach the docs
            // through the Class conversion step in __call__(object).
            sysState.getBuiltins().__setitem__(type.getSimpleName(), Py.java2py(type));
        }
    }

    private PyHelp(final @NonNull Writer outputWriter, final @NonNull PyObject builtInHelp)
    {
        this.outputWriter = outputWriter;
        this.builtInHelp = builtInHelp;
    }

    @PyDocs.PyExpose
    @Override
    public PyObject __call__()
    {
        println();
        for (final String s : interactiveHelpPromptIntro)
        {
            println(s);
        }
        println();

        // List the MGD types we have docs for.
        println("The following MGD types are available:"); //$NON-NLS-1$
        // Each type name is followed by its doc lines, indented one step further, and then by a
        // bare margin line that separates it from the next entry.
        for (final Class<?> type : pyDocs.getDocumentedTypes())
        {
            print(HELP_NEW_LINE);
            print(type.getSimpleName());
            // neverNull asserts that each type returned by getDocumentedTypes has docs.
            for (final String s : NullUtils.neverNull(pyDocs.getTypeDocs(type)).getDocs())
            {
                print(HELP_NEW_LINE_INDENT);
                print(s);
            }
            print(HELP_NEW_LINE);
        }
        println();
        println();
        for (final String s : interactiveHelpPromptEnd)
        {
            println(s);
        }
        return Py.None;
    }

    /**
     * Docs are looked up in three steps, first the Java class of a bound method's receiver, then
     * the object's own class, then the object converted to a Java Class. Example:
     * help(frame.index) on a bound method of a documented PyFrame prints only that method's help,
     * while help(PyFrame) finds the type docs in the third step.
     */
    @PyDocs.PyExpose
    @Override
    public PyObject __call__(final PyObject object)
    {
        PyDocs.PyTypeDocs typeDocs = null;
        PyMethod method = null;

        // Methods with no bound receiver skip the receiver lookup and are looked up like any other
        // object.
        if (object instanceof PyMethod && ((PyMethod) object).__self__ != null)
        {
            method = (PyMethod) object;
            typeDocs = pyDocs.getTypeDocs(NullUtils.neverNull(method.__self__.getClass()));
        }

        if (typeDocs == null && object != null)
        {
            typeDocs = pyDocs.getTypeDocs(NullUtils.neverNull(object.getClass()));
        }

        if (typeDocs == null)
        {
            final @Nullable
            Object asJavaClass = object.__tojava__(Class.class);
            if (asJavaClass instanceof Class<?>)
            {
                typeDocs = pyDocs.getTypeDocs((Class<?>) asJavaClass);
            }
        }

        if (typeDocs != null)
        {
            // Method help is printed only when a bound method was seen and docs were found;
            // otherwise the whole type's help is printed.
            if (method != null)
            {
                outputMethodHelp(method, typeDocs);
            }
            else
            {
                outputTypeHelp(typeDocs);
            }
            return Py.None;
        }

        // Call builtin help.
        return builtInHelp.__call__(object);
    }

    private void outputMethodHelp(final @NonNull PyMethod pyMethod, final PyDocs.@NonNull PyTypeDocs typeDocs)
    {
        final PyReflectedFunction func = (PyReflectedFunction) pyMethod.__func__;
        final StringBuilder sb = new StringBuilder();
        sb.append("Help on method ").append(func.__name__).append(" of ").append(typeDocs.getName()).append(" object:"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
        // Matching is by name alone, so every documented overload with that name is printed, e.g.
        // both name(arg0) and name(arg0,arg1).
        for (final PyDocs.PyMethodDocs methodDoc : typeDocs.getMethodDocs())
        {
            if (methodDoc.getName().equals(func.__name__))
            {
                appendMethodDocs(sb, methodDoc);
            }
        }
        sb.append(System.lineSeparator()).append(System.lineSeparator());
        print(sb.toString());
    }

    /**
     * Prints a header, a bare margin line, the type's own doc lines, then each method in the order
     * returned by getMethodDocs.
     */
    private void outputTypeHelp(final PyDocs.@NonNull PyTypeDocs typeDocs)
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("Help on ").append(typeDocs.getName()).append(" object:"); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append(HELP_NEW_LINE);
        for (final String doc : typeDocs.getDocs())
        {
            sb.append(HELP_NEW_LINE);
            sb.append(doc);
        }
        for (final PyDocs.PyMethodDocs methodDocs : typeDocs.getMethodDocs())
        {
            appendMethodDocs(sb, methodDocs);
        }
        sb.append(System.lineSeparator()).append(System.lineSeparator());
        print(sb.toString());
    }

    /**
     * Each method block is a blank margin line, the signature, the example, an empty indented
     * line, and then the doc lines indented under it.
     */
    private static void appendMethodDocs(final @NonNull StringBuilder sb, final PyDocs.@NonNull PyMethodDocs methodDocs)
    {
        sb.append(HELP_NEW_LINE).append(HELP_NEW_LINE);
        appendMethodName(sb, methodDocs);
        sb.append(HELP_NEW_LINE_INDENT).append(methodDocs.getExample()).append(HELP_NEW_LINE_INDENT);
        for (final String doc : methodDocs.getDocs())
        {
            sb.append(HELP_NEW_LINE_INDENT);
            sb.append(doc);
        }
    }

    /**
     * Builds a placeholder signature from the parameter count alone, e.g. 2 gives name(arg0,arg1)
     * and 0 gives name().
     */
    private static void appendMethodName(final @NonNull StringBuilder sb, final PyDocs.@NonNull PyMethodDocs methodDocs)
    {
        sb.append(methodDocs.getName()).append("("); //$NON-NLS-1$
        final int parameterCount = methodDocs.getParameterCount();
        for (int j = 0; j < parameterCount; j++)
        {
            sb.append("arg").append(j); //$NON-NLS-1$
            if (j != parameterCount - 1)
            {
                sb.append(",");
            }
        }
        sb.append(")"); //$NON-NLS-1$
    }

    @Override
    public PyString __str__()
    {
        return new PyString(helpPrompt);
    }

    @Override
    public PyString __repr__()
    {
        return new PyString(helpPrompt);
    }

    /**
     * A null string prints nothing, and an IOException is logged and swallowed, so one failed
     * write doesn't abort the rest of the help text.
     */
    private void print(final @Nullable String string)
    {
        if (string != null)
        {
            try
            {
                outputWriter.write(string);
            }
            catch (final IOException e)
            {
                CoreLogging.warning(null, e, "Could not print to scripting output writer"); //$NON-NLS-1$
            }
        }
    }

    private void println()
    {
        print(NullUtils.neverNull(System.lineSeparator()));
    }

    private void println(final @Nullable String string)
    {
        print(string);
        println();
    }
}
