/*
 * Toolbar command that opens the properties dialog of a special shear head ground-plan shape and,
 * if the dialog is confirmed, adds the shape to the calculation. doIt looks for an existing shear
 * head shape in the current position's draw list, first under "pilz" and then under "pilzF". It
 * starts the new shape from a clone of that shape's data, or from the position alone when neither
 * key is present. While the dialog is open, both search modes of the position are set to
 * automatic, and the user's values are put back afterwards.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.swing.AButton;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilz;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilzSpecialGroundPlan;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.ancoGraphics.commands.AToolBarCommand;

public class AToolBarCommandShearheadSpecial extends AToolBarCommand {

    private static final String TOOLTIP_BUTTON_KEY = "TOOLTIP_BUTTON_SHEAR_HEAD_SPECIAL";
    private static final String DESCRIPTION_BUTTON_KEY = "DESCRIPTION_BUTTON_SHEAR_HEAD_SPECIAL";

    private static AToolBarCommandShearheadSpecial mInstance = null;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static AToolBarCommandShearheadSpecial getInstance() {
        if (mInstance == null)
            mInstance = new AToolBarCommandShearheadSpecial();

        return mInstance;
    }

    private AToolBarCommandShearheadSpecial() {
        super("pilzSpecial", ADefines.MAIN_CLASS.getName(), false);

        setShortDescription(TOOLTIP_BUTTON_KEY);
        setLongDescription(DESCRIPTION_BUTTON_KEY);
        setToolBarID("Z");
        setAddToButtonGroup(true);

        createButton();
    }

    /**
     * Unlike the private constructor, this one uses a different command name, sets no descriptions
     * or toolbar ID and creates no button.
     */
    public AToolBarCommandShearheadSpecial(boolean pHasSelectedIcon) {
        super("202", ADefines.MAIN_CLASS.getName(), pHasSelectedIcon);
    }

    /**
     * When a button component exists it is enabled directly; otherwise the request goes to the
     * superclass.
     */
    public void setEnabled(boolean pIsEnabled) {
        AButton button = (AButton) getComponent();
        if (button == null)
            super.setEnabled(pIsEnabled);
        else
            button.setEnabled(pIsEnabled);
    }

    public void doIt() {

        APosition position = (APosition) ALibGlobals.getProjectNode();

        ADrawList drawList = position.getDrawList();
        // "pilzF" is only tried when nothing is stored under "pilz", so a "pilz" shape takes
        // precedence when both exist.
        AShapeStahlpilz sPF = (AShapeStahlpilz) drawList.getElement("pilz");

        if (sPF == null) {
            sPF = (AShapeStahlpilz) drawList
                    .getElement("pilzF");
        }

        AShapeStahlpilzSpecialGroundPlan newShearHeadShape = null;
        if (sPF != null) {
            // The cloned shear head data give the new shape its own starting values, taken from
            // the existing shape.
            AStahlpilz newShearHead = (AStahlpilz) sPF.getStahlpilz().clone();

            newShearHeadShape = new AShapeStahlpilzSpecialGroundPlan(
                    newShearHead, position);
        } else {
            newShearHeadShape = new AShapeStahlpilzSpecialGroundPlan(position);
        }

        AMainFrameGUI gui = (AMainFrameGUI) ALibGlobals.getFrameObject();
        // The focus is moved and the calculation is refreshed before the dialog opens.
        gui.setFocus(4);
        gui.updateCalculation(true);

        // Making this shape independant of users selected settings
        int zeusDistanceGMode = position.getZeusDistanceGMode();
        int zeusDesignMode = position.getZeusDesignMode();
        position.setZeusDistanceGMode(AStahlpilz.SEARCH_MODE_DISTANCE_G_AUTOMATICALLY);
        position.setZeusDesignMode(AStahlpilz.SEARCH_MODE_DESIGN_AUTOMATICALLY);

        // The shape is added only when showProperties returns true; on cancel nothing is added,
        // but the modes are still restored below.
        if (newShearHeadShape.showProperties()) {

            // saveMessage and restoreMessage bracket addStahlpilzSpecial, so the position's
            // message is put back once the add has run.
            position.saveMessage();

            ACalculation.addStahlpilzSpecial(newShearHeadShape);

            position.restoreMessage();
        }

        // Restores the two modes saved before the dialog; an exception thrown in between would
        // skip this and leave both modes on automatic.
        position.setZeusDistanceGMode(zeusDistanceGMode);
        position.setZeusDesignMode(zeusDesignMode);
    }

    /**
     * Left empty, so this command cannot be reversed through the command interface.
     */
    public void undoIt() {
    }
}
