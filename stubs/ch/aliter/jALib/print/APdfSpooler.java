// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.print;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.FontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

/**
 * A print spooler that writes the documents into a PDF file instead of printing them: one PDF
 * page per page, of the size of the document's paper, drawn through OpenPDF's Graphics2D (text
 * stays text, in DejaVu Sans, see FONT_MAPPER). Documents are prepared with the output device
 * {@link ADocument#OUTPUT_DEVICE_PDF}. An existing file is overwritten; errors go to the trace
 * log (see {@link APrintSpooler}). Nothing is written when the job has no page.
 */
public class APdfSpooler extends APrintSpooler {

	/** Folder of the DejaVu fonts (Debian's fonts-dejavu-core), which Java draws its logical fonts with. */
	private static final String FONT_DIRECTORY = "/usr/share/fonts/truetype/dejavu/";

	/**
	 * Maps each font of the documents to DejaVu Sans (bold or plain), embedded, so that the PDF
	 * holds every character the documents draw (e.g. "≤"); without that font, to the PDF standard
	 * fonts, which lack it.
	 */
	private static final FontMapper FONT_MAPPER = new DefaultFontMapper() {
		@Override
		public BaseFont awtToPdf(Font pFont) {
			try {
				return BaseFont.createFont(FONT_DIRECTORY + (pFont.isBold() ? "DejaVuSans-Bold.ttf" : "DejaVuSans.ttf"),
					BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			}
			catch (DocumentException | IOException ex) {
				return super.awtToPdf(pFont);
			}
		}
	};

	private final File mFile;

	public APdfSpooler(Component pParent, File pFile) {
		super(pParent);
		mFile = pFile;
	}

	/** Writes the PDF file. */
	@Override
	public void start() {
		if (mFile == null) {
			reportError("no PDF file given", null);
			return;
		}
		JobPages pages = new JobPages(ADocument.OUTPUT_DEVICE_PDF);
		if (pages.locate(0) == null) {
			return;
		}
		Document pdf = null;
		try (OutputStream out = new FileOutputStream(mFile)) {
			pdf = new Document();
			PdfWriter writer = PdfWriter.getInstance(pdf, out);
			for (int pageIndex = 0;; pageIndex++) {
				int[] page = pages.locate(pageIndex);
				if (page == null) {
					break;
				}
				ADocument document = mDocuments.get(page[0]);
				PageFormat pageFormat = document.getPageFormat();
				float width = (float) pageFormat.getWidth();
				float height = (float) pageFormat.getHeight();
				pdf.setPageSize(new Rectangle(width, height));
				if (pageIndex == 0) {
					pdf.open();
				}
				else {
					writer.setPageEmpty(false);
					pdf.newPage();
				}
				PdfContentByte content = writer.getDirectContent();
				Graphics2D g2 = content.createGraphics(width, height, FONT_MAPPER);
				try {
					document.drawPage(g2, page[1]);
				}
				finally {
					g2.dispose();
				}
			}
			pdf.close();
			pdf = null;
		}
		catch (IOException | RuntimeException ex) {
			reportError(ex.getMessage(), ex);
		}
		finally {
			if (pdf != null && pdf.isOpen()) {
				try {
					pdf.close();
				}
				catch (RuntimeException ex) {
					// the file is incomplete anyway
				}
			}
		}
	}
}
