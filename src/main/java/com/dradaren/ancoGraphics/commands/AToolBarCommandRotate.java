/*
 * Toolbar command that switches the selected element into its rotate action. No angle is applied
 * here, and the element handles any rotation that follows. getInstance creates one shared instance
 * through the private constructor, which adds the button to a button group, hides it by default
 * and builds it. The public constructor only passes the selected-icon flag on.
 */
package com.dradaren.ancoGraphics.commands;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

public class AToolBarCommandRotate  extends AToolBarCommand {
  /** The shared instance of this command. */
  private static AToolBarCommandRotate mInstance = null;
  /** getInstance
   */
  public static AToolBarCommandRotate getInstance() {
  	if(mInstance==null) {
  	  mInstance = new AToolBarCommandRotate();
  	}
    return mInstance;
  }

  private AToolBarCommandRotate(  ) {
    super("ge.rotate",false);
    setShortDescription("TOOLTIP_BUTTON_ROTATE");
    setLongDescription("DESCRIPTION_BUTTON_ROTATE");
    setToolBarID("0");
    // The group flag is set before createButton, the step that builds the button.
    setAddToButtonGroup(true);
    setDefaultVisibility(false);
    createButton();
  }

  public AToolBarCommandRotate(boolean pHasSelectedIcon) {
    super("ge.rotate",pHasSelectedIcon);
  }

  /**
   * Returns without change when the listener, the editor or the selection is missing. Otherwise it
   * only marks the element and repaints.
   */
  public void doIt() {
    ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
    if(gl==null) return;
    AEditor ed = AGraphicsGlobals.getEditor();
    if(ed==null) return;
    
    I_GraphicElement  selectedElement = gl.getSelectedElement();
    if(selectedElement!=null) {
      // 4 = rotate action
      selectedElement.setAction( I_GraphicElement.ACTION_ROTATE );
      ed.getDrawingPanel().repaint();
    }
  }
  
  /**
   * Undo the command if possible
   */
  public void undoIt() {
  }
}
