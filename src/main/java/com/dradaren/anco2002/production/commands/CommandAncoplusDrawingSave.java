package com.dradaren.anco2002.production.commands;

import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;

/**
 * Command for saving the AncoplusDrawing.
 */
//=========================================================================
public class CommandAncoplusDrawingSave extends ACommand
//=========================================================================
{
	/** The text for the item*/
    private static final String TEXT_KEY = "production.commands.CommandAncoplusDrawingSave.label";
    /** The internal key for the item tooltip. */
    private static final String TOOLTIP_KEY = "production.commands.CommandAncoplusDrawingSave.tooltip";
    
    /** The ProductionDrawingPanel, which activated this Command. */
    private ProductionDrawingBasePanel   mParent;    
    
    /**
     * Creates the Command instance.
     * @param   pParent is the parent to activate the function of this command.
     */
    //-----------------------------------------------------------------------------------------------------------------
    public CommandAncoplusDrawingSave( ProductionDrawingBasePanel pParent )
    //-----------------------------------------------------------------------------------------------------------------
    {
        // This constructor receives the raw label and tooltip keys instead of the looked-up text
        // used by most sibling commands.
        super( TEXT_KEY, TOOLTIP_KEY );
        mParent = pParent;
        // The name key is set after the parent is stored; both are independent of each other.
        setNameKey(TEXT_KEY);
    }

    /** Executes the runtime command. */
    //--------------------------------
    public void doIt()
    //--------------------------------
    {
        // All work is delegated to doSave, which holds no statements, so running this command
        // changes nothing.
        doSave();
    }

    //--------------------------------
    public void doSave()
    //--------------------------------
    {
    }
    
    /** Executed if the command shall be undone. */
    //------------------------------------
    public void undoIt()
    //------------------------------------
    {
    }
    
	/**
	 * @see Object#toString()
	 */
	//-------------------------------------------------------
	public String toString()
	//-------------------------------------------------------
	{
		// The display string is whatever the base class reports as name, so list or menu renderers
		// show the command label.
		return getName();
	}

}
