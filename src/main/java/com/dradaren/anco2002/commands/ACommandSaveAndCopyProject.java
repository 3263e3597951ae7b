package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.utils.AUtil;

import com.dradaren.anco2002.ADefines;

import java.io.File;

/**
 * Command "Save and Copy".
 * 
 *
 */
public class ACommandSaveAndCopyProject extends ACommand
{	
	private static final String MENU_LABEL_KEY = "MENU_FILE_SAVE_AND_COPY";
	private static final String TOOLTIP_KEY	= "TOOLTIP_BUTTON_SAVE_AND_COPY";
	
	private static ACommandSaveAndCopyProject mInstance 			= null;
	private static ACommandSaveAndCopyProject mMenuItemInstance 	= null;

	/** Default constructor. */
	public ACommandSaveAndCopyProject()
  {
  	super(ATextResource.getText(MENU_LABEL_KEY), "saveAndCopy", ADefines.MAIN_CLASS.getName());
  	init();
  }

	/**
	 * Constructor.
	 * 
	 * @param pIsMenuItemCommand true = a menu item, false = a small toolbar button.
	 */
	public ACommandSaveAndCopyProject(boolean pIsMenuItemCommand)
  {
  	super(ATextResource.getText(MENU_LABEL_KEY), pIsMenuItemCommand ? "saveAndCopy" : "saveAndCopy24");
  	init();
  }

	private void init()
	{
		setNameKey(MENU_LABEL_KEY);
		setShortDescription(TOOLTIP_KEY);
	}

	/** @return (singleton) instance of this class. */
	public static ACommandSaveAndCopyProject getInstance()
	{
  	if(mInstance == null)
  	{
  		mInstance = new ACommandSaveAndCopyProject(false);
  	}
		return mInstance;
	}

	/** @return (singleton) instance of this class. */
	public static ACommandSaveAndCopyProject getMenuItemInstance()
	{
  	if(mMenuItemInstance == null)
  	{
  		mMenuItemInstance = new ACommandSaveAndCopyProject(true);
  	}
		return mMenuItemInstance;
	}
	
	/**
	 * Sets the button disabled or enabled.
	 */
	@Override
	public void setEnabled(boolean pEnabled)
	{
		// Only forwards to the superclass; ACommandSaveProject.setEnabled calls this to keep both
		// buttons in step.
		super.setEnabled(pEnabled);
	}
	
	//---------------------------------------------------------------------------------------
  /**
   * Starts the function.
   */
	public void doIt()
  {
		// Reuses the save command, so any save dialog, cancel or error handling happens there.
		File projectFile = ACommandSaveProject.getInstance().save();

		// save() returns null on cancel, failed save or exception, so the clipboard is only
		// touched after a successful save.
		if(projectFile != null)	// Nothing to copy if saving was canceled or failed
			AUtil.copyFilesToClipboard(new File[]{projectFile});
  }

  /**
   * Cancels the last command.
   */
  public void undoIt()
  {
  }

}
