/*
 * Lays out one cross-section sheet for a position on the current page: project header and footer,
 * a ruled table with loads on the left and element data and reactions on the right, an optional
 * block of extra rows when the position has an ultra element, a torque legend, the position's
 * drawing scaled into the space left, and two info lines at the bottom. All drawing goes through
 * the inherited static print state (cursor, font, mG2, page size), so the calls must run in this
 * order. Both exit paths return 1.
 */
package com.dradaren.ultra10.print;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.print.APrint;

import com.dradaren.ultra10.graphics.ADrawList;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.shapes.AShapeTorque;

import java.awt.Color;

public class APrintQuerschnittsblatt extends APrintDocument
{
	//**********************************************************************
	//   METHODS
	//**********************************************************************
	public static int create(APosition pPosition)
	{
		// When the inherited print mode is -1 nothing is drawn, yet 1 is still returned.
		if (mPrintMode == -1)
			return 1;

		createProjectHeader(pPosition, 13);
		createFooter(false);

		ADrawList drawingList = pPosition.getDrawList();
		// pos1/align1 are the label and value x positions of the load column, pos2 is where the
		// right half starts, and pos3/align3 are the label and value positions inside it.
		int pos1 = 8;  int align1 = 60;
		int pos2 = 90;
		int pos3 = 98; int align3 = 150;
		// Nine table rows by default; four more (rows 9 to 12) are reserved for the ultra block
		// when the position has one.
		int no_of_lines = 9;

		double linepitch = 9.0;
		if (pPosition.getUltra10() != null)
			no_of_lines = 13;
		setFont(APrint.FONT_ARIAL_PLAIN_9, linepitch);

		newLine();

		makeTable(no_of_lines, 185);

		setFont(APrint.FONT_ARIAL_BOLD_9, linepitch);
		trPrint("PRINT_BELASTUNGEN", 0, 0);
		trPrint("PRINT_ELEMENT", 0, pos2);
		trPrint("PRINT_REAKTIONEN", 5, pos2);
		if (pPosition.getUltra10() != null)
			trPrint("PRINT_ULTRA", 9, pos2);

		// row only moves forward for loads that are printed, so an optional load takes the next
		// free row: with only ZH and ZS above zero they land on rows 5 and 6. Rows 5 to 7 hold at
		// most the three optional loads before the fixed total on row 8.
		int       row          = 1;
		// Only G, A, ZV and ZS are added here; wind, holm pressure and the horizontal extra load
		// are printed but stay out of the vertical total.
		double    vertical_sum = 0;

		setFont(APrint.FONT_ARIAL_PLAIN_9, linepitch);
		trPrint("PRINT_EIGENGEWICHT", row, pos1);
		print(APrint.FORMAT_00.format(pPosition.getG()) + ATextResource.getText("PRINT_KN_M"), row++, align1);
		vertical_sum += pPosition.getG();
		trPrint("PRINT_WINDLAST", row, pos1);
		print(APrint.FORMAT_00.format(pPosition.getW()) + ATextResource.getText("PRINT_KN_M2"), row++, align1);
		trPrint("PRINT_HOLMDRUCK", row, pos1);
		print(APrint.FORMAT_00.format(pPosition.getH()) + ATextResource.getText("PRINT_KN_M"), row++, align1);
		trPrint("PRINT_AUFLAST", row, pos1);
		print(APrint.FORMAT_00.format(pPosition.getA()) + ATextResource.getText("PRINT_KN_M"), row++, align1);
		vertical_sum += pPosition.getA();
		if (pPosition.getZH() > 0)
		{
			trPrint("PRINT_ZUSATZLAST_HORIZONTAL", row, pos1);
			print(APrint.FORMAT_00.format(pPosition.getZH()) + ATextResource.getText("PRINT_KN_M"), row++, align1);
		}
		if (pPosition.getZV() > 0)
		{
			trPrint("PRINT_ZUSATZLAST_VERTIKAL", row, pos1);
			print(APrint.FORMAT_00.format(pPosition.getZV()) + ATextResource.getText("PRINT_KN_M"), row++, align1);
			vertical_sum += pPosition.getZV();
		}
		if (pPosition.getZS() > 0)
		{
			trPrint("PRINT_ZUSATZLAST_SCHNEE", row, pos1);
			print(APrint.FORMAT_00.format(pPosition.getZS()) + ATextResource.getText("PRINT_KN_M"), row++, align1);
			vertical_sum += pPosition.getZS();
		}
		trPrint("PRINT_TOTALLAST_VERTIKAL", 8, pos1);
		// The printed total is the vertical sum times 1.4, so G = 5 and A = 3 with no extra loads
		// gives 8 × 1.4 = 11.2.
		print(APrint.FORMAT_00.format(vertical_sum * 1.4) + ATextResource.getText("PRINT_KN_M"), 8, align1);

		// The right column uses fixed rows: element data on rows 1 to 4, the reactions heading on
		// row 5 and the reactions on rows 6 to 8.
		trPrint("PRINT_ELEMENT_LAENGE", 1, pos3);
		print(pPosition.getStringLength() + ATextResource.getText("PRINT_M"), 1, align3);
		trPrint("PRINT_ELEMENT_QUERSCHNITT", 2, pos3);
		print(pPosition.getStringArea() + ATextResource.getText("PRINT_M2"), 2, align3);
		trPrint("PRINT_SPEZ_GEWICHT", 3, pos3);
		print(mProperties.getSGB() + ATextResource.getText("PRINT_KN_M3"), 3, align3);
		trPrint("PRINT_SCHWERPUNKT", 4, pos3);
		print(pPosition.getStringXS() + ATextResource.getText("PRINT_MM"), 4, align3);
		trPrint("PRINT_REAKTION_MADM", 6, pos3);
		print(pPosition.getStringMadm() + ATextResource.getText("PRINT_KNM_M"), 6, align3);
		trPrint("PRINT_REAKTION_MR", 7, pos3);
		print(pPosition.getStringMR() + ATextResource.getText("PRINT_KNM_M"), 7, align3);
		trPrint("PRINT_REAKTION_MRD", 8, pos3);
		print(pPosition.getStringMRd() + ATextResource.getText("PRINT_KNM_M"), 8, align3);
		if (pPosition.getUltra10() != null)
		{
			trPrint("PRINT_ULTRA_TYPE", 10, pos3);
			print(pPosition.getUltraType() + "-" + pPosition.getUltra10Length(), 10, align3);
			trPrint("PRINT_ULTRA_ANZAHL", 11, pos3);
			print("" + pPosition.getNumberOfUltra(), 11, align3);
			trPrint("PRINT_ULTRA_CA", 12, pos3);
			print(pPosition.getCa() + ATextResource.getText("PRINT_MM"), 12, align3);
		}

		// These frames match the headings set at rows 0, 5 and 9 of the pos2 column, and the ultra
		// frame is drawn only when those rows were filled.
		drawTable(0, 0, 185, 9);
		drawTable(0, pos2, 0, 9);
		drawTable(5, pos2, 95, 0);
		if (pPosition.getUltra10() != null)
			drawTable(9, pos2, 95, no_of_lines - 9);

		setFont(APrint.FONT_ARIAL_PLAIN_9);
		newLine();
		// The torque symbol is drawn relative to the current cursor before the tab moves it on for
		// the legend text.
		AShapeTorque.getInstance(1.0).drawTorque(mG2, (APrint.getCursorXPos() + 10), (APrint.getCursorYPos() - 5));
		APrint.tab(5);
		trPrint("PRINT_TORQUE_LEGEND");

		newLine(3.0);

		// The drawing list's offsets are saved here and restored after printing, so any shift from
		// centerFrame does not outlast the printout.
		int offset_x = drawingList.getOffsetX();
		int offset_y = drawingList.getOffsetY();

		drawingList.centerFrame();
		drawingList.updateAllElements();
		// The drawing is fitted to the page width less 20 and to whatever height is left below the
		// cursor.
		drawingList.analysePrintout((int) mPageWidth - 20, getRestSize(), 1, 1.0);
		drawingList.printAnalysedPrintout(0, APrint.getCursorYPos(), ((int) mPageWidth - 20), getRestSize(), mG2, 1, false);

		drawingList.setOffset(offset_x, offset_y);
		
		// Moving past the remaining lines pushes the two info lines to the bottom of the page.
		newLine(getRestLines());
		
		setColor(Color.black);
		setFont(APrint.FONT_ARIAL_PLAIN_9);
		println(ATextResource.getText("PRINT_INFO_LINE1"), "50", (byte) 2);
		println(ATextResource.getText("PRINT_INFO_LINE2"), "50", (byte) 2);

		return 1;
	}
	
}
