/*
 * Groups a selected call with its EGL state items and GLES context into one package-private value
 * object.
 */
package com.belbelio.mgd.lightweight.bridge;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.model.GlesContext;
import com.belbelio.mgd.lightweight.state.egl.gen.EglStateItems;

import org.eclipse.jdt.annotation.Nullable;

/**
 * The selected function call with the EGL state items of its thread and its GLES context. An
 * instance is never changed: a new one is made for every new selection.
 */
final class LightweightStateBridgeCurrentFunctionInfo {
	/**
	 * Any of the three may be null, and nothing here ties them together, so a caller must check
	 * each one separately.
	 */
	final @Nullable EglStateItems eglStateItems;

	final @Nullable GlesContext glesContext;

	final @Nullable FunctionCall selectedFunction;

	LightweightStateBridgeCurrentFunctionInfo(@Nullable EglStateItems eglStateItems, @Nullable GlesContext glesContext,
			@Nullable FunctionCall selectedFunction) {
		this.eglStateItems = eglStateItems;
		this.glesContext = glesContext;
		this.selectedFunction = selectedFunction;
	}
}
