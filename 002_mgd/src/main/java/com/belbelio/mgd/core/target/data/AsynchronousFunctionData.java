/*
 * Carries asynchronous data for one call as a target event attachment, pairing the call's
 * asynchronous UID with the data so the data can be matched to that call after it arrives.
 */
package com.belbelio.mgd.core.target.data;

import org.eclipse.jdt.annotation.Nullable;

/**
 * An event attachment carrying asynchronous data for the function call with the given
 * asynchronous UID.
 */
public class AsynchronousFunctionData extends TargetEventAttachment {

    private final int functionCallUid;
    /**
     * Null when the data is of a kind that is not read; callers must check before calling process
     * on it.
     */
    private final @Nullable AsynchronousFunctionAttachment attachment;

    /**
     * @param functionCallUid the asynchronous UID of the call the data belongs to
     * @param attachment the data, or null if it is of a kind that is not read
     */
    public AsynchronousFunctionData(final int functionCallUid, final @Nullable AsynchronousFunctionAttachment attachment) {
        this.functionCallUid = functionCallUid;
        this.attachment = attachment;
    }

    /**
     * @return the asynchronous UID of the call the data belongs to
     */
    public int getFunctionCallUid() {
        return this.functionCallUid;
    }

    /**
     * @return the data, or null if it is of a kind that is not read
     */
    public @Nullable AsynchronousFunctionAttachment getAttachment() {
        return this.attachment;
    }
}
