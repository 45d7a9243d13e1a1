/*
 * Reads and writes the 16-byte header that can come before ASTC texture data: four magic bytes,
 * three one-byte block dimensions, then three 24-bit image dimensions. A static table maps each
 * GLES and Vulkan ASTC format constant to its block size. The format-based constructor uses that
 * table to find a block size, and any parsed block size must appear in it. Each constructor
 * validates as it builds and stores null for a size that fails, so callers check the validity
 * methods before using the getters or generateHeader. ASTCValidator parses the leading bytes of
 * texture data this way to judge whether a header is present.
 */
package com.belbelio.mgd.core.asset.texture;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.Dimension3D;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.Nullable;

public class ASTCHeader {
    static {
        // map from gl & vk compressed texture format enum to astc block sizes
        ASTC_BLOCK_SIZE_LOOKUP = new HashMap<AbstractConstantOrAliasSpecExtended, Dimension3D>() {
            //@formatter:off
            {
                // GLES 2 2D tex formats
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_4X4, new Dimension3D( 4,  4));
                // Each format maps to its block footprint in texels; every 2D format uses the
                // two-argument Dimension3D form, and only the 3D formats pass three arguments.
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_5X4, new Dimension3D( 5,  4));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_5X5, new Dimension3D( 5,  5));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_6X5, new Dimension3D( 6,  5));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_6X6, new Dimension3D( 6,  6));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_8X5, new Dimension3D( 8,  5));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_8X6, new Dimension3D( 8,  6));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_8X8, new Dimension3D( 8,  8));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_10X5, new Dimension3D(10,  5));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_10X6, new Dimension3D(10,  6));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_10X8, new Dimension3D(10,  8));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_10X10, new Dimension3D(10, 10));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_12X10, new Dimension3D(12, 10));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_12X12, new Dimension3D(12, 12));

                // The sRGB variants repeat the RGBA block sizes exactly, so many keys share one
                // value, and a format cannot be recovered from a block size alone.
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_4X4, new Dimension3D( 4,  4));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5X4, new Dimension3D( 5,  4));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5X5, new Dimension3D( 5,  5));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6X5, new Dimension3D( 6,  5));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6X6, new Dimension3D( 6,  6));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_8X5, new Dimension3D( 8,  5));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_8X6, new Dimension3D( 8,  6));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_8X8, new Dimension3D( 8,  8));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_10X5, new Dimension3D(10,  5));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_10X6, new Dimension3D(10,  6));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_10X8, new Dimension3D(10,  8));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_10X10, new Dimension3D(10, 10));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_12X10, new Dimension3D(12, 10));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_12X12, new Dimension3D(12, 12));

                // OES 3D tex formats
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_3X3X3_OES, new Dimension3D(3, 3, 3));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_4X3X3_OES, new Dimension3D(4, 3, 3));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_4X4X3_OES, new Dimension3D(4, 4, 3));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_4X4X4_OES, new Dimension3D(4, 4, 4));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_5X4X4_OES, new Dimension3D(5, 4, 4));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_5X5X4_OES, new Dimension3D(5, 5, 4));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_5X5X5_OES, new Dimension3D(5, 5, 5));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_6X5X5_OES, new Dimension3D(6, 5, 5));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_6X6X5_OES, new Dimension3D(6, 6, 5));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_6X6X6_OES, new Dimension3D(6, 6, 6));

                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_3X3X3_OES, new Dimension3D(3, 3, 3));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_4X3X3_OES, new Dimension3D(4, 3, 3));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_4X4X3_OES, new Dimension3D(4, 4, 3));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_4X4X4_OES, new Dimension3D(4, 4, 4));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5X4X4_OES, new Dimension3D(5, 4, 4));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5X5X4_OES, new Dimension3D(5, 5, 4));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5X5X5_OES, new Dimension3D(5, 5, 5));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6X5X5_OES, new Dimension3D(6, 5, 5));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6X6X5_OES, new Dimension3D(6, 6, 5));
                put(KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6X6X6_OES, new Dimension3D(6, 6, 6));

                // Vulkan 2D tex formats
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_4X4_UNORM_BLOCK, new Dimension3D(4, 4));
                // Vulkan lists UNORM and SRGB as separate constants with identical sizes, matching
                // the GLES RGBA and sRGB pairs above.
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_4X4_SRGB_BLOCK, new Dimension3D(4, 4));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_5X4_UNORM_BLOCK, new Dimension3D(5, 4));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_5X4_SRGB_BLOCK, new Dimension3D(5, 4));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_5X5_UNORM_BLOCK, new Dimension3D(5, 5));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_5X5_SRGB_BLOCK, new Dimension3D(5, 5));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_6X5_UNORM_BLOCK, new Dimension3D(6, 5));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_6X5_SRGB_BLOCK, new Dimension3D(6, 5));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_6X6_UNORM_BLOCK, new Dimension3D(6, 6));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_6X6_SRGB_BLOCK, new Dimension3D(6, 6));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_8X5_UNORM_BLOCK, new Dimension3D(8, 5));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_8X5_SRGB_BLOCK, new Dimension3D(8, 5));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_8X6_UNORM_BLOCK, new Dimension3D(8, 6));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_8X6_SRGB_BLOCK, new Dimension3D(8, 6));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_8X8_UNORM_BLOCK, new Dimension3D(8, 8));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_8X8_SRGB_BLOCK, new Dimension3D(8, 8));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_10X5_UNORM_BLOCK, new Dimension3D(10, 5));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_10X5_SRGB_BLOCK, new Dimension3D(10, 5));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_10X6_UNORM_BLOCK, new Dimension3D(10, 6));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_10X6_SRGB_BLOCK, new Dimension3D(10, 6));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_10X8_UNORM_BLOCK, new Dimension3D(10, 8));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_10X8_SRGB_BLOCK, new Dimension3D(10, 8));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_10X10_UNORM_BLOCK, new Dimension3D(10, 10));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_10X10_SRGB_BLOCK, new Dimension3D(10, 10));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_12X10_UNORM_BLOCK, new Dimension3D(12, 10));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_12X10_SRGB_BLOCK, new Dimension3D(12, 10));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_12X12_UNORM_BLOCK, new Dimension3D(12, 12));
                put(KapiSpec.VULKAN_2.constants.VK_FORMAT_ASTC_12X12_SRGB_BLOCK, new Dimension3D(12, 12));
            }
        };
        //@formatter:on
    }

    /**
     * Assigned by the static block above; Java allows this forward assignment because the block
     * only writes the field by its simple name and never reads it first.
     */
    public static final Map<AbstractConstantOrAliasSpecExtended, Dimension3D> ASTC_BLOCK_SIZE_LOOKUP;
    /**
     * Signature expected at offsets 0 to 3, written as signed literals because Java byte values
     * range only from -128 to 127.
     */
    public static final byte[] ASTC_MAGIC = {
            0x13, -0x55, -0x5F, 0x5C
    };

    /**
     * Accepts a block size only if it equals some value in the lookup table, found by a linear
     * scan, so a footprint that belongs to any listed format passes, whatever format the data
     * really uses. Null or unknown sizes give null, so the field itself records invalidity.
     */
    private static Dimension3D validBlockSize(Dimension3D blockSize) {
        if (blockSize != null && ASTC_BLOCK_SIZE_LOOKUP.containsValue(blockSize)) {
            return blockSize;
        } else {
            return null;
        }
    }

    /**
     * Each dimension must lie between 1 and 0xFFFFFF, the range a 24-bit field holds; a zero
     * depth, as in 1024x1024x0, makes the whole size null.
     */
    private static Dimension3D validImageSize(Dimension3D imageSize) {
        if (imageSize != null && imageSize.x > 0 && imageSize.x < 0x1000000
                && imageSize.y > 0 && imageSize.y < 0x1000000
                && imageSize.z > 0 && imageSize.z < 0x1000000) {
            return imageSize;
        } else {
            return null;
        }
    }

    /**
     * Null in either size field means that part failed validation; an invalid size is never
     * stored.
     */
    private final Dimension3D blockSize;
    private final Dimension3D imageSize;
    /**
     * True when the raw bytes began with ASTC_MAGIC or when the header was built from sizes; it
     * says nothing about whether the sizes passed.
     */
    private final boolean magicValid;

    /**
     * Input shorter than 16 bytes, or any magic mismatch, leaves everything invalid. Because the
     * length is checked first, the fixed offsets up to 15 are never read out of bounds.
     */
    public ASTCHeader(byte[] raw) {
        if (raw == null || raw.length < 0x10
                || raw[0] != ASTC_MAGIC[0]
                || raw[1] != ASTC_MAGIC[1]
                || raw[2] != ASTC_MAGIC[2]
                || raw[3] != ASTC_MAGIC[3]) {
            magicValid = false;
            blockSize = null;
            imageSize = null;
        } else {
            // image dimensions are stored as 24-bit little-endian values
            final int imgSizeX = (raw[7] & 0xFF) + (raw[8] & 0xFF) * 0x100
                    + (raw[9] & 0xFF) * 0x10000;
            // Each & 0xFF turns a signed byte into 0 to 255 before it is weighted; without it a
            // byte of 0xC8 would count as -56. For example, bytes 0x00, 0x04, 0x00 give 0 + 4*256
            // + 0 = 1024.
            final int imgSizeY = (raw[10] & 0xFF) + (raw[11] & 0xFF) * 0x100
                    + (raw[12] & 0xFF) * 0x10000;
            final int imgSizeZ = (raw[13] & 0xFF) + (raw[14] & 0xFF) * 0x100
                    + (raw[15] & 0xFF) * 0x10000;

            // magicValid is set before the sizes are checked, so correct magic with an unlisted
            // block size such as 7x7 gives isMagicValid true and a null block size. ASTCValidator
            // uses that split to report a possible rather than a definite header.
            magicValid = true;
            // Block dimensions are single unsigned bytes at offsets 4, 5 and 6.
            blockSize = validBlockSize(new Dimension3D(raw[4] & 0xFF, raw[5] & 0xFF, raw[6] & 0xFF));
            imageSize = validImageSize(new Dimension3D(imgSizeX, imgSizeY, imgSizeZ));
        }
    }

    public ASTCHeader(AbstractConstantOrAliasSpecExtended format, Dimension3D imageSize) {
        // A format missing from the lookup table makes get return null, which validBlockSize turns
        // into an invalid block size rather than an exception.
        this(ASTC_BLOCK_SIZE_LOOKUP.get(format), imageSize);
    }

    public ASTCHeader(Dimension3D blockSize, Dimension3D imageSize) {
        // Sizes given directly have no bytes to check, so the magic counts as valid, and validity
        // rests only on the two size checks.
        this.magicValid = true;
        this.blockSize = validBlockSize(blockSize);
        this.imageSize = validImageSize(imageSize);
    }

    public byte[] generateHeader() {
        // Returns null rather than a partial header when either size failed, so callers must
        // null-check the result.
        if (!this.isBlockSizeValid() || !this.isImageSizeValid())
            return null;

        byte[] result = new byte[0x10];

        result[0] = ASTC_MAGIC[0];
        result[1] = ASTC_MAGIC[1];
        result[2] = ASTC_MAGIC[2];
        result[3] = ASTC_MAGIC[3];

        // Plain casts are enough because every accepted block dimension comes from the lookup
        // table and is at most 12.
        result[4] = (byte) blockSize.x;
        result[5] = (byte) blockSize.y;
        result[6] = (byte) blockSize.z;

        // The little-endian split uses the same byte order as the parsing constructor; for
        // example, x = 1024 writes 0x00, 0x04, 0x00.
        result[7] = (byte) (imageSize.x & 0xFF);
        // >>> shifts in zeros, and because validImageSize keeps values below 0x1000000, the third
        // byte carries all the remaining bits.
        result[8] = (byte) ((imageSize.x >>> 0x8) & 0xFF);
        result[9] = (byte) ((imageSize.x >>> 0x10) & 0xFF);

        result[10] = (byte) (imageSize.y & 0xFF);
        result[11] = (byte) ((imageSize.y >>> 0x8) & 0xFF);
        result[12] = (byte) ((imageSize.y >>> 0x10) & 0xFF);

        result[13] = (byte) (imageSize.z & 0xFF);
        result[14] = (byte) ((imageSize.z >>> 0x8) & 0xFF);
        result[15] = (byte) ((imageSize.z >>> 0x10) & 0xFF);

        return result;
    }

    public @Nullable Dimension3D getBlockSize() {
        return blockSize;
    }

    public @Nullable Dimension3D getImageSize() {
        return imageSize;
    }

    public boolean isBlockSizeValid() {
        return blockSize != null;
    }

    public boolean isImageSizeValid() {
        return imageSize != null;
    }

    public boolean isMagicValid() {
        return magicValid;
    }
}
