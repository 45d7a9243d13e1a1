/*
 * Records which render pass, in which frame, wrote an asset that a later pass reads, and turns
 * that into display text using a kind supplied by each subclass. Equality needs the same subclass,
 * the same render pass object, the same asset id and the same frame id. A framebuffer dependency
 * and a renderbuffer dependency on one id therefore stay apart in a set.
 */
package com.belbelio.mgd.core.renderpassdependencies;

import com.belbelio.mgd.core.target.data.FrameRenderPass;

import java.util.Objects;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A render pass that produced an asset (a texture, renderbuffer or framebuffer) that a later render
 * pass reads. Two dependencies on the same asset from the same render pass are equal.
 */
public abstract class RenderPassDependency implements IRenderPassDependency {

    private final @NonNull FrameRenderPass renderPass;
    private final long assetId;
    private final int frameId;

    /**
     * @param renderPass the render pass that wrote the asset
     * @param assetId the id of the asset
     * @param frameId the frame of that render pass
     */
    protected RenderPassDependency(final @NonNull FrameRenderPass renderPass, final long assetId, final int frameId) {
        this.renderPass = renderPass;
        this.assetId = assetId;
        this.frameId = frameId;
    }

    /** @return the render pass that wrote the asset */
    public @NonNull FrameRenderPass getRenderPass() {
        return this.renderPass;
    }

    /** @return the id of the asset */
    public long getAssetId() {
        return this.assetId;
    }

    /** @return the frame of the render pass that wrote the asset */
    public int getFrameId() {
        return this.frameId;
    }

    /**
     * @return the kind of asset, as shown to the user, for example "Texture"
     */
    protected abstract @NonNull String getAssetKind();

    @Override
    public @NonNull String getAsString() {
        // Example: "Texture 3 written by Renderpass 1 of Frame 12".
        return getAssetKind() + " " + this.assetId + " written by " + this.renderPass.getLabelText() //$NON-NLS-1$ //$NON-NLS-2$
                + " of Frame " + this.frameId; //$NON-NLS-1$
    }

    @Override
    public boolean equals(final Object obj) {
        // Comparing classes rather than using instanceof keeps equals symmetric between
        // subclasses.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        final RenderPassDependency other = (RenderPassDependency) obj;
        // The render pass is compared by reference, so two distinct objects for the same pass are
        // not equal.
        return this.renderPass == other.renderPass && this.assetId == other.assetId && this.frameId == other.frameId;
    }

    @Override
    public int hashCode() {
        // The render pass is left out of the hash, which is harmless because equal objects still
        // hash alike; writers of one asset in one frame simply share a bucket.
        return Objects.hash(getClass(), Long.valueOf(this.assetId), Integer.valueOf(this.frameId));
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
