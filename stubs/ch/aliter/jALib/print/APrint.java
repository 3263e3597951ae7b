// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.swing.ATextArea;

/**
 * The page drawing API of the print documents. All members are static: one page is drawn at a
 * time into {@link #mG2}; {@link ADocument} prepares the page before it calls the document's
 * createDocument(pageIndex).
 * <p>
 * <b>Units.</b> Points (1/72 inch); the origin is the top left corner of the imageable area of the
 * page, {@link #mPageWidth} is its width.
 * <p>
 * <b>Cursor and lines.</b> The cursor (x, y) marks the left end of the top of the current line;
 * text printed at the cursor has its baseline one font ascent below y. {@link #newLine()} moves y
 * down by the line height and x back to 0; newLine(n) moves n lines (n may be a fraction or
 * negative). The line height is 1.2 times the font size, or the line pitch given to
 * setFont(font, pitch). A page starts with the cursor at (0, 0).
 * <p>
 * <b>Tabs.</b> createTab(name, x) defines a named tab stop at x points. A name without a tab stop
 * that is a number is a position in percent of the page width ("50" is the middle, "100" the
 * right margin); tab(int) is such a percentage too. The byte alignment of the print methods is
 * 1 (left; also 0), 2 (centre) or 3 (right): the text starts, is centred or ends at the tab stop
 * or column.
 * <p>
 * <b>Tables.</b> makeTable(rows, columns) lays a grid at the cursor: the page width split into
 * equal columns, rows of the current line height; the cursor moves below the table. makeTable(columns)
 * makes a table down to the bottom of the body and returns n; rows 0 to n + 1 lie within the
 * body (the callers draw their last row and frame up to two rows past n). Cells are addressed by
 * (row, column) in print(text, row, col), drawTable (frame lines), fillTable, drawImage and
 * setPrintRegion (clips text to cells until resetPrintRegion).
 * <p>
 * <b>Footer and page size.</b> beginFooter(lines) moves the cursor to that many lines above the
 * bottom of the page; the lines printed until endFooter form the footer, and endFooter returns
 * the cursor to the body, whose bottom is now the top of the footer. getRestSize/getRestLines
 * tell the room left in the body below the cursor.
 * <p>
 * <b>Pages.</b> A document that does not fit on one page splits itself: in the analysing pass
 * (print mode -1) it lays out its rows with getTableSize/makeTable and returns the number of
 * pages; then createDocument(i) draws page i. See {@link ADocument}. Tab stops stay from page to
 * page; everything else starts anew on each page (mPageWidth too).
 */
public class APrint {

	/** Text starts at the position. */
	private static final byte ALIGN_LEFT = 1;
	/** Text is centred on the position. */
	private static final byte ALIGN_CENTER = 2;
	/** Text ends at the position. */
	private static final byte ALIGN_RIGHT = 3;

	public static final Font FONT_ARIAL_PLAIN_9 = new Font("Arial", Font.PLAIN, 9);
	public static final Font FONT_ARIAL_PLAIN_10 = new Font("Arial", Font.PLAIN, 10);
	public static final Font FONT_ARIAL_BOLD_8 = new Font("Arial", Font.BOLD, 8);
	public static final Font FONT_ARIAL_BOLD_9 = new Font("Arial", Font.BOLD, 9);
	public static final Font FONT_ARIAL_BOLD_10 = new Font("Arial", Font.BOLD, 10);
	public static final Font FONT_DIALOG_PLAIN_6 = new Font("Dialog", Font.PLAIN, 6);
	public static final Font FONT_DIALOG_PLAIN_7 = new Font("Dialog", Font.PLAIN, 7);
	public static final Font FONT_DIALOG_PLAIN_8 = new Font("Dialog", Font.PLAIN, 8);
	public static final Font FONT_DIALOG_PLAIN_9 = new Font("Dialog", Font.PLAIN, 9);
	public static final Font FONT_DIALOG_PLAIN_10 = new Font("Dialog", Font.PLAIN, 10);
	public static final Font FONT_DIALOG_PLAIN_12 = new Font("Dialog", Font.PLAIN, 12);
	public static final Font FONT_DIALOG_ITALIC_8 = new Font("Dialog", Font.ITALIC, 8);
	public static final Font FONT_DIALOG_BOLD_7 = new Font("Dialog", Font.BOLD, 7);
	public static final Font FONT_DIALOG_BOLD_8 = new Font("Dialog", Font.BOLD, 8);
	public static final Font FONT_DIALOG_BOLD_9 = new Font("Dialog", Font.BOLD, 9);
	public static final Font FONT_DIALOG_BOLD_10 = new Font("Dialog", Font.BOLD, 10);
	public static final Font FONT_DIALOG_BOLD_12 = new Font("Dialog", Font.BOLD, 12);
	public static final Font FONT_DIALOG_BOLD_14 = new Font("Dialog", Font.BOLD, 14);
	public static final Font FONT_DIALOG_BOLD_16 = new Font("Dialog", Font.BOLD, 16);
	public static final Font FONT_DIALOG_BOLD_24 = new Font("Dialog", Font.BOLD, 24);
	public static final Font FONT_DIALOG_BOLD_30 = new Font("Dialog", Font.BOLD, 30);
	public static final Font FONT_DIALOG_BOLD_60 = new Font("Dialog", Font.BOLD, 60);

	/** Whole numbers, e.g. 12. */
	public static final DecimalFormat FORMAT00 = new DecimalFormat("#0");
	/** Whole numbers, e.g. 1250. */
	public static final DecimalFormat FORMAT0000 = new DecimalFormat("###0");
	/** One decimal, e.g. 2.5. */
	public static final DecimalFormat FORMAT_0 = new DecimalFormat("#0.0");
	/** Two decimals, e.g. 2.50. */
	public static final DecimalFormat FORMAT_00 = new DecimalFormat("#0.00");
	/** Three decimals, e.g. 0.001. */
	public static final DecimalFormat FORMAT_000 = new DecimalFormat("#0.000");

	/** Graphics of the page being drawn. */
	public static Graphics2D mG2 = null;
	/** Width of the imageable area of the page, in points (reset at every page). */
	public static double mPageWidth = 0.0;
	/** Images of the documents, drawn by id (the program fills it). */
	public static APrintImagePool mImagePool = null;

	private static final double LINE_FACTOR = 1.2;
	/** Width of lines, in points. */
	private static final float LINE_WIDTH = 0.5f;
	private static final double CELL_PADDING = 1.5;
	private static final int DEFAULT_COLUMNS = 185;

	/** Height of the imageable area of the page, in points. */
	private static double sPageHeight = 0.0;
	private static Font sFont = FONT_DIALOG_PLAIN_10;
	private static double sLineHeight = FONT_DIALOG_PLAIN_10.getSize2D() * LINE_FACTOR;
	private static Color sColor = Color.black;
	private static double sCursorX = 0.0;
	private static double sCursorY = 0.0;
	private static double sBodyBottom = 0.0;
	private static final Map<String, Double> sTabs = new HashMap<String, Double>();

	private static boolean sInFooter = false;
	private static double sSavedCursorX = 0.0;
	private static double sSavedCursorY = 0.0;

	private static boolean sHasTable = false;
	private static double sTableY = 0.0;
	private static int sTableRows = 0;
	private static int sTableColumns = DEFAULT_COLUMNS;
	private static double sRowHeight = sLineHeight;

	private static boolean sRegionSet = false;
	private static Shape sSavedClip = null;

	// ---- page

	/**
	 * Prepares a new page: the graphics and size of the imageable area; the cursor goes to the
	 * top, footer, table and print region are cleared. Called by ADocument before each page.
	 */
	static void initPage(Graphics2D pG2, double pPageWidth, double pPageHeight) {
		mG2 = pG2;
		mPageWidth = pPageWidth;
		sPageHeight = pPageHeight;
		sFont = FONT_DIALOG_PLAIN_10;
		sLineHeight = sFont.getSize2D() * LINE_FACTOR;
		sColor = Color.black;
		mG2.setFont(sFont);
		mG2.setColor(sColor);
		mG2.setStroke(new BasicStroke(LINE_WIDTH));
		newPage();
	}

	/**
	 * Starts the layout of the page again: cursor at the top, no footer, no table, no print
	 * region; the tab stops stay.
	 */
	public static void newPage() {
		if (sRegionSet) {
			resetPrintRegion();
		}
		sCursorX = 0.0;
		sCursorY = 0.0;
		sBodyBottom = sPageHeight;
		sInFooter = false;
		sHasTable = false;
		sTableY = 0.0;
		sTableRows = 0;
		sTableColumns = DEFAULT_COLUMNS;
		sRowHeight = sLineHeight;
	}

	// ---- font and colour

	/** Sets the font; the line height becomes 1.2 times its size. */
	public static void setFont(Font pFont) {
		setFont(pFont, pFont.getSize2D() * LINE_FACTOR);
	}

	/** Sets the font and the line height (line pitch in points). */
	public static void setFont(Font pFont, double pLinePitch) {
		sFont = pFont;
		sLineHeight = pLinePitch;
		if (mG2 != null) {
			mG2.setFont(pFont);
		}
	}

	/** Sets the colour of text, lines and images' frames. */
	public static void setColor(Color pColor) {
		sColor = pColor;
		if (mG2 != null) {
			mG2.setColor(pColor);
		}
	}

	/** The colour of text and lines. */
	public static Color getColor() {
		return sColor;
	}

	// ---- cursor

	/** Moves to the next line. */
	public static void newLine() {
		newLine(1.0);
	}

	/** Moves down by the given number of lines (a fraction or a negative number too). */
	public static void newLine(double pLines) {
		sCursorY += pLines * sLineHeight;
		sCursorX = 0.0;
	}

	public static int getCursorXPos() {
		return (int) Math.round(sCursorX);
	}

	public static int getCursorYPos() {
		return (int) Math.round(sCursorY);
	}

	/** X position of a column of the current table. */
	public static int getCursorXPos(int pColumn) {
		return (int) Math.round(columnX(pColumn));
	}

	/** Y position of the top of a row of the current table. */
	public static int getCursorYPos(int pRow) {
		return (int) Math.round(rowY(pRow));
	}

	public static void setCursorXPos(int pX) {
		sCursorX = pX;
	}

	public static void setCursorYPos(int pY) {
		sCursorY = pY;
	}

	/** Room left in the body below the cursor, in points. */
	public static int getRestSize() {
		return (int) Math.max(0.0, Math.floor(sBodyBottom - sCursorY));
	}

	/** Whole lines of the current font left in the body below the cursor. */
	public static int getRestLines() {
		return (int) Math.max(0.0, Math.floor((sBodyBottom - sCursorY) / sLineHeight));
	}

	// ---- tabs

	/** Defines a tab stop at x points from the left edge. */
	public static void createTab(String pName, int pX) {
		sTabs.put(pName, Double.valueOf(pX));
	}

	/** Moves the cursor to a tab stop (see the class comment for numeric names). */
	public static void tab(String pName) {
		sCursorX = tabX(pName);
	}

	/** Moves the cursor to a position in percent of the page width. */
	public static void tab(int pPercent) {
		sCursorX = mPageWidth * pPercent / 100.0;
	}

	// ---- text at the cursor and at tab stops

	/** Prints at the cursor; the cursor moves behind the text. */
	public static void print(String pText) {
		sCursorX = drawText(pText, sCursorX, sCursorY, ALIGN_LEFT, false);
	}

	/** Prints at a tab stop. */
	public static void print(String pText, String pTab) {
		sCursorX = drawText(pText, tabX(pTab), sCursorY, ALIGN_LEFT, false);
	}

	/** Prints aligned to a tab stop. */
	public static void print(String pText, String pTab, byte pAlignment) {
		sCursorX = drawText(pText, tabX(pTab), sCursorY, pAlignment, false);
	}

	/** Prints at a position in percent of the page width. */
	public static void print(String pText, int pPercent) {
		tab(pPercent);
		print(pText);
	}

	public static void println(String pText) {
		print(pText);
		newLine();
	}

	public static void println(String pText, String pTab) {
		print(pText, pTab);
		newLine();
	}

	public static void println(String pText, String pTab, byte pAlignment) {
		print(pText, pTab, pAlignment);
		newLine();
	}

	/** Prints underlined at a tab stop. */
	public static void printUL(String pText, String pTab) {
		sCursorX = drawText(pText, tabX(pTab), sCursorY, ALIGN_LEFT, true);
	}

	/** Prints the text of a key ({@link ATextResource}) at the cursor. */
	public static void trPrint(String pKey) {
		print(ATextResource.getText(pKey));
	}

	public static void trPrint(String pKey, String pTab) {
		print(ATextResource.getText(pKey), pTab);
	}

	public static void trPrint(String pKey, String pTab, byte pAlignment) {
		print(ATextResource.getText(pKey), pTab, pAlignment);
	}

	public static void trPrintUL(String pKey, String pTab) {
		printUL(ATextResource.getText(pKey), pTab);
	}

	// ---- tables

	/**
	 * Makes a table of the given rows and columns at the cursor; the cursor moves below it.
	 * @return the number of rows
	 */
	public static int makeTable(int pRows, int pColumns) {
		sHasTable = true;
		sTableY = sCursorY;
		sTableRows = pRows;
		sTableColumns = pColumns > 0 ? pColumns : DEFAULT_COLUMNS;
		sRowHeight = sLineHeight;
		sCursorY = sTableY + pRows * sRowHeight;
		sCursorX = 0.0;
		return pRows;
	}

	/**
	 * Makes a table of the given columns from the cursor to the bottom of the body and returns n:
	 * rows 0 to n + 1 lie within the body.
	 */
	public static int makeTable(int pColumns) {
		int rows = (int) Math.max(0.0, Math.floor((sBodyBottom - sCursorY) / sLineHeight));
		makeTable(rows, pColumns);
		return rows - 2;
	}

	/** What makeTable(columns) would return at the cursor. */
	public static int getTableSize() {
		return (int) Math.max(0.0, Math.floor((sBodyBottom - sCursorY) / sLineHeight)) - 2;
	}

	/** Y position of the top of the current table. */
	public static int getTableYPos() {
		return (int) Math.round(sHasTable ? sTableY : sCursorY);
	}

	/** Row height of the current table (the line height when there is none). */
	public static double getRowHeight() {
		return sHasTable ? sRowHeight : sLineHeight;
	}

	/** Column width of the current table. */
	public static double getColumnWidth() {
		return mPageWidth / (sHasTable ? sTableColumns : DEFAULT_COLUMNS);
	}

	/** Prints into a cell of the current table. */
	public static void print(String pText, int pRow, int pColumn) {
		print(pText, pRow, pColumn, ALIGN_LEFT);
	}

	/** Prints into a cell, aligned to the left edge of the column (right: ends there). */
	public static void print(String pText, int pRow, int pColumn, byte pAlignment) {
		drawCellText(pText, pRow, pColumn, pAlignment, false);
	}

	/** Prints the lines of a text area into the column, line i into row pRow + i. */
	public static void print(ATextArea pText, int pRow, int pColumn) {
		if (pText == null) {
			return;
		}
		for (int ii = 0; ii < pText.size(); ii++) {
			print(pText.getLine(ii), pRow + ii, pColumn, ALIGN_LEFT);
		}
	}

	public static void printUL(String pText, int pRow, int pColumn) {
		drawCellText(pText, pRow, pColumn, ALIGN_LEFT, true);
	}

	public static void trPrint(String pKey, int pRow, int pColumn) {
		print(ATextResource.getText(pKey), pRow, pColumn, ALIGN_LEFT);
	}

	public static void trPrint(String pKey, int pRow, int pColumn, byte pAlignment) {
		print(ATextResource.getText(pKey), pRow, pColumn, pAlignment);
	}

	/**
	 * Draws lines of the table: the frame of the cells (row, col) to (row + height, col + width);
	 * a height of 0 draws the horizontal line at the top of the row, a width of 0 the vertical
	 * line at the left of the column.
	 */
	public static void drawTable(int pRow, int pColumn, int pWidth, int pHeight) {
		if (mG2 == null) {
			return;
		}
		double x = columnX(pColumn);
		double y = rowY(pRow);
		double w = pWidth * getColumnWidth();
		double h = pHeight * getRowHeight();
		mG2.setColor(sColor);
		if (pWidth == 0 || pHeight == 0) {
			mG2.draw(new Line2D.Double(x, y, x + w, y + h));
		}
		else {
			mG2.draw(new Rectangle2D.Double(x, y, w, h));
		}
	}

	/** Draws lines of the table like drawTable(row, col, width, height), pLineWidth times as thick. */
	public static void drawTable(int pRow, int pColumn, int pWidth, int pHeight, int pLineWidth) {
		if (mG2 == null) {
			return;
		}
		Stroke stroke = mG2.getStroke();
		mG2.setStroke(new BasicStroke(LINE_WIDTH * Math.max(1, pLineWidth)));
		drawTable(pRow, pColumn, pWidth, pHeight);
		mG2.setStroke(stroke);
	}

	/**
	 * Draws a box with rounded corners over the cells (row, col) to (row + height, col + width):
	 * filled with pFillColor, framed with pLineColor; pArc is the diameter of the corners in
	 * points.
	 */
	public static void drawBorder(int pRow, int pColumn, int pWidth, int pHeight, int pArc, Color pLineColor,
			Color pFillColor) {
		if (mG2 == null) {
			return;
		}
		RoundRectangle2D box = new RoundRectangle2D.Double(columnX(pColumn), rowY(pRow),
				pWidth * getColumnWidth(), pHeight * getRowHeight(), pArc, pArc);
		if (pFillColor != null) {
			mG2.setColor(pFillColor);
			mG2.fill(box);
		}
		if (pLineColor != null) {
			mG2.setColor(pLineColor);
			mG2.draw(box);
		}
		mG2.setColor(sColor);
	}

	/** Fills cells of the table with a colour. */
	public static void fillTable(int pRow, int pColumn, int pWidth, int pHeight, Color pColor) {
		if (mG2 == null) {
			return;
		}
		mG2.setColor(pColor);
		mG2.fill(new Rectangle2D.Double(columnX(pColumn), rowY(pRow), pWidth * getColumnWidth(),
				pHeight * getRowHeight()));
		mG2.setColor(sColor);
	}

	/** Clips what is drawn to the cells (row, col) to (row + height, col + width). */
	public static void setPrintRegion(int pRow, int pColumn, int pWidth, int pHeight) {
		if (mG2 == null) {
			return;
		}
		if (!sRegionSet) {
			sSavedClip = mG2.getClip();
			sRegionSet = true;
		}
		mG2.setClip(sSavedClip);
		mG2.clip(new Rectangle2D.Double(columnX(pColumn), rowY(pRow), pWidth * getColumnWidth(),
				pHeight * getRowHeight()));
	}

	/** Removes the print region. */
	public static void resetPrintRegion() {
		if (sRegionSet && mG2 != null) {
			mG2.setClip(sSavedClip);
		}
		sRegionSet = false;
		sSavedClip = null;
	}

	// ---- lines and images

	/** Draws a horizontal line across the page at the cursor. */
	public static void drawLine() {
		if (mG2 != null) {
			mG2.setColor(sColor);
			mG2.draw(new Line2D.Double(0.0, sCursorY, mPageWidth, sCursorY));
		}
	}

	/** Draws an image of the pool at the cursor, its pixel size times the scale in points. */
	public static void drawImage(int pImageId, double pScale) {
		drawImage(poolImage(pImageId), pScale);
	}

	/** Draws an image at the cursor in its pixel size. */
	public static void drawImage(Image pImage) {
		drawImage(pImage, 1.0);
	}

	/** Draws an image at the cursor, its pixel size times the scale in points. */
	private static void drawImage(Image pImage, double pScale) {
		if (pImage == null) {
			return;
		}
		drawImageAt(pImage, sCursorX, sCursorY, pImage.getWidth(null) * pScale, pImage.getHeight(null) * pScale);
	}

	/** Draws an image at the cursor in the given size in points. */
	public static void drawImage(Image pImage, int pWidth, int pHeight) {
		drawImageAt(pImage, sCursorX, sCursorY, pWidth, pHeight);
	}

	/** Draws an image of the pool at the top left of a cell, scaled. */
	public static void drawImage(int pImageId, int pRow, int pColumn, double pScale) {
		drawImage(poolImage(pImageId), pRow, pColumn, pScale);
	}

	/** Draws an image at the top left of a cell, its pixel size times the scale in points. */
	public static void drawImage(Image pImage, int pRow, int pColumn, double pScale) {
		if (pImage == null) {
			return;
		}
		drawImageAt(pImage, columnX(pColumn), rowY(pRow), pImage.getWidth(null) * pScale,
				pImage.getHeight(null) * pScale);
	}

	/** Draws an image of the pool into cells, as large as fits with its proportions. */
	public static void drawImage(int pImageId, int pRow, int pColumn, int pWidth, int pHeight) {
		drawImage(poolImage(pImageId), pRow, pColumn, pWidth, pHeight, ALIGN_LEFT);
	}

	/** Draws an image into cells, as large as fits with its proportions, at their left. */
	public static void drawImage(Image pImage, int pRow, int pColumn, int pWidth, int pHeight) {
		drawImage(pImage, pRow, pColumn, pWidth, pHeight, ALIGN_LEFT);
	}

	/**
	 * Draws an image into the cells (row, col) to (row + height, col + width), as large as fits
	 * with its proportions; the alignment places it left, centred or right and it is centred
	 * vertically.
	 */
	public static void drawImage(Image pImage, int pRow, int pColumn, int pWidth, int pHeight, byte pAlignment) {
		if (pImage == null || pImage.getWidth(null) <= 0 || pImage.getHeight(null) <= 0) {
			return;
		}
		double x = columnX(pColumn);
		double y = rowY(pRow);
		double w = pWidth * getColumnWidth();
		double h = pHeight * getRowHeight();
		double scale = Math.min(w / pImage.getWidth(null), h / pImage.getHeight(null));
		double iw = pImage.getWidth(null) * scale;
		double ih = pImage.getHeight(null) * scale;
		if (pAlignment == ALIGN_CENTER) {
			x += (w - iw) / 2.0;
		}
		else if (pAlignment == ALIGN_RIGHT) {
			x += w - iw;
		}
		drawImageAt(pImage, x, y + (h - ih) / 2.0, iw, ih);
	}

	/**
	 * Draws an image at the cursor in the given size with a white border of the given width
	 * around it (the quiet zone of a code).
	 */
	public static void drawImageWithBorder(Image pImage, int pWidth, int pHeight, int pBorder) {
		if (mG2 == null || pImage == null) {
			return;
		}
		mG2.setColor(Color.white);
		mG2.fill(new Rectangle2D.Double(sCursorX, sCursorY, pWidth + 2.0 * pBorder, pHeight + 2.0 * pBorder));
		mG2.setColor(sColor);
		drawImageAt(pImage, sCursorX + pBorder, sCursorY + pBorder, pWidth, pHeight);
	}

	// ---- footer

	/**
	 * Starts the footer: the cursor moves to the given number of lines (of the current font)
	 * above the bottom of the page.
	 */
	public static void beginFooter(int pLines) {
		if (!sInFooter) {
			sSavedCursorX = sCursorX;
			sSavedCursorY = sCursorY;
		}
		sInFooter = true;
		sBodyBottom = sPageHeight - pLines * sLineHeight;
		sCursorY = sBodyBottom;
		sCursorX = 0.0;
	}

	/** Ends the footer: the cursor returns to where it was in the body. */
	public static void endFooter() {
		if (sInFooter) {
			sCursorX = sSavedCursorX;
			sCursorY = sSavedCursorY;
		}
		sInFooter = false;
	}

	// ---- internals

	private static Image poolImage(int pImageId) {
		return mImagePool == null ? null : mImagePool.getImage(pImageId);
	}

	private static double columnX(int pColumn) {
		return pColumn * getColumnWidth();
	}

	private static double rowY(int pRow) {
		return (sHasTable ? sTableY : sCursorY) + pRow * getRowHeight();
	}

	private static double tabX(String pName) {
		Double x = sTabs.get(pName);
		if (x != null) {
			return x.doubleValue();
		}
		try {
			return mPageWidth * Double.parseDouble(pName.trim()) / 100.0;
		}
		catch (RuntimeException ex) {
			return sCursorX;
		}
	}

	private static void drawCellText(String pText, int pRow, int pColumn, byte pAlignment, boolean pUnderline) {
		if (mG2 == null || pText == null) {
			return;
		}
		FontMetrics fm = mG2.getFontMetrics(sFont);
		double top = rowY(pRow) + (getRowHeight() - (fm.getAscent() + fm.getDescent())) / 2.0;
		double x = columnX(pColumn);
		if (pAlignment == ALIGN_RIGHT) {
			x -= CELL_PADDING;
		}
		else if (pAlignment != ALIGN_CENTER) {
			x += CELL_PADDING;
		}
		drawText(pText, x, top, pAlignment, pUnderline);
	}

	/** Draws the text with the top of its line at y; returns the x behind the text. */
	private static double drawText(String pText, double pX, double pTop, byte pAlignment, boolean pUnderline) {
		if (pText == null || mG2 == null) {
			return pX;
		}
		mG2.setFont(sFont);
		mG2.setColor(sColor);
		FontMetrics fm = mG2.getFontMetrics(sFont);
		double width = fm.getStringBounds(pText, mG2).getWidth();
		double x = pX;
		if (pAlignment == ALIGN_CENTER) {
			x -= width / 2.0;
		}
		else if (pAlignment == ALIGN_RIGHT) {
			x -= width;
		}
		float baseline = (float) (pTop + fm.getAscent());
		if (pText.length() > 0) {
			mG2.drawString(pText, (float) x, baseline);
		}
		if (pUnderline && width > 0) {
			Stroke stroke = mG2.getStroke();
			mG2.setStroke(new BasicStroke(Math.max(0.5f, sFont.getSize2D() / 16f)));
			mG2.draw(new Line2D.Double(x, baseline + 1.5, x + width, baseline + 1.5));
			mG2.setStroke(stroke);
		}
		return x + width;
	}

	private static void drawImageAt(Image pImage, double pX, double pY, double pWidth, double pHeight) {
		if (mG2 == null || pImage == null || pWidth <= 0 || pHeight <= 0) {
			return;
		}
		mG2.drawImage(pImage, (int) Math.round(pX), (int) Math.round(pY), (int) Math.round(pWidth),
				(int) Math.round(pHeight), null);
	}
}
