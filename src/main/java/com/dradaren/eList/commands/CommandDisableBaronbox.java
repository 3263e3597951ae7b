package com.dradaren.eList.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.commands.ACommand;
import ch.mbh.eList.Globals;
import ch.mbh.eList.commands.CommandSwitchPrimaryPanel;

import com.dradaren.eList.model.Model;
import com.dradaren.eList.project.CustomerPosition;
import com.dradaren.ironList.project.APosition;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Brief description:<br>
 * class used to enable and disable the box on the primary panel.
 */
public class CommandDisableBaronbox extends ACommand {
		
	/** class member */
	private static CommandDisableBaronbox mInstance = null;
	
	/**
	 * constructor (singleton)
	 */
	private CommandDisableBaronbox() {
		
	}
	
	/**
	 * singleton - get instance of this class
	 * CommandDisableBaronbox.
	 * 
	 * @return CommandDisableBaronbox Instance of CommandDisableBaronbox
	 */
	public static CommandDisableBaronbox getInstance() {
		// Lazy singleton without synchronisation, so it is meant to be called from a single
		// thread.
		if (mInstance == null)
			mInstance = new CommandDisableBaronbox();
		return mInstance;
	}	
	
	/**
	 * Set selected status of command and update the primary panel
	 * @param isSelected The new selected status
	 */
	public void setSelected(boolean isSelected) {
		// The command's component must already be set to a JCheckBox, otherwise this cast fails.
		JCheckBox checkBox = (JCheckBox) getComponent();
		checkBox.setSelected(isSelected);
		updatePrimaryPanel(isSelected);
	}
	
	/**
	 * Get selected status of command
	 * @return Return true if command is selected
	 */
	public boolean isSelected() {
		JCheckBox checkBox = (JCheckBox) getComponent();
		return checkBox.isSelected();
	}
	
	/**
	 * Brief description:<br>
	 * Activate (or deactivate) the first user option panel so you can start working with.
	 * Now you got access to create/edit/delete the user defined primary/first panel.
	 */
	private void updatePrimaryPanel(boolean isSelected) {
		JPanel primaryPanel = CommandSwitchPrimaryPanel.getInstance().getPrimaryPanel();
		primaryPanel.setEnabled(isSelected);
		// updateUI() makes the panel redraw with its new enabled state.
		primaryPanel.updateUI();
	}

	/**
	 * Brief description:<br>
	 * Whether it is checked or not by a user, we have to configure some settings.
	 */
	public void doIt() {
		// If separated panels is not enabled, do it now
		if (!CommandSwitchPrimaryPanel.getInstance().isSelected()) {
			// The box settings need separated panels, so they are switched on first if they are
			// off.
			CommandSwitchPrimaryPanel.getInstance().doClick();
		}
		
		Model model = (Model) Globals.getModel();
		// Set box panel parameters on model object
		APosition mainPosition = (APosition) ALibGlobals.getProjectNode();
		CustomerPosition customerPosition = (CustomerPosition) mainPosition.getCustomerPosition();
		// The selection state comes from the checkbox that the user toggled.
		customerPosition.setBoxEnabled(isSelected());		// true or false from GUI component via user...
		updatePrimaryPanel(isSelected());
		
		// Mark the project changed
		model.setChanged();		
	}
	
	/** method is implemented empty - no operation for undo */
	public void undoIt() {
		
	}

}
