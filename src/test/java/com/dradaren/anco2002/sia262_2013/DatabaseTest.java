/*
 * Starts the preliminary design program in an empty temporary home and deserializes the product
 * database file it saved under data. It checks the version, one concrete and the bar diameter
 * limits, and compares the concrete keys with the database held in memory. It then opens the
 * settings window from the menu item with action command "85" and selects the tab holding the
 * ancoPLUS database panel. Next it types into field 101, presses button "10001" and reads the file
 * again.
 */
package com.dradaren.anco2002.sia262_2013;

import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.properties.gui.ALibPropertiesFrame;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.ADatabase.ABeton;
import com.dradaren.anco2002.ADatabase.ADatabase;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.AProperties.gui.APropertiesAncoPLUSDbPanel;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.ancoplus.Vorbemessung;

import java.awt.Component;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DatabaseTest
{
  /**
   * A fresh directory for each run, so the database file checked below can only come from this
   * start.
   */
  @TempDir
  Path mHome;

  /**
   * The first start imports the product database from the sheet shipped with the program and
   * saves it as data/databaseSIA262-2013.aps: the saved file holds the sheet's version, concrete
   * (C25/30: fcd 16.5, tau_cd 1.0 N/mm2) and bar lists. A value changed in a database tab of the
   * settings window (the NPK number of the ancoPLUS database) is saved with OK and read back from
   * the file.
   */
  @Test
  void databaseImportedFromTheSheetIsSavedAndEditedInTheSettings() throws Exception
  {
    AMainFrameGUI frame = RunningAnco2002.start(Vorbemessung::main, mHome);
    RunningAnco2002.waitUntilModuleActive();
    Path file = mHome.resolve("data/databaseSIA262-2013.aps");

    // Read before anything in the settings changes, so it shows the state right after the import.
    Database saved = read(file);
    assertEquals("1.0.00/SIA262-2013", saved.getDatabaseVersion());
    ABeton beton = saved.getBeton("BETON_C2530");
    // getFC, getTC and getFCK of C25/30: fcd 16.5, tau_cd 1.0 and fck 25.
    assertEquals(List.of(16.5, 1.0, 25.0), List.of(beton.getFC(), beton.getTC(), beton.getFCK()));
    assertEquals(List.of(10, 30), List.of(saved.getMinReinforcementDiameter(), saved.getMaxReinforcementDiameter()));
    ADatabase database = AGlobals.getDatabase();
    // Only the key sets are compared: file and memory list the same concretes, whatever their
    // values.
    assertEquals(database.getBetonTable().keySet(), saved.getBetonTable().keySet());

    JMenuItem options = onEdt(() -> RunningProgram.menuItem(frame.getJMenuBar(), i -> "85".equals(i.getActionCommand())));
    // The click is queued without waiting, so this thread can wait in shownWindow until the
    // settings window appears.
    RunningProgram.startLater(() -> options.doClick());
    ALibPropertiesFrame settings = RunningProgram.shownWindow(ALibPropertiesFrame.class);
    APropertiesAncoPLUSDbPanel page = onEdt(() -> {
      APropertiesAncoPLUSDbPanel found = find(settings, APropertiesAncoPLUSDbPanel.class);
      // Walks from the panel up through its parents and selects every ancestor in the tabbed pane
      // that holds it, so nested tabs all switch towards the panel.
      for (Component c = found; c != null; c = c.getParent())
        if (c.getParent() instanceof JTabbedPane)
          ((JTabbedPane) c.getParent()).setSelectedComponent(c);
      return found;
    });
    // The field is only entered once the tab is really shown, as RunningProgram.enter looks the
    // field up inside the page.
    RunningProgram.waitUntil(page::isShowing, "ancoPLUS database tab shown");
    RunningProgram.enter(() -> find(page, AInputField.class, f -> f.getFieldID() == 101), "241.312");
    // Pressed on the event thread; the checks below expect it to write the file, keep the database
    // object and close the window.
    onEdt(() -> RunningProgram.button(settings, "10001").doClick());

    assertEquals("241.312", read(file).getNpkAncoPLUS());
    // The change must go into the database instance already held by AGlobals, not a replacement.
    assertSame(database, AGlobals.getDatabase());
    assertEquals(false, onEdt(settings::isShowing));
  }

  /**
   * Opens the file anew on each call, so the second call sees what OK wrote; try-with-resources
   * closes the stream even when readObject throws.
   */
  private static Database read(Path pFile) throws Exception
  {
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(pFile.toFile())))
    {
      // A file holding another type fails here with a ClassCastException.
      return (Database) in.readObject();
    }
  }
}
