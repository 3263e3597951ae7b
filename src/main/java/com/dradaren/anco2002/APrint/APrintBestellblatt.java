/*
 * Builds a printable order sheet for the stock list, one page per call, using the print helpers
 * inherited from APrintDocument. create loads the default builder and delivery addresses into
 * static fields, then hands off to createPage. createPage prints the header block, the product and
 * code images, and then the stock table. When mPrintMode is -1 it only counts table rows, stores
 * the first print-list index of every page in mPageIndex and returns the page count. Later calls
 * for a given page number read that stored start index, so the counting call must run before any
 * page is printed.
 */
package com.dradaren.anco2002.APrint;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.print.APrint;
import ch.aliter.jALib.sqlConnect.dao.AbaAddress;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.ADatabase.AAncoPLUSForte;
import com.dradaren.anco2002.ADatabase.AAncosan;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADatabase.I_AncoProduct;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * <p>Titel: APrintBestellblatt<br>
 * Beschreibung: Ausdruck der Bestellliste an den Anco-Kunden<br>
 */
public class APrintBestellblatt extends APrintDocument {

	/**
	 * Holds either an AAddress or an AbaAddress; createPage reads the fields of whichever type it
	 * finds.
	 */
	private static Object					mBauunternehmer		= null;
	private static Object					mLieferadresse		= null;
	/**
	 * Entry p holds the print-list index where page p starts; it is filled only in counting mode
	 * and read by every later page call.
	 */
	private static int[]					mPageIndex			= null;
	/**
	 * Set by the counting pass and printed in the "n/total" footer of every page.
	 */
	private static int						mNumberOfPages		= 0;

	/**
	 * Drucken der Bestellliste
	 * 
	 * @param pPageNumber die zu druckende Seitennummer
	 * @return int die Anzahl der Seiten
	 */
	public static int create(Integer pPageNumber) {

		// The addresses are reloaded on every call, so each page shows the current defaults.
		// Unboxing pPageNumber means a null argument throws before createPage runs.
		mBauunternehmer = mProjectTreePanel.getAddress("DEFAULT_BAUUNTERNEHMER");
		mLieferadresse = mProjectTreePanel.getAddress("DEFAULT_LIEFERADRESSE");
		return createPage(pPageNumber);
	}
	
	/**
	 * Bestellliste Reinschrift
	 * 
	 * @param pPageNumber die zu druckende Seitennummer
	 * @return int die Anzahl der Seiten
	 */
	private static int createPage(int pPageNumber) {
		
		System.out.println("Reinforcement..APrintBestellblatt.createPage(begin)");
		int				x							= 0;
		int				row							= 0;
		int				leftTitles					= 0;
		int				leftValues					= 3;
		int				rightTitles					= 10;
		int				rightValues					= 14;

		// Only the first vendor address is used; when there is none, the contact line is left out.
		AAddress vendorAddress = mProperties.getFirstVendorAddress();

		setFont(APrint.FONT_ARIAL_BOLD_10);
		newLine();
// Bestellung
		trPrint("PRINT_BESTELLUNG");

// Vendor address
		if (vendorAddress != null) {
			// Prefers the first mail address and falls back to the fax number when the mail
			// address is null or empty.
			String adr = vendorAddress.getFirstMail();
			if (adr == null || adr.isEmpty()) {
				adr = vendorAddress.getFax();
			}
			print(adr, "50", (byte) 2);
		}
// Product title
		if (mPosition.isAncoSAN()) {
			trPrint("PRINT_ANCOSAN_DURCHSTANZBEWEHRUNG", "100", (byte) 3);
		} else if (mPosition.isAncoplusSchub()) {
			trPrint("PRINT_ANCOPLUS_SCHUBBEWEHRUNG", "100", (byte) 3);
		} else {
			trPrint("PRINT_ANCOPLUS_ZEUS", "100", (byte) 3);
		}
		newLine(1.5);
// Projektname
		makeTable(11, 20);
		drawTable(0, 0, 20, 11);
		drawTable(1, 0, 20, 1);
		drawTable(3, 0, 20, 4);
		// Grid calls take row, column, width and height in the 11 x 20 header grid built by
		// makeTable just above.
		drawTable(2, rightTitles, 0, 9);
		drawTable(5, rightTitles, 10, 0);
		setFont(APrint.FONT_ARIAL_PLAIN_9);
		trPrint("PRINT_PROJEKT", 0, leftTitles);
		print(mProject.getProjectName(), 0, leftValues);
// Bauteile
		trPrint("PRINT_BAUTEIL", 1, leftTitles);
		print(mProject.getBuildingPart(), 1, leftValues);
// Bestelldatum
		trPrint("PRINT_BESTELLDATUM", 2, leftTitles);
		print(mProject.getBestellTermin(), 2, leftValues);
// Lieferdatum
		trPrint("PRINT_LIEFERTERMIN", 2, rightTitles);
		print(mProject.getLieferTermin(), 2, rightValues);
// Ingenieurbüro
		trPrint("PRINT_INGENIEUR_BUERO", 3, leftTitles);
		// Limits the four owner lines to rows 3 to 6 of the value column, so the logo drawn at row
		// 4 in the title column sits beside them.
		setPrintRegion(3, leftValues, 7, 4);
		print(mOwner.getFirm(), 3, leftValues);
		print(mOwner.getAddress(), 4, leftValues);
		print(mOwner.getZIP() + " " + mOwner.getLocation(), 5, leftValues);
		if (mOwner.getPhone() != null) {
			print(mOwner.getPhone(), 6, leftValues);
		}
		resetPrintRegion();
		AAddress ownerAddress = mOwner.getAddressObject();
		if (ownerAddress != null) {
			String ownerLogoPath = ownerAddress.getFirmLogo();
			if (ownerLogoPath != null && !ownerLogoPath.isEmpty()) {
				// Any exception from reading or drawing the logo file is swallowed, so the sheet
				// still prints without it.
				try {
					File ownerLogoFile = new File(ownerLogoPath);
					BufferedImage image = ImageIO.read(ownerLogoFile);
					drawImage(image, 4, leftTitles, 3, 2);
				} catch (Exception ex) {
				};	
			}
		}
// Liste
		trPrint("PRINT_LISTE_NR", 3, rightTitles);
		print(mProject.getListNumber(), 3, rightValues);
// Plan
		trPrint("PRINT_PLAN_NR", 5, rightTitles);
		print(mProject.getPlanNumber(), 5, rightValues);
// Bauunternehmer
		trPrint("PRINT_BAUUNTERNEHMER", 7, leftTitles);
// Lieferadresse
		trPrint("PRINT_LIEFERADRESSE", 7, rightTitles);
		String firm					= "";			
		String firmExtension		= "";
		String street				= "";
		String zip					= "";
		String city					= "";				
		// Rows start at 7; a non-empty firm extension takes row 8 and pushes street and ZIP/city
		// down by one row.
		if (mBauunternehmer != null) {
			if (mBauunternehmer instanceof AAddress) {
				AAddress bu			= (AAddress)mBauunternehmer;
				firm				= bu.getFirm();
				firmExtension		= bu.getFirstFirmExtension();
				street				= bu.getAddress();
				zip					= bu.getZIP();
				city				= bu.getLocation();
			} else if (mBauunternehmer instanceof AbaAddress) {
				AbaAddress bu		= (AbaAddress)mBauunternehmer;
				firm				= bu.getLastName();
				firmExtension		= bu.getSupplement();
				street				= bu.getStreet();
				zip					= bu.getPostcode();
				city				= bu.getCity();
			}
			print(firm, 7, leftValues);
			row = 8;
			if (firmExtension != null && firmExtension.length() > 0) {
				print(firmExtension, row++, leftValues);			
			}
			print(street, row++, leftValues);	
			print(zip + " " + city, row, leftValues);			
		}
		// Uses the same layout as the builder block, in the right-hand columns, and reuses the
		// string variables filled above.
		if (mLieferadresse != null) {
			if (mLieferadresse instanceof AAddress) {			
				AAddress bu			= (AAddress)mLieferadresse;
				firm				= bu.getFirm();
				firmExtension		= bu.getFirstFirmExtension();
				street				= bu.getAddress();
				zip					= bu.getZIP();
				city				= bu.getLocation();
			} else if (mLieferadresse instanceof AbaAddress) {
				AbaAddress bu		= (AbaAddress)mLieferadresse;
				firm				= bu.getLastName();
				firmExtension		= bu.getSupplement();
				street				= bu.getStreet();
				zip					= bu.getPostcode();
				city				= bu.getCity();
			}
			print(firm, 7, rightValues);
			row = 8;
			if (firmExtension != null && firmExtension.length() > 0) {
				print(firmExtension, row++, rightValues);			
			}
			print(street, row++, rightValues);	
			print(zip + " " + city, row, rightValues);			
		}
		createFooter(true, true);
// Product image
		double lineOffsetQRCode = 0.0;
		if (mPosition.isAncoSAN()) {
			tab("25");
			drawImage(IMAGE_BESTELLBLATT_ANCO_SAN, 0.3);
			newLine(12.0);
			setFont(APrint.FONT_ARIAL_PLAIN_9);
			trPrint("PRINT_ANCOSAN_VERIFY_1","50", (byte) 2);
			newLine();
			trPrint("PRINT_ANCOSAN_VERIFY_2","50", (byte) 2);
			newLine(2.0);
			lineOffsetQRCode = 15;
		} else {
			tab("10");
			if (mPosition.isAncoplusSchub()) {
				int xPos = getCursorXPos();
				// The shear-reinforcement image is indented 85 units, and the cursor is restored
				// afterwards so later lines keep their position.
				setCursorXPos(xPos+85);
				drawImage(IMAGE_BESTELLBLATT_ANCO_PLUS, 0.3);
				setCursorXPos(xPos);
			} else {
				drawImage(IMAGE_BESTELLBLATT, 0.3);
			}
			newLine(12.0);
			setFont(APrint.FONT_ARIAL_PLAIN_9);
			lineOffsetQRCode = 12;
		}
// Codebilder drucken
		try {
			Image[] images = mProject.getCodeImages();
			if (images != null && images.length > 0) {
				newLine(-lineOffsetQRCode);
				// Right-aligns the strip of code images, assuming all of them have the width of
				// the first. With a page width of 500 and two images 80 wide, the first image
				// starts at 340.
				int xPos = (int)(mPageWidth-(images.length*images[0].getWidth(null)));
				for (int ii = 0; ii < images.length; ii++) {
					setCursorXPos(xPos);
					drawImage((BufferedImage)images[ii]);
					xPos += images[ii].getWidth(null);
				}
				// Moves back down by the same offset so the stock table starts below the product
				// image.
				newLine(lineOffsetQRCode);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

// Now print the stock

		Object[][] stockList								= AStockList.getStockTableList();
		int[] printList										= AStockList.getStockPrintList();
		if (stockList != null && printList != null) {
			boolean isETA									= false;
			if (ACalculation.isETA()) {
				isETA										= true;
			}
			// Column widths are in table units; Schub and then ETA mode override some of them, and
			// ETA is applied last, so it wins for dimensionLength.
			int codeImageLength								= 9;
			int positionLength								= 39;
			int descriptionLength							= 40;
			int typLength									= 45;		// Used for Typ und Distanzen
			int dimensionLength								= 22;		// Used for Masse/Abmessungen
			int numbreLength								= 12;
			int remarkLength								= 31;
			if (mPosition.isAncoplusSchub()) {
				descriptionLength							= 30;
				dimensionLength								= 13;
				remarkLength								= 30;
			}
			int ancoplusLength								= 0;
			if (isETA) {
				positionLength								= 30;
				ancoplusLength								= 12;
				dimensionLength								= 17;
			}
			// Column starts are running sums of the widths. Default: description 39, typ 79,
			// dimension 124, numbre 146, color 158. ETA non-Schub: description 30, typ 70, length
			// 115, dimension 127, numbre 144, color 156. The remark column shares the description
			// start but sits on the second line of each entry.
			int position									= 1;
			int description									= positionLength;
			int typ											= description+descriptionLength;
			int length										= 0;		// Used for Länge (eta-mode)
			int dimension									= 0;		// Used for Masse/Abmessungen
			int numbre										= 0;
			int remark										= 0;		// Used for Bemerkungen
			int color										= 0;
			if (isETA) {
				length										= typ+typLength;
				dimension									= length+ancoplusLength;
				numbre										= dimension+dimensionLength;
				remark										= positionLength;
				color										= numbre+numbreLength;
			} else {
				dimension									= typ+typLength;
				numbre										= dimension+dimensionLength;
				remark										= positionLength;
				color										= numbre+numbreLength;				
			}
// Make table for all rows

			int tableSize									= makeTable(185);
			int printListSize								= printList.length;
			setFont(APrint.FONT_ARIAL_PLAIN_9);
			trPrint("PRINT_POSITION", 0, x);
			trPrint("PRINT_BEZEICHNUNG", 0, x+description);
			trPrint("PRINT_TYP", 0, x+typ);
			if (isETA) {
				trPrint("PRINT_ANCOPLUS_LENGTH", 0, x+length);				
				trPrint("PRINT_MM", 1, x+length);
			}
			if (mPosition.isAncoSAN()) {
				trPrint("PRINT_ABMESSUNGEN_ANCOSAN", 0, x+dimension);
			} else if (mPosition.isAncoplusSchub()) {
				trPrint("PRINT_ABMESSUNGEN_SCHUB", 0, x+dimension);
			} else {
				trPrint("PRINT_ABMESSUNGEN", 0, x+dimension);
			}
			print("  (" + ATextResource.getText("PRINT_MM") + ")", 1, x+dimension);
			trPrint("PRINT_ANZAHL", 0, x+numbre);
			print(" (" + ATextResource.getText("PRINT_STUECK") + ")", 1, x+numbre);
			trPrint("PRINT_BEMERKUNGEN", 1, x+remark);
			if (isETA) {
				trPrint("PRINT_DISTANZEN", 1, x+typ);
			}
			trPrint("PRINT_FARBCODE", 0, x+color);
			trPrint("PRINT_AUSSPARUNG", 1, x+color);
			// Rows 0 and 1 hold the two-line column headings, so stock rows start at row 2.
			row = 2;
			int numberOfLines			= tableSize - row;
			if (mPrintMode == -1) {
// Initialize the structure for multi-page layouts
				int maxPages			= (3 * printListSize / numberOfLines) + 1;
				mPageIndex				= new int[maxPages];
				mPageIndex[0]			= 0;
				mNumberOfPages			= 1;
// Long listen...
				int rows				= 2;
				// Mirrors the printing loop below: entry k of a page prints only while 2 + 3k ≤
				// numberOfLines. With 50 lines that gives 17 entries per page. When the count
				// passes the limit, the next page starts at ii + 1.
				for (int ii = 0; ii < printListSize; ii++) {
// Get next object
					int stockListIndex	= printList[ii];
					AStock stock		= AStockList.getStock(stockListIndex);
					if (stock != null) {
// Only count the rows; nothing is sent to the printer to find out how many pages
						rows		   += 3;
						if (rows > numberOfLines) {
							mNumberOfPages++;
							mPageIndex[mNumberOfPages-1] = ii + 1;
							System.out.println("APrintBestellblatt.createPage(1) new page=" + mNumberOfPages + " rows=" + rows + " numberOfLines=" + numberOfLines);
// Wait until this page is packed...
							rows = 2;
						}
					}
				}
				return mNumberOfPages;
			}
//
// Now we have the page number and the correct mPageIndex[pPageNumber] index!
//
			setFont(APrint.FONT_ARIAL_PLAIN_10);
			// Each entry takes three rows: the main values, a second line with distances, remark
			// and code image, and one spacer row. The loop stops once the page is full or a null
			// stock is met.
			for (int linePointer = mPageIndex[pPageNumber]; linePointer < printListSize; linePointer++) {
				if (row > numberOfLines) break;
// Get next object
				int stockListIndex			= printList[linePointer];
				AStock stock				= AStockList.getStock(stockListIndex);
				if (stock == null) break;
				int productId					= stock.getProduct();
// Position
				if (AStockList.isCompressed()) {
					print(AStockList.getPositionName(stockListIndex), row, x+position);
				} else {
// Font hack for very long position names
					if (productId != 5) {
						setFont(APrint.FONT_DIALOG_PLAIN_8);
						print(stock.getPositionName(), row, x+position);
						setFont(APrint.FONT_ARIAL_PLAIN_10);
					}
				}
// ancoFORTE types start with "F"
				boolean isETAAncoFORTE	= false;
				String type				= stock.getType();
				if (type.startsWith("F")) {
					isETAAncoFORTE		= true;
				}
// Bezeichnung
				if (isETAAncoFORTE) {
					print("ancoFORTE", row, x+description);
				} else {
					print(stock.getNotation(), row, x+description);
				}				
// Typ
				if (productId == 5) {
					// For product id 5 the first character of the type is dropped.
					print(stock.getType().substring(1), row, x+typ);
				} else {
					print(stock.getType(), row, x+typ);
				}
// Length and distances
				if (isETA) {							// Only in ETA mode
					Object productObject		= stock.getProductObject();
					if (productObject != null) {
						if (isETAAncoFORTE) {
// ancoFORTE length and distances
							AAncoPLUSForte ancoFORTE = new AAncoPLUSForte();
							int rowCount		= 2;
							String stockType	= stock.getType();
							// A fresh AAncoPLUSForte computes the anchor layout for the stock type
							// with two rows, and returns the number of anchors, nd. The printed
							// length is L1 plus XC1.
							int nd				= ancoFORTE.calculateAnchorDistances(null, mPosition, 0, rowCount, stockType);
							int effectiveLength = ancoFORTE.getL1()+ancoFORTE.getXC1();
// Length
							print("" + effectiveLength, row, x+length);
// Distances							
							String distance1	= null;
							int distanceN		= 0;
							String distanceLast	= null;
							// The first anchor gives the edge distance XC1. Anchors 2 to 7 add
							// their own spacings, and any later anchor adds XCNN, so all inner
							// spacings are summed. For example, nd = 4 with XC1 = 50 and XC2–XC4 =
							// 100 prints "50, 300, 50".
							for (int anchor = 1; anchor <= nd; anchor++) {
								switch (anchor) {
									case 1:
										distance1 = String.valueOf(ancoFORTE.getXC1());
										break;
									case 2:
										distanceN += ancoFORTE.getXC2();
										break;
									case 3:
										distanceN += ancoFORTE.getXC3();
										break;
									case 4:
										distanceN += ancoFORTE.getXC4();
										break;
									case 5:
										distanceN += ancoFORTE.getXC5();
										break;
									case 6:
										distanceN += ancoFORTE.getXC6();
										break;
									case 7:
										distanceN += ancoFORTE.getXC7();
										break;
									default:
										distanceN += ancoFORTE.getXCNN();
										break;
								}
							}
							distanceLast = distance1;
							String distances = distance1;
							distances += ", " + String.valueOf(distanceN);
							distances += ", " + String.valueOf(distanceLast);
							print(distances, row+1, x+typ);
						} else {
// ancoPLUS length and distances
							I_AncoProduct ancoPLUS	= null;
							if (productObject instanceof AAncosan) {
								ancoPLUS			= (AAncosan)productObject;
							} else {
								// Anything that is not an AAncosan is cast to AAncoPLUS.
								ancoPLUS			= (AAncoPLUS)productObject;
							}
							int xc					= ancoPLUS.getXC();
							int xcn					= ancoPLUS.getXCN();
							int nc					= ancoPLUS.getNC();
							int xd					= ancoPLUS.getXD();
							int nd					= ancoPLUS.getND();
// Distances
							String distances		= String.valueOf(xc);
							// When the inner spacing equals the regular spacing, both groups
							// merge: xc = 60, xcn = xd = 120, nc = 2, nd = 5 prints "60, 6*120". A
							// differing positive xcn prints both groups and the closing edge
							// distance again. Otherwise only nd regular spacings follow.
							if (xcn == xd) {
								distances			+= ", " + String.valueOf(nc+(nd-1)) + "*" + String.valueOf(xd);
							} else if (xcn > 0) {
								distances			+= ", " + String.valueOf(nc) + "*" + String.valueOf(xcn);
								distances			+= ", " + String.valueOf(nd-1) + "*" + String.valueOf(xd);
								distances			+= ", " + String.valueOf(xc);
							} else {
								distances			+= ", " + String.valueOf(nd) + "*" + String.valueOf(xd);
							}
							print(distances, row+1, x+typ);
// Length
							print("" + ancoPLUS.getTrueLength(), row, x+length);
						}
					}
				}
// Masse
				if (productId == 3) {				// ZEUS?
					print("" + stock.getH() + " / " + stock.getS(), row, x+dimension);
				} else {
					print("" + stock.getH(), row, x+dimension);
				}
// Anzahl
				print("" + AStockList.getAmount(stockListIndex), row, x+numbre);
// Bemerkungen and hints
				String comment			= AStockList.getComment(stockListIndex);
				if (comment == null || comment.isEmpty()) {
					comment				= stock.getComment();
				}
				if (comment != null && !comment.isEmpty()) {
					comment				= comment.trim();
					// Trimmed comments longer than 40 characters are cut to their first 41
					// characters.
					if (comment.length() > 40) {
						comment			= comment.substring(0, 41);
					}
					print(comment, row+1, x+remark);
				}
// Aussparung (ZEUS) or ColorCode
				if (productId == 3) {				// ZEUS?
					Object zeusObject	= stock.getProductObject();
					if (zeusObject != null && zeusObject instanceof AStahlpilz) {
						String opening	= "";
						AStahlpilz zeus	= (AStahlpilz)zeusObject;
						int aD			= zeus.getOpeningDiameter();
						int aL			= zeus.getOpeningLength();
						// The opening is printed as "diameter x length" only when both values are
						// positive, otherwise as an empty string.
						if (aD > 0 && aL > 0) {
							opening		= String.format("%d x %d", aD, aL);
						}
						print(opening, row, x+color);
					}
				} else {
					// The colour code on the list entry takes priority, with the stock's code as
					// fallback. It is printed one unit left of the column, in a smaller font, and
					// the font is then restored for the next fields.
					String colorCode	= AStockList.getColorCode(stockListIndex);
					if (colorCode == null || colorCode.isEmpty()) {
						colorCode		= stock.getColorCode();
					}
					setFont(APrint.FONT_DIALOG_PLAIN_8);
					print(colorCode, row, x+color-1);
					setFont(APrint.FONT_ARIAL_PLAIN_10);
				}
				try {
					Image codeImage		= stock.getCodeImage();
					if (codeImage != null) {
						// The code image fills 9 columns by 2 rows on the entry's second line; a
						// failure is only logged, so the remaining rows still print.
						drawImage(codeImage, row+1, x+1, codeImageLength, 2, (byte)2);
					}
				} catch(Exception ex) {
					ex.printStackTrace();
				}
				// Advances by three rows, matching the three rows per entry counted in the
				// pagination pass.
				row							= row + 3;
			}
// Make the table
			tableSize						= tableSize + 1;
			drawTable(0, x, 185, 2);
			drawTable(0, x, 185, tableSize);
			drawTable(0, x, x+description, tableSize);
			if (isETA) {
				drawTable(0, x+length, 0, tableSize);
				drawTable(0, x+dimension, 0, tableSize);
				drawTable(0, x+numbre, 0, tableSize);
				drawTable(0, x+color, 0, tableSize);
			} else {
				drawTable(0, x+dimension, numbre-dimension, tableSize);
				drawTable(0, x+remark, color-remark, tableSize);
			}
			println("");
			setFont(APrint.FONT_DIALOG_PLAIN_6);
			print(mProperties.getProgramVersion(), x);
		} else {
			return 0;
		}
// Print page number (1/4,2/4...)
		setFont(APrint.FONT_ARIAL_PLAIN_9);
		// Page numbers are shown starting at 1, against the total found by the counting pass.
		print(ATextResource.getText("PRINT_SEITE") + (pPageNumber+1) + "/" + mNumberOfPages, "100", (byte) 3);
		return mNumberOfPages;
	}
} // APrintBestellblatt
