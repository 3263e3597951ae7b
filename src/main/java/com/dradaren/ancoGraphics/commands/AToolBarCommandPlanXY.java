/*
 * Provides the XY plan toggle, which sets A3dGraphicsElement.PLAN_XY while selected and plan 0
 * while deselected. Its singleton is marked selected at startup and handed to
 * MToolBarCommandPlanXY, both only on first creation. All behaviour beyond the plan numbers and
 * text keys comes from AToolBarCommandPlan.
 */
package com.dradaren.ancoGraphics.commands;

import ch.mbh.graphics3D.commands.I_ToggleCommand3d;
import ch.mbh.graphics3D.commands.MToolBarCommandPlanXY;

import com.dradaren.ancoGraphics.j3d.A3dGraphicsElement;

import javax.swing.Icon;

public class AToolBarCommandPlanXY extends AToolBarCommandPlan implements I_ToggleCommand3d
{
    private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_PLAN_XY";
    private static final String DESCRIPTION_KEY = "DESCRIPTION_BUTTON_PLAN_XY";

    private static AToolBarCommandPlanXY mInstance = null;

    /** instance creation method (singleton)
     *
     * @return instance of AToolBarCommandPlanXY
     */
    public static AToolBarCommandPlanXY getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new AToolBarCommandPlanXY();
            // Only the first getInstance call marks the button selected at startup; instances from
            // the public constructor are not marked.
            mInstance.setSelectedAtStartup(true);
            MToolBarCommandPlanXY.setInstance(mInstance);
        }
        return mInstance;
    }


    public AToolBarCommandPlanXY()
    {
        super("ge.planXY");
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
        // Plan 0 applies when the button is deselected, matching the XZ and 3D commands.
        return 0;
    }

    protected int getSelectedPlan()
    {
        return A3dGraphicsElement.PLAN_XY;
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
