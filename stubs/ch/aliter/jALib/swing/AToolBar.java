// Stand-in for the absent ch.aliter.jALib library, written from the project's calls.
package ch.aliter.jALib.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;

/**
 * A tool bar with a limited length.
 * <p>
 * Adding a component that does not fit into the length any more (the height of a vertical
 * tool bar, the width of a horizontal one, measured by the preferred sizes) throws an
 * {@link IllegalStateException}; the caller then starts a new tool bar. An empty tool bar
 * takes any component, and a length of 0 or less means no limit.
 */
public class AToolBar extends JToolBar {

	private static final long serialVersionUID = 1L;

	private final int mMaxLength;

	/**
	 * @param pMaxLength available length in pixels; 0 or less for no limit
	 */
	public AToolBar(int pMaxLength) {
		super();
		mMaxLength = pMaxLength;
	}

	@Override
	protected void addImpl(Component pComponent, Object pConstraints, int pIndex) {
		if (mMaxLength > 0 && getComponentCount() > 0
				&& getUsedLength() + length(pComponent.getPreferredSize()) > mMaxLength) {
			throw new IllegalStateException("tool bar is full");
		}
		super.addImpl(pComponent, pConstraints, pIndex);
	}

	/**
	 * Returns the button whose action command is the given one.
	 * @param pActionCommand action command to look for
	 * @return the button, or null if the tool bar has none with this action command
	 */
	public AbstractButton getComponent(String pActionCommand) {
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof AbstractButton) {
				AbstractButton button = (AbstractButton) components[i];
				if (pActionCommand != null && pActionCommand.equals(button.getActionCommand())) {
					return button;
				}
			}
		}
		return null;
	}

	private int getUsedLength() {
		Insets insets = getInsets();
		int used = (getOrientation() == VERTICAL) ? insets.top + insets.bottom : insets.left + insets.right;
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			used += length(components[i].getPreferredSize());
		}
		return used;
	}

	private int length(Dimension pSize) {
		return (getOrientation() == VERTICAL) ? pSize.height : pSize.width;
	}
}
