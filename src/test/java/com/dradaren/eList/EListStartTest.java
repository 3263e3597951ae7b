package com.dradaren.eList;

import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.eList.RunningEList.frame;
import static com.dradaren.eList.RunningEList.model;
import static com.dradaren.eList.RunningEList.position;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.swing.AToolBarButton;
import ch.aliter.jALib.swing.AToolBarToggleButton;
import ch.mbh.eList.database.EListDB;

import com.dradaren.eList.commands.CommandElistStandard;
import com.dradaren.eList.commands.CommandProductionExport;
import com.dradaren.eList.elistdb.FileCatalogDAO;
import com.dradaren.ironList.elistdb.ASteel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The start without arguments: the catalog is imported into the home folder, the module starts in
 * the Standard variant and draws shape "11", a straight steel of 1000 mm with plain ends; the
 * production button needs access bit 4, which the basic version's key lacks.
 */
class EListStartTest
{
  @TempDir
  static Path sHome;

  @BeforeAll
  static void start() throws Exception
  {
    RunningEList.start(sHome);
  }

  @Test
  void startsInTheStandardVariantWithTheCatalogImported() throws Exception
  {
    assertTrue(Files.isRegularFile(sHome.resolve("data/eListDradarenDB_CH.elt")));
    assertNotNull(EListDB.getProduct("BCB+BCW", 16));
    onEdt(() -> {
      assertTrue(((AToolBarToggleButton) CommandElistStandard.getInstance().getComponent()).isSelected());
      assertEquals(0, position().getApplicationOption());
      ASteel steel = model().getSteelRootShape();
      assertEquals("S500", steel.getType());
      assertEquals(1000, steel.getLength());
      assertEquals("ST", steel.getTerminatorBegin().getType());
      assertEquals("ST", steel.getTerminatorEnd().getType());
      assertNull(productionButton());
    });
    RunningEList.grantAccess(4L);
    assertNotNull(onEdt(EListStartTest::productionButton));
  }

  /** An import from a file that is not there leaves the catalog's BCW fittings as they were. */
  @Test
  void importOfAMissingFileKeepsTheCatalog()
  {
    FileCatalogDAO catalog = new FileCatalogDAO();
    catalog.importValues(sHome.resolve("data/catalog.txt").toString(), null);
    catalog.importValues(sHome.resolve("data/missing.txt").toString(), "BCW");
    assertNotNull(catalog.getProductGroups().get("BCW"));
  }

  private static AToolBarButton productionButton()
  {
    return find(frame().getToolBar(), AToolBarButton.class,
        b -> Arrays.stream(b.getActionListeners()).anyMatch(l -> l instanceof CommandProductionExport));
  }
}
