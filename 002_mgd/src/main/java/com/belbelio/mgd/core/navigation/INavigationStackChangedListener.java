package com.belbelio.mgd.core.navigation;

/**
 * Told when the history of navigation URIs of the active target changes.
 */
public interface INavigationStackChangedListener {

	/**
	 * @param empty True if there is no URI left to go back to.
	 */
	void onNavigationStackChanged(boolean empty);
}
