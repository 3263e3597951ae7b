/*
 * Starts the final design program on a production file with two positions, Nord-3 then Nord-1. It
 * gives both rows the same ancoPLUS type, sorts the ancoPLUS table ascending by its third column
 * and types an anchor distance into the first shown row. It then checks that the value stays in
 * that row and reaches the ancoPLUS of Nord-1, the second entry of the production table list. The
 * RunningProduction helpers read and edit the table, and the sort runs on the event dispatch
 * thread.
 */
package com.dradaren.anco2002.production;

import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.anco2002.production.RunningProduction.FIRST_DISTANCE;
import static com.dradaren.anco2002.production.RunningProduction.TYPE;
import static com.dradaren.anco2002.production.RunningProduction.edit;
import static com.dradaren.anco2002.production.RunningProduction.row;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.aliter.jALib.swing.table.SortableTableModel;

import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.APrint.AStockList;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.ancoplus.Endbemessung;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The ancoPLUS table of the production dialog sorted by a column (as a click on its header sorts
 * it): an anchor distance typed into a row stays in that row and goes to that row's ancoPLUS.
 */
class SortedProductionTableTest
{
  @TempDir
  Path mHome;

  @Test
  void anchorDistanceTypedIntoSortedTableStaysInItsRow() throws Exception
  {
    File file = mHome.resolve("Parkhaus.apr").toFile();
    RunningProduction.writeProductionFile(file, "Nord-3", "Nord-1");

    RunningAnco2002.start(Endbemessung::main, mHome, file.getPath());
    JTable table = RunningProduction.ancoplusTable(RunningProduction.shownDialog());
    // Before the sort the view keeps the order given to writeProductionFile; row(table, r, 2, 3)
    // reads column 2 alone.
    assertEquals(List.of("Nord-3", "Nord-1"), List.of(row(table, 0, 2, 3).get(0), row(table, 1, 2, 3).get(0)));
    edit(table, 0, TYPE, "NC3-0245");
    edit(table, 1, TYPE, "NC3-0245");

    // Sorting column 2 ascending puts Nord-1 before Nord-3, so view row 0 now shows what list
    // index 1 holds and the view and list indices differ.
    onEdt(() -> ((SortableTableModel) table.getModel()).sortByColumn(2, true));
    assertEquals("Nord-1", row(table, 0, 2, 3).get(0));
    edit(table, 0, FIRST_DISTANCE, "120");

    assertEquals(List.of("120"), row(table, 0, FIRST_DISTANCE, FIRST_DISTANCE + 1));
    // Index 1 is Nord-1, the second position written, not the view index 0 where the value was
    // typed; its TYPE cell holds the AStock.
    AStock stock = onEdt(() -> (AStock) AStockList.getAncoplusProductionTableList()[1][TYPE]);
    assertEquals("Nord-1", stock.getPositionName());
    // Distance 0 belongs to the FIRST_DISTANCE column edited above, so the typed "120" must arrive
    // as the number 120.
    assertEquals(120, ((AAncoPLUS) stock.getProductObject()).getAnchorDistance(0));
  }

}
