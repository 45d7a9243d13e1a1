/*
 * Builds a table of Vulkan image assets from an FXML layout, one row per asset. The anonymous
 * controller turns each asset into an ImagesViewItem row, updates rows in place and supplies the
 * clipboard header. createFxScene loads the layout with this object as its FXML controller so the
 * @FXML fields are injected. It then ties each column to a row property and connects the table's
 * selection, sort comparator and the alpha-mode chooser to the controller. It also adds a context
 * menu and opens an image on double-click. dispose closes the controller and detaches the table
 * from its list.
 */
package com.belbelio.mgd.ui.views.vulkan;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.VkImageAsset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.AbstractTableViewThumbnailController;
import com.belbelio.mgd.ui.controllers.ImagesViewItem;
import com.belbelio.mgd.ui.controllers.commands.Commands;
import com.belbelio.mgd.ui.controllers.commands.ICommand;
import com.belbelio.mgd.ui.controls.FXViewPart;
import com.belbelio.mgd.ui.utils.AlphaImage;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;
import com.belbelio.mgd.ui.views.widgets.NonThumbnailTableCellFactory;
import com.belbelio.mgd.ui.views.widgets.Thumbnail;
import com.belbelio.mgd.ui.views.widgets.ThumbnailTableCellFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javafx.beans.InvalidationListener;
import javafx.collections.ListChangeListener;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.layout.VBox;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class ImagesView extends FXViewPart
{
    /**
     * Its item list becomes the table's backing list; it is built from the Vulkan image asset
     * table spec.
     */
    private final @NonNull AbstractTableViewThumbnailController<ImagesViewItem> controller = new AbstractTableViewThumbnailController<ImagesViewItem>(
            KapiSpec.VULKAN.assetTables.IMAGE_TRAITS.SPEC)
    {
        @Override
        public @NonNull ImagesViewItem createTableViewItem(@NonNull IAssetItem assetItem)
        {
            // Only VkImageAsset items are expected here; with assertions disabled, any other type
            // fails at the cast with a ClassCastException.
            assert assetItem instanceof VkImageAsset;
            return new ImagesViewItem((VkImageAsset) assetItem);
        }

        @Override
        public String getClipboardHeader()
        {
            // Sixteen names, in the same order as the column fields from handle to note; the
            // thumbnail column is left out.
            return "Handle, Flags, Type, Format, Extent, Width, Height, Depth, Mip Levels, Array Layers, Samples, Tiling, Usage, Sharing Mode, Initial Layout, Note";
        }

        @Override
        protected void setTableViewItem(@NonNull ImagesViewItem item, @NonNull IAssetItem assetItem)
        {
            // Updates the existing row from the changed asset instead of creating a new row; it
            // relies on the same cast rule as createTableViewItem.
            item.set((VkImageAsset) assetItem);
        }
    };

    @FXML
    private VBox rootContainer;

    @FXML
    private TableView<ImagesViewItem> tableView;
    @FXML
    private TableColumn<ImagesViewItem, Thumbnail> imageColumn;
    @FXML
    private TableColumn<ImagesViewItem, Handle> imageHandleColumn;
    @FXML
    private TableColumn<ImagesViewItem, Bitfield> flagsColumn;
    @FXML
    private TableColumn<ImagesViewItem, AbstractConstantOrAliasSpecExtended> imageTypeColumn;
    @FXML
    private TableColumn<ImagesViewItem, AbstractConstantOrAliasSpecExtended> formatColumn;
    @FXML
    private TableColumn<ImagesViewItem, VULKAN.Structs.VkExtent3D> extentColumn;
    @FXML
    private TableColumn<ImagesViewItem, Long> widthColumn;
    @FXML
    private TableColumn<ImagesViewItem, Long> heightColumn;
    @FXML
    private TableColumn<ImagesViewItem, Long> depthColumn;
    @FXML
    private TableColumn<ImagesViewItem, Long> mipLevelsColumn;
    @FXML
    private TableColumn<ImagesViewItem, Long> arrayLayersColumn;
    @FXML
    private TableColumn<ImagesViewItem, Bitfield> samplesColumn;
    @FXML
    private TableColumn<ImagesViewItem, AbstractConstantOrAliasSpecExtended> tilingColumn;
    @FXML
    private TableColumn<ImagesViewItem, AbstractConstantOrAliasSpecExtended> usageColumn;
    @FXML
    private TableColumn<ImagesViewItem, AbstractConstantOrAliasSpecExtended> sharingModeColumn;
    @FXML
    private TableColumn<ImagesViewItem, AbstractConstantOrAliasSpecExtended> initialLayoutColumn;
    @FXML
    private TableColumn<ImagesViewItem, String> noteColumn;

    /**
     * Its selection drives the controller's global alpha mode through a one-way binding.
     */
    @FXML
    private ComboBox<AlphaImage.AlphaMode> alphaMode;

    @Override
    protected Scene createFxScene()
    {
        FXMLLoader fxmlLoader = new FXMLLoader(ImagesView.class.getResource("/resources/imagesView.fxml"));
        // Must come before load so that FXMLLoader injects the @FXML fields into this instance.
        fxmlLoader.setController(this);

        try
        {
            // The cast requires the layout's root element to be a VBox.
            rootContainer = (VBox) fxmlLoader.load();
        }
        catch (IOException e)
        {
            // On a load failure the error is logged and null is returned in place of a scene, so
            // none of the wiring below runs.
            CoreLogging.severe(null, e, null);
            return null;
        }

        // The table shows the controller's list itself, not a copy, so changes the controller
        // makes appear in the table at once.
        tableView.setItems(controller.getItemList());

        // PropertyValueFactory looks up, by reflection, the ImagesViewItem property named by the
        // string, for example "thumbnail" gives thumbnailProperty() or getThumbnail(). A misspelt
        // name gives empty cells rather than an error at startup.
        imageColumn.setCellValueFactory(new PropertyValueFactory<>("thumbnail"));
        // Only this column renders thumbnails; every other column uses the non-thumbnail cell
        // factory.
        imageColumn.setCellFactory(new ThumbnailTableCellFactory<>());

        imageHandleColumn.setCellValueFactory(new PropertyValueFactory<>("imageHandle"));
        imageHandleColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

        flagsColumn.setCellValueFactory(new PropertyValueFactory<>("flags"));
        flagsColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

        imageTypeColumn.setCellValueFactory(new PropertyValueFactory<>("imageType"));
        imageTypeColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

        formatColumn.setCellValueFactory(new PropertyValueFactory<>("format"));
        formatColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

        extentColumn.setCellValueFactory(new PropertyValueFactory<>("extent"));
        extentColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

        widthColumn.setCellValueFactory(new PropertyValueFactory<>("width"));
        widthColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

        heightColumn.setCellValueFactory(new PropertyValueFactory<>("height"));
        heightColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

        depthColumn.setCellValueFactory(new PropertyValueFactory<>("depth"));
        depthColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

        mipLevelsColumn.setCellValueFactory(new PropertyValueFactory<>("mipLevels"));
        mipLevelsColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

        arrayLayersColumn.setCellValueFactory(new PropertyValueFactory<>("arrayLayers"));
        arrayLayersColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

        samplesColumn.setCellValueFactory(new PropertyValueFactory<>("samples"));
        samplesColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

        tilingColumn.setCellValueFactory(new PropertyValueFactory<>("tiling"));
        tilingColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

        usageColumn.setCellValueFactory(new PropertyValueFactory<>("usage"));
        usageColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

        sharingModeColumn.setCellValueFactory(new PropertyValueFactory<>("sharingMode"));
        sharingModeColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

        initialLayoutColumn.setCellValueFactory(new PropertyValueFactory<>("initialLayout"));
        initialLayoutColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

        noteColumn.setCellValueFactory(new PropertyValueFactory<>("note"));
        noteColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

        // The menu button lets the user hide or show columns.
        tableView.setTableMenuButtonVisible(true);
        // Lets the user select several rows; the selected indices are passed to the controller
        // further down.
        tableView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        // Keep the selected item in view when the item list changes
        controller.getItemList().addListener(new ListChangeListener<ImagesViewItem>()
        {
            @Override
            public void onChanged(Change<? extends ImagesViewItem> c)
            {
                // With nothing selected the item is null, so scrollTo finds no matching row and
                // does not scroll.
                ImagesViewItem item = tableView.getSelectionModel().getSelectedItem();
                tableView.scrollTo(item);
            }
        });

        // A single context menu is shared by every row of the table.
        ContextMenu contextMenu = new ContextMenu();
        ImagesView.this.loadTableContextMenu(contextMenu);

        // Double-clicking a non-empty row opens its image
        tableView.setRowFactory(tv -> {
            // JavaFX reuses rows for different items, so the handler reads the row's item at click
            // time rather than when the row is created.
            TableRow<ImagesViewItem> rowItem = new TableRow<>();

            rowItem.setOnMouseClicked(event -> {
                // Only a click count of exactly 2 counts; empty rows past the end of the list have
                // no item and are skipped.
                if (event.getClickCount() != 2 || rowItem.isEmpty())
                    return;

                ImagesViewItem imageViewItem = rowItem.getItem();
                imageViewItem.open();
            });

            return rowItem;
        });

        // Selecting the first mode gives the bound controller property a value from the start
        // rather than null.
        alphaMode.getItems().setAll(AlphaImage.AlphaMode.values());
        alphaMode.getSelectionModel().select(0);

        // The controller follows the table's live selection and sort comparator instead of keeping
        // its own copies.
        controller.bindSelectedIndices(tableView.getSelectionModel().getSelectedIndices());
        controller.bindComparatorProperty(tableView.comparatorProperty());

        // Because the binding is one-way, the controller's property must not be set directly while
        // bound; JavaFX throws if a bound property is set.
        controller.globalAlphaModeProperty().bind(alphaMode.getSelectionModel().selectedItemProperty());

        // The table starts sorted by the handle column; clicking the headers changes the sort
        // order.
        tableView.getSortOrder().add(imageHandleColumn);

        // Registers usage tracking for this view under the IMAGES key.
        UIStatsTrackerHelper.addViewTrackingListeners(MGDTrackingViewKeys.IMAGES, this);

        return new Scene(rootContainer);
    }

    @Override
    protected void setFxFocus()
    {
        // Gives keyboard focus to the table when the view is focused.
        tableView.requestFocus();
    }

    @Override
    public void dispose()
    {
        // The controller is closed first, then the table drops its reference to the controller's
        // list.
        controller.close();
        tableView.setItems(null);
    }

    @Override
    protected @Nullable String getHelpId()
    {
        // Help context id for this view.
        return "com.belbelio.mgd.help.vulkanimagesview";
    }

    private void loadTableContextMenu(@NonNull ContextMenu contextMenu)
    {
        // Keyed by command so that the showing listener below can check each command with
        // canDispatchCommand and disable its menu item. The check runs again each time the menu
        // opens or closes, so items match the selection at that moment.
        Map<@NonNull ICommand<? super ImagesViewItem>, @NonNull MenuItem> allMenuItems = new HashMap<>();

        allMenuItems.put(Commands.OPEN_ASSET_COMMAND,
                ContextMenuHelper.addItem(contextMenu, controller, Commands.OPEN_ASSET_COMMAND));

        allMenuItems.put(Commands.EXPORT_SELECTED_IMAGES_COMMAND,
                ContextMenuHelper.addItem(contextMenu, controller, Commands.EXPORT_SELECTED_IMAGES_COMMAND));

        allMenuItems.put(Commands.SHOW_CREATED_LOCATION_COMMAND,
                ContextMenuHelper.addItem(contextMenu, controller, Commands.SHOW_CREATED_LOCATION_COMMAND));

        allMenuItems.put(Commands.SHOW_LAST_MODIFIED_LOCATION_COMMAND,
                ContextMenuHelper.addItem(contextMenu, controller, Commands.SHOW_LAST_MODIFIED_LOCATION_COMMAND));

        // SHORTCUT_DOWN maps to Ctrl on Windows and Linux and to Cmd on macOS, so the copy
        // shortcut follows the platform.
        allMenuItems.put(controller.getCopyCommand(),
                ContextMenuHelper.addItem(contextMenu,
                        new KeyCodeCombination(KeyCode.C, KeyCombination.SHORTCUT_DOWN),
                        NullUtils.neverNull(controller), controller.getCopyCommand()));

        // Refresh each item's enabled state whenever the menu's showing state changes
        contextMenu.showingProperty()
                .addListener((InvalidationListener) listener -> allMenuItems.forEach((command, menuItem) -> menuItem
                        .setDisable(!controller.canDispatchCommand(command))));

        // Attaches the finished menu, with its enable-state listener, to the table.
        ContextMenuHelper.setContextMenu(NullUtils.neverNull(tableView), contextMenu);
    }

}
