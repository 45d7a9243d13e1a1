/*
 * Keeps a sorted, observable copy of the automated trace commands of the model the user has
 * navigated to, and sends each add or delete both to the live target connection and to that
 * model's command manager. Navigation events decide which model's command manager this controller
 * listens to. Each change notification from that manager replaces the whole command list, and the
 * sorted view follows it. A UI timer tick recomputes from the current connection's state whether
 * commands can be used at all. Call close when finished so the listener on the current model is
 * removed.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.AutomatedTraceCommand;
import com.belbelio.mgd.core.target.data.IAutomatedTraceCommandListener;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.Activator;
import com.belbelio.mgd.ui.UIUpdateTimerListener;
import com.belbelio.mgd.ui.targetconn.AbstractTargetConnection;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.SortedList;
import javafx.util.Pair;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Class to manage Automated Trace Commands in the current model
 */
public class AutomatedTraceViewController implements UIUpdateTimerListener, INavigationChangedListener, IAutomatedTraceCommandListener {

    /**
     * Filled only by automatedTraceCommandsChanged, which replaces its whole contents each time;
     * the UI reads it through sortedCurrentModelCommands.
     */
    private final @NonNull ObservableList<AutomatedTraceCommand> currentModelCommands = NullUtils
            .neverNull(FXCollections.<AutomatedTraceCommand> observableArrayList());
    /**
     * No comparator is given here, so this view keeps the source order until a comparator is set
     * on it.
     */
    private final @NonNull SortedList<AutomatedTraceCommand> sortedCurrentModelCommands = new SortedList<>(
            currentModelCommands);

    /**
     * A copy of the table selection made by setSelectedItems; deleteCommandButtonPressed deletes
     * exactly these commands.
     */
    private final @NonNull ObservableList<AutomatedTraceCommand> selectedItems = NullUtils
            .neverNull(FXCollections.<AutomatedTraceCommand> observableArrayList());

    /**
     * Recomputed in the constructor and on every onTick, and exposed read-only through
     * areAutomatedTraceCommandsAvailableProperty.
     */
    private final @NonNull ReadOnlyBooleanWrapper areAutomatedTraceCommandsAvailable = new ReadOnlyBooleanWrapper();

    /**
     * The model whose command manager has this controller as a listener. It is changed only in
     * onNavigationChanged and is null until a navigation supplies a model.
     */
    private @Nullable TraceDataModel currentModel;

    /**
     * Availability is computed before registering for ticks, so the property holds a real value
     * before the first tick arrives.
     */
    public AutomatedTraceViewController() {
        areAutomatedTraceCommandsAvailable.set(calculateAreAutomatedTraceCommandsAvailable());
        Activator.uiUpdateTimer.addListener(this);
        CoreInstance.getNavigationManager().addNavigationChangedListener(this);
    }

    /**
     * @return a sorted list of commands associated with the model
     */
    public SortedList<AutomatedTraceCommand> getCommands() {
        return sortedCurrentModelCommands;
    }

    /**
     * Called when the "add command" button is pressed.
     *
     * @param result the result of the modal dialog with the users inputs
     */
    public void addCommandButtonPressed(Optional<Pair<AutomatedTraceCommand.@NonNull AutomatedCommandType, @NonNull List<@NonNull Integer>>> result) {
        AbstractTargetConnection currentTargetConnection = TargetConnectionManager.getCurrentConnection();
        if ((currentTargetConnection == null) || !currentTargetConnection.isLive()) {
            return; // if the target has died, do nothing.
        }

        // The connection's active model is used only to read the latest frame id. Each command is
        // sent to currentModel, the navigated model, which need not be the same object.
        @Nullable
        TraceDataModel model = currentTargetConnection.getActiveModel();
        if (model == null) {
            return;
        }

        // An empty Optional, for example a cancelled dialog, adds nothing.
        result.ifPresent(resultPair -> {
            try {
                for (Integer frameNumber : resultPair.getValue()) {
                    // Frames the trace has already reached are skipped, including the latest frame
                    // itself. For example, with latest frame id 120 and requested frames [100,
                    // 120, 150], only 150 produces a command.
                    if (frameNumber <= model.getFrames().getLatestFrame().getId()) {
                        continue;
                    }

                    // A local copy makes the null check and the later use read the same value.
                    TraceDataModel localCurrentModel = currentModel;
                    if (localCurrentModel != null) {
                        AutomatedTraceCommand atc = new AutomatedTraceCommand(resultPair.getKey(), frameNumber);
                        // The target receives the command before the model's manager records it,
                        // so both get the same instance.
                        currentTargetConnection.addAutomatedTraceCommand(atc);

                        // Adding the new Trace Command to the model
                        localCurrentModel.getAutomatedTraceCommandManager().addAutomatedCommand(atc);
                    }
                }
            } catch (Exception e) {
                // An exception from any frame ends the loop. Commands already sent stay sent, the
                // remaining frames are not tried, and the exception itself is not logged.
                CoreLogging.severe(null, "Couldn't send automated trace command to the target");
            }
        });
    }

    /**
     * Called when the "delete command" button is pressed.
     */
    public void deleteCommandButtonPressed() {
        AbstractTargetConnection currentTargetConnection = TargetConnectionManager.getCurrentConnection();
        if ((currentTargetConnection == null) || !currentTargetConnection.isLive()) {
            return; // if the target has died, do nothing.
        }

        // Iterating over a copy means that a setSelectedItems call made while deletions run cannot
        // modify the list during the loop.
        ArrayList<AutomatedTraceCommand> copiedList = new ArrayList<>(selectedItems);
        for (AutomatedTraceCommand atc : copiedList) {
            TraceDataModel localCurrentModel = currentModel;
            if (localCurrentModel != null) {
                currentTargetConnection.deleteAutomatedTraceCommand(atc);

                // Deleting the Trace Command from the model
                localCurrentModel.getAutomatedTraceCommandManager().deleteAutomatedCommand(atc);
            }
        }
    }

    /**
     * Sets the currently selected Automated Trace Commands
     * @param newSelectedItems reference to the selections of the existing GUI Table View Items
     */
    public void setSelectedItems(ObservableList<? extends AutomatedTraceCommand> newSelectedItems) {
        // Elements are copied rather than the caller's list being kept, so later selection changes
        // take effect only when this method is called again.
        this.selectedItems.clear();
        for (AutomatedTraceCommand atc : newSelectedItems) {
            this.selectedItems.add(atc);
        }
    }

    @Override
    public void onTick() {
        areAutomatedTraceCommandsAvailable.set(calculateAreAutomatedTraceCommandsAvailable());
    }

    /**
     * Returns true only when a connection exists, it can resume, and it has an active model. That
     * model must not have had its process started before tracing and must never have been
     * reattached.
     */
    private static boolean calculateAreAutomatedTraceCommandsAvailable() {
        AbstractTargetConnection currentTargetConnection = TargetConnectionManager.getCurrentConnection();
        if (currentTargetConnection != null) {
            @Nullable
            TraceDataModel activeModel = currentTargetConnection.getActiveModel();
            if (currentTargetConnection.canResume() && (activeModel != null) && !activeModel.processStartedBeforeTracing()
                    && !activeModel.hasEverBeenReattached()) {
                return true;
            }
        }
        return false;
    }

    public ReadOnlyBooleanProperty areAutomatedTraceCommandsAvailableProperty() {
        return areAutomatedTraceCommandsAvailable.getReadOnlyProperty();
    }

    @Override
    public void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent) {
        // The callback's return value is not used, so it returns null.
        navigationUriChangeEvent.getNewModel(newModel -> {
            // Comparison is by reference. Navigating again within the same model leaves the
            // registration unchanged, so the listener is never added twice.
            if (newModel != currentModel) {
                if (currentModel != null) {
                    // remove the automated trace command listener from the current model before switching to a new one
                    currentModel.getAutomatedTraceCommandManager().removeListener(this);
                }

                currentModel = newModel;

                if (currentModel != null) {
                    // Adding an automated trace command listener to the new model
                    currentModel.getAutomatedTraceCommandManager().addListener(this);
                }
            }
            return null;
        });
    }

    @Override
    public void automatedTraceCommandsChanged(@NonNull ArrayList<AutomatedTraceCommand> completeList) {
        // completeList is the full set of commands, so the list is replaced rather than merged.
        currentModelCommands.clear();
        currentModelCommands.addAll(completeList);
    }

    /**
     * Detaches from the current model's command manager; currentModel itself keeps its value.
     */
    public void close() {
        // remove the automated trace command listener from the current model
        if (currentModel != null) {
            currentModel.getAutomatedTraceCommandManager().removeListener(this);
        }
    }
}
