package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.rubberband.ARubberbandLine;

//======================================================================================================================
// ACommandLine
//
/**
 * This class represents the command to add a line to the default set (ARubberbandLine).
 *
 * <p><b>Legend of classes used in this class</b>
 * <ul>
 *   <li> ADefaultGraphicsListener : Default implementation of a graphics listener which is added to the draw panel as
 *                                   mouse listener.
 *   <li> AGraphicsGlobals         : Class for storing globally used data of this 2D Graphic package.
 *   <li> ARubberbandLine          : Representation of a line as rubberband.
 * </ul>
 */

public class ACommandLine extends ACommand
{
    // members
    private ARubberbandLine mRubberbandLine = null;

//----------------------------------------------------------------------------------------------------------------------
// ACommandLine
//
/**
 * Constructor of this class.
 */

public ACommandLine()
{
    // The third argument is false, so no separate icon for the selected state is looked up for
    // this command.
    super ( "ge.tools.line", "com.dradaren.ancoGraphics.AGraphicsGlobals", false );
}

//----------------------------------------------------------------------------------------------------------------------
// doIt
//
/**
 * Adds a line to the default set of rubber bands.
 */

@Override
public void doIt()
{
    // Without a graphics listener there is nothing to attach the rubber band to, so the command
    // does nothing.
    final ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
    if ( gl == null ) return;
    // The rubber band is created once per command instance and reused on later calls, so the
    // listener is registered on it only once.
    if ( mRubberbandLine == null )
    {
        mRubberbandLine = new ARubberbandLine();
        mRubberbandLine.addGraphicsListener(gl);
    }
    
    // Runs on every call, so choosing the tool again makes this line rubber band the default again
    // even if another tool replaced it.
    gl.setDefaultRubberband ( mRubberbandLine );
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
