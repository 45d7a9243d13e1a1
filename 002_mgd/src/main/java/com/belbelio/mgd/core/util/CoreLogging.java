package com.belbelio.mgd.core.util;

import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Convenience methods for logging.
 */
public class CoreLogging {

	/** The logger name to be used as the target for the user message facility, which is UI-bound. */
	public static final String USER_MESSAGE_LOGGER_NAME = "com.belbelio.mgd.core.util.corelogging." + "usermessagelogger"; //$NON-NLS-1$ //$NON-NLS-2$

	/** Stores the Strings that should only be reported once as User Messages. */
	private static final Set<String> messagesToBeReportedOnce = new TreeSet<>();

	/**
	 * A plain HashMap with no locking, so concurrent first calls to getLogger for the same key may
	 * add it twice and notify the listener twice.
	 */
	private static @NonNull HashMap<String, Logger> loggers = new HashMap<>();

	private static @Nullable LoggerListener loggerListener;

	private static @NonNull Logger globalLogger = NullUtils.neverNull(Logger.getLogger("global")); //$NON-NLS-1$

	/**
	 * Allows a single listener to listen to changes in the Loggers
	 *
	 * @param inputListener Listener to listen to any changes.
	 */
	public static void addLoggerListener(@NonNull LoggerListener inputListener) {
		// Replaces any earlier listener; only the most recent one is told about new loggers.
		CoreLogging.loggerListener = inputListener;
	}

	/**
	 * A null source always logs to the global logger; otherwise there is one logger per source
	 * key, created on first use.
	 */
	static @NonNull Logger getLogger(@Nullable ICoreLoggingSource source) {
		if (source == null) {
			return globalLogger;
		}

		String coreLoggingSourceKey = source.getCoreLoggingSourceKey();
		Logger tempLogger = loggers.get(coreLoggingSourceKey);

		if (tempLogger == null) {

			tempLogger = NullUtils.neverNull(Logger.getLogger(coreLoggingSourceKey));

			// The listener is only told the first time a key is seen here, not on later lookups of
			// a logger that already exists.
			loggers.put(coreLoggingSourceKey, tempLogger);

			if (loggerListener != null) {
				loggerListener.onLoggerAdded(tempLogger);
			}
		}
		return tempLogger;
	}

	/**
	 * Prints and logs information about an exceptional condition. The information includes the owner of the condition
	 * and any associated message.
	 *
	 * @param sourceElement the element being processed
	 * @param throwable the exception
	 * @param msg an additional string providing context about where the problem happened
	 */
	public static void info(@Nullable ICoreLoggingSource sourceElement, @NonNull Throwable throwable, @Nullable String msg) {
		info(sourceElement, getThrowableMessage(throwable, msg));
	}

	/**
	 * Prints and logs information about an exceptional condition. The information includes the owner of the condition
	 * and any associated message.
	 *
	 * @param owner the element being processed
	 */
	public static void info(@Nullable ICoreLoggingSource owner, @NonNull String msg) {
		CoreLogging.getLogger(owner).info(msg);
	}

	/**
	 * Prints and logs information about an exceptional condition. The information includes the owner of the condition
	 * and any associated message.
	 *
	 * @param sourceElement the element being processed
	 * @param throwable the exception
	 * @param msg an additional string providing context about where the problem happened
	 */
	public static void severe(@Nullable ICoreLoggingSource sourceElement, @NonNull Throwable throwable,
			@Nullable String msg) {
		// The stack trace goes to standard error as well as to the logger.
		throwable.printStackTrace();
		severe(sourceElement, getThrowableMessage(throwable, msg));
	}

	/**
	 * Prints and logs information about an exceptional condition. The information includes the owner of the condition
	 * and any associated message.
	 *
	 * @param owner the element being processed
	 */
	public static void severe(@Nullable ICoreLoggingSource owner, @NonNull String msg) {
		// Severe messages also go to the user message logger when one is registered, so they
		// appear in the UI.
		getLogger(owner).severe(msg);
		Logger uiLogger = getUserMessageLogger();
		if (uiLogger != null) {
			uiLogger.severe(msg);
		}
		// With assertions enabled, every severe call throws AssertionError after logging; use
		// severeNoAssert where that must not happen.
		assert false;
	}

	/**
	 * Prints and logs information about an exceptional condition. The information includes the owner of the condition
	 * and any associated message.
	 *
	 * @param owner the element being processed
	 * @param msg an additional string providing context about where the problem happened
	 */
	public static void warning(@Nullable ICoreLoggingSource owner, @NonNull Throwable throwable, @Nullable String msg) {
		warning(owner, getThrowableMessage(throwable, msg));
	}

	/**
	 * Prints and logs information about an exceptional condition. The information includes the owner of the condition
	 * and any associated message.
	 *
	 * @param owner the element being processed
	 */
	public static void warning(@Nullable ICoreLoggingSource owner, @NonNull String msg) {
		CoreLogging.log(owner, Level.WARNING, msg);
	}

	/**
	 * Reports the UI error message once (the UI error message is identified by message parameter). The doubled UI error
	 * messages are reported only once.
	 *
	 * @param owner the element being processed. Can be null.
	 * @param level - The log level. <code>Level.WARNING</code>, for example
	 * @param message - The error message. Unique. Can't be null.
	 *
	 */
	public static void userMessageReportOnce(@Nullable ICoreLoggingSource owner, @Nullable Level level,
			@NonNull String message) {
		// The message text alone is the key, so the same text at a different level or from a
		// different owner is still suppressed after the first report.
		if (!messagesToBeReportedOnce.contains(message)) {
			userMessage(owner, level, message);
			// The set is never cleared and is not synchronized, so it grows with each distinct
			// message for the life of the process.
			messagesToBeReportedOnce.add(message);
		}
	}

	/**
	 * Displays the message on the UI console and prints to the terminal.
	 *
	 * @param owner the element being processed
	 * @param level The log level. <code>Level.WARNING</code>, for example. Can be null.
	 * @param msg an additional string providing context about where the problem happened
	 */
	public static void userMessage(@Nullable ICoreLoggingSource owner, @Nullable Level level, @NonNull String msg) {
		Logger uiLogger = getUserMessageLogger();
		if (uiLogger != null) {
			uiLogger.log(level == null ? Level.INFO : level, msg);
		}
		log(owner, level, msg);
	}

	private static @Nullable Logger getUserMessageLogger() {
		// Returns null unless some other code has already registered a logger under this name with
		// the LogManager.
		return LogManager.getLogManager().getLogger(USER_MESSAGE_LOGGER_NAME);
	}

	/**
	 * Prints and logs information about an exceptional condition.
	 *
	 * @param owner the element being processed
	 * @param msg an additional string providing context
	 */
	public static void trace(@Nullable ICoreLoggingSource owner, @NonNull String msg) {
		CoreLogging.log(owner, Level.FINE, msg);
	}

	/**
	 * Prints and logs information about an exceptional condition. The information includes the owner of the condition
	 * and any associated message.
	 *
	 * @param owner the element being processed
	 * @param level The log level. <code>Level.WARNING</code>, for example. Can be null.
	 * @param throwable the exception
	 * @param msg an additional string providing context about where the problem happened
	 */
	public static void log(@Nullable ICoreLoggingSource owner, @Nullable Level level, @NonNull Throwable throwable,
			@Nullable String msg) {
		log(owner, level, getThrowableMessage(throwable, msg));
	}

	/**
	 * Logs information about an exceptional condition. The information includes the owner of the condition and any
	 * associated message.
	 *
	 * @param owner the element being processed
	 * @param level The log level. <code>Level.WARNING</code>, for example. Can be null.
	 * @param msg an additional string providing context about where the problem happened
	 */
	public static void log(@Nullable ICoreLoggingSource owner, @Nullable Level level, @NonNull String msg) {
		// A null level is logged at Level.INFO.
		getLogger(owner).log(level == null ? Level.INFO : level, msg);
	}

	/**
	 * Prints and logs information about an exceptional condition. The information includes the owner of the condition
	 * and any associated message. Any {@link AssertionError} raised by the logging is swallowed.
	 *
	 * @param owner the element being processed
	 * @param throwable the exception
	 * @param msg an additional string providing context about where the problem happened
	 */
	public static void severeNoAssert(@Nullable ICoreLoggingSource owner, @NonNull Throwable throwable,
			@Nullable String msg) {
		try {
			severe(owner, throwable, msg);
		} catch (AssertionError e) { // NOSONAR
			// swallow - caller doesn't care about assertion failures at this point
		}
	}

	/**
	 * Prints and logs information about an exceptional condition. The information includes the owner of the condition
	 * and any associated message. Any {@link AssertionError} raised by the logging is swallowed.
	 *
	 * @param owner the element being processed
	 * @param msg an additional string providing context about where the problem happened
	 */
	public static void severeNoAssert(@Nullable ICoreLoggingSource owner, @NonNull String msg) {
		try {
			severe(owner, msg);
		} catch (AssertionError e) { // NOSONAR
			// swallow - caller doesn't care about assertion failures at this point
		}
	}

	/**
	 * Falls back to toString() when the throwable has no message; for example, msg "Load" with
	 * message "disk full" gives "Load: disk full".
	 */
	private static @NonNull String getThrowableMessage(@NonNull Throwable throwable, @Nullable String msg) {
		String throwableMsg = throwable.getMessage();
		if (throwableMsg == null) {
			throwableMsg = NullUtils.neverNull(throwable.toString());
		}
		return msg == null ? throwableMsg : msg + ": " + throwableMsg; //$NON-NLS-1$
	}
}
