package com.dradaren.ancotube;

import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.RunningProgram.shownLabels;
import static com.dradaren.ancotube.RunningAncoTube.frame;
import static com.dradaren.ancotube.RunningAncoTube.position;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancotube.database.TubeBeton;
import com.dradaren.ancotube.database.TubeDatabase;
import com.dradaren.ancotube.gui.AncotubePanel;
import com.dradaren.ancotube.gui.LoadPanelTube;
import com.dradaren.ancotube.gui.OptionsPanel;
import com.dradaren.ancotube.gui.TubeResultsPanel;
import com.dradaren.ancotube.project.TubeProjectTreePanel;

import java.awt.Component;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Path;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AncoTubeTest
{
  @TempDir
  Path mHome;

  /**
   * The program starts in an empty home folder: the shipped material sheet is imported into
   * data/databaseSIA262-2013.atb, the calculation module's load and opening panels are placed
   * beside the project tree, the editor and the results, and the default position (round opening
   * 100 mm, slab 300 mm, 20 m) is calculated and drawn: 76 top and 38 bottom anchors of the 245 mm
   * row (the anchor table built from the shipped anchor.csv).
   */
  @Test
  void startImportsTheMaterialsAndShowsTheFirstCalculation() throws Exception
  {
    RunningAncoTube.start(mHome);

    TubeDatabase stored;
    // The database is read back with Java serialization, so TubeDatabase must still read what the
    // import wrote.
    try (ObjectInputStream in = new ObjectInputStream(
        new FileInputStream(mHome.resolve("data/databaseSIA262-2013.atb").toFile())))
    {
      stored = (TubeDatabase) in.readObject();
    }
    // The import writes the current target version.
    assertEquals(TubeDatabase.TARGET_ANCOTUBE_DATABASE_VERSION, stored.getDatabaseVersion());
    @SuppressWarnings("unchecked")
    TreeSet<String> concretes = new TreeSet<String>(stored.getBetonTableforTube().keySet());
    assertTrue(concretes.containsAll(List.of("C2530", "C3037")), concretes.toString());
    assertFalse(stored.getBewehrungDiameters().isEmpty());

    for (Class<? extends Component> part : List.of(TubeProjectTreePanel.class, AEditor.class, LoadPanelTube.class,
        AncotubePanel.class, OptionsPanel.class, TubeResultsPanel.class))
    {
      // Each panel's first instance must exist and be showing.
      Component component = onEdt(() -> find(frame(), part, c -> true));
      assertNotNull(component, part.getSimpleName());
      assertTrue(onEdt(component::isShowing), part.getSimpleName() + " shown");
    }
    @SuppressWarnings("unchecked")
    JComboBox<TubeBeton> concrete = onEdt(() -> find(frame(), JComboBox.class,
        c -> "NAME_COMBOBOX_CONCRETE".equals(c.getName())));
    // The combo lists C2530 first and C3037 second.
    assertEquals(List.of("C2530", "C3037"), onEdt(() -> List.of(concrete.getItemAt(0).getKey(),
        concrete.getItemAt(1).getKey())));

    TubeResultsPanel results = onEdt(() -> find(frame(), TubeResultsPanel.class, c -> true));
    List<String> shown = shownLabels(results);
    // 76 top and 38 bottom anchors, the top count being twice the bottom one.
    assertTrue(shown.containsAll(List.of("76 x", "AT-TO 245", "38 x", "AT-TU 245 - 28")), shown.toString());
    // The default position's drawing holds at least one element.
    assertTrue(onEdt(() -> position().getDrawList().size() > 0), "drawing made");
  }
}
