/*
 * Swing panel that edits one APosition's new position name, customer position name and support
 * count, and offers it in two layouts: a labelled expanded form and a narrow compressed column.
 * Each layout is built on its first request. getExpandedPanel and getCompressedPanel set
 * mIsCompressed, copy the name texts across from the other layout, copy over the Calculate
 * button's enabled state, and make that layout's Calculate button the root pane's default button.
 * setFields copies the position into the fields and getFields writes them back. For AncoplusSchub
 * positions that are neither Traeger nor Unterzug, the count is kept in thousandths and shown as a
 * decimal, so 1500 shows as 1.50.
 */
package com.dradaren.anco2002.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.project.gui.I_PositionPanel;
import ch.aliter.jALib.swing.AButton;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.commands.ACommandCalculate;
import com.dradaren.anco2002.commands.ACommandSaveNew;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class APositionPanel extends JPanel implements I_PositionPanel,ADefines {

	/**
	 * Resource keys that textInit passes to ATextResource.getText for the labels and the Delete
	 * button text.
	 */
	private static final String LABEL_POSITION_NAME_KEY          = "LABEL_POSITION_NAME";
	private static final String LABEL_POSITION_NAME_CUSTOMER_KEY = "LABEL_POSITION_NAME_CUSTOMER";
	private static final String LABEL_NUMBER_METERS_KEY          = "LABEL_NUMBER_METERS";
	private static final String LABEL_POSITION_NUMBER_KEY        = "LABEL_POSITION_NUMBER";
	private static final String LABEL_TRAEGER_NUMBER_KEY        = "LABEL_TRAEGER_NUMBER";
	private static final String LABEL_UNTERZUG_NUMBER_KEY        = "LABEL_UNTERZUG_NUMBER";
	private static final String BUTTON_DELETE_POSITION_KEY       = "BUTTON_DELETE_POSITION";
	

	private JLabel          mLabelPositionName = new JLabel();
	private JLabel          mLabelCustomerPositionName = new JLabel();
	private JLabel          mLabelSupportNumber = new JLabel();
	/**
	 * Only the expanded layout contains this field, but getFields reads it in both modes; its
	 * field ID switches between FOCUS_SCHUB_NUMBER_METERS and FOCUS_SUPPORT_NUMBER with the
	 * position kind.
	 */
	private AInputField     mInputFieldSupportNumber = null;
	
	// Expanded panel
	private JPanel          mExpandetPanel = null;
	private AButton         mExpandedButtonDelete = null;
	private AButton         mExpandedButtonSaveNew = null;
	private AButton         mExpandedButtonCalculate = null;
	private AInputField     mExpandedInputFieldPositionName = null;
	private AInputField     mExpandedInputFieldCustomerPositionName = null;
	
	// Compressed panel
	private JPanel          mCompressedPanel = null;
	private AButton     	mCompressedButtonSaveNew = null;
	private AButton         mCompressedButtonCalculate = null;
	private AInputField 	mCompressedInputFieldPositionName = null;
	private AInputField     mCompressedInputFieldCustomerPositionName = null;
	
	/**
	 * The position being edited; setPosition replaces it and refreshes the fields.
	 */
	private APosition mPosition = null;

	/**
	 * Set by getCompressedPanel and cleared by getExpandedPanel; it selects which name fields
	 * getFields reads and which buttons setButtonNewEnabled and setDefaultButton act on.
	 */
	private boolean mIsCompressed = false;
   
	//_________________________________________________________________________
	public APositionPanel(APosition pPosition) 
	{
		// Exceptions are printed and the error log is shown instead of being thrown; if
		// initComponents fails, the panel is not registered with AGlobals.
		try
		{
			mPosition = pPosition;
			
			initComponents();
			// Registration happens only after every component exists.
			AGlobals.setPositionPanel(this);
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

    //-----------------------------------------------------------------------
    private void initComponents() throws Exception
    {
    	this.mExpandedButtonDelete = new AButton();
    	
    	// Expanded buttons get commands built with true and compressed ones get commands built
    	// with false.
    	this.mExpandedButtonSaveNew = new AButton(new ACommandSaveNew(true));
    	this.mExpandedButtonCalculate = new AButton(new ACommandCalculate(true));
    	
    	this.mCompressedButtonSaveNew = new AButton(new ACommandSaveNew(false));
    	this.mCompressedButtonCalculate = new AButton(new ACommandCalculate(false));
    	
    	if (mPosition.isAncoplusSchub())
    	{
        	// For an AncoplusSchub position that is not Traeger or Unterzug, a count below 10 is
        	// overwritten on the position itself with 1000, so the field starts at 1.00; for
        	// example, 3 becomes 1000.
        	if (!ACalculation.isTraegerOrUnterzug(mPosition.getLage()) && mPosition.getNumberOfSupports() < 10)
        	{
        		mPosition.setNumberOfSupports(1000);
        	}
        	
        	// Dividing by 1000. gives the decimal view in "#0.00" format; for example, 2500 shows
        	// as 2.50.
        	mInputFieldSupportNumber = new AInputField(mPosition.getNumberOfSupports()/1000.,7,"#0.00");
        	mInputFieldSupportNumber.setFieldID(ADefines.FOCUS_SCHUB_NUMBER_METERS);
    	}
    	else
    	{
        	mInputFieldSupportNumber = new AInputField(mPosition.getNumberOfSupports(),7);
        	mInputFieldSupportNumber.setFieldID(ADefines.FOCUS_SUPPORT_NUMBER);
    	}
    	
    	// Name fields start empty; textInit and setFields fill them later.
    	mExpandedInputFieldPositionName = new AInputField("",10);
    	mExpandedInputFieldPositionName.setFieldID(ADefines.FOCUS_POSITION_NAME);

    	mExpandedInputFieldCustomerPositionName = new AInputField("",10);
    	mExpandedInputFieldCustomerPositionName.setFieldID(ADefines.FOCUS_POSITION_NAME_CUSTOMER);

    	// Compressed fields get a column count of 2; buildCompressedPanel later fixes their width
    	// in pixels.
    	mCompressedInputFieldPositionName = new AInputField("",2);
    	mCompressedInputFieldPositionName.setFieldID(ADefines.FOCUS_POSITION_NAME);

    	mCompressedInputFieldCustomerPositionName = new AInputField("",2);
    	mCompressedInputFieldCustomerPositionName.setFieldID(ADefines.FOCUS_POSITION_NAME_CUSTOMER);
    }
    
    //-----------------------------------------------------------------------
    private JPanel buildExpandedPanel()
    {
    	// Components layout
    	mExpandedInputFieldPositionName.setHorizontalAlignment(JTextField.RIGHT);
    	mExpandedInputFieldCustomerPositionName.setHorizontalAlignment(JTextField.RIGHT);
    
    	// The icon is loaded as a resource relative to MAIN_CLASS.
    	ImageIcon imageDelete = new ImageIcon(MAIN_CLASS.getResource("icons/delete.gif"));
    	mExpandedButtonDelete.setIcon(imageDelete);
    	mExpandedButtonDelete.setActionCommand(String.valueOf(ADefines.ACTION_DELETE_POSITION));
    	// Delete starts disabled when the expanded panel is built; callers enable it through
    	// setButtonDeleteEnabled.
    	setButtonDeleteEnabled(false);
    	
    	// Save-new and Calculate get a preferred height of 50 and span both form columns below.
    	mExpandedButtonSaveNew.setPreferredSize(new Dimension(-1,50));
    	mExpandedButtonSaveNew.setRolloverEnabled(false);

    	mExpandedButtonCalculate.setFont(new Font("Dialog", Font.BOLD, 12));
    	mExpandedButtonCalculate.setPreferredSize(new Dimension(-1,50));
    	mExpandedButtonCalculate.setMargin(new Insets(1,1,1,1));
    	mExpandedButtonCalculate.setRolloverEnabled(false);
    	
    	// Construct the panel based on the jgoodies forms api
    	// Columnspecification
    	String columnSpecs = "0dlu, pref, 4dlu, pref";
    
        // Gap rows and pref rows alternate, so content row N sits on grid row 2N (2, 4 … 12). In
        // the same way, labels go in column 2 and fields in column 4.
        String rowSpecs =   "0dlu, pref, " // Row 1
                          + "1dlu, pref, " // Row 2
                          + "1dlu, pref, " // Row 3
	                      + "10dlu, pref, " // Row 4
                          + "2dlu, pref, " // Row 5
                          + "2dlu, pref";  // Row 6

        FormLayout layout = new FormLayout(columnSpecs, rowSpecs);
        PanelBuilder builder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();

	    // Row 1
	    builder.add(mLabelPositionName, cc.xy(2, 2));
	    builder.add(mExpandedInputFieldPositionName, cc.xy(4, 2));
	    
	    // Row 2
    	AProperties props = (AProperties)ALibGlobals.getProperties();
    	// The customer-name row is filled only when the access key has bit 0x4000 set; otherwise
    	// grid row 4 stays empty.
    	if ((props.getAccessKey() & 0x4000L) != 0L)
    	{
		    builder.add(mLabelCustomerPositionName, cc.xy(2, 4));
		    builder.add(mExpandedInputFieldCustomerPositionName, cc.xy(4, 4));
    	}
	    
	    // Row 3
	    builder.add(mLabelSupportNumber, cc.xy(2, 6));
	    // Only this layout shows the support-number field.
	    builder.add(mInputFieldSupportNumber, cc.xy(4, 6));
	    
	    // Row 4
		builder.add(mExpandedButtonDelete, cc.xywh(2, 8, 3, 1));
		
	    // Row 5
		builder.add(mExpandedButtonSaveNew, cc.xywh(2, 10, 3, 1));
		
	    // Row 6
	    builder.add(mExpandedButtonCalculate, cc.xywh(2, 12, 3, 1));
	    
	    return builder.getPanel();
    }
    
    //-----------------------------------------------------------------------
    private JPanel buildCompressedPanel()
    {
		// One pixel width shared by the compressed column's name field and its buttons.
		int width = 24;
		
    	// Components layout
    	mCompressedInputFieldPositionName.setHorizontalAlignment(JTextField.RIGHT);
    	mCompressedInputFieldPositionName.setPreferredSize(new Dimension(width,20));

    	mCompressedInputFieldCustomerPositionName.setHorizontalAlignment(JTextField.RIGHT);

    	mCompressedButtonSaveNew.setBorderPainted(false);
    	mCompressedButtonSaveNew.setPreferredSize(new Dimension(width,32));
    	
    	mCompressedButtonCalculate.setBorderPainted(false);
    	mCompressedButtonCalculate.setPreferredSize(new Dimension(width,32));

		// Construct the panel based on the jgoodies forms api
    	// Columnspecification
    	String columnSpecs = "0dlu, pref";
    
        // The last spec is a trailing 10dlu gap that holds no component.
        String rowSpecs =   "0dlu, pref, " // Row 1
                          + "1dlu, pref, " // Row 2
                          + "2dlu, pref, " // Row 3
	                      + "10dlu, pref, " // Row 4
                          + "10dlu";  // Row 5
  
        FormLayout layout = new FormLayout(columnSpecs, rowSpecs);
        PanelBuilder builder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();

	    // Row 1
	    builder.add(mCompressedInputFieldPositionName, cc.xy(2, 2));
	    
	    // Row 2
    	AProperties props = (AProperties)ALibGlobals.getProperties();
    	// Same access-key bit check as in the expanded layout; without it the customer-name field
    	// is left out.
    	if ((props.getAccessKey() & 0x4000L) != 0L)
    	{
		    builder.add(mCompressedInputFieldCustomerPositionName, cc.xy(2, 4));
    	}
	    
	    // Row 3
		builder.add(mCompressedButtonSaveNew, cc.xy(2, 6));
		
	    // Row 4
	    builder.add(mCompressedButtonCalculate, cc.xy(2, 8));
		
	    return builder.getPanel();
    }

    //-----------------------------------------------------------------------
    public void textInit()
    {
    	// Called on the first expanded build, and by setPosition for AncoplusSchub positions. The
    	// support label is chosen from the position kind: Traeger, Unterzug, meters for other
    	// AncoplusSchub positions, otherwise position number.
    	mLabelPositionName.setText(ATextResource.getText(LABEL_POSITION_NAME_KEY));
    	mLabelCustomerPositionName.setText(ATextResource.getText(LABEL_POSITION_NAME_CUSTOMER_KEY));
    	
    	if (mPosition.isAncoplusSchub())
    	{
    		if (ACalculation.isTraeger(mPosition.getLage()))
    		{
    			mLabelSupportNumber.setText(ATextResource.getText(LABEL_TRAEGER_NUMBER_KEY));
    		}
    		else if (ACalculation.isUnterzug(mPosition.getLage()))
    		{
    			mLabelSupportNumber.setText(ATextResource.getText(LABEL_UNTERZUG_NUMBER_KEY));
    		}
    		else
    		{
    			mLabelSupportNumber.setText(ATextResource.getText(LABEL_NUMBER_METERS_KEY));
    		}
    	}
    	else
    	{
        	mLabelSupportNumber.setText(ATextResource.getText(LABEL_POSITION_NUMBER_KEY));
    	}
    	
    	// Only the position name is set here, and in both layouts' fields even if the compressed
    	// panel has not been built yet; the customer name comes from setFields.
    	mExpandedInputFieldPositionName.setText(mPosition.getNewPositionName());
    	mCompressedInputFieldPositionName.setText(mPosition.getNewPositionName());
    	mExpandedButtonDelete.setText(ATextResource.getText(BUTTON_DELETE_POSITION_KEY));
    }

	//-----------------------------------------------------------------------
	public void addActionListener(AActionListener pActionListener)
	{
		// Only the Delete button gets the listener; the save-new and Calculate buttons act through
		// the commands they were built with.
		mExpandedButtonDelete.addActionListener(pActionListener);
	}

	//-----------------------------------------------------------------------
	public void addFocusListener(AFocusListener pFocusListener)
	{
		try
		{
			// Only the expanded name fields and the support-number field are registered; the
			// compressed fields are not.
			pFocusListener.addComponent(mExpandedInputFieldPositionName);
			pFocusListener.addComponent(mExpandedInputFieldCustomerPositionName);
			pFocusListener.addComponent(this.mInputFieldSupportNumber);
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

    //-----------------------------------------------------------------------
    // Set the dialog fields from the position fields
    public void setFields()
    {	
    	// With no position, nothing is copied.
    	if (mPosition != null)
    	{
        	mExpandedInputFieldPositionName.setValue(mPosition.getNewPositionName());
        	mCompressedInputFieldPositionName.setValue(mPosition.getNewPositionName());
        	
        	mExpandedInputFieldCustomerPositionName.setValue(mPosition.getCustomerPositionName());
        	mCompressedInputFieldCustomerPositionName.setValue(mPosition.getCustomerPositionName());
    		int number = mPosition.getNumberOfSupports();
        	if (mPosition.isAncoplusSchub())
        	{
        		if (ACalculation.isTraegerOrUnterzug(mPosition.getLage()))
        		{
        			// Traeger and Unterzug show a whole count; 1000 (the meter default set in
        			// initComponents) and 0 both display as 1. The field ID is reset because
        			// setPosition can bring a position of a different kind into the same field.
        			number = (number == 1000 || number == 0)  ? 1 : number;
        			mInputFieldSupportNumber.setValue(number);
        			mInputFieldSupportNumber.setFieldID(ADefines.FOCUS_SUPPORT_NUMBER);
        		}
        		else
        		{
        			// A count of 0 becomes 1000 and shows as 1.00; 1750 shows as 1.75.
        			number = number == 0 ? 1000 : number;
        			mInputFieldSupportNumber.setValue(number/1000.);
        			mInputFieldSupportNumber.setFieldID(ADefines.FOCUS_SCHUB_NUMBER_METERS);
        		}
        	}
        	else
        	{
        		// Plain counts show 0 as 1.
        		number = number == 0 ? 1 : number;
        		mInputFieldSupportNumber.setValue(number);
        		mInputFieldSupportNumber.setFieldID(ADefines.FOCUS_SUPPORT_NUMBER);
        	}
    	}
    }

    //-----------------------------------------------------------------------
    // Set the position fields from the dialog fields
    public void getFields()
    {	
    	if (mPosition != null)
    	{
    		if (mPosition.isAncoplusSchub())
        	{
        		if (ACalculation.isTraegerOrUnterzug(mPosition.getLage()))
        		{
        			mPosition.setNumberOfSupports(mInputFieldSupportNumber.getIntegerValue());
        		}
        		else
        		{
        			// Converts back to thousandths by truncating toward zero; for example, 1.25
        			// stores 1250.
        			mPosition.setNumberOfSupports((int)(mInputFieldSupportNumber.getDoubleValue() * 1000));
        		}
        	}
        	else
        	{
        		mPosition.setNumberOfSupports(mInputFieldSupportNumber.getIntegerValue());
        	}

    		// Names are read only from the active layout; switching layouts copies the texts
    		// across, so the inactive fields can be out of date.
    		if (mIsCompressed)
    		{
    			mPosition.setNewPositionName(mCompressedInputFieldPositionName.getText());
    			mPosition.setCustomerPositionName(mCompressedInputFieldCustomerPositionName.getText());
    		}
    		else
    		{
    			mPosition.setNewPositionName(mExpandedInputFieldPositionName.getText());
    			mPosition.setCustomerPositionName(mExpandedInputFieldCustomerPositionName.getText());
    		}
    	}
    }

    //-----------------------------------------------------------------------
    public void setDefaultButton()
    {
		// Picks the Calculate button of whichever layout is active.
		if (mIsCompressed)
		{
			setDefaultButton(mCompressedButtonCalculate);
		}
		else
		{
			setDefaultButton(mExpandedButtonCalculate);
		}
    }
    
    //-----------------------------------------------------------------------
    private void setDefaultButton(final AButton pButton)
    {
        // Runs later on the event thread, after the current event, typically after the returned
        // panel has been placed in a window. If the button still has no root pane, the call does
        // nothing.
        SwingUtilities.invokeLater(new Runnable()
                {
                    public void run() 
                    {
                    	JRootPane rootPane = pButton.getRootPane();
                    	if (rootPane != null)
                    	{
                    		rootPane.setDefaultButton(pButton);
                    	}
                    }
                });
    }
    
    //-----------------------------------------------------------------------
    public void setButtonNewEnabled(boolean pIsEnabled)
    {
    	// Only the active layout's button changes; the other layout's button keeps its state.
    	if (mIsCompressed)
    	{
            mCompressedButtonSaveNew.setEnabled(pIsEnabled);
    	}
    	else
    	{
            mExpandedButtonSaveNew.setEnabled(pIsEnabled);
    	}
    }

    //-----------------------------------------------------------------------
    public void setButtonDeleteEnabled(boolean pIsEnabled)
    {
		// Delete exists only in the expanded layout, so mIsCompressed is not checked.
		mExpandedButtonDelete.setEnabled(pIsEnabled);
    }
    
    //-----------------------------------------------------------------------
    public void setPosition(APosition pPosition)
    {
        mPosition = pPosition;
        // The fields are refreshed every time, but the labels only for AncoplusSchub positions.
        setFields();
        if (mPosition.isAncoplusSchub()) textInit(); // Update the labels
    }

    //-----------------------------------------------------------------------
	public JPanel getExpandedPanel() 
	{		
		// textInit runs only on the first build; later calls take over the compressed Calculate
		// button's enabled state.
		mIsCompressed = false;
		if (this.mExpandetPanel == null)
		{
			mExpandetPanel = buildExpandedPanel();
			textInit(); // Set the text
		}
		else
		{
			mExpandedButtonCalculate.setEnabled(mCompressedButtonCalculate.isEnabled());
		}
		
    	// Carries the names typed in the compressed layout over to the expanded one.
    	mExpandedInputFieldPositionName.setText(mCompressedInputFieldPositionName.getText());
    	mExpandedInputFieldCustomerPositionName.setText(mCompressedInputFieldCustomerPositionName.getText());
		
		setDefaultButton(mExpandedButtonCalculate);
		
		return this.mExpandetPanel;
	}

    //-----------------------------------------------------------------------
	public JPanel getCompressedPanel() 
	{
		// The compressed layout has no labels, so textInit is not called here.
		mIsCompressed = true;
		if (this.mCompressedPanel == null)
		{
			mCompressedPanel = buildCompressedPanel();
		}
		else
		{
        	mCompressedButtonCalculate.setEnabled(mExpandedButtonCalculate.isEnabled());
		}
		
    	// Carries the names typed in the expanded layout over to the compressed one.
    	mCompressedInputFieldPositionName.setText(mExpandedInputFieldPositionName.getText());
    	mCompressedInputFieldCustomerPositionName.setText(mExpandedInputFieldCustomerPositionName.getText());

    	setDefaultButton(mCompressedButtonCalculate);
    	
		return this.mCompressedPanel;
	}
}
