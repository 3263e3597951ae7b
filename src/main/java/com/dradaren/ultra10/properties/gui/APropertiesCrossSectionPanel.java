/*
 * Properties panel for choosing whether the type toolbar works on the default cross section or a
 * new one. It has two radio buttons, with "new" preselected, and a non-floating toolbar holding
 * four type commands that the panel creates itself. Each click on a radio button recomputes one
 * flag and pushes it to all four commands. The listener hooks and select do nothing, and save
 * always returns true, because the choice takes effect in the commands at once. Button labels are
 * set only by textInit, which the constructor does not call.
 */
package com.dradaren.ultra10.properties.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.gui.ALibPropertiesPanel;

import com.dradaren.ultra10.commands.AToolBarCommandTypB;
import com.dradaren.ultra10.commands.AToolBarCommandTypD0;
import com.dradaren.ultra10.commands.AToolBarCommandTypD1;
import com.dradaren.ultra10.commands.AToolBarCommandTypD2;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;

/**
 * Cross section panel used to edit default cross sections.
 * 
 * 
 */
public class APropertiesCrossSectionPanel extends JPanel
                                          implements ALibPropertiesPanel, ActionListener {

  //-----------------------------------------------------------------------------------------
	//Constants
  //-----------------------------------------------------------------------------------------

  public static final String TITLE_KEY								= "PANEL_PROPERTIES_CROSS_SECTIONS";

	//-----------------------------------------------------------------------------------------
	//Variables
	//-----------------------------------------------------------------------------------------
  
  //Attributes
  
  private JRadioButton                mRadioButtonDefaultCrossSection;
  private JRadioButton                mRadioButtonNewCrossSection;
  
  /**
   * These four fields stay null until initComponent creates them with the argument true;
   * buildToolBar places them and actionPerformed updates them.
   */
  private AToolBarCommandTypB         mCommandTypeB                         = null;
  private AToolBarCommandTypD0        mCommandTypeD0                        = null;
  private AToolBarCommandTypD1        mCommandTypeD1                        = null;
  private AToolBarCommandTypD2        mCommandTypeD2                        = null;

	//-----------------------------------------------------------------------------------------
	//Constructor
	//-----------------------------------------------------------------------------------------

	/**
	 * Cross section panel
	 */
	public APropertiesCrossSectionPanel() {
    
    // Created before initComponent because that method selects, groups and lays out these buttons;
    // if it throws, the buttons still exist for textInit.
    mRadioButtonDefaultCrossSection = new JRadioButton();
    mRadioButtonNewCrossSection     = new JRadioButton();

    try {
      // A failure while building is printed and the error log shown, leaving a partly built panel
      // instead of failing the constructor.
      initComponent();
    }
    catch (Exception ex) {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  
	}

	//-----------------------------------------------------------------------------------------
	//init Methods
	//-----------------------------------------------------------------------------------------
   
	/**
	 * Inits this panel.
	 * @throws Exception  Unexpected exception
	 */
	private void initComponent() throws Exception {

    JPanel     theMainPanel            = null;
    ButtonGroup	radioButtonGroup	= null;
    
    //create toolbar commands
    mCommandTypeB   = new AToolBarCommandTypB(true);
    mCommandTypeD0  = new AToolBarCommandTypD0(true);
    mCommandTypeD1  = new AToolBarCommandTypD1(true);
    mCommandTypeD2  = new AToolBarCommandTypD2(true);
    
    // Initially New cross section is selected
		mRadioButtonNewCrossSection.setSelected(true);
	
		// The group keeps the two buttons exclusive, so selecting one deselects the other.
		radioButtonGroup = new ButtonGroup();
		radioButtonGroup.add(mRadioButtonDefaultCrossSection);
		radioButtonGroup.add(mRadioButtonNewCrossSection);
				 
		theMainPanel = new JPanel();
		theMainPanel.add(buildMainPanel(), BorderLayout.CENTER);
    
		add(theMainPanel);

    //add listeners
    mRadioButtonDefaultCrossSection.addActionListener(this);
    // setSelected does not fire action events, so the commands keep the state their constructors
    // gave them until a button is actually clicked.
    mRadioButtonNewCrossSection.addActionListener(this);

	}
	
	private JComponent buildMainPanel() {
		
    FormLayout        theLayout 									= null;
    PanelBuilder      theBuilder                  = null;
    CellConstraints   theCellConstraints    			= null;
    
		// One content column after a 2dlu gap. Rows 2, 4 and 6 hold the default button, the new
		// button and the toolbar, with 2dlu and 5dlu gaps above them.
		theLayout = new FormLayout("2dlu, pref", "2dlu, pref, 2dlu, pref, 5dlu, pref");
    theBuilder = new PanelBuilder(theLayout);
    theCellConstraints = new CellConstraints();
    
    theBuilder.add(mRadioButtonDefaultCrossSection, theCellConstraints.xy(2, 2));
    theBuilder.add(mRadioButtonNewCrossSection, theCellConstraints.xy(2, 4));
    theBuilder.add(buildToolBar(), theCellConstraints.xy(2, 6));
		
		return theBuilder.getPanel();

	}

	private Component buildToolBar() {
    
    JToolBar  						theToolBar                  = null;
		
		theToolBar = new JToolBar();
		// Not floatable, so the toolbar cannot be dragged out of the properties panel.
		theToolBar.setFloatable(false);

    theToolBar.add(mCommandTypeB);
    theToolBar.add(mCommandTypeD0);
    theToolBar.add(mCommandTypeD1);
    theToolBar.add(mCommandTypeD2);

		return theToolBar;
    
	}
	
  /**
   * Initialize texts in the panel.
   */
  public void textInit() {

    // Labels are set only here; until the container calls textInit, both buttons show no text.
    mRadioButtonDefaultCrossSection.setText(ATextResource.getText("LABEL_PROPERTIES_DEFAULT_CROSS_SECTION"));
    mRadioButtonNewCrossSection.setText(ATextResource.getText("LABEL_PROPERTIES_NEW_CROSS_SECTION"));
    
  }
  
	//-----------------------------------------------------------------------------------------
	//Action Listeners
	//-----------------------------------------------------------------------------------------
   
	/**
	 * Adds the specified action listener to receive action events from this panel.
	 * @param		pActionListener		Action listener
	 */
	public void addActionListener(ALibPropertiesActionListener pActionListener) {
  }

	/**
	 * Adds the specified focus listener to receive focus events from this panel.
	 * @param		pFocusListener		Focus listener
	 */
	public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
  }

	//-----------------------------------------------------------------------------------------
	//Specific Methods
	//-----------------------------------------------------------------------------------------
   
  /**
   * Inits the panel, when one panel is selected in a panelcontainer
   */
  public void select() {

  }

	/**
	 * Save property.
	 * @return		True if data correct and saved, false else
	 */
	public boolean save() {

		// Nothing is stored on save; the flag already reached the commands on each click.
		return true;

	}

  /**
   * Action performed.
   * @param pEvent        action event
   */
	public void actionPerformed(ActionEvent pEvent) {

    JRadioButton          theButton            = null;
		boolean							  theDefaultShapeFlag	 = false;

		// The cast relies on only the two radio buttons registering this panel as their listener.
		theButton = (JRadioButton) pEvent.getSource();
    
		// The flag ends true when the default button was clicked and is selected, or when the new
		// button was clicked and is not selected. Clicking the new button while it is selected
		// leaves the flag false.
		if (theButton == mRadioButtonDefaultCrossSection) {
			if (mRadioButtonDefaultCrossSection.isSelected())
				theDefaultShapeFlag = true;
		}
		else if (theButton == mRadioButtonNewCrossSection) {
			if (!mRadioButtonNewCrossSection.isSelected())
				theDefaultShapeFlag = true;
		}
    
    //update the default shape flag in the command buttons
    mCommandTypeB.setDefaultShape(theDefaultShapeFlag);
    // All four commands get the same flag, so the toolbar types never disagree about the
    // default-shape setting.
    mCommandTypeD0.setDefaultShape(theDefaultShapeFlag);
    mCommandTypeD1.setDefaultShape(theDefaultShapeFlag);
    mCommandTypeD2.setDefaultShape(theDefaultShapeFlag);
      
	}

}
