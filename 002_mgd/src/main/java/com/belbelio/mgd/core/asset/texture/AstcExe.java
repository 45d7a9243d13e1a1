/*
 * Decodes ASTC-compressed texture data by writing it, behind a generated header, to a temporary
 * .astc file and running the bundled astcenc tool with "-d" to get a TGA file, which ConvertExe
 * then turns into a PNG file or raw RGBA bytes. The static initializer picks the astcenc binary by
 * operating system and bitness, then also loads ConvertExe's resources, because every decode path
 * needs both tools. Temporary files are handed to background deletion once each step is done,
 * including on failure. getCompressedDataWithoutRowPitch separately strips row padding from ASTC
 * block data.
 */
package com.belbelio.mgd.core.asset.texture;

import com.belbelio.mgd.core.kapi.ResourceLocator;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.Dimension3D;
import com.belbelio.mgd.core.util.FileUtils;
import com.belbelio.mgd.core.util.OSUtils;
import com.belbelio.mgd.core.util.ProcessRunner;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;

public class AstcExe {

    /**
     * Path of the extracted astcenc binary; stays null on an operating system not matched below.
     */
    private static File exe;
    /**
     * Class-wide flag, true only when astcenc and the ImageMagick resources were both found for
     * this operating system.
     */
    private static boolean isAvailable = false;

    static {
        try {
            switch (OSUtils.OS) {
                case LINUX:
                    if (OSUtils.is64bit()) {
                        exe = ResourceLocator.loadExecutable("external/tct/linux64/astcenc");
                    } else {
                        exe = ResourceLocator.loadExecutable("external/tct/linux32/astcenc");
                    }
                    isAvailable = true;
                    break;
                case WINDOWS:
                    exe = ResourceLocator.loadExecutable("external/tct/win32/astcenc.exe");
                    isAvailable = true;
                    break;
                case MAC:
                    exe = ResourceLocator.loadExecutable("external/tct/macosx64/astcenc");
                    isAvailable = true;
                    break;
                default:
                    break;
            }
            // Clears availability if ConvertExe cannot load its tools, since decoding ends in a
            // convert call; exceptions below are logged rather than thrown so class loading still
            // succeeds.
            isAvailable &= ConvertExe.loadResources();
        } catch (IOException e) {
            CoreLogging.severe(null, e, "IOException");
        } catch (URISyntaxException e) {
            CoreLogging.severe(null, e, "URISyntaxException");
        }
    }

    /**
     * Instance method, but it reports the shared static state set once by the static initializer.
     */
    public boolean isAvailable() {
        return isAvailable;
    }

    /**
     * Decodes to a temporary TGA file and converts that to the caller's PNG path; the TGA file is
     * queued for deletion even if the conversion throws.
     */
    public void getPngFileForCompressedTexture(ASTCHeader header, File outputPngFile, byte[] compressedData)
    throws IOException, InterruptedException, GlImageBuffer.GlTextureConverterException {
        assert outputPngFile != null;

        // Returns null for invalid input or a nonzero astcenc exit code; that case is reported
        // as an IOException.
        File tmpTgaFile = getTgaFileFromAstcCompressedTexture(header, compressedData);
        if (tmpTgaFile == null) {
            throw new IOException("ASTC texture could not be decoded");
        }

        try {
            ConvertExe.convertTgaToPng(tmpTgaFile, outputPngFile);
        } finally {
            FileUtils.deleteFileInBackground(tmpTgaFile);
        }
    }

    /**
     * Returns the decoded pixels as the bytes convert writes for a .rgba target, read back from a
     * second temporary file; both temporary files are queued for deletion in the finally block.
     */
    public static byte[] getUncompressedData(ASTCHeader header, byte[] compressedData)
    throws IOException, InterruptedException, GlImageBuffer.GlTextureConverterException {

        byte[] uncompressedData = null;
        // A null TGA result here is reported as an IOException.
        File tmpTgaFile = getTgaFileFromAstcCompressedTexture(header, compressedData);
        if (tmpTgaFile == null) {
            throw new IOException("ASTC texture could not be decoded");
        }
        File tmpRGBAFile = FileUtils.createTempFile("image_", ".rgba");

        try {
            ConvertExe.convertTgaToRgba(tmpTgaFile, tmpRGBAFile);
            uncompressedData = Files.readAllBytes(tmpRGBAFile.toPath());
        } finally {
            FileUtils.deleteFileInBackground(tmpTgaFile);
            FileUtils.deleteFileInBackground(tmpRGBAFile);
        }
        return uncompressedData;
    }

    /**
     * Returns null without running anything when the data or header is missing or the header's
     * block or image size is invalid, and also when astcenc exits with a nonzero code.
     */
    private static File getTgaFileFromAstcCompressedTexture(ASTCHeader header, byte[] compressedData)
    throws IOException, InterruptedException {
        if (    compressedData == null
            || (header == null
            || !header.isBlockSizeValid()
            || !header.isImageSizeValid())) {
            return null;
        }

        byte[] fileHeader = header.generateHeader();
        assert fileHeader != null;
        // The generated header is written ahead of the block data so astcenc receives a complete
        // .astc file.
        final File tmpCompressedFile = FileUtils.makeFileFromBuffers("compressed_image_", ".astc", fileHeader, compressedData);
        File outputFile = FileUtils.createTempFile("image_", ".tga");

        try {
            final String[] commands = new String[] {
                exe.getAbsolutePath(),
                "-d",
                tmpCompressedFile.getAbsolutePath(),
                outputFile.getAbsolutePath()
            };
            // Runs with the executable's own directory as working directory; the exit code is read
            // right after construction.
            final ProcessRunner processRunner = new ProcessRunner(commands, null, exe.getParentFile());
            if (processRunner.getExitCode() == 0) {
                return outputFile;
            }
        } finally {
            // The compressed input is not needed once astcenc has run, so it is deleted on success
            // and failure alike.
            FileUtils.deleteFileInBackground(tmpCompressedFile);
        }
        return null;
    }

    /**
     * Copies each row of 16 byte ASTC blocks out of data laid out with the given
     * row pitch into a tightly packed buffer.
     */
    public static byte[] getCompressedDataWithoutRowPitch(byte[] compressedData, Dimension3D blockDimension, Dimension3D imageDimension, int rowPitch) {
        // A zero or negative pitch would keep reading the same or earlier source rows.
        assert rowPitch > 0;

        // Ceiling division so partial blocks count: width 17 with 4-wide blocks gives (17 + 3) / 4
        // = 5 blocks.
        final int numOfBlocksPerRow = (imageDimension.x + blockDimension.x - 1) / blockDimension.x;
        final int numOfBlocksPerCol = (imageDimension.y + blockDimension.y - 1) / blockDimension.y;

        final int astcBlockSizeInBytes = 16;

        // Each ASTC block is 16 bytes whatever its footprint, so 5 blocks per row make an 80 byte
        // packed row.
        final int rowInBytes = (astcBlockSizeInBytes * numOfBlocksPerRow);
        // Only x and y are used, so one layer is copied; with 5 blocks across and 3 down the
        // result is 240 bytes.
        final byte[] outputData = new byte[(astcBlockSizeInBytes * numOfBlocksPerRow * numOfBlocksPerCol)];

        int y = 0;
        // dy walks packed rows while y walks padded rows: with rowPitch 96, source offsets 0, 96
        // and 192 land at 0, 80 and 160; the source must hold at least (rows - 1) * rowPitch +
        // rowInBytes bytes or arraycopy throws.
        for (int dy = 0; dy < outputData.length; dy += rowInBytes, y += rowPitch) {
            System.arraycopy(compressedData, y, outputData, dy, rowInBytes);
        }
        return outputData;
    }
}
