package com.dradaren.anco2002.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.commands.ACommandAnchorDiameter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Pick list window shown below an input field or a labeled button. The list shows reinforcement diameters, distances,
 * numbers or anchor diameters.
 */
public class AReinforcementListWindow extends JWindow
                                      implements ListSelectionListener, KeyListener, MouseListener
{
  private static final String ANCHOR_DIAMETER_AUTO_KEY = "ANCHOR_DIAMETER_AUTOMATICALLY";

  public static final int LIST_TYPE_DIAMETER = 1;
  public static final int LIST_TYPE_DISTANCE = 2;
  public static final int LIST_TYPE_ANCHOR_DIAMETER = 3;
  public static final int LIST_TYPE_NUMBER = 4;

  private JList<Integer> mList = new JList<>();

  private Vector<Integer> mDiameterListData = new Vector<>();
  private Vector<Integer> mDistanceListData = new Vector<>();
  private Vector<Integer> mNumberListData = new Vector<>();
  private Vector<Integer> mAnchorDiameterListData = new Vector<>();

  private AInputField mInputField = null;
  private AFocusListener mFocusListener = null;
  private ACommandAnchorDiameter.LabeledButton mLabeledButton = null;

  private int mFieldType = 0;
  private AProperties mProperties = null;

  // Singleton pattern
  private static AReinforcementListWindow mInstance = null;

  /**
   * Class Constructor
   */
  private AReinforcementListWindow(Frame pParent)
  {
    super(pParent);

    try
    {
      initComponents();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  /**
   * Getter for singleton
   */
  public static AReinforcementListWindow getInstance()
  {
    if(mInstance == null)
      mInstance = new AReinforcementListWindow(ALibGlobals.getFrame());

    return mInstance;
  }

  /**
   * Clear singleton
   */
  public static void clear()
  {
    mInstance = null;
  }

  /**
   * Open diameter and distance pick list
   */
  public static void openDialog(AInputField pInputField, int pFieldType, AFocusListener pFocusListener)
  {
    // getInstance creates the window lazily, so this assignment only reassigns the same singleton.
    mInstance = getInstance();

    // A second call while the list is open acts as a toggle and hides it instead of reopening, so
    // the same button or field both opens and closes the list.
    if(mInstance.isShowing())
    {
      mInstance.setVisible(false);
      return;
    }

    mInstance.open(pInputField, pFieldType, pFocusListener);
  }

  /**
   * Open anchor diameter pick list
   */
  public static void openDialog(ACommandAnchorDiameter.LabeledButton pToolBarButton)
  {
    mInstance = getInstance();

    if(mInstance.isShowing())
    {
      mInstance.setVisible(false);
      return;
    }

    mInstance.open(pToolBarButton);
  }

  /**
   * Close Dialog
   */
  public static void closeDialog()
  {
    if(mInstance != null)
      mInstance.setVisible(false);
  }

  /**
   * Open assistant and fill it with the entries of a pull down list. The list type can be set by the second parameter.
   */
  private void open(AInputField pInputField, int pFieldType, AFocusListener pFocusListener)
  {
    mInputField = pInputField;
    mFieldType = pFieldType;
    mFocusListener = pFocusListener;
    // The two open paths are exclusive: clearing the button here makes close() and valueChanged
    // take the input field branch only.
    mLabeledButton = null;

    int x = pInputField.getLocationOnScreen().x;
    int y = pInputField.getLocationOnScreen().y + pInputField.getHeight();
    setLocation(x, y);

    // Only the diameter, distance and number types are handled here; any other field type keeps
    // the previous list data and a size of 0.
    int listSize = 0;
    if(pFieldType == LIST_TYPE_DIAMETER)
    {
      mList.setListData(mDiameterListData);
      listSize = mDiameterListData.size();
    }
    else if(pFieldType == LIST_TYPE_DISTANCE)
    {
      mList.setListData(mDistanceListData);
      listSize = mDistanceListData.size();
    }
    else if(pFieldType == LIST_TYPE_NUMBER)
    {
      mList.setListData(mNumberListData);
      listSize = mNumberListData.size();
    }
    mList.setVisibleRowCount(listSize);

    // With an empty list the last index is -1, getCellBounds returns null and this line throws a
    // NullPointerException; the list types shown here always have entries, but an unknown field
    // type leaves listSize at 0.
    int listHeight = mList.getCellBounds(0, listSize - 1).height;
    mList.setPreferredSize(new Dimension(pInputField.getWidth() - 4, listHeight));

    Integer fieldValue = new Integer(pInputField.getIntegerValue());
    mList.setSelectedValue(fieldValue, true);

    pack();
    super.setVisible(true);
  }

  /**
   * Open assistant below the labeled button and fill it with the anchor diameter list.
   */
  private void open(ACommandAnchorDiameter.LabeledButton pLabeledButton)
  {
    mLabeledButton = pLabeledButton;
    // Clearing the field and listener routes close() and valueChanged to the labeled button
    // branch.
    mInputField = null;
    mFocusListener = null;

    int x = pLabeledButton.getLocationOnScreen().x;
    int y = pLabeledButton.getLocationOnScreen().y + pLabeledButton.getHeight();
    setLocation(x, y);

    int listSize = 0;
    mList.setListData(mAnchorDiameterListData);
    listSize = mAnchorDiameterListData.size();
    mList.setVisibleRowCount(listSize);

    int listHeight = mList.getCellBounds(0, listSize - 1).height;
    mList.setPreferredSize(new Dimension(pLabeledButton.getWidth(), listHeight));

    // A button text that is not a number, such as the automatic label, maps to 0, which is the
    // list entry shown as automatic.
    Integer fieldValue = null;
    try
    {
      fieldValue = new Integer(pLabeledButton.getValue());
    }
    catch(NumberFormatException nex)
    {
      fieldValue = new Integer(0);
    }
    mList.setSelectedValue(fieldValue, true);

    pack();  // update window's cached preferred size
    super.setVisible(true);
  }

  /**
   * Clear anchor diameter list
   */
  public void clearAnchorDiameterList()
  {
    mAnchorDiameterListData.clear();
  }

  /**
   * Add an anchor diameter to the anchor diameter list
   */
  public void addAnchorDiameter(int pAnchorDiameter)
  {
    mAnchorDiameterListData.add(Integer.valueOf(pAnchorDiameter));
  }

  /**
   * Get the next anchor diameter in the list An anchor diameter, defined in the anchor diameter pick list in the
   * toolbar, has higher priority if it is set.
   */
  public int getNextAnchorDiameter(int pAnchorDiameter)
  {
    APosition position = (APosition)ALibGlobals.getProjectNode();

    // If an anchor diameter is manually defined it has higher priority than the anchor diameter in the assistante list.
    int mandatoryAnchorDiameter = position.getMandatoryAnchorDiameter();
    // A positive mandatory diameter always wins; 0 means none is set and the list is used.
    if(mandatoryAnchorDiameter > 0)
    {
      return mandatoryAnchorDiameter;
    }

    // return the next anchor diameter in the list
    int nextAnchorDiameter = pAnchorDiameter;
    int size = mAnchorDiameterListData.size();
    // The loop stops one before the end, so the last entry has no successor and the given diameter
    // is returned unchanged; a value not in the list is also returned unchanged. Example: list 12,
    // 16, 20 and input 16 gives 20, input 20 gives 20.
    for(int ii = 0; ii < size - 1; ii++)
    {
      int possibleDiameter = mAnchorDiameterListData.elementAt(ii).intValue();
      if(possibleDiameter == pAnchorDiameter)
      {
        nextAnchorDiameter = mAnchorDiameterListData.elementAt(ii + 1).intValue();
        break;
      }
    }
    return nextAnchorDiameter;
  }

  /**
   * Initialize components
   */
  private void initComponents() throws Exception
  {
    // Undefined initial value for size
    setSize(100, 300);

    // database to fill the pull down lists
    ADatabase database = AGlobals.getDatabase();

    // Properties decide how the list entries are labeled
    mProperties = (AProperties)ALibGlobals.getProperties();

    // Diameter Pick List data
    mDiameterListData = database.getReinforcementDiameters();

    // Distance (Spacing) pick list data
    mDistanceListData = database.getReinforcementDistances();

    // Number of anchors pick list
    mNumberListData = new Vector<>();
    // Numbers 2 to 11, then 15 and 20: twelve entries in ascending order.
    for(int number = 2; number < 12; number++)
      mNumberListData.add(Integer.valueOf(number));
    mNumberListData.add(Integer.valueOf(15));
    mNumberListData.add(Integer.valueOf(20));

    // JList Settings
    mList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    mList.addListSelectionListener(this);
    mList.addKeyListener(this);
    mList.addMouseListener(this);
    mList.setBackground(ADefines.COLOR_FOCUS);
    mList.setCellRenderer(new RightRenderer());

    // Add list to a panel
    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BorderLayout());
    mainPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    mainPanel.add(mList, BorderLayout.CENTER);

    // Add Main Panel
    Container contentPane = getContentPane();
    contentPane.add(mainPanel);
  }

  /**
   * Close pick list window. The value of the chosen entry will be set to the corresponding input field attribute.
   */
  private void close()
  {
    APosition position = (APosition)ALibGlobals.getProjectNode();

    // note that these fields will be NULL for anchor diameter special case
    if(mInputField != null)
    {
      // The numeric IDs select which position attribute receives the field value; IDs outside 16
      // to 24 write nothing here but still pass through the focus listener below.
      switch(mInputField.getFieldID())
      {
        case ADefines.FOCUS_LOAD_UG_NUMBER:
          position.setUGNumber(mInputField.getIntegerValue());
          break;

        case ADefines.FOCUS_LOAD_UG_DIAMETER:
          position.setUGDiam(mInputField.getIntegerValue());
          break;

        case ADefines.FOCUS_LOAD_UG_DISTANCE:
          position.setUGDist(mInputField.getIntegerValue());
          break;

        case ADefines.FOCUS_LOAD_UG_NUMBERX:
          position.setUGNumberX(mInputField.getIntegerValue());
          break;

        case ADefines.FOCUS_LOAD_UG_DIAMETERX:
          position.setUGDiamX(mInputField.getIntegerValue());
          break;

        case ADefines.FOCUS_LOAD_UG_DISTANCEX:
          position.setUGDistX(mInputField.getIntegerValue());
          break;

        case ADefines.FOCUS_LOAD_UG_NUMBERY:
          position.setUGNumberY(mInputField.getIntegerValue());
          break;

        case ADefines.FOCUS_LOAD_UG_DIAMETERY:
          position.setUGDiamY(mInputField.getIntegerValue());
          break;

        case ADefines.FOCUS_LOAD_UG_DISTANCEY:
          position.setUGDistY(mInputField.getIntegerValue());
          break;

        default:
      }

      // Let the focus listener write the value of the input field to the model
      KeyEvent keyEvent = new KeyEvent(mInputField, 0, 0, 0, 0, '0'); // char irrelevant
      mFocusListener.keyPressed(keyEvent);

      // after the focus listener has written the value to the model, the input GUI needs to be updated because
      // the model has changed (to get updated formatting)
      mInputField.requestFocus();
    }
    else if(mLabeledButton != null && mLabeledButton.getButtonID() == ADefines.ACTION_ANCHOR_DIAMETER)
    {
      // Set the mandatory Anchor Diameter
      int anchorDiameter = 0;
      try
      {
        // A non-numeric button text, such as the automatic label, leaves the mandatory diameter at
        // 0, meaning no manual definition.
        anchorDiameter = Integer.parseInt(mLabeledButton.getValue());
      }
      catch(NumberFormatException nex)
      {
        anchorDiameter = 0; // no manual Anchor Diameter definition
      }
      position.setMandatoryAnchorDiameter(anchorDiameter);
      System.out.println("AReinforcementListWindow.close() mandatoryAnchorDiameter=" + position.getMandatoryAnchorDiameter());
    }

    setVisible(false);
  }

  /**
   * implementation of the ListSelectionListener Interface
   */
  public void valueChanged(ListSelectionEvent pEvent)
  {
    Object item = mList.getSelectedValue();
    if(item == null || !(item instanceof Integer))
      return;

    Integer newValue = (Integer)item;

    // Input field changed; the model value is set when the assistant is closed
    if(mInputField != null)
    {
      String lastValue = mInputField.getLastValue();
      // Only the displayed value changes here; the position model is written in close().
      mInputField.setValue(newValue.intValue()); // this will only change the value on the GUI

      // The position is flagged as changed only when the shown text differs from the field's last
      // value.
      if(!lastValue.equals(newValue.toString()))
      {
        APosition position = (APosition)ALibGlobals.getProjectNode();
        position.setChanged(true);
      }
    }
    // Labeled Button changed
    else if(mLabeledButton != null)
    {
      // The button is updated by the final event of a change: a keyboard change arrives as one,
      // a mouse selection with its release.
      if(!pEvent.getValueIsAdjusting())
      {
        // Selected list entry 0 = Automatic anchor diameter
        if(newValue.intValue() == 0)
        {
          mLabeledButton.setValue(ATextResource.getText(ANCHOR_DIAMETER_AUTO_KEY), true);
        }
        else
          mLabeledButton.setValue(newValue.toString(), true);
      }
    }
  }

  /**
   * When return, tab, right arrow or cancel is pressed then close list
   */
  public void keyPressed(KeyEvent pKeyEvent)
  {
    switch(pKeyEvent.getKeyCode())
    {
      case KeyEvent.VK_ENTER:
      case KeyEvent.VK_RIGHT:
      case KeyEvent.VK_TAB:
      case KeyEvent.VK_CANCEL:
        close();
        break;
      default:
    }
  }

  // Override Methods for interface KeyListener
  public void keyReleased(KeyEvent e)
  {}
  public void keyTyped(KeyEvent e)
  {}

  // Override Methods for interface MouseListener
  public void mouseClicked(MouseEvent e)
  {
    // Any click on the list closes it and commits the current selection.
    close();
  }
  public void mouseEntered(MouseEvent e)
  {}
  public void mouseExited(MouseEvent e)
  {}
  public void mousePressed(MouseEvent e)
  {}
  public void mouseReleased(MouseEvent e)
  {}

  // Custom List Cell Renderer class for right aligned values.
  private static class RightRenderer extends JLabel implements ListCellRenderer<Integer>
  {
    public RightRenderer()
    {
      setOpaque(true);
    }

    public Component getListCellRendererComponent(JList<? extends Integer> list, Integer value, int index, boolean isSelected, boolean cellHasFocus)
    {
      // Derive components text from type of cell
      if(value != null)
      {
        // Automatic Anchor diameter
        if(value.intValue() == 0)
        {
          setText(ATextResource.getText(ANCHOR_DIAMETER_AUTO_KEY));
        }
        // Ancoplus shear solution
        else if(mInstance.mProperties.isAncoplusSchub())
        {
          switch(mInstance.mFieldType)
          {
            case LIST_TYPE_DIAMETER:
              setText("\u00f8 " + value.toString());
              break;

            case LIST_TYPE_DISTANCE:
              setText(value.toString() + " mm");
              break;

            case LIST_TYPE_NUMBER:
              setText(value.toString() + " " + ATextResource.getText("PRINT_STUECK"));
              break;

            default:
              setText(value.toString());
          }
        }
        // All other solutions
        else
        {
          setText(value.toString());
        }
        // Right-to-left orientation right-aligns the cell text.
        setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
      }

      // Apply foreground and background color
      try
      {
        // The label is opaque and reused for every cell, so both colors must be set for each cell
        // or the previous cell's colors remain.
        if(isSelected)
        {
          setBackground(ADefines.COLOR_SELECTION_BACKGROUND);
          setForeground(Color.WHITE);
        }
        else
        {
          setBackground(list.getBackground());
          setForeground(list.getForeground());
        }
      }
      catch(Exception ex)
      {
        ex.printStackTrace(System.out);
      }

      return this;
    }
  }
}
