/*
 * Shows one shared dialog in which rows of reinforcement suggestions are laid out against an X
 * column and, optionally, a Y column, and hands back the values of the row the user applies. A
 * caller gets the instance, calls an initDialog overload to clear the panels and cache and set the
 * column layout, adds rows with addSuggestion overloads, opens the dialog and then reads the
 * chosen row through the getSelected getters. Each row's values are cached in mSuggestionTable
 * under a row key taken from the label panel's component count, and mSelectedSuggestion holds the
 * key of the chosen row. Radio buttons and diameter/distance combo boxes report back through
 * actionPerformed, which updates that cache and selection.
 */
package com.dradaren.anco2002.gui;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.ADialog;
import ch.aliter.jALib.utils.AUtil;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Listens to its own buttons, radio buttons and combo boxes, and observes the text resource so
 * that fixed texts are refreshed when it notifies.
 */
public class AReinforcementDialog extends ADialog
  implements ActionListener, Observer
{
  /**
   * Keys looked up in ATextResource; the title key is handed to the ADialog constructor as is.
   */
  private static final String DIALOG_TITLE_KEY = "LABEL_REINFORCEMENT_DIALOG_TITLE";

  private static final String LABEL_MESSAGE_KEY = "LABEL_REINFORCEMENT_DIALOG_MESSAGE";

  private static final String LABEL_NO_SOLUTION_KEY = "LABEL_REINFORCEMENT_DIALOG_NO_SOLUTION";

  private static final String LABEL_DIRECTION_X_KEY = "LABEL_REINFORCEMENT_DIALOG_DIRECTION_X";

  private static final String LABEL_DIRECTION_Y_KEY = "LABEL_REINFORCEMENT_DIALOG_DIRECTION_Y";

  private static final String LABEL_HEADER_CHOICE_KEY = "LABEL_REINFORCEMENT_DIALOG_HEADER_CHOICE";

  private static final String BUTTON_CANCEL_KEY = "BUTTON_CANCEL";

  private static final String BUTTON_APPLY_KEY = "BUTTON_APPLY";

  /**
   * Action command shared by the Cancel button and its Escape key binding.
   */
  private static final String ACTION_CANCEL = "CANCEL";

  /**
   * Action commands that tell actionPerformed whether an edited combo box sits in the X or the Y
   * column.
   */
  private static final String ACTION_COMBOBOX_X = "ComboX";

  private static final String ACTION_COMBOBOX_Y = "ComboY";

  private static final Color INVALID_VALUE_COLOR = Color.black;

  /**
   * Shown alone in a direction cell when that direction need not change while the other one must.
   */
  private static final ImageIcon OK_ICON = AUtil.getOkIcon();

  //User info fields in GridLayout cells
  private JTextArea mMessageTextArea   = new JTextArea();
  private JLabel mNoSolutionX          = new JLabel();
  private JLabel mNoSolutionY          = new JLabel();
  private JButton mButtonApply         = new JButton();
  private JButton mButtonCancel        = new JButton();
  /**
   * Rows are 0, so the grid grows by rows and only the column count, reset by initDialog, decides
   * where a new row starts; each row must add exactly that many field cells.
   */
  private GridLayout mFieldGridLayout  = new GridLayout( 0, 3, 0, 0 );
  /**
   * One label per row in a single column with a 2-pixel vertical gap; its component count also
   * supplies the row keys.
   */
  private JPanel mLabelPanel           = new JPanel();
  private JPanel mFieldPanel           = new JPanel();
  /**
   * Recreated by initDialog only when rows are choicable, so radio buttons from an earlier use of
   * the dialog are not in the new group.
   */
  private ButtonGroup mSelectionButtonGroup = null;
  /**
   * Cached values per row, keyed by the row string from addComponents; rows added by
   * addSuggestion(String) get no entry.
   */
  private HashMap<String,SuggestionCash> mSuggestionTable = new HashMap<String,SuggestionCash>();
  /**
   * Key of the row whose values the getters return; null until a row is selected or a
   * non-choicable row with values is added.
   */
  private String mSelectedSuggestion   = null;

  private static final int RATE_DIRECTION_X = 1;
  private static final int RATE_DIRECTION_Y = 2;
  private static final int RATE_DIRECTION_BOTH = 3;

  private int     mReinforcementType;
  /**
   * Set by initDialog; mIsChoicable adds a radio-button column, mIsXYDirections adds a Y column
   * and a header row, and mUseGlobalActionListener makes Apply forward its event to the listener
   * from AGlobals.
   */
  private boolean mIsChoicable         = false;
  private boolean mIsXYDirections      = false;
  private boolean mUseGlobalActionListener = false;
  /**
   * Set true only by Apply and reset by open, so open returns false unless Apply ran while the
   * dialog was shown.
   */
  private boolean mApplySuggestion     = false;

  /**
   * Single instance, created lazily by getInstance.
   */
  private static AReinforcementDialog mInstance = null;
  private Frame                mFrame = null; 
  
  /**
   * Builds the layout once; on any exception the stack trace is printed and the error log shown,
   * and construction still completes. Registering as observer last makes textInit rerun on each
   * notification from ATextResource.
   */
  private AReinforcementDialog(Frame pFrame)
  {
    super(pFrame, 
          DIALOG_TITLE_KEY,
          ((AProperties)ALibGlobals.getProperties()).getApplicationIcon());
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      mFrame = pFrame;
      initComponents();
      textInit();
      ATextResource.addObserver(this);
    }
    catch(Exception e) {
      e.printStackTrace();
      ATrace.showErrorLog();
    }
  }

   /**
    * open dialog
    * 
    * @return boolean
    */
   public boolean openDialog()
   {
      // Works on the shared instance, creating it if needed, not necessarily on this object.
      if (mInstance == null)
      {
         mInstance = AReinforcementDialog.getInstance();
      }
      return mInstance.open();
   }

   /**
    * Lazily creates the single dialog, owned by the frame from ALibGlobals; no synchronization is
    * done.
    */
   public static AReinforcementDialog getInstance()
   {
      if (mInstance == null)
      {
         mInstance = new AReinforcementDialog(ALibGlobals
               .getFrame());
      }
      return mInstance;
   }

    /**
     * Clears the apply flag, sizes the dialog to the rows added since initDialog, centres it on
     * its parent and shows it; the value returned is the flag as it stands when setVisible
     * returns.
     */
    private boolean open()
    {
      mApplySuggestion = false;
      pack();
      setResizable(false);
      setLocationRelativeTo(getParent());
      setVisible(true);
      return mApplySuggestion;
    }
  
  //Component initialization
  private void initComponents() throws Exception  {
    mLabelPanel.setLayout(new GridLayout( 0,1,0,2 ));
    mFieldPanel.setLayout(mFieldGridLayout);

    mLabelPanel.setBorder( new EmptyBorder( 0, 0, 0, 10 ) );

    // The Apply command is the string form of ADefines.ACTION_REINFORCEMENT_DIALOG_APPY;
    // actionPerformed compares against the same string.
    String commandApply = String.valueOf(ADefines.ACTION_REINFORCEMENT_DIALOG_APPY);
    mButtonApply.setPreferredSize(new Dimension(120, 27));
    mButtonApply.setActionCommand(commandApply);
    mButtonApply.addActionListener(this);
    mButtonApply.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ), commandApply );
    mButtonApply.getActionMap().put( commandApply, new AbstractAction( commandApply )
    {
      public void actionPerformed( ActionEvent evt )
      {
        buttonApply_actionPerformed( evt );
      }
    } );

    mButtonCancel.setPreferredSize(new Dimension(120, 27));
    mButtonCancel.setActionCommand(ACTION_CANCEL);
    mButtonCancel.addActionListener(this);
    mButtonCancel.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), ACTION_CANCEL );
    mButtonCancel.getActionMap().put( ACTION_CANCEL, new AbstractAction( ACTION_CANCEL ) 
    {
      public void actionPerformed( ActionEvent evt )
      {
        buttonCancel_actionPerformed( evt );
      }
    } );
    
    // The message text area sits next to an icon and takes the panel's background, so it reads as
    // a read-only label.
    ImageIcon messageIcon = new ImageIcon( ADefines.MAIN_CLASS.getResource( "icons/message.gif" ) );
    JLabel messageLabel = new JLabel();
    messageLabel.setIcon(messageIcon);
    JPanel messagePanel = new JPanel();
    messagePanel.add(messageLabel);
    messagePanel.add(mMessageTextArea);
    mMessageTextArea.setBackground(messagePanel.getBackground());
    mMessageTextArea.setEditable(false);
    
    JPanel centerPanel = new JPanel();
    centerPanel.setLayout(new BorderLayout());
    centerPanel.setBorder( new EmptyBorder( 10, 50, 10, 50 ) );
    // Labels go west and value cells in the centre; both panels hold one grid row per suggestion,
    // so row n of each belongs to the same suggestion.
    centerPanel.add(mLabelPanel, BorderLayout.WEST);
    centerPanel.add(mFieldPanel, BorderLayout.CENTER);
    
    JPanel buttonPanel = new JPanel();
    buttonPanel.add(mButtonApply);
    buttonPanel.add(mButtonCancel);
    
    JPanel mainPanel = getMainPanel();
    mainPanel.setLayout(new BorderLayout());
    mainPanel.add(messagePanel, BorderLayout.NORTH);
    mainPanel.add(centerPanel, BorderLayout.CENTER);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
  }

  /**
   * Sets only texts that stay the same between uses; the message and Cancel texts come from
   * initDialog because callers choose their keys.
   */
  private void textInit() {
    mButtonApply.setText(ATextResource.getText(BUTTON_APPLY_KEY));
    mNoSolutionX.setText(ATextResource.getText(LABEL_NO_SOLUTION_KEY));
    mNoSolutionY.setText(ATextResource.getText(LABEL_NO_SOLUTION_KEY));
  }

  /**
   * Uses the default message and Cancel keys; this is the only variant that forwards Apply to the
   * global action listener.
   */
  public void initDialog(int pReinforcementType,
                         boolean pIsChoicable,
                         boolean pIsXYDirections)
  {
    initDialog(LABEL_MESSAGE_KEY, 
               BUTTON_CANCEL_KEY,
               pReinforcementType,
               pIsChoicable,
               pIsXYDirections,
               true);
  }
  
  /**
   * Caller-chosen texts; rows are never choicable here, so the last row added with values is the
   * one returned.
   */
  public void initDialog(String pMessageKey,
                         String pCancelButtonKey,
                         int pReinforcementType,
                         boolean pIsXYDirections)
  {
    initDialog(pMessageKey, 
               pCancelButtonKey,
               pReinforcementType,
               false,
               pIsXYDirections,
               false);
  }
  
  /**
   * Resets the dialog for a new set of rows. Column counts: without XY, 1, or 2 when choicable
   * (value plus radio button); with XY, 2 (X and Y), or 3 when choicable. Only the XY layout gets
   * a header row, whose empty label takes the first slot of the label panel, so row keys there
   * start at 2 instead of 1.
   */
  private void initDialog(String pMessageKey,
                          String pCancelButtonKey,
                          int pReinforcementType,
                          boolean pIsChoicable,
                          boolean pIsXYDirections,
                          boolean pUseGlobalActionListener)
  {
    mMessageTextArea.setText(ATextResource.getText(pMessageKey));
    mButtonCancel.setText(ATextResource.getText(pCancelButtonKey));
    mReinforcementType = pReinforcementType;
    mIsChoicable = pIsChoicable;
    mIsXYDirections = pIsXYDirections;
    mUseGlobalActionListener = pUseGlobalActionListener;
    // Rows from the previous use are dropped together with their cache and selection.
    mLabelPanel.removeAll();
    mFieldPanel.removeAll();
    mSuggestionTable.clear();
    int columns = 1;
    mSelectedSuggestion = null;
    if (!pIsXYDirections) {
      if (pIsChoicable) {
        columns = 2;
        mSelectionButtonGroup = new ButtonGroup();
      }
      mFieldGridLayout.setColumns(columns);
    }
    else {
      columns = 2;
      JLabel headerLabel = new JLabel();
      JLabel headerX = new JLabel(ATextResource.getText(LABEL_DIRECTION_X_KEY));
      headerX.setHorizontalAlignment(SwingConstants.CENTER);
      ImageIcon rateIconX = new ImageIcon( ADefines.MAIN_CLASS.getResource( "icons/bewehrungX.gif" ) );
      headerX.setIcon(rateIconX);
      JLabel headerY = new JLabel(ATextResource.getText(LABEL_DIRECTION_Y_KEY));
      headerY.setHorizontalAlignment(SwingConstants.CENTER);
      ImageIcon rateIconY = new ImageIcon( ADefines.MAIN_CLASS.getResource( "icons/bewehrungY.gif" ) );
      headerY.setIcon(rateIconY);
      // The choice header stays empty unless rows are choicable, and addHeader adds it only then,
      // keeping the header row at the column count.
      JLabel headerChoice = new JLabel();
      headerChoice.setHorizontalAlignment(SwingConstants.CENTER);
      if (pIsChoicable) {
        columns = 3;
        mSelectionButtonGroup = new ButtonGroup();
        headerChoice.setText(ATextResource.getText(LABEL_HEADER_CHOICE_KEY));
      }
      mFieldGridLayout.setColumns(columns);
      addHeader(pReinforcementType,
                headerLabel,
                headerX,
                headerY,
                headerChoice);
    }
  }
  
  /**
   * Adds a row with the no-solution text in each direction cell. No cache entry is stored and
   * mSelectedSuggestion is left unchanged, so a non-choicable dialog keeps pointing at the last
   * row that had values.
   */
  public void addSuggestion(String pLabel)
  {
    JLabel label = new JLabel(ATextResource.getText(pLabel));
    JPanel labelPanel = new JPanel();
    labelPanel.add(label);
    labelPanel.add(Box.createHorizontalStrut(15));
    mNoSolutionX.setHorizontalAlignment( SwingConstants.CENTER );
    JPanel panelX = createPanel();
    panelX.add(mNoSolutionX);
    
    if (mIsXYDirections) {
      mNoSolutionY.setHorizontalAlignment( SwingConstants.CENTER );
      JPanel panelY = createPanel();
      panelY.add(mNoSolutionY);
      addComponents(label, panelX, panelY, false);
    }
    else {
      addComponents(label, panelX, false);
    }
  }

  /**
   * Adds a row whose cells hold empty labels and caches pValue as the Kr factor with the
   * useSIA262Article03 flag set; getKrFactor and useSIA262Article03 read them back.
   */
  public void addSuggestion(String pLabel,
                            int pValue,
                            boolean pIsSelected)
  {
    JLabel label = new JLabel(ATextResource.getText(pLabel));
    JPanel labelPanel = new JPanel();
    labelPanel.add(label);
    labelPanel.add(Box.createHorizontalStrut(15));
    String row = null;
    JPanel panelX = new JPanel();
    panelX.add(new JLabel());
    if (mIsXYDirections) {
      JPanel panelY = new JPanel();
      panelY.add(new JLabel());
      row = addComponents(label, panelX, panelY, pIsSelected);
    }
    else {
      row = addComponents(label, panelX, pIsSelected);
    }
    // The key returned by addComponents ties the cache entry to the row; in a non-choicable dialog
    // each added row becomes the selection, so the last one wins.
    mSuggestionTable.put(row, new SuggestionCash(pValue, true));
    if (!mIsChoicable || pIsSelected) {
      mSelectedSuggestion = row;
    }
  }
  
  /**
   * Shows both percentages without marking either as one to change.
   */
  public void addSuggestion(String pLabel,
                            double pValueX,
                            double pValueY,
                            boolean pIsSelected)
  {
    addSuggestion(pLabel, pValueX, false, pValueY, false, pIsSelected);
  }
  
  /**
   * Shows percentages formatted by ADefines.FORMAT_00 and caches them; in a single-direction
   * dialog pValueY is not used and only getSelectedPercent or getSelectedPercentX carry a value.
   */
  public void addSuggestion(String pLabel,
                            double pValueX,
                            boolean pShouldChangeX,
                            double pValueY,
                            boolean pShouldChangeY,
                            boolean pIsSelected)
  {
    JLabel label = new JLabel(ATextResource.getText(pLabel));
    JPanel labelPanel = new JPanel();
    labelPanel.add(label);
    labelPanel.add(Box.createHorizontalStrut(15));
    JLabel valueX = new JLabel(ADefines.FORMAT_00.format(pValueX));
    valueX.setPreferredSize(new Dimension(50, 15));
    valueX.setHorizontalAlignment( SwingConstants.CENTER );
    valueX.setForeground(pShouldChangeX?INVALID_VALUE_COLOR:Color.black);
    JPanel panelX = createPanel();
    panelX.add(valueX);
    String row = null;
    SuggestionCash cash = null;
    
    if (mIsXYDirections) {
      JLabel valueY = new JLabel(ADefines.FORMAT_00.format(pValueY));
      valueY.setHorizontalAlignment( SwingConstants.CENTER );
      valueY.setForeground(pShouldChangeY?INVALID_VALUE_COLOR:Color.black);
      JPanel panelY = createPanel();
      panelY.add(valueY);
      row = addComponents(label, panelX, panelY, pIsSelected);
      cash = new SuggestionCash(pValueX, pValueY);
    }
    else {
      row = addComponents(label, panelX, pIsSelected);
      cash = new SuggestionCash(pValueX);
    }
    mSuggestionTable.put(row, cash);
    if (!mIsChoicable || pIsSelected) {
      mSelectedSuggestion = row;
    }
  }
  
  /**
   * Integer cross-section variant with neither direction marked as one to change.
   */
  public void addSuggestion(String pLabel,
                            int pValueX,
                            int pValueY,
                            boolean pIsSelected)
  {
    addSuggestion(pLabel, pValueX, false, pValueY, false, pIsSelected);
  }
  
  /**
   * Shows each cross section with its rate via createPanel(int, boolean) and caches the values for
   * the getSelectedCrossSection getters.
   */
  public void addSuggestion(String pLabel,
                            int pValueX,
                            boolean pShouldChangeX,
                            int pValueY,
                            boolean pShouldChangeY,
                            boolean pIsSelected)
  {
    JLabel label = new JLabel(ATextResource.getText(pLabel));
    JPanel labelPanel = new JPanel();
    labelPanel.add(label);
    labelPanel.add(Box.createHorizontalStrut(15));
    JPanel panelX = createPanel(pValueX, pShouldChangeX);
    String row = null;
    SuggestionCash cash = null;
    
    if (mIsXYDirections) {
      JPanel panelY = createPanel(pValueY, pShouldChangeY);
      row = addComponents(label, panelX, panelY, pIsSelected);
      cash = new SuggestionCash(pValueX, pValueY);
    }
    else {
      row = addComponents(label, panelX, pIsSelected);
      cash = new SuggestionCash(pValueX);
    }
    mSuggestionTable.put(row, cash);
    if (!mIsChoicable || pIsSelected) {
      mSelectedSuggestion = row;
    }
  }
  
  /**
   * Preselects the diameter and distance currently stored on the project's APosition for each
   * direction.
   */
  public void addSuggestion(String pLabel,
                            int[][] pDiamDistX,
                            int[][] pDiamDistY,
                            boolean pIsSelected)
  {
    APosition position = (APosition)ALibGlobals.getProjectNode();
    addSuggestion(pLabel,
                  pDiamDistX,
                  false,
                  position.getUGDiamX(),
                  position.getUGDistX(),
                  pDiamDistY,
                  false,
                  position.getUGDiamY(),
                  position.getUGDistY(),
                  pIsSelected);
  }
  
  /**
   * Builds a row of diameter/distance combo boxes. When exactly one direction must change, the
   * other shows only the OK icon and gets no combo box, so its cached item is null and its
   * diameter and distance getters throw. Otherwise each direction gets a combo box filled from its
   * array, preselecting the item after the matching one because pTakeNextDiamDist is passed as
   * true.
   */
  public void addSuggestion(String pLabel,
                            int[][] pDiamDistX,
                            boolean pShouldChangeX,
                            int pSelDiamX,
                            int pSelDistX,
                            int[][] pDiamDistY,
                            boolean pShouldChangeY,
                            int pSelDiamY,
                            int pSelDistY,
                            boolean pIsSelected)
  {
    JLabel label = new JLabel(ATextResource.getText(pLabel));
    JPanel labelPanel = new JPanel();
    labelPanel.add(label);
    labelPanel.add(Box.createHorizontalStrut(15));
    APosition position = (APosition)ALibGlobals.getProjectNode();
    JPanel panelX = null;
    ComboBoxItem selectedItemX = null;
    ComboBoxDiamDist comboBoxDiamDistX = null;
    if (!pShouldChangeX && pShouldChangeY) {
      panelX = createPanel(OK_ICON);
    }
    else {
      // Without XY the X column uses the single HM value; actionPerformed makes the same choice
      // when the combo box changes.
      int hmx = mIsXYDirections?position.getHMx():position.getHM();
      comboBoxDiamDistX = new ComboBoxDiamDist();
      comboBoxDiamDistX.setActionCommand(ACTION_COMBOBOX_X);
      comboBoxDiamDistX.setForeground(pShouldChangeX?INVALID_VALUE_COLOR:Color.black);
      panelX = createPanel(pDiamDistX,
                           comboBoxDiamDistX,
                           pSelDiamX,
                           pSelDistX,
                           hmx,
                           true);
      // The preselected item is cached now; later edits replace it through actionPerformed.
      selectedItemX = (ComboBoxItem)comboBoxDiamDistX.getSelectedItem();
    }
    String row = null;
    SuggestionCash cash = null;
    
    if (mIsXYDirections) {
      JPanel panelY = null;
      ComboBoxItem selectedItemY = null;
      ComboBoxDiamDist comboBoxDiamDistY = null;
      if (!pShouldChangeY && pShouldChangeX) {
        panelY = createPanel(OK_ICON);
      }
      else {
        comboBoxDiamDistY = new ComboBoxDiamDist();
        comboBoxDiamDistY.setActionCommand(ACTION_COMBOBOX_Y);
        comboBoxDiamDistY.setForeground(pShouldChangeY?INVALID_VALUE_COLOR:Color.black);
        panelY = createPanel(pDiamDistY,
                             comboBoxDiamDistY,
                             pSelDiamY,
                             pSelDistY,
                             position.getHMy(),
                             true);
        selectedItemY = (ComboBoxItem)comboBoxDiamDistY.getSelectedItem();
      }
      row = addComponents(label, panelX, panelY, pIsSelected);
      cash = new SuggestionCash(selectedItemX, selectedItemY);
      if (comboBoxDiamDistY != null) {
        // The row key exists only after addComponents, so the combo boxes learn their row here;
        // actionPerformed uses it to find the cache entry.
        comboBoxDiamDistY.mRow = row;
      }
    }
    else {
      row = addComponents(label, panelX, pIsSelected);
      cash = new SuggestionCash(selectedItemX);
    }
    mSuggestionTable.put(row, cash);
    if (comboBoxDiamDistX != null) {
      comboBoxDiamDistX.mRow = row;
    }
    if (!mIsChoicable || pIsSelected) {
      mSelectedSuggestion = row;
    }
  }
  
  /**
   * Adds the XY header row: an empty label on the left and the X, Y and, when choicable, choice
   * headers in the field grid.
   */
  private void addHeader(int pReinforcementType,
                         Component pLabel,
                         Component pHeaderX,
                         Component pHeaderY,
                         Component pHeaderChoice)
  {
    mLabelPanel.add(pLabel);
    mFieldPanel.add(pHeaderX);
    mFieldPanel.add(pHeaderY);
    if (mIsChoicable) {
      mFieldPanel.add(pHeaderChoice);
    }
  }

  /**
   * Adds one row in the XY layout and returns its key, which is the label panel's component count
   * after the label is added; e.g. in an XY dialog the header label comes first, so the first
   * row's key is "2" and the next "3".
   */
  private String addComponents(Component pLabel,
                             Component pValueX,
                             Component pValueY,
                             boolean pSelected)
  {
    mLabelPanel.add(pLabel);
    mFieldPanel.add(pValueX);
    mFieldPanel.add(pValueY);
    if (mIsChoicable) {
      return addRadioButton(pSelected);
    }
    return String.valueOf(mLabelPanel.getComponentCount());
  }
  
  /**
   * Single-direction variant; with no header row the first row's key is "1".
   */
  private String addComponents(Component pLabel,
                             Component pValue,
                             boolean pSelected)
  {
    mLabelPanel.add(pLabel);
    mFieldPanel.add(pValue);
    if (mIsChoicable) {
      return addRadioButton(pSelected);
    }
    return String.valueOf(mLabelPanel.getComponentCount());
  }
  
  /**
   * Adds the radio button that ends the row and uses the row key as its action command, which
   * actionPerformed copies into mSelectedSuggestion. The key matches the one addComponents would
   * return because the label was already added.
   */
  private String addRadioButton(boolean pSelected)
  {
    JRadioButton radioButton = new JRadioButton();
    radioButton.setSelected(pSelected);
    radioButton.setHorizontalAlignment(SwingConstants.CENTER);
    mSelectionButtonGroup.add(radioButton);
    String row = String.valueOf(mLabelPanel.getComponentCount());
    radioButton.setActionCommand(row);
    radioButton.addActionListener(this);
    mFieldPanel.add(radioButton);
    return row;
  }
  
  /**
   * Gets the rate for a diameter, distance and HM from calculateUG on the current project's
   * APosition.
   */
  public double calculateRate(int pDiameter, int pDistance, int pHM)
  {
    APosition position = (APosition)ALibGlobals.getProjectNode();
    return position.calculateUG(pDiameter, pDistance, pHM);
  }
  
  /**
   * Writes the rate as a percentage in parentheses with two decimals and the text locale's number
   * symbols; e.g. a rate of 0.5 becomes (0.50%) where the decimal symbol is a dot.
   */
  private void calculateRate(JLabel pRateLabel,
                             ComboBoxItem pComboBoxItem,
                             int pHM)
  {
    double rate = calculateRate(pComboBoxItem.getDiameter(),
                                pComboBoxItem.getDistance(),
                                pHM);
    NumberFormat nf = NumberFormat.getNumberInstance(ATextResource.getLocale());
    DecimalFormat df = (DecimalFormat) nf;
    df.applyPattern( "#0.00" );
    pRateLabel.setText("(" + df.format(rate) + "%)");
  }
  
  /**
   * Rate of a cross section, always against getHM, in the same format.
   */
  private void calculateRate(JLabel pRateLabel,
                             int pCrossSection)
  {
    NumberFormat nf = NumberFormat.getNumberInstance(ATextResource.getLocale());
    DecimalFormat df = (DecimalFormat) nf;
    df.applyPattern( "#0.00" );
    APosition position = (APosition)ALibGlobals.getProjectNode();
    double rate = position.calculateUG(pCrossSection,
                                       position.getHM());
    pRateLabel.setText("(" + df.format(rate) + "%)");
  }

  /**
   * The flag is set before dispose so open returns true; with the global listener the Apply event
   * is passed to the application's action listener first.
   */
  private void buttonApply_actionPerformed( ActionEvent pEvent )
  {
    mApplySuggestion = true;
    if (mUseGlobalActionListener) {
      AActionListener actionListener = AGlobals.getActionListener();
      actionListener.actionPerformed(pEvent);
    }
    dispose();
  }

  /**
   * Clears the flag so open returns false.
   */
  private void buttonCancel_actionPerformed( ActionEvent e )
  {
    mApplySuggestion = false;
    dispose();
  }

  /**
   * Dispatches by source type: buttons by their action command, combo boxes by whether they sit in
   * the X or Y column, and radio buttons, whose command is the row key.
   */
  public void actionPerformed( ActionEvent pEvent )
  {
    String actionCommand = null;
    Object source = pEvent.getSource();
    
    if (source instanceof JButton) {
      JButton button = (JButton)source;
      actionCommand = button.getActionCommand();
      if (actionCommand.equals(String.valueOf(ADefines.ACTION_REINFORCEMENT_DIALOG_APPY))) {
        buttonApply_actionPerformed(pEvent);
      }
      else if (actionCommand.equals(ACTION_CANCEL)) {
        buttonCancel_actionPerformed(pEvent);
      }
    }
    else if (source instanceof ComboBoxDiamDist) {
      ComboBoxDiamDist comboBox = (ComboBoxDiamDist)source;
      actionCommand = comboBox.getActionCommand();
      if (actionCommand.equals(ACTION_COMBOBOX_X)) {
        // If the combo box's row has no cached entry, Apply is disabled until a radio button is
        // chosen. The combo edit is written to the cache of the row holding this combo box.
        SuggestionCash cash = mSuggestionTable.get(comboBox.mRow);
        if (cash == null) {
          mButtonApply.setEnabled(false);
          return;
        }
        // The new item replaces the cached one, so the getters return the user's choice, and the
        // rate label beside the box is recomputed with the same HM used when the box was filled.
        ComboBoxItem selectedItemX = (ComboBoxItem)comboBox.getSelectedItem();
        cash.setDiamDistX(selectedItemX);
        APosition position = (APosition)ALibGlobals.getProjectNode();
        calculateRate(comboBox.getRateLabel(),
                      selectedItemX,
                      mIsXYDirections?position.getHMx():position.getHM());
      }
      else if (actionCommand.equals(ACTION_COMBOBOX_Y)) {
        // Same as the X case, except that the Y column always uses getHMy.
        SuggestionCash cash = mSuggestionTable.get(comboBox.mRow);
        if (cash == null) {
          mButtonApply.setEnabled(false);
          return;
        }
        ComboBoxItem selectedItemY = (ComboBoxItem)comboBox.getSelectedItem();
        cash.setDiamDistY(selectedItemY);
        APosition position = (APosition)ALibGlobals.getProjectNode();
        calculateRate(comboBox.getRateLabel(),
                      selectedItemY,
                      position.getHMy());
      }
    }
    else if (source instanceof JRadioButton) {
      // Choosing a row also re-enables Apply, which a combo edit on an uncached row may have
      // disabled.
      JRadioButton radioButton = (JRadioButton)source;
      mSelectedSuggestion = radioButton.getActionCommand();
      mButtonApply.setEnabled(true);
    }
  }

  /**
   * Base cell for every value: an empty panel with a lowered bevel border.
   */
  private JPanel createPanel()
  {
    Border border = BorderFactory.createLoweredBevelBorder();
    JPanel panel = new JPanel();
    panel.setBorder(border);
    return panel;
  }
  
  /**
   * A null icon gives an empty bordered cell.
   */
  private JPanel createPanel(Icon pIcon)
  {
    JPanel panel = createPanel();
    if (pIcon != null) {
      JLabel iconLabel = new JLabel(pIcon);
      panel.add(iconLabel);
    }
    return panel;
  }
  
  /**
   * Builds a cross-section cell holding the formatted value followed by its rate label.
   */
  private JPanel createPanel(int pCrossSection,
                             boolean pShouldChange)
  {
    String text = null;
    DecimalFormat df00 = null;
    // For the type UG_CM2 the cross-section is shown divided by 100 with two decimals; for
    // example, 1250 is shown as "12.50". Other types use ADefines.FORMAT_. The rate label always
    // uses the undivided value with getHM.
    if (mReinforcementType == ADefines.UG_CM2) {
      NumberFormat nf = NumberFormat.getNumberInstance(ATextResource.getLocale());
      df00 = (DecimalFormat) nf;
      df00.applyPattern( "#0.00" );
      text = df00.format(pCrossSection/100d);
    }
    else {
      text = ADefines.FORMAT_.format(pCrossSection);
    }
    JLabel value = new JLabel(text);
    value.setHorizontalAlignment( SwingConstants.CENTER );
    value.setForeground(pShouldChange?INVALID_VALUE_COLOR:Color.black);
    JLabel rate = new JLabel();
    calculateRate(rate, pCrossSection);
    rate.setHorizontalAlignment( SwingConstants.CENTER );
    rate.setForeground(pShouldChange?INVALID_VALUE_COLOR:Color.black);
    JPanel panel = createPanel();
    panel.add(value);
    panel.add(rate);
    return panel;
  }
  
  private JPanel createPanel(int[][] pDiamDist,
                             ComboBoxDiamDist pComboBox,
                             int pDiameter,
                             int pDistance,
                             int pHM)
  {
    return createPanel(pDiamDist,
                       pComboBox,
                       pDiameter,
                       pDistance,
                       pHM,
                       false);
  }
  
  /**
   * Fills the combo box from pDiamDist, where row 0 holds diameters and row 1 the matching
   * distances, and picks the start item: an exact diameter/distance match wins, else the first
   * item with the same distance, then one step further when pTakeNextDiamDist is set unless
   * already on the last item. E.g. diameters {8,10,12}, distances {150,150,150}, diameter 10,
   * distance 150: match at 1, next gives 2, so 12 / 150.
   */
  private JPanel createPanel(int[][] pDiamDist,
                             ComboBoxDiamDist pComboBox,
                             int pDiameter,
                             int pDistance,
                             int pHM,
                             boolean pTakeNextDiamDist)
  {
    // The listener is removed while filling and selecting because setSelectedItem fires an action
    // event while mRow is not yet set; it is added back after the selection.
    pComboBox.removeActionListener(this);
    pComboBox.removeAllItems();
    int selectedIndex = -1;
    for (int ii=0; ii<pDiamDist[0].length; ii++) {
      ComboBoxItem item = new ComboBoxItem(pDiamDist[0][ii], pDiamDist[1][ii]);
      pComboBox.addItem(item);
      if (pDiamDist[0][ii] == pDiameter && pDiamDist[1][ii] == pDistance) {
        selectedIndex = ii;
      }
      else if (selectedIndex == -1 && pDiamDist[1][ii] == pDistance) {
        selectedIndex = ii;
      }
    }
    if (pTakeNextDiamDist) { //Take the next diameter
      if (selectedIndex < pDiamDist[0].length-1) {
        selectedIndex++;
      }
    }
    // Reached only when pTakeNextDiamDist is false and nothing matched; with it set and at least
    // one item, -1 has already become 0.
    if (selectedIndex == -1) {
      selectedIndex = 0;
    }
    ComboBoxItem selectedItem = (ComboBoxItem)pComboBox.getItemAt(selectedIndex);
    pComboBox.setSelectedItem(selectedItem);
    pComboBox.addActionListener(this);
    JLabel rateLabel = pComboBox.getRateLabel();
    calculateRate(rateLabel, selectedItem, pHM);
    JPanel panel = createPanel();
    panel.add(pComboBox);
    panel.add(rateLabel);
    return panel;
  }
  
  /**
   * Rebuilds the fixed texts whenever ATextResource notifies its observers.
   */
  public void update( Observable o, Object arg )
  {
    textInit();
  }
  
  /**
   * Percent getters read the cache of the selected row; with no row selected, or a selected row
   * without a cache entry, the lookup gives null and they throw NullPointerException. Rows cached
   * with other kinds of values return 0.
   */
  public double getSelectedPercent()
    throws NullPointerException
  {
    SuggestionCash cash = mSuggestionTable.get(mSelectedSuggestion);
    return cash.getPercentX();
  }
  
  public double getSelectedPercentX()
    throws NullPointerException
  {
    SuggestionCash cash = mSuggestionTable.get(mSelectedSuggestion);
    return cash.getPercentX();
  }
  
  public double getSelectedPercentY()
    throws NullPointerException
  {
    SuggestionCash cash = mSuggestionTable.get(mSelectedSuggestion);
    return cash.getPercentY();
  }

  /**
   * Diameter and distance getters need a row added with combo boxes; a direction shown only with
   * the OK icon has no item and throws NullPointerException. The variants without a suffix read
   * the X direction.
   */
  public int getSelectedDiameter()
    throws NullPointerException
  {
    try {
      SuggestionCash cash = mSuggestionTable.get(mSelectedSuggestion);
      return cash.getDiameterX();
    }
    catch (NullPointerException nex) {
      throw nex;
    }
  }
  
  public int getSelectedDistance()
    throws NullPointerException
  {
    try {
      SuggestionCash cash = mSuggestionTable.get(mSelectedSuggestion);
      return cash.getDistanceX();
    }
    catch (NullPointerException nex) {
      throw nex;
    }
  }
  
  public int getSelectedDiameterX()
    throws NullPointerException
  {
    try {
      SuggestionCash cash = mSuggestionTable.get(mSelectedSuggestion);
      return cash.getDiameterX();
    }
    catch (NullPointerException nex) {
      throw nex;
    }
  }
  
  public int getSelectedDistanceX()
    throws NullPointerException
  {
    try {
      SuggestionCash cash = mSuggestionTable.get(mSelectedSuggestion);
      return cash.getDistanceX();
    }
    catch (NullPointerException nex) {
      throw nex;
    }
  }
  
  public int getSelectedDiameterY()
    throws NullPointerException
  {
    try {
      SuggestionCash cash = mSuggestionTable.get(mSelectedSuggestion);
      return cash.getDiameterY();
    }
    catch (NullPointerException nex) {
      throw nex;
    }
  }
  
  public int getSelectedDistanceY()
    throws NullPointerException
  {
    try {
      SuggestionCash cash = mSuggestionTable.get(mSelectedSuggestion);
      return cash.getDistanceY();
    }
    catch (NullPointerException nex) {
      throw nex;
    }
  }
  
  /**
   * Cross-section getters: the variant without a suffix reads X, and Y is 0 for rows added in a
   * single-direction dialog.
   */
  public int getSelectedCrossSection()
    throws NullPointerException
  {
    SuggestionCash cash = mSuggestionTable.get(mSelectedSuggestion);
    return cash.getCrossSectionX();
  }
  
  public int getSelectedCrossSectionX()
    throws NullPointerException
  {
    SuggestionCash cash = mSuggestionTable.get(mSelectedSuggestion);
    return cash.getCrossSectionX();
  }
  
  public int getSelectedCrossSectionY()
    throws NullPointerException
  {
    SuggestionCash cash = mSuggestionTable.get(mSelectedSuggestion);
    return cash.getCrossSectionY();
  }
  
  /**
   * Unlike the other getters, this one returns false instead of throwing when no cached row is
   * selected.
   */
  public boolean useSIA262Article03()
  {
    SuggestionCash cash = mSuggestionTable.get(mSelectedSuggestion);
    if (cash != null) {
      return cash.useSIA262Article03();
    }
    else {
      return false;
    }
  }
  
  /**
   * Kr factor of a row added with addSuggestion(String, int, boolean); throws NullPointerException
   * when no cached row is selected.
   */
  public int getKrFactor()
  {
    SuggestionCash cash = mSuggestionTable.get(mSelectedSuggestion);
    return cash.getKrFactor();
  }
  
  /**
   * Values of one row. Each constructor fills one kind of value, and the fields of the other kinds
   * stay 0, null or false; actionPerformed changes only the diameter/distance items afterwards.
   */
  class SuggestionCash
  {
    private double mPercentX;
    private double mPercentY;
    private ComboBoxItem mDiamDistX;
    private ComboBoxItem mDiamDistY;
    private int mCrossSectionX;
    private int mCrossSectionY;
    private int mKrFactor;
    private boolean mUseSIA262Article03 = false;

    public SuggestionCash(int krFactor, boolean useSIA262Article03)
    {
      mKrFactor = krFactor;
      mUseSIA262Article03 = useSIA262Article03;
    }
    
    public SuggestionCash(double percent)
    {
      mPercentX = percent;
    }
    
    public SuggestionCash(double percentX, double percentY)
    {
      mPercentX = percentX;
      mPercentY = percentY;
    }

    public SuggestionCash(ComboBoxItem diamDist)
    {
      mDiamDistX = diamDist;
    }
    
    public SuggestionCash(ComboBoxItem diamDistX,
                          ComboBoxItem diamDistY)
    {
      mDiamDistX = diamDistX;
      mDiamDistY = diamDistY;
    }

    /**
     * Cross-section constructors, used by the int addSuggestion overloads; the (int, boolean)
     * constructor above stores a Kr factor instead.
     */
    public SuggestionCash(int crossSection)
    {
      mCrossSectionX = crossSection;
    }
    
    public SuggestionCash(int crossSectionX,
                          int crossSectionY)
    {
      mCrossSectionX = crossSectionX;
      mCrossSectionY = crossSectionY;
    }

    public int getCrossSectionX()
    {
      return mCrossSectionX;
    }

    public void setCrossSectionX( int crossSectionX )
    {
      mCrossSectionX = crossSectionX;
    }

    public int getCrossSectionY()
    {
      return mCrossSectionY;
    }

    public void setCrossSectionY( int crossSectionY )
    {
      mCrossSectionY = crossSectionY;
    }

    public void setDiamDistX(ComboBoxItem pDiamDistX)
    {
      mDiamDistX = pDiamDistX;
    }
    
    public void setDiamDistY(ComboBoxItem pDiamDistY)
    {
      mDiamDistY = pDiamDistY;
    }
    
    /**
     * Throws NullPointerException when the direction had no combo box, so no item was cached.
     */
    public int getDiameterX()
      throws NullPointerException
    {
      try {
        return mDiamDistX.getDiameter();
      }
      catch (NullPointerException ex) {
        throw ex;
      }
    }
    
    public int getDiameterY()
      throws NullPointerException
    {
      try {
        return mDiamDistY.getDiameter();
      }
      catch (NullPointerException ex) {
        throw ex;
      }
    }

    public int getDistanceX()
      throws NullPointerException
    {
      try {
        return mDiamDistX.getDistance();
      }
      catch (NullPointerException ex) {
        throw ex;
      }
    }

    public int getDistanceY()
      throws NullPointerException
    {
      try {
        return mDiamDistY.getDistance();
      }
      catch (NullPointerException ex) {
        throw ex;
      }
    }

    public double getPercentX()
    {
      return mPercentX;
    }

    public void setPercentX( double percentX )
    {
      mPercentX = percentX;
    }

    public double getPercentY()
    {
      return mPercentY;
    }

    public void setPercentY( double percentY )
    {
      mPercentY = percentY;
    }

    public boolean useSIA262Article03()
    {
      return mUseSIA262Article03;
    }

    public int getKrFactor()
    {
      return mKrFactor;
    }
  }
  
  /**
   * One combo box entry; toString gives the shown text, e.g. 10 / 150.
   */
  class ComboBoxItem
  {
    private int mDiameter;
    private int mDistance;
    
    public ComboBoxItem(int pDiameter, int pDistance)
    {
      mDiameter = pDiameter;
      mDistance = pDistance;
    }

    public int getDiameter()
    {
      return mDiameter;
    }
    
    public int getDistance()
    {
      return mDistance;
    }

    public String toString()
    {
      return String.valueOf(mDiameter) + " / " +
             String.valueOf(mDistance);
    }
  }

  /**
   * Combo box that carries its own rate label, shown beside it, and the row key set once the row
   * is added, so an edit can update the right cache entry and label.
   */
  class ComboBoxDiamDist extends JComboBox
  {
    JLabel mRateLabel = new JLabel();
    String mRow = null;
    
    public ComboBoxDiamDist()
    {
    }
    
    public JLabel getRateLabel()
    {
      return mRateLabel;
    }
  }
}
