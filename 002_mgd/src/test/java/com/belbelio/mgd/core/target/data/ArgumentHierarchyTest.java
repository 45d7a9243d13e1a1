/*
 * Builds argument trees by hand from branches, leaves and the factory, then checks the single line
 * printFullHierarchy produces. A function branch prints as name(args), a struct in braces, an
 * array in brackets, and each named child as "name = value", with children separated by commas.
 */
package com.belbelio.mgd.core.target.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belbelio.mgd.core.lang.Pointer;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The arguments of a call are shown as one line of text in the trace view.
 */
class ArgumentHierarchyTest {

	@Test
	void aCallIsPrintedWithItsNamedArguments() {
		final ArgumentHierarchyNode call = ArgumentHierarchyBranch.functionHierarchy("glDrawArrays", Arrays.asList(
				ArgumentHierarchyFactory.createFromSerializable("first", Integer.valueOf(0)),
				ArgumentHierarchyFactory.createFromSerializable("count", Long.valueOf(3))));

		// A boxed Integer and a boxed Long both print as plain decimal numbers.
		assertEquals("glDrawArrays(first = 0, count = 3)", call.printFullHierarchy());
	}

	@Test
	void nestedStructuresArraysAndNullPointersArePrintedInPlace() {
		final ArgumentHierarchyNode call = ArgumentHierarchyBranch.functionHierarchy("vkCmdFoo", Arrays.asList(
				ArgumentHierarchyBranch.structHierarchy("pInfo", Arrays.asList(
						ArgumentHierarchyBranch.arrayHierarchy("sizes", Arrays.asList(
								new ArgumentHierarchyLeaf("1", ArgumentHierarchyLeaf.LeafType.INTEGER),
								new ArgumentHierarchyLeaf("2", ArgumentHierarchyLeaf.LeafType.INTEGER))),
						new ArgumentHierarchyLeaf("name", "x", ArgumentHierarchyLeaf.LeafType.STRING))),
				ArgumentHierarchyFactory.createFromSerializable("pNext", Pointer.NULL),
				ArgumentHierarchyLeaf.nullPointer("pAllocator")));

		// Unnamed array elements print bare, and a string leaf is quoted. A null Pointer through
		// the factory and an explicit null-pointer leaf both print as NULL.
		assertEquals("vkCmdFoo(pInfo = {sizes = [1, 2], name = \"x\"}, pNext = NULL, pAllocator = NULL)",
				call.printFullHierarchy());
	}
}
