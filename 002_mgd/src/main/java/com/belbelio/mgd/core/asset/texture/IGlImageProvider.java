package com.belbelio.mgd.core.asset.texture;

import com.belbelio.mgd.core.util.Dimension;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Provides an image that has its format described as glFormat and glType
 */
public interface IGlImageProvider extends IImageProvider {

    /**
     * Get the size of the surface to which all buffers are attached.
     *
     * @return Dimension of the surface
     */
    @NonNull
    Dimension getSize();

    /**
     * OpenGL format description.
     *
     * @return String representing all format entries
     */
    String getGlFormatDescription();

    /**
     * OpenGl type description.
     *
     * @return String representing all type entries
     */
    String getGlTypeDescription();
}
