/*
 * Shows a trace of captured function calls as an editable JavaFX table inside an Eclipse editor
 * part. init must run first: it builds a TraceEditorController from the wrapped editor input and
 * reacts to the controller's name, preferred-selection and refresh properties. createFxScene then
 * loads the FXML layout, which injects the table and columns. It gives the table the controller's
 * function call list, installs cell and row factories, adds a narrow marker ruler on the right and
 * a hidden find control at the bottom, and attaches a context menu of controller commands. Rows
 * and the ruler both reflect the controller's marker sets (notes, analyses, search), and dispose
 * releases the controller, the table items and the find control.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyBranch;
import com.belbelio.mgd.core.target.data.BookmarkModel;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.TimestampUtils;
import com.belbelio.mgd.ui.FXImages;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.TraceEditorController;
import com.belbelio.mgd.ui.controllers.commands.Commands;
import com.belbelio.mgd.ui.controllers.commands.ICommand;
import com.belbelio.mgd.ui.controls.FXEditorPart;
import com.belbelio.mgd.ui.editorinput.TargetEditorInput;
import com.belbelio.mgd.ui.filterruler.FilterRuler;
import com.belbelio.mgd.ui.filterruler.MarkerSet;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;
import com.belbelio.mgd.ui.utils.ArgumentHierarchyTruncationPrinter;
import com.belbelio.mgd.ui.utils.FunctionStringConverter;
import com.belbelio.mgd.ui.utils.MonospaceTextTableCell;
import com.belbelio.mgd.ui.views.widgets.CommitOnFocusLostTextFieldTableCell;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;
import com.belbelio.mgd.ui.views.widgets.GraphicsContextColouredTableCell;
import com.belbelio.mgd.ui.views.widgets.TableHeaderTooltip;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.WeakInvalidationListener;
import javafx.beans.binding.Bindings;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleLongProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.css.PseudoClass;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.util.Callback;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public class TraceEditor extends FXEditorPart {

    /**
     * Pseudo-class switched on for a row whose index is in the notes marker set while that set is
     * visible; the stylesheet decides how the row looks.
     */
    private static final @NonNull PseudoClass ROW_BACKGROUND_WITH_NOTE =
        NullUtils.neverNull(PseudoClass.getPseudoClass("traceEditor-notesBackground")); //$NON-NLS-1$
    private static final @NonNull PseudoClass ROW_BACKGROUND_WITH_ANALYSIS =
        NullUtils.neverNull(PseudoClass.getPseudoClass("traceEditor-analysesBackground")); //$NON-NLS-1$
    private static final @NonNull PseudoClass ROW_BACKGROUND_WITH_SEARCH_RESULT =
        NullUtils.neverNull(PseudoClass.getPseudoClass("traceEditor-searchBackground")); //$NON-NLS-1$

    /**
     * Shared icon descriptors reused by every matching row; only the error icon is built per row,
     * because its tooltip includes that call's error text.
     */
    private static final @NonNull FunctionCallIcon DRAW_CALL_ICON = new FunctionCallIcon(FXImages.DRAW_CALL, "Draw Call"); //$NON-NLS-1$
    private static final @NonNull FunctionCallIcon CL_ENQUEUE_FUNCTION_CALL_ICON = new FunctionCallIcon(FXImages.CL_ENQUEUE_FUNCTION_CALL, "OpenCL Enqueue Call"); //$NON-NLS-1$
    private static final @NonNull FunctionCallIcon INTERESTING_FUNCTION_CALL_ICON = new FunctionCallIcon(FXImages.INTERESTING_FUNCTION_CALL, "Interesting Call"); //$NON-NLS-1$
    private static final @NonNull FunctionCallIcon FRAME_END_ICON = new FunctionCallIcon(FXImages.FRAME_END, "End of Frame"); //$NON-NLS-1$
    private static final @NonNull FunctionCallIcon MIDSTREAM_ATTACHMENT_ICON = new FunctionCallIcon(FXImages.MIDSTREAM_ATTACHMENT,
        "Call has target state information attached"); //$NON-NLS-1$

    /**
     * Describes a function call represented by icon with a human readable description.
     */
    static class FunctionCallIcon  {

        /** The associated icon. */
        public final @NonNull Image icon;

        /**
         * Constructor.
         */
        private FunctionCallIcon(final @NonNull Image icon, final @NonNull String description) {
            // Both fields are final and set only here, so one instance can be shared across many
            // cells.
            this.icon = icon;
            this.description = description;
        }

        /** The associated description of the function call. */
        public final @NonNull String description;
    }

    /**
     * Character budget handed to the truncation printer when rendering a call's argument hierarchy
     * in the function call column.
     */
    private static final int TARGET_MAX_FUNCTION_CALL_CHARACTERS =
        125;

    /**
     * Root of the FXML layout; createFxScene places the ruler in its right region and the find
     * control in its bottom region.
     */
    private BorderPane rootBorderPane;
    /**
     * Narrow marker strip beside the table; its marker values are row indices, from 0 to the last
     * row.
     */
    private FilterRuler filterRuler;

    @FXML private TableView<FunctionCall> traceEditorTableView;
    @FXML private TableColumn<FunctionCall, FunctionCallIcon> iconBoxColumn;
    @FXML private TableColumn<FunctionCall, Number> functionNumberColumn;
    @FXML private TableColumn<FunctionCall, Number> timeStartedColumn;
    @FXML private TableColumn<FunctionCall, Number> timeEndedColumn;
    @FXML private TableColumn<FunctionCall, Number> cpuTimeColumn;
    @FXML private TableColumn<FunctionCall, Number> pidColumn;
    @FXML private TableColumn<FunctionCall, Number> tidColumn;
    @FXML private TableColumn<FunctionCall, String> errorColumn;
    @FXML private TableColumn<FunctionCall, String> returnColumn;
    @FXML private TableColumn<FunctionCall, ArgumentHierarchyBranch> functionCallColumn;
    @FXML private TableColumn<FunctionCall, String> notesColumn;

    /**
     * Created in init; createFxScene, the save methods and the getters all dereference it, so they
     * rely on init having run.
     */
    private TraceEditorController controller;

    /**
     * Created in configureSearchControl and set to null in dispose; showSearchControl and the
     * Escape key handler use it.
     */
    private FindFunctionControl findControl;

    //--------------------------------------------------------------------------
    // FXEditorPart Implementation
    //--------------------------------------------------------------------------

    @Override
    public void init(final IEditorSite site, final IEditorInput input) throws PartInitException {
        // Checked only when assertions are enabled; otherwise a different input type fails at the
        // cast on the next line.
        assert(input instanceof TargetEditorInput.ProxyTargetEditor);
        // The input is a proxy, and the controller is built from the TargetEditorInput it wraps,
        // not from the proxy itself.
        controller = new TraceEditorController((TargetEditorInput)NullUtils.neverNull(((TargetEditorInput.ProxyTargetEditor) input).getEditor()));

        controller.getEditorName().addListener((observable, oldValue, newValue) ->
        {
            // A null editor name is shown as "Unknown" so the part title is never set to null.
            final String newName;
            if (newValue == null) {
                newName = "Unknown";
            } else {
                newName = newValue;
            }
            setPartName(newName);

            // Firing both properties makes the workbench re-query isDirty and the title after a
            // rename.
            firePropertyChange(PROP_DIRTY);
            firePropertyChange(PROP_TITLE);
        });

        // Replaces the whole selection with the single preferred row and scrolls it into view; the
        // value is unboxed with intValue, so it must not be null.
        controller.getPreferredTraceSelection().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(final ObservableValue<? extends Number> observable, final Number oldValue, final Number newValue)
            {
                traceEditorTableView.getSelectionModel().clearSelection();
                traceEditorTableView.getSelectionModel().select(newValue.intValue());
                traceEditorTableView.scrollTo(newValue.intValue());
            }
        });

        // The new boolean value is ignored; any change only asks the workbench to refresh the
        // dirty marker and the title.
        controller.refreshUi().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, final Boolean oldValue, final Boolean newValue) {
                firePropertyChange(PROP_DIRTY);
                firePropertyChange(PROP_TITLE);
            }
        });


        // The initial part name comes from the input; the name listener above replaces it whenever
        // the controller's editor name changes.
        setSite(site);
        setInput(input);
        setPartName(input.getName());
        // Registers this editor with the connection manager; dispose unmaps it, so the two calls
        // must stay paired.
        TargetConnectionManager.mapEditor(this);
    }

    /**
     * Null warnings are suppressed because the method returns null when the FXML cannot be loaded.
     */
    @SuppressWarnings("null")
    @Override
    protected Scene createFxScene() {
        // The resource path is absolute, so FramebuffersView only supplies the class used to
        // resolve it.
        final FXMLLoader fxmlLoader = new FXMLLoader(FramebuffersView.class.getResource("/resources/traceEditorView.fxml")); //$NON-NLS-1$
        // Must come before load so the loader injects the @FXML fields into this object.
        fxmlLoader.setController(this);

        try {
            rootBorderPane = (BorderPane)fxmlLoader.load();
        } catch (IOException e) {
            // On failure the error is logged and no scene is returned, so none of the table setup
            // below runs.
            CoreLogging.severe(null, e, null);
            return null;
        }

        // The table shows the controller's own list, so later changes to that list appear in the
        // table.
        traceEditorTableView.setItems(controller.getFunctionCallList());

        // When the controller resolves a new location, that row becomes the only selection and the
        // ruler marks it. If the row is already among the selected rows, for instance inside a
        // multi-selection, the selection and the ruler are left as they are.
        controller.currentResolvedLocationProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue != null) {
                final int toSelect = newValue.getIndex();
                if (!traceEditorTableView.getSelectionModel().getSelectedIndices().contains(toSelect)) {
                    traceEditorTableView.getSelectionModel().clearSelection();
                    traceEditorTableView.getSelectionModel().select(toSelect);
                    traceEditorTableView.scrollTo(toSelect);
                    filterRuler.setSelectedMarkerValue(toSelect);
                }
            }
        });

        // Multiple selection is enabled before binding, and the controller receives both the
        // focused selected item and the full list of selected calls.
        traceEditorTableView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        controller.bindSelectedFunctionCalls(NullUtils.neverNull(traceEditorTableView.getSelectionModel().selectedItemProperty()),
            NullUtils.neverNull(traceEditorTableView.getSelectionModel().getSelectedItems()));

        // Cell factories need the injected columns, so this must follow the FXML load.
        setCellFactories();

        // Width is pinned at 10 pixels. Minimum and preferred height are 0, so the ruler never
        // forces the layout taller and simply takes the height of the right region.
        filterRuler = new FilterRuler();
        filterRuler.setMinWidth(10);
        filterRuler.setPrefWidth(10);
        filterRuler.setMaxWidth(10);

        filterRuler.setMinHeight(0);
        filterRuler.setPrefHeight(0);
        filterRuler.setMinimumMarkerValue(0);
        // Clicking the ruler gives the clicked marker value, which is a row index, to the
        // controller as a function number, with this editor as the source.
        filterRuler.setOnClickConsumer(index -> controller.navigateToNewFunctionNumber(index, this));

        traceEditorTableView.getItems().addListener((InvalidationListener) observable -> {
            // Keeps the ruler's range matched to the rows: 500 calls give a maximum of 499, and an
            // empty list gives -1.
            filterRuler.setMaximumMarkerValue(controller.getFunctionCallList().size() - 1);
        });

        rootBorderPane.setRight(filterRuler);

        BorderPane.setMargin(filterRuler, new Insets(0, 0, 0, 2));

        // bindContent keeps the ruler's marker-set list a mirror of the controller's list, so
        // added or removed sets appear on the ruler.
        Bindings.bindContent(filterRuler.markerSetsProperty(), controller.getMarkerSets().markerSetsProperty());

        // Both steps run after the table exists; configureSearchControl also needs rootBorderPane
        // to have been loaded.
        loadTableContextMenu();
        configureSearchControl();

        UIStatsTrackerHelper.addViewTrackingListeners(MGDTrackingViewKeys.EDITOR, this);

        Scene scene = new Scene(rootBorderPane);
        // Escape pressed anywhere in the scene hides the find control, whether or not it has
        // focus.
        scene.setOnKeyPressed(new EventHandler<KeyEvent>() {

            @Override
            public void handle(KeyEvent event) {
                if (KeyCode.ESCAPE.equals(event.getCode())) {
                    findControl.setVisible(false);
                }
            }
        });

        return scene;
    }

    private void configureSearchControl() {
        // The find control works on the current target and is given the same search marker set
        // that rows and the ruler highlight.
        findControl = new FindFunctionControl(controller.getTarget(), controller.getMarkerSets().getSearchMarkerSet());
        rootBorderPane.setBottom(findControl);
        findControl.setVisible(false);
    }

    //--------------------------------------------------------------------------

    /**
     * Initialise the table cell factories.
     */
    private void setCellFactories() {

        // Each value factory wraps one FunctionCall field in a new property per cell; the index
        // column shows the call's position in the trace.
        functionNumberColumn.setCellValueFactory(p -> new SimpleIntegerProperty(p.getValue().getIndex()));
        functionNumberColumn.setCellFactory(column -> new GraphicsContextColouredTableCell<>());

        returnColumn.setCellValueFactory(p -> {
            // With no return value the factory gives no property, and the cell stays blank.
            if (p.getValue().getReturnValue() != null) {
                return new SimpleStringProperty(p.getValue().getReturnValue().toString());
            }
            return null;
        });

        // Each cell keeps its own colour holder and hands it to updateTableCellColour after every
        // update, so a recycled cell tracks its own colour state.
        returnColumn.setCellFactory(column -> new MonospaceTextTableCell<FunctionCall, String>() {

            private final @NonNull SimpleObjectProperty<@Nullable PseudoClass> currentColour = new SimpleObjectProperty<>();

            @Override
            public void updateItem(final String item, final boolean empty) {
                super.updateItem(item, empty);

                GraphicsContextColouredTableCell.updateTableCellColour(this, currentColour);
            }
        });

        // The cell holds the whole argument hierarchy object; it is turned into text only in
        // getTextFromItem below.
        functionCallColumn.setCellValueFactory(p -> new SimpleObjectProperty<>(p.getValue().getArgumentHierarchy()));

        functionCallColumn.setCellFactory(column -> new MonospaceTextTableCell<FunctionCall, ArgumentHierarchyBranch>() {

            private final @NonNull SimpleObjectProperty<@Nullable PseudoClass> currentColour = new SimpleObjectProperty<>();

            @Override
            public void updateItem(final ArgumentHierarchyBranch item, final boolean empty) {
                super.updateItem(item, empty);

                GraphicsContextColouredTableCell.updateTableCellColour(this, currentColour);
            }

            @Override
            protected String getTextFromItem(final @NonNull ArgumentHierarchyBranch item) {
                // The displayed text is the hierarchy truncated by the shared printer to the
                // TARGET_MAX_FUNCTION_CALL_CHARACTERS budget.
                return ArgumentHierarchyTruncationPrinter.printTruncatedArgumentHierarchy(item, TARGET_MAX_FUNCTION_CALL_CHARACTERS);
            }
        });

        timeStartedColumn.setCellValueFactory(p -> new SimpleLongProperty(p.getValue().getTimestampStart()));
        // Start timestamps are shown through TimestampUtils; a null value gives null text, not an
        // exception.
        timeStartedColumn.setCellFactory(GraphicsContextColouredTableCell.forTableColumn(new FunctionStringConverter<Number>(time -> time == null ? null : TimestampUtils.prettyDecimalTimeString(time.longValue()))));

        timeEndedColumn.setCellValueFactory(p -> new SimpleLongProperty(p.getValue().getTimestampStop()));
        timeEndedColumn.setCellFactory(GraphicsContextColouredTableCell.forTableColumn(new FunctionStringConverter<Number>(time -> time == null ? null : TimestampUtils.prettyDecimalTimeString(time.longValue()))));

        // This column is labelled CPU time, but its value is the call's wait time.
        cpuTimeColumn.setCellValueFactory(p -> new SimpleLongProperty(p.getValue().getWaitTime()));
        cpuTimeColumn.setCellFactory(column -> new GraphicsContextColouredTableCell<>());

        pidColumn.setCellValueFactory(p -> new SimpleIntegerProperty(p.getValue().getPid()));
        pidColumn.setCellFactory(column -> new GraphicsContextColouredTableCell<>());

        tidColumn.setCellValueFactory(p -> new SimpleLongProperty(p.getValue().getTid()));
        tidColumn.setCellFactory(column -> new GraphicsContextColouredTableCell<>());

        // The error column shows the error code as a string for every call, not only for calls
        // with errors.
        errorColumn.setCellValueFactory(p -> new SimpleStringProperty(p.getValue().getErrorCodeAsString()));
        errorColumn.setCellFactory(column -> new MonospaceTextTableCell<FunctionCall, String>() {

            private final @NonNull SimpleObjectProperty<@Nullable PseudoClass> currentColour = new SimpleObjectProperty<>();

            @Override
            public void updateItem(final String item, final boolean empty) {
                super.updateItem(item, empty);

                GraphicsContextColouredTableCell.updateTableCellColour(this, currentColour);
            }
        });

        // The controller supplies the value factory for notes, so the text shown here comes from
        // the controller's bookmark data.
        notesColumn.setCellValueFactory(controller.getNotesCellFactory());
        // Notes are the only editable column; this cell type commits typed text through the shared
        // focus-lost helper.
        notesColumn.setCellFactory(column -> new CommitOnFocusColouredTableCell());

        notesColumn.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<FunctionCall, @NonNull String>>() {
            @Override
            public void handle(final TableColumn.CellEditEvent<FunctionCall, @NonNull String> event) {
                final FunctionCall fc = event.getRowValue();
                final String newValue = event.getNewValue();

                final BookmarkModel.Bookmark oldBookmark = fc.getModel().getBookmarkModel().getBookmark(fc);

                // A bookmark is written when one already exists or the text is non-empty.
                // Committing "" on a call with no bookmark creates nothing, while clearing an
                // existing note passes the empty text to addBookmark.
                if(oldBookmark != null || !newValue.isEmpty()) {
                    fc.getModel().getBookmarkModel().addBookmark(fc, newValue);
                 }
            }
        });

        // Only the first matching case sets the icon, so a draw call that returned an error shows
        // the warning icon, not the draw call icon.
        iconBoxColumn.setCellValueFactory(p -> {
            if (p.getValue().hasError()) {
                return new SimpleObjectProperty<>(new FunctionCallIcon(FXImages.WARNING, "Error: " + p.getValue().getErrorCodeAsString())); //$NON-NLS-1$
            }
            if (p.getValue().getFunctionSpec().isDrawCall()) {
                return new SimpleObjectProperty<>(DRAW_CALL_ICON);
            }
            if (p.getValue().getFunctionSpec().isClEnqueueCall()) {
                return new SimpleObjectProperty<>(CL_ENQUEUE_FUNCTION_CALL_ICON);
            }
            if (p.getValue().getFunctionSpec().isInterestingCall()) {
                return new SimpleObjectProperty<>(INTERESTING_FUNCTION_CALL_ICON);
            }
            if (p.getValue().isFrameEnd()) {
                return new SimpleObjectProperty<>(FRAME_END_ICON);
            }
            if (p.getValue().hasMidstreamTraceData()) {
                return new SimpleObjectProperty<>(MIDSTREAM_ATTACHMENT_ICON);
            }
            // A call that matches none of the cases gets no property, and the icon cell stays
            // empty.
            return null;
        });

        iconBoxColumn.setCellFactory(column -> new GraphicsContextColouredTableCell<FunctionCallIcon>() {

            // One ImageView and Tooltip per cell, reused as the cell is recycled.
            private final ImageView imageView = new ImageView();
            private final Tooltip tooltip = new Tooltip();

            @Override
            public void updateItem(final FunctionCallIcon functionCallIcon, final boolean empty) {
                if (!empty && functionCallIcon!=null) {
                    imageView.setImage(functionCallIcon.icon);
                    tooltip.setText(functionCallIcon.description);
                    setGraphic(imageView);
                    setTooltip(tooltip);
                } else {
                    // Clearing both the graphic and the tooltip for empty cells or calls with no
                    // icon stops a recycled cell from keeping a stale icon.
                    setGraphic(null);
                    setTooltip(null);
                }
            }
        });

        traceEditorTableView.setRowFactory(new Callback<TableView<FunctionCall>,TableRow<FunctionCall>>() {
            @Override
            public TableRow<FunctionCall> call(TableView<FunctionCall> param) {
                // Every row gets the controller so it can reach the marker sets that drive its
                // background pseudo-classes.
                return new TraceEditorTableRow(NullUtils.neverNull(controller));
            }
        });

        // Header tooltips are attached after the cell factories; the icon column's tooltip points
        // users to the per-cell tooltips.
        TableHeaderTooltip.makeHeaderWithTooltip(functionNumberColumn, "Function index in the trace");
        TableHeaderTooltip.makeHeaderWithTooltip(returnColumn, "Return value of the function call");
        TableHeaderTooltip.makeHeaderWithTooltip(functionCallColumn, "Details of the function call such as name and parameters passed");
        TableHeaderTooltip.makeHeaderWithTooltip(pidColumn, "ID of the process the function call was called from");
        TableHeaderTooltip.makeHeaderWithTooltip(tidColumn, "ID of the thread the function call was called from");
        TableHeaderTooltip.makeHeaderWithTooltip(errorColumn, "Errors returned by the function call");
        TableHeaderTooltip.makeHeaderWithTooltip(notesColumn, "User defined notes associated with the function call");
        TableHeaderTooltip.makeHeaderWithTooltip(iconBoxColumn, "Shows whether a function call is notable. Hover over the icon for more information.");
    }

    /**
     * Load the context menu for the table.
     */
    private void loadTableContextMenu() {

        // Only items built from commands go into this map, so only they are re-enabled or disabled
        // when the menu opens; the bookmark items below are always enabled.
        final ContextMenu contextMenu = new ContextMenu();
        final Map<@NonNull ICommand<? super FunctionCall>, @NonNull MenuItem> allMenuItems = new HashMap<>();
        // A local copy for the null check; with no controller the menu is still attached but has
        // no items.
        TraceEditorController localController = this.controller;
        if (localController != null) {

            allMenuItems.put(Commands.OPEN_DOCUMENTATION_COMMAND, ContextMenuHelper.addItem(contextMenu, localController, Commands.OPEN_DOCUMENTATION_COMMAND));
            allMenuItems.put(Commands.GENERATE_DIFF_COMMAND, ContextMenuHelper.addItem(contextMenu, localController, Commands.GENERATE_DIFF_COMMAND));
            // The copy command also gets Shortcut+C, which is Ctrl on most platforms and Cmd on
            // macOS.
            allMenuItems.put(this.controller.getCopyCommand(), ContextMenuHelper.addItem(contextMenu,
                new KeyCodeCombination(KeyCode.C, KeyCombination.SHORTCUT_DOWN), localController, this.controller.getCopyCommand()));

            contextMenu.getItems().add(new SeparatorMenuItem());

            allMenuItems.put(Commands.EXPORT_FRAME_BUFFERS_COMMAND, ContextMenuHelper.addItem(contextMenu, localController, Commands.EXPORT_FRAME_BUFFERS_COMMAND));
            allMenuItems.put(Commands.EXPORT_TEXTURE_FROM_SELECTED_FUNCTION_CALL, ContextMenuHelper.addItem(contextMenu, localController, Commands.EXPORT_TEXTURE_FROM_SELECTED_FUNCTION_CALL));
            allMenuItems.put(Commands.EXPORT_IMAGES_FROM_SELECTED_FUNCTION_CALL, ContextMenuHelper.addItem(contextMenu, localController, Commands.EXPORT_IMAGES_FROM_SELECTED_FUNCTION_CALL));
            allMenuItems.put(Commands.EXPORT_FUNCTION_CALL_SHADERS_COMMAND, ContextMenuHelper.addItem(contextMenu, localController, Commands.EXPORT_FUNCTION_CALL_SHADERS_COMMAND));

            contextMenu.getItems().add(new SeparatorMenuItem());

            // These three items act on the controller directly and are not command objects, so
            // they have no enablement check.
            ContextMenuHelper.addItem(contextMenu, "Toggle Bookmark Highlighting", null, e -> controller.toggleNotes());
            ContextMenuHelper.addItem(contextMenu, "Add Empty Bookmark(s)", null, e -> controller.addEmptyBookmarks());
            ContextMenuHelper.addItem(contextMenu, "Remove Bookmark(s)", null, e -> controller.removeBookmarks());
        }

        contextMenu.setOnShowing(event -> {
            // Each time the menu opens, the controller is asked whether each command can run now,
            // and items that cannot are greyed out.
            allMenuItems.forEach((command, menuItem) -> menuItem.setDisable(!controller.canDispatchCommand(command)));
        });

        // The helper attaches the finished menu to the table, which is non-null once the FXML has
        // loaded.
        ContextMenuHelper.setContextMenu(NullUtils.neverNull(traceEditorTableView), contextMenu);
    }

    //--------------------------------------------------------------------------
    // FXEditorPart implementation
    //--------------------------------------------------------------------------

    @Override
    protected void setFxFocus() {
        // Focus goes to the table, so keyboard navigation and Shortcut+C act on the trace as soon
        // as the editor is activated.
        traceEditorTableView.requestFocus();
    }

    public @NonNull AbstractTarget getTarget() {
        return controller.getTarget();
    }

    public @NonNull TraceEditorMarkerSets getMarkerSets() {
        return controller.getMarkerSets();
    }

    @Override
    public void doSave(final IProgressMonitor monitor) {
        // With no progress monitor the save is skipped entirely.
        if (monitor != null) {
            controller.doSave(monitor);
        }
    }

    @Override
    public void doSaveAs() {
        controller.doSaveAs();
    }

    @Override
    public boolean isDirty() {
        // The dirty state lives on the editor input, not in this part; the name and refresh
        // listeners fire PROP_DIRTY so this is re-read.
        return controller.getTraceEditorInput().isDirty();
    }

    @Override
    public boolean isSaveAsAllowed() {
        return controller.isSaveAsAllowed();
    }

    /**
     * Displays the search control in the trace editor
     */
    public void showSearchControl() {
        // Made visible before asking for focus, so the focus request lands on a shown control.
        findControl.setVisible(true);
        findControl.requestFocus();
    }

    public static String getID() {
        // Editor identifier returned as a constant string.
        return "com.belbelio.mgd.ui.views.TraceEditor"; //$NON-NLS-1$
    }

    //--------------------------------------------------------------------------
    // Cell implementation for typing Notes
    //--------------------------------------------------------------------------

    private class CommitOnFocusColouredTableCell extends GraphicsContextColouredTableCell<String> {

        /**
         * Set by startEdit and read by commitEdit and updateItem; it is null until the cell is
         * first edited.
         */
        private TextField textField;

        @Override
        public void commitEdit(final String item) {
            // While editing, the normal TableCell commit runs. Otherwise the helper gets the last
            // text field, so a value can still be committed after the editing state has ended.
            if (isEditing()) {
                super.commitEdit(item);
            } else {
                CommitOnFocusLostTextFieldTableCell.commitEdit(this, textField, item);
            }
        }

        @Override
        public void startEdit() {
            // Empty rows cannot be edited, so no text field is created for them.
            if (!isEmpty()) {
                super.startEdit();
                textField = CommitOnFocusLostTextFieldTableCell.startEdit(this);
            }
        }

        @Override
        public void cancelEdit() {
            // The base cancel runs first, then the helper restores the cell's non-editing display.
            super.cancelEdit();
            CommitOnFocusLostTextFieldTableCell.cancelEdit(this);
        }

        @Override
        public void updateItem(final String item, final boolean empty) {
            super.updateItem(item, empty);

            // After the base update, the helper gets the text field and the empty flag to refresh
            // what the cell shows.
            CommitOnFocusLostTextFieldTableCell.updateItem(this, empty, textField);
        }
    }

    @Override
    public void dispose() {
        // The editor is unmapped and the controller disposed first. Clearing the items then
        // detaches the table from the controller's list, and the find control is disposed and
        // nulled before the base part is disposed.
        TargetConnectionManager.unmapEditor(this);
        controller.dispose();

        traceEditorTableView.setItems(null);

        findControl.dispose();
        findControl = null;

        super.dispose();
    }

    private final class TraceEditorTableRow extends TableRow<FunctionCall> {

        /**
         * Rows have a fixed height of 22 pixels, with minimum, preferred and maximum all set
         * equal.
         */
        private static final int CUSTOM_ROW_HEIGHT = 22;

        private final @NonNull MarkerSetRowStyleDecorator notesRowDecorator;
        private final @NonNull MarkerSetRowStyleDecorator analysesRowDecorator;
        private final @NonNull MarkerSetRowStyleDecorator searchRowDecorator;

        public TraceEditorTableRow(final @NonNull TraceEditorController controller) {
            setMinHeight(CUSTOM_ROW_HEIGHT);
            setPrefHeight(CUSTOM_ROW_HEIGHT);
            setMaxHeight(CUSTOM_ROW_HEIGHT);
            final TraceEditorMarkerSets markerSets = controller.getMarkerSets();
            // Each row owns three decorators, one per marker set, each tied to its own
            // pseudo-class.
            notesRowDecorator = new MarkerSetRowStyleDecorator(ROW_BACKGROUND_WITH_NOTE, markerSets.getNotesMarkerSet());
            analysesRowDecorator = new MarkerSetRowStyleDecorator(ROW_BACKGROUND_WITH_ANALYSIS, markerSets.getAnalysisMarkerSet());
            searchRowDecorator = new MarkerSetRowStyleDecorator(ROW_BACKGROUND_WITH_SEARCH_RESULT, markerSets.getSearchMarkerSet());
        }

        /**
         * Listens to a marker set's contents and its visibility and toggles one pseudo-class on
         * the row. The listeners are weak, so marker sets do not keep recycled rows alive, while
         * the row's final field keeps the decorator alive as long as the row.
         */
        private final class MarkerSetRowStyleDecorator implements InvalidationListener {
            private final @NonNull PseudoClass styleClass;
            private final @NonNull MarkerSet markerSet;

            public MarkerSetRowStyleDecorator(@NonNull PseudoClass styleClass, @NonNull MarkerSet markerSet) {
                this.styleClass = styleClass;
                this.markerSet = markerSet;
                markerSet.addListener(new WeakInvalidationListener(this));
                markerSet.visibleProperty().addListener(new WeakInvalidationListener(this));
            }

            @Override
            public void invalidated(final Observable observable) {
                // Recomputes the style for the row's current item; a row with no item has the
                // pseudo-class switched off.
                final FunctionCall fc = getItem();
                if (fc != null) {
                    apply(NullUtils.neverNull(Integer.valueOf(fc.getIndex())));
                } else {
                    pseudoClassStateChanged(styleClass, false);
                }
                // Refreshes the workbench's dirty and title state whenever a marker set changes.
                firePropertyChange(PROP_DIRTY);
                firePropertyChange(PROP_TITLE);
            }

            public void apply(@NonNull Integer index) {
                // A row is highlighted only if its index is active and the set is visible: index
                // 42 in a hidden set gives false.
                final boolean active = markerSet.getActivePositions().contains(index) && markerSet.isVisible();
                pseudoClassStateChanged(styleClass, active);
            }
        }

        @Override
        protected void updateItem(final FunctionCall fc, final boolean empty) {
            // Rows are recycled as the table scrolls, so all three styles are recomputed for each
            // newly bound call.
            super.updateItem(fc, empty);

            if (fc != null) {
                final Integer fcIndex = NullUtils.neverNull(Integer.valueOf(fc.getIndex()));
                notesRowDecorator.apply(fcIndex);
                analysesRowDecorator.apply(fcIndex);
                searchRowDecorator.apply(fcIndex);
            }
        }
    }

    @Override
    protected String getHelpId() {
        // Help context identifier returned to the base part.
        return "com.belbelio.mgd.help.traceeditor"; //$NON-NLS-1$
    }
}
