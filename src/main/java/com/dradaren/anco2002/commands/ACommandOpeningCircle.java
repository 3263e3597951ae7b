/*
 * Adds a default round opening, sized and placed from the current position's dimensions, to the
 * active graphics listener, then switches the grid and glue toolbar commands on. Diameter and
 * offset follow the position's location value. The opening type set at construction is copied onto
 * the shape: 1 for the no-argument constructor, otherwise whatever the subclass passes.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.AGraphicsListener;
import com.dradaren.anco2002.AGraphics.AShapeAusspRund;
import com.dradaren.anco2002.APosition;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.commands.AToolBarCommandGlue;
import com.dradaren.ancoGraphics.commands.AToolBarCommandGrid;

public class ACommandOpeningCircle extends ACommand 
{
  private int mOpeningType = 0;

  /**
  * Constructor
   */
  public ACommandOpeningCircle()
  {
     super (ADefines.GRAPHICS_ACTION_AUSSP_CIRCLE, ADefines.MAIN_CLASS.getName(), false);  // $NON-NLS-1$
     mOpeningType = 1;
  }
  
  /**
   * Constructor
   */
   public ACommandOpeningCircle(String pName, int pOpeningType)
   {
      super (pName, ADefines.MAIN_CLASS.getName(), false);
      mOpeningType = pOpeningType;
   }

   public void doIt()
  {
     // Without a graphics listener the command does nothing, not even switching grid or glue on.
     AGraphicsListener gl = (AGraphicsListener)AGraphicsGlobals.getGraphicsListener();
     if (gl == null) {
        return;
     }
     double diameter = 0;
     double xPos = 0;
     double yPos = 0;
     
     APosition position = (APosition)ALibGlobals.getProjectNode();
     String lage = position.getLage();
     if (lage.equals("LAGE_WAND")) 
     {    //$NON-NLS-1$
       // The minimum is cast to double before halving, so an odd minimum such as 31 gives 15.5,
       // not 15.
       diameter = ((double)(Math.min(position.getBeff(), position.getDeff())))/2;
       xPos = -diameter /2;
       yPos = ((double)(position.getDeff()))/2;
     }
     else if (lage.equals("LAGE_ESECK")) 
     {  //$NON-NLS-1$
       diameter = ((double)(Math.min(position.getB1(), position.getB2())))/2;
       xPos = -diameter /2;
       yPos = ((double)(position.getB2()))/2;
     } 
     else 
     {
       // Example: Deff 30 and Beff 40 give diameter 15, and since Deff is smaller, yPos is -7.5
       // and xPos is 15; with Deff 40 and Beff 30, xPos is -7.5 and yPos is 15.
       diameter =  ((double)(Math.min(position.getDeff(), position.getBeff())))/2;
       if (position.getDeff() < position.getBeff()) 
       {
         yPos = -diameter/2;
         xPos = ((double)(position.getDeff()))/2;
       } 
       else 
       {
          xPos = - diameter/2;
          yPos = ((double)(position.getBeff()))/2;
       }
     }
   
     AShapeAusspRund ausspRund = new AShapeAusspRund(xPos, yPos, diameter);
     ausspRund.setOpeningType(mOpeningType);
     gl.addDefaultOpening(ausspRund);
     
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
