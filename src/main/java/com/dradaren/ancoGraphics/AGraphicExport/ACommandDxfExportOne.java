/*
 * Exports the drawing list of the current project node as one DXF file. doIt fills the list
 * through the inherited getDrawList, names the file with createFileName and opens the dialog in
 * the current-position mode.
 */
package com.dradaren.ancoGraphics.AGraphicExport;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;

import com.dradaren.ancoGraphics.ADefaultDrawList;

public class ACommandDxfExportOne extends ACommandDxfExport {

	private static final String TEXT_KEY = "COMMAND_DXF_EXPORT";

	
	
	////////////////////////////////
	//
	// Konstruktoren
	//
	////////////////////////////////
	public ACommandDxfExportOne(String pLayerName) {

		super(TEXT_KEY, "dxfOne", pLayerName);
		
	} // Ende Konstruktor
	
	
	
	@Override
	public void doIt() {

		final I_DefaultProjectNode lPosition = (I_DefaultProjectNode)ALibGlobals.getProjectNode();
		final ADefaultProject lProject = (ADefaultProject)ALibGlobals.getProject();
		
		final ADefaultDrawList lList = getDrawList(lProject, lPosition);
		
		final AGraphicExport lExport = new AGraphicExport(lList);
		// The name has no extension. For project P1 and position <A1>, the brackets are dropped,
		// giving P1_A1.
		lExport.setExportFileName(createFileName(lProject, lPosition));

		showExportDialog(lExport, AGraphicExport.EXPORT_CURRENT_POSITION);
		
	} // Ende doIt

	
	
} // Ende class ACommandDxfExportOne
