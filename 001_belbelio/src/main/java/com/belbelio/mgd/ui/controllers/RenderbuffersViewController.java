/*
 * Fills an observable table with the renderbuffers that are live at whichever function call
 * navigation moves to. The controller registers itself as a navigation listener when constructed
 * and unregisters in dispose. Each change is handled later on the JavaFX application thread. That
 * handler clears the table and resolves the new call. It then finds the call's GLES context,
 * falling back to the context tied to the call's EGL context. Last, it adds the value of each
 * renderbuffer in that context's group that is live at the call.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlRenderbufferAsset;
import com.belbelio.mgd.lightweight.model.GlesContext;
import com.belbelio.mgd.lightweight.model.GlesModel;

import java.util.Iterator;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Handles the kinds of render buffers that are created in the application.
 */
public class RenderbuffersViewController implements INavigationChangedListener {
	/** The table data that users are currently looking at. */
	private final @NonNull ObservableList<GlRenderbufferAsset.@NonNull Value> tableData = NullUtils.neverNull(FXCollections.observableArrayList());

	/**
	 * Registration happens here, so dispose must be called to stop this instance from receiving
	 * navigation events.
	 */
	public RenderbuffersViewController() {
		CoreInstance.getNavigationManager().addNavigationChangedListener(this);
	}

	/**
	 * Returns the same list the handler mutates, so bound views see every clear and add.
	 */
	public ObservableList<GlRenderbufferAsset.@NonNull Value> getFilteredTableData() {
		return tableData;
	}
	
	/**
	 * Only the scheduling runs under the lock; the table itself is changed solely inside the
	 * runLater task on the JavaFX thread.
	 */
	public synchronized void onNavigationChanged(final @NonNull NavigationUriChangeEvent navigationUriChangeEvent) {
		Platform.runLater(() -> {
			// Clearing before resolving means an unresolved or null call leaves the table empty.
			tableData.clear();
			navigationUriChangeEvent.getNewResolvedFunctionCall((final FunctionCall functionCall) -> {
				if (functionCall == null) {
					return null;
				}

				final FunctionCallID functionCallID = functionCall.getID();

				final @NonNull GlesModel glesModel = functionCall.getModel().getParentProcessTarget().
						getLightweightProcess().getGlesModel();
				GlesContext glContext = glesModel.getContextForFunctionCall(functionCall);
				if (glContext == null) {
					// An EGL call (eglSwapBuffers at a frame's end) is in no GLES context: the thread's current one is shown.
					final EglContextAsset eglContext = glesModel.getParentProcess().getEglModel().getEglContextForFunctionCall(functionCall);
					// If neither a GLES nor an EGL context is found, glContext stays null and
					// nothing is listed.
					glContext = eglContext != null ? glesModel.getContextForEGLContext(eglContext) : null;
				}
				if (glContext != null) {
					// Assets are looked up per context group, so renderbuffers shared by contexts
					// in the same group are all listed.
					final @NonNull Iterator<@NonNull GlRenderbufferAsset> iterator = glesModel.getPerContextGroupAssets(glContext.getContextGroup()).
							childAssetIterator(KapiSpec.GLES.assetTables.RENDERBUFFER_TRAITS);
					while (iterator.hasNext()) {
						final GlRenderbufferAsset renderbuffer = iterator.next();
						// A failure reading one renderbuffer is printed and skipped, and the loop
						// goes on with the rest.
						try {
							// TODO Split into async method so we don't block UI thread
							if (renderbuffer.getLifecycleManager().isAssetLive(functionCallID)) {
								tableData.add(renderbuffer.waitForValue(glContext.getAssetProcessorCallbacks(), functionCall.getID()));
							}
						} catch (final Exception e) { e.printStackTrace(); }
					}
				}
				return null;
			});
		});
	}

	/**
	 * Unregisters the listener added in the constructor.
	 */
	public void dispose() {
		CoreInstance.getNavigationManager().removeNavigationChangedListener(this);
	}
}
