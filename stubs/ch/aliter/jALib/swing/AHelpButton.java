// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.config.AInitialDB;

/**
 * A round "?" button drawn on a drawing component (e.g. next to a graphic element) that opens a
 * place (key) of a help document. It is not added to a container: the drawing paints it with
 * {@link #paintComponent(Graphics2D)}, and its location is in the drawing's pixels.
 * <p>
 * An autonomous button handles clicks on it itself (a mouse listener on the drawing component
 * while it is shown) and is registered with ALibGlobals, which can hide all of them. A click
 * opens &lt;online help&gt;/&lt;document&gt;#&lt;key&gt; (online help address of the
 * installation's configuration, AInitialDB) in the browser.
 */
public class AHelpButton extends JButton {

	private static final long serialVersionUID = 1L;

	private static final int SIZE = 16;
	private static final Color BUTTON_COLOR = new Color(90, 110, 150);

	private final Component mComponent;
	private final boolean mAutonomous;
	private final String mHelpDocument;
	private final String mHelpKey;

	private final MouseListener mClickListener = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent pEvent) {
			if (contains(pEvent.getX(), pEvent.getY())) {
				pEvent.consume();
				openHelp();
			}
		}
	};

	/**
	 * @param pComponent the drawing the button is shown on
	 * @param pAutonomous true: the button handles clicks on it itself
	 * @param pHelpDocument help document (e.g. "Help_SIA262.pdf")
	 * @param pHelpKey place in the document
	 */
	public AHelpButton(Component pComponent, boolean pAutonomous, String pHelpDocument, String pHelpKey) {
		super("?");
		mComponent = pComponent;
		mAutonomous = pAutonomous;
		mHelpDocument = pHelpDocument;
		mHelpKey = pHelpKey;
		setSize(SIZE, SIZE);
		setVisible(false);
	}

	/**
	 * Puts the button's centre on a point of the drawing given in model units and the drawing's
	 * scale (pixels per unit).
	 */
	public void setSelectorLocation(double pX, double pY, double pScale) {
		setLocation((int) Math.round(pX * pScale) - SIZE / 2, (int) Math.round(pY * pScale) - SIZE / 2);
	}

	/** Shows the button with its centre on the point of the drawing (pixels). */
	public void showButton(int pX, int pY) {
		setLocation(pX - SIZE / 2, pY - SIZE / 2);
		if (!isVisible()) {
			setVisible(true);
			if (mAutonomous) {
				ALibGlobals.addAutonomHelpButton(this);
				if (mComponent != null) {
					mComponent.addMouseListener(mClickListener);
				}
			}
		}
		repaintDrawing();
	}

	/** Hides the button. */
	public void hideButton() {
		setVisible(false);
	}

	@Override
	public void setVisible(boolean pVisible) {
		super.setVisible(pVisible);
		if (!pVisible) {
			if (mComponent != null) {
				mComponent.removeMouseListener(mClickListener);
			}
			ALibGlobals.removeAutonomHelpButton(this);
			repaintDrawing();
		}
	}

	/** True if the point of the drawing (pixels) lies on the shown button. */
	@Override
	public boolean contains(int pX, int pY) {
		return isVisible() && getBounds().contains(pX, pY);
	}

	/** Paints the button, if it is shown, into the drawing. */
	public void paintComponent(Graphics2D pGraphics) {
		if (!isVisible()) {
			return;
		}
		Graphics2D g = (Graphics2D) pGraphics.create();
		try {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setColor(Color.WHITE);
			g.fillOval(getX(), getY(), SIZE - 1, SIZE - 1);
			g.setColor(BUTTON_COLOR);
			g.setStroke(new BasicStroke(1.5f));
			g.drawOval(getX(), getY(), SIZE - 1, SIZE - 1);
			g.setFont(new Font(Font.DIALOG, Font.BOLD, 11));
			FontMetrics metrics = g.getFontMetrics();
			g.drawString("?", getX() + (SIZE - metrics.stringWidth("?")) / 2,
				getY() + (SIZE + metrics.getAscent() - metrics.getDescent()) / 2);
		}
		finally {
			g.dispose();
		}
	}

	private void openHelp() {
		AInitialDB initialDB = AInitialDB.getInstance();
		String onlineHelp = initialDB.getOnlineHelp();
		if (onlineHelp == null) {
			ATrace.write(1, "AHelpButton: no online help address for " + mHelpDocument + "#" + mHelpKey);
			return;
		}
		initialDB.callWeb(onlineHelp + "/" + mHelpDocument + (mHelpKey == null ? "" : "#" + mHelpKey));
	}

	private void repaintDrawing() {
		if (mComponent != null) {
			mComponent.repaint();
		}
	}
}
