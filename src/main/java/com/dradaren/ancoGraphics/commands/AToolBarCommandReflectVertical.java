/*
 * Toolbar command that mirrors the selected element vertically and then repaints the drawing
 * panel. getInstance creates one shared instance on first use. The constructor sets the tooltip
 * and description keys, assigns the button to toolbar "0", hides it by default and creates it.
 */
package com.dradaren.ancoGraphics.commands;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

public class AToolBarCommandReflectVertical extends AToolBarCommand {

  /** The shared instance of this command. */
  private static AToolBarCommandReflectVertical mInstance = null;
  /** getInstance
   */
  public static AToolBarCommandReflectVertical getInstance() {
  	if(mInstance==null) {
  	  mInstance = new AToolBarCommandReflectVertical();
  	}
    return mInstance;
  }
  /**
   * Creates a new AToolBarCommandReflectVertical object.
   */
  public AToolBarCommandReflectVertical ( ) {
    super("ge.reflectVertical",false);
    setShortDescription("TOOLTIP_BUTTON_REFLECT_VERTICAL");
    setLongDescription("DESCRIPTION_BUTTON_REFLECT_VERTICAL");
    setToolBarID("0");
    setDefaultVisibility(false);
    createButton();
  }
  /**
   * Returns without change when the listener, the editor or the selection is missing, or when the
   * selected element is not movable. Only in the remaining case does the element reflect itself
   * and the panel repaint.
   */
  public void doIt() {
    ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
    if(gl==null) return;
    AEditor ed = AGraphicsGlobals.getEditor();
    if(ed==null) return;
    
    I_GraphicElement  selectedElement = gl.getSelectedElement();
    if(selectedElement!=null && selectedElement.isMovable()) {
      selectedElement.reflectVertical();
      ed.getDrawingPanel().repaint();
    }
  }
  
  /**
   * Undo the command if possible
   */
  public void undoIt() {
  }
}
