/*
 * Backs the Charts tab of the statistics views. It follows the global navigation and, for the
 * parent of the current element, builds pie chart data from each child's value of the chosen
 * statistic. Navigation events reach onNavigationChanged and are posted to the FX thread, where
 * they set the selected element and its parent. A change of parent or of selected statistic starts
 * updateStatistics. That method gathers the data on the executor and then publishes the counts and
 * pie entries back on the FX thread. Views read state through the read-only property getters and
 * navigate with select and drillInto; close unregisters the controller from navigation.
 */
package com.belbelio.mgd.ui.controllers.statsview;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.util.CommonStatistics;
import com.belbelio.mgd.core.util.IStatisticType;
import com.belbelio.mgd.core.util.NamedSingleThreadExecutor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.Statistic;
import com.belbelio.mgd.ui.controls.SelectablePieChartController.SelectableData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyIntegerProperty;
import javafx.beans.property.ReadOnlyIntegerWrapper;
import javafx.beans.property.ReadOnlyListProperty;
import javafx.beans.property.ReadOnlyListWrapper;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.SortedList;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Controller class for the Charts tab on the Statistics views.
 */
public final class StatisticsViewChartsTabController implements INavigationChangedListener {
  /**
   * Limits how many entries from the end of the sorted statistics reach the chart.
   */
  private static final int NUMBER_OF_ENTRIES_TO_SHOW = 50;
  /**
   * Keep a fixed list of the available statistics.
   */
  private final @NonNull ReadOnlyListWrapper<IStatisticType> availableStatistics =
      new ReadOnlyListWrapper<>(FXCollections.emptyObservableList());
  /**
   * Long label of the selected parent, or null when there is none; set by the parent listener.
   */
  private final @NonNull ReadOnlyStringWrapper currentParentName = new ReadOnlyStringWrapper();
  /**
   * True when at least one child has data for the selected statistic, even if every value is zero
   * and no slice is shown.
   */
  private final @NonNull ReadOnlyBooleanWrapper isSelectedStatisticSupported = new ReadOnlyBooleanWrapper(false);
  /**
   * Bound in the constructor to whether pieData is empty.
   */
  private final @NonNull ReadOnlyBooleanWrapper noDataToShow = new ReadOnlyBooleanWrapper(false);
  /**
   * Number of non-zero entries before trimming.
   */
  private final @NonNull ReadOnlyIntegerWrapper numberOfEntries = new ReadOnlyIntegerWrapper(0);
  /**
   * Number of entries actually charted; for example, 120 non-zero entries give 120 total and 50
   * shown.
   */
  private final @NonNull ReadOnlyIntegerWrapper numberOfEntriesShown =
      new ReadOnlyIntegerWrapper(NUMBER_OF_ENTRIES_TO_SHOW);
  /**
   * Chart entries, replaced by a single setAll on the FX thread after each calculation.
   */
  private final @NonNull ObservableList<SelectableData<INavigationElement<?>>> pieData =
      NullUtils.neverNull(FXCollections.observableArrayList());
  private final @NonNull ObjectProperty<IStatisticType> selectedStatistic = new SimpleObjectProperty<>(null);
  /**
   * Element whose children are charted; set from navigation events and cleared by close.
   */
  private final @NonNull ObjectProperty<@Nullable INavigationElement<?>> selectedParentNavigationElement =
      new SimpleObjectProperty<>();
  /**
   * Most specific navigation element, exposed to the view; the calculations here do not read it.
   */
  private final @NonNull ObjectProperty<@Nullable INavigationElement<?>> selectedNavigationElement =
      new SimpleObjectProperty<>();
  /**
   * Runs the data gathering handed over by updateStatistics.
   */
  private final @NonNull NamedSingleThreadExecutor executor =
      new NamedSingleThreadExecutor("StatisticsView chart statistics calculator", true);

  public StatisticsViewChartsTabController() {
    // This registration is removed again in close.
    CoreInstance.getNavigationManager().addNavigationChangedListener(this);

    // Every CommonStatistics value is offered. No statistic is selected at start, so no data is
    // computed until one is chosen.
    this.availableStatistics.set(FXCollections.observableArrayList(CommonStatistics.values()));
    this.selectedStatistic.addListener((observable, oldValue, newValue) -> {
      assert Platform.isFxApplicationThread();
      if (oldValue != newValue) {
        // Recalculates for the current parent with the newly chosen statistic.
        updateStatistics(this.selectedParentNavigationElement.get(), newValue);
      }
    });
    this.selectedParentNavigationElement.addListener((observable, oldValue, newValue) -> {
      assert Platform.isFxApplicationThread();
      /*
       * Name of selected parent
       */
      String newName = (newValue != null) ? newValue.getLongLabelText() : null;
      // A null parent sets a null name.
      currentParentName.set(newName);
      /*
       * Trigger a recalculation
       */
      if (oldValue != newValue) {
        // A new parent is recalculated with the current statistic; a null parent leads
        // updateStatistics to produce empty data.
        updateStatistics(newValue, this.selectedStatistic.get());
      }
    });
    /*
     * Setup binding for whether there is data to show.
     */
    this.noDataToShow.bind(
        Bindings.createBooleanBinding(new Callable<Boolean>() {
          // Listing pieData as a dependency makes the binding recompute whenever the entries are
          // replaced.
          @Override
          public @NonNull Boolean call() throws Exception {
            return pieData.isEmpty();
          }
        }, pieData));
  }

  /**
   * Both arguments are captured by the task, so a later selection change starts a new run instead
   * of altering this one. If either is null, the result is zero entries, no support and an empty
   * list.
   */
  private void updateStatistics(final @Nullable INavigationElement<?> item,
      final @Nullable IStatisticType statistic) {
    assert Platform.isFxApplicationThread();
    this.executor.runLater(() -> {

      /*
       * Gather data.
       */
      boolean doAnyChildrenSupportThisStatistic;
      final int numEntries;
      final @NonNull List<SelectableData<INavigationElement<?>>> newStatistics;
      if (statistic != null && item != null) {
        List<SelectableData<INavigationElement<?>>> rawStatistics = new ArrayList<>();
        // rawStatistics is filled as an output parameter, while the return value reports statistic
        // support separately from the entries found.
        doAnyChildrenSupportThisStatistic = getRawStatistics(item, statistic, rawStatistics);
        // Counted before trimming, so this can exceed the number shown.
        numEntries = rawStatistics.size();
        newStatistics = getTrimmedSortedStatistics(rawStatistics);
      } else {
        doAnyChildrenSupportThisStatistic = false;
        numEntries = 0;
        newStatistics = NullUtils.emptyList();
      }

      // Results are applied on the FX thread, where the constructor's listeners assert they run
      // and where the view reads these properties.
      Platform.runLater(() -> {
        this.isSelectedStatisticSupported.set(doAnyChildrenSupportThisStatistic);
        this.numberOfEntries.set(numEntries);
        this.numberOfEntriesShown.set(newStatistics.size());
        this.pieData.setAll(newStatistics);
      });
    });
  }

  /**
   * Helper method that collects the non-zero statistics of the children of the given item.
   *
   * @param parentItem The navigation item currently selected.
   * @param statisticType The statistic type to display.
   * @param outData Output parameter for the raw statistics found.
   * @return Whether any of the items supports the selected statistic type.
   */
  private static boolean getRawStatistics(final @NonNull INavigationElement<?> parentItem,
      final @NonNull IStatisticType statisticType,
      final @NonNull List<SelectableData<INavigationElement<?>>> outData) {
    boolean doAnyChildrenSupportThisStatistic = false;
    for (INavigationElement<?> child : parentItem.getChildren()) {
      // Children without data are skipped and do not count as support. For example, children with
      // no data, a value of 0 and a value of 5 return true and add a single entry.
      if (!child.hasDataForStatisticType(statisticType)) {
        continue;
      }
      doAnyChildrenSupportThisStatistic = true;
      Statistic statistic = child.getStatistic(statisticType);
      final Number statisticValue = statistic.getValue();
      /*
       * Don't include empty statistics.
       */
      if (statisticValue.doubleValue() != 0) {
        /*
         * Tooltip is used to provide additional data for the statistic.
         */
        String tooltipText = child.getToolTipText() + "\n" + statistic.getValueString();
        // Each entry carries the child's label, its value as a double, the child as the linked
        // item used for selection, and a tooltip made of the child's own tooltip followed by the
        // formatted value on a new line.
        outData.add(
            new SelectableData<>(child.getLabelText(), statisticValue.doubleValue(), child, tooltipText));
      }
    }
    return doAnyChildrenSupportThisStatistic;
  }

  /**
   * @return A sorted list of the statistic items to include in the chart data.
   */
  private static @NonNull SortedList<SelectableData<INavigationElement<?>>> getTrimmedSortedStatistics(
      final @NonNull List<SelectableData<INavigationElement<?>>> navigationUriStatistics) {
    // Sorts the caller's list in place by SelectableData's natural ordering and then keeps its
    // tail. 120 entries give subList(70, 120); 30 entries give subList(0, 30) because Math.max
    // clamps the negative start to zero.
    Collections.sort(navigationUriStatistics);
    // Only show the last n items.
    final List<SelectableData<INavigationElement<?>>> subList = navigationUriStatistics.subList(
        Math.max(navigationUriStatistics.size() - NUMBER_OF_ENTRIES_TO_SHOW, 0), navigationUriStatistics.size());
    // The tail is copied into a new observable list, so the result no longer shares state with the
    // raw list.
    final SortedList<SelectableData<INavigationElement<?>>> sortedList =
        new SortedList<>(FXCollections.observableArrayList(subList));
    // Order the shown items by their label index
    sortedList.setComparator(new Comparator<SelectableData<INavigationElement<?>>>() {
      @Override
      public int compare(final SelectableData<INavigationElement<?>> o1,
          final SelectableData<INavigationElement<?>> o2) {
        final INavigationElement<?> n1 = o1.getLinkedItem().get();
        final INavigationElement<?> n2 = o2.getLinkedItem().get();
        // Entries whose linked item yields null are placed after all others, through
        // Integer.MAX_VALUE.
        final int labelIndex1 = (n1 != null) ? n1.getLabelIndex() : Integer.MAX_VALUE;
        final int labelIndex2 = (n2 != null) ? n2.getLabelIndex() : Integer.MAX_VALUE;
        return Integer.compare(labelIndex1, labelIndex2);
      }
    });
    return sortedList;
  }

  public @NonNull ReadOnlyStringProperty currentParentNameProperty() {
    return NullUtils.neverNull(this.currentParentName.getReadOnlyProperty());
  }

  /**
   * Bring up the next hierarchy level for the current selection.
   */
  public void drillInto(@Nullable final INavigationElement<?> navigationElement) {
    assert Platform.isFxApplicationThread();
    if (navigationElement != null) {
      // A null result from selectFirstInNextLevel leaves the navigation unchanged.
      NavigationUri nextLevelUri = new NavigationUri(navigationElement).selectFirstInNextLevel();
      if (nextLevelUri != null) {
        CoreInstance.getNavigationManager().setNavigationURI(nextLevelUri, this);
      }
    }
  }

  public @NonNull ReadOnlyListProperty<IStatisticType> getAvailableStatistics() {
    return NullUtils.neverNull(this.availableStatistics.getReadOnlyProperty());
  }

  public ReadOnlyIntegerProperty getNumberOfEntriesShownProperty() {
    return this.numberOfEntriesShown.getReadOnlyProperty();
  }

  public @NonNull ObservableList<SelectableData<INavigationElement<?>>> getPieData() {
    return pieData;
  }

  public ReadOnlyIntegerProperty getTotalNumberOfEntriesProperty() {
    return this.numberOfEntries.getReadOnlyProperty();
  }

  public @NonNull ReadOnlyBooleanProperty isSelectedStatisticSupportedProperty() {
    return NullUtils.neverNull(this.isSelectedStatisticSupported.getReadOnlyProperty());
  }

  public @NonNull ReadOnlyBooleanProperty noDataToShowProperty() {
    return NullUtils.neverNull(this.noDataToShow.getReadOnlyProperty());
  }

  /**
   * Navigate to the given element.
   */
  public void select(@Nullable final INavigationElement<?> navigationElement) {
    assert Platform.isFxApplicationThread();
    if (navigationElement != null) {
      NavigationUri newURI = new NavigationUri(navigationElement);
      // Navigates with this controller named as the source of the change.
      CoreInstance.getNavigationManager().setNavigationURI(newURI, this);
    }
  }

  public ObservableValue<INavigationElement<?>> selectedNavigationElementProperty() {
    return this.selectedNavigationElement;
  }

  public @NonNull ObjectProperty<IStatisticType> selectedStatisticProperty() {
    return this.selectedStatistic;
  }

  @Override
  public void onNavigationChanged(final @NonNull NavigationUriChangeEvent navigationUriChangeEvent) {
    Platform.runLater(() -> {
      // The callback receives the event's most specific item and its parent. Setting the parent
      // can start a recalculation through the constructor's listener, and the null return only
      // satisfies the callback's return type.
      navigationUriChangeEvent.getNewMostSpecificAndParentItems((newMostSpecificItem, newParentItem) -> {
        StatisticsViewChartsTabController.this.selectedNavigationElement.set(newMostSpecificItem);
        StatisticsViewChartsTabController.this.selectedParentNavigationElement.set(newParentItem);
        return null;
      });
    });
  }

  /**
   * The view has been closed, unregister from services.
   */
  public void close() {
    // Unregisters first, then clears both selections on the FX thread. When a parent was set,
    // clearing it fires the parent listener, which nulls the name and starts a recalculation that
    // empties the chart.
    CoreInstance.getNavigationManager().removeNavigationChangedListener(this);
    Platform.runLater(() -> {
      StatisticsViewChartsTabController.this.selectedParentNavigationElement.set(null);
      StatisticsViewChartsTabController.this.selectedNavigationElement.set(null);
    });
  }
}
