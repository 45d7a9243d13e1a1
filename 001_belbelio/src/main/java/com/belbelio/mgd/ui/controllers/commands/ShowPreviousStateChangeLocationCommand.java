/*
 * Menu command for the state view that moves the global navigation to the last function call
 * before the current one that affected the selected item's state. It applies only when exactly one
 * state item is selected. isEnabled decides availability by calling findLastAffectingCallBefore on
 * that item's state. execute repeats the same lookup and passes the result to the navigation
 * manager as a NavigationUri, with this command as the source.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.lightweight.model.TracedProcess;
import com.belbelio.mgd.lightweight.state.IStateItemBase;
import com.belbelio.mgd.ui.controllers.TargetStateViewController.TargetStateViewItem;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Command implementation for jumping to the previous affecting API call from State View.
 */
public class ShowPreviousStateChangeLocationCommand implements ICommand<TargetStateViewItem> {
  @Override
  public @NonNull String getLabel() {
    return "Show Previous Affecting Function";
  }

  @Override
  public boolean isEnabled(@Nullable final TraceDataModel model,
      final @NonNull List<? extends TargetStateViewItem> selectedItems) {
    // This trace-model overload is not expected to be called here. With assertions enabled it
    // fails; otherwise it reports the command as disabled.
    assert false;
    return false;
  }

  @Override
  public void execute(@Nullable final TraceDataModel model,
      @NonNull final List<? extends TargetStateViewItem> selectedItems) {
    assert false;
  }

  @Override
  public boolean isEnabled(@Nullable final TracedProcess currentLightweightProcessModel,
      @Nullable final FunctionCall currentFunctionCall,
      final @NonNull List<? extends TargetStateViewItem> selectedItems) {
    // Returns true only when the process and current call are present, exactly one item is
    // selected, its state exists and an earlier affecting call is found.
    if (currentLightweightProcessModel != null && currentFunctionCall != null && selectedItems.size() == 1) {
      final TargetStateViewItem stateViewItem = selectedItems.get(0);
      final IStateItemBase state = stateViewItem.getStateItem();
      if (state != null) {
        if (state.findLastAffectingCallBefore(currentFunctionCall) != null) {
          return true;
        }
        return false;
      }
    }
    return false;
  }

  @Override
  public void execute(@Nullable final TracedProcess currentLightweightProcessModel,
      @Nullable final FunctionCall currentFunctionCall,
      @NonNull final List<? extends TargetStateViewItem> selectedItems) {
    if (currentLightweightProcessModel != null && currentFunctionCall != null) {

      // Reads only the first item, relying on isEnabled having checked for a single selection.
      final TargetStateViewItem stateViewItem = selectedItems.get(0);
      final IStateItemBase state = stateViewItem.getStateItem();
      if (state != null) {
        final FunctionCall targetFunction = state.findLastAffectingCallBefore(currentFunctionCall);
        // The result is not re-checked here. This depends on isEnabled having returned true for
        // the same process, call and selection, so a call made without that check fails this
        // assertion when assertions are enabled.
        assert targetFunction != null;
        CoreInstance.getNavigationManager().setNavigationURI(new NavigationUri(targetFunction), this);
      }
    }
  }
}
