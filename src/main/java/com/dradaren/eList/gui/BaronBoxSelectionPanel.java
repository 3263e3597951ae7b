/*
 * Swing panel, used as one shared instance, for editing a box-type position: a header with name
 * fields and a choice between entering a box count or a building-part length, then combos for box
 * type, fitting, diameter, iron distance and steel, two command-bound checkboxes, and labels
 * showing computed box counts. setPosition loads or creates the position's CustomerPosition, fills
 * every field and calls setSelections, which sets the combos with this panel's item listener
 * detached. User choices then arrive in itemStateChanged and actionPerformed. These write back to
 * the CustomerPosition and the global Model, set terminators, mark the model changed and refresh
 * the frame. The caller must supply the drawing panel (setBaronBoxPanel) and the action listener
 * (addActionListener) before a position is loaded, because both are dereferenced there without
 * null checks.
 */
package com.dradaren.eList.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommandChooseDate;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.aliter.jALib.swing.AComboBox;
import ch.aliter.jALib.swing.AComboBoxTextTranslater;
import ch.aliter.jALib.swing.AToolBarButton;
import ch.mbh.eList.Defines;
import ch.mbh.eList.Globals;
import ch.mbh.eList.commands.CommandSwitchPrimaryPanel;
import ch.mbh.eList.control.EListActionListener;
import ch.mbh.eList.control.EListFocusListener;
import ch.mbh.eList.database.EListDB;
import ch.mbh.eList.gui.AIronListFrame;
import ch.mbh.eList.gui.APositionPanel;
import ch.mbh.eList.gui.ASelectionPanel;
import ch.mbh.eList.gui.SimpleTitleBar;
import ch.mbh.eList.project.I_CustomerPositionDAO;

import com.dradaren.eList.commands.CommandDisableBaronbox;
import com.dradaren.eList.commands.CommandGenerateConnection;
import com.dradaren.eList.model.Model;
import com.dradaren.eList.project.BoxStock;
import com.dradaren.eList.project.CustomerPosition;
import com.dradaren.eList.project.I_ProductStock;
import com.dradaren.eList.util.Constants;
import com.dradaren.ironList.elistdb.AProduct;
import com.dradaren.ironList.elistdb.AProductGroup;
import com.dradaren.ironList.elistdb.A_AProductBCB;
import com.dradaren.ironList.project.APosition;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Panel zur Auswahl der Baron-BOX.
 *
 */
public class BaronBoxSelectionPanel extends ASelectionPanel
    implements ItemListener, ActionListener, FocusListener, PopupMenuListener
    {
    //---------------------------------------------------------------------------
    //- static constants
    //---------------------------------------------------------------------------

    private static final String TITLE_KEY                              = "LABEL_BARON_C_BOX_SELECTION_TITLE"; 

    /**
     * Textressourcenschlüssel Positionsname
     */
    private static final String LABEL_POSITION_NAME_KEY                = "LABEL_POSITION_NAME"; 

    /**
     * Textressourcenschlüssel Positionsname beim Kunden
     */
    private static final String LABEL_POSITION_NAME_CUSTOMER_KEY       = "LABEL_POSITION_NAME_CUSTOMER"; 

    /**
     * Text keys for the header's box-number and building-part rows; textInit appends "[mm]" to the
     * building-part length label.
     */
    private static final String LABEL_POSITION_BOX_NUMBER_KEY          = "LABEL_POSITION_BOX_NUMBER"; 
    private static final String LABEL_POSITION_BUILDING_PART_NUMBER_KEY = "LABEL_POSITION_BUILDING_PART_NUMBER"; 
    private static final String LABEL_POSITION_BUILDING_PART_LENGTH_KEY = "LABEL_POSITION_BUILDING_PART_LENGTH"; 

    /**
     * Text key for the label beside the box-type combo.
     */
    private static final String LABEL_TYPE_KEY                          = "LABEL_BARON_C_BOX_TYPE"; 

    /**
     * Text key for the label beside the fitting combo.
     */
    private static final String LABEL_FITTING_KEY                       = "LABEL_BARON_C_BOX_FITTING"; 

    /**
     * Text key for the label beside the checkbox bound to CommandDisableBaronbox.
     */
    private static final String LABEL_BARONBOX_KEY                      = "LABEL_BARON_C_BOX_DISABLE"; 

    /**
     * Text key for the label beside the checkbox bound to CommandGenerateConnection.
     */
    private static final String LABEL_CONNECTION_KEY                    = "LABEL_BARON_C_BOX_CONNECTION"; 

    /**
     * Textressourcenschlüssel Bestellnummer
     */
    private static final String LABEL_FE_NUMBER_KEY    = "LABEL_POSITION_FE_NUMBER"; 

    /**
     * Textressourcenschlüssel Endedatum
     */
    private static final String LABEL_FE_ENDDATE_KEY    = "LABEL_POSITION_FE_ENDDATE"; 

    /**
     * Text key for the label beside the iron-distance combo.
     */
    private static final String LABEL_IRON_DISTANCE                     = "LABEL_BARON_C_BOX_E"; 

    /**
     * Format text filled by setCountFields with a count and a length; it is used for both the
     * standard row and the rest row.
     */
    private static final String LABEL_COUNT_BOX_KEY                     = "LABEL_BARON_C_BOX_COUNT"; 
    /**
     * Format text filled with only the rest length, shown when a rest exists but no rest box is
     * counted.
     */
    private static final String LABEL_BARON_C_BOX_NOREST_KEY            = "LABEL_BARON_C_BOX_NO_REST"; 

    /**
     * Text key drawn by the LineSeparator that sits above the building-part rows of the header.
     */
    private static final String LABEL_SEPARATION_TEXT_KEY                =  "LABEL_POSITION_NUMBER_SEPARATION";

    /**
     * Title key and image path for the dialog opened by the box-type info button.
     */
    private static final String INFO_TYPE_TITLE_KEY                     = "INFO_BARON_C_BOX_TITLE"; 

    private static final String INFO_TYPE_IMAGE                         = "icons/baronBoxTypes.png"; 

    /**
     * Title key and image path for the dialog opened by the fitting info button.
     */
    private static final String INFO_FITTING_TITLE_KEY                  = "INFO_BARON_C_BOX_FITTING_TITLE"; 

    private static final String INFO_FITTING_IMAGE                      = "icons/baronBoxFittingTypes.png"; 

    private static final int BIT_MASK_INOX = 1;
    private static final int BIT_MASK_B500 = 2;

    //---------------------------------------------------------------------------
    //- instance variables
    //---------------------------------------------------------------------------

    /**
     * Positionsname
     */
    private JLabel             mLabelPositionName        = new JLabel();

    /**
     * Positionsname beim Kunden
     */
    private JLabel             mLabelCustomerPositionName = new JLabel();
    /**
     * Header labels for the box-number row and the two building-part rows; their texts come from
     * textInit.
     */
    private JLabel             mLabelBoxNumber           = new JLabel();
    private JLabel             mLabelBuildingPartLength  = new JLabel();
    private JLabel             mLabelBuildingPartNumber  = new JLabel();
    /**
     * The two radio buttons choose the input mode, box count or building-part length;
     * setBoxNumberVisible keeps their selection and the enabled state of the fields below them
     * opposite to each other.
     */
    private JRadioButton       mRadioButtonBoxNumber     = null;
    private AInputField        mInputFieldBoxNumber      = null;
    private JRadioButton       mRadioButtonBuildingPartLength = null;
    private AInputField        mInputFieldBuildingPartLength = null;
    private AInputField        mInputFieldBuildingPartNumber = null;

    /**
     * Labels for the selection rows; their texts are set in textInit.
     */
    private JLabel             mLabelType                = new JLabel();

    private JLabel             mLabelFitting             = new JLabel();

    private JLabel             mLabelIronDistance        = new JLabel();

    private JLabel             mLabelDisableBaronbox     = new JLabel();

    private JLabel             mLabelGenerateConnection  = new JLabel();

    /**
     * Bestellnummer
     */
    private JLabel             mLabelFeNumber            = new JLabel();

    /**
     * Endedatum
     */
    private JLabel             mLabelEndDate             = new JLabel();

    /**
     * Eingabefeld Positionsname
     */
    private AInputField        mInputFieldPositionName   = null;

    /**
     * Eingabefeld Positionsname beim Kunden
     */
    private AInputField        mInputFieldCustomerPositionName = null;

    /**
     * Box-type combo; a change in it rebuilds the fitting list and may reset the terminators in
     * itemStateChanged.
     */
    private AComboBox<String>  mComboBoxType             = null;
    /**
     * Info button that shows the box-type image dialog.
     */
    private JButton            mButtonBoxType            = new JButton();

    /**
     * Fitting combo; its item list depends on the access key and on the selected box type.
     */
    private AComboBox<String>  mComboBoxFitting          = null;
    private JButton            mButtonBoxFitting         = new JButton();

    /**
     * Holds Integer items, so getSelectionE and itemStateChanged cast the selection to Integer.
     */
    private AComboBox<Integer> mComboBoxIronDistance     = null;

    /**
     * Both checkboxes are built from singleton commands, and setPosition sets their state through
     * those commands.
     */
    private JCheckBox          mCheckBoxDisableBaronbox  = null;

    private JCheckBox          mCheckBoxGenerateConnection = null;

    /**
     * Bestellnummer
     */
    private AInputField        mInputFieldFeNumber       = null;

    /**
     * Endedatum
     */
    private AInputField        mInputFieldEndDate        = null;

    /**
     * Output label for the number of standard-length boxes; setCountFields decides whether it is
     * visible.
     */
    private JLabel             mOutputFieldCountStandard = new JLabel();

    /**
     * Output label for the single rest box; it shares its layout cell with mOutputFieldNoRest.
     */
    private JLabel             mOutputFieldCountRest     = new JLabel();

    /**
     * Message shown in place of the rest-box label when there is a rest length but no rest box;
     * setCountFields never shows both at once.
     */
    private JLabel             mOutputFieldNoRest     = new JLabel();

    /**
     * Drawing panel redrawn after every change to distance, type or selections; it must be set
     * before setPosition runs.
     */
    private BaronBoxDrawingPanel   mBaronBoxPanel        = null;

    /**
     * Box data of the current position; setPosition stores it, and every setter and listener below
     * dereferences it without a null check.
     */
    private CustomerPosition    mCustomerPosition         = null;

    //---------------------------------------------------------------------------
    //- singleton
    //---------------------------------------------------------------------------

    private static BaronBoxSelectionPanel	mInstance      = null;
    
    /**
     * Contructor of BaronBoxSelectionPanel.
     */
    private BaronBoxSelectionPanel()
        {
        // Builds the components and fills their texts, then registers with ATextResource so update
        // re-applies the texts when the language changes.
        try {
            initComponents();
            textInit();
            ATextResource.addObserver( this );
        }
        catch ( Exception ex )
            {
            // A failure is printed and the error log opened; getInstance still keeps and returns
            // the partly built instance.
            ex.printStackTrace();
            ATrace.showErrorLog();
            }
        }

    /**
     * Lazy creation with no locking; callers are expected to use it from a single thread, such as
     * the Swing event thread.
     */
    public static BaronBoxSelectionPanel getInstance() {
    	if ( mInstance == null ) {
    		mInstance = new BaronBoxSelectionPanel();
    	}
    	return mInstance;
    }
    	
    //---------------------------------------------------------------------------
    //- Methods
    //---------------------------------------------------------------------------

    private void initComponents() throws Exception {
        // Only the centre region is used later, filled with the intern or extern panel by
        // addAccessKeyDependingComponents.
        this.setLayout(new BorderLayout(0, 0));

        // Label und Eingabezeile Positionsname
        mLabelPositionName.setFont( Defines.FONT_DIALOG_BOLD_11 );

        // The two name fields take text; the field IDs are fixed tags passed on as they are.
        mInputFieldPositionName = new AInputField( "", 6);
        mInputFieldPositionName.setFont( Defines.FONT_DIALOG_BOLD_11 );
        mInputFieldPositionName.setFieldID( 1 );
        mInputFieldCustomerPositionName = new AInputField( "", 6);
        mInputFieldCustomerPositionName.setFieldID( 3 );

        // Both radio buttons report to actionPerformed, which switches the input mode and rebuilds
        // the stock list.
        mRadioButtonBoxNumber = new JRadioButton();
        mRadioButtonBoxNumber.addActionListener( this );
        mRadioButtonBuildingPartLength = new JRadioButton();
        mRadioButtonBuildingPartLength.addActionListener( this );
        // The three numeric fields start at 0 and are overwritten from the position in
        // setPosition.
        mInputFieldBoxNumber = new AInputField( 0, 6 );
        mInputFieldBuildingPartNumber = new AInputField( 0, 6 );
        mInputFieldBuildingPartLength = new AInputField( 0, 6 );
        mInputFieldBoxNumber.setFieldID( 5 );
        mInputFieldBuildingPartNumber.setFieldID( 7 );
        mInputFieldBuildingPartLength.setFieldID( 6 );

        // The steel and diameter combos are inherited fields; focus and popup events on them
        // switch the primary panel through focusGained and popupMenuWillBecomeVisible.
        mSteelComboBox = new JComboBox<AProductGroup>();
        mSteelComboBox.setFont( new java.awt.Font("Dialog", 0, 12));
        mSteelComboBox.addFocusListener( this );
        mSteelComboBox.addPopupMenuListener( this );
        
        // At most five diameters are visible at once when the list drops down.
        mSteelDiameterComboBox = new AComboBox();
        mSteelDiameterComboBox.setMaximumRowCount( 5 );
        mSteelDiameterComboBox.addFocusListener( this );
        mSteelDiameterComboBox.setFocusTraversable( true );
        mSteelDiameterComboBox.addPopupMenuListener( this );

        mProcessIDComboBox = new AComboBox( Defines.PROCESSID_ITEMS );
        mProcessIDComboBox.setFocusTraversable( true );
        
        mInputFieldBeginTerminator = new AInputField( "", 7);
        mInputFieldEndTerminator = new AInputField( "", 7);
        
        // The type and iron-distance combos get no item listener here; setSelectedType and
        // setSelectedIronDistance attach this panel, so their changes reach itemStateChanged only
        // after a position has been loaded.
        mComboBoxType = new AComboBox(A_AProductBCB.BOX_TYPES);
        mComboBoxType.addFocusListener(this);
        mComboBoxType.setFocusTraversable(true);
        mComboBoxType.addPopupMenuListener( this );

        mComboBoxIronDistance = new AComboBox(A_AProductBCB.BOX_IRON_DISTANCES);
        mComboBoxIronDistance.addFocusListener(this);
        mComboBoxIronDistance.setFocusTraversable(true);
        mComboBoxIronDistance.addPopupMenuListener( this );

        // The renderer translates the fitting keys for display, while the items themselves stay as
        // keys and are compared against terminator types.
        mComboBoxFitting = new AComboBox(A_AProductBCB.FITTINGS_BCB);
        mComboBoxFitting.setRenderer( new AComboBoxTextTranslater() );
        mComboBoxFitting.setSelectedItem( A_AProductBCB.FITTINGS_BCB[0] );
        mComboBoxFitting.addItemListener(this);
        mComboBoxFitting.addFocusListener(this);
        mComboBoxFitting.addPopupMenuListener( this );
        mComboBoxFitting.setFocusTraversable(true);

        // The checkbox takes its action from the command, and the command receives the checkbox
        // back so it can reach the component.
        CommandGenerateConnection cmd = CommandGenerateConnection.getInstance();
        mCheckBoxGenerateConnection = new JCheckBox(cmd);
        cmd.setComponent(mCheckBoxGenerateConnection);
        mCheckBoxGenerateConnection.setPreferredSize(new Dimension(16, 16));

        CommandDisableBaronbox cmdDisableBaronbox = CommandDisableBaronbox.getInstance();
        mCheckBoxDisableBaronbox = new JCheckBox(cmdDisableBaronbox);
        cmdDisableBaronbox.setComponent(mCheckBoxDisableBaronbox);
        mCheckBoxDisableBaronbox.setPreferredSize(new Dimension(16, 16));

        mLabelDisableBaronbox.setFont( Defines.FONT_DIALOG_BOLD_11 );
        
        mLabelGenerateConnection.setFont( Defines.FONT_DIALOG_BOLD_11 );

        // Bestellnummer
        mInputFieldFeNumber = new AInputField( "", 7);
        mInputFieldFeNumber.setFieldID( 8 );
        mInputFieldFeNumber.addFocusListener( this );

        mInputFieldEndDate = new AInputField( "", 7);
        mInputFieldEndDate.setFieldID( 9 );
        mInputFieldEndDate.addFocusListener( this );

        // The info buttons are transparent and borderless, and they are not focusable so that
        // clicking them does not take focus from the input fields.
        mButtonBoxType.setIcon( Defines.INFO_ICON );
        mButtonBoxType.setPreferredSize( new Dimension(21, 21) );
        mButtonBoxType.setBackground( new Color(0, 0, 0, 0) );
        mButtonBoxType.setBorderPainted( false );
        mButtonBoxType.addActionListener(this);
        mButtonBoxType.addFocusListener(this);
        mButtonBoxType.setFocusable(false);

        mButtonBoxFitting.setIcon( Defines.INFO_ICON );
        mButtonBoxFitting.setPreferredSize( new Dimension(21, 21) );
        mButtonBoxFitting.setBackground( new Color(0, 0, 0, 0) );
        mButtonBoxFitting.setBorderPainted( false );
        mButtonBoxFitting.addActionListener(this);
        mButtonBoxFitting.addFocusListener(this);
        mButtonBoxFitting.setFocusable(false);

        // Hidden until setCountFields finds a rest length without a rest box.
        mOutputFieldNoRest.setVisible(false);
 
        setSteelActionCommands();
        }
    
    /**
     * Switches between the two input modes: true enables the box-number field and selects its
     * radio, false enables the building-part length and number fields. The inactive fields get
     * white text and the focused-background selection colour, while the active fields get black
     * text and the same selection colour as the position-name field.
     */
    private void setBoxNumberVisible( boolean pVisible )
    	{
    	mInputFieldBoxNumber.setEditable( pVisible );
    	mInputFieldBoxNumber.setEnabled( pVisible );
    	mRadioButtonBoxNumber.setSelected( pVisible );
    	
    	mInputFieldBuildingPartLength.setEditable( !pVisible );
    	mInputFieldBuildingPartLength.setEnabled( !pVisible );
    	mInputFieldBuildingPartNumber.setEditable( !pVisible );
    	mInputFieldBuildingPartNumber.setEnabled( !pVisible );
    	mRadioButtonBuildingPartLength.setSelected( !pVisible );
    	
    	ALibPropertiesDAO props = (ALibPropertiesDAO)ALibGlobals.getProperties();
    	if ( pVisible )
    		{
    		mInputFieldBoxNumber.setForeground( Color.black );
    		mInputFieldBoxNumber.setSelectionColor( mInputFieldPositionName.getSelectionColor() );
        	
    		mInputFieldBuildingPartLength.setForeground( Color.white );
    		mInputFieldBuildingPartNumber.setForeground( Color.white );
    		mInputFieldBuildingPartLength.setSelectionColor( props.getFocusedBackground() );
    		mInputFieldBuildingPartNumber.setSelectionColor( props.getFocusedBackground() );
    		}
    	else
    		{
    		mInputFieldBoxNumber.setForeground( Color.white );
    		mInputFieldBoxNumber.setSelectionColor( props.getFocusedBackground() );
        	
    		mInputFieldBuildingPartLength.setForeground( Color.black );
    		mInputFieldBuildingPartNumber.setForeground( Color.black );
    		mInputFieldBuildingPartLength.setSelectionColor( mInputFieldPositionName.getSelectionColor() );
    		mInputFieldBuildingPartNumber.setSelectionColor( mInputFieldPositionName.getSelectionColor() );
    		}
    	}
    
    /**
     * Lays out the header into the caller's panel on a FormLayout grid: the name label and field
     * in columns 2 and 4, the radio in column 6, the label in 7 and the field in 9. Row 2 holds
     * the box number, row 4 the separator across columns 7 to 10, row 6 the building-part length
     * and row 8 the building-part number.
     */
    public void buildHeaderPanel( JPanel pHeaderPanel )
    	{    	
    	LineSeparator separator = new LineSeparator( LABEL_SEPARATION_TEXT_KEY );
    	
    	// The group makes the two radios exclusive; box-count mode is the default until
    	// setPosition applies the position's own mode.
    	ButtonGroup bg = new ButtonGroup();
    	bg.add( mRadioButtonBoxNumber );
    	bg.add( mRadioButtonBuildingPartLength );
    	
    	mRadioButtonBoxNumber.setSelected( true );
    	setBoxNumberVisible( true );
    	
        FormLayout layout = new FormLayout(
                "2dlu, pref, 5dlu, pref, 10dlu, 15px, pref, 4dlu, pref, 2dlu", // columns
                "1px, pref, 0px, pref, 0px, pref, 2px, pref, 2dlu"); 		   // rows
        
        PanelBuilder panelBuilder = new PanelBuilder(layout, pHeaderPanel);
        
        CellConstraints	cc = new CellConstraints();
        panelBuilder.add(mLabelPositionName, 			cc.xy(2, 2));
        panelBuilder.add(mInputFieldPositionName,  		cc.xy(4, 2));
        panelBuilder.add(mRadioButtonBoxNumber, 		cc.xy(6, 2));
        panelBuilder.add(mLabelBoxNumber, 				cc.xy(7, 2));
        panelBuilder.add(mInputFieldBoxNumber, 			cc.xy(9, 2));
        
        panelBuilder.add(separator, 					cc.xywh(7, 4, 4, 1));
        
        panelBuilder.add(mLabelCustomerPositionName, 	cc.xy(2, 6));
        panelBuilder.add(mInputFieldCustomerPositionName,cc.xy(4, 6));
        panelBuilder.add(mRadioButtonBuildingPartLength,cc.xy(6, 6));
        panelBuilder.add(mLabelBuildingPartLength, 		cc.xy(7, 6));
        panelBuilder.add(mInputFieldBuildingPartLength, cc.xy(9, 6));
        panelBuilder.add(mLabelBuildingPartNumber, 		cc.xy(7, 8));
        panelBuilder.add(mInputFieldBuildingPartNumber, cc.xy(9, 8));
    	}

    /**
     * Chooses the layout by bit value 4 of the access key. When it is set, the intern panel is
     * used, with the customer name, order number and end date, and the fitting list is replaced by
     * FITTINGS_BCB_INTERN if the "BCB+BM" group exists. Otherwise the extern panel is used and the
     * customer name is hidden. Both paths end by adjusting the fitting list to the current box
     * type.
     */
    public void addAccessKeyDependingComponents( long pAccessKey )
        {
        if ( ( pAccessKey & 4L ) != 0 )
            {
            AProductGroup bcbbmGroup = EListDB.getProductGroup("BCB+BM");
            if (bcbbmGroup != null)
                {
                // Listeners are detached during the rebuild, so the selection changes from
                // removeAllItems and addItem do not reach itemStateChanged, which reads mPosition
                // and that may still be null at this point.
                mComboBoxFitting.removeFocusListener(this);
                mComboBoxFitting.removeItemListener(this);
                int i;
                mComboBoxFitting.removeAllItems();
                for (i = 0; i < A_AProductBCB.FITTINGS_BCB_INTERN.length; i++)
                    {
                    mComboBoxFitting.addItem( A_AProductBCB.FITTINGS_BCB_INTERN[i] );
                    }
                mComboBoxFitting.setSelectedItem( A_AProductBCB.FITTINGS_BCB_INTERN[0] );
                mComboBoxFitting.addItemListener(this);
                mComboBoxFitting.addFocusListener(this);
                }
            mLabelCustomerPositionName.setVisible( true );
            mInputFieldCustomerPositionName.setVisible( true );
            // Each call adds another panel to the centre region, so this is meant to run once per
            // panel.
            add( buildInternPanel(), BorderLayout.CENTER );
            }
        else
            {
            mLabelCustomerPositionName.setVisible( false );
            mInputFieldCustomerPositionName.setVisible( false );
            add( buildExternPanel(), BorderLayout.CENTER );
            }
        // The type combo must have a selection, because the String is used with equals inside
        // updateFittingComboBox.
        updateFittingComboBox( (String)mComboBoxType.getSelectedItem() );
        }

    /**
     * Builds the intern selection panel. Rows 4 to 18, in steps of 2, are 21px control rows
     * separated by 2px gaps: type, fitting, diameter, iron distance, steel, checkboxes, order
     * number and end date. Rows 20 and 22 hold the count outputs. Column 2 holds labels, columns 4
     * and 5 the controls and column 7 the 21px buttons.
     */
    private JPanel buildInternPanel()
        {
        SimpleTitleBar  selectionTitleBar = new SimpleTitleBar( TITLE_KEY );

        JPanel internPanel = new JPanel();
        internPanel.setBackground( new Color(0, 0, 0, 0) );

         // After the base command has filled the end-date field, the override writes the date into
         // whichever position is current at click time; it compares the dates first so the model
         // is flagged only when the date really differs.
         ACommandChooseDate commandChooseDate
             = new ACommandChooseDate()
                 {
                 public void doIt()
                     {
                     super.doIt();
                     // A date other than the position's marks the position changed.
                     if ( !mInputFieldEndDate.getText().equals( mPosition.getEndDate() ) )
                         mActionListener.getIronListModel().setChanged();
                     mPosition.setEndDate( mInputFieldEndDate.getText() );
                     }
                 };
         commandChooseDate.setDateInputField( mInputFieldEndDate );
         // Pressing the date button takes focus and clicks the primary-panel command, as
         // focusGained does for the other controls.
         AToolBarButton buttonChooseDate
           = new AToolBarButton( commandChooseDate )
             {
             public void mousePressed(MouseEvent pMouseEvent)
               {
               super.mousePressed(pMouseEvent);
               requestFocus();
               CommandSwitchPrimaryPanel.getInstance().doClick();
               }
             };
         buttonChooseDate.setPreferredSize( new Dimension(21, 21) );
         buttonChooseDate.setDecorationsEnabled( true, commandChooseDate, 0.0, 0.0, 18, 18 );
        
        FormLayout layout = new FormLayout(
            "2dlu, pref, 5dlu, 18px, pref:grow, 1px, 21px",       // columns
            "0dlu, pref, 1dlu, 21px, 2px, 21px, 2px, 21px, 2px, 21px, 2px, 21px, 2px, 21px, 2px, 21px, 2px, 21px,8px, pref, 2px, pref, pref, 0px" ); // rows
        
        PanelBuilder	builder = new PanelBuilder( layout, internPanel );

        builder.setBorder( new EmptyBorder(0, 0, 0, 0) );
        
        CellConstraints cc = new CellConstraints();
        builder.add( selectionTitleBar,			cc.xywh( 1, 2, 7, 1 ) );
        builder.add( mLabelType, 				cc.xy( 2, 4 ) );
        builder.add( mLabelFitting, 			cc.xy( 2, 6 ) );
        builder.add( mLabelSteelDiameter, 		cc.xy( 2, 8 ) );
        builder.add( mLabelIronDistance, 		cc.xy( 2, 10 ) );
        builder.add( mLabelSteel, 				cc.xy( 2, 12 ) );
        builder.add( createCheckBoxPanel(), 	cc.xywh( 2, 14, 6, 1 ) );
        builder.add( mLabelFeNumber, 			cc.xy( 2, 16 ) );
        builder.add( mLabelEndDate, 			cc.xy( 2, 18 ) );

        builder.add( mComboBoxType,     		cc.xywh( 4, 4, 2, 1 ));
        builder.add( mComboBoxFitting,     		cc.xywh( 4, 6, 2, 1 ));
        builder.add( mSteelDiameterComboBox,    cc.xywh( 4, 8, 2, 1 ));
        builder.add( mComboBoxIronDistance,     cc.xywh( 4, 10, 2, 1 ));
        builder.add( mSteelComboBox,    		cc.xywh( 4, 12, 2, 1 ));
        builder.add( mInputFieldFeNumber, 		cc.xywh( 4, 16, 2, 1 ));
        builder.add( mInputFieldEndDate, 		cc.xywh( 4, 18, 2, 1 ));

        builder.add( mButtonBoxType, 		    cc.xy( 7, 4 ));
        builder.add( mButtonBoxFitting, 		cc.xy( 7, 6 ));
        builder.add( buttonChooseDate, 		    cc.xy( 7, 18 ));

        builder.add( mOutputFieldCountStandard, 	cc.xywh( 2, 20, 6, 1 )); 
        builder.add( mOutputFieldCountRest, 	cc.xywh( 2, 22, 6, 1 )); 
        // The rest label and the no-rest message share one cell, and setCountFields keeps at most
        // one of them visible.
        builder.add( mOutputFieldNoRest, 	cc.xywh( 2, 22, 6, 1 )); 

        return internPanel;
        }

    /**
     * Same grid as the intern panel without the order-number and end-date rows, so the checkbox
     * row is 14 and the count outputs move up to rows 16 and 18.
     */
    private JPanel buildExternPanel()
        {
        SimpleTitleBar  selectionTitleBar = new SimpleTitleBar( TITLE_KEY );

        JPanel externPanel = new JPanel();
        externPanel.setBackground( new Color(0, 0, 0, 0) );

        FormLayout layout = new FormLayout(
            "2dlu, pref, 5dlu, 18px, pref:grow, 1px, 21px",       // columns
            "0dlu, pref, 1dlu, 21px, 2px, 21px, 2px, 21px, 2px, 21px, 2px, 21px, 2px, 21px,8px, pref, 2px, pref, pref, 0px" ); // rows
        
        PanelBuilder	builder = new PanelBuilder( layout, externPanel );

        builder.setBorder( new EmptyBorder(0, 0, 0, 0) );
        
        CellConstraints cc = new CellConstraints();
        builder.add( selectionTitleBar,			cc.xywh( 1, 2, 7, 1 ) );
        builder.add( mLabelType, 				cc.xy( 2, 4 ) );
        builder.add( mLabelFitting, 			cc.xy( 2, 6 ) );
        builder.add( mLabelSteelDiameter, 		cc.xy( 2, 8 ) );
        builder.add( mLabelIronDistance, 		cc.xy( 2, 10 ) );
        builder.add( mLabelSteel, 				cc.xy( 2, 12 ) );

        builder.add( mComboBoxType,     		cc.xywh( 4, 4, 2, 1 ));
        builder.add( mComboBoxFitting,     		cc.xywh( 4, 6, 2, 1 ));
        builder.add( mSteelDiameterComboBox,    cc.xywh( 4, 8, 2, 1 ));
        builder.add( mComboBoxIronDistance,     cc.xywh( 4, 10, 2, 1 ));
        builder.add( mSteelComboBox,    		cc.xywh( 4, 12, 2, 1 ));

        builder.add( mButtonBoxType, 		    cc.xy( 7, 4 ));
        builder.add( mButtonBoxFitting, 		cc.xy( 7, 6 ));

        builder.add( createCheckBoxPanel(),cc.xywh( 2, 14, 6, 1 ) );

        builder.add( mOutputFieldCountStandard, 	cc.xywh( 2, 16, 6, 1 ));
        builder.add( mOutputFieldCountRest, 	cc.xywh( 2, 18, 6, 1 )); 
        builder.add( mOutputFieldNoRest, 	cc.xywh( 2, 18, 6, 1 )); 

        return externPanel;
        }

    /**
     * Creates a new row panel on every call but reuses the same labels and checkboxes; in Swing,
     * adding a component to a second container takes it out of the first.
     */
    private JPanel createCheckBoxPanel()
    	{
        JPanel generatePanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
        generatePanel.add( mLabelDisableBaronbox );
        generatePanel.add( Box.createHorizontalStrut(2) );
        generatePanel.add( mCheckBoxDisableBaronbox );
        generatePanel.add( Box.createHorizontalStrut(15) );
        generatePanel.add( mLabelGenerateConnection );
        generatePanel.add( Box.createHorizontalStrut(2) );
        generatePanel.add( mCheckBoxGenerateConnection );
        generatePanel.setBackground( new Color(0, 0, 0, 0) );
    	return generatePanel;
    	}
    
    /**
     * Must be called before setPosition, setSelections or itemStateChanged, since all of them
     * redraw through this panel without checking for null.
     */
    public void setBaronBoxPanel( BaronBoxDrawingPanel pBaronBoxPanel )
        {
        mBaronBoxPanel = pBaronBoxPanel;
        }
    
    public void setCountFieldsInvisible()
    	{
    	mOutputFieldCountStandard.setVisible( false );
        mOutputFieldNoRest.setVisible( false );
    	mOutputFieldCountRest.setVisible( false );
    	}
    
    /**
     * Shows the standard row only when the count is above 0. For a rest it shows either the
     * rest-box row, formatted with count 1 and the rest length, or the no-rest message with the
     * length. For example, (3, 1, 800) shows "3 × default length" and "1 × 800", (3, 0, 200) shows
     * the no-rest message for 200, and (3, 0, 0) hides both rest labels.
     */
    public void setCountFields( int pStandardCount, int pRestCount, int pRestLength )
    	{
    	if ( pStandardCount > 0 )
    		{
    	    mOutputFieldCountStandard.setVisible( true );
    		String text = String.format( ATextResource.getText( LABEL_COUNT_BOX_KEY ),
    				 pStandardCount, A_AProductBCB.DEFAULT_BOX_LENGTH );
    	    mOutputFieldCountStandard.setText( text );
    		}
    	else
    		{
    	    mOutputFieldCountStandard.setVisible( false );
    		}

    	if ( pRestCount > 0 )
    		{
	        mOutputFieldNoRest.setVisible( false );
    	    mOutputFieldCountRest.setVisible( true );
    	    mOutputFieldCountRest.setText( String.format( ATextResource.getText( LABEL_COUNT_BOX_KEY ),
    				1, pRestLength ) );
    		}
    	else if ( pRestLength > 0 )
    		{
    		mOutputFieldNoRest.setText( String.format( ATextResource.getText( LABEL_BARON_C_BOX_NOREST_KEY ),
    				pRestLength ) );
	        mOutputFieldNoRest.setVisible( true );
	        mOutputFieldCountRest.setVisible( false );
    	    // The hidden rest label's text is reset to "0" so that no stale count remains.
    	    mOutputFieldCountRest.setText( "0" );   		
    		}
    	else
    		{
	        mOutputFieldNoRest.setVisible( false );
	        mOutputFieldCountRest.setVisible( false );
    	    mOutputFieldCountRest.setText( "0" ); 
    		}
    	}

    /**
     * Re-reads every label text from ATextResource; it runs at construction and again from update
     * whenever the text resource notifies its observers.
     */
    @Override
    public void textInit() {
      super.textInit();
      mLabelPositionName.setText( ATextResource.getText( LABEL_POSITION_NAME_KEY ) );
      mLabelCustomerPositionName.setText( ATextResource.getText( LABEL_POSITION_NAME_CUSTOMER_KEY ) );
      mLabelBoxNumber.setText( ATextResource.getText( LABEL_POSITION_BOX_NUMBER_KEY ) );
      mLabelBuildingPartLength.setText( ATextResource.getText( LABEL_POSITION_BUILDING_PART_LENGTH_KEY ) + "[mm]" );
      mLabelBuildingPartNumber.setText( ATextResource.getText( LABEL_POSITION_BUILDING_PART_NUMBER_KEY ) );
      mLabelType.setText( ATextResource.getText( LABEL_TYPE_KEY ) );
      mLabelFitting.setText( ATextResource.getText( LABEL_FITTING_KEY ) );
      mLabelIronDistance.setText( ATextResource.getText( LABEL_IRON_DISTANCE ) );
      mLabelDisableBaronbox.setText( ATextResource.getText( LABEL_BARONBOX_KEY ) );
      mLabelGenerateConnection.setText( ATextResource.getText( LABEL_CONNECTION_KEY ) );
      mLabelFeNumber.setText( ATextResource.getText( LABEL_FE_NUMBER_KEY ) );
      mLabelEndDate.setText( ATextResource.getText( LABEL_FE_ENDDATE_KEY) );

      if ( mPosition != null )
      	{
          // The position name is passed through the text lookup before display, as setPosition
          // also does with the new position name.
          mInputFieldPositionName.setText( ATextResource.getText( mPosition.getPositionName() ) );
      	}
    }

    /**
     * Observer callback registered in the constructor; any notification re-applies all texts.
     */
    @Override
    public void update( Observable pObservable, Object pObject ) {
      textInit();
    }

    /**
     * Fills the diameter list and then the steel list from the "BCB+BCW" box group and the "S500"
     * steel group; both loaders do nothing when the box group is missing or empty.
     */
    public void initComboBoxes()
        {
        AProductGroup bcbGroup = EListDB.getProductGroup( "BCB+BCW" );
        AProductGroup steelGroup = EListDB.getProductGroup( "S500" );

        loadDiameterComboBox( bcbGroup, steelGroup );

        loadSteelComboBox( bcbGroup, steelGroup );
        }
    
    /**
     * Replaces the steel combo's model with all steel groups, sorted, and preselects and colours
     * pSteelGroup. The action listener is detached during the swap so the new model's selection is
     * not reported as a user change.
     */
    private void loadSteelComboBox( AProductGroup pProductGroup, AProductGroup pSteelGroup )
	    {
	    mSteelComboBox.removeItemListener( mActionListener );
	    if ( pProductGroup != null && pProductGroup.size() > 0 )
	        {
	        AProductGroup[] steelList = EListDB.getSteelGroups();
	        // Liste sortieren
	        Arrays.sort( steelList );
	        if ( steelList != null )
	            {
	            mSteelComboBoxModel = new DefaultComboBoxModel<>( steelList );
	            mSteelComboBox.setRenderer( new SteeltypeCellRenderer() );
	            mSteelComboBox.setModel( mSteelComboBoxModel );
	
	            if (pSteelGroup != null)
	                {
	                mSteelComboBoxModel.setSelectedItem( pSteelGroup );
	                setSteelTypeComboBoxColor( pSteelGroup.getType() );
	                }
	            }
	        }
	    mSteelComboBox.addItemListener( mActionListener );
	    }

    /**
     * Keeps each steel product whose diameter matches at least one box product, in steel-group
     * order. The break stops at the first match, so each steel product is listed once. For
     * example, steel diameters 8, 10, 12 and 16 against box diameters 10 and 16 give 10 and 16.
     */
    private void loadDiameterComboBox( AProductGroup pProductGroup, AProductGroup pSteelGroup )
	    {
	    mSteelDiameterComboBox.removeItemListener( mActionListener );
	    if (pProductGroup != null && pProductGroup.size() > 0 && pSteelGroup != null && pSteelGroup.size() > 0)
	        {
	        ArrayList< AProduct > list = new ArrayList< AProduct >();
	        AProduct product;
	        for ( AProduct steel : pSteelGroup )
	            {
	            for ( AProduct bcbb : pProductGroup )
	                {
	                product = bcbb;
	                if ( ( steel.getD() == product.getD() ) )
	                    {
	                    list.add(steel);
	                    break;
	                    }
	                }
	            }
	        AProduct[] diameterList = list.toArray(new AProduct[0]);
	
	        if (diameterList != null)
	            {
	            mDiameterComboBoxModel = new DefaultComboBoxModel<>( diameterList );
	            mSteelDiameterComboBox.setModel(mDiameterComboBoxModel);
	            }
	        }
	    mSteelDiameterComboBox.addItemListener( mActionListener );
	    }

    /**
     * Offers "BCB+BCD" only for box type "BOX Z". The found check adds it once, never twice; for
     * any other type the last occurrence found is removed. The selection is then reset to the
     * first intern fitting. Listeners are detached, so none of these steps reaches
     * itemStateChanged, and the caller decides whether to apply the new fitting.
     */
    private void updateFittingComboBox( String pBoxType )
        {
        mComboBoxFitting.removeFocusListener(this);
        mComboBoxFitting.removeItemListener(this);
        if ( pBoxType.equals("BOX Z") )
            {
            boolean found = false;
            for ( int ii = 0; ii < mComboBoxFitting.getItemCount(); ii++ )
                {
                String item = mComboBoxFitting.getItemAt( ii );
                if ( item.equals( "BCB+BCD" ) )
                    {
                    found = true;
                    }
                }
            if ( !found )
                {
                mComboBoxFitting.addItem( "BCB+BCD" );
                }
            }
        else
            {
            int index = -1;
            for ( int ii = 0; ii < mComboBoxFitting.getItemCount(); ii++ )
                {
                String item = mComboBoxFitting.getItemAt( ii );
                if ( item.equals( "BCB+BCD" ) )
                    {
                    index = ii;
                    }
                }
            if ( index >= 0 )
                {
                mComboBoxFitting.removeItemAt( index );
                }
            }
        mComboBoxFitting.setSelectedItem( A_AProductBCB.FITTINGS_BCB_INTERN[0] );
        mComboBoxFitting.addItemListener( this );
        mComboBoxFitting.addFocusListener( this );
        }

    @Override
    public void setSteel( AProductGroup pSteel )
    	{
    	}

    /**
     * Stores the listener that the loaders, setSelections, actionPerformed and the date command
     * use, and registers it on the steel and diameter combos; it must be called before a position
     * is loaded.
     */
    public void addActionListener( EListActionListener pActionListener )
        {
        mActionListener = pActionListener;
        mSteelComboBox.addItemListener( pActionListener );
        mSteelDiameterComboBox.addItemListener( pActionListener );
        }
    
    /**
     * Hands the seven input fields to the application's focus listener, which keeps them in its
     * own component list; a failure is printed and the error log shown.
     */
    public void addFocusListener( EListFocusListener pFocusListener )
        {
        try
            {
            pFocusListener.addComponent( mInputFieldPositionName );
            pFocusListener.addComponent( mInputFieldCustomerPositionName );
            pFocusListener.addComponent( mInputFieldBoxNumber );
            pFocusListener.addComponent( mInputFieldBuildingPartLength );
            pFocusListener.addComponent( mInputFieldBuildingPartNumber );
            pFocusListener.addComponent( mInputFieldFeNumber );
            pFocusListener.addComponent( mInputFieldEndDate );
            }
        catch ( Exception ex )
            {
            ex.printStackTrace();
            ATrace.showErrorLog();
            }
        }

    /**
     * This method is going to be called if the selections of the comboboxes change. 
     *
     * @param pEvent An {@link ItemEvent ItemEvent} containing informations about the
     * source of the selections.
     */
    @Override
    public void itemStateChanged( ItemEvent pEvent )
        {
        // Only SELECTED events are handled, so the DESELECTED event that Swing sends for the
        // previous item is ignored.
        if ( pEvent.getStateChange() == ItemEvent.SELECTED )
            {
            Object source = pEvent.getSource();
            Model model = (Model)Globals.getModel();
            boolean isChanged = false; 

            // A new iron distance E is stored and redrawn, and then only the first stock shorter
            // than the default box length is adjusted: it keeps one box if its length is at least
            // E, otherwise none. For example, E 150 with a rest length of 100 gives 0 boxes, and
            // with 300 gives 1.
            if ( source == mComboBoxIronDistance )
                {
                int selectedDistance = ((Integer)mComboBoxIronDistance.getSelectedItem()).intValue();
                
                mCustomerPosition.setBoxDistanceE( selectedDistance );
                mBaronBoxPanel.setPosition( mPosition );
                List<I_ProductStock> stockList = mCustomerPosition.getStockList();
                for ( I_ProductStock stock : stockList )
                    {
                    if ( stock.getBoxLength() < A_AProductBCB.DEFAULT_BOX_LENGTH )
                        {
                        int boxRestLength = stock.getBoxLength();
                        if ( boxRestLength >= selectedDistance )
                            {
                            stock.setNumberOfBoxes( 1 );
                            }
                        else
                            {
                            stock.setNumberOfBoxes( 0 );
                            }
                        break;
                        }
                    }
                // Connection-steel counts depend on the distance, so the secondary position and
                // the count labels are recomputed before the model is updated.
                setNumberOfConnectionSteels();
                // Wert auch ins Modell zurückspeichern
                model.updateBaronCBoxDistanceE( selectedDistance );
                isChanged = true;
                }
            else if ( source == mComboBoxType )
                {
                // The type is stored first so that setNumberOfConnectionSteels counts with the new
                // box type.
                String type = (String)mComboBoxType.getSelectedItem();
                mCustomerPosition.setBoxType( type );
                setNumberOfConnectionSteels();
                
                // Wert auch ins Modell zurückspeichern
                model.updateBaronCBoxType( type );

                updateFittingComboBox( type );
                // Keep the position's fitting where the new list still offers it, otherwise apply
                // the fitting now shown so that the terminators match it.
                selectFitting( mPosition.getTerminatorBeginType() );
                // The synthetic event runs the fitting branch below, which changes the terminators
                // only if the fitting now shown differs from the position's begin type. For
                // example, leaving "BOX Z" while the position's fitting is "BCB+BCD" removes that
                // item, so selectFitting cannot select it, and the fitting left selected by
                // updateFittingComboBox is applied.
                itemStateChanged( new ItemEvent( mComboBoxFitting, ItemEvent.ITEM_STATE_CHANGED,
                        mComboBoxFitting.getSelectedItem(), ItemEvent.SELECTED ) );
                isChanged = true;
                }
            else if ( source == mComboBoxFitting )
                {
                // A fitting different from the position's begin terminator is applied in three
                // steps. The secondary position gets the connection fitting at the same index,
                // from the first column of FITTINGS_CONNECTION_INTERN. The begin terminator
                // becomes the fitting. The end terminator mirrors the fitting for "BOX U" and "BOX
                // Z", and is "AF" for "BOX E" and "ST" for any other type.
                String fittingType = (String)mComboBoxFitting.getSelectedItem();
                if ( !fittingType.equals( mPosition.getTerminatorBeginType() ) )
                    {
                	APosition secondaryPosition = mCustomerPosition.getSecondaryPosition();
                    if ( secondaryPosition != null )
                        {
                        // A fitting that is not in FITTINGS_BCB_INTERN leaves the secondary
                        // position's terminator unchanged.
                        for ( int ii = 0; ii < A_AProductBCB.FITTINGS_BCB_INTERN.length; ii++ )
                            {
                            if ( fittingType.equals( A_AProductBCB.FITTINGS_BCB_INTERN[ii] ) )
                                {
                                String secondaryFitting = A_AProductBCB.FITTINGS_CONNECTION_INTERN[ii][0];
                                secondaryPosition.setTerminatorBeginType( secondaryFitting );
                                break;
                                }
                            }
                        }
                    model.setTerminator( "begin", fittingType, true );
                	String boxType = mCustomerPosition.getBoxType();
                	if ( boxType.equals( "BOX U" ) ||
                		 boxType.equals( "BOX Z" ) )
                    	{
                    	model.setTerminator( "end", fittingType, true );
                    	}
                    else if ( boxType.equals( "BOX E" ) )
                        {
                        model.setTerminator( "end", "AF", true );
                        }
                    else
                        {
                        model.setTerminator( "end", "ST", true );
                        }
                    isChanged = true;
                    }
                }
            // Any handled change flags the model and asks the main frame to rebuild its product
            // panel.
            if ( isChanged )
            	{
            	model.setChanged();
            	AIronListFrame frame = (AIronListFrame)ALibGlobals.getFrame();
            	frame.refreshProductPanel();
            	}
            }
        }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void actionPerformed( ActionEvent pEvent )
        {
        // The info buttons open image dialogs, and updateUI first resets the button's look. The
        // radio buttons switch the input mode, flag the model as changed and rebuild the stock
        // list.
        Object source = pEvent.getSource();

        if ( source == mButtonBoxType )
            {
            mButtonBoxType.updateUI();
            ImageDialog.showImage( ALibGlobals.getFrame(), INFO_TYPE_TITLE_KEY, INFO_TYPE_IMAGE, Constants.MODULE_CLASS );
            }
        else if ( source == mButtonBoxFitting )
            {
            mButtonBoxFitting.updateUI();
            ImageDialog.showImage( ALibGlobals.getFrame(), INFO_FITTING_TITLE_KEY, INFO_FITTING_IMAGE, Constants.MODULE_CLASS );
            }
    	else if ( source == mRadioButtonBoxNumber )
    		{
    		setBoxNumberVisible( mRadioButtonBoxNumber.isSelected() );
    		mInputFieldBoxNumber.requestFocus();
            mActionListener.getIronListModel().setChanged();
            
			// Box-count mode rebuilds the stock list as one standard box with no rest and marks
			// the input as not length-based.
			mCustomerPosition.updateStockList( 1, 0 );
			mCustomerPosition.setInputLb( false );
    		}
    	else if ( source == mRadioButtonBuildingPartLength )
    		{
    		// The negated selection turns box-count mode off while the length radio is selected.
    		setBoxNumberVisible( !mRadioButtonBuildingPartLength.isSelected() );
    		mInputFieldBuildingPartLength.requestFocus();
            mActionListener.getIronListModel().setChanged();

            // Splits the length into whole standard boxes and a rest by integer division. With L
            // standing for DEFAULT_BOX_LENGTH, a length of 3L+500 gives 3 standard boxes and a
            // rest of 500, and a length below L gives 0 boxes and the whole length as rest.
            int standardBoxes = mInputFieldBuildingPartLength.getIntegerValue() / A_AProductBCB.DEFAULT_BOX_LENGTH;
            int restLength = mInputFieldBuildingPartLength.getIntegerValue() - ( standardBoxes * A_AProductBCB.DEFAULT_BOX_LENGTH );

			mCustomerPosition.updateStockList( standardBoxes, restLength );
			mCustomerPosition.setInputLb( true );
    		}
        }

    /**
     * Recomputes the connection steels from the customer position; getNumberOfSteels also fills
     * boxValues with the standard count, the rest count and the rest length, in the order
     * setCountFields takes them. The secondary position receives steels per position times the
     * number of positions; for example, 4 steels and 3 positions give 12. The count labels are
     * shown only in length-input mode.
     */
    private void setNumberOfConnectionSteels()
    	{
        // cp is the object that setPosition stored in mCustomerPosition, so both names refer to
        // the same data.
        I_CustomerPositionDAO cp = mPosition.getCustomerPosition();
        if ( cp != null )
        	{
            CustomerPosition customerPosition = (CustomerPosition)cp;
            int[] boxValues = new int[3];
            
            int connectionSteelCount = customerPosition.getNumberOfSteels( boxValues );
            APosition secondaryPosition = mCustomerPosition.getSecondaryPosition();
            if ( secondaryPosition != null )
            	{
            	secondaryPosition.setNumberOfPositions( connectionSteelCount * mPosition.getNumberOfPositions() ); 
            	}
            if ( mCustomerPosition.isInputLb() )
            	{
                mOutputFieldCountStandard.setText( String.valueOf( boxValues[0] ) );

                // ueberlaufende Box?
                setCountFields( boxValues[0], boxValues[1], boxValues[2] );
            	}
            else
            	{
            	setCountFieldsInvisible();
            	}
        	}
    	}
    
    public void savePosition()
    	{
    	}

    /**
     * Public entry point that simply delegates to setPosition.
     */
    public void setFields( APosition pPosition ) {
        setPosition( pPosition );
    }

    /**
     * Loads a position only when its application option is the box option; any other position
     * clears mPosition, while mCustomerPosition and the fields keep their last values. A position
     * without box data gets a new CustomerPosition with the default iron distance, one
     * standard-length stock and the default building-part length, and the new object is attached
     * to the position.
     */
    @Override
    public void setPosition( APosition pPosition )
        {
        // Baron-BOX nur bei Anwendung BOX
        if ( pPosition.getApplicationOption() == Constants.ELIST_BARON_C_BOX )
        	{
            mPosition = pPosition;
            int boxStandardCount = 0;
            int boxRestCount = 0;
            int boxRestLength = 0;

            I_CustomerPositionDAO cp = mPosition.getCustomerPosition();
            if ( cp == null )
            	{
            	mCustomerPosition = new CustomerPosition( mPosition );
            	mCustomerPosition.setBoxDistanceE( A_AProductBCB.DEFAULT_IRON_DISTANCE );
    			boxStandardCount = 1;
    			boxRestCount     = 0;
    			boxRestLength    = 0;
            	mCustomerPosition.addStock( new BoxStock( boxStandardCount, A_AProductBCB.DEFAULT_BOX_LENGTH ) );
            	mPosition.setCustomerPosition( mCustomerPosition );
            	mPosition.setBuildingPartLength( A_AProductBCB.DEFAULT_BOX_LENGTH );
        	    }
            else
            	{
                mCustomerPosition = (CustomerPosition)cp;
                int[] boxValues = new int[3];
                // Existing box data supplies the counts shown below, filled into boxValues as
                // standard count, rest count and rest length.
                mCustomerPosition.getNumberOfSteels( boxValues );
    			boxStandardCount = boxValues[0];
    			boxRestCount     = boxValues[1];
    			boxRestLength    = boxValues[2];
            	}
            
            // The stored input mode decides which header fields are editable; length input
            // disables the box-number field.
            if ( mCustomerPosition.isInputLb() )
            	{
        	    setBoxNumberVisible( false );
            	}
            else
            	{
            	setBoxNumberVisible( true );
            	}
            mInputFieldPositionName.setValue( ATextResource.getText( mPosition.getNewPositionName() ) );
            mInputFieldCustomerPositionName.setValue( mPosition.getCustomerPositionName() );
    	    mInputFieldBuildingPartLength.setValue( mPosition.getBuildingPartLength() );
    	    // The building-part number field and the box-number field both show the position's
    	    // number of positions.
    	    mInputFieldBuildingPartNumber.setValue( mPosition.getNumberOfPositions() );
    	    mInputFieldBoxNumber.setValue( mPosition.getNumberOfPositions() );
    	    mInputFieldFeNumber.setValue( mPosition.getFeNumber() );
    	    mInputFieldEndDate.setValue( mPosition.getEndDate() );
            if ( mCustomerPosition.isInputLb() )
            	{
                mOutputFieldCountStandard.setText( String.valueOf( boxStandardCount ) );

                // ueberlaufende Box?
                setCountFields( boxStandardCount, boxRestCount, boxRestLength );
            	}
            else
            	{
            	setCountFieldsInvisible();
            	}
        	
            // Both checkbox commands take their state from the customer position, so the
            // checkboxes match the loaded data.
            CommandDisableBaronbox.getInstance().setSelected( mCustomerPosition.isBoxEnabled() );
        	CommandGenerateConnection.getInstance().setSelected( mCustomerPosition.isSecondaryPositionValid() );
            setSelections();

            // Selections are set before the frame's position panel refreshes its own fields from
            // the same position.
            AIronListFrame frame = (AIronListFrame)ALibGlobals.getFrame();
            APositionPanel positionPanel = frame.getPositionPanel();
            positionPanel.setFields();
        	}
        else
        	{
    	    mPosition = null;
        	}
        }

    /**
     * Sets every combo from the loaded position without triggering itemStateChanged. If the begin
     * terminator and diameter do not give a box product, the position falls back to "BCB+BCW" with
     * diameter 16; if even that lookup fails, an error is printed and the steel type is set to
     * "S500". The steel, diameter and fitting selections then follow from the corrected position,
     * and the drawing panel is redrawn last.
     */
    private void setSelections()
        {
        setSelectedIronDistance( mCustomerPosition.getBoxDistanceE() );
        setSelectedType( mCustomerPosition.getBoxType() );
        AProduct bcb = EListDB.getProduct( mPosition.getTerminatorBeginType(), mPosition.getD() );
        
        if ( bcb == null || !( bcb instanceof A_AProductBCB ) )
            {
            mPosition.setTerminatorBeginType( "BCB+BCW" );
            mPosition.setD( 16 );
            bcb = EListDB.getProduct( mPosition.getTerminatorBeginType(), mPosition.getD() );
            if ( bcb == null )
                {
                System.err.println( "src-dradaren..BaronBoxSelectionPanel.setSelections()"
                        + " bcb " + mPosition.getTerminatorBeginType()
                        + " not found, d=" + mPosition.getD() );
                mPosition.setSteelType( "S500" );
                }
            }
        
        AProductGroup steelGroup = EListDB.getProductGroup( mPosition.getSteelType() );
        
        if ( steelGroup != null && mSteelComboBoxModel != null )
            {
            // select steeltype
            ItemListener[] il = mSteelComboBox.getItemListeners();
            // All item listeners are removed from the steel combo and only mActionListener is
            // added back, so it ends up registered exactly once, however often addActionListener
            // and loadSteelComboBox added it.
            if ( il != null && il.length > 0 )
                {
                for ( int ii = 0; ii < il.length; ii++ )
                    {
                    mSteelComboBox.removeItemListener( il[ii] );
                    }
                }
            mSteelComboBoxModel.setSelectedItem( steelGroup );
            mSteelComboBox.addItemListener( mActionListener );
            setSteelTypeComboBoxColor( steelGroup.getType() );
            }

        // select diameter
        setSelectionD( mPosition.getD(), steelGroup );

        String fitting = mPosition.getTerminatorBeginType();
        // A position with no begin terminator is shown with "BCB+BCW", but the position itself is
        // not updated here.
        if ( fitting == null )
            {
            fitting = "BCB+BCW";
            }
        selectFitting( fitting );

        mBaronBoxPanel.setPosition( mPosition );
        }
    
    /**
     * The listener is detached so that showing a stored distance does not rebuild the stock list
     * or flag the model, as a user change in itemStateChanged would; the value is boxed to Integer
     * to match the combo's items.
     */
    private void setSelectedIronDistance( int pE )
        {
        mComboBoxIronDistance.removeItemListener( this );
        mComboBoxIronDistance.setSelectedItem( Integer.valueOf( pE ) );
        mComboBoxIronDistance.addItemListener( this );
        }

    /**
     * Unboxes the selected Integer; the combo must have a selection.
     */
    public int getSelectionE()
        {
        return ((Integer)mComboBoxIronDistance.getSelectedItem()).intValue();
        }

    /**
     * Selects the type without notifying itemStateChanged, then attaches this panel so later user
     * changes are handled.
     */
    private void setSelectedType( String pType )
        {
        mComboBoxType.removeItemListener( this );
        mComboBoxType.setSelectedItem( pType );
        mComboBoxType.addItemListener( this );
        }

    /**
     * Public variant that also stores the type and redraws, but without itemStateChanged's steps:
     * no model update, no fitting-list rebuild and no change flag.
     */
    public void setSelectionType( String pType )
        {
    	setSelectedType( pType );
        mCustomerPosition.setBoxType( pType );
        mBaronBoxPanel.setPosition( mPosition );
        }

    /**
     * Selects silently; a key that is not in the list leaves the current selection unchanged,
     * because Swing ignores unknown items in a non-editable combo.
     */
    private void selectFitting( String pType )
        {
        mComboBoxFitting.removeItemListener(this);
        mComboBoxFitting.setSelectedItem( pType );
        mComboBoxFitting.addItemListener(this);
        }

    public String getSelectionFitting()
        {
        return (String)mComboBoxFitting.getSelectedItem();
        }

    /**
     * Passes the distance straight to the customer position, with no redraw and no change flag.
     */
    public void setDistanceL( int pDistanceL )
        {
        mCustomerPosition.setBoxDistanceL( pDistanceL );
        }

    public void setDistanceB( int pDistanceB )
        {
        mCustomerPosition.setBoxDistanceB( pDistanceB );
        }

    @Override
    public void setCurrentPanel( int pArt )
    	{
    	}

	/**
	 * Returns false when Swing already knows the focus request will fail.
	 */
	public boolean focusFirstField()
    	{
		return mInputFieldPositionName.requestFocusInWindow();
    	}

    //---------------------------------------------------------------------------
    // <editor-fold defaultstate="collapsed" desc=" Overwriteable Interface Methods ">
    //---------------------------------------------------------------------------

    @Override
    public void focusGained( FocusEvent pEvent )
        {
        // The primary-panel command is clicked only when it is not yet selected, so focus moving
        // between this panel's controls does not click it again.
        if ( !CommandSwitchPrimaryPanel.getInstance().isSelected() )
            {
            CommandSwitchPrimaryPanel.getInstance().doClick();
            }
        }

    @Override
    public void focusLost( FocusEvent pEvent )
        {
        }

    // </editor-fold>

    class LineSeparator extends JComponent implements Observer
        {
        /**
         * Text-labelled separator drawn in the header: the text sits at the left, and a light-gray
         * line runs from just after the text to the right edge at half height.
         */
        private static final int FONT_SIZE     = 11;

        private String           mTextKey      = null;

        private Font             mFont         = new Font( "Dialog", Font.BOLD, FONT_SIZE );

        private int              mLineOffsetX  = 0;

        /**
         * Measures the text once at construction and again on each text-resource notification
         * through update.
         */
        public LineSeparator( String pTextKey )
            {
            mTextKey = pTextKey;
            setLineOffset();
            ATextResource.addObserver( this );
            }

        public Dimension getPreferredSize()
            {
            // The height equals the font size of 11 px; the width is left to the grid cell that
            // the separator spans.
            return new Dimension( -1, FONT_SIZE );
            }

        @Override
        public void update( Observable o, Object arg )
            {
            setLineOffset();
            repaint();
            }

        private void setLineOffset()
            {
            // A 1×1 image supplies a Graphics for the font metrics, so the measurement works
            // before the component is displayed.
            BufferedImage img = new BufferedImage( 1, 1, BufferedImage.TYPE_INT_ARGB );
            FontMetrics fm = img.getGraphics().getFontMetrics( mFont );
            // The line starts 4 px after the text; for example, text 60 px wide gives a line from
            // x 64 to the right edge.
            mLineOffsetX = fm.stringWidth( ATextResource.getText( mTextKey ) ) + 4;
            }

        @Override
        public void paintComponent( Graphics g )
            {
            int w = getWidth();
            int h = getHeight();

            g.setColor( Color.lightGray );
            g.drawLine( mLineOffsetX, h / 2, w, h / 2 );

            g.setColor( Color.darkGray );
            g.setFont( mFont );
            // The text is drawn at baseline y 10, inside the 11 px preferred height.
            g.drawString( ATextResource.getText( mTextKey ), 1, 10 );
            }
        }


	@Override
	public void popupMenuWillBecomeVisible( PopupMenuEvent e ) {
        // Registered on the steel, diameter, type, iron-distance and fitting combos, so opening
        // any of their lists clicks the primary-panel command.
        CommandSwitchPrimaryPanel.getInstance().doClick();
	}


	@Override
	public void popupMenuWillBecomeInvisible( PopupMenuEvent e ) {
	}


	@Override
	public void popupMenuCanceled( PopupMenuEvent e ) {
	}
    }
