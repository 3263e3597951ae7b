package com.dradaren.ultra10.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.print.APrintPreviewDialog;

import com.dradaren.ultra10.print.APrintDocument;
import com.dradaren.ultra10.properties.dao.AProperties;

/**
 * This command is used to print the document directly.
 */
public class ACommandPrintDirect extends ACommand {

	private static final String TEXT_KEY = "COMMAND_PRINT_DIRECT";
	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_PRINT";

	/** Pointer to the object instance. */
	private static ACommandPrintDirect mInstance = null;

	/** Preview window */
	private APrintPreviewDialog mPreviewDialog = null;

	/** Print specifications of the document */
	private int mPrintOptions;

	/**
	 * Create an instance of this ACommand class.
	 * 
	 */
	public ACommandPrintDirect() {

		super( ATextResource.getText( TEXT_KEY ), "print",
				"com.dradaren.ultra10.AUltra10" );

		setShortDescription( TOOLTIP_KEY );
	}

	/**
	 * Create an instance of this ACommand class.
	 * 
	 * @param pPrintOptions
	 *            Specification of the print options
	 */
	public ACommandPrintDirect(int pPrintOptions) {

		// This constructor sets no icon key; mPrintOptions stays 0 in the constructor without
		// arguments.
		super( ATextResource.getText( TEXT_KEY ), false );

		setNameKey( TEXT_KEY );

		mPrintOptions = pPrintOptions;
	}

	/**
	 * Returns an instance of this object.
	 * 
	 * @return ACommandPrintDirect-Objekt
	 */
	public static ACommandPrintDirect getInstance() {

		if ( mInstance == null ) {
			mInstance = new ACommandPrintDirect();
		}

		return mInstance;
	}

	/**
	 * printIt drucken
	 * 
	 */
	private void printIt() {

		// The document is initialised again before every printout so that the current print option
		// is applied.
		APrintDocument.init();
		APrintDocument.printOut();
	}

	/**
	 * Setzt die Druckoptionen und druckt das Dokument
	 * 
	 */
	public void doIt() {

		AProperties properties = (AProperties) ALibGlobals.getProperties();
		// The option must be stored before printing, because printing reads it from the
		// properties.
		properties.setPrintOption( mPrintOptions );

		// The flag is always true, so printIt always runs.
		boolean isOK = true;
		
		if (isOK){
			
			printIt();
		}

	}

	/*
	 * (non-Javadoc)
	 * @see ch.aliter.jALib.commands.ACommand#undoIt()
	 */
	@Override
	public void undoIt() {

	}
}
