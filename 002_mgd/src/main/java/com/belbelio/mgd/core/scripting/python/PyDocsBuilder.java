/*
 * Collects hand-written Python documentation for exposed Java types and their methods, then merges
 * it into per-type docs that include methods from supertypes. Callers register each type with
 * addType and chain addMethod calls on the returned builder, and call resolve only after every
 * type is registered, since resolve reads whatever builders exist at that moment. addType and
 * addMethod fail fast with AssertionError when a type or method lacks the PyExpose annotation or a
 * method can't be matched uniquely. In resolve, a type and its supertypes are walked nearest
 * first, so a type's own docs for a name and parameter count hide an ancestor's docs for the same
 * pair.
 */
package com.belbelio.mgd.core.scripting.python;

import com.belbelio.mgd.core.util.NullUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

class PyDocsBuilder
{
    /**
     * Holds one type's docs and method docs; its constructor is private, so instances are created
     * only by addType.
     */
    static class PyTypeDocsBuilder
    {
        private final @NonNull Class<?> type;
        private final @NonNull String[] docs;
        /**
         * Cached from getMethods, so the lookup in addMethod sees public methods declared on the
         * type and those it inherits.
         */
        private final Method[] typeMethods;
        /**
         * Kept in the order addMethod was called; resolve later reorders them.
         */
        private final @NonNull List<PyDocs.@NonNull PyMethodDocs> methods = new ArrayList<>();

        private PyTypeDocsBuilder(final @NonNull Class<?> type, final @NonNull String... docs)
        {
            this.type = type;
            this.docs = docs;
            this.typeMethods = type.getMethods();
        }

        @NonNull
        PyTypeDocsBuilder addMethod(final @NonNull String methodName, final int numParameters, final @NonNull String example, final @NonNull String... methodDocs)
        {
            // Find the method with the required signature.
            Method foundMethod = null;
            for (final Method method : typeMethods)
            {
                if (method.getName().equals(methodName) && method.getParameterCount() == numParameters)
                {
                    // Same-named methods of the right arity that lack PyExpose are skipped, so
                    // only one of two overloads foo(int) and foo(String) needs the annotation for
                    // a count of 1 to resolve.
                    if (method.isAnnotationPresent(PyDocs.PyExpose.class))
                    {
                        // If both of those overloads carry the annotation, the count can't tell
                        // them apart and registration stops here.
                        if (foundMethod != null)
                        {
                            throw new AssertionError("Found too many methods matching method " + methodName + "(" + numParameters + ") of " + type); //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$ //$NON-NLS-4$
                        }
                        foundMethod = method;
                    }
                }
            }
            if (foundMethod == null)
            {
                throw new AssertionError("Unable to find method " + methodName + "(" + numParameters + ") of " + type + ". Did you forget to @" + PyDocs.PyExpose.class.getSimpleName() + " it?"); //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            }
            if (!Modifier.isPublic(foundMethod.getModifiers()))
            {
                throw new AssertionError(foundMethod + " is not public"); //$NON-NLS-1$
            }
            // Arrays.asList wraps the varargs array, so the unmodifiable list only prevents writes
            // through the list itself.
            methods.add(new PyDocs.PyMethodDocs(foundMethod, example, NullUtils.neverNull(Collections.unmodifiableList(Arrays.asList(methodDocs)))));
            return this;
        }
    }

    /**
     * Keyed by class, so calling addType twice for the same class replaces the first builder and
     * drops the methods added to it.
     */
    private final @NonNull Map<@NonNull Class<?>, PyTypeDocsBuilder> typeBuilders = new HashMap<>();

    @NonNull
    PyTypeDocsBuilder addType(final @NonNull Class<?> type, final @NonNull String... docs)
    {
        if (!type.isAnnotationPresent(PyDocs.PyExpose.class))
        {
            throw new AssertionError(type + " is not annotated with " + PyDocs.PyExpose.class); //$NON-NLS-1$
        }
        final PyTypeDocsBuilder typeBuilder = new PyTypeDocsBuilder(type, docs);
        typeBuilders.put(type, typeBuilder);
        return typeBuilder;
    }

    private static @NonNull List<Class<?>> getAllInheritedClassesSorted(final @NonNull Class<?> clazz)
    {
        @NonNull
        final HashMap<Class<?>, Integer> classMap = new HashMap<>();
        getAllInheritedClassesRecursive(classMap, clazz, 0);
        final List<Class<?>> classes = new ArrayList<>(classMap.keySet());
        classes.sort((c1, c2) ->
        {
            // Both lookups are non-null because the list was built from this map's keys.
            int result = classMap.get(c1).compareTo(classMap.get(c2));
            if (result == 0)
            {
                // Put interfaces after classes.
                final int d1 = c1.isInterface() ? 1 : 0;
                final int d2 = c2.isInterface() ? 1 : 0;
                result = Integer.compare(d1, d2);
            }
            if (result == 0)
            {
                // Fall back to comparing names.
                result = c1.getName().compareTo(c2.getName());
            }
            return result;
        });
        return classes;
    }

    /**
     * Records the shallowest depth at which each type is reached. A type already recorded is
     * walked again only if it is now reached at a smaller depth, and its ancestors are then walked
     * again too so their depths shrink with it.
     */
    private static void getAllInheritedClassesRecursive(final @NonNull HashMap<Class<?>, Integer> classMap, final @Nullable Class<?> clazz, final int depth)
    {
        if (clazz == null)
        {
            // No further superclass.
            return;
        }
        final Integer classDepth = classMap.get(clazz);
        // Return early if we've been this way before at the same or shallower depth.
        if (classDepth != null && depth >= classDepth)
        {
            return;
        }
        classMap.put(clazz, depth);
        // getSuperclass returns null for Object and for interfaces, which ends the recursion
        // through the null check at the top.
        getAllInheritedClassesRecursive(classMap, clazz.getSuperclass(), depth + 1);
        for (final Class<?> interfaceClass : clazz.getInterfaces())
        {
            getAllInheritedClassesRecursive(classMap, interfaceClass, depth + 1);
        }
    }

    /**
     * Resolve all docs, including inheriting docs and methods from parent classes.
     *
     * @return The fully resolved docs.
     */
    @NonNull
    Map<@NonNull Class<?>, PyDocs.PyTypeDocs> resolve()
    {
        // A new map is built on each call and no builder is modified, so resolve can be called
        // again after more types are added.
        final Map<@NonNull Class<?>, PyDocs.PyTypeDocs> resolvedDocs = new HashMap<>();
        // Order methods by name then parameter count.
        final Comparator<PyDocs.PyMethodDocs> methodSorter = new Comparator<PyDocs.PyMethodDocs>()
        {
            @Override
            public int compare(final PyDocs.PyMethodDocs o1, final PyDocs.PyMethodDocs o2)
            {
                // String.compareTo orders by character code, so names beginning with an uppercase
                // letter sort before lowercase ones, and count(0) comes before count(1).
                int result = o1.getName().compareTo(o2.getName());
                if (result == 0)
                {
                    result = Integer.compare(o1.getParameterCount(), o2.getParameterCount());
                }
                return result;
            }
        };
        for (final Map.Entry<@NonNull Class<?>, PyTypeDocsBuilder> entry : typeBuilders.entrySet())
        {
            final Class<?> type = entry.getKey();
            // Such types still contribute their registered methods to concrete subclasses through
            // the inheritance walk below.
            if (Modifier.isAbstract(type.getModifiers()) || type.isInterface())
            {
                // Abstract classes and interfaces don't appear in the python type list.
                continue;
            }
            // Map of distinct python methods to the method docs.
            // This relies on the PyMethod equality and hash working correctly.
            final HashMap<@NonNull PyMethod, PyDocs.@NonNull PyMethodDocs> methodDocsMap = new HashMap<>();
            final List<Class<?>> inheritedClasses = getAllInheritedClassesSorted(type);
            // Because the list is nearest first and only the first entry for a key is kept, docs
            // registered on C for run(1) win over docs registered on its superclass B for run(1).
            for (final Class<?> clazz : inheritedClasses)
            {
                // Supertypes never passed to addType have no builder and add nothing.
                final PyTypeDocsBuilder classType = typeBuilders.get(clazz);
                if (classType != null)
                {
                    for (final PyDocs.PyMethodDocs methodDocs : classType.methods)
                    {
                        final PyMethod pyMethod = new PyMethod(methodDocs.getName(), methodDocs.getParameterCount());
                        if (!methodDocsMap.containsKey(pyMethod))
                        {
                            methodDocsMap.put(pyMethod, methodDocs);
                        }
                    }
                }
            }
            final List<PyDocs.@NonNull PyMethodDocs> methodDocs = new ArrayList<>(methodDocsMap.values());
            methodDocs.sort(methodSorter);
            // Only the type's own descriptive docs are used; those of supertypes are not
            // inherited, unlike method docs.
            resolvedDocs.put(type, new PyDocs.PyTypeDocs(type,
                    NullUtils.neverNull(Collections.unmodifiableList(Arrays.asList(entry.getValue().docs))),
                    NullUtils.neverNull(Collections.unmodifiableList(methodDocs))));

        }
        return resolvedDocs;
    }

    /**
     * Map key for a Python-callable method, equal only when both the name and the parameter count
     * match.
     */
    private static class PyMethod
    {
        private final @NonNull String name;
        private final int parameterCount;

        private PyMethod(final @NonNull String name, final int parameterCount)
        {
            this.name = name;
            this.parameterCount = parameterCount;
        }

        @Override
        public boolean equals(final Object obj)
        {
            if (obj instanceof PyMethod)
            {
                final PyMethod o2 = (PyMethod) obj;
                if (!name.equals(o2.name) || parameterCount != o2.parameterCount)
                {
                    return false;
                }
                return true;
            }
            return false;
        }

        @Override
        public int hashCode()
        {
            int hash = 1;
            // Example: with name "a" (hash 97) and count 2 the hash is 1*37+97=134, then
            // 134*37+2=4960.
            hash = hash * 37 + name.hashCode();
            hash = hash * 37 + parameterCount;
            return hash;
        }
    }
}
