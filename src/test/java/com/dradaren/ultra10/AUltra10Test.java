/*
 * Starts the Ultra10 program in an empty temporary home folder and checks both what the user sees
 * and what the first start leaves on disk. RunningUltra10.start waits for the main window. The
 * test then looks up each panel in the frame on the event thread. It reads data/qPortDB.qpt back
 * with Java serialization and compares it with the database that AUltra10Globals holds.
 */
package com.dradaren.ultra10;

import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.project.gui.AProjectTreePanel;

import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ultra10.database.ADatabase;
import com.dradaren.ultra10.database.Ultra10;
import com.dradaren.ultra10.gui.ACrossSectionPanel;
import com.dradaren.ultra10.gui.ALoadPanel;
import com.dradaren.ultra10.gui.ASlabPanel;
import com.dradaren.ultra10.gui.AUltra10Frame;

import java.awt.Component;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AUltra10Test
{
  /**
   * An instance field, so JUnit gives each test a fresh folder; the test relies on it being empty.
   */
  @TempDir
  Path mHome;

  /**
   * The program starts in an empty home folder: the main window shows the project tree, the
   * editor and the load, slab and cross-section panels, and the shipped sheet qPortDB.xls was
   * imported into data/qPortDB.qpt.
   */
  @Test
  void startShowsTheMainWindowAndImportsTheProductDatabase() throws Exception
  {
    RunningUltra10.start(mHome);

    JFrame frame = ALibGlobals.getFrame();
    assertInstanceOf(AUltra10Frame.class, frame);
    for (Class<? extends Component> part : List.of(AProjectTreePanel.class, AEditor.class, ALoadPanel.class,
        ASlabPanel.class, ACrossSectionPanel.class))
    {
      // Looked up on the event thread, where Swing components belong; isShowing holds only when
      // the component and all its ancestors are visible and the frame is on screen.
      Component component = onEdt(() -> find(frame, part));
      assertNotNull(component, part.getSimpleName());
      assertTrue(component.isShowing(), part.getSimpleName() + " shown");
    }

    ADatabase stored;
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(mHome.resolve("data/qPortDB.qpt").toFile())))
    {
      // The file holds one serialized ADatabase, so casting readObject is enough; a read error or
      // a ClassCastException fails the test.
      stored = (ADatabase) in.readObject();
    }
    assertEquals("2011.1", stored.getDatabaseVersion());
    // Five types in this order, so index 2 below is K45.
    assertEquals(List.of("K20", "K30", "K45", "K65", "K90"), stored.getUltra10Table().stream().map(Ultra10::getType).toList());
    assertEquals(4.5, stored.getUltra10Table().get(2).getMR());
    // Only the sizes are compared, which checks that the program holds a table of the same length
    // as the one it stored.
    assertEquals(stored.getUltra10Table().size(), AUltra10Globals.getDatabase().getUltra10Table().size());
  }
}
