/*
 * Drives the General tab of the statistics views: a table of whole-trace figures, namely the call
 * count, the frame count and four per-frame averages. Snapshots arriving through refreshData or
 * setupData record the trace model behind a weak reference. Each tick of the shared UI update
 * timer posts updateStatistics to the FX thread, which reads fresh values from that model. The
 * first update with a model creates six rows in a fixed order, and later updates overwrite them by
 * index.
 */
package com.belbelio.mgd.ui.controllers.statsview;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.counters.PerFrameStatistics;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.ui.Activator;
import com.belbelio.mgd.ui.UIUpdateTimerListener;
import com.belbelio.mgd.ui.controllers.SimpleTableViewController;
import com.belbelio.mgd.ui.controllers.SimpleTableViewItem;

import java.lang.ref.WeakReference;

import javafx.application.Platform;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Controller class for the General tab on the Statistics views.
 */
public final class StatisticsViewGeneralTabController extends SimpleTableViewController<SimpleTableViewItem>
    implements UIUpdateTimerListener {

  /**
   * The model selected the last time this view was updated.
   */
  private @NonNull WeakReference<@Nullable TraceDataModel> mostRecentModel = new WeakReference<>(null);

  public StatisticsViewGeneralTabController() {
    // Listens to both navigation events and the periodic UI timer. close removes the timer
    // listener here and then calls the superclass close.
    CoreInstance.getNavigationManager().addNavigationChangedListener(this);
    Activator.uiUpdateTimer.addListener(this);
  }

  @Override
  public void close() {
    Activator.uiUpdateTimer.removeListener(this);
    super.close();
  }

  @Override
  public void onTick() {
    // Posted to the FX thread, where updateStatistics asserts it runs.
    Platform.runLater(() -> updateStatistics());
  }

  /**
   * Updates the statistics data in the table, creating the table items if there are none yet.
   */
  private void updateStatistics() {
    assert Platform.isFxApplicationThread();
    // Once the model has been collected, the weak reference returns null and the else branch
    // empties the table.
    final TraceDataModel model = mostRecentModel.get();
    if (model != null) {
      final PerFrameStatistics perFrameStatistics = model.getStatistics();
      // Refreshes the per-frame figures before they are read below.
      perFrameStatistics.updateStatistics();

      /*
       * check if item list has been created, create it if it is empty
       */
      if (this.itemList.isEmpty()) {
        // #CHECKSTYLE:OFF
        addStatistics("Total number of API function calls", String.valueOf(model.count()));
        addStatistics("Total number of frames", String.valueOf(model.getFrames().count()));
        addStatistics("Average vertices per frame",
            String.format("%.2f", perFrameStatistics.getVerticesPerFrame()));
        addStatistics("Average instanced vertices per frame",
            String.format("%.2f", perFrameStatistics.getInstancedVerticesPerFrame()));
        addStatistics("Average draw calls per frame",
            String.format("%.2f", perFrameStatistics.getDrawCallsPerFrame()));
        // Divides by 1,000,000 for the MB column, so a value of 2500000 is shown as "2.50".
        addStatistics("Average memory allocated per frame (MB)",
            String.format("%.2f", perFrameStatistics.getMemoryAllocatedPerFrame() / 1000000.0f));
        // #CHECKSTYLE:ON
      } else {
        // #CHECKSTYLE:OFF
        setStatistics(0, String.valueOf(model.count()));
        // Indices 0 to 5 must follow the order of the addStatistics calls above; adding or moving
        // a row means changing both lists.
        setStatistics(1, String.valueOf(model.getFrames().count()));
        setStatistics(2, String.format("%.2f", perFrameStatistics.getVerticesPerFrame()));
        setStatistics(3, String.format("%.2f", perFrameStatistics.getInstancedVerticesPerFrame()));
        setStatistics(4, String.format("%.2f", perFrameStatistics.getDrawCallsPerFrame()));
        setStatistics(5, String.format("%.2f", perFrameStatistics.getMemoryAllocatedPerFrame() / 1000000.0f));
        // #CHECKSTYLE:ON
      }
    } else {
      // With no model the rows are removed, so the next model rebuilds them through addStatistics.
      this.itemList.clear();
    }
  }

  @Override
  protected final void refreshData(@Nullable final TraceStateSnapshot snapshot) {
    Platform.runLater(() -> {
      // Running on the FX thread puts the model swap and the table update in sequence with the
      // timer updates, which run there too; a null snapshot leads to an empty table.
      this.mostRecentModel = new WeakReference<>((snapshot != null) ? snapshot.getModel() : null);
      updateStatistics();
    });
  }

  /**
   * Initial setup is handled exactly like a refresh.
   */
  @Override
  protected final void setupData(@Nullable final TraceStateSnapshot snapshot) {
    // #CHECKSTYLE:OFF
    refreshData(snapshot);
    // #CHECKSTYLE:ON
  }

  private void addStatistics(final String name, final String value) {
    // #CHECKSTYLE:OFF
    SimpleTableViewItem statisticsItem = new SimpleTableViewItem();
    statisticsItem.setName(name);
    statisticsItem.setValue(value);
    this.itemList.add(statisticsItem);
    // #CHECKSTYLE:ON
  }

  private void setStatistics(final int index, final String value) {
    // Valid only once the six rows exist, which holds on the else branch of updateStatistics.
    assert index >= 0 && index < this.itemList.size();
    SimpleTableViewItem statisticsItem = this.itemList.get(index);
    statisticsItem.setValue(value);
  }

}
