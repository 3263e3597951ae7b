/*
 * Plan-toggle command that supplies its parent class with view numbers, icons and text keys: plan
 * 1 with icons/planSeitenriss.gif when not selected, and plan 2 with icons/planGrundriss.gif when
 * selected. getInstance returns one shared instance.
 */
package com.dradaren.anco2002.commands;

import com.dradaren.anco2002.ADefines;
import com.dradaren.ancoGraphics.commands.AToolBarCommandPlan;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class AToolBarCommandView2d extends AToolBarCommandPlan {

    private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_PLAN";

    private static final String DESCRIPTION_KEY = "DESCRIPTION_BUTTON_PLAN";

    private static AToolBarCommandView2d mInstance = null;

    public static AToolBarCommandView2d getInstance() {
        if (mInstance == null)
            mInstance = new AToolBarCommandView2d();
        return mInstance;
    }

    /**
     * The constructor adds nothing; the settings come from the overridden methods below.
     */
    private AToolBarCommandView2d() {
    }

    /**
     * Each call builds a new ImageIcon from the class-path resource.
     */
    protected Icon getIcon() {
        return new ImageIcon(ADefines.MAIN_CLASS
                .getResource("icons/planSeitenriss.gif"));
    }

    protected int getPlan() {
        return 1;
    }

    protected Icon getSelectedIcon() {
        return new ImageIcon(ADefines.MAIN_CLASS
                .getResource("icons/planGrundriss.gif"));
    }

    protected int getSelectedPlan() {
        return 2;
    }

    /**
     * Both text methods return resource keys, not the displayed text.
     */
    protected String getDescription() {
        return DESCRIPTION_KEY;
    }

    protected String getToolTip() {
        return TOOLTIP_KEY;
    }

}
