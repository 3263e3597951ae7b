package com.dradaren.ancoGraphics.gui;

import ch.aliter.jALib.swing.AToolBar;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.properties.ADefaultToolBarList;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JPanel;

/**
 * Container which shows all toolbars of the object.
 */
public class AToolBarPanel extends JPanel implements Runnable, ComponentListener
{
    //#fields
    private static final int MIN_HEIGHT = 240;

    protected ADefaultToolBarList mToolBarList = null;
    protected AToolBar[] mToolBars = null;
    protected int mEditorHeight = 0;

    /**
     * Initializes variables and GUI-Components
     */
    public AToolBarPanel()
    {
        initToolBars();
    }

    /**
     * Initialize the GUI-Components
     */
    protected void initToolBars()
    {
        // Klasse AToolBarPanel
        this.setLayout(new GridLayout(1, 0));
    }

    /**
     * Add the available toolbars to the panel
     */
    protected void addToolBars()
    {
        if(mToolBarList == null)
            mToolBarList = new ADefaultToolBarList();
        // alle toolbars initialisieren/hinzufuegen
        mToolBars = mToolBarList.getToolBarList(mEditorHeight);
        int columns = mToolBars.length;
        // The toolbars are added in reverse order, so the last one in the array comes first in the
        // grid.
        for(int ii = columns-1; ii >=0 ; ii--)
        {
            AToolBar toolBar = mToolBars[ii];
            toolBar.validate();
            this.add(toolBar);
        }
        // The text is refreshed after the toolbars are added, so the newly built buttons get their
        // labels.
        mToolBarList.refreshTextStrings();
        revalidate();
    }

    /**
     * Remove all toolbar from the panel
     */
    private void removeToolBars()
    {
        removeAll();
    }

    /**
     * Repaint all toolbars
     */
    public void repaintToolBars()
    {
        if(mToolBars != null)
        {
            for (int ii = 0; ii < mToolBars.length; ii++)
                mToolBars[ii].repaint();
        }
    }

    /**
     * Refresh toolbar-panel, if there is not enough space in panel
     */
    @Override
    public void run()
    {
        refreshToolBars();
    }

    /**
     * Refresh toolbar-panel, if there is not enough space in panel
     */
    public void refreshToolBars()
    {
        // At a height of MIN_HEIGHT (240) or less the toolbars are neither rebuilt nor removed, so
        // the toolbars from the last rebuild stay in place.
        if (mEditorHeight > MIN_HEIGHT)
        {
            removeToolBars();
            addToolBars();
        }
    }

    /**
     * Load text of toolbar-buttons
     */
    public void textInit()
    {
        if(mToolBarList != null)
            mToolBarList.refreshTextStrings();
    }

    /**
     * Add given action-listener to all toolbar-buttons
     * --
     * @param pGraphicsListener     action listener to add
     */
    public void addEditorToolBarActionListener(ADefaultGraphicsListener pGraphicsListener)
    {
        if(mToolBarList != null)
            mToolBarList.addEditorToolBarActionListener(pGraphicsListener);
    }

    /**
     * Mark the toolbutton with the given action-command
     * --
     * @param pKey      Action-command of selected button
     * --
     * @return          Last selected component
     */
    public Component registerSelectedButton(String pKey)
    {
        // The toolbar list must already be set or built, or this throws a NullPointerException.
        return mToolBarList.registerSelectedButton(pKey);
    }

    /**
     * Methode setToolBarList
     * Setzt die Toolleiste.
     *
     * @param pToolBarList  neue Toolleiste
     */
    public void setToolBarList(ADefaultToolBarList pToolBarList)
    {
        mToolBarList = pToolBarList;
    }

    /**
     * Return the current toolbar-list
     * --
     * @return      current toolbar-list
     */
    public ADefaultToolBarList getToolBarList()
    {
        return mToolBarList;
    }


    /**
     * Resize event of the toolbar
     * --
     * @param pEvent    event object
     */
    @Override
    public void componentResized(ComponentEvent pEvent)
    {
        if(pEvent.getID() == ComponentEvent.COMPONENT_RESIZED)
        {
            // The height is stored before the refresh because addToolBars passes it to the toolbar
            // list.
            mEditorHeight = this.getHeight();
            refreshToolBars();
        }
    }

    /**
     * Moved event of the toolbar
     * --
     * @param pEvent    event object
     */
    @Override
    public void componentMoved(ComponentEvent pEvent)
    {
    }

    /**
     * Show event of the toolbar
     * --
     * @param pEvent    event object
     */
    @Override
    public void componentShown(ComponentEvent pEvent)
    {
    }

    /**
     * Hidden event of the toolbar
     * --
     * @param pEvent    event object
     */
    @Override
    public void componentHidden(ComponentEvent pEvent)
    {
    }
}
