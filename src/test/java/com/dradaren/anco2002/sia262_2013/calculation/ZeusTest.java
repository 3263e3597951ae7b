package com.dradaren.anco2002.sia262_2013.calculation;

import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.AInputField;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.AGraphics.AShapeStahlpilzGroundPlan;
import com.dradaren.anco2002.commands.ACommandAnchorDiameter;
import com.dradaren.anco2002.commands.ACommandCalculate;
import com.dradaren.anco2002.commands.AToolBarCommandShearheadAnalyse;
import com.dradaren.anco2002.commands.AToolBarCommandShearheadRotations;
import com.dradaren.anco2002.commands.AToolBarCommandShearheadSpecial;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.gui.AStahlpilzAnalyseDialog;
import com.dradaren.anco2002.gui.AStahlpilzAnalysePlotingPanel;
import com.dradaren.anco2002.gui.AStahlpilzSpecialPanel;
import com.dradaren.ancoGraphics.gui.APropertyDialog;
import com.dradaren.ancoplus.Endbemessung;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.JButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ZEUS shear heads in the final design program: an inner column B x D = 250 x 250 mm in the slab
 * of DurchstanzenTest (300 mm, d = 260 mm, C25/30, B500B, rho = 1.0 %, rs = 1320 mm, msd = 120
 * kNm/m, ke = 0.9: kr = 1.4415, kr tau_cd dv ke = 337.3 N/mm), Vd = 1300 kN.
 */
class ZeusTest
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
   * u = 4 250 + pi 260 = 1816.8 mm, VRd,max = 2 337.3 1816.8 = 1225.6 kN < Vd: no ancoPLUS. The
   * heads of the sheet that carry Vd (QP >= 1300 kN): A4L-S7018 (u = 4 700 + 816.8 = 3616.8 mm,
   * VRd,c = 1219.9 kN < Vd), A4N-S8018 (u = 4016.8 mm, VRd,c = 1354.9 kN >= Vd): the ZEUS A4N-S8018
   * is drawn and the slab is checked around it.
   */
  @Test
  void highLoadGetsAShearHead() throws Exception
  {
    APosition position = calculate(1300);

    assertInstanceOf(AShapeStahlpilzGroundPlan.class, position.getDrawList().getElement("pilz"));
    assertEquals("A4N-S8018", position.getStahlpilzTyp("pilz"));
    assertEquals(0, position.getAncoPlusAnzahl("static_g"));
    assertEquals(4016.8, position.getUI(), 1.0);
    assertEquals(1354.9, position.getQRmaxOhne() * 0.9, 1.0);
    assertEquals("O:", position.getMessageType());
  }

  /**
   * Vd = 1200 kN <= VRd,max = 1225.6 kN with 10-mm anchors prescribed: ancoPLUS is searched first
   * and none carries Vd in the reinforced zone (at most 3 products a side 100 mm apart, 16
   * products: VRd,s = 32 78.5 0.9 203.4 = 460 kN, 2 VRd,s = 920 kN < Vd); the ZEUS A4L-S7018
   * (VRd,c = 337.3 3616.8 = 1219.9 kN >= Vd, QP = 1300 kN) is drawn, and the products of the search
   * are not the position's: no ancoPLUS and no ancoPLUS check.
   */
  @Test
  void shearHeadAfterAFailedAncoplusSearch() throws Exception
  {
    ACommandAnchorDiameter.LabeledButton diameter = (ACommandAnchorDiameter.LabeledButton) ACommandAnchorDiameter.getInstance().getComponent();
    String automatic = diameter.getValue();
    onEdt(() -> diameter.setValue("10", false));
    APosition position = calculate(1200);
    onEdt(() -> diameter.setValue(automatic, false));

    assertEquals("A4L-S7018", position.getStahlpilzTyp("pilz"));
    assertEquals(0, position.getAncoPlusAnzahl());
    assertEquals("Shear head A4L-S7018", position.getNachweisAText());
  }

  /**
   * The ZEUS A4N-S8026 is 260 mm high, more than HPmax = 300 - 20 (CUP) - 25 (BUDown) = 255, in steps
   * of 10 mm 250: refused with its message, the panel comes again; A4N-S9020 (QP = 1700 kN >= Vd) is
   * taken as fixed head.
   */
  @Test
  void specialShearHeadRefused() throws Exception
  {
    APosition position = calculate(1300);
    withShearHeadKey(() -> {
      RunningProgram.startLater(() -> AToolBarCommandShearheadSpecial.getInstance().doIt());
      AStahlpilzSpecialPanel panel = enterShearHead("A4N-S8026");
      RunningProgram.waitUntil(() -> panel.getErrorMessage().length() > 0, "refused");
      assertEquals("ZEUS A4N-S8026: its height HP = 260 mm is more than HPmax = 250 mm", panel.getErrorMessage());

      enterShearHead("A4N-S9020");
      RunningProgram.waitUntil(() -> position.getStahlpilzTyp("pilzF") != null, "fixed head drawn");
      assertEquals("A4N-S9020", onEdt(() -> position.getStahlpilzTyp("pilzF")));
    });
  }

  /** The rotation command turns the plan with the ZEUS by 90 degrees. */
  @Test
  void shearHeadRotated() throws Exception
  {
    APosition position = calculate(1300);
    withShearHeadKey(() -> onEdt(() -> AToolBarCommandShearheadRotations.getInstance().rotate(90)));
    assertEquals(90, onEdt(() -> position.getDrawList().getRotationAngle()));
    onEdt(() -> AToolBarCommandShearheadRotations.getInstance().rotate(-90));
  }

  /**
   * The shear-head analysis of the ZEUS of the plan shows Lmax = 6000 mm (span of the position) and
   * the load on the area of the head qd S^2 = 2 kN/m2 0.8^2 m2 = 1.3 kN; Calculate computes its
   * resistance for Vd with AStahlpilz.calculateQp (1470 kN, the sheet holds 1500 kN), and the plot
   * it draws stays when the panel is painted again.
   */
  @Test
  void shearHeadAnalysed() throws Exception
  {
    calculate(1300);
    withShearHeadKey(() -> {
      RunningProgram.startLater(() -> AToolBarCommandShearheadAnalyse.getInstance().doIt());
      AStahlpilzAnalyseDialog dialog = RunningProgram.shownWindow(AStahlpilzAnalyseDialog.class);
      assertTrue(RunningProgram.shownLabels(dialog).containsAll(List.of("6000", "1.3", "1500")));
      for (String command : List.of("PREVIOUS", "CALCULATE"))
        RunningProgram.click(RunningProgram.button(dialog, command));
      BufferedImage painted = onEdt(() -> {
        AStahlpilzAnalysePlotingPanel panel = RunningProgram.find(dialog, AStahlpilzAnalysePlotingPanel.class);
        BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        panel.paint(image.getGraphics());
        return image;
      });
      RunningProgram.click(RunningProgram.button(dialog, "NEXT"));
      assertTrue(RunningProgram.shownLabels(dialog).contains("1470"), String.valueOf(RunningProgram.shownLabels(dialog)));
      RunningProgram.click(RunningProgram.button(dialog, "CANCEL"));
      assertTrue(IntStream.range(0, painted.getWidth()).anyMatch(x -> IntStream.range(0, painted.getHeight())
          .anyMatch(y -> painted.getRGB(x, y) == Color.green.getRGB())), "green curve painted");
    });
  }

  /** Runs the steps with the access bit 0x40 of the shear-head commands, which the running key lacks. */
  private static void withShearHeadKey(RunningProgram.EdtAction pSteps) throws Exception
  {
    AProperties properties = (AProperties) ALibGlobals.getProperties();
    long key = properties.getAccessKey();
    properties.setAccessKey(key | 0x40L);
    try
    {
      pSteps.run();
    }
    finally
    {
      properties.setAccessKey(key);
    }
  }

  /** Types the ZEUS into the shown panel of the special shear head and presses OK. */
  private static AStahlpilzSpecialPanel enterShearHead(String pType) throws Exception
  {
    APropertyDialog dialog = RunningProgram.shownWindow(APropertyDialog.class,
        d -> RunningProgram.find(d, AStahlpilzSpecialPanel.class) != null);
    AStahlpilzSpecialPanel panel = onEdt(() -> RunningProgram.find(dialog, AStahlpilzSpecialPanel.class));
    RunningProgram.enter(() -> RunningProgram.find(panel, AInputField.class), pType);
    RunningProgram.startLater(() -> RunningProgram.button(dialog, "OK").doClick());
    RunningProgram.waitUntil(() -> !dialog.isShowing(), "panel closed");
    return panel;
  }

  /** The position of the program with the column and slab of the class, calculated. */
  private static APosition calculate(int pVd) throws Exception
  {
    APosition position = onEdt(() -> {
      APosition p = sFrame.getPosition();
      p.setLage("LAGE_INNEN");
      p.setForm("FORM_RECHTECK");
      p.setDO(300);
      p.setHM(260);
      p.setBeff(250);
      p.setDeff(250);
      p.setBetonQualitaet("BETON_C2530");
      p.setStahlQualitaet("STAHL_B500B");
      p.setDmax(32);
      p.setRS(1320);
      p.setMSD(120);
      p.setUGType(0);
      p.setUG(1.0);
      p.setKe(0.9);
      p.setQR(pVd);
      p.setApproachLevel(2);
      sFrame.updateAll(true);
      return p;
    });
    RunningProgram.click(onEdt(() -> RunningProgram.find(sFrame, JButton.class,
        b -> b.isShowing() && Arrays.stream(b.getActionListeners()).anyMatch(ACommandCalculate.class::isInstance))));
    return position;
  }
}
