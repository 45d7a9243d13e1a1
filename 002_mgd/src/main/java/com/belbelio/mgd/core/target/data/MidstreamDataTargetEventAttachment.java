/*
 * Immutable event payload that pairs one piece of midstream data with the ID of the thread it
 * belongs to, so the pieces can be grouped by thread.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A piece of the midstream data (the API state at the start of a trace taken mid-way through a
 * run) of one thread, sent as an event; the pieces are joined into the first call of the thread.
 */
public class MidstreamDataTargetEventAttachment extends TargetEventAttachment {

    /**
     * Operating-system thread ID, stored as a long as given.
     */
    private final long threadId;
    /**
     * One piece of the thread's data; never null.
     */
    private final @NonNull MidstreamDataAttachment attachment;

    /**
     * @param threadId the thread the data belongs to
     * @param attachment the data
     */
    public MidstreamDataTargetEventAttachment(final long threadId, final @NonNull MidstreamDataAttachment attachment) {
        this.threadId = threadId;
        this.attachment = attachment;
    }

    /**
     * @return the thread the data belongs to
     */
    public long getThreadId() {
        return this.threadId;
    }

    /**
     * @return the data
     */
    public @NonNull MidstreamDataAttachment getAttachment() {
        return this.attachment;
    }
}
