/*
 * Image data read back from one framebuffer attachment, optionally for a single multiview view.
 * During trace processing it is handed to the framebuffer bound as draw framebuffer in the current
 * snapshot. During midstream processing it is added to a texture surface asset as a thumbnail. The
 * lightweight-asset hooks do no work, and the value variant returns its input unchanged. A missing
 * view id is stored as 0.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlTextureSurfaceAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class FramebufferAttachment extends ImageAttachment {

    public FramebufferAttachment(final @NonNull AbstractConstantOrAliasSpecExtended attachment,
                                 final @NonNull AbstractConstantOrAliasSpecExtended format,
                                 final @NonNull AbstractConstantOrAliasSpecExtended type,
                                 final @NonNull Dimension size,
                                 final byte @NonNull [] data) {
        // Delegates with a null view id, which the other constructor turns into view 0.
        this(attachment, format, type, size, data, null);
    }

    public FramebufferAttachment(final @NonNull AbstractConstantOrAliasSpecExtended attachment,
                                 final @NonNull AbstractConstantOrAliasSpecExtended format,
                                 final @NonNull AbstractConstantOrAliasSpecExtended type,
                                 final @NonNull Dimension size,
                                 final byte @NonNull [] data,
                                 final @Nullable Integer multiviewViewId) {
        super(format, type, size, data);
        this.attachment = attachment;
        // Unboxed to a primitive int, so a null id and an explicit 0 cannot be told apart
        // afterwards.
        this.multiviewViewId = multiviewViewId != null ? multiviewViewId.intValue() : 0;
    }

    @Override
    public void process(final TraceStateSnapshot currentState) {
        // Looks up the framebuffer bound to GL_DRAW_FRAMEBUFFER_BINDING in this snapshot; if none
        // is bound or isEmpty reports true, nothing is recorded.
        final GlFramebufferAsset framebufferAsset = GlFramebufferAsset.getBoundFramebufferAsset(currentState, KapiSpec.GLES_2.states.GL_DRAW_FRAMEBUFFER_BINDING);
        if (framebufferAsset != null && !isEmpty()) {
            framebufferAsset.setFullBuffer(getParentFunctionCall(), this);
        }
        return;
    }

    public @NonNull AbstractConstantOrAliasSpecExtended getAttachment() {
        return attachment;
    }

    private static final long serialVersionUID = 8442431226485180168L;

    /** The attachment. E.g. GL_DEPTH_ATTACHMENT. */
    private final @NonNull AbstractConstantOrAliasSpecExtended attachment;

    public @NonNull Integer getMultiviewViewId() {
        return NullUtils.intValueOf(multiviewViewId);
    }

    @Override
    public void doMidstreamProcessingForAsset(@NonNull final TraceStateSnapshot currentState,
                                              @NonNull final IAssetItem assetObject) throws Exception {
        // Only texture surface assets are expected here; the assert checks this when assertions
        // are enabled, and the cast below relies on it.
        assert assetObject instanceof GlTextureSurfaceAsset;
        ((GlTextureSurfaceAsset)assetObject).addMidstreamTextureThumbnail(this);
    }

    /**
     * No processing is done for lightweight assets.
     */
    @Override
    public <M, P extends com.belbelio.mgd.lightweight.asset.IAssetItem<M, ?>> void doMidstreamProcessingForLightweightAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<M> callbacks,
            @NonNull final P assetItem) throws Exception {
    }

    @Override
    public <M, P extends com.belbelio.mgd.lightweight.asset.IAssetItem<M, V>, V extends com.belbelio.mgd.lightweight.asset.IAssetItem.Value<P>> @NonNull V doMidstreamProcessingForLightweightAssetValue(
            @NonNull final ILightweightAssetProcessorCallbacks<M> callbacks,
            @NonNull final P asset,
            @NonNull final V assetValue) throws Exception {
        // Hands back the value it was given without change.
        return assetValue;
    }

    public int getViewId() {
        return multiviewViewId;
    }

    /**
     * View index for multiview rendering; 0 when no view id was supplied.
     */
    private final int multiviewViewId;

}
