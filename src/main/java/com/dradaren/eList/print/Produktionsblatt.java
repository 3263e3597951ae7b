/*
 * Builds printed production sheets for reinforcement positions, one page at a time, in two passes
 * driven by the inherited mPrintMode. With mPrintMode at -1 the public create methods only count
 * pages into mNumberOfPages. Otherwise they walk the same page sequence again, advancing
 * mCurrentPage, and render only the page whose index equals the requested one. A rendered page has
 * a header table (single production, or a box table from printHeaderBCB), a footer with tolerance
 * notes and work-step checkboxes, an optional watermark and box ground plan, the steel shape
 * drawing with production dimension texts set by setPrintProduction, and a data matrix code.
 * Static fields carry the page counters and the bending machine name between these calls.
 */
package com.dradaren.eList.print;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.coding.CodeManager;
import ch.aliter.jALib.print.APrint;
import ch.aliter.jALib.production.I_Stock;
import ch.mbh.eList.Defines;
import ch.mbh.eList.commands.ToolBarCommandPlan;
import ch.mbh.eList.database.EListDB;
import ch.mbh.eList.print.PrintDocument;
import ch.mbh.eList.project.I_CustomerPositionDAO;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.eList.Module;
import com.dradaren.eList.project.CustomerPosition;
import com.dradaren.eList.project.I_ProductStock;
import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.AProductBCD;
import com.dradaren.ironList.elistdb.AProductBCW;
import com.dradaren.ironList.elistdb.AProductBCX;
import com.dradaren.ironList.elistdb.AProductBSGBP;
import com.dradaren.ironList.elistdb.ASteel;
import com.dradaren.ironList.elistdb.A_AProductBCB;
import com.dradaren.ironList.graphics.ADrawList;
import com.dradaren.ironList.graphics.AShapeSchema;
import com.dradaren.ironList.project.APosition;
import com.dradaren.ironList.properties.dao.AProperties;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Vector;

/**
 * The state kept here is static, so one sheet is built at a time and the counting pass and the
 * print pass must run one after the other without interleaving.
 */
public class Produktionsblatt extends PrintDocument {
	
	/**
	 * Total page count. It is reset and accumulated only while mPrintMode is -1; the print pass
	 * reads it for the page-number footer.
	 */
	private static int mNumberOfPages = 0;
	/**
	 * Index of the next page in walk order. Each public create call resets it, and it is compared
	 * with the requested page index.
	 */
	private static int mCurrentPage = 0;
	/**
	 * Bending machine name of the page being rendered. The drawing method sets it before
	 * printHeaderBCB reads it.
	 */
	private static String mBendingMachine = null;

	/**
	 * Walks every selected stock entry, preferring the PPS light stock list and falling back to
	 * the general stock list, and returns 0 when neither exists. Entries whose default project
	 * node is null or not selected are skipped. Returns mNumberOfPages, which only the counting
	 * pass fills.
	 */
	public static int create(Integer pPageIndex) {
		// Only the counting pass restarts the total, so the print pass keeps the counted total for
		// "n/total" page numbers.
		if (mPrintMode == -1) {
			mNumberOfPages = 0;
		}
		// The counter is not reset between positions, so the pages of each selected position are
		// numbered after those of earlier positions in the list.
		mCurrentPage = 0;
		Vector<I_Stock> stockList = mProperties.getPPSLightStockList();
		if (stockList == null) {
			stockList = mProperties.getStockList();
			if (stockList == null) {
				return 0;
			}
		}
		for (I_Stock stock : stockList) {
			// The cast runs before the selection check, so every default project node must be an
			// APosition or null.
			APosition position = (APosition)stock.getDefaultProjectNode();
			if (stock.isSelected() && position != null) {
				createDocument(position, pPageIndex);
			}
		}
		return mNumberOfPages;
	}
	
	/**
	 * Same two-pass entry as above, but for a single position.
	 */
	public static int create(APosition pPosition, Integer pPageIndex) {
		if (mPrintMode == -1) {
			mNumberOfPages = 0;
		}
		mCurrentPage = 0;
		return createDocument(pPosition, pPageIndex);
	}
	
	/**
	 * Walks the pages of one position in a fixed order. The counting and printing branches are
	 * kept parallel so that indices match the count. BARON C box positions get one page per stock
	 * with boxes, then a summary page, then possibly a page for the secondary position; other
	 * positions get one page. In print mode pPageIndex is unboxed for the comparison, so it must
	 * be non-null. Example: stocks with 2, 0 and 3 boxes and a valid secondary position give pages
	 * 0 and 1 for the box stocks, page 2 for the summary and page 3 for the secondary position.
	 */
	private static int createDocument(APosition pPosition, Integer pPageIndex) {
		if (pPosition.getApplicationOption() == Constants.ELIST_BARON_C_BOX) {
			CustomerPosition customerPosition = null;
			I_CustomerPositionDAO cp = pPosition.getCustomerPosition();
			if (cp != null) {
				int numberOfSteels = 0;
				customerPosition = (CustomerPosition)cp;
				List<I_ProductStock> stockList = customerPosition.getStockList();
				for (I_ProductStock stock : stockList) {
					if (mPrintMode == -1) {
						// Stocks with zero boxes produce no page in either pass.
						if (stock.getNumberOfBoxes() > 0) {
							mNumberOfPages++;
						}
					} else {
						if (stock.getNumberOfBoxes() > 0) {
							if (pPageIndex == mCurrentPage) {
								// pCount is the stock's box count, and the positive box length
								// selects the box layout in the drawing method.
								create(pPosition, stock.getNumberOfBoxes(), stock.getBoxLength(), pPageIndex);
							}
							mCurrentPage++;
						}
						// The steel total is accumulated only in the print pass and is needed only
						// there. Example: 2 boxes of 8 steels plus 3 boxes of 6 steels gives 34.
						numberOfSteels += stock.getNumberOfBoxes()*customerPosition.getSteelCount(stock.getBoxLength(), null);
					}
				}
				if (mPrintMode == -1) {
					mNumberOfPages++;
				} else {
					if (pPageIndex == mCurrentPage) {
						// On the summary page a box length of 0 shows the box terminators'
						// fittings as single production, with the accumulated steel total as the
						// count.
						create(pPosition, numberOfSteels, 0, pPageIndex);
					}
					mCurrentPage++;
				}
				// The secondary page is added in both passes only when the customer position
				// reports it valid and the position exists, which keeps the counts aligned.
				if (customerPosition.isSecondaryPositionValid()) {
					APosition secondaryPosition = customerPosition.getSecondaryPosition();
					if (secondaryPosition != null) {
						if (mPrintMode == -1) {
							mNumberOfPages++;
						} else {
							if (pPageIndex == mCurrentPage) {
								create(secondaryPosition, 1, 0, pPageIndex);
							}
							mCurrentPage++;
						}
					}
				}
			}
		} else {
			// A position without the box option is one page with count 1.
			if (mPrintMode == -1) {
				mNumberOfPages++;
			} else {
				if (pPageIndex == mCurrentPage) {
					create(pPosition, 1, 0, pPageIndex);
				}
				mCurrentPage++;
			}
		}
		return mNumberOfPages;
	}
	
	/**
	 * Renders one page for pPosition onto the inherited graphics context. pCount multiplies the
	 * position's own count in the header. A positive pBoxLength combined with a box terminator
	 * selects the box layout; 0 selects single production. The method returns without drawing
	 * anything if the draw list has no element named sr.
	 */
	private static void create(APosition pPosition, int pCount, int pBoxLength, int pPageNumber) {

		ADrawList drawingList = pPosition.getDrawList();
		ASteel steelShape = (ASteel)drawingList.getElement("sr");
		if (steelShape == null) return;

		String lengthText = null;
		String solidus = null;
		// A non-zero reduced length adds the resulting length after an arrow. Example: length 1200
		// with reduction -50 gives "1200 mm ⇒ 1150 mm".
		int reducedLength = Module.getReducedLength(pPosition.getD(), pPosition.isStockAnchor());
		if (reducedLength == 0) {
			lengthText = String.valueOf(pPosition.getLength() + " mm");
		} else {
			lengthText = String.valueOf(pPosition.getLength()) + " mm \u21d2 " + String.valueOf(pPosition.getLength() + reducedLength) + " mm";
			// The number of solidus characters follows the digit count of the length: one for up
			// to 99, two for up to 9999, three above that. The marks are printed over the length
			// cell only when the reduction is negative.
			if (pPosition.getLength() <= 99) {
				solidus = "\uff0f";
			} else if (pPosition.getLength() <= 9999) {
				solidus = "\uff0f\uff0f";
			} else {
				solidus = "\uff0f\uff0f\uff0f";
			}
		}
		
		// getRollSet must return non-null here, because startsWith is called on the result.
		mBendingMachine = pPosition.getRollSet();
		if (mBendingMachine.startsWith("Perfekt")) {
			mBendingMachine = "Perfekt";
		}
		
		AProduct terminatorPosition1 = steelShape.getTerminatorBegin();
		AProduct terminatorPosition2 = steelShape.getTerminatorEnd();
		AProduct tapPosition1 = EListDB.getProduct(pPosition.getTapBeginType(), pPosition.getD());
		AProduct tapPosition2 = EListDB.getProduct(pPosition.getTapEndType(), pPosition.getD());
		// The plan value decides two things: which dimension line setPrintProduction writes, and
		// which legend text is printed.
		int plan = (ToolBarCommandPlan.getInstance().isSelected() ? AShapeSchema.PLAN_SCHEMA : 1);
		boolean isDoppelmuffe = false;
		boolean isBaronC = false;
		int yBaronCText = 0;
		
		// These tab stops are used only by the tolerance lines in the footer.
		createTab("col0",   0);
		createTab("col1",  90);
		createTab("col2", 220);

		// Column offsets inside the header table. colTitles and colValues form the right-hand
		// production block.
		int colDescreption = 10;
		int colProductionText = 40;
		int colType = 67;
		int colArtNr = 81;
		int colComponents = 102;
		int colTitles = 120;
		int colValues = 145;
		
		A_AProductBCB bcb = null;
		
		createInternHeader(pPosition, "PRINT_PRODUKTIONSBLATT", false);
		
		// Terminatoren
		
		String positionNameExtension = "";
		A_AProductBCB bcbBegin = null;
		// On a single-production page (box length 0) a box terminator is replaced by its fitting.
		// The print-fitting flag stays set until after the shape is drawn.
		if (terminatorPosition1 != null && terminatorPosition1 instanceof A_AProductBCB && pBoxLength == 0) {
			
			bcbBegin = (A_AProductBCB)terminatorPosition1;
			bcbBegin.setPrintFitting(true);
			positionNameExtension = ".m";
			// From here on the terminator variable holds the fitting, so the later type checks see
			// an ordinary product.
			terminatorPosition1 = ((A_AProductBCB)terminatorPosition1).getFitting();
		}
		A_AProductBCB bcbEnd = null;
		if (terminatorPosition2 != null && terminatorPosition2 instanceof A_AProductBCB && pBoxLength == 0) {
			bcbEnd = (A_AProductBCB)terminatorPosition2;
			bcbEnd.setPrintFitting(true);
			// The ".m" suffix is added to the position name and also triggers the "für
			// BARON-C-BOX" line under the watermark.
			positionNameExtension = ".m";
			terminatorPosition2 = ((A_AProductBCB)terminatorPosition2).getFitting();
		}
		
		// This branch needs a positive box length, so the replacement above never coincides with
		// the box layout.
		if (pBoxLength > 0 && 
				((terminatorPosition1 != null && terminatorPosition1 instanceof A_AProductBCB) ||
				 (terminatorPosition2 != null && terminatorPosition2 instanceof A_AProductBCB))) {
			
			// Box
			
			bcb = printHeaderBCB(pPosition, steelShape, terminatorPosition1, terminatorPosition2, pCount, pBoxLength);
			// This cursor Y is the anchor where the watermark is printed later.
			yBaronCText = getCursorYPos();
		
		} else {
			
			// Einzelproduktion
			
			setFont(APrint.FONT_DIALOG_PLAIN_9);
			newLine();
			
			// Builds a 10-row, 185-wide table with a filled header row. Terminator 1 uses rows 1
			// and 2, and terminator 2 uses rows 3 and 4.
			makeTable(10, 185);
			fillTable(0, 0, 185, 1, Defines.COLOR_PRINT_TABLE_HEADER);
			setFont(APrint.FONT_DIALOG_BOLD_8);
			trPrint("PRINT_TERMINATOR_POSITION", 0, 0);
			trPrint("PRINT_TERMINATOR_DESCRIPTION", 0, colDescreption);
			trPrint("PRINT_TERMINATOR_TYPE", 0, colType);
			trPrint("PRINT_TERMINATOR_ARTIKEL_NR", 0, colArtNr);
			trPrint("PRINT_TERMINATOR_COMPONENTS", 0, colComponents);
			trPrint("PRINT_PRODUCTION", 0, colTitles);
			setFont(APrint.FONT_DIALOG_PLAIN_9);
			
			AProductBCW bcw = null;
			AProductBCD bcd = null;
			AProductBCX bcx = null;
			AProduct bcdx = null;
			// Terminator 1
			print("(1)", 1, 0);
			// Only terminators of Art 1 or 4 get full details. Otherwise a tap, if there is one,
			// takes the terminator's own row.
			if (terminatorPosition1 != null && (terminatorPosition1.getArt() == 1 ||
					terminatorPosition1.getArt() == 4)) {
				if (terminatorPosition1.getType().equals("ST")) {
					trPrint(terminatorPosition1.toString(), 1, colDescreption);
				} else if (terminatorPosition1.getType().equals("BCD")) {
					bcd = (AProductBCD)terminatorPosition1;
					trPrint(bcd.getDescriptionBCJ(), 1, colDescreption);
					print(bcd.getTypeBCJ(), 1, colType);
					print(bcd.getArticleNumberBCJ(), 1, colArtNr);
					
					bcdx = bcd;
					isDoppelmuffe = true;
				} else if (terminatorPosition1.getType().equals("BCX")) {
					bcx = (AProductBCX)terminatorPosition1;
					trPrint(bcx.getDescriptionBCJ(), 1, colDescreption);
					print(bcx.getTypeBCJ(), 1, colType);
					print(bcx.getArticleNumberBCJ(), 1, colArtNr);
					
					bcdx = bcx;
					isDoppelmuffe = true;
				} else {
					// A BCW at the begin is remembered so it can be paired with a BCW at the end.
					if (terminatorPosition1.getType().equals("BCW")) {
						bcw = (AProductBCW)terminatorPosition1;
					}
					printDescription(terminatorPosition1, tapPosition1, 1, colDescreption);
					print(terminatorPosition1.getType(), 1, colType);
					print(terminatorPosition1.getArticleNumber(), 1, colArtNr);
					// Up to two components are printed in consecutive rows; with more than two,
					// only the first is printed.
					String[] components = terminatorPosition1.getComponents();
					if (components != null) {
						if (components.length >= 1) {
							print(components[0], 1, colComponents);
						}
						if (components.length == 2) {
							print(components[1], 2, colComponents);
						}
					}
					if (tapPosition1 != null) {
						trPrint(tapPosition1.toString(), 2, colDescreption);
						print(tapPosition1.getType(), 2, colType);
						print(tapPosition1.getArticleNumber(), 2, colArtNr);
					}
				}
				// These categories set the BARON C watermark.
				if (terminatorPosition1.getCategory() == Constants.PRODUCT_CATEGORY_BARON_C ||
					terminatorPosition1.getCategory() == Constants.PRODUCT_CATEGORY_BARON_K ||
					terminatorPosition1.getCategory() == Constants.PRODUCT_CATEGORY_TIRANOX) {
					isBaronC = true;
				}
			} else if (tapPosition1 != null) {
				trPrint(tapPosition1.toString(), 1, colDescreption);
				print(tapPosition1.getType(), 1, colType);
				print(tapPosition1.getArticleNumber(), 1, colArtNr);
			}
			// Terminator 2
			print("(2)", 3, 0);
			if (terminatorPosition2 != null && (terminatorPosition2.getArt() == 1 ||
					terminatorPosition2.getArt() == 4)) {
				if (terminatorPosition2.getType().equals("ST")) {
					trPrint(terminatorPosition2.toString(), 3, colDescreption);
				} else if (terminatorPosition2.getType().equals("BCD")) {
					bcd = (AProductBCD)terminatorPosition2;
					trPrint(bcd.getDescriptionBCJ(), 3, colDescreption);
					print(bcd.getTypeBCJ(), 3, colType);
					print(bcd.getArticleNumberBCJ(), 3, colArtNr);
					
					bcdx = bcd;
				} else if (terminatorPosition2.getType().equals("BCX")) {
					bcx = (AProductBCX)terminatorPosition2;
					trPrint(bcx.getDescriptionBCJ(), 3, colDescreption);
					print(bcx.getTypeBCJ(), 3, colType);
					print(bcx.getArticleNumberBCJ(), 3, colArtNr);
					
					bcdx = bcx;
				} else {
					// The pairing counts only when both ends are BCW and the steel's process is
					// Fix.
					if (terminatorPosition2.getType().equals("BCW") && bcw != null && steelShape.getProcessID().equals("Fix")) {
						isDoppelmuffe = true;
					}
					// Clearing bcw when there is no pair means the Doppelmuffe table uses bcw only
					// for a paired BCW.
					if (isDoppelmuffe == false) {
						bcw = null;
					}
					printDescription(terminatorPosition2, tapPosition2, 3, colDescreption);
					print(terminatorPosition2.getType(), 3, colType);
					print(terminatorPosition2.getArticleNumber(), 3, colArtNr);
					String[] components = terminatorPosition2.getComponents();
					if (components != null) {
						if (components.length >= 1) {
							print(components[0], 3, colComponents);
						}
						if (components.length == 2) {
							print(components[1], 4, colComponents);
						}
					}
					if (tapPosition2 != null) {
						trPrint(tapPosition2.toString(), 4, colDescreption);
						print(tapPosition2.getType(), 4, colType);
						print(tapPosition2.getArticleNumber(), 4, colArtNr);
					}
				}
				if (terminatorPosition2.getCategory() == Constants.PRODUCT_CATEGORY_BARON_C ||
					terminatorPosition2.getCategory() == Constants.PRODUCT_CATEGORY_BARON_K ||
					terminatorPosition2.getCategory() == Constants.PRODUCT_CATEGORY_TIRANOX) {
					isBaronC = true;
				}
			} else if (tapPosition2 != null) {
				trPrint(tapPosition2.toString(), 3, colDescreption);
				print(tapPosition2.getType(), 3, colType);
				print(tapPosition2.getArticleNumber(), 3, colArtNr);
			}
	
			trPrint("PRINT_POSITION", 1, colTitles);
			trPrint(pPosition.getPositionName() + positionNameExtension, 1, colValues);
			trPrint("PRINT_POSITION_CUSTOMER", 2, colTitles);
			trPrint(pPosition.getCustomerPositionName(), 2, colValues);
			trPrint("PRINT_ANZAHL", 3, colTitles);
			// The printed count is pCount times the position's count. Example: 1 × 3 positions
			// prints 3 followed by the piece text.
			print(String.valueOf(pCount*pPosition.getNumberOfPositions()) + ATextResource.getText("PRINT_STK"), 3, colValues);
			// Bold covers the FE date, length and diameter. The reset below sits inside the if, so
			// on Doppelmuffe pages the bending machine row stays bold.
			setFont(APrint.FONT_DIALOG_BOLD_9);
			trPrint("PRINT_FE_DATUM", 4, colTitles);
			print(pPosition.getEndDate(), 4, colValues);
			if (isDoppelmuffe == false) {
				trPrint("PRINT_LAENGE", 6, colTitles);
				print(lengthText, 6, colValues);
				if (reducedLength < 0) {
					print(solidus, 6, colValues);
				}
				trPrint("PRINT_DURCHMESSER", 7, colTitles);
				print(String.valueOf(pPosition.getD()) + " mm", 7, colValues);
				setFont(APrint.FONT_DIALOG_PLAIN_9);
				trPrint("PRINT_GEWICHT", 8, colTitles);
				print(APrint.FORMAT_00.format(pPosition.getWeight()) + ATextResource.getText("PRINT_KG_STK"), 8, colValues);
				// Material goes in row 5 but is printed after the weight, in plain font.
				trPrint("PRINT_MATERIAL", 5, colTitles);
				print(ATextResource.getText("PRODUCT_NAME_" + steelShape.getType()), 5, colValues);
			}
			trPrint("PRINT_BIEGEAUTOMAT", 9, colTitles);
			print(mBendingMachine, 9, colValues);
			
			String tap = "";
			// Production lines start at row 5 in the left part, below the terminator rows. A BCD
			// adds one component line and a BCX adds two before the production text.
			int row = 5;
			if (bcd != null) {
				tap = bcd.getM();
				trPrint("PRINT_PRODUCTION_COMPONENTS", row, 0);
				print(bcd.getDescriptionTap(), row, colProductionText);
				row += 1;
			} else if (bcx != null) {
				tap = bcx.getM();
				trPrint("PRINT_PRODUCTION_COMPONENTS", row, 0);
				print(bcx.getDescriptionTap(), row, colProductionText);
				row += 1;
				print(bcx.getDescriptionBCEK(), row, colProductionText);
				row += 1;
			}
			trPrint("PRINT_PRODUCTION_TEXT", row, 0);
			print(pPosition.getProductionText(), row, colProductionText);
			
			// Hinweis Lageranker, wenn die Länge reduziert wird
			if (reducedLength < 0) {
				row += 1;
				row += 1;
				trPrint("PRINT_PRODUCTION_LAGER_ANKER", row, colProductionText);
				trPrint("PRINT_PRODUCTION_LAGER_ANKER1", row + 1, colProductionText);
			}
	
			// Ruling is drawn after the text, reusing the column offsets so the lines fall between
			// the text columns.
			drawTable(0, 0, 185, 10);
			
			drawTable(3, 0, 185, 2);
			drawTable(0, colDescreption, colType - colDescreption, 5);
			drawTable(0, colArtNr, 0, 5);
			drawTable(0, colComponents, 0, 5);
			drawTable(0, colTitles, 0, 10);
			drawTable(2, colTitles, 65, 0);
			drawTable(4, colTitles, 65, 0);
			drawTable(6, colTitles, 65, 0);
			drawTable(7, colTitles, 65, 0);
			drawTable(8, colTitles, 65, 0);
			drawTable(9, colTitles, 65, 0);
			// This extra rule is drawn only when the length block was printed.
			if (isDoppelmuffe == false) {
				drawTable(6, colTitles, 65, 2, 2);
			}
			yBaronCText = getCursorYPos();
			
			// Doppelmuffe
			if (isDoppelmuffe) {
				
				// A separate 5-row table is added for Doppelmuffe. bcdx takes precedence over a
				// paired BCW.
				newLine();
				makeTable(5, 185);
				if (bcdx != null) {
					trPrint("PRINT_DOPPELMUFFEN_TYP", 0, 0);
					print(bcdx.getType(), 0, colType);
					trPrint("PRINT_ARTIKEL_NUMMER", 1, 0);
					print(bcdx.getArticleNumber(), 1, colType);
					trPrint("PRINT_LAENGE", 2, 0);
					print(String.valueOf(pPosition.getLength()) + " mm", 2, colType);
					trPrint("PRINT_GEWINDESTANGE", 3, 0);
					print(tap, 3, colType);
					trPrint("PRINT_GEWINDESTANGE_MATERIAL", 4, 0);
					// The threaded-rod material is printed as the fixed text 8.8.
					print("8.8", 4, colType);
				} else if (bcw != null) {
					trPrint("PRINT_DOPPELMUFFEN_TYP", 0, 0);
					print(bcw.getType(), 0, colType);
					trPrint("PRINT_ARTIKEL_NUMMER", 1, 0);
					print(bcw.getArticleNumber(), 1, colType);
					trPrint("PRINT_LAENGE", 2, 0);
					print(String.valueOf(pPosition.getLength()) + " mm", 2, colType);
					trPrint("PRINT_DURCHMESSER", 3, 0);
					print(String.valueOf(pPosition.getD()) + " mm", 3, colType);
					trPrint("PRINT_MATERIAL", 4, 0);
					print(ATextResource.getText("PRODUCT_NAME_" + steelShape.getType()), 4, colType);
				}

				// This table's ruling spans only the width up to colTitles.
				drawTable(0, 0, colTitles, 5);
				drawTable(1, 0, colTitles, 0);
				drawTable(2, 0, colTitles, 0);
				drawTable(4, 0, colTitles, 0);
				
				drawTable(3, 0, colTitles, 2, 2);
			}
			
		}
		setFont(APrint.FONT_DIALOG_PLAIN_10);
		
		// Tolerance
		
		beginFooter(18);
	
		setFont(APrint.FONT_DIALOG_PLAIN_8);
		
		trPrintUL("PRINT_LAENGENTOLERANZ_TITEL", "col0");
		trPrint("PRINT_LAENGENTOLERANZ_LINE_1", "col1");
		trPrint("PRINT_MATERIALBEZUG_VON", "col2");
		newLine();
		trPrint("PRINT_LAENGENTOLERANZ_LINE_2", "col1");
		trPrint("PRINT_MATARIALBEZUG_AB", "col2");
		newLine(2d);
		
		// Arbeitsgänge
		
		setFont(APrint.FONT_DIALOG_PLAIN_10);
		
		// Work-step table: 8 rows, 180 wide, with the first three rows filled as header.
		makeTable(8, 180);
		fillTable(0, 0, 180, 3, Defines.COLOR_PRINT_TABLE_HEADER);
		
		drawTable(0, 0, 180, 8);
		drawTable(0, 8, 25, 8);
		drawTable(1, 0, 180, 2);
		
		drawTable(4, 0, 180, 1);
		drawTable(6, 0, 180, 1);
		
		setFont(APrint.FONT_DIALOG_BOLD_8);
		print(ATextResource.getText("PRINT_KONTROLLE_TITEL") + " / " + ATextResource.getText("PRINT_PRODUKTION_TITEL"), 0, 70);
		trPrint("PRINT_ARBEITSGANG", 1, 8);
		print("1. / 20. / 50." + ATextResource.getText("PRINT_KONTROLLE_TITEL") + " / " + ATextResource.getText("PRINT_FERTIG"), 1, 33);
		setFont(APrint.FONT_DIALOG_PLAIN_8);
		trPrint("PRINT_DATUM_VISUM", 2, 33);
		
		setFont(APrint.FONT_DIALOG_PLAIN_10);
		// Checkbox rows 3 to 7; rows 6 and 7 have boxes but no label.
		trPrint("PRINT_SELECTION_BOX", 3, 0);
		trPrint("PRINT_SCHMIEDEN", 3, 8);
		trPrint("PRINT_SELECTION_BOX", 4, 0);
		trPrint("PRINT_VERPRESSEN", 4, 8);
		trPrint("PRINT_SELECTION_BOX", 5, 0);
		trPrint("PRINT_BIEGEN", 5, 8);
		trPrint("PRINT_SELECTION_BOX", 6, 0);
		trPrint("PRINT_SELECTION_BOX", 7, 0);
		setFont(APrint.FONT_DIALOG_PLAIN_8);

		// The file name line is printed only when the project has an effective file.
		File projectFile = mProject.getEffectiveFile();
		if (projectFile != null) {
			newLine();
			print(ATextResource.getText("PRINT_FILENAME") + projectFile.getName());
		}
		
		// The page number is printed only when the counting pass found more than one page.
		// Example: page index 2 of 5 prints "3/5".
		if (mNumberOfPages > 1) {
			print(ATextResource.getText("PRINT_ELIST_PAGE_NUMBER") + (pPageNumber + 1) + "/" + mNumberOfPages, "100", (byte) 3);
		}
		
		endFooter();
		
		// Baron C, Text anpassen
		
		int inoxAndDataCodeImageY = getCursorYPos();
		if (isBaronC || bcb != null) {
			int y = getCursorYPos();
			Color color = getColor();
			// Jumps back to the end of the header table to print the gray watermark, then restores
			// the cursor Y and colour so the rest of the layout is unaffected.
			setCursorYPos(yBaronCText);
			newLine(2d);
			setColor(Color.gray);
			setFont(APrint.FONT_DIALOG_BOLD_24);
			// isBaronC takes precedence over the box watermark.
			if (isBaronC) {
				print("BARON C", "100", (byte) 3);
				if (positionNameExtension.equals(".m")) {
					setFont(APrint.FONT_DIALOG_BOLD_14);
					newLine();
					print("für BARON-C-BOX", "100", (byte) 3);
				}
			} else {
				print("BARON-C-BOX", "100", (byte) 3);
			}
			setCursorYPos(y);
			setColor(color);
		}
		setFont(APrint.FONT_DIALOG_PLAIN_9);
		// A measure unit of 10 selects the centimetre label; any other value selects the
		// millimetre label.
		if (mProperties.getMeasureUnit() == 10) {
			print(ATextResource.getText("PRINT_MEASURING_CM"), "50", (byte) 2);
		} else {
			print(ATextResource.getText("PRINT_MEASURING_MM"), "50", (byte) 2);
		}
		newLine();
		if (plan == AShapeSchema.PLAN_SCHEMA) {
			print("(" + ATextResource.getText("PRINT_ELIST_LEGEND_SCHEMA") + ")", "50", (byte) 2);
		} else {
			trPrint("(" + ATextResource.getText("PRINT_ELIST_LEGEND_SHAPE") + ")", "50", (byte) 2);
		}
		
		// Achtung Doppelmuffe
		
		if (isDoppelmuffe || pPosition.isMassToleranz()) {
			setFont(APrint.FONT_DIALOG_BOLD_12);
			newLine();
			trPrint(ATextResource.getText("PRINT_DOPPELMUFFE_TOLERANZ"), "50", (byte) 2);
			setFont(APrint.FONT_DIALOG_PLAIN_9);
		}
		
		// Baron C, Schemazeichnung
		
		if (bcb != null) {
			
			newLine(4d);
			// The origin is moved to the page centre at the cursor Y for the ground plan. It is
			// moved back by the same values, which holds because the cursor Y does not change in
			// between.
			mG2.translate(mPageWidth/2d, getCursorYPos());
			Rectangle bounds = bcb.drawGroundPlan(mG2, mPageWidth, 100d, pBoxLength, 300, true);
			mG2.translate(-mPageWidth/2d, -getCursorYPos());
			String steelDirection = bcb.getSteelDirection();
			if (steelDirection != null) {
				setColor(Color.black);
				setFont(APrint.FONT_DIALOG_BOLD_30);
				// The steel direction is placed 10 units right of the plan's right edge and
				// lowered by the plan's height.
				setCursorXPos((int)(mPageWidth/2d + bounds.width/2d) + 10);
				int y = getCursorYPos();
				setCursorYPos(y + bounds.height);
				print(steelDirection);
			}
		}
		
		// Stahlform
		
		double scale = drawingList.getScale();
		newLine(3d);
		// The image element is hidden while the shape prints, and its printable flag is restored
		// afterwards.
		ADefaultGraphicElement image = (ADefaultGraphicElement)drawingList.getElement("__IMAG__");
		boolean savePrintableFlag = false;
		if (image != null) {
			savePrintableFlag = image.isPrintable();
			image.setPrintable(false);
		}
		
		// Nur Masstexte zeichnen
		
		steelShape.setDrawMeasureTextOnly(true);
		// The frame is centred and elements updated before the production dimension texts are
		// applied, so those texts are set last.
		drawingList.centerFrame();
		drawingList.updateAllElements();
		
		// Production lengths are written into the dimension texts only for this print and are
		// restored right after.
		setPrintProduction(true, plan, steelShape);

		drawingList.printElements(APrint.getCursorXPos() + 10, APrint.getCursorYPos(), (int)mPageWidth - 10, getRestSize(), mG2, plan, 0.7);
		
		// The fitting flags set at the start are cleared once the shape is drawn.
		if (bcbBegin != null) {
			bcbBegin.setPrintFitting(false);
		}
		if (bcbEnd != null) {
			bcbEnd.setPrintFitting(false);
		}
		setPrintProduction(false, plan, steelShape);
		
		steelShape.setDrawMeasureTextOnly(false);
		if (image != null) {
			image.setPrintable(savePrintableFlag);
		}
		
		// The size is used for both the image dimensions and the Y advance that places the inox
		// image below the code.
		int dataCodeSize = 50;
		try {
			setCursorYPos(inoxAndDataCodeImageY);
			newLine(-0.5);
			
			String feNumber = pPosition.getFeNumber();
			String projectNumber = mProject.getProjectNumber();
			String dataCode = null;
			// The FE number is preferred over the project number. Apostrophes are removed and the
			// text is cut at the first slash. Example: "12'345/2" becomes "12345".
			if (feNumber != null && feNumber.isEmpty() == false) {
				feNumber = feNumber.replaceAll("'", "");
				int index = feNumber.indexOf('/');
				if (index >= 0) {
					feNumber = feNumber.substring(0, index);
				}
				dataCode = String.format("ADI3001111U001ABAC%s", feNumber);
			} else if (projectNumber != null && projectNumber.isEmpty() == false){
				projectNumber = projectNumber.replaceAll("'", "");
				int index = projectNumber.indexOf('/');
				if (index >= 0) {
					projectNumber = projectNumber.substring(0, index);
				}
				dataCode = String.format("ADI3001111O110ABA10000%s/00", projectNumber);
			} else {
				// Throwing jumps to the empty catch. No code is drawn and the inox Y is not
				// advanced; any other failure in this block has the same effect.
				throw new Exception("feNumber or projectNumber isn't set");
			}
			
			BufferedImage bi = CodeManager.generateDataMatrix(dataCode, dataCodeSize, dataCodeSize);
			drawImage(bi, dataCodeSize, dataCodeSize);
			
			inoxAndDataCodeImageY += dataCodeSize;
		} catch (Exception e) {
		}
		
		// Bit 1 of the steel qualities adds the inox image.
		if ((steelShape.getSteelQualities() & 1) != 0) {
			setCursorYPos(inoxAndDataCodeImageY);
			newLine(-1d);
			drawImage(Constants.IMAGE_INOX, 0.2);
		}
		
		drawingList.setScale(scale);
		// The graphics context is disposed only for output device 2.
		if (mOutputDevice == 2) {
			mG2.dispose();
		}
	}
	
	/**
	 * Prints a translated terminator description. Text longer than 36 characters is either split
	 * over two rows or shrunk into one row.
	 */
	private static void printDescription(AProduct terminatorPosition, AProduct tapPosition, int row, int colDescreption) {

		String description = ATextResource.getText(terminatorPosition.toString());
		String description1 = "", description2 = "";
		// The split happens at the first space at or after index 20. Example: a 40-character text
		// with a space at index 24 prints characters 0 to 23 and then the remaining 15.
		if (description.length() > 36) {
			int index = 20 + description.substring(20).indexOf(" ");
			description1 = description.substring(0, index);
			description2 = description.substring(index +1);
			// Without a tap the next row is free, so the second half goes there.
			if (tapPosition == null) {
				print(description1, row, colDescreption);
				print(description2, row + 1, colDescreption);
			} else {
				// With a tap the next row is taken, so the full text is shrunk: size 7 font, or
				// size 6 above 45 characters.
				setFont(APrint.FONT_DIALOG_PLAIN_7);
				if (description.length() > 45) {
					setFont(APrint.FONT_DIALOG_PLAIN_6);
				}
				print(description, row, colDescreption);
			}
			setFont(APrint.FONT_DIALOG_PLAIN_9);
		} else {
			print(description, row, colDescreption);
		}
	}
	
	/**
	 * Prints the box header table and returns the box terminator, with its geometry set from the
	 * customer position. At least one terminator must be an A_AProductBCB, or the box setup at the
	 * end fails on null. If both are, the end terminator supplies the box and its weight.
	 */
	private static A_AProductBCB printHeaderBCB(APosition pPosition, ASteel pSteelShape, AProduct pTerminator1,
			AProduct pTerminator2, int pBoxCount, int pBoxLength) {
		
		CustomerPosition customerPosition = null;
		I_CustomerPositionDAO cp = pPosition.getCustomerPosition();
		// A missing customer position is created and stored on the position, so the change
		// outlives this print.
		if (cp == null) {
			customerPosition = new CustomerPosition(pPosition);
			pPosition.setCustomerPosition(customerPosition);
		} else {
			customerPosition = (CustomerPosition)cp;
		}

		int colDescreption = 10;
		int colProductionText = 40;
		int colType = 67;
		int colArtNr = 80;
		int colCount = 105;
		int colTitles = 120;
		int colValues = 150;
		
		A_AProductBCB bcb = null;
		
		setFont(APrint.FONT_DIALOG_PLAIN_9);
		newLine();
		
		makeTable(11, 185);
		fillTable(0, 0, 185, 1, Defines.COLOR_PRINT_TABLE_HEADER);
		setFont(APrint.FONT_DIALOG_BOLD_8);
		trPrint("PRINT_TERMINATOR_POSITION", 0, 0);
		trPrint("PRINT_TERMINATOR_DESCRIPTION", 0, colDescreption);
		trPrint("PRINT_TERMINATOR_TYPE", 0, colType);
		trPrint("PRINT_TERMINATOR_ARTIKEL_NR", 0, colArtNr);
		trPrint("PRINT_TERMINATOR_COUNT", 0, colCount);
		trPrint("PRINT_PRODUCTION", 0, colTitles);
		setFont(APrint.FONT_DIALOG_PLAIN_9);
		
		String positionName = pPosition.getPositionName();
		// Angle brackets around the name are removed: "<P12>" becomes "P12".
		if (positionName.startsWith("<") && positionName.endsWith(">")) {
			positionName = positionName.substring(1, positionName.length() - 1);
		}
		// Boxes shorter than the default box length get the ".r" suffix.
		if (pBoxLength < A_AProductBCB.DEFAULT_BOX_LENGTH) {
			positionName += ".r";
		}
		// The steel count per box depends on the box length and the begin terminator.
		int numberOfSteels = customerPosition.getSteelCount(pBoxLength, pTerminator1);
		double boxWeight = 0d;
		//Terminator 1
		print("(1)", 1, 0);
		if (pTerminator1 != null && pTerminator1 instanceof A_AProductBCB) {
			bcb = (A_AProductBCB)pTerminator1;
			boxWeight = bcb.getWeight();
			trPrint(pTerminator1.toString(), 1, colDescreption);
			trPrint("PRODUCT_TYPE_" + pTerminator1.getType(), 1, colType);
			print(pTerminator1.getArticleNumber(), 1, colArtNr);
			print(String.valueOf(1), 1, colCount);
			String[] components = pTerminator1.getComponents();
			// Component rows are printed only for exactly three entries. The third entry is a
			// format string filled with the diameter.
			if (components != null && components.length == 3) {
				trPrint(components[0], 2, colDescreption);
				print(components[1], 2, colType);
				print(String.format(components[2], pPosition.getD()), 2, colArtNr);
				print(String.valueOf(numberOfSteels), 2, colCount);
			}
		}
		//Terminator 2
		print("(2)", 3, 0);
		if (pTerminator2 != null && pTerminator2 instanceof A_AProductBCB) {
			bcb = (A_AProductBCB)pTerminator2;
			boxWeight = bcb.getWeight();
			trPrint(pTerminator2.toString(), 3, colDescreption);
			trPrint("PRODUCT_TYPE_" + pTerminator2.getType(), 3, colType);
			print(pTerminator2.getArticleNumber(), 3, colArtNr);
			print(String.valueOf(1), 3, colCount);
			String[] components = pTerminator2.getComponents();
			if (components != null && components.length == 3) {
				trPrint(components[0], 4, colDescreption);
				print(components[1], 4, colType);
				print(String.format(components[2], pPosition.getD()), 4, colArtNr);
				print(String.valueOf(numberOfSteels), 4, colCount);
			}
		}
		
		trPrint("PRINT_POSITION", 1, colTitles);
		trPrint(positionName, 1, colValues);
		trPrint("PRINT_ANZAHL_BOXEN", 2, colTitles);
		print(String.valueOf(pBoxCount*pPosition.getNumberOfPositions()) + ATextResource.getText("PRINT_STK"), 2, colValues);
		setFont(APrint.FONT_DIALOG_BOLD_9);
		trPrint("PRINT_FE_DATUM", 3, colTitles);
		print(pPosition.getEndDate(), 3, colValues);
		trPrint("PRINT_MATERIAL", 4, colTitles);
		print(ATextResource.getText("PRODUCT_NAME_" + pSteelShape.getType()), 4, colValues);
		trPrint("PRINT_LAENGE_BOX", 5, colTitles);
		print(String.valueOf(pBoxLength) + " mm", 5, colValues);
		trPrint("PRINT_ANZAHL_EISEN", 6, colTitles);
		print(String.valueOf(numberOfSteels) + ATextResource.getText("PRINT_STK"), 6, colValues);
		trPrint("PRINT_LAENGE", 7, colTitles);
		print(String.valueOf(pPosition.getLength()) + " mm", 7, colValues);
		trPrint("PRINT_DURCHMESSER", 8, colTitles);
		print(String.valueOf(pPosition.getD()) + " mm", 8, colValues);
		setFont(APrint.FONT_DIALOG_PLAIN_9);
		trPrint("PRINT_GEWICHT_BOX", 9, colTitles);
		// Box weight is the weight per steel times the steels plus the box itself. Example: 0.5 ×
		// 20 + 3 = 13.00.
		double weight = pPosition.getWeight()*numberOfSteels + boxWeight;
		print(APrint.FORMAT_00.format(weight) + ATextResource.getText("PRINT_KG_BOX"), 9, colValues);
		trPrint("PRINT_BIEGEAUTOMAT", 10, colTitles);
		print(mBendingMachine, 10, colValues);
		
		trPrint("PRINT_PRODUCTION_TEXT", 5, 0);
		print(pPosition.getProductionText(), 5, colProductionText);
		
		drawTable(0, 0, 185, 11);
		
		drawTable(3, 0, 185, 2);
		drawTable(0, colDescreption, colType - colDescreption, 5);
		drawTable(0, colArtNr, 0, 5);
		drawTable(0, colCount, 0, 5);
		drawTable(0, colTitles, 0, 11);
		drawTable(2, colTitles, 65, 0);
		drawTable(4, colTitles, 65, 0);
		drawTable(6, colTitles, 65, 0);
		drawTable(7, colTitles, 65, 0);
		drawTable(8, colTitles, 65, 0);
		drawTable(9, colTitles, 65, 0);
		drawTable(10, colTitles, 65, 0);
		
		drawTable(5, colTitles, 65, 4, 2);
		
		// These box settings must be set before the ground plan is drawn in the drawing method.
		bcb.setBoxType(customerPosition.getBoxType());
		bcb.setIronDistance(customerPosition.getBoxDistanceE());
		bcb.setDistanceB(customerPosition.getBoxDistanceB());
		bcb.setEffAnchorLength(customerPosition.getBoxDistanceL());
		
		return bcb;
	}
	
	/**
	 * For BSGBP terminators, rewrites the dimension text of the first or last shape segment. With
	 * pPrintProduction true it writes the production length; with false it puts back the plain
	 * value. Calls must come in true/false pairs around a print.
	 */
	private static void setPrintProduction(boolean pPrintProduction, int pPlan, AProduct pSteelShape) {
		
		AProperties properties = (AProperties)ALibGlobals.getProperties();
		// Lengths are divided by the measure unit. A unit of 0 would give an infinite value,
		// because the division is done in double.
		int lengthMassFactor = properties.getMeasureUnit();

		AProduct terminator = pSteelShape.getTerminatorBegin();
		if (terminator != null && terminator.getType().equals("BSGBP")) {
			AProduct first = pSteelShape.getFirst();
			AShapeDimensionLine dimLine = first.getDimensionLine();
			AShapeDimensionLine dimLineSchema = first.getShapeSchema().getDimensionLine();
			if (pPrintProduction) {
				AProductBSGBP bsgbp = (AProductBSGBP)terminator;
				// Example: segment length 850, deltaL2 30 and unit 10 give "88.0".
				double prodLength = ((double)dimLine.getLength() + bsgbp.getDeltaL2())/lengthMassFactor;
				// Bit 0x100 of the plan chooses the schema dimension line over the shape line.
				if ((pPlan & 0x100) != 0) {
					dimLineSchema.setMassText(String.valueOf(prodLength));
				} else {
					dimLine.setMassText(String.valueOf(prodLength));
				}
			} else {
				if ((pPlan & 0x100) != 0) {
					// On restore, the schema line gets the plain length, while the shape line's
					// text is cleared to null.
					dimLineSchema.setMassText(String.valueOf((double)dimLine.getLength()/lengthMassFactor));
				} else {
					dimLine.setMassText(null);
				}
			}
		}
		// Same handling for an end terminator, using the last segment.
		terminator = pSteelShape.getTerminatorEnd();
		if (terminator != null && terminator.getType().equals("BSGBP")) {
			AProduct last = pSteelShape.getLast();
			AShapeDimensionLine dimLine = last.getDimensionLine();
			AShapeDimensionLine dimLineSchema = last.getShapeSchema().getDimensionLine();
			if (pPrintProduction) {
				AProductBSGBP bsgbp = (AProductBSGBP)terminator;
				double prodLength = ((double)dimLine.getLength() + bsgbp.getDeltaL2())/lengthMassFactor;
				if ((pPlan & 0x100) != 0) {
					dimLineSchema.setMassText(String.valueOf(prodLength));
				} else {
					dimLine.setMassText(String.valueOf(prodLength));
				}
			} else {
				if ((pPlan & 0x100) != 0) {
					dimLineSchema.setMassText(String.valueOf((double)dimLine.getLength()/lengthMassFactor));
				} else {
					dimLine.setMassText(null);
				}
			}
		}
	}
}
