package com.belbelio.mgd.core.util;

/**
 * An element of the core that logs through {@link CoreLogging}. Elements that give the same key
 * share one logger.
 */
public interface ICoreLoggingSource {

	/**
	 * @return The name of the logger this element's messages go to.
	 */
	String getCoreLoggingSourceKey();
}
