package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.NullUtils;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Wraps one Serializable value as an argument of its parent. The value, the parent and the
 * position in the parent's list are all fixed at construction.
 */
public abstract class AbstractArgument<K extends Serializable> implements IArgument {
	private static final long serialVersionUID = 456606910169869149L;

	/**
	 * Private constructor. Use static inner classes and
	 * {@link #fromSerializable(Serializable, IArgumentParent, int)} to create
	 * an instance.
	 */
	private AbstractArgument(@NonNull K value, @NonNull IArgumentParent parent, int argId) {
		this.value = value;
		this.parent = parent;
		this.argId = argId;
	}

	private final @NonNull K value;

	/**
	 * @return the value carried by this argument.
	 */
	public @NonNull K getValue() {
		return value;
	}

	private final @NonNull IArgumentParent parent;

	@Override
	public @NonNull IArgumentParent getParent() {
		return parent;
	}

	private final int argId;

	@Override
	public int getArgumentId() {
		return argId;
	}

	@Override
	public @NonNull String getDescriptiveText() {
		// The descriptive text is the value's own toString().
		return NullUtils.neverNull(getValue().toString());
	}

	/**
	 * This is the only subclass. Its hierarchy node comes from ArgumentHierarchyFactory, which
	 * throws IllegalArgumentException for value types it does not map.
	 */
	private static class SerializableArgument<T extends Serializable> extends AbstractArgument<T> {
		private static final long serialVersionUID = 4378191852963046840L;

		SerializableArgument(@NonNull T argValue, @NonNull IArgumentParent parent, int argId) {
			super(argValue, parent, argId);
		}

		@Override
		public @NonNull ArgumentHierarchyNode getArgumentHierarchy() {
			return ArgumentHierarchyFactory.createFromSerializable(getArgumentName(), getValue());
		}
	}

	/**
	 * Creates an {@link AbstractArgument} instance to store a Serializable
	 * value.
	 * 
	 * @param parent
	 *            that owns this.
	 * @param argId
	 *            of this argument in the argument list of the parent.
	 */
	public static @NonNull AbstractArgument<?> fromSerializable(@NonNull Serializable argValue,
			@NonNull IArgumentParent parent, int argId) {
		// Each call creates a new wrapper around the same value object.
		return new SerializableArgument<>(argValue, parent, argId);
	}
}
