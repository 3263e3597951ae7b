/*
 * Builds the x-direction label text for a reinforcement layer command and runs that command with
 * the layer constant UG_LAYER_X13_Y24, which the Y24 command also passes. The constructor hands
 * its label key and Direction.x to the base class and records itself in a static field. The static
 * getLabel can then format text for any position through the most recently constructed instance,
 * or it returns null before one exists. getTextLabel picks one of two text templates from the
 * position's Decke and Lage values and fills in integers and the unit.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.ALoadPanel;

public class CommandReinforcementLayerX13 extends
        A_CommandReinforcementLayer {
    private static final String TEXT_LAYER_N_KEY = "LABEL_LOAD_UG_X_LAYER_N";
    private static final String TEXT_LAYER_N_OR_M_KEY = "LABEL_LOAD_UG_X_LAYER_N_OR_M";
    /**
     * Overwritten by every constructor call, so getLabel reads whichever instance was built last.
     */
    private static CommandReinforcementLayerX13 mInstance = null;

    public CommandReinforcementLayerX13(APosition pPosition, ALoadPanel pParent) {
        super(TEXT_LAYER_N_KEY, Direction.x, pPosition, pParent);
        mInstance = this;
    }

    public static String getLabel(APosition pPosition, String pUnit) {
        if (mInstance == null)
            return null;
        return mInstance.getTextLabel(pPosition, pUnit);
    }

    @Override
    protected String getTextLabel(
            APosition pPosition,
            String pUnit) {
        String label = null;

        if (pPosition.getDecke().equals("DECKE_FLACH"))    // Flache Decke
        {
            // On a flat ceiling, LAGE_ECK and the three one-sided values give the two-value
            // template filled with 2 and 3. LAGE_RAND and any other Lage give the single-value
            // template filled with 3.
            if (pPosition.getLage().equals("LAGE_RAND"))
                label = String.format(ATextResource.getText(TEXT_LAYER_N_KEY), new Integer(3), pUnit);
            else if (pPosition.getLage().equals("LAGE_ECK"))
                label = String.format(ATextResource.getText(TEXT_LAYER_N_OR_M_KEY), new Integer(2), new Integer(3), pUnit);
            else if (
                pPosition.getLage().equals("LAGE_MAUER_EINSEITIG")
                    || pPosition.getLage().equals("LAGE_TRAEGER_EINSEITIG")
                    || pPosition.getLage().equals("LAGE_UNTERZUG_EINSEITIG")) {
                label = String.format(ATextResource.getText(TEXT_LAYER_N_OR_M_KEY), new Integer(2), new Integer(3), pUnit);
            }
            else
                label = String.format(ATextResource.getText(TEXT_LAYER_N_KEY), new Integer(3), pUnit);

        }

        else
        {
            // On a non-flat ceiling only the three one-sided values are told apart; for example, a
            // non-flat LAGE_RAND position yields the single-value template filled with 1 and the
            // unit.
            if (
                pPosition.getLage().equals("LAGE_MAUER_EINSEITIG")
                    || pPosition.getLage().equals("LAGE_TRAEGER_EINSEITIG")
                    || pPosition.getLage().equals("LAGE_UNTERZUG_EINSEITIG")) {
                label = String.format(ATextResource.getText(TEXT_LAYER_N_OR_M_KEY), new Integer(1), new Integer(4), pUnit);
            }
            else
                label = String.format(ATextResource.getText(TEXT_LAYER_N_KEY), new Integer(1), pUnit);
        }

        return label;
    }

    @Override
    public void doIt() {
        doItWithLayer(ADefines.UG_LAYER_X13_Y24);
    }

}
