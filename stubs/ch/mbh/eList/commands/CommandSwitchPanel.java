// Stand-in for the absent ch.mbh.eList host library, written from the project's calls.
package ch.mbh.eList.commands;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.mbh.eList.Defines;
import ch.mbh.eList.Globals;

/**
 * The two panels of a combined position: each command has a toggle button (its component) and
 * the panel of its position, which is framed while its position is the one edited. doClick selects
 * the command, deselects the other one and makes the model edit its position.
 */
public abstract class CommandSwitchPanel extends ACommand {

	private static final long serialVersionUID = 1L;

	private final Defines.CombinedPanel mCombinedPanel;
	private final JToggleButton mButton;
	private final JPanel mPanel = new JPanel(new java.awt.BorderLayout());

	protected CommandSwitchPanel(String pNameKey, Defines.CombinedPanel pCombinedPanel) {
		super(ATextResource.getText(pNameKey), false);
		setNameKey(pNameKey);
		mCombinedPanel = pCombinedPanel;
		mButton = new JToggleButton(this);
		setComponent(mButton);
		mPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
	}

	/** The panel the position of the command is edited in. */
	public JPanel getPanel() {
		return mPanel;
	}

	public boolean isSelected() {
		return mButton.isSelected();
	}

	public void setSelected(boolean pSelected) {
		mButton.setSelected(pSelected);
		mPanel.setBorder(pSelected ? BorderFactory.createLineBorder(Color.blue, 2)
			: BorderFactory.createEmptyBorder(2, 2, 2, 2));
	}

	/** Selects this panel and edits its position. */
	public void doClick() {
		doIt();
	}

	public void doIt() {
		CommandSwitchPanel other = mCombinedPanel == Defines.CombinedPanel.primary ? CommandSwitchSecondaryPanel.getInstance()
			: CommandSwitchPrimaryPanel.getInstance();
		other.setSelected(false);
		setSelected(true);
		if (Globals.getModel() != null) {
			Globals.getModel().changePosition(mCombinedPanel);
		}
	}

	public void undoIt() {
	}
}
