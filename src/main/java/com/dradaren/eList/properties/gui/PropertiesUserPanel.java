/*
 * Shows a settings panel with two labelled checkboxes that mirror two boolean flags of the
 * customer-specific properties object. The constructor tags each checkbox with an action code from
 * PropertyKeys and adds the label and checkbox rows through the inherited layout helpers.
 * setFields copies the stored flags into the checkboxes and getFields writes the current
 * selections back. addActionListener attaches one listener to both boxes, and textInit fills all
 * visible texts from the text resource.
 */
package com.dradaren.eList.properties.gui;

import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.properties.control.ALibPropertiesActionListener;
import ch.aliter.jALib.properties.control.ALibPropertiesFocusListener;
import ch.mbh.eList.properties.gui.ACustomerPropertyComponents;

import com.dradaren.eList.properties.dao.Properties;
import com.dradaren.eList.properties.utils.PropertyKeys;
import com.dradaren.ironList.properties.dao.AProperties;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class PropertiesUserPanel extends ACustomerPropertyComponents {
  private static final String LABEL_BARON_K_KEY = "LABEL_PROPERTIES_TITLE_USE_BARON_K";
  private static final String CHECKBOX_BARON_K_KEY = "LABEL_PROPERTIES_CHECKBOX_USE_BARON_K";
  private static final String LABEL_SEC_POSITION_KEY = "LABEL_PROPERTIES_TITLE_SECONDARY_POSITION";
  private static final String CHECKBOX_SEC_POSITION_KEY = "LABEL_PROPERTIES_CHECKBOX_SECONDARY_POSITION";

  private JLabel mLabelUseBaronK = new JLabel();
  private JCheckBox mCheckBoxUseBaronK = new JCheckBox();
  private JLabel mLabelSecPosition = new JLabel();
  private JCheckBox mCheckBoxSecPosition = new JCheckBox();

  public PropertiesUserPanel() {
    super();

    // The int key becomes the action command string, so one shared listener can tell the boxes
    // apart, e.g. "1001" for this box and "1002" for the other.
    mCheckBoxUseBaronK.setActionCommand(String.valueOf(PropertyKeys.ACTION_PROPERTIES_USER_USE_BARON_K));
    mCheckBoxSecPosition.setActionCommand(String.valueOf(PropertyKeys.ACTION_PROPERTIES_USER_SECONDARY_POSITION));

    // The inherited clear() runs before any row is added, and each label is added directly before
    // its checkbox, so the rows appear in this order.
    clear();
    addLabel(mLabelUseBaronK);
    addComponent(mCheckBoxUseBaronK);
    addLabel(mLabelSecPosition);
    addComponent(mCheckBoxSecPosition);
  }

  public void getFields(AProperties pProperties) {
    // The cast requires the customer properties to be this package's Properties type; any other
    // type throws ClassCastException before either flag is written.
    Properties p = (Properties) pProperties.getCustomerProperties();

    p.setUseBaronK(mCheckBoxUseBaronK.isSelected());
    p.setSecondaryPositionValid(mCheckBoxSecPosition.isSelected());
  }

  public void setFields(AProperties pProperties) {
    Properties p = (Properties) pProperties.getCustomerProperties();

    mCheckBoxUseBaronK.setSelected(p.useBaronK());
    mCheckBoxSecPosition.setSelected(p.isSecondaryPositionValid());
  }

  public void addActionListener(ALibPropertiesActionListener pActionListener) {
    mCheckBoxUseBaronK.addActionListener(pActionListener);
    mCheckBoxSecPosition.addActionListener(pActionListener);
  }

  /**
   * Registers nothing, so checkbox changes reach listeners only through addActionListener.
   */
  public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
  }

  /**
   * The components are created without text, so they stay blank until this method has run.
   */
  public void textInit() {
    mLabelUseBaronK.setText(ATextResource.getText(LABEL_BARON_K_KEY));
    mCheckBoxUseBaronK.setText(ATextResource.getText(CHECKBOX_BARON_K_KEY));
    mLabelSecPosition.setText(ATextResource.getText(LABEL_SEC_POSITION_KEY));
    mCheckBoxSecPosition.setText(ATextResource.getText(CHECKBOX_SEC_POSITION_KEY));
  }
}
