/*
 * A JavaFX tab that lists the shaders of one GL shader type in a sortable table with multiple
 * selection, backed by a ShadersViewController that owns the item list, the selection and the
 * commands. The constructor loads the FXML layout into this VBox and wires each fixed column. It
 * then adds one extra column per compiler statistic and subscribes to the controller's
 * observables, so the table re-sorts, rebuilds its statistic columns and updates the total-cycles
 * label as data arrives. Each nested subclass fixes the shader type and the analytics key,
 * supplies the wording for the instances-run column, and chooses whether the cycle columns exist.
 * dispose() closes the controller.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.TrackingViewSuffix;
import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.offlinecompiler.GlShaderStats;
import com.belbelio.mgd.core.offlinecompiler.IGlStatistic;
import com.belbelio.mgd.core.util.CollectionComparator;
import com.belbelio.mgd.core.util.ComparableWeakReference;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.NumberValueComparator;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.ShadersViewController;
import com.belbelio.mgd.ui.controllers.ShadersViewListItem;
import com.belbelio.mgd.ui.controllers.commands.Commands;
import com.belbelio.mgd.ui.controllers.commands.ICommand;
import com.belbelio.mgd.ui.views.widgets.ColouredProgramTableCellFactory;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;
import com.belbelio.mgd.ui.views.widgets.DeletedShaderContextualMessage;
import com.belbelio.mgd.ui.views.widgets.NotAvailableBinaryFormatContextualMessage;
import com.belbelio.mgd.ui.views.widgets.NotAvailableShaderCompilerStatisticsContextualMessage;
import com.belbelio.mgd.ui.views.widgets.NotAvailableStatisticsContextualMessage;
import com.belbelio.mgd.ui.views.widgets.ShadersViewTableCellFactory;
import com.belbelio.mgd.ui.views.widgets.TableHeaderTooltip;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.ListChangeListener;
import javafx.collections.SetChangeListener;
import javafx.css.PseudoClass;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.util.Callback;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Base for the per-stage tabs. The analytics tab interface is met by returning the tracking key
 * given at construction.
 */
public abstract class ShadersViewTab extends VBox implements UIStatsTrackerHelper.IAnalyticsFXTab
{
    /**
     * Created in the constructor for the target shader type and held for the tab's lifetime. Every
     * column, listener, context-menu item and row handler goes through it.
     */
    private final @NonNull ShadersViewController                controller;
    private final @NonNull TrackingViewSuffix                   trackingKey;

    @FXML
    private TableView<ShadersViewListItem>                      shadersViewTable;
    @FXML
    private TableColumn<@Nullable ShadersViewListItem, @Nullable Collection<ComparableWeakReference<GlProgramAsset>>> linkedProgramsColumn;
    @FXML
    private TableColumn<@Nullable ShadersViewListItem, @NonNull Long> shaderIDColumn;
    @FXML
    private TableColumn<@Nullable ShadersViewListItem, @Nullable Long> instancesRunColumn;
    @FXML
    private TableColumn<@Nullable ShadersViewListItem, @Nullable Float> totalCyclesColumn;
    @FXML
    private TableColumn<@Nullable ShadersViewListItem, @Nullable Float> percentCyclesColumn;
    @FXML
    private TableColumn<@Nullable ShadersViewListItem, @Nullable AbstractConstantOrAliasSpecExtended> binaryFormatColumn;
    @FXML
    private TableColumn<@Nullable ShadersViewListItem, @Nullable String>           noteColumn;
    @FXML
    private Label totalCyclesLabel;
    /**
     * Holds the columns built by fillAdditionalColumns, so that the next rebuild removes exactly
     * those columns from the table and leaves the fixed FXML columns alone.
     */
    private final List<@NonNull TableColumn<@Nullable ShadersViewListItem, @Nullable Object>> shaderStatisticsColumns = new ArrayList<>();


    /**
     * Setup order matters: load the FXML, then configure the columns, then attach the listeners,
     * then set the default sort, then bind the items and selection, then build the context menu
     * and rows.
     */
    protected ShadersViewTab(@NonNull TrackingViewSuffix trackingKey, @NonNull AbstractConstantOrAliasSpecExtended targetShaderType) throws IOException
    {
        this.trackingKey = trackingKey;
        controller = new ShadersViewController(targetShaderType);
        // The path starts with a slash, so the resource is resolved from the classpath root rather
        // than relative to the class it is looked up from.
        FXMLLoader fxmlLoader = new FXMLLoader(FramebuffersView.class.getResource("/resources/shadersViewTab.fxml"));
        // Because this object is the FXML controller, the @FXML fields above are injected by name.
        fxmlLoader.setController(this);
        // With this tab as the root, load() fills this VBox itself rather than building a separate
        // node tree.
        fxmlLoader.setRoot(this);
        fxmlLoader.load();

        ShadersViewTableCellFactory<ShadersViewListItem, Color> colourBoxCellFactory = new ShadersViewTableCellFactory<>(null);
        colourBoxCellFactory.addContextualMessage(new DeletedShaderContextualMessage());
        // PropertyValueFactory finds the value reflectively, through a linkedProgramsProperty() or
        // getLinkedPrograms() accessor on ShadersViewListItem. A misspelt name gives empty cells
        // rather than a compile error.
        linkedProgramsColumn.setCellValueFactory(new PropertyValueFactory<>("linkedPrograms")); //$NON-NLS-1$
        linkedProgramsColumn.setCellFactory(new ColouredProgramTableCellFactory(controller));
        // The cell value is a collection of weak program references, so sorting needs a comparator
        // written for collections.
        linkedProgramsColumn.setComparator(new CollectionComparator());
        TableHeaderTooltip.makeHeaderWithTooltip(linkedProgramsColumn, "Linked Programs"); //$NON-NLS-1$
        shaderIDColumn.setCellValueFactory(new PropertyValueFactory<>("shaderId")); //$NON-NLS-1$
        TableHeaderTooltip.makeHeaderWithTooltip(shaderIDColumn, "Shader ID"); //$NON-NLS-1$
        // A null format is passed here, while the cycle columns below pass printf-style patterns.
        ShadersViewTableCellFactory<@Nullable ShadersViewListItem, @NonNull Long> shaderIDCellFactory = new ShadersViewTableCellFactory<>(null);
        shaderIDCellFactory.addContextualMessage(new DeletedShaderContextualMessage());
        shaderIDColumn.setCellFactory(shaderIDCellFactory);
        instancesRunColumn.setCellValueFactory(new PropertyValueFactory<>("instancesRun")); //$NON-NLS-1$
        // These abstract methods run from the base constructor, before any subclass field
        // initializers. Overrides must therefore not rely on subclass state; every one shown
        // returns a literal.
        instancesRunColumn.setText(getInstancesRunTitle());
        instancesRunColumn.setComparator(new NumberValueComparator());
        TableHeaderTooltip.makeHeaderWithTooltip(instancesRunColumn, getInstancesRunTooltip());
        instancesRunColumn.getStyleClass().add("numeric-column-alignment"); //$NON-NLS-1$
        ShadersViewTableCellFactory<@Nullable ShadersViewListItem, @Nullable Long> instancesRunCellFactory = new ShadersViewTableCellFactory<>(null);
        instancesRunCellFactory.addContextualMessage(new DeletedShaderContextualMessage());
        instancesRunCellFactory.addContextualMessage(new NotAvailableStatisticsContextualMessage(controller, null));
        instancesRunColumn.setCellFactory(instancesRunCellFactory);
        // getTotalCyclesTooltip is called only inside this branch. That is why subclasses
        // returning false may throw from it.
        if (isTotalCyclesSupported())
        {
            totalCyclesColumn.setCellValueFactory(new PropertyValueFactory<>("totalCycles"));
            // The value is printed with one decimal place: for example, 1234.56f shows as
            // "1234.6".
            ShadersViewTableCellFactory<@Nullable ShadersViewListItem, @Nullable Float> totalCyclesCellFactory = new ShadersViewTableCellFactory<>("%.1f"); //$NON-NLS-1$
            totalCyclesColumn.setComparator(new NumberValueComparator());
            TableHeaderTooltip.makeHeaderWithTooltip(totalCyclesColumn, getTotalCyclesTooltip());
            totalCyclesColumn.getStyleClass().add("numeric-column-alignment"); //$NON-NLS-1$
            totalCyclesCellFactory.addContextualMessage(new DeletedShaderContextualMessage());
            totalCyclesCellFactory.addContextualMessage(new NotAvailableStatisticsContextualMessage(controller, "total cycles")); //$NON-NLS-1$
            totalCyclesColumn.setCellFactory(totalCyclesCellFactory);
            percentCyclesColumn.setCellValueFactory(new PropertyValueFactory<>("percentCycles"));
            percentCyclesColumn.setComparator(new NumberValueComparator());
            TableHeaderTooltip.makeHeaderWithTooltip(percentCyclesColumn, "Percentage of total cycles of all shaders across all draw calls in current frame, up to and including current selected function"); //$NON-NLS-1$
            percentCyclesColumn.getStyleClass().add("numeric-column-alignment"); //$NON-NLS-1$
            // The doubled percent sign in the pattern prints a literal percent sign: for example,
            // 42.06f shows as "42.1%".
            ShadersViewTableCellFactory<@Nullable ShadersViewListItem, @Nullable Float> percentCyclesCellFactory = new ShadersViewTableCellFactory<>("%.1f%%"); //$NON-NLS-1$
            percentCyclesCellFactory.addContextualMessage(new DeletedShaderContextualMessage());
            percentCyclesCellFactory.addContextualMessage(new NotAvailableStatisticsContextualMessage(controller, "percentage cycles")); //$NON-NLS-1$
            percentCyclesColumn.setCellFactory(percentCyclesCellFactory);
        }
        else
        {
            // When cycles are unsupported, both columns are taken out of the table and the fields
            // are nulled. After this point no code in the tab reads either field.
            shadersViewTable.getColumns().remove(totalCyclesColumn);
            shadersViewTable.getColumns().remove(percentCyclesColumn);
            totalCyclesColumn = null;
            percentCyclesColumn = null;
        }

        binaryFormatColumn.setCellValueFactory(new PropertyValueFactory<>("binaryFormat"));
        TableHeaderTooltip.makeHeaderWithTooltip(binaryFormatColumn, "The binary format used for this shader, or empty if it is a text shader"); //$NON-NLS-1$
        ShadersViewTableCellFactory<@Nullable ShadersViewListItem, @Nullable AbstractConstantOrAliasSpecExtended> binaryFormatCellFactory = new ShadersViewTableCellFactory<>(null);
        binaryFormatCellFactory.addContextualMessage(new DeletedShaderContextualMessage());
        binaryFormatCellFactory.addContextualMessage(new NotAvailableBinaryFormatContextualMessage());
        binaryFormatColumn.setCellFactory(binaryFormatCellFactory);

        noteColumn.setCellValueFactory(new PropertyValueFactory<>("note")); //$NON-NLS-1$
        TableHeaderTooltip.makeHeaderWithTooltip(noteColumn, "Additional information associated with the shader"); //$NON-NLS-1$
        ShadersViewTableCellFactory<@Nullable ShadersViewListItem, @Nullable String> noteCellFactory = new ShadersViewTableCellFactory<>(null);
        noteCellFactory.addContextualMessage(new DeletedShaderContextualMessage());
        noteColumn.setCellFactory(noteCellFactory);

        // Any change to the compiler-statistic set rebuilds all statistic columns from scratch,
        // not just the one added or removed.
        controller.getShaderCompilerStatistics().addListener(new SetChangeListener<IGlStatistic>()
        {
            @Override
            public void onChanged(Change<? extends IGlStatistic> change)
            {
                fillAdditionalColumns();
            }
        });
        // The listener only reacts to later changes, so the columns for statistics already in the
        // set are built here.
        fillAdditionalColumns();

        // The first sub-change that is not a pure permutation triggers one sort, and the break
        // stops a second sort for the same batch. A change made only of permutations keeps the
        // same items, so it causes no sort.
        controller.getShadersList().addListener(new ListChangeListener<ShadersViewListItem>()
        {
            @Override
            public void onChanged(Change<? extends ShadersViewListItem> changeInfo)
            {
                // Re-sort unless the changes are only permutations
                while (changeInfo.next())
                {
                    if (!changeInfo.wasPermutated())
                    {
                        shadersViewTable.sort();
                        break;
                    }
                }
            }
        });

        // Statistics can finish loading without any change to the list's structure, so the table
        // is re-sorted once the flag turns true, letting the sort see the new values. Null and
        // false are ignored.
        controller.statisticsFinishedLoading().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) ->
        {
            if ((newValue != null) && newValue.booleanValue())
                shadersViewTable.sort();
        });
        // The default order is by shader ID, ascending. The user's column-header clicks replace it
        // through the sort order list.
        shaderIDColumn.setSortType(TableColumn.SortType.ASCENDING);
        shadersViewTable.getSortOrder().add(shaderIDColumn);
        // The menu button lets the user show hidden columns, including the statistic columns that
        // start invisible.
        shadersViewTable.setTableMenuButtonVisible(true);
        shadersViewTable.setItems(controller.getShadersList());
        // The controller observes the table's selected indices, so commands dispatched later act
        // on whatever rows are selected.
        controller.bindSelectedIndices(NullUtils.neverNull(shadersViewTable.getSelectionModel().getSelectedIndices()));
        shadersViewTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        loadTableContextMenu();

        // Only later changes update the label; it keeps its FXML text until the controller first
        // reports a value. For example, 1500 gives "Total Cycles: 1500 (cumulative over frame so
        // far)", and null gives "Total Cycles: N/A".
        controller.totalCycles().addListener((ChangeListener<Long>) (observable, oldValue, newValue) ->
        {
            String labelText;
            if (newValue != null)
                labelText = String.format("Total Cycles: %d (cumulative over frame so far)", newValue.longValue()); //$NON-NLS-1$
            else
                labelText = "Total Cycles: N/A"; //$NON-NLS-1$
            totalCyclesLabel.setText(labelText);
        });

        // Each row created by this factory sets CSS pseudo-classes from its shader's deletion
        // state and opens the asset on a double-click.
        shadersViewTable.setRowFactory(new Callback<>()
        {
            @Override
            public TableRow<ShadersViewListItem> call(TableView<ShadersViewListItem> param)
            {
                TableRow<ShadersViewListItem> row = new TableRow<>()
                {
                    // The pseudo-classes are created once per row and let the stylesheet style the
                    // "flaggedForDeletion" and "deleted" states.
                    private final PseudoClass flaggedForDeletion = PseudoClass.getPseudoClass("flaggedForDeletion"); //$NON-NLS-1$
                    private final PseudoClass deleted = PseudoClass.getPseudoClass("deleted"); //$NON-NLS-1$

                    @Override
                    protected void updateItem(ShadersViewListItem item, boolean empty)
                    {
                        super.updateItem(item, empty);
                        if ((!empty) && (item != null))
                        {
                            // Rows are reused for different items, so both states are cleared
                            // before the current shader's state is applied.
                            pseudoClassStateChanged(flaggedForDeletion, false);
                            pseudoClassStateChanged(deleted, false);

                            GlShaderAsset shader = item.getShader();
                            if (shader != null)
                            {
                                // A shader that is deleted gets only "deleted", even if it was
                                // also flagged, because the else-if skips the flagged check.
                                if (shader.isDeleted())
                                    pseudoClassStateChanged(deleted, true);
                                else if (shader.isFlaggedForDeletion())
                                    pseudoClassStateChanged(flaggedForDeletion, true);
                            }
                        }
                    }
                };

                // The handler runs on mouse press. The check for a click count of 2 with the
                // primary button down means a single press or a right-click does nothing here.
                row.setOnMousePressed(new EventHandler<MouseEvent>()
                {
                    @Override
                    public void handle(MouseEvent event)
                    {
                        // Double-clicking a row opens the associated asset
                        if (event.isPrimaryButtonDown() && (event.getClickCount() == 2))
                            controller.dispatchCommand(Commands.OPEN_ASSET_COMMAND);
                    }
                });

                return row;
            }
        });
    }

    /**
     * Releases the controller created in the constructor.
     */
    public void dispose()
    {
        controller.close();
    }

    @Override
    public @NonNull TrackingViewSuffix getTrackingSuffix()
    {
        return trackingKey;
    }

    /**
     * Hooks for the subclasses: the header text and tooltip for the per-instance count column.
     */
    protected abstract @NonNull String getInstancesRunTitle();
    protected abstract @NonNull String getInstancesRunTooltip();

    /**
     * getTotalCyclesTooltip is read only when isTotalCyclesSupported returns true.
     */
    protected abstract @NonNull String getTotalCyclesTooltip();
    protected abstract boolean isTotalCyclesSupported();

    /**
     * Rebuilds the statistic columns. It removes the previous ones from the table, clears the
     * tracking list, builds one column per statistic in the set's iteration order, then appends
     * them all after the fixed columns.
     */
    private void fillAdditionalColumns()
    {
        shadersViewTable.getColumns().removeAll(shaderStatisticsColumns);
        shaderStatisticsColumns.clear();
        for (IGlStatistic statistic : controller.getShaderCompilerStatistics())
        {
            // The header text is the statistic type's name, and the description is shown as the
            // header tooltip.
            TableColumn<ShadersViewListItem, @Nullable Object> column = new TableColumn<>(statistic.getGlShaderStatType().getName());
            TableHeaderTooltip.makeHeaderWithTooltip(column, NullUtils.neverNull(statistic.getGlShaderStatType().getDescription()));
            // For each row this builds a property chain: the item's shaderStatsProperty is bound
            // into shaderStats, and its listener converts each GlShaderStats into this statistic's
            // value in statsProperty. When the row's stats become available later, the cell
            // updates without the columns being rebuilt. Null stats give a null cell value.
            column.setCellValueFactory(c ->
            {
                SimpleObjectProperty<Object> statsProperty = new SimpleObjectProperty<>();
                SimpleObjectProperty<GlShaderStats> shaderStats = new SimpleObjectProperty<>();
                // The listener is attached before bind(), so a non-null value picked up at bind
                // time already reaches statsProperty. A null initial value leaves it null, which
                // gives the same result.
                shaderStats.addListener((observable, oldValue, newValue) ->
                {
                    Object stat = null;
                    if (newValue != null)
                        stat = newValue.getStat(statistic);
                    statsProperty.set(stat);
                });
                shaderStats.bind(c.getValue().shaderStatsProperty());
                return statsProperty;

            });
            // Statistics whose type is not marked useful start hidden. The table menu button can
            // still show them.
            column.setVisible(statistic.getGlShaderStatType().isUseful());
            // The minimum width is 30 pixels, the preferred width 90, and the maximum 5000.
            column.setMinWidth(30.0);
            column.setMaxWidth(5000.0);
            column.setPrefWidth(90.0);
            column.setResizable(true);
            ShadersViewTableCellFactory<@Nullable ShadersViewListItem, @Nullable Object> columnCellFactory = new ShadersViewTableCellFactory<>(null);
            columnCellFactory.addContextualMessage(new DeletedShaderContextualMessage());
            columnCellFactory.addContextualMessage(new NotAvailableShaderCompilerStatisticsContextualMessage());
            column.setCellFactory(columnCellFactory);
            column.getStyleClass().add("numeric-column-alignment"); //$NON-NLS-1$
            shaderStatisticsColumns.add(column);
        }
        shadersViewTable.getColumns().addAll(shaderStatisticsColumns);
    }

    /**
     * Builds the table's right-click menu. Each command is paired with its menu item in a map, so
     * that every time the menu is about to show, each item is enabled or disabled by whether the
     * controller can currently dispatch that command.
     */
    private void loadTableContextMenu()
    {
        final ContextMenu contextMenu = new ContextMenu();
        Map<@NonNull ICommand<? super ShadersViewListItem>, @NonNull MenuItem> allMenuItems = new HashMap<>();
        allMenuItems.put(Commands.OPEN_ASSET_COMMAND, ContextMenuHelper.addItem(contextMenu, controller, Commands.OPEN_ASSET_COMMAND));
        allMenuItems.put(Commands.EXPORT_SELECTED_SHADERS_COMMAND, ContextMenuHelper.addItem(contextMenu, controller, Commands.EXPORT_SELECTED_SHADERS_COMMAND));
        allMenuItems.put(Commands.ADD_PROGRAM_OVERRIDE_COMMAND, ContextMenuHelper.addItem(contextMenu, controller, Commands.ADD_PROGRAM_OVERRIDE_COMMAND));
        allMenuItems.put(Commands.REMOVE_PROGRAM_OVERRIDE_COMMAND, ContextMenuHelper.addItem(contextMenu, controller, Commands.REMOVE_PROGRAM_OVERRIDE_COMMAND));
        allMenuItems.put(Commands.ADD_PRECISION_OVERRIDE_COMMAND, ContextMenuHelper.addItem(contextMenu, controller, Commands.ADD_PRECISION_OVERRIDE_COMMAND));
        allMenuItems.put(Commands.REMOVE_PRECISION_OVERRIDE_COMMAND, ContextMenuHelper.addItem(contextMenu, controller, Commands.REMOVE_PRECISION_OVERRIDE_COMMAND));
        allMenuItems.put(Commands.SHOW_CREATED_LOCATION_COMMAND, ContextMenuHelper.addItem(contextMenu, controller, Commands.SHOW_CREATED_LOCATION_COMMAND));
        allMenuItems.put(Commands.SHOW_LAST_MODIFIED_LOCATION_COMMAND, ContextMenuHelper.addItem(contextMenu, controller, Commands.SHOW_LAST_MODIFIED_LOCATION_COMMAND));
        // Only the copy command gets a keyboard accelerator. SHORTCUT_DOWN maps to the platform's
        // shortcut modifier, so this is Ctrl+C or Cmd+C.
        allMenuItems.put(controller.getCopyCommand(), ContextMenuHelper.addItem(contextMenu, new KeyCodeCombination(KeyCode.C, KeyCombination.SHORTCUT_DOWN), controller, controller.getCopyCommand()));
        // Enablement is recomputed on every showing because it depends on the current selection,
        // which changes between openings.
        contextMenu.setOnShowing(event ->
        {
            allMenuItems.forEach((command,menuItem)->
            {
                menuItem.setDisable(!controller.canDispatchCommand(command));
            });

        });
        ContextMenuHelper.setContextMenu(NullUtils.neverNull(shadersViewTable), contextMenu);
    }

    /**
     * This is the compute-stage tab; it counts work items and shows the cycle columns.
     */
    public static final class ComputeShadersView extends ShadersViewTab
    {
        public ComputeShadersView() throws IOException
        {
            super(MGDTrackingViewKeys.COMPUTE_SHADERS, KapiSpec.GLES.constants.GL_COMPUTE_SHADER);
        }

        @Override
        protected @NonNull String getInstancesRunTitle()
        {
            return "Work Items"; //$NON-NLS-1$
        }

        @Override
        protected @NonNull String getInstancesRunTooltip()
        {
            return "The number of work items processed by this shader"; //$NON-NLS-1$
        }

        @Override
        protected @NonNull String getTotalCyclesTooltip()
        {
            return "The number of work items processed multiplied by the average number of clock cycles executed"; //$NON-NLS-1$
        }

        @Override
        protected boolean isTotalCyclesSupported()
        {
            return true;
        }
    }

    /**
     * This is the fragment-stage tab; it counts fragments and shows the cycle columns.
     */
    public static final class FragmentShadersView extends ShadersViewTab
    {
        public FragmentShadersView() throws IOException
        {
            super(MGDTrackingViewKeys.FRAGMENT_SHADERS, KapiSpec.GLES.constants.GL_FRAGMENT_SHADER);
        }

        @Override
        protected @NonNull String getInstancesRunTitle()
        {
            return "Fragments"; //$NON-NLS-1$
        }

        @Override
        protected @NonNull String getInstancesRunTooltip()
        {
            return "The number of fragments processed by this shader"; //$NON-NLS-1$
        }

        @Override
        protected @NonNull String getTotalCyclesTooltip()
        {
            return "The number of fragments processed multiplied by the average number of clock cycles executed"; //$NON-NLS-1$
        }

        @Override
        protected boolean isTotalCyclesSupported()
        {
            return true;
        }
    }
    /**
     * This is the geometry-stage tab; it counts primitives and shows the cycle columns.
     */
    public static final class GeometryShadersView extends ShadersViewTab
    {
        public GeometryShadersView() throws IOException
        {
            super(MGDTrackingViewKeys.GEOMETRY_SHADERS, KapiSpec.GLES.constants.GL_GEOMETRY_SHADER);
        }

        @Override
        protected @NonNull String getInstancesRunTitle()
        {
            return "Primitives"; //$NON-NLS-1$
        }

        @Override
        protected @NonNull String getInstancesRunTooltip()
        {
            return "The number of primitives processed by this shader"; //$NON-NLS-1$
        }

        @Override
        protected @NonNull String getTotalCyclesTooltip()
        {
            return "The number of primitives processed multiplied by the average number of clock cycles executed"; //$NON-NLS-1$
        }

        @Override
        protected boolean isTotalCyclesSupported()
        {
            return true;
        }
    }

    /**
     * This is the tessellation-control tab; it counts input patches and has no cycle columns.
     */
    public static final class TessellationControlShadersView extends ShadersViewTab
    {
        public TessellationControlShadersView() throws IOException
        {
            super(MGDTrackingViewKeys.TESS_CONTROL_SHADERS, KapiSpec.GLES.constants.GL_TESS_CONTROL_SHADER);
        }

        @Override
        protected @NonNull String getInstancesRunTitle()
        {
            return "Patches"; //$NON-NLS-1$
        }

        @Override
        protected @NonNull String getInstancesRunTooltip()
        {
            return "The number of input patches for this shader"; //$NON-NLS-1$
        }

        @Override
        protected @NonNull String getTotalCyclesTooltip()
        {
            // This method is never reached, because isTotalCyclesSupported returns false and the
            // constructor reads the tooltip only when cycles are supported. The throw makes any
            // other caller fail at once.
            throw new AssertionError();
        }

        @Override
        protected boolean isTotalCyclesSupported()
        {
            return false;
        }
    }

    /**
     * This is the tessellation-evaluation tab. Like the control tab, it counts input patches and
     * has no cycle columns.
     */
    public static final class TessellationEvaluationShadersView extends ShadersViewTab
    {
        public TessellationEvaluationShadersView() throws IOException
        {
            super(MGDTrackingViewKeys.TESS_EVAL_SHADERS, KapiSpec.GLES.constants.GL_TESS_EVALUATION_SHADER);
        }

        @Override
        protected @NonNull String getInstancesRunTitle()
        {
            return "Patches"; //$NON-NLS-1$
        }

        @Override
        protected @NonNull String getInstancesRunTooltip()
        {
            return "The number of input patches for this shader"; //$NON-NLS-1$
        }

        @Override
        protected @NonNull String getTotalCyclesTooltip()
        {
            // Unreachable for the same reason as in the tessellation-control tab: cycles are
            // unsupported, so the constructor never asks for this tooltip.
            throw new AssertionError();
        }

        @Override
        protected boolean isTotalCyclesSupported()
        {
            return false;
        }
    }

    /**
     * This is the vertex-stage tab; it counts vertices and shows the cycle columns.
     */
    public static final class VertexShadersView extends ShadersViewTab
    {
        public VertexShadersView() throws IOException
        {
            super(MGDTrackingViewKeys.VERTEX_SHADERS, KapiSpec.GLES.constants.GL_VERTEX_SHADER);
        }

        @Override
        protected @NonNull String getInstancesRunTitle()
        {
            return "Vertices"; //$NON-NLS-1$
        }

        @Override
        protected @NonNull String getInstancesRunTooltip()
        {
            return "The number of vertices processed by this shader"; //$NON-NLS-1$
        }

        @Override
        protected @NonNull String getTotalCyclesTooltip()
        {
            return "The number of vertices processed multiplied by the average number of clock cycles executed"; //$NON-NLS-1$
        }

        @Override
        protected boolean isTotalCyclesSupported()
        {
            return true;
        }
    }
}
