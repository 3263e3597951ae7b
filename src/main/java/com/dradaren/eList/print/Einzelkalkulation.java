/*
 * Builds a one-page internal cost calculation for a single position: a header, the per-piece and
 * per-position weight, a one-row price table, a footer with the project file name, and the
 * position drawing below the table. Everything goes through the inherited PrintDocument cursor
 * API, where each print uses the most recently set font and table rows are counted from the last
 * makeTable call. Shared inherited state (mPrintMode, mProperties, mProject, mPageWidth, mG2)
 * supplies the print mode, length mode, project file and drawing surface. Every path returns 1,
 * including the early exits that print only the header and the empty table.
 */
package com.dradaren.eList.print;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.print.APrint;
import ch.mbh.eList.Defines;
import ch.mbh.eList.database.EListDB;
import ch.mbh.eList.print.PrintDocument;
import ch.mbh.eList.project.I_CustomerPositionDAO;

import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.eList.project.CustomerPosition;
import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.elistdb.AProductGroup;
import com.dradaren.ironList.elistdb.ASteel;
import com.dradaren.ironList.graphics.ADrawList;
import com.dradaren.ironList.project.APosition;

import java.io.File;
import java.util.Date;

public class Einzelkalkulation extends PrintDocument {

	/** --------------------------------------------------------------------------------------------
	 * create erzeugt eine interne Einzelkalkulation für eine Position
	 * --------------------------------------------------------------------------------------------- */
	public static int create( APosition pPosition ) {
		
		// Prüfen, ob gedruckt werden kann
		if( mPrintMode == -1 )
			return 1;

		// Interner Kalkulationsheader
		if( pPosition.getTerminology().equals( "CH" ) )
			createInternHeader( null, "PRINT_EINZELKALKULATION", false );
		else
			createInternHeader( null, "PRINT_EINZELKALKULATION", true );
		
		// Position
		createExternPageHeader( pPosition );

		
		// The calculation comment text is followed by the current date, formatted with
		// Defines.DATE_FORMATTER.
		setFont( APrint.FONT_DIALOG_BOLD_10 );
		print( ATextResource.getText( "PRINT_CALC_COMMENT" ) + Defines.DATE_FORMATTER.format( new Date() ), "50", ( byte ) 2 );
		
		// Gewicht
		createTab( "title", 0 );
		// Tabs are named positions, and later print calls look them up by name, so the spelling
		// "weigth" must match the calls that print the two weight values.
		createTab( "weigth", 80 );
		createTab( "intern", 380 );
		
		// Daten kopieren
		int    theLength = 0;
		double theWeight = 0;
		double thePrice = 0;
		// When getLengthenType() returns 2, the theoretical weight, length and price are used,
		// otherwise the real ones; every later figure (both weights, the length column and all
		// price columns) comes from these three values.
		if( mProperties.getLengthenType() == 2 ){
			theWeight = pPosition.getTheoreticalWeight();
			theLength = pPosition.getTheoreticalLength();
			thePrice  = pPosition.getTheoreticalPrice();
		}
		else {
			theWeight = pPosition.getWeight();
			theLength = pPosition.getLength();
			thePrice  = pPosition.getPrice();
		}
		
		setFont( APrint.FONT_DIALOG_BOLD_10 );
		newLine( 2.0 );
		trPrint( "PRINT_MATERIAL_WEIGHT_STK", "title" );
		
		setFont( APrint.FONT_DIALOG_PLAIN_10 );
		print( APrint.FORMAT_00.format( theWeight ) + " kg", "weigth" );
		
		setFont( APrint.FONT_DIALOG_BOLD_10 );
		newLine( );
		trPrint( "PRINT_MATERIAL_WEIGHT_POS", "title" );
		
		setFont( APrint.FONT_DIALOG_PLAIN_10 );
		// Position weight is the piece weight times the number of pieces, e.g. 2.5 kg × 12 = 30.00
		// kg.
		print( APrint.FORMAT_00.format( theWeight * pPosition.getNumberOfPositions( ) ) + " kg", "weigth" );
		
		setFont( APrint.FONT_DIALOG_BOLD_30 );
		trPrint( "PRINT_INTERN", "intern" );
		
		// Tabellenheader erzeugen
		setFont( APrint.FONT_DIALOG_PLAIN_10 );
		newLine( 4.0 );
		
		// Column offsets are in table units; each label and value below is placed at one of them,
		// and SPALTE11 is the full table width passed to makeTable.
		final int SPALTE0 = 0;
		final int SPALTE1 = 15; // Durchmesser
		final int SPALTE2 = 23; // Länge
		final int SPALTE3 = 38; // Stahl
		final int SPALTE4 = 63; // Verbindung links
		final int SPALTE5 = 87; // Verbindung rechts
		final int SPALTE6 = 111; // Stückzahl
		final int SPALTE7 = 123; // Process-ID
		final int SPALTE8 = 132; // Preis pro Stk exkl. LZ
		final int SPALTE9 = 147; // Preis pro Pos exkl. LZ
		final int SPALTE10 = 166; // Preis pro kg inkl. LZ
		final int SPALTE11 = 185; // TotalSize
		
		final int HEADER_HEIGHT = 3;
		
		// Tabellen erzeugen
		int rowCount = makeTable( 5, SPALTE11 );
		// The shaded header band covers the first HEADER_HEIGHT rows (0–2), which is why the data
		// row starts at VPOS 3.
		fillTable( 0, SPALTE0, SPALTE11, HEADER_HEIGHT, Defines.COLOR_PRINT_TABLE_HEADER );
		
		// Tabellenbeschriftungen anbringen
		setFont( APrint.FONT_DIALOG_BOLD_8	);
		trPrint( "PRINT_CALC_TABLE_POSITION"  ,        0, SPALTE0 );
		trPrint( "PRINT_CALC_TABLE_DIAMETER"  ,        0, SPALTE1 );
		// Header titles sit on row 0 and unit labels on row 2; for the two price columns, row 1
		// carries the LZ label in a larger bold font.
		trPrint( "PRINT_CALC_TABLE_MM"        ,        2, SPALTE1 - 1 );
		trPrint( "PRINT_CALC_TABLE_LENGTH"    ,        0, SPALTE2 );
		trPrint( "PRINT_CALC_TABLE_MM"        ,        2, SPALTE2 );
		trPrint( "PRINT_CALC_TABLE_STEEL"     ,        0, SPALTE3 );
		trPrint( "PRINT_CALC_TABLE_LEFT"      ,        0, SPALTE4 );
		trPrint( "PRINT_CALC_TABLE_RIGTH"     ,        0, SPALTE5 );
		trPrint( "PRINT_CALC_TABLE_NUMBER"    ,        0, SPALTE6 );
		trPrint( "PRINT_CALC_TABLE_PCS"       ,        2, SPALTE6 );
		trPrint( "PRINT_CALC_TABLE_PROCESS_ID",        0, SPALTE7 );
		print( "(" + ATextResource.getText( "PRINT_CALC_TABLE_PRICE" ) + ")", 0, SPALTE8 );
		setFont( APrint.FONT_DIALOG_BOLD_10 	);
		trPrint( "PRINT_CALC_TABLE_LZ", 1, SPALTE8 );
		setFont( APrint.FONT_DIALOG_BOLD_8	);
		trPrint( "PRINT_CALC_TABLE_PRICE_PCS" ,        2, SPALTE8 );
		trPrint( "PRINT_CALC_TABLE_PRICE" ,        0, SPALTE9 );
		trPrint( "PRINT_CALC_TABLE_PRICE_POS" ,        2, SPALTE9 );
		trPrint( "PRINT_CALC_TABLE_PRICE"     ,        0, SPALTE10 );
		trPrint( "PRINT_CALC_TABLE_LZ"        ,        1, SPALTE10 );
		trPrint( "PRINT_CALC_TABLE_PRICE_KG"  ,        2, SPALTE10 );
		
		// Tabellenlinien zeichnen
		setFont( APrint.FONT_DIALOG_PLAIN_10 );
		// The first two calls draw the outer frame and the header box; each later box spans from
		// one column start to the next, so its two vertical edges separate the neighbouring
		// columns, and the price column gets an extra argument of 2.
		drawTable( SPALTE0, SPALTE0 , SPALTE11 , rowCount);  // Rahmen
		drawTable( SPALTE0, SPALTE0 , SPALTE11 , HEADER_HEIGHT);
		drawTable( SPALTE0, SPALTE1 , SPALTE2 - SPALTE1, rowCount );
		drawTable( SPALTE0, SPALTE3 , SPALTE4 - SPALTE3, rowCount );
		drawTable( SPALTE0, SPALTE5 , SPALTE6 - SPALTE5, rowCount );
		drawTable( SPALTE0, SPALTE7 , SPALTE8 - SPALTE7, rowCount );
		drawTable( SPALTE0, SPALTE9, SPALTE10-SPALTE9, rowCount );
		
		drawTable( SPALTE0, SPALTE8, SPALTE9 - SPALTE8, rowCount, 2 );
		
		// Für Art 201 nur den Tabellenkopf drucken
		if( pPosition.getArt() == 201 ){
			return 1;
		}
		
		if( pPosition.getApplicationOption() == Constants.ELIST_BARON_C_BOX ){
			I_CustomerPositionDAO customerPos = pPosition.getCustomerPosition();
			
			if( customerPos != null ){
				// Ignor boxes for position
				CustomerPosition customerPosition = ( CustomerPosition ) customerPos;
				if( ! customerPosition.isBoxEnabled() )
				{
					return 1;
				}
			}
		}

		// Werkstoff holen
		AProductGroup products = EListDB.getProductGroup( pPosition.getSteelType() );
		// The steel is looked up by steel type and diameter; its LZ value is used below for the
		// prices that include LZ.
		ASteel steel = ( ASteel )products.getProduct( pPosition.getD() );

		// Tabellendaten
		int VPOS = 3;
		
		// Each flag becomes 1 when a profile box is printed on the data row, which pushes that
		// side's cutter text to the next row; without a profile box the cutter uses the data row
		// itself.
		int lineBegin = 0; // Erste Aufschrift Profil und Abschneider
		int lineEnd = 0;	// für Zweite Aufschrift Profil und Abschneider

		print( pPosition.getPositionName( ), VPOS, SPALTE0 ); 
		print( APrint.FORMAT0000.format( pPosition.getD( ) ), VPOS, SPALTE1 );
		print( APrint.FORMAT0000.format( theLength ), VPOS, SPALTE2 );
		
		String steelText = ATextResource.getText( "PRODUCT_NAME_" + pPosition.getSteelType( ) );
		// A steel name containing a hyphen is split onto two rows at the first hyphen, e.g.
		// "AB-CD" prints "AB" and then "-CD"; a hyphen at index 0 counts as no split.
		int minus = steelText.indexOf( '-' );
		if( minus <= 0 )
			print( steelText, VPOS, SPALTE3 ); 
		else{
			print( steelText.substring( 0, minus ), VPOS, SPALTE3 ); 
			print( steelText.substring( minus ), VPOS + 1, SPALTE3 );
		}

		// Zeige Profil-Box
		if( pPosition.getTrapBegin( ) != null ){
			print( pPosition.getTrapBegin( ).getArticleNumber( ), VPOS, SPALTE4 ); 
			lineBegin = 1;
		}
		
		// Zeige Abschneider links auf Zweiter Profil-Zeile
		if( pPosition.getTerminatorBegin() != null ){
			String artikelNo = pPosition.getTerminatorBegin().getArticleNumber();
			// A cutter without an article number is labelled by its type instead.
			if ( artikelNo == null || artikelNo.length() == 0 ) {
				artikelNo = pPosition.getTerminatorBegin().getType();
			}
			print( artikelNo, VPOS + lineBegin, SPALTE4 ); 
		}

		// Zeige Profil-Box
		if( pPosition.getTrapEnd( ) != null ){
			print( pPosition.getTrapEnd( ).getArticleNumber( ), VPOS, SPALTE5 ); 
			lineEnd = 1;
		}
		// Zeige Abschneider rechts auf Zweiter Profil-Zeile
		if( pPosition.getTerminatorEnd( ) != null ){
			String artikelNo = pPosition.getTerminatorEnd().getArticleNumber();
			if ( artikelNo == null || artikelNo.length() == 0 ) {
				artikelNo = pPosition.getTerminatorEnd().getType();
			}
			print( artikelNo, VPOS + lineEnd, SPALTE5 ); 
		}
		
		print( APrint.FORMAT0000.format( pPosition.getNumberOfPositions( ) ), VPOS, SPALTE6 );
		print( pPosition.getProcessID( ), VPOS, SPALTE7 );
		print( "(" + APrint.FORMAT_00.format( thePrice )+ ")", VPOS, SPALTE8 );
		setFont( APrint.FONT_DIALOG_BOLD_10 );
		// preis is the LZ surcharge for one piece: LZ × piece weight. Example: price 10.00, LZ
		// 0.50, weight 4 kg gives preis 2.00, bold total 12.00, per kg 2.50 excluding and 3.00
		// including LZ.
		double preis = steel.getLZ( ) * theWeight;
		print( APrint.FORMAT_00.format( thePrice + preis ), VPOS + 1, SPALTE8 );
		
		setFont( APrint.FONT_DIALOG_PLAIN_10 );
		print( APrint.FORMAT_00.format( thePrice * pPosition.getNumberOfPositions() ), VPOS, SPALTE9 );
		print( APrint.FORMAT_00.format( thePrice / theWeight ), VPOS, SPALTE10 );
		print( APrint.FORMAT_00.format( ( thePrice + preis ) / theWeight ), VPOS + 1, SPALTE10 );
		
		
		// Dokumentnamen in die Ecke schreiben
		beginFooter( 2 );
		setFont( APrint.FONT_DIALOG_PLAIN_8 );
		File theFile = mProject.getEffectiveFile( );
		// The file name is printed only when the project has an effective file; the footer is
		// still opened and closed without one.
		if( theFile != null )
			print( ATextResource.getText( "PRINT_FILENAME" ) + theFile.getName( ) );
		endFooter( );

		// Zeichnung
		newLine( 15.0 );
		ADrawList drawingList = pPosition.getDrawList( );
		I_GraphicElement imageObj = drawingList.getElement( "__IMAG__" );
		// The "__IMAG__" element is forced printable just for this print, and its previous flag is
		// restored afterwards, so the drawing list keeps its own setting.
		boolean printable = false;
		if( imageObj != null ){
			printable = imageObj.isPrintable( );
			imageObj.setPrintable( true );
		}
		drawingList.centerFrame( );
		drawingList.updateAllElements( );
		// The drawing is inset 30 units from the cursor on the left, is 60 units narrower than the
		// page, and fills the height that remains on the page.
		drawingList.printElements(APrint.getCursorXPos( ) + 30, APrint.getCursorYPos( ), 
				( int )mPageWidth - 60, getRestSize( ), mG2, 1, 0.8 );
		if( imageObj != null )
			imageObj.setPrintable( printable );
		
		return 1;
	}
}
