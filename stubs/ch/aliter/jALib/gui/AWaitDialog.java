// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import ch.aliter.jALib.ATextResource;

/**
 * Windows that tell the user that the program is busy. Neither blocks the caller; all changes of
 * the windows are done on the event thread, in the order of the calls.
 * <ul>
 * <li>{@link #showDialog(Component, String)} / {@link #closeDialog()}: a message (text key) such
 * as "please wait while saving", shown until closeDialog. One such message at a time; showing a
 * new one closes the previous one. Without a display nothing is shown.</li>
 * <li>{@link #showProgressDialog(JFrame)}: a progress window of a long job (e.g. a test run) with
 * a Cancel button. The job reports with {@link #showProgressLevel(int, String)} and
 * {@link #setProcessFinished(String)}; Cancel sends the property change "canceled" (false to
 * true) to the listener set with {@link #setPropertyChangeListener(PropertyChangeListener)}.
 * After setProcessFinished the button closes the window.</li>
 * </ul>
 */
public class AWaitDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/** Name of the property change sent when the user cancels the job. */
	public static final String PROPERTY_CANCELED = "canceled";

	private static AWaitDialog sMessageDialog = null;

	private final JLabel mLabel = new JLabel(" ");
	private final JProgressBar mProgressBar;
	private final JButton mButton;
	private PropertyChangeListener mListener = null;
	private boolean mFinished = false;

	private AWaitDialog(Window pOwner, String pText, boolean pProgress) {
		super(pOwner, ATextResource.getText("MESSAGE_TITLE"), ModalityType.MODELESS);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		mLabel.setText(pText);
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(15, 20, 15, 20));
		panel.add(mLabel, BorderLayout.NORTH);
		if (pProgress) {
			mProgressBar = new JProgressBar();
			mProgressBar.setIndeterminate(true);
			mProgressBar.setStringPainted(true);
			mProgressBar.setString("");
			mProgressBar.setPreferredSize(new Dimension(320, 20));
			panel.add(mProgressBar, BorderLayout.CENTER);
			mButton = new JButton(ATextResource.getText("BUTTON_CANCEL"));
			mButton.addActionListener(e -> buttonPressed());
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
			buttons.add(mButton);
			panel.add(buttons, BorderLayout.SOUTH);
		}
		else {
			mProgressBar = null;
			mButton = null;
		}
		getContentPane().add(panel);
		pack();
		setLocationRelativeTo(pOwner);
	}

	// ---- message window

	/**
	 * Shows the message of the text key in a window above the component's window; returns at once.
	 * A message shown before is closed.
	 */
	public static void showDialog(final Component pParent, final String pMessageKey) {
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		onEventThread(new Runnable() {
			public void run() {
				if (sMessageDialog != null) {
					sMessageDialog.dispose();
				}
				Window owner = pParent instanceof Window ? (Window) pParent
					: pParent == null ? null : SwingUtilities.getWindowAncestor(pParent);
				sMessageDialog = new AWaitDialog(owner, ATextResource.getText(pMessageKey), false);
				sMessageDialog.setVisible(true);
			}
		});
	}

	/** Closes the message window of showDialog, if one is shown. */
	public static void closeDialog() {
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		onEventThread(new Runnable() {
			public void run() {
				if (sMessageDialog != null) {
					sMessageDialog.dispose();
					sMessageDialog = null;
				}
			}
		});
	}

	// ---- progress window

	/** Creates and shows a progress window above the frame; returns at once. */
	public static AWaitDialog showProgressDialog(Frame pOwner) {
		final AWaitDialog dialog = new AWaitDialog(pOwner, " ", true);
		onEventThread(new Runnable() {
			public void run() {
				dialog.setVisible(true);
			}
		});
		return dialog;
	}

	/** Sets the listener that receives the property change "canceled" when the user cancels. */
	public void setPropertyChangeListener(PropertyChangeListener pListener) {
		mListener = pListener;
	}

	/** Shows the progress: the number of steps done so far and a text. */
	public void showProgressLevel(final int pLevel, final String pText) {
		onEventThread(new Runnable() {
			public void run() {
				mLabel.setText(pText);
				if (mProgressBar != null) {
					mProgressBar.setString(String.valueOf(pLevel));
				}
			}
		});
	}

	/** Shows that the job has ended, with a text; the button now closes the window. */
	public void setProcessFinished(final String pText) {
		onEventThread(new Runnable() {
			public void run() {
				mFinished = true;
				mLabel.setText(pText);
				if (mProgressBar != null) {
					mProgressBar.setIndeterminate(false);
					mProgressBar.setValue(mProgressBar.getMaximum());
				}
				if (mButton != null) {
					mButton.setText(ATextResource.getText("BUTTON_CLOSE"));
				}
				pack();
			}
		});
	}

	private void buttonPressed() {
		if (mFinished) {
			dispose();
			return;
		}
		mButton.setEnabled(false);
		if (mListener != null) {
			mListener.propertyChange(new PropertyChangeEvent(this, PROPERTY_CANCELED, Boolean.FALSE, Boolean.TRUE));
		}
		mFinished = true;
		mButton.setText(ATextResource.getText("BUTTON_CLOSE"));
		mButton.setEnabled(true);
	}

	private static void onEventThread(Runnable pRunnable) {
		if (SwingUtilities.isEventDispatchThread()) {
			pRunnable.run();
		}
		else {
			SwingUtilities.invokeLater(pRunnable);
		}
	}
}
