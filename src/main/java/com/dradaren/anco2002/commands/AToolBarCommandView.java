package com.dradaren.anco2002.commands;

import com.dradaren.anco2002.ADefines;
import com.dradaren.ancoGraphics.commands.AToolBarCommandPlan;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The view element command bar.
 * Selects the currently active view (plan).
 *
 */
public class AToolBarCommandView extends AToolBarCommandPlan {

  /**
   * These are lookup keys for text, not the displayed text itself.
   */
  private final static String TOOLTIP_KEY = "TOOLTIP_BUTTON_PLAN";
  private final static String DESCRIPTION_KEY = "DESCRIPTION_BUTTON_PLAN";

  private static AToolBarCommandView mInstance = null;

  /**
   * Returns the instance of a the view element command bar.
   */
  public static AToolBarCommandView getInstance() {
    // Lazy creation is unsynchronized, so two threads calling this before the first instance
    // exists could each construct one; call it from a single thread, such as the event thread.
    if(mInstance == null) {
      mInstance = new AToolBarCommandView();
    } // end of if
    return mInstance;
  } // end of getInstance

  /**
   * Construct the view element command bar.
   */
  private AToolBarCommandView() {
  } // end of fixed constructor AToolBarCommandVIew

  /**
   * Returns the icon for the toggle button in default state.
   */
  protected Icon getIcon() {
    // The icon path is resolved relative to the package of ADefines.MAIN_CLASS; a missing file
    // gives a null URL.
    return(new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/planSeitenriss.gif")));
  } // end of getIcon

  /**
   * Returns the view whose command is managed by this bar.
   */
  protected int getPlan() {
    // Plan 1 is the view in default state and plan 2 the view in selected state, so the two icons
    // above must stay paired with these numbers.
    return 1;
  } // end of getPlan

  /**
   * Returns the icon for the toggle button in selected state.
   */
  protected Icon getSelectedIcon() {
    return(new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/planGrundriss.gif")));
  } // end of getSelectedIcon

  /**
   * Returns the view whos command is selected.
   */
  protected int getSelectedPlan() {
    return 2;
  } // end of getSelectedPlan

  /**
   * Returns the description key for the toggle button.
   */
  protected String getDescription() {
    return(DESCRIPTION_KEY);
  } // end of getDescription

  /**
   * Returns the tooltip for the toggle button.
   */
  protected String getToolTip() {
    return(TOOLTIP_KEY);
  } // end of getToolTip
} // end of fixed class AToolBarCommandView
