/*
 * Extends the dynamic row panel with a held position, which subclasses set up through
 * initPanel(APosition).
 */
package com.dradaren.anco2002.gui;

import com.dradaren.anco2002.APosition;

/**
 * Abstrakte Klasse für Eingabe der Deckenparameter
 */
public abstract class ADeckePanel extends ADynamicPanel {

    protected APosition mPosition = null;

    public ADeckePanel() {}

    public abstract void initPanel(APosition pPosition) throws Exception;
}
