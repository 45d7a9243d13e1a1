/*
 * Builds the rows of state values shown for the function call the navigation manager points at,
 * filters and sorts them for a view, and runs commands over the selected rows. On each navigation
 * change it clears the rows, cancels any running load, resolves the new call and starts a
 * GetStateDataTask on a single-thread executor; the task's result then replaces the observable row
 * list. The view binds a filter mode, a regex text, a comparator and the selected indices: mode
 * and text rebuild the StateItemPredicate of a FilteredList wrapped by a SortedList, and the
 * indices refer to positions in that sorted list. Indexed state items are collapsed so that runs
 * of never-changed entries appear as one range row. close deregisters the navigation listener and
 * cancels the task.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.FutureExceptionFunction;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.NamedRunnableThreadPoolExecutor;
import com.belbelio.mgd.core.util.NamedThreadFactory;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.kapi.gen.StateVariableTypeSpec;
import com.belbelio.mgd.lightweight.model.IApiModelWithState;
import com.belbelio.mgd.lightweight.model.TracedProcess;
import com.belbelio.mgd.lightweight.state.IIndexedStateItem;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemBase;
import com.belbelio.mgd.lightweight.state.IStateItemContainer;
import com.belbelio.mgd.lightweight.state.IStateItemValue;
import com.belbelio.mgd.lightweight.state.StateItemValueFormatter;
import com.belbelio.mgd.ui.controllers.commands.Commands;
import com.belbelio.mgd.ui.controllers.commands.ICommand;
import com.belbelio.mgd.ui.controllers.commands.ICommandDispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.binding.Bindings;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.ReadOnlyDoubleWrapper;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.concurrent.Task;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class TargetStateViewController implements INavigationChangedListener, ICommandDispatcher<TargetStateViewController.TargetStateViewItem> {

    /**
     * In StateItemPredicate, every mode except SHOW_ALL and READ_ONLY also drops read-only items,
     * and READ_ONLY keeps nothing else.
     */
    public enum StateFilterMode {
        SHOW_ALL,
        CHANGED,
        NOT_CHANGED,
        CURRENTLY_NOT_DEFAULT,
        CHANGED_IN_THIS_FUNCTION,
        READ_ONLY,
    }

    /**
     * One table row. The call, item and value are held through weak references, so a row does not
     * keep them alive. Name and value text are computed in the constructor and stay readable after
     * the referents are collected, while the query methods then fall back to null or false.
     */
    public static class TargetStateViewItem {
        private final @NonNull WeakReference<FunctionCall> functionCall;
        private final @NonNull WeakReference<IStateItemBase> stateItem;
        private final @NonNull String suffix;
        private final @NonNull WeakReference<IStateItemValue<?>> value;
        private final @NonNull String valueString;
        private final @NonNull StateSpec spec;

        /**
         * Passes the parent straight to DefaultFormatter; its constructor is used as the formatter
         * factory in makeValuesString.
         */
        private static class FormatterSettings<T> extends StateItemValueFormatter.DefaultFormatter<T> {
            public FormatterSettings(final @NonNull IStateItem<? extends IStateItemValue<? extends T>> parent) {
                super(parent);
            }
        }

        /**
         * Delegates to StateItemValueFormatter.format, which gets FormatterSettings::new as the
         * factory for the formatter settings.
         */
        private static <T> @NonNull String makeValuesString(final @NonNull IStateItemValue<? extends T> value) {
            return StateItemValueFormatter.format(value, FormatterSettings::new);
        }

        /**
         * Used for indexed items. value is null for an empty item or for a range whose first index
         * has no value; the value text is then empty. suffix is the index text, for example "[3]"
         * or "[0 ... 4]".
         */
        public TargetStateViewItem(final @NonNull IIndexedStateItem<?> stateItem, final @NonNull String suffix, final @Nullable IStateItemValue<?> value, final @NonNull FunctionCall functionCall) {
            this.stateItem = new WeakReference<>(stateItem);
            this.valueString = value != null ? makeValuesString(value) : "";
            this.functionCall = new WeakReference<>(functionCall);
            this.value = new WeakReference<>(value);
            this.suffix = suffix;
            this.spec = stateItem.getStateSpec();
        }

        /**
         * Used for non-indexed items, which always carry a value and no index suffix.
         */
        public TargetStateViewItem(final @NonNull IStateItem<?> stateItem, final @NonNull IStateItemValue<?> value, final @NonNull FunctionCall functionCall) {
            this.stateItem = new WeakReference<IStateItemBase>(stateItem);
            this.valueString = makeValuesString(value);
            this.functionCall = new WeakReference<>(functionCall);
            this.value = new WeakReference<>(value);
            this.suffix = "";
            this.spec = stateItem.getStateSpec();
        }

        /**
         * Returns null if the item or the call has been collected, so callers must treat null as
         * "nowhere to go".
         */
        public @Nullable FunctionCall findLastAffectingCallBefore() {
            final IStateItemBase item = this.stateItem.get();
            final FunctionCall call = this.functionCall.get();
            if (item != null && call != null) {
                return item.findLastAffectingCallBefore(call);
            }
            return null;
        }

        /**
         * Same as findLastAffectingCallBefore but searches forward; also null once either referent
         * is gone.
         */
        public @Nullable FunctionCall findNextAffectingCallAfter() {
            final IStateItemBase item = this.stateItem.get();
            final FunctionCall call = this.functionCall.get();
            if (item != null && call != null) {
                return item.findNextAffectingCallAfter(call);
            }
            return null;
        }

        /**
         * Prefers the value's parent item; only when the value is absent or collected does it fall
         * back to the stored item.
         */
        public @Nullable IStateItemBase getStateItem() {
            final IStateItemValue<?> val = this.value.get();
            return val != null ? val.getParent() : this.stateItem.get();
        }

        /**
         * Spec name plus suffix, for example a spec named "buf" with suffix "[2 ... 5]" gives
         * "buf[2 ... 5]".
         */
        public @NonNull String getStateName() {
            return this.spec.getName() + this.suffix;
        }

        public @NonNull StateVariableTypeSpec getStateVariableType() {
            // neverNull turns the nullable type spec into a non-null result for callers.
            return NullUtils.neverNull(this.spec.getStateType().getStateVariableType());
        }

        public @NonNull String getValueString() {
            return this.valueString;
        }

        /**
         * True only while both the value and the call are still reachable and the value's parent
         * reports being affected by the call; rows without a value always give false.
         */
        public boolean isAffectedByCurrentFunction() {
            final FunctionCall call = this.functionCall.get();
            final IStateItemValue<?> val = this.value.get();
            if (val != null && call != null) {
                return val.getParent().isAffectedBy(call);
            }
            return false;
        }

        /**
         * Checks that the current value differs from its default, not that it was ever written;
         * CURRENTLY_NOT_DEFAULT filtering uses this.
         */
        public boolean isChanged() {
            final IStateItemValue<?> val = this.value.get();
            if (val != null && !val.isDefaultValue()) {
                return true;
            }
            return false;
        }

        /**
         * An item counts as changed once its parent has at least one function call. A row without
         * a value counts as never changed, so it passes NOT_CHANGED.
         */
        public boolean isEverChanged() {
            final IStateItemValue<?> val = this.value.get();
            if (val != null) {
                final IStateItem<?> parent = val.getParent();
                if (parent.getFunctionCallCount() > 0) {
                    return true;
                }
                return false;
            }
            return false;
        }

        /**
         * Read-only comes from the parent's spec. Rows without a value give false, so they never
         * show under READ_ONLY.
         */
        public boolean isReadOnlyStateItem() {
            final IStateItemValue<?> val = this.value.get();
            if (val != null) {
                final IStateItem<?> parent = val.getParent();
                return parent.getStateSpec().isReadOnly();
            }
            return false;
        }
    }

    /**
     * Immutable; the listeners install a new instance carrying over the part (pattern or mode)
     * that did not change, and setting a new predicate makes the FilteredList re-evaluate all
     * rows.
     */
    private static class StateItemPredicate implements Predicate<TargetStateViewItem> {
        private final StateFilterMode filterMode;
        private final @Nullable Pattern filterPattern;

        public StateItemPredicate(final @Nullable Pattern filterPattern, final StateFilterMode filterMode) {
            this.filterPattern = filterPattern;
            this.filterMode = filterMode;
        }

        @Override
        public boolean test(final TargetStateViewItem stateItem) {
            // With a pattern, a row stays only if the pattern is found anywhere in its name or its
            // value text; find does substring search, so "tex" keeps a row named "texture[0]".
            final Pattern localFilterPattern = this.filterPattern;
            if (localFilterPattern != null) {
                final boolean nameMatches = localFilterPattern.matcher(stateItem.getStateName()).find();
                final boolean valueMatches = localFilterPattern.matcher(stateItem.getValueString()).find();
                if (!nameMatches && !valueMatches) {
                    return false;
                }
            }
            // After the text test, the mode test applies; every case falls through to return true
            // unless it returned false.
            switch (filterMode) {
            case CHANGED:
                if (!stateItem.isEverChanged() || stateItem.isReadOnlyStateItem()) {
                    return false;
                }
                break;
            case CHANGED_IN_THIS_FUNCTION:
                if (!stateItem.isAffectedByCurrentFunction() || stateItem.isReadOnlyStateItem()) {
                    return false;
                }
                break;
            case CURRENTLY_NOT_DEFAULT:
                if (!stateItem.isChanged() || stateItem.isReadOnlyStateItem()) {
                    return false;
                }
                break;
            case NOT_CHANGED:
                if (stateItem.isEverChanged() || stateItem.isReadOnlyStateItem()) {
                    return false;
                }
                break;
            case READ_ONLY:
                if (!stateItem.isReadOnlyStateItem()) {
                    return false;
                }
                break;
            case SHOW_ALL:
                break;
            default:
                // Unreachable while each enum constant has its own case above.
                assert false;
                break;
            }
            return true;
        }
    }

    /**
     * Copies each selected row as "name value" on its own line, e.g. two rows give "a 1\nb 2\n".
     * The clipboard is only replaced when that text is non-empty, so an empty selection leaves it
     * untouched.
     */
    private static void copySelected(final @NonNull List<?> selectedItems) {
        final Clipboard clipboard = Clipboard.getSystemClipboard();
        final ClipboardContent content = new ClipboardContent();
        final StringBuilder stringBuilder = new StringBuilder();
        for (final Object selectedObj : selectedItems) {
            assert selectedObj instanceof TargetStateViewItem;
            final TargetStateViewItem tmp = (TargetStateViewItem) selectedObj;
            stringBuilder.append(tmp.getStateName() + " " + tmp.getValueString() + "\n");
        }
        final String stringToCopy = stringBuilder.toString();
        if (!stringToCopy.isEmpty()) {
            content.putString(stringToCopy);
            clipboard.setContent(content);
        }
    }

    /**
     * The load in flight, or null. It is cancelled and cleared on navigation change and on close,
     * and showStateFor requires it to be null.
     */
    private @Nullable GetStateDataTask activeTask = null;

    /**
     * Copy works only in the per-function-call context; the TraceDataModel variants assert false
     * and must not be reached.
     */
    private final @NonNull ICommand<TargetStateViewItem> copyCommand = new ICommand<TargetStateViewItem>() {
        @Override
        public void execute(final TraceDataModel model, final List<? extends TargetStateViewItem> selection) {
            assert false;
        }

        @Override
        public void execute(final TracedProcess model,
                                   final FunctionCall functionCall,
                                   final List<? extends TargetStateViewItem> selection) {
            copySelected(NullUtils.neverNull(selection));
        }

        @Override
        public @NonNull String getLabel() {
            return "Copy";
        }

        @Override
        public boolean isEnabled(final TraceDataModel model, final List<? extends TargetStateViewItem> selection) {
            assert false;
            return false;
        }

        @Override
        public boolean isEnabled(final TracedProcess model,
                                        final FunctionCall functionCall,
                                        final List<? extends TargetStateViewItem> selection) {
            // Enabled whenever at least one row is selected, regardless of model and call.
            return !selection.isEmpty();
        }
    };

    /**
     * Set only after a navigation resolves to a call; null while none is selected and passed as is
     * to commands.
     */
    private @Nullable FunctionCall currentFunctionCall;

    /**
     * Process owning currentFunctionCall, set and cleared together with it.
     */
    private @Nullable TracedProcess currentLightweightProcessModel;

    /**
     * One core and one maximum thread with an unbounded queue, so loads run one at a time in
     * submission order.
     */
    private final @NonNull ExecutorService executor;
    private final FilteredList<TargetStateViewItem> filteredData;
    /**
     * Holds the StateFilterMode bound from the view, whatever mode it is, not only the
     * changed-in-this-function mode.
     */
    private final @NonNull ObjectProperty<StateFilterMode> filterOnlyChangedThisFunction = new SimpleObjectProperty<>();
    /**
     * Error text shown for an invalid regex; null when the current text is valid or empty.
     */
    private final @NonNull ReadOnlyStringWrapper filterPatternError = new ReadOnlyStringWrapper();
    private final @NonNull StringProperty filterText = new SimpleStringProperty("");
    private final @NonNull ReadOnlyBooleanWrapper isFilterPatternValid = new ReadOnlyBooleanWrapper(true);
    /**
     * True from the start of a load until its task delivers a value or an exception.
     */
    private final @NonNull ReadOnlyBooleanWrapper isNotCurrent = new ReadOnlyBooleanWrapper(false);
    /**
     * True from the start of each navigation change until it resolves to a function call.
     */
    private final @NonNull ReadOnlyBooleanWrapper noFunctionCallSelected = new ReadOnlyBooleanWrapper(false);
    private final @NonNull ReadOnlyDoubleWrapper progress = new ReadOnlyDoubleWrapper();
    private final @NonNull ReadOnlyStringWrapper progressLabel = new ReadOnlyStringWrapper();
    /**
     * Positions in sortedData, not in states, so they must be resolved through the sorted list.
     */
    private final @NonNull ObservableList<Integer> selectedIndicies = NullUtils.neverNull(FXCollections.observableArrayList());
    private final @NonNull SortedList<TargetStateViewItem> sortedData;
    /**
     * Unfiltered rows of the current call; filteredData and sortedData are views over this list.
     */
    private final @NonNull ObservableList<TargetStateViewItem> states = NullUtils.neverNull(FXCollections.observableArrayList());

    /**
     * The initial predicate has no pattern and SHOW_ALL, so all rows are visible until the view
     * binds its filters. The listener registration at the end must be balanced by close.
     */
    public TargetStateViewController() {
        executor = new NamedRunnableThreadPoolExecutor(1,
                1,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new NamedThreadFactory("TargetStateViewController pool"));
        filteredData = new FilteredList<>(states, new StateItemPredicate(null, StateFilterMode.SHOW_ALL));
        sortedData = new SortedList<>(filteredData);
        CoreInstance.getNavigationManager().addNavigationChangedListener(this);
    }

    public void addComparator(final ReadOnlyObjectProperty<Comparator<TargetStateViewItem>> comparator) {
        // The sorted list's comparator follows the view's comparator property from now on.
        this.sortedData.comparatorProperty().bind(comparator);
    }

    public void bindFilterOnlySelected(final ReadOnlyObjectProperty<StateFilterMode> viewFilterOnlyChangedThisFunction) {
        // The listener is added after binding, so only later changes of the bound mode rebuild the
        // predicate.
        this.filterOnlyChangedThisFunction.bind(viewFilterOnlyChangedThisFunction);
        this.filterOnlyChangedThisFunction.addListener(new ChangeListener<StateFilterMode>() {
            @Override
            public void changed(final ObservableValue<? extends StateFilterMode> observable, final StateFilterMode oldValue, final StateFilterMode newValue) {
                final StateItemPredicate currentPredicate = (StateItemPredicate) filteredData.getPredicate();
                // Keeps the current pattern and maps a null mode to SHOW_ALL.
                filteredData.setPredicate(new StateItemPredicate(currentPredicate.filterPattern, newValue != null ? newValue : StateFilterMode.SHOW_ALL));
            }
        });
    }

    public void bindFilterText(final StringProperty viewFilterText) {
        this.filterText.bind(viewFilterText);
        // The listener is added after binding, so only later changes of the bound text rebuild the
        // predicate.
        this.filterText.addListener(new ChangeListener<String>() {
            @Override
            public void changed(final ObservableValue<? extends String> observable, final String oldValue, final String newValue) {
                // Empty or null text clears the pattern and any error. Invalid text such as "a["
                // sets the error and leaves the pattern null, so the text test is dropped while
                // the current mode is kept.
                final StateItemPredicate currentPredicate = (StateItemPredicate) filteredData.getPredicate();
                Pattern newFilterPattern = null;
                if (newValue != null && !newValue.isEmpty()) {
                    try {
                        // Matching ignores case, so "ABC" finds "abc".
                        newFilterPattern = Pattern.compile(newValue, Pattern.CASE_INSENSITIVE);
                    } catch (final PatternSyntaxException exception) {
                        isFilterPatternValid.set(false);
                        filterPatternError.set("This regular expression is invalid. Specifically:\n\n" + exception.getMessage() + "\n\nSee the Help for more information.");
                    }
                } else {
                    filterPatternError.set(null);
                    isFilterPatternValid.set(true);
                }
                // A successful compile clears an error left by earlier invalid text.
                if (newFilterPattern != null) {
                    isFilterPatternValid.set(true);
                    filterPatternError.set(null);
                }
                filteredData.setPredicate(new StateItemPredicate(newFilterPattern, currentPredicate.filterMode));
            }
        });
    }

    public void bindSelectedIndices(final ObservableList<Integer> selectedIndices) {
        // Keeps selectedIndicies equal to the view's selection list.
        Bindings.bindContent(this.selectedIndicies, selectedIndices);
        sortedData.comparatorProperty().addListener(new InvalidationListener() {
            @Override
            public void invalidated(final Observable observable) {
                // Re-bound each time the comparator changes, which copies the view's current
                // selection again after a re-sort.
                Bindings.bindContent(selectedIndicies, selectedIndices);
            }
        });
    }

    @Override
    public boolean canDispatchCommand(final @NonNull ICommand<? super TargetStateViewItem> command) {
        // The selection is built from the indices and the sorted list; model and call may be null
        // when no call is selected, and each command decides what that means.
        return command.isEnabled(this.currentLightweightProcessModel, this.currentFunctionCall, Commands.makeSelectionList(selectedIndicies, sortedData));
    }

    /**
     * Stops listening to navigation and cancels any load; states are not cleared here.
     */
    public void close() {
        CoreInstance.getNavigationManager().removeNavigationChangedListener(this);
        if (activeTask != null) {
            activeTask.cancel();
            activeTask = null;
        }
    }

    @Override
    public void dispatchCommand(final @NonNull ICommand<? super TargetStateViewItem> command) {
        command.execute(this.currentLightweightProcessModel, this.currentFunctionCall, Commands.makeSelectionList(selectedIndicies, sortedData));
    }

    public ReadOnlyStringProperty filterPatternErrorProperty() {
        return filterPatternError.getReadOnlyProperty();
    }

    public @NonNull ICommand<TargetStateViewItem> getCopyCommand() {
        return copyCommand;
    }

    public ObservableList<TargetStateViewItem> getData() {
        return sortedData;
    }

    public ReadOnlyBooleanProperty isFilterPatternValidProperty() {
        return isFilterPatternValid.getReadOnlyProperty();
    }

    public ReadOnlyBooleanProperty isNotCurrentProperty() {
        return isNotCurrent.getReadOnlyProperty();
    }

    public ReadOnlyBooleanProperty noFunctionCallSelectedProperty() {
        return noFunctionCallSelected.getReadOnlyProperty();
    }

    @Override
    public void onNavigationChanged(final @NonNull NavigationUriChangeEvent navigationUriChangeEvent) {
        // All work goes through the JavaFX application thread, which showStateFor asserts and
        // which keeps activeTask and the observable lists on one thread.
        Platform.runLater(() -> {
            // State from the previous call is dropped first so stale rows and progress never show
            // against the new selection.
            states.clear();
            noFunctionCallSelected.set(true);
            currentLightweightProcessModel = null;
            currentFunctionCall = null;
            // Progress is unbound before the old task is cancelled, so it no longer drives the
            // view's progress display.
            progress.unbind();
            progressLabel.unbind();
            if (activeTask != null) {
                activeTask.cancel();
                activeTask = null;
            }

            // If the navigation does not resolve to a call, the view stays empty with
            // noFunctionCallSelected true.
            navigationUriChangeEvent.getNewResolvedFunctionCall(functionCall -> {
                if (functionCall != null) {
                    final TracedProcess lightweightProcess = functionCall.getModel().getParentProcessTarget().getLightweightProcess();
                    // Starts the load first; the current model and call fields are set afterwards.
                    showStateFor(functionCall, lightweightProcess.getAllApiModelsWithState());
                    noFunctionCallSelected.set(false);
                    currentLightweightProcessModel = lightweightProcess;
                    currentFunctionCall = functionCall;
                }
                return null;
            });
        });
    }

    public ReadOnlyStringProperty progressLabelProperty() {
        return progressLabel.getReadOnlyProperty();
    }

    public ReadOnlyDoubleProperty progressProperty() {
        return progress.getReadOnlyProperty();
    }

    /**
     * Needs exactly one selected row; navigating to the next affecting call fires
     * onNavigationChanged, which reloads the view.
     */
    public void selectNextChangedLocation() {
        final TargetStateViewItem selectedItem = getSingleSelectedStateItem();
        if (selectedItem == null) {
            return;
        }
        final FunctionCall selectedFunction = selectedItem.findNextAffectingCallAfter();
        if (selectedFunction == null) {
            return;
        }
        selectLocation(selectedFunction);
    }

    /**
     * Mirror of selectNextChangedLocation, moving to the last call before the current one that
     * affected the item.
     */
    public void selectPreviousChangeLocation() {
        final TargetStateViewItem selectedItem = getSingleSelectedStateItem();
        if (selectedItem == null) {
            return;
        }
        final FunctionCall selectedFunction = selectedItem.findLastAffectingCallBefore();
        if (selectedFunction == null) {
            return;
        }
        selectLocation(selectedFunction);
    }

    /**
     * Null unless exactly one index is selected; the index is looked up in the sorted list,
     * matching what the view displays.
     */
    private TargetStateViewItem getSingleSelectedStateItem() {
        if (selectedIndicies.size() != 1) {
            return null;
        }
        final int selectedIndex = selectedIndicies.get(0);
        return sortedData.get(selectedIndex);
    }

    /**
     * Turns one state item and its values into rows. Indexed items iterate to the larger of index
     * count and value count, treating missing values as unchanged; consecutive unchanged indices
     * merge into one range row showing the range's first value. Example: five indices where only
     * index 2's parent has calls give rows "[0 ... 1]", "[2]" and "[3 ... 4]".
     */
    private static Stream<@NonNull TargetStateViewItem> makeTargetStateViewItems(@NonNull final IStateItemBase stateItem, @NonNull final List<@NonNull IStateItemValue<?>> values, @NonNull final FunctionCall functionCall) {
        final List<@NonNull TargetStateViewItem> result = new ArrayList<>();

        if (stateItem instanceof IIndexedStateItem) {
            final IIndexedStateItem<?> indexedStateItem = (IIndexedStateItem<?>) stateItem;

            final int valuesSize = values.size();
            final int indexCount = indexedStateItem.getIndexCount();
            final int loopCount = Math.max(indexCount, valuesSize);

            // An indexed item with no indices and no values still gets one "[]" row without a
            // value.
            if (loopCount == 0) {
                result.add(new TargetStateViewItem(indexedStateItem, "[]", null, functionCall));
            } else {
                boolean isUnchangedRangeValid = false;
                int firstUnchangedIndex = 0;
                int lastUnchagedIndex = 0;
                IStateItemValue<?> unchangedValue = null;

                for (int i = 0; i < loopCount; ++i) {
                    final IStateItemValue<?> value = i < valuesSize ? values.get(i) : null;
                    // A value counts as changed when its own parent has at least one function
                    // call; a missing value is never changed.
                    if (value != null && value.getParent().getFunctionCallCount() != 0) {
                        // This value has been changed by at least one function call.
                        if (isUnchangedRangeValid) {
                            // Flush accumulated range first.
                            isUnchangedRangeValid = false;
                            // The pending range is flushed before the changed row so rows stay in
                            // index order.
                            result.add(new TargetStateViewItem(indexedStateItem, formatUnchangedValueSuffix(firstUnchangedIndex, lastUnchagedIndex), unchangedValue, functionCall));
                        }
                        // Append current value to the list.
                        result.add(new TargetStateViewItem(indexedStateItem, formatChangedValueSuffix(i), value, functionCall));
                    } else {
                        // This value is missing or has never been changed.
                        // Extend the unchanged range instead of adding an item now.
                        if (!isUnchangedRangeValid) {
                            isUnchangedRangeValid = true;
                            // The range shows the value of its first index, which is null if that
                            // index has no value.
                            unchangedValue = value;
                            firstUnchangedIndex = i;
                        }
                        // The range end advances for every unchanged index, so a single index
                        // gives a range with equal ends.
                        lastUnchagedIndex = i;
                    }
                }
                // A range still open after the last index is flushed here, e.g. the trailing "[3
                // ... 4]" above.
                if (isUnchangedRangeValid) {
                    result.add(new TargetStateViewItem(indexedStateItem, formatUnchangedValueSuffix(firstUnchangedIndex, lastUnchagedIndex), unchangedValue, functionCall));
                }
            }
        } else {
            // A non-indexed item is expected to have exactly one value, the only one used.
            assert values.size() == 1;
            result.add(new TargetStateViewItem((IStateItem<?>) stateItem, values.get(0), functionCall));
        }

        return result.stream();
    }

    private void selectLocation(final @NonNull FunctionCall function) {
        // This controller is given as the source of the navigation change.
        CoreInstance.getNavigationManager().setNavigationURI(new NavigationUri((INavigationElement) function), this);
    }

    /**
     * Must run on the FX thread with no active task. Progress and title follow the task; the value
     * listener replaces all rows and the exception listener hands the failure to
     * FutureExceptionFunction. Both clear isNotCurrent.
     */
    private void showStateFor(final @NonNull FunctionCall functionCall, final @NonNull List<@NonNull IApiModelWithState> allApiModelsWithState) {
        assert Platform.isFxApplicationThread();
        assert activeTask == null;

        final GetStateDataTask newTask = new GetStateDataTask(functionCall, allApiModelsWithState);
        progress.bind(newTask.progressProperty());
        progressLabel.bind(newTask.titleProperty());
        newTask.valueProperty().addListener((ChangeListener<List<@NonNull TargetStateViewItem>>) (final ObservableValue<? extends List<@NonNull TargetStateViewItem>> observable, final List<@NonNull TargetStateViewItem> oldValue, final List<@NonNull TargetStateViewItem> newValue) -> {
            assert newValue != null;
            states.setAll(newValue);
            isNotCurrent.set(false);
        });
        newTask.exceptionProperty().addListener((ChangeListener<Throwable>) (final ObservableValue<? extends Throwable> observable, final Throwable oldValue, final Throwable newValue) -> {
            assert newValue != null;
            FutureExceptionFunction.get().apply(newValue);
            isNotCurrent.set(false);
        });
        // Marked not current before submitting so the flag is already set when the task reports
        // back.
        isNotCurrent.set(true);
        activeTask = newTask;
        executor.execute(newTask);
    }

    /**
     * Index 7 gives "[7]".
     */
    private static @NonNull String formatChangedValueSuffix(final int i) {
        return "[" + i + "]";
    }

    /**
     * (3, 3) gives "[3]" and (0, 4) gives "[0 ... 4]".
     */
    private static @NonNull String formatUnchangedValueSuffix(final int firstUnchangedIndex, final int lastUnchagedIndex) {
        if (firstUnchangedIndex != lastUnchagedIndex) {
            return "[" + firstUnchangedIndex + " ... " + lastUnchagedIndex + "]";
        } else {
            return "[" + firstUnchangedIndex + "]";
        }
    }

    /**
     * Loads rows off the FX thread and serves as the progress monitor passed to the wait calls:
     * setTask starts a new phase with its own total and resets the count, and incProgress adds to
     * it.
     */
    private static class GetStateDataTask extends Task<List<@NonNull TargetStateViewItem>> implements ICoreProgressMonitor {
        private final @NonNull List<@NonNull IApiModelWithState> allApiModelsWithState;
        private final @NonNull FunctionCall functionCall;
        private int totalWork;
        private int workSoFar;

        public GetStateDataTask(final @NonNull FunctionCall functionCall, final @NonNull List<@NonNull IApiModelWithState> allApiModelsWithState) {
            this.functionCall = functionCall;
            this.allApiModelsWithState = allApiModelsWithState;
            this.totalWork = 0;
            this.workSoFar = 0;
        }

        @Override
        public void incProgress(final int n) {
            workSoFar += n;
            // Reports the running sum, e.g. after setTask(name, 10) and incProgress(3) twice
            // progress is 6 of 10.
            updateProgress(workSoFar, totalWork);
        }

        @Override
        public void setTask(final String name, final int totalWork) {
            this.totalWork = totalWork;
            this.workSoFar = 0;
            updateTitle(name);
            // The title shown in the view is replaced at each new phase and progress restarts at
            // zero.
            updateProgress(0, totalWork);
        }

        @Override
        protected List<@NonNull TargetStateViewItem> call() throws Exception {
            try {
                final List<@NonNull TargetStateViewItem> result = new ArrayList<>();
                for (final IApiModelWithState apiModel : allApiModelsWithState) {
                    final IStateItemContainer stateItems = apiModel.waitForStateForFunction(this, functionCall);
                    if (stateItems != null) {
                        final Map<@NonNull IStateItemBase, @NonNull List<@NonNull IStateItemValue<?>>> stateItemValues = stateItems.waitForAllStateItemValues(this, functionCall);
                        if (stateItemValues != null) {
                            result.addAll(
                                stateItemValues
                                    .entrySet()
                                    .stream()
                                    .flatMap(entry -> makeTargetStateViewItems(entry.getKey(), entry.getValue(), functionCall))
                                    .collect(Collectors.toList())
                            );
                        }
                    }
                }
                return result;
            } catch (final Exception e) {
                // The exception is printed and rethrown, so the task fails and its exception
                // listener runs.
                e.printStackTrace();
                throw e;
            }
        }
    }
}
