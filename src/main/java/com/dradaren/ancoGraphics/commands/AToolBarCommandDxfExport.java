package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.AGraphicExport.ACommandDxfExportAll;
import com.dradaren.ancoGraphics.AGraphicExport.ACommandDxfExportOne;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

//======================================================================================================================
// AToolBarCommandDxfExport
//
/**
 * This class represents the command to handle the two options for dxf export: export the one page displayed or
 * export all pages.
 *
 */

public class AToolBarCommandDxfExport extends AToolBarCommand implements PopupMenuListener
{
    /**
     * Used both as the popup width and as the fallback left offset before the popup has been laid
     * out.
     */
    private static final int POPUP_WIDTH = 315;
    // members
    private JPopupMenu mToolsContext = null;
    /**
     * Lazy singleton with no synchronization; the constructor is public, so more instances are
     * possible.
     */
    private static AToolBarCommandDxfExport mInstance = null;

//----------------------------------------------------------------------------------------------------------------------
// getInstance (singleton)
//
/**
 * Gets the only instance of this class.
 * @return The only instance of this class.
 */

public static AToolBarCommandDxfExport getInstance()
{
    if ( mInstance == null )
    {
        mInstance = new AToolBarCommandDxfExport();
    }
    return mInstance;
}

//----------------------------------------------------------------------------------------------------------------------
// AToolBarCommandDxfExport
//
/**
 * Constructor of this class.
 */

public AToolBarCommandDxfExport()
{
    // Uses the name "ge.tools" for its resources and key.
    super("ge.tools", false);
    setShortDescription ( "TOOLTIP_BUTTON_DXF_EXPORT" );
    setLongDescription ( "DESCRIPTION_BUTTON_DXF_EXPORT" );
    setToolBarID ( "0" );
    setDefaultVisibility ( false );
    // A toggle button, so its selected state decides in doIt whether the menu is shown.
    createToggleButton();
    
    initContextMenu();
}

//----------------------------------------------------------------------------------------------------------------------
// initContextMenu
//
/**
 * Initializes the context menu for actions of dxf export.
 */

private void initContextMenu()
{
    // Both export commands get an empty name.
    ACommandDxfExportOne commandDxfOne = new ACommandDxfExportOne( "" );
    ACommandDxfExportAll commandDxfAll = new ACommandDxfExportAll( "" );
    
  // Create context menu
    mToolsContext = new JPopupMenu();
    // Registered so that cancelling the menu deselects the toggle button.
    mToolsContext.addPopupMenuListener(this);
    // The height of 40 holds the two entries.
    mToolsContext.setPopupSize( POPUP_WIDTH, 40 );
    mToolsContext.add( commandDxfOne );
    mToolsContext.add( commandDxfAll );
}

//----------------------------------------------------------------------------------------------------------------------
// setSelected
//
/**
 * Changes the selection state of the button.
 * @param pIsSelected aktual state of selection
 */

public void setSelected(boolean pIsSelected)
{
    // Assumes the linked component is the toggle button made in the constructor.
    AToolBarToggleButton button = (AToolBarToggleButton)getComponent();
    button.setSelected ( pIsSelected );
}

//----------------------------------------------------------------------------------------------------------------------
// popupMenuCanceled
//
/**
 * Deselects the button when the popup menu is canceled.
 * @param pEvent pEvent as PopupMenuEvent
 */

@Override
public void popupMenuCanceled(final PopupMenuEvent pEvent)
{
    // Cancelling the menu deselects the button, so the next click selects it and opens the menu
    // again.
    AToolBarToggleButton button = (AToolBarToggleButton)getComponent();
    button.setSelected(false);
}

//----------------------------------------------------------------------------------------------------------------------
// popupMenuWillBecomeInvisible
//
/**
 * Currently no functionality.
 * @param pEvent pEvent as PopupMenuEvent
 */

@Override
public void popupMenuWillBecomeInvisible(final PopupMenuEvent pEvent)
{
}

//----------------------------------------------------------------------------------------------------------------------
// popupMenuWillBecomeVisible
//
/**
 * Currently no functionality.
 * @param pEvent pEvent as PopupMenuEvent
 */

@Override
public void popupMenuWillBecomeVisible(final PopupMenuEvent pEvent)
{
}

//----------------------------------------------------------------------------------------------------------------------
// doIt
//
/**
 * Shows the context menu with the different possibilities to export dxf data.
 */

@Override
public void doIt()
{
    // Shows the menu only when the click selected the button; a click that deselects it does
    // nothing.
    AToolBarToggleButton button = (AToolBarToggleButton)getComponent();
    if(button.isSelected()) {
        // The width is 0 before the menu has been shown for the first time, so POPUP_WIDTH is used
        // instead.
        int xOffset = mToolsContext.getWidth();
        if ( xOffset == 0 )
        {
            xOffset = POPUP_WIDTH;
        }
        // Negative x places the menu to the left of the button with its right edge at the button's
        // left edge.
        mToolsContext.show( button, -xOffset, 0 );
    }
}
}   // class end
