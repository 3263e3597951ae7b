package com.dradaren.anco2002.production;

import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.anco2002.production.RunningProduction.FE;
import static com.dradaren.anco2002.production.RunningProduction.button;
import static com.dradaren.anco2002.production.RunningProduction.edit;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.production.gui.ProductionDrawingDialog;
import com.dradaren.pps.commands.CommandHttpExportProduction;
import com.dradaren.pps.gui.ConfirmationDialog;
import com.dradaren.pps.gui.ExportDialog;

import applicationCenter.PPSLightServer;

import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/**
 * Production exports of a position (8 x NC3-0245) in one program run, as ProductionExportTest
 * sends one (the program starts once a test class): the first is confirmed with OK; the export
 * dialog of the second (production number 102) is closed by its window control, so nothing is
 * sent; the confirmation dialog of the third (103) is closed so too, and the server keeps that job
 * (its second) canceled.
 */
class ProductionExportClosedTest
{
  @TempDir
  Path mFolder;

  private HttpServer mServer;

  @AfterEach
  void stopServer()
  {
    // A delay of 0 stops the server without waiting for open exchanges.
    mServer.stop(0);
  }

  @Test
  void dialogsClosedAfterAnOkSendNothingOrCancel() throws Exception
  {
    // Port 0 lets the system choose a free port; startForExport writes that port into the
    // configuration.
    mServer = PPSLightServer.start(0, mFolder.resolve("jobs").toFile());
    ProductionDrawingDialog dialog = RunningProduction.startForExport(mFolder, mServer);
    JTable table = RunningProduction.ancoplusTable(dialog);
    ConfirmationDialog confirmation = export(dialog);
    // The first export is confirmed with OK, and the two messages after it are answered.
    RunningProgram.startLater(RunningProgram.button(confirmation, "OK")::doClick);
    RunningProgram.answerMessage();
    RunningProgram.answerMessage();

    // A new production number for the second export.
    edit(table, 0, FE, "102");
    RunningProgram.startLater(button(dialog, CommandHttpExportProduction.class)::doClick);
    ExportDialog closed = RunningProgram.shownWindow(ExportDialog.class);
    // The same event the window's close control sends, so no button of the dialog is used.
    onEdt(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));

    edit(table, 0, FE, "103");
    ConfirmationDialog third = export(dialog);
    onEdt(() -> third.dispatchEvent(new WindowEvent(third, WindowEvent.WINDOW_CLOSING)));

    // The third export is the server's second job, because the closed export dialog sent nothing.
    Path job = mFolder.resolve("jobs/job-2.txt");
    // The cancel reaches the server after the window closes, so the check waits for the
    // confirmation section.
    RunningProgram.waitUntil(() -> Files.readAllLines(job).contains("# confirmation"), "confirmation");
    // Exactly two jobs: the first export and the third.
    assertEquals(List.of("job-1.txt", "job-2.txt"), Arrays.stream(job.getParent().toFile().list()).sorted().toList());
    List<String> lines = Files.readAllLines(job);
    List<String> confirmed = lines.subList(lines.indexOf("# confirmation") + 1, lines.size());
    // The greedy pattern keeps the last two tab-separated fields of each line, e.g.
    // "x\ty\t103/0\tcanceled" gives "103/0\tcanceled".
    assertEquals(List.of("103/0\tcanceled"), confirmed.stream().map(line -> line.replaceAll(".*\t(.*\t.*)", "$1")).toList());
  }

  /** The user exports the production and says OK to the export dialog. */
  private static ConfirmationDialog export(ProductionDrawingDialog pDialog) throws Exception
  {
    // Each click is started without waiting, because it opens the next window, which is then
    // waited for.
    RunningProgram.startLater(button(pDialog, CommandHttpExportProduction.class)::doClick);
    RunningProgram.startLater(RunningProgram.button(RunningProgram.shownWindow(ExportDialog.class), "OK")::doClick);
    return RunningProgram.shownWindow(ConfirmationDialog.class);
  }
}
