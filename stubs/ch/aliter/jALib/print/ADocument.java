// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.print;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;

/**
 * A printable document of one or more pages, drawn with {@link APrint}. The program's subclass
 * draws page pageIndex in {@link #createDocument(int)} and returns the number of pages of the
 * document.
 * <p>
 * <b>Analysing pass.</b> Before its pages are drawn the document is analysed when analyseIt is
 * set (the default) or no number of pages was set: createDocument(0) runs once with
 * {@link #getPrintMode()} = {@link #PRINT_MODE_ANALYSE} (-1) on a scratch page, and its result
 * becomes the number of pages. In that pass the document only lays out its content (e.g. which
 * rows go on which page); nothing of it is shown. Then each page i is drawn by createDocument(i)
 * in print mode {@link #PRINT_MODE_DRAW}. A document with analyseIt false and a number of pages
 * set by {@link #setNumberOfPages(int)} is not analysed.
 * <p>
 * {@link #getOutputDevice()} tells where the pages go: {@link #OUTPUT_DEVICE_PREVIEW} (0, the
 * screen), {@link #OUTPUT_DEVICE_PDF} (2) or {@link #OUTPUT_DEVICE_PRINTER} (3); 1 is the drawing
 * on screen of the graphic editors and is not used by documents.
 * <p>
 * The page format defaults to A4 portrait with margins of 12.5 mm (an imageable width of 185 mm).
 * Pages are drawn into a copy of the page's graphics, translated to the imageable area.
 */
public abstract class ADocument implements Printable, Pageable {

	/** Print mode of the analysing pass. */
	static final int PRINT_MODE_ANALYSE = -1;
	/** Print mode when the pages are drawn. */
	static final int PRINT_MODE_DRAW = 0;

	static final int OUTPUT_DEVICE_PREVIEW = 0;
	static final int OUTPUT_DEVICE_PDF = 2;
	static final int OUTPUT_DEVICE_PRINTER = 3;

	private static final double MM = 72.0 / 25.4;

	private PageFormat mPageFormat = createDefaultPageFormat();
	private boolean mAnalyseIt = true;
	/** -1: not known yet. */
	private int mNumberOfPages = -1;
	private boolean mAnalysed = false;
	private int mPrintMode = PRINT_MODE_DRAW;
	private int mOutputDevice = OUTPUT_DEVICE_PRINTER;

	/**
	 * Draws page pPageIndex (in the analysing pass: lays out the document) and returns the
	 * number of pages of the document.
	 */
	public abstract int createDocument(int pPageIndex);

	/** A4 portrait with margins of 12.5 mm. */
	private static PageFormat createDefaultPageFormat() {
		Paper paper = new Paper();
		double width = 210.0 * MM;
		double height = 297.0 * MM;
		double margin = 12.5 * MM;
		paper.setSize(width, height);
		paper.setImageableArea(margin, margin, width - 2.0 * margin, height - 2.0 * margin);
		PageFormat pageFormat = new PageFormat();
		pageFormat.setPaper(paper);
		pageFormat.setOrientation(PageFormat.PORTRAIT);
		return pageFormat;
	}

	/** Sets the page format; null sets the default. */
	public void setPageFormat(PageFormat pPageFormat) {
		mPageFormat = pPageFormat != null ? pPageFormat : createDefaultPageFormat();
	}

	public PageFormat getPageFormat() {
		return mPageFormat;
	}

	/** True: the document is analysed (its pages counted) before it is drawn. */
	public void setAnalyseIt(boolean pAnalyseIt) {
		mAnalyseIt = pAnalyseIt;
		mAnalysed = false;
	}

	/** Sets the number of pages of a document that is not analysed. */
	public void setNumberOfPages(int pNumberOfPages) {
		mNumberOfPages = pNumberOfPages;
	}

	/** The print mode of the running pass: {@link #PRINT_MODE_ANALYSE} or {@link #PRINT_MODE_DRAW}. */
	public int getPrintMode() {
		return mPrintMode;
	}

	/** Where the pages go, see the class comment. */
	public int getOutputDevice() {
		return mOutputDevice;
	}

	/**
	 * Prepares the document for an output device: runs the analysing pass when it is due and
	 * returns the number of pages.
	 */
	int prepare(int pOutputDevice) {
		mOutputDevice = pOutputDevice;
		if ((mAnalyseIt && !mAnalysed) || mNumberOfPages < 0) {
			analyse();
		}
		return Math.max(0, mNumberOfPages);
	}

	/** The next {@link #prepare(int)} analyses the document again (a new output run). */
	void invalidate() {
		mAnalysed = false;
	}

	/** Runs the analysing pass on a scratch page and sets the number of pages. */
	private int analyse() {
		BufferedImage scratch = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = scratch.createGraphics();
		mPrintMode = PRINT_MODE_ANALYSE;
		try {
			APrint.initPage(g2, mPageFormat.getImageableWidth(), mPageFormat.getImageableHeight());
			mNumberOfPages = Math.max(0, createDocument(0));
		}
		finally {
			mPrintMode = PRINT_MODE_DRAW;
			g2.dispose();
		}
		mAnalysed = true;
		return mNumberOfPages;
	}

	/**
	 * Draws a page into the graphics of the whole paper (origin at the paper's corner): a copy of
	 * the graphics is translated to the imageable area and handed to APrint.
	 */
	void drawPage(Graphics pGraphics, int pPageIndex) {
		Graphics2D g2 = (Graphics2D) pGraphics.create();
		try {
			g2.translate(mPageFormat.getImageableX(), mPageFormat.getImageableY());
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			mPrintMode = PRINT_MODE_DRAW;
			APrint.initPage(g2, mPageFormat.getImageableWidth(), mPageFormat.getImageableHeight());
			createDocument(pPageIndex);
			APrint.resetPrintRegion();
		}
		finally {
			g2.dispose();
		}
	}

	// ---- Printable and Pageable (printing through a PrinterJob)

	public int print(Graphics pGraphics, PageFormat pPageFormat, int pPageIndex) {
		if (pPageIndex < 0 || pPageIndex >= prepare(OUTPUT_DEVICE_PRINTER)) {
			return NO_SUCH_PAGE;
		}
		drawPage(pGraphics, pPageIndex);
		return PAGE_EXISTS;
	}

	/** The number of pages (analyses the document first when that is due). */
	public int getNumberOfPages() {
		return prepare(mOutputDevice);
	}

	public PageFormat getPageFormat(int pPageIndex) {
		return mPageFormat;
	}

	public Printable getPrintable(int pPageIndex) {
		return this;
	}
}
