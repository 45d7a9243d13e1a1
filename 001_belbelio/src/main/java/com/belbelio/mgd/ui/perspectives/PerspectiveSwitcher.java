/*
 * Switches the workbench perspective to suit the API found in a newly selected trace. On a
 * navigation change to a different, non-null model, it reads the switching preference, picks a
 * built-in perspective from the trace contents, and then, on the UI thread, shows it. Depending on
 * the preference, it switches at once or asks the user first. The prompt can save ALWAYS or NEVER
 * back to the same preference, so later changes skip the dialog. The perspective ids here are also
 * looked up by the analytics perspective listener.
 */
package com.belbelio.mgd.ui.perspectives;

import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.ui.dialogs.SwitchPerspectiveDialog;
import com.belbelio.mgd.ui.preferences.PreferenceConstant;

import java.util.Optional;

import javafx.util.Pair;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class PerspectiveSwitcher implements INavigationChangedListener {

	public enum BuiltInPerspective {
		VULKAN("com.belbelio.mgd.ui.vulkanperspective", "Vulkan Perspective"),
		OPENCL("com.belbelio.mgd.ui.openclperspective", "OpenCL Perspective"),
		OPENGLESEGL("com.belbelio.mgd.ui.opengleseglperspective", "OpenGL ES and EGL Perspective");

		private final @NonNull String id;
		private final @NonNull String name;

		private BuiltInPerspective(@NonNull String id, @NonNull String name) {
			this.id = id;
			this.name = name;
		}

		public @NonNull String getId() {
			return id;
		}

		/**
		 * Linear search over the constants. A null or unknown id matches none, since equals on a
		 * non-null id returns false for null, so the result is null. It is package-private so the
		 * analytics listener in this package can call it.
		 */
		static @Nullable BuiltInPerspective fromId(@Nullable String id) {
			for (BuiltInPerspective perspective : values()) {
				if (perspective.getId().equals(id)) {
					return perspective;
				}
			}
			return null;
		}

		public @NonNull String getName() {
			return name;
		}
	}

	public static final @NonNull BuiltInPerspective DEFAULT_PERSPECTIVE = BuiltInPerspective.OPENGLESEGL;

	/**
	 * Stored in the preference store by name() and parsed back with valueOf, so renaming a
	 * constant would stop saved values from parsing.
	 */
	public enum SwitchingBehaviour {
		PROMPT,
		ALWAYS,
		NEVER;
	}

	@Override
	public void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent) {
		navigationUriChangeEvent.getOldAndNewModels((oldModel, newModel) -> {
			// Models are compared by reference. Reselecting the same model instance, or moving to
			// no model, leaves the perspective alone.
			if (oldModel != newModel && newModel != null) {
				switchPerspective(newModel);
			}
			// The callback has to return a value, and nothing uses it.
			return null;
		});
	}

	private static void switchPerspective(@NonNull TraceDataModel model) {
		final IPreferenceStore preferenceStore = PreferenceConstant.getPreferenceStore();
		final SwitchingBehaviour switchBehaviour = SwitchingBehaviour.valueOf(preferenceStore.getString(PreferenceConstant.AUTOMATED_PERSPECTIVE_SWITCHING.getPreferenceName()));

		// NEVER returns before the trace is examined or any UI work is queued.
		if (switchBehaviour == SwitchingBehaviour.NEVER) {
			return;
		}

		// Worked out on the calling thread before the UI task runs, and final so the lambda can
		// capture it.
		final  @Nullable BuiltInPerspective perspectiveToSwitchTo = getPerspectiveToSwitchTo(model);

		// Workbench queries, the dialog and showPerspective all run later on the SWT UI thread.
		Display.getDefault().asyncExec(() -> {
			final BuiltInPerspective currentPerspective = getCurrentPerspective();

			// Nothing changes when the user is in a non-built-in perspective or the trace type is
			// unknown.
			if (currentPerspective != null && perspectiveToSwitchTo != null) {
				if (perspectiveToSwitchTo == currentPerspective) {
					return;
				}

				boolean userWantsToSwitch;

				if (switchBehaviour == SwitchingBehaviour.ALWAYS) {
					userWantsToSwitch = true;
				} else {
					userWantsToSwitch = promptUser(perspectiveToSwitchTo);

				}

				if (userWantsToSwitch) {
					try {
						PlatformUI.getWorkbench().showPerspective(perspectiveToSwitchTo.getId(), PlatformUI.getWorkbench().getActiveWorkbenchWindow());
					} catch (Exception e) {
						// A failed switch is printed, and the current perspective stays.
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * The dialog result pairs "switch?" (key) with "remember?" (value). A closed dialog counts as
	 * no, and nothing is saved.
	 */
	private static boolean promptUser(BuiltInPerspective perspectiveToSwitchTo) {
		final IPreferenceStore preferenceStore =  PreferenceConstant.getPreferenceStore();
		
		final SwitchPerspectiveDialog switchPerspectiveDialog = new SwitchPerspectiveDialog(perspectiveToSwitchTo.getName());

		final Optional<Pair<Boolean, Boolean>> result = switchPerspectiveDialog.showAndWaitForResult();
		if (!result.isPresent()) {
			// Dialog was closed:
			return false;				// Assume user doesn't want to switch
		}

		final boolean userWantsToSwitch = result.get().getKey();

		final Boolean rememberResult = result.get().getValue();

		// A remembered answer becomes ALWAYS or NEVER, so later calls to switchPerspective switch
		// or return without asking.
		if (rememberResult) {
			if (userWantsToSwitch) {
				preferenceStore.setValue(PreferenceConstant.AUTOMATED_PERSPECTIVE_SWITCHING.getPreferenceName(), SwitchingBehaviour.ALWAYS.name());
			} else {
				preferenceStore.setValue(PreferenceConstant.AUTOMATED_PERSPECTIVE_SWITCHING.getPreferenceName(), SwitchingBehaviour.NEVER.name());
			}
		}

		return userWantsToSwitch;
	}


	/**
	 * Checks run in priority order. For example, a trace with both CL and GLES calls gives OPENCL,
	 * and one with Vulkan gives VULKAN whatever else it holds.
	 */
	private static BuiltInPerspective getPerspectiveToSwitchTo(TraceDataModel newModel) {
		if (newModel.containsVULKAN()) {
			return BuiltInPerspective.VULKAN;
		} else if (newModel.containsCL()) {
			return BuiltInPerspective.OPENCL;
		} else if (newModel.containsGLES() || newModel.containsEGL()) {
			return BuiltInPerspective.OPENGLESEGL;
		}

		return null;	// Unknown trace type
	}

	private static @Nullable BuiltInPerspective getCurrentPerspective() {
		return BuiltInPerspective.fromId(getCurrentPerspectiveID());
	}

	/**
	 * Follows the active window to its active page and that page's perspective.
	 */
	private static @Nullable String getCurrentPerspectiveID() {
		IWorkbench wb = PlatformUI.getWorkbench();
		IWorkbenchWindow win = wb.getActiveWorkbenchWindow();
		IWorkbenchPage page = win.getActivePage();
		IPerspectiveDescriptor perspective = page.getPerspective();
		return perspective.getId();
	}

}
