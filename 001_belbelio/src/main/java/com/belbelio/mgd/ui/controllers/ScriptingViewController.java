package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.authorisation.Feature;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.target.io.ITargetEventListener;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javafx.application.Platform;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyDoubleWrapper;
import javafx.beans.property.ReadOnlyIntegerProperty;
import javafx.beans.property.ReadOnlyIntegerWrapper;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Provides an interface to a view for setting up and interacting with a python console
 *
 */
public class ScriptingViewController implements INavigationChangedListener, ITargetEventListener {

    // Holds a reference to every trace's console
    private final @NonNull Map<@NonNull AbstractTarget, PythonConsole> consoles = new HashMap<>();

    // The console currently associated with the selected snapshot
    private final @NonNull ReadOnlyObjectWrapper<@Nullable PythonConsole> currentConsole =
            new ReadOnlyObjectWrapper<>();

    // The saved scroll position of the console
    private final @NonNull DoubleProperty savedConsoleScrollTop =
            new ReadOnlyDoubleWrapper(Double.MAX_VALUE);

    // The scroll position of the console
    private final @NonNull ReadOnlyDoubleWrapper currentConsoleScrollTop =
            new ReadOnlyDoubleWrapper(Double.MAX_VALUE);

    private final @NonNull ReadOnlyBooleanWrapper isInterpreterBusy =
            new ReadOnlyBooleanWrapper(false);
    private final @NonNull ReadOnlyIntegerWrapper caretPosition = new ReadOnlyIntegerWrapper(0);
    private final @NonNull ReadOnlyIntegerWrapper currentLineNumber = new ReadOnlyIntegerWrapper(0);
    private final @NonNull ReadOnlyStringWrapper currentPrompt = new ReadOnlyStringWrapper("");

    /** Indicates whether there is currently a trace with a console */
    private final @NonNull ReadOnlyBooleanWrapper anyTrace = new ReadOnlyBooleanWrapper(false);

    /** Whether we currently have an active live trace. */
    private final @NonNull ReadOnlyBooleanWrapper activeLiveTrace = new ReadOnlyBooleanWrapper(false);

    // Whether scripting is currently authorised and in what conditions
    private final @NonNull ReadOnlyBooleanWrapper authorised = new ReadOnlyBooleanWrapper(true);
    private @NonNull String authorisationReason = "";

    /**
     * Constructor - Create a new ScriptingViewController.
     * 
     * @param progressBar The progress bar used to display command status.
     * @param progressBarLabel Label associated with the progress bar.
     * @param outputConsoleTextAreaScrollTop Scroll position of the output console.
     */
    public ScriptingViewController(@NonNull ProgressBar progressBar,
            @NonNull Label progressBarLabel,
            @NonNull DoubleProperty outputConsoleTextAreaScrollTop) {

        // Tracks the view's live scroll offset so it can be stored on the outgoing console when
        // the selection changes.
        this.currentConsoleScrollTop.bind(outputConsoleTextAreaScrollTop);

        // Track the properties of the selected model
        this.anyTrace.bind(this.currentConsole.isNotNull());
        // Rebinds every exposed property to whichever console is selected, so the view only ever
        // observes this controller and never a console directly.
        this.currentConsole.addListener((observable, oldValue, newValue) -> {
            assert Platform.isFxApplicationThread();
            // The scroll offset must be saved before anything is rebound, while the text area
            // still shows the old console's content.
            if (oldValue != null) {
                // Save scroll top property
                oldValue.savedScrollTop().set(this.currentConsoleScrollTop.get());
            }
            // With no console, each property is unbound before it is set; a bound JavaFX property
            // throws if set directly.
            if (newValue == null) {
                // No console
                this.isInterpreterBusy.unbind();
                this.caretPosition.unbind();
                this.caretPosition.set(0);
                this.currentLineNumber.unbind();
                this.currentLineNumber.set(0);
                this.currentPrompt.unbind();
                // The prompt falls back to the primary prompt so the view still shows one when no
                // trace is selected.
                this.currentPrompt.set(">>> ");
                progressBar.progressProperty().unbind();
                progressBar.progressProperty().set(0.0);
                progressBarLabel.textProperty().unbind();
                progressBarLabel.textProperty().set("");
                this.activeLiveTrace.unbind();
                this.activeLiveTrace.set(false);
                // Double.MAX_VALUE asks the view to scroll to the bottom, since no position has
                // been saved.
                this.savedConsoleScrollTop.set(Double.MAX_VALUE);
            } else {
                this.isInterpreterBusy.bind(newValue.isInterpreterBusy());
                this.caretPosition.bind(newValue.caretPosition());
                this.currentLineNumber.bind(newValue.currentLineNumber());
                this.currentPrompt.bind(newValue.currentPrompt());
                progressBar.progressProperty().bind(newValue.taskProgress());
                progressBarLabel.textProperty().bind(newValue.taskLabel());
                // A live trace is one whose console has not been started, which is why isStarted()
                // is negated.
                this.activeLiveTrace.bind(newValue.isStarted().not());
                // The saved position is copied rather than bound, so later scrolling changes only
                // the current offset until the next switch saves it.
                this.savedConsoleScrollTop.set(newValue.savedScrollTop().get());
            }
        });

        // Subscribe to navigation changes
        CoreInstance.getNavigationManager().addNavigationChangedListener(this);

        // Query scripting feature authorisation
        CoreInstance.getAuthorisationManager().getAuthorisation(Feature.USER_SCRIPTING).thenAccept(authorisation -> {
            // This callback can run off the FX thread; the reason string is written directly and
            // is not observable, while the flag is set on the FX thread because the view observes
            // it.
            authorisationReason = authorisation.getReason();
            Platform.runLater(() -> this.authorised.set(authorisation.isAuthorised()));
        });
    }

    @Override
    public void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent) {
        // Runs on the FX thread because it changes the console map and currentConsole, whose
        // listener asserts the FX thread.
        Platform.runLater(() -> {
            navigationUriChangeEvent.getNewTarget(newTarget -> {
                PythonConsole console = null;
                if (newTarget != null) {
                    console = this.consoles.get(newTarget);

                    // One console is created per target on first visit and reused on later visits,
                    // so history and interpreter state survive navigating away.
                    if (console == null) {
                        console = new PythonConsole();

                        this.consoles.put(newTarget, console);
                        // Registered only when the console is created, so a target is never added
                        // twice and later gets close and disconnect events.
                        newTarget.addTargetEventListener(this);
                    }
                }

                // A null target sets currentConsole to null, which resets all bound properties
                // through the listener.
                this.currentConsole.set(console);
                return null;
            });
        });
    }

    /**
     * Run the specified command from the console. This can later be retrieved in the command
     * history.
     * 
     * @param sourceLineWithPrompt The command to run, including prompts.
     * @return Future with console command output.
     */
    public @NonNull CompletableFuture<@NonNull String> runSourceFromConsole(
            @NonNull String sourceLineWithPrompt) {
        final @Nullable PythonConsole console = this.currentConsole.get();
        if (console != null) {
            return console.runSourceFromConsole(sourceLineWithPrompt);
        }
        // With no selected trace the command runs nowhere and completes at once with empty output.
        return NullUtils.neverNull(CompletableFuture.completedFuture(""));
    }

    public @NonNull ReadOnlyBooleanProperty isInterpreterBusy() {
        return (ReadOnlyBooleanProperty) NullUtils.neverNull(this.isInterpreterBusy.getReadOnlyProperty());
    }

    public @NonNull ReadOnlyObjectProperty<@Nullable PythonConsole> currentConsole() {
        return (ReadOnlyObjectProperty) NullUtils.neverNull(this.currentConsole.getReadOnlyProperty());
    }

    public @NonNull String getConsoleText() {
        final @Nullable PythonConsole console = this.currentConsole.get();
        return console != null ? console.getConsoleText() : "";
    }

    /**
     * Clear the console history.
     */
    public void clear() {
        final @Nullable PythonConsole console = this.currentConsole.get();
        if (console != null) {
            console.clear();
        }
    }

    /**
     * Tear down the console, terminate and remove the interpreter for all traces.
     */
    public void shutdown() {
        // The FX thread is required because this changes the console map and may clear
        // currentConsole.
        assert Platform.isFxApplicationThread();

        CoreInstance.getAuthorisationManager().releaseAuthorisation(Feature.USER_SCRIPTING);

        CoreInstance.getNavigationManager().removeNavigationChangedListener(this);

        // Iterate over a copy as stop() removes entries from the map
        for (final AbstractTarget trace : new ArrayList<>(this.consoles.keySet())) {
            this.stop(trace);
            trace.removeTargetEventListener(this);
        }

        this.consoles.clear();
    }

    /**
     * Stops the Python interpreter for the specified trace.
     * 
     * @param trace The trace whose interpreter to terminate and (discard) remove.
     */
    private void stop(@NonNull AbstractTarget trace) {
        assert Platform.isFxApplicationThread();

        // A trace without a console gives null, so stop is skipped; the identity check below still
        // clears the selection only when currentConsole is also null.
        final PythonConsole console = this.consoles.remove(trace);
        if (console != null) {
            console.stop();
        }
        // The view is detached only when the stopped console is the one on display.
        if (this.currentConsole.get() == console) {
            this.currentConsole.set(null);
        }
    }

    /**
     * Stop any running code and return to the REPL.
     */
    public void interrupt() {
        final @Nullable PythonConsole console = this.currentConsole.get();
        if (console != null) {
            console.interrupt();
        }
    }

    /**
     * Cancel any currently running script and reset the console associated with the selected
     * snapshot.
     */
    public void reset() {
        final @Nullable PythonConsole console = this.currentConsole.get();
        if (console != null) {
            console.reset();
        }
    }

    /**
     * Saved UI text area scroll position property.
     */
    public @NonNull DoubleProperty savedConsoleScrollTop() {
        return this.savedConsoleScrollTop;
    }

    /**
     * Current position of the caret in the console prompt.
     * 
     * @return current caret position in the console prompt
     */
    public @NonNull ReadOnlyIntegerProperty caretPosition() {
        return (ReadOnlyIntegerProperty) NullUtils.neverNull(this.caretPosition.getReadOnlyProperty());
    }

    /**
     * Line number of the current line in the console.
     * 
     * @return current line number
     */
    public @NonNull ReadOnlyIntegerProperty currentLineNumber() {
        return (ReadOnlyIntegerProperty) NullUtils.neverNull(this.currentLineNumber.getReadOnlyProperty());
    }

    /**
     * The prompt to display before the next line (">>>" or "...")
     */
    public @NonNull ReadOnlyStringProperty currentPrompt() {
        return (ReadOnlyStringProperty) NullUtils.neverNull(this.currentPrompt.getReadOnlyProperty());
    }

    /**
     * Return a property indicating whether there is currently a trace with a console.
     * 
     * @return whether there is currently a trace with a console.
     */
    public @NonNull ReadOnlyBooleanProperty anyTrace() {
        return (ReadOnlyBooleanProperty) NullUtils.neverNull(this.anyTrace.getReadOnlyProperty());
    }

    /**
     * Boolean property indicating whether there's an active connection to a target that is
     * currently producing a live trace (i.e. not offline but not finished).
     * 
     * @return active live trace
     */
    public @NonNull ReadOnlyBooleanProperty activeLiveTrace() {
        return (ReadOnlyBooleanProperty) NullUtils.neverNull(this.activeLiveTrace.getReadOnlyProperty());
    }

    /**
     * Property indicating whether scripting is currently authorised.
     */
    public @NonNull ReadOnlyBooleanProperty authorised() {
        return (ReadOnlyBooleanProperty) NullUtils.neverNull(this.authorised.getReadOnlyProperty());
    }

    /**
     * Get the commands history.
     * 
     * @return the command history
     */
    public @Nullable IConsoleCommandsHistory getConsoleCommandsHistory() {
        final @Nullable PythonConsole console = this.currentConsole.get();
        return console != null ? console.getConsoleCommandsHistory() : null;
    }

    @Override
    public void onTargetClose(@NonNull AbstractTarget target) {
        // Stopping is posted to the FX thread because stop() asserts it and close events may
        // arrive on other threads.
        Platform.runLater(() -> this.stop(target));
    }

    @Override
    public void onTargetDisconnected(@NonNull AbstractTarget target) {
        Platform.runLater(() -> {
            // Target connection has been dropped; restart the interpreter so the user can
            // still examine the target's current state.

            final PythonConsole console = this.consoles.get(target);
            if (console != null) {
                // The console entry is kept and only its interpreter is restarted, so command
                // history is preserved.
                console.startInterpreter(target);
            }
        });
    }

    public @NonNull String getAuthorisationReason() {
        return this.authorisationReason;
    }
}
