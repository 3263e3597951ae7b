package com.dradaren.anco2002.sia262_2013.gui;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;

import com.dradaren.anco2002.ADefines;
import com.dradaren.anco2002.AFocusListener;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.AProperties.gui.APropertiesMiscPanel;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * The module's part of the user defaults in the settings window: gamma s of ZEUS (field 100), a
 * value that holds for the whole project (Dmax, the other one, is in the load panel above it).
 */
public class PropertiesMiscPanel extends APropertiesMiscPanel
{
  private final JLabel mLabelGammaSZeus = new JLabel();
  private final AInputField mFieldGammaSZeus = new AInputField(0.0, 5, "#0.00");

  public PropertiesMiscPanel(AProperties pProperties) throws Exception
  {
    // Set before setFields reads the gamma s value from it.
    mProperties = pProperties;
    initComponents();
    textInit();
    setFields();
  }

  protected void initComponents() throws Exception
  {
    mFieldGammaSZeus.setFieldID(ADefines.FOCUS_PROPERTIES_GAMMAS_ZEUS);
    // Any number of rows in two columns, label and field, with 5 px across and 2 px between rows.
    setLayout(new GridLayout(0, 2, 5, 2));
    setBorder(new EmptyBorder(0, 10, 0, 10));
    add(mLabelGammaSZeus);
    add(mFieldGammaSZeus);
  }

  public void textInit()
  {
    mLabelGammaSZeus.setText(ATextResource.getText("sia262_2013.misc.gamma_s_zeus"));
  }

  public void addFocusListener(AFocusListener pFocusListener)
  {
    // A null listener is ignored.
    if (pFocusListener != null)
    {
      pFocusListener.addComponent(mFieldGammaSZeus);
    }
  }

  /**
   * The panel has no combo boxes, so there is nothing to register.
   */
  public void addActionListener(ALibPropertiesActionListener pActionListener)
  {
  }

  public void setFields()
  {
    mFieldGammaSZeus.setValue(mProperties.getGammaSZeus());
  }

  public void getFields()
  {
    mProperties.setGammaSZeus(mFieldGammaSZeus.getDoubleValue());
  }
}
