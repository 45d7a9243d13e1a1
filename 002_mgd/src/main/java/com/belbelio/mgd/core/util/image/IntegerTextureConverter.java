/*
 * Converts raw texture bytes into 8-bit RGB or RGBA bytes, with alpha inline, dropped, or written
 * to a separate one-byte-per-pixel plane. The conversion makes two passes over the pixels. The
 * first reads each pixel through the spec's pixel reader and records per-channel minimum and
 * maximum values. Those bounds and the spec's range mode build a pixel scaler, and the second pass
 * reads each pixel again and scales it into the output. An ImageConversionSpec pairs the reader
 * with the range mode and comes from a static Vulkan format map or from an OpenGL ES format and
 * type branch chain.
 */
package com.belbelio.mgd.core.util.image;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Converter for textures in integer and floating point formats. Reads the source data with a {@link PixelReader} chosen
 * from the source format (constant value) and scales it to 8-bit channels.
 */
public class IntegerTextureConverter {
    /**
     * Selects the output layout. INLINE_ALPHA gives 4 bytes per pixel with alpha fourth. NO_ALPHA
     * gives 3 bytes per pixel and discards alpha. SEPARATE_ALPHA gives 3 bytes per pixel plus an
     * alpha array of one byte per pixel.
     */
    public enum AlphaChannel {
        INLINE_ALPHA,
        NO_ALPHA,
        SEPARATE_ALPHA,
    }

    /**
     * Holds the output of convertTextureData. The boolean constructor serves the inline and
     * no-alpha layouts and leaves alphaData null; the two-array constructor serves the
     * separate-alpha layout.
     */
    public static class Result {
        private final int width;
        private final int height;
        /**
         * Packed row-major with no row padding: 3 or 4 bytes per pixel, depending on the alpha
         * mode.
         */
        private final byte[] data;
        /**
         * Non-null only when the two-array constructor was used, that is, for SEPARATE_ALPHA.
         */
        private final byte[] alphaData;
        /**
         * Set to true for INLINE_ALPHA and SEPARATE_ALPHA and false for NO_ALPHA, whether or not
         * the source format has alpha.
         */
        private final boolean hasAlphaChannel;

        private Result(int width, int height, byte[] data, boolean hasAlphaChannel) {
            this.width = width;
            this.height = height;
            this.data = data;
            this.alphaData = null;
            this.hasAlphaChannel = hasAlphaChannel;
        }

        /**
         * Always marks the result as having alpha, because an alpha plane is supplied.
         */
        private Result(int width, int height, byte[] data, byte[] alphaData) {
            this.width = width;
            this.height = height;
            this.data = data;
            this.alphaData = alphaData;
            this.hasAlphaChannel = true;
        }

        /**
         * @return the alphaData
         */
        public byte[] getAlphaData() {
            // Null unless the result was built with the separate-alpha constructor.
            return this.alphaData;
        }

        /**
         * @return the data
         */
        public byte[] getData() {
            return this.data;
        }

        /**
         * @return the height
         */
        public int getHeight() {
            return this.height;
        }

        /**
         * @return the width
         */
        public int getWidth() {
            return this.width;
        }

        /**
         * A true value does not mean the source had alpha: for readers without alpha, every alpha
         * byte is written as 0xFF.
         */
        public boolean isHasAlphaChannel() {
            return hasAlphaChannel;
        }
    }

    /**
     * Converts raw texture data to 8-bit RGB(A) with normalised values.
     *
     * @param result - raw data to be converted
     * @param textureSize - width and height
     * @param readerTypeAndRange - pixel reader and range mode to use
     * @param alphaChannel - how the alpha channel is written to the output
     * @return the new image
     */

    public static Result convertTextureData(byte @NonNull [] result, @NonNull Dimension textureSize,
            @NonNull ImageConversionSpec readerTypeAndRange, @NonNull AlphaChannel alphaChannel) {
        // A row pitch of 0 makes the main method address pixels through the reader's width-based
        // lookup instead of explicit byte offsets.
        return convertTextureData(result, textureSize, readerTypeAndRange, alphaChannel, 0);
    }

    /**
     * With rowPitch > 0, each pixel starts at h * rowPitch + w * pixelSize, so padded rows can be
     * read; for example, rowPitch 256 and pixelSize 4 put pixel (w=3, h=2) at byte 2*256 + 3*4 =
     * 524. With rowPitch <= 0, the reader computes the position from width, w and h. The optional
     * spec is dereferenced at once, so a null spec throws here.
     */
    public static Result convertTextureData(byte @NonNull [] result, @NonNull Dimension textureSize,
            ImageConversionSpec readerTypeAndRange, @NonNull AlphaChannel alphaChannel, int rowPitch) {
        int height = textureSize.getHeight();
        int width = textureSize.getWidth();
        PixelReader.IPixelReader pixelReader = readerTypeAndRange.pixelReader;
        PixelScaler.RangeMode rangeMode = readerTypeAndRange.rangeMode;
        // Each minimum starts at 0xffffffff and each maximum at 0, so the first counted value
        // replaces both. A channel that no pixel counts keeps min above max, and those values go
        // to the scaler unchanged.
        long rMax = 0L;
        long rMin = 0xffffffffL;
        long gMax = 0L;
        long gMin = 0xffffffffL;
        long bMax = 0L;
        long bMin = 0xffffffffL;
        long aMax = 0L;
        long aMin = 0xffffffffL;

        // First pass: gather bounds only. Nothing is written until the scaler exists, because the
        // scaler needs the bounds of the whole image.
        for (int h = 0; h < height; h++) {
            for (int w = 0; w < width; w++) {
                long[] pixel;
                // Both passes share this addressing choice, so the bounds are taken from exactly
                // the pixels that are later scaled.
                if (rowPitch > 0) {
                    int pixelSize = pixelReader.getPixelSize();
                    int offset = h * rowPitch + w * pixelSize;
                    pixel = pixelReader.getPixelData(result, offset);
                } else {
                    pixel = pixelReader.getPixelData(result, width, w, h);
                }

                // ignore zero channel values of pixels with 0 alpha
                if (pixel[3] != 0L || pixel[0] != 0L) {
                    rMin = Math.min(rMin, pixel[0]);
                    rMax = Math.max(rMax, pixel[0]);
                }
                if (pixel[3] != 0L || pixel[1] != 0L) {
                    gMin = Math.min(gMin, pixel[1]);
                    gMax = Math.max(gMax, pixel[1]);
                }
                if (pixel[3] != 0L || pixel[2] != 0L) {
                    bMin = Math.min(bMin, pixel[2]);
                    bMax = Math.max(bMax, pixel[2]);
                }

                // Alpha is counted for every pixel, zero or not, so a transparent pixel can pull
                // the alpha minimum down to 0.
                aMin = Math.min(aMin, pixel[3]);
                aMax = Math.max(aMax, pixel[3]);
            }
        }

        // The bounds are passed in R, G, B, A order to match the reader's pixel array indices 0 to
        // 3.
        PixelScaler.IPixelScaler pixelScaler = PixelScaler.getPixelScaler(rangeMode, pixelReader,
                new long[] { rMin, gMin, bMin, aMin }, new long[] { rMax, gMax, bMax, aMax });

        // Bytes per output pixel; writeOffset advances by this amount after each pixel.
        int length = alphaChannel == AlphaChannel.INLINE_ALPHA ? 4 : 3;
        int writeOffset = 0;
        // For example, a 4x2 texture with INLINE_ALPHA needs 4 * 4 * 2 = 32 bytes, and with either
        // other mode 24 bytes.
        byte[] outBytes = new byte[length * width * height];
        // Allocated only for SEPARATE_ALPHA; for the other modes it stays null and is never
        // written.
        byte[] alphaBytes = alphaChannel == AlphaChannel.SEPARATE_ALPHA ? new byte[width * height] : null;
        int alphaWriteOffset = 0;
        // Second pass: each pixel is read again rather than kept from the first pass, so no
        // per-pixel copy of the image is held in memory.
        for (int h = 0; h < height; h++) {
            for (int w = 0; w < width; w++) {
                long[] pixel;
                if (rowPitch > 0) {
                    int pixelSize = pixelReader.getPixelSize();
                    int offset = h * rowPitch + w * pixelSize;
                    pixel = pixelReader.getPixelData(result, offset);
                } else {
                    pixel = pixelReader.getPixelData(result, width, w, h);
                }
                byte[] outPixel = pixelScaler.scalePixel(pixel);
                // Only the first three scaled bytes (R, G, B) go into the colour buffer; alpha is
                // handled separately below.
                System.arraycopy(outPixel, 0, outBytes, writeOffset, 3);

                // When the reader reports no alpha, the byte is ~0, which is -1 or 0xFF, meaning
                // fully opaque; outPixel[3] is read only when the reader has alpha.
                byte b = pixelReader.hasAlpha() ? outPixel[3] : ~0;
                if (alphaChannel == AlphaChannel.INLINE_ALPHA) {
                    outBytes[writeOffset + 3] = b;
                } else if (alphaChannel == AlphaChannel.SEPARATE_ALPHA) {
                    assert alphaBytes != null;
                    alphaBytes[alphaWriteOffset] = b;
                }
                // Moves to the next output pixel's colour slot; the alpha offset below advances
                // per pixel in every mode but is read only for SEPARATE_ALPHA.
                writeOffset += length;
                ++alphaWriteOffset;
            }
        }

        // Only the separate mode attaches the alpha array; the other two modes go through the
        // boolean constructor.
        if (alphaChannel == AlphaChannel.SEPARATE_ALPHA) {
            return new Result(width, height, outBytes, alphaBytes);
        }

        return new Result(width, height, outBytes, alphaChannel == AlphaChannel.INLINE_ALPHA);
    }

    /**
     * Converts OpenGL ES image source data, choosing the pixel reader and range mode from its format and type.
     *
     * @param result - raw data to be converted
     * @param textureSize - the width and height
     * @param imageFormat - the format of the image
     * @param imageType - the data type of the image
     * @param alphaChannel - the alpha settings
     * @return the new image, or null if the format and type are not supported
     */

    public static Result convertOpenGLESTextureData(byte @NonNull [] result, @NonNull Dimension textureSize,
            @NonNull AbstractConstantOrAliasSpecExtended imageFormat, @NonNull AbstractConstantOrAliasSpecExtended imageType,
            @NonNull AlphaChannel alphaChannel) {
        // A format and type pair that the branch chain does not cover yields null, and that null
        // is returned to the caller unchanged.
        ImageConversionSpec imageConversionSpec = getOpenGLESImageConversionSpec(imageFormat, imageType);
        if (imageConversionSpec == null) {
            return null;
        }

        return convertTextureData(result, textureSize, imageConversionSpec, alphaChannel);
    }

    /**
     * Returns a pixel reader for RGBA8 data
     *
     * @return typed reader
     */

    public static PixelReader.@NonNull IPixelReader getRGBA8PixelReader() {
        // neverNull cannot fail for this input, because the GL_RGBA plus GL_UNSIGNED_BYTE branch
        // always returns a spec (R8G8B8A8 with no dynamic range).
        return NullUtils.neverNull(getOpenGLESImageConversionSpec(KapiSpec.GLES_2.constants.GL_RGBA,
                KapiSpec.GLES_2.constants.GL_UNSIGNED_BYTE)).pixelReader;
    }

    /**
     * Pairs a pixel reader with the range mode used to scale its values
     */

    public static class ImageConversionSpec {
        /**
         * Decodes source bytes into a four-element long array in R, G, B, A order and reports
         * pixel size and whether alpha exists.
         */
        public final PixelReader.@NonNull IPixelReader pixelReader;
        /**
         * Chooses how getPixelScaler maps values to bytes, together with the bounds gathered in
         * the first pass.
         */
        public final PixelScaler.@NonNull RangeMode rangeMode;

        private ImageConversionSpec(PixelReader.@NonNull IPixelReader pixelReader, PixelScaler.@NonNull RangeMode rangeMode) {
            this.pixelReader = pixelReader;
            this.rangeMode = rangeMode;
        }
    }

    /**
     * Maps Vulkan format constants to specs. It is filled once in the static initializer below and
     * only read afterwards, through getVulkanImageConversionSpec. Lookup depends on the equals and
     * hashCode of the constant objects. The 8-bit UNORM, SRGB and S8 formats use NO_DYNAMIC_RANGE,
     * and the float, 32-bit, packed and depth formats use a per-channel dynamic range mode.
     */
    private final static @NonNull Map<AbstractConstantOrAliasSpecExtended, ImageConversionSpec> VULKAN_PIXEL_READER_RANGE_MODES = new HashMap<>();
    static {
        // 8
        VULKAN_PIXEL_READER_RANGE_MODES.put(KapiSpec.VULKAN_2.constants.VK_FORMAT_R8_UNORM,
                new ImageConversionSpec(PixelReader.R8_UNORM, PixelScaler.RangeMode.NO_DYNAMIC_RANGE));
        // The SRGB entry below has its own reader but the same range mode as the UNORM entries.
        VULKAN_PIXEL_READER_RANGE_MODES.put(KapiSpec.VULKAN_2.constants.VK_FORMAT_R8G8B8A8_UNORM,
                new ImageConversionSpec(PixelReader.R8G8B8A8_UNORM, PixelScaler.RangeMode.NO_DYNAMIC_RANGE));
        VULKAN_PIXEL_READER_RANGE_MODES.put(KapiSpec.VULKAN_2.constants.VK_FORMAT_R8G8B8A8_SRGB,
                new ImageConversionSpec(PixelReader.R8G8B8A8_SRGB, PixelScaler.RangeMode.NO_DYNAMIC_RANGE));
        VULKAN_PIXEL_READER_RANGE_MODES.put(KapiSpec.VULKAN_2.constants.VK_FORMAT_B8G8R8A8_UNORM,
                new ImageConversionSpec(PixelReader.B8G8R8A8_UNORM, PixelScaler.RangeMode.NO_DYNAMIC_RANGE));
        // 16
        VULKAN_PIXEL_READER_RANGE_MODES.put(KapiSpec.VULKAN_2.constants.VK_FORMAT_R16_SFLOAT,
                new ImageConversionSpec(PixelReader.R16_SFLOAT, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS));
        VULKAN_PIXEL_READER_RANGE_MODES.put(KapiSpec.VULKAN_2.constants.VK_FORMAT_R16G16_SFLOAT,
                new ImageConversionSpec(PixelReader.R16G16_SFLOAT, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS));
        VULKAN_PIXEL_READER_RANGE_MODES.put(KapiSpec.VULKAN_2.constants.VK_FORMAT_R16G16B16A16_SFLOAT,
                new ImageConversionSpec(PixelReader.R16G16B16A16_SFLOAT, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS));
        // 32
        VULKAN_PIXEL_READER_RANGE_MODES.put(KapiSpec.VULKAN_2.constants.VK_FORMAT_R32_SFLOAT,
                new ImageConversionSpec(PixelReader.R32_SFLOAT, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS));
        VULKAN_PIXEL_READER_RANGE_MODES.put(KapiSpec.VULKAN_2.constants.VK_FORMAT_R32G32B32A32_SFLOAT,
                new ImageConversionSpec(PixelReader.R32G32B32A32_SFLOAT, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS));
        VULKAN_PIXEL_READER_RANGE_MODES.put(KapiSpec.VULKAN_2.constants.VK_FORMAT_R32G32B32A32_UINT,
                new ImageConversionSpec(PixelReader.R32G32B32A32_UINT, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS));
        // The packed formats with a 2-bit alpha field use the DONT_SCALE_ALPHA variant of the
        // per-channel mode.
        VULKAN_PIXEL_READER_RANGE_MODES.put(KapiSpec.VULKAN_2.constants.VK_FORMAT_A2B10G10R10_UNORM_PACK32,
                new ImageConversionSpec(PixelReader.A2B10G10R10_UNORM_PACK32, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS_DONT_SCALE_ALPHA));
        VULKAN_PIXEL_READER_RANGE_MODES.put(KapiSpec.VULKAN_2.constants.VK_FORMAT_A2R10G10B10_UNORM_PACK32,
                new ImageConversionSpec(PixelReader.A2R10G10B10_UNORM_PACK32, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS_DONT_SCALE_ALPHA));
        VULKAN_PIXEL_READER_RANGE_MODES.put(KapiSpec.VULKAN_2.constants.VK_FORMAT_B10G11R11_UFLOAT_PACK32,
                new ImageConversionSpec(PixelReader.B10G11R11_UFLOAT_PACK32, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS));
        // Depth formats
        VULKAN_PIXEL_READER_RANGE_MODES.put(KapiSpec.VULKAN_2.constants.VK_FORMAT_D16_UNORM,
                new ImageConversionSpec(PixelReader.D16_UNORM, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS));
        VULKAN_PIXEL_READER_RANGE_MODES.put(KapiSpec.VULKAN_2.constants.VK_FORMAT_X8_D24_UNORM_PACK32,
                new ImageConversionSpec(PixelReader.X8_D24_UNORM_PACK32, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS));
        VULKAN_PIXEL_READER_RANGE_MODES.put(KapiSpec.VULKAN_2.constants.VK_FORMAT_D32_SFLOAT,
                new ImageConversionSpec(PixelReader.D32_SFLOAT, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS));
        // Stencil formats
        VULKAN_PIXEL_READER_RANGE_MODES.put(KapiSpec.VULKAN_2.constants.VK_FORMAT_S8_UINT,
                new ImageConversionSpec(PixelReader.S8_UINT, PixelScaler.RangeMode.NO_DYNAMIC_RANGE));
        // Depth/stencil formats
        VULKAN_PIXEL_READER_RANGE_MODES.put(KapiSpec.VULKAN_2.constants.VK_FORMAT_D16_UNORM_S8_UINT,
                new ImageConversionSpec(PixelReader.D16_UNORM_S8_UINT, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS_DONT_SCALE_ALPHA));
        // The combined depth/stencil formats use the DONT_SCALE_ALPHA variant, like the packed
        // 2-bit-alpha colour formats.
        VULKAN_PIXEL_READER_RANGE_MODES.put(KapiSpec.VULKAN_2.constants.VK_FORMAT_D24_UNORM_S8_UINT,
                new ImageConversionSpec(PixelReader.D24_UNORM_S8_UINT, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS_DONT_SCALE_ALPHA));
        VULKAN_PIXEL_READER_RANGE_MODES.put(KapiSpec.VULKAN_2.constants.VK_FORMAT_D32_SFLOAT_S8_UINT,
                new ImageConversionSpec(PixelReader.D32_SFLOAT_S8_UINT, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS_DONT_SCALE_ALPHA));

    }

    /**
     * @param type - constant value
     * @return a converter specification for use with {@link #convertTextureData(byte[], Dimension, ImageConversionSpec, AlphaChannel)}.
     * May return null if the format is not supported
     */
    public static @Nullable ImageConversionSpec getVulkanImageConversionSpec(AbstractConstantOrAliasSpecExtended type) {
        // Returns null for any format that was not put into the map, including formats with no
        // reader listed here.
        return VULKAN_PIXEL_READER_RANGE_MODES.get(type);
    }

    /**
     * @param format - source format of an image
     * @param type - data type of an image
     * @return an image conversion spec, or null if the combination is not supported
     */
    public static @Nullable ImageConversionSpec getOpenGLESImageConversionSpec(AbstractConstantOrAliasSpecExtended format, AbstractConstantOrAliasSpecExtended type) {
        // Matches the format first and then the type. A known format paired with an unlisted type
        // falls out of its inner chain to the final return null. Each call builds a new spec,
        // unlike the shared Vulkan map entries.
        if (KapiSpec.GLES_2.constants.GL_RGBA_INTEGER.equals(format)) {
            if (KapiSpec.GLES_2.constants.GL_UNSIGNED_INT.equals(type)) {
                return new ImageConversionSpec(PixelReader.R32G32B32A32_UI, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS);
            } else if (KapiSpec.GLES_2.constants.GL_UNSIGNED_SHORT.equals(type)) {
                return new ImageConversionSpec(PixelReader.R16G16B16A16_UI, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS);
            } else if (KapiSpec.GLES_2.constants.GL_UNSIGNED_INT_2_10_10_10_REV.equals(type)) {
                // GL_RGBA and GL_RGBA_INTEGER both map GL_UNSIGNED_INT_2_10_10_10_REV to the same
                // reader and range mode.
                return new ImageConversionSpec(PixelReader.A2B10G10R10_UI, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS_DONT_SCALE_ALPHA);
            }
        } else if (KapiSpec.GLES_2.constants.GL_RGBA.equals(format)) {
            if (KapiSpec.GLES_2.constants.GL_UNSIGNED_BYTE.equals(type)) {
                // This combination is the one getRGBA8PixelReader relies on never returning null.
                return new ImageConversionSpec(PixelReader.R8G8B8A8, PixelScaler.RangeMode.NO_DYNAMIC_RANGE);
            } else if (KapiSpec.GLES_2.constants.GL_UNSIGNED_SHORT_4_4_4_4.equals(type)) {
                return new ImageConversionSpec(PixelReader.R4G4B4A4, PixelScaler.RangeMode.NO_DYNAMIC_RANGE);
            } else if (KapiSpec.GLES_2.constants.GL_UNSIGNED_INT_2_10_10_10_REV.equals(type)) {
                return new ImageConversionSpec(PixelReader.A2B10G10R10_UI, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS_DONT_SCALE_ALPHA);
            } else if (KapiSpec.GLES_2.constants.GL_HALF_FLOAT.equals(type)) {
                return new ImageConversionSpec(PixelReader.R16G16B16A16_F, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS);
            } else if (KapiSpec.GLES_2.constants.GL_FLOAT.equals(type)) {
                return new ImageConversionSpec(PixelReader.R32G32B32A32_F, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS);
            }
        } else if (KapiSpec.GLES_2.constants.GL_RGB.equals(format)) {
            if (KapiSpec.GLES_2.constants.GL_UNSIGNED_SHORT_5_6_5.equals(type)) {
                return new ImageConversionSpec(PixelReader.R5G6B5, PixelScaler.RangeMode.NO_DYNAMIC_RANGE);
            } else if (KapiSpec.GLES_2.constants.GL_UNSIGNED_BYTE.equals(type)) {
                return new ImageConversionSpec(PixelReader.R8G8B8, PixelScaler.RangeMode.NO_DYNAMIC_RANGE);
            } else if (KapiSpec.GLES_2.constants.GL_UNSIGNED_INT_10F_11F_11F_REV.equals(type)) {
                // This packed float type uses per-channel dynamic range like the other float types
                // of this format.
                return new ImageConversionSpec(PixelReader.R11G11B10_F, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS);
            } else if (KapiSpec.GLES_2.constants.GL_HALF_FLOAT.equals(type)) {
                return new ImageConversionSpec(PixelReader.R16G16B16_F, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS);
            } else if (KapiSpec.GLES_2.constants.GL_FLOAT.equals(type)) {
                return new ImageConversionSpec(PixelReader.R32G32B32_F, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS);
            }
        } else if (KapiSpec.GLES_2.constants.GL_RG.equals(format)) {
            if (KapiSpec.GLES_2.constants.GL_HALF_FLOAT.equals(type)) {
                return new ImageConversionSpec(PixelReader.R16G16_F, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS);
            } else if (KapiSpec.GLES_2.constants.GL_FLOAT.equals(type)) {
                return new ImageConversionSpec(PixelReader.R32G32_F, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS);
            }
        } else if (KapiSpec.GLES_2.constants.GL_RG_INTEGER.equals(format)) {
            if (KapiSpec.GLES_2.constants.GL_UNSIGNED_SHORT.equals(type)) {
                return new ImageConversionSpec(PixelReader.R16G16_UI, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS);
            }
        } else if (KapiSpec.GLES_2.constants.GL_RED_INTEGER.equals(format)) {
            // GL_RED_INTEGER and GL_RED both use the R8 reader with no dynamic range for unsigned
            // bytes.
            if (KapiSpec.GLES_2.constants.GL_UNSIGNED_BYTE.equals(type)) {
                return new ImageConversionSpec(PixelReader.R8, PixelScaler.RangeMode.NO_DYNAMIC_RANGE);
            } else if (KapiSpec.GLES_2.constants.GL_INT.equals(type)) {
                // GL_INT is accepted only with GL_RED_INTEGER; no other format branch checks for
                // it.
                return new ImageConversionSpec(PixelReader.R32_I, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS);
            } else if (KapiSpec.GLES_2.constants.GL_UNSIGNED_SHORT.equals(type)) {
                return new ImageConversionSpec(PixelReader.R16_UI, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS);
            }
        } else if (KapiSpec.GLES_2.constants.GL_RED.equals(format)) {
            if (KapiSpec.GLES_2.constants.GL_UNSIGNED_BYTE.equals(type)) {
                return new ImageConversionSpec(PixelReader.R8, PixelScaler.RangeMode.NO_DYNAMIC_RANGE);
            } else if (KapiSpec.GLES_2.constants.GL_HALF_FLOAT.equals(type)) {
                return new ImageConversionSpec(PixelReader.R16_F, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS);
            } else if (KapiSpec.GLES_2.constants.GL_FLOAT.equals(type)) {
                return new ImageConversionSpec(PixelReader.R32_F, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS);
            }

        } else if (KapiSpec.GLES_2.constants.GL_STENCIL_INDEX.equals(format)) {
            // The type argument is compared with GL_STENCIL_INDEX8 here, and the matching data is
            // read as single-channel 8-bit.
            if (KapiSpec.GLES_2.constants.GL_STENCIL_INDEX8.equals(type)) {
                return new ImageConversionSpec(PixelReader.R8, PixelScaler.RangeMode.NO_DYNAMIC_RANGE);
            }
        } else if (KapiSpec.GLES_2.constants.GL_DEPTH_COMPONENT.equals(format)) {
            if (KapiSpec.GLES_2.constants.GL_DEPTH_COMPONENT16.equals(type)) {
                // This is the only OpenGL ES case that uses plain PER_CHANNEL_DYNAMIC_RANGE rather
                // than the RETAIN_ALL_CHANNELS variant.
                return new ImageConversionSpec(PixelReader.DEPTH_COMPONENT16, PixelScaler.RangeMode.PER_CHANNEL_DYNAMIC_RANGE);
            }
        }

        // Reached for an unknown format and for a known format with an unlisted type.
        return null;
    }

}
