package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Organizes output lines from the console into a fixed-size ring of lines.
 */
public class ConsoleTextBuilder {
    /* The changes to this array have to be kept synchronized */
    protected final String @NonNull [] lines;
    protected final int maxConsoleLines;
    /**
     * Slot receiving text. It advances only when the line ends with LINE_SEPARATOR, and wraps to 0
     * after the last slot.
     */
    protected int currentLineNumber = 0;
    /**
     * Total length of the text held. When a wrapped slot is overwritten, the old line's length is
     * subtracted: with 2 slots holding "a\n" and "b\n" the caret is 4, and appending "c\n" keeps
     * it at 4.
     */
    protected int currentCaretPosition = 0;

    /**
     * Not final; changing it changes which lines count as complete.
     */
    public static @NonNull String LINE_SEPARATOR = "\n"; //$NON-NLS-1$

    public ConsoleTextBuilder(final int maxConsoleLines) {
        this.maxConsoleLines = maxConsoleLines;
        this.lines = new String[maxConsoleLines];
    }

    /**
     * Append the given string to the current line. If the input has ended then a new line is started. This allows
     * recording output that gets provided as a stream, where partial lines might be sent (up to a new line character
     * being output)
     * 
     * @param newLine the text to add
     */
    public synchronized void append(final @NonNull String newLine) {
        assert currentLineNumber < NullUtils.neverNull(lines).length;
        final @Nullable String currentLine = lines[currentLineNumber];
        if (currentLine == null) {
            final int oldLineLength = 0;
            currentCaretPosition = currentCaretPosition - oldLineLength + newLine.length();
            lines[currentLineNumber] = newLine;
        } else if (isComplete(currentLine)) {
            final int oldLineLength = currentLine.length();
            currentCaretPosition = currentCaretPosition - oldLineLength + newLine.length();
            lines[currentLineNumber] = newLine;
        } else {
            currentCaretPosition += newLine.length();
            lines[currentLineNumber] = new StringBuilder(String.valueOf(currentLine)).append(newLine).toString();
        }

        if (isComplete(lines[currentLineNumber])) {
            currentLineNumber = (currentLineNumber + 1) % maxConsoleLines;
        }
    }

    /*
     * Get the final line already completed
     */
    public synchronized @NonNull String getPreviouslyCompletedLine() {
        assert currentLineNumber < NullUtils.neverNull(lines).length;

        int previouslyCompletedLineNumber;

        // wrap around to the last slot when at the start of the ring
        if (currentLineNumber == 0) {
            previouslyCompletedLineNumber = maxConsoleLines - 1;
        } else {
            previouslyCompletedLineNumber = currentLineNumber - 1;
        }

        final @Nullable String previouslyCompletedLine = lines[previouslyCompletedLineNumber];
        if (previouslyCompletedLine == null) {
            return ""; //$NON-NLS-1$
        }

        return previouslyCompletedLine;
    }

    public synchronized @NonNull String getText() {
        final StringBuilder stringBuilder = new StringBuilder();
        int startingLineNumber;

        // An unfinished line in the current slot is the newest one. Reading then starts at the
        // following slot, the oldest, and prints the partial line last. The modulo below covers
        // startingLineNumber reaching maxConsoleLines.
        startingLineNumber = currentLineNumber;
        // check whether we have not complete line or not, if latter, will start
        // from next line
        if (isPartial(lines[currentLineNumber]))
            startingLineNumber++;

        // Null slots are skipped, so a ring that has not filled yet yields only the lines written.
        for (int i = 0; i < maxConsoleLines; i++) {
            final int lineNo = (i + startingLineNumber) % maxConsoleLines;
            if (lines[lineNo] != null)
                stringBuilder.append(lines[lineNo]);
        }
        return NullUtils.neverNull(stringBuilder.toString());
    }

    /* Is the given line a partial line, i.e. has it not received the new line character (indicating the line is full) */
    private static boolean isPartial(final @Nullable String line) {
        if (line != null && !line.endsWith(LINE_SEPARATOR)) {
            return true;
        }
        return false;
    }

    /* Is the given line a full line, i.e. has it received the new line character (indicating the line is full) */
    private static boolean isComplete(final @Nullable String line) {
        if (line != null && line.endsWith(LINE_SEPARATOR)) {
            return true;
        }
        return false;
    }

    public synchronized int getCaretPosition() {
        return currentCaretPosition;
    }

    public synchronized int getCurrentLineNumber() {
        return currentLineNumber;
    }

    /* Clear the console output */
    public synchronized void reset() {
        // currentLineNumber is kept, so output resumes in the same slot after a reset.
        for (int i = 0; i < maxConsoleLines; i++) {
            lines[i] = null;
        }
        this.currentCaretPosition = 0;
    }
}
