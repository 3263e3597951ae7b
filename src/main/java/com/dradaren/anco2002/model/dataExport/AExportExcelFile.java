/*
 * Builds an Excel workbook in the legacy .xls format through Apache POI HSSF, laid out as the
 * sheet "ancoPLUS-Import", and writes it to a file. The sheet holds either one hard-coded sample
 * position or every position of the current project. Both public methods first put a new workbook
 * into the static mWorkbook field; the private helpers read that field to create styles and fonts,
 * so they work only after that assignment. In both cases row 0 holds the project header, row 1 the
 * "pr" project row, rows 2 to 7 the legend, row 8 the column header, and "po" position rows start
 * at row 9. If the output file cannot be opened, an error dialog is shown; any later failure
 * prints a stack trace and opens the error log.
 */
package com.dradaren.anco2002.model.dataExport;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProject.AProjectV1;

import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;

/**
 * Elementary class which creates an Excel-file using HSSF (HorribleSpreadSheetFormat)
 */
public class AExportExcelFile {

	/**
	 * Palette index used as the solid fill colour of both header rows, the project header and the
	 * position column header.
	 */
	private final static short COLOR_HEADER = 44;
	/**
	 * Workbook for the export now running. Each public method replaces it with a new one before
	 * any helper runs, and the helpers create their styles and fonts inside it.
	 */
	private static HSSFWorkbook mWorkbook = null;

	/**
	 * Creates an Excel-File, providing some example-data. 
	 * 
	 * @param pExcelFile The file where the example-data should be stored.
	 */
	public static void createExcelFileExample(File pExcelFile) {

		FileOutputStream fileOut = null;
		// A new workbook per call means no rows or styles from an earlier export carry over.
		mWorkbook = new HSSFWorkbook();
		
		try {
			// The stream is opened before any sheet is built. A file that cannot be created is
			// reported in a dialog, and nothing else is done.
			fileOut = new FileOutputStream(pExcelFile);
		}
		catch (Exception pEx) {

			JOptionPane.showMessageDialog(
					JOptionPane.getRootFrame(),
					ATextResource.getText("ERROR_SAVE_DATA"),
					ATextResource.getText("ERROR_TITLE"),
					JOptionPane.ERROR_MESSAGE);

			// Returns without writing. The empty workbook built above is just dropped.
			return;

		    }

		// Any exception from here to the close, including one from a helper, is handled only by
		// the stack trace and error log below, with no dialog.
		try {

			HSSFSheet ancoSheet = mWorkbook.createSheet("ancoPLUS-Import");

			// Project header/legend
			short LastExcelRow = 0;
			// Row 0 is the styled project header; the placeholder project row follows in row 1.
			HSSFRow ancoRow = ancoSheet.createRow(LastExcelRow);

			createProjectHeader(ancoRow);
			LastExcelRow++;
			ancoRow = ancoSheet.createRow(LastExcelRow);

			// Example project row: the "pr" marker in column 0 and placeholder text in the four
			// project columns (name, building part, plan number, project number), matching the
			// header above.
			ancoRow.createCell((short) 0).setCellValue("pr");
			ancoRow.createCell((short) 1).setCellValue("xyz");
			ancoRow.createCell((short) 2).setCellValue("xyz");
			ancoRow.createCell((short) 3).setCellValue("xyz");
			ancoRow.createCell((short) 4).setCellValue("xyz");

			// The legend writes the six rows after the current one and returns the last. Starting
			// from 1 it fills rows 2 to 7 and returns 7, so the column header goes into row 8.
			LastExcelRow = createPositionLegend(ancoSheet, LastExcelRow, false);
			LastExcelRow++;
			ancoRow = ancoSheet.createRow(LastExcelRow);
			// false leaves out header columns 25 to 27, because the example row below stops at
			// column 24.
			createPositionHeader(ancoRow, false);

			// Example position
			short ExcelRowCount = 0;

			// Fixed row 9 is the row just after the header in row 8, the same row the first
			// position gets in exportData.
			ancoRow = ancoSheet.createRow((short)9);
			// ExcelRowCount is used as a column index. Each write is followed by an increment, so
			// the values fill columns 0, 1, 2 and on in order.
			ancoRow.createCell(ExcelRowCount).setCellValue("po");
			ExcelRowCount++;

			ancoRow.createCell(ExcelRowCount).setCellValue("001");
			ExcelRowCount++;

			// The float casts widen to double for setCellValue, so these are stored like the plain
			// double literals.
			ancoRow.createCell(ExcelRowCount).setCellValue((float) 10.0);
			ExcelRowCount++;

			ancoRow.createCell(ExcelRowCount).setCellValue((float) 1500.00);
			ExcelRowCount++;

			ancoRow.createCell(ExcelRowCount).setCellValue(2.00);
			ExcelRowCount++;

			ancoRow.createCell(ExcelRowCount).setCellValue(0.70);
			ExcelRowCount++;

			ancoRow.createCell(ExcelRowCount).setCellValue(0.70);
			ExcelRowCount++;

			ancoRow.createCell(ExcelRowCount).setCellValue(6000.00);
			ExcelRowCount++;

			ancoRow.createCell(ExcelRowCount).setCellValue(6000.00);
			ExcelRowCount++;

			ancoRow.createCell(ExcelRowCount).setCellValue(400.00);
			ExcelRowCount++;

			ancoRow.createCell(ExcelRowCount).setCellValue(360.00);
			ExcelRowCount++;

			ancoRow.createCell(ExcelRowCount).setCellValue(400.00);
			ExcelRowCount++;

			ancoRow.createCell(ExcelRowCount).setCellValue(300.00);
			ExcelRowCount++;

			ancoRow.createCell(ExcelRowCount).setCellValue((float) 0.00);
			ExcelRowCount++;

			ancoRow.createCell(ExcelRowCount).setCellValue((float) 0.00);
			ExcelRowCount++;

			ancoRow.createCell(ExcelRowCount).setCellValue((float) 0.00);
			ExcelRowCount++;

			ancoRow.createCell(ExcelRowCount).setCellValue((float) 0.00);
			ExcelRowCount++;

			// Columns 17 to 20 hold list indices that the legend explains: KE 0 = EL_NONE, FORM 1
			// = FORM_RECHTECK, LAGE 0 = LAGE_INNEN, DECKE 1 = DECKE_FUNDAMENT.
			ancoRow.createCell(ExcelRowCount).setCellValue((float) 0.00);
			ExcelRowCount++;

			ancoRow.createCell(ExcelRowCount).setCellValue((float) 1.00);
			ExcelRowCount++;

			ancoRow.createCell(ExcelRowCount).setCellValue((float) 0.00);
			ExcelRowCount++;

			ancoRow.createCell(ExcelRowCount).setCellValue((float) 1.00);
			ExcelRowCount++;

			// Column 21 holds the concrete grade as literal text, where exportData writes the
			// translated text of the position's stored key.
			ancoRow.createCell(ExcelRowCount).setCellValue("C25/30");
			ExcelRowCount++;

			ancoRow.createCell(ExcelRowCount).setCellValue(32.00);
			ExcelRowCount++;

			ancoRow.createCell(ExcelRowCount).setCellValue(20.00);
			ExcelRowCount++;
			
			// Column 24 is the last example cell, so no increment follows. The row spans columns 0
			// to 24, 25 cells, matching the header written with false.
			ancoRow.createCell(ExcelRowCount).setCellValue(20.00);

			// The whole workbook is serialised in one call, and only after every row exists. The
			// stream is closed only on this success path.
			mWorkbook.write(fileOut);
			fileOut.close();

		}
		catch (Exception e) {
			e.printStackTrace();
			ATrace.showErrorLog();
		    }

		} // END createExcelFileExample

	/**
	 * Exports ALL positions of the current project into an Excel-File.
	 * 
	 * @param pExcelFile The file where the data should be stored.
	 */
	
	static public void exportData(File pExcelFile) {

		FileOutputStream fileOut = null;
		// New workbook, as in createExcelFileExample, so the shared helpers style this export
		// only.
		mWorkbook = new HSSFWorkbook();
		
		try {
			// Same early exit as the example method: dialog and return if the file cannot be
			// opened.
			fileOut = new FileOutputStream(pExcelFile);
		}
		catch (Exception pEx) {

			JOptionPane.showMessageDialog(
					JOptionPane.getRootFrame(),
					ATextResource.getText("ERROR_SAVE_DATA"),
					ATextResource.getText("ERROR_TITLE"),
					JOptionPane.ERROR_MESSAGE);

			return;

			}

		try {
			
			HSSFSheet ancoSheet = mWorkbook.createSheet("ancoPLUS-Import");

			// Create project_header
			short LastExcelRow = 0;
			HSSFRow ancoRow = ancoSheet.createRow(LastExcelRow);
			createProjectHeader(ancoRow);

			// The global project must be an AProjectV1. Any other type throws ClassCastException,
			// which lands in the catch below after the header row has been built.
			AProjectV1 ancoProject = (AProjectV1) ALibGlobals.getProject();

			// Get project stuff
			LastExcelRow++;
			ancoRow = ancoSheet.createRow(LastExcelRow);
			// Project row in row 1: the "pr" marker and the four project fields, in the same
			// columns as the project header labels.
			ancoRow.createCell((short) 0).setCellValue("pr");
			ancoRow.createCell((short) 1).setCellValue(ancoProject.getProjectName());
			ancoRow.createCell((short) 2).setCellValue(ancoProject.getBuildingPart());
			ancoRow.createCell((short) 3).setCellValue(ancoProject.getPlanNumber());
			ancoRow.createCell((short) 4).setCellValue(ancoProject.getProjectNumber());

			// true drops the red warning text. As in the example, the legend ends at row 7 and the
			// header goes into row 8.
			LastExcelRow = createPositionLegend(ancoSheet, LastExcelRow, true);
			LastExcelRow++;
			ancoRow = ancoSheet.createRow(LastExcelRow);
			// true adds header columns 25 to 27 for the ancoPLUS type, count and Stahlpilz type
			// written at the end of each row.
			createPositionHeader(ancoRow, true);

			/* 
			 * Now get the list of APositions and write every
			 * single position to a new Excel-row
			 */

			I_ProjectTreePanel ancoTreePanel = (I_ProjectTreePanel) ALibGlobals.getProjectTreePanel();
			// Get the project root node
			DefaultMutableTreeNode ancoNodeProject = (DefaultMutableTreeNode) ancoTreePanel.getProjectTree().getRoot();
			// The last child of the root is the positions folder
			DefaultMutableTreeNode ancoNodePositionFolder = (DefaultMutableTreeNode) (ancoNodeProject).getLastChild();
			// Only direct children of the root's last child are visited. Nodes deeper in the tree
			// are not exported.
			int iPositionCount = ancoNodePositionFolder.getChildCount();

			for (int ii = 0; ii < iPositionCount; ii++) {

				DefaultMutableTreeNode ancoPositions = (DefaultMutableTreeNode) ancoNodePositionFolder.getChildAt(ii);

				// Nodes whose user object is not an APosition are skipped before the row index
				// moves, so exported rows stay contiguous with no blank rows.
				if (!(ancoPositions.getUserObject() instanceof APosition)) {
					continue;
				}

				APosition ancoPosition = (APosition) ancoPositions.getUserObject();

				// Column index is reset for each position. The row index advances before
				// createRow, so the first position lands in row 9.
				short ExcelRowCount = 0;
				LastExcelRow++;
				ancoRow = ancoSheet.createRow(LastExcelRow);
				
				// Position
				ancoRow.createCell(ExcelRowCount).setCellValue("po");
				ExcelRowCount++;
				
				// Position-Name 
				ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getPositionName());
				ExcelRowCount++;
				
				// Anzahl Stuetzen
				ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getNumberOfSupports());
				ExcelRowCount++;
				
				// Qr
				ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getQR());
				ExcelRowCount++;
				
				// Q
				ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getQ());
				ExcelRowCount++;
				
				// Ugx
				ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getUGx());
				ExcelRowCount++;
				
				// Ugy
				ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getUGy());
				ExcelRowCount++;
				
				// Lx
				if (ancoPosition.getDecke().equals("DECKE_FLACH")) {
					// If getDecke returns the "DECKE_FLACH" key, columns 7 and 8 take the maximum
					// spans; otherwise they take LFx and LFy. getDecke must not return null, since
					// equals is called on it.
					ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getMaxSpannweiteX());
					ExcelRowCount++;
					// Ly
					ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getMaxSpannweiteY());
					}
				else {
					ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getLFx());
					ExcelRowCount++;
					// Ly
					ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getLFy());
					}
				// Shared increment after both branches. Each branch moves once between X and Y, so
				// Lx is always in column 7, Ly in column 8, and DO in column 9.
				ExcelRowCount++;
				
				// DO
				ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getDO());
				ExcelRowCount++;
							
				// HM
				ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getHM());
				ExcelRowCount++;
			
				// B
				if (ancoPosition.isVisibleFieldB()) {
					// When a field is not visible, 0.0 is written instead of leaving the cell
					// empty. Columns 11 to 16 (B, D, RB, RD, b1, b2) therefore always hold a
					// number.
					ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getBeff());
					}
				else {
					ancoRow.createCell(ExcelRowCount).setCellValue(0.0);
				    }						
				ExcelRowCount++;

				// D
				if (ancoPosition.isVisibleFieldD()) {
					ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getDeff());
					}
				else {
					ancoRow.createCell(ExcelRowCount).setCellValue(0.0);
					}
				ExcelRowCount++;
				
				// RB
				if (ancoPosition.isVisibleFieldRB()) {
					ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getRB());
					}
				else {
					ancoRow.createCell(ExcelRowCount).setCellValue(0.0);
				    }						
				ExcelRowCount++;

				// RD
				if (ancoPosition.isVisibleFieldRD()) {
					ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getRD());
					}
				else {
					ancoRow.createCell(ExcelRowCount).setCellValue(0.0);
					}
				ExcelRowCount++;
				
				// b1
				if (ancoPosition.isVisibleFieldB1()) {
					ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getB1());
					}
				else {
					ancoRow.createCell(ExcelRowCount).setCellValue(0.0);
					}
				ExcelRowCount++;
				
				// b2
				if (ancoPosition.isVisibleFieldB2()) {
					ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getB2());
					}
				else {
				  	ancoRow.createCell(ExcelRowCount).setCellValue(0.0);
					}
				// Columns 17 to 20 hold the position of the stored value in its ADefines list, the
				// numbering the legend rows describe. A value missing from its list is written as
				// -1.
				ExcelRowCount++;

				// KE
				ancoRow.createCell(ExcelRowCount).setCellValue(
				    toEnumValue(ancoPosition.getEccentricLoadID(), ADefines.EL_IMPORT_VALUES)
				    );
				ExcelRowCount++;
				
				// FORM
				ancoRow.createCell(ExcelRowCount).setCellValue(
				    toEnumValue(ancoPosition.getForm(), ADefines.OPTION_FORM)
                    );
				ExcelRowCount++;
				
				// Lage
				ancoRow.createCell(ExcelRowCount).setCellValue(
				    toEnumValue(ancoPosition.getLage(), ADefines.OPTION_LAGE)
		            );
				ExcelRowCount++;
				
				// Decke
				ancoRow.createCell(ExcelRowCount).setCellValue(
                    toEnumValue(ancoPosition.getDecke(), ADefines.OPTION_DECKE)
                    );
				// Column 21 gets the translated text for the stored concrete-quality key, not an
				// index.
				ExcelRowCount++;
				
				// Betonqualitaet
				ancoRow.createCell(ExcelRowCount).setCellValue(
                    ATextResource.getText(ancoPosition.getBetonQualitaet())
                    );
				ExcelRowCount++;

				// Dmax
				ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getDmax());
				
				// BU-Top
				ExcelRowCount++;
				// Columns 23 and 24 take BU-Top and BU-Down. The increment sits before each write
				// here, not after, which gives the same column sequence.
				ancoRow.createCell(ExcelRowCount).setCellValue(
                    ancoPosition.getBUTop()
                    );
				
				// BU-Down
				ExcelRowCount++;
				ancoRow.createCell(ExcelRowCount).setCellValue(
                    ancoPosition.getBUDown()
                    );

				// AncoPLUS data
				ExcelRowCount++;
				// Columns 25 to 27 are written only by this method. Their header cells exist only
				// when createPositionHeader gets true.
				ancoRow.createCell(ExcelRowCount).setCellValue(
				    ancoPosition.getAncoPlusTyp()
				    );
				ExcelRowCount++;
				ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getAncoPlusAnzahl());
				ExcelRowCount++;
				ancoRow.createCell(ExcelRowCount).setCellValue(ancoPosition.getStahlpilzTyp());
			}

			// All rows are written in one call after the loop; a project with no positions still
			// yields header, legend and column header.
			mWorkbook.write(fileOut);
			fileOut.close();

		}
		catch (Exception e) {
			e.printStackTrace();
			ATrace.showErrorLog();
		}

	} // END of exportData

	/**
	 * Writes the five styled cells of the project header into columns 0 to 4 of the given row. It
	 * needs mWorkbook to be set, and each call adds a new cell style to that workbook.
	 */
	private static void createProjectHeader(HSSFRow pExcelRow) {

		
		// Create style -> project_header
		HSSFCellStyle pHeaderStyle = mWorkbook.createCellStyle();
		// Fill colour has no effect without the solid pattern set on the next line.
		pHeaderStyle.setFillForegroundColor(COLOR_HEADER);
		pHeaderStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

		HSSFCell cell = null;
		
		cell = pExcelRow.createCell((short) 0);
		cell.setCellStyle(pHeaderStyle);
		// "#" in column 0 marks header and legend rows, unlike the "pr" and "po" data rows.
		cell.setCellValue("#");
		
		cell = pExcelRow.createCell((short) 1);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_IMPORT_DIALOG_PROJECTNAME"));
		
		cell = pExcelRow.createCell((short) 2);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_IMPORT_DIALOG_BUILDINGPART"));
		
		cell = pExcelRow.createCell((short) 3);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_IMPORT_DIALOG_PLANNUMBER"));

		cell = pExcelRow.createCell((short) 4);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_IMPORT_DIALOG_PROJECTNUMBER"));

		} // END createProjectHeader



	/**
	 * Writes the legend rows describing the enumeration values.
	 * 
	 * @param pSheet the worksheet
	 * @param pLastRow index of the last row
	 * @param pExportProject flag; if false, a warning is printed
	 * @return index of the last written row
	 */
	private static short createPositionLegend(HSSFSheet pSheet, short pLastRow, boolean pExportProject) {

		// The row index is raised before each createRow, so the first legend row is pLastRow + 1.
		// Six rows are written in all, and pLastRow + 6 is returned (1 gives rows 2 to 7 and
		// returns 7).
		HSSFRow pLegend = null;
		HSSFCellStyle pStyle = null;
		HSSFCell pCell = null;
		
		pLastRow++;
		pLegend = pSheet.createRow(pLastRow);
		pLegend.createCell((short) 0).setCellValue("#");
		
		pLastRow++;
		pLegend = pSheet.createRow(pLastRow);
		pLegend.createCell((short) 0).setCellValue("#");

		// LAGE: 0=INNEN, 1=RAND
		pLegend.createCell((short) 19).setCellValue("0=" + ATextResource.getText("LAGE_INNEN"));
		
		// Legend cells sit in the same columns the header uses for the coded values: 17 KE, 18
		// FORM, 19 LAGE, 20 DECKE. Each cell gives one index with its translated text, e.g. "1="
		// plus the LAGE_RAND text in column 19.
		pLastRow++;
		pLegend = pSheet.createRow(pLastRow);
		pLegend.createCell((short) 0).setCellValue("#");
		pLegend.createCell((short) 19).setCellValue("1=" + ATextResource.getText("LAGE_RAND"));
		
		// FORM: 0=RUND, LAGE: 2=ECK
		// DECKE: 0=BODEN
		pLastRow++;
		pLegend = pSheet.createRow(pLastRow);
		pLegend.createCell((short) 0).setCellValue("#");

		pLegend.createCell((short) 18).setCellValue("0=" + ATextResource.getText("FORM_RUND"));
		pLegend.createCell((short) 19).setCellValue("2=" + ATextResource.getText("LAGE_ECK"));
		pLegend.createCell((short) 20).setCellValue("0=" + ATextResource.getText("DECKE_BODEN"));

		// KE: 0=NONE, FORM: 1=RECHTECK, LAGE: 3=WAND
		// DECKE: 1=FUNDAMENT
		pLastRow++;
		pLegend = pSheet.createRow(pLastRow);
		pLegend.createCell((short) 0).setCellValue("#");

		// Warning only for the example file
		if (!pExportProject) {
			// Only for the example file: a red-font style is added to the workbook, and the
			// warning text goes into column 1 of the fifth legend row (row 6 when called with 1).
			pStyle = mWorkbook.createCellStyle();
			HSSFFont pFont = mWorkbook.createFont();
			pFont.setColor(IndexedColors.RED.getIndex());
			pStyle.setFont(pFont);
			pCell = pLegend.createCell((short)1);
			pCell.setCellStyle(pStyle);
			pCell.setCellValue(ATextResource.getText("LABEL_EXPORT_TABLE_WARNING"));
		}

		pLegend.createCell((short) 17).setCellValue("0=" + ATextResource.getText("EL_NONE"));
		pLegend.createCell((short) 18).setCellValue("1=" + ATextResource.getText("FORM_RECHTECK"));
		pLegend.createCell((short) 19).setCellValue("3=" + ATextResource.getText("LAGE_WAND"));
		pLegend.createCell((short) 20).setCellValue("1=" + ATextResource.getText("DECKE_FUNDAMENT"));

		// KE: 1=VD, FORM: 2=OVAL, LAGE: 4=ESECK
		// DECKE: 2=FLACH
		pLastRow++;
		pLegend = pSheet.createRow(pLastRow);
		pLegend.createCell((short) 0).setCellValue("#");

		// Description texts in the last legend row sit directly above columns 12 to 15 of the
		// column header written next.
		pLegend.createCell((short) 12).setCellValue(ATextResource.getText("LABEL_EXPORT_TABLE_DESCRIPTION_B"));
		pLegend.createCell((short) 13).setCellValue(ATextResource.getText("LABEL_EXPORT_TABLE_DESCRIPTION_RD"));
		pLegend.createCell((short) 14).setCellValue(ATextResource.getText("LABEL_EXPORT_TABLE_DESCRIPTION_RB"));
		pLegend.createCell((short) 15).setCellValue(ATextResource.getText("LABEL_EXPORT_TABLE_DESCRIPTION_B12"));
		pLegend.createCell((short) 17).setCellValue("1=" + ATextResource.getText("EL_VD"));
		pLegend.createCell((short) 18).setCellValue("2=" + ATextResource.getText("FORM_OVAL"));
		pLegend.createCell((short) 19).setCellValue("4=" + ATextResource.getText("LAGE_ESECK"));
		pLegend.createCell((short) 20).setCellValue("2=" + ATextResource.getText("DECKE_FLACH"));
		
		// The caller uses this index to place the column header in the next row.
		return pLastRow;
	} // END createPositionLegend


	// Create data-header
	private static void createPositionHeader(HSSFRow pExcelRow, boolean pExportProject) {
		
		// A new fill style per call, built like the one in createProjectHeader, so both header
		// rows look the same.
		HSSFCellStyle pHeaderStyle = mWorkbook.createCellStyle();
		pHeaderStyle.setFillForegroundColor(COLOR_HEADER);
		pHeaderStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);

		HSSFCell cell = null;

		cell = pExcelRow.createCell((short) 0);
		cell.setCellStyle(pHeaderStyle);
		// Column 0 again carries the "#" marker, so this header row is told apart from "po" data
		// rows.
		cell.setCellValue("#");
		
		cell = pExcelRow.createCell((short) 1);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("PRINT_POSITION"));
		
		cell = pExcelRow.createCell((short) 2);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("PRINT_ANZAHL"));
		
		cell = pExcelRow.createCell((short) 3);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_LOAD_QR"));

		cell = pExcelRow.createCell((short) 4);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_LOAD_NUTZLAST_Q"));

		cell = pExcelRow.createCell((short) 5);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_IMPORT_DIALOG_TABLE_HEADER_RX"));

		cell = pExcelRow.createCell((short) 6);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_IMPORT_DIALOG_TABLE_HEADER_RY"));

		cell = pExcelRow.createCell((short) 7);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_IMPORT_DIALOG_TABLE_HEADER_LX"));

		cell = pExcelRow.createCell((short) 8);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_IMPORT_DIALOG_TABLE_HEADER_LY"));

		cell = pExcelRow.createCell((short) 9);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_IMPORT_DIALOG_TABLE_HEADER_H"));

		cell = pExcelRow.createCell((short) 10);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_IMPORT_DIALOG_TABLE_HEADER_D"));

		cell = pExcelRow.createCell((short) 11);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_IMPORT_DIALOG_TABLE_HEADER_A"));

		cell = pExcelRow.createCell((short) 12);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_IMPORT_DIALOG_TABLE_HEADER_B"));

		cell = pExcelRow.createCell((short) 13);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_IMPORT_DIALOG_TABLE_HEADER_RA"));

		cell = pExcelRow.createCell((short) 14);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_IMPORT_DIALOG_TABLE_HEADER_RB"));
		
		cell = pExcelRow.createCell((short) 15);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_IMPORT_DIALOG_TABLE_HEADER_B1"));
		
		cell = pExcelRow.createCell((short) 16);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_IMPORT_DIALOG_TABLE_HEADER_B2"));

		cell = pExcelRow.createCell((short) 17);
		cell.setCellStyle(pHeaderStyle);
		// Column 17 is headed by the literal "ke", not by a text resource like the other columns.
		cell.setCellValue("ke");
		
		cell = pExcelRow.createCell((short) 18);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_OPTIONS_FORM"));

		cell = pExcelRow.createCell((short) 19);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_OPTIONS_LAGE"));

		cell = pExcelRow.createCell((short) 20);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_OPTIONS_DECKE"));

		cell = pExcelRow.createCell((short) 21);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_OPTIONS_BETONQUALITAET"));

		cell = pExcelRow.createCell((short) 22);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_LOAD_DMAX"));

		cell = pExcelRow.createCell((short) 23);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_IMPORT_DIALOG_TABLE_HEADER_CO"));

		cell = pExcelRow.createCell((short) 24);
		cell.setCellStyle(pHeaderStyle);
		cell.setCellValue(ATextResource.getText("LABEL_IMPORT_DIALOG_TABLE_HEADER_CU"));

		// Columns 25 to 27 are headed only for a project export, matching the three trailing
		// values exportData writes per position.
		if (pExportProject) {
			cell = pExcelRow.createCell((short) 25);
			cell.setCellStyle(pHeaderStyle);
			cell.setCellValue(ATextResource.getText("LABEL_ANCOPLUS_TYPE"));
			
			cell = pExcelRow.createCell((short) 26);
			cell.setCellStyle(pHeaderStyle);
			cell.setCellValue(ATextResource.getText("LABEL_ANCOPLUS_NUMBER"));
			
			cell = pExcelRow.createCell((short) 27);
			cell.setCellStyle(pHeaderStyle);
			cell.setCellValue(ATextResource.getText("LABEL_PILZ_TYPE"));
		}
			
	} // END createPositionHeader


	/**
	 * Returns the index of the first entry equal to pValue, or -1 if the list is null or holds no
	 * such entry. With a list {"X","Y"} and value "Y" the result is 1; with duplicates the lowest
	 * index wins.
	 */
	private static int toEnumValue(String pValue, String pList[]) {
		if (pList != null) {
			for (int i = 0; i < pList.length; i++) {
				// pValue must not be null: equals is called on it, so a null value throws
				// NullPointerException, while null entries in the list just never match.
				if (pValue.equals(pList[i])) {
					return i;
				}
			}
		}
		// -1 is written into the cell unchanged, so an unknown value shows up in the sheet as -1.
		return -1;
	}



} // END
