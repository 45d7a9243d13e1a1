package com.belbelio.mgd.core.target.io.connection;

/**
 * Represents a Exception reading a Trace file version.
 */
public class TraceVersionException extends Exception {

    /**
     * Create a TraceVersionException with an inner Exception.
     *
     * @param exc Inner exception
     */
    public TraceVersionException(Exception exc) {
        // The inner message is quoted in the text and the inner exception is kept as the cause, so
        // its stack trace is not lost.
        super("Problem reading the trace version: '" + exc.getMessage() + "'.", exc);
    }

    /**
     * Create a TraceVersionException with a Message.
     *
     * @param msg Exception message
     */
    public TraceVersionException(String msg) {
        super(msg);
    }
}
