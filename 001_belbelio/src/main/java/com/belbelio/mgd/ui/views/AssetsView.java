/*
 * Shows a tree table of asset properties supplied by AssetsViewController and, for the selected
 * row, fills a source text tab, a binary buffer tab and an image tab. createFxScene loads the FXML
 * with this object as its controller and then wires the cell factories, bindings and listeners, so
 * it must run before any @FXML field is used. When the controller's root changes, the new tree is
 * applied on the JavaFX thread, and the expansion and selection from the old tree are carried
 * over. A tree selection change sets the source text, the buffer item and currentThumbnail, and a
 * listener on currentThumbnail rebinds the image widgets. A context menu can navigate to an
 * asset's creating or previous affecting function, or copy the selected row.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.asset.IBufferItem;
import com.belbelio.mgd.core.asset.ICreatableAndModifiable;
import com.belbelio.mgd.core.asset.properties.IAssetProperty;
import com.belbelio.mgd.core.asset.texture.IImageProvider;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.AssetsViewController;
import com.belbelio.mgd.ui.controllers.AssetsViewController.AssetsViewRoot;
import com.belbelio.mgd.ui.controllers.AssetsViewController.IRepresentsSamePropertyTableItem;
import com.belbelio.mgd.ui.controllers.AssetsViewController.PropertyTableItem;
import com.belbelio.mgd.ui.controls.FXViewPart;
import com.belbelio.mgd.ui.utils.AlphaImage.AlphaMode;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;
import com.belbelio.mgd.ui.views.widgets.Thumbnail;

import java.io.IOException;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.css.PseudoClass;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableCell;
import javafx.scene.control.TreeTableColumn;
import javafx.scene.control.TreeTableView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * GUI view part for assets.
 */
public class AssetsView extends FXViewPart
{
    @FXML
    private VBox rootContainer;

    @FXML
    TreeTableView<PropertyTableItem> treeTable;

    @FXML
    private TreeTableColumn<PropertyTableItem, String> nameColumn;
    @FXML
    private TreeTableColumn<PropertyTableItem, String> valueColumn;

    @FXML
    private TextArea sourceTextArea;

    @FXML
    private TabPane tabPane;
    @FXML
    private Tab sourceTab;
    @FXML
    private Tab bufferTab;
    @FXML
    private Tab imageTab;

    @FXML
    private BorderPane imageViewPane;
    @FXML
    private ScrollPane imageViewScrollPane;
    @FXML
    private ImageView imageView;
    @FXML
    private TextArea imageLoadErrorTextArea;
    @FXML
    private ProgressIndicator imageSpinner;

    @FXML
    private CheckBox actualSize;
    @FXML
    private ComboBox<AlphaMode> alphaMode;

    /**
     * Created and owned by this view and disposed in dispose; its root property supplies the tree
     * shown in treeTable.
     */
    private final @NonNull AssetsViewController controller;
    private final @NonNull BinaryDataView bufferData;
    private final @NonNull BinaryDataViewController bufferDataController;

    /**
     * Set by the tree selection listener, and null when the selected asset has no image form; its
     * listener rebinds the image widgets, and the image tab is disabled while it is null.
     */
    private final @NonNull SimpleObjectProperty<Thumbnail> currentThumbnail;
    /**
     * Bound to the current thumbnail's cancelled-or-failed state. It shows the error text area and
     * hides the spinner, and is reset to false when there is no thumbnail.
     */
    private final @NonNull SimpleBooleanProperty imageLoadError;
    /**
     * Enables the two navigation menu items, which only act on assets that implement
     * ICreatableAndModifiable.
     */
    private final @NonNull SimpleBooleanProperty isSelectedAssetCreatableAndModifiable;

    /**
     * Toggled on cells in both columns by setCellPseudoClasses, so the stylesheet can mark assets
     * that the selected function call created, modified or used.
     */
    private static final PseudoClass WAS_CREATED_IN_THIS_FUNCTION_CLASS = PseudoClass.getPseudoClass("was-created-in-this-function");
    private static final PseudoClass WAS_MODIFIED_IN_THIS_FUNCTION_CLASS = PseudoClass.getPseudoClass("was-modified-in-this-function");
    private static final PseudoClass WAS_ACTIVE_IN_THIS_FUNCTION_CLASS = PseudoClass.getPseudoClass("was-active-in-this-function");

    /**
     * Constructor.
     */
    public AssetsView()
    {
        // Only the non-FXML collaborators are built here; the @FXML fields stay null until
        // createFxScene loads the layout.
        super();
        controller = new AssetsViewController();
        bufferData = new BinaryDataView();
        bufferDataController = new BinaryDataViewController();

        currentThumbnail = new SimpleObjectProperty<>();
        imageLoadError = new SimpleBooleanProperty(false);
        isSelectedAssetCreatableAndModifiable = new SimpleBooleanProperty(false);
    }

    @Override
    public void dispose()
    {
        // The controller is released before the base view part is disposed.
        controller.dispose();
        super.dispose();
    }

    /**
     * Applies a new controller root to the table, carrying the old tree's expansion state and
     * selection over to the new tree.
     */
    private void onChangedRootProperty(@Nullable AssetsViewRoot oldValue, @Nullable AssetsViewRoot newValue)
    {
        TreeItem<PropertyTableItem> newSelectedItem = null;

        // Expansion and selection are mirrored only when both roots exist; on the first call, or
        // when a root is null, nothing is carried over.
        if ( (newValue != null) && (oldValue != null) )
        {
            // The current selection is read from the old tree before the root is replaced.
            newSelectedItem = mirrorTreeItemExpansionState(newValue.root, oldValue.root, treeTable.getSelectionModel().getSelectedItem());
        }

        treeTable.rootProperty().set(newValue != null ? newValue.root : null);

        treeTable.getSelectionModel().select(newSelectedItem);
    }

    /**
     * Switches the image between native size and fitting the scroll pane's viewport.
     */
    private void setImageViewScaling(boolean actualSize)
    {
        if (actualSize)
        {
            // Existing bindings must be dropped before the fit sizes can be set directly; a fit
            // size of 0 makes ImageView use the image's own dimensions.
            imageView.fitHeightProperty().unbind();
            imageView.fitWidthProperty().unbind();
            imageView.setFitWidth(0);
            imageView.setFitHeight(0);
        }
        else
        {
            // The insets are read once when the binding is made, and the fit size follows only
            // later changes to the pane's width and height.
            imageView.fitWidthProperty().bind( imageViewScrollPane.widthProperty()
                                                             .subtract(imageViewScrollPane.getInsets().getLeft())
                                                             .subtract(imageViewScrollPane.getInsets().getRight()));
            imageView.fitHeightProperty().bind( imageViewScrollPane.heightProperty()
                                                              .subtract(imageViewScrollPane.getInsets().getTop())
                                                              .subtract(imageViewScrollPane.getInsets().getBottom()));
        }
    }

    @Override
    protected Scene createFxScene()
    {
        // setController(this) lets the loader inject the @FXML fields of this object. If loading
        // fails, the error is logged and no scene is returned.
        FXMLLoader fxmlLoader = new FXMLLoader(TexturesView.class.getResource("/resources/assetsView.fxml"));
        fxmlLoader.setController(this);
        try
        {
            rootContainer = fxmlLoader.load();
        }
        catch (IOException e)
        {
            CoreLogging.severe(null, e, null);
            return null;
        }

        // The current root is applied at once with no old value. Later changes are passed through
        // Platform.runLater, so the tree is updated on the JavaFX application thread.
        onChangedRootProperty(null, controller.rootProperty().get() );
        controller.rootProperty().addListener((observable, oldValue, newValue) ->
        {
            Platform.runLater(() ->
            {
                onChangedRootProperty(oldValue, newValue);
            });
        });

        // Each cell value is a fresh property holding the item's name or value at the time the
        // cell asks for it.
        nameColumn.setCellValueFactory((col) -> 
        {
             return new SimpleStringProperty(col.getValue().getValue().getName());
        });
        valueColumn.setCellValueFactory((col) ->
        {
            return new SimpleStringProperty(col.getValue().getValue().getValue());
        });

        // Name cells show a tooltip made of the name plus status lines, and the item's graphic if
        // it has one. For example, an asset that was created and was active gets three lines; the
        // created line takes precedence over the modified line.
        nameColumn.setCellFactory((col) ->
        {
            return new TreeTableCell<PropertyTableItem,String>()
            {
                @Override
                protected void updateItem(String item, boolean empty)
                {
                    super.updateItem(item, empty);

                    StringBuilder tooltip = null;
                    Image graphic = null;

                    PropertyTableItem property = null;
                    if (!empty && (item != null) )
                    {
                        tooltip = new StringBuilder();

                        tooltip.append(item);

                        // The row's item is looked up through the cell's index in the table, since
                        // the cell itself holds only the name string.
                        property = treeTable.getTreeItem(getIndex()).getValue();
                        assert(property != null);

                        if (property.wasCreatedInThisFunctionCall())
                        {
                            tooltip.append(System.lineSeparator()).append("This asset was created by the selected function call");
                        }
                        else if (property.wasModifiedInThisFunctionCall())
                        {
                            tooltip.append(System.lineSeparator()).append("This asset was modified by the selected function call");
                        }

                        if (property.wasActiveInThisFunctionCall())
                        {
                            tooltip.append(System.lineSeparator()).append("This asset was active in the selected function call");
                        }

                        graphic = property.getGraphic();
                    }

                    setText(item);
                    setTooltip(tooltip != null ? new Tooltip(tooltip.toString()) : null);
                    setGraphic(graphic != null ? new ImageView(graphic) : null);

                    // Called for empty cells too, where a null property clears all the
                    // pseudo-classes on a reused cell.
                    setCellPseudoClasses(this, property);
                }
            };
        });

        // Value cells show the full value as a tooltip, except when it is null or empty, and apply
        // the same status pseudo-classes as name cells.
        valueColumn.setCellFactory((col) ->
        {
            return new TreeTableCell<PropertyTableItem,String>()
            {
                @Override
                protected void updateItem(String item, boolean empty)
                {
                    super.updateItem(item, empty);

                    setText(item);
                    setTooltip( (item == null) || (item.isEmpty()) ? null : new Tooltip(item) );

                    PropertyTableItem property = null;
                    if (!empty && (item != null) )
                    {
                        property = treeTable.getTreeItem(getIndex()).getValue();
                    }

                    setCellPseudoClasses(this, property);
                }
            };
        });

        // The buffer controller follows the view's bytes-per-row, sort comparator and selected
        // rows, and the view displays the controller's item list.
        bufferDataController.noOfBytesPerRowProperty().bind(bufferData.noOfBytesPerRowProperty());
        bufferDataController.bindComparatorProperty(bufferData.comparatorProperty());
        bufferDataController.bindSelectedIndices(bufferData.getSelectionModel().getSelectedIndices());

        bufferData.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        bufferData.setupView();
        bufferData.setItems(bufferDataController.getItemList());
        bufferData.loadContextMenu(bufferDataController);
        bufferTab.setContent(bufferData);

        // Alpha handling starts at USE_ALPHA, and each new thumbnail binds its alpha mode to this
        // combo box.
        alphaMode.getItems().setAll(AlphaMode.values());
        alphaMode.getSelectionModel().select(AlphaMode.USE_ALPHA);
        actualSize.selectedProperty().addListener((observable, oldValue, newValue) ->
        {
            setImageViewScaling(newValue.booleanValue());
        });
        // Applies the checkbox's initial state, because the listener fires only on later changes.
        setImageViewScaling(actualSize.isSelected());

        // Rebinds the image widgets to the newly selected thumbnail. Property.bind replaces any
        // earlier binding, so only the alpha mode of the old thumbnail has to be unbound
        // explicitly.
        currentThumbnail.addListener((observable, oldValue, newValue) ->
        {
            if (newValue != null)
            {
                // Asks the thumbnail to produce its image; the spinner and error bindings below
                // follow the progress and outcome of that work.
                newValue.requestImageCompositionAndBGRAConversion();
                newValue.alphaModeProperty().bind(alphaMode.getSelectionModel().selectedItemProperty());
                imageView.imageProperty().bind(newValue.imageProperty());
                imageSpinner.progressProperty().bind(newValue.workerProgressProperty());
                imageLoadError.bind(newValue.isCancelledProperty().or(newValue.isFailedProperty()));
                imageLoadErrorTextArea.textProperty().bind(newValue.tooltipWholeMessageProperty());
                imageView.scaleYProperty().bind(newValue.scaleYProperty());
            }
            else
            {
                // With no thumbnail, the image is cleared and the error flag is reset, which hides
                // the error area.
                imageView.imageProperty().unbind();
                imageView.imageProperty().set(null);
                imageSpinner.progressProperty().unbind();
                imageLoadError.unbind();
                imageLoadError.set(false);
                imageLoadErrorTextArea.textProperty().unbind();
                imageView.scaleYProperty().unbind();
            }

            if (oldValue != null)
            {
                oldValue.alphaModeProperty().unbind();
            }
        });

        // Each tab is disabled while it has nothing to show: empty source text, no buffer item, or
        // no thumbnail. Its content is hidden while it is disabled.
        sourceTab.disableProperty().bind(sourceTextArea.textProperty().isEmpty());
        sourceTab.getContent().visibleProperty().bind(sourceTab.disabledProperty().not());
        bufferTab.disableProperty().bind(bufferDataController.bufferItemProperty().isNull());
        bufferTab.getContent().visibleProperty().bind(bufferTab.disabledProperty().not());
        imageTab.disableProperty().bind(currentThumbnail.isNull());
        imageTab.getContent().visibleProperty().bind(imageTab.disabledProperty().not());

        // Exactly one image state is shown: the image once it exists, the spinner while it is
        // still loading, or the error text when loading was cancelled or failed.
        imageViewPane.visibleProperty().bind(imageView.imageProperty().isNotNull());
        imageSpinner.visibleProperty().bind(imageView.imageProperty().isNull().and(imageLoadError.not()));
        imageLoadErrorTextArea.visibleProperty().bind(imageLoadError);

        // Derives the content of all three tabs from the selected row. The null defaults mean that
        // clearing the selection, or selecting a row without an asset, empties every tab and
        // disables the navigation items.
        treeTable.getSelectionModel().selectedItemProperty().addListener( (ChangeListener<TreeItem<PropertyTableItem>>)(observable, oldValue, newValue) ->
        {
            boolean isNewSelectionCreatableAndModifiable = false;
            String source = null;
            Thumbnail thumbnail = null;
            IBufferItem buffer = null;

            if (newValue != null)
            {
                PropertyTableItem tableItem = newValue.getValue();
                if (tableItem != null)
                {
                    IAssetProperty asset = tableItem.getAssetProperty();
                    if (asset != null)
                    {
                        buffer = asset.getBufferForm();
                        source = asset.getTextForm();

                        IImageProvider imageForm = asset.getImageForm();
                        if (imageForm != null)
                        {
                            thumbnail = new Thumbnail(imageForm);
                        }
                    }

                    // instanceof is false for a null asset, so rows without an asset count as not
                    // creatable and modifiable.
                    isNewSelectionCreatableAndModifiable = (asset instanceof ICreatableAndModifiable);
                }
            }

            isSelectedAssetCreatableAndModifiable.set(isNewSelectionCreatableAndModifiable);
            sourceTextArea.textProperty().set(source);
            bufferDataController.bufferItemProperty().set(buffer);
            currentThumbnail.set(thumbnail);

            // If the currently selected tab is disabled, the UI will become blank. Let's prevent this
            if (tabPane.getSelectionModel().getSelectedItem().isDisabled())
            {
                // Picks the first enabled tab in tab order. If every tab is disabled, the
                // selection is left as it is.
                for (Tab t : tabPane.getTabs())
                {
                    if (!t.isDisabled())
                    {
                        tabPane.getSelectionModel().select(t);
                        break;
                    }
                }
            }
        });

        // Builds the table's context menu, gives the source text area its own menu, and registers
        // the view with usage tracking.
        loadContextMenu();
        ContextMenuHelper.createAndSetContextMenuForTextInputField(NullUtils.neverNull(sourceTextArea), true);

        UIStatsTrackerHelper.addViewTrackingListeners(MGDTrackingViewKeys.ASSETS, this);

        return new Scene(rootContainer);
    }

    /**
     * Builds the table's context menu: two navigation items, enabled only for creatable and
     * modifiable assets, and a Copy item, enabled whenever a row is selected.
     */
    private void loadContextMenu()
    {
        ContextMenu contextMenu = new ContextMenu();

        MenuItem showCreatedByFunc = new MenuItem("Show Creating Function");
        showCreatedByFunc.setOnAction((event) ->
        {
            // The disable binding ensures this action runs only when the selected asset implements
            // ICreatableAndModifiable.
            @Nullable
            IAssetProperty asset = treeTable.getSelectionModel().getSelectedItem().getValue().getAssetProperty();
            if (asset instanceof ICreatableAndModifiable)
            {
                FunctionCall createdByFunction = ((ICreatableAndModifiable) asset).getCreatedByFunction();
                CoreInstance.getNavigationManager().setNavigationURI(new NavigationUri(createdByFunction), this);
            }
        } );
        showCreatedByFunc.disableProperty().bind(isSelectedAssetCreatableAndModifiable.not());

        MenuItem showPreviousModifiedFunc = new MenuItem("Show Previous Affecting Function");
        showPreviousModifiedFunc.setOnAction((event) ->
        {
            @Nullable
            IAssetProperty asset = treeTable.getSelectionModel().getSelectedItem().getValue().getAssetProperty();
            if (asset instanceof ICreatableAndModifiable)
            {
                // Falls back to the creating function when the asset has no recorded previous
                // modification.
                FunctionCall previousModificationFunction = ((ICreatableAndModifiable) asset).getPreviousModificationFunction();
                if (previousModificationFunction == null)
                {
                    previousModificationFunction = ((ICreatableAndModifiable) asset).getCreatedByFunction();
                }
                CoreInstance.getNavigationManager().setNavigationURI(new NavigationUri(previousModificationFunction), this);
            }
        });
        showPreviousModifiedFunc.disableProperty().bind(isSelectedAssetCreatableAndModifiable.not());

        MenuItem copy = new MenuItem("Copy");
        copy.setOnAction( (event) ->
        {
            // Copies the name, then a tab and the value when the value is non-empty. For example,
            // a row named width with value 256 gives "width\t256", and a row with an empty value
            // gives just its name.
            PropertyTableItem tableItem = treeTable.getSelectionModel().getSelectedItem().getValue();
            if (tableItem != null)
            {
                final Clipboard clipboard = Clipboard.getSystemClipboard();
                final ClipboardContent content = new ClipboardContent();

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(tableItem.getName());
                if (!tableItem.getValue().isEmpty())
                {
                    stringBuilder.append("\t").append(tableItem.getValue());
                }

                content.putString(stringBuilder.toString());
                clipboard.setContent(content);
            }
        });
        // The Shortcut+C accelerator triggers the same copy action.
        copy.setAccelerator(new KeyCodeCombination(KeyCode.C, KeyCombination.SHORTCUT_DOWN));
        copy.disableProperty().bind(treeTable.getSelectionModel().selectedItemProperty().isNull());

        contextMenu.getItems().addAll(showCreatedByFunc, showPreviousModifiedFunc, copy);
        ContextMenuHelper.setContextMenu(NullUtils.neverNull(treeTable), contextMenu);
    }

    /**
     * Sets the three status pseudo-classes on a cell from its property. A null property turns all
     * three off, so a reused cell does not keep an earlier row's styling.
     */
    static void setCellPseudoClasses(@NonNull TreeTableCell<PropertyTableItem, String> cell, @Nullable PropertyTableItem property)
    {
        boolean created = false;
        boolean modified = false;
        boolean active = false;

        if (property != null)
        {
            created = property.wasCreatedInThisFunctionCall();
            modified = property.wasModifiedInThisFunctionCall();
            active = property.wasActiveInThisFunctionCall();
        }

        cell.pseudoClassStateChanged(WAS_CREATED_IN_THIS_FUNCTION_CLASS, created);
        cell.pseudoClassStateChanged(WAS_MODIFIED_IN_THIS_FUNCTION_CLASS, modified);
        cell.pseudoClassStateChanged(WAS_ACTIVE_IN_THIS_FUNCTION_CLASS, active);
    }

    /**
     * Recursively investigate the old tree and if any of its items are expanded, expand the matched items in the new
     * tree. This way if the user had explored the previous tree structure, the state will be retained with the update.
     */
    private static @Nullable TreeItem<PropertyTableItem> mirrorTreeItemExpansionState(@NonNull TreeItem<PropertyTableItem> newTreeItem,
                                                                                      @NonNull TreeItem<PropertyTableItem> oldTreeItem,
                                                                                      @Nullable TreeItem<PropertyTableItem> selectedItem)
    {
        // Walks the children of the old node. For each expanded child, every matching new child is
        // expanded and processed recursively; a selection found deeper in the tree takes
        // precedence over a direct match at this level. For example, with old A (expanded)
        // containing a selected B, and new A' containing B', A' is expanded, the recursion matches
        // B to B', and B' is returned. The result is null when the selected item has no
        // counterpart.
        List<TreeItem<PropertyTableItem>> newChildren = newTreeItem.getChildren();
        List<TreeItem<PropertyTableItem>> oldChildren = oldTreeItem.getChildren();

        TreeItem<PropertyTableItem> outNewSelectedItem = null;

        if ( (newChildren != null) && (oldChildren != null) )
        {
            for (TreeItem<PropertyTableItem> oldChild : oldChildren)
            {
                if (oldChild instanceof IRepresentsSamePropertyTableItem)
                {
                    if (oldChild.expandedProperty().get())
                    {
                        for (TreeItem<PropertyTableItem> newChild : newChildren)
                        {
                            // The loop does not stop at the first match, so every new child that
                            // represents the same item is expanded, and a later match's selection
                            // result replaces an earlier one.
                            if ( ((IRepresentsSamePropertyTableItem)oldChild).representsSamePropertyTableItem(newChild) )
                            {
                                newChild.setExpanded(true);

                                TreeItem<PropertyTableItem> newSelectedItem = mirrorTreeItemExpansionState(newChild, oldChild, selectedItem);
                                if (newSelectedItem != null)
                                {
                                    outNewSelectedItem = newSelectedItem;
                                }
                            }
                        }
                    }

                    // We want to find the new representation of the old item in the new tree so we can use it
                    // to restore selection
                    if ( (outNewSelectedItem == null) && (oldChild == selectedItem) )
                    {
                        for (TreeItem<PropertyTableItem> newChild : newChildren)
                        {
                            if ( ((IRepresentsSamePropertyTableItem)oldChild).representsSamePropertyTableItem(newChild) )
                            {
                                outNewSelectedItem = newChild;
                                break;
                            }
                        }
                    }
                }
                else
                {
                    // A child without the matching interface fails this assertion when assertions
                    // are enabled; otherwise it is skipped and its subtree is neither expanded nor
                    // searched.
                    assert(false): "All tree items in the assets view must implement IRepresentsSamePropertyTableItem";
                }
            }
        }

        return outNewSelectedItem;
    }

    @Override
    protected void setFxFocus()
    {
        // Focus goes to the FXML root container, so this requires a scene created by
        // createFxScene.
        rootContainer.requestFocus();
    }

    @Override
    protected @Nullable String getHelpId()
    {
        return "com.belbelio.mgd.help.assetsview";
    }
}
