/*
 * Writes a production file, starts the program with it, and edits, saves, clears and reopens the
 * dialog's row. The file's path is passed as a program argument, and the production dialog then
 * shows its one row. Save and open each go through a file chooser, so the test clicks later and
 * then chooses the file. It waits for the file to be written, and later for the row to return,
 * because both happen apart from the test thread.
 */
package com.dradaren.anco2002.production;

import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.anco2002.production.RunningProduction.FE;
import static com.dradaren.anco2002.production.RunningProduction.FIRST_DISTANCE;
import static com.dradaren.anco2002.production.RunningProduction.TYPE;
import static com.dradaren.anco2002.production.RunningProduction.button;
import static com.dradaren.anco2002.production.RunningProduction.edit;
import static com.dradaren.anco2002.production.RunningProduction.row;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.production.commands.CommandClearTable;
import com.dradaren.anco2002.production.commands.CommandOpenProduction;
import com.dradaren.anco2002.production.commands.CommandSaveProduction;
import com.dradaren.anco2002.production.gui.ProductionDrawingDialog;
import com.dradaren.ancoplus.Endbemessung;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A production file (.apr: the project and its stock list) given to Endbemessung at the start: the
 * production dialog shows its row; the user changes the row's ancoPLUS type and production number,
 * saves the production under another name, clears the table and opens the saved file.
 */
class ProductionFileTest
{
  /**
   * Holds the written file, the saved copy and the program's home.
   */
  @TempDir
  Path mHome;

  @Test
  void rowEditedSavedAndOpenedAgain() throws Exception
  {
    File file = mHome.resolve("Parkhaus.apr").toFile();
    RunningProduction.writeProductionFile(file, "Nord-3");

    // The file's path follows the home as an argument to Endbemessung's main.
    RunningAnco2002.start(Endbemessung::main, mHome, file.getPath());
    ProductionDrawingDialog dialog = RunningProduction.shownDialog();
    JTable table = RunningProduction.ancoplusTable(dialog);
    // Columns 2 to 6 of row 0 are the name, production number, a zero column, type and pieces; the
    // production number starts at 0.
    assertEquals(List.of("Nord-3", "0", "0", "NC2-0245", "8"), row(table, 0, 2, 7));

    edit(table, 0, TYPE, "NC3-0245");
    edit(table, 0, FE, "101");
    File saved = mHome.resolve("Parkhaus-2.apr").toFile();
    RunningProgram.startLater(button(dialog, CommandSaveProduction.class)::doClick);
    RunningProgram.chooseFile(saved);
    // Saving finishes apart from the test thread, so the test waits until the file has content.
    RunningProgram.waitUntil(() -> saved.length() > 0, "production saved");
    RunningProgram.click(button(dialog, CommandClearTable.class));
    // After the clear, the name cell of row 0 is the empty string.
    assertEquals("", onEdt(() -> table.getValueAt(0, 2)));

    RunningProgram.startLater(button(dialog, CommandOpenProduction.class)::doClick);
    RunningProgram.chooseFile(saved);
    // The name coming back in row 0 shows that the saved file has been read.
    RunningProgram.waitUntil(() -> "Nord-3".equals(table.getValueAt(0, 2)), "production opened");
    // The edited type and production number come back from the saved file.
    assertEquals(List.of("Nord-3", "101", "0", "NC3-0245", "8"), row(table, 0, 2, 7));
    // The five columns from FIRST_DISTANCE hold the anchor distances shown for the reopened row.
    assertEquals(List.of("95", "150", "150", "105", "0"), row(table, 0, FIRST_DISTANCE, FIRST_DISTANCE + 5));
  }

}
