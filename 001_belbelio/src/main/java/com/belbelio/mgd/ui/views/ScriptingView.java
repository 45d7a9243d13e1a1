/*
 * Builds the JavaFX scene of an Eclipse view part that holds an interactive Python console driven
 * by a ScriptingViewController, beside a tree of script locations managed by a
 * FileExplorerController. createFxScene loads the FXML layout with this object as its controller,
 * then creates the console controller and wires bindings, listeners and button handlers, so every
 * handler below depends on it having run first. Typed lines, pasted lines and scripts run from the
 * tree go to controller.runSourceFromConsole, and the prompt it returns is written back into the
 * input field on the FX thread. dispose saves the explicitly added locations, shuts both
 * controllers down and clears the controller reference, which the listeners test for null.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.Activator;
import com.belbelio.mgd.ui.EditorInputManager;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.ConsoleTextBuilder;
import com.belbelio.mgd.ui.controllers.FileExplorerController;
import com.belbelio.mgd.ui.controllers.IConsoleCommandsHistory;
import com.belbelio.mgd.ui.controllers.ScriptingViewController;
import com.belbelio.mgd.ui.controls.FXViewPart;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.css.PseudoClass;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.IndexRange;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;
import javafx.util.Callback;

import org.apache.commons.lang3.StringEscapeUtils;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * View for the interactive Python scripting console and script file explorer
 */
public class ScriptingView extends FXViewPart
{
    /**
     * Relative name under the user file store; the load in createFxScene and the save in dispose
     * both use it, so they read and write the same entry.
     */
    private static final @NonNull Path SAVED_LOCATIONS_FILENAME = NullUtils.neverNull(new File("ScriptingView-saved-locations").toPath());
    /**
     * Prefixed to a selected script's escaped absolute path to build the line runSelectedFile
     * submits, e.g. execfile("C:\\s\\a.py") for the file C:\s\a.py.
     */
    private static final String EXECFILE_CMD = "execfile";
    @FXML
    private Parent               rootContainer;
    @FXML
    private Parent               mainParent;
    /**
     * Overlay shown instead of mainParent while the disabled binding in createFxScene is true.
     */
    @FXML
    private Parent               disabledParent;
    @FXML
    private Label                disabledReason;
    @FXML
    private TextArea             outputConsoleTextArea;
    /**
     * Single-line input whose first four characters are treated as the ">>> " prompt by the caret,
     * selection, backspace, paste and history code.
     */
    @FXML
    private TextField            interactiveConsoleTextArea;
    @FXML
    private Button               clearButton;
    @FXML
    private Button               interruptButton;
    @FXML
    private Button               resetButton;
    @FXML
    private ProgressBar          scriptProgressBar;
    @FXML
    private Label                scriptProgressBarLabel;
    @FXML
    private Button               openFileButton;
    @FXML
    private Button               addDirectoryButton;
    @FXML
    private Button               removeButton;
    /**
     * Its root is bound to the file explorer controller's tree root, so the tree is never edited
     * directly here.
     */
    @FXML
    private TreeView<FileExplorerController.@NonNull FileExplorerItem> scriptTree;
    /**
     * Created in createFxScene and set to null in dispose; listeners that may fire later check it
     * for null.
     */
    private ScriptingViewController   controller;
    /**
     * One shared tooltip instance, set on any cell whose item is unreadable.
     */
    private static final Tooltip INACCESSIBLE_TOOLTIP = new Tooltip(
            "This file cannot be read. It may be missing or you might not have permissions to read it.");

    /**
     * True only while the selected tree item was explicitly added; its negation disables the
     * remove button, so nested children cannot be removed.
     */
    private final @NonNull BooleanProperty            topLevelItemSelected = new SimpleBooleanProperty();
    /**
     * Accepts a file when the text after its last '.' is exactly "py", case-sensitive: "/s/a.py"
     * passes, "/s/a.PY" does not; a name with no dot compares the whole path.
     */
    private final @NonNull FileExplorerController     fileExplorerController = new FileExplorerController((@NonNull File t) -> {
        String filename = t.getPath();
        return filename.substring(filename.lastIndexOf('.') + 1).equals("py");
    });

    /**
     * Ignores the values it is passed and recomputes the overlay message from three controller
     * properties, so one instance can listen to all three and can be called with nulls.
     */
    private class DisabledListener implements ChangeListener<Boolean>
    {
        @Override
        public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue)
        {
            if(controller == null)
            {
                return;
            }
            String disabledMessage;

            // Checks run in priority order: a missing licence is reported even when a live trace
            // is also active.
            if( ! controller.authorised().get())
            {
                disabledMessage = "No License Exists for Scripting: "
                        + controller.getAuthorisationReason();
            }
            else if(controller.activeLiveTrace().get())
            {
                disabledMessage = "Scripting is Disabled for Live Traces";
            }
            else if( ! controller.anyTrace().get())
            {
                disabledMessage = "No Trace File Loaded";
            }
            else
            {
                // Null clears the label once scripting is enabled; the overlay itself is hidden by
                // the binding, not here.
                disabledMessage = null;
            }
            // The label update is posted to the FX application thread, whichever thread changed
            // the property.
            Platform.runLater(() -> disabledReason.setText(disabledMessage));
        }
    };
    private final @NonNull DisabledListener disabledListener = new DisabledListener();

    /**
     * Loads the layout, builds the controller, and wires every binding and handler; returns null
     * without wiring anything if the FXML cannot be loaded.
     */
    @Override
    protected Scene createFxScene()
    {
        // setController(this) must precede load so the loader injects this object's @FXML fields
        // instead of creating its own controller.
        final FXMLLoader fxmlLoader = new FXMLLoader(ScriptingView.class.getResource("/resources/scriptingView.fxml"));
        fxmlLoader.setController(this);

        try
        {
            rootContainer = fxmlLoader.load();
        }
        catch(IOException e)
        {
            CoreLogging.severe(null, e, null);
            return null;
        }

        rootContainer.getStyleClass().add("scripting-view");

        // The controller receives the progress widgets and the output area's scroll-top property,
        // so it can drive them while scripts run.
        controller = new ScriptingViewController(NullUtils.neverNull(scriptProgressBar), NullUtils.neverNull(scriptProgressBarLabel),
                                                 NullUtils.neverNull(outputConsoleTextArea.scrollTopProperty()));
        // Saved locations are restored before the tree root is bound further down.
        fileExplorerController.loadSavedExplicitlyAddedLocations(Activator.getDefault().getUserFileStore(), SAVED_LOCATIONS_FILENAME);

        // Set up disabled overlay
        final BooleanBinding disabled = controller.activeLiveTrace().or(controller.anyTrace().not()).or(controller.authorised().not());
        // disabled is true for an active live trace, no trace, or no authorisation; main and
        // overlay are bound to opposite values, and binding managed too means the hidden one takes
        // no layout space.
        mainParent.visibleProperty().bind(disabled.not());
        mainParent.managedProperty().bind(disabled.not());
        disabledParent.visibleProperty().bind(disabled);
        disabledParent.managedProperty().bind(disabled);

        // Set up console text areas
        outputConsoleTextArea.editableProperty().set(false);
        ContextMenuHelper.createAndSetContextMenuForTextInputField(NullUtils.neverNull(outputConsoleTextArea), true);

        // The literal ">>> " is repeated in every method that guards the prompt, so changing it
        // here alone would desynchronise them.
        interactiveConsoleTextArea.setText(">>> ");
        // While the interpreter is busy the field is both read-only and disabled, so no second
        // line can be submitted.
        interactiveConsoleTextArea.editableProperty().bind(controller.isInterpreterBusy().not());
        interactiveConsoleTextArea.disableProperty().bind(controller.isInterpreterBusy());
        ContextMenuHelper.createAndSetContextMenuForTextInputField(NullUtils.neverNull(interactiveConsoleTextArea), false);

        // On each line-number change the whole console text is read on the notifying thread and
        // then replaces the output area's contents on the FX thread.
        controller.currentLineNumber().addListener((observable, oldValue, newValue) -> {
            if(controller == null)
            {
                return;
            }
            @NonNull
            String content = controller.getConsoleText();
            Platform.runLater(() -> {
                outputConsoleTextArea.replaceText(0, outputConsoleTextArea.getLength(), content);

                // Scroll to the bottom whenever new content is added
                outputConsoleTextArea.setScrollTop(Double.MAX_VALUE);
            });
        });
        // After each layout pass the saved scroll top is reapplied; executeLine sets it to
        // Double.MAX_VALUE, so a finished command leaves the view at the bottom.
        outputConsoleTextArea.needsLayoutProperty().addListener((observable, oldValue, newValue) -> {
            // When layout finishes, restore the saved scroll top.
            if( ! newValue)
            {
                outputConsoleTextArea.setScrollTop(controller.savedConsoleScrollTop().get());
            }
        });
        // Saving on both focus gain and loss keeps the user's own scroll position for the next
        // layout pass.
        outputConsoleTextArea.focusedProperty().addListener((observable, oldValue, newValue) -> {
            controller.savedConsoleScrollTop().set(outputConsoleTextArea.scrollTopProperty().get());
        });
        // Switching console swaps both the output text and the prompt shown in the input field.
        controller.currentConsole().addListener((observable, oldValue, newValue) -> {
            if(controller == null)
            {
                return;
            }
            @NonNull
            String content = controller.getConsoleText();
            @NonNull
            String prompt = NullUtils.neverNull(controller.currentPrompt().getValue());
            Platform.runLater(() -> {
                outputConsoleTextArea.replaceText(0, outputConsoleTextArea.getLength(), content);
                interactiveConsoleTextArea.setText(prompt);
            });
        });
        // Clamps the caret out of the prompt: pressing Home moves it to 0, and the listener moves
        // it to 4; repositioning fires the listener again with 4, which is stable.
        interactiveConsoleTextArea.caretPositionProperty().addListener((observable, oldValue, newValue) -> {
            interactiveConsoleTextArea.positionCaret(Math.max(">>> ".length(), newValue.intValue()));
        });
        // ENTER submits first; the history, paste and backspace helpers then each test their own
        // key and consume the event only when it matches.
        interactiveConsoleTextArea.setOnKeyPressed(event -> {
            if(KeyCode.ENTER.equals(event.getCode()))
            {
                executeLine();
            }
            handleHistory(event);
            handlePasteFromClipboard(event);
            forceCaretMovementOnArrowKeys(event);
        });
        // A selection starting inside the prompt is trimmed to start at 4, e.g. 0..10 becomes
        // 4..10.
        interactiveConsoleTextArea.selectionProperty().addListener((observable, oldValue, newValue) -> {
            if(newValue.getStart() < ">>> ".length())
            {
                interactiveConsoleTextArea.selectRange(Math.max(">>> ".length(), newValue.getStart()), newValue.getEnd());
            }
        });

        // Set up console buttons
        clearButton.setOnAction(actionEvent -> {
            // Both the controller's buffer and the visible area are cleared, so the next
            // line-number refresh does not bring the old text back.
            controller.clear();
            outputConsoleTextArea.clear();
        });
        clearButton.disableProperty().bind(controller.isInterpreterBusy());
        // Unlike clear and reset, interrupt has no binding to the busy state, so it stays usable
        // while a script runs.
        interruptButton.setOnAction(actionEvent -> {
            controller.interrupt();
        });
        resetButton.setOnAction(actionEvent -> {
            controller.reset();
        });
        resetButton.disableProperty().bind(controller.isInterpreterBusy());

        // The scene is created before the file handlers so their dialogs can use scene.getWindow()
        // as owner.
        final @NonNull Scene scene = new Scene(rootContainer);

        // Set up file explorer panel
        openFileButton.setOnAction(new EventHandler<ActionEvent>()
        {
            @Override
            public void handle(ActionEvent event)
            {
                // Multi-select open dialog filtered to .py files; it returns null on cancel, which
                // adds nothing.
                final FileChooser fileChooser = new FileChooser();
                fileChooser.setTitle("Add MGD Script File Location");
                final FileChooser.ExtensionFilter extensionFilter = new FileChooser.ExtensionFilter("MGD Script Files (*.py)", "*.py");
                fileChooser.getExtensionFilters().add(extensionFilter);
                fileChooser.setSelectedExtensionFilter(extensionFilter);
                final @Nullable
                List<@NonNull File> files = fileChooser.showOpenMultipleDialog(scene.getWindow());
                if(files != null)
                {
                    for (@NonNull
                    File file : files)
                    {
                        assert(file != null);
                        // Each chosen entry is added as a location, with its directory flag taken
                        // from the file system at this moment.
                        fileExplorerController.addFileSystemLocation(file, file.isDirectory());
                    }
                }
            }
        });
        addDirectoryButton.setOnAction(new EventHandler<ActionEvent>()
        {
            @Override
            public void handle(ActionEvent event)
            {
                // Adds a single directory chosen by the user; cancel returns null and adds
                // nothing.
                final DirectoryChooser directoryChooser = new DirectoryChooser();
                directoryChooser.setTitle("Add MGD Script Directory Location");
                final File directory = directoryChooser.showDialog(scene.getWindow());
                if(directory != null)
                {
                    fileExplorerController.addFileSystemLocation(directory, directory.isDirectory());
                }
            }
        });
        scriptTree.rootProperty().bind(fileExplorerController.treeRootProperty());
        removeButton.setOnAction(new EventHandler<ActionEvent>()
        {
            @Override
            public void handle(ActionEvent event)
            {
                // Removes the location of each selected item; the remove button is only enabled
                // when the selected item was explicitly added.
                for (final @NonNull
                TreeItem<FileExplorerController.@NonNull FileExplorerItem> selectedFileItem : scriptTree.getSelectionModel().getSelectedItems())
                {
                    fileExplorerController.removeFileSystemLocation(selectedFileItem.getValue().getFile());
                }
            }
        });
        // Each cell is a FileTreeCell; a primary double click on a file runs it, but only when a
        // readable script is selected.
        scriptTree.setCellFactory(new Callback<TreeView<FileExplorerController.@NonNull FileExplorerItem>, TreeCell<FileExplorerController.@NonNull FileExplorerItem>>()
        {
            @Override
            public TreeCell<FileExplorerController.@NonNull FileExplorerItem> call(final TreeView<FileExplorerController.@NonNull FileExplorerItem> param)
            {
                final @NonNull
                TreeCell<FileExplorerController.@NonNull FileExplorerItem> treeCell = new FileTreeCell();
                treeCell.getStyleClass().add("file-system-node");
                treeCell.setOnMouseClicked(new EventHandler<MouseEvent>()
                {
                    @Override
                    public void handle(MouseEvent event)
                    {
                        // Empty cells have no item and ignore clicks.
                        if(treeCell.getItem() == null)
                        {
                            return;
                        }
                        if( ! treeCell.getItem().isDirectory())
                        {
                            final MouseButton button = event.getButton();
                            if(button == MouseButton.PRIMARY && event.getClickCount() == 2)
                            {
                                if (isReadableScriptSelected()) {
                                    runSelectedFile();
                                }
                                // The double click is consumed whether or not the script ran.
                                event.consume();
                            }
                        }
                    }
                });
                return treeCell;
            }
        });

        // Set up context menu
        createContextMenu();

        scriptTree.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
           // newValue is null when the selection is cleared, which disables the remove button.
           topLevelItemSelected.set(newValue!=null && newValue.getValue().wasExplicitlyAdded());
        });
        // Set up remove button
        removeButton.disableProperty().bind(topLevelItemSelected.not());
        // Set up disabled reason and listeners
        controller.activeLiveTrace().addListener(disabledListener);
        controller.anyTrace().addListener(disabledListener);
        controller.authorised().addListener(disabledListener);
        // One call with nulls sets the initial message, since no property change has happened yet.
        disabledListener.changed(null, null, null);

        // Set up view tracking
        UIStatsTrackerHelper.addViewTrackingListeners(MGDTrackingViewKeys.SCRIPTING, this);

        return scene;
    }


    /**
     * Builds the tree's menu with Run (accelerator R) and Open; both are enabled or disabled each
     * time the menu shows.
     */
    private void createContextMenu() {
        final ContextMenu contextMenu = new ContextMenu();

        final MenuItem run = ContextMenuHelper.addItem(contextMenu, "Run script", new KeyCodeCombination(KeyCode.R), actionEvent -> {
            runSelectedFile();
        });

        final MenuItem open = ContextMenuHelper.addItem(contextMenu, "Open script", null, actionEvent -> {
            // Reads the selected item without a null check; the onShowing handler disables this
            // entry unless a readable script is selected.
            final File scriptFile = scriptTree.getSelectionModel().getSelectedItem().getValue().getFile();
            EditorInputManager.openExternalEditor(scriptFile);
        });

        contextMenu.setOnShowing(windowEvent -> {
            final boolean isReadableScriptSelected = isReadableScriptSelected();
            run.setDisable(!isReadableScriptSelected);
            open.setDisable(!isReadableScriptSelected);
        });

        ContextMenuHelper.setContextMenu(NullUtils.neverNull(scriptTree), contextMenu);
    }


    /**
     * True only for a selected non-directory item whose accessible property is currently true.
     */
    private boolean isReadableScriptSelected() {
        final TreeItem<FileExplorerController.@NonNull FileExplorerItem> selectedItem = scriptTree.getSelectionModel().getSelectedItem();
        if (selectedItem != null && !selectedItem.getValue().isDirectory() &&
                selectedItem.getValue().accessible().get()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Appends the execfile call to the field's current text, which is normally just the prompt,
     * giving ">>> execfile(\"/s/a.py\")", then submits it like a typed line.
     */
    private void runSelectedFile() {
        interactiveConsoleTextArea.appendText(new StringBuilder()
                .append(EXECFILE_CMD).append("(\"")
                .append(StringEscapeUtils.escapeJava(
                        scriptTree.getSelectionModel().getSelectedItem().getValue().getFile().getAbsolutePath()))
                .append("\")").toString());
        executeLine();
    }


    /**
     * Sends the whole field text, prompt included, to the controller; if the future completes
     * exceptionally the callback is skipped and the field keeps its text.
     */
    private void executeLine()
    {
        @NonNull
        String lastLine = NullUtils.nonNullOrDefault(interactiveConsoleTextArea.getText(), "");
        @NonNull
        CompletableFuture<@NonNull String> promptFuture = controller.runSourceFromConsole(lastLine);

        // Once the line has run, show the new prompt and scroll the console to the bottom
        promptFuture.thenAccept(prompt -> Platform.runLater(() -> {
            interactiveConsoleTextArea.setText(prompt);
            interactiveConsoleTextArea.requestFocus();
            interactiveConsoleTextArea.deselect();
            // Setting the saved scroll top to the maximum makes the next layout pass scroll the
            // output to the bottom.
            controller.savedConsoleScrollTop().set(Double.MAX_VALUE);
        }));
    }

    /**
     * Disables backspace when the cursor is at the start of the prompt and nothing is selected (so we don't delete the
     * prompt).
     *
     * @param event the key event that led us to this
     */
    @SuppressWarnings("static-method")
    private void forceCaretMovementOnArrowKeys(@NonNull KeyEvent event) {
        // E.g. with ">>> " and the caret at 4 the key is swallowed, but with "ab" selected at 4..6
        // it passes and deletes only the selection.
        if(KeyCode.BACK_SPACE.equals(event.getCode()) && interactiveConsoleTextArea.getCaretPosition() <= ">>> ".length()
                && interactiveConsoleTextArea.getSelection().getLength() == 0)
        {
            event.consume();
        }
    }

    /**
     * On shortcut+V, splits the clipboard into lines, merges the first into the current field
     * text, runs every line but the last on a background thread, then leaves the last line in the
     * field for editing. E.g. field ">>> x = " with caret at 8 and clipboard lines "1", "y = 2",
     * "z": "x = 1" and "y = 2" run, and the field becomes ">>> z".
     */
    private void handlePasteFromClipboard(@NonNull KeyEvent event) {
        if(event.isShortcutDown() && KeyCode.V.equals(event.getCode())) {
            final Clipboard clipboard = Clipboard.getSystemClipboard();
            if(!clipboard.hasString()) {
                return;
            }
            String content = clipboard.getString();
            if(content.isEmpty()) {
                return;
            }

            final String @NonNull [] lines = NullUtils.neverNull(content.split(ConsoleTextBuilder.LINE_SEPARATOR));
            // String.split drops trailing empty strings, so a clipboard holding only separators
            // gives zero lines; the field is then left unchanged, but the event is still consumed.
            if(lines.length > 0) {
                final @NonNull String firstLineFromClipboard = NullUtils.nonNullOrDefault(lines[0], "");
                lines[0] = replaceTextWithClipboardLine(NullUtils.neverNull(interactiveConsoleTextArea), firstLineFromClipboard);
            }

            CompletableFuture.runAsync(() -> {

                assert(lines != null);
                if(lines.length == 0) {
                    return;
                }

                // Lines run one after another, because each get waits up to five seconds;
                // failures, timeouts and interrupts are ignored, so one bad line does not stop the
                // rest.
                for(Iterator<String> lineIterator = Arrays.asList(lines).iterator(); lineIterator.hasNext();) {
                    final @NonNull String line = NullUtils.nonNullOrDefault(lineIterator.next(), "");
                    if(lineIterator.hasNext()) {
                        try {
                            controller.runSourceFromConsole(">>> " + line).get(5, TimeUnit.SECONDS);
                        } catch (CancellationException | ExecutionException | InterruptedException | TimeoutException ignored) { }
                    }
                }

                // A single-line clipboard skips the loop entirely and only rewrites the field with
                // the merged line.
                final String lastLine = lines[lines.length - 1];
                // The field is updated on the FX thread.
                Platform.runLater(() -> {
                    interactiveConsoleTextArea.setText(">>> " + lastLine);
                    interactiveConsoleTextArea.requestFocus();
                    interactiveConsoleTextArea.positionCaret(interactiveConsoleTextArea.getText().length());
                });
            });
            // Consumed so the control's own paste does not also insert the raw clipboard text.
            event.consume();
        }
    }

    /**
     * Builds the edited first line without its prompt: text ">>> ab" with caret 5 and clipboard
     * "X" gives ">>> aXb" and returns "aXb"; a selection 4..6 would instead return "X".
     */
    private static @NonNull String replaceTextWithClipboardLine(@NonNull TextInputControl inputControl, @NonNull String lineFromClipboard) {
        final @NonNull StringBuilder firstLineStringBuilder = new StringBuilder(inputControl.getText());
        final @NonNull IndexRange selection = NullUtils.neverNull(inputControl.getSelection());
        if(selection.getLength() > 0) {
            // Selection: replace it in the first line
            firstLineStringBuilder.replace(selection.getStart(), selection.getEnd(), lineFromClipboard);
        }
        else {
            // No selection: insert first line from clipboard at the caret
            firstLineStringBuilder.replace(inputControl.getCaretPosition(), inputControl.getCaretPosition(), lineFromClipboard);
        }
        // Remove the prompt
        firstLineStringBuilder.replace(0, ">>> ".length(), "");
        return NullUtils.neverNull(firstLineStringBuilder.toString());
    }

    /**
     * Retrieves and displays the previous or next command in the command history, if the key is a history key
     *
     * @param event the key event that led us to this
     */
    private void handleHistory(@NonNull KeyEvent event) {
        // Keys other than up and down return without consuming, so the other handlers still see
        // them.
        if(!isHistoryKey(event)) {
            return;
        }

        @Nullable
        IConsoleCommandsHistory consoleCommandsHistory = controller.getConsoleCommandsHistory();
        // Without a history, arrow keys are not consumed and keep their default behaviour.
        if(consoleCommandsHistory == null) {
            return;
        }

        int start = ">>> ".length();
        int end = interactiveConsoleTextArea.getLength();
        assert(start <= end);

        String line = interactiveConsoleTextArea.getText();
        if(KeyCode.UP.equals(event.getCode())) {
            // The text after the prompt, plus a line separator, goes to the history; whatever it
            // returns replaces everything after the prompt.
            String previousCommand = consoleCommandsHistory.getPrevious(line.substring(">>> ".length(), line.length()) +
                    ConsoleTextBuilder.LINE_SEPARATOR);
            interactiveConsoleTextArea.replaceText(start, end, previousCommand);
        }
        else if(KeyCode.DOWN.equals(event.getCode())) {
            String nextCommand = consoleCommandsHistory.getNext(line.substring(">>> ".length(), line.length()) +
                    ConsoleTextBuilder.LINE_SEPARATOR);
            interactiveConsoleTextArea.replaceText(start, end, nextCommand);
        }
        // Caret goes to the end, and the event is consumed so the arrow key does not move it
        // again.
        interactiveConsoleTextArea.positionCaret(interactiveConsoleTextArea.getLength());
        event.consume();
    }

    private static boolean isHistoryKey(@NonNull KeyEvent event) {
        // Only UP and DOWN count as history keys.
        if(!(KeyCode.UP.equals(event.getCode()) || KeyCode.DOWN.equals(event.getCode()))) {
            return false;
        }
        return true;
    }

    @Override
    public void dispose()
    {
        // Locations are saved before shutdown, and the controller is nulled so listeners that fire
        // later return early.
        fileExplorerController.saveExplicitlyAddedLocations(Activator.getDefault().getUserFileStore(), SAVED_LOCATIONS_FILENAME);
        fileExplorerController.shutdown();
        if(controller != null)
        {
            controller.shutdown();
            controller = null;
        }
    }

    @Override
    protected void setFxFocus()
    {
        assert(interactiveConsoleTextArea != null);
        // Focus goes to the input field, so a focused view can be typed into straight away.
        interactiveConsoleTextArea.requestFocus();
    }

    @Override
    protected @Nullable String getHelpId()
    {
        // Help context id returned to the view part.
        return "com.belbelio.mgd.help.scriptingview";
    }

    /**
     * Cell showing a location, with pseudo classes for CSS styling; its accessible property
     * follows the item's and drives the inaccessible style and tooltip.
     */
    private static final class FileTreeCell extends TreeCell<FileExplorerController.@NonNull FileExplorerItem>
    {
        private static final PseudoClass file = PseudoClass.getPseudoClass("file-node");
        private static final PseudoClass directory = PseudoClass.getPseudoClass("directory-node");
        private static final PseudoClass inaccessible = PseudoClass.getPseudoClass("inaccessible");
        private final BooleanProperty accessible = new SimpleBooleanProperty(true);

        FileTreeCell()
        {
            // The InvalidationListener cast picks that overload; each listener reads get(), which
            // revalidates the property, so later changes keep notifying.
            accessible.addListener((InvalidationListener) e -> pseudoClassStateChanged(inaccessible, !accessible.get()));
            accessible.addListener((InvalidationListener) e -> {
                if (accessible.get())
                {
                    setTooltip(null);
                }
                else
                {
                    setTooltip(INACCESSIBLE_TOOLTIP);
                }
            });
        }

        @Override
        public void updateItem(FileExplorerController.@NonNull FileExplorerItem item, boolean empty)
        {
            super.updateItem(item, empty);
            // A bound property cannot be set, so unbind must come before resetting accessible to
            // true for the empty cell.
            if(empty)
            {
                setText(null);
                pseudoClassStateChanged(file, false);
                pseudoClassStateChanged(directory, false);
                accessible.unbind();
                accessible.set(true);
            }
            else
            {
                // Explicitly added roots show their full path, nested entries only their name.
                if (item.wasExplicitlyAdded())
                {
                    setText(item.getFile().toString());
                }
                else
                {
                    setText(item.getFile().getName());
                }
                // bind replaces any binding left from the cell's previous item, so a reused cell
                // follows only the current item.
                accessible.bind(item.accessible());
                pseudoClassStateChanged(file, ! item.isDirectory());
                pseudoClassStateChanged(directory, item.isDirectory());
            }
        }
    }
}
