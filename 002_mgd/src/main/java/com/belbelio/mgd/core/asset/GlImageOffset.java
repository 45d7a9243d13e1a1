/*
 * Holds a start point for image data and maps cube-map faces into a single unfolded cross layout.
 * Each constructor funnels into the seven-argument one. That constructor keeps the caller's
 * coordinates in the original fields and stores shifted ones in x, y and z. Equality and hashing
 * use only the shifted coordinates.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;

/**
 * An immutable class that holds X, Y, and Z offsets for setting the start point
 * of an image.
 */
public class GlImageOffset implements Serializable {
    private static final long serialVersionUID = -5536092983720665356L;

    /**
     * Built with zero width and height and the 2D target, so every coordinate is zero.
     */
    public static final GlImageOffset ZERO = new GlImageOffset(0, 0);

    public final int x;

    public final int y;

    public final int z;

    /**
     * Non-remapped values
     */
    public final int originalX;

    public final int originalY;

    public final int originalZ;

    /**
     * The target picks the face shift; it does not take part in equals or hashCode.
     */
    public final @NonNull AbstractConstantOrAliasSpecExtended target;

    public GlImageOffset(int x, int y) {
        this(x, y, 0, KapiSpec.GLES_2.constants.GL_TEXTURE_2D, 0, 0, 0);
    }

    public GlImageOffset(int x, int y, @NonNull AbstractConstantOrAliasSpecExtended target, int width, int height) {
        this(x, y, 0, target, width, height, 0);
    }

    public GlImageOffset(int x, int y, int z,
            @NonNull AbstractConstantOrAliasSpecExtended target, int width, int height,
            int depth) {
        this.target = target;
        this.originalX = x;
        this.originalY = y;
        this.originalZ = z;

        int xOffset = 0;
        int yOffset = 0;
        int zOffset = 0;

        // Places each face in a cross four faces wide and three high, in units of the face width
        // and height. For example, with 64x64 faces, NEGATIVE_Z at (5, 7) becomes (197, 71). Any
        // target that is not a cube-map face gets no shift.
        if (KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_NEGATIVE_X.equals(target)) {
            xOffset = 0;
            yOffset = height;
        } else if (KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_POSITIVE_X.equals(target)) {
            xOffset = width * 2;
            yOffset = height;
        } else if (KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_NEGATIVE_Y.equals(target)) {
            xOffset = width;
            yOffset = height * 2;
        } else if (KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_POSITIVE_Y.equals(target)) {
            xOffset = width;
            yOffset = 0;
        } else if (KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_NEGATIVE_Z.equals(target)) {
            xOffset = width * 3;
            yOffset = height;
        } else if (KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_POSITIVE_Z.equals(target)) {
            xOffset = width;
            yOffset = height;
        } else {
            xOffset = 0;
            yOffset = 0;
        }

        this.x = xOffset + x;
        this.y = yOffset + y;
        // zOffset stays zero on every path, so z always equals the original z.
        this.z = z + zOffset;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof GlImageOffset) {
            final GlImageOffset other = (GlImageOffset) obj;

            // Offsets with different targets or originals compare equal when their shifted
            // coordinates match. For example, a 2D offset at (64, 64) equals a POSITIVE_Z offset
            // at (0, 0) with 64x64 faces.
            if ((this.x == other.x) && (this.y == other.y) && (this.z == other.z)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "GlImageOffset(" + this.x + ", " + this.y + ", " + this.z + ")";
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal offsets share a hash code.
        return 31 * (31 * this.x + this.y) + this.z;
    }

}
