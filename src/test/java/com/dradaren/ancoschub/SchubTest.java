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
import com.dradaren.ancoschub.gui.AncoPlusPanel;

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
   * Schub starts to the main window with its ancoPLUS shear panel as the external panel and saves
   * its shear defaults (data/properties.aps: two-sided wall, 2 ancoPLUS per metre).
   * <p>
   * The anchor count (shown for beam positions): the user picks 4 in the count box, which the
   * program stores as the position's number per metre; a position with 3 given to the panel shows
   * 3, and the first one shows its 4 again. (The main window itself cannot hand a position to the
   * panel without a calculation module: AMainFrameGUI.setPosition and updateAll stop at the
   * module's absent load panel, so the test hands it over as they would.)
   */
  @Test
  void startAddsTheShearPanelWhoseAnchorCountIsStoredAndShown() throws Exception
  {
    AMainFrameGUI frame = RunningAnco2002.start(Schub::main, mHome);

    RunningProgram.waitUntil(() -> frame.getExternalPanel() != null, "external panel set");
    AncoPlusPanel panel = onEdt(() -> find(frame, AncoPlusPanel.class, c -> true));
    assertSame(frame.getExternalPanel(), panel);
    assertTrue(onEdt(panel::isShowing), "shear panel shown");
    AProperties saved = AProperties.loadProperties(mHome.toString(), "/data/properties.aps");
    assertEquals(List.of(true, "LAGE_MAUER_ZWEISEITIG", 2.0), List.of(saved.isAncoplusSchub(), saved.getLage(),
        saved.getNrAncoplusPerMeter()));

    APosition position = frame.getPosition();
    onEdt(() -> {
      position.setLage("LAGE_TRAEGER_EINSEITIG");
      panel.setPosition(position);
      panel.buildFrame();
      frame.validate();
    });
    @SuppressWarnings("unchecked")
    JComboBox<Integer> count = onEdt(() -> find(panel, JComboBox.class, c -> "344".equals(c.getActionCommand())));
    assertTrue(onEdt(count::isShowing), "count shown");
    assertEquals(2, onEdt(count::getSelectedItem));

    onEdt(() -> count.setSelectedItem(4));
    assertEquals(4.0, position.getNrAncoplusPerMeter());

    APosition other = new APosition(position);
    other.setNrAncoplusPerMeter(3);
    onEdt(() -> panel.setPosition(other));
    assertEquals(3, onEdt(count::getSelectedItem));
    onEdt(() -> panel.setPosition(position));
    assertEquals(4, onEdt(count::getSelectedItem));
  }
}
