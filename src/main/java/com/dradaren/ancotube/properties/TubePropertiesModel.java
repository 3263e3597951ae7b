package com.dradaren.ancotube.properties;

import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.model.ALibPropertiesModel;

public class TubePropertiesModel extends ALibPropertiesModel {

	// ---------------------------------------------------------------------------
	// METHODEN
	/**
	 * @param pProperties the properties handled by this model
	 */
	protected TubePropertiesModel(TubeProperties pProperties) {
		super(pProperties);
	}
	
	/** get the instance (singleton) of the class  */ 
	public static TubePropertiesModel getInstance(TubeProperties pProperties) {
		// Only the first call creates the instance; later calls return it and ignore their
		// pProperties argument.
		if (mInstance == null) {
			mInstance = new TubePropertiesModel(pProperties);
		}	
		// The cast holds only while mInstance was first set by this class.
		return (TubePropertiesModel)mInstance;			
	}
	
  /** create ActionListener object and return it */
	public ALibPropertiesActionListener createActionListener() {
		// Returns the library listener bound to mProperties, not the PropertiesActionListener
		// subclass.
		return new ALibPropertiesActionListener(mProperties);
	}
	
  /** create FocusListener object and return it */
	public ALibPropertiesFocusListener createFocusListener() {
		// Returns the library listener bound to mProperties, not the PropertiesFocusListener
		// subclass.
		return new ALibPropertiesFocusListener(mProperties);
	}	
	
	/**
	 * Returns the boolean value, if the accessright for viewing vendors is given
	 */
	public boolean hasAccessToVendorPanel() {
		// Always false, so this model never grants access to the vendor panel.
		return false;
	}

	/**
	 * Returns the boolean value, if the accessright for viewing print setup is given
	 */
	public boolean hasAccessToPrintSetupPanel() {
		// Always false, so this model never grants access to the print setup panel.
		return false;
	}

	/**
	 * Returns the boolean value, if the accessright for viewing application center is given
	 */
	public boolean hasAccessToApplicationCenterPanel() {
		// Always false, so this model never grants access to the application center panel.
		return false;
	}
}
