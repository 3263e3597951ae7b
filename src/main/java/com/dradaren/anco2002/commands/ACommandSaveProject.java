/*
 * Saves the current project and returns its file, or null when the save is canceled or fails;
 * ACommandSaveAndCopyProject relies on that result to decide whether to copy the file. Before
 * saving, every "tension" graphic element is removed from the draw list of each position directly
 * under the last child of the tree root. ALibProjectmanagerUtils.saveOrder() then returns a code
 * that selects the save path. After any path that does not return null, the project is added to
 * the history, the properties are written and the global change flag is cleared. Enabling or
 * disabling this command also enables or disables the toolbar save-and-copy command.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.project.dao.AProjectDatabase;
import ch.aliter.jALib.project.util.ALibProjectmanagerUtils;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

//================================================================================================
/**
 * Command "Save project".
 * 
 *
 */
public class ACommandSaveProject extends ACommand
{
	private static final String MENU_LABEL_KEY = "MENU_FILE_SAVE";
	private static final String TOOLTIP_KEY	= "TOOLTIP_BUTTON_SAVE";
	private static final String MNEMONIC_KEY = "MNEMONIC_FILE_SAVE";
	private static final String ACCELERATOR_KEY = "ACCELERATOR_FILE_SAVE";
	
	/**
	 * Toolbar variant, built with false by getInstance().
	 */
	private static ACommandSaveProject mInstance 			= null;
	/**
	 * Menu item variant, built with true by getMenuItemInstance() and separate from mInstance.
	 */
	private static ACommandSaveProject mMenuItemInstance 	= null;

	/** Default constructor. */
	public ACommandSaveProject()
  {
  	super(ATextResource.getText(MENU_LABEL_KEY), "save", ADefines.MAIN_CLASS.getName());
  	init();
  }

	/**
	 * Constructor.
	 * 
	 * @param pIsMenuItemCommand true = a menu item, false = a small toolbar button.
	 */
	public ACommandSaveProject(boolean pIsMenuItemCommand)
  {
  	super(ATextResource.getText(MENU_LABEL_KEY), pIsMenuItemCommand ? "save" : "save24");
  	init();
  }

	private void init()
	{
		setNameKey(MENU_LABEL_KEY);
		setShortDescription(TOOLTIP_KEY);
		setMnemonicKey(MNEMONIC_KEY);
		setAcceleratorKey(ACCELERATOR_KEY);
	}

	/** @return (singleton) instance of this class. */
	public static ACommandSaveProject getInstance()
	{
  	if(mInstance == null)
  	{
  		mInstance = new ACommandSaveProject(false);
  	}
		return mInstance;
	}

	/** @return (singleton) instance of this class. */
	public static ACommandSaveProject getMenuItemInstance()
	{
  	if(mMenuItemInstance == null)
  	{
  		mMenuItemInstance = new ACommandSaveProject(true);
  	}
		return mMenuItemInstance;
	}
	
	/**
	 * Sets the button disabled or enabled.
	 */
	@Override
	public void setEnabled(boolean pEnabled)
	{
		super.setEnabled(pEnabled);
		
		// Keeps the toolbar save-and-copy command in step, because that command cannot do anything
		// useful unless saving is possible.
		ACommandSaveAndCopyProject.getInstance().setEnabled(pEnabled);
	}
	
	//---------------------------------------------------------------------------------------
  /**
   * Saves the curent Project, perhaps with new name, dir etc.
   */
	public File save()
  {
		AProperties properties = (AProperties)ALibGlobals.getProperties();
		String applicationName = properties.getProgramName().trim();
		// After trimming, "4" is appended only when it is missing: "X" becomes "X4", while "X4"
		// stays "X4".
		if(!applicationName.endsWith("4"))
			applicationName += "4";
		
		AProjectTreePanel projectTree = (AProjectTreePanel)ALibGlobals.getProjectTreePanel();
		DefaultMutableTreeNode projectRoot = (DefaultMutableTreeNode)projectTree.getProjectTree().getRoot();
		// Only the last child of the root is searched, and only its direct children; deeper nodes
		// keep their elements.
		DefaultMutableTreeNode rootPosition = (DefaultMutableTreeNode)projectRoot.getLastChild();
		int nbPositions = rootPosition.getChildCount();
		for(int ii=0; ii<nbPositions; ii++)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)rootPosition.getChildAt(ii);
			Object nodeObject = node.getUserObject();
			// Nodes with no user object, or with one that is not an APosition, are skipped.
			if(nodeObject != null)
			{
				if(nodeObject instanceof APosition)
				{
					APosition position = (APosition)nodeObject;
					// Only the first element stored under the key "tension" is looked up and
					// removed from each position's draw list.
					I_GraphicElement res = position.getDrawList().getElement("tension");
					if(res != null)
					{
						position.getDrawList().remove(res);
						res = null;
					}
				}
			}
		}
		
		AProjectV1 project = projectTree.getProject();
		try
		{
			int returnCode = ALibProjectmanagerUtils.saveOrder(applicationName, project, project.getProjectDataPane());
			switch(returnCode)
			{
				// Code 2 ends the method with null before the history or change flag is touched;
				// the printed text calls it canceled.
				case 2:
					System.out.println("Reinforcement..ACommandSaveProject.canceled() returnCode="+returnCode);
					return null;
				case 0:
				case 1:
					System.out.println("Reinforcement..ACommandSaveProject.saveProject() returnCode="+returnCode);
					// A false result from saveProject() returns null and leaves the change flag
					// set.
					if(!projectTree.saveProject())
					{
						return null;
					}
					break;
				case 4:
					System.out.println("Reinforcement..ACommandSaveProject.saveProjectTreeModel() returnCode="+returnCode);
					// This path writes the tree model directly, using the effective file, the lock
					// file and the ZIP setting of the project.
					AProjectDatabase.saveProjectTreeModel(projectTree.getProjectTree(), project.getEffectiveFile(), projectTree.getLockfile(), project.saveAsZIP());
					break;
				// Any other code writes no file here but still runs the history, properties and
				// change-flag steps below.
				default:
					break;
			}

	  	// Store in properties
	  	properties.getProjectHistory().addProject(project);
	  	properties.saveProperties();
	  	
	    AMainFrameGUI frame = (AMainFrameGUI)ALibGlobals.getFrameObject();
			frame.setChangedGlobal(false);		
			
			// This file is what the save-and-copy command places on the clipboard.
			return project.getEffectiveFile();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ATrace.showErrorLog();
			// Exceptions are reported through the error log and turned into null, so the caller
			// treats them like a cancel.
			return null;
		}
  }

	/**
	 * Starts the function.
	 */
	public void doIt()
  {
		// The returned file is discarded here.
		save();
  }
	
	/**
   * Cancels the last command.
   */
  public void undoIt()
  {
  }
}
//================================================================================================
