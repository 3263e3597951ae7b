/*
 * Shows one shared borderless popup below an input field, listing integers so the user can pick
 * one. openDialog creates that instance on the application frame the first time it is called.
 * After that it acts as a toggle: a call while the popup is showing hides it instead of reopening
 * it. open fills the list, positions and sizes the window, preselects the field's current value
 * and attaches the listeners. Picking an entry writes it back to the field through valueChanged,
 * and both a selection and a focus loss end in close. mInputField holds the field from the latest
 * open call, and close and valueChanged act on it.
 */
package com.dradaren.ancotube.gui.controls;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A dropdownlist based on a jwindow
 */
public class AListWindow extends JWindow implements ListSelectionListener, FocusListener
{
    public static final Color COLOR_SELECTION_BACKGROUND = new Color(0, 0, 150);
    /**
     * Background that open gives the list.
     */
    public static final Color COLOR_FOCUS = new Color(250, 250, 150);
	
    /**
     * The same list component is reused for every open call; only its data is replaced.
     */
    private JList<Integer> mList = new JList<Integer>();
    private AInputField mInputField = null;
    /**
     * Shared popup, created on the first openDialog call and kept for all later calls.
     */
    private static AListWindow mInstance = null;
    
	private AListWindow(Frame pParent)
	{
	    super(pParent);
	}
	
	public static void openDialog(AInputField pInputField, Vector<Integer> listData)
	{
        if (mInstance == null)
        {
            mInstance = new AListWindow(ALibGlobals.getFrame());
        }
        
        // Toggle auf / Zu
        if (mInstance.isShowing())
        {
            mInstance.setVisible(false);
        }
        else
        {
            mInstance.open(pInputField, listData);
        }
	}
	
	/**
	 * Does nothing before the first openDialog call, because no window exists yet.
	 */
	public static void closeDialog()
	{
        if (mInstance != null)
        {
            mInstance.setVisible(false);
        }
	}
	
	/**
	 * Show the list.
	 * 
	 * @param pInputField the related inputfield
	 * @param listData the data for showing in the list box
	 */
	private void open(AInputField pInputField, Vector<Integer> listData)
	{
        // Daten setzen
        mList.setListData(listData);
        
        // Parent
        mInputField = pInputField;

        // Koordinaten setzen
        int x = pInputField.getLocationOnScreen().x;
        // Puts the window's top edge at the field's bottom edge, so a field at screen y 100 with
        // height 20 puts the list at y 120.
        int y = pInputField.getLocationOnScreen().y + pInputField.getHeight();
        
        setLocation(x , y);        
        
        // Grösse wird anhand der Werte im Feld ermittelt
        int listSize = listData.size();
        mList.setVisibleRowCount(listSize);
        // Height of rows 0 to listSize-1 together; the window gets this height plus 8 pixels and
        // the field's width.
        int listHeight = mList.getCellBounds(0,listSize-1).height;    
        
        setSize(new Dimension(pInputField.getWidth(),listHeight+8));

        // Wert selektieren
        Integer fieldValue = Integer.valueOf(pInputField.getIntegerValue());
        
        // Preselects the field's current value and scrolls it into view; if the value is not in
        // the list, no entry is selected.
        mList.setSelectedValue(fieldValue, true);
        mList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mList.addListSelectionListener(this);
    
        mList.setBackground(COLOR_FOCUS);
        mList.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        Container contentPane = getContentPane();        
        contentPane.add(mList);
        mList.addFocusListener(this);
        
	    super.setVisible(true);
	}
	
	/**
	 * Close the list
	 */
	private void close()
	{
        // Focus goes back to the field before hiding, so the field rather than the popup holds
        // focus afterwards.
        mInputField.requestFocus();
        setVisible(false);
	}

    /**
     * The valuchanged Listener
     */
    public void valueChanged(ListSelectionEvent pEvent)
    {
		// Only an Integer selection is written to the field, but close runs after every selection
		// event, even one with nothing selected.
		Object item = mList.getSelectedValue();
		
        if ((item != null) && (item instanceof Integer))
		{
            // Wert setzen
            Integer newValue = (Integer)item;
            if (mInputField != null)
            {
                mInputField.setValue(newValue.intValue());    
            }
            
		}    
        close();
    }

    public void focusGained(FocusEvent e)
    {
    }

    public void focusLost(FocusEvent e)
    {
        // Clicking outside the list takes its focus, which closes the popup the same way a
        // selection does.
        close();
    }
}
