package com.dradaren.eList.commands;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.swing.AToolBarToggleButton;
import ch.mbh.eList.Defines;
import ch.mbh.eList.Globals;

import com.dradaren.eList.model.Model;

import java.awt.event.ActionEvent;
import java.util.Observable;

/**
 * Brief description:<br>
 * Settings for the BCB variant.
 */
public class CommandElistBCB extends ACommand {
	
	/** class constants */
	private static final String COMMAND_KEY = "COMMAND_ELIST_BARON_C_BOX";
	private static final String TOOLTIP_BUTTON_KEY = "TOOLTIP_BUTTON_ELIST_BARON_C_BOX";
	
	/** class members */
	private AToolBarToggleButton mButton = null;	
	/**
	 * Default shape key. doIt() resets it back to this value after every run.
	 */
	private String mShapeKey = "BOX G";
	
	/** class member */
	private static CommandElistBCB mInstance = null;
	
	/**
	 * constructor (singleton)
	 */
	private CommandElistBCB() {
		super(ATextResource.getText(COMMAND_KEY), false);
		setNameKey(COMMAND_KEY);
		setShortDescription(TOOLTIP_BUTTON_KEY);
		
		mButton = new AToolBarToggleButton(this);
		mButton.setBorderPainted(false);
		mButton.setTextKey(COMMAND_KEY);		
	}
	
	/**
	 * singleton - get instance of this class
	 * CommandElistBCB.
	 * 
	 * @return CommandElistBCB Instance of CommandElistBCB
	 */
	public static CommandElistBCB getInstance() {
		// Lazy singleton without synchronisation.
		if (mInstance == null)
			mInstance = new CommandElistBCB();
		return mInstance;
	}
	
	/**
	 * set shape-key BOX_xxx for connection drawing
	 */
	public void setShapeKey(String pShapeKey) {
		mShapeKey = pShapeKey;
	}
	
	/**
	 * Toggle the selected status of the button and execute the command
	 */
	public void doClick() {
		// The selection is toggled, and doIt() then runs whatever the new state is.
		if (mButton.isSelected()) {
			setSelected(false);
		} else {
			setSelected(true);
		}
		doIt();
	}
	
	
	/**
	 * update toolbutton for CommandEListBCB
	 * @param Observable o
	 * @param Object arg
	 */
	public void update(Observable o, Object arg) {
		mButton.refreshTextStrings();
		super.textInit();
	}
	
	/**
	 * Set selected status of command
	 * @param isSelected The new selected status
	 */
	public void setSelected(boolean isSelected) {
		mButton.setSelected(isSelected);
		mButton.setBorderPainted(false);
	}

	
	/**
	 * Each eList-CommandButton will invoke the generator for the drawing of the chosen shape
	 * for the eList producton.
	 * @param ActionEvent
	 * @return void
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {
		// The model is marked changed after the base action handling has run.
		super.actionPerformed(ae);
		
		Model model = (Model) Globals.getModel();
		model.setChanged();		
	}
	
	
	/** Brief description:<br>
	 * method computes connection drawing with main command CommandElistStandard.java
	 * 
	 * @return void
	 */
	public void doIt() {
		try {

			Model model = (Model) Globals.getModel();
            // When the model rejects the BCB setting, nothing else happens and the shape key is
            // not reset.
            if (!model.setEListBCB(mShapeKey)) {
                return;
            }
			// The connection is set on the secondary panel, then the primary panel is made active
			// again. Changing this order would leave the wrong panel active.
			model.changePosition(Defines.CombinedPanel.secondary);
			model.setEListBCBConnection();
			model.changePosition(Defines.CombinedPanel.primary);
			
			// The reset means a key given through setShapeKey applies to one run only.
			mShapeKey = "BOX G"; // Reset drawing symbol to "BOX G"
			
		} catch (Exception ex) {
			System.err.println("CommandElistBCB.doIt()");
			ex.printStackTrace();
		}
	}
	

	/**
	 * De-Initialization for this command
	 */
	public void undoIt() {
		
	}
	
}
