package com.belbelio.mgd.ui;

import com.belbelio.mgd.core.util.Dimension;

import java.nio.ByteBuffer;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

/**
 * Utility methods to transform data from one format to the next
 */
public class SWTImageDataUtils
{
    /**
     * Pixels are 32-bit words with alpha in the top byte, then red, green and blue: the layout
     * that SWT's image writers read 32-bit data in, whatever the masks say (GTK's PNG writer skips
     * the first byte of each 32-bit pixel and reads red, green and blue from the next three).
     */
    private static final PaletteData RGB32_PALETTE = new PaletteData(0xFF0000, 0xFF00, 0xFF);
    /**
     * The alpha value sits at byte offset 3 of every 4-byte RGBA pixel given; in the ARGB pixels
     * made from them it is the byte the palette masks leave out.
     */
    private static final int ALPHA32_BYTE_POSITION = 3;

    /**
     * Get the image data from an image data provider
     *
     * @param imageArray The image data in bytes
     * @param size The size of the image
     * @param payloadHasAlpha {@code true} if the input data has alpha
     * @param flipVertical {@code true} if the input data should be flipped
     * @return the {@link ImageData} representation of the image
     */
    public static ImageData getImageDataFromImageProvider(byte[] imageArray, Dimension size, boolean payloadHasAlpha, boolean flipVertical)
    {
        // A null array or a zero-area size gives null rather than an empty image, so callers have
        // to handle a null result.
        if ((imageArray == null) || (size.getArea() == 0)) {
            return null;
        }

        ImageData swtImageData = null;
        // The input must hold exactly 4 bytes per pixel, for example 640 by 480 needs 1228800
        // bytes. This is checked only when assertions are enabled.
        assert (size.getArea() * 4) == imageArray.length;

        // The data will always now have 4 bytes per pixel
        swtImageData = new ImageData(size.getWidth(), size.getHeight(), 32, RGB32_PALETTE);

        // We have to use the lower level methods because we want more direct
        // control over the image data we want as it will be faster and give
        // us more control over the results than the higher level API
        // Each RGBA pixel is copied as ARGB, as the palette reads it.
        final byte[] argb = new byte[imageArray.length];
        for (int i = 0; i < argb.length; i += 4) {
            argb[i] = imageArray[i + ALPHA32_BYTE_POSITION];
            System.arraycopy(imageArray, i, argb, i + 1, 3);
        }
        swtImageData.data = argb;

        // The alignment of SWT data will always be 32-bits padded
        swtImageData.bytesPerLine = 4 * size.getWidth();

        // Copy the array of alpha values into the SWT format
        if (payloadHasAlpha) {
            // build an alpha array containing the alpha bytes from the image
            // construct an intermediate alpha array of the correct size
            swtImageData.alphaData = new byte[imageArray.length / 4];

            // copy the alpha information from the input array
            int alphaIndex = 0;
            // The scan starts at the first pixel's alpha byte and steps one pixel at a time. For
            // pixel n it reads byte 4n + 3, so pixel 2 reads byte 11.
            int imageIndex = ALPHA32_BYTE_POSITION;

            // The loop runs once for each pixel, since the alpha array holds one byte per pixel.
            while (alphaIndex < swtImageData.alphaData.length) {
                swtImageData.alphaData[alphaIndex] = imageArray[imageIndex];
                alphaIndex++;
                imageIndex += 4;
            }
        }

        // flip the image on the vertical axis if necessary
        if (flipVertical) {
            // A negative height to scaledTo mirrors the rows top to bottom and returns a new
            // ImageData. The image is still scaled to its own size.
            swtImageData = swtImageData.scaledTo(swtImageData.width, -swtImageData.height);
        }

        return swtImageData;
    }

    /**
     * Extract byte information for a given image
     *
     * @param imageToExtract The image data to extract information from
     * @return byte array with 3 bytes (red, green, blue) per pixel
     */
    public static byte[] extractByteInformation(ImageData imageToExtract)
    {
        // The palette turns each pixel value back into RGB, so this works for both direct and
        // indexed images.
        PaletteData imagePallet = imageToExtract.palette;

        // get the pixels for the image to be displayed
        int[] pixelData = new int[imageToExtract.width * imageToExtract.height];
        imageToExtract.getPixels(0, 0, imageToExtract.width * imageToExtract.height, pixelData, 0);

        // The output is packed at 3 bytes per pixel with no padding, and any alpha is dropped.
        ByteBuffer pixelByteBuffer = ByteBuffer.allocate(imageToExtract.width * imageToExtract.height * 3);

        // process pixels
        for (int i = 0; i < imageToExtract.width * imageToExtract.height; i++) {
            RGB rgb = imagePallet.getRGB(pixelData[i]);

            // The casts keep the low 8 bits of each channel value from 0 to 255.
            pixelByteBuffer.put((byte) rgb.red)
                    .put((byte) rgb.green)
                    .put((byte) rgb.blue);
        }

        return pixelByteBuffer.array();
    }
}
