// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.GraphicsEnvironment;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.properties.dao.ALibProperties;

/**
 * File menu command for the page setup: shows the printer's page dialog with the page format of
 * the program's properties and stores the chosen format in them (saved at once). Cancelling keeps
 * the format. Name key {@value #NAME_KEY}.
 */
public class ACommandPrintSetup extends ACommand {

	private static final long serialVersionUID = 1L;

	public static final String NAME_KEY = "MENU_FILE_PRINT_SETUP";

	public ACommandPrintSetup() {
		super(NAME_KEY, false);
		setNameKey(NAME_KEY);
	}

	@Override
	public void doIt() {
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		ALibProperties properties = (ALibProperties) ALibGlobals.getProperties();
		PageFormat pageFormat = properties.getPageFormat();
		PrinterJob printerJob = PrinterJob.getPrinterJob();
		PageFormat chosen = printerJob.pageDialog(pageFormat != null ? pageFormat : printerJob.defaultPage());
		// pageDialog returns the format it was given when the user cancels
		if (chosen != pageFormat) {
			properties.setPageFormat(chosen);
			properties.saveProperties();
		}
	}

	/** The page format stays as chosen. */
	@Override
	public void undoIt() {
	}
}
