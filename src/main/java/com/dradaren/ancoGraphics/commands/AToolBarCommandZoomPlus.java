package com.dradaren.ancoGraphics.commands;

import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;

/**
 * @description
 * <BR>Commandobject for the Zoom+ function
 * <BR>The button is used to zoom into the
 * <BR>geographic model.
 * <BR><B>Description:</B>&nbsp;<I>ZOOM+</I>
 */
public class AToolBarCommandZoomPlus extends AToolBarCommand {
   /**
    * Single shared instance, created lazily; unlike the other commands the constructor is public,
    * so extra instances are possible.
    */
   private static AToolBarCommandZoomPlus mInstance = null;

   public static AToolBarCommandZoomPlus getInstance() {
      if(mInstance == null) {
         mInstance = new AToolBarCommandZoomPlus();
      }
      return mInstance;
   }

   /**
    * createButton runs after the texts and toolbar id are set, so the button is built with them.
    */
   public AToolBarCommandZoomPlus() {
      super("ge.zoom.plus",false);
      this.setShortDescription("TOOLTIP_BUTTON_ZOOM_PLUS");
      this.setLongDescription("DESCRIPTION_BUTTON_ZOOM_PLUS");
      this.setToolBarID("0");
      this.createButton();
   }

   /* (non-Javadoc)
    * @see ch.aliter.jALib.commands.ACommand#doIt()
    */
   public void doIt() {
      AEditor ed = AGraphicsGlobals.getEditor();
      if(ed == null) {
         return;
      }
      // Zooms with a null argument; nothing happens when no editor exists yet.
      ed.zoomPlus(null);
   }

   /* (non-Javadoc)
    * @see com.dradaren.ancoGraphics.commands.AToolBarCommand#undoIt()
    */
   public void undoIt() {
   }
}
