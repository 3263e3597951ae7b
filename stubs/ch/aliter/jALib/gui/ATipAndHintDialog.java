// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import ch.aliter.jALib.ATextResource;

/**
 * Tips and hints for the user: the text of a text key in a modal window.
 * <ul>
 * <li>{@link #showDialog(Component, int[], String, Map)} shows one tip with buttons for the given
 * options (JOptionPane.YES_OPTION, NO_OPTION, CANCEL_OPTION, OK_OPTION; null: OK only) and a
 * check box "do not show again". It returns the option chosen, JOptionPane.CLOSED_OPTION if the
 * window was closed. When the check box was ticked, the key is put into the suppress list
 * (the program's properties keep it) with the chosen option as value; a key found in the list is
 * not shown again: its stored option (CLOSED_OPTION if none) is returned at once.</li>
 * <li>{@link #getInstance(Component, String[], boolean)} gives a Runnable (one instance) that
 * shows the tips of the keys one after the other; run it on a thread of its own. With
 * "show one time" a key already shown while the program runs is skipped.</li>
 * </ul>
 * Without a display nothing is shown; the text is written to the console and CLOSED_OPTION is
 * returned.
 */
public class ATipAndHintDialog implements Runnable {

	private static final String TITLE_KEY = "TITLE_TIPS_AND_HINTS";
	private static final String DONT_SHOW_AGAIN_KEY = "LABEL_DONT_SHOW_AGAIN";

	private static ATipAndHintDialog sInstance = null;
	/** Keys shown while the program runs (for "show one time"). */
	private static final Set<String> sShownKeys = new HashSet<String>();

	private Component mParent = null;
	private String[] mKeys = null;
	private boolean mShowOneTime = false;

	private ATipAndHintDialog() {
	}

	/**
	 * Shows the tip of the text key, unless the suppress list holds the key.
	 * @param pParent component over which the window is shown
	 * @param pOptions the options offered (JOptionPane option values); null: OK only
	 * @param pTipAndHintKey text key of the tip; also the key in the suppress list
	 * @param pSuppressList keys the user does not want to see again (may be null: no check box)
	 * @return the chosen option
	 */
	public static int showDialog(Component pParent, int[] pOptions, String pTipAndHintKey,
			Map<String, Object> pSuppressList) {
		if (pSuppressList != null && pSuppressList.containsKey(pTipAndHintKey)) {
			Object stored = pSuppressList.get(pTipAndHintKey);
			return stored instanceof Integer ? ((Integer) stored).intValue() : JOptionPane.CLOSED_OPTION;
		}
		sShownKeys.add(pTipAndHintKey);
		String text = ATextResource.getText(pTipAndHintKey);
		if (GraphicsEnvironment.isHeadless()) {
			System.out.println(text);
			return JOptionPane.CLOSED_OPTION;
		}
		boolean okOnly = pOptions == null || pOptions.length == 0;
		int[] options = okOnly ? new int[] { JOptionPane.OK_OPTION } : pOptions;
		int[] result = { JOptionPane.CLOSED_OPTION };
		boolean[] dontShowAgain = { false };
		Runnable show = () -> showWindow(pParent, text, options, okOnly, pSuppressList != null, result,
			dontShowAgain);
		if (SwingUtilities.isEventDispatchThread()) {
			show.run();
		}
		else {
			try {
				SwingUtilities.invokeAndWait(show);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if (dontShowAgain[0] && pSuppressList != null) {
			pSuppressList.put(pTipAndHintKey, Integer.valueOf(result[0]));
		}
		return result[0];
	}

	/** The runnable that shows the tips of the keys, each only once while the program runs if pShowOneTime. */
	public static synchronized ATipAndHintDialog getInstance(Component pParent, String[] pTipAndHintKeys,
			boolean pShowOneTime) {
		if (sInstance == null) {
			sInstance = new ATipAndHintDialog();
		}
		sInstance.mParent = pParent;
		sInstance.mKeys = pTipAndHintKeys == null ? new String[0] : pTipAndHintKeys.clone();
		sInstance.mShowOneTime = pShowOneTime;
		return sInstance;
	}

	/** The runnable that shows the tips of the keys (every time). */
	public static ATipAndHintDialog getInstance(Component pParent, String[] pTipAndHintKeys) {
		return getInstance(pParent, pTipAndHintKeys, false);
	}

	/** Shows the tips of the keys given last, one after the other. */
	public void run() {
		Component parent;
		String[] keys;
		boolean showOneTime;
		synchronized (ATipAndHintDialog.class) {
			parent = mParent;
			keys = mKeys;
			showOneTime = mShowOneTime;
		}
		for (String key : keys) {
			if (showOneTime && sShownKeys.contains(key)) {
				continue;
			}
			showDialog(parent, null, key, null);
		}
	}

	private static void showWindow(Component pParent, String pText, int[] pOptions, boolean pOkOnly,
			boolean pWithCheckBox, int[] pResult, boolean[] pDontShowAgain) {
		Window owner = pParent instanceof Window ? (Window) pParent
			: pParent == null ? null : SwingUtilities.getWindowAncestor(pParent);
		final JDialog dialog = new JDialog(owner, ATextResource.getText(TITLE_KEY), JDialog.ModalityType.APPLICATION_MODAL);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		JTextArea text = new JTextArea(pText, 0, 40);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setEditable(false);
		text.setOpaque(false);
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
		panel.add(new JScrollPane(text, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), BorderLayout.CENTER);

		final JCheckBox checkBox = new JCheckBox(ATextResource.getText(DONT_SHOW_AGAIN_KEY));
		JPanel south = new JPanel(new BorderLayout());
		if (pWithCheckBox) {
			south.add(checkBox, BorderLayout.WEST);
		}
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		for (final int option : pOptions) {
			JButton button = new JButton(ATextResource.getText(pOkOnly ? "BUTTON_OK" : buttonKey(option)));
			button.addActionListener(e -> {
				pResult[0] = option;
				dialog.dispose();
			});
			buttons.add(button);
		}
		south.add(buttons, BorderLayout.EAST);
		panel.add(south, BorderLayout.SOUTH);

		dialog.getContentPane().add(panel);
		dialog.pack();
		dialog.setLocationRelativeTo(pParent);
		dialog.setVisible(true);
		pDontShowAgain[0] = checkBox.isSelected();
	}

	/** Text key of the button of an option; YES_OPTION and OK_OPTION are both 0 and read "yes" here. */
	private static String buttonKey(int pOption) {
		switch (pOption) {
		case JOptionPane.YES_OPTION:
			return "BUTTON_YES";
		case JOptionPane.NO_OPTION:
			return "BUTTON_NO";
		case JOptionPane.CANCEL_OPTION:
			return "BUTTON_CANCEL";
		default:
			return "BUTTON_OK";
		}
	}
}
