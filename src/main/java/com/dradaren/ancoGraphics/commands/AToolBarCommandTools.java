package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;

import java.awt.Cursor;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Toggle button whose popup offers line, rectangle, ellipse and polygon drawing commands.
 */
public class AToolBarCommandTools  extends AToolBarCommand implements PopupMenuListener {
  
  /**
   * Pop up menu
   */
  private JPopupMenu mToolsContext = null;
  
  /** The shared instance of this command. */
  private static AToolBarCommandTools mInstance = null;
  /** getInstance
   */
  public static AToolBarCommandTools getInstance() {
  	if(mInstance==null) {
  	  mInstance = new AToolBarCommandTools();
  	}
    return mInstance;
  }

  public AToolBarCommandTools() {
    super("ge.tools",false);
    setShortDescription("TOOLTIP_BUTTON_TOOLS");
    setLongDescription("DESCRIPTION_BUTTON_TOOLS");
    setToolBarID("0");
    setDefaultVisibility(false);
    createToggleButton();
    // The popup must exist before doIt runs, because doIt reads its width.
    initContextMenu();
  }

  /** 
   * To define the content of the popup menu.
   */
  private void initContextMenu() {
  
    ACommandLine commandLine =  new ACommandLine();
    ACommandRectangle commandRectangle = new ACommandRectangle();
    ACommandEllipse commandEllipse = new ACommandEllipse();
    ACommandPolygon commandPolygon = new ACommandPolygon();
    
    // The popup is built once per instance. The listener lets a cancel release the toggle.
    mToolsContext = new JPopupMenu();
    mToolsContext.addPopupMenuListener(this);
    mToolsContext.setPopupSize(30, 80);
    
    // Items appear in insertion order: line, rectangle, ellipse, polygon.
    mToolsContext.add(commandLine);
    mToolsContext.add(commandRectangle);
    mToolsContext.add(commandEllipse);
    mToolsContext.add(commandPolygon);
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

      AToolBarToggleButton button = (AToolBarToggleButton) this.getComponent();
      // When the button is selected the popup opens to its left. When it is deselected, drawing
      // mode ends.
      if(button.isSelected()) {
        int xOffset = mToolsContext.getWidth();
        // Before the popup is first shown its width is 0, so the fallback of 30 matches the set
        // popup size.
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
   * PopupMenuListener
   * @param pEvent
   */
   public void popupMenuCanceled(PopupMenuEvent pEvent) {
    // A cancelled popup releases the toggle, so the button state matches the closed menu.
    AToolBarToggleButton button = (AToolBarToggleButton) this.getComponent();
    button.setSelected(false);
   }
   public void popupMenuWillBecomeInvisible(PopupMenuEvent pEvent) {
   }
   public void popupMenuWillBecomeVisible(PopupMenuEvent pEvent) {
   }
}
