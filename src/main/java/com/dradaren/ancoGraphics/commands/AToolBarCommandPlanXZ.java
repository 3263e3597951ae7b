/*
 * Provides the XZ plan toggle, which sets A3dGraphicsElement.PLAN_XZ while selected and plan 0
 * while deselected. Its singleton is handed to MToolBarCommandPlanXZ on first creation. Unlike the
 * XY command, it is not marked selected at startup. All other behaviour comes from
 * AToolBarCommandPlan.
 */
package com.dradaren.ancoGraphics.commands;

import ch.mbh.graphics3D.commands.I_ToggleCommand3d;
import ch.mbh.graphics3D.commands.MToolBarCommandPlanXZ;

import com.dradaren.ancoGraphics.j3d.A3dGraphicsElement;

import javax.swing.Icon;

public class AToolBarCommandPlanXZ extends AToolBarCommandPlan implements I_ToggleCommand3d
{
    private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_PLAN_XZ";
    private static final String DESCRIPTION_KEY = "DESCRIPTION_BUTTON_PLAN_XZ";

    private static AToolBarCommandPlanXZ mInstance = null;

    /** instance creation method (singleton)
     *
     * @return  instance of AToolBarCommandPlanXZ
     */
    public static AToolBarCommandPlanXZ getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new AToolBarCommandPlanXZ();
            // Runs only when the singleton is first created, so MToolBarCommandPlanXZ holds this
            // instance.
            MToolBarCommandPlanXZ.setInstance(mInstance);
        }
        return mInstance;
    }


    public AToolBarCommandPlanXZ()
    {
        super("ge.planXZ");
    }

    public void doIt()
    {
        super.doIt();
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
        // Plan 0 applies when the button is deselected; changeCurrentPlan(0) therefore deselects
        // this button.
        return 0;
    }

    protected int getSelectedPlan()
    {
        return A3dGraphicsElement.PLAN_XZ;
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
