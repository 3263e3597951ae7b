/*
 * Extends the load panel with the shear inputs: four fields that the base class's build, copy,
 * text and focus steps pick up through overrides. Each override calls the base version first, so
 * the shear rows, values and focus stops come after the base ones.
 */
package com.dradaren.anco2002.sia262_2013.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;

import com.dradaren.anco2002.APosition;

import java.util.List;

import javax.swing.JLabel;

/**
 * Load panel of the shear program (properties: load panel ".LoadPanelSchub"): the rows of
 * LoadPanelPlus and those of the shear reinforcement: the strut angle alpha (field 79), md,int
 * and md,ext (80, 81) when kv is taken from md, and l1 (83) when it is entered.
 */
public class LoadPanelSchub extends LoadPanelPlus
{
  private final JLabel mLabelAlpha = new JLabel();
  private final JLabel mLabelMdInt = new JLabel();
  private final JLabel mLabelMdExt = new JLabel();
  private final JLabel mLabelL1 = new JLabel();

  private AInputField mFieldAlpha = null;
  private AInputField mFieldMdInt = null;
  private AInputField mFieldMdExt = null;
  private AInputField mFieldL1 = null;

  @Override
  protected void initComponents()
  {
    // These fields are created before the base ones, so they exist when initPanel goes on to
    // textInit and buildFrame; none of them has a help document.
    mFieldAlpha = new AInputField(0, 5);
    mFieldAlpha.setFieldID(FOCUS_SCHUB_ALPHA);
    mFieldMdInt = new AInputField(0.0, 5, "#0.0");
    mFieldMdInt.setFieldID(FOCUS_SCHUB_MD_1);
    mFieldMdExt = new AInputField(0, 5);
    mFieldMdExt.setFieldID(FOCUS_SCHUB_MD_2);
    mFieldL1 = new AInputField(0, 5);
    mFieldL1.setFieldID(FOCUS_SCHUB_L1);
    super.initComponents();
  }

  @Override
  public void buildFrame()
  {
    super.buildFrame();
    APosition p = mPosition;
    addRow(mLabelAlpha, mFieldAlpha, null);
    String kv = p.getAncoplusSchubKvID();
    // md,int is shown for both md modes, md,ext only when both values are entered.
    if ("COEFFICIENT_KV_MD".equals(kv) || "COEFFICIENT_KV_MDINT_MDEXT".equals(kv))
      addRow(mLabelMdInt, mFieldMdInt, null);
    if ("COEFFICIENT_KV_MDINT_MDEXT".equals(kv))
      addRow(mLabelMdExt, mFieldMdExt, null);
    if ("MODE_L1_ENTER_VALUE".equals(p.getAncoplusSchubL1mode()))
      addRow(mLabelL1, mFieldL1, null);
  }

  @Override
  public void setFields()
  {
    super.setFields();
    if (mPosition == null)
      return;
    mFieldAlpha.setValue(mPosition.getAncoplusSchubAlpha());
    mFieldMdInt.setValue(mPosition.getAncoplusSchubMdInt());
    mFieldMdExt.setValue(mPosition.getAncoplusSchubMdExt());
    // l1 is a length, so it is shown divided by the factor like the base lengths.
    setLength(mFieldL1, mPosition.getAncoplusSchubL1value());
  }

  @Override
  public void getFields()
  {
    super.getFields();
    if (mPosition == null)
      return;
    mPosition.setAncoplusSchubAlpha(mFieldAlpha.getIntegerValue());
    mPosition.setAncoplusSchubMdInt(mFieldMdInt.getDoubleValue());
    mPosition.setAncoplusSchubMdExt(mFieldMdExt.getIntegerValue());
    // l1 is written back only in the entered mode; in any other mode the stored value is left as
    // it is.
    if ("MODE_L1_ENTER_VALUE".equals(mPosition.getAncoplusSchubL1mode()))
      mPosition.setAncoplusSchubL1value(getLength(mFieldL1));
  }

  @Override
  public void textInit()
  {
    super.textInit();
    // super.textInit has just refreshed mMassFaktor, so l1 uses the same pattern as the base
    // lengths.
    mFieldL1.resetLocale(mMassFaktor > 1 ? "#0.0" : "#0");
    mLabelAlpha.setText(ATextResource.getText("sia262_2013.schub.alpha"));
    // With a single md, the first field is labelled md, else md,int.
    mLabelMdInt.setText(ATextResource.getText("COEFFICIENT_KV_MD".equals(mPosition.getAncoplusSchubKvID())
        ? "LABEL_DIMENSION_MD" : "LABEL_DIMENSION_MD_INT"));
    mLabelMdExt.setText(ATextResource.getText("LABEL_DIMENSION_MD_EXT"));
    mLabelL1.setText(ATextResource.getText("sia262_2013.schub.l1"));
  }

  @Override
  protected List<AInputField> getOwnFields()
  {
    List<AInputField> fields = super.getOwnFields();
    // These fields are appended after the base fields, so the Enter key reaches the shear fields
    // last.
    fields.add(mFieldAlpha);
    fields.add(mFieldMdInt);
    fields.add(mFieldMdExt);
    fields.add(mFieldL1);
    return fields;
  }
}
