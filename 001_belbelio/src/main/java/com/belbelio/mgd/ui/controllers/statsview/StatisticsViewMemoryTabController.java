/*
 * Drives a memory statistics tab. It listens for navigation changes, and when a frame whose
 * children list is final is reached it waits for that frame's trace snapshot and turns the
 * snapshot's memory report channels into pie-chart slices. The selected channel is looked up again
 * by name in each new snapshot, and if the histogram is showing it is rebuilt for that channel
 * from power-of-two byte-range bins. The empty flag, histogram title and pie info label are
 * bindings set up in the constructor, and UI state changes are posted with Platform.runLater or
 * asserted to run on the FX thread. close unregisters the navigation listener.
 */
package com.belbelio.mgd.ui.controllers.statsview;

import static com.belbelio.mgd.core.util.ByteStringUtils.byteRangeStringCreator;
import static com.belbelio.mgd.core.util.ByteStringUtils.byteStringCreator;
import static com.belbelio.mgd.core.util.NullUtils.EMPTY_LIST;
import static com.belbelio.mgd.core.util.NullUtils.neverNull;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.INavigationUriVisitor;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.target.data.memoryreport.MemoryReportBin;
import com.belbelio.mgd.core.target.data.memoryreport.MemoryReportChannel;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.ui.controllers.HistogramController.HistogramInformation;
import com.belbelio.mgd.ui.controls.SelectablePieChartController.SelectableData;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.ObservableMap;
import javafx.scene.chart.XYChart;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Manages memory tab public API for statsview
 */
public final class StatisticsViewMemoryTabController implements INavigationChangedListener {

    /**
     * Puts every bin in one series: bin n becomes the category for the byte range 2^(n-1) to 2^n,
     * its bar height is the bin's allocation count and its tooltip is the occupied memory. For
     * example, bin 3 gives the range 4 to 8 bytes.
     */
    private static HistogramInformation createHistogramInfo(@NonNull MemoryReportChannel channel) {
        HistogramInformation histogramInfo = new HistogramInformation();
        ObservableList<String> xAxisCategories = FXCollections.observableArrayList();
        ObservableList<XYChart.Series<String, Number>> seriesToAdd = FXCollections.observableArrayList();
        XYChart.Series<String, Number> series = new XYChart.Series<>();

        Iterable<@NonNull MemoryReportBin> channelBins = channel.getBins();
        for (MemoryReportBin bin : channelBins) {
            // Java masks int shift counts to five bits, so bin 0 would compute 1 << -1, which is 1
            // << 31, a negative value; bins of 31 or more also overflow the int shift.
            assert bin.getBin() > 0;

            // The same range string is the category, the tooltip key and the x value of the bar,
            // so all three line up.
            String binString = byteRangeStringCreator(1 << (bin.getBin() - 1), 1 << bin.getBin());
            String tooltip = byteStringCreator(bin.getOccupiedMemory());
            histogramInfo.setCategoryTooltip(binString, tooltip);
            xAxisCategories.add(binString);
            series.getData().add(new XYChart.Data<>(binString, bin.getMemoryAllocations()));
        }
        seriesToAdd.add(series);

        histogramInfo.setCategories(xAxisCategories);
        histogramInfo.setSeriesToAdd(seriesToAdd);
        return histogramInfo;
    }

    /**
     * Makes one slice per channel, in the report's order, sized by total allocated memory; the
     * channel itself rides along as payload so a selected slice maps back to its channel.
     */
    private static @NonNull List<SelectableData<MemoryReportChannel>> getNewMemoryReportPieChartData(
            @NonNull TraceStateSnapshot snapshot) {
        List<SelectableData<MemoryReportChannel>> dataList = new ArrayList<>();
        snapshot.getMemoryReportModel().getMemoryReport().forEach(channel -> {
            dataList.add(new SelectableData<>(channel.getChannelName(), // NOSONAR
                    channel.getTotalAllocatedMemory(), // NOSONAR
                    channel, // NOSONAR
                    new StringBuilder(String.valueOf(byteStringCreator(channel.getTotalAllocatedMemory())))
                            .append("\nDouble click to inspect.").toString())); //$NON-NLS-1$
        });
        return dataList;
    }

    /**
     * Read by the histogram title binding; it is null after navigation to anything other than a
     * frame.
     */
    final @NonNull ReadOnlyStringWrapper currentFrameName = new ReadOnlyStringWrapper();
    /**
     * Remembers the last loaded frame so that repeated events for the same frame do not reload its
     * snapshot.
     */
    final @NonNull SimpleObjectProperty<@Nullable Frame> currentFrame = new SimpleObjectProperty<>();
    private final @NonNull ObservableList<String> histogramCategories = // NOSONAR
            neverNull(FXCollections.observableArrayList());
    /**
     * Filled only from HistogramInformation's category colours when a histogram is shown.
     */
    private final @NonNull ObservableMap<String, int[]> histogramCategoryColourMap = // NOSONAR
            neverNull(FXCollections.observableHashMap());
    private final @NonNull ObservableMap<String, String> histogramCategoryTooltipMap = // NOSONAR
            neverNull(FXCollections.observableHashMap());
    private final @NonNull ObservableList<XYChart.Series<String, Number>> histogramSeries = // NOSONAR
            neverNull(FXCollections.observableArrayList());
    private final @NonNull ReadOnlyStringWrapper histogramTitle = new ReadOnlyStringWrapper(""); //$NON-NLS-1$

    private final @NonNull ReadOnlyBooleanWrapper noMemoryReportDataToShow = new ReadOnlyBooleanWrapper(false);
    private final @NonNull ObservableList<SelectableData<MemoryReportChannel>> pieChartData =
            neverNull(FXCollections.observableArrayList());
    private final @NonNull ReadOnlyStringWrapper pieChartInfoLabel = new ReadOnlyStringWrapper(""); //$NON-NLS-1$
    /**
     * Writable from outside; updateAll replaces it with the same-named channel from each new
     * snapshot, or null.
     */
    final @NonNull SimpleObjectProperty<MemoryReportChannel> selectedChannelProperty =
            new SimpleObjectProperty<>(null);
    /**
     * Decides whether updateAll rebuilds the histogram after new data arrives.
     */
    private final @NonNull ReadOnlyBooleanWrapper showHistogram = new ReadOnlyBooleanWrapper(false);

    /**
     * Holds the histogram's CSV text, or null while no histogram is shown.
     */
    private final @NonNull ReadOnlyStringWrapper csv = new ReadOnlyStringWrapper(""); //$NON-NLS-1$

    // constructor
    public StatisticsViewMemoryTabController() {
        // From here on the instance receives navigation events until close is called.
        CoreInstance.getNavigationManager().addNavigationChangedListener(this);

        // Recomputed on every change to the pie list, so the flag flips as soon as setAll empties
        // or fills it.
        noMemoryReportDataToShow.bind(Bindings.createBooleanBinding(() -> pieChartData.isEmpty(), pieChartData));

        // Shows "frame : channel" only when both are set, otherwise an empty title.
        histogramTitle.bind(Bindings.createStringBinding(() -> {
            String frameName = currentFrameName.get();
            MemoryReportChannel selectedChannel = selectedChannelProperty.get();
            if (frameName != null && selectedChannel != null) {
                return String.format("%s : %s", frameName, selectedChannel.getChannelName()); //$NON-NLS-1$
            }
            return ""; //$NON-NLS-1$
        }, currentFrameName, selectedChannelProperty));

        // Depends on the pie list as well, so the label updates when new data changes the total
        // even if the selection is unchanged.
        pieChartInfoLabel.bind(Bindings.createStringBinding( // NOSONAR
                () -> {
                    MemoryReportChannel channel = selectedChannelProperty.get();
                    if (channel != null && !noMemoryReportDataToShow.get()) {
                        double totalMemoryDouble = 0.0;
                        for (SelectableData<MemoryReportChannel> data : pieChartData) {
                            totalMemoryDouble += data.getPieChartData().getPieValue();
                        }

                        BigDecimal totalMemory = new BigDecimal(totalMemoryDouble);
                        // Both totals are rounded to two significant digits before the percentage
                        // is taken: a slice of 3456 becomes 3500 and a total of 123456 becomes
                        // 120000, giving 2.9 and the text "3%".
                        totalMemory = totalMemory.round(new MathContext(2));

                        BigDecimal sliceMemory = new BigDecimal(channel.getTotalAllocatedMemory());
                        sliceMemory = sliceMemory.round(new MathContext(2));

                        double percentage = 100 * sliceMemory.doubleValue() / totalMemory.doubleValue();
                        return String.format("%s: %s/%s (%.0f%%)", // NOSONAR
                                channel.getChannelName(), // NOSONAR
                                byteStringCreator(sliceMemory.longValue()),
                                byteStringCreator(totalMemory.longValue()),
                                percentage);
                    }
                    // Empty whenever nothing is selected or there is no report data.
                    return ""; //$NON-NLS-1$
                },
                selectedChannelProperty,
                noMemoryReportDataToShow,
                pieChartData));
    }

    /**
     * Stops listening for navigation changes and clears the current frame.
     */
    public void close() {
        // Events already posted with runLater may still run after this.
        CoreInstance.getNavigationManager().removeNavigationChangedListener(this);

        // Cleared on the FX thread, where the navigation handler also reads and writes
        // currentFrame.
        Platform.runLater(() -> currentFrame.set(null));
    }

    /**
     * @return property bound to the currently accessed frame
     */
    public @NonNull ReadOnlyStringProperty currentFrameNameProperty() {
        return neverNull(currentFrameName.getReadOnlyProperty());
    }

    /**
     * @return the categories of the histogram
     */
    public @NonNull ObservableList<String> getHistogramCategories() {
        return histogramCategories;
    }

    /**
     * @return the colours of the histogram categories
     */
    public @NonNull ObservableMap<String, int[]> getHistogramCategoryColours() {
        return histogramCategoryColourMap;
    }

    /**
     * @return the tooltips of the histogram categories
     */
    public @NonNull ObservableMap<String, String> getHistogramCategoryTooltips() {
        return histogramCategoryTooltipMap;
    }

    /**
     * @return a reference to the current CSV String
     */
    public @NonNull ReadOnlyStringProperty getCSVStringProperty() {
        return neverNull(csv.getReadOnlyProperty());
    }

    /**
     * @return the series shown in the histogram
     */
    public @NonNull ObservableList<XYChart.Series<String, Number>> getHistogramSeries() {
        return histogramSeries;
    }

    /**
     * @return The list of {@link SelectableData}
     */
    public ObservableList<SelectableData<MemoryReportChannel>> getMemoryReportPieData() {
        return pieChartData;
    }

    /**
     * @return the title of the histogram
     */
    public ReadOnlyStringProperty histogramTitleProperty() {
        return histogramTitle.getReadOnlyProperty();
    }

    /**
     * @return a reference to the read only property noMemoryReportDataToShow
     */
    public ReadOnlyBooleanProperty noMemoryReportDataToShowProperty() {
        return noMemoryReportDataToShow;
    }

    @Override
    public void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent) {
        // Navigation events may arrive on any thread, so the whole handling is moved to the FX
        // thread.
        Platform.runLater(() -> {
            navigationUriChangeEvent.newUriAccept(new INavigationUriVisitor<Void>() {
                @Override
                public Void dontCare() {
                    currentFrameName.set(null);
                    currentFrame.set(null);
                    updateAll(null, null);

                    return null;
                }

                @Override
                public Void visit(@NonNull AbstractTarget target, @NonNull TraceDataModel model,
                        @NonNull Frame frame) {
                    // The name is updated even for the same frame, so the title follows every
                    // visit.
                    currentFrameName.set(frame.getLongLabelText());
                    // A frame whose children list is not yet final is not recorded, so a later
                    // event for it, once final, still triggers the load.
                    if (frame != currentFrame.get() && frame.isTheChildrenListFinal()) {
                        currentFrame.set(frame);

                        // The callback may run on whichever thread completes the future; updateAll
                        // builds the data there and posts the UI changes itself. The selection is
                        // read at completion time, not at navigation time.
                        navigationUriChangeEvent.getTraceStateSnapshotReady().thenAccept(snapshot -> {
                            updateAll(snapshot, selectedChannelProperty.get());
                        });
                    }

                    return null;
                }
            });
        });

    }

    public @NonNull ReadOnlyStringProperty pieChartInfoLabelProperty() { // NOSONAR
        return neverNull(pieChartInfoLabel.getReadOnlyProperty());
    }

    public @NonNull SimpleObjectProperty<MemoryReportChannel> selectedChannelProperty() {
        return selectedChannelProperty;
    }

    /**
     * Shows the histogram for the given channel, or hides it when the channel is null.
     */
    public void showHistogramFor(@Nullable MemoryReportChannel channel) {
        // All the lists, maps and properties touched here are bound to the UI.
        assert Platform.isFxApplicationThread();

        if (channel != null) {
            HistogramInformation histogramInfo = createHistogramInfo(channel);
            // The maps are cleared before putAll so that categories from the previous channel do
            // not linger; the lists are replaced wholesale with setAll.
            showHistogram.set(true);
            histogramCategoryColourMap.clear();
            histogramCategoryTooltipMap.clear();
            histogramCategories.setAll(histogramInfo.getCategories());
            histogramCategoryColourMap.putAll(histogramInfo.getCategoryColours());
            histogramCategoryTooltipMap.putAll(histogramInfo.getCategoryTooltips());
            histogramSeries.setAll(histogramInfo.getSeriesToAdd());
            csv.set(histogramInfo.getCSVString());
        } else {
            showHistogram.set(false);
            histogramCategories.clear();
            histogramSeries.clear();
            histogramCategoryColourMap.clear();
            histogramCategoryTooltipMap.clear();
            // Null rather than empty marks that there is no CSV to export.
            csv.set(null);
        }
    }

    public ReadOnlyBooleanProperty showHistogramProperty() {
        return showHistogram.getReadOnlyProperty();
    }

    /*
     * Builds the pie chart data for the snapshot and applies it, with the matching channel, on the FX thread.
     */
    final void updateAll(@Nullable TraceStateSnapshot snapshot, @Nullable MemoryReportChannel currentChannel) {
        // Without a snapshot the pie is emptied, which also sets noMemoryReportDataToShow.
        @NonNull List<SelectableData<MemoryReportChannel>> dataList = snapshot != null
                ? getNewMemoryReportPieChartData(
                        snapshot) : EMPTY_LIST;

        // The channel is matched by name because the channel object belongs to the previous
        // snapshot.
        @Nullable String currentChannelName = currentChannel != null ? currentChannel.getChannelName() : null;
        @Nullable MemoryReportChannel newChannel = snapshot != null
                ? // NOSONAR
                snapshot.getMemoryReportModel().getChannel(currentChannelName) : null;

        // The data is built on the calling thread; only applying it is posted to the FX thread.
        Platform.runLater(() -> {
            pieChartData.setAll(dataList);
            selectedChannelProperty.set(newChannel);
            // A hidden histogram stays hidden; a showing one is rebuilt for the new channel, or
            // hidden when no channel of that name exists.
            if (showHistogram.get()) {
                showHistogramFor(newChannel);
            }
        });
    }
}
