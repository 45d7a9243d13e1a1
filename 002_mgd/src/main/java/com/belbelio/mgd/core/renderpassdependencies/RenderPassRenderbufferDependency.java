/*
 * Labels a render pass dependency whose asset is a renderbuffer; the constructor arguments go
 * straight to RenderPassDependency, which holds the identity and builds the text.
 */
package com.belbelio.mgd.core.renderpassdependencies;

import com.belbelio.mgd.core.target.data.FrameRenderPass;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A render pass that wrote a renderbuffer.
 */
public class RenderPassRenderbufferDependency extends RenderPassDependency {

    /**
     * @param renderPass the render pass that wrote the asset
     * @param assetId the id of the asset
     * @param frameId the frame of that render pass
     */
    public RenderPassRenderbufferDependency(final @NonNull FrameRenderPass renderPass, final long assetId, final int frameId) {
        super(renderPass, assetId, frameId);
    }

    @Override
    protected @NonNull String getAssetKind() {
        // Makes getAsString begin with "Renderbuffer" followed by the asset id.
        return "Renderbuffer"; //$NON-NLS-1$
    }
}
