/*
 * Turns a VkImageAsset's backing-memory bytes into displayable image data on a shared pool of
 * worker threads. requestImageData queues processImageData on the pool and returns a future at
 * once, while getImageData calls it and blocks for the result, turning any failure into null.
 * processImageData rejects optimally tiled images that have had no data copied in, decodes ASTC
 * data to R8G8B8A8_UNORM through handleCompressedData, converts the bytes with
 * IntegerTextureConverter, and wraps them with the asset in an ImageData.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.texture.ASTCHeader;
import com.belbelio.mgd.core.asset.texture.AstcExe;
import com.belbelio.mgd.core.asset.texture.IImageData;
import com.belbelio.mgd.core.asset.texture.IImageProvider;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.target.data.VulkanImageSubresourceLayoutAttachment;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.Dimension3D;
import com.belbelio.mgd.core.util.NamedRunnableThreadPoolExecutor;
import com.belbelio.mgd.core.util.NamedThreadFactory;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.image.IntegerTextureConverter;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * VkImageAsset image data provider.
 *
 */
public class VkImageAssetImageProvider implements IImageProvider, Serializable
{
	private static final long serialVersionUID = -1934982577744949458L;

	/**
	 * Pairs converted pixel bytes with an image asset; id and size are read from the asset on
	 * every call, and the size uses only width and height of its extent.
	 */
	private static class ImageData implements IImageData, Serializable
	{
		private static final long serialVersionUID = 4983353505891237838L;

		private VkImageAsset imageAsset;
		private byte[] data;

		public ImageData(VkImageAsset imageAsset, byte[] data)
		{
			this.imageAsset = imageAsset;
			this.data = data;
		}

		public static IImageData createImageData(VkImageAsset imageAsset, byte[] data)
		{
			return new ImageData(imageAsset, data);
		}

		@Override
		public @NonNull String getId()
		{
			return imageAsset.getHandle().toString();
		}

		@Override
		public @NonNull Dimension getSize()
		{
			return new Dimension(imageAsset.getExtent().getWidth().intValue(), imageAsset.getExtent().getHeight().intValue());
		}

		@Override
		public byte[] getData()
		{
			return data;
		}

		@Override
		public CoordinateOrigin getCoordinateOrigin()
		{
			// Tells consumers that the converted bytes start at the bottom-left corner of the
			// image.
			return CoordinateOrigin.BOTTOM_LEFT;
		}
	}

	private final @NonNull VkImageAsset imageAsset;

	/**
	 * One executor shared by every provider: four fixed threads and an unbounded queue, so extra
	 * requests wait in line instead of adding threads.
	 */
	private static final ExecutorService executorService = new NamedRunnableThreadPoolExecutor(4, 4, 60L,
			TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory("VkImageAsset image processing pool"));

	/**
	 * Creates a new instance of a Vulkan image asset provider.
	 *
	 * @param imageAsset
	 */
	public VkImageAssetImageProvider(@NonNull VkImageAsset imageAsset)
	{
		this.imageAsset = imageAsset;
	}

	/**
	 * Checks if the image tiling is optimal and there has been no data copied from
	 * another asset to this image. This function assumes that the tiling does not
	 * change for the image asset during the trace.
	 *
	 * @param image
	 * @return true if tiling is VK_IMAGE_TILING_OPTIMAL and data has not been
	 *         copied to this image from another asset, otherwise false.
	 */
	private static boolean isTilingOptimalAndNoDataCopied(@NonNull VkImageAsset image)
	{
		if (KapiSpec.VULKAN_2.constants.VK_IMAGE_TILING_OPTIMAL.equals(image.getTiling()) && image.isImageDataCopiedFromOtherAsset() == false)
		{
			return true;
		}

		return false;
	}

	private void processImageData(CompletableProgressFuture<IImageData> future)
	{
		// A cancelled future is left untouched; the check is repeated before the ASTC decode and
		// before completing, so cancellation between stages skips the remaining work.
		if (future.isCancelled())
		{
			return;
		}

		if (isTilingOptimalAndNoDataCopied(this.imageAsset))
		{
			future.completeExceptionally(new Exception("Optimally tiled images can only be displayed after a copy from another resource has been performed."));
			return;
		}

		// No bytes in backing memory completes the future with null rather than an error, so
		// getImageData also returns null.
		byte[] data = this.imageAsset.getDataFromBackingMemory();
		if (data == null)
		{
			future.complete(null);
			return;
		}
		
		if (isImageAssetTilingOptimal() && this.imageAsset.isImageDataCopiedFromOtherAsset() == false) {
			future.complete(null);
			return;
		}

		// Layout, extent and format come from the recorded source image when one is set, otherwise
		// from this image; the bytes themselves are still read from this image's memory.
		VkImageAsset localImageAsset = NullUtils.nonNullOrDefault(this.imageAsset.getSourceImageAsset(), this.imageAsset);

		// Row pitch stays 0 unless the image is linearly tiled and has a layout for mip level 0,
		// array layer 0; only that first subresource is consulted.
		long rowPitch = 0;
		VulkanImageSubresourceLayoutAttachment subresourceLayout = localImageAsset.getSubresourceLayout(0, 0);
		if (subresourceLayout != null && localImageAsset.getTiling().equals(KapiSpec.VULKAN_2.constants.VK_IMAGE_TILING_LINEAR))
		{
			rowPitch = subresourceLayout.getRowPitch();
		}
		Dimension imageSize = new Dimension(localImageAsset.getExtent().getWidth().intValue(), localImageAsset.getExtent().getHeight().intValue());
		AbstractConstantOrAliasSpecExtended format = localImageAsset.getFormat();
		
		// Only ASTC formats are decoded here; other compressed formats go straight to the
		// conversion-spec lookup and fail there if unsupported.
		if (localImageAsset.isCompressed() && isASTCCompressedImageFormat(format))
		{
			try
			{
				if (future.isCancelled())
				{
					return;
				}
				
				data = handleCompressedData(format, data, imageSize, rowPitch);
				assert data != null;
				// The decoded bytes are converted as R8G8B8A8_UNORM with a row pitch of 0,
				// replacing the compressed format and pitch.
				format = KapiSpec.VULKAN_2.constants.VK_FORMAT_R8G8B8A8_UNORM;
				rowPitch = 0;
			}
			catch (Exception e)
			{
				future.completeExceptionally(e);
				return;
			}
		}

		// The spec is looked up with the format actually being converted, but the error message
		// names this image's own format, which can differ when a source image or ASTC decode
		// changed it.
		IntegerTextureConverter.@Nullable ImageConversionSpec conversionSpec = IntegerTextureConverter.getVulkanImageConversionSpec(format);
		if (conversionSpec == null)
		{
			future.completeExceptionally(new Exception("Format " + this.imageAsset.getFormat() + " is not supported."));
			return;
		}

		IntegerTextureConverter.Result result = null;
		try
		{
			// The long row pitch is narrowed to int; a thrown exception and a null result both
			// fail the future with the same message.
			result = IntegerTextureConverter.convertTextureData(data, imageSize, conversionSpec, IntegerTextureConverter.AlphaChannel.INLINE_ALPHA, (Long.valueOf(rowPitch)).intValue());
		}
		catch (Exception e)
		{
			future.completeExceptionally(new Exception("Problem in converting data with format " + this.imageAsset.getFormat()));
			return;
		}
		
		if (result == null)
		{
			future.completeExceptionally(new Exception("Problem in converting data with format " + this.imageAsset.getFormat()));
			return;
		}

		if (future.isCancelled())
		{
			return;
		}

		// The result is tied to this image, not the source image, so its id and size come from
		// this asset.
		IImageData imageData = ImageData.createImageData(this.imageAsset, result.getData());
		future.complete(imageData);
	}

	@Override
	public @NonNull CompletableProgressFuture<IImageData> requestImageData()
	{
		// Returned before the pool runs the work, so callers must wait on it for completion,
		// failure or a null result.
		CompletableProgressFuture<IImageData> future = new CompletableProgressFuture<>();

		final Runnable imageDataProcessing = new Runnable()
		{
			@Override
			public void run()
			{
				processImageData(future);
			}
		};
		executorService.execute(imageDataProcessing);

		return future;
	}

	@Override
	public @Nullable
	IImageData getImageData()
	{
		// Each call queues a fresh decode with nothing cached, and blocks the calling thread; a
		// failed, cancelled or interrupted request returns null, the same as no data.
		CompletableProgressFuture<IImageData> futureImageData = requestImageData();

		try
		{
			IImageData imageData = futureImageData.get();
			return imageData;
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	private static boolean isASTCCompressedImageFormat(AbstractConstantOrAliasSpecExtended format)
	{
		return KapiSpec.VULKAN_2.constantGroups.ASTCCOMPRESSEDIMAGEFORMATS.contains(format);
	}
	
	private boolean isImageAssetTilingOptimal()
	{
		return this.imageAsset.getTiling().equals(KapiSpec.VULKAN_2.constants.VK_IMAGE_TILING_OPTIMAL);
	}
	
	/**
	 * With a positive row pitch, the per-row padding is first stripped using the format's block
	 * size; otherwise the data goes straight to the decoder. Either step returning null throws,
	 * which processImageData reports as a failed future.
	 */
	private static byte @NonNull [] handleCompressedData(AbstractConstantOrAliasSpecExtended format, byte[] compressedData, Dimension imageSize, Long rowPitch) throws IOException, InterruptedException, Exception
	{
		byte[] resultData = null;
		Dimension3D tmpImageSize = new Dimension3D(imageSize.getWidth(), imageSize.getHeight());
		ASTCHeader header = new ASTCHeader(format, tmpImageSize);
		if (rowPitch > 0)
		{
			resultData = AstcExe.getCompressedDataWithoutRowPitch(compressedData, ASTCHeader.ASTC_BLOCK_SIZE_LOOKUP.get(format), tmpImageSize, rowPitch.intValue());
			if (resultData == null)
			{
				throw new Exception("Problem in getting the data during ASTC compression.");
			}
		}
		else
		{
			resultData = compressedData;
		}
		
		resultData = AstcExe.getUncompressedData(header, resultData);
		if (resultData == null)
		{
			throw new Exception("Problem during ASTC compression process.");
		}
		
		return resultData;
	}

}
