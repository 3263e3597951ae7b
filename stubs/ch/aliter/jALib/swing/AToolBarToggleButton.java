// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing;

import ch.aliter.jALib.commands.ACommand;

import java.awt.Graphics;

/**
 * A tool bar toggle button with texts given as keys (see {@link AToggleButton}).
 * <p>
 * Built with a command, the button takes the command's icons and keys (name key as text,
 * short description as tool tip, long description as description), runs the command when
 * clicked, follows the command's enabled state and is set as the command's component.
 * <p>
 * With decorations enabled, a frame of the given size is painted around the centre of the
 * button while the mouse is over it, it is pressed or it is selected.
 */
public class AToolBarToggleButton extends AToggleButton {

	private static final long serialVersionUID = 1L;

	private ACommand mCommand = null;
	private boolean mIsButtonGroupMember = false;

	private boolean mDecorationsEnabled = false;
	private int mDecorationWidth = 0;
	private int mDecorationHeight = 0;

	public AToolBarToggleButton() {
		super();
	}

	/**
	 * Creates a toggle button for the command; see the class comment.
	 */
	public AToolBarToggleButton(ACommand pCommand) {
		super();
		mCommand = pCommand;
		AButton.bindCommand(this, pCommand);
		setTextKey(pCommand.getNameKey());
		setToolTipTextKey(pCommand.getShortDescription());
		setDescriptionKey(pCommand.getLongDescription());
		pCommand.setComponent(this);
		refreshTextStrings();
	}

	/**
	 * @return the command this button was built with, or null
	 */
	public ACommand getCommand() {
		return mCommand;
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
	 * @param pWidth frame width
	 * @param pHeight frame height
	 */
	public void setDecorationsEnabled(boolean pEnabled, ACommand pCommand, int pWidth, int pHeight) {
		mDecorationsEnabled = pEnabled;
		mDecorationWidth = pWidth;
		mDecorationHeight = pHeight;
		if (pEnabled) {
			setRolloverEnabled(true);
			AButton.applyCommandIcons(this, pCommand);
		}
		repaint();
	}

	@Override
	protected void paintComponent(Graphics pGraphics) {
		super.paintComponent(pGraphics);
		if (mDecorationsEnabled) {
			AButton.paintDecoration(this, pGraphics, 0, 0, mDecorationWidth, mDecorationHeight);
		}
	}
}
