/*
 * Navigates to the function call that created the single selected asset, by setting a new
 * navigation URI on the core navigation manager. isEnabled hides the action when that creating
 * call is the one already selected in the model's state snapshot.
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

public class ShowCreatedByFunctionCommand implements ICommand<IAssetWrapper<?>> {

  @Override
  public void execute(@Nullable TraceDataModel model,
                      @NonNull List<? extends IAssetWrapper<?>> selectedItems) {

    // execute does not use the model, so navigation still happens with a null model as long as
    // exactly one wrapper with an asset is selected.
    if (selectedItems.size() == 1) {
      IAssetWrapper<?> item = selectedItems.get(0);
      @Nullable IAssetItem asset = item.getAsset();
      if (asset == null) {
        return;
      }

      CoreInstance.getNavigationManager().setNavigationURI(
              new NavigationUri(asset.getCreatedByFunction()), this);
    }
    return;
  }

  @Override
  @NonNull
  public String getLabel() {
    return "Show Creating Function";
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
        // Calls are compared by index. With call 42 selected and the asset created by call 17, the
        // action is enabled; if the asset was created by call 42 itself, it is disabled.
        if (currentFunctionCall.getIndex() != asset.getCreatedByFunction().getIndex()) {
          return true;
        }
      }
    }
    return false;
  }

}
