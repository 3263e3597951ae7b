package com.dradaren.anco2002.sia262_2013.calculation;

import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.AGraphics.AShapeAncoPLUS;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.commands.ACommandCalculate;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.gui.MauerVersetztDialog;
import com.dradaren.ancoGraphics.AGraphicExport.I_IfcExport;
import com.dradaren.ancoschub.Schub;

import java.nio.file.Path;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Shear in the slab along a wall (SIA 262:2013, 4.3.3), calculated in the running Schub program as the user's
 * Calculate does. The inputs are set on the position (the module's input panels are not in this branch).
 * <p>
 * Hand calculation, one-sided wall: C25/30 (fcd 16.5, tau_cd 1.0 N/mm2), B500B (fsd 435), d = HM - CS = 260,
 * z = 0.9 d = 234, alpha = 30 deg (cot 1.7321), e = 150, s = 300 (3.333 rails per metre), QR = 450 kN/m, span 1000.
 * 4.3.3.2: epsilon_v = 435 / 205000 = 0.002122, kg = 48 / (16 + 32) = 1, kd = 1 / (1 + 0.002122 * 260) = 0.6445,
 * vRd = 0.6445 * 1.0 * 260 = 167.6 kN/m &lt; 450: rails needed.
 * 4.3.3.4.6: VRd,c = 1000 * 234 * 0.55 * 16.5 * sin30 cos30 = 919.5 kN/m.
 * 4.3.3.4.3: VRd,s = 3.333 * As / 150 * 234 * 435 * 1.7321: As 78.54 (S, 10 mm) 307.7, As 113.10 (T) 443.1,
 * As 153.94 (U, 14 mm) 603.1 kN/m &gt;= 450, so U. Rails from the wall to 1000 * (1 - 167.6 / 450) = 627.6:
 * ceil(627.6 / 150) = 5 anchors; height 300 - 25 - 25 = 250, as an odd multiple of 5: 245. On 1 m of wall
 * (floor(1000 / 300) + 1 = 4 rails): U5-0245-150, 4 rails, VRd = 603.1 kN/m.
 */
class MauerTest
{
  @TempDir
  static Path mHome;

  private static AMainFrameGUI mFrame;

  @BeforeAll
  static void start() throws Exception
  {
    mFrame = RunningAnco2002.start(Schub::main, mHome);
  }

  /** Chooses the offset wall and confirms its dialog with the dialog's values. */
  private static void enterOffsetWall() throws Exception
  {
    JComboBox<?> lage = onEdt(() -> RunningProgram.find(mFrame, JComboBox.class, c -> "301".equals(c.getActionCommand())));
    RunningProgram.startLater(() -> lage.setSelectedItem("LAGE_MAUER_VERSETZT"));
    MauerVersetztDialog dialog = RunningProgram.shownWindow(MauerVersetztDialog.class);
    RunningProgram.click(onEdt(() -> RunningProgram.button(dialog, "OK")));
  }

  /** The position of the hand calculation on the Lage, QR and anchor distance e, calculated. */
  private static APosition calculate(String pLage, int pE) throws Exception
  {
    return onEdt(() -> {
      APosition position = mFrame.getPosition();
      position.setLage(pLage);
      position.setDecke("DECKE_FLACH");
      position.setBetonQualitaet("BETON_C2530");
      position.setStahlQualitaet("STAHL_B500B");
      position.setDO(300);
      position.setHM(260);
      position.setCS(0);
      position.setBUTop(25);
      position.setBUDown(25);
      position.setBeff(1000);
      position.setDeff(200);
      position.setMaxSpannweite(1000);
      position.setAncoplusSchubAlpha(30);
      position.setSchubElastic(true);
      position.setQR(450);
      position.setAncoplusSchubS(300);
      position.setMandatoryAnchorDiameter(0);
      mFrame.updateAll(true);
      position.setAncoplusSchubE(pE);
      ACommandCalculate.getInstance().doIt();
      return position;
    });
  }

  @Test
  void oneSidedWallAsTheHandCalculation() throws Exception
  {
    APosition position = calculate("LAGE_MAUER_EINSEITIG", 150);

    assertEquals("O:", position.getMessageType());
    assertEquals(603.1, position.getVRdMax(), 0.1);
    assertEquals(List.of("U5-0245-150", 4, 3.33), List.of(position.getAncoPlusTyp(),
        position.getAncoPlusAnzahl("static_g"), Math.round(position.getNrAncoplusPerMeter() * 100) / 100.0));
  }

  /**
   * Two-sided: the slab on each side carries half of the wall reaction, VEd = 450 / 2 = 225 kN/m per shear
   * section (4.3.3), so the 10 mm rails (307.7 kN/m) are enough, over 1000 * (1 - 167.6 / 225) = 255 mm: 2 anchors;
   * they are laid out on both sides, 2 x 4 rails on 1 m.
   */
  @Test
  void twoSidedWallCarriesHalfTheReactionOnEachSide() throws Exception
  {
    APosition position = calculate("LAGE_MAUER_ZWEISEITIG", 150);

    assertEquals(307.7, position.getVRdMax(), 0.1);
    assertEquals(List.of("S2-0245-150", 8, 8), List.of(position.getAncoPlusTyp(),
        position.getAncoPlusAnzahl("static_g"), position.getTotalNrOfAncoPlus()));
  }

  /**
   * Offset wall entered through its dialog with the dialog's values (400 kN/m from above, slab load 200 kN/m, la =
   * lb = 1000). Zone A: VEd = 600 kN/m over la, the 14 mm rails (603.1 kN/m) over 1000 * (1 - 167.6 / 600) = 721 mm:
   * 5 anchors. Zone B: VEd = 200 kN/m over lb, the 10 mm rails (307.7 kN/m) over 1000 * (1 - 167.6 / 200) = 162 mm:
   * 2 anchors, at the wall above the slab, 100 + 1000 + 100 mm beyond the one below, from its face 100 mm further.
   * Each zone keeps its own checks; B's count is that of its 4 rails.
   */
  @Test
  void offsetWallCalculatesBothZones() throws Exception
  {
    APosition positionA = calculate("LAGE_MAUER_EINSEITIG", 150);
    enterOffsetWall();
    APosition positionB = onEdt(() -> mFrame.getSubposition(1));

    assertEquals(List.of("LAGE_MAUER_VERSETZT", "U5-0245-150", 603.1), List.of(positionA.getLage(),
        positionA.getAncoPlusTyp(), Math.round(positionA.getVRdMax() * 10) / 10.0));
    assertEquals(List.of("LAGE_MAUER_VERSETZT", "S2-0245-150", 307.7), List.of(positionB.getLage(),
        positionB.getAncoPlusTyp(), Math.round(positionB.getVRdMax() * 10) / 10.0));
    assertEquals(1300.0, ((AShapeAncoPLUS) positionB.getDrawList().getElement("static_g")).getX());
    assertEquals(List.of("VEd = 600 <= VRd,s = 603 kN/m\u00b9", "VEd = 200 <= VRd,s = 308 kN/m\u00b9"),
        List.of(positionA.getNachweisAExpression(), positionB.getNachweisAExpression()));
    assertEquals(List.of(4, 4), List.of(positionB.getAncoPlusAnzahl(), positionB.getAncoPlusAnzahl("static_g")));
    // the other tests go on with a single position
    onEdt(() -> mFrame.getInputPanel().setPosition(positionA));
  }

  /**
   * The offset wall's drawings (ground and side plan), laid out again once the window shows the single position (no
   * subpositions), keep their position: their geometry for the export is made, the wall's with both walls.
   */
  @Test
  void offsetWallDrawingsKeepTheirPositionWithoutSubpositions() throws Exception
  {
    APosition position = calculate("LAGE_MAUER_EINSEITIG", 150);
    enterOffsetWall();
    onEdt(() -> mFrame.getInputPanel().setPosition(position));

    assertEquals(2, onEdt(() -> ((I_IfcExport) position.getDrawList().getElement("support_g")).getGeometry()).size());
    assertNotNull(onEdt(() -> ((I_IfcExport) position.getDrawList().getElement("support_s")).getGeometry()));
  }

  /** An anchor distance that the shear panel does not offer (175: not in the database's list) is refused. */
  @Test
  void anchorDistanceOutsideThePanelsListIsRefused() throws Exception
  {
    APosition position = calculate("LAGE_MAUER_EINSEITIG", 175);

    assertEquals("E:", position.getMessageType());
    assertTrue(position.getMessage().contains("e = 175 mm [100, 150, 200, 250]"), position.getMessage());
    assertEquals(0, position.getAncoPlusAnzahl("static_g"));
  }
}
