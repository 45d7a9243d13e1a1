/*
 * Wraps a raw 64-bit target handle value together with a HandleType, and keeps one shared empty
 * Handle per type. Callers build handles through valueOf, which returns that empty instance when
 * the raw value matches the type's empty value and a new Handle otherwise. Equality and hashing
 * use both value and type, while ordering uses the value alone. The attachment classes turn
 * handles back into call descriptors through getOriginalObjectFunctionCallArgumentDescriptor.
 */
package com.belbelio.mgd.core.lang.handle;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;

public class Handle implements Comparable<Handle>, IHandleType, Serializable {
	private static final long serialVersionUID = -3543908202291651590L;
	private final long handleValue;
	private final HandleType type;

	/**
	 * Handle types.
	 */
	public enum HandleType {
		/**
		 * The empty value is resolved from the Vulkan constants when the enum is initialized, and
		 * each constant builds its own empty Handle from it.
		 */
		VULKAN_NON_DISPATCHABLE_HANDLE(KapiSpec.VULKAN_2.constants.VK_NULL_HANDLE.getResolvedValue());

		private final @NonNull Handle emptyHandle;

		private HandleType(final long emptyHandleValue) {
			this.emptyHandle = new Handle(emptyHandleValue, this);
		}

		public @NonNull Handle getEmptyHandle() {
			return this.emptyHandle;
		}
	}

	private Handle(final long handleValue, final HandleType type) {
		this.handleValue = handleValue;
		this.type = type;
	}

	/**
	 * Creates a Handle of unknown object of known type (based on the empty handle
	 * value)
	 * 
	 * @param handleValue the raw handle value
	 * @return the empty handle if the value matches it, otherwise a new handle
	 */
	public static @NonNull Handle valueOf(final long handleValue) {
		// Only one HandleType exists, so every handle built here gets it.
		final HandleType type = HandleType.VULKAN_NON_DISPATCHABLE_HANDLE; // hardcoded
		final Handle emptyHandle = type.getEmptyHandle();
		if (handleValue == emptyHandle.getHandleValue()) {
			return emptyHandle;
		} else {
			return new Handle(handleValue, type);
		}
	}

	public static @NonNull Handle valueOf(final @NonNull Long handleValue) {
		return valueOf(handleValue.longValue());
	}

	public long getHandleValue() {
		return this.handleValue;
	}

	/**
	 * Returns if this Handle is marked empty
	 * 
	 * @return true if empty.
	 */
	public boolean isEmptyHandle() {
		// Compares by value and type, so any handle whose value equals the type's empty value
		// counts as empty, not just the shared instance.
		return this.equals(this.type.getEmptyHandle());
	}

	@Override
	public @NonNull String toString() {
		return NullUtils.neverNull(String.format("0x%x", Long.valueOf(handleValue)));
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit value into an int by XORing its high and low halves; for example,
		// 0x100000001 gives 1 ^ 1 = 0 before the type hash is mixed in.
		result = prime * result + (int) (this.handleValue ^ (this.handleValue >>> 32));
		result = prime * result + ((this.type == null) ? 0 : this.type.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		} else if (other instanceof Handle) {
			final Handle otherHandle = (Handle) other;
			if (this.handleValue == otherHandle.handleValue && this.type == otherHandle.type) {
				return true;
			}
			return false;
		}
		return false;
	}

	@SuppressWarnings("null")
	@Override
	public @NonNull FunctionCallArgumentDescriptor getOriginalObjectFunctionCallArgumentDescriptor() {
		final Long value = NullUtils.longValueOf(getHandleValue());
		return FunctionCallArgumentDescriptor.create(null, value, null, null, null, null, null, null, null, null);
	}

	@Override
	public int compareTo(Handle o) {
		return Long.compare(getHandleValue(), o.getHandleValue());
	}

}
