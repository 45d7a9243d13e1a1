/*
 * Holds one finished image as an unchanging value: a cache id, its size, its coordinate origin and
 * optional raw pixel bytes. The compositor fills it with the composite PNG's absolute path, the
 * surface size, RGBA bytes and a bottom-left origin.
 */
package com.belbelio.mgd.core.asset.texture;

import com.belbelio.mgd.core.util.Dimension;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;

public class ImageData implements IImageData, Serializable {
    private static final long serialVersionUID = 2165896715815169065L;
    private final @NonNull String id;
    private final @NonNull Dimension size;
    private final @NonNull CoordinateOrigin coordinateOrigin;
    /**
     * May be null when no RGBA bytes could be read; the array is kept as passed, not copied.
     */
    private final byte[] data;

    public ImageData(@NonNull String id, @NonNull Dimension size, byte[] data,
        @NonNull CoordinateOrigin coordinateOrigin) {
        this.id = id;
        this.size = size;
        this.data = data;
        this.coordinateOrigin = coordinateOrigin;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public byte[] getData() {
        return this.data;
    }

    @Override
    public @NonNull Dimension getSize() {
        return this.size;
    }

    @Override
    public @NonNull CoordinateOrigin getCoordinateOrigin() {
        return this.coordinateOrigin;
    }
}
