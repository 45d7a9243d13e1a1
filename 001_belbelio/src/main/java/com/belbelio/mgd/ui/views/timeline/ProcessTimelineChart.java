package com.belbelio.mgd.ui.views.timeline;

import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.ui.controllers.ProcessTimelineChartController;
import com.belbelio.mgd.ui.controllers.TimelineChartController;
import com.belbelio.mgd.ui.views.FrameBufferPopup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javafx.application.Platform;
import javafx.scene.Node;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * View for the timeline chart node for rendering the activity of all processes traced.
 *
 */
public class ProcessTimelineChart extends TimelineChart {

    /** Controller for this view. */
    final @NonNull ProcessTimelineChartController controller;

    /** Map of HoverBar UI Nodes for Series. */
    private @NonNull HashMap<ProcessTimelineChartController.@NonNull ModelData, ProcessTimelineOverlayNode> hoverBarMap = new HashMap<>();
    /** Map of StackPane that hosts an activity indicator node. */
    private final @NonNull ConcurrentHashMap<TimelineChartController.@NonNull TimelineChartData, ProcessTimelineActivityNode> chartDataNodeMap = new ConcurrentHashMap<>();

    /**
     * Held weakly so the view does not keep a trace model alive after the controller drops it; set
     * and read on the JavaFX thread.
     */
    private @NonNull WeakReference<@Nullable TraceDataModel> currentlySelectedModel = new WeakReference<>(null); //!< View's internal model data - allows layoutPlotChildren() to be called independantly (or from a JavaFX animation).

    /**
     * Creates an Timeline Chart to render Trace Process activity on a timeline chart.
     *
     * @param controller View Controller
     */
    public ProcessTimelineChart(@NonNull ProcessTimelineChartController controller) {
        // Create our base Timeline Chart controller
        super(controller);
        this.controller = controller;

        FrameBufferPopup fbpopup = new FrameBufferPopup();
        // -1.0 is Region.USE_COMPUTED_SIZE, letting the popup size to its content.
        fbpopup.setPrefWidth(-1.0);

        // Tooltip describing the x-axis
        xAxis.setOnMouseMoved((evt) -> {
            getTooltip().setText("Time (seconds) since first function call across all traced processes");
            getTooltip().show(evt.getScreenX(), evt.getScreenY());
        });
        xAxis.setOnMouseExited((evt) -> {
            getTooltip().hide();
        });
    }

    @Override
    public void dispose() {
        super.dispose();

        // Cleared immediately because this map is concurrent; hoverBarMap is only touched on the
        // JavaFX thread, so it is cleared there.
        chartDataNodeMap.clear();

        Platform.runLater(()->{
            hoverBarMap.clear();
        });
    }

    @Override
    protected void onFinishedLoading() {
        super.onFinishedLoading();
        // Note that the controller is responsible for calling this class's dataItemsAdded(), dataItemChanged(), dataItemRemoved() from its executor
        controller.currentlySelectedModel().addListener((observable, oldValue, newValue) -> onSelectedModelChange(newValue));
        // The current value is applied once as well, since the listener only fires on later
        // changes.
        onSelectedModelChange(controller.currentlySelectedModel().get());
    }

    /**
     * Handles changes to the selected process to ensure the view updates properly.
     */
    private void onSelectedModelChange(@Nullable TraceDataModel newModel) {
        Platform.runLater(()->{
            // Stored on the JavaFX thread so layoutPlotChildren reads it without calling the
            // controller.
            currentlySelectedModel = new WeakReference<>(newModel);
            requestChartLayout();
        });
    }

    /**
      * This method will be called when the chart has been manually resized (or whenever layout is requested).<br>
      * Overriden to correctly lay out the hover or trace model's overlay indicators.
     */
    @Override
    protected void layoutPlotChildren() {
        super.layoutPlotChildren();

        // Get the current selected model - avoids calling the controller further down for potentially every overlay node we have.
        TraceDataModel model = currentlySelectedModel.get();

        // Layout HoverBar positions
        for(Map.Entry<ProcessTimelineChartController.@NonNull ModelData, ProcessTimelineOverlayNode> entry : hoverBarMap.entrySet()) {
            // Read once above so all overlay nodes compare against the same selection; a cleared
            // weak reference gives null and deselects all.
            entry.getValue().update(getWidth(), yAxis, model);
        }
    }

    @Override
    public void dataItemsAdded(@NonNull String seriesName, @NonNull Collection<TimelineChartController.@NonNull TimelineChartData> chartData) {
        assert controller.getExecutor().isCurrentThread();// only singular thread expected
        super.dataItemsAdded(seriesName, chartData);
        // Create data nodes for each data set added
        for(TimelineChartController.TimelineChartData data : chartData) {
            // The concurrent map lets layout on the JavaFX thread read entries that this executor
            // thread adds or removes.
            chartDataNodeMap.put(data, new ProcessTimelineActivityNode(data, 10.0));
        }
    }

    @Override
    public void dataItemChanged(@NonNull String seriesName, TimelineChartController.@NonNull TimelineChartData oldData, TimelineChartController.@NonNull TimelineChartData newData) {
        assert controller.getExecutor().isCurrentThread();// only singular thread expected
        super.dataItemChanged(seriesName, oldData, newData);
        // The node is re-keyed rather than recreated, keeping its place in the scene graph; the
        // old data must already have a node.
        ProcessTimelineActivityNode node = chartDataNodeMap.remove(oldData);
        assert(node!=null);
        node.changeChartData(newData);
        chartDataNodeMap.put(newData, node);
    }

    @Override
    public void dataItemRemoved(@NonNull String seriesName, TimelineChartController.@NonNull TimelineChartData chartData) {
        assert controller.getExecutor().isCurrentThread();// only singular thread expected
        super.dataItemRemoved(seriesName, chartData);
        // Only the mapping is dropped; getAndLayoutVisibleNodes stops returning the node, so it
        // leaves the visible set.
        ProcessTimelineActivityNode node = chartDataNodeMap.remove(chartData);
        assert(node!=null);
    }

    @Override
    protected @NonNull LinkedHashSet<@NonNull Node> getAndLayoutVisibleNodes(@NonNull HashMap<@NonNull String,ArrayList<TimelineChartController.@NonNull TimelineChartData>> seriesToVisibleDataMap) {
        LinkedHashSet<@NonNull Node> visibleNodes = new LinkedHashSet<>();
        for(Map.Entry<@NonNull String,ArrayList<TimelineChartController.@NonNull TimelineChartData>> e : seriesToVisibleDataMap.entrySet()) {
            double y = yAxis.getDisplayPosition(e.getKey());
            // A series removed between the layout request and this call has no category position
            // and yields NaN.
            if(Double.isNaN(y)) continue;// for if the chart changes whilst waiting on the layout call to occur
            for(TimelineChartController.@NonNull TimelineChartData data : e.getValue()) {
                ProcessTimelineActivityNode n = chartDataNodeMap.get(data);
                // Data added by the executor may not yet have a node here, so missing entries are
                // skipped.
                if (n != null) {
                    n.update(xAxis, y);
                    visibleNodes.add(n);
                }
            }
        }
        return visibleNodes;
    }

    /////////////////////////////////////////////////////////////////////////
    // PUBLIC FIELDS AND METHODS

    @Override
    public void seriesAdded(@NonNull String seriesName) {
        super.seriesAdded(seriesName);
        // Series names / categories are model names, add their Hover Bars
        ProcessTimelineChartController.ModelData md = controller.getModelData(seriesName);
        if (md != null) {
            // Built on the caller's thread; only the map and scene graph changes are deferred to
            // the JavaFX thread.
            ProcessTimelineOverlayNode hbd = new ProcessTimelineOverlayNode(md, getTooltip(), controller.getExecutor());
            Platform.runLater(()->{
                hoverBarMap.put(md, hbd);
                getPlotChildren().add(hbd);// ensure it renders over the ProcessTimelineActivityNode's
                // Sort the categories by process index
                yAxis.getCategories().sort(new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        ProcessTimelineChartController.ModelData m1 = ((o1==null) ? null : controller.getModelData(o1));
                        ProcessTimelineChartController.ModelData m2 = ((o2==null) ? null : controller.getModelData(o2));
                        long l1 = ((m1==null) ? 0 : m1.getProcessIndex());
                        long l2 = ((m2==null) ? 0 : m2.getProcessIndex());
                        return Long.compare(l2, l1);// reverse ordering (so the yAxis is ordered with the first process at the top of the chart)
                    }
                });
            });
        }
    }

    @Override
    public void seriesRemoved(@NonNull String seriesName) {
        super.seriesRemoved(seriesName);
        ProcessTimelineChartController.ModelData md = controller.getModelData(seriesName);
        if (md != null) {
            Platform.runLater(()->{
                // The removal is queued behind any pending add for the same model, so the overlay
                // cannot be left behind.
                ProcessTimelineOverlayNode hbd = hoverBarMap.remove(md);
                if (hbd!=null)
                    getPlotChildren().remove(hbd);
            });
        }
    }
}
