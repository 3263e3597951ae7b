/*
 * Builds the x-direction label for a second reinforcement layer command and runs it with
 * UG_LAYER_X24_Y13, the same constant the Y13 command passes. Each constructor registers the new
 * object as the static instance, so getLabel returns null until one exists and afterwards
 * delegates to the last one built. The label follows the same Decke/Lage branching as the X13
 * command, but it inserts 4, or 1 and 4, on flat ceilings and 2, or 2 and 3, otherwise.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.ALoadPanel;

public class CommandReinforcementLayerX24 extends
		A_CommandReinforcementLayer {
	private static final String TEXT_LAYER_N_KEY = "LABEL_LOAD_UG_X_LAYER_N";

	private static final String TEXT_LAYER_N_OR_M_KEY = "LABEL_LOAD_UG_X_LAYER_N_OR_M";
	private static CommandReinforcementLayerX24 mInstance = null;

	public CommandReinforcementLayerX24(APosition pPosition, ALoadPanel pParent) {
		super(TEXT_LAYER_N_KEY, Direction.x, pPosition, pParent);
		mInstance = this;
	}

	public static String getLabel(APosition pPosition, String pUnit) {
		if (mInstance == null)
			return null;
		return mInstance.getTextLabel(pPosition, pUnit);
	}

	@Override
	public String getTextLabel(
		APosition pPosition,
		String pUnit) {
		String label = null;

		if (pPosition.getDecke().equals("DECKE_FLACH")) // Flache Decke
		{
			// Example: a flat LAGE_RAND position gets the single-value template with 4 and the
			// unit, while LAGE_ECK and the one-sided values get 1 and 4.
			if (pPosition.getLage().equals("LAGE_RAND"))
				label = String.format(ATextResource.getText(TEXT_LAYER_N_KEY), new Integer(4), pUnit);
			else if (pPosition.getLage().equals("LAGE_ECK"))
				label = String.format(ATextResource.getText(TEXT_LAYER_N_OR_M_KEY), new Integer(1), new Integer(4), pUnit);
			else if (
				pPosition.getLage().equals("LAGE_MAUER_EINSEITIG")
					|| pPosition.getLage().equals("LAGE_TRAEGER_EINSEITIG")
					|| pPosition.getLage().equals("LAGE_UNTERZUG_EINSEITIG")) {
				label = String.format(ATextResource.getText(TEXT_LAYER_N_OR_M_KEY), new Integer(1), new Integer(4), pUnit);
			} else
				label = String.format(ATextResource.getText(TEXT_LAYER_N_KEY), new Integer(4), pUnit);

		} else
		{
			if (pPosition
				.getLage()
				.equals(
					"LAGE_MAUER_EINSEITIG" ) || pPosition.getLage().equals(
					"LAGE_TRAEGER_EINSEITIG" ) || pPosition.getLage().equals(
					"LAGE_UNTERZUG_EINSEITIG" )){
				label = String.format(ATextResource.getText(TEXT_LAYER_N_OR_M_KEY), new Integer(2), new Integer(3), pUnit);
			} else
				label = String.format(ATextResource.getText(TEXT_LAYER_N_KEY), new Integer(2), pUnit);
		}

		return label;
	}
	
	@Override
	public void doIt() {
	    doItWithLayer( ADefines.UG_LAYER_X24_Y13 );		
	}

}
