// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import ch.aliter.jALib.ATextResource;

/**
 * A question with options the caller defines: each option is a button (text key, optional icon)
 * that stands for an int value. {@link #showDialog()} shows the question modally and returns the
 * value of the button pressed, or JOptionPane.CLOSED_OPTION when the window is closed (also
 * without a display). The button of the default value has the focus and answers Enter.
 */
public class AOptionPane {

	private final Frame mOwner;
	private final Icon mIcon;
	private final String mTitleKey;
	private final String mMessageKey;
	private final int mMessageType;
	private final int mDefaultValue;
	private final List<Object[]> mOptions = new ArrayList<Object[]>();

	/**
	 * @param pOwner owner of the window
	 * @param pIcon icon beside the question; null: the look and feel's icon of the message type
	 * @param pTitleKey text key of the title
	 * @param pMessageKey text key of the question
	 * @param pMessageType a JOptionPane message type (e.g. 3 = QUESTION_MESSAGE)
	 * @param pDefaultValue value of the default option
	 */
	public AOptionPane(Frame pOwner, Icon pIcon, String pTitleKey, String pMessageKey, int pMessageType,
			int pDefaultValue) {
		mOwner = pOwner;
		mIcon = pIcon;
		mTitleKey = pTitleKey;
		mMessageKey = pMessageKey;
		mMessageType = pMessageType;
		mDefaultValue = pDefaultValue;
	}

	/** Adds an option with an icon; the buttons are shown in the order added. */
	public void addOption(Icon pIcon, String pTextKey, int pValue) {
		mOptions.add(new Object[] { pIcon, pTextKey, Integer.valueOf(pValue) });
	}

	/** Adds an option without icon. */
	public void addOption(String pTextKey, int pValue) {
		addOption(null, pTextKey, pValue);
	}

	/** Shows the question and returns the value of the chosen option (CLOSED_OPTION if none). */
	public int showDialog() {
		if (GraphicsEnvironment.isHeadless()) {
			return JOptionPane.CLOSED_OPTION;
		}
		final int[] result = { JOptionPane.CLOSED_OPTION };
		final JDialog dialog = new JDialog(mOwner, ATextResource.getText(mTitleKey), true);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		JTextArea message = new JTextArea(ATextResource.getText(mMessageKey), 0, 35);
		message.setLineWrap(true);
		message.setWrapStyleWord(true);
		message.setEditable(false);
		message.setOpaque(false);
		message.setFocusable(false);
		JPanel panel = new JPanel(new BorderLayout(15, 15));
		panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
		Icon icon = mIcon != null ? mIcon : messageIcon(mMessageType);
		if (icon != null) {
			panel.add(new JLabel(icon), BorderLayout.WEST);
		}
		panel.add(message, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton defaultButton = null;
		for (Object[] option : mOptions) {
			final int value = ((Integer) option[2]).intValue();
			JButton button = new JButton(ATextResource.getText((String) option[1]), (Icon) option[0]);
			button.addActionListener(e -> {
				result[0] = value;
				dialog.dispose();
			});
			buttons.add(button);
			if (value == mDefaultValue) {
				defaultButton = button;
			}
		}
		panel.add(buttons, BorderLayout.SOUTH);
		dialog.getContentPane().add(panel);
		if (defaultButton != null) {
			dialog.getRootPane().setDefaultButton(defaultButton);
		}
		dialog.pack();
		dialog.setLocationRelativeTo(mOwner);
		if (defaultButton != null) {
			final JButton focused = defaultButton;
			dialog.addWindowListener(new java.awt.event.WindowAdapter() {
				@Override
				public void windowOpened(java.awt.event.WindowEvent pEvent) {
					focused.requestFocusInWindow();
				}
			});
		}
		dialog.setVisible(true);
		return result[0];
	}

	private static Icon messageIcon(int pMessageType) {
		switch (pMessageType) {
		case JOptionPane.ERROR_MESSAGE:
			return UIManager.getIcon("OptionPane.errorIcon");
		case JOptionPane.INFORMATION_MESSAGE:
			return UIManager.getIcon("OptionPane.informationIcon");
		case JOptionPane.WARNING_MESSAGE:
			return UIManager.getIcon("OptionPane.warningIcon");
		case JOptionPane.QUESTION_MESSAGE:
			return UIManager.getIcon("OptionPane.questionIcon");
		default:
			return null;
		}
	}
}
