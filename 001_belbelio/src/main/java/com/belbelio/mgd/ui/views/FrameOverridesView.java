/*
 * Shows the replay frame overrides in a multi-select table and connects the table to a
 * FrameOverridesViewController. createFxScene loads the FXML with this object as its controller,
 * so the @FXML fields are injected before they are used. It then maps three columns to item
 * properties, sets row styling, and hands the table's items and selected indices to the
 * controller. The add/remove buttons, the Delete key and a context menu all route actions to the
 * controller. The controller also decides when each action is enabled. dispose closes the
 * controller before the base view is disposed.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.FXImages;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.FrameOverridesViewController;
import com.belbelio.mgd.ui.controllers.FrameOverridesViewListItem;
import com.belbelio.mgd.ui.controllers.commands.Commands;
import com.belbelio.mgd.ui.controllers.commands.ICommand;
import com.belbelio.mgd.ui.controls.FXViewPart;
import com.belbelio.mgd.ui.views.widgets.BooleanIconTableCell;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;
import com.belbelio.mgd.ui.views.widgets.StyleOverridableTableRow;
import com.belbelio.mgd.ui.views.widgets.TableHeaderTooltip;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.VBox;
import javafx.stage.WindowEvent;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The view for listing frame overrides to be picked and applied.
 */
public class FrameOverridesView extends FXViewPart {

	@FXML
	private TableView<FrameOverridesViewListItem> tableView;
	@FXML
	private TableColumn<@Nullable FrameOverridesViewListItem, @Nullable Boolean> activeInFrameColumn;
	@FXML
	private TableColumn<@Nullable FrameOverridesViewListItem, @NonNull String> typeColumn;
	@FXML
	private TableColumn<@Nullable FrameOverridesViewListItem, @Nullable String> assetColumn;
	@FXML
	private Button addButton;
	@FXML
	private Button removeButton;

	/**
	 * Created with the view and owned by it; the table's item list and selection are bound to it
	 * in createFxScene, and it is closed in dispose.
	 */
	private final @NonNull FrameOverridesViewController controller = new FrameOverridesViewController();

	@Override
	public void dispose() {
		// The controller is closed before the base class disposes the view, so it releases its
		// resources while the view still exists.
		controller.close();
		super.dispose();
	}

	@Override
	protected Scene createFxScene() {
		final FXMLLoader fxmlLoader = new FXMLLoader(FramebuffersView.class.getResource("/resources/frameOverridesView.fxml"));
		fxmlLoader.setController(this);

		final VBox rootContainer;
		try {
			// The FXML root must be a VBox, or this cast throws ClassCastException.
			rootContainer = (VBox) fxmlLoader.load();
		} catch (final IOException e) {
			CoreLogging.severe(null, e, null);
			// On a load failure the error is logged and no scene is returned, and none of the
			// column or button setup below runs.
			return null;
		}

		// PropertyValueFactory finds the property by name on FrameOverridesViewListItem, so
		// "activeInFrame" must match a property accessor there or the cells stay empty.
		activeInFrameColumn
			.setCellValueFactory(new PropertyValueFactory<>("activeInFrame")); //$NON-NLS-1$
		// Each cell shows the TICK icon for a true value; both other icon arguments are null.
		activeInFrameColumn.setCellFactory(column -> {
			final TableCell<@Nullable FrameOverridesViewListItem, @Nullable Boolean> result
				= new BooleanIconTableCell<>(FXImages.TICK, null, null);
			return result;
		});
		TableHeaderTooltip.makeHeaderWithTooltip(activeInFrameColumn, "This override is active in the selected replay frame");

		typeColumn
			.setCellValueFactory(new PropertyValueFactory<>("type")); //$NON-NLS-1$
		TableHeaderTooltip.makeHeaderWithTooltip(typeColumn, "The type of override");

		assetColumn
			.setCellValueFactory(new PropertyValueFactory<>("asset")); //$NON-NLS-1$
		TableHeaderTooltip.makeHeaderWithTooltip(assetColumn, "The object being overridden");

		// Set up styling and tool-tips.
		tableView.setRowFactory(new StyleOverridableTableRow<>(tableView.getRowFactory(), new StyleUpdate()));

		// Allow the delete button to remove the selected item.
		tableView.addEventFilter(KeyEvent.KEY_PRESSED, e -> tryRemoveButtonFire(e));

		// Connect up the table directly to the MVC controller.
		controller.bindItems(NullUtils.neverNull(tableView.getItems()));
		// The controller reads the table's live selected indices, so the remove and context-menu
		// commands act on whatever rows are currently selected.
		controller.bindSelectedIndices(NullUtils.neverNull(tableView.getSelectionModel().getSelectedIndices()));
		// Multiple selection lets one remove action cover several overrides at once.
		tableView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

		// Bind the buttons to the controller
		addButton.disableProperty().bind(controller.addButtonDisabledProperty());
		// The add button stays disabled while the controller's addButtonDisabledProperty is true;
		// a click just forwards to the controller.
		addButton.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
			@Override
			public void handle(final ActionEvent event) {
				controller.onAddNewOverrideClicked();
			}
		});
		removeButton.disableProperty().bind(controller.removeButtonDisabledProperty());
		removeButton.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {
			@Override
			public void handle(final ActionEvent event) {
				controller.onRemoveSelectedOverridesClicked();
			}
		});

		this.loadTableContextMenu();

		// add tracking listeners to the view and return the scene
		UIStatsTrackerHelper.addViewTrackingListeners(MGDTrackingViewKeys.FRAME_OVERRIDES, this);
		return new Scene(rootContainer);
	}

	@Override
	protected void setFxFocus() {
		tableView.requestFocus();
	}

	/**
	 * Builds the table's right-click menu with edit, remove and view commands, each dispatched
	 * through the controller.
	 */
	private void loadTableContextMenu() {
		final ContextMenu contextMenu = new ContextMenu();

		// Keeps each command next to its menu item so that the showing handler can enable or
		// disable every item.
		final Map<@NonNull ICommand<? super FrameOverridesViewListItem>, @NonNull MenuItem> allMenuItems = new HashMap<>();

		allMenuItems.put(Commands.EDIT_OVERRIDE_COMMAND, ContextMenuHelper.addItem(contextMenu, controller, Commands.EDIT_OVERRIDE_COMMAND));
		allMenuItems.put(Commands.REMOVE_OVERRIDE_COMMAND, ContextMenuHelper.addItem(contextMenu, controller, Commands.REMOVE_OVERRIDE_COMMAND));
		allMenuItems.put(Commands.VIEW_OVERRIDE_COMMAND, ContextMenuHelper.addItem(contextMenu, controller, Commands.VIEW_OVERRIDE_COMMAND));

		// attach the menu then set responder so when the menu shows actions can be enabled/disabled based on state
		contextMenu.setOnShowing((final WindowEvent event) ->
			allMenuItems.forEach((cmd, menuItem) -> menuItem.setDisable(!controller.canDispatchCommand(cmd))));

		// The menu's enabled states are recomputed each time it opens, so they follow the
		// selection at that moment rather than the state when the menu was built.
		ContextMenuHelper.setContextMenu(NullUtils.neverNull(tableView), contextMenu);
	}

	/**
	 * Pressing Delete works the same as clicking remove, including the check that the button is
	 * enabled; any other key, or a disabled button, does nothing.
	 */
	private void tryRemoveButtonFire(final KeyEvent e) {
		if (e.getCode() == KeyCode.DELETE && !removeButton.isDisabled()) {
			removeButton.fire();
		}
	}

	@Override
	public @Nullable String getHelpId() {
		return "com.belbelio.mgd.help.framereplayoverridesview";
	}

	/**
	 * Sets the "deleted" style class and the tooltip text for a table row each time the row is
	 * pointed at a different index.
	 */
	private static final class StyleUpdate implements StyleOverridableTableRow.IStyleUpdater<FrameOverridesViewListItem> {
		private static final String DELETED = "deleted"; //$NON-NLS-1$

		/**
		 * A style-class list can hold duplicates, and remove takes out only one entry, so adding
		 * at most once lets a single removeStyle clear the class.
		 */
		private static void addStyle(final TableRow<FrameOverridesViewListItem> row, final String styleClass) {
			if (!row.getStyleClass().contains(styleClass)) {
				row.getStyleClass().add(styleClass);
			}
		}

		private static void removeStyle(final TableRow<FrameOverridesViewListItem> row, final String styleClass) {
			row.getStyleClass().remove(styleClass);
		}

		@Override
		public synchronized void update(final TableRow<FrameOverridesViewListItem> row, final Number oldRowID, final Number newRowID) {
			// Out-of-range indices, such as -1 for an empty row, give a null item, and that row is
			// reset.
			final int index = newRowID.intValue();
			final List<FrameOverridesViewListItem> list = row.getTableView().getItems();
			final FrameOverridesViewListItem item = index >= 0 && index < list.size()
				? list.get(index) : null;

			if (item == null) {
				removeStyle(row, DELETED);
				row.setTooltip(null);
			} else {
				// A row keeps its Tooltip object across updates and only its text changes; the
				// tooltip is removed when the row becomes empty.
				if (row.getTooltip() == null) {
					row.setTooltip(new Tooltip());
				}
				// A deleted item gets the "deleted" style whether or not it is active; for an item
				// that is not deleted, activeInFrame picks between the two tooltip texts.
				if (!item.isDeleted()) {
					removeStyle(row, DELETED);
					if (item.activeInFrameProperty().get()) {
						row.getTooltip().setText("This override was used on the selected frame");
					} else {
						row.getTooltip().setText("This override will be applied on the next replayed frame");
					}
				} else {
					addStyle(row, DELETED);
					row.getTooltip().setText("This override was used on the selected frame but has been deleted"
						+ " from the list of overrides to apply");
				}
			}
		}
	}
}
