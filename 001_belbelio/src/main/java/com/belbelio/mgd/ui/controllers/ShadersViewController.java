/*
 * Keeps the list of shaders of one shader type that are linked at the snapshot the user navigates
 * to, along with compiler statistics for them and a copy-to-clipboard command. A navigation event
 * supplies a snapshot future, and refreshListItems then builds the new items and starts a
 * statistics task off the UI thread. It then swaps the model, render pass and items on the UI
 * thread and resets the totals. When the statistics task completes, a second UI-thread hop sets a
 * property that all new items share, and its listener updates the totals only if that task is
 * still the current one. close unregisters the navigation listener.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.offlinecompiler.GlShaderCompiler;
import com.belbelio.mgd.core.offlinecompiler.GlShaderStats;
import com.belbelio.mgd.core.offlinecompiler.IGlStatistic;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.FutureExceptionFunction;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.ui.controllers.commands.Commands;
import com.belbelio.mgd.ui.controllers.commands.ICommand;
import com.belbelio.mgd.ui.controllers.commands.ICommandDispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.ObservableSet;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class ShadersViewController implements ICommandDispatcher<ShadersViewListItem>, INavigationChangedListener {

    /**
     * Must belong to the GLES shader-type constant group, as the constructor asserts, and is used
     * to filter the snapshot's linked shaders in refreshListItems.
     */
    private final @NonNull AbstractConstantOrAliasSpecExtended targetShaderType;

    /**
     * Weak references, so get() can return null once the model or render pass is collected, as
     * well as when no snapshot is selected; both are replaced together on the UI thread in
     * refreshListItems.
     */
    private @NonNull WeakReference<@Nullable TraceDataModel> currentModel = new WeakReference<>(null);
    private @NonNull WeakReference<@Nullable FrameRenderPass> currentRenderPass = new WeakReference<>(null);

    private @NonNull SimpleBooleanProperty statisticsFinishedLoadingProperty = new SimpleBooleanProperty(false);
    /**
     * Null means the total is not yet known; it is only set when the statistics getter reports a
     * non-null total.
     */
    private final @NonNull SimpleObjectProperty<@Nullable Long> totalCyclesProperty = new SimpleObjectProperty<>(
            null);

    private final @NonNull GlShaderCompiler shaderCompiler;
    /**
     * The identity of this future marks the current refresh: the statistics listener compares
     * against it, close sets it to null, and copySelected joins it.
     */
    private @Nullable CompletableFuture<ShadersViewStatisticsGetter> currentlyRunningStatisticsGetterFuture = null;

    private final @NonNull ObservableList<@NonNull ShadersViewListItem> items = NullUtils.neverNull(FXCollections.observableArrayList());

    /**
     * Sorted by each statistic's default ordering; since the TreeSet uses that comparator for
     * equality, a second statistic with the same ordering value is dropped.
     */
    private final @NonNull ObservableSet<@NonNull IGlStatistic> shaderCompilerStatistics;

    /**
     * Kept equal to the view's selection by bindSelectedIndices; together with items it forms the
     * selection passed to commands.
     */
    private final @NonNull ObservableList<Integer> selectedIndices = NullUtils.neverNull(FXCollections.observableArrayList());

    private final @NonNull ICommand<ShadersViewListItem> copyCommand = new ICommand<ShadersViewListItem>() {
        @Override
        public void execute(TraceDataModel tdm, List<? extends ShadersViewListItem> selected) {
            copySelected(selected);
        }

        @Override
        public @NonNull String getLabel() {
            return "Copy";
        }

        @Override
        public boolean isEnabled(TraceDataModel tdm, List<? extends ShadersViewListItem> selected) {
            // The copy command is enabled only when something is selected.
            return !selected.isEmpty();
        }
    };

    public ShadersViewController(@NonNull AbstractConstantOrAliasSpecExtended targetShaderType) {
        assert KapiSpec.GLES.constantGroups.SHADERTYPE.contains(targetShaderType): "Unexpected targetShaderType - " + targetShaderType;
        this.targetShaderType = targetShaderType;
        shaderCompilerStatistics = NullUtils
                .neverNull(FXCollections.observableSet(new TreeSet<>(new Comparator<@NonNull IGlStatistic>() {
                    @Override
                    public int compare(@NonNull IGlStatistic o1, @NonNull IGlStatistic o2) {
                        // compare int representing each statistic's defined order
                        return Integer.compare(o1.getGlShaderStatType().getDefaultOrdering(),
                                o2.getGlShaderStatType().getDefaultOrdering());
                    }
                })));
        shaderCompiler = NullUtils.neverNull(CoreInstance.getGlShaderCompiler());
        // Filled once from the compiler's statistics at construction; the set is not refreshed
        // afterwards.
        for (IGlStatistic i : shaderCompiler.getStatistics()) {
            shaderCompilerStatistics.add(NullUtils.neverNull(i));
        }

        CoreInstance.getNavigationManager().addNavigationChangedListener(this);
    }

    public void bindSelectedIndices(@NonNull ObservableList<Integer> indices) {
        // bindContent copies one way, so changes to indices flow into selectedIndices but not
        // back.
        Bindings.bindContent(selectedIndices, indices);
    }

    @Override
    public boolean canDispatchCommand(@NonNull ICommand<? super ShadersViewListItem> command) {
        // The model passed to the command may be null when no snapshot is selected or the model
        // has been collected.
        return command.isEnabled(currentModel.get(), Commands.makeSelectionList(selectedIndices, items));
    }

    public void close() {
        assert Platform.isFxApplicationThread();
        CoreInstance.getNavigationManager().removeNavigationChangedListener(this);
        items.clear();

        // Resetting the future to null also makes any still-pending statistics listener ignore its
        // result, because its identity check fails.
        statisticsFinishedLoadingProperty.set(false);
        totalCyclesProperty.set(null);
        currentlyRunningStatisticsGetterFuture = null;
    }

    @Override
    public void dispatchCommand(@NonNull ICommand<? super ShadersViewListItem> command) {
        command.execute(currentModel.get(), Commands.makeSelectionList(selectedIndices, items));
    }

    /**
     * Get a Command to copy the Shaders View's items.
     *
     * @return Command for copying items
     */
    public @NonNull ICommand<ShadersViewListItem> getCopyCommand() {
        return this.copyCommand;
    }

    /**
     * @return currently selected Render Pass currentRenderPass, <code>null</code> if empty
     */
    public @Nullable FrameRenderPass getCurrentRenderPass() {
        return this.currentRenderPass.get();
    }

    public @NonNull ObservableSet<@NonNull IGlStatistic> getShaderCompilerStatistics() {
        return shaderCompilerStatistics;
    }

    public @NonNull ObservableList<@NonNull ShadersViewListItem> getShadersList() {
        return items;
    }

    public @NonNull AbstractConstantOrAliasSpecExtended getTargetShaderType() {
        return targetShaderType;
    }

    /**
     * @return ReadOnlyProperty wrapping total all-shaders stats for the selected frame,
     *         <code>null</code> if not yet known
     */
    public @NonNull ReadOnlyProperty<@Nullable Long> totalCycles() {
        return totalCyclesProperty;
    }

    public @NonNull ReadOnlyBooleanProperty statisticsFinishedLoading() {
        return statisticsFinishedLoadingProperty;
    }

    /**
     * Builds CSV text with one row per selected item: the item's own clipboard content followed by
     * one cell per compiler statistic.
     */
    private void copySelected(@NonNull final List<? extends ShadersViewListItem> selected) {
        assert Platform.isFxApplicationThread();
        Clipboard clipboard = Clipboard.getSystemClipboard();
        ClipboardContent content = new ClipboardContent();
        StringBuilder clipboardString = new StringBuilder();
        @Nullable
        final ShadersViewStatisticsGetter statsGetter;
        if (currentlyRunningStatisticsGetterFuture != null) {
            // join blocks the UI thread until the current statistics task finishes, so the copied
            // cells reflect the completed results.
            statsGetter = currentlyRunningStatisticsGetterFuture.join();
        } else {
            statsGetter = null;
        }
        for (ShadersViewListItem item : selected) {
            clipboardString.append(item.getClipboardContent());
            final GlShaderAsset shader = item.getShader();
            // With no task or no shader, stats stays null and every statistic cell becomes N/A.
            final GlShaderStats stats = (statsGetter != null && shader != null) ? statsGetter.getShaderStats(shader) : null;
            for (IGlStatistic s : shaderCompilerStatistics) {
                String cell = "N/A";
                if (stats != null) {
                    @Nullable
                    Object statVal = stats.getStat(s);
                    if (statVal != null) {
                        cell = statVal.toString();
                    }
                }
                // Cells follow the set's iteration order, which matches the header loop; with two
                // statistics, a row ends like ",12,N/A" before the newline.
                clipboardString.append(",").append(cell);
            }
            clipboardString.append("\n");
        }

        final String rawString = clipboardString.toString();
        // Don't copy at all if nothing was added to the copied string
        if (!rawString.isEmpty()) {
            StringBuilder copiedString = new StringBuilder();
            // Append column headers
            copiedString.append("Color,Program ID,Shader ID,Instances Run,Total Cycles,Percent Cycles,Binary Format,Notes");
            // Append columns for statistics provided by the shader compiler
            for (IGlStatistic s : shaderCompilerStatistics) {
                // The statistic headers come from the same sorted set as the row cells, so the
                // columns line up.
                copiedString.append(",").append(s.getGlShaderStatType().getName());
            }
            copiedString.append("\n"); // Header
            copiedString.append(rawString);

            content.putString(copiedString.toString());
            clipboard.setContent(content);
        }
    }

    /**
     * Returns false when there is no live model; otherwise it asserts that a snapshot is selected
     * and asks the program against that snapshot.
     */
    public boolean isProgramActive(@NonNull GlProgramAsset program) {
        assert Platform.isFxApplicationThread();
        TraceDataModel tdm = this.currentModel.get();
        if (tdm == null) {
            return false;
        }
        TraceStateSnapshot selected = tdm.getSelectedStateSnapshot();
        assert selected != null;
        return program.isActive(selected);
    }

    private void refreshListItems(@Nullable final TraceStateSnapshot newStateSnapshot) {
        // Must run off the UI thread, since building the items and starting the task happen here
        // before the hop to the UI thread.
        assert !Platform.isFxApplicationThread();
        @Nullable
        final CompletableFuture<ShadersViewStatisticsGetter> newStatisticsGetterTask;
        @Nullable
        final SimpleObjectProperty<ShadersViewStatisticsGetter> newStatisticsGetterProperty;
        @NonNull
        final List<@NonNull ShadersViewListItem> newListItems;
        // A current selection of -1 is treated like no snapshot: the list becomes empty and no
        // statistics task is started.
        if (newStateSnapshot == null || newStateSnapshot.getCurrentSelection() == -1) {
            newStatisticsGetterTask = null;
            newStatisticsGetterProperty = null;
            newListItems = NullUtils.EMPTY_LIST;
        } else {
            final @NonNull List<@NonNull GlShaderAsset> filteredShaderList =
                    newStateSnapshot.getAllLinkedShaders(this.targetShaderType);

            // A new task is started for each refresh; an earlier task is not cancelled, only
            // disregarded by the identity check below.
            newStatisticsGetterTask = ShadersViewStatisticsGetter.create(shaderCompiler, filteredShaderList);
            // One property is shared by every new item, so setting it once gives all of them the
            // statistics result.
            newStatisticsGetterProperty = new SimpleObjectProperty<>();
            // Create a list of ShadersViewListItems for the newly selected frame's shader stages
            // for the ShadersViewListView
            newListItems = NullUtils.neverNull(filteredShaderList
                    .stream()
                    .map((shader) -> new ShadersViewListItem(shader, newStatisticsGetterProperty))
                    .collect(Collectors.toCollection(ArrayList::new)));
        }

        // Back on UI thread
        Platform.runLater(() -> {
            TraceDataModel newModel = null;
            FrameRenderPass newRenderPass = null;
            // For a null snapshot, the model and render pass stay null, and the weak references
            // below then hold nothing.
            if (newStateSnapshot != null) {
                newModel = newStateSnapshot.getModel();
                FunctionCall fc = newStateSnapshot.getCurrentFunctionCall();
                // Each function call is expected to have a parent frame, which resolves the render
                // pass containing the call.
                Frame frame = fc.getParentFrame();
                assert frame != null;
                newRenderPass = frame.getRenderPassFor(fc);
            }
            this.currentModel = new WeakReference<>(newModel);
            this.currentRenderPass = new WeakReference<>(newRenderPass);
            this.items.setAll(newListItems);

            // The totals are cleared before the new statistics arrive, so the view shows them as
            // unknown or still loading in the meantime.
            this.totalCyclesProperty.set(null);
            this.currentlyRunningStatisticsGetterFuture = newStatisticsGetterTask;
            this.statisticsFinishedLoadingProperty.set(false);

            if (newStatisticsGetterProperty != null) {
                assert newStatisticsGetterTask != null;
                // Only fire listener when statistics retrieval is done
                newStatisticsGetterProperty.addListener((observable, oldValue, newValue) -> {
                    assert Platform.isFxApplicationThread();
                    // This drops stale results: if the user navigates from A to B before A's
                    // statistics finish, the current future is B's, so A's result does not
                    // overwrite the totals.
                    if (newStatisticsGetterTask == this.currentlyRunningStatisticsGetterFuture) {
                        final Float allShadersTotalCycles = newValue.getAllShadersTotalCycles();
                        if (allShadersTotalCycles != null) {
                            this.totalCyclesProperty.set(allShadersTotalCycles.longValue());
                        }
                        this.statisticsFinishedLoadingProperty.set(true);
                    }
                });
                // The task may complete on any thread, so the result is handed to the UI thread
                // before the property is set; the asserts expect the task never to fail.
                newStatisticsGetterTask.handle((result, exception) -> {
                    assert result != null;
                    assert exception == null;
                    // Send the stats to the listView items on the UI thread
                    Platform.runLater(() -> newStatisticsGetterProperty.set(result));

                    return null;
                });
            }
        });
    }

    @Override
    public void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent) {
        // The snapshot future completes off the UI thread, which refreshListItems asserts;
        // failures in the chain are handed to FutureExceptionFunction.get().
        navigationUriChangeEvent.getTraceStateSnapshotReady()
                .thenAccept(this::refreshListItems)
                .exceptionally(FutureExceptionFunction.get());
    }
}
