/*
 * Prints a table of positions with diameter, length, steel, left and right terminators, piece
 * count, a shape drawing, weights and QR codes, in two passes over the same stock list. A call
 * with mPrintMode == -1 is the layout pass: it measures each position's row count into
 * mLinesOfPosition and splits the list into pages in mPageIndex and mNumberOfPages. Every other
 * call renders a single page from those arrays, so each list must get its layout pass before any
 * of its pages is rendered. The first page of each list also gets the title, owner logo, project
 * QR codes and address or info header. Outside the external version it also gets a recap of
 * positions, pieces, weights per steel, fittings and material.
 */
package com.dradaren.eList.print;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.print.APrint;
import ch.aliter.jALib.production.I_Stock;
import ch.mbh.eList.Defines;
import ch.mbh.eList.database.EListDB;
import ch.mbh.eList.project.I_CustomerPositionDAO;
import ch.mbh.eList.utils.ProductStatistic;
import ch.mbh.eList.utils.ProductStatisticDiameterComparator;

import com.dradaren.eList.project.CustomerPosition;
import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.AProductGroup;
import com.dradaren.ironList.elistdb.ASteel;
import com.dradaren.ironList.elistdb.A_AProductBCB;
import com.dradaren.ironList.graphics.ADrawList;
import com.dradaren.ironList.graphics.AShapeSchema;
import com.dradaren.ironList.production.dao.AStock;
import com.dradaren.ironList.project.APosition;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.imageio.ImageIO;

public class Eisenliste extends EisenBestellListe {
	
	/**
	 * Extra height reserved below a box position's shape for its ground-plan drawing; the layout
	 * pass adds it only in the external version, and rendering uses it as the vertical size of
	 * that drawing.
	 */
	private static final int DEFAULT_BOX_DRAWING_HEIGHT = 50;
	/**
	 * QR code images are scaled to this many table rows, both when drawn and when the layout pass
	 * derives the minimum drawing height from the first position's code.
	 */
	private static final int ROWS_FOR_QR_CODE = 3;
	/**
	 * Row count per position, written by the layout pass and read back while rendering; the lookup
	 * works only with the same position objects as keys.
	 */
	private static Map<APosition, Integer> mLinesOfPosition = new HashMap<APosition, Integer>();
	private int[][] mPageIndex = new int[2][]; // start index into the stock list for each page, per list
	/**
	 * Count of positions per list that the layout pass actually places. Positions whose box is
	 * switched off are not counted. The recap prints this count.
	 */
	private int[] mNumberOfPositions = new int[2];
	
	/**
	 * Single instance reused by create, so the page split computed in the layout pass is still in
	 * mPageIndex when later calls render the pages.
	 */
	private static Eisenliste mInstance = null;
	
	/**
	 * erzeugt die Eisenliste
	 * @param pPageIndex Seitenindex
	 * @return Ergebnis von createDocument
	 */
	public static int create(Integer pPageIndex) {
		// Created lazily on the first call; every later call works on the same object and its
		// stored layout.
		if (mInstance == null) {
			mInstance = new Eisenliste();
		}
		return mInstance.createDocument(pPageIndex);
	}

	/**
	 * erzeugt eine Seite der Liste; im Modus -1 wird nur die Seitenaufteilung berechnet
	 * @param pStage
	 * @return Seitenzahl der Liste
	 */
	@Override
	protected int createPage(Vector<I_Stock> pStockList, int pList, int pPrintPageNumber, int pPreviousPages, int pStage) {
		// Filled only in the layout pass; a page break switches the usable table height to this
		// value, because later pages carry no recap block.
		int tableSizeWithoutHeader = 0;
        int stockSize = pStockList.size();
		// Page number within the current list. For example, with pPreviousPages 3, print page 4 of
		// list 1 is list page 1; for list 0 it equals the print page number.
		int listPageNumber = pPrintPageNumber - pList * pPreviousPages;
		
		// In the render pass a negative list page, or a list 0 page past its computed count,
		// returns the page count before anything is drawn.
		if (mPrintMode != -1) {
			if (
				listPageNumber < 0
				||
				(
					pList == 0 &&
					listPageNumber+1 > mNumberOfPages[0]
				)
					) {
				return mNumberOfPages[pList];
			}
		}

		// Column offsets in table column units; the QR code shares column 0 with the position
		// name, and the shape drawing spans colShape up to colWeight.
		int colPosition     = 0;
		int colQRcode       = colPosition;
		int colDiameterLength = colPosition + 12;
		int colSteel        = colPosition + 24;
		int colLeftTerm     = colPosition + 45;
		int colRigthTerm    = colPosition + 67;
		int colNumber       = colPosition + 89;
		int colShape        = colPosition + 99;
		int colWeight       = colPosition + 170;
		
		newPage();
		setFont(APrint.FONT_DIALOG_PLAIN_9);
		newLine(3);
		
		// The footer's page total adds both lists and the legend pages, so it is only correct once
		// both lists have been laid out.
		createFooter(pPrintPageNumber, (mNumberOfPages[0]+mNumberOfPages[1]+mNumberOfLegendPages), true);

		// Only the layout pass resets the counters. mLinesOfPosition is static and keyed by
		// position, so it is cleared once at the first list and then shared by both lists.
		if (mPrintMode == -1) {
			tableSizeWithoutHeader = getTableSize();
			mNumberOfPositions[pList] = 0;
			if (pList == 0)
				mLinesOfPosition.clear();
		}
        
		// Top of the page body after the footer; the layout pass moves the cursor back here on
		// each page break to measure the header of the following page.
		int headerOffsetY = getCursorYPos();
		int summarySpace = 0;
		// The full header appears only on the first page of a list: print page 0 for list 0, and
		// print page pPreviousPages for list 1, for example page 3 when list 0 has three pages.
		if (pPrintPageNumber != 0 && pPrintPageNumber != ((pList) * pPreviousPages)
		) { 
			try {
				createExternPageHeader();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			// Starts as an absolute Y position; only the internal branch below turns it into the
			// height of the header and recap block.
			summarySpace = getCursorYPos();
			
			///////////////////////////////////
			// titel
			///////////////////////////////////
			createEListHeader(pStage);
		
			try {
				newLine(-1);

				/////////////////////////////////////
				// owner logo
				/////////////////////////////////////
				if (mOwner != null) {
					// The logo path comes from the owner's address; a read failure is caught below
					// and skips the project QR codes that follow in the same try block.
					AAddress ownerAddress = mOwner.getAddressObject();
					if (ownerAddress != null) {
						String ownerLogoPath = ownerAddress.getFirmLogo();
						if (ownerLogoPath != null && !ownerLogoPath.isEmpty()) {
							File ownerLogoFile = new File(ownerLogoPath);
							BufferedImage bi = ImageIO.read(ownerLogoFile);
							drawImage(bi, 100, 70);
						}
					}
				}

				newLine(-1);
				
				//////////////////////////////////////
				// QR codes am Seitenrand
				//////////////////////////////////////
				Image[] images = mProject.getCodeImages();
				if (images != null && images.length > 0) {
					// am rechten Seitenrand
					int xPos = (int) (mPageWidth - images.length * images[0].getWidth(null));

					for (int ii = 0; ii < images.length; ii++) {
						setCursorXPos(xPos);
						drawImage((BufferedImage) images[ii]);
						xPos += images[ii].getWidth(null);
					}
					newLine(10);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
    		
			///////////////////////////////////////////
			// page header
			///////////////////////////////////////////
			createExternPageHeader();
		
			///////////////////////////////////////////////////////
			// address header or info header
			///////////////////////////////////////////////////////
			if (mProperties.getPrintWithAddresses()) {
				createAddressHeader();
			} else {
				createInfoHeader();
			}

			// The recap block and the tab stops it uses are built only when the list is not the
			// external version.
			if (!isExternalVersion()) {
				///////////////////////////////////////////////
				// mass summery for all positions on this page
				///////////////////////////////////////////////
				String col_weights_label_left = "col0";
				String col_weights_value_left = "colwvl";
				String col_weights_label_right = "colwlr";
				String col_weights_value_right = "colwvr";

				createTab(col_weights_label_left, 0);
				createTab(col_weights_value_left, 150);
				createTab(col_weights_label_right, 250);
				createTab(col_weights_value_right, 410);

				//---------------------------------------------
				// munuffen summery for all positions on a page
				// two columns
				//---------------------------------------------

				String col_fittings_label = "col0";
				String col_fittings_label_types_col1 = "colflt1";
				String col_fittings_types_col1 = "colft1";
				String col_fittings_descr_col1 = "colfd1";
				String col_fittings_types_col2 = "colft2";
				String col_fittings_label_types_col2 = "colflt2";
				String col_fittings_descr_col2 = "colfd2";

				createTab(col_fittings_label, 0);

				createTab(col_fittings_label_types_col1, 0);
				createTab(col_fittings_types_col1, 30);
				createTab(col_fittings_descr_col1, 110);

				createTab(col_fittings_label_types_col2, 280);
				createTab(col_fittings_types_col2, 310);
				createTab(col_fittings_descr_col2, 390);

				//---------------------------------------------
				// material summery for all positions on a page
				//---------------------------------------------

				String col_material_label = "col0";
				String col_material_diameter = "colmd";
				String col_material_total = "colmtot";
				String col_material_fix = "colmfix";
				String col_material_bgn = "colmbgn";
				String col_material_bgs = "colmbgs";

				createTab(col_material_label, 0);
				createTab(col_material_diameter, 120);
				createTab(col_material_total, 160);
				createTab(col_material_fix, 280);
				createTab(col_material_bgn, 350);
				createTab(col_material_bgs, 420);

				newLine();
				setFont(APrint.FONT_DIALOG_BOLD_10);
				trPrintUL("PRINT_REKAPITULATION", col_weights_label_left);

				newLine();

				setFont(APrint.FONT_DIALOG_PLAIN_10);
           
				trPrint("PRINT_NUMBER_OF_POSITIONS");
				// The count comes from the previous layout pass; during the layout pass itself it
				// has just been reset and is counted only further down.
				print(String.valueOf(mNumberOfPositions[pList]), col_weights_value_left);

				// Total pieces over all stock entries: a position whose begin terminator is a box
				// counts once per box.
				int pcsTotal = 0;
				for (int ii= 0; ii < pStockList.size(); ii++)
				{
					I_Stock stock = pStockList.get(ii);
					APosition position = (APosition) stock.getDefaultProjectNode();
					ADrawList drawingList = position.getDrawList();
					ASteel steelShape = ((ASteel) drawingList.getElement("sr"));
					AProduct terminatorBegin = null;
					// The plan mode chooses where terminators come from: the shape schema, or the
					// steel element "sr" directly.
					int plan = mProperties.isDrawingShape() ? 1 : AShapeSchema.PLAN_SCHEMA;

					if (plan == AShapeSchema.PLAN_SCHEMA)
					{
						AShapeSchema schema = steelShape.getShapeSchema();
						terminatorBegin = schema.getTerminatorBegin();
					}
					else
					{
						terminatorBegin = steelShape.getTerminatorBegin();
					}
					int boxCount = 1;
					if (terminatorBegin != null && terminatorBegin instanceof A_AProductBCB) {
						A_AProductBCB bcbBegin = ((A_AProductBCB) terminatorBegin);
						if (bcbBegin != null) {
						
							// For box terminators the piece count is multiplied by the stock's box
							// count.
							boxCount = ((AStock)stock).getBoxCount();
						}
					}
					// For example, 3 boxes of a position with 4 pieces add 12.
					pcsTotal += (boxCount * position.getNumberOfPositions());
				}
				
				print(ATextResource.getText("PRINT_NUMBER_OF_RODS"), col_weights_label_right);
				print(String.valueOf(pcsTotal)+" Stk", col_weights_value_right);
           
				newLine();
           
				// Remembered so that the per-steel weights can be printed in the right column
				// beside the three left-hand weight lines.
				int yPosLeft = getCursorYPos();

				setFont(APrint.FONT_DIALOG_PLAIN_10);
				trPrint("PRINT_WEIGHT_TOTAL");
           
				double weightTotal = 0;
				double weightFIX = 0;
				double weightBGS = 0;
           
				// Lengthen type 2 switches every weight and length on the list to the theoretical
				// values; any other type uses the actual ones.
				if (mProperties.getLengthenType() == 2) {
					weightTotal = mProperties.getTheoreticalWeightTotal(pList);
					weightFIX = mProperties.getTheoreticalWeightFIX(pList);
					weightBGS = mProperties.getTheoreticalWeightBGS(pList);
				} else {
					weightTotal = mProperties.getWeightTotal(pList);
					weightFIX = mProperties.getWeightFIX(pList);
					weightBGS = mProperties.getWeightBGS(pList);
				}
           
				print(APrint.FORMAT_00.format(weightTotal)+" kg", col_weights_value_left);

				newLine();
				trPrint("PRINT_WEIGHT_FIX");
				print(APrint.FORMAT_00.format(weightFIX)+" kg", col_weights_value_left);

				newLine();
				trPrint("PRINT_WEIGHT_BGS");
				print(APrint.FORMAT_00.format(weightBGS)+" kg", col_weights_value_left);
           
				// Returns to the line of the total weight so the steel entries start level with
				// it.
				setCursorYPos(yPosLeft);

				//-----------------------
				// mass summary per steel
				//-----------------------

				int newLineNextBlock = 3;
				Map<String, Double[]> steelSummery = mProperties.getSteelWeightSummery(pList);
				if (steelSummery != null && !steelSummery.isEmpty()) {
           	   
					for (Map.Entry<String, Double[]> entry : steelSummery.entrySet()) {
						print(String.format(ATextResource.getText("PRINT_WEIGHT_STEEL"), entry.getKey()), col_weights_label_right);
						if (mProperties.getLengthenType() == 2) {
							// Each steel entry holds two weights: index 1 is the theoretical
							// weight and index 0 the actual one.
							print(APrint.FORMAT_00.format(entry.getValue()[1])+" kg", col_weights_value_right);
						} else {
							print(APrint.FORMAT_00.format(entry.getValue()[0])+" kg", col_weights_value_right);
						}
						newLine();
						if (newLineNextBlock > 0)
							newLineNextBlock--;
					}
				}

				//---------------------------
				// muffen summery
				//---------------------------

				newLine();

				setFont(APrint.FONT_DIALOG_BOLD_10);
				newLine(newLineNextBlock);
				trPrintUL("PRINT_MUFFEN", col_fittings_label);

				newLine();
				
				trPrintUL("PRINT_MUFFEN_TYPE", col_fittings_label_types_col1);
				trPrintUL("PRINT_MUFFEN_DESCRIPTION", col_fittings_descr_col1);

				trPrintUL("PRINT_MUFFEN_TYPE", col_fittings_label_types_col2);
				trPrintUL("PRINT_MUFFEN_DESCRIPTION", col_fittings_descr_col2);
				
				setFont(APrint.FONT_DIALOG_PLAIN_10);
				Map<String, ProductStatistic> terminatorSummery = mProperties.getTerminatorSummery(pList);
				if (terminatorSummery != null && !terminatorSummery.isEmpty())
				{
					// Sorted by the diameter comparator, then split so that the first column takes
					// the larger half. For example, 5 entries give 5 - 5/2 = 3 in column one and 2
					// in column two.
					List<ProductStatistic> sortedList = new ArrayList<ProductStatistic>(terminatorSummery.values());
					Collections.sort(sortedList, new ProductStatisticDiameterComparator());
					int blockCount = sortedList.size();
					blockCount -= blockCount/2;
					
					int lineNr = 1;
					int yPos = 0;

					for (ProductStatistic entry : sortedList)
					{
						newLine();
						if (lineNr <= blockCount) {
							if (lineNr == 1) {
								// Captured after the first newLine, so the first line of the
								// second column lands on the same line as the first entry.
								yPos = getCursorYPos();
							}
							
							print(APrint.FORMAT0000.format(entry.getTotalNumber()), col_fittings_types_col1, (byte) 3);
							print(String.format(" x %s", entry.getArticleNumber()), col_fittings_types_col1);
							print(printSubstring(ATextResource.getText(entry.getProductDescription()), 30), col_fittings_descr_col1);
						} else {
							if (lineNr == blockCount+1) {
								// The newLine above has already advanced the cursor; resetting it
								// to yPos prints the second column level with the first.
								setCursorYPos(yPos);
							}
							
							print(APrint.FORMAT0000.format(entry.getTotalNumber()), col_fittings_types_col2, (byte) 3);
							print(String.format(" x %s", entry.getArticleNumber()), col_fittings_types_col2);
							print(printSubstring(ATextResource.getText(entry.getProductDescription()), 30), col_fittings_descr_col2);
						}
						lineNr++;
					}
				} else {
					// With no fittings, a single line of dashes fills both columns.
					newLine();
					print("-----", col_fittings_types_col1);
					print("-----", col_fittings_types_col2);
				}

				//---------------------------
				// material summery
				//---------------------------

				setFont(APrint.FONT_DIALOG_BOLD_10);
				newLine(3);
				trPrintUL("PRINT_MATERIAL", col_material_label);
				trPrintUL("PRINT_MATERIAL_DIAMETER", col_material_diameter);
				trPrintUL("PRINT_MATERIAL_WEIGHT_TOTAL", col_material_total);
				trPrintUL("PRINT_MATERIAL_WEIGHT_FIX", col_material_fix);
				trPrintUL("PRINT_MATERIAL_WEIGHT_BGN", col_material_bgn);
				trPrintUL("PRINT_MATERIAL_WEIGHT_BGS", col_material_bgs);

				setFont(APrint.FONT_DIALOG_PLAIN_10);
				// Iterates every steel of every group. Weight kinds 1, 2 and 3 are printed as FIX,
				// BGN and BGS, and kind 0 supplies the length used as a filter.
				AProductGroup[] groupList = EListDB.getSteelGroups();
				for(int ii = 0; ii < groupList.length; ii++) {
					AProductGroup group = groupList[ii];
					int n = group.size();

					for(int jj = 0; jj < n; jj++) {
						ASteel steel = (ASteel) group.get(jj);
						double fix = 0;
						double bgn = 0;
						double bgs = 0;
						double tot = 0;
						if (mProperties.getLengthenType() == 2) {
							int length = steel.getTotalTheoreticalLength(pList, 0);

							// A steel contributes only when it has length in this list and is
							// flagged for the summary; otherwise its weights stay zero.
							if (length > 0 && steel.isInSummary()) {
								fix = steel.getTotalTheoreticalWeight(pList, 1);
								bgn = steel.getTotalTheoreticalWeight(pList, 2);
								bgs = steel.getTotalTheoreticalWeight(pList, 3);
							}
						} else {
							int length = steel.getTotalLength(pList, 0);

							if (length > 0 && steel.isInSummary()) {
								fix = steel.getTotalWeight(pList, 1);
								bgn = steel.getTotalWeight(pList, 2);
								bgs = steel.getTotalWeight(pList, 3);
							}
						}
						tot = fix + bgn + bgs;
						// Steels with a zero total get no line.
						if (tot > 0)
						{
							newLine();
							print(ATextResource.getText("PRODUCT_NAME_"+steel.getType()));
							print(APrint.FORMAT0000.format(steel.getD()), col_material_diameter);
							print(printFormat_00(tot), col_material_total);
							print(printFormat_00(fix), col_material_fix);
							print(printFormat_00(bgn), col_material_bgn);
							print(printFormat_00(bgs), col_material_bgs);
						}
					}
				}
				
				// Height from the start of the header to the end of the material block.
				summarySpace = getCursorYPos() - summarySpace;
			}
		}
		setFont(APrint.FONT_DIALOG_PLAIN_9);
		newLine(2);

		// Usable table height for this page in rows; the layout pass keeps it for the first page
		// and then replaces it with tableSizeWithoutHeader after a break.
		int tableSize = makeTable(185) + 2;
		// Pixel width of the shape column, spanning 71 column units from colShape to colWeight.
		int imageColumnWidth = (int) (APrint.getColumnWidth() * (colWeight - colShape));
		int maxHeight = mProperties.getListMaxHeight();
		// Floor for a drawing's height, raised if the first position's QR code needs more room.
		int minHeight = 48;
		int plan = mProperties.isDrawingShape() ? 1 : AShapeSchema.PLAN_SCHEMA;
		int tableHeaderSize = 3;
		
		if (mPrintMode == -1) {
			// Each list has at least one page, even with no stock entries.
			mNumberOfPages[pList] = 1;

			// For zero or one position, two slots: one start and one end. Otherwise stockSize + 1
			// slots, for one position per page. The index grows below if the first position is
			// pushed to a following page.
			if (stockSize <= 1) {
				mPageIndex[pList] = new int[2];
			} else {
				mPageIndex[pList] = new int[stockSize + 1]; // stockSize+1 -> index after the last position
			}
			mPageIndex[pList][0] = 0;
			
			int tableYPos = getTableYPos();
            int tableGap = tableYPos - (headerOffsetY+summarySpace);
		    int row = tableHeaderSize;
			for (int ii = 0; ii < stockSize; ii++) { 
				I_Stock stock = pStockList.get(ii);
				APosition position = (APosition) stock.getDefaultProjectNode();

				// get the minimal height for all rows!
				if (ii == 0) {
					// Only the first position's code image is measured. With a row height of 12
					// its scaled height is 36, so the floor stays 48; with a row height of 20 it
					// is 60, which becomes the new floor.
					Image image = position.getCodeImage();
					if (image != null) {
						double scale = getRowHeight() * ROWS_FOR_QR_CODE / (double) image.getHeight(null);
						int height = (int) (image.getHeight(null) * scale);
						if (height > minHeight) {
							minHeight = height;
						}
					}
				}
				int drawingRows = 0;
				// Accessory positions (art 201) have no shape and take a fixed 4 rows.
				if (position.getArt() == 201) {
					drawingRows = 4;
					mNumberOfPositions[pList]++;
				} else {
					// In list 0, a box position whose customer position has the box switched off
					// is skipped entirely: it gets no row entry, no count and no space. The render
					// loop repeats this check.
					if (pList == 0 && position.getApplicationOption() == Constants.ELIST_BARON_C_BOX) {
						I_CustomerPositionDAO cp = position.getCustomerPosition();
						if (cp != null) {
						   CustomerPosition customerPosition = (CustomerPosition) cp;
						   if (!customerPosition.isBoxEnabled()) {
							   continue;
						   }
						}
					}
					ADrawList drawingList = position.getDrawList();
					// Assigned only here in this method, so the dispose check at the end of each
					// page uses the device of the last drawing analysed in the layout pass.
					mOutputDevice = drawingList.getOutputDevice();
					drawingList.centerFrame();
					if (plan == AShapeSchema.PLAN_SCHEMA) {
						drawingList.testSchema();
					}
					// First measured without a height limit (-1); a drawing taller than the
					// configured maximum is analysed again, limited to that height.
					drawingList.analysePrintout(imageColumnWidth, -1, mG2, plan, 0.8);
					int drawingHeight = drawingList.getEffHeight();
					if (drawingHeight > maxHeight) {
						drawingList.analysePrintout(imageColumnWidth, maxHeight, mG2, plan, 0.8);
						drawingHeight = drawingList.getEffHeight();
					}
					if (drawingHeight < minHeight){
				       drawingHeight = minHeight;
					}
					int boxDrawingHeight = 0;
					// In the external version, box positions with a customer position reserve room
					// for the ground plan drawn under the shape.
					if (isExternalVersion() && position.getApplicationOption() == Constants.ELIST_BARON_C_BOX && position.getCustomerPosition() != null) {
						boxDrawingHeight = DEFAULT_BOX_DRAWING_HEIGHT; 
					}
					
				    // Rows from height, with at least 2. For example, a height of 48 at a row
				    // height of 12 gives 48/12 + 1 = 5 rows; adding the 50 of a box gives 98/12 +
				    // 1 = 9 rows.
				    drawingRows = Math.max((int) ((drawingHeight+boxDrawingHeight) / APrint.getRowHeight()) + 1, 2);
					mNumberOfPositions[pList]++;
				}

				String customerPositionName = position.getCustomerPositionName();
				// A customer position name takes one extra row under the position name, but only
				// in the internal version, matching the render pass.
				if (customerPositionName != null && !customerPositionName.isEmpty() && !isExternalVersion()) {
					drawingRows++;
			    }
				mLinesOfPosition.put(position, drawingRows);
				
				// Keeps a margin of 4 rows. For example, with tableSize 60 and row 50, a 12-row
				// position starts a new page because 62 > 56. This can happen at ii == 0, which
				// leaves the first page empty.
				if (row + drawingRows > (tableSize - 4)) {
					// The index array is grown when the new page's start would leave no slot for
					// the end marker.
					if (mPageIndex[pList].length <= mNumberOfPages[pList] + 1) {
						int pi[] = new int [mNumberOfPages[pList]+2]; 
						System.arraycopy(mPageIndex[pList], 0, pi, 0, mPageIndex[pList].length);
						mPageIndex[pList] = pi;
					}
					// Records the first position of the new page and resets the row to just below
					// the 3-row table header.
					mPageIndex[pList][mNumberOfPages[pList]] = ii;
					tableSize = tableSizeWithoutHeader;
					row = tableHeaderSize;
					mNumberOfPages[pList]++;
					setCursorYPos(headerOffsetY);
					// The page header is laid out again so the cursor reflects a continuation
					// page.
					createExternPageHeader();
					tableYPos = getCursorYPos()+tableGap;
				}
            
			    // The position that caused a break is placed without a second check, so a position
			    // taller than a whole page still occupies one page.
			    row += drawingRows;
			}
			// This stores the end index after the last page. Growth on a page break keeps a slot
			// for it.
			if (mNumberOfPages[pList] < mPageIndex[pList].length) {
				mPageIndex[pList][mNumberOfPages[pList]] = stockSize;
			}
			return mNumberOfPages[pList];
		} 
		
		// Page p needs both index p and p + 1; for example, list page 2 requires at least 4
		// entries.
		if (mPageIndex[pList].length <= listPageNumber+1) {
			System.err.println("APrintEisenliste.createPage(): index out of bounds!");
			return mNumberOfPages[pList];
		}
		// A measure unit of 10 prints lengths in cm, and any other value prints mm.
		int massFactor = mProperties.getMeasureUnit();

		// The header band spans the 3 header rows across the full 185 columns.
		fillTable(0, 0, 185, tableHeaderSize, Defines.COLOR_PRINT_TABLE_HEADER);

		setFont(APrint.FONT_DIALOG_PLAIN_8);
		//
		// main table header
		//
		trPrint("PRINT_ELIST_TABLE_DIAMETER", 0, colDiameterLength);
		trPrint("PRINT_ELIST_TABLE_WEIGHT", 0, colWeight);
		
		setFont(APrint.FONT_DIALOG_BOLD_8);

		trPrint("PRINT_ELIST_TABLE_POSITION", 1, colPosition);
		trPrint("PRINT_ELIST_TABLE_LENGTH", 1, colDiameterLength);

		trPrint("PRINT_ELIST_TABLE_STEEL", 1, colSteel);

		trPrint("PRINT_ELIST_TABLE_LEFT", 1, colLeftTerm);
		trPrint("PRINT_ELIST_TABLE_RIGTH", 1, colRigthTerm);

		trPrint("PRINT_ELIST_TABLE_NUMBER", 1, colNumber);
		trPrint("PRINT_ELIST_TABLE_SHAPE", 1, colShape);

		trPrint("PRINT_ELIST_TABLE_WEIGHT_PCS", 1, colWeight);

		trPrint("PRINT_ELIST_TABLE_PCS", 2, colNumber);
		trPrint("PRINT_ELIST_TABLE_WEIGHT_TOTAL", 2, colWeight);

		if (massFactor == 10) { // cm
			trPrint("PRINT_ELIST_TABLE_CM", 2, colDiameterLength);
			trPrint("PRINT_MEASURING_CM", 2, colShape);
		} else {
			trPrint("PRINT_ELIST_TABLE_MM", 2, colDiameterLength);
			trPrint("PRINT_MEASURING_MM", 2, colShape);
		}

		setFont(APrint.FONT_DIALOG_PLAIN_9);

		//
		// main table border
		//

		this.drawTable(0, 0, 185, tableSize); // komplett
		this.drawTable(0, 0, 185, tableHeaderSize);// header
		this.drawTable(0, colDiameterLength, colSteel-colDiameterLength, tableSize);

		this.drawTable(0, colLeftTerm, colRigthTerm-colLeftTerm, tableSize);
		this.drawTable(0, colNumber, colShape-colNumber, tableSize);

		this.drawTable(0, colWeight, 0, tableSize);
  
		// A page renders the positions from its own start index up to, but not including, the next
		// page's start index.
		int indexOfNextPage= mPageIndex[pList][listPageNumber+1];
		int ii = mPageIndex[pList][listPageNumber]; // start index of body lines for page
		int row = tableHeaderSize;
		for (; ii < stockSize && ii < indexOfNextPage; ii++) {
           
			int lineBegin = 0, lineEnd = 0;

			I_Stock stock = pStockList.get(ii);
			APosition position = (APosition) stock.getDefaultProjectNode();
			int lines = 0;
			// Row counts come from the layout pass by position. A position that is missing
			// there gets 0 rows, and the next position overlaps it.
			Integer lines_ = mLinesOfPosition.get(position);
			if (lines_ != null)
				lines = lines_;
            
			// Mirrors the layout pass's skip of switched-off boxes, so the rows match the
			// precomputed split.
			if (pList == 0 && position.getApplicationOption() == Constants.ELIST_BARON_C_BOX) {
				I_CustomerPositionDAO cp = position.getCustomerPosition();
				if (cp != null) {
					CustomerPosition customerPosition = (CustomerPosition) cp;
					if (!customerPosition.isBoxEnabled()) {
						continue;
					}
				}
			}
			
			// A separator line goes above every position except the first one on the page.
			if (row > tableHeaderSize) {
				this.drawTable(row, 0, 185, 0); //horizontale Linie
			} 
			print("Ø"+APrint.FORMAT0000.format(position.getD()), row, colDiameterLength);
  
			// Moves the QR code one row down when a customer position name occupies the row under
			// the position name.
			int customerPositionNameRow = 0;
			String customerPositionName = position.getCustomerPositionName();
			if (customerPositionName != null && !customerPositionName.isEmpty() && !isExternalVersion()) {
				customerPositionNameRow = 1;
			} else {
				customerPositionName = null;
			}
			// Accessory positions print their name, count, article number, product name and
			// optional comment, but no shape or weights.
			if (position.getArt() == 201) {
				print(position.getPositionName(), row, 0);
				if (customerPositionName != null) {
					print(customerPositionName, row+1, 0);
				}
				print(APrint.FORMAT0000.format(position.getNumberOfPositions()), row, colNumber);

				AProduct accessories = position.getAccessories();
				if (accessories != null) {
					print(accessories.getArticleNumber(), row, colLeftTerm);
					trPrint(accessories.getName(), row, colShape);

					try {
						// The QR code goes below the name lines, 12 columns wide and
						// ROWS_FOR_QR_CODE rows high.
						int qrCodeRow = row + customerPositionNameRow + 1;
						
						Image codeImage = position.getCodeImage();
						drawImage(codeImage, qrCodeRow, colQRcode, 12, ROWS_FOR_QR_CODE, (byte) 2);
					} catch(Exception ex) {
						ex.printStackTrace();
					}
					String comment = position.getAccessoriesComment();
					if(comment != null && comment.length() > 0) {
						print(comment, row + 1, colShape);
					}
				}
				row += lines;
			} else {

				String steelType = ATextResource.getText("PRODUCT_NAME_"+position.getSteelType());
				// A steel name with a hyphen after its first character is split. For example,
				// "AB-CD" prints "AB-" one column to the left and "CD" on the next row; without a
				// hyphen it prints on one line.
				int index = steelType.indexOf('-');

            	if (index <= 0) {
            		print(steelType, row, colSteel);
            	} else {
            		index++;
            		print(steelType.substring(0, index), row, colSteel-1);
            		print(steelType.substring(index), row + 1, colSteel);
            	}
  
				// numberOfSteels multiplies the bar weight and weightFittings adds to it; they
				// start at 1 and 0 when there is no box terminator.
				int numberOfSteels = 1;
				double weightFittings = 0;
				ADrawList drawingList = position.getDrawList();
				ASteel steelShape = ((ASteel) drawingList.getElement("sr"));
				AProduct terminatorBegin = null;
				AProduct terminatorEnd = null;
				
				if (plan == AShapeSchema.PLAN_SCHEMA) {
					AShapeSchema schema = steelShape.getShapeSchema();
					terminatorBegin = schema.getTerminatorBegin();
					terminatorEnd = schema.getTerminatorEnd();
				} else {
					terminatorBegin = steelShape.getTerminatorBegin();
					terminatorEnd = steelShape.getTerminatorEnd();
				}

				// A trap at the begin takes the top row of the left-terminator column and moves
				// the type and article number down by one.
				if (position.getTrapBegin() != null) {
					print(position.getTrapBegin().getArticleNumber(), row, colLeftTerm);
					lineBegin = 1;
				}
				A_AProductBCB bcbBegin = null;
				A_AProductBCB bcbEnd = null;
				int boxDrawingHeight = 0;

				String type = "-";
				String artNr = "-";
				if (terminatorBegin != null) {
					if (terminatorBegin instanceof A_AProductBCB){
						boxDrawingHeight = DEFAULT_BOX_DRAWING_HEIGHT; 
						bcbBegin = ((A_AProductBCB) terminatorBegin);
					}
					if (bcbBegin != null) {
					   String[] components = terminatorBegin.getComponents();
					   if (components != null && components.length == 3) {
						   // The article number is built from the third of exactly three
						   // components, with the diameter filled in.
						   artNr = String.format(components[2], position.getD());
					   }
					   String fittingType = null;
					   // In the external version the steel count comes from the customer position,
					   // after its one-argument getter is called, and the fitting weight adds the
					   // position's terminator weight to the box's own weight.
					   if (isExternalVersion()) {
						   I_CustomerPositionDAO cp = position.getCustomerPosition();
						   if (cp != null) {
							   CustomerPosition customerPosition = (CustomerPosition) cp;
							   customerPosition.getNumberOfSteels(null);
							   numberOfSteels = customerPosition.getNumberOfSteels();
						   }
						   weightFittings = position.getWeightTerminator();
						   weightFittings += terminatorBegin.getWeight();
					   } else {
						   AProduct fittings = bcbBegin.getFitting();
					       if (fittings != null) {
						       weightFittings = fittings.getWeight();
						       fittingType = ATextResource.getText("PRODUCT_TYPE_"+fittings.getType());
					       }
					   }
					   type = ATextResource.getText("PRODUCT_TYPE_"+terminatorBegin.getType());
					   // In the internal version the fitting's type is appended to the terminator
					   // type.
					   if (fittingType != null)
						   type += (" + "+fittingType);
					} else {
						// Without an article number the type is shown; type "ST" shows a dash and
						// hides the terminator's position number in the drawing until it is
						// re-enabled after drawing.
						artNr = terminatorBegin.getArticleNumber();
						if (artNr == null || artNr.length() == 0) {
							artNr = terminatorBegin.getType();
							if (artNr.equals("ST")) {
								artNr = "-";
								terminatorBegin.setPosNumberDisabled(true);
							}
						}
						type= ATextResource.getText("PRODUCT_TYPE_"+terminatorBegin.getType());
						weightFittings = terminatorBegin.getWeight();
					}
				}
				
				// The type goes on the first free row and the article number on the row below it.
				print(type, row+lineBegin, colLeftTerm);
				print(artNr, row+1+lineBegin, colLeftTerm);

				if (position.getTrapEnd() != null) {
					print(position.getTrapEnd().getArticleNumber(), row, colRigthTerm);
					lineEnd = 1;
				}

				type = "-";
				artNr = "-";
				// The end terminator follows the same rules, except that a box end adds only its
				// fitting's weight and does not change the steel count, box count or box length.
				if(terminatorEnd != null) {
					if (terminatorEnd instanceof A_AProductBCB){
						bcbEnd = ((A_AProductBCB) terminatorEnd);
					    boxDrawingHeight = DEFAULT_BOX_DRAWING_HEIGHT; 
					}
					if (bcbEnd != null) {
					   String[] components = terminatorEnd.getComponents();
					   if (components != null && components.length == 3) {
						   artNr = String.format(components[2], position.getD());
					   }
					   AProduct fittings = bcbEnd.getFitting();
					   if (fittings != null) {
						   weightFittings += fittings.getWeight();
					   }
					} else {
					   artNr = terminatorEnd.getArticleNumber();
					   if (artNr == null || artNr.length() == 0) {
						   artNr = terminatorEnd.getType();
						   if (artNr.equals("ST")) {
							   artNr = "-";
							   terminatorEnd.setPosNumberDisabled(true);
						   }
					   }
					   weightFittings += terminatorEnd.getWeight();
					}
					type= ATextResource.getText("PRODUCT_TYPE_"+terminatorEnd.getType());
				}

				print(type, row+lineEnd, colRigthTerm);
				print(artNr, row+1+lineEnd, colRigthTerm);

				int boxLength = 0;
				int boxCount = 1;
				String positionName = position.getPositionName();

				// Box count, box length and the customer's box settings come only from the begin
				// terminator. The settings are written onto the box product so that the border
				// text and ground plan below use them.
				if (bcbBegin != null) {
					boxCount = ((AStock)stock).getBoxCount();
					boxLength = ((AStock)stock).getBoxLength();
					I_CustomerPositionDAO cp = position.getCustomerPosition();
					if (cp != null) {
						CustomerPosition customerPosition = (CustomerPosition) cp;
						bcbBegin.setBoxType(customerPosition.getBoxType());
						bcbBegin.setDistanceB(customerPosition.getBoxDistanceB());
						bcbBegin.setIronDistance(customerPosition.getBoxDistanceE());
						bcbBegin.setEffAnchorLength(customerPosition.getBoxDistanceL());
					}
					if (isExternalVersion()) {
						int borderHeight = 5;
						int borderPosX = colLeftTerm+3;
						int borderRow = row+2;
						// A framed 5-row box description in the external version, starting two
						// rows below the position row.
						drawBorder(borderRow, borderPosX, colNumber-borderPosX-3, borderHeight, 10, Color.black, Color.white);
		                setFont(APrint.FONT_DIALOG_BOLD_9);
		                printUL(ATextResource.getText(bcbBegin.toString()), borderRow++, borderPosX);
		                setFont(APrint.FONT_DIALOG_PLAIN_9);
		                print("Typ="+bcbBegin.getBoxType(), borderRow++, borderPosX);
		                print("Ø="+position.getD()+"mm", borderRow++, borderPosX);
		                // Distances and box length are divided by 10 for cm. For example, a box
		                // length of 1250 prints 125cm.
		                print("e="+(bcbBegin.getIronDistance()/10)+"cm", borderRow++, borderPosX);
		                print(ATextResource.getText("PRINT_ELIST_BARON_C_BOX_LENGTH")+(boxLength/10)+"cm", borderRow++, borderPosX);
		                // External box positions with a known length shorter than the default get
		                // the suffix ".r"; every internal box position gets ".m".
		                if (boxLength > 0 && boxLength < A_AProductBCB.DEFAULT_BOX_LENGTH)
		                	positionName += (".r");
					} else {
					   positionName += (".m");
					}
				}
				print(positionName, row, 0);
				if (customerPositionName != null) {
					print(customerPositionName, row+1, 0);
				}
				double length = 0;
				double weight = 0;

				if (mProperties.getLengthenType() == 2) {
					length = position.getTheoreticalLength();
					weight = position.getTheoreticalWeight();
				} else {
					length = position.getLength();
					weight = position.getWeight();
				}

				// Pieces multiply the box count by the position count, the same way as in the
				// recap total.
				int pcs = boxCount * position.getNumberOfPositions();

				print(APrint.FORMAT0000.format(pcs), row, colNumber);
				// Weight per piece and total. For example, 2.5 kg of steel, 1 steel and 0.4 kg of
				// fittings give 2.9 kg per piece, and 6 pieces give 17.4 kg.
				print(APrint.FORMAT_00.format((weight*numberOfSteels)+weightFittings), row, colWeight);
				setFont(APrint.FONT_DIALOG_BOLD_9);
				print(APrint.FORMAT_00.format((weight*numberOfSteels+weightFittings)*pcs), row+1, colWeight);

				// In cm mode the length is divided by 10 with one decimal, so 2350 mm prints
				// 235.0.
				if (massFactor == 10) { 
					print(APrint.FORMAT_0.format(length/massFactor), row+1, colDiameterLength); // cm, 1 digit
				} else {
					print(APrint.FORMAT0000.format(length), row+1, colDiameterLength); // mm
				}
				setFont(APrint.FONT_DIALOG_PLAIN_9);
            
				// Paint, stroke and font are saved because drawing the shape and the ground plan
				// changes them; they are restored before the next table text.
				Paint paint = mG2.getPaint();
				Stroke stroke = mG2.getStroke();
				Font font = mG2.getFont();

				// Fittings are drawn into the shape only in the internal version and are switched
				// off again after drawing.
				if (bcbBegin != null) {
				   bcbBegin.setPrintFitting(!isExternalVersion());
				}
				if (bcbEnd != null) {
				   bcbEnd.setPrintFitting(!isExternalVersion());
				}
				// These flags apply only to this printout and are reset right after the drawing
				// call.
				steelShape.setDimensionAnglePrintable(1);
				steelShape.setLengthMassFactor(massFactor);
				steelShape.setDrawMeasureTextOnly(true);

				// The drawing starts half a row below the top of the position's row, in the shape
				// column.
				int yPos = (int) (APrint.getCursorYPos(row) + APrint.getRowHeight()/2.0);
				drawingList.printAnalysedPrintout(APrint.getCursorXPos(colShape),
						yPos,
						imageColumnWidth,
						drawingList.getEffHeight(),
						mG2, plan, false);

				steelShape.setDimensionAnglePrintable(0);
				steelShape.setDrawMeasureTextOnly(false);

				// Undoes the hiding of position numbers set for "ST" terminators above.
				if (terminatorBegin != null) {
					terminatorBegin.setPosNumberDisabled(false);
				}
				if (terminatorEnd != null) {
					terminatorEnd.setPosNumberDisabled(false);
				}

				// The ground plan is centred in the shape column and placed half a box height
				// below the bottom of the shape, with the origin moved there and then moved back.
				if (isExternalVersion() && bcbBegin != null) {
					setFont(APrint.FONT_DIALOG_PLAIN_8);

					newLine(4);
					double x = APrint.getCursorXPos(colShape)+imageColumnWidth/2.0;
					double y = (yPos+drawingList.getEffHeight())+boxDrawingHeight/2.0;
					mG2.translate(x, y);
					bcbBegin.drawGroundPlan(mG2,
							imageColumnWidth,
							boxDrawingHeight,
							((AStock) stock).getBoxLength(), 300, true);
					mG2.translate(-x, -y);
				}
				if (bcbBegin != null) {
					bcbBegin.setPrintFitting(false);
				}
				if (bcbEnd != null) {
					bcbEnd.setPrintFitting(false);
				}
            
				mG2.setPaint(paint);
				mG2.setStroke(stroke);
				mG2.setFont(font);
  
				// Bit 0 of the steel qualities marks a material that gets a small badge image in
				// the shape column.
				if((steelShape.getSteelQualities() & 1) != 0) {
					drawImage(Constants.IMAGE_INOX, row, colShape, 0.05);
				}

				try {
					int qrCodeRow = row + customerPositionNameRow + 1;

					Image codeImage = position.getCodeImage();
					drawImage(codeImage, qrCodeRow, colQRcode, 12, ROWS_FOR_QR_CODE, (byte) 2);
				} catch(Exception ex) {
					ex.printStackTrace();
				}
				row += lines;
				// The closing line is drawn only after the last stock entry of the whole list, not
				// after the last entry on each page.
				if (ii == stockSize - 1) {
					this.drawTable(row, 0, 185, 0); //abschliessende Linie
				}
			}
		}  
		// Draws the left edge of the frame over the full table height.
		this.drawTable(0, 0, 0, tableSize);
		// With output device 2 the graphics context is disposed after the page has been drawn.
		if (mOutputDevice == 2) {
			mG2.dispose();
		}
      
		// The render pass returns the page count stored by the layout pass.
		return mNumberOfPages[pList];
	}
	
}
