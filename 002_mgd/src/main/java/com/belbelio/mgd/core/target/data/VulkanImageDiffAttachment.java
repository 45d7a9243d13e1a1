package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.DiskCachedData;

import org.eclipse.jdt.annotation.Nullable;

/**
 * Raw Vulkan image diff information.  Used together with a VulkanImageCompositor to
 * create full image data.
 */
public class VulkanImageDiffAttachment {
	/**
	 * Flag describing the prior image in the context of this image diff.
	 */
	public static enum PriorImageInfo {
		/** No prior image information */
		HAS_NO_PRIOR_IMAGE,

		/** Has a Vulkan prior image with given image ID, using this diff */
		HAS_PRIOR_IMAGE,

		/** The image is unchanged from the prior image. */
		IS_UNCHANGED_FROM_PRIOR_IMAGE,
	}

	/** Unique ID of the image represented by this diff. */
	private final long imageId;

	/** Width of the full image dimensions */
	private final int width;
	/** Height of the full image dimensions */
	private final int height;
	/** Number of layers that the image has */
	private final int layers;

	/** Format of the image */
	private final int format;

	/** Number of bytes contributed by each pixel */
	private final int bytesPerPixel;

	/** Flags set based on prior image usage */
	private final PriorImageInfo priorImageInfo;

	/** If there is a prior image, holds the image ID of that prior image */
	private final @Nullable Long priorImageId;

	/**
	 * Block size used to generate this diff.  The x and y dimension block sizes
	 * are both this value.
	 */
	private final @Nullable Integer blockSize;

	/**
	 * Raw diff data.  Without a prior image this is the full image data.  With a
	 * prior image, each modified block is written as a 32-bit block index followed
	 * by the block's pixel data from the current image.
	 */
	private final @Nullable DiskCachedData data;

	/**
	 * Construct a Vulkan image diff attachment.
	 *
	 * @param imageId ID of the image represented by this diff.
	 * @param width Width of the full image dimensions.
	 * @param height Height of the full image dimensions.
	 * @param layers Number of layers that the image has.
	 * @param format Format of the image.
	 * @param bytesPerPixel Number of bytes contributed by each pixel.
	 * @param priorImageInfo Flag set whether this diff uses a prior image.
	 * @param priorImageId If there is a prior image, holds the image ID of that
	 *   prior image in the attachment compositor.  Otherwise, this is null.
	 * @param blockSize Block size used to generate this diff.  Only set if
	 *   priorImageInfo is HAS_PRIOR_IMAGE, otherwise null.  The x and y dimension
	 *   block sizes are both this value.
	 * @param data Raw diff data.  Without a prior image this is the full image data.
	 *   With a prior image, each modified block is written as a 32-bit block index
	 *   followed by the block's pixel data from the current image.  Null if the
	 *   image is unchanged from the prior image.
	 */
	public VulkanImageDiffAttachment(long imageId, int width, int height,
			int layers, int format, int bytesPerPixel,
			PriorImageInfo priorImageInfo,
			@Nullable Long priorImageId, @Nullable Integer blockSize,
			byte @Nullable [] data) {
		// These assertions only run when assertions are enabled. Without them, the compositor's
		// own checks are the only validation.
		switch (priorImageInfo) {
			case HAS_NO_PRIOR_IMAGE:
				assert priorImageId == null;
				assert blockSize == null;
				assert data != null;
				// Full image data is width * height * layers * bytesPerPixel bytes, with no row or
				// layer padding. For example, 4 * 2 * 1 * 4 gives 32 bytes.
				assert data.length == width * height * layers * bytesPerPixel;
				break;

			case HAS_PRIOR_IMAGE:
				assert priorImageId != null;
				// A block size is required to turn each block index into pixel coordinates.
				assert blockSize != null;
				assert data != null;
				break;

			case IS_UNCHANGED_FROM_PRIOR_IMAGE:
				assert priorImageId != null;
				assert blockSize == null;
				// An unchanged image carries no bytes and takes its pixels from the prior image.
				assert data == null;
				break;

			default:
				assert false;
		}

		this.imageId = imageId;
		this.width = width;
		this.height = height;
		this.layers = layers;
		this.format = format;
		this.bytesPerPixel = bytesPerPixel;
		this.priorImageInfo = priorImageInfo;
		this.priorImageId = priorImageId;
		this.blockSize = blockSize;
		// The pixel bytes are kept in DiskCachedData, and getData reads them back through it each
		// time.
		this.data = (data == null) ? null : new DiskCachedData(data, this.getClass().getSimpleName());
	}

	/**
	 * Gets the unique ID of the image represented by this diff
	 *
	 * @return The unique ID of the image represented by this diff
	 */
	public long getImageId() {
		return imageId;
	}

	/**
	 * Get the width of the full image dimensions.
	 *
	 * @return The width of the full image dimensions.
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Get the height of the full image dimensions.
	 *
	 * @return The height of the full image dimensions.
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Get the number of layers that the image has.
	 *
	 * @return The number of layers that the image has.
	 */
	public int getLayers() {
		return layers;
	}

	/**
	 * Get the format of the image.
	 *
	 * @return The format of the image.
	 */
	public int getFormat() {
		return format;
	}

	/**
	 * Get the number of bytes contributed by each pixel.
	 *
	 * @return The number of bytes contributed by each pixel.
	 */
	public int getBytesPerPixel() {
		return bytesPerPixel;
	}

	/**
	 * Get the flag set based on prior image information.
	 *
	 * @return The flag set based on prior image information.
	 */
	public PriorImageInfo getPriorImageInfo() {
		return priorImageInfo;
	}

	/**
	 * Get the ID of the prior image used to composite image data, or null
	 * if there is no prior image.
	 *
	 * @return The ID of the prior image used to composite image data, or null
	 * if there is no prior image.
	 */
	public @Nullable Long getPriorImageId() {
		return priorImageId;
	}

	/**
	 * Get pixel block size used to generate this diff.  Return null unless
	 * priorImageInfo is HAS_PRIOR_IMAGE.  The x and y dimension block sizes
	 * are both this value.
	 *
	 * @return Pixel block size used to generate this diff, or null.
	 */
	public @Nullable Integer getBlockSize() {
		return blockSize;
	}

	/**
	 * Raw diff data.  Without a prior image this is the full image data.  With a
	 * prior image, each modified block is written as a 32-bit block index followed
	 * by the block's pixel data from the current image.
	 *
	 * @return Raw diff data, or null if there is no data on this diff object
	 */
	public byte[] getData() {
		// This returns null only for IS_UNCHANGED_FROM_PRIOR_IMAGE diffs, which are the only ones
		// built without data.
		if (data != null) {
			return data.getData();
		} else {
			return null;
		}
	}
}
