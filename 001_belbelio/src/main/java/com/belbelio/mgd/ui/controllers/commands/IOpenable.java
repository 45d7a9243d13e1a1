package com.belbelio.mgd.ui.controllers.commands;

/**
 * Implemented by items that can be opened in an editor.
 */
public interface IOpenable extends IConditionallyAvailable {

  /**
   * Opens the item in its editor.
   */
  public void open();

}
