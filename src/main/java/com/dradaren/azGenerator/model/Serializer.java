/*
 * Exports a project's stock list from the JavaFX client. save writes the order list as an .apr
 * file into the import path, exportDXF draws the positions into DXF files, and exportIFC gathers
 * them for a single IFC export. Each method builds a default name from the project file name with
 * its extension swapped and creates the shared instance lazily. Both exports then route that name
 * through chooseFile, which shows a JavaFX save dialog and probes the chosen path with testFile.
 * Stock is split by product code into an ancoPLUS group and a ZEUS group, each tagged with its own
 * layer name.
 */
package com.dradaren.azGenerator.model;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.production.I_Stock;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;
import ch.mbh.mbhfx.application.commands.CommandSend;
import ch.mbh.mbhifc.exporter.command.CommandSwingIfcExport;

import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.model.AModel;
import com.dradaren.anco2002.production.commands.CommandSendProduction;
import com.dradaren.anco2002.production.model.ProductionSerializer;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AGraphicExport.AGraphicExport;
import com.dradaren.azGenerator.properties.dao.PropertiesDAO;
import com.dradaren.azGenerator.util.Constants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javafx.scene.control.Alert;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import javax.swing.SwingUtilities;

/**
 * Serializer is a sub-class of ProductionSerializer and handles the export to
 * \dxf and \ifc
 * 
 * @see AProjectV1, ProductionSerializer
 */

@SuppressWarnings("serial")
public class Serializer extends ProductionSerializer {
	
	/**
	 * Text-resource keys looked up with ATextResource.getText when the chooser is built; the DXF,
	 * IFC and APR descriptions label the single extension filter.
	 */
	private static final String	FILECHOOSER_DIALOG_TITLE_KEY	= "dialog.fileChooser.save";
	private static final String	FILE_DESCRIPTION_DXF_KEY		= "dialog.fileChooser.fileDescriptionDXF";
	private static final String	FILE_DESCRIPTION_IFC_KEY		= "dialog.fileChooser.fileDescriptionIFC";
	private static final String	FILE_DESCRIPTION_ORDER_LIST_KEY	= "dialog.fileChooser.fileDescriptionAPR";
	/**
	 * Set while a save dialog is showing, so a second chooseFile call returns null instead of
	 * opening another dialog; reset in chooseFile's finally block.
	 */
	private boolean mIsFileChooserOpen = false;

// -- save(), exportDXF(), exportIFC() -----------------------------------------

	public static boolean save(AProjectV1 pProject, Vector<I_Stock> pStocklist) {
		// Creates the shared instance held by the superclass on first use; the exports cast it to
		// Serializer to reach chooseFile.
		if (mInstance == null)
			mInstance = new Serializer();

		// The extension after the last dot is swapped, e.g. "hall.prj" becomes "hall.apr"; only
		// the name part is kept, and the import path supplies the directory.
		String fileName = pProject.getFileName();
		int index = fileName.lastIndexOf(".");
		fileName = fileName.substring(0, index) + ".apr";
		File projectFile = new File(fileName);
		PropertiesDAO properties = (PropertiesDAO) ALibGlobals.getProperties();
		boolean ok = save(properties.getImportPath(), projectFile.getName(), pProject, pStocklist);
		// On success the production file reported by CommandSendProduction is remembered as the
		// last saved project file and sending is enabled.
		if (ok) {
			File orderFile = CommandSendProduction.getInstance().getProductionFile();
			CommandSend.getInstance().setEnabled(true);
			properties.setLastSavedProjectFile(orderFile);
		}
		return ok;
	}

	public static boolean exportDXF(AProjectV1 pProject, Vector<I_Stock> pStocklist) {
		if (mInstance == null)
			mInstance = new Serializer();

		String fileName = pProject.getFileName();
		int index = fileName.lastIndexOf(".");
		fileName = fileName.substring(0, index) + ".dxf";
		File projectFile = new File(fileName);
		PropertiesDAO properties = (PropertiesDAO)ALibGlobals.getProperties();

		// The default target is the export directory, a separator and the project's base name with
		// .dxf; the user may change it in the dialog.
		File exportFile = new File(properties.getExportPath() + File.separator + projectFile.getName());
		exportFile = ((Serializer) mInstance).chooseFile(
				exportFile, 
				FILE_DESCRIPTION_DXF_KEY, 
				".dxf");
		// Null means the dialog was cancelled, another chooser was already open, or the path
		// failed testFile.
		if (exportFile == null)
			return false;

		// The export is Swing work (its dialog, messages, opening the written file) and runs on the
		// Swing thread; on the JavaFX thread opening the file blocks the program.
		final File dxfFile = exportFile;
		SwingUtilities.invokeLater(() -> writeDXF(pProject, pStocklist, dxfFile, properties));
		// true only means the export was scheduled; writing happens later and its outcome is not
		// reported back.
		return true;
	}

	/**
	 * Writes up to two DXF exports through one AGraphicExport with the same target file name:
	 * first the ancoPLUS positions, then the ZEUS ones.
	 */
	private static void writeDXF(AProjectV1 pProject, Vector<I_Stock> pStocklist, File exportFile, PropertiesDAO properties) {
		// !!! Geometrie-Export !!!
		Map<String, ADefaultDrawList> drawLists = new HashMap<String, ADefaultDrawList>();
		AGraphicExport graphicExport = new AGraphicExport(drawLists);
		graphicExport.setDrawGroundPlan(AGraphicExport.PLAN_NORTH_EAST);
		graphicExport.setExportFileName(exportFile.toString());
		graphicExport.setMeasuringEnabled(false);
		// Defaults to 1 when the FAKTOR_MASS text is not an integer; the parse error is ignored.
		int massFactor = 1;
		try {
			massFactor = Integer.parseInt(ATextResource.getText("FAKTOR_MASS"));
		} catch (NumberFormatException e) {
		}
		graphicExport.setDimensions(massFactor);
		graphicExport.setLayerName("ancoPLUS");

		AModel reinforcementModel = new AModel(properties);

		// Each matching stock is cast to AStock, so every entry with one of these product codes
		// must be an AStock; stocks without a position are skipped.
		for (I_Stock stock : pStocklist) {
			if (stock.getProduct() == 8 || //
					stock.getProduct() == 0 || //
					stock.getProduct() == 1 || //
					stock.getProduct() == 2 || //
					stock.getProduct() == 9) {
				APosition position = ((AStock) stock).getPosition();
				if (position != null) {
					position.getDrawList().setPlanToExport(Constants.PLAN_ANCOPLUS);
					reinforcementModel.addToList(pProject, position, drawLists, "ancoPLUS");
				}
			}
		}
		// exportDirectly is skipped when this pass added nothing to drawLists.
		if (!drawLists.isEmpty())
			graphicExport.exportDirectly();

		// product 3 positions are exported separately on the ZEUS layer
		drawLists.clear();
		for (I_Stock stock : pStocklist) {
			if (stock.getProduct() == 3) {
				APosition position = ((AStock) stock).getPosition();
				if (position != null) {
					position.getDrawList().setPlanToExport(Constants.PLAN_ZEUS);
					reinforcementModel.addToList(pProject, position, drawLists, "ZEUS");
				}
			}
		}
		if (!drawLists.isEmpty())
			graphicExport.exportDirectly();
	}

	public static boolean exportIFC(AProjectV1 pProject, Vector<I_Stock> pStocklist) {
		if (mInstance == null)
			mInstance = new Serializer();

		String fileName = pProject.getFileName();
		int index = fileName.lastIndexOf(".");
		fileName = fileName.substring(0, index) + ".ifc";
		File projectFile = new File(fileName);
		PropertiesDAO properties = (PropertiesDAO) ALibGlobals.getProperties();

		
		File exportFile = new File(properties.getExportPath() + File.separator + projectFile.getName());
		exportFile = ((Serializer) mInstance).chooseFile(
				exportFile, 
				FILE_DESCRIPTION_IFC_KEY, 
				".ifc");
		if (exportFile == null)
			return false;

		// !!! Geometrie-Export !!!
		Map<String, I_DefaultProjectNode> positions = new HashMap<String, I_DefaultProjectNode>();
		AModel reinforcementModel = new AModel(properties);

		for (I_Stock stock : pStocklist) {
			if (stock.getProduct() == 8 || //
					stock.getProduct() == 0 || //
					stock.getProduct() == 1 || //
					stock.getProduct() == 2 || //
					stock.getProduct() == 9) {
				APosition position = ((AStock) stock).getPosition();
				if (position != null)
					reinforcementModel.addToPositionList(exportFile.toString(), position, positions, "ancoPLUS");
			}
		}
		for (I_Stock stock : pStocklist) {
			if (stock.getProduct() == 3) {
				APosition position = ((AStock) stock).getPosition();
				if (position != null) {
					position.getDrawList().setPlanToExport(Constants.PLAN_ZEUS);
					reinforcementModel.addToPositionList(exportFile.toString(), position, positions, "ZEUS");
				}
			}
		}
		// Exceptions from the export are only printed; the method still returns true because a
		// file was chosen.
		if (!positions.isEmpty()) {
			try {
				CommandSwingIfcExport.exportDirectly(pProject, positions, properties);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return true;
	}

// -- file selection -----------------------------------------------------------

	protected File chooseProductionFile(File pDefaultProductionFile) {
		// Order-list variant of chooseFile, filtered to .apr.
		return chooseFile(pDefaultProductionFile, FILE_DESCRIPTION_ORDER_LIST_KEY, ".apr");
	}
	
	/**
	 * Returns the chosen file with the extension enforced, or null on cancel, on a failed testFile
	 * check, or while another dialog is open. The early return happens before try, so it leaves
	 * the open dialog's flag untouched.
	 */
	public File chooseFile(File pDefaultFile, String pFileDescriptionKey, String pFileExtension) {
		if (mIsFileChooserOpen) return null;
		try {
			FileChooser chooser = new FileChooser();
			chooser.setTitle(ATextResource.getText(FILECHOOSER_DIALOG_TITLE_KEY));
			chooser.getExtensionFilters().add(
					new FileChooser.ExtensionFilter( ATextResource.getText(pFileDescriptionKey)
							, new String[] { "*" + pFileExtension  } ) );
			chooser.setInitialDirectory(pDefaultFile.getParentFile()); 
			chooser.setInitialFileName(pDefaultFile.getName());
			
			mIsFileChooserOpen = true;
			// showSaveDialog blocks until the user closes it; a new Stage serves as owner.
			File outputFile = chooser.showSaveDialog(new Stage());
			if (outputFile == null) return null;
			String pf = outputFile.toString();
			// Adds the extension when missing: "plan" becomes "plan.dxf", while "plan.dxf" is
			// kept.
			if (!pf.endsWith(pFileExtension)) {
				pf = pf + pFileExtension;
			}
			outputFile = new File(pf);
			System.out.println("Serializer.chooseFile(): " + outputFile);
			if (testFile(outputFile)) {
				return outputFile;
			}
			else {
				return null ;
			}
		}
		finally {
			mIsFileChooserOpen = false;
		}
	}
	
	/**
	 * Checks the name with AConstants.testFilename, where '\0' means no bad character, then probes
	 * writability by creating the file. Any failure, including a null file, shows an error alert
	 * and returns false.
	 */
	private static boolean testFile(File pFile) {
		String errMsg = "";
		if (pFile != null) {
			char t = AConstants.testFilename(pFile);
			if (t == '\0') {
				try {
					// The probe file is deleted only if this call created it; an existing file is
					// left alone and still counts as valid.
					if (pFile.createNewFile()) pFile.delete();
					return true;
				}
				catch(Exception ex) {
					errMsg = "\n" + ex.getMessage();				
				}
			}
			else {
				errMsg = String.format("\nillegal character '%c' found", t);
			}
		}
		Alert alert = new Alert(Alert.AlertType.ERROR);
		alert.setTitle(ATextResource.getText("ERROR_TITLE"));
		alert.setHeaderText(null);		
		alert.setContentText(ATextResource.getText("ERROR_INVALID_FILENAME") + errMsg);
		// showAndWait blocks until the alert is closed, so the caller continues only afterwards.
		alert.showAndWait();
		return false;
		
	}
}
