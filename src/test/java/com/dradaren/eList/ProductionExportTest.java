package com.dradaren.eList;

import static com.dradaren.RunningProgram.enter;
import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static com.dradaren.RunningProgram.shownWindow;
import static com.dradaren.RunningProgram.startLater;
import static com.dradaren.eList.RunningEList.frame;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.swing.AToolBarButton;
import ch.mbh.eList.gui.APositionPanel;

import com.dradaren.eList.commands.CommandProductionExport;
import com.dradaren.eList.production.gui.ProductionExportDialog;

import java.nio.file.Path;
import java.util.Arrays;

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
    RunningEList.grantAccess(4L);
    enter(() -> find(frame().getPositionPanel(), AInputField.class, f -> f.getFieldID() == APositionPanel.FIELD_NAME), "3");
    onEdt(() -> ALibGlobals.getProject().setProjectNumber("4711"));
  }

  @Test
  void dialogListsThePositions() throws Exception
  {
    AToolBarButton button = onEdt(() -> find(frame().getToolBar(), AToolBarButton.class,
        b -> Arrays.stream(b.getActionListeners()).anyMatch(l -> l instanceof CommandProductionExport)));
    startLater(button::doClick);
    JTable table = find(shownWindow(ProductionExportDialog.class), JTable.class);
    onEdt(() -> {
      assertEquals(1, table.getModel().getRowCount());
      assertEquals("3", table.getModel().getValueAt(0, 2));
      assertEquals(4711, table.getModel().getValueAt(0, 3));
      assertEquals(3, table.getModel().getValueAt(0, 4));
    });
  }
}
