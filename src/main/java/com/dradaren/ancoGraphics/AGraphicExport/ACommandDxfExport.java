package com.dradaren.ancoGraphics.AGraphicExport;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AGraphicsConstants;

/**
 * Base for the DXF export commands; subclasses build the draw lists and file name, then call
 * showExportDialog with their mode.
 */
abstract
public class ACommandDxfExport extends ACommand {

	private String mLayerName;

	
	
	////////////////////////////////
	//
	// Konstruktoren
	//
	////////////////////////////////
	public ACommandDxfExport(String pTextKey, String pIconName, String pLayerName) {

		// The display text is resolved from the key here, and the key itself is kept through
		// setNameKey.
		super(ATextResource.getText(pTextKey), pIconName, AGraphicsConstants.BASIC_CLASS.getName());
		
		setNameKey(pTextKey);
		mLayerName = pLayerName;
		
	} // Ende Konstruktor

	
	
	/**
	 * Export writes no project state, so there is nothing to undo.
	 */
	public void undoIt() {}
	
	
	/**
	 * Methode, um den Namen der zu speichernden Datei zu ermitteln 
	 * @param pProject Projekt
	 * @param pNode Knoten
	 * @return Dateiname
	 */
	protected String createFileName(ADefaultProject pProject, I_DefaultProjectNode pNode) {

		final String lName = pNode.getPositionName();
		
		// Strips one leading "<" and one trailing ">" so the name can be used in a file name;
		// "<P1>" in project "X" gives "X_P1". A name that is only "<" or ">" yields an empty
		// suffix.
		int lStart = 0, lEnd = lName.length();
		if (lName.startsWith("<") == true) lStart++;
		if (lName.endsWith(">") == true) lEnd--;
		
		return pProject.toString() + "_" + lName.substring(lStart, lEnd);
		
	} // Ende createFileName

	
	
	/**
	 * Methode, um die (gefuellte) Zeichnungsliste zu ermitteln
	 * @param pProject Projekt
	 * @param pNode Knoten, dem die Zeichnungsliste untergeordnet ist
	 * @return gefüllte Zeichnungsliste
	 */
	protected ADefaultDrawList getDrawList(ADefaultProject pProject, I_DefaultProjectNode pNode) {
		
		final String[] lTitle = new String[3];
		lTitle[0] = ATextResource.getText("PRINT_PROJEKT");
		lTitle[1] = ATextResource.getText("PRINT_BAUTEIL"); 
		lTitle[2] = ATextResource.getText("PRINT_POSITION");
		
		// Project and building part are appended only when present; the position name is always
		// appended, even if empty.
		if (pProject.getProjectName() != null && pProject.getProjectName().length() > 0) lTitle[0] += " " + pProject.getProjectName();
		if (pProject.getBuildingPart() != null && pProject.getBuildingPart().length() > 0) lTitle[1] += " " + pProject.getBuildingPart();
		lTitle[2] += " " + pNode.getPositionName();

		// The node's own draw list is reused and filled, not copied, so the title and elements
		// stay set on the node afterwards.
		final ADefaultDrawList lDrawList = (ADefaultDrawList)pNode.getDefaultDrawList();
		lDrawList.setInfo(lTitle);
		lDrawList.updateAllElements(pNode);

		return lDrawList;
		
	} // Ende getDrawList


	
	/**
	 * Export-Dialog anzeigen
	 * @param pExport Export-Objekt
	 * @param pMode Exportmodus
	 */
	protected void showExportDialog(AGraphicExport pExport, final int pMode) {
		
		int lFactor = 1;
		
		try {
			// A missing or non-numeric "FAKTOR_MASS" text keeps the factor at 1.
			lFactor = Integer.parseInt(ATextResource.getText("FAKTOR_MASS"));
		}
		catch (NumberFormatException e) {
			// nothing to do
		}
		
		pExport.setDimensions(lFactor);
		final ALibPropertiesDAO lProp = (ALibPropertiesDAO)ALibGlobals.getProperties();
		pExport.setExportPath(lProp.getExportPath());
		pExport.setLayerName(mLayerName);

		pExport.showDialog(ALibGlobals.getFrame(), pMode);
		
	} // Ende showExportDialog
	
	
	
} // Ende class ACommandDxfExport
