/*
 * Asks the user to confirm in a localized Yes/No dialog over the application frame, then tells the
 * parent panel to delete a row. The panel does the deletion; this command only guards it and keeps
 * no state of its own. undoIt does nothing, so a confirmed deletion is not reverted through this
 * command.
 */
package com.dradaren.anco2002.production.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;

import javax.swing.JOptionPane;

//=================================================
public class CommandDeleteRow extends ACommand
//=================================================
{
    /** The internal key for the item name (menu). */
    private static final String TEXT_KEY = "production.commands.CommandDeleteRow.label";
    /** The internal key for the item tooltip. */
    private static final String TOOLTIP_KEY = "production.commands.CommandDeleteRow.tooltip";
    
    /**
     * Text key for the title of the confirmation dialog.
     */
    private static final String QUESTION_DIALOG_TITLE_KEY = "production.question.dialogTitle";
    /** The question-text for the question-dialog "delete Row?". */
    private static final String QUESTION_KEY = "production.question.deleteRow";
    /**
     * Text keys for the two button labels; their order in the options array decides which answer
     * counts as yes.
     */
    private static final String OPTION_YES = "production.question.optionYes";
    private static final String OPTION_NO = "production.question.optionNo";

    /** The ProductionDrawingPanel, which activated this Command. */
    private ProductionDrawingBasePanel   mParent;    
    
    /**
     * Creates the Command instance.
     * @param   pParent is the parent to activate the function of this command.
     */
    //-----------------------------------------------------------------------------------------------------------------
    public CommandDeleteRow( ProductionDrawingBasePanel pParent )
    //-----------------------------------------------------------------------------------------------------------------
    {
        super( ATextResource.getText(TEXT_KEY), false );
        this.setNameKey( TEXT_KEY );
        this.setShortDescription(TOOLTIP_KEY);
        mParent = pParent;
    }

    //--------------------------------
    public void doIt()
    //--------------------------------
    {
        // The Yes label sits at index 0, which is the index showOptionDialog returns for it, and
        // it is also passed as the default button.
        Object[] options = { ATextResource.getText(OPTION_YES), ATextResource.getText(OPTION_NO) };  
        
        int answer = JOptionPane.showOptionDialog( 
                        ALibGlobals.getFrame(), 
                        ATextResource.getText( QUESTION_KEY ), 
                        ATextResource.getText( QUESTION_DIALOG_TITLE_KEY ), 
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE, 
                        null,
                        options,
                        options[0] );

        // YES_OPTION equals 0, the index of the Yes button. Pressing No returns 1 and closing the
        // dialog returns CLOSED_OPTION (-1), so both leave the row in place.
        if ( answer == JOptionPane.YES_OPTION )
        {
            mParent.deleteRow();
        }
    }

    //------------------------------------
    public void undoIt()
    //------------------------------------
    {
    }
}
