/*
 * Shows and edits the production details of one AStock next to a GraphicPreviewPanel drawing of
 * its position, and writes edits back into that stock. setPane chooses the stock, first saving the
 * edits made for the previous one, and updateValues copies the stock's values into the fields.
 * Listeners on the controls then write changes straight into the stock and recalculate its weight;
 * for Me type and location they also redraw the production drawing. mOldMeDiameter and mOldMeType
 * hold the values last loaded and let the handlers skip repeated work. Label texts come from
 * ATextResource and are refilled whenever it notifies this pane as an Observer.
 */
package com.dradaren.anco2002.production.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.commands.ACommandChooseDate;
import ch.aliter.jALib.swing.AToolBarButton;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGraphics.ADrawList;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.AUtils.AMeasure;
import com.dradaren.anco2002.production.util.ProductionConstants;
import com.dradaren.anco2002.production.util.ProductionGlobals;
import com.dradaren.pps.gui.GraphicPreviewPanel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The pane is its own listener: item events from the Me type box, actions from the five location
 * buttons, focus changes of the input fields and remark area, change events of the diameter
 * spinner model, and language notifications.
 */
public class ProductionPreviewPane extends JPanel implements ItemListener, ActionListener, FocusListener, ChangeListener, Observer{
	/** Resource Key für Bildschirm-Titel */
	private final static String TITLE_KEY			= "production.gui.ProductionPreviewPane.title";
	private final static String POSITION_KEY		= "production.gui.ProductionPreviewPane.position";
	private final static String POSITION_CUSTOMER_KEY= "production.gui.ProductionPreviewPane.positionCustomer";
	private final static String FE_DATE_KEY			= "production.gui.ProductionPreviewPane.feDate";
	private final static String ME_TYPE_KEY			= "production.gui.ProductionPreviewPane.meType";
	private final static String ME_DIAMETER_KEY		= "production.gui.ProductionPreviewPane.meDiameter";
	private final static String ME_LENGTH_KEY		= "production.gui.ProductionPreviewPane.meLength";
	private final static String ME_LOCATION_KEY		= "production.gui.ProductionPreviewPane.meLocation";
	private final static String REMARK_KEY			= "production.gui.ProductionPreviewPane.remark";

	/**
	 * Tooltip keys, one for each location button, applied in fillLabels.
	 */
	private final static String ME_LOCATION_TOP_TT_KEY		= "production.gui.ProductionPreviewPane.tooltip.meLocationTop";
	private final static String ME_LOCATION_CENTER_TT_KEY	= "production.gui.ProductionPreviewPane.tooltip.meLocationCenter";
	private final static String ME_LOCATION_NEAR_BOTTOM_TT_KEY	= "production.gui.ProductionPreviewPane.tooltip.meLocationNearBottom";
	private final static String ME_LOCATION_BOTTOM_TT_KEY	= "production.gui.ProductionPreviewPane.tooltip.meLocationBottom";
	private final static String ME_LOCATION_USER_TT_KEY		= "production.gui.ProductionPreviewPane.tooltip.meLocationUserDefined";
	/**
	 * Status message shown when a typed or computed Me location is rejected or cannot be parsed.
	 */
	private final static String ERROR_ME_LOCATION_KEY		= "production.gui.ProductionPreviewPane.errorMeLocation";

	private JLabel mPositionLabel			= new JLabel();
	private JLabel mCustomerPositionLabel	= new JLabel();
	private JLabel mFeDateLabel				= new JLabel();
	private JLabel mMeTypeLabel				= new JLabel();
	private JLabel mMeDiameterLabel			= new JLabel();
	private JLabel mMeLengthLabel			= new JLabel();
	private JLabel mMeLocationLabel			= new JLabel();
	private JLabel mRemarkLabel				= new JLabel();
	
	private AInputField mPositionField			= new AInputField("", 6);
	private AInputField mCustomerPositionField	= new AInputField("", 6);
	private AInputField mFeDateField			= new AInputField("", 6);	
	private JSpinner mMeDiameterSpinner			= null;
	/**
	 * Starts at 8 and steps by 2 between 6 and 12, so the arrows offer 6, 8, 10 and 12.
	 */
	private SpinnerNumberModel mMeDiameterSpinnerModel			= new SpinnerNumberModel(8, 6, 12, 2);
	private AInputField mMeLengthField			= new AInputField(0, 6);
	/**
	 * Items come from ProductionConstants.ME_TYPES; clearPane selects "B" from this list.
	 */
	private JComboBox<String> mMeTypeComboBox	= new JComboBox<String>(ProductionConstants.ME_TYPES);	
	private JToggleButton mMeLocationTop		= null;
	private JToggleButton mMeLocationCenter		= null;
	private JToggleButton mMeLocationNearBottom	= null;
	private JToggleButton mMeLocationBottom		= null;
	private JToggleButton mMeLocationUserDefined= null;
	
	private JTextArea	 mRemarkField			= new JTextArea();
	
	private GraphicPreviewPanel mPreviewPanel	= null;

	/**
	 * Diameter read from the stock by the last updateValues; saveUpdatedValues recalculates the
	 * weight only when the spinner value differs from it. Zero after clearPane.
	 */
	private int	      mOldMeDiameter			= 0;
	/**
	 * Me type last loaded or applied; updateMeType acts only on a type that differs from it, and
	 * null, as after clearPane, lets any type through.
	 */
	private String	  mOldMeType				= null;

	/**
	 * Stock currently shown; setPane never replaces it with null, so once set it stays until
	 * another stock is passed.
	 */
	private AStock mStock						= null;

	/**
	 * Owner of the input dialog opened by the user-defined location button.
	 */
	private Component mParentComponent			= null;
	/**
	 * Konstruktor
	 *
	 */
	public ProductionPreviewPane(Component pParentComponent){
		this.mParentComponent = pParentComponent;
		// Registers for language notifications, which arrive in update.
		ATextResource.addObserver(this);
		initPane();

		// Must follow initPane: fillLabels sets tooltips on the location buttons, which stay null
		// until buildMeLocationPanel creates them.
		updateLanguage();
	}
	/**
	 * Initialisiert die Pane
	 */
	private void initPane(){
		this.mPreviewPanel = new GraphicPreviewPanel();

		JPanel lPanel = new JPanel();
		lPanel.setLayout(new BorderLayout(5,5));
		lPanel.setBorder(new EmptyBorder(0, 3, 3, 3));
		// The detail form takes the free space, and the preview keeps its preferred width at the
		// right.
		lPanel.add(this.getDetailPanel(), BorderLayout.CENTER);
		lPanel.add(mPreviewPanel, BorderLayout.EAST);

		add(lPanel);



	}

	private JPanel getDetailPanel(){

		// The position is only shown; it is never written back to the stock.
		mPositionField.setEditable(false);
		// Losing focus here writes the customer position name to the stock's position at once (see
		// focusLost).
		mCustomerPositionField.addFocusListener(this);

		// The command fills mFeDateField with the chosen date; its button sits in column 8 beside
		// the date field.
		ACommandChooseDate commandChooseDate = new ACommandChooseDate();
		commandChooseDate.setDateInputField(mFeDateField);
		
		
		AToolBarButton lButton=new AToolBarButton(commandChooseDate);
		lButton.setPreferredSize(new Dimension(20, 20));
		lButton.setDecorationsEnabled(true, commandChooseDate, 0, 0, 18, 18);

		// focusLost copies the date into the stock and flags it as manually changed.
		mFeDateField.addFocusListener(this);
		
		
		
		// itemStateChanged forwards each selection change to updateMeType.
		mMeTypeComboBox.addItemListener(this);
		mMeTypeComboBox.setRenderer(new MeTypeComboBoxRenderer());
		
		mMeDiameterSpinner = new JSpinner(mMeDiameterSpinnerModel);
		mMeDiameterSpinner.setPreferredSize(new Dimension(-1,20));
		// The listener is on the model, not the spinner, so stateChanged sees a SpinnerNumberModel
		// as source, the only source it handles.
		mMeDiameterSpinnerModel.addChangeListener(this);
		
		// Länge steht fest und kann nicht geändert werden
		mMeLengthField.setEditable(false);
		// Giving the field the label's background makes it look read-only.
		mMeLengthField.setBackground(mMeLengthLabel.getBackground());
		
		

		

		
		mRemarkField.setPreferredSize(new Dimension(-1,60));
		mRemarkField.setBorder(BorderFactory.createLineBorder(Color.gray));
		mRemarkField.setLineWrap(true);
        mRemarkField.setWrapStyleWord(true);
        
		// The remark area gets focus events too, but focusLost writes nothing for it; its text
		// reaches the stock only through saveUpdatedValues.
		mRemarkField.addFocusListener(this);

		PanelBuilder lBuilder = new PanelBuilder(buildDetailPanelLayout());
		lBuilder.setBorder(new EmptyBorder(0, 5, 0, 0));
		CellConstraints lCC = new CellConstraints();

		// Labels sit in column 1 and their controls span columns 3 to 6 on the odd rows 1 to 15;
		// the even rows are 2px gaps.
		lBuilder.add(mPositionLabel, lCC.xy(1, 1));
		lBuilder.add(mPositionField, lCC.xywh(3,1,4,1));
		lBuilder.add(mCustomerPositionLabel, lCC.xy(1, 3));
		lBuilder.add(mCustomerPositionField, lCC.xywh(3,3,4,1));
		lBuilder.add(mFeDateLabel, lCC.xy(1, 5));
		lBuilder.add(mFeDateField, lCC.xywh(3,5,4,1));
		lBuilder.add(lButton,  lCC.xy(8, 5));
		lBuilder.add(mMeDiameterLabel, lCC.xy(1, 7));
		lBuilder.add(mMeDiameterSpinner, lCC.xywh(3, 7, 4, 1));
		lBuilder.add(mMeTypeLabel, lCC.xy(1, 9));
		lBuilder.add(mMeTypeComboBox, lCC.xywh(3, 9, 4, 1));
		lBuilder.add(mMeLengthLabel, lCC.xy(1, 11));
		lBuilder.add(mMeLengthField, lCC.xywh(3, 11, 4, 1));

		lBuilder.add(mMeLocationLabel, lCC.xy(1, 13));
		lBuilder.add(buildMeLocationPanel(), lCC.xywh(3,13,4,1));
		
		lBuilder.add(mRemarkLabel, lCC.xy(1, 15));
		// The remark area spans from the label column to column 6 on row 17, below its label.
		lBuilder.add(mRemarkField, lCC.xywh(1, 17, 6, 1));

		return lBuilder.getPanel();
	}

	/**
	 * 
	 * Erzeugt das Panel für die Einstellungen der Position.
	 */
	private JPanel buildMeLocationPanel(){
		ImageIcon lImageTop = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/meLocationTop.gif"));
		ImageIcon lImageCenter = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/meLocationCenter.gif"));
		ImageIcon lImageNearBottom = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/meLocationNearBottom.gif"));
		ImageIcon lImageBottom = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/meLocationBottom.gif"));
		ImageIcon lImageUserDefined = new ImageIcon(ADefines.MAIN_CLASS.getResource("icons/meLocationUserDefined.gif"));

		this.mMeLocationTop = new JToggleButton(lImageTop);
		this.mMeLocationCenter = new JToggleButton(lImageCenter);
		this.mMeLocationNearBottom = new JToggleButton(lImageNearBottom);
		this.mMeLocationBottom = new JToggleButton(lImageBottom);
		this.mMeLocationUserDefined = new JToggleButton(lImageUserDefined);
		
		this.mMeLocationTop.setPreferredSize(new Dimension(20, 20));
		this.mMeLocationCenter.setPreferredSize(new Dimension(20, 20));
		this.mMeLocationNearBottom.setPreferredSize(new Dimension(20, 20));
		this.mMeLocationBottom.setPreferredSize(new Dimension(20, 20));
		this.mMeLocationUserDefined.setPreferredSize(new Dimension(20, 20));

		this.mMeLocationTop.addActionListener(this);
		this.mMeLocationCenter.addActionListener(this);
		this.mMeLocationNearBottom.addActionListener(this);
		this.mMeLocationBottom.addActionListener(this);
		this.mMeLocationUserDefined.addActionListener(this);

		// The group keeps at most one location selected; Top is selected before any stock is
		// loaded, as in clearPane.
		ButtonGroup lMeLocationGroup = new ButtonGroup();
		lMeLocationGroup.add(mMeLocationTop);
		lMeLocationGroup.add(mMeLocationCenter);
		lMeLocationGroup.add(mMeLocationNearBottom);
		lMeLocationGroup.add(mMeLocationBottom);
		lMeLocationGroup.add(mMeLocationUserDefined);

		this.mMeLocationTop.setSelected(true);

		JPanel lMeLocationPanel = new JPanel();
		// A GridLayout with a non-zero row count derives its columns from the number of
		// components, so the five buttons lie in one row of five despite the 4 given.
		lMeLocationPanel.setLayout(new GridLayout(1, 4, 1, 0));

		lMeLocationPanel.add(this.mMeLocationTop);
		lMeLocationPanel.add(this.mMeLocationCenter);
		lMeLocationPanel.add(this.mMeLocationNearBottom);
		lMeLocationPanel.add(this.mMeLocationBottom);
		lMeLocationPanel.add(this.mMeLocationUserDefined);

		return lMeLocationPanel;
	}
	
	/**
	 * Erstellt das FormLayout.
	 */
	private FormLayout buildDetailPanelLayout(){
		// Eight columns: labels, a 10px gap, two control columns of at least 16px, another gap, a
		// growing filler, a 1px gap and the date button column. Rows alternate between
		// preferred-height content rows and 2px gaps.
		FormLayout lLayout = new FormLayout(
				"pref, 10px, max(16px;pref), max(16px;pref), 10px, 0:grow, 1px, pref",
				"pref, 2px, pref, 2px, pref, 2px, pref, 2px, pref, 2px, pref, 2px, pref, 2px, pref, 2px, pref, 2px, ");


		return lLayout;
	}
	/**
	 * Schreibt die Texte auf die Labels
	 */
	private void fillLabels(){

		// The titled border is rebuilt here so that its title also follows a language change.
		setBorder(BorderFactory.createTitledBorder(ATextResource.getText(TITLE_KEY)));
		mPositionLabel.setText(ATextResource.getText(POSITION_KEY));
		mCustomerPositionLabel.setText(ATextResource.getText(POSITION_CUSTOMER_KEY));
		mFeDateLabel.setText(ATextResource.getText(FE_DATE_KEY));
		mMeTypeLabel.setText(ATextResource.getText(ME_TYPE_KEY));
		mMeDiameterLabel.setText(ATextResource.getText(ME_DIAMETER_KEY));
		mMeLengthLabel.setText(ATextResource.getText(ME_LENGTH_KEY));
		mMeLocationLabel.setText(ATextResource.getText(ME_LOCATION_KEY));
		mRemarkLabel.setText(ATextResource.getText(REMARK_KEY));
		
		mMeLocationTop.setToolTipText(ATextResource.getText(ME_LOCATION_TOP_TT_KEY));
		mMeLocationCenter.setToolTipText(ATextResource.getText(ME_LOCATION_CENTER_TT_KEY));
		mMeLocationNearBottom.setToolTipText(ATextResource.getText(ME_LOCATION_NEAR_BOTTOM_TT_KEY));
		mMeLocationBottom.setToolTipText(ATextResource.getText(ME_LOCATION_BOTTOM_TT_KEY));
		mMeLocationUserDefined.setToolTipText(ATextResource.getText(ME_LOCATION_USER_TT_KEY));

	}
	/**
	 * Diejenigen Felder ein/unsichtbar machen welche nur für Anco+ Produktion notwendig sind
	 */
	private void setAncoplusFieldsVisible(boolean pIsVisible){
		// Only the Me labels and controls are hidden; the panel holding the location buttons and
		// the form cells stay in place.
		mMeTypeLabel.setVisible(pIsVisible);
		mMeDiameterLabel.setVisible(pIsVisible);
		mMeLengthLabel.setVisible(pIsVisible);
		mMeLocationLabel.setVisible(pIsVisible);

		mMeDiameterSpinner.setVisible(pIsVisible);
		mMeLengthField.setVisible(pIsVisible);
		mMeTypeComboBox.setVisible(pIsVisible);
		mMeLocationTop.setVisible(pIsVisible);
		mMeLocationCenter.setVisible(pIsVisible);
		mMeLocationNearBottom.setVisible(pIsVisible);
		mMeLocationBottom.setVisible(pIsVisible);
		mMeLocationUserDefined.setVisible(pIsVisible);
		
	}
	/**
	 * Setzt das Panel auf den Stock und aktualisiert die Werte
	 *
	 * @param pStock Wessen Werte angezeigt werden
	 */
	public void setPane(AStock pStock){
		// Runs while mStock still holds the old stock, so the field edits go to the stock they
		// were made for; a null argument also counts as a change and saves the current stock.
		if (mStock != pStock){
			saveUpdatedValues();
		}
		// A null argument keeps the current stock, so setPane(null) saves it and then shows it
		// again.
		if (pStock != null){
			this.mStock = pStock;
		}

		if (this.mStock == null){
			return;
		}

		// A stock whose notation equals the localized NOK status text gets an empty pane, but it
		// stays the current stock.
		if (mStock.getNotation().equals(ATextResource.getText("production.gui.statusNOK"))){
			clearPane();
			return;
		}
		// The remark is loaded only here, not in updateValues, so updatePane leaves an edited
		// remark in place.
		this.mRemarkField.setText(this.mStock.getComment());

		updateValues();
	}
	
	/**
	 * Selects the button whose formula gives pMeLocation, using the same formulas as
	 * actionPerformed. The tests run Top, Center, Bottom, NearBottom and the first match wins:
	 * with getH() 30 and diameter 8, Center is (30-8)/2 = 11, and if getDA()/2 were also 11,
	 * Center would be chosen. A location of 0 selects Top when getH() is 0. Values matching no
	 * formula select UserDefined.
	 */
	private void setLocationButton(int pMeLocation){
		int lH=this.mStock.getH();
		if (pMeLocation == lH){
			mMeLocationTop.setSelected(true);
		} else if (pMeLocation == ((this.mStock.getH()-this.mStock.getMeDiameter())/2) ){
			mMeLocationCenter.setSelected(true);	
		} else if (pMeLocation == 0){
			mMeLocationBottom.setSelected(true);
		} else if (pMeLocation == (this.mStock.getDA()/2) ){
			mMeLocationNearBottom.setSelected(true);
		} else {
			mMeLocationUserDefined.setSelected(true);
		}

		
	}
	
	
	/**
	 * Aktualisiert die Werte von <code>mStock</code>
	 */
	public void updatePane(){
		updatePane(null);
	}
	
	/**
	 * Aktualisiert die Werte von <code>mStock</code>; <code>pStock</code> wird nicht ausgewertet
	 */
	public void updatePane(AStock pStock){
		// With no stock yet the pane is cleared; the argument is ignored, so the shown stock never
		// changes here.
		if (mStock == null){
			clearPane();
			return;
		}
		updateValues();
	}
	
	/**
	 * Aktualisiert die Werte
	 */
	private void updateValues(){
		// The position name is looked up in ATextResource as a text key.
		mPositionField.setValue(ATextResource.getText(mStock.getPositionName()));
		mFeDateField.setValue(mStock.getFeDate());
		
		APosition lPosition=this.mStock.getPosition();
		mCustomerPositionField.setValue(lPosition.getCustomerPositionName());
		
		
		boolean lIsMeasured=false;
		ADrawList lDrawList=null;
		
		if (null!=lPosition){
			lDrawList=lPosition.getDrawList();
			lIsMeasured=lDrawList.isMeasured();
			// An unmeasured draw list is measured now, with measuring switched on through
			// AMeasure, before the preview uses the position.
			if (!lIsMeasured) {
				AMeasure.setMeasuring(true);
				lDrawList.refreshMeasuring();	
			}
		}
		
		// For product 3 the Me controls are hidden and none of their values are loaded; the
		// preview gets 6 instead of 5 as its second argument.
		if (this.mStock.getProduct()==3){
			setAncoplusFieldsVisible(false);
			this.mPreviewPanel.setPosition(lPosition, 6);
		} else {
			setAncoplusFieldsVisible(true);
			this.mPreviewPanel.setPosition(lPosition, 5);
			// The old values are stored before the controls are set, so the item event from
			// setSelectedItem finds mOldMeType equal to the stock's type and updateMeType does
			// nothing. The spinner's setValue fires stateChanged only when the value differs, and
			// that only writes the stock's own diameter back and recalculates the weight.
			this.mOldMeDiameter = this.mStock.getMeDiameter();
			this.mOldMeType = this.mStock.getMeType();
			this.mMeDiameterSpinnerModel.setValue(new Integer(this.mStock.getMeDiameter()));
			this.mMeLengthField.setValue(this.mStock.getMeLength());
			this.mMeTypeComboBox.setSelectedItem(this.mStock.getMeType());
			// setSelected fires no action event, so loading a user-defined location opens no
			// dialog.
			this.setLocationButton(this.mStock.getMeLocation());
			System.out.println("Reinforcement..ProductionPreviewPane.updateValues() position="+lPosition.toString()+" meLengthField="+mMeLengthField.getText()+" getMeLengthStock="+this.mStock.getMeLength());
		}
		
		
	}
	
	/**
	 * Löscht alle Textfelder
	 */
	public void clearPane(){
		// Resetting the old values lets the next load or type choice act even if it repeats
		// earlier values.
		this.mOldMeDiameter = 0;
		this.mOldMeType = null;

		this.mPositionField.setValue("");
		this.mCustomerPositionField.setValue("");
		this.mFeDateField.setValue("");
		// Zero lies outside the spinner range of 6 to 12; the model stores it anyway, and
		// stateChanged is not notified, so the current stock keeps its diameter.
		this.mMeDiameterSpinnerModel.removeChangeListener(this);
		this.mMeDiameterSpinnerModel.setValue(new Integer(0));
		this.mMeDiameterSpinnerModel.addChangeListener(this);
		this.mMeLengthField.setValue(0);

		try{
			this.mMeTypeComboBox.setSelectedItem("B");
		}catch (Exception e){
			this.mMeTypeComboBox = new JComboBox<String>(ProductionConstants.ME_TYPES);
			mMeTypeComboBox.setSelectedItem("B");
			System.out.println("Reinforcement..ProductionPreviewPane.clearPane() Exception="+e);
		}
		System.out.println("Reinforcement..ProductionPreviewPane.clearPane() nach try");
		this.mRemarkField.setText("");
		// A null position with 0 empties the preview.
		this.mPreviewPanel.setPosition(null, 0);
		
		mMeLocationTop.setSelected(true);

	}
	/**
	 * Speichert die veränderten Werte im mStock
	 */
	public void saveUpdatedValues(){
		// Copies every editable field into the current stock; with no stock it does nothing.
		// setPane calls it before switching stocks.
		if (mStock != null){
			APosition lPosition = this.mStock.getPosition();
			lPosition.setCustomerPositionName(this.mCustomerPositionField.getStringValueWhenFocusLost());
			this.mStock.setFeDate(this.mFeDateField.getText());
			
			// The model holds Integer values, set with new Integer in updateValues and clearPane.
			Integer lInteger=(Integer)this.mMeDiameterSpinnerModel.getValue();
			this.mStock.setMeDiameter(lInteger.intValue());
			
			this.mStock.setMeType((String)this.mMeTypeComboBox.getSelectedItem());
			this.mStock.setComment(this.mRemarkField);
			// Example: diameter loaded as 8 and saved as 10 triggers calculateWeight, while saved
			// as 8 it does not; a type change has already recalculated in updateMeType.
			if (mOldMeDiameter != this.mStock.getMeDiameter()){
				this.mStock.calculateWeight();	// Gewicht berechnen
			}
		
		}
	}
	
	/**
	 * wird aufgerufen wenn sich der Wert geändert hat
	 */
	public void itemStateChanged(ItemEvent pEvent){
		// Selections made before any stock is loaded are ignored.
		if (this.mStock == null){
			return;
		}
		// A selection change fires a DESELECTED and a SELECTED event; both read the current
		// selection, so the second call finds mOldMeType already equal and does nothing.
		JComboBox lJComboBox = (JComboBox)pEvent.getSource();
		String lMeType = (String)lJComboBox.getSelectedItem();
		updateMeType(lMeType, false);
	}
	/**
	 * wird aufgerufen wenn sich der Wert geändert hat
	 */
	public void updateMeType(String pMeType, boolean pUpdateComboBox){

		// Acts only with a stock, and only for a type that differs from mOldMeType or for any type
		// when mOldMeType is null.
		if (mOldMeType == null || !mOldMeType.equals(pMeType)){	
			if (mStock != null){
				this.mStock.setMeType(pMeType);

			
				this.mStock.calculateWeight();
				// With pUpdateComboBox true, setSelectedItem fires itemStateChanged before
				// mOldMeType is updated, so the nested call with false redraws the drawing; if the
				// box already shows pMeType, no event fires and nothing is redrawn.
				if (pUpdateComboBox){
					this.mMeTypeComboBox.setSelectedItem(pMeType);
				}else{
					APosition lPosition=this.mStock.getPosition();
					ADrawList lDrawList=lPosition.getDrawList();
					// The drawing is rebuilt from the stock's current diameter and location with
					// the new type.
					lDrawList.updateProductionDrawing(lPosition, this.mStock.getMeDiameter(), pMeType, this.mStock.getMeLocation());
				}
				
				this.mOldMeType  =pMeType;
	
				repaint();
			}
		}
	}
	/**
	 * Setzt <code>pFeDate</code> als Text auf das Feld mFeDateField
	 * @param pFeDate
	 */
	public void updateFeDate(String pFeDate){
		// Only the field changes; the stock gets the date on focus loss or in saveUpdatedValues.
		this.mFeDateField.setValue(pFeDate);
	}

	/**
	 * Kontrolliert ob MeLocation Richtig ist
	 */
	private boolean testMeLocation(int meLocation){
		// Accepts 0 to getH() inclusive: with getH() 30, 0 and 30 pass, -1 and 31 fail. A pass
		// clears the status line, a failure shows the error text there.
		if ((meLocation <= this.mStock.getH()) && meLocation >= 0){
			ProductionGlobals.getProductionDrawingBasePanel().clearStatusMessage();
			return true;
		}else{
			ProductionGlobals.getProductionDrawingBasePanel().writeStatusMessage(ATextResource.getText(ERROR_ME_LOCATION_KEY));
			return false;
		}
	}

	/**
	 * Update Sprache
	 */
	public void update(Observable o, Object obj) {
		// Called by ATextResource after the language changes.
		this.updateLanguage();
	}
    /**
     * Aktualisiert die Sprache
     */
    private void updateLanguage(){
        fillLabels();
    }
	@Override
	public void focusGained(FocusEvent pEvent) {
		Object lEventSource=pEvent.getSource();
		
		if (lEventSource instanceof AInputField){
			AInputField lInputField=(AInputField)lEventSource;
			// Each AInputField gets its own focusGained with false; other sources are ignored.
			lInputField.focusGained(false);
		}
		
		
	}
	@Override
	public void focusLost(FocusEvent pEvent) {
		if (mStock==null){
			return;
		}

		
		Object lEventSource=pEvent.getSource();
		
		if (lEventSource instanceof AInputField){
			AInputField lInputField=(AInputField)lEventSource;
			if (lInputField==mFeDateField){
				// A date typed here marks the stock's date as manually changed; updateFeDate and
				// saveUpdatedValues set the date without this flag.
				this.mStock.setFeDate(mFeDateField.getText());
				this.mStock.setFeDateManuallyChanged(true);
			} else if (lInputField==mCustomerPositionField){
				APosition lPosition=this.mStock.getPosition();
				lPosition.setCustomerPositionName(mCustomerPositionField.getStringValueWhenFocusLost());
				
			} 
		} else if (lEventSource instanceof JTextArea){
			
			
		}
		
		
	}
	@Override
	public void stateChanged(ChangeEvent pEvent) {
		if (mStock==null){
			return;
		}

		
		Object lEventSource=pEvent.getSource();
		
		// The diameter is written to the stock and the weight recalculated on each step, before
		// saveUpdatedValues runs.
		if (lEventSource instanceof SpinnerNumberModel){
			SpinnerNumberModel lSpinnerNumberModel=(SpinnerNumberModel)lEventSource;
			Integer lInt=(Integer)lSpinnerNumberModel.getValue();
			int lMeDiameter=lInt.intValue();
			mStock.setMeDiameter(lMeDiameter);
			mStock.calculateWeight();
			
		}
	}
	/**
	 * ActionPerformed
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) {
		String lLocationTxt;
		// Stays 0 only for Bottom; every other branch sets it or returns.
		int lLocation = 0;
		JToggleButton lBtnSource = (JToggleButton)arg0.getSource();
		if (mStock != null){

			if (lBtnSource == this.mMeLocationTop){
				lLocation = this.mStock.getH();
			} else if (lBtnSource == this.mMeLocationCenter){
				// Integer division: getH() 25 and diameter 8 give 17/2 = 8.
				lLocation = (this.mStock.getH()-this.mStock.getMeDiameter())/2;
			} else if (lBtnSource == this.mMeLocationBottom){
				lLocation = 0;
			} else if (lBtnSource == this.mMeLocationNearBottom){
				lLocation = this.mStock.getDA() / 2;
			} else if (lBtnSource == this.mMeLocationUserDefined){
				// The dialog offers the stock's current location as the default text.
				lLocationTxt = JOptionPane.showInputDialog(this.mParentComponent, 
								ATextResource.getText(ME_LOCATION_KEY), Integer.valueOf(this.mStock.getMeLocation()));

				try{
					// Cancel returns null, and Integer.parseInt(null) throws NumberFormatException
					// like any non-number, so both end with the error message and the stock
					// unchanged.
					lLocation = Integer.parseInt(lLocationTxt);
				} catch (NumberFormatException nex){
					ProductionGlobals.getProductionDrawingBasePanel()
						.writeStatusMessage(ATextResource.getText(ERROR_ME_LOCATION_KEY));
						return;
				}

			} else {
				// Any other source is ignored.
				return;
			}

			// A rejected value leaves the stock and drawing unchanged; testMeLocation has already
			// shown the error.
			if (testMeLocation(lLocation)){
				// MeLocation ist richtig
				this.mStock.setMeLocation(lLocation);
				APosition lPosition = this.mStock.getPosition();
				ADrawList lDrawList = lPosition.getDrawList();
				lDrawList.updateProductionDrawing(lPosition, 
						this.mStock.getMeDiameter(), this.mStock.getMeType(), lLocation);
				this.repaint();
			}
		}	
	}
}
