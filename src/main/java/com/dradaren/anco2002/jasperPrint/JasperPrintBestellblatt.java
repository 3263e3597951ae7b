/*
 * Builds the order sheet report by filling the caller's parameter map with titles, the vendor
 * contact, product and QR images and column headers. It then builds one table row per print-list
 * entry and passes both to an AJRPrinter with the order-sheet template. A single lazily created
 * instance serves every call through createReport. The module check picks the title, the dimension
 * header and the product picture together. Each row's columns depend on the stock's product id and
 * on whether the stock list is compressed.
 */
package com.dradaren.anco2002.jasperPrint;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.jasperPrint.AJRPrinter;
import ch.aliter.jALib.jasperPrint.AJRTableDataSource;
import ch.aliter.jALib.project.dao.I_DefaultProjectNode;

import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APrint.APrintDocument;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;

import java.awt.Image;
import java.net.URL;
import java.util.Map;

import javax.swing.ImageIcon;

public class JasperPrintBestellblatt
	extends JasperPrintDocument
{
	private static final String TITLE_KEY						= "PRINT_BESTELLUNG";
	private static final String PAGE_KEY						= "PRINT_SEITE";
	private static final String MODUL_ANCOSAN_KEY				= "PRINT_ANCOSAN_DURCHSTANZBEWEHRUNG";
	private static final String MODUL_ANCOPLUS_SCHUB_KEY		= "PRINT_ANCOPLUS_SCHUBBEWEHRUNG";
	private static final String MODUL_ANCOPLUS_DURCHSTANZEN_KEY	= "PRINT_ANCOPLUS_ZEUS";
	private static final String HEADER_POSITION_KEY				= "PRINT_POSITION";
	private static final String HEADER_BEZEICHNUNG_KEY			= "PRINT_BEZEICHNUNG";
	private static final String HEADER_TYP_KEY					= "PRINT_TYP";
	private static final String HEADER_ABMESSUNGEN_ANCOSAN_KEY	= "PRINT_ABMESSUNGEN_ANCOSAN";
	private static final String HEADER_ABMESSUNGEN_SCHUB_KEY	= "PRINT_ABMESSUNGEN_SCHUB";
	private static final String HEADER_ABMESSUNGEN_KEY			= "PRINT_ABMESSUNGEN";
	private static final String HEADER_ABMESSUNGEN_EINHEIT_KEY	= "PRINT_MM";
	private static final String HEADER_ANZAHL_KEY				= "PRINT_ANZAHL";
	private static final String HEADER_ANZAHL_EINHEIT_KEY		= "PRINT_STUECK";
	private static final String HEADER_BEMERKUNGEN_KEY			= "PRINT_BEMERKUNGEN";
	private static final String HEADER_FARBCODE_KEY				= "PRINT_FARBCODE";
	private static final String HEADER_AUSSPARUNG_KEY			= "PRINT_AUSSPARUNG";

	private static final String JASPER_TEMPLATE = "templates/bestellblatt.jasper";

	/**
	 * Created on the first createReport call and reused afterwards; nothing resets it.
	 */
	private static JasperPrintBestellblatt mInstance = null;

	private JasperPrintBestellblatt()
	{
		super();
	}

	public static AJRPrinter createReport( Map<String,Object> pParameter )
	{
		if( mInstance == null )
		{
			mInstance = new JasperPrintBestellblatt();
		}

		return mInstance.createPage( pParameter );
	}

	/**
	 * Mutates pParameter in place and returns null when the stock table or print list is missing.
	 */
	private AJRPrinter createPage( Map<String,Object> pParameter )
	{
		System.out.println( "Reinforcement..JasperPrintBestellblatt.createPage()" );

		// Runs before mProperties and mProject are read below.
		init( (I_DefaultProjectNode)ALibGlobals.getProjectNode() );

		AAddress dradaren = mProperties.getFirstVendorAddress();

		pParameter.put( "DocumentTitle",	ATextResource.getText( TITLE_KEY	) );

		if( dradaren != null )
		{
			String adr = dradaren.getFirstMail();

			// Prefers the vendor's first mail address and falls back to the fax number when the
			// mail is null or empty. Without a vendor address, DocumentFax is not put at all.
			if( adr == null || adr.isEmpty() )
			{
				adr = dradaren.getFax();
			}
			pParameter.put( "DocumentFax", adr );
		}

		String programModul = "";
		String headerDimension = "";
		int productPictureId = 0;

		// The three branches keep title, dimension header and picture id in step, with isAncoSAN
		// taking precedence.
		if( mProperties.isAncoSAN() )
		{
			programModul = ATextResource.getText( MODUL_ANCOSAN_KEY );
			headerDimension = ATextResource.getText( HEADER_ABMESSUNGEN_ANCOSAN_KEY );
			productPictureId = ADefines.IMAGE_BESTELLBLATT_ANCO_SAN;
		}
		else
		if( mProperties.isAncoplusSchub() )
		{
			programModul = ATextResource.getText( MODUL_ANCOPLUS_SCHUB_KEY );
			headerDimension = ATextResource.getText( HEADER_ABMESSUNGEN_SCHUB_KEY );
			productPictureId = ADefines.IMAGE_BESTELLBLATT_ANCO_PLUS;
		}
		else
		{	// AncoPlus Durchstanzbewehrung
			programModul = ATextResource.getText( MODUL_ANCOPLUS_DURCHSTANZEN_KEY );
			headerDimension = ATextResource.getText( HEADER_ABMESSUNGEN_KEY );
			productPictureId = ADefines.IMAGE_BESTELLBLATT;
		}

		pParameter.put( "ProgramModul", programModul );
		pParameter.put( "ProgramVersion", mProperties.getProgramVersion() );

		pParameter.put( "PageNumber", ATextResource.getText( PAGE_KEY ) );

		createBigHeader( pParameter );

		// One try covers both image steps, so a failure loading the product picture also skips the
		// project QR codes.
		try
		{
			Image productImage = APrintDocument.getImage( productPictureId );
			pParameter.put( "ProductPicture", new ImageIcon(productImage) );

			Image[] images = mProject.getCodeImages();

			if( images != null && images.length > 0 )
			{
				for( int ii = 0; ii < images.length; ii++ )
				{
					// Keys are numbered from zero, so two images give ProjectQRCode_0 and
					// ProjectQRCode_1.
					pParameter.put( "ProjectQRCode_" + ii, images[ii] );
				}
			}
		}
		catch( Exception ex )
		{
			ex.printStackTrace(System.out);
		}

		createPageFooter( pParameter );

		pParameter.put( "HeaderPosition",		ATextResource.getText( HEADER_POSITION_KEY 		) );
		pParameter.put( "HeaderNotation",		ATextResource.getText( HEADER_BEZEICHNUNG_KEY	) );
		pParameter.put( "HeaderType",			ATextResource.getText( HEADER_TYP_KEY 			) );
		pParameter.put( "HeaderDimension",		headerDimension );
		pParameter.put( "HeaderDimensionUnit",	ATextResource.getText( HEADER_ABMESSUNGEN_EINHEIT_KEY 	) );
		pParameter.put( "HeaderAmount",			ATextResource.getText( HEADER_ANZAHL_KEY 				) );
		pParameter.put( "HeaderAmountUnit",		ATextResource.getText( HEADER_ANZAHL_EINHEIT_KEY 		) );
		pParameter.put( "HeaderRemark",			ATextResource.getText( HEADER_BEMERKUNGEN_KEY 			) );
		pParameter.put( "HeaderColour",			ATextResource.getText( HEADER_FARBCODE_KEY 				) );
		pParameter.put( "HeaderOpening",		ATextResource.getText( HEADER_AUSSPARUNG_KEY 			) );

		Object[][] stockList = AStockList.getStockTableList();
		int[]      printList = AStockList.getStockPrintList();

		if( stockList != null && printList != null )
		{
			int printListSize = printList.length;

			AJRTableDataSource dataSource = new AJRTableDataSource();

			for( int row = 0; row < printListSize; row++ )
			{
				int stockListIndex = printList[row];

				AStock stock = AStockList.getStock( stockListIndex );

				if( stock == null )
					break;

				dataSource.addRow();

				int productId = stock.getProduct();

				// A compressed list takes the position name from the list by index. Otherwise it
				// comes from the stock, and product 5 gets no position at all.
				if( AStockList.isCompressed() )
				{
					dataSource.setFieldValue( "ColPosition",		AStockList.getPositionName( stockListIndex ) );
				}
				else
				{
					if( productId != 5 )
						dataSource.setFieldValue( "ColPosition",		stock.getPositionName() );
				}

				// A failing code image only leaves ColQRCode unset for this row; the row is still
				// filled.
				try
				{
					Image codeImage = stock.getCodeImage();

					if( codeImage != null )
					{
						dataSource.setFieldValue( "ColQRCode",		codeImage );
					}
				}
				catch( Exception ex )
				{
					ex.printStackTrace();
				}

				dataSource.setFieldValue( "ColNotation",			stock.getNotation() );

				if( productId == 5 )
				{
					// For product 5 the first character of the type is dropped.
					dataSource.setFieldValue( "ColType",				stock.getType().substring(1) );
				}
				else
				{
					dataSource.setFieldValue( "ColType",				stock.getType() );
				}

				if( productId == 3 )
				{
					// Product 3 shows two values, for example H 200 and S 20 give "200 / 20";
					// other products show H alone.
					dataSource.setFieldValue( "ColDimension",			String.valueOf(stock.getH() + " / " + stock.getS()) );
				}
				else
				{
					dataSource.setFieldValue( "ColDimension",			String.valueOf(stock.getH()) );
				}

				dataSource.setFieldValue( "ColAmount",				AStockList.getAmount(stockListIndex) );
				dataSource.setFieldValue( "ColRemark",				AStockList.getComment(stockListIndex) );

				// For product 3 the colour column carries the opening size instead of a colour. It
				// is set only when the product object is an AStahlpilz.
				if( productId == 3 )
				{
					Object zeusObject = stock.getProductObject();

					if( zeusObject != null && zeusObject instanceof AStahlpilz )
					{
						String opening = "";
						AStahlpilz zeus = (AStahlpilz)zeusObject;
						int aD = zeus.getOpeningDiameter();
						int aL = zeus.getOpeningLength();

						// Both sizes must be positive. Diameter 60 and length 120 give "60 x 120";
						// otherwise the cell is set to an empty string.
						if( aD > 0 && aL > 0 )
						{
							opening = String.format( "%d x %d", aD , aL );
						}

						dataSource.setFieldValue( "ColColour", opening );
					}
				}
				else
				{
					// The list-level colour code overrides the stock's own, which is used only
					// when the list gives null or empty.
					String colorCode = AStockList.getColorCode(stockListIndex);

					if( colorCode == null || colorCode.isEmpty() )
					{
						colorCode = stock.getColorCode();
					}

					dataSource.setFieldValue( "ColColour", colorCode );
				}
			}
			pParameter.put( "NumberOfRows", printListSize);

			AJRPrinter jrPrinter = null;

			try
			{
				// A missing template makes template null, and the resulting exception is only
				// printed. The returned printer may then be null or lack data.
				URL template = getClass().getClassLoader().getResource( JASPER_TEMPLATE );
				jrPrinter = AJRPrinter.getInstance();
				jrPrinter.setData( dataSource, pParameter, template.openStream() );
			}
			catch( Exception ex )
			{
				ex.printStackTrace();
			}

			return jrPrinter;
		}

		return null;
	}
}
