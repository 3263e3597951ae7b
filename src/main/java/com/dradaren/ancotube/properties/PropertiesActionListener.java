/*
 * Action listener for the properties dialog that takes all its behaviour from the library base
 * listener.
 */
package com.dradaren.ancotube.properties;

import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.aliter.jALib.properties.model.ALibPropertiesModel;

@SuppressWarnings("serial")
public class PropertiesActionListener extends ALibPropertiesActionListener {

	public PropertiesActionListener(ALibPropertiesDAO pProperties, ALibPropertiesModel pModel) {
		// Only the properties DAO is handed to the base listener.
		super(pProperties);
	}
}
