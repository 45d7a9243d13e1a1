/*
 * Keeps one timeline chart controller selected for the current navigation target and refreshes it
 * from a shared timer. Navigation and target-removal events are queued on a single-thread
 * executor. There, a per-target inner instance creates process, render-pass and interesting-call
 * chart controllers only when first needed, keyed by trace model, and records each in a shared
 * observable set. The outer current-controller property is bound to the chosen instance's
 * property, so a switch inside one target propagates without rebinding. Each tick posts an update
 * of the current controller to the same executor, skipping ticks while one is still pending;
 * dispose must run on that executor.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.INavigationUriVisitor;
import com.belbelio.mgd.core.navigation.ITargetRemovedListener;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.util.NamedSingleThreadExecutor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.UIUpdateTimer;
import com.belbelio.mgd.ui.UIUpdateTimerListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableSet;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class TimelineViewController implements INavigationChangedListener, ITargetRemovedListener, UIUpdateTimerListener {

	/**
	 * Static, so every controller of this class registers on the same timer; dispose removes only
	 * this one.
	 */
	private static final UIUpdateTimer timelineControllerTick = new UIUpdateTimer("TimelineViewController Tick", 16);

	/**
	 * Every chart controller created by any per-target instance; filled when a controller is first
	 * created and emptied by the instances' dispose, which the outer dispose asserts.
	 */
	private final @NonNull ObservableSet<@NonNull TimelineChartController> allTimelineChartControllers = NullUtils
			.neverNull(FXCollections.observableSet());
	private final @NonNull SimpleObjectProperty<@Nullable TimelineChartController> currentTimelineChartController = new SimpleObjectProperty<>(
			null);

	/**
	 * Entries are added by the instance constructor itself and removed on target removal; it is
	 * only touched from executor tasks or from dispose, which asserts the executor thread.
	 */
	private final @NonNull HashMap<@NonNull AbstractTarget, TimelineViewControllerInstance> timelineViewControllerInstances = new HashMap<>();

	/**
	 * True when no update task is queued or running; onTick sets it false before posting and the
	 * task sets it back.
	 */
	private final @NonNull AtomicBoolean hasFinishedLastUpdate = new AtomicBoolean(true);

	private final @NonNull NamedSingleThreadExecutor executor = new NamedSingleThreadExecutor(
			"TimelineViewController Executor", true);

	public TimelineViewController() {
		CoreInstance.getNavigationManager().addTargetRemovedListener(this);
		CoreInstance.getNavigationManager().addNavigationChangedListener(this);
		timelineControllerTick.addListener(this);
	}

	@Override
	public void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent) {
		// Runs on the executor so the instance map and chart controllers are only touched by that
		// one thread.
		executor.runLater(() -> {
			NavigationUri uri = navigationUriChangeEvent.getNewNavigationUri();
			TimelineViewControllerInstance newInstance = null;
			if (uri != null) {
				newInstance = uri.getTarget(target -> {
					if (target != null) {
						TimelineViewControllerInstance instance = timelineViewControllerInstances.get(target);
						if (instance == null) {
							// The constructor registers the new instance in the map, so no put is
							// needed here.
							instance = new TimelineViewControllerInstance(target);
						}
						instance.onNavigationChanged(uri);
						return instance;
					}
					return null;
				});
			}

			// Update current instance viewer
			if (newInstance == null) {
				// Unbind first because a bound JavaFX property cannot be set directly.
				currentTimelineChartController.unbind();
				currentTimelineChartController.set(null);
			} else {
				// Bound rather than copied so later controller changes inside this instance show
				// up without another navigation event.
				currentTimelineChartController.bind(newInstance.currentInstanceTimelineChartController);
			}
		});
	}

	@Override
	public void onTargetRemoved(@NonNull AbstractTarget targetRemoved) {
		executor.runLater(() -> {
			// Removed before disposal so a later navigation to the same target builds a fresh
			// instance.
			TimelineViewControllerInstance instance = timelineViewControllerInstances.remove(targetRemoved);
			if (instance != null) {
				instance.dispose();
			}
		});
	}

	public void dispose() {
		// The map and the set are plain collections touched only on the executor thread.
		assert executor.isCurrentThread();

		// Remove from listener list
		timelineControllerTick.removeListener(this);
		CoreInstance.getNavigationManager().removeNavigationChangedListener(this);
		CoreInstance.getNavigationManager().removeTargetRemovedListener(this);

		// Reset currently viewed instance
		currentTimelineChartController.unbind();
		currentTimelineChartController.set(null);

		// Dispose all instances
		for (Map.Entry<@NonNull AbstractTarget, TimelineViewControllerInstance> e : timelineViewControllerInstances
				.entrySet()) {
			e.getValue().dispose();
		}
		timelineViewControllerInstances.clear();

		// Each instance's dispose removes all of its controllers from the set, so nothing should
		// remain.
		assert (allTimelineChartControllers.size() == 0);

		// Shut down last, because this method itself runs on the executor.
		executor.shutdownNow();
	}

	@Override
	public void onTick() {
		TimelineChartController currentController = currentTimelineChartController.get();
		// Nothing is posted when no controller is shown or an update is still pending, so at most
		// one update is ever queued.
		if (currentController != null && hasFinishedLastUpdate.get()) {

			// Skip ticks until the previous update has finished
			hasFinishedLastUpdate.set(false);

			// The controller is captured at tick time, so the update runs for it even if the
			// selection changes before the task starts.
			executor.runLater(() -> {
				assert (!hasFinishedLastUpdate.get());
				currentController.update();
				hasFinishedLastUpdate.set(true);
			});
		}
	}

	public @NonNull ObservableSet<@NonNull TimelineChartController> getAllTimelineChartControllers() {
		assert executor.isCurrentThread();
		return allTimelineChartControllers;
	}

	public @NonNull ReadOnlyObjectProperty<@Nullable TimelineChartController> getCurrentTimelineChartController() {
		assert executor.isCurrentThread();
		return currentTimelineChartController;
	}

	public @NonNull NamedSingleThreadExecutor getExecutor() {
		return executor;
	}

	/**
	 * Per-target state: one process controller, created on demand and passed to each render-pass
	 * and draw-call controller, plus one render-pass and one draw-call controller per trace model.
	 */
	private class TimelineViewControllerInstance {

		private final @NonNull AbstractTarget abstractTarget;

		/**
		 * Holds the controller chosen by the last navigation into this target; the outer property
		 * binds to it.
		 */
		private final @NonNull SimpleObjectProperty<@Nullable TimelineChartController> currentInstanceTimelineChartController = new SimpleObjectProperty<>();

		private @Nullable ProcessTimelineChartController processTimelineChartController = null;
		private final HashMap<@NonNull TraceDataModel, RenderPassTimelineChartController> renderPassTimelineChartControllers = new HashMap<>();
		private final HashMap<@NonNull TraceDataModel, InterestingCallRenderPassTimelineChartController> drawCallTimelineChartControllers = new HashMap<>();

		private TimelineViewControllerInstance(@NonNull AbstractTarget abstractTarget) {
			this.abstractTarget = abstractTarget;

			// Add to list of things in this viewer
			timelineViewControllerInstances.put(abstractTarget, this);
		}

		private void dispose() {
			// Cleared first so the outer bound property shows null before the controllers are
			// disposed.
			currentInstanceTimelineChartController.set(null);

			// Each controller is also removed from the shared set so the outer dispose assertion
			// holds.
			if (processTimelineChartController != null) {
				processTimelineChartController.dispose();
				allTimelineChartControllers.remove(processTimelineChartController);
			}

			for (Map.Entry<@NonNull TraceDataModel, RenderPassTimelineChartController> e : renderPassTimelineChartControllers
					.entrySet()) {
				e.getValue().dispose();
				allTimelineChartControllers.remove(e.getValue());
			}

			for (Map.Entry<@NonNull TraceDataModel, InterestingCallRenderPassTimelineChartController> e : drawCallTimelineChartControllers
					.entrySet()) {
				e.getValue().dispose();
				allTimelineChartControllers.remove(e.getValue());
			}
		}

		private void onNavigationChanged(@NonNull NavigationUri newUri) {
			assert executor.isCurrentThread();

			// Maps URI depth to a controller. Unhandled URIs give null, a whole trace gives the
			// process controller, a frame gives the model's render-pass controller, and a function
			// call gives the model's draw-call controller.
			@Nullable
			TimelineChartController newController = newUri.accept(new INavigationUriVisitor<TimelineChartController>() {

				@Override
				public TimelineChartController dontCare() {
					return null;
				}

				@Override
				public @Nullable TimelineChartController visit(@NonNull AbstractTarget target,
						@NonNull TraceDataModel model) {
					// Whole application trace
					return getProcessTimelineController();
				}

				@Override
				public @Nullable TimelineChartController visit(@NonNull AbstractTarget target,
						@NonNull TraceDataModel model, @NonNull Frame frame) {
					// A particular frame of a trace
					RenderPassTimelineChartController controller = renderPassTimelineChartControllers.get(model);

					if (controller == null) {
						controller = new RenderPassTimelineChartController(abstractTarget, model, executor,
								getProcessTimelineController());
						renderPassTimelineChartControllers.put(model, controller);
						allTimelineChartControllers.add(controller);
					}

					return controller;
				}

				@Override
				public @Nullable TimelineChartController visit(@NonNull AbstractTarget target,
						@NonNull TraceDataModel model, @NonNull Frame frame, @NonNull FrameRenderPass frameRenderPass,
						@NonNull FunctionCall functionCall) {
					// A particular draw call in a particular frame in a particular trace
					InterestingCallRenderPassTimelineChartController controller = drawCallTimelineChartControllers
							.get(model);

					if (controller == null) {
						controller = new InterestingCallRenderPassTimelineChartController(abstractTarget, model,
								executor, getProcessTimelineController());
						drawCallTimelineChartControllers.put(model, controller);
						allTimelineChartControllers.add(controller);
					}

					return controller;
				}
			});

			// Apply changes to new controller
			if (newController != null) {
				// Passes the full URI so a reused controller can follow the specific frame or
				// call.
				newController.onNavigationChanged(newUri);
			}

			// Update current instance viewer
			currentInstanceTimelineChartController.set(newController);
		}

		private @NonNull ProcessTimelineChartController getProcessTimelineController() {
			// Read into a local so the field is assigned only after the new controller has been
			// added to the shared set.
			ProcessTimelineChartController localProcessTimelineChartController = processTimelineChartController;
			if (localProcessTimelineChartController == null) {
				localProcessTimelineChartController = new ProcessTimelineChartController(abstractTarget, executor);
				allTimelineChartControllers.add(localProcessTimelineChartController);
				processTimelineChartController = localProcessTimelineChartController;
			}

			return localProcessTimelineChartController;
		}

	}
}
