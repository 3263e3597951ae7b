package com.dradaren.eList.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.eList.properties.dao.Properties;
import com.dradaren.ironList.properties.dao.AProperties;

import javax.swing.JCheckBox;

/**
 * Specifies whether project printout is to be done with assembly list and production lists separate or together.
 */
public class CommandSeparateSteelList extends ACommand
{
  //Keys for properties texts and binding into GUI
  private static final String COMMAND_KEY = "LABEL_PROJECT_SEPARATE_STEEL_LIST";
  private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_SEPARATE_STEEL_LIST";

  public CommandSeparateSteelList()
  {
    setNameKey(COMMAND_KEY);
    setShortDescription(TOOLTIP_KEY);
  }

  public void doIt()
  {
    // Reads the checkbox state after the click, so the stored value always matches what the user
    // sees.
    JCheckBox checkBox = (JCheckBox) getComponent();

    // Set the property and save the settings into the properties file:
    AProperties props = (AProperties) ALibGlobals.getProperties();
    Properties p = (Properties) props.getCustomerProperties();
    p.setSeparateSteelList(checkBox.isSelected());
    // Saved immediately, so the setting persists without a separate save action.
    props.saveProperties();

    return;
  }

  /**
   * The setting is not reverted; undo leaves the saved property as it is.
   */
  public void undoIt()
  {
    return;
  }
}
