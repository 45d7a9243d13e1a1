/*
 * Gives the typed structure views one way to read members by position from an argument container,
 * whichever reader built it. value is the single path: it takes a member from the container's
 * arguments or, for an untyped container, from the member descriptors. longMember, constantMember
 * and bitfieldMember then turn that raw value into a Long, a constant or a Bitfield. Enum and flag
 * numbers are named through constantByValue, which prefers the member's constant group. The static
 * containerOf and listOf helpers build views from raw arguments, unwrapping plain arguments first.
 */
package com.belbelio.mgd.core.kapi.spec;

import static com.belbelio.mgd.core.target.data.AbstractArgumentAttachment.castArgumentValue;
import static com.belbelio.mgd.core.util.NullUtils.neverNull;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.AbstractArgument;
import com.belbelio.mgd.core.target.data.AbstractContainerWrapperType;
import com.belbelio.mgd.core.target.data.ArgumentContainerArrayAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.IArgument;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.ConstantGroupSpec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Base of the typed structure views ({@code VULKAN.Structs}, {@code CL.Structs}): wraps the
 * argument container of one structure and reads its members by position. An argument that holds
 * no structure (for example a null pointer) gives an empty container that keeps the pointer, so
 * {@code getContainer().isNull()} tells a null pointer apart.
 */
public abstract class AbstractStruct extends AbstractContainerWrapperType
{
	private static final long serialVersionUID = 1L;

	/**
	 * Never null; a missing structure is represented by an empty container, as containerOf builds
	 * it.
	 */
	private final @NonNull ArgumentContainerAttachment container;

	protected AbstractStruct(final @NonNull ArgumentContainerAttachment container)
	{
		this.container = container;
	}

	@Override
	public @NonNull ArgumentContainerAttachment getContainer()
	{
		return this.container;
	}

	/**
	 * All member getters go through here, so both container shapes are read the same way. An index
	 * beyond both the arguments and the members falls through to getArgValue.
	 */
	protected final @NonNull Serializable value(final int index)
	{
		// A container made by a structure builder is not typed yet: its values are still held by
		// the member descriptors.
		if (index >= this.container.getArguments().size() && index < this.container.getMembers().size())
		{
			final FunctionCallArgumentDescriptor member = neverNull(this.container.getMembers().get(index));
			final Object attachment = member.getRawAttachmentValue();
			// The attachment form is preferred, and the raw object is the fallback when there is
			// none; both are cast to Serializable.
			return neverNull((Serializable) (attachment != null ? attachment : member.getRawObjectValue()));
		}
		// Typed containers, and indices past the member list, read from the argument list.
		return this.container.getArgValue(index);
	}

	protected final @NonNull IArgument argument(final int index)
	{
		// Lets the container wrap the value, from whichever source value used, as an IArgument for
		// this position.
		return this.container.getSerializableArgValueAsIArgument(value(index), index);
	}

	/**
	 * Numbers are stored as Long by the structure builders and as the spec type by the trace
	 * reader; bit fields and constants give their numeric value.
	 */
	protected final @NonNull Long longMember(final int index, final @NonNull String label)
	{
		// The checks run in this order: any Number goes through longValue, so a Double 2.7 gives
		// 2.
		final Serializable v = value(index);
		if (v instanceof Number)
			return neverNull(Long.valueOf(((Number) v).longValue()));
		// A bit field gives its numeric value through getAsLong.
		if (v instanceof Bitfield)
			return ((Bitfield) v).getAsLong();
		// A constant gives its resolved numeric value.
		if (v instanceof AbstractConstantOrAliasSpecExtended)
			return neverNull(((AbstractConstantOrAliasSpecExtended) v).getResolvedValue());
		// Anything else goes to castArgumentValue, with label passed along to identify the member.
		return neverNull(castArgumentValue(Long.class, v, label));
	}

	/**
	 * Enum members stored as plain numbers are looked up in the constant group of the member's
	 * type (the same value names other constants in other groups), else in the whole spec.
	 */
	protected final @NonNull AbstractConstantOrAliasSpecExtended constantMember(final @NonNull KapiSpec spec, final @NonNull String group, final int index, final @NonNull String label)
	{
		// Only plain numbers need a lookup; any other stored value goes to castArgumentValue as a
		// constant.
		final Serializable v = value(index);
		if (v instanceof Number)
			return constantByValue(spec, group, ((Number) v).longValue());
		return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, v, label));
	}

	/**
	 * Flag members stored as plain numbers are split into their bits, each looked up like an enum
	 * member (a bit without a constant of its own gives an anonymous constant).
	 */
	protected final @NonNull Bitfield bitfieldMember(final @NonNull KapiSpec spec, final @NonNull String group, final int index, final @NonNull String label)
	{
		final Serializable v = value(index);
		if (v instanceof Number)
		{
			// Example: 0x5 has bits 0 and 2 set, giving a Bitfield with the constants for 1 and 4;
			// zero gives an empty Bitfield.
			final long bits = ((Number) v).longValue();
			final Bitfield result = new Bitfield();
			// All 64 bits are tested, including the sign bit, so a value with 1L << 63 set is
			// split too.
			for (int bit = 0; bit < Long.SIZE; ++bit)
			{
				if ((bits & (1L << bit)) != 0)
					result.add(constantByValue(spec, group, 1L << bit));
			}
			return result;
		}
		// A stored constant becomes a one-element Bitfield.
		if (v instanceof AbstractConstantOrAliasSpecExtended)
		{
			// a single-bit member read as an enum constant
			final Bitfield result = new Bitfield();
			result.add((AbstractConstantOrAliasSpecExtended) v);
			return result;
		}
		// Otherwise the value goes to castArgumentValue as a Bitfield.
		return neverNull(castArgumentValue(Bitfield.class, v, label));
	}

	private static @NonNull AbstractConstantOrAliasSpecExtended constantByValue(final @NonNull KapiSpec spec, final @NonNull String group, final long value)
	{
		// A group name the spec does not know falls back to a lookup in the whole spec, where a
		// constant of another group with the same value may be returned.
		final ConstantGroupSpec constantGroup = spec.getConstantGroupSpecByName(group);
		final Long key = neverNull(Long.valueOf(value));
		return (constantGroup != null) ? constantGroup.getConstantSpecByValue(key) : spec.getConstantSpecByValue(key);
	}

	/**
	 * @return the container held by an argument; for any other argument an empty container whose
	 *         original pointer is the argument's pointer (null if it has none)
	 */
	public static @NonNull ArgumentContainerAttachment containerOf(final @Nullable Object argument)
	{
		// Accepts a raw attachment or a plain argument wrapping one.
		final Object value = unwrap(argument);
		if (value instanceof ArgumentContainerAttachment)
			return (ArgumentContainerAttachment) value;
		final ArgumentContainerAttachment empty = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		// Keeping the pointer lets isNull on the container tell a null pointer from a non-null
		// pointer with no decoded structure; values that are not pointers record Pointer.NULL.
		empty.setOriginalPointerValue((value instanceof Pointer) ? (Pointer) value : Pointer.NULL);
		return empty;
	}

	/**
	 * @return one view per element of an array of structures; a single structure gives one
	 *         element and anything else none
	 */
	public static <S> @NonNull List<S> listOf(final @Nullable Object argument, final @NonNull Function<ArgumentContainerAttachment, S> factory)
	{
		final Object value = unwrap(argument);
		// An array attachment maps each element through factory in order; an empty array gives an
		// empty, modifiable ArrayList.
		if (value instanceof ArgumentContainerArrayAttachment)
		{
			final List<S> result = new ArrayList<>();
			for (final ArgumentContainerAttachment element : ((ArgumentContainerArrayAttachment) value).getElements())
			{
				result.add(factory.apply(element));
			}
			return result;
		}
		// A single structure becomes an immutable one-element list.
		if (value instanceof ArgumentContainerAttachment)
			return neverNull(Collections.singletonList(factory.apply((ArgumentContainerAttachment) value)));
		// Null and any other value give an immutable empty list, so callers must not add to the
		// result.
		return neverNull(Collections.emptyList());
	}

	/**
	 * A plain argument wraps its value; attachments stand for themselves.
	 */
	private static @Nullable Object unwrap(final @Nullable Object argument)
	{
		// Only one level is unwrapped: an argument whose value is itself an argument yields that
		// inner argument.
		return (argument instanceof AbstractArgument) ? ((AbstractArgument<?>) argument).getValue() : argument;
	}
}
