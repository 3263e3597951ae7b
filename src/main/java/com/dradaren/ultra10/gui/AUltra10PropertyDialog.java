package com.dradaren.ultra10.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.ultra10.AUltra10Globals;
import com.dradaren.ultra10.database.ADatabase;
import com.dradaren.ultra10.database.Ultra10;
import com.dradaren.ultra10.database.Ultra10Length;
import com.dradaren.ultra10.model.ADataSummeryTableModel;
import com.dradaren.ultra10.model.AStockList;
import com.dradaren.ultra10.model.AUltra10Model;
import com.dradaren.ultra10.project.APosition;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog to set and reset the 'Ultra10' properties of
 * a project position (APosition) like 
 * 	Numer of Ultra10 in the wall, 
 * 	Ultra10 Type, Ultra10 Length, Ultra10 Ca
*/
public class AUltra10PropertyDialog extends JDialog 
	implements 
		ActionListener,
	 	FocusListener, 
		ListSelectionListener,
	 	ItemListener {
	
	private static final String ACTION_OK 		= "OK";
	private static final String ACTION_CANCEL 	= "CANCEL";

	private JButton mButtonOK 					= new JButton();
	private JButton mButtonCancel 				= new JButton();

	// Label Components
	private JLabel mLabelUltraNumber 			= new JLabel();
	private JLabel mLabelUltraType 				= new JLabel();
	private JLabel mLabelUltraMR 				= new JLabel();
	private JLabel mLabelMR 					= new JLabel();
	private JLabel mLabelUltraLengthList 	= new JLabel();
	private JLabel mLabelUltraLengthListLegend 	= new JLabel();
	private JLabel mLabelUltraLength 			= new JLabel();
	private JLabel mLabelMinLength 				= new JLabel();
	private JLabel mLabelCa 					= new JLabel();
	private JLabel mLabelCaIntervall 			= new JLabel();
	private JLabel mLabelStatus 				= new JLabel();

	// PropertyDialog-Infoarea for Help Messages
	private JTextArea mTextAreaHelpMessage		= new JTextArea(); 
	// Field Input Components
	private AInputField mInputFieldUltraNumber 	= null;
	private JComboBox mComboBoxUltraType 			= null;
	private AInputField mInputFieldMR 			= null;
	private JList mUltraLengthList 			= null;
	private AInputField mInputFieldUltraLength 	= null;
	private AInputField mInputFieldCa 			= null;
	private AInputField mInputFieldStatus 		= null;

	// Saved position values, restored if the dialog is cancelled
	private Ultra10 mSaveUltra10 = null;
	private int mSaveUltra10Number;
	private Ultra10Length mSaveUltra10Length;
	private int mSaveCa;
	private String mSaveUltra10Status;
	private String mSaveErrorMessage;
	private boolean mSaveSelected;
	
	// Variable for remember if an user length will be createn 
	private boolean mIsCreatedSpecialLength = false;

	// The position 
	private APosition mPosition = null;
	// The Ultra10-TableModel
	private ADataSummeryTableModel mDataSummeryTableModel = null;

	public AUltra10PropertyDialog(JFrame pFrame) {
		
		// The dialog is modal, so the caller blocks until OK or Cancel closes it.
		super(pFrame, "", true);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK) ;

		try {
			initComponents();
			textInit();
			pack();
		}
		catch(Exception e) {
			// Build errors are logged but not rethrown, so the dialog can still appear half built.
			e.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	private void initComponents()  throws Exception {
				
		// Window-Position
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(dim.width / 3, dim.height / 3);

		// Button-OK
		mButtonOK.setPreferredSize(new Dimension(100, 27));			
		mButtonOK.setActionCommand(ACTION_OK);
		mButtonOK.addActionListener(this);
		// Enter is bound for the whole window, so it confirms even while an input field has focus.
		// That field's focusLost may not have run yet, so its typed value may not be in the
		// position.
		mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_OK);
		mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK) {
			@Override
			public void actionPerformed(ActionEvent evt) {
				AUltra10PropertyDialog.this.buttonOK_actionPerformed(evt);
			}
		});
		
		// Button-Cancel
		mButtonCancel.setPreferredSize(new Dimension(100, 27));	
		mButtonCancel.setActionCommand(ACTION_CANCEL);
		mButtonCancel.addActionListener(this);
		// Escape, in the same way, cancels from anywhere in the dialog and restores the saved
		// values.
		mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
		mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL) {
			@Override
			public void actionPerformed(ActionEvent evt) {
				AUltra10PropertyDialog.this.buttonCancel_actionPerformed(evt);
			}
		});
		
		// Database Reference
		ADatabase database = AUltra10Globals.getDatabase();

		// Init TextArea Component
		mTextAreaHelpMessage.setPreferredSize(new Dimension(300, 60));
		mTextAreaHelpMessage.setEditable(false);
		mTextAreaHelpMessage.setLineWrap(true);
		mTextAreaHelpMessage.setWrapStyleWord(true);				
		// The help area takes the label background so it reads as information rather than as an
		// input field.
		mTextAreaHelpMessage.setBackground(mLabelUltraNumber.getBackground());
		mTextAreaHelpMessage.setBorder(BorderFactory.createLoweredBevelBorder());

		// Init Input-Field Components
		mInputFieldUltraNumber = new AInputField(0, 4);		
		mInputFieldUltraNumber.addFocusListener(this);

		// Init ComboBox Ultra10 Types
		mComboBoxUltraType =  new JComboBox(database.getUltra10Table());
		
		// Init Ultra10 Length list
		mUltraLengthList = new JList();
		mUltraLengthList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);				
		mUltraLengthList.setVisibleRowCount(5);
		mUltraLengthList.setCellRenderer(new LengthListCellRenderer());
		mUltraLengthList.addListSelectionListener(this);

		// Input-Field Ultra10 Length
		mInputFieldUltraLength = new AInputField(0, 4);		
		mInputFieldUltraLength.addFocusListener(this);
		
		// Input-Field Ultra10 MR-Value
		mInputFieldMR = new AInputField(0.0, 4, "#0.00");
		mInputFieldMR.setEditable(false);
		
		// Input-Field Ultra10 Ca
		mInputFieldCa = new AInputField(0, 4);		
		mInputFieldCa.addFocusListener(this);

		// Status-Field
		mInputFieldStatus = new AInputField("", 4);		
		mInputFieldStatus.setEditable(false);
		mInputFieldStatus.setHorizontalAlignment(SwingConstants.CENTER);

		// Panel for the buttons
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(mButtonOK);
		buttonPanel.add(mButtonCancel);

		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		mainPanel.setLayout(new BorderLayout(5, 5));
		mainPanel.add(this.buildPanel(), BorderLayout.NORTH);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		
		Container contentPane = getContentPane();
		contentPane.add(mainPanel);		
	}

	private JComponent buildPanel() {

		// this define the layout-rows
		FormLayout layout = new FormLayout(
				"2dlu, pref, 5dlu, 50dlu, 5dlu, pref, 0:grow",
				"5dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 10dlu, pref, " +
				"fill:pref:grow, 2dlu, pref, 10dlu, pref, 10dlu, pref");	
		
		// Create a builder that assists in creating the panel
		PanelBuilder builder = new PanelBuilder(layout);
		CellConstraints cc = new CellConstraints();

		// Add help message in column 2
		builder.add(mTextAreaHelpMessage, cc.xywh(2,2,6,1));		
		
		// Add labels in column 2
		builder.add(mLabelUltraNumber, cc.xy(2, 4));
		builder.add(mLabelUltraType, cc.xy(2, 6));
		builder.add(mLabelMR, cc.xy(2, 8));
		builder.add(mLabelUltraLengthList, cc.xy(2, 10));
		builder.add(mLabelUltraLength, cc.xy(2, 13));
		builder.add(mLabelCa, cc.xy(2, 15));
		builder.add(mLabelStatus, cc.xy(2, 17));

		// Add the input-fields in column 4
		builder.add(mInputFieldUltraNumber, cc.xy(4, 4));
		builder.add(mComboBoxUltraType, cc.xy(4, 6));
		builder.add(mInputFieldMR, cc.xy(4, 8));		
		builder.add(new JScrollPane(mUltraLengthList), cc.xywh(4, 10, 1, 2));
		builder.add(mInputFieldUltraLength, cc.xy(4, 13));
		builder.add(mInputFieldCa, cc.xy(4, 15));		
		builder.add(mInputFieldStatus, cc.xy(4, 17));		

		// Add some info-fields in column 6
		builder.add(mLabelUltraMR, cc.xy(6, 6));
		builder.add(mLabelUltraLengthListLegend, cc.xy(6, 10));
		builder.add(mLabelMinLength, cc.xy(6, 13));
		builder.add(mLabelCaIntervall, cc.xy(6, 15));
		
		return builder.getPanel();
	}
	
	/**
	 * textInit method get the texts for components
	 * from the ATextResource-class. Text identification
	 * by a Text-Key.
	 */
	public void textInit() {

		// Set Dialog-Title
		setTitle(ATextResource.getText(ATextResource.getText("LABEL_ULTRA10_PROPERTIES_TITLE")));
		
		// Set LabelTexts
		mLabelUltraNumber.setText(ATextResource.getText("LABEL_ULTRA_NUMBER"));
		mLabelUltraType.setText(ATextResource.getText("LABEL_ULTRA_TYPE"));
		mLabelUltraLengthList.setText(ATextResource.getText("LABEL_ULTRA_LENGTH_LIST"));
		mLabelUltraLengthListLegend.setText(ATextResource.getText("LABEL_ULTRA_LENGTH_LIST_LEGEND"));
		mLabelUltraLength.setText(ATextResource.getText("LABEL_ULTRA_LENGTH"));
		mLabelMR.setText(ATextResource.getText("LABEL_ULTRA_MR_ELEMENT"));
		mLabelCa.setText(ATextResource.getText("LABEL_ULTRA_CA"));
		mLabelStatus.setText(ATextResource.getText("LABEL_ULTRA_STATUS"));
		
		// Set Button-texts
		mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));
		mButtonOK.setText(ATextResource.getText("BUTTON_OK"));
	}
	
	/**
	 * initFields - Initialize the fields of the dialog
	 * 
	 * @param pPosition - APosition - Reference to a project position
	 */
	public void initFields(APosition pPosition) {
		
		this.initFields(null, pPosition);
	}

	/**
	 * initFields - Initialize the fields of the dialog
	 * 
	 * @param pErrorHelpMessageKey - String - Text key for error message
	 * @param pPosition - APosition - Reference to a project position
	 */
	public void initFields(String pErrorHelpMessageKey, APosition pPosition) {
		// Save the position reference
		mPosition = pPosition;
		// The type is read before saveValues and before any field is set, so the combo box and
		// setFields show the type stored on the position, not one derived from the field values
		// below.
		Ultra10 ultra10 = mPosition.getUltra10();
		// Save used values from position
		saveValues(mPosition);
		// Reset "user defined lenght" flag
		mIsCreatedSpecialLength = false;
		// Set calculated values into the fields
		mInputFieldUltraNumber.setValue(mPosition.getNumberOfUltra());			
		mInputFieldMR.setValue(mPosition.getMRUltra());
		mInputFieldCa.setValue(mPosition.getCa());
		// Set UltraType-ComboBox
		selectUltra10(ultra10);
		// Set fields
		setFields(mPosition, ultra10);
		// Set Status-field
		setStatus(mPosition);
		// Set (error)help message  
		if (pErrorHelpMessageKey != null)
			mTextAreaHelpMessage.setText(ATextResource.getText(pErrorHelpMessageKey));			
		else
			mTextAreaHelpMessage.setText(null);			
	}

	/**
	 * setStatus - Set the status field
	 * 		red foreground color if OK-Button disabled
	 * @param pPosition
	 */
	public void setStatus(APosition pPosition) {
		
		String status = pPosition.getStatus();
		mInputFieldStatus.setValue(ATextResource.getText(status));
		if (status != null) {
			// Only this exact status key counts as failed. Any other non-null status enables OK,
			// and a null status disables it without changing the field's colour.
			if (status.equals("MESSAGE_ULTRA_NOK_STATUS")) {									
				mInputFieldStatus.setForeground(Color.red);
				mButtonOK.setEnabled(false);
			}
			else {
				mInputFieldStatus.setForeground(Color.black);
				mButtonOK.setEnabled(true);
			}
		}
		// No status: disable the OK-Button
		else {
			mButtonOK.setEnabled(false);
		}
		// This replaces any help text that was already shown. initFields sets its own help text
		// after calling setStatus for that reason.
		mTextAreaHelpMessage.setText(pPosition.getErrorMessage());
	}

	/**
	 * setDataSummeryTableModel - Set Ultra10-TableModel Reference
	 * @param pDataSummeryTableModel
	 */
	public void setDataSummeryTableModel(ADataSummeryTableModel pDataSummeryTableModel) {
		mDataSummeryTableModel = pDataSummeryTableModel;
	}

	/**
	 * selectUltra10 - Select the calculated (or selected) Ultra10 from the ComboBox
	 * @param pUltra10 - Ultra10 - Reference to a Ultra10 typ
	 */
	private void selectUltra10(Ultra10 pUltra10) {
		// Disable "ItemListener" -> not call the "itemStateChanged"-method
		mComboBoxUltraType.removeItemListener(this);
		// The item listener is detached around this call so that a selection made by code does not
		// run calculateUltraValues and overwrite the position values just loaded. Any new path
		// that selects a type by code must go through this method.
		mComboBoxUltraType.setSelectedItem(pUltra10);
		// Enable "ItemListener"
		mComboBoxUltraType.addItemListener(this);
	}

	/**
	 * setFields - Set all fields of this dialog
	 * 
	 * @param pPosition - APosition - Reference to a project position
	 * @param pUltra10 - Ultra10 - Reference to a Ultra10 typ 
	 */
	private void setFields(APosition pPosition, Ultra10 pUltra10) {
		
		AUltra10Model model = AUltra10Globals.getUltra10Model();

		// Set infomation fields if Ultra10 is selected
		if (pUltra10 != null) {
			mLabelUltraMR.setText("MR=" + pUltra10.getMR() + " kNm");
			// Disable "ListSelectionListener" so that replacing the list does not clear the position length
			mUltraLengthList.removeListSelectionListener(this);
			mUltraLengthList.setListData(pUltra10.getLengthList());
			mUltraLengthList.addListSelectionListener(this);
			// The minimum length is worked out again each time the type or the position changes,
			// because it depends on both.
			int Lmin = model.calculateMinimalUltraLength(pPosition, pUltra10);
			mLabelMinLength.setText("Lmin=" + Lmin + " mm");
			mInputFieldCa.setValue(mPosition.getCa());
			// The upper bound is the element width less the type's Cve. For example, a width of
			// 300 and a Cve of 40 show "... < ca < 260 mm".
			mLabelCaIntervall.setText(
					model.calculateUltraCa(pUltra10)+ " < ca < " + (pPosition.getElementWidth() - pUltra10.getCve()) + " mm");
		}
		// Delete fields if Ultra10 is not selected
		else {
			mLabelUltraMR.setText("");
			// When no type is selected, the length list is emptied and Ca is reset to 0, but the
			// length field below still shows the position's stored length.
			mUltraLengthList.removeListSelectionListener(this);
			mUltraLengthList.setListData(new Object[0]);
			mUltraLengthList.addListSelectionListener(this);
			mLabelMinLength.setText("");
			mInputFieldCa.setValue(0);
		}
		// If a ultra length selected, set the independent field
		Ultra10Length ultra10Length = pPosition.getUltra10LengthObject();
		if (ultra10Length != null) {
			// The field shows the position's length value, not the list entry, so a special length
			// that is not in the list still appears here.
			mInputFieldUltraLength.setValue(pPosition.getUltra10Length());
		}
		// If no a ultra length selected, set to "0"
		else {
			mInputFieldUltraLength.setValue(0);				
		}
		// Set MR-value from the calculated or selected element
		mInputFieldMR.setValue(pPosition.getMRUltra());
		// Set Status-field
		setStatus(pPosition);
	}
	
	/**
	 * saveValues - Save used values from position
	 * (if the operation is cancelled)
	 * @param pPosition - APosition - Reference to a project position
	 */
	private void saveValues(APosition pPosition) {
		mSaveUltra10 = pPosition.getUltra10();
		mSaveUltra10Number = pPosition.getNumberOfUltra();
		mSaveUltra10Status = pPosition.getStatus();
		mSaveErrorMessage = pPosition.getErrorMessage();
		mSaveSelected = pPosition.isSelected();
		mSaveUltra10Length = pPosition.getUltra10LengthObject();
		mSaveCa = pPosition.getCa();
	}

	/**
	 * restoreValues - Restore used values in position
	 * (if the operation is cancelled)
	 * @param pPosition - APosition - Reference to a project position
	 */
	private void restoreValues(APosition pPosition) {
		// Restores every value saved by saveValues, including the status and the error message.
		// Keep this list in step with saveValues, or a cancel will leave edited values on the
		// position.
		pPosition.setUltra10(mSaveUltra10);
		pPosition.setNumberOfUltra(mSaveUltra10Number);
		pPosition.setCa(mSaveCa);
		pPosition.setStatus(mSaveUltra10Status);
		pPosition.setErrorMessage(mSaveErrorMessage);
		pPosition.setSelected(mSaveSelected);
		pPosition.setUltra10LengthObject(mSaveUltra10Length);
	}
	
	 /**
	 * buttonOK_actionPerformed - Actions fo the OK-button
	 * 	"KeyEvent.VK_ENTER"
	 * 
	 * @param e - ActionEvent -  Parameter
	 */
	private void buttonOK_actionPerformed(ActionEvent e) {
		
		// If a user defined length is created...
		if (mIsCreatedSpecialLength) {
			// Show dialog for the user
			int writeStockList = JOptionPane.showConfirmDialog(
					ALibGlobals.getFrame(), 
					ATextResource.getText("QUESTION_CREATE_SPECIAL_ULTRA10_LENGTH"), 					
					ATextResource.getText("QUESTION_TITLE"), 
					JOptionPane.YES_NO_OPTION, 
					JOptionPane.QUESTION_MESSAGE);
			// If "no", exit from the method
			if (writeStockList != JOptionPane.YES_OPTION)
				return;
			// else, if the "yes", create a the user length
			Ultra10Length ultra10Length = mPosition.getUltra10LengthObject();
			//... if a user length created
			if (ultra10Length != null) {
				// add new length to the Ultra10
				Ultra10 ultra10 = mPosition.getUltra10();
				// The new length is added to the shared Ultra10 object, so other positions of the
				// same type see it. The list is then re-sorted to keep lengths in order, which
				// assumes Ultra10Length is Comparable.
				ultra10.addLength(ultra10Length);
				// ...sort the entire length list
				Collections.sort(ultra10.getLengthList());
				// ...write new length into the database file
				ADatabase database = AUltra10Globals.getDatabase();
				// The database write happens only after the user answers yes. Answering no returns
				// before the model update, so the dialog stays open and the special length is kept
				// on the position.
				database.saveUltra10SpecialLength(ultra10Length);
			}			
		}
		// Update the model with the calculated (changed) values
		AUltra10Model model = AUltra10Globals.getUltra10Model();
		model.updateUltra10Shape(mPosition);
		// Update the values and height of the panel
		APositionPanel positionPanel = AUltra10Globals.getPositionPanel();
		positionPanel.setFields();
		// Change row in the dataSummeryTable
		if (mDataSummeryTableModel != null) {
			// The changed row comes from the table model, not from this dialog. The table is
			// updated only when a table model was set through setDataSummeryTableModel.
			int row = mDataSummeryTableModel.getChangedRow();						
			// Set the changeables values from the Ultra10-Dialog and the position
			// into the dataSummeryTable
			AStockList.setChangeableValues(mDataSummeryTableModel.getIndexes()[row], mPosition);
			// Update the dataSummeryTable
			mDataSummeryTableModel.updateModel(row);
		}
		// The position is marked changed only on confirm. Cancel restores the saved values and
		// leaves this flag untouched.
		mPosition.setChanged(true);
		// Close the dialog
		setVisible(false);
		dispose();
	}

	 /**
	 * buttonCancel_actionPerformed - Actions fo the Cancel-button
	 * 	"KeyEvent.VK_ESCAPE"
	 * 
	 * @param e - ActionEvent - Parameter
	 */
	private void buttonCancel_actionPerformed(ActionEvent e) {
		
		// Restore changed values
		restoreValues(mPosition);
		// Enable/Disable Print/View/Save-Function of the main frame
		AUltra10Frame frame = (AUltra10Frame)ALibGlobals.getFrameObject();
		// Print and save follow the restored selection state, so cancelling gives back the menu
		// state from before the dialog was opened.
		frame.setPrintAndSaveEnabled(mPosition.isSelected());

		// Close the dialog
		setVisible(false);
		dispose();
	}

	/**
	 * actionPerformed 
	 * For test the Button-Action-Command and call the consistent function 
     * -> OK be enter , Cancel be escape
     * 
	 * @param pEvent 
	 */
	public void actionPerformed(ActionEvent pEvent) {		
		// (Button-)object from where the event occurred
		JButton button = (JButton)pEvent.getSource();
		// Test of the source
		String actionCommand = button.getActionCommand();
		// OK-Button pressed
		if (actionCommand.equals(ACTION_OK))
			buttonOK_actionPerformed(pEvent);
		// Cancel-Button pressed
		else if (actionCommand.equals(ACTION_CANCEL))
			buttonCancel_actionPerformed(pEvent);
	}

	/**
	 * valueChanged 
	 * 
	 * @param pEvent
	 */
	public void valueChanged(ListSelectionEvent pEvent) {		

		// Only events with getValueIsAdjusting() false are handled, so the position is updated
		// once the selection has settled, whether it was changed by mouse or by keyboard.
		if (!pEvent.getValueIsAdjusting()) {

			// Reset "user defined lenght" flag
			mIsCreatedSpecialLength = false;

			AUltra10Model model = AUltra10Globals.getUltra10Model();

			// Get the base Ultra10 ComboBox
			Ultra10 ultra10 = (Ultra10)mComboBoxUltraType.getSelectedItem();			
			Ultra10Length ultra10Length = (Ultra10Length)mUltraLengthList.getSelectedValue();

			// Set the selected length into the position
			mPosition.setUltra10LengthObject(ultra10Length);
			// A null length happens when the user clears the selection. The position then keeps a
			// null length and the status is not re-tested.
			if (ultra10Length != null) {
				// Set the selected length into the independent field
				int ultraLength = ultra10Length.getLength();
				mInputFieldUltraLength.setValue(ultraLength);
				// Test the selected Ultra10 and length
				model.testUltraLength(mPosition, ultra10);
				// Set status into the fields
				setStatus(mPosition);
			}
		}
	}

	/**
	 * itemStateChanged
	 * 
	 * @param pEvent
	 */
	public void itemStateChanged(ItemEvent pEvent) {
		
		// The DESELECTED event of the old item is ignored, so one change of type runs the
		// calculation only once.
		if (pEvent.getStateChange() == ItemEvent.SELECTED) {

			AUltra10Model model = AUltra10Globals.getUltra10Model();

			// Get the selected Ultra10 ComboBox
			Ultra10 ultra10 = (Ultra10)mComboBoxUltraType.getSelectedItem();			
			
			// Calculate the select Type
			model.calculateUltraValues(mPosition, ultra10);

			// Set the fields
			setFields(mPosition, ultra10);
			// Reset "user defined lenght" flag
			mIsCreatedSpecialLength = false;
		}
	}

	/**
	 * focusGained method: Selected the text values of the input-fields
	 * 
	 * @param pEvent - FocusEvent - Parameter
	 */
    public void focusGained(FocusEvent pEvent) {
    	
    	// Get the (input-)object from where the event occurred
		AInputField field = (AInputField)pEvent.getSource();
    	// Select the hole text
		field.selectAll();
	}
	
	/**
	 * focusLost method:	Focus lost method of input-fields
	 * 
	 * @param pEvent - FocusEvent - Parameter
	 */
    public void focusLost(FocusEvent pEvent) {

    	// Get the input-field from where the event occurred
		AInputField field = (AInputField)pEvent.getSource();
		// Get the input-value as integer
		int value = field.getIntegerValue();

		AUltra10Model model = AUltra10Globals.getUltra10Model();

		Ultra10 ultra10 = null;
		
		// Test input values depending on the source
		// and do the actions write values into an other 
		// (calculated, depending) field
		// Set the input-value into the consistent position variable
		// UltraNumber
		if (field == mInputFieldUltraNumber) {
			// Set the input value into the position
			mPosition.setNumberOfUltra(value);
			// Calculate the new Ultra10 Type and set values into the position
			model.calculateUltraType(mPosition);
			// Select the new Ultra10 Type in the ComboBox
			ultra10 = mPosition.getUltra10();
			selectUltra10(ultra10);
		}
		// Ultra Length
		else if (field == mInputFieldUltraLength) {
			// Get the selected Ultra10 ComboBox
			ultra10 = (Ultra10)mComboBoxUltraType.getSelectedItem();
			// Without a selected Ultra10 no length can be applied, show the stored values again
			if (ultra10 == null) {
				setFields(mPosition, null);
				return;
			}
			// Check if the input length is present in the select Ultra10
			Ultra10Length ultra10Length = ultra10.getUltra10Length(value);
			// Calculate the min. length
			int Lmin = model.calculateMinimalUltraLength(mPosition, ultra10);
			// If the input-value is greater as the calculated min. length
			// and the input-value is not present in the ultra10Length list,
			// create a "special user" length object ! 
			if ((value >= Lmin) && (ultra10Length == null)) {
				// Create a "special user-length" object
				ultra10Length = new Ultra10Length(ultra10.getType(), value, 1);
				// Set flag "user defined length", because maybe asked  
				// for a database write
				mIsCreatedSpecialLength = true;
			}
			// Set the selected length or the special length into the position
			mPosition.setUltra10LengthObject(ultra10Length);
			//Calculate the ultra10 position status
			model.testUltraLength(mPosition, ultra10);
		}
		// Ultra Ca
		else if (field == mInputFieldCa) {
			// Set calculated Ca and test if Ca is valid
			mPosition.setCa(value);
			ultra10 = mPosition.getUltra10();
			// The length is recalculated only when the new Ca passes the test. Otherwise the
			// position keeps its old length, and the status is refreshed through setFields.
			if (model.testUltraCa(mPosition)) {
				model.calculateUltraLength(mPosition, ultra10);
			}
		}
		// If an unknow component is thereafter...
		else
			// Exit the method, no changes
			return;
		// Finally, set calculated/entered values into the component fields
		// the selected ultra10 is set as parameter 
		setFields(mPosition, ultra10);
	}

    /**
    * class LengthListCellRenderer
    * To render the ultra10 lengths in the JList
    */
   class LengthListCellRenderer extends JLabel implements ListCellRenderer {
       
	   public LengthListCellRenderer() {
      }
       
      public Component getListCellRendererComponent (
                            JList list,             // the list
                            Object value,           // value to display
                            int index,              // cell index
                            boolean isSelected,     // is the cell selected
                            boolean cellHasFocus) { // does the cell have focus
         // A null value would fail here. The list only ever holds length objects, shown through
         // their toString.
         String s = value.toString();
         setText(s);
         setHorizontalAlignment(SwingConstants.RIGHT);
         if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
         }
         else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
         }
         // The renderer must be opaque, or the selection background would not be drawn.
         setOpaque(true);
         return this;
      }				   
   }
}
