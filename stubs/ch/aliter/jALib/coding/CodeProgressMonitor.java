// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.coding;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import ch.aliter.jALib.ALibGlobals;

/**
 * A window that follows the reading of codes: messages (errors in red), a progress bar and a
 * close button that is enabled when the work is finished. Without a screen the messages go to
 * standard output and standard error.
 */
public class CodeProgressMonitor {

	private final JDialog mDialog;
	private final JTextPane mText;
	private final JProgressBar mProgress;
	private final JButton mCloseButton;

	private CodeProgressMonitor() {
		if (GraphicsEnvironment.isHeadless()) {
			mDialog = null;
			mText = null;
			mProgress = null;
			mCloseButton = null;
			return;
		}
		mDialog = new JDialog(ALibGlobals.getFrame(), "QR-Code", false);
		mText = new JTextPane();
		mText.setEditable(false);
		mProgress = new JProgressBar(0, 100);
		mCloseButton = new JButton("OK");
		mCloseButton.setEnabled(false);
		mCloseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				mDialog.dispose();
			}
		});
		JScrollPane scrollPane = new JScrollPane(mText);
		scrollPane.setPreferredSize(new Dimension(450, 300));
		JPanel south = new JPanel(new BorderLayout());
		south.add(mProgress, BorderLayout.CENTER);
		south.add(mCloseButton, BorderLayout.EAST);
		mDialog.getContentPane().add(scrollPane, BorderLayout.CENTER);
		mDialog.getContentPane().add(south, BorderLayout.SOUTH);
		mDialog.pack();
		mDialog.setLocationRelativeTo(ALibGlobals.getFrame());
	}

	/** Opens a monitor. */
	public static CodeProgressMonitor showMonitor() {
		final CodeProgressMonitor monitor = new CodeProgressMonitor();
		if (monitor.mDialog != null) {
			monitor.mDialog.setVisible(true);
		}
		return monitor;
	}

	/** Appends a message. */
	public void appendMessage(String pMessage) {
		append(pMessage, false);
	}

	/** Appends a message and sets the progress (0 to 100). */
	public void appendMessage(String pMessage, int pProgress) {
		append(pMessage, false);
		setProgress(pProgress);
	}

	/** Appends an error message. */
	public void appendError(String pMessage) {
		append(pMessage, true);
	}

	/** Marks the work finished: full progress, the close button is enabled. */
	public void finished() {
		setProgress(100);
		if (mCloseButton != null) {
			run(new Runnable() {
				public void run() {
					mCloseButton.setEnabled(true);
				}
			});
		}
	}

	private void setProgress(final int pProgress) {
		if (mProgress != null) {
			run(new Runnable() {
				public void run() {
					mProgress.setValue(Math.max(0, Math.min(100, pProgress)));
				}
			});
		}
	}

	private void append(final String pMessage, final boolean pError) {
		if (mText == null) {
			(pError ? System.err : System.out).print(pMessage);
			return;
		}
		run(new Runnable() {
			public void run() {
				StyledDocument document = mText.getStyledDocument();
				SimpleAttributeSet style = new SimpleAttributeSet();
				StyleConstants.setForeground(style, pError ? Color.red : Color.black);
				try {
					document.insertString(document.getLength(), pMessage, style);
				}
				catch (BadLocationException ex) {
					// the end of the document is always a valid position
				}
			}
		});
	}

	private static void run(Runnable pRunnable) {
		if (SwingUtilities.isEventDispatchThread()) {
			pRunnable.run();
		}
		else {
			SwingUtilities.invokeLater(pRunnable);
		}
	}
}
