package com.dradaren.ancoschub;

import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProperties.AProperties;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.anco2002.sia262_2013.gui.LoadPanelSchub;
import com.dradaren.ancoschub.gui.AncoPlusPanel;

import java.awt.Component;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SchubTest
{
  @TempDir
  Path mHome;

  /**
   * Schub starts to the main window with the module's shear load panel and its ancoPLUS shear panel
   * as the external panel and saves its shear defaults (data/properties.aps: two-sided wall, 2
   * ancoPLUS per metre).
   * <p>
   * The anchor count (shown for beam positions) shows the position's number per metre: a beam
   * position with 3 shows 3, another with 2 shows 2. The test hands the positions to the panel
   * itself, as the main window does with the position it shows.
   */
  @Test
  void startAddsTheShearPanelsWhoseAnchorCountShowsThePosition() throws Exception
  {
    AMainFrameGUI frame = RunningAnco2002.start(Schub::main, mHome);

    RunningAnco2002.waitUntilModuleActive();
    RunningProgram.waitUntil(() -> frame.getExternalPanel() != null, "external panel set");
    AncoPlusPanel panel = onEdt(() -> find(frame, AncoPlusPanel.class, c -> true));
    assertSame(frame.getExternalPanel(), panel);
    assertTrue(onEdt(panel::isShowing), "shear panel shown");
    assertTrue(onEdt(() -> find(frame, LoadPanelSchub.class, Component::isShowing) != null), "shear load panel shown");
    AProperties saved = AProperties.loadProperties(mHome.toString(), "/data/properties.aps");
    // The count is compared as 2.0. An Integer 2 would not equal the Double in List.equals.
    assertEquals(List.of(true, "LAGE_MAUER_ZWEISEITIG", 2.0), List.of(saved.isAncoplusSchub(), saved.getLage(),
        saved.getNrAncoplusPerMeter()));

    // Built from the shown position, then made a beam, since only beam positions show the count.
    APosition beam = new APosition(frame.getPosition());
    beam.setLage("LAGE_TRAEGER_EINSEITIG");
    beam.setNrAncoplusPerMeter(3);
    onEdt(() -> {
      panel.setPosition(beam);
      // The panel is rebuilt for the beam and the frame validated, so the count combo exists and
      // is showing.
      panel.buildFrame();
      frame.validate();
    });
    @SuppressWarnings("unchecked")
    JComboBox<Integer> count = onEdt(() -> find(panel, JComboBox.class, c -> "344".equals(c.getActionCommand())));
    assertTrue(onEdt(count::isShowing), "count shown");
    // The selected item must be the Integer 3.
    assertEquals(3, onEdt(count::getSelectedItem));

    APosition other = new APosition(beam);
    other.setNrAncoplusPerMeter(2);
    // Only setPosition, with no rebuild, so the shown combo must follow the new position.
    onEdt(() -> panel.setPosition(other));
    assertEquals(2, onEdt(count::getSelectedItem));
  }
}
