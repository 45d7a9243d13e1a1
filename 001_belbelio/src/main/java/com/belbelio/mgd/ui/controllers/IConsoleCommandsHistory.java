package com.belbelio.mgd.ui.controllers;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * History of the commands entered in a console, stepped through with Prev and Next.
 */
public interface IConsoleCommandsHistory {

    /**
     * @return the previous command, or an empty string if there is none.
     */
    public @NonNull String getPrevious();

    /**
     * @param replacingLine the current, not yet sent, input; it is kept in the history in place of
     *            the line being left, or null to keep the history as it is.
     * @return the previous command, or an empty string if there is none.
     */
    public @NonNull String getPrevious(@Nullable String replacingLine);

    /**
     * @return the next command, or an empty string if there is none.
     */
    public @NonNull String getNext();

    /**
     * @param replacingLine the current, not yet sent, input; it is kept in the history in place of
     *            the line being left, or null to keep the history as it is.
     * @return the next command, or an empty string if there is none.
     */
    public @NonNull String getNext(@Nullable String replacingLine);

}
