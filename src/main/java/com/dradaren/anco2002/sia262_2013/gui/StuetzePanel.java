/*
 * Edits the column dimensions of one position and shows each of seven length fields only when the
 * position marks it visible. setFields and getFields convert between the stored integers and the
 * displayed values with the factor from DeckePanel.massFaktor, read afresh on each call. The d
 * label switches to the diameter for a round column whenever the frame is rebuilt, so setPosition
 * updates it without calling textInit.
 */
package com.dradaren.anco2002.sia262_2013.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.swing.ATitleBar;

import com.dradaren.anco2002.AActionListener;
import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.gui.AStuetzePanel;

import javax.swing.JLabel;

/**
 * Column panel of the module SIA262-2013: the column sizes b and d (or the diameter of a round
 * column, fields 54, 55), the edge distances rb and rd (56, 58), the wall widths b1 and b2 (60, 61)
 * and hs (62), each as far as the position's option setup shows it. Lengths are shown divided by
 * FAKTOR_MASS.
 */
public class StuetzePanel extends AStuetzePanel
{
  private static final String TITLE_KEY = "sia262_2013.column.title";

  private final JLabel mLabelB = new JLabel();
  private final JLabel mLabelD = new JLabel();
  private final JLabel mLabelRB = new JLabel();
  private final JLabel mLabelRD = new JLabel();
  private final JLabel mLabelB1 = new JLabel();
  private final JLabel mLabelB2 = new JLabel();
  private final JLabel mLabelHS = new JLabel();
  private final AInputField mFieldB = DeckePanel.lengthField(ADefines.FOCUS_DIMENSION_B);
  private final AInputField mFieldD = DeckePanel.lengthField(ADefines.FOCUS_DIMENSION_D);
  private final AInputField mFieldRB = DeckePanel.lengthField(ADefines.FOCUS_DIMENSION_RB);
  private final AInputField mFieldRD = DeckePanel.lengthField(ADefines.FOCUS_DIMENSION_RD);
  private final AInputField mFieldB1 = DeckePanel.lengthField(ADefines.FOCUS_DIMENSION_B1);
  private final AInputField mFieldB2 = DeckePanel.lengthField(ADefines.FOCUS_DIMENSION_B2);
  private final AInputField mFieldHS = DeckePanel.lengthField(ADefines.FOCUS_DIMENSION_HS);

  private AInputField[] fields()
  {
    // The order matches the values array in setFields: b, d, rb, rd, b1, b2, hs.
    return new AInputField[] { mFieldB, mFieldD, mFieldRB, mFieldRD, mFieldB1, mFieldB2, mFieldHS };
  }

  public void initPanel(APosition pPosition) throws Exception
  {
    // The position is stored first, since textInit and buildFrame read its form and visibility
    // flags.
    mPosition = pPosition;
    initPanel(new ATitleBar(TITLE_KEY));
    textInit();
    buildFrame();
    setFields();
  }

  public void buildFrame()
  {
    clearPanel();
    if (mPosition.isVisibleFieldB())
      addRow(mLabelB, mFieldB, null);
    if (mPosition.isVisibleFieldD())
      addRow(mLabelD, mFieldD, null);
    if (mPosition.isVisibleFieldRB())
      addRow(mLabelRB, mFieldRB, null);
    if (mPosition.isVisibleFieldRD())
      addRow(mLabelRD, mFieldRD, null);
    if (mPosition.isVisibleFieldB1())
      addRow(mLabelB1, mFieldB1, null);
    if (mPosition.isVisibleFieldB2())
      addRow(mLabelB2, mFieldB2, null);
    if (mPosition.isVisibleFieldHS())
      addRow(mLabelHS, mFieldHS, null);
    // The d label is set here as well as in textInit, so a change of form through setPosition
    // shows up; getForm must not return null.
    mLabelD.setText(ATextResource.getText(mPosition.getForm().equals("FORM_RUND")
        ? "LABEL_DIMENSION_DIAMETER" : "LABEL_DIMENSION_D"));
    revalidate();
    repaint();
  }

  public void setFields()
  {
    int massFaktor = DeckePanel.massFaktor();
    // Value i goes to field i of fields(); for example, with a factor of 10 a stored width of 300
    // shows as 30.0.
    int[] values = { mPosition.getBeff(), mPosition.getDeff(), mPosition.getRB(), mPosition.getRD(), mPosition.getB1(),
        mPosition.getB2(), mPosition.getHS() };
    AInputField[] fields = fields();
    for (int ii = 0; ii < fields.length; ii++)
      fields[ii].setValue((double) values[ii] / massFaktor);
  }

  public void getFields()
  {
    int massFaktor = DeckePanel.massFaktor();
    // Each entry is multiplied back and truncated toward zero, so 30.05 with a factor of 10 gives
    // 300.
    mPosition.setBeff((int) (mFieldB.getDoubleValue() * massFaktor));
    mPosition.setDeff((int) (mFieldD.getDoubleValue() * massFaktor));
    mPosition.setRB((int) (mFieldRB.getDoubleValue() * massFaktor));
    mPosition.setRD((int) (mFieldRD.getDoubleValue() * massFaktor));
    mPosition.setB1((int) (mFieldB1.getDoubleValue() * massFaktor));
    mPosition.setB2((int) (mFieldB2.getDoubleValue() * massFaktor));
    mPosition.setHS((int) (mFieldHS.getDoubleValue() * massFaktor));
  }

  public void textInit()
  {
    // Lengths get one decimal when the factor scales them down and whole numbers otherwise.
    String pattern = DeckePanel.massFaktor() > 1 ? "#0.0" : "#0";
    for (AInputField field : fields())
      field.resetLocale(pattern);
    mLabelB.setText(ATextResource.getText("LABEL_DIMENSION_B"));
    mLabelRB.setText(ATextResource.getText("LABEL_DIMENSION_RB"));
    mLabelRD.setText(ATextResource.getText("LABEL_DIMENSION_RD"));
    mLabelB1.setText(ATextResource.getText("LABEL_DIMENSION_B1"));
    mLabelB2.setText(ATextResource.getText("LABEL_DIMENSION_B2"));
    mLabelHS.setText(ATextResource.getText("sia262_2013.column.hs"));
    // Unlike buildFrame, textInit tolerates a missing position and then leaves the d label as it
    // was.
    if (mPosition != null)
      mLabelD.setText(ATextResource.getText(mPosition.getForm().equals("FORM_RUND")
          ? "LABEL_DIMENSION_DIAMETER" : "LABEL_DIMENSION_D"));
  }

  /**
   * The column panel has no combo boxes, so there is nothing to attach.
   */
  public void addActionListener(AActionListener pListener)
  {
  }

  public void addFocusListener(AFocusListener pListener)
  {
    // All seven fields are registered, whether their rows are visible or not.
    for (AInputField field : fields())
      pListener.addComponent(field);
  }

  public void setPosition(APosition pPosition)
  {
    // Only the rows and values are refreshed here; the label texts and number formats are not.
    mPosition = pPosition;
    buildFrame();
    setFields();
  }
}
