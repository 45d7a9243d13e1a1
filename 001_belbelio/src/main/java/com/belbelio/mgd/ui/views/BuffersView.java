/*
 * Builds the JavaFX scene for an Eclipse view part that lists buffers in a sortable, filterable,
 * multi-select table and shows the bytes of the selected buffer in an embedded binary data view.
 * createFxScene loads the FXML with this object as its controller. It then creates two controllers
 * and binds the table and the binary view to them: sorting, selection and filter text flow into
 * the controllers, and their item lists flow back out. Selecting a row passes that row's buffer
 * asset to the binary data controller, which sets what the lower view shows. Context menu items
 * are mapped to commands and re-enabled against the controller each time the menu opens.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.asset.IBufferItem;
import com.belbelio.mgd.core.asset.objects.IBufferUsage;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.BuffersViewController;
import com.belbelio.mgd.ui.controllers.BuffersViewItem;
import com.belbelio.mgd.ui.controllers.commands.Commands;
import com.belbelio.mgd.ui.controllers.commands.ICommand;
import com.belbelio.mgd.ui.controllers.commands.ICommandDispatcher;
import com.belbelio.mgd.ui.controls.FXViewPart;
import com.belbelio.mgd.ui.utils.FunctionStringConverter;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javafx.beans.InvalidationListener;
import javafx.beans.binding.Bindings;
import javafx.beans.value.ChangeListener;
import javafx.css.PseudoClass;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.VBox;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A view that presents the Buffers. Selecting a particular row of Buffer displays
 * the contents of that particular Buffer in the binary data view.
 */
public class BuffersView extends FXViewPart {

	/**
	 * The view controller
	 */
	private BuffersViewController buffersViewController = null;

	/**
	 * Binary data view controller
	 */
	private BinaryDataViewController binaryDataViewController = null;

	/* FXML fields */

	@FXML private Control rootContainer;
	@FXML private VBox vbox;

	/**
	 * These fields are injected by FXMLLoader by matching fx:id attributes in buffersView.fxml, so
	 * they stay null until createFxScene has loaded the file.
	 */
	@FXML private TableView<BuffersViewItem> tableView;
	@FXML private TableColumn<BuffersViewItem, BuffersViewItem.BufferName> bufferColumn;
	@FXML private TableColumn<BuffersViewItem, Integer> sizeColumn;
	@FXML private TableColumn<BuffersViewItem, IBufferUsage> usageColumn;
	@FXML private TableColumn<BuffersViewItem, AbstractConstantOrAliasSpecExtended> lastBoundTargetColumn;

	@FXML private Label buffersMemoryUsageLabel;
	@FXML private TextField filterTextField;
	@FXML private BinaryDataView binaryDataView;

	@Override
	protected Scene createFxScene() {
		// setController(this) must come before load, because load fills the @FXML fields on the
		// controller object; without it every column and widget reference below would be null.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("/resources/buffersView.fxml"));
		fxmlLoader.setController(this);
		try {
			rootContainer = (Control) fxmlLoader.load();
		} catch (IOException e) {
			// A failed load is logged and no scene is returned, so none of the controllers or
			// bindings below are created.
			CoreLogging.severe(null, e, null);
			return null;
		}

		buffersViewController = new BuffersViewController();
		binaryDataViewController = new BinaryDataViewController();

		// PropertyValueFactory finds the named property by reflection on BuffersViewItem; for
		// example "size" resolves to a sizeProperty() method or a getSize() getter. A misspelled
		// name leaves that column's cells empty instead of raising an error.
		bufferColumn.setCellValueFactory(new PropertyValueFactory<BuffersViewItem, BuffersViewItem.BufferName>("bufferName"));
		sizeColumn.setCellValueFactory(new PropertyValueFactory<BuffersViewItem, Integer>("size"));
		lastBoundTargetColumn.setCellValueFactory(new PropertyValueFactory<BuffersViewItem, AbstractConstantOrAliasSpecExtended>("lastBoundTarget"));
		usageColumn.setCellValueFactory(new PropertyValueFactory<BuffersViewItem, IBufferUsage>("usage"));

		// TextFieldTableCell renders each value through the converter. The buffer name converter
		// calls getName on the value directly, while the usage and target converters turn a null
		// value into null text.
		bufferColumn.setCellFactory(TextFieldTableCell.<BuffersViewItem, BuffersViewItem.BufferName>forTableColumn(new FunctionStringConverter<>(item -> item.getName())));
		usageColumn.setCellFactory(TextFieldTableCell.<BuffersViewItem, IBufferUsage>forTableColumn(new FunctionStringConverter<>(item -> item != null ? item.getLabelText() : null)));
		lastBoundTargetColumn.setCellFactory(TextFieldTableCell.<BuffersViewItem, AbstractConstantOrAliasSpecExtended>forTableColumn(new FunctionStringConverter<>(item -> item != null ? item.getName() : null)));

		// A single tooltip instance is shown only while the controller publishes a context
		// message. The binding yields null otherwise, so the field shows no empty tooltip.
		final Tooltip filterTextTooltip = new Tooltip();
		filterTextTooltip.textProperty().bind(buffersViewController.filterPatternContextMessageProperty());
		filterTextField.tooltipProperty().bind(Bindings.createObjectBinding(
				() -> buffersViewController.filterPatternContextMessageProperty().get() != null ? filterTextTooltip : null,
						buffersViewController.filterPatternContextMessageProperty()));

		final PseudoClass invalidClass = PseudoClass.getPseudoClass("invalid");
		// Whenever the controller reports a new validity for the filter pattern, the CSS :invalid
		// pseudo-class on the filter field is switched to the opposite value; for example, a value
		// of false turns the class on.
		buffersViewController.filterPatternIsValidProperty().addListener((observable, oldValue, newValue) -> filterTextField.pseudoClassStateChanged(invalidClass, !newValue));

		// The controller receives the table's comparator, its live selected indices and the filter
		// text, so it can sort and filter its own item list and act on the selected rows.
		buffersViewController.bindComparatorProperty(tableView.comparatorProperty());
		buffersViewController.bindSelectedIndices(tableView.getSelectionModel().getSelectedIndices());
		buffersViewController.bindFilterText(filterTextField.textProperty());
		buffersMemoryUsageLabel.textProperty().bind(buffersViewController.getBuffersMemoryUsageMessage());

		// The table displays the controller's list directly. Adding the buffer column to the sort
		// order makes the table sort by buffer name initially, which updates the comparator bound
		// above.
		tableView.setItems(buffersViewController.getItemList());
		tableView.setTableMenuButtonVisible(true);
		// MULTIPLE selection lets the copy and export commands receive several selected rows at
		// once.
		tableView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		tableView.getSortOrder().add(bufferColumn);

		loadBuffersViewContextMenu();

		// The binding runs from the view to the controller, so the view owns the bytes-per-row
		// value and the controller follows it.
		binaryDataViewController.noOfBytesPerRowProperty().bind(binaryDataView.noOfBytesPerRowProperty());
		binaryDataViewController.bindComparatorProperty(binaryDataView.comparatorProperty());
		binaryDataViewController.bindSelectedIndices(binaryDataView.getSelectionModel().getSelectedIndices());
		binaryDataView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		binaryDataView.setupView();
		binaryDataView.setItems(binaryDataViewController.getItemList());
		binaryDataView.loadContextMenu(NullUtils.neverNull(binaryDataViewController));

		// Clearing the selection gives a null new value, so the binary controller receives a null
		// buffer. With several rows selected, only the item reported by selectedItemProperty is
		// forwarded.
		tableView.getSelectionModel().selectedItemProperty().addListener((ChangeListener<BuffersViewItem>) (observable, oldValue, newValue) -> {
			IBufferItem item = newValue != null ? newValue.getBufferAsset() : null;
			binaryDataViewController.bufferItemProperty().set(item);
		});

		// Registers usage-tracking listeners for this view under the BUFFERS key.
		UIStatsTrackerHelper.addViewTrackingListeners(MGDTrackingViewKeys.BUFFERS, this);

		return new Scene(rootContainer);
	}

	@Override
	protected void setFxFocus() {
		// Keyboard focus goes to the filter field so the user can start typing a filter pattern
		// straight away.
		filterTextField.requestFocus();
	}

	@Override
	protected @Nullable String getHelpId() {
		return "com.belbelio.mgd.help.buffersview";
	}

	/**
	 * Creates one menu item for each command through ContextMenuHelper and records it in a map
	 * keyed by that command. The map is what lets the showing listeners later enable or disable
	 * each item against the controller.
	 */
	private void loadBuffersViewContextMenu() {

		final Map<@NonNull ICommand<? super BuffersViewItem>, @NonNull MenuItem> allMenuItems = new HashMap<>();
		final ContextMenu contextMenu = new ContextMenu();

		allMenuItems.put(Commands.EXPORT_SELECTED_BUFFERS_COMMAND, ContextMenuHelper.addItem(contextMenu,
				NullUtils.neverNull(buffersViewController),
				Commands.EXPORT_SELECTED_BUFFERS_COMMAND));
		allMenuItems.put(Commands.SHOW_CREATED_LOCATION_COMMAND, ContextMenuHelper.addItem(contextMenu,
				NullUtils.neverNull(buffersViewController),
				Commands.SHOW_CREATED_LOCATION_COMMAND));
		allMenuItems.put(Commands.SHOW_LAST_MODIFIED_LOCATION_COMMAND, ContextMenuHelper.addItem(contextMenu,
				NullUtils.neverNull(buffersViewController),
				Commands.SHOW_LAST_MODIFIED_LOCATION_COMMAND));
		// The copy item is labelled with the Ctrl+C accelerator (Cmd+C on macOS), because
		// SHORTCUT_DOWN maps to the platform's shortcut modifier.
		allMenuItems.put(buffersViewController.getCopyCommand(),
				ContextMenuHelper.addItem(contextMenu,
						new KeyCodeCombination(KeyCode.C, KeyCombination.SHORTCUT_DOWN),
						NullUtils.neverNull(buffersViewController),
						buffersViewController.getCopyCommand()));

		final KeyCombination combo = new KeyCodeCombination(KeyCode.C, KeyCombination.SHORTCUT_DOWN);
		// An event filter runs before the table's own key handling, so the shortcut dispatches the
		// copy command while the table has focus, even when the menu is closed. The filter
		// receives every key event type and dispatches for each event the combination matches.
		tableView.addEventFilter(KeyEvent.ANY, (event) -> {
			if (combo.match(event)) {
				buffersViewController.dispatchCommand(buffersViewController.getCopyCommand());
			}
		});

		// On each change of the menu's showing state, every item is disabled unless the controller
		// reports that it can dispatch that item's command.
		contextMenu.showingProperty().addListener((InvalidationListener) listener -> allMenuItems.forEach((command, menuItem) -> menuItem.setDisable(!buffersViewController.canDispatchCommand(command))));

		loadContextMenuItems(tableView, contextMenu, allMenuItems, buffersViewController);
	}

	/**
     * Given a control, a context menu and a map of {@link ICommand}s on {@link MenuItem}s, this method
     * attaches the ContextMenu to the control you specified.
     *
     * Whenever the menu is shown, each {@link MenuItem} is enabled or disabled depending on whether the
     * dispatcher can dispatch its command.
     *
     * @param control The control to attach the {@link ContextMenu} to
     * @param contextMenu The context menu itself
     * @param allMenuItems The map that for each available command gives its corresponding menuItem
     * @param dispatcher The dispatcher that can dispatch the commands
	 */
	private static void loadContextMenuItems(Control control, @NonNull ContextMenu contextMenu, Map<@NonNull ICommand<? super BuffersViewItem>, @NonNull MenuItem> allMenuItems, ICommandDispatcher<BuffersViewItem> dispatcher) {
		// The assert is checked only when the JVM runs with assertions enabled.
		assert control != null;
		contextMenu.showingProperty().addListener((InvalidationListener) listener -> allMenuItems.forEach((command, menuItem) -> menuItem.setDisable(!dispatcher.canDispatchCommand(command))));
		// Hands the finished menu to ContextMenuHelper, which attaches it to the given control.
		ContextMenuHelper.setContextMenu(control, contextMenu);
	}

    @Override
    public void dispose() {
        // Closes the buffer controller and clears the reference, so later calls through this field
        // would find null.
        buffersViewController.close();
        buffersViewController = null;
    }
}
