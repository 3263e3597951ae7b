/*
 * Displays the outcome of a tube calculation: product counts and descriptions for top and bottom,
 * bending limit messages, a free message, numeric result fields and resistance values. The
 * constructor registers the panel globally, builds it and clears it. setFields(CalculationResult)
 * first calls setFields() to add the result view under the card name "RESULTS" and reload texts,
 * then fills every label from the result's field map. When the result has two solutions, a
 * solutions panel is also added under that card name before mCardLayout shows "RESULTS". Label
 * captions come from ATextResource keys, and setResistanceFields is rerun wherever captions or
 * amounts change.
 */
package com.dradaren.ancotube.gui;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.ATextResource;
import ch.aliter.jALib.ATrace;
import ch.aliter.jALib.project.control.ALibFocusListener;

import com.dradaren.ancotube.calculation.CalculationResult;
import com.dradaren.ancotube.database.TubePosition;
import com.dradaren.ancotube.util.AGlobalGlobals;

import java.awt.Font;
import java.util.Map;

public class TubeResultsPanel extends AGlobalResultsPanel implements I_GlobalPanel {

  /**
   * Constructor
   * @param pPosition TubePosition
   */
  public TubeResultsPanel(TubePosition pPosition, TubeController model) {
    super();
    try {
      // Registration happens before building, so the global reference points at this panel even if
      // a later step throws and is only logged.
      AGlobalGlobals.setResultsPanel(this);
      initComponents(model);
      build();
      clearResultPanel();
    }
    catch (Exception ex) {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  /**
   * setFields
   */
  public void setFields() {
    // Adds the result view under the card name "RESULTS" every time, before textInit reloads
    // captions.
    jPanelResult.add(getResultViewPanel(), "RESULTS");
    textInit();
  }

  /**
   * setFields
   * @param result CalculationResult
   */
  public void setFields(CalculationResult result) {
    // Runs textInit through setFields(), so jLabelBiege first gets its caption text and is
    // overwritten below when the result has a bending value.
    setFields();

    Map<String, String> fieldList = result.getFieldList();
    // Counts are shown as a prefix, e.g. a count of "2" becomes "2 x " ahead of the product
    // description; the same text goes to the solution view's labels.
    jLabelResultProductTopAmount.setText(fieldList.get(CalculationResult.FIELD_TUBE_COUNT_TOP) + " x ");
    jLabelResultProductTop.setText( fieldList.get(CalculationResult.FIELD_PROD_DESC_TOP));
    jLabelSolutionResultProductTopAmount.setText(fieldList.get(CalculationResult.FIELD_TUBE_COUNT_TOP) + " x ");
    jLabelSolutionResultProductTop.setText( fieldList.get(CalculationResult.FIELD_PROD_DESC_TOP));

    jLabelResultProductBottomAmount.setText(fieldList.get(CalculationResult.FIELD_TUBE_COUNT_BOTTOM) + " x ");
    jLabelResultProductBottom.setText( fieldList.get(CalculationResult.FIELD_PROD_DESC_BOTTOM));
    jLabelSolutionResultProductBottomAmount.setText(fieldList.get(CalculationResult.FIELD_TUBE_COUNT_BOTTOM) + " x ");
    jLabelSolutionResultProductBottom.setText( fieldList.get(CalculationResult.FIELD_PROD_DESC_BOTTOM));

    // The four bending messages are looked at only when the main bending value exists; otherwise
    // all five bending labels are hidden together.
    if (fieldList.get(CalculationResult.FIELD_BIEGE) != null) {
      jLabelBiege.setText( fieldList.get(CalculationResult.FIELD_BIEGE));
      jLabelBiege.setVisible(true);

      if (fieldList.get(CalculationResult.FIELD_BIEGE1_MSG) != null) {
        String txt = fieldList.get(CalculationResult.FIELD_BIEGE1_MSG);
        // Keeps the label's font name and style but sets the size to 10.
        jLabelBiege1.setFont(new Font(jLabelBiege1.getFont().getFontName(), jLabelBiege1.getFont().getStyle(), 10));
        jLabelBiege1.setText(txt);
        jLabelBiege1.setVisible(true);
      }
      else {
        jLabelBiege1.setVisible(false);
      }

      if (fieldList.get(CalculationResult.FIELD_BIEGE2_MSG) != null) {
        String txt = fieldList.get(CalculationResult.FIELD_BIEGE2_MSG);
        jLabelBiege2.setFont(new Font(jLabelBiege2.getFont().getFontName(), jLabelBiege2.getFont().getStyle(), 10));
        jLabelBiege2.setText(txt);
        jLabelBiege2.setVisible(true);
      }
      else {
        jLabelBiege2.setVisible(false);
      }

      if (fieldList.get(CalculationResult.FIELD_BIEGE3_MSG) != null) {
        String txt = fieldList.get(CalculationResult.FIELD_BIEGE3_MSG);
        jLabelBiege3.setFont(new Font(jLabelBiege3.getFont().getFontName(), jLabelBiege3.getFont().getStyle(), 10));
        jLabelBiege3.setText(txt);
        jLabelBiege3.setVisible(true);
      }
      else {
        jLabelBiege3.setVisible(false);
      }

      if (fieldList.get(CalculationResult.FIELD_BIEGE4_MSG) != null) {
        String txt = fieldList.get(CalculationResult.FIELD_BIEGE4_MSG);
        jLabelBiege4.setFont(new Font(jLabelBiege4.getFont().getFontName(), jLabelBiege4.getFont().getStyle(), 10));
        jLabelBiege4.setText(txt);
        jLabelBiege4.setVisible(true);
      }
      else {
        jLabelBiege4.setVisible(false);
      }
    }
    else {
      jLabelBiege.setVisible(false);
      jLabelBiege1.setVisible(false);
      jLabelBiege2.setVisible(false);
      jLabelBiege3.setVisible(false);
      jLabelBiege4.setVisible(false);
    }

    if (fieldList.get(CalculationResult.FIELD_MESSAGE) != null) {
      String txt = fieldList.get(CalculationResult.FIELD_MESSAGE);
      jTextAreaMessage.setText(txt);
      jTextAreaMessage.setVisible(true);
    }
    else {
      jTextAreaMessage.setVisible(false);
    }

    // Takes the solution description from the global project node, cast to TubePosition, and adds
    // the solutions panel under the same card name "RESULTS" as the result view.
    if (result.hasTwoSolutions()) {
      TubePosition position = (TubePosition) ALibGlobals.getProjectNode();
      setSolutionDescription(position.getSolutionDescription());
      jPanelResult.add(getSolutionsPanel(), "RESULTS");
    }
    else {
      // A single-solution result resets the description to an empty string.
      setSolutionDescription("");
    }
    aInputFieldResult1.setValue(fieldList.get(CalculationResult.FIELD_HEIGTH_Y));
    aInputFieldResult2.setValue(fieldList.get(CalculationResult.FIELD_AUS_MIN_Y));
    aInputFieldResult3.setValue(fieldList.get(CalculationResult.FIELD_AUS_MIN_AU));
    aInputFieldResult4.setValue(fieldList.get(CalculationResult.FIELD_AUS_MIN_Statik));

    // Joins a bending value and its reduced value, e.g. "3.1" and "2.8" give "3.1 / 2.8"; a
    // missing map entry appears as "null" in the text.
    aInputFieldResult5.setValue( fieldList.get(CalculationResult.FIELD_BIEGE1) + " / " +
                                fieldList.get(CalculationResult.FIELD_BIEGE_RED1));
    aInputFieldResult6.setValue( fieldList.get(CalculationResult.FIELD_BIEGE2) + " / " +
                                fieldList.get(CalculationResult.FIELD_BIEGE_RED2));
    aInputFieldResult7.setValue( fieldList.get(CalculationResult.FIELD_BIEGE3) + " / " +
                                fieldList.get(CalculationResult.FIELD_BIEGE_RED3));
    aInputFieldResult8.setValue( fieldList.get(CalculationResult.FIELD_BIEGE4) + " / " +
                                fieldList.get(CalculationResult.FIELD_BIEGE_RED4));
    jCheckBoxSwitchResultView.setSelected(true);
    // Recomputes layout after the panels were added above, before the card is shown.
    jPanelResult.validate();

    mCardLayout.show(jPanelResult, "RESULTS");
    setResistanceAmounts(result);
  }

  /**
   * textInit
   */
  public void textInit() {
    jLabelSchub.setText(ATextResource.getText("MSG_SCHUB_LIMIT"));
    jLabelSolutionSchub.setText(ATextResource.getText("MSG_SCHUB_LIMIT"));
    jLabelBiege.setText(ATextResource.getText("MSG_BIEGE_LIMIT"));
    jLabelTubeProductTop.setText(ATextResource.getText("LABEL_TUBE_PROD_TOP"));
    jLabelSolutionTubeProductTop.setText(ATextResource.getText("LABEL_TUBE_PROD_TOP"));
    jLabelTubeProductBottom.setText(ATextResource.getText("LABEL_TUBE_PROD_BOTTOM"));
    jLabelSolutionTubeProductBottom.setText(ATextResource.getText("LABEL_TUBE_PROD_BOTTOM"));
    jTextAreaSolutionWithAncoTube.setText(ATextResource.getText("MESSAGE_SOLUTION_WITH_ANCOTUBE"));
    jTextAreaSolutionWithoutAncoTube.setText(ATextResource.getText("MESSAGE_SOLUTION_WITHOUT_ANCOTUBE"));
    jLabelSolutionMessage.setText(ATextResource.getText("MESSAGE_NO_ANCOTUBE_NEEDED"));
    setResistanceFields();
  }

  /**
   * Formats each resistance as "vRd = <value> kN/m'", e.g. "45.0" becomes "vRd = 45.0 kN/m'", then
   * refreshes the captions.
   */
  public void setResistanceAmounts(CalculationResult result) {
    Map<String, String> fieldList = result.getFieldList();
    jLabelResistanceOA_Amount.setText("vRd = " + fieldList.get(CalculationResult.FIELD_WID_OA) + " kN/m'");
    jLabelResistanceMA_oTube_Amount.setText("vRd = " + fieldList.get(CalculationResult.FIELD_WID_MA_O_TUBE) + " kN/m'");
    jLabelResistanceMA_mTube_Amount.setText("vRd = " + fieldList.get(CalculationResult.FIELD_WID_MA_M_TUBE) + " kN/m'");

    setResistanceFields();
  }

  /**
   * Loads only the caption texts; the amount labels are set in setResistanceAmounts.
   */
  public void setResistanceFields() {
    jLabelResistance.setText(ATextResource.getText("LABEL_RESISTANCE"));
    jLabelResistanceOA.setText(ATextResource.getText("LABEL_RESISTANCE_OA"));
    jLabelResistanceMA_oTube.setText(ATextResource.getText("LABEL_RESISTANCE_MA_O_TUBE"));
    jLabelResistanceMA_mTube.setText(ATextResource.getText("LABEL_RESISTANCE_MA_M_TUBE"));
  }

  /**
   * Overridden with an empty body, so a listener passed here is not registered.
   */
  public void addFocusListener(ALibFocusListener listener) {
  }
}
