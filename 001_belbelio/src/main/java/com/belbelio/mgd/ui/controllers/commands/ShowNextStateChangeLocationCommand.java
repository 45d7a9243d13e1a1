/*
 * Menu command for the state view that moves the global navigation to the next function call after
 * the current one that affects the selected item's state. It applies only when exactly one state
 * item is selected. isEnabled and execute both call findNextAffectingCallAfter on that item's
 * state. The menu entry is therefore offered only when that lookup finds a call. execute then
 * hands the found call to the navigation manager as a NavigationUri, with this command as the
 * source.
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
 * Command implementation for jumping to next affecting API call from State View.
 */
public class ShowNextStateChangeLocationCommand implements ICommand<TargetStateViewItem> {
  @Override
  public @NonNull String getLabel() {
    return "Show Next Affecting Function";
  }

  @Override
  public boolean isEnabled(@Nullable final TraceDataModel model,
      final @NonNull List<? extends TargetStateViewItem> selectedItems) {
    // This trace-model overload is not expected to be called for this command. With assertions
    // enabled it fails; otherwise it reports the command as disabled.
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
    // A null process, a null current call or a selection other than one item disables the command;
    // for example, two selected items give false.
    if (currentLightweightProcessModel != null && currentFunctionCall != null && selectedItems.size() == 1) {
      final TargetStateViewItem stateViewItem = selectedItems.get(0);
      final IStateItemBase state = stateViewItem.getStateItem();
      if (state != null) {
        if (state.findNextAffectingCallAfter(currentFunctionCall) != null) {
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

      // Reads only the first item, relying on isEnabled having required a selection of exactly
      // one.
      final TargetStateViewItem stateViewItem = selectedItems.get(0);
      final IStateItemBase state = stateViewItem.getStateItem();
      if (state != null) {
        final FunctionCall targetFunction = state.findNextAffectingCallAfter(currentFunctionCall);
        if (targetFunction != null) {
          // The lookup is repeated rather than taken from isEnabled, and nothing happens when no
          // later affecting call is found.
          CoreInstance.getNavigationManager().setNavigationURI(new NavigationUri(targetFunction), this);
        }
      }
    }
  }
}
