/*
 * Provides the 3D plan toggle, which sets A3dGraphicsElement.PLAN_3D while selected and plan 0
 * while deselected. The singleton is handed to MToolBarCommandPlan3d once, when first created.
 * switch3d and switch2d follow the same automatic on and off rule as the grid command: switch3d
 * acts only from off, and switch2d reverses only a switch3d. Both change the button through
 * setSelected and not through doIt.
 */
package com.dradaren.ancoGraphics.commands;

import ch.mbh.graphics3D.commands.I_ToggleCommand3d;
import ch.mbh.graphics3D.commands.MToolBarCommandPlan3d;

import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.j3d.A3dGraphicsElement;

import javax.swing.Icon;

public class AToolBarCommandPlan3d extends AToolBarCommandPlan implements I_ToggleCommand3d
{
    private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_3D";
    private static final String DESCRIPTION_KEY = "DESCRIPTION_BUTTON_3D";
    private static final int SWITCHED_OFF = 0;
    private static final int SWITCHED_ON_AUTOMATIC = 1;
    private static final int SWITCHED_ON_MANUAL = 2;
    /**
     * Set to AUTOMATIC by switch3d and back to OFF by switch2d.
     */
    private int switchedOnMode = SWITCHED_OFF;

    private AEditor mEditor = null;

    private static AToolBarCommandPlan3d mInstance = null;

    /** instance creation method (singleton)
     *
     * @return  instance of AToolBarCommandPlan3d
     */
    public static AToolBarCommandPlan3d getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new AToolBarCommandPlan3d();
            // Runs only when the singleton is first created, so MToolBarCommandPlan3d receives
            // this exact instance.
            MToolBarCommandPlan3d.setInstance(mInstance);
        }
        return mInstance;
    }


    public AToolBarCommandPlan3d()
    {
        // Goes through the String constructor, so the button is registered with
        // addPlanToggleButton.
        super("ge.plan3d");
    }

    public void doIt()
    {
        super.doIt();
    }


    public void setEditor(AEditor pEditor)
    {
        mEditor = pEditor;
    }


    public void switch3d()
    {
        // A call while the mode is already on does nothing.
        if (switchedOnMode == SWITCHED_OFF)
        {
            switchedOnMode = SWITCHED_ON_AUTOMATIC;
            setSelected(true);
        }
    }


    public void switch2d()
    {
        // Only an automatic switch-on is reversed; the mode stays OFF otherwise.
        if (switchedOnMode == SWITCHED_ON_AUTOMATIC)
        {
            switchedOnMode = SWITCHED_OFF;
            setSelected(false);
        }
    }

    protected String getToolTip()
    {
        return TOOLTIP_KEY;
    }

    protected String getDescription()
    {
        return DESCRIPTION_KEY;
    }

    protected int getPlan()
    {
        return 0;
    }

    protected int getSelectedPlan()
    {
        return A3dGraphicsElement.PLAN_3D;
    }

    protected Icon getIcon()
    {
        return null;
    }

    protected Icon getSelectedIcon()
    {
        return null;
    }
}
