// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing;

import java.awt.Component;
import java.awt.Image;
import java.awt.Window;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import ch.aliter.jALib.ATextResource;

/**
 * A picture in a dialog: an image scaled to the given width (with width -1 to the given height)
 * keeping its proportion; with both -1 it is shown as it is. Its description (text key) is the
 * tool tip. When the picture changes while its window is shown, the window takes the new size.
 */
public class APicture extends JLabel {

	private static final long serialVersionUID = 1L;

	private final Component mOwner;
	private final int mWidth;
	private final int mHeight;

	/**
	 * @param pOwner the window the picture is shown in (may be null)
	 * @param pWidth width of the picture, -1 to scale by the height
	 * @param pHeight height of the picture (used when the width is -1), -1 for none
	 */
	public APicture(Component pOwner, int pWidth, int pHeight) {
		super();
		mOwner = pOwner;
		mWidth = pWidth;
		mHeight = pHeight;
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * Shows the image.
	 * @param pImageResource the image (null shows none)
	 * @param pDescriptionKey text key of its description, shown as tool tip
	 */
	public void setImageResource(URL pImageResource, String pDescriptionKey) {
		String description = pDescriptionKey == null ? null : ATextResource.getText(pDescriptionKey);
		setToolTipText(description);
		getAccessibleContext().setAccessibleDescription(description);
		if (pImageResource == null) {
			setIcon(null);
		}
		else {
			Image image = new ImageIcon(pImageResource).getImage();
			if (mWidth > 0 || mHeight > 0) {
				image = image.getScaledInstance(mWidth > 0 ? mWidth : -1, mWidth > 0 ? -1 : mHeight, Image.SCALE_SMOOTH);
			}
			setIcon(new ImageIcon(image, description));
		}
		revalidate();
		if (mOwner instanceof Window && mOwner.isShowing()) {
			((Window) mOwner).pack();
		}
	}
}
