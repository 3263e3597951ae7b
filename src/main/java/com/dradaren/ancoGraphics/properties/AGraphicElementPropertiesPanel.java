/*
 * Edits the display and printout graphic properties of one element type side by side, with one
 * column per output. The constructor only registers with ATextResource and stores the keys. On its
 * first call select builds the widgets (initComponents, buildPanel, textInit), and on every call
 * it reloads both columns from GraphicPropertiesManager. save copies the widgets back into the two
 * GraphicProperties objects that select fetched and calls refresh. The Apply button runs save and
 * then refreshes the editor and resets its screen.
 */
package com.dradaren.ancoGraphics.properties;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.graphics.GraphicProperties;
import ch.aliter.jALib.graphics.GraphicPropertiesManager;
import ch.aliter.jALib.properties.dao.ALibPropertiesDAO;
import ch.aliter.jALib.properties.gui.A_PropertiesPanel;

import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AColorButton;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

/**
 * Properties panel for the display and printout graphic properties
 * of one graphic element type.
 */

public class AGraphicElementPropertiesPanel extends A_PropertiesPanel implements ActionListener {

  // panel keys
  private static final String OUTPUT_TYPE_KEY       = "LABEL_GRAPHIC_PROPERTIES_OUTPUT_TYPE";
  private static final String OUTPUT_DISPLAY_KEY    = "LABEL_GRAPHIC_PROPERTIES_OUTPUT_DISPLAY";
  private static final String OUTPUT_PRINTOUT_KEY   = "LABEL_GRAPHIC_PROPERTIES_OUTPUT_PRINTOUT";
  private static final String FONT_SIZE_KEY         = "LABEL_GRAPHIC_PROPERTIES_FONT_SIZE";
  private static final String FONT_NAME_KEY         = "LABEL_GRAPHIC_PROPERTIES_FONT_NAME";
  private static final String STROKE_WIDTH_KEY      = "LABEL_GRAPHIC_PROPERTIES_STROKE_WIDTH";
  private static final String STROKE_COLOR_KEY      = "LABEL_GRAPHIC_PROPERTIES_STROKE_COLOR";
  private static final String FILL_COLOR_KEY        = "LABEL_GRAPHIC_PROPERTIES_FILL_COLOR";
  private static final String LABEL_APPLY_KEY        = "LABEL_GRAPHIC_PROPERTIES_APPLY";
  private static final String BUTTON_APPLY_KEY      = "BUTTON_APPLY";

  /**
   * Shared by both font combo boxes; a stored font name outside this list cannot be selected, so
   * the non-editable combo keeps its current choice (Dialog at first) and save writes that choice
   * back.
   */
  private static final String[] FONT_NAMES = {
    "Dialog",
    "Arial",
    "Arial Narrow",
    "Helvetica",
    "Helvetica Narrow"
  };

  // components
  private JLabel                mLabelOutputType            = null;
  private JLabel                mLabelOutputDisplay         = null;
  private JLabel                mLabelOutputPrintout        = null;
  private JLabel                mLabelFontSize              = null;
  private JLabel                mLabelFontName              = null;
  private JLabel                mLabelStrokeWidth           = null;
  private JLabel                mLabelStrokeColor           = null;
  private JLabel                mLabelFillColor             = null;
  private JComboBox             mComboBoxFontNameDisplay    = null;
  private JComboBox             mComboBoxFontNamePrintout   = null;
  private SpinnerNumberModel    mSpinnerModelFontSizeDisplay          = null;
  private SpinnerNumberModel    mSpinnerModelStrokeWidthDisplay       = null;
  private SpinnerNumberModel    mSpinnerModelFontSizePrintout         = null;
  private SpinnerNumberModel    mSpinnerModelStrokeWidthPrintout      = null;
  private AColorButton          mButtonStrokeColorDisplay             = null;
  private AColorButton          mButtonStrokeColorPrintout            = null;
  private AColorButton          mButtonFillColorDisplay               = null;
  private AColorButton          mButtonFillColorPrintout              = null;
  private JLabel                mLabelApply       = null;
  private JButton               mButtonApply      = null;

  /**
   * Set only by buildPanel; while it is null, select has not built the widgets yet, and textInit
   * and save do nothing.
   */
  private JPanel                mMainPanel        = null;

  // local properties
  private ALibPropertiesDAO     mProperties       = null;
  /**
   * Display (mVGP) and printout (mPGP) properties fetched by select; save writes into these same
   * objects, so select must run before save.
   */
  private GraphicProperties     mVGP              = null;
  private GraphicProperties     mPGP              = null;
  private String                mTitleKey         = null;
  private String                mElementKey       = null;
  private Class<?>              mElementClass     = null;
  /**
   * Read only once, by buildPanel, to decide which rows appear.
   */
  private boolean               mShowFontSize     = false;
  private boolean               mShowFontName     = false;
  private boolean               mShowStrokeWidth  = false;
  private boolean               mShowStrokeColor  = false;
  private boolean               mShowFillColor    = false;


  /**
   * Creates no widgets; the panel stays empty until select is called. Any exception here is
   * printed and the constructor returns normally.
   */
  public AGraphicElementPropertiesPanel(String pTitleKey, String pElementKey, Class<?> pElementClass, ALibPropertiesDAO pProperties) {

    try {

      // add class as text resource observer
      ATextResource.addObserver(this);

      // save local references
      mTitleKey = pTitleKey;
      mElementKey = pElementKey;
      mElementClass = pElementClass;
      mProperties = pProperties;

    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Creates every widget regardless of the show flags, so the value loaders and save can use them
   * all even when their rows are hidden.
   */
  private void initComponents() {

    setLayout(new BorderLayout());

    mLabelOutputType                = new JLabel();
    mLabelOutputDisplay             = new JLabel();
    mLabelOutputPrintout            = new JLabel();
    mLabelFontSize                  = new JLabel();
    mLabelFontName                  = new JLabel();
    mLabelStrokeWidth               = new JLabel();
    mLabelStrokeColor               = new JLabel();
    mLabelFillColor                 = new JLabel();

    mComboBoxFontNameDisplay        = new JComboBox(FONT_NAMES);
    mComboBoxFontNamePrintout       = new JComboBox(FONT_NAMES);
    // Font sizes run 4 to 20 starting at 9 and display stroke widths are whole numbers 1 to 5,
    // while printout stroke width uses doubles from 0.3 to 5 in steps of 0.1.
    mSpinnerModelFontSizeDisplay         = new SpinnerNumberModel(9, 4, 20, 1);
    mSpinnerModelFontSizePrintout        = new SpinnerNumberModel(9, 4, 20, 1);
    mSpinnerModelStrokeWidthDisplay      = new SpinnerNumberModel(1, 1, 5, 1);
    mSpinnerModelStrokeWidthPrintout     = new SpinnerNumberModel(0.3d, 0.3, 5, .1);

    // strokeColor Button
    mButtonStrokeColorDisplay       = new AColorButton(getParentComponent(), 1);
    mButtonStrokeColorPrintout      = new AColorButton(getParentComponent(), 1);

    // fillColor Button
    mButtonFillColorDisplay         = new AColorButton(getParentComponent(), 2);
    mButtonFillColorPrintout        = new AColorButton(getParentComponent(), 2);

    mLabelApply     = new JLabel();
    mButtonApply    = new JButton();

    mButtonApply.addActionListener(this);
  }

  /**
   * Row 1 holds the header, and each shown section adds 2 so that it lands on a pref row and skips
   * the gap row. With all five sections shown they take rows 3 to 11 and Apply lands on 13, after
   * the 10dlu gap; with only the two color rows they take 3 and 5, and Apply goes to row 7 after
   * just a 1dlu gap.
   */
  private void buildPanel() {
    // columns: 1 label, 3 display value, 6 printout value

    FormLayout        layout    = new FormLayout("pref, 10dlu, max(pref;30dlu), 40dlu, 20dlu, max(pref;30dlu), 0:grow"
                                                 , "pref, 10dlu, pref, 1dlu, pref, 1dlu, pref, 1dlu, pref, 1dlu, pref, 10dlu, pref");
    DefaultFormBuilder formBuilder  = new DefaultFormBuilder(layout);

    formBuilder.setBorder(new EmptyBorder(10, 10, 0, 0));

    CellConstraints   cc        = new CellConstraints();
    int     row       = 1;


    // header
    formBuilder.add(mLabelOutputType,               cc.xy (1, row));
    // Header labels and combo boxes span two columns (3-4 and 6-7); spinners and color buttons
    // fill only column 3 or 6.
    formBuilder.add(mLabelOutputDisplay,            cc.xywh(3, row, 2, 1));
    formBuilder.add(mLabelOutputPrintout,           cc.xywh(6, row, 2, 1));

    // font name
    if(mShowFontName) {
      row += 2;
      formBuilder.add(mLabelFontName,                 cc.xy (1, row));
      formBuilder.add(mComboBoxFontNameDisplay,       cc.xywh(3, row, 2, 1));
      formBuilder.add(mComboBoxFontNamePrintout,      cc.xywh(6, row, 2, 1));
    }

    // font size
    if(mShowFontSize) {
      // The spinners stay local; later code reaches them only through their models.
      JSpinner spinnerFontSizeDisplay = new JSpinner(mSpinnerModelFontSizeDisplay);
      JSpinner spinnerFontSizePrintout = new JSpinner(mSpinnerModelFontSizePrintout);
      row += 2;
      formBuilder.add(mLabelFontSize, cc.xy (1, row));
      formBuilder.add(spinnerFontSizeDisplay, cc.xy (3, row));
      formBuilder.add(spinnerFontSizePrintout, cc.xy (6, row));
    }

    // stroke width
    if(mShowStrokeWidth) {
      JSpinner spinnerStrokeWidthDisplay = new JSpinner(mSpinnerModelStrokeWidthDisplay);
      JSpinner spinnerStrokeWidthPrintout = new JSpinner(mSpinnerModelStrokeWidthPrintout);
      row += 2;
      formBuilder.add(mLabelStrokeWidth,        cc.xy (1, row));
      formBuilder.add(spinnerStrokeWidthDisplay,             cc.xy (3, row));
      formBuilder.add(spinnerStrokeWidthPrintout,            cc.xy (6, row));
    }

    // stroke color
    if(mShowStrokeColor) {
      row += 2;
      formBuilder.add(mLabelStrokeColor,              cc.xy (1, row));
      formBuilder.add(mButtonStrokeColorDisplay,      cc.xy (3, row));
      formBuilder.add(mButtonStrokeColorPrintout,     cc.xy (6, row));
    }

    // fill color
    if(mShowFillColor) {
      row += 2;
      formBuilder.add(mLabelFillColor,                cc.xy (1, row));
      formBuilder.add(mButtonFillColorDisplay,        cc.xy (3, row));
      formBuilder.add(mButtonFillColorPrintout,       cc.xy (6, row));
    }

    // apply
    row += 2;
    formBuilder.add(mLabelApply,                cc.xy (1, row));
    formBuilder.add(mButtonApply,               cc.xywh (3, row, 2, 1));

    mMainPanel = formBuilder.getPanel();
    // WEST keeps the form at its preferred width instead of stretching it across the panel.
    this.add(mMainPanel, BorderLayout.WEST);
  }

  /**
   * Returns early until select has built the widgets, because the labels are still null before
   * then; labels of hidden rows get text too.
   */
  public void textInit() {

    if(mMainPanel != null) {

      // labels
      mLabelOutputType.setText(ATextResource.getText(OUTPUT_TYPE_KEY));
      mLabelOutputDisplay.setText(ATextResource.getText(OUTPUT_DISPLAY_KEY));
      mLabelOutputPrintout.setText(ATextResource.getText(OUTPUT_PRINTOUT_KEY));
      mLabelFontSize.setText(ATextResource.getText(FONT_SIZE_KEY));
      mLabelFontName.setText(ATextResource.getText(FONT_NAME_KEY));
      mLabelStrokeWidth.setText(ATextResource.getText(STROKE_WIDTH_KEY));
      mLabelStrokeColor.setText(ATextResource.getText(STROKE_COLOR_KEY));
      mLabelFillColor.setText(ATextResource.getText(FILL_COLOR_KEY));

      // buttons
      mLabelApply.setText(ATextResource.getText(LABEL_APPLY_KEY));
      mButtonApply.setText(ATextResource.getText(BUTTON_APPLY_KEY));
    }
  }

  /**
   * Overwrites the display column with the stored values on every call, which discards edits that
   * were not applied.
   */
  private void setViewableValues() {

    // get graphic properties
    mVGP = GraphicPropertiesManager.getViewableGraphicProperties(mElementKey, mElementClass);

    // set values
    mComboBoxFontNameDisplay.setSelectedItem(mVGP.getFontName());
    mSpinnerModelFontSizeDisplay.setValue(mVGP.getFontSize());
    mSpinnerModelStrokeWidthDisplay.setValue(mVGP.getStrokeWidth());
    mButtonStrokeColorDisplay.setForeground(mVGP.getStrokeColor());
    mButtonFillColorDisplay.setForeground(mVGP.getFillColor());

  }


  private void setPrintableValues() {

    // get graphic properties
    mPGP = GraphicPropertiesManager.getPrintableGraphicProperties(mElementKey, mElementClass);

    // set values
    mComboBoxFontNamePrintout.setSelectedItem(mPGP.getFontName());
    mSpinnerModelFontSizePrintout.setValue(mPGP.getFontSize());
    mSpinnerModelStrokeWidthPrintout.setValue(mPGP.getStrokeWidth());
    mButtonStrokeColorPrintout.setForeground(mPGP.getStrokeColor());
    mButtonFillColorPrintout.setForeground(mPGP.getFillColor());

  }


  /**
   * Returns the title key exactly as passed in, not translated text.
   */
  public String getPanelTitle() {
    return mTitleKey;
  }

  public String getElementKey() {
    return mElementKey;
  }

  /**
   * Writes every value, hidden rows included; hidden widgets still hold what select loaded, so
   * those properties go back unchanged. Before the first select nothing is written, yet true is
   * returned either way.
   */
  public boolean save() {

    if(mMainPanel != null) {

      // set viewable values
      mVGP.setFontName((String) mComboBoxFontNameDisplay.getSelectedItem());
      // intValue and floatValue convert the spinner numbers to the int and float types the setters
      // take.
      mVGP.setFontSize(mSpinnerModelFontSizeDisplay.getNumber().intValue());
      mVGP.setStrokeWidth(mSpinnerModelStrokeWidthDisplay.getNumber().floatValue());
      mVGP.setStrokeColor(mButtonStrokeColorDisplay.getForeground());
      mVGP.setFillColor(mButtonFillColorDisplay.getForeground());

      // set printable values
      mPGP.setFontName((String) mComboBoxFontNamePrintout.getSelectedItem());
      mPGP.setFontSize(mSpinnerModelFontSizePrintout.getNumber().intValue());
      mPGP.setStrokeWidth(mSpinnerModelStrokeWidthPrintout.getNumber().floatValue());
      mPGP.setStrokeColor(mButtonStrokeColorPrintout.getForeground());
      mPGP.setFillColor(mButtonFillColorPrintout.getForeground());

      // refresh graphic properties
      GraphicPropertiesManager.refresh();
    }

    return true;
  }


  /**
   * textInit must come after buildPanel, because it returns early while mMainPanel is null.
   */
  public void select() {
    // initialize components if not already done
    if(mMainPanel == null) {
      initComponents();
      buildPanel();
			textInit();
    }
    setViewableValues();
    setPrintableValues();
  }


  /* (non-Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent pEvent) {
  	// save runs first so that refreshGraphicProperties sees the new values; without an editor the
  	// values are still saved, but nothing is refreshed.
  	save();
  	AEditor ed = AGraphicsGlobals.getEditor();
  	if(ed == null)
  	  return;
  	ed.refreshGraphicProperties();
  	ed.resetScreen();
  }


  public boolean showFontSize() {
    return mShowFontSize;
  }

  public void setShowFontSize(boolean showFontSize) {
    mShowFontSize = showFontSize;
  }

  public boolean showFontName() {
    return mShowFontName;
  }

  public void setShowFontName(boolean showFontName) {
    mShowFontName = showFontName;
  }

  public boolean showStrokeWidth() {
    return mShowStrokeWidth;
  }

  public void setShowStrokeWidth(boolean showStrokeWidth) {
    mShowStrokeWidth = showStrokeWidth;
  }

  public boolean showStrokeColor() {
    return mShowStrokeColor;
  }

  public void setShowStrokeColor(boolean showStrokeColor) {
    mShowStrokeColor = showStrokeColor;
  }

  public boolean showFillColor() {
    return mShowFillColor;
  }

  /**
   * The show setters take effect only before the first select; after that the rows are already
   * fixed.
   */
  public void setShowFillColor(boolean showFillColor) {
    mShowFillColor = showFillColor;
  }

}
