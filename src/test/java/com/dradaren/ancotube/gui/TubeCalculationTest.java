package com.dradaren.ancotube.gui;

import static com.dradaren.RunningProgram.button;
import static com.dradaren.RunningProgram.click;
import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.RunningProgram.shownLabels;
import static com.dradaren.ancotube.RunningAncoTube.button;
import static com.dradaren.ancotube.RunningAncoTube.enter;
import static com.dradaren.ancotube.RunningAncoTube.field;
import static com.dradaren.ancotube.RunningAncoTube.frame;
import static com.dradaren.ancotube.RunningAncoTube.openingButton;
import static com.dradaren.ancotube.RunningAncoTube.position;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ATextResource;

import com.dradaren.RunningProgram;
import com.dradaren.ancotube.RunningAncoTube;
import com.dradaren.ancotube.command.ACommandDmax;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A position entered in the panels (slab 300 mm, covers 25 mm, bars 20/150: the defaults) and
 * calculated with the Calculate button; what the results panel shows.
 */
class TubeCalculationTest
{
  private static final List<String> PRODUCTS_1M = List.of("Upper elements", "4 x", "AT-TO 245", "Lower elements",
      "2 x", "AT-TU 245 - 28");

  @TempDir
  static Path sHome;

  @BeforeAll
  static void startProgram() throws Exception
  {
    RunningAncoTube.start(sHome);
  }

  /**
   * Round opening 120 mm over 1 m: 4 upper and 2 lower anchors of the 245 mm row; the opening
   * lowers the resistance without ancoTUBE from 161 to 82 kN/m, ancoTUBE restores it.
   */
  @Test
  void roundOpeningGivesProductsCountsAndResistances() throws Exception
  {
    calculateRoundOpening("120");

    assertEquals(results(PRODUCTS_1M, "161", "82", "161"), shownResults());
  }

  /**
   * Rectangular opening 100 x 80 mm: the panel asks for width and height instead of the diameter;
   * same products, resistance without ancoTUBE 109 kN/m.
   */
  @Test
  void rectangularOpeningGivesProductsCountsAndResistances() throws Exception
  {
    click(openingButton("TOOLTIP_AUSSPARUNG_SQUARE"));
    assertEquals(List.of(false, true, true), onEdt(() -> List.of(field("AUS").isShowing(), field("H").isShowing(),
        field("B").isShowing())));
    enter("L", "1.0");
    enter("H", "80");
    enter("B", "100");
    click(button("BUTTON_CALCULATE"));

    assertEquals(3, position().getAussparungsType().aussparungsTyp);
    assertEquals(results(PRODUCTS_1M, "161", "109", "161"), shownResults());
  }

  /**
   * Two rectangular openings 100 x 80 mm: twice the elements; as for one opening, the resistance
   * without ancoTUBE is reduced by the height h, to 109 kN/m.
   */
  @Test
  void twoRectangularOpeningsReduceTheResistanceByTheirHeight() throws Exception
  {
    click(openingButton("TOOLTIP_AUSSPARUNG_SQUARE2"));
    enter("L", "1.0");
    enter("H", "80");
    enter("B", "100");
    click(button("BUTTON_CALCULATE"));

    assertEquals(4, position().getAussparungsType().aussparungsTyp);
    assertEquals(results(List.of("Upper elements", "8 x", "AT-TO 245", "Lower elements", "4 x", "AT-TU 245 - 28"),
        "161", "109", "161"), shownResults());
  }

  /**
   * Dmax 150 mm typed and confirmed with OK (Enter) while still in the field is taken as 100 mm,
   * the largest aggregate the dialog allows.
   */
  @Test
  void dmaxAbove100IsTakenAs100() throws Exception
  {
    calculateRoundOpening("120");

    setDmax("150");
    int dmax = position().getDmax();
    setDmax("32");
    assertEquals(100, dmax);
  }

  /**
   * A round opening of 40 mm needs no ancoTUBE: the results offer two solutions; the user's choice
   * "with ancoTUBE" recalculates and shows the products, "without" shows the note again.
   */
  @Test
  void smallOpeningOffersTheSolutionsWithAndWithoutAncoTube() throws Exception
  {
    calculateRoundOpening("40");
    List<String> withoutAncoTube = List.of("Results", ATextResource.getText("MESSAGE_NO_ANCOTUBE_NEEDED"));
    assertEquals(withoutAncoTube, shownResults());
    assertTrue(position().hasTwoSolutions());

    TubeResultsPanel resultsPanel = onEdt(() -> find(frame(), TubeResultsPanel.class, c -> true));
    click(onEdt(resultsPanel::getRadioButtonWithAncoTube));
    assertTrue(position().isSolutionWithAncotube());
    List<String> withAncoTube = new ArrayList<String>(List.of("Results"));
    withAncoTube.addAll(PRODUCTS_1M);
    withAncoTube.add("Shear resistance");
    assertEquals(withAncoTube, shownResults());

    click(onEdt(resultsPanel::getRadioButtonWithoutAncoTube));
    assertFalse(position().isSolutionWithAncotube());
    assertEquals(withoutAncoTube, shownResults());
  }

  /**
   * Dmax (tool bar, DmaxDialog): a finer aggregate (16 mm instead of 32 mm) lowers the
   * resistances shown, and 32 mm brings them back.
   */
  @Test
  void dmaxChangesTheResistances() throws Exception
  {
    calculateRoundOpening("120");

    setDmax("16");
    assertEquals(16, position().getDmax());
    assertEquals(results(PRODUCTS_1M, "138", "70", "138"), shownResults());
    setDmax("32");
    assertEquals(results(PRODUCTS_1M, "161", "82", "161"), shownResults());
  }

  /** A results panel built for the position switches to the result view with its check box. */
  @Test
  void resultsPanelOfThePositionSwitchesToTheResultView() throws Exception
  {
    calculateRoundOpening("120");
    AGlobalResultsPanel panel = onEdt(() -> new AGlobalResultsPanel(position()));

    click(panel.jCheckBoxSwitchResultView);
    assertTrue(onEdt(() -> panel.getResultViewPanel().isVisible()));
  }

  /** The user chooses the round opening, enters 1 m and the diameter and clicks Calculate. */
  private static void calculateRoundOpening(String pDiameter) throws Exception
  {
    click(openingButton("TOOLTIP_AUSSPARUNG_ROUND"));
    enter("L", "1.0");
    enter("AUS", pDiameter);
    click(button("BUTTON_CALCULATE"));
  }

  /** The user opens the Dmax dialog from the tool bar, types the value and presses OK. */
  private static void setDmax(String pDmax) throws Exception
  {
    AbstractButton toolBarButton = (AbstractButton) ACommandDmax.getInstance().getComponent();
    RunningProgram.startLater(toolBarButton::doClick); // the dialog is modal
    DmaxDialog dialog = RunningProgram.shownWindow(DmaxDialog.class);
    onEdt(() -> {
      find(dialog, AInputField.class, c -> true).setText(pDmax);
      button(dialog, "OK").doClick();
    });
    RunningProgram.waitUntil(() -> !dialog.isShowing(), "Dmax dialog closed");
  }

  private static List<String> shownResults() throws Exception
  {
    return shownLabels(onEdt(() -> find(frame(), TubeResultsPanel.class, c -> true)));
  }

  /** The result labels: products, then the resistances without opening, without and with ancoTUBE. */
  private static List<String> results(List<String> pProducts, String pWithoutOpening, String pWithoutAncoTube,
      String pWithAncoTube)
  {
    List<String> labels = new ArrayList<String>(List.of("Results"));
    labels.addAll(pProducts);
    labels.addAll(List.of("Shear resistance", "vRd (SIA 262:2013)", "without opening",
        "vRd = " + pWithoutOpening + " kN/m'", "opening, no ancoTUBE", "vRd = " + pWithoutAncoTube + " kN/m'",
        "opening with ancoTUBE", "vRd = " + pWithAncoTube + " kN/m'"));
    return labels;
  }
}
