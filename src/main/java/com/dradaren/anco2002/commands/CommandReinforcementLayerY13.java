/*
 * Builds the y-direction label for a reinforcement layer command and runs it with
 * UG_LAYER_X24_Y13, sharing that constant with the X24 command. The constructor passes the y label
 * key and Direction.y to the base class and stores itself statically. As a result, getLabel yields
 * null before any instance exists and otherwise formats through the most recent one.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.ALoadPanel;

public class CommandReinforcementLayerY13 extends
		A_CommandReinforcementLayer {
	private static final String TEXT_LAYER_N_KEY = "LABEL_LOAD_UG_Y_LAYER_N";

	private static final String TEXT_LAYER_N_OR_M_KEY = "LABEL_LOAD_UG_Y_LAYER_N_OR_M";
	private static CommandReinforcementLayerY13 mInstance = null;

	public CommandReinforcementLayerY13(APosition pPosition, ALoadPanel pParent) {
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
			// Unlike the x-direction commands, a flat LAGE_RAND position takes the two-value
			// template here. LAGE_RAND, LAGE_ECK and the one-sided values all give 2 and 3, and
			// any other flat Lage gives the single-value template with 3.
			if (pPosition.getLage().equals("LAGE_RAND"))
				label = String.format(ATextResource.getText(TEXT_LAYER_N_OR_M_KEY), new Integer(2), new Integer(3), pUnit);
			else if (pPosition.getLage().equals("LAGE_ECK"))
				label = String.format(ATextResource.getText(TEXT_LAYER_N_OR_M_KEY), new Integer(2), new Integer(3), pUnit);
			else if (
				pPosition.getLage().equals("LAGE_MAUER_EINSEITIG")
					|| pPosition.getLage().equals("LAGE_TRAEGER_EINSEITIG")
					|| pPosition.getLage().equals("LAGE_UNTERZUG_EINSEITIG")) {
				label = String.format(ATextResource.getText(TEXT_LAYER_N_OR_M_KEY), new Integer(2), new Integer(3), pUnit);
			} else
				label = String.format(ATextResource.getText(TEXT_LAYER_N_KEY), new Integer(3), pUnit);

		} else
		{
			// Non-flat ceiling: the one-sided Lage values give the two-value template with 1 and
			// 4, and anything else gives the single-value template with 1.
			if (pPosition
				.getLage()
				.equals(
					"LAGE_MAUER_EINSEITIG" ) || pPosition.getLage().equals(
					"LAGE_TRAEGER_EINSEITIG" ) || pPosition.getLage().equals(
					"LAGE_UNTERZUG_EINSEITIG" )){
				label = String.format(ATextResource.getText(TEXT_LAYER_N_OR_M_KEY), new Integer(1), new Integer(4), pUnit);
			} else
				label = String.format(ATextResource.getText(TEXT_LAYER_N_KEY), new Integer(1), pUnit);
		}

		return label;
	}

	@Override
	public void doIt() {
	    doItWithLayer( ADefines.UG_LAYER_X24_Y13 );		
	}
}
