package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.rubberband.ARubberbandPolygon;

//======================================================================================================================
// ACommandPolygon
//
/**
 * This class represents the command to add a polygon to the default set (ARubberbandPolygon).
 *
 */

public class ACommandPolygon extends ACommand
{
    // members
    private ARubberbandPolygon mRubberbandPolygon = null;

//----------------------------------------------------------------------------------------------------------------------
// ACommandPolygon
//
/**
 * Constructor of this class.
 */

public ACommandPolygon()
{
    // The third argument is false, so no separate icon for the selected state is looked up.
    super( "ge.tools.polygon", "com.dradaren.ancoGraphics.AGraphicsGlobals", false );
}

//----------------------------------------------------------------------------------------------------------------------
// doIt
//
/**
 * Adds a polygon to the default set of rubber bands.
 */

@Override
public void doIt()
{
    // Without a graphics listener the command does nothing.
    final ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
    if ( gl == null )
    {
        return;
    }
    // Created and registered with the listener only on the first call, then reused.
    if ( mRubberbandPolygon == null )
    {
        mRubberbandPolygon = new ARubberbandPolygon();
        mRubberbandPolygon.addGraphicsListener(gl);
    }
    
    // Makes the polygon rubber band the default on every call.
    gl.setDefaultRubberband ( mRubberbandPolygon );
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
