package com.dradaren.ultra10.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.print.APrintPreviewDialog;

import com.dradaren.ultra10.gui.AUltra10Frame;
import com.dradaren.ultra10.print.APrintDocument;
import com.dradaren.ultra10.print.APrintable;
import com.dradaren.ultra10.properties.dao.AProperties;

import javax.swing.JOptionPane;

/**
 * This command is used to output the preview dialog.
 */
public class ACommandPrintPreview extends ACommand implements Runnable {

	private static final String TEXT_KEY = "COMMAND_PRINT_PREVIEW";
	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_PREVIEW";

	/** Pointer to the object instance. */
	private static ACommandPrintPreview mInstance = null;

	/** Preview window */
	private APrintPreviewDialog mPreviewDialog = null;

	/** Print specifications of the document */
	private int mPrintOptions;

	/**
	 * Create an instance of this ACommand class.
	 * 
	 */
	public ACommandPrintPreview() {

		super( ATextResource.getText( TEXT_KEY ), "preview",
				"com.dradaren.ultra10.AUltra10" );
		setShortDescription( TOOLTIP_KEY );
	}

	/**
	 * Create an instance of this ACommand class.
	 * 
	 * @param pPrintOptions
	 *            Specification of the print options
	 */
	public ACommandPrintPreview(int pPrintOptions) {

		super( ATextResource.getText( TEXT_KEY ), false );

		setNameKey( TEXT_KEY );

		mPrintOptions = pPrintOptions;
	}

	/**
	 * Initialize preview dialog, etc.
	 */
	public void openPreviewDialog() {

		// The frame object must be an AUltra10Frame, otherwise the cast fails.
		AUltra10Frame gui = (AUltra10Frame) ALibGlobals.getFrameObject();

		// The document must be initialised before getPageFormat is read.
		APrintDocument.init();

		// A new preview dialog is built on every call; mPreviewDialog holds only the latest one.
		mPreviewDialog = new APrintPreviewDialog( gui, ATextResource
				.getText( "PRINT_PREVIEW_TITLE" ) );
		APrintable document = new APrintable();

		document.setPageFormat( APrintDocument.getPageFormat() );
		mPreviewDialog.setDocument( document );

		mPreviewDialog.setVisible( true );
	}
	

	/** (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		
			try {
				
				Thread.sleep(500);

			} catch ( Exception e ) {

			}

				
				// The message is shown without any condition after the wait.
				JOptionPane.showMessageDialog( null, ATextResource
						.getText( "MESSAGE_STOCKLIST_EMPTY" ), "", JOptionPane.INFORMATION_MESSAGE );

				// Uses the dialog from the last openPreviewDialog call; it is null if the preview
				// was never opened.
				mPreviewDialog.dispose();
		}

	/**
	 * Execute the command.
	 * 
	 */
	@Override
	public void doIt() {

		AProperties properties = (AProperties) ALibGlobals.getProperties();
		// The option is stored before the preview opens, so the preview uses it.
		properties.setPrintOption( mPrintOptions );
		openPreviewDialog();
	}

	/*
	 * (non-Javadoc)
	 * @see ch.aliter.jALib.commands.ACommand#undoIt()
	 */
	@Override
	public void undoIt() {

	}
}
