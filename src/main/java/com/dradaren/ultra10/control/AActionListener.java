package com.dradaren.ultra10.control;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AOwnerDialog;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.config.AInitialDB;
import ch.aliter.jALib.project.control.ALibActionListener;
import ch.aliter.jALib.project.gui.AProjectTreePanel;

import com.dradaren.ultra10.model.AStandardModel;
import com.dradaren.ultra10.model.AUltra10Model;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.project.AProject;
import com.dradaren.ultra10.properties.dao.AProperties;
import com.dradaren.ultra10.util.AControlKeys;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * This class listens for all the
 * action based events in the swing GUI. It extends ALibActionListener to handle
 * all generic project action control.
 */
public class AActionListener extends ALibActionListener implements AControlKeys {
	/**
	 * Both model references stay null until setModels is called, and the tree panel stays null
	 * until it is set elsewhere.
	 */
	private APosition mPosition;
	private AProperties mProperties;
	private AUltra10Model mUltra10Model;
	private AOwnerDialog mOwnerDialog;
	private String mPreviewDialogTitle;
	private AProjectTreePanel mProjectTree;

	/** Creates a new AActionListener. */
	public AActionListener() {
		mPosition = null;
		mProperties = null;
		mUltra10Model = null;
		mOwnerDialog = null;
		mProjectTree = null;
	}

	/** Constructor */
	public AActionListener(APosition pPosition) {
		mPosition = pPosition;
	}

	/** Constructor */
	public AActionListener(APosition pPosition, AProperties pProperties) {
		mPosition = pPosition;
		mProperties = pProperties;
	}

	/**
	 * This method must return true, if the ActionEvent is handled.
	 * 
	 * @param pEvent
	 *            ActionEvent the event to be proceeded.
	 * @return boolean with the result if the event is proceeded.
	 */
	protected boolean extendedActionPerformed(ActionEvent pEvent) {
		// A null or empty command returns false, so the base class can handle the event.
		final String commandString = pEvent.getActionCommand();

		if (commandString != null && commandString.length() > 0) {
			final int theCommand = Integer.parseInt(commandString);
			try {
				switch (theCommand) {

				// Commands 11 to 14 are handed on unchanged, so the model can choose the print out
				// from the command number.
				case ACTION_PRINT_TITELBLATT:
					mUltra10Model.actionPrintOut(theCommand);
					return true;

				case ACTION_PRINT_TOTAL:
					mUltra10Model.actionPrintOut(theCommand);
					return true;

				case ACTION_PRINT_QUERSCHNITTSBLATT:
					mUltra10Model.actionPrintOut(theCommand);
					return true;

				case ACTION_PRINT_ALL_QUERSCHNITTSBLATT:
					mUltra10Model.actionPrintOut(theCommand);
					return true;

				// Commands 150 and 151 are consumed without any action, so that no other handler
				// reacts to them.
				case ACTION_DELETE_POSITION:
					return true;

				case ACTION_NEW_POSITION:
					return true;

				// This loads the configuration from the config directory and opens the internet
				// entry of the first vendor address.
				case 9036:
					AInitialDB initialDB = AInitialDB.load(mProperties.getConfigDir());
					initialDB.callWeb(mProperties.getFirstVendorAddress().getInternet());
					return true;

				default:
					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				ATrace.showErrorLog();
				return true;
			}
		}

		return false;
	}

	/**
	 * Reacts to property changes: centers the drawing when an element was
	 * added and marks the position as calculated when something was selected.
	 * 
	 * @param pEvent
	 *            PropertyChangeEvent the event to be proceeded.
	 */
	protected void extendedPropertyChange(PropertyChangeEvent pEvent) {
		// Property names other than "add" and "select" are ignored.
		try {
			String property = pEvent.getPropertyName();
			if (property.equals("add")) {
				mPosition.getDrawList().centerFrame();
			} else if (property.equals("select")) {
				// A selection marks the position as calculated and flags this listener as changed.
				mPosition.setCalculated(true);
				setChanged(true);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * Check if the Model has been changed. If it is open a dialog to ask the
	 * user what has to be done with the changed data
	 * 
	 * @return true, if abort is requested, otherwise false.
	 */
	public boolean isChanged() {
		// This returns true only when the caller should abort. A project without changes never
		// shows the dialog.
		AProject project = (AProject) ALibGlobals.getProject();
		if (project.isProjectChanged()) {
			Object[] options = { ATextResource.getText("OPTION_YES"),
					ATextResource.getText("OPTION_NO"), ATextResource.getText("OPTION_CANCEL") };
			int myOption = JOptionPane.showOptionDialog(ALibGlobals.getFrame(),
					ATextResource.getText("QUESTION_CHANGED"), "Dialog", JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

			// Closing the dialog gives CLOSED_OPTION, which matches no case, so it falls through
			// and is treated like "No".
			switch (myOption) {
			case JOptionPane.YES_OPTION:
				try {
					// The project path is set before saving, so the project is written to the path
					// from the properties.
					project.setProjectPath(mProperties.getProjectPath());
					// A failed save returns true, so the caller aborts and the unsaved data is
					// kept.
					if (!mProjectTree.saveProject()) {
						return true;
					} else {
						// The change flag is cleared only after a save succeeds.
						project.setProjectChanged(false);
						return false;
					}
				} catch (IOException ioex) {
					ioex.printStackTrace();
					ATrace.showErrorLog();
					return true;
				}

			case JOptionPane.NO_OPTION:
				return false;

			case JOptionPane.CANCEL_OPTION:
				return true;
			}
		}
		return false;
	}

	/**
	 * Item state changes are not evaluated in this application.
	 * 
	 * @param pItemEvent
	 *            ItemEvent the event to be proceeded.
	 * @return boolean flag, always true.
	 */
	protected boolean extendedItemStateChanged(ItemEvent pItemEvent) {
		// Item events are always reported as handled.
		return true;
	}

	/**
	 * Sets the reference to the Position. It is used to access the Positions
	 * data to browse and change.
	 * 
	 * @param pPosition
	 *            instance of APosition.
	 */
	public void setPosition(APosition pPosition) {
		mPosition = pPosition;
	}

	/**
	 * Sets the models to be used by this listener.
	 * 
	 * @param pStandardModel
	 *            the model containing the project data.
	 * @param pUltra10Model
	 *            the model used for the print outs.
	 */
	public void setModels(AStandardModel pStandardModel, AUltra10Model pUltra10Model) {
		// The print model is stored before the standard model is passed on to the base class.
		mUltra10Model = pUltra10Model;
		// The frame, built before this call, has registered the project tree panel.
		mProjectTree = (AProjectTreePanel) ALibGlobals.getProjectTreePanel();
		super.setModel(pStandardModel);
	}
}
