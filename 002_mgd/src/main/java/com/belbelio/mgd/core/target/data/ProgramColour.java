/*
 * Immutable RGBA colour with float components, able to give those components as 0 to 255 integers
 * and as text with three decimals.
 */
package com.belbelio.mgd.core.target.data;

import java.io.Serializable;

/**
 * The colour the interceptor gives a shader program in shader map mode, with components from 0 to 1.
 */
public class ProgramColour implements Serializable {

    private static final long serialVersionUID = 2140520616946318346L;

    /** The red component, 0 to 1. */
    public final float r;
    /** The green component, 0 to 1. */
    public final float g;
    /** The blue component, 0 to 1. */
    public final float b;
    /** The alpha component, 0 to 1. */
    public final float a;

    /**
     * @param red the red component, 0 to 1
     * @param green the green component, 0 to 1
     * @param blue the blue component, 0 to 1
     * @param alpha the alpha component, 0 to 1
     */
    public ProgramColour(final float red, final float green, final float blue, final float alpha) {
        this.r = red;
        this.g = green;
        this.b = blue;
        this.a = alpha;
    }

    /**
     * @return the red, green, blue and alpha components scaled to 0 to 255, as a pixel of a
     *         captured framebuffer holds them; for example 0.5 gives 128
     */
    public int[] getColorAsInt() {
        // The array is built anew on each call, so callers may change it.
        return new int[] { toByte(this.r), toByte(this.g), toByte(this.b), toByte(this.a) };
    }

    private static int toByte(final float component) {
        // Clamps before scaling: 0.5 gives 127.5, which rounds to 128; -0.2 gives 0 and 1.3 gives
        // 255. NaN passes through the clamps, and Math.round turns it into 0.
        return Math.round(Math.max(0f, Math.min(1f, component)) * 255f);
    }

    @Override
    public String toString() {
        // For example "(1.000, 0.500, 0.000, 1.000)"; String.format uses the default locale, so
        // some locales print a decimal comma.
        return String.format("(%.3f, %.3f, %.3f, %.3f)", Float.valueOf(this.r), Float.valueOf(this.g),
                Float.valueOf(this.b), Float.valueOf(this.a));
    }
}
