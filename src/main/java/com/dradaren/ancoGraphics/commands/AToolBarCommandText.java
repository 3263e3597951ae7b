/*
 * Toolbar command that creates a new text shape. It first opens the shape's property dialog. If
 * the user changed the shape, the command puts it into its move action at the listener's mouse
 * entry point and makes it the selected element, so it can be placed on the drawing. getInstance
 * creates one shared instance on first use. The constructor sets the description keys, toolbar "0"
 * and hidden visibility, then creates the button.
 */
package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.AShapeText;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.Point;

public class AToolBarCommandText extends AToolBarCommand {

  /** The shared instance of this command. */
  private static AToolBarCommandText mInstance = null;
  /** getInstance
   */
  public static AToolBarCommandText getInstance() {
  	if(mInstance==null) {
  	  mInstance = new AToolBarCommandText();
  	}
    return mInstance;
  }
  /**
   * Creates a new AToolBarCommandText object.
   */
  public AToolBarCommandText ( ) {
    super("ge.text",false);
    setShortDescription("TOOLTIP_BUTTON_TEXT");
    setLongDescription("DESCRIPTION_BUTTON_TEXT");
    setToolBarID("0");
    setDefaultVisibility(false);
    createButton();
  }
  /**
   * Returns early when no listener or editor is set. Each call builds a fresh AShapeText, so
   * earlier text shapes are never reused.
   */
  public void doIt() {
    ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
    if(gl==null) return;
    AEditor ed = AGraphicsGlobals.getEditor();
    if(ed==null) return;

	ADefaultDrawList drawList = gl.getDrawList();
    AShapeText shapeText = new AShapeText();

    shapeText.showProperties(ALibGlobals.getFrame());
    // An unchanged shape, for example one whose dialog was closed without input, is dropped and
    // the selection stays as it was.
    if(shapeText.isChanged()) {
      // 3 = drawing action
      shapeText.setAction( I_GraphicElement.ACTION_MOVE );
      // moveInit takes the entry point, the draw list's scale and the drawing panel, so the move
      // starts where the pointer entered.
      Point mouseEntryPoint = gl.getMouseEntryPoint();
      shapeText.moveInit(mouseEntryPoint.x, mouseEntryPoint.y, drawList.getScale(),ed.getDrawingPanel());
      gl.setSelectedElement(shapeText);
    }
  }
  
  /**
   * Undo the command if possible
   */
  public void undoIt() {
  }
}
