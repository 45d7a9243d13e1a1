/*
 * Decodes one pixel of raw image bytes into a four-element long array {R, G, B, A}, with one
 * IPixelReader constant per memory layout. A caller picks a reader and either passes a byte offset
 * directly, or passes the image width and x, y to the default getPixelData; that method turns the
 * coordinates into an offset using getPixelSize and hands it to the offset form. Readers build
 * multi-byte fields with the private little-endian helpers makeShort, makeInt and makeUnsignedInt.
 * They report channel limits through the getXMax/getXMin methods, which return 0 unless
 * overridden. No reader keeps any state, and the constants at the end are aliases of the same
 * instances, so float layouts come back as raw bit patterns rather than converted numbers.
 */
package com.belbelio.mgd.core.util.image;

import org.eclipse.jdt.annotation.NonNull;

/**
 * <p>
 * A class to allow easy extracting the pixel data into a four
 * tuple {@code [r,g,b,a]}
 * </p>
 * <p>
 * This module reads a byte array for the pixel data and converts this into
 * a long array[] containing 4 tuples similar to Open GL
 * </p>
 */
@SuppressWarnings("unused")
public class PixelReader {
    /**
     * Pixel reader interface
     */
    public interface IPixelReader {
        /* *********************************************************************
         * Pixel reader interface
         * ******************************************************************* */
        /**
         * Get the number of bytes for a pixel
         * @return the number of byte for pixel data
         */
        int getPixelSize();

        /**
         * Get the range of the red channel
         * @return max range for red channel
         */
        default long getRMax() {return 0;}

        /**
         * Get the range of the red channel
         * @return min range for red channel
         */
        default long getRMin() {return 0;}

        /**
         * Get the range of the green channel
         * @return max range for green channel
         */
        default long getGMax() {return 0;}

        /**
         * Get the range of the green channel
         * @return min range for green channel
         */
        default long getGMin() {return 0;}

        /**
         * Get the range of the blue channel
         * @return max range for blue channel
         */
        default long getBMax() {return 0;}

        /**
         * Get the range of the blue channel
         * @return min range for blue channel
         */
        default long getBMin() {return 0;}

        /**
         * Get the range of the alpha channel
         * @return max range for alpha channel
         */
        default long getAMax() {return 0;}

        /**
         * Get the range of the alpha channel
         * @return min range for alpha channel
         */
        default long getAMin() {return 0;}

        /* *********************************************************************
         * Read the pixel data here
         * ******************************************************************* */
        /**
         * Read pixel data at location (x, y). Return value as long[] containing 4 values
         * as the supported formats. The values returned ares the uninterpreted values from
         * the data respecting the signed / unsigned case.
         *
         * @param data input data
         * @param imageWidth the image width
         * @param x location x
         * @param y location y
         * @return array containing 4x longs, where long is the raw int or float (depends on format)
         * values. 64 bits are needed
         * for unsigned int extension required for storing 2^32 values
         * array has the shape {R, G, B, A} in all cases
         */
        default long[] getPixelData(byte[] data, int imageWidth, int x, int y) {
            // Rows are assumed tightly packed, with no padding between them, so the byte offset is
            // the pixel index times the pixel size. For example, width 640, x 10, y 2 and a 4 byte
            // pixel give (1280 + 10) * 4 = 5160. The product is computed in int, so it must stay
            // below Integer.MAX_VALUE for the result to be a valid index.
            int pixel_offset = (imageWidth * y + x) * getPixelSize();
            // All reading goes through the offset form. A reader only has to implement that method
            // for coordinate access to work, provided its getPixelSize matches the bytes it
            // consumes.
            return getPixelData(data, pixel_offset);
        }

        /**
         * Read pixel data at offset. Return value as long[] containing 4 values
         * as the supported formats. The values returned ares the uninterpreted values from
         * the data respecting the signed / unsigned case.
         *
         * @param imageData the image data in bytes
         * @param offset the offset into imageData of first byte
         * @return array containing 4 longs, where long is the raw int or float (depends on format)
         * values. 64 bits are needed
         * for unsigned int extension required for storing 2^32 values
         * array has the shape {R, G, B, A} in all cases
         */
        long[] getPixelData(byte[] imageData, int offset);

        /**
         * If this imager reader has / supports alpha
         * @return true if it has a alpha channel
         */
        boolean hasAlpha();

        /**
         * If this format supports unsigned char only
         * @return true if this format has unsigned chat only
         */
        boolean isByteRanged();
    }

    /* *********************************************************************
     * Pixel readers
     * ******************************************************************* */
    /**
     * Short depth value mapped to -1..+1; positive values go to red, negative to blue
     */
    final static @NonNull IPixelReader DEPTH_COMPONENT16 = new IPixelReader() {
        @Override public int getPixelSize() {return 2;}
        @Override public long getRMax() {return Short.MAX_VALUE;}
        @Override public long getBMax() {return getRMax();}
        @Override public long[] getPixelData(byte[] data, int offset) {

            // makeShort already yields 0..65535 from the two little-endian bytes, so depth is an
            // unsigned 16 bit value.
            int depth =  makeShort(data,offset) & 0xFFFF;
            // Maps 0 to -1.0 and 65535 to +1.0. For example, depth 49151 gives 49151 / 65535 * 2 -
            // 1, about 0.49999.
            float depthFloat = ((depth / (float)0xFFFF) * 2.f) - 1.0f;
            // The magnitude is scaled back to 0..32767 and truncated. Continuing the example,
            // 0.49999 * 32767 is about 16383.25, which becomes 16383.
            int depthInt = (int)(Math.abs(depthFloat) * (float)(Short.MAX_VALUE));
            // The sign picks the channel, so a pixel gives a nonzero value in R or B but never
            // both. A value that rounds to exactly 0.0 (or lands near it) yields all zeros. Depth
            // 65535 gives {32767, 0, 0, 0}, and depth 0 gives {0, 0, 32767, 0}.
            return new long[] { depthFloat > 0 ? depthInt : 0, 0, depthFloat < 0 ? depthInt : 0, 0 };
        }

        // Alpha is always returned as 0 here, and getAMax keeps the default 0.
        @Override public boolean hasAlpha() {return false;}
        @Override public boolean isByteRanged(){return false;}
    };

    /**
     * Single unsigned byte per pixel, read into R as 0..255.
     */
    final static @NonNull IPixelReader R8           = new IPixelReader() {
        @Override public long getRMax() {return 255L;}
        @Override public long[] getPixelData(byte[] data, int offset) {
            // Unlike most readers without alpha, this one fills A with 255 rather than 0, while
            // hasAlpha still reports false.
            return new long[] {(long)(data[offset] & 0xFF), 0, 0, 0xFFL};
        }

        @Override public boolean hasAlpha() {return false;}
        @Override public boolean isByteRanged() {return true;}
        @Override public int getPixelSize() {return 1;}
    };

    /**
     * One 32 bit little-endian unsigned integer per pixel, returned in R as 0..4294967295.
     */
    final static @NonNull IPixelReader R32_UI        = new IPixelReader() {
        @Override
        public long getRMax() {
            return 0xFFFFFFFFL;
        }

        @Override public boolean hasAlpha() {return false;}
        @Override public boolean isByteRanged() {return false;}

        @Override public long[] getPixelData(byte[] data, int offset) {
            // makeUnsignedInt already combines the bytes as longs, so the value never goes
            // negative; the mask keeps only the low 32 bits.
            final long rc = (makeUnsignedInt(data, offset) & 0xffffffffL);
            return new long[] {rc,0,0,0};
        }

        @Override
        public int getPixelSize()  {return 4;}
    };

    final static @NonNull IPixelReader R32_I         = new IPixelReader() {
        // R32_I is the only reader here that overrides a minimum. Every other reader leaves
        // getRMin and the other minimums at the default 0.
        @Override public long getRMin() {return Integer.MIN_VALUE;}
        @Override public long getRMax() {return Integer.MAX_VALUE;}
        @Override public boolean hasAlpha() {return false;}
        @Override public boolean isByteRanged() {return false;}
        @Override public long[] getPixelData(byte[] data, int offset) {
            // makeInt keeps the sign, so negative values stay below the positive ones.
            return new long[] {makeInt(data, offset), 0, 0, 0};
        }
        @Override public int getPixelSize()  {return 4;}
    };
    /**
     * A2R10G10B10
     */
    final static @NonNull IPixelReader A2R10G10B10_UI = new IPixelReader() {
        // Four bytes per pixel with alpha in the top 2 bits and red, green and blue as 10 bit
        // fields below it, from high to low.
        @Override public long getRMax() {return 0x3FFL;}
        @Override public long getGMax() {return 0x3FFL;}
        @Override public long getBMax() {return 0x3FFL;}
        @Override public long getAMax () {return 0x03L;}
        @Override public boolean hasAlpha() {return true;}
        @Override public boolean isByteRanged(){return false;}
        @Override public long[] getPixelData(byte[] data, int offset) {
            // The pixel is read as an unsigned little-endian 32 bit word, then each field is
            // shifted down and masked. For example, px 0xC0000000 gives a 3 and r, g, b 0, and px
            // 0x3FF00000 gives r 0x3FF.
            final long px = (makeUnsignedInt(data, offset) & 0xffffffffL);
            final long a = (px >> 30) & 0x03;
            final long r = (px >> 20) & 0x3FF;
            final long g = (px >> 10) & 0x3FF;
            final long b = (px >> 0) & 0x3FF;
            return new long[] {r, g, b, a};
        }
        @Override public int getPixelSize(){return 4;}
    };

    /**
     * Same 2/10/10/10 packing as A2R10G10B10_UI, but red and blue trade places: red sits in the
     * lowest 10 bits and blue in bits 20..29.
     */
    final static @NonNull IPixelReader A2B10G10R10_UI = new IPixelReader() {
        @Override public long getRMax() {return 0x3FFL;}
        @Override public long getGMax() {return 0x3FFL;}
        @Override public long getBMax() {return 0x3FFL;}
        @Override public long getAMax () {return 0x03L;}
        @Override public boolean hasAlpha() {return true;}
        @Override public boolean isByteRanged(){return false;}

        @Override public long[] getPixelData(byte[] data, int offset) {
            // makeInt can return a negative int when the top byte has its high bit set. The
            // 0xffffffffL mask undoes the sign extension so the shifts below see the same unsigned
            // word as makeUnsignedInt would give.
            final long px = (makeInt(data, offset) & 0xffffffffL);
            final long r = px & 0x3FF;
            final long g = (px >> 10) & 0x3FF;
            final long b = (px >> 20) & 0x3FF;
            final long a = (px >> 30) & 0x03;

            return new long[] {r, g, b, a};
        }

        @Override public int getPixelSize(){return 4;}
    };
    /**
     * Sixteen bits per pixel with 5 bits red at the top, 6 bits green and 5 bits blue at the
     * bottom. The maximums follow those field widths.
     */
    final static @NonNull IPixelReader R5G6B5    = new IPixelReader() {
        @Override
        public long getRMax() {
            return 0x1F;
        }

        @Override
        public long getGMax() {
            return 0x3F;
        }

        @Override
        public long getBMax() {
            return 0x1F;
        }


        @Override public boolean hasAlpha() {return false;}
        @Override public boolean isByteRanged() {return false;}

        @Override
        public long[] getPixelData(byte[] data, int offset) {
            // The two bytes are combined little-endian. For example, bytes 0x1F, 0xF8 give rc
            // 0xF81F, which decodes to r 0x1F, g 0 and b 0x1F.
            final int rc = (data[offset + 0] & 0xFF) | ((data[offset + 1] & 0xFF) << 8);

            final long r = (rc >> 11) & 0x1FL;
            final long g = (rc >> 5) & 0x3FL;
            final long b = (rc >> 0) & 0x1FL;
            // The layout has no alpha bits, so A is always 0.
            return new long[] {r,g,b,0};
        }

        @Override
        public int getPixelSize() {
            return 2;
        }
    };
    /**
     * Three unsigned bytes per pixel in R, G, B order; there is no fourth byte, so the next pixel
     * starts at offset + 3.
     */
    final static @NonNull IPixelReader R8G8B8  = new IPixelReader() {
        @Override
        public long getRMax() {
            return 0xff;
        }

        @Override
        public long getGMax() {
            return 0xff;
        }

        @Override
        public long getBMax() {
            return 0xff;
        }

        @Override public boolean hasAlpha(){return false;}
        @Override public boolean isByteRanged(){return true;}

        @Override
        public long[] getPixelData(byte[] data, int offset) {
            // Each byte is masked with 0xFF so values 128..255 do not become negative longs.
            return new long[] { data[offset] & 0xFF, data[offset+1] & 0xFF, data[offset+2] & 0xFF,
                    0};
        }

        @Override
        public int getPixelSize() {
            return 3;
        }
    };

    /**
     * Four unsigned 16 bit channels stored one after another, 8 bytes per pixel.
     */
    final static @NonNull IPixelReader R16G16B16A16_UI =  new IPixelReader() {
        @Override public long getRMax() {return 0xFFFF;}
        @Override public long getGMax() {return 0xFFFF;}
        @Override public long getBMax() {return 0xFFFF;}
        @Override public long getAMax() {return 0xFFFF;}
        @Override public boolean hasAlpha() {return true;}
        @Override public boolean isByteRanged(){return false;}

        @Override
        public long[] getPixelData(byte[] data, int offset) {
            // Each channel is a little-endian short at a 2 byte step: R at +0, G at +2, B at +4
            // and A at +6.
            final long r = makeShort(data,  offset)     & 0xFFFF;
            final long g = makeShort(data, offset + 2)  & 0xFFFF;
            final long b =  makeShort(data, offset + 4) & 0xFFFF;
            final long a =  makeShort(data, offset + 6) & 0xFFFF;
            return new long[] {r, g, b, a};
        }

        @Override public int getPixelSize(){return 8;}
    };
    /**
     * Like R16G16B16A16_UI without the alpha short, so the pixel is 6 bytes and A is returned as
     * 0.
     */
    final static @NonNull IPixelReader R16G16B16_UI = new IPixelReader() {
        @Override public long getRMax() {return 0xFFFF;}
        @Override public long getGMax() {return 0xFFFF;}
        @Override public long getBMax() {return 0xFFFF;}
        @Override public boolean hasAlpha() {return false;}
        @Override public boolean isByteRanged(){return false;}
        @Override
        public long[] getPixelData(byte[] data, int offset) {
            // R, G and B come from offsets +0, +2 and +4, each read as an unsigned 16 bit value.
            final long r = makeShort(data,  offset)    & 0xFFFF;
            final long g = makeShort(data, offset + 2) & 0xFFFF;
            final long b = makeShort(data, offset + 4) & 0xFFFF;
            return new long[] {r, g, b, 0};
        }

        @Override public int getPixelSize()  {return 6;}
    };
    /**
     * One unsigned 16 bit channel per pixel, in R. G, B and A are always returned as 0, whatever
     * their maximums report.
     */
    final static @NonNull IPixelReader R16_UI =  new IPixelReader() {
        @Override public long getRMax() {return 0xFFFF;}
        @Override public long getGMax() {return 0xFFFF;}
        @Override public long getBMax() {return 0xFFFF;}
        @Override public boolean hasAlpha() {return false;}
        @Override public boolean isByteRanged(){return false;}

        @Override public long[] getPixelData(byte[] data, int offset) {
            // makeShort cannot return a negative number, so R stays within 0..65535.
            final long r = makeShort(data,  offset)    & 0xFFFF;
            return new long[] {r, 0, 0, 0};
        }

        @Override public int getPixelSize()  {return 2;}
    };

    /**
     * Two unsigned 16 bit channels, 4 bytes per pixel. R is read at +0 and G at +2, and B and A
     * are always 0.
     */
    final static @NonNull IPixelReader R16G16_UI =  new IPixelReader() {
        @Override public long getRMax() {return 0xFFFF;}
        @Override public long getGMax() {return 0xFFFF;}
        @Override public long getBMax() {return 0xFFFF;}
        @Override public boolean hasAlpha() {return false;}
        @Override public boolean isByteRanged(){return false;}

        @Override public long[] getPixelData(byte[] data, int offset) {
            final long r = makeShort(data,  offset)    & 0xFFFF;
            final long g = makeShort(data, offset + 2) & 0xFFFF;
            return new long[] {r, g, 0, 0};
        }

        @Override public int getPixelSize()  {return 4;}
    };

    /**
     * Four unsigned 32 bit channels, 16 bytes per pixel, each returned in 0..4294967295.
     */
    final static @NonNull IPixelReader R32G32B32A32_UI =  new IPixelReader() {
        @Override public long getRMax() {return 0xFFFFFFFFL;}
        @Override public long getGMax() {return 0xFFFFFFFFL;}
        @Override public long getBMax() {return 0xFFFFFFFFL;}
        @Override public long getAMax() {return 0xFFFFFFFFL;}
        @Override public boolean hasAlpha() {return true;}
        @Override public boolean isByteRanged(){return false;}
        @Override public long[] getPixelData(byte[] data, int offset) {
            // Channels are read at 4 byte steps: R at +0, G at +4, B at +8 and A at +12.
            final long r = (makeUnsignedInt(data,  offset)     & 0xFFFFFFFFL);
            final long g = (makeUnsignedInt(data, offset + 4)  & 0xFFFFFFFFL);
            final long b = (makeUnsignedInt(data, offset + 8) & 0xFFFFFFFFL);
            final long a = (makeUnsignedInt(data, offset + 12) & 0xFFFFFFFFL);
            return new long[] {r, g, b, a};
        }
        @Override public int getPixelSize()  {return 16;}
    };

    /**
     * Three unsigned 32 bit channels, 12 bytes per pixel; A is always 0.
     */
    final static @NonNull IPixelReader R32G32B32_UI =  new IPixelReader() {
        @Override public long getRMax() {return 0xFFFFFFFFL;}
        @Override public long getGMax() {return 0xFFFFFFFFL;}
        @Override public long getBMax() {return 0xFFFFFFFFL;}
        @Override public boolean hasAlpha() {return false;}
        @Override public boolean isByteRanged(){return false;}
        @Override public long[] getPixelData(byte[] data, int offset) {
            final long r = (makeUnsignedInt(data,  offset)     & 0xFFFFFFFFL);
            final long g = (makeUnsignedInt(data, offset + 4)  & 0xFFFFFFFFL);
            final long b = (makeUnsignedInt(data, offset + 8) & 0xFFFFFFFFL);
            return new long[] {r, g, b, 0};
        }
        @Override public int getPixelSize()  {return 12;}
    };

    /**
     * Two unsigned 32 bit channels, 8 bytes per pixel. R is read at +0 and G at +4, and B and A
     * are 0.
     */
    final static @NonNull IPixelReader R32G32_UI =  new IPixelReader() {
        @Override public long getRMax() {return 0xFFFFFFFFL;}
        @Override public long getGMax() {return 0xFFFFFFFFL;}
        @Override public boolean hasAlpha() {return false;}
        @Override public boolean isByteRanged(){return false;}
        @Override public long[] getPixelData(byte[] data, int offset) {
            final long r = (makeUnsignedInt(data,  offset)     & 0xFFFFFFFFL);
            final long g = (makeUnsignedInt(data, offset + 4)  & 0xFFFFFFFFL);
            return new long[] {r, g, 0, 0};
        }

        @Override public int getPixelSize()  {return 8;}
    };

    /**
     * Four 4 bit channels in two bytes, each in 0..15.
     */
    final static @NonNull IPixelReader R4G4B4A4 =  new IPixelReader() {
        @Override public long getRMax() {return 0x0F;}
        @Override public long getGMax() {return 0x0F;}
        @Override public long getBMax() {return 0x0F;}
        @Override public long getAMax() {return 0x0F;}
        @Override public boolean hasAlpha() {return true;}
        @Override public boolean isByteRanged(){return false;}

        @Override
        public long[] getPixelData(byte[] data, int offset) {

            // The first byte holds R in its high nibble and G in its low nibble, and the second
            // byte holds B and A the same way. For example, bytes 0xA5, 0x3C give {10, 5, 3, 12}.
            // The bytes are not combined into a 16 bit word first.
            return new long[]{
                    (data[offset] & 0xF0) >> 4,
                    (data[offset] & 0x0F),
                    (data[offset + 1] & 0xF0) >> 4,
                    (data[offset + 1] & 0x0F)
            };
        }

        @Override public int getPixelSize()  {return 2;}
    };
    /**
     * Four 32 bit float channels, 16 bytes per pixel, returned as their raw IEEE-754 bit patterns.
     */
    final static @NonNull IPixelReader R32G32B32A32_F =  new IPixelReader() {
        @Override public long getRMax() {return 0xFFFFFFFFL;}
        @Override public long getGMax() {return 0xFFFFFFFFL;}
        @Override public long getBMax() {return 0xFFFFFFFFL;}
        @Override public long getAMax() {return 0xFFFFFFFFL;}
        @Override public boolean hasAlpha() {return true;}
        @Override public boolean isByteRanged(){return false;}
        @Override public long[] getPixelData(byte[] data, int offset) {
            // Unlike the _UI readers, these are kept as signed ints. A float with its sign bit set
            // therefore arrives as a negative long, while a _UI read of the same bytes would give
            // a value above 2^31.
            final int r = makeInt(data,  offset);
            final int g = makeInt(data, offset + 4);
            final int b = makeInt(data, offset + 8);
            final int a = makeInt(data, offset + 12);

            return new long[] {r, g, b, a};
        }
        @Override public int getPixelSize()  {return 16;}
    };

    // Half floats are returned as their raw 16 bit patterns
    final static @NonNull IPixelReader R16G16B16A16_F =  new IPixelReader() {
        // Four half-float channels, 8 bytes per pixel; each channel is its 16 bit pattern, so the
        // maximum is 0xFFFF.
        @Override public long getRMax() {return 0xFFFFL;}
        @Override public long getGMax() {return 0xFFFFL;}
        @Override public long getBMax() {return 0xFFFFL;}
        @Override public long getAMax() {return 0xFFFFL;}

        /**
         * Returns a floating point representation of the given half precision bits as defined in IEEE-754.
         *
         * @param bits a
         * {@code short} value comprising sign, exponent, and mantissa bits.
         * @return the float value representing the sign, exponent, and mantissa bits.
         */
        private double intToFloat(final int bits) {
            final int s = ((bits >> 15) == 0) ? 1 : -1;
            final int e = ((bits >> 10) & 0x1F);
            final int m =  (bits >> 0) & 0x3FF;

            double v;
            switch (e) {
                case 0:  v = s * Math.pow(2, -14) * (m / Math.pow(2, 10)); break;
                case 31: v = s * (m == 0 ? Double.POSITIVE_INFINITY : Double.NaN); break;
                default: v = s * Math.pow(2, e - 15) * (1 + (m / Math.pow(2, 10))); break;
            }
            return v;
        }

        @Override public boolean hasAlpha() {return true;}
        @Override public boolean isByteRanged(){return false;}

        @Override
        public long[] getPixelData(byte[] data, int offset) {
            // makeShort masks both bytes, so each channel is the unsigned half-float pattern
            // 0..65535 with no sign extension into the long.
            final int r = makeShort(data,  offset);
            final int g = makeShort(data, offset + 2);
            final int b = makeShort(data, offset + 4);
            final int a = makeShort(data, offset + 6);

            return new long[] {r, g, b, a};
        }
        @Override public int getPixelSize()  {return 8;}
    };


    /**
     * Four bytes per pixel stored in B, G, R, A order.
     */
    final static @NonNull IPixelReader B8G8R8A8 =  new IPixelReader() {
        @Override public long getRMax() {return 0xFFL;}
        @Override public long getGMax() {return 0xFFL;}
        @Override public long getBMax() {return 0xFFL;}
        @Override public long getAMax() {return 0xFFL;}
        @Override public boolean hasAlpha() {return true;}
        @Override public boolean isByteRanged(){return true;}

        @Override public long[] getPixelData(byte[] data, int offset) {
            // The bytes are reordered on read, so the result still has the shape {R, G, B, A}. R
            // comes from byte +2, G from +1, B from +0 and A from +3.
            return new long[] {
                    (data[offset+2] & 0xFF),
                    (data[offset+1] & 0xFF),
                    (data[offset+0] & 0xFF),
                    (data[offset+3] & 0xFF)
            };
        }

        @Override public int getPixelSize()  {return 4;}
    };

    /**
     * Four bytes per pixel already in R, G, B, A order, each returned unsigned in 0..255.
     */
    final static @NonNull IPixelReader R8G8B8A8 =  new IPixelReader() {
        @Override public long getRMax() {return 0xFFL;}
        @Override public long getGMax() {return 0xFFL;}
        @Override public long getBMax() {return 0xFFL;}
        @Override public long getAMax() {return 0xFFL;}
        @Override public boolean hasAlpha() {return true;}
        @Override public boolean isByteRanged(){return true;}

        @Override public long[] getPixelData(byte[] data, int offset) {
            return new long[] {
                    (data[offset] & 0xFF),
                    (data[offset+1] & 0xFF),
                    (data[offset+2] & 0xFF),
                    (data[offset+3] & 0xFF)
            };
        }

        @Override public int getPixelSize()  {return 4;}
    };

    final static @NonNull IPixelReader R11G11B10_UI =  new IPixelReader() {
        // Red is the low 11 bits, green the next 11 bits and blue the top 10 bits, bits 22..31.
        @Override public long getRMax() {return 0x7FFL;} // 11 bit red
        @Override public long getGMax() {return 0x7FFL;} // 11 bit green
        @Override public long getBMax() {return 0x3FFL;} // 10 bit blue

        @Override public boolean hasAlpha() {return false;}
        @Override public boolean isByteRanged(){return false;}

        @Override public long[] getPixelData(byte[] data, int offset) {
            // The signed makeInt result is masked to 32 bits before shifting, so the top field,
            // blue, is taken from an unsigned word.
            final long px = (makeInt(data, offset) & 0xffffffffL);
            final long r = (px >> 0)  & 0x7FFL; // 11
            final long g = (px >> 11) & 0x7FFL; // 11
            final long b = (px >> 22) & 0x3FFL; // 10
            return new long[] {r,g,b, 0};
        }
        @Override public int getPixelSize()  {return 4;}
    };

    /**
     * Reads the same bit layout as R11G11B10_UI, with 11 bit red and green and 10 bit blue. The
     * packed fields are returned as raw bits and are not converted to floats.
     */
    final static @NonNull IPixelReader B10G11R11 =  new IPixelReader() {
        @Override public long getRMax() {return 0x7FFL;} // 11 bit red
        @Override public long getGMax() {return 0x7FFL;} // 11 bit green
        @Override public long getBMax() {return 0x3FFL;} // 10 bit blue

        @Override public boolean hasAlpha() {return false;}
        @Override public boolean isByteRanged(){return false;}

        @Override public long[] getPixelData(byte[] data, int offset) {
            // Red comes from the low 11 bits and blue from the top 10, as in R11G11B10_UI.
            final long px = (makeUnsignedInt(data, offset));
            final long b = (px >> 22) & 0x3FF; // 10 blue
            final long g = (px >> 11) & 0x7FF; // 11 green
            final long r = (px >>  0) & 0x7FF; // 11 red
            return new long[] {r,g,b, 0};
        }

        @Override public int getPixelSize()  {return 4;}
    };

    final static @NonNull IPixelReader D16_UNORM =  new IPixelReader() {
        @Override public long getRMax() {return 0xFFFF;}
        @Override public long getGMax() {return 0xFFFF;}
        @Override public long getBMax() {return 0xFFFF;}

        @Override public boolean hasAlpha() {return false;}
        @Override public boolean isByteRanged(){return false;}

        @Override public long[] getPixelData(byte[] data, int offset) {
            // makeShort yields 0..65535, and the one depth value is copied into R, G and B so it
            // shows as gray. A stays 0.
            final int val = makeShort(data, offset);
            return new long[] {val, val, val, 0};
        }
        @Override public int getPixelSize()  {return 2;}
    };

    /**
     * Four bytes per pixel with the depth in the low 24 bits; the top byte is ignored.
     */
    final static @NonNull IPixelReader X8_D24_UNORM_PACK32 =  new IPixelReader() {
        @Override public long getRMax() {return 0xFFFFFFL;}
        @Override public long getGMax() {return 0xFFFFFFL;}
        @Override public long getBMax() {return 0xFFFFFFL;}

        @Override public boolean hasAlpha() {return false;}
        @Override public boolean isByteRanged(){return false;}

        @Override public long[] getPixelData(byte[] data, int offset) {
            // The 0xFFFFFF mask keeps bytes +0..+2 and drops byte +3. For example, bytes 0x01,
            // 0x02, 0x03, 0xFF give depth 0x030201.
            final long val = makeUnsignedInt(data, offset) & 0xFFFFFF;
            return new long[] {val, val, val, 0};
        }

        @Override public int getPixelSize()  {return 4;}
    };

    // The raw 32 bit pattern of the float depth is returned in R, G and B
    final static @NonNull IPixelReader D32_SFLOAT =  new IPixelReader() {
        // The maximums describe the full 32 bit pattern of the float, not a numeric depth range.
        @Override public long getRMax() {return 0xFFFFFFFFL;}
        @Override public long getGMax() {return 0xFFFFFFFFL;}
        @Override public long getBMax() {return 0xFFFFFFFFL;}

        @Override public boolean hasAlpha() {return false;}
        @Override public boolean isByteRanged(){return false;}

        @Override public long[] getPixelData(byte[] data, int offset) {
            // The depth's 32 bit pattern is read unsigned and copied into R, G and B; A is 0.
            final long val = makeUnsignedInt(data, offset) & 0xffffffffL;
            return new long[] {val, val, val, 0};
        }
        @Override public int getPixelSize()  {return 4;}
    };

    final static @NonNull IPixelReader D16_UNORM_S8_UINT =  new IPixelReader() {
        @Override public long getRMax() {return 0xFFFF;}
        @Override public long getGMax() {return 0xFFFF;}
        @Override public long getBMax() {return 0xFFFF;}
        @Override public long getAMax() {return 0xFF;}

        @Override public long[] getPixelData(byte[] data, int offset) {
            // Three bytes per pixel: a little-endian 16 bit depth followed by one stencil byte.
            final int val = makeShort(data, offset);
            // The stencil byte follows the depth at +2 and is returned in A. This is why hasAlpha
            // reports true and getAMax is 255.
            final long stencil = data[offset + 2] & 0xFF;
            return new long[] {val, val, val, stencil};
        }

        @Override public boolean hasAlpha() {return true;}
        @Override public boolean isByteRanged(){return false;}
        // The size is 3, not 4, so with coordinate access consecutive pixels start 3 bytes apart.
        @Override public int getPixelSize()  {return 3;}
    };

    final static @NonNull IPixelReader D24_UNORM_S8_UINT =  new IPixelReader() {
        @Override public long getRMax() {return 0xFFFFFFL;}
        @Override public long getGMax() {return 0xFFFFFFL;}
        @Override public long getBMax() {return 0xFFFFFFL;}
        @Override public long getAMax() {return 0xFFL;}

        @Override public boolean hasAlpha() {return true;}
        @Override public boolean isByteRanged(){return false;}

        @Override public long[] getPixelData(byte[] data, int offset) {
            // Depth is the low 24 bits of the little-endian word, from bytes +0..+2.
            final long val = makeUnsignedInt(data, offset) & 0xFFFFFF;
            // The stencil is the fourth byte, the same byte the depth mask dropped, returned
            // unsigned in A.
            final long stencil = data[offset + 3] & 0xFF;
            return new long[] {val, val, val, stencil};
        }

        @Override public int getPixelSize()  {return 4;}
    };

    final static @NonNull IPixelReader D32_SFLOAT_S8_UINT =  new IPixelReader() {
        @Override public long getRMax() {return 0xFFFFFFFFL;}
        @Override public long getGMax() {return 0xFFFFFFFFL;}
        @Override public long getBMax() {return 0xFFFFFFFFL;}
        @Override public long getAMax() {return 0xFFL;}

        @Override public boolean hasAlpha() {return true;}
        @Override public boolean isByteRanged(){return false;}

        @Override public long[] getPixelData(byte[] data, int offset) {
            // Four bytes of float depth, read as an unsigned raw bit pattern and copied into R, G
            // and B.
            final long val = makeUnsignedInt(data, offset) & 0xffffffffL;
            // The stencil byte comes right after the 4 depth bytes, with no padding, so the pixel
            // spans 5 bytes.
            final long stencil = data[offset + 4] & 0xFF;
            return new long[] {val, val, val, stencil};
        }

        // Five bytes per pixel; coordinate access therefore assumes pixels packed back to back at
        // 5 byte steps.
        @Override public int getPixelSize()  {return 5;}
    };

    /**
     * Every alias below refers to the same instance as its target, so it shares the target's size,
     * limits and decoding. Float formats routed to _UI readers return the unsigned bit patterns of
     * their values.
     */
    final static @NonNull IPixelReader R32_F = R32_UI;
    final static @NonNull IPixelReader R32G32B32_F = R32G32B32_UI;
    final static @NonNull IPixelReader R32G32_F = R32G32_UI;
    final static @NonNull IPixelReader R16G16B16_F = R16G16B16_UI;
    /**
     * R8_F reads through R8, so it decodes a single unsigned byte and sets A to 255.
     */
    final static @NonNull IPixelReader R8_F = R8;
    final static @NonNull IPixelReader R16_F = R16_UI;
    final static @NonNull IPixelReader R16G16_F = R16G16_UI;
    /**
     * R11G11B10_F shares the packed-field decoding of R11G11B10_UI; the three small floats come
     * back as raw 11 and 10 bit fields.
     */
    final static @NonNull IPixelReader R11G11B10_F = R11G11B10_UI;
    final static @NonNull IPixelReader R8_UNORM = R8;
    final static @NonNull IPixelReader R8G8B8A8_UNORM = R8G8B8A8;
    /**
     * The sRGB alias decodes exactly like R8G8B8A8; no color space conversion is applied to the
     * bytes.
     */
    final static @NonNull IPixelReader R8G8B8A8_SRGB = R8G8B8A8;
    final static @NonNull IPixelReader B8G8R8A8_UNORM = B8G8R8A8;
    /**
     * This alias goes through R16_F, which is itself R16_UI, so a half float in R comes back as
     * its unsigned 16 bit pattern.
     */
    final static @NonNull IPixelReader R16_SFLOAT = R16_F;
    final static @NonNull IPixelReader R16G16_SFLOAT = R16G16_F;
    final static @NonNull IPixelReader R16G16B16A16_SFLOAT = R16G16B16A16_F;
    final static @NonNull IPixelReader R32G32B32A32_SFLOAT = R32G32B32A32_F;
    final static @NonNull IPixelReader R32G32B32A32_UINT = R32G32B32A32_UI;
    final static @NonNull IPixelReader A2R10G10B10_UNORM_PACK32 = A2R10G10B10_UI;
    final static @NonNull IPixelReader A2B10G10R10_UNORM_PACK32 = A2B10G10R10_UI;
    /**
     * This alias chains through R32_F to R32_UI, so the float's 32 bit pattern appears in R as an
     * unsigned value.
     */
    final static @NonNull IPixelReader R32_SFLOAT = R32_F;
    final static @NonNull IPixelReader B10G11R11_UFLOAT_PACK32 = B10G11R11;

    /**
     * Stencil-only data reads as a single unsigned byte in R, with A set to 255 by the R8 reader.
     */
    final static @NonNull IPixelReader S8_UINT = R8;

    // Helpers assembling little endian values from the byte data
    private static long makeUnsignedInt(byte[] data, int offset) {
        // Bytes are combined little-endian as longs, so the result is always in 0..4294967295. For
        // example, bytes 0x00, 0x00, 0x00, 0x80 give 2147483648. The caller must make sure offset
        // + 3 is inside the array.
        return  ( data[offset + 0] & 0xFFL) |
                ((data[offset + 1] & 0xFFL) << 8) |
                ((data[offset + 2] & 0xFFL) << 16) |
                ((data[offset + 3] & 0xFFL) << 24);
    }

    private static int makeInt(byte[] data, int offset) {
        // Same byte order as makeUnsignedInt, but combined as ints, so a set high bit in byte +3
        // makes the result negative. For example, bytes 0x00, 0x00, 0x00, 0x80 give
        // Integer.MIN_VALUE.
        return  (data[offset + 0] & 0xFF) |
                ((data[offset + 1] & 0xFF) << 8) |
                ((data[offset + 2] & 0xFF) << 16) |
                ((data[offset + 3] & 0xFF) << 24);
    }

    private static int makeShort(byte[] data, int offset) {
        // Two bytes combined little-endian into 0..65535. The result is never negative because
        // each byte is masked before shifting. For example, bytes 0x34, 0x12 give 0x1234.
        return  (data[offset + 0] & 0xFF) |
                ((data[offset + 1] & 0xFF) << 8);
    }
}
