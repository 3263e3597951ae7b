// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.coding;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

/**
 * Builds the text of QR codes tag by tag and turns it into code images (zxing); reads codes back
 * from scanned pages.
 * <p>
 * <b>Text format.</b> One record a line, lines separated by '\n':
 * <ul>
 * <li>{@link #addCodeBlockStart(char)}: a line of the block character alone, e.g. "+";</li>
 * <li>{@link #addCodeTag(char, String)}: the tag character followed by the value, e.g. "bPos 1"
 * (null is written as an empty value, line breaks in a value become blanks; whole numbers as
 * digits, decimal numbers in the default locale's number format without grouping, the format
 * NumberFormat.getInstance().parse reads back);</li>
 * <li>{@link #addCodeBlockEnd()}: the line {@link #BLOCK_END} ("$").</li>
 * </ul>
 * The parse side splits the text at '\n' and switches on the first character of each line.
 * <p>
 * {@link #init(int, String)} starts a new code: the maximum number of characters of one code
 * image (for {@link #generateQRcodes}) and the error correction level (L, M, Q or H).
 */
public class CodeManager {

	/** The line that ends a block. */
	public static final char BLOCK_END = '$';

	private static final char LINE_SEPARATOR = '\n';

	private static StringBuilder sCode = new StringBuilder();
	private static int sMaxLength = 400;
	private static ErrorCorrectionLevel sLevel = ErrorCorrectionLevel.L;
	private static boolean sDebug = false;
	private static final List<BufferedImage> sDocument = new ArrayList<BufferedImage>();

	private CodeManager() {
	}

	// ---- building the code text

	/**
	 * Starts a new code.
	 * @param pMaxLength maximum number of characters of one code image of generateQRcodes
	 * @param pErrorCorrection error correction level: "L", "M", "Q" or "H" (anything else is L)
	 */
	public static synchronized void init(int pMaxLength, String pErrorCorrection) {
		sCode = new StringBuilder();
		sMaxLength = Math.max(1, pMaxLength);
		try {
			sLevel = ErrorCorrectionLevel.valueOf(pErrorCorrection.trim().toUpperCase());
		}
		catch (RuntimeException ex) {
			sLevel = ErrorCorrectionLevel.L;
		}
	}

	/** Appends the line that starts a block. */
	public static synchronized void addCodeBlockStart(char pBlock) {
		appendLine(String.valueOf(pBlock));
	}

	/** Appends the line that ends a block. */
	public static synchronized void addCodeBlockEnd() {
		appendLine(String.valueOf(BLOCK_END));
	}

	public static synchronized void addCodeTag(char pTag, String pValue) {
		String value = pValue == null ? "" : pValue.replace('\r', ' ').replace(LINE_SEPARATOR, ' ');
		appendLine(pTag + value);
	}

	public static synchronized void addCodeTag(char pTag, int pValue) {
		appendLine(pTag + String.valueOf(pValue));
	}

	public static synchronized void addCodeTag(char pTag, double pValue) {
		NumberFormat format = NumberFormat.getInstance();
		format.setGroupingUsed(false);
		format.setMaximumFractionDigits(6);
		appendLine(pTag + format.format(pValue));
	}

	/** True if the code text contains the line that ends a block. */
	public static boolean testBlockEnd(String pCode) {
		if (pCode == null) {
			return false;
		}
		for (String line : pCode.split(String.valueOf(LINE_SEPARATOR))) {
			if (line.trim().equals(String.valueOf(BLOCK_END))) {
				return true;
			}
		}
		return false;
	}

	// ---- code images

	/** One QR code of the whole text, pWidth by pHeight pixels. */
	public static synchronized BufferedImage generateQRcode(int pWidth, int pHeight) throws WriterException {
		return qrCode(sCode.toString(), pWidth, pHeight);
	}

	/**
	 * QR codes of the text, cut into pieces of at most the maximum length given to init; reading
	 * them in order and joining their texts gives the text again.
	 */
	public static synchronized BufferedImage[] generateQRcodes(int pWidth, int pHeight) throws WriterException {
		String code = sCode.toString();
		List<BufferedImage> images = new ArrayList<BufferedImage>();
		for (int start = 0; start < code.length() || images.isEmpty(); start += sMaxLength) {
			images.add(qrCode(code.substring(start, Math.min(code.length(), start + sMaxLength)), pWidth, pHeight));
		}
		return images.toArray(new BufferedImage[images.size()]);
	}

	/** A DataMatrix code of a text, pWidth by pHeight pixels. */
	public static BufferedImage generateDataMatrix(String pText, int pWidth, int pHeight) {
		debug("DataMatrix", pText);
		BitMatrix matrix = new DataMatrixWriter().encode(pText, BarcodeFormat.DATA_MATRIX, pWidth, pHeight);
		return toImage(matrix);
	}

	// ---- reading codes

	/**
	 * Reads a scanned document: an image file (a multi-page TIFF gives one page an image, if
	 * ImageIO can read it). Returns the number of pages.
	 */
	public static synchronized int loadDocument(String pFileName) throws IOException {
		sDocument.clear();
		File file = new File(pFileName);
		try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
			if (in == null) {
				throw new IOException("not readable: " + pFileName);
			}
			Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
			if (!readers.hasNext()) {
				throw new IOException("no image document: " + pFileName);
			}
			ImageReader reader = readers.next();
			try {
				reader.setInput(in);
				int pages = reader.getNumImages(true);
				for (int ii = 0; ii < pages; ii++) {
					sDocument.add(reader.read(ii));
				}
			}
			finally {
				reader.dispose();
			}
		}
		return sDocument.size();
	}

	/** The pages pFirst to pLast (inclusive) of the loaded document. */
	public static synchronized List<Image> renderDocument(int pFirst, int pLast) {
		List<Image> pages = new ArrayList<Image>();
		for (int ii = Math.max(0, pFirst); ii <= pLast && ii < sDocument.size(); ii++) {
			pages.add(sDocument.get(ii));
		}
		return pages;
	}

	/**
	 * Reads the QR codes in a region of a page.
	 * @param pImage page
	 * @param pX left of the region (pixels of the page)
	 * @param pY top of the region
	 * @param pWidth width of the region (cut at the page's edge)
	 * @param pHeight height of the region
	 * @param pScale the region is scaled by this factor before it is read
	 * @param pJoin true: the texts of all codes, from left to right, joined into one text (the
	 *        pieces of generateQRcodes); false: one text a code, from top to bottom
	 * @return the texts; empty if no code was found
	 */
	public static String[] decodeQRCode(Image pImage, int pX, int pY, int pWidth, int pHeight, double pScale,
			boolean pJoin) {
		BufferedImage region = region(pImage, pX, pY, pWidth, pHeight, pScale);
		if (region == null) {
			return new String[0];
		}
		int width = region.getWidth();
		int height = region.getHeight();
		int[] pixels = region.getRGB(0, 0, width, height, null, 0, width);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		Result[] results;
		try {
			results = new QRCodeMultiReader().decodeMultiple(bitmap, hints);
		}
		catch (NotFoundException ex) {
			return new String[0];
		}
		final boolean byX = pJoin;
		Arrays.sort(results, new Comparator<Result>() {
			public int compare(Result pA, Result pB) {
				return Float.compare(position(pA, byX), position(pB, byX));
			}
		});
		if (pJoin) {
			StringBuilder text = new StringBuilder();
			for (Result result : results) {
				text.append(result.getText());
			}
			return new String[] { text.toString() };
		}
		String[] texts = new String[results.length];
		for (int ii = 0; ii < results.length; ii++) {
			texts[ii] = results[ii].getText();
		}
		return texts;
	}

	// ---- debug

	/** True: generated code texts are written to standard output. */
	public static boolean isDebug() {
		return sDebug;
	}

	public static void setDebug(boolean pDebug) {
		sDebug = pDebug;
	}

	// ---- internals

	private static void appendLine(String pLine) {
		sCode.append(pLine).append(LINE_SEPARATOR);
	}

	private static BufferedImage qrCode(String pText, int pWidth, int pHeight) throws WriterException {
		debug("QR", pText);
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.ERROR_CORRECTION, sLevel);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, Integer.valueOf(2));
		BitMatrix matrix = new QRCodeWriter().encode(pText, BarcodeFormat.QR_CODE, pWidth, pHeight, hints);
		return toImage(matrix);
	}

	private static BufferedImage toImage(BitMatrix pMatrix) {
		int width = pMatrix.getWidth();
		int height = pMatrix.getHeight();
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				image.setRGB(x, y, pMatrix.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		return image;
	}

	private static BufferedImage region(Image pImage, int pX, int pY, int pWidth, int pHeight, double pScale) {
		if (pImage == null || pImage.getWidth(null) <= 0 || pImage.getHeight(null) <= 0 || pScale <= 0) {
			return null;
		}
		Rectangle area = new Rectangle(pX, pY, pWidth, pHeight)
				.intersection(new Rectangle(0, 0, pImage.getWidth(null), pImage.getHeight(null)));
		if (area.isEmpty()) {
			return null;
		}
		int width = Math.max(1, (int) Math.round(area.width * pScale));
		int height = Math.max(1, (int) Math.round(area.height * pScale));
		BufferedImage region = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = region.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.drawImage(pImage, 0, 0, width, height, area.x, area.y, area.x + area.width, area.y + area.height, null);
		g2.dispose();
		return region;
	}

	private static float position(Result pResult, boolean pByX) {
		ResultPoint[] points = pResult.getResultPoints();
		if (points == null || points.length == 0) {
			return 0f;
		}
		float min = Float.MAX_VALUE;
		for (ResultPoint point : points) {
			min = Math.min(min, pByX ? point.getX() : point.getY());
		}
		return min;
	}

	private static void debug(String pKind, String pText) {
		if (sDebug) {
			System.out.println("CodeManager " + pKind + ":\n" + pText);
		}
	}
}
