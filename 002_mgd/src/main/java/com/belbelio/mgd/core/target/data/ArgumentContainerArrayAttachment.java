/*
 * Represents an array argument whose elements are struct containers, and acts as the argument
 * parent of those elements. setType stores the array's spec and types every element with the
 * array's element basic type; setParent then links each element to this array at its list
 * position. Children are read back by position. The hierarchy view builds an array branch from
 * each element's own hierarchy, or a null-pointer leaf when this value is null.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;
import com.belbelio.mgd.kapi.extended.BasicTypeSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class ArgumentContainerArrayAttachment extends AbstractArgumentAttachment implements IArgumentParent {
	private static final long serialVersionUID = 3519703328937533982L;

	/**
	 * The caller's list is stored as passed rather than copied, so later changes to it show
	 * through here.
	 */
	private final @NonNull List<@NonNull ArgumentContainerAttachment> elements;

	public ArgumentContainerArrayAttachment(@NonNull List<@NonNull ArgumentContainerAttachment> containers) {
		elements = containers;
	}

	@Override
	public @NonNull String getDescriptiveText() {
		if (isNull()) {
			return "NULL";
		}
		return NullUtils.neverNull(elements.toString());
	}

	public @NonNull List<@NonNull ArgumentContainerAttachment> getElements() {
		return elements;
	}

	@Override
	public @NonNull IArgumentAttachment getArgument(int argId) {
		return elements.get(argId);
	}

	private @Nullable ArgumentSpec argumentSpec;

	@Override
	public @NonNull ArgumentSpec getChildArgumentSpec(int argId) {
		// argId is ignored: every element shares the one array spec stored by setType.
		return NullUtils.neverNull(argumentSpec);
	}

	public void setType(@NonNull ArgumentSpec argumentSpec) {
		this.argumentSpec = argumentSpec;
		for (int elementIndex = 0; elementIndex < elements.size(); elementIndex++) {
			// The element type comes from the array format of the stored spec and is the same for
			// every element; with an empty list only the spec is stored.
			BasicTypeSpec elementBasicType = argumentSpec.getFormat().getArray().getBasicTypeRef().getValue();
			assert elementBasicType != null;
			elements.get(elementIndex).setType(elementBasicType);
		}
	}

	@Override
	public void setParent(@NonNull IArgumentParent parent, int argIndex) {
		super.setParent(parent, argIndex);
		for (int elementIndex = 0; elementIndex < elements.size(); elementIndex++) {
			elements.get(elementIndex).setParent(this, elementIndex);
		}
	}

	@Override
	public @NonNull List<@NonNull IArgument> getArguments() {
		return NullUtils.neverNull(Collections.unmodifiableList(elements));
	}

	@Override
	public @NonNull ArgumentHierarchyNode getArgumentHierarchy() {
		if (this.isNull()) {
			return ArgumentHierarchyLeaf.nullPointer(this.getArgumentName());
		}
		List<IArgument> args = getArguments();
		ArrayList<@NonNull ArgumentHierarchyNode> elementsList = new ArrayList<>(args.size());
		for (IArgument arg : args) {
			elementsList.add(arg.getArgumentHierarchy());
		}
		return ArgumentHierarchyBranch.arrayHierarchy(getArgumentName(), elementsList);
	}
}
