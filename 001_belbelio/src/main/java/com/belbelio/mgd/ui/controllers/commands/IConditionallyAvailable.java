package com.belbelio.mgd.ui.controllers.commands;

/**
 * Implemented by items whose commands can only run while the item is available.
 */
public interface IConditionallyAvailable {

  /**
   * @return true if the item can be acted on now, false otherwise.
   */
  public boolean isAvailable();

}
