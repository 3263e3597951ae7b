package com.dradaren.anco2002.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADatabase.AStahlpilz;
import com.dradaren.ancoGraphics.gui.APropertyPanel;

import javax.swing.JLabel;

/**
 * Input panel of a special shear head (ZEUS), shown in the property dialog of
 * AShapeStahlpilzSpecialGroundPlan. The user enters the ZEUS type; the panel parses it into the
 * shear head given to setValues and lets the calculation module test it
 * (ACalculation.testShearHeadSpecial).
 */
public class AStahlpilzSpecialPanel extends APropertyPanel
{
    private static final String ERROR_INVALID_TYPE_KEY = "ERROR_INVALID_SHEARHEAD_SPECIAL_TYPE";

    private JLabel mLabelType = new JLabel("ZEUS");
    private AInputField mFieldType = new AInputField("", 15);

    private AStahlpilz mShearHead = null;
    private String mErrorMessage = "";

    /**
     * Only the type field is placed. setValues must run before isShearHeadOK, which works on the
     * shear head given there.
     */
    public AStahlpilzSpecialPanel()
    {
        super();
        addRow(mLabelType, mFieldType);
    }

    /**
     * Shows the shear head, which the later checks work on.
     * @param pShearHead the shear head of the shape
     */
    public void setValues(AStahlpilz pShearHead)
    {
        mShearHead = pShearHead;
        String type = pShearHead.getTyp();
        // A head without a type shows an empty field.
        mFieldType.setValue(type == null ? "" : type);
        mErrorMessage = "";
    }

    /**
     * Takes the entered type over into the shear head, parses it and tests it with the
     * calculation module.
     * @return true if the type is valid and the module accepts the shear head
     */
    public boolean isShearHeadOK()
    {
        // Surrounding blanks are dropped. An empty entry fails at once and leaves the shear head
        // unchanged.
        String type = mFieldType.getText().trim();
        if (type.length() == 0)
        {
            mErrorMessage = ATextResource.getText(ERROR_INVALID_TYPE_KEY);
            return false;
        }
        // The type is stored before parsing, so getShearHead returns the entered type even when
        // parsing fails.
        mShearHead.setTyp(type);
        if (!mShearHead.parseType(type))
        {
            mErrorMessage = mShearHead.getErrorMessage();
            return false;
        }
        boolean isOK = ACalculation.testShearHeadSpecial(mShearHead);
        // On failure the message is the one the check left in the shear head.
        mErrorMessage = isOK ? "" : mShearHead.getErrorMessage();
        return isOK;
    }

    /**
     * @return the reason why the last isShearHeadOK() failed; empty if none is known
     */
    public String getErrorMessage()
    {
        return mErrorMessage == null ? "" : mErrorMessage;
    }

    /**
     * @return the shear head with the entered type
     */
    public AStahlpilz getShearHead()
    {
        return mShearHead;
    }
}
