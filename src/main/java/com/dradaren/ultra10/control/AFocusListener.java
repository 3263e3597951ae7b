/*
 * Writes the value of each input field into the current position when the field loses focus, and
 * highlights the matching dimension lines of the drawing while a load field has focus. focusGained
 * marks the lines for a load field and evaluateField clears them again; evaluateField also stores
 * the value, asks the model to recompute the ultra type or shapes, and turns the field's change
 * flag into changed flags on the position and the project. The model comes from setUltra10Model
 * and must be set before any load field gains focus or any L, M or R key is pressed. The
 * constructor registers the instance in ALibGlobals as the application's focus listener.
 */
package com.dradaren.ultra10.control;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.project.control.ALibFocusListener;

import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.gui.APositionPanel;
import com.dradaren.ultra10.gui.AUltra10Frame;
import com.dradaren.ultra10.model.AUltra10Model;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.project.AProject;
import com.dradaren.ultra10.properties.dao.AProperties;
import com.dradaren.ultra10.util.AControlKeys;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

/**
 * The FocusListener listens to all fields. The correct values have to be
 * evaluated and saved to the model.
 */
public class AFocusListener extends ALibFocusListener implements AControlKeys {
	/**
	 * Only the starting capacity of mFieldList; the list can grow beyond 30 entries.
	 */
	private final static int INITIAL_CAPACITY = 30;
	/** Reference to the main frame of the application window. */
	private com.dradaren.ultra10.gui.AUltra10Frame mUltra10Frame;
	/** the active model from the currently calculated position */
	private com.dradaren.ultra10.model.AUltra10Model mUltra10Model;
	/** The list with the calculation fields. */
	private ArrayList mFieldList;

	/**
	 * Constructor
	 */
	public AFocusListener() {
		super();
		mUltra10Frame = null;
		mUltra10Model = null;
		mFieldList = new ArrayList(INITIAL_CAPACITY);
		// Because registration happens here, the most recently created instance is the one
		// ALibGlobals hands out.
		ALibGlobals.setFocusListener(this);
	}

	/**
	 * Escape Key. Not used in this Application.
	 */
	protected boolean actionEscape() {
		// Takes no action on the Escape key and reports true to the base class; actionDelete does
		// the same for Delete.
		return true;
	}

	/**
	 * Delete Key. Not used in this Application.
	 */
	protected boolean actionDelete() {
		return true;
	}

	/**
	 * This method is called when the user defocusses a field. The field must be
	 * evaluated completely. If any changes were made the changeflag has to be
	 * set and the model has to be modified.
	 * 
	 * @param pField
	 *            AInputField instance which was left by the user.
	 */
	protected void evaluateField(AInputField pField) {
		int theFieldID;
		// The current project node is taken to be an APosition; any other node type makes the cast
		// fail, which the catch below logs.
		APosition position = (APosition) ALibGlobals.getProjectNode();
		String theString;
		double theDouble;
		int theInteger;
		// Set only by the name field, so the position panel is refreshed after a rename and not
		// after other edits.
		boolean changedPositionName = false;

		try {
			theFieldID = pField.getFieldID();
			switch (theFieldID) {
			case FOCUS_POSITION_NAME:
				theString = pField.getStringValueWhenFocusLost();
				position.setNewPositionName(theString);
				changedPositionName = true;
				break;

			case FOCUS_POSITION_NUMBER:
				theInteger = pField.getIntegerValueWhenFocusLost();
				// Fewer than one position is not kept: an entry of 0 or -3 is stored as 1.
				if (theInteger < 1) {
					position.setNumberOfPositions(1);
				} else {
					position.setNumberOfPositions(theInteger);
				}
				break;

			case FOCUS_ELEMENT_LENGTH:
				theInteger = pField.getIntegerValueWhenFocusLost();
				// The value is written and the ultra type recalculated only when the field reports
				// a change, so tabbing through unchanged fields leaves the model alone.
				if (pField.getChangedFlag()) {
					position.setLength(theInteger);
					mUltra10Model.calculateUltraType(position);
				}
				break;

			case FOCUS_ULTRA_NUMBER:
				theInteger = pField.getIntegerValueWhenFocusLost();
				if (pField.getChangedFlag()) {
					// Changing the ultra count also redraws the ultra shape, which a length change
					// does not.
					position.setNumberOfUltra(theInteger);
					mUltra10Model.calculateUltraType(position);
					mUltra10Model.updateUltra10Shape(position);
				}
				break;

			// Each load field follows one pattern: read the value, on change store it and call
			// updateShapes, then always clear the dimension-line marking that focusGained set. W,
			// A, H, ZH, ZV and ZS are read as doubles, the others as integers. W, A, XA, ZV, XZV,
			// ZS and XZS pass 1; H, YH, ZH, YZH and S pass 2; U and E pass 4; D and K pass 6.
			case FOCUS_LOAD_W:
				theDouble = pField.getDoubleValueWhenFocusLost();
				if (pField.getChangedFlag()) {
					position.setW(theDouble);
					mUltra10Model.updateShapes(1);
				}
				mUltra10Model.setDimensionLinesMarked(pField, false);
				break;

			case FOCUS_LOAD_A:
				theDouble = pField.getDoubleValueWhenFocusLost();
				if (pField.getChangedFlag()) {
					position.setA(theDouble);
					mUltra10Model.updateShapes(1);
				}
				mUltra10Model.setDimensionLinesMarked(pField, false);
				break;

			case FOCUS_LOAD_XA:
				theInteger = pField.getIntegerValueWhenFocusLost();
				if (pField.getChangedFlag()) {
					position.setXA(theInteger);
					mUltra10Model.updateShapes(1);
				}
				mUltra10Model.setDimensionLinesMarked(pField, false);
				break;

			case FOCUS_LOAD_H:
				theDouble = pField.getDoubleValueWhenFocusLost();
				if (pField.getChangedFlag()) {
					position.setH(theDouble);
					mUltra10Model.updateShapes(2);
				}
				mUltra10Model.setDimensionLinesMarked(pField, false);
				break;

			case FOCUS_LOAD_YH:
				theInteger = pField.getIntegerValueWhenFocusLost();
				if (pField.getChangedFlag()) {
					position.setYH(theInteger);
					mUltra10Model.updateShapes(2);
				}
				mUltra10Model.setDimensionLinesMarked(pField, false);
				break;

			case FOCUS_LOAD_ZH:
				theDouble = pField.getDoubleValueWhenFocusLost();
				if (pField.getChangedFlag()) {
					position.setZH(theDouble);
					mUltra10Model.updateShapes(2);
				}
				mUltra10Model.setDimensionLinesMarked(pField, false);
				break;

			case FOCUS_LOAD_YZH:
				theInteger = pField.getIntegerValueWhenFocusLost();
				if (pField.getChangedFlag()) {
					position.setYZH(theInteger);
					mUltra10Model.updateShapes(2);
				}
				mUltra10Model.setDimensionLinesMarked(pField, false);
				break;

			case FOCUS_LOAD_ZV:
				theDouble = pField.getDoubleValueWhenFocusLost();
				if (pField.getChangedFlag()) {
					position.setZV(theDouble);
					mUltra10Model.updateShapes(1);
				}
				mUltra10Model.setDimensionLinesMarked(pField, false);
				break;
				
			case FOCUS_LOAD_XZV:
				theInteger = pField.getIntegerValueWhenFocusLost();
				if (pField.getChangedFlag()) {
					position.setXZV(theInteger);
					mUltra10Model.updateShapes(1);
				}
				mUltra10Model.setDimensionLinesMarked(pField, false);
				break;
				
			case FOCUS_LOAD_ZS:
				theDouble = pField.getDoubleValueWhenFocusLost();
				if (pField.getChangedFlag()) {
					position.setZS(theDouble);
					mUltra10Model.updateShapes(1);
				}
				mUltra10Model.setDimensionLinesMarked(pField, false);
				break;
				
			case FOCUS_LOAD_XZS:
				theInteger = pField.getIntegerValueWhenFocusLost();
				if (pField.getChangedFlag()) {
					position.setXZS(theInteger);
					mUltra10Model.updateShapes(1);
				}
				mUltra10Model.setDimensionLinesMarked(pField, false);
				break;

			case FOCUS_LOAD_D:
				theInteger = pField.getIntegerValueWhenFocusLost();
				if (pField.getChangedFlag()) {
					position.setD(theInteger);
					mUltra10Model.updateShapes(6);
				}
				mUltra10Model.setDimensionLinesMarked(pField, false);
				break;

			case FOCUS_LOAD_K:
				theInteger = pField.getIntegerValueWhenFocusLost();
				if (pField.getChangedFlag()) {
					position.setK(theInteger);
					mUltra10Model.updateShapes(6);
				}
				mUltra10Model.setDimensionLinesMarked(pField, false);
				break;

			case FOCUS_LOAD_S:
				theInteger = pField.getIntegerValueWhenFocusLost();
				if (pField.getChangedFlag()) {
					position.setS(theInteger);
					mUltra10Model.updateShapes(2);
				}
				mUltra10Model.setDimensionLinesMarked(pField, false);
				break;

			case FOCUS_LOAD_U:
				theInteger = pField.getIntegerValueWhenFocusLost();
				if (pField.getChangedFlag()) {
					System.out.println("AFocusListener.evaluateField() u=" + theInteger);
					position.setU(theInteger);
					mUltra10Model.updateShapes(4);
				}
				mUltra10Model.setDimensionLinesMarked(pField, false);
				break;

			case FOCUS_LOAD_E:
				mUltra10Model.setDimensionLinesMarked(pField, false);
				theInteger = pField.getIntegerValueWhenFocusLost();

				if (pField.getChangedFlag()) {
					position.setE(theInteger);
					mUltra10Model.updateShapes(4);
				}
				mUltra10Model.setDimensionLinesMarked(pField, false);
				break;

			case FOCUS_PROJECT_NUMBER:
				theString = pField.getStringValueWhenFocusLost();
				break;

			case FOCUS_PROJECT_NAME:
				theString = pField.getStringValueWhenFocusLost();
				break;

			case FOCUS_PROJECT_BUILDING_PART:
				theString = pField.getStringValueWhenFocusLost();
				break;

			case FOCUS_PROJECT_PLAN_NUMBER:
				theString = pField.getStringValueWhenFocusLost();
				break;

			case FOCUS_PROJECT_CREATION_DATE:
				theString = pField.getStringValueWhenFocusLost();
				break;

			case FOCUS_PROJECT_EXPERT:
				theString = pField.getStringValueWhenFocusLost();
				if (pField.getChangedFlag()) {
					// The expert name goes into the application properties rather than the
					// position and is saved at once through saveProperties; the project's changed
					// flag is still set below from the same field flag.
					AProperties properties = (AProperties) ALibGlobals.getProperties();
					properties.setExpert(theString);
					properties.saveProperties();
				}
				break;

			default:
				break;
			}
			// The field's own flag decides whether this edit counts: when set, the position and
			// the project are marked changed, which is what AActionListener.isChanged later checks
			// before asking to save.
			setChanged(pField.getChangedFlag());
			if (isChanged()) {
				position.setChanged(true);
				AProject project = (AProject) ALibGlobals.getProject();
				project.setProjectChanged(true);
				if (changedPositionName) {
					// Only a rename that reported a change triggers setFields on the position
					// panel; other edits leave the panel as it is.
					APositionPanel positionPanel = AUltra10Globals.getPositionPanel();
					positionPanel.setFields();
				}
			}
			// Cleared so the flag from this field does not carry over into the evaluation of the
			// next field.
			setChanged(false);
		} catch (Exception ex) {
			// Any failure, such as a failed cast or an unset model, is printed and the error log
			// is shown, and the method returns normally.
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * When the focus is gained from the user the appropriate points and lines 
	 * have to be marked.
	 * 
	 * @param pFocusEvent
	 *            FocusEvent with the event information.
	 */
	public void focusGained(FocusEvent pFocusEvent) {
		// The base class runs first, so mCurrentFocus is read after it has handled the event;
		// fields other than the load fields fall through the switch without marking.
		super.focusGained(pFocusEvent);

		switch (mCurrentFocus.getFieldID()) {
			case FOCUS_LOAD_W:
				mUltra10Model.setDimensionLinesMarked(mCurrentFocus, true);
				break;

			case FOCUS_LOAD_A:
				mUltra10Model.setDimensionLinesMarked(mCurrentFocus, true);
				break;

			case FOCUS_LOAD_XA:
				mUltra10Model.setDimensionLinesMarked(mCurrentFocus, true);
				break;

			case FOCUS_LOAD_H:
				mUltra10Model.setDimensionLinesMarked(mCurrentFocus, true);
				break;

			case FOCUS_LOAD_YH:
				mUltra10Model.setDimensionLinesMarked(mCurrentFocus, true);
				break;

			case FOCUS_LOAD_ZH:
				mUltra10Model.setDimensionLinesMarked(mCurrentFocus, true);
				break;

			case FOCUS_LOAD_YZH:
				mUltra10Model.setDimensionLinesMarked(mCurrentFocus, true);
				break;

			case FOCUS_LOAD_ZV:
				mUltra10Model.setDimensionLinesMarked(mCurrentFocus, true);
				break;

			case FOCUS_LOAD_XZV:
				mUltra10Model.setDimensionLinesMarked(mCurrentFocus, true);
				break;

			case FOCUS_LOAD_ZS:
				mUltra10Model.setDimensionLinesMarked(mCurrentFocus, true);
				break;

			case FOCUS_LOAD_XZS:
				mUltra10Model.setDimensionLinesMarked(mCurrentFocus, true);
				break;

			case FOCUS_LOAD_D:
				mUltra10Model.setDimensionLinesMarked(mCurrentFocus, true);
				break;

			case FOCUS_LOAD_K:
				mUltra10Model.setDimensionLinesMarked(mCurrentFocus, true);
				break;

			case FOCUS_LOAD_S:
				mUltra10Model.setDimensionLinesMarked(mCurrentFocus, true);
				break;

			case FOCUS_LOAD_U:
				mUltra10Model.setDimensionLinesMarked(mCurrentFocus, true);
				break;

			case FOCUS_LOAD_E:
				mUltra10Model.setDimensionLinesMarked(mCurrentFocus, true);
				break;
		}
	}

	/**
	 * Sets the model of the currently calculated position.
	 * 
	 * @param pUltra10Model
	 *            AUltra10Model instance to be used.
	 */
	public void setUltra10Model(AUltra10Model pUltra10Model) {
		// Needed before any load field gains or loses focus and before L, M or R is pressed, since
		// those paths use the model without a null check.
		mUltra10Model = pUltra10Model;
	}

	/**
	 * If a key was pressed the focus listener must check which field has the
	 * focus and what is entered or required.
	 */
	public void keyPressed(KeyEvent pKeyEvent) {
		// The base class handles the key first; L, M and R then pass the source component and key
		// code to setLoadPosition, while other keys get no extra handling.
		super.keyPressed(pKeyEvent);

		switch (pKeyEvent.getKeyCode()) {
			case KeyEvent.VK_L:
				mUltra10Model.setLoadPosition(pKeyEvent.getSource(), pKeyEvent.getKeyCode());
				break;

			case KeyEvent.VK_M:
				mUltra10Model.setLoadPosition(pKeyEvent.getSource(), pKeyEvent.getKeyCode());
				break;

			case KeyEvent.VK_R:
				mUltra10Model.setLoadPosition(pKeyEvent.getSource(), pKeyEvent.getKeyCode());
				break;

			default:
				break;
		}
	}
}
