package com.belbelio.mgd.core;

import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.INavigationStackChangedListener;
import com.belbelio.mgd.core.navigation.ITargetRemovedListener;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.navigation.NonNullLimitedDepthArrayDeque;
import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.target.io.ITargetEventListener;
import com.belbelio.mgd.core.util.NamedSingleThreadExecutor;
import com.belbelio.mgd.core.util.WeakListenerSet;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * This singleton class is used to keep track of what URI is currently active.
 */
@SuppressWarnings("null")
public class NavigationManager {
	/** The set of current listeners that care about navigation events */
	private final @NonNull WeakListenerSet<INavigationChangedListener> navigationChangedListeners = new WeakListenerSet<>();
	/** The set of listeners that are notified when navigation stack state changes */
	private final @NonNull WeakListenerSet<INavigationStackChangedListener> navigationStackChangedListeners = new WeakListenerSet<>();
	/** The set of current listeners that care about target removal */
	private final @NonNull WeakListenerSet<ITargetRemovedListener> targetRemovedListeners = new WeakListenerSet<>();

	/** The current target */
	private @NonNull AtomicReference<@Nullable AbstractTarget> activeTarget = new AtomicReference<>(null);
	/** The current URI */
	private final @NonNull AtomicReference<@Nullable NavigationUri> activeNavigationUri = new AtomicReference<>(null);

	/** We want to keep history for a given number of URIs */
	private static class TargetUri {
		/** The current URI for this target */
		private @Nullable NavigationUri currentUri;

		/** The history stack for this target */
		private final @NonNull NonNullLimitedDepthArrayDeque<@NonNull NavigationUri> stack = new NonNullLimitedDepthArrayDeque<>();
	}

	/**
	 * Map from all of the currently loaded targets and the associated navigation URI info object
	 */
	private final @NonNull Map<@NonNull AbstractTarget, TargetUri> targetToUriMap = new HashMap<>();

	/** The listener that we add to all known targets to get close notifications */
	private final @NonNull ITargetEventListener targetEventListener = new ITargetEventListener() {
		@Override
		public void onTargetClose(@NonNull AbstractTarget closedTarget) {
			// Close handling is queued onto the navigation executor so it is ordered with all
			// other map and URI updates, which are only touched on that thread.
			executor.runLater(() -> {
				// If the closed target is the currently active target,
				// notify the navigation listeners that it has gone
				if (activeTarget.get() == closedTarget) {
					// Immediately make this state available to clients as
					// they can ask the navigation manager for the current active
					// URI during the target removed callback
					activeTarget.set(null);

					// The URI is cleared before listeners run, so a listener asking for the active
					// URI during the callback sees null rather than a URI of the closed target.
					NavigationUri oldUri = activeNavigationUri.getAndSet(null);
					// A closed active target leaves no history to go back to, so the stack is
					// reported empty.
					notifyStackChange(true);
					notifyNavigationListeners(new NavigationUriChangeEvent(oldUri, null, this, null));
				}

				// Notify the listeners that have asked to be informed of target
				// removal so they can do any required cleanup
				targetRemovedListeners.notifyWeakListeners(listener -> listener.onTargetRemoved(closedTarget));

				// Now remove the data associated with this target from this
				// this structure,
				// this must happen after the listeners are notified above
				TargetUri targetUri = targetToUriMap.remove(closedTarget);
				// Holds only if addTarget ran for this target, since the listener is registered
				// there after the map entry is created.
				assert targetUri != null;
			});
		}

		@Override
		public void onNewTargetModelEvent(@NonNull AbstractTarget target, @NonNull TraceDataModel model) {
			// Queued like every other change so the lookup below sees the entry that addTarget put
			// on the same executor.
			executor.runLater(() -> {
				TargetUri targetUri = targetToUriMap.get(target);
				assert targetUri != null;

				// If we haven't already set a URI for this target (because we
				// got a new frame or
				// event passed to the UI), set a default navigation state for
				// the target
				// so the UI knows how to show the target
				if (targetUri.currentUri == null) {
					// Only the first model gives a default URI; once any URI is set, later model
					// events leave the navigation state alone.
					NavigationManager.this.setNavigationURIImpl(new NavigationUri(model), target);
				}
			});
		}
	};

	/**
	 * This is the executor for the navigation manager. All functions may be called from the UI thread, so it's
	 * important to guarantee that they never hang. Thus, all functions start by scheduling the real implementation
	 * function to be run from this executor.
	 */
	private final @NonNull NamedSingleThreadExecutor executor = new NamedSingleThreadExecutor("NavigationManager runLater",
			false);

	/**
	 * Tell the navigation manager to change active targets. If the target has a URI or a stack of previous URIs, these
	 * navigation elements will be made active.
	 * 
	 * @param newActiveTarget
	 *            The target to make active
	 */
	public void setActiveTarget(@Nullable AbstractTarget newActiveTarget) {
		executor.runLater(() -> {
			// Reference comparison; re-selecting the current target sends no events, and a null
			// request while no target is active does nothing either.
			if (activeTarget.get() == newActiveTarget) {
				// Already aware the active target is the target that's
				// requested,
				// don't need to do anything
				return;
			}

			TargetUri targetUri = targetToUriMap.get(newActiveTarget);
			@Nullable
			NavigationUri newUri = (targetUri != null ? targetUri.currentUri : null);
			// An unknown or null target reports a non-empty stack here, unlike
			// addNavigationStackChangedListener, which treats a missing entry as empty.
			boolean stackEmpty = (targetUri != null ? targetUri.stack.isEmpty() : false);

			// Make it available to clients
			activeTarget.set(newActiveTarget);
			@Nullable
			NavigationUri oldUri = activeNavigationUri.getAndSet(newUri);

			// Stack state is sent before the URI change, the same order used by every other
			// notifying path.
			notifyStackChange(stackEmpty);
			notifyNavigationListeners(new NavigationUriChangeEvent(oldUri, newUri, this, null));
		});
	}

	/**
	 * Add a target to the list of targets we track navigation state for
	 * 
	 * @param targetToAdd
	 *            The target to add tracking for
	 */
	public void addTarget(@NonNull AbstractTarget targetToAdd) {
		executor.runLater(() -> {
			// A second add of the same target replaces its entry, dropping its current URI and
			// history.
			targetToUriMap.put(targetToAdd, new TargetUri());
			// The listener is registered after the map entry exists, so close and model events can
			// assume the entry is present.
			targetToAdd.addTargetEventListener(targetEventListener);
		});
	}

	/**
	 * Set a new navigation URI. Updates the backend's active target and updates relevant observable values so the UI
	 * appears to change as the URI changes. The origin is an identifier for the element that originated this URI
	 * change, so we can avoid re-selecting UI elements as they originated.
	 * 
	 * @param newURI
	 *            The navigation URI to go to
	 * @param origin
	 *            The identifier for the element that triggered this navigation event
	 */
	@SuppressWarnings("null")
	public void setNavigationURI(@NonNull NavigationUri newURI, @NonNull Object origin) {
		// The caller returns at once; the change is applied later on the executor, so reading the
		// active URI straight after this call may still give the old one.
		executor.runLater(() -> setNavigationURIImpl(newURI, origin));
	}

	private void setNavigationURIImpl(@NonNull NavigationUri newURI, @NonNull Object origin) {
		// Only called from the executor, either by setNavigationURI or by the model event
		// listener, as the map is not synchronised.
		assert executor.isCurrentThread();
		newURI.getTarget(target -> {
			// Nothing to navigate to without a target
			if (target == null) {
				return null;
			}

			TargetUri targetUri = targetToUriMap.get(target);
			// Requires the URI's target to have been passed to addTarget first.
			assert targetUri != null;
			@Nullable
			NavigationUri oldURI = targetUri.currentUri;

			// Check this URI is not already active
			if (newURI.equals(oldURI)) {
				// Navigating to the URI already current adds nothing to history and sends no
				// events.
				return null;
			}

			// Add the previous URI to the stack, if it's non-null
			targetUri.currentUri = newURI;
			if (oldURI != null) {
				// The URI being left is pushed, so goBack returns to it; the first URI for a
				// target pushes nothing.
				targetUri.stack.add(oldURI);
			}

			// If the model has changed, update the target to be aware
			NavigationUri.compareModels(oldURI, newURI, (oldModel, newModel) -> {
				// The new URI should resolve to a model
				assert newModel != null;

				// If the model has changed, update the target
				if (!newModel.equals(oldModel)) {
					// Queued rather than run inline so the target's model switch happens after
					// this navigation step and its notifications finish.
					executor.runLater(() -> {
						target.setActiveModel(newModel);
					});
				}
				return null;
			});

			// Update UI features after a URI is changed
			if (target.equals(activeTarget.get())) {
				// Make this URI available to clients
				activeNavigationUri.set(newURI);

				// Stack state is sent as non-empty even on the very first URI for a target, when
				// nothing was pushed.
				notifyStackChange(false /* Definitely not empty now */);
				notifyNavigationListeners(new NavigationUriChangeEvent(oldURI, newURI, origin, null));
			}
			return null;
		});
	}

	/**
	 * Add a new listener for removal of a target
	 * 
	 * @param listenerToAdd
	 *            The listener to add
	 */
	public void addTargetRemovedListener(@NonNull ITargetRemovedListener listenerToAdd) {
		// Held weakly, so a listener with no other strong reference may stop getting callbacks
		// without being removed.
		targetRemovedListeners.addListenerAsWeakReference(listenerToAdd);
	}

	/**
	 * Remove a listener for removal of a target
	 * 
	 * @param listenerToRemove
	 *            The listener to remove
	 */
	public void removeTargetRemovedListener(@NonNull ITargetRemovedListener listenerToRemove) {
		targetRemovedListeners.removeWeakReference(listenerToRemove);
	}

	/**
	 * Add a new listener for changes in navigation URI
	 * 
	 * @param listenerToAdd
	 *            The listener to add
	 */
	public void addNavigationChangedListener(@NonNull INavigationChangedListener listenerToAdd) {
		/*
		 * Always add the listener to the set of observers, so it can be notified of state changes as it's registered
		 * for callbacks later using listenerToAdd.onNavigationChanged
		 */
		navigationChangedListeners.addListenerAsWeakReference(listenerToAdd);
		// The new listener gets one catch-up event with the current state, queued behind pending
		// changes, so it does not miss a URI set before it registered.
		executor.runLater(() -> {
			@Nullable
			CompletableProgressFuture<@Nullable TraceStateSnapshot> future = null;
			// If there is a current navigation state (belt and braces for
			// thread races)
			NavigationUri newUri = getActiveNavigationUri();
			if (newUri != null) {
				future = newUri.getModel(model -> {
					// A URI whose model cannot be resolved gives a null future in the catch-up
					// event.
					return (model != null ? model.getSelectedStateSnapshot().getCurrentFuture() : null);
				});
			}

			listenerToAdd.onNavigationChanged(new NavigationUriChangeEvent(null, newUri, this, future));
		});
	}

	/**
	 * Remove a listener for changes in navigation URI
	 * 
	 * @param listenerToRemove
	 *            The listener to remove
	 */
	public void removeNavigationChangedListener(@NonNull INavigationChangedListener listenerToRemove) {
		navigationChangedListeners.removeWeakReference(listenerToRemove);
	}

	/**
	 * Add a new listener for changes in navigation stack sizes
	 * 
	 * @param listenerToAdd
	 *            The listener to add
	 */
	public void addNavigationStackChangedListener(@NonNull INavigationStackChangedListener listenerToAdd) {
		/*
		 * Always add the listener to the set of observers, so it can be notified of state changes as it's registered
		 * for callbacks later using listenerToAdd.onNavigationStackChanged
		 */
		navigationStackChangedListeners.addListenerAsWeakReference(listenerToAdd);
		executor.runLater(() -> {
			// If there is a current navigation state (belt and braces for
			// thread races)
			TargetUri targetUri = targetToUriMap.get(activeTarget.get());
			if (targetUri != null) {
				listenerToAdd.onNavigationStackChanged(targetUri.stack.isEmpty());
			} else {
				// If there's no current navigation state,
				// behave as if the stack is empty
				listenerToAdd.onNavigationStackChanged(true);
			}
		});
	}

	/**
	 * Remove a listener for changes in navigation stack sizes
	 * 
	 * @param listenerToRemove
	 *            The listener to remove
	 */
	public void removeNavigationStackChangedListener(@NonNull INavigationStackChangedListener listenerToRemove) {
		navigationStackChangedListeners.removeWeakReference(listenerToRemove);
	}

	/**
	 * Request the navigation manager go back to the previous URI, if there is one
	 */
	public void goBack() {
		executor.runLater(() -> {
			TargetUri targetUri = targetToUriMap.get(activeTarget.get());
			// If a stack exists, and it's not empty
			if (targetUri != null) {
				if (!targetUri.stack.isEmpty()) {
					@NonNull
					NavigationUri newURI = targetUri.stack.pop();
					targetUri.currentUri = newURI;
					@Nullable
					NavigationUri oldURI = activeNavigationUri.getAndSet(newURI);

					notifyStackChange(targetUri.stack.isEmpty());
					notifyNavigationListeners(new NavigationUriChangeEvent(oldURI, newURI, this, null));
				}
			}
		});
	}

	/**
	 * Notify all listeners that something is changing in the navigation URI
	 * 
	 * @param newURIEvent
	 *            New URI method with the new and old URIs
	 */
	private void notifyNavigationListeners(@NonNull NavigationUriChangeEvent newURIEvent) {
		// Listeners are always called on the executor thread, never on the caller's thread.
		assert executor.isCurrentThread();
		navigationChangedListeners.notifyWeakListeners(listener -> listener.onNavigationChanged(newURIEvent));
	}

	/**
	 * Notify all listeners that the state of the navigation stack is changing
	 * 
	 * @param empty
	 *            Whether or not the stack is empty
	 */
	private void notifyStackChange(boolean empty) {
		assert executor.isCurrentThread();
		navigationStackChangedListeners.notifyWeakListeners(listener -> listener.onNavigationStackChanged(empty));
	}

	/**
	 * Get the current navigation URI. This can be null during startup, during shutdown, or if there are currently no
	 * targets (cleanly closed with one target remaining is a case covering the last 2).
	 * 
	 * @return The current navigation URI
	 */
	public @Nullable NavigationUri getActiveNavigationUri() {
		// Readable from any thread; it is updated on the executor, so it can lag a change that has
		// only just been requested.
		return activeNavigationUri.get();
	}

	/**
	 * Get the current target. This can be null during startup, during shutdown, or if there are currently no targets
	 * (cleanly closed with one target remaining is a case covering the last 2).
	 * 
	 * @return The current target
	 */
	@SuppressWarnings("null")
	public @Nullable AbstractTarget getActiveTarget() {
		return activeTarget.get();
	}

	/**
	 * Shutdown the current executor resources
	 */
	public void shutdown() {
		executor.shutdown();
	}
}
