package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.target.marshaller.TraceParseException;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A class for compositing incremental Vulkan image diffs into full image
 * data.
 */
public class VulkanImageCompositor {
	/**
	 * Map from VulkanImageDiffAttachment to metadata used for compositing
	 * that diff into full image data.  This map increases in size every time we
	 * add a new VulkanImageDiffAttachment.
	 */
	private Map<@NonNull VulkanImageDiffAttachment, AttachmentMetadata>
		attachmentMetadataMap = new ConcurrentHashMap<>();

	/**
	 * Map from image ID to metadata used for compositing that diff into full
	 * image data.
	 */
	private Map<@NonNull Long, AttachmentMetadata> imageIdMetadataMap =
		new ConcurrentHashMap<>();

	/**
	 * Add a new Vulkan image diff to be used when compositing subsequent Vulkan image
	 * diffs.
	 *
	 * @param diffData The diff attachment to add to this compositor.
	 *
	 * @throws TraceParseException If the data size of a diff without prior image
	 *   is wrong, if the prior image ID in the new diff cannot be found, if the
	 *   prior image has different dimensions or format to the new diff, if the
	 *   blocks of a diff with a prior image do not fit the image, or if the
	 *   diff or its image ID was already added.
	 */
	public void addImageDiffAttachment(@NonNull VulkanImageDiffAttachment diffData)
			throws TraceParseException {
		byte[] data = diffData.getData();

		AttachmentMetadata priorImageMetadata = null;
		switch (diffData.getPriorImageInfo()) {
			case HAS_NO_PRIOR_IMAGE:
				long expectedNumBytes =
					diffData.getWidth() * diffData.getHeight() * diffData.getLayers()
						* diffData.getBytesPerPixel();
				if (data.length != expectedNumBytes) {
					throw new TraceParseException("Vulkan image diff with no prior image had "
							+ data.length + " bytes of data. Expected " + expectedNumBytes +
							" bytes");
				}
				break;

			case HAS_PRIOR_IMAGE:
			case IS_UNCHANGED_FROM_PRIOR_IMAGE:
				Long priorImageId = NullUtils.neverNull(diffData.getPriorImageId());
				priorImageMetadata = imageIdMetadataMap.get(priorImageId);
				if (priorImageMetadata == null) {
					throw new TraceParseException("Could not find prior Vulkan image " +
											"with id: " + priorImageId + ".");
				}

				if (diffData.getWidth() != priorImageMetadata.diffData.getWidth() ||
					diffData.getHeight() != priorImageMetadata.diffData.getHeight() ||
					diffData.getLayers() != priorImageMetadata.diffData.getLayers() ||
					diffData.getFormat() != priorImageMetadata.diffData.getFormat() ||
					diffData.getBytesPerPixel() != priorImageMetadata.diffData.getBytesPerPixel()) {
						throw new TraceParseException(
							"Vulkan image diff and prior image do not have matching dimensions and format");
				}

				if (diffData.getPriorImageInfo() ==
					VulkanImageDiffAttachment.PriorImageInfo.HAS_PRIOR_IMAGE) {
					// Block bounds are checked once here, so applyDiff can copy without any checks
					// of its own.
					validateDiffBlocks(diffData);
				}

				break;

			default:
				throw new AssertionError(
					diffData.getPriorImageInfo());
		}

		AttachmentMetadata imageMetadata = null;
		if (diffData.getPriorImageInfo() ==
			VulkanImageDiffAttachment.PriorImageInfo.IS_UNCHANGED_FROM_PRIOR_IMAGE) {
			// Skip adding a new AttachmentMetadata if the given attachment is unchanged
			// from the prior image to avoid proliferation of redundant AttachmentMetadata
			// objects.
			assert priorImageMetadata != null;
			// An unchanged diff shares its prior's metadata object. It therefore composites to,
			// and caches in, exactly the same image as its prior.
			imageMetadata = priorImageMetadata;
		} else {
			imageMetadata = new AttachmentMetadata(diffData, priorImageMetadata);
		}
		assert imageMetadata != null;

		@Nullable AttachmentMetadata oldAttachmentMetadata =
			attachmentMetadataMap.put(diffData, imageMetadata);
		@Nullable AttachmentMetadata oldIdAttachmentMetadata =
			imageIdMetadataMap.put(NullUtils.longValueOf(diffData.getImageId()), imageMetadata);

		if (oldAttachmentMetadata != null) {
			throw new TraceParseException(
				"Image attachment added more than once to Vulkan image compositor");
		}
		if (oldIdAttachmentMetadata != null) {
			throw new TraceParseException(
				"Vulkan image diff has duplicate image ID to another diff");
		}
	}

	/**
	 * Get the composited full image data for the given Vulkan image diff attachment,
	 * compositing it with all of its prior image diffs.  If the attachment has not
	 * been added to this compositor, null is returned.
	 *
	 * @param imageDiffAttachment The diff attachment to composite with all previous
	 *   image diff attachments using the diff attachment's prior image ID.
	 *
	 * @return The full image data for the given diff attachment, or null.
	 */
	public byte @Nullable [] getCompositedData(
			@NonNull VulkanImageDiffAttachment imageDiffAttachment) {
		@Nullable AttachmentMetadata attachmentMetadata =
			attachmentMetadataMap.get(imageDiffAttachment);
		if (attachmentMetadata == null) {
			CoreLogging.warning(null,
			"Could not get Vulkan image diff metadata for " + imageDiffAttachment);
			return null;
		}

		// The cache hands out copies, so a caller that modifies the returned array cannot corrupt
		// the cached composite.
		byte[] cachedComposite = attachmentMetadata.getCachedComposite();
		if (cachedComposite != null) {
			return cachedComposite;
		}

		// Populate chain of diff attachments from "most recent" to "most past"
		ArrayList<@NonNull AttachmentMetadata> diffChain = new ArrayList<>();
		AttachmentMetadata currentMetadata = attachmentMetadata;
		// The chain always holds at least this entry and always ends at a diff with no prior
		// image.
		do {
			diffChain.add(currentMetadata);
			currentMetadata = currentMetadata.priorImageMetadata;
		} while (currentMetadata != null);

		// Try to get most recent composited image possible from cache
		int startImageIndex = -1;
		byte[] composite = null;
		// Index 0 is skipped because its own cache was already checked above. The last entry in
		// the chain has no prior image, and getCachedComposite always returns a copy of its raw
		// data, so this loop always finds a starting image.
		for (int i = 1; i < diffChain.size(); ++i) {
			AttachmentMetadata metadata = diffChain.get(i);

			composite = metadata.getCachedComposite();
			if (composite != null) {
				// Only the entries newer than the cached one still need applying. For example, if
				// a cache is found at i = 3, diffs 2, 1 and 0 are applied in that order.
				startImageIndex = i - 1;
				break;
			}
		}
		// Image diff chains should always start with an image with no prior image,
		// so we should always be able to composite something.
		assert composite != null;
		assert startImageIndex >= 0;

		// Apply composited diffs in order from "most past" to "most recent".
		for (int imageIndex = startImageIndex; imageIndex >= 0; --imageIndex) {
			// Every entry from startImageIndex down to 0 is HAS_PRIOR_IMAGE, because unchanged
			// diffs reuse their prior's metadata rather than adding their own.
			applyDiff(composite, diffChain.get(imageIndex));
		}

		// Write the composite so that we can reuse in case we eventually need to
		// composite the image diff again.
		attachmentMetadata.setCachedComposite(composite);

		return composite;
	}

	/**
	 * Check that every block of a diff with a prior image lies inside the image
	 * and that the diff data holds all pixel rows of each block.
	 *
	 * @param diffData The diff attachment to check.
	 *
	 * @throws TraceParseException If the block data does not match the image.
	 */
	private static void validateDiffBlocks(@NonNull VulkanImageDiffAttachment diffData)
			throws TraceParseException {
		byte[] bytes = diffData.getData();
		Integer blockSizeValue = diffData.getBlockSize();
		if (bytes == null || blockSizeValue == null || blockSizeValue.intValue() <= 0) {
			throw new TraceParseException("Vulkan image diff has invalid block size or data");
		}

		long blockSize = blockSizeValue.intValue();
		long width = diffData.getWidth();
		long height = diffData.getHeight();
		long layers = diffData.getLayers();
		long bytesPerPixel = diffData.getBytesPerPixel();
		if (width < 0 || height < 0 || layers < 0 || bytesPerPixel < 0) {
			throw new TraceParseException("Vulkan image diff has invalid dimensions");
		}

		// Ceiling division counts a partial block at the right or bottom edge. For example, width
		// 10 with block size 4 gives 3 horizontal blocks, and height 6 gives 2 vertical blocks, so
		// a layer has 6 blocks.
		long horizontalBlocks = (width + blockSize - 1) / blockSize;
		long verticalBlocks = (height + blockSize - 1) / blockSize;
		long layerBlocks = horizontalBlocks * verticalBlocks;
		long totalBlocks = layerBlocks * layers;

		ByteBuffer wrapped = ByteBuffer.wrap(bytes);
		wrapped.order(ByteOrder.LITTLE_ENDIAN);
		while (wrapped.hasRemaining()) {
			if (wrapped.remaining() < Integer.BYTES) {
				throw new TraceParseException("Vulkan image diff has truncated block index");
			}
			long blockId = wrapped.getInt();
			// When width, height or layers is zero, totalBlocks is 0, so every index is rejected
			// here. This happens before the modulo below could divide by zero.
			if (blockId < 0 || blockId >= totalBlocks) {
				throw new TraceParseException("Vulkan image diff has block index " + blockId
						+ " outside of " + totalBlocks + " blocks");
			}

			// Continuing the example, block 5 gives y = (5 / 3) * 4 = 4 and x = (5 % 3) * 4 = 8.
			// The edge block is then 2 by 2 pixels, so it holds 4 * bytesPerPixel bytes.
			long layerBlockId = blockId % layerBlocks;
			long y = (layerBlockId / horizontalBlocks) * blockSize;
			long x = (layerBlockId % horizontalBlocks) * blockSize;
			long blockBytes = Math.min(blockSize, width - x) * Math.min(blockSize, height - y)
					* bytesPerPixel;
			if (blockBytes > wrapped.remaining()) {
				throw new TraceParseException("Vulkan image diff has truncated block data");
			}
			// The cast fits because blockBytes was just checked to be no more than the remaining
			// int count.
			wrapped.position(wrapped.position() + (int) blockBytes);
		}
	}

	/**
	 * Apply the given diff to the given full image data.
	 *
	 * @param composite The full image data to apply the diff to.  When this
	 *   method returns, this array will hold the composited result.
	 * @param attachmentMetadata The diff to composite with the image data.
	 */
	private static void applyDiff(byte[] composite, @NonNull AttachmentMetadata attachmentMetadata) {
		VulkanImageDiffAttachment data = attachmentMetadata.diffData;

		assert data.getPriorImageInfo()
			== VulkanImageDiffAttachment.PriorImageInfo.HAS_PRIOR_IMAGE;
		assert attachmentMetadata.priorImageMetadata != null;
		assert composite.length ==
			data.getHeight() * data.getWidth() * data.getLayers() * data.getBytesPerPixel();

		byte[] bytes = data.getData();
		assert bytes != null;

		int blockSize = NullUtils.neverNull(data.getBlockSize());
		int bytesPerPixel = data.getBytesPerPixel();
		int width = data.getWidth();
		int height = data.getHeight();
		long imgLineSize = width * bytesPerPixel;
		long horizontalBlocks = (width + blockSize - 1) / blockSize;
		long verticalBlocks = (height + blockSize - 1) / blockSize;
		long layerBlocks = horizontalBlocks * verticalBlocks;

		ByteBuffer wrapped = ByteBuffer.wrap(bytes);
		wrapped.order(ByteOrder.LITTLE_ENDIAN);

		// Each block is a 32-bit block index followed by the block's pixel rows
		int srcOffset = 0;
		while (srcOffset < bytes.length) {
			wrapped.position(srcOffset);
			// getInt moves the buffer position past the 4-byte index, so srcOffset then points at
			// the block's pixel rows.
			long blockId = wrapped.getInt();
			long layerBlockId = blockId % layerBlocks;
			srcOffset = wrapped.position();

			long y = (layerBlockId / horizontalBlocks) * blockSize;
			long x = (layerBlockId % horizontalBlocks) * blockSize;
			long z = blockId / layerBlocks;

			long remainingPixelsX = width - x;
			long remainingPixelsY = height - y;

			// Image bytes are laid out layer by layer, then row by row, then pixel by pixel. This
			// is the same order as the full data of a diff with no prior image.
			long imgOffset = (z * height * width + y * width + x) * bytesPerPixel;

			long thisBlockWidth = Math.min(blockSize, remainingPixelsX);
			long thisBlockHeight = Math.min(blockSize, remainingPixelsY);
			long blockLineLength = thisBlockWidth * bytesPerPixel;

			for (int j = 0; j < thisBlockHeight; ++j) {
				System.arraycopy(bytes, srcOffset, composite, (int)imgOffset,
					(int)blockLineLength);
				srcOffset += blockLineLength;
				// Each block row is written one full image row below the previous one, while the
				// source moves forward by only the block's own row length.
				imgOffset += imgLineSize;
			}
		}
	}

	/**
	 * Structure representing metadata for a given Vulkan image diff attachment.
	 */
	private static class AttachmentMetadata {
		/** The metadata of the prior image of this diff, or null if there is none */
		public final @Nullable AttachmentMetadata priorImageMetadata;

		/**
		 * The diff attachment that this metadata belongs to.
		 */
		public final @NonNull VulkanImageDiffAttachment diffData;

		/**
		 * If the diff has a prior image, this is a weak reference to the cached
		 * image data composited from this diff and all the prior diffs.  It is
		 * not used if the diff has no prior image.
		 */
		private @NonNull AtomicReference<@Nullable WeakReference<byte[]>> cachedComposite;

		/**
		 * Construct metadata for a new diff with the given prior image metadata.
		 *
		 * @param diffData The diff data for the attachment.
		 * @param priorImageMetadata The metadata for diff holding the prior image
		 *   used to composite full image data, or null if no prior image is used.
		 *   If the metadata is non-null, the object with the given metadata is
		 *   retained in strong memory until this metadata is garbage collected.
		 */
		public AttachmentMetadata(@NonNull VulkanImageDiffAttachment diffData,
				@Nullable AttachmentMetadata priorImageMetadata) {
			this.diffData = diffData;
			this.priorImageMetadata = priorImageMetadata;
			this.cachedComposite = new AtomicReference<>();
		}

		/**
		 * Gets a copy of the image data that this metadata object represents, or
		 * null if the metadata object has a prior image and the data is not cached.
		 *
		 * @return The cached full image data or null if the data is not cached.
		 */
		byte[] getCachedComposite() {
			// A diff with no prior image already holds the full image, so a fresh copy of it is
			// always available.
			if (priorImageMetadata == null) {
				byte[] originalData = diffData.getData();
				return Arrays.copyOf(originalData, originalData.length);
			}

			WeakReference<byte[]> compositeRef = cachedComposite.get();
			if (compositeRef == null) {
				return null;
			}

			byte[] composite = compositeRef.get();
			if (composite == null) {
				return null;
			}

			return Arrays.copyOf(composite, composite.length);
		}

		/**
		 * Set the image data for this object to be retrieved later using
		 * getCachedComposite().
		 *
		 * @param composite The non-null image data to cache.  This object makes a
		 *   copy of the image data using Arrays.copyOf.
		 */
		void setCachedComposite(byte[] composite) {
			assert priorImageMetadata != null;
			assert composite.length ==
				diffData.getWidth() * diffData.getHeight() * diffData.getLayers() * diffData.getBytesPerPixel();

			// A copy is stored so that the array returned to the caller is never the one held in
			// the cache. Because the reference is weak, the cache may be dropped at any time, and
			// compositing then resumes from an older cached image.
			cachedComposite.set(new WeakReference<>(Arrays.copyOf(composite, composite.length)));
		}
	}
}
