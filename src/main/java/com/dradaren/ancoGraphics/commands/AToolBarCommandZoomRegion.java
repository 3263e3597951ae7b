/*
 * Singleton toolbar command that installs a selection rubberband as the graphics listener's
 * default rubberband. The rubberband is created on the first doIt that finds a listener, is
 * registered with that listener, and is reused on every later call. The button starts hidden.
 */
package com.dradaren.ancoGraphics.commands;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.rubberband.ARubberbandSelection;

/**
 * @description
 * <BR>Commandobject for the Zoomregion function
 * <BR>The button activates a selection rubberband
 * <BR>for the region to zoom to in the geographic model.
 * <BR><B>Description:</B>&nbsp;<I>ZOOM REGION</I>
 */
public class AToolBarCommandZoomRegion extends AToolBarCommand {
   private static AToolBarCommandZoomRegion mInstance = null;
   /**
    * Kept for the lifetime of the singleton, so the rubberband is created and registered only
    * once.
    */
   private ARubberbandSelection mRubberbandSelection = null;
   
   public static AToolBarCommandZoomRegion getInstance() {
      if(mInstance == null) {
         mInstance = new AToolBarCommandZoomRegion();
      }
      return mInstance;
   }

   private AToolBarCommandZoomRegion() {
      super("ge.zoom.region", false);
      this.setShortDescription("TOOLTIP_BUTTON_ZOOM_REGION");
      this.setLongDescription("DESCRIPTION_BUTTON_ZOOM_REGION");
      this.setToolBarID("0");
      this.setDefaultVisibility(false);
      this.createButton();
   }

   /* (non-Javadoc)
    * @see com.dradaren.ancoGraphics.commands.AToolBarCommand#doIt()
    */
   public void doIt() {
      // With no listener, nothing happens and no rubberband is created.
      ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
      if(gl == null) {
         return;
      }

      // Registration happens only at creation. Later clicks just reassign the same object as the
      // default, so the listener is never added twice.
      if(mRubberbandSelection == null) {
         mRubberbandSelection = new ARubberbandSelection();
         mRubberbandSelection.addGraphicsListener(gl);
      }
      gl.setDefaultRubberband(mRubberbandSelection);
   }

   /* (non-Javadoc)
    * @see com.dradaren.ancoGraphics.commands.AToolBarCommand#undoIt()
    */
   public void undoIt() {
   }

}
