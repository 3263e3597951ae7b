package com.dradaren.anco2002.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;

import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.commands.AToolBarCommandShearheadRotations;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.Font;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <p>
 * This class shows the results of a shear calculation.
 * <p>
 */
public class AResultsPanelSchub extends AResultsPanel implements Observer
{
  private static final String ANCOPLUS_TYPE_KEY = "LABEL_ANCOPLUS_TYPE_NR";
  private static final String ANCOPLUS_VALUE_KEY = "PRINT_NR_ANCOPLUS_VALUE";
  private static final String ANCOPLUS_NR_KEY = "PRINT_NR_ANCOPLUS";
  private static final String SCHUBLAST_KEY = "PRINT_SCHUBLAST";
  private static final String SCHUBLAST_VALUE_KEY = "PRINT_SCHUBLAST_VALUE";

  /**
   * Label width in characters before the " : " separator when trim(String) is used.
   */
  private static final int DefaultMsgLength = 25;

  private JLabel mLabelmaxLoad = new JLabel();

  public AResultsPanelSchub(APosition pPosition)
  {
    try
    {
      // Register results panel in global variable
      AGlobals.setResultsPanel(this);

      // Registered as an observer so that a language change calls update() and refreshes the
      // texts.
      ATextResource.addObserver(this);

      mPosition = pPosition;

      initComponents();
      textInit();

      build();
      clearMainPanel();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  /**
   * Initialize GUI Components
   */
  private void initComponents() throws Exception
  {
    mResultPanel.setBackground(COLOR_BACKGROUND);

    // Message panel
    mResultMessage.setLayout(null);
    mResultMessage.setEditable(false);
    mResultMessage.setRequestFocusEnabled(false);
    mResultMessage.setFont(new java.awt.Font("Dialog", 0, 12));
    mResultMessage.setBackground(mResultPanel.getBackground());
    mResultMessage.setBorder(BorderFactory.createLoweredBevelBorder());
    mResultMessage.setContentType("text/html;charset=UTF-8");
    mResultMessage.addHyperlinkListener(this);

    // Empty panel
    JPanel emptyPanel = new JPanel();
    emptyPanel.setLayout(null);
    emptyPanel.setBackground(mResultPanel.getBackground());
    emptyPanel.setBorder(BorderFactory.createLoweredBevelBorder());

    // Results panel
    mResultPanel.setPreferredSize(new Dimension(PANEL_MIN_WIDTH, PANEL_MAX_HEIGHT));
    mResultPanel.setLayout(mCardLayout);
    mResultPanel.add("RESULTS", buildOutputPanel());
    mResultPanel.add("MESSAGE", mResultMessage);
    mResultPanel.add("EMPTY", emptyPanel);
  }

  /**
   * Set all Text-Strings to Text-Fields
   */
  public void textInit()
  {
    mToolTipTextAncoplus = ATextResource.getText("TOOLTIP_RESULT_ANCOPLUS");
  }

  public void clearResults()
  {
    mLabelAncoProductTyp.setText("");
    mValueAncoProductTyp.setText("");
    mLabelApTyp2.setText("");
    mValueApTyp2.setText("");
    mLabelApTyp3.setText("");
    mValueApTyp3.setText("");
    mValueStTyp.setText("");
    clearMainPanel();
  }

  /**
   * This GUI has no input parameters. Therefore nothing to do in this method.
   */
  @Override
  public void addFocusListener(AFocusListener pFocusListener)
  {}

  /**
   * This GUI has no input parameters. Therefore no input panel is required for shear.
   * 
   * @return an empty panel
   */
  @Override
  protected JPanel buildInputPanel()
  {
    // values column
    FormLayout layout = new FormLayout("2dlu, pref, 4dlu, pref, 1dlu, pref", "16px, 1px, 16px, 1px, 16px, 1px, 16px");

    PanelBuilder builder = new PanelBuilder(layout);
    builder.setBorder(BorderFactory.createLoweredBevelBorder());

    JPanel inputPanel = builder.getPanel();
    inputPanel.setBackground(COLOR_BACKGROUND);

    return inputPanel;
  }

  /**
   * shear output panel
   * 
   * @return shear output panel
   */
  private JPanel buildOutputPanel()
  {
    // value column
    mValueMaxLoad = new JEditorPane();
    mValueMaxLoad.setLayout(null);
    mValueMaxLoad.setEditable(false);
    mValueMaxLoad.setRequestFocusEnabled(false);
    mValueMaxLoad.setFont(new java.awt.Font("Dialog", 0, 12));
    mValueMaxLoad.setBackground(mResultPanel.getBackground());
    mValueMaxLoad.setContentType("text/html;charset=UTF-8");

    mValueAncoProductTyp.setFont(FONT_VALUE);
    mValueApTyp2.setFont(FONT_VALUE);
    mValueApTyp3.setFont(FONT_VALUE);
    mValueStTyp.setFont(FONT_VALUE);
    mValueAncoProductTyp.setHorizontalAlignment(JTextField.RIGHT);
    mValueApTyp2.setHorizontalAlignment(JTextField.RIGHT);
    mValueApTyp3.setHorizontalAlignment(JTextField.RIGHT);
    mValueStTyp.setHorizontalAlignment(JTextField.RIGHT);

    // shear output panel
    FormLayout layout = new FormLayout("2dlu, pref, pref:grow, pref", "16px, 1px, 16px, 1px, 16px, 1px, 16px, 1px, pref");

    PanelBuilder builder = new PanelBuilder(layout);
    builder.setBorder(BorderFactory.createLoweredBevelBorder());
    CellConstraints cc = new CellConstraints();

    // fill the panel
    builder.add(mLabelAncoProductTyp, cc.xy(2, 1));
    builder.add(mLabelApTyp2, cc.xy(2, 3));
    builder.add(mLabelApTyp3, cc.xy(2, 5));
    builder.add(mLabelmaxLoad, cc.xy(2, 9));

    builder.add(mValueAncoProductTyp, cc.xy(4, 1));
    builder.add(mValueApTyp2, cc.xy(4, 3));
    builder.add(mValueApTyp3, cc.xy(4, 5));
    builder.add(mValueMaxLoad, cc.xy(4, 9));

    JPanel outputPanel = builder.getPanel();
    outputPanel.setBackground(COLOR_BACKGROUND);

    return outputPanel;
  }

  /**
   * Pads a string with blanks to the given length and appends " : " (or blanks if the string is empty)
   *
   * @param pStr String
   * @param pLength minimal length before the separator
   * @return the padded string
   */
  protected static String trim(String pStr, int pLength)
  {
    String msg;
    // A null or empty string yields only blanks with no separator. Example: trim("Load", 6) gives
    // "Load   : ", trim("", 3) gives six blanks.
    if(pStr != null && !pStr.isEmpty())
    {
      msg = new String(pStr);
    }
    else
    {
      msg = "";
    }
    while(msg.length() < pLength)
    {
      msg += " ";
    }

    if(pStr != null && !pStr.isEmpty())
    {
      msg += " : ";
    }
    else
    {
      msg += "   ";
    }

    return msg;
  }

  // overloaded
  protected static String trim(String pStr)
  {
    return trim(pStr, DefaultMsgLength);
  }

  /**
   * Set values to the result text fields of this GUI class.
   */
  public void setFields()
  {
    if(mPosition == null)
      return;

    setFields(mPosition.isManualEntry());
  }

  /**
   * Set values to the result text fields of this GUI class.
   * 
   * NOTE: This GUI has a somewhat simpler structure than the standard AResultPanel, therefore it does not call
   * super.setFields(pManualEntry).
   */
  public void setFields(boolean pManualEntry)
  {
    String toolTip;

    if(mPosition == null)
      return;

    // Warnings and errors from the calculation replace the results only for automatic entry; for
    // manual entry the results are still shown.
    if(!pManualEntry)
    {
      if(mPosition.getMessageType().equals("W:"))
      {
        writeResultWarning(mPosition.getMessage());
        return;
      }
      if(mPosition.getMessageType().equals("E:"))
      {
        writeResultError(mPosition.getMessage());
        return;
      }
    }

    // show shear data in GUI only if at least one Ancoplus element exists
    mPosition.fillSplittedAncoPlusArray(); // fill temporary data for result output
    if(mPosition.getSplittedAncoPlusAnzahl(0) > 0)
    {
      // first output line

      toolTip = "";
      mLabelAncoProductTyp.setText(trim(mPosition.getResultLine1(0)));
      mLabelAncoProductTyp.setVisible(true);
      mValueAncoProductTyp.setText(mPosition.getResultLine1(1) + " ");
      mValueAncoProductTyp.setVisible(true);
      // The same tooltip with the anchor diameter is reused for all three value lines.
      toolTip = mToolTipTextAncoplus + mPosition.getAnchorDiameter() + " mm";
      mValueAncoProductTyp.setToolTipText(toolTip);

      // second output line
      mValueApTyp2.setText(mPosition.getResultLine2(1));
      mValueApTyp2.setVisible(true);
      mValueApTyp2.setToolTipText(toolTip);

      // third output line
      mLabelApTyp3.setText(trim(mPosition.getResultLine3(0)));
      mLabelApTyp3.setVisible(true);
      mValueApTyp3.setText(mPosition.getResultLine3(1));
      mValueApTyp3.setVisible(true);
      mValueApTyp3.setToolTipText(toolTip);

      mLabelmaxLoad.setText(trim(ATextResource.getText(SCHUBLAST_KEY)));
      mLabelmaxLoad.setVisible(true);

      // The maximum load is cast to int, so the fraction is dropped before formatting with the
      // unit suffix.
      String maxLoad = String.format(ATextResource.getText(SCHUBLAST_VALUE_KEY), (int)mPosition.getVRdMax(), ACalculation
          .getUnitSuffix(mPosition)) + " ";

      mValueMaxLoad.setText(maxLoad);
      mValueMaxLoad.setVisible(true);

      mMainPanel.setVisible(true);
    }

    // No shear result
    else
    {
      setAllInvisible();
    }

    // Shear calculation has no rotation scheme toolbar
    AToolBarCommandShearheadRotations.getInstance().setEnabled(false);

    // As the error reason is stored within the calculation module but is only
    // displayed in the GUI, the error message is set/loaded in the GUI
    if(mPosition.getMessageType().equals("E:") && AGlobals.getErrorMsg() != null && AGlobals.getErrorMsg().length() > 0)
    {
      writeResultError(AGlobals.getErrorMsg());
    }
    else
    {
      mCardLayout.show(mResultPanel, "RESULTS");
    }
  }

  /**
   * Clear all results GUI
   */
  protected void setAllInvisible()
  {
    // The base class hides its own components; this class adds the two labels it declares itself.
    super.setAllInvisible();
    setInvisible(mLabelApTyp3);
    setInvisible(mLabelmaxLoad);
  }

  /**
   * Is called when a Locale change was performed, and the results panel needs to be updated.
   */
  public void update(Observable pObservable, Object pArg)
  {
    setFields();
  }
}
