/*
 * Toolbar command that zooms the editor out through zoomMinus. getInstance creates one instance
 * through the private constructor, which sets the description keys and toolbar "0" and builds the
 * button.
 */
package com.dradaren.ancoGraphics.commands;

import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;

public class AToolBarCommandZoomMinus  extends AToolBarCommand {
  
  /** The shared instance of this command. */
  private static AToolBarCommandZoomMinus mInstance = null;
  /** getInstance
   */
  public static AToolBarCommandZoomMinus getInstance() {
  	if(mInstance==null) {
  	  mInstance = new AToolBarCommandZoomMinus();
  	}
    return mInstance;
  }

  /**
   * Creates a new AToolBarCommandZoomMinus object.
   */
  private AToolBarCommandZoomMinus ( ) {
    super("ge.zoom.minus",false);
    setShortDescription("TOOLTIP_BUTTON_ZOOM_MINUS");
    setLongDescription("DESCRIPTION_BUTTON_ZOOM_MINUS");
    setToolBarID("0");
    createButton();
  }
  /**
   * The editor is read from the globals on every call, and the call does nothing while none is
   * set.
   */
  public void doIt() {
    AEditor ed = AGraphicsGlobals.getEditor();
    if(ed==null) return;
    ed.zoomMinus(null);
  }
  
  /**
   * Undo the command if possible
   */
  public void undoIt() {
  }
  
}
