package com.belbelio.mgd.core.target.marshaller.utils;

import com.belbelio.mgd.core.kapi.IConstantOrAliasSpecContainer;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.lang.handle.HandleArrayAttachment;
import com.belbelio.mgd.core.lang.handle.HandleAttachment;
import com.belbelio.mgd.core.lang.handle.IHandleType;
import com.belbelio.mgd.core.midstream.AssetReference;
import com.belbelio.mgd.core.target.data.ArgumentContainerArrayAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.IArgumentAttachment;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.data.TextureArgAttachment;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;
import com.belbelio.mgd.kapi.extended.ReturnTypeSpec;
import com.belbelio.mgd.kapi.extended.UsageSpec;
import com.belbelio.mgd.kapi.gen.ArraySpec;
import com.belbelio.mgd.kapi.gen.BasicTypeRefSpec;
import com.belbelio.mgd.kapi.gen.ElementTypeSpec;
import com.belbelio.mgd.kapi.gen.FormatSpec;
import com.belbelio.mgd.kapi.gen.ScalarSpec;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The {@link FunctionCallArgumentDescriptor} class describes the different Argument Datatypes
 */
public class FunctionCallArgumentDescriptor {
	/** The object value */
	private final @Nullable Serializable objectValue;

	/** The array data */
	private final byte[] data;

	/** The attachment value */
	private final @Nullable IArgumentAttachment attachmentValue;

	/**
	 * Create
	 *
	 * @param intValue the integer value
	 * @param longValue the long value
	 * @param floatValue the float value
	 * @param data the raw data
	 * @param arrayStringType the string values
	 * @param arrayInt64Type the long values
	 * @param arrayFloatType the float values
	 * @param ptrValue the pointer value
	 * @param argumentContainer the argument container
	 * @param argumentContainerArray the array of argument containers
	 * @return the {@link FunctionCallArgumentDescriptor}
	 */
	public static @NonNull FunctionCallArgumentDescriptor create(@Nullable Integer intValue,
			@Nullable Long longValue, @Nullable Float floatValue, byte[] data,
			@Nullable StringsArgAttachment arrayStringType, @Nullable LongsArgAttachment arrayInt64Type,
			@Nullable FloatsArgAttachment arrayFloatType, @Nullable Pointer ptrValue,
			@Nullable ArgumentContainerAttachment argumentContainer,
			@Nullable ArgumentContainerArrayAttachment argumentContainerArray) {
		// A non-null pointer makes this a pointer argument: the pointer goes in objectValue and
		// the raw data and chosen attachment ride alongside it. Without a pointer, data is dropped
		// and only a scalar value is kept.
		if (ptrValue != null) {
			return new FunctionCallArgumentDescriptor(ptrValue, data,
					whichArgumentAttachmentToUse(arrayStringType, arrayInt64Type, arrayFloatType, longValue,
							argumentContainer, argumentContainerArray));
		}
		// Non-pointer path: the raw data and array attachments are discarded, so a descriptor
		// built here always has null data and a null attachment.
		return new FunctionCallArgumentDescriptor(whichArgumentValueToUse(intValue, longValue, floatValue,
				argumentContainer, argumentContainerArray), null, null);
	}

	/**
	 * Creates a function call argument descriptor from a value.
	 *
	 * @param object the value from which to create the descriptor.
	 * @return the created descriptor
	 */
	public static @NonNull FunctionCallArgumentDescriptor fromValue(@NonNull Serializable object) {
		// Handle types carry their own descriptor, so it is returned as is rather than wrapped
		// again.
		if (object instanceof IHandleType) {
			IHandleType vulkanTypeObject = (IHandleType) object;
			return vulkanTypeObject.getOriginalObjectFunctionCallArgumentDescriptor();
		}
		// Texture and buffer attachments keep their bytes in data with no attachment; they must be
		// tested before the general IArgumentAttachment case, which would otherwise capture them.
		if (object instanceof TextureArgAttachment) {
			TextureArgAttachment textureArgAttachment = (TextureArgAttachment) object;
			return new FunctionCallArgumentDescriptor(textureArgAttachment.getOriginalValue(),
					textureArgAttachment.getData(), null);
		}
		if (object instanceof BufferArgAttachment) {
			BufferArgAttachment bufferArgAttachment = (BufferArgAttachment) object;
			return new FunctionCallArgumentDescriptor(bufferArgAttachment.getOriginalValue(),
					bufferArgAttachment.getData(), null);
		}
		// Any other attachment is stored both as the attachment and, through its original value,
		// as objectValue.
		if (object instanceof IArgumentAttachment) {
			IArgumentAttachment argAttachment = (IArgumentAttachment) object;
			return new FunctionCallArgumentDescriptor(argAttachment.getOriginalValue(), null, argAttachment);
		}
		// Constants are reduced to their resolved value so lookups by value work again later.
		if (object instanceof AbstractConstantOrAliasSpecExtended) {
			AbstractConstantOrAliasSpecExtended constant = (AbstractConstantOrAliasSpecExtended) object;
			return new FunctionCallArgumentDescriptor(constant.getResolvedValue(), null, null);
		}
		return new FunctionCallArgumentDescriptor(object, null, null);
	}

	/**
	 * This is a helper function to convert a raw value to a constant if it can be.
	 *
	 * @param usage The usage to search to convert the value.
	 * @param objectToConvert The value to attempt to convert to a constant.
	 * @return If the input object was convertible, an instance of {@link AbstractConstantOrAliasSpecExtended} or
	 * {@link BitfieldSpecExtended} whichever was appropriate. If the input value was not convertible, then the
	 * original object.
	 */
	public static @Nullable Serializable convertConstantValue(UsageSpec usage, Serializable objectToConvert) {
		// Only numbers are converted; null, non-numeric values and a null usage come back
		// unchanged. The result can be null if the usage has no matching constant or bitfield.
		if ((objectToConvert != null) && (usage != null) && (objectToConvert instanceof Number)) {
			if (!usage.isBitfield()) {
				objectToConvert = usage.getConstantSpecByValue(NullUtils.neverNull(Long.valueOf(
						((Number) objectToConvert).longValue())));
			} else {
				objectToConvert = usage.getBitfieldByValue(NullUtils.neverNull(Long.valueOf(
						((Number) objectToConvert).longValue())));
			}
		}
		return objectToConvert;
	}

	/**
	 * Mutates and returns the same attachment so callers can both tag and return it in one step.
	 */
	private static @NonNull Serializable updateArgAttachment(@NonNull Pointer orignalPointer,
			@NonNull IArgumentAttachment attachment) {
		// Ensure the original pointer address is set on the attachment
		attachment.setOriginalPointerValue(orignalPointer);
		return attachment;
	}

	/**
	 * Picks the attachment to use for a pointer argument.
	 */
	private static @Nullable IArgumentAttachment whichArgumentAttachmentToUse(
			@Nullable StringsArgAttachment arrayStringType, @Nullable LongsArgAttachment arrayInt64Type,
			@Nullable FloatsArgAttachment arrayFloatType, @Nullable Long longValue,
			@Nullable ArgumentContainerAttachment argumentContainer,
			@Nullable ArgumentContainerArrayAttachment argumentContainerArray) {
		// A long value wins over every array attachment, even a non-empty one. Empty string, long
		// and float arrays are skipped so a later non-null choice can be used; container arrays
		// are preferred over a single container.
		if (longValue != null) {
			return new LongPtrArgAttachment(longValue);
		}
		if ((arrayStringType != null && !arrayStringType.isEmpty())) {
			return arrayStringType;
		}
		if (arrayInt64Type != null && !arrayInt64Type.isEmpty()) {
			return arrayInt64Type;
		}
		if ((arrayFloatType != null && !arrayFloatType.isEmpty())) {
			return arrayFloatType;
		}
		if ((argumentContainerArray != null)) {
			return argumentContainerArray;
		}
		if ((argumentContainer != null)) {
			return argumentContainer;
		}
		return null;
	}

	/**
	 * Picks the value to use for a non-pointer argument.
	 */
	private static @Nullable Serializable whichArgumentValueToUse(@Nullable Integer intValue,
			@Nullable Long longValue, @Nullable Float floatValue,
			@Nullable ArgumentContainerAttachment argumentContainer,
			@Nullable ArgumentContainerArrayAttachment argumentContainerArray) {
		// Priority is int, then long, then float, then container array, then container; null when
		// none is set.
		if (intValue != null) {
			return intValue;
		}
		if (longValue != null) {
			return longValue;
		}
		if (floatValue != null) {
			return floatValue;
		}
		if ((argumentContainerArray != null)) {
			return argumentContainerArray;
		}
		if ((argumentContainer != null)) {
			return argumentContainer;
		}
		return null;
	}

	/**
	 * The private constructor used by the "create" methods
	 *
	 * @param objectValue the Object value
	 * @param data The Array data
	 * @param attachmentValue The attachment value
	 */
	private FunctionCallArgumentDescriptor(@Nullable Serializable objectValue, byte[] data,
			@Nullable IArgumentAttachment attachmentValue) {
		this.objectValue = objectValue;
		this.data = data;
		this.attachmentValue = attachmentValue;
	}

	/**
	 * Gets return value as the given object type.
	 *
	 * @param functionSpec the function
	 * @return the return object value as an Object value
	 */
	public @Nullable Serializable getReturnObjectValue(@NonNull IFunctionOrAliasSpecExtended functionSpec) {
		// Return values are always built through the non-pointer path, so data and attachment must
		// both be empty.
		assert data == null;
		assert attachmentValue == null;

		// Unrecognised functions have no spec, so no constant conversion is applied and the raw
		// value is returned.
		ReturnTypeSpec rts = functionSpec.isUnrecognisedFunction() ? null : functionSpec.getReturnType();

		return convertConstantValue((rts != null ? rts.getUsage() : null), objectValue);
	}

	/**
	 * Gets the value as the given object type.
	 *
	 * @param <T> the type to obtain the value as
	 * @param constantSource The source of constants (may be null)
	 * @param expectedClazz the expected class object for the value
	 * @return the object value as an object of type T
	 */
	@SuppressWarnings("unchecked")
	public <T> @Nullable T getObjectValue(@Nullable IConstantOrAliasSpecContainer constantSource,
			@NonNull Class<T> expectedClazz) {
		Object localObjectValue = objectValue;
		// Branch order matters: an exact or assignable stored value is returned before any numeric
		// conversion, so asking for Long on a stored Long never goes through the narrowing
		// branches below.
		if (localObjectValue != null && expectedClazz.isAssignableFrom(localObjectValue.getClass())) {
			assert data == null;
			assert attachmentValue == null;
			return (T) localObjectValue;
		} else if (data != null && expectedClazz.equals(data.getClass())) {
			assert localObjectValue == null || localObjectValue instanceof Pointer;
			assert attachmentValue == null;
			return (T) data;
		} else if (attachmentValue != null && expectedClazz.isAssignableFrom(attachmentValue.getClass())) {
			assert localObjectValue == null || localObjectValue instanceof Pointer;
			assert data == null;
			return (T) attachmentValue;
		} else if ((localObjectValue instanceof Number) && expectedClazz.equals(AbstractConstantOrAliasSpecExtended.class)) {
			assert data == null;
			assert attachmentValue == null;
			assert constantSource != null;
			return (T) constantSource.getConstantSpecByValue(
					NullUtils.neverNull(Long.valueOf(((Number) localObjectValue).longValue())));
		} else if ((localObjectValue instanceof Number) && Float.class.equals(expectedClazz)) {
			assert data == null;
			assert attachmentValue == null;
			// Conversions follow Number narrowing: for example a stored Long 4294967297 read as
			// Integer gives 1.
			return (T) Float.valueOf(((Number) localObjectValue).floatValue());
		} else if ((localObjectValue instanceof Number) && Integer.class.equals(expectedClazz)) {
			assert data == null;
			assert attachmentValue == null;
			return (T) Integer.valueOf(((Number) localObjectValue).intValue());
		} else if ((localObjectValue instanceof Number) && Long.class.equals(expectedClazz)) {
			assert data == null;
			assert attachmentValue == null;
			return (T) Long.valueOf(((Number) localObjectValue).longValue());
		} else if (attachmentValue != null && expectedClazz.equals(String.class)) {
			assert localObjectValue == null || localObjectValue instanceof Pointer;
			assert data == null;
			assert attachmentValue instanceof StringsArgAttachment;
			// Only the first string is returned; an empty string list would throw here.
			return (T) ((StringsArgAttachment) attachmentValue).getValues().get(0);
		} else if (localObjectValue instanceof Long && expectedClazz.equals(Pointer.class)) {
			assert data == null;
			assert attachmentValue == null;
			return (T) Pointer.valueOf((Long) localObjectValue);
		} else if (AssetReference.class.isAssignableFrom(expectedClazz)) {
			if (attachmentValue instanceof ArgumentContainerAttachment) {
				assert localObjectValue == null || localObjectValue instanceof Pointer;
				assert data == null;
				try {
					Constructor<T> constructor = expectedClazz.getConstructor(ArgumentContainerAttachment.class);
					return constructor.newInstance((ArgumentContainerAttachment) attachmentValue);
				} catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException |
						IllegalArgumentException | InvocationTargetException e) {
					CoreLogging.severe(null, e, "Failed to created asset data: " + expectedClazz + "(" + localObjectValue +
							", " + (localObjectValue != null ? localObjectValue.getClass() : "") + ", " + data + ", "
							+ attachmentValue + ")");
				}
			} else {
				// Without a container attachment only a Long id can build the asset; anything else
				// yields null at once.
				if (!(localObjectValue instanceof Long)) {
					return null;
				}
				assert data == null;
				assert attachmentValue == null;
				try {
					Constructor<T> constructor = expectedClazz.getConstructor(Long.class);
					return constructor.newInstance(((Long) localObjectValue));
				} catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException |
						IllegalArgumentException | InvocationTargetException e) {
					CoreLogging.severe(null, e, "Failed to created asset data: " + expectedClazz + "(" + localObjectValue +
							", " + localObjectValue.getClass() + ", " + data + ", " + attachmentValue + ")");
				}
			}
		} else if (localObjectValue instanceof Pointer && attachmentValue == null) {
			if (expectedClazz.equals(FloatsArgAttachment.class)) {
				assert data == null;
				return (T) FloatsArgAttachment.create(Collections.EMPTY_LIST);
			} else if (expectedClazz.equals(LongsArgAttachment.class)) {
				assert data == null;
				return (T) LongsArgAttachment.create(Collections.EMPTY_LIST);
			} else if (expectedClazz.equals(StringsArgAttachment.class)) {
				assert data == null;
				return (T) StringsArgAttachment.create(Collections.EMPTY_LIST);
			} else if (expectedClazz.equals(BufferArgAttachment.class)) {
				assert data != null;
				return (T) new BufferArgAttachment(data);
			} else if (expectedClazz.equals(ArgumentContainerAttachment.class)) {
				return (T) new ArgumentContainerAttachment(NullUtils.neverNull(Collections.emptyList()));
			}
		}

		// Reached for any unmatched combination; with assertions disabled the caller gets null.
		assert false : "Could not decode object value: "  + expectedClazz + "(" + localObjectValue + ", "
				+ (localObjectValue != null ? localObjectValue.getClass() : "") + ", " + data + ", "
				+ attachmentValue + ")";
		return null;
	}

	/**
	 * Get the value as an Object type.
	 *
	 * @param functionSpec the function where this is an argument
	 * @param argIndex the index of the argument
	 * @return the object value
	 */
	public @NonNull Serializable getObjectValue(@NonNull IFunctionOrAliasSpecExtended functionSpec, int argIndex) {
		// Unrecognised functions have no argument specs, so argIndex is not used for them.
		@Nullable ArgumentSpec as = functionSpec.isUnrecognisedFunction() ? null
				: (ArgumentSpec) functionSpec.getArg().get(argIndex);

		return getObjectValue(as);
	}

	public @NonNull Serializable getObjectValue(@Nullable ArgumentSpec as) {
		if (as == null) {
			// With no spec there is nothing to interpret the value with, so only a scalar
			// objectValue can be returned.
			assert objectValue != null : "Trying to get the value of an argument where we have no argument spec and "
					+ "no basic value";
			return objectValue;
		}

		// Handle interpretation is tried first so handle pointers become handle attachments
		// instead of plain long arrays.
		Serializable mappedVulkanTypeObject = createHandleType(objectValue, attachmentValue, as);
		if (mappedVulkanTypeObject != null) {
			return mappedVulkanTypeObject;
		}

		if (objectValue instanceof Pointer) {
			/* The argument is a pointer so needs some additional processing */
			@NonNull
			Pointer pointerValue = (Pointer) objectValue;
			// An existing attachment only needs its original pointer recorded.
			if (attachmentValue != null) {
				/*
				 * Already attached, ensure that out original address is set and return
				 */
				return updateArgAttachment(pointerValue, attachmentValue);
			} else if (data != null) {
				/*
				 * So the result isn't in an attachment but it is in our embedded data.
				 */
				byte @NonNull [] localData = data;
				// Only buffers, textures, deferred data and the configs array of eglChooseConfig
				// and eglGetConfigs are recognised formats for embedded data.
				if (as.getFormat() != null) {
					if (as.getFormat().getBuffer() != null) {
						if (as.getFormat().getBuffer().getTexture() != null) {
							/*
							 * This is a texture, make a TextureArgAttachment
							 */
							return updateArgAttachment(pointerValue, new TextureArgAttachment(localData));
						} else {
							/*
							 * This is just a buffer, make a BufferArgAttachment
							 */
							return updateArgAttachment(pointerValue, new BufferArgAttachment(localData));
						}
					} else if (as.getFormat().getDeferred() != null) {
						/*
						 * This is deferred data, so make a BufferArgAttachment
						 */
						return updateArgAttachment(pointerValue, new BufferArgAttachment(localData));
					} else if ((as.getFormat().getArray() != null) && as.getName().equals("configs") &&
							(as.getParentFunctionSpec().equals(KapiSpec.EGL_2.functions.EGLCHOOSECONFIG) ||
							as.getParentFunctionSpec().equals(KapiSpec.EGL_2.functions.EGLGETCONFIGS))) {
						/* This is the config argument, so create a BufferArgAttachment */
						return updateArgAttachment(pointerValue, new BufferArgAttachment(localData));
					}
				}

				/*
				 * If we get here then we failed to handle the data correctly, so assert and treat as raw data
				 */
				assert false : "Do not know how to make an attachment from argument "
						+ as.getParentFunctionSpec().getName() + "." + as.getName();
				// With assertions disabled, unrecognised embedded data still comes back as a raw
				// buffer.
				return updateArgAttachment(pointerValue, new BufferArgAttachment(localData));
			} else {
				/* We have a pointer, but it's not pointing any where interesting */
				IArgumentAttachment emptyAttachment = createEmptyArrayArgAttachmentFromSpec(as);
				// If no empty attachment can be made, the pointer falls through to constant
				// conversion below and is returned as the pointer itself.
				if (emptyAttachment != null) {
					return updateArgAttachment(pointerValue, emptyAttachment);
				}
			}
		}

		/*
		 * If we get here then we either have a 'key' argument or some other thing that we have just returned a
		 * constant value for
		 */
		return NullUtils.neverNull(convertConstantValue(as.getUsage(), objectValue));
	}

	/**
	 * Create the appropriate handle type for the given values and argument.
	 *
	 * @param objectValue The object value to base the handle information on.
	 * @param attachmentValue The attachment that contains the handle information.
	 * @param argument The argument (so that we can determine the Vulkan handle type).
	 * @return a correctly typed Handle object, or <code>null</code> if the argument was not of a handle type.
	 */
	private static @Nullable Serializable createHandleType(@Nullable Serializable objectValue,
			@Nullable IArgumentAttachment attachmentValue, @NonNull ArgumentSpec argument) {
		// Array-of-handle pointers always yield a handle array, using an empty long list when no
		// longs attachment exists.
		if (isArrayOfHandles(argument) && (objectValue instanceof Pointer)) {
			LongsArgAttachment longsArgAttachment = getLongsArgAttachment(attachmentValue);

			Pointer originalPointerValue = (Pointer) objectValue;
			updateArgAttachment(originalPointerValue, longsArgAttachment);

			return HandleArrayAttachment.create(longsArgAttachment);
		} else if (argument.getBasicType().isHandle() && (objectValue instanceof Long)) {
			return Handle.valueOf((Long) objectValue);
		} else if (argument.getBasicType().isPointingToHandle() && (objectValue instanceof Pointer)) {
			// A pointer to a single handle reads as 0 when there is no long pointer attachment.
			LongPtrArgAttachment longPtrArgAttachment = getLongPtrArgAttachment(attachmentValue);

			Pointer originalPointerValue = (Pointer) objectValue;
			updateArgAttachment(originalPointerValue, longPtrArgAttachment);

			return HandleAttachment.create(longPtrArgAttachment);
		} else {
			return null;
		}
	}

	private static @NonNull LongPtrArgAttachment getLongPtrArgAttachment(IArgumentAttachment attachmentValue) {
		LongPtrArgAttachment result;
		if (attachmentValue instanceof LongPtrArgAttachment) {
			result = (LongPtrArgAttachment) attachmentValue;
		} else {
			// A fresh zero-valued attachment is used when the attachment is missing or of another
			// type.
			result = new LongPtrArgAttachment(0L);
		}
		return result;
	}

	private static @NonNull LongsArgAttachment getLongsArgAttachment(IArgumentAttachment attachmentValue) {
		LongsArgAttachment longsArgAttachment;
		if (attachmentValue instanceof LongsArgAttachment) {
			longsArgAttachment = (LongsArgAttachment) attachmentValue;
		} else {
			longsArgAttachment = new LongsArgAttachment(NullUtils.neverNull(Collections.emptyList()));
		}
		return longsArgAttachment;
	}

	private static boolean isArrayOfHandles(@NonNull ArgumentSpec argument) {
		FormatSpec format = argument.getFormat();
		// Arrays described by string or with no basic type are not handle arrays.
		if (format == null || format.getArray() == null) {
			return false;
		}
		BasicTypeRefSpec basicTypeRef = format.getArray().getBasicTypeRef();
		if (basicTypeRef == null) {
			return false;
		}

		return basicTypeRef.getValue().isHandle();
	}

	/**
	 * Creates an empty attachment for a pointer argument without data, based on the format given in the
	 * argument spec.
	 *
	 * @param argumentSpec the spec from which to create the attachment
	 * @return the {@link IArgumentAttachment}, or <code>null</code> if the attachment can not be created.
	 */
	private static @Nullable IArgumentAttachment createEmptyArrayArgAttachmentFromSpec(
			@NonNull ArgumentSpec argumentSpec) {
		FormatSpec formatSpec = argumentSpec.getFormat();
		if (formatSpec == null) {
			return null;
		}

		/*
		 * Optional assets (i.e. buffers) are given null data.
		 */

		boolean isOptional = (formatSpec.getOptionalAsset() != null);
		ArraySpec arraySpec = formatSpec.getArray();
		ScalarSpec scalarSpec = formatSpec.getScalar();
		if (arraySpec != null) {
			/*
			 * Create empty attachments, which is the "standard" for an empty array of the given type.
			 */
			BasicTypeRefSpec arrayBasicType = arraySpec.getBasicTypeRef();
			if (arrayBasicType != null) {
				// Arrays of floats, of longs and of containers each get their own empty attachment
				// type; any other element type falls through to the asserts and returns null.
				if (arrayBasicType.getValue().getJtype() == ElementTypeSpec.FLOAT) {
					return new FloatsArgAttachment(NullUtils.neverNull(Collections.emptyList()));
				} else if (arrayBasicType.getValue().getJtype() == ElementTypeSpec.POINTER
						|| arrayBasicType.getValue().getJtype() == ElementTypeSpec.INTEGER
						|| arrayBasicType.getValue().getJtype() == ElementTypeSpec.LONG) {
					/* Arrays of pointers and integers are held as longs */
					return new LongsArgAttachment(NullUtils.emptyList());
				} else if (arrayBasicType.getValue().getContainer() != null) {
					return new ArgumentContainerArrayAttachment(NullUtils.emptyList());
				} else {
					assert false : "Unsupported array basic type: " + arrayBasicType.getValue().getId();
				}
			} else if (arraySpec.getString()!= null) {
				/* Special case: string arrays */
				return new StringsArgAttachment(NullUtils.emptyList());
			}
			// Also reached after an unsupported basic type, so both asserts can fire for one spec.
			assert false : "Unsupported array spec: " + arraySpec;
		} else if (scalarSpec != null) {
			if (scalarSpec.getString() != null) {
				/* Optional strings get no values, otherwise an empty string */
				if (isOptional) {
					return new StringsArgAttachment(NullUtils.emptyList());
				} else {
					// A required string becomes a single empty string, while an optional one gets
					// no values.
					return new StringsArgAttachment("");
				}
			} else if (scalarSpec.getBasicTypeRef() != null) {
				if (scalarSpec.getBasicTypeRef().getValue().getContainer() != null) {
					/* This is a struct, so use an empty container */
					return new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
				} else if ((scalarSpec.getBasicTypeRef().getValue().getJtype() == ElementTypeSpec.POINTER)
						|| (scalarSpec.getBasicTypeRef().getValue().getJtype() == ElementTypeSpec.INTEGER)
						|| (scalarSpec.getBasicTypeRef().getValue().getJtype() == ElementTypeSpec.LONG)) {
					/* Pointer or integer scalar */
					return new LongPtrArgAttachment(0L);
				} else {
					assert false : "Unsupported scalar spec basic type: " + scalarSpec.getBasicTypeRef().getValue()
							.getId();
				}
			}
			assert false : "Unsupported scalar spec: " + scalarSpec;
		} else if (formatSpec.getBuffer() != null) {
			/*
			 * Buffers which are "optional assets" have null data.
			 */
			if (formatSpec.getBuffer().getTexture() != null) {
				// Optional buffer assets carry null bytes; required ones carry a zero-length array
				// so readers can tell absent from empty.
				return new TextureArgAttachment(isOptional ? null : new byte[0]);
			} else {
				return new BufferArgAttachment(isOptional ? null : new byte[0]);
			}
		}

		// Formats with none of array, scalar or buffer produce no attachment.
		return null;
	}

	public IArgumentAttachment getRawAttachmentValue() {
		return attachmentValue;
	}

	public byte[] getRawData() {
		return data;
	}

	public Serializable getRawObjectValue() {
		return objectValue;
	}

	/**
	 * @return the containers obtained from either the attachment value or the object value
	 */
	public @Nullable ArgumentContainerArrayAttachment getContainers() {
		// The attachment is checked before objectValue because pointer arguments hold the
		// container in the attachment, while non-pointer ones hold it as the value.
		if (attachmentValue instanceof ArgumentContainerArrayAttachment) {
			return (ArgumentContainerArrayAttachment) attachmentValue;
		} else if (objectValue instanceof ArgumentContainerArrayAttachment) {
			return (ArgumentContainerArrayAttachment) objectValue;
		}
		return null;
	}

	/**
	 * @return the container for the argument.
	 */
	public @Nullable ArgumentContainerAttachment getContainer() {
		if (attachmentValue instanceof ArgumentContainerAttachment) {
			return (ArgumentContainerAttachment) attachmentValue;
		} else if (objectValue instanceof ArgumentContainerAttachment) {
			return (ArgumentContainerAttachment) objectValue;
		}
		return null;
	}

	/**
	 * @see Object#toString()
	 */
	@Override
	public String toString() {
		// Precedence mirrors storage: attachment first, then raw bytes, then value. Raw bytes
		// print as an array identity, not their contents.
		if (attachmentValue != null) {
			return new StringBuilder().append(attachmentValue).toString();
		} else if (data != null) {
			return new StringBuilder().append(data).toString();
		} else {
			return new StringBuilder().append(objectValue).toString();
		}
	}

	public @Nullable BufferArgAttachment getClImageData() {
		// A new wrapper is built on each call around the same array.
		if (data != null) {
			return new BufferArgAttachment(data);
		}
		return null;
	}
}
