package com.belbelio.mgd.ui.views.widgets;

import com.belbelio.mgd.ui.controllers.commands.ICommand;
import com.belbelio.mgd.ui.controllers.commands.ICommandDispatcher;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Control;
import javafx.scene.control.IndexRange;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.web.WebView;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.swt.widgets.Display;

/**
 * Provide various helper methods to deal with context menus.
 *
 */
public class ContextMenuHelper
{

    /**
     * Add a context menu item implemented by a command.
     *
     * @param <T>
     *            The dispatcher type.
     * @param contextMenu
     *            The context menu.
     * @param dispatcher
     *            The dispatcher.
     * @param command
     *            The command to be executed through the dispatcher.
     * @return The added {@link MenuItem} instance.
     */
    public static <T> @NonNull MenuItem addItem(final @NonNull ContextMenu contextMenu,
                                                final @NonNull ICommandDispatcher<? extends T> dispatcher,
                                                final @NonNull ICommand<? super T> command)
    {
    	return addItem(contextMenu,
    			       null, // no Accelerator KeyCodeCombination
    			       dispatcher,
    			       command);
    }

    /**
     * Add a context menu item implemented by a command.
     *
     * @param <T>
     *            The dispatcher type.
     * @param contextMenu
     *            The context menu.
     * @param keyCombo
     *            The accelerator KeyCodeCombination (may be null)
     * @param dispatcher
     *            The dispatcher.
     * @param command
     *            The command to be executed through the dispatcher.
     * @return The added {@link MenuItem} instance.
     */
    public static <T> @NonNull MenuItem addItem(final @NonNull ContextMenu contextMenu,
    											final @Nullable KeyCodeCombination keyCombo,
                                                final @NonNull ICommandDispatcher<? extends T> dispatcher,
                                                final @NonNull ICommand<? super T> command)
    {
        // The item's label comes from the command, and selecting the item dispatches that command.
        return addItem(contextMenu,
        			   command.getLabel(),
        			   keyCombo,
                       event -> dispatcher.dispatchCommand(command));
    }

    /**
     * Add a context menu item implemented by an event handler.
     *
     * @param contextMenu
     *            The context menu.
     * @param label
     *            The label for this item.
     * @param eventHandler
     *            The event handler to be called when the item is selected.
     * @return The added {@link MenuItem} instance.
     */
    public static @NonNull MenuItem addItem(final @NonNull ContextMenu contextMenu,
                                            final @NonNull String label,
                                            final @NonNull EventHandler<ActionEvent> eventHandler)
    {
    	return addItem(contextMenu,
    			       label,
    			       null, // no Accelerator KeyCodeCombination
    			       eventHandler);
    }

    /**
     * Add a context menu item implemented by an event handler.
     *
     * @param contextMenu
     *            The context menu.
     * @param label
     *            The label for this item.
     * @param keyCombo
     *            The accelerator KeyCodeCombination (may be null)
     * @param eventHandler
     *            The event handler to be called when the item is selected.
     * @return The added {@link MenuItem} instance.
     */
    public static @NonNull MenuItem addItem(final @NonNull ContextMenu contextMenu,
                                            final @NonNull String label,
                                            final @Nullable KeyCodeCombination keyCombo,
                                            final @NonNull EventHandler<ActionEvent> eventHandler)
    {
        final MenuItem newMenuItem = new MenuItem(label);
        // The handler is deferred with Platform.runLater, so it runs after the menu's action event
        // has returned rather than inside it.
        newMenuItem.setOnAction(event -> Platform.runLater(() ->
                eventHandler.handle(event)));

        if (keyCombo != null) {
        	newMenuItem.setAccelerator(keyCombo);
        }

        contextMenu.getItems().add(newMenuItem);

        return newMenuItem;
    }

    /**
     * Add a context menu {@link CheckMenuItem} implemented by a command.
     *
     * @param <T>
     *            The dispatcher type.
     * @param contextMenu
     *            The context menu.
     * @param id
     *            A unique and persistent id to identify this item.
     * @param dispatcher
     *            The dispatcher.
     * @param command
     *            The command to be executed through the dispatcher.
     * @return The added {@link CheckMenuItem} instance.
     */
    public static <T> @NonNull MenuItem addCheckMenuItem(final @NonNull ContextMenu contextMenu,
                                                         final @NonNull String id,
                                                         final @NonNull ICommandDispatcher<? extends T> dispatcher,
                                                         final @NonNull ICommand<? super T> command)
    {
        // Only the label and id are set here. The checked state is toggled by CheckMenuItem itself
        // and is not synchronised with the command.
        final MenuItem newMenuItem = new CheckMenuItem(command.getLabel());
        newMenuItem.setId(id);
        // The dispatch is deferred in the same way as in addItem.
        newMenuItem.setOnAction(event -> Platform.runLater(() -> dispatcher.dispatchCommand(command)));
        contextMenu.getItems().add(newMenuItem);

        return newMenuItem;
    }

    /**
     * Associate a context menu to a node.
     *
     * @param node
     *            The node for which the context menu will be displayed.
     * @param menu
     *            The context menu to associate.
     */
    public static void setContextMenu(final @NonNull Node node, final @NonNull ContextMenu menu)
    {
        // Show the context menu on a secondary click and hide it on a primary click.
        // Note: Don't attempt to acquire focus for this node. This can be disruptive for example if this is a text
        // field and the user is interacting with the UI concurrently.
        node.addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
            // Both buttons are tested separately. Clicks with other buttons neither show nor hide
            // the menu.
            if (event.getButton() == MouseButton.SECONDARY) {
                // context menu mouse button
                menu.show(node, event.getScreenX(), event.getScreenY());
            }

            if (event.getButton() == MouseButton.PRIMARY) {
                // primary mouse button
                menu.hide();
            }
        });

        // Prevent displaying stale context menu.
        node.focusedProperty().addListener(
                (ChangeListener<Boolean>) (source, oldValue, newValue) -> {
                    // Hides the menu when focus leaves the node, so it cannot stay open for a node
                    // that is no longer focused. The workbench window losing the focus is no such
                    // move: where the focus follows the pointer (X without a window manager, twm),
                    // the menu's popup, opened under the pointer, takes it from the SWT shell and so
                    // from the FXCanvas's scene.
                    final Display display = Display.getCurrent();
                    if (!newValue.booleanValue() && (display == null || display.getActiveShell() != null)) {
                        menu.hide();
                    }
                });

        // If our node is a control implementation, also set the default context menu accordingly.
        // Stale context menus are also prevented.
        if (node instanceof Control) {
            // Only while the control is focused does it hold this menu as its own context menu. On
            // focus loss the menu is detached again.
            node.focusedProperty().addListener(
                    (ChangeListener<Boolean>) (source, oldValue, newValue) -> {
                        if (newValue.booleanValue()) {
                            ((Control) node).setContextMenu(menu);
                            // JavaFX puts the items' accelerators into the scene only the first time:
                            // once removed, they are skipped while the control stays in its scene.
                            for (final MenuItem item : menu.getItems()) {
                                if (item.getAccelerator() != null && node.getScene() != null) {
                                    node.getScene().getAccelerators().put(item.getAccelerator(), () -> {
                                        if (!item.isDisable()) {
                                            item.fire();
                                        }
                                    });
                                }
                            }
                        } else {
                            ((Control) node).setContextMenu(null);
                        }
                    });
        }

        // The filter consumes every context-menu request before it reaches the node. Default
        // menus, including a control's own, therefore never open, and this menu is shown only by
        // the secondary-click handler above.
        node.addEventFilter(ContextMenuEvent.CONTEXT_MENU_REQUESTED, event -> event.consume());
    }

    /**
     * Enable context menu for an {@link TextInputControl} instance.
     *
     * @param textControl
     *            The text input control.
     * @param isReadOnly
     *            Control has been configured as read-only (no modifications allowed).
     */
    public static void createAndSetContextMenuForTextInputField(final @NonNull TextInputControl textControl,
                                                                final boolean isReadOnly)
    {
        final ContextMenu menu = new ContextMenu();

        // Read-only controls get only Copy and Select All.
        if (!isReadOnly) {
            final MenuItem undo = new MenuItem("Undo");
            undo.setOnAction(event -> textControl.undo());
            // Disable states are bindings, so they follow the control's undo and selection state
            // without the menu being rebuilt.
            undo.disableProperty().bind(textControl.undoableProperty().not());
            undo.setAccelerator(new KeyCodeCombination(KeyCode.Z, KeyCombination.SHORTCUT_DOWN));
            menu.getItems().add(undo);

            final MenuItem cut = new MenuItem("Cut");
            cut.setOnAction(event -> textControl.cut());
            cut.disableProperty().bind(textControl.selectedTextProperty().isEmpty());

            cut.setAccelerator(new KeyCodeCombination(KeyCode.X, KeyCombination.SHORTCUT_DOWN));
            menu.getItems().add(cut);
        }

        final MenuItem copy = new MenuItem("Copy");
        copy.setOnAction(event -> textControl.copy());
        copy.disableProperty().bind(textControl.selectedTextProperty().isEmpty());
        copy.setAccelerator(new KeyCodeCombination(KeyCode.C, KeyCombination.SHORTCUT_DOWN));
        menu.getItems().add(copy);

        if (!isReadOnly) {
            final MenuItem paste = new MenuItem("Paste");
            // Paste has no disable binding and stays enabled whatever the clipboard holds.
            paste.setOnAction(event -> textControl.paste());
            paste.setAccelerator(new KeyCodeCombination(KeyCode.V, KeyCombination.SHORTCUT_DOWN));
            menu.getItems().add(paste);

            final MenuItem delete = new MenuItem("Delete");
            delete.setOnAction(event -> {
                final IndexRange selection = textControl.getSelection();
                // Removes exactly the current selection. The item is disabled while nothing is
                // selected.
                textControl.deleteText(selection.getStart(), selection.getEnd());
            });
            delete.disableProperty().bind(textControl.selectedTextProperty().isEmpty());
            menu.getItems().add(delete);
        }

        final MenuItem selectAll = new MenuItem("Select All");
        selectAll.setOnAction(event -> textControl.selectAll());
        menu.getItems().add(selectAll);

        setContextMenu(textControl, menu);
    }

    /**
     * Enable context menu for an {@link WebView} instance.
     *
     * @param webView
     *            The {@link WebView} instance.
     */
    public static void createAndSetContextMenuForWebView(final @NonNull WebView webView)
    {
        final ContextMenu contextMenu = new ContextMenu();

        final MenuItem copy = new MenuItem("Copy");
        copy.setOnAction(event -> {
            // Get the text that the user has selected.
            final String selection = (String) webView.getEngine().executeScript("window.getSelection().toString()");

            // Put the selection into the clipboard.
            final Clipboard clipboard = Clipboard.getSystemClipboard();
            final ClipboardContent content = new ClipboardContent();

            // An empty selection leaves the clipboard unchanged.
            if (!selection.isEmpty()) {
                content.putString(selection);
                clipboard.setContent(content);
            }
        });

        copy.setAccelerator(new KeyCodeCombination(KeyCode.C, KeyCombination.SHORTCUT_DOWN));
        contextMenu.getItems().add(copy);

        setContextMenu(webView, contextMenu);
    }
}
