/*
 * Turns a plain argument value into a display hierarchy node, choosing the leaf type from the
 * value's runtime class: integers and longs, floats, pointers, handles, enum constants, and
 * bitfields. A bitfield becomes a branch with one enum leaf per set constant. Any other class,
 * such as Double, Short or String, is rejected with IllegalArgumentException.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;
import java.util.ArrayList;

import org.eclipse.jdt.annotation.NonNull;

public class ArgumentHierarchyFactory {

	public static @NonNull ArgumentHierarchyNode createFromSerializable(@NonNull String name,
			@NonNull Serializable value) {
		@NonNull
		String stringValue = NullUtils.neverNull(value.toString());
		if (value instanceof Integer)
			return new ArgumentHierarchyLeaf(name, stringValue, ArgumentHierarchyLeaf.LeafType.INTEGER);
		else if (value instanceof Long)
			return new ArgumentHierarchyLeaf(name, stringValue, ArgumentHierarchyLeaf.LeafType.INTEGER);
		else if (value instanceof Float)
			return new ArgumentHierarchyLeaf(name, stringValue, ArgumentHierarchyLeaf.LeafType.FLOAT);
		else if (value instanceof Pointer) {
			Pointer pointer = (Pointer) value;
			// The null pointer is shown as the text NULL with an ENUM leaf type rather than as a
			// POINTER leaf.
			if (Pointer.NULL.equals(pointer))
				return new ArgumentHierarchyLeaf(name, "NULL", ArgumentHierarchyLeaf.LeafType.ENUM);
			return new ArgumentHierarchyLeaf(name, stringValue, ArgumentHierarchyLeaf.LeafType.POINTER);
		} else if (value instanceof AbstractConstantOrAliasSpecExtended)
			return new ArgumentHierarchyLeaf(name, stringValue, ArgumentHierarchyLeaf.LeafType.ENUM);
		else if (value instanceof Bitfield) {
			Bitfield bitfield = (Bitfield) value;
			ArrayList<@NonNull ArgumentHierarchyNode> elementList = new ArrayList<>(bitfield.size());
			for (AbstractConstantOrAliasSpecExtended constantSpec : bitfield) {
				// Each leaf is named after the constant's text and carries no separate value, so
				// an empty bitfield yields a branch with no children.
				elementList.add(new ArgumentHierarchyLeaf(NullUtils.neverNull(constantSpec.toString()),
						ArgumentHierarchyLeaf.LeafType.ENUM));
			}
			return ArgumentHierarchyBranch.bitfieldHierarchy(name, elementList);
		} else if (value instanceof Handle) {
			return new ArgumentHierarchyLeaf(name, stringValue, ArgumentHierarchyLeaf.LeafType.POINTER);
		} else
			throw new IllegalArgumentException("Value of type " + value.getClass() + " is not handled.");
	}
}
