/*
 * Provides the toolbar toggle for the drawing grid and remembers whether the grid was switched on
 * automatically or by the user. The switchOn and switchOff methods act only through the automatic
 * mode, so a grid the user switched on through doIt stays on when switchOff is called. Every state
 * change pushes a grid size to the ACommandGridPopup singleton, and AGraphicsConstants.GRID_0 is
 * sent whenever the grid goes off. As a popup menu listener it deselects the button when the popup
 * is canceled.
 */
package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.graphics.GraphicProperties;
import ch.aliter.jALib.graphics.GraphicPropertiesManager;
import ch.aliter.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class AToolBarCommandGrid extends AToolBarCommand implements PopupMenuListener
{

    private static final int SWITCHED_OFF = 0;
    private static final int SWITCHED_ON_AUTOMATIC = 1;
    private static final int SWITCHED_ON_MANUAL = 2;
    /**
     * Starts off; switchOn sets AUTOMATIC, doIt sets MANUAL or OFF, and switchOff resets only
     * AUTOMATIC.
     */
    private int switchedOnMode = SWITCHED_OFF;

    private static AToolBarCommandGrid mInstance = null;

    /** instance creation method (singleton)
     *
     * @return  instance of AToolBarCommandGrid
     */
    public static AToolBarCommandGrid getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new AToolBarCommandGrid();
        }
        return mInstance;
    }


    public AToolBarCommandGrid()
    {
        super("ge.grid", true);
        setShortDescription("TOOLTIP_BUTTON_GRID");
        setLongDescription("DESCRIPTION_BUTTON_GRID");
        setToolBarID("0");
        // getComponent is cast to AToolBarToggleButton throughout the class, which relies on the
        // button being created here.
        createToggleButton();
    }

    public void switchOn()
    {
        // Only acts from OFF, so repeated calls, or a call while the user has the grid on, change
        // neither the mode nor the grid size.
        if (switchedOnMode == SWITCHED_OFF)
        {
            switchedOnMode = SWITCHED_ON_AUTOMATIC;
            setSelected(true);
            // Uses the default viewable properties here, while doIt reads the "__GRID__"
            // properties instead.
            GraphicProperties props = GraphicPropertiesManager.getDefaultViewableGraphicProperties();
            ACommandGridPopup commandGridPopup = ACommandGridPopup.getInstance();
            commandGridPopup.setGridSize(props.getGridSize());
        }
    }

    /** switches the grid on and sets the grid size with the by user defined size
     *
     * @param pGridSize     grid size
     */
    public void switchOn(int pGridSize)
    {
        // Same OFF-only rule as switchOn(), but the size comes from the caller rather than from
        // the properties.
        if (switchedOnMode == SWITCHED_OFF)
        {
            switchedOnMode = SWITCHED_ON_AUTOMATIC;
            setSelected(true);
            ACommandGridPopup commandGridPopup = ACommandGridPopup.getInstance();
            commandGridPopup.setGridSize(pGridSize);
        }
    }

    public void switchOff()
    {
        // A grid in MANUAL mode ignores this call, so only a grid that switchOn turned on is
        // turned off here.
        if (switchedOnMode == SWITCHED_ON_AUTOMATIC)
        {
            switchedOnMode = SWITCHED_OFF;
            setSelected(false);
            ACommandGridPopup commandGridPopup = ACommandGridPopup.getInstance();
            commandGridPopup.setGridSize(AGraphicsConstants.GRID_0);
        }
    }

    public void setSelected(boolean pIsSelected)
    {
        AToolBarToggleButton button = (AToolBarToggleButton)getComponent();
        button.setSelected(pIsSelected);
        // Deselecting also clears the editor status; with no editor the button change still stands
        // and the method just returns.
        if (!pIsSelected)
        {
            AEditor ed = AGraphicsGlobals.getEditor();
            if (ed == null)
            {
                return;
            }
            ed.clearStatus();
        }
    }

    public boolean isSelected()
    {
        AToolBarToggleButton button = (AToolBarToggleButton)getComponent();
        return button.isSelected();
    }

    /**
     * Reads the button state at call time: selected sets the "__GRID__" size and MANUAL mode,
     * deselected sends GRID_0 and OFF.
     */
    public void doIt()
    {
        ACommandGridPopup commandGridPopup = ACommandGridPopup.getInstance();
        AToolBarToggleButton button = (AToolBarToggleButton)getComponent();
        if (button.isSelected())
        {
            GraphicProperties props = GraphicPropertiesManager.getViewableGraphicProperties(
                    "__GRID__",
                    com.dradaren.ancoGraphics.commands.ACommandGridItem.class);
            commandGridPopup.setGridSize(props.getGridSize());
            switchedOnMode = SWITCHED_ON_MANUAL;
        }
        else
        {
            commandGridPopup.setGridSize(AGraphicsConstants.GRID_0);
            switchedOnMode = SWITCHED_OFF;
        }
    }

    /**
     * Has no body, so the grid change made by doIt is not reverted.
     */
    public void undoIt()
    {
    }


    /** deselects the grid button when the popup menu is canceled
     *
     * @param   e       event
     */
    public void popupMenuCanceled(PopupMenuEvent e)
    {
        // Changes only the button; switchedOnMode and the grid size stay as they were.
        AToolBarToggleButton button = (AToolBarToggleButton)getComponent();
        button.setSelected(false);

    }


    public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
    }


    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
    }

}
