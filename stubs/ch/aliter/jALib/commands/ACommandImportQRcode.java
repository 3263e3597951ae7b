// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.JFileChooser;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * The command that imports a scanned document with QR codes: doIt lets the user choose the
 * document file (an image file as CodeManager.loadDocument reads it), starting in the import
 * folder of the properties; {@link #getQRCodeFile()} then gives it (null after Cancel).
 * Subclasses call super.doIt() and decode the file. Name key {@value #NAME_KEY}, tool tip
 * {@value #TOOLTIP_KEY}, library icon "importQRcode24" ("importQRcode16" for a menu item).
 */
public class ACommandImportQRcode extends ACommand {

	private static final long serialVersionUID = 1L;

	public static final String NAME_KEY = "COMMAND_IMPORT_QRCODE";
	public static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_IMPORT_QRCODE";

	private File mQRCodeFile = null;

	/** The command of a tool bar button. */
	public ACommandImportQRcode() {
		this(false);
	}

	/** @param pIsMenuItemCommand true: the command of a menu item (small icon) */
	public ACommandImportQRcode(boolean pIsMenuItemCommand) {
		super(ATextResource.getText(NAME_KEY), pIsMenuItemCommand ? "importQRcode16" : "importQRcode24");
		setNameKey(NAME_KEY);
		setShortDescription(TOOLTIP_KEY);
	}

	/** The document chosen by the last doIt; null if none was chosen. */
	public File getQRCodeFile() {
		return mQRCodeFile;
	}

	@Override
	public void doIt() {
		mQRCodeFile = null;
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		ALibPropertiesDAO properties = ALibGlobals.getProperties();
		JFileChooser chooser = new JFileChooser(properties != null ? properties.getImportPath() : null);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setDialogTitle(ATextResource.getText(NAME_KEY));
		if (chooser.showOpenDialog(ALibGlobals.getFrame()) == JFileChooser.APPROVE_OPTION) {
			mQRCodeFile = chooser.getSelectedFile();
		}
	}

	/** Choosing a file is not taken back. */
	@Override
	public void undoIt() {
	}
}
