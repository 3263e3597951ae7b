package com.dradaren.ancoGraphics.commands;

import ch.aliter.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.gui.A_DrawingPanel;
import com.dradaren.ancoGraphics.j3d.gui.A3dBasicPanel;

import javax.swing.JButton;

//======================================================================================================================
// ACommandMaximizeDrawingPanel
//
/**
 * This class represents the command to maximize the 3D drawing panel.
 * 
 */

public class ACommandMaximizeDrawingPanel extends ACommand
{
    /**
     * Held as A3dBasicPanel because maximize is called on it; the constructor casts the passed
     * panel to that type.
     */
    private A3dBasicPanel m3dDrawingPanel = null;
    private int mPlan;

//----------------------------------------------------------------------------------------------------------------------
// ACommandMaximizeDrawingPanel
//
/**
 * Constructor of this class.
 * @param pName Name of the command.
 * @param pDrawingPanel The drawing panel. 
 * @param pPlan The plan to maximize.
 */

public ACommandMaximizeDrawingPanel(
        String pName, A_DrawingPanel pDrawingPanel, int pPlan)
{
    super ( pName, AGraphicsConstants.BASIC_CLASS.getName(), true );
    // The cast throws ClassCastException if the passed panel is not an A3dBasicPanel.
    m3dDrawingPanel = (A3dBasicPanel)pDrawingPanel;
    mPlan = pPlan;
}

//----------------------------------------------------------------------------------------------------------------------
// doIt
//
/**
 * Maximizes or restores the drawing panel depending on the selection state of the button.
 */

@Override
public void doIt()
{
   // Assumes the linked component is a JButton; the button's selection state decides between
   // maximize and restore.
   JButton button = (JButton)getComponent();
   m3dDrawingPanel.maximize(button.isSelected(), mPlan);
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
