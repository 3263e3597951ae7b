/*
 * Opens the project data dialog and flags the main frame as changed when that dialog reports a
 * change. The command is offered in two shapes, a toolbar button and a menu item, each kept as its
 * own lazily created shared instance. Both share one label key and one tooltip key, applied by
 * init() after the base constructor.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.gui.AMainFrameGUI;

//================================================================================================
/**
 * Command "Project dialog".
 * 
 *
 */
public class ACommandProjectDatas extends ACommand
{	
	/**
	 * Text resource key used for the label, both through the base constructor and again through
	 * setNameKey() in init().
	 */
	private static final String MENU_LABEL_KEY = "MENU_FILE_DATA";
	private static final String TOOLTIP_KEY	= "TOOLTIP_BUTTON_DATA";
	
	/**
	 * Shared instance handed out by getInstance(); it is built with false, the toolbar variant.
	 */
	private static ACommandProjectDatas mInstance 			= null;
	/**
	 * Shared instance handed out by getMenuItemInstance(); it is separate from mInstance, so the
	 * two never share state.
	 */
	private static ACommandProjectDatas mMenuItemInstance 	= null;

	/** Default constructor. */
	public ACommandProjectDatas()
  {
  	// Unlike the boolean constructor, this one also passes the main class name to the base;
  	// neither getInstance() nor getMenuItemInstance() uses it.
  	super(ATextResource.getText(MENU_LABEL_KEY), "data", ADefines.MAIN_CLASS.getName());
  	init();
  }

	/**
	 * Constructor.
	 * 
	 * @param pIsMenuItemCommand true = a menu item, false = a small toolbar button.
	 */
	public ACommandProjectDatas(boolean pIsMenuItemCommand)
  {
  	// The only difference between menu item and toolbar button is the second argument, "project"
  	// versus "project24".
  	super(ATextResource.getText(MENU_LABEL_KEY), pIsMenuItemCommand ? "project" : "project24");
  	init();
  }

	private void init()
	{
		setNameKey(MENU_LABEL_KEY);
		setShortDescription(TOOLTIP_KEY);
	}

	/** @return (singleton) instance of this class. */
	public static ACommandProjectDatas getInstance()
	{
  	if(mInstance == null)
  	{
  		mInstance = new ACommandProjectDatas(false);
  	}
		return mInstance;
	}

	/** @return (singleton) instance of this class. */
	public static ACommandProjectDatas getMenuItemInstance()
	{
  	if(mMenuItemInstance == null)
  	{
  		mMenuItemInstance = new ACommandProjectDatas(true);
  	}
		return mMenuItemInstance;
	}
	
	//---------------------------------------------------------------------------------------
  /**
   * Starts the function.
   */
	public void doIt()
  {
	  AProjectTreePanel projectTree = (AProjectTreePanel)ALibGlobals.getProjectTreePanel();
		AProjectV1 project = projectTree.getProject();
		
		// The frame is only marked as changed when openProjectDataDialog() returns true; a false
		// result leaves the global change flag as it was.
		if(project.openProjectDataDialog())	// Open the project dialog
		{
      AMainFrameGUI frame = (AMainFrameGUI)ALibGlobals.getFrameObject();
			frame.setChangedGlobal(true);		
		}
  }

  /**
   * Cancels the last command.
   */
  public void undoIt()
  {
  }

}
//================================================================================================
