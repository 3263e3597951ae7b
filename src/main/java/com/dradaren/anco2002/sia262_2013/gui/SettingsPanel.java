/*
 * Shows the design values of the position's concrete and steel qualities and its Dmax as read-only
 * pairs of labels. initPanel creates one label and one value per text key, sets the texts, lays
 * the pairs out and fills the values. setPosition refills only the values.
 */
package com.dradaren.anco2002.sia262_2013.gui;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.ADatabase.ABeton;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.ADatabase.ASteel;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.gui.ASettingsPanel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.JLabel;

/**
 * Settings panel of the module SIA262-2013 (above the results): the design values the calculation
 * takes from the position's materials, read only: concrete with fcd and tau_cd, steel with fsd, and
 * Dmax. Qualities that are not in the database are looked up in the user defined ones of the
 * properties.
 */
public class SettingsPanel extends ASettingsPanel
{
  /**
   * The index in this array is the row index. setFields writes value i for key i, so reordering
   * the keys means reordering the values there as well.
   */
  private static final String[] LABEL_KEYS = { "LABEL_CONCRETE_QUALITY", "LABEL_CONCRETE_QUALITY_FCD",
      "LABEL_CONCRETE_QUALITY_TAUCD", "LABEL_STEEL_QUALITY", "LABEL_STEEL_QUALITY_FSD", "LABEL_LOAD_DMAX" };

  private final JLabel[] mLabels = new JLabel[LABEL_KEYS.length];
  private final JLabel[] mValues = new JLabel[LABEL_KEYS.length];

  public void initPanel(APosition pPosition) throws Exception
  {
    mPosition = pPosition;
    initPanel();
    for (int ii = 0; ii < LABEL_KEYS.length; ii++)
    {
      mLabels[ii] = new JLabel();
      mValues[ii] = new JLabel("", JLabel.RIGHT);
      mValues[ii].setForeground(FOREGROUND_COLOR);
    }
    textInit();
    buildFrame();
    setFields();
  }

  public void textInit()
  {
    for (int ii = 0; ii < LABEL_KEYS.length; ii++)
      mLabels[ii].setText(ATextResource.getText(LABEL_KEYS[ii]));
  }

  public void setPosition(APosition pPosition)
  {
    mPosition = pPosition;
    setFields();
  }

  public void setFields()
  {
    AProperties properties = (AProperties) ALibGlobals.getProperties();
    ADatabase database = AGlobals.getDatabase();
    // mPosition must be set. A quality found in neither place leaves its design values empty.
    String betonKey = mPosition.getBetonQualitaet();
    String steelKey = mPosition.getStahlQualitaet();
    ABeton beton = database == null ? null : database.getBeton(betonKey);
    if (beton == null)
      beton = properties.getConcreteQuality(betonKey);
    // A null steel key skips the database map and goes straight to the properties.
    ASteel steel = database == null || steelKey == null ? null : database.getSteelTable().get(steelKey);
    if (steel == null)
      steel = properties.getSteelQuality(steelKey);
    // The pattern gives one or two decimals with the locale's separator: 20 gives 20.0, 1.5 gives
    // 1.5 and 0.833 gives 0.83.
    DecimalFormat format = new DecimalFormat("#0.0#", DecimalFormatSymbols.getInstance(ATextResource.getLocale()));
    // The key's text is shown even when no quality was found for it.
    mValues[0].setText(ATextResource.getText(betonKey));
    mValues[1].setText(beton == null ? "" : format.format(beton.getFC()));
    mValues[2].setText(beton == null ? "" : format.format(beton.getTC()));
    mValues[3].setText(ATextResource.getText(steelKey));
    mValues[4].setText(steel == null ? "" : format.format(steel.getFSD()));
    mValues[5].setText(String.valueOf(mPosition.getDmax()));
  }

  public void buildFrame()
  {
    clearPanel();
    for (int ii = 0; ii < LABEL_KEYS.length; ii++)
    {
      // The label and value of the same index are added together, so each row's label lines up
      // with its value.
      mLabelPanel.add(mLabels[ii]);
      mValuePanel.add(mValues[ii]);
    }
    revalidate();
  }
}
