package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A polled copy of a GL buffer's contents, applied to the buffer asset when the owning call is
 * processed.
 */
public class PollGLESBufferContentsAttachment extends AbstractByteDataFreeAttachment {
    private static final long serialVersionUID = -1272450901284963255L;

    private final long bufferID;
    private final byte @NonNull [] data;
    private final @NonNull AbstractConstantOrAliasSpecExtended usage;

    /**
     * Constructor.
     * 
     * @param bufferID the numeric identifier used for the GL buffer (bound ID)
     * @param data target specific payload to couple to the bound GL buffer ID
     * @param usage provides usage
     */
    public PollGLESBufferContentsAttachment(final long bufferID, final byte @NonNull [] data, final @NonNull AbstractConstantOrAliasSpecExtended usage) {
        super(data);
        this.bufferID = bufferID;
        this.data = data;
        this.usage = usage;
    }

    /**
     * @return the numeric identifier used for the GL buffer (bound ID)
     */
    public long getBufferId() {
        return this.bufferID;
    }

    /**
     * Returns the array stored at construction rather than a copy, so changes by the caller affect
     * later processing.
     */
    @Override
    public synchronized byte @NonNull [] getData() {
        return this.data;
    }
    
    public @NonNull AbstractConstantOrAliasSpecExtended getUsage() {
        return this.usage;
    }

    @Override
    public void process(final @NonNull TraceStateSnapshot currentState) {
        final GlBufferAsset bufferAsset = (GlBufferAsset)currentState.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS.SPEC).
                get(Long.valueOf(this.bufferID));
        // A buffer ID unknown to the current snapshot is skipped without error.
        if (bufferAsset != null) {
            // The full payload length is used as the buffer size, replacing whatever size the
            // asset held before.
            bufferAsset.setData(currentState, getParentFunctionCall(), usage, data.length, new BufferArgAttachment(data));
        }
    }

}
