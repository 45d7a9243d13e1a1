package com.belbelio.mgd.core.navigation;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Told when the current navigation URI changes.
 */
public interface INavigationChangedListener {

	/**
	 * @param navigationUriChangeEvent The old and new URI and where the change came from.
	 */
	void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent);
}
