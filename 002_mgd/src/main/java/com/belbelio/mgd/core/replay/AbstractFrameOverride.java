/*
 * Defines what every frame override provides to a replay. canApplyOverride filters by frame, and
 * addOverride rewrites the call list held in OverriddenFrameData. addOverride returns a handle
 * whose removeOverride reverses that change, so callers must keep the handle to undo the edit. The
 * applied override is an inner, non-static class, so each applied instance is tied to the override
 * that created it. asMarshallerObject gives the form sent to the target with the replay, and
 * affectsSameAsset lets callers find two overrides that touch the same asset.
 */
package com.belbelio.mgd.core.replay;

import com.belbelio.mgd.core.target.data.AbstractOverrideAttachment;
import com.belbelio.mgd.core.target.data.Frame;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * An edit the user makes to a frame before it is replayed on the target, for example replacing a
 * texture or the shaders of a program. When the replay is built, each override that can apply
 * rewrites the list of calls to replay, and is undone again afterwards.
 */
public abstract class AbstractFrameOverride {

    /**
     * An override as applied to the calls of one replay; it knows how to undo itself.
     */
    public abstract class AbstractAppliedOverride {

        /**
         * Undoes the override on the calls to replay.
         *
         * @param overriddenFrameData the replay the override was applied to
         * @return true if the override was undone
         */
        public abstract boolean removeOverride(OverriddenFrameData overriddenFrameData);
    }

    /**
     * Applies the override to the calls to replay.
     *
     * @param overriddenFrameData the replay being built
     * @return the applied override, or null if it failed
     */
    public abstract @Nullable AbstractAppliedOverride addOverride(OverriddenFrameData overriddenFrameData);

    /**
     * @param originalFrame the frame being replayed
     * @return true if the override applies to that frame
     */
    public abstract boolean canApplyOverride(Frame originalFrame);

    /**
     * @return the asset the override changes, as shown to the user
     */
    public abstract String getModifiedAsset();

    /**
     * @return the kind of override, as shown to the user
     */
    public abstract String getOverrideName();

    /**
     * @return the kind of override
     */
    public abstract FrameOverrides.OverrideType getOverrideType();

    /**
     * @param override another override
     * @return true if both change the same asset
     */
    public abstract boolean affectsSameAsset(AbstractFrameOverride override);

    /**
     * @return the override as sent to the target with the replay
     */
    public abstract @NonNull AbstractOverrideAttachment asMarshallerObject();

    /**
     * @return true if the override was changed since the frame was last replayed with it; false by
     *         default
     */
    public boolean isDirty() {
        // Subclasses that can change after a replay override this; the base class never reports a
        // change, so such overrides are never treated as needing a new replay.
        return false;
    }

    @Override
    public String toString() {
        // Joins the two display strings with a colon and a space, so a name N and an asset A give
        // "N: A".
        return getOverrideName() + ": " + getModifiedAsset(); //$NON-NLS-1$
    }
}
