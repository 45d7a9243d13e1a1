package com.belbelio.mgd.lightweight.asset.lifecycle;

import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Private interface through which a lifecycle manager tells its asset item about lifecycle events.
 */
public interface IAssetItemLifecycleManagerCallbacks {
	/**
	 * The asset was deleted by the given function call
	 */
	void setDeleted(@NonNull FunctionCall functionCall);

	/**
	 * Deletion of the asset was requested by the given function call (it may stay alive while
	 * still retained)
	 */
	void setDeleteRequested(@NonNull FunctionCall functionCall);
}
