package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.BookmarkModel;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.Activator;
import com.belbelio.mgd.ui.DialogFileTypes;
import com.belbelio.mgd.ui.UIHandler;
import com.belbelio.mgd.ui.UIUpdateTimerListener;
import com.belbelio.mgd.ui.controllers.commands.ICommand;
import com.belbelio.mgd.ui.controllers.commands.ICommandDispatcher;
import com.belbelio.mgd.ui.editorinput.TargetEditorInput;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;
import com.belbelio.mgd.ui.utils.FileDialogHelper;
import com.belbelio.mgd.ui.views.TraceEditorMarkerSets;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyIntegerProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.TableColumn;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.util.Callback;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * A controller class for the trace editor UI.
 */
public class TraceEditorController implements UIUpdateTimerListener, INavigationChangedListener, ICommandDispatcher<FunctionCall> {
    /** The list of Function Calls shown by the editor. */
    private final @NonNull ObservableList<@NonNull FunctionCall> functionCallList = NullUtils.neverNull(FXCollections.observableArrayList());
    /** The input used by this editor. */
    private final @NonNull TargetEditorInput traceEditorInput;
    /** The target in use for this editor. */
    private final @NonNull AbstractTarget target;
    /**
     * Number of calls from the current model already appended to functionCallList; refreshContent
     * only fetches calls at or past this index, and it goes back to 0 whenever the model changes.
     */
    private int prevItemCount = 0;
    /**
     * Set on the timer thread and cleared on the FX thread, so at most one refresh is queued with
     * Platform.runLater at any time; volatile so the timer thread sees the clear.
     */
    private volatile boolean isRefreshing = false;
    private final @NonNull StringProperty editorName = new SimpleStringProperty();
    private final @NonNull ObjectProperty<@Nullable TraceDataModel> currentModel = new SimpleObjectProperty<>();
    private final @NonNull ObjectProperty<FunctionCall> selectedFunctionCall = new SimpleObjectProperty<>();
    private final @NonNull ObjectProperty<@Nullable ObservableList<FunctionCall>> selectedFunctionCallsList = new SimpleObjectProperty<>();
    //Cached selection, cleared whenever the model or the selection list changes
    private @Nullable SelectedFunctionCalls currentlySelectedFunctionCalls = null;
    /**
     * Drops the cached selection, so the next getSelectedFunctionCalls rebuilds it from the
     * current model and selection list.
     */
    private final @NonNull InvalidationListener currentlySelectedFunctionCallsInvalidationListener = observable -> {
        currentlySelectedFunctionCalls = null;
    };
    /** A property used to change the selection in the Trace Outline. */
    private final @NonNull IntegerProperty preferredTraceSelection;
    /** The current resolved Location in the Trace Outline. */
    private final @NonNull ReadOnlyObjectWrapper<@Nullable FunctionCall> currentResolvedLocation = new ReadOnlyObjectWrapper<>(null);
    /** A property that is toggled in order to trigger UI updates. */
    private final @NonNull BooleanProperty refreshUi = new SimpleBooleanProperty(false);
    /** The additional marker sets used by the trace editor. */
    private final @NonNull TraceEditorMarkerSets markerSets = new TraceEditorMarkerSets();
    /** A list of all note properties, associated with each row in the outline, to update when bookmarks change. */
    private final @NonNull List<WeakReference<ExternallyUpdateableStringProperty>> listOfNoteProperties = new ArrayList<>();
    /** The copy to clipboard command. */
    private final @NonNull ICommand<FunctionCall> copyCommand = new ICommand<FunctionCall>() {
        @Override
        public void execute(TraceDataModel model, @NonNull List<? extends FunctionCall> selection) {
            copySelected(selection);
        }

        @Override
        public @NonNull String getLabel() {
            return "Copy";
        }

        @Override
        public boolean isEnabled(TraceDataModel model, List<? extends FunctionCall> selection) {
            return !selection.isEmpty();
        }
    };
    
    /**
     * Called by {@link BookmarkModel} whenever the list of bookmarks changes.
     */
    private final BookmarkModel.@NonNull IBookmarkChangeListener bookmarksListener;
    /** Flag to indicate that bookmarks are in the process of being updated. */
    private final @NonNull AtomicBoolean isUpdatingBookmarks = new AtomicBoolean(false);

    /**
     * Constructor.
     * 
     * @param ei the input for the trace that is being edited.
     */
    public TraceEditorController(@NonNull TargetEditorInput ei) {
        this.traceEditorInput = ei;
        this.target = ei.getTargetConnection().getTarget();
        this.preferredTraceSelection = new SimpleIntegerProperty();
        this.bookmarksListener = new BookmarkModel.IBookmarkChangeListener() {
            @Override
            public boolean onBookmarksChange(@NonNull TraceDataModel model, @NonNull Map<@NonNull FunctionCall, BookmarkModel.@Nullable Bookmark> modifiedBookmarks) {
                // Avoid queueing additional updates unless the UI thread has had a chance to process the last one.
                if (!TraceEditorController.this.isUpdatingBookmarks.compareAndSet(false, true))
                    return false;
                // Bookmark changes may be reported off the FX thread, but updateBookmarks touches
                // marker sets and note properties, which must be changed on the FX thread.
                Platform.runLater(() -> {
                    try {
                        TraceEditorController.this.updateBookmarks(model, modifiedBookmarks);
                    } finally {
                        // Cleared in finally so that an exception in updateBookmarks does not
                        // block every later bookmark update.
                        TraceEditorController.this.isUpdatingBookmarks.set(false);
                    }
                });
                return true;
            }
        };
        // Swapping models detaches the old bookmark listener and empties the list, markers and
        // counter before anything is loaded from the new model; otherwise calls from both models
        // would mix.
        this.currentModel.addListener((ChangeListener<TraceDataModel>) (observable, oldValue, newValue) -> {
            assert Platform.isFxApplicationThread();
            if (oldValue != null) {
                oldValue.getBookmarkModel().removeListener(this.bookmarksListener);
                this.functionCallList.clear();
                this.markerSets.clearAll();
                this.preferredTraceSelection.set(0);
                // Resetting the counter makes the next refreshContent reload the new model from
                // index 0.
                this.prevItemCount = 0;
            }
            if (newValue != null) {
                final List<@NonNull Number> newMarkerSets = new ArrayList<>();
                // The first callback collects the indices of the existing bookmarks before
                // this.bookmarksListener is registered for later changes.
                newValue.getBookmarkModel().addListener((fc, bookmark) -> {
                    newMarkerSets.add(NullUtils.intValueOf(fc.getIndex()));
                }, this.bookmarksListener);
                this.markerSets.getNotesMarkerSet().setActivePositions(newMarkerSets);
                // Fills the list straight away instead of waiting for the next timer tick.
                this.refreshContent();
            }
        });
        this.selectedFunctionCall.addListener((ChangeListener<FunctionCall>) (observable, oldValue, newValue) -> {
            assert Platform.isFxApplicationThread();
            if (newValue != null) {
                // Updates to the current Resolved Location can cause the selection to change, so avoid update loops
                if (this.currentResolvedLocation.get() != newValue) {
                    this.currentResolvedLocation.set(newValue);
                    // Passing this as the source lets onNavigationChanged skip the event this
                    // controller itself caused.
                    CoreInstance.getNavigationManager().setNavigationURI(new NavigationUri(newValue), this);
                }
            }
        });
        // This runs after the model listener added above, so the cache is also dropped on every
        // model change.
        this.currentModel.addListener(this.currentlySelectedFunctionCallsInvalidationListener);
        // The invalidation listener moves from the old selection list to the new one, so edits to
        // the list the view currently uses drop the cache.
        this.selectedFunctionCallsList.addListener((ChangeListener<ObservableList<FunctionCall>>) (observable, oldValue, newValue) -> {
            if (oldValue != null)
                oldValue.removeListener(this.currentlySelectedFunctionCallsInvalidationListener);
            if (newValue != null)
                newValue.addListener(this.currentlySelectedFunctionCallsInvalidationListener);
        });
        Activator.uiUpdateTimer.addListener(this);
        CoreInstance.getNavigationManager().addNavigationChangedListener(this);
    }
    
    /**
     * The single selection is bound and can only follow the given property until dispose unbinds
     * it; the list is watched for changes through selectedFunctionCallsList.
     */
    public void bindSelectedFunctionCalls(@NonNull ReadOnlyObjectProperty<FunctionCall> selectedFunctionCallProperty, @NonNull ObservableList<FunctionCall> selectedFunctionCalls) {
        this.selectedFunctionCall.bind(selectedFunctionCallProperty);
        this.selectedFunctionCallsList.set(selectedFunctionCalls);
    }

    /**
     * Returns the property for the resolved location in the Trace Outline.
     * 
     * @return the current resolved location.
     */
    public @NonNull ReadOnlyObjectProperty<@Nullable FunctionCall> currentResolvedLocationProperty() {
        return NullUtils.neverNull(this.currentResolvedLocation.getReadOnlyProperty());
    }
    
    /**
     * Returns a toggled boolean, used to force the UI to refresh itself.
     * 
     * @return the property used to force UI refreshes.
     */
    public @NonNull BooleanProperty refreshUi() {
        return this.refreshUi;
    }
    
    @Override
    public void onTick() {
        // Skips this tick if the previous refresh has not yet run on the FX thread, so ticks
        // cannot pile up behind a busy UI thread.
        if (this.isRefreshing)
            return;
        this.isRefreshing = true;
        Platform.runLater(() -> {
            try {
                this.refreshContent();
                // Its value has no meaning; listeners only react to the change itself.
                this.refreshUi.set(!this.refreshUi.get()); //Toggle this property to force a UI refresh
            } finally {
                // Cleared in finally so that one failed refresh does not stop all later ticks.
                this.isRefreshing = false;
            }
        });
    }

    /**
     * Returns the Function Call List for the data in the current model.
     * 
     * @return the function call list for the current model.
     */
    public @NonNull ObservableList<@NonNull FunctionCall> getFunctionCallList() {
        return this.functionCallList;
    }

    /**
     * Refresh the view to reflect the current state of the model.
     */
    private void refreshContent() {
        assert Platform.isFxApplicationThread();
        final @Nullable TraceDataModel model = this.currentModel.get();
        if (model == null)
            return;
        final int newNumberOfItems = model.count();
        // This is an incremental append. For example, with 100 calls already shown and a count of
        // 130, calls 100 to 129 are fetched. If the count shrinks, the difference is not positive
        // and nothing is removed.
        final int numberOfItemsToProcess = newNumberOfItems - this.prevItemCount;
        if (numberOfItemsToProcess > 0) {
            final List<@NonNull FunctionCall> newCalls = model.getCallItems(this.prevItemCount, numberOfItemsToProcess);
            this.functionCallList.addAll(newCalls);
            this.prevItemCount = newNumberOfItems;
        }
        this.editorName.setValue(this.traceEditorInput.getName());
    }
    
    /**
     * Get the trace editor input.
     * 
     * @return the trace editor input.
     */
    public @NonNull TargetEditorInput getTraceEditorInput() {
        return this.traceEditorInput;
    }

    /**
     * Called when the "save" menu item is selected. Saves the trace to its current file, or prompts for a file if it cannot be
     * saved there.
     * 
     * @param monitor the progress monitor to use.
     */
    public void doSave(@NonNull IProgressMonitor monitor) {
        // Live traces are paused first so the data does not keep growing while it is being
        // written.
        TargetConnectionManager.pauseAllLiveTraces();
        final File selectedFile;

        if (getTraceEditorInput().canSave()) {
            selectedFile = getTraceEditorInput().getCurrentFile();
        } else {
            selectedFile = FileDialogHelper.promptForFile(DialogFileTypes.SAVE_TRACE, PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                true, this.traceEditorInput.getCurrentFile());
        }
        // A null file means the user dismissed the dialog; the monitor is marked as cancelled so
        // the caller knows that nothing was saved.
        if (null==selectedFile) {
            monitor.setCanceled(true);
            return;
        }
        // The save runs later on the SWT thread, after doSave has returned, so the caller's
        // monitor is used after this method has finished.
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                try {
                    TraceEditorController.this.getTraceEditorInput().saveAs(monitor, selectedFile);
                    //Invoke app update on UI thread
                    Platform.runLater(()->{
                        TraceEditorController.this.editorName.set(TraceEditorController.this.traceEditorInput.getName());
                    });
                } catch (Exception e) {
                    UIHandler.errorMessage("Unable to Save", e.toString());
                }
            }
        });
    }

    /**
     * Returns whether the "save as" menu item should be enabled or disabled. Save As is only allowed once some function calls
     * have been captured.
     * 
     * @return whether save as is allowed or not.
     */
    public boolean isSaveAsAllowed() {       
        // Reads the live total from the target rather than the size of functionCallList, which may
        // not have caught up with the latest timer tick.
        if (this.traceEditorInput.getTargetConnection().getTarget().getTotalFunctionCallCount() > 0)
            return true;
        return false;
    }

    /**
     * Called when "Save As" is used to save the trace data to a new file. Asks for the file to save to, then saves in a
     * background job and updates the editor name afterwards.
     */
    public void doSaveAs() {
        TargetConnectionManager.pauseAllLiveTraces();
        final File selectedFile = FileDialogHelper.promptForFile(DialogFileTypes.SAVE_TRACE, PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
            true, this.traceEditorInput.getCurrentFile());
        if (null==selectedFile)
            return;
        // The write runs in a background job so the UI is not blocked; setUser(true) shows its
        // progress to the user.
        final Job job = new Job("Saving trace file") {

            @Override
            protected IStatus run(IProgressMonitor monitor) {
                try {
                    if (monitor == null)
                        return null;
                    TraceEditorController.this.traceEditorInput.saveAs(monitor, selectedFile);
                    //Invoke app update on UI thread
                    Platform.runLater(()->{
                        TraceEditorController.this.editorName.set(TraceEditorController.this.traceEditorInput.getName());
                    });
                    // A save that the user cancels part way still renames the editor first, then
                    // reports CANCEL_STATUS.
                    return monitor.isCanceled() ? Status.CANCEL_STATUS : Status.OK_STATUS;
                } catch (Exception e) {
                    UIHandler.errorMessage("Unable to Save", e.getLocalizedMessage());
                    return Status.CANCEL_STATUS;
                }
            }
        };
        job.setUser(true);
        job.schedule();
    }

    /**
     * Returns the Editor name property.
     * 
     * @return the name for this editor
     */
    public @NonNull ReadOnlyStringProperty getEditorName() {
        return this.editorName;
    }

    /**
     * Returns the property used to change the current selection in the Trace Outline.
     * 
     * @return the preferred selected position in the outline.
     */
    public @NonNull ReadOnlyIntegerProperty getPreferredTraceSelection() {
        return this.preferredTraceSelection;
    }

    /**
     * Determine if this Trace Editor should process the Navigation URI event.
     * 
     * @param navigationUriChangeEvent the Navigation URI event that has been triggered.
     */
    @Override
    public void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent) {
        // Events whose source is this controller are ignored, which stops it reacting to its own
        // navigation changes.
        if (navigationUriChangeEvent.didNotOriginateHere(this)) {
            navigationUriChangeEvent.getNewResolvedFunctionCall((newFunction) -> {
                if (null != newFunction) {
                    // Only calls whose model belongs to this editor's target are accepted; other
                    // editors handle the rest.
                    if (newFunction.getModel().getParentProcessTarget().getParentTarget() == this.target) {
                        //Update the properties on the UI thread
                        Platform.runLater(()->{
                            this.currentModel.set(newFunction.getModel());
                            this.currentResolvedLocation.set(newFunction);
                        });
                    }
                }
                return null; //Unused
            });
        }
    }

    /**
     * Called from the Trace Outline Controller to enforce Trace data model selection changes.
     * The specified selection is resolved to the current invocation.
     * 
     * @param functionCallIndex the call index that should be resolved to the current call state.
     * @param source the source of this navigation request.
     */
    public void navigateToNewFunctionNumber(int functionCallIndex, @NonNull Object source) {
        assert Platform.isFxApplicationThread();
        final TraceDataModel model = this.currentModel.get();
        // Callers must only navigate while a model is set; with assertions disabled, a null model
        // fails with a NullPointerException.
        assert model != null;
        CoreInstance.getNavigationManager().setNavigationURI(new NavigationUri(model.getCallItem(functionCallIndex)), source);
    }
    
    /**
     * Get the copy command.
     * 
     * @return the copy command.
     */
    public @NonNull ICommand<FunctionCall> getCopyCommand() {
        return this.copyCommand;
    }

    /**
     * The result is built lazily and cached until the model or the selection list changes.
     */
    private @NonNull SelectedFunctionCalls getSelectedFunctionCalls() {
        assert Platform.isFxApplicationThread();
        SelectedFunctionCalls selected = this.currentlySelectedFunctionCalls;
        if (selected == null)
            selected = new SelectedFunctionCalls();
        // Store is needed for reuse; a new instance is only built when the cache is empty.
        this.currentlySelectedFunctionCalls = selected;
        return selected;
    }

    @Override
    public void dispatchCommand(@NonNull ICommand<? super FunctionCall> command) {
        assert Platform.isFxApplicationThread();
        final SelectedFunctionCalls selected = getSelectedFunctionCalls();
        //Only dispatch when there is a current model; the selection only holds calls from that model.
        if (selected.model != null)
            command.execute(selected.model, selected.selectedFunctionCalls);
    }

    @Override
    public boolean canDispatchCommand(@NonNull ICommand<? super FunctionCall> command) {
        assert Platform.isFxApplicationThread();
        final SelectedFunctionCalls selected = getSelectedFunctionCalls();
        // Every command is disabled when no model is set.
        if (selected.model != null)
            return command.isEnabled(selected.model, selected.selectedFunctionCalls);
        return false;
    }
    
    /**
     * From the underlying table copy each item to the clipboard. Prepend each line with the index.
     * 
     * @param selectedItems the items to copy.
     */
    private static void copySelected(@NonNull List<? extends FunctionCall> selectedItems) {
        final Clipboard clipboard = Clipboard.getSystemClipboard();
        final ClipboardContent content = new ClipboardContent();
        final StringBuilder stringBuilder = new StringBuilder();
        String copyString;
        for (FunctionCall fc : selectedItems) {
            // Each line has the form "<index>\t<name and arguments>\n", for example
            // "42\tglDrawArrays(...)".
            stringBuilder.append(fc.getIndex()).append("\t");
            stringBuilder.append(fc.getFullNameAndArguments()).append("\n");
        }
        copyString = stringBuilder.toString();
        // An empty selection leaves the clipboard unchanged instead of clearing it.
        if (!copyString.isEmpty()) {
            content.putString(copyString);
            clipboard.setContent(content);
        }
    }

    /**
     * Dispose this controller as its containing editor has been disposed.
     */
    public void dispose() {
        // Both registrations are removed first, so that no tick or navigation event arrives while
        // the rest of the state is being torn down.
        CoreInstance.getNavigationManager().removeNavigationChangedListener(this);
        Activator.uiUpdateTimer.removeListener(this);
        this.currentResolvedLocation.set(null);
        this.selectedFunctionCall.unbind();
        // Setting null runs the selection-list listener, which removes the invalidation listener
        // from the old list.
        this.selectedFunctionCallsList.set(null);
        this.functionCallList.clear();
        this.traceEditorInput.release();
    }

    /**
     * Toggle the display of Notes.
     */
    public void toggleNotes() {
        // The marker set belongs to the FX scene, so the toggle is made on the FX thread even when
        // it is called from another thread.
        Platform.runLater(() -> {
            this.markerSets.getNotesMarkerSet().setVisible(!this.markerSets.getNotesMarkerSet().isVisible());
        });
    }
    
    /**
     * Returns the markerSets field.
     * @return the {@link TraceEditorMarkerSets} used for this Trace Editor Controller.
     */
    public @NonNull TraceEditorMarkerSets getMarkerSets() {
        return this.markerSets;
    }
    
    /**
     * Get the associated target.
     * 
     * @return the target.
     */
    public @NonNull AbstractTarget getTarget() {
        return this.target;
    }

    /**
     * Add empty bookmarks for the selected function calls.
     */
    public void addEmptyBookmarks() {
        assert Platform.isFxApplicationThread(); //No concurrency issues.
        final SelectedFunctionCalls selected = getSelectedFunctionCalls();
        if (selected.model != null)
            selected.model.getBookmarkModel().addEmptyBookmarks(selected.selectedFunctionCalls);
    }

    /**
     * Remove bookmarks for the selected function calls.
     */
    public void removeBookmarks() {
        assert Platform.isFxApplicationThread(); //No concurrency issues.
        final SelectedFunctionCalls selected = getSelectedFunctionCalls();
        if (selected.model != null)
            selected.model.getBookmarkModel().removeBookmarks(selected.selectedFunctionCalls);
    }
    
    /**
     * Returns a Callback that is used by Notes column in the Outline.
     * 
     * @return the cell factory for the notes column
     */
    public Callback<TableColumn.CellDataFeatures<FunctionCall, String>, ObservableValue<String>> getNotesCellFactory() {
        return new Callback<TableColumn.CellDataFeatures<FunctionCall, String>, ObservableValue<String>>() {
            @Override
            public ObservableValue<String> call(TableColumn.CellDataFeatures<FunctionCall, String> param) {
                final FunctionCall fc = param.getValue();
                // Looked up through the row's own model, not through currentModel.
                final BookmarkModel.Bookmark b = fc.getModel().getBookmarkModel().getBookmark(fc);
                final String note = b != null ?
                    b.getNote() :
                    null;
                //Track the property weakly so that it can be refreshed whenever bookmarks change.
                final ExternallyUpdateableStringProperty stringProperty = new ExternallyUpdateableStringProperty(note);
                // Only weak references are kept, so table cells that are no longer used can be
                // collected; the list is pruned in updateNoteProperties.
                TraceEditorController.this.listOfNoteProperties.add(new WeakReference<>(stringProperty));
                return stringProperty;
            }
        };
    }
    
    /**
     * Called by {@link #bookmarksListener} whenever bookmarks are changed.  First updates {@link #markerSets} and
     * then updates the Notes column in the outline by invoking {@link #updateNoteProperties()}.
     * 
     * @param model the model that owns the bookmarks.
     * @param modifiedBookmarks the map of modified bookmarks.
     */
    @SuppressWarnings("null")
    private void updateBookmarks(@NonNull TraceDataModel model, @NonNull Map<@NonNull FunctionCall, BookmarkModel.@Nullable Bookmark> modifiedBookmarks) {
        final @Nullable TraceDataModel currentModel = this.currentModel.get();
        // Bookmark updates are queued, so the model may have changed before this runs; updates
        // from any model other than the current one are dropped.
        if (!model.equals(currentModel))
            return;
        @NonNull Set<@NonNull Integer> additions = new LinkedHashSet<>();
        @NonNull Set<@NonNull Integer> removals = new LinkedHashSet<>();
        for (final Map.Entry<@NonNull FunctionCall, BookmarkModel.@Nullable Bookmark> entry : modifiedBookmarks.entrySet()) {
            @NonNull FunctionCall fc = entry.getKey();
            BookmarkModel.@Nullable Bookmark bookmark = entry.getValue();
            if (bookmark != null) {
                additions.add(NullUtils.intValueOf(fc.getIndex()));
            } else {
                removals.add(NullUtils.intValueOf(fc.getIndex()));
            }
        }
        // Removals are applied before additions, so a position found in both sets ends up active.
        this.markerSets.getNotesMarkerSet().removeActivePositions(removals);
        this.markerSets.getNotesMarkerSet().addActivePositions(additions);
        this.updateNoteProperties();
    }

    /**
     * Used to update the Note column in the Outline after bookmarks change.
     */
    private void updateNoteProperties() {
        final List<WeakReference<ExternallyUpdateableStringProperty>> nullItemsToRemove = new ArrayList<>();
        //Properties that have been garbage collected are dropped from the list.
        for (WeakReference<ExternallyUpdateableStringProperty> property : this.listOfNoteProperties) {
            final ExternallyUpdateableStringProperty externallyUpdateableStringProperty = property.get();
            if (externallyUpdateableStringProperty != null) {
                // The value is unchanged, so the event is fired directly; this makes the bound
                // cell read the note again.
                externallyUpdateableStringProperty.fireChangedEvent();
            } else {
                nullItemsToRemove.add(property);
            }
        }
        // Entries are collected and removed after the loop, because removing them while iterating
        // would throw ConcurrentModificationException.
        this.listOfNoteProperties.removeAll(nullItemsToRemove);
    }
    
    /**
     * A helper extension of {@link SimpleStringProperty} is used for the Notes column in the Trace Outline in order to trigger
     * a forced update of the property when bookmarks are changed.
     */
    private class ExternallyUpdateableStringProperty extends SimpleStringProperty {
        /**
         * Constructor.
         * @param string the initial text for this property.
         */
        public ExternallyUpdateableStringProperty(@Nullable String string) {
            super(string);
        }

        /**
         * Called to fire a value change event.
         */
        public void fireChangedEvent() {
            // fireValueChangedEvent is protected in the base class; this method exposes it to the
            // controller.
            this.fireValueChangedEvent();
        }
    }
    
    /**
     * Helper class giving access to the {@link FunctionCall} objects currently selected in the Trace Outline.
     */
    private class SelectedFunctionCalls {
        /**
         * The current model object
         */
        private final @Nullable TraceDataModel model;

        /**
         * The function calls currently selected in the Trace Outline.
         */
        private final @NonNull List<@NonNull FunctionCall> selectedFunctionCalls;
        
        private SelectedFunctionCalls() {
            assert Platform.isFxApplicationThread();
            this.model = TraceEditorController.this.currentModel.get();
            final List<FunctionCall> fcs = TraceEditorController.this.selectedFunctionCallsList.get();
            // With no model or no selection list the selection is the shared empty list, so
            // commands see an empty list rather than null.
            if (this.model != null && fcs != null) {
                final List<@NonNull FunctionCall> selected = new ArrayList<>(fcs.size());
                for (FunctionCall fc : fcs) {
                    //Only calls from the current model are kept.
                    if (fc != null && fc.getModel() == this.model)
                        selected.add(fc);
                }
                // Read-only snapshot; later changes to the selection list do not affect it, only
                // drop the cache.
                this.selectedFunctionCalls = NullUtils.neverNull(Collections.unmodifiableList(selected));
            } else {
                this.selectedFunctionCalls = NullUtils.EMPTY_LIST;
            }
        }
    }
}
