package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.utils.AUtil;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

//======================================================================================================================
// AToolBarCommandClipboard
//
/**
 * This class represents the command to copy the current draw list to the system clipboard.
 *
 * <p><b>Legend of classes used in this class</b>
 * <ul>
 *   <li> ACommand                     : A named command that may be invacted by Button, Menu, accelerator key etc.
 *   <li> ADefaultDrawList             : A list of graphics elements.
 *   <li> ADefaultGraphicsListener     : Default implementation of a graphics listener which is added to the draw panel as
 *                                       mouse listener.
 *   <li> AGraphicsGlobals             : Class for storing globally used data of this 2D Graphic package.
 *   <li> AToolBarCommand              : A special menu item of type ACommand.
 * </ul>
 */

public class AToolBarCommandClipboard extends AToolBarCommand
{
    // members
    private static AToolBarCommandClipboard mInstance = null;

//----------------------------------------------------------------------------------------------------------------------
// getInstance (singleton)
//
/**
 * Gets the only instance of this class.
 * @return The only instance of this class.
 */

public static AToolBarCommandClipboard getInstance()
{
    // Lazy creation with no synchronization; calls from two threads at once could create two
    // instances. The constructor is public, so other instances can also be built directly.
    if ( mInstance == null )
    {
        mInstance = new AToolBarCommandClipboard();
    }
    return mInstance;
}

//----------------------------------------------------------------------------------------------------------------------
// AToolBarCommandClipboard
//
/**
 * Constructor of this class.
 */

public AToolBarCommandClipboard()
{
    // No selected icon is used for this command.
    super( "ge.clipboard",false );
    setShortDescription ( "TOOLTIP_BUTTON_CLIPBOARD" );
    setLongDescription ( "DESCRIPTION_BUTTON_CLIPBOARD" );
    // Placed in the tool bar with id "0" and hidden by default.
    setToolBarID ( "0" );
    setDefaultVisibility ( false );
    // Builds the plain button now, so getComponent is never null after construction.
    createButton();
}

//----------------------------------------------------------------------------------------------------------------------
// doIt
//
/**
 * Copies the currently displayed draw list to the clip bord.
 */

@Override
public void doIt()
{
    // Both the listener, which owns the draw list, and the editor, which gives the size, are
    // needed; if either is missing nothing is copied.
    final ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
    if ( gl == null )
    {
        return;
    }
    final AEditor ed = AGraphicsGlobals.getEditor();
    if ( ed == null )
    {
       return;
    }
    
    // Paint the draw list into an image of the editor's size.
    final int width = ed.getWidth();
    final int height = ed.getHeight();
    // The image is ARGB so areas left unpainted stay transparent. A zero editor width or height
    // makes BufferedImage throw IllegalArgumentException.
    final BufferedImage image = new BufferedImage ( width, height, BufferedImage.TYPE_INT_ARGB );
    final Graphics2D g2d = image.createGraphics();
    
    ADefaultDrawList drawList = gl.getDrawList();
    // Draws the whole list from origin 0,0 at scale 1, so the image matches the editor one to one,
    // for example 800 by 600 pixels.
    drawList.createImage(0, 0, width, height, g2d, 1d);
    AUtil.copyImageToClipboard ( image );
}

//----------------------------------------------------------------------------------------------------------------------
// undoIt
//
/**
 * Undo is not supported by this command.
 */

@Override
public void undoIt()
{
}

}   // class end
