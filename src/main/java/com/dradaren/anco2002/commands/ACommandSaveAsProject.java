/*
 * Saves the current project under a user-chosen location through the project tree panel, starting
 * from the project's current effective file. Only when that save succeeds does it record the
 * project in the stored history, write the properties and clear the frame's global change flag.
 * Any exception is printed and the error log is shown.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.gui.AMainFrameGUI;

//================================================================================================
/**
 * Command "Save as project".
 * 
 *
 */
public class ACommandSaveAsProject extends ACommand
{
	private static final String MENU_LABEL_KEY = "MENU_FILE_SAVE_AS";
	private static final String TOOLTIP_KEY	= "TOOLTIP_BUTTON_SAVE_AS";
	private static final String MNEMONIC_KEY = "MNEMONIC_FILE_SAVE_AS";
	
	/**
	 * Created lazily by getInstance(); this command has no menu item variant.
	 */
	private static ACommandSaveAsProject mInstance = null;

	public ACommandSaveAsProject()
  {
  	super(ATextResource.getText(MENU_LABEL_KEY), "saveas", ADefines.MAIN_CLASS.getName());
  	setNameKey(MENU_LABEL_KEY);
  	setShortDescription(TOOLTIP_KEY);
  	setMnemonicKey(MNEMONIC_KEY);
  }

	/** @return (singleton) instance of this class. */
	public static ACommandSaveAsProject getInstance()
	{
  	if(mInstance == null)
  	{
  		mInstance = new ACommandSaveAsProject();
  	}
		return mInstance;
	}

	//---------------------------------------------------------------------------------------
  /**
   * Starts the function.
   */
	public void doIt()
  {
		AProjectTreePanel projectTree = (AProjectTreePanel)ALibGlobals.getProjectTreePanel();
		AProjectV1 project = projectTree.getProject();
		
		try
		{
			// A false result (for example the user backs out) skips the history update and leaves
			// the change flag set.
			if(projectTree.saveProjectAs(project.getEffectiveFile()))
			{
		  	// Store in properties
		  	AProperties properties = (AProperties)ALibGlobals.getProperties();
		  	properties.getProjectHistory().addProject(project);
		  	// Properties are written right away, so the history entry persists even if the program
		  	// later ends without saving them again.
		  	properties.saveProperties();
				
	      AMainFrameGUI frame = (AMainFrameGUI)ALibGlobals.getFrameObject();
				// Cleared only after both the project and the properties have been written.
				frame.setChangedGlobal(false);		
			}
		}
		catch (Exception ex)
		{
			// Exceptions are not passed on, so the caller gets no signal that saving failed apart
			// from the error log.
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
  }

  public void undoIt()
  {
  }

}
//================================================================================================
