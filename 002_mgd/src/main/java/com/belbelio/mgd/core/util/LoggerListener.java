package com.belbelio.mgd.core.util;

import java.util.logging.Logger;

/**
 * Told by {@link CoreLogging} about each logger it creates for a new source key.
 */
public interface LoggerListener {

	/**
	 * @param logger The logger just created.
	 */
	void onLoggerAdded(Logger logger);
}
