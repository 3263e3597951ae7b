package com.dradaren.anco2002.production;

import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.production.I_Stock;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.AGlobals;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.ADatabase.AAncoPLUS;
import com.dradaren.anco2002.APrint.AStock;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.commands.ACommandProduction;
import com.dradaren.anco2002.commands.ACommandSaveNew;
import com.dradaren.anco2002.production.gui.ProductionDrawingDialog;
import com.dradaren.ancoplus.Endbemessung;

import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import com.sun.net.httpserver.HttpServer;

/**
 * The production part of an anco program started for a test: positions entered by hand (the
 * panels are placeholders), the production dialog and the user's hand on its table and buttons.
 */
public final class RunningProduction
{
  /** Column of the ancoPLUS table: production number, type, pieces; the first anchor distance. */
  public static final int FE = 3, TYPE = 5, PIECES = 6, FIRST_DISTANCE = 8;

  /**
   * Only static helpers; no instances.
   */
  private RunningProduction()
  {
  }

  /** The project of the program. */
  public static AProjectV1 project()
  {
    // The casts hold only for the program's own tree panel and project types.
    return (AProjectV1) ((AProjectTreePanel) ALibGlobals.getProjectTreePanel()).getProject();
  }

  /**
   * Puts the ancoPLUS of the current position in by hand (manual entry, as the calculation would
   * put them) and saves it as a new position; to be called on the event thread.
   */
  public static APosition enterPosition(String pName, String pType, int pNumber)
  {
    // The current project node must be a position, or the cast fails.
    APosition position = (APosition) ALibGlobals.getProjectNode();
    position.setNewPositionName(pName);
    AGlobals.getPositionPanel().setFields();
    position.setQR(420);
    position.setQRmax(812);
    position.setAncoPlusTyp(pType);
    // Index 0 is the first split of the type; the whole count goes there.
    position.setSplittedAncoPlusTyp(0, pType);
    position.setSplittedAncoPlusAnzahl(0, pNumber);
    // Both flags are set on the frame before saveIt runs.
    RunningAnco2002.frame().setManualEntry(true);
    RunningAnco2002.frame().setCalculated(true);
    position.setChanged(true);
    ACommandSaveNew.getInstance().saveIt();
    return position;
  }

  /**
   * The file as the production dialog saves it (.apr: the project and its stock list): one
   * position entered by hand for each name, each with 8 x NC2-0245.
   */
  public static void writeProductionFile(File pFile, String... pPositionNames) throws Exception
  {
    // A file given without a folder gives null as the project folder.
    AProjectV1 project = new AProjectV1(pFile.getParent(), null);
    project.setProjectName("Parkhaus Nord");
    Vector<I_Stock> stockList = new Vector<I_Stock>();
    // With no names the file holds an empty stock list.
    for (String name : pPositionNames)
    {
      APosition position = new APosition();
      position.setPositionName(name);
      position.setManualEntry(true);
      position.setLage("LAGE_INNEN");
      AStock stock = new AStock();
      stock.setPosition(position);
      stock.setType("NC2-0245");
      stock.setTypeOK(true);
      stock.setProduct(0);
      stock.setProductObject(new AAncoPLUS());
      stock.setAmount(8);
      stockList.add(stock);
    }
    // The project is written first and the stock list second; a reader of the file expects this
    // order.
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(pFile)))
    {
      out.writeObject(project);
      out.writeObject(stockList);
    }
  }

  /**
   * The program started with its home in pFolder, beside a configuration that names the PPS-Light
   * server, and a position (8 x NC3-0245, production number 101) in the shown production dialog.
   */
  public static ProductionDrawingDialog startForExport(Path pFolder, HttpServer pServer) throws Exception
  {
    // home and system/config lie side by side in pFolder.
    Path home = pFolder.resolve("home");
    Path config = Files.createDirectories(pFolder.resolve("system/config"));
    // A missing init.cfg resource fails here with a NullPointerException.
    String shipped = new String(RunningProduction.class.getResourceAsStream("/ch/aliter/jALib/config/init.cfg").readAllBytes(),
        StandardCharsets.UTF_8);
    // The leading newline puts the server entry on its own line even when the shipped file has no
    // final newline; the port is the one the server really got.
    Files.writeString(config.resolve("init.cfg"), shipped + "\napplicationCenter.prod=localhost:" + pServer.getAddress().getPort() + "\n");
    Files.createDirectories(home.resolve("data"));
    // The email here is the one the server job's owner section holds.
    Files.writeString(home.resolve("data/owner.cfg"), "firm=Bau AG\nemail=plan@bau.example\n");

    RunningAnco2002.start(Endbemessung::main, home);
    onEdt(() -> {
      project().setProjectNumber("4711");
      project().setDeliveryDate("20.12.2026");
      enterPosition("Nord-3", "NC2-0245", 8);
    });
    // The command opens the dialog, so it runs without blocking and the next line waits for it.
    RunningProgram.startLater(() -> ACommandProduction.getInstance().doIt());
    ProductionDrawingDialog dialog = shownDialog();
    JTable table = ancoplusTable(dialog);
    // The row gets the type and production number the export tests expect.
    edit(table, 0, TYPE, "NC3-0245");
    edit(table, 0, FE, "101");
    return dialog;
  }

  /** Waits for the production dialog. */
  public static ProductionDrawingDialog shownDialog() throws Exception
  {
    return RunningProgram.shownWindow(ProductionDrawingDialog.class);
  }

  /** The ancoPLUS table of the production dialog. */
  public static JTable ancoplusTable(ProductionDrawingDialog pDialog) throws Exception
  {
    // Only the ancoPLUS table has more columns than FIRST_DISTANCE, so the anchor distance columns
    // tell it apart.
    return onEdt(() -> find(pDialog, JTable.class, t -> t.getColumnCount() > FIRST_DISTANCE));
  }

  /** The user types the text into the cell of the table and leaves it. */
  public static void edit(JTable pTable, int pRow, int pColumn, String pText) throws Exception
  {
    onEdt(() -> {
      // The cell's editor must be a JTextField; when no editor starts, the cast gets null and the
      // next line fails.
      pTable.editCellAt(pRow, pColumn);
      ((JTextField) pTable.getEditorComponent()).setText(pText);
      // Stopping the edit writes the text into the table model, as leaving the cell does.
      pTable.getCellEditor().stopCellEditing();
    });
  }

  /** The values shown in a row of the table, from a column to (without) another. */
  public static List<String> row(JTable pTable, int pRow, int pFromColumn, int pToColumn) throws Exception
  {
    return onEdt(() -> {
      List<String> values = new ArrayList<String>();
      // pToColumn is excluded, so equal columns give an empty list; a null cell reads as "null".
      for (int ii = pFromColumn; ii < pToColumn; ii++)
        values.add(String.valueOf(pTable.getValueAt(pRow, ii)));
      return values;
    });
  }

  /** The button of the command (an action listener of the type) in the container. */
  public static AbstractButton button(Container pContainer, Class<?> pCommand) throws Exception
  {
    // The button is matched by its listener's type, so its label doesn't matter.
    return onEdt(() -> find(pContainer, AbstractButton.class,
        b -> Arrays.stream(b.getActionListeners()).anyMatch(pCommand::isInstance)));
  }
}
