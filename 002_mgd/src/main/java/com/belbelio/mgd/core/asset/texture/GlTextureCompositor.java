package com.belbelio.mgd.core.asset.texture;

import com.belbelio.mgd.core.asset.GlImageOffset;
import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.FileUtils;
import com.belbelio.mgd.core.util.Hashing;
import com.belbelio.mgd.core.util.NamedRunnableThreadPoolExecutor;
import com.belbelio.mgd.core.util.NamedThreadFactory;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.OneOffSevereWarning;
import com.belbelio.mgd.core.util.Pair;
import com.belbelio.mgd.core.util.StringUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.eclipse.jdt.annotation.NonNull;

/** A helper class that allows you to composite a mip map level */
public class GlTextureCompositor implements IGlImageProvider, IImageCompositor<GlImageBuffer>, Serializable {
    private static final long serialVersionUID = -984491783858240565L;
    /**
     * Set only by the composition task, once its PNG exists; until then it is null and the image
     * id falls back to a fixed string.
     */
    private File pngCompositeFile;
    private final List<GlImageBuffer> imageBuffers;
    /**
     * Guards against queuing a second task for the same future; every reset clears it together
     * with replacing the future.
     */
    private boolean compositionAlreadyRequested = false;
    private @NonNull CompletableProgressFuture<IImageData> futureImageData;

    /** Create a new object */
    public GlTextureCompositor() {
        // Copy-on-write so the getters and the worker can iterate while another thread adds
        // elements, without ConcurrentModificationException.
        this.imageBuffers = new CopyOnWriteArrayList<>();
        this.futureImageData = new CompletableProgressFuture<>();
    }

    private static final String textureCompositionFilePrefix = "texture_composition";

    private static final OneOffSevereWarning outOfMemoryWarning = new OneOffSevereWarning();

    /**
     * Shared by all compositors: at most four compositions run at once and further requests wait
     * in the unbounded queue.
     */
    private static final ExecutorService executorService = new NamedRunnableThreadPoolExecutor(4, 4, 60L,
        TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("GlTextureCompositor pool"));

    /**
     * The id is the absolute path of the composite PNG, so identical buffer contents, which hash
     * to the same file, share one id.
     */
    private @NonNull String createImageUniqueId() {
        @NonNull String id = "noimage-id";
        if (this.pngCompositeFile != null) {
            id = NullUtils.neverNull(this.pngCompositeFile.getAbsolutePath());
        }
        return id;
    }

    /** Get the size of the surface to which all buffers are attached */
    @Override
    public @NonNull Dimension getSize() {
        // Bounding box over all buffer offsets. With no buffers the minima stay at MAX_VALUE and
        // every extent becomes 0 - MAX_VALUE, a negative size.
        int minx = Integer.MAX_VALUE, miny = Integer.MAX_VALUE, minz = Integer.MAX_VALUE;
        int maxx = 0, maxy = 0, maxz = 0;
        // The concurrency of the implementation is that it is safe to call this method from multiple threads. For this,
        // we simply access the list in a thread agnostic manner.
        boolean is2D = false;
        for (GlImageBuffer imageBuffer : new ArrayList<>(this.imageBuffers)) {
            GlImageOffset offset = imageBuffer.getOffset();
            Dimension size = imageBuffer.getSize();
            // If any buffer is 2D the depth is dropped, even when other buffers have a depth.
            is2D |= size.is2D();
            // Example: buffers at x=0 width 64 and x=64 width 64 give maxx 128 and minx 0, so
            // width 128.
            maxx = Math.max(maxx, offset.x + size.getWidth());
            maxy = Math.max(maxy, offset.y + size.getHeight());
            maxz = Math.max(maxz, offset.z + size.getDepth());
            minx = Math.min(minx, offset.x);
            miny = Math.min(miny, offset.y);
            minz = Math.min(minz, offset.z);
        }
        if (is2D) {
            return new Dimension(maxx - minx, maxy - miny);
        } else {
            return new Dimension(maxx - minx, maxy - miny, maxz - minz);
        }
    }

    private static final int MAX_FORMAT_TYPE_PAIRS_TO_SHOW = 5;

    /**
     * OpenGL format description.
     *
     * @return String representing all format entries
     */
    @Override
    public String getGlFormatDescription() {
        // The concurrency of the implementation is that it is safe to call this method from multiple threads. For this,
        // we simply access the list in a thread agnostic manner.
        Set<String> typeStrings = new HashSet<>();
        for (GlImageBuffer imageBuffer : new ArrayList<>(this.imageBuffers)) {
            typeStrings.add(imageBuffer.getInternalFormat().getName());
        }
        return StringUtils.arrayToString(typeStrings.toArray(), MAX_FORMAT_TYPE_PAIRS_TO_SHOW);
    }

    /**
     * OpenGl type description.
     *
     * @return String representing all type entries
     */
    @Override
    public String getGlTypeDescription() {
        // The concurrency of the implementation is that it is safe to call this method from multiple threads. For this,
        // we simply access the list in a thread agnostic manner.
        Set<String> typeStrings = new HashSet<>();
        for (GlImageBuffer imageBuffer : new ArrayList<>(this.imageBuffers)) {
            AbstractConstantOrAliasSpecExtended type = imageBuffer.getType();
            if (type != null) {
                typeStrings.add(type.getName());
            }
        }
        // Allows one more entry than the format description.
        return StringUtils.arrayToString(typeStrings.toArray(), MAX_FORMAT_TYPE_PAIRS_TO_SHOW + 1);
    }

    /** Retrieve the combination of the format:type descriptions of the textures combined into this image */
    public synchronized String getGlFormatTypeDescription() {
        // To produce a consistent result, we keep the list sorted.
        Set<Pair<String, String>> formatTypePairs = new TreeSet<>(new Comparator<Pair<String, String>>() {
            @Override
            public int compare(Pair<String, String> first, Pair<String, String> second) {
                int formatResult = first.getFirstValue().compareTo(second.getFirstValue());
                if (formatResult != 0) {
                    return formatResult;
                } else {
                    return first.getSecondValue().compareTo(second.getSecondValue());
                }
            }
        });
        // The concurrency of the implementation is that it is safe to call this method from multiple threads. For this,
        // we simply access the list in a thread agnostic manner.
        for (GlImageBuffer imageBuffer : new ArrayList<>(this.imageBuffers)) {
            @NonNull
            AbstractConstantOrAliasSpecExtended format = imageBuffer.getInternalFormat();
            AbstractConstantOrAliasSpecExtended type = imageBuffer.getType();
            // Buffers without a type add nothing here, so a compositor whose buffers all lack a
            // type yields an empty string.
            if (type != null) {
                formatTypePairs.add(new Pair<String, String>(format.getName(), type.getName()));
            }
        }
        StringBuilder result = new StringBuilder();
        int limit = 0;
        for (Pair<String, String> formatTypePair : formatTypePairs) {
            if (limit > 0) {
                result.append(", ");
            }
            result.append(formatTypePair.getFirstValue()).append(":").append(formatTypePair.getSecondValue());
            // Stops after five pairs; any further pairs are left out without a marker.
            if (++limit >= MAX_FORMAT_TYPE_PAIRS_TO_SHOW) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * Counts pixels in the width by height plane only, so depth is ignored. Example: two 256x256
     * buffers give 131072. The int sum can overflow on very large inputs.
     */
    private static int calculateCompositionWorkLoad(@NonNull List<GlImageBuffer> glImageBufferList) {
        int workLoad = 0;
        for (GlImageBuffer glImageBuffer : glImageBufferList) {
            Dimension size = glImageBuffer.getSize();
            workLoad += size.getWidth() * size.getHeight();
        }
        return workLoad;
    }

    @Override
    public CompletableProgressFuture<IImageData> requestImageData() {
        return generateComposition();
    }

    @Override
    public synchronized @NonNull CompletableProgressFuture<IImageData> generateComposition() {
        if (!this.compositionAlreadyRequested) {
            // The task captures this future rather than the field, so a reset that swaps the field
            // cannot make the task complete the new future.
            final CompletableProgressFuture<IImageData> localFutureImageData = futureImageData;
            final Runnable composition = new Runnable() {
                @Override
                public void run() {
                    int workLoad = 0;
                    try {
                        ImageData imageData = null;
                        if (GlTextureCompositor.this.imageBuffers.size() != 0) {
                            // Get all the GL texture data
                            workLoad =
                                GlTextureCompositor
                                    .calculateCompositionWorkLoad(NullUtils.neverNull(GlTextureCompositor.this.imageBuffers));
                            // Set the task with the number of actions needed to complete the image rendering
                            localFutureImageData.setTask("GlTextureCompositor task", workLoad);
                            File potentialCompositeFile = null;
                            // This is the simple case and in this case we don't need to bother with composition: there
                            // is one buffer and it needs no offset. In this case we can easily return that image.
                            if (GlTextureCompositor.this.imageBuffers.size() == 1
                                && GlTextureCompositor.this.imageBuffers.get(0).getOffset().equals(GlImageOffset.ZERO)) {
                                GlImageBuffer imageBuffer = GlTextureCompositor.this.imageBuffers.get(0);
                                try {
                                    imageBuffer.createPngFile();
                                } catch (GlImageBuffer.GlTextureConverterException
                                    | GlImageBuffer.UnsupportedGlTextureFormatException exception) {
                                    localFutureImageData.completeExceptionally(new IImageCompositor.UnsupportedImageComposition(exception.getMessage()));
                                    return;
                                } catch (IOException
                                    | InterruptedException exception) {
                                    localFutureImageData.completeExceptionally(new IImageCompositor.FailedImageComposition(exception.getMessage()));
                                    return;
                                } catch (GlImageBuffer.GlImageUnavailableRawData exception) {
                                    localFutureImageData.completeExceptionally(new IImageCompositor.UnavailableImageComposition(exception.getMessage()));
                                    return;
                                }
                                potentialCompositeFile = imageBuffer.getPngFile();
                                localFutureImageData.incProgress(
                                    (imageBuffer.getSize().getHeight()) * (imageBuffer.getSize().getWidth()));
                            } else { // slow path - composition required
                                // Create a unique filename for this image based on hashcode of its elements hashes:
                                StringBuffer subBuffersHashes = new StringBuffer();
                                for (GlImageBuffer imageBuffer : GlTextureCompositor.this.imageBuffers) {
                                    subBuffersHashes.append(imageBuffer.getDataHash());
                                }
                                String hash = Hashing.getHash(subBuffersHashes.toString());
                                potentialCompositeFile =
                                    FileUtils.getFileInTempDir(textureCompositionFilePrefix + "_" + hash + ".png");
                                if (!potentialCompositeFile.exists()) {
                                    // create the composite image
                                    ConvertExe convertExe = new ConvertExe();
                                    File tmp;
                                    try {
                                        tmp = convertExe.combineImages(GlTextureCompositor.this.imageBuffers);
                                        if (tmp == null) {
                                            localFutureImageData.completeExceptionally(new IImageCompositor.UnavailableImageComposition("No image data available"));
                                            return;
                                        }
                                        if (tmp.exists()) {
                                            // The rename result is not checked. If the rename
                                            // fails, the exists check below leaves imageData null
                                            // and the future completes with null.
                                            tmp.renameTo(potentialCompositeFile);
                                            // Brings progress up to the full workload in one step.
                                            localFutureImageData.incProgress(
                                                workLoad - localFutureImageData.getProgress());
                                        }
                                    } catch (GlImageBuffer.GlTextureConverterException
                                        | GlImageBuffer.UnsupportedGlTextureFormatException exception) {
                                        localFutureImageData.completeExceptionally(new IImageCompositor.UnsupportedImageComposition(exception.getMessage()));
                                        return;
                                    } catch (IOException
                                        | InterruptedException exception) {
                                        localFutureImageData.completeExceptionally(new IImageCompositor.FailedImageComposition(exception.getMessage()));
                                        return;
                                    }
                                }
                            }

                            // If no file was produced the future still completes normally, but
                            // with a null value.
                            if (potentialCompositeFile != null && potentialCompositeFile.exists()) {
                                GlTextureCompositor.this.pngCompositeFile = potentialCompositeFile;
                                imageData =
                                    new ImageData(createImageUniqueId(), getSize(), getData(GlTextureCompositor.this.pngCompositeFile),
                                        IImageData.CoordinateOrigin.BOTTOM_LEFT);
                            }
                            localFutureImageData.complete(imageData);
                        } else {
                            // No texture buffers
                            localFutureImageData.completeExceptionally(new IImageCompositor.FailedImageComposition("Failed to composite the texture"));
                        }
                    } catch (OutOfMemoryError e) {
                        // We need to catch this and let the user know that there is likely not enough
                        // memory to store the image they want.
                        localFutureImageData.completeExceptionally(e);
                        // Only the first OutOfMemoryError shows the warning; the future is failed
                        // every time.
                        outOfMemoryWarning.trigger(null, e, "OutOfMemoryError when generating composite image, "
                            + "try increasing the amount of memory MGD has "
                            + "available (see the Help for more information).");
                    } finally {
                        // Ensures the progress bar always disappears:
                        localFutureImageData.incProgress(workLoad - localFutureImageData.getProgress());
                    }
                }
            };
            // Set before execute so that a concurrent call, blocked on the monitor, sees the flag.
            this.compositionAlreadyRequested = true;
            executorService.execute(composition);
        }
        return this.futureImageData;
    }

    /**
     * Gets GlImageBuffer for the imageBuffers List in GLTextureCompositor.
     *
     * @param key Identifier for getting buffer
     * @return GlImageBuffer at key address in imageBuffers
     */
    public GlImageBuffer getBuffer(int key) {
        try {
            // An out-of-range key returns null rather than throwing.
            return this.imageBuffers.get(key);
        } catch (IndexOutOfBoundsException exception) {
            return null;
        }
    }

    @Override
    public IImageData getImageData() {
        try {
            // Blocks until the task finishes. Cancellation, caused by a reset during the wait,
            // returns null without logging; failures are logged and also return null.
            return requestImageData().get();
        } catch (CancellationException x) {
            // Ignore
        } catch (InterruptedException | ExecutionException e) {
            CoreLogging.warning(null, e, null);
        }
        return null;
    }

    /**
     * Returns a file with the composited image. This call will throw an assertion error if the method
     * generateComposition has not been called successfully.
     */
    public File getImageDataFile() {
        // Checked only when assertions are enabled; otherwise the method can return null or a
        // missing file.
        assert this.pngCompositeFile != null;
        assert this.pngCompositeFile.exists();
        return this.pngCompositeFile;
    }

    @Override
    public void addElement(GlImageBuffer element) {
        // The add happens outside the monitor; the reset that follows then invalidates any result
        // already produced.
        this.imageBuffers.add(element);
        resetImageData();
    }

    private synchronized void resetImageData() {
        // cancel(false) does not interrupt a running task; that task keeps completing its own
        // captured future, which is already cancelled.
        this.futureImageData.cancel(false);
        this.futureImageData = new CompletableProgressFuture<>();
        this.compositionAlreadyRequested = false;
    }

    @Override
    public synchronized void removeElement(@NonNull Function<GlImageBuffer, Boolean> hasToBeDeleted) {
        ArrayList<GlImageBuffer> itemsToRemove = new ArrayList<>();
        for (GlImageBuffer buffer : this.imageBuffers) {
            if (hasToBeDeleted.apply(buffer)) {
                itemsToRemove.add(buffer);
            }
        }
        this.futureImageData.cancel(false);
        this.futureImageData = new CompletableProgressFuture<>();
        this.compositionAlreadyRequested = false;
        // The future is replaced before the list changes. A request made in between could start on
        // the old list, but the monitor held here blocks generateComposition.
        this.imageBuffers.removeAll(itemsToRemove);
    }

    /**
     * Return the raw RGBA data from the png file.
     *
     * @param pngFile
     *            - The file to read
     *
     * @return The image data in RGBA format, or null if it is not available
     */
    private static byte[] getData(File pngFile) {
        byte[] data = null;
        if (!pngFile.exists()) {
            return null;
        }
        String fileName = pngFile.getName();
        File rgbaFile;
        // The raw file reuses the PNG base name with a .rgba extension, so the conversion is
        // cached alongside the PNG. The name must contain a dot, or substring throws.
        rgbaFile = FileUtils.getFileInTempDir(fileName.substring(0, fileName.lastIndexOf('.')).concat(".rgba"));
        try {
            if (!rgbaFile.exists()) {
                ConvertExe.convertPngToRawRGBA(pngFile, rgbaFile);
            }
            if (rgbaFile.exists()) {
                data = Files.readAllBytes(rgbaFile.toPath());
            }
        } catch (InterruptedException | IOException | GlImageBuffer.GlTextureConverterException exception) {
            // Conversion failures are only printed; the caller gets null data and still builds an
            // ImageData.
            exception.printStackTrace();
        }
        return data;
    }

    /**
     * This method deletes the image buffers list which then triggers redrawing of the textureCompositorComposite.
     */
    public synchronized void resetImageDataAndClearImageBuffers() {
        resetImageData();
        this.imageBuffers.clear();
    }
}
