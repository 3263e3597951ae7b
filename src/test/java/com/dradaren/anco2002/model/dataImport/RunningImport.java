package com.dradaren.anco2002.model.dataImport;

import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.aliter.jALib.ALibGlobals;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.gui.A_ImportDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.tree.DefaultMutableTreeNode;

/** The user's hand on an import dialog (A_ImportDialog) of a running anco program, and the project it fills. */
final class RunningImport
{
  /**
   * Only static helpers.
   */
  private RunningImport()
  {
  }

  /** Calculate, and wait until the calculation thread enables Apply. */
  static void calculate(A_ImportDialog pDialog) throws Exception
  {
    RunningProgram.click(onEdt(() -> RunningProgram.button(pDialog, "CALCULATE")));
    JButton apply = onEdt(() -> RunningProgram.button(pDialog, "APPLY"));
    // Apply is enabled by the calculation thread when it is done; the wait is longer than the
    // default one.
    RunningProgram.waitUntil(apply::isEnabled, "calculated", 60);
  }

  static JTable table(A_ImportDialog pDialog)
  {
    return RunningProgram.find(pDialog, JTable.class);
  }

  /** Waits until the dialog's table shows positions. */
  static void waitForRows(A_ImportDialog pDialog) throws Exception
  {
    RunningProgram.waitUntil(() -> table(pDialog).getRowCount() > 0, "positions read");
  }

  /** The values of the column of the dialog's table, in the order of the position names. */
  static List<Object> column(A_ImportDialog pDialog, int pColumn) throws Exception
  {
    return onEdt(() -> {
      // Keyed by the name in column 1 and sorted by it, so the result does not depend on row
      // order; a duplicate name keeps the value of its last row.
      TreeMap<String, Object> values = new TreeMap<String, Object>();
      JTable table = table(pDialog);
      for (int ii = 0; ii < table.getRowCount(); ii++)
        values.put((String) table.getModel().getValueAt(ii, 1), table.getModel().getValueAt(ii, pColumn));
      return new ArrayList<Object>(values.values());
    });
  }

  /** The text of the dialog's error messages. */
  static String errors(A_ImportDialog pDialog) throws Exception
  {
    return onEdt(() -> RunningProgram.find(pDialog, JTextArea.class).getText());
  }

  /** The positions of the project (on the event thread). */
  static List<APosition> projectPositions()
  {
    // Must run on the event thread, since it walks the tree model.
    AProjectTreePanel tree = (AProjectTreePanel) ALibGlobals.getProjectTreePanel();
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getProjectTree().getRoot();
    // Positions are the children of the root's last child; nodes that are not positions are
    // skipped.
    DefaultMutableTreeNode folder = (DefaultMutableTreeNode) root.getLastChild();
    List<APosition> positions = new ArrayList<APosition>();
    for (int ii = 0; ii < folder.getChildCount(); ii++)
      if (((DefaultMutableTreeNode) folder.getChildAt(ii)).getUserObject() instanceof APosition)
        positions.add((APosition) ((DefaultMutableTreeNode) folder.getChildAt(ii)).getUserObject());
    return positions;
  }

  /** The position of the project with the name, null if there is none (on the event thread). */
  static APosition projectPosition(String pName)
  {
    for (APosition position : projectPositions())
      if (pName.equals(position.getPositionName()))
        return position;
    return null;
  }

  /** Waits for the positions in the project and checks that they are applied, calculated and have products. */
  static void assertCalculatedInProject(String... pNames) throws Exception
  {
    for (String name : pNames)
    {
      // Checked again on the event thread once the position is there.
      RunningProgram.waitUntil(() -> projectPosition(name) != null, name + " in the project");
      APosition position = onEdt(() -> projectPosition(name));
      assertEquals("IMPORT_STATUS_Z", position.getImportStatus(), name);
      assertTrue(position.isCalculationOK(), name);
      assertTrue(position.getAncoPlusAnzahl() > 0, name + " has products");
    }
  }
}
