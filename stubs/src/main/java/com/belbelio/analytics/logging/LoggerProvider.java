package com.belbelio.analytics.logging;

/**
 * Stand-in for the outside usage-statistics library: holds the {@link Logger} the library writes to.
 * Until one is set, messages are dropped.
 */
public final class LoggerProvider {

    private static volatile Logger logger = new Logger() {
        @Override
        public void fatal(String cause, Throwable throwable) {
            // No logger set yet.
        }

        @Override
        public void trace(String message) {
            // No logger set yet.
        }
    };

    private LoggerProvider() {
    }

    /**
     * @param newLogger The logger to write to from now on.
     */
    public static void set(Logger newLogger) {
        logger = newLogger;
    }

    /**
     * @return The logger to write to.
     */
    public static Logger get() {
        return logger;
    }
}
