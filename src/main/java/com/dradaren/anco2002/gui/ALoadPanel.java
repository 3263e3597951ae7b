/*
 * Builds and manages the bottom ("UG") reinforcement inputs of a load panel: percent,
 * diameter/distance, diameter/number and cross-section values, each in a plain, an X and a Y
 * variant. initComponentReinfLayer must run first, once mPosition is set, because it creates the
 * layer menus, their commands and every input field that the other methods dereference. Subclasses
 * then place the rows they need with addField, and textInitReinforcement and textInitUg set the
 * label texts, units and number patterns for the position's UG type. setSpecialFieldsUG copies
 * values from mPosition into the fields, and getFields writes back only the values that the
 * current UG type uses.
 */
package com.dradaren.anco2002.gui;

import ch.aliter.jALib.AConstants;
import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.swing.AComboBox;
import ch.aliter.jALib.swing.AMenuBar;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.commands.CommandReinforcementLayerX13;
import com.dradaren.anco2002.commands.CommandReinforcementLayerX24;
import com.dradaren.anco2002.commands.CommandReinforcementLayerY13;
import com.dradaren.anco2002.commands.CommandReinforcementLayerY24;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;

public abstract class ALoadPanel extends ADynamicPanel implements MouseListener, KeyListener, ADefines
{

  /**
   * Shared zero margin passed to both reinforcement menu bars.
   */
  public static final Insets ZERO_MARGINS = new Insets(0, 0, 0, 0);

  //----------------------------------------------------------------------------
  // Attribute:
  //----------------------------------------------------------------------------

  protected ADatabase mDatabase = null;         // Database
  /**
   * Source and target of every UG value shown here. initComponentReinfLayer, setLabelUG,
   * setSpecialFieldsUG and both text-init methods dereference it without a check, so it must be
   * set before they run; only getFields tests it for null.
   */
  protected APosition mPosition = null;         // Position object
  /**
   * Not assigned in this class; getActionListener returns whatever a subclass stores here, or
   * null.
   */
  protected AActionListener mActionListener = null;
  /**
   * Stored by addFocusListener and handed to the list dialogs in openDiameterDistanceList; it
   * stays null until addFocusListener has been called.
   */
  protected AFocusListener mFocusListener = null;   // Focus listenener

  //----------------------------------------------------------------------------
  // Membervariablen:
  //----------------------------------------------------------------------------

  private CommandReinforcementLayerX13 mCmdLayerX13 = null; // command
  private CommandReinforcementLayerX24 mCmdLayerX24 = null; // command
  private CommandReinforcementLayerY13 mCmdLayerY13 = null; // command
  private CommandReinforcementLayerY24 mCmdLayerY24 = null; // command

  /**
   * Menus whose text shows the chosen x or y layer; they hold the X13/X24 and Y13/Y24 command
   * items respectively.
   */
  private JMenu mMenuLabelUgx = new JMenu();
  private JMenu mMenuLabelUgy = new JMenu();
  /**
   * Menu bars that wrap the layer menus and serve as row labels for the X and Y rows in addField;
   * they are null until initComponentReinfLayer runs.
   */
  protected AMenuBar mDynamicLabelUGx = null;
  protected AMenuBar mDynamicLabelUGy = null;

  /**
   * All input fields are null until initComponentReinfLayer; the protected ones are also used
   * directly by subclasses.
   */
  private AInputField mInputFieldUgPercent = null;
  private AInputField mInputFieldUgPercentX = null;
  private AInputField mInputFieldUgPercentY = null;
  protected AInputField mInputFieldUgDiameter = null;
  protected AInputField mInputFieldUgDiameterX = null;
  protected AInputField mInputFieldUgDiameterY = null;
  protected AInputField mInputFieldUgDistance = null;
  protected AInputField mInputFieldUgDistanceX = null;
  protected AInputField mInputFieldUgDistanceY = null;
  protected AInputField mInputFieldUgNumber = null;
  protected AInputField mInputFieldUgNumberX = null;
  protected AInputField mInputFieldUgNumberY = null;
  private AInputField mInputFieldUgCrossSection = null;
  private AInputField mInputFieldUgCrossSectionX = null;
  private AInputField mInputFieldUgCrossSectionY = null;

  /**
   * Each variant has its own delimiter because a Swing component can sit in only one container at
   * a time.
   */
  private JLabel jLabelUGDelim = new JLabel("/");
  private JLabel jLabelUGDelimX = new JLabel("/");
  private JLabel jLabelUGDelimY = new JLabel("/");
  /**
   * Label of the plain rows; textInitReinforcement sets its text from the UG type.
   */
  private JLabel jLabelUG = new JLabel();

  /**
   * Only the texts of some of these unit labels are set here; subclasses place them by passing one
   * to addField.
   */
  protected UnitLabel jLabelUnitUgPercentX = new UnitLabel();
  protected UnitLabel jLabelUnitUgPercentY = new UnitLabel();
  protected UnitLabel jLabelUnitUgDiamDistX = new UnitLabel();

  protected UnitLabel jLabelUnitUgDiamDistY = new UnitLabel();
  protected UnitLabel jLabelUnitUgNumberDiamX = new UnitLabel();
  protected UnitLabel jLabelUnitUgNumberDiamY = new UnitLabel();
  protected UnitLabel jLabelUnitUgCrossSectionX = new UnitLabel();
  protected UnitLabel jLabelUnitUgCrossSectionY = new UnitLabel();

  /**
   * Set by setFocus(int); an ID without a case leaves the previous field in place.
   */
  protected AInputField mFocusField = null;

  /**
   * Subclass hooks for table loading, expansion, focus handling and database assignment.
   */
  public abstract void loadBetonTable();

  public abstract void loadBetonTable(JComboBox pComboBox, AActionListener pActionListener);

  /**
   * Empty default; subclasses that load a steel table override it.
   */
  public void loadStahlTable()
  {
  }

  public abstract void setExpanded(boolean pExpanded);

  public abstract void setFocus(boolean pFocus);

  public abstract void resetFocus();

  public abstract void setDatabase(ADatabase pDatabase);

  // Kann in Unterklasse überschrieben werden
  public AComboBox getAnchorDiameterComboBox()
  {
    // Returning null means the panel has no anchor-diameter combo box.
    return null;
  }

  //----------------------------------------------------------------------------
  // Method: initComponentReinfLayer()
  //----------------------------------------------------------------------------

  /**
   * reinforcement layer component
   */
  protected void initComponentReinfLayer(ImageIcon pImageSelectable, String pHelpDocument)
  {
    // Main help file name built from the position's module, e.g. module "A" gives "Help_A.pdf"; it
    // is passed with pHelpDocument to every field except the diameter fields.
    String helpDocument = "Help_" + mPosition.getModul() + ".pdf";
    // Menu:
    if (pImageSelectable == null)
    {
      // Standard Bild übernehmen
      mMenuLabelUgx.setIcon(AConstants.SELECTABLE_ICON);
    } else
    {
      // Anderes Bild für untere Bewehrung
      mMenuLabelUgx.setIcon(pImageSelectable);
    }
    // The x menu falls back to the standard selectable icon when none is given.
    mMenuLabelUgx.setHorizontalTextPosition(SwingConstants.RIGHT);
    // The negative left inset moves the menu content 5 pixels to the left.
    mMenuLabelUgx.setMargin(new Insets(0, -5, 0, 0)); // TODO: Justierung LAF
    mDynamicLabelUGx = new AMenuBar();
    // The preferred height of the bar is fixed at 20 pixels.
    mDynamicLabelUGx.setPreferredSize(new Dimension(-1, 20));
    mDynamicLabelUGx.setBorderPainted(false);
    mDynamicLabelUGx.setMargin(ZERO_MARGINS);
    mDynamicLabelUGx.add(mMenuLabelUgx);

    // Unlike the x menu, the y menu takes pImageSelectable as given, so a null argument leaves it
    // without an icon.
    mMenuLabelUgy.setIcon(pImageSelectable);
    mMenuLabelUgy.setHorizontalTextPosition(SwingConstants.RIGHT);
    mMenuLabelUgy.setMargin(new Insets(0, -5, 0, 0)); // TODO: Justierung LAF
    mDynamicLabelUGy = new AMenuBar();
    mDynamicLabelUGy.setPreferredSize(new Dimension(-1, 20));
    mDynamicLabelUGy.setBorderPainted(false);
    mDynamicLabelUGy.setMargin(ZERO_MARGINS);
    mDynamicLabelUGy.add(mMenuLabelUgy);

    // Befehle:
    mCmdLayerX13 = new CommandReinforcementLayerX13(mPosition, this);
    // Each command receives the position and this panel; it is then used as the Action of a
    // JMenuItem, which takes its text and behaviour from it.
    mCmdLayerX24 = new CommandReinforcementLayerX24(mPosition, this);
    mCmdLayerY13 = new CommandReinforcementLayerY13(mPosition, this);
    mCmdLayerY24 = new CommandReinforcementLayerY24(mPosition, this);
    JMenuItem layerX3 = new JMenuItem(mCmdLayerX13);
    JMenuItem layerX4 = new JMenuItem(mCmdLayerX24);
    JMenuItem layerY3 = new JMenuItem(mCmdLayerY13);
    JMenuItem layerY4 = new JMenuItem(mCmdLayerY24);
    // The x menu offers the two X layer choices and the y menu the two Y choices.
    mMenuLabelUgx.add(layerX3);
    mMenuLabelUgx.add(layerX4);
    mMenuLabelUgy.add(layerY3);
    mMenuLabelUgy.add(layerY4);

    // Output Felder:
    mInputFieldUgPercent = new AInputField(0.0, 6, "#0.00", helpDocument, pHelpDocument);
    // Percent and cross-section fields start from the double 0.0 with pattern "#0.00", so 1.5
    // shows as "1.50"; number, diameter and distance fields start from the int 0.
    mInputFieldUgPercentX = new AInputField(0.0, 6, "#0.00", helpDocument, pHelpDocument);
    mInputFieldUgPercentY = new AInputField(0.0, 6, "#0.00", helpDocument, pHelpDocument);
    mInputFieldUgNumber = new AInputField(0, 3, helpDocument, pHelpDocument);
    mInputFieldUgNumberX = new AInputField(0, 3, helpDocument, pHelpDocument);
    mInputFieldUgNumberY = new AInputField(0, 3, helpDocument, pHelpDocument);
    // Input Felder:
    mInputFieldUgDiameter = new AInputField(0, 3);
    // The diameter fields are the only fields built without help documents.
    mInputFieldUgDiameterX = new AInputField(0, 3);
    mInputFieldUgDiameterY = new AInputField(0, 3);
    mInputFieldUgDistance = new AInputField(0, 3, helpDocument, pHelpDocument);
    mInputFieldUgDistanceX = new AInputField(0, 3, helpDocument, pHelpDocument);
    mInputFieldUgDistanceY = new AInputField(0, 3, helpDocument, pHelpDocument);
    mInputFieldUgCrossSection = new AInputField(0.0, 6, "#0.00", helpDocument, pHelpDocument);
    mInputFieldUgCrossSectionX = new AInputField(0.0, 6, "#0.00", helpDocument, pHelpDocument);
    mInputFieldUgCrossSectionY = new AInputField(0.0, 6, "#0.00", helpDocument, pHelpDocument);

    // The field IDs tie each field to an ADefines focus constant; setFocus(int) maps some of these
    // IDs back to their fields.
    mInputFieldUgPercent.setFieldID(ADefines.FOCUS_LOAD_UG_PERCENT);
    mInputFieldUgPercentX.setFieldID(ADefines.FOCUS_LOAD_UG_PERCENTX);
    mInputFieldUgPercentY.setFieldID(ADefines.FOCUS_LOAD_UG_PERCENTY);

    mInputFieldUgDiameter.setFieldID(ADefines.FOCUS_LOAD_UG_DIAMETER);
    mInputFieldUgDiameterX.setFieldID(ADefines.FOCUS_LOAD_UG_DIAMETERX);
    mInputFieldUgDiameterY.setFieldID(ADefines.FOCUS_LOAD_UG_DIAMETERY);

    mInputFieldUgDistance.setFieldID(ADefines.FOCUS_LOAD_UG_DISTANCE);
    mInputFieldUgDistanceX.setFieldID(ADefines.FOCUS_LOAD_UG_DISTANCEX);
    mInputFieldUgDistanceY.setFieldID(ADefines.FOCUS_LOAD_UG_DISTANCEY);

    mInputFieldUgNumber.setFieldID(ADefines.FOCUS_LOAD_UG_NUMBER);
    mInputFieldUgNumberX.setFieldID(ADefines.FOCUS_LOAD_UG_NUMBERX);
    mInputFieldUgNumberY.setFieldID(ADefines.FOCUS_LOAD_UG_NUMBERY);

    mInputFieldUgCrossSection.setFieldID(ADefines.FOCUS_LOAD_UG_CROSS_SECTION);
    mInputFieldUgCrossSectionX.setFieldID(ADefines.FOCUS_LOAD_UG_CROSS_SECTIONX);
    mInputFieldUgCrossSectionY.setFieldID(ADefines.FOCUS_LOAD_UG_CROSS_SECTIONY);

    // Mouse and key listeners go only to the diameter, distance and number fields, the same fields
    // for which openDiameterDistanceList opens a list; percent and cross-section fields get none.
    mInputFieldUgDiameter.addMouseListener(this);
    mInputFieldUgDiameterX.addMouseListener(this);
    mInputFieldUgDiameterY.addMouseListener(this);
    mInputFieldUgDistance.addMouseListener(this);
    mInputFieldUgDistanceX.addMouseListener(this);
    mInputFieldUgDistanceY.addMouseListener(this);
    mInputFieldUgNumber.addMouseListener(this);
    mInputFieldUgNumberX.addMouseListener(this);

    mInputFieldUgNumberY.addMouseListener(this);

    mInputFieldUgDiameter.addKeyListener(this);
    mInputFieldUgDiameterX.addKeyListener(this);
    mInputFieldUgDiameterY.addKeyListener(this);
    mInputFieldUgDistance.addKeyListener(this);
    mInputFieldUgDistanceX.addKeyListener(this);
    mInputFieldUgDistanceY.addKeyListener(this);
    mInputFieldUgNumber.addKeyListener(this);
    mInputFieldUgNumberX.addKeyListener(this);
    mInputFieldUgNumberY.addKeyListener(this);
  }

  //----------------------------------------------------------------------------
  // Method: setLabelUG()
  //----------------------------------------------------------------------------

  /**
   * The labels of the bottom reinforcement menus are set depending on the
   * layer type of the position.
   */
  public void setLabelUG()
  {
    // Every command receives the current mPosition before any label is read from it.
    mCmdLayerX13.setPosition(mPosition);
    mCmdLayerY24.setPosition(mPosition);
    mCmdLayerX24.setPosition(mPosition);
    mCmdLayerY13.setPosition(mPosition);

    int type;
    // For a pre-calculation nothing changes, and the menus keep their previous texts.
    if (!mPosition.isPreCalculation())
    {
      type = mPosition.getUGLayerType();
      // The layer pair that is in use supplies the two menu texts, and the other two commands are
      // re-initialised. A type without a case leaves the texts as they were, but they are still
      // copied to the position below.
      switch (type)
      {
        case ADefines.UG_LAYER_X13_Y24:
          // Lagen x 1/3, y 2/4
          mMenuLabelUgx.setText(mCmdLayerX13.getLabel());
          mMenuLabelUgy.setText(mCmdLayerY24.getLabel());
          mCmdLayerX24.textInit();
          mCmdLayerY13.textInit();
          break;

        case ADefines.UG_LAYER_X24_Y13:
          // Lagen x 2/4, y 1/3
          mMenuLabelUgx.setText(mCmdLayerX24.getLabel());
          mMenuLabelUgy.setText(mCmdLayerY13.getLabel());
          mCmdLayerX13.textInit();
          mCmdLayerY24.textInit();
          break;
      }

      // The position keeps the shown menu texts so other code can read them from it.
      mPosition.setMenuLabelUgxText(mMenuLabelUgx.getText());
      mPosition.setMenuLabelUgyText(mMenuLabelUgy.getText());

      // Breite des Menüs neu bestimmen
      double panelWidth = mLabelPanel.getPreferredSize().getWidth();
      double menuWidth = mMenuLabelUgx.getPreferredSize().getWidth();
      if (menuWidth > panelWidth)
      {
        mLabelPanel.setPreferredSize(new Dimension((int) menuWidth, -1));
      }
    }
  }

  /**
   * Rows a subclass can request: variants without a suffix use the plain label jLabelUG, while X
   * and Y variants use the layer menu bars as labels.
   */
  public enum FieldType
  {

    Percent,
    PercentX,
    PercentY,
    DiameterDistance,
    DiameterDistanceX,
    DiameterDistanceY,
    DiameterNumber,
    DiameterNumberX,
    DiameterNumberY,
    Crosssection,
    CrosssectionX,
    CrosssectionY,;
  }

  public void addField(FieldType pField)
  {
    // Adds the row without a unit label.
    addField(pField, null);
  }

  public void addField(FieldType pFieldType, UnitLabel pUnit)
  {
    // DiameterDistance and DiameterNumber share the diameter field and delimiter of the same
    // variant, so requesting both leaves those shared components in only one row. Calling this
    // before initComponentReinfLayer passes null fields to addRow.
    switch (pFieldType)
    {
      case Percent:
        addRow(jLabelUG, mInputFieldUgPercent, pUnit);
        break;
      case PercentX:
        addRow(mDynamicLabelUGx, mInputFieldUgPercentX, pUnit);
        break;
      case PercentY:
        addRow(mDynamicLabelUGy, mInputFieldUgPercentY, pUnit);
        break;
      case DiameterDistance:
        addRow(jLabelUG, mInputFieldUgDiameter, jLabelUGDelim, mInputFieldUgDistance, pUnit);
        break;
      case DiameterDistanceX:
        addRow(mDynamicLabelUGx, mInputFieldUgDiameterX, jLabelUGDelimX, mInputFieldUgDistanceX, pUnit);
        break;
      case DiameterDistanceY:
        addRow(mDynamicLabelUGy, mInputFieldUgDiameterY, jLabelUGDelimY, mInputFieldUgDistanceY, pUnit);
        break;
      case DiameterNumber:
        addRow(jLabelUG, mInputFieldUgDiameter, jLabelUGDelim, mInputFieldUgNumber, pUnit);
        break;
      case DiameterNumberX:
        addRow(mDynamicLabelUGx, mInputFieldUgDiameterX, jLabelUGDelimX, mInputFieldUgNumberX, pUnit);
        break;
      case DiameterNumberY:
        addRow(mDynamicLabelUGy, mInputFieldUgDiameterY, jLabelUGDelimY, mInputFieldUgNumberY, pUnit);
        break;
      case Crosssection:
        addRow(jLabelUG, mInputFieldUgCrossSection, pUnit);
        break;
      case CrosssectionX:
        addRow(mDynamicLabelUGx, mInputFieldUgCrossSectionX, pUnit);
        break;
      case CrosssectionY:
        addRow(mDynamicLabelUGy, mInputFieldUgCrossSectionY, pUnit);
        break;
    }
  }

  //----------------------------------------------------------------------------
  // Method: setSpecialFieldsUG()
  //----------------------------------------------------------------------------

  public void setSpecialFieldsUG()
  {
    // All fields are filled whatever the UG type, so switching type shows the values the position
    // already holds.
    mInputFieldUgPercent.setValue(mPosition.getUG());
    mInputFieldUgPercentX.setValue(mPosition.getUGx());
    mInputFieldUgPercentY.setValue(mPosition.getUGy());
    mInputFieldUgDiameter.setValue(mPosition.getUGDiam());
    mInputFieldUgDiameterX.setValue(mPosition.getUGDiamX());
    mInputFieldUgDiameterY.setValue(mPosition.getUGDiamY());
    mInputFieldUgDistance.setValue(mPosition.getUGDist());
    mInputFieldUgDistanceX.setValue(mPosition.getUGDistX());
    mInputFieldUgDistanceY.setValue(mPosition.getUGDistY());
    mInputFieldUgNumber.setValue(mPosition.getUGNumber());
    mInputFieldUgNumberX.setValue(mPosition.getUGNumberX());
    mInputFieldUgNumberY.setValue(mPosition.getUGNumberY());

    // The cross section is held as an int. For cm²/m it is divided by 100, so a stored 1250 shows
    // as 12.50; for mm²/m it is shown unchanged. Any other type leaves the cross-section fields as
    // they were.
    if (mPosition.getUGType() == ADefines.UG_CM2)
    {
      // Querschnitt in cm2/m
      mInputFieldUgCrossSection.setValue(mPosition.getUGCrossSection() / 100.0);
      mInputFieldUgCrossSectionX.setValue(mPosition.getUGCrossSectionX() / 100.0);
      mInputFieldUgCrossSectionY.setValue(mPosition.getUGCrossSectionY() / 100.0);
    } else if (mPosition.getUGType() == ADefines.UG_MM2)
    {
      // Querschnitt in mm2/m
      mInputFieldUgCrossSection.setValue((double) mPosition.getUGCrossSection());
      mInputFieldUgCrossSectionX.setValue((double) mPosition.getUGCrossSectionX());
      mInputFieldUgCrossSectionY.setValue((double) mPosition.getUGCrossSectionY());
    }
  }

  /**
   * Open a diameter/distance list
   *
   * @param pInputField the input field wanting a list of diameters/distances
   */
  protected void openDiameterDistanceList(AInputField pInputField)
  {
    // Abhängig davon, ob ein Durchmesser-, Distanz- oder Anzahlfeld ausgewählt
    // wurde, wird eine andere Liste geöffnet.

    if (pInputField == mInputFieldUgDiameter
            || pInputField == mInputFieldUgDiameterX
            || pInputField == mInputFieldUgDiameterY)
    {
      // Durchmesser
      AReinforcementListWindow.openDialog(pInputField, 1, mFocusListener);
    } else if (pInputField == mInputFieldUgDistance
            || pInputField == mInputFieldUgDistanceX
            || pInputField == mInputFieldUgDistanceY)
    {
      // Distanz
      AReinforcementListWindow.openDialog(pInputField, 2, mFocusListener);
    } else if (pInputField == mInputFieldUgNumber
            || pInputField == mInputFieldUgNumberX
            || pInputField == mInputFieldUgNumberY)
    {
      // Anzahl Bewehrungsstäbe
      AReinforcementListWindow.openDialog(pInputField, 4, mFocusListener);
    }
  }

  // UG
  protected void textInitUg()
  {
    // Every field first takes the current locale again.
    mInputFieldUgPercent.resetLocale();
    mInputFieldUgPercentX.resetLocale();
    mInputFieldUgPercentY.resetLocale();
    mInputFieldUgDiameter.resetLocale();
    mInputFieldUgDiameterX.resetLocale();
    mInputFieldUgDiameterY.resetLocale();
    mInputFieldUgDistance.resetLocale();
    mInputFieldUgDistanceX.resetLocale();
    mInputFieldUgDistanceY.resetLocale();
    mInputFieldUgNumber.resetLocale();
    mInputFieldUgNumberX.resetLocale();
    mInputFieldUgNumberY.resetLocale();
    // Querschnitt in cm2/m mit Nachkommastellen, sonst ganzzahlig
    if (mPosition.getUGType() == ADefines.UG_CM2)
    {
      mInputFieldUgCrossSection.resetLocale("#0.00");
      mInputFieldUgCrossSectionX.resetLocale("#0.00");
      mInputFieldUgCrossSectionY.resetLocale("#0.00");
    } else
    {
      mInputFieldUgCrossSection.resetLocale("#,##0");
      mInputFieldUgCrossSectionX.resetLocale("#,##0");
      mInputFieldUgCrossSectionY.resetLocale("#,##0");
    }
    // Each field is then read back once, as a double or an integer to match its pattern; the
    // values read are not kept.
    mInputFieldUgPercent.getDoubleValue();
    mInputFieldUgPercentX.getDoubleValue();
    mInputFieldUgPercentY.getDoubleValue();
    mInputFieldUgDiameter.getIntegerValue();
    mInputFieldUgDiameterX.getIntegerValue();
    mInputFieldUgDiameterY.getIntegerValue();
    mInputFieldUgDistance.getIntegerValue();
    mInputFieldUgDistanceX.getIntegerValue();
    mInputFieldUgDistanceY.getIntegerValue();
    mInputFieldUgNumber.getIntegerValue();
    mInputFieldUgNumberX.getIntegerValue();
    mInputFieldUgNumberY.getIntegerValue();

    if (mPosition.getUGType() == ADefines.UG_CM2)
    {
      mInputFieldUgCrossSection.getDoubleValue();
      mInputFieldUgCrossSectionX.getDoubleValue();
      mInputFieldUgCrossSectionY.getDoubleValue();
    } else
    {
      mInputFieldUgCrossSection.getIntegerValue();
      mInputFieldUgCrossSectionX.getIntegerValue();
      mInputFieldUgCrossSectionY.getIntegerValue();
    }
  }

  // GUI
  protected void textInitReinforcement()
  {
    // Label der Bewehrungsfelder setzen und Einheiten übersetzen
    switch (mPosition.getUGType())
    {
      // All three position kinds receive the same label text. lage is dereferenced with equals, so
      // a null value from getLage throws a NullPointerException.
      case ADefines.UG_PERCENT:
        // UG Prozent
        String lage = mPosition.getLage();
        if (lage.equals("LAGE_RAND"))
        {
          // Randpositionen
          jLabelUG.setText(ATextResource.getText("LABEL_LOAD_UG_PERCENT"));
        } else if (lage.equals("LAGE_ECK"))
        {
          // Eckpositionen
          jLabelUG.setText(ATextResource.getText("LABEL_LOAD_UG_PERCENT"));
        } else
        {
          // Normale Position
          jLabelUG.setText(ATextResource.getText("LABEL_LOAD_UG_PERCENT"));
        }

        // Only the X and Y percent units are set; the plain percent row gets whatever unit label a
        // subclass passes in.
        jLabelUnitUgPercentX.setText("%");
        jLabelUnitUgPercentY.setText("%");
        break;

      // Falls through, so plain and post diameter/distance types share one label and the "mm"
      // units.
      case ADefines.UG_DIAM_DIST:
        // UG Durchmesser
      case ADefines.UG_POST_DIAM_DIST:
        // UG Durchmesser Reflexstäbe
        jLabelUG.setText(ATextResource.getText("LABEL_LOAD_UG_DIAMDIST"));

        jLabelUnitUgDiamDistX.setText("mm");
        jLabelUnitUgDiamDistY.setText("mm");
        break;

      case ADefines.UG_CM2:
        // UG Querschnitt in cm2/m
        jLabelUG.setText(ATextResource.getText("LABEL_LOAD_UG_CM2"));

        // The pattern is also reset here, so a change of type updates the cross-section formatting
        // without waiting for textInitUg.
        mInputFieldUgCrossSection.resetLocale("#0.00");
        mInputFieldUgCrossSectionX.resetLocale("#0.00");
        mInputFieldUgCrossSectionY.resetLocale("#0.00");

        jLabelUnitUgCrossSectionX.setText("cm²/m");
        jLabelUnitUgCrossSectionY.setText("cm²/m");
        break;

      case ADefines.UG_MM2:
        // UG Querschnitt in mm2/m
        jLabelUG.setText(ATextResource.getText("LABEL_LOAD_UG_MM2"));

        mInputFieldUgCrossSection.resetLocale("#,##0");
        mInputFieldUgCrossSectionX.resetLocale("#,##0");
        mInputFieldUgCrossSectionY.resetLocale("#,##0");

        jLabelUnitUgCrossSectionX.setText("mm²/m");
        jLabelUnitUgCrossSectionY.setText("mm²/m");
        break;

      // Uses the diameter/distance unit labels; jLabelUnitUgNumberDiamX/Y are not set in this
      // method. A UG type without a case leaves every label unchanged.
      case ADefines.UG_DIAM_NUMBER:
        // UG Anzahl/Durchmesser
        jLabelUG.setText(ATextResource.getText("LABEL_LOAD_UG_DIAMNUMBER"));

        jLabelUnitUgDiamDistX.setText("-/mm");
        jLabelUnitUgDiamDistY.setText("-/mm");
        break;
    }
  }

  /**
   * Adds the focus listener to the components
   *
   * @param pFocusListener the listener
   */
  @Override
  public void addFocusListener(AFocusListener pFocusListener)
  {
    // The listener is stored before registration starts, so openDiameterDistanceList has it even
    // if a registration throws. Fields registered before an exception stay registered, and the
    // error is printed and the error log shown instead of being thrown.
    mFocusListener = pFocusListener;
    try
    {
      pFocusListener.addComponent(mInputFieldUgPercent);
      pFocusListener.addComponent(mInputFieldUgPercentX);
      pFocusListener.addComponent(mInputFieldUgPercentY);
      pFocusListener.addComponent(mInputFieldUgDiameter);
      pFocusListener.addComponent(mInputFieldUgDiameterX);
      pFocusListener.addComponent(mInputFieldUgDiameterY);
      pFocusListener.addComponent(mInputFieldUgDistance);
      pFocusListener.addComponent(mInputFieldUgDistanceX);
      pFocusListener.addComponent(mInputFieldUgDistanceY);
      pFocusListener.addComponent(mInputFieldUgNumber);
      pFocusListener.addComponent(mInputFieldUgNumberX);
      pFocusListener.addComponent(mInputFieldUgNumberY);
      pFocusListener.addComponent(mInputFieldUgCrossSection);
      pFocusListener.addComponent(mInputFieldUgCrossSectionX);
      pFocusListener.addComponent(mInputFieldUgCrossSectionY);
    } catch (Exception ex)
    {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  public AActionListener getActionListener()
  {
    // Returns null unless a subclass has assigned mActionListener.
    return mActionListener;
  }

  /**
   * Empty hooks for selection by SQ and BQ strings, for subclasses to override.
   */
  public void selectSQ(String pSQ)
  {

  }

  public void selectBQ(String pBQ)
  {

  }

  /**
   * Sets the field with the given ID as focused field
   *
   * @param pFieldID the ID of the field
   */
  protected void setFocus(int pFieldID)
  {
    // Only the eight IDs below have a case. Every other ID, including all Y IDs and all distance
    // IDs, leaves mFocusField unchanged.
    switch (pFieldID)
    {
      case ADefines.FOCUS_LOAD_UG_PERCENT:
        mFocusField = mInputFieldUgPercent;
        break;
      case ADefines.FOCUS_LOAD_UG_PERCENTX:
        mFocusField = mInputFieldUgPercentX;
        break;

      case ADefines.FOCUS_LOAD_UG_NUMBER:
        mFocusField = mInputFieldUgNumber;
        break;

      case ADefines.FOCUS_LOAD_UG_DIAMETER:
        mFocusField = mInputFieldUgDiameter;
        break;
      case ADefines.FOCUS_LOAD_UG_NUMBERX:
        mFocusField = mInputFieldUgNumberX;
        break;
      case ADefines.FOCUS_LOAD_UG_DIAMETERX:
        mFocusField = mInputFieldUgDiameterX;
        break;

      case ADefines.FOCUS_LOAD_UG_CROSS_SECTION:
        mFocusField = mInputFieldUgCrossSection;
        break;
      case ADefines.FOCUS_LOAD_UG_CROSS_SECTIONX:
        mFocusField = mInputFieldUgCrossSectionX;
        break;
    }
  }

  @Override
  public void getFields()
  {
    // Only the fields belonging to the position's UG type are written back; all other fields are
    // ignored. A type without a case writes nothing.
    if (mPosition != null)
    {
      // UG getFields
      switch (mPosition.getUGType())
      {
        case ADefines.UG_PERCENT:
          // UG Prozent
          mPosition.setUG(mInputFieldUgPercent.getDoubleValue());
          mPosition.setUGx(mInputFieldUgPercentX.getDoubleValue());
          mPosition.setUGy(mInputFieldUgPercentY.getDoubleValue());
          break;
        // Plain and post diameter/distance types share this branch; number and cross-section
        // values stay untouched.
        case ADefines.UG_DIAM_DIST:
        case ADefines.UG_POST_DIAM_DIST:
          // UG Durchmesser/Distanz
          mPosition.setUGDiam(mInputFieldUgDiameter.getIntegerValue());
          mPosition.setUGDiamX(mInputFieldUgDiameterX.getIntegerValue());
          mPosition.setUGDiamY(mInputFieldUgDiameterY.getIntegerValue());
          mPosition.setUGDist(mInputFieldUgDistance.getIntegerValue());
          mPosition.setUGDistX(mInputFieldUgDistanceX.getIntegerValue());
          mPosition.setUGDistY(mInputFieldUgDistanceY.getIntegerValue());
          break;

        // The cm²/m value is multiplied by 100 and rounded to the stored int, the inverse of
        // setSpecialFieldsUG. For example 12.5 gives 1250, and 0.125 gives 12.5, which Math.round
        // turns into 13.
        case ADefines.UG_CM2:
          // UG Querschnitt in cm2/m
          mPosition.setUGCrossSection((int) Math.round(mInputFieldUgCrossSection.getDoubleValue() * 100.0));
          mPosition.setUGCrossSectionX((int) Math.round(mInputFieldUgCrossSectionX.getDoubleValue() * 100.0));
          mPosition.setUGCrossSectionY((int) Math.round(mInputFieldUgCrossSectionY.getDoubleValue() * 100.0));
          break;
        // mm²/m values are stored as read, with no scaling.
        case ADefines.UG_MM2:
          // UG Querschnitt in mm2/m
          mPosition.setUGCrossSection(mInputFieldUgCrossSection.getIntegerValue());
          mPosition.setUGCrossSectionX(mInputFieldUgCrossSectionX.getIntegerValue());
          mPosition.setUGCrossSectionY(mInputFieldUgCrossSectionY.getIntegerValue());
          break;

        // Diameters are written as well as numbers, because the diameter fields are shared with
        // the diameter/distance rows; distances are not touched.
        case ADefines.UG_DIAM_NUMBER:
          // UG Anzahl/Durchmesser
          mPosition.setUGNumber(mInputFieldUgNumber.getIntegerValue());
          mPosition.setUGNumberX(mInputFieldUgNumberX.getIntegerValue());
          mPosition.setUGNumberY(mInputFieldUgNumberY.getIntegerValue());
          mPosition.setUGDiam(mInputFieldUgDiameter.getIntegerValue());
          mPosition.setUGDiamX(mInputFieldUgDiameterX.getIntegerValue());
          mPosition.setUGDiamY(mInputFieldUgDiameterY.getIntegerValue());
          break;
      }
    } else
    {
      // A null position is not thrown; a new exception is created only to print its stack trace
      // before the error log is shown.
      Exception ex = new Exception("position object is null");
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }
}
