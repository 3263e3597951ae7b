package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.gui.AMainFrameGUI;

//================================================================================================
/**
 * Command "SaveNew".
 * 
 *
 */
public class ACommandSaveNew extends ACommand
{
	private static final String TEXT_KEY	= "BUTTON_NEW_POSITION";
	private static final String TOOLTIP_KEY	= "TOOLTIP_BUTTON_NEW_POSITION";

	private static ACommandSaveNew mInstance = null;
  
	public ACommandSaveNew(boolean pShowText)
  {
  	super(ATextResource.getText(TEXT_KEY), "savePosition", ADefines.MAIN_CLASS.getName());
  	// Without text the button shows only its icon; the tooltip is set either way.
  	if(pShowText)
    	setNameKey(TEXT_KEY);
  	setShortDescription(TOOLTIP_KEY);
  }
  
	/** @return (singleton) instance of this class. */
	public static ACommandSaveNew getInstance()
	{
  	if(mInstance == null)
  	{
  		mInstance = new ACommandSaveNew(true);
  	}
		return mInstance;
	}

	//---------------------------------------------------------------------------------------
	/**
	 * Sub implementation of command doIt()-method.
	 */
	public int saveIt()
	{
		// Stays 0 when there are no subpositions to save; 8 and 9 are result codes from
		// insertAndNewPosition.
		int returnCode = 0;
  	AProjectTreePanel projectTreePanel = (AProjectTreePanel)ALibGlobals.getProjectTreePanel();
	  AMainFrameGUI frame = (AMainFrameGUI)ALibGlobals.getFrameObject();
    if(frame.hasSubpositions())
    {
    	String newPositionName = null;
    	APosition position;
    	// No upper bound: the loop ends when saveSubposition returns null.
    	for(int ii=0; ;ii++)
    	{
    		position = frame.saveSubposition(ii);		// Save subposition and return the new one
    		if(position == null)		// All positions saved
    			break;
    		if(ii == 0)		// First position
    		{
      		// Mode 1 is used for the first subposition, and its result decides how the rest are
      		// handled.
      		returnCode = projectTreePanel.insertAndNewPosition(position, AProjectTreePanel.POSITION_TYPE_MULTI_FIRST);
    			newPositionName = position.getNewPositionName();	// Read in use or modified name, perhaps change
    		}
    		else
    		{
    			// The name read from the first subposition is copied to every later one.
    			position.setNewPositionName(newPositionName);	// Parent and children must have the same new name to find correct parent
    			// Code 9 from an earlier insert makes the remaining subpositions go through
    			// makeNewPosition instead of insertAndNewPosition.
    			if(returnCode == ADefines.RETURN_DISCARD)	// Break clicked
    			{
            projectTreePanel.makeNewPosition(position);	// Make new positions
    			}
    			else	// OK clicked
    			{
      			returnCode = projectTreePanel.insertAndNewPosition(position, AProjectTreePanel.POSITION_TYPE_MULTI_OTHER);
    			}
    		}
    	}	// For(;;)
      // The second pass runs only after all subpositions are saved, resetting each draw list's
      // support data.
      for(int ii=0; ;ii++)
    	{
      	APosition pos = frame.getSubposition(ii);
      	if(pos == null)	// All positions read
      		break;
      	pos.getDrawList().initSupport(pos);	// Del previous draw list support enviroment
    	}
			frame.selectSubposition(0);	// Display first subposition (Old one was copied in maketNewPosition to new)
    }
    else
    {    	
      APosition position = (APosition)ALibGlobals.getProjectNode();   
  	  // Mode 0 handles the single-position case.
  	  returnCode = projectTreePanel.insertAndNewPosition(position, AProjectTreePanel.POSITION_TYPE_SINGLE);	// Add a new node, copy project datas and set correct properties
    }
		// A result of 8 skips focus, recalculation and the modified flag, and the screen is not
		// reset.
		if(returnCode != ADefines.RETURN_CANCEL)
		{
			frame.setFocus(ADefines.FOCUS_LOAD_QR);
			frame.setCalculated(false);
			frame.setChangedGlobal(true);
			frame.resetScreen();
		}  	  
		// Returned to callers; doIt ignores it.
		return returnCode;
	}
	
	/**
	 * Starts the function.
	 */
  public void doIt()
  {
  	saveIt();
  }
  
  /**
   * Cancels the last command.
   */
  public void undoIt()
  {
  }

}
//================================================================================================
