// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.help;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Arrays;

import javax.swing.JOptionPane;

import ch.aliter.jALib.ABrowserControl;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

/**
 * The offline help: the help documents installed in the folder "help" of the program's home
 * folder (ALibPropertiesDAO.getHomeDir()). {@link #showHelp(Frame, boolean, String)} opens the
 * document of a topic with the desktop's application for it (ABrowserControl.openApplication).
 */
public class AHelpSystem {

	/** Name of the help folder in the home folder. */
	public static final String HELP_FOLDER = "help";

	private AHelpSystem() {
	}

	/**
	 * Opens the help.
	 * @param pOwner the program's frame
	 * @param pShowContents true: without a topic the user chooses among all help documents (one
	 *            document is opened directly); false: without a topic nothing is opened
	 * @param pTopic file name of the document in the help folder; empty or null: no topic
	 */
	public static void showHelp(Frame pOwner, boolean pShowContents, String pTopic) {
		ALibPropertiesDAO properties = ALibGlobals.getProperties();
		File folder = new File(properties != null ? properties.getHomeDir() : System.getProperty("user.dir"), HELP_FOLDER);
		if (pTopic != null && pTopic.trim().length() > 0) {
			File document = new File(folder, pTopic.trim());
			if (document.isFile()) {
				ABrowserControl.openApplication(document.getPath());
			}
			else {
				showMessage(pOwner, document);
			}
			return;
		}
		if (!pShowContents) {
			return;
		}
		File[] documents = folder.listFiles(File::isFile);
		if (documents == null || documents.length == 0) {
			showMessage(pOwner, folder);
			return;
		}
		Arrays.sort(documents);
		if (documents.length == 1 || GraphicsEnvironment.isHeadless()) {
			ABrowserControl.openApplication(documents[0].getPath());
			return;
		}
		String[] names = new String[documents.length];
		for (int i = 0; i < documents.length; i++) {
			names[i] = documents[i].getName();
		}
		Object choice = JOptionPane.showInputDialog(pOwner, null, ATextResource.getText("TITLE_HELP_DOCUMENTS"),
			JOptionPane.PLAIN_MESSAGE, null, names, names[0]);
		if (choice != null) {
			ABrowserControl.openApplication(new File(folder, choice.toString()).getPath());
		}
	}

	private static void showMessage(Frame pOwner, File pMissing) {
		String text = ATextResource.getText("ERROR_FILE_NOT_FOUND") + "\n" + pMissing.getAbsolutePath();
		if (GraphicsEnvironment.isHeadless()) {
			System.out.println(text);
			return;
		}
		JOptionPane.showMessageDialog(pOwner, text, ATextResource.getText("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
	}
}
