package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FramebufferFeature;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.util.NamedRunnableThreadPoolExecutor;
import com.belbelio.mgd.core.util.NamedThreadFactory;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.views.FramebufferInfoStringHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.ObservableMap;
import javafx.concurrent.Task;
import javafx.scene.chart.XYChart;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Drives a single histogram load at a time on the JavaFX thread. Its three public properties are
 * rebound to whichever task was submitted last, so views bound to them follow the newest task
 * only.
 */
public class HistogramController {

    /** This class is a wrapper for the data requested to be added to the histogram view */
    public static class HistogramInformation {

        /** Holds the data requested to be added to the histogram */
        private final @NonNull ObservableList<XYChart.Series<String, Number>> seriesToAdd = (ObservableList) NullUtils.neverNull(FXCollections.observableArrayList());

        /** Holds the categories (bin names) requested to be added to the histogram */
        private final @NonNull ObservableList<String> taskCategories = (ObservableList) NullUtils.neverNull(FXCollections.observableArrayList());

        /** Holds the colours that the categories should be drawn in, keyed by category name. Colour values are stored as integers from 0-255 */
        private final @NonNull ObservableMap<String, int[]> categoryColourMap = (ObservableMap) NullUtils.neverNull(FXCollections.observableHashMap());

        /** Holds the tooltips that each category should use. Stored in a Map where the key is the name of the category */
        private final @NonNull ObservableMap<String, String> categoryTooltipMap = (ObservableMap) NullUtils.neverNull(FXCollections.observableHashMap());

        /** Get the list of categories (Bin names categories) this info contains */
        public ObservableList<String> getCategories() {
            return taskCategories;
        }

        /* Get the data series this info contains */
        public ObservableList<XYChart.Series<String, Number>> getSeriesToAdd() {
            return seriesToAdd;
        }

        /** Get the map of all colours that have been added */
        public ObservableMap<String, int[]> getCategoryColours() {
            return categoryColourMap;
        }

        /** Get the map of all tooltips that have been added */
        public ObservableMap<String, String> getCategoryTooltips() {
            return categoryTooltipMap;
        }

        /** Replaces the list of categories this info contains */
        public void setCategories(ObservableList<String> newCategories) {
            taskCategories.clear();
            taskCategories.addAll(newCategories);
        }

        /* Replaces the list of series this info contains */
        public void setSeriesToAdd(ObservableList<XYChart.Series<String, Number>> newSeriesToAdd) {
            seriesToAdd.clear();
            seriesToAdd.addAll(newSeriesToAdd);
        }

        /** Adds (or replaces) the colour selected for a specific category. Colour should be ordered as a sequence of 3 integer values between 0-255 (RGB) */
        public void setCategoryColour(String category, int[] selectedColour) {
            categoryColourMap.put(category, selectedColour);
        }

        /** Adds (or replaces) the tooltip to show  for a specific category. */
        public void setCategoryTooltip(String category, String tooltip) {
            categoryTooltipMap.put(category, tooltip);
        }

        /** Resets the wrapper to an empty object */
        public void clear() {
            seriesToAdd.clear();
            taskCategories.clear();
            categoryTooltipMap.clear();
            categoryColourMap.clear();
        }

        /**
         * Get the current data set as a formatted csv string
         */
        public String getCSVString() {

            StringBuilder csv = new StringBuilder();

            for (XYChart.Series<String, Number> series : seriesToAdd) {

                // The header row takes the axis labels from the chart the series belongs to, so
                // every series must already be attached to a chart or this line throws.
                csv.append(addQuotationMarks(series.getChart().getXAxis().getLabel()));
                csv.append(",");
                csv.append(addQuotationMarks(series.getChart().getYAxis().getLabel()));
                csv.append("\n");

                ObservableList<XYChart.Data<String, Number>> list = series.getData();

                for (XYChart.Data<String, Number> item : list) {

                    // Bin names are quoted but not escaped, so a name containing a double quote
                    // breaks the CSV column.
                    csv.append(addQuotationMarks(item.getXValue()));
                    csv.append(",");
                    csv.append(item.getYValue());

                    csv.append("\n");
                }

                // A blank line separates each series block. An info with no series gives an empty
                // string.
                csv.append("\n");
            }

            return csv.toString();
        }

        /**
         * Takes the passed String, adds quotation marks and returns the result.
         */
        private static String addQuotationMarks(String in) {
            StringBuilder out = new StringBuilder();
            out.append("\"");
            out.append(in);
            out.append("\"");
            return out.toString();
        }
    }

    /** This property will be bound to the loading task */
    private final SimpleBooleanProperty taskRunning = new SimpleBooleanProperty(false);

    /** Holds the last HistoGramInfo submitted */
    private final @NonNull SimpleObjectProperty<HistogramInformation> histogramInfo = new SimpleObjectProperty<HistogramInformation>();

    /** Executor responsible for managing histogram loading tasks */
    private final ExecutorService loadExecutor = new NamedRunnableThreadPoolExecutor(1,
            1,
            60,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new NamedThreadFactory("Histogram loading pool"));

    /** Property is bound to the progress of the loading task */
    private final @NonNull SimpleDoubleProperty progress = new SimpleDoubleProperty();

    /**
     * Touched only inside Platform.runLater, so it is read and written on the JavaFX thread alone.
     */
    private Task<HistogramInformation> lastSubmittedTask;

    public SimpleObjectProperty<HistogramInformation> getHistogramInfo() {
        return histogramInfo;
    }

    public SimpleDoubleProperty getProgress() {
        return progress;
    }

    public SimpleBooleanProperty getTaskRunning() {
        return taskRunning;
    }

    /**
     * Only OVERDRAW and SHADER_MAP have a task. Any other mode, or null, gives null, and the
     * caller then shows an empty histogram.
     */
    private static @Nullable Task<HistogramInformation> createTask(@NonNull GlFramebufferAsset framebuffer, FramebufferFeature.@Nullable CaptureMode captureMode) {
        if (FramebufferFeature.CaptureMode.OVERDRAW.equals(captureMode)) {
            return new OverdrawInfoTask(framebuffer);

        } else if (FramebufferFeature.CaptureMode.SHADER_MAP.equals(captureMode)) {
            return new ShadermapInfoTask(framebuffer);
        }
        return null;
    }

    /** Initiate the loading process and update the histogramInfo property with the results */
    public void invokeDataReloaderTask(@NonNull GlFramebufferAsset framebuffer, FramebufferFeature.@Nullable CaptureMode captureMode) {

        // Work runs on the JavaFX thread because the properties below are bound to task properties
        // that JavaFX updates on that thread. Rebinding from another thread could race with the
        // view.
        Platform.runLater(() -> {

            if (lastSubmittedTask != null) {
                // The previous task is cancelled before it is replaced, so a slow older load
                // cannot overwrite the newer result. The single-thread executor then starts the
                // queued newer task.
                lastSubmittedTask.cancel(true);
            }

            lastSubmittedTask = createTask(framebuffer, captureMode);

            if (lastSubmittedTask != null) {
                // A bound property cannot be bound again or set, so each one is unbound first.
                histogramInfo.unbind();
                histogramInfo.bind(lastSubmittedTask.valueProperty());

                progress.unbind();
                progress.bind((ObservableValue) lastSubmittedTask.progressProperty());

                taskRunning.unbind();
                taskRunning.bind((ObservableValue) lastSubmittedTask.runningProperty());

                // With one worker and an unbounded queue, tasks run one after another in the order
                // they were submitted.
                loadExecutor.submit(lastSubmittedTask); // Submit the task for execution and return immediately
            } else {
                // taskRunning stays bound to the cancelled task, which reports not running once it
                // is cancelled.
                progress.unbind();
                progress.set(0);

                histogramInfo.unbind();
                // A fresh empty info clears the view rather than leaving the previous histogram on
                // screen.
                histogramInfo.setValue(new HistogramInformation());
            }
         });
    }

    private static class OverdrawInfoTask extends AbstractFrameBufferPerPixelHistogramInfoTask {

        /**
         * Every overdraw bin uses the same RGB bar colour.
         */
        private final int[] barColour = new int[] {30, 144, 255};

            public OverdrawInfoTask(@NonNull GlFramebufferAsset framebuffer) {
                super(framebuffer);
            }

        @Override
        protected void processPixel(HistogramInformation info, HistogramViewItem<@NonNull GlFramebufferAsset> item, long[] rgba) {
            String bin = FramebufferInfoStringHelper.getOverdrawFactor(rgba);
            item.incBin(framebuffer, bin);
            info.setCategoryColour(bin, barColour);
        }

        @Override
        protected void addMissingCategories(HistogramInformation info,
                HistogramViewItem<@NonNull GlFramebufferAsset> histogramViewItem) {

            ObservableList<String> allCategories = histogramViewItem.getAllCategories();
            // This relies on the last category being the highest overdraw factor, and on the item
            // having at least one category. An empty list throws here.
            String lastCategory = allCategories.get(allCategories.size() - 1);
            //Obtain the largest overdraw factor
            int maxOverdraw = 0;
            if (lastCategory.equals(FramebufferInfoStringHelper.SATURATION_OVERDRAW_FACTOR_LABEL)) {
                maxOverdraw = FramebufferInfoStringHelper.SATURATION_OVERDRAW_FACTOR;
            } else {
                // Categories have the form "<n>x", so "3x" gives 3 after the trailing x is
                // stripped.
                maxOverdraw = Integer.parseInt(lastCategory.substring(0, lastCategory.length() - 1));
            }

            //Add any missing categories
            assert framebuffer != null;
            // Fills gaps with zero-count bins, so factors 0..max all appear. For example, if only
            // 1x and 3x occur, then 0x and 2x are added.
            for (int i = 0; i <= maxOverdraw; i++) {
                String categoryName = new Integer(i).toString() + "x";
                if (!allCategories.contains(categoryName)) {
                    histogramViewItem.addEmptyBin(framebuffer, categoryName);
                    info.setCategoryColour(categoryName, barColour);
                }
            }
        }
    }

    private static class ShadermapInfoTask extends AbstractFrameBufferPerPixelHistogramInfoTask {

        private final
        List<@NonNull GlShaderAsset> selectedFragmentShaders;
        /**
         * Keyed on all four channels, so colours that differ only in alpha get separate entries,
         * even though alpha is ignored in the distance.
         */
        private final Map<List<Long>, GlProgramAsset> cachedColourToProgramMap = new HashMap<>();

        public ShadermapInfoTask(@NonNull GlFramebufferAsset framebuffer) {
            super(framebuffer);
            TraceDataModel model = framebuffer.getCreatedByFunction().getModel();
            selectedFragmentShaders = model.getSelectedStateSnapshot().getAllLinkedShaders(KapiSpec.GLES.constants.GL_FRAGMENT_SHADER);
        }

        @Override
        protected void processPixel(HistogramInformation info,
                HistogramViewItem<@NonNull GlFramebufferAsset> item,
                long[] rgba) {

            // Arrays.asList of boxed longs has value equality, so it works as a HashMap key.
            List<Long> key = Arrays.asList(rgba[0], rgba[1], rgba[2], rgba[3]);

            //Map the pixel colour to a program
            GlProgramAsset selectedProgram = null;
            if (!cachedColourToProgramMap.containsKey(key)) {

                //Find the closest colour within the selected shaders
                int[] selectedShaderColour = null;
                int minDistance = Integer.MAX_VALUE;
                // Picks the program whose colour has the smallest Manhattan RGB distance to the
                // pixel. Ties keep the first program found, and pixels matched by no program are
                // left out of the histogram.
                for (GlShaderAsset element : selectedFragmentShaders) {
                    for (GlProgramAsset program : element.getLinkedToProgramList()) {

                        int[] shaderColor = program.getColor().getColorAsInt();
                        // For example, shader colour (10,20,30) against pixel (12,18,30) gives a
                        // distance of 2+2+0 = 4.
                        int distance = (int)(Math.abs(shaderColor[0] - rgba[0]) +
                                Math.abs(shaderColor[1] - rgba[1]) +
                                Math.abs(shaderColor[2] - rgba[2]));

                        if (distance < minDistance) {
                            minDistance = distance;
                            selectedShaderColour = shaderColor;
                            selectedProgram = program;
                        }
                    }
                }

                //Cache the program found for this colour
                if (selectedProgram != null) {
                    // The program id is the bin name, so the colour is set under that same name.
                    info.setCategoryColour(selectedProgram.getId().toString(), selectedShaderColour);
                    cachedColourToProgramMap.put(key, selectedProgram);
                }
            } else {
                selectedProgram = cachedColourToProgramMap.get(key);
            }

            //Increment the bin of the program found or cached
            if (selectedProgram != null) {
                String bin = selectedProgram.getId().toString();
                item.incBin(framebuffer, bin);
            }
        }

        @Override
        protected void addMissingCategories(HistogramInformation info, 
                HistogramViewItem<@NonNull GlFramebufferAsset> histogramViewItem) {

            //No missing categories in shadermap
        }
    }
}
