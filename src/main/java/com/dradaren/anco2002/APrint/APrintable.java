/*
 * Wraps one print request as an ADocument. The constructors store a print option and, depending on
 * the overload, a position, page format and analysis flag. createDocument forwards these, together
 * with the inherited print mode and output device, to APrintDocument.create for the requested page
 * index.
 */
package com.dradaren.anco2002.APrint;

import ch.aliter.jALib.print.ADocument;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;

import java.awt.print.PageFormat;

/**
 * Printable document for a position
 */
public class APrintable extends ADocument {

	/**
	 * Set to ACTION_PRINT_CURRENT_DOCUMENT by the no-argument constructor.
	 */
	private int mPrintOption;
	/**
	 * Stays null unless the four-argument constructor supplies a position.
	 */
	private APosition mPosition = null;

	public APrintable() {
		mPrintOption = ADefines.ACTION_PRINT_CURRENT_DOCUMENT;
	}
	public APrintable(int pPrintOption) {
		mPrintOption = pPrintOption;
	}
	public APrintable(int pPrintOption, PageFormat pPageFormat, boolean pAnalyseIt) {
		mPrintOption = pPrintOption;
		setPageFormat(pPageFormat);
		setAnalyseIt(pAnalyseIt);
	}
	public APrintable(APosition pPosition, int pPrintOption, PageFormat pPageFormat, boolean pAnalyseIt) {
		mPosition = pPosition;
		mPrintOption = pPrintOption;
		setPageFormat(pPageFormat);
		setAnalyseIt(pAnalyseIt);
	}
	public int createDocument(int pPageIndex) {
		return APrintDocument.create(
			mPosition,
			mPrintOption,
			getPrintMode(),
			getOutputDevice(),
			pPageIndex);
	}
}
