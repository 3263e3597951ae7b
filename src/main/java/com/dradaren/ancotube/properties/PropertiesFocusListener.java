/*
 * Focus listener for properties input that takes all its behaviour from the library base listener.
 */
package com.dradaren.ancotube.properties;

import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;

@SuppressWarnings("serial")
public class PropertiesFocusListener extends ALibPropertiesFocusListener {

	public PropertiesFocusListener(ALibPropertiesDAO pProperties) {
		super();
	}
}
