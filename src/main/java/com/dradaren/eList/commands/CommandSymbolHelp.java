/*
 * Singleton command that opens the symbol help dialog, with its label and tooltip taken from text
 * resource keys.
 */
package com.dradaren.eList.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.eList.gui.SymbolHelpDialog;

import java.awt.Frame;

/**
 * Implements the command for showing the symbol help dialog.
 */
public class CommandSymbolHelp extends ACommand
{
  private static final String COMMAND_KEY = "MENU_HELP_SYMBOLS";
  private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_SYMBOL_HELP";
  /**
   * Built on the first getInstance call and reused afterwards.
   */
  private static CommandSymbolHelp mInstance = null;
  
  private CommandSymbolHelp()
  {
    super(ATextResource.getText(COMMAND_KEY), false);
    
    //Text in menu bar and button
    setNameKey(COMMAND_KEY);
    setShortDescription(TOOLTIP_KEY);
  }

  public static CommandSymbolHelp getInstance()
  {
    if (mInstance == null)
      mInstance = new CommandSymbolHelp();

    return mInstance;
  }

  public void doIt()
  {
    // Each run parents the dialog to a new Frame that is never shown, not to the application
    // window.
    SymbolHelpDialog.openDialog(new Frame());
  }

  public void undoIt()
  {
    return;
  }
}
