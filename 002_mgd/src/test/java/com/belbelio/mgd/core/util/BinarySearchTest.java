/*
 * Checks BinarySearch.findNeighbours against the fixed set {3, 7, 11}. A value's neighbours are
 * the nearest entries strictly below and strictly above it, with null on a side that has no entry.
 */
package com.belbelio.mgd.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/**
 * Frame and render pass navigation finds the items next to a position in a sorted set.
 */
class BinarySearchTest {

	private static final TreeSet<Integer> SET = new TreeSet<>(Arrays.asList(3, 7, 11));

	@Test
	void aValueInTheSetHasTheValuesOnEitherSideAsNeighbours() {
		// 7 is itself in the set but is not its own neighbour, so the result is the entries on
		// either side, 3 and 11.
		assertEquals(new BinarySearch.BinarySearchNeighbours(3, 11), BinarySearch.findNeighbours(SET, 7));
	}

	@Test
	void aValueBetweenTwoEntriesHasThemAsNeighbours() {
		assertEquals(new BinarySearch.BinarySearchNeighbours(7, 11), BinarySearch.findNeighbours(SET, 8));
	}

	@Test
	void valuesOutsideTheSetHaveANeighbourOnOneSideOnly() {
		// 1 lies below every entry, so only the upper neighbour 3 exists. 12 lies above every
		// entry, so only 11 exists. An empty set gives null on both sides.
		assertEquals(new BinarySearch.BinarySearchNeighbours(null, 3), BinarySearch.findNeighbours(SET, 1));
		assertEquals(new BinarySearch.BinarySearchNeighbours(11, null), BinarySearch.findNeighbours(SET, 12));
		assertEquals(new BinarySearch.BinarySearchNeighbours(null, null), BinarySearch.findNeighbours(new TreeSet<>(), 5));
	}
}
