/*
 * Shows a calculation position's name and its save and calculate buttons in either a narrow
 * compressed panel or a wider expanded panel, switching between them on request. Each view has its
 * own copies of the name field and the calculate and save buttons, so getExpandedPanel and
 * getCompressedPanel build their panel once and, on later calls, copy the other view's
 * calculate-enabled state and name text across. mIsCompressed records the view last requested and
 * decides which button becomes the default and which name field getFields reads. setFields pushes
 * the model's position name into both fields, while getFields writes the active field back to the
 * project node.
 */
package com.dradaren.ancotube.gui;

import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.project.gui.AGlobalPositionPanel;
import ch.aliter.jALib.project.gui.I_PositionPanel;

import com.dradaren.ancotube.util.ADefines;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class TubePositionPanel extends AGlobalPositionPanel implements I_PositionPanel, ADefines {

  /**
   * Constructor
   * @param model TubeController
   */
  public TubePositionPanel(TubeController model) {
    super(model);
    // An exception from initComponents is only printed and logged, so the panel is still
    // constructed and may have components that were never set up.
    try {
      initComponents();
    }
    catch (Exception ex) {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  /**
   * textInit
   */
  public void textInit() {
    super.textInit();
  }

  /**
   * setDefaultButton
   */
  public void setDefaultButton() {
    // Follows mIsCompressed, so the result depends on which of getExpandedPanel or
    // getCompressedPanel ran last.
    if (mIsCompressed) {
      setDefaultButton(mCompressedButtonCalculate);
    } else {
      setDefaultButton(mExpandedButtonCalculate);
    }
  }

  public void setButtonNewEnabled(boolean pIsEnabled) {
    if (mIsCompressed) {
      mCompressedButtonSaveNew.setEnabled(pIsEnabled);
    } else {
      mExpandedButtonSaveNew.setEnabled(pIsEnabled);
    }
  }

  /**
   * getExpandedPanel
   */
  public JPanel getExpandedPanel() {
    // Set before anything else so getFields and setDefaultButton already treat the expanded view
    // as active.
    mIsCompressed = false;
    if (mExpandetPanel == null) {
      mExpandetPanel = buildExpandedPanel();
      // Only the first build of the expanded view refreshes texts; the compressed build does not
      // call textInit.
      textInit();
    } else {
      // On reuse the two calculate buttons are separate components, so the enabled state chosen
      // while the compressed view was shown is carried over here.
      mExpandedButtonCalculate.setEnabled(mCompressedButtonCalculate.isEnabled());
    }
    // Copies the name typed in the compressed field, so switching views keeps the user's entry.
    mExpandedInputFieldPositionName.setText(mCompressedInputFieldPositionName.getText());
    setDefaultButton(mExpandedButtonCalculate);
    return (mExpandetPanel);


  }

  /**
   * getCompressedPanel
   */
  public JPanel getCompressedPanel() {
    mIsCompressed = true;
    if (mCompressedPanel == null) {
      mCompressedPanel = buildCompressedPanel();
    } else {
      mCompressedButtonCalculate.setEnabled(mExpandedButtonCalculate.isEnabled());
    }
    mCompressedInputFieldPositionName.setText(mExpandedInputFieldPositionName.getText());
    setDefaultButton(mCompressedButtonCalculate);
    return (mCompressedPanel);
  }

  /**
   * buildCompressedPanel
   */
  protected JPanel buildCompressedPanel() {
    // Preferred width in pixels for all three compressed components, so they line up in the single
    // 23dlu column.
    final int width = 24;

    mCompressedInputFieldPositionName.setHorizontalAlignment(JTextField.LEFT);
    mCompressedInputFieldPositionName.setPreferredSize(new Dimension(width, 20));
    mCompressedButtonSaveNew.setBorderPainted(false);
    mCompressedButtonSaveNew.setPreferredSize(new Dimension(width, 32));
    mCompressedButtonCalculate.setBorderPainted(false);
    mCompressedButtonCalculate.setPreferredSize(new Dimension(width, 32));

    // Column 1 and rows 1 and 3 are zero or thin spacers; components sit in column 2 at rows 2, 6
    // and 8, and row 4 stays empty.
    FormLayout layout = new FormLayout(
        "0dlu, 23dlu",
        "0dlu, pref, 1dlu, pref, 2dlu, pref, 10dlu, pref, 10dlu");
    PanelBuilder builder = new PanelBuilder(layout);
    CellConstraints cc = new CellConstraints();

    builder.add(mCompressedInputFieldPositionName, cc.xy(2, 2));
    builder.add(mCompressedButtonSaveNew, cc.xy(2, 6));
    builder.add(mCompressedButtonCalculate, cc.xy(2, 8));

    return (builder.getPanel());

  }

  /**
   * buildExpandedPanel
   */
  protected JPanel buildExpandedPanel() {

    mExpandedInputFieldPositionName.setHorizontalAlignment(JTextField.RIGHT);

    mExpandedButtonSaveNew.setPreferredSize( (new Dimension( -1, 50)));
    mExpandedButtonSaveNew.setRolloverEnabled(false);

    mExpandedButtonCalculate.setFont(new Font("Dialog", Font.BOLD, 12));
    mExpandedButtonCalculate.setPreferredSize(new Dimension( -1, 50));
    mExpandedButtonCalculate.setMargin(new Insets(1, 1, 1, 1));
    mExpandedButtonCalculate.setRolloverEnabled(false);

    // Label goes in column 1 and the name field in column 3 with a 25dlu gap; the three buttons
    // span all three columns on rows 6, 8 and 10.
    FormLayout layout = new FormLayout(
        "pref, 25dlu, pref",
        "0dlu, pref, 1dlu, pref, 10dlu, pref, 2dlu, pref, 2dlu, pref");
    PanelBuilder builder = new PanelBuilder(layout);
    CellConstraints cc = new CellConstraints();

    builder.add(mLabelPositionName, cc.xy(1, 2));
    builder.add(mExpandedInputFieldPositionName, cc.xy(3, 2));
    builder.add(mButtonDelete, cc.xywh(1, 6, 3, 1));
    builder.add(mExpandedButtonSaveNew, cc.xywh(1, 8, 3, 1));
    builder.add(mExpandedButtonCalculate, cc.xywh(1, 10, 3, 1));

    return (builder.getPanel());
  }

  /**
   * setFields
   */
  public void setFields() {
    if (model.getPosition() != null) {
      String positionName = model.getPosition().getNewPositionName();
      // Writes only when the text differs; if getNewPositionName returns null, equals is false and
      // setValue is called with null.
      if (!mExpandedInputFieldPositionName.getText().equals(positionName)) {
        mExpandedInputFieldPositionName.setValue(model.getPosition().getNewPositionName());
      }
      if (!mCompressedInputFieldPositionName.getText().equals(positionName)) {
        mCompressedInputFieldPositionName.setValue(model.getPosition().getNewPositionName());
      }
    }
  }

  /**
   * getFields
   */
  public void getFields() {
    if (model.getProjectNode() != null) {
      // Reads whichever name field belongs to the view last requested, so the other view's field
      // may hold older text.
      if (mIsCompressed) {
        model.getProjectNode().setNewPositionName(mCompressedInputFieldPositionName.getText());
      }
      else {
        model.getProjectNode().setNewPositionName(mExpandedInputFieldPositionName.getText());
      }
    }
  }

}
