package com.belbelio.mgd.ui.controllers.commands;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Implemented by controllers that run commands on their current selection.
 *
 * @param <T> type of the selected items
 */
public interface ICommandDispatcher<T> {

  /**
   * Executes the command on the current model and selection.
   */
  public void dispatchCommand(@NonNull ICommand<? super T> command);

  /**
   * @return true if the command is enabled for the current model and selection, false otherwise.
   */
  public boolean canDispatchCommand(@NonNull ICommand<? super T> command);

}
