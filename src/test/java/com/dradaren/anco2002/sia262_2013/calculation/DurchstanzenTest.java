package com.dradaren.anco2002.sia262_2013.calculation;

import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.AInputField;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.ACalculation.ACalculation;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUSGroundPlan;
import com.dradaren.anco2002.commands.ACommandAnchorDiameter;
import com.dradaren.anco2002.commands.ACommandCalculate;
import com.dradaren.anco2002.commands.ACommandResultSolutionNoReinforcement;
import com.dradaren.anco2002.commands.ACommandResultSolutionReinforcement;
import com.dradaren.anco2002.commands.AToolBarCommandChangeMountingDirection;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.gui.AReinforcementDialog;
import com.dradaren.anco2002.gui.AReinforcementListWindow;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoplus.Endbemessung;

import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The punching check of SIA 262:2013 in the final design program (approach level 2): the position
 * of the program gets its values through its setters (the module's panels are empty) and is
 * calculated with the Calculate button. Slab of all cases: 300 mm, d = 260 mm, C25/30 (tau_cd =
 * 1.0, fcd = 16.5, fbd = 2.4), B500B (fsd = 435), Dmax 32, rs = 1320 mm, msd = 120 kNm/m, column
 * B x D = 300 x 400 mm.
 */
class DurchstanzenTest
{
  @TempDir
  static Path sHome;

  private static AMainFrameGUI sFrame;

  @BeforeAll
  static void start() throws Exception
  {
    sFrame = RunningAnco2002.start(Endbemessung::main, sHome);
  }

  /**
   * Inner column, rho = 1.0 %, ke = 0.9, Vd = 1000 kN. By hand: u = 2 (300 + 400) + pi 260 = 2216.8
   * mm; mRd = 0.01 435 260^2 (1 - 0.01 435 / 33) = 255.30 kNm/m; psi = 1.5 1320 / 260 435 / 205000
   * (120 / 255.30)^1.5 = 0.005207; kg = 48 / 48 = 1; kr = 1 / (0.45 + 0.18 0.005207 260) = 1.4415;
   * VRd,c = 1.4415 1.0 260 0.9 2216.8 = 747.8 kN < Vd; VRd,max = 2 kr ... = 1495.5 kN. The anchors
   * carry max(Vd - VRd,c, Vd / 2) = 500 kN: first anchor at 95 mm, spacing 150 mm, 2 anchors in
   * 0.35 dv .. dv. The points of the corner products d/2 out on the diagonals stand 300 + 260 /
   * sqrt 2 = 483.8 and 583.8 mm apart along the sides, so one product on each side keeps them at
   * most 1.5 d = 390 mm apart: eight products. 14-mm anchors, sigma_sd = 205000 0.005207 / 6 (1 +
   * 2.4 / 435 260 / 14) = 196.2 N/mm2, give VRd,s = 16 153.9 0.9 196.2 = 434.8 kN < Vd / 2; 16-mm,
   * sigma_sd = 193.9 N/mm2, VRd,s = 16 201.1 0.9 193.9 = 561.5 kN and min(VRd,c + VRd,s, 2 VRd,s)
   * = 1123.0 kN >= Vd: 8 x ND2-0245 (h = 300 - 2 x 25, to 245), shown as 1123.0 / ke = 1247.8.
   */
  @Test
  void innerColumnAfterTheNorm() throws Exception
  {
    APosition position = calculate("LAGE_INNEN", 1.0, 0.9, 1000);

    assertEquals(2216.8, position.getUI(), 1.0);
    assertEquals(0.005207, position.getPsi(), 0.000005);
    assertEquals(1.4415, position.getKr(), 0.0005);
    assertEquals(747.8, position.getQRmaxOhne() * 0.9, 1.0);
    assertEquals(1495.5, position.getVRdMax(), 1.0);
    assertEquals("ND2-0245", position.getAncoPlusTyp("static_g"));
    assertEquals(8, position.getAncoPlusAnzahl("static_g"));
    assertEquals(561.5, position.getVRdsTot() * 0.9, 1.0);
    assertEquals(1248, position.getQRmaxMit(), 2);
    assertTrue(position.getQRmaxUa() >= 1000 / 0.9, "outer control section carries Vd");
    assertEquals("O:", position.getMessageType());
  }

  /**
   * Edge 100 mm below the column: the perimeter runs to the edge perpendicular to it, u = D + 2 B +
   * pi dv / 2 + 2 RB = 400 + 600 + 408.4 + 200 = 1608.4 mm (the cut full perimeter would be 1636.5).
   * Corner with RB = 100, RD = 150: u = D + B + pi dv / 4 + RB + RD = 1154.2 mm.
   */
  @Test
  void edgeAndCornerReduceThePerimeter() throws Exception
  {
    APosition edge = calculate("LAGE_RAND", 1.0, 0.7, 600);
    assertEquals(1608.4, edge.getUI(), 1.0);
    assertTrue(edge.getAncoPlusAnzahl("static_g") > 0);

    APosition corner = calculate("LAGE_ECK", 1.0, 0.65, 400);
    assertEquals(1154.2, corner.getUI(), 1.0);
    assertTrue(corner.getAncoPlusAnzahl("static_g") > 0);
  }

  /**
   * Round inner column, diameter 450 mm (slab and values of innerColumnAfterTheNorm): the circle at
   * dv/2, u = pi (450 + 260) = 2230.5 mm; VRd,c = 1.4415 1.0 260 0.9 2230.5 = 752.4 kN < Vd. The
   * products radial on it at most 1.5 d = 390 mm apart: 2 angle steps on the quarter (pi / 2 (225 +
   * 130) / 390 = 1.43), 4 x 2 + 2 = 10 products 36 degrees apart, 2 anchors each in 0.35 dv .. dv;
   * 12-mm anchors give 20 113.1 0.9 199.2 = 405 kN < Vd / 2, 14-mm 20 153.9 0.9 196.1 = 543.5 kN:
   * 10 x NC2-0245. The position stays a round column.
   */
  @Test
  void roundInnerColumnAfterTheNorm() throws Exception
  {
    APosition position = enter("LAGE_INNEN", 1.0, 0.9, 1000);
    onEdt(() -> {
      position.setForm("FORM_RUND");
      position.setDeff(450);
    });
    RunningProgram.click(calculateButton());

    assertEquals(List.of("FORM_RUND", "LAGE_INNEN"), List.of(position.getForm(), position.getLage()));
    assertEquals(2230.5, position.getUI(), 1.0);
    assertEquals(752.4, position.getQRmaxOhne() * 0.9, 1.0);
    assertEquals("NC2-0245", position.getAncoPlusTyp("static_g"));
    assertEquals(10, position.getAncoPlusAnzahl("static_g"));
    assertEquals(543.5, position.getVRdsTot() * 0.9, 1.0);
  }

  /**
   * Wall end, b = 600 (along the wall), wall 200 mm thick, ke = 0.75: the perimeter around the end
   * and along both faces up to 1.5 dv = 390 mm from it, u = 2 390 + 200 + pi 260 / 2 = 1388.4 mm;
   * VRd,c = 1.4415 1.0 260 0.75 1388.4 = 390.3 kN, VRd,max = 780.5 kN. Vd = 500 kN: the 2 diagonal
   * products at the end carry too little (4 anchors), with one more on the end face and on each face
   * 10 anchors of 16 mm give VRd,s = 10 201.1 0.75 193.9 = 292.3 kN >= Vd / 2: 5 x ND2-0245.
   */
  @Test
  void wallEndAfterTheNorm() throws Exception
  {
    APosition position = enter("LAGE_WAND", 1.0, 0.75, 500);
    onEdt(() -> {
      position.setBeff(600);
      position.setDeff(200);
    });
    RunningProgram.click(calculateButton());

    assertEquals("LAGE_WAND", position.getLage());
    assertEquals(1388.4, position.getUI(), 1.0);
    assertEquals(390.3, position.getQRmaxOhne(), 1.0);
    assertEquals(780.5, position.getVRdMax(), 1.0);
    assertEquals(List.of("ND2-0245", 5), List.of(position.getAncoPlusTyp("static_g"), position.getAncoPlusAnzahl("static_g")));
    assertEquals(292.3, position.getVRdsTot(), 1.0);
  }

  /**
   * Vd = 600 kN <= VRd,c = 747.8 kN (values of innerColumnAfterTheNorm): the results panel offers
   * two solutions and takes the one with reinforcement, the first layout the search accepts: eight
   * products, 16 anchors of 12 mm, VRd,s = 16 113.1 0.9 199.2 = 324 kN >= Vd / 2 (10 mm: 230 kN),
   * 8 x NB2-0245. Each solution chosen in the panel.
   */
  @Test
  void noReinforcementNeededGivesTwoSolutions() throws Exception
  {
    APosition position = calculate("LAGE_INNEN", 1.0, 0.9, 600);
    List<Object> products = List.of("NB2-0245", 8);
    assertTrue(solution(ACommandResultSolutionReinforcement.class).isSelected());
    assertEquals(products, List.of(position.getAncoPlusTyp("static_g"), position.getAncoPlusAnzahl("static_g")));

    RunningProgram.click(solution(ACommandResultSolutionNoReinforcement.class));
    assertEquals(0, position.getAncoPlusAnzahl("static_g"));
    assertEquals("W:", position.getMessageType());
    assertTrue(position.getMessage().contains("VRd,c = 747 kN"), position.getMessage());
    assertTrue(position.isReinforcementNotNecessary());

    RunningProgram.click(solution(ACommandResultSolutionReinforcement.class));
    assertEquals(products, List.of(position.getAncoPlusTyp("static_g"), position.getAncoPlusAnzahl("static_g")));
    assertEquals("WR:", position.getMessageType());
  }

  /**
   * Column 300 x 300, Vd = 300 kN: the four corner products alone put their points, d/2 out on the
   * diagonals, 300 + 260 / sqrt 2 = 484 mm apart, more than the distance manager's 1.01 1.5 d =
   * 394 mm; with one product on each side they stand 245 mm apart: 8 products, no red distance.
   */
  @Test
  void smallColumnKeepsTheDistances() throws Exception
  {
    APosition position = enter("LAGE_INNEN", 1.0, 0.9, 300);
    onEdt(() -> position.setDeff(300));
    RunningProgram.click(calculateButton());

    assertEquals(8, position.getAncoPlusAnzahl("static_g"));
    assertFalse(onEdt(ACalculation::isRedMeasureRegistered));
  }

  /**
   * Approach level 1 takes rs = 0.22 l from the spans (SIA 262:2013, 4.3.6.4), not rs = 1320 mm:
   * lx = 8000, ly = 4500 give rs = 1760 and 990 mm, psi = 1.5 rs / d fsd / Es = 1.5 1760 / 260
   * 435 / 205000 = 0.02155 and 1.5 990 / 260 435 / 205000 = 0.01212.
   */
  @Test
  void levelOneTakesRsFromTheSpans() throws Exception
  {
    APosition position = enter("LAGE_INNEN", 1.0, 0.9, 600);
    onEdt(() -> {
      position.setApproachLevel(1);
      position.setMaxSpannweiteX(8000);
      position.setMaxSpannweiteY(4500);
      sFrame.updateAll(true);
    });
    RunningProgram.click(calculateButton());

    assertEquals(0.02155, position.getPsi(), 0.00001);
    assertEquals(0.01212, position.getPsiy(), 0.00001);
  }

  /**
   * rho = 2.5 % (the most the concrete allows, so no suggestion): VRd,max = 3.5 tau_cd dv ke u =
   * 3.5 1.0 260 0.9 2216.8 = 1815.6 kN < Vd = 2000 kN: the error with the vendor link.
   */
  @Test
  void beyondVRdMax() throws Exception
  {
    APosition position = calculate("LAGE_INNEN", 2.5, 0.9, 2000);

    assertEquals("E:", position.getMessageType());
    assertTrue(position.getMessage().contains("VRd,max = 1815 kN") && position.getMessage().contains("#Link_BigLoad"),
        position.getMessage());
    assertEquals(0, position.getAncoPlusAnzahl("static_g"));
  }

  /**
   * rho = 0.5 %: mRd = 137.3 kNm/m, psi = 0.01320, kr = 0.9366, VRd,max = 971.7 kN < Vd = 1000 kN.
   * The reinforcement dialog offers a higher ratio; Apply takes it and calculates again.
   */
  @Test
  void suggestionAppliesAReinforcement() throws Exception
  {
    enter("LAGE_INNEN", 0.5, 0.9, 1000);
    JButton calculate = calculateButton();
    RunningProgram.startLater(() -> calculate.doClick());
    AReinforcementDialog dialog = RunningProgram.shownWindow(AReinforcementDialog.class);
    RunningProgram.click(onEdt(() -> RunningProgram.button(dialog, "104")));

    APosition position = sFrame.getPosition();
    RunningProgram.waitUntil(() -> position.getUGx() > 0.5 && position.getUGy() > 0.5, "suggested ratio taken");
    // Apply calculates again after the load panel shows the new ratio; the empty placeholder panel
    // of this branch cannot show it, so the user presses Calculate
    RunningProgram.click(calculate);
    assertTrue(position.getAncoPlusAnzahl("static_g") > 0);
    assertEquals("O:", position.getMessageType());
  }

  /**
   * Column 800 x 800, slab 280, d = 240, C30/37 (tau_cd = 1.1, fcd = 20, fbd = 2.7), rho = 0.80 %,
   * rs = 700, msd = 90, Vd = 2800 kN: psi = 0.003202, kr = 1.6998, u = 3954 mm, VRd,c = 1596.9 kN,
   * VRd,max = 3193.8 kN. Anchors 16 mm (the largest for d = 240) at 85 and 235 mm in 0.35 dv .. dv,
   * sigma_sd = 205000 0.003202 / 6 (1 + 2.7 / 435 240 / 16) = 119.6 N/mm2: 7 products a side (32)
   * give 2 VRd,s = 2 64 201.1 0.9 119.6 = 2770 kN < Vd; one more a side (36) VRd,s = 1558.2 kN,
   * min(VRd,c + VRd,s, 2 VRd,s) = 3116 kN and with the outermost anchors at 535 mm u_out = 7202 mm,
   * VRd,out = 1.6998 1.1 240 0.9 7202 = 2909 kN >= Vd: 36 x ND4-0225, whatever was calculated before.
   */
  @Test
  void theResultDependsOnTheInputOnly() throws Exception
  {
    calculate("LAGE_INNEN", 1.0, 0.9, 1000);
    String first = largeColumn(2800);
    largeColumn(2400);
    largeColumn(2600);

    assertEquals(List.of("36 x ND4-0225", "36 x ND4-0225"), List.of(first, largeColumn(2800)));
  }

  /**
   * Mounting direction changed after the calculation: the side plan is measured again and shows the
   * length of the product (350 mm for ND2-0245) beside its anchors. Changed twice, so the direction
   * is the one of before.
   */
  @Test
  void sidePlanMeasuresTheProductLength() throws Exception
  {
    APosition position = calculate("LAGE_INNEN", 1.0, 0.9, 1000);
    RunningProgram.click(AToolBarCommandChangeMountingDirection.getInstance());
    RunningProgram.click(AToolBarCommandChangeMountingDirection.getInstance());

    List<Integer> lengths = onEdt(() -> position.getDrawList().stream()
        .filter(e -> e instanceof AShapeDimensionLine && ((AShapeDimensionLine) e).getPlan() == 2)
        .map(e -> ((AShapeDimensionLine) e).getLength()).toList());
    assertTrue(lengths.contains(350), String.valueOf(lengths));
  }

  /** A product moved outwards in the drawing: the outer control section is drawn again, longer. */
  @Test
  void movingAProductRedrawsThePerimeters() throws Exception
  {
    APosition position = calculate("LAGE_INNEN", 1.0, 0.9, 1000);
    double before = position.getUA();
    String shape = onEdt(() -> String.valueOf(ACalculation.getShapeUA().getBounds2D()));

    onEdt(() -> {
      AShapeAncoPLUSGroundPlan product = (AShapeAncoPLUSGroundPlan) position.getDrawList().getElement("static_g");
      product.setX(product.getX() + 300 * Math.cos(product.getAngle()));
      product.setY(product.getY() + 300 * Math.sin(product.getAngle()));
      position.getDistanceManager().changeLocation(product);
    });

    assertTrue(position.getUA() > before, position.getUA() + " > " + before);
    assertNotEquals(shape, onEdt(() -> String.valueOf(ACalculation.getShapeUA().getBounds2D())));
  }

  /**
   * The reinforcement given as cross section in cm2/m: the user types 8.03 cm2/m, stored as 803
   * mm2/m, and it stays 803 when the load panel shows the position again and takes its fields back
   * (8.03 x 100 is 802.999... in binary).
   */
  @Test
  void crossSectionInCm2Kept() throws Exception
  {
    APosition position = enter("LAGE_INNEN", 1.0, 0.9, 1000);
    onEdt(() -> {
      position.setUGType(2);
      sFrame.updateAll(true);
      AGlobals.getLoadPanel().setPosition(position);
    });
    RunningProgram.enter(() -> field(26), "8.03");
    assertEquals(803, onEdt(position::getUGCrossSectionX));
    onEdt(() -> sFrame.updateAll(true));
    assertEquals(803, onEdt(position::getUGCrossSectionX));

    // back to the percentage, which the other tests enter (Calculate takes the last field again)
    onEdt(() -> {
      position.setUGType(0);
      sFrame.updateAll(true);
      AGlobals.getLoadPanel().setPosition(position);
    });
    RunningProgram.enter(() -> field(14), "1.0");
  }

  /**
   * The user opens the anchor diameter list of the tool bar, moves from the automatic choice two
   * diameters down with the arrow key and takes the second with Enter: the button shows it and the
   * position keeps it as its prescribed anchor diameter.
   */
  @Test
  void anchorDiameterPickedWithTheKeys() throws Exception
  {
    ACommandAnchorDiameter.LabeledButton button = (ACommandAnchorDiameter.LabeledButton) ACommandAnchorDiameter.getInstance().getComponent();
    String automatic = button.getValue();
    RunningProgram.click(button);
    JList<?> list = onEdt(() -> RunningProgram.find(AReinforcementListWindow.getInstance(), JList.class));
    for (int ii = 0; ii < 2; ii++)
      onEdt(() -> list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DOWN,
          KeyEvent.CHAR_UNDEFINED)));
    Object picked = onEdt(list::getSelectedValue);
    RunningProgram.pressKey(() -> list, KeyEvent.VK_ENTER);
    try
    {
      assertEquals(List.of(String.valueOf(picked), picked), onEdt(() -> List.of(button.getValue(),
          sFrame.getPosition().getMandatoryAnchorDiameter())));
    }
    finally
    {
      onEdt(() -> {
        button.setValue(automatic, false);
        sFrame.getPosition().setMandatoryAnchorDiameter(0);
      });
    }
  }

  /** The shown field of the load panel with the field ID. */
  private static AInputField field(int pFieldID)
  {
    return RunningProgram.find(AGlobals.getLoadPanel(), AInputField.class, f -> f.getFieldID() == pFieldID && f.isShowing());
  }

  /** The position of the program with the slab of the hand calculations, calculated. */
  private static APosition calculate(String pLage, double pRho, double pKe, int pVd) throws Exception
  {
    APosition position = enter(pLage, pRho, pKe, pVd);
    RunningProgram.click(calculateButton());
    return position;
  }

  /** The inner column of theResultDependsOnTheInputOnly, calculated: "count x type". */
  private static String largeColumn(int pVd) throws Exception
  {
    APosition position = enter("LAGE_INNEN", 0.8, 0.9, pVd);
    onEdt(() -> {
      position.setDO(280);
      position.setHM(240);
      position.setBeff(800);
      position.setDeff(800);
      position.setBetonQualitaet("BETON_C3037");
      position.setRS(700);
      position.setMSD(90);
    });
    RunningProgram.click(calculateButton());
    return position.getAncoPlusAnzahl("static_g") + " x " + position.getAncoPlusTyp("static_g");
  }

  /** The Calculate button of the position panel. */
  private static JButton calculateButton() throws Exception
  {
    return onEdt(() -> RunningProgram.find(sFrame, JButton.class,
        b -> b.isShowing() && Arrays.stream(b.getActionListeners()).anyMatch(ACommandCalculate.class::isInstance)));
  }

  /** The check box of a solution on the solutions card of the results panel, shown. */
  private static JCheckBox solution(Class<?> pCommand) throws Exception
  {
    return onEdt(() -> RunningProgram.find(sFrame, JCheckBox.class, b -> b.isShowing() && pCommand.isInstance(b.getAction())));
  }

  /** The position of the program with the slab of the hand calculations. */
  private static APosition enter(String pLage, double pRho, double pKe, int pVd) throws Exception
  {
    return onEdt(() -> {
      APosition position = sFrame.getPosition();
      position.setLage(pLage);
      position.setForm("FORM_RECHTECK");
      position.setDO(300);
      position.setHM(260);
      position.setBeff(300);
      position.setDeff(400);
      position.setRB(100);
      position.setRD(150);
      position.setBetonQualitaet("BETON_C2530");
      position.setStahlQualitaet("STAHL_B500B");
      position.setDmax(32);
      position.setRS(1320);
      position.setMSD(120);
      position.setUGType(0);
      position.setUG(pRho);
      position.setKe(pKe);
      position.setQR(pVd);
      position.setApproachLevel(2);
      sFrame.updateAll(true);
      // updateAll lets the load panel drop its position until it reloads its fields (the empty
      // placeholder panel of this module does not); the Apply of the reinforcement dialog reads it
      AGlobals.getLoadPanel().setPosition(position);
      return position;
    });
  }
}
