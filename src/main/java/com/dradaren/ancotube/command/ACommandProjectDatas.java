package com.dradaren.ancotube.command;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.project.gui.AProjectTreePanel;

import com.dradaren.ancotube.gui.TubeMainFrame;
import com.dradaren.ancotube.project.TubeProject;
import com.dradaren.ancotube.util.ADefines;

/**
 * This class opens the project data dialog.
 */
public class ACommandProjectDatas extends ACommand {
	/**
	 * Menu label key.
	 */
	private static final String MENU_LABEL_KEY= "MENU_FILE_DATA"; //$NON-NLS-1$

	/**
	 * Tooltip key.
	 */
	private static final String TOOLTIP_KEY= "TOOLTIP_BUTTON_DATA"; //$NON-NLS-1$
	
	/**
	 * Instances for this class.
	 */
	private static ACommandProjectDatas mInstance= null;
	/**
	 * A separate instance exists for the menu item, because the menu and the toolbar use different
	 * icons ("project" against "project24").
	 */
	private static ACommandProjectDatas mMenuItemInstance= null;
	
	/**
	 * Constructor.
	 */
	public ACommandProjectDatas() {
		// The public no-argument constructor uses the "data" icon and the main class as the
		// resource owner, unlike the two singletons.
		super(ATextResource.getText(MENU_LABEL_KEY), "data", ADefines.MAIN_CLASS.getName()); //$NON-NLS-1$
		init();
	}
	
	/**
	 * Constructor with menu item command parameter.	 
	 */
	public ACommandProjectDatas(boolean pIsMenuItemCommand) {
		super(ATextResource.getText(MENU_LABEL_KEY), pIsMenuItemCommand ? "project" : "project24"); //$NON-NLS-1$
		init();
	}

	private void init() {
		// init is shared by both constructors, so every variant gets the same label key and
		// tooltip key.
		setNameKey(MENU_LABEL_KEY); // Icon label
		setShortDescription(TOOLTIP_KEY); // Tool tip for icon
	}
	
	/**
	 * Getter for toolbar command instance of this class.
	 */
	public static ACommandProjectDatas getInstance() {
		if (mInstance == null) {
			mInstance= new ACommandProjectDatas(false);
		}
		return mInstance;
	}
	
	/**
	 * Getter for menu item command instance of this class.
	 */
	public static ACommandProjectDatas getMenuItemInstance() {
		if (mMenuItemInstance== null) {
			mMenuItemInstance= new ACommandProjectDatas(true);
		}
		return mMenuItemInstance;
	}
	
	/**
	 * Implementation of the command pattern.
	 */
	public void doIt() {
		AProjectTreePanel projectTree= (AProjectTreePanel)ALibGlobals.getProjectTreePanel();
		TubeProject project= (TubeProject)projectTree.getProject();
		// The changed flag is reset before the dialog opens, so openProjectDataDialog reports only
		// edits made in this session.
		project.setProjectChanged(false);

		// The global changed state is set only when the dialog returns true; cancelling leaves it
		// as it was.
		if (project.openProjectDataDialog()) {
			TubeMainFrame gui= (TubeMainFrame)ALibGlobals.getFrameObject();
			gui.setChangedGlobal(true);
		}
	}
	
	/**
	 * Nothing to undo.
	 */
	public void undoIt() {
	}
}
