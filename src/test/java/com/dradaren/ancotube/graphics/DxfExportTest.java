package com.dradaren.ancotube.graphics;

import static com.dradaren.RunningProgram.button;
import static com.dradaren.RunningProgram.menuItem;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.ancotube.RunningAncoTube.frame;
import static com.dradaren.ancotube.RunningAncoTube.selectPosition;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.ATextResource;

import com.dradaren.RunningProgram;
import com.dradaren.ancoGraphics.AGraphicExport.AGraphicExportDialog;
import com.dradaren.ancotube.RunningAncoTube;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Stream;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * DXF export (File &gt; Export) of a project with two stored positions (West-7: round opening;
 * Nord-3: rectangular opening), into the export folder of the home folder.
 */
class DxfExportTest
{
  @TempDir
  static Path sHome;

  @BeforeAll
  static void startProgramWithTwoPositions() throws Exception
  {
    RunningAncoTube.startWithTwoPositions(sHome);
  }

  @BeforeEach
  void emptyExportFolder() throws Exception
  {
    // listFiles gives null while the export folder does not exist yet. The tests share one home
    // folder, so files of the previous test are removed.
    File[] files = sHome.resolve("export").toFile().listFiles();
    for (File file : files == null ? new File[0] : files)
      Files.delete(file.toPath());
  }

  /**
   * File > Export > current position, with the stored position Nord-3 selected: its drawing (side
   * and ground plan, layer ancoTUBE, titled with the position) is written to the export folder,
   * and only it.
   */
  @Test
  void currentPositionIsExported() throws Exception
  {
    selectPosition("Nord-3");
    export("MENU_FILE_EXPORT_GRAPHIC_CURRENT");

    // The file name is the project name, "_" and the position name.
    assertEquals(List.of("New project_Nord-3.dxf"), exportedFiles());
    assertDrawingOf("Nord-3", "New project_Nord-3.dxf");
  }

  /** File > Export > all positions: one file per stored position, each with its drawing. */
  @Test
  void allPositionsAreExported() throws Exception
  {
    export("MENU_FILE_EXPORT_GRAPHIC_ALL");

    // Sorted by name, so Nord-3 comes before West-7.
    assertEquals(List.of("New project_Nord-3.dxf", "New project_West-7.dxf"), exportedFiles());
    assertDrawingOf("Nord-3", "New project_Nord-3.dxf");
    assertDrawingOf("West-7", "New project_West-7.dxf");
  }

  /** The user clicks the menu item File > Export > ... and confirms the export dialog. */
  private static void export(String pMenuTextKey) throws Exception
  {
    String text = ATextResource.getText(pMenuTextKey);
    // Submenus are excluded so that a JMenu with the same text is not taken for the item.
    JMenuItem item = onEdt(() -> menuItem(frame().getJMenuBar(),
        i -> !(i instanceof JMenu) && text.equals(i.getText())));
    // doClick on the event thread would block until the modal dialog closes. Started later, it
    // lets this thread find and confirm the dialog.
    RunningProgram.startLater(item::doClick); // the dialog is modal
    AGraphicExportDialog dialog = RunningProgram.shownWindow(AGraphicExportDialog.class);
    onEdt(() -> button(dialog, "ok").doClick());
    // The files are listed only after the dialog has closed.
    RunningProgram.waitUntil(() -> !dialog.isShowing(), "export dialog closed");
  }

  private static List<String> exportedFiles() throws Exception
  {
    try (Stream<Path> files = Files.list(sHome.resolve("export")))
    {
      // Sorted because Files.list gives no defined order.
      return files.map(file -> file.getFileName().toString()).sorted().toList();
    }
  }

  /**
   * The DXF file holds the drawing: lines, circles and polylines, all on the layer ancoTUBE, and
   * the title with the position's name.
   */
  private static void assertDrawingOf(String pPosition, String pFile) throws Exception
  {
    List<String> lines = Files.readAllLines(sHome.resolve("export").resolve(pFile));
    Map<String, Integer> entities = new TreeMap<String, Integer>();
    List<String> texts = new ArrayList<String>();
    Set<String> layers = new TreeSet<String>();
    // DXF is pairs of lines, group code then value: 0 starts an entity (or section), 1 is a text,
    // 8 is a layer. A trailing odd line is ignored.
    for (int ii = 0; ii + 1 < lines.size(); ii += 2)
    {
      String code = lines.get(ii).trim();
      String value = lines.get(ii + 1).trim();
      if (code.equals("0"))
        entities.merge(value, 1, Integer::sum);
      else if (code.equals("1"))
        texts.add(value);
      else if (code.equals("8"))
        layers.add(value);
    }
    for (String type : List.of("LINE", "CIRCLE", "POLYLINE"))
      assertTrue(entities.getOrDefault(type, 0) > 10, type + " in " + entities);
    // Every layer reference in the file must be ancoTUBE.
    assertEquals(Set.of("ancoTUBE"), layers);
    assertTrue(texts.contains("Position " + pPosition), texts.toString());
  }
}
