/*
 * Starts the program once with access bit 4 granted, position "3" named through the position panel
 * and project number "4711", then drives the production button of the tool bar, which brings up
 * ProductionExportDialog. One test saves an extra position "9" without a steel, runs the HTTP
 * export from the dialog and reads the position names back from the SQLite file that
 * ExportQRCodeInDatabase names. The other test reads the dialog's table. Buttons are found by the
 * class of their action listener, not by their text.
 */
package com.dradaren.eList;

import static com.dradaren.RunningProgram.enter;
import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.RunningProgram.shownWindow;
import static com.dradaren.RunningProgram.startLater;
import static com.dradaren.eList.RunningEList.frame;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.project.gui.AProjectTreePanel;
import ch.aliter.jALib.swing.AToolBarButton;
import ch.mbh.eList.gui.APositionPanel;
import ch.mbh.eList.model.ExportQRCodeInDatabase;

import com.dradaren.eList.commands.CommandProductionExport;
import com.dradaren.eList.production.gui.ProductionExportDialog;
import com.dradaren.ironList.project.APosition;
import com.dradaren.ironList.properties.dao.AProperties;
import com.dradaren.pps.commands.CommandHttpExportProduction;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The production button of the tool bar (access bit 4) opens the production export dialog; its table lists
 * position 3 of project 4711 with the FE numbers made from them (FE 4711, FE-R 3).
 */
class ProductionExportTest
{
  @TempDir
  static Path sHome;

  @BeforeAll
  static void start() throws Exception
  {
    RunningEList.start(sHome);
    // Granted before any button is looked for, as the production button needs this access bit.
    RunningEList.grantAccess(4L);
    enter(() -> find(frame().getPositionPanel(), AInputField.class, f -> f.getFieldID() == APositionPanel.FIELD_NAME), "3");
    onEdt(() -> ALibGlobals.getProject().setProjectNumber("4711"));
  }

  /** A stored position without a drawn steel is left out of the database export; position 3 is exported. */
  @Test
  void databaseExportPassesAPositionWithoutSteel() throws Exception
  {
    onEdt(() -> {
      AProjectTreePanel tree = (AProjectTreePanel) ALibGlobals.getProjectTreePanel();
      // A position made without any steel drawn, named "9" and marked calculated before saveNode
      // stores it beside position 3.
      APosition empty = new APosition();
      empty.setNewPositionName("9");
      empty.setCalculated(true);
      assertTrue(tree.saveNode(empty, false));
      ALibGlobals.getProject().setDeliveryDate("01.01.2030");
    });
    AToolBarButton button = onEdt(() -> find(frame().getToolBar(), AToolBarButton.class,
        b -> Arrays.stream(b.getActionListeners()).anyMatch(l -> l instanceof CommandProductionExport)));
    // The click runs through startLater so that this thread can go on to wait in shownWindow for
    // the dialog it opens.
    startLater(button::doClick);
    ProductionExportDialog dialog = shownWindow(ProductionExportDialog.class);
    onEdt(() -> find(dialog, AToolBarButton.class,
        b -> Arrays.stream(b.getActionListeners()).anyMatch(l -> l instanceof CommandHttpExportProduction)).doClick());
    List<String> names = new ArrayList<>();
    // The path is read from the program's properties and put into a jdbc:sqlite URL; the try block
    // closes the result set and the connection.
    String file = ExportQRCodeInDatabase.getDatabaseFile((AProperties) ALibGlobals.getProperties()).getPath();
    try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + file);
        ResultSet rows = connection.createStatement().executeQuery("SELECT name FROM position"))
    {
      while (rows.next())
        names.add(rows.getString(1));
    }
    // List.of("3") needs exactly one row, so position 9 must be missing from the position table.
    assertEquals(List.of("3"), names);
  }

  @Test
  void dialogListsThePositions() throws Exception
  {
    AToolBarButton button = onEdt(() -> find(frame().getToolBar(), AToolBarButton.class,
        b -> Arrays.stream(b.getActionListeners()).anyMatch(l -> l instanceof CommandProductionExport)));
    startLater(button::doClick);
    JTable table = find(shownWindow(ProductionExportDialog.class), JTable.class);
    onEdt(() -> {
      // The cells are compared as objects: column 2 must hold the String "3", and columns 3 and 4
      // the Integers 4711 and 3 (FE and FE-R).
      assertEquals(1, table.getModel().getRowCount());
      assertEquals("3", table.getModel().getValueAt(0, 2));
      assertEquals(4711, table.getModel().getValueAt(0, 3));
      assertEquals(3, table.getModel().getValueAt(0, 4));
    });
  }
}
