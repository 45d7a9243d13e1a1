package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Extended version of ConsoleTextBuilder for storing command histories
 */
public class ConsoleCommandsHistory extends ConsoleTextBuilder implements IConsoleCommandsHistory {
    /**
     * Ring slots used by Prev and Next. A value of -1 means nothing has been appended yet
     * (previousIndex) or no Next step is available (nextIndex).
     */
    private int previousIndex = -1;
    private int nextIndex = -1;
    /**
     * True when the last step was Prev. After a change of direction the neighbouring entry is
     * returned without moving further.
     */
    private boolean lastRequestedCommandPrev = true;
    /**
     * True once Prev has moved, so the next append overwrites the slot before the current line
     * instead of adding a line.
     */
    private boolean getPreviousCalledBefore = false;

    public ConsoleCommandsHistory(final int maxNoOfLines) {
        super(maxNoOfLines);
        // Index wrapping uses max - 1 and a modulo, so at least one slot is needed.
        assert maxNoOfLines != 0;
    }

    @Override
    public synchronized void append(final @NonNull String newLine) {
        // after navigating back through the history, the entered command overwrites the line
        // before the current one instead of being appended as a new line
        if (getPreviousCalledBefore) {
            // The caret advances by the difference between the new length and the length of
            // the overwritten slot.
            final @Nullable String oldLine = lines[getIndexBefore(currentLineNumber, maxConsoleLines)];
            final int oldLineLength = oldLine == null ? 0 : oldLine.length();
            currentCaretPosition = currentCaretPosition - oldLineLength + newLine.length();
            lines[getIndexBefore(currentLineNumber, maxConsoleLines)] = newLine;
        } else {
            super.append(newLine);
        }

        // Resets navigation so the next Prev starts from the newest entry.
        previousIndex = currentLineNumber;
        nextIndex = -1;
        lastRequestedCommandPrev = true;
        getPreviousCalledBefore = false;
    }

    /*
     * Retrieves the previous command (Prev).
     */
    @Override
    public @NonNull String getPrevious() {
        return getPrevious(null);
    }

    /*
     * Retrieves the previous history command for replacing currently selected input string. If currently selected
     * input string is sent, then resend it to go back further.
     */
    @Override
    public @NonNull String getPrevious(final @Nullable String replacingLine) {
        if (this.previousIndex == -1) {
            return ""; //$NON-NLS-1$
        }

        int newIndexPrev = this.previousIndex;

        if (this.lastRequestedCommandPrev) {
            newIndexPrev = getIndexBefore(newIndexPrev, this.maxConsoleLines);

            if (!historyTop(newIndexPrev)) {
                this.nextIndex = this.previousIndex;
                this.previousIndex = newIndexPrev;
                // On the first Prev the unsent input is appended as a new history line. Later
                // steps overwrite the slot being left with the edited input.
                editCurrentHistoryLine(this.nextIndex, replacingLine, this.getPreviousCalledBefore);
                getPreviousCalledBefore = true;
            }
        } else {
            editCurrentHistoryLine(this.nextIndex, replacingLine, this.getPreviousCalledBefore);
        }

        lastRequestedCommandPrev = true;

        final @Nullable String previousCommand = this.lines[this.previousIndex];
        if (previousCommand == null) {
            return ""; //$NON-NLS-1$
        }
        return trimLeadingNewLine(previousCommand);
    }

    private void editCurrentHistoryLine(final int position, final @Nullable String replacingLine, final boolean replace) {
        if (replacingLine == null) {
            return;
        }
        if (replace) {
            this.lines[position] = replacingLine;
        } else {
            super.append(replacingLine);
        }
    }

    /*
     * Retrieves the next command (Next).
     */
    @Override
    public @NonNull String getNext() {
        return getNext(null);
    }

    /*
     * Retrieves the next history command for replacing currently selected input string. If currently selected input
     * string is sent, then resend it to go back further.
     */
    @Override
    public @NonNull String getNext(final @Nullable String replacingLine) {
        if (nextIndex == -1) {
            return ""; //$NON-NLS-1$
        }

        int newIndexNext = this.nextIndex;

        if (!this.lastRequestedCommandPrev) {
            newIndexNext = getIndexAfter(newIndexNext, this.maxConsoleLines);

            if (!historyBottom(newIndexNext)) {
                previousIndex = this.nextIndex;
                this.nextIndex = newIndexNext;
                editCurrentHistoryLine(previousIndex, replacingLine, true);
            }
        } else {
            editCurrentHistoryLine(previousIndex, replacingLine, true);
        }

        lastRequestedCommandPrev = false;

        final @Nullable String nextCommand = this.lines[this.nextIndex];
        if (nextCommand == null) {
            return ""; //$NON-NLS-1$
        }
        return trimLeadingNewLine(nextCommand);
    }

    /**
     * Keeps only the text before the first LINE_SEPARATOR, e.g. "ls\n" gives "ls".
     */
    private static @NonNull String trimLeadingNewLine(final @NonNull String historyLine) {
        final int newLineIndex = historyLine.indexOf(LINE_SEPARATOR);
        if (newLineIndex > -1) {
            return NullUtils.neverNull(historyLine.substring(0, newLineIndex));
        }
        return historyLine;
    }

    /**
     * The top is an empty slot (oldest entry reached) or, once navigation has started, the slot
     * just before the current line, which means the ring has wrapped. At the top the index stays
     * and the same command is returned again.
     */
    private boolean historyTop(final int newIndexPrev) {
        if (newIndexPrev == getIndexBefore(currentLineNumber, this.maxConsoleLines) && nextIndex != -1
                || this.lines[newIndexPrev] == null) {
            return true;
        }
        return false;
    }

    /**
     * The bottom is the current, still open slot or an empty one. Next then returns the same
     * command again.
     */
    private boolean historyBottom(final int newIndexNext) {
        if (newIndexNext != this.currentLineNumber && this.lines[newIndexNext] != null) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Wraps around the ring: with max 4, the slot after 3 is 0 and the slot before 0 is 3.
     */
    private static int getIndexAfter(final int index, final int max) {
        if (index == max - 1) {
            return 0;
        }
        return index + 1;
    }

    private static int getIndexBefore(final int index, final int max) {
        if (index == 0) {
            return max - 1;
        }
        return index - 1;
    }
}
