/*
 * Toolbar command that opens a property dialog for the element selected in the graphics listener.
 * Afterwards it repaints the view and reports a changed element back to the listener. getInstance
 * creates one shared instance through the private constructor, which also sets the description
 * keys and builds the button. The public constructor only passes the selected-icon flag to the
 * superclass.
 */
package com.dradaren.ancoGraphics.commands;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.Frame;

public class AToolBarCommandProperties  extends AToolBarCommand {
  
  /** The shared instance of this command. */
  private static AToolBarCommandProperties mInstance = null;
  /** getInstance
   */
  public static AToolBarCommandProperties getInstance() {
  	// The instance is built on the first call and reused afterwards, so the button from the
  	// private constructor is created only once.
  	if(mInstance==null) {
  	  mInstance = new AToolBarCommandProperties();
  	}
    return mInstance;
  }

  private AToolBarCommandProperties(  ) {
    super("ge.properties",false);
    setShortDescription("TOOLTIP_BUTTON_PROPERTIES");
    setLongDescription("DESCRIPTION_BUTTON_PROPERTIES");
    setToolBarID("0");
    setDefaultVisibility(false);
    createButton();
  }

  public AToolBarCommandProperties(boolean pHasSelectedIcon) {
    super("ge.properties",pHasSelectedIcon);
  }

  private void showProperties(Frame pFrame) {
  }
  
  /**
   * Returns without action when the globals hold no listener or no editor. With nothing selected,
   * the command's own showProperties runs and only the drawing panel is repainted. Otherwise the
   * element shows its own dialog on the editor's frame.
   */
  public void doIt() {
    ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
    if(gl==null) return;
    AEditor ed = AGraphicsGlobals.getEditor();
    if(ed==null) return;
    
    I_GraphicElement  selectedElement = gl.getSelectedElement();
    if(selectedElement==null) {
      showProperties(ed.findFrame());
      ed.getDrawingPanel().repaint();
      
    } else {
      selectedElement.showProperties(ed.findFrame());
      ed.repaint();
      // Only an element that reports a change after its dialog is passed to
      // actionElementPropertyChanged.
      if(selectedElement.isChanged()) {
        gl.actionElementPropertyChanged(selectedElement);
      }
    }

  }
  
  /**
   * Undo the command if possible
   */
  public void undoIt() {
  }
}
