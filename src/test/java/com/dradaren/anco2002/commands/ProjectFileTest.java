package com.dradaren.anco2002.commands;

import static com.dradaren.RunningProgram.find;
import static com.dradaren.RunningProgram.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import ch.aliter.jALib.ALibGlobals;
import ch.aliter.jALib.project.dao.AProjectDatabase;

import com.dradaren.RunningProgram;
import com.dradaren.anco2002.AProject.AProjectTreePanel;
import com.dradaren.anco2002.AProject.AProjectV1;
import com.dradaren.anco2002.RunningAnco2002;
import com.dradaren.anco2002.gui.AMainFrameGUI;
import com.dradaren.ancoplus.Vorbemessung;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectFileTest
{
  /**
   * A fresh home folder for each test.
   */
  @TempDir
  Path mHome;

  /**
   * In the File menu the user makes a new project, names it in the project data dialog, saves it
   * as projects/Parkhaus.acp, makes another new project and opens the file again: the file holds
   * the project tree with the named project at its root, the saved project counts as unchanged, and
   * opening the file puts the named project back at the root of the program's tree.
   */
  @Test
  void projectSavedAsFileComesBackWhenOpened() throws Exception
  {
    AMainFrameGUI frame = RunningAnco2002.start(Vorbemessung::main, mHome);
    // The panel of the running program; its tree and project are checked after each step.
    AProjectTreePanel tree = (AProjectTreePanel) ALibGlobals.getProjectTreePanel();

    RunningAnco2002.choose(ACommandNewProject.class);
    RunningAnco2002.chooseLater(ACommandProjectDatas.class);
    JDialog dataDialog = RunningProgram.shownMessageDialog();
    // The first text field of the project data dialog is the project name.
    onEdt(() -> find(dataDialog, JTextField.class, c -> true).setText("Parkhaus Nord"));
    RunningProgram.answerMessage();
    // The name reaches the project only after the dialog is answered, so the test waits for it.
    RunningProgram.waitUntil(() -> "Parkhaus Nord".equals(tree.getProject().getProjectName()), "project named");

    File file = mHome.resolve("projects/Parkhaus.acp").toFile();
    RunningAnco2002.chooseLater(ACommandSaveAsProject.class);
    RunningProgram.chooseFile(file);
    RunningProgram.waitUntil(file::isFile, "project file written");
    // Read from the file itself rather than from the program's tree, so the saved content is what
    // is checked.
    Object stored = ((DefaultMutableTreeNode) AProjectDatabase.getProjectTreeModel(file).getRoot()).getUserObject();
    assertEquals("Parkhaus Nord", assertInstanceOf(AProjectV1.class, stored).getProjectName());
    // Saving clears the changed state.
    assertFalse(onEdt(frame::isChangedGlobal), "saved project unchanged");

    RunningAnco2002.choose(ACommandNewProject.class);
    // The new project replaces the named one at the root.
    assertNotEquals("Parkhaus Nord", rootProject(tree).getProjectName());

    // Opened directly on the event thread, without a file chooser.
    onEdt(() -> ACommandOpenProject.getInstance().openProject(file.getPath()));
    AProjectV1 opened = rootProject(tree);
    assertEquals("Parkhaus Nord", opened.getProjectName());
    // Compared as absolute files, so a relative path still matches.
    assertEquals(file.getAbsoluteFile(), opened.getEffectiveFile().getAbsoluteFile());
    assertSame(opened, ALibGlobals.getProject());
    assertSame(opened, tree.getProject());
  }

  private static AProjectV1 rootProject(AProjectTreePanel pTree) throws Exception
  {
    return onEdt(() -> (AProjectV1) ((DefaultMutableTreeNode) pTree.getProjectTree().getRoot()).getUserObject());
  }
}
