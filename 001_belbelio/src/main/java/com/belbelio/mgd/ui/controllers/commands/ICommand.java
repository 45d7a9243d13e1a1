package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.lightweight.model.TracedProcess;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Same as command pattern, but this also knows if it can be enabled.
 * It also contains an UI label for this command.
 */
public interface ICommand<T> {

  /**
   * Text shown in the UI for this command.
   */
  @NonNull public String getLabel();

  /**
   * Callers check this before execute; execute implementations may assume the selection passed it.
   */
  public boolean isEnabled(@Nullable TraceDataModel model,
                           @NonNull List<? extends T> selectedItems);

  public void execute(@Nullable TraceDataModel model,
                      @NonNull List<? extends T> selectedItems);

  /**
   * @return true if this command is available for the selection, false
   *              otherwise.
   */
  default public boolean isEnabled(@Nullable TracedProcess currentLightweightProcessModel,
                           @Nullable FunctionCall currentFunctionCall,
                           @NonNull List<? extends T> selectedItems) {
    return false;
  }

  /**
   * Executes the Command with the in the implementation given logic.
   * The selection given can be used or ignored during execution.
   *
   */
  default public void execute(@Nullable TracedProcess currentLightweightProcessModel,
                              @Nullable FunctionCall currentFunctionCall,
                              @NonNull List<? extends T> selectedItems) {
    // The default asserts, since it should only be reached for commands that enabled themselves
    // through the overload above.
    assert false;
  }
}
