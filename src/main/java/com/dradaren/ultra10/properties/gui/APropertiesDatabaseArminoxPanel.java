/*
 * Properties panel that shows an empty table inside a 500 by 300 scroll pane, with a 10-pixel
 * margin, on the west side of a BorderLayout. The constructor builds the components and then calls
 * textInit, which is empty. Any exception during construction is only printed. The listener hooks
 * and select do nothing, and save always returns true, so the panel holds no settings to store.
 */
package com.dradaren.ultra10.properties.gui;

import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.gui.ALibPropertiesPanel;

import com.dradaren.ultra10.AUltra10Globals;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

public class APropertiesDatabaseArminoxPanel extends JPanel implements ALibPropertiesPanel {

  //-----------------------------------------------------------------------------------------
	//Constants
  //-----------------------------------------------------------------------------------------

	public static final String TITLE_KEY						= "PANEL_PROPERTIES_DATABASE_ARMINOX";

	//-----------------------------------------------------------------------------------------
	//Variables
	//-----------------------------------------------------------------------------------------

	//Table
	private JTable														mArminoxTable										= null;

	//-----------------------------------------------------------------------------------------
	//Constructors
	//-----------------------------------------------------------------------------------------

	public APropertiesDatabaseArminoxPanel() {
				
		super();
	
		try {
            			
			initComponents();
            
			textInit();
            
		}
		catch (Exception ex) {
			// A failure leaves the panel partly built. The exception is printed, but unlike the
			// cross-section panel, no error log is shown.
			ex.printStackTrace();
		}

	}

	//-----------------------------------------------------------------------------------------
	//init Methods
	//-----------------------------------------------------------------------------------------

	private void initComponents() throws Exception {

		AUltra10Globals.getDatabase();

		//Creating of the Table
		mArminoxTable = new JTable();
								
		//Layout
		
		setLayout(new BorderLayout());
		// WEST keeps the built panel at its preferred width on the left instead of stretching it
		// across the container.
		add(buildPanel(), BorderLayout.WEST);
				
	}

	private JComponent buildPanel() {

		JScrollPane  						theScrollPanel							= null;
		
		theScrollPanel = new JScrollPane();
		// Fixes the preferred visible area at 500 by 300 pixels; the table scrolls inside it.
		theScrollPanel.setPreferredSize(new Dimension(500, 300));
		// Removes the scroll pane's default outline; the visible margin comes from the builder's
		// border instead.
		theScrollPanel.setBorder(BorderFactory.createEmptyBorder());
		// Adding the table to the viewport makes it the scrolled view.
		theScrollPanel.getViewport().add(mArminoxTable, null);
        
        
		//Creating the final panel holding the scroll pane
		FormLayout							theLayout										= null;
		PanelBuilder				  	theFinalPanelBuilder				= null;
		CellConstraints					theCellConstraints    			= null;

		// A single preferred-size cell that holds the scroll pane.
		theLayout = new FormLayout("pref", "pref");
		theFinalPanelBuilder = new PanelBuilder(theLayout);
		// 10-pixel margin on all four sides of the scroll pane.
		theFinalPanelBuilder.setBorder(new EmptyBorder(10, 10, 10, 10));
		theCellConstraints = new CellConstraints();
		theFinalPanelBuilder.add(theScrollPanel, theCellConstraints.xy(1, 1));
		return theFinalPanelBuilder.getPanel();

	}

	public void textInit() {
		
	}

	//-----------------------------------------------------------------------------------------
	//Action Listeners
	//-----------------------------------------------------------------------------------------

	public void addActionListener(ALibPropertiesActionListener pActionListener) {
	}

	public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
	}

	//-----------------------------------------------------------------------------------------
	//Specific Methods
	//-----------------------------------------------------------------------------------------

	public void select() {

	}

	/**
	 * Nothing here is editable, so saving always succeeds.
	 */
	public boolean save() {
		return true;
	}
	
}
