// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.commands;

import java.io.File;

import javax.swing.JFileChooser;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.mbh.eList.Globals;

/**
 * Writes the document of the chosen print option into a PDF file the user chooses (in the export
 * folder).
 */
public class CommandList2PDF extends ACommand {

	private static final long serialVersionUID = 1L;
	private static final String COMMAND_KEY = "COMMAND_LIST_2_PDF";
	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_LIST_2_PDF";

	public CommandList2PDF() {
		super(ATextResource.getText(COMMAND_KEY), false);
		setNameKey(COMMAND_KEY);
		setShortDescription(TOOLTIP_KEY);
	}

	public void doIt() {
		JFileChooser chooser = new JFileChooser(ALibGlobals.getProperties().getExportPath());
		chooser.setSelectedFile(new File(ALibGlobals.getProperties().getExportPath(), "elist.pdf"));
		if (chooser.showSaveDialog(ALibGlobals.getFrame()) == JFileChooser.APPROVE_OPTION) {
			Globals.getModel().printPDF(chooser.getSelectedFile());
		}
	}

	public void undoIt() {
	}
}
