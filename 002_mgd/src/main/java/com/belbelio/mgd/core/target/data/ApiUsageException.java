/*
 * Signals misuse of the API by the traced application as an abort of the current call's
 * processing, carrying only a message.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.processors.AbortActionException;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Thrown when a traced application used the API wrongly, for example reading past the end of a
 * buffer. Like any {@link AbortActionException}, it stops the processing of the call, and the
 * problem is reported to the user as a trace analysis message.
 */
public class ApiUsageException extends AbortActionException {

    private static final long serialVersionUID = -1467224301860563525L;

    /**
     * @param message what the application did wrong
     */
    public ApiUsageException(final @NonNull String message) {
        // The message is passed to AbortActionException unchanged, with no cause.
        super(message);
    }
}
