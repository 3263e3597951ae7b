/*
 * Shows a combo box for choosing the anchor diameter of a position and keeps it in step with that
 * position. initPanel must be called first: it stores the position, creates the combo box, sets
 * the texts, lays out the row, fills the items from the database and registers for text changes.
 * setFields and setPosition refill the list, but only when the position's HM, DO or module key
 * changed since the last load; the selection is then set to the position's mandatory diameter,
 * falling back to "0". getFields writes the chosen value back into the position, and both
 * directions report the mandatory diameter to the main frame.
 */
package com.dradaren.ancoplus.gui;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.swing.AComboBox;
import ch.aliter.jALib.swing.ATitleBar;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.ADynamicPanel;
import com.dradaren.anco2002.gui.AMainFrameGUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * AncoPlusPanel control panel for the
 * anchor diameters
 */
public class AncoPlusPanel extends ADynamicPanel implements Observer, ADefines{

    
    private static final String TITLE_KEY = "LABEL_ANCOPLUS_TITLE";
    private static final String LABEL_ANCHOR_DIAMETER_KEY = "LABEL_LOAD_ANCHOR_DIAMETER";
    private static final String ANCHOR_DIAMETER_AUTO_KEY = "ANCHOR_DIAMETER_AUTOMATICALLY";
    private JLabel jLabelAnchorDiameter = new JLabel();
    /**
     * This stays null until initPanel runs, so addActionListener, setFields and getFields must not
     * be called before initPanel.
     */
    private AComboBox mComboBoxAnchorDiameter = null;
    
    private APosition mPosition = null;
    private AActionListener mActionListener = null;
    /**
     * These three fields record the position values from the last list load; because mModuleOld
     * starts as null, the first load always fills the list.
     */
    private int mDOold = 0;
    private int mHMold = 0;
    private String mModuleOld = null;
    


    /**
     * initialize all the components and initialize the containers
     * and add the components to the containers
     */
    private void initComponents() {
    	// For example, the module "SIA262-2013" gives the help document name
    	// "Help_SIA262-2013.pdf".
    	String helpDocument = "Help_" + mPosition.getModul() + ".pdf";
    	mComboBoxAnchorDiameter = new AComboBox(helpDocument, "anker");
    	mComboBoxAnchorDiameter.setActionCommand(String.valueOf(COMBO_KEY_ANCOPLUS_ANCHOR_DIAMETER));
    	// The right-to-left orientation together with RightRenderer aligns the diameter values to
    	// the right.
    	mComboBoxAnchorDiameter.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
    	mComboBoxAnchorDiameter.setRenderer(new RightRenderer() );
    	mComboBoxAnchorDiameter.setFocusTraversable(true);
    }


    /**
     * set the language specific texts
     */
    public void textInit() {
        jLabelAnchorDiameter.setText(ATextResource.getText(LABEL_ANCHOR_DIAMETER_KEY));
    }
    
    /**
     * adds an action listener
     *
     * @param   pActionListener A new ActionListener object.
     */
    public void addActionListener(AActionListener pActionListener) {
    	// The listener is stored so that loadAnchorDiameterTable can detach it and attach it again
    	// around a reload.
    	mActionListener = pActionListener;
    	mComboBoxAnchorDiameter.addActionListener( pActionListener);

    }


    /**
     * add a FocusListener (not used by this panel)
     *
     * @param   pfl  the listener
     */
    public void addFocusListener(AFocusListener pfl) {
    }


    /**
     * build the panel structure
     */
    public void buildFrame() {
        // The panel is cleared first so that repeated builds do not add the row twice.
        clearPanel();
        //------------------ANCHOR DIAMETER----------------
        if (mPosition.isVisibleFieldAnchorDiameter()) {
            addRow(jLabelAnchorDiameter, mComboBoxAnchorDiameter);
        }

    }


    /**
     * take the selected anchor diameter from the combo box
     * and store it in the position
     */
    public void getFields() {
        if (mPosition.isVisibleFieldAnchorDiameter()) {
            // The items are numeric strings, so "0" is stored as 0; if nothing is selected,
            // getSelectedItem returns null and parseInt throws a NumberFormatException.
            mPosition.setMandatoryAnchorDiameter(Integer.parseInt( (String) mComboBoxAnchorDiameter.getSelectedItem()));
            writeAnchorDiameterMessage();
        }
    }


    /**
     * initialize the panel for the given position
     *
     * @param   pPosition the actual position
     */
    public void initPanel(APosition pPosition) throws Exception {
        // The position must be stored before initComponents, because the help document name is
        // built from its module.
        if (pPosition == null) {
            throw new IllegalArgumentException("AncoPlusPanel.initPanel: pPosition = null");
        }
        mPosition = pPosition;
        initPanel(new ATitleBar(TITLE_KEY));
        initComponents();
        textInit();
        buildFrame();
        setFields();
        // Registering here means update re-applies the texts whenever the text resources notify a
        // change.
        ATextResource.addObserver(this);
    }


    /**
     * put the position fields in the grid fields
     */
    public void setFields() {
    	loadAnchorDiameterTable();
        writeAnchorDiameterMessage();
    }

    /**
     * loads the possible anchor diameter information in the combo box
     */
    private void loadAnchorDiameterTable() {
    	ADatabase db = AGlobals.getDatabase();
    	// Without a database, neither the items nor the selection are touched.
    	if (db != null) {
            // Detaching the listener keeps removeAllItems, addItem and setSelectedItem from
            // sending action events to it during the reload.
            mComboBoxAnchorDiameter.removeActionListener(mActionListener);
            // For example, if only DO changes from 10 to 12, the cached values are updated and the
            // list is fetched again; if nothing changed, the old items are kept and only the
            // selection is reset.
            if ( mHMold != mPosition.getHM() ||
            	 mDOold != mPosition.getDO() || 
            	 mModuleOld == null ||
            	 !(mModuleOld.equals(mPosition.getModulKey()) ) ) {
                mHMold = mPosition.getHM();
                mDOold = mPosition.getDO();
                mModuleOld = mPosition.getModulKey();

            	mComboBoxAnchorDiameter.removeAllItems();
            	String[] anchorList = db.getAncoPLUSAnchorDiameters( mPosition);
            	
            	for (int ii = 0; ii < anchorList.length; ii++) {
            		mComboBoxAnchorDiameter.addItem(anchorList[ii]);
            	}
            }
            String mandatoryDiameter = String.valueOf( mPosition.getMandatoryAnchorDiameter());
            // A non-editable JComboBox keeps its current selection when the item is not in the
            // list, so this check detects a mandatory diameter that is missing, such as "25", and
            // switches to "0".
            mComboBoxAnchorDiameter.setSelectedItem( mandatoryDiameter);
            String selectedDiameter = (String) mComboBoxAnchorDiameter.getSelectedItem();
            if (!mandatoryDiameter.equals( selectedDiameter)) {
                mComboBoxAnchorDiameter.setSelectedItem( "0");
            }
            mComboBoxAnchorDiameter.addActionListener(mActionListener);
            mComboBoxAnchorDiameter.updateUI();
        	
    	}
    }
    /**
     * get the Anchor combo box Object
     *
     * @return combo box
     */
    public AComboBox getAnchorDiameterComboBox() {
        return mComboBoxAnchorDiameter;
    }


    /**
     * set the current position
     *
     * @param   pPosition the position
     */
    public void setPosition(APosition pPosition) {
        // A null argument keeps the previous position, but the fields are still refreshed from it.
        if (pPosition != null) {
            mPosition = pPosition;
        }
        setFields();
    }


    /**
     * update the texts of this object
     *
     * @param   o   Observable object
     * @param   arg object type
     */
    @Override
    public void update(Observable o, Object arg) {
        textInit();
    }
    
    /**
     * shows the mandatory anchor diameter in the main frame
     */
    private void writeAnchorDiameterMessage() {
    	// The cast requires the global frame object to be an AMainFrameGUI.
    	AMainFrameGUI ancoPLUSFrame = (AMainFrameGUI) ALibGlobals.getFrameObject();
    	ancoPLUSFrame.writeAnchorDiameterMessage( mPosition.getMandatoryAnchorDiameter());
    }
    
	
	/**
	 * Draws list cells so that the value "0" shows the text stored under ANCHOR_DIAMETER_AUTO_KEY,
	 * while every other value shows as it stands.
	 */
	class RightRenderer extends JLabel implements ListCellRenderer {
		public RightRenderer() {
			setOpaque(true);
		}
	
		@Override
		public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if (value != null && value instanceof String) {
				String distance = (String) value;
				if (distance.equals( "0")) {
					setText( ATextResource.getText( ANCHOR_DIAMETER_AUTO_KEY));
				}
				else {
					setText( distance);
				}
				setComponentOrientation( ComponentOrientation.RIGHT_TO_LEFT);
			}		
                        try {
                            // Selected cells use COLOR_SELECTION_BACKGROUND with white text; other
                            // cells take the list's own colours.
                            if (isSelected) {
                                setBackground( COLOR_SELECTION_BACKGROUND);
                                setForeground( Color.WHITE);
                            }
                            else {
                                setBackground( list.getBackground());
                                setForeground( list.getForeground());
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace( System.out);
                        }
			return this;
		}

		
	}
}
