/*
 * Opens a single selected IOpenable item in its editor, and only while a trace data model is
 * loaded. isEnabled applies the same model and single-item rules and then defers to the item's own
 * availability check.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class OpenAssetCommand implements ICommand<IOpenable> {

  @Override
  public void execute(@Nullable TraceDataModel model,
                      @NonNull List<? extends IOpenable> selectedItems) {
    if (model == null) {
      return;
    }
    // With zero or several items selected nothing is opened, which matches isEnabled returning
    // false for those sizes.
    if (selectedItems.size() == 1) {
      @NonNull
      final IOpenable item = (@NonNull IOpenable)NullUtils.neverNull(selectedItems.get(0));
      item.open();
    }
    return;
  }

  @NonNull
  @Override
  public String getLabel() {
    return "Open in Editor";
  }

  @Override
  public boolean isEnabled(@Nullable TraceDataModel model,
                          @NonNull
                          List<? extends IOpenable> selectedItems) {
    if (model == null) {
      return false;
    }
    if (selectedItems.size() == 1) {
      @NonNull
      final IOpenable item = (@NonNull IOpenable)NullUtils.neverNull(selectedItems.get(0));
      return item.isAvailable();
    }
    return false;
  }

}
