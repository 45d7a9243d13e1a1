/*
 * Shows the GLES texture assets as a sortable, multi-select table inside a JavaFX scene hosted by
 * a view part. An anonymous controller subclass wraps each asset in a TexturesViewItem and updates
 * existing items in place. createFxScene loads the FXML layout with this object as its controller,
 * maps each column to a named item property, and binds the table's selection, its sort comparator
 * and the alpha-mode combo box into the controller. It then installs a context menu of commands
 * whose enabled state is rechecked each time the menu shows or hides.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.AbstractTableViewThumbnailController;
import com.belbelio.mgd.ui.controllers.TexturesViewItem;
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

public class TexturesView extends FXViewPart
{
	/**
	 * Built from the texture traits spec of the GLES asset tables; it owns the observable item
	 * list the table displays and decides which context-menu commands may run.
	 */
	private final @NonNull AbstractTableViewThumbnailController<TexturesViewItem> controller =
		new AbstractTableViewThumbnailController<TexturesViewItem>(KapiSpec.GLES.assetTables.TEXTURE_TRAITS.SPEC)
	{
		@Override
		public @NonNull TexturesViewItem createTableViewItem(final @NonNull IAssetItem assetItem)
		{
			// With assertions disabled, a non-texture asset fails at the cast below with a
			// ClassCastException instead.
			assert assetItem instanceof GlTextureAsset;
			return new TexturesViewItem((GlTextureAsset)assetItem);
		}

		@Override
		public String getClipboardHeader()
		{
			// Header text placed above rows when the copy command puts the selection on the
			// clipboard.
			return "Texture, Size, Internal Format, Upload Formats/Types, Note";
		}

		@Override
		public void setTableViewItem(final @NonNull TexturesViewItem item, final @NonNull IAssetItem assetItem)
		{
			// Refreshes the existing item from the updated asset instead of creating a new one, so
			// the same row object stays in the list.
			item.set((GlTextureAsset)assetItem);
		}
	};

	/**
	 * Injected by the FXMLLoader in createFxScene by matching fx:id names; each stays null until a
	 * load succeeds.
	 */
	@FXML private VBox rootContainer;
	@FXML private TableView<TexturesViewItem> tableView;
	@FXML private TableColumn<TexturesViewItem, Thumbnail> imageColumn;
	@FXML private TableColumn<TexturesViewItem, Long> textureIdColumn;
	@FXML private TableColumn<TexturesViewItem, String> textureTargetColumn;
	@FXML private TableColumn<TexturesViewItem, Dimension> sizeColumn;
	@FXML private TableColumn<TexturesViewItem, String> internalFormatColumn;
	@FXML private TableColumn<TexturesViewItem, String> formatTypePairsColumn;
	@FXML private TableColumn<TexturesViewItem, String> noteColumn;
	@FXML private ComboBox<AlphaImage.AlphaMode> alphaMode;

	@Override
	@SuppressWarnings("null")
	protected Scene createFxScene()
	{
		// setController(this) makes the loader inject the @FXML fields of this instance rather
		// than create its own controller object.
		final FXMLLoader fxmlLoader = new FXMLLoader(TexturesView.class.getResource("/resources/texturesView.fxml"));
		fxmlLoader.setController(this);

		try
		{
			rootContainer = (VBox)fxmlLoader.load();
		}
		catch (final IOException e)
		{
			// On a load failure the error is logged and no scene is returned, so none of the
			// wiring below runs.
			CoreLogging.severe(null, e, null);
			return null;
		}

		// The table uses the controller's list directly, so changes the controller makes to it
		// appear without copying.
		tableView.setItems(controller.getItemList());

		// PropertyValueFactory finds the value by name through reflection on TexturesViewItem, so
		// renaming that property's accessor leaves the column's cells empty rather than failing to
		// compile.
		imageColumn.setCellValueFactory(new PropertyValueFactory<>("thumbnail"));
		imageColumn.setCellFactory(new ThumbnailTableCellFactory<>());

		textureIdColumn.setCellValueFactory(new PropertyValueFactory<>("textureId"));
		textureIdColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

		textureTargetColumn.setCellValueFactory(new PropertyValueFactory<>("textureTarget"));
		textureTargetColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

		sizeColumn.setCellValueFactory(new PropertyValueFactory<>("size"));
		sizeColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

		internalFormatColumn.setCellValueFactory(new PropertyValueFactory<>("internalFormat"));
		internalFormatColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

		formatTypePairsColumn.setCellValueFactory(new PropertyValueFactory<>("formatTypePairs"));
		formatTypePairsColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

		noteColumn.setCellValueFactory(new PropertyValueFactory<>("note"));
		noteColumn.setCellFactory(new NonThumbnailTableCellFactory<>());

		// Adds the header button that lets the user show or hide individual columns.
		tableView.setTableMenuButtonVisible(true);
		tableView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

		final ContextMenu contextMenu = new ContextMenu();
		loadTableContextMenu(contextMenu);

		tableView.setRowFactory(tv -> {
			final TableRow<TexturesViewItem> rowItem = new TableRow<>();
			rowItem.setOnMouseClicked(event -> {
				// Empty filler rows below the data have no item, so the isEmpty check keeps a
				// double click there from calling open on null.
				if (event.getClickCount() == 2 && !rowItem.isEmpty())
				{
					final TexturesViewItem textureViewItem = rowItem.getItem();
					textureViewItem.open();
				}
			});
			return rowItem;
		});

		alphaMode.getItems().setAll(AlphaImage.AlphaMode.values());
		// Selecting index 0, the first AlphaMode constant, gives the alpha-mode binding below a
		// non-null value from the start.
		alphaMode.getSelectionModel().select(0);

		// The controller reads the selected indices to decide which items its commands act on, and
		// uses the table's comparator when sorting.
		controller.bindSelectedIndices(tableView.getSelectionModel().getSelectedIndices());
		controller.bindComparatorProperty(tableView.comparatorProperty());
		controller.globalAlphaModeProperty().bind(alphaMode.getSelectionModel().selectedItemProperty());

		// Puts the texture id column in the sort order, so the initial sort is by texture id.
		tableView.getSortOrder().add(textureIdColumn);

		UIStatsTrackerHelper.addViewTrackingListeners(MGDTrackingViewKeys.TEXTURES, this);

		return new Scene(rootContainer);
	}

	@Override
	protected void setFxFocus()
	{
		tableView.requestFocus();
	}

	@Override
	public void dispose()
	{
		// Closes the controller first, then detaches its list so the table stops observing it.
		controller.close();
		tableView.setItems(null);
	}

	@Override
	public @Nullable String getHelpId()
	{
		return "com.belbelio.mgd.help.texturesview";
	}

	private void loadTableContextMenu(final @NonNull ContextMenu contextMenu)
	{
		// Keeps each command's menu item so the menu listener can enable or disable it against the
		// current selection.
		final Map<@NonNull ICommand<? super TexturesViewItem>, @NonNull MenuItem> allMenuItems = new HashMap<>();
		allMenuItems.put(Commands.OPEN_ASSET_COMMAND, ContextMenuHelper.addItem(contextMenu, controller, Commands.OPEN_ASSET_COMMAND));
		allMenuItems.put(Commands.EXPORT_SELECTED_TEXTURES_COMMAND, ContextMenuHelper.addItem(contextMenu, controller, Commands.EXPORT_SELECTED_TEXTURES_COMMAND));
		allMenuItems.put(Commands.ADD_TEXTURE_OVERRIDE_COMMAND, ContextMenuHelper.addItem(contextMenu, controller, Commands.ADD_TEXTURE_OVERRIDE_COMMAND));
		allMenuItems.put(Commands.REMOVE_TEXTURE_OVERRIDE_COMMAND, ContextMenuHelper.addItem(contextMenu, controller, Commands.REMOVE_TEXTURE_OVERRIDE_COMMAND));
		allMenuItems.put(Commands.SHOW_CREATED_LOCATION_COMMAND, ContextMenuHelper.addItem(contextMenu, controller, Commands.SHOW_CREATED_LOCATION_COMMAND));
		allMenuItems.put(Commands.SHOW_LAST_MODIFIED_LOCATION_COMMAND, ContextMenuHelper.addItem(contextMenu, controller, Commands.SHOW_LAST_MODIFIED_LOCATION_COMMAND));
		// SHORTCUT_DOWN maps to Ctrl on Windows and Linux and to Cmd on macOS, so this gives the
		// copy item its usual copy shortcut.
		allMenuItems.put(controller.getCopyCommand(), ContextMenuHelper.addItem(contextMenu, new KeyCodeCombination(KeyCode.C, KeyCombination.SHORTCUT_DOWN), NullUtils.neverNull(controller), controller.getCopyCommand()));

		// The listener fires when the menu opens and again when it closes, and recomputes every
		// item from canDispatchCommand at that moment.
		contextMenu.showingProperty().addListener(listener -> {
			allMenuItems.forEach((command, menuItem) -> menuItem.setDisable(!controller.canDispatchCommand(command)));
		});

		ContextMenuHelper.setContextMenu(NullUtils.neverNull(tableView), contextMenu);
	}
}
