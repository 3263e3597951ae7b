/*
 * Shows and edits the slab thickness and effective depths of a position; the position stores them
 * as whole millimetres and the fields show them divided by FAKTOR_MASS. initPanel and setPosition
 * first store the position, because buildFrame reads its visibility flags to choose which depth
 * rows appear, and then setFields fills all four fields. getFields writes the four values back,
 * multiplied by the factor. The factor is read from the text resource again on every transfer.
 */
package com.dradaren.anco2002.sia262_2013.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.swing.ATitleBar;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.ADeckePanel;

import javax.swing.JLabel;

/**
 * Slab panel of the module SIA262-2013: the slab thickness (field 50) and the effective depth, one
 * value (51) or one per direction (52, 53) as the position shows them. Lengths are shown divided
 * by FAKTOR_MASS.
 */
public class DeckePanel extends ADeckePanel
{
  private static final String TITLE_KEY = "LABEL_SLAB_TITLE";

  private final JLabel mLabelDO = new JLabel();
  private final JLabel mLabelHM = new JLabel();
  private final JLabel mLabelHMxy = new JLabel();
  private final AInputField mFieldDO = lengthField(ADefines.FOCUS_DIMENSION_DO);
  private final AInputField mFieldHM = lengthField(ADefines.FOCUS_DIMENSION_HM);
  private final AInputField mFieldHMx = lengthField(ADefines.FOCUS_DIMENSION_HMX);
  private final AInputField mFieldHMy = lengthField(ADefines.FOCUS_DIMENSION_HMY);
  /**
   * Overwritten by setFields and getFields before each use, so it only holds the factor of the
   * last transfer.
   */
  private int mMassFaktor = 1;

  /** A field of a length in mm (shown divided by FAKTOR_MASS) with the id AFocusListener knows. */
  static AInputField lengthField(int pFieldID)
  {
    AInputField field = new AInputField(0.0, 5, "#0");
    field.setFieldID(pFieldID);
    field.setHorizontalAlignment(AInputField.RIGHT);
    return field;
  }

  /** FAKTOR_MASS: the divisor of the shown lengths (1 when the text is not a number). */
  static int massFaktor()
  {
    try
    {
      // A text such as "10" gives a divisor of 10.
      return Integer.parseInt(ATextResource.getText("FAKTOR_MASS"));
    }
    catch (NumberFormatException nex)
    {
      return 1;
    }
  }

  public void initPanel(APosition pPosition) throws Exception
  {
    mPosition = pPosition;
    initPanel(new ATitleBar(TITLE_KEY));
    textInit();
    buildFrame();
    setFields();
  }

  public void buildFrame()
  {
    clearPanel();
    addRow(mLabelDO, mFieldDO, null);
    // Both depth rows, one of them or neither may be shown, but setFields and getFields always
    // move all four values.
    if (mPosition.isVisibleFieldHM())
      addRow(mLabelHM, mFieldHM, null);
    if (mPosition.isVisibleFieldHMxy())
      addRow(mLabelHMxy, mFieldHMx, new JLabel(" / "), mFieldHMy, null);
    // Rows are replaced after the panel may already be showing, so Swing must lay it out and paint
    // it again.
    revalidate();
    repaint();
  }

  public void setFields()
  {
    mMassFaktor = massFaktor();
    // The cast avoids integer division: 255 mm with a factor of 10 shows as 25.5, not 25.
    mFieldDO.setValue((double) mPosition.getDO() / mMassFaktor);
    mFieldHM.setValue((double) mPosition.getHM() / mMassFaktor);
    mFieldHMx.setValue((double) mPosition.getHMx() / mMassFaktor);
    mFieldHMy.setValue((double) mPosition.getHMy() / mMassFaktor);
  }

  public void getFields()
  {
    mMassFaktor = massFaktor();
    // The int cast truncates: an entry of 24.99 with a factor of 10 gives 249.9, which is stored
    // as 249.
    mPosition.setDO((int) (mFieldDO.getDoubleValue() * mMassFaktor));
    mPosition.setHM((int) (mFieldHM.getDoubleValue() * mMassFaktor));
    mPosition.setHMx((int) (mFieldHMx.getDoubleValue() * mMassFaktor));
    mPosition.setHMy((int) (mFieldHMy.getDoubleValue() * mMassFaktor));
  }

  public void textInit()
  {
    // With a divisor a length can have a fraction, such as 25.5, so one decimal place is shown.
    String pattern = massFaktor() > 1 ? "#0.0" : "#0";
    for (AInputField field : new AInputField[] { mFieldDO, mFieldHM, mFieldHMx, mFieldHMy })
      field.resetLocale(pattern);
    mLabelDO.setText(ATextResource.getText("LABEL_DIMENSION_DO"));
    mLabelHM.setText(ATextResource.getText("sia262_2013.slab.hm"));
    mLabelHMxy.setText(ATextResource.getText("LABEL_DIMENSION_HM_XY"));
  }

  public void addActionListener(AActionListener pListener)
  {
  }

  public void addFocusListener(AFocusListener pListener)
  {
    for (AInputField field : new AInputField[] { mFieldDO, mFieldHM, mFieldHMx, mFieldHMy })
      pListener.addComponent(field);
  }

  public void setPosition(APosition pPosition)
  {
    // textInit is not called again, so the labels and number patterns set by initPanel are kept.
    mPosition = pPosition;
    buildFrame();
    setFields();
  }
}
