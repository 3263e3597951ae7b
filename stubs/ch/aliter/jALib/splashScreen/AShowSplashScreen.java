// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.splashScreen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * The splash window shown while a program starts: the image with the application (name and
 * version) and the copyright below it, centred on the screen.
 * <p>
 * {@link #start()} shows the window; the thread then waits until it is interrupted
 * ({@link #interrupt()}), which closes the window. Without a display nothing is shown.
 */
public class AShowSplashScreen extends Thread {

	private final BufferedImage mImage;
	private final String mApplication;
	private final String mCopyright;
	private JWindow mWindow = null;

	/**
	 * @param pImage the splash image (null: only the texts)
	 * @param pApplication name and version of the program
	 * @param pCopyright copyright line
	 */
	public AShowSplashScreen(BufferedImage pImage, String pApplication, String pCopyright) {
		super("SplashScreen");
		setDaemon(true);
		mImage = pImage;
		mApplication = pApplication;
		mCopyright = pCopyright;
	}

	/** Shows the window and keeps it until the thread is interrupted. */
	@Override
	public void run() {
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					show();
				}
			});
			synchronized (this) {
				while (!isInterrupted()) {
					wait();
				}
			}
		}
		catch (InterruptedException ex) {
			// interrupt() is the signal to close
		}
		catch (InvocationTargetException ex) {
			ex.printStackTrace();
		}
		finally {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					close();
				}
			});
		}
	}

	private void show() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		panel.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		if (mImage != null) {
			panel.add(new JLabel(new ImageIcon(mImage)), BorderLayout.CENTER);
		}
		JPanel texts = new JPanel(new BorderLayout());
		texts.setOpaque(false);
		texts.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
		JLabel application = new JLabel(mApplication == null ? "" : mApplication);
		application.setFont(application.getFont().deriveFont(Font.BOLD));
		texts.add(application, BorderLayout.WEST);
		texts.add(new JLabel(mCopyright == null ? "" : mCopyright), BorderLayout.EAST);
		panel.add(texts, BorderLayout.SOUTH);

		mWindow = new JWindow();
		mWindow.getContentPane().add(panel);
		mWindow.pack();
		mWindow.setLocationRelativeTo(null);
		mWindow.setVisible(true);
	}

	private void close() {
		if (mWindow != null) {
			mWindow.dispose();
			mWindow = null;
		}
	}
}
