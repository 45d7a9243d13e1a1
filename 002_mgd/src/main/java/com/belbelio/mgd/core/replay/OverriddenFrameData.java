/*
 * Holds the changing state of one replay while overrides are applied. The frame stays fixed, and
 * the list of calls to replay starts empty and is filled and rewritten in place by callers. The
 * asset-name allocator is created on first request from the frame's parent model and is then
 * shared by every caller.
 */
package com.belbelio.mgd.core.replay;

import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FunctionCall;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The replay of a frame while it is being built: the original frame, the calls to replay, which
 * overrides rewrite, and the allocator of asset names that overrides use for the assets they add.
 */
public class OverriddenFrameData {

    private final @NonNull Frame originalFrame;
    /**
     * Starts empty; getReplayFunctions returns this list itself rather than a copy, so edits made
     * by overrides change it directly.
     */
    private final @NonNull List<@NonNull FunctionCall> replayFunctions = new ArrayList<>();
    private @Nullable FreeAssetAllocator freeAssetAllocator;

    /**
     * @param originalFrame the frame being replayed
     */
    public OverriddenFrameData(final @NonNull Frame originalFrame) {
        this.originalFrame = originalFrame;
    }

    /**
     * @return the frame being replayed
     */
    public @NonNull Frame getOriginalFrame() {
        return this.originalFrame;
    }

    /**
     * @return the calls to replay, which may be changed
     */
    public @NonNull List<@NonNull FunctionCall> getReplayFunctions() {
        return this.replayFunctions;
    }

    /**
     * @return the allocator of unused asset names, shared by all overrides of this replay
     */
    public synchronized @NonNull FreeAssetAllocator getFreeAssetAllocator() {
        // Creates the allocator lazily while holding the instance lock, so concurrent first calls
        // still share a single allocator.
        FreeAssetAllocator allocator = this.freeAssetAllocator;
        if (allocator == null) {
            allocator = new FreeAssetAllocator(this.originalFrame.getParentModel());
            this.freeAssetAllocator = allocator;
        }
        return allocator;
    }
}
