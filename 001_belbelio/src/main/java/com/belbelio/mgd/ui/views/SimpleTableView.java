/*
 * Builds a two-column name/value table whose layout comes from an FXML resource and whose rows,
 * selection and copy command come from the controller passed to the constructor. The constructor
 * loads the FXML with this object as both root and FXML controller, which fills the column fields,
 * then binds items and selection to the controller and wires a context menu. The menu keeps a map
 * from command to menu item so that, whenever it opens, each item is enabled only if the
 * controller says it can dispatch that command.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.controllers.SimpleTableViewController;
import com.belbelio.mgd.ui.controllers.SimpleTableViewItem;
import com.belbelio.mgd.ui.controllers.commands.ICommand;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A generic UI component that displays data items in a table.
 */
public class SimpleTableView<CONTROLLER_TYPE extends SimpleTableViewController<SimpleTableViewItem>> extends TableView<SimpleTableViewItem> {
  protected final CONTROLLER_TYPE controller;

  @FXML
  private TableColumn<SimpleTableViewItem, String> nameColumn;
  @FXML
  private TableColumn<SimpleTableViewItem, String> valueColumn;

  public SimpleTableView(@NonNull CONTROLLER_TYPE controller) throws IOException {
    this.controller = controller;
    FXMLLoader fxmlLoader = new FXMLLoader(SimpleTableView.class.getResource("/resources/simpleTableView.fxml"));
    fxmlLoader.setRoot(this);
    fxmlLoader.setController(this);
    // Must run before the column fields are touched, since they stay null until FXML injection
    // fills them.
    fxmlLoader.load();
    setItems(controller.getItemList());
    // PropertyValueFactory looks up the "name" and "value" properties on each SimpleTableViewItem
    // by reflection.
    nameColumn.setCellValueFactory(new PropertyValueFactory<SimpleTableViewItem, String>("name"));
    nameColumn.setMinWidth(100);
    nameColumn.setPrefWidth(300);
    valueColumn.setCellValueFactory(new PropertyValueFactory<SimpleTableViewItem, String>("value"));
    valueColumn.getStyleClass().add("numeric-column-alignment");
    valueColumn.setMinWidth(100);
    // The controller receives the table's live selected-indices list, not a copy.
    controller.bindSelectedIndices(getSelectionModel().getSelectedIndices());
    getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    ContextMenu contextMenu = new ContextMenu();
    loadTableContextMenu(contextMenu);
  }

  private void loadTableContextMenu(@NonNull ContextMenu contextMenu) {
    Map<@NonNull ICommand<SimpleTableViewItem>, @NonNull MenuItem> allMenuItems = new HashMap<>();
    allMenuItems.put(controller.getCopyCommand(), ContextMenuHelper.addItem(contextMenu, new KeyCodeCombination(KeyCode.C, KeyCombination.SHORTCUT_DOWN), NullUtils.neverNull(controller), controller.getCopyCommand()));
    // Enable state is recomputed on every showing, so it matches the selection at the moment the
    // menu opens.
    contextMenu.setOnShowing(event -> allMenuItems.forEach((command, menuItem) -> menuItem.setDisable(!controller.canDispatchCommand(command))));
    ContextMenuHelper.setContextMenu(this, contextMenu);
  }

}
