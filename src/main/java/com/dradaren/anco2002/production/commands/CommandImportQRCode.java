/*
 * Imports a QR code file into the production panel. The inherited import step runs first, then a
 * new QRCodeDecoder bound to the panel decodes the file that step provides. A single shared
 * instance is kept in a static field.
 */
package com.dradaren.anco2002.production.commands;

import ch.aliter.jALib.commands.ACommandImportQRcode;

import com.dradaren.anco2002.production.gui.ProductionDrawingBasePanel;
import com.dradaren.anco2002.production.model.QRCodeDecoder;

//=====================================================
public class CommandImportQRCode 
	extends ACommandImportQRcode 
//=====================================================
{
	private ProductionDrawingBasePanel mParent;
	
	private static CommandImportQRCode mInstance = null;
	
	//---------------------------------------------------------------------------------
	public CommandImportQRCode( ProductionDrawingBasePanel	pParent )
	//---------------------------------------------------------------------------------
	{
		super(false);
		mParent = pParent;
	}
	
	//---------------------------------------------------------------------------------
	public static CommandImportQRCode getInstance(ProductionDrawingBasePanel pParent)
	//---------------------------------------------------------------------------------
	{
		// Only the first call builds the instance; later calls return it and ignore their pParent
		// argument.
		if(mInstance == null)
		{
			mInstance = new CommandImportQRCode(pParent);
		}
		return mInstance;
	}
    
	/**
	 * Decodes the QR code file into the parent panel.
	 */
	//---------------------
	public void doIt()
	//---------------------
	{
		// Runs before getQRCodeFile() is read below.
		super.doIt();
		
        QRCodeDecoder    decoder = new QRCodeDecoder( mParent ); 
        decoder.decodeQRCode( getQRCodeFile() );
	}
}
