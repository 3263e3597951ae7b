// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A JButton whose texts are given as keys of the text resource ({@link ATextResource}) and set
 * by {@link #refreshTextStrings()}.
 * <p>
 * Built with a command, the button takes the command's icons and keys (name key as text,
 * short description as tool tip, long description as description), runs the command when
 * clicked and follows the command's enabled state.
 * <p>
 * With decorations enabled, a frame of the given size is painted around the centre of the
 * button while the mouse is over it, it is pressed or it is selected (tool bar buttons have
 * no painted border).
 */
public class AButton extends JButton {

	private static final long serialVersionUID = 1L;

	static final Color DECORATION_COLOR = new Color(90, 110, 150);

	private String mTextKey = null;
	private String mToolTipTextKey = null;
	private String mDescriptionKey = null;
	private boolean mIsButtonGroupMember = false;

	private boolean mDecorationsEnabled = false;
	private double mDecorationArcWidth = 0;
	private double mDecorationArcHeight = 0;
	private int mDecorationWidth = 0;
	private int mDecorationHeight = 0;

	public AButton() {
		super();
	}

	/**
	 * Creates a button for the command; see the class comment.
	 */
	public AButton(ACommand pCommand) {
		super();
		bindCommand(this, pCommand);
		mTextKey = pCommand.getNameKey();
		mToolTipTextKey = pCommand.getShortDescription();
		mDescriptionKey = pCommand.getLongDescription();
		refreshTextStrings();
	}

	/**
	 * Takes the command's icons, adds it as action listener and follows its enabled state.
	 */
	static void bindCommand(final AbstractButton pButton, ACommand pCommand) {
		applyCommandIcons(pButton, pCommand);
		pButton.addActionListener(pCommand);
		pButton.setEnabled(pCommand.isEnabled());
		pCommand.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent pEvent) {
				if ("enabled".equals(pEvent.getPropertyName()) && pEvent.getNewValue() instanceof Boolean) {
					pButton.setEnabled(((Boolean) pEvent.getNewValue()).booleanValue());
				}
			}
		});
	}

	/** Sets the text key of the button text (null: the text is not changed). */
	public void setTextKey(String pTextKey) {
		mTextKey = pTextKey;
	}

	/** Sets the text key of the tool tip (null: the tool tip is not changed). */
	public void setToolTipTextKey(String pToolTipTextKey) {
		mToolTipTextKey = pToolTipTextKey;
	}

	/** Sets the text key of the long description (the accessible description of the button). */
	public void setDescriptionKey(String pDescriptionKey) {
		mDescriptionKey = pDescriptionKey;
	}

	/**
	 * Sets the texts again from their keys, e.g. after a change of language.
	 */
	public void refreshTextStrings() {
		if (mTextKey != null) {
			setText(ATextResource.getText(mTextKey));
		}
		if (mToolTipTextKey != null) {
			setToolTipText(ATextResource.getText(mToolTipTextKey));
		}
		if (mDescriptionKey != null) {
			getAccessibleContext().setAccessibleDescription(ATextResource.getText(mDescriptionKey));
		}
	}

	/** Marks the button as member of the tool bar's group of which only one is selected. */
	public void setButtonGroupMember(boolean pIsButtonGroupMember) {
		mIsButtonGroupMember = pIsButtonGroupMember;
	}

	public boolean isButtonGroupMember() {
		return mIsButtonGroupMember;
	}

	/**
	 * Switches the decorations on or off.
	 * @param pEnabled decorations on
	 * @param pCommand command whose icons the button shows (may be null)
	 * @param pArcWidth arc width of the frame corners
	 * @param pArcHeight arc height of the frame corners
	 * @param pWidth frame width
	 * @param pHeight frame height
	 */
	public void setDecorationsEnabled(boolean pEnabled, ACommand pCommand,
			double pArcWidth, double pArcHeight, int pWidth, int pHeight) {
		mDecorationsEnabled = pEnabled;
		mDecorationArcWidth = pArcWidth;
		mDecorationArcHeight = pArcHeight;
		mDecorationWidth = pWidth;
		mDecorationHeight = pHeight;
		if (pEnabled) {
			setRolloverEnabled(true);
			applyCommandIcons(this, pCommand);
		}
		repaint();
	}

	/**
	 * Shows the command's small icon and small selected icon, where the command has them.
	 */
	static void applyCommandIcons(AbstractButton pButton, ACommand pCommand) {
		if (pCommand == null) {
			return;
		}
		Icon icon = pCommand.getSmallIcon();
		if (icon != null) {
			pButton.setIcon(icon);
		}
		icon = pCommand.getSmallSelectedIcon();
		if (icon != null) {
			pButton.setSelectedIcon(icon);
		}
	}

	@Override
	protected void paintComponent(Graphics pGraphics) {
		super.paintComponent(pGraphics);
		if (mDecorationsEnabled) {
			paintDecoration(this, pGraphics, mDecorationArcWidth, mDecorationArcHeight,
				mDecorationWidth, mDecorationHeight);
		}
	}

	/**
	 * Paints the decoration frame, centred in the button, while the button is enabled and the
	 * mouse is over it, it is pressed or it is selected.
	 */
	static void paintDecoration(AbstractButton pButton, Graphics pGraphics,
			double pArcWidth, double pArcHeight, int pWidth, int pHeight) {
		ButtonModel model = pButton.getModel();
		if (!pButton.isEnabled() || !(model.isRollover() || model.isPressed() || model.isSelected())) {
			return;
		}
		Graphics2D g2 = (Graphics2D) pGraphics.create();
		try {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			double x = (pButton.getWidth() - pWidth) / 2.0;
			double y = (pButton.getHeight() - pHeight) / 2.0;
			g2.setColor(DECORATION_COLOR);
			g2.draw(new RoundRectangle2D.Double(x, y, pWidth - 1, pHeight - 1, pArcWidth, pArcHeight));
		} finally {
			g2.dispose();
		}
	}
}
