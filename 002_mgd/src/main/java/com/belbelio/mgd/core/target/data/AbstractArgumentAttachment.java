/*
 * Holds the shared state of an argument attachment (its parent, its index there and the pointer
 * the application passed) and offers a static conversion for argument values. setParent must run
 * before getParent or serialization can use the parent. writeReplace then swaps the attachment for
 * a small proxy of parent and index, and on reading, the proxy's readResolve asks the restored
 * parent for the argument at that index, so the attachment comes back as the one its parent holds.
 * castArgumentValue is independent of instance state and turns decoded values into the type a
 * caller asks for.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.kapi.ISerializationProxy;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.lang.handle.HandleArrayAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;

import java.math.BigInteger;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Base class of the argument values that are more than a plain value: pointed-to data, arrays,
 * structures. The attachment knows its parent (the call or the structure holding it), its
 * position there, and the pointer the application passed for it.
 */
public abstract class AbstractArgumentAttachment implements IArgumentAttachment {
    private static final long serialVersionUID = -2700429536154002066L;

    /** The holder of this argument, set once the argument is attached to it. */
    protected @Nullable IArgumentParent parent;

    /** The position of this argument in its parent. */
    private int argIndex = -1;

    /** The pointer the application passed for this argument, if known. */
    private @Nullable Pointer originalValue;

    @Override
    public void setParent(final @NonNull IArgumentParent parent, final int argIndex) {
        this.parent = parent;
        this.argIndex = argIndex;
    }

    @Override
    public @NonNull IArgumentParent getParent() {
        final IArgumentParent localParent = this.parent;
        // Callers must have attached the argument first; the check is an assertion, so it runs
        // only when assertions are enabled.
        assert localParent != null : "setParent has not been called on " + getClass().getSimpleName();
        return localParent;
    }

    @Override
    public int getArgumentId() {
        return this.argIndex;
    }

    @Override
    public void setOriginalPointerValue(final @Nullable Pointer originalValue) {
        this.originalValue = originalValue;
    }

    @Override
    public @Nullable Pointer getOriginalValue() {
        return this.originalValue;
    }

    /**
     * @return true if the application passed a null pointer for this argument
     */
    public boolean isNull() {
        // Compares with Pointer.NULL, so the result depends on setOriginalPointerValue having
        // recorded the passed pointer.
        return Pointer.NULL.equals(this.originalValue);
    }

    /**
     * The serialized form is the parent and the position in it; reading it back finds the
     * attachment again in the parent, which is itself serialized by proxy. An attachment that has no
     * parent yet is written as it is.
     */
    @Override
    public Object writeReplace() {
        final IArgumentParent localParent = this.parent;
        if (localParent == null) {
            return this;
        }
        return new SerializationProxy(localParent, this.argIndex);
    }

    private static class SerializationProxy implements ISerializationProxy {
        private static final long serialVersionUID = 1917563618553380419L;

        private final @NonNull IArgumentParent parent;
        private final int argIndex;

        SerializationProxy(final @NonNull IArgumentParent parent, final int argIndex) {
            this.parent = parent;
            this.argIndex = argIndex;
        }

        @Override
        public Object readResolve() {
            // Relies on the parent giving back the same argument at the same index once it has
            // been read back.
            return this.parent.getArgument(this.argIndex);
        }
    }

    /**
     * Gives an argument value as the type a caller expects. A value of that type is returned as it
     * is; a plain argument is unwrapped first; numbers are converted to the number type asked for,
     * and to pointers and handles.
     *
     * @param clazz the type expected
     * @param value the value, possibly null
     * @param label names the argument in the error message, for example "eglBindAPI.api"
     * @return the value as the expected type, or null for a null value
     * @throws ClassCastException if the value cannot be given as that type
     */
    @SuppressWarnings("unchecked")
    public static <T> @Nullable T castArgumentValue(final @NonNull Class<T> clazz, final @Nullable Object value,
            final @NonNull String label) {
        Object v = value;
        // A wrapper is unwrapped only when the wrapper itself is not what is asked for, so asking
        // for AbstractArgument returns the wrapper as it is.
        if (v instanceof AbstractArgument && !clazz.isInstance(v)) {
            v = ((AbstractArgument<?>) v).getValue();
        }
        // A null value returns null for any class, so null never reaches the exception at the end.
        if (v == null || clazz.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof Pointer && (clazz == LongsArgAttachment.class || clazz == FloatsArgAttachment.class
                || clazz == StringsArgAttachment.class)) {
            // The wire format sends an empty or NULL array as its pointer alone: it reads as an empty
            // attachment that keeps the pointer, as FunctionCallArgumentDescriptor gives one.
            final AbstractArgumentAttachment empty = (AbstractArgumentAttachment) FunctionCallArgumentDescriptor
                    .create(null, null, null, null, null, null, null, (Pointer) v, null, null).getObjectValue(null, clazz);
            // The pointer is set again on the result, so an attachment built from Pointer.NULL
            // still answers true to isNull.
            empty.setOriginalPointerValue((Pointer) v);
            return (T) empty;
        }
        // A list of longs can be reread as an array of handles through
        // HandleArrayAttachment.create.
        if (v instanceof LongsArgAttachment && clazz == HandleArrayAttachment.class) {
            return (T) HandleArrayAttachment.create((LongsArgAttachment) v);
        }
        // Pointers and handles become their raw number only when Long or Integer is asked for; for
        // example, a Pointer asked for as Integer becomes its address as a Long and then goes
        // through intValue below.
        if (v instanceof Pointer && (clazz == Long.class || clazz == Integer.class)) {
            v = Long.valueOf(((Pointer) v).address());
        } else if (v instanceof Handle && (clazz == Long.class || clazz == Integer.class)) {
            v = Long.valueOf(((Handle) v).getHandleValue());
        }
        // Conversions follow the narrowing of Number, so a Long 70000 asked for as Short gives
        // 4464; asked for as Boolean, 2 gives true and 0 gives false.
        if (v instanceof Number) {
            final Number number = (Number) v;
            final Object converted;
            if (clazz == Long.class) {
                converted = Long.valueOf(number.longValue());
            } else if (clazz == Integer.class) {
                converted = Integer.valueOf(number.intValue());
            } else if (clazz == Short.class) {
                converted = Short.valueOf(number.shortValue());
            } else if (clazz == Byte.class) {
                converted = Byte.valueOf(number.byteValue());
            } else if (clazz == Float.class) {
                converted = Float.valueOf(number.floatValue());
            } else if (clazz == Double.class) {
                converted = Double.valueOf(number.doubleValue());
            } else if (clazz == BigInteger.class) {
                converted = BigInteger.valueOf(number.longValue());
            } else if (clazz == Pointer.class) {
                converted = Pointer.valueOf(number.longValue());
            } else if (clazz == Handle.class) {
                converted = Handle.valueOf(number.longValue());
            } else if (clazz == Boolean.class) {
                converted = Boolean.valueOf(number.longValue() != 0);
            } else {
                // Any other target class leaves converted null and falls through to the exception.
                converted = null;
            }
            if (converted != null) {
                return (T) converted;
            }
        }
        // Example message: "eglBindAPI.api: expected Integer but found String (abc)".
        throw new ClassCastException(label + ": expected " + clazz.getSimpleName() + " but found "
                + v.getClass().getSimpleName() + " (" + v + ")");
    }
}
