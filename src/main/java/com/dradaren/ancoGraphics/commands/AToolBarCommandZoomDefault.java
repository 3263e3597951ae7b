package com.dradaren.ancoGraphics.commands;

import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;

/**
 * Restores the default view. It is not hidden by default, unlike most toolbar commands.
 */
public class AToolBarCommandZoomDefault  extends AToolBarCommand {
  
  /** The key to access the tool tip of the command. */
  private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_ZOOM_DEFAULT";
  
  /** The key to access the description of the command. */
  private static final String DESCRIPTION_KEY = "DESCRIPTION_BUTTON_ZOOM_DEFAULT";
  
  /** The shared instance of this command. */
  private static AToolBarCommandZoomDefault mInstance = null;
  /** getInstance
   */
  public static AToolBarCommandZoomDefault getInstance() {
  	if(mInstance==null) {
  	  mInstance = new AToolBarCommandZoomDefault();
  	}
    return mInstance;
  }

  private AToolBarCommandZoomDefault(  ) {
    super("ge.zoom.default",false);
    setShortDescription("TOOLTIP_BUTTON_ZOOM_DEFAULT");
    setLongDescription("DESCRIPTION_BUTTON_ZOOM_DEFAULT");
    setToolBarID("0");
    // No default visibility is set, so the superclass default applies.
    createButton();
  }

  public void doIt() {
    AEditor ed = AGraphicsGlobals.getEditor();
    if(ed==null) return;
    // resetScreen is the same redraw used after rotations. Here it serves as the default zoom.
    ed.resetScreen();
  }
  
}
