/*
 * Adds a default square opening, sized and placed from the current position's dimensions, to the
 * active graphics listener, then switches the grid and glue toolbar commands on. Side length and
 * offset follow the position's location value. The opening type set at construction is copied onto
 * the shape: 1 for the no-argument constructor, while the special and constructive subclasses pass
 * 2 and 3.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.AGraphicsListener;
import com.dradaren.anco2002.AGraphics.AShapeAusspRechteck;
import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.commands.AToolBarCommandGlue;
import com.dradaren.ancoGraphics.commands.AToolBarCommandGrid;

public class ACommandOpeningRectangle extends ACommand 
{
  private int mOpeningType = 0;

  /**
  * Constructor
   */
  public ACommandOpeningRectangle()
  {
     super (ADefines.GRAPHICS_ACTION_AUSSP_RECT, ADefines.MAIN_CLASS.getName(), false);  // $NON-NLS-1$
     mOpeningType = 1;
  }

 /**
  * Constructor
  */
  public ACommandOpeningRectangle(String pName, int pOpeningType)
  {
     super (pName, ADefines.MAIN_CLASS.getName(), false);
     mOpeningType = pOpeningType;
  }

  public void doIt()
  {
     // Without a graphics listener nothing is added, and grid and glue stay as they are.
     AGraphicsListener gl = (AGraphicsListener)AGraphicsGlobals.getGraphicsListener();
     if (gl == null) {
        return;
     }
     
     double length = 0;
     double xPos = 0;
     double yPos = 0;
     
     APosition position = (APosition)ALibGlobals.getProjectNode();
     String lage = position.getLage();
     // The project node must be an APosition with a non-null location string, otherwise the cast
     // or the equals call throws.
     if (lage.equals("LAGE_WAND")) 
     {    //$NON-NLS-1$
       length = ((double)(Math.min(position.getBeff(), position.getDeff())))/2;
       xPos = -length /2;
       yPos = ((double)(position.getDeff()))/2;
     }
     else if (lage.equals("LAGE_ESECK")) 
     {  //$NON-NLS-1$
       // Example: B1 20 and B2 50 give side length 10, xPos -5 and yPos 25.
       length = ((double)(Math.min(position.getB1(), position.getB2())))/2;
       xPos = -length /2;
       yPos = ((double)(position.getB2()))/2;
     } 
     else 
     {
       length =  ((double)(Math.min(position.getDeff(), position.getBeff())))/2;
       if (position.getDeff() < position.getBeff()) 
       {
         yPos = -length/2;
         xPos = ((double)(position.getDeff()))/2;
       } 
       else 
       {
         xPos = - length/2;
         yPos = ((double)(position.getBeff()))/2;
       }
     }
   
     // The same length is passed as width and height, so the default opening is always a square.
     AShapeAusspRechteck rectangleOpening = new AShapeAusspRechteck(xPos, yPos, length, length);
     rectangleOpening.setOpeningType(mOpeningType);
     gl.addDefaultOpening(rectangleOpening);
     
     // activate grid and glue (coordinate input and snap on)
     AToolBarCommandGrid.getInstance().switchOn();
     AToolBarCommandGlue.getInstance().switchOn();
  }

  /**
  * Undo-Method to implement the ICommand-interface.
   */
  public void undoIt()
  {
  }
}
