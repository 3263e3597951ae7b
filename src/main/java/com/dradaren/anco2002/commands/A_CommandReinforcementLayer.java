/*
 * Abstract base for commands that set the reinforcement layer type of a position in one direction,
 * x or y. The label comes from the position's UG type: getUnit turns it into a unit text, and the
 * subclass's getTextLabel combines that unit with the position. getLabel also stores the result as
 * the command's name, and textInit and update rebuild it. doItWithLayer writes the layer type for
 * subclasses. It then refreshes the parent load panel's label for an AProperties position, or
 * triggers recalculation in the main frame otherwise.
 */
package com.dradaren.anco2002.commands;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommand;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.gui.ALoadPanel;
import com.dradaren.anco2002.gui.AMainFrameGUI;

import java.util.Observable;

public abstract class A_CommandReinforcementLayer extends ACommand {

    // keys of the text-resources
    protected static final String TEXT_UNIT_PERCENT_KEY = "LABEL_LOAD_UG_UNIT_PERCENT";

    protected static final String TEXT_UNIT_DIAMDIST_KEY = "LABEL_LOAD_UG_UNIT_DIAMDIST";

    protected static final String TEXT_UNIT_NUMBERDIAM_KEY = "LABEL_LOAD_UG_UNIT_DIAMNUMBER";

    protected static final String TEXT_UNIT_CM2_KEY = "LABEL_LOAD_UG_UNIT_CM2";

    protected static final String TEXT_UNIT_MM2_KEY = "LABEL_LOAD_UG_UNIT_MM2";

    protected enum Direction {x, y};

    /**
     * Set only in the constructor; when true, setPosition ignores new positions for the whole life
     * of the command.
     */
    private boolean mIsProperties = false;

    private APosition mPosition = null;

    private ALoadPanel mParent = null;

    private Direction mDirection = null;

    public A_CommandReinforcementLayer(String pName, Direction pDirection,
            APosition pPosition, ALoadPanel pParent) {

        // pName is a text-resource key, and its text is the command's name only until textInit
        // replaces it with the built label.
        super(ATextResource.getText(pName), false);

        mDirection = pDirection;
        mPosition = pPosition;
        mParent = pParent;

        // getLabel runs here, so pPosition must be non-null, and the subclass's getTextLabel runs
        // before the subclass's own fields are initialized.
        textInit();

        if (pPosition instanceof AProperties)
            mIsProperties = true;
    }

    /**
     * Only non-AProperties positions can be replaced, and the label is not rebuilt here.
     */
    public void setPosition(APosition pPosition) {
        // Position for Properties is not changeable!!
        if (!mIsProperties) {
            mPosition = pPosition;
        }
    }

    private boolean isDirectionX() {
        // A null direction compares unequal to x, so it is treated as y.
        return mDirection == Direction.x ? true : false;
    }

    public String getLabel() {
        String unit = getUnit(mPosition.getUGType());
        String label = getTextLabel(mPosition, unit);

        this.setName(label);
        return label;
    }

    protected abstract String getTextLabel(APosition pPosition, String pUnit);

    /**
     * A UG type matching no case leaves the unit null, and getTextLabel receives that null.
     */
    private String getUnit(int pUGType) {
        String unit = null;

        switch (pUGType) {

            case ADefines.UG_PERCENT:
                unit = ATextResource.getText(TEXT_UNIT_PERCENT_KEY);
                break;

            case ADefines.UG_DIAM_DIST:
            case ADefines.UG_POST_DIAM_DIST:
                unit = ATextResource.getText(TEXT_UNIT_DIAMDIST_KEY);
                break;

            case ADefines.UG_CM2:
                unit = ATextResource.getText(TEXT_UNIT_CM2_KEY);
                break;

            case ADefines.UG_MM2:
                unit = ATextResource.getText(TEXT_UNIT_MM2_KEY);
                break;

            case ADefines.UG_DIAM_NUMBER:
                // Traeger and Unterzug positions get the same result: number-of-diameters text in
                // x and diameter-distance text in y. Any other position gets number-of-diameters
                // text in both directions, so a Traeger layer in y shows the DIAMDIST text.
                if (ACalculation.isTraeger(mPosition.getLage())) {
                    if (isDirectionX())
                        unit = ATextResource.getText(TEXT_UNIT_NUMBERDIAM_KEY);
                    else
                        unit = ATextResource.getText(TEXT_UNIT_DIAMDIST_KEY);
                } else if (ACalculation.isUnterzug(mPosition.getLage())) {

                    if (isDirectionX())
                        unit = ATextResource.getText(TEXT_UNIT_NUMBERDIAM_KEY);
                    else
                        unit = ATextResource.getText(TEXT_UNIT_DIAMDIST_KEY);
                } else {
                    unit = ATextResource.getText(TEXT_UNIT_NUMBERDIAM_KEY);
                }

                break;

        }

        return unit;
    }

    /**
     * The layer type is set and the position marked as changed before any refresh, so the label or
     * recalculation sees the new value.
     */
    protected void doItWithLayer(int pLayerType) {

        mPosition.setUGLayerType(pLayerType);
        mPosition.setChanged(true);
        if (this.mIsProperties) {
            // mParent is only used here, in the AProperties case.
            mParent.setLabelUG();
        } else {
            AMainFrameGUI ancoPLUSFrame = (AMainFrameGUI) ALibGlobals
                    .getFrameObject();
            ancoPLUSFrame.updateCalculation(true);
            ancoPLUSFrame.setChangedGlobal(true);
        }
    }

    public void undoIt() {
    }

    /**
     * Any notification, whatever o and arg are, rebuilds the label.
     */
    public void update(Observable o, Object arg) {
        textInit();
    }

    public void textInit() {
        getLabel();
    }

}
