package com.dradaren.ancotube.command;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.ancotube.AncoTube;
import com.dradaren.ancotube.gui.TubeController;

/**
 * Menu command for executing the DXF export of the current pile.
 */
public class ACommandDxfExportCurrent extends ACommand {
	/**
	 * Menu text key.
	 */
	private static final String MENU_TEXT_KEY= "MENU_FILE_EXPORT_GRAPHIC_CURRENT"; //$NON-NLS-1$
	
	/**
	 * Constructor for initializing the menu title.
	 */
	public ACommandDxfExportCurrent() {
		super(ATextResource.getText(MENU_TEXT_KEY), "dxfOne", AncoTube.class.getName()); //$NON-NLS-1$
		setNameKey(MENU_TEXT_KEY);
	}
	
	/**
	 * Starts the DXF export for the current pile.
	 */
	public void doIt() {
		TubeController model= (TubeController)ALibGlobals.getModel();
		// The argument 1 selects the current pile only; ACommandDxfExportAll passes 2 for all
		// piles.
		model.dxfExport(1);
	}
	
	/**
	 * Nothing to undo.
	 */
	public void undoIt() {
	}
}
