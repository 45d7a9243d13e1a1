package com.belbelio.analytics.logging;

/**
 * Stand-in for the outside usage-statistics library: where the library's own messages go.
 */
public interface Logger {

    /**
     * @param cause What went wrong.
     * @param throwable The error.
     */
    void fatal(String cause, Throwable throwable);

    /**
     * @param message A trace message, such as a value just recorded.
     */
    void trace(String message);
}
