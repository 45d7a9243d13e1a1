/*
 * Shows one timeline chart at a time, chosen by a TimelineViewController. A chart is built or
 * disposed on the controller's executor thread whenever a chart controller enters or leaves the
 * controller's set, and controllerToChartMap records which chart belongs to which chart
 * controller. When the current chart controller changes, its chart is looked up on the executor,
 * and the result is handed to the FX thread, which stores it in currentInstance. Bindings on
 * currentInstance and its loading flag pick the visible control. Disposal reverses this on the
 * executor, then removes the listeners.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.InterestingCallRenderPassTimelineChartController;
import com.belbelio.mgd.ui.controllers.ProcessTimelineChartController;
import com.belbelio.mgd.ui.controllers.RenderPassTimelineChartController;
import com.belbelio.mgd.ui.controllers.TimelineChartController;
import com.belbelio.mgd.ui.controllers.TimelineViewController;
import com.belbelio.mgd.ui.controls.FXViewPart;
import com.belbelio.mgd.ui.views.timeline.InterestingCallRenderPassTimelineChart;
import com.belbelio.mgd.ui.views.timeline.ProcessTimelineChart;
import com.belbelio.mgd.ui.views.timeline.RenderPassTimelineChart;
import com.belbelio.mgd.ui.views.timeline.TimelineChart;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableSet;
import javafx.collections.SetChangeListener;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Timeline view. Creates a chart for each chart controller of its TimelineViewController and displays the chart belonging to the
 * controller's current chart controller.
 */
public class TimelineView extends FXViewPart
{
	/**
	 * Set in createFxScene; cleared again only when the executor task queued by dispose has run.
	 */
	private @Nullable TimelineViewController controller = null;

	/** Fixed controls */
	@FXML private VBox timelineBox;
	@FXML private Text noLoadedTraceText;
	@FXML private ScrollPane chartScrollPane;
	@FXML private ProgressIndicator throbber;

	/** Property referencing the live chart - selected from controller property, kept in sync in fx thread */
	private @NonNull SimpleObjectProperty<TimelineChart> currentInstance = new SimpleObjectProperty<>();

	/** Keeps track of whether the controller of the current instance finished loading */
	private final @NonNull SimpleBooleanProperty currentInstanceControllerFinishedLoading = new SimpleBooleanProperty(false);

	/** Map from chart controller to the chart created for it */
	private final @NonNull Map<@NonNull TimelineChartController, TimelineChart> controllerToChartMap = new HashMap<>();

	@Override
	@SuppressWarnings("null")
	protected Scene createFxScene()
	{
		// As in the other views, the loader injects this instance's @FXML fields; on failure the
		// error is logged and null is returned.
		final FXMLLoader viewFxmlLoader = new FXMLLoader(TimelineView.class.getResource("/resources/timelineView.fxml"));
		viewFxmlLoader.setController(this);
		try
		{
			timelineBox = (VBox)viewFxmlLoader.load();
		}
		catch (final IOException e)
		{
			CoreLogging.severe(null, e, null);
			return null;
		}

		final TimelineViewController viewController = new TimelineViewController();
		this.controller = viewController;

		// Runs on the executor thread, as the add handler asserts. The listeners are attached only
		// after the existing controllers are registered, in the same task, so each controller is
		// added only once.
		viewController.getExecutor().runLater(() -> {
			final ObservableSet<@NonNull TimelineChartController> allTimelineChartControllers = viewController.getAllTimelineChartControllers();
			for (final TimelineChartController chartController : allTimelineChartControllers)
			{
				onTimelineChartControllerAdd(chartController);
			}
			final ReadOnlyObjectProperty<@Nullable TimelineChartController> currentTimelineChartController = viewController.getCurrentTimelineChartController();
			// HashMap.get(null) returns null, so with no current chart controller the view starts
			// in its no-trace state.
			Platform.runLater(() -> onTimelineChartControllerChange(controllerToChartMap.get(currentTimelineChartController.get())));

			allTimelineChartControllers.addListener(allTimelineChartControllersListener);
			currentTimelineChartController.addListener(currentTimelineChartControllerListener);
		});

		noLoadedTraceText.visibleProperty().bind(currentInstance.isNull());
		/* Throbber is shown while the current chart's controller is still loading */
		throbber.visibleProperty().bind(currentInstance.isNotNull().and(currentInstanceControllerFinishedLoading.not()));
		// Together with the two bindings above, exactly one control is visible: the text when
		// there is no chart, the throbber while its controller loads, the scroll pane once loading
		// finishes.
		chartScrollPane.visibleProperty().bind(currentInstance.isNotNull().and(currentInstanceControllerFinishedLoading));
		chartScrollPane.contentProperty().bind(currentInstance);

		/* Set up monitoring of user interactions */
		UIStatsTrackerHelper.addViewTrackingListeners(MGDTrackingViewKeys.TIMELINE_VIEW, this);

		return new Scene(timelineBox);
	}

	private void onTimelineChartControllerAdd(final @NonNull TimelineChartController chartController)
	{
		// The map is only changed on the executor thread, so reads in the change listener there
		// need no locking.
		assert (controller != null && controller.getExecutor().isCurrentThread());
		TimelineChart newChart = null;
		// The interesting-call type is tested first, so a controller that is also a
		// RenderPassTimelineChartController still gets the interesting-call chart.
		if (chartController instanceof InterestingCallRenderPassTimelineChartController)
		{
			newChart = new InterestingCallRenderPassTimelineChart((InterestingCallRenderPassTimelineChartController)chartController);
			// Render-pass charts show at most 5 seconds at once; the process chart keeps its
			// default limit.
			newChart.maximumVisibleTimeSeconds().set(5.0);
		}
		else if (chartController instanceof RenderPassTimelineChartController)
		{
			newChart = new RenderPassTimelineChart((RenderPassTimelineChartController)chartController);
			newChart.maximumVisibleTimeSeconds().set(5.0);
		}
		else if (chartController instanceof ProcessTimelineChartController)
		{
			newChart = new ProcessTimelineChart((ProcessTimelineChartController)chartController);
		}
		assert (newChart != null);

		// Each chart controller must be added only once; a second put would replace its chart
		// without disposing the old one.
		final TimelineChart replacedMap = controllerToChartMap.put(chartController, newChart);
		assert (replacedMap == null);
	}

	private void onTimelineChartControllerRemoved(final @NonNull TimelineChartController chartController)
	{
		assert (controller != null && controller.getExecutor().isCurrentThread());
		// Takes the chart out of the map before disposing it, so a later change event cannot find
		// it.
		final TimelineChart oldChart = controllerToChartMap.remove(chartController);
		assert (oldChart != null);
		oldChart.dispose();
	}

	private void onTimelineChartControllerChange(final @Nullable TimelineChart newChart)
	{
		// Runs on the FX thread because these properties drive bindings on visible controls.
		assert (Platform.isFxApplicationThread());
		currentInstance.set(newChart);
		if (newChart != null)
		{
			// bind() on an already bound property first drops the old binding, so the flag follows
			// only the new chart's controller.
			currentInstanceControllerFinishedLoading.bind(newChart.getController().hasFinishedLoading());
		}
		else
		{
			// A bound property throws if set directly, so the binding must be released before the
			// reset to false.
			currentInstanceControllerFinishedLoading.unbind();
			currentInstanceControllerFinishedLoading.set(false);
		}
	}

	private final @NonNull ChangeListener<@Nullable TimelineChartController> currentTimelineChartControllerListener = (observable, oldValue, newValue) -> {
		assert (controller != null && controller.getExecutor().isCurrentThread());
		// The lookup happens here on the executor thread, where the map is changed; only the chart
		// found crosses to the FX thread.
		final TimelineChart newChart = newValue != null ? controllerToChartMap.get(newValue) : null;
		Platform.runLater(() -> onTimelineChartControllerChange(newChart));
	};

	private final @NonNull SetChangeListener<@NonNull TimelineChartController> allTimelineChartControllersListener = change -> {
		// Each set change reports a single element as added or removed.
		if (change.wasAdded())
		{
			onTimelineChartControllerAdd(change.getElementAdded());
		}
		else if (change.wasRemoved())
		{
			onTimelineChartControllerRemoved(change.getElementRemoved());
		}
	};

	@Override
	public void dispose()
	{
		assert (Platform.isFxApplicationThread());
		// Stops the loading flag following a chart controller that is about to be disposed.
		currentInstanceControllerFinishedLoading.unbind();

		final TimelineViewController finalController = controller;
		if (finalController != null)
		{
			// Disposing the controller is expected to remove every chart controller from its set,
			// so the set listener disposes each chart and empties the map, as asserted below.
			finalController.getExecutor().runLater(() -> {
				finalController.dispose();

				assert (controllerToChartMap.size() == 0);

				// Queued after any earlier runLater that cleared the chart, so by the time this
				// check runs currentInstance should be null.
				Platform.runLater(() -> {
					assert (currentInstance.get() == null);
				});

				/* Listeners are removed on the executor thread, after the controller is disposed */
				finalController.getCurrentTimelineChartController().removeListener(currentTimelineChartControllerListener);
				finalController.getAllTimelineChartControllers().removeListener(allTimelineChartControllersListener);

				this.controller = null;
			});
		}
		// Runs at once on the FX thread, before the queued executor task has necessarily finished.
		super.dispose();
	}

	@Override
	protected void setFxFocus()
	{
		timelineBox.requestFocus();
	}

	@Override
	protected @Nullable String getHelpId()
	{
		return "com.belbelio.mgd.help.timelineview";
	}
}
