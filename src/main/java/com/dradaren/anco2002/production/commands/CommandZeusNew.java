/*
 * Wraps the panel's addNewZeusPosition call as a command so a new Zeus part can be started from a
 * menu or toolbar; the panel passed in receives every call and undo does nothing.
 */
package com.dradaren.anco2002.production.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;

/**
 * Start drawing a new zeus part.
 */
public class CommandZeusNew extends ACommand {

  private static final String TEXT_KEY    = "production.commands.CommandZeusNew.label";
  private static final String TOOLTIP_KEY = "production.commands.CommandZeusNew.tooltip";

  private ProductionDrawingBasePanel mParent;

  public CommandZeusNew(ProductionDrawingBasePanel pParent) {
    super(ATextResource.getText(TEXT_KEY), false);
    setNameKey(TEXT_KEY);
    setShortDescription(TOOLTIP_KEY);
    // Must not be null, since doIt calls it without a check.
    mParent = pParent;
  }

  public void doIt() {
    mParent.addNewZeusPosition();
  }

  public void undoIt() {}
}
