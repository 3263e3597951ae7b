// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.print;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;

import ch.aliter.jALib.ATrace;

/**
 * Collects the documents of one print job and prints them, one after the other, through a
 * java.awt.print.PrinterJob ({@link #start()}).
 * <p>
 * Each document is prepared (analysed, see {@link ADocument}) when the job reaches it, right
 * before its first page, so a document's analysing pass is followed by its own pages. With a
 * screen the printer dialog is shown first (cancel prints nothing); without one the job goes to
 * the default printer. When there is no printer, or printing fails, the error is written to the
 * trace log ({@link ATrace}) and to standard error, and start returns.
 */
public class APrintSpooler {

	/** The documents in their print order. */
	protected final List<ADocument> mDocuments = new ArrayList<ADocument>();

	public APrintSpooler() {
		this(null);
	}

	/** @param pParent the window the job is started from (may be null; Java's printer dialog has no owner) */
	public APrintSpooler(Component pParent) {
	}

	/** Starts a new job with this document (documents added before are dropped). */
	public void addFirstDocument(ADocument pDocument) {
		mDocuments.clear();
		addNextDocument(pDocument);
	}

	/** Appends a document to the job (null is ignored). */
	public void addNextDocument(ADocument pDocument) {
		if (pDocument != null) {
			mDocuments.add(pDocument);
		}
	}

	/** Prints the documents. */
	public void start() {
		if (mDocuments.isEmpty()) {
			return;
		}
		try {
			PrinterJob job = PrinterJob.getPrinterJob();
			if (job.getPrintService() == null) {
				reportError("no printer is installed", null);
				return;
			}
			job.setPageable(new JobPages(ADocument.OUTPUT_DEVICE_PRINTER));
			if (!GraphicsEnvironment.isHeadless() && !job.printDialog()) {
				return;
			}
			job.print();
		}
		catch (PrinterException | RuntimeException ex) {
			reportError(ex.getMessage(), ex);
		}
	}

	/** Writes an error of the job into the trace log and to standard error. */
	void reportError(String pMessage, Throwable pCause) {
		String text = getClass().getSimpleName() + ": printing failed: " + pMessage;
		ATrace.write(0, text);
		System.err.println(text);
		if (pCause != null) {
			pCause.printStackTrace();
		}
	}

	/**
	 * The pages of all documents in a row for the PrinterJob. The number of pages is not known
	 * beforehand: a document is prepared when its first page is asked for; past the last page the
	 * printable answers NO_SUCH_PAGE, which ends the job.
	 */
	class JobPages implements Pageable {

		private final int mOutputDevice;
		/** Number of pages of each prepared document, in order. */
		private final List<Integer> mPageCounts = new ArrayList<Integer>();

		JobPages(int pOutputDevice) {
			mOutputDevice = pOutputDevice;
			for (ADocument document : mDocuments) {
				document.invalidate();
			}
		}

		public int getNumberOfPages() {
			return UNKNOWN_NUMBER_OF_PAGES;
		}

		public PageFormat getPageFormat(int pPageIndex) {
			int[] page = locate(pPageIndex);
			ADocument document = mDocuments.get(page == null ? mDocuments.size() - 1 : page[0]);
			return document.getPageFormat();
		}

		public Printable getPrintable(int pPageIndex) {
			final int[] page = locate(pPageIndex);
			return new Printable() {
				public int print(Graphics pGraphics, PageFormat pPageFormat, int pIndex) {
					if (page == null) {
						return NO_SUCH_PAGE;
					}
					mDocuments.get(page[0]).drawPage(pGraphics, page[1]);
					return PAGE_EXISTS;
				}
			};
		}

		/**
		 * The document and its page of a page of the job, null past the last page; prepares
		 * documents up to the one found.
		 */
		int[] locate(int pPageIndex) {
			int first = 0;
			for (int ii = 0; ii < mDocuments.size(); ii++) {
				if (ii == mPageCounts.size()) {
					mPageCounts.add(Integer.valueOf(mDocuments.get(ii).prepare(mOutputDevice)));
				}
				int count = mPageCounts.get(ii).intValue();
				if (pPageIndex < first + count) {
					return new int[] { ii, pPageIndex - first };
				}
				first += count;
			}
			return null;
		}
	}
}
