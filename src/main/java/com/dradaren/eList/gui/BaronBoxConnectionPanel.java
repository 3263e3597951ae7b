/*
 * Shows and edits the connection settings of the secondary position that belongs to the current
 * main position. These settings are position name, count, connection form and connection fitting,
 * plus read-only steel and diameter, and FE number and end date when one access-key bit is set.
 * setPosition finds the main and secondary positions and fills the widgets while item listeners
 * are detached. itemStateChanged pushes fitting and form choices into the Model, and focusLost and
 * savePosition write typed values back into the secondary position and raise the main position's
 * changed flag. testForm ties the two combo boxes together: the ML and MJ forms are allowed only
 * with the BCP2 fitting.
 */
package com.dradaren.eList.gui;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.commands.ACommand;
import ch.aliter.jALib.commands.ACommandChooseDate;
import ch.aliter.jALib.swing.AComboBox;
import ch.aliter.jALib.swing.AToolBarButton;
import ch.mbh.eList.Defines;
import ch.mbh.eList.Globals;
import ch.mbh.eList.commands.CommandSwitchPrimaryPanel;
import ch.mbh.eList.commands.CommandSwitchSecondaryPanel;
import ch.mbh.eList.control.CausedFocusEvent_Privat;
import ch.mbh.eList.control.EListActionListener;
import ch.mbh.eList.control.EListFocusListener;
import ch.mbh.eList.database.EListDB;
import ch.mbh.eList.gui.AIronListFrame;
import ch.mbh.eList.gui.ASelectionPanel;
import ch.mbh.eList.gui.SimpleTitleBar;
import ch.mbh.eList.project.I_CustomerPositionDAO;

import com.dradaren.eList.commands.CommandConnectionCountRefresh;
import com.dradaren.eList.model.Model;
import com.dradaren.eList.project.CustomerPosition;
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
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * One shared panel acts as focus, action, item and popup listener for its own widgets, and each
 * handler tells the source apart by comparing it with the widget fields.
 */
public class BaronBoxConnectionPanel extends ASelectionPanel 
                                     implements FocusListener, ActionListener, ItemListener, PopupMenuListener
{ 
  private final static String LABEL_CONNECTION_TITLE_KEY     = "LABEL_BARON_C_BOX_CONNECTION_TITLE";
  private final static String LABEL_POSITION_NAME_KEY        = "LABEL_POSITION_NAME";
  private final static String LABEL_POSITION_NAME_CUSTOMER_KEY = "LABEL_POSITION_NAME_CUSTOMER";
  private final static String LABEL_CONNECTION_FORM_KEY      = "LABEL_BARON_C_BOX_CONNECTION_FORM";
  private final static String LABEL_CONNECTION_FITTING_KEY   = "LABEL_BARON_C_BOX_CONNECTION_FITTING";
  private final static String LABEL_CONNECTION_COUNT_KEY     = "LABEL_BARON_C_BOX_CONNECTION_COUNT";
  private final static String LABEL_FE_NUMBER_KEY            = "LABEL_POSITION_FE_NUMBER";
  private final static String LABEL_FE_ENDDATE_KEY           = "LABEL_POSITION_FE_ENDDATE";

  /**
   * Title key and image for the dialog opened by the form info button.
   */
  private final static String INFO_FORM_TITLE_KEY            = "INFO_BARON_C_BOX_CONNECTION_TITLE";
  private final static String INFO_FORM_IMAGE                = "icons/connectionTypes.png";
  
  /**
   * The two fitting images are chosen in actionPerformed by the main position's terminator begin
   * type.
   */
  private final static String INFO_FITTING_CON_TITLE_KEY     = "INFO_BARON_C_BOX_FITTING_CONNECTION_TITLE";
  private final static String INFO_BCW_CON_IMAGE             = "icons/bcwConnectionFittings.png";
  private final static String INFO_BCP1_CON_IMAGE            = "icons/bcp1ConnectionFittings.png";

  private JLabel mLabelPositionName         = new JLabel();
  private JLabel mLabelCustomerPositionName = new JLabel();
  private JLabel mLabelForm                 = new JLabel();
  private JLabel mLabelFitting              = new JLabel();
  private JLabel mLabelCount                = new JLabel();
  private JLabel mLabelFeNumber             = new JLabel();
  private JLabel mLabelEndDate              = new JLabel();

  /**
   * Null until initComponents builds them in the constructor, so every method below relies on
   * construction having finished.
   */
  private AInputField    mInputFieldPositionName         = null;
  private AInputField    mInputFieldCustomerPositionName = null;
  private AComboBox<String>  mComboBoxForm                   = null;
  private JButton        mButtonForm                     = new JButton();
  private AComboBox<AProduct> mComboBoxFitting               = null;
  private JButton        mButtonFitting                  = new JButton();
  private AInputField    mOutputFieldSteel               = null;
  private AInputField    mOutputSteelDiameter            = null;
  private AInputField    mInputFieldCount                = null;
  private JButton        mButtonCount                    = null;
  private AInputField    mInputFieldFeNumber             = null;
  private AInputField    mInputFieldEndDate              = null;

  /**
   * Backing model of the fitting combo box, emptied and refilled by loadFittingComboBox for each
   * position shown.
   */
  private DefaultComboBoxModel<AProduct> mFittingComboBoxModel = null;

  /**
   * Created lazily by getInstance and kept for the whole run, so every caller shares the same
   * widgets and the same mPosition.
   */
  private static BaronBoxConnectionPanel mInstance = null ;
  
  
  private BaronBoxConnectionPanel()
  {
    super();
    
    try
    {
      // Texts are set right after the widgets exist, and registering as an observer afterwards
      // lets update re-run textInit whenever the text resources notify a change.
      initComponents();       
      textInit();
      ATextResource.addObserver( this );
    }
    catch ( Exception ex )
    { 
      // Construction errors are only printed and logged, so getInstance can still hand out a
      // partly built panel.
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  
  /**
   * Lazily creates the one instance on first call and returns the same object on every later call.
   */
  public static BaronBoxConnectionPanel getInstance()
  {
    if ( mInstance == null )
      mInstance = new BaronBoxConnectionPanel();
    return ( mInstance );
  }

  
  private void initComponents()
    throws Exception
  {
    // Only CENTER is used, and addAccessKeyDependingComponents fills it with the value panel.
    this.setLayout( new BorderLayout( 0, 0 ) );


    mLabelPositionName.setFont( Defines.FONT_DIALOG_BOLD_11 );

    mInputFieldPositionName = new AInputField( "", 7 );
    mInputFieldPositionName.setFont( Defines.FONT_DIALOG_BOLD_11 );
    mInputFieldPositionName.addFocusListener( this );
    // Field ID 2 is what focusGained tests to recognise the position-name field.
    mInputFieldPositionName.setFieldID( 2 );


    mInputFieldCustomerPositionName = new AInputField( "", 7 );
    mInputFieldCustomerPositionName.addFocusListener( this );


    mComboBoxForm = new AComboBox<String>( A_AProductBCB.BOX_CONNECTIONS );
    // The first form is selected before the item listener is attached on the next line, so this
    // start value fires no itemStateChanged.
    mComboBoxForm.setSelectedItem( A_AProductBCB.BOX_CONNECTIONS[ 0 ] );
    mComboBoxForm.addItemListener( this );
    mComboBoxForm.setRenderer( new ComboBoxFormRenderer() );
    mComboBoxForm.addFocusListener( this );
    // Opening this popup runs popupMenuWillBecomeVisible, which switches to the secondary panel.
    mComboBoxForm.addPopupMenuListener( this );
        
    mComboBoxForm.setFocusTraversable( true );


    mButtonForm.setIcon( Defines.INFO_ICON );
    mButtonForm.setPreferredSize( new Dimension( 21, 21 ) );
    // A fully transparent background plus no border makes the info button look like a bare icon.
    mButtonForm.setBackground( new Color( 0, 0, 0, 0 ) );
    mButtonForm.setBorderPainted( false );
    mButtonForm.addActionListener( this );
    mButtonForm.addFocusListener( this );
    // Because the button can never take focus, clicking it leaves focus (and any pending focusLost
    // save) with the field that had it.
    mButtonForm.setFocusable( false );


// Verbindungsstück das je nach Form vorhanden sein kann    
    mComboBoxFitting = new AComboBox<AProduct>();
    // The fitting box gets an explicit model so loadFittingComboBox can clear and refill it.
    mFittingComboBoxModel = new DefaultComboBoxModel<AProduct>();
    mComboBoxFitting.setModel( mFittingComboBoxModel );
    mComboBoxFitting.setRenderer( new ComboBoxFittingRenderer() );
    mComboBoxFitting.addItemListener( this );
    mComboBoxFitting.addFocusListener( this );
    mComboBoxFitting.addPopupMenuListener( this );
        
    mComboBoxFitting.setFocusTraversable( true );


    mButtonFitting.setIcon( Defines.INFO_ICON );
    mButtonFitting.setPreferredSize( new Dimension( 21, 21 ) );
    mButtonFitting.setBackground( new Color( 0, 0, 0, 0 ) );
    mButtonFitting.setBorderPainted( false );
    mButtonFitting.addActionListener( this );
    mButtonFitting.addFocusListener( this );
    mButtonFitting.setFocusable( false );


    mOutputFieldSteel = new AInputField( "", 4 );
    mOutputFieldSteel.setEditable( false );
    mOutputFieldSteel.setEnabled( false );
    // The disabled output fields take the label background so they read as display text, not
    // input.
    mOutputFieldSteel.setBackground( mLabelFitting.getBackground() );

    mOutputSteelDiameter = new AInputField( 0, 4 );
    mOutputSteelDiameter.setEditable( false );
    mOutputSteelDiameter.setEnabled( false );
    mOutputSteelDiameter.setBackground( mLabelFitting.getBackground() );


    mInputFieldCount = new AInputField( 0, 4 );
    mInputFieldCount.addFocusListener( this );

    // The refresh command is bound to the count field and receives its button through
    // setComponent; the button starts hidden and only setButtonCountVisible shows it.
    CommandConnectionCountRefresh cmd = new CommandConnectionCountRefresh( mInputFieldCount );
    mButtonCount = new JButton( cmd );
    mButtonCount.setPreferredSize( new Dimension( 21, 21 ) );
    mButtonCount.setVerticalAlignment( JButton.TOP );
    cmd.setComponent( mButtonCount );
    mButtonCount.addFocusListener( this );
    mButtonCount.setVisible( false );

    
    mInputFieldFeNumber = new AInputField( "", 7 );
    mInputFieldFeNumber.setFieldID( 8 );
    mInputFieldFeNumber.addFocusListener( this );

    mInputFieldEndDate = new AInputField( "", 7 );
    mInputFieldEndDate.setFieldID( 9 );
    mInputFieldEndDate.addFocusListener( this );
  }


  public void buildHeaderPanel( JPanel pHeaderPanel )
  {
    // Ten columns: label and field for the name, a gap, label and field for the count, then a 1px
    // gap and a 21px column holding the count refresh button.
    FormLayout layout = new FormLayout(
            "2dlu, pref, 5dlu, pref, 10dlu, pref, 4dlu, pref, 1px, 21px",
            "1px, pref, 2px, pref" );
    PanelBuilder builder = new PanelBuilder( layout, pHeaderPanel );
    CellConstraints cc = new CellConstraints();

    builder.add( mLabelPositionName, cc.xy( 2, 2 ) );
    builder.add( mInputFieldPositionName, cc.xy( 4, 2 ) );

    builder.add( mLabelCount, cc.xy( 6, 2 ) );
    builder.add( mInputFieldCount, cc.xy( 8, 2 ) );
    builder.add( mButtonCount, cc.xy( 10, 2 ) ); 

    // The customer name row sits under the name row; its visibility is set by
    // addAccessKeyDependingComponents.
    builder.add( mLabelCustomerPositionName, cc.xy( 2, 4 ) );
    builder.add( mInputFieldCustomerPositionName, cc.xy( 4, 4 ) );
  }


  public void addAccessKeyDependingComponents( long pAccessKey )
  {
    // Bit value 4 of the access key picks the fuller intern layout and shows the customer name.
    // With the bit clear, the smaller extern layout is used and the customer name stays hidden.
    if ( (pAccessKey & 4L) != 0 ) 
    {
      mLabelCustomerPositionName.setVisible( true );
      mInputFieldCustomerPositionName.setVisible( true );
      // The shared widget fields go into whichever value panel is built, since a Swing component
      // has only one parent at a time.
      add( buildInternValuePanel(), BorderLayout.CENTER );
    }
    else
    {
      mLabelCustomerPositionName.setVisible( false );
      mInputFieldCustomerPositionName.setVisible( false );
      add( buildExternValuePanel(), BorderLayout.CENTER );
    }
  }
  
  
  private JPanel buildInternValuePanel()
  {
    // Both value panels open with a title bar under the same text key.
    SimpleTitleBar titleBar = new SimpleTitleBar( LABEL_CONNECTION_TITLE_KEY );

    JPanel mainPanel = new JPanel();
    mainPanel.setBackground( new Color( 0, 0, 0, 0 ) );

    ACommandChooseDate commandChooseDate = new ACommandChooseDate()
    {
      @Override
      public void doIt()
      {
        super.doIt();
        // The chosen date is saved into the current position as focusLost saves a typed one,
        // since picking a date does not move focus out of the field; a new date marks the main
        // position changed.
        if ( saveEndDate( mPosition ) )
          ((APosition)ALibGlobals.getProjectNode()).setChanged( true );
      }
    };
    commandChooseDate.setDateInputField( mInputFieldEndDate );

    // Button for the date chooser beside the end-date field.
    AToolBarButton buttonChooseDate = new AToolBarButton( commandChooseDate )
    {
      @Override
      public void mousePressed( MouseEvent pMouseEvent )
      {
        super.mousePressed( pMouseEvent );
        // Focus is asked for the button itself before the chooser acts, then the secondary panel
        // is switched to, as the focus handlers of the other widgets also do.
        requestFocus();
        CommandSwitchSecondaryPanel.getInstance().doClick();
      }
    };
    buttonChooseDate.setPreferredSize( new Dimension( 21, 21 ) );
    // Draws the command's decoration into an 18 by 18 area at the button's origin.
    buttonChooseDate.setDecorationsEnabled( true, commandChooseDate, 0.0, 0.0, 18, 18 );
    
    // Row 2 carries the title bar, then each value has a 21px row at even indexes 4 to 14 with 2px
    // gaps between; column 6 holds the info and date buttons.
    FormLayout layout = new FormLayout(
      "2dlu, pref, 5dlu, pref:grow, 1px, 21px",
      "0dlu, pref,2px, 21px, 2px, 21px, 2px, 21px, 2px, 21px, 2px, 21px, 2px, 21px" );
    PanelBuilder builder = new PanelBuilder( layout, mainPanel );
    CellConstraints cc = new CellConstraints();

    // The title bar spans all six columns of row 2.
    builder.add( titleBar,                    cc.xywh( 1, 2, 6, 1 ) );

    builder.add( mLabelForm,                  cc.xy( 2, 4 ) );
    builder.add( mLabelFitting,               cc.xy( 2, 6 ) );
    builder.add( mLabelSteelDiameter,         cc.xy( 2, 8 ) );
    builder.add( mLabelSteel,                 cc.xy( 2, 10 ) );
    builder.add( mLabelFeNumber,              cc.xy( 2, 12 ) );
    builder.add( mLabelEndDate,               cc.xy( 2, 14 ) );
    
    builder.add( mComboBoxForm,               cc.xy( 4, 4 ) );
    builder.add( mComboBoxFitting,            cc.xy( 4, 6 ) );
    builder.add( mOutputSteelDiameter,        cc.xy( 4, 8 ) );
    builder.add( mOutputFieldSteel,           cc.xy( 4, 10 ) );
    builder.add( mInputFieldFeNumber,         cc.xy( 4, 12 ) );
    builder.add( mInputFieldEndDate,          cc.xy( 4, 14 ) );
    
    builder.add( mButtonForm,                 cc.xy( 6, 4 ) );
    builder.add( mButtonFitting,              cc.xy( 6, 6 ) ); 
    // The date chooser button sits beside the end-date field in row 14.
    builder.add( buttonChooseDate,            cc.xy( 6, 14 ) );

    return ( mainPanel );
  }


  private JPanel buildExternValuePanel()
  {
    SimpleTitleBar titleBar = new SimpleTitleBar( LABEL_CONNECTION_TITLE_KEY );

    JPanel mainPanel = new JPanel();
    mainPanel.setBackground( new Color( 0, 0, 0, 0 ) );

    // The same grid as the intern panel, cut after row 10, so the FE number and end date rows and
    // the date button are left out.
    FormLayout layout = new FormLayout(
      "2dlu, pref, 5dlu, pref:grow, 1px, 21px",
      "0dlu, pref,2px, 21px, 2px, 21px, 2px, 21px, 2px, 21px" );
    PanelBuilder builder = new PanelBuilder( layout, mainPanel );
    CellConstraints cc = new CellConstraints();

    builder.add( titleBar,                    cc.xywh( 1, 2, 6, 1 ) );

    builder.add( mLabelForm,                  cc.xy( 2, 4 ) );
    builder.add( mLabelFitting,               cc.xy( 2, 6 ) );
    builder.add( mLabelSteelDiameter,         cc.xy( 2, 8 ) );
    builder.add( mLabelSteel,                 cc.xy( 2, 10 ) );
    
    builder.add( mComboBoxForm,               cc.xy( 4, 4 ) );
    builder.add( mComboBoxFitting,            cc.xy( 4, 6 ) );
    builder.add( mOutputSteelDiameter,        cc.xy( 4, 8 ) );
    builder.add( mOutputFieldSteel,           cc.xy( 4, 10 ) );
    
    builder.add( mButtonForm,                 cc.xy( 6, 4 ) );
    builder.add( mButtonFitting,              cc.xy( 6, 6 ) ); 
    
    return ( mainPanel );
  }


  /**
   * Reads every label text from the text resources; the count command refreshes its own text as
   * well.
   */
  @Override
  public void textInit()
  {
    mLabelPositionName.setText( ATextResource.getText( LABEL_POSITION_NAME_KEY ) );
    mLabelCustomerPositionName.setText( ATextResource.getText( LABEL_POSITION_NAME_CUSTOMER_KEY ) );
    mLabelSteel.setText( ATextResource.getText( "LABEL_SELECTION_STEEL" ) );
    mLabelSteelDiameter.setText( ATextResource.getText( "LABEL_SELECTION_DIAMETER" ) );

    mLabelFitting.setText( ATextResource.getText( LABEL_CONNECTION_FITTING_KEY ) );
    mLabelForm.setText( ATextResource.getText( LABEL_CONNECTION_FORM_KEY ) );
    mLabelCount.setText( ATextResource.getText( LABEL_CONNECTION_COUNT_KEY ) );
    mLabelFeNumber.setText( ATextResource.getText( LABEL_FE_NUMBER_KEY ) );
    mLabelEndDate.setText( ATextResource.getText( LABEL_FE_ENDDATE_KEY ) );

    ((ACommand)mButtonCount.getAction()).textInit();
  }
  
  
  /**
   * Called by the text resources as observable, so a language change relabels the panel at once.
   */
  @Override
  public void update( Observable o, Object arg )
  {
    textInit();
  }


  public void initComboBoxes()
  {
  }


  @Override
  public void setSteel( AProductGroup pSteel )
  {
System.out.println("BaronBoxConnectionPanel.setSteel() steel="+pSteel );
  }


  public void addActionListener( EListActionListener pActionListener )
  {
  }
  
  
  public void addFocusListener( EListFocusListener pFocusListener )
  {
  }
  
  
  /**
   * Wertet die Panel-Eingabefelder aus und speichert die Daten in
   * der Sekundärposition.
   */
  public void savePosition()
  {
    // Values are written to the secondary position of the main position's customer position, not
    // to mPosition. The two are the same object after setPosition's second branch.
    APosition mainPosition = (APosition)ALibGlobals.getProjectNode();
    CustomerPosition customerPosition = (CustomerPosition)mainPosition.getCustomerPosition();
    APosition secondaryPosition = customerPosition.getSecondaryPosition();

    // Starting from the main position's current flag means a save with no differences never clears
    // an earlier change.
    boolean changed = mainPosition.isChanged();
    if ( savePositionName( secondaryPosition ) )
      changed = true;
    if ( saveCustomerPositionName( secondaryPosition ) )
      changed = true;
    if ( saveNumberOfPositions( secondaryPosition ) )
      changed = true;
    if ( saveFeNumber( secondaryPosition ) )
      changed = true;
    if ( saveEndDate( secondaryPosition ) )
      changed = true;

    mainPosition.setChanged( changed );
  }


  private boolean savePositionName( APosition pSecondaryPosition )
  {
    // A null value from the field leaves the position untouched and counts as no change, as in the
    // other string savers.
    String positionName = mInputFieldPositionName.getStringValueWhenFocusLost();

    String positionNameOld = pSecondaryPosition.getPositionName();

    if ( positionName != null )
    {
      // An equal value returns false, so only a real difference raises the changed flag.
      if ( (!positionName.equals( positionNameOld )) )
      {
        pSecondaryPosition.setPositionName( positionName );
        return ( true );
      }
    }
    return ( false );
  }


  private boolean saveCustomerPositionName( APosition pSecondaryPosition )
  {
    String customerPositionName = mInputFieldCustomerPositionName.getStringValueWhenFocusLost();

    String customerPositionNameOld = pSecondaryPosition.getCustomerPositionName();

    if ( customerPositionName != null  )
    {
      if ( (!customerPositionName.equals( customerPositionNameOld )) )
      {
        pSecondaryPosition.setCustomerPositionName( customerPositionName );
        return ( true );
      }
    }
    return ( false );
  }
  
  
  /**
   * Unlike the string savers there is no null case: the integer value is compared directly, e.g.
   * field 5 against stored 4 stores 5 and returns true.
   */
  private boolean saveNumberOfPositions( APosition pSecondaryPosition )
  {
    int count = mInputFieldCount.getIntegerValueWhenFocusLost();

    int countOld = pSecondaryPosition.getNumberOfPositions();

    if ( count != countOld )
    {
      pSecondaryPosition.setNumberOfPositions( count );
      return ( true );
    }
    return ( false );
  }
  
  
  private boolean saveFeNumber( APosition pSecondaryPosition )
  {
    String feNumber = mInputFieldFeNumber.getStringValueWhenFocusLost();

    String feNumberOld = pSecondaryPosition.getFeNumber();

    if ( feNumber != null )
    {
      if ( (!feNumber.equals( feNumberOld )) )
      {
        pSecondaryPosition.setFeNumber( feNumber );
        return ( true );
      }
    }
    return ( false );
  }
  
  
  /**
   * Also called from the date chooser command with mPosition, so a date picked from the chooser is
   * stored the same way as a typed one.
   */
  private boolean saveEndDate( APosition pSecondaryPosition )
  {
    String endDate = mInputFieldEndDate.getStringValueWhenFocusLost();

    String endDateOld = pSecondaryPosition.getEndDate();

    if ( endDate != null )
    {
      if ( (!endDate.equals( endDateOld )) )
      {
        pSecondaryPosition.setEndDate( endDate );
        return ( true );
      }
    }
    return ( false );
  }
  
  
  /**
   * Filling the fields is the same work as setPosition.
   */
  public void setFields( APosition pPosition )
  {
    setPosition( pPosition );
  }
  

  /**
   * Works out the main and secondary positions from the argument, repairs the secondary fitting
   * and form when they no longer fit, then loads every widget. Listeners are detached while
   * widgets are filled, so loading starts no model updates.
   */
  @Override
  public void setPosition( APosition pPosition )
  {
    CustomerPosition customerPosition = null;
    try
    {
      APosition mainPosition = null;
      // A secondary-product position becomes mPosition itself, with the project node as its main.
      // Any other position is taken as the main, and mPosition becomes its secondary.
      if ( pPosition.getApplicationOption() == Constants.ELIST_SECONDARY_PRODUCT )
      {
        mPosition = pPosition;
        mainPosition = (APosition)ALibGlobals.getProjectNode();
        customerPosition = (CustomerPosition)mainPosition.getCustomerPosition();
      }

      else
      {
        mainPosition = pPosition;
        customerPosition = (CustomerPosition)mainPosition.getCustomerPosition();
        mPosition = customerPosition.getSecondaryPosition();
      }

      // When the secondary position is not valid, no widget is touched and the panel keeps showing
      // its previous values.
      if ( customerPosition.isSecondaryPositionValid() )
      {
        // The allowed fittings depend on the main position's diameter and terminator begin type.
        ArrayList<AProduct> connectionFittings = A_AProductBCB.getConnectionFittings( mainPosition.getD(),
          mainPosition.getTerminatorBeginType() );
        loadFittingComboBox( connectionFittings );

        // Checks whether the secondary position's stored fitting type is still among the allowed
        // ones.
        boolean conFittingValid = false;
        for ( AProduct conFitting : connectionFittings )
        {
          if ( conFitting.getType().equals( mPosition.getTerminatorBeginType() ) )
          {
            conFittingValid = true;
            break;
          }
        }

        // An invalid stored type is replaced by the first allowed fitting, or by null when the
        // list is empty.
        if ( !conFittingValid )
        {
          if ( connectionFittings.size() > 0 )
            mPosition.setTerminatorBeginType( connectionFittings.get( 0 ).getType() );
          else
            mPosition.setTerminatorBeginType( null );
        }

        if ( mPosition.getTerminatorBeginType() != null )
        {
          String terminatorType = mPosition.getTerminatorBeginType();
          // Type BCM4 is looked up under TIM; the position itself keeps BCM4.
          if ( terminatorType.equals( "BCM4" ) )
            terminatorType = "TIM";
          AProduct fitting = EListDB.getProduct( terminatorType, mainPosition.getD() );
          selectFitting( fitting );

          // falls Standard-Form muss diese für die Verbindungsstücke BCP2 testen !
          if ( !testForm( customerPosition.getConnectionSteelForm() ) )
            customerPosition.setConnectionSteelForm( "BCB_CONNECTION_M" );
        }

        // Runs even when no fitting is set, falling back to the first form when the stored form is
        // null.
        selectShapeKey( customerPosition.getConnectionSteelForm() );

        // The secondary position always takes over the main position's steel type before it is
        // shown.
        mPosition.setSteelType( mainPosition.getSteelType() );
        mOutputFieldSteel.setText( ATextResource.getText( "PRODUCT_NAME_"+mPosition.getSteelType() ) );
        // This overwrites the diameter selectFitting just displayed, so the field ends up with the
        // position's own D.
        mOutputSteelDiameter.setValue( mPosition.getD() );

        mInputFieldFeNumber.setValue( mPosition.getFeNumber() );
        mInputFieldEndDate.setValue( mPosition.getEndDate() );

        mInputFieldPositionName.setValue( mPosition.getPositionName() );
        mInputFieldCustomerPositionName.setValue( mPosition.getCustomerPositionName() );
        mInputFieldCount.setValue( mPosition.getNumberOfPositions() );
        // Must follow setting the count field, because it compares that field's value with the
        // standard count.
        setButtonCountVisible();
      }
    }
    catch ( NullPointerException ex )
    {
      // A null customer position ends in a null pointer exception, e.g. a null argument or a main
      // position without a customer position. This clears mPosition quietly; any other null
      // pointer is logged.
      if ( customerPosition == null )
      {
        mPosition = null;
        return;
      }
      ex.printStackTrace( );
      ATrace.showErrorLog();
    }
    catch ( Exception ex )
    { 
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }


  /**
   * Shows the refresh button only while the count differs from the standard count, which is the
   * main position's count times the command's count. Example: 3 main positions times 2 gives 6; a
   * field value of 6 hides the button and 5 shows it.
   */
  private void setButtonCountVisible()
  {
    int count = mInputFieldCount.getIntegerValue();
    APosition mainPosition = (APosition)ALibGlobals.getProjectNode();
    int numberOfMainPositions = mainPosition.getNumberOfPositions();
    CommandConnectionCountRefresh cmd = (CommandConnectionCountRefresh)mButtonCount.getAction();
    int standardCount = numberOfMainPositions * cmd.getCount();

    if ( count != standardCount )
      mButtonCount.setVisible( true );
    else
      mButtonCount.setVisible( false );
  }


  /**
   * Refills the fitting list; a null or empty list leaves the box empty.
   */
  public void loadFittingComboBox( ArrayList<AProduct> pFittings )
  {
    // Adding to an empty DefaultComboBoxModel selects the first element and fires an item event,
    // so the listener is detached to keep loading from running the fitting logic in
    // itemStateChanged.
    mComboBoxFitting.removeItemListener( this );

    mFittingComboBoxModel.removeAllElements();

    if ( pFittings != null && pFittings.size() > 0 )
    {
      for ( AProduct fitting : pFittings )
        mFittingComboBoxModel.addElement( fitting );
    }
    mComboBoxFitting.addItemListener( this );
  }


  /**
   * Selects the fitting without firing itemStateChanged, then shows the diameter that fitting
   * uses.
   */
  public void selectFitting( AProduct pFitting )
  {
    mComboBoxFitting.removeItemListener( this );
    mComboBoxFitting.setSelectedItem( pFitting  );
    mComboBoxFitting.addItemListener( this );

    // Fittings that use a secondary diameter show D2, all others D.
    if ( pFitting.useSecondaryDiameter() )
      mOutputSteelDiameter.setValue( pFitting.getD2() );
    else
      mOutputSteelDiameter.setValue( pFitting.getD() );
  }


  public AProduct getSelectedFitting()
  {
    return ( (AProduct)mComboBoxFitting.getSelectedItem() );
  }


  /**
   * A null key falls back to the first form; the listener is detached so a programmatic selection
   * changes no model.
   */
  public void selectShapeKey( String pShapeKey )
  {
    if ( pShapeKey == null )
      pShapeKey = A_AProductBCB.BOX_CONNECTIONS[ 0 ];

    mComboBoxForm.removeItemListener( this );
    mComboBoxForm.setSelectedItem( pShapeKey );
    mComboBoxForm.addItemListener( this );
  }


  /**
   * Never returns null: an empty selection yields the first form.
   */
  public String getSelectedShapeKey()
  {
    String shapeKey = (String)mComboBoxForm.getSelectedItem();
    if ( shapeKey == null )
      return ( A_AProductBCB.BOX_CONNECTIONS[ 0 ] );
    else
      return ( shapeKey );
  }
  


  @Override
  public void setCurrentPanel( int pArt )
  {
  }


  @Override
  public void itemStateChanged( ItemEvent pEvent )
  {
    // A selection change fires a DESELECTED and a SELECTED event, and only the second is handled
    // so each change is applied once.
    if ( pEvent.getStateChange() == ItemEvent.SELECTED )
    {
      Object source = pEvent.getSource();
      Model model = (Model)Globals.getModel();
      boolean isChanged = false;
      if ( source == mComboBoxFitting )
      {
        AProduct fitting = (AProduct)mComboBoxFitting.getSelectedItem();
        // Same choice as selectFitting: D2 when the fitting uses its secondary diameter, otherwise
        // D.
        int diameter = fitting.getD();
        if ( fitting.useSecondaryDiameter() )
          diameter = fitting.getD2();
        mOutputSteelDiameter.setValue( diameter );

        // The shape is updated only when the diameter really changes; the terminator is set
        // further down in every case.
        if ( diameter != mPosition.getD() )
        {
          mPosition.setD( diameter );
          // For BCR the steel root shape gets the first fitting of the list as its begin
          // terminator instead of the BCR itself.
          if ( fitting.getType().equals( "BCR" ) )
          {
            AProduct fittingBCM = mComboBoxFitting.getItemAt( 0 );
            model.getSteelRootShape().setTerminatorBegin( fittingBCM );
          }
          else
            model.getSteelRootShape().setTerminatorBegin( fitting );

          model.updateIronShape( diameter );
        }
System.out.println("BaronBoxConnectionPanel.itemStateChanged() setTerminatorBegin" );
        // Runs for every fitting selection, whether or not the diameter changed.
        model.setTerminator( "begin", fitting.getType(), true, false );
        isChanged = true;
      }
      else if ( source == mComboBoxForm )
      {
        String shapeKey = (String)mComboBoxForm.getSelectedItem();

        APosition mainPosition = (APosition)ALibGlobals.getProjectNode();
        I_CustomerPositionDAO cp = mainPosition.getCustomerPosition();
        if ( cp != null )
        {
          CustomerPosition customerPosition = (CustomerPosition)cp;
          // An allowed form is stored on the customer position and redrawn. A form rejected by
          // testForm is undone by selecting the stored form again, and that selection fires no
          // event because selectShapeKey detaches the listener.
          if ( testForm( shapeKey ) )
          {
            customerPosition.setConnectionSteelForm( shapeKey );
            model.drawShape( shapeKey );
            model.updateLenghtWithBCP2();
            isChanged = true;
          }
          else
            selectShapeKey( customerPosition.getConnectionSteelForm() );
        }
      }
      
      // Only an applied fitting or form marks the model changed and refreshes the frame's product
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
   * Forms ML and MJ pass only when mPosition's begin terminator type is BCP2; every other form
   * passes. Example: ML with BCP1 or no fitting gives false.
   */
  private boolean testForm( String pFormKey )
  {
    if ( pFormKey.equals( "BCB_CONNECTION_ML" ) || pFormKey.equals( "BCB_CONNECTION_MJ" ) )
    {
      String fitting = mPosition.getTerminatorBeginType();
      if ( fitting != null )
      {
        if ( fitting.equals( "BCP2" ) )
        {
          return ( true );
        }
      }
      return ( false );
    }
    return ( true );
  }
  


  @Override
  public void actionPerformed( ActionEvent pEvent )
  {
    Object source = pEvent.getSource();

    // The form button always shows the same image.
    if ( source == mButtonForm )
    {
      mButtonForm.updateUI();
      ImageDialog.showImage( ALibGlobals.getFrame(), INFO_FORM_TITLE_KEY, INFO_FORM_IMAGE, Constants.MODULE_CLASS );
    }
    else if ( source == mButtonFitting )
    {
      mButtonFitting.updateUI();

      // The fitting image depends on the main position's begin terminator: BCB+BCW and BCB+BCP1
      // each have one, and any other type opens no dialog.
      APosition mainPosition = (APosition)ALibGlobals.getProjectNode();
      String boxFitting = mainPosition.getTerminatorBeginType();
      if ( boxFitting.equals( "BCB+BCW" ) )
        ImageDialog.showImage( ALibGlobals.getFrame(), INFO_FITTING_CON_TITLE_KEY, INFO_BCW_CON_IMAGE, Constants.MODULE_CLASS );
      else if ( boxFitting.equals( "BCB+BCP1" ) )
        ImageDialog.showImage( ALibGlobals.getFrame(), INFO_FITTING_CON_TITLE_KEY, INFO_BCP1_CON_IMAGE, Constants.MODULE_CLASS );
    }
  }


  /**
   * Every focus gain switches to the secondary panel, except when keyboard traversal into the name
   * field is handed on to the selection panel.
   */
  @Override
  public void focusGained( FocusEvent pEvent )
  {
    Object source = pEvent.getSource();
    
    if ( source instanceof AInputField )
    {
      AInputField field = (AInputField)source;

      // ID 2 is the position-name field, the first field of this panel.
      if ( field.getFieldID() == 2 )
      {
        //wenn Tastatur-Traversal: dann wechseln zum ersten Feld des Auswahlpanels
        CommandSwitchPrimaryPanel cmdPrimaryPanel = CommandSwitchPrimaryPanel.getInstance();
        // With the primary panel active, tabbing into this panel's first field sends focus to the
        // first field of the selection panel instead.
        if ( cmdPrimaryPanel.isSelected() )
        {
          // The event is cast to the app's private focus event type to read what caused it.
          CausedFocusEvent_Privat.Cause cause = ((CausedFocusEvent_Privat)pEvent).getCause_Privat();

          if ( cause == CausedFocusEvent_Privat.Cause.TRAVERSAL_FORWARD ||
               cause == CausedFocusEvent_Privat.Cause.TRAVERSAL_BACKWARD )
          {
            // The early return happens only when the selection panel accepted the focus request;
            // otherwise handling goes on as normal.
            if ( BaronBoxSelectionPanel.getInstance().focusFirstField() )
              return;
          }
        }
      }
      ((AInputField)source).focusGained( false );
    }

    // Also reached for combo boxes and buttons, which are not input fields.
    CommandSwitchSecondaryPanel.getInstance().doClick();
  }


  /**
   * Saves only the field that lost focus, into the current secondary position, so a typed value is
   * stored without an explicit savePosition call.
   */
  @Override
  public void focusLost( FocusEvent pEvent )
  {
    APosition mainPosition = (APosition)ALibGlobals.getProjectNode();
    CustomerPosition customerPosition = (CustomerPosition)mainPosition.getCustomerPosition();
    APosition secondaryPosition = customerPosition.getSecondaryPosition();

    Object source = pEvent.getSource();
    // Combo boxes and buttons also report focus loss here, but only input fields save anything.
    if ( source instanceof AInputField )
    {
      AInputField field = (AInputField)source;

      boolean changed = mainPosition.isChanged();
      if ( field == mInputFieldPositionName )
      {
        if ( savePositionName( secondaryPosition ) )
          changed = true;
      }
      else if ( field == mInputFieldCustomerPositionName )
      {
        if ( saveCustomerPositionName( secondaryPosition ) )
          changed = true;
      }
      else if ( field == mInputFieldCount )
      {
        // After a stored count change the refresh button's visibility is checked again against the
        // standard count.
        if ( saveNumberOfPositions( secondaryPosition ) )
        {
          setButtonCountVisible();
          changed = true;
        }
      }
      else if ( field == mInputFieldFeNumber )
      {
        if ( saveFeNumber( secondaryPosition ) )
          changed = true;
      }
      else if ( field == mInputFieldEndDate )
      {
        if ( saveEndDate( secondaryPosition ) )
          changed = true;
      }
      // As in savePosition, the flag starts from the main position's own, so an unchanged field
      // never clears an earlier change.
      mainPosition.setChanged( changed );
    }
  }
  

  /**
   * Returns false when the name field cannot get focus in its window, which focusGained uses to
   * decide whether to keep focus here.
   */
  public boolean focusFirstField()
  {
    return ( mInputFieldPositionName.requestFocusInWindow() );
  }

  
// --------------------
// inner-classes
// --------------------

  private static class ComboBoxFittingRenderer extends JLabel 
                                              implements ListCellRenderer<AProduct>
  {
    /**
     * Opaque so the selection background set below is painted.
     */
    public ComboBoxFittingRenderer()
    {
      setOpaque( true );
    }


    @Override
    public Component getListCellRendererComponent( JList<? extends AProduct> list, AProduct value, int index, boolean isSelected, boolean cellHasFocus )
    {
      // One label is reused for every cell, so a null value keeps the text of the last cell drawn.
      if ( value != null )
      {
        // With a secondary diameter the text is type, D2 and D, e.g. type T with D2 8 and D 10
        // shows T 8/10; otherwise only the type.
        if ( value.getD2() > 0 )
          setText( value.getType()+" "+value.getD2()+"/"+value.getD() );
        else
          setText( value.getType() );
      }

      // Selected cells use the library's selection colours, the others the list's own colours.
      if ( isSelected )
      {
        setBackground( AConstants.COLOR_SELECTION_BACKGROUND );
        setForeground( Color.WHITE );
      }
      else
      {
        setBackground( list.getBackground() );
        setForeground( list.getForeground() );
      }
      return ( this );
    }
  }


  /**
   * Not static because it calls the outer panel's testForm, and so depends on the current
   * mPosition.
   */
  public class ComboBoxFormRenderer extends JLabel 
                                       implements ListCellRenderer<String>
  {
    public ComboBoxFormRenderer()
    {
      setOpaque( true );
    }


    @Override
    public Component getListCellRendererComponent( JList<? extends String> list, String value, int index, boolean isSelected, boolean cellHasFocus )
    {
      // Form keys are shown through the text resources, not as raw keys.
      if ( value != null )
        setText( ATextResource.getText( value ) );

      boolean isEnabled = true;
      // Forms that testForm rejects are drawn disabled; they can still be chosen, and
      // itemStateChanged then reverts the choice.
      if ( value != null )
        isEnabled = testForm( value );
      setEnabled( isEnabled );
      
      // A disabled form is never drawn highlighted, even when selected.
      if ( isSelected && isEnabled )
      {
        setBackground( AConstants.COLOR_SELECTION_BACKGROUND );
        setForeground( Color.WHITE );
      }
      else
      {
        setBackground( list.getBackground() );
        setForeground( list.getForeground() );
      }
      return ( this );
    }
  }


  /**
   * Opening either combo box's popup switches to the secondary panel, as gaining focus does.
   */
  @Override
  public void popupMenuWillBecomeVisible( PopupMenuEvent e )
  {
    CommandSwitchSecondaryPanel.getInstance().doClick();
  }


  @Override
  public void popupMenuWillBecomeInvisible( PopupMenuEvent e )
  {
  }


  @Override
  public void popupMenuCanceled( PopupMenuEvent e )
  {
  }


}
