package com.dradaren.ancoGraphics.commands;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.j3d.A3dGraphicsElement;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

//======================================================================================================================
// AToolBarCommandDelete
//
/**
 * This class represents the command to delete one graphics element from the graphics list.
 *
 */

public class AToolBarCommandDelete extends AToolBarCommand
{
    // members
    private static AToolBarCommandDelete mInstance = null;

//----------------------------------------------------------------------------------------------------------------------
// getInstance (singleton)
//
/**
 * Gets the only instance of this class.
 * @return The only instance of this class.
 */

public static AToolBarCommandDelete getInstance()
{
    // Lazy creation with no synchronization; only the private constructor sets up the tooltip,
    // group and button.
    if ( mInstance == null )
    {
        mInstance = new AToolBarCommandDelete();
    }
    return mInstance;
}

//----------------------------------------------------------------------------------------------------------------------
// AToolBarCommandDelete
//
/**
 * Constructor of this class with parameter name and resource specification.
 * @param pHasSelectedIcon  Defines whether there is a selected icon available.
 */

public AToolBarCommandDelete(boolean pHasSelectedIcon)
{
    // This public constructor sets no descriptions, tool bar id or button, so getComponent stays
    // null until a button is created.
    super( "ge.delete", pHasSelectedIcon );
}

//----------------------------------------------------------------------------------------------------------------------
// AToolBarCommandDelete
//
/**
 * Constructor of this class.
 */

private AToolBarCommandDelete()
{
    super( "ge.delete", false );
    setShortDescription ( "TOOLTIP_BUTTON_DELETE" );
    setLongDescription ( "DESCRIPTION_BUTTON_DELETE" );
    setToolBarID ( "0" );
    // Put into a button group with the other group tools.
    setAddToButtonGroup ( true );
    createButton();
}

//----------------------------------------------------------------------------------------------------------------------
// doIt
//
/**
 * Deletes a graphics element from the draw list.
 */

@Override
public void doIt()
{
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

    final I_GraphicElement selectedElement = gl.getSelectedElement();
    // Nothing happens when no element is selected or the selected element may not be erased.
    if (( selectedElement != null ) && ( selectedElement.isErasable() ))
    {
        // Marked as deleted before the actual delete and before removal from the list.
        selectedElement.markAsDeleted();
        // 3D elements use their own delete with the argument true; all others use the plain
        // delete.
        if(selectedElement instanceof A3dGraphicsElement) {
           ((A3dGraphicsElement)selectedElement).delete(true);
        } else {
           selectedElement.delete();
        }
        // Removed from the draw list, then the listener is told, so the listener sees the list
        // without the element.
        gl.getDrawList().remove ( selectedElement );
        gl.actionDeleteElement ( selectedElement );

        ed.clearMessage();
        // The selection is cleared so the deleted element is no longer referenced as selected.
        gl.setSelectedElement( null );
        
        // A repaint is needed so the removed element no longer shows.
        ed.getDrawingPanel().repaint();
    }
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
