package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.rubberband.ARubberbandRectangle;

//======================================================================================================================
// ACommandRectangle
//
/**
 * This class represents the command to add a rectangle to the default set (ARubberbandRectangle).
 *
 * <p><b>Legend of classes used in this class</b>
 * <ul>
 *   <li> ADefaultGraphicsListener : Default implementation of a graphics listener which is added to the draw panel as
 *                                   mouse listener.
 *   <li> AGraphicsGlobals         : Class for storing globally used data of this 2D Graphic package.
 *   <li> ARubberbandRectangle     : Representation of a rectangle as rubberband.
 * </ul>
 */

public class ACommandRectangle extends ACommand
{
    // members
    private ARubberbandRectangle mRubberbandRect = null;

//----------------------------------------------------------------------------------------------------------------------
// ACommandRectangle
//
/**
 * Constructor of this class.
 */

public ACommandRectangle()
{
    // The third argument is false, so no separate icon for the selected state is looked up for
    // this command.
    super ( "ge.tools.rectangle", "com.dradaren.ancoGraphics.AGraphicsGlobals", false );
}

//----------------------------------------------------------------------------------------------------------------------
// doIt
//
/**
 * Adds a rectangle to the default set of rubber bands.
 */

@Override
public void doIt()
{
    // Without a graphics listener there is nothing to attach the rubber band to, so the command
    // returns.
    final ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
    if ( gl == null ) return;
    // The rectangle rubber band is built once and reused, so the listener is added to it only
    // once.
    if ( mRubberbandRect == null )
    {
        mRubberbandRect = new ARubberbandRectangle();
        mRubberbandRect.addGraphicsListener(gl);
    }
    // Runs on every call, so choosing the tool again restores the rectangle as default rubber
    // band.
    gl.setDefaultRubberband ( mRubberbandRect );
}

//----------------------------------------------------------------------------------------------------------------------
// undoIt
//
/**
 * Undo is not supported by this command.
 */

public void undoIt()
{
}

}   // class end
