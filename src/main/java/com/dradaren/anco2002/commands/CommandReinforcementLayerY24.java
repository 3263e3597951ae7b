/*
 * Builds the y-direction label for a second reinforcement layer command and runs it with
 * UG_LAYER_X13_Y24, the same constant the X13 command passes. As in the other layer commands, each
 * constructor replaces the static instance that getLabel delegates to, and getLabel returns null
 * until the first construction.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.ALoadPanel;

public class CommandReinforcementLayerY24 extends
		A_CommandReinforcementLayer {
	private static final String TEXT_LAYER_N_KEY = "LABEL_LOAD_UG_Y_LAYER_N";

	private static final String TEXT_LAYER_N_OR_M_KEY = "LABEL_LOAD_UG_Y_LAYER_N_OR_M";
	private static CommandReinforcementLayerY24 mInstance = null;

	public CommandReinforcementLayerY24(APosition pPosition, ALoadPanel pParent) {
		super(TEXT_LAYER_N_KEY, Direction.y, pPosition, pParent);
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
			// On a flat ceiling, LAGE_RAND, LAGE_ECK and the one-sided values all format the
			// two-value template with 1 and 4. Only other Lage values fall through to the
			// single-value template with 4.
			if (pPosition.getLage().equals("LAGE_RAND"))
				label = String.format(ATextResource.getText(TEXT_LAYER_N_OR_M_KEY), new Integer(1), new Integer(4), pUnit);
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
			// A non-flat one-sided position, for example LAGE_TRAEGER_EINSEITIG, gets 2 and 3. Any
			// other non-flat Lage gets the single-value template with 2.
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
	    doItWithLayer( ADefines.UG_LAYER_X13_Y24 );		
	}
}
