/*
 * Represents a single valued node of an argument tree whose value is already text. Within this
 * class the LeafType only changes printing for strings, which get quotes; otherwise it is exposed
 * through getType. As a leaf it always reports a value and hands itself to the visitor's visit
 * method.
 */
package com.belbelio.mgd.core.target.data;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A value in an argument hierarchy: a number, constant, pointer or string, already as text.
 */
public class ArgumentHierarchyLeaf extends ArgumentHierarchyNode {

    /** The kind of a value, which decides how it is shown. */
    public enum LeafType {
        /** A whole number. */
        INTEGER,
        /** A floating point number. */
        FLOAT,
        /** A named constant. */
        ENUM,
        /** An address or handle. */
        POINTER,
        /** A text, shown in quotes. */
        STRING
    }

    private final @NonNull String value;
    private final @NonNull LeafType type;

    /**
     * @param name the name of the value, for example the argument name
     * @param value the value as text
     * @param type the kind of the value
     */
    public ArgumentHierarchyLeaf(final @Nullable String name, final @NonNull String value, final @NonNull LeafType type) {
        super(name);
        this.value = value;
        this.type = type;
    }

    /**
     * A value without a name, for example an array element.
     *
     * @param value the value as text
     * @param type the kind of the value
     */
    public ArgumentHierarchyLeaf(final @NonNull String value, final @NonNull LeafType type) {
        this(null, value, type);
    }

    /**
     * @param name the name of the pointer
     * @return a leaf showing a null pointer
     */
    public static @NonNull ArgumentHierarchyLeaf nullPointer(final @Nullable String name) {
        // NULL is shown without quotes because the type is POINTER.
        return new ArgumentHierarchyLeaf(name, "NULL", LeafType.POINTER); //$NON-NLS-1$
    }

    /**
     * @return the value as text
     */
    public @NonNull String getValue() {
        return this.value;
    }

    /**
     * @return the kind of the value
     */
    public @NonNull LeafType getType() {
        return this.type;
    }

    @Override
    public boolean hasValue() {
        // Always true, which makes any branch that holds a leaf report a value.
        return true;
    }

    @Override
    protected void printFullHierarchy(final @NonNull StringBuilder builder) {
        final String name = getName();
        // Unlike a branch, a leaf always puts " = " after its name; an unnamed leaf prints its
        // value alone.
        if (name != null) {
            builder.append(name).append(" = "); //$NON-NLS-1$
        }
        if (this.type == LeafType.STRING) {
            // Example: name "label" with the STRING value abc prints label = "abc"; the text is
            // put between the quotes as it is.
            builder.append('"').append(this.value).append('"');
        } else {
            builder.append(this.value);
        }
    }

    @Override
    public void accept(final @NonNull IArgumentHierarchyVisitor visitor) {
        visitor.visit(this);
    }
}
