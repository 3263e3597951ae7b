/*
 * Shows a form that gathers project, customer and delivery data for a production-job export,
 * either to Excel or to a MySQL target reached over HTTP or JDBC. Callers first call openDialog,
 * which keeps one static instance and rebuilds it only when the export mode changes. Each opening
 * refills the fields from the current project, its tree panel's addresses and the shipment-mode
 * properties, then shows the dialog and returns whether the export button closed it. After a true
 * result, getProductionJob validates the dates and the owner project number and copies the field
 * texts into a ProductionJob. Labels are re-read from ATextResource whenever it notifies this
 * observer, and a hyperlink in the comment opens the configured application center in a browser.
 */
package com.dradaren.pps.gui;

import ch.aliter.jALib.ABrowserControl;
import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.address.AAddress;
import ch.aliter.jALib.commands.ACommandChooseAddress;
import ch.aliter.jALib.commands.ACommandChooseDate;
import ch.aliter.jALib.config.AInitialDB;
import ch.aliter.jALib.gui.AAutoAddressCompletionPanel;
import ch.aliter.jALib.gui.ApplicationCenterDatabasePanel;
import ch.aliter.jALib.project.dao.ADefaultProject;
import ch.aliter.jALib.project.gui.I_ProjectTreePanel;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.aliter.jALib.sqlConnect.dao.AbaAddress;
import ch.aliter.jALib.swing.AComboBox;
import ch.aliter.jALib.swing.ADialog;
import ch.aliter.jALib.swing.AToolBarButton;

import com.dradaren.pps.util.PPSConstants;
import com.dradaren.pps.util.ProductionJob;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class ExportDialog extends ADialog implements ActionListener, FocusListener,HyperlinkListener, Observer {
  
  private static final String DIALOG_TITLE_KEY               = "production.exportDialog.title";
  private static final String TEXT_EXCEL_EXPORT_KEY          = "production.exportDialog.commentExcelExport";
  private static final String TEXT_HTTP_MYSQL_EXPORT_KEY     = "production.exportDialog.commentHttpMysqlExport";
  private static final String TEXT_JDBC_MYSQL_EXPORT_KEY     = "production.exportDialog.commentJdbcMysqlExport";
  private static final String LABEL_OWNER_PROJECT_NUMBER_KEY = "production.exportDialog.ownerProjectNumber";
  private static final String LABEL_CUSTOMER_VALUES_TITLE_KEY= "production.exportDialog.customerValuesTitle";
  private static final String LABEL_CUSTOMER_PROJECT_NUMBER_KEY = "production.exportDialog.customerProjectNumber";
  private static final String LABEL_CUSTOMER_NAME_KEY        = "production.exportDialog.customerName";
  private static final String LABEL_CUSTOMER_ADDRESS_KEY     = "production.exportDialog.customerAddress";
  private static final String LABEL_CUSTOMER_LOCATION_KEY    = "production.exportDialog.customerLocation";
  private static final String LABEL_DELIVERY_VALUES_TITLE_KEY= "production.exportDialog.deliveryValuesTitle";
  private static final String LABEL_DELIVERY_NAME_KEY        = "production.exportDialog.deliveryName";
  private static final String LABEL_DELIVERY_LOCATION_KEY    = "production.exportDialog.deliveryLocation";
  private static final String LABEL_DELIVERY_ADDRESS_KEY     = "production.exportDialog.deliveryAddress";
  private static final String LABEL_CREATION_DATE_KEY         = "production.exportDialog.creationDate";
  private static final String LABEL_FINISHED_DATE_KEY         = "production.exportDialog.finishedDate";
  private static final String LABEL_SHIPMENT_MODE_KEY         = "production.exportDialog.shipmentMode";
  private static final String ERROR_DATE_FORMAT_KEY          = "production.error.finishedDateFormat";
  private static final String ERROR_DATE_INVALID_KEY         = "production.error.finishedDateInvalid";
  private static final String ERROR_PROJECTNR_INVALID_KEY    = "production.error.projectNumberInvalid";
      
  private static final String LABEL_DATABASE_VERSION_KEY     = "LABEL_PROPERTIES_APPLICATIONCENTER_DATABASE";

  private static final String BUTTON_OK_KEY                  = "BUTTON_EXPORT";
  private static final String BUTTON_CANCEL_KEY              = "BUTTON_CANCEL";
  
  /**
   * Export-mode codes passed to openDialog; buildValuePanel switches on them to pick the icon, the
   * comment text and whether the database-version row is shown.
   */
  public static final int EXCEL       = 1;
  public static final int MYSQL_HTTP  = 2;
  public static final int MYSQL_JDBC  = 3;
  
  /**
   * Action keys shared by the buttons' action commands and by the key-binding maps that tie Enter
   * and Escape to the same handlers.
   */
  private static final String ACTION_OK    = "OK";
  private static final String ACTION_CANCEL= "CANCEL";
  
  /**
   * HTML comment shown beside the export icon; hyperlinkUpdate handles clicks on its links.
   */
  private JEditorPane mTextAreaComment = new JEditorPane();
  private JLabel mLabelDatabaseVersion           = new JLabel();
  private JLabel mLabelCustomerValuesTitle       = new JLabel();
  private JLabel mLabelOwnerProjectNumber        = new JLabel();
  private JLabel mLabelCustomerProjectNumber     = new JLabel();
  private JLabel mLabelCustomerName              = new JLabel();
  private JLabel mLabelCustomerAddress           = new JLabel();
  private JLabel mLabelCustomerLocation          = new JLabel();
  private JLabel mLabelDeliveryValuesTitle       = new JLabel();
  private JLabel mLabelDeliveryName              = new JLabel();
  private JLabel mLabelDeliveryAddress           = new JLabel();
  private JLabel mLabelDeliveryLocation          = new JLabel();
  private JLabel mLabelFinishedDate              = new JLabel();
  private JLabel mLabelCreationDate              = new JLabel();
  private JLabel mLabelShipmentMode              = new JLabel();

  private AInputField mFieldOwnerProjectNumber       = new AInputField("",40);
  private AInputField mFieldCustomerProjectNumber    = new AInputField("",40);
  private AInputField mFieldCustomerName             = new AInputField("",40);
  private AInputField mFieldCustomerAddress          = new AInputField("",40);
  private AInputField mFieldCustomerCountry          = new AInputField("",2);
  private AInputField mFieldCustomerPlz              = new AInputField("",6);
  private AInputField mFieldCustomerLocation         = new AInputField("",28);
  private AInputField mFieldDeliveryName             = new AInputField("",40);
  private AInputField mFieldDeliveryAddress          = new AInputField("",40);
  private AInputField mFieldDeliveryCountry          = new AInputField("",2);
  private AInputField mFieldDeliveryPlz              = new AInputField("",6);
  private AInputField mFieldDeliveryLocation         = new AInputField("",28);
  /**
   * Both date fields are made read-only in buildValuePanel. The finished date changes only through
   * the date chooser button, and the creation date only through getFields.
   */
  private AInputField mFieldFinishedDate             = new AInputField("",8);
  private AInputField mFieldCreationDate             = new AInputField("",8);
  private AComboBox   mComboBoxShipmentModes         = new AComboBox();


  private JButton mButtonOK     = new JButton();
  private JButton mButtonCancel = new JButton();
  
  /**
   * Result of the current session, set by the button handlers and returned by open.
   */
  private boolean mOK = false;
  
  /**
   * Single cached dialog, shared across openDialog calls and read by getProductionJob.
   * mOldExportMode records the mode it was built for, so a call with a different mode forces a
   * rebuild.
   */
  private static ExportDialog mInstance = null;
  private static int mOldExportMode = 0;
  
  /**
   * Resource key of the comment text, chosen per mode in buildValuePanel and resolved in textInit,
   * so it must be set before the first textInit call.
   */
  private String mCommentKey = null;
  
  /**
   * Builds the components for the given mode and registers for text-resource changes. Any failure
   * while building is printed and the error log shown, but the dialog object is still created and
   * may lack parts of its layout.
   */
  private ExportDialog(Frame pFrame, int pExportMode) {
    super(pFrame, DIALOG_TITLE_KEY, null);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      System.out.println("PPSLight..ExportDialog() 'Projektionsdaten Export für Auftragsabwicklung'");
      initComponents(pExportMode);
      // Registered only after the components exist, so an update callback always finds the labels
      // it sets.
      ATextResource.addObserver(this);
    }
    catch (Exception e) {
      e.printStackTrace();
      ATrace.showErrorLog();
    }
  }
  
  /**  Opens the Dialog. 
   * 
   * @param pParent parent component
   * @param pExportMode can be EXCEL, MYSQL_HTTP or MYSQL_JDBC
   * @return true if dialog was closed over the ok-button
   */
  public static boolean openDialog(Component pParent, int pExportMode) {
    // Registers the PPS text bundle on every call, before any text lookup in the constructor or in
    // textInit.
    ATextResource.addResource("resources.PPSResource");

          //recreate dialog instance 
          if (mInstance == null ||
              mOldExportMode != pExportMode) {
            // Recorded before construction, so the next call with the same mode reuses this
            // instance.
            mOldExportMode = pExportMode;
            // Uses the parent itself if it is a Frame, otherwise its nearest Frame ancestor. When
            // there is none, the dialog gets a null owner.
            Frame frame = pParent instanceof Frame ? (Frame)pParent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pParent);
            mInstance = new ExportDialog(frame, pExportMode);
          }
    // Reuses the cached instance, so text typed in an earlier session stays unless getFields
    // overwrites it.
    return mInstance.open();
  }

  /**  Gets fields values, opens the dialog and return the dialog-value; 
   * <br>call static openDialog() instead
   * @return true if dialog was closed over the ok-button
   */
  private boolean open() {      
      // Focus is requested after the current event finishes, so the owner project number field
      // gets the cursor once the dialog is showing.
      SwingUtilities.invokeLater( 
              new Runnable() { 
                  public void run() { 
                      mFieldOwnerProjectNumber.requestFocus(); 
                  } 
              });
      // Fields and texts are filled before pack, so the packed size accounts for the loaded values
      // and the current labels.
      getFields();
      textInit();
      pack();
      setResizable(false);
      setLocationRelativeTo(getParent());
      // Closing the window without a button gives false, not the previous session's answer.
      mOK = false;
      // mOK is read right after this call, so it holds the user's choice only if setVisible blocks
      // until a button handler disposes the dialog.
      setVisible(true);
    return mOK;
  }
  
  /**
   * Initialize the GUI-Components
   * @param pExportMode can be EXCEL, MYSQL_HTTP or MYSQL_JDBC
   */
  private void initComponents(int pExportMode) throws Exception {

    mButtonOK.setPreferredSize(new Dimension(100, 27));
    mButtonOK.setActionCommand(ACTION_OK);
    mButtonOK.addActionListener(this);
    // Enter anywhere in the dialog window triggers the export handler, the same one a mouse click
    // reaches through actionPerformed.
    mButtonOK.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),ACTION_OK);
    mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK){
      public void actionPerformed(ActionEvent evt){ buttonOK_actionPerformed(evt); }});

    mButtonCancel.setPreferredSize(new Dimension(100, 27));
    mButtonCancel.setActionCommand(ACTION_CANCEL);
    mButtonCancel.addActionListener(this);
    // Escape anywhere in the window cancels in the same way.
    mButtonCancel.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),ACTION_CANCEL);
    mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL){
      public void actionPerformed(ActionEvent evt){ buttonCancel_actionPerformed(evt); }});

    JPanel buttonPanel = new JPanel();
    buttonPanel.add(mButtonOK);
    buttonPanel.add(mButtonCancel);
    
    
    JPanel mainPanel = getMainPanel();
    mainPanel.setLayout(new BorderLayout());
    mainPanel.add(buildValuePanel(pExportMode), BorderLayout.CENTER);
    mainPanel.add(buttonPanel,  BorderLayout.SOUTH);
  }
  
  private JComponent buildValuePanel(int pExportMode) throws Exception {
    // Each completion panel groups the country, postcode and location fields of one address.
    AAutoAddressCompletionPanel customerLocationPanel = new AAutoAddressCompletionPanel(mFieldCustomerCountry, mFieldCustomerPlz, mFieldCustomerLocation);
    AAutoAddressCompletionPanel deliveryLocationPanel = new AAutoAddressCompletionPanel(mFieldDeliveryCountry, mFieldDeliveryPlz, mFieldDeliveryLocation);
    // The chooser command is handed all five customer address fields: name, street, country,
    // postcode and location.
    ACommandChooseAddress cmdChooseCustomerAddress = new ACommandChooseAddress();
    cmdChooseCustomerAddress.setAddressInputFields(mFieldCustomerName, mFieldCustomerAddress, 
                                           mFieldCustomerCountry, mFieldCustomerPlz, mFieldCustomerLocation);
    AToolBarButton buttonChooseCustomerAddress = new AToolBarButton(cmdChooseCustomerAddress);
    buttonChooseCustomerAddress.setPreferredSize(new Dimension(20, 20));
    mFieldCustomerAddress.addFocusListener(this); 
    ACommandChooseAddress cmdChooseDeliveryAddress = new ACommandChooseAddress();
    cmdChooseDeliveryAddress.setAddressInputFields(mFieldDeliveryName, mFieldDeliveryAddress, 
                                           mFieldDeliveryCountry, mFieldDeliveryPlz, mFieldDeliveryLocation);
    AToolBarButton buttonChooseDeliveryAddress = new AToolBarButton(cmdChooseDeliveryAddress);
    buttonChooseDeliveryAddress.setPreferredSize(new Dimension(20, 20));
    mFieldDeliveryPlz.addFocusListener(this);
    mFieldDeliveryLocation.addFocusListener(this);
    // The date chooser is bound to the finished-date field, which the user cannot type into.
    ACommandChooseDate cmdChooseDeliveryDate = new ACommandChooseDate();
    cmdChooseDeliveryDate.setDateInputField(mFieldFinishedDate);
    AToolBarButton buttonChooseDeliveryDate = new AToolBarButton(cmdChooseDeliveryDate);
    buttonChooseDeliveryDate.setPreferredSize(new Dimension(20, 20));
    buttonChooseDeliveryDate.setFocusTraversable(true);
    buttonChooseDeliveryDate.setDecorationsEnabled(true, cmdChooseDeliveryDate, 0.0, 0.0, 18, 18);
    // The field is kept read-only and out of focus traversal, so the chooser button is the only
    // way to change the finished date; the button is made focusable instead.
    mFieldFinishedDate.setEditable(false);
    mFieldFinishedDate.setFocusable(false);
    // Focus listeners go only on AInputFields, because focusGained and focusLost cast the event
    // source to that type.
    mFieldOwnerProjectNumber.addFocusListener(this);
    mFieldCustomerProjectNumber.addFocusListener(this);
    mFieldCustomerName.addFocusListener(this);
    mFieldCustomerCountry.addFocusListener(this);
    mFieldCustomerPlz.addFocusListener(this);
    mFieldCustomerLocation.addFocusListener(this);
    mFieldDeliveryName.addFocusListener(this);
    mFieldDeliveryAddress.addFocusListener(this);
    mFieldDeliveryCountry.addFocusListener(this);
    mFieldCreationDate.setEditable(false);
    mFieldCreationDate.setFocusable(false);

    mLabelCustomerValuesTitle.setFont(AConstants.FONT_DIALOG_BOLD_12);
    mLabelDeliveryValuesTitle.setFont(AConstants.FONT_DIALOG_BOLD_12);
   
    // create a custom field to enter the database version
    String pictureName = null;
    ApplicationCenterDatabasePanel ppsLightDatabase = null;
    // Both MySQL modes also create the database-version panel for row 3; Excel mode shows only the
    // icon and the comment.
    switch(pExportMode) {
    case EXCEL:
      pictureName = "excel.gif";
      mCommentKey = TEXT_EXCEL_EXPORT_KEY;
      break;
    case MYSQL_HTTP:
      pictureName = "mysql.gif";
      mCommentKey = TEXT_HTTP_MYSQL_EXPORT_KEY;
      ppsLightDatabase = new ApplicationCenterDatabasePanel(this);
      ppsLightDatabase.setBackground(this.getBackground());          
      break;
    case MYSQL_JDBC:
      pictureName = "mysql.gif";
      mCommentKey = TEXT_JDBC_MYSQL_EXPORT_KEY;
      ppsLightDatabase = new ApplicationCenterDatabasePanel(this);
      ppsLightDatabase.setBackground(this.getBackground());          
      break;
    }
    // The icon is loaded from the icons folder next to the PPS resource class, for example
    // icons/mysql.gif for both MySQL modes.
    ImageIcon exportImage = new ImageIcon(PPSConstants.PPS_RESOURCE_CLASS.getResource("icons/"+pictureName));
    JLabel exportImageLabel = new JLabel(exportImage);
    mTextAreaComment.setContentType("text/html");
    mTextAreaComment.setEditable(false);
    mTextAreaComment.setBackground(this.getBackground());          
    mTextAreaComment.addHyperlinkListener(this);
    // Nine columns: labels sit in column 2, fields span columns 4 to 7 with column 7 taking extra
    // width, 20px column 6 holds the date button and 20px column 9 holds the address chooser
    // buttons. Rows alternate between content rows and gap rows, with larger gaps before each
    // section.
    FormLayout layout = new FormLayout("5dlu, pref, 5dlu, pref, 1dlu, 20px, 0:grow, 1dlu, 20px",
                                       "pref, 5dlu, pref, 10dlu, pref, 1dlu, pref, 1dlu, pref,"+
                                       " 5dlu, pref, 1dlu, pref, 1dlu, pref, 1dlu, pref, 1dlu, pref,"+
                                       " 5dlu, pref, 5dlu, pref, 1dlu, pref, 1dlu, pref, 1dlu, pref");
    PanelBuilder builder = new PanelBuilder(layout);
    builder.setBorder(new EmptyBorder(5, 10, 10, 10));
    CellConstraints cc = new CellConstraints();
    
    builder.add(exportImageLabel,               cc.xywh(1, 1, 2, 1));
    builder.add(mTextAreaComment,   cc.xywh(4, 1, 4, 1));
    // The database row is added only when a MySQL mode created the panel; otherwise row 3 stays
    // empty.
    if (ppsLightDatabase != null) {
      builder.add(mLabelDatabaseVersion,  cc.xy(2, 3));
      builder.add(ppsLightDatabase,  cc.xy(4, 3));
    }
    builder.add(mLabelOwnerProjectNumber,       cc.xy(2, 5));
    builder.add(mLabelFinishedDate,             cc.xy(2, 7));
    builder.add(mLabelCreationDate,             cc.xy(2, 9));
    // Section titles span columns 1 to 7, so they start at the left margin instead of the label
    // column.
    builder.add(mLabelCustomerValuesTitle,      cc.xywh(1, 11, 7, 1));
    builder.add(mLabelCustomerProjectNumber,    cc.xy(2, 13));
    builder.add(mLabelCustomerName,             cc.xy(2, 15));
    builder.add(mLabelCustomerAddress,          cc.xy(2, 17));
    builder.add(mLabelCustomerLocation,         cc.xy(2, 19));
    builder.add(mLabelDeliveryValuesTitle,      cc.xywh(1, 21, 7, 1));
    builder.add(mLabelDeliveryName,             cc.xy(2, 23));
    builder.add(mLabelDeliveryAddress,          cc.xy(2, 25));
    builder.add(mLabelDeliveryLocation,         cc.xy(2, 27));
    builder.add(mLabelShipmentMode,             cc.xy(2, 29));
    // Fields spanning four columns stretch into the grow column. The date fields take only column
    // 4, which leaves column 6 free for the chooser button.
    builder.add(mFieldOwnerProjectNumber,       cc.xywh(4, 5, 4, 1));
    builder.add(mFieldFinishedDate,             cc.xy(4, 7));
    builder.add(mFieldCreationDate,             cc.xy(4, 9));
    builder.add(buttonChooseDeliveryDate,       cc.xy(6, 7));
    builder.add(mFieldCustomerProjectNumber,    cc.xywh(4, 13, 4, 1));
    builder.add(mFieldCustomerName,             cc.xywh(4, 15, 4, 1));
    builder.add(mFieldCustomerAddress,          cc.xywh(4, 17, 4, 1));
    builder.add(customerLocationPanel,          cc.xywh(4, 19, 4, 1));
    builder.add(mFieldDeliveryName,             cc.xywh(4, 23, 4, 1));
    builder.add(mFieldDeliveryAddress,          cc.xywh(4, 25, 4, 1));
    builder.add(deliveryLocationPanel,          cc.xywh(4, 27, 4, 1));
    builder.add(mComboBoxShipmentModes,         cc.xy(4, 29));
    // The address chooser buttons sit in column 9, on the same rows as the street fields they
    // belong to.
    builder.add(buttonChooseCustomerAddress,    cc.xy(9, 17));
    builder.add(buttonChooseDeliveryAddress,    cc.xy(9, 25));
    
    return builder.getPanel();
  }
  
  /**
   * Resets every visible text from ATextResource. It runs on each open and from update, so new
   * texts also reach a dialog that is already built.
   */
  public void textInit() {

    // The mode's comment text is wrapped in a smaller Arial HTML font. The key is resolved at call
    // time, so mCommentKey must already hold the mode's key.
    String comment = "<HTML><font face=\"Arial\"><FONT SIZE=-1>";
    comment += ATextResource.getText(mCommentKey);
    comment += "</font></HTML>";
    mTextAreaComment.setText(comment);
    // Set in every mode, though this label is laid out only for the MySQL modes.
    mLabelDatabaseVersion.setText(ATextResource.getText(LABEL_DATABASE_VERSION_KEY));
    mLabelOwnerProjectNumber.setText(ATextResource.getText(LABEL_OWNER_PROJECT_NUMBER_KEY));
    mLabelCustomerValuesTitle.setText(ATextResource.getText(LABEL_CUSTOMER_VALUES_TITLE_KEY));
    mLabelCustomerProjectNumber.setText(ATextResource.getText(LABEL_CUSTOMER_PROJECT_NUMBER_KEY));
    mLabelCustomerName.setText(ATextResource.getText(LABEL_CUSTOMER_NAME_KEY));
    mLabelCustomerAddress.setText(ATextResource.getText(LABEL_CUSTOMER_ADDRESS_KEY));
    mLabelCustomerLocation.setText(ATextResource.getText(LABEL_CUSTOMER_LOCATION_KEY));
    mLabelDeliveryValuesTitle.setText(ATextResource.getText(LABEL_DELIVERY_VALUES_TITLE_KEY));
    mLabelDeliveryName.setText(ATextResource.getText(LABEL_DELIVERY_NAME_KEY));
    mLabelDeliveryLocation.setText(ATextResource.getText(LABEL_DELIVERY_LOCATION_KEY));
    mLabelDeliveryAddress.setText(ATextResource.getText(LABEL_DELIVERY_ADDRESS_KEY));
    mLabelShipmentMode.setText(ATextResource.getText(LABEL_SHIPMENT_MODE_KEY));
    mLabelFinishedDate.setText(ATextResource.getText(LABEL_FINISHED_DATE_KEY));
    mLabelCreationDate.setText(ATextResource.getText(LABEL_CREATION_DATE_KEY));
    mButtonOK.setText(ATextResource.getText(BUTTON_OK_KEY));
    mButtonCancel.setText(ATextResource.getText(BUTTON_CANCEL_KEY));
  }  

  /**
   * Called when ATextResource notifies its observers, which this dialog joined in its constructor.
   */
  public void update(Observable observable, Object value){
    textInit();
  }

  /**
   * Copies project data into the fields. Without a current project, these fields keep whatever the
   * reused instance held before, but the shipment list is still reloaded.
   */
  private void getFields() {
    ADefaultProject ancoplusProject = (ADefaultProject)ALibGlobals.getProject();
    if (ancoplusProject != null) {
      mFieldOwnerProjectNumber.setText(ancoplusProject.getProjectNumber());
      // Both project number fields start with the project's number; the user may change either one
      // before exporting.
      mFieldCustomerProjectNumber.setText(ancoplusProject.getProjectNumber());
      // Dates are copied as text and later parsed by validateValues in the German short format, so
      // a value stored in another form makes the export fail with the date-format message.
      mFieldFinishedDate.setText(ancoplusProject.getDeliveryDate());
      mFieldCreationDate.setText(ancoplusProject.getDate());
  
      String firm = "";
      String country = "";
      String street = "";
      String zip  = "";
      String city = "";
      // Addresses come from the project tree panel as either AAddress or AbaAddress. The two types
      // name the same parts differently; for example, the firm comes from AbaAddress's last name.
      I_ProjectTreePanel projectTree = (I_ProjectTreePanel)ALibGlobals.getProjectTreePanel();
      Object customerAddress = projectTree.getContractorAddress();
      if (customerAddress != null) {
        if (customerAddress instanceof AAddress) {
          AAddress addr = (AAddress) customerAddress;
          firm = addr.getFirm();
          street = addr.getAddress();
          zip = addr.getZIP();
          city = addr.getLocation();
          country = addr.getCountry();    
        } else if (customerAddress instanceof AbaAddress) {
          AbaAddress addr = (AbaAddress) customerAddress;
          firm = addr.getLastName();
          street = addr.getStreet();
          zip = addr.getPostcode();
          city = addr.getCity();
          country = addr.getCountry();    
        }
        // Customer fields are overwritten only when an address object exists; a null address
        // leaves the earlier values in place.
        mFieldCustomerName.setText(firm);
        mFieldCustomerAddress.setText(street);
        mFieldCustomerCountry.setText(country);
        mFieldCustomerPlz.setText(zip);
        mFieldCustomerLocation.setText(city);
      }
      Object deliveryAddress = projectTree.getDeliveryAddress();
      if (deliveryAddress != null) {
        
        if (deliveryAddress instanceof AAddress) {
          AAddress addr = (AAddress) deliveryAddress;
          firm = addr.getFirm();
          street = addr.getAddress();
          zip = addr.getZIP();
          city = addr.getLocation();
          country = addr.getCountry();    
        } else if (deliveryAddress instanceof AbaAddress) {
          AbaAddress addr = (AbaAddress) deliveryAddress;
          firm = addr.getLastName();
          street = addr.getStreet();
          zip = addr.getPostcode();
          city = addr.getCity();
          country = addr.getCountry();    
        }
        // Delivery fields follow the same rule: they are overwritten only when a delivery address
        // object exists.
        mFieldDeliveryName.setText(firm);
        mFieldDeliveryAddress.setText(street);
        mFieldDeliveryCountry.setText(country);
        mFieldDeliveryPlz.setText(zip);
        mFieldDeliveryLocation.setText(city);
  
      }
    }
    // datafields for shipment-modes
    ALibPropertiesDAO properties = (ALibPropertiesDAO)ALibGlobals.getProperties();
    // The list is cleared first so that reopening the reused dialog does not append a second copy
    // of the shipment modes.
    mComboBoxShipmentModes.removeAllItems();
    Vector<String> shipmentList = properties.getShipmentModeList();
    for (String shipmentMode : shipmentList) {
      mComboBoxShipmentModes.addItem(shipmentMode);
    }
  } 

  /**
   * Validation runs first, so no job is built when it throws. The three location parts of each
   * address are merged into one string.
   */
  private ProductionJob createProductionJob() throws Exception {
    validateValues();
    ProductionJob job = new ProductionJob();
    job.setCustomerProjectNumber(mFieldCustomerProjectNumber.getText());
    job.setCustomerName(mFieldCustomerName.getText());
    job.setCustomerAddress(mFieldCustomerAddress.getText());
    job.setCustomerLocation(createLocation(mFieldCustomerCountry, mFieldCustomerPlz, mFieldCustomerLocation));
    job.setDeliveryName(mFieldDeliveryName.getText());
    job.setDeliveryAddress(mFieldDeliveryAddress.getText());
    job.setDeliveryLocation(createLocation(mFieldDeliveryCountry, mFieldDeliveryPlz, mFieldDeliveryLocation));
    job.setOwnerProjectNumber(mFieldOwnerProjectNumber.getText());
    job.setFinishedDate(mFieldFinishedDate.getText());
    job.setCreationDate(mFieldCreationDate.getText());
    // The cast holds because getFields adds only Strings. With an empty shipment list, the
    // selected item is null.
    job.setShipmentMode(((String)mComboBoxShipmentModes.getSelectedItem()));
    
    return job;
  }
  
  /**
   * Checks if values entered are valid
   * @throws Exception
   */
  private void validateValues() throws Exception {
    // Both dates must parse in the German short date style, the form in which the date fields hold
    // them.
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMAN);
    try {
      Date creationDate = df.parse(mFieldCreationDate.getText());
      Date finishedDate = df.parse(mFieldFinishedDate.getText());
      // Equal dates pass; only a creation date later than the finished date is rejected.
      if (creationDate.compareTo(finishedDate) > 0) {
        throw new Exception(ATextResource.getText(ERROR_DATE_INVALID_KEY));
      }
      // Checked only after both dates have parsed, so an unparseable date is reported ahead of a
      // missing project number.
      String projectNumber = mFieldOwnerProjectNumber.getText();
      if (projectNumber == null || projectNumber.length() <= 0) {
        throw new Exception(ATextResource.getText(ERROR_PROJECTNR_INVALID_KEY));
      }
    } catch (ParseException ex) {
      // Parse failures become a plain Exception carrying the localized format message, and that is
      // what callers of getProductionJob see.
      throw new Exception(ATextResource.getText(ERROR_DATE_FORMAT_KEY));
    }
  }
  /**
   * Must be called after openDialog: mInstance is null before the first open, and the call would
   * then end in a NullPointerException.
   */
  public static ProductionJob getProductionJob() throws Exception{
    return mInstance.createProductionJob();
  }  

  /**
   * Builds a one-line location. For example, country XX, postcode 1234 and location Town give
   * "XX-1234 Town"; an empty country gives "1234 Town" with no dash.
   */
  private String createLocation(AInputField pCountry, AInputField pPLZ, AInputField pLocation) {
    String address = pCountry.getText();
    if (address != null && address.length() > 0) {
      address += "-";
    }
    // The space is always added, so an empty postcode or location still leaves a space in the
    // result.
    address += pPLZ.getText() + " ";
    address += pLocation.getText();
    return address;
  }

    
    
  /**
   * Disposing ends the session, and open then returns the flag set here.
   */
  private void buttonOK_actionPerformed(ActionEvent event) {

    mOK = true;
    dispose();

  }
  
  private void buttonCancel_actionPerformed(ActionEvent e) {
    mOK = false;
    dispose();
  }

    /**
     * Mouse clicks on the buttons arrive here, while key presses go through the action maps
     * straight to the same two handlers.
     */
    public void actionPerformed(ActionEvent pEvent) {
    Object source = pEvent.getSource();
    if(source instanceof JButton){
      AbstractButton button = (AbstractButton)source;
      if(button == mButtonOK){
        this.buttonOK_actionPerformed(pEvent);
        return;}
      if(button == mButtonCancel){
        this.buttonCancel_actionPerformed(pEvent);
        return;}      
    }
    else if(source instanceof JCheckBox){
    }    
    
  }

  /**
   * The cast relies on this listener being registered only on AInputFields; false is handed on to
   * the field's own focus handling.
   */
  public void focusGained(FocusEvent event) {
    AInputField field = (AInputField)event.getSource();
    field.focusGained(false);

  }
  
  /**
   * The returned value is discarded; the call is made only for what the field itself does when it
   * loses focus.
   */
  public void focusLost(FocusEvent event) {
    AInputField field = (AInputField)event.getSource();
    field.getStringValueWhenFocusLost();
  }


  // implement HyperlinkListener
  public void hyperlinkUpdate(HyperlinkEvent pEvent) {
    // Only link activations are handled; other hyperlink event types, such as entering or leaving
    // a link, are ignored.
    if(pEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED){
      try {
        ALibPropertiesDAO properties = (ALibPropertiesDAO)ALibGlobals.getProperties();
        // Versions 0, 1 and 2 select the production, test and development host from the initial
        // database config; any other value throws into the catch below.
        int version = properties.getApplicationCenterVersion();
        AInitialDB initialDB = AInitialDB.load(properties.getConfigDir());
        String host = null;
        switch (version) {
        case 0:
          host = initialDB.getApplicationCenterProd();
          break;
        case 1:
          host = initialDB.getApplicationCenterTest();
          break;
        case 2:
          host = initialDB.getApplicationCenterDvlp();
          break;
        default:
          throw new Exception("invalid applicationCenter version ("+version+")");
        } 
        if (host.toLowerCase().indexOf("applicationCenter".toLowerCase()) < 0) {
          host = "http://"+host+"/applicationCenter";
        }
        ABrowserControl.displayURL(host);
      } catch (Exception ex) {
        ex.printStackTrace();
        ATrace.showErrorLog();            
      }
    }
    
  }


  
  
}
