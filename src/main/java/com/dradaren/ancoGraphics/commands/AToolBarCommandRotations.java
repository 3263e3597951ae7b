package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Toggle button that opens a popup of rotation commands and plays rotations as animated steps.
 */
public class AToolBarCommandRotations extends AToolBarCommand implements PopupMenuListener {
  
  /** The key to access the tool tip of the command. */
  private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_ROTATIONS";
  
  /** The key to access the description of the command. */
  private static final String DESCRIPTION_KEY = "DESCRIPTION_BUTTON_ROTATIONS";
  
  /** The size of the menu items */
  protected static final Dimension MENUITME_SIZE = new Dimension(20, 20);

  /** The popup this command opend. */
  protected JPopupMenu mToolsContext = null;
  
  /** The shared instance of this command. */
  private static AToolBarCommandRotations mInstance = null;
  /** getInstance
   */
  public static AToolBarCommandRotations getInstance() {
    if(mInstance==null) {
      mInstance = new AToolBarCommandRotations();
    }
    return mInstance;
  }

  /**
   * Creates a new AToolBarCommandRotations object.
   */
  public AToolBarCommandRotations  (  ) {
    // The button is created before the popup menu, as the items receive this command as their
    // owner.
    super("ge.editorRotations", false);
    setShortDescription("TOOLTIP_BUTTON_ROTATIONS");
    setLongDescription("DESCRIPTION_BUTTON_ROTATIONS");
    setToolBarID("0");
    setDefaultVisibility(false);
    createToggleButton();
    initContextMenu();
  }

  /**
   * To initialize protected members.
   */
  public AToolBarCommandRotations(String pName, String pResourceClassName, boolean pHasSelectedIcon) {
    super(pName, pResourceClassName, pHasSelectedIcon);
  }
  
  /**
   * Adds a command as an item of the popup menu.
   *
   */
  protected void addContextItem (ACommand pCommand) {
    JMenuItem menuItem = new JMenuItem(pCommand);
    menuItem.setPreferredSize(MENUITME_SIZE);
    pCommand.setComponent(menuItem);
    pCommand.textInit();

    //---> The popup menu is created once and shared by all items
    if(mToolsContext==null) {
      mToolsContext = new JPopupMenu();
      mToolsContext.addPopupMenuListener(this);
      mToolsContext.setPopupSize(30, 80);
    }
    mToolsContext.add(menuItem);
  }
  /**
   * To define the content of the popup menu.
   *
   */
  protected void initContextMenu () {
 
          addContextItem ( new ACommandRotateRight(this));
    	  addContextItem ( new ACommandRotateLeft(this));
          addContextItem ( new ACommandRotateUserDefined(this));
          addContextItem ( new ACommandRotateReset(this));
  }
  
  
  /**
   * Select or deselect a button
   *
   * @param pIsSelected
   *        Boolean indicates if the button should be selected or not
   */
  public void setSelected(boolean pIsSelected) {
    AToolBarToggleButton button = (AToolBarToggleButton) this.getComponent();
    button.setSelected(pIsSelected);
  }
  
  /* implement ACommand */
  
  /**
   * Defines the action this command does if executed by the user.
   */
  public void doIt() {
    AEditor ed = AGraphicsGlobals.getEditor();
    if(ed==null) return;
    ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
    if(gl==null) return;

      // When the button is selected the popup opens. When it is deselected, rubberband and cursor
      // are reset.
      AToolBarToggleButton button = (AToolBarToggleButton) this.getComponent();
      if(button.isSelected()) {
        int xOffset = mToolsContext.getWidth();
        // Before the popup is first shown its width is 0, so the fallback of 30 matches the popup
        // size set in addContextItem.
        if(xOffset==0) xOffset=30;
        mToolsContext.show(button, -xOffset,0);
      } else {
            // If selected again we will deselect it
      	gl.setDefaultRubberband(null);
      	ed.getDrawingPanel().setCursor(Cursor.getDefaultCursor());
      }
  }
  
  /**
   * Undo the command if possible
   */
  public void undoIt() {
  }

  /**
   * Rotates the whole drawing. The selection is cleared first so no element stays highlighted.
   */
  public void rotate(int pRotationAngle) {
    ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
    if(gl==null) return;
    gl.setSelectedElement(null);
    rotate(pRotationAngle, null);
  }

  /**
   * With a null element the editor view is rotated. With an element, only that element is rotated.
   */
  public void rotate(int pRotationAngle, I_GraphicElement pSelectedElement) {
    // The angle is reduced to the range -359..359. Full turns and 0 skip the animation, but the
    // button is still released.
    pRotationAngle = pRotationAngle % 360;
    if(pRotationAngle != 0) {
      AEditor ed = AGraphicsGlobals.getEditor();
      if(ed==null) return;
      
      int[][] angleList = createAngles(pRotationAngle);
      if(pSelectedElement!=null) {
        // An element that is not rotatable is skipped silently.
        if(pSelectedElement.isRotatable()) {
          try {
            // 4 = rotate action
            ed.beforeAction(4);
            for (int[] entry : angleList) {
              pSelectedElement.rotate(entry[0]);
              ed.resetScreen();
              // Each step sleeps on the calling thread. On interrupt, afterAction is not called.
              Thread.sleep(entry[1]);
            }
            ed.afterAction(4);
          } catch(InterruptedException ex) {
            System.out.println("rotate() Exception:" + ex.getMessage());
          }
        }   
      } else {
        try {
          ed.beforeAction(4);
          for (int[] entry : angleList) {
            ed.rotate(entry[0]);
            ed.resetScreen();
            Thread.sleep(entry[1]);
          }
          ed.afterAction(4);
        } catch(InterruptedException ex) {
          System.out.println("rotate() Exception:" + ex.getMessage());
        }
      }
      // A final redraw runs after the loop, whether or not it was interrupted.
      ed.resetScreen();
    }
  	
    AToolBarToggleButton button = (AToolBarToggleButton) this.getComponent();
    // The toggle is always released, even after an early return skipped nothing else.
    button.setSelected(false);
  }

  /**
   * Splits the angle into steps of 3 degrees, each with a delay in ms
   * that follows a sine curve.
   */
  private int[][] createAngles(int pRotationAngle) {
    // The angle must not be 0, because sign divides by absAngle.
    double deltaT = 100; 
    int steps = 3;
    int absAngle = Math.abs(pRotationAngle);
    int sign = pRotationAngle / absAngle;
    // Example for 10: size 3, rest 1, giving size 4. The steps are +3,+3,+3 with delays 87,75,64
    // ms, then +1 with no delay, for a total of 10.
    int size = absAngle / steps;
    // The rest keeps the sign, so for -10 the last step is -1.
    int rest = sign * ( absAngle % steps);
    if(rest!=0) size++;
    int[][] angleList = new int[size][2]; 
    int ii = 0;
    int angle, t;
    double f;
    for(angle = steps; angle <= absAngle; angle+=steps) {
      // The sine is shifted by (360 - absAngle), so delays taper toward the end of the turn. f
      // lies in the range 0..2, giving a delay of at most 200 ms.
      f = Math.sin(Math.toRadians(angle+(360-absAngle))) + 1;
      t = (int) (f * deltaT);
      angleList[ii][0] = sign * steps;
      angleList[ii][1] = t;
      ii++;
    }
    if(rest != 0) { // restwerte in letzter Iteration abarbeiten
      angleList[size-1][0] = rest;
      angleList[size-1][1] = 0;
    }
    return angleList;
  }
  
  /**
   * resetRotation
   */
   public void resetRotation() {
    // This resets the editor's accumulated rotation angle, then redraws.
    AEditor ed = AGraphicsGlobals.getEditor();
    if(ed==null) return;
    ed.resetRotationAngle();
    ed.resetScreen();
    AToolBarToggleButton button = (AToolBarToggleButton) this.getComponent();
    button.setSelected(false);
   }
   
  /**
   * Closing the popup without a choice releases the toggle button.
   */
  public void popupMenuCanceled(PopupMenuEvent pE) {
    AToolBarToggleButton button = (AToolBarToggleButton) this.getComponent();
    button.setSelected(false);
  }
  public void popupMenuWillBecomeInvisible(PopupMenuEvent pE) {
  }
  public void popupMenuWillBecomeVisible(PopupMenuEvent pE) {
  }
}
