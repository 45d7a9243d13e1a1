/*
 * An immutable value pairing an attachment point with a view index, created only through valueOf.
 * equals and hashCode cover both parts, so two keys built from the same pair find the same map
 * entry.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A framebuffer attachment point together with a multiview view index; the key of captured
 * framebuffer images.
 */
public final class AttachmentViewId implements Serializable {
    private static final long serialVersionUID = 3309127151286411850L;

    private final @NonNull AbstractConstantOrAliasSpecExtended attachment;

    private final int viewId;

    /**
     * Private, so valueOf is the only way to make an instance.
     */
    private AttachmentViewId(@NonNull AbstractConstantOrAliasSpecExtended attachment, int viewId) {
        this.attachment = attachment;
        this.viewId = viewId;
    }

    /**
     * @param attachment The attachment point.
     * @param viewId The view index (0 without multiview).
     * @return The key.
     */
    public static @NonNull AttachmentViewId valueOf(@NonNull AbstractConstantOrAliasSpecExtended attachment, int viewId) {
        // Returns a new instance on every call, so keys must be compared with equals, not ==.
        return new AttachmentViewId(attachment, viewId);
    }

    /** @return The attachment point. */
    public @NonNull AbstractConstantOrAliasSpecExtended getAttachment() {
        return this.attachment;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null; because the class is final, no subclass can make equals
        // asymmetric.
        if (!(obj instanceof AttachmentViewId)) {
            return false;
        }
        final AttachmentViewId that = (AttachmentViewId) obj;
        return (this.viewId == that.viewId) && this.attachment.equals(that.attachment);
    }

    @Override
    public int hashCode() {
        // Uses the same two parts as equals, so equal keys hash alike; an int overflow simply
        // wraps.
        return this.attachment.hashCode() * 31 + this.viewId;
    }

    @Override
    public String toString() {
        // The attachment's toString, a slash, then the view index; view 2 ends in "/2".
        return this.attachment + "/" + this.viewId;
    }
}
