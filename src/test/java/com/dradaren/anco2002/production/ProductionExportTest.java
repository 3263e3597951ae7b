/*
 * Sends the production row of the dialog to a local server and checks the job file that the server
 * writes. The server listens on a free port, and startForExport points the program's configuration
 * at it and opens the dialog with row 0 already edited. Each click that opens a window runs later,
 * and shownWindow waits for that window. The OK on the confirmation dialog is followed by
 * messages. The job file is then read section by section: owner, job, processes and confirmation.
 */
package com.dradaren.anco2002.production;

import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.anco2002.production.RunningProduction.button;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.production.gui.ProductionDrawingDialog;
import com.dradaren.pps.commands.CommandHttpExportProduction;
import com.dradaren.pps.gui.ConfirmationDialog;
import com.dradaren.pps.gui.ExportDialog;

import applicationCenter.PPSLightServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/**
 * The production export to the PPS-Light server (the replacement in stubs/ on this machine, which
 * the application center host of the installation's configuration names): the row of a position
 * (8 x NC3-0245, production number 101) is sent, the server's processes are confirmed in the
 * confirmation dialog, and the server keeps the job with its processes and their confirmation.
 */
class ProductionExportTest
{
  /**
   * Holds both the server's jobs folder and the program's home.
   */
  @TempDir
  Path mFolder;

  /**
   * Kept in a field so that stopServer can stop it after the test.
   */
  private HttpServer mServer;

  @AfterEach
  void stopServer()
  {
    // A delay of 0 stops the server at once.
    mServer.stop(0);
  }

  @Test
  void productionSentAndConfirmed() throws Exception
  {
    // Port 0 lets the system choose a free port; startForExport reads the real port from the
    // server's address.
    mServer = PPSLightServer.start(0, mFolder.resolve("jobs").toFile());
    ProductionDrawingDialog dialog = RunningProduction.startForExport(mFolder, mServer);
    JTable table = RunningProduction.ancoplusTable(dialog);

    RunningProgram.startLater(button(dialog, CommandHttpExportProduction.class)::doClick);
    ExportDialog exportDialog = RunningProgram.shownWindow(ExportDialog.class);
    RunningProgram.startLater(RunningProgram.button(exportDialog, "OK")::doClick);
    ConfirmationDialog confirmationDialog = RunningProgram.shownWindow(ConfirmationDialog.class);
    RunningProgram.startLater(RunningProgram.button(confirmationDialog, "OK")::doClick);
    // Two messages follow the confirmation. After the first is answered, the second must be the
    // sent notice, and it is answered too.
    RunningProgram.answerMessage();
    assertEquals("The production order was sent.", RunningProgram.shownMessage());
    RunningProgram.answerMessage();

    // String.valueOf lets the check hold whether column 1 holds a Boolean or a String.
    assertEquals("true", String.valueOf(onEdt(() -> table.getValueAt(0, 1))));
    List<String> job = Files.readAllLines(mFolder.resolve("jobs/job-1.txt"));
    // The owner's email is the one written into owner.cfg by startForExport.
    assertEquals(List.of("# owner", "plan@bau.example", "# job"), job.subList(0, 3));
    // The line at index 4 carries the position, the production number 101, the type with the
    // suffix "u", and the pieces as 8.0.
    assertTrue(job.get(4).startsWith("ANCOPLUS\tNord-3\t101\t0\tNC3-0245u\t8.0\t"), job.get(4));
    List<String> processes = job.subList(job.indexOf("# processes") + 1, job.indexOf("# confirmation"));
    assertEquals(List.of("ANCHOR\t11\t101\t101/0\t1001\tAnchor\t24\t245\t14\t0\t0",
        "MOUNTING_STEEL\t21\t101\t101/0\t1002\tMounting steel\t8\t490\t6\t0\t0",
        "MOUNTING_STEEL\t21\t101\t101/0\t1003\tMounting steel U\t8\t440\t6\t0\t0",
        "ASSEMBLY\t31\t101\t101/0\t1004\tancoPLUS NC3-0245u\t8\t0\t0\t0\t0"), processes);
    List<String> confirmed = job.subList(job.indexOf("# confirmation") + 1, job.size());
    // There is one confirmation line for each of the four processes, and each must end with
    // "101/0\tok".
    assertEquals(4, confirmed.size());
    for (String line : confirmed)
      assertEquals("101/0\tok", line.substring(line.indexOf("101/0")));
  }
}
