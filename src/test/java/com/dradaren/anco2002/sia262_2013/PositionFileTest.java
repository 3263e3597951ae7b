package com.dradaren.anco2002.sia262_2013;

import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import ch.aliter.jALib.AInputField;
import ch.aliter.jALib.ALibGlobals;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.APosition;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.commands.ACommandNewProject;
import com.dradaren.anco2002.commands.ACommandOpenProject;
import com.dradaren.anco2002.commands.ACommandSaveAsProject;
import com.dradaren.anco2002.commands.ACommandSaveNew;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.ancoplus.Endbemessung;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PositionFileTest
{
  /** Field id -> the value the user types (loads, reinforcement x/y, span x, slab d and h x/y, column b and d). */
  private static final Map<Integer, String> ENTERED = Map.of(10, "850", 14, "0.90", 15, "1.10", 35, "7200", 50, "320",
      52, "270", 53, "262", 54, "350", 55, "450");

  @TempDir
  Path mHome;

  /**
   * In the final design the user makes a new project, enters a position in the module's panels
   * (load, reinforcement, span, concrete, slab, column), takes it into the project (with entered
   * results, as it is not calculated), saves the project, makes another new project and opens the
   * file again: choosing the position shows the entered values in the panels, and none of these
   * steps wrote an exception.
   */
  @Test
  void positionEnteredSavedAndOpenedAgain() throws Exception
  {
    AMainFrameGUI frame = RunningAnco2002.start(Endbemessung::main, mHome);
    RunningAnco2002.waitUntilModuleActive();
    // Everything written to System.err while the user's steps run is kept, so the end can check
    // that no exception was printed.
    ByteArrayOutputStream trace = new ByteArrayOutputStream();
    PrintStream err = System.err;
    // Autoflush, so a trace printed before a failure is not lost in the buffer.
    System.setErr(new PrintStream(trace, true));
    try
    {
      RunningAnco2002.choose(ACommandNewProject.class);
      // The field is looked up again for each entry, since entering a value can change which panel
      // shows.
      for (Map.Entry<Integer, String> entry : ENTERED.entrySet())
        RunningProgram.enter(() -> field(frame, entry.getKey()), entry.getValue());
      onEdt(() -> combo(frame).setSelectedItem("BETON_C3037"));
      onEdt(() -> find(frame, JCheckBox.class, c -> "126".equals(c.getActionCommand())).doClick());
      // Takes the entered position into the new project before the project is saved.
      onEdt(() -> ACommandSaveNew.getInstance().saveIt());

      File file = mHome.resolve("projects/Decke.acp").toFile();
      // Save As opens a file chooser, so it is started later and chooseFile answers it.
      RunningAnco2002.chooseLater(ACommandSaveAsProject.class);
      RunningProgram.chooseFile(file);
      // The file is written after the chooser closes; waiting for it keeps the next new project
      // from racing the write.
      RunningProgram.waitUntil(file::isFile, "project file written");
      // A new project first, so the values shown later can only come from the opened file.
      RunningAnco2002.choose(ACommandNewProject.class);

      onEdt(() -> ACommandOpenProject.getInstance().openProject(file.getPath()));
      AProjectTreePanel tree = (AProjectTreePanel) ALibGlobals.getProjectTreePanel();
      onEdt(() -> {
        // The last child of the tree root holds the positions; the project has only the one saved
        // position, so its first child is it.
        DefaultMutableTreeNode positions = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) tree.getProjectTree()
            .getRoot()).getLastChild();
        tree.selectProjectNode((APosition) ((DefaultMutableTreeNode) positions.getFirstChild()).getUserObject());
      });
    }
    finally
    {
      // System.err is restored and the captured text echoed even when a step fails, so its output
      // stays visible.
      System.setErr(err);
      System.err.print(trace);
    }

    List<String> shown = new ArrayList<String>();
    // keySet and values of the same map iterate in the same order, so the shown texts line up with
    // ENTERED.values() below.
    for (Integer id : ENTERED.keySet())
      shown.add(onEdt(() -> field(frame, id).getText()));
    assertEquals(new ArrayList<String>(ENTERED.values()), shown);
    assertEquals("BETON_C3037", onEdt(() -> combo(frame).getSelectedItem()));
    assertFalse(trace.toString().contains("Exception"), "exception written while entering, saving or opening");
  }

  private static AInputField field(AMainFrameGUI pFrame, int pFieldID)
  {
    // Only a showing field counts, so a field with the same ID in a hidden panel is not taken.
    return find(pFrame, AInputField.class, f -> f.getFieldID() == pFieldID && f.isShowing());
  }

  @SuppressWarnings("unchecked")
  private static JComboBox<String> combo(AMainFrameGUI pFrame)
  {
    return find(pFrame, JComboBox.class, c -> "310".equals(c.getActionCommand()));
  }
}
