// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.commands;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

/**
 * The help command that lists the special keys of a program (e.g. function keys of the graphic
 * editor). Parts of the program add their entries with {@link #addSeparator(String)} (a heading)
 * and {@link #addText(String, String)} (key label and explanation); all are text keys, translated
 * when the list is shown. doIt shows the list in a window that does not block.
 * <p>
 * The command's name key is {@value #NAME_KEY}; it is also the window title.
 */
public class ACommandKeyHelp extends ACommand {

	private static final long serialVersionUID = 1L;

	/** Text key of the menu text and window title. */
	public static final String NAME_KEY = "MENU_HELP_KEYS";

	private static ACommandKeyHelp sInstance = null;

	/** Entries in the order added: a heading has a null text key. */
	private final List<String[]> mEntries = new ArrayList<String[]>();

	public static synchronized ACommandKeyHelp getInstance() {
		if (sInstance == null) {
			sInstance = new ACommandKeyHelp();
		}
		return sInstance;
	}

	private ACommandKeyHelp() {
		super(NAME_KEY, false);
		setNameKey(NAME_KEY);
	}

	/** Adds a heading (text key); a heading already in the list is not added again. */
	public synchronized void addSeparator(String pTextKey) {
		addEntry(pTextKey, null);
	}

	/** Adds a key label and its explanation (text keys); an entry already in the list is not added again. */
	public synchronized void addText(String pLabelKey, String pTextKey) {
		addEntry(pLabelKey, pTextKey);
	}

	@Override
	public void doIt() {
		List<String[]> entries;
		synchronized (this) {
			entries = new ArrayList<String[]>(mEntries);
		}
		String title = ATextResource.getText(NAME_KEY);
		if (GraphicsEnvironment.isHeadless()) {
			System.out.println(title);
			for (String[] entry : entries) {
				System.out.println(entry[1] == null
					? ATextResource.getText(entry[0])
					: "  " + ATextResource.getText(entry[0]) + "\t" + ATextResource.getText(entry[1]));
			}
			return;
		}

		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.WEST;
		int row = 0;
		for (String[] entry : entries) {
			constraints.gridy = row++;
			if (entry[1] == null) {
				JLabel heading = new JLabel(ATextResource.getText(entry[0]));
				heading.setFont(heading.getFont().deriveFont(Font.BOLD));
				constraints.gridx = 0;
				constraints.gridwidth = 2;
				constraints.insets = new Insets(row == 1 ? 0 : 10, 0, 4, 0);
				panel.add(heading, constraints);
			}
			else {
				constraints.gridwidth = 1;
				constraints.insets = new Insets(1, 8, 1, 12);
				constraints.gridx = 0;
				panel.add(new JLabel(ATextResource.getText(entry[0])), constraints);
				constraints.gridx = 1;
				constraints.insets = new Insets(1, 0, 1, 0);
				panel.add(new JLabel(ATextResource.getText(entry[1])), constraints);
			}
		}

		JDialog dialog = new JDialog(ALibGlobals.getFrame(), title, false);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.getContentPane().add(new JScrollPane(panel), BorderLayout.CENTER);
		dialog.pack();
		dialog.setLocationRelativeTo(ALibGlobals.getFrame());
		dialog.setVisible(true);
	}

	/** The list only shows texts, there is nothing to undo. */
	@Override
	public void undoIt() {
	}

	private void addEntry(String pFirstKey, String pSecondKey) {
		if (pFirstKey == null) {
			return;
		}
		for (String[] entry : mEntries) {
			if (entry[0].equals(pFirstKey) && (entry[1] == null ? pSecondKey == null : entry[1].equals(pSecondKey))) {
				return;
			}
		}
		mEntries.add(new String[] { pFirstKey, pSecondKey });
	}
}
