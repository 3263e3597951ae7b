package com.dradaren.anco2002.AProperties.gui;

import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;

import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.AProperties.AProperties;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * APropertiesMiscPanel
 */
public abstract class APropertiesMiscPanel extends JPanel implements Observer
{
    /**
     * Set by subclasses; no initialization happens here.
     */
    protected AProperties mProperties = null;

    /**
     * initComponents
     *
     * @throws Exception
     */
    protected abstract void initComponents() throws Exception;

    /**
     * textInit
     */
    public abstract void textInit();

    /**
     * addFocusListener
     *
     * @param focusListener
     */
    public abstract void addFocusListener(
            AFocusListener focusListener);

    /**
     * addActionListener
     *
     * @param actionListener
     */
    public abstract void addActionListener(
            ALibPropertiesActionListener actionListener);

    /**
     * setFields
     */
    public abstract void setFields();

    /**
     * getFields
     */
    public abstract void getFields();

    /**
     * update
     *
     * @param o   the observable object.
     * @param arg an argument passed to the <code>notifyObservers</code> method.
     */
    public void update(Observable o, Object arg)
    {
        // Observers re-read their texts on any notification, regardless of the argument.
        textInit();
    }
}
