/*
 * Print job document that keeps a print option, and optionally a position, and hands them for each
 * requested page to APrintDocument.create together with the current print mode.
 */
package com.dradaren.ultra10.print;

import ch.aliter.jALib.print.ADocument;

import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.util.AControlKeys;

import java.awt.print.PageFormat;

public class APrintable extends ADocument
{
	//**********************************************************************
	//   DECLARATIONS
	//**********************************************************************
	private int         mPrintOption;
	/**
	 * Stays null unless the four-argument constructor is used, and is passed to create as it is.
	 */
	private APosition   mPosition             = null;
	

	//**********************************************************************
	//   CONSTRUCTORS
	//**********************************************************************
	public APrintable()
	{
		// With no argument, the option is the action that prints the current document.
		mPrintOption = AControlKeys.ACTION_PRINT_CURRENT_DOCUMENT;
	}
	
	public APrintable(int pPrintOption)
	{
		mPrintOption = pPrintOption;
	}
	
	public APrintable(int pPrintOption, PageFormat pPageFormat, boolean pAnalyseIt)
	{
		mPrintOption = pPrintOption;
		// Page format and analyse flag are given to the base class through its setters instead of
		// being kept here.
		setPageFormat(pPageFormat);
		setAnalyseIt(pAnalyseIt);
	}
	
	public APrintable(APosition pPosition, int pPrintOption, PageFormat pPageFormat, boolean pAnalyseIt)
	{
		mPosition    = pPosition;
		mPrintOption = pPrintOption;
		setPageFormat(pPageFormat);
		setAnalyseIt(pAnalyseIt);
	}


	//**********************************************************************
	//   METHODS
	//**********************************************************************
	public int createDocument(int pPageIndex)
	{
		// The page index is passed on unchanged, and the result is whatever create returns for
		// that page.
		return APrintDocument.create(mPosition, mPrintOption, getPrintMode(), pPageIndex);
	}
}
