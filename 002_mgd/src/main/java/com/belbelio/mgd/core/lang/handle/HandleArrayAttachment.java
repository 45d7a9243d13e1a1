/*
 * Holds an array argument as a list of Handles converted from a LongsArgAttachment's raw longs,
 * and turns it back into a longs-based call descriptor. create maps each long through
 * Handle.valueOf and copies the original pointer. getDescriptiveText and getArgumentHierarchy
 * render the handles for display, and getOriginalObjectFunctionCallArgumentDescriptor reverses
 * create.
 */
package com.belbelio.mgd.core.lang.handle;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyBranch;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyLeaf;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyNode;
import com.belbelio.mgd.core.target.data.ArrayArgumentAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Represents a array of target Handles.
 */
public class HandleArrayAttachment extends ArrayArgumentAttachment<Handle> implements IHandleType {
	private static final long serialVersionUID = -6124869614020356718L;
	/**
	 * Shared by every instance and passed to the superclass constructor; its keys are held weakly,
	 * so an entry can drop once nothing else refers to its list.
	 */
	private static final @NonNull WeakHashMap<@NonNull List<@NonNull Handle>, @Nullable WeakReference<@NonNull List<@NonNull Handle>>> handleListCache = new WeakHashMap<>();

	public static @NonNull HandleArrayAttachment create(@NonNull LongsArgAttachment longsArgAttachment) {
		HandleArrayAttachment handleArrayAttachment = new HandleArrayAttachment(
	        longsArgAttachment.getValues().stream().map(longValue -> Handle.valueOf(longValue)).collect(Collectors.toList()));

		// The original pointer is carried over so the reverse conversion can hand it back
		// unchanged.
		final Pointer originalPointerValue = longsArgAttachment.getOriginalValue();
		handleArrayAttachment.setOriginalPointerValue(originalPointerValue);

		return handleArrayAttachment;
    }

	private HandleArrayAttachment(final @NonNull List<@NonNull Handle> handles) {
		super(handles, HandleArrayAttachment.handleListCache);
	}

	/**
	 * Returns the string format of this data object.
	 * 
	 * @return the string value of this object.
	 */
	@Override
	public @NonNull String getDescriptiveText() {
		if (isNull()) {
			return "NULL";
		}
		final StringBuilder sb = new StringBuilder();
		// Each handle is followed by a separator, including the last one; handles 1 and 255 give
		// "0x1, 0xff, ".
		getValues().forEach(value -> sb.append(value).append(", "));
		return NullUtils.neverNull(sb.toString());
	}

	@Override
	public @NonNull ArgumentHierarchyNode getArgumentHierarchy() {
		// A null array becomes a single null-pointer leaf rather than an array branch.
		if (isNull()) {
			return ArgumentHierarchyLeaf.nullPointer(getArgumentName());
		}
		final ArrayList<@NonNull ArgumentHierarchyNode> elementList = new ArrayList<>(getValues().size());
		for (final Handle handleValue : getValues()) {
			elementList.add(new ArgumentHierarchyLeaf(NullUtils.neverNull(handleValue.toString()), ArgumentHierarchyLeaf.LeafType.POINTER));
		}
		final ArgumentHierarchyNode hierarchyNode = ArgumentHierarchyBranch.arrayHierarchy(getArgumentName(),
		    elementList);
		return hierarchyNode;
	}

	@SuppressWarnings("null")
	@Override
	public @NonNull FunctionCallArgumentDescriptor getOriginalObjectFunctionCallArgumentDescriptor() {
		// Maps each handle back to its raw long, so a list built by create gets back the same
		// values, then passes the longs and the original pointer in their descriptor slots.
		final LongsArgAttachment longsValue = LongsArgAttachment.create(getValues().stream().map(handleValue -> handleValue.getHandleValue()).collect(Collectors.toList()));
		final Pointer originalPointerValue = getOriginalValue();
		return FunctionCallArgumentDescriptor.create(null, null, null, null, null, longsValue, null, originalPointerValue, null, null);
	}
}
