/*
 * Sets the panel's print option to the Zeus stock list export and its print preview menu title;
 * printing itself is left to the panel.
 */
package com.dradaren.anco2002.production.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;

/**
 * Print a list of the Zeus Printgroups which are printable.
 */
public class CommandZeusStockList extends ACommand {

  /**
   * Used both as the label resource key and as the print preview menu title passed to the panel.
   */
  private static final String TEXT_KEY = "PRINT_ZEUS_STOCKLIST";

  private ProductionDrawingBasePanel mParent;

  public CommandZeusStockList(ProductionDrawingBasePanel pParent) {
    super(ATextResource.getText(TEXT_KEY), false);
	  setNameKey(TEXT_KEY);
    mParent = pParent;
  }

  public void doIt() {
    mParent.setPrintOption(ADefines.ACTION_EXPORT_ZEUS_STOCKLIST);
    mParent.setPrintPreviewMenuTitle(TEXT_KEY);
  }

  public void undoIt() {}
}
