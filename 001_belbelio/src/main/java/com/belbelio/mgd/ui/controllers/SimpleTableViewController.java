package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.FutureExceptionFunction;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NamedSingleThreadExecutor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.controllers.commands.Commands;
import com.belbelio.mgd.ui.controllers.commands.ICommand;
import com.belbelio.mgd.ui.controllers.commands.ICommandDispatcher;

import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.binding.Bindings;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Class providing basic functionality to be used as a controller for a TableView
 */
public abstract class SimpleTableViewController<T extends IClipboardCopyable>
        implements INavigationChangedListener, ICommandDispatcher<T> {
    /**
     * One shared daemon thread for all table controllers, so setupData and refreshData calls run
     * one at a time, in submission order, off the FX thread.
     */
    private static final @NonNull NamedSingleThreadExecutor executor =
            new NamedSingleThreadExecutor("SimpleTableViewExecutor", true); //$NON-NLS-1$

    private final @NonNull ICommand<T> copyCommand = new ICommand<T>() {

        @Override
        public void execute(TraceDataModel model, @NonNull List<? extends T> selection) {
            copySelected(selection);
        }

        @Override
        public @NonNull String getLabel() {
            return "Copy"; //$NON-NLS-1$
        }

        @Override
        public boolean isEnabled(TraceDataModel model, @NonNull List<? extends T> selection) {
            return !selection.isEmpty();
        }
    };

    /**
     * Weak so a table does not keep a closed trace model alive; starts empty so the first snapshot
     * always counts as a new model.
     */
    private @NonNull WeakReference<@Nullable TraceDataModel> currentModel = new WeakReference<>(null);
    protected final @NonNull ObservableList<T> itemList = NullUtils.neverNull(FXCollections.observableArrayList());
    private final @NonNull FilteredList<T> filteredList = new FilteredList<>(this.itemList);
    /**
     * Items flow itemList, then filter, then sort; the UI and selection indices see only the
     * sorted view.
     */
    private final @NonNull SortedList<T> sortedItemList = new SortedList<>(this.filteredList);
    protected final @NonNull ObservableList<Integer> selectedIndices =
            NullUtils.neverNull(FXCollections.observableArrayList());

    public @NonNull ObservableList<T> getItemList() {
        return this.sortedItemList;
    }

    /**
     * Used to construct the list of table items when the model has changed
     * @param snapshot The current trace state snapshot
     */
    protected abstract void setupData(@Nullable TraceStateSnapshot snapshot);
    /**
     * Used to update the list of table items when the model is still the same
     * @param snapshot The current trace state snapshot
     */
    protected abstract void refreshData(@Nullable TraceStateSnapshot snapshot);

    // implementation of INavigationChangedListener

    @Override
    public void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent) {
        // The model swap happens on the FX thread so dispatchCommand and canDispatchCommand read a
        // consistent current model.
        navigationUriChangeEvent.getTraceStateSnapshotReady().thenAccept(snapshot -> Platform.runLater(() -> {
            final TraceDataModel oldModel = this.currentModel.get();
            final TraceDataModel newModel = snapshot != null ? snapshot.getModel() : null;
            this.currentModel = new WeakReference<>(newModel);

            executor.runLater(() -> {
                // Identity comparison: only a different model object rebuilds the data; the same
                // model just refreshes it. A null model after a null model counts as the same.
                if (oldModel != newModel) {
                    setupData(snapshot);
                } else {
                    refreshData(snapshot);
                }
            });
        })).exceptionally(FutureExceptionFunction.get());
    }

    // cleanup handling

    public void close() {
        CoreInstance.getNavigationManager().removeNavigationChangedListener(this);
    }

    /**
     * Bind selected indices to the ones provided;
     * to be updated when the sorted list's comparator invalidates, too.
     * @param indices The new selected indices
     */
    public void bindSelectedIndices(ObservableList<Integer> indices) {
        Bindings.bindContent(this.selectedIndices, indices);
        // Rebinding after every comparator change keeps the selection synced with the re-sorted
        // list; note each call adds another listener.
        this.sortedItemList.comparatorProperty().addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                Bindings.bindContent(SimpleTableViewController.this.selectedIndices, indices);
            }
        });

    }

    public void bindComparatorProperty(ObservableValue<? extends Comparator<? super T>> comparatorProperty) {
        this.sortedItemList.comparatorProperty().bind(comparatorProperty);
    }

    /**
     * Copy the clipboard content of the given items to the system clipboard, one item per line
     * @param list List of objects implementing IClipboardCopyable
     */
    protected void copySelected(@NonNull List<? extends IClipboardCopyable> list) {
        final Clipboard clipboard = Clipboard.getSystemClipboard();
        final ClipboardContent clipboardContent = new ClipboardContent();
        final StringBuilder stringBuilder = new StringBuilder();
        for (IClipboardCopyable clipboardItem : list) {
            stringBuilder.append(clipboardItem.getClipboardContent()).append("\n"); //$NON-NLS-1$
        }
        String stringToCopy = stringBuilder.toString();
        // An empty selection leaves the clipboard unchanged instead of clearing it.
        if (!stringToCopy.isEmpty()) {
            clipboardContent.putString(stringToCopy);
            clipboard.setContent(clipboardContent);
        }
    }

    // implementation of ICommandDispatcher

    public @NonNull ICommand<T> getCopyCommand() {
        return this.copyCommand;
    }

    @Override
    public void dispatchCommand(@NonNull ICommand<? super T> command) {
        // Must run on the FX thread, since selection and model are changed there.
        assert Platform.isFxApplicationThread();
        // List generics need "?" wildcard, contravariance of java generics bites again.
        command.execute(this.currentModel.get(), Commands.makeSelectionList(this.selectedIndices, this.sortedItemList));
    }

    @Override
    public boolean canDispatchCommand(@NonNull ICommand<? super T> command) {
        assert Platform.isFxApplicationThread();
        // List generics need "?" wildcard, contravariance of java generics bites again.
        return command.isEnabled(this.currentModel.get(),
                Commands.makeSelectionList(this.selectedIndices, this.sortedItemList));
    }

    public void setFilteredListPredicate(Predicate<T> predicate) {
        this.filteredList.setPredicate(predicate);
    }
}
