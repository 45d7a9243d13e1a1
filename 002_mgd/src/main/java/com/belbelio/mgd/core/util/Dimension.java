package com.belbelio.mgd.core.util;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Dimension represents the height and width of images and videos. Once instantiated this is immutable.
 */
public class Dimension implements Comparable<Dimension>, Serializable {

	/**
	 * Changing the fields without updating this value breaks reading previously serialized
	 * instances.
	 */
	private static final long serialVersionUID = -1146913614594984015L;

	/** A constant {@link Dimension} representing an invalid size of 0 x 0 x 0. */
	public static final @NonNull Dimension ZERO = new Dimension(0, 0, 0);

	private final int width;
	private final int height;
	private final int depth;
	private final int volume;
	private final boolean is2D;

	/**
	 * Create a Dimension using two-integers to store the size.
	 *
	 * @param width The width of the image.
	 * @param height The height of the image.
	 */
	public Dimension(int width, int height) {
		// A 2D dimension has depth 1, so its volume equals its area; for example, 4 x 3 gives 12.
		this(true, width, height, 1);
	}

	/**
	 * Create a Dimension using three-integers to store the size.
	 *
	 * @param width The width of the image.
	 * @param height The height of the image.
	 * @param depth The depth of the image.
	 */
	public Dimension(int width, int height, int depth) {
		// A 3D dimension with depth 1 is still not equal in kind to a 2D one for getArea and
		// toString, although equals and hashCode treat them the same.
		this(false, width, height, depth);
	}

	private Dimension(boolean is2D, int width, int height, int depth) {
		this.is2D = is2D;
		this.width = width;
		this.height = height;
		this.depth = depth;
		// The product is computed in int and can overflow for large sizes, which also affects
		// ordering in compareTo.
		this.volume = width * height * depth;
	}

	/**
	 * Compares Dimensions by volume first, then by width, then by height.
	 *
	 * @param otherDim the Dimension to compare to.
	 * @return a negative value if this is smaller than otherDim, 0 if they are the same size, a positive value if this
	 *         is larger than otherDim or otherDim is null.
	 */
	@Override
	public int compareTo(Dimension otherDim) {
		if (otherDim == null) {
			return 1;
		}

		// Subtraction can overflow for extreme values and give the wrong sign. Volume is compared
		// first, so 2 x 6 sorts after 3 x 3, because 12 is greater than 9.
		int result = this.volume - otherDim.volume;
		if (result == 0) {
			result = this.width - otherDim.width;
		}
		if (result == 0) {
			result = this.height - otherDim.height;
		}
		return result;
	}

	/**
	 * @return false if any of the properties are smaller or equal to 0.
	 */
	public boolean isValid() {
		if (this.width > 0 && this.height > 0 && this.depth > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Uses the same three fields as equals and ignores is2D, keeping the two methods consistent.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + this.height;
		result = prime * result + this.width;
		result = prime * result + this.depth;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof Dimension) {
			Dimension other = (Dimension) obj;
			if (this.height == other.height && this.width == other.width && this.depth == other.depth) {
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public @NonNull String toString() {
		String returnString = this.width + " x " + this.height; //$NON-NLS-1$
		if (!this.is2D) {
			returnString += " x " + this.depth; //$NON-NLS-1$
		}
		return returnString;
	}

	/** @return The depth of the image. */
	public int getDepth() {
		return this.depth;
	}

	/** @return The height of the image. */
	public int getHeight() {
		return this.height;
	}

	/** @return The width of the image. */
	public int getWidth() {
		return this.width;
	}

	/** @return The area of the image in pixels. Asserts that the dimension is 2D. */
	public int getArea() {
		// With assertions disabled, this returns the volume even for a 3D dimension.
		assert this.is2D : "Trying to get the area of a 3D dimension, " //$NON-NLS-1$
				+ "make sure 3D dimensions are dealt with and use getVolume() instead."; //$NON-NLS-1$
		return this.volume;
	}

	/** @return The volume of the image in voxels. Asserts that the dimension is 3D. */
	public int getVolume() {
		assert !this.is2D : "Trying to get the volume of a 2D dimension, use getArea() instead."; //$NON-NLS-1$
		return this.volume;
	}

	/** @return A boolean whether the dimension object is for a 2D or 3D image. */
	public boolean is2D() {
		return this.is2D;
	}
}
