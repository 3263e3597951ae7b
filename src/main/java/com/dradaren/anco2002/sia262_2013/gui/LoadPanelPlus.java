/*
 * Edits the loads, material qualities and geometric inputs of one position in a Swing panel built
 * on ALoadPanel. initPanel creates the fields and combo boxes, fills the quality boxes from the
 * database and the user's properties, sets the label texts, lays out the rows the position marks
 * visible, and then copies the position's values in. setPosition and setExpanded repeat the later
 * steps. setFields and getFields move values between the position and the fields, converting
 * lengths with the factor cached in mMassFaktor. Qualities selected by code go through
 * selectQuietly, so the action listeners react only to the user's choices.
 */
package com.dradaren.anco2002.sia262_2013.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.swing.AComboBox;
import ch.aliter.jALib.swing.ATitleBar;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.ADatabase.ABeton;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADatabase.ASteel;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.gui.ALoadPanel;
import com.dradaren.anco2002.gui.SpecialConcreteQualityDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Load panel of the module SIA262-2013: the design load Vd, the slab load q (ground pressure on
 * foundations and ground slabs), the flexural reinforcement (the fields and layer menus of
 * ALoadPanel), the spans or the load area, rs and msd, the concrete and steel qualities and the
 * largest aggregate Dmax. Which rows are shown follows the position's isVisibleField* methods.
 * Lengths are shown divided by FAKTOR_MASS. The fields report to AFocusListener by their ids, the
 * combo boxes to AActionListener by their action commands (310 concrete, 309 steel).
 */
public class LoadPanelPlus extends ALoadPanel
{
  private static final String TITLE_KEY = "LABEL_LOAD_TITLE";
  private static final String HELP_KEY = "bewehrung";

  /**
   * Divisor for the displayed lengths. It is refreshed from DeckePanel.massFaktor at the start of
   * textInit, setFields and getFields. setLength and getLength use this cached value, so a
   * subclass that calls them after super gets the current factor.
   */
  protected int mMassFaktor = 1;
  /**
   * Passed to the q visibility checks in buildFrame and textInit; setExpanded changes it and
   * rebuilds the rows.
   */
  protected boolean mExpanded = true;

  private final JLabel mLabelQR = new JLabel();
  private final JLabel mLabelQ = new JLabel();
  private final JLabel mLabelSpan = new JLabel();
  private final JLabel mLabelSpanX = new JLabel();
  private final JLabel mLabelSpanY = new JLabel();
  private final JLabel mLabelLF = new JLabel();
  private final JLabel mLabelLFx = new JLabel();
  private final JLabel mLabelLFy = new JLabel();
  private final JLabel mLabelRS = new JLabel();
  private final JLabel mLabelRSx = new JLabel();
  private final JLabel mLabelRSy = new JLabel();
  private final JLabel mLabelMSD = new JLabel();
  private final JLabel mLabelMSDx = new JLabel();
  private final JLabel mLabelMSDy = new JLabel();
  private final JLabel mLabelBeton = new JLabel();
  private final JLabel mLabelStahl = new JLabel();
  private final JLabel mLabelDmax = new JLabel();

  protected AInputField mFieldQR = null;
  protected AInputField mFieldQ = null;
  protected AInputField mFieldSpan = null;
  protected AInputField mFieldSpanX = null;
  protected AInputField mFieldSpanY = null;
  protected AInputField mFieldLF = null;
  protected AInputField mFieldLFx = null;
  protected AInputField mFieldLFy = null;
  protected AInputField mFieldRS = null;
  protected AInputField mFieldRSx = null;
  protected AInputField mFieldRSy = null;
  protected AInputField mFieldMSD = null;
  protected AInputField mFieldMSDx = null;
  protected AInputField mFieldMSDy = null;
  protected AInputField mFieldDmax = null;
  protected AComboBox<String> mComboBoxBeton = null;
  protected AComboBox<String> mComboBoxStahl = null;

  /**
   * Builds the fields for the position (it must not be null: the layer menus and the help file
   * name read it).
   */
  public void initPanel(APosition pPosition) throws Exception
  {
    // The position is stored first because initComponents reads its module for the help file name,
    // the table loaders select its qualities, and textInit and buildFrame read its visibility
    // flags.
    mPosition = pPosition;
    initPanel(new ATitleBar(TITLE_KEY));
    initComponentReinfLayer(null, HELP_KEY);
    // The fields and boxes must exist before the tables are loaded into the boxes and before
    // textInit, buildFrame and setFields touch them.
    initComponents();
    loadBetonTable();
    loadStahlTable();
    textInit();
    buildFrame();
    // Values are copied last, once the boxes hold their items, so the stored qualities can be
    // selected.
    setFields();
  }

  protected void initComponents()
  {
    // Every field and box of this panel points into the same help document, named after the
    // position's module.
    String help = "Help_" + mPosition.getModul() + ".pdf";
    mFieldQR = field(FOCUS_LOAD_QR, help, "qr");
    mFieldQ = field(FOCUS_LOAD_Q, help, "q");
    mFieldSpan = field(FOCUS_LOAD_MAX_SPANNWEITE, help, "l");
    mFieldSpanX = field(FOCUS_LOAD_MAX_SPANNWEITE_X, help, "l");
    mFieldSpanY = field(FOCUS_LOAD_MAX_SPANNWEITE_Y, help, "l");
    mFieldLF = field(FOCUS_LOAD_LF, help, "lf");
    mFieldLFx = field(FOCUS_LOAD_LF_X, help, "lf");
    mFieldLFy = field(FOCUS_LOAD_LF_Y, help, "lf");
    mFieldRS = field(FOCUS_LOAD_RS, help, "rs");
    mFieldRSx = field(FOCUS_LOAD_RS_X, help, "rs");
    mFieldRSy = field(FOCUS_LOAD_RS_Y, help, "rs");
    mFieldMSD = field(FOCUS_LOAD_MSD, help, "msd");
    mFieldMSDx = field(FOCUS_LOAD_MSD_X, help, "msd");
    mFieldMSDy = field(FOCUS_LOAD_MSD_Y, help, "msd");
    mFieldDmax = field(FOCUS_LOAD_DMAX, help, "dmax");

    mComboBoxBeton = comboBox(COMBO_KEY_BETON, help, "beton");
    mComboBoxStahl = comboBox(COMBO_KEY_STAHL, help, "stahl");
  }

  private static AInputField field(int pFieldID, String pHelpDocument, String pHelpKey)
  {
    AInputField field = new AInputField(0, 5, pHelpDocument, pHelpKey);
    // The id is what AFocusListener uses to tell this field from the others.
    field.setFieldID(pFieldID);
    field.setHorizontalAlignment(AInputField.RIGHT);
    return field;
  }

  private static AComboBox<String> comboBox(int pActionCommand, String pHelpDocument, String pHelpKey)
  {
    AComboBox<String> comboBox = new AComboBox<String>(pHelpDocument, pHelpKey);
    // AActionListener reads this command to tell the concrete box from the steel box; the number
    // is stored as its decimal text.
    comboBox.setActionCommand(String.valueOf(pActionCommand));
    comboBox.setFocusTraversable(true);
    // the items are text keys (AActionListener stores the selected key), shown as their texts
    comboBox.setRenderer(new DefaultListCellRenderer()
    {
      private static final long serialVersionUID = 1L;

      @Override
      public Component getListCellRendererComponent(JList<?> pList, Object pValue, int pIndex, boolean pSelected,
                                                    boolean pFocus)
      {
        // A null entry, as when nothing is selected, shows as an empty string instead of being
        // looked up.
        Object text = pValue == null ? "" : ATextResource.getText(pValue.toString());
        return super.getListCellRendererComponent(pList, text, pIndex, pSelected, pFocus);
      }
    });
    return comboBox;
  }

  /** Selects the item without telling the action listeners. */
  protected static void selectQuietly(JComboBox<String> pComboBox, String pItem)
  {
    // The listener array is a snapshot, and restoring it in the same order keeps the listeners'
    // relative call order. addActionListener relies on that order, because Swing calls the last
    // added combo box listener first.
    ActionListener[] listeners = pComboBox.getActionListeners();
    for (ActionListener listener : listeners)
      pComboBox.removeActionListener(listener);
    // Any action event fired by this selection finds no listener attached, so nothing records the
    // change.
    pComboBox.setSelectedItem(pItem);
    for (ActionListener listener : listeners)
      pComboBox.addActionListener(listener);
  }

  /** The rows the position shows; a subclass adds its own after them. */
  public void buildFrame()
  {
    // The panel is rebuilt from scratch on each call, so rows hidden since the last build
    // disappear, and the order of the addRow calls below is the row order on screen.
    clearPanel();
    APosition p = mPosition;
    if (p.isVisibleFieldQR())
      addRow(mLabelQR, mFieldQR, null);
    // One row serves both meanings of q. textInit gives it the ground pressure label when that
    // variant is visible, else the live load label.
    if (p.isVisibleFieldNutzlastQ(mExpanded) || p.isVisibleFieldBodenpressungQ(mExpanded))
      addRow(mLabelQ, mFieldQ, null);
    // The reinforcement rows sit between q and the spans.
    buildReinforcementRows();
    if (p.isVisibleFieldSpannweite())
      addRow(mLabelSpan, mFieldSpan, null);
    if (p.isVisibleFieldSpannweiteX())
      addRow(mLabelSpanX, mFieldSpanX, null);
    if (p.isVisibleFieldSpannweiteY())
      addRow(mLabelSpanY, mFieldSpanY, null);
    if (p.isVisibleFieldLF())
      addRow(mLabelLF, mFieldLF, null);
    if (p.isVisibleFieldLFx())
      addRow(mLabelLFx, mFieldLFx, null);
    if (p.isVisibleFieldLFy())
      addRow(mLabelLFy, mFieldLFy, null);
    if (p.isVisibleFieldRS())
      addRow(mLabelRS, mFieldRS, null);
    if (p.isVisibleFieldRSxy())
    {
      addRow(mLabelRSx, mFieldRSx, null);
      addRow(mLabelRSy, mFieldRSy, null);
    }
    if (p.isVisibleFieldMSD())
      addRow(mLabelMSD, mFieldMSD, null);
    if (p.isVisibleFieldMSDxy())
    {
      addRow(mLabelMSDx, mFieldMSDx, null);
      addRow(mLabelMSDy, mFieldMSDy, null);
    }
    // Only the concrete row depends on the position; the steel and Dmax rows are always added.
    if (p.isVisibleFieldBQ())
      addRow(mLabelBeton, mComboBoxBeton);
    addRow(mLabelStahl, mComboBoxStahl);
    addRow(mLabelDmax, mFieldDmax, null);
    // the layer menus widen the label column once they are in it
    setLabelUG();
    // revalidate lays out the new set of rows, and repaint redraws the area the removed ones left.
    revalidate();
    repaint();
  }

  /** The reinforcement rows of the position's input type (ALoadPanel.FieldType). */
  protected void buildReinforcementRows()
  {
    APosition p = mPosition;
    if (p.isVisibleFieldUgPercent())
      addField(FieldType.Percent);
    if (p.isVisibleFieldUgPercentX())
      addField(FieldType.PercentX, jLabelUnitUgPercentX);
    if (p.isVisibleFieldUgPercentY())
      addField(FieldType.PercentY, jLabelUnitUgPercentY);
    if (p.isVisibleFieldUgDiamDist())
      addField(FieldType.DiameterDistance);
    if (p.isVisibleFieldUgDiamDistX())
      addField(FieldType.DiameterDistanceX, jLabelUnitUgDiamDistX);
    if (p.isVisibleFieldUgDiamDistY())
      addField(FieldType.DiameterDistanceY, jLabelUnitUgDiamDistY);
    if (p.isVisibleFieldUgCrossSection())
      addField(FieldType.Crosssection);
    if (p.isVisibleFieldUgCrossSectionX())
      addField(FieldType.CrosssectionX, jLabelUnitUgCrossSectionX);
    if (p.isVisibleFieldUgCrossSectionY())
      addField(FieldType.CrosssectionY, jLabelUnitUgCrossSectionY);
    // The diameter-and-number input has no visibility flag here. It adds both directions and
    // reuses the unit labels of the diameter-spacing rows.
    if (p.getUGType() == UG_DIAM_NUMBER)
    {
      addField(FieldType.DiameterNumberX, jLabelUnitUgDiamDistX);
      addField(FieldType.DiameterNumberY, jLabelUnitUgDiamDistY);
    }
  }

  public void setFields()
  {
    // Without a position there is nothing to show, and the fields keep their contents.
    if (mPosition == null)
      return;
    // The factor is refreshed before any length is converted.
    mMassFaktor = DeckePanel.massFaktor();
    APosition p = mPosition;
    mFieldQR.setValue(p.getQR());
    mFieldQ.setValue(p.getQ());
    setLength(mFieldSpan, p.getMaxSpannweite());
    setLength(mFieldSpanX, p.getMaxSpannweiteX());
    setLength(mFieldSpanY, p.getMaxSpannweiteY());
    setLength(mFieldLF, p.getLF());
    setLength(mFieldLFx, p.getLFx());
    setLength(mFieldLFy, p.getLFy());
    setLength(mFieldRS, p.getRS());
    setLength(mFieldRSx, p.getRSx());
    setLength(mFieldRSy, p.getRSy());
    mFieldMSD.setValue(p.getMSD());
    mFieldMSDx.setValue(p.getMSDx());
    mFieldMSDy.setValue(p.getMSDy());
    mFieldDmax.setValue(p.getDmax());
    setSpecialFieldsUG();
    // a position without concrete quality (the defaults have none) takes the first one offered,
    // as AActionListener changes only a quality that is set
    if (p.getBetonQualitaet() == null && mComboBoxBeton.getItemCount() > 0)
      p.setBetonQualitaet(mComboBoxBeton.getItemAt(0));
    // Selecting quietly keeps the listeners from treating the loaded value as a choice of the
    // user.
    selectQuietly(mComboBoxBeton, p.getBetonQualitaet());
    selectQuietly(mComboBoxStahl, p.getStahlQualitaet());
  }

  public void getFields()
  {
    // The base class reads its own fields first, even when no position is set.
    super.getFields();
    if (mPosition == null)
      return;
    mMassFaktor = DeckePanel.massFaktor();
    APosition p = mPosition;
    // Qualities are not read here; AActionListener stores them in the position when the user picks
    // them.
    p.setQR(mFieldQR.getIntegerValue());
    p.setQ(mFieldQ.getIntegerValue());
    // Lengths go back multiplied by the factor; for example, with a factor of 10 a shown 25.5 is
    // stored as 255.
    p.setMaxSpannweite(getLength(mFieldSpan));
    p.setMaxSpannweiteX(getLength(mFieldSpanX));
    p.setMaxSpannweiteY(getLength(mFieldSpanY));
    p.setLF(getLength(mFieldLF));
    p.setLFx(getLength(mFieldLFx));
    p.setLFy(getLength(mFieldLFy));
    p.setRS(getLength(mFieldRS));
    p.setRSx(getLength(mFieldRSx));
    p.setRSy(getLength(mFieldRSy));
    p.setMSD(mFieldMSD.getIntegerValue());
    p.setMSDx(mFieldMSDx.getIntegerValue());
    p.setMSDy(mFieldMSDy.getIntegerValue());
    p.setDmax(mFieldDmax.getIntegerValue());
  }

  protected void setLength(AInputField pField, int pValue)
  {
    // The cast keeps the fraction, so with a factor of 10 a stored 255 shows as 25.5 instead of
    // 25.
    pField.setValue((double) pValue / mMassFaktor);
  }

  protected int getLength(AInputField pField)
  {
    // The product is truncated toward zero, so with a factor of 10 an entry of 25.59 becomes 255.
    return (int) (pField.getDoubleValue() * mMassFaktor);
  }

  public void textInit()
  {
    mMassFaktor = DeckePanel.massFaktor();
    // Lengths get one decimal when the factor scales them down and whole numbers otherwise; only
    // the nine length fields change format.
    String pattern = mMassFaktor > 1 ? "#0.0" : "#0";
    for (AInputField field : new AInputField[] { mFieldSpan, mFieldSpanX, mFieldSpanY, mFieldLF, mFieldLFx, mFieldLFy,
        mFieldRS, mFieldRSx, mFieldRSy })
      field.resetLocale(pattern);
    mLabelQR.setText(ATextResource.getText("LABEL_LOAD_QR"));
    // mPosition must be set here, because the q label follows the position and mExpanded.
    mLabelQ.setText(ATextResource.getText(mPosition.isVisibleFieldBodenpressungQ(mExpanded)
        ? "sia262_2013.load.ground_pressure" : "LABEL_LOAD_NUTZLAST_Q"));
    mLabelSpan.setText(ATextResource.getText("sia262_2013.load.span"));
    mLabelSpanX.setText(ATextResource.getText("sia262_2013.load.span_x"));
    mLabelSpanY.setText(ATextResource.getText("sia262_2013.load.span_y"));
    mLabelLF.setText(ATextResource.getText("sia262_2013.load.lf"));
    mLabelLFx.setText(ATextResource.getText("sia262_2013.load.lf_x"));
    mLabelLFy.setText(ATextResource.getText("sia262_2013.load.lf_y"));
    mLabelRS.setText(ATextResource.getText("sia262_2013.load.rs"));
    mLabelRSx.setText(ATextResource.getText("sia262_2013.load.rs_x"));
    mLabelRSy.setText(ATextResource.getText("sia262_2013.load.rs_y"));
    mLabelMSD.setText(ATextResource.getText("sia262_2013.load.msd"));
    mLabelMSDx.setText(ATextResource.getText("sia262_2013.load.msd_x"));
    mLabelMSDy.setText(ATextResource.getText("sia262_2013.load.msd_y"));
    mLabelBeton.setText(ATextResource.getText("LABEL_OPTIONS_BETONQUALITAET"));
    mLabelStahl.setText(ATextResource.getText("LABEL_STEEL_QUALITY"));
    mLabelDmax.setText(ATextResource.getText("LABEL_LOAD_DMAX"));
    textInitUg();
    textInitReinforcement();
  }

  public void addActionListener(AActionListener pListener)
  {
    mActionListener = pListener;
    mComboBoxBeton.addActionListener(pListener);
    mComboBoxStahl.addActionListener(pListener);
    // "New concrete" opens the dialog of the user defined qualities. Added last, this listener
    // runs first and selects the position's quality again, so AActionListener sees no change.
    mComboBoxBeton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent pEvent)
      {
        // CONCRETE_NEW is the last item the one-argument loadBetonTable adds. Choosing it restores
        // the position's quality before the dialog opens, so the box does not stay on that entry.
        if (CONCRETE_NEW.equals(mComboBoxBeton.getSelectedItem()))
        {
          selectQuietly(mComboBoxBeton, mPosition.getBetonQualitaet());
          SpecialConcreteQualityDialog.showDialog(ALibGlobals.getFrame(), LoadPanelPlus.this, mPosition);
        }
      }
    });
  }

  @Override
  public void addFocusListener(AFocusListener pFocusListener)
  {
    // The base class registers its fields first, then this panel's fields follow in getOwnFields
    // order.
    super.addFocusListener(pFocusListener);
    for (AInputField field : getOwnFields())
      pFocusListener.addComponent(field);
  }

  /** The fields of this panel in the order the Enter key walks them. */
  protected List<AInputField> getOwnFields()
  {
    // A new list is built on each call, so a subclass can append its own fields to it.
    List<AInputField> fields = new ArrayList<AInputField>();
    Collections.addAll(fields, mFieldQR, mFieldQ, mFieldSpan, mFieldSpanX, mFieldSpanY, mFieldLF, mFieldLFx, mFieldLFy,
        mFieldRS, mFieldRSx, mFieldRSy, mFieldMSD, mFieldMSDx, mFieldMSDy, mFieldDmax);
    return fields;
  }

  /** A null position keeps the current one; the rows and values are shown again. */
  public void setPosition(APosition pPosition)
  {
    if (pPosition != null)
      mPosition = pPosition;
    // The labels are set first because their texts and the set of rows both depend on the new
    // position; the values come last.
    textInit();
    buildFrame();
    setFields();
  }

  public void setDatabase(ADatabase pDatabase)
  {
    // Both boxes are refilled from the new database, and getDatabase falls back to the global one
    // when this is null.
    mDatabase = pDatabase;
    loadBetonTable();
    loadStahlTable();
  }

  private ADatabase getDatabase()
  {
    return mDatabase != null ? mDatabase : AGlobals.getDatabase();
  }

  public void loadBetonTable()
  {
    // No extra listener is passed, because the listeners attached in addActionListener are
    // detached and restored around the refill.
    loadBetonTable(mComboBoxBeton, null);
    // The entry is appended after the database and user qualities, so it is always the last item.
    mComboBoxBeton.addItem(CONCRETE_NEW);
    // Without a position, no item is selected by code.
    if (mPosition != null)
      selectQuietly(mComboBoxBeton, mPosition.getBetonQualitaet());
  }

  /**
   * Fills the box with the concrete keys of the database (in their order) and the user defined
   * qualities of the properties; the listener, when given, is added.
   */
  public void loadBetonTable(JComboBox pComboBox, AActionListener pActionListener)
  {
    // The listeners are detached for the refill, because removing all items and adding the first
    // one change the selection and would otherwise fire action events as if the user had chosen.
    ActionListener[] listeners = pComboBox.getActionListeners();
    for (ActionListener listener : listeners)
      pComboBox.removeActionListener(listener);
    pComboBox.removeAllItems();
    ADatabase database = getDatabase();
    if (database != null)
    {
      List<ABeton> betons = new ArrayList<ABeton>(database.getBetonTable().values());
      // Database entries are ordered by ABeton's natural ordering. User-defined ones follow in the
      // order of the properties, and a key found in both places appears twice.
      Collections.sort(betons);
      for (ABeton beton : betons)
        pComboBox.addItem(beton.getKey());
    }
    List<ABeton> userDefined = ((AProperties) ALibGlobals.getProperties()).getConcreteQualityList();
    if (userDefined != null)
      for (ABeton beton : userDefined)
        pComboBox.addItem(beton.getKey());
    for (ActionListener listener : listeners)
      pComboBox.addActionListener(listener);
    // The extra listener is added after the restored ones, so Swing calls it first.
    if (pActionListener != null)
      pComboBox.addActionListener(pActionListener);
  }

  @Override
  public void loadStahlTable()
  {
    // The steel box gets the same refill as the concrete box, but without a new-quality entry, and
    // the position's steel is selected again at the end.
    ActionListener[] listeners = mComboBoxStahl.getActionListeners();
    for (ActionListener listener : listeners)
      mComboBoxStahl.removeActionListener(listener);
    mComboBoxStahl.removeAllItems();
    ADatabase database = getDatabase();
    if (database != null)
    {
      List<ASteel> steels = new ArrayList<ASteel>(database.getSteelTable().values());
      Collections.sort(steels);
      for (ASteel steel : steels)
        mComboBoxStahl.addItem(steel.getKey());
    }
    List<ASteel> userDefined = ((AProperties) ALibGlobals.getProperties()).getSteelQualityList();
    if (userDefined != null)
      for (ASteel steel : userDefined)
        mComboBoxStahl.addItem(steel.getKey());
    for (ActionListener listener : listeners)
      mComboBoxStahl.addActionListener(listener);
    if (mPosition != null)
      selectQuietly(mComboBoxStahl, mPosition.getStahlQualitaet());
  }

  @Override
  public void selectBQ(String pBQ)
  {
    // Only the display changes; no listener is told.
    selectQuietly(mComboBoxBeton, pBQ);
  }

  @Override
  public void selectSQ(String pSQ)
  {
    selectQuietly(mComboBoxStahl, pSQ);
  }

  /** Shows the rows of the expanded (true) or reduced display. */
  public void setExpanded(boolean pExpanded)
  {
    mExpanded = pExpanded;
    textInit();
    buildFrame();
  }

  /**
   * Puts the focus on the first reinforcement field: the x field of the expanded display (true),
   * else the combined one.
   */
  public void setFocus(boolean pFocus)
  {
    // The focus target depends on the reinforcement input type. The number input always starts at
    // its x field, whatever pFocus says, and every other type not named here falls back to the
    // diameter fields.
    int type = mPosition.getUGType();
    if (type == UG_PERCENT)
      setFocus(pFocus ? FOCUS_LOAD_UG_PERCENTX : FOCUS_LOAD_UG_PERCENT);
    else if (type == UG_CM2 || type == UG_MM2)
      setFocus(pFocus ? FOCUS_LOAD_UG_CROSS_SECTIONX : FOCUS_LOAD_UG_CROSS_SECTION);
    else if (type == UG_DIAM_NUMBER)
      setFocus(FOCUS_LOAD_UG_NUMBERX);
    else
      setFocus(pFocus ? FOCUS_LOAD_UG_DIAMETERX : FOCUS_LOAD_UG_DIAMETER);
    // mFocusField can still be null after the target is chosen, and then nothing requests focus.
    if (mFocusField != null)
      mFocusField.requestFocusInWindow();
  }

  public void resetFocus()
  {
    mFocusField = null;
  }

  /** A click in a diameter, spacing or number field opens its pick list. */
  public void mouseClicked(MouseEvent pEvent)
  {
    // Any AInputField source is passed on; the type of the source is the only check made here.
    if (pEvent.getSource() instanceof AInputField)
      openDiameterDistanceList((AInputField) pEvent.getSource());
  }

  public void mousePressed(MouseEvent pEvent)
  {
  }

  public void mouseReleased(MouseEvent pEvent)
  {
  }

  public void mouseEntered(MouseEvent pEvent)
  {
  }

  public void mouseExited(MouseEvent pEvent)
  {
  }

  public void keyTyped(KeyEvent pEvent)
  {
  }

  /** The down arrow in a diameter, spacing or number field opens its pick list. */
  public void keyPressed(KeyEvent pEvent)
  {
    if (pEvent.getKeyCode() == KeyEvent.VK_DOWN && pEvent.getSource() instanceof AInputField)
      openDiameterDistanceList((AInputField) pEvent.getSource());
  }

  public void keyReleased(KeyEvent pEvent)
  {
  }
}
