/*
 * Drives a bundled ImageMagick convert executable to turn TGA, PNG and raw pixel files into one
 * another and to merge several image buffers into one PNG at their offsets. The static initializer
 * extracts the operating-system-specific convert and composite binaries and their XML or DLL
 * resources through loadResources, which AstcExe also calls. Raw pixel data is first written to a
 * temporary file, then described to convert through "-size", "-depth" and a format prefix taken
 * from RawImageDescriptor, since such a file carries no header. Every run of convert here happens
 * while holding convertExeSync, so only one such process runs at a time through this class.
 */
package com.belbelio.mgd.core.asset.texture;

import com.belbelio.mgd.core.asset.GlImageOffset;
import com.belbelio.mgd.core.kapi.ResourceLocator;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.FileUtils;
import com.belbelio.mgd.core.util.OSUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConvertExe {

    /**
     * Shared lock serialising convert runs; package-visible so other classes in this package can
     * join the same lock.
     */
    static Object convertExeSync = new Object();

    /**
     * Set only by loadResources; stays null on an unknown operating system, and the convert
     * methods would then fail on it.
     */
    private static File convertExe;
    private static boolean isAvailable = false;

    static {
        try {
            isAvailable = loadResources();
        } catch (IOException e) {
            CoreLogging.severe(null, e, "IOException");
        } catch (URISyntaxException e) {
            CoreLogging.severe(null, e, "URISyntaxException");
        }
    }

    /**
     * Returns true once the files for the current operating system are loaded, false for any other
     * system; only the convert path is kept, the other loaded files are needed alongside it but
     * their returned paths are discarded.
     */
    static boolean loadResources() throws IOException, URISyntaxException {

        switch (OSUtils.OS) {
            case LINUX:

                if (OSUtils.is64bit()) {
                    convertExe = ResourceLocator.loadExecutable("external/tct/linux64/convert");
                    ResourceLocator.loadExecutable("external/tct/linux64/composite");
                    ResourceLocator.loadResource("external/tct/linux64/colors.xml");
                    ResourceLocator.loadResource("external/tct/linux64/delegates.xml");
                    ResourceLocator.loadResource("external/tct/linux64/magic.xml");
                } else {
                    convertExe = ResourceLocator.loadExecutable("external/tct/linux32/convert");
                    ResourceLocator.loadExecutable("external/tct/linux32/composite");
                    ResourceLocator.loadResource("external/tct/linux32/colors.xml");
                    ResourceLocator.loadResource("external/tct/linux32/delegates.xml");
                    ResourceLocator.loadResource("external/tct/linux32/magic.xml");
                }
                return true;
            case WINDOWS: {
                convertExe = ResourceLocator.loadExecutable("external/tct/win32/convert.exe");
                ResourceLocator.loadExecutable("external/tct/win32/composite.exe");
                ResourceLocator.loadResource("external/tct/win32/colors.xml");
                ResourceLocator.loadResource("external/tct/win32/delegates.xml");
                ResourceLocator.loadResource("external/tct/win32/vcomp100.dll");
                return true;
            }
            case MAC: {
                convertExe = ResourceLocator.loadExecutable("external/tct/macosx64/convert");
                ResourceLocator.loadExecutable("external/tct/macosx64/composite");
                ResourceLocator.loadResource("external/tct/macosx64/coder.xml");
                ResourceLocator.loadResource("external/tct/macosx64/colors.xml");
                ResourceLocator.loadResource("external/tct/macosx64/delegates.xml");
                ResourceLocator.loadResource("external/tct/macosx64/magic.xml");
                return true;
            }
            default:
                return false;
        }
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    /**
     * Describes a raw pixel layout for convert: bits per channel, channel count, the format prefix
     * put before the raw file name, and extra arguments applied after reading.
     */
    enum RawImageDescriptor {
        GRAYSCALE(8, 1, "r"),
        RGBA8888(8, 4, "rgba"),
        /**
         * Stored bytes are read as RGBA, then channels are split, the first and third are swapped
         * and the channels recombined, which turns BGRA order into RGBA.
         */
        BGRA8888(8, 4, "rgba", new String[] { "-channel", "RGBA", "-separate", "-swap", "0,2", "-combine" }), /* swap red and blue */
        /**
         * Four bits per channel, so each pixel takes 2 bytes of raw data.
         */
        RGBA4444(4, 4, "rgba"),
        RGB888(8, 3, "rgb");

        final int depth;
        final int channels;
        final String format;
        final String[] extraCommands;

        RawImageDescriptor(int depth, int channels, String format) {
            this(depth, channels, format, new String[0]);
        }

        RawImageDescriptor(int depth, int channels, String format, String[] extraCommands) {
            this.depth = depth;
            this.channels = channels;
            this.format = format;
            this.extraCommands = extraCommands;
        }
    }


    /**
     * Options go before the input file so settings such as "-size" and "-depth" apply while the
     * input is read.
     */
    public static void convertImage(File inputFile, File outputFile, String... additionalOptions) throws InterruptedException, IOException, GlImageBuffer.GlTextureConverterException {
        final List<String> commandList = new ArrayList<>();

        commandList.add(convertExe.getAbsolutePath());
        commandList.addAll(Arrays.asList(additionalOptions));
        commandList.add(inputFile.getAbsolutePath());
        commandList.add(outputFile.getAbsolutePath());

        synchronized (convertExeSync) {
            ImagemagickRunner.run(commandList.toArray(new String[commandList.size()]), null, convertExe.getParentFile());
        }
    }

    public static void convertTgaToPng(File tgaFile, File pngFile) throws InterruptedException, IOException, GlImageBuffer.GlTextureConverterException {
        assert tgaFile.getName().endsWith(".tga");
        assert pngFile.getName().endsWith(".png");

        convertImage(tgaFile, pngFile);
    }

    public static void convertTgaToRgba(File tgaFile, File rgbaFile) throws InterruptedException, IOException, GlImageBuffer.GlTextureConverterException {
        assert tgaFile.getName().endsWith(".tga");
        assert rgbaFile.getName().endsWith(".rgba");

        convertImage(tgaFile, rgbaFile);
    }

    public static void convertPngToRawRGBA(File pngFile, File rgbaFile) throws InterruptedException, IOException, GlImageBuffer.GlTextureConverterException {
        assert pngFile.getName().endsWith(".png");
        assert rgbaFile.getName().endsWith(".rgba");

        convertImage(pngFile, rgbaFile);
    }

    public static void convertRawRGBAtoPng(File rgbaFile, int width, int height, int depth, File pngFile) throws InterruptedException, IOException, GlImageBuffer.GlTextureConverterException {
        assert pngFile.getName().endsWith(".png");
        assert rgbaFile.getName().endsWith(".rgba");

        // A raw RGBA file has no header, so width, height and bit depth must be given before the
        // input.
        convertImage(rgbaFile, pngFile, "-size", width + "x" + height, "-depth", Integer.valueOf(depth).toString());
    }

    /**
     * Does nothing when the buffer has no raw data; otherwise passes its size to the overload
     * below.
     */
    void getPngFileForUncompressedTexture(File outputPngFile, GlImageBuffer imageBuffer, RawImageDescriptor rawImageDescriptor)
    throws IOException, InterruptedException, GlImageBuffer.GlTextureConverterException {
        byte[] data = imageBuffer.getRawData();
        Dimension size = imageBuffer.getSize();
        if (data == null) {
            return;
        }
        getPngFileForUncompressedTexture(outputPngFile, rawImageDescriptor, imageBuffer.getRawData(), size.getWidth(), size.getHeight());
    }

    /**
     * Writes a PNG from the raw pixel data passed in.
     *
     * @param outputPngFile The destination file.
     * @param rawImageDescriptor A texture format descriptor, must match data buffer
     * @param data The texture data, must match texture format and image size
     * @param imgWidth The image width in pixels
     * @param imgHeight The image height in pixels
     * @throws IOException Could not generate the file
     * @throws InterruptedException External process was aborted.
     */
    void getPngFileForUncompressedTexture(File outputPngFile, RawImageDescriptor rawImageDescriptor, byte[] data, int imgWidth, int imgHeight)
    throws IOException, InterruptedException, GlImageBuffer.GlTextureConverterException
    {
        assert outputPngFile != null;

        if (data == null) {
            return;
        }

        // The raw file is written first; the size assertion in makeRaw checks the data matches the
        // descriptor and dimensions.
        File rawFile = makeRaw(rawImageDescriptor, data, imgWidth, imgHeight);
        final File tmpPngFile = FileUtils.createTempFile("texture", ".png");

        ArrayList<String> commandList = new ArrayList<String>();
        commandList.add(convertExe.getAbsolutePath());
        commandList.add("-size");
        commandList.add(imgWidth + "x" + imgHeight);
        commandList.add("-depth");
        commandList.add(rawImageDescriptor.depth+"");
        // The prefix, for example "rgba:" before the path, tells convert how to read the
        // headerless file.
        commandList.add(rawImageDescriptor.format + ":" + rawFile.getAbsolutePath());

        // Extra commands come after the input so they act on the image already loaded.
        for (String extraCommand : rawImageDescriptor.extraCommands) {
            commandList.add(extraCommand);
        }

        // Output goes to a fresh temporary PNG and is moved to the requested path afterwards.
        commandList.add(tmpPngFile.getAbsolutePath());

        String[] commands = commandList.toArray(new String[0]);

        // The lock covers both the run and the move, so no other convert run through this class
        // interleaves with them.
        synchronized (convertExeSync) {
            ImagemagickRunner.run(commands, null, convertExe.getParentFile());
            try {
                Files.move(tmpPngFile.toPath(), outputPngFile.toPath());
            } catch (IOException e) {
                // Checked below through the existence of the output file
            }

            // A failed run or a failed move both show up here as a missing output file.
            if (!outputPngFile.exists()) {
                throw new GlImageBuffer.GlTextureConverterException(
                        "A problem occurred while renaming " + tmpPngFile + " to " + outputPngFile + ".\n"
                        + "The original file was: " + rawFile);
            }
        }

        // Only reached on success; the raw file name appears in the exception message above.
        FileUtils.deleteFileInBackground(rawFile);
    }

    private static File makeRaw(RawImageDescriptor rawImageDescriptor, byte[] data, int imgWidth, int imgHeight) throws IOException {
        File tempFile = FileUtils.createTempFile("texture", ".raw");

        DataOutputStream fOut = new DataOutputStream(new FileOutputStream(tempFile));

        // Data bits must equal depth times channels times pixels: RGBA8888 at 2x2 gives 16 bytes *
        // 8 = 8 * 4 * 2 * 2 = 128, and RGBA4444 at 2x2 gives 8 bytes * 8 = 4 * 4 * 2 * 2 = 64.
        assert data.length *8 == rawImageDescriptor.depth * rawImageDescriptor.channels * imgWidth * imgHeight;
        fOut.write(data);
        fOut.close();

        return tempFile;
    }

    /**
     * Lays each buffer's PNG on its own page at the buffer's offset and merges the layers into one
     * PNG; returns null when no buffer yields a PNG, otherwise the caller receives the temporary
     * output file.
     */
    public File combineImages(List<GlImageBuffer> imageBuffers)
    throws IOException, InterruptedException, GlImageBuffer.UnsupportedGlTextureFormatException, GlImageBuffer.GlTextureConverterException {
        assert imageBuffers != null;

        final List<String> commandList = new ArrayList<>();
        commandList.add(convertExe.getAbsolutePath());

        boolean imageFound = false;
        final File tmpOutput = FileUtils.createTempFile("combinedImageBuffers", ".png");

        for (GlImageBuffer imageBuffer : imageBuffers) {
            assert imageBuffer != null;
            try {
                // Each buffer renders its own PNG first; buffers without raw data throw
                // GlImageUnavailableRawData and are skipped without failing the merge.
                imageBuffer.createPngFile();
                final File pngFile = imageBuffer.getPngFile();

                if (pngFile != null) {
                    final GlImageOffset offset = imageBuffer.getOffset();
                    commandList.add("-page");
                    // Page geometry is "+x+y", so an offset of (16, 8) becomes "+16+8".
                    commandList.add("+" + offset.x + "+" + offset.y);
                    commandList.add(pngFile.getAbsolutePath());
                    imageFound = true;
                }
            } catch (GlImageBuffer.GlImageUnavailableRawData ignore) {}
        }

        // At least one page is needed, otherwise convert would have no input to merge.
        if (!imageFound) {
            CoreLogging.warning(null, "No images found to convert");
            return null;
        }

        // Merging over a transparent background leaves areas no buffer covers transparent.
        commandList.add("-background");
        commandList.add("none");
        commandList.add("-layers");
        commandList.add("merge");
        commandList.add(tmpOutput.getAbsolutePath());

        final String[] commands = commandList.toArray(new String[commandList.size()]);
        synchronized (convertExeSync) {
            ImagemagickRunner.run(commands, null, convertExe.getParentFile());
        }

        return tmpOutput;
    }
}
