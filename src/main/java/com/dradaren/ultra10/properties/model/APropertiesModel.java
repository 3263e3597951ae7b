/*
 * Builds, once per run, the properties dialog. The private constructor takes the global properties
 * object, obtains the shared properties frame for it and registers panels on that frame, wiring
 * one action listener and one focus listener into the panels that take them. Bits of the
 * properties' access key decide which optional panels are added, while the graphics panel and the
 * database panels are always added. Callers reach the model through getInstance. showPropertyFrame
 * loads the user panel's fields from the properties before showing the frame, and saveFields
 * writes them back.
 */
package com.dradaren.ultra10.properties.model;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.gui.ALibPropertiesFrame;

import com.dradaren.ancoGraphics.properties.AGraphicPropertiesPanel;
import com.dradaren.ultra10.properties.control.APropertiesActionListener;
import com.dradaren.ultra10.properties.dao.AProperties;
import com.dradaren.ultra10.properties.gui.APropertiesCrossSectionPanel;
import com.dradaren.ultra10.properties.gui.APropertiesDatabaseArminoxPanel;
import com.dradaren.ultra10.properties.gui.APropertiesDatabasePanel;
import com.dradaren.ultra10.properties.gui.APropertiesDatabasePerminoxPanel;
import com.dradaren.ultra10.properties.gui.APropertiesDatabaseUltra10Panel;
import com.dradaren.ultra10.properties.gui.APropertiesUserPanel;

public class APropertiesModel {
    
    /**
     * Created on the first getInstance call and kept for the rest of the run, so the set of panels
     * is fixed by the access key read at that moment.
     */
    private static APropertiesModel mInstance = null;
    
    private ALibPropertiesFrame mPropertiesFrame = null;
    private AProperties mProperties = null;
    /**
     * Stays null unless the access key has bit 0x1000 set, which is why showPropertyFrame and
     * saveFields check for null before using it.
     */
    private APropertiesUserPanel mPropertiesUserPanel = null;

    private APropertiesModel(){
               
        mProperties = (AProperties)ALibGlobals.getProperties();
        
        // Read once here. For example, key 0x3000 adds both the system and vendor panels, 0x1000
        // adds only the system ones, and 0 leaves just the graphics and database panels.
        long key = mProperties.getAccessKey();
        
        mPropertiesFrame = ALibPropertiesFrame.getInstance(mProperties); 
        // These two listener instances are shared by every panel that registers listeners below,
        // so events from any panel reach the same objects.
        APropertiesActionListener actionListener = new APropertiesActionListener(mProperties, this);
        ALibPropertiesFocusListener focusListener = new ALibPropertiesFocusListener(mProperties);
        
        actionListener.setGUI(mPropertiesFrame);
        mPropertiesFrame.addActionListener(actionListener);
        mPropertiesFrame.addFocusListener(focusListener);
        
        // system configuration access
        if((key&0x1000L)!=0L){
           
            mPropertiesFrame.addSystemPanel();
            
            mPropertiesUserPanel = new APropertiesUserPanel();
            mPropertiesFrame.addPropertyPanel(
            		"PANEL_PROPERTIES_USER", 
                    mPropertiesUserPanel);
            mPropertiesUserPanel.addActionListener(actionListener);
            mPropertiesUserPanel.addFocusListener(focusListener);
        }
        
        // do always (default)
        AGraphicPropertiesPanel graphicPropertiesPanel = new AGraphicPropertiesPanel(mProperties);
        mPropertiesFrame.addPropertyPanel(
                "LABEL_PROPERTIES_SYSTEM_TITLE", 
                graphicPropertiesPanel);
        graphicPropertiesPanel.addActionListener(actionListener);

        // vendor configuration access
        if((key&0x2000L)!=0L){
            
        	mPropertiesFrame.addVendorPanel();
            
            APropertiesCrossSectionPanel propertiesCrossSectionPanel = new APropertiesCrossSectionPanel();
            mPropertiesFrame.addPropertyPanel(
                    "PANEL_PROPERTIES_CROSS_SECTIONS", 
                    propertiesCrossSectionPanel);
            propertiesCrossSectionPanel.addActionListener(actionListener);
            propertiesCrossSectionPanel.addFocusListener(focusListener);
        }
        
        APropertiesDatabasePanel propertiesDatabasePanel = new APropertiesDatabasePanel();
        mPropertiesFrame.addPropertyPanel(
        		"PANEL_PROPERTIES_DATABASE", 
                propertiesDatabasePanel);
        propertiesDatabasePanel.addActionListener(actionListener);
        propertiesDatabasePanel.addFocusListener(focusListener);
        
        APropertiesDatabaseUltra10Panel propertiesDatabaseUltra10Panel = new APropertiesDatabaseUltra10Panel();
        // The three database sub-panels pass the key of the database panel registered just above
        // as their second argument, so they are added after it.
        mPropertiesFrame.addPropertyPanel(
                "PANEL_PROPERTIES_DATABASE_ULTRA10", 
                "PANEL_PROPERTIES_DATABASE",
                propertiesDatabaseUltra10Panel, 
                false);
        
        APropertiesDatabaseArminoxPanel propertiesDatabaseArminoxPanel = new APropertiesDatabaseArminoxPanel();
        mPropertiesFrame.addPropertyPanel(
                "PANEL_PROPERTIES_DATABASE_ARMINOX", 
                "PANEL_PROPERTIES_DATABASE",
                propertiesDatabaseArminoxPanel, 
                false);
        
        APropertiesDatabasePerminoxPanel propertiesDatabasePerminoxPanel = new APropertiesDatabasePerminoxPanel();
        mPropertiesFrame.addPropertyPanel(
                "PANEL_PROPERTIES_DATABASE_PERMINOX", 
                "PANEL_PROPERTIES_DATABASE",
                propertiesDatabasePerminoxPanel, 
                false);
        
        // Runs only after every panel has been added to the frame.
        ATextResource.refresh();
    }
    
    public static APropertiesModel getInstance(){
        
        if(mInstance==null){
            
            mInstance = new APropertiesModel();
        }
        return mInstance;
    }
    
    /**
     * shows the property frame with all gui elements.
     */
    public void showPropertyFrame() {
        
        if(mPropertiesUserPanel!=null){
        	// The user panel is reloaded from the properties each time the frame is shown.
        	mPropertiesUserPanel.setFields(mProperties);
        }
    	
        mPropertiesFrame.validate();
        mPropertiesFrame.setVisible(true);

    }

    /**
     * saves the current field values in the gui to the properties of the model.
     *
     */
    public void saveFields() {
        
        // Only the user panel is written back here; when it was never created, the call does
        // nothing.
        if(mPropertiesUserPanel!=null){
            mPropertiesUserPanel.saveFields(mProperties);
        }
    }

}
