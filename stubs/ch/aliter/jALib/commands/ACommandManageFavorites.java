// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

/**
 * Lets the user choose the favourite documents: a dialog with a check box for each registered
 * {@link ACommandPrintFavouriteDocument}; OK sets the favourites of
 * {@link ACommandPrintFavorites}. Text key COMMAND_MANAGE_FAVORITES, tool tip
 * TOOLTIP_BUTTON_MANAGE_FAVORITE, library icon "manageFavorites24" (or "manageFavorites16").
 */
public class ACommandManageFavorites extends ACommand {

	private static final long serialVersionUID = 1L;

	private static final String TEXT_KEY = "COMMAND_MANAGE_FAVORITES";
	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_MANAGE_FAVORITE";

	public ACommandManageFavorites() {
		this(false);
	}

	/** @param pUseSmallIcon true: the small icon (menu item) */
	public ACommandManageFavorites(boolean pUseSmallIcon) {
		super(ATextResource.getText(TEXT_KEY), pUseSmallIcon ? "manageFavorites16" : "manageFavorites24");
		setNameKey(TEXT_KEY);
		setShortDescription(TOOLTIP_KEY);
	}

	public void doIt() {
		if (GraphicsEnvironment.isHeadless()) {
			ATrace.write(0, "ACommandManageFavorites: no screen for the dialog");
			return;
		}
		List<ACommandPrintFavouriteDocument> documents = ACommandPrintFavouriteDocument.getDocuments();
		Set<Integer> favorites = ACommandPrintFavorites.getFavorites();
		JPanel panel = new JPanel(new BorderLayout(0, 8));
		panel.add(new JLabel(ATextResource.getText(TOOLTIP_KEY)), BorderLayout.NORTH);
		JPanel boxes = new JPanel(new GridLayout(0, 1));
		List<JCheckBox> checkBoxes = new ArrayList<JCheckBox>();
		for (ACommandPrintFavouriteDocument document : documents) {
			JCheckBox checkBox = new JCheckBox(ATextResource.getText(document.getTextKey()),
					favorites.contains(Integer.valueOf(document.getPrintOption())));
			Object corresponding = document.getCorrespondingObject();
			if (corresponding instanceof Component && !((Component) corresponding).isEnabled()) {
				// the program does not offer the document now
				checkBox.setEnabled(false);
			}
			checkBoxes.add(checkBox);
			boxes.add(checkBox);
		}
		panel.add(boxes, BorderLayout.CENTER);
		int answer = JOptionPane.showConfirmDialog(ALibGlobals.getFrame(), panel, ATextResource.getText(TEXT_KEY),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (answer != JOptionPane.OK_OPTION) {
			return;
		}
		Set<Integer> chosen = new TreeSet<Integer>();
		for (int ii = 0; ii < documents.size(); ii++) {
			if (checkBoxes.get(ii).isSelected()) {
				chosen.add(Integer.valueOf(documents.get(ii).getPrintOption()));
			}
		}
		ACommandPrintFavorites.setFavorites(chosen);
	}

	public void undoIt() {
	}
}
