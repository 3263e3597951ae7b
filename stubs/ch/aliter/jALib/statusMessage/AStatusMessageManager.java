// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.statusMessage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * The messages in the status bar of the main window. Parts of a program add a message or a warning
 * under a key of their own and remove it again by that key; the status bar shows all current
 * messages in the order added, the warnings behind them, and its text is red while there is a
 * warning.
 * <p>
 * {@link #create(JComponent)} names where they are shown: a JLabel shows them as its text, any
 * other component gets a label of the manager in its centre (BorderLayout). Until then the
 * messages are only kept.
 */
public final class AStatusMessageManager {

	private static final String SEPARATOR = "   |   ";

	private static final Map<String, String> sMessages = new LinkedHashMap<String, String>();
	private static final Map<String, String> sWarnings = new LinkedHashMap<String, String>();
	private static JLabel sLabel = null;

	private AStatusMessageManager() {
	}

	/**
	 * Shows the messages in the component from now on (see the class comment).
	 */
	public static void create(JComponent pStatusComponent) {
		JLabel label;
		if (pStatusComponent instanceof JLabel) {
			label = (JLabel) pStatusComponent;
		}
		else {
			label = new JLabel(" ");
			pStatusComponent.setLayout(new BorderLayout());
			pStatusComponent.add(label, BorderLayout.CENTER);
		}
		synchronized (AStatusMessageManager.class) {
			sLabel = label;
		}
		refresh();
	}

	/** Adds the message under the key; a message already under the key is replaced. */
	public static void addMessage(String pKey, String pMessage) {
		synchronized (AStatusMessageManager.class) {
			sWarnings.remove(pKey);
			sMessages.put(pKey, pMessage == null ? "" : pMessage);
		}
		refresh();
	}

	/** Adds the warning under the key; a message already under the key is replaced. */
	public static void addWarning(String pKey, String pWarning) {
		synchronized (AStatusMessageManager.class) {
			sMessages.remove(pKey);
			sWarnings.put(pKey, pWarning == null ? "" : pWarning);
		}
		refresh();
	}

	/** Removes the message or warning under the key. */
	public static void removeMessage(String pKey) {
		synchronized (AStatusMessageManager.class) {
			sMessages.remove(pKey);
			sWarnings.remove(pKey);
		}
		refresh();
	}

	/** Removes all messages and warnings. */
	public static void clearAllMessages() {
		synchronized (AStatusMessageManager.class) {
			sMessages.clear();
			sWarnings.clear();
		}
		refresh();
	}

	/** The text the status bar shows now, messages and warnings separated by " | ". */
	public static synchronized String getText() {
		StringBuilder text = new StringBuilder();
		for (String message : sMessages.values()) {
			append(text, message);
		}
		for (String warning : sWarnings.values()) {
			append(text, warning);
		}
		return text.toString();
	}

	private static void append(StringBuilder pText, String pPart) {
		if (pPart.length() == 0) {
			return;
		}
		if (pText.length() > 0) {
			pText.append(SEPARATOR);
		}
		pText.append(pPart);
	}

	private static void refresh() {
		final JLabel label;
		final String text;
		final boolean warning;
		synchronized (AStatusMessageManager.class) {
			label = sLabel;
			text = getText();
			warning = !sWarnings.isEmpty();
		}
		if (label == null) {
			return;
		}
		Runnable update = new Runnable() {
			public void run() {
				// a space keeps the height of the status bar when there is no message
				label.setText(text.length() == 0 ? " " : text);
				label.setForeground(warning ? Color.RED : null);
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			update.run();
		}
		else {
			SwingUtilities.invokeLater(update);
		}
	}
}
