/*
 * A value object that pairs a framebuffer asset with one of its attachment assets, so a bound
 * attachment can be shown, compared and carried over to another snapshot.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Objects;

import org.eclipse.jdt.annotation.NonNull;

public final class GlFramebufferAttachmentBinding implements IMappableObject<GlFramebufferAttachmentBinding> {

    private final @NonNull GlFramebufferAsset framebufferAsset;
    private final @NonNull GlFramebufferAttachmentAsset asset;

    /**
     * Asserts check that both arguments are non-null and that the attachment asset belongs to this
     * framebuffer.
     */
    public GlFramebufferAttachmentBinding(final GlFramebufferAsset framebufferAsset, final GlFramebufferAttachmentAsset asset) {
        assert framebufferAsset != null;
        assert asset != null;
        assert asset.getParentAsset() == framebufferAsset;

        this.framebufferAsset = framebufferAsset;
        this.asset = asset;
    }

    public @NonNull GlFramebufferAttachmentAsset getAsset() {
        return asset;
    }

    public @NonNull AbstractConstantOrAliasSpecExtended getAttachment() {
        return asset.getAttachment();
    }

    public GlFramebufferAsset getFramebufferAsset() {
        return framebufferAsset;
    }

    @Override
    public GlFramebufferAttachmentBinding mapObject(final TraceStateSnapshot snapshot) {
        final GlFramebufferAsset newFramebufferAsset = (GlFramebufferAsset) framebufferAsset.mapObject(snapshot);
        if (newFramebufferAsset == null) {
            return null;
        }
        return newFramebufferAsset.getAttachmentBinding(asset.getAttachment());
    }

    @Override
    public String toString() {
        return "GlFramebufferAttachmentBinding[asset=" + asset + ", framebuffer=" + framebufferAsset + "]";
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof GlFramebufferAttachmentBinding)) {
            return false;
        }
        final GlFramebufferAttachmentBinding otherBinding = (GlFramebufferAttachmentBinding) other;
        if (asset.equals(otherBinding.asset) && framebufferAsset.equals(otherBinding.framebufferAsset)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(asset, framebufferAsset);
    }
}
