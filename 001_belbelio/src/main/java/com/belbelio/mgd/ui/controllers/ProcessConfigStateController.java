/*
 * Works out which process configuration the UI should show for the current navigation. A
 * navigation change sets the function call property on the JavaFX thread. A chain of property
 * listeners then derives the process target, the live process target, the parent target and the
 * live target. Each listener moves its event listeners from the old object to the new one and
 * caches its configuration or connection flag. updateConfigurationState reads these cached values
 * and publishes one of three ProcessConfigState kinds, or null. Target callbacks also move onto
 * the JavaFX thread and recompute only when they concern the current object.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.target.io.IProcessConfigChangeListener;
import com.belbelio.mgd.core.target.io.ITargetEventListener;
import com.belbelio.mgd.core.target.io.LiveProcessTarget;
import com.belbelio.mgd.core.target.io.LiveTarget;
import com.belbelio.mgd.core.target.io.ProcessConfig;
import com.belbelio.mgd.core.target.io.ProcessConfigHistory;
import com.belbelio.mgd.core.target.io.ProcessTarget;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * This class is used to keep track of the state of process configurations for the current navigation.
 */
public class ProcessConfigStateController {

	/**
	 * Root of the property chain; only the navigation listener and dispose set it, and every other
	 * property here is derived from it.
	 */
	private final @NonNull ObjectProperty<@Nullable FunctionCall> currentFunctionCallProperty = new SimpleObjectProperty<>();
	private final @NonNull ObjectProperty<@Nullable ProcessTarget> currentProcessTargetProperty = new SimpleObjectProperty<>();
	private final @NonNull ObjectProperty<@Nullable LiveProcessTarget> currentLiveProcessTargetProperty = new SimpleObjectProperty<>();
	/**
	 * Cached history of the current live process target, refreshed by
	 * processTargetConfigChangeListener.
	 */
	private @Nullable ProcessConfigHistory currentProcessConfig = null;

	private final @NonNull ObjectProperty<@Nullable AbstractTarget> currentTargetProperty = new SimpleObjectProperty<>();
	private final @NonNull ObjectProperty<@Nullable LiveTarget> currentLiveTargetProperty = new SimpleObjectProperty<>();
	private @Nullable ProcessConfig currentDefaultProcessConfig = null;
	/**
	 * Starts true, and is reset to true whenever the target changes, so no connected state is
	 * published before a real target is known.
	 */
	private boolean isCurrentTargetDisconnected = true;

	private final @NonNull ObjectProperty<@Nullable ProcessConfigState> processConfigStateProperty = new SimpleObjectProperty<>();

	/**
	 * The constructors of the subclasses are private, so only this controller creates states;
	 * consumers tell them apart with instanceof.
	 */
	public static abstract class ProcessConfigState {

		public static class ConnectedProcessState extends ProcessConfigState {
			public final @NonNull LiveProcessTarget processTarget;
			public final @NonNull ProcessConfigHistory processConfig;

			private ConnectedProcessState(@NonNull LiveProcessTarget processTarget, @NonNull ProcessConfigHistory processConfig) {
				this.processTarget = processTarget;
				this.processConfig = processConfig;
			}
		}

		/**
		 * Used when a call is selected but its process is not live or its target has disconnected;
		 * holds the history range at that call.
		 */
		public static class DisconnectedProcessState extends ProcessConfigState {
			public final @NonNull FunctionCall functionCall;
			public final ProcessConfigHistory.@NonNull Range processConfigHistoryRange;
			public final @NonNull ProcessTarget processTarget;
			public final @NonNull AbstractTarget target;

			private DisconnectedProcessState(@NonNull FunctionCall functionCall, ProcessConfigHistory.@NonNull Range processConfigHistoryRange,
					@NonNull ProcessTarget processTarget, @NonNull AbstractTarget target) {
				this.functionCall = functionCall;
				this.processConfigHistoryRange = processConfigHistoryRange;
				this.processTarget = processTarget;
				this.target = target;
			}
		}

		/**
		 * Used when no function call is selected but a connected live target exists.
		 */
		public static class DefaultConfigState extends ProcessConfigState {
			public final @NonNull LiveTarget target;
			public final @NonNull ProcessConfig defaultProcessConfig;

			private DefaultConfigState(@NonNull LiveTarget target, @NonNull ProcessConfig defaultProcessConfig) {
				this.target = target;
				this.defaultProcessConfig = defaultProcessConfig;
			}
		}

	}

	public ProcessConfigStateController() {
		// JavaFX change listeners fire only when the value actually differs, so picking another
		// call in the same process leaves the process target unchanged and the downstream
		// listeners and registrations untouched.
		currentFunctionCallProperty.addListener((observable, oldValue, newValue) -> {
			assert Platform.isFxApplicationThread();
			final @Nullable ProcessTarget newTarget = (newValue != null) ? newValue.getModel().getParentProcessTarget() : null;
			currentProcessTargetProperty.set(newTarget);
		});
		currentProcessTargetProperty.addListener((observable, oldValue, newValue) -> {
			assert Platform.isFxApplicationThread();
			currentLiveProcessTargetProperty.set(newValue instanceof LiveProcessTarget ? (LiveProcessTarget) newValue : null);

			final @Nullable AbstractTarget newTarget = (newValue != null) ? newValue.getParentTarget() : null;
			currentTargetProperty.set(newTarget);
		});
		// Removing from the old target before adding to the new one keeps the controller
		// subscribed to at most one live process target.
		currentLiveProcessTargetProperty.addListener((observable, oldValue, newValue) -> {
			assert Platform.isFxApplicationThread();
			if (oldValue != null) {
				oldValue.removeConfigChangedListener(processTargetConfigChangeListener);
			}
			// Cleared first so that a null new value leaves no stale history behind.
			currentProcessConfig = null;
			if (newValue != null) {
				newValue.addConfigChangedListener(processTargetConfigChangeListener);
				currentProcessConfig = newValue.getProcessConfig();
			}
		});
		currentTargetProperty.addListener((observable, oldValue, newValue) -> {
			assert Platform.isFxApplicationThread();
			if (oldValue != null) {
				oldValue.removeTargetEventListener(targetDisconnectionListener);
			}
			// Defaults to disconnected so that a null target can never satisfy the connected
			// checks in updateConfigurationState.
			isCurrentTargetDisconnected = true;
			if (newValue != null) {
				isCurrentTargetDisconnected = newValue.isDisconnected();
				newValue.addTargetEventListener(targetDisconnectionListener);
			}
			// Set after the disconnected flag, so the live target listener and later
			// recomputations see a consistent connection state.
			currentLiveTargetProperty.set((newValue instanceof LiveTarget) ? (LiveTarget) newValue : null);
		});
		currentLiveTargetProperty.addListener((observable, oldValue, newValue) -> {
			assert Platform.isFxApplicationThread();
			if (oldValue != null) {
				oldValue.removeConfigChangedListener(abstractTargetConfigChangeListener);
			}
			currentDefaultProcessConfig = null;
			if (newValue != null) {
				newValue.addConfigChangedListener(abstractTargetConfigChangeListener);
				currentDefaultProcessConfig = newValue.getProcessConfig();
			}
		});

		// The listener field is initialised before the constructor body runs, so it is non-null
		// here.
		CoreInstance.getNavigationManager().addNavigationChangedListener(navigationChangeListener);
	}

	/**
	 * Must be called from the JavaFX thread.
	 */
	public void dispose() {
		assert Platform.isFxApplicationThread();
		// Setting the properties to null below runs the listener chain, which removes this
		// controller's listeners from every target it was attached to.
		CoreInstance.getNavigationManager().removeNavigationChangedListener(navigationChangeListener);
		currentFunctionCallProperty.set(null);
		currentProcessTargetProperty.set(null);
		currentLiveProcessTargetProperty.set(null);
		currentProcessConfig = null;
		currentTargetProperty.set(null);
		currentLiveTargetProperty.set(null);
		currentDefaultProcessConfig = null;
		processConfigStateProperty.set(null);
	}

	/**
	 * Works from a snapshot of the cached values, so a single decision is made even if fields
	 * change later on the same thread.
	 */
	private void updateConfigurationState() {
		assert Platform.isFxApplicationThread();
		final @Nullable FunctionCall functionCall = currentFunctionCallProperty.get();
		final @Nullable ProcessTarget processTarget = currentProcessTargetProperty.get();
		final @Nullable LiveProcessTarget liveProcessTarget = currentLiveProcessTargetProperty.get();
		final @Nullable ProcessConfigHistory processConfig = currentProcessConfig;
		final @Nullable AbstractTarget target = currentTargetProperty.get();
		final @Nullable LiveTarget liveTarget = currentLiveTargetProperty.get();
		final @Nullable ProcessConfig defaultProcessConfig = currentDefaultProcessConfig;
		final boolean isTargetDisconnected = isCurrentTargetDisconnected;

		@Nullable ProcessConfigState newState;
		if (functionCall != null) {
			// A non-null call always yields a process target and its parent target through the
			// listener chain.
			assert processTarget != null;
			assert target != null;
			final ProcessConfigHistory.@NonNull Range processConfigHistoryRange = processTarget.getProcessConfigsAtCallItem(functionCall);

			// For example, a live process whose target is connected gives ConnectedProcessState;
			// after a disconnect event sets the flag, the same call gives
			// DisconnectedProcessState.
			if ((liveProcessTarget != null) && !isTargetDisconnected) {
				assert processConfig != null;
				assert liveTarget != null;
				assert defaultProcessConfig != null;
				newState = new ProcessConfigState.ConnectedProcessState(liveProcessTarget, processConfig);
			} else {
				newState = new ProcessConfigState.DisconnectedProcessState(functionCall, processConfigHistoryRange, processTarget, target);
			}
		} else if ((liveTarget != null) && !isTargetDisconnected) {
			assert defaultProcessConfig != null;
			newState = new ProcessConfigState.DefaultConfigState(liveTarget, defaultProcessConfig);
		} else {
			newState = null;
		}

		processConfigStateProperty.set(newState);
	}

	/**
	 * The current {@link ProcessConfigState}, updated whenever the navigation, the selected targets or their
	 * configurations change.
	 * <p>
	 * The value is null when no function call is selected and there is no connected live target.
	 *
	 * @return The {@link ReadOnlyObjectProperty} of {@link ProcessConfigState}.
	 */
	public @NonNull ReadOnlyObjectProperty<@Nullable ProcessConfigState> processConfigStateProperty() {
		return processConfigStateProperty;
	}

	private final @NonNull INavigationChangedListener navigationChangeListener = new INavigationChangedListener() {
		@Override
		public void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent) {
			// Navigation events may come from any thread, so the work is posted to the JavaFX
			// thread; the resolved call may be null.
			Platform.runLater(() -> navigationUriChangeEvent.getNewResolvedFunctionCall(functionCall -> {
				currentFunctionCallProperty.set(functionCall);
				if (functionCall == null) {
					// A null call clears the chain down to the target, so the active target is set
					// explicitly afterwards to allow DefaultConfigState.
					currentTargetProperty.set(CoreInstance.getNavigationManager().getActiveTarget());
				}
				updateConfigurationState();
				return null;
			}));
		}
	};

	/**
	 * The identity check drops events from a previous process target, because the posted task may
	 * run after the property has changed.
	 */
	private final @NonNull IProcessConfigChangeListener processTargetConfigChangeListener = new IProcessConfigChangeListener() {
		@Override
		public void onConfigChanged(@NonNull Object parent, @NonNull ProcessConfig oldConfig, @NonNull ProcessConfig newConfig) {
			Platform.runLater(() -> {
				final LiveProcessTarget currentLiveProcessTarget = currentLiveProcessTargetProperty.get();
				if (currentLiveProcessTarget == parent) {
					// Reads the whole history from the target rather than using newConfig, because
					// the state holds a ProcessConfigHistory.
					currentProcessConfig = currentLiveProcessTarget.getProcessConfig();
					updateConfigurationState();
				}
			});
		}
	};

	/**
	 * Only disconnection is handled here; otherwise the flag is refreshed only when the target
	 * property changes.
	 */
	private final @NonNull ITargetEventListener targetDisconnectionListener = new ITargetEventListener() {
		@Override
		public void onTargetDisconnected(@NonNull AbstractTarget abstractTarget) {
			Platform.runLater(() -> {
				if (currentTargetProperty.get() == abstractTarget) {
					isCurrentTargetDisconnected = true;
					updateConfigurationState();
				}
			});
		}
	};

	private final @NonNull IProcessConfigChangeListener abstractTargetConfigChangeListener = new IProcessConfigChangeListener() {
		@Override
		public void onConfigChanged(@NonNull Object parent, @NonNull ProcessConfig oldConfig, @NonNull ProcessConfig newConfig) {
			Platform.runLater(() -> {
				// The live target is the same object as the current target, so comparing against
				// the target property filters out stale events from targets that are no longer
				// selected.
				if (currentTargetProperty.get() == parent) {
					currentDefaultProcessConfig = newConfig;
					updateConfigurationState();
				}
			});
		}
	};
}
