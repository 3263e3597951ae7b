package com.dradaren.anco2002.commands;

import ch.aliter.jALib.commands.ACommand;

import javax.swing.JCheckBox;

/**
 * A_CommandResultSolution.java
 * <p>
 * Beschreibung: Abstrakte Kommandoklasse fuer die Resultate, die eine Checkbox ansteuert
 *
 */
public abstract class A_CommandResultSolution extends ACommand {
    /**
     * Static, so one flag is shared by every subclass instance; it is set before a programmatic
     * click and consumed once in doClick.
     */
    protected static boolean mDoItCalled = false;

    private JCheckBox mCheckBox = null;

    public void doClick() {
        if (mCheckBox != null) {
            // Clears the flag so that only the one click that doIt caused is skipped, and the
            // checkbox is not clicked back.
            if (mDoItCalled) {
                mDoItCalled = false;
            } else    // click not triggered by doIt
                mCheckBox.doClick();
        }
    }

    public void setCheckBox(JCheckBox pCheckBox) {
        mCheckBox = pCheckBox;
    }


    public void undoIt() {
            // Nothing
    }
}
