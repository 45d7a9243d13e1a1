/*
 * Holds one thread's EGL state items, along with the call that created the record and its EGL
 * model. Through that model it reports how far the model's processor has got.
 */
package com.belbelio.mgd.lightweight.model;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.state.egl.gen.EglStateItems;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The EGL state of one thread of a traced process (EGL keeps the current API, display, context
 * and surfaces per thread).
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class EglPerThreadData {

	private final EglModel parentModel;

	private final FunctionCall creatingFunction;

	private final EglStateItems eglStateItems;

	/**
	 * @param parentModel the EGL model
	 * @param creatingFunction the first EGL call seen on the thread
	 */
	public EglPerThreadData(EglModel parentModel, FunctionCall creatingFunction) {
		this.parentModel = parentModel;
		this.creatingFunction = creatingFunction;
		// Assigned last: parentModel and creatingFunction are already set when this is handed to
		// EglStateItems, but eglStateItems is still null until this assignment completes.
		this.eglStateItems = new EglStateItems(this);
	}

	public FunctionCall getCreatingFunction() {
		return this.creatingFunction;
	}

	public EglStateItems getEglStateItems() {
		return this.eglStateItems;
	}

	/**
	 * @return the last call the EGL model processor has completed, or null
	 */
	public @Nullable FunctionCall getLastProcessedStateProcessorFunctionCall() {
		// Read from the processor on every call rather than stored, so it follows the model's
		// progress.
		return this.parentModel.getProcessor().getLastCompletedFunctionCall();
	}

	public EglModel getParentModel() {
		return this.parentModel;
	}
}
