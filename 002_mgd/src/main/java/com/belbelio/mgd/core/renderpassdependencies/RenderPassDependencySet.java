/*
 * Groups one reading render pass with the passes that wrote what it reads, as a tree entry whose
 * own text is the reader's label. The constructor copies the given set into a list, sorts it by
 * frame with the newest first and then by asset id, and freezes it. The order and the contents
 * never change afterwards.
 */
package com.belbelio.mgd.core.renderpassdependencies;

import com.belbelio.mgd.core.target.data.FrameRenderPass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The render passes one render pass depends on.
 */
public class RenderPassDependencySet implements IRenderPassDependency {

    private final @NonNull FrameRenderPass renderPass;
    private final @NonNull List<@NonNull RenderPassDependency> renderPassDependencies;

    /**
     * @param renderPass the render pass that reads the assets
     * @param renderPassDependencies the render passes that wrote them
     */
    public RenderPassDependencySet(final @NonNull FrameRenderPass renderPass,
            final @NonNull Set<RenderPassDependency> renderPassDependencies) {
        this.renderPass = renderPass;
        // Example: the entries (frame 12, asset 5), (10, 2) and (12, 3) sort to (12, 3), (12, 5),
        // (10, 2).
        final List<@NonNull RenderPassDependency> sorted = new ArrayList<>(renderPassDependencies);
        // Newest writer first, then by asset.
        sorted.sort(Comparator.comparingInt(RenderPassDependency::getFrameId).reversed()
                .thenComparingLong(RenderPassDependency::getAssetId));
        this.renderPassDependencies = Collections.unmodifiableList(sorted);
    }

    /** @return the render pass that reads the assets */
    public @NonNull FrameRenderPass getRenderPass() {
        return this.renderPass;
    }

    /** @return the render passes it depends on, newest frame first */
    public @NonNull List<@NonNull RenderPassDependency> getRenderPassDependencies() {
        return this.renderPassDependencies;
    }

    @Override
    public @NonNull String getAsString() {
        // Shows the reader's label followed by " depends on"; each dependency in the list supplies
        // its own text.
        return this.renderPass.getLabelText() + " depends on"; //$NON-NLS-1$
    }
}
