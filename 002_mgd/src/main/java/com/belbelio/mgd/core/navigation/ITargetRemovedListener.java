package com.belbelio.mgd.core.navigation;

import com.belbelio.mgd.core.target.io.AbstractTarget;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Told when a target is closed and removed from navigation.
 */
public interface ITargetRemovedListener {

	/**
	 * @param target The target removed.
	 */
	void onTargetRemoved(@NonNull AbstractTarget target);
}
