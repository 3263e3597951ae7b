/*
 * Drives the Ultra10 program through its data summary dialog. A position is built with the tool
 * bar (a cross-section button, then the position name, then the Ultra10 button) and stored with F2
 * pressed in the position name field. The summary button then opens ADataSummeryDialog, whose
 * JTable is read and edited on the event thread. Each test starts the program in its own temporary
 * home folder, so the table holds only the positions that test stored.
 */
package com.dradaren.ultra10.gui;

import static com.dradaren.RunningProgram.click;
import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.ultra10.RunningUltra10.enter;
import static com.dradaren.ultra10.RunningUltra10.pressKey;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradaren.ultra10.RunningUltra10;
import com.dradaren.ultra10.commands.ACommandDataSummery;
import com.dradaren.ultra10.commands.AToolBarCommandTypB;
import com.dradaren.ultra10.commands.AToolBarCommandTypD1;
import com.dradaren.ultra10.commands.AToolBarCommandUltra;
import com.dradaren.ultra10.project.APosition;
import com.dradaren.ultra10.util.AControlKeys;

import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.IntStream;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ADataSummeryTablePaneTest
{
  /**
   * A fresh folder per test keeps positions stored by one test out of the other test's summary.
   */
  @TempDir
  Path mHome;

  /**
   * Two positions with an Ultra10 (P1: B with the default loads, P2: D1 with H 2.5) are stored
   * with F2; the data summary button shows one row each with position, pieces, length, MR, number
   * of Ultra10, type, length, Ca and status.
   */
  @Test
  void dataSummaryShowsARowPerStoredPosition() throws Exception
  {
    RunningUltra10.start(mHome);
    click(AToolBarCommandTypB.getInstance());
    enter(AControlKeys.FOCUS_POSITION_NAME, "P1");
    click(AToolBarCommandUltra.getInstance());
    pressKey(AControlKeys.FOCUS_POSITION_NAME, KeyEvent.VK_F2);
    click(AToolBarCommandTypD1.getInstance());
    enter(AControlKeys.FOCUS_POSITION_NAME, "P2");
    // Only P2 changes H, to 2.5, before its Ultra10 is chosen; P1 keeps the default loads.
    enter(AControlKeys.FOCUS_LOAD_H, "2.5");
    click(AToolBarCommandUltra.getInstance());
    pressKey(AControlKeys.FOCUS_POSITION_NAME, KeyEvent.VK_F2);

    click(ACommandDataSummery.getInstance());
    ADataSummeryDialog dialog = RunningUltra10.shownWindow(ADataSummeryDialog.class);
    JTable table = onEdt(() -> find(dialog, JTable.class));
    // The table may fill after the dialog is shown, so the test waits for both rows before reading
    // any cell.
    RunningUltra10.waitUntil(() -> table.getRowCount() == 2, "two rows");
    // Only these model columns are compared; the others are skipped.
    int[] columns = { 1, 2, 3, 4, 7, 9, 11, 12, 13 };
    List<List<String>> rows = onEdt(() -> IntStream.range(0, 2)
        .mapToObj(row -> IntStream.of(columns).mapToObj(column -> text(table.getValueAt(row, column))).toList())
        .toList());
    // MR comes through text() with three decimals, so 2.947 is compared as text; the status column
    // holds the text key itself.
    assertEquals(List.of("P1", "1", "1000", "2.947", "2", "K20", "300", "85", "MESSAGE_ULTRA_OK_STATUS"), rows.get(0));
    assertEquals(List.of("P2", "1", "1000", "6.014", "2", "K45", "400", "100", "MESSAGE_ULTRA_OK_STATUS"), rows.get(1));
  }

  /**
   * Locale.ROOT gives a dot as decimal point under any default locale, so 6.01449 becomes "6.014";
   * any other value goes through String.valueOf, so an Integer 1000 gives "1000" and null gives
   * "null".
   */
  private static String text(Object pValue)
  {
    return pValue instanceof Double ? String.format(Locale.ROOT, "%.3f", pValue) : String.valueOf(pValue);
  }

  /**
   * Position P1 (B with the default loads, 2 x K20): in the data summary the user types 1 into the
   * number of Ultra10; the position takes it, and the row shows the type chosen anew (K30).
   */
  @Test
  void numberOfUltra10EditedInTheSummaryRecalculatesTheType() throws Exception
  {
    RunningUltra10.start(mHome);
    click(AToolBarCommandTypB.getInstance());
    enter(AControlKeys.FOCUS_POSITION_NAME, "P1");
    click(AToolBarCommandUltra.getInstance());
    pressKey(AControlKeys.FOCUS_POSITION_NAME, KeyEvent.VK_F2);

    click(ACommandDataSummery.getInstance());
    ADataSummeryDialog dialog = RunningUltra10.shownWindow(ADataSummeryDialog.class);
    JTable table = onEdt(() -> find(dialog, JTable.class));
    RunningUltra10.waitUntil(() -> table.getRowCount() == 1, "one row");
    onEdt(() -> {
      // editCellAt returns false for a cell that cannot be edited, which fails here with the
      // message; column 7 is the number of Ultra10.
      assertTrue(table.editCellAt(0, 7), "number of Ultra10 editable");
      ((JTextField) table.getEditorComponent()).setText("1");
      // stopCellEditing commits the editor's text to the table model, and the asserts below check
      // that the position took it.
      table.getCellEditor().stopCellEditing();
    });
    // Column 1 holds the APosition object itself, not a copy of its name, so the cast gives the
    // position behind the row.
    APosition position = onEdt(() -> (APosition) table.getValueAt(0, 1));
    assertEquals(1, position.getNumberOfUltra());
    assertEquals("K30", position.getUltraType());
    // Column 9 shows the type chosen anew for one Ultra10, K30 instead of the earlier K20.
    assertEquals("K30", onEdt(() -> table.getValueAt(0, 9)));
  }
}
