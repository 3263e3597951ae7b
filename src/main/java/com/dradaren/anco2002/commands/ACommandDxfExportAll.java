/*
 * Menu command that exports the graphics for everything in the current model, wrapping
 * AModel.actionGraphicExportAll in the global original-export flag.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.model.AModel;

public class ACommandDxfExportAll extends ACommand {
	private static final String MENU_TEXT_KEY = "MENU_FILE_EXPORT_GRAPHIC_ALL";
	
	public ACommandDxfExportAll() {
		super( ATextResource.getText(MENU_TEXT_KEY), "dxfMany", ADefines.MAIN_CLASS.getName());
		setNameKey( MENU_TEXT_KEY);
	}

	/**
	 * {@inheritDoc}.
	 */
	public void doIt() {
		// The flag is set before the export and reset to false afterwards, so it is true while the
		// export call runs.
		AGlobals.setOriginalExport( true);

		AModel model = AGlobals.getModel();
		model.actionGraphicExportAll();

		AGlobals.setOriginalExport( false);		
	}
	
	public void undoIt() {
	}
}
