package com.dradaren.ultra10.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.ultra10.gui.AUltra10PropertyDialog;
import com.dradaren.ultra10.model.ADataSummeryTableModel;
import com.dradaren.ultra10.project.APosition;

/**
 * Öffnet den Dialog mit den Ultra10-Eigenschaften einer Position
 * 
 */
public class ACommandUltra10Properties extends ACommand {

	/** Pointer to the object instance. */
	private static ACommandUltra10Properties mInstance;

	/** Fehlernummer Text */
	private static String mHelpMessage = null;

	/** Dialog für die Ultra10-Eigenschaften */
	private static AUltra10PropertyDialog mUltra10PropertyDialog = null;

	/** Position, deren Eigenschaften angezeigt werden */
	private APosition mPosition = null;
	
	/**
	 * Passed on to the dialog on every doIt, even when it is null.
	 */
	private ADataSummeryTableModel mDataSummeryTableModel = null;

	/**
	 * Create an instance of this ACommand class.
	 */
	public ACommandUltra10Properties() {

		super(ATextResource.getText("COMMAND_ULTRA10_PROPERTIES"),
				"ultra10", "com.dradaren.ultra10.AUltra10");
		setShortDescription("TOOLTIP_BUTTON_ULTRA10_PROPERTIES");

	}

	/**
	 * Returns an instance of this object.
	 * 
	 * @return ACommandUltra10Properties-Objekt
	 */
	public static ACommandUltra10Properties getInstance() {

		if (mInstance == null) {
			mInstance = new ACommandUltra10Properties();
		}

		return mInstance;
	}

	/**
	 * Speichern der Position
	 * 
	 * @param pPosition
	 *            Position
	 */
	public void setPosition(APosition pPosition) {
		
		mPosition = pPosition;
	}
	
	/**
	 * Speichern DataSummeryTableModel
	 * 
	 * @param pDataSummeryTableModel
	 *            DataSummeryTableModel
	 */
	public void setDataSummeryTableModel(ADataSummeryTableModel pDataSummeryTableModel) {
		
		mDataSummeryTableModel = pDataSummeryTableModel;
	}

	/**
	 * Zeigt den Dialog für die gespeicherte oder die aktuelle Position
	 * 
	 */
	public void doIt() {

		// One dialog is shared by all instances because the field is static.
		if (mUltra10PropertyDialog == null) {

			mUltra10PropertyDialog = new AUltra10PropertyDialog(ALibGlobals
					.getFrame());
		}
		
		// This is set before initFields so the fields can use the table model.
		mUltra10PropertyDialog.setDataSummeryTableModel(mDataSummeryTableModel);

		// A stored position overrides the current project node and remains in use until it is
		// reset to null.
		if (mPosition == null) {
			APosition position = (APosition) ALibGlobals.getProjectNode();
			mUltra10PropertyDialog.initFields(position);
		} else {
			mUltra10PropertyDialog.initFields(mPosition);
		}
			
		mUltra10PropertyDialog.setVisible(true);
	}

	/*
	 * (non-Javadoc)
	 * @see ch.aliter.jALib.commands.ACommand#undoIt()
	 */
	@Override
	public void undoIt() {

	}
}
