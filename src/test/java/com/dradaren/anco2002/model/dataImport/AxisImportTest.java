package com.dradaren.anco2002.model.dataImport;

import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.gui.AImportDialogAxis;
import com.dradaren.ancoplus.Endbemessung;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The final design program started with an Axis file (.aae): its import dialog reads the tag=value
 * sections with the slab's rs and msd, and the positions are calculated and applied.
 */
class AxisImportTest
{
  @TempDir
  Path mHome;

  /**
   * Inner, edge and oval column at approach level 2: d is the thickness less the top cover, the
   * oval column takes its size from O_X / O_Y; calculated and applied, the dialog closes.
   */
  @Test
  void axisFileImportedAndCalculated() throws Exception
  {
    // The file given as a program argument opens the Axis import dialog at start.
    RunningAnco2002.start(Endbemessung::main, mHome,
        new File(getClass().getResource("positions.aae").toURI()).getPath());
    AImportDialogAxis dialog = RunningProgram.shownWindow(AImportDialogAxis.class);
    // Columns are read only once the table has rows.
    RunningImport.waitForRows(dialog);
    // Values come in the order of the position names A1, A2, A3, not the order of the table rows.
    assertEquals(List.of(800, 600, 750), RunningImport.column(dialog, 27));
    assertEquals(List.of("LAGE_INNEN", "LAGE_RAND", "LAGE_INNEN"), RunningImport.column(dialog, 2));
    assertTrue(RunningImport.errors(dialog).isEmpty(), RunningImport.errors(dialog));

    RunningImport.calculate(dialog);
    RunningProgram.click(onEdt(() -> RunningProgram.button(dialog, "APPLY")));
    RunningImport.assertCalculatedInProject("A1", "A2", "A3");
    // A3 is the oval column.
    APosition oval = onEdt(() -> RunningImport.projectPosition("A3"));
    assertEquals("FORM_OVAL", oval.getForm());
    assertEquals(500, oval.getBeff());
    assertEquals(260, oval.getHM());
    assertEquals(1320, oval.getRSx());
    // All three positions are applied, so nothing is left in the dialog and it closes.
    RunningProgram.waitUntil(() -> !dialog.isShowing(), "dialog closed");
  }
}
