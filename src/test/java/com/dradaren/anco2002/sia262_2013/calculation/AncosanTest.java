package com.dradaren.anco2002.sia262_2013.calculation;

import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.commands.ACommandCalculate;
import com.dradaren.anco2002.commands.ACommandResultSolutionNoReinforcement;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.ancosan.AncoSAN;

import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ancoSAN (post-installed punching reinforcement) in the program AncoSAN, the slab and column of
 * DurchstanzenTest.innerColumnAfterTheNorm: psi = 0.005207, kr = 1.4415, VRd,c = 747.8 kN, VRd,max
 * = 1495.5 kN, Vd = 1000 kN; ancoSAN of type P, distance 100 mm, Vser = 700 kN.
 */
class AncosanTest
{
  /**
   * Static, as the program starts once for the class; all tests share this home.
   */
  @TempDir
  static Path sHome;

  private static AMainFrameGUI sFrame;

  @BeforeAll
  static void start() throws Exception
  {
    // All tests share this program and its position, so calculate sets every input again each
    // time.
    sFrame = RunningAnco2002.start(AncoSAN::main, sHome);
  }

  /**
   * The bolts hold by their nuts and plates: sigma_sd = Es psi / 6 = 205000 0.005207 / 6 = 177.9
   * N/mm2. First bolt at 95 mm, then 100 mm: 2 bolts in 0.35 dv .. dv. Eight products (as for
   * ancoPLUS): 16 bolts, VRd,s = 16 As 0.9 177.9 = 216.0 (M12), 402.2 (M16: 2 VRd,s = 804.4 <
   * Vd), 627.6 kN (M20: min(VRd,c + VRd,s, 2 VRd,s) = 1255.2 kN >= Vd). Length P: 300 + 15
   * (plate) - 5 (Co2) + 18 (nut) + 15 (K) = 343, to 350: P20-0350. Torque 0.12 20 Vser 100 / (0.9
   * 260 8) = 89.7 Nm, within 70 .. 330 Nm.
   */
  @Test
  void ancosanAfterTheNorm() throws Exception
  {
    APosition position = calculate(1000);

    assertEquals("P20-0350", position.getAncoPlusTyp("static_g"));
    assertEquals(8, position.getAncoPlusAnzahl("static_g"));
    assertEquals(16, position.getAncosanAnzahl());
    // Times ke = 0.9 gives the hand value 627.6, which includes ke.
    assertEquals(627.6, position.getVRdsTot() * 0.9, 1.0);
    // The hand torque 89.7 Nm is 89 here: the value is cut down, not rounded.
    assertEquals(89, position.getAncosanMsan());
    assertEquals("O:", position.getMessageType());
  }

  /**
   * The case above (torque 89 Nm), then Vd = 600 kN <= VRd,c = 747.8 kN and its solution without
   * reinforcement chosen: no bolts, and no torque left.
   */
  @Test
  void noTorqueWithoutReinforcement() throws Exception
  {
    // The torque is first made non-zero, so the 0 at the end shows it was cleared, not never set.
    assertEquals(89, calculate(1000).getAncosanMsan());
    APosition position = calculate(600);
    // Only the shown check box counts; the no-reinforcement solution is chosen as the user would.
    RunningProgram.click(onEdt(() -> RunningProgram.find(sFrame, JCheckBox.class,
        b -> b.isShowing() && b.getAction() instanceof ACommandResultSolutionNoReinforcement)));

    assertEquals("W:", position.getMessageType());
    assertEquals(0, position.getAncosanMsan());
  }

  /** The position of the program with the slab, column and ancoSAN of the class, calculated. */
  private static APosition calculate(int pVd) throws Exception
  {
    APosition position = onEdt(() -> {
      APosition p = sFrame.getPosition();
      p.setLage("LAGE_INNEN");
      p.setForm("FORM_RECHTECK");
      p.setDO(300);
      p.setHM(260);
      p.setBeff(300);
      p.setDeff(400);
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
      p.setAncosanType("P");
      p.setAncosanDistance(100);
      p.setAncosanVser(700);
      // Lets the panels take the values set above before Calculate runs.
      sFrame.updateAll(true);
      return p;
    });
    // The Calculate button is found by its listener, not by text; only a shown one is clicked.
    RunningProgram.click(onEdt(() -> RunningProgram.find(sFrame, JButton.class,
        b -> b.isShowing() && Arrays.stream(b.getActionListeners()).anyMatch(ACommandCalculate.class::isInstance))));
    return position;
  }
}
