/*
 * Exception type for trace data that cannot be parsed, carrying a message and, when there is one,
 * the error that caused it.
 */
package com.belbelio.mgd.core.target.marshaller;

/**
 * Thrown when the trace data (a file or a live stream) cannot be understood
 */
public class TraceParseException extends Exception {
    /**
     * Fixed at 1 because the class adds no fields of its own.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @param message describes what could not be parsed
     */
    public TraceParseException(final String message) {
        super(message);
    }

    /**
     * @param message describes what could not be parsed
     * @param cause the underlying error
     */
    public TraceParseException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
