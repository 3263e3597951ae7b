/*
 * Changes the mounting direction of the current position, unless that position reports
 * isAncoFORTE(), and then may switch the splitting to two or three anchors. After the mounting
 * change, the main frame is asked whether the splitting options changed. If they did, it sets the
 * two-or-three-anchor splitting and runs the matching anchor command. The command is used as a
 * shared instance through getInstance(), which uses the no-argument constructor that also builds
 * the toggle button. The private log helpers print only when called with Anyway set to true.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.ancoGraphics.commands.AToolBarCommand;

/**
 * Command "Change mounting direction".
 * 
 * 
 * 
 */
public class AToolBarCommandChangeMountingDirection extends AToolBarCommand {

  /**
   * Prints nothing, and neither do the next two overloads; only the boolean overload below prints.
   */
  private static void log(String FktName) {
  }

  private static void log(String FktName, String Info) {      
  }

  private static void log(String FktName, String Info, int Level) {
  }

  /**
   * Prints only when Anyway is true, and then always with the class name as prefix.
   */
  private static void log(String FktName, String Info, boolean Anyway) {
    if (Anyway) {
      System.out.println("AToolBarCommandChangeMountingDirection." + FktName + " - " + Info);
    }
  }

  public static final String className = "AToolBarCommandChangeMountingDirection";
  private static final boolean mEnableLogOutput = false;
  private static final int mLogLevel = 0;
  /**
   * Created lazily by getInstance() with the full constructor, so the shared instance has its
   * toggle button.
   */
  private static AToolBarCommandChangeMountingDirection mInstance = null;

  /** @return (singleton) instance of this class. */
  public static AToolBarCommandChangeMountingDirection getInstance() {
    if (mInstance == null) {
      mInstance = new AToolBarCommandChangeMountingDirection();
    }
    return mInstance;
  }

  public AToolBarCommandChangeMountingDirection() {
    super("203", ADefines.MAIN_CLASS.getName(), true);
    setShortDescription("TOOLTIP_BUTTON_ROTATE_AP");
    setLongDescription("DESCRIPTION_BUTTON_ROTATE_AP");
    // The toolbar ID must be set before createToggleButton() builds the button.
    setToolBarID("Z");
    createToggleButton();
  }

  public AToolBarCommandChangeMountingDirection(boolean hasSelectedIcon) {
    // Sets no tooltip, description or toolbar ID and creates no toggle button, so getComponent()
    // may not return a button for such an instance.
    super("203", "com.dradaren.anco2002.AAnco2002", hasSelectedIcon);
  }

  /**
   * Sets the command selected,
   * if it is a toggle button.
   * 
   * @param pIsSelected true = selected, false = not selected.
   */
  public void setSelected(boolean pIsSelected) {
    AToolBarToggleButton button = (AToolBarToggleButton) getComponent();
    // When there is no button, the call does nothing.
    if (button != null) {
      button.setSelected(pIsSelected);
    }
  }

  /**
   * If it is enabled.
   */
  @Override
  public void setEnabled(boolean pIsEnabled) {
    AToolBarToggleButton button = (AToolBarToggleButton) getComponent();
    // Without a button, enabling goes to the base command; with one, only the button itself is
    // enabled or disabled.
    if (button == null) {
      super.setEnabled(pIsEnabled);
    } else {
      button.setEnabled(pIsEnabled);
    }
  }

  //.......................................................................................
  /**
   * Starts the function.
   */
  @Override
  public void doIt() {
    String FktName = "doIt()";
    // The one-argument log overload is empty, so this call prints nothing.
    log(FktName);
    
    AMainFrameGUI mainFrame = (AMainFrameGUI) ALibGlobals.getFrameObject();
    
    Object projectNode = ALibGlobals.getProjectNode();
    // The project node must be an APosition, or the cast throws before anything changes.
    APosition node = (APosition) projectNode;
    
    // The check applies to this position only and skips just the mounting change; the splitting
    // check below still runs.
    if(!node.isAncoFORTE()) {
        mainFrame.changeAncoPLUSMountingDirection();
    }      

    // The splitting step depends on the result of changeSplittingOptions(), which runs after any
    // mounting change has been made.
    if(mainFrame.changeSplittingOptions()) 
    {
        // max 3 anchors
      mainFrame.setSplitting2Or3Anchors();
  
      // The anchor command's doIt() is called directly rather than through the toolbar, after the
      // frame has already set the splitting.
      AToolBarCommandTwoOrTreeAnchors cmd = AToolBarCommandTwoOrTreeAnchors.getInstance();
      cmd.doIt();
    }
  }

  /**
   * Cancels the last command.
   */
  public void undoIt() {
  }
}
