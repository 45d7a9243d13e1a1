/*
 * Wraps one Handle read from a LongPtrArgAttachment together with that attachment's original
 * pointer. create converts the raw long through Handle.valueOf, the display methods render the
 * handle as lowercase hex, and getOriginalObjectFunctionCallArgumentDescriptor puts the raw value
 * and the pointer back into a descriptor.
 */
package com.belbelio.mgd.core.lang.handle;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.AbstractArgumentAttachment;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyLeaf;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyNode;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Represent a single target handle pointer.
 */
public class HandleAttachment extends AbstractArgumentAttachment implements IHandleType {
	private static final long serialVersionUID = 563650004941040235L;
	private final @NonNull Handle handle;

	public static @NonNull HandleAttachment create(@NonNull LongPtrArgAttachment longPtrArgAttachment) {
		final Pointer originalPointerValue = longPtrArgAttachment.getOriginalValue();
		final long value = longPtrArgAttachment.getValue();
		// Handle.valueOf returns the shared empty handle when the value equals the empty value, so
		// isEmptyHandle works on the result.
		final HandleAttachment handleAttachment = new HandleAttachment(Handle.valueOf(value));
		handleAttachment.setOriginalPointerValue(originalPointerValue);
		return handleAttachment;
	}

	private HandleAttachment(final @NonNull Handle handle) {
		this.handle = handle;
	}

	public Handle getValue() {
		return this.handle;
	}

	@Override
	public String toString() {
		return handle.toString();
	}

	@Override
	public @NonNull String getDescriptiveText() {
		return NullUtils.neverNull(toString());
	}

	@Override
	public @NonNull ArgumentHierarchyNode getArgumentHierarchy() {
		// The leaf carries the argument name and the hex text, for example "0xff" for 255.
		final ArgumentHierarchyNode result = new ArgumentHierarchyLeaf(
			getArgumentName(), getDescriptiveText(), ArgumentHierarchyLeaf.LeafType.POINTER);
		return result;
	}

	@Override
	public @NonNull FunctionCallArgumentDescriptor getOriginalObjectFunctionCallArgumentDescriptor() {
		// Uses the same value slot as Handle's own descriptor and adds the original pointer.
		final Long value = NullUtils.neverNull(Long.valueOf(getValue().getHandleValue()));
		final Pointer originalPointerValue = getOriginalValue();
		return FunctionCallArgumentDescriptor.create(null, value, null, null, null, null, null, originalPointerValue, null, null);
	}
}
