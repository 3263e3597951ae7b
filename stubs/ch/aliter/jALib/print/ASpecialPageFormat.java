// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.print;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.Serializable;

/**
 * The page format set up for one document (e.g. "PRINT_ETIKETTE"), kept in the properties. It is
 * serializable: the paper size, imageable area and orientation are stored and
 * {@link #getPageFormat()} builds a new PageFormat of them.
 */
public class ASpecialPageFormat implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String mDocumentName;
	private final double mPaperWidth;
	private final double mPaperHeight;
	private final double mImageableX;
	private final double mImageableY;
	private final double mImageableWidth;
	private final double mImageableHeight;
	private final int mOrientation;

	public ASpecialPageFormat(String pDocumentName, PageFormat pPageFormat) {
		mDocumentName = pDocumentName;
		Paper paper = pPageFormat.getPaper();
		mPaperWidth = paper.getWidth();
		mPaperHeight = paper.getHeight();
		mImageableX = paper.getImageableX();
		mImageableY = paper.getImageableY();
		mImageableWidth = paper.getImageableWidth();
		mImageableHeight = paper.getImageableHeight();
		mOrientation = pPageFormat.getOrientation();
	}

	/** Name of the document the format is for. */
	public String getDocumentName() {
		return mDocumentName;
	}

	/** A new PageFormat of the stored paper and orientation. */
	public PageFormat getPageFormat() {
		Paper paper = new Paper();
		paper.setSize(mPaperWidth, mPaperHeight);
		paper.setImageableArea(mImageableX, mImageableY, mImageableWidth, mImageableHeight);
		PageFormat pageFormat = new PageFormat();
		pageFormat.setPaper(paper);
		pageFormat.setOrientation(mOrientation);
		return pageFormat;
	}
}
