package com.dradaren.anco2002.production.commands;

import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.production.gui.ZeusCalculationDialog;

/**
 * Abstract command to set default Zeus type for each of the Zeus sections.
 */
public abstract class CommandZeusType extends ACommand {

  protected int     mDesign      = 0;
  protected String  mDefaultType;

  private   ZeusCalculationDialog mParent;
  private   boolean               mUseCurrentZeus = false;

  public CommandZeusType(String pName, String pTooltipKey, String pIconName, ZeusCalculationDialog pParent) {
    super(pName, pIconName, ADefines.MAIN_CLASS.getName());
    setShortDescription(pTooltipKey);
    mParent = pParent;
  }

  public void setSelected(boolean pSelected) {
    // Assumes the component bound to this command is an AToolBarToggleButton; any other component
    // type throws ClassCastException.
    AToolBarToggleButton button = (AToolBarToggleButton)getComponent();
    button.setSelected(pSelected);
  }

  /**
   * Needs at least five characters when the type is version 5, e.g. "A123B" gives "AB"; otherwise
   * only the first character is used.
   */
  protected String getZeusKonstructionId(String pZeusType) {
    if (isVersion5(pZeusType)) {
      // construction id -> 1st and 5th character
      return String.valueOf(pZeusType.charAt(0)) + String.valueOf(pZeusType.charAt(4));
    }
    else
      return String.valueOf(pZeusType.charAt(0));
  }

  /**
   * Gets the design number of this type.
   *
   * @return The design number of this type
   */
  public abstract int getDesign();

  /*
   * Sets the flag to use the current design, not the one from properties.
   * @param pUseCurrentZeus true - use current design, else use design from properties
   */
  public void useCurrentZeus(boolean pUseCurrentZeus) {
    mUseCurrentZeus = pUseCurrentZeus;
  }

  /**
   * Checks if this Zeus design is Version 5 (5th character is not a digit).
   *
   * @param pZeusType The Zeus design
   *
   * @return true - Version 5.*, false otherwise
   */
  protected boolean isVersion5(String pZeusType) {
    // Throws StringIndexOutOfBoundsException for types shorter than five characters, and
    // NullPointerException for null.
    char versionId = pZeusType.charAt(4);
    if (!Character.isDigit(versionId))
      return true;
    else
      return false;
  }

  public void doIt() {
    // The flag is one-shot: it is cleared after use so the next call falls back to the default
    // type.
    if (mUseCurrentZeus) {
      // use design from currently selected Zeus part
      mParent.updateGeometryPanel(mDesign, false);
      mUseCurrentZeus = false;  // used -> set the default back
    }
    else {
      // Failures while creating the Zeus part are logged and shown, and the drawing is still
      // refreshed afterwards.
      try {
        mParent.createZeus(mDefaultType);
        mParent.updateGeometryPanel(mDesign, true);
      }
      catch (Exception ex) {
        ex.printStackTrace();
        ATrace.showErrorLog();
      }
    }
    mParent.updateDrawing();
  }

  public void undoIt() {}
}
