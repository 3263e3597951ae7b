/*
 * Shared base for the Ultra10 print documents: it holds static print state (properties, project,
 * owner, addresses, page format, print mode) and offers the header, footer and dispatch routines
 * that the document classes call. init must run first, because create, the headers, the footer and
 * printOut all read the fields it fills. create picks the document for a print option and stores
 * the print mode that the document reads. printOut builds APrintable jobs for the stored option
 * and hands them to a spooler. Headers and footer draw into the current page through the inherited
 * APrint table, tab and print calls.
 */
package com.dradaren.ultra10.print;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwner;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.address.AAddressDB;
import ch.aliter.jALib.print.APrint;
import ch.aliter.jALib.print.APrintImagePool;
import ch.aliter.jALib.print.APrintSpooler;
import ch.aliter.jALib.project.gui.AProjectTreePanel;
import ch.aliter.jALib.sqlConnect.dao.AbaAddress;

import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.database.ADatabase;
import com.dradaren.ultra10.model.AUltra10Model;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.project.AProject;
import com.dradaren.ultra10.properties.dao.AProperties;
import com.dradaren.ultra10.util.AControlKeys;
import com.dradaren.ultra10.util.AUltra10Keys;

import java.awt.Color;
import java.awt.print.PageFormat;
import java.util.Date;

import javax.swing.tree.DefaultMutableTreeNode;

public class APrintDocument extends APrint {

	protected static AProperties mProperties = null;
	protected static AProject mProject = null;
	protected static AOwner mOwner = null;
	protected static AProjectTreePanel mProjectTreePanel = null;
	/**
	 * Mode passed to create; the data summary treats -1 as a page-counting pass that draws
	 * nothing.
	 */
	protected static int mPrintMode;
   
	private static PageFormat mPageFormat = null;
	/**
	 * Typed as Object because the tree panel may deliver an AAddress or an AbaAddress;
	 * createAddressHeader handles both.
	 */
	private static Object mContractorAddress = null;
	protected static Object mDeliveryAddress = null;
	private static AAddress mDradarenAddress1 = null;
	private static AAddress mDradarenAddress2 = null;
	
	/**
	 * Fills every static field from the global properties, project and tree panel, and opens the
	 * address database at the configured path.
	 */
	public static void init() {
		
		mProperties = (AProperties)ALibGlobals.getProperties();
		mProjectTreePanel = (AProjectTreePanel)ALibGlobals.getProjectTreePanel();
		mProject = (AProject)ALibGlobals.getProject();
		try {
	        // A failed owner load is ignored and leaves mOwner unchanged, which is null on the
	        // first call; the headers then print empty text in its place.
	        mOwner = AOwner.loadOwner();
		} catch(Exception e) {}
		mPageFormat = mProperties.getPageFormat();
		AAddressDB.init("default", mProperties.getAddressPath());
		mContractorAddress = mProjectTreePanel.getContractorAddress();
		mDeliveryAddress = mProjectTreePanel.getDeliveryAddress();
		mDradarenAddress1 = mProperties.getFirstVendorAddress();
		mDradarenAddress2 = mProperties.getSecondVendorAddress();
		
		// The image pool is built only once; later init calls reuse the existing pool with its
		// loaded images.
		if(mImagePool == null) {
			mImagePool = new APrintImagePool( ALibGlobals.getFrame() );
			mImagePool.addImage( AUltra10Keys.MAIN_CLASS.getResource( "icons/dradarenFooter.gif" ), AUltra10Keys.IMAGE_DRADAREN );
			mImagePool.addImage( mProperties.getCustomerLogo(), AUltra10Keys.IMAGE_CUSTOMER);
			mImagePool.addImage( AUltra10Keys.MAIN_CLASS.getResource( "icons/ultra10_konsole.gif" ), AUltra10Keys.IMAGE_ULTRA_KONSOLEN );
			mImagePool.loadImages();
		}
	}
	
	/**
	 * Dispatches to the document class for the option and returns its page count; a null pPosition
	 * is replaced by the currently selected project node.
	 */
	public static int create(APosition pPosition, int pPrintOption, int pPrintMode, int pPageIndex) {
		
		int pageCount = 0;
		
		if(pPosition == null)
			pPosition = (APosition)ALibGlobals.getProjectNode();
		
		// ACTION_PRINT_CURRENT_DOCUMENT is resolved to the option saved in the properties before
		// dispatching.
		if(pPrintOption == AControlKeys.ACTION_PRINT_CURRENT_DOCUMENT) {
			pPrintOption = mProperties.getPrintOption();
		}
		
		// Stored before dispatch because the document classes read mPrintMode inside their own
		// create.
		mPrintMode = pPrintMode;
		
		switch(pPrintOption) {
		// These options are assembled per position in printOut; here they yield 0 pages.
		case AControlKeys.ACTION_PRINT_TOTAL:
			return 0;
		case AControlKeys.ACTION_PRINT_ALL_QUERSCHNITTSBLATT:
			return 0;
		case AControlKeys.ACTION_PRINT_QUERSCHNITTSBLATT:
			pageCount = APrintQuerschnittsblatt.create(pPosition);
			break;
		case AControlKeys.ACTION_PRINT_DATENZUSAMMENSTELLUNG:
			pageCount = APrintDatenzusammenstellung.create(pPageIndex);
			break;
		// Option 20 is accepted silently with 0 pages, whereas unknown options are reported on
		// stderr.
		case 20:
			break;
		default:
			System.err.println("APrintDocument.create(): Print option "+pPrintOption+" not found");
		}
		
		return pageCount;
	}

	/**
	 * Draws the project box: office, expert, project and building part on the left, with position,
	 * count, date and version on the right.
	 */
	protected static void createProjectHeader( APosition pPosition, int pPrintOption ) {
		String expert;
		
        // Defaults to the owner's customer and surname, or empty without an owner; a non-empty
        // project expert overrides it.
        expert = mOwner == null ? "" : mOwner.getCustomer() + " " + mOwner.getCustomerSurename();
        if(mProject.getExpert() != null && mProject.getExpert().length() > 0)
            expert = mProject.getExpert();

		setFont(APrint.FONT_ARIAL_PLAIN_9);
        
		// Kundenset
        newLine();
        // Four rows over 20 columns, with labels at column 0 and values at 5, and on the right
        // labels at 14 and values at 17.
        makeTable(4, 20);
        trPrint("PRINT_INGENIEUR_BUERO", 0, 0);
		print( mOwner == null ? "" : mOwner.getFirm() +", "+ mOwner.getZIP() +" "+ mOwner.getLocation(), 0, 5);
        trPrint("PRINT_SACHBEARBEITER", 1, 0);
		print( expert, 1, 5 );
        trPrint("PRINT_PROJEKT", 2, 0);
		print( mProject.getProjectName(), 2, 5 );
        trPrint("PRINT_BAUTEIL", 3, 0);
		print( mProject.getBuildingPart(), 3, 5 );
		
        // zweite Tabelle
        if(pPrintOption != AControlKeys.ACTION_PRINT_DATENZUSAMMENSTELLUNG ) { 
			setFont(APrint.FONT_ARIAL_BOLD_9);
            trPrint("PRINT_POSITION", 0, 14);
            trPrint(pPosition.getPositionName(), 0, 17);
			setFont(APrint.FONT_ARIAL_PLAIN_9);
			trPrint("PRINT_ANZAHL", 1, 14);
            print( String.valueOf(pPosition.getNumberOfPositions()), 1, 17 );
        }
        trPrint("PRINT_DATUM", 2, 14);
		print( AUltra10Keys.DATE_FORMATTER.format(new Date()), 2, 17 );

        // Versionsnummer
        String dbVersion = "";
        // The database version part is appended only when a database object exists.
        ADatabase database = AUltra10Globals.getDatabase();
        if ( database != null )
            dbVersion = " / " + database.getDatabaseVersion() + "DB";

        trPrint("PRINT_VERSION", 3, 14); 
        print( mProperties.getProgramVersion() + dbVersion, 3, 17);
        
        // Outer frame first, then the inner lines that split off and divide the right-hand block.
        drawTable(0, 0, 20, 4);
        drawTable(1, 14, 6, 0);
        drawTable(2, 0, 20, 0);
        drawTable(3, 14, 6, 0);
        drawTable(0, 14, 0, 4);
	}
	
	/**
	 * Draws a four-row header with the customer logo, the owner's address and the expert with
	 * phone, fax and mail.
	 */
	protected static void createCustomerHeader() {
		
		int colProject = 15;
		int colAddress = 62;
		int colTitles = 120;
		int colValues = 142;
        String expert;
        
        // Unlike createProjectHeader, the fallback here puts the surname before the customer name.
        if(mProject.getExpert() != null && mProject.getExpert().length() > 0)
            expert = mProject.getExpert();
        else
            expert = mOwner == null ? "" : mOwner.getCustomerSurename() + " " + mOwner.getCustomer();

        setFont(APrint.FONT_DIALOG_PLAIN_8);
        newLine();
        makeTable( 4, 185 );        
        
        // The logo fills columns 0 to colAddress over all four rows.
        drawImage( AUltra10Keys.IMAGE_CUSTOMER, 0, 0, colAddress, 4 );

		// Demoversion drucken
		if(!mProperties.isRegistered())
		{
			// Unregistered installations get a large red demo label; font and colour are then
			// restored so the following text prints normally.
			setColor(Color.RED);
			setFont(APrint.FONT_DIALOG_BOLD_60);
			trPrint(	"PRINT_DEMOVERSION", 3, colProject );
			setFont(APrint.FONT_DIALOG_PLAIN_8);
			setColor(Color.BLACK);
		}
		
		drawTable(0, 0, 185, 4);

		setFont(APrint.FONT_DIALOG_ITALIC_8);
        trPrint("PRINT_ELIST_EXPERT", 0, colTitles);
        trPrint("PRINT_ELIST_PHONE", 1, colTitles);
        trPrint("PRINT_ELIST_FAX", 2, colTitles);
        trPrint("PRINT_ELIST_EMAIL", 3, colTitles);

		setFont(APrint.FONT_DIALOG_PLAIN_10);
		// Without an owner the address and contact cells stay blank, but the expert is still
		// printed.
		if(mOwner != null) {
			print( mOwner.getFirm(), 0, colAddress );
			print( mOwner.getFirstFirmExtension(), 1, colAddress );
			print( mOwner.getAddress(), 2, colAddress );
			print( mOwner.getZIP() +" "+ mOwner.getLocation(), 3, colAddress );
		}

		print( expert, 0, colValues );
		if(mOwner != null) {
			print( mOwner.getPhone(), 1, colValues );
			print( mOwner.getFax(), 2, colValues );
			print( mOwner.getEmail(), 3, colValues );
		}
	}
	
	/**
	 * Draws a five-row header with the contractor and delivery addresses in the first two cells,
	 * and the project date, version and print time on the right.
	 */
	protected static void createAddressHeader() {
		
		int colAddress = 62;
		int colTitles = 120;
		int colValues = 142;
		String firm = "";
		String supplement = "";
		String adr = "";
		String zip = "";
		String city = "";

        setFont(APrint.FONT_DIALOG_PLAIN_8);
        newLine();
        makeTable( 5, 185 );        
		
		drawTable( 0, 0, 185, 5 );
		drawTable( 0, colAddress, 0, 5 );
		drawTable( 0, colTitles, 0, 5 );

		setFont(APrint.FONT_DIALOG_ITALIC_8);
        trPrint("PRINT_ELIST_CONTRACTOR_ADDRESS", 0, 0);
        trPrint("PRINT_ELIST_DELIVERY_ADDRESS", 0, colAddress);
        trPrint("PRINT_ELIST_CREATION_DATE", 0, colTitles);
        trPrint("PRINT_ELIST_VERSION", 1, colTitles);
        trPrint("PRINT_PRINT_DATE", 4, colTitles);

		setFont(APrint.FONT_DIALOG_PLAIN_10);
		
		// Both address types are mapped onto the same five fields; any other type ends the method
		// here, so neither the delivery address nor the right-hand values are printed.
		if(mContractorAddress != null) {
			if(mContractorAddress instanceof AAddress) {
				AAddress ca = (AAddress) mContractorAddress;
				firm = ca.getFirm();
				supplement = ca.getFirstFirmExtension();
				adr = ca.getAddress();
				zip = ca.getZIP();
				city = ca.getLocation();
			} else if(mContractorAddress instanceof AbaAddress) {
				AbaAddress ca = (AbaAddress) mContractorAddress;
				firm = ca.getLastName();
				supplement = ca.getSupplement();
				adr = ca.getStreet();
				zip = ca.getPostcode();
				city = ca.getCity();
			} else
				return;
			
			// Bounds output to rows 1 to 4 of the left cell, width colAddress, and resets
			// afterwards so later output is not confined.
			setPrintRegion( 1, 0, colAddress, 4 );
			print( firm, 1, 0 );
			print( supplement, 2, 0 );
			print( adr, 3, 0 );
			print( zip +" "+ city, 4, 0 );
			resetPrintRegion();
		}

		if(mDeliveryAddress != null) {
			if(mDeliveryAddress instanceof AAddress) {
				AAddress da = (AAddress) mDeliveryAddress;
				firm = da.getFirm();
				supplement = da.getFirstFirmExtension();
				adr = da.getAddress();
				zip = da.getZIP();
				city = da.getLocation();
			} else if(mDeliveryAddress instanceof AbaAddress) {
				AbaAddress da = (AbaAddress) mDeliveryAddress;
				firm = da.getLastName();
				supplement = da.getSupplement();
				adr = da.getStreet();
				zip = da.getPostcode();
				city = da.getCity();
			} else
				return;
			
			// Same for the middle cell, width colTitles - colAddress = 58.
			setPrintRegion( 1, colAddress, colTitles - colAddress, 4 );
			print( firm, 1, colAddress );
			print( supplement, 2, colAddress );
			print( adr, 3, colAddress );
			print( zip +" "+ city, 4, colAddress );
			resetPrintRegion();
		}

		// Right-hand values in the rows of their italic labels: 0, 1 and 4.
		print( mProject.getDate(), 0, colValues );
		print(	mProperties.getProgramVersion() + " / ????", 1, colValues );
		print( AUltra10Keys.DATE_AND_TIME_FORMATTER.format(new Date()), 4, colValues );
	}
	
	protected static void createInternHeader(String pTitleID) {
	}

	/**
	 * Draws the page footer with a rule, the vendor image and the two vendor addresses side by
	 * side; pWithControl adds a bold control label.
	 */
	protected static void createFooter(boolean pWithControl) {
		
		// Named tab stops for two parallel blocks, each with an address column, a label column and
		// a number column.
		createTab("adr1", 180);
		createTab("tel1", 255);
		createTab("telnr1", 275);
		createTab("adr2", 350);
		createTab("tel2", 425);
		createTab("telnr2", 445);
		setFont(APrint.FONT_DIALOG_BOLD_8);
		// beginFooter must be matched by endFooter, which both exits below call.
		beginFooter(8);
		if(pWithControl)
			trPrint("PRINT_CONTROL", "50", (byte) 2);
		setFont(APrint.FONT_DIALOG_PLAIN_8);
        newLine();
		drawLine();
		newLine(0.5);
		drawImage(AUltra10Keys.IMAGE_DRADAREN, 0.24);

        // Without both vendor addresses only the rule and image are printed.
        if(mDradarenAddress1 == null || mDradarenAddress2 == null) {
			endFooter();
        	return;
        }
			
        printUL(mDradarenAddress1.getSecondFirmExtension(), "adr1");
		printUL(mDradarenAddress2.getSecondFirmExtension(), "adr2");
		newLine();

		setFont(APrint.FONT_DIALOG_BOLD_8);
		// print fills the first block and println ends the line after the second, so both
		// addresses share each line.
		print(mDradarenAddress1.getFirm(), "adr1");
		println(mDradarenAddress2.getFirm(), "adr2");
		setFont(APrint.FONT_DIALOG_PLAIN_8);

        print(mDradarenAddress1.getFirstFirmExtension(), "adr1");
    	println(mDradarenAddress2.getFirstFirmExtension(), "adr2");
        
        print(mDradarenAddress1.getAddress(), "adr1");
	    print("Tel:", "tel1");
	    print(mDradarenAddress1.getPhone(), "telnr1");
	    print(mDradarenAddress2.getAddress(), "adr2");
	    print("Tel:", "tel2");
		println(mDradarenAddress2.getPhone(), "telnr2");

		print(mDradarenAddress1.getZIP() + " " + mDradarenAddress1.getLocation(), "adr1");
        print("Fax:", "tel1");
        print(mDradarenAddress1.getFax(), "telnr1");
		print(mDradarenAddress2.getZIP() + " " + mDradarenAddress2.getLocation(), "adr2");
		print("Fax:", "tel2");
		println(mDradarenAddress2.getFax(), "telnr2");
		
		print(mDradarenAddress1.getFirstMail(), "adr1");
		print(mDradarenAddress1.getInternet(), "telnr1");
		print(mDradarenAddress2.getFirstMail(), "adr2");
		println(mDradarenAddress2.getInternet(), "telnr2");
		endFooter();
	}

	/**
	 * Druckt das Dokument der eingestellten Druckoption.
	 */
	public static void printOut() {
		// Convenience form that prints through a fresh spooler.
		printOut( new APrintSpooler() );
	}

	/**
	 * Druckt das Dokument der eingestellten Druckoption.
	 */
	public static void printOut(APrintSpooler pPrintSpooler) {
		APrintable theDocument = null;
		APosition position = null;
		
		// Builds jobs for the stored print option and starts the spooler; start is called even
		// when no case matched.
		switch(mProperties.getPrintOption()) {
		case AControlKeys.ACTION_PRINT_TOTAL:
			theDocument = new APrintable( AControlKeys.ACTION_PRINT_TITELBLATT, mPageFormat, false );
			theDocument.setNumberOfPages(1);
			pPrintSpooler.addFirstDocument(theDocument);
		// ACTION_PRINT_TOTAL falls through to here, so a total print is the title page followed by
		// one cross-section sheet per position.
		case AControlKeys.ACTION_PRINT_ALL_QUERSCHNITTSBLATT:
			AUltra10Model model;
			DefaultMutableTreeNode project;
			DefaultMutableTreeNode positionFolder;
			DefaultMutableTreeNode leaf;
			int childCount;
			
			model = AUltra10Globals.getUltra10Model();
			project = (DefaultMutableTreeNode)mProjectTreePanel.getProjectTree().getRoot();
	        // Positions are taken from the last child of the project root; only children whose
	        // user object is an APosition produce a sheet.
	        positionFolder = (DefaultMutableTreeNode)project.getLastChild();
			childCount =  positionFolder.getChildCount();
			
			for(int ii = 0; ii < childCount; ii++) {
		    	leaf = (DefaultMutableTreeNode)positionFolder.getChildAt(ii);
		    	
		        if(leaf.getUserObject() instanceof APosition) {
		            position = (APosition)leaf.getUserObject();
		            // Each position's graphics are refreshed before its printable is built.
		            model.refreshGraphicElements(position, false);
   		            theDocument = new APrintable( position, AControlKeys.ACTION_PRINT_QUERSCHNITTSBLATT, mPageFormat, false );
		            theDocument.setNumberOfPages(1);
		            if(ii==0) pPrintSpooler.addFirstDocument(theDocument);
		            else pPrintSpooler.addNextDocument(theDocument);
		        }
	        }
	        break;
		case AControlKeys.ACTION_PRINT_QUERSCHNITTSBLATT:
	        position = (APosition)ALibGlobals.getProjectNode();
			theDocument = new APrintable( position, mProperties.getPrintOption(), mPageFormat, false );
			theDocument.setNumberOfPages(1);
			pPrintSpooler.addFirstDocument(theDocument);
			break;
		case AControlKeys.ACTION_PRINT_DATENZUSAMMENSTELLUNG:
			// Unlike the one-page sheets, no page count is set here and the last argument is true;
			// the data summary can span several pages.
			theDocument = new APrintable( mProperties.getPrintOption(), mPageFormat, true );
			pPrintSpooler.addFirstDocument(theDocument);
			break;
		}
		
		pPrintSpooler.start();
	}

	/**
	 * Null until init has run.
	 */
	public static PageFormat getPageFormat() {
		return mPageFormat;
	}
	
	/**
	 * Reads the option live from the properties rather than caching it.
	 */
	public static int getPrintOption(){
		return mProperties.getPrintOption();
	}
}
