package com.dradaren.ancotube.command;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.ancotube.AncoTube;
import com.dradaren.ancotube.gui.TubeController;

/**
 * Menu command for executing the DXF export of all loaded piles.
 */
public class ACommandDxfExportAll extends ACommand {
	/**
	 * Menu text key.
	 */
	private static final String MENU_TEXT_KEY= "MENU_FILE_EXPORT_GRAPHIC_ALL"; //$NON-NLS-1$
	
	/**
	 * Constructor for initializing the menu title.
	 */
	public ACommandDxfExportAll() {
		super(ATextResource.getText(MENU_TEXT_KEY), "dxfMany", AncoTube.class.getName()); //$NON-NLS-1$
		setNameKey(MENU_TEXT_KEY);
	}
	
	/**
	 * Starts the DXF export for all piles.
	 */
	public void doIt() {
		TubeController model= (TubeController)ALibGlobals.getModel();
		// The argument 2 selects the export of all loaded piles; ACommandDxfExportCurrent passes 1
		// for the current pile only.
		model.dxfExport(2);
	}
	
	/**
	 * Nothing to undo.
	 */
	public void undoIt() {
	}
}
