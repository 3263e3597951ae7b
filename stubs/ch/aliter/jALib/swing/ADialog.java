// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing;

import ch.aliter.jALib.ATextResource;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A dialog, modal unless told otherwise, with a title given as key of the text resource
 * ({@link ATextResource}) and the given icon as window icon. The title follows a change of
 * language. Subclasses put their content into the main panel ({@link #getMainPanel()}), which
 * fills the content pane.
 */
public class ADialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JPanel mMainPanel = new JPanel();
	private String mTitleKey = null;

	/** Sets the title again from its key when the text resource changes. */
	private final Observer mTitleObserver = new Observer() {
		@Override
		public void update(Observable pObservable, Object pArgument) {
			refreshTitle();
		}
	};

	/**
	 * Creates a modal dialog without title.
	 */
	public ADialog(Frame pOwner, Icon pIcon) {
		this(pOwner, null, pIcon);
	}

	/**
	 * Creates a modal, resizable dialog.
	 * @param pOwner owner frame (may be null)
	 * @param pTitleKey text key of the title (may be null)
	 * @param pIcon window icon (may be null)
	 */
	public ADialog(Frame pOwner, String pTitleKey, Icon pIcon) {
		this(pOwner, pTitleKey, pIcon, true);
	}

	/**
	 * Creates a modal dialog.
	 * @param pResizable whether the user can resize the dialog
	 */
	public ADialog(Frame pOwner, String pTitleKey, Icon pIcon, boolean pResizable) {
		this(pOwner, pTitleKey, pIcon, pResizable, true);
	}

	/**
	 * Creates a dialog.
	 * @param pResizable whether the user can resize the dialog
	 * @param pModal whether the dialog blocks its owner while it is shown
	 */
	public ADialog(Frame pOwner, String pTitleKey, Icon pIcon, boolean pResizable, boolean pModal) {
		super(pOwner, pModal);
		setResizable(pResizable);
		if (pIcon != null) {
			setIconImage(toImage(pIcon));
		}
		getContentPane().add(mMainPanel, BorderLayout.CENTER);
		ATextResource.addObserver(mTitleObserver);
		setTitleKey(pTitleKey);
	}

	/**
	 * @return the panel that holds the content of the dialog
	 */
	public JPanel getMainPanel() {
		return mMainPanel;
	}

	/**
	 * Sets the title from the given text key (null leaves the title as it is).
	 */
	public void setTitleKey(String pTitleKey) {
		mTitleKey = pTitleKey;
		refreshTitle();
	}

	private void refreshTitle() {
		if (mTitleKey != null) {
			setTitle(ATextResource.getText(mTitleKey));
		}
	}

	private static Image toImage(Icon pIcon) {
		if (pIcon instanceof ImageIcon) {
			return ((ImageIcon) pIcon).getImage();
		}
		BufferedImage image = new BufferedImage(Math.max(1, pIcon.getIconWidth()),
			Math.max(1, pIcon.getIconHeight()), BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.createGraphics();
		try {
			pIcon.paintIcon(null, g, 0, 0);
		} finally {
			g.dispose();
		}
		return image;
	}
}
