/*
 * Toggles whether the current position's customer position uses a secondary position, driven by
 * the checkbox this command is bound to. doClick flips the checkbox and then runs doIt. doIt
 * stores the checkbox state on the customer position, switches to the secondary or primary panel,
 * and marks the model changed.
 */
package com.dradaren.eList.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommand;
import ch.mbh.eList.Globals;
import ch.mbh.eList.commands.CommandSwitchPrimaryPanel;
import ch.mbh.eList.commands.CommandSwitchSecondaryPanel;

import com.dradaren.eList.model.Model;
import com.dradaren.eList.project.CustomerPosition;
import com.dradaren.ironList.elistdb.ASteel;
import com.dradaren.ironList.graphics.ADrawList;
import com.dradaren.ironList.project.APosition;

import javax.swing.JCheckBox;

/**
 * Implements the command for switching between primary and secondary positions. Marks the secondary position of the
 * current customer position as valid or not and switches the GUI view (draw list) accordingly.
 */
public class CommandGenerateConnection extends ACommand
{
  /**
   * Created on the first getInstance call and shared by every later caller.
   */
  private static CommandGenerateConnection mInstance = null;

  /**
   * Private constructor for singleton.
   */
  private CommandGenerateConnection()
  {
    return;
  }

  public static CommandGenerateConnection getInstance()
  {
    if (mInstance == null)
      mInstance = new CommandGenerateConnection();

    return mInstance;
  }

  public void doClick()
  {
    // The bound component must be a JCheckBox, or this cast throws ClassCastException.
    JCheckBox checkBox = (JCheckBox) getComponent();

    if (checkBox.isSelected())
    {
      setSelected(false);
    }
    else
    {
      setSelected(true);
    }

    // The checkbox already holds the inverted state here, so doIt acts on the new value.
    doIt();

    return;
  }

  public void setSelected(boolean isSelected)
  {
    JCheckBox checkBox = (JCheckBox) getComponent();
    checkBox.setSelected(isSelected);
  }

  public boolean isSelected()
  {
    JCheckBox checkBox = (JCheckBox) getComponent();
    return checkBox.isSelected();
  }

  public void doIt()
  {
    Model model = (Model) Globals.getModel();
    APosition mainPosition = (APosition) ALibGlobals.getProjectNode();
    CustomerPosition customerPosition = (CustomerPosition) mainPosition.getCustomerPosition();
    // Both the stored flag and the branch below read the checkbox, so it must be set before doIt
    // runs.
    customerPosition.setSecondaryPositionValid(isSelected());

    if (isSelected())
    {
      APosition secondaryPosition = customerPosition.getSecondaryPosition();
      CommandSwitchSecondaryPanel.getInstance().doClick();

      // Without a steel shape on the secondary position, create the default connection
      ADrawList secondaryDrawList = secondaryPosition.getDrawList();
      ASteel secondarySteelShape = (ASteel) secondaryDrawList.getElement("sr");

      if (secondarySteelShape == null)
      {
        model.setEListBCBConnection();
      }
    }
    else
    {
      CommandSwitchPrimaryPanel.getInstance().doClick();
    }

    // Runs on both branches, so the model is flagged as changed whether the secondary position was
    // enabled or disabled.
    model.setChanged();

    return;
  }

  public void undoIt()
  {
    // There is no undo, so doIt's changes stay in place.
    return;
  }
}
