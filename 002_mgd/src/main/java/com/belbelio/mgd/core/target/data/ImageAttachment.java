/*
 * Holds an image's raw bytes, which go to the superclass, together with its format, component type
 * and dimensions. The three descriptors are public final fields, set once in the constructor and
 * never changed afterwards.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

public abstract class ImageAttachment extends AbstractByteDataFreeAttachment {
    private static final long serialVersionUID = -3930915268342474732L;
    public final @NonNull AbstractConstantOrAliasSpecExtended format;
    public final @NonNull AbstractConstantOrAliasSpecExtended type;
    public final @NonNull Dimension size;

    /**
     * Constructor.
     * 
     * @param format
     * @param type
     * @param size
     * @param data
     */
    public ImageAttachment(
        final @NonNull AbstractConstantOrAliasSpecExtended format,
        final @NonNull AbstractConstantOrAliasSpecExtended type,
        final @NonNull Dimension size,
        final byte @NonNull [] data
    ) {
        // The byte data is handed to the superclass first; this class keeps only the descriptors.
        super(data);
        this.format = format;
        this.type = type;
        this.size = size;
    }
}
