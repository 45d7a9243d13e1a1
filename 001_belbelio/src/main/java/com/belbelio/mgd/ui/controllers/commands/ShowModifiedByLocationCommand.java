/*
 * Navigates to the most recent function call that modified the single selected asset, falling back
 * to its creating call when no modification is reported. Navigation goes through the core
 * navigation manager, with this command passed alongside the new URI.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.ui.controllers.IAssetWrapper;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class ShowModifiedByLocationCommand implements ICommand<IAssetWrapper<?>> {

  @Override
  public void execute(@Nullable TraceDataModel model,
          @NonNull List<? extends IAssetWrapper<?>> selectedItems) {
    if (selectedItems.size() == 1) {
      IAssetWrapper<?> item = selectedItems.get(0);
      @Nullable IAssetItem asset = item.getAsset();
      if (asset == null) {
        return;
      }

      // When no previous modification is reported, the creating call is used instead, so
      // navigation always has a target.
      FunctionCall previousModificationFunction = asset.getPreviousModificationFunction();
      if (previousModificationFunction == null) {
        previousModificationFunction = asset.getCreatedByFunction();
      }

      // The model argument is never read in execute, so this runs even when it is null.
      CoreInstance.getNavigationManager().setNavigationURI(new NavigationUri(previousModificationFunction), this);
    }
    return;
  }

  @Override
  @NonNull
  public String getLabel() {
    return "Show Previous Affecting Function";
  }

  @Override
  public boolean isEnabled(@Nullable TraceDataModel model,
                           @NonNull
                           List<? extends IAssetWrapper<?>> selectedItems) {
    if (model == null) {
      return false;
    }
    @NonNull
    FunctionCall currentFunctionCall = model.getSelectedStateSnapshot().getCurrentFunctionCall();
    if (selectedItems.size() == 1) {
      IAssetWrapper<?> item = selectedItems.get(0);
      @Nullable IAssetItem asset = item.getAsset();
      if (asset != null) {
        // Enabled when the selected call's index differs from the asset's creating call index. For
        // example, a selected call 30 with the asset created at call 12 enables the action, while
        // creation at call 30 disables it.
        if (currentFunctionCall.getIndex() != asset.getCreatedByFunction().getIndex()) {
          return true;
        }
      }
    }
    return false;
  }

}
