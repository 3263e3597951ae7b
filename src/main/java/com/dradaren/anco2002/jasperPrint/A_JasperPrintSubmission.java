/*
 * Fills the caller's parameter map and a table data source for a submission report, then hands
 * both to an AJRPrinter loaded with the submission template. The module is chosen by checking
 * isAncoSAN, then isAncoplusSchub, then falling back to the third case. That choice picks the
 * module title and the standard text, which subclasses supply through the three abstract getters.
 * The table has one row per entry of the stock print list, and each entry indexes into AStockList.
 * The method returns null when either stock list is missing.
 */
package com.dradaren.anco2002.jasperPrint;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.jasperPrint.AJRPrinter;
import ch.aliter.jALib.jasperPrint.AJRTableDataSource;
import ch.aliter.jALib.print.APrint;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APrint.APrintDocument;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;

import java.net.URL;
import java.util.Map;

/**
 * Subclasses decide only the standard description text; all report layout and row building stays
 * in createPage.
 */
public abstract class A_JasperPrintSubmission
	extends JasperPrintDocument
{
	private static final String TITLE_KEY						= "PRINT_SUBMISSION";
	private static final String PAGE_KEY						= "PRINT_SEITE";
	private static final String DATE_KEY						= "PRINT_DATUM";
	private static final String VERSION_KEY						= "PRINT_VERSION";
	private static final String STUECK_KEY						= "PRINT_STUECK";
	private static final String TYPE_KEY						= "PRINT_TYP";
	private static final String MODUL_ANCOSAN_KEY				= "PRINT_ANCOSAN_DURCHSTANZBEWEHRUNG";
	private static final String MODUL_ANCOPLUS_SCHUB_KEY		= "PRINT_ANCOPLUS_SCHUBBEWEHRUNG";
	private static final String MODUL_ANCOPLUS_DURCHSTANZEN_KEY	= "PRINT_ANCOPLUS_DURCHSTANZBEWEHRUNG";
	private static final String LABEL_SUBMISSION_313_KEY		= "PRINT_SUBMISSION_313";
	private static final String LABEL_SUBMISSION_723_KEY		= "PRINT_SUBMISSION_723";
	private static final String LABEL_LIEFERANT_TITLE_KEY		= "PRINT_LIEFERANT";
	private static final String LABEL_LIEFERANT_ZEUS_KEY		= "PRINT_LIEFERANT_TEXT_ZEUS";
	private static final String LABEL_LIEFERANT_ANCOSAN_KEY		= "PRINT_LIEFERANT_TEXT_AS";
	private static final String LABEL_LIEFERANT_ANCOPLUS_KEY    = "PRINT_LIEFERANT_TEXT_AP";
	private static final String LABEL_LIEFERANT_ANCOPLUS_DUO_KEY= "PRINT_LIEFERANT_TEXT_AP_DUO";
	private static final String LABEL_LIEFERANT_ANCOPLUS_SCHUB_KEY = "PRINT_LIEFERANT_TEXT_AP_SCHUB";
	private static final String LABEL_LIEFERANT_ANCOPLUS_ANCHOR_KEY = "PRINT_LIEFERANT_TEXT_AP_ANCHOR";
	private static final String LABEL_SPECIAL_TEXT_ANCHOR_1_KEY = "PRINT_SPECIAL_TEXT_ANCHOR_1";
	private static final String LABEL_SPECIAL_TEXT_ANCHOR_2_KEY = "PRINT_SPECIAL_TEXT_ANCHOR_2";
	private static final String LABEL_SPECIAL_TEXT_ANCHOR_3_KEY = "PRINT_SPECIAL_TEXT_ANCHOR_3";
	private static final String LABEL_SPECIAL_TEXT_ANCHOR_4_KEY = "PRINT_SPECIAL_TEXT_ANCHOR_4";

	private static final String JASPER_TEMPLATE   = "templates/submission.jasper";

	protected A_JasperPrintSubmission()
	{
		super();
	}
	
	/**
	 * Writes into pParameter in place, so the caller's map afterwards holds every label set here.
	 * Only entries added before the printer is set up reach the template.
	 */
	protected AJRPrinter createPage( Map<String,Object> pParameter )
	{
		// Runs before any read of mProperties below, against the global project node cast to
		// I_DefaultProjectNode.
		init( (I_DefaultProjectNode)ALibGlobals.getProjectNode() );

		pParameter.put( "DocumentTitle",			ATextResource.getText( TITLE_KEY	) );
		String programModul = "";
		String standardDescription = "";

		// isAncoSAN is tested first, so it wins if more than one flag is set. Exactly one of the
		// three abstract getters is called per page.
		if( mProperties.isAncoSAN() )
		{
			programModul = ATextResource.getText( MODUL_ANCOSAN_KEY );
			standardDescription = getStandardSanierung();
		}
		else
		if( mProperties.isAncoplusSchub() )
		{
			programModul = ATextResource.getText( MODUL_ANCOPLUS_SCHUB_KEY );
			standardDescription = getStandardSchub();
		}
		else
		{	// AncoPlus Durchstanzbewehrung
			programModul = ATextResource.getText( MODUL_ANCOPLUS_DURCHSTANZEN_KEY );
			standardDescription = getStandardDurchstanzen();
		}

		pParameter.put( "ProgramModul", programModul );
		pParameter.put( "PageNumber",				ATextResource.getText( PAGE_KEY		) );
		pParameter.put( "Date",						ATextResource.getText( DATE_KEY		) );
		pParameter.put( "ProgramVersion",			ATextResource.getText( VERSION_KEY	) );
		pParameter.put( "ProgramVersionValue", 		mProperties.getProgramVersion() 	);
		pParameter.put( "Submission313",			ATextResource.getText( LABEL_SUBMISSION_313_KEY ) );
		pParameter.put( "Submission723",			ATextResource.getText( LABEL_SUBMISSION_723_KEY ) );

		createBigHeader( pParameter );
		createPageFooter( pParameter, APrintDocument.Mail.third );

		pParameter.put( "VendorTitle",				ATextResource.getText( LABEL_LIEFERANT_TITLE_KEY ) );
		
		// With no vendor address, the four Vendor* entries are never put and the template receives
		// them absent.
		AAddress address = mProperties.getFirstVendorAddress();

		if( address != null )
		{
			pParameter.put( "VendorFirm", 			address.getFirm() + ", " + address.getFirstFirmExtension() );
			pParameter.put( "VendorAddress", 		address.getAddress() 	+ "  Tel: " + address.getPhone() );
			pParameter.put( "VendorLocation", 		address.getZIP() + " " + address.getLocation() + "  Fax: " + address.getFax() );
			pParameter.put( "VendorInternet",		address.getInternet() );
		}

		// The four anchor texts are only supplied when the stock list uses anchors.
		if( AStockList.useAnchors() )
		{
			pParameter.put( "SpecialTextAnchor1",	ATextResource.getText( LABEL_SPECIAL_TEXT_ANCHOR_1_KEY ) );
			pParameter.put( "SpecialTextAnchor2",	ATextResource.getText( LABEL_SPECIAL_TEXT_ANCHOR_2_KEY ) );
			pParameter.put( "SpecialTextAnchor3",	ATextResource.getText( LABEL_SPECIAL_TEXT_ANCHOR_3_KEY ) );
			pParameter.put( "SpecialTextAnchor4",	ATextResource.getText( LABEL_SPECIAL_TEXT_ANCHOR_4_KEY ) );
		}

		pParameter.put( "Standard", 				standardDescription );

		Object[][] stockList = AStockList.getStockTableList();
		int[]      printList = AStockList.getStockPrintList();

		// Both lists must exist; otherwise no printer is built and null is returned.
		if( stockList != null && printList != null )
		{
			int printListSize = printList.length;

			AJRTableDataSource dataSource = new AJRTableDataSource();

			for( int row = 0; row < printListSize; row++ )
			{
				// printList holds indexes into the stock list, so the print order can differ from
				// the stock order.
				int stockListIndex = printList[row];
				AStock stock = AStockList.getStock( stockListIndex );

				// The loop stops at the first missing stock, so no later entries get a row.
				if( stock == null )
					break;
				
				dataSource.addRow();
				
				// The position comes from the row number, not from the stock. Row 0 gives 0.001,
				// and substring(2) drops the first two characters of the formatted value; a result
				// such as "0.001" becomes "   .001".
				float pos = (row+1) * 0.001F;

				String absatz = APrint.FORMAT_000.format( pos );
				dataSource.setFieldValue( "ColPosition", "   ." + absatz.substring(2) );

				int productId = stock.getProduct();

				// Products 3 and 6 share one vendor text. Any product other than 3, 5, 6 or 7
				// falls to the flag checks below.
				if( productId == 3 || productId == 6 )
				{
					dataSource.setFieldValue( "ColLieferantText",	ATextResource.getText( LABEL_LIEFERANT_ZEUS_KEY ));
				}
				else
				if( productId == 7 )
				{
					dataSource.setFieldValue( "ColLieferantText",	ATextResource.getText( LABEL_LIEFERANT_ANCOSAN_KEY ));
				}
				else
				if( productId == 5 )
				{
					dataSource.setFieldValue( "ColLieferantText",	ATextResource.getText( LABEL_LIEFERANT_ANCOPLUS_DUO_KEY ));
				}
				else
				{
					// Schub is checked before pre-calculation and anchors, which both map to the
					// anchor text. The plain AncoPlus text is used only when none of the three
					// apply.
					if( mProperties.isAncoplusSchub() )
						dataSource.setFieldValue( "ColLieferantText",	ATextResource.getText( LABEL_LIEFERANT_ANCOPLUS_SCHUB_KEY ));
					else
					if( mProperties.isPreCalculation() )
						dataSource.setFieldValue( "ColLieferantText",	ATextResource.getText( LABEL_LIEFERANT_ANCOPLUS_ANCHOR_KEY ));
					else
					if( AStockList.useAnchors() )
						dataSource.setFieldValue( "ColLieferantText",	ATextResource.getText( LABEL_LIEFERANT_ANCOPLUS_ANCHOR_KEY ));
					else
						dataSource.setFieldValue( "ColLieferantText",	ATextResource.getText( LABEL_LIEFERANT_ANCOPLUS_KEY ));
				}

				// The amount is looked up by stock-list index and suffixed with the piece label,
				// giving something like "12 <piece label>".
				dataSource.setFieldValue( "ColAmount",			AStockList.getAmount(stockListIndex) + " " + ATextResource.getText( STUECK_KEY ));
				if( productId == 5 )
				{
					// For product 5 the first character of the type is dropped.
					dataSource.setFieldValue( "ColType",			ATextResource.getText( TYPE_KEY ) + " " + stock.getType().substring(1) );
				}
				else
				if( productId == 6 )
				{
					// For product 6 the notation and comment are appended to the type.
					dataSource.setFieldValue( "ColType",			ATextResource.getText( TYPE_KEY ) + " " + stock.getType() + " " + stock.getNotation() + " " +stock.getComment() );
				}
				else
				{
					dataSource.setFieldValue( "ColType",			ATextResource.getText( TYPE_KEY ) + " " + stock.getType() );
				}
			}
			pParameter.put( "NumberOfRows", printListSize );

			AJRPrinter jrPrinter = null;
			
			try
			{
				// A missing resource makes template null, so openStream throws and control lands
				// in the catch.
				URL template = ADefines.MAIN_CLASS.getClassLoader().getResource( JASPER_TEMPLATE );
				jrPrinter = AJRPrinter.getInstance();
				jrPrinter.setData( dataSource, pParameter, template.openStream() );
			}
			catch( Exception ex )
			{
				// Failures are only printed. jrPrinter is then null if getInstance failed,
				// otherwise the instance whose setData may not have completed.
				ex.printStackTrace();
			}
			
			return jrPrinter;
		}

		return null;
	}
	
	protected abstract String getStandardDurchstanzen();

	protected abstract String getStandardSanierung();

	protected abstract String getStandardSchub();
}
