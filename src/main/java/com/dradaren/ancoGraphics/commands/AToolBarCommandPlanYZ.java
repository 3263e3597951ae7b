package com.dradaren.ancoGraphics.commands;

import ch.mbh.graphics3D.commands.I_ToggleCommand3d;
import ch.mbh.graphics3D.commands.MToolBarCommandPlanYZ;

import com.dradaren.ancoGraphics.j3d.A3dGraphicsElement;

import javax.swing.Icon;

/**
 * Toggle command for the YZ plan. Its shared instance is also registered with
 * MToolBarCommandPlanYZ, so that class hands back this subclass.
 */
public class AToolBarCommandPlanYZ extends AToolBarCommandPlan implements I_ToggleCommand3d {

  /** The key to access the tool tip of the command. */
  private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_PLAN_YZ";

  /** The key to access the description of the command. */
  private static final String DESCRIPTION_KEY = "DESCRIPTION_BUTTON_PLAN_YZ";
  
  /** The shared instance of this command. */
  private static AToolBarCommandPlanYZ mInstance = null;
  /** getInstance
   */
  public static AToolBarCommandPlanYZ getInstance() {
  	// Lazy creation without synchronization, so it expects calls from a single thread.
  	if(mInstance==null) {
  	  mInstance = new AToolBarCommandPlanYZ();
  	  // Registration happens only on first creation, so the instance is handed over once.
  	  MToolBarCommandPlanYZ.setInstance(mInstance);
  	}
    return mInstance;
  }
  /**
   * Creates a new AToolBarCommandPlanYZ object.
   */
  public AToolBarCommandPlanYZ ( ) {
     // Only the command name is set here. Keys and icons come from the overridden getters below.
     super("ge.planYZ");
  }

  /**
   * Defines the action this command does if executed by the user.
   */
  public void doIt() {
    // Runs the plan behaviour of the superclass unchanged.
    super.doIt();
    
  }

  // ******************************** ACommand **********************************

  /**
   * Get the tool tip key
   * @return String
   */
  protected String getToolTip() {
    return TOOLTIP_KEY;
  }
  
  /**
   * Get the descripton key
   * @return String
   */
  protected String getDescription() {
    return DESCRIPTION_KEY;
  }

  /**
   * @return Plan
   */
  protected int getPlan() {
    // The superclass reads this value and the selected-plan value below. Change them together with
    // it.
    return 0;
  }
  
  /**
   * @return Plan
   */
  protected int getSelectedPlan() {
    return A3dGraphicsElement.PLAN_YZ;
  }
  
  /**
   * @return Icon
   */
  protected Icon getIcon() {
    // No icon is supplied for either state.
    return null;
  }

  /**
   * @return Icon
   */
  protected Icon getSelectedIcon() {
    return null;
  }
}
