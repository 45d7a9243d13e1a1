/*
 * Immutable serializable triple of int extents with value equality. The two-argument constructor
 * gives a depth of 1, so a flat size equals an explicit size with z = 1.
 */
package com.belbelio.mgd.core.util;

import java.io.Serializable;

/**
 * An immutable size in three dimensions, for example the block footprint or image size of an
 * ASTC texture. Two sizes are equal when all three extents are equal.
 */
public class Dimension3D implements Serializable {

	private static final long serialVersionUID = 6520183954216044851L;

	/** The extent along x (the width). */
	public final int x;
	/** The extent along y (the height). */
	public final int y;
	/** The extent along z (the depth). */
	public final int z;

	/**
	 * Creates a two-dimensional size, whose depth is 1.
	 *
	 * @param x The width.
	 * @param y The height.
	 */
	public Dimension3D(final int x, final int y) {
		// A depth of 1 makes Dimension3D(4, 4) equal to Dimension3D(4, 4, 1).
		this(x, y, 1);
	}

	/**
	 * @param x The width.
	 * @param y The height.
	 * @param z The depth.
	 */
	public Dimension3D(final int x, final int y, final int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** @return The width. */
	public int getWidth() {
		return this.x;
	}

	/** @return The height. */
	public int getHeight() {
		return this.y;
	}

	/** @return The depth. */
	public int getDepth() {
		return this.z;
	}

	@Override
	public int hashCode() {
		// Polynomial hash with base 31; for example (1, 2, 3) gives 31 * (31 + 2) + 3 = 1026.
		return (31 * (31 * this.x + this.y)) + this.z;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof also accepts subclasses, which are then compared on x, y and z only.
		if (!(obj instanceof Dimension3D)) {
			return false;
		}
		final Dimension3D other = (Dimension3D) obj;
		return this.x == other.x && this.y == other.y && this.z == other.z;
	}

	@Override
	public String toString() {
		// For example (4, 4, 1) prints as "4x4x1".
		return this.x + "x" + this.y + "x" + this.z; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
