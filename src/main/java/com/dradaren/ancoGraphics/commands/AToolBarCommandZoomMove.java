/*
 * Singleton toolbar toggle command that switches the drawing panel into or out of drag mode. doIt
 * reads the toggle button's selected state and passes it to setActionMoveOnOff. That method
 * changes three things together: the graphics listener's dragged mode, the drawing panel cursor
 * and the button's selection. setActionMoveEnabled enables or disables the button, and when
 * disabling it also turns the mode off. The editor and the listener both come from
 * AGraphicsGlobals.
 */
package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;

import java.awt.Cursor;

/**
 * @description
 * <BR>Commandobject for the Zoom/Move function
 * <BR>The button is used to switch on/off the
 * <BR>move function of the elements in the geographic model.
 * <BR><B>Description:</B>&nbsp;<I>MOVE</I>
 */
public class AToolBarCommandZoomMove extends AToolBarCommand {
   /**
    * Created on the first getInstance call; the private constructor makes getInstance the only way
    * to get an instance.
    */
   private static AToolBarCommandZoomMove mInstance = null;

   public static AToolBarCommandZoomMove getInstance() {
      if(mInstance == null) {
         mInstance = new AToolBarCommandZoomMove();
      }
      return mInstance;
   }

   /**
    * Builds the toggle button once, so getComponent can be cast to AToolBarToggleButton in every
    * later method.
    */
   private AToolBarCommandZoomMove() {
      super("ge.move",false);
      this.setShortDescription("TOOLTIP_BUTTON_MOVE");
      this.setLongDescription("DESCRIPTION_BUTTON_MOVE");
      this.setToolBarID("0");
      this.createToggleButton();
   }

   /**
    * Disabling also deselects the button and leaves drag mode, so a disabled button cannot leave
    * the mode active. Enabling only re-enables the button and does not turn the mode on.
    */
   public void setActionMoveEnabled(boolean pIsEnabled) {
      AToolBarToggleButton button = (AToolBarToggleButton) this.getComponent();

      button.setEnabled(pIsEnabled);
      if(!pIsEnabled) {
         button.setSelected(false);
      }
      if(!pIsEnabled) {
         this.setActionMoveOnOff(false);
      }
   }

   public void setActionMoveOnOff(boolean pIsOn) {
      AEditor ed = AGraphicsGlobals.getEditor();
      // If the editor or the listener is missing, this returns without touching the button, so the
      // button's selection can differ from the actual mode.
      if(ed == null) {
         return;
      }
      ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
      if(gl == null) {
         return;
      }
      AToolBarToggleButton button = (AToolBarToggleButton) this.getComponent();

      // Turning on first drops the default rubberband and clears the selection before it sets the
      // hand cursor and dragged mode. The button is also set selected so that calls from code keep
      // it in step.
      if(pIsOn) {
         gl.setDefaultRubberband(null);
         gl.clearSelection();
         ed.getDrawingPanel().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
         gl.setDraggedMode(true);
         button.setSelected(true);
      }
      else {
         ed.getDrawingPanel().setCursor(Cursor.getDefaultCursor());
         gl.setDraggedMode(false);
         button.setSelected(false);
      }
   }

   /* (non-Javadoc)
    * @see com.dradaren.ancoGraphics.commands.AToolBarCommand#doIt()
    */
   public void doIt() {
      // Uses the button's current selected state as the requested mode.
      AToolBarToggleButton button = (AToolBarToggleButton) this.getComponent();
      this.setActionMoveOnOff(button.isSelected());
   }

   /* (non-Javadoc)
    * @see com.dradaren.ancoGraphics.commands.AToolBarCommand#undoIt()
    */
   public void undoIt() {
   }

}
