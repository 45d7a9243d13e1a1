package com.belbelio.mgd.core.asset.texture;

import com.belbelio.mgd.core.util.Dimension;

import org.eclipse.jdt.annotation.NonNull;

public interface IImageData {

    /**
     * Tells consumers whether rows start at the top or bottom; composites from GlTextureCompositor
     * are always BOTTOM_LEFT.
     */
    enum CoordinateOrigin {
        /** GPU texture as well as web images frequently have an upper-left origin. OpenGL uses lower-left as origin */
        TOP_LEFT,
        /** OpenGL texture */
        BOTTOM_LEFT,
    }

    /** An id that can be used to cache the associated data */
    @NonNull
    String getId();

    /** Get the (optional) raw pixel values for this image */
    byte[] getData();

    /** The size of the image */
    @NonNull
    Dimension getSize();

    /** The origin of the image */
    @NonNull
    CoordinateOrigin getCoordinateOrigin();
}
