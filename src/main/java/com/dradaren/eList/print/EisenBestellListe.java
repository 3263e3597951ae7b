/*
 * Abstract base for iron order lists: createDocument sorts the stock entries into a standard and a
 * special list, then hands page rendering to the subclass's createPage, either once or per
 * section. The static helpers draw the header shared by the pages (owner contact data and project
 * numbers) and the footer (file name, page number, legends, dates and the two address blocks), and
 * createImageLegend draws a grid of legend images. mNumberOfPages holds one page count for each of
 * list types 0 and 1. Together with mNumberOfLegendPages it gives the total page count printed in
 * the legend footer. isExternalVersion changes how box positions are expanded and turns legend
 * pages off.
 */
package com.dradaren.eList.print;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.config.AInitialDB;
import ch.aliter.jALib.print.APrint;
import ch.aliter.jALib.print.APrintImagePool;
import ch.aliter.jALib.production.I_Stock;
import ch.mbh.eList.Defines;
import ch.mbh.eList.print.PrintDocument;
import ch.mbh.eList.project.I_CustomerPositionDAO;
import ch.mbh.eList.properties.dao.I_CustomerProperties;

import com.dradaren.eList.project.CustomerPosition;
import com.dradaren.eList.project.I_ProductStock;
import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.graphics.AShapeSchema;
import com.dradaren.ironList.production.dao.AStock;
import com.dradaren.ironList.project.APosition;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/** ------------------------------------------------------------------------------------------------
 * Erzeugt eine Eisenbestellliste...
 * ------------------------------------------------------------------------------------------------- */
public abstract class EisenBestellListe extends PrintDocument {
	

	/** Anzahl Seiten */
	protected int[] mNumberOfPages = new int[ 2 ]; 
	/** Anzahl Legendenseiten */
	protected int mNumberOfLegendPages = 0;
	/** Anzahl Spalten Abbildungen */
	protected static final int LEGEND_COLUMNS = 4;
	/** Anzahl Seiten Abbildungen */
	protected static final int LEGEND_PAGES = 1;

	/** ---------------------------------------------------------------------------------------------
	 * Verteilt die Positionen der Stückliste auf die Standard- und die Spezialliste und erzeugt
	 * daraus die Seiten.
	 * @param pPageIndex index of the page asked for
	 * @return int the number of pages
	 * --------------------------------------------------------------------------------------------- */
	protected int createDocument( Integer pPageIndex ) {
		
		// Hole Stückliste
		int rc = 0;

		
		
		// Without a stock list nothing is rendered and 0 pages are reported.
		Vector<I_Stock> stockList = mProperties.getStockList();
		if( stockList == null )
			return 0;

		// Create Standard and Special list, and ignore not needed positions
		boolean ignoreSpecial = false;
		// printSeparateList is only taken from isSeparateSteelList() when customer properties
		// exist and at least one of the two separate-printing flags is set; otherwise it stays
		// false.
		boolean printSeparateList = false;
		
		I_CustomerProperties properties = mProperties.getCustomerProperties(); 
		
		if( properties != null && 
			( properties.printSeparatePrimaryPositions() || 
			  properties.printSeparateSecondaryPositions() ) ){
			printSeparateList = properties.isSeparateSteelList();
		}
		
		// Allocate space for optimum size
		Vector<I_Stock> allStandardPositions = new Vector<I_Stock>( 2 * stockList.size() );
		// The standard list gets twice the capacity because the external box handling can add
		// several cloned entries for one stock.
		Vector<I_Stock> allSpecialPositions  = new Vector<I_Stock>( stockList.size() );
		
		for( I_Stock stock : stockList ){
			boolean positionDone = false;
			// Every stock's default project node is cast to APosition; the rest of the loop relies
			// on that.
			APosition position = ( APosition ) stock.getDefaultProjectNode();

			// Each stock takes one of three paths: box positions, secondary products, or all
			// others, which land in the standard list at the end of the loop.
			if( position.getApplicationOption() == Constants.ELIST_BARON_C_BOX ){
				I_CustomerPositionDAO customerPos = position.getCustomerPosition();
				
				if( customerPos != null ){
					
					CustomerPosition customerPosition = ( CustomerPosition ) customerPos;
					
					List<I_ProductStock> boxStockList = customerPosition.getStockList();
					
					if( isExternalVersion() ){
						// External version: one stock entry per box stock
						for( I_ProductStock boxStock : boxStockList ){
						
							// Box stocks with zero boxes are skipped; if every box stock is zero,
							// positionDone stays false and the original stock goes to the standard
							// list below.
							if( boxStock.getNumberOfBoxes() > 0 ){
								// Every box stock gets a cloned stock entry, so each keeps its own
								// box count and length.
								I_Stock newStock = ( I_Stock )stock.clone();
								newStock.setDefaultProjectNode( position );
								
								( ( AStock )newStock ).setBoxCount( boxStock.getNumberOfBoxes() );
								( ( AStock )newStock ).setBoxLength( boxStock.getBoxLength() );
								
								// With separate lists on, clones are kept only if primary
								// positions are printed separately; otherwise they are dropped.
								if( properties != null && printSeparateList ){
									if( properties.printSeparatePrimaryPositions() )
										allStandardPositions.add( newStock );
								}
								else {
									allStandardPositions.add( newStock );
								}
							
								
								positionDone = true;
							}
						}
						
					}
					else {
						// Internal version: total number of steels
						int lengthCount = 0;
						for( I_ProductStock boxStock : boxStockList ){
							

							// Internal version: the box count becomes the total number of steels,
							// e.g. 3 boxes of a length giving 4 steels plus 2 boxes giving 5
							// steels makes 22; the original stock then goes to the standard list
							// because positionDone stays false.
							lengthCount += boxStock.getNumberOfBoxes() * customerPosition.getSteelCount( boxStock.getBoxLength(), null );
						}

						// Override the number of replicates 
						( ( AStock )stock ).setBoxCount( lengthCount );
					}

				}
				// Any box position sets ignoreSpecial, even without a customer position; combined
				// with printSeparateList this selects the sectioned page path below.
				ignoreSpecial = true;
			}
			else{
				if( position.getApplicationOption() == Constants.ELIST_SECONDARY_PRODUCT ){

					// With separate lists on, secondary products go to the special list only if
					// secondary positions are printed separately; otherwise they are dropped, and
					// without separate lists they join the standard list.
					if( properties != null && printSeparateList ){
						if( properties.printSeparateSecondaryPositions() )
							allSpecialPositions.add( stock );
					}
					else {
						allStandardPositions.add( stock );
					}
					positionDone = true;
					ignoreSpecial = true;
				}
			}
			
			// Account all positions which are not accounted yet
			if( ! positionDone ){
				// Positions not placed above, including box positions of the internal version,
				// land in the standard list.
				allStandardPositions.add( stock );
			}
		
		}

		
		// Calculate number of legend pages
		mNumberOfLegendPages = isExternalVersion() ? 0 : LEGEND_PAGES;
		
		// Sectioned path: the primary list prints as section 1 starting at page 0, and the
		// secondary list as section 2 starting at rc, the primary page count; rc becomes the sum.
		// Without primary printing rc is 0, so the secondary list starts at page 0.
		if( properties != null && printSeparateList && ignoreSpecial ){
			
			// Create pages
			if( mPrintMode == -1 ) {
				// In this print mode the per-list page counters are cleared before the pages are
				// created.
				for( int i = 0; i < mNumberOfPages.length; i++ )
					mNumberOfPages[ i ] = 0;
				
				if( properties.printSeparatePrimaryPositions() )
					rc = createPage( allStandardPositions, 0, pPageIndex, 0, 1 ); // Eisenlistentyp grundsätzlich 0 
				
				if( properties.printSeparateSecondaryPositions() )
					rc += createPage( allSpecialPositions,  1, pPageIndex, rc, 2 );
			}
			else {
				
				if( properties.printSeparatePrimaryPositions() )
					rc = createPage( allStandardPositions, 0, pPageIndex, 0, 1 ); // Eisenlistentyp grundsätzlich 0 
				
				if( properties.printSeparateSecondaryPositions() )
					rc += createPage( allSpecialPositions,  1, pPageIndex, rc, 2 );
			}
		}
		else
		{
			// Single-list path: everything is printed from the standard list as list type 0 and
			// section 0, and the special list is unused.
			rc = createPage( allStandardPositions, 0, pPageIndex, 0, 0 );
		}
		
		return rc;
	}

	/** ---------------------------------------------------------------------------------------------
	 * Method drawing the list pages.
	 * @param pStockList the list of positions
	 * @param pListType identifie the type of stock list
	 * @param pPageIndex index of the page asked for.
	 * @param pFirstPage index of the first page of the list
	 * @param pSection index of the printed section
	 * @return int the number of pages
	 * --------------------------------------------------------------------------------------------- */
	abstract protected int createPage( Vector<I_Stock> pStockList, int pListType, 
	                                   int pPageIndex, int pFirstPage, int pSection );
	 
	/** ---------------------------------------------------------------------------------------------
	 * Check if content is for external use.
	 * @return <true> if document is for external user.
	 * --------------------------------------------------------------------------------------------- */
	protected static boolean isExternalVersion(){
		// Print option value 16 marks the external version.
		return mProperties.getPrintOption() == 16;
	}
	
	/** ---------------------------------------------------------------------------------------------
	 * Get a string representation for a value.
	 * @param pValue the value to printf
	 * @return String a printable representation
	 * --------------------------------------------------------------------------------------------- */
	protected static String printFormat_00( double pValue ) {
		// Zero prints as "--" instead of "0.00".
		if( pValue != 0 )
			return APrint.FORMAT_00.format( pValue );
		return "--";
	}
	
	/** ---------------------------------------------------------------------------------------------
	 * Get the printable substring of a string.
	 * @param pValue the value to printf
	 * @param pLenght the length of printable string
	 * @return String a printable representation
	 * --------------------------------------------------------------------------------------------- */
	protected static String printSubstring( String pValue, int pLenght ) {
		// Null and short strings come back unchanged; longer ones are cut to pLenght characters,
		// e.g. "ABCDEFG" with 3 gives "ABC".
		if( pValue != null &&
		    pValue.length() > pLenght )
			return pValue.substring( 0, pLenght );
		
		return pValue;
	}
	
	/** ---------------------------------------------------------------------------------------------
	 * Creates the simple print header. 
	 * --------------------------------------------------------------------------------------------- */
	protected static void createSimpleHeader( ) {
		
		//---------------------------------------------------------------------------------------------
		// Erzeugt den Header
		//---------------------------------------------------------------------------------------------
		
		final int   ROWS = 4;

		// Left box: labels at 0 and values at 20; right box: labels at ADDRESS_COL1 = 90 and
		// values at ADDRESS_COL2 = 125, within a total width of 185.
		final int   ADDRESS_COL0     =  0;
		final int   ADDRESS_VALUE_COL = 20;
		final int   ADDRESS_COL_LEN1 = 90;
		final int   ADDRESS_COL1     = ADDRESS_COL0 + ADDRESS_COL_LEN1;
		final int   ADDRESS_COL_LEN2 = 35;
		final int   ADDRESS_COL2     = ADDRESS_COL1 + ADDRESS_COL_LEN2;

		final int   EXTERNAL_FORMAT_FOOTER_SIZE = 185;

		setFont( APrint.FONT_DIALOG_PLAIN_8 );

		// Header erzeugen
		newLine( 0.0 );

		makeTable( ROWS, EXTERNAL_FORMAT_FOOTER_SIZE );
		
		drawTable( 0, 0, EXTERNAL_FORMAT_FOOTER_SIZE, ROWS );
		// A width of 0 draws just the vertical divider at ADDRESS_COL1 between the address part
		// and the project part.
		drawTable( 0, ADDRESS_COL1, 0, ROWS );
		
		setFont( APrint.FONT_DIALOG_ITALIC_8 );

		// Titel
		trPrint( "PRINT_INGENIEUR_BUERO", 0, ADDRESS_COL0  );
		trPrint( "PRINT_ELIST_PROJECT_NUMBER", 0, ADDRESS_COL1 );
		trPrint(  "PRINT_ELIST_PLAN_NUMBER", 1, ADDRESS_COL1 );
		trPrint(  "PRINT_ELIST_LIST_NUMBER", 2, ADDRESS_COL1 );
		trPrint(  "PRINT_ELIST_DELIVERY_DATE", 3, ADDRESS_COL1 );
		
		
		// Adresse holen
		String firm = "";
		String address = "";
		String zip = "";
		String location = "";
		String customer = "";
		String customerSurename = "";
		String kz = "";
		String phone = "";

		
		
		// Erzeugen Adressdaten
		firm     = mOwner.getFirm();
		address  = mOwner.getAddress();
		zip      = mOwner.getZIP();
		location = mOwner.getLocation();
		
		// The contact name is the project's expert; if that is empty, it is the owner's customer
		// surname and customer joined by a space, with missing parts treated as empty.
		customerSurename = mProject.getExpert();
		
		if ( customerSurename == null || customerSurename.isEmpty() ) {
			customerSurename = mOwner.getCustomerSurename();
			customerSurename = (customerSurename == null || customerSurename.isEmpty() ) ? "" : customerSurename;

			customer = mOwner.getCustomer();
			customer = (customer == null ||	customer.isEmpty() ) ? "" : customer;
			customerSurename = ( customerSurename.isEmpty() ) ? customer : customerSurename + " " + customer;
		}
		
		kz = mOwner.getKZ();
		phone = mOwner.getPhone();

		kz = (kz == null || kz.isEmpty() ) ? "" : kz; 
		phone = (phone == null || phone.isEmpty() ) ? "" : phone; 
		
		// The contact line is built as "name / KZ, phone": KZ is appended only when a name exists,
		// and the phone stands alone without a name, e.g. name "A", no KZ, phone "123" gives "A,
		// 123".
		String cPerson = customerSurename;
		if ( ! (cPerson.isEmpty()) && ! (kz.isEmpty()) )
			cPerson = cPerson + " / " + kz;
		if ( ! (phone.isEmpty()) )
			if ( cPerson.isEmpty() )
				cPerson = phone;
			else
				cPerson = cPerson + ", " + phone;
		

		setFont( APrint.FONT_DIALOG_PLAIN_8 );
		
		print( firm, 0, ADDRESS_VALUE_COL ) ;
		print( cPerson, 1, ADDRESS_VALUE_COL ) ;
		print( address, 2, ADDRESS_VALUE_COL ) ;
		print( zip + " " + location, 3, ADDRESS_VALUE_COL ) ;
		
		print( mProject.getProjectNumber(), 0, ADDRESS_COL2 );
		print( mProject.getPlanNumber(), 1, ADDRESS_COL2 );
		print( mProject.getListNumber(), 2, ADDRESS_COL2 );
		print( mProject.getDeliveryDate(), 3, ADDRESS_COL2 );
	}
	
	
	/** ---------------------------------------------------------------------------------------------
	 * Creates the close print footer. 
	 * @param pPageNumber the index of the current page
	 * @param pTotalPages the total number of pages
	 * @param pPrintFilename whether the project file name is printed
	 * --------------------------------------------------------------------------------------------- */
	protected static void createFooter( int pPageNumber, int pTotalPages, boolean pPrintFilename
	                                  ) {
		
		//---------------------------------------------------------------------------------------------
		// Erzeugt den Footer
		//---------------------------------------------------------------------------------------------

		final int GRID_TEL1     = 260;
		// Footer tab positions: the first address block uses adr1/tel1/telnr1 and the second uses
		// adr2/tel2/telnr2, 170 units further right.
		final int GRID_TEL_NR1  = 280;

		final int GRID_ADR2     = 350;
		final int GRID_TEL2     = 430;
		final int GRID_TEL_NR2  = 450;

		createTab( "adr1", 180 );
		createTab( "tel1", GRID_TEL1 );
		createTab( "telnr1", GRID_TEL_NR1 );
		
		createTab( "adr2", GRID_ADR2 );
		createTab( "tel2", GRID_TEL2 );
		createTab( "telnr2", GRID_TEL_NR2 );
		
		// drawing is only compared with AShapeSchema.PLAN_SCHEMA below, to choose between the
		// schema and the shape legend text.
		int drawing = ( mProperties.isDrawingShape() ) ? 1 : AShapeSchema.PLAN_SCHEMA;
		
		setFont( APrint.FONT_DIALOG_PLAIN_8 );

		// Footer erzeugen
		beginFooter( 11 );

		// Erzeuge Dokumentname
		File theFile = mProject.getEffectiveFile();
		if( theFile != null && pPrintFilename)
			print( ATextResource.getText( "PRINT_FILENAME" ) + theFile.getName() );

		// Erzeuge Seitenzahl
		print( ATextResource.getText( "PRINT_ELIST_PAGE_NUMBER" ) +
		       ( pPageNumber + 1 ) + "/" + pTotalPages, "100", ( byte ) 3 );
		newLine( );
		
		// The legend names theoretical or true values using the same getLengthenType() == 2 test
		// that selects the data values elsewhere.
		if( mProperties.getLengthenType() == 2 ){
			trPrint( "PRINT_ELIST_LEGEND_THEORETICAL", "col0" );
		}
		else{
			trPrint( "PRINT_ELIST_LEGEND_TRUE", "col0" );
		}
		print( ATextResource.getText( "PRINT_ELIST_LEGEND_WEIGHT" ), "50", ( byte ) 2 );
		print( ATextResource.getText( "PRINT_ELIST_CREATION_DATE" ) +
			       mProject.getDate(), "100", ( byte ) 3 );
		newLine( );
		
		if( drawing == AShapeSchema.PLAN_SCHEMA ){
			print( ATextResource.getText( "PRINT_ELIST_LEGEND_SCHEMA" ), "col0" );
		}
		else{
			print( ATextResource.getText( "PRINT_ELIST_LEGEND_SHAPE" ), "col0" );
		}
		print( ATextResource.getText( "PRINT_PRINT_DATE" ) + 
		       Defines.DATE_AND_TIME_FORMATTER.format( new Date() ), "100", ( byte ) 3 );
		newLine( );

		setFont( APrint.FONT_DIALOG_PLAIN_8 );
		
		drawLine();
		
		//---------------------------------------------------------------------------------------------
		// DradarenAddress
		//---------------------------------------------------------------------------------------------
		
		// Dynamic footer
		AInitialDB initialDB = AInitialDB.load( mProperties.getConfigDir() );
		String country = initialDB.getUsageCountry();
		
		 if( country != null  && country.equals( "Italia" ) ){
			 drawImage( Constants.IMAGE_ADERMA_LOCATELLI, 0.37 ); // Adresse Italia
			 newLine( 0.5 );
		 }
		 else{
			newLine( 0.5 );
			drawImage( Constants.IMAGE_DRADAREN, 1.0 ); // Basic-Adress-Daten
		 }
		
		// The Y position is saved so the second address block starts on the same line as the
		// first, in its own columns.
		int cursorYPos = getCursorYPos();
		
		// Each address block is printed only when its field is set, so either block or both can be
		// missing.
		if ( mDradarenAddress1 != null ) {
			printUL( mDradarenAddress1.getSecondFirmExtension(), "adr1" );
			newLine( );
			setFont( APrint.FONT_DIALOG_BOLD_8 );
			println( mDradarenAddress1.getFirm(), "adr1" );
			setFont( APrint.FONT_DIALOG_PLAIN_8 );
			println( mDradarenAddress1.getFirstFirmExtension(), "adr1" );
			print( mDradarenAddress1.getAddress( ), "adr1" );
			print( "Tel:", "tel1" );
			println( mDradarenAddress1.getPhone( ), "telnr1" );
			print( mDradarenAddress1.getZIP( ) + " " + mDradarenAddress1.getLocation( ), "adr1" );
			print( "Fax:", "tel1" );
			println( mDradarenAddress1.getFax( ), "telnr1" );
			print( mDradarenAddress1.getFirstMail( ), "adr1" );
			println( mDradarenAddress1.getInternet( ), "tel1" );
		}
		
		if ( mDradarenAddress2 != null ) {
			setCursorYPos( cursorYPos );
			
			printUL( mDradarenAddress2.getSecondFirmExtension(), "adr2" );
			newLine( );
			setFont( APrint.FONT_DIALOG_BOLD_8 );
			println( mDradarenAddress2.getFirm(), "adr2" );
			setFont( APrint.FONT_DIALOG_PLAIN_8 );
			println( mDradarenAddress2.getFirstFirmExtension(), "adr2" );
			print( mDradarenAddress2.getAddress( ), "adr2" );
			print( "Tel:", "tel2" );
			println( mDradarenAddress2.getPhone( ), "telnr2" );
			print( mDradarenAddress2.getZIP( ) + " " + mDradarenAddress2.getLocation( ), "adr2" );
			print( "Fax:", "tel2" );
			println( mDradarenAddress2.getFax( ), "telnr2" );
			print( mDradarenAddress2.getFirstMail( ), "adr2" );
			println( mDradarenAddress2.getInternet( ), "tel2" );
		}

		// End of footer block
		endFooter();
	}
	
	/** ---------------------------------------------------------------------------------------------
	 * Documentation image legend page.......
	 * @param pPrintPageNumber current page to be printed
	 * @param pPreviousPages the number of pages before this one
	 * @return the number of legend pages
	 * --------------------------------------------------------------------------------------------- */
	protected int createImageLegend( int pPrintPageNumber, int pPreviousPages ){

		// Early return
		if( pPrintPageNumber < pPreviousPages ) {
			// Pages before the legend are not drawn, but the legend page count is still returned
			// so the caller's page total stays the same.
			return mNumberOfLegendPages;
		}
		
		final int   	PRODUCT_GROUP_00 = 0;
		
		// Seiten-Constants
		final int IMAGE_COLUMN_WIDHT	= 10;
		final int IMAGE_COLUMN_COUNT	= LEGEND_COLUMNS;
		
		// Create page header
		newPage( );
		setFont( APrint.FONT_DIALOG_PLAIN_9 );

		newLine( 3.0 );

		// Total pages are both list page counts plus the legend pages.
		createFooter( pPrintPageNumber, mNumberOfPages[ PRODUCT_GROUP_00 ] + 
		              mNumberOfPages[ 1 ] + mNumberOfLegendPages, true );
		
		// Seitenkopf
		createExternPageHeader( );

		newLine( );

		final int columns = IMAGE_COLUMN_WIDHT * IMAGE_COLUMN_COUNT;
		
		// makeTable returns the number of rows available for the image grid.
		int tableRows = makeTable( columns );

		int imageID = 0;
		ArrayList<APrintImagePool.ImageContainer> icList = new ArrayList<APrintImagePool.ImageContainer>();
		// Images are collected from consecutive IDs starting at IMAGE_LEGEND_START_ID until the
		// first missing one, so a gap ends the list.
		for( ;; ){

			APrintImagePool.ImageContainer ic = mImagePool.getImageContainer( Constants.IMAGE_LEGEND_START_ID + imageID );
			if( ic == null ) {
				break;
			}
			icList.add( ic );
			imageID++;
		}
		
		// Number of rows
		int imageRows    = (int) Math.ceil( icList.size() / (double) IMAGE_COLUMN_COUNT );
		// With 10 images there are ceil(10 / 4) = 3 image rows; with 40 table rows each image row
		// is 40 / 3 + 1 = 14 rows high.
		int imageRowHeight = tableRows / imageRows + 1;
		
		for( imageID = 0; imageID < icList.size(); imageID++ ){
			
			// In each cell the image fills the top rowHeight - 3 rows, then come the sign row in
			// white on a black band and the description row, e.g. image 5 with height 14: row 14,
			// column 10, sign row 25, description row 26.
			int imageRow       = ( imageID / IMAGE_COLUMN_COUNT ) * imageRowHeight;
			int shortSignRow 	= imageRow + imageRowHeight - 3; 
			int descriptionRow = imageRow + imageRowHeight - 2;
			int imageCol   	= ( imageID % IMAGE_COLUMN_COUNT ) * IMAGE_COLUMN_WIDHT;
			
			APrintImagePool.ImageContainer ic = icList.get( imageID );
			
			// Draw image grafik
			drawImage( ic.getImage(), imageRow, imageCol, IMAGE_COLUMN_WIDHT, imageRowHeight - 3  );
			
			// Draw backgroud for signature
			fillTable( shortSignRow, imageCol + 1, IMAGE_COLUMN_WIDHT - 2, 1, Color.black );

			setFont( APrint.FONT_DIALOG_BOLD_9 );
			setColor( Color.white );
			String shortSign = "PRODUCT_SIGN_" + ic.getDescription();
			trPrint( shortSign, shortSignRow, imageCol + IMAGE_COLUMN_WIDHT / 2, ( byte ) 2 );
			
			// Draw description.
			setFont( APrint.FONT_DIALOG_PLAIN_9 );
			setColor( Color.black );
			String description = "PRODUCT_NAME_" + ic.getDescription() + "_BUTTON_TEXT";
			trPrint( description, descriptionRow, imageCol + IMAGE_COLUMN_WIDHT / 2, ( byte ) 2 );
			
			// Draw line after row
			if( imageCol == 0 ){
				// The separating line is drawn once per image row, triggered only by the image in
				// the first column.
				drawTable( descriptionRow + 1, 0, columns, 0 );
			}
		} 

		// Draw frame
		drawTable( 0, 0, columns, tableRows + 2 );
		
		// Draw colum lines
		drawTable( 0, 1 * IMAGE_COLUMN_WIDHT, 0, tableRows + 2 );
		// The three column lines at 10, 20 and 30 together with the frame give the four legend
		// columns.
		drawTable( 0, 2 * IMAGE_COLUMN_WIDHT, 0, tableRows + 2 );
		drawTable( 0, 3 * IMAGE_COLUMN_WIDHT, 0, tableRows + 2 );

		// The return value is the legend page count set in createDocument, not a count of what was
		// drawn here.
		return mNumberOfLegendPages;
	}

}
