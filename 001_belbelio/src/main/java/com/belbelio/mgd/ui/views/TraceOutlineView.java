/*
 * Shows the key functions of the open trace as a JavaFX tree, with the layout loaded from an FXML
 * resource and the tree root bound to a TraceOutlineViewController. Selection runs both ways. A
 * list listener forwards the user's tree selections to the controller, and the controller's weak
 * selection property drives the tree back: it either selects an item exactly or expands down to it
 * and scrolls to it. Each row is drawn by an inner cell that sets up an icon, a label, statistics
 * text and a tooltip, and for frames loads a screenshot thumbnail on a four-thread pool. The
 * filter check box, the collapse button and the context menu all delegate to the same controller,
 * which dispose closes after the tree root is unbound.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.asset.texture.IImageData;
import com.belbelio.mgd.core.asset.texture.IImageProvider;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.target.data.ClEnqueueCall;
import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.target.data.DrawFunctionCall;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.InterestingFunctionCall;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NamedRunnableThreadPoolExecutor;
import com.belbelio.mgd.core.util.NamedThreadFactory;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.FXImages;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.TraceOutlineItem;
import com.belbelio.mgd.ui.controllers.TraceOutlineViewController;
import com.belbelio.mgd.ui.controllers.commands.Commands;
import com.belbelio.mgd.ui.controllers.commands.ICommand;
import com.belbelio.mgd.ui.controls.FXViewPart;
import com.belbelio.mgd.ui.utils.DynamicTreeItemWrapper;
import com.belbelio.mgd.ui.utils.FramebufferFeatureIcons;
import com.belbelio.mgd.ui.utils.JavaFXImageLoaderTask;
import com.belbelio.mgd.ui.utils.WeakSelection;
import com.belbelio.mgd.ui.utils.WeakSelection.SelectionPosition;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;
import com.belbelio.mgd.ui.views.widgets.GraphicsContextColouredTreeCell;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.Text;
import javafx.util.Callback;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * View which displays a hierarchical view of the key functions in the trace,
 * based on any open trace session
 */
public class TraceOutlineView extends FXViewPart {

    @FXML
    private BorderPane rootBorderPane;

    @FXML
    private Label traceOutlineNoDataLabel;

    @FXML
    private TreeView<TraceOutlineItem> tree;

    @FXML
    private Button collapseAll;

    @FXML
    private CheckBox filterOutline;

    private TraceOutlineViewController controller;
    /**
     * Four core and four maximum threads with an unbounded queue, so extra thumbnail requests wait
     * in the queue instead of adding threads; dispose shuts the pool down.
     */
    private ExecutorService imageLoadExecutor = new NamedRunnableThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("Filmstrip Loading Pool"));
    /**
     * Follows the controller's weak selection through a binding made in createFxScene; a listener
     * on it pushes controller-side selection changes into the tree.
     */
    private final ObjectProperty<WeakSelection<DynamicTreeItemWrapper>> weakSelection = new SimpleObjectProperty<>();
    /**
     * Kept as a field so the same instance can be removed and re-added around a programmatic
     * select, and so the controller is not told about its own change.
     */
    private TreeSelectionListener treeSelectionListener;

    @Override
    public void dispose() {
        // The binding must go first: setting a bound JavaFX property throws, so the root could not
        // be cleared while still bound.
        tree.rootProperty().unbind();
        tree.rootProperty().set(null);

        controller.close();
        controller = null;

        // shutdown lets queued image loads finish but accepts no new tasks.
        imageLoadExecutor.shutdown();
    }

    @Override
    protected Scene createFxScene() {
        // Loading has to come before everything below, because the @FXML fields such as tree,
        // filterOutline and collapseAll are only injected during load.
        final FXMLLoader fxmlLoader = new FXMLLoader(
                TraceOutlineView.class.getResource("/resources/traceOutlineView.fxml")); //$NON-NLS-1$
        fxmlLoader.setController(this);

        try {
            rootBorderPane = fxmlLoader.<BorderPane>load();
        } catch (final IOException e) {
            // On a load failure the error is logged and no scene is returned, and none of the
            // bindings below are made.
            CoreLogging.severe(null, e, null);
            return null;
        }

        controller = new TraceOutlineViewController();

        final Scene scene = new Scene(rootBorderPane);

        // The tree shows whatever root the controller currently exposes, so replacing the root in
        // the controller changes the displayed tree without code here.
        tree.rootProperty().bind(controller.rootProperty());
        // TreeView reuses cells as rows scroll, so each OutlineTreeCell is refilled through
        // updateItem rather than built per item.
        tree.setCellFactory(new Callback<TreeView<TraceOutlineItem>, TreeCell<TraceOutlineItem>>() {
            @Override
            public TreeCell<TraceOutlineItem> call(TreeView<TraceOutlineItem> param) {
                // A new tree cell for each call to construct the treeview
                return new OutlineTreeCell();
            }
        });

        treeSelectionListener = new TreeSelectionListener();
        // The change listener is added after the binding, so it only reacts to later changes; the
        // value present at binding time is not pushed into the tree.
        weakSelection.bind(controller.weakSelectionProperty());

        weakSelection.addListener(new ChangeListener<WeakSelection<DynamicTreeItemWrapper>>() {
            @Override
            public void changed(ObservableValue<? extends WeakSelection<DynamicTreeItemWrapper>> observable,
                    WeakSelection<DynamicTreeItemWrapper> oldValue, WeakSelection<DynamicTreeItemWrapper> newValue) {
                // Clearing first means a null or non-exact selection leaves nothing selected;
                // because the selection listener is still attached here, the controller receives
                // the now empty selection list.
                tree.getSelectionModel().clearSelection();
                if (newValue == null) {
                    return;
                }

                final @NonNull DynamicTreeItemWrapper referenceItem = newValue.getReferenceItem();
                // Only EXACT selects the reference item itself; any other position only reveals
                // it, and the cell marks the position with a border instead.
                if (newValue.getSelectionPosition() == SelectionPosition.EXACT) {
                    // Remove listener while selecting to prevent a loop
                    // being set up
                    tree.getSelectionModel().getSelectedItems().removeListener(treeSelectionListener);
                    tree.getSelectionModel().select(referenceItem);
                    tree.getSelectionModel().getSelectedItems().addListener(treeSelectionListener);
                    // After select, the selected index is the reference item's row, so the view
                    // scrolls to the item just chosen.
                    tree.scrollTo(tree.getSelectionModel().getSelectedIndex());
                } else {
                    // Expanding the ancestors first makes the item visible, so getRow can return a
                    // real row instead of -1 for an item hidden under a collapsed parent.
                    expandTreeView(referenceItem);
                    tree.scrollTo(tree.getRow(referenceItem));
                }
            }
        });

        // With multiple selection, one change can add several items; the listener passes only the
        // first added item to controller.select.
        tree.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        tree.getSelectionModel().getSelectedItems().addListener(treeSelectionListener);

        filterOutline.selectedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                if (newValue == null) {
                    return;
                }
                // The selection is cleared before the controller's filter flag changes, so the
                // controller gets the emptied selection ahead of the filter update.
                tree.getSelectionModel().clearSelection();
                controller.filterTreeProperty().set(newValue);
            }
        });

        collapseAll.disableProperty().bind(controller.collapseAllDisabledProperty());
        collapseAll.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                controller.collapseAll();
            }
        });

        createContextMenu(NullUtils.neverNull(controller), NullUtils.neverNull(tree));

        UIStatsTrackerHelper.addViewTrackingListeners(MGDTrackingViewKeys.OUTLINE, this);

        // The no-data label is visible exactly while the controller reports that no trace data is
        // available.
        traceOutlineNoDataLabel.visibleProperty().bind(controller.isTraceDataAvailable().not());

        return scene;
    }

    /**
     * Expands the given {@link TreeItem} and all of its ancestors so that it
     * becomes visible in the tree view.
     *
     * @param selectedItem the item to reveal, may be null
     */
    private void expandTreeView(@Nullable TreeItem<?> selectedItem) {
        if (selectedItem == null) {
            return;
        }
        // Recursing on the parent before expanding makes expansion go from the root downwards; for
        // root A, child B and grandchild C, A is expanded first, then B, then C unless C is a
        // leaf.
        expandTreeView(selectedItem.getParent());
        if (!selectedItem.isLeaf()) {
            selectedItem.setExpanded(true);
        }
    }

    @Override
    protected void setFxFocus() {
        rootBorderPane.requestFocus();
    }

    /**
     * Row renderer whose child nodes are created once per cell and reused for every item the
     * recycled cell displays.
     */
    private class OutlineTreeCell extends GraphicsContextColouredTreeCell {
        private final HBox hbox = new HBox();
        private final ImageView iconImageView = new ImageView();
        private final ImageView filmstripImageView = new ImageView();
        private final Text label = new Text();
        private final Text statisticsLabel = new Text();
        private final Tooltip tooltip = new Tooltip();
        /**
         * Bound to the displayed item's selection position while the cell shows an item, and reset
         * to null when it is empty.
         */
        private final ObjectProperty<WeakSelection.SelectionPosition> selectionPosition = new SimpleObjectProperty<>();

        public OutlineTreeCell() {
            final ObservableList<Node> hboxChildren = hbox.getChildren();
            hboxChildren.add(filmstripImageView);
            hboxChildren.add(iconImageView);
            hboxChildren.add(label);
            hboxChildren.add(statisticsLabel);

            HBox.setMargin(label, new Insets(0, 0, 0, 2));
            HBox.setMargin(statisticsLabel, new Insets(0, 0, 0, 2));

            statisticsLabel.getStyleClass().add("statistics-text");

            selectionPosition.addListener(new ChangeListener<SelectionPosition>() {
                @Override
                public void changed(ObservableValue<? extends SelectionPosition> observable,
                        SelectionPosition oldValue, SelectionPosition newValue) {
                    if (newValue == null) {
                        hbox.setStyle("");
                    } else if (newValue == SelectionPosition.AFTER) {
                        hbox.setStyle("-fx-border-color: -fx-accent; -fx-border-width: 0 0 1 0;");
                    } else if (newValue == SelectionPosition.BEFORE) {
                        hbox.setStyle("-fx-border-color: -fx-accent; -fx-border-width: 1 0 0 0;");
                    }
                }
            });
        }

        @Override
        protected void updateItem(TraceOutlineItem item, boolean empty) {
            // The superclass update must run first so the cell's own item and empty state are
            // current before the graphic is rebuilt.
            super.updateItem(item, empty);

            // Empty cells drop the graphic and tooltip and unbind the position, so a recycled cell
            // stops following the previous item's property.
            if (empty || item == null) {
                setGraphic(null);

                setTooltip(null);
                selectionPosition.unbind();
                selectionPosition.set(null);
                return;
            }

            final String description = controller.getDescriptionForItem(item.getItem());
            // The tooltip is the item's tooltip text, followed by the description on a new line
            // only when both are non-empty: "T" and "D" give "T", newline, "D", while "" and "D"
            // give just "D".
            final StringBuilder sb = new StringBuilder().append(item.getTooltipText());
            if (!description.isEmpty()) {
                if (sb.length() != 0) {
                    sb.append(System.lineSeparator());
                }
                sb.append(description);
            }
            tooltip.setText(sb.toString());
            final Tooltip currentSetTooltip = getTooltip();
            // An empty text means no tooltip at all; the tooltip is only reassigned when it
            // actually changes.
            final Tooltip tooltipToSet = sb.length() == 0 ? null : tooltip;
            if (currentSetTooltip != tooltipToSet) {
                setTooltip(tooltipToSet);
            }

            if (getGraphic() != hbox) {
                setGraphic(hbox);
            }

            // Binding an already bound JavaFX property drops the old binding, so the cell follows
            // only the current item.
            selectionPosition.bind(item.selectionPositionProperty());

            label.setText(item.getLongLabelText());
            statisticsLabel.setText(description);

            // The previous item's thumbnail binding is removed and the image cleared, so a
            // recycled cell never keeps showing another frame's screenshot.
            filmstripImageView.imageProperty().unbind();
            filmstripImageView.imageProperty().set(null);

            hbox.getStyleClass().clear();
            final INavigationElement<?> interfaceItem = item.getItem();
            if (interfaceItem instanceof Frame){
                final Frame frame = (Frame) interfaceItem;
                // Frames and render passes get an icon chosen by FramebufferFeatureIcons from the
                // object itself; the other call types get fixed images.
                final FramebufferFeatureIcons featureIcon = FramebufferFeatureIcons.get(frame);
                iconImageView.setImage(featureIcon.image);
                final IImageProvider imageDataProvider = frame.getScreenshot();
                if (imageDataProvider != null) {
                    // A new load task is queued on every update of a frame row, even when the same
                    // frame is shown again.
                    final @NonNull CompletableProgressFuture<@NonNull IImageData> futureImageData = imageDataProvider.requestImageData();
                    final JavaFXImageLoaderTask javaFxImageLoaderTask = new JavaFXImageLoaderTask(futureImageData, false);
                    imageLoadExecutor.execute(javaFxImageLoaderTask);
                    // The thumbnail appears when the task sets its image property, which can
                    // happen after this method has returned.
                    filmstripImageView.imageProperty().bind(javaFxImageLoaderTask.imageProperty());
                }
            } else if (interfaceItem instanceof FrameRenderPass) {
                final FrameRenderPass renderPass = (FrameRenderPass) interfaceItem;
                final FramebufferFeatureIcons featureIcon = FramebufferFeatureIcons.get(renderPass);
                iconImageView.setImage(featureIcon.image);
            } else if (interfaceItem instanceof DrawFunctionCall) {
                iconImageView.setImage(FXImages.DRAW_CALL);
            } else if (interfaceItem instanceof ClEnqueueCall) {
                iconImageView.setImage(FXImages.CL_ENQUEUE_FUNCTION_CALL);
            } else if (interfaceItem instanceof InterestingFunctionCall) {
                iconImageView.setImage(FXImages.INTERESTING_FUNCTION_CALL);
            } else {
                // Clearing the icon for any other item type keeps a reused cell from showing the
                // previous item's icon.
                iconImageView.setImage(null);
            }
        }
    }

    /**
     * Creates the context menu for the tree
     */
    private static void createContextMenu(@NonNull TraceOutlineViewController controller,
            @NonNull TreeView<TraceOutlineItem> tree) {
        final ContextMenu contextMenu = new ContextMenu();
        // Each command is kept with its menu item so that the showing handler can enable or
        // disable each entry.
        final Map<@NonNull ICommand<? super INavigationElement<?>>, @NonNull MenuItem> allMenuItems = new HashMap<>();
        allMenuItems.put(Commands.GENERATE_DIFF_COMMAND,
                ContextMenuHelper.addItem(contextMenu, controller, Commands.GENERATE_DIFF_COMMAND));
        allMenuItems.put(Commands.EXPORT_FRAME_BUFFERS_COMMAND,
                ContextMenuHelper.addItem(contextMenu, controller, Commands.EXPORT_FRAME_BUFFERS_COMMAND));
        /*
         * Add a handler which disables each command if it can't be dispatched
         * against the current selection
         */
        contextMenu.setOnShowing(event -> {
            allMenuItems.forEach((command, menuItem) -> {
                // This is checked each time the menu opens, so the entries reflect the
                // controller's selection at that moment.
                menuItem.setDisable(!controller.canDispatchCommand(command));
            });
        });
        ContextMenuHelper.setContextMenu(NullUtils.neverNull(tree), contextMenu);
    }

    @Override
    protected @Nullable String getHelpId() {
        return "com.belbelio.mgd.help.traceoutlineview"; //$NON-NLS-1$
    }

    /**
     * Forwards tree selection changes to the controller.
     */
    private final class TreeSelectionListener implements ListChangeListener<TreeItem<TraceOutlineItem>> {
        @Override
        public void onChanged(javafx.collections.ListChangeListener.Change<? extends TreeItem<TraceOutlineItem>> c) {
            // Each sub-change is handled in turn. If items were added, the first added one goes to
            // controller.select, and then the whole current selection is passed on. For example,
            // shift-selecting three rows sends the first added row to select and all selected rows
            // to setSelectedItems, while a pure removal such as clearSelection only sends what is
            // left.
            while (c.next()) {
                final List<? extends TreeItem<TraceOutlineItem>> selectedItems = c.getAddedSubList();
                if (selectedItems.size() != 0) {
                    controller.select(selectedItems.get(0));
                }
                controller.setSelectedItems(c.getList());
            }
        }
    }
}
