/*
 * Exports Vulkan image assets as PNG files into a directory through a background Eclipse job. Both
 * public entry points wrap their source of assets in an AssetCollectionGetter and pass it to
 * exportSelectedImages, which schedules a user-visible job that calls the getter on the job's
 * thread. For each image, exportVulkanImageFile writes the raw pixel buffer to a temporary file
 * and has ConvertExe turn it into a PNG. A failure on one image is logged, and the export carries
 * on with the rest.
 */
package com.belbelio.mgd.ui.utils;

import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.VkImageAsset;
import com.belbelio.mgd.core.asset.texture.ConvertExe;
import com.belbelio.mgd.core.asset.texture.GlImageBuffer;
import com.belbelio.mgd.core.asset.texture.IImageData;
import com.belbelio.mgd.core.asset.texture.IImageProvider;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.SynchronousTraceStateSnapshot;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;

/**
 * Utility class for exporting Vulkan Textures
 *
 */
public class VkImageAssetExporter implements IAssetExporter<VkImageAsset>
{
    /**
     * Names are built as prefix, then an identifier, then extension; for example, handle 42 gives
     * "vulkan_image_42.png".
     */
    private static String IMAGE_FILE_PREFIX = "vulkan_image_";
    private static String IMAGE_FILE_EXTENSION = ".png";

    @Override
    public @NonNull Job exportSelectedAssets(@NonNull final Collection<VkImageAsset> imageAssets, @NonNull final File directory)
    {
        // Returns the caller's collection directly, and the job reads it when it runs, so the job
        // sees changes made to the collection before then.
        final AssetCollectionGetter<VkImageAsset> getter = new AssetCollectionGetter<VkImageAsset>()
        {

            @Override
            public Collection<VkImageAsset> get()
            {
                return imageAssets;
            }
        };
        return exportSelectedImages(getter, directory);
    }

    @Override
    public @NonNull Job exportAllAssetsAtFunction(@NonNull final TraceDataModel model, final int functionIndex, @NonNull final File directory)
    {
        assert model != null;
        assert directory != null;
        assert directory.isDirectory();
        // When assertions are enabled, functionIndex must lie between 1 and count minus one; index
        // 0 is rejected.
        assert functionIndex < model.count();
        assert functionIndex > 0;

        final AssetCollectionGetter<VkImageAsset> getter = new AssetCollectionGetter<VkImageAsset>()
        {

            @Override
            public Collection<VkImageAsset> get()
            {
                // Builds a snapshot of the model positioned at the chosen function, so the image
                // table reflects state at that call; this work happens inside the job rather than
                // on the caller's thread.
                final TraceStateSnapshot tss = new SynchronousTraceStateSnapshot(model);
                tss.setSelectedFunction(functionIndex);
                IAssetItem[] elements = tss.getAssetTableBySpec(KapiSpec.VULKAN.assetTables.IMAGE_TRAITS.SPEC)
                        .toArray();
                ArrayList<VkImageAsset> assets = new ArrayList<VkImageAsset>(elements.length);
                for (int i = 0; i < elements.length; i++)
                {
                    // The cast assumes every entry in the image traits table is a VkImageAsset;
                    // any other type would throw ClassCastException inside the job.
                    assets.add((VkImageAsset) elements[i]);
                }
                return assets;
            }
        };
        return exportSelectedImages(getter, directory);
    }

    private static @NonNull Job exportSelectedImages(@NonNull final AssetCollectionGetter<VkImageAsset> imageGetter, @NonNull final File directory)
    {
        assert directory != null;
        assert directory.isDirectory();

        Job job = new Job("Exporting Images")
        {
            @Override
            protected IStatus run(IProgressMonitor monitor)
            {
                final Collection<VkImageAsset> images = imageGetter.get();
                // One unit of work per image, so the progress bar's total equals the image count.
                final int totalWork = images.size();

                boolean wasProblem = false;
                monitor.beginTask("Converting and writing images", totalWork);

                // An empty result is reported as a warning and ends the job with CANCEL_STATUS,
                // not OK_STATUS.
                if (totalWork == 0)
                {
                    CoreLogging.userMessage(null, Level.WARNING, "No images to export.");
                    return Status.CANCEL_STATUS;
                }

                // The loop iterates over a fresh call to get(), not the collection counted above;
                // for the function-index getter, this builds a second snapshot.
                for(VkImageAsset imageAsset : imageGetter.get())
                {
                    final String fileName = IMAGE_FILE_PREFIX + imageAsset.getHandle() + IMAGE_FILE_EXTENSION;

                    try
                    {

                        monitor.setTaskName(fileName);

                        exportVulkanImageFile(imageAsset, directory);

                        // Only reached on success, so failed images do not advance the progress
                        // bar.
                        monitor.worked(1);
                    }
                    catch (Exception e)
                    {
                        // Any exception is caught here, so one bad image does not stop the
                        // remaining exports.
                        CoreLogging.warning(null, "Unable to create " + fileName + ": " + e.getLocalizedMessage());

                        /* Keep trying */
                        wasProblem = true;

                    }
                }

                if (wasProblem)
                {
                    CoreLogging.userMessage(null, Level.WARNING, "There were some problems exporting textures. See the console for more information.");
                }

                // The loop does not poll for cancellation, so cancellation only affects the
                // returned status once all images have been tried.
                if (monitor.isCanceled())
                {
                    return Status.CANCEL_STATUS;
                }
                else
                {
                    return Status.OK_STATUS;
                }
            }
        };
        // Marks the job as user-initiated so the platform shows its progress; schedule starts it
        // asynchronously, and the returned job lets callers wait on it or watch it.
        job.setUser(true);
        job.schedule();
        return job;
    }


    /**
     * Try converting a vulkan image to a PNG and save it in the given directory
     *
     * @throws GlTextureConverterException
     */
    public static File exportVulkanImageFile(IImageProvider imageProvider, File directory) throws IOException, InterruptedException, GlImageBuffer.GlTextureConverterException
    {
        IImageData imageData = imageProvider.getImageData();
        /* Skip images without data */
        if (imageData == null || imageData.getData() == null)
            return null;

        /* create a temp file for the raw image data */
        File tempRawImageFile = FileUtils.makeFileFromBuffer(IMAGE_FILE_PREFIX, ".rgba", imageData.getData());

        File outputFile = new File(directory, IMAGE_FILE_PREFIX + imageData.getId() + IMAGE_FILE_EXTENSION);
        final int imageDepth = 8;
        // 8 bits per channel are passed to the converter, together with the width and height taken
        // from the image data.
        ConvertExe.convertRawRGBAtoPng(tempRawImageFile.getAbsoluteFile(), imageData.getSize().getWidth(), imageData.getSize().getHeight(), imageDepth, outputFile.getAbsoluteFile());

        return outputFile;
    }

}
