/*
 * Reacts to an input field losing focus. It runs the library's evaluation first, then reads the
 * field's lost-focus value and its ID without using either result. The properties object passed to
 * the constructor goes to the superclass and is also kept in a field.
 */
package com.dradaren.ultra10.properties.control;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;

import com.dradaren.ultra10.properties.dao.AProperties;

public class APropertiesFocusListener extends ALibPropertiesFocusListener {

	//-----------------------------------------------------------------------------------------
	//Variables   
	//-----------------------------------------------------------------------------------------

	 //Attributes
	private AProperties			mProperties							= null;

	//-----------------------------------------------------------------------------------------
	//Constructors
	//-----------------------------------------------------------------------------------------

	/**
	 * Constructor for APropertiesFocusListener
	 * @param	pProperties					pProperties
	 */
	public APropertiesFocusListener(AProperties pProperties) {

		super(pProperties);

		// Kept alongside the reference the superclass receives.
		mProperties = pProperties;

	}

	//-----------------------------------------------------------------------------------------
	//Specific Methods
	//-----------------------------------------------------------------------------------------

	/**
	 * Evaluate field
	 * @param	pField			pField
	 */
	protected void evaluateField(AInputField pField) {

		// Library evaluation runs first and lies outside the try block, so an exception from it or
		// from the lost-focus read reaches the caller; only the ID read is caught.
		super.evaluateField(pField);

		pField.getStringValueWhenFocusLost();

		try {

			pField.getFieldID();

		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}

	}

}
