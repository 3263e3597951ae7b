/*
 * Evaluates properties input fields when they lose focus, choosing the action by the field's
 * numeric ID after the superclass has evaluated the field. For the four Npk fields it reads the
 * value, copies the field's changed flag into this listener and, if set, marks both the superclass
 * state and the model as changed so the model is saved later. For the test file and result file
 * fields it writes the value straight into the properties object and returns without touching any
 * changed flag. Exceptions inside the evaluation are printed and the error log is shown.
 */
package com.dradaren.anco2002.AProperties.control;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.AProperties.model.APropertiesModel;

import java.awt.event.FocusEvent;

/**
 * Diese Klasse reagiert auf alle in dieser Applikation gemachten Ereignisse auf der GUI. Jede Anderung der
 * Eigenschaften wird in die Properties-Datei geschrieben.
 * <P>
 */
public class APropertiesFocusListener extends ALibPropertiesFocusListener {
	/**
	 * Kept next to the superclass copy so the test-file cases can cast it to AProperties; passing
	 * another DAO type makes that cast throw, which the catch below reports.
	 */
	private ALibPropertiesDAO mProperties = null;
	private APropertiesModel	mModel			= null;

	public APropertiesFocusListener(ALibPropertiesDAO pProperties, APropertiesModel pModel) {
		super(pProperties);
		mProperties = pProperties;
		mModel			= pModel;
	}
		
	protected void evaluateField(AInputField pField) {
		super.evaluateField(pField);
		try {
			int theFieldID = pField.getFieldID();
	
			switch (theFieldID) {
				case ADefines.FOCUS_PROPERTIES_NPK_ANCOPLUS:
					// The returned string is discarded; only the changed flag read next matters
					// for these fields.
					pField.getStringValueWhenFocusLost();
					// The flag is overwritten, not or-ed, so an Npk field that lost focus
					// unchanged resets this listener's flag to false.
					setChanged(pField.getChangedFlag());
					break;
	
				case ADefines.FOCUS_PROPERTIES_NPK_DUO:
					pField.getStringValueWhenFocusLost();
					setChanged(pField.getChangedFlag());
					break;
	
				case ADefines.FOCUS_PROPERTIES_NPK_ZEUS:
					pField.getStringValueWhenFocusLost();
					setChanged(pField.getChangedFlag());
					break;
	
				case ADefines.FOCUS_PROPERTIES_NPK_ANCOSAN:
				  pField.getStringValueWhenFocusLost();
				  setChanged(pField.getChangedFlag());
				  break;
					
	      case ADefines.FOCUS_TESTINTERFACE_TESTFILE:
	        ((AProperties) mProperties).setTestfile(pField.getStringValueWhenFocusLost());
	        // Returning here skips the propagation below, so these two fields never mark the model
	        // as changed.
	        return;
	        
	      case ADefines.FOCUS_TESTINTERFACE_RESULTFILE:
          ((AProperties) mProperties).setResultfile(pField.getStringValueWhenFocusLost());
          return;
          
	      default:
	        break;
			}
		// For IDs handled by the default branch the flag is not reset, so a true value left by an
		// earlier event is propagated again.
		if (isChanged()) {
			super.setChanged(true);
			mModel.setChanged(true);
		}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

  /**
   * Diese Methode wird aufgerufen, wenn der Fokus eines Feldes verlassen wird.
   */
  public void focusLost(FocusEvent pEvent) {
    // The cast happens before the try in evaluateField, so a source that is not an AInputField
    // throws ClassCastException out of this method.
    evaluateField((AInputField) pEvent.getSource());
  }

}
