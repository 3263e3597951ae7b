package com.dradaren.eList.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.swing.AToolBarToggleButton;
import ch.mbh.eList.Globals;
import ch.mbh.eList.commands.CommandSwitchPrimaryPanel;
import ch.mbh.eList.gui.AIronListFrame;

import com.dradaren.eList.model.Model;
import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.project.APosition;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.Observable;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Brief description:<br>
 * Settings for the standard variant.
 */
public class CommandElistStandard extends ACommand {
	
	/** class constants */
	private static final String COMMAND_KEY = "COMMAND_ELIST_STANDARD";
	private static final String TOOLTIP_BUTTON_KEY = "TOOLTIP_BUTTON_ELIST_STANDARD";
	/**
	 * The image path is resolved relative to Constants.MODULE_CLASS.
	 */
	private static final String BACKGROUND_IMAGE = "icons/backgroundStandard.png";
	
	/** class members */
	private AToolBarToggleButton mButton = null;
	private ImageIcon mImageBackground = null;
	private String mShapeKey = "11";
	
	/** class member */
	private static CommandElistStandard mInstance = null;
	
	/**
	 * constructor (singleton)
	 */
	private CommandElistStandard() {
		super(ATextResource.getText(COMMAND_KEY), false);
		setNameKey(COMMAND_KEY);
		setShortDescription(TOOLTIP_BUTTON_KEY);
		
		mButton = new AToolBarToggleButton(this);
		mButton.setBorderPainted(false);
		mButton.setTextKey(COMMAND_KEY);
		
		// Load logo for eList background
		try {
			BufferedImage bi = ImageIO.read(Constants.MODULE_CLASS.getResource(BACKGROUND_IMAGE));
			// The image is scaled to 300 pixels wide with a proportional height. If loading fails,
			// the icon stays null and that null is what doIt() passes to the frame.
			mImageBackground = new ImageIcon(bi.getScaledInstance(300, -1, Image.SCALE_AREA_AVERAGING));
			
		} catch (Exception ex) {
			System.err.println("CommandElistStandard.doIt()");
			ex.printStackTrace();
		}
	}
	
	/**
	 * singleton - get instance of this class
	 * CommandElistStandard.
	 * 
	 * @return CommandElistStandard Instance of CommandElistStandard
	 */
	public static CommandElistStandard getInstance() {
		// Lazy singleton without synchronisation.
		if (mInstance == null)
			mInstance = new CommandElistStandard();
		return mInstance;
	}
	
	/**
	 * set shape-key 11 or BOX_xxx for connection drawing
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
	 * update toolbutton for CommandEListStandard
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
		// If separated panels is not enabled, do it now
		if (!CommandSwitchPrimaryPanel.getInstance().isSelected()) {
			// Separated panels are switched on before the base action handling, if they are not on
			// already.
			CommandSwitchPrimaryPanel.getInstance().doClick();
		}
		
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

			//--- Switching to ESA 800
			APosition position = (APosition) ALibGlobals.getProjectNode();
			// The current project node must be an APosition, otherwise the cast throws.
			position.setArt(200);
			
			
			//--- Add logo to eList background
			AIronListFrame mainFrame = (AIronListFrame) (Object) ALibGlobals.getFrame();
			mainFrame.setBackgroundIcon(mImageBackground);
			mainFrame.setBackgroundText("ACME");	
			
			
			//--- Set shape-key for connection drawing ------
			Model model = (Model) Globals.getModel();
			// The shape key is handed to the model before it is reset below.
			model.setEListStandard(mShapeKey);
			
			// The reset means a key given through setShapeKey applies to one run only.
			mShapeKey = "11"; // Reset drawing symbol to "11"
			
		} catch (Exception ex) {
			System.err.println("CommandElistStandard.doIt()");
			ex.printStackTrace();
		}
	}
	

	/**
	 * De-Initialization for this command
	 */
	public void undoIt() {
		
	}
	
}
