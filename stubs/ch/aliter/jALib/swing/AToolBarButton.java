// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing;

import ch.aliter.jALib.commands.ACommand;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * A tool bar button for a command (see {@link AButton}); the command's component is set to this
 * button. The button is its own mouse listener, so subclasses can react to the mouse by
 * overriding the MouseListener methods.
 */
public class AToolBarButton extends AButton implements MouseListener {

	private static final long serialVersionUID = 1L;

	public AToolBarButton(ACommand pCommand) {
		super(pCommand);
		pCommand.setComponent(this);
		addMouseListener(this);
	}

	/**
	 * Sets whether the button can take the keyboard focus.
	 */
	public void setFocusTraversable(boolean pFocusTraversable) {
		setFocusable(pFocusTraversable);
	}

	@Override
	public void mouseClicked(MouseEvent pEvent) {
	}

	@Override
	public void mousePressed(MouseEvent pEvent) {
	}

	@Override
	public void mouseReleased(MouseEvent pEvent) {
	}

	@Override
	public void mouseEntered(MouseEvent pEvent) {
	}

	@Override
	public void mouseExited(MouseEvent pEvent) {
	}
}
