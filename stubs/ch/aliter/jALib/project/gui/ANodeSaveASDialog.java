// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.project.gui;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

import ch.aliter.jALib.ATextResource;

/**
 * The dialog that asks for the name of a project node (saving a node under a new name, renaming
 * it).
 */
public final class ANodeSaveASDialog {

	private static final String TITLE_KEY = "TITLE_NODE_SAVE_AS";
	private static final String LABEL_KEY = "LABEL_NODE_NAME";

	private ANodeSaveASDialog() {
	}

	/**
	 * Asks for a node name.
	 * @return the name entered (trimmed), null when cancelled
	 */
	public static String saveAs(Frame pOwner) {
		return saveAs(pOwner, "");
	}

	/**
	 * Asks for a node name, proposing the given one.
	 * @return the name entered (trimmed), null when cancelled
	 */
	public static String saveAs(Frame pOwner, String pNodeName) {
		if (GraphicsEnvironment.isHeadless()) {
			return null;
		}
		Object name = JOptionPane.showInputDialog(pOwner, ATextResource.getText(LABEL_KEY), ATextResource.getText(TITLE_KEY),
			JOptionPane.QUESTION_MESSAGE, null, null, pNodeName == null ? "" : pNodeName);
		return name == null ? null : name.toString().trim();
	}
}
