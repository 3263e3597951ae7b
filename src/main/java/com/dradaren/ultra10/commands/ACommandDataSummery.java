package com.dradaren.ultra10.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.ultra10.gui.ADataSummeryDialog;
import com.dradaren.ultra10.model.AStockList;

import javax.swing.JOptionPane;

/**
 * Diese Klasse beinhaltet die Angaben für die Menuparameter Datenaufstellung..Wenn es auf diese
 * zugriff wird die Methode doIt gestartet
 * 
 */
public class ACommandDataSummery extends ACommand implements Runnable {

	/** Pointer to the object instance. */
	private static ACommandDataSummery mInstance = null;

	/** Struktur mit Datenprogramm Infos */
	private ADataSummeryDialog mDataSummeryDialog = null;

	/**
	 * Create an instance of the ACommand class.
	 * 
	 */
	public ACommandDataSummery() {

		super(ATextResource.getText("COMMAND_DATA_SUMMERY"),
				"dataSummery", "com.dradaren.ultra10.AUltra10");

		setShortDescription("TOOLTIP_BUTTON_DATA_SUMMERY");
	}

	/**
	 * Returns an instance of this object.
	 * 
	 * @return ACommandDataSummery-Objekt
	 */
	public static ACommandDataSummery getInstance() {

		if (mInstance == null) {
			mInstance = new ACommandDataSummery();
		}

		return mInstance;
	}

	/**
	 * Oeffne den Dialog mit dem Tabelleninhalt ACommand: doIt
	 * 
	 */
	@Override
	public void doIt() {

		// The dialog is fetched before the thread starts, because run uses mDataSummeryDialog.
		mDataSummeryDialog = ADataSummeryDialog
				.getInstance(ALibGlobals.getFrame());

		// In einem Thread die Tabellendaten
		// zusammenstellen.
		Thread t = new Thread(this);
		// The table is built on a separate thread because showDialog may block until the dialog
		// closes.
		t.start();

		mDataSummeryDialog.showDialog();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ch.aliter.jALib.commands.ACommand#undoIt()
	 */
	@Override
	public void undoIt() {


	}

	/** (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {

		try {
			
			// The wait gives the dialog time to appear before the data are filled in.
			Thread.sleep(500);

		} catch ( Exception e ) {

		}

		// When the list is empty the dialog is closed, yet the (empty) table list is still set
		// afterwards.
		if (AStockList.buildDataSummeryTableList() == 0) {

			JOptionPane.showMessageDialog( null, ATextResource
					.getText( "MESSAGE_STOCKLIST_EMPTY" ), "", JOptionPane.INFORMATION_MESSAGE );

			mDataSummeryDialog.dispose();
		}

		mDataSummeryDialog.setTableList(AStockList.getDataSummeryTableList());
	}

}
