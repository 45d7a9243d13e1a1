package com.belbelio.mgd.ui.targetconn;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Listener for the connections created by the {@link TargetConnectionManager}.
 */
public interface IConnectionManagerListener {
	/**
	 * A live connection to a target was created.
	 *
	 * @param newConnection the new connection
	 */
	void onNewConnection(@NonNull LiveTargetConnection newConnection);

	/**
	 * A trace file was loaded.
	 *
	 * @param file the connection that holds the loaded file
	 */
	void onFileLoaded(@NonNull FileTargetConnection file);
}
