/*
 * Gathers the drawing lists of every position node under the last child of the project tree root
 * and hands them to one AGraphicExport in the all-positions mode. doIt fills each list through the
 * inherited getDrawList and names it with createFileName. It then opens the dialog through
 * showExportDialog.
 */
package com.dradaren.ancoGraphics.AGraphicExport;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;

import com.dradaren.ancoGraphics.ADefaultDrawList;

import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Klasse mit Funktionen, um eine Zeichnungsliste als DXF-Datei zu exportieren.
 * Dabei wird ZUSÄTZLICH ein Mass-Modus bereitgestellt, welche alle Zeichnungslisten in verschiedene DXF-Dateien
 * abspeichert.
 */

public class ACommandDxfExportAll extends ACommandDxfExport {


	private static final String TEXT_KEY = "COMMAND_DXF_EXPORT_ALL";

	
	
	////////////////////////////////
	//
	// Konstruktoren
	//
	////////////////////////////////
	public ACommandDxfExportAll(String pLayerName) {

		super(TEXT_KEY, "dxfMany", pLayerName);
		
	} // Ende Konstruktor

	
	
	@Override
	public void doIt() {

		// Keyed by the name from createFileName, so two positions with the same name leave only
		// the later list, and a HashMap does not keep the tree order.
		final Map<String, ADefaultDrawList> lDrawListList = new HashMap<String, ADefaultDrawList>();

		final I_ProjectTreePanel lPanel = (I_ProjectTreePanel)ALibGlobals.getProjectTreePanel();
		final ADefaultProject lProject = (ADefaultProject)ALibGlobals.getProject();
		final DefaultMutableTreeNode lRoot = (DefaultMutableTreeNode)lPanel.getProjectTree().getRoot();

		// Only the direct children of the root's last child are visited, so deeper nodes are never
		// reached.
		final DefaultMutableTreeNode lNode = (DefaultMutableTreeNode)lRoot.getLastChild();
		
		final int lChildCount = lNode.getChildCount();
		
		for (int i = 0; i < lChildCount; i++) {
			
			final DefaultMutableTreeNode lPositionNode = (DefaultMutableTreeNode)lNode.getChildAt(i);
			// Children whose user object is not a project node are skipped and get no entry.
			if (lPositionNode.getUserObject() instanceof I_DefaultProjectNode == true) {
				
				final I_DefaultProjectNode lPosition = (I_DefaultProjectNode)lPositionNode.getUserObject();
				
				final ADefaultDrawList lDrawList = getDrawList(lProject, lPosition);
				final String lPosName = createFileName(lProject, lPosition);

				lDrawListList.put(lPosName, lDrawList);
				
			} // Ende if
			
		} // Ende for i
		
		final AGraphicExport lExport = new AGraphicExport(lDrawListList);
		// A name pattern with a star: project P1 gives P1_*.dxf.
		lExport.setExportFileName(lProject.toString() + "_*" + ".dxf");

		showExportDialog(lExport, AGraphicExport.EXPORT_ALL_POSITIONS);
		
	} // Ende doIt

	
	
} // Ende class ACommandDxfExportAll
