// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.print;

import java.awt.Component;
import java.awt.print.PageFormat;
import java.io.File;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.print.ADocument;
import ch.aliter.jALib.print.APdfSpooler;
import ch.aliter.jALib.print.APrint;
import ch.aliter.jALib.print.APrintImagePool;
import ch.aliter.jALib.print.APrintSpooler;
import ch.aliter.jALib.address.AAddress;
import ch.mbh.eList.Globals;
import ch.mbh.eList.gui.AIronListFrame;

import com.dradaren.ironList.project.AProject;
import com.dradaren.ironList.project.APosition;
import com.dradaren.ironList.properties.dao.AProperties;

/**
 * The base of the customer module's documents (iron list, order list, calculations, labels,
 * production sheets): the page API of APrint, the data the documents print (properties with the
 * stock list, project, owner and the vendor's addresses, images) and the headers the documents
 * share.
 * <p>
 * <b>Printing.</b> {@link #init} prepares a print (data and page format of the properties); the
 * document is a {@link Printable} of the properties' print option, which calls the module's static
 * create methods page by page. {@link #printOut()} sends it to the printer, {@link #printPDF(File)}
 * into a PDF file.
 * <p>
 * <b>Print mode</b> -1 is the pass in which a document only lays out its pages and counts them;
 * 0 draws a page. <b>Output device</b> 0 is a page (preview, printer, PDF); a document that sees 2
 * would drop a scratch graphics of its own, which this host never hands out.
 */
public class PrintDocument extends APrint {

	/** Print mode of the pass that counts the pages. */
	public static final int PRINT_MODE_ANALYSE = -1;

	protected static AProperties mProperties = null;
	protected static AProject mProject = null;
	protected static AOwner mOwner = null;
	protected static AAddress mDradarenAddress1 = null;
	protected static AAddress mDradarenAddress2 = null;
	protected static int mPrintMode = 0;
	protected static int mOutputDevice = 0;

	private static Component sParent = null;

	protected PrintDocument() {
	}

	/**
	 * Prepares a print: the properties (print option, page format, stock list), the project, the
	 * owner and the vendor's addresses, and the images (pImagePool; null takes the model's).
	 */
	public static void init(AIronListFrame pFrame, APrintImagePool pImagePool, AProperties pProperties) {
		sParent = pFrame;
		mProperties = pProperties;
		mProject = (AProject) ALibGlobals.getProject();
		mOwner = AOwner.loadOwner(pProperties.getHomeDir());
		mDradarenAddress1 = pProperties.getFirstVendorAddress();
		mDradarenAddress2 = pProperties.getSecondVendorAddress();
		mImagePool = pImagePool != null ? pImagePool : Globals.getModel().createPrintImagePool();
		mImagePool.loadImages();
	}

	/** The page format of the document being printed. */
	public static PageFormat getPageFormat() {
		return mProperties.getPageFormat();
	}

	/** Prints the document of the print option on the printer. */
	public static void printOut() {
		APrintSpooler spooler = new APrintSpooler(sParent);
		spooler.addFirstDocument(createDocument());
		spooler.start();
	}

	/** Writes the document of the print option into a PDF file. */
	public static void printPDF(File pFile) {
		APdfSpooler spooler = new APdfSpooler(sParent, pFile);
		spooler.addFirstDocument(createDocument());
		spooler.start();
	}

	private static ADocument createDocument() {
		Printable document = new Printable(mProperties.getPrintOption());
		document.setPageFormat(getPageFormat());
		return document;
	}

	// ---- headers shared by the documents

	/**
	 * The title of an iron list: pStage 0 the whole list, 1 the list of the main positions, 2 the
	 * list of the secondary positions; below it the project name.
	 */
	protected static void createEListHeader(int pStage) {
		setFont(FONT_DIALOG_BOLD_16);
		String title = ATextResource.getText(isOrderList() ? "PRINT_BESTELLLISTE" : "PRINT_EISENLISTE");
		if (pStage > 0) {
			title += " - " + ATextResource.getText("PRINT_ELIST_STAGE_" + pStage);
		}
		print(title);
		newLine();
		setFont(FONT_DIALOG_PLAIN_10);
		print(mProject.getProjectName());
		newLine(2);
	}

	private static boolean isOrderList() {
		return mProperties.getPrintOption() == 18;
	}

	/** The project line of a page: project, project number, plan number, list number, delivery date. */
	protected static void createExternPageHeader() {
		createExternPageHeader(null);
	}

	/** The project line of a page and, with a position, the position's name and number. */
	protected static void createExternPageHeader(APosition pPosition) {
		setFont(FONT_DIALOG_PLAIN_8);
		makeTable(2, 185);
		drawTable(0, 0, 185, 2);
		trPrint("PRINT_PROJECT", 0, 1);
		print(mProject.getProjectName(), 1, 1);
		trPrint("PRINT_ELIST_PROJECT_NUMBER", 0, 60);
		print(mProject.getProjectNumber(), 1, 60);
		trPrint("PRINT_ELIST_PLAN_NUMBER", 0, 95);
		print(mProject.getPlanNumber(), 1, 95);
		trPrint("PRINT_ELIST_LIST_NUMBER", 0, 125);
		print(mProject.getListNumber(), 1, 125);
		trPrint("PRINT_ELIST_DELIVERY_DATE", 0, 155);
		print(mProject.getDeliveryDate(), 1, 155);
		if (pPosition != null) {
			newLine();
			setFont(FONT_DIALOG_BOLD_10);
			print(ATextResource.getText("PRINT_POSITION") + " " + pPosition.getPositionName() + "   "
				+ ATextResource.getText("PRINT_LABEL_NUMBER") + " " + pPosition.getNumberOfPositions());
			newLine();
		}
		setFont(FONT_DIALOG_PLAIN_9);
		newLine();
	}

	/**
	 * The head of an internal document: its title (text key pTitleKey) and the position's name;
	 * pWithVendor adds the vendor's name and place.
	 */
	protected static void createInternHeader(APosition pPosition, String pTitleKey, boolean pWithVendor) {
		setFont(FONT_DIALOG_BOLD_16);
		trPrint(pTitleKey);
		if (pPosition != null) {
			print(ATextResource.getText("PRINT_POSITION") + " " + pPosition.getPositionName(), "100", (byte) 3);
		}
		newLine();
		setFont(FONT_DIALOG_PLAIN_9);
		if (pWithVendor && mDradarenAddress1 != null) {
			print(mDradarenAddress1.getFirm() + ", " + mDradarenAddress1.getLocation());
			newLine();
		}
		drawLine();
		newLine();
	}

	/** The addresses of the list: the owner (engineer) and the vendor. */
	protected static void createAddressHeader() {
		setFont(FONT_DIALOG_PLAIN_9);
		createTab("addressOwner", 0);
		createTab("addressVendor", 300);
		printAddressLine(mOwner.getFirm(), mDradarenAddress1 != null ? mDradarenAddress1.getFirm() : "");
		printAddressLine(mOwner.getAddress(), mDradarenAddress1 != null ? mDradarenAddress1.getAddress() : "");
		printAddressLine(mOwner.getZIP() + " " + mOwner.getLocation(),
			mDradarenAddress1 != null ? mDradarenAddress1.getZIP() + " " + mDradarenAddress1.getLocation() : "");
		newLine();
	}

	private static void printAddressLine(String pOwner, String pVendor) {
		print(pOwner, "addressOwner");
		print(pVendor, "addressVendor");
		newLine();
	}

	/** Instead of the addresses: the expert and the date of the project. */
	protected static void createInfoHeader() {
		setFont(FONT_DIALOG_PLAIN_9);
		print(ATextResource.getText("PRINT_INGENIEUR_BUERO") + " " + mProject.getExpert());
		newLine();
		print(ATextResource.getText("PRINT_ELIST_CREATION_DATE") + mProject.getDate());
		newLine(2);
	}
}
