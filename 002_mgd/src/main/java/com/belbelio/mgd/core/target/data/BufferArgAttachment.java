/*
 * Wraps a possibly null byte array captured for a buffer argument, passing it unchanged to the
 * byte-data base class.
 */
package com.belbelio.mgd.core.target.data;

import org.eclipse.jdt.annotation.Nullable;

/**
 * {@link AbstractByteDataArgumentAttachment} holding buffer data.
 */
public class BufferArgAttachment extends AbstractByteDataArgumentAttachment {
    private static final long serialVersionUID = 4567697838931957951L;

    public BufferArgAttachment(byte @Nullable [] data) {
        super(data);
    }

}
