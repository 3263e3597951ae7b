/*
 * Read-only properties panel that shows the version and file name of the global database in two
 * non-editable text fields, each with a label beside it. The constructor reads the database once,
 * lays out a two-by-two grid on the west side, and then sets the labels from text-resource keys
 * through textInit. Nothing can be changed here, so save always reports success, and the listener
 * hooks and select do nothing.
 */
package com.dradaren.ultra10.properties.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.aliter.jALib.properties.gui.ALibPropertiesPanel;

import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.database.ADatabase;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class APropertiesDatabasePanel extends JPanel implements ALibPropertiesPanel {

  //-----------------------------------------------------------------------------------------
	//Constants
  //-----------------------------------------------------------------------------------------

	public static final String TITLE_KEY						= "PANEL_PROPERTIES_DATABASE";

	/**
	 * Resource keys that textInit looks up to label the version row and the file name row.
	 */
	private static final String LABEL_DATABASE_VERSION_KEY	= "LABEL_PROPERTIES_DATABASE_VERSION";
	private static final String LABEL_DATABASE_FILENAME_KEY	= "LABEL_PROPERTIES_DATABASE_FILENAME";
	
	//-----------------------------------------------------------------------------------------
	//Variables
	//-----------------------------------------------------------------------------------------

	//Attributes
	
	private JLabel						mDatabaseVersionLabel								= new JLabel();
	private JLabel						mDatabasePathLabel									= new JLabel();

	/**
	 * Created at declaration, so the fields exist before initComponents fills them and before
	 * buildPanel places them.
	 */
	private JTextField					mDatabaseVersionTextField						= new JTextField();
	private JTextField					mDatabasePathTextField							= new JTextField();

	//-----------------------------------------------------------------------------------------
	//Constructors
	//-----------------------------------------------------------------------------------------

	public APropertiesDatabasePanel() {
		
		super();
		
		try {
			
			// Fields are filled and laid out before textInit sets the labels. An exception from
			// either step is printed and ends construction early.
			initComponents();
            
			textInit();
            
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	//-----------------------------------------------------------------------------------------
	//init Methods
	//-----------------------------------------------------------------------------------------

	private void initComponents() throws Exception {

		ADatabase 				theDatabase = null;
		
		// If this returns null, the next call throws. The constructor catches that exception, so
		// no layout is added to the panel.
		theDatabase = AUltra10Globals.getDatabase();

		//Fields
		
		mDatabaseVersionTextField.setEditable(false);
		// Both values are read once, at construction; later database changes show only in a newly
		// built panel.
		mDatabaseVersionTextField.setText(theDatabase.getDatabaseVersion());
		
		mDatabasePathTextField.setEditable(false);
		mDatabasePathTextField.setText(theDatabase.getDatabaseFilename());

		//Layout

		setLayout(new BorderLayout());
		add(buildPanel(), BorderLayout.WEST);

	}

	private JComponent buildPanel() {

		FormLayout				theLayout								= null;
		PanelBuilder			theLabelPanelBuilder					= null;
		CellConstraints   		theCellConstraints						= null;

		// Labels go in column 1 and fields in column 3, with a 4dlu gap between. Rows 1 and 3 hold
		// version and file name, with a 2dlu gap between them.
		theLayout = new FormLayout("pref, 4dlu, pref", "pref, 2dlu, pref");
		theLabelPanelBuilder = new PanelBuilder(theLayout);
		// 10-pixel margin around the grid on every side.
		theLabelPanelBuilder.setBorder(new EmptyBorder(10, 10, 10, 10));
		theCellConstraints = new CellConstraints();
		theLabelPanelBuilder.add(mDatabaseVersionLabel, theCellConstraints.xy(1, 1));
		theLabelPanelBuilder.add(mDatabasePathLabel, theCellConstraints.xy(1, 3));
		theLabelPanelBuilder.add(mDatabaseVersionTextField, theCellConstraints.xy(3, 1));
		theLabelPanelBuilder.add(mDatabasePathTextField, theCellConstraints.xy(3, 3));
		
		return theLabelPanelBuilder.getPanel();
		
	}

	public void textInit() {

		// Only the labels are set here; the field contents come from initComponents.
		mDatabaseVersionLabel.setText(ATextResource.getText(LABEL_DATABASE_VERSION_KEY));
		mDatabasePathLabel.setText(ATextResource.getText(LABEL_DATABASE_FILENAME_KEY));
		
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
	 * The fields are read-only, so there is nothing to save and the call always succeeds.
	 */
	public boolean save() {
		return true;
	}

}
