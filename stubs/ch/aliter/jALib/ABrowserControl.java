// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ch.aliter.jALib.config.AInitialDB;

/**
 * Hands addresses and files to the desktop: {@link #displayURL(String)} opens a web address in the
 * browser, {@link #openApplication(String)} opens a file with the application the desktop
 * associates with it (e.g. an exported .xls with the spreadsheet program). Both return at once;
 * where the desktop cannot do it (no display, no associated program) the address or file path is
 * shown to the user, or written to the console without a display.
 */
public class ABrowserControl {

	private ABrowserControl() {
	}

	/** Opens the web address in the browser (see AInitialDB.callWeb: "http://" is added when missing). */
	public static void displayURL(String pUrl) {
		AInitialDB.getInstance().callWeb(pUrl);
	}

	/** Opens the file with the desktop's application for it. */
	public static void openApplication(String pFileName) {
		if (pFileName == null || pFileName.trim().length() == 0) {
			return;
		}
		final File file = new File(pFileName.trim());
		if (GraphicsEnvironment.isHeadless() || !Desktop.isDesktopSupported()
			|| !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
			showPath(file);
			return;
		}
		Thread opener = new Thread(new Runnable() {
			public void run() {
				try {
					Desktop.getDesktop().open(file);
				}
				catch (Exception ex) {
					ATrace.write(1, "ABrowserControl.openApplication " + file + ": " + ex);
					showPath(file);
				}
			}
		}, "openApplication");
		opener.setDaemon(true);
		opener.start();
	}

	private static void showPath(final File pFile) {
		if (GraphicsEnvironment.isHeadless()) {
			System.out.println(pFile.getAbsolutePath());
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JTextField field = new JTextField(pFile.getAbsolutePath());
				field.setEditable(false);
				JOptionPane.showMessageDialog(ALibGlobals.getFrame(), field, pFile.getName(),
					JOptionPane.INFORMATION_MESSAGE);
			}
		});
	}
}
